/*
 * Receives the downloader's prepared media and builds one AliyunDownloadMediaInfo for each VOD
 * track. Each item takes the track's quality, index, format and size, the media's title, cover and
 * duration, and the course, video and chapter labels given at construction. All items share the
 * same VidAuth and start in Prepare status, expanded. They are appended to the caller's
 * preparedInfos, and when that list is not empty the whole of it goes to the queue's internal
 * listener, which forwards it without storing it.
 */
package com.app.main.download;

import com.aliyun.downloader.AliMediaDownloader;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.VidAuth;
import com.aliyun.vodplayerview.utils.download.AliyunDownloadMediaInfo;

import java.util.List;

import app.course.download.DownloadQueueManager;

/**
 * The prepare step of a new download: turns each VOD track of the prepared media into a download
 * item of the course and reports them through the queue's onPrepared.
 */
public final class DownloadPreparedListener implements AliMediaDownloader.OnPreparedListener {
    public final DownloadQueueManager manager;
    public final VidAuth vidAuth;
    public final String courseId;
    public final String courseTitle;
    public final String videoId;
    public final String videoTitle;
    public final String courseNum;
    public final String chapterId;
    public final String chapterTitle;
    /**
     * The caller's list is only appended to, never cleared here, so anything already in it is
     * reported again with the new items.
     */
    public final List<AliyunDownloadMediaInfo> preparedInfos;

    public DownloadPreparedListener(DownloadQueueManager manager, VidAuth vidAuth, String courseId, String courseTitle,
                                    String videoId, String videoTitle, String courseNum, String chapterId,
                                    String chapterTitle, List<AliyunDownloadMediaInfo> preparedInfos) {
        this.manager = manager;
        this.vidAuth = vidAuth;
        this.courseId = courseId;
        this.courseTitle = courseTitle;
        this.videoId = videoId;
        this.videoTitle = videoTitle;
        this.courseNum = courseNum;
        this.chapterId = chapterId;
        this.chapterTitle = chapterTitle;
        this.preparedInfos = preparedInfos;
    }

    @Override
    public void onPrepared(MediaInfo mediaInfo) {
        for (TrackInfo trackInfo : mediaInfo.getTrackInfos()) {
            // Media with no VOD track adds nothing, and the check below then skips onPrepared.
            if (trackInfo.getType() != TrackInfo.Type.TYPE_VOD) {
                continue;
            }
            AliyunDownloadMediaInfo info = new AliyunDownloadMediaInfo();
            info.setVid(this.vidAuth.getVid());
            info.setVidAuth(this.vidAuth);
            info.setQuality(trackInfo.getVodDefinition());
            info.setQualityIndex(trackInfo.getIndex());
            info.setFormat(trackInfo.getVodFormat());
            info.setSize(trackInfo.getVodFileSize());
            info.setTrackInfo(trackInfo);
            info.setTitle(mediaInfo.getTitle());
            info.setCoverUrl(mediaInfo.getCoverUrl());
            // Integer division drops the remainder, so 125500 becomes 125.
            info.setDuration(mediaInfo.getDuration() / 1000);
            info.setCourse_id(this.courseId);
            info.setCourse_title(this.courseTitle);
            info.setCourse_num(this.courseNum);
            info.setVideo_id(this.videoId);
            info.setVideo_title(this.videoTitle);
            info.setChapter_id(this.chapterId);
            info.setChapter_title(this.chapterTitle);
            info.setExpanded(true);
            info.setStatus(AliyunDownloadMediaInfo.Status.Prepare);
            this.preparedInfos.add(info);
        }
        if (!this.preparedInfos.isEmpty()) {
            this.manager.mInternalListener.onPrepared(this.preparedInfos);
        }
    }
}
