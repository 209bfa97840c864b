/*
 * Drives the enterprise registration screen against the local test server and checks which screen
 * the app opens next. The register helper fills the form, ticks the agreement, requests an SMS
 * code and reads it from the file the server writes. It then submits once with the server
 * unreachable, submits again and returns the first Intent started afterwards. A fresh enterprise
 * name leads to UserInitActivity with the stored enterprise id. A name built from a phone that
 * registerOnServer(false) used leads to UserResultActivity, whose exit button starts QuitActivity.
 */
package com.cyrevik.tapwater.manager.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.AppTest;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.TestLogin;
import com.cyrevik.tapwater.manager.TestServer;
import com.cyrevik.tapwater.manager.ui.QuitActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/** Register an enterprise account (UserRegisterActivity): new -> first-time setup; pending audit -> UserResultActivity -> QuitActivity. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AppTest {

    @Before
    public void setUp() {
        // Starting the server before each test gives every test the same config, and zero resend
        // seconds keeps a countdown from holding the code button.
        TestServer.start().config.put("smsResendSeconds", 0);
    }

    private static Intent register(String enterpriseName, String phone) {
        // setup() runs the activity through create, start and resume, so its views exist before
        // the fields are filled.
        UserRegisterActivity a = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.registerEnterpriseNameEditText)).setText(enterpriseName);
        ((EditText) a.findViewById(R.id.registerUserEditText)).setText("李四");
        ((EditText) a.findViewById(R.id.registerPhoneNumberEditText)).setText(phone);
        // The agreement box is ticked before either request so that neither submission depends on
        // it.
        a.findViewById(R.id.registerAgreeUserProtolCheckButton).performClick();
        // The path is built before the click so the wait below can poll for the file the server
        // writes for this phone.
        File sms = new File(TestServer.dataDir(), "sms/" + phone + ".txt");
        a.findViewById(R.id.registerGetPhoneCodeButton).performClick();
        // no second request while the first is on its way
        assertFalse(a.findViewById(R.id.registerGetPhoneCodeButton).isEnabled());
        // the code's reply is shown before the user types the code (the stand-in writes the SMS before it answers)
        TestServer.await(() -> sms.exists() && String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码已发送"));
        ((EditText) a.findViewById(R.id.registerPhoneCodeEditText)).setText(TestLogin.smsCode(phone));
        // a first try that reaches no server gives the button back for another
        TestServer.withoutServer(() -> {
            // This submission fails with no server, so it must not start any activity that
            // nextStarted could pick up later.
            a.findViewById(R.id.registerButton).performClick();
            TestServer.await(() -> a.findViewById(R.id.registerButton).isEnabled());
        });
        // The second submission reaches the server and is the one whose started Intent the helper
        // returns.
        a.findViewById(R.id.registerButton).performClick();
        // A one-element array lets the lambda store the Intent, since a lambda can only capture
        // effectively final locals.
        Intent[] next = new Intent[1];
        TestServer.await(() -> (next[0] = TestServer.nextStarted()) != null);
        return next[0];
    }

    @Test
    public void newEnterpriseGoesToFirstTimeSetup() {
        String phone = TestLogin.newPhone();
        // The suffix is the phone's characters after index 7, so each run gets its own enterprise
        // name; an 11-digit phone gives its last four digits.
        Intent next = register("新注册水厂" + phone.substring(7), phone);
        assertEquals(UserInitActivity.class.getName(), next.getComponent().getClassName());
        JSONObject e = TestServer.start().store.first(Store.ENTERPRISE,
                r -> ("新注册水厂" + phone.substring(7)).equals(r.getString("enterpriseName")));
        // The default 0 makes a missing extra fail unless the stored id is itself 0.
        assertEquals(e.getLong("enterpriseId").longValue(), next.getLongExtra("enterpriseId", 0));
    }

    @Test
    public void enterpriseStillPendingShowsAuditResultThenQuits() {
        String pending = TestLogin.registerOnServer(false);
        // A fresh phone is paired with the name of the enterprise already registered and not yet
        // approved.
        Intent next = register("测试水厂" + pending.substring(7), TestLogin.newPhone());
        assertEquals(UserResultActivity.class.getName(), next.getComponent().getClassName());
        // follow opens the activity the Intent names so its exit button can be clicked.
        Activity result = TestServer.follow(next);
        result.findViewById(R.id.exitButton).performClick();
        assertEquals(QuitActivity.class.getName(), TestServer.nextStarted().getComponent().getClassName());
    }
}
