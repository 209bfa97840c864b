/*
 * Drives two login screens under Robolectric against a local test server: resetting a password
 * with an SMS code on UserPasswordActivity, and logging in with account, password and captcha on
 * LoginByAccountActivity. Each test works with a phone registered in setUp. The SMS code and the
 * captcha are read from files the server writes under its data directory. Screens and server are
 * kept in step only by polling with TestServer.await.
 */
package com.cyrevik.tapwater.manager.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;


import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.AppTest;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.TestLogin;
import com.cyrevik.tapwater.manager.TestServer;
import com.cyrevik.tapwater.manager.ui.newmain.NewMainActivity;
import com.cyrevik.tapwater.manager.ui.user.UserPasswordActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Reset the password by SMS code (UserPasswordActivity), log in by account + password + captcha (LoginByAccountActivity). */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest extends AppTest {
    /**
     * Phone number registered before each test; both tests use it for the SMS file, the stored
     * user and the login name.
     */
    private String phone;

    @Before
    public void setUp() {
        // Registers a phone on the server before every test and keeps the number it returns.
        phone = TestLogin.registerOnServer(true);
        // A resend interval of 0 lets a screen request a code again without waiting after
        // registration.
        TestServer.start().config.put("smsResendSeconds", 0);
    }

    /**
     * Sets the text of the view with the given id; that view must be an EditText or the cast
     * fails.
     */
    private static void fill(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The captcha the screen shows once it differs from {@code before} (the stand-in writes "uuid code" to captcha/latest.txt). */
    private static String captchaAfter(String before) {
        // The server keeps its latest captcha here as one line, which the login test splits on a
        // space to take the code.
        File latest = new File(TestServer.dataDir(), "captcha/latest.txt");
        // One-element array so the polling lambda can hand the last line it read back out.
        String[] line = new String[1];
        // Polls until the file holds a line other than before; with before null, any line that
        // exists is accepted.
        TestServer.await(() -> {
            try {
                // A missing file leaves null, so polling continues.
                line[0] = latest.exists() ? new String(Files.readAllBytes(latest.toPath())).trim() : null;
            } catch (java.io.IOException e) {
                // A read failure counts as not yet written and polling continues.
                line[0] = null;
            }
            return line[0] != null && !line[0].equals(before);
        });
        return line[0];
    }

    @Test
    public void resetPasswordBySmsCode() {
        // Fills the phone and two matching new passwords, then requests a code before typing it.
        UserPasswordActivity a = Robolectric.buildActivity(UserPasswordActivity.class).setup().get();
        fill(a, R.id.upPhoneNumberEditText, phone);
        fill(a, R.id.upPasswordEditText, "water2026");
        fill(a, R.id.upRepeatEditText, "water2026");
        // Deleting any earlier SMS file makes its reappearance mark the code sent for this click.
        File sms = new File(TestServer.dataDir(), "sms/" + phone + ".txt");
        sms.delete();
        a.findViewById(R.id.upGetPhoneCodeButton).performClick();
        // the code is typed once the app has had the answer: its 已发送 (21) would otherwise overwrite the reset's 41
        TestServer.await(() -> sms.exists() && String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码已发送"));
        // smsCode returns the code the server recorded for this phone.
        fill(a, R.id.upPhoneCodeEditText, TestLogin.smsCode(phone));
        a.findViewById(R.id.upButton).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's positive button sends the reset; the test then waits for a showing dialog
        // and for the button text to read 密码修改成功.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && "密码修改成功".contentEquals(((android.widget.Button) a.findViewById(R.id.upButton)).getText()));
        // Looks up the user with this phone in the server store and checks that a password is
        // saved.
        JSONObject user = TestServer.start().store.first(Store.USER, u -> phone.equals(u.getString("phonenumber")));
        assertNotNull(user.getString("password"));
    }

    @Test
    public void accountPasswordAndCaptchaLoginEntersTheEnterprise() {
        // Sets the password through the mobile API: phonecode with scene 1 issues a code, then
        // password with that code sets water2026.
        JSONObject body = new JSONObject();
        body.put("phone", phone);
        body.put("scene", "1");
        TestLogin.call("POST", "/mobile/phonecode", body, null);
        body.put("code", TestLogin.smsCode(phone));
        body.put("password", "water2026");
        TestLogin.call("POST", "/mobile/password", body, null);

        LoginByAccountActivity a = Robolectric.buildActivity(LoginByAccountActivity.class).setup().get();
        // Uses the activity as owner, so this is the same view model instance the screen uses.
        LoginByAccountViewModel vm = new ViewModelProvider(a).get(LoginByAccountViewModel.class);
        TestServer.await(() -> vm.getCaptchaImageData().getValue() != null); // the screen shows the captcha, its uuid held
        // With before null, this takes the first captcha line the server recorded.
        String first = captchaAfter(null);
        // The user-protocol box is ticked before logging in.
        a.findViewById(R.id.alAgreeUserProtolCheckButton).performClick();
        fill(a, R.id.alPhoneNumberEditText, phone);
        fill(a, R.id.alPasswordEditText, "water2026");
        ((EditText) a.findViewById(R.id.alValidateEditText)).setText(first.split(" ")[1]);
        a.findViewById(R.id.alLoginButton).performClick();
        Intent[] started = new Intent[1];
        // Each poll takes the next started intent; the wait ends once one targets NewMainActivity.
        TestServer.await(() -> (started[0] = TestServer.nextStarted()) != null
                && started[0].getComponent().getClassName().equals(NewMainActivity.class.getName()));
        // getLongExtra returns 0 when the extra is missing, so this requires a positive
        // enterpriseId to have been passed.
        assertTrue(started[0].getLongExtra("enterpriseId", 0) > 0);
    }
}
