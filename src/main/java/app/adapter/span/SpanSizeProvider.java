/*
 * Callback that returns how many grid spans an item occupies, given its view type and position.
 */
package app.adapter.span;

import androidx.recyclerview.widget.GridLayoutManager;

public interface SpanSizeProvider {

    int getSpanSize(GridLayoutManager gridLayoutManager, int viewType, int position);
}
