/*
 * Robolectric tests drive the enterprise screens of the app: switching and listing sites, creating
 * top-level and sub-enterprises, dissolving and quitting, renaming and changing the admin,
 * managing members and roles, the e-mail data subscription, meter-data export and the entry
 * consistency check. Each test first calls admin(), which creates a logged-in user through
 * TestLogin and loads the server's current brief into the EnterpriseSession singleton, so token()
 * and the permission checks have a session to work from. Tests then build activities, click their
 * views and wait with TestServer.await until the server store, the local DAO singletons, the
 * started intents or the latest toast or dialog show the expected result. Every test shares the
 * shadow "latest dialog/toast" state and the server store, so each wait names the exact row, text
 * or dialog it expects.
 */
package com.cyrevik.tapwater.manager.ui.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.AppTest;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.TestLogin;
import com.cyrevik.tapwater.manager.TestServer;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseMeterPriceDaoManager;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseMeterTypeDaoManager;
import com.cyrevik.tapwater.manager.db.manager.SysUserDaoManager;
import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.session.EnterpriseBrief;
import com.cyrevik.tapwater.manager.session.EnterpriseSession;
import com.cyrevik.tapwater.manager.session.EntryPoint;
import com.cyrevik.tapwater.manager.session.PermissionGuard;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.login.LoginByPhoneActivity;
import com.cyrevik.tapwater.manager.ui.newmain.NewMainActivity;
import com.cyrevik.tapwater.manager.util.DateUtils;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The enterprise (site) management and data export jobs, run against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseJobsTest extends AppTest {

    // ------------------------------------------------------------------ helpers

    /** A logged-in administrator whose session holds the server's brief (as the entry router leaves it). */
    private static TestLogin admin() {
        // Each call creates a new user with its own enterprise, so tests do not see each other's
        // sites or members.
        TestLogin login = TestLogin.newEnterpriseUser();
        // The brief has to be in the session before any screen or PermissionGuard check reads it;
        // without this step the session would hold whatever an earlier login left there.
        refreshBrief();
        return login;
    }

    /**
     * Asks the server for the enterprise it currently holds for the token's user and puts that
     * brief into the session, as the entry router does. Call it again after server-side role or
     * membership changes so the app's checks see them.
     */
    private static void refreshBrief() {
        JSONObject cur = TestLogin.call("GET", "/mobile/enterprise/current", null, token()).getJSONObject("data");
        EnterpriseSession.getInstance().applyCurrentBrief(EnterpriseBrief.fromJson(cur));
    }

    /**
     * Builds a request body from alternating key and value arguments, e.g. body("a", 1, "b", 2)
     * gives {"a":1,"b":2}. Keys must be Strings and the count must be even: an odd count throws
     * ArrayIndexOutOfBoundsException when it reads kv[i + 1], and a non-String key throws
     * ClassCastException.
     */
    private static JSONObject body(Object... kv) {
        // A LinkedHashMap keeps the keys in the order they were passed, so the JSON body lists
        // them the same way every run.
        JSONObject o = new JSONObject(new LinkedHashMap<>());
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    /**
     * Reads a row of the test server's store by table and id, for checks of what the app's
     * requests changed.
     */
    private static JSONObject row(Store.Table t, Object id) {
        return server().store.get(t, id);
    }

    /**
     * Waits until an alert dialog is showing, presses its positive button, then runs the main
     * looper so the work posted by the click (a request, a follow-up dialog) starts before the
     * caller goes on.
     */
    private static void positive() {
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for any showing dialog, including the app's own Dialog subclasses that are not
     * AlertDialogs, and returns the most recent one.
     */
    private static Dialog latestDialog() {
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * String.valueOf turns a missing toast into the text "null", so the wait keeps polling instead
     * of throwing while no toast exists yet.
     */
    private static void toastIs(String text) {
        TestServer.await(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * Opens the site list and waits until its container holds the expected number of rows, since
     * the rows arrive from a server reply after setup.
     */
    private static EnterpriseSwitchActivity openSwitchList(int expectedItems) {
        EnterpriseSwitchActivity a = Robolectric.buildActivity(EnterpriseSwitchActivity.class,
                new Intent(MyApplication.getInstance(), EnterpriseSwitchActivity.class)).setup().get();
        LinearLayout list = a.findViewById(R.id.enterpriseListContainer);
        TestServer.await(() -> list.getChildCount() == expectedItems);
        return a;
    }

    /**
     * Finds a site row by the text of its name view. The first match is returned, and a missing
     * name fails the test with an AssertionError naming the site.
     */
    private static View item(EnterpriseSwitchActivity a, String name) {
        LinearLayout list = a.findViewById(R.id.enterpriseListContainer);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (name.equals(((TextView) v.findViewById(R.id.enterpriseSwitchItemNameTextView)).getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("no item " + name);
    }

    /**
     * Creates a top-level enterprise directly through the API, outside the UI, and returns the new
     * enterprise's id from the reply's data.
     */
    private static Long createTop(String name) {
        return TestLogin.call("POST", "/mobile/enterprise/top", body("enterpriseName", name), token())
                .getJSONObject("data").getLong("enterpriseId");
    }

    /** An enterprise cycle of the current enterprise on the server and in the app's local store. */
    private static EnterpriseCycleBill cycle(TestLogin login, String day) {
        // The day must be "yyyy-MM-dd"; substring(0, 7) keeps the year and month for the display
        // date and name, and " 00:00:00" makes the server's datetime.
        JSONObject b = body("enterpriseId", login.enterpriseId, "cycleDate", day + " 00:00:00",
                "cycleDisplayDate", day.substring(0, 7), "cycleDisplayName", day.substring(0, 7) + "抄表", "status", 0);
        // After the save this method reads enterpriseCycleBillId back from b, so it relies on the
        // store putting the new id onto the same object.
        server().store.save(Store.ENTERPRISE_CYCLE_BILL, b);
        // The local copy carries the server's id, so the app's screens and the server refer to the
        // same cycle when the dialogs send or export it.
        EnterpriseCycleBill bill = new EnterpriseCycleBill();
        bill.setEnterpriseCycleBillId(b.getLong("enterpriseCycleBillId"));
        bill.setEnterpriseId(login.enterpriseId);
        bill.setCycleDate(DateUtils.getDateByYyyyMmDd(day));
        bill.setCycleDisplayDate(day.substring(0, 7));
        // A delStatus of 0 marks the cycle as not deleted, so the local lists include it.
        bill.setDelStatus(0);
        EnterpriseCycleBillDaoManager.getInstance().saveCycleBill(bill);
        return bill;
    }

    // ------------------------------------------------------------------ list and switch sites

    /** A switch whose reply comes while the list is covered (Home pressed) still enters the enterprise. */
    @Test
    public void switchAnsweredWhileTheListIsCoveredStillEnters() {
        // The name suffix is login.phone.substring(7); for an eleven-digit phone that is its last
        // four digits, which keeps the second site's name distinct between users.
        TestLogin login = admin();
        createTop("第二水厂" + login.phone.substring(7));
        // The controller is kept, unlike openSwitchList, because the test has to pause, stop and
        // restart the same activity.
        org.robolectric.android.controller.ActivityController<EnterpriseSwitchActivity> c = Robolectric.buildActivity(
                EnterpriseSwitchActivity.class, new Intent(MyApplication.getInstance(), EnterpriseSwitchActivity.class)).setup();
        LinearLayout list = c.get().findViewById(R.id.enterpriseListContainer);
        // Two rows: the login's own enterprise and the one just created.
        TestServer.await(() -> list.getChildCount() == 2);
        item(c.get(), "第二水厂" + login.phone.substring(7)).performClick();
        // The click has sent the switch request; pausing and stopping now means the reply arrives
        // while the list is covered.
        c.pause().stop();
        // Lets the switch request finish while the activity is stopped, then runs the callbacks
        // posted to the main looper.
        TestServer.awaitQuiet();
        shadowOf(Looper.getMainLooper()).idle();
        // Back in the foreground, the start of NewMainActivity must still happen even though the
        // reply came in while stopped.
        c.restart().resume();
        TestServer.await(() -> shadowOf(MyApplication.getInstance()).peekNextStartedActivity() != null);
        assertEquals(NewMainActivity.class.getName(), TestServer.nextStarted().getComponent().getClassName());
    }

    /**
     * The current site's row shows a badge; tapping another row switches on the server, starts the
     * main screen with the new id, and moves the local user's enterprise.
     */
    @Test
    public void listAndSwitchSites() {
        TestLogin login = admin();
        Long second = createTop("第二水厂" + login.phone.substring(7));
        EnterpriseSwitchActivity a = openSwitchList(2);
        View current = item(a, login.enterpriseName);
        // The badge marks the enterprise the session holds as current, which is the login's own.
        assertEquals(View.VISIBLE, current.findViewById(R.id.enterpriseSwitchItemBadgeTextView).getVisibility());

        item(a, "第二水厂" + login.phone.substring(7)).performClick();
        // The server records the switch by changing the user row's enterpriseId to the new site's
        // id.
        TestServer.await(() -> second.equals(row(Store.USER, login.userId).getLong("enterpriseId")));
        TestServer.await(() -> shadowOf(MyApplication.getInstance()).peekNextStartedActivity() != null);
        Intent next = TestServer.nextStarted();
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        // getLongExtra defaults to 0, so a missing extra fails the comparison instead of passing.
        assertEquals(second.longValue(), next.getLongExtra("enterpriseId", 0));
        // the local anchor moves to the new enterprise (the main screen then takes it up as the app's enterprise)
        assertEquals(second, com.cyrevik.tapwater.manager.db.manager.SysUserDaoManager.getInstance().getUser(login.userId).getEnterpriseId());
    }

    /**
     * A sync of the previous site that ends after the switch (an upload round's diff sync) leaves the new site's main
     * screen loading until its own sync ends (it closed the loading over the new site's empty tabs).
     */
    @Test
    public void previousSitesSyncLeavesTheNewSiteLoading() {
        TestLogin login = admin();
        // Builds the main screen for the first site and waits for its sync: a non-empty price list
        // for meter type 1 shows the sync has stored data locally.
        Robolectric.buildActivity(NewMainActivity.class, login.mainIntent()).setup();
        TestServer.await(() -> !EnterpriseMeterPriceDaoManager.getInstance().getMeterPriceListByMeterType(login.enterpriseId, 1).isEmpty());
        // Waits for all requests to end, so nothing of the first site's startup is still running
        // when the switch begins.
        TestServer.awaitQuiet();
        createTop("第二水厂" + login.phone.substring(7));
        item(openSwitchList(2), "第二水厂" + login.phone.substring(7)).performClick();
        TestServer.await(() -> shadowOf(MyApplication.getInstance()).peekNextStartedActivity() != null);
        Intent next = TestServer.nextStarted();
        // Keeps the server address so it can be set again inside the held block below.
        String server = System.getProperty("tapwater.server");
        // Inside this block the new site's requests wait at the server, so its main screen stays
        // in the loading state.
        TestServer.withHeldServer(() -> {
            // the new site's token and sync wait on the server
            Activity main = TestServer.follow(next);
            shadowOf(Looper.getMainLooper()).idle();
            // The loading view is visible while the new site's token and sync are held.
            assertEquals(View.VISIBLE, main.findViewById(R.id.loadingView).getVisibility());
            // the previous site's diff sync still reaches the server and ends
            System.setProperty("tapwater.server", server);
            MyAppData.getInstance().syncEnterpriseDiffData(login.enterpriseId);
            // Waits until the app no longer counts a global sync as running for the old
            // enterprise, which means the old site's sync has ended.
            TestServer.await(() -> !MyAppData.isGlobalSyncInFlight(login.enterpriseId));
            try {
                // The short sleep and the one-second idle give the end of the old sync time to
                // post any work that would close the loading view.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set so the interruption is not lost.
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            // The old site's sync must not close the new site's loading view; only the new site's
            // own sync may.
            assertEquals(View.VISIBLE, main.findViewById(R.id.loadingView).getVisibility());
        });
    }

    /** The "no enterprise" landing: empty view, and back logs out to the phone login. */
    @Test
    public void noEnterpriseLandingOffersCreateAndBackLogsOut() {
        TestLogin login = admin();
        // Dissolves the only enterprise; confirmUnsettled true passes the unsettled-data question,
        // so the user is left with no enterprise.
        TestLogin.call("POST", "/mobile/enterprise/cancel", body("enterpriseId", login.enterpriseId, "confirmUnsettled", true), token());
        Intent intent = new Intent(MyApplication.getInstance(), EnterpriseSwitchActivity.class);
        // This extra opens the list as the landing screen for a user without an enterprise, where
        // Back logs out instead of returning.
        intent.putExtra(EnterpriseSwitchActivity.EXTRA_NO_ENTERPRISE_LANDING, true);
        EnterpriseSwitchActivity a = Robolectric.buildActivity(EnterpriseSwitchActivity.class, intent).setup().get();
        // The empty view alone is not enough: the wait also needs the refresh spinner stopped, so
        // the list's load has ended.
        TestServer.await(() -> a.findViewById(R.id.enterpriseSwitchEmptyView).getVisibility() == View.VISIBLE
                && !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) a.findViewById(R.id.enterpriseSwitchRefreshLayout)).isRefreshing());
        a.findViewById(R.id.enterpriseSwitchEmptyCreateButton).performClick();
        assertEquals(EnterpriseAddTopActivity.class.getName(), TestServer.nextStarted().getComponent().getClassName());
        // Back on the landing screen starts the phone login and clears the app's logged-in user.
        a.onBackPressed();
        assertEquals(LoginByPhoneActivity.class.getName(), TestServer.nextStarted().getComponent().getClassName());
        assertNull(MyApplication.getInstance().getLoginUser());
    }

    // ------------------------------------------------------------------ create a top-level enterprise (quota)

    private static EnterpriseAddTopActivity openAddTop() {
        Intent intent = new Intent(MyApplication.getInstance(), EnterpriseAddTopActivity.class);
        // With this extra the wizard enters the new enterprise after creating it instead of only
        // closing.
        intent.putExtra(EnterpriseAddTopActivity.EXTRA_ENTER_AFTER_CREATE, true);
        return Robolectric.buildActivity(EnterpriseAddTopActivity.class, intent).setup().get();
    }

    /**
     * Fills the minimum valid form: a name, the third charge type, the second read cycle and the
     * water meter type, then submits and accepts the confirmation that the submit shows.
     */
    private static void fillTop(Activity a, String name) {
        ((EditText) a.findViewById(R.id.subEnterpriseNameEditText4Sub)).setText(name);
        a.findViewById(R.id.subChargeType3RadioButton).performClick();
        a.findViewById(R.id.subReadCycle2RadioButton).performClick();
        ((CheckBox) a.findViewById(R.id.subWaterMeterCheckBox)).setChecked(true);
        a.findViewById(R.id.subEnterpriseSubmitButton).performClick();
        // Without the confirmation nothing is sent; the request starts only after the positive
        // button.
        positive();
    }

    /**
     * The quota line counts the login's own enterprise, so a fresh admin reads 1 of 5; after
     * creating, the new site is top-level, owned by the admin and made current.
     */
    @Test
    public void createTopEnterpriseShowsQuotaAndEntersIt() {
        TestLogin login = admin();
        EnterpriseAddTopActivity a = openAddTop();
        TextView quota = a.findViewById(R.id.enterpriseWizardQuotaTextView);
        TestServer.await(() -> quota.getText().toString().startsWith("已创建 1 / 5 个"));
        String name = "新水厂" + login.phone.substring(7);
        fillTop(a, name);
        TestServer.await(() -> server().store.first(Store.ENTERPRISE, e -> name.equals(e.getString("enterpriseName"))) != null);
        JSONObject created = server().store.first(Store.ENTERPRISE, e -> name.equals(e.getString("enterpriseName")));
        // A null parentId is what makes an enterprise top-level, both here and in the quota count
        // of the refusal test.
        assertNull(created.get("parentId"));
        assertEquals(login.userId, created.getLong("adminId"));
        // The user row's enterpriseId changes to the new enterprise, showing the wizard switched
        // into it.
        TestServer.await(() -> created.getLong("enterpriseId").equals(row(Store.USER, login.userId).getLong("enterpriseId")));
        TestServer.await(a::isFinishing);
    }

    /** Rule: the quota refusal (17011) is shown in the code's words; a too-short name is refused first. */
    @Test
    public void topEnterpriseQuotaRefusalAndNameCheck() {
        TestLogin login = admin();
        // With the login's own site, the four created here (i from 2 to 5) bring the admin to 5
        // top-level enterprises, the limit.
        for (int i = 2; i <= 5; i++) {
            createTop("额度水厂" + i + login.phone.substring(7));
        }
        EnterpriseAddTopActivity a = openAddTop();
        ((EditText) a.findViewById(R.id.subEnterpriseNameEditText4Sub)).setText("甲");
        a.findViewById(R.id.subEnterpriseSubmitButton).performClick();
        assertEquals("企业名称需为 2-128 个字符", ShadowToast.getTextOfLatestToast());
        // The sixth top-level enterprise is refused by the server and the refusal's text is shown.
        fillTop(a, "超额水厂" + login.phone.substring(7));
        toastIs("已达顶级企业数量上限，如需更多请联系客服申请");
        // Still exactly 5 active (status 1) top-level enterprises administered by this user: the
        // refused submit stored nothing.
        assertEquals(5, server().store.find(Store.ENTERPRISE, e -> login.userId.equals(e.getLong("adminId"))
                && e.get("parentId") == null && e.getIntValue("status") == 1).size());
    }

    /** Rule: a re-submit after a lost answer that the server did store answers 17004 even at the quota: created. */
    @Test
    public void topRetryAfterLostAnswerAtQuotaCountsAsCreated() {
        TestLogin login = admin();
        // The login's site plus three created here (i from 2 to 4) make 4, one under the limit.
        for (int i = 2; i <= 4; i++) {
            createTop("额度水厂" + i + login.phone.substring(7));
        }
        EnterpriseAddTopActivity a = openAddTop();
        String name = "重提水厂" + login.phone.substring(7);
        // With no server reachable the submit fails with the network toast, as when an answer is
        // lost.
        TestServer.withoutServer(() -> {
            fillTop(a, name);
            toastIs("网络异常，请稍后重试");
        });
        // Creating the same name now acts as the lost request having been stored, which brings the
        // count to 5.
        createTop(name); // the lost request was stored, and it took the last of the 5
        // The second submit of the same name is answered as already created, so the wizard closes
        // even at the limit.
        a.findViewById(R.id.subEnterpriseSubmitButton).performClick();
        positive();
        TestServer.await(a::isFinishing);
        // After this retry the app opens the site list instead of entering the enterprise.
        assertEquals(EnterpriseSwitchActivity.class.getName(), TestServer.nextStarted().getComponent().getClassName());
    }

    // ------------------------------------------------------------------ create a sub-enterprise

    @Test
    public void createSubEnterpriseStaysInCurrent() {
        TestLogin login = admin();
        // A sub-enterprise needs only a name here; its charge, read and meter setup are not
        // filled.
        EnterpriseAddSubActivity a = Robolectric.buildActivity(EnterpriseAddSubActivity.class,
                new Intent(MyApplication.getInstance(), EnterpriseAddSubActivity.class)).setup().get();
        String name = "一分厂" + login.phone.substring(7);
        ((EditText) a.findViewById(R.id.subEnterpriseNameEditText4Sub)).setText(name);
        a.findViewById(R.id.subEnterpriseSubmitButton).performClick();
        // The request is sent after the confirmation; afterwards the activity finishes.
        positive();
        TestServer.await(a::isFinishing);
        JSONObject sub = server().store.first(Store.ENTERPRISE, e -> name.equals(e.getString("enterpriseName")));
        // The new enterprise's parentId is the current enterprise, and the user stays in the
        // current enterprise instead of switching to the sub-enterprise.
        assertEquals(login.enterpriseId, sub.getLong("parentId"));
        assertEquals(login.enterpriseId, row(Store.USER, login.userId).getLong("enterpriseId"));
        // made without its own setup, it takes over the parent's: its sync brings the meter types, prices and business type
        Long subId = sub.getLong("enterpriseId");
        // A full sync of the sub-enterprise; the null second argument asks for no extra callback.
        MyAppData.getInstance().syncEnterpriseAllData(subId, null);
        // All three must be stored locally, since the sync writes config, meter types and prices
        // separately.
        TestServer.await(() -> EnterpriseConfigDaoManager.getInstance().getEnterpriseConfigValue(subId, "businessType") != null
                && !EnterpriseMeterTypeDaoManager.getInstance().getMeterTypes(subId).isEmpty()
                && !EnterpriseMeterPriceDaoManager.getInstance().getMeterPriceListByMeterType(subId, 1).isEmpty());
        // The inherited values: meter type 1 and a unit price of "3.5" for that type, both taken
        // from the parent.
        assertEquals(1, EnterpriseMeterTypeDaoManager.getInstance().getMeterTypes(subId).get(0).getMeterType().intValue());
        assertEquals("3.5", EnterpriseMeterPriceDaoManager.getInstance().getMeterPriceListByMeterType(subId, 1).get(0).getUnitPrice());
    }

    /** The sub-enterprise wizard fetches no quota: it shows no quota line, not the layout's words. */
    @Test
    public void subEnterpriseWizardShowsNoQuotaLine() {
        admin();
        EnterpriseAddSubActivity a = Robolectric.buildActivity(EnterpriseAddSubActivity.class,
                new Intent(MyApplication.getInstance(), EnterpriseAddSubActivity.class)).setup().get();
        // After all requests end, the quota view is still not shown; isShown also checks the
        // view's parents.
        TestServer.awaitQuiet();
        assertFalse(a.findViewById(R.id.enterpriseWizardQuotaTextView).isShown());
    }

    // ------------------------------------------------------------------ dissolve / quit

    private static void itemMenu(EnterpriseSwitchActivity a, String name, String expectedAction) {
        // Opens the row's more menu and takes the popup that Robolectric recorded as latest.
        item(a, name).findViewById(R.id.enterpriseSwitchItemMoreButton).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The first item's title is the action the row offers, which depends on the user's role
        // for that site.
        assertEquals(expectedAction, menu.getMenu().getItem(0).getTitle().toString());
        // The listener is called directly, since a shadowed popup is not drawn and cannot be
        // tapped; then the action's confirmation is accepted.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        positive();
    }

    @Test
    public void dissolveEnterpriseWithUnsettledConfirmation() {
        TestLogin login = admin();
        String name = "待注销水厂" + login.phone.substring(7);
        Long doomed = createTop(name);
        // A household with a non-zero balance makes the enterprise hold unsettled money, which
        // triggers the second question when dissolving.
        server().store.save(Store.HOUSEHOLD, body("enterpriseId", doomed, "householdName", "王五", "balances", "12.50"));
        EnterpriseSwitchActivity a = openSwitchList(2);
        itemMenu(a, name, "注销企业");
        // 17015: the household balance asks for a second confirmation
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("12.50"));
        positive();
        // A status of -1 in the enterprise row marks it as dissolved.
        TestServer.await(() -> row(Store.ENTERPRISE, doomed).getIntValue("status") == -1);
        // The dissolved site leaves the list, leaving only the login's own enterprise.
        TestServer.await(() -> ((LinearLayout) a.findViewById(R.id.enterpriseListContainer)).getChildCount() == 1);
        // Dissolving another site leaves the user's current enterprise where it was.
        assertEquals(login.enterpriseId, row(Store.USER, login.userId).getLong("enterpriseId"));
    }

    @Test
    public void quitEnterpriseAsMember() {
        TestLogin owner = admin();
        String phone = TestLogin.newPhone();
        // Adds the new phone as a member of the owner's enterprise through the API.
        TestLogin.call("POST", "/mobile/enterprise/manager/reader/add", body("enterpriseId", owner.enterpriseId,
                "phonenumber", phone, "nickName", "李四"), token());
        // Asks for a login code for the new phone so TestLogin.login can sign in with it.
        TestLogin.call("POST", "/mobile/phonecode", body("phone", phone, "scene", "3"), null);
        // From here token() belongs to the member, so the calls and the brief below are made as
        // the member.
        TestLogin member = TestLogin.login(phone, owner.enterpriseName);
        // made an admin too: only the creator dissolves, so this member still leaves (the menu offered 注销企业, refused)
        JSONObject membership = server().store.first(Store.MEMBER, m -> member.userId.equals(m.getLong("userId")));
        // fluentPut changes the found row and save writes it back, making the member an admin of
        // the owner's site.
        server().store.save(Store.MEMBER, membership.fluentPut("isAdmin", true));
        // The session has to pick up the admin flag before the list builds its menus.
        refreshBrief();
        // The member belongs to one enterprise only, so the list shows one row.
        EnterpriseSwitchActivity a = openSwitchList(1);
        itemMenu(a, owner.enterpriseName, "退出企业");
        // Quitting removes the member's membership row on the server.
        TestServer.await(() -> server().store.first(Store.MEMBER, m -> member.userId.equals(m.getLong("userId"))) == null);
        // With no enterprise left, the list shows its empty view.
        TestServer.await(() -> a.findViewById(R.id.enterpriseSwitchEmptyView).getVisibility() == View.VISIBLE);
        assertEquals("已退出企业", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ view, rename, change admin

    private static EnterpriseManagerActivity openManager(TestLogin login) {
        Intent intent = new Intent(MyApplication.getInstance(), EnterpriseManagerActivity.class);
        intent.putExtra("enterpriseId", login.enterpriseId);
        EnterpriseManagerActivity a = Robolectric.buildActivity(EnterpriseManagerActivity.class, intent).setup().get();
        // The manager page loads the site from the server; waiting for the name makes the page's
        // other fields ready for the caller.
        TextView name = a.findViewById(R.id.enterpriseNameTextView4ED);
        TestServer.await(() -> login.enterpriseName.equals(name.getText().toString()));
        return a;
    }

    @Test
    public void viewAndRenameSite() {
        TestLogin login = admin();
        EnterpriseManagerActivity a = openManager(login);
        // The admin's phone shown is the login's own phone, since the login created the site.
        assertEquals(login.phone, ((TextView) a.findViewById(R.id.enterpriseAdminPhoneTextView4ED)).getText().toString());
        a.findViewById(R.id.modifyEnterpriseNameButton4ED).performClick();
        Dialog d = latestDialog();
        String newName = "更名水厂" + login.phone.substring(7);
        ((EditText) d.findViewById(R.id.enterpriseNameEditText4Modify)).setText(newName);
        d.findViewById(R.id.saveEnterpriseNameButton).performClick();
        // The server row and then the page's name view must both carry the new name.
        TestServer.await(() -> newName.equals(row(Store.ENTERPRISE, login.enterpriseId).getString("enterpriseName")));
        TextView name = a.findViewById(R.id.enterpriseNameTextView4ED);
        TestServer.await(() -> newName.equals(name.getText().toString()));
    }

    /** A site renamed on its page is named by the new name on the profile screen (the Me tab's 个人资料) too. */
    @Test
    public void renamedSiteIsNamedOnTheProfileScreen() {
        TestLogin login = admin();
        EnterpriseManagerActivity a = openManager(login);
        a.findViewById(R.id.modifyEnterpriseNameButton4ED).performClick();
        Dialog d = latestDialog();
        String newName = "新名水厂" + login.phone.substring(7);
        ((EditText) d.findViewById(R.id.enterpriseNameEditText4Modify)).setText(newName);
        d.findViewById(R.id.saveEnterpriseNameButton).performClick();
        TextView name = a.findViewById(R.id.enterpriseNameTextView4ED);
        TestServer.await(() -> newName.equals(name.getText().toString()));
        com.cyrevik.tapwater.manager.kt.ui.UserProfileActivity profile = Robolectric.buildActivity(
                com.cyrevik.tapwater.manager.kt.ui.UserProfileActivity.class,
                new Intent(MyApplication.getInstance(), com.cyrevik.tapwater.manager.kt.ui.UserProfileActivity.class)).setup().get();
        // The profile screen is built after the rename and must show the new name in its
        // enterprise field.
        assertEquals(newName, ((TextView) profile.findViewById(R.id.tvEnterprise)).getText().toString());
    }

    /** A site renamed on its page is the parent the sub-site form names (its 沿用「…」 note and its confirm). */
    @Test
    public void renamedSiteIsTheParentTheSubSiteFormNames() {
        TestLogin login = admin();
        EnterpriseManagerActivity a = openManager(login);
        a.findViewById(R.id.modifyEnterpriseNameButton4ED).performClick();
        Dialog d = latestDialog();
        String newName = "上级水厂" + login.phone.substring(7);
        ((EditText) d.findViewById(R.id.enterpriseNameEditText4Modify)).setText(newName);
        d.findViewById(R.id.saveEnterpriseNameButton).performClick();
        TextView name = a.findViewById(R.id.enterpriseNameTextView4ED);
        TestServer.await(() -> newName.equals(name.getText().toString()));
        EnterpriseAddSubActivity sub = Robolectric.buildActivity(EnterpriseAddSubActivity.class,
                new Intent(MyApplication.getInstance(), EnterpriseAddSubActivity.class)).setup().get();
        // The sub-enterprise form's description names the parent in 「」 brackets, so it must now
        // carry the renamed site's name.
        String note = ((TextView) sub.findViewById(R.id.subModeADescTextView)).getText().toString();
        assertTrue(note, note.contains("「" + newName + "」"));
    }

    /** The admin's name changed on the site's page is their nick name on the profile screen (the Me tab's 个人资料) too. */
    @Test
    public void adminNameChangedOnTheSitePageIsTheProfileNickName() {
        TestLogin login = admin();
        EnterpriseManagerActivity a = openManager(login);
        a.findViewById(R.id.modifyAdminButton4ED).performClick();
        Dialog n = latestDialog();
        ((EditText) n.findViewById(R.id.enterpriseAdminNameEditText4Modify)).setText("钱七");
        n.findViewById(R.id.saveEnterpriseAdminButton).performClick();
        positive();
        // The local user's nick name is updated from the admin name saved on the site page.
        TestServer.await(() -> "钱七".equals(SysUserDaoManager.getInstance().getUser(login.userId).getNickName()));
        com.cyrevik.tapwater.manager.kt.ui.UserProfileActivity profile = Robolectric.buildActivity(
                com.cyrevik.tapwater.manager.kt.ui.UserProfileActivity.class,
                new Intent(MyApplication.getInstance(), com.cyrevik.tapwater.manager.kt.ui.UserProfileActivity.class)).setup().get();
        // The profile screen, built after the change, reads the nick name from the same local
        // user.
        assertEquals("钱七", ((TextView) profile.findViewById(R.id.tvNickName)).getText().toString());
    }

    @Test
    public void changeAdminBySmsCodeThenBackToLogin() {
        TestLogin login = admin();
        EnterpriseManagerActivity a = openManager(login);
        // the phone unchanged: the new contact name is saved without an SMS code
        a.findViewById(R.id.modifyAdminButton4ED).performClick();
        Dialog n = latestDialog();
        ((EditText) n.findViewById(R.id.enterpriseAdminNameEditText4Modify)).setText("钱七");
        n.findViewById(R.id.saveEnterpriseAdminButton).performClick();
        positive();
        // The server keeps the name in the enterprise's enterpriseContacts field, and the dialog
        // closes after the save.
        TestServer.await(() -> "钱七".equals(row(Store.ENTERPRISE, login.enterpriseId).getString("enterpriseContacts")));
        TestServer.await(() -> !n.isShowing());
        // it is the admin's nickname too: the next user info load keeps it
        TestServer.await(() -> "钱七".equals(SysUserDaoManager.getInstance().getUser(login.userId).getNickName()));
        // Reloads the user info from the server; the following check shows that the reload keeps
        // the saved nick name.
        EnterpriseService.getInfo();
        TestServer.awaitQuiet();
        assertEquals("钱七", SysUserDaoManager.getInstance().getUser(login.userId).getNickName());

        a.findViewById(R.id.modifyAdminButton4ED).performClick();
        Dialog d = latestDialog();
        // A new phone number becomes the new admin's, which needs a code sent to that phone.
        String phone = TestLogin.newPhone();
        ((EditText) d.findViewById(R.id.enterpriseAdminNameEditText4Modify)).setText("赵六");
        ((EditText) d.findViewById(R.id.enterpriseAdminPhoneEditText4Modify)).setText(phone);
        // Asking for a code shows a toast starting with the "code sent" words once the server
        // answers.
        d.findViewById(R.id.enterpriseAdminGetValidateCodeTitle4Modify).performClick();
        TestServer.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码已发送"));
        // a wrong code is refused and nothing changes
        ((EditText) d.findViewById(R.id.enterpriseAdminValidateEditText4Modify)).setText("000000x");
        d.findViewById(R.id.saveEnterpriseAdminButton).performClick();
        positive();
        TestServer.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("操作失败"));
        assertEquals(login.userId, row(Store.ENTERPRISE, login.enterpriseId).getLong("adminId"));

        ((EditText) d.findViewById(R.id.enterpriseAdminValidateEditText4Modify)).setText(TestLogin.smsCode(phone));
        d.findViewById(R.id.saveEnterpriseAdminButton).performClick();
        positive();
        // The enterprise row now carries the new admin's phone.
        TestServer.await(() -> phone.equals(row(Store.ENTERPRISE, login.enterpriseId).getString("phone")));
        // the app answers the change with a delayed return to login
        TestServer.await(() -> shadowOf(MyApplication.getInstance()).peekNextStartedActivity() != null);
        Intent toLogin = TestServer.nextStarted();
        assertEquals(LoginByPhoneActivity.class.getName(), toLogin.getComponent().getClassName());
        // the logged-out screens under it (the main screen that opened this one) go with the task
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, toLogin.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The old admin keeps the membership but loses the admin flag.
        assertFalse(server().store.first(Store.MEMBER, m -> login.userId.equals(m.getLong("userId"))).getBooleanValue("isAdmin"));
    }

    /** A wrong SMS code for a new admin says so (the toast showed the message key 操作失败：phonecode_error). */
    @Test
    public void wrongAdminCodeIsSaidInWords() {
        EnterpriseManagerActivity a = openManager(admin());
        a.findViewById(R.id.modifyAdminButton4ED).performClick();
        Dialog d = latestDialog();
        ((EditText) d.findViewById(R.id.enterpriseAdminNameEditText4Modify)).setText("赵六");
        ((EditText) d.findViewById(R.id.enterpriseAdminPhoneEditText4Modify)).setText(TestLogin.newPhone());
        d.findViewById(R.id.enterpriseAdminGetValidateCodeTitle4Modify).performClick();
        TestServer.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码已发送"));
        ((EditText) d.findViewById(R.id.enterpriseAdminValidateEditText4Modify)).setText("000000x");
        // The save with a wrong code first shows a confirmation dialog.
        d.findViewById(R.id.saveEnterpriseAdminButton).performClick();
        // back leaves no confirm behind with the save button locked (only 取消 unlocks it)
        Dialog confirm = latestDialog();
        // A full key press (down and up) of Back is dispatched to the confirmation's window, as a
        // device does.
        for (int action : new int[]{android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
            confirm.getWindow().getDecorView().dispatchKeyEvent(new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation must stay showing after Back, because closing it that way would leave
        // the save button locked.
        assertTrue(confirm.isShowing());
        positive();
        // The toast gives the refusal as readable words instead of the message key.
        toastIs("操作失败：验证码错误");
    }

    /** Back while a rename is saving keeps its dialog (it says 正在保存数据), so the rename's reply finds it (it crashed). */
    @Test
    public void backWhileARenameSavesKeepsItsDialog() {
        EnterpriseManagerActivity a = openManager(admin());
        a.findViewById(R.id.modifyEnterpriseNameButton4ED).performClick();
        Dialog d = latestDialog();
        ((EditText) d.findViewById(R.id.enterpriseNameEditText4Modify)).setText("更名中水厂");
        // Inside this block the rename request waits at the server, so Back arrives while the save
        // is still running.
        TestServer.withHeldServer(() -> {
            d.findViewById(R.id.saveEnterpriseNameButton).performClick();
            for (int action : new int[]{android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP}) {
                d.getWindow().getDecorView().dispatchKeyEvent(new android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK));
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The dialog must still be showing, so the reply of the rename has a dialog to update.
            assertTrue(d.isShowing());
        });
        // Once the held request is answered, the save button is enabled again.
        TestServer.await(() -> d.findViewById(R.id.saveEnterpriseNameButton).isEnabled());
    }

    /** The admin dialog closed during its countdown and opened again: the next code's countdown runs its 60 s once. */
    @Test
    public void adminCodeCountdownOfAReopenedDialogRunsOnce() {
        EnterpriseManagerActivity a = openManager(admin());
        // The loop runs twice: the first round opens the dialog and asks for a code, the second
        // closes it, opens it again and asks for another code.
        Dialog d = null;
        for (int i = 0; i < 2; i++) {
            if (d != null) {
                d.findViewById(R.id.closeEnterpriseAdminButton).performClick();
            }
            a.findViewById(R.id.modifyAdminButton4ED).performClick();
            d = latestDialog();
            ((EditText) d.findViewById(R.id.enterpriseAdminPhoneEditText4Modify)).setText(TestLogin.newPhone());
            // Clearing the toasts makes the wait below see the second round's toast instead of the
            // first one.
            ShadowToast.reset();
            d.findViewById(R.id.enterpriseAdminGetValidateCodeTitle4Modify).performClick();
            TestServer.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码已发送"));
        }
        // Forty seconds after the second code: with one countdown running, 60 - 40 leaves 20 s,
        // which is the text checked below; a second countdown on the same view would have counted
        // faster.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(40));
        assertEquals("重新获取(20s)", ((TextView) d.findViewById(R.id.enterpriseAdminGetValidateCodeTitle4Modify)).getText().toString());
    }

    /** Another device's change of the auto-send type, brought by a sync, is shown and kept (not sent back). */
    @Test
    public void autoSendTypeChangedElsewhereIsKept() throws InterruptedException {
        TestLogin login = admin();
        // The config value starts with the send type (1 here, 2 below) followed by the subscribed
        // addresses, separated by commas.
        JSONObject c = new JSONObject().fluentPut("enterpriseId", login.enterpriseId)
                .fluentPut("enterpriseConfigName", "dataSubscribeConfig").fluentPut("enterpriseConfigValue", "1,a@example.com");
        TestLogin.call("POST", "/mobile/enterprise/config/update", c, token());
        // Loads the configs into the app before the screen is opened, so the screen starts from
        // the server's value.
        EnterpriseService.getEnterpriseConfigs(login.enterpriseId);
        TestServer.awaitQuiet();
        Intent intent = new Intent(MyApplication.getInstance(), EnterpriseDataSubscribeActivity.class);
        intent.putExtra("enterpriseId", login.enterpriseId);
        EnterpriseDataSubscribeActivity a = Robolectric.buildActivity(EnterpriseDataSubscribeActivity.class, intent).setup().get();
        // Type 1 checks the read-complete radio button.
        TestServer.await(() -> ((android.widget.RadioButton) a.findViewById(R.id.readCompleteRadioButton)).isChecked());

        // Another device's change to type 2, brought in by a second config load while the screen
        // is open.
        TestLogin.call("POST", "/mobile/enterprise/config/update", c.fluentPut("enterpriseConfigValue", "2,a@example.com"), token());
        EnterpriseService.getEnterpriseConfigs(login.enterpriseId);
        // The screen follows the sync and checks the confirm-complete radio button.
        TestServer.await(() -> ((android.widget.RadioButton) a.findViewById(R.id.confirmCompleteRadioButton)).isChecked());
        // Twenty checks 50 ms apart, about one second in all, must each find type 2 still on the
        // server, so the screen's change of radio button was not sent back.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            TestServer.await(() -> true);
            assertEquals("2,a@example.com", server().store.first(Store.ENTERPRISE_CONFIG, r -> login.enterpriseId.equals(r.getLong("enterpriseId"))
                    && "dataSubscribeConfig".equals(r.getString("enterpriseConfigName"))).getString("enterpriseConfigValue"));
        }
    }

    /** After a failed save of the confirm-complete type, going back to read-complete keeps read-complete (not saved as confirm-complete). */
    @Test
    public void autoSendTypeBackAfterFailedSaveIsKept() {
        TestLogin login = admin();
        JSONObject c = new JSONObject().fluentPut("enterpriseId", login.enterpriseId)
                .fluentPut("enterpriseConfigName", "dataSubscribeConfig").fluentPut("enterpriseConfigValue", "1,a@example.com");
        TestLogin.call("POST", "/mobile/enterprise/config/update", c, token());
        EnterpriseService.getEnterpriseConfigs(login.enterpriseId);
        TestServer.awaitQuiet();
        Intent intent = new Intent(MyApplication.getInstance(), EnterpriseDataSubscribeActivity.class);
        intent.putExtra("enterpriseId", login.enterpriseId);
        EnterpriseDataSubscribeActivity a = Robolectric.buildActivity(EnterpriseDataSubscribeActivity.class, intent).setup().get();
        android.widget.RadioButton read = a.findViewById(R.id.readCompleteRadioButton);
        android.widget.RadioButton confirm = a.findViewById(R.id.confirmCompleteRadioButton);
        TestServer.await(read::isChecked);

        // Without a server, choosing confirm-complete fails and shows the save-failed toast.
        TestServer.withoutServer(() -> {
            confirm.performClick();
            TestServer.awaitQuiet();
            TestServer.await(() -> "保存失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        });
        // Choosing read-complete again must not send confirm-complete to the server, and must keep
        // read-complete checked.
        read.performClick();
        TestServer.awaitQuiet();
        TestServer.await(() -> true);
        assertEquals("1,a@example.com", server().store.first(Store.ENTERPRISE_CONFIG, r -> login.enterpriseId.equals(r.getLong("enterpriseId"))
                && "dataSubscribeConfig".equals(r.getString("enterpriseConfigName"))).getString("enterpriseConfigValue"));
        assertTrue(read.isChecked());
        // and 审核完成 picked again is saved
        confirm.performClick();
        TestServer.await(() -> server().store.first(Store.ENTERPRISE_CONFIG, r -> login.enterpriseId.equals(r.getLong("enterpriseId"))
                && "2,a@example.com".equals(r.getString("enterpriseConfigValue"))) != null);
    }

    // ------------------------------------------------------------------ members and roles

    private static EnterpriseReaderActivity openReaders(TestLogin login, int expected) {
        Intent intent = new Intent(MyApplication.getInstance(), EnterpriseReaderActivity.class);
        intent.putExtra("enterpriseId", login.enterpriseId);
        EnterpriseReaderActivity a = Robolectric.buildActivity(EnterpriseReaderActivity.class, intent).setup().get();
        // The members list fills from a server reply; the wait needs both an adapter and the
        // expected count of members.
        RecyclerView list = a.findViewById(R.id.enterpriseReaderManagerRecyclerView);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == expected);
        return a;
    }

    @Test
    public void manageMembersAddRolesProfileDelete() {
        TestLogin login = admin();
        // A fresh enterprise has one member, the admin.
        EnterpriseReaderActivity a = openReaders(login, 1);
        a.findViewById(R.id.addEnterpriseReaderButton).performClick();
        Dialog d = latestDialog();
        String phone = TestLogin.newPhone();
        ((EditText) d.findViewById(R.id.enterpriseReaderNameEditText4Modify)).setText("钱七");
        ((EditText) d.findViewById(R.id.enterpriseReaderPhoneEditText4Modify)).setText(phone);
        // Each role option is a CheckBox whose tag holds its role key; only the reader and tollman
        // roles are ticked here.
        LinearLayout roles = d.findViewById(R.id.enterpriseReaderRoleOptionsLayout4Modify);
        for (int i = 0; i < roles.getChildCount(); i++) {
            CheckBox cb = (CheckBox) roles.getChildAt(i);
            cb.setChecked("siteReader".equals(cb.getTag()) || "siteTollman".equals(cb.getTag()));
        }
        d.findViewById(R.id.saveEnterpriseReaderButton).performClick();
        positive();
        // The server stores the new membership with the tollman role among its roleKeys.
        TestServer.await(() -> server().store.first(Store.MEMBER, m -> login.enterpriseId.equals(m.getLong("enterpriseId"))
                && m.getJSONArray("roleKeys").contains("siteTollman")) != null);
        JSONObject u = server().store.first(Store.USER, x -> phone.equals(x.getString("phonenumber")));
        Long uid = u.getLong("userId");

        // the list reloads with the new member; roles and profile through the host's own actions
        toastIs("成员已添加");
        // the same phone again: refused, the toast names the phone
        a.findViewById(R.id.addEnterpriseReaderButton).performClick();
        Dialog again = latestDialog();
        ((EditText) again.findViewById(R.id.enterpriseReaderNameEditText4Modify)).setText("钱七");
        ((EditText) again.findViewById(R.id.enterpriseReaderPhoneEditText4Modify)).setText(phone);
        again.findViewById(R.id.saveEnterpriseReaderButton).performClick();
        positive();
        toastIs("手机号：" + phone + " 已经绑定其他企业，请联系手机号码机主，登陆注销后重新添加。");
        // The retry button reloads the list, which now holds the admin and the new member.
        a.findViewById(R.id.retryLoadEnterpriseReaderButton).performClick();
        RecyclerView list = a.findViewById(R.id.enterpriseReaderManagerRecyclerView);
        TestServer.await(() -> list.getAdapter().getItemCount() == 2);
        EnterpriseReaderBlockRecyclerAdapter adapter = (EnterpriseReaderBlockRecyclerAdapter) list.getAdapter();
        // The list's order is not fixed, so the position of the new member is found by comparing
        // user ids.
        int pos = adapter.getMember(0).getUserId().equals(uid) ? 0 : 1;
        a.editMemberRole(adapter.getMember(pos));
        androidx.appcompat.app.AlertDialog roleDlg = (androidx.appcompat.app.AlertDialog) latestDialog();
        // Position 2 is the tollman option; clicking it unticks that role.
        roleDlg.getListView().performItemClick(null, 2, 2); // untick siteTollman (roles: admin, reader, tollman, archivist)
        roleDlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With one of the two roles removed, the member's roleKeys no longer has two entries.
        TestServer.await(() -> server().store.first(Store.MEMBER, m -> uid.equals(m.getLong("userId")))
                .getJSONArray("roleKeys").size() != 2);

        a.editMemberProfile(adapter.getMember(pos));
        Dialog p = latestDialog();
        ((EditText) p.findViewById(R.id.enterpriseReaderRemarkEditText4Profile)).setText("东片区");
        p.findViewById(R.id.saveEnterpriseReaderProfileButton).performClick();
        TestServer.await(() -> "东片区".equals(server().store.first(Store.MEMBER, m -> uid.equals(m.getLong("userId"))).getString("remark")));

        // Deleting a member asks for confirmation; afterwards the membership row is gone.
        a.deleteReader(adapter.getMember(pos));
        positive();
        TestServer.await(() -> server().store.first(Store.MEMBER, m -> uid.equals(m.getLong("userId"))) == null);
    }

    /** The admin's own nick name edited on the members page names them on the site's page at once. */
    @Test
    public void ownNickNameEditedOnTheMembersPageShowsOnTheSitePage() {
        TestLogin login = admin();
        EnterpriseReaderActivity r = openReaders(login, 1);
        RecyclerView list = r.findViewById(R.id.enterpriseReaderManagerRecyclerView);
        // The only member of a fresh enterprise is the admin, so position 0 is the login user.
        r.editMemberProfile(((EnterpriseReaderBlockRecyclerAdapter) list.getAdapter()).getMember(0));
        Dialog p = latestDialog();
        ((EditText) p.findViewById(R.id.enterpriseReaderNickNameEditText4Profile)).setText("孙八");
        p.findViewById(R.id.saveEnterpriseReaderProfileButton).performClick();
        TestServer.await(() -> "孙八".equals(SysUserDaoManager.getInstance().getUser(login.userId).getNickName()));
        EnterpriseManagerActivity a = openManager(login);
        // The manager page, opened afterwards, shows the new nick name as the admin's name.
        assertEquals("孙八", ((TextView) a.findViewById(R.id.enterpriseAdminNameTextView4ED)).getText().toString());
    }

    /** Rules: an admin passes every entry point; a reader is refused an admin action with the code's message. */
    @Test
    public void rolePermissionRules() {
        TestLogin owner = admin();
        // A bare activity is enough as the host for the guard's toast.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // An admin passes every entry point of the enum.
        for (EntryPoint ep : EntryPoint.values()) {
            assertTrue(ep.name(), PermissionGuard.require(host, ep));
        }
        String phone = TestLogin.newPhone();
        TestLogin.call("POST", "/mobile/enterprise/manager/reader/add", body("enterpriseId", owner.enterpriseId,
                "phonenumber", phone, "nickName", "孙八", "roleKeys", List.of("siteReader")), token());
        TestLogin.call("POST", "/mobile/phonecode", body("phone", phone, "scene", "3"), null);
        TestLogin.login(phone, owner.enterpriseName);
        // The brief is reloaded under the reader's login, so the guard checks the reader's roles.
        refreshBrief();
        assertTrue(PermissionGuard.require(host, EntryPoint.A1));
        // F2 is refused to a reader, and the refusal shows a toast.
        assertFalse(PermissionGuard.require(host, EntryPoint.F2));
        assertNotNull(ShadowToast.getTextOfLatestToast());
        // the stand-in refuses the member list to a reader too
        assertEquals(16010, TestLogin.callRaw("GET", "/mobile/enterprise/manager/reader/list", null, token()).getIntValue("code"));
    }

    // ------------------------------------------------------------------ data subscription by e-mail

    /** The send dialog's laid-out row of a cycle (the dialog opened from the subscription screen). */
    private static View cycleRow(EnterpriseDataSubscribeActivity a, Long billId) {
        // Each call opens a new send dialog from the subscription screen, so the row belongs to
        // the dialog just opened.
        a.findViewById(R.id.sendDataToSubscribeEmailButton).performClick();
        RecyclerView list = latestDialog().findViewById(R.id.enterpriseDataSubscribeRecyclerView4SltCycleMonth);
        // Runs the main looper so the RecyclerView lays out its rows before they are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows are matched by the cycle in their tag; a height of 0 marks a row that is not
            // laid out, and such rows are skipped.
            if (billId.equals(((EnterpriseCycleBill) row.getTag()).getEnterpriseCycleBillId()) && row.getHeight() > 0) {
                return row;
            }
        }
        throw new AssertionError("the send dialog shows no row of cycle " + billId);
    }

    /** From 我的: subscribe e-mails, send the older of two cycles, then download it from its row. */
    @Test
    public void dataSubscriptionEmailsAndSendOneCycle() {
        TestLogin login = admin();
        EnterpriseCycleBill older = cycle(login, "2026-10-01");
        // created a month before the newer cycle, which the dialog preselects
        server().store.save(Store.ENTERPRISE_CYCLE_BILL, row(Store.ENTERPRISE_CYCLE_BILL, older.getEnterpriseCycleBillId())
                .fluentPut("createTime", "2026-10-01 00:00:00"));
        cycle(login, "2026-11-01");
        Activity main = Robolectric.buildActivity(NewMainActivity.class, login.mainIntent()).setup().get();
        // Waits for the main screen's sync, then for all requests, before switching to the Me tab.
        TestServer.await(() -> !EnterpriseMeterPriceDaoManager.getInstance().getMeterPriceListByMeterType(login.enterpriseId, 1).isEmpty());
        TestServer.awaitQuiet();
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_me);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.dataExportView4MeF).performClick();
        // The export entry starts the subscription screen, which TestServer.follow builds from the
        // started intent.
        EnterpriseDataSubscribeActivity a = (EnterpriseDataSubscribeActivity) TestServer.follow(TestServer.nextStarted());
        // the keyboard's autocomplete leaves a space after the last address
        for (String mail : new String[]{"a@example.com", "bad-mail", "b@example.com "}) {
            a.findViewById(R.id.addDataSubscribeEmailButton).performClick();
            Dialog d = latestDialog();
            ((EditText) d.findViewById(R.id.enterpriseReaderNameEditText4Add)).setText(mail);
            View save = d.findViewById(R.id.saveEnterpriseDataSubscribeEmailButton);
            // The save button is disabled for an invalid address, so that dialog is closed and
            // nothing is saved.
            if (!save.isEnabled()) {
                d.findViewById(R.id.closeEnterpriseDataSubscribeEmailButton).performClick();
                continue;
            }
            save.performClick();
            TestServer.await(() -> !d.isShowing());
        }
        // The saved value must list both valid addresses without the trailing space, after send
        // type 1.
        TestServer.await(() -> server().store.first(Store.ENTERPRISE_CONFIG, r -> login.enterpriseId.equals(r.getLong("enterpriseId"))
                && "1,a@example.com,b@example.com".equals(r.getString("enterpriseConfigValue"))) != null);

        // Picks the older cycle instead of the preselected newer one, then sends.
        cycleRow(a, older.getEnterpriseCycleBillId()).performClick();
        latestDialog().findViewById(R.id.sendEmailButton4SltCycleMonth).performClick();
        // The server records each send in its mail outbox; the test takes the entry of this
        // enterprise.
        TestServer.await(() -> !server().store.find(new Store.Table("mailOutbox", "mailId"), m -> true).isEmpty());
        JSONObject mail = server().store.find(new Store.Table("mailOutbox", "mailId"),
                m -> login.enterpriseId.equals(m.getLong("enterpriseId"))).get(0);
        assertEquals("2026-10-01", mail.getString("cycleDate"));
        // The mail goes to the two subscribed addresses.
        assertEquals(2, mail.getJSONArray("emails").size());

        toastIs("发送成功,请注意查收邮件");
        // Opens the send dialog again and downloads the older cycle as Excel from its row.
        cycleRow(a, older.getEnterpriseCycleBillId()).findViewById(R.id.downloadCycleBill4DataSubscribeButton).performClick();
        latestDialog().findViewById(R.id.optionDownloadExcel4MeterDataDownload).performClick();
        // The download creates an export task on the server for that cycle.
        TestServer.await(() -> server().store.first(new Store.Table("meterDataExportTask", "taskId"),
                t -> login.enterpriseId.equals(t.getLong("enterpriseId")) && "2026-10-01".equals(t.getString("cycleDate"))) != null);
        // that cycle has no readings: the export ends with the server's reason
        TestServer.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("该账期没有抄表数据"));
    }

    // ------------------------------------------------------------------ export a cycle's meter data

    @Test
    public void exportCycleDataDownloadsAValidWorkbook() throws Exception {
        TestLogin login = admin();
        EnterpriseCycleBill bill = cycle(login, "2026-10-01");
        // One read record for the cycle, so the export has data and succeeds.
        server().store.save(Store.METER_CYCLE_READ_RECORD, body("enterpriseId", login.enterpriseId, "cycleMonth", "2026-10-01 00:00:00",
                "meterValue", 12.5, "amount", 2.5, "meterType", 1));
        Intent intent = new Intent(MyApplication.getInstance(), EnterpriseDataSubscribeActivity.class);
        intent.putExtra("enterpriseId", login.enterpriseId);
        EnterpriseDataSubscribeActivity a = Robolectric.buildActivity(EnterpriseDataSubscribeActivity.class, intent).setup().get();
        // Opens the export choice directly for the cycle instead of going through the send dialog.
        a.getMeterDataExportEntry().show(bill.getEnterpriseCycleBillId());
        Dialog choose = latestDialog();
        choose.findViewById(R.id.optionDownloadExcel4MeterDataDownload).performClick();
        // Status 1 is the export task's finished state that the test waits for before reading the
        // file.
        TestServer.await(() -> server().store.first(new Store.Table("meterDataExportTask", "taskId"),
                t -> login.enterpriseId.equals(t.getLong("enterpriseId")) && t.getIntValue("status") == 1) != null);
        JSONObject task = server().store.first(new Store.Table("meterDataExportTask", "taskId"), t -> login.enterpriseId.equals(t.getLong("enterpriseId")));
        byte[] xlsx = stubserver.FileRoutes.readFile(server(), task.getLong("fileId"));
        // An .xlsx file is a ZIP archive; finding its xl/workbook.xml entry shows the file is a
        // workbook.
        try (ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(xlsx))) {
            boolean workbook = false;
            for (java.util.zip.ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                workbook |= "xl/workbook.xml".equals(e.getName());
            }
            assertTrue(workbook);
        }
        // the app downloads, checks and saves it (public Downloads, or the system save panel when that is refused):
        // its saved-file dialog appears
        java.util.concurrent.atomic.AtomicReference<org.robolectric.shadows.ShadowActivity.IntentForResult> picker =
                new java.util.concurrent.atomic.AtomicReference<>();
        // The app either asks the user to pick a save place (ACTION_CREATE_DOCUMENT) or saves at
        // once and shows its done dialog; the wait accepts either.
        TestServer.await(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(a).peekNextStartedActivityForResult();
            if (r != null && Intent.ACTION_CREATE_DOCUMENT.equals(r.intent.getAction())) {
                // getNext... takes the request off the queue, so it is answered only once below.
                picker.set(shadowOf(a).getNextStartedActivityForResult());
                return true;
            }
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.findViewById(R.id.messageTextView4MeterDataDownloadDone) != null;
        });
        if (picker.get() != null) {
            java.io.File target = new java.io.File(a.getCacheDir(), "picked.xlsx");
            // the picked document's stream as a provider gives it (the framework's file-descriptor stream needs
            // java.io opened to Robolectric, which this test JVM does not do)
            shadowOf(a.getContentResolver()).registerOutputStreamSupplier(android.net.Uri.fromFile(target), () -> {
                try {
                    return new java.io.FileOutputStream(target);
                } catch (java.io.FileNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            });
            // Answers the picker with that URI, as the user choosing a place does.
            shadowOf(a).receiveResult(picker.get().intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(target)));
            // The app has written the whole downloaded file when the target's length equals the
            // downloaded bytes.
            TestServer.await(() -> target.length() == xlsx.length);
        }
        // In both cases the done dialog's message must start with the "file saved" text.
        TestServer.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView msg = d == null ? null : d.findViewById(R.id.messageTextView4MeterDataDownloadDone);
            return msg != null && msg.getText().toString().startsWith("文件已保存");
        });
    }

    /** After a meter change the workbook's 上次读数 is the new meter's start, as the read page shows it. */
    @Test
    public void exportAfterMeterChangeShowsNewMeterStartAsPreviousReading() throws Exception {
        TestLogin login = admin();
        EnterpriseCycleBill bill = cycle(login, "2026-08-01");
        // The previous month's record has a start of 100, an end of 120 and a new meter started at
        // 5.
        JSONObject prev = server().store.save(Store.METER_CYCLE_READ_RECORD, body("enterpriseId", login.enterpriseId,
                "cycleMonth", "2026-07-01 00:00:00", "meterValue", 100, "meterEndValue", 120, "newMeterValue", 5, "meterType", 1));
        // This month's reading of 12.5 points back at that record through prevRecordId.
        server().store.save(Store.METER_CYCLE_READ_RECORD, body("enterpriseId", login.enterpriseId, "cycleMonth", "2026-08-01 00:00:00",
                "meterValue", 12.5, "amount", 27.5, "meterType", 1, "prevRecordId", prev.getLong("meterCycleRecordId")));
        Intent intent = new Intent(MyApplication.getInstance(), EnterpriseDataSubscribeActivity.class);
        intent.putExtra("enterpriseId", login.enterpriseId);
        EnterpriseDataSubscribeActivity a = Robolectric.buildActivity(EnterpriseDataSubscribeActivity.class, intent).setup().get();
        a.getMeterDataExportEntry().show(bill.getEnterpriseCycleBillId());
        // The share option writes the file and opens the share panel, then shows its toast.
        latestDialog().findViewById(R.id.optionShareExcelThirdParty4MeterDataDownload).performClick();
        TestServer.await(() -> "已打开分享面板，请选择应用".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        JSONObject task = server().store.first(new Store.Table("meterDataExportTask", "taskId"), t -> login.enterpriseId.equals(t.getLong("enterpriseId")));
        String sheet = null;
        // Reads the first worksheet's XML from the exported workbook.
        try (ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(stubserver.FileRoutes.readFile(server(), task.getLong("fileId"))))) {
            for (java.util.zip.ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                if ("xl/worksheets/sheet1.xml".equals(e.getName())) {
                    sheet = new String(zip.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
                }
            }
        }
        // the data row: 户号, 户名, 表类型, 上次读数, 本次读数, ...
        assertTrue(sheet, sheet.contains("<t>1</t></is></c><c t=\"inlineStr\"><is><t>5</t></is></c><c t=\"inlineStr\"><is><t>12.5</t>"));
    }

    /** A meter added at 12345678 exports that start as its reading's 上次读数 in full, not as 1.2345678E7. */
    @Test
    public void exportWritesAnEightDigitPreviousReadingInFull() throws Exception {
        TestLogin login = admin();
        EnterpriseCycleBill bill = cycle(login, "2026-08-01");
        long householdId = com.cyrevik.tapwater.manager.ui.meter.MeterTestData.household(login, "王五");
        // The meter code takes the nanoTime modulo 1000000, so each run gets a different code.
        long meterId = TestLogin.call("POST", "/mobile/enterprise/meter/add", body("householdId", householdId, "meterType", 1,
                "meterCode", "G" + System.nanoTime() % 1000000, "meterName", "王五表", "meterValue", 12345678,
                "cycleMonth", "2026-07-01 00:00:00"), token()).getLong("meterId");
        // Adding the meter creates its first read record; the next record points back at it.
        JSONObject init = server().store.first(Store.METER_CYCLE_READ_RECORD, r -> r.getLongValue("meterId") == meterId);
        JSONObject rec = server().store.save(Store.METER_CYCLE_READ_RECORD, body("enterpriseId", login.enterpriseId, "householdId", householdId,
                "meterId", meterId, "cycleMonth", "2026-08-01 00:00:00", "meterType", 1, "prevRecordId", init.getLong("meterCycleRecordId")));
        // Commits this month's reading of 12345680 through the API, as the read page does.
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/commit", new com.alibaba.fastjson.JSONArray().fluentAdd(
                body("meterCycleRecordId", rec.getLong("meterCycleRecordId"), "meterValue", 12345680)), token());
        Intent intent = new Intent(MyApplication.getInstance(), EnterpriseDataSubscribeActivity.class);
        intent.putExtra("enterpriseId", login.enterpriseId);
        EnterpriseDataSubscribeActivity a = Robolectric.buildActivity(EnterpriseDataSubscribeActivity.class, intent).setup().get();
        a.getMeterDataExportEntry().show(bill.getEnterpriseCycleBillId());
        latestDialog().findViewById(R.id.optionShareExcelThirdParty4MeterDataDownload).performClick();
        TestServer.await(() -> "已打开分享面板，请选择应用".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        JSONObject task = server().store.first(new Store.Table("meterDataExportTask", "taskId"), t -> login.enterpriseId.equals(t.getLong("enterpriseId")));
        String sheet = null;
        try (ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(stubserver.FileRoutes.readFile(server(), task.getLong("fileId"))))) {
            for (java.util.zip.ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                if ("xl/worksheets/sheet1.xml".equals(e.getName())) {
                    sheet = new String(zip.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
                }
            }
        }
        // the data row: 户号, 户名, 表类型, 上次读数, 本次读数, ...
        assertTrue(sheet, sheet.contains("<t>1</t></is></c><c t=\"inlineStr\"><is><t>12345678</t></is></c><c t=\"inlineStr\"><is><t>12345680</t>"));
    }

    /** Rule: a cycle without readings ends as a failed export with the server's reason. */
    @Test
    public void exportOfEmptyCycleFails() {
        TestLogin login = admin();
        EnterpriseCycleBill bill = cycle(login, "2026-09-01");
        // its meter is not read yet
        server().store.save(Store.METER_CYCLE_READ_RECORD, body("enterpriseId", login.enterpriseId, "cycleMonth", "2026-09-01 00:00:00",
                "meterType", 1));
        Intent intent = new Intent(MyApplication.getInstance(), EnterpriseDataSubscribeActivity.class);
        intent.putExtra("enterpriseId", login.enterpriseId);
        EnterpriseDataSubscribeActivity a = Robolectric.buildActivity(EnterpriseDataSubscribeActivity.class, intent).setup().get();
        a.getMeterDataExportEntry().show(bill.getEnterpriseCycleBillId());
        latestDialog().findViewById(R.id.optionDownloadExcel4MeterDataDownload).performClick();
        // The export fails and the toast carries the server's reason that the cycle has no
        // readings.
        TestServer.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("该账期没有抄表数据"));
    }

    // ------------------------------------------------------------------ entry consistency check

    @Test
    public void entryCheckOffersRestoreWhenServerCurrentDiffers() throws Exception {
        TestLogin login = admin();
        // A second site that the server makes current while the app still holds the first.
        Long other = createTop("另一水厂" + login.phone.substring(7));
        // The enterprise id is sent as a String here.
        TestLogin.call("POST", "/mobile/enterprise/switch", body("enterpriseId", String.valueOf(other)), token());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The check compares the app's enterprise with the server's current one and finds them
        // different.
        EnterpriseSyncCheckUtil.check(host, login.enterpriseId, login.user.getUserName());
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "企业已变更".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        // Accepting the restore starts the main screen for the server's current enterprise, the
        // second site.
        positive();
        Intent next = TestServer.nextStarted();
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(other.longValue(), next.getLongExtra("enterpriseId", 0));
    }
}
