/*
 * Drives the app's meter and household screens under Robolectric against a local test server and
 * its Store. Each test seeds server records through MeterTestData helpers or direct route calls,
 * syncs them into the local database, then taps through the real activities, dialogs and lists. It
 * then checks both the server store and the local DAOs. Many screens are started from the intents
 * the app itself launches, read back through TestServer.nextStarted, and each controller started
 * that way is kept so the @After method can close it. Waits go through TestServer.await and
 * awaitQuiet, and list timing is driven by idling the main looper for set durations, because the
 * tabs and the search box apply their work after short delays.
 */
package com.cyrevik.tapwater.manager.ui.meter;

import static com.cyrevik.tapwater.manager.ui.meter.MeterTestData.bill;
import static com.cyrevik.tapwater.manager.ui.meter.MeterTestData.bound;
import static com.cyrevik.tapwater.manager.ui.meter.MeterTestData.config;
import static com.cyrevik.tapwater.manager.ui.meter.MeterTestData.confirmLatestAlert;
import static com.cyrevik.tapwater.manager.ui.meter.MeterTestData.device;
import static com.cyrevik.tapwater.manager.ui.meter.MeterTestData.household;
import static com.cyrevik.tapwater.manager.ui.meter.MeterTestData.login;
import static com.cyrevik.tapwater.manager.ui.meter.MeterTestData.meter;
import static com.cyrevik.tapwater.manager.ui.meter.MeterTestData.meterTypesSynced;
import static com.cyrevik.tapwater.manager.ui.meter.MeterTestData.orderedMeters;
import static com.cyrevik.tapwater.manager.ui.meter.MeterTestData.photoTaken;
import static com.cyrevik.tapwater.manager.ui.meter.MeterTestData.reading;
import static com.cyrevik.tapwater.manager.ui.meter.MeterTestData.nextSecond;
import static com.cyrevik.tapwater.manager.ui.meter.MeterTestData.scanResult;
import static com.cyrevik.tapwater.manager.ui.meter.MeterTestData.serverMeter;
import static com.cyrevik.tapwater.manager.ui.meter.MeterTestData.store;
import static com.cyrevik.tapwater.manager.ui.meter.MeterTestData.sync;
import static com.cyrevik.tapwater.manager.ui.meter.MeterTestData.syncedMeter;
import static com.cyrevik.tapwater.manager.ui.meter.MeterTestData.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.AppTest;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.TestLogin;
import com.cyrevik.tapwater.manager.TestServer;
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.newmain.NewMainActivity;
import com.cyrevik.tapwater.manager.ui.newmain.adapter.HouseholdFragmentBlockRecyclerAdapter;
import com.cyrevik.tapwater.manager.ui.newmain.adapter.MeterFragmentBlockRecyclerAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The jobs of the meter area, each from a logged-in administrator through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class MeterJobsTest extends AppTest {

    /**
     * Controllers of the screens started through start, in launch order; closeScreens walks it
     * backwards. Screens built directly with Robolectric.buildActivity are not added to it.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Starts the screen of the intent as the system would, and closes it after the test. */
    private Activity start(Intent intent) {
        // The activity class comes from the intent's component, so the intent must be explicit; a
        // null component ends in a NullPointerException here. setup() takes the screen through
        // create, start and resume and makes it visible before it is returned.
        try {
            // Class.forName yields Class<?>, so this cast is unchecked and does not itself verify
            // that the named class is an Activity.
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
            // Recorded before returning, so @After can close the screen even if the test fails
            // right after starting it.
            screens.add(c);
            return c.get();
        } catch (ClassNotFoundException e) {
            // A class missing from the classpath becomes an unchecked exception, so callers need
            // no throws clause.
            throw new IllegalStateException(e);
        }
    }

    @After
    public void closeScreens() {
        // Newest first, so a screen opened from another is destroyed before the one under it, in
        // back-stack order.
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                // The three lifecycle moves are chained per controller; an exception from one
                // controller is swallowed so the loop still reaches the older screens.
                screens.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
    }

    /** Waits until the view shows the text; the failure names what it shows instead. */
    private static void awaitText(Activity a, int id, String expected) {
        // The view is looked up once, before polling, and the lambda reads its current text on
        // each try, so the id must already be in the layout when this is called.
        TextView v = a.findViewById(id);
        try {
            // contentEquals compares the shown CharSequence character by character, so a styled or
            // non-String text still matches plain expected text.
            TestServer.await(() -> expected.contentEquals(v.getText()));
        } catch (AssertionError e) {
            // TestServer.await signals a timeout with an AssertionError; it is replaced by one
            // quoting the text on screen at the moment of failure.
            throw new AssertionError("expected '" + expected + "' but shows '" + v.getText() + "'");
        }
    }

    /**
     * Under Robolectric a startActivity call is recorded rather than launched, so the app call is
     * run first and then the recorded intent, as TestServer.nextStarted gives it, is started for
     * real.
     */
    private Activity open(Runnable appCall) {
        appCall.run();
        return start(TestServer.nextStarted());
    }

    /**
     * Meter types are synced for the login's site first; then the add form is opened for household
     * hid through the app's own navigation helper.
     */
    private Activity addForm(TestLogin login, long hid) {
        meterTypesSynced(login);
        return open(() -> ActivityUtils.toAddMeterActivity(MyApplication.getInstance(), login.enterpriseId, hid));
    }

    /**
     * Opens the details page of meterId through the app's navigation and casts it; the cast fails
     * if that call starts any other screen.
     */
    private MeterDetailsActivity details(long meterId) {
        return (MeterDetailsActivity) open(() -> ActivityUtils.toMeterDetailActivity(MyApplication.getInstance(), meterId));
    }

    /**
     * Replaces the whole text of the field under root; the cast assumes the id names an EditText,
     * and setText fires the field's text watchers.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /**
     * Uses the window's decor view as root, so any id in the activity's view tree resolves.
     */
    private static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    /** Renames the meter on its open edit form to 阳台水表, saves it and waits for the server to hold the new name. */
    private static void renameToBalcony(Activity edit, long id) {
        // Only the name changes; every other field keeps what the form loaded, which is what the
        // rename tests later compare on the server.
        type(edit, R.id.meterNameEditText4Edit, "阳台水表");
        // The click comes only after the save button is enabled, that is, after the form accepts
        // its fields.
        TestServer.await(() -> edit.findViewById(R.id.saveMeterButton4Edit).isEnabled());
        edit.findViewById(R.id.saveMeterButton4Edit).performClick();
        // The save asks for confirmation in an alert; the server write follows later, hence the
        // wait on the stored name.
        confirmLatestAlert();
        TestServer.await(() -> "阳台水表".equals(serverMeter(id).getString("meterName")));
    }

    /**
     * All server-side cycle read records of one meter, in the store's order; callers read get(0)
     * as the meter's first record.
     */
    private static List<JSONObject> records(long meterId) {
        return store().find(Store.METER_CYCLE_READ_RECORD, r -> r.getLongValue("meterId") == meterId);
    }

    /**
     * Meter mode: the two meters of one household are listed on the 仪表 tab, and the search screen
     * opened from that tab finds at least one row for the text 2号.
     */
    @Test
    public void browseMetersInMeterMode() {
        TestLogin login = login();
        // householdListModel set to meter turns the household tab into a meter list, which is why
        // its title is awaited as 仪表 below.
        config(login, "householdListModel", "meter");
        long hid = household(login, "一号楼");
        long a = meter(hid, "1号水表", 10);
        long b = meter(hid, "2号水表", 5);
        // Syncing is waited on for b, the meter created last, before the main screen opens.
        sync(login, b);

        Activity main = start(login.mainIntent());
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        // The tab is selected only once its title reads 仪表, the title this list model gives it.
        TestServer.await(() -> "仪表".contentEquals(nav.getMenu().findItem(R.id.nav_household).getTitle()));
        nav.setSelectedItemId(R.id.nav_household);
        // On timeout the failure is rewritten to tell a missing list view, a list without adapter,
        // or its row count and whether it is shown.
        try {
            TestServer.await(() -> {
                RecyclerView list = main.findViewById(R.id.meterRecyclerView);
                return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
            });
        } catch (AssertionError e) {
            RecyclerView list = main.findViewById(R.id.meterRecyclerView);
            throw new AssertionError("meter list: " + (list == null ? "absent" : list.getAdapter() == null ? "no adapter"
                    : list.getAdapter().getItemCount() + " rows, shown=" + list.isShown()));
        }

        // Tapping the search box starts a separate search screen instead of typing into the tab.
        main.findViewById(R.id.meterSearchEditText4NewMain).performClick();
        Activity search = start(TestServer.nextStarted());
        ((EditText) search.findViewById(R.id.searchEditText)).setText("2号");
        // the search box waits a second after the last keystroke
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        // 1100 ms of idle above passes the search box's one-second wait by 100 ms; the await then
        // covers the query itself.
        RecyclerView found = search.findViewById(R.id.searchResultRecyclerView);
        TestServer.await(() -> found.getAdapter() != null && found.getAdapter().getItemCount() >= 1);
        assertTrue(a != b);
    }

    /**
     * The main screen's household tab, titled after its list model, once it shows its first page (30 rows) from the top.
     * The tab's own first load, 300 ms after it shows, may already have added the next page: the frames drawn as the
     * tab shows move the test clock, by more than 300 ms with Material 1.6.
     */
    private RecyclerView firstPage(TestLogin login, String title, int listId) {
        // Opens the main screen fresh for this login; the caller later reaches the controller as
        // the last one recorded.
        Activity main = start(login.mainIntent());
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        // The title tells which list model the tab follows, so the test selects the tab only once
        // it matches the expected model.
        TestServer.await(() -> title.contentEquals(nav.getMenu().findItem(R.id.nav_household).getTitle()));
        nav.setSelectedItemId(R.id.nav_household);
        // Each lookup is repeated inside the lambda, because the list view and its adapter appear
        // only after the tab's fragment inflates and loads.
        TestServer.await(() -> main.findViewById(listId) != null && ((RecyclerView) main.findViewById(listId)).getAdapter() != null
                && ((RecyclerView) main.findViewById(listId)).getAdapter().getItemCount() >= 30);
        RecyclerView list = main.findViewById(listId);
        // RecyclerView binds only rows that fit the laid-out height, so position 20 has no view
        // holder; the deletion and rename tests rely on that row being loaded but not drawn.
        assertNull("row 21 is not drawn yet", list.findViewHolderForAdapterPosition(20));
        return list;
    }

    /** Swipes the list to its end, which loads its next page, and gives the ids of its rows in ascending order. */
    private static List<Long> idsAfterSwipingToTheEnd(RecyclerView list, IntFunction<Long> idOfRow) {
        // stored changes (a sync's last ones too) reach the tab, which applies them 300 ms later
        TestServer.awaitQuiet();
        // 500 ms passes the tab's 300 ms delay with 200 ms to spare, so pending changes are
        // applied before the swipe.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // A 100000-pixel scroll reaches the end of the 31-row lists these tests build.
        list.scrollBy(0, 100_000);
        // idle() runs the tasks already due, here the page load and the layout it posts, without
        // moving the clock any further.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Ids are read through idOfRow for every adapter position, drawn or not.
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            ids.add(idOfRow.apply(i));
        }
        // sort(null) uses the natural Long order, so the comparison ignores list order but still
        // catches a gap or a repeat.
        ids.sort(null);
        return ids;
    }

    /**
     * Household mode, 31 households: another device deletes one whose row is loaded but not drawn yet (and renames
     * another). It leaves the list, and swiping to the end brings the 31st household: every other household is listed
     * once.
     */
    @Test
    public void householdDeletedElsewhereBeforeItsRowIsDrawnLeavesNoGapAtTheNextPage() {
        // 31 households, one more than the 30-row first page, so the last one comes only with the
        // swipe.
        TestLogin login = login();
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < 31; i++) {
            ids.add(household(login, "户" + i));
        }
        // The household sync copies the server's households into the local database; the count is
        // awaited at 31 before the main screen opens.
        MyAppData.getInstance().syncEnterpriseHouseholdData(login.enterpriseId);
        TestServer.await(() -> HouseholdDaoManager.getInstance().countHouseholdList(login.enterpriseId, "", false) == 31);
        RecyclerView list = firstPage(login, "档案", R.id.householdRecyclerView);
        HouseholdFragmentBlockRecyclerAdapter rows = (HouseholdFragmentBlockRecyclerAdapter) list.getAdapter();
        // Position 20 is the 21st row: loaded with the first page but, as firstPage checks,
        // without a view holder.
        Long gone = rows.getHousehold(20).getHouseholdId();

        // another device deletes it and renames the last household: the household sync brings both changes, and
        // ends before the main thread runs again (as when it is busy): the tab takes each change it announced
        nextSecond();
        // The delete goes through the server route with the stored token, as another phone would,
        // so the app learns of it only through the sync.
        TestLogin.call("POST", "/mobile/enterprise/household/delete", new JSONObject().fluentPut("householdId", gone), token());
        // The rename is written straight into the store and reaches the app with the same sync.
        store().save(Store.HOUSEHOLD, store().get(Store.HOUSEHOLD, ids.get(30)).fluentPut("householdName", "户三十"));
        MyAppData.getInstance().syncEnterpriseHouseholdData(login.enterpriseId);
        TestServer.awaitQuiet();
        // The local copy is kept with delStatus 1 rather than removed, so the list itself has to
        // leave it out.
        assertEquals(Integer.valueOf(1), HouseholdDaoManager.getInstance().getHousehold(gone).getDelStatus());
        // gone is a Long, so this is List.remove(Object) and drops that id; with a long it would
        // take the remove(int) overload and remove by index.
        ids.remove(gone);
        ids.sort(null);
        // Expected: the 30 remaining ids, sorted, each once, the 31st household among them, which
        // only the next page brings.
        assertEquals(ids, idsAfterSwipingToTheEnd(list, i -> rows.getHousehold(i).getHouseholdId()));
    }

    /** Household mode, 31 households swiped to the end, then the phone turned: the tab lists them again from the first. */
    @Test
    public void householdTabRecreatedAfterItsSecondPageListsFromTheFirstHousehold() {
        TestLogin login = login();
        for (int i = 0; i < 31; i++) {
            household(login, "户" + i);
        }
        MyAppData.getInstance().syncEnterpriseHouseholdData(login.enterpriseId);
        TestServer.await(() -> HouseholdDaoManager.getInstance().countHouseholdList(login.enterpriseId, "", false) == 31);
        RecyclerView list = firstPage(login, "档案", R.id.householdRecyclerView);
        // The first row's id before any swipe; the recreated tab must start from the same
        // household.
        Long first = ((HouseholdFragmentBlockRecyclerAdapter) list.getAdapter()).getHousehold(0).getHouseholdId();
        // Only the swipe matters here: the row mapper returns a constant and the id list is
        // discarded.
        idsAfterSwipingToTheEnd(list, i -> 0L);
        // 31 rows show that the second page was loaded before the recreate.
        assertEquals(31, list.getAdapter().getItemCount());
        ActivityController<? extends Activity> main = screens.get(screens.size() - 1);
        // recreate destroys the activity and builds a new instance from its saved state, as a
        // rotation does, so the tab's fragment and adapter are new.
        main.recreate();
        // The idles cover the new tab's delayed load, awaitQuiet the database work it starts, and
        // the last 500 ms any change it applies after that.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        TestServer.awaitQuiet();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // The adapter is fetched again from the new activity; the old list reference belongs to
        // the destroyed instance.
        HouseholdFragmentBlockRecyclerAdapter again = (HouseholdFragmentBlockRecyclerAdapter)
                ((RecyclerView) main.get().findViewById(R.id.householdRecyclerView)).getAdapter();
        java.util.Set<Long> listed = new java.util.HashSet<>();
        for (int i = 0; i < again.getItemCount(); i++) {
            // Set.add returns false for an id already seen, so a household listed twice fails with
            // this message.
            assertTrue("listed twice", listed.add(again.getHousehold(i).getHouseholdId()));
        }
        // The recreated list begins at the same household as the first load, not at the second
        // page.
        assertEquals(first, again.getHousehold(0).getHouseholdId());
    }

    /**
     * Meter mode, 31 meters: another device deletes one whose row is loaded but not drawn yet. It leaves the list,
     * and swiping to the end brings the 31st meter: every other meter is listed once.
     */
    @Test
    public void meterDeletedElsewhereBeforeItsRowIsDrawnLeavesTheListAndNoGap() {
        TestLogin login = login();
        config(login, "householdListModel", "meter");
        long hid = household(login, "一号楼");
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < 31; i++) {
            // Each meter gets its index as third argument, so values differ; 31 meters exceed the
            // first page by one.
            ids.add(meter(hid, "表" + i, i));
        }
        // The predicate ignores the meter passed in and checks the household's local meter count
        // instead.
        sync(login, ids.get(30), m -> MeterDaoManager.getInstance().queryMeterListByHousehold(hid).size() == 31);
        RecyclerView list = firstPage(login, "仪表", R.id.meterRecyclerView);
        MeterFragmentBlockRecyclerAdapter rows = (MeterFragmentBlockRecyclerAdapter) list.getAdapter();
        // As in the household test, row 20 is loaded but not yet drawn.
        Long gone = rows.getMeter(20).getMeterId();

        // Deleted through the server route as another phone would; the sync below waits until the
        // local copy carries delStatus 1.
        TestLogin.call("POST", "/mobile/enterprise/meter/del", new JSONObject().fluentPut("meterId", gone), token());
        sync(login, gone, m -> Integer.valueOf(1).equals(m.getDelStatus()));
        // gone is a Long here too, so the id is removed by value.
        ids.remove(gone);
        ids.sort(null);
        assertEquals(ids, idsAfterSwipingToTheEnd(list, i -> rows.getMeter(i).getMeterId()));
    }

    /** Meter mode, 30 meters: another device renames one whose row is loaded but not drawn yet; scrolled to, it shows the new name. */
    @Test
    public void meterRenamedElsewhereBeforeItsRowIsDrawnShowsTheNewName() {
        TestLogin login = login();
        config(login, "householdListModel", "meter");
        long hid = household(login, "二号楼");
        long last = 0;
        for (int i = 0; i < 30; i++) {
            // last keeps the id of the 30th meter, the one the sync follows.
            last = meter(hid, "表" + i, i);
        }
        sync(login, last, m -> MeterDaoManager.getInstance().queryMeterListByHousehold(hid).size() == 30);
        RecyclerView list = firstPage(login, "仪表", R.id.meterRecyclerView);
        Long renamed = ((MeterFragmentBlockRecyclerAdapter) list.getAdapter()).getMeter(20).getMeterId();

        // serverMeter gives the stored record; it is renamed and saved back straight into the
        // store.
        store().save(Store.METER, serverMeter(renamed).fluentPut("meterName", "改名表"));
        // Waits until the local meter carries the new name before the list is looked at.
        sync(login, renamed, m -> "改名表".equals(m.getMeterName()));
        TestServer.awaitQuiet();
        // 500 ms lets the tab apply the stored change after its delay, before the row is bound.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // scrollToPosition only asks for the position; the explicit measure and layout make
        // RecyclerView bind row 20 now, so its view holder exists.
        list.scrollToPosition(20);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.findViewHolderForAdapterPosition(20).itemView;
        assertEquals("改名表", ((TextView) row.findViewById(R.id.meterNameTextView4MeterFragment)).getText().toString());
    }

    /**
     * Meter mode, all three meters listed: the user deletes one from its details while on the 我的 tab, comes back
     * to the meter tab, then another device adds a meter: it is listed without a swipe, and the header counts three.
     */
    @Test
    public void meterAddedAfterADeletionInTheFullyLoadedListIsListed() {
        TestLogin login = login();
        config(login, "householdListModel", "meter");
        long hid = household(login, "四号楼");
        long gone = meter(hid, "表甲", 1);
        meter(hid, "表乙", 2);
        long last = meter(hid, "表丙", 3);
        // The predicate waits for all three meters of the household to be local.
        sync(login, last, m -> MeterDaoManager.getInstance().queryMeterListByHousehold(hid).size() == 3);
        Activity main = start(login.mainIntent());
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        TestServer.await(() -> "仪表".contentEquals(nav.getMenu().findItem(R.id.nav_household).getTitle()));
        nav.setSelectedItemId(R.id.nav_household);
        // Three rows is the whole list, so nothing is left for a swipe to load.
        TestServer.await(() -> main.findViewById(R.id.meterRecyclerView) != null
                && ((RecyclerView) main.findViewById(R.id.meterRecyclerView)).getAdapter().getItemCount() == 3);
        // The reference is held across the tab switches; the later checks read its adapter, so
        // they see updates only if the tab keeps this view.
        RecyclerView list = main.findViewById(R.id.meterRecyclerView);

        // Switching to 我的 first means the deletion happens while the meter tab is not shown.
        nav.setSelectedItemId(R.id.nav_me);
        // Opens the meter's details through the app's navigation and taps its delete, confirmed in
        // the alert below.
        details(gone).findViewById(R.id.delete4MeterDetailsButton).performClick();
        confirmLatestAlert();
        // The sync waits until the local copy of the deleted meter carries delStatus 1.
        sync(login, gone, m -> Integer.valueOf(1).equals(m.getDelStatus()));
        TestServer.awaitQuiet();
        // Back on the tab, 500 ms for its delayed apply, then the row count must drop to 2.
        nav.setSelectedItemId(R.id.nav_household);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        TestServer.await(() -> list.getAdapter().getItemCount() == 2);

        // A fourth meter is created on the server and synced, as if added on another phone.
        long added = meter(hid, "表丁", 4);
        sync(login, added);
        TestServer.awaitQuiet();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // Three rows again, 表乙, 表丙 and the new 表丁, which must come last, at position 2.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(Long.valueOf(added), ((MeterFragmentBlockRecyclerAdapter) list.getAdapter()).getMeter(2).getMeterId());
        // The toolbar subtitle counts the rows too.
        assertEquals("共 3 个水表", ((TextView) main.findViewById(R.id.toolbarSubtitle)).getText().toString());
    }

    /**
     * Household mode, all three households listed: the user deletes one from its details (the main screen stops
     * meanwhile), comes back, then another device adds a household: it is listed without a swipe.
     */
    @Test
    public void householdAddedAfterADeletionInTheFullyLoadedListIsListed() {
        TestLogin login = login();
        long gone = household(login, "户甲");
        household(login, "户乙");
        household(login, "户丙");
        MyAppData.getInstance().syncEnterpriseHouseholdData(login.enterpriseId);
        TestServer.await(() -> HouseholdDaoManager.getInstance().countHouseholdList(login.enterpriseId, "", false) == 3);
        Activity main = start(login.mainIntent());
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        TestServer.await(() -> "档案".contentEquals(nav.getMenu().findItem(R.id.nav_household).getTitle()));
        nav.setSelectedItemId(R.id.nav_household);
        TestServer.await(() -> main.findViewById(R.id.householdRecyclerView) != null
                && ((RecyclerView) main.findViewById(R.id.householdRecyclerView)).getAdapter().getItemCount() == 3);
        RecyclerView list = main.findViewById(R.id.householdRecyclerView);

        // The main screen's controller is the last one start recorded.
        ActivityController<? extends Activity> mainScreen = screens.get(screens.size() - 1);
        // Pausing and stopping puts the main screen in the background while the household details
        // page is open.
        mainScreen.pause().stop();
        // open starts the household details through the app's navigation; its delete button is
        // tapped at once.
        open(() -> ActivityUtils.toHouseholdDetailsActivity(MyApplication.getInstance(), login.enterpriseId, gone))
                .findViewById(R.id.delete4HouseholdDetailsButton).performClick();
        confirmLatestAlert();
        // The local count, not the server, shows the deletion reached the database.
        TestServer.await(() -> HouseholdDaoManager.getInstance().countHouseholdList(login.enterpriseId, "", false) == 2);
        TestServer.awaitQuiet();
        // Restarting and resuming runs the screen's return path, after which the list must show 2
        // rows.
        mainScreen.start().resume();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        TestServer.await(() -> list.getAdapter().getItemCount() == 2);

        // A fourth household is created on the server and brought in by the household sync.
        long added = household(login, "户丁");
        MyAppData.getInstance().syncEnterpriseHouseholdData(login.enterpriseId);
        TestServer.await(() -> HouseholdDaoManager.getInstance().countHouseholdList(login.enterpriseId, "", false) == 3);
        TestServer.awaitQuiet();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // Three rows, with the new household at position 2.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(Long.valueOf(added), ((HouseholdFragmentBlockRecyclerAdapter) list.getAdapter()).getHousehold(2).getHouseholdId());
    }

    /** Meter mode, 31 meters swiped to the end, then the phone turned: the tab lists them again from the first. */
    @Test
    public void meterTabRecreatedAfterItsSecondPageListsFromTheFirstMeter() {
        TestLogin login = login();
        config(login, "householdListModel", "meter");
        long hid = household(login, "三号楼");
        Long last = null;
        for (int i = 0; i < 31; i++) {
            last = meter(hid, "表" + i, i);
        }
        sync(login, last, m -> MeterDaoManager.getInstance().queryMeterListByHousehold(hid).size() == 31);
        RecyclerView list = firstPage(login, "仪表", R.id.meterRecyclerView);
        // The first row's id before any swipe; the recreated tab must start from the same meter.
        Long first = ((MeterFragmentBlockRecyclerAdapter) list.getAdapter()).getMeter(0).getMeterId();
        idsAfterSwipingToTheEnd(list, i -> 0L);
        assertEquals(31, list.getAdapter().getItemCount());
        ActivityController<? extends Activity> main = screens.get(screens.size() - 1);
        // Same recreate and idle sequence as the household test, here for the meter tab.
        main.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        TestServer.awaitQuiet();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        MeterFragmentBlockRecyclerAdapter again = (MeterFragmentBlockRecyclerAdapter)
                ((RecyclerView) main.get().findViewById(R.id.meterRecyclerView)).getAdapter();
        java.util.Set<Long> listed = new java.util.HashSet<>();
        for (int i = 0; i < again.getItemCount(); i++) {
            // Any meter listed twice fails here.
            assertTrue("listed twice", listed.add(again.getMeter(i).getMeterId()));
        }
        assertEquals(first, again.getMeter(0).getMeterId());
    }

    /**
     * Adding a meter to a household: an empty 仪表底数 blocks the save, and once saved the server
     * holds the code, name, household, decimal places and an initial read record of 12.5.
     */
    @Test
    public void addMeterToHouseholdChecksTheFormAndStoresTheInitialReading() {
        TestLogin login = login();
        long hid = household(login, "二号楼");
        // The household gets an existing, synced meter before the add form opens.
        sync(login, meter(hid, "旧表", 0));
        Activity add = addForm(login, hid);

        type(add, R.id.meterCodeEditText4Add, "W-0001");
        type(add, R.id.meterNameEditText, "厨房水表");
        type(add, R.id.cycleMonthValueText4MeterAdd, "2026-10-01");
        // An empty 仪表底数 must show the field error and keep save disabled.
        type(add, R.id.meterValueText, "");
        // String.valueOf turns a null error into "null", so the poll keeps waiting instead of
        // throwing.
        TestServer.await(() -> "仪表底数不能为空".equals(String.valueOf(((EditText) add.findViewById(R.id.meterValueText)).getError())));
        // The button is checked disabled right after the error shows.
        assertFalse(add.findViewById(R.id.saveNewMeterButton).isEnabled());

        // readings of this meter carry two decimals (OCR decimal places)
        ((android.widget.Spinner) add.findViewById(R.id.ocrDecimalSpinner4MeterAdd)).setSelection(2);
        // With a value typed the form is complete; 12.5 becomes the initial record's value.
        type(add, R.id.meterValueText, "12.5");
        TestServer.await(() -> add.findViewById(R.id.saveNewMeterButton).isEnabled());
        add.findViewById(R.id.saveNewMeterButton).performClick();
        confirmLatestAlert();
        // On timeout the last toast shown is quoted in the failure.
        try {
            TestServer.await(() -> "仪表添加成功".equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast: " + ShadowToast.getTextOfLatestToast());
        }

        // The new meter is found in the server store by its household and name.
        JSONObject m = store().first(Store.METER, r -> r.getLongValue("householdId") == hid && "厨房水表".equals(r.getString("meterName")));
        assertEquals("W-0001", m.getString("meterCode"));
        assertEquals(hid, m.getLongValue("householdId"));
        // reservedFieldInt1 holds 2, the spinner position picked above.
        assertEquals(2, m.getIntValue("reservedFieldInt1"));
        // The meter's first stored record must be its initial one.
        JSONObject init = records(m.getLongValue("meterId")).get(0);
        assertEquals(1, init.getIntValue("isInitRecord"));
        assertEquals(12.5, init.getDoubleValue("meterValue"), 0.001);
    }

    /** A meter added with an IoT device shows the device's binding on its details at once (the add syncs the devices). */
    @Test
    public void meterAddedWithADeviceShowsItsBindingOnItsDetails() {
        TestLogin login = login();
        long hid = household(login, "十四号楼");
        sync(login, meter(hid, "旧表", 0));
        // device gives the server's device record, whose JSON is handed back below as the picker's
        // result.
        JSONObject device = device("NB1000001");
        Activity add = addForm(login, hid);
        add.findViewById(R.id.bindDevice4MeterAddLinkText).performClick();
        // The picker is started for result; its intent is taken from the shadow and answered with
        // RESULT_OK and the device JSON under the extra device.
        Intent search = shadowOf(add).getNextStartedActivityForResult().intent;
        Intent picked = new Intent();
        picked.putExtra("device", device.toJSONString());
        shadowOf(add).receiveResult(search, Activity.RESULT_OK, picked);
        type(add, R.id.meterCodeEditText4Add, "W-0002");
        type(add, R.id.meterNameEditText, "智能水表");
        type(add, R.id.cycleMonthValueText4MeterAdd, "2026-10-01");
        type(add, R.id.meterValueText, "5");
        TestServer.await(() -> add.findViewById(R.id.saveNewMeterButton).isEnabled());
        add.findViewById(R.id.saveNewMeterButton).performClick();
        confirmLatestAlert();
        TestServer.await(() -> "仪表添加成功".equals(ShadowToast.getTextOfLatestToast()));
        long id = store().first(Store.METER, r -> r.getLongValue("householdId") == hid && "智能水表".equals(r.getString("meterName"))).getLongValue("meterId");
        // The server's device record now points at the new meter.
        assertEquals(id, store().get(Store.DEVICE, device.getLong("deviceId")).getLongValue("meterId"));

        MeterDetailsActivity d = details(id);
        TextView bindTime = d.findViewById(R.id.deviceBindTimeMeterDetailTextView);
        // The device card shows once the details hold the binding; its bind time must then be
        // non-empty.
        TestServer.await(() -> d.findViewById(R.id.device4MeterDetailCardView).getVisibility() == View.VISIBLE);
        assertFalse("bind time shown", bindTime.getText().toString().isEmpty());
    }

    /** A water device bound on the add form and dropped by switching to 电表 is not saved with the electricity meter (it was refused: 设备型号与表类型不符). */
    @Test
    public void addMeterSwitchedToAnotherTypeSavesNoDevice() {
        TestLogin login = login();
        // A second meter type, 2, is enabled for the site on the server, so the type spinner has a
        // second entry.
        JSONObject electric = new JSONObject();
        electric.put("enterpriseId", login.enterpriseId);
        electric.put("meterType", 2);
        electric.put("status", 1);
        electric.put("monthMinAmount", 0.0);
        store().save(Store.ENTERPRISE_METER_TYPE, electric);
        long hid = household(login, "十五号楼");
        sync(login, meter(hid, "旧表", 0));
        // A device of deviceType 1 with no meter; store().save returns the saved record, which the
        // picker result carries.
        JSONObject free = new JSONObject();
        free.put("sn", "NB1000009");
        free.put("deviceType", 1);
        free.put("value", 0.0);
        JSONObject device = store().save(Store.DEVICE, free);
        Activity add = addForm(login, hid);
        type(add, R.id.meterCodeEditText4Add, "E-0002");
        type(add, R.id.meterNameEditText, "智能电表");
        type(add, R.id.cycleMonthValueText4MeterAdd, "2026-10-01");
        // The device is picked while the form is still on its first type.
        add.findViewById(R.id.bindDevice4MeterAddLinkText).performClick();
        Intent search = shadowOf(add).getNextStartedActivityForResult().intent;
        Intent picked = new Intent();
        picked.putExtra("device", device.toJSONString());
        shadowOf(add).receiveResult(search, Activity.RESULT_OK, picked);

        ((android.widget.Spinner) add.findViewById(R.id.meterTypeSpinner)).setSelection(1);
        // The spinner was moved to its second type just above; the bound device's SN must then be
        // cleared from the form.
        TestServer.await(() -> ((TextView) add.findViewById(R.id.deviceSn4MeterAddTextView)).getText().length() == 0);
        TestServer.await(() -> add.findViewById(R.id.saveNewMeterButton).isEnabled());
        add.findViewById(R.id.saveNewMeterButton).performClick();
        confirmLatestAlert();
        try {
            TestServer.await(() -> "仪表添加成功".equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast: " + ShadowToast.getTextOfLatestToast());
        }
        JSONObject m = store().first(Store.METER, r -> "智能电表".equals(r.getString("meterName")));
        // Saved as type 2 with no deviceId key at all.
        assertEquals(2, m.getIntValue("meterType"));
        assertNull(m.get("deviceId"));
    }

    /** Switched to 电表, which has no parent meters, the form no longer offers or saves the water node meter as parent. */
    @Test
    public void addMeterOfATypeWithoutParentMetersSavesNoParent() {
        TestLogin login = login();
        JSONObject electric = new JSONObject();
        electric.put("enterpriseId", login.enterpriseId);
        electric.put("meterType", 2);
        electric.put("status", 1);
        electric.put("monthMinAmount", 0.0);
        store().save(Store.ENTERPRISE_METER_TYPE, electric);
        long hid = household(login, "四号楼");
        // A meter of category 2, type 1, added through the route so the add form can offer it as
        // parent.
        JSONObject node = new JSONObject();
        node.put("householdId", hid);
        node.put("meterType", 1);
        node.put("meterCategory", 2);
        node.put("meterCode", "N-1");
        node.put("meterName", "水节点表");
        node.put("meterValue", 0);
        node.put("cycleMonth", "2026-09-01 00:00:00");
        node.put("initMeterCycleRecordConfim", false);
        sync(login, TestLogin.call("POST", "/mobile/enterprise/meter/add", node, token()).getLong("meterId"));
        Activity add = addForm(login, hid);
        android.widget.Spinner parent = add.findViewById(R.id.meterParentSpinner);
        // On the first type the parent spinner preselects that meter.
        TestServer.await(() -> "水节点表".equals(parent.getSelectedItem()));

        ((android.widget.Spinner) add.findViewById(R.id.meterTypeSpinner)).setSelection(1);
        // After the switch the spinner has no selection at all.
        TestServer.await(() -> parent.getSelectedItem() == null);
        type(add, R.id.meterCodeEditText4Add, "E-0001");
        type(add, R.id.meterNameEditText, "厨房电表");
        type(add, R.id.cycleMonthValueText4MeterAdd, "2026-10-01");
        type(add, R.id.meterValueText, "3");
        TestServer.await(() -> add.findViewById(R.id.saveNewMeterButton).isEnabled());
        add.findViewById(R.id.saveNewMeterButton).performClick();
        confirmLatestAlert();
        TestServer.await(() -> "仪表添加成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject m = store().first(Store.METER, r -> "厨房电表".equals(r.getString("meterName")));
        assertEquals(2, m.getIntValue("meterType"));
        // The saved meter carries no parentId.
        assertNull(m.get("parentId"));
    }

    /** A meter added under the second of two node meters: its edit form's 上级水表 names that parent, not the first listed. */
    @Test
    public void editFormShowsTheMetersOwnParent() {
        TestLogin login = login();
        long hid = household(login, "五号楼");
        // Two category-2 meters are added; nodes keeps their ids in creation order.
        long[] nodes = new long[2];
        for (int i = 0; i < 2; i++) {
            JSONObject node = new JSONObject().fluentPut("householdId", hid).fluentPut("meterType", 1).fluentPut("meterCategory", 2)
                    .fluentPut("meterCode", "N-" + i).fluentPut("meterName", i == 0 ? "一号节点表" : "二号节点表").fluentPut("meterValue", 0)
                    .fluentPut("cycleMonth", "2026-09-01 00:00:00").fluentPut("initMeterCycleRecordConfim", false);
            nodes[i] = TestLogin.call("POST", "/mobile/enterprise/meter/add", node, token()).getLong("meterId");
        }
        // The meter under test names the second one as its parent.
        JSONObject form = new JSONObject().fluentPut("householdId", hid).fluentPut("parentId", nodes[1]).fluentPut("meterType", 1)
                .fluentPut("meterCategory", 1).fluentPut("meterCode", "W-5").fluentPut("meterName", "五号楼水表").fluentPut("meterValue", 0)
                .fluentPut("cycleMonth", "2026-09-01 00:00:00").fluentPut("initMeterCycleRecordConfim", false);
        long id = TestLogin.call("POST", "/mobile/enterprise/meter/add", form, token()).getLong("meterId");
        // Besides the meter itself, the sync waits for the second node to be in the local
        // database.
        sync(login, id, m -> MeterDaoManager.getInstance().queryMeterById(nodes[1]) != null);
        Activity edit = open(() -> ActivityUtils.toMeterEditActivity(MyApplication.getInstance(), id));
        awaitText(edit, R.id.meterNameEditText4Edit, "五号楼水表");
        android.widget.Spinner parent = edit.findViewById(R.id.meterParentSpinner4Edit);
        // Two entries, one per node; the selection must follow the parent id, not default to
        // position 0.
        TestServer.await(() -> parent.getAdapter() != null && parent.getAdapter().getCount() == 2);
        assertEquals("二号节点表", parent.getSelectedItem());
    }

    /**
     * Name, location and initial value of a prepaid meter change on its edit form; the prepaid
     * amounts the form loaded are saved back unchanged.
     */
    @Test
    public void editMeterNameAndLocation() {
        TestLogin login = login();
        // A one-element array serves as out-parameter, since prepaidMeterEdit returns the form.
        long[] meter = new long[1];
        Activity edit = prepaidMeterEdit(login, "三号楼", "W-0003", "客厅水表", meter);
        long id = meter[0];
        awaitText(edit, R.id.meterNameEditText4Edit, "客厅水表");
        type(edit, R.id.meterNameEditText4Edit, "阳台水表");
        type(edit, R.id.meterAddressText4Edit, "三楼阳台");
        // nothing was read yet: the initial value may still change
        type(edit, R.id.meterValueText4Edit, "4.5");
        // The fields are typed first; the save is clicked once the form enables it.
        TestServer.await(() -> edit.findViewById(R.id.saveMeterButton4Edit).isEnabled());
        edit.findViewById(R.id.saveMeterButton4Edit).performClick();
        confirmLatestAlert();
        TestServer.await(() -> "阳台水表".equals(serverMeter(id).getString("meterName")));
        assertEquals("三楼阳台", serverMeter(id).getString("location"));
        // 50 and 120 are the amounts prepaidMeterEdit set; the untouched fields must reach the
        // server unchanged.
        assertEquals(50, serverMeter(id).getDoubleValue("meterPrepareAmount"), 0.001);
        assertEquals(120, serverMeter(id).getDoubleValue("meterPrepareMoney"), 0.001);
        assertEquals(4.5, serverMeter(id).getDoubleValue("meterValue"), 0.001);
        // The last sync confirms the local meter took the new value 4.5 too.
        sync(login, id, m -> m.getMeterValue() != null && m.getMeterValue() == 4.5);
    }

    /** Renaming a prepaid meter keeps a 购水量 of three decimals (the form showed it rounded to two and saved that back). */
    @Test
    public void renameKeepsAThreeDecimalPrepaidAmount() {
        TestLogin login = login();
        JSONObject form = new JSONObject();
        form.put("householdId", household(login, "六号楼"));
        form.put("meterType", 1);
        form.put("meterCode", "W-0006");
        form.put("meterName", "厨房水表");
        form.put("meterValue", 3);
        form.put("cycleMonth", "2026-09-01 00:00:00");
        form.put("chargeType", 1);
        // Sent as a string with three decimals.
        form.put("meterPrepareAmount", "12.345");
        form.put("meterPrepareMoney", "40");
        long id = TestLogin.call("POST", "/mobile/enterprise/meter/add", form, token()).getLong("meterId");
        // The form opens only after the meter's initial read record is local.
        sync(login, id, m -> MeterCycleReadRecordDaoManager.getInstance().getInitCycleReadRecord(id) != null);
        Activity edit = open(() -> ActivityUtils.toMeterEditActivity(MyApplication.getInstance(), id));
        awaitText(edit, R.id.meterNameEditText4Edit, "厨房水表");
        renameToBalcony(edit, id);
        // A tolerance of 0.0001 fails on 12.35, which is 0.005 off, so a two-decimal round trip is
        // caught.
        assertEquals(12.345, serverMeter(id).getDoubleValue("meterPrepareAmount"), 0.0001);
    }

    /** Renaming a prepaid meter added with a 购水量 and no 预存水费 keeps it without one (the form showed 0 and saved that back). */
    @Test
    public void renameKeepsAPrepaidMeterWithoutPrepaidMoneyWithoutIt() {
        TestLogin login = login();
        JSONObject form = new JSONObject();
        form.put("householdId", household(login, "八号楼"));
        form.put("meterType", 1);
        form.put("meterCode", "W-0008");
        form.put("meterName", "厨房水表");
        form.put("meterValue", 3);
        form.put("cycleMonth", "2026-09-01 00:00:00");
        form.put("chargeType", 1);
        // Only 购水量 is sent; the form has no meterPrepareMoney key at all.
        form.put("meterPrepareAmount", "50");
        long id = TestLogin.call("POST", "/mobile/enterprise/meter/add", form, token()).getLong("meterId");
        sync(login, id, m -> MeterCycleReadRecordDaoManager.getInstance().getInitCycleReadRecord(id) != null);
        Activity edit = open(() -> ActivityUtils.toMeterEditActivity(MyApplication.getInstance(), id));
        // The form is awaited until its 购水量 shows 50.
        awaitText(edit, R.id.meterPrepareAmountEditText4MeterEdit, "50");
        renameToBalcony(edit, id);
        // get returns null for a missing key or a null value, so a saved 0 fails here.
        assertNull(serverMeter(id).get("meterPrepareMoney"));
    }

    /** A prepaid meter added with 购水量 50 and 预存水费 120; its edit form, opened once it shows both (meter[0] = its id). */
    private Activity prepaidMeterEdit(TestLogin login, String building, String code, String name, long[] meter) {
        JSONObject form = new JSONObject();
        form.put("householdId", household(login, building));
        form.put("meterType", 1);
        form.put("meterCode", code);
        form.put("meterName", name);
        form.put("meterValue", 3);
        form.put("cycleMonth", "2026-09-01 00:00:00");
        form.put("chargeType", 1);
        form.put("meterPrepareAmount", "50");
        form.put("meterPrepareMoney", "120");
        // The chained assignment puts the id both in the out array and in id, the effectively
        // final local the lambdas below capture.
        long id = meter[0] = TestLogin.call("POST", "/mobile/enterprise/meter/add", form, token()).getLong("meterId");
        sync(login, id, m -> MeterCycleReadRecordDaoManager.getInstance().getInitCycleReadRecord(id) != null);
        Activity edit = open(() -> ActivityUtils.toMeterEditActivity(MyApplication.getInstance(), id));
        // Both amounts must show before the form is returned.
        awaitText(edit, R.id.meterPrepareAmountEditText4MeterEdit, "50");
        awaitText(edit, R.id.meterPrepareMoneyEditText4MeterEdit, "120");
        return edit;
    }

    /** The edit form names a prepaid meter's rows by its type, as the add form does (they showed the layout's placeholder). */
    @Test
    public void editFormNamesThePrepaidRowsByTheMetersType() {
        // The id is not needed here, so a fresh array is passed.
        Activity edit = prepaidMeterEdit(login(), "九号楼", "W-0009", "厨房水表", new long[1]);
        // The first title is awaited; the second title and the checkbox label are then read as
        // they stand.
        awaitText(edit, R.id.meterType4PrepareAmountTitle4MeterEdit, "水表");
        assertEquals("水表", ((TextView) edit.findViewById(R.id.meterType4PrepareMoneyTitle4MeterEdit)).getText().toString());
        assertEquals("预付费水表", ((TextView) edit.findViewById(R.id.meterChargeTypeCheckBox4MeterEdit)).getText().toString());
    }

    /** A prepaid meter's 购水量 and 预存水费, the only fields changed on the edit form, are the ones saved. */
    @Test
    public void editOnlyThePrepaidAmountAndMoney() {
        long[] meter = new long[1];
        Activity edit = prepaidMeterEdit(login(), "四号楼", "W-0004", "厨房水表", meter);
        long id = meter[0];
        // The save button is awaited before the two prepaid fields, and nothing else, are changed.
        TestServer.await(() -> edit.findViewById(R.id.saveMeterButton4Edit).isEnabled());
        type(edit, R.id.meterPrepareAmountEditText4MeterEdit, "80");
        type(edit, R.id.meterPrepareMoneyEditText4MeterEdit, "200");
        // Runs what the edits posted to the main looper before the save is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        edit.findViewById(R.id.saveMeterButton4Edit).performClick();
        confirmLatestAlert();
        // Waits for the amount to move off 50, then checks both exact values.
        TestServer.await(() -> serverMeter(id).getDoubleValue("meterPrepareAmount") != 50);
        assertEquals(80, serverMeter(id).getDoubleValue("meterPrepareAmount"), 0.001);
        assertEquals(200, serverMeter(id).getDoubleValue("meterPrepareMoney"), 0.001);
    }

    /**
     * A prepaid meter last read by its remainder (余量) alone (list mode) is renamed on its edit form: its disabled 仪表底数
     * shows the meter's value, so the save goes through (the box was empty and the save refused as 仪表底数不能为空).
     */
    @Test
    public void renameAfterAReadingByItsRemainderAlone() {
        TestLogin login = login();
        // A meter at 10, made prepaid straight in the store.
        long id = meter(household(login, "十号楼"), "厨房水表", 10);
        store().save(Store.METER, serverMeter(id).fluentPut("chargeType", 1));
        // A reading whose meterValue is removed and a prepareAmount of 40 put in its place: read
        // by the remainder only.
        JSONObject r = reading(id, "2026-10-01", 10, 0);
        store().save(Store.METER_CYCLE_READ_RECORD, r.fluentPut("chargeType", 1).fluentPut("prepareAmount", 40).fluentPut("meterValue", null));
        // Waits for that exact record to be local.
        sync(login, id, m -> MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(r.getLong("meterCycleRecordId")) != null);
        Activity edit = open(() -> ActivityUtils.toMeterEditActivity(MyApplication.getInstance(), id));
        awaitText(edit, R.id.meterNameEditText4Edit, "厨房水表");
        // renameToBalcony waits for the save to enable and for the server's new name, so it fails
        // if the form refuses the save.
        renameToBalcony(edit, id);
    }

    /** With its only reading in the recycle bin, the edit form starts from the initial value, and a rename keeps it to the last of its three decimals. */
    @Test
    public void editAfterTheOnlyReadingWasDeletedKeepsTheInitialValue() {
        TestLogin login = login();
        // 10.125 needs three decimals; the form must show it whole.
        long id = meter(household(login, "三号楼"), "客厅水表", 10.125);
        // A reading to 25 with usage 15, then deleted through the route.
        long recordId = reading(id, "2026-10-01", 25, 15).getLongValue("meterCycleRecordId");
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/del", new JSONObject().fluentPut("meterCycleRecordId", recordId), token());
        // The local meter must be back at 10.125, with its initial record present and the deleted
        // reading kept with delStatus 1.
        sync(login, id, m -> m.getMeterValue() == 10.125D && MeterCycleReadRecordDaoManager.getInstance().getInitCycleReadRecord(id) != null
                && MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(recordId) != null
                && MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(recordId).getDelStatus() == 1);
        Activity edit = open(() -> ActivityUtils.toMeterEditActivity(MyApplication.getInstance(), id));
        awaitText(edit, R.id.meterNameEditText4Edit, "客厅水表");
        // The value box shows the initial value, all three decimals.
        awaitText(edit, R.id.meterValueText4Edit, "10.125");
        renameToBalcony(edit, id);
        // A tolerance of 0.0001 tells 10.125 from a rounded 10.13 or 10.12.
        assertEquals(10.125, serverMeter(id).getDoubleValue("meterValue"), 0.0001);
    }

    /** A meter renamed on a phone at UTC+8 keeps its initial reading's date (抄表日期 2026-09-01), not the day before. */
    @Test
    public void editOnAPhoneEastOfUtcKeepsTheInitialReadingsDate() {
        // Etc/GMT-8 is UTC+8: the Etc zones of the tz database invert the sign.
        onPhoneAt("Etc/GMT-8", () -> {
            TestLogin login = login();
            long id = meter(household(login, "三号楼"), "客厅水表", 10);
            sync(login, id, m -> MeterCycleReadRecordDaoManager.getInstance().getInitCycleReadRecord(id) != null);
            Activity edit = open(() -> ActivityUtils.toMeterEditActivity(MyApplication.getInstance(), id));
            awaitText(edit, R.id.meterNameEditText4Edit, "客厅水表");
            // The form shows the initial reading's day before the rename.
            awaitText(edit, R.id.cycleMonthValueText4MeterEdit, "2026-09-01");
            renameToBalcony(edit, id);
            // The stored initial record must still carry that day after the save.
            assertEquals("2026-09-01", store().first(Store.METER_CYCLE_READ_RECORD,
                    r -> r.getLongValue("meterId") == id && r.getIntValue("isInitRecord") == 1).getString("cycleMonth"));
        });
    }

    /**
     * A meter read from 10 to 25 shows its details with the reading's usage, and the all-records
     * button opens a history list with at least one row.
     */
    @Test
    public void meterDetailsAndReadHistory() {
        TestLogin login = login();
        long id = meter(household(login, "四号楼"), "厨房水表", 10);
        // Read to 25 from the initial 10: 25 - 10 = 15, the usage the row shows.
        reading(id, "2026-10-01", 25, 15);
        sync(login, id, m -> m.getMeterValue() != null && m.getMeterValue() == 25D);
        MeterDetailsActivity d = details(id);
        awaitText(d, R.id.meterNameTextView4MeterFragment, "厨房水表");
        // the reading's usage is shown in the meter's unit
        RecyclerView records = d.findViewById(R.id.meterDetailsCycleRecordRecyclerView);
        // The list is measured and laid out inside the poll, so its rows are bound on each try;
        // without a layout it has no children.
        TestServer.await(() -> {
            records.measure(0, 0);
            records.layout(0, 0, 1080, 2000);
            return records.getChildCount() > 0 && ((TextView) records.getChildAt(0).findViewById(R.id.meter_details_record_item_value))
                    .getText().toString().contains("用量：15吨");
        });

        // The history screen is started from the intent this tap records.
        d.findViewById(R.id.meter_cycle_record_all_button).performClick();
        Activity history = start(TestServer.nextStarted());
        RecyclerView list = history.findViewById(R.id.mrci_meterCycleReadItemRecyclerView);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 1);
    }

    /** Runs the job on a phone in a zone 12 hours away, on the side where today's date differs from the UTC date. */
    private static void inAZoneADayFromUtc(Runnable job) {
        // The hour of day of the current instant in UTC.
        boolean afternoonUtc = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"))
                .get(java.util.Calendar.HOUR_OF_DAY) >= 12;
        // From 12:00 UTC a zone 12 hours ahead is on the next date (15:00 UTC is 03:00 the next
        // day at UTC+12); before 12:00 a zone 12 hours behind is on the previous date (05:00 UTC
        // is 17:00 the day before). Etc/GMT-12 is UTC+12, Etc/GMT+12 is UTC-12.
        onPhoneAt(afternoonUtc ? "Etc/GMT-12" : "Etc/GMT+12", job);
    }

    /** The details page dates the meter's value update (UTC on the server, api.md 1.6) in the phone's zone, as its value dialog does. */
    @Test
    public void meterDetailsDateTheValueUpdateInThePhonesZone() {
        inAZoneADayFromUtc(() -> {
            long id = syncedMeter(login(), "五号楼", "客厅水表");
            MeterDetailsActivity d = details(id);
            awaitText(d, R.id.meterNameTextView4MeterFragment, "客厅水表");
            // SimpleDateFormat formats in the JVM's default time zone, so the expected text is the
            // current day in that zone followed by 更新.
            awaitText(d, R.id.meterInitCycleRecordUpdateTimeTextView,
                    new java.text.SimpleDateFormat("M月d日").format(new java.util.Date()) + "更新");
        });
    }

    /** Meter mode: the main screen's 仪表 tab, once it lists its one meter; that meter's row, laid out. */
    private View onlyMeterRow(TestLogin login) {
        // The tab is selected once its title reads 仪表; then exactly one row is awaited.
        Activity main = start(login.mainIntent());
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        TestServer.await(() -> "仪表".contentEquals(nav.getMenu().findItem(R.id.nav_household).getTitle()));
        nav.setSelectedItemId(R.id.nav_household);
        TestServer.await(() -> main.findViewById(R.id.meterRecyclerView) != null
                && ((RecyclerView) main.findViewById(R.id.meterRecyclerView)).getAdapter() != null
                && ((RecyclerView) main.findViewById(R.id.meterRecyclerView)).getAdapter().getItemCount() == 1);
        RecyclerView list = main.findViewById(R.id.meterRecyclerView);
        // Measure and layout bind row 0, so its view holder can be fetched.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Meter mode: the list dates a meter's value update (UTC on the server, api.md 1.6) in the phone's zone. */
    @Test
    public void meterListDatesTheValueUpdateInThePhonesZone() {
        inAZoneADayFromUtc(() -> {
            TestLogin login = login();
            config(login, "householdListModel", "meter");
            syncedMeter(login, "六号楼", "1号水表");
            View row = onlyMeterRow(login);
            // The expected day is formatted in the JVM's default zone, as in the details test.
            assertEquals(new java.text.SimpleDateFormat("M月d日").format(new java.util.Date()),
                    ((TextView) row.findViewById(R.id.meterValueUpdateTimeTextView4MeterFragment)).getText().toString());
        });
    }

    /** Meter mode: a stopped meter's row tags it 已停用, as its details page does, not with the layout's words. */
    @Test
    public void meterListTagsAStoppedMeter() {
        TestLogin login = login();
        config(login, "householdListModel", "meter");
        long id = meter(household(login, "七号楼"), "停用水表", 0);
        // Stopped through the server route, then synced so the local meter carries the stop.
        TestLogin.call("POST", "/mobile/enterprise/meter/stop", new JSONObject().fluentPut("meterId", id), token());
        sync(login, id);
        View row = onlyMeterRow(login);
        assertEquals("已停用", ((TextView) row.findViewById(R.id.meterStatusTextView4MeterFragment)).getText().toString());
    }

    /** Household mode: a stopped household's row on the 档案 tab tags it 已停用, as its details page does, not with the layout's words. */
    @Test
    public void householdListTagsAStoppedHousehold() {
        TestLogin login = login();
        long id = household(login, "停用楼");
        // Stopped through the server route; the household sync brings it in.
        TestLogin.call("POST", "/mobile/enterprise/household/stop", new JSONObject().fluentPut("householdId", id), token());
        MyAppData.getInstance().syncEnterpriseHouseholdData(login.enterpriseId);
        // householdStatus 0 in the local copy shows the stop has arrived.
        TestServer.await(() -> HouseholdDaoManager.getInstance().getHousehold(id) != null
                && HouseholdDaoManager.getInstance().getHousehold(id).getHouseholdStatus() == 0);
        Activity main = start(login.mainIntent());
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        TestServer.await(() -> "档案".contentEquals(nav.getMenu().findItem(R.id.nav_household).getTitle()));
        nav.setSelectedItemId(R.id.nav_household);
        TestServer.await(() -> main.findViewById(R.id.householdRecyclerView) != null
                && ((RecyclerView) main.findViewById(R.id.householdRecyclerView)).getAdapter().getItemCount() == 1);
        RecyclerView list = main.findViewById(R.id.householdRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Measure and layout bind row 0 before its tag is read.
        TextView tag = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.householdStatusTextView4HouseholdFragment);
        // isShown needs the tag and every ancestor visible, so a hidden tag with the right text
        // still fails.
        assertTrue(tag.isShown());
        assertEquals("已停用", tag.getText().toString());
    }

    /**
     * Deleting a meter from its details marks it deleted on the server, drops its unread reading
     * from the open task, and leaves the site's cycle bill at a total of 0.
     */
    @Test
    public void deleteMeter() {
        TestLogin login = login();
        long id = meter(household(login, "五号楼"), "待删水表", 0);
        // an open reading task holds the meter's unread reading
        JSONObject task = new JSONObject();
        task.put("enterpriseId", String.valueOf(login.enterpriseId));
        task.put("cycleDate", "2026-10-01");
        task.put("cycleDisplayDate", "2026年10月");
        task.put("cycleDisplayName", "2026年10月抄表");
        task.put("durationMonths", 1);
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/init", task, token());
        // Waits until the open task lists one unread reading, this meter's.
        sync(login, id, m -> unread(login).size() == 1);
        details(id).findViewById(R.id.delete4MeterDetailsButton).performClick();
        confirmLatestAlert();
        // delStatus 1 on the server record marks the delete.
        TestServer.await(() -> serverMeter(id).getIntValue("delStatus") == 1);
        // the deleted meter leaves the task's unread list and counts
        sync(login, id, m -> Integer.valueOf(1).equals(m.getDelStatus()));
        TestServer.awaitQuiet();
        assertEquals(0, unread(login).size());
        // The site's cycle bill is found by enterprise id and must total 0.
        assertEquals(0, store().first(Store.ENTERPRISE_CYCLE_BILL, b -> login.enterpriseId.equals(b.getLong("enterpriseId")))
                .getIntValue("totalAmount"));
    }

    /** A loss ratio changed on the edit form reaches the meter's unread reading of the open task, as its read index and location do. */
    @Test
    public void editedLossRatioReachesTheUnreadReading() {
        TestLogin login = login();
        long id = meter(household(login, "八号楼"), "损耗水表", 10);
        JSONObject task = new JSONObject();
        task.put("enterpriseId", String.valueOf(login.enterpriseId));
        task.put("cycleDate", "2026-10-01");
        task.put("cycleDisplayDate", "2026年10月");
        task.put("cycleDisplayName", "2026年10月抄表");
        task.put("durationMonths", 1);
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/init", task, token());
        sync(login, id, m -> unread(login).size() == 1);
        Activity edit = open(() -> ActivityUtils.toMeterEditActivity(MyApplication.getInstance(), id));
        awaitText(edit, R.id.meterNameEditText4Edit, "损耗水表");
        // The new loss ratio is typed into the edit form.
        type(edit, R.id.lossRatioText4Edit, "1.2");
        TestServer.await(() -> edit.findViewById(R.id.saveMeterButton4Edit).isEnabled());
        edit.findViewById(R.id.saveMeterButton4Edit).performClick();
        confirmLatestAlert();
        // The server's loss ratio must read exactly 1.2.
        TestServer.await(() -> serverMeter(id).getDoubleValue("lossRatio") == 1.2);
        // the edit's sync brings the reading the reading screens price with its loss ratio
        TestServer.await(() -> Double.valueOf(1.2).equals(unread(login).get(0).getMeterLoss()));
    }

    /**
     * Local read records of the site for the open task, through the page query with these fixed
     * arguments; callers check its size and first row.
     */
    private static List<com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord> unread(TestLogin login) {
        return MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecordPageList(login.enterpriseId, 1, "2026-10-01",
                null, 1, 0, 0, 50);
    }

    /** A meter in use is tagged 正常 on its details page (MeterConstant's word, as a stopped one's 已停用), not with the layout's words. */
    @Test
    public void meterDetailsTagAMeterInUseNormal() {
        long id = syncedMeter(login(), "六号楼", "在用水表");
        MeterDetailsActivity d = details(id);
        awaitText(d, R.id.meterNameTextView4MeterFragment, "在用水表");
        // The status tag of a meter in use reads 正常.
        assertEquals("正常", ((TextView) d.findViewById(R.id.meterStatusNormalTextView)).getText().toString());
    }

    /**
     * One button stops the meter and then enables it again: its label goes from 停用 to 启用, and
     * meterStatus on the server from 1 to 0 and back to 1.
     */
    @Test
    public void stopThenEnableMeter() {
        long id = syncedMeter(login(), "六号楼", "停用水表");
        Button stop = details(id).findViewById(R.id.meterDetailsStopButton);
        // The label is awaited so the first click acts on a loaded meter.
        TestServer.await(() -> "停用".contentEquals(stop.getText()));
        stop.performClick();
        confirmLatestAlert();
        TestServer.await(() -> serverMeter(id).getIntValue("meterStatus") == 0);
        // After the stop, the label and the 操作成功 toast are both awaited.
        TestServer.await(() -> "启用".contentEquals(stop.getText()));
        TestServer.await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        nextSecond();
        stop.performClick();
        confirmLatestAlert();
        TestServer.await(() -> serverMeter(id).getIntValue("meterStatus") == 1);
    }

    /**
     * A meter replaced in the previous cycle: the form refuses an old-meter end below the last
     * reading, the saved change recounts the current usage, and the undo restores both records.
     */
    @Test
    public void replaceMeterInPreviousCycleRecalculatesAndUndoRestores() {
        TestLogin login = login();
        long hid = household(login, "七号楼");
        long id = meter(hid, "换表水表", 10);
        // Previous reading 30 (usage 20 from 10), then current reading 50 (usage 20 from 30).
        JSONObject previous = reading(id, "2026-10-01", 30, 20);
        JSONObject current = reading(id, "2026-11-01", 50, 20);
        bill(login, hid, "70", 0);
        // Waits until the current record and the household's bill of the current cycle are local.
        sync(login, id, m -> MeterCycleReadRecordDaoManager.getInstance().getCycleReadRecord(current.getLong("meterCycleRecordId")) != null
                && com.cyrevik.tapwater.manager.db.manager.HouseholdCycleBillDaoManager.getInstance().getHouseholdCycleBillIncludeNullDel(
                        hid, com.cyrevik.tapwater.manager.util.DateUtils.getDateByYyyyMmDd("2026-11-01")) != null);

        MeterDetailsActivity d = details(id);
        // The change form opens as a dialog; idling lets it show, and its root is reached through
        // one of its fields.
        d.findViewById(R.id.meterDetailsChangeButton).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View form = ShadowDialog.getLatestDialog().findViewById(R.id.oldMeterValueEditText).getRootView();
        // The previous-cycle option makes the change apply to the earlier reading of 30.
        form.findViewById(R.id.changeCycleTypePreviousRadio).performClick();
        // the old meter's end value may not be below its last reading (30)
        type(form, R.id.oldMeterValueEditText, "25");
        // 25 is below the previous reading of 30, so the error names 30 and save stays disabled.
        type(form, R.id.newMeterValueEditText, "0");
        assertEquals(d.getString(R.string.meter_change_old_value_error, "30"),
                ((TextView) form.findViewById(R.id.changeFormErrorText)).getText().toString());
        assertFalse(form.findViewById(R.id.saveNewMaterDetailsButton).isEnabled());

        // 40 is not below 30, so the form accepts it.
        type(form, R.id.oldMeterValueEditText, "40");
        form.findViewById(R.id.saveNewMaterDetailsButton).performClick();
        confirmLatestAlert();
        long prevId = previous.getLongValue("meterCycleRecordId");
        long curId = current.getLongValue("meterCycleRecordId");
        // recordType 1 on the previous record marks the change on the server.
        TestServer.await(() -> store().get(Store.METER_CYCLE_READ_RECORD, prevId).getIntValue("recordType") == 1);
        JSONObject changed = store().get(Store.METER_CYCLE_READ_RECORD, prevId);
        // The changed record keeps the old meter's end of 40 and the new meter's start of 0.
        assertEquals(40, changed.getDoubleValue("meterEndValue"), 0.001);
        assertEquals(0, changed.getDoubleValue("newMeterValue"), 0.001);
        // usage after a change: 50 - 0 + (40 - 30)
        assertEquals(60, store().get(Store.METER_CYCLE_READ_RECORD, curId).getDoubleValue("realAmount"), 0.001);

        // Waits for the local previous record to carry recordType 1 too, since checkUndoable below
        // reads the local copy.
        sync(login, id, m -> Integer.valueOf(1).equals(MeterCycleReadRecordDaoManager.getInstance().getCycleReadRecord(prevId).getRecordType()));
        // the replaced reading is the previous one and the current one is not confirmed: undo is allowed
        assertEquals(com.cyrevik.tapwater.manager.ui.utils.MeterChangeUndoHelper.UNDO_ALLOW_PREVIOUS_UNCONFIRMED,
                com.cyrevik.tapwater.manager.ui.utils.MeterChangeUndoHelper.checkUndoable(
                        MeterCycleReadRecordDaoManager.getInstance().getCycleReadRecord(prevId)));
        // requestUndoMeterChange is called directly with the previous record's id, then confirmed.
        d.requestUndoMeterChange(prevId);
        confirmLatestAlert();
        TestServer.await(() -> store().get(Store.METER_CYCLE_READ_RECORD, prevId).getIntValue("recordType") == 0);
        // The undo clears newMeterValue and resets recordType to 0.
        assertNull(store().get(Store.METER_CYCLE_READ_RECORD, prevId).get("newMeterValue"));
        // After the undo the current usage is again 50 - 30 = 20.
        assertEquals(20, store().get(Store.METER_CYCLE_READ_RECORD, curId).getDoubleValue("realAmount"), 0.001);
    }

    /** A meter last read at 12345678: the replacement form starts the old meter's end at that reading, in plain digits, and lets it be saved. */
    @Test
    public void replacementFormStartsFromAnEightDigitReading() {
        TestLogin login = login();
        long hid = household(login, "十六号楼");
        // Initial value 12345000, read to 12345678: usage 678.
        long id = meter(hid, "八位读数水表", 12345000);
        JSONObject current = reading(id, "2026-11-01", 12345678, 678);
        sync(login, id, m -> MeterCycleReadRecordDaoManager.getInstance().getCycleReadRecord(current.getLong("meterCycleRecordId")) != null);
        details(id).findViewById(R.id.meterDetailsChangeButton).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View form = ShadowDialog.getLatestDialog().findViewById(R.id.oldMeterValueEditText).getRootView();
        // Double.toString gives 1.2345678E7 for this value, so plain digits rule out that form.
        assertEquals("12345678", ((TextView) form.findViewById(R.id.oldMeterValueEditText)).getText().toString());
        // With the end equal to the last reading, the form can be saved.
        assertTrue(form.findViewById(R.id.saveNewMaterDetailsButton).isEnabled());
    }

    /** Undoing a replacement in the previous cycle brings the current cycle's bill back to its usage in the app too. */
    @Test
    public void undoOfAReplacementBringsTheBillBackInTheApp() {
        TestLogin login = login();
        long hid = household(login, "十一号楼");
        long id = meter(hid, "撤销换表水表", 10);
        long prevId = reading(id, "2026-10-01", 30, 20).getLongValue("meterCycleRecordId");
        reading(id, "2026-11-01", 50, 20);
        bill(login, hid, "70", 0);
        // The change is made through the server route; targetRecordId puts it on the previous
        // record.
        TestLogin.call("POST", "/mobile/enterprise/household/meter/change", new JSONObject().fluentPut("householdId", hid)
                .fluentPut("meterId", id).fluentPut("oldMeterValue", "40").fluentPut("newMeterValue", "0")
                .fluentPut("targetRecordId", prevId), token());
        // The current cycle's date, used to look up the household's local bill.
        java.util.Date nov = com.cyrevik.tapwater.manager.util.DateUtils.getDateByYyyyMmDd("2026-11-01");
        // Gives the costTotal of the household's local bill of the current cycle, or null while
        // there is none.
        java.util.function.Supplier<String> localCost = () -> {
            com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill b = com.cyrevik.tapwater.manager.db.manager.HouseholdCycleBillDaoManager
                    .getInstance().getHouseholdCycleBillIncludeNullDel(hid, nov);
            return b == null ? null : b.getCostTotal();
        };
        // changed is the server's cost after the change; the sync waits for the local bill to
        // match it.
        String changed = store().first(Store.HOUSEHOLD_CYCLE_BILL, b -> b.getLongValue("householdId") == hid).getString("costTotal");
        sync(login, id, m -> MeterCycleReadRecordDaoManager.getInstance().getCycleReadRecord(prevId) != null
                && Integer.valueOf(1).equals(MeterCycleReadRecordDaoManager.getInstance().getCycleReadRecord(prevId).getRecordType())
                && changed.equals(localCost.get()));

        details(id).requestUndoMeterChange(prevId);
        confirmLatestAlert();
        TestServer.await(() -> store().get(Store.METER_CYCLE_READ_RECORD, prevId).getIntValue("recordType") == 0);
        String undone = store().first(Store.HOUSEHOLD_CYCLE_BILL, b -> b.getLongValue("householdId") == hid).getString("costTotal");
        // The undo must move the server's cost; the local bill must then follow it.
        assertFalse(undone.equals(changed));
        TestServer.await(() -> undone.equals(localCost.get()));
    }

    /** A replacement in the current cycle undone on the meter's page: the meter's value is dated as before the change again. */
    @Test
    public void undoOfAReplacementBringsBackTheValuesUpdateTime() {
        TestLogin login = login();
        long hid = household(login, "十四号楼");
        long id = meter(hid, "撤销换表时间水表", 10);
        long curId = reading(id, "2026-11-01", 30, 20).getLongValue("meterCycleRecordId");
        // The meter's update time is set straight in the store, so before has a known value.
        store().save(Store.METER, serverMeter(id).fluentPut("meterValueUpdateTime", "2026-11-01 08:00:00"));
        // sync returns the local meter once its predicate holds; its update time is kept as
        // before.
        java.util.Date before = sync(login, id, m -> m.getMeterValueUpdateTime() != null && MeterCycleReadRecordDaoManager.getInstance()
                .getCycleReadRecord(curId) != null).getMeterValueUpdateTime();
        nextSecond();
        // Without targetRecordId the change lands on the current record, the one undone below.
        TestLogin.call("POST", "/mobile/enterprise/household/meter/change", new JSONObject().fluentPut("householdId", hid)
                .fluentPut("meterId", id).fluentPut("oldMeterValue", "40").fluentPut("newMeterValue", "0"), token());
        // Waits until the local update time has moved off before.
        sync(login, id, m -> !before.equals(m.getMeterValueUpdateTime()));

        details(id).requestUndoMeterChange(curId);
        confirmLatestAlert();
        TestServer.await(() -> store().get(Store.METER_CYCLE_READ_RECORD, curId).getIntValue("recordType") == 0);
        // After the undo the local meter is dated as before the change again.
        TestServer.await(() -> before.equals(MeterDaoManager.getInstance().queryMeterById(id).getMeterValueUpdateTime()));
    }

    /**
     * A replacement in the previous cycle (30, old meter to 40, new from 0) undone after the current reading (50) was
     * cleared: the meter reads the previous reading of 30 again, dated as that reading, not the cleared 50 it read when it
     * was replaced.
     */
    @Test
    public void undoOfAPreviousCycleReplacementAfterTheCurrentReadingWasClearedLeavesTheMeterAtThePreviousReading() {
        TestLogin login = login();
        long hid = household(login, "十八号楼");
        long id = meter(hid, "清空后撤销换表水表", 10);
        long prevId = reading(id, "2026-10-01", 30, 20).getLongValue("meterCycleRecordId");
        long curId = reading(id, "2026-11-01", 50, 20).getLongValue("meterCycleRecordId");
        // The change goes on the previous reading of 30: old meter to 40, new from 0.
        TestLogin.call("POST", "/mobile/enterprise/household/meter/change", new JSONObject().fluentPut("householdId", hid)
                .fluentPut("meterId", id).fluentPut("oldMeterValue", "40").fluentPut("newMeterValue", "0")
                .fluentPut("targetRecordId", prevId), token());
        // reset clears the current reading.
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/reset",
                new JSONObject().fluentPut("meterCycleRecordId", curId), token());
        // The sync waits for the meter at the new start 0 and the current record without a commit
        // time; read keeps the meter's update time at that point.
        java.util.Date read = sync(login, id, m -> m.getMeterValue() != null && m.getMeterValue() == 0D && MeterCycleReadRecordDaoManager
                .getInstance().getCycleReadRecord(curId) != null && MeterCycleReadRecordDaoManager.getInstance().getCycleReadRecord(curId)
                .getCommitTime() == null).getMeterValueUpdateTime();

        details(id).requestUndoMeterChange(prevId);
        confirmLatestAlert();
        TestServer.await(() -> store().get(Store.METER_CYCLE_READ_RECORD, prevId).getIntValue("recordType") == 0);
        // sync returns the local meter once its value leaves 0.
        com.cyrevik.tapwater.manager.db.model.Meter undone = sync(login, id, m -> m.getMeterValue() != 0D);
        assertEquals(30, undone.getMeterValue(), 0.001);
        // The update time must equal read, not the time of the change.
        assertEquals(read, undone.getMeterValueUpdateTime());
    }

    /**
     * A pre-paid meter's reading that gave its 余量 alone (the meter kept its 10) replaced and the replacement undone: the
     * meter reads 10 again, as before the change, not the missing reading's value.
     */
    @Test
    public void undoOfAReplacementOnAReadingOfItsBalanceAloneGivesTheMeterItsValueBack() {
        TestLogin login = login();
        long hid = household(login, "二十号楼");
        long id = meter(hid, "余量撤销换表水表", 10);
        long curId = reading(id, "2026-11-01", 30, 20).getLongValue("meterCycleRecordId");
        // The current record loses its meterValue and is made prepaid with a prepareAmount of 5.
        store().save(Store.METER_CYCLE_READ_RECORD, store().get(Store.METER_CYCLE_READ_RECORD, curId)
                .fluentPut("meterValue", null).fluentPut("chargeType", 1).fluentPut("prepareAmount", 5));
        // The meter itself stays at 10 and is made prepaid too.
        store().save(Store.METER, serverMeter(id).fluentPut("meterValue", 10).fluentPut("chargeType", 1));
        TestLogin.call("POST", "/mobile/enterprise/household/meter/change", new JSONObject().fluentPut("householdId", hid)
                .fluentPut("meterId", id).fluentPut("oldMeterValue", "40").fluentPut("newMeterValue", "0"), token());
        // After the change the local meter is at 0, the new meter's start.
        sync(login, id, m -> Double.valueOf(0D).equals(m.getMeterValue()) && MeterCycleReadRecordDaoManager.getInstance()
                .getCycleReadRecord(curId) != null);

        details(id).requestUndoMeterChange(curId);
        confirmLatestAlert();
        TestServer.await(() -> store().get(Store.METER_CYCLE_READ_RECORD, curId).getIntValue("recordType") == 0);
        // The server's meter reads 10 again, as before the change.
        assertEquals(10D, serverMeter(id).getDoubleValue("meterValue"), 0.001);
    }

    /**
     * The current reading (50) deleted, the meter then replaced on the reading before it (30, old meter to 40, new from
     * 0), and the reading restored: it counts across the replacement, 50 - 0 + (40 - 30) = 60, as its bill does, not the
     * 20 it was first read with.
     */
    @Test
    public void readingRestoredAfterAReplacementOnTheReadingBeforeCountsAcrossIt() {
        TestLogin login = login();
        long hid = household(login, "十九号楼");
        long id = meter(hid, "恢复换表水表", 10);
        long prevId = reading(id, "2026-10-01", 30, 20).getLongValue("meterCycleRecordId");
        long curId = reading(id, "2026-11-01", 50, 20).getLongValue("meterCycleRecordId");
        // The current reading is deleted first, so the change without targetRecordId lands on the
        // previous record, as the sync's recordType check below shows.
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/del", new JSONObject().fluentPut("meterCycleRecordId", curId), token());
        TestLogin.call("POST", "/mobile/enterprise/household/meter/change", new JSONObject().fluentPut("householdId", hid)
                .fluentPut("meterId", id).fluentPut("oldMeterValue", "40").fluentPut("newMeterValue", "0"), token());
        sync(login, id, m -> MeterCycleReadRecordDaoManager.getInstance().getCycleReadRecord(curId) != null
                && Integer.valueOf(1).equals(MeterCycleReadRecordDaoManager.getInstance().getCycleReadRecord(prevId).getRecordType()));

        // cancelDelMeterCycleData restores the deleted record from the app side.
        MyAppData.getInstance().cancelDelMeterCycleData(login.enterpriseId, curId);
        TestServer.await(() -> store().get(Store.METER_CYCLE_READ_RECORD, curId).getIntValue("delStatus") == 0);
        sync(login, id, m -> Integer.valueOf(0).equals(MeterCycleReadRecordDaoManager.getInstance().getCycleReadRecord(curId).getDelStatus()));
        // The restored local record's amount, read once the restore has synced.
        assertEquals(60, MeterCycleReadRecordDaoManager.getInstance().getCycleReadRecord(curId).getAmount(), 0.001);
    }

    /** A meter replaced by an IoT device, the replacement undone on its page: the old meter is back, without the device. */
    @Test
    public void undoOfAReplacementByADeviceTakesTheDeviceOff() {
        TestLogin login = login();
        long hid = household(login, "十二号楼");
        long id = meter(hid, "换设备水表", 10);
        long curId = reading(id, "2026-11-01", 30, 20).getLongValue("meterCycleRecordId");
        // A device with an SN made unique by System.nanoTime, so it never clashes with another
        // device in the store.
        long deviceId = store().save(Store.DEVICE, new JSONObject().fluentPut("sn", "UD" + System.nanoTime()).fluentPut("deviceType", 1))
                .getLongValue("deviceId");
        // The bind route replaces the meter by the device; the ids are sent as strings.
        TestLogin.call("POST", "/mobile/enterprise/meter/bind", new JSONObject().fluentPut("householdId", String.valueOf(hid))
                .fluentPut("meterId", String.valueOf(id)).fluentPut("oldMeterValue", "40").fluentPut("deviceId", String.valueOf(deviceId))
                .fluentPut("newDeviceValue", "0"), token());
        // Waits for the local meter to carry the device and the current record to carry recordType
        // 1.
        sync(login, id, m -> m.getDeviceId() != null && MeterCycleReadRecordDaoManager.getInstance().getCycleReadRecord(curId) != null
                && Integer.valueOf(1).equals(MeterCycleReadRecordDaoManager.getInstance().getCycleReadRecord(curId).getRecordType()));

        details(id).requestUndoMeterChange(curId);
        confirmLatestAlert();
        TestServer.await(() -> store().get(Store.METER_CYCLE_READ_RECORD, curId).getIntValue("recordType") == 0);
        // After the undo the local meter has no device.
        TestServer.await(() -> MeterDaoManager.getInstance().queryMeterById(id).getDeviceId() == null);
    }

    /**
     * Another phone collects the current cycle's bill after this one saw the previous cycle's replacement: undoing the
     * replacement is refused with the server's message, and the paid reading keeps the usage it was billed for.
     */
    @Test
    public void undoOfAReplacementIsRefusedOnceTheNextBillIsPaidOnAnotherPhone() {
        TestLogin login = login();
        long hid = household(login, "十三号楼");
        long id = meter(hid, "撤销换表已缴水表", 10);
        long prevId = reading(id, "2026-10-01", 30, 20).getLongValue("meterCycleRecordId");
        long curId = reading(id, "2026-11-01", 50, 20).getLongValue("meterCycleRecordId");
        JSONObject bill = bill(login, hid, "70", 0);
        TestLogin.call("POST", "/mobile/enterprise/household/meter/change", new JSONObject().fluentPut("householdId", hid)
                .fluentPut("meterId", id).fluentPut("oldMeterValue", "40").fluentPut("newMeterValue", "0")
                .fluentPut("targetRecordId", prevId), token());
        sync(login, id, m -> MeterCycleReadRecordDaoManager.getInstance().getCycleReadRecord(prevId) != null
                && Integer.valueOf(1).equals(MeterCycleReadRecordDaoManager.getInstance().getCycleReadRecord(prevId).getRecordType()));
        // asked before the other phone pays, so no sync of the payment can reach the local check first
        details(id).requestUndoMeterChange(prevId);
        // The payment is made with the bill's current costTotal from the store, after the undo
        // request and before its confirmation.
        TestLogin.call("POST", "/mobile/enterprise/household/bill/pay", new JSONObject().fluentPut("householdId", hid)
                .fluentPut("householdCycleBillId", bill.getLong("householdCycleBillId")).fluentPut("payWay", 1)
                .fluentPut("payAmount", store().get(Store.HOUSEHOLD_CYCLE_BILL, bill.get("householdCycleBillId")).getString("costTotal")), token());
        confirmLatestAlert();
        // ShadowToast.showedToast checks every toast shown, not only the latest.
        TestServer.await(() -> ShadowToast.showedToast("操作失败：受影响的账单已缴费"));
        // The change stays (recordType 1) and the current usage stays at the 60 it was billed
        // with.
        assertEquals(1, store().get(Store.METER_CYCLE_READ_RECORD, prevId).getIntValue("recordType"));
        assertEquals(60, store().get(Store.METER_CYCLE_READ_RECORD, curId).getDoubleValue("realAmount"), 0.001);
    }

    /** Replacing the meter in the previous cycle brings the current cycle's recalculated bill into the app too. */
    @Test
    public void replacementInThePreviousCycleBringsTheNewBillIntoTheApp() {
        TestLogin login = login();
        long hid = household(login, "十二号楼");
        long id = meter(hid, "换表账单水表", 10);
        long prevId = reading(id, "2026-10-01", 30, 20).getLongValue("meterCycleRecordId");
        reading(id, "2026-11-01", 50, 20);
        bill(login, hid, "70", 0);
        java.util.Date nov = com.cyrevik.tapwater.manager.util.DateUtils.getDateByYyyyMmDd("2026-11-01");
        java.util.function.Supplier<String> localCost = () -> {
            com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill b = com.cyrevik.tapwater.manager.db.manager.HouseholdCycleBillDaoManager
                    .getInstance().getHouseholdCycleBillIncludeNullDel(hid, nov);
            return b == null ? null : b.getCostTotal();
        };
        // Before the change the local bill shows 70, the cost bill() set.
        sync(login, id, m -> MeterCycleReadRecordDaoManager.getInstance().getCycleReadRecord(prevId) != null && "70".equals(localCost.get()));

        MeterDetailsActivity d = details(id);
        d.findViewById(R.id.meterDetailsChangeButton).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View form = ShadowDialog.getLatestDialog().findViewById(R.id.oldMeterValueEditText).getRootView();
        // The change goes on the previous reading: old meter to 40, new from 0.
        form.findViewById(R.id.changeCycleTypePreviousRadio).performClick();
        type(form, R.id.oldMeterValueEditText, "40");
        type(form, R.id.newMeterValueEditText, "0");
        form.findViewById(R.id.saveNewMaterDetailsButton).performClick();
        confirmLatestAlert();
        TestServer.await(() -> store().get(Store.METER_CYCLE_READ_RECORD, prevId).getIntValue("recordType") == 1);
        String changed = store().first(Store.HOUSEHOLD_CYCLE_BILL, b -> b.getLongValue("householdId") == hid).getString("costTotal");
        // The server's cost must move off 70; the local bill must then follow it.
        assertFalse("70".equals(changed));
        TestServer.await(() -> changed.equals(localCost.get()));
    }

    /**
     * After a replacement in the previous cycle, clearing the current reading leaves the meter at the new meter's
     * start value, the last reading the reading screen takes (it showed the old meter's reading on the meter tab).
     */
    @Test
    public void clearingTheReadingAfterAReplacementLeavesTheMeterAtTheNewStart() {
        TestLogin login = login();
        long hid = household(login, "十四号楼");
        long id = meter(hid, "清空换表水表", 10);
        long prevId = reading(id, "2026-10-01", 30, 20).getLongValue("meterCycleRecordId");
        long curId = reading(id, "2026-11-01", 50, 20).getLongValue("meterCycleRecordId");
        // Old meter ends at 40, the new one starts at 5.
        TestLogin.call("POST", "/mobile/enterprise/household/meter/change", new JSONObject().fluentPut("householdId", hid)
                .fluentPut("meterId", id).fluentPut("oldMeterValue", "40").fluentPut("newMeterValue", "5")
                .fluentPut("targetRecordId", prevId), token());
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/reset",
                new JSONObject().fluentPut("meterCycleRecordId", curId), token());
        // sync waits until the local value leaves 50; it must land on 5.
        assertEquals(5, sync(login, id, m -> m.getMeterValue() != null && m.getMeterValue() != 50).getMeterValue(), 0.001);
        // so does deleting the task (a new site is in demo mode)
        TestLogin.call("POST", "/mobile/enterprise/cldata", new JSONObject().fluentPut("enterpriseId", login.enterpriseId)
                .fluentPut("cycleDate", "2026-11-01"), token());
        // The server's meter must still read 5 after the task is gone.
        assertEquals(5, TestServer.start().store.get(Store.METER, id).getDoubleValue("meterValue"), 0.001);
    }

    /** A task read and then deleted (demo mode): the meter is back at its initial reading, dated as that reading, not as the deleted one. */
    @Test
    public void deletedTaskLeavesTheMeterDatedAsTheReadingItIsBackAt() {
        TestLogin login = login();
        long id = meter(household(login, "十五号楼"), "删任务水表", 10);
        // Opens a task one month long for the next cycle.
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/init", new JSONObject().fluentPut("enterpriseId", login.enterpriseId)
                .fluentPut("cycleDate", "2026-11-01").fluentPut("durationMonths", 1).fluentPut("cycleDisplayDate", "2026-11")
                .fluentPut("cycleDisplayName", "2026年11月"), token());
        // The task's record for this meter.
        JSONObject rec = store().first(Store.METER_CYCLE_READ_RECORD, r -> r.getLongValue("meterId") == id && "2026-11-01".equals(r.getString("cycleMonth")));
        // Commits a reading of 30 with a commit time.
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/commit", new com.alibaba.fastjson.JSONArray().fluentAdd(new JSONObject()
                .fluentPut("meterCycleRecordId", rec.get("meterCycleRecordId")).fluentPut("meterValue", 30).fluentPut("commitTime", "2026-11-02 08:00:00")), token());
        // cldata removes the task on the server.
        TestLogin.call("POST", "/mobile/enterprise/cldata", new JSONObject().fluentPut("enterpriseId", login.enterpriseId)
                .fluentPut("cycleDate", "2026-11-01"), token());
        // The first stored record of the meter, taken as its initial one.
        long initId = store().first(Store.METER_CYCLE_READ_RECORD, r -> r.getLongValue("meterId") == id).getLongValue("meterCycleRecordId");
        // The sync waits for the local meter at 10 and the initial record to be local.
        com.cyrevik.tapwater.manager.db.model.Meter local = sync(login, id,
                m -> m.getMeterValue() == 10 && MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(initId) != null);
        // The meter's update time must be the initial record's commit time.
        assertEquals(MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(initId).getCommitTime(), local.getMeterValueUpdateTime());
    }

    /** A meter replaced on its October reading and not read in a task then deleted (demo mode) keeps its value dated by the replacement. */
    @Test
    public void deletedTaskLeavesAReplacedMeterNotReadInItDatedByItsReplacement() {
        TestLogin login = login();
        long hid = household(login, "十六号楼");
        long id = meter(hid, "删任务换表水表", 10);
        reading(id, "2026-10-01", 30, 20);
        // The change without targetRecordId lands on the only reading: old meter to 40, new from
        // 0.
        TestLogin.call("POST", "/mobile/enterprise/household/meter/change", new JSONObject().fluentPut("householdId", hid)
                .fluentPut("meterId", id).fluentPut("oldMeterValue", "40").fluentPut("newMeterValue", "0"), token());
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/init", new JSONObject().fluentPut("enterpriseId", login.enterpriseId)
                .fluentPut("cycleDate", "2026-11-01").fluentPut("durationMonths", 1).fluentPut("cycleDisplayDate", "2026-11")
                .fluentPut("cycleDisplayName", "2026年11月"), token());
        // replaced is the local update time once the meter sits at the new start 0.
        java.util.Date replaced = sync(login, id, m -> Double.valueOf(0D).equals(m.getMeterValue())).getMeterValueUpdateTime();
        TestLogin.call("POST", "/mobile/enterprise/cldata", new JSONObject().fluentPut("enterpriseId", login.enterpriseId)
                .fluentPut("cycleDate", "2026-11-01"), token());
        // A household sync after the task's removal; awaitQuiet lets it finish.
        MyAppData.getInstance().syncEnterpriseHouseholdData(login.enterpriseId);
        TestServer.awaitQuiet();
        // The update time must still be the replacement's.
        assertEquals(replaced, MeterDaoManager.getInstance().queryMeterById(id).getMeterValueUpdateTime());
    }

    /**
     * A meter without readings gets its initial value from the details dialog; the server's meter
     * and its first record both take it.
     */
    @Test
    public void setInitialValueOfMeterWithoutReadings() {
        long id = syncedMeter(login(), "八号楼", "新装水表");
        details(id).findViewById(R.id.meter_change_value_manager).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // typed with a trailing space (the box takes any text): saved as the number
        type(dialog.findViewById(R.id.meterUpdateValueEditText4Details).getRootView(), R.id.meterUpdateValueEditText4Details, "8.75 ");
        dialog.findViewById(R.id.saveMeterUpdateValueButton).performClick();
        confirmLatestAlert();
        // 8.75 with the trailing space trimmed off.
        TestServer.await(() -> serverMeter(id).getDoubleValue("meterValue") == 8.75);
        // The meter's first record carries the same value.
        assertEquals(8.75, records(id).get(0).getDoubleValue("meterValue"), 0.001);
    }

    /** Back while the initial value saves keeps the dialog, so the save's result still shows. */
    @Test
    public void backWhileInitialValueSavesKeepsTheDialogForItsResult() {
        long id = syncedMeter(login(), "九号楼", "返回键水表");
        details(id).findViewById(R.id.meter_change_value_manager).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.findViewById(R.id.meterUpdateValueEditText4Details).getRootView(), R.id.meterUpdateValueEditText4Details, "6");
        dialog.findViewById(R.id.saveMeterUpdateValueButton).performClick();
        // The confirm, an idle and the Back key presses run while this thread holds the store's
        // monitor; the toast is awaited only after the block releases it.
        synchronized (store()) {
            confirmLatestAlert();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // Back is sent as a down and an up event, one full key press.
            for (int action : new int[]{android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
                dialog.dispatchKeyEvent(new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK));
            }
        }
        TestServer.await(() -> "初始读数已修改".equals(ShadowToast.getTextOfLatestToast()));
    }


    /** A meter added at 12.345 whose initial value is corrected to 12.35: the dialog takes the new value. */
    @Test
    public void initialValueOfThreeDecimalsCorrectedToTwo() {
        TestLogin login = login();
        long id = meter(household(login, "十七号楼"), "三位小数水表", 12.345);
        sync(login, id);
        details(id).findViewById(R.id.meter_change_value_manager).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.findViewById(R.id.meterUpdateValueEditText4Details).getRootView(), R.id.meterUpdateValueEditText4Details, "12.35");
        // Save is enabled right after typing 12.35, with no wait.
        assertTrue(dialog.findViewById(R.id.saveMeterUpdateValueButton).isEnabled());
        dialog.findViewById(R.id.saveMeterUpdateValueButton).performClick();
        confirmLatestAlert();
        // The server's meter reads 12.35 exactly.
        TestServer.await(() -> serverMeter(id).getDoubleValue("meterValue") == 12.35);
    }

    /**
     * A replacement (old meter 30 → 40, new meter from 0) whose new start is then corrected to 2 on the meter's page: the
     * dialog shows the meter at 0, and the old meter's end of 40 stays (it was overwritten with the reading of 30).
     */
    @Test
    public void correctingTheReadingAfterAReplacementKeepsTheOldMetersEnd() {
        TestLogin login = login();
        long hid = household(login, "十五号楼");
        long id = meter(hid, "更正换表水表", 10);
        long curId = reading(id, "2026-10-01", 30, 20).getLongValue("meterCycleRecordId");
        // The change lands on the only reading of 30: old meter to 40, new from 0.
        TestLogin.call("POST", "/mobile/enterprise/household/meter/change", new JSONObject().fluentPut("householdId", hid)
                .fluentPut("meterId", id).fluentPut("oldMeterValue", "40").fluentPut("newMeterValue", "0"), token());
        // Waits for the local meter at 0 and the record carrying recordType 1.
        sync(login, id, m -> m.getMeterValue() != null && m.getMeterValue() == 0D && MeterCycleReadRecordDaoManager.getInstance()
                .getCycleReadRecord(curId) != null && Integer.valueOf(1).equals(MeterCycleReadRecordDaoManager.getInstance()
                .getCycleReadRecord(curId).getRecordType()));
        details(id).findViewById(R.id.meter_change_value_manager).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the new meter's start of 0.
        assertEquals("0", ((TextView) dialog.findViewById(R.id.currentMeterValueTextView4Update)).getText().toString());
        type(dialog.findViewById(R.id.meterUpdateValueEditText4Details).getRootView(), R.id.meterUpdateValueEditText4Details, "2");
        dialog.findViewById(R.id.saveMeterUpdateValueButton).performClick();
        confirmLatestAlert();
        // The correction goes into the record's newMeterValue.
        TestServer.await(() -> store().get(Store.METER_CYCLE_READ_RECORD, curId).getDoubleValue("newMeterValue") == 2);
        // meterEndValue stays 40.
        assertEquals(40, store().get(Store.METER_CYCLE_READ_RECORD, curId).getDoubleValue("meterEndValue"), 0.001);
    }

    /** A pre-paid meter (at 10) last read by its 余量 alone: the 修改读数 dialog shows the meter at 10, not 0. */
    @Test
    public void correctingDialogAfterAReadingOfItsBalanceAloneShowsTheMetersValue() {
        TestLogin login = login();
        long id = meter(household(login, "二十一号楼"), "余量更正水表", 10);
        long curId = reading(id, "2026-10-01", 30, 20).getLongValue("meterCycleRecordId");
        // The reading loses its meterValue and is made prepaid with a prepareAmount of 5.
        store().save(Store.METER_CYCLE_READ_RECORD, store().get(Store.METER_CYCLE_READ_RECORD, curId)
                .fluentPut("meterValue", null).fluentPut("chargeType", 1).fluentPut("prepareAmount", 5));
        store().save(Store.METER, serverMeter(id).fluentPut("meterValue", 10).fluentPut("chargeType", 1));
        // Waits for the local meter at 10 and the record to be local.
        sync(login, id, m -> Double.valueOf(10D).equals(m.getMeterValue())
                && MeterCycleReadRecordDaoManager.getInstance().getCycleReadRecord(curId) != null);
        details(id).findViewById(R.id.meter_change_value_manager).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the meter's value of 10.
        assertEquals("10", ((TextView) dialog.findViewById(R.id.currentMeterValueTextView4Update)).getText().toString());
    }

    /** A price picked further down the price list stays the choice after scrolling back (its row is reused). */
    @Test
    public void pickedPriceStaysChosenAfterScrollingBack() {
        // A bare activity hosts the list, so the adapter is tested apart from any app screen.
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The app's theme is applied to the host before any row is inflated.
        host.setTheme(R.style.Theme_MyApp);
        androidx.recyclerview.widget.RecyclerView rv = new androidx.recyclerview.widget.RecyclerView(host);
        rv.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(host));
        com.cyrevik.tapwater.manager.ui.meter.adapter.MeterPriceSelectListBlockAdapter adapter =
                new com.cyrevik.tapwater.manager.ui.meter.adapter.MeterPriceSelectListBlockAdapter();
        rv.setAdapter(adapter);
        java.util.List<com.cyrevik.tapwater.manager.db.model.EnterpriseMeterPrice> prices = new java.util.ArrayList<>();
        // Thirty plans with ids 1 to 30, each priced at its id.
        for (long i = 1; i <= 30; i++) {
            com.cyrevik.tapwater.manager.db.model.EnterpriseMeterPrice p = new com.cyrevik.tapwater.manager.db.model.EnterpriseMeterPrice();
            p.setMeterPriceId(i);
            p.setPriceType(2);
            p.setMeterType(1);
            p.setUnitPrice(String.valueOf(i));
            prices.add(p);
        }
        adapter.update(1L, prices);
        // Scroll to 0, then to 24 where a plan is picked, then back to 0.
        for (int position : new int[]{0, 24, 0}) {
            rv.scrollToPosition(position);
            // An exact 1080 by 900 size binds only the rows that fit, so rows scrolled away are
            // recycled and reused for others.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 900);
            // Position 24 holds the plan with id 25, since ids start at 1.
            if (position == 24) {
                rv.findViewHolderForAdapterPosition(24).itemView.findViewById(R.id.meterPriceRadioButton4SelectListBock).performClick();
            }
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The pick made at position 24 is still the adapter's selection.
        assertEquals(25L, adapter.getSelectMeterPrice().getMeterPriceId().longValue());
    }

    /**
     * A price plan saved on the server is synced into the app, picked in the meter's price dialog,
     * and saved as the meter's meterPriceId.
     */
    @Test
    public void changePricePlan() {
        TestLogin login = login();
        long id = meter(household(login, "九号楼"), "商铺水表", 0);
        JSONObject price = new JSONObject();
        price.put("enterpriseId", login.enterpriseId);
        price.put("meterType", 1);
        price.put("meterCategory", 1);
        price.put("meterUseType", 2);
        price.put("defaultStatus", 0);
        price.put("priceType", 0);
        price.put("unitPrice", "5.2");
        long priceId = store().save(Store.ENTERPRISE_METER_PRICE, price).getLongValue("meterPriceId");
        // The full site sync brings the new plan in; the await expects two plans of meter type 1
        // locally.
        com.cyrevik.tapwater.manager.MyAppData.getInstance().syncEnterpriseAllData(login.enterpriseId, null);
        TestServer.await(() -> com.cyrevik.tapwater.manager.db.manager.EnterpriseMeterPriceDaoManager.getInstance()
                .getMeterPriceListByMeterType(login.enterpriseId, 1).size() == 2);
        sync(login, id);

        details(id).findViewById(R.id.meter_change_price_manager).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView prices = dialog.findViewById(R.id.meterPriceSelectOperateRecyclerView);
        prices.measure(0, 0);
        prices.layout(0, 0, 1000, 2000);
        // Each row's radio button carries its plan id as tag; only the new plan's row is clicked.
        for (int i = 0; i < prices.getChildCount(); i++) {
            View radio = prices.getChildAt(i).findViewById(R.id.meterPriceRadioButton4SelectListBock);
            if (Long.valueOf(priceId).equals(radio.getTag())) {
                radio.performClick();
            }
        }
        dialog.findViewById(R.id.saveMeterPriceButton4MeterSelect).performClick();
        confirmLatestAlert();
        // The server's meter now names the picked plan.
        TestServer.await(() -> serverMeter(id).getLongValue("meterPriceId") == priceId);
    }

    /** A price plan picked on the meter's page reaches its unread reading of the open task, which the reading dialog prices by. */
    @Test
    public void changedPricePlanReachesTheUnreadReading() {
        TestLogin login = login();
        long id = meter(household(login, "十一号楼"), "改价水表", 0);
        JSONObject price = new JSONObject().fluentPut("enterpriseId", login.enterpriseId).fluentPut("meterType", 1)
                .fluentPut("meterCategory", 1).fluentPut("meterUseType", 2).fluentPut("defaultStatus", 0)
                .fluentPut("priceType", 0).fluentPut("unitPrice", "5.2");
        long priceId = store().save(Store.ENTERPRISE_METER_PRICE, price).getLongValue("meterPriceId");
        // Opens a task, so the meter has an unread reading for the new plan to reach.
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/init", new JSONObject().fluentPut("enterpriseId", String.valueOf(login.enterpriseId))
                .fluentPut("cycleDate", "2026-10-01").fluentPut("cycleDisplayDate", "2026年10月").fluentPut("cycleDisplayName", "2026年10月抄表")
                .fluentPut("durationMonths", 1), token());
        com.cyrevik.tapwater.manager.MyAppData.getInstance().syncEnterpriseAllData(login.enterpriseId, null);
        // Waits for both plans and the one unread reading to be local.
        TestServer.await(() -> com.cyrevik.tapwater.manager.db.manager.EnterpriseMeterPriceDaoManager.getInstance()
                .getMeterPriceListByMeterType(login.enterpriseId, 1).size() == 2 && unread(login).size() == 1);
        sync(login, id);

        details(id).findViewById(R.id.meter_change_price_manager).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView prices = dialog.findViewById(R.id.meterPriceSelectOperateRecyclerView);
        prices.measure(0, 0);
        prices.layout(0, 0, 1000, 2000);
        for (int i = 0; i < prices.getChildCount(); i++) {
            View radio = prices.getChildAt(i).findViewById(R.id.meterPriceRadioButton4SelectListBock);
            if (Long.valueOf(priceId).equals(radio.getTag())) {
                radio.performClick();
            }
        }
        dialog.findViewById(R.id.saveMeterPriceButton4MeterSelect).performClick();
        confirmLatestAlert();
        TestServer.await(() -> serverMeter(id).getLongValue("meterPriceId") == priceId);
        // The unread reading's meterPriceId follows the picked plan.
        TestServer.await(() -> Long.valueOf(priceId).equals(unread(login).get(0).getMeterPriceId()));
    }

    /**
     * A QR code bound to meter a and then scanned for meter b is first unbound from a, after one
     * attempt that fails without a server, then bound to b on a second confirmation.
     */
    @Test
    public void bindQrcodeThenRebindItToAnotherMeterUnbindsTheFirst() {
        TestLogin login = login();
        long hid = household(login, "十号楼");
        long a = meter(hid, "甲表", 0);
        long b = meter(hid, "乙表", 0);
        sync(login, b);
        // Camera permission is granted so the scanner can start.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);

        scanForMeter(login, a, "https://example.org/qr/0001");
        TestServer.await(() -> serverMeter(a).getString("bindQrcode") != null);
        String code = serverMeter(a).getString("bindQrcode");
        // The local meter a must carry the code before the second scan.
        sync(login, a, m -> code.equals(m.getBindQrcode()));

        // the code is on meter A: the app unbinds it there first (a try that reaches no server gives the dialog back to
        // try again), then asks again to bind it to B
        Dialog[] unbind = new Dialog[1];
        // The first unbind attempt runs with no server; the dialog's confirm comes back enabled
        // after that failure.
        TestServer.withoutServer(() -> {
            unbind[0] = scanForMeter(login, b, "https://example.org/qr/0001");
            TestServer.await(() -> unbind[0].findViewById(R.id.confirmButton4ConfirmSelectDialog).isEnabled());
        });
        // Outside withoutServer, the second tap reaches the server and unbinds meter a.
        unbind[0].findViewById(R.id.confirmButton4ConfirmSelectDialog).performClick();
        TestServer.await(() -> serverMeter(a).getString("bindQrcode") == null);
        Dialog[] rebind = new Dialog[1];
        // The rebind dialog is a new, showing dialog with its own confirm button; rebind holds it
        // for the click.
        TestServer.await(() -> (rebind[0] = ShadowDialog.getLatestDialog()) != unbind[0] && rebind[0].isShowing()
                && rebind[0].findViewById(R.id.confirmButton4ConfirmSelectDialog) != null);
        rebind[0].findViewById(R.id.confirmButton4ConfirmSelectDialog).performClick();
        // Meter b now holds the code.
        TestServer.await(() -> code.equals(serverMeter(b).getString("bindQrcode")));
    }

    /** The bind-QR scan mode of the search screen for the meter, fed with what the scanner read. */
    private Dialog scanForMeter(TestLogin login, long meterId, String content) {
        // Opens the bind screen for the meter, which starts the scanner for result.
        Activity search = open(() -> ActivityUtils.toBindQrcodeActivity(MyApplication.getInstance(), login.enterpriseId, meterId));
        Intent scan = shadowOf(search).getNextStartedActivityForResult().intent;
        // scanResult builds the result intent carrying the scanned content.
        shadowOf(search).receiveResult(scan, Activity.RESULT_OK, scanResult(content));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The first dialog's confirm is tapped here; the dialog is returned so a caller can tap it
        // again.
        confirm.findViewById(R.id.confirmButton4ConfirmSelectDialog).performClick();
        return confirm;
    }

    /**
     * A meter with a device: the valve tap, a value change and an upload-period change are each
     * stored as device commands, and the device takes the valve status and value.
     */
    @Test
    public void remoteValveCommandIsRecordedAndCarriedOut() {
        TestLogin login = login();
        long id = meter(household(login, "十一号楼"), "阀控水表", 0);
        JSONObject device = device("NB1000002");
        bound(login, id, device.getLong("deviceId"));

        MeterDetailsActivity d = details(id);
        Button valve = d.findViewById(R.id.meterValveButton);
        // The valve button becomes visible once the details know the device.
        TestServer.await(() -> valve.getVisibility() == View.VISIBLE);
        valve.performClick();
        confirmLatestAlert();
        // The valve tap is stored as a command for this meter.
        TestServer.await(() -> !store().find(Store.DEVICE_CMD, c -> c.getLongValue("meterId") == id).isEmpty());
        JSONObject cmd = store().find(Store.DEVICE_CMD, c -> c.getLongValue("meterId") == id).get(0);
        assertEquals("valve", cmd.getString("type"));
        // The command's status and the device's valveStatus are compared as stored.
        assertEquals(2, cmd.getIntValue("status"));
        assertEquals(Integer.valueOf(1), store().get(Store.DEVICE, device.getLong("deviceId")).getInteger("valveStatus"));

        d.findViewById(R.id.meterEditMeterValueButton).performClick();
        Dialog value = ShadowDialog.getLatestDialog();
        ((EditText) value.findViewById(R.id.meterValue4EditMeterValueEditText)).setText("33.5");
        value.findViewById(R.id.saveMaterValue4EditMdeterValueButton).performClick();
        // The device's value on the server follows the dialog's 33.5.
        TestServer.await(() -> store().get(Store.DEVICE, device.getLong("deviceId")).getDoubleValue("value") == 33.5);

        d.findViewById(R.id.meterEditUploadPeriodButton).performClick();
        Dialog period = ShadowDialog.getLatestDialog();
        // Upload-period model 1, with 6 hours typed.
        period.findViewById(R.id.uploadProidModel1Button).performClick();
        ((EditText) period.findViewById(R.id.hour4EditUploadProidEditText)).setText("6");
        period.findViewById(R.id.saveMaterValue4EditUploadProidButton).performClick();
        // Three commands now: valve, value and upload period.
        TestServer.await(() -> store().find(Store.DEVICE_CMD, c -> c.getLongValue("meterId") == id).size() == 3);
        JSONObject upload = store().find(Store.DEVICE_CMD, c -> c.getLongValue("meterId") == id && "editUploadPeriod".equals(c.getString("type"))).get(0);
        // day is 0, since only the hour was typed.
        assertEquals("{\"model\":1,\"day\":0,\"hour\":6}", upload.getString("params"));
    }
    /**
     * A closed valve shows on the details as 关闭阀门; after a tap the button reads 打开阀门 without a
     * restart, and the next tap sends a second command that leaves the device's valveStatus at 0.
     */
    @Test
    public void closedValveIsShownSoTheNextTapOpensIt() {
        TestLogin login = login();
        long id = meter(household(login, "十三号楼"), "阀控水表", 0);
        // The device starts with valveStatus 0 and model params that include a valve control.
        JSONObject device = JSONObject.parseObject("{\"sn\":\"NB1000013\",\"deviceType\":1,\"valveStatus\":0,\"status\":1,"
                + "\"onlineStatus\":1,\"deviceModelParams\":\"{\\\"control\\\":{\\\"valve\\\":1}}\"}");
        store().save(Store.DEVICE, device);
        bound(login, id, device.getLong("deviceId"));

        MeterDetailsActivity d = details(id);
        Button valve = d.findViewById(R.id.meterValveButton);
        // The first label is awaited before any tap.
        TestServer.await(() -> "关闭阀门".contentEquals(valve.getText()));
        valve.performClick();
        confirmLatestAlert();
        // the details show the closed valve without a restart, and the next tap opens it
        awaitText(d, R.id.meterValveButton, "打开阀门");
        nextSecond();
        valve.performClick();
        confirmLatestAlert();
        // Two commands stored, one per tap.
        TestServer.await(() -> store().find(Store.DEVICE_CMD, c -> c.getLongValue("meterId") == id).size() == 2);
        assertEquals(Integer.valueOf(0), store().get(Store.DEVICE, device.getLong("deviceId")).getInteger("valveStatus"));
        awaitText(d, R.id.meterValveButton, "关闭阀门");
    }

    /**
     * Replacing a meter by a device: the previous-cycle option is disabled, and the saved change
     * binds the device to the meter and to the site.
     */
    @Test
    public void bindIotDeviceWhenReplacingTheMeter() {
        TestLogin login = login();
        // reading only: no bill state of the cycle blocks a choice
        config(login, "businessType", "1");
        // Initial 10, read to 18, usage 8.
        long id = meter(household(login, "十二号楼"), "换成智能表", 10);
        reading(id, "2026-10-01", 18, 8);
        sync(login, id, m -> m.getMeterValue() != null && m.getMeterValue() == 18D
                && !com.cyrevik.tapwater.manager.ui.meter.helper.MeterChangeAffectedRecordResolver.isBillingEnabled(login.enterpriseId));
        JSONObject device = device("NB1000003");

        MeterDetailsActivity d = details(id);
        d.findViewById(R.id.meter_change_device_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View form = ShadowDialog.getLatestDialog().findViewById(R.id.oldMeterValueEditText).getRootView();
        // before the only reading lies the initial value, no read cycle to change in
        assertFalse(form.findViewById(R.id.changeCycleTypePreviousRadio).isEnabled());
        // The device scan is answered like the other pickers, with the device JSON under the extra
        // device.
        form.findViewById(R.id.scanDevice4ChangeMaterButton).performClick();
        Intent search = shadowOf(d).getNextStartedActivityForResult().intent;
        Intent picked = new Intent();
        picked.putExtra("device", device.toJSONString());
        shadowOf(d).receiveResult(search, Activity.RESULT_OK, picked);
        // 20 is above the last reading of 18.
        type(form, R.id.oldMeterValueEditText, "20");
        form.findViewById(R.id.saveNewMaterDetailsButton).performClick();
        confirmLatestAlert();
        // The server's meter now carries the device.
        TestServer.await(() -> device.getLong("deviceId").equals(serverMeter(id).getLong("deviceId")));
        JSONObject stored = store().get(Store.DEVICE, device.getLong("deviceId"));
        assertEquals(id, stored.getLongValue("meterId"));
        // The device record points at the meter and at the login's site.
        assertEquals(login.enterpriseId, stored.getLong("enterpriseId"));
    }

    /**
     * A calibration entered on its screen is stored locally for the meter with its loss ratio.
     */
    @Test
    public void calibrationRecordIsKeptWithItsLossRatio() {
        TestLogin login = login();
        long id = syncedMeter(login, "十三号楼", "校表水表");
        Intent intent = new Intent(MyApplication.getInstance(), MeterProofreadActivity.class);
        intent.putExtra("enterpriseId", login.enterpriseId);
        intent.putExtra("meterId", id);
        Activity p = start(intent);
        // Calibrator 100 to 110, target 50 to 59.5.
        type(p, R.id.proofreadStartEditText, "100");
        type(p, R.id.proofreadEndEditText, "110");
        type(p, R.id.targetStartEditText, "50");
        type(p, R.id.targetEndEditText, "59.5");
        p.findViewById(R.id.saveMeterProofreadButton).performClick();
        com.cyrevik.tapwater.manager.db.manager.MeterProofreadRecordDaoManager records =
                com.cyrevik.tapwater.manager.db.manager.MeterProofreadRecordDaoManager.getInstance();
        TestServer.await(() -> !records.queryProofreadRecord(id).isEmpty());
        com.cyrevik.tapwater.manager.db.model.MeterProofreadRecord r = records.queryProofreadRecord(id).get(0);
        // 0.95 is 9.5 / 10: the target's rise 59.5 - 50 against the calibrator's 110 - 100.
        assertEquals(0.95, r.getLossRatio(), 0.0001);
        assertEquals(Long.valueOf(id), r.getMeterId());
    }

    /** A calibrator reading begun with a decimal point is worked out once it is a number (the lone "." closed the app). */
    @Test
    public void calibrationReadingBegunWithAPointIsWorkedOut() {
        TestLogin login = login();
        long id = syncedMeter(login, "十五号楼", "校表水表");
        Intent intent = new Intent(MyApplication.getInstance(), MeterProofreadActivity.class);
        intent.putExtra("enterpriseId", login.enterpriseId);
        intent.putExtra("meterId", id);
        Activity p = start(intent);
        type(p, R.id.proofreadStartEditText, "0");
        // A lone point first, then .5.
        type(p, R.id.proofreadEndEditText, ".");
        type(p, R.id.proofreadEndEditText, ".5");
        // 0.5 - 0 = 0.5 shown once the end reads .5.
        assertEquals("0.5", ((TextView) p.findViewById(R.id.proofreadValueEditText)).getText().toString());
    }

    /**
     * Two meters swapped on the reading-order screen opened from 我的 are saved on the server after
     * a confirmation.
     */
    @Test
    public void readingOrderOfMetersIsSaved() {
        TestLogin login = login();
        long[] ids = orderedMeters(login, "十四号楼", "一号位", "二号位");
        // The second meter's index 2 in the local copy shows the order has arrived.
        sync(login, ids[1], m -> Integer.valueOf(2).equals(m.getReadIndex()));

        Activity main = start(login.mainIntent());
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_me);
        // Idling lets the 我的 tab lay out before its button is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.findViewById(R.id.meterManagerView4MeF).performClick();
        // The order screen is started from the intent the tap recorded.
        Activity o = start(TestServer.nextStarted());
        RecyclerView rows = o.findViewById(R.id.recyclerView);
        TestServer.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // Tapping the second row's index opens an input dialog.
        rows.getChildAt(1).findViewById(R.id.indexText).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        // The dialog's field is found by walking its view tree.
        EditText index = firstEditText(input.getWindow().getDecorView());
        index.setText("1");
        ((androidx.appcompat.app.AlertDialog) input).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        o.findViewById(R.id.saveButton).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // A different dialog means the save asked for confirmation; otherwise the latest toast is
        // quoted.
        assertTrue("no save confirmation; toast: " + ShadowToast.getTextOfLatestToast(), confirm != input);
        ((androidx.appcompat.app.AlertDialog) confirm).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The swap: ids[1] to 1, ids[0] to 2.
        TestServer.await(() -> serverMeter(ids[1]).getIntValue("readIndex") == 1);
        assertEquals(2, serverMeter(ids[0]).getIntValue("readIndex"));
    }

    /** A "save and leave" whose save confirmation was cancelled does not close the screen at a later plain save. */
    @Test
    public void plainSaveAfterACancelledSaveAndLeaveStaysOnTheOrder() {
        TestLogin login = login();
        long[] ids = orderedMeters(login, "十五号楼", "一号位", "二号位");
        sync(login, ids[1], m -> Integer.valueOf(2).equals(m.getReadIndex()));
        Intent intent = new Intent(MyApplication.getInstance(), MeterReadOrderActivity.class);
        intent.putExtra("enterpriseId", login.enterpriseId);
        intent.putExtra("meterType", 1);
        // Built directly with Robolectric, so it is not closed by @After.
        Activity o = Robolectric.buildActivity(MeterReadOrderActivity.class, intent).setup().get();
        RecyclerView rows = o.findViewById(R.id.recyclerView);
        TestServer.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        rows.getChildAt(0).findViewById(R.id.indexText).performClick();
        androidx.appcompat.app.AlertDialog input = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The first row's index is set to 2.
        firstEditText(input.getWindow().getDecorView()).setText("2");
        input.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // back: 保存 to "是否保存后再退出？", then 取消 at the save confirmation
        o.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The back prompt's positive button is taken as save; the confirmation that follows is
        // cancelled below.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // A plain save, confirmed this time.
        o.findViewById(R.id.saveButton).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> serverMeter(ids[0]).getIntValue("readIndex") == 2);
        TestServer.awaitQuiet();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After the save the screen is still open.
        assertFalse(o.isFinishing());
    }

    /** A reading order refused for a meter deleted meanwhile leaves no index of the other meters half-changed on the server. */
    @Test
    public void readingOrderRefusedForADeletedMeterChangesNoOtherMeter() {
        TestLogin login = login();
        long hid = household(login, "十六号楼");
        long m1 = meter(hid, "一号位", 0);
        long m2 = meter(hid, "二号位", 0);
        // the meter the stand-in checks first keeps index 1; the one it checks last is deleted
        java.util.Map<String, Integer> probe = new java.util.HashMap<>();
        probe.put(String.valueOf(m1), 1);
        probe.put(String.valueOf(m2), 1);
        List<String> keys = new ArrayList<>(((JSONObject) com.alibaba.fastjson.JSON.parse(
                com.alibaba.fastjson.JSON.toJSONString(probe))).keySet());
        long first = Long.parseLong(keys.get(0));
        long last = Long.parseLong(keys.get(1));
        // first gets index 1, last index 2; the batch route saves that order.
        JSONObject map = new JSONObject();
        map.put(String.valueOf(first), 1);
        map.put(String.valueOf(last), 2);
        JSONObject order = new JSONObject();
        order.put("indexMap", map);
        TestLogin.call("POST", "/mobile/enterprise/meter/read-index/batch-update", order, MeterTestData.token());
        sync(login, last, m -> Integer.valueOf(2).equals(m.getReadIndex()));

        Intent intent = new Intent(MyApplication.getInstance(), MeterReadOrderActivity.class);
        intent.putExtra("enterpriseId", login.enterpriseId);
        intent.putExtra("meterType", 1);
        Activity o = Robolectric.buildActivity(MeterReadOrderActivity.class, intent).setup().get();
        RecyclerView rows = o.findViewById(R.id.recyclerView);
        TestServer.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // In the app, row 0 is set to 2.
        rows.getChildAt(0).findViewById(R.id.indexText).performClick();
        androidx.appcompat.app.AlertDialog input = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        firstEditText(input.getWindow().getDecorView()).setText("2");
        input.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        JSONObject del = new JSONObject();
        del.put("meterId", last);
        // last is deleted on the server before the save.
        TestLogin.call("POST", "/mobile/enterprise/meter/del", del, MeterTestData.token());

        o.findViewById(R.id.saveButton).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // The toast reports one meter removed.
        TestServer.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("已自动移除 1 块"));
        TestServer.awaitQuiet();
        // first keeps index 1 on the server.
        assertEquals(1, serverMeter(first).getIntValue("readIndex"));
    }

    /**
     * Depth-first in child order; returns the first EditText met, or null when the tree has none.
     */
    private static EditText firstEditText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = firstEditText(g.getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /**
     * A meter-book photo taken on the photo list shows as one row, and its row button sends it to
     * the server's photo table with a non-zero size.
     */
    @Test
    public void meterBookPhotoIsTakenAndUploaded() throws Exception {
        TestLogin login = login();
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent intent = new Intent(MyApplication.getInstance(), MeterListPictureActivity.class);
        intent.putExtra("enterpriseId", login.enterpriseId);
        Activity p = start(intent);
        p.findViewById(R.id.takePhotoButton).performClick();
        // The camera was started for result; photoTaken answers that intent.
        Intent camera = shadowOf(p).getNextStartedActivityForResult().intent;
        photoTaken(p, camera);
        RecyclerView pages = p.findViewById(R.id.meterListPictureRecyclerview);
        TestServer.await(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() == 1);
        pages.measure(0, 0);
        pages.layout(0, 0, 1000, 2000);
        // The row's operation button sends the photo.
        pages.getChildAt(0).findViewById(R.id.meterPictureOperationButton).performClick();
        TestServer.await(() -> !store().ofEnterprise(MeterRoutes_PICTURE, login.enterpriseId).isEmpty());
        JSONObject uploaded = store().ofEnterprise(MeterRoutes_PICTURE, login.enterpriseId).get(0);
        assertTrue(uploaded.getLongValue("fileSize") > 0);
    }

    /**
     * A static final, set when the class loads, so the test above may use it before this
     * declaration.
     */
    private static final Store.Table MeterRoutes_PICTURE = new Store.Table("meterPicture", "photoId");

    /** A ticked meter-book photo stays ticked after another photo is deleted from its row, so the batch delete takes only what shows ticked. */
    @Test
    public void tickedPhotoStaysTickedAfterAnotherIsDeleted() {
        TestLogin login = login();
        // newest first: a photo to upload, a processed one (its row deletes it), another to upload
        String[] names = {"2026-12-18_10-00-03.jpg", "2026-12-18_10-00-02.jpg", "2026-12-18_10-00-01.jpg"};
        int[] statuses = {1, 12, 1};
        // Pictures go straight into the local database, with file paths under the cache dir and
        // create times equal to their names.
        for (int i = 0; i < names.length; i++) {
            com.cyrevik.tapwater.manager.db.model.MeterPicture picture = new com.cyrevik.tapwater.manager.db.model.MeterPicture();
            picture.setEnterpriseId(login.enterpriseId);
            picture.setStoreName(names[i]);
            picture.setStorePath(MyApplication.getInstance().getCacheDir() + "/" + names[i]);
            picture.setStatus(statuses[i]);
            picture.setCreateTime(names[i]);
            com.cyrevik.tapwater.manager.db.manager.MeterPictureDaoManager.getInstance().insertPicture(picture);
        }
        Activity p = start(new Intent(MyApplication.getInstance(), MeterListPictureActivity.class).putExtra("enterpriseId", login.enterpriseId));
        RecyclerView pages = p.findViewById(R.id.meterListPictureRecyclerview);
        TestServer.await(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() == 3);
        pages.measure(0, 0);
        pages.layout(0, 0, 1000, 2000);
        // Tick the first row.
        pages.getChildAt(0).findViewById(R.id.meterPictureCheckBox).performClick();
        // Delete the middle row through its own button.
        pages.getChildAt(1).findViewById(R.id.meterPictureOperationButton).performClick();
        confirmLatestAlert();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        pages.measure(0, 0);
        pages.layout(0, 0, 1000, 2000);
        // Two rows left: the ticked first and the former third, unticked.
        assertEquals(2, pages.getChildCount());
        assertTrue(((android.widget.CheckBox) pages.getChildAt(0).findViewById(R.id.meterPictureCheckBox)).isChecked());
        assertFalse(((android.widget.CheckBox) pages.getChildAt(1).findViewById(R.id.meterPictureCheckBox)).isChecked());
    }

    /** 重试 of a failed recalculation that the manager then skips (its record is gone) leaves no spinning bar. */
    @Test
    @SuppressWarnings("unchecked")
    public void recalcRetryThatIsSkippedClearsTheStatusBar() throws ReflectiveOperationException {
        TestLogin login = login();
        long id = MeterTestData.syncedMeter(login, "重算户", "重算表");
        com.cyrevik.tapwater.manager.service.business.MeterChangeRecalcManager recalc =
                com.cyrevik.tapwater.manager.service.business.MeterChangeRecalcManager.getInstance();
        // The details page is built from the intent this navigation call records.
        ActivityUtils.toMeterDetailActivity(MyApplication.getInstance(), id);
        org.robolectric.android.controller.ActivityController<MeterDetailsActivity> d = org.robolectric.Robolectric.buildActivity(
                MeterDetailsActivity.class, TestServer.nextStarted()).setup();
        // three failed runs have left the meter's retry (its target record is gone since)
        java.lang.reflect.Field retries = recalc.getClass().getDeclaredField("retryByMeterId");
        retries.setAccessible(true);
        ((java.util.Map<Long, com.cyrevik.tapwater.manager.service.business.vo.MeterChangeOperationContext>) retries.get(recalc))
                .put(id, new com.cyrevik.tapwater.manager.service.business.vo.MeterChangeOperationContext(login.enterpriseId, null, id, 987654321L, "previous", "change"));
        // The page is paused and resumed after the retry is planted; then the retry button must be
        // visible.
        d.pause().resume();
        View bar = d.get().findViewById(R.id.changeRecalcStatusBar);
        View retry = d.get().findViewById(R.id.changeRecalcRetryButton);
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        // After the retry, no retry and no active run remain and the bar is gone.
        TestServer.await(() -> !recalc.hasRetry(id) && !recalc.isRecalcActive(id) && bar.getVisibility() == View.GONE);
    }

    /** A turned phone recreates the meter photo list while the camera is open: the photo taken is still listed. */
    @Test
    public void meterPhotoTakenWhileTheListWasRecreatedIsListed() throws Exception {
        TestLogin login = login();
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(MyApplication.getInstance(), MeterListPictureActivity.class).putExtra("enterpriseId", login.enterpriseId);
        org.robolectric.android.controller.ActivityController<MeterListPictureActivity> screen =
                org.robolectric.Robolectric.buildActivity(MeterListPictureActivity.class, intent).setup();
        screen.get().findViewById(R.id.takePhotoButton).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(screen.get()).getNextStartedActivityForResult();
        // The EXTRA_OUTPUT Uri the app gave the camera.
        android.net.Uri output = camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // A 40 by 30 JPEG is written to that Uri, as a camera would.
        try (java.io.OutputStream out = screen.get().getContentResolver().openOutputStream(output)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The activity is recreated before the camera's result arrives.
        screen.recreate();
        // The result goes to the new instance with the original request code.
        shadowOf(screen.get()).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, new Intent());
        RecyclerView list = screen.get().findViewById(R.id.meterListPictureRecyclerview);
        TestServer.await(() -> list.getAdapter().getItemCount() > 0);
    }

    /** An empty site's household tab on screen: a household added on another phone is listed when it syncs. */
    @Test
    public void firstHouseholdSyncedWhileTheEmptyTabIsShownIsListed() {
        TestLogin login = login();
        Activity main = start(login.mainIntent());
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        TestServer.await(() -> "档案".contentEquals(nav.getMenu().findItem(R.id.nav_household).getTitle()));
        nav.setSelectedItemId(R.id.nav_household);
        // 500 ms and awaitQuiet let the empty tab finish its load.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        TestServer.awaitQuiet();
        assertTrue(main.findViewById(R.id.noHouseholdLayout).isShown());

        // A household created on the server and brought in by the household sync.
        long added = household(login, "户甲");
        MyAppData.getInstance().syncEnterpriseHouseholdData(login.enterpriseId);
        TestServer.await(() -> HouseholdDaoManager.getInstance().countHouseholdList(login.enterpriseId, "", false) == 1);
        TestServer.awaitQuiet();
        // 500 ms for the tab's delayed apply.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        RecyclerView list = main.findViewById(R.id.householdRecyclerView);
        // The list replaces the empty layout and holds the new household.
        assertTrue(list.isShown());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(Long.valueOf(added), ((HouseholdFragmentBlockRecyclerAdapter) list.getAdapter()).getHousehold(0).getHouseholdId());
    }
}
