/*
 * Handles a tap on a playlist row. It makes that row the only checked one and refreshes the rows
 * that changed. It then asks the shared view model for the play address, using the video's code,
 * the fragment's vid and the position. A row without a code stays checked but only shows a toast.
 */
package app.course.playlist;

import com.pridevo.commonlib.data.VideoListEntity;
import app.chapter.adapter.OnItemCheckedListener;

import java.util.List;

import com.pridevo.haoshi.utils.ToastHelper;

public final class ItemClickHandler implements OnItemCheckedListener {
    public final VideoListFragment fragment;

    public ItemClickHandler(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChecked(int position) {
        VideoListEntity videoEntity = (VideoListEntity) this.fragment.mAdapter.getData().get(position);
        ToastHelper.logd("onItemClickListener position = " + position + " title = " + videoEntity.getTitle());
        VideoListFragment listFragment = this.fragment;
        List items = listFragment.mAdapter.getData();
        int size = items.size();
        int index = 0;
        // Uncheck the entry that was checked before.
        while (index < size) {
            if (!((VideoListEntity) items.get(index)).isCheckedState()) {
                index++;
                continue;
            }
            ((VideoListEntity) items.get(index)).setCheckedState(false);
            listFragment.mAdapter.notifyItemChanged(index);
            break;
        }
        ((VideoListEntity) items.get(position)).setCheckedState(true);
        listFragment.mAdapter.notifyItemChanged(position);

        String code = videoEntity.getCode();
        // This check runs after the selection has moved, so the tapped row stays highlighted even
        // though no request is made.
        if (code == null || code.length() == 0) {
            ToastHelper.toast(this.fragment, "该视频无法播放,请重新选择");
            return;
        }

        CoursePlayViewModel viewModel = this.fragment.getViewModel();
        String str = this.fragment.vid;
        // A null vid throws NullPointerException instead of skipping the request, unlike
        // RefreshHandler, which skips.
        if (str != null) {
            viewModel.getPlayAddress(code, str, position);
        } else {
            throw new NullPointerException();
        }
    }
}
