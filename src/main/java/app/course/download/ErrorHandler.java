/*
 * Reports an error from one started download to the queue manager's internal listener. It attaches
 * the item this handler was registered for, with the error code and message.
 */
package app.course.download;

import com.aliyun.downloader.AliMediaDownloader;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.vodplayerview.utils.download.AliyunDownloadMediaInfo;

public class ErrorHandler implements AliMediaDownloader.OnErrorListener {
    public final AliyunDownloadMediaInfo mediaInfo;
    public final DownloadQueueManager owner;

    public ErrorHandler(DownloadQueueManager owner, AliyunDownloadMediaInfo mediaInfo) {
        this.owner = owner;
        this.mediaInfo = mediaInfo;
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        if (this.owner.mInternalListener != null) {
            // The fourth argument is an empty string here, while the other error paths in this
            // package pass null.
            this.owner.mInternalListener.onError(this.mediaInfo, errorInfo.getCode(), errorInfo.getMsg(), "");
        }
    }
}
