/*
 * Builds the settings screen. initData sets the title, loads the on and off switch drawables and
 * shows the stored state of each switch row. initView gives every row its click handler. The
 * toggle and navigation rows share the position-based listener in SettingsActivity$1, which reads
 * this activity's icon fields and its findCachedViewById. The logout row asks for confirmation in
 * a dialog first. Views are found through a cache keyed by id that is built on first use.
 */
package com.pridevo.haoshi.ui;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.ui.course.LoginAwareActivity;
import app.config.NetworkSettings;
import com.pridevo.haoshi.R;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;

public final class SettingsActivity extends LoginAwareActivity {
  public Drawable switchOffIcon;
  public Drawable switchOnIcon;
  public HashMap viewCache;

  @Override
  public void initData() {
    TextView textView = (TextView) this.findCachedViewById(R.id.tv_title);
    textView.setText("设置");
    // Both icon fields must be set before any toggle click, because the listener chooses between
    // them.
    this.switchOffIcon = ContextCompat.getDrawable(this, R.drawable.ic_switch_close);
    this.switchOnIcon = this.getDrawable(R.drawable.ic_switch_open);
    textView = (TextView) this.findCachedViewById(R.id.tv_can_play);
    Drawable drawable = NetworkSettings.isPlayOnMobileData() ? this.switchOnIcon : this.switchOffIcon;
    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    textView = (TextView) this.findCachedViewById(R.id.tv_can_download);
    drawable = NetworkSettings.isDownloadMobileData() ? this.switchOnIcon : this.switchOffIcon;
    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    textView = (TextView) this.findCachedViewById(R.id.tv_can_push);
    MMKV configStore = MMKV.mmkvWithID("config");
    // Push state is read from the config store and counts as off when the key is absent.
    drawable = configStore.decodeBool("canpush", false) ? this.switchOnIcon : this.switchOffIcon;
    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
  }

  @Override
  public void initView() {
    // Each number selects a branch of the shared listener, so adding or moving a row means
    // changing the matching case there.
    this.findCachedViewById(R.id.tv_can_play).setOnClickListener(new SettingsActivity$1(0, this));
    this.findCachedViewById(R.id.tv_can_download).setOnClickListener(new SettingsActivity$1(1, this));
    this.findCachedViewById(R.id.tv_can_push).setOnClickListener(new SettingsActivity$1(2, this));
    this.findCachedViewById(R.id.tv_download).setOnClickListener(new SettingsActivity$1(3, this));
    this.findCachedViewById(R.id.tv_user_license).setOnClickListener(new SettingsActivity$1(4, this));
    this.findCachedViewById(R.id.tv_user_privacy).setOnClickListener(new SettingsActivity$1(5, this));
    this.findCachedViewById(R.id.tv_copyright).setOnClickListener(new SettingsActivity$1(6, this));
    this.findCachedViewById(R.id.tv_about).setOnClickListener(new SettingsActivity$1(7, this));
    this.findCachedViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
        builder.setTitle("提示");
        builder.setMessage("确定退出登录?");
        // A null listener on cancel just lets the dialog close.
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
          @Override
          public final void onClick(DialogInterface dialog, int which) {
            // Logout runs only after the user confirms.
            SettingsActivity.this.goToLogin();
          }
        });
        builder.create().show();
      }
    });
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_settings;
  }

  public View findCachedViewById(int id) {
    // Created on the first lookup rather than at construction.
    if (this.viewCache == null) {
        this.viewCache = new HashMap();
    }

   // The int id is boxed as the key. A view that is not found is stored as null, and because a
   // null entry reads as a miss, it is looked up again next time.
   View view = (View)this.viewCache.get(id);
    if (view == null) {
      view = this.findViewById(id);
      this.viewCache.put(id, view);
   }

   return view;
 }
}
