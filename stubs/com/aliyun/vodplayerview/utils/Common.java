/*
 * The copy walks the asset tree depth first and treats any path that lists children as a folder. A
 * missing or empty asset folder, or unavailable external storage, reaches onFailed with the
 * exception's message. A result that arrives after onDestroy is dropped, and so is one that
 * arrives before any callback is set.
 */
package com.aliyun.vodplayerview.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the Aliyun player-view module's Common: copies an asset folder to
 * getExternalFilesDir(null)/sdDirName on a background thread and reports the result on the main
 * thread to the callback set by then. Each getInstance call gives its own copier, so two copies
 * running at once (the app's start and the play screen) do not share a callback.
 */
public class Common {
    public interface FileOperateCallback {
        void onSuccess();

        void onFailed(String error);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile FileOperateCallback callback;
    private volatile boolean destroyed;

    private Common(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Common getInstance(Context context) {
        return new Common(context);
    }

    public Common copyAssetsToSD(final String assetDir, final String sdDirName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    File root = context.getExternalFilesDir(null);
                    if (root == null) {
                        throw new IOException("external storage unavailable");
                    }
                    copy(context.getAssets(), assetDir, new File(root, sdDirName));
                } catch (IOException e) {
                    error = String.valueOf(e.getMessage());
                }
                final String result = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        FileOperateCallback cb = callback;
                        if (destroyed || cb == null) {
                            return;
                        }
                        if (result == null) {
                            cb.onSuccess();
                        } else {
                            cb.onFailed(result);
                        }
                    }
                });
            }
        }).start();
        return this;
    }

    public void setFileOperateCallback(FileOperateCallback callback) {
        this.callback = callback;
    }

    public void onDestroy() {
        destroyed = true;
        callback = null;
    }

    private static void copy(AssetManager assets, String assetPath, File target) throws IOException {
        String[] names = assets.list(assetPath);
        if (names == null || names.length == 0) {
            throw new IOException("no assets in " + assetPath);
        }
        if (!target.isDirectory() && !target.mkdirs()) {
            throw new IOException("cannot create " + target);
        }
        for (String name : names) {
            String child = assetPath + "/" + name;
            String[] grandChildren = assets.list(child);
            if (grandChildren != null && grandChildren.length > 0) {
                copy(assets, child, new File(target, name));
                continue;
            }
            InputStream in = assets.open(child);
            OutputStream out = new FileOutputStream(new File(target, name));
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
        }
    }
}
