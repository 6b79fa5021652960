/*
 * Lists the downloaded courses and opens one when its row is tapped. initData builds the adapter
 * over the shared mediaInfos list and wires up the RecyclerView. initView reads mAdapter, so
 * initData must have run first. Each onResume shows a loading dialog and gives the download queue
 * manager a new DownloadLoadCallback for this activity. refreshView closes that dialog, and
 * getAdapter lets outside code reach the adapter to update it.
 */
package com.pridevo.haoshi.ui.download;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.DownloadManagerAdapter;
import app.ui.course.LoginAwareActivity;
import app.course.download.DownloadQueueManager;
import app.download.ui.DownloadLoadCallback;

import com.aliyun.vodplayerview.utils.download.AliyunDownloadMediaInfo;
import com.pridevo.haoshi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DownloadManagerActivity extends LoginAwareActivity {
   /**
    * The adapter holds this same list, so a row's position indexes it directly; fill or clear it
    * in place.
    */
   public final List<AliyunDownloadMediaInfo> mediaInfos = (List)(new ArrayList());
   public DownloadManagerAdapter mAdapter;
   public HashMap _$_findViewCache;

   @Override
   public void onResume() {
      super.onResume();
      this.showLoadingDialog();
      DownloadQueueManager.getInstance(this.getApplicationContext()).setLoadCallback(new DownloadLoadCallback(this));
   }

   @Override
   public void initView() {
      this.mAdapter.setOnItemClickListener(new OnItemClickListener() {
         @Override
         public final void onItemClick(BaseQuickAdapter<?, ?> clickedAdapter, View view, int position) {
            // The tapped row's media info supplies the course id, title and count, and isLocal is
            // always true from this screen.
            AliyunDownloadMediaInfo media = (AliyunDownloadMediaInfo)DownloadManagerActivity.this.mediaInfos.get(position);
            Intent intent = new Intent(DownloadManagerActivity.this, CourseDownloadActivity.class);
            intent.putExtra("course_id", media.getCourse_id());
            intent.putExtra("course_title", media.getCourse_title());
            intent.putExtra("course_num", media.getCourse_num());
            intent.putExtra("isLocal", true);
            DownloadManagerActivity.this.startActivity(intent);
         }
      });
   }

   @Override
   public void initData() {
      TextView titleView = (TextView)this.findCachedView(R.id.tv_title);
      titleView.setText((CharSequence)"下载管理");
      this.mAdapter = new DownloadManagerAdapter(this.mediaInfos);
      RecyclerView recyclerView = (RecyclerView)this.findCachedView(R.id.rv_public);
      recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
      recyclerView.setAdapter(this.mAdapter);
      // With no media infos, the adapter shows this layout instead of rows.
      this.mAdapter.setEmptyView(R.layout.empty_view);
   }

   /**
    * The stored downloads have been shown: the loading dialog that onResume opened goes.
    */
   public final void refreshView() {
      this.hideLoadingDialog();
   }

   public static final DownloadManagerAdapter getAdapter(DownloadManagerActivity activity) {
      return activity.mAdapter;
   }

   @Override
   public int getLayoutId() {
      return R.layout.layout_public_download;
   }

   /**
    * Looks a view up once and keeps it in a map keyed by id. A null result is stored, but since
    * get then returns null, it is looked up again on the next call.
    */
   public View findCachedView(int viewId) {
      if (this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View view = (View)this._$_findViewCache.get(viewId);
      if (view == null) {
         view = this.findViewById(viewId);
         this._$_findViewCache.put(viewId, view);
      }

      return view;
   }
}
