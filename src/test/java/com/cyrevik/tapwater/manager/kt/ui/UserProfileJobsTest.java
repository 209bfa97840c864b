/*
 * Robolectric tests of the user's own profile screen. They cover nick name editing through its
 * dialog fragment, the new name reaching the site page, a dialog that survives the activity being
 * destroyed, and the role names shown to a member. Each test logs in a new user with TestLogin,
 * opens UserProfileActivity or a related screen, and drives it. It then checks the screen, the
 * server's user row and the app's cached login user. The editNickName helper holds the flow the
 * edit tests share: click the row, flush the fragment transaction, then fill and confirm the
 * dialog found by its tag.
 */
package com.cyrevik.tapwater.manager.kt.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.AppTest;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.TestLogin;
import com.cyrevik.tapwater.manager.TestServer;
import com.cyrevik.tapwater.manager.ui.enterprise.EnterpriseSwitchActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;

/** The user's own profile, opened as MeFragment's user card opens it. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileJobsTest extends AppTest {

    /**
     * setup runs the activity to resumed. No extras are passed, so the profile shown is the
     * logged-in user's, as the phone check below confirms.
     */
    private static UserProfileActivity open() {
        return Robolectric.buildActivity(UserProfileActivity.class,
                new Intent(MyApplication.getInstance(), UserProfileActivity.class)).setup().get();
    }

    private static Dialog editNickName(UserProfileActivity a, String value) {
        a.findViewById(R.id.rowNickName).performClick();
        // The dialog fragment is added by a transaction. Executing pending transactions makes it
        // findable by its editNickName tag straight away.
        a.getSupportFragmentManager().executePendingTransactions();
        Dialog d = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("editNickName")).getDialog();
        ((EditText) d.findViewById(R.id.etInput4EditDialog)).setText(value);
        d.findViewById(R.id.btnConfirm4EditDialog).performClick();
        return d;
    }

    /** Edit the nick name: the stand-in stores it, the local login user and the screen show it. */
    @Test
    public void editNickName() {
        TestLogin login = TestLogin.newEnterpriseUser();
        UserProfileActivity a = open();
        assertEquals(login.phone, ((TextView) a.findViewById(R.id.tvPhone)).getText().toString());
        // The phone's tail from index 8 keeps nick names apart between tests.
        String nick = "抄表员" + login.phone.substring(8);
        editNickName(a, nick);
        // The new name must land in three places: the screen, the server's user row, and
        // MyApplication's login user.
        TestServer.await(() -> nick.equals(((TextView) a.findViewById(R.id.tvNickName)).getText().toString()));
        assertEquals(nick, TestServer.start().store.get(Store.USER, login.userId).getString("nickName"));
        assertEquals(nick, MyApplication.getInstance().getLoginUser().getNickName());
    }

    /** The site admin's edited nick name names them on the site's page too once the user info loads again (as at the next start). */
    @Test
    public void editedNickNameOfTheAdminShowsOnTheSitePage() {
        TestLogin login = TestLogin.newEnterpriseUser();
        UserProfileActivity a = open();
        String nick = "站长" + login.phone.substring(8);
        editNickName(a, nick);
        TestServer.await(() -> nick.equals(((TextView) a.findViewById(R.id.tvNickName)).getText().toString()));
        // Reloads the info as a fresh start would. awaitQuiet lets that load settle before the
        // site page opens, so the page reads the reloaded data.
        com.cyrevik.tapwater.manager.service.EnterpriseService.getInfo();
        TestServer.awaitQuiet();
        Intent site = new Intent(MyApplication.getInstance(), com.cyrevik.tapwater.manager.ui.enterprise.EnterpriseManagerActivity.class);
        site.putExtra("enterpriseId", login.enterpriseId);
        TextView admin = Robolectric.buildActivity(com.cyrevik.tapwater.manager.ui.enterprise.EnterpriseManagerActivity.class, site)
                .setup().get().findViewById(R.id.enterpriseAdminNameTextView4ED);
        TestServer.await(() -> nick.equals(admin.getText().toString()));
    }

    /** The site admin's edited nick name names them on the site's page at once, as the page's own admin edit does. */
    @Test
    public void editedNickNameOfTheAdminShowsOnTheSitePageAtOnce() {
        TestLogin login = TestLogin.newEnterpriseUser();
        UserProfileActivity a = open();
        // Unlike the test above, no reload is made, so the site page must show the name from what
        // the edit alone updated.
        String nick = "站长" + login.phone.substring(7);
        editNickName(a, nick);
        TestServer.await(() -> nick.equals(((TextView) a.findViewById(R.id.tvNickName)).getText().toString()));
        TestServer.awaitQuiet();
        Intent site = new Intent(MyApplication.getInstance(), com.cyrevik.tapwater.manager.ui.enterprise.EnterpriseManagerActivity.class);
        site.putExtra("enterpriseId", login.enterpriseId);
        TextView admin = Robolectric.buildActivity(com.cyrevik.tapwater.manager.ui.enterprise.EnterpriseManagerActivity.class, site)
                .setup().get().findViewById(R.id.enterpriseAdminNameTextView4ED);
        TestServer.await(() -> nick.equals(admin.getText().toString()));
    }

    /** The edit dialog open when the system ends the app in the background: the restored screen's dialog still saves. */
    @Test
    public void nickNameEditedInARestoredDialogIsSaved() {
        TestLogin login = TestLogin.newEnterpriseUser();
        Intent intent = new Intent(MyApplication.getInstance(), UserProfileActivity.class);
        ActivityController<UserProfileActivity> c = Robolectric.buildActivity(UserProfileActivity.class, intent).setup();
        // The dialog is opened, then the activity is paused, stopped, has its state saved, and is
        // destroyed. A new activity built from that Bundle restores the fragment, so the dialog
        // returns without another click.
        c.get().findViewById(R.id.rowNickName).performClick();
        c.get().getSupportFragmentManager().executePendingTransactions();
        Bundle saved = new Bundle();
        c.pause().stop().saveInstanceState(saved).destroy();
        UserProfileActivity a = Robolectric.buildActivity(UserProfileActivity.class, intent).setup(saved).get();
        // Found by the same tag, the restored dialog's confirm must still reach the new activity
        // and the server.
        Dialog d = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("editNickName")).getDialog();
        ((EditText) d.findViewById(R.id.etInput4EditDialog)).setText("复原" + login.phone.substring(9));
        d.findViewById(R.id.btnConfirm4EditDialog).performClick();
        TestServer.await(() -> ("复原" + login.phone.substring(9)).equals(((TextView) a.findViewById(R.id.tvNickName)).getText().toString()));
        assertEquals("复原" + login.phone.substring(9), TestServer.start().store.get(Store.USER, login.userId).getString("nickName"));
    }

    /** A member invited as 抄表员 and 收费员 sees those roles on their profile, in the words 我的企业 uses, not as the codes siteReader,siteTollman. */
    @Test
    public void memberSeesTheNamesOfTheirRoles() {
        TestLogin owner = TestLogin.newEnterpriseUser();
        String phone = TestLogin.newPhone();
        // The owner adds the member with two role keys. A phone code is requested for the new
        // phone before it logs in under the owner's enterprise.
        TestLogin.call("POST", "/mobile/enterprise/manager/reader/add", new JSONObject().fluentPut("enterpriseId", owner.enterpriseId)
                .fluentPut("phonenumber", phone).fluentPut("nickName", "钱七").fluentPut("roleKeys", List.of("siteReader", "siteTollman")), token());
        TestLogin.call("POST", "/mobile/phonecode", new JSONObject().fluentPut("phone", phone).fluentPut("scene", "3"), null);
        TestLogin.login(phone, owner.enterpriseName);
        UserProfileActivity a = open();
        // Both role codes appear as their names, joined by 、.
        assertEquals("抄表员、收费员", ((TextView) a.findViewById(R.id.tvRoles)).getText().toString());
    }

    /** A member of two sites who switches to the other site sees their role there, not the one their login found. */
    @Test
    public void rolesAfterASwitchAreTheNewSitesRoles() {
        TestLogin owner = TestLogin.newEnterpriseUser();
        String ownerToken = token();
        // The phone tail in the second site's name tells it apart in the switch list.
        String second = "乙站" + owner.phone.substring(7);
        Long other = TestLogin.call("POST", "/mobile/enterprise/top", new JSONObject().fluentPut("enterpriseName", second),
                ownerToken).getJSONObject("data").getLong("enterpriseId");
        String phone = TestLogin.newPhone();
        // The member gets a different role at each site: siteTollman at the first and siteReader
        // at the second.
        TestLogin.call("POST", "/mobile/enterprise/manager/reader/add", new JSONObject().fluentPut("enterpriseId", owner.enterpriseId)
                .fluentPut("phonenumber", phone).fluentPut("nickName", "钱七").fluentPut("roleKeys", List.of("siteTollman")), ownerToken);
        TestLogin.call("POST", "/mobile/enterprise/manager/reader/add", new JSONObject().fluentPut("enterpriseId", other)
                .fluentPut("phonenumber", phone).fluentPut("nickName", "钱七").fluentPut("roleKeys", List.of("siteReader")), ownerToken);
        TestLogin.call("POST", "/mobile/phonecode", new JSONObject().fluentPut("phone", phone).fluentPut("scene", "3"), null);
        TestLogin.login(phone, owner.enterpriseName);
        EnterpriseSwitchActivity s = Robolectric.buildActivity(EnterpriseSwitchActivity.class,
                new Intent(MyApplication.getInstance(), EnterpriseSwitchActivity.class)).setup().get();
        LinearLayout list = s.findViewById(R.id.enterpriseListContainer);
        // The switch list must show both sites. The row named for the second site is clicked,
        // whichever position it holds.
        TestServer.await(() -> list.getChildCount() == 2);
        list.getChildAt(second.equals(((TextView) list.getChildAt(0).findViewById(R.id.enterpriseSwitchItemNameTextView))
                .getText().toString()) ? 0 : 1).performClick();
        // The switch starts another activity. Waiting for it and following it lets the switch
        // finish before the profile opens.
        TestServer.await(() -> shadowOf(MyApplication.getInstance()).peekNextStartedActivity() != null);
        TestServer.follow(TestServer.nextStarted());
        TestServer.awaitQuiet();
        UserProfileActivity a = open();
        assertEquals(second, ((TextView) a.findViewById(R.id.tvEnterprise)).getText().toString());
        // The profile must show 抄表员, the second site's role, not 收费员 from the site the login
        // chose.
        assertEquals("抄表员", ((TextView) a.findViewById(R.id.tvRoles)).getText().toString());
    }
}
