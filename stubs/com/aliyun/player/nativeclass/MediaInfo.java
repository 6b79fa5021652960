package com.aliyun.player.nativeclass;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Aliyun player SDK's MediaInfo: what a prepared source reports (video id, title,
 * cover, duration in milliseconds and tracks).
 */
public class MediaInfo {
    private final String videoId;
    private final String title;
    private final String coverUrl;
    private final int duration;
    private final List<TrackInfo> trackInfos;

    public MediaInfo(String videoId, String title, String coverUrl, int duration, List<TrackInfo> trackInfos) {
        this.videoId = videoId;
        this.title = title;
        this.coverUrl = coverUrl;
        this.duration = duration;
        this.trackInfos = trackInfos == null ? new ArrayList<TrackInfo>() : new ArrayList<>(trackInfos);
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getDuration() {
        return duration;
    }

    public List<TrackInfo> getTrackInfos() {
        return trackInfos;
    }
}
