package com.aliyun.vodplayerview.view.more;

/**
 * Stand-in for the Aliyun player-view module's AliyunShowMoreValue: the speed and volume the
 * more-view opens with.
 */
public class AliyunShowMoreValue {
    private float speed = 1.0f;
    private int volume;

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
