/*
 * Shows a collapsible chapter header for downloaded media and toggles it on tap. onClick checks
 * the header's isExpanded flag in adapter.data and calls expand or collapse. Expand inserts the
 * header's lists items right after it, and collapse takes them out again. Each then refreshes the
 * header row so its arrow flips, plus the inserted or removed range. A header with a null or empty
 * lists only has its arrow refreshed.
 */
package app.download.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.aliyun.vodplayerview.utils.download.AliyunDownloadMediaInfo
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pridevo.haoshi.R

class DownloadChapterProvider : BaseItemProvider<AliyunDownloadMediaInfo>() {

    /**
     * Header items must report view type 0 in the owning multi-type adapter to be bound here.
     */
    override val itemViewType: Int get() {
        return 0
    }

    override val layoutId: Int get() {
        return R.layout.item_course_chapter
    }

    override fun convert(helper: BaseViewHolder, item: AliyunDownloadMediaInfo) {
        val tvChapterTitle = helper.getView<TextView>(R.id.item_tv_chapter_title)
        val ivRight = helper.getView<ImageView>(R.id.item_iv_right)

        tvChapterTitle.text = item.title
        ivRight.setImageResource(
            if (item.isExpanded) R.drawable.ic_up else R.drawable.ic_down
        )
    }

    override fun onClick(
        helper: BaseViewHolder,
        view: View,
        data: AliyunDownloadMediaInfo,
        position: Int
    ) {
        // The cast requires registration with a DownloadCourseAdapter, and the flag is read from
        // adapter.data at position.
        val adapter = getAdapter() as DownloadCourseAdapter

        if (adapter.data[position].isExpanded) {
            collapse(position)
        } else {
            expand(position)
        }
    }

    private fun expand(position: Int) {
        val adapter = getAdapter() as DownloadCourseAdapter
        val item = adapter.data[position]
        if (item.isExpanded) return

        item.isExpanded = true
        val list = item.lists
        if (list.isNullOrEmpty()) {
            adapter.notifyItemChanged(position)
        } else {
            // A header at 2 with 3 children puts them at 3 to 5, which is
            // notifyItemRangeInserted(3, 3).
            adapter.data.addAll(position + 1, list)
            adapter.notifyItemChanged(position)
            adapter.notifyItemRangeInserted(position + 1, list.size)
        }
    }

    private fun collapse(position: Int) {
        val adapter = getAdapter() as DownloadCourseAdapter
        val item = adapter.data[position]
        if (!item.isExpanded) return

        item.isExpanded = false
        val list = item.lists
        if (list.isNullOrEmpty()) {
            adapter.notifyItemChanged(position)
        } else {
            // The removed-range notification assumes the children are still contiguous after the
            // header, as expand inserted them.
            adapter.data.removeAll(list)
            adapter.notifyItemChanged(position)
            adapter.notifyItemRangeRemoved(position + 1, list.size)
        }
    }

}
