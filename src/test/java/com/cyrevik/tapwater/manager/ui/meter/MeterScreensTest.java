/*
 * Robolectric tests that drive the price-plan, proofread, scan, help-page, main-tab, add-meter,
 * index, remote-value, decimals and add-household screens against the TestServer store. Each test
 * logs in, seeds records with the MeterTestData helpers and store(), follows intents into real
 * activities and clicks their views. It then waits with TestServer.await until the server store,
 * the local DAO or the latest toast shows the outcome. The private helpers share the plumbing:
 * started and open pick up the intent a click or app call starts, row forces a RecyclerView layout
 * so a row's views exist, toast reads the latest toast text, confirmDialog and indexTyped answer
 * the app's dialogs, and idleUntil waits while moving the main looper's clock. Results from the
 * camera, the scanner and the device search are handed back with shadowOf(...).receiveResult or
 * photoTaken.
 */
package com.cyrevik.tapwater.manager.ui.meter;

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
import static com.cyrevik.tapwater.manager.ui.meter.MeterTestData.scanResult;
import static com.cyrevik.tapwater.manager.ui.meter.MeterTestData.serverMeter;
import static com.cyrevik.tapwater.manager.ui.meter.MeterTestData.store;
import static com.cyrevik.tapwater.manager.ui.meter.MeterTestData.sync;
import static com.cyrevik.tapwater.manager.ui.meter.MeterTestData.syncedMeter;
import static com.cyrevik.tapwater.manager.ui.meter.MeterTestData.waterOnly;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.AppTest;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.TestLogin;
import com.cyrevik.tapwater.manager.TestServer;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseMeterPriceDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterProofreadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.model.MeterProofreadRecord;
import com.cyrevik.tapwater.manager.ui.newsetting.MeterPriceAddActivity;
import com.cyrevik.tapwater.manager.ui.newsetting.MeterPriceMainActivity;
import com.cyrevik.tapwater.manager.ui.search.SearchActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Meter jobs that MeterJobsTest, HouseholdJobsTest and SettingJobsTest leave open. */
@RunWith(RobolectricTestRunner.class)
public class MeterScreensTest extends AppTest {

    /** The next screen the app started of the given class (earlier starts of other screens are passed over). */
    private static Intent started(Class<?> type) {
        // A one-element array lets the await lambda hand its find out, since a lambda may only
        // capture effectively final locals.
        Intent[] found = new Intent[1];
        TestServer.await(() -> {
            // Each poll takes one started intent off the queue; an intent of another class, or one
            // with no component, is dropped and is not seen again by later calls. A null keeps the
            // poll waiting.
            Intent i = TestServer.nextStarted();
            if (i != null && type.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName())) {
                found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The screen an app call (an ActivityUtils to* method) starts. */
    private static Intent open(Runnable appCall) {
        // The call must start its screen before it returns: the intent is read straight after,
        // with no waiting, and it is whichever screen was started next, of any class.
        appCall.run();
        return TestServer.nextStarted();
    }

    private static View row(RecyclerView list, int position) {
        TestServer.await(() -> {
            // Posted adapter work runs first, so the list has its items before it is laid out.
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric gives the list no real layout pass, so it is measured at exactly 1080
            // wide and at most 4000 high and laid out by hand; only then does RecyclerView create
            // view holders for the rows that fit.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, 4000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // The holder found by the last poll is looked up again, since the lambda only reports
        // whether it exists.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String toast() {
        // String.valueOf turns a missing toast's null into the text "null", so the equals and
        // contains checks on it fail until a toast arrives instead of throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static void confirmDialog() {
        Dialog[] d = new Dialog[1];
        // The latest dialog must be showing and must hold the confirm button, so a dialog that is
        // still opening, or another kind of dialog, is not clicked.
        TestServer.await(() -> (d[0] = ShadowDialog.getLatestDialog()) != null && d[0].isShowing()
                && d[0].findViewById(R.id.confirmButton4ConfirmSelectDialog) != null);
        // The confirm button is clicked on the dialog the wait returned.
        d[0].findViewById(R.id.confirmButton4ConfirmSelectDialog).performClick();
    }

    // ------------------------------------------------------------------ edit a price plan, delete refusal

    /** Price plans have no tiers on these screens (no tier views or fields are read or written): per-use or monthly only. */
    @Test
    public void pricePlanIsEditedFromItsRowAndAPlanInUseIsNotDeleted() {
        TestLogin login = login();
        // The meter exists so the chosen plan can be attached to it below; a plan in use is what
        // gets the later delete refused.
        long meterId = meter(household(login, "价格楼"), "计价水表", 0);
        // The enterprise sync fills the local price table, and the wait holds until it has type 1
        // plans, so the list screen opens with rows.
        MyAppData.getInstance().syncEnterpriseAllData(login.enterpriseId, null);
        TestServer.await(() -> !EnterpriseMeterPriceDaoManager.getInstance().getMeterPriceListByMeterType(login.enterpriseId, 1).isEmpty());
        // The first type 1 plan in the server store with delStatus 0; the last assertion reads
        // that same delStatus as unchanged after the refused delete.
        JSONObject plan = store().first(Store.ENTERPRISE_METER_PRICE, p -> login.enterpriseId.equals(p.getLong("enterpriseId"))
                && p.getIntValue("meterType") == 1 && p.getIntValue("delStatus") == 0);
        long planId = plan.getLongValue("meterPriceId");
        // Only the server copy of the meter is pointed at the plan; the delete refusal is expected
        // from the backend.
        JSONObject m = serverMeter(meterId);
        m.put("meterPriceId", planId);
        store().save(Store.METER, m);

        Activity main = TestServer.follow(new Intent(MyApplication.getInstance(), MeterPriceMainActivity.class)
                .putExtra("enterpriseId", login.enterpriseId).putExtra("meterType", 1));
        RecyclerView rows = main.findViewById(R.id.meterPriceListRecyclerView);
        // Clicking a row's block opens a dialog whose edit and delete views are used here and
        // below.
        row(rows, 0).findViewById(R.id.meterPriceListBlockLinearLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.meterPriceBlockEditView).performClick();
        // started passes over any other screen started before the edit form.
        Activity edit = TestServer.follow(started(MeterPriceAddActivity.class));
        EditText price = edit.findViewById(R.id.meterUnitPrice4AddEditText);
        // The form fills its price field after it opens, so the test idles until the field holds
        // text before editing.
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return price.getText().length() > 0;
        });
        assertEquals("修改水表价格", ((TextView) edit.findViewById(R.id.appSetting4MeterPriceAddTextView)).getText().toString());
        // Choosing the second price type switches the unit label to the monthly one.
        edit.findViewById(R.id.meterPriceType2RadioButton).performClick();
        assertEquals("（元/月）", ((TextView) edit.findViewById(R.id.meterUnit4AddTitleTextView)).getText().toString());
        price.setText("30");
        edit.findViewById(R.id.saveNewMeterPriceButton).performClick();
        // The save asks for confirmation before anything is sent.
        confirmLatestAlert();
        TestServer.await(() -> "30".equals(store().get(Store.ENTERPRISE_METER_PRICE, planId).getString("unitPrice")));
        // The second radio button is stored on the server as priceType 1.
        assertEquals(1, store().get(Store.ENTERPRISE_METER_PRICE, planId).getIntValue("priceType"));
        TestServer.await(() -> "操作成功".equals(toast()));

        // the plan is used by a meter: the backend refuses its delete and the list says why
        row(rows, 0).findViewById(R.id.meterPriceListBlockLinearLayout).performClick();
        // The delete view of the row dialog, then a confirm alert, sends the delete for a plan the
        // meter still uses.
        ShadowDialog.getLatestDialog().findViewById(R.id.meterPriceBlockDeleteView).performClick();
        // Idling lets the confirm alert show before confirmLatestAlert looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        confirmLatestAlert();
        // On a timeout the error is rethrown with the latest toast's text, so a failure shows what
        // the app said.
        try {
            TestServer.await(() -> toast().contains("不能删除"));
        } catch (AssertionError e) {
            throw new AssertionError("toast: " + toast());
        }
        // delStatus stays 0: the refused delete left the plan in place.
        assertEquals(0, store().get(Store.ENTERPRISE_METER_PRICE, planId).getIntValue("delStatus"));
    }

    /** A plan priced to three decimals keeps its price when only its remark is edited (the form showed it rounded to two). */
    @Test
    public void pricePlanRemarkEditKeepsAThreeDecimalPrice() {
        TestLogin login = login();
        // The first live type 1 plan is given a three-decimal price on the server.
        JSONObject plan = store().first(Store.ENTERPRISE_METER_PRICE, p -> login.enterpriseId.equals(p.getLong("enterpriseId"))
                && p.getIntValue("meterType") == 1 && p.getIntValue("delStatus") == 0);
        long planId = plan.getLongValue("meterPriceId");
        plan.put("unitPrice", "3.125");
        store().save(Store.ENTERPRISE_METER_PRICE, plan);
        // After the sync, the wait holds until the local plan carries 3.125, so the form loads
        // that price.
        MyAppData.getInstance().syncEnterpriseAllData(login.enterpriseId, null);
        TestServer.await(() -> EnterpriseMeterPriceDaoManager.getInstance().getMeterPriceListByMeterType(login.enterpriseId, 1).stream()
                .anyMatch(p -> "3.125".equals(p.getUnitPrice())));

        Activity main = TestServer.follow(new Intent(MyApplication.getInstance(), MeterPriceMainActivity.class)
                .putExtra("enterpriseId", login.enterpriseId).putExtra("meterType", 1));
        RecyclerView rows = main.findViewById(R.id.meterPriceListRecyclerView);
        row(rows, 0).findViewById(R.id.meterPriceListBlockLinearLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.meterPriceBlockEditView).performClick();
        Activity edit = TestServer.follow(started(MeterPriceAddActivity.class));
        EditText price = edit.findViewById(R.id.meterUnitPrice4AddEditText);
        // As in the previous test, the form's price is loaded before any field is touched.
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return price.getText().length() > 0;
        });
        ((EditText) edit.findViewById(R.id.meterPriceRemark4AddEditText)).setText("居民用水");
        // Only the remark differs from what the form loaded; the server must then keep the price
        // exactly as stored.
        edit.findViewById(R.id.saveNewMeterPriceButton).performClick();
        confirmLatestAlert();
        TestServer.await(() -> "居民用水".equals(store().get(Store.ENTERPRISE_METER_PRICE, planId).getString("remark")));
        assertEquals("3.125", store().get(Store.ENTERPRISE_METER_PRICE, planId).getString("unitPrice"));
    }

    // ------------------------------------------------------------------ proofread photo from the camera

    @Test
    public void proofreadPhotoFromTheCameraIsKeptWithTheRecord() throws Exception {
        TestLogin login = login();
        // syncedMeter gives the id of a meter already present locally, which the proofread screen
        // reads.
        long id = syncedMeter(login, "校表二楼", "拍照校表");
        // With these permissions granted, the screen's permission checks pass when the camera is
        // started.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // the intent MeterDetailsActivity.toMeterProofreadActivity builds
        Activity p = TestServer.follow(new Intent(MyApplication.getInstance(), MeterProofreadActivity.class)
                .putExtra("enterpriseId", login.enterpriseId).putExtra("meterId", id));
        // Idling lets the screen finish loading the meter before the fields are typed.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) p.findViewById(R.id.proofreadStartEditText)).setText("100");
        // The start-photo button opens a dialog that repeats the typed start reading: 100 shows as
        // "100 吨".
        p.findViewById(R.id.takePhoto4ProofreadStartButton).performClick();
        Dialog photo = ShadowDialog.getLatestDialog();
        assertEquals("校准表", ((TextView) photo.findViewById(R.id.meterTypeTextView)).getText().toString());
        assertEquals("100 吨", ((TextView) photo.findViewById(R.id.meterDisplayValueTextView)).getText().toString());
        photo.findViewById(R.id.takePhoto4MeterProofreadButton).performClick();
        // The camera request is an image-capture intent carrying EXTRA_OUTPUT, the file the camera
        // is asked to write; the record's start-photo path is checked below for a non-empty file.
        Intent camera = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertTrue(camera.hasExtra(MediaStore.EXTRA_OUTPUT));
        // photoTaken is handed the screen and the camera intent it started.
        photoTaken(p, camera);

        ((EditText) p.findViewById(R.id.proofreadEndEditText)).setText("110");
        ((EditText) p.findViewById(R.id.targetStartEditText)).setText("50");
        ((EditText) p.findViewById(R.id.targetEndEditText)).setText("59");
        // The target meter moved 9 (50 to 59) while the proofread meter moved 10 (100 to 110); the
        // ratio shown must begin with 0.90, that is 9 / 10.
        assertTrue(((TextView) p.findViewById(R.id.newLossRatioTextView)).getText().toString().startsWith("0.90"));
        p.findViewById(R.id.saveMeterProofreadButton).performClick();
        // A record can exist before the save (the recreated-screen test reads one after a photo
        // alone), so the wait also needs the loss ratio to be set.
        TestServer.await(() -> !MeterProofreadRecordDaoManager.getInstance().queryProofreadRecord(id).isEmpty()
                && MeterProofreadRecordDaoManager.getInstance().queryProofreadRecord(id).get(0).getLossRatio() != null);
        MeterProofreadRecord r = MeterProofreadRecordDaoManager.getInstance().queryProofreadRecord(id).get(0);
        // The start photo was written to a non-empty file whose path the record keeps.
        assertTrue(new File(r.getProofreadStartPhotoLocalPath()).length() > 0);
        // A slot with no photo is stored as an empty path, not null.
        assertEquals("", r.getTargetEndPhotoLocalPath());
    }

    /** The proofread screen closed behind the camera (the phone short of memory) and opened again: the photo shows in its slot's dialog and is kept. */
    @Test
    public void proofreadPhotoTakenWhileTheScreenIsRecreatedIsShownAndKept() throws Exception {
        TestLogin login = login();
        long id = syncedMeter(login, "校表三楼", "重建校表");
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent open = new Intent(MyApplication.getInstance(), MeterProofreadActivity.class)
                .putExtra("enterpriseId", login.enterpriseId).putExtra("meterId", id);
        // setup runs create, start, postCreate, resume and visible, giving a fully shown screen.
        ActivityController<MeterProofreadActivity> c = Robolectric.buildActivity(MeterProofreadActivity.class, open).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The photo is for the target-end slot, so the restored screen must remember that slot.
        c.get().findViewById(R.id.takePhoto4TargetEndButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.takePhoto4MeterProofreadButton).performClick();
        Intent camera = shadowOf(c.get()).getNextStartedActivityForResult().intent;
        Bundle saved = new Bundle();
        // The first screen is taken down to destroyed, saving its state on the way, as Android
        // does when it reclaims a screen that is in the background.
        c.pause().stop().saveInstanceState(saved).destroy();
        // a new screen from the saved state; the camera's result comes before it resumes
        ActivityController<MeterProofreadActivity> again = Robolectric.buildActivity(MeterProofreadActivity.class, open)
                .create(saved).start().restoreInstanceState(saved).postCreate(saved);
        // The result reaches the new screen after postCreate but before resume, the order Android
        // uses for results to a recreated screen; only the saved state tells it which slot the
        // photo belongs to.
        photoTaken(again.get(), camera);
        again.resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog now showing is the one the new screen opened for the photo's slot; its label
        // is the end-value one.
        Dialog photo = ShadowDialog.getLatestDialog();
        assertTrue(photo.isShowing());
        assertEquals("结束值：", ((TextView) photo.findViewById(R.id.meterDisplayValueTypeTextView)).getText().toString());
        // The photo is already kept in the record without any save being pressed.
        MeterProofreadRecord r = MeterProofreadRecordDaoManager.getInstance().queryProofreadRecord(id).get(0);
        assertTrue(new File(r.getTargetEndPhotoLocalPath()).length() > 0);
    }

    // ------------------------------------------------------------------ scan mode of the meter tab

    @Test
    public void scannedCodeOfNoMeterIsBoundToASearchedMeterThenFindsIt() {
        TestLogin login = login();
        long id = syncedMeter(login, "扫码楼", "扫码绑定表");
        // Only the camera permission is granted; this scan flow uses no storage.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        // the intent of the meter tab's scan menu item (MeterFragment, action_scan)
        Intent scanMode = new Intent(MyApplication.getInstance(), SearchActivity.class)
                .putExtra("enterpriseId", login.enterpriseId).putExtra("searchActivitySearchMeter", true)
                .putExtra("searchActivityScanModel", 1).putExtra("searchActivitySearchTarget", "toMeter");
        // In scan mode the search screen starts the scanner for a result as it opens, so the
        // scanner intent is already queued.
        Activity s = TestServer.follow(scanMode);
        Intent scan = shadowOf(s).getNextStartedActivityForResult().intent;
        // The scanned code is bound to no meter yet, which is what the dialog confirmed next
        // reports.
        shadowOf(s).receiveResult(scan, Activity.RESULT_OK, scanResult("https://example.org/qr/0777"));
        // the code belongs to no meter: the app says so and shows bind buttons on the results
        confirmDialog();
        ((EditText) s.findViewById(R.id.searchEditText)).setText("扫码绑定表");
        // The main looper's clock moves 1100 ms, so delayed work posted by the typing, such as a
        // search, comes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        RecyclerView found = s.findViewById(R.id.searchResultRecyclerView);
        TestServer.await(() -> found.getAdapter() != null && found.getAdapter().getItemCount() >= 1);
        View bind = null;
        // The first row whose bind button is visible is used.
        for (int i = 0; i < found.getAdapter().getItemCount() && bind == null; i++) {
            View b = row(found, i).findViewById(R.id.bindQrcodeButton4SearchActivity);
            bind = b.getVisibility() == View.VISIBLE ? b : null;
        }
        bind.performClick();
        // The bind asks for confirmation before it is sent.
        confirmDialog();
        // The server stores the code in its own form, so it is read back here rather than compared
        // with the scanned text.
        TestServer.await(() -> serverMeter(id).getString("bindQrcode") != null);
        String code = serverMeter(id).getString("bindQrcode");

        // scanning the code again opens the meter it is bound to
        sync(login, id, m -> code.equals(m.getBindQrcode()));
        Activity again = TestServer.follow(scanMode);
        Intent scan2 = shadowOf(again).getNextStartedActivityForResult().intent;
        shadowOf(again).receiveResult(scan2, Activity.RESULT_OK, scanResult("https://example.org/qr/0777"));
        // The same scan now opens the details of the meter that holds the code.
        assertEquals(id, started(MeterDetailsActivity.class).getLongExtra("meterId", 0L));
    }

    // ------------------------------------------------------------------ the meter-book photo help pages

    @Test
    public void meterBookPhotoHelpPagesTurn() {
        TestLogin login = login();
        Activity p = TestServer.follow(new Intent(MyApplication.getInstance(), MeterListPictureActivity.class)
                .putExtra("enterpriseId", login.enterpriseId));
        // The help button starts the demo screen, which started then picks out from the started
        // intents.
        p.findViewById(R.id.toTakePhotoExplainButton).performClick();
        Activity demo = TestServer.follow(started(MeterListPictureDemoActivity.class));
        TextView idx = demo.findViewById(R.id.demoPictureIdxTextView);
        // The index text begins with the page number and a slash.
        assertTrue(idx.getText().toString().startsWith("1/"));
        demo.findViewById(R.id.meterListPictreBackButton).performClick();
        // Going back from the first page stays put and says so in a toast.
        assertEquals("当前为第一页", toast());
        demo.findViewById(R.id.meterListPictreNextButton).performClick();
        // Next moves to page two, and the same TextView shows the new index.
        assertTrue(idx.getText().toString().startsWith("2/"));
    }

    // ------------------------------------------------------------------ rule: reading-only business hides the charge tab

    @Test
    public void readingOnlyBusinessTypeHidesTheChargeTab() {
        TestLogin login = login();
        // config sets businessType to 1 on the server before the main screen opens.
        config(login, "businessType", "1");
        // the main screen's own sync brings the business type in
        Activity main = TestServer.follow(login.mainIntent());
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        // The main screen hides the settle item only after its sync result arrives, so each poll
        // idles the main looper first.
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return !nav.getMenu().findItem(R.id.nav_settle).isVisible();
        });
        // The meter-reading tab stays visible while the charge tab is hidden.
        assertTrue(nav.getMenu().findItem(R.id.nav_meter_reading).isVisible());
    }

    // ------------------------------------------------------------------ add a meter with an IoT device and a scanned code

    @Test
    public void addMeterWithAnIotDeviceAndAScannedCode() {
        TestLogin login = login();
        long hid = household(login, "设备楼");
        // the old meter holds the code the form scans below
        long old = meter(hid, "旧表", 0);
        // The code as meters store it: getBindQrcodeId(...).getContentMd5() for this enterprise
        // and the scanned text; the assertions below compare meters' bindQrcode with it.
        String code = com.cyrevik.tapwater.manager.ui.utils.SecureIdConverter.getBindQrcodeId(login.enterpriseId,
                "https://example.org/qr/0888").getContentMd5();
        store().save(Store.METER, serverMeter(old).fluentPut("bindQrcode", code));
        // With the code synced locally on the old meter, the form's scan finds it in use and asks
        // whether to replace it.
        sync(login, old, x -> code.equals(x.getBindQrcode()));
        // the old meter also holds a device, which the form is handed first
        JSONObject taken = store().save(Store.DEVICE, new JSONObject().fluentPut("sn", "TK" + System.nanoTime())
                .fluentPut("deviceType", 1).fluentPut("value", 2.5));
        // Binding the device to the old meter is what makes the first add attempt fail.
        bound(login, old, taken.getLongValue("deviceId"));
        // a free device of its own: the seed's NB1000001, which MeterJobsTest binds too, is not free after it in the same test JVM
        String sn = "NB" + System.nanoTime();
        store().save(Store.DEVICE, new JSONObject().fluentPut("sn", sn).fluentPut("deviceType", 1).fluentPut("value", 0.0));
        // device(sn) gives the JSON handed back as the device search's result for the free device.
        JSONObject device = device(sn);
        // Meter types are synced locally before the add form opens.
        meterTypesSynced(login);
        Activity add = TestServer.follow(open(() -> com.cyrevik.tapwater.manager.ui.ActivityUtils.toAddMeterActivity(
                MyApplication.getInstance(), login.enterpriseId, hid)));
        ((EditText) add.findViewById(R.id.meterCodeEditText4Add)).setText("W-IOT-1");
        ((EditText) add.findViewById(R.id.meterNameEditText)).setText("智能水表");
        ((EditText) add.findViewById(R.id.cycleMonthValueText4MeterAdd)).setText("2026-10-01");

        add.findViewById(R.id.bindDevice4MeterAddLinkText).performClick();
        // The device link starts DeviceSearchActivity for a result, answered here with the device
        // that is already bound.
        Intent search = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(com.cyrevik.tapwater.manager.ui.device.DeviceSearchActivity.class.getName(), search.getComponent().getClassName());
        shadowOf(add).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("device", taken.toJSONString()));

        // the scanner is the camera stand-in: it hands back what it read
        add.findViewById(R.id.meterBindQrCodeScanTextButton4MeterAdd).performClick();
        Intent scan = shadowOf(add).getNextStartedActivityForResult().intent;
        // The scanner is started with the bind tip as its title extra.
        assertEquals(add.getString(R.string.bind_qrcode_scan_tip), scan.getStringExtra("barcodeSearchTitle"));
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK, scanResult("https://example.org/qr/0888"));
        // "replace?": the new meter takes the code over
        confirmDialog();

        // the device is bound elsewhere: the add is refused, stores no meter and leaves the code where it was
        TestServer.await(() -> add.findViewById(R.id.saveNewMeterButton).isEnabled());
        // The save stays disabled until the form is ready, hence the wait for isEnabled just
        // before this click.
        add.findViewById(R.id.saveNewMeterButton).performClick();
        confirmLatestAlert();
        // The toast begins with the failure prefix and carries the backend's reason after the
        // colon.
        TestServer.await(() -> toast().startsWith("仪表添加失败"));
        assertEquals("仪表添加失败：设备已绑定其他表具", toast());
        // No meter with the new code was stored, and the old meter still holds the scanned code:
        // the replace only takes effect through a successful add.
        assertNull(store().first(Store.METER, r -> "W-IOT-1".equals(r.getString("meterCode"))));
        assertEquals(code, serverMeter(old).getString("bindQrcode"));

        // The taken device is cleared before the free one is chosen through a second search.
        add.findViewById(R.id.cleanBindDevice4MeterAddLinkText).performClick();
        add.findViewById(R.id.bindDevice4MeterAddLinkText).performClick();
        Intent search2 = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(search2, Activity.RESULT_OK, new Intent().putExtra("device", device.toJSONString()));
        // The chosen device's serial shows on the form.
        assertEquals(sn, ((TextView) add.findViewById(R.id.deviceSn4MeterAddTextView)).getText().toString());
        TestServer.await(() -> add.findViewById(R.id.saveNewMeterButton).isEnabled());
        add.findViewById(R.id.saveNewMeterButton).performClick();
        confirmLatestAlert();
        // The new meter is found on the server by its meter code.
        TestServer.await(() -> store().first(Store.METER, r -> "W-IOT-1".equals(r.getString("meterCode"))) != null);
        JSONObject m = store().first(Store.METER, r -> "W-IOT-1".equals(r.getString("meterCode")));
        assertEquals(device.getLong("deviceId"), m.getLong("deviceId"));
        assertEquals(code, m.getString("bindQrcode"));
        // The code moved from the old meter to the new one, and the device's meterId points at the
        // new meter.
        assertNull(serverMeter(old).getString("bindQrcode"));
        assertEquals(m.getLong("meterId"), store().get(Store.DEVICE, device.getLong("deviceId")).getLong("meterId"));

        // the app's own sync after the add is enough for the details to show the device
        long id = m.getLongValue("meterId");
        // No sync is called here; the app's own sync after the add must bring the meter into the
        // local table.
        TestServer.await(() -> MeterDaoManager.getInstance().queryMeterById(id) != null);
        Activity d = TestServer.follow(open(() -> com.cyrevik.tapwater.manager.ui.ActivityUtils.toMeterDetailActivity(MyApplication.getInstance(), id)));
        // The device card shows once the details have loaded the bound device.
        TestServer.await(() -> d.findViewById(R.id.device4MeterDetailCardView).getVisibility() == View.VISIBLE);
    }

    // ------------------------------------------------------------------ read index from the meter details

    @Test
    public void readIndexIsChangedFromTheMeterDetailsWithinItsRange() {
        TestLogin login = login();
        // Two meters in one ordered list; the waits hold until their local read indexes are 1 and
        // 2.
        long[] ids = orderedMeters(login, "序号楼", "甲位", "乙位");
        sync(login, ids[0], x -> Integer.valueOf(1).equals(x.getReadIndex()));
        sync(login, ids[1], x -> Integer.valueOf(2).equals(x.getReadIndex()));
        Activity d = TestServer.follow(open(() -> com.cyrevik.tapwater.manager.ui.ActivityUtils.toMeterDetailActivity(MyApplication.getInstance(), ids[1])));
        View change = d.findViewById(R.id.update_meter_read_index_button);
        // The details have loaded once they show the second meter's name.
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return "乙位".contentEquals(((TextView) d.findViewById(R.id.meterNameTextView4MeterFragment)).getText());
        });

        // 5 is out of range for two meters, so the toast gives the range 1~2 and nothing is sent.
        indexTyped(change, "5");
        assertEquals("请输入 1~2 的整数", toast());
        // A valid index asks for confirmation before it is sent.
        indexTyped(change, "1");
        confirmLatestAlert();
        // Moving the second meter to 1 puts the first at 2: the two swap places.
        TestServer.await(() -> serverMeter(ids[1]).getIntValue("readIndex") == 1);
        assertEquals(2, serverMeter(ids[0]).getIntValue("readIndex"));
    }

    /**
     * Drives an index dialog: the change view opens an AlertDialog whose own view is the EditText,
     * the text is typed, the positive button is pressed, and the main looper is idled so the
     * resulting toast or confirm alert shows.
     */
    private static void indexTyped(View change, String typed) {
        change.performClick();
        android.app.AlertDialog input = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(input).getView()).setText(typed);
        input.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ------------------------------------------------------------------ rule: the command results

    @Test
    public void remoteValueCommandReportsRefusalAndSuccess() {
        TestLogin login = login();
        // A plain meter that a device is bound to before the details open.
        long id = meter(household(login, "指令楼"), "指令水表", 0);
        JSONObject dev = new JSONObject();
        dev.put("sn", "GT" + System.nanoTime());
        dev.put("deviceType", 1);
        dev.put("deviceModelName", "NB-W20");
        // The device carries a model name and model params in JSON text, as stored for the device.
        dev.put("deviceModelParams", "{\"control\":{\"uploadPeriod\":1}}");
        long deviceId = store().save(Store.DEVICE, dev).getLongValue("deviceId");
        bound(login, id, deviceId);
        Activity d = TestServer.follow(open(() -> com.cyrevik.tapwater.manager.ui.ActivityUtils.toMeterDetailActivity(MyApplication.getInstance(), id)));
        View button = d.findViewById(R.id.meterEditMeterValueButton);
        // isShown is true only when the button and all its ancestors are visible, so the loop
        // waits for the details to show it.
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return button.isShown();
        });
        button.performClick();
        Dialog value = ShadowDialog.getLatestDialog();
        EditText field = value.findViewById(R.id.meterValue4EditMeterValueEditText);
        View save = value.findViewById(R.id.saveMaterValue4EditMdeterValueButton);
        // A comma as decimal mark is refused by the form with a digits-only toast.
        field.setText("12,5");
        save.performClick();
        assertEquals("仪表底数只能输入数字", toast());

        // the backend refuses a negative value: the app reports the failed command and keeps the form open
        field.setText("-3");
        save.performClick();
        TestServer.await(() -> "表底值已下发失败，请重试".equals(toast()));
        // The dialog stays open with save enabled again, so the value can be retried.
        assertTrue(value.isShowing() && save.isEnabled());
        // No DEVICE_CMD record is stored for this meter after the refusal.
        assertTrue(store().find(Store.DEVICE_CMD, c -> c.getLongValue("meterId") == id).isEmpty());

        // An accepted value is written to the device, so 7.25 is expected within 0.0001.
        field.setText("7.25");
        save.performClick();
        TestServer.await(() -> "表底值已下发".equals(toast()));
        assertEquals(7.25, store().get(Store.DEVICE, deviceId).getDoubleValue("value"), 0.0001);
        // The stored command record has status 2, and the dialog has closed.
        assertEquals(2, store().first(Store.DEVICE_CMD, c -> c.getLongValue("meterId") == id).getIntValue("status"));
        assertTrue(!value.isShowing());
    }

    // ------------------------------------------------------------------ the household's index, from its details, twice

    @Test
    public void householdIndexIsChangedFromItsDetails() {
        TestLogin login = login();
        long a = household(login, "序一户");
        long b = household(login, "序二户");
        long[] ids = {a, b};
        // On the server the two households get index 1 and 2, held in reservedFieldInt1.
        for (int i = 0; i < 2; i++) {
            JSONObject h = store().get(Store.HOUSEHOLD, ids[i]);
            h.put("reservedFieldInt1", i + 1);
            store().save(Store.HOUSEHOLD, h);
        }
        // Each household gets a synced meter before its details open.
        sync(login, meter(a, "序一表", 0));
        sync(login, meter(b, "序二表", 0));
        Activity d = TestServer.follow(open(() -> com.cyrevik.tapwater.manager.ui.ActivityUtils.toHouseholdDetailsActivity(
                MyApplication.getInstance(), login.enterpriseId, b)));
        // The details have loaded once they show the second household's name.
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return "序二户".contentEquals(((TextView) d.findViewById(R.id.householdNameTextView4HouseholdFragment)).getText());
        });
        View change = d.findViewById(R.id.update_household_index_button);
        // 3 is out of range for two households, so the toast gives the range 1~2.
        indexTyped(change, "3");
        assertEquals("请输入 1~2 的整数", toast());
        indexTyped(change, "1");
        confirmLatestAlert();
        // Moving the second household to 1 pushes the first to 2.
        TestServer.await(() -> store().get(Store.HOUSEHOLD, b).getIntValue("reservedFieldInt1") == 1);
        assertEquals(2, store().get(Store.HOUSEHOLD, a).getIntValue("reservedFieldInt1"));
        TestServer.await(() -> "保存成功".equals(toast()));

        // the dialog starts from the saved index, so moving the household back is offered
        TestServer.await(() -> Integer.valueOf(1).equals(com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager.getInstance()
                .getHousehold(b).getReservedFieldInt1()));
        // Typing 2 is a move only because the local copy was first waited on to hold 1.
        indexTyped(change, "2");
        confirmLatestAlert();
        // The household moves back to index 2 on the server.
        TestServer.await(() -> store().get(Store.HOUSEHOLD, b).getIntValue("reservedFieldInt1") == 2);
    }

    /** A move whose list holds a household deleted elsewhere is refused whole: no other household is renumbered. */
    @Test
    public void householdIndexMoveRefusedForADeletedHouseholdChangesNoIndex() {
        TestLogin login = login();
        // Three households numbered 1 to 3 on the server, each with a synced meter.
        long[] ids = {household(login, "整一户"), household(login, "整二户"), household(login, "整三户")};
        for (int i = 0; i < 3; i++) {
            JSONObject h = store().get(Store.HOUSEHOLD, ids[i]);
            h.put("reservedFieldInt1", i + 1);
            store().save(Store.HOUSEHOLD, h);
            sync(login, meter(ids[i], "整表" + i, 0));
        }
        // The details of the third household are opened.
        Activity d = TestServer.follow(open(() -> com.cyrevik.tapwater.manager.ui.ActivityUtils.toHouseholdDetailsActivity(
                MyApplication.getInstance(), login.enterpriseId, ids[2])));
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return "整三户".contentEquals(((TextView) d.findViewById(R.id.householdNameTextView4HouseholdFragment)).getText());
        });
        // The second household is soft-deleted on the server after the screen loaded, so the app's
        // list still holds it.
        store().softDelete(Store.HOUSEHOLD, ids[1]);
        indexTyped(d.findViewById(R.id.update_household_index_button), "1");
        confirmLatestAlert();
        // The move is refused with the enterprise-ownership toast.
        TestServer.await(() -> "档案不属于当前企业".equals(toast()));
        // Neither the first household nor the moved one changed index, so the refusal renumbered
        // nothing.
        assertEquals(1, store().get(Store.HOUSEHOLD, ids[0]).getIntValue("reservedFieldInt1"));
        assertEquals(3, store().get(Store.HOUSEHOLD, ids[2]).getIntValue("reservedFieldInt1"));
    }

    // ------------------------------------------------------------------ rule: decimals

    @Test
    public void decimalsAreShownAtMostSixAndAnUntouchedChoiceKeepsTheStoredValue() {
        TestLogin login = login();
        long id = meter(household(login, "小数楼"), "八位小数表", 0);
        JSONObject m = serverMeter(id);
        // On the server the meter stores 8 decimals in reservedFieldInt1.
        m.put("reservedFieldInt1", 8);
        store().save(Store.METER, m);
        // the edit form takes its 抄表日期 from the initial reading, which the sync stores after the meter
        sync(login, id, x -> Integer.valueOf(8).equals(x.getReservedFieldInt1())
                && MeterCycleReadRecordDaoManager.getInstance().getInitCycleReadRecord(id) != null);
        // The wait for the initial cycle reading lets the edit form find its reading date.
        Activity d = TestServer.follow(open(() -> com.cyrevik.tapwater.manager.ui.ActivityUtils.toMeterDetailActivity(MyApplication.getInstance(), id)));
        TextView decimals = d.findViewById(R.id.meterOcrDecimalTextView4MeterDetail);
        // The details show 6 decimals although 8 are stored.
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return "6 位小数".contentEquals(decimals.getText());
        });

        d.findViewById(R.id.meterDetailsEditButton).performClick();
        // The edit button starts MeterEditActivity, which started picks out.
        Activity edit = TestServer.follow(started(MeterEditActivity.class));
        EditText name = edit.findViewById(R.id.meterNameEditText4Edit);
        // The form is filled once the meter's name shows, so the spinner is read only after that.
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return "八位小数表".contentEquals(name.getText());
        });
        // The spinner sits at position 6 for the stored 8.
        assertEquals(6, ((android.widget.Spinner) edit.findViewById(R.id.ocrDecimalSpinner4MeterEdit)).getSelectedItemPosition());
        // Only the name changes; the decimals spinner is left untouched.
        name.setText("改名小数表");
        TestServer.await(() -> edit.findViewById(R.id.saveMeterButton4Edit).isEnabled());
        edit.findViewById(R.id.saveMeterButton4Edit).performClick();
        confirmLatestAlert();
        TestServer.await(() -> "改名小数表".equals(serverMeter(id).getString("meterName")));
        // The stored 8 survives the save although the form showed 6.
        assertEquals(8, serverMeter(id).getIntValue("reservedFieldInt1"));
    }

    // ------------------------------------------------------------------ a household's meter with a device and a scanned code

    @Test
    public void addHouseholdWithADeviceMeterAndOneCodePerMeter() {
        TestLogin login = login();
        JSONObject dev = new JSONObject();
        dev.put("sn", "HA" + System.nanoTime());
        dev.put("deviceType", 1);
        dev.put("value", 5.5);
        // A free device whose value 5.5 should fill the first meter's value field.
        long deviceId = store().save(Store.DEVICE, dev).getLongValue("deviceId");
        // device(sn) gives the JSON handed back by the device search.
        JSONObject device = device(dev.getString("sn"));
        Activity a = TestServer.follow(new Intent(MyApplication.getInstance(), com.cyrevik.tapwater.manager.ui.household.HouseholdAddActivity.class)
                .putExtra("enterpriseId", login.enterpriseId));
        // The household number is filled by delayed work, so the wait moves the looper's clock
        // with idleUntil.
        idleUntil(() -> ((EditText) a.findViewById(R.id.householdNumberEditText)).getText().length() > 0);
        ((EditText) a.findViewById(R.id.householdNameEditText)).setText("设备户");
        ((EditText) a.findViewById(R.id.householdPhoneText)).setText("13812340000");
        ((EditText) a.findViewById(R.id.householdAddressText)).setText("设备路1号");
        // waterOnly is applied to the form before the device is bound.
        waterOnly(a);
        a.findViewById(R.id.bindDevice4AddHouseholdLinkText).performClick();
        Intent search = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("device", device.toJSONString()));
        // The bound device's value 5.5 fills the first meter's value field.
        assertEquals("5.5", ((EditText) a.findViewById(R.id.meterValueText1)).getText().toString());

        a.findViewById(R.id.meterBindQrcodeScanTextButton1).performClick();
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        // The scanned code is taken for the first meter.
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, scanResult("https://example.org/qr/0999"));
        // the same code for a second meter of the household is refused
        a.findViewById(R.id.meterBindQrcodeScanTextButton2).performClick();
        Intent scan2 = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(scan2, Activity.RESULT_OK, scanResult("https://example.org/qr/0999"));
        // The same code for the second meter is refused with a toast.
        assertEquals("一个抄表码只能绑定一个仪表", toast());

        idleUntil(() -> a.findViewById(R.id.saveNewHouseholdButton).isEnabled());
        a.findViewById(R.id.saveNewHouseholdButton).performClick();
        confirmLatestAlert();
        // the stand-in stores the household before its meter, and binds the device to the meter after: the app's answer comes after all
        TestServer.await(() -> "档案创建成功".equals(toast()));
        // The new household is found by its name within this enterprise.
        Long hid = store().first(Store.HOUSEHOLD, h -> "设备户".equals(h.getString("householdName"))
                && login.enterpriseId.equals(h.getLong("enterpriseId"))).getLong("householdId");
        JSONObject m = store().first(Store.METER, r -> hid.equals(r.getLong("householdId")));
        // The household's meter got the device and a bound code.
        assertEquals(Long.valueOf(deviceId), m.getLong("deviceId"));
        assertTrue(m.getString("bindQrcode") != null);
        // Exactly one meter was stored for the household.
        assertEquals(1, store().find(Store.METER, r -> hid.equals(r.getLong("householdId"))).size());
    }

    /** Waits while letting the screens' delayed tasks run (the main looper's clock moves on). */
    private static void idleUntil(java.util.function.BooleanSupplier condition) {
        // Each poll moves the main looper's clock 100 ms, so tasks posted with a delay come due;
        // plain idle, as row uses, runs only tasks already due.
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }
}
