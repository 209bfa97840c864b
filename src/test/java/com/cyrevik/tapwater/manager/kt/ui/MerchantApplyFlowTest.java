package com.cyrevik.tapwater.manager.kt.ui;

import static com.cyrevik.tapwater.manager.kt.ui.MerchantJobsTest.AUTHORIZE;
import static com.cyrevik.tapwater.manager.kt.ui.MerchantJobsTest.MERCHANT;
import static com.cyrevik.tapwater.manager.kt.ui.MerchantJobsTest.authorizeFirstSite;
import static com.cyrevik.tapwater.manager.kt.ui.MerchantJobsTest.login;
import static com.cyrevik.tapwater.manager.kt.ui.MerchantJobsTest.open;
import static com.cyrevik.tapwater.manager.kt.ui.MerchantJobsTest.openedMerchant;
import static com.cyrevik.tapwater.manager.kt.ui.MerchantJobsTest.providerMerchant;
import static com.cyrevik.tapwater.manager.kt.ui.MerchantJobsTest.store;
import static com.cyrevik.tapwater.manager.kt.ui.MerchantJobsTest.subEnterprise;
import static com.cyrevik.tapwater.manager.kt.ui.MerchantJobsTest.text;
import static com.cyrevik.tapwater.manager.kt.ui.MerchantJobsTest.token;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.AppTest;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.TestLogin;
import com.cyrevik.tapwater.manager.TestServer;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdBalancesRecordDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdCycleBillDaoManager;
import com.cyrevik.tapwater.manager.kt.ui.wv.SqbWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.function.Supplier;

import stubserver.Store;

/**
 * The merchant application as a user drives it: documents, typed fields (OCR answers "not
 * recognised"), SMS code, submit and resubmit, the provider's verifications; the certification guide and
 * the home's bill and recharge statistics. The provider's decisions are made here, by writing the stand-in's rows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MerchantApplyFlowTest extends AppTest {
    private static String stat(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Types as a user does: the field takes the focus, gets the text, then the focus moves away; the screen keeps
     * a field's text in its draft on focus loss, so this waits until the draft holds the value.
     */
    private static void type(Activity a, int id, String value) {
        EditText field = a.findViewById(id);
        assertTrue(field.requestFocus());
        field.setText(value);
        field.clearFocus();
        android.content.SharedPreferences draft = a.getSharedPreferences("merchant_apply_"
                + MyApplication.getEnterprise().getEnterpriseId(), Context.MODE_PRIVATE);
        TestServer.await(() -> String.valueOf(draft.getString("form", "")).contains(value));
    }

    private static byte[] png(int rgb) throws Exception {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void awaitToast(String expected) {
        try {
            TestServer.await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("last toast: " + ShadowToast.getTextOfLatestToast(), e);
        }
    }

    /** Picks a photo for the slot: tap, "从相册选择", the gallery answers with a file; waits for the upload. */
    private static byte[] pick(Activity a, int slotId, int deleteId, int rgb) throws Exception {
        return pick(a, () -> a.findViewById(slotId), () -> a.findViewById(deleteId), rgb);
    }

    private static byte[] pick(Activity a, Supplier<View> slot, Supplier<View> delete, int rgb) throws Exception {
        slot.get().performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        File photo = File.createTempFile("doc", ".png");
        byte[] bytes = png(rgb);
        Files.write(photo.toPath(), bytes);
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        TestServer.await(() -> delete.get().getVisibility() == View.VISIBLE);
        return bytes;
    }

    /** Opens the application screen from the merchant home of a new enterprise and chooses the merchant type. */
    private static Activity startApplication(TestLogin login, int typeCard, int form) {
        Activity home = open(MerchantHomeActivity.class, "enterpriseId", login.enterpriseId);
        TestServer.await(() -> shown(home, R.id.layoutNoApply));
        home.findViewById(R.id.btnOpenMerchant4MerchantHome).performClick();
        Activity a = TestServer.follow(shadowOf(home).getNextStartedActivity());
        TestServer.await(() -> shown(a, R.id.scrollIntro4MerchantApply));
        a.findViewById(R.id.btnNext4MerchantApply).performClick();
        assertEquals("请先阅读并同意协议", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.cbAgree4MerchantApply).performClick();
        a.findViewById(R.id.btnNext4MerchantApply).performClick();
        TestServer.await(() -> shown(a, R.id.layoutTypeSelect4MerchantApply));
        // back from the type page returns to the intro, and 下一步 comes again
        a.findViewById(R.id.ivBack4MerchantApply).performClick();
        TestServer.await(() -> shown(a, R.id.scrollIntro4MerchantApply));
        a.findViewById(R.id.btnNext4MerchantApply).performClick();
        TestServer.await(() -> shown(a, R.id.layoutTypeSelect4MerchantApply));
        a.findViewById(typeCard).performClick();
        TestServer.await(() -> shown(a, form));
        return a;
    }

    /** A document of the caller uploaded through the stand-in's upload URL (as from another device). */
    private static String upload(byte[] bytes) throws Exception {
        JSONObject up = TestLogin.call("GET", "/mobile/file-record/image/upload-url?fileName=doc.png", null, token()).getJSONObject("data");
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(up.getString("uploadUrl")))
                .PUT(HttpRequest.BodyPublishers.ofByteArray(bytes)).build(), HttpResponse.BodyHandlers.discarding());
        return up.getString("fileId");
    }

    private static JSONObject stored(long enterpriseId) {
        return store().first(MERCHANT, m -> Long.valueOf(enterpriseId).equals(m.getLong("enterpriseId")));
    }

    /**
     * A licensed business applies from the merchant home: agreement, type, the documents (resumable
     * upload; recognition fails, so the fields are typed), the form's checks, the SMS code, submit. The
     * application is stored under review; when the provider moves it to verification, the screen follows.
     */
    @Test
    public void licensedBusinessAppliesAndSubmits() throws Exception {
        TestLogin login = login();
        Activity a = startApplication(login, R.id.cardLicenseType4MerchantApply, R.id.scrollLicenseForm4MerchantApply);

        // a missing document is named at its slot
        a.findViewById(R.id.btnSubmitLicense4MerchantApply).performClick();
        assertEquals("请检查填写的信息", ShadowToast.getTextOfLatestToast());
        TestServer.await(() -> "请上传营业执照".equals(text(a, R.id.tvLicenseImgError4MerchantApply)));
        // 拍照 asks for the camera first; once it is granted, the camera opens
        a.findViewById(R.id.ivLicenseImg4MerchantApply).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(a).getNextStartedActivityForResult().intent.getAction());

        byte[] license = pick(a, R.id.ivLicenseImg4MerchantApply, R.id.ivDeleteLicenseImg4MerchantApply, 0x112233);
        TestServer.await(() -> "识别失败，请手动填写".equals(text(a, R.id.tvLicenseImgError4MerchantApply)));
        // 重新上传 by 拍照 with the camera denied: the next slot's pick still goes to that slot
        shadowOf(MyApplication.getInstance()).denyPermissions(Manifest.permission.CAMERA);
        a.findViewById(R.id.tvReuploadLicenseImg4MerchantApply).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        asked = shadowOf(a).getLastRequestedPermission();
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("需要相机权限才能拍照", ShadowToast.getTextOfLatestToast());
        // and by 从相册选择, backed out of the gallery
        a.findViewById(R.id.tvReuploadLicenseImg4MerchantApply).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        pick(a, R.id.ivIdFront4MerchantApply, R.id.ivDeleteIdFront4MerchantApply, 0x223344);
        pick(a, R.id.ivIdBack4MerchantApply, R.id.ivDeleteIdBack4MerchantApply, 0x334455);
        pick(a, R.id.ivPhoto14MerchantApply, R.id.ivDeletePhoto14MerchantApply, 0x445566);
        pick(a, R.id.ivPhoto24MerchantApply, R.id.ivDeletePhoto24MerchantApply, 0x556677);
        pick(a, R.id.ivPhoto34MerchantApply, R.id.ivDeletePhoto34MerchantApply, 0x667788);

        String agentPhone = TestLogin.newPhone();
        type(a, R.id.etLicenseCode4MerchantApply, "91110000MA01ABCD2");
        type(a, R.id.etCompanyName4MerchantApply, "清泉水务有限公司");
        type(a, R.id.etMerchantNameLicense4MerchantApply, "清泉水务");
        type(a, R.id.etAddress4MerchantApply, "清泉路8号");
        type(a, R.id.etLegalName4MerchantApply, "张三");
        type(a, R.id.etBankAccountName4MerchantApply, "清泉水务有限公司");
        type(a, R.id.etBankName4MerchantApply, "工商银行");
        type(a, R.id.etBankCardNo4MerchantApply, "6222020000000000001");
        type(a, R.id.etAgentName4MerchantApply, "李四");
        type(a, R.id.etAgentPhone4MerchantApply, agentPhone);

        // a licence code one character short: no SMS code is sent, the field says why
        a.findViewById(R.id.btnGetAgentSms4MerchantApply).performClick();
        assertEquals("请先完善审核信息，然后再发送验证码", ShadowToast.getTextOfLatestToast());
        TestServer.await(() -> "请填写统一社会信用代码".equals(String.valueOf(((EditText) a.findViewById(R.id.etLicenseCode4MerchantApply)).getError())));
        type(a, R.id.etLicenseCode4MerchantApply, "91110000MA01ABCD2X");
        a.findViewById(R.id.btnGetAgentSms4MerchantApply).performClick();
        awaitToast("验证码已发送");
        String code = TestLogin.smsCode(agentPhone);
        type(a, R.id.etAgentSmsCode4MerchantApply, code);
        a.findViewById(R.id.btnSubmitLicense4MerchantApply).performClick();

        TestServer.await(() -> stored(login.enterpriseId) != null && shown(a, R.id.layoutAuditing4MerchantApply));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JSONObject m = stored(login.enterpriseId);
        assertEquals(1, m.getIntValue("status"));
        assertEquals(1, m.getIntValue("merchantType"));
        assertEquals("91110000MA01ABCD2X", m.getString("licenseCode"));
        assertEquals("清泉水务", m.getString("merchantName"));
        assertEquals(agentPhone, m.getString("agentPhone"));
        JSONObject licenseFile = store().get(Store.FILE_RECORD, m.getLong("licenseImgId"));
        assertEquals(1, licenseFile.getIntValue("status"));
        assertArrayEquals(license, stubserver.FileRoutes.readFile(TestServer.start(), licenseFile.getLong("fileId")));
        for (String k : new String[]{"idFrontImgId", "idBackImgId", "photo1Id", "photo2Id", "photo3Id"}) {
            assertNotNull(k, store().get(Store.FILE_RECORD, m.getLong(k)));
        }

        // the provider asks for the payment-amount verification; the waiting screen moves on by itself
        m.put("status", 2);
        m.put("transferAmount", "0.27");
        store().save(MERCHANT, m);
        TestServer.await(() -> shown(a, R.id.layoutVerify4MerchantApply));

        // after the next sync the home shows the application as the merchant, not opened yet, and keeps it
        Long id = m.getLong("id");
        MyAppData.getInstance().syncEnterpriseAllData(login.enterpriseId, null);
        TestServer.await(() -> id.equals(EnterpriseConfigDaoManager.getInstance().getMerchantId(login.enterpriseId)));
        Activity home = open(MerchantHomeActivity.class, "enterpriseId", login.enterpriseId);
        // the hint is shown by its layout until the merchant's /current answer words it (and shows the card)
        TestServer.await(() -> shown(home, R.id.tvCurrentMerchantHint4MerchantHome)
                && home.getString(R.string.merchant_current_not_opened).equals(text(home, R.id.tvCurrentMerchantHint4MerchantHome)));
        assertTrue(shown(home, R.id.includeMerchantInfo));
        assertEquals("清泉水务", text(home, R.id.tvMerchantName4MerchantHome));
        assertEquals("未开通", text(home, R.id.tvMerchantStatus4MerchantHome));
        assertEquals(home.getString(R.string.merchant_current_not_opened), text(home, R.id.tvCurrentMerchantHint4MerchantHome));
        TestServer.awaitQuiet();
        assertEquals(id, EnterpriseConfigDaoManager.getInstance().getMerchantId(login.enterpriseId));
    }

    /**
     * Resubmit and the state-driven page: a rejected application opens on its form with the reason
     * and its documents fetched back; the user corrects a field and resubmits it.
     */
    @Test
    public void rejectedApplicationIsCorrectedAndResubmitted() throws Exception {
        TestLogin login = login();
        JSONObject m = providerMerchant(login, 1, 3);
        m.put("rejectReason", "开户银行名称有误");
        m.put("licenseImgId", upload(png(0x101010)));
        m.put("idFrontImgId", upload(png(0x202020)));
        m.put("idBackImgId", upload(png(0x303030)));
        m.put("photo1Id", upload(png(0x404040)));
        m.put("photo2Id", upload(png(0x505050)));
        m.put("photo3Id", upload(png(0x606060)));
        long id = store().save(MERCHANT, m).getLongValue("id");

        Activity a = open(MerchantApplyActivity.class, "merchantId", id);
        TestServer.await(() -> shown(a, R.id.scrollLicenseForm4MerchantApply) && shown(a, R.id.ivDeletePhoto34MerchantApply));
        assertTrue(shown(a, R.id.rejectBannerLicenseLayout));
        assertEquals("开户银行名称有误", text(a, R.id.tvRejectReasonLicense));
        assertEquals("清泉水务有限公司", text(a, R.id.etCompanyName4MerchantApply));

        type(a, R.id.etBankName4MerchantApply, "工商银行");
        a.findViewById(R.id.btnGetAgentSms4MerchantApply).performClick();
        awaitToast("验证码已发送");
        type(a, R.id.etAgentSmsCode4MerchantApply, "135791");
        a.findViewById(R.id.btnSubmitLicense4MerchantApply).performClick();
        awaitToast("验证码错误");
        assertEquals(3, store().get(MERCHANT, id).getIntValue("status"));

        String code = TestLogin.smsCode(m.getString("agentPhone"));
        type(a, R.id.etAgentSmsCode4MerchantApply, code);
        a.findViewById(R.id.btnSubmitLicense4MerchantApply).performClick();
        TestServer.await(() -> store().get(MERCHANT, id).getIntValue("status") == 1 && shown(a, R.id.layoutAuditing4MerchantApply));
        assertEquals("工商银行", store().get(MERCHANT, id).getString("bankName"));
        assertEquals(m.getString("licenseImgId"), store().get(MERCHANT, id).getString("licenseImgId"));
    }

    /** An application the provider rejects while its waiting page is open comes back on its form with its documents shown. */
    @Test
    public void applicationRejectedWhileWaitingShowsItsDocuments() throws Exception {
        TestLogin login = login();
        JSONObject m = providerMerchant(login, 1, 1);
        for (String k : new String[]{"licenseImgId", "idFrontImgId", "idBackImgId", "photo1Id", "photo2Id", "photo3Id"}) {
            m.put(k, upload(png(0x101010)));
        }
        long id = store().save(MERCHANT, m).getLongValue("id");
        Activity a = open(MerchantApplyActivity.class, "merchantId", id);
        TestServer.await(() -> shown(a, R.id.layoutAuditing4MerchantApply));

        store().save(MERCHANT, store().get(MERCHANT, id).fluentPut("status", 3).fluentPut("rejectReason", "开户银行名称有误"));
        TestServer.await(() -> shown(a, R.id.scrollLicenseForm4MerchantApply) && shown(a, R.id.rejectBannerLicenseLayout));
        TestServer.await(() -> shown(a, R.id.ivDeletePhoto34MerchantApply) && shown(a, R.id.ivDeleteLicenseImg4MerchantApply));
    }

    /**
     * A micro merchant: the documents, the industry, its shop photos and the typed fields are taken, but
     * a micro merchant's bank card must be recognised; with the stand-in's "not recognised" the form stops there.
     */
    @Test
    public void microMerchantNeedsARecognisedBankCard() throws Exception {
        TestLogin login = login();
        Activity a = startApplication(login, R.id.cardMicroType4MerchantApply, R.id.scrollMicroForm4MerchantApply);
        pick(a, R.id.ivMicroIdFront4MerchantApply, R.id.ivDeleteMicroIdFront4MerchantApply, 0x121212);
        pick(a, R.id.ivMicroIdBack4MerchantApply, R.id.ivDeleteMicroIdBack4MerchantApply, 0x232323);
        pick(a, R.id.ivMicroCardFront4MerchantApply, R.id.ivDeleteMicroCardFront4MerchantApply, 0x343434);
        pick(a, R.id.ivMicroCardBack4MerchantApply, R.id.ivDeleteMicroCardBack4MerchantApply, 0x454545);
        android.widget.AutoCompleteTextView industry = a.findViewById(R.id.spinnerIndustryType4MerchantApply);
        industry.setText("水站/电站", false);
        industry.getOnItemClickListener().onItemClick(null, null, 1, 1);
        // the business-photo slots follow the chosen industry: their labels at once, their examples after each upload
        Supplier<View> first = () -> ((ViewGroup) a.findViewById(R.id.llMicroPhotos4MerchantApply)).getChildAt(0);
        assertEquals("站点门头", ((TextView) first.get().findViewById(R.id.tvMicroPhotoLabel)).getText().toString());
        for (int i = 0; i < 3; i++) {
            int row = i;
            Supplier<View> item = () -> ((ViewGroup) a.findViewById(R.id.llMicroPhotos4MerchantApply)).getChildAt(row);
            pick(a, () -> item.get().findViewById(R.id.ivMicroDynamicPhoto), () -> item.get().findViewById(R.id.ivDeleteMicroDynamicPhoto), 0x565656 + i);
        }
        first.get().findViewById(R.id.tvMicroPhotoExample).performClick();
        assertEquals("示例：站点门头照，需包含招牌或标识",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvExampleText)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        type(a, R.id.etMicroMerchantName4MerchantApply, "清泉水站");
        type(a, R.id.etMicroAddress4MerchantApply, "清泉路9号");
        type(a, R.id.etMicroName4MerchantApply, "王五");
        type(a, R.id.etMicroPhone4MerchantApply, TestLogin.newPhone());
        assertEquals("水站/电站", industry.getText().toString());

        a.findViewById(R.id.btnGetMicroSms4MerchantApply).performClick();
        assertEquals("请先完善审核信息，然后再发送验证码", ShadowToast.getTextOfLatestToast());
        TestServer.await(() -> "未识别到银行卡信息，请重新拍摄".equals(text(a, R.id.tvMicroCardFrontError4MerchantApply)));
        assertEquals(View.GONE, a.findViewById(R.id.tvMicroIdFrontError4MerchantApply).getVisibility());
        assertNull(((EditText) a.findViewById(R.id.etMicroPhone4MerchantApply)).getError());
    }

    /** The system back on a form page steps back as the top-left arrow does: type page, intro, then the screen closes. */
    @Test
    public void systemBackStepsBackThroughTheApplicationPages() {
        TestLogin login = login();
        Activity a = startApplication(login, R.id.cardLicenseType4MerchantApply, R.id.scrollLicenseForm4MerchantApply);
        pressBack(a);
        assertTrue(!a.isFinishing());
        TestServer.await(() -> shown(a, R.id.layoutTypeSelect4MerchantApply));
        pressBack(a);
        assertTrue(!a.isFinishing());
        TestServer.await(() -> shown(a, R.id.scrollIntro4MerchantApply));
        pressBack(a);
        assertTrue(a.isFinishing());
    }

    private static void pressBack(Activity a) {
        a.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Error path: authorising a sub-enterprise that already holds the merchant is refused in the app's words. */
    @Test
    public void authorisingTheSameSiteTwiceIsRefused() {
        TestLogin login = login();
        long id = openedMerchant(login);
        Long subId = subEnterprise(login);
        TestLogin.call("POST", "/mobile/merchant/" + id + "/authorize?toEnterpriseId=" + subId, null, token());

        authorizeFirstSite(TestServer.follow(MerchantAuthorizeManageActivity.newIntent(MyApplication.getInstance())));
        awaitToast("已授权过该站点");
        assertEquals(1, store().find(AUTHORIZE, x -> subId.equals(x.getLong("toEnterpriseId"))).size());
    }

    /**
     * The provider's web verification: a micro merchant in verification opens the provider's page; when
     * the page shows success the screen reports it and waits for the provider's confirmation.
     */
    @Test
    public void microMerchantPassesTheProvidersWebVerification() {
        TestLogin login = login();
        JSONObject m = providerMerchant(login, 2, 2);
        String url = System.getProperty("tapwater.server") + "/provider/verify?merchant=" + login.enterpriseId;
        m.put("smsVerifyUrl", url);
        long id = store().save(MERCHANT, m).getLongValue("id");

        Activity a = open(MerchantApplyActivity.class, "merchantId", id);
        TestServer.await(() -> shown(a, R.id.layoutSqbVerify4MerchantApply) && a.findViewById(R.id.btnStartSqbVerify4MerchantApply).isEnabled());
        a.findViewById(R.id.btnStartSqbVerify4MerchantApply).performClick();
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        Activity web = TestServer.follow(request.intent);
        assertTrue(web instanceof SqbWebViewActivity);
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());

        // the page loads and shows its success text (this host runs no JavaScript: the test answers the check)
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().contains("验证成功"));
        shadowOf(view).getLastEvaluatedJavascriptCallback().onReceiveValue("true");
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        TestServer.await(web::isFinishing);

        shadowOf(a).receiveResult(request.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        TestServer.await(() -> store().get(MERCHANT, id).getIntValue("status") == 4);
        assertEquals(1, store().get(MERCHANT, id).getIntValue("smsVerifyUrlStatus"));
        TestServer.await(() -> shown(a, R.id.layoutCodeVerifying4MerchantApply));
        assertEquals("正在核验小微商户信息…", text(a, R.id.tvVerifyingMessage));
    }

    /** Images: the detail fetches the application's documents and opens one full screen. */
    @Test
    public void detailShowsTheDocumentsFullScreen() throws Exception {
        TestLogin login = login();
        JSONObject m = providerMerchant(login, 1, 5);
        byte[] license = png(0x0a0b0c);
        m.put("licenseImgId", upload(license));
        long id = store().save(MERCHANT, m).getLongValue("id");

        Activity a = open(MerchantDetailActivity.class, "merchantId", id);
        TestServer.await(() -> a.findViewById(R.id.ivLicenseImg4MerchantDetail).hasOnClickListeners());
        assertArrayEquals(license, Files.readAllBytes(new File(a.getExternalFilesDir("images/merchant"), m.getString("licenseImgId")).toPath()));
        a.findViewById(R.id.ivLicenseImg4MerchantDetail).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof FullScreenImageDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // another member of the enterprise, on a device without the files, gets them too
        String phone = TestLogin.newPhone();
        TestLogin.call("POST", "/mobile/enterprise/manager/reader/add", new JSONObject().fluentPut("enterpriseId", login.enterpriseId)
                .fluentPut("phonenumber", phone).fluentPut("nickName", "李四"), token());
        TestLogin.call("POST", "/mobile/phonecode", new JSONObject().fluentPut("phone", phone).fluentPut("scene", "3"), null);
        TestLogin.login(phone, login.enterpriseName);
        File cached = new File(a.getExternalFilesDir("images/merchant"), m.getString("licenseImgId"));
        assertTrue(cached.delete());
        Activity b = open(MerchantDetailActivity.class, "merchantId", id);
        TestServer.await(() -> b.findViewById(R.id.ivLicenseImg4MerchantDetail).hasOnClickListeners());
        assertArrayEquals(license, Files.readAllBytes(cached.toPath()));
    }

    /**
     * The certification guide fetches the provider's certification image for the merchant and hands
     * it to WeChat; without WeChat it says so.
     */
    @Test
    public void certificationImageIsSharedToWeChat() throws Exception {
        TestLogin login = login();
        long id = openedMerchant(login);
        Intent open = new Intent(MyApplication.getInstance(), MerchantCertificationActivity.class)
                .putExtra("merchantId", id).putExtra("merchantType", 1);
        Activity a = TestServer.follow(open);
        a.findViewById(R.id.btnForwardToLegalPerson).performClick();
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        // WeChat installed (its package, signed with its public certificate)
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new android.content.pm.ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature(WECHAT_CERT)};
        shadowOf(MyApplication.getInstance().getPackageManager()).installPackage(wechat);
        Activity b = TestServer.follow(open);
        b.findViewById(R.id.btnCertifyAsLegalPerson).performClick();
        Intent[] sent = new Intent[1];
        TestServer.await(() -> (sent[0] = shadowOf(b).getNextStartedActivity()) != null || (sent[0] = TestServer.nextStarted()) != null);
        assertEquals("com.tencent.mm", sent[0].getComponent().getPackageName());
        HttpResponse<byte[]> image = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(System.getProperty("tapwater.server")
                + "/prod-api/mobile/merchant/wx-certify/image?merchantId=" + id)).header("Authorization", "Bearer " + token()).build(),
                HttpResponse.BodyHandlers.ofByteArray());
        boolean carried = false;
        for (String k : sent[0].getExtras().keySet()) {
            Object v = sent[0].getExtras().get(k);
            carried |= v instanceof byte[] && java.util.Arrays.equals((byte[]) v, image.body());
        }
        assertTrue("the certification image goes to WeChat", carried);

        // an application not opened yet has no certification image: the screen says so and sends nothing
        long pending = store().save(MERCHANT, providerMerchant(login, 1, 4)).getLongValue("id");
        Activity c = TestServer.follow(new Intent(open).putExtra("merchantId", pending));
        c.findViewById(R.id.btnCertifyAsLegalPerson).performClick();
        TestServer.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("获取认证图片失败"));
        assertNull(TestServer.nextStarted());
    }

    /** Statistics: the recharge tab sums the synced recharges, filtered by pay way and time range. */
    @Test
    public void homeRechargeStatsFollowTheFilters() {
        TestLogin login = login();
        JSONObject h = new JSONObject().fluentPut("enterpriseId", login.enterpriseId).fluentPut("householdName", "住户甲")
                .fluentPut("householdNumber", "81");
        Long householdId = TestLogin.call("POST", "/mobile/enterprise/household/add", h, token()).getLong("data");
        TestLogin.call("POST", "/mobile/enterprise/household/balanceRecharge?householdId=" + householdId + "&amount=30&payWay=1", null, token());
        TestLogin.call("POST", "/mobile/enterprise/household/balanceRecharge?householdId=" + householdId + "&amount=20&payWay=2", null, token());
        JSONObject cash = store().first(Store.HOUSEHOLD_BALANCES_RECORD, r -> householdId.equals(r.getLong("householdId")) && r.getIntValue("payWay") == 1);
        cash.put("createTime", LocalDateTime.now(ZoneOffset.UTC).minusDays(7).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        store().save(Store.HOUSEHOLD_BALANCES_RECORD, cash);
        MyAppData.getInstance().syncEnterpriseAllData(login.enterpriseId, null);
        TestServer.await(() -> HouseholdBalancesRecordDaoManager.getInstance()
                .queryBalanceChangeRecordsByCursor(login.enterpriseId, null, null, null, 0, 10).size() == 2);

        Activity a = open(MerchantHomeActivity.class, "enterpriseId", login.enterpriseId);
        ((com.google.android.material.tabs.TabLayout) a.findViewById(R.id.tabLayout4MerchantHome)).getTabAt(1).select();
        followsFilters(a, R.id.includeRechargeStats, R.id.llRechargeTimeButtons, R.id.chipGroupRechargeChannels, R.id.tvRechargeAmount,
                R.id.tvRechargeCount);
    }

    /**
     * The stats card shows 50.0 over 2 records (现金 30 paid 7 days ago, 微信 20 now), 20.0 over 1 for 近7天,
     * then 30.0 over 1 for 全部 with 现金.
     */
    private static void followsFilters(Activity a, int cardId, int timesId, int chipsId, int amountId, int countId) {
        View card = a.findViewById(cardId);
        TestServer.await(() -> card.getVisibility() == View.VISIBLE && "50.0".equals(stat(card, amountId)));
        assertEquals("2", stat(card, countId));
        ViewGroup times = a.findViewById(timesId);
        times.getChildAt(1).performClick(); // 近7天
        TestServer.await(() -> "20.0".equals(stat(card, amountId)) && "1".equals(stat(card, countId)));
        times.getChildAt(2).performClick(); // 全部
        ((ViewGroup) a.findViewById(chipsId)).getChildAt(1).performClick(); // 现金
        TestServer.await(() -> "30.0".equals(stat(card, amountId)) && "1".equals(stat(card, countId)));
    }

    /**
     * Statistics: the bill tab sums the paid bills of the latest cycle, filtered by pay way; a time
     * range takes the bills paid in it.
     */
    @Test
    public void homeBillStatsFollowTheFilters() {
        TestLogin login = login();
        store().save(Store.ENTERPRISE_CYCLE_BILL, new JSONObject().fluentPut("enterpriseId", login.enterpriseId)
                .fluentPut("cycleDate", "2026-10-01 00:00:00").fluentPut("cycleDisplayDate", "2026-10").fluentPut("status", 0));
        long cash = paidBill(login, 1, "30.00", 7);
        long wechat = paidBill(login, 2, "20.00", 0);
        MyAppData.getInstance().syncEnterpriseAllData(login.enterpriseId, null);
        // the home sums the bills of the latest task, which the sync stores in a runner of its own
        TestServer.await(() -> HouseholdCycleBillDaoManager.getInstance().getById(cash) != null
                && HouseholdCycleBillDaoManager.getInstance().getById(wechat) != null
                && EnterpriseCycleBillDaoManager.getInstance().getLast(login.enterpriseId) != null);

        Activity a = open(MerchantHomeActivity.class, "enterpriseId", login.enterpriseId);
        followsFilters(a, R.id.includeStats, R.id.llPeriodButtons4MerchantHome, R.id.chipGroupChannels4MerchantHome,
                R.id.tvTotalAmount4MerchantHome, R.id.tvTotalOrders4MerchantHome);
        androidx.recyclerview.widget.RecyclerView list = a.findViewById(R.id.rvBillList4MerchantHome);
        // the list's own load answers after the stats' (a CI run read it before)
        TestServer.awaitQuiet();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** Paid bills of 6000000 and 6345678 read 12345678.0 on the bill stats card, not 1.2345678E7. */
    @Test
    public void homeBillStatsShowAnEightDigitTotalInFull() {
        TestLogin login = login();
        store().save(Store.ENTERPRISE_CYCLE_BILL, new JSONObject().fluentPut("enterpriseId", login.enterpriseId)
                .fluentPut("cycleDate", "2026-10-01 00:00:00").fluentPut("cycleDisplayDate", "2026-10").fluentPut("status", 0));
        long cash = paidBill(login, 1, "6000000.00", 0);
        long wechat = paidBill(login, 2, "6345678.00", 0);
        MyAppData.getInstance().syncEnterpriseAllData(login.enterpriseId, null);
        // the home sums the bills of the latest task, which the sync stores in a runner of its own
        TestServer.await(() -> HouseholdCycleBillDaoManager.getInstance().getById(cash) != null
                && HouseholdCycleBillDaoManager.getInstance().getById(wechat) != null
                && EnterpriseCycleBillDaoManager.getInstance().getLast(login.enterpriseId) != null);

        Activity a = open(MerchantHomeActivity.class, "enterpriseId", login.enterpriseId);
        View card = a.findViewById(R.id.includeStats);
        TestServer.await(() -> card.getVisibility() == View.VISIBLE && "2".equals(stat(card, R.id.tvTotalOrders4MerchantHome)));
        assertEquals("12345678.0", stat(card, R.id.tvTotalAmount4MerchantHome));
    }

    /** A bill of the cycle paid by the pay way the given days ago, on the stand-in. */
    private static long paidBill(TestLogin login, int payWay, String amount, int daysAgo) {
        JSONObject b = new JSONObject().fluentPut("enterpriseId", login.enterpriseId).fluentPut("cycleDate", "2026-10-01 00:00:00")
                .fluentPut("cycleDisplayDate", "2026-10").fluentPut("costTotal", amount).fluentPut("realCostTotal", amount)
                .fluentPut("status", 1).fluentPut("billStatus", 1).fluentPut("delStatus", 0).fluentPut("payStatus", 1).fluentPut("payWay", payWay)
                .fluentPut("payTime", LocalDateTime.now(ZoneOffset.UTC).minusDays(daysAgo).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        return store().save(Store.HOUSEHOLD_CYCLE_BILL, b).getLongValue("householdCycleBillId");
    }

    /** WeChat's public signing certificate, which the WeChat SDK checks on the installed app before it hands anything over. */
    public static final String WECHAT_CERT = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";
}
