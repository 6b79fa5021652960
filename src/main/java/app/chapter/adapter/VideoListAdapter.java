/*
 * Multi-type list for a course's chapters and videos, choosing a row provider per entry by whether
 * it has children. Video taps come back from VideoItemProvider into onItemChecked and are passed
 * on to the optional outer listener.
 */
package app.chapter.adapter;

import com.pridevo.commonlib.data.VideoListEntity;

import java.util.Collection;
import java.util.List;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;

public final class VideoListAdapter extends BaseProviderMultiAdapter<VideoListEntity> implements OnItemCheckedListener {
    public OnItemCheckedListener listener;

    // Entries with child lists are chapter headers (type 0), the rest are videos (type 1)
    @Override
    public int getItemType(List list, int position) {
        // Null or empty child lists both count as video rows.
        Collection lists = ((VideoListEntity) list.get(position)).getLists();
        return lists != null && !lists.isEmpty() ? 0 : 1;
    }

    public VideoListAdapter(List list) {
        super(list);
        addItemProvider(new VideoChapterProvider());
        // Passing this adapter as listener routes row taps through onItemChecked below.
        addItemProvider(new VideoItemProvider(this));
    }

    @Override // app.chapter.adapter.OnItemCheckedListener
    public void onItemChecked(int position) {
        // Taps are dropped until a listener is assigned.
        OnItemCheckedListener onItemCheckedListener = this.listener;
        if (onItemCheckedListener != null) {
            onItemCheckedListener.onItemChecked(position);
        }
    }
}
