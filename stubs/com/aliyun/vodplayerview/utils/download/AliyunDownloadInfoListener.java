/*
 * Per-item download events, except onPrepared, given a list, and onDeleteAll, given nothing.
 */
package com.aliyun.vodplayerview.utils.download;

import com.aliyun.player.bean.ErrorCode;

import java.util.List;

/**
 * Stand-in for the Aliyun player-view module's download listener: the events of a download queue.
 */
public interface AliyunDownloadInfoListener {
    void onPrepared(List<? extends AliyunDownloadMediaInfo> infos);

    void onAdd(AliyunDownloadMediaInfo info);

    void onStart(AliyunDownloadMediaInfo info);

    void onProgress(AliyunDownloadMediaInfo info, int progress);

    void onStop(AliyunDownloadMediaInfo info);

    void onCompletion(AliyunDownloadMediaInfo info);

    void onError(AliyunDownloadMediaInfo info, ErrorCode code, String msg, String requestId);

    void onWait(AliyunDownloadMediaInfo info);

    void onDelete(AliyunDownloadMediaInfo info);

    void onDeleteAll();

    void onFileProgress(AliyunDownloadMediaInfo info);
}
