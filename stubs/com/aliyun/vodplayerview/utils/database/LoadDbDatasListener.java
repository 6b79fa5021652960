package com.aliyun.vodplayerview.utils.database;

import com.aliyun.vodplayerview.utils.download.AliyunDownloadMediaInfo;

import java.util.List;

/**
 * Stand-in for the Aliyun player-view module's listener for the stored download rows.
 */
public interface LoadDbDatasListener {
    void onLoadSuccess(List<AliyunDownloadMediaInfo> list);
}
