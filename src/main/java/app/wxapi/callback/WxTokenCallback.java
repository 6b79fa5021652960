/*
 * Handles the HTTP reply to the access-token request during sign-in. A failed call, a missing body
 * or a body that does not parse into WXToken ends the sign-in through notifyResult with false. A
 * parsed token is passed on to fetchUserInfo for the next step.
 */
package app.wxapi.callback;

import com.pridevo.haoshi.wxapi.WXEntryActivity;
import com.pridevo.haoshi.wxapi.WXToken;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.pridevo.haoshi.utils.ToastHelper;

public final class WxTokenCallback implements Callback {
    @Override
    public final void onFailure(Call call, IOException iOException) {
        WXEntryActivity.notifyResult(this.activity, false);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            WXEntryActivity.notifyResult(this.activity, false);
            return;
        }
        WXToken token;
        try {
            // Only JSON syntax errors are caught here; an IOException raised while reading the
            // body propagates out of onResponse, as its throws clause allows.
            token = new Gson().fromJson(body.string(), WXToken.class);
        } catch (JsonSyntaxException e) {
            token = null;
        }
        // An empty body parses to null and a page that is not JSON fails to parse: both end the
        // sign-in as failed.
        if (token == null) {
            WXEntryActivity.notifyResult(this.activity, false);
            return;
        }
        ToastHelper.logd("微信 getAccessToken Response received", "wxTag");
        WXEntryActivity wXEntryActivity = this.activity;
        WXEntryActivity.fetchUserInfo(wXEntryActivity, token);
    }
    
    public final WXEntryActivity activity;
    public WxTokenCallback(WXEntryActivity wXEntryActivity) {
        this.activity = wXEntryActivity;
    }

}
