/*
 * Binds one downloadable video row: title, optional selection mark, an HTML line with duration and
 * size, a progress bar, and a status label with an action icon chosen from the download status.
 * Before choosing, a started entry at 100 progress is switched to complete on the entity itself.
 * Taps are passed by position to the listener given at construction.
 */
package app.download.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.aliyun.vodplayerview.utils.download.AliyunDownloadMediaInfo;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevo.haoshi.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;

import app.chapter.adapter.OnItemCheckedListener;

public final class DownloadItemProvider extends BaseItemProvider {
    public OnItemCheckedListener listener;
    /**
     * When false the selection icon is removed from layout, not just hidden.
     */
    public boolean selectionVisible;

    public DownloadItemProvider(OnItemCheckedListener onItemCheckedListener) {
        this.listener = onItemCheckedListener;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object obj) {
        String str;
        AliyunDownloadMediaInfo aliyunDownloadMediaInfo = (AliyunDownloadMediaInfo) obj;
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.item_iv_selected);
        TextView textView = (TextView) baseViewHolder.getView(R.id.item_tv_title);
        ProgressBar progressBar = (ProgressBar) baseViewHolder.getView(R.id.item_progress);
        TextView textView2 = (TextView) baseViewHolder.getView(R.id.item_tv_info);
        TextView textView3 = (TextView) baseViewHolder.getView(R.id.item_tv_status);
        ImageView imageView2 = (ImageView) baseViewHolder.getView(R.id.item_iv_right);
        textView.setText(aliyunDownloadMediaInfo.getVideo_title());
        // 0 is View.VISIBLE and 8 is View.GONE.
        imageView.setVisibility(this.selectionVisible ? 0 : 8);
        imageView.setImageResource(aliyunDownloadMediaInfo.isCheckedState() ? R.drawable.ic_selected : R.drawable.ic_unselected);
        StringBuilder sb = new StringBuilder();
        sb.append("时长 <font color=\"#FF6666\">");
        long duration = aliyunDownloadMediaInfo.getDuration();
        // Same rule as the video list: 125 gives "2 minutes", 45 gives "45 seconds".
        long j = duration / 60;
        sb.append(j <= 0 ? duration + "秒" : j + "分钟");
        sb.append("</font>&nbsp;&nbsp;大小 <font color=\"#FF6666\">");
        long size = aliyunDownloadMediaInfo.getSize();
        // Zero or negative size shows a placeholder instead of a number.
        if (size <= 0) {
            str = "--";
        } else {
            // The division by 1024 is integer, so the fraction is lost first: 1536 becomes 1 and
            // shows "1.0KB".
            double d = (size / 1024) * 1.0d;
            BigDecimal bigDecimal = new BigDecimal(d);
            // Below 1024 after one division the value is shown in KB; otherwise it is divided
            // again for MB, e.g. 1536 gives 1.5 and shows "1.5MB"; rounding to two places is then
            // reformatted to one.
            if (d < 1024) {
                str = String.format("%.1f", Arrays.copyOf(new Object[]{bigDecimal.setScale(2, RoundingMode.HALF_UP)}, 1)) + "KB";
            } else {
                str = String.format("%.1f", Arrays.copyOf(new Object[]{new BigDecimal((d / 1024) * 1.0d).setScale(2, RoundingMode.HALF_UP)}, 1)) + "MB";
            }
        }
        sb.append(str);
        sb.append("</font>");
        textView2.setText(Html.fromHtml(sb.toString()));
        // Defaults are reset before the switch because rows are reused; each status branch
        // overrides only what differs.
        progressBar.setMax(100);
        progressBar.setProgress(aliyunDownloadMediaInfo.getProgress());
        imageView2.setImageResource(R.drawable.ic_download);
        textView3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_666));
        imageView2.setVisibility(0);
        // This writes to the entity, so later binds and other holders of it see the complete
        // status.
        if (aliyunDownloadMediaInfo.getStatus() == AliyunDownloadMediaInfo.Status.Start && aliyunDownloadMediaInfo.getProgress() == 100) {
            aliyunDownloadMediaInfo.setStatus(AliyunDownloadMediaInfo.Status.Complete);
        }
        AliyunDownloadMediaInfo.Status status = aliyunDownloadMediaInfo.getStatus();
        if (status != null) {
            // Branches match by the enum's ordinal position, so reordering the constants changes
            // which branch runs.
            switch (status.ordinal()) {
                case 1:
                    textView3.setText("准备中");
                    imageView2.setImageResource(R.drawable.ic_pause);
                    // Every matched branch returns early and so skips the not-downloaded fallback
                    // below.
                    return;
                case 2:
                    textView3.setText("等待中");
                    imageView2.setImageResource(R.drawable.ic_pause);
                    return;
                case 3:
                    textView3.setText("下载中");
                    imageView2.setImageResource(R.drawable.ic_pause);
                    textView3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_main));
                    return;
                case 4:
                    textView3.setText("暂停中");
                    textView3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_main));
                    return;
                case 5:
                    textView3.setText("已完成");
                    imageView2.setImageResource(R.drawable.ic_play);
                    textView3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_main));
                    return;
                case 6:
                    imageView2.setImageResource(R.drawable.ic_download);
                    textView3.setText("下载出错");
                    return;
                case 8:
                    textView3.setText("处理中");
                    // 4 is View.INVISIBLE, which keeps the icon's space in the row while showing
                    // nothing.
                    imageView2.setVisibility(4);
                    imageView2.setImageDrawable(null);
                    textView3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_main));
                    return;
                default:
                    break;
            }
        }
        // Reached for a null status or any ordinal without a case, such as 0 or 7; progress is
        // cleared and the not-downloaded label and download icon shown.
        progressBar.setProgress(0);
        textView3.setText("未下载");
        imageView2.setImageResource(R.drawable.ic_download);
    }

    @Override
    public void onClick(BaseViewHolder baseViewHolder, View view, Object obj, int i) {
        // Forwards the row position; a null listener would throw here.
        this.listener.onItemChecked(i);
    }

    @Override
    public int getItemViewType() {
        // Must equal the type DownloadCourseAdapter.getItemType returns for non-header rows.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_download_course_list;
    }
}
