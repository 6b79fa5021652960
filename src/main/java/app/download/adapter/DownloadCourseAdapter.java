/*
 * Multi-type list of downloadable course media that splits headers from videos by a chapter id
 * marker. The item provider reports taps back to this adapter, which relays them to the optional
 * outer listener. Both providers are kept in public fields so their state can be reached after
 * construction.
 */
package app.download.adapter;

import com.aliyun.vodplayerview.utils.download.AliyunDownloadMediaInfo;

import java.util.List;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import app.chapter.adapter.OnItemCheckedListener;

public final class DownloadCourseAdapter extends BaseProviderMultiAdapter<AliyunDownloadMediaInfo> implements OnItemCheckedListener {
    public final DownloadChapterProvider headerProvider = new DownloadChapterProvider();
    /**
     * Built with this adapter as its listener, so its taps arrive at onItemChecked.
     */
    public final DownloadItemProvider itemProvider = new DownloadItemProvider(this);
    public OnItemCheckedListener listener;
    public boolean selectable;

    // Entries with chapter id "-2" are headers (type 0), the rest are videos (type 1)
    @Override
    public int getItemType(List<? extends AliyunDownloadMediaInfo> list, int position) {
        // Calling equals on the constant means a null chapter id counts as a video row.
        return !"-2".equals(list.get(position).getChapter_id()) ? 1 : 0;
    }

    public DownloadCourseAdapter(List<AliyunDownloadMediaInfo> list) {
        super(list);
        addItemProvider(this.headerProvider);
        addItemProvider(this.itemProvider);
    }

    @Override // app.chapter.adapter.OnItemCheckedListener
    public void onItemChecked(int position) {
        OnItemCheckedListener onItemCheckedListener = this.listener;
        // Without an assigned listener taps are ignored.
        if (onItemCheckedListener != null) {
            onItemCheckedListener.onItemChecked(position);
        }
    }
}
