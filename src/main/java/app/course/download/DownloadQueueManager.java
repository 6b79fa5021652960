/*
 * Keeps downloads in three collections: storedList mirrors the database, downloadingList holds
 * started items up to maxConcurrent, and waitingList queues the rest in first-in, first-out order.
 * start records an unseen item, then either hands it to onWait or claims a slot and requests a
 * play auth. Each status change goes through the private listener, which sets the status, frees
 * the slot through release, writes the row back and then forwards the event. Completion, error and
 * delete call scheduleNext to refill freed slots from waitingList; onStop and pauseAll do not.
 */
package app.course.download;

import android.content.Context;

import com.aliyun.downloader.AliMediaDownloader;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.vodplayerview.utils.database.DatabaseManager;
import com.aliyun.vodplayerview.utils.database.LoadDbDatasListener;
import com.aliyun.vodplayerview.utils.download.AliyunDownloadInfoListener;
import com.aliyun.vodplayerview.utils.download.AliyunDownloadMediaInfo;
import com.pridevo.haoshi.utils.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The app's download queue, shared by every screen. At most maxConcurrent downloads run; the rest
 * wait and start as running ones stop or end. Each start fetches a fresh play auth, which
 * PlayAuthHandler turns into a prepared downloader (PreparedHandler). One internal listener keeps
 * the stored rows and the queue in step and passes every event on to listeners. There is one
 * instance per application.
 */
public final class DownloadQueueManager {
    /**
     * Replaced by getInstance whenever the caller's application context is a different object, so
     * a new instance starts with empty slots and no listeners.
     */
    private static DownloadQueueManager instance;

    public final Context context;
    public String savePath;
    /**
     * Read only by start and scheduleNext, so raising it fills no slot until one of them runs
     * again.
     */
    public int maxConcurrent = 3;
    /**
     * Every event iterates over a copy of this list, so a listener can add or remove itself inside
     * a callback without a ConcurrentModificationException.
     */
    public final List<AliyunDownloadInfoListener> listeners = new ArrayList<>();
    public final Map<AliyunDownloadMediaInfo, AliMediaDownloader> downloaders = new HashMap<>();
    /** Downloads that hold a slot: fetching their auth, preparing or running. */
    public ArrayList<AliyunDownloadMediaInfo> downloadingList = new ArrayList<>();
    /**
     * onWait appends only when absent, so an item waits at most once; scheduleNext polls from the
     * head.
     */
    public final Queue<AliyunDownloadMediaInfo> waitingList = new LinkedList<>();
    /** Every stored download; rows shown on screen are these same objects. */
    public final List<AliyunDownloadMediaInfo> storedList = new ArrayList<>();
    public LoadDbDatasListener loadCallback;
    /**
     * The single entry point for state changes: start calls onAdd and onWait, and
     * DownloadPreparedListener calls onPrepared.
     */
    public final AliyunDownloadInfoListener mInternalListener = new InternalListener();

    private DownloadQueueManager(Context context) {
        // Holding the application context keeps this long-lived instance from holding an activity;
        // the stored rows are read from the database once, here.
        this.context = context.getApplicationContext();
        this.savePath = this.context.getFilesDir().getAbsolutePath();
        this.storedList.addAll(DatabaseManager.getInstance().selectAll());
    }

    public static synchronized DownloadQueueManager getInstance(Context context) {
        // Compares by reference: the same application object keeps the instance, anything else
        // reloads storedList from the database.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DownloadQueueManager(context);
        }
        return instance;
    }

    /**
     * Starts a download, or lets it wait while maxConcurrent are running.
     */
    public void start(AliyunDownloadMediaInfo info) {
        // A waiting item is not in downloadingList, so it passes this check and can be started
        // again.
        if (info == null || downloadingList.contains(info)) {
            return;
        }
        // An item not yet stored is persisted and reported through onAdd exactly once; later
        // starts skip this block.
        if (!storedList.contains(info)) {
            storedList.add(info);
            DatabaseManager.getInstance().insert(info);
            mInternalListener.onAdd(info);
        }
        // With maxConcurrent 3 and three items holding slots, a fourth start marks it Wait and
        // queues it instead.
        if (downloadingList.size() >= maxConcurrent) {
            mInternalListener.onWait(info);
            return;
        }
        // Needed when start is called directly for an item that is still queued; after
        // scheduleNext's poll it does nothing.
        waitingList.remove(info);
        // The slot is taken before the auth request, so an item counts against maxConcurrent from
        // then until release removes it on stop, completion, error or delete.
        downloadingList.add(info);
        ToastHelper.getPlayAuth(info.getVid(), info.getCourse_id(), new PlayAuthHandler(this, info));
    }

    /**
     * Starts waiting downloads while there is room.
     */
    public void scheduleNext() {
        // Each polled item either claims a slot or returns early, and poll always shrinks the
        // queue, so the loop ends; with 1 running, 5 waiting and a limit of 3, two start and three
        // stay queued.
        while (downloadingList.size() < maxConcurrent && !waitingList.isEmpty()) {
            start(waitingList.poll());
        }
    }

    /**
     * Stops every download of the queue, running or waiting.
     */
    public void pauseAll(ConcurrentLinkedQueue<AliyunDownloadMediaInfo> queue) {
        // Removing from the queue first keeps a later scheduleNext from restarting these items;
        // every item, even one without a downloader, then goes through onStop and is marked Stop.
        waitingList.removeAll(queue);
        for (AliyunDownloadMediaInfo info : queue) {
            AliMediaDownloader downloader = downloaders.get(info);
            if (downloader != null) {
                downloader.stop();
            }
            mInternalListener.onStop(info);
        }
    }

    public ArrayList<AliyunDownloadMediaInfo> getDownloadsByCourse(String courseId) {
        ArrayList<AliyunDownloadMediaInfo> list = new ArrayList<>();
        for (AliyunDownloadMediaInfo info : storedList) {
            // A null courseId matches nothing and gives an empty list; the returned list is new
            // but holds the stored objects themselves.
            if (courseId != null && courseId.equals(info.getCourse_id())) {
                list.add(info);
            }
        }
        return list;
    }

    /**
     * Hands every stored download to the callback, now and after each change of the stored list.
     */
    public void setLoadCallback(LoadDbDatasListener callback) {
        this.loadCallback = callback;
        refresh();
    }

    public void refresh() {
        // Does nothing without a callback; the callback gets a copy, so later changes to
        // storedList don't alter the list it holds.
        if (loadCallback != null) {
            loadCallback.onLoadSuccess(new ArrayList<>(storedList));
        }
    }

    /**
     * For an item without a downloader, such as one still waiting, this only drops its slot.
     */
    private void release(AliyunDownloadMediaInfo info) {
        downloadingList.remove(info);
        AliMediaDownloader downloader = downloaders.remove(info);
        if (downloader != null) {
            downloader.release();
        }
    }

    private final class InternalListener implements AliyunDownloadInfoListener {
        @Override
        public void onPrepared(List<? extends AliyunDownloadMediaInfo> infos) {
            for (AliyunDownloadInfoListener listener : new ArrayList<>(listeners)) {
                listener.onPrepared(infos);
            }
        }

        @Override
        public void onAdd(AliyunDownloadMediaInfo info) {
            for (AliyunDownloadInfoListener listener : new ArrayList<>(listeners)) {
                listener.onAdd(info);
            }
        }

        @Override
        public void onStart(AliyunDownloadMediaInfo info) {
            // The status is set before update, so the stored row reads Start when listeners are
            // told.
            info.setStatus(AliyunDownloadMediaInfo.Status.Start);
            DatabaseManager.getInstance().update(info);
            for (AliyunDownloadInfoListener listener : new ArrayList<>(listeners)) {
                listener.onStart(info);
            }
        }

        @Override
        public void onProgress(AliyunDownloadMediaInfo info, int progress) {
            // Writes the info as it stands; the progress argument is only forwarded.
            DatabaseManager.getInstance().update(info);
            for (AliyunDownloadInfoListener listener : new ArrayList<>(listeners)) {
                listener.onProgress(info, progress);
            }
        }

        @Override
        public void onStop(AliyunDownloadMediaInfo info) {
            info.setStatus(AliyunDownloadMediaInfo.Status.Stop);
            // The slot is freed before listeners run, so they see the item out of downloadingList.
            release(info);
            DatabaseManager.getInstance().update(info);
            for (AliyunDownloadInfoListener listener : new ArrayList<>(listeners)) {
                listener.onStop(info);
            }
        }

        @Override
        public void onCompletion(AliyunDownloadMediaInfo info) {
            info.setStatus(AliyunDownloadMediaInfo.Status.Complete);
            // Progress is forced to 100 so the stored row shows the file as whole; scheduleNext
            // then gives the freed slot to the next waiting item.
            info.setProgress(100);
            release(info);
            DatabaseManager.getInstance().update(info);
            for (AliyunDownloadInfoListener listener : new ArrayList<>(listeners)) {
                listener.onCompletion(info);
            }
            scheduleNext();
        }

        @Override
        public void onError(AliyunDownloadMediaInfo info, ErrorCode code, String msg, String requestId) {
            // Only a stored item is marked and released; an error for null or an unknown item
            // still reaches listeners and still runs scheduleNext.
            if (info != null && storedList.contains(info)) {
                info.setStatus(AliyunDownloadMediaInfo.Status.Error);
                release(info);
                DatabaseManager.getInstance().update(info);
            }
            for (AliyunDownloadInfoListener listener : new ArrayList<>(listeners)) {
                listener.onError(info, code, msg, requestId);
            }
            scheduleNext();
        }

        @Override
        public void onWait(AliyunDownloadMediaInfo info) {
            info.setStatus(AliyunDownloadMediaInfo.Status.Wait);
            // Drops any slot the item held so that it counts only as waiting.
            downloadingList.remove(info);
            if (!waitingList.contains(info)) {
                waitingList.add(info);
            }
            DatabaseManager.getInstance().update(info);
            for (AliyunDownloadInfoListener listener : new ArrayList<>(listeners)) {
                listener.onWait(info);
            }
        }

        @Override
        public void onDelete(AliyunDownloadMediaInfo info) {
            // Slot, queue entry, stored row and database row all go before listeners hear of it,
            // and the freed slot is refilled afterwards.
            release(info);
            waitingList.remove(info);
            storedList.remove(info);
            DatabaseManager.getInstance().delete(info);
            for (AliyunDownloadInfoListener listener : new ArrayList<>(listeners)) {
                listener.onDelete(info);
            }
            scheduleNext();
        }

        @Override
        public void onDeleteAll() {
            // Only forwards; no collection or database row changes here.
            for (AliyunDownloadInfoListener listener : new ArrayList<>(listeners)) {
                listener.onDeleteAll();
            }
        }

        @Override
        public void onFileProgress(AliyunDownloadMediaInfo info) {
            for (AliyunDownloadInfoListener listener : new ArrayList<>(listeners)) {
                listener.onFileProgress(info);
            }
        }
    }
}
