/*
 * Passes a downloader error to the queue manager's internal listener when no queued item is known.
 * It reports a newly constructed media info and a null fourth argument.
 */
package app.course.download;

import com.aliyun.downloader.AliMediaDownloader;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.vodplayerview.utils.download.AliyunDownloadMediaInfo;

public class DownloadErrorForwarder implements AliMediaDownloader.OnErrorListener {
    public final DownloadQueueManager owner;

    public DownloadErrorForwarder(DownloadQueueManager owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        if (owner.mInternalListener != null) {
            // A new instance is made for every error, so the listener never receives one of the
            // queued items here.
            AliyunDownloadMediaInfo mediaInfo = new AliyunDownloadMediaInfo();
            owner.mInternalListener.onError(mediaInfo, errorInfo.getCode(), errorInfo.getMsg(), null);
        }
    }
}
