/*
 * Turns the reply to a WeChat sign-in into a single Boolean posted on the LiveEventBus channel
 * "wx", then closes the activity. onCreate hands the launching intent to the WeChat SDK, which
 * calls back onReq or onResp. onResp either ends at once with false or, on success, exchanges the
 * authorization code for a token over an asynchronous OkHttp call handled by WxTokenCallback.
 * fetchUserInfo and notifyResult are static steps that take the activity as a receiver, so
 * callback code can carry the chain on.
 */
package com.pridevo.haoshi.wxapi;

import android.os.Bundle;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.wxapi.callback.WxTokenCallback;
import app.wxapi.callback.WxUserInfoCallback;

import androidx.appcompat.app.AppCompatActivity;
import com.pridevo.haoshi.utils.ToastHelper;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    /**
     * WeChat's sign-in host; a run against a local stand-in points this at it.
     */
    public static String wxHost = "https://api.weixin.qq.com/";

    public static final void fetchUserInfo(WXEntryActivity receiver, WXToken token) {
        // The token fields are joined in without encoding, and wxHost must end in '/' because
        // paths are appended straight after it.
        String url = wxHost + "sns/userinfo?access_token=" + token.getAccess_token() + "&openid=" + token.getOpenid();


        Call call = new OkHttpClient().newCall(new Request.Builder().url(url).build());
        WxUserInfoCallback callback = (WxUserInfoCallback) (new WxUserInfoCallback(receiver));
        // enqueue returns at once; WxUserInfoCallback gets the response later on an OkHttp worker
        // thread, along with the activity it was built with.
        call.enqueue(callback);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        ToastHelper.logd("onReq openId =" + baseReq.openId + " -- transaction =" + baseReq.transaction, "wxTag");
    }

    public static final void notifyResult(WXEntryActivity receiver, boolean success) {
        receiver.postResultAndFinish(success);
    }


    @Override
    public void onResp(BaseResp baseResp) {
        ToastHelper.logd("baseResp =" + baseResp.errStr, "wxTag");
        // result stays empty on the default branch, which shows no toast.
        String result = "";
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = "微信授权OK";
                ToastHelper.toast(this, result);
                // The cast assumes an ERR_OK reply is a sign-in response; any other reply type
                // would throw here.
                SendAuth.Resp sendAuthResp = (SendAuth.Resp) baseResp;
                String code = sendAuthResp.code;
                ToastHelper.logd("微信 onResp code = " + code, "wxTag");
                // Exchange the authorization code for an access token
                String url = wxHost + "sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code=" + code + "&grant_type=authorization_code";
                Call call = new OkHttpClient().newCall(new Request.Builder().url(url).build());
                WxTokenCallback callback = (WxTokenCallback) (new WxTokenCallback(this));
                // The activity stays open while the exchange runs and finishes only once
                // postResultAndFinish is reached.
                call.enqueue(callback);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "微信授权被取消";
                ToastHelper.toast(this, result);
                postResultAndFinish(false);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "微信授权被拒绝";
                ToastHelper.toast(this, result);
                postResultAndFinish(false);
                break;
            default:
                postResultAndFinish(false);
                break;
        }

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        iwxapi.handleIntent(this.getIntent(), (IWXAPIEventHandler) this);
    }

    /**
     * Posts before finishing, so the value reaches subscribers before the activity closes; inside
     * this class only false is ever posted directly.
     */
    public final void postResultAndFinish(boolean value) {
        LiveEventBus.<Boolean>get("wx").post(value);
        finish();
    }
}
