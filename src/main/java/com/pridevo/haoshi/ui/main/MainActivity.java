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

import lib.common.util.ToastHelper;

import u781.u784.u58f.u620.u781.u620.u783;
import u781.u784.u58f.u620.u781.u782.u784;

import unnamed.EventObserver;

/**
 * Home screen. It shows the stored user, the course list with pull-to-refresh, and a back handler
 * that needs a second press to exit.
 */
public final class MainActivity extends LoginAwareActivity {
   /**
    * Starts at 0, so the first back press always takes the toast branch.
    */
   public long lastBackPressTime;
   /**
    * The adapter is built over this list, and updateCourses refills it in place rather than
    * replacing it.
    */
   public final List<CourseListEntity> courses = (List)(new ArrayList());
   /**
    * Scoped to this activity's ViewModelStore, so the same CourseViewModel survives configuration
    * changes.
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
      // Refresh requests push results into courseList. This observer turns each result into a list
      // update or an error toast.
      LiveData courseList = ((CourseViewModel)this.userViewModel$delegate.getValue()).courseList;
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
            ToastHelper.Extensions.showToast(MainActivity.this, it.errorMessage, 0, 2);
            return Unit.INSTANCE;
         }
      };
      callbacks.onStart = new Function0<Unit>() {
         @Override
         public Unit invoke() {
            MainActivity.this.hideLoadingDialog();
            ((SmartRefreshLayout)MainActivity.this.findCachedView(R.id.refresh_main)).ލ();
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
      refreshLayout.ࢫ = true;
      refreshLayout.ޞ = false;
      SmartRefreshLayout listenedLayout = (SmartRefreshLayout)this.findCachedView(R.id.refresh_main);
      // One listener is installed in both slots. Its second method reloads the course list into
      // viewModel.courseList, which the observer above consumes.
      u784 listener = new u784() {
         @Override
         public void ֏(u783 layout) {
            ((SmartRefreshLayout)layout).ވ(2000);
         }

         @Override
         public void ؠ(u783 layout) {
            CourseViewModel viewModel = (CourseViewModel)MainActivity.this.userViewModel$delegate.getValue();
            ToastHelper.Extensions.launchRequest(viewModel, new LoadCourseListBlock(viewModel, null), viewModel.courseList, null, 4);
         }
      };
      listenedLayout.ೲ = listener;
      listenedLayout.ഩ = listener;
      // With the values set just above, this evaluates false || !true and stays false.
      listenedLayout.ޞ = listenedLayout.ޞ || !listenedLayout.ࢫ;
      // mAdapter is created in initData, so this relies on initData having run first.
      u781.u58f.u58f.u58f.u58f.u58f adapter = this.mAdapter;
      adapter.ބ = new u781.u58f.u58f.u58f.u58f.u786.u620() {
         @Override
         public final void ֏(u781.u58f.u58f.u58f.u58f.u58f<?, ?> clickedAdapter, View view, int position) {
            // position indexes courses directly because the adapter was built over the same list.
            CourseListEntity course = (CourseListEntity)MainActivity.this.courses.get(position);
            Intent intent = new Intent(MainActivity.this, CoursePlayActivity.class);
            intent.putExtra("course_id", course.getId());
            intent.putExtra("course_title", course.getTitle());
            intent.putExtra("course_images", course.getImages());
            intent.putExtra("course_num", course.getClazz());
            intent.putExtra("chapter", course.getChapter());
            MainActivity.this.startActivity(intent);
         }
      };
      ((ImageView)this.findCachedView(R.id.iv_user_pic)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            MainActivity.loginWithWechat(MainActivity.this);
         }
      });
   }

   @Override
   public void initData() {
      // Throws if MMKV has not been initialized, before the default store is opened.
      if (MMKV.ށ == null) {
         throw new IllegalStateException("You should Call MMKV.initialize() first.");
      }
      // Used below as the divisor when the header height is 0.
      int fallbackHeight = 1;
      long handle = MMKV.getDefaultMMKV(1, null);
      MMKV mmkv = new MMKV(handle);
      // With no stored user, the name, phone and avatar keep their layout defaults.
      UserEntity user = mmkv.decodeParcelable("userInfo", UserEntity.class);
      if (user != null) {
         TextView nameView = (TextView)this.findCachedView(R.id.tv_user_name);
         nameView.setText((CharSequence)user.getName());
         TextView phoneView = (TextView)this.findCachedView(R.id.tv_user_phone);
         String maskedPhone;
         String phone;
         phone = user.getPhone();

         // Hide the middle digits of the phone number
         if (phone != null) {
            StringBuilder builder = new StringBuilder();
            // Keeps characters 0–2 and everything from index 7 on, with four asterisks between, so
            // "13812345678" becomes "138****5678". The phone needs at least 7 characters, or
            // substring throws StringIndexOutOfBoundsException.
            String part = phone.substring(0, 3);
            builder.append((CharSequence)part);
            builder.append((CharSequence)"****");
            part = phone.substring(7, phone.length());
            builder.append((CharSequence)part);
            maskedPhone = builder.toString();
         } else {
            // A null phone leaves the field empty.
            maskedPhone = null;
         }

         phoneView.setText((CharSequence)maskedPhone);
         ImageRequestManager requests = ToastHelper.Extensions.glideWith(this);
         if (MMKV.ށ == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
         }
         // The avatar URL is read from its own key in the default store, separate from userInfo.
         long headHandle = MMKV.getDefaultMMKV(1, null);
         MMKV headMmkv = new MMKV(headHandle);
         ((TranscodeRequestBuilder)requests.loadString(headMmkv.decodeString("wxheadimgurl")).ޑ(R.drawable.ic_place_user_header).ޜ(new u781.u781.u58f.u78d.u78c.u620.u787_2(), true)).ޱ((ImageView)this.findCachedView(R.id.iv_user_pic));
      }

      // Cleared before a new adapter wraps it, so a repeated initData starts from an empty list.
      this.courses.clear();
      this.mAdapter = new CourseListAdapter(this.courses);
      RecyclerView recyclerView = (RecyclerView)this.findCachedView(R.id.rv_main);
      recyclerView.setLayoutManager(new LinearLayoutManager(1, false));
      recyclerView.setAdapter(this.mAdapter);
      u781.u58f.u58f.u58f.u58f.u58f adapter = this.mAdapter;
      adapter.މ(R.layout.empty_view);

      // Start an automatic refresh when the layout is idle
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout)this.findCachedView(R.id.refresh_main);
      int delay;
      if (refreshLayout.ႀ) {
         delay = 0;
      } else {
         delay = 400;
      }
      int duration = refreshLayout.އ;
      // For example, ၝ = 1.0 gives 1.0, and ၝ = 0.5 gives 0.75.
      float ratio = refreshLayout.ၝ / 2.0F + 0.5F;
      int headerHeight = refreshLayout.ྌ;
      // Equals ratio whenever headerHeight is non-zero. With headerHeight 0 the numerator is 0, so
      // the rate is 0; the fallback only avoids dividing by zero.
      float dragRate = ratio * headerHeight * 1.0F / (headerHeight != 0 ? headerHeight : fallbackHeight);
      // The automatic refresh starts only from state None and when the check passes; otherwise
      // nothing is scheduled.
      if (refreshLayout.ၹ == u781.u784.u58f.u620.u781.u780.u620.None && refreshLayout.ސ(refreshLayout.ޝ)) {
         u781.u784.u58f.u620.u781.u58f refreshTask = new u781.u784.u58f.u620.u781.u58f(refreshLayout, dragRate, duration, false);
         // The vice state becomes Refreshing before the task runs, including while the task waits
         // out the delay.
         refreshLayout.setViceState(u781.u784.u58f.u620.u781.u780.u620.Refreshing);
         // A positive delay (400 ms) posts the task to the layout's handler. A delay of 0 runs it
         // at once on this thread.
         if (delay > 0) {
            refreshLayout.ၷ.postDelayed(refreshTask, delay);
         } else {
            refreshTask.run();
         }
      }
      // The "wx" channel observer is tied to this activity's lifecycle.
      LiveEventBus.get("wx").observe(this, new HeadImageObserver<>(this));
   }

   public static final void updateCourses(MainActivity activity, List<CourseListEntity> lists) {
      // A null list leaves the current rows as they are. An empty list clears them, so the adapter
      // shows its empty view.
      if (lists != null) {
         activity.courses.clear();
         activity.courses.addAll(lists);
         RecyclerView.Adapter adapter = activity.mAdapter;
         adapter.notifyDataSetChanged();
      }

   }

   @Override
   public void onBackPressed() {
      // The gap must exceed 2000 ms to count as a first press. Presses at 10000 and 12000 exit,
      // but presses at 10000 and 12001 only show the toast again.
      if (System.currentTimeMillis() - this.lastBackPressTime > 2000L) {
         this.lastBackPressTime = System.currentTimeMillis();
         ToastHelper.Extensions.showToast(this, "再按一次退出程序", 0, 2);
      } else {
         // Downloads are paused before all activities finish. The exit task runs 300 ms later on
         // this thread's looper.
         this.pauseDownloads();
         ActivityStack stack = ActivityStack.INSTANCE;
         ActivityStack.finishAll();
         (new Handler()).postDelayed(new DelayedExitTask(), 300L);
      }

   }

   public static final void loginWithWechat(MainActivity activity) {
      IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
      wxApi.registerApp("YOUR_WECHAT_APP_ID");
      // Without WeChat installed, no loading dialog appears; only the toast is shown.
      if (wxApi.isWXAppInstalled()) {
         activity.showLoadingDialog();
         SendAuth.Req req = new SendAuth.Req();
         req.scope = "snsapi_userinfo";
         StringBuilder state = new StringBuilder("wechat_session_");
         SecureRandom random = new SecureRandom();
         // The state ends with a SecureRandom int that may be negative, e.g. "wechat_session_-42".
         // WeChat returns it with the auth result.
         req.state = state.append(random.nextInt()).toString();
         wxApi.sendReq(req);
      } else {
         ToastHelper.Extensions.showToast(activity, "请先安装微信或者升级微信版本", 0, 2);
      }

   }

   /**
    * Same per-activity view cache as the download screen. A null lookup is stored yet still
    * treated as a miss.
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
