package app.net;

import java.util.LinkedHashMap;
import java.util.Map;

import u786.u620.u788.u789_2;

import u787.u78f.u780.u786_2;

import u789.u795;
import u789.u796;
import u789.u797;
import u789.u798;
import u789.u799;
import u789.u79c;
import u789.u79d;
import u789.u7a0;
import u789.u7a1;
import u789.u7a2;

public final class LoggingInterceptor implements u798 {
    @Override
    public u7a1 intercept(u798.u58f chain) {
        u79d request = chain.֏();

        try {
            String url = request.ؠ.އ;
            String headers = request.ށ.toString();
            String requestBody = bodyToString(request);
            StringBuilder requestLog = new StringBuilder();
            requestLog.append("============= request log  time " + System.currentTimeMillis() + "===============");
            requestLog.append("\n\t request url = " + url);
            requestLog.append("\n\t request headers = " + headers);
            requestLog.append("\n\t request body = " + requestBody);
            u781.u783.u58f.u782.֏("request").ؠ(requestLog.toString());
        } catch (Exception ex) {
            u781.u783.u58f.u782.֏("request").֏(("请求日志打印异常 " + ex.getLocalizedMessage()));
        }

        u7a1 response = chain.ؠ(request);

        u79d request2 = response.ނ;
        u79c protocol = response.ރ;
        int code = response.ޅ;
        String message = response.ބ;
        u795 handshake = response.ކ;
        u796.u58f headers2 = response.އ.ހ();
        u7a2 body = response.ވ;
        u7a1 networkResponse = response.މ;
        u7a1 cacheResponse = response.ފ;
        u7a1 priorResponse = response.ދ;
        long sentRequestAtMillis = response.ތ;
        long receivedResponseAtMillis = response.ލ;
        u789.u7a5.u784.u780 exchange = response.ގ;
        String bodyStr = null;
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
            headers2.ހ();
            if (body != null) {
                bodyStr = body.string();
            }

            try {
                request2 = response.ނ;
                protocol = response.ރ;
                code = response.ޅ;
                message = response.ބ;
                headers2 = response.އ.ހ();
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
                    headers2.ހ();
                    String url = request2.ؠ.އ;
                    String headers = request2.ށ.toString();
                    String requestBody = bodyToString(request2);
                    StringBuilder requestLog = new StringBuilder();
                    requestLog.append(new StringBuilder().append("============= response log time ").append(System.currentTimeMillis()).append(" ===============").toString());
                    requestLog.append("\n\t request url = " + url);
                    requestLog.append("\n\t request headers = " + headers);
                    requestLog.append("\n\t request body = " + requestBody);
                    requestLog.append("\n\t response body = " + decodeUnicode(bodyStr));
                    u781.u783.u58f.u782.֏("request").ؠ(requestLog.toString());
                }
            } catch (Exception ex) {
                u781.u783.u58f.u782.֏("request").֏(("返回日志打印异常 " + ex.getLocalizedMessage()));
            }

            // the original body has been consumed, so the response is rebuilt around its text
            request2 = response.ނ;
            protocol = response.ރ;
            code = response.ޅ;
            message = response.ބ;
            handshake = response.ކ;
            headers2 = response.އ.ހ();
            networkResponse = response.މ;
            cacheResponse = response.ފ;
            priorResponse = response.ދ;
            sentRequestAtMillis = response.ތ;
            receivedResponseAtMillis = response.ލ;
            exchange = response.ގ;
            if (bodyStr != null) {
                u7a2.u620 companion = u7a2.Companion;
                body = companion.֏(bodyStr, u799.u58f.ؠ("UTF-8"));
            } else {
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
                u796 headers3 = headers2.ހ();
                return new u7a1(request2, protocol, message, code, handshake, headers3, body, networkResponse, cacheResponse, priorResponse, sentRequestAtMillis, receivedResponseAtMillis, exchange);
            }
        }
    }

    public final String bodyToString(u79d request) {
        String result = "request body show error";

        try {
            Map tags = new LinkedHashMap();
            u797 url = request.ؠ;
            String method = request.ހ;
            u7a0 requestBody = request.ނ;
            if (request.ރ.isEmpty()) {
                tags = new LinkedHashMap();
            } else {
                Map requestTags = request.ރ;
                if (requestTags == null) {
                    u786_2.ރ("$this$toMutableMap");
                    throw null;
                }

                tags = new LinkedHashMap(requestTags);
            }

            u796.u58f headersBuilder = request.ށ.ހ();
            if (url == null) {
                throw new IllegalStateException("url == null".toString());
            }
            u796 headers = headersBuilder.ހ();
            Map immutableTags = u789.u7a5.u780.ޝ(tags);
            u79d copy = new u79d(url, method, headers, requestBody, immutableTags);
            u78a.u782 buffer = new u78a.u782();
            u7a0 copyBody = copy.ނ;
            if (copyBody != null) {
                copyBody.writeTo(buffer);
            }

            result = buffer.ޥ();
        } catch (Exception e) {
        }

        return result;
    }

    // replaces backslash-u escape sequences with the characters they encode
    public final String decodeUnicode(String text) {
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
                    u786_2.ؠ(hex, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                    u789_2.u787_2.ޚ(16);
                    char conversion = (char) Integer.parseInt(hex, 16);
                    data.append(conversion);
                    i += 5;
                } catch (NumberFormatException e) {
                    data.append(text.charAt(i));
                }
                continue;
            }
            data.append(text.charAt(i));
            u786_2.ؠ(data, "retBuf.append(unicodeStr[i])");
        }

        return data.toString();
    }
}
