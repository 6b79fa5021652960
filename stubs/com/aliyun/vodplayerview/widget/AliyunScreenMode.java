package com.aliyun.vodplayerview.widget;

/**
 * Stand-in for the Aliyun player-view module's screen mode: small (in the layout) or full screen.
 */
public enum AliyunScreenMode {
    Small, Full
}
