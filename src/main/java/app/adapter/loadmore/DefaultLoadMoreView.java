package app.adapter.loadmore;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ui.ids.ViewIds;

public final class DefaultLoadMoreView extends LoadMoreViewHelper {

    @Override
    public View getLoadingView(BaseViewHolder baseViewHolder) {
        return baseViewHolder.getView(ViewIds.load_more_loading_view);
    }

    @Override
    public View getLoadFailView(BaseViewHolder baseViewHolder) {
        return baseViewHolder.getView(ViewIds.load_more_load_fail_view);
    }

    @Override
    public View getLoadEndView(BaseViewHolder baseViewHolder) {
        return baseViewHolder.getView(ViewIds.load_more_load_end_view);
    }

    @Override
    public View getLoadCompleteView(BaseViewHolder baseViewHolder) {
        return baseViewHolder.getView(ViewIds.load_more_load_complete_view);
    }
}
