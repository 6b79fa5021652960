/*
 * One type serves both a single download and a chapter header that holds others in lists.
 * DatabaseManager keeps only the text and number fields, so trackInfo, vidAuth, lists,
 * mFileHandleProgress and the expanded and checked flags are lost on reload.
 */
package com.aliyun.vodplayerview.utils.download;

import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.VidAuth;

import java.util.List;

/**
 * Stand-in for the Aliyun player-view module's AliyunDownloadMediaInfo: a plain holder of one
 * download (video, track, course and chapter it belongs to, state) or of a chapter header with
 * its lists. Equality is identity.
 */
public class AliyunDownloadMediaInfo {
    /** The order is fixed: callers switch on the ordinals. */
    public enum Status {
        /**
         * DatabaseManager stores a status by its constant's name and reads it back with valueOf,
         * so renaming a constant makes stored rows fail to load.
         */
        Idle, Prepare, Wait, Start, Stop, Complete, Error, Delete, File
    }

    private String vid;
    private String title;
    private String quality;
    private int qualityIndex;
    private String format;
    private long size;
    private int progress;
    private String savePath;
    private Status status;
    private String coverUrl;
    private long duration;
    private String course_id;
    private String course_title;
    private String course_num;
    private String chapter_id;
    private String chapter_title;
    private String video_id;
    private String video_title;
    private TrackInfo trackInfo;
    private VidAuth vidAuth;
    private List<AliyunDownloadMediaInfo> lists;
    private int mFileHandleProgress;
    private boolean isExpanded;
    private boolean checkedState;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public int getQualityIndex() {
        return qualityIndex;
    }

    public void setQualityIndex(int qualityIndex) {
        this.qualityIndex = qualityIndex;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getCourse_title() {
        return course_title;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public String getCourse_num() {
        return course_num;
    }

    public void setCourse_num(String course_num) {
        this.course_num = course_num;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChapter_title() {
        return chapter_title;
    }

    public void setChapter_title(String chapter_title) {
        this.chapter_title = chapter_title;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public TrackInfo getTrackInfo() {
        return trackInfo;
    }

    public void setTrackInfo(TrackInfo trackInfo) {
        this.trackInfo = trackInfo;
    }

    public VidAuth getVidAuth() {
        return vidAuth;
    }

    public void setVidAuth(VidAuth vidAuth) {
        this.vidAuth = vidAuth;
    }

    public List<AliyunDownloadMediaInfo> getLists() {
        return lists;
    }

    public void setLists(List<AliyunDownloadMediaInfo> lists) {
        this.lists = lists;
    }

    public int getmFileHandleProgress() {
        return mFileHandleProgress;
    }

    public void setmFileHandleProgress(int mFileHandleProgress) {
        this.mFileHandleProgress = mFileHandleProgress;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        this.isExpanded = expanded;
    }

    public boolean isCheckedState() {
        return checkedState;
    }

    public void setCheckedState(boolean checkedState) {
        this.checkedState = checkedState;
    }
}
