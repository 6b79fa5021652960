/*
 * Creates a MyAppGlideModule when constructed and hands Glide a ConnectivityMonitorFactoryImpl as
 * its request manager factory. Its registerComponents and applyOptions hooks are empty, so it adds
 * no registry entries or builder options.
 */
package com.bumptech.glide;

import android.content.Context;
import android.util.Log;

import com.pridevo.commonlib.glide4.MyAppGlideModule;

import app.glide.api.ConnectivityMonitorFactoryImpl;

public final class GeneratedAppGlideModuleImpl extends GeneratedAppModuleBase {
    public final MyAppGlideModule myAppGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        myAppGlideModule = new MyAppGlideModule();
        // The check lets the discovery message print only when the Glide tag is loggable at DEBUG.
        if (Log.isLoggable("Glide", Log.DEBUG)) {
            Log.d("Glide", "Discovered AppGlideModule from annotation: com.pridevo.commonlib.glide4.MyAppGlideModule");
        }
    }

    @Override
    public void registerComponents(final Context context, final Glide glide, final Registry registry) {
    }

    @Override
    public void applyOptions(final Context context, final GlideBuilder glideBuilder) {
    }

    /**
     * A fresh factory is returned on each call.
     */
    @Override
    ConnectivityMonitorFactoryImpl getRequestManagerFactory() {
        return new ConnectivityMonitorFactoryImpl();
    }
}
