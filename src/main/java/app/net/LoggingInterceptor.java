/*
 * OkHttp interceptor that logs each request before it is sent and each response after it returns,
 * all under the "request" Logger tag. Any failure while building a log entry is caught and logged
 * as an error, so logging never stops the call. Reading the response body consumes it, so the body
 * is read in full into a string, and the response is returned with a new body built from that
 * string. bodyToString reads a request body by writing a copy of the request into a buffer.
 * decodeUnicode turns backslash-u escapes in the response text into readable characters.
 */
package app.net;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import com.orhanobut.logger.Logger;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import okio.Buffer;

public final class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        try {
            String url = request.url().toString();
            String headers = request.headers().toString();
            // bodyToString catches its own errors and returns a placeholder text, so it does not
            // throw here.
            String requestBody = bodyToString(request);
            StringBuilder requestLog = new StringBuilder();
            requestLog.append("============= request log  time " + System.currentTimeMillis() + "===============");
            requestLog.append("\n\t request url = " + url);
            requestLog.append("\n\t request headers = " + headers);
            requestLog.append("\n\t request body = " + requestBody);
            Logger.t("request").d(requestLog.toString());
        } catch (Exception ex) {
            Logger.t("request").e(("请求日志打印异常 " + ex.getLocalizedMessage()));
        }

        // Exceptions from the rest of the chain, such as network failures, pass out of this method
        // unlogged.
        Response response = chain.proceed(request);

        Request request2 = response.request();
        Protocol protocol = response.protocol();
        int code = response.code();
        String message = response.message();
        ResponseBody body = response.body();
        String bodyStr = null;
        // A negative code, or a missing request, protocol or message, throws IllegalStateException
        // before the body is read; the same checks also guard the log and the rebuilt response.
        if (!(code >= 0)) {
            StringBuilder sb = new StringBuilder();
            sb.append("code < 0: ");
            sb.append(code);
            throw new IllegalStateException(sb.toString().toString());
        } else if (request2 == null) {
            throw new IllegalStateException("request == null".toString());
        } else if (protocol == null) {
            throw new IllegalStateException("protocol == null".toString());
        } else if (message == null) {
            throw new IllegalStateException("message == null".toString());
        } else {
            if (body != null) {
                // string() loads the whole body into memory and closes it, so the original body
                // cannot be read again.
                bodyStr = body.string();
            }

            try {
                if (!(code >= 0)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("code < 0: ");
                    sb.append(code);
                    throw new IllegalStateException(sb.toString().toString());
                } else if (request2 == null) {
                    throw new IllegalStateException("request == null".toString());
                } else if (protocol == null) {
                    throw new IllegalStateException("protocol == null".toString());
                } else if (message == null) {
                    throw new IllegalStateException("message == null".toString());
                } else {
                    // The request attached to the response is logged, and it can differ from the
                    // original request, for example after a redirect.
                    String url = request2.url().toString();
                    String headers = request2.headers().toString();
                    String requestBody = bodyToString(request2);
                    StringBuilder requestLog = new StringBuilder();
                    requestLog.append(new StringBuilder().append("============= response log time ").append(System.currentTimeMillis()).append(" ===============").toString());
                    requestLog.append("\n\t request url = " + url);
                    requestLog.append("\n\t request headers = " + headers);
                    requestLog.append("\n\t request body = " + requestBody);
                    // A null bodyStr is logged as empty text, because decodeUnicode returns empty
                    // text for null.
                    requestLog.append("\n\t response body = " + decodeUnicode(bodyStr));
                    Logger.t("request").d(requestLog.toString());
                }
            } catch (Exception ex) {
                Logger.t("request").e(("返回日志打印异常 " + ex.getLocalizedMessage()));
            }

            // the original body has been consumed, so the response is rebuilt around its text
            if (bodyStr != null) {
                body = ResponseBody.Companion.create(bodyStr, MediaType.parse("UTF-8"));
            } else {
                // With no original body, the rebuilt response also has none.
                body = null;
            }
            if (!(code >= 0)) {
                StringBuilder sb = new StringBuilder();
                sb.append("code < 0: ");
                sb.append(code);
                throw new IllegalStateException(sb.toString().toString());
            } else if (request2 == null) {
                throw new IllegalStateException("request == null".toString());
            } else if (protocol == null) {
                throw new IllegalStateException("protocol == null".toString());
            } else if (message == null) {
                throw new IllegalStateException("message == null".toString());
            } else {
                // newBuilder keeps the status, headers and other fields of the response, and
                // replaces only the body.
                return response.newBuilder().body(body).build();
            }
        }
    }

    /**
     * Returns the request body as UTF-8 text by writing a copy of the request into an Okio buffer.
     * Any exception leaves the placeholder text as the result.
     */
    public final String bodyToString(Request request) {
        String result = "request body show error";

        try {
            Map tags = new LinkedHashMap();
            HttpUrl url = request.url();
            String method = request.method();
            RequestBody requestBody = request.body();
            // The request's tags are copied into a new mutable map, or the map is left empty when
            // the request has none.
            if (request.getTags$okhttp().isEmpty()) {
                tags = new LinkedHashMap();
            } else {
                Map requestTags = request.getTags$okhttp();
                if (requestTags == null) {
                    Intrinsics.checkNotNullParameter(requestTags, "$this$toMutableMap");
                    throw null;
                }

                tags = new LinkedHashMap(requestTags);
            }

            Headers.Builder headersBuilder = request.headers().newBuilder();
            if (url == null) {
                throw new IllegalStateException("url == null".toString());
            }
            Headers headers = headersBuilder.build();
            Map immutableTags = Util.toImmutableMap(tags);
            Request copy = new Request(url, method, headers, requestBody, immutableTags);
            Buffer buffer = new Buffer();
            RequestBody copyBody = copy.body();
            if (copyBody != null) {
                // A request without a body writes nothing, so the result is empty text.
                copyBody.writeTo(buffer);
            }

            result = buffer.readUtf8();
        } catch (Exception e) {
        }

        return result;
    }

    // replaces backslash-u escape sequences with the characters they encode
    public final String decodeUnicode(String text) {
        // Null or empty input returns empty text.
        if (text == null || text.length() == 0) {
            return "";
        }

        StringBuffer data = new StringBuffer();
        int length = text.length();

        for (int i = 0; i < length; ++i) {
            if (text.charAt(i) == '\\' && i < length - 5
                    && (text.charAt(i + 1) == 'u' || text.charAt(i + 1) == 'U')) {
                try {
                    String hex = text.substring(i + 2, i + 6);
                    char conversion = (char) Integer.parseInt(hex, 16);
                    data.append(conversion);
                    // Together with the loop's ++i, this skips the six-character escape.
                    i += 5;
                } catch (NumberFormatException e) {
                    data.append(text.charAt(i));
                }
                continue;
            }
            data.append(text.charAt(i));
        }

        return data.toString();
    }
}
