package app.init;

import com.aliyun.private_service.PrivateService;
import com.aliyun.vodplayerview.utils.Common;
import com.pridevo.haoshi.MyApp;

import u786.u620.u788.u789_2;

import u787.u78f.u780.u786_2;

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
        if (error == null) {
            u786_2.ރ("error");
            throw null;
        } else {
            u789_2.u787_2.ł(this.app, error + " 无法启动下载服务", 0, 2);
            MyApp.serviceReady = false;
            this.common.onDestroy();
        }
    }

    @Override
    public void onSuccess() {
        PrivateService.initService(this.app.getApplicationContext(), u789_2.u787_2.ၜ(this.app));
        MyApp.serviceReady = true;
        this.common.onDestroy();
    }
}
