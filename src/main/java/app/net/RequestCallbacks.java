package app.net;

import com.jeremyliao.liveeventbus.LiveEventBus;

import u787.u78f.u620.u58f;
import u787.u78f.u620.u789_2;
import u787.u78f.u620.u78d;
import u787.u78f.u780.u786_2;

/**
 * 异步请求回调封装
 */
public final class RequestCallbacks<T> {

    /**
     * 请求成功
     */
    public u789_2<? super T, u787.u789_2> onSuccess = new u789_2<T, u787.u789_2>() {
        @Override
        public u787.u789_2 ޅ(T it) {
            return u787.u789_2.֏;
        }
    };
    /**
     * 事件发送
     */
    public u78d<? super T, Object, u787.u789_2> onEvent = new u78d<T, Object, u787.u789_2>() {
        @Override
        public u787.u789_2 invoke(T data, Object it) {
            if (it == null) {
                u786_2.ރ("param");
                throw null;
            }
            return u787.u789_2.֏;
        }
    };
    /**
     * 请求失败，输出错误消息
     */
    public u789_2<? super String, u787.u789_2> onMessage = new u789_2<String, u787.u789_2>() {
        @Override
        public u787.u789_2 ޅ(String it) {
            if (it == null) {
                u786_2.ރ("it");
                throw null;
            }
            return u787.u789_2.֏;
        }
    };
    /**
     * 请求失败，输出异常
     */
    public u789_2<? super ApiException, u787.u789_2> onError = new u789_2<ApiException, u787.u789_2>() {
        @Override
        public u787.u789_2 ޅ(ApiException it) {
            if (it == null) {
                u786_2.ރ("it");
                throw null;
            }
            return u787.u789_2.֏;
        }
    };
    /**
     * 请求完成
     */
    public u58f<u787.u789_2> onComplete = new u58f<u787.u789_2>() {
        @Override
        public u787.u789_2 invoke() {
            return u787.u789_2.֏;
        }
    };
    public u58f<u787.u789_2> onStart = new u58f<u787.u789_2>() {
        @Override
        public u787.u789_2 invoke() {
            return u787.u789_2.֏;
        }
    };
    public u58f<u787.u789_2> onRelogin = new u58f<u787.u789_2>() {
        @Override
        public u787.u789_2 invoke() {
            LiveEventBus.get("RELOGIN").post("RELOGIN");
            return u787.u789_2.֏;
        }
    };
}
