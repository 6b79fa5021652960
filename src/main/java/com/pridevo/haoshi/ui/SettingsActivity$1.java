/*
 * Handles every numbered row of the settings screen with one listener class and picks what to do
 * from the position the activity passed in. Positions 0 and 1 flip a mobile-data preference and
 * redraw that row's switch icon. The other positions show a toast or build a web-page intent. The
 * activity is held as Object and cast on each use, so it must be a SettingsActivity.
 */
package com.pridevo.haoshi.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.pridevo.haoshi.R;
import app.config.NetworkSettings;
import com.pridevo.haoshi.utils.ToastHelper;
import com.pridevo.haoshi.ui.download.DownloadManagerActivity;

public final class SettingsActivity$1 implements View.OnClickListener {
    public final int position;
    public final Object activity;

    public SettingsActivity$1(int position, Object activity) {
      this.position = position;
       this.activity = activity;
    }

   @Override
   public final void onClick(View it) {
      Intent intent;
        // Positions 0 to 7 match the rows wired in SettingsActivity.initView. Any other position
        // reaches the default branch and throws a NullPointerException.
        switch (this.position) {

          case 0:
              // Writes the negation of the current value, then reads it back to pick the icon. For
              // example, a stored true becomes false and the row shows switchOffIcon.
              NetworkSettings.getConfigStore().encode("playMobileData", !NetworkSettings.isPlayOnMobileData());
            TextView playView = (TextView) ((SettingsActivity)this.activity).findCachedViewById(R.id.tv_can_play);
              // Uses the icon fields that initData loads, so those must be set before this row can
              // be clicked.
              Drawable playIcon = NetworkSettings.isPlayOnMobileData() ? ((SettingsActivity)this.activity).switchOnIcon : ((SettingsActivity)this.activity).switchOffIcon;
              playView.setCompoundDrawablesWithIntrinsicBounds(null, null, playIcon, null);
            return;
          case 1:
              // The same toggle for the download preference, stored under its own key.
              NetworkSettings.getConfigStore().encode("downloadmobiledata", !NetworkSettings.isDownloadMobileData());
              TextView downloadView = (TextView) ((SettingsActivity)this.activity).findCachedViewById(R.id.tv_can_download);
              Drawable downloadIcon = NetworkSettings.isDownloadMobileData() ? ((SettingsActivity)this.activity).switchOnIcon : ((SettingsActivity)this.activity).switchOffIcon;
              downloadView.setCompoundDrawablesWithIntrinsicBounds(null, null, downloadIcon, null);
              return;

        case 2:
            // The push row only shows an in-development notice and leaves its stored flag
            // unchanged.
            ToastHelper.toast((SettingsActivity)this.activity, "此功能正在开发中...");
            return;
        case 3:
            ((SettingsActivity)this.activity).startActivity(new Intent((SettingsActivity)this.activity, DownloadManagerActivity.class));
            return;
        case 4:
               // The agreement and privacy rows open WebActivity with a title extra and an address
               // extra.
               intent = new Intent((SettingsActivity)this.activity, WebActivity.class);
            intent.putExtra("title", "好识用户使用协议");
              intent.putExtra("url", "https://www.company.example/user/register?menu=no");
            ((SettingsActivity)this.activity).startActivity(intent);
             return;
         case 5:
             intent = new Intent((SettingsActivity)this.activity, WebActivity.class);
            intent.putExtra("title", "好识用户使用协议");
            intent.putExtra("url", "https://www.company.example/user/privacy?menu=no");
         ((SettingsActivity)this.activity).startActivity(intent);
           return;
       case 6:
        intent = new Intent((SettingsActivity)this.activity, WebActivity.class);
            intent.putExtra("title", "好识用户使用协议");
            intent.putExtra("url", "");
            return;
        case 7:
            // Only the about page sets the loadJs extra to true.
            intent = new Intent((SettingsActivity)this.activity, WebActivity.class);
            intent.putExtra("title", "关于我们");
            intent.putExtra("url", "https://www.company.example/user/contact");
            intent.putExtra("loadJs", true);
            ((SettingsActivity)this.activity).startActivity(intent);
            return;
        default:
            throw null;
    }
    }
}
