/*
 * A Robolectric test that walks the older merchant onboarding from its home screen. It opens the
 * apply screen, fills every field, uploads a licence photo through the picker result, submits, and
 * then looks the application up on the status screen. Each screen is reached by following the
 * intent the home starts. Each step is checked against what the server wrote to its store: the
 * uploaded file record, and the legacy apply row with its applyNo, which the success dialog and
 * the status screen must both show.
 */
package com.cyrevik.tapwater.manager.kt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.AppTest;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.TestLogin;
import com.cyrevik.tapwater.manager.TestServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.Store;

/** The old merchant onboarding: MerchantMainActivity -> ApplyActivity (submit) and StatusQueryActivity. */
@RunWith(RobolectricTestRunner.class)
public class OldMerchantOnboardingTest extends AppTest {
    /**
     * Legacy applications are kept by id in their own table and matched below by businessApplyNo.
     */
    private static final Store.Table LEGACY_APPLY = new Store.Table("legacyMerchantApply", "id");

    private static void fill(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void applyFromTheOldMerchantHomeThenQueryItsStatus() throws Exception {
        TestLogin.newEnterpriseUser();
        Store store = TestServer.start().store;
        Activity home = Robolectric.buildActivity(MerchantMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MerchantMainActivity.class)).setup().get();

        home.findViewById(R.id.btnApply).performClick();
        // getNextStartedActivity takes the intent the button started, and follow turns it into the
        // running screen.
        Activity apply = TestServer.follow(shadowOf(home).getNextStartedActivity());
        // Read before anything is filled, so the form comes prefilled with this number. The stored
        // row and the status query are both matched by it.
        String no = text(apply, R.id.etBusinessApplyNo);
        fill(apply, R.id.etMerchantShortname, "清泉水厂");
        fill(apply, R.id.etContactName, "张三");
        fill(apply, R.id.etContactMobile, "13800000000");
        // The subject type field takes the code text directly.
        fill(apply, R.id.actvSubjectType, "SUBJECT_TYPE_ENTERPRISE");
        fill(apply, R.id.etLicenseNumber, "91330100MA0000000X");
        fill(apply, R.id.etBankNo, "6222000000000000");
        fill(apply, R.id.etBankName, "工商银行");
        fill(apply, R.id.etAccountName, "清泉水厂");
        // the licence photo, picked through the system picker
        File photo = File.createTempFile("licence", ".jpg");
        // A tiny temporary file is written as the photo content to upload.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        apply.findViewById(R.id.btnUploadLicense).performClick();
        // The picker request is answered with RESULT_OK and the file's Uri, the way a system
        // picker returns its choice.
        Intent pick = shadowOf(apply).getNextStartedActivityForResult().intent;
        shadowOf(apply).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The upload is done once the store holds a file record of type merchantApply.
        TestServer.await(() -> !store.find(Store.FILE_RECORD, f -> "merchantApply".equals(f.getString("fileType"))).isEmpty());

        // Submit waits until the progress bar is gone, so the click is not made while the screen
        // is still busy.
        TestServer.await(() -> apply.findViewById(R.id.progressBar).getVisibility() != android.view.View.VISIBLE);

        apply.findViewById(R.id.btnSubmit).performClick();
        TestServer.await(() -> store.first(LEGACY_APPLY, r -> no.equals(r.getString("businessApplyNo"))) != null);
        JSONObject row = store.first(LEGACY_APPLY, r -> no.equals(r.getString("businessApplyNo")));
        assertEquals("清泉水厂", row.getString("merchantShortname"));
        // The licence copy field must hold the file id the upload produced.
        assertEquals(store.first(Store.FILE_RECORD, f -> "merchantApply".equals(f.getString("fileType"))).getString("fileId"),
                row.getString("businessLicenseCopy"));
        // Polled until the latest dialog is the one titled 提交成功.
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "提交成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        // The message must carry the applyNo the server assigned, which is a separate field from
        // the businessApplyNo on the form.
        assertTrue(shadowOf(done).getMessage().toString().contains(row.getString("applyNo")));

        home.findViewById(R.id.btnQuery).performClick();
        Activity query = TestServer.follow(shadowOf(home).getNextStartedActivity());
        fill(query, R.id.etBusinessApplyNo, no);
        query.findViewById(R.id.btnQuery).performClick();
        // Waits for the status line to be filled from the reply, then checks the exact 审核中 text
        // and the applyNo line.
        TestServer.await(() -> text(query, R.id.tvStatus).startsWith("状态"));
        assertEquals("状态: 审核中", text(query, R.id.tvStatus));
        assertEquals("申请单号: " + row.getString("applyNo"), text(query, R.id.tvApplyNo));
    }
}
