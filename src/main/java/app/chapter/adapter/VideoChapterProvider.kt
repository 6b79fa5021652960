/*
 * Draws a collapsible chapter header row and, on tap, expands or collapses it. It does this by
 * splicing the chapter's child items into or out of the owning adapter's flat data list. Both
 * paths flip isExpanded, edit adapter.data and then send notifications, so the arrow and the rows
 * stay in step.
 */
package app.chapter.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pridevo.commonlib.data.VideoListEntity
import com.pridevo.haoshi.R

class VideoChapterProvider : BaseItemProvider<VideoListEntity>() {

    /**
     * The owning multi-type adapter must report type 0 for a header item to be routed to this
     * provider.
     */
    override val itemViewType: Int get() {
        return 0
    }

    override val layoutId: Int get() {
        return R.layout.item_course_chapter
    }

    override fun convert(helper: BaseViewHolder, item: VideoListEntity) {
        val tvChapterTitle = helper.getView<TextView>(R.id.item_tv_chapter_title)
        val ivRight = helper.getView<ImageView>(R.id.item_iv_right)
        tvChapterTitle.text = item.title
        // The arrow follows the flag set by expand or collapse, and notifyItemChanged on the
        // header reruns this bind.
        ivRight.setImageResource(
            if (item.isExpanded) R.drawable.ic_up else R.drawable.ic_down
        )
    }

    override fun onClick(
        helper: BaseViewHolder,
        view: View,
        data: VideoListEntity,
        position: Int
    ) {
        val adapter = getAdapter() as VideoListAdapter

        if (adapter.data[position].isExpanded) {
            collapse(position)
        } else {
            expand(position)
        }
    }

    private fun expand(position: Int) {
        val adapter = getAdapter() as VideoListAdapter
        val item = adapter.data[position]
        if (item.isExpanded) return

        item.isExpanded = true
        val list = item.lists
        if (list.isNullOrEmpty()) {
            adapter.notifyItemChanged(position)
        } else {
            // Children go directly after the header: a header at 3 with 4 children fills positions
            // 4 to 7, matching notifyItemRangeInserted(4, 4).
            adapter.data.addAll(position + 1, list)
            adapter.notifyItemChanged(position)
            adapter.notifyItemRangeInserted(position + 1, list.size)
        }
    }

    private fun collapse(position: Int) {
        val adapter = getAdapter() as VideoListAdapter
        val item = adapter.data[position]
        if (!item.isExpanded) return

        item.isExpanded = false
        val list = item.lists
        if (list.isNullOrEmpty()) {
            adapter.notifyItemChanged(position)
        } else {
            // removeAll matches by equality, and the range notification assumes the children still
            // sit right after the header, where expand put them.
            adapter.data.removeAll(list)
            adapter.notifyItemChanged(position)
            adapter.notifyItemRangeRemoved(position + 1, list.size)
        }
    }

}
