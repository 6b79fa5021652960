/*
 * Passes a downloader's completion event to the queue manager's internal listener. It attaches the
 * media info this handler was built with, so each started download reports its own item.
 */
package app.course.download;

import com.aliyun.downloader.AliMediaDownloader;
import com.aliyun.vodplayerview.utils.download.AliyunDownloadMediaInfo;

public class CompletionHandler implements AliMediaDownloader.OnCompletionListener {
    public final AliyunDownloadMediaInfo mediaInfo;
    public final DownloadQueueManager owner;

    public CompletionHandler(DownloadQueueManager owner, AliyunDownloadMediaInfo mediaInfo) {
        this.owner = owner;
        this.mediaInfo = mediaInfo;
    }

    @Override
    public void onCompletion() {
        if (this.owner.mInternalListener != null) {
            this.owner.mInternalListener.onCompletion(this.mediaInfo);
        }
    }
}
