/*
 * Runs after a downloader has fetched stream metadata. It looks for the VOD track whose definition
 * equals the quality already set on the media info, copies that track's details onto the item,
 * records the downloader in the manager's map and selects the track. It then either starts the
 * download with per-item progress, completion and error handlers, or reports the item as waiting
 * when too many downloads are running.
 */
package app.course.download;

import com.aliyun.downloader.AliMediaDownloader;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.vodplayerview.utils.download.AliyunDownloadMediaInfo;

public class PreparedHandler implements AliMediaDownloader.OnPreparedListener {
    public final AliyunDownloadMediaInfo mediaInfo;
    public final AliMediaDownloader downloader;
    public final DownloadQueueManager owner;

    public PreparedHandler(DownloadQueueManager owner, AliyunDownloadMediaInfo mediaInfo, AliMediaDownloader downloader) {
        this.owner = owner;
        this.mediaInfo = mediaInfo;
        this.downloader = downloader;
    }

    @Override
    public void onPrepared(MediaInfo info) {
        // If no track matches the requested quality, nothing happens: no status change, no start
        // and no listener call. If several tracks match, the whole block runs again for each one.
        for (TrackInfo trackInfo : info.getTrackInfos()) {
            if (trackInfo.getType() == TrackInfo.Type.TYPE_VOD && trackInfo.getVodDefinition().equals(this.mediaInfo.getQuality())) {
                this.mediaInfo.setQuality(trackInfo.getVodDefinition());
                this.mediaInfo.setTitle(info.getTitle());
                this.mediaInfo.setCoverUrl(info.getCoverUrl());
                // Integer division drops the remainder, e.g. 125400 becomes 125.
                this.mediaInfo.setDuration(info.getDuration() / 1000);
                this.mediaInfo.setTrackInfo(trackInfo);
                this.mediaInfo.setQualityIndex(trackInfo.getIndex());
                this.mediaInfo.setFormat(trackInfo.getVodFormat());
                this.mediaInfo.setSize(trackInfo.getVodFileSize());
                this.mediaInfo.setStatus(AliyunDownloadMediaInfo.Status.Prepare);
                this.owner.downloaders.put(this.mediaInfo, this.downloader);
                // The track is selected before start(), so the download uses the matched track.
                this.downloader.selectItem(trackInfo.getIndex());
                // Only the size of downloadingList is read; this handler does not add the item to
                // it.
                int concurrentCount = this.owner.downloadingList.size();
                // Start right away while within the concurrent limit, otherwise report waiting.
                if (concurrentCount <= this.owner.maxConcurrent) {
                    this.downloader.setOnProgressListener(new ProgressHandler(this.owner, this.downloader, this.mediaInfo));
                    this.downloader.setOnCompletionListener(new CompletionHandler(this.owner, this.mediaInfo));
                    this.downloader.setOnErrorListener(new ErrorHandler(this.owner, this.mediaInfo));
                    this.downloader.start();
                    if (this.owner.mInternalListener != null) {
                        this.owner.mInternalListener.onStart(this.mediaInfo);
                    }
                } else if (this.owner.mInternalListener != null) {
                    this.owner.mInternalListener.onWait(this.mediaInfo);
                }
            }
        }
    }
}
