/*
 * Robolectric tests that open single screens directly by intent for a freshly registered
 * enterprise user from TestLogin. They check what each screen shows and what it writes to the
 * local database or the test server's Store. Test data is made through the server's HTTP API or
 * saved straight into its Store, and MyAppData sync calls then pull it into the app. Syncs and
 * screen loads finish on background work, so assertions on their results first poll with
 * TestServer.await, and the main looper is idled where results are posted to it. Each test gets a
 * new login in setUp, and AppTest ends its screens and work afterwards.
 */
package com.cyrevik.tapwater.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdHistoryBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.session.EnterpriseBrief;
import com.cyrevik.tapwater.manager.session.EnterpriseSession;
import com.cyrevik.tapwater.manager.db.manager.HouseholdCycleBillDaoManager;
import com.cyrevik.tapwater.manager.ui.WaterManagerSettingService;
import com.cyrevik.tapwater.manager.ui.bill.HouseholdCycleBillConfirmActivity;
import com.cyrevik.tapwater.manager.ui.household.HouseholdAddActivity;
import com.cyrevik.tapwater.manager.ui.household.HouseholdDetailsActivity;
import com.cyrevik.tapwater.manager.ui.household.HouseholdHistoryBillActivity;
import com.cyrevik.tapwater.manager.ui.household.HouseholdMainActivity;
import com.cyrevik.tapwater.manager.ui.login.LoginActivity;
import com.cyrevik.tapwater.manager.ui.login.LoginViewModel;
import com.cyrevik.tapwater.manager.ui.meter.MeterListMainActivity;
import com.cyrevik.tapwater.manager.ui.meter.MeterListPictureActivity;
import com.cyrevik.tapwater.manager.ui.newsetting.IcpActivity;
import com.cyrevik.tapwater.manager.ui.setting.WaterManagerSettingsActivity;
import com.cyrevik.tapwater.manager.ui.utils.SafeWebView;

import java.io.File;
import java.math.BigDecimal;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The screens from other versions, each started by its intent with a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class OldVersionScreensTest extends AppTest {
    /** The old settings rows: monthly reading, next month, on the 25th. */
    private static final String DEFAULTS = "[{\"enterpriseConfigName\":\"meterCycleReadType\",\"enterpriseConfigValue\":\"0\"},"
            + "{\"enterpriseConfigName\":\"meterCycleReadMonth\",\"enterpriseConfigValue\":\"1\"},"
            + "{\"enterpriseConfigName\":\"meterCycleReadQuarter\",\"enterpriseConfigValue\":\"0\"},"
            + "{\"enterpriseConfigName\":\"meterCycleReadDay\",\"enterpriseConfigValue\":\"25\"},"
            + "{\"enterpriseConfigName\":\"meterReadStartTip\",\"enterpriseConfigValue\":\"0\"},"
            + "{\"enterpriseConfigName\":\"meterReadProcessTip\",\"enterpriseConfigValue\":\"0\"}]";

    /**
     * This is a new logged-in user and enterprise per test, so ids and stored rows do not carry
     * over between tests.
     */
    private TestLogin login;

    @Before
    public void setUp() {
        login = TestLogin.newEnterpriseUser();
    }

    private Intent intent(Class<?> type) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), type);
        // Every screen opened through this helper receives the login's enterprise id under the
        // "enterpriseId" extra.
        i.putExtra("enterpriseId", login.enterpriseId);
        return i;
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume. Idling the main looper
        // afterwards runs the tasks posted during startup before the test reads any view.
        T a = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return a;
    }

    private static String text(Activity a, int id) {
        // The id must belong to a TextView, or the cast throws ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A household with one water meter made on the stand-in and synced into the app. */
    private Long household(String name) {
        JSONObject b = new JSONObject();
        b.put("enterpriseId", login.enterpriseId);
        b.put("householdName", name);
        // nanoTime modulo 100000 gives a number from 0 to 99999 that varies between calls, so two
        // households made in one test normally get different numbers.
        b.put("householdNumber", String.valueOf(System.nanoTime() % 100000));
        b.put("meterValue1", 10);
        // The first meter is created with a reading of 10 and its first cycle month, so the
        // household arrives with one water meter.
        b.put("cycleMonth1", "2026-11-01 00:00:00");
        // The add call returns the new household's id as its data field, and the app's current
        // token authorises it.
        Long id = TestLogin.call("POST", "/mobile/enterprise/household/add", b, MyAppService.getInstance().getToken()).getLong("data");
        MyAppData.getInstance().syncEnterpriseHouseholdData(login.enterpriseId);
        // The sync finishes in the background. The wait holds until both the household and at
        // least one of its meters are in the local database, because later steps read the meter
        // list.
        TestServer.await(() -> HouseholdDaoManager.getInstance().getHousehold(id) != null
                && !MeterDaoManager.getInstance().queryMeterListByHousehold(id).isEmpty());
        return id;
    }

    @Test
    public void oldHomeShowsEnterpriseHouseholdCountAndNextReadDate() {
        // The settings rows must be stored for this enterprise before the home screen reads them
        // to compute the next reading date.
        WaterManagerSettingService.initDefaultConfig(login.enterpriseId, DEFAULTS);
        household("王一");
        MainActivity a = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The count text is filled after the data loads, so the test waits for its prefix before
        // comparing whole strings.
        TestServer.await(() -> text(a, R.id.wm4ConsumerTotalView).startsWith("总数："));
        assertEquals(login.enterpriseName, text(a, R.id.titleTextView4SpaceOperate));
        assertEquals("总数：1", text(a, R.id.wm4ConsumerTotalView));
        // With read type 0, month offset 1 and day 25, the expected next date is the 25th of the
        // month after today.
        assertEquals("下次抄表：" + LocalDate.now().plusMonths(1).withDayOfMonth(25), text(a, R.id.nextMeterCyceReadDateTitleTextView));
        assertEquals("月度抄表", text(a, R.id.wm4TapTitleView));
    }

    /** The old home's photo entry asks for the camera; once it is granted the photo list opens once. */
    @Test
    public void oldHomePhotoEntryOpensThePhotoListOnceTheCameraIsGranted() {
        WaterManagerSettingService.initDefaultConfig(login.enterpriseId, DEFAULTS);
        MainActivity a = open(MainActivity.class, intent(MainActivity.class));
        a.findViewById(R.id.directToPictureInitImageButton).performClick();
        // The camera request the click made is read back, so the grant below matches exactly the
        // permissions and request code the screen used.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // The test grants the permissions and then calls onRequestPermissionsResult itself with a
        // granted result, as the system dialog would.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        int opened = 0;
        // Every started intent is drained and the MeterListPictureActivity ones are counted, so a
        // second launch of the photo list would give 2 and fail.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            opened += new android.content.ComponentName(a, MeterListPictureActivity.class).equals(i.getComponent()) ? 1 : 0;
        }
        assertEquals(1, opened);
    }

    /** Restoring the old settings' defaults of one enterprise leaves the settings another enterprise stored. */
    @Test
    public void oldSettingsRestoreDefaultsKeepsAnotherEnterprisesSettings() {
        // Adding 1 just yields a different enterprise id that gets its own copy of the settings
        // rows.
        Long other = login.enterpriseId + 1;
        WaterManagerSettingService.initDefaultConfig(login.enterpriseId, DEFAULTS);
        WaterManagerSettingService.initDefaultConfig(other, DEFAULTS);
        WaterManagerSettingsActivity a = open(WaterManagerSettingsActivity.class, intent(WaterManagerSettingsActivity.class));
        a.findViewById(R.id.resetDefaultConfigButton).performClick();
        // The reset asks for confirmation first, and pressing the positive button performs it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After the reset this enterprise has no stored reading day, while the other enterprise
        // still has "25".
        assertEquals(null, EnterpriseConfigDaoManager.getInstance().getEnterpriseConfigValue(login.enterpriseId, "meterCycleReadDay"));
        assertEquals("25", EnterpriseConfigDaoManager.getInstance().getEnterpriseConfigValue(other, "meterCycleReadDay"));
    }

    @Test
    public void oldSettingsLoadAndStoreTheReadingDay() {
        WaterManagerSettingService.initDefaultConfig(login.enterpriseId, DEFAULTS);
        WaterManagerSettingsActivity a = open(WaterManagerSettingsActivity.class, intent(WaterManagerSettingsActivity.class));
        WaterManagerSettingsActivity.SettingsFragment f = (WaterManagerSettingsActivity.SettingsFragment)
                a.getSupportFragmentManager().findFragmentById(R.id.waterManagerSettingFrameLayout);
        ListPreference day = f.findPreference("meterCycleReadDay");
        // The preference shows the "25" stored by initDefaultConfig.
        assertEquals("25", day.getValue());
        // what the list dialog does when the user picks the 15th
        if (day.callChangeListener("15")) {
            day.setValue("15");
        }
        assertEquals("15", EnterpriseConfigDaoManager.getInstance().getEnterpriseConfigValue(login.enterpriseId, "meterCycleReadDay"));
        Preference next = f.findPreference("meterCycleReadDate4Next");
        // The summary of the next-date preference is recomputed from the new day: the 15th of the
        // month after today.
        assertEquals(LocalDate.now().plusMonths(1).withDayOfMonth(15).toString(), String.valueOf(next.getSummary()));
    }

    /** Switching to quarterly reading resets the start and the day on screen; the stored settings follow them. */
    @Test
    public void oldSettingsStoreTheStartAndDayShownForANewCycleType() {
        WaterManagerSettingService.initDefaultConfig(login.enterpriseId, DEFAULTS);
        WaterManagerSettingsActivity a = open(WaterManagerSettingsActivity.class, intent(WaterManagerSettingsActivity.class));
        WaterManagerSettingsActivity.SettingsFragment f = (WaterManagerSettingsActivity.SettingsFragment)
                a.getSupportFragmentManager().findFragmentById(R.id.waterManagerSettingFrameLayout);
        ListPreference type = f.findPreference("meterCycleReadType");
        // Value "1" selects quarterly reading through the same listener-then-set pair the dialog
        // uses.
        if (type.callChangeListener("1")) {
            type.setValue("1");
        }
        String day = ((ListPreference) f.findPreference("meterCycleReadDay")).getValue();
        // Whatever day the screen now shows for the new cycle type must equal the stored day,
        // whatever that day is.
        assertEquals(day, EnterpriseConfigDaoManager.getInstance().getEnterpriseConfigValue(login.enterpriseId, "meterCycleReadDay"));
    }

    @Test
    public void oldLoginWithAccountPasswordAndCaptchaRoutesOn() throws Exception {
        // the password is set with the SMS code of the registration (a new code may not be asked for within a minute)
        JSONObject pwd = new JSONObject();
        pwd.put("phone", login.phone);
        pwd.put("code", TestLogin.smsCode(login.phone));
        pwd.put("password", "secret123");
        // This request needs no token; the phone and its registration SMS code authorise the
        // password change.
        TestLogin.call("POST", "/mobile/password", pwd, null);

        LoginActivity a = open(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // The test server writes the latest captcha here, and the code typed below is the second
        // space-separated field of the file.
        File latest = new File(TestServer.dataDir(), "captcha/latest.txt");
        // the code may be typed once the screen shows its captcha (the view model then holds its uuid; an earlier
        // test's captcha may be the latest until then)
        LoginViewModel vm = new ViewModelProvider(a).get(LoginViewModel.class);
        // Once the view model holds image data, this screen's captcha has been requested, so the
        // file belongs to it and not to an earlier test.
        TestServer.await(() -> vm.getCaptchaImageData().getValue() != null);
        ((EditText) a.findViewById(R.id.username)).setText(login.phone);
        ((EditText) a.findViewById(R.id.password)).setText("secret123");
        ((EditText) a.findViewById(R.id.codeEditText4SpaceOperate)).setText(
                new String(Files.readAllBytes(latest.toPath()), StandardCharsets.UTF_8).trim().split(" ")[1]);
        // The click sends the login in the background. The test waits until a next screen is
        // started, then checks the result code and that the logged-in user is this test's user.
        a.findViewById(R.id.login).performClick();
        TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(login.userId, MyApplication.getInstance().getLoginUser().getUserId());
    }

    @Test
    public void oldHouseholdListOpensTheAddScreen() {
        // the current enterprise with the caller's roles, as the app keeps it after login
        JSONObject current = TestLogin.call("GET", "/mobile/enterprise/current", null, MyAppService.getInstance().getToken()).getJSONObject("data");
        // The household list relies on the session's current enterprise, so the brief fetched from
        // the server is applied as the app does after login.
        EnterpriseSession.getInstance().applyCurrentBrief(EnterpriseBrief.fromJson(current));
        HouseholdMainActivity a = open(HouseholdMainActivity.class, intent(HouseholdMainActivity.class));
        // No household was created in this test, so the count shows zero.
        assertEquals("用户数：0", text(a, R.id.nowHouseholdNumerTextView));
        a.findViewById(R.id.moreOperation4HouseholdButton).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HouseholdAddActivity.class.getName(), next.getComponent().getClassName());
        // The add screen receives the same enterprise id it was opened for.
        assertEquals(login.enterpriseId, (Long) next.getLongExtra("enterpriseId", 0L));
    }

    @Test
    public void oldMeterListShowsTheEnterpriseMeters() {
        household("张三");
        household("李四");
        MeterListMainActivity a = open(MeterListMainActivity.class, intent(MeterListMainActivity.class));
        RecyclerView rv = a.findViewById(R.id.meterListRecyclerView);
        // The adapter must list exactly the meters stored for the enterprise. That is two, one per
        // household created above.
        assertEquals(MeterDaoManager.getInstance().queryMeterList(login.enterpriseId).size(), rv.getAdapter().getItemCount());
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void icpPageLoadsTheRecordQuery() {
        IcpActivity a = open(IcpActivity.class, new Intent(RuntimeEnvironment.getApplication(), IcpActivity.class));
        assertEquals("工信部备案查询", text(a, R.id.icpTitleTextView));
        WebView web = ((SafeWebView) a.findViewById(R.id.icpDetailsWebView)).getWebView();
        assertNotNull(web);
        // The page must load the fixed record query address in the WebView wrapped by SafeWebView.
        assertEquals("https://beian.miit.gov.cn/#/Integrated/recordQuery", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void historyBillOpensFromHouseholdDetailsAndIsPaid() {
        Long hid = household("赵六");
        JSONObject bill = new JSONObject();
        bill.put("enterpriseId", login.enterpriseId);
        bill.put("householdId", hid);
        bill.put("billCost", "120.50");
        bill.put("payBillCost", "20.00");
        // Status -1 with 20.00 paid of 120.50 leaves 100.50 due, which the details screen shows as
        // "待补缴".
        bill.put("status", -1);
        bill.put("details", "销户结算");
        Store store = TestServer.start().store;
        // The bill is saved straight into the server's Store, and the returned record carries its
        // new billHistoryId.
        Long billId = store.save(Store.HOUSEHOLD_HISTORY_BILL, bill).getLong("billHistoryId");
        MyAppData.getInstance().syncHistoryBill(login.enterpriseId);
        TestServer.await(() -> HouseholdHistoryBillDaoManager.getInstance().getHouseholdHistoryBill(hid) != null);

        Intent details = new Intent(RuntimeEnvironment.getApplication(), HouseholdDetailsActivity.class);
        details.putExtra("householdId", hid);
        HouseholdDetailsActivity d = open(HouseholdDetailsActivity.class, details);
        // The status text is filled after the bill loads, so the test waits for it before clicking
        // it.
        TestServer.await(() -> text(d, R.id.householdHistoryBillStatusTextView).startsWith("待补缴"));
        d.findViewById(R.id.householdHistoryBillStatusTextView).performClick();
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(HouseholdHistoryBillActivity.class.getName(), next.getComponent().getClassName());

        // follow starts the intent as a real activity so that its views can be read.
        HouseholdHistoryBillActivity a = (HouseholdHistoryBillActivity) TestServer.follow(next);
        // 120.50 is shown with its trailing zero trimmed, as "120.5 元".
        TestServer.await(() -> "120.5 元".equals(text(a, R.id.householdhBillCostTextView)));
        assertEquals("待补缴", text(a, R.id.householdhStatusTextView));
        // a sync of the enterprise that ends while the screen is open is not this screen's payment
        MyAppData.getInstance().syncEnterpriseAllData(login.enterpriseId, null);
        // The full sync must run to the end, and its posted results must reach the main thread,
        // before the test checks that no payment toast appeared.
        TestServer.awaitQuiet();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast("补缴成功"));
        a.findViewById(R.id.showPayBillCostButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The amount field is prefilled with what is still due: 120.50 − 20.00 = 100.5.
        assertEquals("100.5", ((EditText) dialog.findViewById(R.id.payBillCostEditText)).getText().toString());
        dialog.findViewById(R.id.savePayBillCostButton).performClick();
        TestServer.await(() -> "已缴清".equals(text(a, R.id.householdhStatusTextView)));
        JSONObject paid = store.get(Store.HOUSEHOLD_HISTORY_BILL, billId);
        // Paying 100.50 on top of 20.00 makes the stored paid amount the full 120.50 and sets
        // status 1.
        assertEquals("120.50", paid.getString("payBillCost"));
        assertEquals(1, paid.getIntValue("status"));
        // The payment log line shows the amount paid now with two decimals.
        assertTrue(text(a, R.id.householdHBPayLogTextView).contains("补缴 100.50 元"));
    }

    /** A cleared amount is refused with a message and the pay dialog stays (it closed the app). */
    @Test
    public void historyBillPayWithAClearedAmountIsRefused() {
        Long hid = household("钱七");
        JSONObject bill = new JSONObject();
        bill.put("enterpriseId", login.enterpriseId);
        bill.put("householdId", hid);
        bill.put("billCost", "120.50");
        bill.put("status", -1);
        TestServer.start().store.save(Store.HOUSEHOLD_HISTORY_BILL, bill);
        MyAppData.getInstance().syncHistoryBill(login.enterpriseId);
        TestServer.await(() -> HouseholdHistoryBillDaoManager.getInstance().getHouseholdHistoryBill(hid) != null);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HouseholdHistoryBillActivity.class);
        i.putExtra("householdId", hid);
        HouseholdHistoryBillActivity a = open(HouseholdHistoryBillActivity.class, i);
        // The pay button is enabled only after the bill has loaded, so the test waits before
        // clicking it.
        TestServer.await(() -> a.findViewById(R.id.showPayBillCostButton).isEnabled());
        a.findViewById(R.id.showPayBillCostButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.payBillCostEditText)).setText("");
        dialog.findViewById(R.id.savePayBillCostButton).performClick();
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    /** Turned, the account login screen keeps the last user with remember-password ticked (it closed the app). */
    @Test
    public void oldLoginKeepsTheLastUserWhenTurned() {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity as a configuration change would, so the user
        // name and the ticked remember-password box must survive it.
        c.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(login.phone, text(c.get(), R.id.username));
        assertTrue(((CheckBox) c.get().findViewById(R.id.rememberPasswordCheckBox)).isChecked());
    }

    @Test
    public void olderBillConfirmShowsTheHouseholdsCycleBill() throws Exception {
        Long hid = household("周七");
        Store store = TestServer.start().store;
        String token = MyAppService.getInstance().getToken();
        JSONObject init = new JSONObject();
        init.put("enterpriseId", login.enterpriseId);
        init.put("cycleDate", "2026-12-01");
        init.put("durationMonths", 1);
        init.put("cycleDisplayDate", "2026-12");
        init.put("cycleDisplayName", "2026年12月");
        // This creates the cycle reading records for the enterprise for the cycle described in
        // init.
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/init", init, token);
        Long meterId = MeterDaoManager.getInstance().queryMeterListByHousehold(hid).get(0).getMeterId();
        // The record of this household's meter for that cycle supplies the id that the reading
        // commit needs.
        JSONObject rec = store.first(Store.METER_CYCLE_READ_RECORD, r -> meterId.equals(r.getLong("meterId")) && "2026-12-01".equals(r.getString("cycleMonth")));
        String commit = "[{\"meterCycleRecordId\":" + rec.get("meterCycleRecordId") + ",\"meterValue\":22}]";
        // The reading is committed by a direct HTTP POST with the app's Bearer token. The server
        // address comes from the tapwater.server system property plus the API name.
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(System.getProperty("tapwater.server") + BuildConfig.API_NAME
                        + "/mobile/enterprise/meter/cycle/record/commit")).header("Content-Type", "application/json")
                .header("Authorization", "Bearer " + token).POST(HttpRequest.BodyPublishers.ofString(commit)).build(), HttpResponse.BodyHandlers.ofString());
        JSONObject bill = store.first(Store.HOUSEHOLD_CYCLE_BILL, b -> hid.equals(b.getLong("householdId")));
        // an amount to confirm (a bill of 0 is only reported)
        bill.put("costTotal", "12.00");
        // The edited bill is saved back into the Store before the app syncs it.
        store.save(Store.HOUSEHOLD_CYCLE_BILL, bill);
        MyAppData.getInstance().syncEnterpriseBill(login.enterpriseId, null);
        // The wait holds until the synced bill is in the local database, so the confirm screen can
        // find it.
        TestServer.await(() -> HouseholdCycleBillDaoManager.getInstance().getById(bill.getLong("householdCycleBillId")) != null);

        Intent i = new Intent(RuntimeEnvironment.getApplication(), HouseholdCycleBillConfirmActivity.class);
        i.putExtra("householdId", hid);
        i.putExtra("cycleDate", "2026-12-01");
        HouseholdCycleBillConfirmActivity a = open(HouseholdCycleBillConfirmActivity.class, i);
        TestServer.await(() -> "周七".equals(text(a, R.id.chb_userName4BillConfirmTextView)));
        assertEquals(bill.getString("cycleDisplayName"), text(a, R.id.chb_cycleDate4BillConfirmTextView));
        // compareTo ignores scale, so the shown total matches 12.00 whether it prints as "12",
        // "12.0" or "12.00".
        assertEquals(0, new BigDecimal(bill.getString("costTotal")).compareTo(new BigDecimal(text(a, R.id.chb_totalCost4BillConfirmTextView))));
        // confirming sends the confirm: the stand-in's bill is confirmed and the button says so
        a.findViewById(R.id.chb_confirmMeterDataButton).performClick();
        // Confirming must reach the server, where the bill's status becomes 1, and the button must
        // then read "已确认".
        TestServer.await(() -> store.get(Store.HOUSEHOLD_CYCLE_BILL, bill.getLong("householdCycleBillId")).getIntValue("status") == 1);
        TestServer.await(() -> "已确认".equals(text(a, R.id.chb_confirmMeterDataButton)));
    }
}
