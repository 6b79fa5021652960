/*
 * Runs when the delete dialog is confirmed. For each selected download it stops any running
 * downloader, removes the saved file and notifies the queue manager's listener. It then marks the
 * item deleted and drops it from the activity's grouped and flat lists. It works directly on the
 * state of the activity's DownloadQueueManager, and the activity leaves edit mode once the loop
 * ends.
 */
package app.download.ui;

import android.content.DialogInterface;
import android.util.Log;

import com.aliyun.downloader.AliDownloaderFactory;
import com.aliyun.downloader.AliMediaDownloader;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.vodplayerview.utils.download.AliyunDownloadInfoListener;
import com.aliyun.vodplayerview.utils.download.AliyunDownloadMediaInfo;
import com.pridevo.haoshi.R;
import com.pridevo.haoshi.ui.download.CourseDownloadActivity;

import java.util.Iterator;
import java.util.List;

import app.course.download.DownloadQueueManager;
import com.pridevo.haoshi.utils.ToastHelper;

public final class DeleteDownloadListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DeleteDownloadListener deleteDownloadListener = this;
        
        // The raw list is cast element by element, so every element must be an
        // AliyunDownloadMediaInfo.
        for (AliyunDownloadMediaInfo downloadMediaInfo : (List<AliyunDownloadMediaInfo>) deleteDownloadListener.downloads) {
            DownloadQueueManager downloadQueueManager = deleteDownloadListener.activity.downloadManager;
            // Without a manager the file step is skipped, but the item is still reset and removed
            // from the lists below.
            if (downloadQueueManager != null) {
                if (downloadMediaInfo == null || downloadQueueManager.downloaders == null) {
                    Log.e("tagtag", "deleteFile ERROR  downloadMediaInfo == null || downloadInfos == null");
                } else if (downloadMediaInfo.getStatus() == AliyunDownloadMediaInfo.Status.Delete) {
                    Log.i("tagtag", new StringBuilder("info ").append(downloadMediaInfo.getTitle()).append(" has delete").toString());
                } else {
                    // Marked first, so a duplicate of this item later in the selection takes the
                    // branch above and its file is not deleted twice.
                    downloadMediaInfo.setStatus(AliyunDownloadMediaInfo.Status.Delete);
                    AliMediaDownloader aliMediaDownloader = downloadQueueManager.downloaders.get(downloadMediaInfo);
                    String str = downloadQueueManager.savePath;
                    String vid = downloadMediaInfo.getVid();
                    String format = downloadMediaInfo.getFormat();
                    int qualityIndex = downloadMediaInfo.getQualityIndex();
                    // get returns null for an item with no downloader in the map, and then there
                    // is nothing to stop.
                    if (aliMediaDownloader != null) {
                        aliMediaDownloader.stop();
                    }
                    int deleteFile = AliDownloaderFactory.deleteFile(str, vid, format, qualityIndex);
                    // These two return codes are logged and reported through onError, yet the flow
                    // still reaches onDelete and refresh below.
                    if (deleteFile == 12 || deleteFile == 11) {
                        Log.w("tagtag", "deleteFile warning  ret = " + deleteFile);
                        AliyunDownloadInfoListener aliyunDownloadInfoListener = downloadQueueManager.mInternalListener;
                        if (aliyunDownloadInfoListener != null) {
                            aliyunDownloadInfoListener.onError(downloadMediaInfo, ErrorCode.ERROR_UNKNOWN_ERROR, downloadQueueManager.context.getResources().getString(R.string.alivc_player_delete_failed), null);
                        }
                    }
                    AliyunDownloadInfoListener aliyunDownloadInfoListener = downloadQueueManager.mInternalListener;
                    if (aliyunDownloadInfoListener != null) {
                        aliyunDownloadInfoListener.onDelete(downloadMediaInfo);
                    }
                    downloadQueueManager.refresh();
                }
            }
            ToastHelper.logd("delete info = " + downloadMediaInfo.getTitle());
            // Progress and status are reset on every pass, even when the manager branch was
            // skipped.
            downloadMediaInfo.setProgress(0);
            downloadMediaInfo.setStatus(AliyunDownloadMediaInfo.Status.Delete);
            // Drop the deleted item from every grouped entry as well
            Iterator<AliyunDownloadMediaInfo> it = deleteDownloadListener.activity.downloadItems.iterator();
            while (it.hasNext()) {
                List<AliyunDownloadMediaInfo> lists = it.next().getLists();
                if (!(lists == null || lists.isEmpty())) {
                    lists.remove(downloadMediaInfo);
                }
            }
            // Also removed from the top-level list, in case the item is held there directly rather
            // than inside a group.
            deleteDownloadListener.activity.downloadItems.remove(downloadMediaInfo);
        }
        deleteDownloadListener.activity.toggleEditMode();
    }

    public final CourseDownloadActivity activity;
    public final List downloads;
    public DeleteDownloadListener(CourseDownloadActivity courseDownloadActivity, List list) {
        this.activity = courseDownloadActivity;
        this.downloads = list;
    }
}
