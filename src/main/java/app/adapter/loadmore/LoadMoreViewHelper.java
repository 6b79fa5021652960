/*
 * Turns a LoadMoreState into the visibility of four footer views that subclasses supply through
 * the abstract getters. For each state exactly one of the four views is shown. Hidden views are
 * set to GONE, so they take no layout space. getLoadComplete routes the base class's request for
 * the complete view to the same getter.
 */
package app.adapter.loadmore;

import android.view.View;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import kotlin.jvm.internal.Intrinsics;

public abstract class LoadMoreViewHelper extends BaseLoadMoreView {

    public abstract View getLoadingView(BaseViewHolder baseViewHolder);

    public abstract View getLoadFailView(BaseViewHolder baseViewHolder);

    public abstract View getLoadEndView(BaseViewHolder baseViewHolder);

    public abstract View getLoadCompleteView(BaseViewHolder baseViewHolder);

    @Override
    public View getLoadComplete(BaseViewHolder baseViewHolder) {
        return getLoadCompleteView(baseViewHolder);
    }

    public void setLoadMoreStatus(BaseViewHolder holder, LoadMoreState loadMoreStatus) {
        // A null state throws from the Kotlin null check before any view changes.
        if (loadMoreStatus == null) {
            Intrinsics.checkNotNullParameter(null, "loadMoreStatus");
            throw null;
        }
        switch (loadMoreStatus) {
            case Loading:
                setViewVisible(getLoadingView(holder), true);
                setViewVisible(getLoadCompleteView(holder), false);
                setViewVisible(getLoadFailView(holder), false);
                break;
            case Fail:
                setViewVisible(getLoadingView(holder), false);
                setViewVisible(getLoadCompleteView(holder), false);
                setViewVisible(getLoadFailView(holder), true);
                break;
            case Complete:
                setViewVisible(getLoadingView(holder), false);
                setViewVisible(getLoadCompleteView(holder), true);
                setViewVisible(getLoadFailView(holder), false);
                break;
            // End is the only case that shows the end view, so it returns early instead of
            // reaching the shared line below that hides it.
            case End:
                setViewVisible(getLoadingView(holder), false);
                setViewVisible(getLoadCompleteView(holder), false);
                setViewVisible(getLoadFailView(holder), false);
                setViewVisible(getLoadEndView(holder), true);
                return;
        }
        // Reached by Loading, Fail and Complete, which all hide the end view.
        setViewVisible(getLoadEndView(holder), false);
    }

    public final void setViewVisible(View view, boolean isVisible) {
        // The view must be non-null, because a getter that returns null makes this line throw
        // NullPointerException.
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

}
