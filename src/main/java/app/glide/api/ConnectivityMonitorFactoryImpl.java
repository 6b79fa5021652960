package app.glide.api;

import android.content.Context;

import app.glide.request.ImageRequestManager;
import app.glide.api.manager.Lifecycle;
import app.glide.api.manager.RequestManagerTreeNode;
import app.glide.api.manager.RequestManagerProvider.RequestManagerFactory;

public final class ConnectivityMonitorFactoryImpl implements RequestManagerFactory {

    @Override
    public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        // Each call builds a new ImageRequestManager from the four arguments unchanged; nothing is
        // cached between calls.
        return new ImageRequestManager(glide, lifecycle, treeNode, context);
    }
}
