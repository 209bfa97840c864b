/*
 * Runs the first-run setup screen in Robolectric against the in-process test server. Each test
 * opens it with the extras of a new enterprise login, clicks choices in order, and checks the
 * activity started next. It also reads what the server store and the local user table hold
 * afterwards. The reads come only after TestServer.await has seen the next activity start, so they
 * see the finished setup.
 */
package com.cyrevik.tapwater.manager.ui.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.AppTest;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.TestLogin;
import com.cyrevik.tapwater.manager.TestServer;
import com.cyrevik.tapwater.manager.db.manager.SysUserDaoManager;
import com.cyrevik.tapwater.manager.ui.newmain.NewMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/** First-time enterprise setup (UserInitActivity) of a registered account whose audit status is still 0. */
@RunWith(RobolectricTestRunner.class)
public class UserInitTest extends AppTest {

    @Test
    public void setupStoresTheChoicesAndEntersTheMainScreen() {
        TestLogin login = TestLogin.newEnterpriseUser(false);
        UserInitActivity a = open(login);

        // Submitting before any meter type is picked must stop at validation and put the error on
        // the meter-type label.
        a.findViewById(R.id.nowEnterAppButton4Init).performClick();
        assertEquals("请选择仪表类型", ((TextView) a.findViewById(R.id.meterTypeTextView4Init)).getError().toString());

        // With only the water box checked, the enterprise ends up with meterTypes "1". The scene 2
        // and charge type 2 buttons give the stored scene 2 and chargeType 2.
        a.findViewById(R.id.waterCheckBox4Init).performClick();
        a.findViewById(R.id.scene2RadioButton4Init).performClick();
        a.findViewById(R.id.readCycle1RadioButton4Init).performClick();
        a.findViewById(R.id.chargeType2RadioButton4Init).performClick();
        a.findViewById(R.id.nowEnterAppButton4Init).performClick();

        // A one-element array lets the polling lambda hand the started intent out. await repeats
        // the lambda until nextStarted returns one.
        Intent[] next = new Intent[1];
        TestServer.await(() -> (next[0] = TestServer.nextStarted()) != null);
        assertEquals(NewMainActivity.class.getName(), next[0].getComponent().getClassName());
        // The local audit status moves from 0 to 1 once setup succeeds, and so does the server's
        // user row checked below.
        assertEquals(1, SysUserDaoManager.getInstance().getUser(login.userId).getAuditStatus().intValue());
        JSONObject e = TestServer.start().store.get(Store.ENTERPRISE, login.enterpriseId);
        assertEquals(2, e.getIntValue("chargeType"));
        assertEquals(2, e.getIntValue("scene"));
        assertEquals("1", e.getString("meterTypes"));
        JSONObject user = TestServer.start().store.get(Store.USER, login.userId);
        assertEquals(1, user.getIntValue("auditStatus"));
    }

    /** The amount and cost-time the user picks are what the setup sends. */
    @Test
    public void setupSendsTheChosenAmountAndCostTime() {
        TestLogin login = TestLogin.newEnterpriseUser(false);
        UserInitActivity a = open(login);
        // Clicks run in array order, so the submit button must stay last, after every choice has
        // been set.
        for (int id : new int[]{R.id.waterCheckBox4Init, R.id.scene2RadioButton4Init, R.id.readCycle1RadioButton4Init,
                R.id.amount3RadioButton4Init, R.id.costTime2RadioButton4Init, R.id.chargeType2RadioButton4Init,
                R.id.nowEnterAppButton4Init}) {
            a.findViewById(id).performClick();
        }
        // Waiting for the next activity is only a sign that setup finished; the intent itself is
        // not checked here.
        TestServer.await(() -> TestServer.nextStarted() != null);
        JSONObject e = TestServer.start().store.get(Store.ENTERPRISE, login.enterpriseId);
        // The third amount button and the second cost-time button are sent as 3 and 2.
        assertEquals(3, e.getIntValue("amount"));
        assertEquals(2, e.getIntValue("costTime"));
    }

    /**
     * Copies the enterprise id, user name, user id and phone of the login into the launch intent,
     * then takes the activity to its resumed, visible state with setup().
     */
    private static UserInitActivity open(TestLogin login) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), UserInitActivity.class);
        intent.putExtra("enterpriseId", login.enterpriseId);
        intent.putExtra("userName", login.user.getUserName());
        intent.putExtra("userId", login.userId);
        intent.putExtra("phonenumber", login.phone);
        return Robolectric.buildActivity(UserInitActivity.class, intent).setup().get();
    }
}
