package com.pridevo.haoshi;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pridevo.commonlib.data.UserEntity;
import com.pridevo.haoshi.wxapi.WXEntryActivity;
import com.tencent.mmkv.MMKV;

import java.io.IOException;

import app.net.ApiServiceFactory;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.server.ApiStandInServer;

/**
 * Logs a user in on the stand-in server and stores the session where the app keeps it, for tests
 * that start behind the login screen.
 */
public final class Session {
    /** Starts the stand-in server and points the app's API and WeChat settings at it. */
    public static ApiStandInServer serve() {
        ApiStandInServer server = ApiStandInServer.start(0);
        ApiServiceFactory.baseUrl = server.baseUrl();
        WXEntryActivity.wxHost = server.wxBaseUrl();
        return server;
    }

    public static UserEntity login(ApiStandInServer server, String phone) throws IOException {
        OkHttpClient client = new OkHttpClient();
        post(client, server.baseUrl() + "get-code", new FormBody.Builder().add("phone", phone).build());
        JsonObject reply = post(client, server.baseUrl() + "app-login",
                new FormBody.Builder().add("phone", phone).add("code", server.lastCode(phone)).build());
        UserEntity user = new Gson().fromJson(reply.get("data"), UserEntity.class);
        MMKV.mmkvWithID("token").encode("token", user.getToken());
        MMKV.defaultMMKV().encode("userInfo", user);
        return user;
    }

    private static JsonObject post(OkHttpClient client, String url, FormBody body) throws IOException {
        try (Response response = client.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }
}
