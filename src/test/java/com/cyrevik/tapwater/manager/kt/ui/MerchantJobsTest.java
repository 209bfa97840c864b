/*
 * Robolectric tests that drive the merchant screens end to end against the test server: the home,
 * apply verification, agreement, detail, upstream reuse, and authorisation manage and detail. They
 * check both what the screen shows and the rows in the server's store. Most tests log in a fresh
 * enterprise administrator and seed merchant rows straight into the store or through the server's
 * HTTP endpoints with TestLogin.call. They then open the screen through open or
 * Robolectric.buildActivity, and poll with TestServer.await until the asynchronous loads settle.
 * The later tests call /mobile/enterprise/switch to make the session act as a sub-enterprise
 * before opening screens, then switch back. The last test calls the rule objects directly, with no
 * screen.
 */
package com.cyrevik.tapwater.manager.kt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.AppTest;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.TestLogin;
import com.cyrevik.tapwater.manager.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;


import stubserver.Store;

/** The merchant jobs, each from the screen the app opens for it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MerchantJobsTest extends AppTest {
    /**
     * Table handles name a store table and its key column. Rows saved here come back with their
     * id, which the tests read with getLongValue.
     */
    static final Store.Table MERCHANT = new Store.Table("merchant", "id");
    static final Store.Table AUTHORIZE = new Store.Table("merchantAuthorize", "id");

    /**
     * Fetched anew at each use rather than cached. The tests read rows the app wrote, so this must
     * reach the same server the app's requests go to.
     */
    static Store store() {
        return TestServer.start().store;
    }

    /** A new enterprise administrator, logged in, with the roles of the current enterprise as the app keeps them. */
    static TestLogin login() {
        return TestLogin.newEnterpriseUserWithRoles();
    }

    /**
     * Boxed long ids, such as a merchant id or an enterprise id, go in as long extras. Any other
     * non-null value goes in as its string form. A null value adds no extra, which is how the
     * upstream and authorise-manage screens are opened. TestServer.follow then yields the activity
     * the intent starts.
     */
    static Activity open(Class<? extends Activity> type, String key, Object value) {
        Intent intent = new Intent(MyApplication.getInstance(), type);
        if (value instanceof Long) {
            intent.putExtra(key, (Long) value);
        } else if (value != null) {
            intent.putExtra(key, value.toString());
        }
        return TestServer.follow(intent);
    }

    /** The provider's side, played by the test: an application of the enterprise in the given status (not yet stored). */
    static JSONObject providerMerchant(TestLogin login, int type, int status) {
        JSONObject m = new JSONObject();
        m.put("enterpriseId", login.enterpriseId);
        m.put("userId", login.userId);
        m.put("merchantType", type);
        m.put("merchantName", "清泉水务");
        m.put("companyName", "清泉水务有限公司");
        m.put("licenseCode", "91110000MA01ABCD2X");
        m.put("address", "清泉路8号");
        m.put("ownerName", "张三");
        m.put("phone", login.phone);
        m.put("bankAccountName", "清泉水务有限公司");
        m.put("bankName", "工商银");
        m.put("bankCardNo", "6222020000000000001");
        m.put("agentName", "李四");
        // A fresh phone each time, so the verification test can send an SMS code to the agent and
        // read it back without clashing with other tests.
        m.put("agentPhone", TestLogin.newPhone());
        m.put("status", status);
        m.put("smsCodeVerifyStatus", 0);
        m.put("transferVerifyStatus", 0);
        m.put("wxCertifyStatus", 0);
        // Store.now gives the time in the store's own text form. The zone tests replace it with a
        // fixed UTC wall-clock time.
        m.put("applyTime", Store.now());
        return m;
    }

    /** An opened merchant of the enterprise, stored; returns its id. */
    static long openedMerchant(TestLogin login) {
        // Type 1 and status 5 give the merchant that the home shows as 已开通 and that the reuse and
        // authorise flows start from.
        return store().save(MERCHANT, providerMerchant(login, 1, 5)).getLongValue("id");
    }

    /** A sub-enterprise of the current enterprise, made on the stand-in; returns its id. */
    static Long subEnterprise(TestLogin login) {
        // Made through the server with the admin's token, so the new enterprise sits under the
        // current one. The phone suffix keeps the name unique per login. The id is read from
        // data.enterpriseId in the reply.
        return TestLogin.call("POST", "/mobile/enterprise/sub", new JSONObject().fluentPut("enterpriseName", "下级站点" + login.phone), token())
                .getJSONObject("data").getLong("enterpriseId");
    }

    /**
     * Used inside await lambdas, so each poll rereads the view's current text.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Turned with the 充值 tab chosen, the home still marks 充值 over the recharge list, and 账单 brings the bills back. */
    @Test
    public void merchantHomeTabFollowsTheListAfterRecreation() {
        TestLogin login = login();
        openedMerchant(login);
        // setup runs create, start and resume. Keeping the controller lets the test call recreate
        // later to imitate a configuration change.
        org.robolectric.android.controller.ActivityController<MerchantHomeActivity> c = org.robolectric.Robolectric.buildActivity(
                MerchantHomeActivity.class, new Intent(MyApplication.getInstance(), MerchantHomeActivity.class)
                        .putExtra("enterpriseId", login.enterpriseId)).setup();
        ((com.google.android.material.tabs.TabLayout) c.get().findViewById(R.id.tabLayout4MerchantHome)).getTabAt(1).select();
        // recreate destroys the activity and rebuilds it from its saved state. The returned
        // instance is new, so every view must be looked up again from a.
        Activity a = c.recreate().get();
        com.google.android.material.tabs.TabLayout tabs = a.findViewById(R.id.tabLayout4MerchantHome);
        assertEquals(View.VISIBLE, a.findViewById(R.id.cardRechargeList).getVisibility());
        // The tab index is checked apart from the card, so a restore that shows the recharge card
        // but leaves tab 0 marked still fails.
        assertEquals(1, tabs.getSelectedTabPosition());
        // Switching back to tab 0 proves the restored tab listener still swaps the two cards in
        // both directions.
        tabs.getTabAt(0).select();
        assertEquals(View.VISIBLE, a.findViewById(R.id.cardBillList).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.cardRechargeList).getVisibility());
    }

    /** Turned after ticking 现金, the home still shows 现金 ticked, as its bill list and totals are still filtered by it. */
    @Test
    public void merchantHomePayWayTicksFollowTheFilterAfterRecreation() {
        TestLogin login = login();
        openedMerchant(login);
        org.robolectric.android.controller.ActivityController<MerchantHomeActivity> c = org.robolectric.Robolectric.buildActivity(
                MerchantHomeActivity.class, new Intent(MyApplication.getInstance(), MerchantHomeActivity.class)
                        .putExtra("enterpriseId", login.enterpriseId)).setup();
        android.view.ViewGroup chips = c.get().findViewById(R.id.chipGroupChannels4MerchantHome);
        // The chips are addressed by child index. Checking that index 1 is 现金 before clicking
        // makes a reordering fail here, not at the tick check.
        assertEquals("现金", ((TextView) chips.getChildAt(1)).getText().toString());
        chips.getChildAt(1).performClick();
        Activity a = c.recreate().get();
        android.view.ViewGroup turned = a.findViewById(R.id.chipGroupChannels4MerchantHome);
        assertTrue(((android.widget.Checkable) turned.getChildAt(1)).isChecked());
        // Both children are checked, so a restore that ticks the first chip as well as the saved
        // one fails.
        assertFalse(((android.widget.Checkable) turned.getChildAt(0)).isChecked());
    }

    /**
     * The home shows the current merchant; with it opened, the ops menu offers switching and (admin) authorising, no
     * reuse. Its recharge tab lists 20 records, and scrolled to its end, the next page.
     */
    @Test
    public void merchantHome() {
        TestLogin login = login();
        openedMerchant(login);
        JSONObject h = new JSONObject().fluentPut("enterpriseId", login.enterpriseId).fluentPut("householdName", "住户甲")
                .fluentPut("householdNumber", "81");
        // Added through the server so the household belongs to the login's enterprise. Its id is
        // the reply's data.
        Long householdId = TestLogin.call("POST", "/mobile/enterprise/household/add", h, token()).getLong("data");
        // Twenty-five recharges with amounts 1 to 25 and payWay 1. That is five more than the
        // first page of 20, so exactly one further page of 5 is needed.
        for (int i = 1; i <= 25; i++) {
            TestLogin.call("POST", "/mobile/enterprise/household/balanceRecharge?householdId=" + householdId + "&amount=" + i + "&payWay=1", null, token());
        }
        // Pulls the server's records into the local database. The DAO query asks for up to 30 rows
        // from offset 0, and waiting for 25 of them makes sure the home has every record before it
        // opens.
        com.cyrevik.tapwater.manager.MyAppData.getInstance().syncEnterpriseAllData(login.enterpriseId, null);
        TestServer.await(() -> com.cyrevik.tapwater.manager.db.manager.HouseholdBalancesRecordDaoManager.getInstance()
                .queryBalanceChangeRecordsByCursor(login.enterpriseId, null, null, null, 0, 30).size() == 25);
        Activity a = open(MerchantHomeActivity.class, "enterpriseId", login.enterpriseId);
        TestServer.await(() -> "清泉水务".equals(text(a, R.id.tvMerchantName4MerchantHome)));
        assertEquals("已开通", text(a, R.id.tvMerchantStatus4MerchantHome));
        a.findViewById(R.id.ivMerchantOps4MerchantHome).performClick();
        // Read from Robolectric's record of the latest popup, so the click must have shown the
        // menu already.
        android.widget.PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertTrue(menu.getMenu().findItem(R.id.action_switch).isVisible());
        assertTrue(menu.getMenu().findItem(R.id.action_authorize_manage).isVisible());
        assertFalse(menu.getMenu().findItem(R.id.action_reuse).isVisible());
        menu.dismiss();

        ((com.google.android.material.tabs.TabLayout) a.findViewById(R.id.tabLayout4MerchantHome)).getTabAt(1).select();
        RecyclerView recharges = a.findViewById(R.id.rvRechargeList4MerchantHome);
        // The first page holds 20 of the 25 records.
        TestServer.await(() -> recharges.getAdapter().getItemCount() == 20);
        // the page is scrolled to its end
        View page = (View) a.findViewById(R.id.cardBillList).getParent().getParent();
        // The scroll is repeated on every poll, so one lands after the first page has been laid
        // out. The offset, the page height plus its content height, reaches past the end.
        TestServer.await(() -> {
            page.scrollTo(0, page.getHeight() + ((android.view.ViewGroup) page).getChildAt(0).getHeight());
            return recharges.getAdapter().getItemCount() == 25;
        });
        // The no-more footer appearing shows the list reached its end after the second page of 5.
        TestServer.await(() -> a.findViewById(R.id.tvNoRechargeMore4MerchantHome).getVisibility() == View.VISIBLE);
    }

    /** On a phone at UTC+12 the home's application list dates an application made at 20:00 UTC by the phone's day (the next day). */
    @Test
    public void merchantHomeApplicationListDatesInThePhonesZone() {
        // Etc/GMT-12 is UTC+12, since the sign in Etc zone names is inverted. The body runs with
        // the phone in that zone.
        onPhoneAt("Etc/GMT-12", () -> {
            TestLogin login = login();
            // Status 3 rather than the opened 5. The apply time is UTC wall-clock text at 20:00,
            // which at UTC+12 is 08:00 the next day.
            store().save(MERCHANT, providerMerchant(login, 1, 3).fluentPut("applyTime", "2025-03-10 20:00:00"));
            Activity a = open(MerchantHomeActivity.class, "enterpriseId", login.enterpriseId);
            RecyclerView list = a.findViewById(R.id.rvApplyList4MerchantHome);
            TestServer.await(() -> list.findViewHolderForAdapterPosition(0) != null);
            // The expected day is one past the stored one, because 20:00 plus 12 hours crosses
            // midnight.
            assertEquals("2025年3月11日", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                    .findViewById(R.id.tvApplyDate4MerchantHome)).getText().toString());
        });
    }

    /** Server times are UTC wall-clock: on a phone at UTC+12, 近7天 keeps a recharge made just after the first of its seven midnights. */
    @Test
    public void merchantHomeLastSevenDaysTakesRechargesInThePhonesZone() {
        // The JVM default zone and fastjson's defaultTimeZone are both saved and replaced, since
        // date text may be handled by either. The finally block restores both, so later tests run
        // in the usual zone.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone json = com.alibaba.fastjson.JSON.defaultTimeZone;
        java.util.TimeZone phone = java.util.TimeZone.getTimeZone("Etc/GMT-12");
        java.util.TimeZone.setDefault(phone);
        com.alibaba.fastjson.JSON.defaultTimeZone = phone;
        try {
            TestLogin login = login();
            openedMerchant(login);
            JSONObject h = new JSONObject().fluentPut("enterpriseId", login.enterpriseId).fluentPut("householdName", "住户甲")
                    .fluentPut("householdNumber", "81");
            Long householdId = TestLogin.call("POST", "/mobile/enterprise/household/add", h, token()).getLong("data");
            // The first recharge, of 5, is made now. Its record's createTime is rewritten below.
            TestLogin.call("POST", "/mobile/enterprise/household/balanceRecharge?householdId=" + householdId + "&amount=5&payWay=1", null, token());
            // the first recharge was made at 01:00 six days ago, by the phone's clock
            java.util.Calendar first = java.util.Calendar.getInstance();
            // Six days back at 01:00 local is one hour after the first midnight of the seven-day
            // window. At UTC+12 that is 13:00 UTC on the day before. Comparing the stored UTC text
            // with the local midnight without converting it would therefore drop this record.
            first.add(java.util.Calendar.DAY_OF_YEAR, -6);
            first.set(java.util.Calendar.HOUR_OF_DAY, 1);
            first.set(java.util.Calendar.MINUTE, 0);
            // The createTime is written as UTC wall-clock text, the form the server stores.
            java.text.SimpleDateFormat utc = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            utc.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            // Every record of this household gets the rewritten time and is saved back. So far
            // that is only the first recharge.
            for (JSONObject r : store().find(Store.HOUSEHOLD_BALANCES_RECORD, o -> householdId.equals(o.getLong("householdId")))) {
                store().save(Store.HOUSEHOLD_BALANCES_RECORD, r.fluentPut("createTime", utc.format(first.getTime())));
            }
            // The second recharge, of 6, keeps the current time. Both records then fall inside the
            // window, so the expected count is 2.
            TestLogin.call("POST", "/mobile/enterprise/household/balanceRecharge?householdId=" + householdId + "&amount=6&payWay=1", null, token());
            Activity a = open(MerchantHomeActivity.class, "enterpriseId", login.enterpriseId);
            ((com.google.android.material.tabs.TabLayout) a.findViewById(R.id.tabLayout4MerchantHome)).getTabAt(1).select();
            // The sync runs after the tab is chosen. The DAO is polled until both records are
            // local, so the range click below works on complete data.
            com.cyrevik.tapwater.manager.MyAppData.getInstance().syncEnterpriseAllData(login.enterpriseId, null);
            TestServer.await(() -> com.cyrevik.tapwater.manager.db.manager.HouseholdBalancesRecordDaoManager.getInstance()
                    .queryBalanceChangeRecordsByCursor(login.enterpriseId, null, null, null, 0, 30).size() == 2);
            android.view.ViewGroup ranges = a.findViewById(R.id.llRechargeTimeButtons);
            // The range buttons are addressed by child index, and index 1 must be 近7天.
            assertEquals("近7天", ((TextView) ranges.getChildAt(1)).getText().toString());
            ranges.getChildAt(1).performClick();
            RecyclerView recharges = a.findViewById(R.id.rvRechargeList4MerchantHome);
            TestServer.await(() -> recharges.getAdapter().getItemCount() > 0);
            // Waiting for any item and then asserting exactly 2 makes a window that drops the
            // early record fail instead of timing out.
            assertEquals(2, recharges.getAdapter().getItemCount());
        } finally {
            java.util.TimeZone.setDefault(zone);
            com.alibaba.fastjson.JSON.defaultTimeZone = json;
        }
    }

    /** Verification: status 2 opens the payment-amount page; a wrong amount is refused locally, the right one goes to the provider. */
    @Test
    public void verifyTransferAmount() {
        TestLogin login = login();
        JSONObject m = providerMerchant(login, 1, 2);
        // 0.35 lies inside the 0.01 to 1 range that the local check accepts, while the 1.5 typed
        // first lies outside it.
        m.put("transferAmount", "0.35");
        long id = store().save(MERCHANT, m).getLongValue("id");
        String agentPhone = m.getString("agentPhone");
        // The id is a Long, so open passes it as a long extra.
        Activity a = open(MerchantApplyActivity.class, "merchantId", id);
        TestServer.await(() -> a.findViewById(R.id.layoutVerify4MerchantApply).getVisibility() == View.VISIBLE);
        // A code is sent to the agent phone and then read back with TestLogin.smsCode and typed
        // in. With a valid code, only the amount decides the outcome.
        TestLogin.call("POST", "/mobile/merchant/verification/send?type=agent&phone=" + agentPhone, null, token());
        EditText amount = a.findViewById(R.id.etTransferAmount4MerchantApply);
        ((EditText) a.findViewById(R.id.etSmsCode4MerchantApply)).setText(TestLogin.smsCode(agentPhone));
        amount.setText("1.5");
        a.findViewById(R.id.btnVerifySubmit4MerchantApply).performClick();
        // Read right after the click, since the local check shows its toast at once.
        assertEquals("打款金额错误，验证金额为0.01-1元之间", ShadowToast.getTextOfLatestToast());
        amount.setText("0.35");
        a.findViewById(R.id.btnVerifySubmit4MerchantApply).performClick();
        // The stored row moving to status 4 shows the accepted amount reached the server.
        TestServer.await(() -> store().get(MERCHANT, id).getIntValue("status") == 4);
        TestServer.await(() -> a.findViewById(R.id.layoutCodeVerifying4MerchantApply).getVisibility() == View.VISIBLE);
    }

    /** The agreement screen loads the agreement of the type the apply screen asks for. */
    @Test
    public void readAgreement() {
        login();
        // The type extra is the string platform. The loaded page name must end in
        // merchant_platform_agreement.html.
        Activity a = open(MerchantAgreementActivity.class, MerchantAgreementActivity.EXTRA_AGREEMENT_TYPE, "platform");
        // The WebView sits inside SafeWebView and is reached through getWebView. Robolectric's
        // shadow records the last URL it loaded.
        WebView web = ((com.cyrevik.tapwater.manager.ui.utils.SafeWebView) a.findViewById(R.id.webView)).getWebView();
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("merchant_platform_agreement.html"));
    }

    /** The detail screen shows the stored application. */
    @Test
    public void viewApplication() {
        TestLogin login = login();
        long id = openedMerchant(login);
        Activity a = open(MerchantDetailActivity.class, "merchantId", id);
        // Awaiting the licence name field's text shows the stored row has been loaded and
        // rendered.
        TestServer.await(() -> "清泉水务".equals(text(a, R.id.etMerchantNameLicense4MerchantDetail)));
    }

    /**
     * A sub-enterprise reuses the opened merchant of its parent, then makes it its collecting
     * merchant.
     */
    @Test
    public void reuseUpstreamAndSwitch() {
        TestLogin login = login();
        long id = openedMerchant(login);
        Long subId = subEnterprise(login);
        // The session now acts as the sub-enterprise, so the upstream list holds the parent's
        // opened merchant as its single row.
        TestLogin.call("POST", "/mobile/enterprise/switch?enterpriseId=" + subId, null, token());

        // No extras are passed; the screen works from the session's current enterprise.
        Activity a = open(MerchantUpstreamActivity.class, null, null);
        RecyclerView list = a.findViewById(R.id.rvMerchantUpstream);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // On this first visit the row's action applies the reuse, and the dialog's positive button
        // confirms it.
        rowAction(list);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> store().first(AUTHORIZE, x -> subId.equals(x.getLong("toEnterpriseId"))) != null);
        // The authorisation written for the sub-enterprise must point at the parent's merchant id.
        assertEquals(id, store().first(AUTHORIZE, x -> subId.equals(x.getLong("toEnterpriseId"))).getLongValue("merchantId"));

        // Finished and opened again so the list reloads with the new authorisation. The same row's
        // action now switches the merchant, confirmed the same way.
        a.finish();
        Activity b = open(MerchantUpstreamActivity.class, null, null);
        RecyclerView list2 = b.findViewById(R.id.rvMerchantUpstream);
        // The holder must be bound, not only counted, before rowAction lays the list out and
        // clicks it.
        TestServer.await(() -> list2.getAdapter() != null && list2.getAdapter().getItemCount() == 1
                && list2.findViewHolderForAdapterPosition(0) != null);
        rowAction(list2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Long.valueOf(id).equals tolerates a null currentMerchantId, which just keeps the poll
        // waiting.
        TestServer.await(() -> Long.valueOf(id).equals(store().get(Store.ENTERPRISE, subId).getLong("currentMerchantId")));
    }

    /** On the authorisation screen: add, the first site, the first merchant, confirm. */
    static void authorizeFirstSite(Activity a) {
        a.findViewById(R.id.btnAddAuthorize4AuthorizeManage).performClick();
        choose(0);
        choose(0);
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Picks the item at the position in the single-choice dialog that is showing. */
    private static void choose(int position) {
        // Polls for an androidx AlertDialog that is showing. The latest-dialog record can still
        // hold an earlier, dismissed dialog, hence the isShowing check.
        TestServer.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        android.widget.ListView items = ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        // performItemClick needs a view, so one is built from the adapter for that position. This
        // fires the dialog's item listener.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
    }

    /**
     * The owner authorises its opened merchant to a sub-enterprise; the sub-enterprise opens
     * the authorisation and sets it as current; the owner revokes it.
     */
    @Test
    public void authorizeSetCurrentAndRevoke() {
        TestLogin login = login();
        long id = openedMerchant(login);
        Long subId = subEnterprise(login);
        // Opened as the owner with no extras. The first site is the one sub-enterprise and the
        // first merchant is the opened one, as the awaited row confirms.
        authorizeFirstSite(open(MerchantAuthorizeManageActivity.class, null, null));
        TestServer.await(() -> store().first(AUTHORIZE, x -> subId.equals(x.getLong("toEnterpriseId"))) != null);
        JSONObject auth = store().first(AUTHORIZE, x -> subId.equals(x.getLong("toEnterpriseId")));
        assertEquals(id, auth.getLongValue("merchantId"));

        TestLogin.call("POST", "/mobile/enterprise/switch?enterpriseId=" + subId, null, token());
        // Switched to the sub-enterprise, the detail is opened with the authorisation id as a
        // string and a display name.
        Activity d = TestServer.follow(MerchantAuthorizeDetailActivity.Companion.newIntent(MyApplication.getInstance(),
                auth.getString("id"), "清泉水务"));
        // the button shows from its layout on; it sets the loaded detail's merchant, once the detail is rendered
        TestServer.await(() -> d.findViewById(R.id.btnSetCurrent4Detail).isEnabled()
                && d.findViewById(R.id.btnSetCurrent4Detail).getVisibility() == View.VISIBLE
                && d.getString(R.string.merchant_authorize_terminal_activated).equals(text(d, R.id.tvAuthorizeTerminal4Detail)));
        // Set-current asks for confirmation first; the positive button carries it out.
        d.findViewById(R.id.btnSetCurrent4Detail).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> Long.valueOf(id).equals(store().get(Store.ENTERPRISE, subId).getLong("currentMerchantId")));

        // Back as the owner for the revoke.
        TestLogin.call("POST", "/mobile/enterprise/switch?enterpriseId=" + login.enterpriseId, null, token());
        Activity m = open(MerchantAuthorizeManageActivity.class, null, null);
        RecyclerView records = m.findViewById(R.id.rvAuthorizeManage);
        TestServer.await(() -> records.getAdapter() != null && records.getAdapter().getItemCount() == 1);
        // Measured and laid out by hand so the first row has a holder to click.
        records.measure(0, 0);
        records.layout(0, 0, 1000, 2000);
        records.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnRevoke4Item).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Revoking sets the authorisation's status to 0 and keeps the row, so store().get still
        // finds it.
        TestServer.await(() -> store().get(AUTHORIZE, auth.getLong("id")).getIntValue("status") == 0);
        JSONObject current = TestLogin.call("GET", "/mobile/merchant/current", null, token()).getJSONObject("data");
        // The owner's current merchant is still its own after the revoke. The reply gives ids as
        // strings, hence String.valueOf.
        assertEquals(String.valueOf(id), current.getJSONObject("merchant").getString("id"));

        // the sub-enterprise's merchant home warns that its current merchant was revoked
        TestLogin.call("POST", "/mobile/enterprise/switch?enterpriseId=" + subId, null, token());
        Activity h = open(MerchantHomeActivity.class, "enterpriseId", subId);
        String revoked = h.getString(R.string.merchant_current_revoked);
        // The hint must match the string resource and also be visible, not merely set.
        TestServer.await(() -> revoked.equals(text(h, R.id.tvCurrentMerchantHint4MerchantHome))
                && h.findViewById(R.id.tvCurrentMerchantHint4MerchantHome).getVisibility() == View.VISIBLE);
    }

    /**
     * Lays the list out at 1000×2000 so position 0 gets a holder, then clicks that row's action
     * button. Without the manual layout, findViewHolderForAdapterPosition can return null under
     * Robolectric.
     */
    private static void rowAction(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        row.itemView.findViewById(R.id.btnMerchantRowAction4UpstreamItem).performClick();
    }

    /** The rules the merchant screens rest on: row actions, the ops menu, and what a shared merchant counts as. */
    @Test
    public void merchantRules() {
        com.cyrevik.tapwater.manager.kt.network.vo.MerchantVisibleVo upstream = new com.cyrevik.tapwater.manager.kt.network.vo.MerchantVisibleVo(
                "1", "m", "2", "o", 1, 5, true, false, false, "UPSTREAM", null, null);
        // An UPSTREAM row resolves to applying reuse. A REUSE_IN row with the other flag pattern
        // resolves to waiting for activation.
        assertEquals(com.cyrevik.tapwater.manager.kt.ui.merchant.MerchantRowAction.APPLY_REUSE,
                com.cyrevik.tapwater.manager.kt.ui.merchant.MerchantRowActionResolver.INSTANCE.resolve(upstream));
        com.cyrevik.tapwater.manager.kt.network.vo.MerchantVisibleVo waiting = new com.cyrevik.tapwater.manager.kt.network.vo.MerchantVisibleVo(
                "1", "m", "2", "o", 1, 5, false, false, true, "REUSE_IN", "9", false);
        assertEquals(com.cyrevik.tapwater.manager.kt.ui.merchant.MerchantRowAction.WAIT_ACTIVATION,
                com.cyrevik.tapwater.manager.kt.ui.merchant.MerchantRowActionResolver.INSTANCE.resolve(waiting));
        com.cyrevik.tapwater.manager.kt.ui.merchant.MerchantHomeEntryRules rules = com.cyrevik.tapwater.manager.kt.ui.merchant.MerchantHomeEntryRules.INSTANCE;
        // The two calls differ only in the last argument: false yields false and null yields true,
        // so a null there is not read as false.
        assertFalse(rules.resolveHasMerchant(false, true, true, false));
        assertTrue(rules.resolveHasMerchant(false, true, true, null));
        // With these four flags the ops menu hides reuse of an upstream merchant.
        assertFalse(rules.opsMenuVisibility(true, true, false, false).getReuseUpstream());
        assertEquals(com.cyrevik.tapwater.manager.kt.ui.merchant.MerchantHomeEntryRules.MerchantCardWarning.REVOKED,
                rules.warningOf(true, false, true, 4));
        // canRevoke accepts status 1 and refuses status 9.
        assertTrue(com.cyrevik.tapwater.manager.kt.ui.merchant.OwnerAuthorizeRules.INSTANCE.canRevoke(1));
        assertFalse(com.cyrevik.tapwater.manager.kt.ui.merchant.OwnerAuthorizeRules.INSTANCE.canRevoke(9));
        assertEquals(com.cyrevik.tapwater.manager.kt.util.MerchantErrorMapper.Action.GO_APPLY_LIST,
                com.cyrevik.tapwater.manager.kt.util.MerchantErrorMapper.INSTANCE.actionOf(14006));
        // server times are UTC wall-clock: the authorisation times are shown in the phone's zone
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // Asia/Shanghai is UTC+8 with no daylight saving, so 02:00 UTC becomes 10:00 the same day.
        // The default zone is restored in finally.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            assertEquals("2026-07-21 10:00:00", com.cyrevik.tapwater.manager.kt.util.TimeCompat.INSTANCE.toLocalDateTime("2026-07-21 02:00:00"));
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }
}
