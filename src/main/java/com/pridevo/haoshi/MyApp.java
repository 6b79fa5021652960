/*
 * Sets up process-wide services when the app starts. The constructor installs the default refresh
 * header and footer creators before any activity exists. onCreate then publishes the instance,
 * configures logging and initializes MMKV storage. It then either starts the private download
 * service or first copies its files out of the assets. Finally it registers activity tracking,
 * creates the database and turns off the event bus logger. serviceReady tells other code whether
 * the service was started here.
 */
package com.pridevo.haoshi;

import android.app.Application;

import com.aliyun.private_service.PrivateService;
import com.aliyun.vodplayerview.utils.Common;
import com.aliyun.vodplayerview.utils.database.DatabaseManager;
import app.init.ActivityLifecycleTracker;
import app.init.DebugLogTree;
import app.init.PrivateServiceCallback;
import com.pridevo.haoshi.utils.ToastHelper;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import java.io.File;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class MyApp extends Application {
    public static final Companion Companion = new Companion(null);
    public static boolean serviceReady;
    // Holds the application instance; it is set once in onCreate().
    public static final ReadWriteProperty instanceDelegate = Delegates.INSTANCE.notNull();

    /**
     * Runs before onCreate, so the creators are in place before any SmartRefreshLayout is built.
     */
    public MyApp() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(MyApp$1.INSTANCE);
        SmartRefreshLayout.setDefaultRefreshFooterCreator(MyApp$2.INSTANCE);
    }

    public static final class Companion {
        /**
         * Property reference passed to the notNull delegate on every get and set; index 0 is the
         * instance property.
         */
        public static final KProperty[] $$delegatedProperties = new KProperty[]{
                new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "instance", "getInstance()Lcom/pridevo/haoshi/MyApp;")
        };

        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * The notNull delegate throws IllegalStateException if this is called before onCreate has
         * stored the instance.
         */
        public final MyApp getInstance() {
            return (MyApp) MyApp.instanceDelegate.getValue(MyApp.Companion, $$delegatedProperties[0]);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, so code run by the later steps can already call getInstance.
        instanceDelegate.setValue(Companion, Companion.$$delegatedProperties[0], this);
        // Pretty log output with no thread line and no stack-method lines, all under one tag.
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder().showThreadInfo(false).methodCount(0).tag("haoshi").build();
        DebugLogTree debugLogTree = new DebugLogTree(formatStrategy, formatStrategy);
        Logger.addLogAdapter(debugLogTree);
        // Must run before any MMKV read, such as the token and config stores the activities open.
        MMKV.initialize(this);

        try {
            File serviceFile = new File(ToastHelper.getSdPath(this));
            // The service files are already on storage: start the service at once and mark it
            // ready.
            if (serviceFile.exists()) {
                PrivateService.initService(this.getApplicationContext(), ToastHelper.getSdPath(this));
                MyApp.serviceReady = true;
            } else {
                // Otherwise copy the encrypt assets into the aliyun folder. serviceReady stays
                // false on this path, and the callback is handed the copy's outcome.
                Common common = Common.getInstance(this.getApplicationContext()).copyAssetsToSD("encrypt", "aliyun");
                common.setFileOperateCallback(new PrivateServiceCallback(this, common));
            }
        } catch (Exception e) {
            // Any exception while reaching storage leaves the service off and tells the user with
            // a toast.
            ToastHelper.toast(this, "存储卡异常,无法启动下载服务");
            MyApp.serviceReady = false;
        }

        this.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        DatabaseManager.getInstance().createDataBase(this);
        LiveEventBus.config()
                .enableLogger(false);
    }
}
