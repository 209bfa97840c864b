package com.cyrevik.tapwater.manager.ui.meter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyAppService;
import com.cyrevik.tapwater.manager.TestLogin;
import com.cyrevik.tapwater.manager.TestServer;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.session.EnterpriseBrief;
import com.cyrevik.tapwater.manager.session.EnterpriseSession;

import java.util.function.Predicate;

import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.Store;

/** Meter-area test data: a logged-in administrator, households and meters on the stand-in, and the app's sync. */
final class MeterTestData {

    private MeterTestData() {
    }

    /** A new enterprise administrator, with the enterprise brief (roles) the server gives for the login. */
    static TestLogin login() {
        TestLogin login = TestLogin.newEnterpriseUser();
        JSONObject current = TestLogin.call("GET", "/mobile/enterprise/current", null, token()).getJSONObject("data");
        EnterpriseSession.getInstance().applyCurrentBrief(EnterpriseBrief.fromJson(current));
        return login;
    }

    static String token() {
        return MyAppService.getInstance().getToken();
    }

    static Store store() {
        return TestServer.start().store;
    }

    /** A household on the stand-in (the household area's add screen is tested there). */
    static long household(TestLogin login, String name) {
        JSONObject h = new JSONObject();
        h.put("enterpriseId", login.enterpriseId);
        h.put("householdName", name);
        h.put("householdNumber", String.valueOf(System.nanoTime() % 100000));
        h.put("householdType", "1");
        h.put("householdStatus", 1);
        h.put("balances", "0");
        return store().save(Store.HOUSEHOLD, h).getLong("householdId");
    }

    /** A water meter added through the stand-in's meter/add (with its initial reading). */
    static long meter(long householdId, String name, double value) {
        JSONObject form = new JSONObject();
        form.put("householdId", householdId);
        form.put("meterType", 1);
        form.put("meterCategory", 1);
        form.put("meterCode", "M" + System.nanoTime() % 1000000);
        form.put("meterName", name);
        form.put("meterValue", value);
        form.put("cycleMonth", "2026-09-01 00:00:00");
        form.put("initMeterCycleRecordConfim", false);
        return TestLogin.call("POST", "/mobile/enterprise/meter/add", form, token()).getLong("meterId");
    }

    /** A committed reading of the meter in the given month, following its latest record. */
    static JSONObject reading(long meterId, String month, double value, double usage) {
        JSONObject meter = store().get(Store.METER, meterId);
        JSONObject prev = null;
        for (JSONObject r : store().find(Store.METER_CYCLE_READ_RECORD, r -> r.getLongValue("meterId") == meterId)) {
            prev = r;
        }
        JSONObject r = new JSONObject();
        r.put("enterpriseId", meter.getLong("enterpriseId"));
        r.put("householdId", meter.getLong("householdId"));
        r.put("meterId", meterId);
        r.put("prevRecordId", prev.getLong("meterCycleRecordId"));
        r.put("meterType", 1);
        r.put("chargeType", 0);
        r.put("cycleMonth", month);
        r.put("cycleDisplayMonth", month.substring(0, 7));
        r.put("durationMonths", 1);
        r.put("meterValue", value);
        r.put("realAmount", usage);
        r.put("amount", usage);
        r.put("amountType", 0);
        r.put("recordType", 0);
        r.put("isInitRecord", 0);
        r.put("status", 0);
        r.put("syncStatus", 2);
        r.put("commitTime", month + " 08:00:00");
        r.put("recordTime", month + " 08:00:00");
        store().save(Store.METER_CYCLE_READ_RECORD, r);
        meter.put("meterValue", value);
        store().save(Store.METER, meter);
        return r;
    }

    /** Runs the app's full and household/meter syncs (as the main screen does) and waits until the local meter satisfies the condition. */
    static Meter sync(TestLogin login, long meterId, Predicate<Meter> until) {
        MyAppData.getInstance().syncEnterpriseAllData(login.enterpriseId, null);
        Meter[] found = new Meter[1];
        long[] next = {0};
        TestServer.await(() -> {
            if (System.currentTimeMillis() > next[0]) {
                // the household/meter sync again every 3 s until the local data caught up
                MyAppData.getInstance().syncEnterpriseHouseholdData(login.enterpriseId);
                next[0] = System.currentTimeMillis() + 3000;
            }
            found[0] = MeterDaoManager.getInstance().queryMeterById(meterId);
            return found[0] != null && until.test(found[0]);
        });
        nextSecond();
        return found[0];
    }

    /**
     * The app takes a synced meter only when its updateTime differs from the local one, and the stand-in (like the
     * backend) keeps whole seconds: a change saved in the same second as the synced version would be skipped. Tests
     * wait for the next second before changing a meter they have just synced.
     */
    static void nextSecond() {
        try {
            Thread.sleep(1010 - System.currentTimeMillis() % 1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static Meter sync(TestLogin login, long meterId) {
        return sync(login, meterId, m -> true);
    }

    /** Presses the positive button of the dialog the app showed last. */
    static void confirmLatestAlert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static JSONObject serverMeter(long meterId) {
        return store().get(Store.METER, meterId);
    }

    static void assertActivity(Class<? extends Activity> type, android.content.Intent started) {
        assertEquals(type.getName(), started.getComponent().getClassName());
    }
}
