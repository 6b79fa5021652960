/*
 * Checks the start-up work MyApp performs and the request pipeline beneath the screens, without a
 * logged-in session. The first test waits for MyApp's background copy of the service file, then
 * checks that activities join ActivityStack on create and leave it on destroy. The request tests
 * feed launchVmRequest hand-made BaseEntity replies through a small ViewModel and read the Result
 * it posts. They then pass each kind of Result to an EventObserver to see which callbacks run. The
 * last test puts TokenInterceptor and LoggingInterceptor in front of a MockWebServer and checks
 * the token header.
 */
package com.pridevo.haoshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pridevo.haoshi.base.BaseEntity;
import com.pridevo.haoshi.ui.SplashActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.activity.stack.ActivityStack;
import app.net.ApiException;
import app.net.LoggingInterceptor;
import app.net.RequestCallbacks;
import app.net.Result;
import app.net.TokenInterceptor;
import app.net.ViewStateExtKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.EventObserver;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start as far as MyApp goes, and the request pipeline every screen rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    @Test
    public void appStartCopiesServiceFileTracksActivitiesAndCreatesDatabase() {
        MyApp app = MyApp.Companion.getInstance();
        // The service file's path comes from ToastHelper.getSdPath; the file appearing is the sign
        // that the copy has finished.
        File serviceFile = new File(com.pridevo.haoshi.utils.ToastHelper.getSdPath(app));
        // the copy runs in the background and reports on the main thread
        long end = System.currentTimeMillis() + 5000;
        // Idling the main looper in a loop, for at most 5 s of wall time, lets the background copy
        // finish while main-thread work keeps running.
        while (!serviceFile.exists() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle after the file appears runs the report posted at the end of the copy,
        // which sets serviceReady.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(serviceFile.exists());
        assertTrue(MyApp.serviceReady);
        // The download database exists and holds no records on a fresh start.
        assertTrue(com.aliyun.vodplayerview.utils.database.DatabaseManager.getInstance().selectAll().isEmpty());

        // create alone is enough to register the activity, and destroy must remove it again.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        Activity activity = controller.get();
        assertTrue(ActivityStack.activities.contains(activity));
        controller.destroy();
        assertFalse(ActivityStack.activities.contains(activity));
    }

    /**
     * Gives launchVmRequest a ViewModel to run in and a LiveData to post its Result into.
     */
    private static final class Holder extends ViewModel {
        final MutableLiveData<Result<String>> data = new MutableLiveData<>();
    }

    /**
     * A Kotlin suspend block seen from Java takes a Continuation and returns its result; this one
     * returns the entity at once, without suspending.
     */
    private static Function1<Continuation<? super BaseEntity<String>>, Object> reply(BaseEntity<String> entity) {
        return continuation -> entity;
    }

    /**
     * Idling the main looper lets the launched work run to its end; the returned value is null if
     * nothing was posted.
     */
    private static Result<String> request(Function1<Continuation<? super BaseEntity<String>>, Object> block, Object extra) {
        Holder holder = new Holder();
        ViewStateExtKt.launchVmRequest(holder, block, holder.data, extra);
        shadowOf(Looper.getMainLooper()).idle();
        return holder.data.getValue();
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> Object sneakyThrow(Throwable t) throws E {
        throw (E) t;
    }

    @Test
    public void launchVmRequestMapsReplyCodesToStates() {
        // Code 1 with data gives Success, or SuccessWithParam when an extra is passed. Code 1
        // without data gives SuccessWithMessage with the message. Code 100 gives Empty, and code 0
        // gives an Error carrying the reply's message.
        assertEquals(new Result.Success<>("x"), request(reply(new BaseEntity<>(1, "ok", "x")), null));
        assertEquals(new Result.SuccessWithParam<>("x", 3), request(reply(new BaseEntity<>(1, "ok", "x")), 3));
        assertEquals(new Result.SuccessWithMessage("done"), request(reply(new BaseEntity<>(1, "done", null)), null));
        assertEquals(Result.Empty.INSTANCE, request(reply(new BaseEntity<>(100, "expired", null)), null));
        Result<String> error = request(reply(new BaseEntity<>(0, "bad code", null)), null);
        assertEquals("bad code", ((Result.Error) error).error.errorMessage);
        Result<String> thrown = request(continuation -> FoundationTest.<RuntimeException>sneakyThrow(
                new java.net.ConnectException("refused")), null);
        // A thrown ConnectException becomes an Error whose message is the app's ConnectException
        // string, not the exception's own text.
        assertEquals(MyApp.Companion.getInstance().getString(R.string.ConnectException),
                ((Result.Error) thrown).error.errorMessage);
    }

    @Test
    public void eventObserverHandsEachStateToItsCallback() {
        List<String> calls = new ArrayList<>();
        RequestCallbacks<String> callbacks = new RequestCallbacks<>();
        // The labels record which callback ran. As the expected list requires, Loading calls
        // onComplete alone, and each finished state calls its own callback and then onStart.
        callbacks.onComplete = () -> { calls.add("loading"); return Unit.INSTANCE; };
        callbacks.onStart = () -> { calls.add("done"); return Unit.INSTANCE; };
        callbacks.onSuccess = it -> { calls.add("success " + it); return Unit.INSTANCE; };
        callbacks.onEvent = (it, param) -> { calls.add("event " + it + " " + param); return Unit.INSTANCE; };
        callbacks.onMessage = it -> { calls.add("message " + it); return Unit.INSTANCE; };
        callbacks.onError = it -> { calls.add("error " + it.errorMessage); return Unit.INSTANCE; };
        EventObserver<Result<String>> observer = new EventObserver<>(1, callbacks);
        observer.onChanged(Result.Loading.INSTANCE);
        observer.onChanged(new Result.Success<>("a"));
        observer.onChanged(new Result.SuccessWithParam<>("b", 2));
        observer.onChanged(new Result.SuccessWithMessage("m"));
        observer.onChanged(new Result.Error(new ApiException("e")));
        assertEquals(List.of("loading", "success a", "done", "event b 2", "done", "message m", "done", "error e", "done"), calls);

        List<Object> relogins = new ArrayList<>();
        LiveEventBus.get("RELOGIN").observeForever(relogins::add);
        calls.clear();
        // Empty calls only onStart and posts RELOGIN on LiveEventBus; idling the looper runs
        // anything posted before the lists are checked.
        observer.onChanged(Result.Empty.INSTANCE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("done"), calls);
        assertEquals(List.of("RELOGIN"), relogins);
    }

    @Test
    public void interceptorsAddTheStoredTokenAndPassTheBodyOn() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // The first body passes through the logging interceptor and must come back unchanged.
            server.enqueue(new MockResponse().setBody("{\"code\":1,\"mesg\":\"\\u4f60\"}"));
            server.enqueue(new MockResponse().setBody("second"));
            server.start();
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new TokenInterceptor())
                    .addInterceptor(new LoggingInterceptor())
                    .build();
            // TokenInterceptor reads the token from the MMKV store named token, under the key
            // token, for each request.
            MMKV.mmkvWithID("token").encode("token", "t-123");
            try (Response response = client.newCall(new Request.Builder().url(server.url("/a")).build()).execute()) {
                assertEquals("{\"code\":1,\"mesg\":\"\\u4f60\"}", response.body().string());
            }
            assertEquals("t-123", server.takeRequest().getHeader("token"));

            MMKV.mmkvWithID("token").removeValueForKey("token");
            try (Response response = client.newCall(new Request.Builder().url(server.url("/b")).build()).execute()) {
                assertEquals("second", response.body().string());
            }
            RecordedRequest second = server.takeRequest();
            // With the key removed, the request goes out with no token header at all.
            assertNull(second.getHeader("token"));
        }
    }
}
