/*
 * Receives the downloads loaded from the database and turns them into one list entry per course
 * for DownloadManagerActivity. The first download of each course stands for that course in
 * mediaInfos. The adapter gets a map from each course id to the number of downloads in that
 * course. In every case the adapter is told to redraw and the activity refreshes its view.
 */
package app.download.ui;

import com.aliyun.vodplayerview.utils.database.LoadDbDatasListener;
import com.aliyun.vodplayerview.utils.download.AliyunDownloadMediaInfo;
import com.pridevo.haoshi.ui.download.DownloadManagerActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DownloadLoadCallback implements LoadDbDatasListener {
    @Override
    public final void onLoadSuccess(List<AliyunDownloadMediaInfo> list) {
        DownloadLoadCallback callback = this;
        // A null or empty result only clears mediaInfos, and the adapter's progressCounts keeps
        // its previous map.
        if (list == null || list.isEmpty()) {
            callback.activity.mediaInfos.clear();
        } else {
            ArrayList arrayList = new ArrayList();
            // Group the downloads by course id, keeping insertion order
            Map<String, List<AliyunDownloadMediaInfo>> cache = new LinkedHashMap<>();
            // Example: downloads A and C of course c1 and B of course c2 give the groups c1=[A,C]
            // and c2=[B], so mediaInfos becomes [A,B] and the counts become {c1=2, c2=1}.
            for (AliyunDownloadMediaInfo aliMediaDownloadInfo : list) {
                // Downloads with a null course id share one group, since LinkedHashMap accepts a
                // null key.
                String courseId = aliMediaDownloadInfo.getCourse_id();
                List<AliyunDownloadMediaInfo> courseInfos = cache.get(courseId);
                if (courseInfos == null) {
                    courseInfos = new ArrayList<>();
                    cache.put(courseId, courseInfos);
                }
                courseInfos.add(aliMediaDownloadInfo);
            }
            // One shown item per course, plus the number of downloads it holds
            Map<String, Integer> courseCounts = new LinkedHashMap();
            for (Map.Entry<String, List<AliyunDownloadMediaInfo>> entry : cache.entrySet()) {
                String courseId = entry.getKey();
                List<AliyunDownloadMediaInfo> aliMediaDownloadInfos = entry.getValue();
                if (!aliMediaDownloadInfos.isEmpty()) {
                    AliyunDownloadMediaInfo firstInfo = aliMediaDownloadInfos.get(0);
                    courseCounts.put(courseId, aliMediaDownloadInfos.size());
                    arrayList.add(firstInfo);
                }
            }
            callback.activity.mediaInfos.clear();
            callback.activity.mediaInfos.addAll(arrayList);
            
            DownloadManagerActivity.getAdapter(callback.activity).progressCounts = courseCounts;
        }
        
        DownloadManagerActivity.getAdapter(callback.activity).notifyDataSetChanged();
        callback.activity.refreshView();
    }
    public final DownloadManagerActivity activity;
    public DownloadLoadCallback(DownloadManagerActivity downloadManagerActivity) {
        this.activity = downloadManagerActivity;
    }
}
