/*
 * Reads two boolean network preferences from the MMKV instance with ID "config"; each returns
 * false when its key has never been stored.
 */
package app.config;

import com.tencent.mmkv.MMKV;

public final class NetworkSettings {
  // 移动流量下载
  public static final boolean isDownloadMobileData() {
    return getConfigStore().decodeBool("downloadmobiledata", false);
  }

  // 移动流量播放
  public static final boolean isPlayOnMobileData() {
    return getConfigStore().decodeBool("playMobileData", false);
  }

  public static final MMKV getConfigStore() {
    MMKV mkv = MMKV.mmkvWithID("config");
    return mkv;
  }
}
