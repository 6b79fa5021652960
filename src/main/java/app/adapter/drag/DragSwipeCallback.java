/*
 * Decides how each RecyclerView row may move under an ItemTouchHelper: rows of four fixed view
 * types get no movement, and every other row gets the drag and swipe flags held in the public
 * fields. When a gesture ends, the dragging and swiping tags on the row's item view are reset to
 * false.
 */
package app.adapter.drag;

import androidx.recyclerview.widget.RecyclerView;

import ui.ids.ViewIds;
import app.adapter.loadmore.holder.TouchHelperHolder;

import androidx.recyclerview.widget.ItemTouchHelper;

public abstract class DragSwipeCallback extends ItemTouchHelper.Callback {

    public int dragFlags;
    public int swipeFlags;
    public TouchHelperHolder touchHolder;

    // item view types that are never dragged or swiped
    public final boolean isHeaderOrFooter(RecyclerView.ViewHolder viewHolder) {
        // Any view type other than the four listed constants counts as movable.
        int type = viewHolder.getItemViewType();
        return type == 268435729 || type == 268436002 || type == 268436275 || type == 268436821;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (isHeaderOrFooter(viewHolder)) return;

        Object dragS = viewHolder.itemView.getTag(ViewIds.BaseQuickAdapter_dragging_support);
        // The cast unboxes the tag, so a tag that is not a Boolean would throw ClassCastException;
        // an absent tag stays null.
        if (dragS != null && (boolean) dragS) {
            viewHolder.itemView.setTag(ViewIds.BaseQuickAdapter_dragging_support, false);
        }
        Object SWIPING_SUPPORT = viewHolder.itemView.getTag(ViewIds.BaseQuickAdapter_swiping_support);
        if (SWIPING_SUPPORT != null && (boolean) SWIPING_SUPPORT) {
            viewHolder.itemView.setTag(ViewIds.BaseQuickAdapter_swiping_support, false);
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (isHeaderOrFooter(viewHolder)) return 0;
        int dragFlags = this.dragFlags;
        // Example with dragFlags UP|DOWN = 3 and swipeFlags LEFT|RIGHT = 12: 15 | (12 << 8) | (3
        // << 16) gives 0x030C0F.
        int swipeFlags = this.swipeFlags;
        // union of both in bits 0-7, swipe flags in bits 8-15, drag flags in bits 16-23
        return ((swipeFlags | dragFlags) << 0) | (dragFlags << 16) | (swipeFlags << 8);
    }
}
