/*
 * Base activity that handles forced re-login and a shared loading indicator. While resumed it
 * listens on the "RELOGIN" event bus channel; an event shows a toast and calls goToLogin, which
 * clears the stored token and user info, pauses every download, finishes the activities in the
 * ActivityStack and opens LoginActivity. Subclasses provide the layout id and their data and view
 * setup.
 */
package app.ui.course;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.aliyun.vodplayerview.utils.download.AliyunDownloadMediaInfo;
import com.pridevo.haoshi.R;
import com.pridevo.haoshi.ui.login.LoginActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.jvm.internal.Intrinsics;

import app.activity.stack.ActivityStack;
import app.course.download.DownloadQueueManager;
import androidx.appcompat.app.AppCompatActivity;
import com.pridevo.haoshi.utils.ToastHelper;

/**
 * onCreate runs initBeforeLayout, sets the layout from getLayoutId, then calls initData before
 * initView.
 */
public abstract class LoginAwareActivity extends AppCompatActivity {


    public final void onBackClick(View view) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        onBackPressed();
    }

    // 清除登录信息并跳转到登录页
    public final void goToLogin() {
        // The token is removed before the MMKV root directory check, so it is cleared even when
        // the method then throws.
        MMKV.mmkvWithID("token").removeValueForKey("token");
        if (MMKV.getRootDir() != null) {
            MMKV.defaultMMKV().removeValueForKey("userInfo");
            // Pausing downloads also finishes all activities in the ActivityStack, so this happens
            // before the login screen is started.
            pauseDownloads();
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        throw new IllegalStateException("You should Call MMKV.initialize() first.");
    }

    // 暂停所有下载任务
    public final void pauseDownloads() {
        ConcurrentLinkedQueue<AliyunDownloadMediaInfo> concurrentLinkedQueue = new ConcurrentLinkedQueue<>();
        DownloadQueueManager instance = DownloadQueueManager.getInstance(this);
        // A null list is replaced with an empty one so addAll gets a collection; pauseAll
        // receives a copy of the current entries.
        if (instance.downloadingList == null) {
            instance.downloadingList = new ArrayList<>();
        }
        concurrentLinkedQueue.addAll(instance.downloadingList);
        instance.pauseAll(concurrentLinkedQueue);
        ActivityStack instance2 = ActivityStack.INSTANCE;
        // Runs after pauseAll, so downloads are paused before the activities are finished.
        ActivityStack.finishAll();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBeforeLayout();
        setContentView(getLayoutId());
        initData();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideLoadingDialog();
        // observeForever is not bound to the lifecycle, so this removal is what stops a paused
        // activity from reacting to re-login events; only the resumed activity handles them.
        LiveEventBus.get("RELOGIN").removeObserver(this.reloginObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        LiveEventBus.get("RELOGIN").observeForever(this.reloginObserver);
    }

    public final void hideLoadingDialog() {
        Dialog dialog = this.loadingDialog;
        // Does nothing when the dialog was never created or is already hidden.
        if (dialog != null && dialog.isShowing()) {
            Dialog dialog2 = this.loadingDialog;
            if (dialog2 != null) {
                dialog2.dismiss();
            }
        }
    }

    public void initBeforeLayout() {
    }

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initView();

    public final void showLoadingDialog() {
        // The dialog is created once, on first use, and reused on later calls.
        if (this.loadingDialog == null) {
            this.loadingDialog = new Dialog(this);
            Dialog dialog = this.loadingDialog;
            if (dialog != null) {
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawableResource(17170445);
                }
            }
            ProgressBar progressBar = new ProgressBar(this);
            progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.progressbar));
            Dialog dialog2 = this.loadingDialog;
            if (dialog2 != null) {
                dialog2.setContentView(progressBar);
            }
        }
        // Skips showing a window for an activity that is already finishing.
        if (!isFinishing()) {
            Dialog dialog3 = this.loadingDialog;
            if (dialog3 != null) {
                dialog3.show();
            }
        }
    }

    /**
     * Null until showLoadingDialog first runs.
     */
    public Dialog loadingDialog;

    /**
     * Kept as one field so the same observer instance is added in onResume and removed in onPause;
     * removeObserver needs that same reference.
     */
    public final Observer<Object> reloginObserver = new Observer<Object>() {
        @Override
        public final void onChanged(Object t) {
            ToastHelper.toast(LoginAwareActivity.this, "登录过期,请重新登录");
            LoginAwareActivity.this.goToLogin();
        }
    };


}
