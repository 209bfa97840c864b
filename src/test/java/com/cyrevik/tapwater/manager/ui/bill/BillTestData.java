package com.cyrevik.tapwater.manager.ui.bill;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyAppService;
import com.cyrevik.tapwater.manager.TestLogin;
import com.cyrevik.tapwater.manager.TestServer;
import com.cyrevik.tapwater.manager.db.manager.HouseholdCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/**
 * Bill-area test data: a logged-in administrator, and household bills the stand-in computes from
 * committed readings (water price 3.5 from the enterprise setup).
 */
final class BillTestData {

    static final String CYCLE = "2026-10-01";

    private BillTestData() {
    }

    static TestLogin login() {
        return TestLogin.newEnterpriseUserWithRoles();
    }

    static String token() {
        return MyAppService.getInstance().getToken();
    }

    static Store store() {
        return TestServer.start().store;
    }

    /**
     * One household per usage, each with the given balance and a water meter at 100 that reads
     * 100 + usage in the cycle; returns the server's household bills in the same order.
     */
    static List<JSONObject> bills(TestLogin login, double balance, double... usages) {
        return billsOfMonths(login, balance, 1, usages);
    }

    /** As bills, for a cycle of the given months. */
    static List<JSONObject> billsOfMonths(TestLogin login, double balance, int months, double... usages) {
        JSONObject price = store().first(Store.ENTERPRISE_METER_PRICE, p -> p.getLongValue("enterpriseId") == login.enterpriseId);
        List<Long> meters = new ArrayList<>();
        List<Long> households = new ArrayList<>();
        for (int i = 0; i < usages.length; i++) {
            JSONObject h = new JSONObject();
            h.put("enterpriseId", login.enterpriseId);
            h.put("householdName", "住户" + i);
            h.put("householdNumber", String.valueOf(100 + i));
            h.put("householdType", "1");
            h.put("householdStatus", 1);
            h.put("balances", String.valueOf(balance));
            long hid = store().save(Store.HOUSEHOLD, h).getLong("householdId");
            JSONObject form = new JSONObject();
            form.put("householdId", hid);
            form.put("meterType", 1);
            form.put("meterCategory", 1);
            form.put("meterCode", "B" + System.nanoTime() % 1000000);
            form.put("meterName", "水表" + i);
            form.put("meterValue", 100);
            form.put("cycleMonth", "2026-09-01 00:00:00");
            form.put("initMeterCycleRecordConfim", false);
            long meterId = TestLogin.call("POST", "/mobile/enterprise/meter/add", form, token()).getLong("meterId");
            TestLogin.call("POST", "/mobile/enterprise/meter/price/change",
                    new JSONObject().fluentPut("meterId", meterId).fluentPut("meterPriceId", price.get("meterPriceId")), token());
            meters.add(meterId);
            households.add(hid);
        }
        JSONObject init = new JSONObject();
        init.put("enterpriseId", login.enterpriseId);
        init.put("cycleDate", CYCLE);
        init.put("durationMonths", months);
        init.put("cycleDisplayDate", "2026-10");
        init.put("cycleDisplayName", "2026年10月");
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/init", init, token());
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < usages.length; i++) {
            long meterId = meters.get(i);
            JSONObject rec = store().first(Store.METER_CYCLE_READ_RECORD, r -> r.getLongValue("meterId") == meterId && CYCLE.equals(r.getString("cycleMonth")));
            JSONObject commit = new JSONObject().fluentPut("meterCycleRecordId", rec.get("meterCycleRecordId")).fluentPut("meterValue", 100 + usages[i]);
            TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/commit", new JSONArray().fluentAdd(commit), token());
            long hid = households.get(i);
            out.add(store().first(Store.HOUSEHOLD_CYCLE_BILL, b -> b.getLongValue("householdId") == hid));
        }
        return out;
    }

    /** Runs the app's bill sync and waits until the local bill satisfies the condition. */
    static HouseholdCycleBill sync(TestLogin login, long billId, Predicate<HouseholdCycleBill> until) {
        MyAppData.getInstance().syncEnterpriseBill(login.enterpriseId, null);
        HouseholdCycleBill[] found = new HouseholdCycleBill[1];
        TestServer.await(() -> {
            found[0] = HouseholdCycleBillDaoManager.getInstance().getById(billId);
            return found[0] != null && until.test(found[0]);
        });
        return found[0];
    }

    /** Waits for the bill's household, which its page reads and the bill sync stores in a runner of its own. */
    static void awaitHouseholdOf(long billId) {
        TestServer.await(() -> com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager.getInstance()
                .getHousehold(HouseholdCycleBillDaoManager.getInstance().getById(billId).getHouseholdId()) != null);
    }

    /** Waits for the bill's pay order, which the bill sync stores after the bill. */
    static void awaitPayOrder(long billId) {
        TestServer.await(() -> com.cyrevik.tapwater.manager.db.manager.PayOrderDaoManager.getInstance().getCompleteOrderByCycleBill(billId) != null);
    }

    static JSONObject serverBill(long billId) {
        return store().get(Store.HOUSEHOLD_CYCLE_BILL, billId);
    }

    /** Presses the positive button of the AppCompat/Material dialog the app showed last. */
    static void confirmLatest() {
        // a dialog runs its OnShowListener and delivers button clicks through its handler
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
