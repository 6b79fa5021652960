/*
 * Continues a download once a play auth arrives. It stores a VidAuth on the media info, then
 * creates a downloader that saves under the manager's save path and prepares it. Track selection
 * and starting are left to PreparedHandler. On failure it shows a toast on the UI thread and
 * reports an unknown-error code to the manager's internal listener.
 */
package app.course.download;

import android.widget.Toast;

import com.aliyun.downloader.AliDownloaderFactory;
import com.aliyun.downloader.AliMediaDownloader;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.source.VidAuth;
import com.aliyun.svideo.common.utils.ThreadUtils;
import com.aliyun.vodplayerview.utils.download.AliyunDownloadMediaInfo;
import com.pridevo.haoshi.R;

public class PlayAuthHandler implements PlayAuthCallback {
    public final AliyunDownloadMediaInfo mediaInfo;
    public final DownloadQueueManager owner;

    public PlayAuthHandler(DownloadQueueManager owner, AliyunDownloadMediaInfo mediaInfo) {
        this.owner = owner;
        this.mediaInfo = mediaInfo;
    }

    @Override
    public void onPlayAuth(String vid, String playAuth) {
        VidAuth vidAuth = new VidAuth();
        // The vid comes from the stored media info, not from the vid argument.
        vidAuth.setVid(this.mediaInfo.getVid());
        vidAuth.setPlayAuth(playAuth);
        this.mediaInfo.setVidAuth(vidAuth);
        DownloadQueueManager manager = this.owner;
        AliyunDownloadMediaInfo info = this.mediaInfo;
        if (info != null && info.getVidAuth() != null) {
            AliMediaDownloader downloader = AliDownloaderFactory.create(manager.context);
            downloader.setSaveDir(manager.savePath);
            downloader.enableLog(false);
            downloader.setOnPreparedListener(new PreparedHandler(manager, info, downloader));
            // The item is not bound yet during preparation, so errors go through
            // InfoErrorForwarder with no media info. PreparedHandler replaces this listener with
            // an ErrorHandler only when the download starts.
            downloader.setOnErrorListener(new InfoErrorForwarder(manager));
            downloader.prepare(info.getVidAuth());
        }
    }

    @Override
    public void onFail() {
        // The toast must be shown on the UI thread, and the listener call is made inside the same
        // runnable, so failures on this path reach the listener on the UI thread.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(PlayAuthHandler.this.owner.context.getApplicationContext(), PlayAuthHandler.this.owner.context.getResources().getString(R.string.alivc_player_get_sts_failed), 0).show();
                if (PlayAuthHandler.this.owner.mInternalListener != null) {
                    PlayAuthHandler.this.owner.mInternalListener.onError(PlayAuthHandler.this.mediaInfo, ErrorCode.ERROR_UNKNOWN_ERROR, PlayAuthHandler.this.owner.context.getResources().getString(R.string.alivc_player_get_sts_failed), null);
                }
            }
        });
    }
}
