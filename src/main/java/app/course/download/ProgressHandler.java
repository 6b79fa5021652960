/*
 * Relays a started download's progress to the queue manager's internal listener. On each download
 * tick it refreshes the item's save path from the downloader. It keeps download progress and
 * post-download file-processing progress in separate fields.
 */
package app.course.download;

import android.text.TextUtils;

import com.aliyun.downloader.AliMediaDownloader;
import com.aliyun.vodplayerview.utils.download.AliyunDownloadMediaInfo;

public class ProgressHandler implements AliMediaDownloader.OnProgressListener {
    public final AliyunDownloadMediaInfo mediaInfo;
    public final AliMediaDownloader downloader;
    public final DownloadQueueManager owner;

    public ProgressHandler(DownloadQueueManager owner, AliMediaDownloader downloader, AliyunDownloadMediaInfo mediaInfo) {
        this.owner = owner;
        this.downloader = downloader;
        this.mediaInfo = mediaInfo;
    }

    @Override
    public void onDownloadingProgress(int progress) {
        String obj;
        String str = this.downloader.getFilePath();
        // A null or empty path is stored as an empty string, so this never sets the save path to
        // null.
        if (!TextUtils.isEmpty(str)) {
            obj = str;
        } else {
            obj = "";
        }
        this.mediaInfo.setSavePath(obj);
        // The save path is updated even when there is no listener, but progress is stored on the
        // item only when a listener is present.
        if (this.owner.mInternalListener != null) {
            this.mediaInfo.setProgress(progress);
            this.owner.mInternalListener.onProgress(this.mediaInfo, progress);
        }
    }

    @Override
    public void onProcessingProgress(int progress) {
        if (this.owner.mInternalListener != null) {
            this.mediaInfo.setmFileHandleProgress(progress);
            this.owner.mInternalListener.onFileProgress(this.mediaInfo);
        }
    }
}
