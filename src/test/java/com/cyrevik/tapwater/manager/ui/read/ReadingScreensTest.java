/*
 * Robolectric tests that drive the reading screens end to end against TestServer and check both
 * the server's stored records and the phone's local table. The static helpers of ReadingJobsTest
 * create logins, households, meters, configs and tasks, and open screens. `records` and `store()`
 * read the server side, and the DAO managers read the phone. `ReadingJobsTest.readScreen` is the
 * screen under test and is closed after each test, and a test that changes the default time zone
 * restores it in a finally block. The nested `HeldUpdate` and `SyncFinishes` subscribe to EventBus
 * to hold an update event or record sync finishes, and are unregistered by their tests. Local
 * helpers such as `tabList`, `saveRow`, `committedReadings` and `marchTask` carry the shared setup
 * and the waits on asynchronous saves and syncs.
 */
package com.cyrevik.tapwater.manager.ui.read;

import static com.cyrevik.tapwater.manager.ui.read.ReadingJobsTest.config;
import static com.cyrevik.tapwater.manager.ui.read.ReadingJobsTest.dialogTask;
import static com.cyrevik.tapwater.manager.ui.read.ReadingJobsTest.endReadScreen;
import static com.cyrevik.tapwater.manager.ui.read.ReadingJobsTest.household;
import static com.cyrevik.tapwater.manager.ui.read.ReadingJobsTest.layout;
import static com.cyrevik.tapwater.manager.ui.read.ReadingJobsTest.login;
import static com.cyrevik.tapwater.manager.ui.read.ReadingJobsTest.meter;
import static com.cyrevik.tapwater.manager.ui.read.ReadingJobsTest.offlinePhotoReading;
import static com.cyrevik.tapwater.manager.ui.read.ReadingJobsTest.openReadList;
import static com.cyrevik.tapwater.manager.ui.read.ReadingJobsTest.openReadingDialog;
import static com.cyrevik.tapwater.manager.ui.read.ReadingJobsTest.pressPositive;
import static com.cyrevik.tapwater.manager.ui.read.ReadingJobsTest.readingTab;
import static com.cyrevik.tapwater.manager.ui.read.ReadingJobsTest.records;
import static com.cyrevik.tapwater.manager.ui.read.ReadingJobsTest.startedTask;
import static com.cyrevik.tapwater.manager.ui.read.ReadingJobsTest.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.AppTest;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.TestLogin;
import com.cyrevik.tapwater.manager.util.NumberUtils;
import com.cyrevik.tapwater.manager.TestServer;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleDateDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.device.DeviceBarcodeScanActivity;
import com.cyrevik.tapwater.manager.util.DateUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Reading jobs that ReadingJobsTest leaves open: the tabbed list mode, sign-in, progress, reset, refusals. */
@RunWith(RobolectricTestRunner.class)
public class ReadingScreensTest extends AppTest {

    /**
     * Runs after every test so the next one opens a fresh read screen.
     */
    @After
    public void destroyReadScreen() {
        endReadScreen();
    }

    private static JSONObject record(TestLogin login, long meterId) {
        // The first server record of the meter; get() throws NoSuchElementException when the meter
        // has no record in the task.
        return records(login).stream().filter(r -> r.getLongValue("meterId") == meterId).findFirst().get();
    }

    /** The shown tab's list in the tabbed (list mode) screen once it has the given rows, laid out. */
    private static RecyclerView shownList(Activity screen, int rows) {
        // A one-slot array carries the list out of the retrying lambda.
        RecyclerView[] found = new RecyclerView[1];
        TestServer.await(() -> {
            found[0] = ReadingJobsTest.tabbedList(screen, null);
            // Accepts the tab's list only once its adapter holds exactly the expected row count.
            return found[0] != null && found[0].getAdapter() != null && found[0].getAdapter().getItemCount() == rows;
        });
        // Waits for server traffic to settle before laying out, so the rows are drawn with their
        // final data.
        TestServer.awaitQuiet();
        layout(found[0]);
        return found[0];
    }

    /** Holds one record's update event on its posting thread until released. */
    public static class HeldUpdate {
        /**
         * The record whose update events are held; events for other records pass untouched.
         */
        final long recordId;
        /**
         * Count 1, so a single countDown from the test lets the blocked thread go on.
         */
        final java.util.concurrent.CountDownLatch release = new java.util.concurrent.CountDownLatch(1);
        /**
         * Volatile because it is set on the event's posting thread and read by the test's wait on
         * another thread.
         */
        volatile boolean held;

        HeldUpdate(long recordId) {
            this.recordId = recordId;
        }

        /**
         * Priority 100 puts this subscriber ahead of default-priority subscribers in the same
         * thread mode, so the app's own handlers see the event only after it is released.
         */
        @org.greenrobot.eventbus.Subscribe(priority = 100)
        public void on(com.cyrevik.tapwater.manager.service.business.event.MeterCycleReadRecordUpdateEvent e) throws InterruptedException {
            // The null check comes before unboxing, because comparing a null Long with a long
            // would throw.
            if (e.getCycleReadRecordId() != null && e.getCycleReadRecordId() == recordId) {
                held = true;
                // Blocks for at most 20 seconds, so a test that never releases it cannot hang the
                // thread for good.
                release.await(20, java.util.concurrent.TimeUnit.SECONDS);
            }
        }
    }

    /** A delete whose menu was closed while it ran, then 清空 of another row: the deleted row still leaves the list. */
    @Test
    public void deleteWhoseMenuWasClosedStillLeavesTheList() {
        TestLogin login = login();
        long householdId = household(login);
        meter(householdId, 1, null);
        meter(householdId, 1, null);
        config(login, "meterReadType", "0");
        JSONObject task = startedTask(login);
        // Both meters get committed readings, so both rows offer delete and clear.
        committedReadings(login);
        // The list-mode list once it shows the two rows.
        RecyclerView list = shownList(openReadList(task, MultipleMeterReadActivity.class), 2);
        View rowR = list.findViewHolderForAdapterPosition(0).itemView;
        View rowS = list.findViewHolderForAdapterPosition(1).itemView;
        // The row's save button carries its record id as a tag, which names the record whose
        // update will be held.
        HeldUpdate held = new HeldUpdate((Long) rowR.findViewById(R.id.saveMaterValueButton1).getTag());
        org.greenrobot.eventbus.EventBus.getDefault().register(held);
        try {
            // Opens row R's operate menu from its history button, then picks delete and confirms.
            rowR.findViewById(R.id.toReadRecordHistory4FastReadImageButton1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.meterCycleReadReocrdDeleteView).performClick();
            pressPositive();
            // Waits until the delete's update event for R is stuck in HeldUpdate, so the delete is
            // still running.
            TestServer.await(() -> held.held);
            // Closes the operate menu while R's delete is still unfinished.
            MeterCycleReadOperateDialog.closeIfShowing();
            // Row S then gets its own operate menu and 清空, which runs while R's delete is blocked.
            rowS.findViewById(R.id.toReadRecordHistory4FastReadImageButton1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowDialog.getLatestDialog().findViewById(R.id.meterCycleReadReocrdCleanDataView).performClick();
            pressPositive();
        } finally {
            // Released in finally, so the held thread goes on even when a step above fails.
            held.release.countDown();
        }
        // One row must remain: the deleted R leaves the list although its menu was gone, and the
        // cleared S stays.
        TestServer.await(() -> list.getAdapter().getItemCount() == 1);
        // Unregisters only after the list has settled, so the subscriber stays in place while the
        // delete finishes.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(held);
    }

    /** The one-row list of the tab of the given meter type in the tabbed (list mode) screen. */
    private static RecyclerView tabList(Activity screen, int meterType) {
        // The list of the tab whose meter type is given, waited on until it holds exactly one row.
        RecyclerView[] found = new RecyclerView[1];
        TestServer.await(() -> {
            found[0] = ReadingJobsTest.tabbedList(screen, meterType);
            if (found[0] == null || found[0].getAdapter() == null || found[0].getAdapter().getItemCount() != 1) {
                return false;
            }
            layout(found[0]);
            // Also requires the row's reading box, so the row is really drawn, not just counted.
            return found[0].findViewById(R.id.inputMeterValueEditText) != null;
        });
        return found[0];
    }

    /** Types the reading into the row (focusing it first, as a tap does) and taps the row's save button. */
    private static void saveRow(RecyclerView list, String value) {
        layout(list);
        // With one drawn row, findViewById finds that row's reading box.
        EditText input = list.findViewById(R.id.inputMeterValueEditText);
        // Focus comes first, as a tap gives it, because the row's save works on the focused input.
        input.requestFocus();
        input.setText(value);
        list.findViewById(R.id.saveMaterValueButton1).performClick();
        // Runs the main-thread work started by the save click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String texts(ViewGroup group) {
        // Depth-first walk that appends each TextView's text followed by "|" and skips other leaf
        // views. For example, a group holding TextViews "a" and "b" gives "a|b|".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            sb.append(v instanceof ViewGroup ? texts((ViewGroup) v) : v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        }
        return sb.toString();
    }

    /**
     * List mode with one water meter (type 1) and one of type 2. Saving the water row is checked
     * on the server, and the progress screen's readers, chips and to-dos are checked too.
     */
    @Test
    public void listModeReadsEachMeterTypeInItsTabAndTheProgressShowsReadersChipsAndToDos() {
        TestLogin login = login();
        long householdId = household(login);
        long water = meter(householdId, 1, null);
        meter(householdId, 2, null);
        config(login, "meterReadType", "0");
        JSONObject task = startedTask(login);
        // The cycle date of the started task's bill, used to wait for its per-type cycle dates.
        java.util.Date cycle = EnterpriseCycleBillDaoManager.getInstance().getById(task.getLong("enterpriseCycleBillId")).getCycleDate();
        // Waits for two local cycle dates for that cycle, as many as meters created here, before
        // the screen opens.
        TestServer.await(() -> MeterCycleDateDaoManager.getInstance().queryMeterCycleDateList(login.enterpriseId, cycle).size() == 2);

        Activity screen = openReadList(task, MultipleMeterReadActivity.class);
        // One tab per meter type, two here.
        assertEquals(2, ((com.google.android.material.tabs.TabLayout) screen.findViewById(R.id.tabLayout4MultipleMeterReadActivity)).getTabCount());
        RecyclerView list = tabList(screen, 1);
        // An empty reading is refused with a toast and saves nothing.
        saveRow(list, "");
        assertEquals("请输入读数", ShadowToast.getTextOfLatestToast());
        saveRow(list, "103");
        // Waits for the commit on the server, then checks the stored reading and usage.
        TestServer.await(() -> record(login, water).get("commitTime") != null);
        assertEquals(103D, record(login, water).getDoubleValue("meterValue"), 0.001);
        // Usage 3 is 103 minus the meter's starting reading of 100, the same start the loss-ratio
        // test's 102 - 100 uses.
        assertEquals(3D, record(login, water).getDoubleValue("realAmount"), 0.001);

        // The main screen's reading tab for this login.
        View tab = readingTab(login);
        View share = tab.findViewById(R.id.shareCurrentMeterCycleReadingButton);
        // The share button's tag becomes the task's bill id once the tab shows this task.
        TestServer.await(() -> task.getLong("enterpriseCycleBillId").equals(share.getTag()));
        tab.findViewById(R.id.progressDetailImageButton).performClick();
        // Follows the intent the progress button started and returns the started activity.
        Activity progress = TestServer.follow(TestServer.nextStarted());
        assertTrue(progress instanceof MeterCycleProgressActivity);
        ViewGroup chips = progress.findViewById(R.id.meterTypeChipContainer);
        ViewGroup todos = progress.findViewById(R.id.todoContainer);
        ViewGroup readers = progress.findViewById(R.id.readerContainer);
        // Waits for the to-dos to load before the exact checks below.
        TestServer.await(() -> texts(todos).contains("1 表未抄"));
        // Three chips for the two meter types present here.
        assertEquals(3, chips.getChildCount());
        assertEquals("● 1 表未抄，请尽快安排|● 1 表已抄未拍照，请补拍|", texts(todos));
        // One reader line: the login's nickname and a count of 1 reading.
        assertEquals(login.user.getNickName() + "|1|", texts(readers));
        // One of the two meters read gives 50%.
        assertEquals("50%", ((TextView) progress.findViewById(R.id.progressCompletionText)).getText().toString());

        // the electricity chip narrows the progress to the unread electricity meter
        chips.getChildAt(2).performClick();
        // After the chip at index 2 is picked, no reader has a reading to show.
        TestServer.await(() -> texts(readers).equals("暂无已抄记录|"));
        assertEquals("● 1 表未抄，请尽快安排|", texts(todos));
    }

    /** List mode, three meter types: the water tab, left for the gas tab (the pager drops its page) and shown again, lists its meter again. */
    @Test
    public void listModeTabShownAgainAfterTheGasTabListsItsMeter() {
        // Three meter types give three tabs.
        TestLogin login = login();
        long householdId = household(login);
        meter(householdId, 1, null);
        meter(householdId, 2, null);
        meter(householdId, 3, null);
        config(login, "meterReadType", "0");
        JSONObject task = startedTask(login);
        java.util.Date cycle = EnterpriseCycleBillDaoManager.getInstance().getById(task.getLong("enterpriseCycleBillId")).getCycleDate();
        TestServer.await(() -> MeterCycleDateDaoManager.getInstance().queryMeterCycleDateList(login.enterpriseId, cycle).size() == 3);
        Activity screen = openReadList(task, MultipleMeterReadActivity.class);
        // Waits until the water tab's single row is drawn.
        tabList(screen, 1);
        // Moves to the tab at index 2 and lets the pager settle.
        showTab(screen, 2);
        // The water tab's list is gone once the pager has dropped its page.
        assertNull(ReadingJobsTest.tabbedList(screen, 1));
        tabList(screen, 3);
        // Back to the first tab; the rebuilt water list must show its meter and be visible.
        showTab(screen, 0);
        assertEquals(View.VISIBLE, tabList(screen, 1).getVisibility());
    }

    /** Taps the tab and lets the pager's scroll to its page end, as the device's next frames do. */
    private static void showTab(Activity screen, int index) {
        ((com.google.android.material.tabs.TabLayout) screen.findViewById(R.id.tabLayout4MultipleMeterReadActivity)).getTabAt(index).select();
        // Laid out so the pager has a width, which the scroll to the chosen page needs.
        androidx.viewpager.widget.ViewPager pager = screen.findViewById(R.id.viewPager4MultipleMeterReadActivity);
        layout(pager);
        // Runs a second of main-looper time for the tab's smooth scroll to start.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Two computeScroll calls step the pager's scroller the way the next drawn frames would,
        // finishing the move to the page.
        pager.computeScroll();
        pager.computeScroll();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /**
     * List mode with a water meter and a type-2 meter, each under its own minimum-charge model
     * from the task's settings. The billed usage, kind of usage and local amount of each are
     * checked.
     */
    @Test
    public void listModeAppliesEachMeterTypesMinimumChargeModel() {
        TestLogin login = login();
        long householdId = household(login);
        long water = meter(householdId, 1, null);
        long power = meter(householdId, 2, null);
        config(login, "meterReadType", "0");
        // water: model 3 (usage plus a negative minimum, not below 0); electricity: model 4 (no minimum at all)
        JSONObject task = startedTask(login, JSONObject.parseObject("{\"1\":{\"minAmountModel\":3,\"minAmount\":-2,\"minCost\":0},"
                + "\"2\":{\"minAmountModel\":4,\"minAmount\":5,\"minCost\":0}}"));
        // Waits for both meter types' cycle dates locally before opening the list.
        java.util.Date cycle = EnterpriseCycleBillDaoManager.getInstance().getById(task.getLong("enterpriseCycleBillId")).getCycleDate();
        TestServer.await(() -> MeterCycleDateDaoManager.getInstance().queryMeterCycleDateList(login.enterpriseId, cycle).size() == 2);
        Activity screen = openReadList(task, MultipleMeterReadActivity.class);
        // Water reads 103, a usage of 3 from the starting 100.
        saveRow(tabList(screen, 1), "103");
        // the sync that follows the first upload ends before the second save, so it can't bring back the server's blank row over it
        TestServer.await(() -> record(login, water).get("commitTime") != null);
        TestServer.awaitQuiet();
        ((com.google.android.material.tabs.TabLayout) screen.findViewById(R.id.tabLayout4MultipleMeterReadActivity)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The type-2 meter reads 101, a usage of 1.
        saveRow(tabList(screen, 2), "101");
        TestServer.await(() -> record(login, water).get("commitTime") != null && record(login, power).get("commitTime") != null);

        // Each row is meter id, realAmount, amount, amountType. Water: 3 + (-2) = 1 with type 1.
        // Type 2: usage 1 kept as billed with type 0.
        for (Object[] c : new Object[][]{{water, 3D, 1D, 1}, {power, 1D, 1D, 0}}) {
            JSONObject r = record(login, (Long) c[0]);
            assertEquals(c[1], r.getDoubleValue("realAmount"));
            assertEquals(c[2], r.getDoubleValue("amount"));
            assertEquals(c[3], r.getIntValue("amountType"));
            // The phone's local copy must carry the same billed amount as the server.
            assertEquals(c[2], MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(r.getLong("meterCycleRecordId")).getAmount());
        }
    }

    /** A meter on the water's default price, a monthly plan: the list's row shows the usage the stand-in bills, not the minimum. */
    @Test
    public void listModeShowsAMonthlyPlansUsageAsItIsBilled() {
        TestLogin login = login();
        long water = meter(household(login), 1, null);
        // The enterprise's default water price on the server, turned into price type 1 with unit
        // price 30.
        JSONObject price = store().first(Store.ENTERPRISE_METER_PRICE, p -> p.getLongValue("enterpriseId") == login.enterpriseId
                && p.getIntValue("meterType") == 1 && p.getIntValue("defaultStatus") == 1);
        store().save(Store.ENTERPRISE_METER_PRICE, price.fluentPut("priceType", 1).fluentPut("unitPrice", "30"));
        config(login, "meterReadType", "0");
        // Water minimum model 2 with a minimum of 5.
        JSONObject task = startedTask(login, JSONObject.parseObject("{\"1\":{\"minAmountModel\":2,\"minAmount\":5,\"minCost\":0}}"));
        RecyclerView list = tabList(openReadList(task, MultipleMeterReadActivity.class), 1);
        saveRow(list, "102");
        layout(list);
        // Read from the row straight after the save, before the commit, so it is what the phone
        // itself works out.
        String shown = ((TextView) list.findViewById(R.id.nowAmountTextView4Fast1)).getText().toString();
        TestServer.await(() -> record(login, water).get("commitTime") != null);
        // usage 2 is kept (not raised to the minimum 5), on the row as on the server
        assertEquals(2D, record(login, water).getDoubleValue("amount"), 0.001);
        // The row shows the same 2 followed by the water unit.
        assertEquals("2" + com.cyrevik.tapwater.manager.constant.MeterConstant.getMeterUnitDisplay(1), shown);
    }

    /** A loss ratio saved on the meter's edit form while the list-mode screen stays open: the row's save bills with it. */
    @Test
    public void listModeSaveTakesALossRatioEditedWhileTheListWasOpen() {
        TestLogin login = login();
        long water = meter(household(login), 1, null);
        config(login, "meterReadType", "0");
        RecyclerView list = tabList(openReadList(startedTask(login), MultipleMeterReadActivity.class), 1);
        // The task's record for this meter, used to watch its local loss ratio.
        long recordId = record(login, water).getLongValue("meterCycleRecordId");
        // the edit form's save (reached from the row's menu through the household and meter details)
        com.cyrevik.tapwater.manager.service.vo.MeterFormVo form = new com.cyrevik.tapwater.manager.service.vo.MeterFormVo();
        form.setMeterId(water);
        form.setLossRatio("2");
        // Saves the meter with loss ratio "2" through the app's data layer, as the edit form does.
        MyAppData.getInstance().updateMeter(form, login.enterpriseId);
        // Waits until the new ratio reaches the local reading record before any save.
        TestServer.await(() -> Double.valueOf(2D).equals(MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(recordId).getMeterLoss()));
        TestServer.awaitQuiet();
        // Pauses and resumes the list screen, as leaving the edit form and coming back does.
        ReadingJobsTest.readScreen.pause().resume();

        saveRow(list, "102");
        layout(list);
        // usage 2 (102 - 100) times the loss ratio 2, and the ratio stays stored
        assertEquals("4" + com.cyrevik.tapwater.manager.constant.MeterConstant.getMeterUnitDisplay(1),
                ((TextView) list.findViewById(R.id.nowAmountTextView4Fast1)).getText().toString());
        // The ratio is still 2 on the local record after the save.
        assertEquals(2D, MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(recordId).getMeterLoss(), 0.001);
    }

    /**
     * The reading tab's history lists the one task; its row opens the list-mode screen and its
     * share button goes through the share dialog.
     */
    @Test
    public void taskHistoryListOpensATaskAndSharesItsReport() {
        TestLogin login = login();
        meter(household(login), 1, null);
        JSONObject task = startedTask(login);
        View tab = readingTab(login);
        // Waits until the reading tab shows this task before opening its history.
        TestServer.await(() -> task.getLong("enterpriseCycleBillId").equals(tab.findViewById(R.id.shareCurrentMeterCycleReadingButton).getTag()));
        tab.findViewById(R.id.moreMeterCycleBillHistoryLayout).performClick();
        // Follows the intent started by the history link.
        Activity history = TestServer.follow(TestServer.nextStarted());
        RecyclerView list = history.findViewById(R.id.enterpriseCycleDateRecyclerView);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        layout(list);
        // The task's display name as the history row shows it.
        assertEquals("2026年2月抄表", ((TextView) list.findViewById(R.id.enterpriseCycleBillTextView)).getText().toString());

        list.findViewById(R.id.enterpriseCycleDateMainListItemLayout).performClick();
        // The row click starts the list-mode reading screen.
        assertEquals(MultipleMeterReadActivity.class.getName(), TestServer.nextStarted().getComponent().getClassName());
        list.findViewById(R.id.icShare4EnterpriseCycleBillButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms the share dialog; the test then waits for the toast this share shows in the
        // test environment.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton4ShareTaskReportDialog).performClick();
        TestServer.await(() -> "没有找到微信APP".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * A reading saved with a cached offline photo is uploaded once the network callbacks report
     * the network back.
     */
    @Test
    public void cachedOfflinePhotoIsUploadedInTheBackgroundWhenTheNetworkIsBack() throws Exception {
        TestLogin login = login();
        long meterId = meter(household(login), 1, null);
        startedTask(login);
        // Saves reading 107 with a six-byte photo while offline and returns the capabilities to
        // report later.
        android.net.NetworkCapabilities caps = offlinePhotoReading(login, record(login, meterId).getLongValue("meterCycleRecordId"),
                new byte[]{(byte) 0xFF, (byte) 0xD8, 9, 8, (byte) 0xFF, (byte) 0xD9}, "107");
        android.net.ConnectivityManager cm = MyApplication.getInstance().getSystemService(android.net.ConnectivityManager.class);

        // the system reports the network validated: MyApplication's callback uploads the photo, then the diff sync commits it
        for (android.net.ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) {
            cb.onCapabilitiesChanged(cm.getActiveNetwork(), caps);
        }
        // String.valueOf turns a missing extraConfig into "null", which has no such text, so the
        // wait cannot throw while the value is absent.
        TestServer.await(() -> !String.valueOf(record(login, meterId).getString("extraConfig")).contains("\"-1\""));
        // The first photo file id in the record's commitInfo.
        Object fileId = JSONObject.parseObject(record(login, meterId).getString("extraConfig")).getJSONObject("commitInfo")
                .getJSONArray("photoFileIds").get(0);
        // The server's file record has the six bytes written.
        assertEquals(6L, store().get(Store.FILE_RECORD, fileId).getLongValue("fileSize"));
    }

    /** In the 未抄 scope, readings saved on the first page (their rows stay) do not push the next page past unread meters. */
    @Test
    public void unreadScopeListsTheNextPageAfterReadingsOnTheFirst() {
        // Dialog mode with 32 meters, each in its own household.
        TestLogin login = login();
        config(login, "meterReadType", "1");
        for (int i = 0; i < 32; i++) {
            meter(com.cyrevik.tapwater.manager.ui.meter.MeterTestData.household(login, "户" + i), 1, null);
        }
        Activity read = openReadList(startedTask(login), MeterCycleReadMainActivity.class);
        RecyclerView list = read.findViewById(R.id.userDataRecyclerView);
        // The first page of 30 in the default scope.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 30);
        read.findViewById(R.id.showMeterReadConfigButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog settings = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((android.widget.RadioGroup) settings.findViewById(R.id.viewScopeRadioGroup)).check(R.id.scopeNoDataRadioButton);
        settings.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.await(() -> list.getAdapter().getItemCount() == 30);

        layout(list);
        // Opens row 0's reading dialog.
        list.findViewById(R.id.cycleReadLinearLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Saves 105, moves to the next meter, saves 106 and moves on: two meters read on the first
        // page, both rows kept.
        for (String value : new String[]{"105", "106"}) {
            ((EditText) dialog.findViewById(R.id.nowDataEditText)).setText(value);
            dialog.findViewById(R.id.saveMeterDataButton).performClick();
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
            dialog.findViewById(R.id.nextConsumerButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        dialog.dismiss();
        View root = read.getWindow().getDecorView();
        // Lays the whole window out so the scroll view and its child have measured heights.
        layout(root);
        androidx.core.widget.NestedScrollView scroll = read.findViewById(R.id.userDataNestedScrollView);
        // Scrolls to the bottom: the child's height minus the viewport's height, which is what
        // triggers the next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        shadowOf(Looper.getMainLooper()).idle();
        // The next page adds the 2 remaining unread meters for 32 rows, with nothing skipped by
        // the two read rows.
        TestServer.await(() -> list.getAdapter().getItemCount() == 32);
    }

    /** List mode: a row saved after its first holder was reused for another row (a scroll) saves what was typed into it. */
    @Test
    public void listRowSavedAfterItsHolderWasReusedSavesItsOwnInput() {
        TestLogin login = login();
        long householdId = household(login);
        for (int i = 0; i < 3; i++) {
            meter(householdId, 1, null);
        }
        config(login, "meterReadType", "0");
        JSONObject task = startedTask(login);
        // the three readings were saved before (150, 151, 152) and are corrected now
        committedReadings(login);
        Activity screen = openReadList(task, MultipleMeterReadActivity.class);
        // The list-mode list with all three rows drawn.
        RecyclerView list = shownList(screen, 3);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // Row 0's record id, read from its save button's tag.
        Long a = (Long) first.itemView.findViewById(R.id.saveMaterValueButton1).getTag();
        // Focuses row 0's reading box, as a tap does, before its holder is reused.
        first.itemView.findViewById(R.id.inputMeterValueEditText).requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        // the first row's holder is bound to the third row, and the first row to a new holder, as a scroll does
        adapter.onBindViewHolder(first, 2);
        // A fresh holder of row 0's view type, bound to row 0 as a scroll back would do.
        RecyclerView.ViewHolder again = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(again, 0);
        ((ViewGroup) screen.getWindow().getDecorView()).addView(again.itemView);
        // 保存 alone keeps the row's own reading; then a typed one is saved
        Double before = MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(a).getMeterValue();
        // Saving with nothing typed must keep the stored reading and not take the reused holder's
        // input.
        again.itemView.findViewById(R.id.saveMaterValueButton1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.awaitQuiet();
        assertEquals(before, MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(a).getMeterValue());
        EditText input = again.itemView.findViewById(R.id.inputMeterValueEditText);
        // Focus, then type 123 into the new holder, and save.
        input.requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        input.setText("123");
        again.itemView.findViewById(R.id.saveMaterValueButton1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The typed 123 lands on row 0's own record.
        assertEquals(Double.valueOf(123D), MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(a).getMeterValue());
    }

    /** A reading deleted on another screen after a row's operate menu was closed is not taken for the menu's own delete. */
    @Test
    public void deleteElsewhereIsNotTakenForTheOperateMenusOwn() {
        TestLogin login = login();
        long householdId = household(login);
        meter(householdId, 1, null);
        // The second water meter, whose record is passed as the last listed record below.
        long last = meter(householdId, 1, null);
        // A type-2 meter, whose reading is deleted from outside the list.
        long power = meter(householdId, 2, null);
        config(login, "meterReadType", "0");
        JSONObject task = startedTask(login);
        Date cycle = EnterpriseCycleBillDaoManager.getInstance().getById(task.getLong("enterpriseCycleBillId")).getCycleDate();
        // Two local cycle dates for two meter types before the list opens.
        TestServer.await(() -> MeterCycleDateDaoManager.getInstance().queryMeterCycleDateList(login.enterpriseId, cycle).size() == 2);
        Activity screen = openReadList(task, MultipleMeterReadActivity.class);
        RecyclerView[] water = new RecyclerView[1];
        // Waits until the water tab lists its two meters.
        TestServer.await(() -> {
            water[0] = ReadingJobsTest.tabbedList(screen, 1);
            return water[0] != null && water[0].getAdapter() != null && water[0].getAdapter().getItemCount() == 2;
        });
        layout(water[0]);
        // Opens the first water row's operate menu, then closes it with its close button.
        water[0].findViewById(R.id.toReadRecordHistory4FastReadImageButton1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.meterCycleReadReocrdOperateCloseImageButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the household bill screen deletes the electricity reading (its confirmDelMeterCycleRecord call)
        long powerRecord = record(login, power).getLongValue("meterCycleRecordId");
        // Deletes the type-2 record, as the household bill screen does, and waits for the local
        // delete mark.
        MyAppData.getInstance().delMeterCycleData(login.enterpriseId, powerRecord);
        TestServer.await(() -> Integer.valueOf(1).equals(MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(powerRecord).getDelStatus()));
        TestServer.awaitQuiet();
        // the water tab asks for the rows after its last one: none, so it still lists its two
        ((com.cyrevik.tapwater.manager.ui.read.adapter.MultipleMeterCycleReadFragmentAdapter) water[0].getAdapter())
                .requestLoadMoreForNext(record(login, last).getLongValue("meterCycleRecordId"));
        TestServer.awaitQuiet();
        // Runs 1.5 s of main-looper time so delayed follow-up posts of the load and the delete
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        // The water list still has both rows.
        assertEquals(2, water[0].getAdapter().getItemCount());
        // No 操作成功 toast, which the menu's own delete would have shown.
        assertFalse("操作成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs the app's photo retry and diff sync; returns the upload round's failures. */
    /** A small photo file, as the camera screen leaves one. */
    private static java.io.File photoFile(Activity screen) throws java.io.IOException {
        // A fixed file name, so each call overwrites the same cache file.
        java.io.File jpg = new java.io.File(screen.getCacheDir(), "list-meter.jpg");
        // Writes a 40×30 bitmap as a quality-90 JPEG, so the dialog gets a file it can decode.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(jpg)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return jpg;
    }

    /** The photo dialog of the list's first row (list mode), after its camera returned a photo. */
    private static Dialog listPhotoDialog(Activity screen) throws java.io.IOException {
        // Taps the photo icon of the water tab's only row; the camera start is recorded instead of
        // run.
        tabList(screen, 1).findViewById(R.id.photoStatusIconFast).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        // Returns the camera result with a real photo path, which opens the list's photo dialog.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("photoPath", photoFile(screen).getPath()));
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static int photoRetryFailures(TestLogin login) {
        // An AtomicReference, because onFinish may run on another thread; it stays null until the
        // round ends.
        java.util.concurrent.atomic.AtomicReference<Integer> failed = new java.util.concurrent.atomic.AtomicReference<>();
        // Starts the app's offline-photo round followed by a sync, with a listener that keeps only
        // the final failure count.
        MyApplication.getInstance().triggerOfflinePhotoThenSync(login.enterpriseId, "test",
                new com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoRetryTask.ProgressListener() {
            @Override public void onStart(int total) { }
            @Override public void onItem(Long id, int success, int fail) { }
            @Override public void onFinish(int success, int fail) { failed.set(fail); }
        });
        // Waits for onFinish, then for the sync's server traffic.
        TestServer.await(() -> failed.get() != null);
        TestServer.awaitQuiet();
        // Unboxes the failure count of that round.
        return failed.get();
    }

    /** The reading tab's 刷新 uploads a cached offline photo and commits it to its reading. */
    @Test
    public void refreshCommitsTheOfflinePhotoItUploads() throws Exception {
        // The reading tab's refresh uploads a cached offline photo and commits it.
        TestLogin login = login();
        long meterId = meter(household(login), 1, null);
        startedTask(login);
        View tab = readingTab(login);
        TestServer.awaitQuiet();
        // MyApplication's foreground recovery (2 s after the first screen started) runs now, with nothing to do
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        TestServer.awaitQuiet();
        // Saves an offline photo reading of 107 with a seven-byte photo.
        offlinePhotoReading(login, record(login, meterId).getLongValue("meterCycleRecordId"),
                new byte[]{(byte) 0xFF, (byte) 0xD8, 5, 6, 7, (byte) 0xFF, (byte) 0xD9}, "107");
        TestServer.awaitQuiet();
        // performIdentifierAction returns true only when the menu item was handled.
        assertTrue(((androidx.appcompat.widget.Toolbar) tab.findViewById(R.id.meterReadingToolbar)).getMenu()
                .performIdentifierAction(R.id.action_refresh, 0));
        // First the offline cache empties, then the server record's extraConfig loses the quoted
        // "-1".
        TestServer.await(() -> !com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoOfflineHelper.hasCachesNeedUpload(login.enterpriseId));
        TestServer.await(() -> !String.valueOf(record(login, meterId).getString("extraConfig")).contains("\"-1\""));
    }

    /** Records the trigger types of the finished enterprise syncs. */
    public static class SyncFinishes {
        /**
         * A copy-on-write list, because events can be added on a sync thread while the test's wait
         * reads it.
         */
        final java.util.List<Integer> types = new java.util.concurrent.CopyOnWriteArrayList<>();

        /**
         * Subscribes in EventBus's default thread mode, so it runs on the thread that posts each
         * finish event.
         */
        @org.greenrobot.eventbus.Subscribe
        public void on(com.cyrevik.tapwater.manager.service.business.event.EnterpriseDataSyncFinishEvent e) {
            // Keeps each finished sync's trigger type for the test to look for.
            types.add(e.getTriggerType());
        }
    }

    /** 刷新 while an upload round runs (e.g. the app's recovery round) still runs the full sync. */
    @Test
    public void refreshDuringAnUploadRoundStillRunsTheFullSync() throws Exception {
        TestLogin login = login();
        meter(household(login), 1, null);
        startedTask(login);
        View tab = readingTab(login);
        TestServer.awaitQuiet();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        TestServer.awaitQuiet();
        // RUNNING is a private static map in MeterReadPhotoRetryTask, keyed by enterprise id.
        Field running = com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoRetryTask.class.getDeclaredField("RUNNING");
        running.setAccessible(true);
        @SuppressWarnings("unchecked")
        java.util.Map<Long, Object> rounds = (java.util.Map<Long, Object>) running.get(null);
        // An entry for this enterprise makes an upload round look in progress while refresh is
        // pressed.
        rounds.put(login.enterpriseId, new Object());
        SyncFinishes finishes = new SyncFinishes();
        org.greenrobot.eventbus.EventBus.getDefault().register(finishes);
        try {
            assertTrue(((androidx.appcompat.widget.Toolbar) tab.findViewById(R.id.meterReadingToolbar)).getMenu()
                    .performIdentifierAction(R.id.action_refresh, 0));
            // Waits for a finished sync with trigger type 10, the type this test expects from the
            // refresh's full sync.
            TestServer.await(() -> finishes.types.contains(10));
        } finally {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(finishes);
            // The marker is removed in finally, so later tests do not see a round running.
            rounds.remove(login.enterpriseId);
        }
    }

    /** Another reader's newer photo on the record supersedes this phone's older offline one: it leaves the pending list. */
    @Test
    public void offlinePhotoSupersededByANewerPhotoLeavesThePendingList() throws Exception {
        TestLogin login = login();
        meter(household(login), 1, null);
        startedTask(login);
        // The task's only record.
        long recordId = records(login).get(0).getLongValue("meterCycleRecordId");
        offlinePhotoReading(login, recordId, new byte[]{(byte) 0xFF, (byte) 0xD8, 1, (byte) 0xFF, (byte) 0xD9}, "106");
        // the other device commits the reading with its uploaded photo, an hour after this phone's
        String fileId = TestLogin.call("GET", "/mobile/file-record/meterReadPhoto/upload-url?fileName=o.jpg", null, token())
                .getJSONObject("data").getString("fileId");
        // One hour after the phone's UTC time, formatted as the commit time string.
        String later = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(DateUtils.getNowUtcTime().getTime() + 3600_000L));
        JSONObject commitInfo = new JSONObject().fluentPut("photoFileIds", new JSONArray(Collections.singletonList(fileId)))
                .fluentPut("commitTime", later).fluentPut("meterValue", "107");
        // The other device's commit: reading 107 with that photo in commitInfo.
        JSONObject rec = new JSONObject().fluentPut("meterCycleRecordId", recordId).fluentPut("meterValue", 107)
                .fluentPut("extraConfig", new JSONObject().fluentPut("commitInfo", commitInfo).toJSONString());
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/commit", new JSONArray(Collections.singletonList(rec)), token());
        // A full sync brings the newer photo down, and the wait holds until it is the local
        // record's first photo.
        MyAppData.getInstance().syncEnterpriseAllData(login.enterpriseId, null);
        TestServer.await(() -> fileId.equals(com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoHelper.getFirstPhotoFileId(
                MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(recordId))));
        TestServer.awaitQuiet();

        // The first retry round meets the superseded cache; its failure count is not checked.
        photoRetryFailures(login);
        // the round's sync ends on the main thread, which cleans the superseded cache
        TestServer.await(() -> com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoOfflineHelper.listCachesNeedUpload(login.enterpriseId).isEmpty());
        // A second round then has nothing left to fail on.
        assertEquals(0, photoRetryFailures(login));
    }

    /** One meter's reading in a started task, saved with an offline photo (value 106); returns its record. */
    private static long oneOfflinePhotoReading(TestLogin login) throws java.io.IOException {
        meter(household(login), 1, null);
        startedTask(login);
        long recordId = records(login).get(0).getLongValue("meterCycleRecordId");
        // Saves reading 106 with a six-byte offline photo, then waits for traffic to settle.
        offlinePhotoReading(login, recordId, new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, (byte) 0xFF, (byte) 0xD9}, "106");
        TestServer.awaitQuiet();
        return recordId;
    }

    /** Every record of the task saved and committed with readings 150, 151, ... */
    private static void committedReadings(TestLogin login) {
        int k = 0;
        // Readings follow the order of the server's records: the first gets 150, the next 151, and
        // so on.
        for (JSONObject r : records(login)) {
            MeterCycleReadRecord local = MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(r.getLong("meterCycleRecordId"));
            local.setMeterValue(150D + k++);
            // Sync status 1 with the user-save update marks the reading saved on the phone, ready
            // for the diff sync to upload.
            local.setSyncStatus(1);
            MeterCycleReadRecordDaoManager.getInstance().updateCycleReadRecordByUserSave(local);
        }
        MyAppData.getInstance().syncEnterpriseDiffData(login.enterpriseId);
        // Waits until every server record has a commit time, then for traffic to settle.
        TestServer.await(() -> records(login).stream().allMatch(r -> r.get("commitTime") != null));
        TestServer.awaitQuiet();
    }

    /** A 清空 that reaches no server leaves the reading and keeps its offline photo for the upload. */
    @Test
    public void failedClearKeepsTheOfflinePhoto() throws Exception {
        TestLogin login = login();
        long recordId = oneOfflinePhotoReading(login);
        // The clear runs with no server reachable, so it cannot take effect.
        TestServer.withoutServer(() -> {
            MyAppData.getInstance().resetMeterCycleData(login.enterpriseId, recordId);
            TestServer.awaitQuiet();
        });
        // The reading is still on the phone after the failed clear.
        assertNotNull(MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(recordId).getMeterValue());
        // The offline photo is still the one cache waiting for upload.
        assertEquals(1, com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoOfflineHelper.listCachesNeedUpload(login.enterpriseId).size());
    }

    /** A reading cleared before its offline photo got up stays cleared after the next photo retry. */
    @Test
    public void clearedReadingStaysClearedAfterThePhotoRetry() throws Exception {
        TestLogin login = login();
        long recordId = oneOfflinePhotoReading(login);
        // Clears the reading with the server up and waits until the local commit time is gone.
        MyAppData.getInstance().resetMeterCycleData(login.enterpriseId, recordId);
        TestServer.await(() -> MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(recordId).getCommitTime() == null);
        TestServer.awaitQuiet();

        // Runs the photo retry round after the clear.
        photoRetryFailures(login);
        // The server record still has no commit time, so the retry did not bring the cleared
        // reading back.
        assertNull(store().get(Store.METER_CYCLE_READ_RECORD, recordId).getString("commitTime"));
    }

    /** A reading saved with no server and cleared before it was sent: the meter read again is sent with its new time. */
    @Test
    public void readingClearedBeforeItsOfflineSaveWasSentIsReadAgainWithItsOwnTime() throws Exception {
        TestLogin login = login();
        long meterId = meter(household(login), 1, null);
        Activity[] screen = new Activity[1];
        // Opens the reading dialog of a dialog-mode task; the screen holding the list comes back
        // through the one-slot array.
        Dialog dialog = openReadingDialog(dialogTask(login), screen);
        // Saves 110 with no server, so the reading waits on the phone unsent.
        TestServer.withoutServer(() -> {
            ((EditText) dialog.findViewById(R.id.nowDataEditText)).setText("110");
            dialog.findViewById(R.id.saveMeterDataButton).performClick();
            TestServer.awaitQuiet();
        });
        // Opens the operate dialog from the reading dialog, picks 清空 and confirms.
        dialog.findViewById(R.id.meterHistoryRecord4InputDialogButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.meterCycleReadReocrdCleanDataView).performClick();
        pressPositive();
        TestServer.await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        TestServer.awaitQuiet();
        // A real pause of over a second, so the time taken next is at least one second later than
        // the clear.
        Thread.sleep(1100);
        // The UTC time just before the meter is read again.
        String readAgain = DateUtils.getNowUtcTimeStr();

        // Reads the same meter again from the list with 115.
        RecyclerView list = screen[0].findViewById(R.id.userDataRecyclerView);
        layout(list);
        list.findViewById(R.id.cycleReadLinearLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog again = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) again.findViewById(R.id.nowDataEditText)).setText("115");
        again.findViewById(R.id.saveMeterDataButton).performClick();
        TestServer.await(() -> record(login, meterId).get("commitTime") != null);
        // Compared as strings, which orders times correctly only while both share one fixed-width
        // layout; the sent record time must not be earlier than the second read.
        assertTrue(record(login, meterId).getString("recordTime").compareTo(readAgain) >= 0);
    }

    /**
     * With sign-in required, a save is refused until the meter's own code is scanned; a wrong code
     * fails, and the save then stores the reading with the sign-in details.
     */
    @Test
    public void readingNeedsASignInByTheMetersCodeWhereTheEnterpriseRequiresIt() {
        TestLogin login = login();
        // nanoTime makes the code unique, so no other meter can share it.
        String code = "QR-" + System.nanoTime();
        long meterId = meter(household(login), 1, code);
        JSONObject task = signInRequiredTask(login, meterId, code);

        Activity screen = openReadList(task, MultipleMeterReadActivity.class);
        RecyclerView list = tabList(screen, 1);
        View icon = list.findViewById(R.id.signInStatusIconFast);
        // The sign-in icon shows on the row.
        assertEquals(View.VISIBLE, icon.getVisibility());
        saveRow(list, "104");
        // The save is stopped with a dialog asking for the scan first.
        assertEquals("尚未完成扫码签到，请先签到", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        pressPositive();

        // a code that is not the meter's is refused; the meter's own code signs in
        for (String scanned : new String[]{"QR-OTHER", code}) {
            icon.performClick();
            ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(DeviceBarcodeScanActivity.class.getName(), scan.intent.getComponent().getClassName());
            // The scanner's result is a JSON array of strings in the barcodeScanResult extra.
            shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK,
                    new Intent().putExtra("barcodeScanResult", JSONArray.toJSONString(Collections.singletonList(scanned))));
            shadowOf(Looper.getMainLooper()).idle();
            // Only the mismatched code shows the failure toast.
            if (!code.equals(scanned)) {
                assertEquals("抄表码不匹配，签到失败", ShadowToast.getTextOfLatestToast());
            }
        }
        saveRow(list, "104");
        TestServer.await(() -> record(login, meterId).get("commitTime") != null);
        JSONObject saved = record(login, meterId);
        assertEquals(104D, saved.getDoubleValue("meterValue"), 0.001);
        // The sign-in is stored in the record's extraConfig under signInInfo, with who signed in
        // and when.
        JSONObject signIn = JSONObject.parseObject(saved.getString("extraConfig")).getJSONObject("signInInfo");
        assertEquals(login.user.getNickName(), signIn.getString("signInBy"));
        assertNotNull(signIn.getString("signInTime"));
    }

    /** A turned phone recreates the list (list mode) while its camera is open: the photo still opens the dialog and saves on its meter. */
    @Test
    public void listPhotoTakenWhileTheScreenWasRecreatedIsSavedOnItsMeter() throws Exception {
        TestLogin login = login();
        long meterId = meter(household(login), 1, null);
        config(login, "meterReadType", "0");
        Activity screen = openReadList(startedTask(login), MultipleMeterReadActivity.class);
        tabList(screen, 1).findViewById(R.id.photoStatusIconFast).performClick();
        // The camera intent and its request code, recorded before the screen is recreated.
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MeterReadCameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        java.io.File jpg = photoFile(screen);
        // Recreates the screen while the camera is open, so the result reaches a new activity.
        ReadingJobsTest.readScreen.recreate();
        // Delivers the result with the original request code to the recreated activity.
        shadowOf(ReadingJobsTest.readScreen.get()).callOnActivityResult(camera.requestCode, Activity.RESULT_OK,
                new Intent().putExtra("photoPath", jpg.getPath()));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog photo = ShadowDialog.getLatestDialog();
        // The recreated screen still opens the photo dialog.
        assertNotNull(photo);
        // the recreated list draws its row behind the dialog
        tabList(ReadingJobsTest.readScreen.get(), 1);
        ((EditText) photo.findViewById(R.id.meterValueInput)).setText("105");
        photo.findViewById(R.id.saveBtn).performClick();
        // Waits until the commit carries both the reading and a photo id.
        TestServer.await(() -> record(login, meterId).get("commitTime") != null
                && record(login, meterId).getString("extraConfig").contains("photoFileIds"));
        assertEquals(105D, record(login, meterId).getDoubleValue("meterValue"), 0.001);
    }

    /** List mode with sign-in required; the task is started once the meter's code has reached the app. */
    private JSONObject signInRequiredTask(TestLogin login, long meterId, String code) {
        config(login, "meterReadType", "0");
        // Turns sign-in on and makes it required before saving.
        config(login, "meterReadSignInEnabled", "1");
        config(login, "meterReadRequireSignIn", "1");
        JSONObject task = startedTask(login);
        // Waits until the local meter has its code, so the scan can be matched against it.
        TestServer.await(() -> {
            Meter m = MeterDaoManager.getInstance().queryMeterById(meterId);
            return m != null && code.equals(m.getBindQrcode());
        });
        return task;
    }

    /** A turned phone recreates the list (list mode) while its sign-in scanner is open: the scanned code still signs its meter in. */
    @Test
    public void listSignInScannedWhileTheScreenWasRecreatedIsKept() {
        TestLogin login = login();
        String code = "QR-" + System.nanoTime();
        long meterId = meter(household(login), 1, code);
        JSONObject task = signInRequiredTask(login, meterId, code);
        Activity screen = openReadList(task, MultipleMeterReadActivity.class);
        // Taps the sign-in icon; the scanner start is recorded with its request code.
        tabList(screen, 1).findViewById(R.id.signInStatusIconFast).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        // Recreates the screen while the scanner is open.
        ReadingJobsTest.readScreen.recreate();
        shadowOf(ReadingJobsTest.readScreen.get()).callOnActivityResult(scan.requestCode, Activity.RESULT_OK,
                new Intent().putExtra("barcodeScanResult", JSONArray.toJSONString(Collections.singletonList(code))));
        shadowOf(Looper.getMainLooper()).idle();
        // Saves on the recreated screen; it only succeeds if the scanned sign-in was kept.
        saveRow(tabList(ReadingJobsTest.readScreen.get(), 1), "104");
        TestServer.await(() -> record(login, meterId).get("commitTime") != null);
        assertNotNull(JSONObject.parseObject(record(login, meterId).getString("extraConfig")).getJSONObject("signInInfo"));
    }

    /** A reading of three decimals typed in the photo dialog (list mode) is saved as typed, not rounded to two. */
    @Test
    public void listPhotoDialogSavesAThreeDecimalReadingAsTyped() throws Exception {
        TestLogin login = login();
        long meterId = meter(household(login), 1, null);
        config(login, "meterReadType", "0");
        Activity screen = openReadList(startedTask(login), MultipleMeterReadActivity.class);
        Dialog photo = listPhotoDialog(screen);
        ((EditText) photo.findViewById(R.id.meterValueInput)).setText("105.125");
        photo.findViewById(R.id.saveBtn).performClick();
        TestServer.await(() -> record(login, meterId).get("commitTime") != null);
        // A delta of 0.0001 tells 105.125 from a value rounded to 105.13.
        assertEquals(105.125, record(login, meterId).getDoubleValue("meterValue"), 0.0001);
    }

    /** A three-decimal reading saved in its row (list mode), then photographed: the photo dialog's 保存 keeps the reading. */
    @Test
    public void listPhotoOfASavedThreeDecimalReadingKeepsIt() throws Exception {
        TestLogin login = login();
        long meterId = meter(household(login), 1, null);
        config(login, "meterReadType", "0");
        Activity screen = openReadList(startedTask(login), MultipleMeterReadActivity.class);
        saveRow(tabList(screen, 1), "105.125");
        TestServer.await(() -> record(login, meterId).get("commitTime") != null);
        listPhotoDialog(screen).findViewById(R.id.saveBtn).performClick();
        // Waits until the photo reaches the record.
        TestServer.await(() -> String.valueOf(record(login, meterId).getString("extraConfig")).contains("photoFileIds"));
        // The reading is still 105.125 after the photo dialog's save.
        assertEquals(105.125, record(login, meterId).getDoubleValue("meterValue"), 0.0001);
    }

    /** A prepaid meter's three-decimal reading and remainder saved in its row (list mode) and saved again from the reopened list stay as read. */
    @Test
    public void listRowSavedAgainKeepsThreeDecimals() {
        TestLogin login = login();
        long meterId = meter(household(login), 1, null);
        // Charge type 1 on the server meter is what these tests use for a prepaid meter.
        store().save(Store.METER, store().get(Store.METER, meterId).fluentPut("chargeType", 1));
        config(login, "meterReadType", "0");
        JSONObject task = startedTask(login);
        RecyclerView list = tabList(openReadList(task, MultipleMeterReadActivity.class), 1);
        // Focuses the remainder box first, as a tap does, before typing 50.125.
        list.findViewById(R.id.inputMeterPrepareAmountValueEditText).requestFocus();
        ((EditText) list.findViewById(R.id.inputMeterPrepareAmountValueEditText)).setText("50.125");
        saveRow(list, "105.125");
        TestServer.await(() -> record(login, meterId).get("commitTime") != null);
        // Closes the screen and opens it again, so the row is rebuilt from stored values.
        endReadScreen();
        list = tabList(openReadList(task, MultipleMeterReadActivity.class), 1);
        // the stand-in's copy is marked, so the second upload shows when it overwrites it
        store().save(Store.METER_CYCLE_READ_RECORD, record(login, meterId).fluentPut("meterValue", 1D).fluentPut("prepareAmount", 1D));
        // Saves with nothing typed; the row must resend its stored values.
        list.findViewById(R.id.saveMaterValueButton1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Waits until the server value differs from 1, meaning the second upload arrived.
        TestServer.await(() -> record(login, meterId).getDoubleValue("meterValue") != 1D);
        assertEquals(105.125, record(login, meterId).getDoubleValue("meterValue"), 0.0001);
        assertEquals(50.125, record(login, meterId).getDoubleValue("prepareAmount"), 0.0001);
    }

    /** A sign-in older than the enterprise's 10-minute expiry shows as expired in the list's sign-in details, as its save check says. */
    @Test
    public void listSignInDetailsFollowTheConfiguredExpiry() throws Exception {
        TestLogin login = login();
        String code = "QR-" + System.nanoTime();
        long meterId = meter(household(login), 1, code);
        config(login, "meterReadType", "0");
        config(login, "meterReadSignInEnabled", "1");
        // Sign-in mode "every" with a 10-minute expiry.
        config(login, "meterReadSignInMode", "every");
        config(login, "meterReadSignInExpireMinutes", "10");
        JSONObject task = startedTask(login);
        long recordId = record(login, meterId).getLong("meterCycleRecordId");
        MeterCycleReadRecord local = MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(recordId);
        // The formatter is in the default zone here; the UTC zone is only set later, for computing
        // the expiry.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Signed in 20 minutes ago, twice the 10-minute expiry, so the sign-in has expired.
        String signedAt = utc.format(new Date(DateUtils.getNowUtcTime().getTime() - 20 * 60_000L));
        // Writes the sign-in into the local record's extraConfig as a save would store it.
        local.setExtraConfig(new JSONObject().fluentPut("signInInfo", new JSONObject().fluentPut("signInTime", signedAt)
                .fluentPut("signInBy", login.user.getNickName()).fluentPut("signInQrcode", code)).toJSONString());
        MeterCycleReadRecordDaoManager.getInstance().updateCycleReadRecordByUserSave(local);

        RecyclerView list = tabList(openReadList(task, MultipleMeterReadActivity.class), 1);
        // The row's sign-in icon opens the sign-in details dialog.
        list.findViewById(R.id.signInStatusIconFast).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String shown = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.messageText)).getText().toString();
        utc.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        // Expected expiry: sign-in time plus 10 minutes, converted from UTC to the phone's local
        // time.
        String expires = com.cyrevik.tapwater.manager.util.DateUtilsV2.convertUtcToLocal(utc.format(new Date(
                utc.parse(signedAt).getTime() + 10 * 60_000L)), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
        assertTrue(shown, shown.contains("过期时间：" + expires));
        // The details also carry the expired note.
        assertTrue(shown, shown.contains("（当前签到已过期）"));
    }

    /** The reading history, opened from the row's menu, shows the sign-in's expiry from the enterprise's 10-minute setting. */
    @Test
    public void historySignInDetailsFollowTheConfiguredExpiry() throws Exception {
        TestLogin login = login();
        String code = "QR-" + System.nanoTime();
        long meterId = meter(household(login), 1, code);
        config(login, "meterReadType", "0");
        config(login, "meterReadSignInEnabled", "1");
        config(login, "meterReadSignInExpireMinutes", "10");
        JSONObject task = startedTask(login);
        MeterCycleReadRecord local = MeterCycleReadRecordDaoManager.getInstance()
                .queryCycleReadRecord(record(login, meterId).getLong("meterCycleRecordId"));
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // UTC is set before formatting, so the sign-in time is written as UTC.
        utc.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        // Five minutes ago, within the 10-minute expiry.
        String signedAt = utc.format(new Date(System.currentTimeMillis() - 5 * 60_000L));
        local.setExtraConfig(new JSONObject().fluentPut("signInInfo", new JSONObject().fluentPut("signInTime", signedAt)
                .fluentPut("signInBy", login.user.getNickName()).fluentPut("signInQrcode", code)).toJSONString());
        MeterCycleReadRecordDaoManager.getInstance().updateCycleReadRecordByUserSave(local);

        RecyclerView list = tabList(openReadList(task, MultipleMeterReadActivity.class), 1);
        list.findViewById(R.id.toReadRecordHistory4FastReadImageButton1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The history entry of the row's operate menu starts the reading history screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.meterCycleReadReocrdHistoryView).performClick();
        Activity history = TestServer.follow(TestServer.nextStarted());
        RecyclerView rows = history.findViewById(R.id.mrci_meterCycleReadItemRecyclerView);
        TestServer.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        layout(rows);
        // The history row's sign-in indicator opens the same details dialog.
        rows.findViewById(R.id.mcri_signInIndicator).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String shown = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.messageText)).getText().toString();
        // Expected expiry: the sign-in time plus 10 minutes, in local time.
        String expires = com.cyrevik.tapwater.manager.util.DateUtilsV2.convertUtcToLocal(utc.format(new Date(
                utc.parse(signedAt).getTime() + 10 * 60_000L)), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
        assertTrue(shown, shown.contains("过期时间：" + expires));
        // Closes the history screen so it does not outlive the test.
        history.finish();
    }

    /** The water tab's scan search finds an electricity meter: the screen moves to its tab and signs it in there. */
    @Test
    public void scanSearchSignsInAMeterOfAnotherTab() {
        TestLogin login = login();
        long householdId = household(login);
        meter(householdId, 1, null);
        String code = "QR-" + System.nanoTime();
        long power = meter(householdId, 2, code);
        config(login, "meterReadType", "0");
        config(login, "meterReadSignInEnabled", "1");
        config(login, "meterReadRequireSignIn", "1");
        JSONObject task = startedTask(login);
        TestServer.await(() -> {
            Meter m = MeterDaoManager.getInstance().queryMeterById(power);
            return m != null && code.equals(m.getBindQrcode());
        });
        // Grants the camera permission, so the search screen can start its scanner.
        shadowOf(MyApplication.getInstance()).grantPermissions(android.Manifest.permission.CAMERA);

        Activity screen = openReadList(task, MultipleMeterReadActivity.class);
        // The search button sits in the water tab's fragment view.
        FragmentManager.findFragment(tabList(screen, 1)).requireView().findViewById(R.id.meterSearchButton4MultipleMeterReadFragment).performClick();
        Intent search = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Starts the search screen from its intent; its scanner start is recorded.
        Activity s = TestServer.follow(search);
        Intent scan = shadowOf(s).getNextStartedActivityForResult().intent;
        // Returns the type-2 meter's code from the scanner.
        shadowOf(s).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("barcodeScanResult", "[\"" + code + "\"]"));
        TestServer.await(s::isFinishing);
        // Hands the search screen's result back to the list screen.
        shadowOf(screen).receiveResult(search, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        // A second of main-looper time lets the screen move to the meter's tab.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The meter is saved on tab 2; the commit must carry the sign-in.
        saveRow(tabList(screen, 2), "104");
        TestServer.await(() -> record(login, power).get("commitTime") != null);
        assertNotNull(JSONObject.parseObject(record(login, power).getString("extraConfig")).getJSONObject("signInInfo"));
    }

    /** A reading corrected while no server can be reached still counts its meter once. */
    @Test
    public void readingCorrectedOfflineCountsItsMeterOnce() {
        TestLogin login = login();
        long householdId = household(login);
        meter(householdId, 1, null);
        meter(householdId, 1, null);
        // A dialog-mode list with two meters.
        Activity read = openReadList(dialogTask(login), MeterCycleReadMainActivity.class);
        RecyclerView list = read.findViewById(R.id.userDataRecyclerView);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        layout(list);
        list.findViewById(R.id.cycleReadLinearLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Both saves, 110 then 111, go to the same meter with no server.
        TestServer.withoutServer(() -> {
            for (String value : new String[]{"110", "111"}) {
                ((EditText) dialog.findViewById(R.id.nowDataEditText)).setText(value);
                dialog.findViewById(R.id.saveMeterDataButton).performClick();
                TestServer.awaitQuiet();
                shadowOf(Looper.getMainLooper()).idle();
            }
        });
        // One meter read and one unread: the corrected reading is counted once.
        assertEquals("已抄:1 未抄:1", ((TextView) read.findViewById(R.id.nowMonthNoDataTextView)).getText().toString());
    }

    /**
     * A reading saved in dialog mode can be cleared from its operate dialog; the server then has
     * neither commit time nor value.
     */
    @Test
    public void savedReadingIsClearedFromItsOperateDialog() {
        TestLogin login = login();
        long meterId = meter(household(login), 1, null);
        JSONObject task = dialogTask(login);
        Dialog dialog = openReadingDialog(task, new Activity[1]);
        ((EditText) dialog.findViewById(R.id.nowDataEditText)).setText("102");
        dialog.findViewById(R.id.saveMeterDataButton).performClick();
        // The save must succeed before the clear can be tested.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        TestServer.await(() -> record(login, meterId).get("commitTime") != null);

        dialog.findViewById(R.id.meterHistoryRecord4InputDialogButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog operate = ShadowDialog.getLatestDialog();
        // The clear entry is offered once the reading is saved.
        assertEquals(View.VISIBLE, operate.findViewById(R.id.meterCycleReadReocrdCleanDataView).getVisibility());
        operate.findViewById(R.id.meterCycleReadReocrdCleanDataView).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation asks before clearing.
        assertTrue(shadowOf(ask).getMessage().toString().startsWith("是否确认清空"));
        pressPositive();
        // Waits for the commit time to be gone and the success toast.
        TestServer.await(() -> record(login, meterId).get("commitTime") == null && "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(record(login, meterId).get("meterValue"));
    }

    /**
     * A reading confirmed on the server cannot be changed in the reading dialog.
     */
    @Test
    public void confirmedReadingCanNoLongerBeChanged() {
        TestLogin login = login();
        long meterId = meter(household(login), 1, null);
        JSONObject task = dialogTask(login);
        // the reading was committed and then confirmed (status 1; the messages area's confirm to-do is tested there)
        JSONObject r = record(login, meterId);
        // Edits the server record directly: reading 105, a commit time and status 1.
        r.put("meterValue", 105);
        r.put("commitTime", "2026-02-02 08:00:00");
        r.put("status", 1);
        store().save(Store.METER_CYCLE_READ_RECORD, r);
        MyAppData.getInstance().syncEnterpriseAllData(login.enterpriseId, null);
        // Waits until the full sync brings status 1 to the local record.
        TestServer.await(() -> Integer.valueOf(1).equals(MeterCycleReadRecordDaoManager.getInstance()
                .queryCycleReadRecord(r.getLong("meterCycleRecordId")).getStatus()));

        Dialog dialog = openReadingDialog(task, new Activity[1]);
        // The dialog's save button is disabled.
        assertFalse(dialog.findViewById(R.id.saveMeterDataButton).isEnabled());
        // Pressing button_1 in the dialog is refused with a toast.
        dialog.findViewById(R.id.button_1).performClick();
        assertEquals("数据已确认，无法修改", ShadowToast.getTextOfLatestToast());
        // The shown reading stays 105.
        assertEquals("105", ((EditText) dialog.findViewById(R.id.nowDataEditText)).getText().toString());
    }

    /**
     * With no households, starting a new task is refused and nothing is created on the server.
     */
    @Test
    public void newTaskIsRefusedWhileTheEnterpriseHasNoHouseholds() {
        TestLogin login = login();
        readingTab(login).findViewById(R.id.newMeterCycleDateButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("系统缺少档案信息，无法创建任务",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // No task was created for the enterprise.
        assertNull(store().first(Store.ENTERPRISE_CYCLE_BILL, b -> b.getLongValue("enterpriseId") == login.enterpriseId));
    }

    /** A prepaid meter's remaining amount and money are committed with its reading; clearing the reading clears them. */
    @Test
    public void listModeKeepsAPrepaidMetersRemainderUntilItsReadingIsCleared() {
        TestLogin login = login();
        long meterId = meter(household(login), 1, null);
        // Charge type 1 makes the meter prepaid.
        store().save(Store.METER, store().get(Store.METER, meterId).fluentPut("chargeType", 1));
        config(login, "meterReadType", "0");
        JSONObject task = startedTask(login);
        long recordId = record(login, meterId).getLongValue("meterCycleRecordId");
        Activity screen = openReadList(task, MultipleMeterReadActivity.class);
        RecyclerView list = tabList(screen, 1);
        // the row is tapped first, then its remaining amount and money are typed with the reading
        list.findViewById(R.id.inputMeterValueEditText).requestFocus();
        ((EditText) list.findViewById(R.id.inputMeterPrepareAmountValueEditText)).setText("50");
        ((EditText) list.findViewById(R.id.inputMeterPrepareMoneyValueEditText)).setText("80");
        saveRow(list, "110");
        TestServer.await(() -> record(login, meterId).get("commitTime") != null);
        assertEquals(50D, record(login, meterId).getDoubleValue("prepareAmount"), 0.001);
        assertEquals(80D, record(login, meterId).getDoubleValue("prepareMoney"), 0.001);
        // the next sync keeps them
        MyAppData.getInstance().syncEnterpriseAllData(login.enterpriseId, null);
        TestServer.awaitQuiet();
        assertEquals(Double.valueOf(50D), MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(recordId).getPrepareAmount());
        // reopened, the row is tapped on its stored remaining amount first, and a new remaining amount is saved
        endReadScreen();
        screen = openReadList(task, MultipleMeterReadActivity.class);
        list = tabList(screen, 1);
        EditText remainder = list.findViewById(R.id.inputMeterPrepareAmountValueEditText);
        remainder.requestFocus();
        // The reopened row shows the stored remainder 50.
        assertEquals("50", remainder.getText().toString());
        remainder.setText("45");
        list.findViewById(R.id.saveMaterValueButton1).performClick();
        // Saving the changed remainder without a new reading sends 45.
        TestServer.await(() -> record(login, meterId).getDoubleValue("prepareAmount") == 45D);

        // the row's operate dialog clears the reading with its remainder
        tabList(screen, 1).findViewById(R.id.toReadRecordHistory4FastReadImageButton1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.meterCycleReadReocrdCleanDataView).performClick();
        pressPositive();
        TestServer.await(() -> record(login, meterId).get("commitTime") == null);
        // Both prepaid values are gone with the reading.
        assertNull(record(login, meterId).get("prepareAmount"));
        assertNull(record(login, meterId).get("prepareMoney"));
    }

    /** List mode: a prepaid meter added without 余量 and 余额 shows its last ones as -- (they read 0, as if used up). */
    @Test
    public void listModeShowsNoLastRemainderOfAPrepaidMeterAddedWithout() {
        TestLogin login = login();
        long meterId = meter(household(login), 1, null);
        store().save(Store.METER, store().get(Store.METER, meterId).fluentPut("chargeType", 1));
        config(login, "meterReadType", "0");
        RecyclerView list = tabList(openReadList(startedTask(login), MultipleMeterReadActivity.class), 1);
        // A prepaid meter added without remainder or money shows "--" instead of 0.
        assertEquals("--", ((TextView) list.findViewById(R.id.lastMeterPrepareAmountTextView4Fast1)).getText().toString());
        assertEquals("--", ((TextView) list.findViewById(R.id.lastMeterPrepareMoneyTextView4Fast1)).getText().toString());
    }

    /** A deleted reading whose household bill was paid since is not restored: the recycle bin says why. */
    @Test
    public void readingOfABillPaidAfterItsDeleteStaysInTheRecycleBin() {
        TestLogin login = login();
        long householdId = household(login);
        meter(householdId, 1, null);
        long deleted = meter(householdId, 1, null);
        startedTask(login);
        // Every meter is committed at 110 through local saves and the diff sync.
        for (JSONObject r : records(login)) {
            MeterCycleReadRecord local = MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(r.getLong("meterCycleRecordId"));
            local.setMeterValue(110D);
            local.setSyncStatus(1);
            MeterCycleReadRecordDaoManager.getInstance().updateCycleReadRecordByUserSave(local);
        }
        MyAppData.getInstance().syncEnterpriseDiffData(login.enterpriseId);
        TestServer.await(() -> records(login).stream().allMatch(r -> r.get("commitTime") != null));
        // one reading is deleted, then the household pays the bill of the other
        long recordId = record(login, deleted).getLongValue("meterCycleRecordId");
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/del", new JSONObject().fluentPut("meterCycleRecordId", recordId), token());
        JSONObject bill = store().first(Store.HOUSEHOLD_CYCLE_BILL, b -> b.getLongValue("householdId") == householdId);
        // The household then pays its bill in full, costTotal, leaving the deleted reading behind
        // a paid bill.
        TestLogin.call("POST", "/mobile/enterprise/household/bill/pay", new JSONObject().fluentPut("householdId", householdId)
                .fluentPut("householdCycleBillId", bill.getLong("householdCycleBillId")).fluentPut("payWay", 1)
                .fluentPut("paySettlementType", 0).fluentPut("payAmount", bill.getString("costTotal"))
                .fluentPut("useBalanceAmount", "0").fluentPut("backAmount", "0").fluentPut("balanceAmount", "0"), token());
        MyAppData.getInstance().syncEnterpriseAllData(login.enterpriseId, null);
        // Waits for the delete mark on the phone.
        TestServer.await(() -> MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(recordId).getDelStatus() == 1);

        // Opens the recycle bin for this enterprise's type-1 meters in the task's cycle.
        Activity bin = TestServer.follow(new Intent(MyApplication.getInstance(), MeterCycleReadDeletedActivity.class)
                .putExtra("enterpriseId", login.enterpriseId).putExtra("nowMeterCycleReadDate", "2026-02-01").putExtra("meterType", 1));
        RecyclerView list = bin.findViewById(R.id.deletedRecordRecyclerView);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        layout(list);
        list.findViewById(R.id.restoreButton).performClick();
        pressPositive();
        // Waits until the toast is no longer the progress text or the server record was restored,
        // whichever comes first.
        TestServer.await(() -> !"正在恢复，请稍后...".equals(ShadowToast.getTextOfLatestToast())
                || store().get(Store.METER_CYCLE_READ_RECORD, recordId).getIntValue("delStatus") == 0);
        assertEquals("该周期账单已支付，禁止恢复抄表记录", ShadowToast.getTextOfLatestToast());
        // The record stays deleted on the server.
        assertEquals(1, store().get(Store.METER_CYCLE_READ_RECORD, recordId).getIntValue("delStatus"));
    }

    /**
     * Another phone collects the household's bill while this one still shows the reading as unpaid: deleting the
     * reading from its row is refused with the paid message, and the paid reading stays (its usage is not billed twice).
     */
    @Test
    public void readingOfABillPaidOnAnotherPhoneIsNotDeleted() {
        TestLogin login = login();
        long householdId = household(login);
        meter(householdId, 1, null);
        config(login, "meterReadType", "0");
        JSONObject task = startedTask(login);
        // Commits a reading for the one meter.
        committedReadings(login);
        long recordId = records(login).get(0).getLongValue("meterCycleRecordId");
        RecyclerView list = shownList(openReadList(task, MultipleMeterReadActivity.class), 1);
        JSONObject bill = store().first(Store.HOUSEHOLD_CYCLE_BILL, b -> b.getLongValue("householdId") == householdId);
        // The household's bill is paid on the server while the screen still shows the old state.
        TestLogin.call("POST", "/mobile/enterprise/household/bill/pay", new JSONObject().fluentPut("householdId", householdId)
                .fluentPut("householdCycleBillId", bill.getLong("householdCycleBillId")).fluentPut("payWay", 1)
                .fluentPut("paySettlementType", 0).fluentPut("payAmount", bill.getString("costTotal")), token());
        list.findViewById(R.id.toReadRecordHistory4FastReadImageButton1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Deletes from the row's operate menu and confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.meterCycleReadReocrdDeleteView).performClick();
        pressPositive();
        // Idles the main looper inside the retry, so toasts posted after the server's answer are
        // shown.
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return ShadowToast.showedToast("该周期账单已支付，禁止恢复抄表记录");
        });
        // The server record is still not deleted.
        assertEquals(0, store().get(Store.METER_CYCLE_READ_RECORD, recordId).getIntValue("delStatus"));
    }

    /** List mode: the prepaid field dialog saved untouched keeps the stored choice instead of resetting it to all fields. */
    @Test
    public void listModePrepaidFieldChoiceSurvivesAnUntouchedSave() {
        TestLogin login = login();
        long meterId = meter(household(login), 1, null);
        store().save(Store.METER, store().get(Store.METER, meterId).fluentPut("chargeType", 1));
        config(login, "meterReadType", "0");
        // The stored choice holds one prepaid field.
        config(login, "prepareMeterReadFields", "meterPrepareAmount");
        Activity screen = openReadList(startedTask(login), MultipleMeterReadActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.showMeterReadConfigButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Opens the prepaid field dialog from the list-mode settings.
        ShadowDialog.getLatestDialog().findViewById(R.id.prepareMeterReadFieldConfigLayout4MainFastConfig).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog fields = ShadowDialog.getLatestDialog();
        // The dialog's checks reflect the stored choice.
        assertFalse(((CheckBox) fields.findViewById(R.id.meterValue4PrepareReadFieldsButton)).isChecked());
        assertTrue(((CheckBox) fields.findViewById(R.id.meterPrepareAmount4PrepareReadFieldsButton)).isChecked());
        // Saves without touching anything.
        fields.findViewById(R.id.savePrepareMeterReadFieldsButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The config still holds the single field.
        assertEquals("meterPrepareAmount",
                EnterpriseConfigDaoManager.getInstance().getEnterpriseConfigValue(login.enterpriseId, "prepareMeterReadFields"));
    }

    /** The unread-only list stamps a saved row's local commit time in UTC like every other save (here as on a UTC+8 phone). */
    @Test
    public void unreadListStampsTheLocalCommitTimeInUtc() throws Exception {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // Etc/GMT-8 is UTC+8; the Etc zone names flip the sign.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Etc/GMT-8"));
        try {
            TestLogin login = login();
            long meterId = meter(household(login), 1, null);
            config(login, "meterReadType", "0");
            JSONObject task = startedTask(login);
            long recordId = record(login, meterId).getLongValue("meterCycleRecordId");
            // Opens the task's list through the app's navigation with true as the last argument,
            // the unread-only list in this test.
            ActivityUtils.toMeterCycleReadActivity4EnterpriseCycleBill(MyApplication.getInstance(),
                    task.getLong("enterpriseCycleBillId"), true);
            Activity screen = TestServer.follow(TestServer.nextStarted());
            saveRow(tabList(screen, 1), "110");
            TestServer.await(() -> MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(recordId).getCommitTime() != null);
            long stamp = MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(recordId).getCommitTime().getTime();
            // A commit time stamped in local time would be 8 hours off, 28,800,000 ms, far outside
            // the 60 s allowed.
            assertTrue(Math.abs(stamp - DateUtils.getNowUtcTime().getTime()) < 60_000);
        } finally {
            // Restores the default zone even when an assertion fails.
            java.util.TimeZone.setDefault(zone);
        }
    }

    /** Daily reading: when the last task was yesterday there is no skipped day, so the new-task dialog offers no date picker. */
    @Test
    public void dailyTaskTheDayAfterTheLastOffersNoDatePicker() {
        TestLogin login = login();
        meter(household(login), 1, null);
        // Turns daily reading on.
        config(login, "dailyMeterReadingStatus", "1");
        // Yesterday is now minus 24 hours.
        Date yesterday = new Date(System.currentTimeMillis() - 24L * 3600 * 1000);
        JSONObject body = new JSONObject().fluentPut("enterpriseId", String.valueOf(login.enterpriseId)).fluentPut("durationMonths", 0)
                .fluentPut("cycleDate", new SimpleDateFormat("yyyy-MM-dd").format(yesterday))
                .fluentPut("cycleDisplayDate", new SimpleDateFormat("yyyy年M月d日").format(yesterday))
                .fluentPut("cycleDisplayName", new SimpleDateFormat("yyyy年M月d日").format(yesterday));
        // The first init call returns a processId; the second call, carrying it, creates the task.
        body.put("processId", TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/init", body, token())
                .getJSONObject("data").getString("processId"));
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/init", body, token());
        MyAppData.getInstance().syncEnterpriseAllData(login.enterpriseId, null);
        // Waits until the last task, the daily setting and the household check are all on the
        // phone.
        TestServer.await(() -> EnterpriseCycleBillDaoManager.getInstance().getLast(login.enterpriseId) != null
                && "1".equals(EnterpriseConfigDaoManager.getInstance().getEnterpriseConfigValue(login.enterpriseId, "dailyMeterReadingStatus"))
                && ActivityUtils.isAddHousehold(login.enterpriseId));
        TestServer.awaitQuiet();
        View tab = readingTab(login);
        // The start card must be shown before its button is pressed.
        TestServer.await(() -> tab.findViewById(R.id.startNewMeterCycleCard).getVisibility() == View.VISIBLE);
        tab.findViewById(R.id.startNewMeterCycleDateButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no skipped day, the date picker button is hidden.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.newCycleDateSelectImageButton).getVisibility());
    }

    /** The new task after a last task more than a year back: the months since it count the whole years between. */
    @Test
    public void newTaskMonthsCountTheYearsSinceAnOldLastTask() {
        TestLogin login = login();
        meter(household(login), 1, null);
        // The last task is 25 months back.
        java.time.LocalDate last = java.time.LocalDate.now().minusMonths(25);
        JSONObject body = new JSONObject().fluentPut("enterpriseId", String.valueOf(login.enterpriseId)).fluentPut("durationMonths", 1)
                .fluentPut("cycleDate", last.toString()).fluentPut("cycleDisplayDate", last.getYear() + "年" + last.getMonthValue() + "月")
                .fluentPut("cycleDisplayName", last.getYear() + "年" + last.getMonthValue() + "月");
        body.put("processId", TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/init", body, token())
                .getJSONObject("data").getString("processId"));
        // Creates the old task by two init calls with its processId, then syncs it down.
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/init", body, token());
        MyAppData.getInstance().syncEnterpriseAllData(login.enterpriseId, null);
        TestServer.await(() -> EnterpriseCycleBillDaoManager.getInstance().getLast(login.enterpriseId) != null
                && ActivityUtils.isAddHousehold(login.enterpriseId));
        TestServer.awaitQuiet();
        View tab = readingTab(login);
        TestServer.await(() -> tab.findViewById(R.id.startNewMeterCycleCard).getVisibility() == View.VISIBLE);
        tab.findViewById(R.id.startNewMeterCycleDateButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        EditText months = ShadowDialog.getLatestDialog().findViewById(R.id.durationMonthsEdit4AddMeterReading);
        // Waits for the month count to be filled in.
        TestServer.await(() -> !months.getText().toString().isEmpty());
        // 25 months, the two whole years included.
        assertEquals("25", months.getText().toString());
    }

    /** After the new-task dialog was opened and closed, the start card's label still follows the next task's defaults. */
    @Test
    public void startLabelFollowsTheDefaultsAfterTheNewTaskDialogWasClosed() {
        TestLogin login = login();
        meter(household(login), 1, null);
        startedTask(login);
        org.robolectric.android.controller.ActivityController<com.cyrevik.tapwater.manager.ui.newmain.NewMainActivity> main =
                org.robolectric.Robolectric.buildActivity(com.cyrevik.tapwater.manager.ui.newmain.NewMainActivity.class, login.mainIntent()).setup();
        TestServer.await(() -> main.get().findViewById(R.id.startNewMeterCycleCard).getVisibility() == View.VISIBLE);
        TextView label = main.get().findViewById(R.id.startNewMeterCycleDateButton);
        // The label as the screen first computes it.
        String next = label.getText().toString();
        label.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Opens and closes the new-task dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.close4NewCycleDialog).performClick();
        // a label written on a day gone by (the app left open overnight): the reload on coming back writes the next task's
        label.setText("开始抄表");
        // Going to the background and back reloads the label.
        main.pause().stop().restart().resume();
        // The label is written again from the next task's defaults.
        TestServer.await(() -> next.equals(label.getText().toString()));
    }

    /** A turned phone recreates the tabbed (list mode) screen: the 已抄 scope picked afterwards lists no unread meter. */
    @Test
    public void listModeScopePickedAfterTheScreenWasRecreatedApplies() {
        TestLogin login = login();
        long householdId = household(login);
        meter(householdId, 1, null);
        meter(householdId, 1, null);
        config(login, "meterReadType", "0");
        // Opens the list, waits for its two rows, then recreates the screen.
        shownList(openReadList(startedTask(login), MultipleMeterReadActivity.class), 2);
        ReadingJobsTest.readScreen.recreate();
        Activity screen = ReadingJobsTest.readScreen.get();
        RecyclerView list = shownList(screen, 2);
        screen.findViewById(R.id.showMeterReadConfigButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog settings = ShadowDialog.getLatestDialog();
        ((android.widget.RadioGroup) settings.findViewById(R.id.viewScopeRadioGroup4MainFastConfig)).check(R.id.scopeHasDataRadioButton4MainFastConfig);
        settings.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        // The empty tip is shown and the list has no rows.
        assertEquals("暂无数据", ((TextView) screen.findViewById(R.id.userDataTipTextView4MultipleMeterReadFragment)).getText().toString());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** A turned phone recreates the read list (dialog mode): each meter is still listed once. */
    @Test
    public void dialogModeListAfterTheScreenWasRecreatedListsEachMeterOnce() {
        TestLogin login = login();
        long householdId = household(login);
        meter(householdId, 1, null);
        meter(householdId, 1, null);
        // Dialog mode with two meters.
        Activity read = openReadList(dialogTask(login), MeterCycleReadMainActivity.class);
        RecyclerView list = read.findViewById(R.id.userDataRecyclerView);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        ReadingJobsTest.readScreen.recreate();
        // A second of main-looper time for the recreated screen's loads.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        // Still two rows, with nothing added twice.
        assertEquals(2, ((RecyclerView) ReadingJobsTest.readScreen.get().findViewById(R.id.userDataRecyclerView)).getAdapter().getItemCount());
    }

    /** A turned phone recreates the task history opened from the reading tab: the task is still listed once. */
    @Test
    public void taskHistoryAfterTheScreenWasRecreatedListsEachTaskOnce() {
        TestLogin login = login();
        meter(household(login), 1, null);
        JSONObject task = startedTask(login);
        View tab = readingTab(login);
        TestServer.await(() -> task.getLong("enterpriseCycleBillId").equals(tab.findViewById(R.id.shareCurrentMeterCycleReadingButton).getTag()));
        tab.findViewById(R.id.moreMeterCycleBillHistoryLayout).performClick();
        Intent intent = TestServer.nextStarted();
        // Built with an ActivityController, so the test can recreate the history screen itself.
        org.robolectric.android.controller.ActivityController<? extends Activity> history = org.robolectric.Robolectric.buildActivity(
                com.cyrevik.tapwater.manager.ui.cycledate.EnterpriseCycleBillMainActivity.class, intent).setup();
        RecyclerView list = history.get().findViewById(R.id.enterpriseCycleDateRecyclerView);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        history.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        // Still one task after recreation.
        assertEquals(1, ((RecyclerView) history.get().findViewById(R.id.enterpriseCycleDateRecyclerView)).getAdapter().getItemCount());
    }

    /** A meter not read yet shows today's date in the tabbed list, not the date a zone offset away. */
    @Test
    public void unreadRowShowsTodayInThePhonesZone() {
        TestLogin login = login();
        meter(household(login), 1, null);
        config(login, "meterReadType", "0");
        RecyclerView list = tabList(openReadList(startedTask(login), MultipleMeterReadActivity.class), 1);
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // a zone 12 hours away on the side where adding the offset again moves to another day
        boolean afternoonUtc = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"))
                .get(java.util.Calendar.HOUR_OF_DAY) >= 12;
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(afternoonUtc ? "Etc/GMT+12" : "Etc/GMT-12"));
        try {
            // Rebinds the rows so they are drawn under the new default zone.
            list.getAdapter().notifyDataSetChanged();
            layout(list);
            String shown = ((TextView) list.findViewById(R.id.nowDateValueTextView4Fast1)).getText().toString();
            // The row must show today's month and day in the phone's zone.
            assertEquals(DateUtils.formatDateByMmDd(new Date()), shown);
        } finally {
            // Restores the default zone in finally.
            java.util.TimeZone.setDefault(zone);
        }
    }

    /** A March task next to the started February one, synced to the phone. */
    private static long marchTask(TestLogin login) {
        // A one-month task with its cycle date and display names.
        JSONObject body = new JSONObject().fluentPut("enterpriseId", String.valueOf(login.enterpriseId)).fluentPut("durationMonths", 1)
                .fluentPut("cycleDate", "2026-03-01").fluentPut("cycleDisplayDate", "2026年3月").fluentPut("cycleDisplayName", "2026年3月抄表");
        body.put("processId", TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/init", body, token())
                .getJSONObject("data").getString("processId"));
        // The second init call with the processId creates it.
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/init", body, token());
        // Finds the new task on the server by its display name.
        long id = store().first(Store.ENTERPRISE_CYCLE_BILL, b -> b.getLongValue("enterpriseId") == login.enterpriseId
                && "2026年3月抄表".equals(b.getString("cycleDisplayName"))).getLongValue("enterpriseCycleBillId");
        MyAppData.getInstance().syncEnterpriseAllData(login.enterpriseId, null);
        // Waits until the task is on the phone.
        TestServer.await(() -> EnterpriseCycleBillDaoManager.getInstance().getById(id) != null);
        TestServer.awaitQuiet();
        return id;
    }

    /** The dialog-mode list switched to March, then opened again on its February task: the title names February again. */
    @Test
    public void readListOpenedAgainAfterACycleSwitchNamesTheTaskItShows() {
        TestLogin login = login();
        meter(household(login), 1, null);
        JSONObject february = dialogTask(login);
        marchTask(login);
        Activity screen = openReadList(february, MeterCycleReadMainActivity.class);
        TextView title = screen.findViewById(R.id.meterDateText);
        screen.findViewById(R.id.showMeterReadConfigButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Opens the cycle switcher from the settings dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.cycleSwitchRow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView cycles = ShadowDialog.getLatestDialog().findViewById(R.id.cycleDateRecyclerView);
        layout(cycles);
        // Clicks the row whose name matches the March task's display name.
        for (int i = 0; i < cycles.getChildCount(); i++) {
            TextView row = cycles.getChildAt(i).findViewById(R.id.cycleDateDisplayBlockTextView);
            if ("2026年3月抄表".contentEquals(row.getText())) {
                row.performClick();
            }
        }
        // Confirms the switch; the title changes after a short delay.
        pressPositive();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals("2026年3月抄表", title.getText().toString());

        ActivityUtils.toMeterCycleReadActivity4EnterpriseCycleBill(screen, february.getLong("enterpriseCycleBillId"), false);
        // Delivers the new intent to the open screen, which must show the February task again.
        ReadingJobsTest.readScreen.newIntent(TestServer.nextStarted());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2026年2月抄表", title.getText().toString());
    }

    /** The dialog-mode list of February's water opened again on March's electricity record: the electricity tab is highlighted. */
    @Test
    public void readListOpenedOnAnotherTasksRecordHighlightsItsMeterType() {
        TestLogin login = login();
        long householdId = household(login);
        meter(householdId, 1, null);
        long power = meter(householdId, 2, null);
        JSONObject february = dialogTask(login);
        marchTask(login);
        Activity screen = openReadList(february, MeterCycleReadMainActivity.class);
        // The type-2 meter's March record on the server.
        long marchPower = store().first(Store.METER_CYCLE_READ_RECORD, r -> r.getLongValue("meterId") == power
                && "2026-03-01".equals(r.getString("cycleMonth"))).getLongValue("meterCycleRecordId");
        TestServer.await(() -> MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(marchPower) != null);

        // Opens the same screen on that record through a new intent.
        ActivityUtils.toMeterCycleReadActivity4MeterCycleRecordRecord(screen, marchPower);
        ReadingJobsTest.readScreen.newIntent(TestServer.nextStarted());
        RecyclerView types = screen.findViewById(R.id.meterTypeRecyclerView);
        layout(types);
        // The highlight colour.
        int primary = screen.getColor(R.color.primary_color);
        TextView water = types.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.meterTypeDisplayTextView);
        assertEquals("抄水表", water.getText().toString());
        // The water entry is not highlighted.
        assertFalse(water.getCurrentTextColor() == primary);
        // Scrolls so the second entry has a drawn holder.
        types.scrollToPosition(1);
        layout(types);
        TextView electricity = types.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.meterTypeDisplayTextView);
        // The type-2 entry is highlighted.
        assertEquals(primary, electricity.getCurrentTextColor());
    }

    /** List mode: a read row's reading box tapped, then the list scrolled on: no row drawn in its recycled row shows an unsaved save button. */
    @Test
    public void scrolledOnRowsInATappedRowsRecycledRowShowNoUnsavedSave() {
        TestLogin login = login();
        long householdId = household(login);
        for (int i = 0; i < 12; i++) {
            meter(householdId, 1, null);
        }
        config(login, "meterReadType", "0");
        JSONObject task = startedTask(login);
        // Commits readings for all 12 meters.
        committedReadings(login);
        RecyclerView list = shownList(openReadList(task, MultipleMeterReadActivity.class), 12);
        // A 1920 px height so several rows are drawn.
        list.getLayoutParams().height = 1920;
        list.requestLayout();
        layout(list);
        // Focuses row 0's reading box.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.inputMeterValueEditText).requestFocus();
        // The colour of an unsaved save button.
        int unsaved = list.getContext().getColor(R.color.read_button_not_save);
        // Scrolls 200 px at a time for at most 60 steps, while the list can still move down.
        for (int i = 0; i < 60 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, 200);
            for (int c = 0; c < list.getChildCount(); c++) {
                // Each drawn row's save button must not use the unsaved colour.
                TextView save = list.getChildAt(c).findViewById(R.id.saveMaterValueButton1);
                assertFalse("unsaved save button at scroll step " + i, save.getCurrentTextColor() == unsaved);
            }
        }
        // Confirms the loop reached the list's end rather than stopping at its step limit.
        assertFalse(list.canScrollVertically(1));
    }

    /** A prepaid meter whose February reading (list mode) gives its remainder alone. */
    private static void prepaidReadByItsRemainderAlone(TestLogin login, long[] meterId) {
        // The meter id is handed back through the array.
        meterId[0] = meter(household(login), 1, null);
        store().save(Store.METER, store().get(Store.METER, meterId[0]).fluentPut("chargeType", 1));
        config(login, "meterReadType", "0");
        RecyclerView list = tabList(openReadList(startedTask(login), MultipleMeterReadActivity.class), 1);
        // Focuses the reading box, then types only the remainder 50 and saves.
        list.findViewById(R.id.inputMeterValueEditText).requestFocus();
        ((EditText) list.findViewById(R.id.inputMeterPrepareAmountValueEditText)).setText("50");
        list.findViewById(R.id.saveMaterValueButton1).performClick();
        // Waits for the commit, then closes the screen.
        TestServer.await(() -> record(login, meterId[0]).get("commitTime") != null);
        endReadScreen();
    }

    /** List mode: a prepaid meter read by its remainder alone in February and by its reading in March: the reading is saved. */
    @Test
    public void listModeSavesAPrepaidReadingAfterAMonthReadByItsRemainderAlone() {
        TestLogin login = login();
        long[] meterId = new long[1];
        prepaidReadByItsRemainderAlone(login, meterId);
        // The later task.
        long march = marchTask(login);
        // A task object holding only its bill id is enough to open the list.
        saveRow(tabList(openReadList(new JSONObject().fluentPut("enterpriseCycleBillId", march), MultipleMeterReadActivity.class), 1), "110");
        // The server meter's reading becomes 110.
        TestServer.await(() -> store().get(Store.METER, meterId[0]).getDoubleValue("meterValue") == 110D);
    }

    /** The same meter made postpaid before March, then read in list mode: the reading is saved, as the reading dialog saves it. */
    @Test
    public void listModeSavesAPostpaidReadingAfterAMonthReadByItsRemainderAlone() {
        TestLogin login = login();
        long[] meterId = new long[1];
        prepaidReadByItsRemainderAlone(login, meterId);
        // Charge type 0 makes the meter postpaid before the later task.
        store().save(Store.METER, store().get(Store.METER, meterId[0]).fluentPut("chargeType", 0));
        long march = marchTask(login);
        saveRow(tabList(openReadList(new JSONObject().fluentPut("enterpriseCycleBillId", march), MultipleMeterReadActivity.class), 1), "110");
        TestServer.await(() -> store().get(Store.METER, meterId[0]).getDoubleValue("meterValue") == 110D);
    }

    /** The same meter read in March in the reading dialog (the site switched to it): the typed reading is saved. */
    @Test
    public void readingDialogSavesAPrepaidReadingAfterAMonthReadByItsRemainderAlone() {
        TestLogin login = login();
        long[] meterId = new long[1];
        prepaidReadByItsRemainderAlone(login, meterId);
        // Switches the enterprise to the reading dialog mode.
        config(login, "meterReadType", "1");
        long march = marchTask(login);
        // Opens the reading dialog of the later task.
        Dialog dialog = openReadingDialog(new JSONObject().fluentPut("enterpriseCycleBillId", march), new Activity[1]);
        ((EditText) dialog.findViewById(R.id.nowDataEditText)).setText("110");
        dialog.findViewById(R.id.saveMeterDataButton).performClick();
        TestServer.await(() -> store().get(Store.METER, meterId[0]).getDoubleValue("meterValue") == 110D);
    }

    /** Saves the reading typed in the dialog and waits until its March meter bill is stored and the save's answer reached the dialog. */
    private static long savedInMarch(Dialog dialog, long meterId) {
        dialog.findViewById(R.id.saveMeterDataButton).performClick();
        // The meter's record in the later cycle on the server.
        long recordId = store().first(Store.METER_CYCLE_READ_RECORD, r -> r.getLongValue("meterId") == meterId
                && "2026-03-01".equals(r.getString("cycleMonth"))).getLongValue("meterCycleRecordId");
        // Waits until the server stores a meter bill for that record.
        TestServer.await(() -> store().first(Store.METER_CYCLE_BILL, b -> b.getLongValue("cycleRecordId") == recordId) != null);
        // the save's answer reaches the dialog after the bill is stored
        TestServer.awaitQuiet();
        // Idles so the save's answer is shown in the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return recordId;
    }

    /** The same meter made postpaid before March and read there in the reading dialog: once saved, it shows the usage and cost it was billed, not --. */
    @Test
    public void readingDialogShowsASavedPostpaidReadingAfterAMonthReadByItsRemainderAlone() {
        TestLogin login = login();
        long[] meterId = new long[1];
        prepaidReadByItsRemainderAlone(login, meterId);
        store().save(Store.METER, store().get(Store.METER, meterId[0]).fluentPut("chargeType", 0));
        config(login, "meterReadType", "1");
        long march = marchTask(login);
        Dialog dialog = openReadingDialog(new JSONObject().fluentPut("enterpriseCycleBillId", march), new Activity[1]);
        ((EditText) dialog.findViewById(R.id.nowDataEditText)).setText("110");
        // Saves and waits for the later cycle's bill and the dialog's update.
        long recordId = savedInMarch(dialog, meterId[0]);
        JSONObject bill = store().first(Store.METER_CYCLE_BILL, b -> b.getLongValue("cycleRecordId") == recordId);
        // Usage and cost are shown as billed: usage formatted plainly, cost with one decimal.
        assertEquals(NumberUtils.formatValue(bill.getDouble("cycleAmount")), ((TextView) dialog.findViewById(R.id.nowUseDataTextView)).getText().toString());
        assertEquals(NumberUtils.formatValueWithOnePoint(bill.getDouble("cycleCost")), ((TextView) dialog.findViewById(R.id.payCostTextView)).getText().toString());
    }

    /**
     * The same meter replaced on its February reading (old meter to 40, new from 0), made postpaid and read at 110 in March in
     * the reading dialog: typed and once saved, it shows the 150 it was billed (110 - 0 + 40 - 0), not the new meter's 110 alone.
     */
    @Test
    public void readingDialogShowsASavedReadingAfterAReplacementOnAMonthReadByItsRemainderAlone() {
        TestLogin login = login();
        long[] meterId = new long[1];
        prepaidReadByItsRemainderAlone(login, meterId);
        // Replaces the meter on its earlier record, with the old meter at 40 and the new one
        // starting at 0.
        TestLogin.call("POST", "/mobile/enterprise/household/meter/change", new JSONObject()
                .fluentPut("householdId", store().get(Store.METER, meterId[0]).getLong("householdId")).fluentPut("meterId", meterId[0])
                .fluentPut("oldMeterValue", "40").fluentPut("newMeterValue", "0")
                .fluentPut("targetRecordId", record(login, meterId[0]).getLong("meterCycleRecordId")), token());
        store().save(Store.METER, store().get(Store.METER, meterId[0]).fluentPut("chargeType", 0));
        config(login, "meterReadType", "1");
        long march = marchTask(login);
        Dialog dialog = openReadingDialog(new JSONObject().fluentPut("enterpriseCycleBillId", march), new Activity[1]);
        ((EditText) dialog.findViewById(R.id.nowDataEditText)).setText("110");
        // Before the save, typing 110 already shows usage 150.
        assertEquals(NumberUtils.formatValue(150D), ((TextView) dialog.findViewById(R.id.nowUseDataTextView)).getText().toString());
        long recordId = savedInMarch(dialog, meterId[0]);
        // The server stores usage 150 exactly.
        assertEquals(150D, store().get(Store.METER_CYCLE_READ_RECORD, recordId).getDoubleValue("realAmount"), 0D);
        // After the save the dialog still shows 150, not 110.
        assertEquals(NumberUtils.formatValue(150D), ((TextView) dialog.findViewById(R.id.nowUseDataTextView)).getText().toString());
    }
}
