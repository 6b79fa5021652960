package app.glide.api;

import android.content.Context;
import android.util.Log;

import com.pridevo.commonlib.glide4.MyAppGlideModule;

public final class GeneratedAppGlideModuleImpl extends GeneratedAppModuleBase {
    public final MyAppGlideModule myAppGlideModule;

    public GeneratedAppGlideModuleImpl() {
        myAppGlideModule = new MyAppGlideModule();
        // The debug message is built and written only when the Glide tag is loggable at DEBUG.
        if (Log.isLoggable("Glide", Log.DEBUG)) {
            Log.d("Glide", "Discovered AppGlideModule from annotation: com.pridevo.commonlib.glide4.MyAppGlideModule");
        }
    }

    /**
     * These overrides are empty: no components are registered and no options changed here.
     */
    @Override
    public void registerComponents(final Context context, final Glide glide, final Registry registry) {
    }

    @Override
    public void configureOptions(final Context context, final GlideBuilder glideBuilder) {
    }
}
