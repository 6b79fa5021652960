/*
 * Holds the shared load-more state for one footer: the view helper, the bound holder, the current
 * state and an optional listener. retry moves to Loading, redraws the footer, and then asks the
 * listener for more data.
 */
package app.adapter.loadmore.holder;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.adapter.loadmore.LoadMoreState;
import app.adapter.loadmore.LoadMoreViewHelper;

public class LoadMoreHolder {
    public LoadMoreViewHelper loadMoreView;
    public LoadMoreState state;
    public BaseViewHolder viewHolder;
    public OnLoadMoreListener loadMoreListener;

    public final void retry() {
        // State becomes Loading first, so LoadMoreRetryListener ignores further clicks until the
        // state changes again; loadMoreView and viewHolder must already be set.
        state = LoadMoreState.Loading;
        loadMoreView.setLoadMoreStatus(viewHolder, state);
        if (loadMoreListener != null) loadMoreListener.onLoadMore();
    }
}
