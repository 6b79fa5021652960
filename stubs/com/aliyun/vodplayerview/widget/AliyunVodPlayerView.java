/*
 * Holds at most one source at a time: setAuthInfo clears the local source, setLocalSource clears
 * the vid auth, and each replaces currentMediaInfo. The playing flag is the only playback state;
 * prepared, onResume, onStop and onDestroy change it, and only onDestroy reports onStop, and then
 * only when it was playing.
 */
package com.aliyun.vodplayerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.vodplayerview.listener.OnChangeQualityListener;
import com.aliyun.vodplayerview.view.more.SpeedValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Aliyun player-view module's AliyunVodPlayerView, a renderer: it draws nothing
 * and plays nothing. It keeps what it is given (source, speed, volume, brightness, screen mode,
 * theme, autoplay, danmaku) and calls the listeners it is handed: a new source is prepared at once
 * (prepared listener, then, with autoplay, first frame), a screen mode change calls the
 * orientation listener. The listeners are readable through getters, so the events a real player
 * raises by itself (auth expired, error, completion, clicks) can be fired through them.
 */
public class AliyunVodPlayerView extends FrameLayout {
    public enum Theme {
        Blue, Green, Orange, Red
    }

    public enum PlayViewType {
        Download, ScreenCast
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnFirstFrameStartListener {
        void onFirstFrameStart();
    }

    public interface OnStoppedListener {
        void onStop();
    }

    public interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    public interface OnTimeExpiredErrorListener {
        void onTimeExpiredError();
    }

    public interface OnShowMoreClickListener {
        void showMore();
    }

    public interface OnPlayStateBtnClickListener {
        void onPlayBtnClick(int playerState);
    }

    public interface OnSeekStartListener {
        void onSeekStart(int position);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    public interface OnScreenBrightnessListener {
        void onScreenBrightness(int brightness);
    }

    public interface OnSeiDataListener {
        void onSeiData(int type, byte[] data);
    }

    public interface OnPlayerViewClickListener {
        void onClick(AliyunScreenMode screenMode, PlayViewType viewType);
    }

    public interface OnOrientationChangeListener {
        void orientationChange(boolean fromPort, AliyunScreenMode currentMode);
    }

    public interface NetConnectedListener {
        void onReNetConnected(boolean isReconnect);

        void onNetUnConnected();
    }

    private VidAuth vidAuth;
    private UrlSource localSource;
    private MediaInfo currentMediaInfo;
    private final List<String> danmakuTexts = new ArrayList<>();
    private Theme theme;
    private boolean autoPlay;
    private boolean playing;
    private boolean fullScreenLocked;
    private float currentSpeed = SpeedValue.One.getValue();
    private float currentVolume = 1.0f;
    private int screenBrightness;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    private String playingCacheDir;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnFirstFrameStartListener onFirstFrameStartListener;
    private OnStoppedListener onStoppedListener;
    private OnErrorListener onErrorListener;
    private OnTimeExpiredErrorListener onTimeExpiredErrorListener;
    private OnShowMoreClickListener onShowMoreClickListener;
    private OnPlayStateBtnClickListener onPlayStateBtnClickListener;
    private OnSeekStartListener onSeekStartListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnScreenBrightnessListener onScreenBrightnessListener;
    private OnSeiDataListener seiDataListener;
    private OnPlayerViewClickListener mOnPlayerViewClickListener;
    private OnOrientationChangeListener orientationChangeListener;
    private NetConnectedListener netConnectedListener;
    private OnChangeQualityListener onChangeQualityListener;

    public AliyunVodPlayerView(Context context) {
        super(context);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAuthInfo(VidAuth vidAuth) {
        this.vidAuth = vidAuth;
        this.localSource = null;
        // Unlike the real SDK, which fetches the media and reports its title, duration and tracks,
        // this gives only the vid, duration 0 and no tracks, all inside this call.
        prepared(new MediaInfo(vidAuth.getVid(), null, null, 0, null));
    }

    public void setLocalSource(UrlSource source) {
        this.localSource = source;
        this.vidAuth = null;
        // Same as setAuthInfo but keyed by title; videoId is null here, so getVideoId gives null
        // for a local source.
        prepared(new MediaInfo(null, source.getTitle(), null, 0, null));
    }

    private void prepared(MediaInfo mediaInfo) {
        currentMediaInfo = mediaInfo;
        playing = false;
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared();
        }
        if (autoPlay) {
            playing = true;
            if (onFirstFrameStartListener != null) {
                onFirstFrameStartListener.onFirstFrameStart();
            }
        }
    }

    public VidAuth getVidAuth() {
        return vidAuth;
    }

    public UrlSource getLocalSource() {
        return localSource;
    }

    public MediaInfo getCurrentMediaInfo() {
        return currentMediaInfo;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
        // maxDuration and maxSize are ignored here, while the real view passes them on as the
        // cache limits.
        this.playingCacheDir = enable ? saveDir : null;
    }

    public String getPlayingCacheDir() {
        return playingCacheDir;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    public Theme getTheme() {
        return theme;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void addDanmaku(String text) {
        danmakuTexts.add(text);
    }

    public List<String> getDanmakuTexts() {
        return danmakuTexts;
    }

    public void changeSpeed(SpeedValue speed) {
        this.currentSpeed = speed.getValue();
    }

    public float getCurrentSpeed() {
        return currentSpeed;
    }

    /**
     * Volume on a 0-1 scale.
     */
    public void setCurrentVolume(float volume) {
        this.currentVolume = volume;
    }

    public float getCurrentVolume() {
        return currentVolume;
    }

    /**
     * Brightness on a 0-255 scale.
     */
    public void setScreenBrightness(int brightness) {
        this.screenBrightness = brightness;
    }

    public int getScreenBrightness() {
        return screenBrightness;
    }

    /**
     * isReverse is ignored here, while the real view uses it for reverse landscape. fromPort is
     * true only when leaving Small; Small to Full gives (true, Full), and setting the current mode
     * again calls nothing.
     */
    public void changeScreenMode(AliyunScreenMode mode, boolean isReverse) {
        AliyunScreenMode from = screenMode;
        screenMode = mode;
        if (from != mode && orientationChangeListener != null) {
            orientationChangeListener.orientationChange(from == AliyunScreenMode.Small, mode);
        }
    }

    public AliyunScreenMode getScreenMode() {
        return screenMode;
    }

    public void lockScreen(boolean locked) {
        this.fullScreenLocked = locked;
    }

    public boolean isFullScreenLocked() {
        return fullScreenLocked;
    }

    public void disableNativeLog() {
        // the stand-in keeps no native log
    }

    /**
     * Back in full screen returns to small mode and consumes the key (false); a locked screen
     * consumes it too. Otherwise true: the key is left to the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && screenMode == AliyunScreenMode.Full) {
            if (!fullScreenLocked) {
                changeScreenMode(AliyunScreenMode.Small, false);
            }
            return false;
        }
        return true;
    }

    public void onResume() {
        // Only the flag changes; without autoplay, or after onDestroy cleared the media, playing
        // stays false.
        if (autoPlay && currentMediaInfo != null) {
            playing = true;
        }
    }

    public void onStop() {
        playing = false;
    }

    /**
     * Clearing the media keeps a later onResume stopped until a new source is set.
     */
    public void onDestroy() {
        boolean wasPlaying = playing;
        playing = false;
        currentMediaInfo = null;
        if (wasPlaying && onStoppedListener != null) {
            onStoppedListener.onStop();
        }
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public OnPreparedListener getOnPreparedListener() {
        return onPreparedListener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public OnCompletionListener getOnCompletionListener() {
        return onCompletionListener;
    }

    public void setOnFirstFrameStartListener(OnFirstFrameStartListener listener) {
        this.onFirstFrameStartListener = listener;
    }

    public OnFirstFrameStartListener getOnFirstFrameStartListener() {
        return onFirstFrameStartListener;
    }

    public void setOnStoppedListener(OnStoppedListener listener) {
        this.onStoppedListener = listener;
    }

    public OnStoppedListener getOnStoppedListener() {
        return onStoppedListener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public OnErrorListener getOnErrorListener() {
        return onErrorListener;
    }

    public void setOnTimeExpiredErrorListener(OnTimeExpiredErrorListener listener) {
        this.onTimeExpiredErrorListener = listener;
    }

    public OnTimeExpiredErrorListener getOnTimeExpiredErrorListener() {
        return onTimeExpiredErrorListener;
    }

    public void setOnShowMoreClickListener(OnShowMoreClickListener listener) {
        this.onShowMoreClickListener = listener;
    }

    public OnShowMoreClickListener getOnShowMoreClickListener() {
        return onShowMoreClickListener;
    }

    public void setOnPlayStateBtnClickListener(OnPlayStateBtnClickListener listener) {
        this.onPlayStateBtnClickListener = listener;
    }

    public OnPlayStateBtnClickListener getOnPlayStateBtnClickListener() {
        return onPlayStateBtnClickListener;
    }

    public void setOnSeekStartListener(OnSeekStartListener listener) {
        this.onSeekStartListener = listener;
    }

    public OnSeekStartListener getOnSeekStartListener() {
        return onSeekStartListener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        this.onSeekCompleteListener = listener;
    }

    public OnSeekCompleteListener getOnSeekCompleteListener() {
        return onSeekCompleteListener;
    }

    public void setOnScreenBrightness(OnScreenBrightnessListener listener) {
        this.onScreenBrightnessListener = listener;
    }

    public OnScreenBrightnessListener getOnScreenBrightness() {
        return onScreenBrightnessListener;
    }

    public void setSeiDataListener(OnSeiDataListener listener) {
        this.seiDataListener = listener;
    }

    public OnSeiDataListener getSeiDataListener() {
        return seiDataListener;
    }

    public void setmOnPlayerViewClickListener(OnPlayerViewClickListener listener) {
        this.mOnPlayerViewClickListener = listener;
    }

    public OnPlayerViewClickListener getmOnPlayerViewClickListener() {
        return mOnPlayerViewClickListener;
    }

    public void setOrientationChangeListener(OnOrientationChangeListener listener) {
        this.orientationChangeListener = listener;
    }

    public OnOrientationChangeListener getOrientationChangeListener() {
        return orientationChangeListener;
    }

    public void setNetConnectedListener(NetConnectedListener listener) {
        this.netConnectedListener = listener;
    }

    public NetConnectedListener getNetConnectedListener() {
        return netConnectedListener;
    }

    public void setOnChangeQualityListener(OnChangeQualityListener listener) {
        this.onChangeQualityListener = listener;
    }

    public OnChangeQualityListener getOnChangeQualityListener() {
        return onChangeQualityListener;
    }
}
