/*
 * Tests WeChat sign-in as seen from Main. Each test starts Main and records into posted every
 * value sent on LiveEventBus's "wx" channel. A WeChat answer is fed to WXEntryActivity through the
 * SDK's MMessageActV2 channel, or a reply is handed straight to WxUserInfoCallback. Each test then
 * checks the toast, the top activity, the head image url MMKV keeps under wxheadimgurl, and the
 * single true or false that was posted.
 */
package com.pridevo.haoshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pridevo.haoshi.ui.main.MainActivity;
import com.pridevo.haoshi.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.wxapi.callback.WxUserInfoCallback;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;


/**
 * WeChat sign-in from the avatar on Main, WXEntryActivity and the avatar reload.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatSignInTest extends LoggedInTest {
    /**
     * Values are appended in arrival order. Every test compares this list with a one-element list,
     * so a duplicate post fails the test as surely as a wrong value.
     */
    private final List<Object> posted = new ArrayList<>();
    private final Observer<Object> record = posted::add;

    @Before
    public void openScreen() {
        device.start(new Intent(device.app, MainActivity.class));
        device.run(300);
        // observeForever needs no lifecycle owner, so values are recorded even while
        // WXEntryActivity covers Main. For the same reason the @After must remove the observer, or
        // a later test would keep adding to this instance's list.
        LiveEventBus.get("wx").observeForever(record);
    }

    @After
    public void stopObserving() {
        LiveEventBus.get("wx").removeObserver(record);
    }

    /** WeChat answers the auth request the way it does: through the SDK's message channel. */
    private void weChatAnswers(int errCode, String code) {
        // Builds the response as the SDK's toBundle lays it out and adds the token entry. It then
        // addresses the app's WXEntryActivity by package and class name, so the activity receives
        // it as an answer from WeChat. The state and content strings are passed as they are.
        // settle then lets the activity and the work it posts run.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "wechat_session_1";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = device.app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        MMessageActV2.send(device.app, args);
        device.settle();
    }

    /**
     * The Robolectric device has no WeChat app installed, so tapping the avatar only toasts and
     * Main stays on top.
     */
    @Test
    public void avatarTapWithoutWeChatToasts() {
        device.top().findViewById(R.id.iv_user_pic).performClick();
        device.settle();
        assertEquals("请先安装微信或者升级微信版本", ShadowToast.getTextOfLatestToast());
        assertTrue(device.top() instanceof MainActivity);
    }

    /**
     * The code is exchanged through the wx endpoints on server.wxBaseUrl. Success must store the
     * server's image url and post true once. Main then replaces the avatar drawable, and comparing
     * by identity with the earlier drawable shows that the image was loaded again.
     */
    @Test
    public void approvedSignInStoresTheAvatarAndMainLoadsIt() {
        ImageView avatar = device.top().findViewById(R.id.iv_user_pic);
        Drawable before = avatar.getDrawable();
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-1");
        device.waitFor(() -> device.top() instanceof MainActivity, 5000);
        assertTrue(device.top() instanceof MainActivity);
        assertEquals(server.imageUrl(), MMKV.defaultMMKV().decodeString("wxheadimgurl"));
        assertEquals(List.of(true), posted);
        device.waitFor(() -> avatar.getDrawable() != before, 5000);
        assertTrue(avatar.getDrawable() != before);
    }

    /**
     * A cancel must toast, post false and leave wxheadimgurl unset.
     */
    @Test
    public void cancelledSignInToastsAndPostsFalse() {
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertTrue(device.top() instanceof MainActivity);
        assertEquals("微信授权被取消", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(false), posted);
        assertNull(MMKV.defaultMMKV().decodeString("wxheadimgurl"));
    }

    @Test
    public void tokenReplyThatIsNotJsonPostsFalse() {
        // A plain-text error page stands where the token endpoint should be.
        WXEntryActivity.wxHost = server.wxBaseUrl() + "images/";
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-3");
        // The failure shows only as a post on the bus, so the test waits for posted to fill
        // instead of waiting on an activity.
        device.waitFor(() -> !posted.isEmpty(), 5000);
        assertEquals(List.of(false), posted);
    }

    /**
     * Hands WxUserInfoCallback a built 200 reply with an empty JSON body, passing null for the
     * Call. Even with a success code, the empty body must post false and store no head image url.
     */
    @Test
    public void userInfoReplyWithAnEmptyBodyPostsFalse() throws IOException {
        // Only created, not started. The callback is given this instance directly and does not
        // need it on screen.
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        Response reply = new Response.Builder()
                .request(new Request.Builder().url(server.wxBaseUrl() + "sns/userinfo").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create("", MediaType.get("application/json")))
                .build();
        new WxUserInfoCallback(activity).onResponse(null, reply);
        device.settle();
        assertEquals(List.of(false), posted);
        assertNull(MMKV.defaultMMKV().decodeString("wxheadimgurl"));
    }

    @Test
    public void failedReplyPostsFalse() {
        // With the server stopped the exchange cannot connect. The failure must still post false
        // and leave Main on top.
        server.stop();
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-code-2");
        device.waitFor(() -> device.top() instanceof MainActivity, 5000);
        assertTrue(device.top() instanceof MainActivity);
        assertEquals(List.of(false), posted);
    }
}
