/*
 * Home screen that shows the signed-in user's profile and a pull-to-refresh list of courses.
 * initData reads the stored user from MMKV, builds the adapter over the shared courses list and
 * starts an automatic refresh. initView needs mAdapter from initData; it observes the view model's
 * courseList, so each request result either replaces the rows through updateCourses or shows its
 * error. Pulling down reruns the course request into the same LiveData. Tapping the avatar starts
 * a WeChat sign-in, and refreshState closes its loading dialog; two back presses within two
 * seconds pause downloads and close every activity.
 */
package com.pridevo.haoshi.ui.main;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.CourseListAdapter;
import app.ui.course.LoginAwareActivity;
import app.net.ApiException;
import app.net.RequestCallbacks;
import app.net.ViewStateExtKt;
import app.activity.stack.ActivityStack;
import app.client.core.stack.DelayedExitTask;
import app.course.viewmodel.CourseViewModel;
import app.course.viewmodel.HeadImageObserver;
import app.client.core.ui.main.LoadCourseListBlock;
import app.glide.request.ImageRequestManager;
import app.glide.request.TranscodeRequestBuilder;

import com.pridevo.commonlib.data.CourseEntity;
import com.pridevo.commonlib.data.CourseListEntity;
import com.pridevo.commonlib.data.UserEntity;
import com.pridevo.haoshi.R;
import com.pridevo.haoshi.ui.SettingsActivity;
import com.pridevo.haoshi.ui.course.CoursePlayActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

import com.pridevo.haoshi.utils.ToastHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import unnamed.EventObserver;

public final class MainActivity extends LoginAwareActivity {
   /**
    * Time of the back press that showed the exit prompt. It is 0 until then, so the first press
    * always prompts.
    */
   public long lastBackPressTime;
   /**
    * Shared with the adapter; updateCourses refills it in place so the adapter sees the new rows
    * and item positions index it.
    */
   public final List<CourseListEntity> courses = (List)(new ArrayList());
   /**
    * Creates the CourseViewModel on the first getValue, from this activity's ViewModelStore and
    * default factory, so every use below gets the same instance.
    */
   public final Lazy userViewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(CourseViewModel.class), (Function0)(new Function0<ViewModelStore>() {
      @Override
      public ViewModelStore invoke() {
         return MainActivity.this.getViewModelStore();
      }
   }), (Function0)(new Function0<ViewModelProvider.Factory>() {
      @Override
      public ViewModelProvider.Factory invoke() {
         return MainActivity.this.getDefaultViewModelProviderFactory();
      }
   }));
   public CourseListAdapter mAdapter;
   public HashMap _$_findViewCache;

   @Override
   public int getLayoutId() {
      return R.layout.activity_main;
   }

   @Override
   public void initView() {
      LiveData courseList = ((CourseViewModel)this.userViewModel$delegate.getValue()).courseList;
      // These callbacks go to the observer of courseList. A result refills the rows, an
      // ApiException shows its errorMessage, and onStart closes both the loading dialog and the
      // pull-down spinner.
      RequestCallbacks<CourseEntity> callbacks = new RequestCallbacks<>();
      callbacks.onSuccess = new Function1<CourseEntity, Unit>() {
         @Override
         public Unit invoke(CourseEntity it) {
            MainActivity.updateCourses(MainActivity.this, it.getLists());
            return Unit.INSTANCE;
         }
      };
      callbacks.onError = new Function1<ApiException, Unit>() {
         @Override
         public Unit invoke(ApiException it) {
            ToastHelper.toast(MainActivity.this, it.errorMessage);
            return Unit.INSTANCE;
         }
      };
      callbacks.onStart = new Function0<Unit>() {
         @Override
         public Unit invoke() {
            MainActivity.this.hideLoadingDialog();
            ((SmartRefreshLayout)MainActivity.this.findCachedView(R.id.refresh_main)).finishRefresh();
            return Unit.INSTANCE;
         }
      };
      courseList.observe(this, new EventObserver<>(1, callbacks));
      ((ImageView)this.findCachedView(R.id.iv_setttings)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            MainActivity.this.startActivity(new Intent(MainActivity.this, SettingsActivity.class));
         }
      });
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout)this.findCachedView(R.id.refresh_main);
      // Load-more is enabled, but its listener only closes the indicator after 2000 ms; no more
      // courses are requested.
      refreshLayout.setEnableLoadMore(true);
      SmartRefreshLayout listenedLayout = (SmartRefreshLayout)this.findCachedView(R.id.refresh_main);
      OnRefreshLoadMoreListener listener = new OnRefreshLoadMoreListener() {
         @Override
         public void onLoadMore(RefreshLayout layout) {
            ((SmartRefreshLayout)layout).finishLoadMore(2000);
         }

         @Override
         public void onRefresh(RefreshLayout layout) {
            CourseViewModel viewModel = (CourseViewModel)MainActivity.this.userViewModel$delegate.getValue();
            // Relaunches the course-list request into viewModel.courseList, so the result reaches
            // the observer registered above rather than this listener.
            ViewStateExtKt.launchVmRequest(viewModel, new LoadCourseListBlock(viewModel, null), viewModel.courseList, null);
         }
      };
      listenedLayout.setOnRefreshLoadMoreListener(listener);
      this.mAdapter.setOnItemClickListener(new OnItemClickListener() {
         @Override
         public final void onItemClick(BaseQuickAdapter<?, ?> clickedAdapter, View view, int position) {
            // position indexes courses, the list the adapter shows, and the course's fields travel
            // to the player as extras.
            CourseListEntity course = (CourseListEntity)MainActivity.this.courses.get(position);
            Intent intent = new Intent(MainActivity.this, CoursePlayActivity.class);
            intent.putExtra("course_id", course.getId());
            intent.putExtra("course_title", course.getTitle());
            intent.putExtra("course_images", course.getImages());
            intent.putExtra("course_num", course.getClazz());
            intent.putExtra("chapter", course.getChapter());
            MainActivity.this.startActivity(intent);
         }
      });
      ((ImageView)this.findCachedView(R.id.iv_user_pic)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            MainActivity.loginWithWechat(MainActivity.this);
         }
      });
   }

   @Override
   public void initData() {
      // defaultMMKV needs MMKV to be initialised; a null root dir means it was not, so this fails
      // with a clear message instead.
      if (MMKV.getRootDir() == null) {
         throw new IllegalStateException("You should Call MMKV.initialize() first.");
      }
      MMKV mmkv = MMKV.defaultMMKV();
      UserEntity user = mmkv.decodeParcelable("userInfo", UserEntity.class);
      // With no stored userInfo, the name, phone and avatar views keep their layout contents.
      if (user != null) {
         TextView nameView = (TextView)this.findCachedView(R.id.tv_user_name);
         nameView.setText((CharSequence)user.getName());
         TextView phoneView = (TextView)this.findCachedView(R.id.tv_user_phone);
         String maskedPhone;
         String phone;
         phone = user.getPhone();
         // A phone too short to mask, such as an empty one, is shown as none, like a null one.
         if (phone != null && phone.length() < 7) {
            phone = null;
         }

         // Hide the middle digits of the phone number
         if (phone != null) {
            StringBuilder builder = new StringBuilder();
            // Keeps the first three digits, replaces indices 3 to 6 with four asterisks and keeps
            // the rest. For example, 12345678901 becomes 123****8901, and a seven-digit 1234567
            // becomes 123****.
            String part = phone.substring(0, 3);
            builder.append((CharSequence)part);
            builder.append((CharSequence)"****");
            part = phone.substring(7, phone.length());
            builder.append((CharSequence)part);
            maskedPhone = builder.toString();
         } else {
            maskedPhone = null;
         }

         phoneView.setText((CharSequence)maskedPhone);
         ImageRequestManager requests = ToastHelper.imageLoader(this);
         if (MMKV.getRootDir() == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
         }
         MMKV headMmkv = MMKV.defaultMMKV();
         ((TranscodeRequestBuilder)requests.loadString(headMmkv.decodeString("wxheadimgurl")).placeholder(R.drawable.ic_place_user_header).transform(new CircleCrop())).into((ImageView)this.findCachedView(R.id.iv_user_pic));
      }

      // Starts from an empty list each time initData runs; rows then arrive through updateCourses.
      this.courses.clear();
      this.mAdapter = new CourseListAdapter(this.courses);
      RecyclerView recyclerView = (RecyclerView)this.findCachedView(R.id.rv_main);
      recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
      recyclerView.setAdapter(this.mAdapter);
      this.mAdapter.setEmptyView(R.layout.empty_view);

      // Start an automatic refresh when the layout is idle
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout)this.findCachedView(R.id.refresh_main);
      // The automatic refresh starts only from state None and when the check passes; otherwise
      // nothing is scheduled.
         // The vice state becomes Refreshing before the task runs, including while the task waits
         // out the delay.
         // A positive delay (400 ms) posts the task to the layout's handler. A delay of 0 runs it
         // at once on this thread.
      refreshLayout.autoRefresh();
      // Events posted on the wx channel go to a HeadImageObserver bound to this activity.
      LiveEventBus.get("wx").observe(this, new HeadImageObserver<>(this));
   }

   public static final void updateCourses(MainActivity activity, List<CourseListEntity> lists) {
      // A null list leaves the current rows, while an empty one clears them so the adapter's empty
      // view appears. The list is replaced in place, then the whole adapter redraws.
      if (lists != null) {
         activity.courses.clear();
         activity.courses.addAll(lists);
         RecyclerView.Adapter adapter = activity.mAdapter;
         adapter.notifyDataSetChanged();
      }

   }

   @Override
   public void onBackPressed() {
      // Example: a prompt at 10000 ms and a press at 11500 ms differ by 1500, which is not over
      // 2000, so the app exits. A press at 12500 ms would prompt again and restart the window.
      if (System.currentTimeMillis() - this.lastBackPressTime > 2000L) {
         this.lastBackPressTime = System.currentTimeMillis();
         ToastHelper.toast(this, "再按一次退出程序");
      } else {
         // Pauses downloads first, then finishes every activity in the stack and posts
         // DelayedExitTask to run 300 ms later on this thread's looper.
         this.pauseDownloads();
         ActivityStack stack = ActivityStack.INSTANCE;
         ActivityStack.finishAll();
         (new Handler()).postDelayed(new DelayedExitTask(), 300L);
      }

   }

   /**
    * The WeChat sign-in has answered: the loading dialog shown for it goes.
    */
   public final void refreshState() {
      this.hideLoadingDialog();
   }

   public static final void loginWithWechat(MainActivity activity) {
      // The same app id is used to create and to register the API. Installation is checked before
      // any dialog appears, so a missing WeChat only shows a toast.
      IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
      wxApi.registerApp("YOUR_WECHAT_APP_ID");
      if (wxApi.isWXAppInstalled()) {
         activity.showLoadingDialog();
         SendAuth.Req req = new SendAuth.Req();
         req.scope = "snsapi_userinfo";
         // The state is this prefix plus a SecureRandom int, which may be negative, for example
         // wechat_session_-42.
         StringBuilder state = new StringBuilder("wechat_session_");
         SecureRandom random = new SecureRandom();
         req.state = state.append(random.nextInt()).toString();
         // The loading dialog stays open until refreshState is called.
         wxApi.sendReq(req);
      } else {
         ToastHelper.toast(activity, "请先安装微信或者升级微信版本");
      }

   }

   /**
    * Finds each view once and keeps it in a map by id. A missing view is stored as null and so is
    * searched for again on each call.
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
