/*
 * Single-layout course list that binds each entry's cover image, title and four labelled values.
 * The cover is loaded through Glide using the adapter's context. The label lines are built as HTML
 * so the value part gets its own font colour, dark grey for teacher, total lessons and lessons
 * learned, and red for the completion percentage.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevo.commonlib.data.CourseListEntity;
import com.pridevo.haoshi.R;

import java.util.List;

import app.glide.request.ImageRequestManager;
import com.bumptech.glide.Glide;

/**
 * Declared without a type argument, so convert casts each item to CourseListEntity; other item
 * types would throw ClassCastException.
 */
public final class CourseListAdapter extends BaseQuickAdapter {
    public CourseListAdapter(List<CourseListEntity> list) {
        super(R.layout.item_main, list);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object obj) {
        CourseListEntity courseListEntity = (CourseListEntity) obj;
        ImageView imageView = (ImageView) baseViewHolder.getView(R.id.item_iv_course_pic);
        TextView textView = (TextView) baseViewHolder.getView(R.id.item_tv_course_name);
        TextView textView2 = (TextView) baseViewHolder.getView(R.id.item_tv_course_teacher);
        TextView textView3 = (TextView) baseViewHolder.getView(R.id.item_tv_course_hour);
        TextView textView4 = (TextView) baseViewHolder.getView(R.id.item_tv_course_learn);
        TextView textView5 = (TextView) baseViewHolder.getView(R.id.item_tv_course_percent);
        // The adapter's context ties the image request made below to it.
        Context context = getContext();
        ((ImageRequestManager) Glide.with(context)).loadString(courseListEntity.getImages()).into(imageView);
        textView.setText(courseListEntity.getTitle());
        textView2.setText(Html.fromHtml("主讲: <font color=\"#333333\">" + courseListEntity.getTeacher() + "</font>"));
        textView3.setText(Html.fromHtml("总课时: <font color=\"#333333\">" + courseListEntity.getClazz() + "</font>"));
        textView4.setText(Html.fromHtml("已学习: <font color=\"#333333\">" + courseListEntity.getEnd_no() + "</font>"));
        // A percent sign is appended inside the red span, so a finish value of 40 shows as "40%".
        textView5.setText(Html.fromHtml("完成度: <font color=\"#ff6666\">" + courseListEntity.getFinish() + "%</font>"));
    }
}
