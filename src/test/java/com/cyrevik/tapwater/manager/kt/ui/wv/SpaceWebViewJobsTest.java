package com.cyrevik.tapwater.manager.kt.ui.wv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.cyrevik.tapwater.manager.AppTest;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.TestLogin;
import com.cyrevik.tapwater.manager.TestServer;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyAppService;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.manager.SpaceDaoManager;
import com.cyrevik.tapwater.manager.db.manager.SpaceLeaseDaoManager;
import com.cyrevik.tapwater.manager.session.EnterpriseBrief;
import com.cyrevik.tapwater.manager.session.EnterpriseSession;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.meter.MeterAddActivity;
import com.cyrevik.tapwater.manager.ui.meter.MeterDetailsActivity;
import com.cyrevik.tapwater.manager.ui.notice.NoticeActivity;
import com.cyrevik.tapwater.manager.ui.space.SpaceOperateActivity;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** The H5 space page and its JS bridge, adding/editing a space node and a notice by key. */
@RunWith(RobolectricTestRunner.class)
public class SpaceWebViewJobsTest extends AppTest {

    private static Object bridge(WebViewActivity a) {
        WebView web = a.findViewById(R.id.webView);
        return shadowOf(web).getJavascriptInterface("android");
    }

    private static Object call(Object bridge, String name, Object... args) throws Exception {
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                return m.invoke(bridge, args);
            }
        }
        throw new AssertionError("no bridge method " + name);
    }

    private static WebViewActivity openSpacePage() {
        ActivityUtils.toSpaceManageActivity(MyApplication.getInstance(), null);
        return (WebViewActivity) TestServer.follow(TestServer.nextStarted());
    }

    private static Store store() {
        return TestServer.start().store;
    }

    /** The space page answered with a 404 says the page failed to load (not that its link is malformed). */
    @Test
    public void spacePageHttpErrorIsShownAsALoadError() {
        TestLogin.newEnterpriseUser();
        WebViewActivity page = openSpacePage();
        WebView web = page.findViewById(R.id.webView);
        String url = web.getUrl();
        android.webkit.WebResourceRequest main = mainFrameRequest(url);
        shadowOf(web).getWebViewClient().onReceivedHttpError(web, main, new android.webkit.WebResourceResponse(
                "text/html", "utf-8", 404, "Not Found", new java.util.HashMap<>(), null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("页面加载出错", ((TextView) page.findViewById(R.id.tvErrorMessage)).getText().toString());
    }

    /** The space page's load failing (started, 404, finished) puts back its title instead of leaving 加载中… over the error. */
    @Test
    public void spacePageLoadErrorLeavesNoLoadingTitle() {
        TestLogin.newEnterpriseUser();
        WebViewActivity page = openSpacePage();
        WebView web = page.findViewById(R.id.webView);
        String url = web.getUrl();
        android.webkit.WebResourceRequest main = mainFrameRequest(url);
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        client.onReceivedHttpError(web, main, new android.webkit.WebResourceResponse(
                "text/html", "utf-8", 404, "Not Found", new java.util.HashMap<>(), null));
        client.onPageFinished(web, url);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.app_name),
                ((androidx.appcompat.widget.Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
    }

    /** The warning for a certificate error on the space page lets no load proceed: its first button refuses the connection, as its cancel does. */
    @Test
    public void spacePageCertificateErrorNeverProceeds() {
        TestLogin.newEnterpriseUser();
        WebViewActivity page = openSpacePage();
        WebView web = page.findViewById(R.id.webView);
        java.util.List<String> answers = new java.util.ArrayList<>();
        android.webkit.SslErrorHandler handler = new android.webkit.SslErrorHandler() {
            @Override public void proceed() { answers.add("proceed"); }
            @Override public void cancel() { answers.add("cancel"); }
        };
        shadowOf(web).getWebViewClient().onReceivedSslError(web, handler,
                new android.net.http.SslError(android.net.http.SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, web.getUrl()));
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Collections.singletonList("cancel"), answers);
    }

    /** The page's own (main-frame) GET request for url, as the WebView hands it to its client. */
    private static android.webkit.WebResourceRequest mainFrameRequest(String url) {
        return new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
    }

    /** A space node on the stand-in, added through its space/add (the form's own path is tested below). */
    private static long serverSpace(String name, String nodeType) {
        JSONObject form = new JSONObject().fluentPut("name", name).fluentPut("nodeType", nodeType)
                .fluentPut("code", "S" + System.nanoTime() % 1000000).fluentPut("status", "ACTIVE");
        return TestLogin.call("POST", "/h5/space/add", form, token()).getLong("data");
    }

    /** The form the page started for a result, with the request code the page will read the result under. */
    private static ShadowActivity.IntentForResult startedForResult(WebViewActivity page, int requestCode) {
        TestServer.await(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void set(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** Save, confirm in the app's confirm dialog, and wait until the form closes with its result. */
    private static void save(SpaceOperateActivity form) {
        form.findViewById(R.id.saveSpaceButton4SpaceOperate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton4ConfirmSelectDialog).performClick();
        TestServer.await(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    /** The form's result handed back to the page reaches the page's script as SPACE_OPERATE_FINISH. */
    private static void assertPageNotified(WebViewActivity page, ShadowActivity.IntentForResult started, Activity form) {
        shadowOf(page).receiveResult(started.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        WebView web = page.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("new CustomEvent('SPACE_OPERATE_FINISH'"));
    }

    /** ActivityUtils.toSpaceManageActivity opens the stand-in's space page; the bridge hands over the token and SPACE_ADD opens the native form. */
    @Test
    public void spacePageBridgeOpensSpaceAdd() throws Exception {
        TestLogin login = TestLogin.newEnterpriseUser();
        ActivityUtils.toSpaceManageActivity(MyApplication.getInstance(), null);
        Intent open = TestServer.nextStarted();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        WebViewActivity page = (WebViewActivity) TestServer.follow(open);
        WebView web = page.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(System.getProperty("tapwater.server") + "/space"));

        Object android = bridge(page);
        assertEquals(MyAppService.getInstance().getToken(), call(android, "getToken"));
        call(android, "postMessage", "{\"type\":\"SPACE_ADD\",\"parentId\":0}");
        TestServer.await(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        Intent form = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(SpaceOperateActivity.class.getName(), form.getComponent().getClassName());
        call(android, "closeWebView");
        TestServer.await(page::isFinishing);
    }

    /** The system back on a page the H5 opened inside the screen steps back in the page, as the toolbar arrow does, and keeps the screen. */
    @Test
    public void systemBackStepsBackInsideTheSpacePage() {
        TestLogin.newEnterpriseUser();
        WebViewActivity page = openSpacePage();
        WebView web = page.findViewById(R.id.webView);
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl() + "#/detail");
        page.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
    }

    /** SPACE_ADD: the native form adds a root shop with all its fields; the stand-in and the local tree hold it and the page is told. */
    @Test
    public void spaceAddFormStoresNodeAndNotifiesPage() throws Exception {
        TestLogin login = TestLogin.newEnterpriseUser();
        WebViewActivity page = openSpacePage();
        call(bridge(page), "postMessage", "{\"type\":\"SPACE_ADD\",\"parentId\":0}");
        ShadowActivity.IntentForResult started = startedForResult(page, 1100004);
        SpaceOperateActivity form = (SpaceOperateActivity) TestServer.follow(started.intent);
        assertEquals("根节点", text(form, R.id.parentNodeTextView4SpaceOperate));
        // the root types in the constant's order: 市场, 楼栋, 档口, 商铺 ...; a shop is a unit type, so its area shows
        Spinner type = form.findViewById(R.id.nodeTypeSpinner4SpaceOperate);
        type.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("商铺", type.getSelectedItem());
        assertEquals(View.VISIBLE, form.findViewById(R.id.areaEditText4SpaceOperate).getVisibility());
        String code = "A" + System.nanoTime() % 1000000;
        set(form, R.id.nameEditText4SpaceOperate, "一号商铺");
        set(form, R.id.codeEditText4SpaceOperate, code);
        set(form, R.id.areaEditText4SpaceOperate, "36.5");
        set(form, R.id.locationDescEditText4SpaceOperate, "东门左侧");
        set(form, R.id.remarkEditText4SpaceOperate, "临街");
        save(form);

        JSONObject row = store().first(Store.SPACE, s -> code.equals(s.getString("code")));
        assertEquals(login.enterpriseId, row.getLong("enterpriseId"));
        assertNull(row.get("parentId"));
        assertEquals("一号商铺", row.getString("name"));
        assertEquals("SHOP", row.getString("nodeType"));
        assertEquals(36.5, row.getDoubleValue("area"), 0.001);
        assertEquals("东门左侧", row.getString("locationDesc"));
        assertEquals("临街", row.getString("remark"));
        assertEquals("ACTIVE", row.getString("status"));
        // the add also re-syncs the space tree before the form closes
        assertEquals("一号商铺", SpaceDaoManager.getInstance().getSpaceById(row.getLong("id")).getName());
        assertPageNotified(page, started, form);
    }

    /**
     * SPACE_EDIT: the form opens filled with the synced node (a child: its parent's name shows); an empty name is refused
     * with its message; the new name is stored.
     */
    @Test
    public void spaceEditFormRenamesNodeAndChecksName() throws Exception {
        TestLogin.newEnterpriseUser();
        long parent = serverSpace("一号市场", "MARKET");
        long id = serverSpace("二号仓库", "WAREHOUSE");
        TestLogin.call("POST", "/h5/space/update/" + id, new JSONObject().fluentPut("parentId", parent), token());
        WebViewActivity page = openSpacePage();
        Object android = bridge(page);
        call(android, "postMessage", "{\"type\":\"SPACE_SYNC\"}");
        TestServer.await(() -> SpaceDaoManager.getInstance().getSpaceById(id) != null && SpaceDaoManager.getInstance().getSpaceById(parent) != null);
        call(android, "postMessage", "{\"type\":\"SPACE_EDIT\",\"spaceId\":" + id + "}");
        ShadowActivity.IntentForResult started = startedForResult(page, 1100005);
        SpaceOperateActivity form = (SpaceOperateActivity) TestServer.follow(started.intent);
        TestServer.await(() -> "二号仓库".equals(text(form, R.id.nameEditText4SpaceOperate)));
        assertEquals("编辑空间", text(form, R.id.titleTextView4SpaceOperate));
        assertEquals("仓库", text(form, R.id.nodeTypeReadOnlyTextView4SpaceOperate));
        assertEquals("一号市场", text(form, R.id.parentNodeTextView4SpaceOperate));

        set(form, R.id.nameEditText4SpaceOperate, "  ");
        form.findViewById(R.id.saveSpaceButton4SpaceOperate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("名称不能为空", String.valueOf(((EditText) form.findViewById(R.id.nameEditText4SpaceOperate)).getError()));
        assertFalse(form.isFinishing());

        set(form, R.id.nameEditText4SpaceOperate, "二号仓库（东）");
        save(form);
        JSONObject row = store().get(Store.SPACE, id);
        assertEquals("二号仓库（东）", row.getString("name"));
        assertEquals("WAREHOUSE", row.getString("nodeType"));
        assertEquals(parent, row.getLongValue("parentId"));
        assertEquals("二号仓库（东）", SpaceDaoManager.getInstance().getSpaceById(id).getName());
        assertPageNotified(page, started, form);
    }

    /** SPACE_EDIT: an area emptied on the form is cleared (it was left out of the update, so the old area stayed). */
    @Test
    public void spaceEditFormClearsArea() throws Exception {
        TestLogin.newEnterpriseUser();
        long id = serverSpace("五号商铺", "SHOP");
        TestLogin.call("POST", "/h5/space/update/" + id, new JSONObject().fluentPut("area", 36.5), token());
        WebViewActivity page = openSpacePage();
        Object android = bridge(page);
        call(android, "postMessage", "{\"type\":\"SPACE_SYNC\"}");
        TestServer.await(() -> SpaceDaoManager.getInstance().getSpaceById(id) != null);
        call(android, "postMessage", "{\"type\":\"SPACE_EDIT\",\"spaceId\":" + id + "}");
        SpaceOperateActivity form = (SpaceOperateActivity) TestServer.follow(startedForResult(page, 1100005).intent);
        TestServer.await(() -> "五号商铺".equals(text(form, R.id.nameEditText4SpaceOperate)));
        assertFalse(text(form, R.id.areaEditText4SpaceOperate).isEmpty());
        set(form, R.id.areaEditText4SpaceOperate, "");
        save(form);
        assertNull(store().get(Store.SPACE, id).get("area"));
        assertNull(SpaceDaoManager.getInstance().getSpaceById(id).getArea());
    }

    /** SPACE_EDIT: a shop without an area shows the area field, and the area typed there is stored. */
    @Test
    public void spaceEditFormStoresTheAreaOfAShopWithoutOne() throws Exception {
        TestLogin.newEnterpriseUser();
        long id = serverSpace("六号商铺", "SHOP");
        WebViewActivity page = openSpacePage();
        Object android = bridge(page);
        call(android, "postMessage", "{\"type\":\"SPACE_SYNC\"}");
        TestServer.await(() -> SpaceDaoManager.getInstance().getSpaceById(id) != null);
        call(android, "postMessage", "{\"type\":\"SPACE_EDIT\",\"spaceId\":" + id + "}");
        SpaceOperateActivity form = (SpaceOperateActivity) TestServer.follow(startedForResult(page, 1100005).intent);
        TestServer.await(() -> "六号商铺".equals(text(form, R.id.nameEditText4SpaceOperate)));
        assertEquals(View.VISIBLE, form.findViewById(R.id.areaEditText4SpaceOperate).getVisibility());
        set(form, R.id.areaEditText4SpaceOperate, "20");
        save(form);
        assertEquals(20D, store().get(Store.SPACE, id).getDoubleValue("area"), 0.001);
    }

    /**
     * The page's other events: SPACE_SYNC fills the local spaces and leases, ADD_METER opens the meter form for the
     * space's tenant, SPACE_SELECTED hands the choice to that open form, VIEW_METER opens the meter, DELETE_METER
     * deletes it on the stand-in.
     */
    @Test
    public void bridgeMeterSyncAndSelectionEvents() throws Exception {
        TestLogin login = TestLogin.newEnterpriseUser();
        JSONObject current = TestLogin.call("GET", "/mobile/enterprise/current", null, token()).getJSONObject("data");
        EnterpriseSession.getInstance().applyCurrentBrief(EnterpriseBrief.fromJson(current));
        long shop = serverSpace("三号商铺", "SHOP");
        JSONObject h = new JSONObject().fluentPut("enterpriseId", login.enterpriseId).fluentPut("householdName", "王五")
                .fluentPut("householdNumber", String.valueOf(System.nanoTime() % 100000)).fluentPut("householdType", "1")
                .fluentPut("householdStatus", 1).fluentPut("balances", "0");
        long householdId = store().save(Store.HOUSEHOLD, h).getLong("householdId");
        TestLogin.call("POST", "/mobile/space/lease/force",
                new JSONObject().fluentPut("householdId", householdId).fluentPut("spaceId", shop), token());
        JSONObject meterForm = new JSONObject().fluentPut("householdId", householdId).fluentPut("meterType", 1)
                .fluentPut("meterCategory", 1).fluentPut("meterCode", "M" + System.nanoTime() % 1000000)
                .fluentPut("meterName", "三号商铺水表").fluentPut("meterValue", 10).fluentPut("cycleMonth", "2026-09-01 00:00:00")
                .fluentPut("initMeterCycleRecordConfim", false);
        long meterId = TestLogin.call("POST", "/mobile/enterprise/meter/add", meterForm, token()).getLong("meterId");
        // the main screen's full sync brings the meter types, the meter, the shop and its lease
        MyAppData.getInstance().syncEnterpriseAllData(login.enterpriseId, null);
        long[] next = {System.currentTimeMillis() + 3000};
        TestServer.await(() -> {
            if (System.currentTimeMillis() > next[0]) { // the household/meter sync again until the meter came
                MyAppData.getInstance().syncEnterpriseHouseholdData(login.enterpriseId);
                next[0] = System.currentTimeMillis() + 3000;
            }
            return MeterDaoManager.getInstance().queryMeterById(meterId) != null;
        });
        // a node added later (in a later second, the sync compares whole-second update times) comes with SPACE_SYNC
        Thread.sleep(1010 - System.currentTimeMillis() % 1000);
        long stall = serverSpace("四号档口", "STALL");
        WebViewActivity page = openSpacePage();
        Object android = bridge(page);

        call(android, "postMessage", "{\"type\":\"SPACE_SYNC\"}");
        TestServer.await(() -> SpaceDaoManager.getInstance().getSpaceById(stall) != null
                && !SpaceLeaseDaoManager.getInstance().getActiveSpaceLeaseListBySpaceId(shop).isEmpty());

        call(android, "postMessage", "{\"type\":\"ADD_METER\",\"spaceId\":" + shop + "}");
        Intent add = startedForResult(page, 1100002).intent;
        assertEquals(MeterAddActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(householdId, add.getLongExtra("householdId", 0));
        assertEquals(shop, add.getLongExtra("spaceId", 0));
        MeterAddActivity meterAdd = (MeterAddActivity) TestServer.follow(add);
        TestServer.await(() -> text(meterAdd, R.id.spaceDescEditText4MeterAdd).contains("三号商铺"));

        call(android, "postMessage", "{\"type\":\"SPACE_SELECTED\",\"data\":{\"mode\":\"meter-select\",\"spaceIds\":["
                + stall + "],\"spaceCount\":1}}");
        TestServer.await(() -> text(meterAdd, R.id.spaceDescEditText4MeterAdd).contains("四号档口"));

        call(android, "postMessage", "{\"type\":\"VIEW_METER\",\"meterId\":" + meterId + "}");
        TestServer.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(MeterDetailsActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(meterId, view.getLongExtra("meterId", 0));

        call(android, "postMessage", "{\"type\":\"DELETE_METER\",\"meterId\":" + meterId + "}");
        TestServer.await(() -> store().get(Store.METER, meterId).getIntValue("delStatus") != 0);
    }

    /** A notice whose content is the web address url, opened from its key; its page's web view once it was asked to load. */
    private static WebView openAddressNotice(NoticeActivity[] shown, String url) {
        TestLogin.newEnterpriseUser();
        String key = "notice-" + System.nanoTime();
        JSONObject row = new JSONObject().fluentPut("noticeKey", key).fluentPut("content", "<p>" + url + "</p>");
        synchronized (store()) {
            store().save(new Store.Table("appNotice", "noticeId"), row);
        }
        Intent intent = new Intent(MyApplication.getInstance(), NoticeActivity.class);
        intent.putExtra(NoticeActivity.EXTRA_KEY, key);
        intent.putExtra(NoticeActivity.EXTRA_TITLE, "帮助");
        shown[0] = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
        WebView web = ((com.cyrevik.tapwater.manager.ui.utils.SafeWebView) shown[0].findViewById(R.id.webView)).getWebView();
        TestServer.await(() -> url.equals(shadowOf(web).getLastLoadedUrl()));
        return web;
    }

    /** A text notice keeps its text when another request of the app (a bill's share link) answers while the notice is open. */
    @Test
    public void noticeTextStaysWhenAnotherRequestAnswers() {
        TestLogin login = TestLogin.newEnterpriseUser();
        String key = "notice-" + System.nanoTime();
        synchronized (store()) {
            store().save(new Store.Table("appNotice", "noticeId"),
                    new JSONObject().fluentPut("noticeKey", key).fluentPut("content", "<p>明日停水</p>"));
        }
        Intent intent = new Intent(MyApplication.getInstance(), NoticeActivity.class).putExtra(NoticeActivity.EXTRA_KEY, key);
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
        TestServer.await(() -> "明日停水".equals(text(notice, R.id.contentTextView)));
        long billId = store().save(Store.ENTERPRISE_CYCLE_BILL, new JSONObject().fluentPut("enterpriseId", login.enterpriseId))
                .getLong("enterpriseCycleBillId");
        MyAppData.getInstance().getEnterpriseCycleBillShareUrl(billId);
        TestServer.awaitQuiet();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("明日停水", text(notice, R.id.contentTextView));
    }

    /** A notice whose content is a web address opens in the page's web view, which stays shown once the page has loaded. */
    @Test
    public void noticeByKeyWithAnAddressShowsTheLoadedPage() {
        NoticeActivity[] a = new NoticeActivity[1];
        String url = System.getProperty("tapwater.server") + "/space";
        WebView web = openAddressNotice(a, url);
        // the page loads (this host runs no page: the test plays the web view's callbacks)
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 50);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.VISIBLE, a[0].findViewById(R.id.webView).getVisibility());
        assertEquals(View.GONE, a[0].findViewById(R.id.loadingProgressBar).getVisibility());
    }

    /** An image of a notice's page that is missing (404) leaves the page shown; only a missing page itself shows the error. */
    @Test
    public void noticePageStaysWhenOneOfItsImagesIsMissing() {
        NoticeActivity[] a = new NoticeActivity[1];
        String url = System.getProperty("tapwater.server") + "/space";
        WebView web = openAddressNotice(a, url);
        android.webkit.WebResourceRequest image = new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse(url + "/logo.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
        shadowOf(web).getWebViewClient().onReceivedHttpError(web, image, new android.webkit.WebResourceResponse(
                "text/html", "utf-8", 404, "Not Found", new java.util.HashMap<>(), null));
        assertEquals(View.VISIBLE, a[0].findViewById(R.id.webView).getVisibility());
        assertEquals(View.GONE, a[0].findViewById(R.id.errorLayout).getVisibility());
    }
}
