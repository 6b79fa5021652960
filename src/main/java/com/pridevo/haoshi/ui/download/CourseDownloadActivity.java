/*
 * Shows a course's videos as one flat list in which each chapter header row (chapter id "-2") is
 * followed by its videos, and lets the user download, stop, play or delete them. The rows come
 * either from the server's video list or, in local mode, from the stored download records grouped
 * by chapter. Tapping a row dispatches on its download status: it asks the view model for a play
 * auth, resumes or stops the download through the shared DownloadQueueManager, or opens the
 * player. A listener registered on that manager refreshes the list for events of this course, and
 * a NetWatchdog pauses running downloads when the network drops. initView dereferences the adapter
 * that initData creates, so initData must run first.
 */
package com.pridevo.haoshi.ui.download;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.downloader.AliDownloaderFactory;
import com.aliyun.downloader.AliMediaDownloader;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.source.VidAuth;
import com.aliyun.vodplayerview.utils.NetWatchdog;
import com.aliyun.vodplayerview.utils.download.AliyunDownloadInfoListener;
import com.aliyun.vodplayerview.utils.download.AliyunDownloadMediaInfo;
import com.pridevo.commonlib.data.PlayAddressEntity;
import com.pridevo.commonlib.data.VideoEntity;
import com.pridevo.commonlib.data.VideoListEntity;
import com.pridevo.haoshi.R;
import com.pridevo.haoshi.ui.course.CoursePlayActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.config.NetworkSettings;
import app.download.adapter.DownloadCourseAdapter;
import app.download.adapter.DownloadItemProvider;
import app.chapter.adapter.OnItemCheckedListener;
import app.ui.course.LoginAwareActivity;
import app.download.ui.DeleteDownloadListener;
import app.course.playlist.CoursePlayViewModel;
import app.course.download.DownloadErrorForwarder;
import com.app.main.download.DownloadPreparedListener;
import app.course.download.DownloadQueueManager;
import app.net.ApiException;
import app.net.RequestCallbacks;
import com.pridevo.haoshi.utils.ToastHelper;
import unnamed.EventObserver;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * Holds the course identity from the intent, the flat row list and the download plumbing. The
 * edit-mode flags decide whether a row tap toggles selection or drives a download.
 */
public final class CourseDownloadActivity extends LoginAwareActivity {
    /**
     * Read from the "course_id" extra in initData. When it is null, no directory, manager, list or
     * watchdog is set up, and pull-to-refresh does nothing.
     */
    public String courseId;
    public String courseTitle;
    public String courseNum;
    /**
     * Backing list shared with the adapter, so it is only ever mutated in place and then followed
     * by a notify. A header row keeps its videos in getLists, and those same objects also follow
     * it in this list. Any loop that walks both must therefore guard against handling a video
     * twice.
     */
    public final List<AliyunDownloadMediaInfo> downloadItems;
    public DownloadCourseAdapter adapter;
    /**
     * Process-wide instance from DownloadQueueManager.getInstance; this screen overwrites its save
     * path, concurrency limit and listener list.
     */
    public DownloadQueueManager downloadManager;
    public ActivityDownloadListener downloadListener;
    public NetWatchdog netWatchdog;
    public UiHandler messageHandler;
    public boolean editMode;
    public boolean allSelected;
    public boolean isLocal;
    /**
     * Creates CoursePlayViewModel lazily against this activity's ViewModelStore and default
     * factory, so rotations and later getViewModel calls share one instance.
     */
    public final Lazy viewModelLazy = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(CoursePlayViewModel.class), new Function0<ViewModelStore>() {
        @Override
        public ViewModelStore invoke() {
            return CourseDownloadActivity.this.getViewModelStore();
        }
    }, new Function0<ViewModelProvider.Factory>() {
        @Override
        public ViewModelProvider.Factory invoke() {
            return CourseDownloadActivity.this.getDefaultViewModelProviderFactory();
        }
    });
    /**
     * Maps view ids to views for findView; created on first use.
     */
    public HashMap _$_findViewCache;

    public CourseDownloadActivity() {
        this.downloadItems = new ArrayList<>();
    }

    /**
     * Wires the toolbar buttons, the row tap handler, pull-to-refresh and the two LiveData
     * observers. It uses this.adapter, which only exists after initData.
     */
    @Override
    public void initView() {
        // Edit mode cannot be entered while the list is empty, so the bottom delete bar never
        // shows for nothing.
        this.findView(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                if (!CourseDownloadActivity.this.downloadItems.isEmpty()) {
                    CourseDownloadActivity.this.toggleEditMode();
                }
            }
        });
        this.findView(R.id.tv_allSelected).setOnClickListener(new View.OnClickListener() {
            // Flips allSelected and applies the new value to every video: children through each
            // header's list, and flat rows directly. Example: header H with videos v1 and v2 gives
            // three flat rows; one tap sets v1 and v2 to true (twice, harmlessly), while H itself
            // is skipped by the check below.
            @Override
            public void onClick(View it) {
                CourseDownloadActivity activity = CourseDownloadActivity.this;
                activity.allSelected = !activity.allSelected;

                for (AliyunDownloadMediaInfo element : activity.downloadItems) {
                    List<AliyunDownloadMediaInfo> children = element.getLists();
                    if (children != null && !children.isEmpty()) {
                        for (AliyunDownloadMediaInfo child : children) {
                            child.setCheckedState(activity.allSelected);
                        }
                    }

                    // chapter headers ("-2") are not selectable themselves
                    if (!Intrinsics.areEqual(element.getChapter_id(), "-2")) {
                        element.setCheckedState(activity.allSelected);
                    }
                }

                // Many rows may change at once, so the whole list is redrawn and the button label
                // is switched between the select and deselect wording.
                activity.adapter.notifyDataSetChanged();
                TextView allSelectedView = (TextView) activity.findView(R.id.tv_allSelected);
                if (activity.allSelected) {
                    allSelectedView.setText("取消全选");
                } else {
                    allSelectedView.setText("全选");
                }
            }
        });
        this.findView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                CourseDownloadActivity.this.deleteSelected();
            }
        });

        // In edit mode a tap only flips that row's check mark. Otherwise the status decides the
        // action. The switch is on Status.ordinal(), so reordering the enum constants silently
        // changes which branch runs.
        this.adapter.listener = new OnItemCheckedListener() {
            @Override
            public void onItemChecked(int position) {
                CourseDownloadActivity activity = CourseDownloadActivity.this;
                if (activity.editMode) {
                    // The adapter position is used directly as an index into downloadItems, so
                    // adapter positions must line up one to one with this list.
                    AliyunDownloadMediaInfo currentInfo = activity.downloadItems.get(position);
                    currentInfo.setCheckedState(!currentInfo.isCheckedState());
                    activity.adapter.notifyItemChanged(position);
                } else {
                    AliyunDownloadMediaInfo currentInfo = activity.downloadItems.get(position);
                    String vid = currentInfo.getVid();
                    String courseId = currentInfo.getCourse_id();
                    AliyunDownloadMediaInfo.Status status = currentInfo.getStatus();
                    if (status != null) {
                        switch (status.ordinal()) {
                            // Ordinals 0 and 1 clear the status so the row is redrawn without one;
                            // no download call is made.
                            case 0:
                            case 1:
                                currentInfo.setStatus(null);
                                activity.adapter.notifyItemChanged(position);
                                return;
                            // Ordinals 2 and 3 go to stopDownload, which itself ignores Complete,
                            // Error and Stop states.
                            case 2:
                            case 3:
                                activity.stopDownload(currentInfo);
                                return;
                            // Ordinal 4 checks for mobile data here and again inside
                            // downloadWithNetworkCheck; either check alone blocks the resume when
                            // mobile downloads are off.
                            case 4:
                                if (NetWatchdog.is4GConnected(activity) && !NetworkSettings.isDownloadMobileData()) {
                                    ToastHelper.toast(activity, "当前为移动网络,无法下载");
                                    return;
                                }
                                activity.downloadWithNetworkCheck(currentInfo);
                                return;
                            // Ordinal 5 opens CoursePlayActivity in local mode with the record's
                            // saved file path and course title.
                            case 5:
                                Intent intent = new Intent(activity, CoursePlayActivity.class);
                                intent.putExtra("isLocal", true);
                                intent.putExtra("path", currentInfo.getSavePath());
                                intent.putExtra("course_title", currentInfo.getCourse_title());
                                activity.startActivity(intent);
                                return;
                            case 6:
                                activity.downloadWithNetworkCheck(currentInfo);
                                return;
                            // Ordinal 8 is ignored. Ordinal 7, any other value and a null status
                            // fall through to the fresh-download path below.
                            case 8:
                                return;
                            default:
                                break;
                        }
                    }

                    // Fresh download: an empty vid gets a toast, and mobile data without
                    // permission gets a toast. Otherwise the view model is asked for a play
                    // address, and the row position is passed along so startDownload can find the
                    // row again when the answer arrives.
                    String message;
                    if (vid == null || vid.length() == 0) {
                        message = "该视频无法下载";
                    } else if (!NetWatchdog.is4GConnected(activity) || NetworkSettings.isDownloadMobileData()) {
                        activity.getViewModel().getPlayAddress(vid, courseId, position);
                        return;
                    } else {
                        message = "当前为移动网络,无法下载";
                    }

                    ToastHelper.toast(activity, message);
                }
            }
        };
        ((SmartRefreshLayout) this.findView(R.id.refresh_public)).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout it) {
                String courseId = CourseDownloadActivity.this.courseId;
                if (courseId != null) {
                    CourseDownloadActivity.this.getViewModel().loadVideoList(courseId);
                }
            }
        });

        // Each video-list event runs through these callbacks. onSuccess rebuilds the rows via
        // bindVideoList, and errors show the server message.
        LiveData videoData = this.getViewModel().videoLiveData;
        RequestCallbacks videoCallbacks = new RequestCallbacks<>();
        videoCallbacks.onComplete = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                CourseDownloadActivity.this.showLoadingDialog();
                return Unit.INSTANCE;
            }
        };
        videoCallbacks.onSuccess = new Function1<VideoEntity, Unit>() {
            @Override
            public Unit invoke(VideoEntity data) {
                CourseDownloadActivity.this.bindVideoList(data);
                return Unit.INSTANCE;
            }
        };
        videoCallbacks.onError = new Function1<ApiException, Unit>() {
            @Override
            public Unit invoke(ApiException it) {
                ToastHelper.toast(CourseDownloadActivity.this, it.errorMessage);
                return Unit.INSTANCE;
            }
        };
        videoCallbacks.onStart = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                CourseDownloadActivity.this.hideLoadingDialog();
                ((SmartRefreshLayout) CourseDownloadActivity.this.findView(R.id.refresh_public)).finishRefresh();
                return Unit.INSTANCE;
            }
        };
        // EventObserver wraps the callbacks so each LiveData event is dispatched to them; it is
        // bound to this activity's lifecycle.
        videoData.observe(this, new EventObserver<>(0, videoCallbacks));

        // The play-address result carries the auth string plus the extra param handed to
        // getPlayAddress. onEvent casts that param to Integer, so it must be the boxed row
        // position.
        LiveData playAddressData = this.getViewModel().playAddressLiveData;
        RequestCallbacks playAddressCallbacks = new RequestCallbacks<>();
        playAddressCallbacks.onComplete = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                CourseDownloadActivity.this.showLoadingDialog();
                return Unit.INSTANCE;
            }
        };
        playAddressCallbacks.onError = new Function1<ApiException, Unit>() {
            @Override
            public Unit invoke(ApiException it) {
                ToastHelper.toast(CourseDownloadActivity.this, it.errorMessage);
                return Unit.INSTANCE;
            }
        };
        playAddressCallbacks.onStart = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                CourseDownloadActivity.this.hideLoadingDialog();
                return Unit.INSTANCE;
            }
        };
        playAddressCallbacks.onEvent = new Function2<PlayAddressEntity, Object, Unit>() {
            @Override
            public Unit invoke(PlayAddressEntity data, Object param) {
                CourseDownloadActivity.this.startDownload(data.getAuth(), (Integer) param);
                return Unit.INSTANCE;
            }
        };
        playAddressData.observe(this, new EventObserver<>(0, playAddressCallbacks));
    }

    /**
     * Shared resume path: blocks on a mobile connection unless mobile downloads are allowed in
     * NetworkSettings, otherwise hands the record to the manager. With no manager the call does
     * nothing.
     */
    public final void downloadWithNetworkCheck(AliyunDownloadMediaInfo info) {
        if (NetWatchdog.is4GConnected(this) && !NetworkSettings.isDownloadMobileData()) {
            ToastHelper.toast(this, "当前为移动网络,无法下载");
        } else {
            DownloadQueueManager manager = this.downloadManager;
            if (manager != null) {
                manager.start(info);
            }
        }
    }

    /**
     * Reads the intent extras, binds the RecyclerView to downloadItems and configures the shared
     * manager. It then fills the list from local records or requests it from the server.
     */
    @Override
    public void initData() {
        this.isLocal = this.getIntent().getBooleanExtra("isLocal", false);
        this.courseId = this.getIntent().getStringExtra("course_id");
        this.courseTitle = this.getIntent().getStringExtra("course_title");
        this.courseNum = this.getIntent().getStringExtra("course_num");
        TextView rightView = (TextView) this.findView(R.id.tv_right);
        rightView.setText("编辑");
        TextView titleView = (TextView) this.findView(R.id.tv_title);
        titleView.setText(this.courseTitle);
        // The adapter is given downloadItems itself, which is why the rest of the class edits that
        // list in place.
        this.adapter = new DownloadCourseAdapter(this.downloadItems);
        RecyclerView recyclerView = (RecyclerView) this.findView(R.id.rv_public);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        recyclerView.setAdapter(this.adapter);
        this.adapter.setEmptyView(R.layout.empty_view);

        String courseId = this.courseId;
        if (courseId != null) {
            // Downloads for this course go under the app's internal files directory at
            // "course/<courseId>"; the directory is created if missing.
            File downloadsDir = new File(this.getFilesDir(), "course/" + courseId);
            if (!downloadsDir.exists()) {
                downloadsDir.mkdirs();
            }

            // The manager is shared, so setting savePath and maxConcurrent here also changes them
            // for any download it starts afterwards, including ones queued from elsewhere.
            DownloadQueueManager manager = DownloadQueueManager.getInstance(this.getApplicationContext());
            this.downloadManager = manager;
            if (manager != null) {
                TextUtils.isEmpty(ToastHelper.getAuthToken(this));
                manager.savePath = downloadsDir.getAbsolutePath();
                manager.maxConcurrent = 3;
                ActivityDownloadListener listener = new ActivityDownloadListener(this);
                this.downloadListener = listener;
                // Clearing before adding leaves this activity's listener as the only one on the
                // manager.
                manager.listeners.clear();
                manager.listeners.add(listener);
            }

            // Local mode groups the stored records by chapter_id in a LinkedHashMap, which keeps
            // the order in which each chapter first appears. Example: records A1, X(-1), A2, B1
            // give the groups A=[A1,A2], -1=[X], B=[B1], and the rows [header A, A1, A2, X, header
            // B, B1].
            if (this.isLocal) {
                ArrayList<AliyunDownloadMediaInfo> dbInfos = this.downloadManager.getDownloadsByCourse(this.courseId);
                if (dbInfos != null && !dbInfos.isEmpty()) {
                    List<AliyunDownloadMediaInfo> downloadInfos = new ArrayList<>();
                    LinkedHashMap<String, List<AliyunDownloadMediaInfo>> map = new LinkedHashMap<>();
                    for (AliyunDownloadMediaInfo it : dbInfos) {
                        String key = it.getChapter_id();
                        List<AliyunDownloadMediaInfo> group = map.get(key);
                        if (group == null) {
                            group = new ArrayList<>();
                            map.put(key, group);
                        }

                        group.add(it);
                    }

                    for (Map.Entry<String, List<AliyunDownloadMediaInfo>> chapterInfo : map.entrySet()) {
                        // videos without a chapter ("-1") get no header
                        if (!Intrinsics.areEqual(chapterInfo.getKey(), "-1")) {
                            AliyunDownloadMediaInfo chapterHeader = new AliyunDownloadMediaInfo();
                            chapterHeader.setChapter_id("-2");
                            chapterHeader.setExpanded(true);
                            // A group exists only after its first record is added, so get(0)
                            // always finds the record that supplies the header's chapter title.
                            AliyunDownloadMediaInfo first = chapterInfo.getValue().get(0);
                            chapterHeader.setChapter_title(first.getChapter_title());
                            chapterHeader.setTitle(chapterHeader.getChapter_title());
                            chapterHeader.setLists(chapterInfo.getValue());
                            downloadInfos.add(chapterHeader);
                        }

                        downloadInfos.addAll(chapterInfo.getValue());
                    }

                    // The list is replaced only when records exist; with no stored downloads the
                    // adapter keeps showing its empty view.
                    this.downloadItems.clear();
                    this.downloadItems.addAll(downloadInfos);
                    this.adapter.notifyDataSetChanged();
                }
            } else {
                // Server mode: the answer comes back through videoLiveData into bindVideoList.
                this.getViewModel().loadVideoList(courseId);
            }

            // The watchdog is only created here; it begins watching in onResume and stops in
            // onPause.
            this.netWatchdog = new NetWatchdog(this);
            this.netWatchdog.setNetConnectedListener(new NetworkChangeListener(this));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_public_download;
    }

    @Override
    public void onPause() {
        super.onPause();
        NetWatchdog watchdog = this.netWatchdog;
        if (watchdog != null) {
            watchdog.stopWatch();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        NetWatchdog watchdog = this.netWatchdog;
        if (watchdog != null) {
            watchdog.startWatch();
        }
    }

    /**
     * Stops and drops the watchdog, removes pending handler messages, and takes this activity's
     * listener off the manager's shared list so later download events are not delivered here.
     */
    @Override
    public void onDestroy() {
        NetWatchdog checkingTask = this.netWatchdog;
        if (checkingTask != null) {
            checkingTask.stopWatch();
        }

        this.netWatchdog = null;
        if (this.messageHandler != null) {
            this.messageHandler.removeMessages(1);
            this.messageHandler = null;
        }

        ActivityDownloadListener listener = this.downloadListener;
        if (listener != null) {
            DownloadQueueManager manager = this.downloadManager;
            if (manager != null) {
                List<AliyunDownloadInfoListener> listeners = manager.listeners;
                if (listeners != null) {
                    listeners.remove(listener);
                }
            }
        }

        super.onDestroy();
    }

    /**
     * Converts the server's tree into flat rows. An entry without children becomes a single row
     * with chapter "-1". An entry with children becomes a header row followed by its videos, which
     * carry the entry's id and title as chapter. Example: [X, Y{y1,y2}] gives [X, header Y, y1,
     * y2], with header Y's lists holding y1 and y2. A null or empty server list leaves the current
     * rows untouched.
     */
    private void bindVideoList(VideoEntity data) {
        List<VideoListEntity> lists = data.getLists();
        if (lists != null && !lists.isEmpty()) {
            // Stored records for this course are looked up once and passed to every buildMediaInfo
            // call. buildMediaInfo calls isEmpty on them, so they must not be null.
            ArrayList<AliyunDownloadMediaInfo> downloadList = this.downloadManager.getDownloadsByCourse(this.courseId);
            List<AliyunDownloadMediaInfo> menuList = new ArrayList<>();

            for (VideoListEntity item : lists) {
                List<VideoListEntity> children = item.getLists();
                if (children == null || children.isEmpty()) {
                    menuList.add(this.buildMediaInfo(downloadList, item, "-1", "-1"));
                    continue;
                }

                AliyunDownloadMediaInfo info = new AliyunDownloadMediaInfo();
                info.setChapter_id("-2");
                info.setChapter_title(item.getTitle());
                info.setTitle(item.getTitle());
                info.setExpanded(true);
                ArrayList<AliyunDownloadMediaInfo> infos = new ArrayList<>();
                for (VideoListEntity videoItem : children) {
                    infos.add(this.buildMediaInfo(downloadList, videoItem, item.getId(), item.getTitle()));
                }

                info.setLists(infos);
                menuList.add(info);
                menuList.addAll(infos);
            }

            this.downloadItems.clear();
            this.downloadItems.addAll(menuList);
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the stored download record when one has the same video id and the same vid, so its
     * status, progress and save path show in the list. That record keeps its own chapter fields
     * and ignores the ones passed in. Otherwise it builds a new record with zero progress and
     * size, and a missing chapter id or title becomes "-1". The search is linear per video, so
     * building the list costs videos times stored records.
     */
    public final AliyunDownloadMediaInfo buildMediaInfo(ArrayList<AliyunDownloadMediaInfo> downloadList, VideoListEntity item, String chapterId, String chapterTitle) {
        if (!downloadList.isEmpty()) {
            for (int i = 0, size = downloadList.size(); i < size; ++i) {
                AliyunDownloadMediaInfo mediaInfo = downloadList.get(i);
                if (Intrinsics.areEqual(item.getId(), mediaInfo.getVideo_id()) && Intrinsics.areEqual(item.getCode(), mediaInfo.getVid())) {
                    mediaInfo.setExpanded(true);
                    return mediaInfo;
                }
            }
        }

        AliyunDownloadMediaInfo info = new AliyunDownloadMediaInfo();
        info.setCourse_id(item.getCourse_id());
        info.setCourse_title(this.courseTitle);
        info.setVideo_id(item.getId());
        info.setVideo_title(item.getTitle());
        info.setVid(item.getCode());
        info.setProgress(0);
        info.setDuration(item.getDuration());
        info.setSize(0L);
        info.setChapter_id(chapterId == null || chapterId.length() == 0 ? "-1" : chapterId);
        info.setChapter_title(chapterTitle == null || chapterTitle.length() == 0 ? "-1" : chapterTitle);
        info.setExpanded(true);
        return info;
    }

    /**
     * Collects the checked videos: checked flat rows that are not headers, plus checked children
     * of each header. Because children also appear as flat rows, contains keeps each video once.
     * Example: header H with checked v1 and v2 adds both while visiting H, and skips them when the
     * loop reaches their own rows, so the count is 2, not 4.
     */
    private void deleteSelected() {
        List<AliyunDownloadMediaInfo> list = new ArrayList<>();

        for (AliyunDownloadMediaInfo item : this.downloadItems) {
            if (item.isCheckedState() && !list.contains(item) && !Intrinsics.areEqual(item.getChapter_id(), "-2")) {
                list.add(item);
            }

            List<AliyunDownloadMediaInfo> children = item.getLists();
            if (children != null && !children.isEmpty()) {
                for (AliyunDownloadMediaInfo child : children) {
                    if (child.isCheckedState() && !list.contains(child)) {
                        list.add(child);
                    }
                }
            }
        }

        if (list.isEmpty()) {
            ToastHelper.toast(this, "请选择要删除的视频");
        } else {
            // The confirmation shows the count of selected videos. The positive button hands the
            // activity and the collected list to DeleteDownloadListener, while the negative button
            // just closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("确定要删除选择的" + list.size() + "部视频");
            DeleteDownloadListener deleteListener = new DeleteDownloadListener(this, list);
            builder.setPositiveButton("确定", deleteListener);
            builder.setNegativeButton("取消", null);
            builder.create().show();
        }
    }

    /**
     * Stops only a record that is not Complete, Error or Stop and that has a downloader registered
     * in the manager's map. It then reports onStop through the manager's internal listener and
     * calls scheduleNext, so a queued item can take the freed slot.
     */
    public final void stopDownload(AliyunDownloadMediaInfo info) {
        DownloadQueueManager manager = this.downloadManager;
        if (manager != null && manager.downloaders != null
                && info.getStatus() != AliyunDownloadMediaInfo.Status.Complete
                && info.getStatus() != AliyunDownloadMediaInfo.Status.Error
                && info.getStatus() != AliyunDownloadMediaInfo.Status.Stop) {
            AliMediaDownloader downloader = manager.downloaders.get(info);
            if (downloader != null) {
                downloader.stop();
                AliyunDownloadInfoListener listener = manager.mInternalListener;
                if (listener != null) {
                    listener.onStop(info);
                }

                manager.scheduleNext();
            }
        }
    }

    /**
     * Runs when the play auth arrives. It needs a non-empty auth, a real position (not -1) and a
     * manager, and otherwise shows a toast. The row is marked Prepare and redrawn at once, before
     * the asynchronous prepare starts.
     */
    private void startDownload(String auth, int position) {
        if (auth != null && auth.length() != 0 && position != -1 && this.downloadManager != null) {
            AliyunDownloadMediaInfo info = this.downloadItems.get(position);
            info.setStatus(AliyunDownloadMediaInfo.Status.Prepare);
            this.adapter.notifyItemChanged(position);
            VidAuth vidAuth = new VidAuth();
            vidAuth.setPlayAuth(auth);
            vidAuth.setVid(info.getVid());
            DownloadQueueManager manager = this.downloadManager;
            // A fresh downloader is created for each request. Its prepared listener receives the
            // course, chapter and video details plus an empty list, and its errors go to
            // DownloadErrorForwarder for the same manager.
            if (!TextUtils.isEmpty(vidAuth.getVid())) {
                ArrayList<AliyunDownloadMediaInfo> preparedInfos = new ArrayList<>();
                AliMediaDownloader downloader = AliDownloaderFactory.create(manager.context);
                downloader.enableLog(false);
                downloader.setOnPreparedListener(new DownloadPreparedListener(manager, vidAuth, this.courseId, this.courseTitle,
                        info.getVideo_id(), info.getVideo_title(), this.courseNum, info.getChapter_id(), info.getChapter_title(),
                        preparedInfos));
                downloader.setOnErrorListener(new DownloadErrorForwarder(manager));
                downloader.prepare(vidAuth);
            }
        } else {
            ToastHelper.toast(this, "无法启动下载,请检查网络后重试");
        }
    }

    /**
     * Handles a prepared download: the first entry of infos is used, so the list must not be
     * empty. It replaces the row that matches on vid, course id and video id but is a different
     * object, first inside a header's children and then in the flat list. The outer loop stops at
     * the first flat match.
     */
    private void handlePreparedInfos(List<? extends AliyunDownloadMediaInfo> infos) {
        AliyunDownloadMediaInfo info = infos.get(0);
        int size = this.downloadItems.size();
        for (int i = 0; i < size; i++) {
            AliyunDownloadMediaInfo item = this.downloadItems.get(i);
            List<AliyunDownloadMediaInfo> children = item.getLists();
            if (children != null && !children.isEmpty()) {
                int childCount = children.size();
                for (int j = 0; j < childCount; j++) {
                    AliyunDownloadMediaInfo childInfo = children.get(j);
                    if (Intrinsics.areEqual(info.getVid(), childInfo.getVid()) && Intrinsics.areEqual(info.getCourse_id(), childInfo.getCourse_id())
                            && Intrinsics.areEqual(info.getVideo_id(), childInfo.getVideo_id()) && !Intrinsics.areEqual(info, childInfo)) {
                        children.set(j, info);
                        // This break only leaves the children loop; the outer loop still goes on
                        // to check the flat rows.
                        break;
                    }
                }
            }

            if (Intrinsics.areEqual(info.getVid(), item.getVid()) && Intrinsics.areEqual(info.getCourse_id(), item.getCourse_id())
                    && Intrinsics.areEqual(info.getVideo_id(), item.getVideo_id()) && !Intrinsics.areEqual(info, item)) {
                this.downloadItems.set(i, info);
                break;
            }
        }

        // Before starting, the stored downloads are checked for the same vid, course and quality
        // index. A match only shows one of two toasts, chosen by whether its progress is below
        // 100. Example: progress 40 shows the still-downloading message, progress 100 the finished
        // one.
        DownloadQueueManager manager = this.downloadManager;
        if (manager != null) {
            boolean alreadyAdded = false;
            ArrayList<AliyunDownloadMediaInfo> downloads = manager.getDownloadsByCourse(this.courseId);
            if (downloads != null) {
                for (AliyunDownloadMediaInfo it : downloads) {
                    if (Intrinsics.areEqual(info.getVid(), it.getVid()) && Intrinsics.areEqual(info.getCourse_id(), it.getCourse_id())
                            && info.getQualityIndex() == it.getQualityIndex()) {
                        ToastHelper.toast(this, it.getProgress() < 100 ? "该视频正在下载" : "该视频已下载完成");
                        alreadyAdded = true;
                        break;
                    }
                }
            }

            if (!alreadyAdded) {
                manager.start(info);
            }
        }
    }

    /**
     * Flips edit mode and, on leaving it, clears every check mark, children included. The new mode
     * goes to both the outer adapter and the item provider, whose inner adapter is redrawn as
     * well. Select-all is reset and the bottom bar shows only while editing.
     */
    public final void toggleEditMode() {
        this.editMode = !this.editMode;
        TextView rightView = (TextView) this.findView(R.id.tv_right);
        rightView.setText(this.editMode ? "完成" : "编辑");
        if (!this.editMode) {
            for (AliyunDownloadMediaInfo info : this.downloadItems) {
                info.setCheckedState(false);
                List<AliyunDownloadMediaInfo> children = info.getLists();
                if (children != null && !children.isEmpty()) {
                    for (AliyunDownloadMediaInfo child : children) {
                        child.setCheckedState(false);
                    }
                }
            }
        }

        DownloadCourseAdapter courseAdapter = this.adapter;
        courseAdapter.selectable = this.editMode;
        DownloadItemProvider provider = courseAdapter.itemProvider;
        provider.selectionVisible = this.editMode;
        RecyclerView.Adapter childAdapter = provider.getAdapter();
        if (childAdapter != null) {
            childAdapter.notifyDataSetChanged();
        }

        courseAdapter.notifyDataSetChanged();
        this.allSelected = false;
        TextView allSelectedView = (TextView) this.findView(R.id.tv_allSelected);
        allSelectedView.setText("全选");
        Group bottomGroup = (Group) this.findView(R.id.group_bottom);
        bottomGroup.setVisibility(this.editMode ? View.VISIBLE : View.GONE);
    }

    /**
     * The first call creates the view model through viewModelLazy; later calls return the same
     * one.
     */
    public final CoursePlayViewModel getViewModel() {
        return (CoursePlayViewModel) this.viewModelLazy.getValue();
    }

    private void handleReconnect(boolean isReconnect) {
        // nothing is resumed automatically when the network comes back
    }

    /**
     * Redraws the whole list for download callbacks; it does nothing while there are no rows.
     */
    private void refreshAdapter() {
        if (!this.downloadItems.isEmpty()) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Caches findViewById results by id. An id that is not found is stored as null, so it is
     * looked up again on each call.
     */
    public View findView(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    public static final class UiHandler extends Handler {
    }

    /**
     * Receives download events from the shared manager. Each callback checks that the weak
     * reference is still set and then refreshes the enclosing activity's list, only when the
     * event's course id matches this screen's course.
     */
    public final class ActivityDownloadListener implements AliyunDownloadInfoListener {
        public final WeakReference<CourseDownloadActivity> activityRef;

        @Override
        public void onAdd(AliyunDownloadMediaInfo info) {
        }

        @Override
        public void onCompletion(AliyunDownloadMediaInfo info) {
            CourseDownloadActivity activity = this.activityRef.get();
            if (activity != null) {
                // The refresh runs while holding the activity's monitor.
                synchronized (activity) {
                    if (Intrinsics.areEqual(CourseDownloadActivity.this.courseId, info.getCourse_id())) {
                        CourseDownloadActivity.this.refreshAdapter();
                    }
                }
            }
        }

        @Override
        public void onDelete(AliyunDownloadMediaInfo info) {
        }

        @Override
        public void onError(AliyunDownloadMediaInfo info, ErrorCode code, String msg, String requestId) {
            CourseDownloadActivity activity = this.activityRef.get();
            // Every download error is logged with its code, message and video, whether or not it
            // belongs to this course.
            ToastHelper.loge("onError code =" + code + " msg = " + msg + " info = " + info.getVideo_id()
                    + " --" + info.getVideo_title(), "tagtag");
            if (activity != null && Intrinsics.areEqual(CourseDownloadActivity.this.courseId, info.getCourse_id())) {
                CourseDownloadActivity.this.refreshAdapter();
                // For this course's errors, a Message with what = 1 is built, with the error text
                // stored under "error_key".
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString("error_key", msg);
                message.setData(bundle);
                message.what = 1;
            }
        }

        @Override
        public void onFileProgress(AliyunDownloadMediaInfo info) {
        }

        /**
         * Prepared downloads are matched back into the rows and started, or reported as already
         * present, by handlePreparedInfos.
         */
        @Override
        public void onPrepared(List<? extends AliyunDownloadMediaInfo> infos) {
            CourseDownloadActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.handlePreparedInfos(infos);
            }
        }

        @Override
        public void onProgress(AliyunDownloadMediaInfo info, int progress) {
            if (this.activityRef.get() != null && Intrinsics.areEqual(CourseDownloadActivity.this.courseId, info.getCourse_id())) {
                ToastHelper.logd("onProgress info = " + info.getTitle());
                CourseDownloadActivity.this.refreshAdapter();
            }
        }

        @Override
        public void onStart(AliyunDownloadMediaInfo info) {
            if (this.activityRef.get() != null && Intrinsics.areEqual(CourseDownloadActivity.this.courseId, info.getCourse_id())) {
                CourseDownloadActivity.this.refreshAdapter();
            }
        }

        @Override
        public void onStop(AliyunDownloadMediaInfo info) {
            if (this.activityRef.get() != null && Intrinsics.areEqual(CourseDownloadActivity.this.courseId, info.getCourse_id())) {
                CourseDownloadActivity.this.refreshAdapter();
            }
        }

        @Override
        public void onWait(AliyunDownloadMediaInfo info) {
        }

        public ActivityDownloadListener(CourseDownloadActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onDeleteAll() {
        }
    }

    /**
     * Static listener that holds the activity only weakly, so the watchdog does not keep a
     * finished activity alive. On disconnect it pauses all running downloads; on reconnect it
     * defers to handleReconnect.
     */
    public static final class NetworkChangeListener implements NetWatchdog.NetConnectedListener {
        public final WeakReference<CourseDownloadActivity> activityRef;

        @Override
        public void onNetUnConnected() {
            CourseDownloadActivity activity = this.activityRef.get();
            if (activity != null) {
                DownloadQueueManager manager = activity.downloadManager;
                if (manager != null) {
                    // downloadingList is created if it was null, so the copy below always has a
                    // list to read from.
                    if (manager.downloadingList == null) {
                        manager.downloadingList = new ArrayList<>();
                    }

                    ArrayList<AliyunDownloadMediaInfo> downloading = manager.downloadingList;
                    // pauseAll gets a separate snapshot queue rather than the manager's own list.
                    ConcurrentLinkedQueue<AliyunDownloadMediaInfo> queue = new ConcurrentLinkedQueue<>();
                    queue.addAll(downloading);
                    manager.pauseAll(queue);
                }
            }
        }

        public NetworkChangeListener(CourseDownloadActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReNetConnected(boolean isReconnect) {
            CourseDownloadActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.handleReconnect(isReconnect);
            }
        }
    }
}
