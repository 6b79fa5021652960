package com.aliyun.private_service;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the Aliyun SDK's PrivateService, which loads the download service's encrypted
 * file. Here it only records the path and whether that file is there; no key or licence is made or
 * checked.
 */
public class PrivateService {
    private static String path;
    private static boolean initialized;

    public static void initService(Context context, String filePath) {
        path = filePath;
        initialized = filePath != null && new File(filePath).isFile();
    }

    public static String getPath() {
        return path;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
