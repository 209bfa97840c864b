/*
 * Checks the information screens reached from login and main: the privacy policy link, the user
 * guide, declining the privacy dialog, and the update offer on the main screen. Each test starts
 * the stub server or a logged-in user and builds the screen with Robolectric. It then clicks views
 * by id and either reads the started intent from TestServer.nextStarted or runs it with
 * TestServer.follow to inspect the opened screen. Tests wait until the shadow WebView reports a
 * loaded URL before asserting on it.
 */
package com.cyrevik.tapwater.manager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.AppTest;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.TestLogin;
import com.cyrevik.tapwater.manager.TestServer;
import com.cyrevik.tapwater.manager.ui.login.LoginByPhoneActivity;
import com.cyrevik.tapwater.manager.ui.login.UserProtocolDetailsActivity;
import com.cyrevik.tapwater.manager.ui.newmain.NewMainActivity;
import com.cyrevik.tapwater.manager.ui.user.UserGuideActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Agreement / privacy policy, user guide, the automatic update check, and quitting from the privacy dialog. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest extends AppTest {

    @Test
    public void privacyLinkOpensThePolicyPage() {
        TestServer.start();
        LoginByPhoneActivity login = Robolectric.buildActivity(LoginByPhoneActivity.class).setup().get();
        // The privacy dialog is up right after setup, so its link is reached through the latest
        // dialog rather than the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.privateProtocolConotentToPC).performClick();
        Intent next = TestServer.nextStarted();
        assertEquals(UserProtocolDetailsActivity.class.getName(), next.getComponent().getClassName());
        UserProtocolDetailsActivity page = (UserProtocolDetailsActivity) TestServer.follow(next);
        assertEquals("隐私协议", ((TextView) page.findViewById(R.id.detailTitleTextView)).getText().toString());
        // The layout holds a SafeWebView wrapper; the shadow needs the WebView inside it.
        WebView web = ((com.cyrevik.tapwater.manager.ui.utils.SafeWebView) page.findViewById(R.id.userDetailsWebView)).getWebView();
        TestServer.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals("file:///android_asset/privacypolicy.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void userGuideShowsTheManual() {
        TestLogin.newEnterpriseUser();
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class).setup().get();
        assertEquals("用户手册", ((TextView) guide.findViewById(R.id.userGuideTitleTextView)).getText().toString());
        WebView web = ((com.cyrevik.tapwater.manager.ui.utils.SafeWebView) guide.findViewById(R.id.userGuideWebView)).getWebView();
        // Only that some URL was loaded is checked, not which one.
        TestServer.await(() -> shadowOf(web).getLastLoadedUrl() != null);
    }

    @Test
    public void declinedPrivacyQuitsTheApp() {
        TestServer.start();
        Robolectric.buildActivity(LoginByPhoneActivity.class).setup();
        // Tapping the decline button starts QuitActivity, which must be finishing once it runs.
        ShadowDialog.getLatestDialog().findViewById(R.id.privateProtocolNotAgreeButton).performClick();
        Intent quit = TestServer.nextStarted();
        assertEquals(QuitActivity.class.getName(), quit.getComponent().getClassName());
        assertTrue(TestServer.follow(quit).isFinishing());
    }

    @Test
    public void mainScreenOffersANewerReleaseThroughTheMarket() throws Exception {
        TestLogin login = TestLogin.newEnterpriseUser();
        // The release is published by writing files into the stub server's data directory: the
        // package under app/ and a release.json that names it.
        File dir = new File(TestServer.dataDir(), "app");
        dir.mkdirs();
        Files.write(new File(dir, "new.apk").toPath(), new byte[]{80, 75, 3, 4, 1, 2, 3});
        JSONObject rel = new JSONObject();
        rel.put("apk", "new.apk");
        rel.put("appPackageName", "com.cyrevik.tapwater.manager");
        rel.put("appVersion", "v2.4.0");
        // The version string set here is what the dialog wait below looks for in the message.
        rel.put("appVersionCode", 10204000L);
        rel.put("updateLog", "修复问题");
        Files.write(new File(dir, "release.json").toPath(), rel.toJSONString().getBytes("UTF-8"));
        try {
            Robolectric.buildActivity(NewMainActivity.class, login.mainIntent()).setup();
            // Waits until the latest dialog is a showing AlertDialog whose message names v2.4.0,
            // then accepts the offer with the positive button.
            TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                    && shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().contains("v2.4.0"));
            Dialog d = ShadowDialog.getLatestDialog();
            ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent market = null;
            TestServer.await(() -> true);
            // Drains every started intent and keeps the last. That last intent must be a VIEW
            // intent naming the app's package.
            for (Intent i = TestServer.nextStarted(); i != null; i = TestServer.nextStarted()) {
                market = i;
            }

            assertEquals(Intent.ACTION_VIEW, market.getAction());
            assertTrue(market.getDataString().contains("com.cyrevik.tapwater.manager"));
        } finally {
            // release.json is removed in finally so later tests find no release; the package file
            // is left in place.
            new File(dir, "release.json").delete();
        }
    }
}
