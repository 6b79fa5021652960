/*
 * Clicks and changes go to whichever listener is set at that moment, and they are dropped while
 * none is set. The speed option whose value exactly equals moreValue's speed is checked before the
 * group's listener is attached, so that first check reports nothing. The volume bar starts from
 * moreValue's volume without reporting it. The brightness bar starts at zero until setBrightness
 * is called.
 */
package com.aliyun.vodplayerview.view.more;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.pridevo.haoshi.R;

/**
 * Stand-in for the Aliyun player-view module's ShowMoreView, the player's "more" panel: download,
 * cast and barrage buttons, a speed group (R.id.rb_speed_*), a brightness bar (0-255) and a
 * volume bar (0-100), each reporting to its listener. The views carry tags (download, cast,
 * barrage, speed, brightness, volume).
 */
public class ShowMoreView extends LinearLayout {
    public interface OnDownloadButtonClickListener {
        void onDownloadClick();
    }

    public interface OnScreenCastButtonClickListener {
        void onScreenCastClick();
    }

    public interface OnBarrageButtonClickListener {
        void onBarrageClick();
    }

    public interface OnSpeedCheckedChangedListener {
        void onSpeedChanged(RadioGroup group, int checkedId);
    }

    public interface OnLightSeekChangeListener {
        void onStart(SeekBar seekBar);

        void onProgress(SeekBar seekBar, int progress, boolean fromUser);

        void onStop(SeekBar seekBar);
    }

    public interface OnVoiceSeekChangeListener {
        void onStart(SeekBar seekBar);

        void onProgress(SeekBar seekBar, int progress, boolean fromUser);

        void onStop(SeekBar seekBar);
    }

    private final SeekBar brightnessBar;
    private final SeekBar volumeBar;
    private OnDownloadButtonClickListener downloadListener;
    private OnScreenCastButtonClickListener screenCastListener;
    private OnBarrageButtonClickListener barrageListener;
    private OnSpeedCheckedChangedListener speedListener;
    private OnLightSeekChangeListener lightListener;
    private OnVoiceSeekChangeListener voiceListener;

    public ShowMoreView(Context context, AliyunShowMoreValue moreValue) {
        super(context);
        setOrientation(VERTICAL);
        addButton("下载", "download").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadListener != null) {
                    downloadListener.onDownloadClick();
                }
            }
        });
        addButton("投屏", "cast").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (screenCastListener != null) {
                    screenCastListener.onScreenCastClick();
                }
            }
        });
        addButton("弹幕", "barrage").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (barrageListener != null) {
                    barrageListener.onBarrageClick();
                }
            }
        });

        RadioGroup speedGroup = new RadioGroup(context);
        speedGroup.setOrientation(HORIZONTAL);
        speedGroup.setTag("speed");
        addSpeed(speedGroup, R.id.rb_speed_normal, SpeedValue.One, moreValue);
        addSpeed(speedGroup, R.id.rb_speed_onequartern, SpeedValue.OneQuartern, moreValue);
        addSpeed(speedGroup, R.id.rb_speed_onehalf, SpeedValue.OneHalf, moreValue);
        addSpeed(speedGroup, R.id.rb_speed_twice, SpeedValue.Twice, moreValue);
        speedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (speedListener != null) {
                    speedListener.onSpeedChanged(group, checkedId);
                }
            }
        });
        addView(speedGroup);

        brightnessBar = addSeekBar(255, "brightness");
        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (lightListener != null) {
                    lightListener.onProgress(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (lightListener != null) {
                    lightListener.onStart(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (lightListener != null) {
                    lightListener.onStop(seekBar);
                }
            }
        });
        volumeBar = addSeekBar(100, "volume");
        volumeBar.setProgress(moreValue.getVolume());
        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (voiceListener != null) {
                    voiceListener.onProgress(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (voiceListener != null) {
                    voiceListener.onStart(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (voiceListener != null) {
                    voiceListener.onStop(seekBar);
                }
            }
        });
    }

    private Button addButton(String text, String tag) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTag(tag);
        addView(button);
        return button;
    }

    private void addSpeed(RadioGroup group, int id, SpeedValue speed, AliyunShowMoreValue moreValue) {
        RadioButton button = new RadioButton(getContext());
        button.setId(id);
        button.setText(speed.getValue() + "X");
        group.addView(button);
        if (speed.getValue() == moreValue.getSpeed()) {
            group.check(id);
        }
    }

    private SeekBar addSeekBar(int max, String tag) {
        SeekBar seekBar = new SeekBar(getContext());
        seekBar.setMax(max);
        seekBar.setTag(tag);
        addView(seekBar);
        return seekBar;
    }

    /**
     * Brightness on a 0-255 scale.
     */
    public void setBrightness(int brightness) {
        brightnessBar.setProgress(brightness);
    }

    /**
     * Volume on a 0-1 scale, shown as a percentage.
     */
    public void setVoiceVolume(float volume) {
        // The cast truncates, so 0.5 gives 50 and 0.999 gives 99. SeekBar clamps values outside 0
        // to 100.
        volumeBar.setProgress((int) (volume * 100));
    }

    public void setOnDownloadButtonClickListener(OnDownloadButtonClickListener listener) {
        this.downloadListener = listener;
    }

    public void setOnScreenCastButtonClickListener(OnScreenCastButtonClickListener listener) {
        this.screenCastListener = listener;
    }

    public void setOnBarrageButtonClickListener(OnBarrageButtonClickListener listener) {
        this.barrageListener = listener;
    }

    public void setOnSpeedCheckedChangedListener(OnSpeedCheckedChangedListener listener) {
        this.speedListener = listener;
    }

    public void setOnLightSeekChangeListener(OnLightSeekChangeListener listener) {
        this.lightListener = listener;
    }

    public void setOnVoiceSeekChangeListener(OnVoiceSeekChangeListener listener) {
        this.voiceListener = listener;
    }
}
