/*
 * Marks the app-wide Glide module that Glide's annotation processing picks up.
 */
package com.pridevo.commonlib.glide4;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}
