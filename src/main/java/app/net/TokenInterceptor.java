/*
 * Attaches the stored login token as a "token" header on every outgoing request. The token is read
 * from the MMKV store on each call, so a newly saved token applies to the next request.
 */
package app.net;

import com.tencent.mmkv.MMKV;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class TokenInterceptor implements Interceptor{
    @Override
    public Response intercept(Chain chain) throws IOException {

        MMKV mmkv = MMKV.mmkvWithID("token");
        String token = mmkv.decodeString("token", "");

        Request request=chain.request();

        // only attach the header when a token has been stored
        if(token != null && token.length() != 0){
            // OkHttp requests are immutable, so a modified copy is built. addHeader appends rather
            // than replaces an existing token header.
            request= request.newBuilder()
                    .addHeader("token",token)
                    .build();
        }
        return chain.proceed(request);
    }
}
