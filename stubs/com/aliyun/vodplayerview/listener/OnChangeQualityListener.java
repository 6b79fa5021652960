package com.aliyun.vodplayerview.listener;

/**
 * Stand-in for the Aliyun player-view module's quality-change listener.
 */
public interface OnChangeQualityListener {
    void onChangeQualitySuccess(String finalQuality);

    void onChangeQualityFail(int code, String msg);
}
