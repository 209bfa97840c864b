/*
 * Runs start-area jobs against the stub server. Each test sets up state through TestLogin calls,
 * the server's Store or files in its data directory, drives screens with Robolectric, and waits
 * with TestServer.await for a started intent, a showing dialog or a toast. awaitStarted,
 * alertSaying and dialogWith wrap those waits. awaitStarted consumes started intents until one
 * matches, so intents before the wanted one are dropped. Release files are written before the
 * update screen opens and release.json is deleted in finally blocks.
 */
package com.cyrevik.tapwater.manager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.AppTest;
import com.cyrevik.tapwater.manager.MyAppService;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.TestLogin;
import com.cyrevik.tapwater.manager.TestServer;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.SysAppDaoManager;
import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;
import com.cyrevik.tapwater.manager.db.model.SysApp;
import com.cyrevik.tapwater.manager.session.EnterpriseBrief;
import com.cyrevik.tapwater.manager.session.EnterpriseSession;
import com.cyrevik.tapwater.manager.ui.enterprise.EnterpriseDataSubscribeActivity;
import com.cyrevik.tapwater.manager.ui.enterprise.EnterpriseSwitchActivity;
import com.cyrevik.tapwater.manager.ui.login.LoginByAccountActivity;
import com.cyrevik.tapwater.manager.ui.login.LoginByAccountViewModel;
import com.cyrevik.tapwater.manager.ui.login.UserProtocolDetailsActivity;
import com.cyrevik.tapwater.manager.ui.newmain.NewMainActivity;
import com.cyrevik.tapwater.manager.ui.newsetting.AppSettingActivity;
import com.cyrevik.tapwater.manager.ui.newsetting.AppUpdateActivity;
import com.cyrevik.tapwater.manager.ui.user.UserRegisterActivity;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.GZIPInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.FileRoutes;
import stubserver.Store;

/**
 * Start-area jobs: cold start with several enterprises, app update download + install, agreement assets, crash-log
 * flush at start, double-back quit, captcha retry, export share/cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends AppTest {

    /**
     * Builds a JSONObject from alternating key and value arguments, e.g. body("a", 1, "b", 2)
     * gives {a:1, b:2}. Keys must be Strings and the count even, or the cast or kv[i + 1] throws.
     */
    private static JSONObject body(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    /** The next intent the app starts that matches, skipping others. */
    private static Intent awaitStarted(java.util.function.Predicate<Intent> wanted) {
        Intent[] next = new Intent[1];
        // Each pass takes one intent from TestServer.nextStarted, so intents that do not match are
        // consumed, not requeued.
        TestServer.await(() -> (next[0] = TestServer.nextStarted()) != null && wanted.test(next[0]));
        return next[0];
    }

    private static Intent awaitStarted(Class<?> screen) {
        // Intents with no component, such as implicit ones, never match a screen.
        return awaitStarted(i -> i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName()));
    }

    private static AlertDialog alertSaying(String text) {
        // Matches on a substring of the message; String.valueOf turns a null message into "null"
        // instead of throwing.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()).contains(text));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static Dialog dialogWith(int viewId) {
        // Waits for a showing dialog whose content holds the given view id, so an older dialog
        // still on top does not match.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** A stored member whose current site was taken from it, with two sites left, lands on the site list. */
    @Test
    public void coldStartWithSeveralEnterprisesOpensTheSiteList() {
        TestLogin owner = TestLogin.newEnterpriseUser();
        String ownerToken = MyAppService.getInstance().getToken();
        String phone = TestLogin.newPhone();
        // Index 0 is the owner's site; indexes 1 and 2 are created in the loop, and the member is
        // added to all three.
        Long[] sites = {owner.enterpriseId, null, null};
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                sites[i] = TestLogin.call("POST", "/mobile/enterprise/top", body("enterpriseName", "分站" + i + phone.substring(7)),
                        ownerToken).getJSONObject("data").getLong("enterpriseId");
            }
            TestLogin.call("POST", "/mobile/enterprise/manager/reader/add", body("enterpriseId", sites[i],
                    "phonenumber", phone, "nickName", "周九"), ownerToken);
        }
        TestLogin.call("POST", "/mobile/phonecode", body("phone", phone, "scene", "3"), null);
        TestLogin member = TestLogin.login(phone, owner.enterpriseName);
        // Removing the member from the owner's site, its current one, leaves two sites.
        TestLogin.call("POST", "/mobile/enterprise/manager/reader/delete", body("enterpriseId", owner.enterpriseId,
                "userId", member.userId), ownerToken);

        Robolectric.buildActivity(AppStartActivity.class).setup();
        Intent landing = awaitStarted(EnterpriseSwitchActivity.class);
        // The start must open the site list with its no-enterprise landing flag set.
        assertTrue(landing.getBooleanExtra(EnterpriseSwitchActivity.EXTRA_NO_ENTERPRISE_LANDING, false));
        LinearLayout list = TestServer.follow(landing).findViewById(R.id.enterpriseListContainer);
        // Two rows, one for each remaining site; the row at index 1 is tapped.
        TestServer.await(() -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        Intent main = awaitStarted(NewMainActivity.class);
        // The test expects row 1 to be sites[2], the last site created.
        assertEquals(sites[2].longValue(), main.getLongExtra("enterpriseId", 0));
        // The choice is saved on the server as well: the member's user row in the store must now
        // name sites[2].
        assertEquals(sites[2], TestServer.start().store.get(Store.USER, member.userId).getLong("enterpriseId"));
    }

    /** The manual check finds the release, no market app is there, the APK is downloaded and handed to the installer. */
    @Test
    public void manualUpdateDownloadsTheApkAndHandsItToTheInstaller() throws Exception {
        TestLogin.newEnterpriseUser();
        File dir = new File(TestServer.dataDir(), "app");
        dir.mkdirs();
        byte[] apk = "PK\3\4 update package for the start test".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(dir, "update.apk").toPath(), apk);
        JSONObject rel = body("apk", "update.apk", "appPackageName", "com.cyrevik.tapwater.manager", "appVersion", "v2.5.0",
                "appVersionCode", 10205000L, "updateLog", "新功能");
        Files.write(new File(dir, "release.json").toPath(), rel.toJSONString().getBytes(StandardCharsets.UTF_8));
        try {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
            // With checkActivities on, starting an intent no activity resolves throws
            // ActivityNotFoundException, as on a phone with no market app.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app market installed
            AppUpdateActivity a = Robolectric.buildActivity(AppUpdateActivity.class).setup().get();
            a.findViewById(R.id.updateButtonTextView).performClick();
            alertSaying("v2.5.0").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // the button's handler meets no market app and downloads
            // Switched off again so the installer intent below is recorded even though no
            // installer activity is registered.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
            // The second alert announces the finished download; its positive button leads to the
            // install intent.
            alertSaying("下载完成").getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            Intent install = awaitStarted(i -> "application/vnd.android.package-archive".equals(i.getType()));
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            // The package is shared through the app's FileProvider with read permission granted.
            assertEquals("com.cyrevik.tapwater.manager.fileprovider", install.getData().getAuthority());
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            // Row 1 of the local SysApp table records the update: its status must be 5 and its
            // stored path must hold exactly the served bytes.
            SysApp app = SysAppDaoManager.getInstance().getSysApp(1L);
            assertEquals(5, app.getUpdateStatus().intValue());
            assertArrayEquals(apk, Files.readAllBytes(new File(app.getUpdatePackageStorePath()).toPath()));
        } finally {
            new File(dir, "release.json").delete();
        }
    }

    /** A release offered and not taken, then replaced by a newer one, is offered with the newer version (the stored row kept the first version with the new file and log). */
    @Test
    public void manualCheckAfterANewerReleaseOffersTheNewerVersion() throws Exception {
        TestLogin.newEnterpriseUser();
        File dir = new File(TestServer.dataDir(), "app");
        dir.mkdirs();
        try {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
            // Two rounds: publish v2.5.0 and decline it, then publish v2.6.0 and decline it; the
            // second alert must name v2.6.0.
            for (String version : new String[]{"v2.5.0", "v2.6.0"}) {
                Files.write(new File(dir, version + ".apk").toPath(), ("PK\3\4 " + version).getBytes(StandardCharsets.UTF_8));
                JSONObject rel = body("apk", version + ".apk", "appPackageName", "com.cyrevik.tapwater.manager", "appVersion", version,
                        "appVersionCode", "v2.5.0".equals(version) ? 10205000L : 10206000L, "updateLog", "新功能" + version);
                Files.write(new File(dir, "release.json").toPath(), rel.toJSONString().getBytes(StandardCharsets.UTF_8));
                org.robolectric.android.controller.ActivityController<AppUpdateActivity> screen =
                        Robolectric.buildActivity(AppUpdateActivity.class).setup();
                screen.get().findViewById(R.id.updateButtonTextView).performClick();
                // The alert must show this round's version; the negative button declines the
                // offer.
                alertSaying("版本号：" + version).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
                // The screen is torn down each round so the next check runs on a fresh activity.
                screen.pause().stop().destroy();
            }
        } finally {
            new File(dir, "release.json").delete();
        }
    }

    /** The agreement link opens the page on its bundled asset, which names the document. */
    @Test
    public void agreementPageLoadsItsBundledAsset() throws Exception {
        TestServer.start();
        UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        register.findViewById(R.id.toRegisterProtol4UserTextView).performClick();
        UserProtocolDetailsActivity page = (UserProtocolDetailsActivity) TestServer.follow(TestServer.nextStarted());
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.detailTitleTextView)).getText().toString());
        android.webkit.WebView web = ((com.cyrevik.tapwater.manager.ui.utils.SafeWebView) page.findViewById(R.id.userDetailsWebView)).getWebView();
        TestServer.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("file:///android_asset/userpolicy.html", url);
        // Reads two bundled documents: the one the page loaded, taken from the URL's last path
        // segment, and the privacy policy. Each must have an h1 heading naming its document.
        for (String[] doc : new String[][]{{Uri.parse(url).getLastPathSegment(), "用户协议"}, {"privacypolicy.html", "隐私协议"}}) {
            try (InputStream in = page.getAssets().open(doc[0])) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>" + doc[1] + "</h1>"));
            }
        }
    }

    /** A crash log the last run left behind is uploaded and recorded while the app starts. */
    @Test
    public void crashLogOfTheLastRunIsUploadedAtStart() throws Exception {
        TestLogin login = TestLogin.newEnterpriseUser();
        // The crash log goes into the app's external log directory before start, named with a
        // crash_ prefix and the user's phone.
        File dir = new File(FileUtils.getExternalStorePath(MyApplication.getInstance(), Constants.store_log_dir));
        dir.mkdirs();
        String name = "crash_20261201_" + login.phone + ".log";
        byte[] text = ("java.lang.IllegalStateException: test crash " + login.phone).getBytes(StandardCharsets.UTF_8);
        Files.write(new File(dir, name).toPath(), text);
        Robolectric.buildActivity(AppStartActivity.class).setup();
        // Waits until the stub server holds an app log record whose logName matches the file, then
        // reads that row.
        TestServer.await(() -> TestServer.start().store.first(Store.APP_LOG_RECORD, r -> name.equals(r.getString("logName"))) != null);
        JSONObject row = TestServer.start().store.first(Store.APP_LOG_RECORD, r -> name.equals(r.getString("logName")));
        assertEquals("crash", row.getString("logType"));
        // The uploaded file is stored gzipped: decompressing the file the row points at must give
        // back the log's exact bytes.
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(FileRoutes.readFile(TestServer.start(), row.getLong("fileId"))))) {
            assertArrayEquals(text, in.readAllBytes());
        }
    }

    /** Where back may not leave (first-run settings), a second back press in a row quits through QuitActivity. */
    @Test
    public void backTwiceOnTheFirstRunSettingsQuits() {
        TestLogin login = TestLogin.newEnterpriseUser();
        Intent intent = new Intent(MyApplication.getInstance(), AppSettingActivity.class);
        intent.putExtra("enterpriseId", login.enterpriseId);
        intent.putExtra("showModel", "initModel");
        intent.putExtra("allowBack", "0");
        AppSettingActivity a = Robolectric.buildActivity(AppSettingActivity.class, intent).setup().get();
        // The same ACTION_DOWN event is sent twice; the first only shows the toast and keeps the
        // screen open.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.dispatchKeyEvent(back);
        assertEquals("再按一次返回上一层", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.dispatchKeyEvent(back);
        // The second press starts QuitActivity, which must be finishing once followed.
        assertTrue(TestServer.follow(awaitStarted(QuitActivity.class)).isFinishing());
    }

    /** Error path: a wrong captcha is shown on the code field and a new captcha replaces the used one. */
    @Test
    public void wrongCaptchaIsShownAndANewOneIsFetched() throws Exception {
        TestServer.start();
        LoginByAccountActivity a = Robolectric.buildActivity(LoginByAccountActivity.class).setup().get();
        LoginByAccountViewModel vm = new ViewModelProvider(a).get(LoginByAccountViewModel.class);
        // the code may be typed once the screen shows the captcha (the view model then holds its uuid)
        TestServer.await(() -> vm.getCaptchaImageData().getValue() != null);
        String shown = vm.getCaptchaImageData().getValue();
        // The current captcha's answer is the second space-separated field of the stub server's
        // captcha file, after trimming.
        String code = new String(Files.readAllBytes(new File(TestServer.dataDir(), "captcha/latest.txt").toPath())).trim().split(" ")[1];
        a.findViewById(R.id.alAgreeUserProtolCheckButton).performClick();
        ((EditText) a.findViewById(R.id.alPhoneNumberEditText)).setText(TestLogin.newPhone());
        ((EditText) a.findViewById(R.id.alPasswordEditText)).setText("water2026");
        EditText codeField = a.findViewById(R.id.alValidateEditText);
        // Appending a digit makes the code wrong whatever the captcha was.
        codeField.setText(code + "9");
        a.findViewById(R.id.alLoginButton).performClick();
        TestServer.await(() -> codeField.getError() != null);
        assertEquals("验证码错误", codeField.getError().toString());
        // Compared by reference, so any new value set after the failure passes, even if its text
        // were equal.
        TestServer.await(() -> vm.getCaptchaImageData().getValue() != shown);
        // The login button must be enabled again after the failed attempt.
        assertTrue(a.findViewById(R.id.alLoginButton).isEnabled());
    }

    /** A slow export cancelled while it runs ends as cancelled; sharing hands the workbook over the FileProvider. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the progress dialog's window is then visible, as on a device
    public void exportCanBeCancelledOrShared() throws Exception {
        TestLogin login = TestLogin.newEnterpriseUser();
        // The session takes the server's current enterprise brief before the export screen opens.
        EnterpriseSession.getInstance().applyCurrentBrief(EnterpriseBrief.fromJson(TestLogin.call("GET",
                "/mobile/enterprise/current", null, MyAppService.getInstance().getToken()).getJSONObject("data")));
        JSONObject row = body("enterpriseId", login.enterpriseId, "cycleDate", "2026-08-01 00:00:00", "cycleDisplayDate", "2026-08",
                "status", 0);
        TestServer.start().store.save(Store.ENTERPRISE_CYCLE_BILL, row);
        TestServer.start().store.save(Store.METER_CYCLE_READ_RECORD, body("enterpriseId", login.enterpriseId,
                "cycleMonth", "2026-08-01 00:00:00", "meterValue", 8.0, "amount", 1.5, "meterType", 1));
        EnterpriseCycleBill bill = new EnterpriseCycleBill();
        // The id is read back from row after save, so save sets it on the object; the local bill
        // reuses it so both sides name the same bill.
        bill.setEnterpriseCycleBillId(row.getLong("enterpriseCycleBillId"));
        bill.setEnterpriseId(login.enterpriseId);
        bill.setCycleDate(DateUtils.getDateByYyyyMmDd("2026-08-01"));
        bill.setCycleDisplayDate("2026-08");
        bill.setDelStatus(0);
        // The local copy has the same id, month and a delStatus of 0.
        EnterpriseCycleBillDaoManager.getInstance().saveCycleBill(bill);
        Intent intent = new Intent(MyApplication.getInstance(), EnterpriseDataSubscribeActivity.class);
        intent.putExtra("enterpriseId", login.enterpriseId);
        EnterpriseDataSubscribeActivity a = Robolectric.buildActivity(EnterpriseDataSubscribeActivity.class, intent).setup().get();

        a.getMeterDataExportEntry().show(bill.getEnterpriseCycleBillId());
        // the export's answer is held past the progress dialog's first ticks: the dialog stays up until cancelled
        TestServer.withHeldServer(() -> {
            dialogWith(R.id.optionDownloadExcel4MeterDataDownload).findViewById(R.id.optionDownloadExcel4MeterDataDownload).performClick();
            Dialog progress = ShadowDialog.getLatestDialog();
            TextView waited = progress.findViewById(R.id.tipTextView4MeterDataExportProgress);
            // Waits until the progress tip starts with its waited prefix, with the server's answer
            // still held.
            TestServer.await(() -> waited.getText().toString().startsWith("已等待"));
            assertTrue(progress.isShowing());
            progress.findViewById(R.id.cancelButton4MeterDataExportProgress).performClick();
            // Cancelling asks for confirmation; the abandon button in that second dialog ends the
            // export.
            ShadowDialog.getLatestDialog().findViewById(R.id.abandonButton4MeterDataCancelConfirm).performClick();
            TestServer.await(() -> "已取消导出".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            // After the cancelled toast the progress dialog must be closed.
            assertFalse(progress.isShowing());
        });

        // A second export, run outside the held server, takes the share route.
        a.getMeterDataExportEntry().show(bill.getEnterpriseCycleBillId());
        dialogWith(R.id.optionShareExcelThirdParty4MeterDataDownload).findViewById(R.id.optionShareExcelThirdParty4MeterDataDownload).performClick();
        // Sharing starts a chooser that wraps an ACTION_SEND whose stream is a .xlsx FileProvider
        // URI, with read permission granted.
        Intent chooser = awaitStarted(i -> Intent.ACTION_CHOOSER.equals(i.getAction()));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.cyrevik.tapwater.manager.fileprovider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(".xlsx"));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The share step ends with a toast telling the user to pick an app.
        TestServer.await(() -> "已打开分享面板，请选择应用".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
