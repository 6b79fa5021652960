/*
 * Shows the splash layout for one second, then opens the login screen when no token is stored and
 * the main screen otherwise. The splash closes in both cases, so pressing back does not return to
 * it.
 */
package com.pridevo.haoshi.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import app.ui.course.LoginAwareActivity;
import com.pridevo.haoshi.R;
import com.pridevo.haoshi.ui.login.LoginActivity;
import com.pridevo.haoshi.ui.main.MainActivity;
import com.tencent.mmkv.MMKV;

public final class SplashActivity extends LoginAwareActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                // Left with back before the second passed: no screen opens.
                if (SplashActivity.this.isFinishing()) {
                    return;
                }
                Activity activity;
                Intent intent;
                // A missing token key decodes to the empty default, so a first launch goes to
                // login.
                if (TextUtils.isEmpty(MMKV.mmkvWithID("token").decodeString("token", ""))) {
                    activity = SplashActivity.this;
                    intent = new Intent(SplashActivity.this, LoginActivity.class);
                    activity.startActivity(intent);
                    SplashActivity.this.finish();

                } else {
                    activity = SplashActivity.this;
                    intent = new Intent(SplashActivity.this, MainActivity.class);
                    activity.startActivity(intent);
                    SplashActivity.this.finish();

                }
            }
        }, 1000L);

    }
}
