/*
 * Handles the HTTP reply to the user-info request, which ends the sign-in. A failed call, a
 * missing body or a body that does not parse reports failure through notifyResult. Otherwise the
 * head image URL is saved in the default MMKV store under "wxheadimgurl", where HeadImageObserver
 * reads it, and success is reported.
 */
package app.wxapi.callback;

import com.pridevo.haoshi.wxapi.WXEntryActivity;
import com.pridevo.haoshi.wxapi.WXUserInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.mmkv.MMKV;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.pridevo.haoshi.utils.ToastHelper;

public final class WxUserInfoCallback implements Callback {
    @Override
    public final void onFailure(Call call, IOException iOException) {
        WXEntryActivity.notifyResult(this.activity, false);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        boolean success = false;
        ResponseBody body = response.body();
        if (body == null) {
            WXEntryActivity.notifyResult(this.activity, false);
            return;
        }
        // The body is read once into str so it can be both logged and parsed, because an OkHttp
        // response body can be consumed only once.
        String str = body.string();
        ToastHelper.logd("微信 getUserInfo Response body  = " + str, "wxTag");
        WXUserInfo userInfo;
        try {
            userInfo = new Gson().fromJson(str, WXUserInfo.class);
        } catch (JsonSyntaxException e) {
            userInfo = null;
        }
        // An empty body parses to null and a page that is not JSON fails to parse: both end the
        // sign-in as failed.
        if (userInfo == null) {
            WXEntryActivity.notifyResult(this.activity, false);
            return;
        }
        String headImgUrl = userInfo.getHeadimgurl();
        MMKV defaultMMKV = MMKV.defaultMMKV();
        success = true;
        // Saved before notifyResult, so any code reacting to success can already read the new URL.
        defaultMMKV.encode("wxheadimgurl", headImgUrl);
        WXEntryActivity.notifyResult(this.activity, success);
    }
    public final WXEntryActivity activity;
    public WxUserInfoCallback(WXEntryActivity wXEntryActivity) {
        this.activity = wXEntryActivity;
    }

}
