/*
 * Supplies the default load-more footer that MyApp registers with SmartRefreshLayout: a
 * classic-style footer with a title text size of 20. The shared INSTANCE is created once and
 * reused for every layout that sets no footer.
 */
package com.pridevo.haoshi;

import android.content.Context;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;

public final class MyApp$2 implements DefaultRefreshFooterCreator {
  public static final MyApp$2 INSTANCE = new MyApp$2();

  @Override
  public final RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
    ClassicsFooter footer = new ClassicsFooter(context);
    footer.setTextSizeTitle(20.0F);
    // A finish duration of zero means no time is spent showing the footer's finished state after a
    // load ends.
    footer.setFinishDuration(0);
    return footer;
  }
}
