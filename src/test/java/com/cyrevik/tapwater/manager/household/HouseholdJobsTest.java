/*
 * Drives the app's household screens end to end under Robolectric against a local HTTP test
 * server. Each test seeds data through server calls (TestLogin.call) or straight into the server's
 * Store, syncs it into the app's local database, and opens an activity. It then clicks views and
 * asserts on server rows, local DAO rows, toasts, dialogs or the next started intent. The helpers
 * share the login and store that setUp makes before every test. Waits go through until, which
 * polls a condition while moving the main looper's clock on, so posted UI work and background
 * syncs can finish. Rotation and restore cases use an ActivityController to save, destroy and
 * rebuild an activity in the order Android would.
 */
package com.cyrevik.tapwater.manager.household;

import static com.cyrevik.tapwater.manager.ui.meter.MeterTestData.waterOnly;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.AppTest;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.TestLogin;
import com.cyrevik.tapwater.manager.TestServer;
import com.cyrevik.tapwater.manager.db.manager.AppSearchHistoryDaoManager;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdAdditionalFeeDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.session.EnterpriseBrief;
import com.cyrevik.tapwater.manager.session.EnterpriseSession;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.device.DeviceBarcodeScanActivity;
import com.cyrevik.tapwater.manager.ui.device.DeviceSearchActivity;
import com.cyrevik.tapwater.manager.ui.household.HouseholdAddActivity;
import com.cyrevik.tapwater.manager.ui.household.HouseholdDetailsActivity;
import com.cyrevik.tapwater.manager.ui.meter.MeterDetailsActivity;
import com.cyrevik.tapwater.manager.ui.household.HouseholdEditActivity;
import com.cyrevik.tapwater.manager.ui.household.HouseholdWxUserActivity;
import com.cyrevik.tapwater.manager.ui.household.adapter.HouseholdSettlementBlockRecyclerAdapter;
import com.cyrevik.tapwater.manager.ui.meter.MeterAddActivity;
import com.cyrevik.tapwater.manager.ui.newmain.NewMainActivity;
import com.cyrevik.tapwater.manager.ui.search.SearchActivity;
import com.cyrevik.tapwater.manager.ui.utils.HouseholdDialogUtils;
import com.cyrevik.tapwater.manager.ui.utils.SecureIdConverter;
import com.cyrevik.tapwater.manager.ui.vo.SpaceSelectEventVo;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The jobs of the household area, each from its way in, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HouseholdJobsTest extends AppTest {
    /** The stand-in's table of fee exclusions (HouseholdRoutes; tables are found by name). */
    private static final Store.Table FEE_EXCLUDE = new Store.Table("additionalFeeExclude", "id");

    /**
     * The enterprise user made anew in setUp. Its enterpriseId goes into the request bodies,
     * intent extras and DAO queries of the tests, and its mainIntent opens the main screen as that
     * user.
     */
    private TestLogin login;
    /**
     * The store behind the server started in setUp. Tests read its tables to check what the app
     * sent. They also write rows straight into it (a bound code, a device, a price plan, a paid
     * bill, a deleted meter) to reach states without the API.
     */
    private Store store;

    /**
     * Runs before each test, so every test starts with a new enterprise user, a running server and
     * an enterprise session filled from that server.
     */
    @Before
    public void setUp() {
        // Robolectric's AlertController inflates a dialog's layout with the application context: give it the app theme
        org.robolectric.RuntimeEnvironment.getApplication().setTheme(R.style.Theme_MyApp);
        // A fresh enterprise user for this test; its enterpriseId scopes the rows and requests
        // that follow.
        login = TestLogin.newEnterpriseUser();
        // Only the store is kept from the started server; requests go through TestLogin and
        // TestServer helpers.
        store = TestServer.start().store;
        // the current enterprise with the caller's roles, as the app keeps it after login
        JSONObject current = TestLogin.call("GET", "/mobile/enterprise/current", null, token()).getJSONObject("data");
        // Filling the session singleton here means screens opened later find the current
        // enterprise without running a login screen.
        EnterpriseSession.getInstance().applyCurrentBrief(EnterpriseBrief.fromJson(current));
    }

    // ------------------------------------------------------------------ helpers

    /** A household with a water meter made on the stand-in, then synced into the app as the app syncs. */
    private Long household(String name, String number, String phone) {
        // The body fills the add form's slot 1 (meterValue1, cycleMonth1), so the server makes one
        // water meter with an initial reading of 10 dated 2026-11-01. Many tests count from this
        // 10: a settlement at 30 is 20 units, and at the default 3.5 per unit that costs 70.00.
        JSONObject b = new JSONObject();
        b.put("enterpriseId", login.enterpriseId);
        b.put("householdName", name);
        b.put("householdNumber", number);
        b.put("householdPhone", phone);
        b.put("meterValue1", 10);
        b.put("cycleMonth1", "2026-11-01 00:00:00");
        // The add answers with the new household's id in data; it is returned so tests can open
        // screens and query rows for it.
        Long id = TestLogin.call("POST", "/mobile/enterprise/household/add", b, token()).getLong("data");
        // Waits for both the household row and at least one of its meters in the local database.
        // Screens such as the details page read them locally, so opening a screen before the sync
        // landed would show an empty household.
        sync(() -> HouseholdDaoManager.getInstance().getHousehold(id) != null
                && !MeterDaoManager.getInstance().queryMeterListByHousehold(id).isEmpty());
        return id;
    }

    /** A reading task of the enterprise for the day, started on the stand-in as the reading tab starts it. */
    private void cycle(String day) {
        // Builds the task body from the day: day.substring(0, 7) gives the display month, so
        // "2026-12-01" becomes "2026-12" for both display fields, with a one-month duration. The
        // server makes a read record per meter it reads in the task. read() and other lookups
        // later find that record by cycleMonth equal to the full day string.
        JSONObject cycle = new JSONObject().fluentPut("enterpriseId", String.valueOf(login.enterpriseId)).fluentPut("cycleDate", day)
                .fluentPut("cycleDisplayDate", day.substring(0, 7)).fluentPut("cycleDisplayName", day.substring(0, 7)).fluentPut("durationMonths", 1);
        // The answer is not used; tests look up the records the task made in the store.
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/init", cycle, token());
    }

    /**
     * A shop space leased to 租户甲, added with the household form fields in tenant (its id is put there as
     * householdId), then space management switched on as its settings screen does and the space and its lease synced.
     */
    private Long leasedSpace(String name, JSONObject tenant) {
        // Uses the shop node type; detailsSpaceCardNamesARoom calls the three-argument form with
        // ROOM.
        return leasedSpace(name, "SHOP", tenant);
    }

    private Long leasedSpace(String name, String nodeType, JSONObject tenant) {
        // The space is created first because the tenant household needs its id as leaseSpaceId.
        JSONObject space = new JSONObject();
        space.put("name", name);
        space.put("nodeType", nodeType);
        // The space add answers with the new space id in data.
        Long spaceId = TestLogin.call("POST", "/h5/space/add", space, token()).getLong("data");
        // The caller's tenant object is filled in place. Fields it already holds (number, meter
        // value and month) stay, so a test can give the tenant a meter in the space.
        tenant.put("enterpriseId", login.enterpriseId);
        tenant.put("householdName", "租户甲");
        tenant.put("leaseSpaceId", String.valueOf(spaceId));
        // The tenant's new id is written back into the caller's object, which is how tests get the
        // former tenant's id afterwards with b.getLong("householdId").
        tenant.put("householdId", TestLogin.call("POST", "/mobile/enterprise/household/add", tenant, token()).getLong("data"));
        // Space management is switched on through the app's own config update, the way its
        // settings screen switches it.
        MyAppData.getInstance().updateEnterpriseConfig(login.enterpriseId, "spaceManageStatus", "1");
        // The full sync is started only once the local config reads 1.
        until(() -> EnterpriseConfigDaoManager.getInstance().getSpaceManageStatus(login.enterpriseId) == 1);
        // A full enterprise sync, with no second argument, brings spaces and leases into the local
        // database along with the rest.
        MyAppData.getInstance().syncEnterpriseAllData(login.enterpriseId, null);
        // the space and its lease come in runners of their own; picking the space reads the space
        until(() -> com.cyrevik.tapwater.manager.db.manager.SpaceLeaseDaoManager.getInstance()
                .getActiveSpaceLeaseListBySpaceId(spaceId).size() == 1
                && com.cyrevik.tapwater.manager.db.manager.SpaceDaoManager.getInstance().getSpaceById(spaceId) != null);
        // The space id is returned; the tenant's id travels back through the tenant object
        // instead.
        return spaceId;
    }

    /** The household meter's reading in the task of the day, committed on the stand-in as the reading screens commit it. */
    private JSONObject read(Long householdId, String day, double value) {
        // Finds the household's record in the task of that day, skipping the initial record
        // (isInitRecord 1) made when the meter was added. Precondition: cycle(day) has run and the
        // household's meter is in the task. Otherwise first finds nothing and getLong below fails
        // with a NullPointerException.
        JSONObject rec = store.first(Store.METER_CYCLE_READ_RECORD, r -> householdId.equals(r.getLong("householdId"))
                && day.equals(r.getString("cycleMonth")) && r.getIntValue("isInitRecord") == 0);
        // Commits a one-element array holding the record id and value, the shape the commit
        // endpoint takes for a batch of readings.
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/commit", new com.alibaba.fastjson.JSONArray().fluentAdd(
                new JSONObject().fluentPut("meterCycleRecordId", rec.getLong("meterCycleRecordId")).fluentPut("meterValue", value)), token());
        // The row is the one fetched before the commit, so its fields do not show the committed
        // value; callers use only its meterCycleRecordId and then read the row again from the
        // store.
        return rec;
    }

    /** Like TestServer.await, but also lets the screens' delayed tasks run (the main looper's clock moves on). */
    private static void until(BooleanSupplier condition) {
        // The deadline is wall-clock time, 15 s from now, because the conditions wait on server
        // calls and background threads that run in real time.
        long end = System.currentTimeMillis() + 15_000;
        // The condition is checked before any idling, so one already true returns at once without
        // moving the looper.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 15 s");
            }
            // Moves the paused main looper's clock on 100 ms and runs what became due. Delayed
            // posts such as debounced text watchers and toasts then fire; a plain idle() would
            // leave them waiting.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                // The short real sleep gives background threads (HTTP, database, sync runners)
                // time to post their results before the next check.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // On interruption the flag is set again and the wait ends without a final check,
                // so the caller's following assertions decide the outcome.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Syncs only household data (households, meters and their records), a narrower sync than
     * syncEnterpriseAllData, then polls until the given local state appears.
     */
    private void sync(BooleanSupplier done) {
        MyAppData.getInstance().syncEnterpriseHouseholdData(login.enterpriseId);
        until(done);
    }

    private JSONObject row(Store.Table t, Object id) {
        // Reads one row by its key, used to see a row's current state after the app has changed
        // it.
        return store.get(t, id);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start, postCreate, resume and visible, so
        // views are laid out and first loads have started when this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent intent(Class<?> type, String key, Long value) {
        // The application context is enough to target the activity class. Callers chain further
        // extras with putExtra on the returned intent.
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type);
        i.putExtra(key, value);
        return i;
    }

    private static void confirmAlert() {
        // Takes the most recently shown AlertDialog, so it must follow the click that shows the
        // confirmation. If a screen shows its dialog later, callers wait for it first, as the 补录
        // tests do.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void confirmDialog() {
        // For the app's own confirm-select dialog, which is a plain Dialog with its own confirm
        // button, not an AlertDialog with a positive button.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.confirmButton4ConfirmSelectDialog).performClick();
    }

    private static String toast() {
        // String.valueOf makes a missing toast the text "null", so equals and startsWith checks
        // inside until stay false instead of throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static View item(RecyclerView rv, int position) {
        // Measuring unspecified and laying out 1080 by 4000 pixels makes the RecyclerView bind
        // holders for the positions that fit. findViewHolderForAdapterPosition returns null for a
        // position not laid out, and itemView would then throw. The scroll test lays its list out
        // at 200 pixels itself to force recycling.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private HouseholdDetailsActivity details(Long householdId) {
        // The details page takes the household id as a Long extra named householdId.
        HouseholdDetailsActivity a = open(HouseholdDetailsActivity.class, intent(HouseholdDetailsActivity.class, "householdId", householdId));
        TextView name = a.findViewById(R.id.householdNameTextView4HouseholdFragment);
        // A non-empty name field means the page has loaded the household; tests act on the page
        // only after this.
        until(() -> name.getText().length() > 0);
        return a;
    }

    // ------------------------------------------------------------------ 1. browse and search

    @Test
    public void browseSearchAndOperateMenu() {
        // Two households listed on the households tab, so filtering down to one can be seen.
        Activity main = twoHouseholdsListed();
        RecyclerView list = main.findViewById(R.id.householdRecyclerView);

        // Tapping the search field starts the search screen for a result instead of filtering in
        // place.
        main.findViewById(R.id.householdSearchEditText4NewMain).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // Delivers the result the search screen returns when a household is picked: its text under
        // "selecttext".
        shadowOf(main).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("selecttext", "王二"));
        // The list filtered by that text shows a single household.
        until(() -> list.getAdapter().getItemCount() == 1);

        // The row's operate button opens the operate dialog; the name shown in it checks that the
        // dialog is for the filtered household and not for the first household listed before.
        item(list, 0).findViewById(R.id.householdOperateButton4HouseholdFragment).performClick();
        TextView name = ShadowDialog.getLatestDialog().findViewById(R.id.householdName4householdFragmentOperateDialog);
        assertEquals("王二", name.getText().toString());
    }

    /** 王一 and 王二 listed on the main screen's households tab. */
    private Activity twoHouseholdsListed() {
        // Numbers 1 and 2 differ, so each household gets its own number and row.
        household("王一", "1", "13800000001");
        household("王二", "2", "13800000002");
        Activity main = open(NewMainActivity.class, login.mainIntent());
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.bottom_navigation))
                .setSelectedItemId(R.id.nav_household);
        // The tab's list view exists only once the switch has taken effect, so it is looked up
        // after this wait.
        until(() -> main.findViewById(R.id.householdRecyclerView) != null);
        RecyclerView list = main.findViewById(R.id.householdRecyclerView);
        // At least two rows: both households synced in.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        return main;
    }

    /** A search picked before the previous search's page arrived lists its own household. */
    @Test
    public void searchPickedBeforeThePreviousPageArrivedListsItsHousehold() {
        Activity main = twoHouseholdsListed();
        RecyclerView list = main.findViewById(R.id.householdRecyclerView);
        // Two searches are fed back to back without waiting for the first one's page, so both
        // loads are in flight together. The list must end showing the second search's household
        // only.
        for (String name : new String[]{"王二", "王一"}) {
            main.findViewById(R.id.householdSearchEditText4NewMain).performClick();
            shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("selecttext", name));
        }
        until(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("王一", ((TextView) item(list, 0).findViewById(R.id.householdNameTextView4HouseholdFragment)).getText().toString());
    }

    /** The search lists every household that matches, also one whose id equals a matched number (here id 5, number "5"). */
    @Test
    public void searchListsAHouseholdWhoseIdEqualsAMatchedNumber() {
        // Rows are saved straight into the local database for enterprise 77, with no server
        // involved. Household 5 has number "5", and household 8 has number "0008", which holds no
        // 5.
        for (String[] h : new String[][]{{"5", "5", "王五"}, {"8", "0008", "李八"}}) {
            com.cyrevik.tapwater.manager.db.model.Household row = new com.cyrevik.tapwater.manager.db.model.Household();
            row.setHouseholdId(Long.valueOf(h[0]));
            row.setEnterpriseId(77L);
            row.setHouseholdType("1");
            row.setHouseholdNumber(h[1]);
            row.setHouseholdName(h[2]);
            row.setDelStatus(0);
            row.setCreateTime(new java.util.Date());
            // saveHousehold is the local DAO write; the SearchViewModel below searches the local
            // database.
            HouseholdDaoManager.getInstance().saveHousehold(row);
        }
        com.cyrevik.tapwater.manager.ui.search.SearchViewModel search = new com.cyrevik.tapwater.manager.ui.search.SearchViewModel(com.cyrevik.tapwater.manager.MyApplication.getInstance());
        // Searches enterprise 77 for "5". A household whose id equals a matched number must still
        // be listed.
        search.searchHouseholdFragmentData(77L, "5", false);
        // The view model publishes its result through the main looper, so the looper is run before
        // the value is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Two entries, with the household at index 1, as the other search tests also read their
        // match there.
        assertEquals(2, search.getSearchResultState().getValue().size());
        assertTrue(search.getSearchResultState().getValue().get(1).contains("王五"));
    }

    /** A household found by its address is shown as one found by its name: number, name and address, two spaces apart. */
    @Test
    public void searchShowsAnAddressMatchLikeANameMatch() {
        // One row with an address; the search term below matches the address only, not the number
        // or the name.
        com.cyrevik.tapwater.manager.db.model.Household row = new com.cyrevik.tapwater.manager.db.model.Household();
        row.setHouseholdId(9L);
        row.setEnterpriseId(77L);
        row.setHouseholdType("1");
        row.setHouseholdNumber("0009");
        row.setHouseholdName("赵九");
        row.setHouseholdAddress("北街9号");
        row.setDelStatus(0);
        row.setCreateTime(new java.util.Date());
        HouseholdDaoManager.getInstance().saveHousehold(row);
        com.cyrevik.tapwater.manager.ui.search.SearchViewModel search = new com.cyrevik.tapwater.manager.ui.search.SearchViewModel(com.cyrevik.tapwater.manager.MyApplication.getInstance());
        search.searchHouseholdFragmentData(77L, "北街", false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, search.getSearchResultState().getValue().size());
        // getSearchDisplay joins number, name and address with two spaces: "0009", "赵九", "北街9号"
        // give "0009  赵九  北街9号".
        assertEquals("0009  赵九  北街9号", SearchActivity.getSearchDisplay(search.getSearchResultState().getValue().get(1)));
    }

    /** A number with letters typed in the other case ("a101" for A101) lists the household, as the database's LIKE finds it. */
    @Test
    public void searchListsANumberTypedInTheOtherCase() {
        // A number with a capital letter, searched below in lower case.
        com.cyrevik.tapwater.manager.db.model.Household row = new com.cyrevik.tapwater.manager.db.model.Household();
        row.setHouseholdId(10L);
        row.setEnterpriseId(77L);
        row.setHouseholdType("1");
        row.setHouseholdNumber("A101");
        row.setHouseholdName("钱十");
        row.setDelStatus(0);
        row.setCreateTime(new java.util.Date());
        HouseholdDaoManager.getInstance().saveHousehold(row);
        com.cyrevik.tapwater.manager.ui.search.SearchViewModel search = new com.cyrevik.tapwater.manager.ui.search.SearchViewModel(com.cyrevik.tapwater.manager.MyApplication.getInstance());
        search.searchHouseholdFragmentData(77L, "a101", false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, search.getSearchResultState().getValue().size());
        // With no address on the row, the display stops after the name: "A101  钱十".
        assertEquals("A101  钱十", SearchActivity.getSearchDisplay(search.getSearchResultState().getValue().get(1)));
    }

    // ------------------------------------------------------------------ 2. add, with the next number and the form checks

    @Test
    public void addHouseholdWithNextNumberAndFormChecks() {
        // The old household's number 0009 sets the number the add form proposes next: 0010.
        Long old = household("旧户", "0009", "13800000009");
        // the old meter holds the code the form scans below (a plain code goes by its digest)
        com.cyrevik.tapwater.manager.db.model.Meter local = MeterDaoManager.getInstance().queryMeterListByHousehold(old).get(0);
        Long oldMeter = local.getMeterId();
        // The code is stored by its digest, computed with the enterprise id and the scanned text
        // as the app computes it. The expected value after the add is derived the same way.
        String code = SecureIdConverter.getBindQrcodeId(login.enterpriseId, "QR-HH").getContentMd5();
        // The server row is changed directly so the old meter holds the code on both sides before
        // the form scans it.
        store.save(Store.METER, row(Store.METER, oldMeter).fluentPut("bindQrcode", code));
        local.setBindQrcode(code);
        // Writes the changed local meter back with its code set.
        MeterDaoManager.getInstance().insertMeter(local);
        HouseholdAddActivity a = open(HouseholdAddActivity.class, intent(HouseholdAddActivity.class, "enterpriseId", login.enterpriseId));
        EditText number = a.findViewById(R.id.householdNumberEditText);
        // The proposed number is filled in only after the form's load, hence the wait for "0010".
        until(() -> "0010".equals(number.getText().toString()));

        EditText name = a.findViewById(R.id.householdNameEditText);
        EditText phone = a.findViewById(R.id.householdPhoneText);
        // Clearing the name and typing a three-digit phone should each raise a field error.
        name.setText("");
        phone.setText("138");
        // The errors are set by the form's watchers, which run on the looper, hence until rather
        // than a direct check.
        until(() -> name.getError() != null);
        assertEquals("户名不能为空", name.getError().toString());
        // With the name valid, the phone's error is checked on its own.
        name.setText("新户张三");
        until(() -> phone.getError() != null);
        assertEquals("请输入正确的电话号码", phone.getError().toString());
        phone.setText("13812345678");
        ((EditText) a.findViewById(R.id.householdAddressText)).setText("幸福路1号");
        // a water meter only: the electricity and gas cards are closed
        waterOnly(a);
        ((EditText) a.findViewById(R.id.cycleMonthValueText1)).setText("2026-12-01");
        ((EditText) a.findViewById(R.id.meterValueText1)).setText("25.5");
        // a prepaid meter with 20 m³ / 70 元 bought in advance
        ((android.widget.CheckBox) a.findViewById(R.id.meterCharge4PrepareCheckBox1)).setChecked(true);
        ((EditText) a.findViewById(R.id.meterPrepareAmountText1)).setText("20");
        ((EditText) a.findViewById(R.id.meterPrepareMoneyText1)).setText("70");
        // The scan button for slot 1 starts the scanner; its result is a JSON array of the codes
        // read.
        a.findViewById(R.id.meterBindQrcodeScanTextButton1).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("barcodeScanResult", "[\"QR-HH\"]"));
        // A code already bound to another meter brings up the replace question before the form
        // keeps it.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        confirmDialog(); // "当前抄表码已经绑定仪表，是否确认替换？"
        // Save turns enabled only when every required field checks out.
        until(() -> a.findViewById(R.id.saveNewHouseholdButton).isEnabled());
        a.findViewById(R.id.saveNewHouseholdButton).performClick();
        // The save click first asks for confirmation; the request goes out only after it.
        confirmAlert();

        // The new household is found by name because its id is not known until the server has made
        // it.
        until(() -> store.first(Store.HOUSEHOLD, h -> "新户张三".equals(h.getString("householdName"))) != null);
        JSONObject h = store.first(Store.HOUSEHOLD, o -> "新户张三".equals(o.getString("householdName")));
        assertEquals("0010", h.getString("householdNumber"));
        assertEquals("13812345678", h.getString("householdPhone"));
        // The new household's single meter, found through its householdId.
        JSONObject m = store.first(Store.METER, o -> h.getLong("householdId").equals(o.getLong("householdId")));
        assertEquals(25.5, m.getDoubleValue("meterValue"), 0.001);
        // The new meter holds the digest the old meter had.
        assertEquals(code, m.getString("bindQrcode"));
        // After the replace, the old meter's code is cleared on the server, so one code stays
        // bound to a single meter.
        assertEquals(null, row(Store.METER, oldMeter).getString("bindQrcode"));
        // the initial reading keeps what was bought in advance
        assertEquals(1, m.getIntValue("chargeType"));
        // Waits for any record of the meter to exist, then picks the initial one (isInitRecord 1),
        // which carries the prepaid amounts.
        until(() -> store.first(Store.METER_CYCLE_READ_RECORD, r -> m.getLong("meterId").equals(r.getLong("meterId"))) != null);
        JSONObject init = store.first(Store.METER_CYCLE_READ_RECORD, r -> m.getLong("meterId").equals(r.getLong("meterId"))
                && r.getIntValue("isInitRecord") == 1);
        // 20 m³ and 70 元 typed on the form appear as prepareAmount and prepareMoney on the initial
        // record.
        assertEquals(20.0, init.getDoubleValue("prepareAmount"), 0.001);
        assertEquals(70.0, init.getDoubleValue("prepareMoney"), 0.001);

        // a device bound to another meter refuses the add, and nothing is stored
        JSONObject dev = store.save(Store.DEVICE, new JSONObject().fluentPut("sn", "HH" + System.nanoTime()).fluentPut("deviceType", 1)
                .fluentPut("enterpriseId", login.enterpriseId).fluentPut("meterId", oldMeter));
        // A household add that names the bound device for slot 1.
        JSONObject refused = new JSONObject().fluentPut("enterpriseId", login.enterpriseId).fluentPut("householdName", "拒户")
                .fluentPut("householdNumber", "0099").fluentPut("meterValue1", 1).fluentPut("deviceId1", dev.getLong("deviceId"));
        // callRaw returns the whole answer, so the refusal's business code, 12004, can be checked.
        assertEquals(12004, TestLogin.callRaw("POST", "/mobile/enterprise/household/add", refused, token()).getIntValue("code"));
        // The refused add leaves no household with its number behind.
        assertEquals(null, store.first(Store.HOUSEHOLD, o -> "0099".equals(o.getString("householdNumber"))));
    }

    /** A meter added with its household shows its initial reading's day as a meter added alone does (2026年5月1日). */
    @Test
    public void householdMeterShowsItsInitialDayAsTheFormWroteIt() {
        // A fresh add form; no household exists yet, so the proposed number is simply awaited as
        // non-empty.
        HouseholdAddActivity a = open(HouseholdAddActivity.class, intent(HouseholdAddActivity.class, "enterpriseId", login.enterpriseId));
        EditText number = a.findViewById(R.id.householdNumberEditText);
        until(() -> number.getText().length() > 0);
        ((EditText) a.findViewById(R.id.householdNameEditText)).setText("五一户");
        // Water only, so one meter is made and found below by the household's name, which the
        // meter also gets.
        waterOnly(a);
        ((EditText) a.findViewById(R.id.cycleMonthValueText1)).setText("2026-05-01");
        ((EditText) a.findViewById(R.id.meterValueText1)).setText("12");
        until(() -> a.findViewById(R.id.saveNewHouseholdButton).isEnabled());
        a.findViewById(R.id.saveNewHouseholdButton).performClick();
        confirmAlert();

        // The meter is found by meterName equal to the household name.
        until(() -> store.first(Store.METER, m -> "五一户".equals(m.getString("meterName"))) != null);
        Long meterId = store.first(Store.METER, m -> "五一户".equals(m.getString("meterName"))).getLong("meterId");
        // The meter page lists records from the local database, so it opens only after the initial
        // record has synced.
        sync(() -> com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager.getInstance().getInitCycleReadRecord(meterId) != null);
        MeterDetailsActivity d = open(MeterDetailsActivity.class, intent(MeterDetailsActivity.class, "meterId", meterId));
        RecyclerView rv = d.findViewById(R.id.meterDetailsCycleRecordRecyclerView);
        until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // The first row of the meter page's record list is the initial reading.
        TextView day = item(rv, 0).findViewById(R.id.meter_details_record_type_text);
        // "2026-05-01" typed on the form shows as "2026年5月1日": year, month and day without leading
        // zeros.
        assertEquals("2026年5月1日", day.getText().toString());
    }

    /** A code scanned on the add form, then the app ended in the background: the restored form still binds the code. */
    @Test
    public void scannedCodeOnARestoredAddFormIsBound() {
        Intent intent = intent(HouseholdAddActivity.class, "enterpriseId", login.enterpriseId);
        // A controller is kept so the activity can later be paused, stopped, saved and destroyed
        // like an app ended in the background.
        ActivityController<HouseholdAddActivity> c = Robolectric.buildActivity(HouseholdAddActivity.class, intent).setup();
        HouseholdAddActivity a = c.get();
        // Fields are typed only after the form's first load has filled the number, so the load
        // does not overwrite them.
        until(() -> ((EditText) a.findViewById(R.id.householdNumberEditText)).getText().length() > 0);
        ((EditText) a.findViewById(R.id.householdNameEditText)).setText("复原户");
        ((EditText) a.findViewById(R.id.householdPhoneText)).setText("13812345670");
        // Water only, so the scanned code goes to the single water meter.
        waterOnly(a);
        ((EditText) a.findViewById(R.id.meterValueText1)).setText("5");
        // The scan result arrives while the first instance is alive; only afterwards is the state
        // saved.
        a.findViewById(R.id.meterBindQrcodeScanTextButton1).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("barcodeScanResult", "[\"QR-RESTORE\"]"));
        android.os.Bundle saved = new android.os.Bundle();
        // Pause, stop, save state, destroy: the order Android follows when it ends a stopped
        // activity.
        c.pause().stop().saveInstanceState(saved).destroy();
        // A new instance built from the same intent with the saved bundle, as the system recreates
        // the form.
        HouseholdAddActivity r = Robolectric.buildActivity(HouseholdAddActivity.class, intent).setup(saved).get();
        // The card choice is set again on the restored form before saving.
        waterOnly(r);
        until(() -> r.findViewById(R.id.saveNewHouseholdButton).isEnabled());
        r.findViewById(R.id.saveNewHouseholdButton).performClick();
        confirmAlert();
        until(() -> store.first(Store.HOUSEHOLD, h -> "复原户".equals(h.getString("householdName"))) != null);
        Long hid = store.first(Store.HOUSEHOLD, h -> "复原户".equals(h.getString("householdName"))).getLong("householdId");
        until(() -> store.first(Store.METER, m -> hid.equals(m.getLong("householdId"))) != null);
        // The restored form must send the digest of the code scanned before the restore.
        assertEquals(SecureIdConverter.getBindQrcodeId(login.enterpriseId, "QR-RESTORE").getContentMd5(),
                store.first(Store.METER, m -> hid.equals(m.getLong("householdId"))).getString("bindQrcode"));
    }

    /** The add form restored while its scanner was open puts the returned code in the slot it was scanned for (it was dropped). */
    @Test
    public void codeReturnedToARestoredAddFormIsKept() {
        Intent intent = intent(HouseholdAddActivity.class, "enterpriseId", login.enterpriseId);
        // The form is saved and destroyed while the scanner it started is still open.
        ActivityController<HouseholdAddActivity> c = Robolectric.buildActivity(HouseholdAddActivity.class, intent).setup();
        waterOnly(c.get());
        // Starts the scanner for slot 1; no result is delivered to this instance.
        c.get().findViewById(R.id.meterBindQrcodeScanTextButton1).performClick();
        android.os.Bundle saved = new android.os.Bundle();
        c.pause().stop().saveInstanceState(saved).destroy();
        HouseholdAddActivity r = Robolectric.buildActivity(HouseholdAddActivity.class, intent).setup(saved).get();
        // The result reaches the restored instance under request code 10. The tag on slot 1's code
        // field is then checked.
        shadowOf(r).callOnActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("barcodeScanResult", "[\"QR-LATE\"]"));
        // A non-null tag shows that slot 1 kept the returned code after the restore.
        assertNotNull(((EditText) r.findViewById(R.id.meterBindQrcodeEditText1)).getTag());
    }

    /** The same on the details page's 添加表 form: the code scanned before the restore is the one the new meter gets. */
    @Test
    public void scannedCodeOnARestoredMeterFormIsBound() {
        // A household made with one meter; a second is added through the meter form below.
        Long id = household("加表户", "41", "13900000041");
        // A full sync brings in the enterprise's meter types, which the meter form needs.
        MyAppData.getInstance().syncEnterpriseAllData(login.enterpriseId, null);
        // Waits for the meter types to be in the local database before the form opens.
        until(() -> !com.cyrevik.tapwater.manager.db.manager.EnterpriseMeterTypeDaoManager.getInstance().getMeterTypes(login.enterpriseId).isEmpty());
        // Outstanding server work is awaited before the form opens, so later answers do not land
        // mid-test.
        TestServer.awaitQuiet();
        // The meter form gets the household, the enterprise and meter category 1.
        Intent intent = intent(MeterAddActivity.class, "householdId", id).putExtra("enterpriseId", login.enterpriseId).putExtra("meterCategory", 1);
        ActivityController<MeterAddActivity> c = Robolectric.buildActivity(MeterAddActivity.class, intent).setup();
        MeterAddActivity a = c.get();
        ((EditText) a.findViewById(R.id.meterNameEditText)).setText("复原表");
        ((EditText) a.findViewById(R.id.meterValueText)).setText("5");
        // The scan button on the meter form; its result is delivered before the state is saved.
        a.findViewById(R.id.meterBindQrCodeScanTextButton4MeterAdd).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("barcodeScanResult", "[\"QR-METER\"]"));
        android.os.Bundle saved = new android.os.Bundle();
        // Same save-and-destroy order as on the add form.
        c.pause().stop().saveInstanceState(saved).destroy();
        MeterAddActivity r = Robolectric.buildActivity(MeterAddActivity.class, intent).setup(saved).get();
        // The restored form is saved as soon as its save button turns enabled.
        until(() -> r.findViewById(R.id.saveNewMeterButton).isEnabled());
        r.findViewById(R.id.saveNewMeterButton).performClick();
        confirmAlert();
        until(() -> store.first(Store.METER, m -> "复原表".equals(m.getString("meterName"))) != null);
        // The new meter must carry the digest of the code scanned before the restore.
        assertEquals(SecureIdConverter.getBindQrcodeId(login.enterpriseId, "QR-METER").getContentMd5(),
                store.first(Store.METER, m -> "复原表".equals(m.getString("meterName"))).getString("bindQrcode"));
    }

    /** A water device picked on the water card, which is then closed: the electricity meter added instead gets no device. */
    @Test
    public void closedWaterCardLeavesItsDeviceUnbound() {
        // A water device in stock, bound to no enterprise and no meter.
        JSONObject dev = store.save(Store.DEVICE, new JSONObject().fluentPut("sn", "HW" + System.nanoTime()).fluentPut("deviceType", 1)
                .fluentPut("deviceModelName", "NB-W15"));
        HouseholdAddActivity a = open(HouseholdAddActivity.class, intent(HouseholdAddActivity.class, "enterpriseId", login.enterpriseId));
        EditText number = a.findViewById(R.id.householdNumberEditText);
        until(() -> number.getText().length() > 0);
        ((EditText) a.findViewById(R.id.householdNameEditText)).setText("电户");
        // Starts from the water card only, so the device is picked for the water meter.
        com.cyrevik.tapwater.manager.ui.meter.MeterTestData.waterOnly(a);
        // The bind-device link opens the device search; its result is the device as JSON under
        // "device".
        a.findViewById(R.id.bindDevice4AddHouseholdLinkText).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("device", com.alibaba.fastjson.JSON.toJSONString(dev)));
        // the user switches to an electricity meter only
        a.findViewById(R.id.openElectricityAddHouseholdLinkText).performClick();
        ((EditText) a.findViewById(R.id.meterValueText2)).setText("30");
        a.findViewById(R.id.closeWater4AddHouseholdLinkText).performClick();
        until(() -> a.findViewById(R.id.saveNewHouseholdButton).isEnabled());
        a.findViewById(R.id.saveNewHouseholdButton).performClick();
        confirmAlert();

        until(() -> store.first(Store.METER, m -> "电户".equals(m.getString("meterName"))) != null);
        JSONObject m = store.first(Store.METER, o -> "电户".equals(o.getString("meterName")));
        // meterType "2" is the electricity meter of slot 2.
        assertEquals("2", m.getString("meterType"));
        // The device picked on the closed water card must not reach the electricity meter.
        assertEquals(null, m.get("deviceId"));
        // The device row stays unbound on the server as well.
        assertEquals(null, row(Store.DEVICE, dev.getLong("deviceId")).get("meterId"));
    }

    /** A refused number, corrected, saves with one success; "是，继续添加" then leaves out the cleared read index. */
    @Test
    public void addAgainAfterARefusalAndAfterASuccess() {
        // The old household's 0009 is used below to make the first save fail as a taken number.
        household("旧户", "0009", "13800000009");
        HouseholdAddActivity a = open(HouseholdAddActivity.class, intent(HouseholdAddActivity.class, "enterpriseId", login.enterpriseId));
        EditText number = a.findViewById(R.id.householdNumberEditText);
        until(() -> "0010".equals(number.getText().toString()));
        // The taken number forces a refusal on the first save.
        number.setText("0009");
        ((EditText) a.findViewById(R.id.householdNameEditText)).setText("甲户");
        ((EditText) a.findViewById(R.id.waterReadIndexTextView1)).setText("7");
        // Each save sets water-only and the meter fields again before waiting for the button,
        // because the form is reset between saves.
        Runnable save = () -> {
            com.cyrevik.tapwater.manager.ui.meter.MeterTestData.waterOnly(a);
            ((EditText) a.findViewById(R.id.cycleMonthValueText1)).setText("2026-12-01");
            ((EditText) a.findViewById(R.id.meterValueText1)).setText("10");
            until(() -> a.findViewById(R.id.saveNewHouseholdButton).isEnabled());
            a.findViewById(R.id.saveNewHouseholdButton).performClick();
            confirmAlert();
        };
        save.run();
        // A refusal toast starting with "档案创建失败" confirms the first save failed.
        until(() -> toast().startsWith("档案创建失败"));
        // The corrected number is the one the form proposed, so the second save succeeds.
        number.setText("0010");
        save.run();
        until(() -> store.first(Store.HOUSEHOLD, h -> "甲户".equals(h.getString("householdName"))) != null);
        // Server work and pending looper tasks are drained so any duplicate success dialog would
        // be showing by now.
        TestServer.awaitQuiet();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        java.util.List<Dialog> success = new java.util.ArrayList<>();
        // Collects every showing AlertDialog whose message asks "继续添加". A refused save followed by
        // a successful one must show it exactly once.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains("继续添加")) {
                success.add(d);
            }
        }
        assertEquals(1, success.size());
        ((AlertDialog) success.get(0)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The reset proposes the next number after 0010: 0011.
        until(() -> "0011".equals(number.getText().toString()));
        ((EditText) a.findViewById(R.id.householdNameEditText)).setText("乙户");
        // The third save sends the reset form, including the read index slot cleared by the reset.
        save.run();
        until(() -> store.first(Store.HOUSEHOLD, h -> "乙户".equals(h.getString("householdName"))) != null);
        Long second = store.first(Store.HOUSEHOLD, h -> "乙户".equals(h.getString("householdName"))).getLong("householdId");
        until(() -> store.first(Store.METER, m -> second.equals(m.getLong("householdId"))) != null);
        // The second household's water meter (meterType 1) has no readIndex: the 7 typed before
        // the reset is not sent.
        assertEquals(null, store.first(Store.METER, m -> second.equals(m.getLong("householdId")) && m.getIntValue("meterType") == 1).get("readIndex"));
    }

    /** A number refused as taken and then corrected is saved with the corrected number when 保存 is tapped again at once. */
    @Test
    public void numberCorrectedAfterARefusalIsTheOneSaved() {
        household("旧户", "0009", "13800000009");
        HouseholdAddActivity a = open(HouseholdAddActivity.class, intent(HouseholdAddActivity.class, "enterpriseId", login.enterpriseId));
        EditText number = a.findViewById(R.id.householdNumberEditText);
        until(() -> "0010".equals(number.getText().toString()));
        // The taken number makes the first save fail.
        number.setText("0009");
        ((EditText) a.findViewById(R.id.householdNameEditText)).setText("丙户");
        com.cyrevik.tapwater.manager.ui.meter.MeterTestData.waterOnly(a);
        ((EditText) a.findViewById(R.id.cycleMonthValueText1)).setText("2026-12-01");
        ((EditText) a.findViewById(R.id.meterValueText1)).setText("10");
        until(() -> a.findViewById(R.id.saveNewHouseholdButton).isEnabled());
        a.findViewById(R.id.saveNewHouseholdButton).performClick();
        confirmAlert();
        // The refusal toast shows before the number is corrected.
        until(() -> toast().startsWith("档案创建失败"));
        // the user corrects only the number and saves again
        ShadowToast.reset();
        number.setText("0010");
        until(() -> a.findViewById(R.id.saveNewHouseholdButton).isEnabled());
        a.findViewById(R.id.saveNewHouseholdButton).performClick();
        confirmAlert();
        // Ends on either outcome, so a second refusal fails on the assertion below instead of
        // timing out.
        until(() -> store.first(Store.HOUSEHOLD, h -> "丙户".equals(h.getString("householdName"))) != null
                || toast().startsWith("档案创建失败"));
        JSONObject h = store.first(Store.HOUSEHOLD, o -> "丙户".equals(o.getString("householdName")));
        assertNotNull(h);
        // The stored household carries the corrected number, not the refused 0009.
        assertEquals("0010", h.getString("householdNumber"));
    }

    // ------------------------------------------------------------------ 3. default household

    @Test
    public void initDefaultHouseholdThenAddMeterToIt() {
        // the meter tab (meter mode) adds a meter to the default household through this call
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The call runs the default-household flow from a bare host activity.
        ActivityUtils.toAddMeter4DefaultHouseholdActivity(host, login.enterpriseId);
        // householdType "2" marks the enterprise's default household.
        until(() -> store.first(Store.HOUSEHOLD, h -> login.enterpriseId.equals(h.getLong("enterpriseId"))
                && "2".equals(h.getString("householdType"))) != null);
        Long defaultId = store.first(Store.HOUSEHOLD, h -> login.enterpriseId.equals(h.getLong("enterpriseId"))
                && "2".equals(h.getString("householdType"))).getLong("householdId");
        // A holder array, because the lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        // Each poll takes the next started intent and keeps it only if it targets the meter form;
        // any other intent is dropped.
        until(() -> {
            Intent i = shadowOf(host).getNextStartedActivity();
            if (i != null && MeterAddActivity.class.getName().equals(i.getComponent().getClassName())) {
                next[0] = i;
            }
            return next[0] != null;
        });
        // The meter form is opened for the default household just made.
        assertEquals(defaultId.longValue(), next[0].getLongExtra("householdId", 0L));
    }

    // ------------------------------------------------------------------ 4. details, 12. call

    @Test
    public void detailsShowHouseholdAndCallDialsItsPhone() {
        // One household with its one water meter.
        Long id = household("李四", "7", "13900000007");
        HouseholdDetailsActivity a = details(id);
        assertEquals("李四", ((TextView) a.findViewById(R.id.householdNameTextView4HouseholdFragment)).getText().toString());
        assertEquals("7", ((TextView) a.findViewById(R.id.householdNumberTextView4HouseholdFragment)).getText().toString());
        RecyclerView meters = a.findViewById(R.id.householdMeterListRecyclerView);
        // The meter list shows exactly the one meter made with the household.
        until(() -> meters.getAdapter() != null && meters.getAdapter().getItemCount() == 1);

        // The call button starts a dial intent.
        a.findViewById(R.id.btn_call_household_button).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number is passed as a tel: URI, so the phone app opens with it but nothing is
        // dialled.
        assertEquals("tel:13900000007", dial.getData().toString());
    }

    /** Its bill's household name opens a second details page: back from it, the first page's meter row still opens the meter. */
    @Test
    public void meterRowWorksAfterASecondDetailsPageOfTheHouseholdClosed() {
        Long id = household("李四", "7", "13900000007");
        Intent intent = intent(HouseholdDetailsActivity.class, "householdId", id);
        // The first details page is paused and stopped, as when a second page opens over it.
        ActivityController<HouseholdDetailsActivity> first = Robolectric.buildActivity(HouseholdDetailsActivity.class, intent).setup();
        first.pause().stop();
        // A second page for the same household is created over the first.
        ActivityController<HouseholdDetailsActivity> second = Robolectric.buildActivity(HouseholdDetailsActivity.class, intent).setup();
        second.pause();
        // Back from the second page: the first restarts and resumes before the second is stopped
        // and destroyed, the order a back press follows.
        first.restart().resume();
        second.stop().destroy();
        // The first page's meter list still works after the second page of the same household is
        // destroyed.
        RecyclerView meters = first.get().findViewById(R.id.householdMeterListRecyclerView);
        until(() -> meters.getAdapter() != null && meters.getAdapter().getItemCount() == 1);
        // Clicking the meter card must still start the meter's page.
        item(meters, 0).findViewById(R.id.household_details_meter_card_view).performClick();
        assertEquals(MeterDetailsActivity.class.getName(), shadowOf(first.get()).getNextStartedActivity().getComponent().getClassName());
    }

    // ------------------------------------------------------------------ 5. edit

    @Test
    public void editHousehold() {
        Long id = household("赵五", "8", "13900000008");
        // The edit form takes the household id.
        HouseholdEditActivity a = open(HouseholdEditActivity.class, intent(HouseholdEditActivity.class, "householdId", id));
        EditText name = a.findViewById(R.id.householdNameEditText4Edit);
        // The name field is filled only after the form has loaded the household.
        until(() -> "赵五".equals(name.getText().toString()));
        name.setText("赵五改");
        ((EditText) a.findViewById(R.id.householdAddressText4Edit)).setText("新街2号");
        until(() -> a.findViewById(R.id.saveHouseholdButton4Edit).isEnabled());
        a.findViewById(R.id.saveHouseholdButton4Edit).performClick();
        confirmAlert();
        // The change is on the server once householdName changes.
        until(() -> "赵五改".equals(row(Store.HOUSEHOLD, id).getString("householdName")));
        assertEquals("新街2号", row(Store.HOUSEHOLD, id).getString("householdAddress"));
        // The local database follows too, so lists read locally show the new name.
        until(() -> "赵五改".equals(HouseholdDaoManager.getInstance().getHousehold(id).getHouseholdName()));
    }

    /** An area emptied on the edit form is cleared (it was left out of the update, so the old area came back). */
    @Test
    public void editClearsTheArea() {
        Long id = household("赵六", "9", "13900000009");
        // Sets the area (reservedFieldNumber1) to 80 on the server through the update endpoint.
        JSONObject b = new JSONObject();
        b.put("householdId", id);
        b.put("reservedFieldNumber1", 80);
        TestLogin.call("POST", "/mobile/enterprise/household/update", b, token());
        // The edit form reads the local household, so the area must have synced first.
        sync(() -> Double.valueOf(80).equals(HouseholdDaoManager.getInstance().getHousehold(id).getReservedFieldNumber1()));
        HouseholdEditActivity a = open(HouseholdEditActivity.class, intent(HouseholdEditActivity.class, "householdId", id));
        EditText area = a.findViewById(R.id.householdAreaText4Edit);
        // The area shows as the Double's text, "80.0".
        until(() -> "80.0".equals(area.getText().toString()));
        area.setText("");
        ((EditText) a.findViewById(R.id.householdAddressText4Edit)).setText("新街3号");
        until(() -> a.findViewById(R.id.saveHouseholdButton4Edit).isEnabled());
        a.findViewById(R.id.saveHouseholdButton4Edit).performClick();
        confirmAlert();
        // The local household's new address shows the update has synced; the area is checked on
        // that same row.
        until(() -> "新街3号".equals(HouseholdDaoManager.getInstance().getHousehold(id).getHouseholdAddress()));
        // The emptied area is null, not the old 80.
        assertEquals(null, HouseholdDaoManager.getInstance().getHousehold(id).getReservedFieldNumber1());
    }

    /** An area that is no number is shown as wrong and cannot be saved (the form passed and the old area was kept). */
    @Test
    public void editRefusesAnAreaThatIsNoNumber() {
        Long id = household("赵七", "10", "13900000010");
        HouseholdEditActivity a = open(HouseholdEditActivity.class, intent(HouseholdEditActivity.class, "householdId", id));
        // Waits until the form has loaded and allows saving before the bad area is typed.
        until(() -> a.findViewById(R.id.saveHouseholdButton4Edit).isEnabled());
        EditText area = a.findViewById(R.id.householdAreaText4Edit);
        area.setText("12a");
        // A non-number area turns save off.
        until(() -> !a.findViewById(R.id.saveHouseholdButton4Edit).isEnabled());
        assertEquals("请输入正确的面积", String.valueOf(area.getError()));
    }

    /** A number another household holds is refused with the server's reason, on the add and the edit form (both toasts ended at the colon). */
    @Test
    public void takenNumberRefusalSaysWhy() {
        household("钱一", "21", "13900000021");
        Long id = household("钱二", "22", "13900000022");
        // The edit form of the second household, whose number is changed below to the first's.
        HouseholdEditActivity e = open(HouseholdEditActivity.class, intent(HouseholdEditActivity.class, "householdId", id));
        EditText editNumber = e.findViewById(R.id.householdNumberEditText4Edit);
        until(() -> "22".equals(editNumber.getText().toString()));
        editNumber.setText("21");
        until(() -> e.findViewById(R.id.saveHouseholdButton4Edit).isEnabled());
        e.findViewById(R.id.saveHouseholdButton4Edit).performClick();
        confirmAlert();
        // The toast joins the failure prefix and the server's reason: "户号21已存在".
        until(() -> "用户信息修改失败：户号21已存在".equals(toast()));

        HouseholdAddActivity a = open(HouseholdAddActivity.class, intent(HouseholdAddActivity.class, "enterpriseId", login.enterpriseId));
        EditText number = a.findViewById(R.id.householdNumberEditText);
        // The proposed number shows that the add form has loaded; it is then overwritten with the
        // taken one.
        until(() -> !number.getText().toString().isEmpty());
        number.setText("21");
        ((EditText) a.findViewById(R.id.householdNameEditText)).setText("钱三");
        waterOnly(a);
        ((EditText) a.findViewById(R.id.cycleMonthValueText1)).setText("2026-12-01");
        ((EditText) a.findViewById(R.id.meterValueText1)).setText("10");
        until(() -> a.findViewById(R.id.saveNewHouseholdButton).isEnabled());
        a.findViewById(R.id.saveNewHouseholdButton).performClick();
        confirmAlert();
        // The add form's refusal carries the server's reason too.
        until(() -> "档案创建失败：户号21已存在".equals(toast()));
    }

    /** A number saved with a trailing space is taken all the same: the add form refuses it typed without the space. */
    @Test
    public void numberSavedWithATrailingSpaceIsTaken() {
        // The number is saved with a trailing space.
        household("孙一", "31 ", "13900000031");
        HouseholdAddActivity a = open(HouseholdAddActivity.class, intent(HouseholdAddActivity.class, "enterpriseId", login.enterpriseId));
        EditText number = a.findViewById(R.id.householdNumberEditText);
        until(() -> !number.getText().toString().isEmpty());
        // The same number without the space must count as taken.
        number.setText("31");
        ((EditText) a.findViewById(R.id.householdNameEditText)).setText("孙二");
        waterOnly(a);
        ((EditText) a.findViewById(R.id.cycleMonthValueText1)).setText("2026-12-01");
        ((EditText) a.findViewById(R.id.meterValueText1)).setText("10");
        until(() -> a.findViewById(R.id.saveNewHouseholdButton).isEnabled());
        a.findViewById(R.id.saveNewHouseholdButton).performClick();
        confirmAlert();
        // The reason names the number without the space, "户号31已存在".
        until(() -> "档案创建失败：户号31已存在".equals(toast()));
    }

    /** A number typed on the edit form with a trailing space is the number another household holds: refused. */
    @Test
    public void editedNumberWithATrailingSpaceIsTaken() {
        household("孙三", "41", "13900000041");
        Long id = household("孙四", "42", "13900000042");
        HouseholdEditActivity e = open(HouseholdEditActivity.class, intent(HouseholdEditActivity.class, "householdId", id));
        EditText editNumber = e.findViewById(R.id.householdNumberEditText4Edit);
        until(() -> "42".equals(editNumber.getText().toString()));
        // Typed with a trailing space, the number equals another household's number once the space
        // is ignored.
        editNumber.setText("41 ");
        until(() -> e.findViewById(R.id.saveHouseholdButton4Edit).isEnabled());
        e.findViewById(R.id.saveHouseholdButton4Edit).performClick();
        confirmAlert();
        until(() -> "用户信息修改失败：户号41已存在".equals(toast()));
    }

    // ------------------------------------------------------------------ 6. delete (details, operate dialog, refusal)

    @Test
    public void deleteFromDetailsAndFromOperateDialogAndRefusalWithUnpaidBill() {
        // Two households; the second is read in the task and billed, the first is not.
        Long a = household("删一", "11", "13900000011");
        Long b = household("删二", "12", "13900000012");
        // a reading task over both: 删二 is read (10 -> 20), 删一 not yet
        cycle("2026-12-01");
        // 删二 is read from its initial 10 up to 20, so its bill is 10 units.
        read(b, "2026-12-01", 20);
        // The first household is deleted from its own details page.
        HouseholdDetailsActivity d = details(a);
        d.findViewById(R.id.delete4HouseholdDetailsButton).performClick();
        confirmAlert();
        // A delete sets delStatus to 1 on the server rather than dropping the row.
        until(() -> row(Store.HOUSEHOLD, a).getIntValue("delStatus") == 1);
        until(() -> "档案删除成功，即将返回档案列表".equals(toast()));
        // 删一's unread reading left the task: what is left is all read, so the task is done (no longer 抄表中) and charging
        JSONObject task = store.first(Store.METER_CYCLE_DATE, o -> login.enterpriseId.equals(o.getLong("enterpriseId"))
                && String.valueOf(o.getString("cycleDate")).startsWith("2026-12-01"));
        // One record left in the task (totalAmount 1), and it is read (finishAmount 1).
        assertEquals(1, task.getIntValue("totalAmount"));
        assertEquals(1, task.getIntValue("finishAmount"));
        // The enterprise bill of the task moves to status 2 once no record is left unread.
        assertEquals(2, store.first(Store.ENTERPRISE_CYCLE_BILL, o -> login.enterpriseId.equals(o.getLong("enterpriseId"))
                && String.valueOf(o.getString("cycleDate")).startsWith("2026-12-01")).getIntValue("status"));

        // 删二's reading bill (its meter has no price plan of its own: the water type's default 3.5 x 10) is unpaid
        // and refuses the delete from the long-press dialog
        JSONObject bill = store.first(Store.HOUSEHOLD_CYCLE_BILL, o -> b.equals(o.getLong("householdId")));
        // (20 - 10) x 3.5 = 35.00.
        assertEquals("35.00", bill.getString("costTotal"));
        // The long-press operate dialog is shown straight on the open details activity, for the
        // second household.
        HouseholdDialogUtils.showHouseholdOperateDialog(d, b);
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteHousehold4householdFragmentOperateDialog).performClick();
        confirmAlert();
        // An unpaid bill refuses the delete with a generic failure toast.
        until(() -> "操作失败，请稍后再试。".equals(toast()));
        // The refusal leaves the household undeleted on the server.
        assertEquals(0, row(Store.HOUSEHOLD, b).getIntValue("delStatus"));

        // Marking the bill paid in the store lifts the refusal.
        bill.put("payStatus", 1);
        store.save(Store.HOUSEHOLD_CYCLE_BILL, bill);
        HouseholdDialogUtils.showHouseholdOperateDialog(d, b);
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteHousehold4householdFragmentOperateDialog).performClick();
        confirmAlert();
        until(() -> row(Store.HOUSEHOLD, b).getIntValue("delStatus") == 1);
        // Locally the household is either removed or flagged deleted; either one hides it.
        until(() -> HouseholdDaoManager.getInstance().getHousehold(b) == null
                || HouseholdDaoManager.getInstance().getHousehold(b).getDelStatus() == 1);
    }

    /** A household deleted from its details page leaves the 指定户 list of the additional fee it was specified for. */
    @Test
    public void deletedHouseholdLeavesAFeesSpecifiedList() {
        Long a = household("删三", "13", "13900000013");
        // A fee with scopeType 1, which holds only the households put on its list.
        Long feeId = TestLogin.call("POST", "/mobile/enterprise/additionalFee/save", new JSONObject().fluentPut("enterpriseId", login.enterpriseId)
                .fluentPut("name", "路灯费").fluentPut("status", 1).fluentPut("chargeType", 2).fluentPut("scopeType", 1).fluentPut("price", 3)
                .fluentPut("discountType", 0), token()).getJSONObject("data").getLong("id");
        // The household is put on the fee's list.
        TestLogin.call("POST", "/mobile/enterprise/additionalFee/household/save", new JSONObject().fluentPut("feeItemId", feeId)
                .fluentPut("householdId", a), token());
        HouseholdDetailsActivity d = details(a);
        d.findViewById(R.id.delete4HouseholdDetailsButton).performClick();
        confirmAlert();
        until(() -> "档案删除成功，即将返回档案列表".equals(toast()));
        // The fee's household list opens with its id, the enterprise and the fee name.
        Intent i = intent(com.cyrevik.tapwater.manager.ui.newsetting.AdditionalFeeHouseholdActivity.class, "feeItemId", feeId)
                .putExtra("enterpriseId", login.enterpriseId).putExtra("feeItemName", "路灯费");
        Activity f = open(com.cyrevik.tapwater.manager.ui.newsetting.AdditionalFeeHouseholdActivity.class, i);
        // both show until the list has answered, which hides one of them
        until(() -> !f.findViewById(R.id.addFeeHouseholdNoHouseholdTextView).isShown() || !f.findViewById(R.id.addFeeHouseholdListRecyclerView).isShown());
        // With its only household deleted, the list shows its empty text.
        assertTrue(f.findViewById(R.id.addFeeHouseholdNoHouseholdTextView).isShown());
    }

    /** A household deleted and one added again with the same number takes the deleted one's 序号, not the one after it. */
    @Test
    public void householdAddedAgainAfterADeleteTakesTheSameIndex() {
        Long a = household("删四", "14", "13900000014");
        // The index (reservedFieldInt1) the server gave the first household.
        int index = row(Store.HOUSEHOLD, a).getIntValue("reservedFieldInt1");
        HouseholdDetailsActivity d = details(a);
        d.findViewById(R.id.delete4HouseholdDetailsButton).performClick();
        confirmAlert();
        // Waits for the server's delete before adding the same number again.
        until(() -> row(Store.HOUSEHOLD, a).getIntValue("delStatus") == 1);
        Long b = household("删四", "14", "13900000014");
        TextView shown = details(b).findViewById(R.id.householdIndexTextView4HouseholdDetails);
        // The household added again with the same number shows the deleted one's index.
        assertEquals(String.valueOf(index), shown.getText().toString());
    }

    // ------------------------------------------------------------------ 7. stop and restart

    @Test
    public void stopAndRestart() {
        Long id = household("停一", "21", "13900000021");
        HouseholdDetailsActivity d = details(id);
        // The status button stops a household; householdStatus 0 is stopped.
        d.findViewById(R.id.btn_status_manager).performClick();
        confirmAlert();
        until(() -> row(Store.HOUSEHOLD, id).getIntValue("householdStatus") == 0);
        // The stopped tag on the page shows once the server has answered.
        until(() -> d.findViewById(R.id.household_detail_status_stop_text).getVisibility() == View.VISIBLE);
        // a new reading task reads the other household only
        Long live = household("停二", "22", "13900000022");
        // A task made after the stop reads only the live household.
        cycle("2026-12-01");
        assertNotNull(store.first(Store.METER_CYCLE_READ_RECORD, r -> live.equals(r.getLong("householdId")) && r.getIntValue("isInitRecord") == 0));
        // A stopped household gets no reading record in a new task.
        assertEquals(null, store.first(Store.METER_CYCLE_READ_RECORD, r -> id.equals(r.getLong("householdId")) && r.getIntValue("isInitRecord") == 0));
        // The same button restarts the household, setting householdStatus back to 1.
        d.findViewById(R.id.btn_status_manager).performClick();
        confirmAlert();
        until(() -> row(Store.HOUSEHOLD, id).getIntValue("householdStatus") == 1);
    }

    /**
     * A new household's details page says what it is in the app's words, not the layout's: 正常, 未绑定微信 (as the bill
     * page's send button), 暂无账单 (as its bill list) and 暂无数据 (as the code names the fee tip); once stopped, 已停用.
     */
    @Test
    public void detailsTagTheHouseholdNormalThenStopped() {
        Long id = household("停三", "23", "13900000023");
        HouseholdDetailsActivity d = details(id);
        // The normal and stopped tags sit on the page together; only one is shown at a time.
        TextView normal = d.findViewById(R.id.household_detail_status_normml_text), stop = d.findViewById(R.id.household_detail_status_stop_text);
        TextView unbound = d.findViewById(R.id.householdWxUserStatusUnBindTextView);
        TextView bill = d.findViewById(R.id.household_details_no_bill_text), fee = d.findViewById(R.id.household_details_no_additional_fee_text);
        // All four texts are shown only after the page's loads answer.
        until(() -> normal.isShown() && unbound.isShown() && bill.isShown() && fee.isShown());
        assertEquals("正常", normal.getText().toString());
        assertEquals("未绑定微信", unbound.getText().toString());
        assertEquals("暂无账单", bill.getText().toString());
        assertEquals("暂无数据", fee.getText().toString());
        d.findViewById(R.id.btn_status_manager).performClick();
        confirmAlert();
        // The stop tag appears once the stop is stored.
        until(stop::isShown);
        assertEquals("已停用", stop.getText().toString());
    }

    // ------------------------------------------------------------------ 8. settle, 14. bill list

    @Test
    public void settleIntoASettlementBillThenListTheHouseholdsBills() {
        Long id = household("结一", "31", "13900000031");
        HouseholdDetailsActivity d = details(id);
        // a settlement dialog closed without its reading leaves nothing to the next one
        d.findViewById(R.id.household_details_exist_settle_material_button).performClick();
        Dialog closed = ShadowDialog.getLatestDialog();
        RecyclerView closedRows = closed.findViewById(R.id.cycleRecord4HouseholdSettlementRecyclerView);
        until(() -> closedRows.getAdapter().getItemCount() == 1);
        // Lays out the first dialog's row so it is bound before the dismiss.
        item(closedRows, 0);
        closed.dismiss();
        d.findViewById(R.id.household_details_exist_settle_material_button).performClick();
        Dialog settle = ShadowDialog.getLatestDialog();
        // A second dialog lists the one meter again.
        RecyclerView rv = settle.findViewById(R.id.cycleRecord4HouseholdSettlementRecyclerView);
        until(() -> rv.getAdapter().getItemCount() == 1);
        // the meter's multiplier (倍率) is 2
        JSONObject meter = store.first(Store.METER, o -> id.equals(o.getLong("householdId")));
        // The multiplier is set on the server after the dialog has opened, so the bill below uses
        // the meter's value at settlement time.
        store.save(Store.METER, meter.fluentPut("lossRatio", 2.0));
        ((EditText) item(rv, 0).findViewById(R.id.meterValue4SettlementBlock)).setText("30");
        // Submitting asks for confirmation, and the settlement is sent after it.
        settle.findViewById(R.id.submitSettltment4HouseholdSettlementButton).performClick();
        confirmAlert();
        until(() -> store.first(Store.HOUSEHOLD_CYCLE_BILL, o -> id.equals(o.getLong("householdId"))) != null);
        JSONObject bill = store.first(Store.HOUSEHOLD_CYCLE_BILL, o -> id.equals(o.getLong("householdId")));
        assertEquals("140.00", bill.getString("costTotal")); // (30 - 10) x 2 x 3.5
        // The bill reaches the local database under the server's id.
        until(() -> HouseholdCycleBillDaoManager.getInstance().getById(bill.getLong("householdCycleBillId")) != null);

        // a second settlement is refused (11006)
        JSONObject again = new JSONObject();
        again.put("householdId", id);
        again.put("cycleDate", "2026-12-31");
        again.put("cycleRecords", new com.alibaba.fastjson.JSONArray());
        // The second settlement is refused with business code 11006.
        assertEquals(11006, TestLogin.callRaw("POST", "/mobile/enterprise/household/settlement", again, token()).getIntValue("code"));

        // The bill list link starts the household's bill history page.
        d.findViewById(R.id.to_household_bill_history_list).performClick();
        // TestServer.follow builds and shows the activity the intent names.
        Activity bills = TestServer.follow(shadowOf(d).getNextStartedActivity());
        RecyclerView list = bills.findViewById(R.id.householdBillListRecyclerView);
        // One bill, the settlement made above.
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    /** The settlement dialog dates the meter's last reading (UTC wall-clock commitTime) with the phone's date. */
    @Test
    public void settlementDialogDatesTheLastReadingInThePhonesZone() {
        // The JVM default zone and fastjson's default zone are kept so the finally block can put
        // both back.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone json = com.alibaba.fastjson.JSON.defaultTimeZone;
        // a zone 12 hours away on the side where today's date differs from the UTC date
        boolean afternoonUtc = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"))
                .get(java.util.Calendar.HOUR_OF_DAY) >= 12;
        // Etc zone names use the POSIX sign: Etc/GMT-12 is UTC+12 and Etc/GMT+12 is UTC-12.
        java.util.TimeZone phone = java.util.TimeZone.getTimeZone(afternoonUtc ? "Etc/GMT-12" : "Etc/GMT+12");
        java.util.TimeZone.setDefault(phone);
        // fastjson parses dates with its own default zone, so it is moved along with the JVM's.
        com.alibaba.fastjson.JSON.defaultTimeZone = phone;
        try {
            HouseholdDetailsActivity d = details(household("结二", "32", "13900000032"));
            d.findViewById(R.id.household_details_exist_settle_material_button).performClick();
            RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.cycleRecord4HouseholdSettlementRecyclerView);
            until(() -> rv.getAdapter().getItemCount() == 1);
            String last = ((TextView) item(rv, 0).findViewById(R.id.lastMeterValue4SettlementBlock)).getText().toString();
            // The last reading is the initial 10, dated with today's date in the phone's zone: "10
            // (" + the date formatted as 年月日 + ")".
            assertEquals("10 (" + new java.text.SimpleDateFormat("yyyy年M月d日").format(new java.util.Date()) + ")", last);
        } finally {
            // Both zones are global to the JVM; putting them back keeps later tests on their own
            // zone.
            java.util.TimeZone.setDefault(zone);
            com.alibaba.fastjson.JSON.defaultTimeZone = json;
        }
    }

    /** Settles the details page's household with its meter at 30, up to the bill page being started. */
    private void settleAt30(HouseholdDetailsActivity details) {
        // The settlement dialog for the page's household; its single row gets the reading 30.
        details.findViewById(R.id.household_details_exist_settle_material_button).performClick();
        Dialog settle = ShadowDialog.getLatestDialog();
        RecyclerView rv = settle.findViewById(R.id.cycleRecord4HouseholdSettlementRecyclerView);
        until(() -> rv.getAdapter().getItemCount() == 1);
        ((EditText) item(rv, 0).findViewById(R.id.meterValue4SettlementBlock)).setText("30");
        // Submitting and confirming send the settlement.
        settle.findViewById(R.id.submitSettltment4HouseholdSettlementButton).performClick();
        confirmAlert();
        // peekNextStartedActivity leaves the bill page's intent in the queue for the caller to
        // take.
        until(() -> shadowOf(details).peekNextStartedActivity() != null);
    }

    /** The bill a monthly-plan meter's settlement opens shows its months as 0, as the reading screens count them, not as "null". */
    @Test
    public void settlementBillOfAMonthlyPlanMeterShowsItsMonthsAsZero() {
        Long id = household("结七", "37", "13900000037");
        // The enterprise's default water price (meterType 1, defaultStatus 1).
        JSONObject price = store.first(Store.ENTERPRISE_METER_PRICE, p -> login.enterpriseId.equals(p.getLong("enterpriseId"))
                && p.getIntValue("meterType") == 1 && p.getIntValue("defaultStatus") == 1);
        // priceType 1 puts the default price on a monthly plan at 30 per month.
        store.save(Store.ENTERPRISE_METER_PRICE, price.fluentPut("priceType", 1).fluentPut("unitPrice", "30"));
        HouseholdDetailsActivity d = details(id);
        settleAt30(d);
        Activity bill = TestServer.follow(shadowOf(d).getNextStartedActivity());
        RecyclerView rv = bill.findViewById(R.id.meterBillRecyclerView);
        // The row shows its months under the title "月数:" once the bill has loaded.
        until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1
                && "月数:".contentEquals(((TextView) item(rv, 0).findViewById(R.id.meterUseAmountTitleTextView)).getText()));
        // A settlement day carries no months, so the bill page shows 0.
        assertEquals("0", ((TextView) item(rv, 0).findViewById(R.id.meterUseAmountTextView)).getText().toString());
    }

    /** The bill page a settlement opens shows the usage of a meter billed by reading (it crashed: the settlement reading had no monthly minimum). */
    @Test
    public void settlementBillPageShowsTheUsageOfAMeterBilledByReading() {
        HouseholdDetailsActivity d = details(household("结十", "40", "13900000040"));
        settleAt30(d);
        Activity bill = TestServer.follow(shadowOf(d).getNextStartedActivity());
        RecyclerView rv = bill.findViewById(R.id.meterBillRecyclerView);
        until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        // (30 - 10) = 20, shown with its unit as "20 吨".
        assertEquals("20 吨", ((TextView) item(rv, 0).findViewById(R.id.meterUseAmountTextView)).getText().toString());
    }

    /** A settlement bill carries the household's additional fees from the start (a later edit of any fee added them). */
    @Test
    public void settlementBillCarriesTheAdditionalFees() {
        Long id = household("结八", "38", "13900000038");
        // A fee for every household (scopeType 0), a flat 10 (chargeType 1).
        TestLogin.call("POST", "/mobile/enterprise/additionalFee/save", new JSONObject().fluentPut("enterpriseId", login.enterpriseId)
                .fluentPut("name", "垃圾费").fluentPut("status", 1).fluentPut("chargeType", 1).fluentPut("price", 10).fluentPut("scopeType", 0), token());
        settleAt30(details(id));
        JSONObject bill = store.first(Store.HOUSEHOLD_CYCLE_BILL, o -> id.equals(o.getLong("householdId")));
        assertEquals("80.00", bill.getString("costTotal")); // (30 - 10) x 3.5 + 10
        // The fee reaches the local database as the one fee row of this bill.
        until(() -> HouseholdAdditionalFeeDaoManager.getInstance().getByHouseholdCycleBillId(bill.getLong("householdCycleBillId")).size() == 1);
    }

    /** A meter settled while a reading task is open is read there from its settlement reading, not billed again from before it. */
    @Test
    public void anOpenTasksReadingAfterASettlementCountsFromTheSettlementReading() {
        Long id = household("结六", "36", "13900000036");
        // The task is opened before the settlement, so its record of the meter is still unread.
        cycle("2026-12-01");
        settleAt30(details(id));
        // The open task's reading at 40 is taken after the settlement at 30.
        Long recordId = read(id, "2026-12-01", 40).getLong("meterCycleRecordId");
        // 40 - 30 = 10: the reading counts from the settlement reading.
        assertEquals(10D, row(Store.METER_CYCLE_READ_RECORD, recordId).getDoubleValue("realAmount"), 0D); // not 40 - 10
    }

    /**
     * A task dated the given day, the household's unread reading in it deleted, the household settled at 30 and the
     * reading restored through the app; returns the reading's id.
     */
    private Long unreadDeletedSettledAndRestored(Long id, String day) {
        // A task on the given day, with one unread record for the household.
        cycle(day);
        Long recordId = store.first(Store.METER_CYCLE_READ_RECORD, r -> id.equals(r.getLong("householdId"))
                && day.equals(r.getString("cycleMonth"))).getLong("meterCycleRecordId");
        // The unread record is deleted on the server before the settlement.
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/del", new JSONObject().fluentPut("meterCycleRecordId", recordId), token());
        // The settlement at 30 is made while that record is deleted.
        settleAt30(details(id));
        // The record is restored through the app after the settlement.
        MyAppData.getInstance().cancelDelMeterCycleData(login.enterpriseId, recordId);
        return recordId;
    }

    /**
     * An unread reading deleted before the household's settlement and restored after it: the settlement (30) still
     * counts from the reading before (10), 20 吨 for 70.00, not from the restored reading, which has none (30 吨, 105.00).
     */
    @Test
    public void anUnreadReadingRestoredAfterASettlementLeavesTheSettlementOnTheReadingBefore() {
        Long id = household("结九", "39", "13900000039");
        // Yesterday, so the task is dated before the settlement made today.
        String day = java.time.LocalDate.now().minusDays(1).toString();
        Long recordId = unreadDeletedSettledAndRestored(id, day);
        com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager records = com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager.getInstance();
        // The restored record comes back locally undeleted.
        until(() -> records.getCycleReadRecord(recordId) != null && records.getCycleReadRecord(recordId).getDelStatus() == 0);
        // (30 - 10) x 3.5 = 70.00.
        assertEquals("70.00", store.first(Store.HOUSEHOLD_CYCLE_BILL, o -> id.equals(o.getLong("householdId"))).getString("costTotal"));
    }

    /**
     * The same restored reading read at 40 afterwards counts from the settlement (30), 10 吨, as an open task's reading
     * does; the settlement stays at 70.00 instead of counting from it as 0 (30 吨 billed in the task).
     */
    @Test
    public void anUnreadReadingRestoredAfterASettlementAndReadCountsFromTheSettlement() {
        Long id = household("结十二", "42", "13900000042");
        // The task is dated yesterday, before today's settlement.
        String day = java.time.LocalDate.now().minusDays(1).toString();
        Long recordId = unreadDeletedSettledAndRestored(id, day);
        // The restore reaches the server before the reading is committed.
        until(() -> row(Store.METER_CYCLE_READ_RECORD, recordId).getIntValue("delStatus") == 0);
        // The restored record is read at 40.
        read(id, day, 40);
        // 40 - 30 = 10: the restored record counts from the settlement reading.
        assertEquals(10D, row(Store.METER_CYCLE_READ_RECORD, recordId).getDoubleValue("realAmount"), 0D); // not 40 - 10
        assertEquals("70.00", store.first(Store.HOUSEHOLD_CYCLE_BILL, o -> id.equals(o.getLong("householdId"))).getString("costTotal"));
    }

    /** The open task's reading taken after a settlement dated later is the one the next task reads on from, not the settlement's. */
    @Test
    public void theNextTaskAfterASettlementAndTheOpenTasksReadingCountsFromThatReading() {
        Long id = household("结十一", "41", "13900000041");
        // An open task first, then a settlement at 30, then the task's reading at 40.
        cycle("2026-12-01");
        settleAt30(details(id));
        read(id, "2026-12-01", 40);
        // Tomorrow's date puts the next task after the settlement's day.
        String next = java.time.LocalDate.now().plusDays(1).toString(); // a day after the settlement's
        cycle(next);
        Long recordId = read(id, next, 50).getLong("meterCycleRecordId");
        // 50 - 40 = 10: the next task counts from the open task's reading at 40.
        assertEquals(10D, row(Store.METER_CYCLE_READ_RECORD, recordId).getDoubleValue("realAmount"), 0D); // not 50 - 30
    }

    /** A turned phone recreates the details page after a settlement: the settlement bill is not opened a second time. */
    @Test
    public void detailsRecreatedAfterASettlementDoNotOpenItsBillAgain() {
        Long id = household("结二", "32", "13900000032");
        // A controller is kept so the page can be recreated.
        ActivityController<HouseholdDetailsActivity> c = Robolectric.buildActivity(HouseholdDetailsActivity.class,
                intent(HouseholdDetailsActivity.class, "householdId", id)).setup();
        TextView name = c.get().findViewById(R.id.householdNameTextView4HouseholdFragment);
        until(() -> name.getText().length() > 0);
        // Settles at 30; the bill page's intent is queued.
        settleAt30(c.get());
        // The bill page opens once after the settlement, and is taken off the queue here.
        assertEquals("com.cyrevik.tapwater.manager.ui.bill.HouseholdCycleBillActivity",
                shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
        TestServer.awaitQuiet();
        // Recreates the page as a rotation would.
        c.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2000));
        // Two seconds of looper time pass, and still no second start is queued.
        org.junit.Assert.assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    /** A details page turned before a settlement opens the settlement's bill once. */
    @Test
    public void detailsRecreatedBeforeASettlementOpenItsBillOnce() {
        Long id = household("结三", "33", "13900000033");
        // A controller is kept for the recreation below.
        ActivityController<HouseholdDetailsActivity> c = Robolectric.buildActivity(HouseholdDetailsActivity.class,
                intent(HouseholdDetailsActivity.class, "householdId", id)).setup();
        TextView name = c.get().findViewById(R.id.householdNameTextView4HouseholdFragment);
        until(() -> name.getText().length() > 0);
        // Recreated before any settlement.
        c.recreate();
        // The new instance loads the household again.
        until(() -> ((TextView) c.get().findViewById(R.id.householdNameTextView4HouseholdFragment)).getText().length() > 0);
        settleAt30(c.get());
        TestServer.awaitQuiet();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2000));
        // Exactly one start: the first take finds the bill page, the second finds nothing.
        assertNotNull(shadowOf(c.get()).getNextStartedActivity());
        org.junit.Assert.assertNull(shadowOf(c.get()).getNextStartedActivity());
    }

    /** A household left without meters (its meter deleted) is settled too: the app sends no readings. */
    @Test
    public void settleAHouseholdWithoutMeters() {
        Long id = household("结三", "33", "13900000033");
        // The meter is deleted on the server only; the app then settles with an empty list of
        // readings.
        store.save(Store.METER, store.first(Store.METER, o -> id.equals(o.getLong("householdId"))).fluentPut("delStatus", 1));
        // The app's settlement call with today's date and no readings.
        MyAppData.getInstance().settlement4Household(login.enterpriseId, id, com.cyrevik.tapwater.manager.util.DateUtils.getNowDate(),
                java.util.Collections.emptyList());
        // A settlement bill carries "settlement" in its extraConfig.
        until(() -> store.first(Store.HOUSEHOLD_CYCLE_BILL, o -> id.equals(o.getLong("householdId"))
                && String.valueOf(o.getString("extraConfig")).contains("settlement")) != null);
    }

    /**
     * A prepaid meter changed in an open task is settled from the new meter's start, and the bill
     * costs nothing.
     */
    @Test
    public void settleAChangedPrepaidMeterFromItsNewStartAtNoCost() {
        Long id = household("结二", "32", "13900000032");
        JSONObject meter = store.first(Store.METER, o -> id.equals(o.getLong("householdId")));
        // chargeType 1 makes the meter prepaid.
        store.save(Store.METER, meter.fluentPut("chargeType", 1)); // prepaid
        // read at 50 in December's task, then changed there: the old meter ended at 60, the new one starts at 0
        cycle("2026-12-01");
        JSONObject rec = read(id, "2026-12-01", 50);
        // The change ends the old meter at 60 and starts the new one at 0, within the task's read
        // record.
        TestLogin.call("POST", "/mobile/enterprise/household/meter/change", new JSONObject().fluentPut("householdId", id)
                .fluentPut("meterId", meter.getLong("meterId")).fluentPut("oldMeterValue", "60").fluentPut("newMeterValue", "0")
                .fluentPut("changeCycleType", "current").fluentPut("targetRecordId", rec.getLong("meterCycleRecordId")), token());
        // settled at 5 as the details screen's view model sends it
        com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord value = new com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord();
        // A reading record holding only the meter id and value, the shape the details screen's
        // settlement sends.
        value.setMeterId(meter.getLong("meterId"));
        value.setMeterValue(5D);
        MyAppData.getInstance().settlement4Household(login.enterpriseId, id, com.cyrevik.tapwater.manager.util.DateUtils.getNowDate(),
                java.util.Collections.singletonList(value));
        // 5 is read against the new meter's 0, and a prepaid meter costs nothing
        until(() -> store.first(Store.HOUSEHOLD_CYCLE_BILL, o -> id.equals(o.getLong("householdId"))
                && String.valueOf(o.getString("extraConfig")).contains("settlement") && o.get("costTotal") != null) != null);
        JSONObject bill = store.first(Store.HOUSEHOLD_CYCLE_BILL, o -> id.equals(o.getLong("householdId"))
                && String.valueOf(o.getString("extraConfig")).contains("settlement"));
        // The 5 counts from the new meter's 0, and a prepaid meter is billed 0.00.
        assertEquals("0.00", bill.getString("costTotal"));
        until(() -> HouseholdCycleBillDaoManager.getInstance().getById(bill.getLong("householdCycleBillId")) != null);
    }

    /** A prepaid meter last read by its remainder alone (list mode: no reading) is settled at a typed reading, counted from 0. */
    @Test
    public void settleAPrepaidMeterLastReadByItsRemainderAlone() {
        Long id = household("结十二", "42", "13900000042");
        // The meter is made prepaid.
        store.save(Store.METER, store.first(Store.METER, o -> id.equals(o.getLong("householdId"))).fluentPut("chargeType", 1));
        cycle("2026-12-01");
        JSONObject rec = store.first(Store.METER_CYCLE_READ_RECORD, r -> id.equals(r.getLong("householdId"))
                && "2026-12-01".equals(r.getString("cycleMonth")));
        // The commit carries only meterPrepareAmount, 50, and no meterValue, so the record is left
        // without a reading.
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/commit", new com.alibaba.fastjson.JSONArray().fluentAdd(
                new JSONObject().fluentPut("meterCycleRecordId", rec.getLong("meterCycleRecordId")).fluentPut("meterPrepareAmount", 50)), token());
        settleAt30(details(id)); // the dialog refused 30 with 请输入输入数字 (the missing reading was unboxed)
        // The settlement reaches the server and makes a bill.
        assertNotNull(store.first(Store.HOUSEHOLD_CYCLE_BILL, o -> id.equals(o.getLong("householdId"))));
    }

    /** A meter on a monthly plan is settled by its plan, as its cycle bills are: its months, not its usage. */
    @Test
    public void settleAMonthlyPlanMeterByItsPlan() {
        Long id = household("结四", "34", "13900000034");
        JSONObject price = store.first(Store.ENTERPRISE_METER_PRICE, p -> login.enterpriseId.equals(p.getLong("enterpriseId"))
                && p.getIntValue("meterType") == 1 && p.getIntValue("defaultStatus") == 1);
        // The default water price on a monthly plan, as in the monthly bill-page test.
        store.save(Store.ENTERPRISE_METER_PRICE, price.fluentPut("priceType", 1).fluentPut("unitPrice", "30"));
        HouseholdDetailsActivity d = details(id);
        d.findViewById(R.id.household_details_exist_settle_material_button).performClick();
        Dialog settle = ShadowDialog.getLatestDialog();
        RecyclerView rv = settle.findViewById(R.id.cycleRecord4HouseholdSettlementRecyclerView);
        until(() -> rv.getAdapter().getItemCount() == 1);
        ((EditText) item(rv, 0).findViewById(R.id.meterValue4SettlementBlock)).setText("30");
        settle.findViewById(R.id.submitSettltment4HouseholdSettlementButton).performClick();
        confirmAlert();
        // costTotal appears once the bill is computed.
        until(() -> store.first(Store.HOUSEHOLD_CYCLE_BILL, o -> id.equals(o.getLong("householdId")) && o.get("costTotal") != null) != null);
        // the settlement day carries no months: its usage of 20 is not billed at 30 each (600.00)
        assertEquals("0.00", store.first(Store.HOUSEHOLD_CYCLE_BILL, o -> id.equals(o.getLong("householdId"))).getString("costTotal"));
    }

    /** Readings typed into a list of meters long enough to scroll (its rows recycled) are each settled for their own meter. */
    @Test
    public void settleReadingsTypedWhileTheMeterListScrolls() {
        Long id = household("结五", "35", "13900000035");
        // Nine more meters, ten with the household's first.
        for (int i = 0; i < 9; i++) {
            // initMeterCycleRecordConfim is passed as false on each add.
            TestLogin.call("POST", "/mobile/enterprise/meter/add", new JSONObject().fluentPut("householdId", id).fluentPut("meterType", 1)
                    .fluentPut("meterCategory", 1).fluentPut("meterCode", "S" + i).fluentPut("meterName", "表" + i).fluentPut("meterValue", 10)
                    .fluentPut("cycleMonth", "2026-11-01 00:00:00").fluentPut("initMeterCycleRecordConfim", false), token());
        }
        // The dialog lists local meters, so all ten must be synced first.
        sync(() -> MeterDaoManager.getInstance().queryMeterListByHousehold(id).size() == 10);
        HouseholdDetailsActivity d = details(id);
        d.findViewById(R.id.household_details_exist_settle_material_button).performClick();
        Dialog settle = ShadowDialog.getLatestDialog();
        RecyclerView rv = settle.findViewById(R.id.cycleRecord4HouseholdSettlementRecyclerView);
        until(() -> rv.getAdapter().getItemCount() == 10);
        // The adapter is kept to read each row's meter id after submitting.
        HouseholdSettlementBlockRecyclerAdapter rows = (HouseholdSettlementBlockRecyclerAdapter) rv.getAdapter();
        // a list two rows high, scrolled down row by row as each reading is typed: 20, 21, ... 29
        for (int p = 0; p < 10; p++) {
            // Each position is scrolled into view and laid out 200 pixels tall, so only a few rows
            // exist and holders are recycled.
            rv.scrollToPosition(p);
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 200);
            ((EditText) rv.findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.meterValue4SettlementBlock)).setText(String.valueOf(20 + p));
        }
        settle.findViewById(R.id.submitSettltment4HouseholdSettlementButton).performClick();
        confirmAlert();
        until(() -> store.first(Store.HOUSEHOLD_CYCLE_BILL, o -> id.equals(o.getLong("householdId")) && o.get("costTotal") != null) != null);
        for (int p = 0; p < 10; p++) {
            // The meter of row p is read from the adapter, so each meter is checked against the
            // value typed on its own row.
            Long meterId = rows.getRecord(p).getMeterId();
            // The meter's settlement record holds 20 + p.
            assertEquals(20D + p, store.first(Store.METER_CYCLE_READ_RECORD, r -> meterId.equals(r.getLong("meterId"))
                    && r.getIntValue("isInitRecord") == 0).getDoubleValue("meterValue"), 0.001);
        }
    }

    // ------------------------------------------------------------------ 9. supplementary cycle record

    @Test
    public void addSupplementaryCycleRecord() {
        // a reading cycle started before this household came: it has no read record in that cycle
        household("早户", "40", "13900000040");
        // The task is made after the early household and before the household under test, which
        // therefore has no record in it.
        cycle("2026-12-01");
        Long id = household("补一", "41", "13900000041");
        // The full sync brings in the enterprise's cycle bill, which 补录 uses.
        MyAppData.getInstance().syncEnterpriseAllData(login.enterpriseId, null);
        // Waits for the last enterprise bill in the local database.
        until(() -> com.cyrevik.tapwater.manager.db.manager.EnterpriseCycleBillDaoManager.getInstance()
                .getLast(login.enterpriseId) != null);

        HouseholdDetailsActivity d = details(id);
        d.findViewById(R.id.household_details_add_record_material_button).performClick();
        // The 补录 confirmation shows after a check, so it is awaited before it is confirmed.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        confirmAlert();
        // 补录 makes the household's non-initial record in the 2026-12-01 task.
        until(() -> store.first(Store.METER_CYCLE_READ_RECORD, r -> id.equals(r.getLong("householdId"))
                && "2026-12-01".equals(r.getString("cycleMonth")) && r.getIntValue("isInitRecord") == 0) != null);
    }

    /** 补录 of a gas household into a task of water meters only: the reading screen it opens has the gas tab. */
    @Test
    public void supplementaryRecordOfATypeTheTaskLacksOpensItsTab() {
        household("早户", "44", "13900000044");
        cycle("2026-12-01");
        // meterValue3 and cycleMonth3 fill slot 3, so the household has only a gas meter.
        JSONObject b = new JSONObject().fluentPut("enterpriseId", login.enterpriseId).fluentPut("householdName", "补气")
                .fluentPut("householdNumber", "45").fluentPut("meterValue3", 10).fluentPut("cycleMonth3", "2026-11-01 00:00:00");
        Long id = TestLogin.call("POST", "/mobile/enterprise/household/add", b, token()).getLong("data");
        MyAppData.getInstance().syncEnterpriseAllData(login.enterpriseId, null);
        // Waits for the household and the last enterprise bill in the local database.
        until(() -> HouseholdDaoManager.getInstance().getHousehold(id) != null && com.cyrevik.tapwater.manager.db.manager
                .EnterpriseCycleBillDaoManager.getInstance().getLast(login.enterpriseId) != null);

        HouseholdDetailsActivity d = details(id);
        d.findViewById(R.id.household_details_add_record_material_button).performClick();
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        confirmAlert();
        // The reading screen's intent is queued once 补录 is done.
        until(() -> shadowOf(d).peekNextStartedActivity() != null);
        // The meterTypeList extra includes 3 for gas.
        assertTrue(shadowOf(d).getNextStartedActivity().getIntegerArrayListExtra("meterTypeList").contains(3));
    }

    /** 补录 of a gas household into a task of water meters: its bill counts a monthly fee over the task's months (0 months: 0.00). */
    @Test
    public void supplementaryRecordOfATypeTheTaskLacksBillsTheMonthlyFee() {
        household("早户", "46", "13900000046");
        cycle("2026-12-01");
        JSONObject b = new JSONObject().fluentPut("enterpriseId", login.enterpriseId).fluentPut("householdName", "补气")
                .fluentPut("householdNumber", "47").fluentPut("meterValue3", 10).fluentPut("cycleMonth3", "2026-11-01 00:00:00");
        Long id = TestLogin.call("POST", "/mobile/enterprise/household/add", b, token()).getLong("data");
        // A fee for every household (scopeType 0), price 5, chargeType 2.
        TestLogin.call("POST", "/mobile/enterprise/additionalFee/save", new JSONObject().fluentPut("enterpriseId", login.enterpriseId)
                .fluentPut("name", "垃圾费").fluentPut("status", 1).fluentPut("chargeType", 2).fluentPut("price", 5).fluentPut("scopeType", 0), token());
        MyAppData.getInstance().syncEnterpriseAllData(login.enterpriseId, null);
        until(() -> HouseholdDaoManager.getInstance().getHousehold(id) != null && com.cyrevik.tapwater.manager.db.manager
                .EnterpriseCycleBillDaoManager.getInstance().getLast(login.enterpriseId) != null);

        HouseholdDetailsActivity d = details(id);
        d.findViewById(R.id.household_details_add_record_material_button).performClick();
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        confirmAlert();
        // The gas meter's record is awaited in the task.
        until(() -> store.first(Store.METER_CYCLE_READ_RECORD, r -> id.equals(r.getLong("householdId"))
                && "2026-12-01".equals(r.getString("cycleMonth")) && r.getIntValue("isInitRecord") == 0) != null);
        // Read at 20, up from the initial 10.
        read(id, "2026-12-01", 20);
        // The household's bill totals 5.00.
        assertEquals("5.00", store.first(Store.HOUSEHOLD_CYCLE_BILL, o -> id.equals(o.getLong("householdId"))).getString("costTotal"));
    }

    /**
     * A household's only (water) meter stopped while a task of water meters was made (its gas rule: a minimum of 4 per
     * month), then enabled, and a gas meter added to it (initial value 10): the gas meter's record that 补录 makes.
     */
    private JSONObject supplementedGasRecord() {
        household("早户", "48", "13900000048");
        Long id = household("补停", "49", "13900000049");
        // The household's water meter id as a string, the form the stop endpoint takes.
        JSONObject stop = new JSONObject().fluentPut("meterId", String.valueOf(MeterDaoManager.getInstance().queryMeterListByHousehold(id).get(0).getMeterId()));
        // The first stop call stops the meter.
        TestLogin.call("POST", "/mobile/enterprise/meter/stop", stop, token());
        // The task's meterReadParams give gas (type 3) minAmountModel 2 and minAmount 4.
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/init", new JSONObject().fluentPut("enterpriseId", String.valueOf(login.enterpriseId))
                .fluentPut("cycleDate", "2026-12-01").fluentPut("cycleDisplayDate", "2026-12").fluentPut("cycleDisplayName", "2026-12").fluentPut("durationMonths", 1)
                .fluentPut("meterReadParams", JSONObject.parseObject("{\"3\":{\"minAmountModel\":2,\"minAmount\":4,\"minCost\":0}}")), token());
        // The second stop call enables the meter again, as supplementedGasRecord's description
        // states.
        TestLogin.call("POST", "/mobile/enterprise/meter/stop", stop, token());
        // The gas meter is added after the task, dated 2026-12-05, with initial value 10.
        Long gas = TestLogin.call("POST", "/mobile/enterprise/meter/add", new JSONObject().fluentPut("householdId", id).fluentPut("meterType", 3)
                .fluentPut("meterName", "气").fluentPut("meterValue", 10).fluentPut("cycleMonth", "2026-12-05 00:00:00"), token()).getLong("meterId");
        // The full sync brings in the enterprise bill 补录 uses.
        MyAppData.getInstance().syncEnterpriseAllData(login.enterpriseId, null);
        until(() -> com.cyrevik.tapwater.manager.db.manager.EnterpriseCycleBillDaoManager.getInstance().getLast(login.enterpriseId) != null);

        HouseholdDetailsActivity d = details(id);
        d.findViewById(R.id.household_details_add_record_material_button).performClick();
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        confirmAlert();
        // The gas meter's non-initial record is what 补录 makes.
        until(() -> store.first(Store.METER_CYCLE_READ_RECORD, r -> gas.equals(r.getLong("meterId")) && r.getIntValue("isInitRecord") == 0) != null);
        return store.first(Store.METER_CYCLE_READ_RECORD, r -> gas.equals(r.getLong("meterId")) && r.getIntValue("isInitRecord") == 0);
    }

    /**
     * 补录 gives a gas meter the task's gas rule, so its usage of 2 is billed as 4, as the task's own gas records are billed,
     * and the task's label (2026-12), not a day's.
     */
    @Test
    public void supplementaryRecordOfATypeTheTaskLacksTakesTheTasksRuleAndLabel() {
        JSONObject rec = supplementedGasRecord();
        // The record carries the task's label, "2026-12".
        assertEquals("2026-12", rec.getString("cycleDisplayMonth"));
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/commit", new com.alibaba.fastjson.JSONArray().fluentAdd(
                new JSONObject().fluentPut("meterCycleRecordId", rec.getLong("meterCycleRecordId")).fluentPut("meterValue", 12)), token());
        // Read at 12 from 10 is a usage of 2, billed at the minimum of 4: "4.00".
        assertEquals("4.00", store.first(Store.METER_CYCLE_BILL, b -> rec.getLong("meterCycleRecordId").equals(b.getLong("cycleRecordId"))).getString("cycleAmount"));
    }

    /** A turned phone recreates the details page after a 补录: neither its confirmation nor the reading screen opens again. */
    @Test
    public void detailsRecreatedAfterASupplementaryRecordDoNotAskOrOpenItAgain() {
        household("早户", "42", "13900000042");
        // The task is made before the household under test.
        cycle("2026-12-01");
        Long id = household("补二", "43", "13900000043");
        MyAppData.getInstance().syncEnterpriseAllData(login.enterpriseId, null);
        until(() -> com.cyrevik.tapwater.manager.db.manager.EnterpriseCycleBillDaoManager.getInstance()
                .getLast(login.enterpriseId) != null);
        ActivityController<HouseholdDetailsActivity> c = Robolectric.buildActivity(HouseholdDetailsActivity.class,
                intent(HouseholdDetailsActivity.class, "householdId", id)).setup();
        TextView name = c.get().findViewById(R.id.householdNameTextView4HouseholdFragment);
        until(() -> name.getText().length() > 0);
        c.get().findViewById(R.id.household_details_add_record_material_button).performClick();
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The confirmation is kept to compare with the latest dialog after the recreation.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        confirmAlert();
        until(() -> shadowOf(c.get()).peekNextStartedActivity() != null);
        // The reading screen was started once, and is taken off the queue here.
        assertNotNull(shadowOf(c.get()).getNextStartedActivity());
        TestServer.awaitQuiet();
        // Recreates the page as a rotation would.
        c.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        // No second start follows the recreation.
        org.junit.Assert.assertNull(shadowOf(c.get()).getNextStartedActivity());
        // The latest AlertDialog is still the one confirmed, so no new confirmation appeared.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == ask);
    }

    // ------------------------------------------------------------------ 10. additional fee include / exclude

    @Test
    public void excludeAndIncludeAdditionalFee() {
        Long id = household("费一", "51", "13900000051");
        JSONObject fee = new JSONObject();
        fee.put("enterpriseId", login.enterpriseId);
        fee.put("name", "垃圾费");
        // chargeType 2, price 5, for all households (scopeType 0).
        fee.put("chargeType", 2);
        fee.put("price", 5.0);
        fee.put("scopeType", 0);
        TestLogin.call("POST", "/mobile/enterprise/additionalFee/save", fee, token());

        HouseholdDetailsActivity d = details(id);
        RecyclerView fees = d.findViewById(R.id.householdAdditionalFeeRecyclerView);
        // The fee card lists the one fee.
        until(() -> fees.getAdapter() != null && fees.getAdapter().getItemCount() == 1);
        // The action closes the fee for this household, which adds an exclusion row.
        item(fees, 0).findViewById(R.id.householdAddFeeActionButton).performClick();
        confirmAlert();
        until(() -> store.first(FEE_EXCLUDE, o -> id.equals(o.getLong("householdId"))) != null);
        // After the exclusion the button offers "开启".
        until(() -> "开启".equals(((TextView) item(fees, 0).findViewById(R.id.householdAddFeeActionButton)).getText().toString()));
        // Opening the fee again removes the exclusion row.
        item(fees, 0).findViewById(R.id.householdAddFeeActionButton).performClick();
        confirmAlert();
        until(() -> store.first(FEE_EXCLUDE, o -> id.equals(o.getLong("householdId"))) == null);
    }

    /** The fee card shows, back from 附加费管理, an exclusion made there (it kept 已开启 and offered 关闭 again). */
    @Test
    public void feeCardShowsAnExclusionMadeFromItsFeeScreens() {
        Long id = household("费二", "52", "13900000052");
        // The fee is made and its id kept for the exclude screen.
        Long feeId = TestLogin.call("POST", "/mobile/enterprise/additionalFee/save", new JSONObject().fluentPut("enterpriseId", login.enterpriseId)
                .fluentPut("name", "垃圾费").fluentPut("chargeType", 2).fluentPut("price", 5.0).fluentPut("scopeType", 0), token())
                .getJSONObject("data").getLong("id");
        ActivityController<HouseholdDetailsActivity> c = Robolectric.buildActivity(HouseholdDetailsActivity.class,
                intent(HouseholdDetailsActivity.class, "householdId", id)).setup();
        RecyclerView fees = c.get().findViewById(R.id.householdAdditionalFeeRecyclerView);
        until(() -> fees.getAdapter() != null && fees.getAdapter().getItemCount() == 1);
        // The management button; the page is then paused as when that screen covers it.
        c.get().findViewById(R.id.to_additional_fee_manage_button).performClick();
        c.pause();
        // the list's 排除户管理 of the fee: the household found and excluded
        Intent i = intent(com.cyrevik.tapwater.manager.ui.newsetting.AdditionalFeeExcludeActivity.class, "feeItemId", feeId);
        // The exclude screen is opened for the fee.
        Activity ex = open(com.cyrevik.tapwater.manager.ui.newsetting.AdditionalFeeExcludeActivity.class, i.putExtra("feeItemName", "垃圾费"));
        ((EditText) ex.findViewById(R.id.excludeHouseholdSearchEditText)).setText("费二");
        ex.findViewById(R.id.excludeHouseholdSearchButton).performClick();
        // The first search result is the household; clicking it asks to exclude it.
        item(ex.findViewById(R.id.excludeSearchResultRecyclerView), 0).performClick();
        confirmAlert();
        until(() -> store.first(FEE_EXCLUDE, o -> id.equals(o.getLong("householdId"))) != null);
        // Resuming the details page reloads its fees.
        c.resume();
        // The card then offers "开启", showing the exclusion.
        until(() -> "开启".equals(((TextView) item(fees, 0).findViewById(R.id.householdAddFeeActionButton)).getText().toString()));
    }

    // ------------------------------------------------------------------ 11. WeChat binding

    @Test
    public void wechatBindListUnbindAndShare() throws Exception {
        Long id = household("微一", "61", "13900000061");
        // the customer scans the bind QR in WeChat (stand-in: open the URL the QR carries)
        HttpResponse<byte[]> png = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(System.getProperty("tapwater.server")
                + "/prod-api/mobile/enterprise/household/wxuser/bindqrcode?householdId=" + id))
                .header("Authorization", "Bearer " + token()).build(), HttpResponse.BodyHandlers.ofByteArray());
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(png.body()));
        // Reads all pixels as ARGB ints for zxing's luminance source.
        int[] px = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
        // a pure code (as served, no photo): without the hint about one in 200 URLs is not found
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(img.getWidth(), img.getHeight(), px))),
                java.util.Map.of(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // openId and nickName appended to the URL in the code bind a user, the way a scan in
        // WeChat would.
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url + "&openId=o-1&nickName=Wx1")).build(),
                HttpResponse.BodyHandlers.ofString());
        // wxUserStatus 1 after the bind.
        assertEquals(1, row(Store.HOUSEHOLD, id).getIntValue("wxUserStatus"));

        HouseholdWxUserActivity a = open(HouseholdWxUserActivity.class, intent(HouseholdWxUserActivity.class, "householdId", id));
        RecyclerView users = a.findViewById(R.id.householdWxUserListRecyclerView);
        until(() -> users.getAdapter() != null && users.getAdapter().getItemCount() == 1);
        // The list names the bound user "Wx1".
        assertEquals("Wx1", ((TextView) item(users, 0).findViewById(R.id.wxUserNameTextView)).getText().toString());

        a.findViewById(R.id.showWxUserBindQrCode).performClick();
        AlertDialog qr = ShadowAlertDialog.getLatestAlertDialog();
        // The share button turns enabled once the QR image has loaded.
        until(() -> qr.findViewById(R.id.shareWxUserQrcodeToWxButton).isEnabled());
        qr.findViewById(R.id.shareWxUserQrcodeToWxButton).performClick();
        // Without WeChat on the device, sharing shows a toast.
        assertEquals("没有找到微信APP", toast());
        qr.dismiss();

        // Pending calls are drained so the watchdog count below is taken at rest.
        TestServer.awaitQuiet();
        // The count of watchdogs armed before the unbind.
        long armed = TestServer.armedWatchdogs();
        View unbind = item(users, 0).findViewById(R.id.unBindButton);
        unbind.performClick();
        confirmAlert();
        // The unbind sets wxUserStatus back to 0.
        until(() -> row(Store.HOUSEHOLD, id).getIntValue("wxUserStatus") == 0);
        until(() -> "解绑成功".equals(toast()));
        // the unbind's chain fetches the list again and ends, so no watchdog later reports it as failed
        until(() -> TestServer.armedWatchdogs() == armed);
    }

    // ------------------------------------------------------------------ 13. space lease

    private static String allText(View v) {
        // A TextView gives its own text followed by "|" and is not descended into; EditText and
        // Button count as TextView.
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        // Descends depth first, joining children's texts in their order.
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                sb.append(allText(g.getChildAt(i)));
            }
        }
        return sb.toString();
    }

    private static Object bridgeCall(com.cyrevik.tapwater.manager.kt.ui.wv.WebViewActivity page, String name, Object... args) throws Exception {
        // The JavaScript interface the page's WebView registered as "android".
        Object bridge = shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getJavascriptInterface("android");
        // Takes the first public method whose name and parameter count match, then calls it with
        // args.
        for (java.lang.reflect.Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                return m.invoke(bridge, args);
            }
        }
        throw new AssertionError("no bridge method " + name);
    }

    /** The household's details page, its 添加空间 handed the space back (as the H5 space page does) and the lease question confirmed. */
    private HouseholdDetailsActivity detailsLeasingSpace(Long householdId, Long spaceId) {
        // The details page for the household whose space is added.
        HouseholdDetailsActivity d = details(householdId);
        d.findViewById(R.id.household_details_space_add_button).performClick();
        SpaceSelectEventVo chosen = new SpaceSelectEventVo();
        chosen.spaceIds = new Long[]{spaceId};
        // Posts the space choice on EventBus, as the space page hands it back.
        EventBus.getDefault().post(chosen);
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The confirm-select dialog is the lease question.
        confirmDialog();
        return d;
    }

    /** The details page's space picker left without a choice: the meter form's later pick asks no lease on the details page. */
    @Test
    public void meterFormSpacePickAfterAnAbandonedLeasePickAsksNoLease() throws Exception {
        JSONObject freeSpace = new JSONObject().fluentPut("name", "C区9号铺").fluentPut("nodeType", "SHOP");
        // A space with no lease, for the meter form to pick.
        Long free = TestLogin.call("POST", "/h5/space/add", freeSpace, token()).getLong("data");
        JSONObject b = new JSONObject();
        b.put("householdNumber", "81");
        // A leased space, so the enterprise has space management switched on.
        leasedSpace("C区1号铺", b);
        Long id = household("租户丙", "82", "13900000082");
        // Waits until the free space is in the local database.
        until(() -> com.cyrevik.tapwater.manager.db.manager.SpaceDaoManager.getInstance().getSpaceById(free) != null);

        ActivityController<HouseholdDetailsActivity> dc = Robolectric.buildActivity(HouseholdDetailsActivity.class,
                intent(HouseholdDetailsActivity.class, "householdId", id)).setup();
        HouseholdDetailsActivity d = dc.get();
        until(() -> ((TextView) d.findViewById(R.id.householdNameTextView4HouseholdFragment)).getText().length() > 0);
        d.findViewById(R.id.household_details_space_add_button).performClick();
        // The space picker's intent from the details page.
        Intent pick = shadowOf(d).getNextStartedActivity();
        // The details page is paused and stopped as the picker covers it.
        dc.pause().stop();
        com.cyrevik.tapwater.manager.kt.ui.wv.WebViewActivity userPick = (com.cyrevik.tapwater.manager.kt.ui.wv.WebViewActivity) TestServer.follow(pick);
        // The picker is closed without a choice.
        userPick.finish(); // the user goes back without choosing
        until(userPick::isFinishing);
        // The details page comes back to the front.
        dc.start().resume();
        // Lets the details page finish its resume before the next screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        dc.pause().stop(); // the details page's 添加表 opens the meter form over it

        // the details page's 添加表 form for the same household picks a space for the meter
        Intent mi = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MeterAddActivity.class);
        mi.putExtra("enterpriseId", login.enterpriseId);
        mi.putExtra("householdId", id);
        mi.putExtra("meterCategory", 1);
        // The meter form for the same household.
        MeterAddActivity add = open(MeterAddActivity.class, mi);
        // Dialogs shown before the pick are skipped when the check below collects new ones.
        int before = ShadowDialog.getShownDialogs().size();
        add.findViewById(R.id.spaceSelectTextButton4MeterAdd).performClick();
        // The meter form's space picker.
        com.cyrevik.tapwater.manager.kt.ui.wv.WebViewActivity meterPick = (com.cyrevik.tapwater.manager.kt.ui.wv.WebViewActivity) TestServer.follow(TestServer.nextStarted());
        // The picker's message names the meter-select mode and the free space's id.
        bridgeCall(meterPick, "postMessage", "{\"type\":\"SPACE_SELECTED\",\"data\":{\"mode\":\"meter-select\",\"spaceIds\":[" + free + "],\"spaceCount\":1}}");
        // Closes the picker, as the page does after a choice.
        bridgeCall(meterPick, "closeWebView");
        // The meter form shows the picked space.
        until(() -> ((TextView) add.findViewById(R.id.spaceDescEditText4MeterAdd)).getText().toString().contains("C区9号铺"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        String dialogs = "";
        // Collects each dialog shown since the pick, marked showing or gone, with its texts.
        for (int i = before; i < ShadowDialog.getShownDialogs().size(); i++) {
            Dialog dl = ShadowDialog.getShownDialogs().get(i);
            dialogs += (dl.isShowing() ? "[showing]" : "[gone]") + allText(dl.getWindow().getDecorView()) + "\n";
        }
        // No new dialog asks "租赁空间".
        assertTrue("details page asked to lease: " + dialogs, !dialogs.contains("租赁空间"));
    }

    @Test
    public void leaseASpaceByForceThenTerminateIt() {
        JSONObject b = new JSONObject();
        b.put("householdNumber", "71");
        // A space leased to another household (number 71).
        Long spaceId = leasedSpace("A区1号铺", b);
        // The former tenant's id is read back from the filled body.
        Long other = b.getLong("householdId");
        Long id = household("租户乙", "72", "13900000072");

        // the space page (H5) hands back the chosen space; the household takes it over from the other one
        HouseholdDetailsActivity d = detailsLeasingSpace(id, spaceId);
        until(() -> store.first(Store.SPACE_LEASE, l -> id.equals(l.getLong("householdId"))
                && "ACTIVE".equals(l.getString("status"))) != null);
        // The former tenant's lease is TERMINATED.
        assertEquals("TERMINATED", store.first(Store.SPACE_LEASE, l -> other.equals(l.getLong("householdId"))).getString("status"));
        until(() -> "空间租赁成功".equals(toast()));

        // then the household ends its lease from its space card
        RecyclerView spaces = d.findViewById(R.id.householdSpaceListRecyclerView);
        until(() -> spaces.getAdapter() != null && spaces.getAdapter().getItemCount() == 1);
        // The terminate button on the space card.
        item(spaces, 0).findViewById(R.id.household_details_space_terminate).performClick();
        confirmDialog();
        until(() -> store.first(Store.SPACE_LEASE, l -> id.equals(l.getLong("householdId"))
                && "TERMINATED".equals(l.getString("status"))) != null);
        until(() -> "空间租赁已终止".equals(toast()));
    }

    /** A space taken over from its tenant brings its meter's unread reading of the open task to the new household. */
    @Test
    public void aSpaceTakenOverBringsItsMetersUnreadReading() {
        JSONObject b = new JSONObject();
        b.put("householdNumber", "85");
        // The former tenant gets a water meter in the space.
        b.put("meterValue1", 10);
        b.put("cycleMonth1", "2026-11-01 00:00:00");
        Long spaceId = leasedSpace("D区1号铺", b);
        Long id = household("租户庚", "86", "13900000086");
        // The task is made while the meter belongs to the former tenant.
        cycle("2026-12-01");
        // The meter in the space (reservedFieldStr1 holds its space id).
        Long meterId = store.first(Store.METER, m -> String.valueOf(spaceId).equals(m.getString("reservedFieldStr1"))).getLong("meterId");
        // The meter's unread record in the task.
        Long recordId = store.first(Store.METER_CYCLE_READ_RECORD, r -> meterId.equals(r.getLong("meterId"))
                && "2026-12-01".equals(r.getString("cycleMonth"))).getLong("meterCycleRecordId");

        // The space is taken over.
        detailsLeasingSpace(id, spaceId);
        until(() -> "空间租赁成功".equals(toast()));
        // the lease's sync brought the reading (the reading lists name its household, and its bill goes to it)
        assertEquals(id, com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager.getInstance()
                .getCycleReadRecord(recordId).getHouseholdId());
    }

    /** A space taken over with its meter: the 档案 tab no longer lists that meter on the former tenant's row. */
    @Test
    public void aSpaceTakenOverLeavesNoMeterOnTheFormerTenantsRow() throws Exception {
        // The former tenant has a meter in the space.
        JSONObject b = new JSONObject();
        b.put("householdNumber", "87");
        b.put("meterValue1", 10);
        b.put("cycleMonth1", "2026-11-01 00:00:00");
        Long spaceId = leasedSpace("D区2号铺", b);
        Long other = b.getLong("householdId");
        Long id = household("租户辛", "88", "13900000088");
        Activity main = open(NewMainActivity.class, login.mainIntent());
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.bottom_navigation))
                .setSelectedItemId(R.id.nav_household);
        until(() -> main.findViewById(R.id.householdRecyclerView) != null);
        RecyclerView list = main.findViewById(R.id.householdRecyclerView);
        until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        com.cyrevik.tapwater.manager.ui.newmain.adapter.HouseholdFragmentBlockRecyclerAdapter rows =
                (com.cyrevik.tapwater.manager.ui.newmain.adapter.HouseholdFragmentBlockRecyclerAdapter) list.getAdapter();
        // Picks the row that shows the former tenant.
        int row = other.equals(rows.getHousehold(0).getHouseholdId()) ? 0 : 1;
        // Before the takeover the row lists the meter.
        assertEquals(View.GONE, item(list, row).findViewById(R.id.noMeter4HouseholdFragment).getVisibility());
        // the move must fall in a later second than the meter's add: a sync skips a meter whose update time (in seconds) is unchanged
        Thread.sleep(1000);

        detailsLeasingSpace(id, spaceId);
        until(() -> "空间租赁成功".equals(toast()));
        TestServer.awaitQuiet();
        // The former tenant has no local meters after the sync.
        until(() -> MeterDaoManager.getInstance().queryMeterListByHousehold(other).isEmpty());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        // The row then shows its no-meter text.
        assertEquals(View.VISIBLE, item(list, row).findViewById(R.id.noMeter4HouseholdFragment).getVisibility());
    }

    /** The details page's space card names the space's type as the other screens do (商铺, not its code SHOP). */
    @Test
    public void detailsSpaceCardShowsTheSpaceTypeName() {
        JSONObject b = new JSONObject();
        b.put("householdNumber", "78");
        leasedSpace("A区8号铺", b);
        HouseholdDetailsActivity d = details(b.getLong("householdId"));
        RecyclerView spaces = d.findViewById(R.id.householdSpaceListRecyclerView);
        until(() -> spaces.getAdapter() != null && spaces.getAdapter().getItemCount() == 1);
        assertEquals("商铺", ((TextView) item(spaces, 0).findViewById(R.id.household_details_space_type)).getText().toString());
    }

    /** A leased room (a type the space form offers as 房间) is named on the space card, not shown as its code ROOM. */
    @Test
    public void detailsSpaceCardNamesARoom() {
        JSONObject b = new JSONObject();
        b.put("householdNumber", "79");
        leasedSpace("三楼301", "ROOM", b);
        HouseholdDetailsActivity d = details(b.getLong("householdId"));
        RecyclerView spaces = d.findViewById(R.id.householdSpaceListRecyclerView);
        until(() -> spaces.getAdapter() != null && spaces.getAdapter().getItemCount() == 1);
        assertEquals("房间", ((TextView) item(spaces, 0).findViewById(R.id.household_details_space_type)).getText().toString());
    }

    /** The space card shows the leased space's area (the area the per-area fees take), not its layout's placeholder. */
    @Test
    public void detailsSpaceCardShowsTheSpaceArea() {
        JSONObject b = new JSONObject();
        b.put("householdNumber", "86");
        Long spaceId = leasedSpace("A区6号铺", b);
        // Sets the space's area to 25.5 through the space update endpoint.
        TestLogin.call("POST", "/h5/space/update/" + spaceId, new JSONObject().fluentPut("area", 25.5), token());
        // Syncs only space data.
        MyAppData.getInstance().syncSpaceData(login.enterpriseId);
        until(() -> Double.valueOf(25.5).equals(com.cyrevik.tapwater.manager.db.manager.SpaceDaoManager.getInstance().getSpaceById(spaceId).getArea()));
        HouseholdDetailsActivity d = details(b.getLong("householdId"));
        RecyclerView spaces = d.findViewById(R.id.householdSpaceListRecyclerView);
        until(() -> spaces.getAdapter() != null && spaces.getAdapter().getItemCount() == 1);
        // "面积: " + 25.5 + "㎡".
        assertEquals("面积: 25.5㎡", ((TextView) item(spaces, 0).findViewById(R.id.household_details_space_area)).getText().toString());
    }

    /** A turned phone recreates the details page after a space lease: the lease question is not asked again. */
    @Test
    public void detailsRecreatedAfterASpaceLeaseDoNotAskItAgain() {
        JSONObject b = new JSONObject();
        b.put("householdNumber", "73");
        Long spaceId = leasedSpace("A区3号铺", b);
        Long id = household("租户丁", "74", "13900000074");
        ActivityController<HouseholdDetailsActivity> c = Robolectric.buildActivity(HouseholdDetailsActivity.class,
                intent(HouseholdDetailsActivity.class, "householdId", id)).setup();
        until(() -> ((TextView) c.get().findViewById(R.id.householdNameTextView4HouseholdFragment)).getText().length() > 0);
        // Add-space button, then the choice posted on EventBus.
        c.get().findViewById(R.id.household_details_space_add_button).performClick();
        SpaceSelectEventVo chosen = new SpaceSelectEventVo();
        chosen.spaceIds = new Long[]{spaceId};
        EventBus.getDefault().post(chosen);
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        confirmDialog();
        until(() -> "空间租赁成功".equals(toast()));
        TestServer.awaitQuiet();
        // The dialog kept to compare after the recreation.
        Dialog asked = ShadowDialog.getLatestDialog();
        c.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        // The latest dialog is still the one confirmed, so the lease question was not asked again.
        assertTrue(ShadowDialog.getLatestDialog() == asked);
    }

    @Test
    public void addAHouseholdOnALeasedSpaceTakesItWithItsMeters() {
        // the space is leased to 租户甲, whose water meter is in it
        JSONObject b = new JSONObject();
        b.put("householdNumber", "75");
        b.put("meterValue1", 10);
        b.put("cycleMonth1", "2026-11-01 00:00:00");
        Long spaceId = leasedSpace("B区2号铺", b);
        Long other = b.getLong("householdId");
        // Waits for the meter in the space locally.
        until(() -> !MeterDaoManager.getInstance().queryListBySpaceId(spaceId).isEmpty());

        // the add form takes the space (the H5 page hands it back) after its "switch to the new household?" question
        HouseholdAddActivity a = open(HouseholdAddActivity.class, intent(HouseholdAddActivity.class, "enterpriseId", login.enterpriseId));
        EditText number = a.findViewById(R.id.householdNumberEditText);
        // The form proposes 76, after 75.
        until(() -> "76".equals(number.getText().toString()));
        ((EditText) a.findViewById(R.id.householdNameEditText)).setText("租户丙");
        a.findViewById(R.id.spaceSelectTextButton4HouseholdAdd).performClick();
        SpaceSelectEventVo chosen = new SpaceSelectEventVo();
        chosen.spaceIds = new Long[]{spaceId};
        EventBus.getDefault().post(chosen);
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Confirms the switch of the space to the new household.
        confirmDialog();
        until(() -> a.findViewById(R.id.saveNewHouseholdButton).isEnabled());
        // the space card names the space's current tenant
        assertTrue(((TextView) a.findViewById(R.id.spaceDetail4AddHouseholdTextView)).getText().toString().contains("绑定: 租户甲"));
        a.findViewById(R.id.saveNewHouseholdButton).performClick();
        confirmAlert();

        until(() -> "档案创建成功".equals(toast()));
        Long id = store.first(Store.HOUSEHOLD, h -> "租户丙".equals(h.getString("householdName"))).getLong("householdId");
        // The new household's lease is ACTIVE.
        assertEquals("ACTIVE", store.first(Store.SPACE_LEASE, l -> id.equals(l.getLong("householdId"))).getString("status"));
        assertEquals("TERMINATED", store.first(Store.SPACE_LEASE, l -> other.equals(l.getLong("householdId"))).getString("status"));
        // The meter in the space moves to the new household.
        assertEquals(id, store.first(Store.METER, m -> String.valueOf(spaceId).equals(m.getString("reservedFieldStr1"))).getLong("householdId"));
    }

    /** A leased space taken on the add form, then the phone turned: the form does not ask again and saves the space it shows. */
    @Test
    public void leasedSpaceOnATurnedAddFormIsKept() {
        JSONObject b = new JSONObject();
        b.put("householdNumber", "77");
        Long spaceId = leasedSpace("B区5号铺", b);
        ActivityController<HouseholdAddActivity> c = Robolectric.buildActivity(HouseholdAddActivity.class,
                intent(HouseholdAddActivity.class, "enterpriseId", login.enterpriseId)).setup();
        // The form proposes 78, after 77.
        until(() -> "78".equals(((EditText) c.get().findViewById(R.id.householdNumberEditText)).getText().toString()));
        ((EditText) c.get().findViewById(R.id.householdNameEditText)).setText("租户戊");
        c.get().findViewById(R.id.spaceSelectTextButton4HouseholdAdd).performClick();
        SpaceSelectEventVo chosen = new SpaceSelectEventVo();
        chosen.spaceIds = new Long[]{spaceId};
        EventBus.getDefault().post(chosen);
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        confirmDialog();
        Dialog asked = ShadowDialog.getLatestDialog();
        // Recreates the form as a rotation would.
        c.recreate();
        HouseholdAddActivity r = c.get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        // No new dialog after the recreation.
        assertTrue(ShadowDialog.getLatestDialog() == asked);
        ((EditText) r.findViewById(R.id.meterValueText1)).setText("5");
        ((EditText) r.findViewById(R.id.meterValueText2)).setText("5");
        ((EditText) r.findViewById(R.id.meterValueText3)).setText("5");
        until(() -> r.findViewById(R.id.saveNewHouseholdButton).isEnabled());
        r.findViewById(R.id.saveNewHouseholdButton).performClick();
        confirmAlert();
        until(() -> "档案创建成功".equals(toast()));
        Long id = store.first(Store.HOUSEHOLD, h -> "租户戊".equals(h.getString("householdName"))).getLong("householdId");
        // The lease holds the space the form showed.
        assertEquals(spaceId, store.first(Store.SPACE_LEASE, l -> id.equals(l.getLong("householdId"))).getLong("spaceId"));
    }

    // ------------------------------------------------------------------ 15. global search with history

    @Test
    public void globalSearchPicksAHouseholdAndKeepsHistory() {
        household("搜索户", "81", "13900000081");
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SearchActivity.class);
        i.putExtra("enterpriseId", login.enterpriseId);
        // Searching households, so a pick returns the text.
        i.putExtra("searchActivitySearchTarget", "toHousehold");
        SearchActivity a = open(SearchActivity.class, i);
        ((EditText) a.findViewById(R.id.searchEditText)).setText("搜索户");
        RecyclerView results = a.findViewById(R.id.searchResultRecyclerView);
        until(() -> results.getAdapter() != null && results.getAdapter().getItemCount() >= 1);
        // A pick closes the screen with the text as its result.
        item(results, 0).performClick();
        until(a::isFinishing);
        assertEquals("搜索户", shadowOf(a).getResultIntent().getStringExtra("selecttext"));
        // The search is saved in history.
        assertTrue(AppSearchHistoryDaoManager.getInstance().getLastList(login.enterpriseId, false).stream()
                .anyMatch(h -> "搜索户".equals(h.getText())));

        // the next search screen offers the history
        SearchActivity again = open(SearchActivity.class, i);
        RecyclerView history = again.findViewById(R.id.searchHistoryRecyclerView);
        until(() -> history.getAdapter() != null && history.getAdapter().getItemCount() >= 1);
        assertEquals(View.VISIBLE, again.findViewById(R.id.searchHistoryView).getVisibility());
    }

    /** After the history is cleared, emptying the search box with its clear button shows no empty history block. */
    @Test
    public void clearedHistoryStaysHiddenWhenTheSearchIsCleared() {
        household("清空户", "82", "13900000082");
        // An entry saved so the history shows on open.
        AppSearchHistoryDaoManager.getInstance().save(login.enterpriseId, "旧搜索", false);
        SearchActivity a = open(SearchActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("enterpriseId", login.enterpriseId));
        View history = a.findViewById(R.id.searchHistoryView);
        until(() -> history.getVisibility() == View.VISIBLE);
        a.findViewById(R.id.cleanSearchHistoryImageButton).performClick();
        confirmAlert();
        // Clearing hides the history block.
        until(() -> history.getVisibility() == View.GONE);
        ((EditText) a.findViewById(R.id.searchEditText)).setText("清空户");
        RecyclerView results = a.findViewById(R.id.searchResultRecyclerView);
        until(() -> results.getAdapter().getItemCount() == 2);
        // The clear button empties the box.
        a.findViewById(R.id.searchCleanButton).performClick();
        // The history block stays hidden.
        assertEquals(View.GONE, history.getVisibility());
    }

    // ------------------------------------------------------------------ 15. scan mode: the QR bind and its refusal

    private SearchActivity scanToBind(Long meterId, String scanned) {
        // Camera permission granted so the scanner is started.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The bind flow from a bare host.
        ActivityUtils.toBindQrcodeActivity(host, login.enterpriseId, meterId);
        // The search screen the flow starts, shown.
        SearchActivity a = (SearchActivity) TestServer.follow(shadowOf(host).getNextStartedActivity());
        // The scanner it starts at once.
        Intent scan = shadowOf(a).getNextStartedActivity();
        assertEquals(DeviceBarcodeScanActivity.class.getName(), scan.getComponent().getClassName());
        // The scan result for the given code.
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("barcodeScanResult", "[\"" + scanned + "\"]"));
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        confirmDialog();
        return a;
    }

    @Test
    public void scanModeBindsAMeterQrAndRefusesACodeOfAnotherMeter() {
        Long a = household("码一", "91", "13900000091");
        Long b = household("码二", "92", "13900000092");
        Long meterA = MeterDaoManager.getInstance().queryMeterListByHousehold(a).get(0).getMeterId();
        Long meterB = MeterDaoManager.getInstance().queryMeterListByHousehold(b).get(0).getMeterId();
        JSONObject bind = new JSONObject();
        bind.put("meterId", meterA);
        // QR-TAKEN bound to meter A.
        bind.put("bindQrcode", "QR-TAKEN");
        bind.put("isBindQrcode", 0);
        TestLogin.call("POST", "/mobile/enterprise/meter/bindQrcode", bind, token());

        // Scanning the taken code for meter B.
        scanToBind(meterB, "QR-TAKEN");
        until(() -> "该抄表码已绑定仪表,请扫描其他抄表码".equals(toast()));
        // Meter B stays without a code.
        assertEquals(null, row(Store.METER, meterB).getString("bindQrcode"));

        // A free code binds.
        scanToBind(meterB, "QR-FREE");
        until(() -> "QR-FREE".equals(row(Store.METER, meterB).getString("bindQrcode")));
        until(() -> "绑定成功,请重新扫描抄表码".equals(toast()));
    }

    /** Scan mode recreated (the phone turned) while its scanner is open takes the scan's result and opens no second scanner. */
    @Test
    public void scanModeRecreatedWhileScanningOpensTheMeterAndNoSecondScanner() {
        Long h = household("转屏户", "94", "13900000094");
        com.cyrevik.tapwater.manager.db.model.Meter meter = MeterDaoManager.getInstance().queryMeterListByHousehold(h).get(0);
        // The meter holds QR-TURN on the server and locally.
        store.save(Store.METER, row(Store.METER, meter.getMeterId()).fluentPut("bindQrcode", "QR-TURN"));
        meter.setBindQrcode("QR-TURN");
        MeterDaoManager.getInstance().insertMeter(meter);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // Scan mode (searchActivityScanModel 1) searching meters.
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("enterpriseId", login.enterpriseId)
                .putExtra("searchActivitySearchMeter", true).putExtra("searchActivityScanModel", 1).putExtra("searchActivitySearchTarget", "toMeter");
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class, i).setup();
        Intent scan = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(DeviceBarcodeScanActivity.class.getName(), scan.getComponent().getClassName());
        // Recreated while the scanner is open.
        c.recreate();
        // No second scanner is started.
        assertEquals(null, shadowOf(c.get()).getNextStartedActivity());
        shadowOf(c.get()).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("barcodeScanResult", "[\"QR-TURN\"]"));
        // The result opens the meter's page.
        Intent opened = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(MeterDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(meter.getMeterId(), (Long) opened.getLongExtra("meterId", 0L));
    }

    /** A bind that reaches no server gives its dialog back (绑定失败) and binds on the next try. */
    @Test
    public void scanModeBindThatReachesNoServerCanBeTriedAgain() {
        Long h = household("离线码", "95", "13900000095");
        Long meterId = MeterDaoManager.getInstance().queryMeterListByHousehold(h).get(0).getMeterId();
        // The bind is tried with no server.
        TestServer.withoutServer(() -> {
            scanToBind(meterId, "QR-OFF");
            // The confirm button comes back enabled after the failure.
            until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton4ConfirmSelectDialog).isEnabled());
        });
        assertEquals("绑定失败,请重新重试", toast());
        // Confirming again with the server back binds the code.
        confirmDialog();
        until(() -> "QR-OFF".equals(row(Store.METER, meterId).getString("bindQrcode")));
    }

    /** A plain code bound in scan mode (kept as read), then scanned on the add form and replaced there: the old meter lets it go. */
    @Test
    public void plainCodeBoundInScanModeIsReleasedByTheAddForm() {
        Long old = household("扫码户", "93", "13900000093");
        com.cyrevik.tapwater.manager.db.model.Meter local = MeterDaoManager.getInstance().queryMeterListByHousehold(old).get(0);
        Long oldMeter = local.getMeterId();
        // bound as scan mode binds it (api.md 8.4): the code as read, with its digest beside it
        store.save(Store.METER, row(Store.METER, oldMeter).fluentPut("bindQrcode", "QR-PLAIN")
                .fluentPut("bindQrcodeMd5", SecureIdConverter.getBindQrcodeId(login.enterpriseId, "QR-PLAIN").getContentMd5()));
        local.setBindQrcode("QR-PLAIN");
        MeterDaoManager.getInstance().insertMeter(local);

        HouseholdAddActivity a = open(HouseholdAddActivity.class, intent(HouseholdAddActivity.class, "enterpriseId", login.enterpriseId));
        until(() -> ((EditText) a.findViewById(R.id.householdNumberEditText)).getText().length() > 0);
        ((EditText) a.findViewById(R.id.householdNameEditText)).setText("换码户");
        waterOnly(a);
        ((EditText) a.findViewById(R.id.meterValueText1)).setText("5");
        a.findViewById(R.id.meterBindQrcodeScanTextButton1).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("barcodeScanResult", "[\"QR-PLAIN\"]"));
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        confirmDialog(); // "当前抄表码已经绑定仪表，是否确认替换？"
        until(() -> a.findViewById(R.id.saveNewHouseholdButton).isEnabled());
        a.findViewById(R.id.saveNewHouseholdButton).performClick();
        confirmAlert();
        until(() -> store.first(Store.METER, m -> "换码户".equals(m.getString("meterName"))) != null);
        // The old meter's code is cleared.
        assertEquals(null, row(Store.METER, oldMeter).getString("bindQrcode"));
    }

    // ------------------------------------------------------------------ 16. device by SN, 17. barcode scan

    @Test
    public void findDeviceBySnAndOpenTheScanner() {
        // two water-meter devices in the stand-in's IoT stock (no enterprise yet)
        String sn1 = "HH" + System.nanoTime();
        // A second serial that differs from the first only by a trailing B.
        String sn2 = sn1 + "B";
        for (String sn : new String[]{sn1, sn2}) {
            JSONObject dev = new JSONObject();
            dev.put("sn", sn);
            dev.put("deviceType", 1);
            dev.put("deviceModelName", "NB-W15");
            store.save(Store.DEVICE, dev);
        }
        DeviceSearchActivity a = open(DeviceSearchActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                DeviceSearchActivity.class).putExtra("enterpriseId", login.enterpriseId).putExtra("meterType", 1));
        // An empty search shows a toast.
        a.findViewById(R.id.searchDevice4DeviceSearchButton).performClick();
        assertEquals("请输入设备编号", toast());
        ((EditText) a.findViewById(R.id.sn4DeviceSearchEditText)).setText(sn1);
        a.findViewById(R.id.searchDevice4DeviceSearchButton).performClick();
        // A found device closes the screen with it as the result.
        until(a::isFinishing);
        Intent result = shadowOf(a).getResultIntent();
        // DeviceSearchActivity.getDevice reads the device from the result intent.
        assertEquals(sn1, DeviceSearchActivity.getDevice(result).getSn());

        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        DeviceSearchActivity b = open(DeviceSearchActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                DeviceSearchActivity.class).putExtra("enterpriseId", login.enterpriseId).putExtra("meterType", 1));
        // The scan link starts the scanner.
        b.findViewById(R.id.scanDeviceSnLinkText).performClick();
        Intent scan = shadowOf(b).getNextStartedActivity();
        assertEquals(DeviceBarcodeScanActivity.class.getName(), scan.getComponent().getClassName());
        // the camera stand-in: the scanner hands back the decoded SN, the search runs with it
        shadowOf(b).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("barcodeScanResult", "[\"" + sn2 + "\"]"));
        until(b::isFinishing);
        // The scanned serial finds the second device.
        assertEquals(sn2, DeviceSearchActivity.getDevice(shadowOf(b).getResultIntent()).getSn());
    }
}
