/*
 * A mutable holder for one ItemTouchHelper, shared through DragSwipeCallback.touchHolder.
 */
package app.adapter.loadmore.holder;

import androidx.recyclerview.widget.ItemTouchHelper;

public class TouchHelperHolder {
    public ItemTouchHelper touchHelper;
}
