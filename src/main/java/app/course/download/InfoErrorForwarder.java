/*
 * Attached while a downloader is still preparing, before any item is bound to it; errors go to the
 * manager's internal listener with a null media info.
 */
package app.course.download;

import com.aliyun.downloader.AliMediaDownloader;
import com.aliyun.player.bean.ErrorInfo;

public class InfoErrorForwarder implements AliMediaDownloader.OnErrorListener {
    public final DownloadQueueManager owner;

    public InfoErrorForwarder(DownloadQueueManager owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        if (owner.mInternalListener != null) {
            owner.mInternalListener.onError(null, errorInfo.getCode(), errorInfo.getMsg(), null);
        }
    }
}
