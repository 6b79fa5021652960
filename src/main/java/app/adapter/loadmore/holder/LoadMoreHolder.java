package app.adapter.loadmore.holder;

import app.adapter.loadmore.LoadMoreState;
import app.adapter.loadmore.LoadMoreViewHelper;

public class LoadMoreHolder {
    public LoadMoreViewHelper loadMoreView;
    public LoadMoreState state;

    public final void retry() {
        throw null;
    }
}
