package com.aliyun.downloader;

import android.content.Context;

import com.aliyun.player.nativeclass.TrackInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Aliyun downloader SDK's AliDownloaderFactory: creates downloaders and deletes
 * their files. The tracks a downloader reports on prepare are the ones configured here (setTracks);
 * by default four small mp4 VOD tracks, FD, LD, SD and HD.
 */
public class AliDownloaderFactory {
    /** deleteFile: done, or nothing to delete. */
    public static final int DELETE_OK = 0;
    /** deleteFile: save dir or vid missing. */
    public static final int DELETE_BAD_ARGS = 11;
    /** deleteFile: the file is there but could not be removed. */
    public static final int DELETE_FAILED = 12;

    private static final List<TrackInfo> tracks = new ArrayList<>(Arrays.asList(
            new TrackInfo(0, TrackInfo.Type.TYPE_VOD, "FD", "mp4", 16 * 1024),
            new TrackInfo(1, TrackInfo.Type.TYPE_VOD, "LD", "mp4", 32 * 1024),
            new TrackInfo(2, TrackInfo.Type.TYPE_VOD, "SD", "mp4", 64 * 1024),
            new TrackInfo(3, TrackInfo.Type.TYPE_VOD, "HD", "mp4", 128 * 1024)));
    private static int durationMs = 60 * 1000;

    public static AliMediaDownloader create(Context context) {
        return new AliMediaDownloader();
    }

    public static synchronized List<TrackInfo> getTracks() {
        return new ArrayList<>(tracks);
    }

    public static synchronized void setTracks(List<TrackInfo> list) {
        tracks.clear();
        tracks.addAll(list);
    }

    public static int getDurationMs() {
        return durationMs;
    }

    public static void setDurationMs(int duration) {
        durationMs = duration;
    }

    /**
     * Removes the file a downloader wrote for this vid, format and track index in saveDir.
     */
    public static int deleteFile(String saveDir, String vid, String format, int index) {
        if (saveDir == null || vid == null || vid.length() == 0) {
            return DELETE_BAD_ARGS;
        }
        File file = fileOf(saveDir, vid, format, index);
        if (file.exists() && !file.delete()) {
            return DELETE_FAILED;
        }
        return DELETE_OK;
    }

    static File fileOf(String saveDir, String vid, String format, int index) {
        return new File(saveDir, vid + "_" + index + "." + format);
    }
}
