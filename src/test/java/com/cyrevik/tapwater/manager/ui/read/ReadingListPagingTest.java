/*
 * Robolectric tests that page through a task's reading list after rows in the first page of 30
 * have been read, reset, deleted or photographed in place. They run against TestServer in both the
 * dialog-mode screen and the tabbed list-mode screen. The `meters` helper builds the login and
 * meters, starts the task and stores it in the shared static `task`, so it must run before
 * `openReadList`. `dialogScope` or `listScope` then switch the view scope through the settings
 * dialog. `nextPage` calls the screen's private `loadData` by reflection to fetch the next page.
 * The listed record ids, read from the adapter, are checked against the server's records for gaps
 * and repeats, and `end` closes the read screen after each test.
 */
package com.cyrevik.tapwater.manager.ui.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.AppTest;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.TestLogin;
import com.cyrevik.tapwater.manager.TestServer;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.ui.meter.MeterTestData;
import com.cyrevik.tapwater.manager.ui.read.adapter.MeterCycleReadAdapter;
import com.cyrevik.tapwater.manager.ui.read.adapter.MultipleMeterCycleReadFragmentAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The reading lists' next page after listed rows change scope in place (32 meters, pages of 30): no meter skipped or listed twice. */
@RunWith(RobolectricTestRunner.class)
public class ReadingListPagingTest extends AppTest {

    /**
     * Task of the most recent `meters` call, shared by every test in the class; each test
     * overwrites it before opening its list.
     */
    private static JSONObject task;

    /**
     * Runs after every test so the next one opens a fresh read screen rather than the one left
     * behind.
     */
    @After
    public void end() {
        ReadingJobsTest.endReadScreen();
    }

    /** List mode, 未抄: Enter on the 30th (last loaded) row saves it and asks for the next page at once. */
    @Test
    public void listModeEnterOnTheLastLoadedUnreadRowListsTheNextUnreadMeter() throws Exception {
        // In these tests meter read type "0" goes with the list-mode screen and "1" with the
        // dialog-mode screen; false leaves every meter unread.
        TestLogin login = meters("0", false);
        Activity screen = ReadingJobsTest.openReadList(task, MultipleMeterReadActivity.class);
        // Switches the list to the 未抄 scope before any row is touched, so the first page holds
        // only unread meters.
        listScope(screen, R.id.scopeNoDataRadioButton4MainFastConfig);
        // Position 29 is the last row of the first page; listRow scrolls it to the top and lays it
        // out so its holder exists.
        RecyclerView rows = listRow(screen, 29);
        // The holder is non-null here because listRow only returns once this position has been
        // drawn.
        EditText input = rows.findViewHolderForAdapterPosition(29).itemView.findViewById(R.id.inputMeterValueEditText);
        input.requestFocus();
        input.setText("105");
        // Only the key-down is sent, and straight to the field, which is the path that saves the
        // row and requests the next page.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The first idle runs the save's main-thread work. The real sleep gives background threads
        // wall-clock time, and idleFor advances the paused main looper past delayed posts of up to
        // 900 ms.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(900);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        // Waits until TestServer reports no pending work, then idles again so callbacks posted by
        // those replies run on the main thread.
        TestServer.awaitQuiet();
        shadowOf(Looper.getMainLooper()).idle();
        // TreeSet keeps the ids sorted, so the failure message lists them in a stable order.
        Set<Long> missing = new TreeSet<>();
        for (JSONObject r : ReadingJobsTest.records(login)) {
            // A record still without a local meter value is unread. With 32 meters and one saved,
            // 31 should remain, and all of them must be in the list.
            if (local(r).getMeterValue() == null) {
                missing.add(r.getLong("meterCycleRecordId"));
            }
        }
        // Uses the adapter's whole backing list, not only the drawn rows, so rows loaded but off
        // screen count as listed.
        List<Long> listed = listModeIds(rows);
        missing.removeAll(listed);
        // Comparing the set's text with "[]" makes a failure print the ids that were never listed.
        assertEquals("unread meters not listed", "[]", missing.toString());
    }

    /** List mode: one Enter press (down and up) after a typed reading leaves the focus in the next row's reading box. */
    @Test
    public void listModeEnterPressLeavesTheFocusOnTheNextRowsReading() throws Exception {
        meters("0", false);
        Activity screen = ReadingJobsTest.openReadList(task, MultipleMeterReadActivity.class);
        RecyclerView rows = listRow(screen, 0);
        EditText input = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.inputMeterValueEditText);
        input.requestFocus();
        input.setText("105");
        // The down and up events go through the activity, as a hardware key would, to check that
        // the key-up does not move focus a second time.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        EditText next = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.inputMeterValueEditText);
        // Compares the exact EditText instance holding focus in the window with row 1's reading
        // box.
        assertEquals("focus on the next row's reading", next, screen.getWindow().getDecorView().findFocus());
        // Lets the save's server work end before teardown, so it cannot spill into the next test.
        TestServer.awaitQuiet();
    }

    /** Dialog mode, 已抄: the first row's reading is cleared (重置), then the next page is asked for. */
    @Test
    public void dialogModeResetInTheReadScopeListsEveryReadMeter() throws Exception {
        // Dialog mode with every meter committed, so the 已抄 scope starts with all 32 meters.
        TestLogin login = meters("1", true);
        Activity read = ReadingJobsTest.openReadList(task, MeterCycleReadMainActivity.class);
        // Returns the list once the chosen scope has reloaded its first page of 30 rows.
        RecyclerView list = dialogScope(read, R.id.scopeHasDataRadioButton);
        // The record of row 0, which the reset below clears while its row stays in place.
        Long reset = ((MeterCycleReadAdapter) list.getAdapter()).getMeterCycleReadData(0).getMeterRecordId();
        // Clears the reading on the server and waits until the local table shows it cleared.
        resetReading(login, reset);
        ((MeterCycleReadMainActivity) read).onMeterCycleReadOperateDialogClose(reset, "rest", true);
        // Loads the page after the 30 listed rows. A page offset that ignores the row kept in
        // place would skip or repeat a meter here.
        nextPage(read);
        List<Long> listed = dialogModeIds(list);
        // Each of the 32 server records must be listed exactly once, the cleared one included.
        assertEveryRecordOnce(login, listed);
    }

    /** Dialog mode, 已抄: the first row's reading is cleared (重置) and read again (back in the query), then the next page. */
    @Test
    public void dialogModeResetThenReadAgainInTheReadScopeListsEveryReadMeter() throws Exception {
        // Same setup as the reset test; here the cleared row is read again so it matches the 已抄
        // query once more before paging.
        TestLogin login = meters("1", true);
        Activity read = ReadingJobsTest.openReadList(task, MeterCycleReadMainActivity.class);
        RecyclerView list = dialogScope(read, R.id.scopeHasDataRadioButton);
        Long first = ((MeterCycleReadAdapter) list.getAdapter()).getMeterCycleReadData(0).getMeterRecordId();
        resetReading(login, first);
        ((MeterCycleReadMainActivity) read).onMeterCycleReadOperateDialogClose(first, "rest", true);
        // Reads the cleared row again through its dialog with 120 and waits for the commit.
        readFirstRow(login, list, "120");
        // Waits for the commit's follow-up traffic so the next page is fetched from a settled
        // local table.
        TestServer.awaitQuiet();
        nextPage(read);
        assertEveryRecordOnce(login, dialogModeIds(list));
    }

    /** List mode, 已抄: the same. */
    @Test
    public void listModeResetInTheReadScopeListsEveryReadMeter() throws Exception {
        TestLogin login = meters("0", true);
        Activity screen = ReadingJobsTest.openReadList(task, MultipleMeterReadActivity.class);
        // The list-mode settings dialog has its own radio ids for the same scopes.
        listScope(screen, R.id.scopeHasDataRadioButton4MainFastConfig);
        RecyclerView rows = listRow(screen, 0);
        // Takes row 0's record from the adapter's backing list, since list-mode rows expose no
        // getter.
        Long reset = listModeIds(rows).get(0);
        resetReading(login, reset);
        // Finds the fragment hosting this RecyclerView; in list mode the operate result and the
        // paging both go through the fragment.
        MultipleMeterReadFragment fragment = androidx.fragment.app.FragmentManager.findFragment(rows);
        fragment.processCycleRecordOperate(reset, "rest", true);
        // Passes the fragment, because nextPage finds loadData only among the methods the given
        // object's own class declares.
        nextPage(fragment);
        assertEveryRecordOnce(login, listModeIds(rows));
    }

    /** List mode with its second page loaded, then the screen recreated by a turned phone: the list starts again at the first meter. */
    @Test
    public void listModeRecreatedAfterTheSecondPageListsFromTheFirstMeter() throws Exception {
        TestLogin login = meters("0", false);
        Activity screen = ReadingJobsTest.openReadList(task, MultipleMeterReadActivity.class);
        RecyclerView rows = listRow(screen, 0);
        // The first page's ids in order, kept to compare with the list after recreation.
        List<Long> firstPage = listModeIds(rows);
        nextPage(androidx.fragment.app.FragmentManager.findFragment(rows));
        // 30 from the first page plus the remaining 2 meters gives 32 rows.
        assertEquals(32, rows.getAdapter().getItemCount());
        // Recreates the activity as a rotation does; the old list and adapter are dropped with it.
        ReadingJobsTest.readScreen.recreate();
        // Advances the main looper a second so the recreated screen's delayed loads start, then
        // waits for the server and runs their callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        TestServer.awaitQuiet();
        shadowOf(Looper.getMainLooper()).idle();
        // The recreated screen must list exactly the first page again, in the same order, not
        // resume at the second page.
        assertEquals(firstPage, listModeIds(ReadingJobsTest.tabbedList(ReadingJobsTest.readScreen.get(), null)));
    }

    /** Dialog mode, 未抄: the first row is read (kept in place), then its reading is cleared, then the next page. */
    @Test
    public void dialogModeReadThenResetInTheUnreadScopeListsNoMeterTwice() throws Exception {
        // Dialog mode with no readings, so the 未抄 scope first lists 30 unread meters.
        TestLogin login = meters("1", false);
        Activity read = ReadingJobsTest.openReadList(task, MeterCycleReadMainActivity.class);
        RecyclerView list = dialogScope(read, R.id.scopeNoDataRadioButton);
        // Reading row 0 keeps it in the unread list until the list reloads; the record id is
        // returned.
        Long first = readFirstRow(login, list, "105");
        // After this clear the row is unread again, and all 32 meters fit the scope once more.
        resetReading(login, first);
        ((MeterCycleReadMainActivity) read).onMeterCycleReadOperateDialogClose(first, "rest", true);
        nextPage(read);
        assertEveryRecordOnce(login, dialogModeIds(list));
    }

    /** Dialog mode, 未抄: the first row is read (kept in place), then its record is deleted, then the next page. */
    @Test
    public void dialogModeReadThenDeleteInTheUnreadScopeListsNoMeterTwice() throws Exception {
        // Dialog mode, unread scope, first row read in place and then deleted before paging.
        TestLogin login = meters("1", false);
        Activity read = ReadingJobsTest.openReadList(task, MeterCycleReadMainActivity.class);
        RecyclerView list = dialogScope(read, R.id.scopeNoDataRadioButton);
        Long first = readFirstRow(login, list, "105");
        // Deletes the record through the app's data layer as the operate dialog would.
        MyAppData.getInstance().delMeterCycleData(login.enterpriseId, first);
        // Waits until the local copy is marked deleted, with delete status 1.
        TestServer.await(() -> Integer.valueOf(1).equals(MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(first).getDelStatus()));
        TestServer.awaitQuiet();
        shadowOf(Looper.getMainLooper()).idle();
        ((MeterCycleReadMainActivity) read).onMeterCycleReadOperateDialogClose(first, "del", true);
        nextPage(read);
        List<Long> listed = dialogModeIds(list);
        // The list's size equals the size of its id set only when no id appears twice.
        assertEquals("listed twice", listed.size(), new TreeSet<>(listed).size());
        // 31 is the 32 meters minus the deleted one.
        assertEquals(31, listed.size());
    }

    /** Dialog mode, 无照片: the first row's meter is photographed from its reading dialog, then the next page. */
    @Test
    public void dialogModePhotoInTheNoPhotoScopeListsEveryMeterWithoutPhoto() throws Exception {
        // Every meter committed but none has a photo, so the 无照片 scope lists all 32.
        TestLogin login = meters("1", true);
        Activity read = ReadingJobsTest.openReadList(task, MeterCycleReadMainActivity.class);
        RecyclerView list = dialogScope(read, R.id.scopeNoPhotoRadioButton);
        Long first = ((MeterCycleReadAdapter) list.getAdapter()).getMeterCycleReadData(0).getMeterRecordId();
        // Lays the list out so findViewById below finds a drawn row.
        ReadingJobsTest.layout(list);
        // findViewById returns the first match in the view tree, which is the row at the top, row
        // 0.
        list.findViewById(R.id.cycleReadLinearLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The reading dialog the row click opened.
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The photo button starts the camera screen for a result, which Robolectric records
        // instead of launching.
        dialog.findViewById(R.id.photoCaptureButton).performClick();
        android.content.Intent camera = shadowOf(read).getNextStartedActivityForResult().intent;
        // A real small JPEG in the cache dir, so the photo dialog has a decodable file at the path
        // passed back.
        java.io.File jpg = new java.io.File(read.getCacheDir(), "meter.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(jpg)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Returns the camera result with the photo path extra, as the camera screen would.
        shadowOf(read).receiveResult(camera, Activity.RESULT_OK, new android.content.Intent().putExtra("photoPath", jpg.getPath()));
        shadowOf(Looper.getMainLooper()).idle();
        // The photo dialog opened by the camera result; its reading is filled in and saved.
        Dialog photo = ShadowDialog.getLatestDialog();
        ((EditText) photo.findViewById(R.id.meterValueInput)).setText("115");
        photo.findViewById(R.id.saveBtn).performClick();
        // Local copy of row 0's record; its cycle month is used for the count below.
        MeterCycleReadRecord rec = MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(first);
        // Waits until the local count query with these arguments reports 31, one below the 32
        // meters, meaning the photographed meter has left that count.
        TestServer.await(() -> MeterCycleReadRecordDaoManager.getInstance().countCycleReadRecord(login.enterpriseId, 1,
                rec.getCycleMonth(), null, 4) == 31);
        TestServer.awaitQuiet();
        shadowOf(Looper.getMainLooper()).idle();
        // Closes the reading dialog before paging, so only the list's own reload runs.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        nextPage(read);
        assertEveryRecordOnce(login, dialogModeIds(list));
    }

    /** Dialog mode: the next page's two rows are told to the list as inserted after the 30 listed, not as changed rows. */
    @Test
    public void dialogModeNextPageRowsAreInsertedAfterTheListedOnes() throws Exception {
        meters("1", false);
        Activity read = ReadingJobsTest.openReadList(task, MeterCycleReadMainActivity.class);
        // The dialog-mode list in the default scope, which first shows 30 of the 32 meters.
        RecyclerView list = read.findViewById(R.id.userDataRecyclerView);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 30);
        List<String> told = new ArrayList<>();
        // Registered only after the first page is in, so it records nothing but the next page's
        // notifications.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                told.add("inserted " + positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                told.add("changed " + positionStart + "+" + itemCount);
            }
        });
        nextPage(read);
        // One insert of 2 rows starting at position 30; any changed notification would add a
        // "changed" entry and fail the check.
        assertEquals("[inserted 30+2]", told.toString());
    }

    /** Dialog mode: a deleted row's record has no list position left (the row now there is another meter's). */
    @Test
    public void dialogModeDeletedRowKeepsNoPosition() throws Exception {
        // Three meters, fewer than a page, so the whole list is loaded at once.
        TestLogin login = meters("1", false, 3);
        Activity read = ReadingJobsTest.openReadList(task, MeterCycleReadMainActivity.class);
        RecyclerView list = read.findViewById(R.id.userDataRecyclerView);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        ReadingJobsTest.layout(list);
        MeterCycleReadAdapter adapter = (MeterCycleReadAdapter) list.getAdapter();
        Long first = adapter.getMeterCycleReadData(0).getMeterRecordId();
        // Deletes row 0's record as the operate dialog would, then waits for the local delete mark
        // and the server traffic.
        MyAppData.getInstance().delMeterCycleData(login.enterpriseId, first);
        TestServer.await(() -> Integer.valueOf(1).equals(MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(first).getDelStatus()));
        TestServer.awaitQuiet();
        shadowOf(Looper.getMainLooper()).idle();
        ((MeterCycleReadMainActivity) read).onMeterCycleReadOperateDialogClose(first, "del", true);
        // The deleted row has left the adapter, leaving 2.
        assertEquals(2, adapter.getItemCount());
        // A lookup by the deleted record id gives null rather than the position its row held,
        // where another meter now sits.
        assertNull(adapter.getItemPosition(first));
    }

    /** Dialog mode: row 0 clicked by position after the list was scrolled to its end opens no other meter than row 0's. */
    @Test
    public void dialogModeClickOnAScrolledAwayRowOpensNoOtherMeter() throws Exception {
        meters("1", false);
        Activity read = ReadingJobsTest.openReadList(task, MeterCycleReadMainActivity.class);
        RecyclerView list = read.findViewById(R.id.userDataRecyclerView);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 30);
        // Lays the list out so the scrolls below move real rows out of view.
        ReadingJobsTest.layout(list);
        MeterCycleReadAdapter adapter = (MeterCycleReadAdapter) list.getAdapter();
        Long first = adapter.getMeterCycleReadData(0).getMeterRecordId();
        // Thirty scrolls of 300 px push row 0 far out of the drawn rows.
        for (int i = 0; i < 30; i++) {
            list.scrollBy(0, 300);
        }
        // Clicks by adapter position while row 0 has no drawn view.
        adapter.click(0);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The check only runs when the click opened a dialog; it then requires the click
        // listener's current record to be row 0's, not one of the visible rows.
        if (dialog != null && dialog.isShowing()) {
            assertEquals(first, com.cyrevik.tapwater.manager.ui.read.adapter.MeterCycleReadClickListener.getInstance().getReadRecord().getMeterRecordId());
        }
    }

    // ------------------------------------------------------------------------------------------

    /** 32 meters in a started task; read: every one has a committed reading. */
    private static TestLogin meters(String meterReadType, boolean read) {
        // 32 is one full page of 30 plus 2, so a second page always exists.
        return meters(meterReadType, read, 32);
    }

    private static TestLogin meters(String meterReadType, boolean read, int count) {
        // A fresh login per call, so each test starts with its own enterprise data.
        TestLogin login = ReadingJobsTest.login();
        // Stores the meter read type as an enterprise config value; it decides which screen the
        // tests pair with the task.
        ReadingJobsTest.config(login, "meterReadType", meterReadType);
        for (int i = 0; i < count; i++) {
            // One household per meter, named "户" plus its index, so every meter is its own row.
            ReadingJobsTest.meter(MeterTestData.household(login, "户" + i), 1, null);
        }
        // Starts the task on the server and keeps it in the shared field for openReadList.
        task = ReadingJobsTest.startedTask(login);
        if (read) {
            for (JSONObject r : ReadingJobsTest.records(login)) {
                // Each server record is changed through its local copy, which is where a reading
                // is saved on the phone.
                MeterCycleReadRecord local = local(r);
                local.setMeterValue(110D);
                // Sync status 1 together with the user-save update is how these tests mark a
                // reading as saved on the phone.
                local.setSyncStatus(1);
                MeterCycleReadRecordDaoManager.getInstance().updateCycleReadRecordByUserSave(local);
            }
            // The diff sync uploads the saved readings.
            MyAppData.getInstance().syncEnterpriseDiffData(login.enterpriseId);
            // Waits, with the limit 40 passed to TestServer.await, until every server record has a
            // commit time, then for the traffic to settle.
            TestServer.await(() -> ReadingJobsTest.records(login).stream().allMatch(r -> r.get("commitTime") != null), 40);
            TestServer.awaitQuiet();
        }
        return login;
    }

    /**
     * Looks up the phone's local copy of a server record by its meterCycleRecordId.
     */
    private static MeterCycleReadRecord local(JSONObject r) {
        return MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(r.getLong("meterCycleRecordId"));
    }

    /** Reads the first listed row in its reading dialog and waits until the reading is committed; returns its record. */
    private static Long readFirstRow(TestLogin login, RecyclerView list, String value) {
        // Lays the list out so row 0 has a holder to click.
        ReadingJobsTest.layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cycleReadLinearLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.nowDataEditText)).setText(value);
        dialog.findViewById(R.id.saveMeterDataButton).performClick();
        // The dialog's save must succeed before waiting for the commit, or the wait below would
        // run to its limit.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 is read after the dialog closes; a read row stays in place, so it is still the row
        // just read.
        Long first = ((MeterCycleReadAdapter) list.getAdapter()).getMeterCycleReadData(0).getMeterRecordId();
        // Waits until the server record for that id has a commit time, so paging starts from a
        // committed reading.
        TestServer.await(() -> ReadingJobsTest.records(login).stream()
                .anyMatch(r -> r.getLong("meterCycleRecordId").equals(first) && r.get("commitTime") != null));
        return first;
    }

    /** 重置 as the operate dialog does it; waits until the cleared record is back in the local table. */
    private static void resetReading(TestLogin login, Long recordId) {
        // Clears the reading through the app's data layer, the same call the operate dialog's 重置
        // makes in these tests.
        MyAppData.getInstance().resetMeterCycleData(login.enterpriseId, recordId);
        // Waits until the local copy's meter value is null, then settles server traffic and
        // main-thread callbacks.
        TestServer.await(() -> MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(recordId).getMeterValue() == null);
        TestServer.awaitQuiet();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the list's scroll to its end calls. */
    private static void nextPage(Object screen) throws Exception {
        // getDeclaredMethod looks only at the runtime class itself, so the object passed must be
        // the class that declares loadData; inherited methods are not found.
        java.lang.reflect.Method load = screen.getClass().getDeclaredMethod("loadData");
        // loadData is not public, so reflection must lift the access check.
        load.setAccessible(true);
        load.invoke(screen);
        // The first idle starts the load, the server wait lets its request finish, and the last
        // idle delivers the rows to the adapter.
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.awaitQuiet();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every record of the scope's query (all 32 meters, the cleared one included as it is kept in place) listed once. */
    private static void assertEveryRecordOnce(TestLogin login, List<Long> listed) {
        // Every record id of the task on the server; ids that are listed get removed from this
        // set.
        Set<Long> all = new TreeSet<>();
        for (JSONObject r : ReadingJobsTest.records(login)) {
            all.add(r.getLong("meterCycleRecordId"));
        }
        Set<Long> twice = new TreeSet<>();
        Set<Long> seen = new TreeSet<>();
        // seen.add returns false for an id already met, which marks it as listed twice. For
        // example, listed [a, b, b] with records {a, b, c} gives "[c] / [b]".
        for (Long id : listed) {
            if (!seen.add(id)) {
                twice.add(id);
            }
        }
        all.removeAll(listed);
        // Both sets print as "[]" only when nothing is missing and nothing is repeated.
        assertEquals("never listed / listed twice", "[] / []", all + " / " + twice);
    }

    private static RecyclerView dialogScope(Activity read, int radio) {
        RecyclerView list = read.findViewById(R.id.userDataRecyclerView);
        // Waits for the first page of 30 before opening settings, so the scope change replaces a
        // loaded list.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 30);
        // The settings dialog holds the scope radio group; the scope applies on its positive
        // button.
        read.findViewById(R.id.showMeterReadConfigButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog settings = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioGroup) settings.findViewById(R.id.viewScopeRadioGroup)).check(radio);
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Waits for the list to show 30 rows again after the scope reload.
        TestServer.await(() -> list.getAdapter().getItemCount() == 30);
        return list;
    }

    private static List<Long> dialogModeIds(RecyclerView list) {
        // The dialog-mode adapter exposes its rows by position, so no reflection is needed here.
        MeterCycleReadAdapter adapter = (MeterCycleReadAdapter) list.getAdapter();
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ids.add(adapter.getMeterCycleReadData(i).getMeterRecordId());
        }
        return ids;
    }

    private static void listScope(Activity screen, int radio) {
        // Waits until the list-mode list has its first 30 rows and row 0 is drawn before the scope
        // is changed.
        listRow(screen, 0);
        screen.findViewById(R.id.showMeterReadConfigButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog config = ShadowDialog.getLatestDialog();
        ((RadioGroup) config.findViewById(R.id.viewScopeRadioGroup4MainFastConfig)).check(radio);
        // The list-mode settings dialog has no positive button in this flow; dismissing it is what
        // makes the screen apply the checked scope.
        config.dismiss();
        // Advances the looper 400 ms so a delayed reload after the dismissal runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** The shown tab's list with 30 rows, laid out with the given row drawn. */
    private static RecyclerView listRow(Activity screen, int position) {
        // A one-slot array lets the lambda hand the found list back, since a lambda can only
        // capture effectively final locals.
        RecyclerView[] cur = new RecyclerView[1];
        TestServer.await(() -> {
            // The tab lookup is repeated on each retry, because the tab's list may not exist yet
            // or may be replaced.
            cur[0] = ReadingJobsTest.tabbedList(screen, null);
            if (cur[0] == null || cur[0].getAdapter() == null || cur[0].getAdapter().getItemCount() != 30) return false;
            // A 1920 px height gives the list room to draw several rows at once.
            cur[0].getLayoutParams().height = 1920;
            ((LinearLayoutManager) cur[0].getLayoutManager()).scrollToPositionWithOffset(position, 0);
            cur[0].requestLayout();
            ReadingJobsTest.layout(cur[0]);
            // Retries until the asked-for row has a holder.
            return cur[0].findViewHolderForAdapterPosition(position) != null;
        });
        return cur[0];
    }

    private static List<Long> listModeIds(RecyclerView rows) throws Exception {
        MultipleMeterCycleReadFragmentAdapter adapter = (MultipleMeterCycleReadFragmentAdapter) rows.getAdapter();
        // meterReadList is a private field of the list-mode adapter and holds every loaded record,
        // drawn or not.
        java.lang.reflect.Field f = adapter.getClass().getDeclaredField("meterReadList");
        f.setAccessible(true);
        List<Long> ids = new ArrayList<>();
        // The raw list is cast per element, because the field's generic type is not visible
        // through reflection.
        for (Object r : (List<?>) f.get(adapter)) {
            ids.add(((MeterCycleReadRecord) r).getMeterRecordId());
        }
        return ids;
    }
}
