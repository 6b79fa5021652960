/*
 * Reloads the video list through the shared view model on pull-to-refresh, using the fragment's
 * vid.
 */
package app.course.playlist;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class RefreshHandler implements OnRefreshListener {
    public final VideoListFragment fragment;

    public RefreshHandler(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        VideoListFragment listFragment = this.fragment;
        String str = listFragment.vid;
        // If no vid is set yet, the refresh makes no request.
        if (str != null) {
            listFragment.getViewModel().loadVideoList(str);
        }
    }
}
