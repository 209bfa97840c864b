package com.cyrevik.tapwater.manager.ui.meter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.alibaba.fastjson.JSONArray;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyAppService;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.TestLogin;
import com.cyrevik.tapwater.manager.TestServer;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.session.EnterpriseBrief;
import com.cyrevik.tapwater.manager.session.EnterpriseSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.function.Predicate;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.Store;

/** Meter-area test data: a logged-in administrator, households and meters on the stand-in, and the app's sync. */
public final class MeterTestData {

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

    /** Sets an enterprise config on the stand-in (the settings area's screens are tested there). */
    public static void config(TestLogin login, String name, String value) {
        JSONObject cfg = new JSONObject();
        cfg.put("enterpriseId", login.enterpriseId);
        cfg.put("enterpriseConfigName", name);
        cfg.put("enterpriseConfigValue", value);
        TestLogin.call("POST", "/mobile/enterprise/config/update", cfg, token());
    }

    /** A household on the stand-in (the household area's add screen is tested there). */
    public static long household(TestLogin login, String name) {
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

    /** A meter (initial reading 0) of a new household, synced into the app. */
    static long syncedMeter(TestLogin login, String household, String name) {
        long id = meter(household(login, household), name, 0);
        sync(login, id);
        return id;
    }

    /** Two meters of a new household, in reading order 1 and 2 (the stand-in's batch update). */
    static long[] orderedMeters(TestLogin login, String household, String first, String second) {
        long hid = household(login, household);
        long[] ids = {meter(hid, first, 0), meter(hid, second, 0)};
        JSONObject map = new JSONObject();
        map.put(String.valueOf(ids[0]), 1);
        map.put(String.valueOf(ids[1]), 2);
        JSONObject order = new JSONObject();
        order.put("indexMap", map);
        TestLogin.call("POST", "/mobile/enterprise/meter/read-index/batch-update", order, token());
        return ids;
    }

    /** The stand-in's water meter device with the serial number, as the device search lists it. */
    static JSONObject device(String sn) {
        return TestLogin.call("GET", "/mobile/enterprise/device/slist?meterType=1&deviceInfo=" + sn, null, token())
                .getJSONArray("data").getJSONObject(0);
    }

    /** Binds the device to the meter through the stand-in's meter/bind and syncs until the app has the binding. */
    static void bound(TestLogin login, long meterId, long deviceId) {
        JSONObject bind = new JSONObject();
        bind.put("householdId", String.valueOf(serverMeter(meterId).getLong("householdId")));
        bind.put("meterId", String.valueOf(meterId));
        bind.put("deviceId", String.valueOf(deviceId));
        TestLogin.call("POST", "/mobile/enterprise/meter/bind", bind, token());
        sync(login, meterId, m -> m.getDeviceId() != null);
    }

    /** An unpaid bill of the household for November 2026 on the stand-in. */
    public static JSONObject bill(TestLogin login, long householdId, String costTotal, int status) {
        JSONObject bill = new JSONObject();
        bill.put("enterpriseId", login.enterpriseId);
        bill.put("householdId", householdId);
        bill.put("cycleDate", "2026-11-01 00:00:00");
        bill.put("payStatus", 0);
        bill.put("status", status);
        bill.put("costTotal", costTotal);
        return store().save(Store.HOUSEHOLD_CYCLE_BILL, bill);
    }

    /** Opens the water meter card of the household add form and closes its electricity and gas cards. */
    public static void waterOnly(Activity a) {
        if (a.findViewById(R.id.waterDetail4AddCardView).getVisibility() != View.VISIBLE) {
            a.findViewById(R.id.openWater4AddHouseholdLinkText).performClick();
        }
        if (a.findViewById(R.id.electricityDetail4AddCardView).getVisibility() == View.VISIBLE) {
            a.findViewById(R.id.closeElectricityAddHouseholdLinkText).performClick();
        }
        if (a.findViewById(R.id.gasDetail4AddCardView).getVisibility() == View.VISIBLE) {
            a.findViewById(R.id.closeGasAddHouseholdLinkText).performClick();
        }
    }

    /** The scanner's result (the camera stand-in hands back what it read). */
    static Intent scanResult(String content) {
        return new Intent().putExtra("barcodeScanResult", new JSONArray(List.of(content)).toJSONString());
    }

    /** The camera stand-in: writes a picture into the file the screen made for it (behind EXTRA_OUTPUT) and answers. */
    static void photoTaken(Activity screen, Intent camera) throws IOException {
        File shot = null;
        for (File f : screen.getExternalCacheDir().listFiles((dir, name) -> name.endsWith(".jpg"))) {
            shot = shot == null || f.lastModified() >= shot.lastModified() ? f : shot;
        }
        try (OutputStream os = new FileOutputStream(shot)) {
            Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        Shadows.shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent());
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

    /** Waits until the app holds the site's meter types, which the add form offers (the sync stores them in a runner of its own). */
    static void meterTypesSynced(TestLogin login) {
        TestServer.await(() -> com.cyrevik.tapwater.manager.db.manager.EnterpriseMeterTypeDaoManager.getInstance().getMeterTypes(login.enterpriseId).size()
                == store().find(Store.ENTERPRISE_METER_TYPE, t -> login.enterpriseId.equals(t.getLong("enterpriseId")) && t.getIntValue("status") == 1).size());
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
