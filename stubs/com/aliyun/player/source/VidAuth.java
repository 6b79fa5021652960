package com.aliyun.player.source;

/**
 * Stand-in for the Aliyun player SDK's VidAuth source: a plain holder of a video id and its play
 * auth.
 */
public class VidAuth {
    private String vid;
    private String playAuth;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }
}
