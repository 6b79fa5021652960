/*
 * Runs the login and course-list screens against a local API server, starting each test logged out
 * with a fresh server and Device. One test walks the whole way: from the launcher through a wrong
 * and then a right code to Main, the course list, a refresh and a course's play screen. The other
 * tests log in through Session beforehand. They check the splash screen with a stored token, a
 * stored user without a phone, a session the server drops, an unreachable server, and leaving the
 * app with two back presses.
 */
package com.pridevo.haoshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridevo.commonlib.data.UserEntity;
import com.pridevo.haoshi.ui.SplashActivity;
import com.pridevo.haoshi.ui.course.CoursePlayActivity;
import com.pridevo.haoshi.ui.login.LoginActivity;
import com.pridevo.haoshi.ui.main.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import app.activity.stack.ActivityStack;
import standin.server.ApiStandInServer;

/**
 * Against the stand-in server: start, log in, the course list, session expiry, exit.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAndCoursesTest {
    private static final String PHONE = "13800138000";
    /**
     * A new server per test keeps request counts and issued codes from carrying over between
     * tests; tearDown stops it after each one.
     */
    private ApiStandInServer server;
    private Device device;

    @Before
    public void setUp() {
        server = Session.serve();
        device = new Device();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sets the field's text directly, without key events.
     */
    private void type(int id, String text) {
        ((EditText) device.top().findViewById(id)).setText(text);
    }

    private RecyclerView courseList() {
        return device.top().findViewById(R.id.rv_main);
    }

    @Test
    public void logInThenBrowseCoursesRefreshAndOpenOne() {
        device.launch();
        // 1100 ms of simulated time carry the splash screen through to its next screen, which is
        // Login when no token is stored.
        device.run(1100);
        assertTrue(device.top() instanceof LoginActivity);

        device.click(R.id.tv_get_code);
        // An empty phone number is refused on the device, so the server sees no code request.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.requestCount("get-code"));

        type(R.id.et_phone, PHONE);
        device.click(R.id.tv_get_code);
        device.waitFor(() -> server.lastCode(PHONE) != null && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());

        String code = server.lastCode(PHONE);
        // The wrong code is picked to always differ from the one issued: 111111 when the real one
        // is 000000, and 000000 otherwise.
        type(R.id.et_code, code.equals("000000") ? "111111" : "000000");
        device.click(R.id.tv_login);
        device.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(device.top() instanceof LoginActivity);

        type(R.id.et_code, code);
        device.click(R.id.tv_login);
        device.waitFor(() -> device.top() instanceof MainActivity, 5000);
        assertTrue(device.top() instanceof MainActivity);
        // Only Main is left, so settle has destroyed the finished Login screen.
        assertEquals(1, device.stack.size());
        assertTrue(MMKV.mmkvWithID("token").decodeString("token", "").length() > 0);
        assertEquals(PHONE, MMKV.defaultMMKV().decodeParcelable("userInfo", UserEntity.class).getPhone());

        assertEquals("张三", ((TextView) device.top().findViewById(R.id.tv_user_name)).getText().toString());
        // The stored phone is shown masked, with its middle four digits hidden.
        assertEquals("138****8000", ((TextView) device.top().findViewById(R.id.tv_user_phone)).getText().toString());
        device.waitFor(() -> courseList().getAdapter().getItemCount() == 3, 5000);
        assertEquals(3, courseList().getAdapter().getItemCount());
        assertEquals("Java 入门", ((TextView) courseList().getChildAt(0).findViewById(R.id.item_tv_course_name)).getText().toString());

        // Counting requests before and after shows that a pull-to-refresh makes exactly one more
        // course-list request; the extra second confirms no further request follows.
        int loads = server.requestCount("getcourselists");
        ((SmartRefreshLayout) device.top().findViewById(R.id.refresh_main)).autoRefresh();
        device.waitFor(() -> server.requestCount("getcourselists") > loads, 5000);
        device.run(1000);
        assertEquals(loads + 1, server.requestCount("getcourselists"));
        assertEquals(3, courseList().getAdapter().getItemCount());

        // getChildAt(1) is the second laid-out row; with the list at its top, that is the second
        // course, whose id and title travel in the intent.
        courseList().getChildAt(1).performClick();
        device.settle();
        assertTrue(device.top() instanceof CoursePlayActivity);
        Intent intent = device.top().getIntent();
        assertEquals("102", intent.getStringExtra("course_id"));
        assertEquals("Kotlin 进阶", intent.getStringExtra("course_title"));
        assertEquals("4课时", intent.getStringExtra("course_num"));
        assertTrue(intent.getBooleanExtra("chapter", false));
    }

    @Test
    public void splashWithStoredTokenOpensMain() throws Exception {
        // Session.login stores a token, so the same 1100 ms of splash now lead to Main.
        Session.login(server, PHONE);
        assertTrue(device.launch() instanceof SplashActivity);
        device.run(1100);
        assertTrue(device.top() instanceof MainActivity);
    }

    @Test
    public void storedUserWithoutAPhoneOpensMainWithTheFieldEmpty() throws Exception {
        UserEntity user = Session.login(server, PHONE);
        // Saving the user back with an empty phone checks that Main still shows the name and
        // leaves the phone field empty.
        user.setPhone("");
        MMKV.defaultMMKV().encode("userInfo", user);
        device.start(new Intent(device.app, MainActivity.class));
        device.run(300);
        assertEquals("张三", ((TextView) device.top().findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("", ((TextView) device.top().findViewById(R.id.tv_user_phone)).getText().toString());
    }

    @Test
    public void expiredSessionLandsOnLoginWithStoredLoginCleared() throws Exception {
        Session.login(server, PHONE);
        device.start(new Intent(device.app, MainActivity.class));
        device.waitFor(() -> courseList().getAdapter().getItemCount() == 3, 5000);

        // After the server forgets every token, the next refresh is refused. The app must clear
        // the stored token and user and return to Login, with only that screen on the stack.
        server.dropAllTokens();
        ((SmartRefreshLayout) device.top().findViewById(R.id.refresh_main)).autoRefresh();
        device.waitFor(() -> device.top() instanceof LoginActivity, 5000);
        assertTrue(device.top() instanceof LoginActivity);
        assertEquals(1, device.stack.size());
        assertEquals("登录过期,请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", MMKV.mmkvWithID("token").decodeString("token", ""));
        assertNull(MMKV.defaultMMKV().decodeParcelable("userInfo", UserEntity.class));
    }

    @Test
    public void serverErrorShowsAToast() throws Exception {
        Session.login(server, PHONE);
        // Stopping the server after login makes the first course request fail to connect; Main
        // must stay open and show the connection-error string.
        server.stop();
        device.start(new Intent(device.app, MainActivity.class));
        String message = device.app.getString(R.string.ConnectException);
        device.waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertTrue(device.top() instanceof MainActivity);
    }

    @Test
    public void backOnceToastsTwiceWithinTwoSecondsEndsTheApp() throws Exception {
        Session.login(server, PHONE);
        device.start(new Intent(device.app, MainActivity.class));
        device.run(500);
        // The first back press only shows a toast and keeps Main as the sole screen.
        device.pressBack();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(device.top() instanceof MainActivity);
        assertEquals(1, device.stack.size());
        device.run(500);
        // The second press, 500 ms later and so within two seconds, must destroy every screen,
        // empty ActivityStack and kill the process, which ShadowProcess records.
        device.pressBack();
        device.run(400);
        assertTrue(device.stack.isEmpty());
        assertTrue(ActivityStack.activities.isEmpty());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
