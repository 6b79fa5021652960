/*
 * Robolectric tests on a logged-in device that open CoursePlayActivity either from the first card
 * in MainActivity's course list or from an intent carrying a local path. Helpers read the
 * VideoListFragment's adapter rows, tap list positions after scrolling, and fetch the
 * AliyunVodPlayerView. The tests cover chapter expand and collapse with pull-to-refresh, play-auth
 * delivery and renewal, danmaku that depend on the stored user, toasts for an unplayable video and
 * a failed request, the more dialog's controls, the jump to course downloads, and local
 * full-screen playback with back. Counts and texts follow the test server's fixed data: three
 * courses, and two chapters for the first.
 */
package com.pridevo.haoshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.vodplayerview.view.more.ShowMoreView;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.pridevo.commonlib.data.VideoListEntity;
import com.pridevo.haoshi.ui.course.CoursePlayActivity;
import com.pridevo.haoshi.ui.download.CourseDownloadActivity;
import com.pridevo.haoshi.ui.main.MainActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.course.playlist.VideoListFragment;

/**
 * A course played from its card on Main, and a downloaded file played locally.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursePlayTest extends LoggedInTest {
    private CoursePlayActivity openFirstCourse() {
        device.start(new Intent(device.app, MainActivity.class));
        RecyclerView courses = device.top().findViewById(R.id.rv_main);
        // Waits until all three courses are bound, then lets layout run before clicking the first
        // card; the method returns only after the two chapter rows have loaded.
        device.waitFor(() -> courses.getAdapter().getItemCount() == 3, 5000);
        device.run(100);
        courses.getChildAt(0).performClick();
        device.settle();
        CoursePlayActivity activity = (CoursePlayActivity) device.top();
        device.waitFor(() -> rows().size() == 2, 5000);
        return activity;
    }

    private VideoListFragment fragment() {
        // Assumes the play list is the activity's first fragment.
        return (VideoListFragment) ((CoursePlayActivity) device.top()).getSupportFragmentManager().getFragments().get(0);
    }

    private List<VideoListEntity> rows() {
        // This is the adapter's live data, so its size changes as chapters expand and collapse.
        return fragment().mAdapter.getData();
    }

    private void tapRow(int position) {
        RecyclerView list = device.top().findViewById(R.id.rv_course_detail);
        // Scrolling first makes the row's view holder exist, since
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.scrollToPosition(position);
        device.run(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        device.settle();
    }

    private AliyunVodPlayerView player() {
        return device.top().findViewById(R.id.video_view);
    }

    @Test
    public void playListLoadsChaptersThatExpandAndCollapse() {
        openFirstCourse();
        assertEquals("Java 入门", ((TextView) device.top().findViewById(R.id.tv_course_name)).getText().toString());
        assertEquals("第一章 环境搭建", rows().get(0).getTitle());
        assertEquals("第二章 基本语法", rows().get(1).getTitle());

        // Tapping a chapter inserts its videos after it: two rows become four, with the first
        // video at index 1; a second tap collapses them back to two.
        tapRow(0);
        assertEquals(4, rows().size());
        assertEquals("安装 JDK", rows().get(1).getTitle());
        tapRow(0);
        assertEquals(2, rows().size());
        assertEquals("第二章 基本语法", rows().get(1).getTitle());

        // Counts list requests before the refresh; afterwards there must be exactly one more, and
        // the reloaded list shows the two chapters collapsed.
        int loads = server.requestCount("getvideolists");
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) device.top().findViewById(R.id.refresh_course)).autoRefresh();
        device.waitFor(() -> server.requestCount("getvideolists") > loads, 5000);
        device.run(1000);
        assertEquals(loads + 1, server.requestCount("getvideolists"));
        assertEquals(2, rows().size());
    }

    @Test
    public void tappedVideoIsMarkedAndItsAuthReachesThePlayer() {
        openFirstCourse();
        tapRow(0);
        // Row 0 is expanded first so that row 1 is the first video.
        tapRow(1);
        device.waitFor(() -> player().getVidAuth() != null, 5000);
        assertTrue(rows().get(1).isCheckedState());
        assertEquals("vid-1001", player().getVidAuth().getVid());
        // Only the prefix is fixed, since the rest of the auth string differs from one request to
        // the next.
        assertTrue(player().getVidAuth().getPlayAuth().startsWith("auth-vid-1001-"));
        assertEquals(View.GONE, device.top().findViewById(R.id.fl_bg).getVisibility());
        assertEquals(View.VISIBLE, player().getVisibility());
        assertEquals(List.of("13800138000"), player().getDanmakuTexts());

        // Row 2 is the chapter's second video; the checked mark moves to it and leaves row 1.
        tapRow(2);
        device.waitFor(() -> "vid-1002".equals(player().getVidAuth().getVid()), 5000);
        assertTrue(rows().get(2).isCheckedState());
        assertTrue(!rows().get(1).isCheckedState());

        String before = player().getVidAuth().getPlayAuth();
        // An expired auth triggers a new request for the same vid, so the auth string changes
        // while the vid stays.
        player().getOnTimeExpiredErrorListener().onTimeExpiredError();
        device.waitFor(() -> !before.equals(player().getVidAuth().getPlayAuth()), 5000);
        assertEquals("vid-1002", player().getVidAuth().getVid());
        assertNotEquals(before, player().getVidAuth().getPlayAuth());
    }

    @Test
    public void videoPlaysWithNoDanmakuWhenNoUserIsStored() {
        openFirstCourse();
        // The user is removed after the screen opens but before playback, so no danmaku text is
        // built.
        MMKV.defaultMMKV().removeValueForKey("userInfo");
        tapRow(0);
        tapRow(1);
        device.waitFor(() -> player().getVidAuth() != null, 5000);
        assertEquals("vid-1001", player().getVidAuth().getVid());
        assertTrue(player().isPlaying());
        assertEquals(List.of(), player().getDanmakuTexts());
    }

    @Test
    public void videoWithoutCodeToastsAndRequestErrorToastsItsMessage() {
        openFirstCourse();
        // With only chapter two expanded, row 3 is one of its videos without a code; it must toast
        // and send no play-address request.
        tapRow(1);
        tapRow(3);
        assertEquals("该视频无法播放,请重新选择", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.requestCount("getplayaddress"));

        // With the server stopped the next play-address request fails, and the expected toast
        // comes from the ConnectException string resource.
        server.stop();
        tapRow(2);
        String message = device.app.getString(R.string.ConnectException);
        device.waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreDialogSetsSpeedBrightnessAndVolume() {
        openFirstCourse();
        player().getOnShowMoreClickListener().showMore();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ShowMoreView more = (ShowMoreView) dialog.findViewById(R.id.rb_speed_twice).getRootView().findViewWithTag("speed").getParent();
        ((RadioButton) dialog.findViewById(R.id.rb_speed_twice)).setChecked(true);
        // Checking the double-speed button sets speed 2.0; below, volume progress 40 reads back as
        // 0.4 and brightness 128 passes through unchanged.
        assertEquals(2.0f, player().getCurrentSpeed(), 0.001f);
        ((SeekBar) more.findViewWithTag("volume")).setProgress(40);
        assertEquals(0.4f, player().getCurrentVolume(), 0.001f);
        ((SeekBar) more.findViewWithTag("brightness")).setProgress(128);
        assertEquals(128, player().getScreenBrightness());
    }

    @Test
    public void courseTitleOpensTheDownloadsOfTheCourse() {
        openFirstCourse();
        // The title is tapped only once MyApp.serviceReady is set.
        device.waitFor(() -> MyApp.serviceReady, 5000);
        device.top().findViewById(R.id.tv_course_name).performClick();
        device.settle();
        assertTrue(device.top() instanceof CourseDownloadActivity);
        assertEquals("101", device.top().getIntent().getStringExtra("course_id"));
    }

    @Test
    public void localFilePlaysFullScreenInLandscapeAndBackReturns() {
        device.start(new Intent(device.app, MainActivity.class));
        // The intent carries no course id, only isLocal, the path and the title.
        Intent intent = new Intent(device.app, CoursePlayActivity.class)
                .putExtra("isLocal", true).putExtra("path", "/data/course/vid-1001_0.mp4").putExtra("course_title", "Java 入门");
        device.start(intent);
        device.run(300);
        assertEquals(View.GONE, device.top().findViewById(R.id.fl_bg).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, device.top().getRequestedOrientation());
        assertEquals("/data/course/vid-1001_0.mp4", player().getLocalSource().getUri());
        assertEquals(AliyunScreenMode.Full, player().getScreenMode());

        player().getOnShowMoreClickListener().showMore();
        // The more dialog's download button is refused for a local file, with the unsupported
        // toast.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("download").performClick();
        assertEquals(device.app.getString(R.string.alivc_video_not_support_download), ShadowToast.getTextOfLatestToast());

        CoursePlayActivity activity = (CoursePlayActivity) device.top();
        // A single back in full screen is expected both to return the player to portrait and to
        // leave MainActivity on top.
        activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        device.settle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertTrue(device.top() instanceof MainActivity);
    }
}
