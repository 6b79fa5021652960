/*
 * Supplies the concrete views for the load-more footer. The root view is inflated from the
 * library's load-more layout into the parent. Each state view is looked up by id in the holder
 * bound to that layout, so LoadMoreViewHelper.setLoadMoreStatus can switch between them.
 */
package app.adapter.loadmore;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.R;
import com.chad.library.adapter.base.util.AdapterUtilsKt;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import ui.ids.ViewIds;

public final class DefaultLoadMoreView extends LoadMoreViewHelper {

    @Override
    public View getRootView(ViewGroup parent) {
        return AdapterUtilsKt.getItemView(parent, R.layout.brvah_quick_view_load_more);
    }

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
