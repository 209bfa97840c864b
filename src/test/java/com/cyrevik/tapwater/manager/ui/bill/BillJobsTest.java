package com.cyrevik.tapwater.manager.ui.bill;

import static com.cyrevik.tapwater.manager.ui.bill.BillTestData.awaitHouseholdOf;
import static com.cyrevik.tapwater.manager.ui.bill.BillTestData.awaitPayOrder;
import static com.cyrevik.tapwater.manager.ui.bill.BillTestData.bills;
import static com.cyrevik.tapwater.manager.ui.bill.BillTestData.confirmLatest;
import static com.cyrevik.tapwater.manager.ui.bill.BillTestData.login;
import static com.cyrevik.tapwater.manager.ui.bill.BillTestData.serverBill;
import static com.cyrevik.tapwater.manager.ui.bill.BillTestData.store;
import static com.cyrevik.tapwater.manager.ui.bill.BillTestData.sync;
import static com.cyrevik.tapwater.manager.ui.bill.BillTestData.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.AppTest;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.TestLogin;
import com.cyrevik.tapwater.manager.TestServer;
import com.cyrevik.tapwater.manager.data.finance.FinanceRepository;
import com.cyrevik.tapwater.manager.db.manager.HouseholdAdditionalFeeDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdCycleBillDaoManager;
import com.cyrevik.tapwater.manager.domain.finance.BillSnapshot;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Bill jobs on one household bill, through HouseholdCycleBillActivity. */
@RunWith(RobolectricTestRunner.class)
public class BillJobsTest extends AppTest {

    /** The bill of one household (10 m³ at 3.5 = 35.00), synced to the app and opened as the app opens it. */
    private static Activity openBill(TestLogin login, double balance, long[] billId) {
        JSONObject bill = bills(login, balance, 10).get(0);
        billId[0] = bill.getLongValue("householdCycleBillId");
        // the page reads the bill's household too, which the sync stores in a runner of its own
        sync(login, billId[0], b -> true);
        awaitHouseholdOf(billId[0]);
        ActivityUtils.toHouseholdCycleBillActivity(MyApplication.getInstance(), billId[0]);
        return TestServer.follow(TestServer.nextStarted());
    }

    private static void moreAction(Activity a, String label) {
        a.findViewById(R.id.moreActionsButton).performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (label.equals(items.getAdapter().getItem(i).toString())) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                return;
            }
        }
        throw new AssertionError("no action " + label);
    }

    /** Cash: an amount below the bill is refused and nothing is paid; 40 pays it, the received amount is 35. */
    @Test
    public void collectInCash() {
        long[] id = new long[1];
        Activity a = openBill(login(), 0, id);
        EditText amount = a.findViewById(R.id.payAmountValueEditText);
        amount.setText("30");
        a.findViewById(R.id.payButton).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        amount.setText("40");
        a.findViewById(R.id.payButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> serverBill(id[0]).getIntValue("payStatus") == 1);
        assertEquals("35.00", serverBill(id[0]).getString("realCostTotal"));
        // the screen syncs the paid bill back; let that finish inside this test
        TestServer.await(() -> HouseholdCycleBillDaoManager.getInstance().getById(id[0]).getPayStatus() == 1);
    }

    /** Cash: a received amount cleared after the prefill is refused too, not paid at the prefilled 35. */
    @Test
    public void clearedAmountIsNotCollected() {
        long[] id = new long[1];
        Activity a = openBill(login(), 0, id);
        EditText amount = a.findViewById(R.id.payAmountValueEditText);
        assertFalse(amount.getText().toString().isEmpty());
        amount.setText("");
        a.findViewById(R.id.payButton).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** A cash collection that reaches no server says so and gives 收款 back, so the operator can collect again. */
    @Test
    public void cashCollectionThatReachesNoServerCanBeRetried() {
        long[] id = new long[1];
        Activity a = openBill(login(), 0, id);
        ((EditText) a.findViewById(R.id.payAmountValueEditText)).setText("40");
        TestServer.withoutServer(() -> {
            a.findViewById(R.id.payButton).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            TestServer.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("操作失败"));
        });
        assertEquals(0, serverBill(id[0]).getIntValue("payStatus"));
        assertTrue(a.findViewById(R.id.payButton).isEnabled());
        a.findViewById(R.id.payButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> serverBill(id[0]).getIntValue("payStatus") == 1);
        // the screen syncs the paid bill back; let that finish inside this test
        TestServer.await(() -> HouseholdCycleBillDaoManager.getInstance().getById(id[0]).getPayStatus() == 1);
    }

    /** Undo: the reversal needs a remark; the bill is unpaid again and the balance it used comes back. */
    @Test
    public void undoAPayment() {
        TestLogin login = login();
        JSONObject bill = bills(login, 50, 10).get(0);
        long billId = bill.getLongValue("householdCycleBillId");
        TestLogin.call("POST", "/mobile/enterprise/household/bill/pay", new JSONObject().fluentPut("householdCycleBillId", billId)
                .fluentPut("householdId", bill.get("householdId")).fluentPut("payWay", 1).fluentPut("useBalanceAmount", "35"), token());
        assertEquals("15.00", store().get(Store.HOUSEHOLD, bill.get("householdId")).getString("balances"));
        sync(login, billId, b -> b.getPayStatus() != null && b.getPayStatus() == 1);
        // the page offers 撤销支付 from the bill's pay order, which the bill sync stores after the bill
        awaitPayOrder(billId);
        awaitHouseholdOf(billId);
        ActivityUtils.toHouseholdCycleBillActivity(MyApplication.getInstance(), billId);
        Activity a = TestServer.follow(TestServer.nextStarted());
        moreAction(a, "撤销支付");
        AlertDialog undo = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) undo.findViewById(R.id.undoPayRemarkEditText)).setText("收错了");
        confirmLatest();
        TestServer.await(() -> serverBill(billId).getIntValue("payStatus") == 0);
        assertEquals("50.00", store().get(Store.HOUSEHOLD, bill.get("householdId")).getString("balances"));
    }

    /** An unconfirmed bill's payment undone on its page: the bill waits in 消息 → 待办 again (the page asks for the messages, as after a payment). */
    @Test
    public void undonePaymentBringsTheBillTodoBackInTheApp() {
        TestLogin login = login();
        JSONObject bill = bills(login, 0, 10).get(0);
        long billId = bill.getLongValue("householdCycleBillId");
        TestLogin.call("POST", "/mobile/enterprise/household/bill/pay", new JSONObject().fluentPut("householdCycleBillId", billId)
                .fluentPut("householdId", bill.get("householdId")).fluentPut("payWay", 1).fluentPut("payAmount", "35"), token());
        sync(login, billId, b -> b.getPayStatus() != null && b.getPayStatus() == 1);
        awaitPayOrder(billId);
        com.cyrevik.tapwater.manager.MyAppData.getInstance().syncMsg(login.enterpriseId);
        TestServer.awaitQuiet();
        assertEquals(0, com.cyrevik.tapwater.manager.db.manager.MsgTodoDaoManager.getInstance().countList(login.enterpriseId, 2, 0));
        ActivityUtils.toHouseholdCycleBillActivity(MyApplication.getInstance(), billId);
        Activity a = TestServer.follow(TestServer.nextStarted());
        moreAction(a, "撤销支付");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.undoPayRemarkEditText)).setText("收错了");
        confirmLatest();
        TestServer.await(() -> serverBill(billId).getIntValue("payStatus") == 0);
        // the page asks for the messages 10 s after the undo
        TestServer.await(() -> com.cyrevik.tapwater.manager.db.manager.MsgTodoDaoManager.getInstance().countList(login.enterpriseId, 2, 0) == 1);
    }

    /** A pay-QR payment undone on the bill's page: the same page then collects cash, booked as cash. */
    @Test
    public void cashCollectedAfterUndoingAPayQrPayment() {
        TestLogin login = login();
        JSONObject bill = bills(login, 0, 10).get(0);
        long billId = bill.getLongValue("householdCycleBillId");
        TestLogin.call("POST", "/mobile/enterprise/household/bill/pay", new JSONObject().fluentPut("householdCycleBillId", billId)
                .fluentPut("householdId", bill.get("householdId")).fluentPut("payWay", 4).fluentPut("payAmount", "35"), token());
        sync(login, billId, b -> b.getPayStatus() != null && b.getPayStatus() == 1);
        awaitPayOrder(billId);
        awaitHouseholdOf(billId);
        ActivityUtils.toHouseholdCycleBillActivity(MyApplication.getInstance(), billId);
        Activity a = TestServer.follow(TestServer.nextStarted());
        moreAction(a, "撤销支付");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.undoPayRemarkEditText)).setText("未到账");
        confirmLatest();
        TestServer.await(() -> serverBill(billId).getIntValue("payStatus") == 0 && a.findViewById(R.id.payButton).isShown());
        // the undo's sync ends before the next payment, whose sync re-renders the page
        TestServer.awaitQuiet();
        ((EditText) a.findViewById(R.id.payAmountValueEditText)).setText("40");
        a.findViewById(R.id.payButton).performClick();
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("暂不支持"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> serverBill(billId).getIntValue("payStatus") == 1);
        assertEquals(1, serverBill(billId).getIntValue("payWay"));
        // the screen syncs the paid bill back; let that finish inside this test
        TestServer.await(() -> HouseholdCycleBillDaoManager.getInstance().getById(billId).getPayStatus() == 1);
    }

    /** Delete: the latest unpaid bill is soft-deleted on the server. */
    @Test
    public void deleteABill() {
        long[] id = new long[1];
        Activity a = openBill(login(), 0, id);
        moreAction(a, "删除账单");
        confirmLatest();
        TestServer.await(() -> serverBill(id[0]).getIntValue("delStatus") == 1);
    }

    /** Holds the bill sync (trigger 21) after its first table, before the household bills, until released. */
    public static class HeldBillSync {
        final java.util.concurrent.CountDownLatch release = new java.util.concurrent.CountDownLatch(1);

        @org.greenrobot.eventbus.Subscribe(priority = 100)
        public void on(com.cyrevik.tapwater.manager.service.business.event.EnterpriseDataSyncProgressEvent e) throws InterruptedException {
            if (Integer.valueOf(21).equals(e.getTriggerType())) {
                release.await(20, java.util.concurrent.TimeUnit.SECONDS);
            }
        }
    }

    /** A bill deleted on its page opened from the household's bill list leaves that list, back in front before the bill sync. */
    @Test
    public void billDeletedFromTheHouseholdBillListLeavesIt() {
        TestLogin login = login();
        JSONObject bill = bills(login, 0, 10).get(0);
        long billId = bill.getLongValue("householdCycleBillId");
        sync(login, billId, b -> true);
        TestServer.awaitQuiet();
        org.robolectric.android.controller.ActivityController<HouseholdBillListActivity> list = org.robolectric.Robolectric.buildActivity(
                HouseholdBillListActivity.class, new android.content.Intent(MyApplication.getInstance(), HouseholdBillListActivity.class)
                        .putExtra("enterpriseId", login.enterpriseId).putExtra("householdId", bill.getLongValue("householdId"))).setup();
        androidx.recyclerview.widget.RecyclerView rows = list.get().findViewById(R.id.householdBillListRecyclerView);
        TestServer.await(() -> rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.pause();
        Activity page = TestServer.follow(TestServer.nextStarted());
        HeldBillSync held = new HeldBillSync();
        org.greenrobot.eventbus.EventBus.getDefault().register(held);
        try {
            moreAction(page, "删除账单");
            confirmLatest();
            TestServer.await(page::isFinishing);
            list.resume();
        } finally {
            held.release.countDown();
        }
        TestServer.awaitQuiet();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(held);
        TestServer.await(() -> rows.getAdapter().getItemCount() == 0);
    }

    /** The finance SQL on synced bills (35.00 paid, 14.00 confirmed unpaid, 0.00 zero) against the sums made here. */
    @Test
    public void financeTotalsMatchTheBills() {
        TestLogin login = login();
        java.util.List<JSONObject> bills = bills(login, 0, 10, 4, 0);
        for (int i = 0; i < 2; i++) {
            TestLogin.call("POST", "/mobile/enterprise/household/bill/confirm", new JSONObject()
                    .fluentPut("householdCycleBillId", bills.get(i).get("householdCycleBillId"))
                    .fluentPut("householdId", bills.get(i).get("householdId")), token());
        }
        long paidId = bills.get(0).getLongValue("householdCycleBillId");
        TestLogin.call("POST", "/mobile/enterprise/household/bill/pay", new JSONObject().fluentPut("householdCycleBillId", paidId)
                .fluentPut("payWay", 1).fluentPut("payAmount", "35"), token());
        sync(login, paidId, b -> b.getPayStatus() != null && b.getPayStatus() == 1);
        BillSnapshot.CycleStat t = new FinanceRepository().loadBillTotalsAll(login.enterpriseId).totals;
        assertEquals(3, t.n1);
        assertEquals(1, t.n2);
        assertEquals(1, t.n4);
        assertEquals(1, t.n6);
        assertEquals(3500 + 1400, t.b1);
        assertEquals(3500, t.b2);
        assertEquals(1400, t.b3);
    }

    /**
     * Face-to-face QR: without a merchant the stand-in answers "not opened" and the dialog offers the
     * merchant screens; with one it hands out the QR and the bill stays unpaid until this test
     * completes the payment.
     */
    @Test
    public void faceToFaceQrPayment() {
        TestLogin login = login();
        long[] id = new long[1];
        Activity a = openBill(login, 0, id);
        // closed before its answer came: the next tap opens it again
        TestServer.withHeldServer(() -> {
            a.findViewById(R.id.face2FacePayButton).performClick();
            ShadowDialog.getLatestDialog().dismiss();
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        });
        TestServer.awaitQuiet();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        a.findViewById(R.id.face2FacePayButton).performClick();
        android.app.Dialog qr = ShadowDialog.getLatestDialog();
        TestServer.await(() -> "未开通商户，请立即开通".equals(((android.widget.TextView) qr.findViewById(R.id.face2FaceErrorTextView)).getText().toString()));
        assertEquals(android.view.View.VISIBLE, qr.findViewById(R.id.face2FaceErrorActionButton).getVisibility());
        qr.dismiss();

        // the enterprise's own merchant, opened (status 5) at the provider
        store().save(new Store.Table("merchant", "id"), new JSONObject().fluentPut("enterpriseId", login.enterpriseId)
                .fluentPut("merchantType", 1).fluentPut("status", 5));
        a.findViewById(R.id.face2FacePayButton).performClick();
        android.app.Dialog qr2 = ShadowDialog.getLatestDialog();
        TestServer.await(() -> qr2.findViewById(R.id.face2FaceQrCodeImageView).getVisibility() == android.view.View.VISIBLE);
        assertEquals(0, serverBill(id[0]).getIntValue("payStatus"));
        JSONObject order = store().first(Store.PAY_ORDER, o -> o.getLongValue("householdCycleBillId") == id[0] && o.getIntValue("status") == 1);
        order.put("payWay", 6);
        stubserver.BillRoutes.settle(TestServer.start(), order);
        TestServer.await(() -> HouseholdCycleBillDaoManager.getInstance().getById(id[0]).getPayStatus() == 1);
    }

    /** Apply: a decrease beyond the bill is refused in the dialog; 5.00 off with a reason makes the bill 30.00. */
    @Test
    public void applyAFeeAdjustment() {
        long[] id = new long[1];
        Activity a = openBill(login(), 0, id);
        a.findViewById(R.id.addAdjustmentButton).performClick();
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((android.widget.RadioButton) input.findViewById(R.id.decreaseRadioButton)).setChecked(true);
        ((EditText) input.findViewById(R.id.adjustmentReasonEditText)).setText("减免");
        ((EditText) input.findViewById(R.id.adjustmentAmountEditText)).setText("40");
        input.findViewById(R.id.adjustmentDialogConfirmButton).performClick();
        assertEquals(input, ShadowDialog.getLatestDialog());
        ((EditText) input.findViewById(R.id.adjustmentAmountEditText)).setText("5");
        input.findViewById(R.id.adjustmentDialogConfirmButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton4ConfirmSelectDialog).performClick();
        TestServer.await(() -> "30.00".equals(serverBill(id[0]).getString("costTotal")));
        assertEquals(1, JSONObject.parseObject(serverBill(id[0]).getString("extraConfig")).getJSONArray("adjustments").size());
    }

    /** A bill the balance (40.00) covered goes up to 45.00: the rest is collected in cash, and booked as cash, not as balance. */
    @Test
    public void aCoveredBillThatGoesUpAboveTheBalanceIsPaidInCash() {
        long[] id = new long[1];
        Activity a = openBill(login(), 40, id);
        a.findViewById(R.id.addAdjustmentButton).performClick();
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((android.widget.RadioButton) input.findViewById(R.id.increaseRadioButton)).setChecked(true);
        ((EditText) input.findViewById(R.id.adjustmentReasonEditText)).setText("加收");
        ((EditText) input.findViewById(R.id.adjustmentAmountEditText)).setText("10");
        input.findViewById(R.id.adjustmentDialogConfirmButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton4ConfirmSelectDialog).performClick();
        TestServer.await(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            return ((android.widget.TextView) a.findViewById(R.id.needAmountValueTextView)).getText().toString().startsWith("5");
        });
        EditText amount = a.findViewById(R.id.payAmountValueEditText);
        assertTrue(amount.isShown());
        amount.setText("5");
        a.findViewById(R.id.payButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> serverBill(id[0]).getIntValue("payStatus") == 1);
        assertEquals(1, serverBill(id[0]).getIntValue("payWay"));
        // what was handed over: the 5.00 in cash, the 40.00 from the balance apart (the merchant home and the payment message show it so)
        assertEquals("5.00", serverBill(id[0]).getString("realCostTotal"));
        // the screen syncs the paid bill back; let that finish inside this test
        TestServer.await(() -> HouseholdCycleBillDaoManager.getInstance().getById(id[0]).getPayStatus() == 1);
    }

    /** A bill the balance (50.00) covers, collected from the balance on its page: the receipt shows the pay way 余额. */
    @Test
    public void receiptOfABalancePaymentShowsItsPayWay() {
        long[] id = new long[1];
        Activity a = openBill(login(), 50, id);
        TestServer.awaitQuiet();
        a.findViewById(R.id.payButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> serverBill(id[0]).getIntValue("payStatus") == 1);
        TestServer.await(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            return a.findViewById(R.id.payView).isShown();
        });
        android.widget.TextView payWay = a.findViewById(R.id.payWayTextView4Pay);
        assertEquals("余额", String.valueOf(payWay.getText()));
        assertTrue(payWay.isShown());
    }

    /** A bill the balance (40.00) covered, whose balance is then used up elsewhere: the page offers cash again and collects it as cash. */
    @Test
    public void aCoveredBillWhoseBalanceIsUsedUpIsPaidInCash() {
        TestLogin login = login();
        long[] id = new long[1];
        Activity a = openBill(login, 40, id);
        Object householdId = serverBill(id[0]).get("householdId");
        TestLogin.call("POST", "/mobile/enterprise/household/balanceDeduction", new JSONObject().fluentPut("householdId", String.valueOf(householdId))
                .fluentPut("amount", 40).fluentPut("remark", "退款"), token());
        sync(login, id[0], b -> true);
        TestServer.await(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            return ((android.widget.TextView) a.findViewById(R.id.needAmountValueTextView)).getText().toString().startsWith("35");
        });
        TestServer.awaitQuiet();
        EditText amount = a.findViewById(R.id.payAmountValueEditText);
        assertTrue(amount.isShown());
        amount.setText("35");
        a.findViewById(R.id.payButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> serverBill(id[0]).getIntValue("payStatus") == 1);
        assertEquals(1, serverBill(id[0]).getIntValue("payWay"));
        assertEquals("0.00", store().get(Store.HOUSEHOLD, householdId).getString("balances"));
        TestServer.await(() -> HouseholdCycleBillDaoManager.getInstance().getById(id[0]).getPayStatus() == 1);
    }

    /** WeChat picked while the balance (30.00) fell short; the balance then covers the bill and is used up again: cash is offered and shown picked. */
    @Test
    public void cashOfferedAgainAfterPickingWeChatIsShownPicked() {
        TestLogin login = login();
        long[] id = new long[1];
        Activity a = openBill(login, 30, id);
        TestServer.awaitQuiet();
        a.findViewById(R.id.wxPayButton).performClick();
        Object householdId = serverBill(id[0]).get("householdId");
        for (String balance : new String[]{"40", "0"}) {
            store().save(Store.HOUSEHOLD, store().get(Store.HOUSEHOLD, householdId).fluentPut("balances", balance));
            sync(login, id[0], b -> true);
            String need = "40".equals(balance) ? "0" : "35";
            TestServer.await(() -> {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                return ((android.widget.TextView) a.findViewById(R.id.needAmountValueTextView)).getText().toString().startsWith(need);
            });
        }
        TestServer.awaitQuiet();
        assertTrue(((android.widget.RadioButton) a.findViewById(R.id.cashPayButton)).isChecked());
        assertTrue(a.findViewById(R.id.payButton).isShown());
    }

    /** The household opened from the bill's name is recharged 50.00 there: back on the bill, the balance covers it. */
    @Test
    public void billShowsABalanceRechargedInTheHouseholdOpenedFromIt() {
        TestLogin login = login();
        JSONObject bill = bills(login, 0, 10).get(0);
        long billId = bill.getLongValue("householdCycleBillId");
        long householdId = bill.getLongValue("householdId");
        sync(login, billId, b -> true);
        awaitHouseholdOf(billId);
        ActivityUtils.toHouseholdCycleBillActivity(MyApplication.getInstance(), billId);
        org.robolectric.android.controller.ActivityController<? extends Activity> c = org.robolectric.Robolectric.buildActivity(
                HouseholdCycleBillActivity.class, TestServer.nextStarted()).setup();
        Activity a = c.get();
        TestServer.await(() -> a.findViewById(R.id.payAmountValueEditText).isShown());
        a.findViewById(R.id.householdNameTextView4HouseholdFragment).performClick();
        c.pause().stop();
        com.cyrevik.tapwater.manager.MyAppData.getInstance().balanceRecharge4Household(login.enterpriseId, householdId, 1, 50.0, "");
        TestServer.await(() -> new java.math.BigDecimal("50").compareTo(new java.math.BigDecimal(String.valueOf(
                com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager.getInstance().getHousehold(householdId).getBalances()))) == 0);
        c.restart().resume();
        TestServer.await(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            return !a.findViewById(R.id.payAmountValueEditText).isShown();
        });
        assertTrue(((android.widget.TextView) a.findViewById(R.id.needAmountValueTextView)).getText().toString().startsWith("0"));
    }

    /** Cancel: the adjustment row's cancel button restores the bill to 35.00. */
    @Test
    public void cancelAFeeAdjustment() {
        TestLogin login = login();
        JSONObject bill = bills(login, 0, 10).get(0);
        long billId = bill.getLongValue("householdCycleBillId");
        TestLogin.call("POST", "/mobile/enterprise/household/bill/adjustment/apply", new JSONObject().fluentPut("householdCycleBillId", billId)
                .fluentPut("adjustmentType", 1).fluentPut("adjustmentAmount", 2).fluentPut("reason", "补收")
                .fluentPut("currentCostTotal", "35.00").fluentPut("currentOriginalCostTotal", "35.00"), token());
        sync(login, billId, b -> "37.00".equals(b.getCostTotal()));
        awaitHouseholdOf(billId);
        ActivityUtils.toHouseholdCycleBillActivity(MyApplication.getInstance(), billId);
        Activity a = TestServer.follow(TestServer.nextStarted());
        androidx.recyclerview.widget.RecyclerView rv = a.findViewById(R.id.adjustmentRecyclerView);
        TestServer.await(() -> rv.getAdapter().getItemCount() == 1);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cancelAdjustmentButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton4ConfirmSelectDialog).performClick();
        TestServer.await(() -> "35.00".equals(serverBill(billId).getString("costTotal")));
    }

    /**
     * Additional fee: an item of 5 per month at 80 % saved as the fee screen saves it adds a 4.00 line to the
     * unpaid bills (35.00 -> 39.00, shown with its formula); excluding the second household drops it from its bill.
     */
    @Test
    public void additionalFeeLineOnTheBill() {
        TestLogin login = login();
        java.util.List<JSONObject> bills = bills(login, 0, 10, 4);
        long billId = bills.get(0).getLongValue("householdCycleBillId");
        long otherId = bills.get(1).getLongValue("householdCycleBillId");
        JSONObject fee = new JSONObject().fluentPut("name", "垃圾费").fluentPut("description", "").fluentPut("status", 1)
                .fluentPut("chargeType", 2).fluentPut("scopeType", 0).fluentPut("price", 5.0).fluentPut("discountType", 1)
                .fluentPut("discountValue", 0.8).fluentPut("enterpriseId", login.enterpriseId);
        long feeId = TestLogin.call("POST", "/mobile/enterprise/additionalFee/save", fee, token()).getJSONObject("data").getLongValue("id");
        assertEquals("18.00", serverBill(otherId).getString("costTotal"));
        TestLogin.call("POST", "/mobile/enterprise/additionalFee/exclude/save", new JSONObject().fluentPut("feeItemId", feeId)
                .fluentPut("householdId", bills.get(1).get("householdId")), token());
        assertEquals("14.00", serverBill(otherId).getString("costTotal"));
        sync(login, billId, b -> "39.00".equals(b.getCostTotal()));
        TestServer.await(() -> !HouseholdAdditionalFeeDaoManager.getInstance().getByHouseholdCycleBillId(billId).isEmpty());
        awaitHouseholdOf(billId);
        ActivityUtils.toHouseholdCycleBillActivity(MyApplication.getInstance(), billId);
        Activity a = TestServer.follow(TestServer.nextStarted());
        TestServer.await(() -> "39.0 元".equals(((android.widget.TextView) a.findViewById(R.id.totalCostTextView)).getText().toString()));
        androidx.recyclerview.widget.RecyclerView rv = a.findViewById(R.id.additionalFeeBillRecyclerView);
        TestServer.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        android.view.View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("垃圾费", ((android.widget.TextView) row.findViewById(R.id.billAddFeeNameTextView)).getText().toString());
        assertEquals("4.00元 × 1个月（8折）", ((android.widget.TextView) row.findViewById(R.id.billAddFeeFormulaTextView)).getText().toString());
        assertEquals("4.00元", ((android.widget.TextView) row.findViewById(R.id.billAddFeeCostTextView)).getText().toString());
        // the fee disabled: the line the app keeps costs 0, so its fees and the 35.00 total agree; the other
        // household's confirmed bill, recomputed at an unchanged 14.00, stays confirmed
        TestLogin.call("POST", "/mobile/enterprise/household/bill/confirm", new JSONObject().fluentPut("householdCycleBillId", otherId)
                .fluentPut("householdId", bills.get(1).get("householdId")), token());
        TestLogin.call("POST", "/mobile/enterprise/additionalFee/status", new JSONObject().fluentPut("id", feeId).fluentPut("status", 0), token());
        assertEquals(1, serverBill(otherId).getIntValue("status"));
        sync(login, billId, b -> "35.00".equals(b.getCostTotal()));
        TestServer.await(() -> HouseholdAdditionalFeeDaoManager.getInstance().getByHouseholdCycleBillId(billId).get(0).getCost() == 0);
    }

    /**
     * A household added the day after the task with the add form's initial date (yesterday, the task's day) has no
     * reading in it: a corrected reading of the cycle recomputes its bills without billing that initial reading.
     */
    @Test
    public void initialReadingOnTheCycleDayIsNotBilled() {
        TestLogin login = login();
        JSONObject bill = bills(login, 0, 10).get(0);
        long billId = bill.getLongValue("householdCycleBillId");
        JSONObject h = new JSONObject().fluentPut("enterpriseId", login.enterpriseId).fluentPut("householdName", "新住户")
                .fluentPut("householdNumber", "301").fluentPut("meterValue1", 50).fluentPut("cycleMonth1", BillTestData.CYCLE + " 00:00:00");
        TestLogin.call("POST", "/mobile/enterprise/household/add", h, token());
        JSONObject rec = store().first(Store.METER_CYCLE_READ_RECORD, r -> bill.getLong("householdId").equals(r.getLong("householdId"))
                && BillTestData.CYCLE.equals(r.getString("cycleMonth")));
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/commit", new com.alibaba.fastjson.JSONArray().fluentAdd(
                new JSONObject().fluentPut("meterCycleRecordId", rec.get("meterCycleRecordId")).fluentPut("meterValue", 105)), token());
        sync(login, billId, b -> "17.50".equals(b.getCostTotal()));
        assertEquals(1, HouseholdCycleBillDaoManager.getInstance().getHouseholdCycleBillList(login.enterpriseId,
                com.cyrevik.tapwater.manager.util.DateUtils.getDateByYyyyMmDd(BillTestData.CYCLE)).size());
    }

    /** Restore: the deleted bills list (from the tools sheet) restores one on the server. */
    @Test
    public void restoreADeletedBill() {
        TestLogin login = login();
        JSONObject bill = bills(login, 0, 10).get(0);
        long billId = bill.getLongValue("householdCycleBillId");
        TestLogin.call("POST", "/mobile/enterprise/household/bill/delete", new JSONObject().fluentPut("enterpriseId", login.enterpriseId)
                .fluentPut("householdId", bill.get("householdId")).fluentPut("householdCycleBillId", billId), token());
        sync(login, billId, b -> b.getDelStatus() != null && b.getDelStatus() == 1);
        Activity a = org.robolectric.Robolectric.buildActivity(HouseholdCycleBillDeletedActivity.class,
                new android.content.Intent(MyApplication.getInstance(), HouseholdCycleBillDeletedActivity.class)
                        .putExtra("enterpriseId", login.enterpriseId)).setup().get();
        androidx.recyclerview.widget.RecyclerView rv = a.findViewById(R.id.deletedBillRecyclerView);
        TestServer.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.restoreButton).performClick();
        confirmLatest();
        TestServer.await(() -> serverBill(billId).getIntValue("delStatus") == 0);
    }

    /** A bill restored from the deleted bills list waits in 消息 → 待办 again, as before its delete, with no manual sync. */
    @Test
    public void restoredBillWaitsInTheBillTodoListAgain() {
        TestLogin login = login();
        long billId = bills(login, 0, 10).get(0).getLongValue("householdCycleBillId");
        com.cyrevik.tapwater.manager.MyAppData.getInstance().syncMsg(login.enterpriseId);
        TestServer.await(() -> com.cyrevik.tapwater.manager.db.manager.MsgTodoDaoManager.getInstance().countList(login.enterpriseId, 2, 0) == 1);
        TestLogin.call("POST", "/mobile/enterprise/household/bill/delete", new JSONObject().fluentPut("householdCycleBillId", billId), token());
        sync(login, billId, b -> b.getDelStatus() != null && b.getDelStatus() == 1);
        com.cyrevik.tapwater.manager.MyAppData.getInstance().syncMsg(login.enterpriseId);
        TestServer.await(() -> com.cyrevik.tapwater.manager.db.manager.MsgTodoDaoManager.getInstance().countList(login.enterpriseId, 2, 0) == 0);
        Activity main = org.robolectric.Robolectric.buildActivity(com.cyrevik.tapwater.manager.ui.newmain.NewMainActivity.class, login.mainIntent()).setup().get();
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_msg);
        TestServer.await(() -> main.findViewById(R.id.msgTabTodoTitleTextView) != null);
        main.findViewById(R.id.msgTabTodoTitleTextView).performClick();
        TestServer.awaitQuiet();
        android.view.View billTodos = main.findViewById(R.id.msgTodoLayout4CycleBillConfirm);
        assertFalse(billTodos.isShown());
        Activity a = org.robolectric.Robolectric.buildActivity(HouseholdCycleBillDeletedActivity.class,
                new android.content.Intent(MyApplication.getInstance(), HouseholdCycleBillDeletedActivity.class)
                        .putExtra("enterpriseId", login.enterpriseId)).setup().get();
        androidx.recyclerview.widget.RecyclerView rv = a.findViewById(R.id.deletedBillRecyclerView);
        TestServer.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.restoreButton).performClick();
        confirmLatest();
        TestServer.await(() -> serverBill(billId).getIntValue("delStatus") == 0);
        // the page asks for the messages 10 s after the restore
        TestServer.await(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            return billTodos.isShown() && "1".equals(((android.widget.TextView) main.findViewById(R.id.msgTodoCountText4CycleBillConfirm)).getText().toString());
        }, 40);
    }

    /** Income statistics and one cycle's billing progress, from the local data after a cash payment of 35.00. */
    @Test
    public void financeIncomeAndBillProgress() {
        TestLogin login = login();
        JSONObject bill = bills(login, 0, 10).get(0);
        long billId = bill.getLongValue("householdCycleBillId");
        TestLogin.call("POST", "/mobile/enterprise/household/bill/pay", new JSONObject().fluentPut("householdCycleBillId", billId)
                .fluentPut("payWay", 1).fluentPut("payAmount", "35"), token());
        sync(login, billId, b -> b.getPayStatus() != null && b.getPayStatus() == 1);
        // the income comes from the pay orders, which the bill sync stores after the bill
        awaitPayOrder(billId);
        // the app opens these from an Activity (the tools sheet, the bill overview)
        Activity host = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        com.cyrevik.tapwater.manager.ui.finance.helper.FinanceNavigator.toIncome(host, login.enterpriseId);
        Activity income = TestServer.follow(TestServer.nextStarted());
        android.widget.LinearLayout cards = income.findViewById(R.id.cardsContainer);
        TestServer.await(() -> cards.getChildCount() > 0);
        assertEquals("账单收入：35.00", ((android.widget.TextView) cards.getChildAt(0)).getText().toString());
        com.cyrevik.tapwater.manager.ui.finance.helper.FinanceNavigator.toBillProgress(host, login.enterpriseId,
                com.cyrevik.tapwater.manager.domain.finance.CycleRange.single(BillTestData.CYCLE), "2026年10月");
        Activity progress = TestServer.follow(TestServer.nextStarted());
        android.widget.LinearLayout rows = progress.findViewById(R.id.progressContent);
        TestServer.await(() -> rows.getChildCount() > 0);
        assertEquals("应收：35.00", ((android.widget.TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("已收：35.00", ((android.widget.TextView) rows.getChildAt(1)).getText().toString());
    }

    /** The bill progress page opened during a sync that then fails stops its sync spinner. */
    @Test
    public void billProgressStopsItsSyncSpinnerWhenTheSyncFails() {
        TestLogin login = login();
        sync(login, bills(login, 0, 10).get(0).getLongValue("householdCycleBillId"), b -> true);
        TestServer.awaitQuiet();
        Activity host = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        android.view.View[] spinner = new android.view.View[1];
        TestServer.withHeldServer(() -> {
            com.cyrevik.tapwater.manager.MyAppData.getInstance().syncEnterpriseAllData(login.enterpriseId, null);
            com.cyrevik.tapwater.manager.ui.finance.helper.FinanceNavigator.toBillProgress(host, login.enterpriseId,
                    com.cyrevik.tapwater.manager.domain.finance.CycleRange.single(BillTestData.CYCLE), "2026年10月");
            spinner[0] = TestServer.follow(TestServer.nextStarted()).findViewById(R.id.progressSyncProgress);
            TestServer.await(() -> spinner[0].getVisibility() == android.view.View.VISIBLE);
        });
        TestServer.await(() -> spinner[0].getVisibility() == android.view.View.GONE);
    }

    /** A household's bill list shows a bill paid while it was covered (on the bill page opened from it) as paid on return. */
    @Test
    public void householdBillListTotalsFollowAPaymentMadeWhileCovered() {
        TestLogin login = login();
        JSONObject bill = bills(login, 0, 10).get(0);
        long billId = bill.getLongValue("householdCycleBillId");
        sync(login, billId, b -> true);
        org.robolectric.android.controller.ActivityController<HouseholdBillListActivity> list = org.robolectric.Robolectric.buildActivity(
                HouseholdBillListActivity.class, new android.content.Intent(MyApplication.getInstance(), HouseholdBillListActivity.class)
                        .putExtra("enterpriseId", login.enterpriseId).putExtra("householdId", bill.getLongValue("householdId"))).setup();
        android.widget.TextView paid = list.get().findViewById(R.id.householdBillListPayMoney);
        TestServer.await(() -> "0.0".equals(paid.getText().toString()));
        list.pause().stop();
        TestLogin.call("POST", "/mobile/enterprise/household/bill/pay", new JSONObject().fluentPut("householdCycleBillId", billId)
                .fluentPut("payWay", 1).fluentPut("payAmount", "35"), token());
        sync(login, billId, b -> b.getPayStatus() != null && b.getPayStatus() == 1);
        list.restart().resume();
        TestServer.await(() -> "35.0".equals(paid.getText().toString()));
    }

    /** A household renamed while its bill list was left for a bill (whose name opens the household's details and edit form) is named anew on return. */
    @Test
    public void householdBillListShowsTheHouseholdRenamedMeanwhile() {
        TestLogin login = login();
        JSONObject bill = bills(login, 0, 10).get(0);
        long householdId = bill.getLongValue("householdId");
        sync(login, bill.getLongValue("householdCycleBillId"), b -> true);
        com.cyrevik.tapwater.manager.MyAppData.getInstance().syncEnterpriseHouseholdData(login.enterpriseId);
        TestServer.await(() -> com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager.getInstance().getHousehold(householdId) != null);
        TestServer.awaitQuiet();
        org.robolectric.android.controller.ActivityController<HouseholdBillListActivity> list = org.robolectric.Robolectric.buildActivity(
                HouseholdBillListActivity.class, new android.content.Intent(MyApplication.getInstance(), HouseholdBillListActivity.class)
                        .putExtra("enterpriseId", login.enterpriseId).putExtra("householdId", householdId)).setup();
        android.widget.TextView info = list.get().findViewById(R.id.householdBillListInfoRow);
        assertEquals("住户0 / 100", info.getText().toString());
        list.pause().stop();
        // the household edit form's save
        com.cyrevik.tapwater.manager.db.model.Household household =
                com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager.getInstance().getHousehold(householdId);
        household.setHouseholdName("住户改名");
        com.cyrevik.tapwater.manager.MyAppData.getInstance().updateHousehold(household, login.enterpriseId);
        TestServer.await(() -> "住户改名".equals(com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager.getInstance()
                .getHousehold(householdId).getHouseholdName()));
        list.restart().resume();
        assertEquals("住户改名 / 100", info.getText().toString());
    }

    /** Recharge 50 in cash, then deduct 20 with a reason: the household balance on the server is 30.00. */
    @Test
    public void rechargeAndDeductABalance() {
        TestLogin login = login();
        JSONObject bill = bills(login, 0, 10).get(0);
        long householdId = bill.getLongValue("householdId");
        sync(login, bill.getLongValue("householdCycleBillId"), b -> true);
        // the screen is opened from a household row, so the household is stored locally by then
        TestServer.await(() -> com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager.getInstance().getHousehold(householdId) != null);
        org.robolectric.android.controller.ActivityController<com.cyrevik.tapwater.manager.ui.household.HouseholdBalancesRechargeActivity> screen =
                org.robolectric.Robolectric.buildActivity(com.cyrevik.tapwater.manager.ui.household.HouseholdBalancesRechargeActivity.class,
                new android.content.Intent(MyApplication.getInstance(), com.cyrevik.tapwater.manager.ui.household.HouseholdBalancesRechargeActivity.class)
                        .putExtra("enterpriseId", login.enterpriseId).putExtra("householdId", householdId)).setup();
        Activity a = screen.get();
        a.findViewById(R.id.balancesRechargebutton).performClick();
        android.app.Dialog recharge = ShadowDialog.getLatestDialog();
        ((EditText) recharge.findViewById(R.id.amount4BalanceRechargeDialog)).setText("50");
        recharge.findViewById(R.id.paySuccessButton4balanceRechargeDialog).performClick();
        // while it is under way (the stand-in held back) a second submit is refused, so the household is not credited twice
        synchronized (store()) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            recharge.findViewById(R.id.paySuccessButton4balanceRechargeDialog).performClick();
            assertTrue(org.robolectric.shadows.ShadowToast.showedToast("充值中，请稍后重试"));
            // nor does back close it (a new dialog took a second recharge)
            for (int action : new int[]{android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
                recharge.dispatchKeyEvent(new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK));
            }
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(recharge.isShowing());
        }
        TestServer.await(() -> "50.00".equals(store().get(Store.HOUSEHOLD, householdId).getString("balances")));
        TestServer.await(() -> a.findViewById(R.id.balancesDeductionButton).isEnabled()
                && ((android.widget.TextView) a.findViewById(R.id.amount4BalancesRechargeTextView)).getText().toString().startsWith("50"));
        a.findViewById(R.id.balancesDeductionButton).performClick();
        android.app.Dialog deduct = ShadowDialog.getLatestDialog();
        ((EditText) deduct.findViewById(R.id.amount4BalanceDeductionDialog)).setText("20");
        ((EditText) deduct.findViewById(R.id.remark4BalanceDeductionDialog)).setText("退款");
        deduct.findViewById(R.id.submitDeductionButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> "30.00".equals(store().get(Store.HOUSEHOLD, householdId).getString("balances")));
        // the screen reloads the household after the deduction; close it then (its observers outlive the test otherwise)
        TestServer.await(() -> ((android.widget.TextView) a.findViewById(R.id.amount4BalancesRechargeTextView)).getText().toString().startsWith("30"));
        screen.pause().stop().destroy();
    }

    /** After the list is filtered, a bill that changes elsewhere is not written into a row of the new list (it crashed). */
    @Test
    public void filteredBillListIgnoresAnUpdateOfABillItNoLongerShows() {
        TestLogin login = login();
        java.util.List<JSONObject> b = bills(login, 0, 10, 4);
        long paid = b.get(0).getLongValue("householdCycleBillId");
        long other = b.get(1).getLongValue("householdCycleBillId");
        TestLogin.call("POST", "/mobile/enterprise/household/bill/pay", new JSONObject()
                .fluentPut("householdCycleBillId", paid).fluentPut("payWay", 1).fluentPut("payAmount", "100"), token());
        sync(login, paid, x -> x.getPayStatus() != null && x.getPayStatus() == 1 && HouseholdCycleBillDaoManager.getInstance().getById(other) != null);
        ActivityUtils.toHouseholdCycleBillList(MyApplication.getInstance(), login.enterpriseId,
                com.cyrevik.tapwater.manager.util.DateUtils.getDateByYyyyMmDd(BillTestData.CYCLE), 0);
        Activity a = TestServer.follow(TestServer.nextStarted());
        androidx.recyclerview.widget.RecyclerView rv = a.findViewById(R.id.householdCycleBillListDataRecyclerView);
        TestServer.await(() -> rv.getAdapter().getItemCount() == 2);
        a.findViewById(R.id.householdCycleBillListPayView).performClick();
        TestServer.await(() -> rv.getAdapter().getItemCount() == 1);
        // another operator changes the unpaid bill; the app's sync brings it in while the paid-only list shows
        store().save(Store.HOUSEHOLD_CYCLE_BILL, store().get(Store.HOUSEHOLD_CYCLE_BILL, other).fluentPut("remark", "changed elsewhere"));
        sync(login, other, x -> "changed elsewhere".equals(x.getRemark()));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    /** One cycle's household bills, opened as the pay messages open them: the unpaid filter leaves the unpaid bill only. */
    @Test
    public void householdBillsOfACycleWithThePaidFilter() {
        TestLogin login = login();
        java.util.List<JSONObject> bills = bills(login, 0, 10, 4);
        long paidId = bills.get(0).getLongValue("householdCycleBillId");
        TestLogin.call("POST", "/mobile/enterprise/household/bill/pay", new JSONObject().fluentPut("householdCycleBillId", paidId)
                .fluentPut("payWay", 1).fluentPut("payAmount", "35"), token());
        com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill local = sync(login, paidId, b -> b.getPayStatus() != null && b.getPayStatus() == 1);
        sync(login, bills.get(1).getLongValue("householdCycleBillId"), b -> true);
        ActivityUtils.toHouseholdCycleBillList(MyApplication.getInstance(), login.enterpriseId, local.getCycleDate(), 2);
        Activity unpaid = TestServer.follow(TestServer.nextStarted());
        androidx.recyclerview.widget.RecyclerView rv = unpaid.findViewById(R.id.householdCycleBillListDataRecyclerView);
        TestServer.await(() -> rv.getAdapter().getItemCount() == 1);
        ActivityUtils.toHouseholdCycleBillList(MyApplication.getInstance(), login.enterpriseId, local.getCycleDate(), 1);
        Activity paid = TestServer.follow(TestServer.nextStarted());
        androidx.recyclerview.widget.RecyclerView rv2 = paid.findViewById(R.id.householdCycleBillListDataRecyclerView);
        TestServer.await(() -> rv2.getAdapter().getItemCount() >= 1);
    }

    /** Minimum usage of 1.1 a month (else 10 元 a month) over 3 months: 3.3 used is billed by usage (11.55), and the meter row says so. */
    @Test
    public void usageEqualToAMinimumOfSeveralMonthsShowsItsUsagePrice() {
        TestLogin login = login();
        JSONObject type = store().first(Store.ENTERPRISE_METER_TYPE, t -> t.getLongValue("enterpriseId") == login.enterpriseId && t.getIntValue("meterType") == 1);
        store().save(Store.ENTERPRISE_METER_TYPE, type.fluentPut("extraConfig", "{\"readConfig\":{\"minAmountModel\":4,\"minAmount\":1.1,\"minCost\":10}}"));
        JSONObject bill = BillTestData.billsOfMonths(login, 0, 3, 3.3).get(0);
        long billId = bill.getLongValue("householdCycleBillId");
        long recordId = store().first(Store.METER_CYCLE_READ_RECORD, r -> r.getLongValue("householdId") == bill.getLongValue("householdId")
                && BillTestData.CYCLE.equals(r.getString("cycleMonth"))).getLongValue("meterCycleRecordId");
        sync(login, billId, b -> com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(recordId) != null);
        awaitHouseholdOf(billId);
        ActivityUtils.toHouseholdCycleBillActivity(MyApplication.getInstance(), billId);
        Activity a = TestServer.follow(TestServer.nextStarted());
        androidx.recyclerview.widget.RecyclerView rv = a.findViewById(R.id.meterBillRecyclerView);
        TestServer.await(() -> rv.getAdapter().getItemCount() == 1);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        android.view.View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("11.55元 = 3.3吨 x 3.5元/吨", String.valueOf(((android.widget.TextView) row.findViewById(R.id.meterCostTotalTextView)).getText()));
    }

    /** Apportioned price 0.15 (model 6) on 4.5 used: the bill is 15.75 + 0.675 = 16.43, and the meter row adds 0.68 (均摊). */
    @Test
    public void apportionedFeeIsRoundedAsTheBillIs() {
        TestLogin login = login();
        JSONObject type = store().first(Store.ENTERPRISE_METER_TYPE, t -> t.getLongValue("enterpriseId") == login.enterpriseId && t.getIntValue("meterType") == 1);
        store().save(Store.ENTERPRISE_METER_TYPE, type.fluentPut("extraConfig", "{\"readConfig\":{\"minAmountModel\":6,\"minAmount\":0,\"minCost\":0,\"averagePrice\":0.15}}"));
        JSONObject bill = bills(login, 0, 4.5).get(0);
        long billId = bill.getLongValue("householdCycleBillId");
        long recordId = store().first(Store.METER_CYCLE_READ_RECORD, r -> r.getLongValue("householdId") == bill.getLongValue("householdId")
                && BillTestData.CYCLE.equals(r.getString("cycleMonth"))).getLongValue("meterCycleRecordId");
        sync(login, billId, b -> com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(recordId) != null);
        awaitHouseholdOf(billId);
        ActivityUtils.toHouseholdCycleBillActivity(MyApplication.getInstance(), billId);
        Activity a = TestServer.follow(TestServer.nextStarted());
        androidx.recyclerview.widget.RecyclerView rv = a.findViewById(R.id.meterBillRecyclerView);
        TestServer.await(() -> rv.getAdapter().getItemCount() == 1);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        android.view.View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("16.43元 = 4.5吨 x 3.5元/吨 + 0.68元(均摊)", String.valueOf(((android.widget.TextView) row.findViewById(R.id.meterCostTotalTextView)).getText()));
    }

    /**
     * A meter read in its cycle only after the next cycle's task was made: the next reading (117) counts from it (110),
     * 7 吨 for 24.50, not from the reading before (100) again (17 吨, 59.50, the 10 吨 of October billed twice).
     */
    @Test
    public void readingTakenAfterTheNextTaskWasMadeStartsTheNextCyclesUsage() {
        TestLogin login = login();
        long householdId = bills(login, 0, 10).get(0).getLongValue("householdId");
        JSONObject october = store().first(Store.METER_CYCLE_READ_RECORD, r -> BillTestData.CYCLE.equals(r.getString("cycleMonth"))
                && r.getLongValue("householdId") == householdId);
        // unread again when the next task is made
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/reset", new JSONObject().fluentPut("meterCycleRecordId", october.get("meterCycleRecordId")), token());
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/init", new JSONObject().fluentPut("enterpriseId", login.enterpriseId)
                .fluentPut("cycleDate", "2026-11-01").fluentPut("durationMonths", 1).fluentPut("cycleDisplayDate", "2026-11")
                .fluentPut("cycleDisplayName", "2026年11月"), token());
        JSONObject november = store().first(Store.METER_CYCLE_READ_RECORD, r -> "2026-11-01".equals(r.getString("cycleMonth"))
                && r.getLongValue("householdId") == householdId);
        for (Object[] reading : new Object[][]{{october, 110}, {november, 117}}) {
            TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/commit", new com.alibaba.fastjson.JSONArray().fluentAdd(new JSONObject()
                    .fluentPut("meterCycleRecordId", ((JSONObject) reading[0]).get("meterCycleRecordId")).fluentPut("meterValue", reading[1])), token());
        }
        long billId = store().first(Store.HOUSEHOLD_CYCLE_BILL, b -> b.getLongValue("householdId") == householdId
                && b.getString("cycleDate").startsWith("2026-11-01")).getLongValue("householdCycleBillId");
        assertEquals(24.5, Double.parseDouble(sync(login, billId, b -> true).getCostTotal()), 0.001);
    }

    /**
     * A reading cleared (清空) in its cycle after the next cycle was read: the next reading (117) counts from the reading
     * before it (100), 17 吨 for 59.50, not from the cleared one as 0 (117 吨, 409.50).
     */
    @Test
    public void readingClearedAfterTheNextCycleWasReadLeavesTheNextUsageFromTheReadingBefore() {
        TestLogin login = login();
        JSONObject october = octoberUnderANovemberRead117(login);
        com.cyrevik.tapwater.manager.MyAppData.getInstance().resetMeterCycleData(login.enterpriseId, october.getLong("meterCycleRecordId"));
        TestServer.await(() -> store().get(Store.METER_CYCLE_READ_RECORD, october.get("meterCycleRecordId")).get("meterValue") == null);
        assertEquals(59.5, novemberCost(login, october, b -> true), 0.001);
    }

    /**
     * A reading deleted in its cycle after the next cycle was read: the next reading (117) counts from the reading
     * before it (100), 17 吨 for 59.50, so no water goes unbilled; restored, the next counts from it again (7 吨, 24.50).
     */
    @Test
    public void readingDeletedAfterTheNextCycleWasReadHandsTheNextUsageToTheReadingBefore() {
        TestLogin login = login();
        JSONObject october = octoberUnderANovemberRead117(login);
        com.cyrevik.tapwater.manager.MyAppData.getInstance().delMeterCycleData(login.enterpriseId, october.getLong("meterCycleRecordId"));
        TestServer.await(() -> store().get(Store.METER_CYCLE_READ_RECORD, october.get("meterCycleRecordId")).getIntValue("delStatus") != 0);
        assertEquals(59.5, novemberCost(login, october, b -> true), 0.001);
        com.cyrevik.tapwater.manager.MyAppData.getInstance().cancelDelMeterCycleData(login.enterpriseId, october.getLong("meterCycleRecordId"));
        TestServer.await(() -> store().get(Store.METER_CYCLE_READ_RECORD, october.get("meterCycleRecordId")).getIntValue("delStatus") == 0);
        assertEquals(24.5, novemberCost(login, october, b -> Double.parseDouble(b.getCostTotal()) != 59.5), 0.001);
    }

    /**
     * A reading the next cycle's paid bill counts from (7 吨 after 110, 24.50): its delete and its clearing (清除读数) are
     * refused, so the paid reading keeps the 7 吨 it was paid for instead of counting 17 from the reading before (its bill
     * staying 24.50).
     */
    @Test
    public void readingUnderAPaidNextBillIsNeitherDeletedNorCleared() {
        TestLogin login = login();
        JSONObject october = octoberUnderANovemberRead117(login);
        payNovember(october, "24.50");
        com.cyrevik.tapwater.manager.MyAppData.getInstance().delMeterCycleData(login.enterpriseId, october.getLong("meterCycleRecordId"));
        TestServer.awaitQuiet();
        assertEquals(7.0, store().first(Store.METER_CYCLE_READ_RECORD, r -> "2026-11-01".equals(r.getString("cycleMonth"))
                && r.getLongValue("householdId") == october.getLongValue("householdId")).getDoubleValue("realAmount"), 0.001);
        com.cyrevik.tapwater.manager.MyAppData.getInstance().resetMeterCycleData(login.enterpriseId, october.getLong("meterCycleRecordId"));
        TestServer.awaitQuiet();
        assertEquals(7.0, store().first(Store.METER_CYCLE_READ_RECORD, r -> "2026-11-01".equals(r.getString("cycleMonth"))
                && r.getLongValue("householdId") == october.getLongValue("householdId")).getDoubleValue("realAmount"), 0.001);
    }

    /**
     * A reading whose next cycle's reading was cleared (清空) before that cycle's bill (0.00 then) was paid: no paid reading
     * counts from it, so its delete, restore and clearing go through instead of being refused with 11035.
     */
    @Test
    public void readingWhoseNextReadingWasClearedBeforeItsBillWasPaidIsStillDeletedRestoredAndCleared() {
        TestLogin login = login();
        JSONObject october = octoberUnderANovemberRead117(login);
        long householdId = october.getLongValue("householdId");
        JSONObject read = store().first(Store.METER_CYCLE_READ_RECORD, r -> "2026-11-01".equals(r.getString("cycleMonth")) && r.getLongValue("householdId") == householdId);
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/reset", new JSONObject().fluentPut("meterCycleRecordId", read.get("meterCycleRecordId")), token());
        payNovember(october, "0.00");
        long id = october.getLongValue("meterCycleRecordId");
        com.cyrevik.tapwater.manager.MyAppData.getInstance().delMeterCycleData(login.enterpriseId, id);
        TestServer.awaitQuiet();
        assertEquals(1, store().get(Store.METER_CYCLE_READ_RECORD, id).getIntValue("delStatus"));
        com.cyrevik.tapwater.manager.MyAppData.getInstance().cancelDelMeterCycleData(login.enterpriseId, id);
        TestServer.awaitQuiet();
        assertEquals(0, store().get(Store.METER_CYCLE_READ_RECORD, id).getIntValue("delStatus"));
        com.cyrevik.tapwater.manager.MyAppData.getInstance().resetMeterCycleData(login.enterpriseId, id);
        TestServer.awaitQuiet();
        assertNull(store().get(Store.METER_CYCLE_READ_RECORD, id).get("meterValue"));
    }

    /**
     * The same, with the next cycle's meter read again (117) after its bill (0.00) was paid: that reading is billed in no
     * bill (the paid one has no line of it), so the reading before it is still deleted instead of refused with 11035.
     */
    @Test
    public void readingWhoseNextReadingWasReadAgainAfterItsBillWasPaidIsStillDeleted() {
        TestLogin login = login();
        JSONObject october = octoberUnderANovemberRead117(login);
        novemberReadAgainAfterItsBillWasPaid(october);
        long id = october.getLongValue("meterCycleRecordId");
        com.cyrevik.tapwater.manager.MyAppData.getInstance().delMeterCycleData(login.enterpriseId, id);
        TestServer.awaitQuiet();
        assertEquals(1, store().get(Store.METER_CYCLE_READ_RECORD, id).getIntValue("delStatus"));
    }

    /** The same reading of 117, cleared before its 0.00 bill was paid and read again after it, is itself still deleted. */
    @Test
    public void readingReadAgainAfterItsOwnBillWasPaidIsStillDeleted() {
        TestLogin login = login();
        JSONObject october = octoberUnderANovemberRead117(login);
        JSONObject read = novemberReadAgainAfterItsBillWasPaid(october);
        com.cyrevik.tapwater.manager.MyAppData.getInstance().delMeterCycleData(login.enterpriseId, read.getLong("meterCycleRecordId"));
        TestServer.awaitQuiet();
        assertEquals(1, store().get(Store.METER_CYCLE_READ_RECORD, read.get("meterCycleRecordId")).getIntValue("delStatus"));
    }

    /** November's reading of 117 cleared, its 0.00 bill paid, then read again (117): its bill line stays dropped. */
    private JSONObject novemberReadAgainAfterItsBillWasPaid(JSONObject october) {
        JSONObject read = store().first(Store.METER_CYCLE_READ_RECORD, r -> "2026-11-01".equals(r.getString("cycleMonth")) && r.getLongValue("householdId") == october.getLongValue("householdId"));
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/reset", new JSONObject().fluentPut("meterCycleRecordId", read.get("meterCycleRecordId")), token());
        payNovember(october, "0.00");
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/commit", new com.alibaba.fastjson.JSONArray().fluentAdd(new JSONObject()
                .fluentPut("meterCycleRecordId", read.get("meterCycleRecordId")).fluentPut("meterValue", 117)), token());
        return read;
    }

    /**
     * A monitor point's first reading (no previous record, 110.5) deleted after the next cycle read 117.5 on it: the next
     * reading has no previous record then and counts 0 (api.md 10.2), not the 7 吨 from the deleted reading.
     */
    @Test
    public void readingAfterADeletedFirstReadingCountsNothing() {
        TestLogin login = login();
        JSONObject dev = store().save(Store.DEVICE, new JSONObject().fluentPut("sn", "NM" + System.nanoTime()).fluentPut("deviceType", 1).fluentPut("value", 100.5));
        long meterId = TestLogin.call("POST", "/mobile/monitor/meter/create", new JSONObject().fluentPut("deviceId", String.valueOf(dev.getLong("deviceId")))
                .fluentPut("meterName", "泵房表"), token()).getJSONObject("data").getLong("meterId");
        JSONObject[] read = new JSONObject[2];
        String[] months = {BillTestData.CYCLE, "2026-11-01"};
        for (int i = 0; i < 2; i++) {
            TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/init", new JSONObject().fluentPut("enterpriseId", login.enterpriseId)
                    .fluentPut("cycleDate", months[i]).fluentPut("durationMonths", 1).fluentPut("cycleDisplayDate", months[i].substring(0, 7)), token());
            String month = months[i];
            read[i] = store().first(Store.METER_CYCLE_READ_RECORD, r -> r.getLongValue("meterId") == meterId && month.equals(r.getString("cycleMonth")));
            TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/commit", new com.alibaba.fastjson.JSONArray().fluentAdd(new JSONObject()
                    .fluentPut("meterCycleRecordId", read[i].get("meterCycleRecordId")).fluentPut("meterValue", 110.5 + 7 * i)), token());
        }
        assertEquals(7.0, store().get(Store.METER_CYCLE_READ_RECORD, read[1].get("meterCycleRecordId")).getDoubleValue("realAmount"), 0.001);
        com.cyrevik.tapwater.manager.MyAppData.getInstance().delMeterCycleData(login.enterpriseId, read[0].getLong("meterCycleRecordId"));
        TestServer.awaitQuiet();
        assertEquals(0.0, store().get(Store.METER_CYCLE_READ_RECORD, read[1].get("meterCycleRecordId")).getDoubleValue("realAmount"), 0.001);
    }

    /**
     * A reading deleted after the next cycle was read, the next bill (17 吨 from the reading before, 59.50) then paid:
     * restoring the reading is refused, so its 10 吨 are not billed a second time (the paid bill counting 7 吨 from it).
     */
    @Test
    public void readingWhoseNextBillWasPaidMeanwhileIsNotRestored() {
        TestLogin login = login();
        JSONObject october = octoberUnderANovemberRead117(login);
        com.cyrevik.tapwater.manager.MyAppData.getInstance().delMeterCycleData(login.enterpriseId, october.getLong("meterCycleRecordId"));
        TestServer.await(() -> store().get(Store.METER_CYCLE_READ_RECORD, october.get("meterCycleRecordId")).getIntValue("delStatus") != 0);
        payNovember(october, "59.50");
        com.cyrevik.tapwater.manager.MyAppData.getInstance().cancelDelMeterCycleData(login.enterpriseId, october.getLong("meterCycleRecordId"));
        TestServer.awaitQuiet();
        assertEquals(1, store().get(Store.METER_CYCLE_READ_RECORD, october.get("meterCycleRecordId")).getIntValue("delStatus"));
    }

    /**
     * A reading deleted and restored from the recycle bin comes back with the bill it had: 10 吨 at the 3.5 it was
     * billed at (35.00), as the other readings of the cycle keep it, though its plan's price changed to 5 since (50.00).
     */
    @Test
    public void readingRestoredFromTheRecycleBinKeepsThePriceItWasBilledAt() {
        TestLogin login = login();
        JSONObject bill = bills(login, 0, 10).get(0);
        JSONObject reading = store().first(Store.METER_CYCLE_READ_RECORD, r -> BillTestData.CYCLE.equals(r.getString("cycleMonth"))
                && r.getLongValue("householdId") == bill.getLongValue("householdId"));
        JSONObject price = store().first(Store.ENTERPRISE_METER_PRICE, p -> p.getLongValue("enterpriseId") == login.enterpriseId);
        TestLogin.call("POST", "/mobile/enterprise/meter/price/update", new JSONObject().fluentPut("enterpriseId", login.enterpriseId)
                .fluentPut("meterPriceId", price.get("meterPriceId")).fluentPut("meterType", 1).fluentPut("unitPrice", "5"), token());
        com.cyrevik.tapwater.manager.MyAppData.getInstance().delMeterCycleData(login.enterpriseId, reading.getLong("meterCycleRecordId"));
        TestServer.await(() -> serverBill(bill.getLongValue("householdCycleBillId")).getDoubleValue("costTotal") == 0);
        com.cyrevik.tapwater.manager.MyAppData.getInstance().cancelDelMeterCycleData(login.enterpriseId, reading.getLong("meterCycleRecordId"));
        assertEquals(35.0, Double.parseDouble(sync(login, bill.getLongValue("householdCycleBillId"),
                b -> Double.parseDouble(b.getCostTotal()) != 0).getCostTotal()), 0.001);
    }

    /** The first household's 2026-10 reading (110 after 100), with the 2026-11 task made and read at 117 on it. */
    private JSONObject octoberUnderANovemberRead117(TestLogin login) {
        long householdId = bills(login, 0, 10).get(0).getLongValue("householdId");
        JSONObject october = store().first(Store.METER_CYCLE_READ_RECORD, r -> BillTestData.CYCLE.equals(r.getString("cycleMonth"))
                && r.getLongValue("householdId") == householdId);
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/init", new JSONObject().fluentPut("enterpriseId", login.enterpriseId)
                .fluentPut("cycleDate", "2026-11-01").fluentPut("durationMonths", 1).fluentPut("cycleDisplayDate", "2026-11")
                .fluentPut("cycleDisplayName", "2026年11月"), token());
        JSONObject november = store().first(Store.METER_CYCLE_READ_RECORD, r -> "2026-11-01".equals(r.getString("cycleMonth"))
                && r.getLongValue("householdId") == householdId);
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/commit", new com.alibaba.fastjson.JSONArray().fluentAdd(new JSONObject()
                .fluentPut("meterCycleRecordId", november.get("meterCycleRecordId")).fluentPut("meterValue", 117)), token());
        return october;
    }

    /** The cost of the household's 2026-11 bill, as the phone stores it after its sync (once it passes until). */
    /** Pays the November bill of october's household in cash, by the amount given, on the stand-in. */
    private static void payNovember(JSONObject october, String amount) {
        JSONObject november = store().first(Store.HOUSEHOLD_CYCLE_BILL, b -> b.getLongValue("householdId") == october.getLongValue("householdId")
                && b.getString("cycleDate").startsWith("2026-11-01"));
        TestLogin.call("POST", "/mobile/enterprise/household/bill/pay", new JSONObject().fluentPut("householdCycleBillId", november.get("householdCycleBillId"))
                .fluentPut("payWay", 1).fluentPut("payAmount", amount), token());
        assertEquals(1, serverBill(november.getLongValue("householdCycleBillId")).getIntValue("payStatus"));
    }

    private double novemberCost(TestLogin login, JSONObject october, java.util.function.Predicate<com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill> until) {
        long billId = store().first(Store.HOUSEHOLD_CYCLE_BILL, b -> b.getLongValue("householdId") == october.getLongValue("householdId")
                && b.getString("cycleDate").startsWith("2026-11-01")).getLongValue("householdCycleBillId");
        return Double.parseDouble(sync(login, billId, until).getCostTotal());
    }
}
