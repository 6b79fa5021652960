/*
 * Stand-in for WeChat's sign-in service (https://api.weixin.qq.com/sns/...) as WXEntryActivity calls it:
 * GET sns/oauth2/access_token answers a WXToken for any non-empty code, GET sns/userinfo answers a
 * WXUserInfo for a token issued here (headimgurl is the server's placeholder image); anything else
 * gets {"errcode", "errmsg"}. Served by ApiStandInServer; not a rebuild of the real service.
 */
package standin.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class WxStandIn implements HttpHandler {
    private final ApiStandInServer server;
    /** access_token -> openid of the tokens issued here. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    WxStandIn(ApiStandInServer server) {
        this.server = server;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String endpoint = ex.getRequestURI().getPath().substring(1);
        server.count(endpoint);
        Map<String, String> q = ApiStandInServer.form(ex);
        JsonObject r = new JsonObject();
        if (endpoint.equals("sns/oauth2/access_token")) {
            String code = q.getOrDefault("code", "");
            if (code.isEmpty()) { error(ex, 40029, "invalid code"); return; }
            String token = "wxat-" + UUID.randomUUID();
            String openid = "openid-" + UUID.nameUUIDFromBytes(code.getBytes()).toString().substring(0, 8);
            tokens.put(token, openid);
            r.addProperty("access_token", token);
            r.addProperty("expires_in", 7200);
            r.addProperty("refresh_token", "wxrt-" + UUID.randomUUID());
            r.addProperty("openid", openid);
            r.addProperty("scope", q.getOrDefault("scope", "snsapi_userinfo"));
            r.addProperty("unionid", "union-" + openid);
        } else if (endpoint.equals("sns/userinfo")) {
            String openid = tokens.get(q.getOrDefault("access_token", ""));
            if (openid == null || !openid.equals(q.getOrDefault("openid", openid))) { error(ex, 40001, "invalid access_token"); return; }
            r.addProperty("openid", openid);
            r.addProperty("nickname", "微信用户" + openid.substring(7, 11));
            r.addProperty("sex", 1);
            r.addProperty("province", "Guangdong");
            r.addProperty("city", "Shenzhen");
            r.addProperty("country", "CN");
            r.addProperty("headimgurl", server.imageUrl());
            r.addProperty("unionid", "union-" + openid);
        } else {
            ApiStandInServer.send(ex, 404, "text/plain", ("no endpoint " + endpoint).getBytes());
            return;
        }
        ApiStandInServer.sendJson(ex, r);
    }

    private static void error(HttpExchange ex, int errcode, String errmsg) throws IOException {
        JsonObject r = new JsonObject();
        r.addProperty("errcode", errcode);
        r.addProperty("errmsg", errmsg);
        ApiStandInServer.sendJson(ex, r);
    }
}
