package app.adapter.span;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemChildClickListener {
    /**
     * <p>
     * callback method to be invoked when an item child in this view has been
     * click
     * <p>
     *
     * @param simpleAdapter The adapter where the click happened.
     * @param view          The view within the ItemView that was clicked.
     * @param position      The position of the item whose child has been clicked.
     */
    void onItemChildClick(BaseQuickAdapter<?, ?> simpleAdapter, View view, int position);
}
