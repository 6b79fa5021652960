package com.aliyun.vodplayerview.view.choice;

import android.app.Dialog;
import android.content.Context;

import com.aliyun.vodplayerview.widget.AliyunScreenMode;

/**
 * Stand-in for the Aliyun player-view module's AlivcShowMoreDialog: a plain dialog that holds the
 * more-view and the screen mode it was opened in.
 */
public class AlivcShowMoreDialog extends Dialog {
    private final AliyunScreenMode screenMode;

    public AlivcShowMoreDialog(Context context, AliyunScreenMode screenMode) {
        super(context);
        this.screenMode = screenMode;
    }

    public AliyunScreenMode getScreenMode() {
        return screenMode;
    }
}
