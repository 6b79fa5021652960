/*
 * Unlike the SDK's downloader, which fetches media information and files from the cloud, this stub
 * makes no network request. prepare builds the media info from the tracks set on
 * AliDownloaderFactory. start then reports progress in timed steps of 25 and writes a zero-filled
 * file of the selected track's size into the save dir.
 */
package com.aliyun.downloader;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.VidAuth;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the Aliyun downloader SDK's AliMediaDownloader, a device: prepare reports the
 * tracks configured on AliDownloaderFactory, start writes the selected track's file into the save
 * dir while reporting progress in steps of 25, then completion. Every report is posted to the main
 * thread.
 */
public class AliMediaDownloader {
    public interface OnPreparedListener {
        void onPrepared(MediaInfo mediaInfo);
    }

    public interface OnProgressListener {
        void onDownloadingProgress(int progress);

        void onProcessingProgress(int progress);
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    private static final int STEP = 25;
    /** A device takes time: each quarter of a download is reported after this many milliseconds. */
    private static final long STEP_MILLIS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            advance();
        }
    };
    private OnPreparedListener preparedListener;
    private OnProgressListener progressListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private String saveDir;
    private MediaInfo mediaInfo;
    private TrackInfo selected;
    private String filePath;
    private int progress;
    private boolean running;

    AliMediaDownloader() {
    }

    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }

    public void enableLog(boolean enable) {
        // the stand-in keeps no native log
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.errorListener = listener;
    }

    public void prepare(final VidAuth vidAuth) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (vidAuth == null || TextUtils.isEmpty(vidAuth.getVid()) || TextUtils.isEmpty(vidAuth.getPlayAuth())) {
                    reportError("vid or play auth is empty");
                    return;
                }
                mediaInfo = new MediaInfo(vidAuth.getVid(), vidAuth.getVid(), null,
                        AliDownloaderFactory.getDurationMs(), AliDownloaderFactory.getTracks());
                if (preparedListener != null) {
                    preparedListener.onPrepared(mediaInfo);
                }
            }
        });
    }

    public void selectItem(int index) {
        selected = null;
        if (mediaInfo != null) {
            for (TrackInfo trackInfo : mediaInfo.getTrackInfos()) {
                if (trackInfo.getIndex() == index) {
                    selected = trackInfo;
                }
            }
        }
    }

    public void start() {
        if (running) {
            return;
        }
        if (selected == null || saveDir == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    reportError(selected == null ? "no track selected" : "no save dir");
                }
            });
            return;
        }
        filePath = AliDownloaderFactory.fileOf(saveDir, mediaInfo.getVideoId(), selected.getVodFormat(), selected.getIndex()).getAbsolutePath();
        if (progress >= 100) {
            progress = 0;
        }
        running = true;
        handler.postDelayed(step, STEP_MILLIS);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(step);
    }

    public void release() {
        stop();
        preparedListener = null;
        progressListener = null;
        completionListener = null;
        errorListener = null;
    }

    public String getFilePath() {
        return filePath;
    }

    private void advance() {
        if (!running) {
            return;
        }
        progress = Math.min(100, progress + STEP);
        if (progress < 100) {
            if (progressListener != null) {
                progressListener.onDownloadingProgress(progress);
            }
            handler.postDelayed(step, STEP_MILLIS);
            return;
        }
        running = false;
        try {
            writeFile();
        } catch (IOException e) {
            progress = 0;
            reportError(e.getMessage());
            return;
        }
        if (progressListener != null) {
            progressListener.onDownloadingProgress(progress);
        }
        if (completionListener != null) {
            completionListener.onCompletion();
        }
    }

    private void writeFile() throws IOException {
        File file = new File(filePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] block = new byte[4096];
            for (long left = selected.getVodFileSize(); left > 0; left -= block.length) {
                out.write(block, 0, (int) Math.min(left, block.length));
            }
        } finally {
            out.close();
        }
    }

    private void reportError(String msg) {
        if (errorListener != null) {
            errorListener.onError(new ErrorInfo(ErrorCode.ERROR_UNKNOWN_ERROR, msg));
        }
    }
}
