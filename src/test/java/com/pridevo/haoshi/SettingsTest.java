/*
 * Drives the settings screen of a logged-in app. Each test first starts Main, runs the device for
 * 300, taps Main's settings icon and requires SettingsActivity on top. The tests then tap rows and
 * check four things: the switch icons and the mobile-data flags NetworkSettings reads back, the
 * toast and the screens each row opens, the title, url and JavaScript setting of each web page,
 * and the logout dialog together with the MMKV entries it clears.
 */
package com.pridevo.haoshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pridevo.commonlib.data.UserEntity;
import com.pridevo.haoshi.ui.SettingsActivity;
import com.pridevo.haoshi.ui.WebActivity;
import com.pridevo.haoshi.ui.download.DownloadManagerActivity;
import com.pridevo.haoshi.ui.login.LoginActivity;
import com.pridevo.haoshi.ui.main.MainActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.config.NetworkSettings;

/**
 * The settings screen, reached from Main's settings icon, and the web page.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends LoggedInTest {
    @Before
    public void openScreen() {
        device.start(new Intent(device.app, MainActivity.class));
        device.run(300);
        device.top().findViewById(R.id.iv_setttings).performClick();
        device.settle();
        assertTrue(device.top() instanceof SettingsActivity);
    }

    /**
     * getCompoundDrawables returns left, top, right and bottom, so index 2 is the right-hand
     * drawable, where the switch rows show their state. Callers compare it with assertSame, so the
     * activity must set exactly its own switchOnIcon or switchOffIcon object, not an equal copy.
     */
    private Drawable switchIcon(int id) {
        return ((TextView) device.top().findViewById(id)).getCompoundDrawables()[2];
    }

    /**
     * Both switches start off. Download is flipped twice, back to off, while play stays on, so
     * after reopening the two rows must show different stored values and cannot pass by sharing
     * one flag.
     */
    @Test
    public void mobileDataSwitchesFlipTheirIconAndStoredValueAndSurviveReopening() {
        SettingsActivity settings = (SettingsActivity) device.top();
        assertSame(settings.switchOffIcon, switchIcon(R.id.tv_can_play));
        assertSame(settings.switchOffIcon, switchIcon(R.id.tv_can_download));

        device.click(R.id.tv_can_play);
        assertTrue(NetworkSettings.isPlayOnMobileData());
        assertSame(settings.switchOnIcon, switchIcon(R.id.tv_can_play));
        device.click(R.id.tv_can_download);
        assertTrue(NetworkSettings.isDownloadMobileData());
        assertSame(settings.switchOnIcon, switchIcon(R.id.tv_can_download));
        device.click(R.id.tv_can_download);
        assertFalse(NetworkSettings.isDownloadMobileData());
        assertSame(settings.switchOffIcon, switchIcon(R.id.tv_can_download));

        // Back returns to Main, and its settings icon opens a new SettingsActivity. The icons
        // checked next therefore come from the stored flags and not from the old instance's views.
        device.pressBack();
        device.top().findViewById(R.id.iv_setttings).performClick();
        device.settle();
        SettingsActivity reopened = (SettingsActivity) device.top();
        assertSame(reopened.switchOnIcon, switchIcon(R.id.tv_can_play));
        assertSame(reopened.switchOffIcon, switchIcon(R.id.tv_can_download));
    }

    /**
     * The push row only toasts and opens nothing. The two agreement pages share one title and load
     * with JavaScript off, while the about page has its own title and turns JavaScript on. Each
     * page must go back to Settings for the next row click to find its view.
     */
    @Test
    public void rowsToastOrOpenTheirScreens() {
        device.click(R.id.tv_can_push);
        assertEquals("此功能正在开发中...", ShadowToast.getTextOfLatestToast());

        device.click(R.id.tv_download);
        assertTrue(device.top() instanceof DownloadManagerActivity);
        // Back leaves the download manager so that Settings is on top again for the next row.
        device.pressBack();

        device.click(R.id.tv_user_license);
        assertWebPage("好识用户使用协议", "https://www.company.example/user/register?menu=no", false);
        device.click(R.id.tv_user_privacy);
        assertWebPage("好识用户使用协议", "https://www.company.example/user/privacy?menu=no", false);
        device.click(R.id.tv_about);
        assertWebPage("关于我们", "https://www.company.example/user/contact", true);
    }

    /**
     * Robolectric's WebView shadow records the url passed to the WebView instead of fetching it,
     * so the check compares the exact string, query included. Tapping tv_back must return to
     * Settings, which the next click in rowsToastOrOpenTheirScreens relies on.
     */
    private void assertWebPage(String title, String url, boolean javaScript) {
        assertTrue(device.top() instanceof WebActivity);
        assertEquals(title, ((TextView) device.top().findViewById(R.id.tv_title)).getText().toString());
        WebView webView = device.top().findViewById(R.id.web_view);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals(javaScript, webView.getSettings().getJavaScriptEnabled());
        device.click(R.id.tv_back);
        assertTrue(device.top() instanceof SettingsActivity);
    }

    /**
     * The negative button must only dismiss: Settings stays on top and the stored userInfo is
     * still there. The positive button must clear the token and userInfo and leave LoginActivity
     * as the only entry in the stack.
     */
    @Test
    public void logoutAsksThenLandsOnLoginWithStoredLoginCleared() {
        device.click(R.id.tv_exit);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        device.settle();
        assertFalse(dialog.isShowing());
        assertTrue(device.top() instanceof SettingsActivity);
        assertNotNull(MMKV.defaultMMKV().decodeParcelable("userInfo", UserEntity.class));

        device.click(R.id.tv_exit);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        device.settle();
        assertTrue(device.top() instanceof LoginActivity);
        assertEquals(1, device.stack.size());
        // With "" as the default, this passes whether the token key was removed or overwritten
        // with an empty string.
        assertEquals("", MMKV.mmkvWithID("token").decodeString("token", ""));
        assertNull(MMKV.defaultMMKV().decodeParcelable("userInfo", UserEntity.class));
    }
}
