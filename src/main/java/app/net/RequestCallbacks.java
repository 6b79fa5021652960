/*
 * Holds the callbacks for one asynchronous request as replaceable public fields, with T as the
 * success payload type that onSuccess and onEvent share. By default onSuccess, onStart and
 * onComplete do nothing. onEvent, onMessage and onError also do nothing, apart from throwing on a
 * null argument. onRelogin by default posts "RELOGIN" on the LiveEventBus channel of the same
 * name.
 */
package app.net;

import com.jeremyliao.liveeventbus.LiveEventBus;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * 异步请求回调封装
 */
public final class RequestCallbacks<T> {

    /**
     * 请求成功
     */
    public Function1<? super T, Unit> onSuccess = new Function1<T, Unit>() {
        @Override
        public Unit invoke(T it) {
            return Unit.INSTANCE;
        }
    };
    /**
     * 事件发送
     */
    public Function2<? super T, Object, Unit> onEvent = new Function2<T, Object, Unit>() {
        @Override
        public Unit invoke(T data, Object it) {
            // Only the second argument is checked; data may be null.
            if (it == null) {
                Intrinsics.checkNotNullParameter(null, "param");
                throw null;
            }
            return Unit.INSTANCE;
        }
    };
    /**
     * 请求失败，输出错误消息
     */
    public Function1<? super String, Unit> onMessage = new Function1<String, Unit>() {
        @Override
        public Unit invoke(String it) {
            if (it == null) {
                Intrinsics.checkNotNullParameter(null, "it");
                throw null;
            }
            return Unit.INSTANCE;
        }
    };
    /**
     * 请求失败，输出异常
     */
    public Function1<? super ApiException, Unit> onError = new Function1<ApiException, Unit>() {
        @Override
        public Unit invoke(ApiException it) {
            if (it == null) {
                Intrinsics.checkNotNullParameter(null, "it");
                throw null;
            }
            return Unit.INSTANCE;
        }
    };
    /**
     * 请求完成
     */
    public Function0<Unit> onComplete = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            return Unit.INSTANCE;
        }
    };
    /**
     * Does nothing by default, like onComplete.
     */
    public Function0<Unit> onStart = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            return Unit.INSTANCE;
        }
    };
    public Function0<Unit> onRelogin = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            // Observers of the "RELOGIN" key receive the string "RELOGIN" as the event value.
            LiveEventBus.get("RELOGIN").post("RELOGIN");
            return Unit.INSTANCE;
        }
    };
}
