/*
 * Robolectric tests that drive the meter-reading features through the app's own activities and
 * dialogs, against a local test server whose Store holds the server-side rows. Each test logs in a
 * new enterprise administrator and seeds data, either by calling the server's mobile endpoints or
 * by saving rows straight into the Store. MyAppData then syncs that data into the local database.
 * The test opens activities through Robolectric controllers, clicks views, idles the main looper
 * and asserts on both the screen and the Store. Sync and commit work runs in the background, so
 * waits go through TestServer.await and awaitQuiet. CONFIGS and readScreen are static state shared
 * across tests: login() clears CONFIGS, and the @After hook ends readScreen.
 */
package com.cyrevik.tapwater.manager.ui.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.AppTest;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.TestLogin;
import com.cyrevik.tapwater.manager.TestServer;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.meter.MeterTestData;
import com.cyrevik.tapwater.manager.ui.read.helper.PhotoArchiveDialogUtil;
import com.cyrevik.tapwater.manager.ui.newmain.MeterReadingFragment;
import com.cyrevik.tapwater.manager.ui.newmain.NewMainActivity;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The jobs of the reading area, each from a logged-in administrator through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class ReadingJobsTest extends AppTest {

    /**
     * Returns the Store of the server that TestServer.start gives. The Store holds the server-side
     * tables, which tests read directly and seed with save(). Helpers call this each time they
     * need a table instead of keeping a reference.
     */
    static Store store() {
        return TestServer.start().store;
    }

    static TestLogin login() {
        // Clearing CONFIGS first stops a config set by an earlier test from making startedTask
        // wait, in this test's new enterprise, for a value that would never appear there.
        CONFIGS.clear();
        // Robolectric inflates AlertDialog.setView(layout) with the application context: give it the manifest's app theme
        MyApplication.getInstance().setTheme(R.style.Theme_MyApp);
        // Returns a new enterprise user with roles. The application theme is set before it, so any
        // dialog built later in the test inflates with that theme.
        return TestLogin.newEnterpriseUserWithRoles();
    }

    static long household(TestLogin login) {
        // Creates a household for this login through MeterTestData and returns its id; meter()
        // takes that id as householdId.
        return MeterTestData.household(login, "王五");
    }

    /** A meter (initial reading 100) added through the stand-in's meter/add, optionally with a bound reading code. */
    static long meter(long householdId, int meterType, String bindQrcode) {
        // Builds the body meter/add expects: the owning household, the meter type, a code, a name,
        // the starting value 100 and the month the meter starts in. bindQrcode may be null, which
        // is what loginWithMeter passes.
        JSONObject form = new JSONObject();
        form.put("householdId", householdId);
        form.put("meterType", meterType);
        // The code is G followed by the last six decimal digits of System.nanoTime, e.g.
        // 123456789012 gives G789012. Meters added one after another get differing codes in
        // practice, though two calls are not guaranteed distinct.
        form.put("meterCode", "G" + System.nanoTime() % 1000000);
        form.put("meterName", "王五表" + meterType);
        form.put("meterValue", 100);
        form.put("bindQrcode", bindQrcode);
        form.put("cycleMonth", "2026-01-01 00:00:00");
        form.put("cycleDisplayMonth", "2026年1月");
        // Posts the form with the session token and returns the meterId field of the response. The
        // return type is a primitive long, so a response without meterId fails here on unboxing a
        // null.
        return TestLogin.call("POST", "/mobile/enterprise/meter/add", form, token()).getLong("meterId");
    }

    /** An administrator of a new enterprise with one household and one water meter (initial reading 100). */
    private static TestLogin loginWithMeter(long[] meterId) {
        TestLogin login = login();
        // The one-element array carries the new meter id back to the caller next to the returned
        // login. The meter is type 1, water, with no bound code.
        meterId[0] = meter(household(login), 1, null);
        return login;
    }

    /** Sets an enterprise config on the stand-in (the settings area's screens are tested there). */
    static void config(TestLogin login, String name, String value) {
        // Writes the value on the server through MeterTestData, then records it in CONFIGS.
        // startedTask then keeps waiting until the app's local config table holds the same value.
        MeterTestData.config(login, name, value);
        CONFIGS.put(name, value);
    }

    /** Configs set by the test; startedTask waits until the app's sync has stored them. */
    static final java.util.Map<String, String> CONFIGS = new java.util.HashMap<>();

    /** A started task whose meters are read one at a time in the reading dialog ("meterReadType" 1). */
    static JSONObject dialogTask(TestLogin login) {
        // meterReadType is set before the task starts so that startedTask also waits for this
        // config to sync. openReadList can then rely on it to start MeterCycleReadMainActivity.
        config(login, "meterReadType", "1");
        return startedTask(login);
    }

    /** Starts a read task on the stand-in as the new-task dialog does, then lets the app sync it. */
    static JSONObject startedTask(TestLogin login) {
        // No per-type reading rules: meterReadParams goes into the request body as null.
        return startedTask(login, null);
    }

    /** As above, with the new-task dialog's per-meter-type reading rules (meterReadParams). */
    static JSONObject startedTask(TestLogin login, JSONObject meterReadParams) {
        // The body mirrors what the new-task dialog submits: the enterprise id as a string, the
        // cycle date with its display text and name, and a duration of one month.
        JSONObject body = new JSONObject();
        body.put("meterReadParams", meterReadParams);
        body.put("enterpriseId", String.valueOf(login.enterpriseId));
        body.put("cycleDate", "2026-02-01");
        body.put("cycleDisplayDate", "2026年2月");
        body.put("cycleDisplayName", "2026年2月抄表");
        body.put("durationMonths", 1);
        // init is posted twice with the same body. The first answer carries a processId; the
        // second call, now holding that processId, must answer status 9, and the test stops here
        // if it does not.
        String pid = TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/init", body, token())
                .getJSONObject("data").getString("processId");
        body.put("processId", pid);
        assertEquals(9, TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/init", body, token())
                .getJSONObject("data").getIntValue("status"));
        // The full sync and the household sync pull the new task, its read records and the meters
        // into the local database. Both run in the background, which is why the wait below
        // follows.
        MyAppData.getInstance().syncEnterpriseAllData(login.enterpriseId, null);
        MyAppData.getInstance().syncEnterpriseHouseholdData(login.enterpriseId);
        // first() takes the first cycle bill of this enterprise. That is the task just started as
        // long as no other task of this enterprise was started before it.
        JSONObject task = store().first(Store.ENTERPRISE_CYCLE_BILL, b -> b.getLongValue("enterpriseId") == login.enterpriseId);
        // Waits for three conditions together. The bill must be in the local table. Every
        // non-initial server record must have both its local record and its local meter. Every
        // CONFIGS entry must equal the local config value. An empty records list or an empty
        // CONFIGS map makes that part true at once.
        TestServer.await(() -> EnterpriseCycleBillDaoManager.getInstance().getById(task.getLong("enterpriseCycleBillId")) != null
                && records(login).stream().allMatch(r -> MeterCycleReadRecordDaoManager.getInstance()
                .queryCycleReadRecord(r.getLong("meterCycleRecordId")) != null
                && com.cyrevik.tapwater.manager.db.manager.MeterDaoManager.getInstance().queryMeterById(r.getLong("meterId")) != null)
                && CONFIGS.entrySet().stream().allMatch(e -> e.getValue().equals(com.cyrevik.tapwater.manager.db.manager
                .EnterpriseConfigDaoManager.getInstance().getEnterpriseConfigValue(login.enterpriseId, e.getKey()))));
        // the rest of the sync (later pages and tables) ends before the test acts on the local records
        TestServer.awaitQuiet();
        return task;
    }

    private static void syncAll(TestLogin login) {
        // Only triggers the full enterprise sync and returns. Unlike startedTask it does not wait,
        // so every caller follows it with an await of its own.
        MyAppData.getInstance().syncEnterpriseAllData(login.enterpriseId, null);
    }

    /** Waits until the app holds a household and the water meter type's rule as the stand-in has it: the new-task dialog reads the rule as it opens, and the sync stores the meter types in a runner of its own. */
    private static void householdAndWaterRuleSynced(TestLogin login, JSONObject type) {
        // Polls until ActivityUtils.isAddHousehold is true and the local water type (meterType 1)
        // carries exactly the extraConfig string the test saved in the Store. A local type that is
        // still null keeps the poll going instead of failing.
        TestServer.await(() -> {
            com.cyrevik.tapwater.manager.db.model.EnterpriseMeterType local =
                    com.cyrevik.tapwater.manager.db.manager.EnterpriseMeterTypeDaoManager.getInstance().getMeterType(login.enterpriseId, 1);
            return ActivityUtils.isAddHousehold(login.enterpriseId) && local != null && type.getString("extraConfig").equals(local.getExtraConfig());
        });
    }

    static List<JSONObject> records(TestLogin login) {
        // Server records of this enterprise with isInitRecord 0, so a meter's starting record is
        // left out; a task over one meter therefore gives a list of one.
        return store().find(Store.METER_CYCLE_READ_RECORD, r -> r.getLongValue("enterpriseId") == login.enterpriseId
                && r.getIntValue("isInitRecord") == 0);
    }

    /** The view of the reading tab of a new main screen. */
    static View readingTab(TestLogin login) {
        // setup() takes the activity through create, start, resume and visible. Idling the main
        // looper afterwards runs the work posted during start-up, so the fragments are attached
        // before they are searched.
        Activity main = Robolectric.buildActivity(NewMainActivity.class, login.mainIntent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : ((NewMainActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MeterReadingFragment) {
                return f.getView();
            }
        }
        // Reached when no attached fragment is a MeterReadingFragment. The test fails here at once
        // instead of later on a null view.
        throw new AssertionError("no reading tab");
    }

    /** The save button ignores taps within 600 ms (wall clock) of the previous one. */
    private static void pauseForSaveCooldown() {
        // 700 ms clears the 600 ms guard with 100 ms to spare. An interrupt ends the pause early
        // and re-sets the thread's interrupt flag, so callers can still see it.
        try {
            Thread.sleep(700);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static void pressPositive() {
        // Always the newest AlertDialog. A flow with a second confirmation calls this again,
        // because the follow-up prompt is then the newest dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the button's listener posted to the main looper before the caller
        // checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Saves the record's reading with a photo as the photo dialog's offline branch does, on a network the system
     * reports validated: the photo is cached and the reading committed with the placeholder id "-1".
     */
    static android.net.NetworkCapabilities offlinePhotoReading(TestLogin login, long recordId, byte[] jpeg, String value)
            throws java.io.IOException {
        // The record must already be local, since it is loaded and changed below.
        TestServer.await(() -> MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(recordId) != null);
        android.net.ConnectivityManager cm = MyApplication.getInstance().getSystemService(android.net.ConnectivityManager.class);
        // A network with internet and validated capabilities is set on the active network.
        // Connectivity checks therefore see the phone online, while this method still takes the
        // offline photo path itself.
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // The given bytes are written unchanged to offline.jpg in the cache directory. Nothing
        // here checks that they form an image.
        java.io.File jpg = new java.io.File(MyApplication.getInstance().getCacheDir(), "offline.jpg");
        java.nio.file.Files.write(jpg.toPath(), jpeg);
        com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord local =
                MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(recordId);
        String now = com.cyrevik.tapwater.manager.util.DateUtils.getNowUtcTimeStr();
        // MeterReadPhotoOfflineHelper.save must report success for the record's photo. The same
        // UTC timestamp is used here and in the commit info below, so both carry one time.
        assertTrue(com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoOfflineHelper.save(login.enterpriseId, recordId,
                jpg.getPath(), now, value, login.user.getNickName(), "robolectric"));
        // The commit info names file id "-1" together with the value, the operator's nickname, the
        // device label and the time. photoSavedOfflineWaitsInThePendingListAndIsUploadedOnRetry
        // later waits for that id to leave the server record.
        com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoHelper.writeCommitInfo(local, "-1", value,
                login.user.getNickName(), "robolectric", now);
        // Double.valueOf parses the text, so a non-numeric value throws here, before the local
        // record is updated or committed.
        local.setMeterValue(Double.valueOf(value));
        MeterCycleReadRecordDaoManager.getInstance().updateCycleReadRecordByUserSave(local);
        // The reading is stored as a user save and then committed to the server through MyAppData.
        MyAppData.getInstance().commitMeterCycleData(local);
        // Waits until the server record's extraConfig contains the quoted id. String.valueOf turns
        // a missing extraConfig into the text "null", so the check keeps polling instead of
        // throwing.
        TestServer.await(() -> String.valueOf(store().get(Store.METER_CYCLE_READ_RECORD, recordId).getString("extraConfig"))
                .contains("\"-1\""));
        // The capabilities are handed back to the caller; the caller in this class does not use
        // them.
        return caps;
    }

    /** Takes the meter photo from the reading dialog of a new dialogTask and types the value into the photo dialog. */
    private static Dialog photoTaken(TestLogin login, Activity[] screen, String value) throws java.io.IOException {
        // dialogTask starts the task, and the photo button of the one record's reading dialog
        // starts the camera activity for a result.
        openReadingDialog(dialogTask(login), screen).findViewById(R.id.photoCaptureButton).performClick();
        // Robolectric records the started-for-result intent instead of launching it. The test
        // checks the target class and the operator nickname passed as the watermarkOperator extra.
        android.content.Intent camera = shadowOf(screen[0]).getNextStartedActivityForResult().intent;
        assertEquals(MeterReadCameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(login.user.getNickName(), camera.getStringExtra("watermarkOperator"));
        // CameraX does not run here: the camera screen's result (a saved JPEG) is handed back as it would be
        java.io.File jpg = new java.io.File(screen[0].getCacheDir(), "meter.jpg");
        // A 40 by 30 bitmap compressed to JPEG at quality 90 is written to meter.jpg in the cache
        // directory, as the file the camera screen would return.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(jpg)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivers RESULT_OK with the file path under photoPath, matched to the camera intent.
        // Idling lets the read screen open its photo dialog, which is then the newest dialog.
        shadowOf(screen[0]).receiveResult(camera, Activity.RESULT_OK, new android.content.Intent().putExtra("photoPath", jpg.getPath()));
        shadowOf(Looper.getMainLooper()).idle();
        // The value is only typed, not saved; each caller presses saveBtn or another button
        // itself.
        Dialog photo = ShadowDialog.getLatestDialog();
        ((EditText) photo.findViewById(R.id.meterValueInput)).setText(value);
        return photo;
    }

    /**
     * The water type's rule is set to minAmountModel 2 with minAmount 3. The new-task dialog must
     * show 3 and refuse an empty name. A task named and given 2 months with minimum 5 must then
     * produce a record with monthMinAmount 5 and minAmount 10, that is 2 months × 5, with model 2
     * kept in its extraConfig.
     */
    @Test
    public void newTaskWithDurationAndMinimumUsageIsStartedAndSubmitted() {
        long[] meterId = new long[1];
        TestLogin login = loginWithMeter(meterId);
        // the water meter type asks for a monthly minimum usage (model 2)
        JSONObject type = store().first(Store.ENTERPRISE_METER_TYPE, t -> t.getLongValue("enterpriseId") == login.enterpriseId
                && t.getIntValue("meterType") == 1);
        // status 1 and the rule JSON are saved on the server's type row. syncAll and
        // householdAndWaterRuleSynced bring them to the phone before the dialog reads the rule.
        type.put("status", 1);
        type.put("extraConfig", "{\"readConfig\":{\"minAmountModel\":2,\"minAmount\":3,\"minCost\":0}}");
        store().save(Store.ENTERPRISE_METER_TYPE, type);
        syncAll(login);
        householdAndWaterRuleSynced(login, type);

        View tab = readingTab(login);
        tab.findViewById(R.id.newMeterCycleDateButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // the water meter type's minimum-usage rule is offered with its configured value
        TestServer.await(() -> dialog.findViewById(R.id.meterWaterMonthMinRow2).getVisibility() == View.VISIBLE);
        assertEquals("3", ((EditText) dialog.findViewById(R.id.meterWaterMonthMinEditText)).getText().toString());
        EditText name = dialog.findViewById(R.id.newCycleDisplayNameEditText);
        name.setText("");
        // Confirming with an empty name sets an error on the field and goes no further.
        // String.valueOf lets the assertion run even when getError is null.
        dialog.findViewById(R.id.confirm4NewCycleDialog).performClick();
        assertEquals("任务名称不能为空", String.valueOf(name.getError()));

        name.setText("二月抄表");
        ((EditText) dialog.findViewById(R.id.durationMonthsEdit4AddMeterReading)).setText("2");
        ((EditText) dialog.findViewById(R.id.meterWaterMonthMinEditText)).setText("5");
        // Confirm opens the confirmation dialog, and its submit button starts a countdown. Idling
        // the looper for 6 seconds lets the countdown end and the task be sent.
        dialog.findViewById(R.id.confirm4NewCycleDialog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmSubmitButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        // The server creates the bill and the records in the background, so the test waits for
        // both before reading them.
        TestServer.await(() -> store().first(Store.ENTERPRISE_CYCLE_BILL,
                b -> b.getLongValue("enterpriseId") == login.enterpriseId) != null && !records(login).isEmpty());
        JSONObject task = store().first(Store.ENTERPRISE_CYCLE_BILL, b -> b.getLongValue("enterpriseId") == login.enterpriseId);
        assertEquals("二月抄表", task.getString("cycleDisplayName"));
        JSONObject record = records(login).get(0);
        assertEquals(meterId[0], record.getLongValue("meterId"));
        assertEquals(2, record.getIntValue("durationMonths"));
        assertEquals(5D, record.getDoubleValue("monthMinAmount"), 0.001);
        // minAmount is the monthly minimum times the duration: 5 × 2 = 10.
        assertEquals(10D, record.getDoubleValue("minAmount"), 0.001);
        assertEquals(2, JSONObject.parseObject(record.getString("extraConfig")).getIntValue("minAmountModel"));
    }

    /** A three-decimal average price (model 6) reaches the new task unrounded (the dialog prefilled it rounded to two). */
    @Test
    public void newTaskKeepsAThreeDecimalAveragePrice() {
        // The rule is model 6 with averagePrice 3.125, which has exactly three decimals. A
        // two-decimal field text could only read 3.12 or 3.13, so the assertion to 1e-9 fails if
        // the submitted rule was taken from the rounded text.
        TestLogin login = loginWithMeter(new long[1]);
        JSONObject type = store().first(Store.ENTERPRISE_METER_TYPE, t -> t.getLongValue("enterpriseId") == login.enterpriseId
                && t.getIntValue("meterType") == 1);
        type.put("status", 1);
        type.put("extraConfig", "{\"readConfig\":{\"minAmountModel\":6,\"minAmount\":0,\"minCost\":0,\"averagePrice\":3.125}}");
        store().save(Store.ENTERPRISE_METER_TYPE, type);
        syncAll(login);
        householdAndWaterRuleSynced(login, type);

        View tab = readingTab(login);
        tab.findViewById(R.id.newMeterCycleDateButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // For model 6 the cost row is the one that must appear before the task is named and
        // submitted.
        TestServer.await(() -> dialog.findViewById(R.id.meterWaterMonthMinCostRow2).getVisibility() == View.VISIBLE);
        ((EditText) dialog.findViewById(R.id.newCycleDisplayNameEditText)).setText("二月抄表");
        dialog.findViewById(R.id.confirm4NewCycleDialog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmSubmitButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        // Only the record is awaited; its extraConfig carries the rule given at the task's start.
        TestServer.await(() -> !records(login).isEmpty());
        JSONObject rule = JSONObject.parseObject(records(login).get(0).getString("extraConfig"));
        assertEquals(6, rule.getIntValue("minAmountModel"));
        assertEquals(3.125, rule.getDoubleValue("averagePrice"), 1e-9);
    }

    /** The main screen recreated (turned) while the new task's confirmation counts down: the countdown goes with it and starts no task. */
    @Test
    public void newTaskIsNotStartedWhenTheScreenIsRecreatedDuringTheCountdown() {
        // The countdown is cut off: 2 of its seconds pass, the activity is recreated, and after 6
        // more seconds and a quiet wait the server must hold no read record.
        TestLogin login = loginWithMeter(new long[1]);
        syncAll(login);
        TestServer.await(() -> ActivityUtils.isAddHousehold(login.enterpriseId));
        // The controller is kept, not only the activity, so that recreate() can be called on this
        // same screen.
        org.robolectric.android.controller.ActivityController<NewMainActivity> main =
                Robolectric.buildActivity(NewMainActivity.class, login.mainIntent()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The button is found on the activity itself, not through readingTab, because the test
        // needs this controller's screen.
        main.get().findViewById(R.id.newMeterCycleDateButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.newCycleDisplayNameEditText)).setText("二月抄表");
        dialog.findViewById(R.id.confirm4NewCycleDialog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmSubmitButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        main.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The quiet wait lets any request a surviving countdown had sent reach the server before
        // the record list is checked.
        TestServer.awaitQuiet();
        assertTrue(records(login).isEmpty());
    }

    /** A task start refused for want of prices, and the main screen recreated (turned) before the prompt comes: the prompt comes on the new screen. */
    @Test
    public void priceMissingPromptComesOnTheScreenRecreatedBeforeIt() {
        // No meter or task is needed. The test posts the event that the task start callback would
        // post, with status 500 and the server's error key, and no request is made.
        TestLogin login = login();
        org.robolectric.android.controller.ActivityController<NewMainActivity> main =
                Robolectric.buildActivity(NewMainActivity.class, login.mainIntent()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // what the task start's callback passes on for a start the server refused for want of prices
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.cyrevik.tapwater.manager.service.event.EnterpriseCycleDateStartEvent(
                new com.cyrevik.tapwater.manager.service.vo.ResponseStatus(500, "enterprise_pricenotconfig_configError", null), login.enterpriseId));
        // One second after the event the activity is recreated. The assertion, four seconds later,
        // reads the newest AlertDialog's message, so the prompt must come up after the recreation
        // rather than only on the old screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        main.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("请先配置价格信息", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** The gas rule changed from model 5 to model 4 between two openings of the new-task dialog: model 4 is submitted. */
    @Test
    public void newTaskTakesTheGasRuleChangedSinceTheLastOpening() throws Exception {
        // A gas type (meterType 3) is built from a copy of this enterprise's water type row, with
        // the id removed and model 5 with minCost 8. clone leaves the original row object
        // untouched.
        TestLogin login = loginWithMeter(new long[1]);
        JSONObject gas = store().first(Store.ENTERPRISE_METER_TYPE, t -> t.getLongValue("enterpriseId") == login.enterpriseId
                && t.getIntValue("meterType") == 1).clone();
        gas.remove("id");
        gas.put("meterType", 3);
        gas.put("status", 1);
        gas.put("extraConfig", "{\"readConfig\":{\"minAmountModel\":5,\"minAmount\":0,\"minCost\":8}}");
        store().save(Store.ENTERPRISE_METER_TYPE, gas);
        syncAll(login);
        // The wait needs both the household flag and the local gas type, because the dialog reads
        // the type's rule as it opens.
        TestServer.await(() -> ActivityUtils.isAddHousehold(login.enterpriseId)
                && com.cyrevik.tapwater.manager.db.manager.EnterpriseMeterTypeDaoManager.getInstance().getMeterType(login.enterpriseId, 3) != null);

        View tab = readingTab(login);
        tab.findViewById(R.id.newMeterCycleDateButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first opening shows the model 5 cost row and is then closed, so the dialog has
        // already shown the old rule once.
        Dialog first = ShadowDialog.getLatestDialog();
        TestServer.await(() -> first.findViewById(R.id.meterGasMonthMinCostRow2).getVisibility() == View.VISIBLE);
        first.findViewById(R.id.close4NewCycleDialog).performClick();

        // the gas rule becomes a monthly minimum cost (model 4) on the stand-in and reaches the phone
        Thread.sleep(1100);
        gas.put("extraConfig", "{\"readConfig\":{\"minAmountModel\":4,\"minAmount\":2,\"minCost\":8}}");
        store().save(Store.ENTERPRISE_METER_TYPE, gas);
        syncAll(login);
        // Waits until the local gas type's extraConfig names model 4 before the dialog is opened
        // again.
        TestServer.await(() -> com.cyrevik.tapwater.manager.db.manager.EnterpriseMeterTypeDaoManager.getInstance()
                .getMeterType(login.enterpriseId, 3).getExtraConfig().contains("\"minAmountModel\":4"));

        // The second opening on the same tab view must show the model 4 row
        // (meterGasMonthMinRow2). The confirmation's gas title must end with the model 4 label, so
        // the earlier model 5 rule is not carried over.
        tab.findViewById(R.id.newMeterCycleDateButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TestServer.await(() -> dialog.findViewById(R.id.meterGasMonthMinRow2).getVisibility() == View.VISIBLE);
        ((EditText) dialog.findViewById(R.id.newCycleDisplayNameEditText)).setText("二月抄表");
        dialog.findViewById(R.id.confirm4NewCycleDialog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String title = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirmGasTitleText)).getText().toString();
        // The title is passed as the assertion message, so a failure prints the text actually
        // shown.
        assertTrue(title, title.endsWith("每月最低费用模式"));
    }

    /** A monthly minimum usage of 2.675 (model 2) is offered in the new task as 2.68, as the settings show it (it read 2.67). */
    @Test
    public void newTaskOffersAMinimumUsageRoundedHalfUp() {
        // 2.675 cannot be held exactly as a double; the nearest double lies slightly below it.
        // Rounding that double half-up to two places therefore gives 2.67. The expected 2.68 is
        // the half-up rounding of the decimal 2.675.
        TestLogin login = loginWithMeter(new long[1]);
        JSONObject type = store().first(Store.ENTERPRISE_METER_TYPE, t -> t.getLongValue("enterpriseId") == login.enterpriseId
                && t.getIntValue("meterType") == 1);
        type.put("status", 1);
        type.put("extraConfig", "{\"readConfig\":{\"minAmountModel\":2,\"minAmount\":2.675,\"minCost\":0}}");
        store().save(Store.ENTERPRISE_METER_TYPE, type);
        syncAll(login);
        householdAndWaterRuleSynced(login, type);

        View tab = readingTab(login);
        tab.findViewById(R.id.newMeterCycleDateButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TestServer.await(() -> dialog.findViewById(R.id.meterWaterMonthMinRow2).getVisibility() == View.VISIBLE);
        assertEquals("2.68", ((EditText) dialog.findViewById(R.id.meterWaterMonthMinEditText)).getText().toString());
    }

    @Test
    public void taskIsDeletedOnlyAfterTwoConfirmations() {
        // A reading of 120 is stored locally with syncStatus 1, and the diff sync commits it. The
        // server then holds two to-dos and one message for the enterprise, and deleting the task
        // must clear them together with the bill and the records.
        TestLogin login = loginWithMeter(new long[1]);
        JSONObject task = startedTask(login);
        // the committed reading leaves two to-dos (the reading and its bill) and the task's progress message
        com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord local = MeterCycleReadRecordDaoManager.getInstance()
                .queryCycleReadRecord(records(login).get(0).getLong("meterCycleRecordId"));
        local.setMeterValue(120D);
        local.setSyncStatus(1);
        MeterCycleReadRecordDaoManager.getInstance().updateCycleReadRecordByUserSave(local);
        MyAppData.getInstance().syncEnterpriseDiffData(login.enterpriseId);
        TestServer.await(() -> store().ofEnterprise(Store.MSG_TODO, login.enterpriseId).size() == 2
                && store().ofEnterprise(Store.MSG_MESSAGE, login.enterpriseId).size() == 1);
        // The quiet wait keeps the commit's background work from landing after the delete has
        // started.
        TestServer.awaitQuiet();
        View tab = readingTab(login);
        // The delete button shows only once the tab has bound the task, hence the wait.
        TestServer.await(() -> tab.findViewById(R.id.delCurrentMeterCycleReadingButton).getVisibility() == View.VISIBLE);

        tab.findViewById(R.id.delCurrentMeterCycleReadingButton).performClick();
        pressPositive();
        // After the first positive press the bill must still exist; only the second confirmation,
        // on the next AlertDialog, deletes it.
        assertNotNull("one confirmation deletes nothing", store().get(Store.ENTERPRISE_CYCLE_BILL, task.get("enterpriseCycleBillId")));
        pressPositive();
        TestServer.await(() -> store().get(Store.ENTERPRISE_CYCLE_BILL, task.get("enterpriseCycleBillId")) == null);
        assertTrue(records(login).isEmpty());
        // An empty ofEnterprise list prints as [], so the string form checks that nothing of the
        // enterprise remains.
        assertEquals("[]", store().ofEnterprise(Store.MSG_TODO, login.enterpriseId).toString());
        assertEquals("[]", store().ofEnterprise(Store.MSG_MESSAGE, login.enterpriseId).toString());
    }

    /** In demo mode the newer (March) task is deleted on another phone: this phone's next sync shows the February one. */
    @Test
    public void taskDeletedOnAnotherPhoneLeavesTheEarlierTaskShown() throws Exception {
        TestLogin login = loginWithMeter(new long[1]);
        JSONObject february = startedTask(login);
        // the tab shows the task created last: March's creation time (whole seconds) must come after February's
        Thread.sleep(1100);
        // The second task is started with init posted twice, as startedTask does, but its status
        // is not asserted and no config wait follows.
        JSONObject body = new JSONObject();
        body.put("enterpriseId", String.valueOf(login.enterpriseId));
        body.put("cycleDate", "2026-03-01");
        body.put("cycleDisplayDate", "2026年3月");
        body.put("cycleDisplayName", "2026年3月抄表");
        body.put("durationMonths", 1);
        body.put("processId", TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/init", body, token())
                .getJSONObject("data").getString("processId"));
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/init", body, token());
        // The second task is the bill of this enterprise whose id differs from the first one's.
        JSONObject march = store().first(Store.ENTERPRISE_CYCLE_BILL, b -> b.getLongValue("enterpriseId") == login.enterpriseId
                && !b.getLong("enterpriseCycleBillId").equals(february.getLong("enterpriseCycleBillId")));
        syncAll(login);
        TestServer.await(() -> EnterpriseCycleBillDaoManager.getInstance().getById(march.getLong("enterpriseCycleBillId")) != null);
        TestServer.awaitQuiet();
        View tab = readingTab(login);
        TextView name = tab.findViewById(R.id.meterCycleReadingStatusTextView);
        View current = tab.findViewById(R.id.meterCycleReadingLayout);
        // The tab must first show the task created last, with its current-task layout visible.
        TestServer.await(() -> "2026年3月抄表".contentEquals(name.getText()) && current.getVisibility() == View.VISIBLE);
        // the screen's own start-up work (its sync, the foreground photo recovery 2 s later) ends first
        TestServer.awaitQuiet();
        // Three seconds of looper time cover the 2 s delay of that recovery; the next quiet wait
        // lets whatever it started finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TestServer.awaitQuiet();

        // cldata with the enterprise and the second task's cycle date removes that task on the
        // server, as a delete on another phone would. The next sync must bring the first task back
        // on the tab and keep its local bill.
        JSONObject del = new JSONObject();
        del.put("enterpriseId", login.enterpriseId);
        del.put("cycleDate", "2026-03-01");
        TestLogin.call("POST", "/mobile/enterprise/cldata", del, token());
        syncAll(login);
        TestServer.awaitQuiet();
        TestServer.await(() -> "2026年2月抄表".contentEquals(name.getText()) && current.getVisibility() == View.VISIBLE);
        assertNotNull(EnterpriseCycleBillDaoManager.getInstance().getById(february.getLong("enterpriseCycleBillId")));
    }

    /** A meter's history of 31 cycles (usage 1 more each cycle): once the oldest loads, the card above it compares with it. */
    @Test
    public void historyCardComparesWithTheCycleTheNextPageBrings() {
        TestLogin login = login();
        // A meter id made of a base plus nanoTime mod 1000. It exists only in the local records
        // inserted below; no server rows are made for it.
        long meterId = 990_000_000L + System.nanoTime() % 1000;
        for (int i = 0; i < 31; i++) {
            // Month i counts from January 2020: i = 13 gives year 2020 + 13 / 12 = 2021 and month
            // 13 % 12 + 1 = 2.
            String month = String.format("%04d-%02d-01", 2020 + i / 12, i % 12 + 1);
            MeterCycleReadRecord r = new MeterCycleReadRecord();
            // Record ids meterId × 100 + i stay distinct for all 31 records.
            r.setMeterRecordId(meterId * 100 + i);
            r.setEnterpriseId(login.enterpriseId);
            r.setHouseholdId(meterId);
            r.setMeterId(meterId);
            r.setMeterType(1);
            r.setCycleMonth(month);
            r.setCycleDisplayMonth(month.substring(0, 7));
            r.setCreateTime(month + " 08:00:00");
            // Reading 100 + i and usage i, so each cycle uses exactly 1 more than the cycle
            // before.
            r.setMeterValue(100D + i);
            r.setAmount((double) i);
            r.setCommitTime(new java.util.Date());
            r.setDelStatus(0);
            MeterCycleReadRecordDaoManager.getInstance().insertCycleReadRecord(r);
        }
        // Only the first page of 30 rows is loaded; the count is checked inside readHistoryOf.
        RecyclerView rows = readHistoryOf(meterId, 30);
        // Row 29 is scrolled into view and laid out, then the list is scrolled far past its end.
        // Idling lets the next page load, and the second layout binds the row it brings.
        rows.scrollToPosition(29);
        layout(rows);
        rows.scrollBy(0, 100_000);
        shadowOf(Looper.getMainLooper()).idle();
        layout(rows);
        assertEquals(31, rows.getAdapter().getItemCount());
        // Row 29 is compared with the row the second page added. Consecutive usages differ by 1,
        // so the card must read +1.
        assertEquals("+1", ((TextView) rows.findViewHolderForAdapterPosition(29).itemView.findViewById(R.id.mcri_compareValue))
                .getText().toString());
    }

    /** A meter's history tags a read cycle 已抄 and an unread one 未抄, as the reading list counts them, not with the layout's words. */
    @Test
    public void historyTagsReadAndUnreadCycles() {
        TestLogin login = login();
        long meterId = 991_000_000L + System.nanoTime() % 1000;
        // Record 0 has a value and a commit time; record 1 has neither. Together the two rows must
        // show the read tag and the unread tag, in either order.
        for (int i = 0; i < 2; i++) {
            MeterCycleReadRecord r = new MeterCycleReadRecord();
            r.setMeterRecordId(meterId * 100 + i);
            r.setEnterpriseId(login.enterpriseId);
            r.setHouseholdId(meterId);
            r.setMeterId(meterId);
            r.setMeterType(1);
            r.setCycleMonth("2020-0" + (i + 1) + "-01");
            r.setCycleDisplayMonth("2020-0" + (i + 1));
            r.setCreateTime("2020-0" + (i + 1) + "-01 08:00:00");
            r.setMeterValue(i == 0 ? 100D : null);
            r.setCommitTime(i == 0 ? new java.util.Date() : null);
            r.setDelStatus(0);
            MeterCycleReadRecordDaoManager.getInstance().insertCycleReadRecord(r);
        }
        RecyclerView rows = readHistoryOf(meterId, 2);
        java.util.Set<String> shown = new java.util.HashSet<>();
        for (int p = 0; p < 2; p++) {
            View row = rows.findViewHolderForAdapterPosition(p).itemView;
            // Each row is searched for both tag views, and only the visible ones add their text to
            // the set.
            for (int id : new int[]{R.id.mcri_statusRead, R.id.mcri_statusUnread}) {
                if (row.findViewById(id).getVisibility() == View.VISIBLE) {
                    shown.add(((TextView) row.findViewById(id)).getText().toString());
                }
            }
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("已抄", "未抄")), shown);
    }

    /** A cycle not read yet says 未抄表 under its badge, as the meter's details list it, not the layout's words. */
    @Test
    public void historySaysAnUnreadCycleIsNotRead() {
        // A record with no value and sync status 0 must show the unread tip with its text.
        View row = historyRowOf(null, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.mcri_unreadTip).getVisibility());
        assertEquals("未抄表", ((TextView) row.findViewById(R.id.mcri_unreadTip)).getText().toString());
    }

    /** A reading saved on the phone and not uploaded yet is tagged 待上传, as the upload list names it. */
    @Test
    public void historyTagsAReadingNotUploadedYet() {
        // A record with value 100 and sync status 1 must show the pending tag.
        View row = historyRowOf(100D, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.mcri_statusPending).getVisibility());
        assertEquals("待上传", ((TextView) row.findViewById(R.id.mcri_statusPending)).getText().toString());
    }

    /** Opens the read history of a new meter with one stored record of the given value and sync status; returns its row. */
    private View historyRowOf(Double value, int syncStatus) {
        // Only the value and the sync status differ between callers. The record has no commit
        // time, and the meter id is local only, like the history tests above.
        TestLogin login = login();
        long meterId = 992_000_000L + System.nanoTime() % 1000;
        MeterCycleReadRecord r = new MeterCycleReadRecord();
        r.setMeterRecordId(meterId * 100);
        r.setEnterpriseId(login.enterpriseId);
        r.setHouseholdId(meterId);
        r.setMeterId(meterId);
        r.setMeterType(1);
        r.setCycleMonth("2020-01-01");
        r.setCycleDisplayMonth("2020-01");
        r.setCreateTime("2020-01-01 08:00:00");
        r.setMeterValue(value);
        r.setSyncStatus(syncStatus);
        r.setDelStatus(0);
        MeterCycleReadRecordDaoManager.getInstance().insertCycleReadRecord(r);
        // The history must list exactly this one record; its first row view is returned for the
        // caller's checks.
        RecyclerView rows = readHistoryOf(meterId, 1);
        return rows.findViewHolderForAdapterPosition(0).itemView;
    }

    /** The meter's read history (MeterCycleReadHistoryActivity, kept as readScreen), laid out once it lists the given rows. */
    private static RecyclerView readHistoryOf(long meterId, int rowCount) {
        // The controller is stored in readScreen so the @After hook destroys this screen as well.
        readScreen = Robolectric.buildActivity(MeterCycleReadHistoryActivity.class, new android.content.Intent(
                MyApplication.getInstance(), MeterCycleReadHistoryActivity.class).putExtra("meterId", meterId)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = readScreen.get().findViewById(R.id.mrci_meterCycleReadItemRecyclerView);
        // Checked right after start-up, so rowCount is the size of the first load, not of any
        // later page.
        assertEquals(rowCount, rows.getAdapter().getItemCount());
        layout(rows);
        return rows;
    }

    /** The read screen a test opened; its reading dialog is a singleton that lives until the screen is destroyed. */
    static org.robolectric.android.controller.ActivityController<? extends Activity> readScreen;

    /**
     * Runs after each test, so a read screen a test opened, together with its singleton reading
     * dialog, does not carry over into the next test.
     */
    @After
    public void destroyReadScreen() {
        endReadScreen();
    }

    static void endReadScreen() {
        // finish() comes first, then the lifecycle is stepped down to destroy. Clearing the field
        // makes a second call do nothing.
        if (readScreen != null) {
            readScreen.get().finish();
            readScreen.pause().stop().destroy();
            readScreen = null;
        }
    }

    /** Opens the task's read list as the task card does; the enterprise's "meterReadType" picks the screen. */
    static Activity openReadList(JSONObject task, Class<? extends Activity> expected) {
        // Called with the application context and false. Robolectric records the activity this
        // starts instead of launching it, and TestServer.nextStarted returns that intent.
        ActivityUtils.toMeterCycleReadActivity4EnterpriseCycleBill(MyApplication.getInstance(),
                task.getLong("enterpriseCycleBillId"), false);
        android.content.Intent intent = TestServer.nextStarted();
        // Fails when the enterprise's meterReadType led to another screen than the caller
        // expected.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The recorded intent is replayed through a Robolectric controller, kept in readScreen for
        // the @After hook.
        readScreen = Robolectric.buildActivity(expected, intent).setup();
        return readScreen.get();
    }

    /** The list of a tab of the tabbed (list mode) screen: of the given meter type, or the last drawn; null until drawn. */
    static RecyclerView tabbedList(Activity screen, Integer meterType) {
        // Every MultipleMeterReadFragment that has a view and a matching meterType argument
        // replaces list, so the last match wins; a null meterType matches any fragment. The result
        // is null while no fragment has drawn its view.
        RecyclerView list = null;
        for (Fragment f : ((MultipleMeterReadActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof MultipleMeterReadFragment && f.getView() != null
                    && (meterType == null || f.requireArguments().getInt("meterType") == meterType)) {
                list = f.getView().findViewById(R.id.userDataRecyclerView4MultipleMeterReadFragment);
            }
        }
        return list;
    }

    static void layout(View list) {
        // Measures at exactly 1080 by 1920 and lays out at that size. The list then binds the rows
        // that fit, and findViewById or findViewHolderForAdapterPosition can reach them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** Opens the task's read list (one meter, "meterReadType" 1) as the task card does, and the reading dialog of its meter. */
    static Dialog openReadingDialog(JSONObject task, Activity[] screen) {
        // The task's enterprise must have meterReadType 1, or the assertion inside openReadList
        // fails on the screen class.
        Activity read = openReadList(task, MeterCycleReadMainActivity.class);
        screen[0] = read;
        RecyclerView list = read.findViewById(R.id.userDataRecyclerView);
        // The list fills in the background. Exactly one row is required, so this helper suits
        // tasks with a single meter.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        layout(list);
        // findViewById returns the first row's clickable layout. Clicking it opens the reading
        // dialog, which is returned as the newest AlertDialog.
        list.findViewById(R.id.cycleReadLinearLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Reads with minimum-usage model 2, minimum 5, given at the task's start. The test checks that
     * empty input is refused and that a reading below the last one asks for a forced save. It then
     * checks that the usage billed for reading 102 is raised to the minimum.
     */
    @Test
    public void readListOpensAndSavesOneReadingWithItsChecks() {
        long[] meterId = new long[1];
        TestLogin login = loginWithMeter(meterId);
        config(login, "meterReadType", "1");
        // water: minimum usage 5 per month (model 2)
        JSONObject task = startedTask(login, JSONObject.parseObject("{\"1\":{\"minAmountModel\":2,\"minAmount\":5,\"minCost\":0}}"));
        Dialog dialog = openReadingDialog(task, new Activity[1]);
        EditText value = dialog.findViewById(R.id.nowDataEditText);

        // an empty value is refused, a reading below the last one (100) asks before a forced save
        value.setText("");
        // An empty value gives a toast and saves nothing.
        dialog.findViewById(R.id.saveMeterDataButton).performClick();
        assertEquals("请输入读数", ShadowToast.getTextOfLatestToast());
        // The next tap must come after the button's 600 ms guard, or it would be ignored.
        pauseForSaveCooldown();
        value.setText("90");
        dialog.findViewById(R.id.saveMeterDataButton).performClick();
        // 90 is below the last reading 100. The result is a failure toast plus a second
        // AlertDialog whose message contains the below-last text; dismissing it declines the
        // forced save.
        assertEquals("保存失败，请确认仪表用量数据", ShadowToast.getTextOfLatestToast());
        AlertDialog force = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(force).getMessage().toString().contains("小于上次读数"));
        force.dismiss();

        pauseForSaveCooldown();
        // 102 over the last 100 gives usage 2, which saves.
        value.setText("102");
        dialog.findViewById(R.id.saveMeterDataButton).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        dialog.dismiss();
        // commitTime on the server record shows that the save reached the server.
        TestServer.await(() -> records(login).get(0).get("commitTime") != null);
        JSONObject record = records(login).get(0);
        // usage 2 is below the minimum 5: billed 5 (amountType 1), on the screen's estimate and on the server
        com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord local =
                MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(record.getLong("meterCycleRecordId"));
        // Usage 2 is under the minimum 5, so the local amount is 5. The server agrees: realAmount
        // keeps 2, amount is 5 and amountType is 1.
        assertEquals(5D, local.getAmount(), 0.001);
        assertEquals(102D, record.getDoubleValue("meterValue"), 0.001);
        assertEquals(2D, record.getDoubleValue("realAmount"), 0.001);
        assertEquals(5D, record.getDoubleValue("amount"), 0.001);
        assertEquals(1, record.getIntValue("amountType"));
        // The meter's own value on the server moves to the reading, 102.
        assertEquals(102D, store().get(Store.METER, meterId[0]).getDoubleValue("meterValue"), 0.001);
    }

    /** A loss ratio saved on the meter's edit form while the read list stays open: the row's reading dialog bills with it. */
    @Test
    public void readingDialogTakesALossRatioEditedWhileTheListWasOpen() {
        long[] meterId = new long[1];
        TestLogin login = loginWithMeter(meterId);
        Activity[] screen = new Activity[1];
        // The first opening fills screen[0] and is closed at once, so the read list stays open
        // while the meter is edited.
        openReadingDialog(dialogTask(login), screen).dismiss();
        long recordId = records(login).get(0).getLongValue("meterCycleRecordId");
        // the edit form's save (reached from the row's menu through the household and meter details)
        com.cyrevik.tapwater.manager.service.vo.MeterFormVo form = new com.cyrevik.tapwater.manager.service.vo.MeterFormVo();
        form.setMeterId(meterId[0]);
        form.setLossRatio("2");
        // updateMeter sends a form with only the id and the loss ratio set. The wait holds until
        // sync writes meterLoss 2 into the local record.
        MyAppData.getInstance().updateMeter(form, login.enterpriseId);
        TestServer.await(() -> Double.valueOf(2D).equals(MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(recordId).getMeterLoss()));
        TestServer.awaitQuiet();

        // Clicking the same row again opens a new dialog, which must read the updated record.
        screen[0].findViewById(R.id.userDataRecyclerView).findViewById(R.id.cycleReadLinearLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.nowDataEditText)).setText("102");
        // usage 2 (102 - 100) times the loss ratio 2
        assertEquals(com.cyrevik.tapwater.manager.util.NumberUtils.formatValue(4D),
                ((TextView) dialog.findViewById(R.id.nowUseDataTextView)).getText().toString());
    }

    /** A meter on the water's default price, a monthly plan: the minimum usage does not apply, on the screen or on the server. */
    @Test
    public void monthlyDefaultPriceKeepsTheUsageOfTheFirstReading() {
        long[] meterId = new long[1];
        TestLogin login = loginWithMeter(meterId);
        // The enterprise's default water price becomes priceType 1 with unit price 30. fluentPut
        // changes the row and returns it for save.
        JSONObject price = store().first(Store.ENTERPRISE_METER_PRICE, p -> p.getLongValue("enterpriseId") == login.enterpriseId
                && p.getIntValue("meterType") == 1 && p.getIntValue("defaultStatus") == 1);
        store().save(Store.ENTERPRISE_METER_PRICE, price.fluentPut("priceType", 1).fluentPut("unitPrice", "30"));
        config(login, "meterReadType", "1");
        JSONObject task = startedTask(login, JSONObject.parseObject("{\"1\":{\"minAmountModel\":2,\"minAmount\":5,\"minCost\":0}}"));
        Dialog dialog = openReadingDialog(task, new Activity[1]);
        ((EditText) dialog.findViewById(R.id.nowDataEditText)).setText("102");
        // With usage 2 the shown cost is 30.0: one month at 30, not usage times a price.
        assertEquals("30.0", ((TextView) dialog.findViewById(R.id.payCostTextView)).getText().toString());
        dialog.findViewById(R.id.saveMeterDataButton).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        dialog.dismiss();
        TestServer.await(() -> records(login).get(0).get("commitTime") != null);
        // usage 2 is kept (not raised to the minimum 5) and the bill is 1 month x 30
        JSONObject record = records(login).get(0);
        assertEquals(2D, record.getDoubleValue("amount"), 0.001);
        assertEquals(0, record.getIntValue("amountType"));
        // The meter bill is the one whose cycleRecordId matches the record; its cycleCost must be
        // 30.
        assertEquals(30D, store().first(Store.METER_CYCLE_BILL, b -> record.getLong("meterCycleRecordId")
                .equals(b.getLong("cycleRecordId"))).getDoubleValue("cycleCost"), 0.001);
    }

    /** A monthly plan's reading dialog gives its price per month before a reading is typed, as it does after. */
    @Test
    public void monthlyPlanIsPricedPerMonthBeforeAReading() {
        // The info line must carry the monthly-plan text and the price of 30 per month before any
        // value is typed, and again after 102 is typed.
        long[] meterId = new long[1];
        TestLogin login = loginWithMeter(meterId);
        JSONObject price = store().first(Store.ENTERPRISE_METER_PRICE, p -> p.getLongValue("enterpriseId") == login.enterpriseId
                && p.getIntValue("meterType") == 1 && p.getIntValue("defaultStatus") == 1);
        store().save(Store.ENTERPRISE_METER_PRICE, price.fluentPut("priceType", 1).fluentPut("unitPrice", "30"));
        Dialog dialog = openReadingDialog(dialogTask(login), new Activity[1]);
        String info = ((TextView) dialog.findViewById(R.id.minAmountText)).getText().toString();
        assertTrue(info, info.contains("包月计费") && info.contains("单价:30元/月"));

        ((EditText) dialog.findViewById(R.id.nowDataEditText)).setText("102");
        assertTrue(((TextView) dialog.findViewById(R.id.minAmountText)).getText().toString().contains("30元/月"));
    }

    /** A meter put in at 0 that turned no water this cycle (a vacant flat): its reading 0 is saved as 0. */
    @Test
    public void readingOfZeroIsSaved() {
        // The meter is added with starting value 0 and no bound code. It is the household's only
        // meter, so the read list has the single row openReadingDialog needs.
        TestLogin login = login();
        JSONObject form = new JSONObject();
        form.put("householdId", household(login));
        form.put("meterType", 1);
        form.put("meterCode", "Z" + System.nanoTime() % 1000000);
        form.put("meterName", "空房水表");
        form.put("meterValue", 0);
        form.put("cycleMonth", "2026-01-01 00:00:00");
        TestLogin.call("POST", "/mobile/enterprise/meter/add", form, token());
        Dialog dialog = openReadingDialog(dialogTask(login), new Activity[1]);
        ((EditText) dialog.findViewById(R.id.nowDataEditText)).setText("0");
        // Reading 0 against the starting 0 must show usage 0.
        assertEquals("0", ((TextView) dialog.findViewById(R.id.nowUseDataTextView)).getText().toString());

        dialog.findViewById(R.id.saveMeterDataButton).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        dialog.dismiss();
        TestServer.await(() -> records(login).get(0).get("commitTime") != null);
        // The server must store 0, not a missing value.
        assertEquals(0D, records(login).get(0).getDoubleValue("meterValue"), 0.001);
    }

    /**
     * The cycle's first reading has no meter bill yet: the reading dialog estimates its cost with the meter's price
     * plan (3.5 yuan), as the bill the stand-in then issues does, not as 0 with the price "未配置".
     */
    @Test
    public void firstReadingOfACycleShowsTheCostTheBillThenCharges() {
        // Typed 102.5 over the last 100: usage 2.5 at 3.5 per unit gives 8.75. That figure must
        // show in the dialog and again as the cycleCost text of the bill the server issues.
        long[] meterId = new long[1];
        TestLogin login = loginWithMeter(meterId);
        Dialog dialog = openReadingDialog(dialogTask(login), new Activity[1]);
        ((EditText) dialog.findViewById(R.id.nowDataEditText)).setText("102.5");
        assertEquals("8.75", ((TextView) dialog.findViewById(R.id.payCostTextView)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.minAmountText)).getText().toString().contains("单价:3.5元/"));

        dialog.findViewById(R.id.saveMeterDataButton).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        TestServer.await(() -> store().first(Store.METER_CYCLE_BILL, b -> b.getLongValue("meterId") == meterId[0]) != null);
        assertEquals("8.75", store().first(Store.METER_CYCLE_BILL, b -> b.getLongValue("meterId") == meterId[0]).getString("cycleCost"));
    }

    /**
     * The meter's last reading was first saved at 2026-01-16 04:00 on a UTC+8 phone (recordTime 2026-01-15 20:00:00
     * UTC, api.md 10.2): the next task's reading dialog dates it 1月16日, in the phone's zone, as it dates this reading.
     */
    @Test
    public void readingDialogDatesTheLastReadingInThePhonesZone() {
        // Etc/GMT-8 means UTC+8, since the Etc zone names invert the sign; onPhoneAt runs the body
        // with that zone.
        onPhoneAt("Etc/GMT-8", () -> {
            long[] meterId = new long[1];
            TestLogin login = loginWithMeter(meterId);
            // The meter's starting record on the server, used below as prevRecordId.
            JSONObject init = store().first(Store.METER_CYCLE_READ_RECORD, r -> r.getLongValue("meterId") == meterId[0]);
            // A committed record with reading 110 and usage 10 is saved straight into the Store,
            // with syncStatus 2 and both times at 20:00 UTC. In UTC+8 that is 04:00 on the
            // following day.
            store().save(Store.METER_CYCLE_READ_RECORD, new JSONObject().fluentPut("enterpriseId", login.enterpriseId)
                    .fluentPut("householdId", init.get("householdId")).fluentPut("meterId", meterId[0])
                    .fluentPut("prevRecordId", init.get("meterCycleRecordId")).fluentPut("meterType", 1).fluentPut("chargeType", 0)
                    .fluentPut("cycleMonth", "2026-01-15").fluentPut("cycleDisplayMonth", "2026年1月").fluentPut("durationMonths", 1)
                    .fluentPut("meterValue", 110).fluentPut("realAmount", 10).fluentPut("amount", 10).fluentPut("amountType", 0)
                    .fluentPut("recordType", 0).fluentPut("isInitRecord", 0).fluentPut("status", 0).fluentPut("syncStatus", 2)
                    .fluentPut("commitTime", "2026-01-15 20:00:00").fluentPut("recordTime", "2026-01-15 20:00:00"));
            // The meter row is set to 110 as well, so the dialog's last value reads 110.
            store().save(Store.METER, store().get(Store.METER, meterId[0]).fluentPut("meterValue", 110));
            Dialog dialog = openReadingDialog(dialogTask(login), new Activity[1]);
            assertEquals("110", ((TextView) dialog.findViewById(R.id.lastReadDataTextView)).getText().toString());
            // The title must show the local day, one day after the UTC date of the stored time.
            assertEquals("1月16日", ((TextView) dialog.findViewById(R.id.lastReadTitleTextView)).getText().toString());
        });
    }

    /** Apportioned price 0.35 (model 6) on 6.7 used: the reading dialog adds 2.35 and shows 25.8, as the bill (23.45 + 2.345 = 25.80). */
    @Test
    public void readingDialogAddsTheApportionedFeeTheBillCharges() {
        // Usage 6.7 at 3.5 is 23.45. The added 6.7 × 0.35 = 2.345 shows as 2.35, and the total
        // 25.795 shows as 25.8.
        TestLogin login = loginWithMeter(new long[1]);
        config(login, "meterReadType", "1");
        JSONObject task = startedTask(login, JSONObject.parseObject("{\"1\":{\"minAmountModel\":6,\"minAmount\":0,\"minCost\":0,\"averagePrice\":0.35}}"));
        Dialog dialog = openReadingDialog(task, new Activity[1]);
        ((EditText) dialog.findViewById(R.id.nowDataEditText)).setText("106.7");
        assertEquals("25.8", ((TextView) dialog.findViewById(R.id.payCostTextView)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.minAmountText)).getText().toString().contains("附加2.35元"));
    }

    /** A management fee of 10 a month (model 5) on 0.93 used: the reading dialog shows 13.26, as the bill (3.255 + 10). */
    @Test
    public void readingDialogAddsTheManagementFeeTheBillCharges() {
        // Usage 0.93 × 3.5 = 3.255, plus the monthly 10, gives 13.255, shown as 13.26.
        TestLogin login = loginWithMeter(new long[1]);
        config(login, "meterReadType", "1");
        JSONObject task = startedTask(login, JSONObject.parseObject("{\"1\":{\"minAmountModel\":5,\"minAmount\":0,\"minCost\":10}}"));
        Dialog dialog = openReadingDialog(task, new Activity[1]);
        ((EditText) dialog.findViewById(R.id.nowDataEditText)).setText("100.93");
        assertEquals("13.26", ((TextView) dialog.findViewById(R.id.payCostTextView)).getText().toString());
    }

    /** Two-part tariff (model 7), 1 free and 10 a month, on 1.93 used: the reading dialog shows 13.26, as the bill (0.93 × 3.5 + 10). */
    @Test
    public void readingDialogOfATwoPartTariffShowsTheCostTheBillCharges() {
        // minAmount −1 with minCost 10. Usage 1.93 less the free 1 leaves 0.93; × 3.5 = 3.255, and
        // + 10 gives 13.255, shown as 13.26.
        TestLogin login = loginWithMeter(new long[1]);
        config(login, "meterReadType", "1");
        JSONObject task = startedTask(login, JSONObject.parseObject("{\"1\":{\"minAmountModel\":7,\"minAmount\":-1,\"minCost\":10}}"));
        Dialog dialog = openReadingDialog(task, new Activity[1]);
        ((EditText) dialog.findViewById(R.id.nowDataEditText)).setText("101.93");
        assertEquals("13.26", ((TextView) dialog.findViewById(R.id.payCostTextView)).getText().toString());
    }

    /**
     * A reading with three decimals (100 -> 101.005) is 1.0049999999999955 as the app subtracts it: the reading
     * dialog shows usage 1 and cost 3.5, and the stand-in's bill charges the same, not 1.01 and 3.54.
     */
    @Test
    public void billOfAThreeDecimalReadingChargesTheUsageTheReadingDialogShows() {
        // 101.005 − 100 is 1.0049999999999955 in doubles, which rounds to 1.00 at two places, not
        // 1.01. The cost is therefore 1 × 3.5.
        long[] meterId = new long[1];
        TestLogin login = loginWithMeter(meterId);
        Dialog dialog = openReadingDialog(dialogTask(login), new Activity[1]);
        ((EditText) dialog.findViewById(R.id.nowDataEditText)).setText("101.005");
        assertEquals("1", ((TextView) dialog.findViewById(R.id.nowUseDataTextView)).getText().toString());
        assertEquals("3.5", ((TextView) dialog.findViewById(R.id.payCostTextView)).getText().toString());

        dialog.findViewById(R.id.saveMeterDataButton).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Waits for the household bill, then compares the meter bill's amount text 1.00 and the
        // household total 3.50.
        TestServer.await(() -> store().first(Store.HOUSEHOLD_CYCLE_BILL, b -> b.getLongValue("enterpriseId") == login.enterpriseId) != null);
        JSONObject bill = store().first(Store.METER_CYCLE_BILL, b -> b.getLongValue("meterId") == meterId[0]);
        assertEquals("1.00", bill.getString("cycleAmount"));
        assertEquals("3.50", store().first(Store.HOUSEHOLD_CYCLE_BILL, b -> b.getLongValue("enterpriseId") == login.enterpriseId)
                .getString("costTotal"));
    }

    /** A saved three-decimal reading (101.005) corrected in its third decimal (101.006) is saved as corrected. */
    @Test
    public void correctionInTheThirdDecimalOfASavedReadingIsSaved() {
        // Saves 101.005, waits past the guard, then saves 101.006. The local record must end at
        // 101.006 within 1e-9, so a difference in the third decimal has to count as a change.
        TestLogin login = loginWithMeter(new long[1]);
        Dialog dialog = openReadingDialog(dialogTask(login), new Activity[1]);
        EditText value = dialog.findViewById(R.id.nowDataEditText);
        value.setText("101.005");
        dialog.findViewById(R.id.saveMeterDataButton).performClick();
        pauseForSaveCooldown();
        value.setText("101.006");
        dialog.findViewById(R.id.saveMeterDataButton).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(101.006, MeterCycleReadRecordDaoManager.getInstance()
                .queryCycleReadRecord(records(login).get(0).getLong("meterCycleRecordId")).getMeterValue(), 1e-9);
    }

    /** The household names the read list's drawn rows show, top to bottom. */
    private static String shownNames(RecyclerView list) {
        StringBuilder names = new StringBuilder();
        // Goes over the attached children in child order, so only rows currently laid out are
        // named; each name is followed by a space.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.userNameTextView4MeterCycleRead)).getText()).append(' ');
        }
        return names.toString();
    }

    /**
     * The reader scrolls down the read list and back to its top (the row views are reused for other rows), then
     * goes from the first row with "next" to the 11th and saves its reading: the rows on screen still show their own
     * households.
     */
    @Test
    public void readingSavedForARowOffScreenLeavesTheDrawnRowsAsTheyWere() {
        TestLogin login = login();
        config(login, "meterReadType", "1");
        // Twelve households with one meter each make a twelve-row read list.
        for (int i = 0; i < 12; i++) {
            meter(MeterTestData.household(login, "户" + i), 1, null);
        }
        Activity read = openReadList(startedTask(login), MeterCycleReadMainActivity.class);
        RecyclerView list = read.findViewById(R.id.userDataRecyclerView);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 12);
        // a short list without a view cache: a row scrolled away gives its view to the next row drawn
        list.getLayoutParams().height = 200;
        list.setItemViewCacheSize(0);
        // Scrolling to 10, then 5, then 0, with a layout pass each time, makes row views be
        // rebound to other positions before the list is back at its top.
        for (int position : new int[]{10, 5, 0}) {
            list.scrollToPosition(position);
            list.requestLayout();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Names shown at the top before the dialog opens, compared again after the save.
        String shown = shownNames(list);

        list.getChildAt(0).findViewById(R.id.cycleReadLinearLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The first drawn row opens the dialog, and ten presses of next move it to the eleventh
        // meter. In the 200-pixel list that row is not among the drawn ones.
        for (int i = 0; i < 10; i++) {
            dialog.findViewById(R.id.nextConsumerButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((EditText) dialog.findViewById(R.id.nowDataEditText)).setText("105");
        dialog.findViewById(R.id.saveMeterDataButton).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        dialog.dismiss();
        // Half a second lets posted updates after the save run. The fresh layout pass then redraws
        // the rows before the names are compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        list.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, shownNames(list));
    }

    @Test
    public void readRecordIsDeletedFromItsDialogAndRestoredFromTheRecycleBin() {
        // The record is deleted through the operation dialog opened from the reading dialog's
        // history button. The server marks delStatus 1, and the next sync copies it locally.
        TestLogin login = loginWithMeter(new long[1]);
        JSONObject task = dialogTask(login);
        long recordId = records(login).get(0).getLongValue("meterCycleRecordId");
        Activity[] screen = new Activity[1];
        Dialog dialog = openReadingDialog(task, screen);
        dialog.findViewById(R.id.meterHistoryRecord4InputDialogButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.meterCycleReadReocrdDeleteView).performClick();
        pressPositive();
        TestServer.await(() -> store().get(Store.METER_CYCLE_READ_RECORD, recordId).getIntValue("delStatus") == 1);
        syncAll(login);
        TestServer.await(() -> MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(recordId).getDelStatus() == 1);

        // The recycle bin lists the one deleted record. Its restore button plus a confirmation
        // must set delStatus back to 0 on the server.
        RecyclerView list = recycleBinOfOneRecord(login);
        list.findViewById(R.id.restoreButton).performClick();
        pressPositive();
        TestServer.await(() -> store().get(Store.METER_CYCLE_READ_RECORD, recordId).getIntValue("delStatus") == 0);
    }

    /** A record restored from the recycle bin opened on the standard list is counted on its 已抄/未抄 line again, as its delete was. */
    @Test
    public void recordRestoredFromTheRecycleBinIsCountedOnTheListAgain() {
        // Two meters in one household give two rows. Deleting one record must change the counts
        // line to zero read and one unread.
        TestLogin login = login();
        long householdId = household(login);
        meter(householdId, 1, null);
        meter(householdId, 1, null);
        Activity read = openReadList(dialogTask(login), MeterCycleReadMainActivity.class);
        RecyclerView list = read.findViewById(R.id.userDataRecyclerView);
        TextView counts = read.findViewById(R.id.nowMonthNoDataTextView);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        layout(list);
        list.findViewById(R.id.cycleReadLinearLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.meterHistoryRecord4InputDialogButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.meterCycleReadReocrdDeleteView).performClick();
        pressPositive();
        TestServer.await(() -> "已抄:0 未抄:1".equals(counts.getText().toString()));

        // The bin is reached from the config dialog's deleted-records button and is started for a
        // result; TestServer.follow builds the started activity.
        read.findViewById(R.id.showMeterReadConfigButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.deletedRecordsButton).performClick();
        android.content.Intent bin = shadowOf(read).getNextStartedActivityForResult().intent;
        Activity deleted = TestServer.follow(bin);
        RecyclerView binList = deleted.findViewById(R.id.deletedRecordRecyclerView);
        TestServer.await(() -> binList.getAdapter() != null && binList.getAdapter().getItemCount() == 1);
        layout(binList);
        binList.findViewById(R.id.restoreButton).performClick();
        pressPositive();
        // The bin list hides once the restore leaves it empty.
        TestServer.await(() -> binList.getVisibility() == View.GONE);
        // Back finishes the bin with its result, which is handed to the read list by hand. The
        // list must then hold two rows and count two unread.
        deleted.onBackPressed();
        shadowOf(read).receiveResult(bin, shadowOf(deleted).getResultCode(), shadowOf(deleted).getResultIntent());
        TestServer.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("已抄:0 未抄:2", counts.getText().toString());
    }

    /** A saved reading restored from the recycle bin waits in the reading to-do list again, as before its delete. */
    @Test
    public void readingRestoredFromTheRecycleBinWaitsInTheTodoListAgain() {
        TestLogin login = loginWithMeter(new long[1]);
        dialogTask(login);
        long recordId = records(login).get(0).getLongValue("meterCycleRecordId");
        // The reading 102 is committed and the record deleted through the server endpoints, not
        // the screens. The data sync and the message sync then bring both to the phone.
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/commit", new com.alibaba.fastjson.JSONArray().fluentAdd(
                new JSONObject().fluentPut("meterCycleRecordId", recordId).fluentPut("meterValue", 102)), token());
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/del", new JSONObject().fluentPut("meterCycleRecordId", recordId), token());
        syncAll(login);
        MyAppData.getInstance().syncMsg(login.enterpriseId);
        TestServer.await(() -> MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(recordId).getDelStatus() == 1);
        TestServer.awaitQuiet();
        // countList for this enterprise with arguments 1 and 0 must be 0 while the record is
        // deleted, and must return to 1 after the restore.
        assertEquals(0, com.cyrevik.tapwater.manager.db.manager.MsgTodoDaoManager.getInstance().countList(login.enterpriseId, 1, 0));

        RecyclerView list = recycleBinOfOneRecord(login);
        list.findViewById(R.id.restoreButton).performClick();
        pressPositive();
        TestServer.await(() -> store().get(Store.METER_CYCLE_READ_RECORD, recordId).getIntValue("delStatus") == 0);
        TestServer.await(() -> com.cyrevik.tapwater.manager.db.manager.MsgTodoDaoManager.getInstance().countList(login.enterpriseId, 1, 0) == 1);
    }

    /** A deleted reading whose household was given a new record of the task by 补录 is not restored beside it: the meter keeps one reading. */
    @Test
    public void deletedReadingIsNotRestoredBesideTheRecordASupplementaryReadingMade() {
        TestLogin login = login();
        long householdId = household(login);
        meter(householdId, 1, null);
        dialogTask(login);
        long recordId = records(login).get(0).getLongValue("meterCycleRecordId");
        // The record is deleted, then addCycleRecord gives the household a new record for the same
        // cycle month.
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/del", new JSONObject().fluentPut("meterCycleRecordId", recordId), token());
        TestLogin.call("POST", "/mobile/enterprise/household/addCycleRecord", new JSONObject().fluentPut("householdId", householdId)
                .fluentPut("cycleMonth", "2026-02-01"), token());
        syncAll(login);
        TestServer.await(() -> MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(recordId).getDelStatus() == 1);
        TestServer.awaitQuiet();

        RecyclerView list = recycleBinOfOneRecord(login);
        list.findViewById(R.id.restoreButton).performClick();
        pressPositive();
        // The wait ends either on a restore or on the refusal toast. The assertion then requires
        // exactly one undeleted record, so a restore beside the new record fails the test.
        TestServer.await(() -> store().get(Store.METER_CYCLE_READ_RECORD, recordId).getIntValue("delStatus") == 0
                || "该仪表本期已有抄表记录，不能恢复".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, records(login).stream().filter(r -> r.getIntValue("delStatus") == 0).count());
    }

    /** A deleted eight-digit reading (12345678) reads 读数: 12345678 in the recycle bin, not 1.2345678E7. */
    @Test
    public void eightDigitReadingReadsInFullInTheRecycleBin() {
        TestLogin login = loginWithMeter(new long[1]);
        dialogTask(login);
        long recordId = records(login).get(0).getLongValue("meterCycleRecordId");
        // The commit endpoint stores 12345678 before the delete, so the bin row shows the value of
        // the deleted record.
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/commit", new com.alibaba.fastjson.JSONArray().fluentAdd(
                new JSONObject().fluentPut("meterCycleRecordId", recordId).fluentPut("meterValue", 12345678)), token());
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/del", new JSONObject().fluentPut("meterCycleRecordId", recordId), token());
        syncAll(login);
        TestServer.await(() -> MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(recordId).getDelStatus() == 1);
        TestServer.awaitQuiet();

        RecyclerView list = recycleBinOfOneRecord(login);
        // Double.toString gives 1.2345678E7 for this value, so the row must be formatted to show
        // all eight digits.
        assertEquals("读数: 12345678", ((TextView) list.findViewById(R.id.meterValueText)).getText().toString());
    }

    /** An eight-digit reading (12345678) saved with no server reads 读数 12345678 in the pending-upload list, not 1.2345678E7. */
    @Test
    public void eightDigitReadingSavedOfflineReadsInFullInThePendingList() {
        TestLogin login = loginWithMeter(new long[1]);
        Dialog dialog = openReadingDialog(dialogTask(login), new Activity[1]);
        // The body runs inside TestServer.withoutServer, so the save stays on the phone and the
        // pending screen has one entry to list.
        TestServer.withoutServer(() -> {
            ((EditText) dialog.findViewById(R.id.nowDataEditText)).setText("12345678");
            dialog.findViewById(R.id.saveMeterDataButton).performClick();
            TestServer.awaitQuiet();
            shadowOf(Looper.getMainLooper()).idle();

            Activity pending = Robolectric.buildActivity(MeterUploadPendingActivity.class, new android.content.Intent(
                    MyApplication.getInstance(), MeterUploadPendingActivity.class).putExtra("enterpriseId", login.enterpriseId)).setup().get();
            RecyclerView list = pending.findViewById(R.id.pendingUploadList);
            TestServer.await(() -> list.getAdapter().getItemCount() == 1);
            layout(list);
            // The subtitle is split on the middle-dot separator, and only its first part, the
            // reading, is compared.
            assertEquals("读数 12345678", ((TextView) list.findViewById(R.id.pendingRecordSub)).getText().toString().split(" · ")[0]);
        });
    }

    /** A saved reading deleted from its dialog takes the meter's current value back to the reading before it. */
    @Test
    public void deletedReadingTakesTheMetersValueBack() {
        long[] meterId = new long[1];
        TestLogin login = loginWithMeter(meterId);
        JSONObject task = dialogTask(login);
        long recordId = records(login).get(0).getLongValue("meterCycleRecordId");
        Dialog dialog = openReadingDialog(task, new Activity[1]);
        // The quiet wait ends the task's sync before the reading is saved.
        TestServer.awaitQuiet();
        // nor may the save's meter change share the second of the task's last sync
        pauseForSaveCooldown();
        pauseForSaveCooldown();
        ((EditText) dialog.findViewById(R.id.nowDataEditText)).setText("102");
        dialog.findViewById(R.id.saveMeterDataButton).performClick();
        // Waits until the local meter holds 102, the saved reading.
        TestServer.await(() -> Double.valueOf(102).equals(com.cyrevik.tapwater.manager.db.manager.MeterDaoManager.getInstance()
                .queryMeterById(meterId[0]).getMeterValue()));
        TestServer.awaitQuiet();
        // the stand-in keeps whole seconds: the delete's meter change must not share the synced second
        pauseForSaveCooldown();
        pauseForSaveCooldown();
        // The delete goes through the history button's operation dialog. The server must mark the
        // record deleted, and the local meter must return to 100, its starting value.
        dialog.findViewById(R.id.meterHistoryRecord4InputDialogButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.meterCycleReadReocrdDeleteView).performClick();
        pressPositive();
        TestServer.await(() -> store().get(Store.METER_CYCLE_READ_RECORD, recordId).getIntValue("delStatus") == 1);
        TestServer.await(() -> Double.valueOf(100).equals(com.cyrevik.tapwater.manager.db.manager.MeterDaoManager.getInstance()
                .queryMeterById(meterId[0]).getMeterValue()));
    }

    @Test
    public void ocrOfTheMeterPhotoAnswersNotRecognisedAndKeepsManualEntry() throws Exception {
        TestLogin login = loginWithMeter(new long[1]);
        config(login, "meterReadPhotoOcr", "1");
        JSONObject task = dialogTask(login);
        // The upload-url call answers an upload URL and a fileId. A three-byte body is PUT there
        // with the JDK HTTP client, so the server has a file for that id.
        JSONObject upload = TestLogin.call("GET", "/mobile/file-record/meterRead/upload-url?fileName=m.jpg", null, token())
                .getJSONObject("data");
        java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(upload.getString("uploadUrl")))
                .PUT(java.net.http.HttpRequest.BodyPublishers.ofByteArray(new byte[]{1, 2, 3})).build(),
                java.net.http.HttpResponse.BodyHandlers.discarding());
        Activity[] screen = new Activity[1];
        openReadingDialog(task, screen).dismiss();
        long recordId = records(login).get(0).getLongValue("meterCycleRecordId");

        // The photo archive dialog is opened directly on the read screen with the record and that
        // fileId. The save callback does nothing, since only OCR is exercised.
        PhotoArchiveDialogUtil.showPhotoArchiveDialog(screen[0], null, null,
                MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(recordId), "", false,
                (record, value, fileId, callback) -> { }, null, false, null, null, upload.getString("fileId"));
        Dialog photo = ShadowDialog.getLatestDialog();
        photo.findViewById(R.id.ocrBtn).performClick();
        android.widget.TextView info = photo.findViewById(R.id.statusInfoText);
        // The server's OCR answer holds no reading. The status text must show the not-recognised
        // message, and both the OCR button and the manual input must stay enabled.
        TestServer.await(() -> "未识别到读数".contentEquals(info.getText()));
        assertTrue(photo.findViewById(R.id.ocrBtn).isEnabled());
        assertTrue(photo.findViewById(R.id.meterValueInput).isEnabled());
    }

    /** OCR reads two numbers on the photo: back on the choice list leaves it open, and its 取消 gives the OCR button back. */
    @Test
    public void ocrChoiceListIsAnsweredByItsButtons() throws Exception {
        TestLogin login = loginWithMeter(new long[1]);
        config(login, "meterReadPhotoOcr", "1");
        JSONObject task = dialogTask(login);
        Activity[] screen = new Activity[1];
        openReadingDialog(task, screen).dismiss();
        long recordId = records(login).get(0).getLongValue("meterCycleRecordId");
        // The dialog is given file id "7". The OCR server below answers the same body to every
        // request, whatever the id.
        PhotoArchiveDialogUtil.showPhotoArchiveDialog(screen[0], null, null,
                MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(recordId), "", false,
                (record, value, fileId, callback) -> { }, null, false, null, null, "7");
        Dialog photo = ShadowDialog.getLatestDialog();
        // The quiet wait ends the dialog's own requests before the server property is swapped.
        TestServer.awaitQuiet();
        // an OCR service that reads two numbers (the stand-in's reads none)
        com.sun.net.httpserver.HttpServer ocr = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        ocr.createContext("/", ex -> {
            byte[] body = "{\"code\":200,\"data\":{\"wordsResult\":[{\"words\":\"123\"},{\"words\":\"128\"}]}}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        ocr.start();
        // tapwater.server points at this server only for the OCR click. finally restores it and
        // stops the server even when the wait fails.
        String server = System.getProperty("tapwater.server");
        System.setProperty("tapwater.server", "http://127.0.0.1:" + ocr.getAddress().getPort());
        try {
            photo.findViewById(R.id.ocrBtn).performClick();
            // The wait ends when a dialog other than the photo dialog is the newest one, the
            // choice list.
            TestServer.await(() -> ShadowDialog.getLatestDialog() != photo);
        } finally {
            System.setProperty("tapwater.server", server);
            ocr.stop(0);
        }
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // Back is sent to the choice dialog's window as a down and an up key event. The list must
        // stay showing; its negative button must then close it and re-enable OCR.
        for (int action : new int[]{android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
            choice.getWindow().getDecorView().dispatchKeyEvent(new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(choice.isShowing());
        choice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(photo.findViewById(R.id.ocrBtn).isEnabled());
    }

    /** The task's only meter read and committed: the history row counts no unread meter and shows the task done. */
    /** The reading tab's view built again on the same tab (taken off the screen and put back): the task's reading list is shown again. */
    @Test
    public void taskReadingListIsShownAgainInTheTabsViewBuiltAgain() {
        TestLogin login = loginWithMeter(new long[1]);
        startedTask(login);
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, login.mainIntent()).setup().get();
        // The fragment is looked up by its tag frag_meter_reading, and its list must fill before
        // the view is rebuilt.
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("frag_meter_reading");
        RecyclerView before = tab.getView().findViewById(R.id.meterCycleReadingRecyclerView);
        TestServer.await(() -> before.getAdapter() != null && before.getAdapter().getItemCount() > 0);

        // Detach and attach with commitNow destroy the fragment's view and build it again at once;
        // the new RecyclerView must fill again.
        main.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        RecyclerView list = tab.getView().findViewById(R.id.meterCycleReadingRecyclerView);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void progressHistoryAndTaskReportShareOpenFromTheTaskCard() {
        TestLogin login = loginWithMeter(new long[1]);
        JSONObject task = startedTask(login);
        // The only record is set to 120 with a commit time and syncStatus 1, then committed. The
        // task is then complete before the tab opens.
        com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord local = MeterCycleReadRecordDaoManager.getInstance()
                .queryCycleReadRecord(records(login).get(0).getLong("meterCycleRecordId"));
        local.setMeterValue(120D);
        local.setCommitTime(new java.util.Date());
        local.setSyncStatus(1);
        MeterCycleReadRecordDaoManager.getInstance().updateCycleReadRecordByUserSave(local);
        MyAppData.getInstance().commitMeterCycleData(local);
        TestServer.await(() -> records(login).get(0).get("meterValue") != null);
        TestServer.awaitQuiet();
        // The sync after the commit brings the finished state to the phone before the tab is
        // built.
        syncAll(login);
        TestServer.awaitQuiet();
        View tab = readingTab(login);
        View share = tab.findViewById(R.id.shareCurrentMeterCycleReadingButton);
        // The share button carries the bill id as its tag once the tab has bound the task, so that
        // tag marks the tab as ready.
        TestServer.await(() -> task.getLong("enterpriseCycleBillId").equals(share.getTag()));

        // The progress button starts MeterCycleProgressActivity; the history layout starts the
        // bill history, which follow opens.
        tab.findViewById(R.id.progressDetailImageButton).performClick();
        assertEquals(MeterCycleProgressActivity.class.getName(), TestServer.nextStarted().getComponent().getClassName());
        tab.findViewById(R.id.moreMeterCycleBillHistoryLayout).performClick();
        Activity history = TestServer.follow(TestServer.nextStarted());
        assertTrue(history instanceof com.cyrevik.tapwater.manager.ui.cycledate.EnterpriseCycleBillMainActivity);
        RecyclerView list = history.findViewById(R.id.enterpriseCycleDateRecyclerView);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        layout(list);
        // One task whose only meter is read: the not-read count is 0 and the status text is the
        // done label.
        assertEquals("0", ((android.widget.TextView) list.findViewById(R.id.enterpriseCycleBillNotReadTextView)).getText().toString());
        assertEquals("已完成", ((android.widget.TextView) list.findViewById(R.id.enterpriseCycleBillStatusTextView)).getText().toString());

        // the share link comes from the stand-in; no WeChat app is installed on this host
        share.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the share dialog must end in the toast the app shows when the target app is
        // not installed.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton4ShareTaskReportDialog).performClick();
        TestServer.await(() -> "没有找到微信APP".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void capturedMeterPhotoIsUploadedWithTheReading() throws Exception {
        // Saves reading 105 from the photo dialog. The server record must get a commit time, the
        // reading and a photoFileIds list whose first file record has status 1.
        TestLogin login = loginWithMeter(new long[1]);
        photoTaken(login, new Activity[1], "105").findViewById(R.id.saveBtn).performClick();

        TestServer.await(() -> records(login).get(0).get("commitTime") != null
                && records(login).get(0).getString("extraConfig").contains("photoFileIds"));
        JSONObject record = records(login).get(0);
        assertEquals(105D, record.getDoubleValue("meterValue"), 0.001);
        Object fileId = JSONObject.parseObject(record.getString("extraConfig")).getJSONObject("commitInfo")
                .getJSONArray("photoFileIds").get(0);
        assertEquals(1, store().get(Store.FILE_RECORD, fileId).getIntValue("status"));
    }

    /** OCR of a new photo reads nothing (the stand-in's answer) and is tried again, then the reading is saved: the photo is uploaded once. */
    @Test
    public void photoReadByOcrIsUploadedOnceWithTheReading() throws Exception {
        // Two OCR attempts each end on the not-recognised text. After the save, the user must own
        // exactly one file record, so the photo was not uploaded once per attempt.
        TestLogin login = loginWithMeter(new long[1]);
        config(login, "meterReadPhotoOcr", "1");
        Dialog photo = photoTaken(login, new Activity[1], "105");
        TextView info = photo.findViewById(R.id.statusInfoText);
        for (int i = 0; i < 2; i++) {
            photo.findViewById(R.id.ocrBtn).performClick();
            TestServer.await(() -> "未识别到读数".contentEquals(info.getText()));
        }
        photo.findViewById(R.id.saveBtn).performClick();

        TestServer.await(() -> records(login).get(0).get("commitTime") != null
                && records(login).get(0).getString("extraConfig").contains("photoFileIds"));
        assertEquals(1, store().find(Store.FILE_RECORD, f -> login.userId.equals(f.getLong("userId"))).size());
    }

    /** The phone is turned while the camera of the reading dialog is open: the photo still lands on the meter and saves. */
    @Test
    public void photoTakenWhileTheReadScreenIsRecreatedIsSavedWithTheReading() throws Exception {
        TestLogin login = loginWithMeter(new long[1]);
        Activity[] screen = new Activity[1];
        // The camera is opened, then the read screen is recreated before any result comes back.
        openReadingDialog(dialogTask(login), screen).findViewById(R.id.photoCaptureButton).performClick();
        android.content.Intent camera = shadowOf(screen[0]).getNextStartedActivityForResult().intent;
        readScreen.recreate();
        java.io.File jpg = new java.io.File(screen[0].getCacheDir(), "meter.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(jpg)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result is delivered to the recreated activity. After a second of looper time, the
        // newest dialog must be the photo dialog for this record.
        shadowOf(readScreen.get()).receiveResult(camera, Activity.RESULT_OK,
                new android.content.Intent().putExtra("photoPath", jpg.getPath()));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        Dialog photo = ShadowDialog.getLatestDialog();
        ((EditText) photo.findViewById(R.id.meterValueInput)).setText("105");
        photo.findViewById(R.id.saveBtn).performClick();

        TestServer.await(() -> records(login).get(0).get("commitTime") != null
                && records(login).get(0).getString("extraConfig").contains("photoFileIds"));
        assertEquals(105D, records(login).get(0).getDoubleValue("meterValue"), 0.001);
    }

    /** A three-decimal reading typed in the photo dialog (100 -> 101.005) is saved as typed, as the keypad saves it. */
    @Test
    public void threeDecimalReadingOfThePhotoDialogIsSavedAsTyped() throws Exception {
        TestLogin login = loginWithMeter(new long[1]);
        // 101.005 typed in the photo dialog must reach the server unchanged, checked to 0.0001.
        photoTaken(login, new Activity[1], "101.005").findViewById(R.id.saveBtn).performClick();

        TestServer.await(() -> records(login).get(0).get("commitTime") != null);
        assertEquals(101.005D, records(login).get(0).getDoubleValue("meterValue"), 0.0001);
    }

    /** A three-decimal reading saved in the reading dialog, then photographed there: the photo records that reading, not 105.13. */
    @Test
    public void photoOfASavedThreeDecimalReadingRecordsItAsRead() throws Exception {
        TestLogin login = loginWithMeter(new long[1]);
        Activity[] screen = new Activity[1];
        // 105.125 is saved from the reading dialog, then a photo is taken there and saved without
        // typing. The photo's commit info must hold 105.125, not the two-decimal 105.13.
        Dialog dialog = openReadingDialog(dialogTask(login), screen);
        ((EditText) dialog.findViewById(R.id.nowDataEditText)).setText("105.125");
        dialog.findViewById(R.id.saveMeterDataButton).performClick();
        TestServer.await(() -> records(login).get(0).get("commitTime") != null);
        pauseForSaveCooldown();
        dialog.findViewById(R.id.photoCaptureButton).performClick();
        android.content.Intent camera = shadowOf(screen[0]).getNextStartedActivityForResult().intent;
        java.io.File jpg = new java.io.File(screen[0].getCacheDir(), "saved-reading.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(jpg)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen[0]).receiveResult(camera, Activity.RESULT_OK, new android.content.Intent().putExtra("photoPath", jpg.getPath()));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.saveBtn).performClick();

        TestServer.await(() -> String.valueOf(records(login).get(0).getString("extraConfig")).contains("photoFileIds"));
        assertEquals("105.125", JSONObject.parseObject(records(login).get(0).getString("extraConfig"))
                .getJSONObject("commitInfo").getString("meterValue"));
        assertEquals(105.125D, records(login).get(0).getDoubleValue("meterValue"), 0.0001);
    }

    @Test
    public void photoSavedOfflineWaitsInThePendingListAndIsUploadedOnRetry() throws Exception {
        TestLogin login = loginWithMeter(new long[1]);
        startedTask(login);
        // Seven bytes are passed as the photo, so after the retry the uploaded file's size must be
        // 7.
        offlinePhotoReading(login, records(login).get(0).getLongValue("meterCycleRecordId"),
                new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9}, "106");

        View tab = readingTab(login);
        // The tip shows while a photo waits for upload; clicking it starts the pending screen.
        TestServer.await(() -> tab.findViewById(R.id.pendingUploadTipLayout).getVisibility() == View.VISIBLE);
        tab.findViewById(R.id.pendingUploadTipLayout).performClick();
        Activity pending = TestServer.follow(TestServer.nextStarted());
        assertTrue(pending instanceof MeterUploadPendingActivity);
        View retry = pending.findViewById(R.id.pendingUploadButton);
        // The retry button becomes enabled only after the screen has loaded its list.
        TestServer.await(retry::isEnabled);
        retry.performClick();
        // The retry replaces the "-1" id in the commit info with the id of the uploaded file.
        TestServer.await(() -> !String.valueOf(records(login).get(0).getString("extraConfig")).contains("\"-1\""));
        Object fileId = JSONObject.parseObject(records(login).get(0).getString("extraConfig")).getJSONObject("commitInfo")
                .getJSONArray("photoFileIds").get(0);
        assertEquals(7L, store().get(Store.FILE_RECORD, fileId).getLongValue("fileSize"));
    }

    @Test
    public void meterIsEditedFromThePhotoArchiveDialogAndTheDialogReopens() throws Exception {
        long[] meterId = new long[1];
        TestLogin login = loginWithMeter(meterId);
        config(login, "meterReadPhotoOcr", "1");
        Activity[] screen = new Activity[1];
        Dialog photo = photoTaken(login, screen, "104");

        // The decimal-places link hides the photo dialog and starts MeterEditActivity for a
        // result, with the meter's id as an extra.
        photo.findViewById(R.id.ocrDecimalEditLink).performClick();
        assertTrue(!photo.isShowing());
        org.robolectric.shadows.ShadowActivity.IntentForResult edit = shadowOf(screen[0]).getNextStartedActivityForResult();
        assertEquals(com.cyrevik.tapwater.manager.ui.meter.MeterEditActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(meterId[0], edit.intent.getLongExtra("meterId", 0));

        // the meter editor (meters area) answers with the meter's new OCR decimal places
        shadowOf(screen[0]).receiveResult(edit.intent, Activity.RESULT_OK,
                new android.content.Intent().putExtra(PhotoArchiveDialogUtil.EXTRA_OCR_DECIMAL_PLACES, 2));
        // A result of 2 decimal places reopens the photo dialog. The typed 104 is kept, and the
        // decimal value is shown through the ocr_decimal_value string.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog reopened = ShadowDialog.getLatestDialog();
        assertTrue(reopened.isShowing());
        assertEquals("104", ((EditText) reopened.findViewById(R.id.meterValueInput)).getText().toString());
        assertEquals(screen[0].getString(R.string.ocr_decimal_value, 2),
                ((android.widget.TextView) reopened.findViewById(R.id.ocrDecimalValue)).getText().toString());
    }

    @Test
    public void recordedMeterLocationIsCommittedByTheNextSync() {
        long[] meterId = new long[1];
        TestLogin login = loginWithMeter(meterId);
        // A location saved locally with the user id is sent by the full sync. The server meter
        // must get the longitude and the location, and the local list of unsynced locations must
        // empty.
        com.cyrevik.tapwater.manager.db.manager.MeterLocationDaoManager.getInstance()
                .save(meterId[0], "120.15", "30.28", "西湖路1号", login.userId);
        syncAll(login);
        TestServer.await(() -> "120.15".equals(store().get(Store.METER, meterId[0]).getString("longitude")));
        assertEquals("西湖路1号", store().get(Store.METER, meterId[0]).getString("location"));
        TestServer.await(() -> com.cyrevik.tapwater.manager.db.manager.MeterLocationDaoManager.getInstance().queryList4NotSync().isEmpty());
    }

    @Test
    public void householdPhotoReportIsViewedAndItsShareNeedsWeChat() throws Exception {
        TestLogin login = loginWithMeter(new long[1]);
        JSONObject task = dialogTask(login);
        // a household reported its reading with a photo (the H5 page is outside the app)
        JSONObject upload = TestLogin.call("GET", "/mobile/file-record/meterRead/upload-url?fileName=r.jpg", null, token())
                .getJSONObject("data");
        java.net.http.HttpClient.newHttpClient().send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(upload.getString("uploadUrl")))
                .PUT(java.net.http.HttpRequest.BodyPublishers.ofByteArray(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9})).build(),
                java.net.http.HttpResponse.BodyHandlers.discarding());
        // The record becomes recordType 3, with householdCommitInfo naming the uploaded file, and
        // is saved into the Store and synced to the phone.
        JSONObject record = records(login).get(0);
        record.put("recordType", 3);
        record.put("extraConfig", "{\"householdCommitInfo\":{\"photoFileIds\":[\"" + upload.getString("fileId")
                + "\"],\"meterValue\":\"101\",\"userName\":\"李四\",\"commitTime\":\"2026-02-03 08:00:00\"}}");
        store().save(Store.METER_CYCLE_READ_RECORD, record);
        syncAll(login);
        long recordId = record.getLongValue("meterCycleRecordId");
        TestServer.await(() -> String.valueOf(MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(recordId)
                .getExtraConfig()).contains("householdCommitInfo"));

        // The reading dialog's history button opens an operation dialog showing the photo report
        // item, which opens a PhotoReportViewDialog. A second opening's share item must end in the
        // missing-app toast.
        Dialog dialog = openReadingDialog(task, new Activity[1]);
        dialog.findViewById(R.id.meterHistoryRecord4InputDialogButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog operate = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, operate.findViewById(R.id.meterCycleReadReocrdPhotoReportView).getVisibility());
        operate.findViewById(R.id.meterCycleReadReocrdPhotoReportView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PhotoReportViewDialog);

        dialog.findViewById(R.id.meterHistoryRecord4InputDialogButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.meterCycleReadReocrdPhotoReportShareView).performClick();
        assertEquals("没有找到微信APP", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedReadingsAreCommittedInBatchesPastFifty() {
        long[] meterId = new long[1];
        TestLogin login = loginWithMeter(meterId);
        // Fifty more meters in the same household give 51 records, one past fifty.
        long householdId = store().get(Store.METER, meterId[0]).getLongValue("householdId");
        for (int i = 0; i < 50; i++) {
            meter(householdId, 1, null);
        }
        startedTask(login);
        assertEquals(51, records(login).size());
        // Waits until the last server record is local before each record is loaded.
        TestServer.await(() -> MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(
                records(login).get(50).getLong("meterCycleRecordId")) != null);
        // Each record is set locally to 120 with syncStatus 1. The wait-commit query then finds
        // 51; after the diff sync it must find none, with every server record committed at 120.
        for (JSONObject r : records(login)) {
            com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord local =
                    MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(r.getLong("meterCycleRecordId"));
            local.setMeterValue(120D);
            local.setSyncStatus(1);
            MeterCycleReadRecordDaoManager.getInstance().updateCycleReadRecordByUserSave(local);
        }
        assertEquals(51, MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord4WaitCommit(login.enterpriseId).size());

        MyAppData.getInstance().syncEnterpriseDiffData(login.enterpriseId);
        TestServer.await(() -> records(login).stream().allMatch(r -> r.get("commitTime") != null));
        TestServer.await(() -> MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord4WaitCommit(login.enterpriseId).isEmpty());
        assertTrue(records(login).stream().allMatch(r -> r.getDoubleValue("meterValue") == 120D));
    }

    /** The recycle bin of the 2026-02-01 water task, laid out once it lists its one deleted record. */
    private static RecyclerView recycleBinOfOneRecord(TestLogin login) {
        // The extras name the enterprise, the cycle date and the water type. The screen must list
        // exactly one deleted record matching them.
        android.content.Intent bin = new android.content.Intent(MyApplication.getInstance(), MeterCycleReadDeletedActivity.class);
        bin.putExtra("enterpriseId", login.enterpriseId);
        bin.putExtra("nowMeterCycleReadDate", "2026-02-01");
        bin.putExtra("meterType", 1);
        Activity deleted = Robolectric.buildActivity(MeterCycleReadDeletedActivity.class, bin).setup().get();
        RecyclerView list = deleted.findViewById(R.id.deletedRecordRecyclerView);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        layout(list);
        return list;
    }

}
