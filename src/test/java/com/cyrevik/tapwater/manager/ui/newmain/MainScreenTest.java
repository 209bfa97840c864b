/*
 * Drives NewMainActivity under Robolectric against the server that TestServer runs, with a fresh
 * enterprise user from TestLogin in each test. Most tests build the activity from the login's main
 * intent and wait, through TestServer.await, until the first enterprise sync has written meter
 * prices into the local database before they touch any tab. Tabs are switched through the
 * BottomNavigationView, and their fragments are found by tag with shown. Tests that leave the
 * screen drive the ActivityController through pause, stop, restart and resume, and idle the main
 * looper so that posted UI work has run before they assert.
 */
package com.cyrevik.tapwater.manager.ui.newmain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.AppTest;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.TestLogin;
import com.cyrevik.tapwater.manager.TestServer;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseMeterPriceDaoManager;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseMeterTypeDaoManager;
import com.cyrevik.tapwater.manager.ui.LoginService;
import com.cyrevik.tapwater.manager.ui.login.LoginByPhoneActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** The main screen (NewMainActivity): full sync into the local DB, the tabs, and the me tab's jobs. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTest {

    /**
     * setup() creates, starts and resumes the activity; the method then blocks until meter type 1
     * has at least one price row for the enterprise, so callers get a screen whose first sync has
     * got at least as far as prices.
     */
    private static NewMainActivity open(TestLogin login) {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, login.mainIntent()).setup().get();
        // the enterprise sync fills the local tables from the stand-in
        TestServer.await(() -> !EnterpriseMeterPriceDaoManager.getInstance().getMeterPriceListByMeterType(login.enterpriseId, 1).isEmpty());
        return main;
    }

    /**
     * Tab selection may commit its fragment transaction later, so this polls until the tag is
     * present and then looks it up once more; it returns the fragment without checking that it is
     * visible.
     */
    private static Fragment shown(NewMainActivity main, String tag) {
        TestServer.await(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void syncFillsTheLocalDbAndTheTabsOpenTheirFragments() {
        TestLogin login = TestLogin.newEnterpriseUser();
        NewMainActivity main = open(login);
        // the meter types come in a runner of their own, started after the prices'
        TestServer.await(() -> !EnterpriseMeterTypeDaoManager.getInstance().getMeterTypes(login.enterpriseId).isEmpty());
        // Type 1 is the type that open waited on, and these checks expect a new enterprise's
        // synced data to give type 1 a first price row whose unit price string is 3.5.
        assertEquals(1, EnterpriseMeterTypeDaoManager.getInstance().getMeterTypes(login.enterpriseId).get(0).getMeterType().intValue());
        assertEquals("3.5", EnterpriseMeterPriceDaoManager.getInstance().getMeterPriceListByMeterType(login.enterpriseId, 1).get(0).getUnitPrice());

        // Each selection is followed by a wait on its own tag, so the four checks run in order;
        // the me fragment is also checked as not hidden, since a fragment can sit under its tag
        // while hidden.
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        nav.setSelectedItemId(R.id.nav_settle);
        assertTrue(shown(main, "frag_charge") instanceof ChargeFragment);
        nav.setSelectedItemId(R.id.nav_household);
        assertTrue(shown(main, "frag_household") instanceof HouseholdFragment);
        nav.setSelectedItemId(R.id.nav_meter_reading);
        assertTrue(shown(main, "frag_meter_reading") instanceof MeterReadingFragment);
        nav.setSelectedItemId(R.id.nav_me);
        Fragment me = shown(main, "frag_me");
        assertTrue(me instanceof MeFragment);
        assertFalse(me.isHidden());
    }

    /**
     * A list mode switched on the server, with another config listed after it, synced while another screen covers the
     * main screen: back on it, the household tab shows the new mode.
     */
    /** A new site's reading tab, with no reading cycle behind it yet, says 暂无抄表记录 (the code's word for it), not the layout's words. */
    @Test
    public void readingTabSaysANewSiteHasNoReadingsYet() {
        NewMainActivity main = open(TestLogin.newEnterpriseUser());
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_meter_reading);
        TextView tip = shown(main, "frag_meter_reading").getView().findViewById(R.id.noHistoryTipText);
        // Waiting until the tip is shown lets the fragment finish its loading before the text is
        // compared.
        TestServer.await(tip::isShown);
        assertEquals("暂无抄表记录", tip.getText().toString());
    }

    @Test
    public void householdTabFollowsAListModeChangedOnTheServer() {
        TestLogin login = TestLogin.newEnterpriseUser();
        org.robolectric.android.controller.ActivityController<NewMainActivity> c =
                Robolectric.buildActivity(NewMainActivity.class, login.mainIntent()).setup();
        TestServer.await(() -> !EnterpriseMeterPriceDaoManager.getInstance().getMeterPriceListByMeterType(login.enterpriseId, 1).isEmpty());
        // awaitQuiet lets the outstanding server work settle, so the tab title read next comes
        // from the finished first sync.
        TestServer.awaitQuiet();
        android.view.MenuItem tab = ((BottomNavigationView) c.get().findViewById(R.id.bottom_navigation)).getMenu().findItem(R.id.nav_household);
        // The current title picks the mode to switch to, so the test works whichever mode a new
        // site starts in: the server is set to the other mode, and the other title is expected.
        boolean meter = "仪表".contentEquals(tab.getTitle());
        // Stopping the main screen first means the sync below runs while it is in the background.
        c.pause().stop();
        com.cyrevik.tapwater.manager.ui.meter.MeterTestData.config(login, "householdListModel", meter ? "household" : "meter");
        // A second config key is written after the mode, so the synced config list holds an entry
        // after householdListModel.
        com.cyrevik.tapwater.manager.ui.meter.MeterTestData.config(login, "configListedAfterTheMode", "1");
        com.cyrevik.tapwater.manager.MyAppData.getInstance().syncEnterpriseAllData(login.enterpriseId, null);
        TestServer.awaitQuiet();
        // Idling before restart runs callbacks the sync posted, and idling after resume runs
        // whatever the screen does on coming back, so the title read next is final.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        c.restart().resume();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(meter ? "档案" : "仪表", tab.getTitle().toString());
    }

    /** On a phone in summer time the next sync asks for changes since the last one in UTC, so a household added in between comes. */
    @Test
    public void nextSyncInSummerTimeBringsAHouseholdAddedSinceTheLast() throws Exception {
        // Both the JVM default zone and fastjson's default zone are saved here and restored in
        // finally, so later tests keep their own zones.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone json = com.alibaba.fastjson.JSON.defaultTimeZone;
        java.util.TimeZone phone = java.util.TimeZone.getTimeZone("Europe/London");
        // London and Sydney keep summer time in opposite halves of the year, so whichever of the
        // two is in summer time today becomes the phone's zone.
        if (!phone.inDaylightTime(new java.util.Date())) phone = java.util.TimeZone.getTimeZone("Australia/Sydney");
        java.util.TimeZone.setDefault(phone);
        com.alibaba.fastjson.JSON.defaultTimeZone = phone;
        try {
            TestLogin login = TestLogin.newEnterpriseUser();
            open(login);
            TestServer.awaitQuiet();
            // The household is added on the server only after the first sync has settled, so just
            // a sync that asks for changes since that time can bring it; the test passes once that
            // id is in the local household table.
            long hid = com.cyrevik.tapwater.manager.ui.meter.MeterTestData.household(login, "夏令时户");
            com.cyrevik.tapwater.manager.MyAppData.getInstance().syncEnterpriseAllData(login.enterpriseId, null);
            TestServer.await(() -> com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager.getInstance().getHousehold(hid) != null);
        } finally {
            java.util.TimeZone.setDefault(zone);
            com.alibaba.fastjson.JSON.defaultTimeZone = json;
        }
    }

    /** A site renamed from the me tab's site page: back on the me tab, the new name stays shown. */
    @Test
    public void meTabShowsTheSiteNameRenamedOnTheSitePage() {
        TestLogin login = TestLogin.newEnterpriseUser();
        org.robolectric.android.controller.ActivityController<NewMainActivity> c =
                Robolectric.buildActivity(NewMainActivity.class, login.mainIntent()).setup();
        TestServer.await(() -> !EnterpriseMeterPriceDaoManager.getInstance().getMeterPriceListByMeterType(login.enterpriseId, 1).isEmpty());
        TestServer.awaitQuiet();
        ((BottomNavigationView) c.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_me);
        Fragment me = shown(c.get(), "frag_me");
        TextView name = me.getView().findViewById(R.id.enterpriseNameTextView);
        // The me tab must show the login's original site name before the rename, so the later
        // check sees a real change of text.
        TestServer.await(() -> login.enterpriseName.equals(name.getText().toString()));
        // The current enterprise brief is fetched with the test's token() and applied to
        // EnterpriseSession before the site page is opened.
        com.cyrevik.tapwater.manager.session.EnterpriseSession.getInstance().applyCurrentBrief(com.cyrevik.tapwater.manager.session.EnterpriseBrief.fromJson(
                TestLogin.call("GET", "/mobile/enterprise/current", null, token()).getJSONObject("data")));
        me.getView().findViewById(R.id.detailsEnterpriseView4MeF).performClick();
        // The one-element array lets the lambda keep the intent it polled; each poll takes the
        // next started intent, so any others before the site page's are used up and skipped.
        Intent[] started = new Intent[1];
        TestServer.await(() -> (started[0] = TestServer.nextStarted()) != null && started[0].getComponent().getClassName()
                .equals(com.cyrevik.tapwater.manager.ui.enterprise.EnterpriseManagerActivity.class.getName()));
        Intent next = started[0];
        c.pause().stop();
        // Robolectric does not start activities by itself, so the captured intent is used to build
        // the site page by hand while the main screen is stopped.
        android.app.Activity site = Robolectric.buildActivity(com.cyrevik.tapwater.manager.ui.enterprise.EnterpriseManagerActivity.class, next).setup().get();
        TestServer.await(() -> login.enterpriseName.equals(((TextView) site.findViewById(R.id.enterpriseNameTextView4ED)).getText().toString()));
        site.findViewById(R.id.modifyEnterpriseNameButton4ED).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The new name is the fixed prefix plus the login's phone number from index 7 on.
        String newName = "更名水厂" + login.phone.substring(7);
        ((android.widget.EditText) ShadowDialog.getLatestDialog().findViewById(R.id.enterpriseNameEditText4Modify)).setText(newName);
        ShadowDialog.getLatestDialog().findViewById(R.id.saveEnterpriseNameButton).performClick();
        // The site page must show the new name, and the server work must settle, before the page
        // is finished and the main screen is brought back.
        TestServer.await(() -> newName.equals(((TextView) site.findViewById(R.id.enterpriseNameTextView4ED)).getText().toString()));
        TestServer.awaitQuiet();
        site.finish();
        c.restart().resume();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // name is the view looked up before leaving, so this checks that the same view instance
        // still holds the new name after restart and resume.
        assertEquals(newName, name.getText().toString());
    }

    /** The settle page on the main screen comes back, with its empty state, when the screen is recreated (turned). */
    @Test
    public void settlePageComesBackWhenTheMainScreenIsRecreated() {
        TestLogin login = TestLogin.newEnterpriseUser();
        org.robolectric.android.controller.ActivityController<NewMainActivity> c =
                Robolectric.buildActivity(NewMainActivity.class, login.mainIntent()).setup();
        TestServer.awaitQuiet();
        // The settle page is added by hand with commitNow under its tag, built with the activity's
        // view model and the enterprise id.
        c.get().getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment, new SettleFragment(c.get().newMainViewModel, login.enterpriseId), "frag_settle").commitNow();

        // recreate destroys and rebuilds the activity, so the lookup returns the fragment that the
        // fragment manager restored; the test passes once its inSettleLayout is GONE, the empty
        // state.
        c.recreate();
        Fragment settle = c.get().getSupportFragmentManager().findFragmentByTag("frag_settle");
        TestServer.await(() -> settle.getView().findViewById(R.id.inSettleLayout).getVisibility() == android.view.View.GONE);
    }

    @Test
    public void exitDemoModeClosesItOnTheServerAndLogsOut() {
        TestLogin login = TestLogin.newEnterpriseUser();
        NewMainActivity main = open(login);
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_me);
        Fragment me = shown(main, "frag_me");
        TestServer.await(() -> me.getView().findViewById(R.id.meLogoutDemoLayout).isShown());
        // The demo-exit entry must be shown before the click, and the confirmation is given
        // through the AlertDialog's positive button.
        me.getView().findViewById(R.id.meLogoutDemoLayout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent[] next = new Intent[1];
        TestServer.await(() -> (next[0] = TestServer.nextStarted()) != null
                && next[0].getComponent().getClassName().equals(LoginByPhoneActivity.class.getName()));
        // The enterprise record is read from the server's store; the test expects its cleanStatus
        // to be 0 and no last login record state to be left behind.
        JSONObject e = TestServer.start().store.get(Store.ENTERPRISE, login.enterpriseId);
        assertEquals(0, e.getIntValue("cleanStatus"));
        assertNull(LoginService.getLastLoginRecordState());
    }

    @Test
    public void customerServiceDialogAndLogUpload() {
        TestLogin login = TestLogin.newEnterpriseUser();
        NewMainActivity main = open(login);
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_me);
        Fragment me = shown(main, "frag_me");

        // The customer service dialog is checked right after the click, with no wait: it must be
        // showing, hold the copy-number button and close from its own close button.
        me.getView().findViewById(R.id.customServiceView4MeF).performClick();
        android.app.Dialog cs = ShadowDialog.getLatestDialog();
        assertTrue(cs.isShowing());
        assertNotNull(cs.findViewById(R.id.copyAppCustomPhoneNumberButton));
        cs.findViewById(R.id.closeAppCustomButton).performClick();
        assertFalse(cs.isShowing());

        // The log upload passes once the server's store holds an app log record whose userId
        // equals the login's.
        me.getView().findViewById(R.id.logUploadView4MeF).performClick();
        TestServer.await(() -> TestServer.start().store.first(Store.APP_LOG_RECORD,
                r -> login.userId.equals(r.getLong("userId"))) != null);
    }
}
