/*
 * Drives a course's download screen end to end through Device: from the course list to the play
 * screen, then to the download list, whose rows are tapped to start, pause, resume, delete or play
 * videos. Each check reads the screen's downloadItems for status and progress, the rows' status
 * labels, DownloadQueueManager's downloadingList for running slots, DatabaseManager for stored
 * records, and the saved files. Every test begins logged in and on Wi-Fi, once MyApp reports its
 * service ready. Simulated time is advanced with run only where a test wants progress; elsewhere
 * await is used, so downloads do not move on their own.
 */
package com.pridevo.haoshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.vodplayerview.utils.database.DatabaseManager;
import com.aliyun.vodplayerview.utils.download.AliyunDownloadMediaInfo;
import com.aliyun.vodplayerview.utils.download.AliyunDownloadMediaInfo.Status;
import com.pridevo.haoshi.ui.SettingsActivity;
import com.pridevo.haoshi.ui.course.CoursePlayActivity;
import com.pridevo.haoshi.ui.download.CourseDownloadActivity;
import com.pridevo.haoshi.ui.download.DownloadManagerActivity;
import com.pridevo.haoshi.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import app.config.NetworkSettings;
import app.course.download.DownloadQueueManager;

/**
 * A course's downloads from the play screen, edit and delete, the download manager,
 * and losing the network.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest extends LoggedInTest {
    @Before
    public void openScreen() {
        network(ConnectivityManager.TYPE_WIFI, true);
        // Waits up to 5 s of wall time for MyApp's serviceReady flag before any screen is opened.
        device.waitFor(() -> MyApp.serviceReady, 5000);
    }

    /**
     * Changes only what ConnectivityManager reports; no broadcast is sent, so receivers learn of
     * it only when a test sends one.
     */
    private void network(int type, boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) device.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are detailed state, network type, subtype 0, available, and state; both
        // states follow the connected flag.
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(manager).setActiveNetworkInfo(info);
    }

    /** From the course's card on Main to the play screen, then its title to the downloads. */
    private CourseDownloadActivity openDownloads(int card, int rowCount) {
        device.start(new Intent(device.app, MainActivity.class));
        RecyclerView courses = device.top().findViewById(R.id.rv_main);
        device.waitFor(() -> courses.getAdapter().getItemCount() == 3, 5000);
        device.run(100);
        // A view holder exists only for laid-out positions, so the list is scrolled to the card
        // and the looper is run before the holder is looked up.
        courses.scrollToPosition(card);
        device.run(100);
        courses.findViewHolderForAdapterPosition(card).itemView.performClick();
        device.settle();
        assertTrue(device.top() instanceof CoursePlayActivity);
        device.top().findViewById(R.id.tv_course_name).performClick();
        device.settle();
        CourseDownloadActivity activity = (CourseDownloadActivity) device.top();
        // await rather than waitFor keeps simulated time still, so nothing starts counting before
        // the test begins.
        device.await(() -> activity.downloadItems.size() == rowCount, 5000);
        assertEquals(rowCount, activity.downloadItems.size());
        return activity;
    }

    private CourseDownloadActivity screen() {
        return (CourseDownloadActivity) device.top();
    }

    /**
     * Scrolling plus a 20 ms run lays the row out; without them, findViewHolderForAdapterPosition
     * returns null for rows that are off screen.
     */
    private View row(int position) {
        RecyclerView list = device.top().findViewById(R.id.rv_public);
        list.scrollToPosition(position);
        device.run(20);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(int position) {
        row(position).performClick();
        device.settle();
    }

    /**
     * Reads the label as last bound on screen, which can lag behind the model that status reads.
     */
    private String statusText(int position) {
        return ((TextView) row(position).findViewById(R.id.item_tv_status)).getText().toString();
    }

    private Status status(int position) {
        return screen().downloadItems.get(position).getStatus();
    }

    private void tapAndAwait(int position, Status expected) {
        tap(position);
        // Waiting without simulated time keeps a just-started download close to its starting
        // progress.
        device.await(() -> status(position) == expected, 5000);
        assertEquals(expected, status(position));
    }

    @Test
    public void fourTapsStartThreeAndTheFourthWaitsUntilOneEnds() {
        // The third course has four rows; the first three taps fill the running slots, and the
        // fourth is queued.
        openDownloads(2, 4);
        assertEquals("未下载", statusText(0));
        tapAndAwait(0, Status.Start);
        tapAndAwait(1, Status.Start);
        tapAndAwait(2, Status.Start);
        tapAndAwait(3, Status.Wait);
        assertEquals("下载中", statusText(0));
        assertEquals(3, DownloadQueueManager.getInstance(device.app).downloadingList.size());

        int progress = screen().downloadItems.get(2).getProgress();
        // Below 75, the expected sum stays under 100, so the download is still running when it is
        // checked.
        assertTrue(progress < 75);
        device.run(500);
        // 500 ms of simulated time must add exactly 25 points, for example taking 10 to 35.
        assertEquals(progress + 25, screen().downloadItems.get(2).getProgress());
        // The screen redraws its rows on the running ones' progress; the waiting row then reads so.
        assertEquals("等待中", statusText(3));
        // waitFor lets simulated time run until a running download finishes and frees a slot for
        // the queued row.
        device.waitFor(() -> status(3) == Status.Start, 5000);
        assertEquals("已完成", statusText(0));
        assertEquals(Status.Start, status(3));
        File file = new File(screen().downloadItems.get(0).getSavePath());
        assertTrue(file.exists());
        // One record for each of the four tapped rows, including the one that started late.
        assertEquals(4, DatabaseManager.getInstance().selectAll().size());
    }

    @Test
    public void runningOneStopsAndResumesAndAFinishedOnePlaysLocally() {
        // The first course has six rows; row 1 is tapped to start and then tapped again while
        // running to pause it.
        openDownloads(0, 6);
        tapAndAwait(1, Status.Start);
        tap(1);
        assertEquals(Status.Stop, status(1));
        assertEquals("暂停中", statusText(1));
        // Three seconds of simulated time show that a paused download does not resume by itself.
        device.run(3000);
        assertEquals(Status.Stop, status(1));

        tapAndAwait(1, Status.Start);
        // At 25 points per 500 ms, a download needs 2000 ms to go from zero to done, so 2100 ms is
        // enough from zero or from wherever it paused.
        device.run(2100);
        assertEquals(Status.Complete, status(1));
        // Tapping a finished row opens the play screen with isLocal set and a path to the saved
        // file, instead of downloading again.
        tap(1);
        assertTrue(device.top() instanceof CoursePlayActivity);
        assertTrue(device.top().getIntent().getBooleanExtra("isLocal", false));
        assertTrue(new File(device.top().getIntent().getStringExtra("path")).exists());
    }

    @Test
    public void repeatDownloadOfAQueuedVideoToasts() {
        openDownloads(0, 6);
        View video = row(2);
        // Quick taps before the video starts. A tap that finds the play address already back
        // (the row reads 准备中) sets the row back, so the next tap asks again.
        video.performClick();
        video.performClick();
        video.performClick();
        // After three quick taps, the latest toast must be the refusal, yet only one database
        // record and one running slot may result.
        device.await(() -> "该视频正在下载".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("该视频正在下载", ShadowToast.getTextOfLatestToast());
        device.await(() -> status(2) == Status.Start, 5000);
        assertEquals(1, DatabaseManager.getInstance().selectAll().size());
        assertEquals(1, DownloadQueueManager.getInstance(device.app).downloadingList.size());
    }

    @Test
    public void resumingAVideoTheServerNoLongerServesFailsAndFreesItsSlot() {
        // Inserted straight into the database as a paused download, so the download manager lists
        // it under the course and chapter set here.
        AliyunDownloadMediaInfo gone = new AliyunDownloadMediaInfo();
        gone.setVid("vid-1099");
        gone.setCourse_id("101");
        gone.setCourse_title("Java 入门");
        gone.setChapter_id("11");
        gone.setChapter_title("第一章 环境搭建");
        gone.setVideo_title("已下架");
        gone.setStatus(Status.Stop);
        DatabaseManager.getInstance().insert(gone);

        // Settings, then its download entry, then the only course card lead to the local download
        // list.
        device.start(new Intent(device.app, SettingsActivity.class));
        device.click(R.id.tv_download);
        device.run(100);
        ((RecyclerView) device.top().findViewById(R.id.rv_public)).findViewHolderForAdapterPosition(0).itemView.performClick();
        device.settle();
        // In the local list, row 0 is the chapter heading and row 1 the video, as the last test in
        // this class shows.
        tap(1);
        String failed = device.app.getString(R.string.alivc_player_get_sts_failed);
        device.await(() -> failed.equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        // The failure must set the row to Error and leave no running slot behind.
        assertEquals(Status.Error, status(1));
        assertTrue(DownloadQueueManager.getInstance(device.app).downloadingList.isEmpty());
    }

    @Test
    public void videoWithoutCodeAndMobileDataAreRefused() {
        openDownloads(0, 6);
        // Row 5 of the first course has no video code, so it is refused with a toast.
        tap(5);
        assertEquals("该视频无法下载", ShadowToast.getTextOfLatestToast());

        network(ConnectivityManager.TYPE_MOBILE, true);
        tap(1);
        assertEquals("当前为移动网络,无法下载", ShadowToast.getTextOfLatestToast());
        // No play-address request was made, so the mobile-data refusal happens before any network
        // call.
        assertEquals(0, server.requestCount("getplayaddress"));

        // Turning on downloadmobiledata in NetworkSettings' config store lets the same tap start
        // the download.
        NetworkSettings.getConfigStore().encode("downloadmobiledata", true);
        tapAndAwait(1, Status.Start);
    }

    @Test
    public void editSelectAllAndDeleteRemovesRowsFilesAndRecords() {
        // Two downloads run for 2100 ms, so row 0's file exists on disk before the deletion.
        CourseDownloadActivity activity = openDownloads(2, 4);
        tapAndAwait(0, Status.Start);
        tapAndAwait(1, Status.Start);
        device.run(2100);
        File first = new File(activity.downloadItems.get(0).getSavePath());
        assertTrue(first.exists());

        // The right-hand header button switches the screen into edit mode, relabelling itself and
        // showing the delete button.
        device.top().findViewById(R.id.tv_right).performClick();
        assertEquals("完成", ((TextView) device.top().findViewById(R.id.tv_right)).getText().toString());
        assertEquals(View.VISIBLE, device.top().findViewById(R.id.tv_delete).getVisibility());
        // Deleting with nothing checked only shows a toast.
        device.top().findViewById(R.id.tv_delete).performClick();
        assertEquals("请选择要删除的视频", ShadowToast.getTextOfLatestToast());

        // In edit mode, a tap checks the row instead of starting a download.
        tap(0);
        assertTrue(activity.downloadItems.get(0).isCheckedState());
        // Select-all checks all four rows and relabels its button, so the dialog asks about four
        // videos.
        device.top().findViewById(R.id.tv_allSelected).performClick();
        assertEquals("取消全选", ((TextView) device.top().findViewById(R.id.tv_allSelected)).getText().toString());
        device.top().findViewById(R.id.tv_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要删除选择的4部视频", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming must empty the list, remove the saved files and database records, and leave
        // edit mode.
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        device.settle();

        assertTrue(activity.downloadItems.isEmpty());
        assertFalse(first.exists());
        assertTrue(DatabaseManager.getInstance().selectAll().isEmpty());
        assertEquals("编辑", ((TextView) device.top().findViewById(R.id.tv_right)).getText().toString());
    }

    @Test
    public void losingTheNetworkPausesRunningDownloads() {
        openDownloads(2, 4);
        tapAndAwait(0, Status.Start);
        tapAndAwait(1, Status.Start);
        // Losing the network needs both the reported state and the connectivity broadcast; the
        // broadcast is delivered on the main looper, which settle runs.
        network(ConnectivityManager.TYPE_WIFI, false);
        device.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        device.settle();
        assertEquals(Status.Stop, status(0));
        assertEquals(Status.Stop, status(1));
        assertTrue(DownloadQueueManager.getInstance(device.app).downloadingList.isEmpty());
        // Both downloads must stay paused through three more seconds of simulated time.
        device.run(3000);
        assertEquals(Status.Stop, status(0));
    }

    @Test
    public void downloadManagerListsCoursesAndOpensStoredDownloadsByChapter() {
        openDownloads(0, 6);
        tapAndAwait(1, Status.Start);
        tapAndAwait(4, Status.Start);
        // Rows 1 and 4 run for 2100 ms, enough to finish, so two of the six lessons are stored.
        device.run(2100);

        device.start(new Intent(device.app, SettingsActivity.class));
        device.top().findViewById(R.id.tv_download).performClick();
        device.settle();
        assertTrue(device.top() instanceof DownloadManagerActivity);
        RecyclerView list = device.top().findViewById(R.id.rv_public);
        device.run(100);
        // There is one course card for the one course with downloads, and its progress label
        // counts finished lessons out of its six.
        assertEquals(1, list.getAdapter().getItemCount());
        View course = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Java 入门", ((TextView) course.findViewById(R.id.item_tv_title)).getText().toString());
        assertEquals("已下载: 2/6课时", ((TextView) course.findViewById(R.id.item_tv_progress)).getText().toString());

        course.performClick();
        device.settle();
        // The local list shows each chapter heading followed by its stored videos: four rows for
        // two videos in two chapters.
        CourseDownloadActivity local = (CourseDownloadActivity) device.top();
        assertTrue(local.isLocal);
        List<AliyunDownloadMediaInfo> rows = local.downloadItems;
        assertEquals(4, rows.size());
        assertEquals("第一章 环境搭建", rows.get(0).getTitle());
        assertEquals("安装 JDK", rows.get(1).getVideo_title());
        assertEquals("第二章 基本语法", rows.get(2).getTitle());
        assertEquals("变量与类型", rows.get(3).getVideo_title());
        assertNotNull(rows.get(3).getSavePath());
    }
}
