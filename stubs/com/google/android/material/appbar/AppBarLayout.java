package com.google.android.material.appbar;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for material's AppBarLayout (not a dependency here). SmartRefreshLayout's DesignUtil (after jetifying) references
 * AppBarLayout.OnOffsetChangedListener; ART soft-fails verification when it is missing,
 * HotSpot (Robolectric) throws NoClassDefFoundError. Not needed if material is a dependency.
 */
public class AppBarLayout extends LinearLayout {
    public AppBarLayout(Context context) {
        super(context);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {}

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
