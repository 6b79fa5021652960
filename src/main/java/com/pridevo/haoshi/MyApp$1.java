/*
 * Supplies the default pull-to-refresh header for SmartRefreshLayout: a classic-style header with
 * a title text size of 20. MyApp registers the shared INSTANCE in its constructor, so layouts that
 * set no header of their own use this one.
 */
package com.pridevo.haoshi;

import android.content.Context;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

public final class MyApp$1 implements DefaultRefreshHeaderCreator {
    public static final MyApp$1 INSTANCE = new MyApp$1();

    @Override
    public final RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        ClassicsHeader header = new ClassicsHeader(context);
        header.setTextSizeTitle(20.0F);
        return header;
    }
}
