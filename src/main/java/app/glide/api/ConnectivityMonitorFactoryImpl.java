/*
 * Supplies Glide's request manager retriever with a factory that builds an ImageRequestManager
 * from the Glide instance, lifecycle, tree node and context it receives.
 */
package app.glide.api;

import android.content.Context;

import app.glide.request.ImageRequestManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.manager.RequestManagerRetriever.RequestManagerFactory;

public final class ConnectivityMonitorFactoryImpl implements RequestManagerFactory {

    @Override
    public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        // Nothing is cached here, so every call returns a new manager.
        return new ImageRequestManager(glide, lifecycle, treeNode, context);
    }
}
