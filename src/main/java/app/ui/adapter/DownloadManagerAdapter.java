/*
 * Lists downloaded courses, one row each, with a title and a downloaded-count over total line.
 * Counts come from the public progressCounts map keyed by course id, which starts empty and is
 * only read here, so its holder must fill it and refresh the list for counts to change.
 */
package app.ui.adapter;

import android.text.Html;
import android.widget.TextView;

import com.aliyun.vodplayerview.utils.download.AliyunDownloadMediaInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevo.haoshi.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DownloadManagerAdapter extends BaseQuickAdapter {
    /**
     * Keyed by course id; LinkedHashMap keeps insertion order, though lookups here are by key
     * only.
     */
    public Map<String, Integer> progressCounts;

    public DownloadManagerAdapter(List<AliyunDownloadMediaInfo> list) {
        super(R.layout.item_download_manager, list);
        this.progressCounts = new LinkedHashMap();
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object obj) {
        AliyunDownloadMediaInfo aliyunDownloadMediaInfo = (AliyunDownloadMediaInfo) obj;
        TextView textView = (TextView) baseViewHolder.getView(R.id.item_tv_title);
        TextView textView2 = (TextView) baseViewHolder.getView(R.id.item_tv_progress);
        textView.setText(aliyunDownloadMediaInfo.getCourse_title());
        StringBuilder sb = new StringBuilder();
        sb.append("已下载:  <font color=\"#FF6666\">");
        // A course id with no entry shows "0": a stored 3 with a course_num of 10 gives a "3/10"
        // line.
        Object num = this.progressCounts.get(aliyunDownloadMediaInfo.getCourse_id());
        if (num == null) {
            num = "0";
        }
        sb.append(num);
        sb.append("</font>/");
        sb.append(aliyunDownloadMediaInfo.getCourse_num());
        textView2.setText(Html.fromHtml(sb.toString()));
    }
}
