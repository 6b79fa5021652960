/*
 * Click handler for the load-more footer that retries through the shared LoadMoreHolder.
 */
package app.adapter.loadmore.holder;

import android.view.View;

import app.adapter.loadmore.LoadMoreState;

public final class LoadMoreRetryListener implements View.OnClickListener {
    public final LoadMoreHolder holder;

    public LoadMoreRetryListener(LoadMoreHolder holder) {
        super();
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Loading and End are ignored, so a click during a load or after the last page does
        // nothing.
        if (this.holder.state == LoadMoreState.Fail || this.holder.state == LoadMoreState.Complete) {
            this.holder.retry();
        }
    }
}
