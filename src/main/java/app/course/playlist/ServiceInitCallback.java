/*
 * Receives the result of a file operation that must finish before downloads can run. On success it
 * sets the app-wide serviceReady flag, initialises the private download service with the SD path
 * and starts the activity's download. On failure it shows the error in a toast and clears the
 * flag.
 */
package app.course.playlist;

import com.aliyun.private_service.PrivateService;
import com.aliyun.vodplayerview.utils.Common;
import com.pridevo.haoshi.MyApp;
import com.pridevo.haoshi.ui.course.CoursePlayActivity;

import com.pridevo.haoshi.utils.ToastHelper;

public final class ServiceInitCallback implements Common.FileOperateCallback {
    public final CoursePlayActivity activity;

    public ServiceInitCallback(CoursePlayActivity coursePlayActivity) {
        this.activity = coursePlayActivity;
    }

    @Override
    public void onFailed(String error) {
        ToastHelper.toast(this.activity, error + " 无法启动下载服务");
        MyApp.serviceReady = false;
    }

    @Override
    public void onSuccess() {
        MyApp.serviceReady = true;
        PrivateService.initService(this.activity.getApplicationContext(), ToastHelper.getSdPath(this.activity));
        this.activity.startDownload();
    }
}
