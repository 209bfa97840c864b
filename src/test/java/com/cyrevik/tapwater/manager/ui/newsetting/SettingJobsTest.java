/*
 * Drives the app's settings hub and its enterprise configuration screens under Robolectric,
 * against an in-process server whose store the tests both seed and inspect. Each test first calls
 * admin(), which logs in an enterprise user, puts the current enterprise into the session and
 * syncs its data into the local store. The other helpers open activities with extras, follow
 * intents the app started, confirm the latest alert dialog and lay out RecyclerView rows so their
 * views can be clicked. Saves finish asynchronously, so assertions poll with TestServer.await
 * until the server's store, the local DAO managers or the screen show the change.
 */
package com.cyrevik.tapwater.manager.ui.newsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.AppTest;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.TestLogin;
import com.cyrevik.tapwater.manager.TestServer;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseMeterTypeDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager;
import com.cyrevik.tapwater.manager.session.EnterpriseBrief;
import com.cyrevik.tapwater.manager.session.EnterpriseSession;
import com.cyrevik.tapwater.manager.ui.login.LoginByPhoneActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The settings hub and the enterprise configuration screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest extends AppTest {

    /**
     * Store tables for additional fees, each keyed by "id". FEE_ITEM rows are fee items with name,
     * price, status and scopeType. FEE_EXCLUDE rows pair a feeItemId with an excluded householdId.
     * FEE_SCOPE rows tie a feeItemId to the households a scoped fee is limited to.
     */
    private static final Store.Table FEE_ITEM = new Store.Table("additionalFeeItem", "id");
    private static final Store.Table FEE_EXCLUDE = new Store.Table("additionalFeeExclude", "id");
    private static final Store.Table FEE_SCOPE = new Store.Table("additionalFeeHousehold", "id");

    // ------------------------------------------------------------------ helpers

    /** A logged-in administrator whose local store holds the enterprise's synced data (as after the main screen's sync). */
    private static TestLogin admin() {
        // Fetches the current enterprise with the new user's token and applies it to the
        // EnterpriseSession singleton before syncing, so both the session and the local store hold
        // this enterprise before any screen opens.
        TestLogin login = TestLogin.newEnterpriseUser();
        JSONObject cur = TestLogin.call("GET", "/mobile/enterprise/current", null, token()).getJSONObject("data");
        EnterpriseSession.getInstance().applyCurrentBrief(EnterpriseBrief.fromJson(cur));
        sync(login);
        return login;
    }

    /**
     * Starts a full enterprise sync, then blocks until the local store holds a businessType config
     * and at least one meter type, which the tests take as the sign that the sync has landed.
     * Tests that read local data right after the call would otherwise race the sync.
     */
    private static void sync(TestLogin login) {
        MyAppData.getInstance().syncEnterpriseAllData(login.enterpriseId, null);
        TestServer.await(() -> EnterpriseConfigDaoManager.getInstance().getEnterpriseConfigValue(login.enterpriseId, "businessType") != null
                && !EnterpriseMeterTypeDaoManager.getInstance().getMeterTypes(login.enterpriseId).isEmpty());
    }

    /**
     * Builds a JSON body from alternating key/value arguments. LinkedHashMap keeps the fields in
     * the order they are written: body("a", 1, "b", 2) gives {"a":1,"b":2}. Keys must be Strings.
     * An odd argument count fails on kv[i + 1].
     */
    private static JSONObject body(Object... kv) {
        JSONObject o = new JSONObject(new LinkedHashMap<>());
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    /**
     * Reads a config value straight from the server's ENTERPRISE_CONFIG table, matching both
     * enterprise id and config name. It returns null when no such row exists, which saved() treats
     * as not yet saved.
     */
    private static String serverConfig(TestLogin login, String name) {
        JSONObject r = server().store.first(Store.ENTERPRISE_CONFIG, x -> login.enterpriseId.equals(x.getLong("enterpriseId"))
                && name.equals(x.getString("enterpriseConfigName")));
        return r == null ? null : r.getString("enterpriseConfigValue");
    }

    /** Waits until the stand-in and the app's own store both hold the value (a reopened screen reads the latter). */
    private static void saved(TestLogin login, String name, String value) {
        // value.equals(...) is called on the expected value, so a null from either store just
        // keeps the poll going instead of throwing.
        TestServer.await(() -> value.equals(serverConfig(login, name))
                && value.equals(EnterpriseConfigDaoManager.getInstance().getEnterpriseConfigValue(login.enterpriseId, name)));
    }

    /**
     * Acts only on the most recently created AlertDialog, and only once it is showing. After the
     * positive button is clicked, the main looper is idled so the work the click posted runs
     * before the test goes on.
     */
    private static void positive() {
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void toastIs(String text) {
        // String.valueOf turns a missing toast into "null", so the comparison never throws while
        // the poll waits.
        TestServer.await(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Extras come as alternating name/value pairs. Long and Integer values go in as numeric
     * extras; anything else is put as its string form. For example, open(X.class, "enterpriseId",
     * 7L, "meterType", 1) puts long 7 and int 1. setup() takes the activity through create, start
     * and resume, so its views are ready on return.
     */
    private static <T extends Activity> T open(Class<T> type, Object... extras) {
        Intent intent = new Intent(MyApplication.getInstance(), type);
        for (int i = 0; i < extras.length; i += 2) {
            Object v = extras[i + 1];
            if (v instanceof Long) {
                intent.putExtra((String) extras[i], (Long) v);
            } else if (v instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) v);
            } else {
                intent.putExtra((String) extras[i], String.valueOf(v));
            }
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Activity follow() {
        // Takes the next intent the app started, fails the test if there is none, and builds that
        // activity, for clicks that navigate to another screen.
        Intent next = TestServer.nextStarted();
        assertNotNull(next);
        return TestServer.follow(next);
    }

    private static View row(RecyclerView list, int position) {
        // A view holder for a position exists only after the list has been measured and laid out
        // with its adapter's data. Each poll therefore lays the list out at 1080 wide and up to
        // 4000 tall, and stops once the position is bound. A row that falls below 4000 pixels
        // never binds, and the poll times out.
        TestServer.await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, 4000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static PreferenceFragmentCompat hub(AppSettingActivity a) {
        // The fragment in appSettingFrameLayout counts as loaded only once its "payCategory"
        // preference can be found, so callers never read a half-inflated preference tree.
        TestServer.await(() -> a.getSupportFragmentManager().findFragmentById(R.id.appSettingFrameLayout) != null
                && ((PreferenceFragmentCompat) a.getSupportFragmentManager().findFragmentById(R.id.appSettingFrameLayout)).findPreference("payCategory") != null);
        return (PreferenceFragmentCompat) a.getSupportFragmentManager().findFragmentById(R.id.appSettingFrameLayout);
    }

    /** A household's water meter (meter[0] = its id) in a 2026-10 task started on the stand-in; the id of its unread reading there. */
    private static Long unreadReading(TestLogin login, String householdName, String householdNumber, long[] meter) {
        // The household goes straight into the server's store, while the meter is added through
        // the API. The meter code takes nanoTime mod 1,000,000 to vary between calls: 123456789012
        // gives "P789012". The meter id is written into meter[0] because the method returns only
        // the reading id.
        long hid = server().store.save(Store.HOUSEHOLD, body("enterpriseId", login.enterpriseId, "householdName", householdName,
                "householdNumber", householdNumber, "householdType", "1", "householdStatus", 1)).getLong("householdId");
        long meterId = meter[0] = TestLogin.call("POST", "/mobile/enterprise/meter/add", body("householdId", hid, "meterType", 1, "meterCategory", 1,
                "meterCode", "P" + System.nanoTime() % 1000000, "meterName", "水表", "meterValue", 100,
                "cycleMonth", "2026-09-01 00:00:00", "initMeterCycleRecordConfim", false), token()).getLong("meterId");
        // Starts a one-month reading cycle. The query below relies on this call producing an
        // unread reading for the new meter.
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/init", body("enterpriseId", login.enterpriseId, "cycleDate", "2026-10-01",
                "durationMonths", 1, "cycleDisplayDate", "2026-10", "cycleDisplayName", "2026年10月"), token());
        // Picks this meter's reading whose cycleMonth matches the cycle just started. It throws if
        // there is no such reading.
        return server().store.first(Store.METER_CYCLE_READ_RECORD, r -> r.getLongValue("meterId") == meterId
                && "2026-10-01".equals(r.getString("cycleMonth"))).getLong("meterCycleRecordId");
    }

    // ------------------------------------------------------------------ the settings hub

    @Test
    public void settingsHubOpensScreensAndLogsOut() {
        TestLogin login = admin();
        // The "showModel" extra opens the hub as a regular settings screen, in contrast to the
        // first-setup "initModel" named in the comment below.
        AppSettingActivity a = open(AppSettingActivity.class, "enterpriseId", login.enterpriseId, "showModel", "showModel");
        PreferenceFragmentCompat f = hub(a);
        // the setup footer (to the photos, reset) is only for the first setup ("initModel")
        assertFalse(a.findViewById(R.id.goToTakePhotoButton).isShown());
        // After sync the business type summary shows the synced default, and only one of the two
        // price entries is visible.
        assertEquals("抄表收费", f.findPreference("enterpriseBusinessType").getSummary().toString());
        assertTrue(f.findPreference("payCategory").isVisible());
        assertTrue(f.findPreference("enterpriseMeterPrice").isVisible());
        assertFalse(f.findPreference("enterpriseMeterPrice2").isVisible());
        // Pairs each preference key with the activity its click must start.
        String[][] targets = {{"enterpriseMeterPrice", MeterPriceMainActivity.class.getName()},
                {"enterpriseAdditionalFee", AdditionalFeeListActivity.class.getName()},
                {"readRecordConfigMeter1", MeterReadConfigActivity.class.getName()},
                {"readRecordListType", AppSetting4ConfigReadRecordListTypeActivity.class.getName()},
                {"spaceManageStatus", SpaceManageStatusConfigActivity.class.getName()},
                {"userWxQrCode", AppSetting4QrCodeChargeActivity.class.getName()}};
        // nextStarted consumes started intents in order, so each click is checked against its own
        // intent. The key is passed as the assertion message, so a failure names the preference.
        for (String[] t : targets) {
            Preference p = f.findPreference(t[0]);
            p.performClick();
            Intent next = TestServer.nextStarted();
            assertEquals(t[0], t[1], next.getComponent().getClassName());
        }
        // Logout asks for confirmation first. Only after the positive button does the login screen
        // start and the app's login user become null.
        f.findPreference("logoutAccount").performClick();
        positive();
        assertEquals(LoginByPhoneActivity.class.getName(), TestServer.nextStarted().getComponent().getClassName());
        assertEquals(null, MyApplication.getInstance().getLoginUser());
    }

    /** A monthly default plan is priced per month: the hub's 水费单价 says 元/月, as the plan list does. */
    @Test
    public void monthlyDefaultPlanIsShownPerMonthInTheHub() {
        TestLogin login = admin();
        // The enterprise's active default water plan: meterType 1, defaultStatus 1, delStatus 0.
        JSONObject plan = server().store.first(Store.ENTERPRISE_METER_PRICE, p -> login.enterpriseId.equals(p.getLong("enterpriseId"))
                && p.getIntValue("meterType") == 1 && p.getIntValue("defaultStatus") == 1 && p.getIntValue("delStatus") == 0);
        // Waits for the synced plans in the local store before the edit screen for this plan is
        // opened.
        TestServer.await(() -> !com.cyrevik.tapwater.manager.db.manager.EnterpriseMeterPriceDaoManager.getInstance()
                .getMeterPriceListByMeterType(login.enterpriseId, 1).isEmpty());
        Activity edit = open(MeterPriceAddActivity.class, "enterpriseId", login.enterpriseId, "meterType", 1, "meterPriceId", plan.getLong("meterPriceId"));
        EditText price = edit.findViewById(R.id.meterUnitPrice4AddEditText);
        // Each poll idles the main looper so the screen's posted loading can run. The wait ends
        // once the price field has been filled from the plan.
        TestServer.await(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return price.getText().length() > 0;
        });
        // The second price type is chosen, which per the test's doc is the monthly one, and 30 is
        // entered. The hub later shows the saved value as "30.0元/月".
        edit.findViewById(R.id.meterPriceType2RadioButton).performClick();
        price.setText("30");
        edit.findViewById(R.id.saveNewMeterPriceButton).performClick();
        positive();
        // Waits until the local store holds a plan priced "30", so the hub opened next can read
        // it.
        TestServer.await(() -> com.cyrevik.tapwater.manager.db.manager.EnterpriseMeterPriceDaoManager.getInstance()
                .getMeterPriceListByMeterType(login.enterpriseId, 1).stream().anyMatch(p -> "30".equals(p.getUnitPrice())));
        AppSettingActivity a = open(AppSettingActivity.class, "enterpriseId", login.enterpriseId, "showModel", "showModel");
        PreferenceFragmentCompat f = hub(a);
        // The summary is filled after the hub loads, so the looper is idled on every poll until it
        // starts with "30.0".
        TestServer.await(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return String.valueOf(f.findPreference("enterpriseMeterPrice").getSummary()).startsWith("30.0");
        });
        assertEquals("30.0元/月", f.findPreference("enterpriseMeterPrice").getSummary().toString());
    }

    /** Rule: business type 1 ("reading only") hides the charge settings and the fee settings. */
    @Test
    public void readingOnlyBusinessTypeHidesChargeSettings() {
        TestLogin login = admin();
        // Sets businessType to "1" on the server. getEnterpriseConfigs then refreshes the configs,
        // and the await confirms that the local store reads business type 1 before the hub opens.
        JSONObject cfg = body("enterpriseId", login.enterpriseId, "enterpriseConfigName", "businessType", "enterpriseConfigValue", "1");
        TestLogin.call("POST", "/mobile/enterprise/config/update", cfg, token());
        com.cyrevik.tapwater.manager.service.EnterpriseService.getEnterpriseConfigs(login.enterpriseId);
        TestServer.await(() -> EnterpriseConfigDaoManager.getInstance().getBusinessType(login.enterpriseId) == 1);
        // Opened without the "showModel" extra. The assertions check only the preferences that
        // business type 1 hides, plus its summary.
        PreferenceFragmentCompat f = hub(open(AppSettingActivity.class, "enterpriseId", login.enterpriseId));
        assertEquals("只抄表", f.findPreference("enterpriseBusinessType").getSummary().toString());
        assertFalse(f.findPreference("payCategory").isVisible());
        assertFalse(f.findPreference("enterpriseAdditionalFee").isVisible());
        assertFalse(f.findPreference("readRecordConfigMeter1").isVisible());
    }

    // ------------------------------------------------------------------ price plans

    @Test
    public void pricePlansAddAndDelete() {
        TestLogin login = admin();
        MeterPriceMainActivity main = open(MeterPriceMainActivity.class, "enterpriseId", login.enterpriseId, "meterType", 1);
        // The add link navigates to the add screen. A save with an empty price only sets an error
        // on the price field, with no confirm dialog.
        main.findViewById(R.id.addMeterPriceLinkTextView).performClick();
        Activity add = follow();
        add.findViewById(R.id.saveNewMeterPriceButton).performClick();
        assertEquals("请输入价格", ((EditText) add.findViewById(R.id.meterUnitPrice4AddEditText)).getError().toString());
        ((EditText) add.findViewById(R.id.meterUnitPrice4AddEditText)).setText("4.2");
        ((EditText) add.findViewById(R.id.meterPriceRemark4AddEditText)).setText("商业用水");
        // With price and remark filled, the save goes through a confirm dialog. The plan is then
        // polled until it shows on the server as active (delStatus 0).
        add.findViewById(R.id.saveNewMeterPriceButton).performClick();
        positive();
        TestServer.await(() -> server().store.first(Store.ENTERPRISE_METER_PRICE, p -> login.enterpriseId.equals(p.getLong("enterpriseId"))
                && "4.2".equals(p.getString("unitPrice")) && p.getIntValue("delStatus") == 0) != null);
        JSONObject price = server().store.first(Store.ENTERPRISE_METER_PRICE, p -> "4.2".equals(p.getString("unitPrice"))
                && login.enterpriseId.equals(p.getLong("enterpriseId")));
        assertEquals("商业用水", price.getString("remark"));
        // A plan added here does not become the default.
        assertEquals(0, price.getIntValue("defaultStatus"));

        // Scoping to main with the app's factory returns the same ViewModel instance the activity
        // uses, so its price list is the one on screen.
        MeterPriceMainViewModel vm = androidx.lifecycle.ViewModelProviders.of(main,
                new com.cyrevik.tapwater.manager.ui.BaseViewModelFactory(MyApplication.getInstance())).get(MeterPriceMainViewModel.class);
        // Two plans are expected: the synced default and the one just added.
        TestServer.await(() -> vm.getPriceListState().getValue() != null && vm.getPriceListState().getValue().size() == 2);
        vm.getPriceListState().getValue().stream().filter(p -> "4.2".equals(String.valueOf(p.getUnitPrice())) || p.getMeterPriceId().equals(price.getLong("meterPriceId")))
                .findFirst().ifPresent(vm::requestDelPrice);
        positive();
        // Deletion is soft: the plan's row stays in the store with delStatus set to 1.
        TestServer.await(() -> server().store.get(Store.ENTERPRISE_METER_PRICE, price.getLong("meterPriceId")).getIntValue("delStatus") == 1);

        // a plan added from a meter's details (which passes its meterId): the meter's unread reading is billed with it
        long hid = server().store.save(Store.HOUSEHOLD, body("enterpriseId", login.enterpriseId, "householdName", "吴十",
                "householdNumber", "0102", "householdType", "1", "householdStatus", 1)).getLong("householdId");
        long meterId = TestLogin.call("POST", "/mobile/enterprise/meter/add", body("householdId", hid, "meterType", 1, "meterCategory", 1,
                "meterCode", "P" + System.nanoTime() % 1000000, "meterName", "水表", "meterValue", 100,
                "cycleMonth", "2026-09-01 00:00:00", "initMeterCycleRecordConfim", false), token()).getLong("meterId");
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/init", body("enterpriseId", login.enterpriseId, "cycleDate", "2026-10-01",
                "durationMonths", 1, "cycleDisplayDate", "2026-10", "cycleDisplayName", "2026年10月"), token());
        Activity forMeter = open(MeterPriceAddActivity.class, "enterpriseId", login.enterpriseId, "meterType", 1, "meterId", meterId);
        ((EditText) forMeter.findViewById(R.id.meterUnitPrice4AddEditText)).setText("9");
        forMeter.findViewById(R.id.saveNewMeterPriceButton).performClick();
        positive();
        TestServer.await(() -> server().store.first(Store.ENTERPRISE_METER_PRICE, p -> login.enterpriseId.equals(p.getLong("enterpriseId"))
                && "9".equals(p.getString("unitPrice"))) != null);
        Long plan = server().store.first(Store.ENTERPRISE_METER_PRICE, p -> login.enterpriseId.equals(p.getLong("enterpriseId"))
                && "9".equals(p.getString("unitPrice"))).getLong("meterPriceId");
        // The new plan's id is expected both on the meter and on its unread reading in this cycle.
        assertEquals(plan, server().store.get(Store.METER, meterId).getLong("meterPriceId"));
        assertEquals(plan, server().store.first(Store.METER_CYCLE_READ_RECORD, r -> r.getLongValue("meterId") == meterId
                && "2026-10-01".equals(r.getString("cycleMonth"))).getLong("meterPriceId"));
    }

    /** The default plan is in use by every meter without a plan of its own (their details show it, their bills take it): its delete is refused. */
    @Test
    public void defaultPlanOfMetersWithoutAPlanIsNotDeleted() {
        TestLogin login = admin();
        long hid = server().store.save(Store.HOUSEHOLD, body("enterpriseId", login.enterpriseId, "householdName", "王十二",
                "householdNumber", "0104", "householdType", "1", "householdStatus", 1)).getLong("householdId");
        // The meter is added without a plan of its own, so it falls back to the default plan.
        TestLogin.call("POST", "/mobile/enterprise/meter/add", body("householdId", hid, "meterType", 1, "meterCategory", 1,
                "meterCode", "P" + System.nanoTime() % 1000000, "meterName", "水表", "meterValue", 100,
                "cycleMonth", "2026-09-01 00:00:00", "initMeterCycleRecordConfim", false), token());
        JSONObject plan = server().store.first(Store.ENTERPRISE_METER_PRICE, p -> login.enterpriseId.equals(p.getLong("enterpriseId"))
                && p.getIntValue("meterType") == 1 && p.getIntValue("defaultStatus") == 1 && p.getIntValue("delStatus") == 0);
        TestServer.await(() -> !com.cyrevik.tapwater.manager.db.manager.EnterpriseMeterPriceDaoManager.getInstance()
                .getMeterPriceListByMeterType(login.enterpriseId, 1).isEmpty());
        MeterPriceMainActivity main = open(MeterPriceMainActivity.class, "enterpriseId", login.enterpriseId, "meterType", 1);
        MeterPriceMainViewModel vm = androidx.lifecycle.ViewModelProviders.of(main,
                new com.cyrevik.tapwater.manager.ui.BaseViewModelFactory(MyApplication.getInstance())).get(MeterPriceMainViewModel.class);
        // Only the default plan is listed, so index 0 is the plan being deleted.
        TestServer.await(() -> vm.getPriceListState().getValue() != null && vm.getPriceListState().getValue().size() == 1);
        vm.requestDelPrice(vm.getPriceListState().getValue().get(0));
        positive();
        // The wait ends on either the refusal toast or a completed deletion. If the plan was
        // deleted, the assertion below fails at once instead of after a timeout.
        TestServer.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("不能删除")
                || server().store.get(Store.ENTERPRISE_METER_PRICE, plan.getLong("meterPriceId")).getIntValue("delStatus") == 1);
        // The default plan stays undeleted, delStatus 0.
        assertEquals(0, server().store.get(Store.ENTERPRISE_METER_PRICE, plan.getLong("meterPriceId")).getIntValue("delStatus"));
    }

    /** A plan added from a meter's details reaches the meter's unread reading in the app too (the reading dialog prices by it). */
    @Test
    public void planAddedFromAMeterReachesItsUnreadReadingInTheApp() {
        TestLogin login = admin();
        long[] meter = new long[1];
        Long recordId = unreadReading(login, "郑十一", "0103", meter);
        long meterId = meter[0];
        // A second sync brings the new unread reading into the local store. The wait confirms it
        // before the plan is added.
        sync(login);
        TestServer.await(() -> com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager.getInstance().getCycleReadRecord(recordId) != null);
        Activity forMeter = open(MeterPriceAddActivity.class, "enterpriseId", login.enterpriseId, "meterType", 1, "meterId", meterId);
        ((EditText) forMeter.findViewById(R.id.meterUnitPrice4AddEditText)).setText("9");
        forMeter.findViewById(R.id.saveNewMeterPriceButton).performClick();
        positive();
        // The plan id is taken from the meter once the server has set it, then polled for on the
        // local reading record.
        TestServer.await(() -> server().store.get(Store.METER, meterId).getLong("meterPriceId") != null);
        Long plan = server().store.get(Store.METER, meterId).getLong("meterPriceId");
        TestServer.await(() -> plan.equals(com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager.getInstance()
                .getCycleReadRecord(recordId).getMeterPriceId()));
    }


    /** A reading reset and taken again after its meter got another plan is billed by that plan, as the reading dialog prices it. */
    @Test
    public void readingResetThenTakenAgainIsBilledByTheMetersNewPlan() {
        TestLogin login = admin();
        long[] meter = new long[1];
        Long recordId = unreadReading(login, "钱十三", "0105", meter);
        long meterId = meter[0];
        // One reading in an array: 110 against the meter's starting value of 100, so 10 units. It
        // is committed, reset, and later committed again unchanged.
        com.alibaba.fastjson.JSONArray reading = new com.alibaba.fastjson.JSONArray().fluentAdd(body("meterCycleRecordId", recordId, "meterValue", 110));
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/commit", reading, token());
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/reset", body("meterCycleRecordId", recordId), token());
        // the meter's page gives it a plan of 5元/吨, then the reading is taken again: 10 x 5 (the reset bill was read at 3.5)
        Activity forMeter = open(MeterPriceAddActivity.class, "enterpriseId", login.enterpriseId, "meterType", 1, "meterId", meterId);
        ((EditText) forMeter.findViewById(R.id.meterUnitPrice4AddEditText)).setText("5");
        forMeter.findViewById(R.id.saveNewMeterPriceButton).performClick();
        positive();
        TestServer.await(() -> server().store.get(Store.METER, meterId).getLong("meterPriceId") != null);
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/commit", reading, token());
        // The bill for this reading should carry unit price "5" and cost 10 × 5 = 50, within
        // 0.001.
        JSONObject bill = server().store.first(Store.METER_CYCLE_BILL, b -> recordId.equals(b.getLong("cycleRecordId")));
        assertEquals("5", bill.getString("unitPrice"));
        assertEquals(50D, bill.getDoubleValue("cycleCost"), 0.001);
    }

    // ------------------------------------------------------------------ additional fees

    @Test
    public void additionalFeesItemsHouseholdsAndExclusions() {
        TestLogin login = admin();
        // Adds the household on the server and syncs it. The wait confirms that a local name
        // search finds it, which the exclusion and scope searches below need.
        JSONObject h = server().store.save(Store.HOUSEHOLD, body("enterpriseId", login.enterpriseId, "householdName", "周九",
                "householdNumber", "0101", "householdType", "1", "householdStatus", 1));
        sync(login);
        TestServer.await(() -> !HouseholdDaoManager.getInstance().queryHouseholdList4SearchView(login.enterpriseId, "周九").isEmpty());

        // The controller is kept so the list can later be paused and resumed, which makes it show
        // the newly saved item.
        org.robolectric.android.controller.ActivityController<AdditionalFeeListActivity> listCtl = Robolectric.buildActivity(
                AdditionalFeeListActivity.class, new Intent(MyApplication.getInstance(), AdditionalFeeListActivity.class)
                        .putExtra("enterpriseId", login.enterpriseId)).setup();
        AdditionalFeeListActivity list = listCtl.get();
        list.findViewById(R.id.addFeeItemLinkTextView).performClick();
        Activity edit = follow();
        // An empty name is refused with an error on the name field.
        edit.findViewById(R.id.addFeeSaveTextView).performClick();
        assertNotNull(((EditText) edit.findViewById(R.id.addFeeNameEditText)).getError());
        ((EditText) edit.findViewById(R.id.addFeeNameEditText)).setText("垃圾处理费");
        ((EditText) edit.findViewById(R.id.addFeePriceEditText)).setText("5");
        // With the percent discount type, 1.5 is refused with an error on the discount field,
        // while 0.8 saves and is stored as 0.8.
        edit.findViewById(R.id.discountTypePercentRadio).performClick();
        ((EditText) edit.findViewById(R.id.addFeeDiscountValueEditText)).setText("1.5");
        edit.findViewById(R.id.addFeeSaveTextView).performClick();
        assertNotNull(((EditText) edit.findViewById(R.id.addFeeDiscountValueEditText)).getError());
        ((EditText) edit.findViewById(R.id.addFeeDiscountValueEditText)).setText("0.8");
        edit.findViewById(R.id.addFeeSaveTextView).performClick();
        positive();
        TestServer.await(() -> server().store.first(FEE_ITEM, x -> "垃圾处理费".equals(x.getString("name"))
                && login.enterpriseId.equals(x.getLong("enterpriseId"))) != null);
        JSONObject fee = server().store.first(FEE_ITEM, x -> "垃圾处理费".equals(x.getString("name")) && login.enterpriseId.equals(x.getLong("enterpriseId")));
        assertEquals(0.8, fee.getDoubleValue("discountValue"), 1e-9);
        // A fee saved from this form has scopeType 0. The household-scoped fee below is created
        // with scopeType 1.
        assertEquals(0, fee.getIntValue("scopeType"));

        // back on the list: disable, then manage the excluded households
        listCtl.pause().resume();
        RecyclerView rows = list.findViewById(R.id.additionalFeeListRecyclerView);
        // Exactly one fee row is expected, so row 0 is the item just saved.
        TestServer.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // The status button, once confirmed, sets the item's status to 0.
        row(rows, 0).findViewById(R.id.additionalFeeStatusButton).performClick();
        positive();
        TestServer.await(() -> server().store.get(FEE_ITEM, fee.getLong("id")).getIntValue("status") == 0);
        // The exclude button opens the exclusion screen. The first search result for the household
        // is clicked and confirmed, which must store an exclusion row pairing the fee with that
        // household.
        row(rows, 0).findViewById(R.id.additionalFeeExcludeButton).performClick();
        Activity exclude = follow();
        assertEquals(AdditionalFeeExcludeActivity.class, exclude.getClass());
        ((EditText) exclude.findViewById(R.id.excludeHouseholdSearchEditText)).setText("周九");
        exclude.findViewById(R.id.excludeHouseholdSearchButton).performClick();
        row(exclude.findViewById(R.id.excludeSearchResultRecyclerView), 0).performClick();
        positive();
        TestServer.await(() -> server().store.first(FEE_EXCLUDE, x -> fee.getLong("id").equals(x.getLong("feeItemId"))
                && h.getLong("householdId").equals(x.getLong("householdId"))) != null);

        // a fee for specified households only: its household list
        TestLogin.call("POST", "/mobile/enterprise/additionalFee/save", body("enterpriseId", login.enterpriseId, "name", "路灯费",
                "status", 1, "chargeType", 2, "scopeType", 1, "price", 3, "discountType", 0, "discountValue", 0), token());
        JSONObject scoped = server().store.first(FEE_ITEM, x -> "路灯费".equals(x.getString("name")) && login.enterpriseId.equals(x.getLong("enterpriseId")));
        Activity households = open(AdditionalFeeHouseholdActivity.class, "enterpriseId", login.enterpriseId,
                "feeItemId", scoped.getLong("id"), "feeItemName", "路灯费");
        ((EditText) households.findViewById(R.id.addFeeHouseholdSearchEditText)).setText("周九");
        households.findViewById(R.id.addFeeHouseholdSearchButton).performClick();
        row(households.findViewById(R.id.addFeeHouseholdSearchResultRecyclerView), 0).performClick();
        positive();
        // Adding the household stores a scope row for this fee.
        TestServer.await(() -> server().store.first(FEE_SCOPE, x -> scoped.getLong("id").equals(x.getLong("feeItemId"))) != null);

        // delete the first item: its exclusions go with it
        row(rows, 0).findViewById(R.id.additionalFeeDeleteButton).performClick();
        positive();
        // Fee deletion is hard: the item's row is gone, and so is every exclusion row that named
        // it.
        TestServer.await(() -> server().store.get(FEE_ITEM, fee.getLong("id")) == null);
        assertTrue(server().store.find(FEE_EXCLUDE, x -> fee.getLong("id").equals(x.getLong("feeItemId"))).isEmpty());
    }

    /** A fee priced to three decimals keeps its price when only its description is edited (the form showed it rounded to two). */
    @Test
    public void feeDescriptionEditKeepsAThreeDecimalPrice() {
        TestLogin login = admin();
        // A price of 0.125 has three decimals. Only the description is changed in the edit form,
        // and the stored price must still be exactly 0.125.
        TestLogin.call("POST", "/mobile/enterprise/additionalFee/save", body("enterpriseId", login.enterpriseId, "name", "垃圾费",
                "status", 1, "chargeType", 4, "scopeType", 0, "price", 0.125, "discountType", 0, "discountValue", 0), token());
        JSONObject fee = server().store.first(FEE_ITEM, x -> "垃圾费".equals(x.getString("name")) && login.enterpriseId.equals(x.getLong("enterpriseId")));
        AdditionalFeeListActivity list = open(AdditionalFeeListActivity.class, "enterpriseId", login.enterpriseId);
        RecyclerView rows = list.findViewById(R.id.additionalFeeListRecyclerView);
        TestServer.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        row(rows, 0).findViewById(R.id.additionalFeeEditButton).performClick();
        Activity edit = follow();
        ((EditText) edit.findViewById(R.id.addFeeDescEditText)).setText("按面积每月收取");
        edit.findViewById(R.id.addFeeSaveTextView).performClick();
        positive();
        TestServer.await(() -> "按面积每月收取".equals(server().store.get(FEE_ITEM, fee.getLong("id")).getString("description")));
        assertEquals(0.125, server().store.get(FEE_ITEM, fee.getLong("id")).getDoubleValue("price"), 1e-9);
    }

    // ------------------------------------------------------------------ minimum-charge model per meter type

    @Test
    public void minimumChargeModelIsSavedAndShown() {
        TestLogin login = admin();
        // Chooses minimum model 4 and saves with an empty amount, which only sets an error on the
        // amount field.
        MeterReadConfigActivity a = open(MeterReadConfigActivity.class, "meterType", 1);
        a.findViewById(R.id.minAmountRadioButton4).performClick();
        a.findViewById(R.id.saveMeterReadConfigButton).performClick();
        assertEquals("请输入数值", ((EditText) a.findViewById(R.id.minAmountEditTextNumber)).getError().toString());
        ((EditText) a.findViewById(R.id.minAmountEditTextNumber)).setText("3");
        ((EditText) a.findViewById(R.id.minCostEditTextNumber)).setText("10");
        // With amount 3 and cost 10 filled in, the confirmed save writes extraConfig as a JSON
        // string whose readConfig holds model 4, amount 3.0 and cost 10.0.
        a.findViewById(R.id.saveMeterReadConfigButton).performClick();
        positive();
        TestServer.await(() -> {
            JSONObject t = server().store.first(Store.ENTERPRISE_METER_TYPE, x -> login.enterpriseId.equals(x.getLong("enterpriseId")) && x.getIntValue("meterType") == 1);
            return t.getString("extraConfig") != null && t.getString("extraConfig").contains("readConfig");
        });
        JSONObject t = server().store.first(Store.ENTERPRISE_METER_TYPE, x -> login.enterpriseId.equals(x.getLong("enterpriseId")) && x.getIntValue("meterType") == 1);
        JSONObject rc = JSON.parseObject(t.getString("extraConfig")).getJSONObject("readConfig");
        assertEquals(4, rc.getIntValue("minAmountModel"));
        assertEquals(3.0, rc.getDoubleValue("minAmount"), 1e-9);
        assertEquals(10.0, rc.getDoubleValue("minCost"), 1e-9);
        toastIs("保存成功");
        // A reopened screen shows the saved model selected, read back from the saved config.
        MeterReadConfigActivity again = open(MeterReadConfigActivity.class, "meterType", 1);
        TestServer.await(() -> ((RadioButton) again.findViewById(R.id.minAmountRadioButton4)).isChecked());
    }

    /** A lone decimal point typed as the minimum amount keeps the screen up, and its save asks for a number. */
    @Test
    public void loneDecimalPointAsTheMinimumAmountAsksForANumber() {
        admin();
        MeterReadConfigActivity a = open(MeterReadConfigActivity.class, "meterType", 1);
        a.findViewById(R.id.minAmountRadioButton4).performClick();
        ((EditText) a.findViewById(R.id.minCostEditTextNumber)).setText("10");
        ((EditText) a.findViewById(R.id.minAmountEditTextNumber)).setText(".");
        // "." alone counts as no number: the save sets the same error as an empty field, and the
        // screen stays up.
        a.findViewById(R.id.saveMeterReadConfigButton).performClick();
        assertEquals("请输入数值", ((EditText) a.findViewById(R.id.minAmountEditTextNumber)).getError().toString());
    }

    /** Switching from the average price (model 6, 元/吨) to the minimum cost model gives the cost field back its 元 unit. */
    @Test
    public void minimumCostUnitIsYuanAfterAveragePrice() {
        admin();
        MeterReadConfigActivity a = open(MeterReadConfigActivity.class, "meterType", 1);
        // Lets pending work settle before the model radios are clicked.
        TestServer.awaitQuiet();
        a.findViewById(R.id.minAmountRadioButton6).performClick();
        // Model 6 gives the cost field a per-unit suffix starting with "元/". Model 4 and model 5,
        // the latter reached through 7, each set it back to plain "元".
        assertTrue(((TextView) a.findViewById(R.id.minCostEditTextUnitView)).getText().toString().startsWith("元/"));
        a.findViewById(R.id.minAmountRadioButton4).performClick();
        assertEquals("元", ((TextView) a.findViewById(R.id.minCostEditTextUnitView)).getText().toString());
        a.findViewById(R.id.minAmountRadioButton7).performClick();
        a.findViewById(R.id.minAmountRadioButton5).performClick();
        assertEquals("元", ((TextView) a.findViewById(R.id.minCostEditTextUnitView)).getText().toString());
    }

    /** An average price to three decimals (model 6) is kept when the rules are saved unchanged (the form showed it rounded to two). */
    @Test
    public void unchangedSaveKeepsAThreeDecimalAveragePrice() {
        TestLogin login = admin();
        JSONObject t = server().store.first(Store.ENTERPRISE_METER_TYPE, x -> login.enterpriseId.equals(x.getLong("enterpriseId")) && x.getIntValue("meterType") == 1);
        // Puts a readConfig with model 6 and averagePrice 3.125 directly into the server's meter
        // type row. Sync then brings it to the local store, and the wait confirms that 3.125
        // arrived before the screen opens.
        t.put("extraConfig", "{\"readConfig\":{\"minAmountModel\":6,\"minAmount\":0,\"minCost\":0,\"averagePrice\":3.125}}");
        server().store.save(Store.ENTERPRISE_METER_TYPE, t);
        sync(login);
        TestServer.await(() -> String.valueOf(EnterpriseMeterTypeDaoManager.getInstance().getMeterType(login.enterpriseId, 1).getExtraConfig()).contains("3.125"));
        MeterReadConfigActivity a = open(MeterReadConfigActivity.class, "meterType", 1);
        // The screen has loaded the config once radio 6 is checked. It is then saved with no
        // change.
        TestServer.await(() -> ((RadioButton) a.findViewById(R.id.minAmountRadioButton6)).isChecked());
        a.findViewById(R.id.saveMeterReadConfigButton).performClick();
        positive();
        toastIs("保存成功");
        // The row is read back by the same id as the seeded one, and its averagePrice must still
        // be 3.125.
        JSONObject rc = JSON.parseObject(server().store.get(Store.ENTERPRISE_METER_TYPE, t.get("id")).getString("extraConfig")).getJSONObject("readConfig");
        assertEquals(3.125, rc.getDoubleValue("averagePrice"), 1e-9);
    }

    // ------------------------------------------------------------------ single enterprise-config screens

    @Test
    public void readListTypeIsSavedAndShown() {
        TestLogin login = admin();
        Activity a = open(AppSetting4ConfigReadRecordListTypeActivity.class);
        TestServer.awaitQuiet();
        // Records how many watchdogs are armed before the save. The later equality check shows the
        // save has not left one armed.
        long armed = TestServer.armedWatchdogs();
        // The second list-type radio saves meterReadType as "1", checked on both the server and
        // the local store.
        a.findViewById(R.id.meterReadListType2RadioButton).performClick();
        a.findViewById(R.id.saveMeterReadListTypeutton).performClick();
        saved(login, "meterReadType", "1");
        // the save's chain runs to its end (refreshing the configs), so no watchdog later reports it as failed
        TestServer.await(() -> TestServer.armedWatchdogs() == armed);
        toastIs("保存成功");
        Activity again = open(AppSetting4ConfigReadRecordListTypeActivity.class);
        TestServer.await(() -> ((RadioButton) again.findViewById(R.id.meterReadListType2RadioButton)).isChecked());
    }

    @Test
    public void spaceManagementSwitchIsSavedAndShown() {
        TestLogin login = admin();
        Activity a = open(SpaceManageStatusConfigActivity.class);
        // The second radio starts checked. Choosing the first enables the save button.
        TestServer.await(() -> ((RadioButton) a.findViewById(R.id.spaceManageStatusRadioButton2)).isChecked());
        a.findViewById(R.id.spaceManageStatusRadioButton1).performClick();
        assertTrue(a.findViewById(R.id.saveSpaceManageStatusConfigButton).isEnabled());
        a.findViewById(R.id.saveSpaceManageStatusConfigButton).performClick();
        // This confirmation is a custom dialog rather than an AlertDialog, so its own confirm
        // button is clicked instead of calling positive().
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton4ConfirmSelectDialog).performClick();
        saved(login, "spaceManageStatus", "1");
        Activity again = open(SpaceManageStatusConfigActivity.class);
        TestServer.await(() -> ((RadioButton) again.findViewById(R.id.spaceManageStatusRadioButton1)).isChecked());
        // When reopened, the saved value is selected and the save button is disabled, since
        // nothing has changed yet.
        assertFalse(again.findViewById(R.id.saveSpaceManageStatusConfigButton).isEnabled());
    }

    @Test
    public void photoArchiveAndSignInRulesAreSavedAndShown() {
        TestLogin login = admin();
        Activity photo = open(PhotoArchiveConfigActivity.class);
        ((CompoundButton) photo.findViewById(R.id.photoEnabledSwitch)).setChecked(true);
        ((CompoundButton) photo.findViewById(R.id.requirePhotoSwitch)).setChecked(true);
        photo.findViewById(R.id.photoModeEvery).performClick();
        photo.findViewById(R.id.savePhotoArchiveConfigButton).performClick();
        saved(login, "meterReadPhotoMode", "every");
        saved(login, "meterReadPhotoEnabled", "1");

        Activity signIn = open(SignInConfigActivity.class);
        ((SwitchCompat) signIn.findViewById(R.id.signInEnabledSwitch)).setChecked(true);
        ((SwitchCompat) signIn.findViewById(R.id.requireSignInSwitch)).setChecked(true);
        // The sign-in mode group is visible once the switches are on, so its "every" option can be
        // clicked.
        assertEquals(View.VISIBLE, signIn.findViewById(R.id.signInModeGroup).getVisibility());
        signIn.findViewById(R.id.signInModeEvery).performClick();
        signIn.findViewById(R.id.saveSignInConfigButton).performClick();
        saved(login, "meterReadSignInMode", "every");
        saved(login, "meterReadRequireSignIn", "1");
        // These reopened screens are checked right away, with no wait, because saved() has already
        // put the values into the local store.
        Activity again = open(SignInConfigActivity.class);
        assertTrue(((SwitchCompat) again.findViewById(R.id.requireSignInSwitch)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.signInModeEvery)).isChecked());
        Activity photoAgain = open(PhotoArchiveConfigActivity.class);
        assertTrue(((RadioButton) photoAgain.findViewById(R.id.photoModeEvery)).isChecked());
    }

    // ------------------------------------------------------------------ collection QR image

    @Test
    public void uploadCollectionQrImage() throws Exception {
        TestLogin login = admin();
        AppSetting4QrCodeChargeActivity a = open(AppSetting4QrCodeChargeActivity.class);
        // The upload button starts a chooser for a result rather than a plain activity.
        a.findViewById(R.id.uploadQrCodeChargeutton).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Writes a 40×40 PNG into the activity's cache directory. Its file URI is then delivered
        // as the chooser's OK result.
        File img = new File(a.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(img)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        // The upload is done once the enterprise row has a payQrCodeFileId and the file stored
        // under it has at least one byte.
        TestServer.await(() -> server().store.get(Store.ENTERPRISE, login.enterpriseId).get("payQrCodeFileId") != null);
        byte[] stored = stubserver.FileRoutes.readFile(server(), server().store.get(Store.ENTERPRISE, login.enterpriseId).getLong("payQrCodeFileId"));
        assertTrue(stored.length > 0);
    }

    // ------------------------------------------------------------------ TTS test page, data manager

    @Test
    public void ttsPageChecksTextAndSpeaks() {
        admin();
        Activity a = open(TtsActivity.class);
        // With an empty text box, the play button only shows a toast asking for text.
        a.findViewById(R.id.convertAndPlay).performClick();
        assertEquals("请输入转换文字", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.editText)).setText("请抄表");
        // Play and save each log one SpeechSynthesizer message ending in the text, so two matching
        // lines mean both buttons ran.
        a.findViewById(R.id.convertAndPlay).performClick();
        a.findViewById(R.id.convertAndSave).performClick();
        TestServer.await(() -> ShadowLog.getLogsForTag("SpeechSynthesizer").stream().filter(l -> l.msg.endsWith("请抄表")).count() == 2);
    }

    @Test
    public void dataManagerPageShowsItsLayout() {
        admin();
        // The data manager screen only has to open with a content view and stay running.
        Activity a = open(AppDataManagerActivity.class);
        assertNotNull(a.findViewById(android.R.id.content));
        assertFalse(a.isFinishing());
    }
}
