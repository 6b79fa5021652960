/*
 * Binds one video row of a course chapter list: number, title, a minutes-or-seconds duration label
 * and play status, all tinted by whether the entry is checked. Taps are forwarded by position to
 * the listener given at construction, which VideoListAdapter supplies as itself.
 */
package app.chapter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevo.commonlib.data.VideoListEntity;
import com.pridevo.haoshi.R;

public final class VideoItemProvider extends BaseItemProvider {
    public OnItemCheckedListener listener;

    public VideoItemProvider(OnItemCheckedListener onItemCheckedListener) {
        this.listener = onItemCheckedListener;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object obj) {
        VideoListEntity videoListEntity = (VideoListEntity) obj;
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.item_iv_play);
        TextView textView = (TextView) baseViewHolder.getView(R.id.item_tv_num);
        TextView textView2 = (TextView) baseViewHolder.getView(R.id.item_tv_title);
        TextView textView3 = (TextView) baseViewHolder.getView(R.id.item_tv_time);
        TextView textView4 = (TextView) baseViewHolder.getView(R.id.item_tv_status);
        textView.setText(String.valueOf(videoListEntity.getNo()));
        textView2.setText(videoListEntity.getTitle());
        int duration = videoListEntity.getDuration();
        // Integer division means durations under 60 show in seconds, others in whole minutes with
        // the remainder dropped: 125 gives 2 and a "2 minutes" label, 45 gives 0 and a "45
        // seconds" label.
        int i = duration / 60;
        textView3.setText(i > 0 ? "时长 " + i + "分钟" : "时长 " + duration + "秒");
        textView4.setText(videoListEntity.getPlay_status());
        // One colour is chosen by checked state and applied to all four texts and as a tint on the
        // play icon.
        int i2 = videoListEntity.isCheckedState() ? R.color.color_main : R.color.color_333;
        textView.setTextColor(ContextCompat.getColor(getContext(), i2));
        textView2.setTextColor(ContextCompat.getColor(getContext(), i2));
        textView3.setTextColor(ContextCompat.getColor(getContext(), i2));
        textView4.setTextColor(ContextCompat.getColor(getContext(), i2));
        imageView.setColorFilter(ContextCompat.getColor(getContext(), i2));
    }

    @Override
    public void onClick(BaseViewHolder baseViewHolder, View view, Object obj, int i) {
        // The listener from the constructor must be non-null, or a tap throws
        // NullPointerException.
        this.listener.onItemChecked(i);
    }

    @Override
    public int getItemViewType() {
        // Must equal the type VideoListAdapter.getItemType returns for entries without child
        // lists.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_course_detail;
    }
}
