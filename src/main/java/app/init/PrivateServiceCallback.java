/*
 * Handles the outcome of a file operation run by the player utility Common. On success it
 * initialises PrivateService with the application context and SD path and sets MyApp.serviceReady
 * to true. On failure it shows the error in a toast and sets the flag to false. In both cases it
 * then calls onDestroy on the Common it was built with.
 */
package app.init;

import com.aliyun.private_service.PrivateService;
import com.aliyun.vodplayerview.utils.Common;
import com.pridevo.haoshi.MyApp;

import com.pridevo.haoshi.utils.ToastHelper;

import kotlin.jvm.internal.Intrinsics;

public final class PrivateServiceCallback implements Common.FileOperateCallback {
    public final MyApp app;
    public final Common common;

    public PrivateServiceCallback(MyApp app, Common common) {
        super();
        this.app = app;
        this.common = common;
    }

    @Override
    public void onFailed(String error) {
        // A null error throws here, before the toast and before the flag changes, so serviceReady
        // keeps its previous value.
        if (error == null) {
            Intrinsics.checkNotNullParameter(null, "error");
            throw null;
        } else {
            ToastHelper.toast(this.app, error + " 无法启动下载服务");
            MyApp.serviceReady = false;
            this.common.onDestroy();
        }
    }

    @Override
    public void onSuccess() {
        PrivateService.initService(this.app.getApplicationContext(), ToastHelper.getSdPath(this.app));
        MyApp.serviceReady = true;
        this.common.onDestroy();
    }
}
