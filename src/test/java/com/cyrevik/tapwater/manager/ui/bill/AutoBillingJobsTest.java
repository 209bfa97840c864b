/*
 * Drives the auto-billing screens end to end under Robolectric against TestServer. Each test logs
 * in an administrator through BillTestData and seeds or edits rows in the shared Store. It then
 * opens screens with real intents and uses TestServer.await to wait until the views or the store
 * reach the expected state. Clicks on screens send requests whose effects are checked in the
 * store, and store edits made mid-test change what the next load or poll returns. Blocks
 * synchronized on the store keep the server from answering while the test acts, so a request can
 * be caught while it is still pending. The helpers build tasks and bills and read config rows for
 * several tests.
 */
package com.cyrevik.tapwater.manager.ui.bill;

import static com.cyrevik.tapwater.manager.ui.bill.BillTestData.bills;
import static com.cyrevik.tapwater.manager.ui.bill.BillTestData.confirmLatest;
import static com.cyrevik.tapwater.manager.ui.bill.BillTestData.login;
import static com.cyrevik.tapwater.manager.ui.bill.BillTestData.serverBill;
import static com.cyrevik.tapwater.manager.ui.bill.BillTestData.store;
import static com.cyrevik.tapwater.manager.ui.bill.BillTestData.sync;
import static com.cyrevik.tapwater.manager.ui.bill.BillTestData.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.AppTest;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.TestLogin;
import com.cyrevik.tapwater.manager.TestServer;
import com.cyrevik.tapwater.manager.kt.ui.AutoBillingConfigActivity;
import com.cyrevik.tapwater.manager.kt.ui.AutoBillingCreateActivity;
import com.cyrevik.tapwater.manager.kt.ui.AutoBillingDetailActivity;
import com.cyrevik.tapwater.manager.kt.ui.AutoBillingHomeActivity;
import com.cyrevik.tapwater.manager.kt.ui.AutoBillingPreviewBillsActivity;
import com.cyrevik.tapwater.manager.kt.ui.AutoBillingProgressActivity;
import com.cyrevik.tapwater.manager.ui.household.HouseholdBalancesRechargeViewModel;
import com.cyrevik.tapwater.manager.ui.newmain.NewMainActivity;
import com.cyrevik.tapwater.manager.ui.newsetting.AppSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.AutoBillingRoutes;
import stubserver.Store;
import stubserver.StubServer;

/** The auto-billing jobs, each from a logged-in administrator through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class AutoBillingJobsTest extends AppTest {

    /**
     * Runs the activity through Robolectric's setup, which covers create, start, resume and
     * visible, and returns it. The controller is dropped, so tests that later recreate a screen
     * build their own controller.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Explicit intent built on the application context, so no activity has to exist before a
     * screen is opened.
     */
    private static Intent intent(Class<?> type) {
        return new Intent(MyApplication.getInstance(), type);
    }

    /**
     * Starts a run through the API rather than the screens, for scope 1 and BillTestData.CYCLE. It
     * returns the task id from the answer's data and waits until the task row reaches taskStatus
     * 2, the status a finished run has in these tests.
     */
    private static String execute(TestLogin login) {
        JSONObject body = new JSONObject().fluentPut("billScope", 1).fluentPut("cycleDate", BillTestData.CYCLE);
        String taskId = TestLogin.call("POST", "/mobile/auto-billing/execute", body, token()).getString("data");
        TestServer.await(() -> store().get(AutoBillingRoutes.TASK, taskId).getIntValue("taskStatus") == 2);
        return taskId;
    }

    /**
     * Returns 0 while the adapter is not yet set, so await lambdas can poll before the first load
     * without a NullPointerException.
     */
    private static int count(Activity a, int recyclerId) {
        RecyclerView rv = a.findViewById(recyclerId);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void homeShowsStatisticsTodayAndRuns() {
        TestLogin login = login();
        // The first argument is the household balance, as twoBillsOverABalanceOf40 shows with 40.
        bills(login, 100, 10);
        execute(login);
        Activity home = open(AutoBillingHomeActivity.class, intent(AutoBillingHomeActivity.class));
        // Waits for both the completed count and the single task row, because they come from
        // separate loads of the home screen.
        TestServer.await(() -> "1".contentEquals(((TextView) home.findViewById(R.id.tvCompletedCount)).getText())
                && count(home, R.id.rvTaskList) == 1);
        TextView launch = home.findViewById(R.id.btnLaunchAutoBilling);
        assertEquals(home.getString(R.string.today_processed), launch.getText().toString());
        // Today's run already happened, so the launch button shows the processed text and stays
        // disabled.
        assertFalse(launch.isEnabled());
    }

    /** The token ran out while the phone slept: the home's load meets a 401, the app renews the token, and the home opened again shows the run. */
    @Test
    public void homeLoadsAgainAfterAnExpiredToken() {
        TestLogin login = login();
        bills(login, 100, 10);
        execute(login);
        String first = token();
        // Opening the main screen renews the token; the await and awaitQuiet then let that renewal
        // and its follow-up requests finish before the token is read.
        Robolectric.buildActivity(NewMainActivity.class, login.mainIntent()).setup();
        TestServer.await(() -> !first.equals(token()));
        TestServer.awaitQuiet();
        String expired = token();
        // Marks the current token row as expired 1 ms ago, so the home screen's next request is
        // refused.
        store().save(Store.TOKEN, store().first(Store.TOKEN, r -> expired.equals(r.getString("token")))
                .fluentPut("expiresAt", System.currentTimeMillis() - 1));
        open(AutoBillingHomeActivity.class, intent(AutoBillingHomeActivity.class));
        // the home's 401 comes on its own client, which awaitQuiet does not see: wait for the token it renews
        TestServer.await(() -> !token().isEmpty() && !expired.equals(token()));
        TestServer.awaitQuiet();
        // A second home screen opened after the renewal must list the one run that execute made.
        Activity home = open(AutoBillingHomeActivity.class, intent(AutoBillingHomeActivity.class));
        TestServer.await(() -> count(home, R.id.rvTaskList) == 1);
    }

    /** Scope and cycle chosen, preview counted by the server, execute: the run confirms the bill (its to-do closes) and settles it from the balance. */
    @Test
    public void createPreviewsAndExecutesARun() {
        TestLogin login = login();
        JSONObject bill = bills(login, 100, 10).get(0);
        // A filter that accepts any bill copies it into the local database, where the to-do check
        // and the screens can find it.
        sync(login, bill.getLongValue("householdCycleBillId"), b -> true);
        // Before the run there is exactly one open to-do of type 2 for this bill; the assertion
        // after the run checks it was closed.
        assertEquals(1, store().find(Store.MSG_TODO, t -> t.getIntValue("todoType") == 2 && t.getIntValue("todoStatus") == 0
                && t.getLongValue("sourceId") == bill.getLongValue("householdCycleBillId")).size());
        Activity home = open(AutoBillingHomeActivity.class, intent(AutoBillingHomeActivity.class));
        // the button opens the run from today's state, which the home's load answers (the button starts enabled)
        TestServer.await(() -> home.getString(R.string.today_not_triggered).contentEquals(((TextView) home.findViewById(R.id.tvTodayStatus)).getText()));
        home.findViewById(R.id.btnLaunchAutoBilling).performClick();
        // follow turns the started intent into a running activity, so the create screen is the one
        // the button actually asked for.
        Activity create = TestServer.follow(TestServer.nextStarted());
        assertTrue(create instanceof AutoBillingCreateActivity);
        LinearLayout stats = create.findViewById(R.id.llPreviewStats);
        TestServer.await(() -> stats.getChildCount() > 0);
        // The stats layout keeps its lines at fixed child positions: child 0 is the total and
        // child 3 the settleable count. The next test reads child 5 for the notifiable count.
        assertEquals("账单总数：1", ((TextView) stats.getChildAt(0)).getText().toString());
        assertEquals("可结算账单：1", ((TextView) stats.getChildAt(3)).getText().toString());
        // one cycle, all bills (the cycle spinner hides), one cycle again: the run is for the cycle the spinner shows
        Spinner cycles = create.findViewById(R.id.spinnerCycle);
        // Exactly one cycle is offered, so checking the specific-cycle button again selects that
        // cycle.
        TestServer.await(() -> cycles.getAdapter() != null && cycles.getAdapter().getCount() == 1);
        RadioButton specific = create.findViewById(R.id.rbSpecificCycle);
        specific.setChecked(true);
        ((RadioButton) create.findViewById(R.id.rbAllBills)).setChecked(true);
        // Picking all bills hides the cycle spinner, which the comment above relies on.
        assertFalse(cycles.isShown());
        specific.setChecked(true);
        create.findViewById(R.id.btnConfirmExecute).performClick();
        // the run pays the bill before the execute's answer opens the progress screen
        TestServer.await(() -> serverBill(bill.getLongValue("householdCycleBillId")).getIntValue("payStatus") == 1 && create.isFinishing());
        Intent progress = TestServer.nextStarted();
        assertEquals(AutoBillingProgressActivity.class.getName(), progress.getComponent().getClassName());
        // The bill is 35.00 (see twoBillsOverABalanceOf40), so a balance of 100 becomes 100 − 35 =
        // 65.00.
        assertEquals("65.00", store().get(Store.HOUSEHOLD, bill.get("householdId")).getString("balances"));
        // the run confirmed the bill: its "bill to confirm" to-do is closed
        assertEquals(1, serverBill(bill.getLongValue("householdCycleBillId")).getIntValue("status"));
        assertTrue(store().find(Store.MSG_TODO, t -> t.getIntValue("todoType") == 2 && t.getIntValue("todoStatus") == 0
                && t.getLongValue("sourceId") == bill.getLongValue("householdCycleBillId")).isEmpty());
        // the paid list shows what the run took from the balance
        Activity paid = open(AutoBillingPreviewBillsActivity.class, intent(AutoBillingPreviewBillsActivity.class).putExtra("billScope", 0)
                .putExtra("category", "paid").putExtra("categoryLabel", "已缴费账单"));
        TestServer.await(() -> count(paid, R.id.rvBillList) == 1);
        RecyclerView rv = paid.findViewById(R.id.rvBillList);
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        assertEquals(View.VISIBLE, rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutBalanceDeduction).getVisibility());
    }

    /**
     * A balance that covers one of a household's two unpaid bills (35.00 each, 40.00 kept): the preview counts one bill to
     * settle and the other to notify (the household is bound to WeChat), as the run then settles one and notifies the other.
     */
    @Test
    public void previewTakesAHouseholdsBalanceOnceForItsTwoBills() {
        TestLogin login = login();
        JSONObject bill = twoBillsOverABalanceOf40(login);
        // Sets wxUserStatus 1 on the household, which the comment above calls being bound to
        // WeChat, so its unpaid bill counts as one to notify.
        store().save(Store.HOUSEHOLD, store().get(Store.HOUSEHOLD, bill.get("householdId")).fluentPut("wxUserStatus", 1));
        Activity create = open(AutoBillingCreateActivity.class, intent(AutoBillingCreateActivity.class));
        LinearLayout stats = create.findViewById(R.id.llPreviewStats);
        TestServer.await(() -> stats.getChildCount() > 0);
        // 40.00 covers one 35.00 bill and leaves 5.00, which is too little for the second, so the
        // counts are one to settle and one to notify.
        assertEquals("可结算账单：1", ((TextView) stats.getChildAt(3)).getText().toString());
        assertEquals("可通知账单：1", ((TextView) stats.getChildAt(5)).getText().toString());
        create.findViewById(R.id.btnConfirmExecute).performClick();
        // Waits for this enterprise's task to reach status 2, so the actual counts read below are
        // final.
        TestServer.await(() -> store().first(AutoBillingRoutes.TASK, t -> t.getLongValue("enterpriseId") == login.enterpriseId
                && t.getIntValue("taskStatus") == 2) != null);
        // Only one task exists for this enterprise in this test, so the first match is the run
        // just started.
        JSONObject task = store().first(AutoBillingRoutes.TASK, t -> t.getLongValue("enterpriseId") == login.enterpriseId);
        assertEquals(1, task.getIntValue("actualSettledCount"));
        assertEquals(1, task.getIntValue("actualNotifiedCount"));
    }

    /**
     * Balance 40.00 and two unpaid bills of 35.00: the run settles the first, so the second, listed under 未支付账单, meets
     * 5.00 of balance and leaves 30.00 to pay (not the whole 40.00 and nothing to pay).
     */
    @Test
    public void previewListsTheSecondBillWithTheBalanceLeftForIt() {
        TestLogin login = login();
        JSONObject bill = twoBillsOverABalanceOf40(login);
        Intent i = intent(AutoBillingPreviewBillsActivity.class).putExtra("billScope", 0)
                .putExtra("category", "unpaid").putExtra("categoryLabel", "未支付账单");
        Activity preview = open(AutoBillingPreviewBillsActivity.class, i);
        TestServer.await(() -> count(preview, R.id.rvBillList) == 1);
        RecyclerView rv = preview.findViewById(R.id.rvBillList);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("¥5", ((TextView) row.findViewById(R.id.tvBalance)).getText().toString());
        assertEquals("¥30", ((TextView) row.findViewById(R.id.tvPayableAmount)).getText().toString());
    }

    /** 全部账单 picked while the one-cycle preview is still on its way: the dropped preview shows no error, the new one shows. */
    @Test
    public void createScopeSwitchedDuringAPreviewShowsNoError() {
        TestLogin login = login();
        sync(login, bills(login, 100, 10).get(0).getLongValue("householdCycleBillId"), b -> true);
        Activity create = open(AutoBillingCreateActivity.class, intent(AutoBillingCreateActivity.class));
        LinearLayout stats = create.findViewById(R.id.llPreviewStats);
        Spinner cycles = create.findViewById(R.id.spinnerCycle);
        // Waits until the first preview and the cycle list have both arrived, so the switch below
        // starts a fresh one-cycle preview.
        TestServer.await(() -> stats.getChildCount() > 0 && cycles.getAdapter() != null && cycles.getAdapter().getCount() == 1);
        // Holding the store lock keeps both previews unanswered while the two radio changes and
        // the looper run, so the one-cycle preview is still pending when all bills is picked.
        synchronized (store()) {
            ((RadioButton) create.findViewById(R.id.rbSpecificCycle)).setChecked(true);
            ((RadioButton) create.findViewById(R.id.rbAllBills)).setChecked(true);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // After the lock is released both answers arrive; the wait ends once stats show and the
        // progress bar is gone.
        TestServer.await(() -> stats.getChildCount() > 0 && create.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, create.findViewById(R.id.layoutError).getVisibility());
    }

    /**
     * The unconfirmed bills of a preview; one is confirmed through BillConfirmDialog and leaves the list. Its meter is on a
     * monthly plan: the dialog's meter row shows the months billed and months x unit price.
     */
    @Test
    public void previewBillsConfirmOneThroughTheDialog() {
        TestLogin login = login();
        // Takes this enterprise's first meter price and sets priceType 1 with a unit price of 30,
        // which the javadoc calls a monthly plan.
        JSONObject price = store().first(Store.ENTERPRISE_METER_PRICE, p -> p.getLongValue("enterpriseId") == login.enterpriseId);
        store().save(Store.ENTERPRISE_METER_PRICE, price.fluentPut("priceType", 1).fluentPut("unitPrice", "30"));
        // A balance of 0 leaves the bill unpaid, so it stays in the unconfirmed list.
        JSONObject bill = bills(login, 0, 10).get(0);
        long billId = bill.getLongValue("householdCycleBillId");
        syncForTheDialog(login, billId);
        Intent i = intent(AutoBillingPreviewBillsActivity.class).putExtra("billScope", 0)
                .putExtra("category", "unconfirmed").putExtra("categoryLabel", "待确认账单");
        FragmentActivity preview = (FragmentActivity) open(AutoBillingPreviewBillsActivity.class, i);
        TestServer.await(() -> count(preview, R.id.rvBillList) == 1);
        RecyclerView rv = preview.findViewById(R.id.rvBillList);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnConfirmBill).performClick();
        TestServer.await(() -> preview.getSupportFragmentManager().findFragmentByTag("BillConfirmDialog") != null);
        View dialogView = preview.getSupportFragmentManager().findFragmentByTag("BillConfirmDialog").getView();
        TestServer.await(() -> dialogView.findViewById(R.id.llContent).getVisibility() == View.VISIBLE
                && dialogView.findViewById(R.id.btnConfirm).isEnabled());
        // One month at 30 per month gives the ¥30 total.
        assertEquals("¥30", ((TextView) dialogView.findViewById(R.id.tvAmount)).getText().toString());
        RecyclerView meters = dialogView.findViewById(R.id.billConfirmMeterRecyclerView);
        meters.measure(0, 0);
        meters.layout(0, 0, 1000, 2000);
        View meterRow = meters.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("月数", ((TextView) meterRow.findViewById(R.id.tvUsageTitle)).getText().toString());
        assertEquals("1", ((TextView) meterRow.findViewById(R.id.tvUsageAmount)).getText().toString());
        assertEquals("(1月 × 30元/月)", ((TextView) meterRow.findViewById(R.id.tvCostFormula)).getText().toString());
        synchronized (store()) {
            dialogView.findViewById(R.id.btnConfirm).performClick();
            confirmLatest();
            // back while it confirms (the stand-in held back) keeps the dialog, so its result still reaches the list
            android.app.Dialog d = ((androidx.fragment.app.DialogFragment) preview.getSupportFragmentManager()
                    .findFragmentByTag("BillConfirmDialog")).getDialog();
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            // A back press is a key-down followed by a key-up; both are sent to the dialog.
            for (int action : new int[]{android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
                d.dispatchKeyEvent(new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK));
            }
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // After the lock is released the confirm is answered: the server bill has status 1 and the
        // row leaves the list.
        TestServer.await(() -> serverBill(billId).getIntValue("status") == 1 && count(preview, R.id.rvBillList) == 0);
    }

    /** A meter's first billed reading has no previous usage: the dialog's meter row shows no change against one (not "(10.0)"). */
    @Test
    public void billConfirmDialogShowsNoChangeWithoutAPreviousUsage() {
        TestLogin login = login();
        long billId = bills(login, 0, 10).get(0).getLongValue("householdCycleBillId");
        syncForTheDialog(login, billId);
        TextView compare = confirmDialogMeterRow(intent(AutoBillingPreviewBillsActivity.class).putExtra("billScope", 0))
                .findViewById(R.id.tvUsageCompare);
        // Without a previous usage the compare text is empty and the view is hidden.
        assertEquals("", compare.getText().toString());
        assertEquals(View.GONE, compare.getVisibility());
    }

    /** A meter used 10, then 15: the dialog's meter row of the second bill shows the change signed (+5), as the bill to-do does. */
    @Test
    public void billConfirmDialogSignsAnIncreaseOverThePreviousUsage() {
        TestLogin login = login();
        long householdId = bills(login, 0, 10).get(0).getLongValue("householdId");
        // Creates the reading records for the 2026-11 cycle through the API, so the household gets
        // a second reading.
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/init", new JSONObject().fluentPut("enterpriseId", login.enterpriseId)
                .fluentPut("cycleDate", "2026-11-01").fluentPut("durationMonths", 1).fluentPut("cycleDisplayDate", "2026-11")
                .fluentPut("cycleDisplayName", "2026年11月"), token());
        // Finds the new record for this household by its cycle month.
        JSONObject rec = store().first(Store.METER_CYCLE_READ_RECORD, r -> "2026-11-01".equals(r.getString("cycleMonth"))
                && r.getLongValue("householdId") == householdId);
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/commit", new com.alibaba.fastjson.JSONArray().fluentAdd(
                new JSONObject().fluentPut("meterCycleRecordId", rec.get("meterCycleRecordId")).fluentPut("meterValue", 125)), token());
        // The committed reading produces a bill for 2026-11-01, found by the start of its
        // cycleDate.
        long billId = store().first(Store.HOUSEHOLD_CYCLE_BILL, b -> b.getLongValue("householdId") == householdId
                && b.getString("cycleDate").startsWith("2026-11-01")).getLongValue("householdCycleBillId");
        syncForTheDialog(login, billId);
        // billScope 1 with this cycleDate restricts the preview to the second bill, whose dialog
        // has a previous usage to compare with.
        View row = confirmDialogMeterRow(intent(AutoBillingPreviewBillsActivity.class).putExtra("billScope", 1).putExtra("cycleDate", "2026-11-01"));
        // The change is 15 − 10 = +5.0, shown with the previous usage of 10.
        assertEquals("(上期 10 · +5.0)", ((TextView) row.findViewById(R.id.tvUsageCompare)).getText().toString());
    }

    /** Syncs the bill and its meter bills and readings, which BillConfirmDialog reads and the sync stores in runners of their own. */
    private static void syncForTheDialog(TestLogin login, long billId) {
        sync(login, billId, b -> true);
        // awaitQuiet lets the separate runners finish, so the dialog finds the meter data the sync
        // stores.
        TestServer.awaitQuiet();
    }

    /** The dialog's meter row of the first unconfirmed bill the preview list opens. */
    private static View confirmDialogMeterRow(Intent preview) {
        // Adds the unconfirmed category to the caller's intent, which is changed in place.
        FragmentActivity list = (FragmentActivity) open(AutoBillingPreviewBillsActivity.class,
                preview.putExtra("category", "unconfirmed").putExtra("categoryLabel", "待确认账单"));
        TestServer.await(() -> count(list, R.id.rvBillList) == 1);
        RecyclerView rv = list.findViewById(R.id.rvBillList);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnConfirmBill).performClick();
        TestServer.await(() -> list.getSupportFragmentManager().findFragmentByTag("BillConfirmDialog") != null);
        View dialogView = list.getSupportFragmentManager().findFragmentByTag("BillConfirmDialog").getView();
        // Unlike the confirm test, this waits only for the content to show, since these tests read
        // the meter row and do not confirm.
        TestServer.await(() -> dialogView.findViewById(R.id.llContent).getVisibility() == View.VISIBLE);
        RecyclerView meters = dialogView.findViewById(R.id.billConfirmMeterRecyclerView);
        meters.measure(0, 0);
        meters.layout(0, 0, 1000, 2000);
        // The row is valid only after the measure and layout above.
        return meters.findViewHolderForAdapterPosition(0).itemView;
    }

    /** While BillConfirmDialog still loads the bill (its adjustments held by the stand-in), 确认账单 stays off. */
    @Test
    public void billConfirmDialogConfirmStaysOffWhileLoading() {
        TestLogin login = login();
        long billId = bills(login, 0, 10).get(0).getLongValue("householdCycleBillId");
        syncForTheDialog(login, billId);
        Intent i = intent(AutoBillingPreviewBillsActivity.class).putExtra("billScope", 0)
                .putExtra("category", "unconfirmed").putExtra("categoryLabel", "待确认账单");
        FragmentActivity preview = (FragmentActivity) open(AutoBillingPreviewBillsActivity.class, i);
        TestServer.await(() -> count(preview, R.id.rvBillList) == 1);
        RecyclerView rv = preview.findViewById(R.id.rvBillList);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        // With the store locked, the dialog's loading request cannot be answered. After the click
        // and a looper run, the dialog exists but still shows no content and a disabled button.
        synchronized (store()) {
            rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnConfirmBill).performClick();
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            View dialogView = preview.getSupportFragmentManager().findFragmentByTag("BillConfirmDialog").getView();
            assertEquals(View.GONE, dialogView.findViewById(R.id.llContent).getVisibility());
            assertFalse(dialogView.findViewById(R.id.btnConfirm).isEnabled());
        }
        // Once the lock is released the load completes and the button turns on.
        View dialogView = preview.getSupportFragmentManager().findFragmentByTag("BillConfirmDialog").getView();
        TestServer.await(() -> dialogView.findViewById(R.id.llContent).getVisibility() == View.VISIBLE
                && dialogView.findViewById(R.id.btnConfirm).isEnabled());
    }

    /** A task of today running on the server. */
    private static long runningTask(TestLogin login) {
        // Builds a task row with taskStatus 1, scope 0 and today's date, taken from the first 10
        // characters of Store.now().
        JSONObject task = new JSONObject().fluentPut("enterpriseId", login.enterpriseId).fluentPut("taskStatus", 1)
                .fluentPut("billScope", 0).fluentPut("processDate", Store.now().substring(0, 10));
        // Returns the taskId set on the row returned by save.
        return store().save(AutoBillingRoutes.TASK, task).getLong("taskId");
    }

    /** The task's progress screen once it shows 执行中. */
    private Activity executingProgress(long taskId) {
        Activity progress = open(AutoBillingProgressActivity.class,
                intent(AutoBillingProgressActivity.class).putExtra("taskId", String.valueOf(taskId)));
        // Waits for the executing text, so callers start from a screen that has polled the task at
        // least once.
        TestServer.await(() -> progress.getString(R.string.executing).contentEquals(((TextView) progress.findViewById(R.id.tvStatusText)).getText()));
        return progress;
    }

    @Test
    public void progressFollowsARunAndCancelsIt() {
        TestLogin login = login();
        long taskId = runningTask(login);
        Activity progress = executingProgress(taskId);
        progress.findViewById(R.id.btnCancelExecution).performClick();
        // Answers the confirmation the cancel button asks for; the server then sets the task to
        // status 3.
        confirmLatest();
        TestServer.await(() -> store().get(AutoBillingRoutes.TASK, taskId).getIntValue("taskStatus") == 3);
        // the answer carries data: the view model's message shows, not the empty-answer error
        TestServer.await(() -> ShadowToast.showedToast("任务已取消"));
        assertFalse(ShadowToast.showedToast("服务器返回数据为空"));
    }

    /** A run still settling shows its notice step's counts (成功 0, 失败 0) beside the waiting text, not the layout's words. */
    @Test
    public void progressShowsTheNoticeCountsWhileTheRunSettles() {
        TestLogin login = login();
        Activity progress = executingProgress(runningTask(login));
        // Both counts must be the formatted zero strings, not the placeholder text of the layout.
        assertEquals(progress.getString(R.string.success_count, 0), ((TextView) progress.findViewById(R.id.tvPhase2Success)).getText().toString());
        assertEquals(progress.getString(R.string.failed_count, 0), ((TextView) progress.findViewById(R.id.tvPhase2Failed)).getText().toString());
    }

    /** A run cut off by a restart of the stand-in (its thread ends with the server) shows 执行失败 on the restarted one, not 执行中 for ever. */
    @Test
    public void runCutOffByAServerRestartShowsFailed() throws Exception {
        TestLogin login = login();
        long taskId = runningTask(login);
        // Copies the server's data into a new temporary directory, so the restarted server reads
        // the task without the thread that was running it.
        java.nio.file.Path from = TestServer.dataDir().toPath(), copy = java.nio.file.Files.createTempDirectory("stub-data-restart");
        // The lock stops writes during the flush and copy. Files.walk visits each directory before
        // its entries, so copying in that order creates each directory before its files.
        synchronized (store()) {
            store().flush();
            try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(from)) {
                for (java.nio.file.Path f : (Iterable<java.nio.file.Path>) files::iterator) {
                    if (!f.equals(from)) java.nio.file.Files.copy(f, copy.resolve(from.relativize(f)));
                }
            }
        }
        // Port 0 lets the system pick a free port, which port() then reports.
        StubServer restarted = StubServer.start(0, copy.toFile());
        String first = System.getProperty("tapwater.server");
        // Points the app at the restarted server through this property and restores the old value
        // in the finally block, so later tests reach the original server.
        System.setProperty("tapwater.server", "http://127.0.0.1:" + restarted.port());
        try {
            Activity progress = open(AutoBillingProgressActivity.class,
                    intent(AutoBillingProgressActivity.class).putExtra("taskId", String.valueOf(taskId)));
            TestServer.await(() -> progress.getString(R.string.execution_failed).contentEquals(((TextView) progress.findViewById(R.id.tvStatusText)).getText()));
        } finally {
            System.setProperty("tapwater.server", first);
            restarted.stop();
        }
    }

    /** Polling stopped by failed answers: 重试 follows the run again and gives back its cancel button. */
    @Test
    public void progressRetriedAfterFailedPollsCanStillCancel() {
        TestLogin login = login();
        long taskId = runningTask(login);
        Activity progress = executingProgress(taskId);
        // the status answers are refused for a while (the task reads as another enterprise's)
        synchronized (store()) {
            // An enterpriseId of -1 makes the task belong to another enterprise, so status polls
            // are refused.
            store().save(AutoBillingRoutes.TASK, store().get(AutoBillingRoutes.TASK, taskId).fluentPut("enterpriseId", -1L));
        }
        View retry = progress.findViewById(R.id.btnRetry);
        TestServer.await(() -> {
            // Each round moves the main looper's clock 3 seconds, so the polling timer keeps
            // firing until the failures show the retry button.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
            return retry.getVisibility() == View.VISIBLE;
        });
        // While retry is showing, the cancel button is hidden.
        assertEquals(View.GONE, progress.findViewById(R.id.btnCancelExecution).getVisibility());
        synchronized (store()) {
            // Gives the task back to this enterprise, so polls succeed again after retry.
            store().save(AutoBillingRoutes.TASK, store().get(AutoBillingRoutes.TASK, taskId).fluentPut("enterpriseId", login.enterpriseId));
        }
        retry.performClick();
        // Retry brings back the cancel button at once, before any poll answers.
        assertEquals(View.VISIBLE, progress.findViewById(R.id.btnCancelExecution).getVisibility());
        progress.findViewById(R.id.btnCancelExecution).performClick();
        confirmLatest();
        TestServer.await(() -> store().get(AutoBillingRoutes.TASK, taskId).getIntValue("taskStatus") == 3);
    }

    /** 重试 after failed polls, then the screen is recreated (turned): the old error does not come back, the cancel button stays. */
    @Test
    public void progressRetriedKeepsItsCancelButtonWhenRecreated() {
        TestLogin login = login();
        long taskId = runningTask(login);
        // Keeps the controller so the screen can be recreated below.
        org.robolectric.android.controller.ActivityController<AutoBillingProgressActivity> c = Robolectric.buildActivity(
                AutoBillingProgressActivity.class, intent(AutoBillingProgressActivity.class).putExtra("taskId", String.valueOf(taskId))).setup();
        synchronized (store()) {
            store().save(AutoBillingRoutes.TASK, store().get(AutoBillingRoutes.TASK, taskId).fluentPut("enterpriseId", -1L));
        }
        View retry = c.get().findViewById(R.id.btnRetry);
        TestServer.await(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
            return retry.getVisibility() == View.VISIBLE;
        });
        synchronized (store()) {
            store().save(AutoBillingRoutes.TASK, store().get(AutoBillingRoutes.TASK, taskId).fluentPut("enterpriseId", login.enterpriseId));
        }
        retry.performClick();
        // Recreating the screen must keep the state retry restored; the old error must not return.
        Activity progress = c.recreate().get();
        assertEquals(View.VISIBLE, progress.findViewById(R.id.btnCancelExecution).getVisibility());
        assertEquals(View.GONE, progress.findViewById(R.id.btnRetry).getVisibility());
    }

    /** A history page that failed is asked again by the next scroll, not skipped. */
    @Test
    public void historyPageThatFailedIsLoadedByTheNextScroll() {
        TestLogin login = login();
        // 45 tasks fill pages of 20, 20 and 5; the first load shows 20.
        for (int i = 0; i < 45; i++) {
            store().save(AutoBillingRoutes.TASK, new JSONObject().fluentPut("enterpriseId", login.enterpriseId).fluentPut("taskType", 1)
                    .fluentPut("taskStatus", 2).fluentPut("billScope", 0).fluentPut("processDate", "2026-01-01")
                    .fluentPut("startTime", "2026-01-01 08:00:00"));
        }
        Activity home = open(AutoBillingHomeActivity.class, intent(AutoBillingHomeActivity.class));
        RecyclerView rv = home.findViewById(R.id.rvTaskList);
        TestServer.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 20);
        // An exact 1000×600 size shows only part of the list, so scrolling can reach its end and
        // ask for the next page.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 600);
        // the network drops for the second page
        android.net.ConnectivityManager cm = MyApplication.getInstance().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities online = cm.getNetworkCapabilities(cm.getActiveNetwork());
        // Empty capabilities make the app see no network while the second page is requested, so
        // that request fails.
        org.robolectric.Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(),
                org.robolectric.shadows.ShadowNetworkCapabilities.newInstance());
        rv.scrollBy(0, 100000);
        TestServer.await(() -> home.findViewById(R.id.tvLoadMoreError).getVisibility() == View.VISIBLE);
        org.robolectric.Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        // Scrolling up a little and back to the end fires the scroll listener again. The failed
        // page is asked for again and arrives, giving 40 rows; the third page is not asked for.
        rv.scrollBy(0, -50);
        rv.scrollBy(0, 100000);
        TestServer.await(() -> rv.getAdapter().getItemCount() == 40);
    }

    /** A run that ends between two polls with its notices sent shows the notice step's count, not "waiting", and the settle step's final count. */
    @Test
    public void progressShowsTheNoticeStepOfARunThatEnds() {
        TestLogin login = login();
        long taskId = runningTask(login);
        Activity progress = executingProgress(taskId);
        TextView status = progress.findViewById(R.id.tvStatusText);
        // Waits for any poll in flight to finish, so the store change lands between two polls.
        TestServer.awaitQuiet();
        synchronized (store()) {
            // Ends the run in one step, with 2 bills settled and 3 notices sent, as the next poll
            // will report it.
            store().save(AutoBillingRoutes.TASK, store().get(AutoBillingRoutes.TASK, taskId).fluentPut("taskStatus", 2)
                    .fluentPut("previewSettleableBills", 2).fluentPut("actualSettledCount", 2)
                    .fluentPut("previewNotifiableCount", 3).fluentPut("actualNotifiedCount", 3));
        }
        TestServer.await(() -> progress.getString(R.string.execution_completed).contentEquals(status.getText()));
        // The notice step shows 3 of 3.
        assertEquals(progress.getString(R.string.progress_format, 3, 3),
                ((TextView) progress.findViewById(R.id.tvPhase2Progress)).getText().toString());
        // the settles made since the last poll show too, not the counts of the run's start
        assertEquals(progress.getString(R.string.progress_format, 2, 2),
                ((TextView) progress.findViewById(R.id.tvPhase1Progress)).getText().toString());
    }

    @Test
    public void detailListsTheActionsAndOpensABill() {
        TestLogin login = login();
        JSONObject bill = bills(login, 100, 10).get(0);
        String taskId = execute(login);
        // This filter stores the bill locally only if the run paid it.
        sync(login, bill.getLongValue("householdCycleBillId"), b -> b.getPayStatus() != null && b.getPayStatus() == 1);
        Activity detail = open(AutoBillingDetailActivity.class, intent(AutoBillingDetailActivity.class).putExtra("taskId", taskId));
        TestServer.await(() -> count(detail, R.id.rvDetailList) == 1);
        RecyclerView rv = detail.findViewById(R.id.rvDetailList);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        // Tapping the run's only action row opens that bill's screen.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(HouseholdCycleBillActivity.class.getName(), TestServer.nextStarted().getComponent().getClassName());
    }

    /** The schedule: a 4th day of the month is refused with a message, the hour is picked from 8..22, saved to the config. */
    @Test
    public void configKeepsThreeDaysAndSaves() {
        TestLogin login = login();
        Activity config = open(AutoBillingConfigActivity.class, intent(AutoBillingConfigActivity.class));
        config.findViewById(R.id.layoutDatePicker).performClick();
        ListView days = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int day : new int[]{1, 5, 10, 20}) {
            // Taps days 1, 5, 10 and 20 at list positions day − 1, one more than the three
            // allowed.
            days.performItemClick(days.getAdapter().getView(day - 1, null, days), day - 1, day - 1);
        }
        confirmLatest();
        assertEquals("最多选择3个日期，已自动保留前3个", ShadowToast.getTextOfLatestToast());
        // Only the first three picks are kept.
        assertEquals("1日、5日、10日", ((TextView) config.findViewById(R.id.tvTriggerDates)).getText().toString());
        config.findViewById(R.id.layoutHourPicker).performClick();
        ListView hours = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The hour list starts at 8, so position 2 is 10, shown as 10:00.
        hours.performItemClick(hours.getAdapter().getView(2, null, hours), 2, 2);
        assertEquals("10:00", ((TextView) config.findViewById(R.id.tvTriggerHour)).getText().toString());
        config.findViewById(R.id.btnSave).performClick();
        confirmLatest();
        // The server keeps the days as the JSON array text [1,5,10] and the hour as "10".
        TestServer.await(() -> "[1,5,10]".equals(serverConfig(login, "autoBillingTriggerDates"))
                && "10".equals(serverConfig(login, "autoBillingTriggerHour")));
    }

    /** The settings switch turns auto-pay on; a recharge then settles the household's confirmed bill. */
    @Test
    public void autoPayAfterRechargeSwitch() {
        TestLogin login = login();
        JSONObject bill = bills(login, 0, 10).get(0);
        // Confirms the bill through the API, so only the switch and the recharge are driven by the
        // app.
        TestLogin.call("POST", "/mobile/enterprise/household/bill/confirm", new JSONObject()
                .fluentPut("householdCycleBillId", bill.get("householdCycleBillId")).fluentPut("householdId", bill.get("householdId")), token());
        FragmentActivity settings = (FragmentActivity) open(AppSettingActivity.class,
                intent(AppSettingActivity.class).putExtra("enterpriseId", login.enterpriseId));
        PreferenceFragmentCompat fragment = null;
        // Picks the preference fragment from the fragments the settings screen holds; if several
        // matched, the last would win.
        for (androidx.fragment.app.Fragment f : settings.getSupportFragmentManager().getFragments()) {
            if (f instanceof PreferenceFragmentCompat) fragment = (PreferenceFragmentCompat) f;
        }
        // Runs the switch's change listener with true, as a tap would, and the listener sends the
        // config update.
        fragment.findPreference("autoBillingAutoPayAfterRecharge").callChangeListener(true);
        TestServer.await(() -> "1".equals(serverConfig(login, "autoBillingAutoPayAfterRecharge")));
        HouseholdBalancesRechargeViewModel vm = new HouseholdBalancesRechargeViewModel(MyApplication.getInstance());
        vm.init(login.enterpriseId, bill.getLong("householdId"));
        // A recharge of 50 on a balance of 0 pays the 35.00 bill and leaves 50 − 35 = 15.00.
        vm.blancesRecharge(login.enterpriseId, bill.getLong("householdId"), 1, "50");
        TestServer.await(() -> serverBill(bill.getLongValue("householdCycleBillId")).getIntValue("payStatus") == 1);
        assertEquals("15.00", store().get(Store.HOUSEHOLD, bill.get("householdId")).getString("balances"));
    }

    /** With auto-pay on but a bill still unconfirmed, the recharge screen says a recharge deducts nothing: the recharge then settles no bill. */
    @Test
    public void autoPayAfterRechargeWaitsWhileABillIsUnconfirmed() {
        TestLogin login = login();
        JSONObject bill = bills(login, 0, 10).get(0);
        TestLogin.call("POST", "/mobile/enterprise/household/bill/confirm", new JSONObject()
                .fluentPut("householdCycleBillId", bill.get("householdCycleBillId")).fluentPut("householdId", bill.get("householdId")), token());
        // Adds a second bill for the same household with status 0 and payStatus 0 (20.00,
        // 2026-09), which the count below treats as unconfirmed and unpaid.
        JSONObject unconfirmed = store().save(Store.HOUSEHOLD_CYCLE_BILL, new JSONObject().fluentPut("enterpriseId", login.enterpriseId)
                .fluentPut("householdId", bill.get("householdId")).fluentPut("billStatus", 1).fluentPut("status", 0)
                .fluentPut("payStatus", 0).fluentPut("costTotal", "20.00").fluentPut("cycleDate", "2026-09-01 00:00:00"));
        // Turns auto-pay on through the API instead of the settings screen.
        TestLogin.call("POST", "/mobile/enterprise/config/update", new JSONObject().fluentPut("enterpriseId", login.enterpriseId)
                .fluentPut("enterpriseConfigName", "autoBillingAutoPayAfterRecharge").fluentPut("enterpriseConfigValue", "1"), token());
        sync(login, unconfirmed.getLongValue("householdCycleBillId"), b -> true);
        HouseholdBalancesRechargeViewModel vm = new HouseholdBalancesRechargeViewModel(MyApplication.getInstance());
        vm.init(login.enterpriseId, bill.getLong("householdId"));
        // the count the recharge screen shows as 有 1 笔账单尚未确认，充值后不会自动扣款
        TestServer.await(() -> Integer.valueOf(1).equals(vm.getUnconfirmedUnpaidCountLiveData().getValue()));
        vm.blancesRecharge(login.enterpriseId, bill.getLong("householdId"), 1, "50");
        // Waits for the recharge's result to be posted before checking it succeeded.
        TestServer.await(() -> vm.getOperateState().getValue() != null);
        assertTrue(vm.getOperateState().getValue().isSuccess);
        assertEquals(0, serverBill(bill.getLongValue("householdCycleBillId")).getIntValue("payStatus"));
        // Nothing is deducted: the confirmed bill stays unpaid and the balance is exactly the
        // recharged 50.00.
        assertEquals("50.00", store().get(Store.HOUSEHOLD, bill.get("householdId")).getString("balances"));
    }

    /** A household with 40.00 of balance and two unpaid bills of 35.00 (the second a copy in 2026年9月); answers the first. */
    private static JSONObject twoBillsOverABalanceOf40(TestLogin login) {
        JSONObject bill = bills(login, 40, 10).get(0);
        // A deep copy made by round-tripping through JSON text, so the changes below leave the
        // returned bill alone.
        JSONObject older = JSONObject.parseObject(bill.toJSONString());
        // Without its id, the copy is stored as a second bill rather than written over the first.
        older.remove("householdCycleBillId");
        store().save(Store.HOUSEHOLD_CYCLE_BILL, older.fluentPut("cycleDate", "2026-09-01 00:00:00").fluentPut("cycleDisplayName", "2026年9月"));
        return bill;
    }

    private static String serverConfig(TestLogin login, String name) {
        JSONObject row = store().first(Store.ENTERPRISE_CONFIG, r -> r.getLongValue("enterpriseId") == login.enterpriseId
                && name.equals(r.getString("enterpriseConfigName")));
        // Returns null when no row exists, so the await comparisons can run before the config is
        // saved.
        return row == null ? null : row.getString("enterpriseConfigValue");
    }
}
