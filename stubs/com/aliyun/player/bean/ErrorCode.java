package com.aliyun.player.bean;

/**
 * Stand-in for the Aliyun player SDK's ErrorCode: the codes the app and the downloader stand-in
 * report, each with a numeric value.
 */
public enum ErrorCode {
    ERROR_UNKNOWN_ERROR(1),
    ERROR_SERVER_POP_UNKNOWN(2);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
