package com.cyrevik.tapwater.manager.ui.bill;

import static com.cyrevik.tapwater.manager.ui.bill.BillTestData.awaitHouseholdOf;
import static com.cyrevik.tapwater.manager.ui.bill.BillTestData.awaitPayOrder;
import static com.cyrevik.tapwater.manager.ui.bill.BillTestData.bills;
import static com.cyrevik.tapwater.manager.ui.bill.BillTestData.login;
import static com.cyrevik.tapwater.manager.ui.bill.BillTestData.serverBill;
import static com.cyrevik.tapwater.manager.ui.bill.BillTestData.store;
import static com.cyrevik.tapwater.manager.ui.bill.BillTestData.sync;
import static com.cyrevik.tapwater.manager.ui.bill.BillTestData.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.AppTest;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.TestLogin;
import com.cyrevik.tapwater.manager.TestServer;
import com.cyrevik.tapwater.manager.db.manager.HouseholdBalancesRecordDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.kt.ui.AutoBillingHomeActivity;
import com.cyrevik.tapwater.manager.kt.ui.MerchantHomeActivity;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.finance.FinanceArrearsActivity;
import com.cyrevik.tapwater.manager.ui.finance.FinanceArrearsHouseholdActivity;
import com.cyrevik.tapwater.manager.ui.finance.FinanceBillActivity;
import com.cyrevik.tapwater.manager.ui.finance.FinanceBillProgressActivity;
import com.cyrevik.tapwater.manager.ui.finance.FinanceDayLedgerActivity;
import com.cyrevik.tapwater.manager.ui.finance.FinanceIncomeActivity;
import com.cyrevik.tapwater.manager.ui.finance.helper.FinanceNavigator;
import com.cyrevik.tapwater.manager.ui.household.HouseholdBalancesRechargeActivity;
import com.cyrevik.tapwater.manager.ui.newmain.ChargeFragment;
import com.cyrevik.tapwater.manager.ui.newmain.NewMainActivity;
import com.cyrevik.tapwater.manager.ui.newmain.adapter.ChargeDataAdapter;
import com.cyrevik.tapwater.manager.ui.newsetting.AppSetting4QrCodeChargeActivity;
import com.cyrevik.tapwater.manager.util.QrCodeChargeUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Bill jobs from the charge tab, its tools sheet, the pay QR, reminders and the finance screens. */
@RunWith(RobolectricTestRunner.class)
public class ChargeJobsTest extends AppTest {

    /** The screens a test opened; closed after it, so their observers and requests end with the test. */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    /** Starts the screen the intent names, as the system would, and keeps it for closing. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Intent intent) {
        try {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            opened.add(c);
            return (T) c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Two households (35.00 and 14.00), the first paid in cash on the server. */
    private static List<JSONObject> onePaidOneUnpaid(TestLogin login) {
        List<JSONObject> bills = bills(login, 0, 10, 4);
        TestLogin.call("POST", "/mobile/enterprise/household/bill/pay", new JSONObject()
                .fluentPut("householdCycleBillId", bills.get(0).get("householdCycleBillId"))
                .fluentPut("payWay", 1).fluentPut("payAmount", "35"), token());
        return bills;
    }

    /** The main screen after its full sync, on the charge tab with the cycle's bills loaded. */
    private ChargeFragment chargeTab(TestLogin login, int bills) {
        NewMainActivity main = open(login.mainIntent());
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_settle);
        TestServer.await(() -> main.getSupportFragmentManager().findFragmentByTag("frag_charge") != null);
        ChargeFragment charge = (ChargeFragment) main.getSupportFragmentManager().findFragmentByTag("frag_charge");
        RecyclerView list = charge.getView().findViewById(R.id.chargeDataRecyclerView);
        // the tab takes its cycle once the full sync, which stores it in a runner of its own, has ended
        TestServer.await(() -> !text(charge.getView(), R.id.toolbarSubtitle).isEmpty() && list.getAdapter().getItemCount() == bills);
        while (TestServer.nextStarted() != null) {
            // drop what the main screen started on its own
        }
        return charge;
    }

    private static void menu(ChargeFragment charge, int itemId) {
        ((Toolbar) charge.getView().findViewById(R.id.chargeToolbar)).getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView rv, int position) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Activity openBill(long billId) {
        // the page reads the bill's household too, which the bill sync stores in a runner of its own
        awaitHouseholdOf(billId);
        ActivityUtils.toHouseholdCycleBillActivity(MyApplication.getInstance(), billId);
        return open(TestServer.nextStarted());
    }

    /** The cycle's bills with their stats; the unpaid and paid filters and a search by name each leave one bill. */
    @Test
    public void chargeTabListsACycleWithStatsFilterAndSearch() {
        TestLogin login = login();
        onePaidOneUnpaid(login);
        ChargeFragment charge = chargeTab(login, 2);
        View v = charge.getView();
        RecyclerView list = v.findViewById(R.id.chargeDataRecyclerView);
        TestServer.await(() -> "2".equals(text(v, R.id.statTotalHouseholdTextView)));
        assertEquals("49.00", text(v, R.id.statTotalMoneyTextView));
        assertEquals("35.00", text(v, R.id.statPayMoneyTextView));
        assertEquals("1", text(v, R.id.statNoPayHouseholdTextView));
        assertEquals("2026年10月", text(v, R.id.toolbarSubtitle));

        v.findViewById(R.id.householdCycleBillListNoPayView4Nmf).performClick();
        TestServer.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("住户1", text(row(list, 0), R.id.householdNameTextView4ChargeFragmentBlock));
        v.findViewById(R.id.householdCycleBillListPayView4Nmf).performClick();
        TestServer.await(() -> list.getAdapter().getItemCount() == 1
                && "住户0".equals(text(row(list, 0), R.id.householdNameTextView4ChargeFragmentBlock)));
        v.findViewById(R.id.householdCycleBillListAllView4Nmf).performClick();
        TestServer.await(() -> list.getAdapter().getItemCount() == 2);

        v.findViewById(R.id.chargeSearchEditText).performClick();
        Intent searchIntent = TestServer.nextStarted();
        assertEquals("toBill", searchIntent.getStringExtra("searchActivitySearchTarget"));
        Activity search = open(searchIntent);
        ((EditText) search.findViewById(R.id.searchEditText)).setText("住户0");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        RecyclerView found = search.findViewById(R.id.searchResultRecyclerView);
        TestServer.await(() -> found.getAdapter() != null && found.getAdapter().getItemCount() >= 1);
        row(found, 0).performClick();
        TestServer.await(search::isFinishing);
        shadowOf(charge.requireActivity()).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        TestServer.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("住户0", text(row(list, 0), R.id.householdNameTextView4ChargeFragmentBlock));
    }

    /** A bill whose cost total the server left empty is listed with its household, as the other bill is. */
    @Test
    public void billWithAnEmptyCostTotalIsListedWithItsHousehold() {
        TestLogin login = login();
        List<JSONObject> bills = bills(login, 0, 10, 4);
        store().save(Store.HOUSEHOLD_CYCLE_BILL, bills.get(1).fluentPut("costTotal", ""));
        RecyclerView list = chargeTab(login, 2).getView().findViewById(R.id.chargeDataRecyclerView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            names.add(text(row(list, i), R.id.householdNameTextView4ChargeFragmentBlock));
        }
        assertTrue(names.toString(), names.contains("住户1"));
    }

    /** A filter picked before the previous filter's page arrived lists its own bills. */
    @Test
    public void filterPickedBeforeThePreviousPageArrivedListsItsBills() {
        TestLogin login = login();
        onePaidOneUnpaid(login);
        View v = chargeTab(login, 2).getView();
        RecyclerView list = v.findViewById(R.id.chargeDataRecyclerView);
        v.findViewById(R.id.householdCycleBillListNoPayView4Nmf).performClick();
        v.findViewById(R.id.householdCycleBillListPayView4Nmf).performClick();
        TestServer.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("住户0", text(row(list, 0), R.id.householdNameTextView4ChargeFragmentBlock));
    }

    /** A bill deleted elsewhere while its row was loaded but not drawn yet leaves the tab's list with the next sync. */
    @Test
    public void billDeletedElsewhereBeforeItsRowIsDrawnLeavesTheList() throws Exception {
        TestLogin login = login();
        bills(login, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12);
        RecyclerView list = chargeTab(login, 12).getView().findViewById(R.id.chargeDataRecyclerView);
        ChargeDataAdapter rows = (ChargeDataAdapter) list.getAdapter();
        assertNull("row 11 is not drawn yet", list.findViewHolderForAdapterPosition(10));
        Long gone = rows.getHouseholdCycleBill(10).getHouseholdCycleBillId();

        // the app announces a synced bill only when its updateTime changed, and the stand-in (like the backend) keeps
        // whole seconds: the delete is saved in a later second than the version the app holds
        Thread.sleep(1010 - System.currentTimeMillis() % 1000);
        TestLogin.call("POST", "/mobile/enterprise/household/bill/delete", new JSONObject().fluentPut("householdCycleBillId", gone), token());
        sync(login, gone, b -> b.getDelStatus() != null && b.getDelStatus() == 1);
        // the sync's last changes reach the tab, which applies them 300 ms later
        TestServer.awaitQuiet();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        List<Long> listed = new ArrayList<>();
        for (int i = 0; i < rows.getItemCount(); i++) {
            listed.add(rows.getHouseholdCycleBill(i).getHouseholdCycleBillId());
        }
        assertFalse("the deleted bill is still listed", listed.contains(gone));
        assertEquals(11, listed.size());
    }

    /** The first of three listed bills deleted elsewhere: the rows left are numbered 1. and 2. again. */
    @Test
    public void billDeletedElsewhereRenumbersTheRowsBelowIt() throws Exception {
        TestLogin login = login();
        bills(login, 0, 1, 2, 3);
        RecyclerView list = chargeTab(login, 3).getView().findViewById(R.id.chargeDataRecyclerView);
        assertEquals("2.", text(row(list, 1), R.id.chargeBillIdxTextView4ChargeFragmentBlock));
        Long gone = ((ChargeDataAdapter) list.getAdapter()).getHouseholdCycleBill(0).getHouseholdCycleBillId();

        // a later second than the version the app holds, as in the test above
        Thread.sleep(1010 - System.currentTimeMillis() % 1000);
        TestLogin.call("POST", "/mobile/enterprise/household/bill/delete", new JSONObject().fluentPut("householdCycleBillId", gone), token());
        sync(login, gone, b -> b.getDelStatus() != null && b.getDelStatus() == 1);
        TestServer.awaitQuiet();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("1.", text(row(list, 0), R.id.chargeBillIdxTextView4ChargeFragmentBlock));
        assertEquals("2.", text(row(list, 1), R.id.chargeBillIdxTextView4ChargeFragmentBlock));
    }

    /** The bill list's 未交 filter, then at once 全部: the list shows each of the cycle's two bills once. */
    @Test
    public void billListFilterChangedRightAfterAnotherListsEachBillOnce() {
        TestLogin login = login();
        onePaidOneUnpaid(login);
        chargeTab(login, 2);
        ActivityController<HouseholdCycleBillListActivity> c = Robolectric.buildActivity(HouseholdCycleBillListActivity.class,
                new Intent(MyApplication.getInstance(), HouseholdCycleBillListActivity.class)
                        .putExtra("enterpriseId", login.enterpriseId).putExtra("cycleDateStr", "2026-10-01")).setup();
        opened.add(c);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        RecyclerView list = c.get().findViewById(R.id.householdCycleBillListDataRecyclerView);
        assertEquals(2, list.getAdapter().getItemCount());

        c.get().findViewById(R.id.householdCycleBillListNoPayView).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        c.get().findViewById(R.id.householdCycleBillListAllView).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** The bill list switched to another cycle, then the phone turned: each of that cycle's bills is listed once. */
    @Test
    public void billListSwitchedToAnotherCycleThenRecreatedListsEachBillOnce() {
        TestLogin login = login();
        bills(login, 0, 3, 4);
        chargeTab(login, 2);
        ActivityController<HouseholdCycleBillListActivity> c = Robolectric.buildActivity(HouseholdCycleBillListActivity.class,
                new Intent(MyApplication.getInstance(), HouseholdCycleBillListActivity.class)
                        .putExtra("enterpriseId", login.enterpriseId).putExtra("cycleDateStr", "2026-09-01")).setup();
        opened.add(c);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        new androidx.lifecycle.ViewModelProvider(c.get()).get(com.cyrevik.tapwater.manager.ui.bill.HouseholdCycleBillListViewModel.class)
                .switchChargeDate(com.cyrevik.tapwater.manager.db.manager.EnterpriseCycleBillDaoManager.getInstance().get(login.enterpriseId, "2026-10-01"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(2, ((RecyclerView) c.get().findViewById(R.id.householdCycleBillListDataRecyclerView)).getAdapter().getItemCount());

        c.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        assertEquals(2, ((RecyclerView) c.get().findViewById(R.id.householdCycleBillListDataRecyclerView)).getAdapter().getItemCount());
    }

    /** Each entry of the tools sheet opens its screen, the auto-billing home among them. */
    @Test
    public void toolsSheetOpensEachFunction() {
        TestLogin login = login();
        onePaidOneUnpaid(login);
        ChargeFragment charge = chargeTab(login, 2);
        int[] entries = {R.id.chargeMoreIncome, R.id.chargeMoreBill, R.id.chargeMoreAutoBilling, R.id.chargeMoreDeleted, R.id.chargeMoreArrears};
        Class<?>[] screens = {FinanceIncomeActivity.class, FinanceBillActivity.class, AutoBillingHomeActivity.class,
                HouseholdCycleBillDeletedActivity.class, FinanceArrearsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            menu(charge, R.id.action_more);
            DialogFragment sheet = (DialogFragment) charge.getChildFragmentManager().findFragmentByTag("charge_more");
            sheet.getDialog().findViewById(entries[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = TestServer.nextStarted();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertNull(charge.getChildFragmentManager().findFragmentByTag("charge_more"));
        }
    }

    /** On a phone 8 hours east of UTC the arrears screen gives the last sync (a UTC wall-clock time) as the phone's time. */
    @Test
    public void arrearsScreenShowsTheLastSyncInThePhonesZone() throws Exception {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Etc/GMT-8"));
        try {
            java.text.SimpleDateFormat local = new java.text.SimpleDateFormat("MM-dd HH:mm");
            String before = local.format(new java.util.Date());
            TestLogin login = login();
            onePaidOneUnpaid(login);
            ChargeFragment charge = chargeTab(login, 2);
            menu(charge, R.id.action_more);
            DialogFragment sheet = (DialogFragment) charge.getChildFragmentManager().findFragmentByTag("charge_more");
            sheet.getDialog().findViewById(R.id.chargeMoreArrears).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Activity arrears = open(TestServer.nextStarted());
            TextView head = arrears.findViewById(R.id.arrearsContentHead);
            TestServer.await(() -> head.getText().toString().contains("最近同步 "));
            String shown = head.getText().toString().replaceAll(".*最近同步 (\\d\\d-\\d\\d \\d\\d:\\d\\d).*", "$1");
            String after = local.format(new java.util.Date());
            assertTrue(head.getText() + " not between " + before + " and " + after, shown.compareTo(before) >= 0 && shown.compareTo(after) <= 0);
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    /** Share the cycle's bill report: the stand-in hands out the link; with no WeChat app the dialog says so and stays open. */
    @Test
    public void shareABillReportLink() {
        TestLogin login = login();
        onePaidOneUnpaid(login);
        ChargeFragment charge = chargeTab(login, 2);
        menu(charge, R.id.action_share_bill_report);
        Dialog share = ShadowDialog.getLatestDialog();
        assertEquals("账单数据分享", text(share.getWindow().getDecorView(), R.id.titleTextView4ShareTaskReportDialog));
        share.findViewById(R.id.confirmButton4ShareTaskReportDialog).performClick();
        TestServer.await(() -> "没有找到微信APP".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(share.isShowing());
        assertTrue(share.findViewById(R.id.confirmButton4ShareTaskReportDialog).isEnabled());
    }

    /**
     * The enterprise's pay QR: none yet, so the prompt leads to the upload screen; after the upload the bill shows
     * the QR with the amount due, and "received" records a pay-QR payment (payWay 4) on the server.
     */
    @Test
    public void showTheEnterprisePayQr() throws Exception {
        TestLogin login = login();
        long billId = bills(login, 0, 10).get(0).getLongValue("householdCycleBillId");
        sync(login, billId, b -> true);
        Activity bill = openBill(billId);
        bill.findViewById(R.id.qrCodeChargeButton).performClick();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent upload = shadowOf(bill).getNextStartedActivity();
        assertEquals(AppSetting4QrCodeChargeActivity.class.getName(), upload.getComponent().getClassName());
        pickPayQr(open(upload));
        TestServer.await(() -> store().get(Store.ENTERPRISE, login.enterpriseId).get("payQrCodeFileId") != null);
        assertTrue(QrCodeChargeUtil.hasQrCode(bill, login.enterpriseId));

        bill.findViewById(R.id.qrCodeChargeButton).performClick();
        Dialog qr = ShadowDialog.getLatestDialog();
        assertTrue(text(qr.getWindow().getDecorView(), R.id.payAmount4QrCodeChargeTextView).startsWith("应付金额：35"));
        assertEquals(0, serverBill(billId).getIntValue("payStatus"));
        qr.findViewById(R.id.paySuccess4QrCodeChargeButton).performClick();
        TestServer.await(() -> serverBill(billId).getIntValue("payStatus") == 1);
        assertEquals(4, serverBill(billId).getIntValue("payWay"));
        // the screen syncs the paid bill back; let that finish inside this test
        TestServer.await(() -> Integer.valueOf(1).equals(HouseholdCycleBillDaoManager.getInstance().getById(billId).getPayStatus()));
    }

    /** A pay QR upload that reaches no server says so (the toast was made off the main thread and lost). */
    @Test
    public void payQrUploadThatReachesNoServerSaysSo() throws Exception {
        login();
        Activity setting = open(new Intent(MyApplication.getInstance(), AppSetting4QrCodeChargeActivity.class));
        TestServer.withoutServer(() -> {
            try {
                pickPayQr(setting);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            TestServer.await(() -> "收款码上传失败,请重试!".equals(ShadowToast.getTextOfLatestToast()));
        });
    }

    /** A pay QR whose upload failed is not kept as the enterprise's pay QR (bills would show it). */
    @Test
    public void payQrWhoseUploadFailedIsNotKept() throws Exception {
        TestLogin login = login();
        Activity setting = open(new Intent(MyApplication.getInstance(), AppSetting4QrCodeChargeActivity.class));
        TestServer.withoutServer(() -> {
            try {
                pickPayQr(setting);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            TestServer.await(() -> "收款码上传失败,请重试!".equals(ShadowToast.getTextOfLatestToast()));
        });
        assertFalse(QrCodeChargeUtil.hasQrCode(setting, login.enterpriseId));
    }

    /** Picks an image for the pay QR upload screen, as the system's picker answers. */
    private static void pickPayQr(Activity setting) throws Exception {
        setting.findViewById(R.id.uploadQrCodeChargeutton).performClick();
        Intent chooser = shadowOf(setting).getNextStartedActivityForResult().intent;
        File img = new File(setting.getCacheDir(), "payqr.png");
        try (FileOutputStream out = new FileOutputStream(img)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(setting).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
    }

    /** Reminder: for a household bound to WeChat the notify is sent (stored on the bill); the WeChat share has no app here. */
    @Test
    public void sendAPaymentReminder() {
        TestLogin login = login();
        JSONObject b = bills(login, 0, 10).get(0);
        long billId = b.getLongValue("householdCycleBillId");
        long householdId = b.getLongValue("householdId");
        JSONObject h = store().get(Store.HOUSEHOLD, householdId);
        h.put("wxUserStatus", 1);
        store().save(Store.HOUSEHOLD, h);
        MyAppData.getInstance().syncEnterpriseHouseholdData(login.enterpriseId);
        TestServer.await(() -> {
            Household local = HouseholdDaoManager.getInstance().getHousehold(householdId);
            return local != null && Integer.valueOf(1).equals(local.getWxUserStatus());
        });
        sync(login, billId, x -> true);
        Activity bill = openBill(billId);
        View send = bill.findViewById(R.id.toSendButton);
        TestServer.await(() -> send.getVisibility() == View.VISIBLE);
        send.performClick();
        TestServer.await(() -> serverBill(billId).getIntValue("notifyStatus") == 9 && send.isEnabled());
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        bill.findViewById(R.id.shareBillButton).performClick();
        assertEquals("没有找到微信APP", ShadowToast.getTextOfLatestToast());
    }

    /**
     * WeChat on the phone: from Android 11 the app sees it only when its manifest names it in {@code <queries>}
     * (the bill's WeChat share said 没有找到微信APP with WeChat installed).
     */
    @Test
    public void billShareFindsAnInstalledWeChat() throws Exception {
        TestLogin login = login();
        long billId = bills(login, 0, 10).get(0).getLongValue("householdCycleBillId");
        sync(login, billId, x -> true);
        // Robolectric filters no package visibility: WeChat is installed only as Android 11+ shows it to the app
        org.w3c.dom.NodeList queried = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File("src/main/AndroidManifest.xml")).getElementsByTagName("package");
        for (int i = 0; i < queried.getLength(); i++) {
            if ("com.tencent.mm".equals(((org.w3c.dom.Element) queried.item(i)).getAttribute("android:name"))) {
                android.content.pm.PackageInfo wechat = new android.content.pm.PackageInfo();
                wechat.packageName = "com.tencent.mm";
                wechat.applicationInfo = new android.content.pm.ApplicationInfo();
                wechat.applicationInfo.packageName = "com.tencent.mm";
                wechat.signatures = new android.content.pm.Signature[]{
                        new android.content.pm.Signature(com.cyrevik.tapwater.manager.kt.ui.MerchantApplyFlowTest.WECHAT_CERT)};
                shadowOf(MyApplication.getInstance().getPackageManager()).installPackage(wechat);
            }
        }
        Activity bill = openBill(billId);
        TestServer.awaitQuiet();
        bill.findViewById(R.id.shareBillButton).performClick();
        Intent sent = shadowOf(bill).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent == null ? ShadowToast.getTextOfLatestToast() : sent.getComponent().getPackageName());
    }

    /** Arrears: one of two households, stopped, owes 14.00 (tagged 已停用); its detail lists the unpaid bill, which opens the bill screen. */
    @Test
    public void householdsInArrearsAndOneHouseholdsArrears() {
        TestLogin login = login();
        List<JSONObject> bills = onePaidOneUnpaid(login);
        long owingHousehold = bills.get(1).getLongValue("householdId");
        store().save(Store.HOUSEHOLD, store().get(Store.HOUSEHOLD, owingHousehold).fluentPut("householdStatus", 0));
        MyAppData.getInstance().syncEnterpriseHouseholdData(login.enterpriseId);
        TestServer.await(() -> HouseholdDaoManager.getInstance().getHousehold(owingHousehold) != null);
        sync(login, bills.get(0).getLongValue("householdCycleBillId"), b -> b.getPayStatus() != null && b.getPayStatus() == 1);
        sync(login, bills.get(1).getLongValue("householdCycleBillId"), b -> true);

        Activity host = open(new Intent(MyApplication.getInstance(), Activity.class));
        FinanceNavigator.toArrears(host, login.enterpriseId);
        Activity arrears = open(TestServer.nextStarted());
        View root = arrears.getWindow().getDecorView();
        TestServer.await(() -> "1".equals(text(root, R.id.arrearsDueValue)));
        assertEquals("2", text(root, R.id.arrearsTotalValue));
        assertEquals("1 笔 · 共 ¥14.00", text(root, R.id.arrearsDueSub));
        RecyclerView list = arrears.findViewById(R.id.arrearsList);
        TestServer.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("已停用", text(row(list, 0), R.id.arrearsStopTag));
        row(list, 0).performClick();
        Intent detailIntent = TestServer.nextStarted();
        assertEquals(owingHousehold, detailIntent.getLongExtra("householdId", 0));

        Activity detail = open(detailIntent);
        assertEquals(FinanceArrearsHouseholdActivity.class, detail.getClass());
        View d = detail.getWindow().getDecorView();
        TestServer.await(() -> "¥14.00".equals(text(d, R.id.arrearsHouseholdAmount)));
        assertEquals("住户1", text(d, R.id.arrearsHouseholdName));
        RecyclerView billList = detail.findViewById(R.id.arrearsBillList);
        TestServer.await(() -> billList.getAdapter().getItemCount() == 1);
        row(billList, 0).performClick();
        Intent opened = TestServer.nextStarted();
        assertEquals(HouseholdCycleBillActivity.class.getName(), opened.getComponent().getClassName());
    }

    /**
     * The bill overview lists the cycle (paid 35.00) and opens its progress; the income's day opens that day's ledger.
     * A surplus kept as balance and an admin recharge then count as recharges in the income.
     */
    @Test
    public void billOverviewAndOneDaysLedger() {
        TestLogin login = login();
        List<JSONObject> bills = onePaidOneUnpaid(login);
        sync(login, bills.get(0).getLongValue("householdCycleBillId"), b -> b.getPayStatus() != null && b.getPayStatus() == 1);
        // the income's days come from the pay orders, which the bill sync stores after the bill
        awaitPayOrder(bills.get(0).getLongValue("householdCycleBillId"));
        Activity host = open(new Intent(MyApplication.getInstance(), Activity.class));

        FinanceNavigator.toBill(host, login.enterpriseId);
        Activity overview = open(TestServer.nextStarted());
        RecyclerView cycles = overview.findViewById(R.id.cycleList);
        TestServer.await(() -> cycles.getAdapter().getItemCount() == 1);
        View cycle = row(cycles, 0);
        assertEquals("已收 35.00 · 未结清 14.00", text(cycle, R.id.cyclePaid));
        cycle.performClick();
        Intent progress = TestServer.nextStarted();
        assertEquals(FinanceBillProgressActivity.class.getName(), progress.getComponent().getClassName());
        assertEquals("2026年10月", progress.getStringExtra(FinanceNavigator.EXTRA_SCOPE_LABEL));

        FinanceNavigator.toIncome(host, login.enterpriseId);
        Activity income = open(TestServer.nextStarted());
        RecyclerView days = income.findViewById(R.id.dayList);
        TestServer.await(() -> days.getAdapter().getItemCount() == 1);
        row(days, 0).performClick();
        Activity ledger = open(TestServer.nextStarted());
        assertEquals(FinanceDayLedgerActivity.class, ledger.getClass());
        TestServer.await(() -> "35.00".equals(text(ledger.getWindow().getDecorView(), R.id.statBill)));
        RecyclerView rows = ledger.findViewById(R.id.ledgerList);
        TestServer.await(() -> rows.getAdapter().getItemCount() == 1);
        row(rows, 0).performClick();
        Intent opened = TestServer.nextStarted();
        assertEquals(HouseholdCycleBillActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(bills.get(0).getLongValue("householdId"), opened.getLongExtra("householdId", 0));

        // 20.00 paid for the 14.00 bill with 6.00 kept as balance, then an admin recharge of 20.00: both are recharges, no anomaly
        long billB = bills.get(1).getLongValue("householdCycleBillId");
        TestLogin.call("POST", "/mobile/enterprise/household/bill/pay", new JSONObject().fluentPut("householdCycleBillId", billB)
                .fluentPut("payWay", 1).fluentPut("paySettlementType", 2).fluentPut("payAmount", "20")
                .fluentPut("backAmount", "6").fluentPut("balanceAmount", "6"), token());
        sync(login, billB, b -> b.getPayStatus() != null && b.getPayStatus() == 1);
        awaitPayOrder(billB);
        MyAppData.getInstance().balanceRecharge4Household(login.enterpriseId, bills.get(0).getLongValue("householdId"), 1, 20.0, "");
        TestServer.await(() -> HouseholdBalancesRecordDaoManager.getInstance().queryListByHousehold(bills.get(0).getLongValue("householdId")).size() == 1
                && HouseholdBalancesRecordDaoManager.getInstance().queryListByHousehold(bills.get(1).getLongValue("householdId")).size() == 1);
        FinanceNavigator.toIncome(host, login.enterpriseId);
        Activity again = open(TestServer.nextStarted());
        android.widget.LinearLayout cards = again.findViewById(R.id.cardsContainer);
        TestServer.await(() -> cards.getChildCount() > 3);
        assertEquals("充值：26.00（2笔）", ((TextView) cards.getChildAt(3)).getText().toString());
        assertEquals(View.GONE, again.findViewById(R.id.quality).getVisibility());
    }

    /** A day's ledger shows a payment's time (UTC on the server, api.md 1.6) in the phone's zone, as the bill page it opens does. */
    @Test
    public void oneDaysLedgerShowsThePayTimeInThePhonesZone() {
        onPhoneAt("Etc/GMT-8", () -> {
            TestLogin login = login();
            long billId = onePaidOneUnpaid(login).get(0).getLongValue("householdCycleBillId");
            sync(login, billId, b -> b.getPayStatus() != null && b.getPayStatus() == 1);
            // the income's days come from the pay orders, which the bill sync stores after the bill
            awaitPayOrder(billId);
            Activity host = open(new Intent(MyApplication.getInstance(), Activity.class));
            FinanceNavigator.toIncome(host, login.enterpriseId);
            RecyclerView days = open(TestServer.nextStarted()).findViewById(R.id.dayList);
            TestServer.await(() -> days.getAdapter().getItemCount() == 1);
            row(days, 0).performClick();
            RecyclerView rows = open(TestServer.nextStarted()).findViewById(R.id.ledgerList);
            TestServer.await(() -> rows.getAdapter().getItemCount() == 1);
            LocalDateTime paid = LocalDateTime.parse(serverBill(billId).getString("payTime"), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            assertEquals(paid.plusHours(8).format(DateTimeFormatter.ofPattern("HH:mm")), text(row(rows, 0), R.id.ledgerTime));
        });
    }

    /** Face-to-face without a merchant: the dialog's "open now" action leads to the merchant screens. */
    @Test
    public void faceToFaceWithoutAMerchantLeadsToTheMerchantScreens() {
        TestLogin login = login();
        long billId = bills(login, 0, 10).get(0).getLongValue("householdCycleBillId");
        sync(login, billId, b -> true);
        Activity bill = openBill(billId);
        bill.findViewById(R.id.face2FacePayButton).performClick();
        Dialog qr = ShadowDialog.getLatestDialog();
        View open = qr.findViewById(R.id.face2FaceErrorActionButton);
        TestServer.await(() -> open.getVisibility() == View.VISIBLE);
        open.performClick();
        Intent merchant = shadowOf(bill).getNextStartedActivity();
        assertEquals(MerchantHomeActivity.class.getName(), merchant.getComponent().getClassName());
        assertEquals(login.enterpriseId.longValue(), merchant.getLongExtra("enterpriseId", 0));
        assertEquals(0, serverBill(billId).getIntValue("payStatus"));
    }

    /**
     * Recharge by the pay QR: an empty amount is refused; without a QR the dialog offers the upload screen, back from
     * it the QR shows, and the confirmed 20.00 is booked as a pay-QR recharge (payWay 4).
     */
    @Test
    public void rechargeABalanceByThePayQr() throws Exception {
        TestLogin login = login();
        JSONObject b = bills(login, 0, 10).get(0);
        long householdId = b.getLongValue("householdId");
        // the screen reads the household, which the bill sync stores in a runner of its own
        sync(login, b.getLongValue("householdCycleBillId"), x -> HouseholdDaoManager.getInstance().getHousehold(householdId) != null);
        ActivityController<HouseholdBalancesRechargeActivity> screen = Robolectric.buildActivity(HouseholdBalancesRechargeActivity.class,
                new Intent(MyApplication.getInstance(), HouseholdBalancesRechargeActivity.class)
                        .putExtra("enterpriseId", login.enterpriseId).putExtra("householdId", householdId)).setup();
        opened.add(screen);
        Activity a = screen.get();
        a.findViewById(R.id.balancesRechargebutton).performClick();
        Dialog recharge = ShadowDialog.getLatestDialog();
        recharge.findViewById(R.id.paySuccessButton4balanceRechargeDialog).performClick();
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());

        ((RadioButton) recharge.findViewById(R.id.payByQrCodeRadioButton)).setChecked(true);
        View toUpload = recharge.findViewById(R.id.toUploadQrCode4balanceRechargeButton);
        assertEquals(View.VISIBLE, toUpload.getVisibility());
        toUpload.performClick();
        assertEquals(AppSetting4QrCodeChargeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // the upload screen keeps the picked image where the app reads the enterprise's pay QR
        try (FileOutputStream out = new FileOutputStream(QrCodeChargeUtil.getQrCodeImagePath(a, login.enterpriseId))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.pause().resume();
        assertEquals(View.VISIBLE, recharge.findViewById(R.id.chargeQrCodeImageView4balanceRechargeDialog).getVisibility());

        ((EditText) recharge.findViewById(R.id.amount4BalanceRechargeDialog)).setText("20");
        recharge.findViewById(R.id.paySuccessButton4balanceRechargeDialog).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> "20.00".equals(store().get(Store.HOUSEHOLD, householdId).getString("balances")));
        assertEquals(4, store().first(Store.HOUSEHOLD_BALANCES_RECORD, r -> r.getLongValue("householdId") == householdId).getIntValue("payWay"));
        // the screen reloads the household after the recharge; let that finish inside this test
        TestServer.await(() -> text(a.getWindow().getDecorView(), R.id.amount4BalancesRechargeTextView).startsWith("20"));
    }

    /** The balance screen says so when the household's balance records can't be loaded (it is gone on the server). */
    @Test
    public void aBalanceRecordListThatFailsToLoadIsReported() {
        TestLogin login = login();
        JSONObject b = bills(login, 0, 10).get(0);
        long householdId = b.getLongValue("householdId");
        MyAppData.getInstance().syncEnterpriseHouseholdData(login.enterpriseId);
        TestServer.await(() -> HouseholdDaoManager.getInstance().getHousehold(householdId) != null);
        TestServer.awaitQuiet();
        store().remove(Store.HOUSEHOLD, householdId);
        opened.add(Robolectric.buildActivity(HouseholdBalancesRechargeActivity.class, new Intent(MyApplication.getInstance(),
                HouseholdBalancesRechargeActivity.class).putExtra("enterpriseId", login.enterpriseId).putExtra("householdId", householdId)).setup());
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return "加载失败,请稍后重试".equals(ShadowToast.getTextOfLatestToast());
        });
    }

    /**
     * The payment state machine as the bill screen meets it: a bill paid meanwhile on another device is not paid
     * twice, and a payment undone meanwhile is not undone again; the undo first asks for its remark.
     */
    @Test
    public void payingTwiceAndUndoingAnUnpaidBillAreRefused() {
        TestLogin login = login();
        JSONObject b = bills(login, 0, 10).get(0);
        long billId = b.getLongValue("householdCycleBillId");
        sync(login, billId, x -> true);
        Activity bill = openBill(billId);
        ((EditText) bill.findViewById(R.id.payAmountValueEditText)).setText("40");
        JSONObject pay = new JSONObject().fluentPut("householdCycleBillId", billId).fluentPut("payWay", 1).fluentPut("payAmount", "35")
                .fluentPut("remark", "现金已收");
        TestLogin.call("POST", "/mobile/enterprise/household/bill/pay", pay, token());
        bill.findViewById(R.id.payButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> ShadowToast.showedToast("操作失败：账单已缴费"));
        assertEquals(1, store().find(Store.PAY_ORDER, o -> o.getLongValue("householdCycleBillId") == billId && o.getIntValue("status") == 9).size());
        assertEquals(0, store().get(Store.HOUSEHOLD, b.get("householdId")).getBigDecimal("balances").signum());

        sync(login, billId, x -> x.getPayStatus() != null && x.getPayStatus() == 1);
        // the page offers 撤销支付 from the bill's pay order, which the bill sync stores after the bill
        awaitPayOrder(billId);
        Activity paid = openBill(billId);
        // the receipt shows the payment's remark
        TestServer.await(() -> paid.findViewById(R.id.remarkTextView4Pay).isShown());
        assertEquals("现金已收", text(paid.getWindow().getDecorView(), R.id.remarkTextView4Pay));
        moreAction(paid, "撤销支付");
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog undo = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        undo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("请填写撤销备注", ShadowToast.getTextOfLatestToast());
        assertTrue(undo.isShowing());
        TestLogin.call("POST", "/mobile/enterprise/household/bill/pay/undo", new JSONObject()
                .fluentPut("householdCycleBillId", billId).fluentPut("remark", "另一台设备撤销"), token());
        ((EditText) undo.findViewById(R.id.undoPayRemarkEditText)).setText("收错了");
        undo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> ShadowToast.showedToast("撤销失败：账单未缴费，无需撤销"));
        // the other device's undo reaches this app by push and sync; let that finish inside this test
        TestServer.await(() -> HouseholdCycleBillDaoManager.getInstance().getById(billId).getPayStatus() != null
                && HouseholdCycleBillDaoManager.getInstance().getById(billId).getPayStatus() == 0);
    }

    private static void moreAction(Activity a, String label) {
        a.findViewById(R.id.moreActionsButton).performClick();
        android.widget.ListView items = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (label.equals(items.getAdapter().getItem(i).toString())) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                return;
            }
        }
        throw new AssertionError("no action " + label);
    }

    /** A share link that no server gives unlocks the share dialog again. */
    @Test
    public void shareLinkWithoutServerUnlocksTheDialog() {
        TestLogin login = login();
        onePaidOneUnpaid(login);
        menu(chargeTab(login, 2), R.id.action_share_bill_report);
        Dialog share = ShadowDialog.getLatestDialog();
        android.widget.Button confirm = share.findViewById(R.id.confirmButton4ShareTaskReportDialog);
        TestServer.withoutServer(() -> {
            confirm.performClick();
            TestServer.awaitQuiet();
            shadowOf(Looper.getMainLooper()).idle();
        });
        assertTrue(confirm.isEnabled());
    }
}
