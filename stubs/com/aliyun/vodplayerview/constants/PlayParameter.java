package com.aliyun.vodplayerview.constants;

/**
 * Stand-in for the Aliyun player-view module's PlayParameter: the current play source, kept in
 * static fields that the app reads and writes.
 */
public class PlayParameter {
    public static String PLAY_PARAM_TYPE = "";
    public static String PLAY_PARAM_VID = "";
    public static String PLAY_PARAM_AUTH = "";
    public static String PLAY_PARAM_URL = "";
    public static String PLAY_PARAM_REGION = "";
    public static String PLAY_PARAM_AK_ID = "";
    public static String PLAY_PARAM_AK_SECRE = "";
    public static String PLAY_PARAM_SCU_TOKEN = "";
}
