/*
 * Drives phone-and-SMS-code login on LoginByPhoneActivity under Robolectric against a local test
 * server. openAndAgree accepts the privacy dialog, ticks the user protocol and requests a code. It
 * holds the code's EventBus answer until the click has returned. The tests then type the right
 * code or a wrong one. They check the started main screen, the locally stored user and the last
 * login record, or the error shown on the code field.
 */
package com.cyrevik.tapwater.manager.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.cyrevik.tapwater.manager.AppTest;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.TestLogin;
import com.cyrevik.tapwater.manager.TestServer;
import com.cyrevik.tapwater.manager.db.manager.SysUserDaoManager;
import com.cyrevik.tapwater.manager.service.event.PhoneCodeEvent;
import com.cyrevik.tapwater.manager.ui.LoginService;
import com.cyrevik.tapwater.manager.ui.newmain.NewMainActivity;
import com.cyrevik.tapwater.manager.util.PermissionApplyUtils;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Log in by phone and SMS code (LoginByPhoneActivity), privacy consent on first use. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest extends AppTest {
    /**
     * Phone registered before each test; it serves as login name and as the SMS file name.
     */
    private String phone;

    @Before
    public void setUp() {
        phone = TestLogin.registerOnServer(true);
        // the registration just asked for a code; let the screen ask again at once
        TestServer.start().config.put("smsResendSeconds", 0);
    }

    /**
     * Returns the activity once the code is sent and the get-code button disabled, ready for a
     * test to type the code.
     */
    private LoginByPhoneActivity openAndAgree() {
        LoginByPhoneActivity a = Robolectric.buildActivity(LoginByPhoneActivity.class).setup().get();
        // Right after setup the latest dialog must be the privacy dialog, which checks the
        // first-use consent path.
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.privateProtocolAgreeButton).performClick();
        assertFalse(privacy.isShowing());
        assertTrue(PermissionApplyUtils.hasReadPrivateProtocol());
        ((EditText) a.findViewById(R.id.plPhoneNumberEditText)).setText(phone);
        a.findViewById(R.id.plAgreeUserProtolCheckButton).performClick();
        // Removing an old SMS file makes sms.exists() mark the code from this request.
        File sms = new File(TestServer.dataDir(), "sms/" + phone + ".txt");
        sms.delete();
        // the code's answer is posted from the network thread and may come before the click has kept the request's id,
        // which the view model matches: it is held until the click returned, as a phone's network would hold it
        HeldCode held = new HeldCode();
        EventBus.getDefault().register(held);
        a.findViewById(R.id.plGetPhoneCodeButton).performClick();
        // Counted down only after performClick returned, so the view model already holds the
        // request id when the answer reaches it.
        held.release.countDown();
        TestServer.await(sms::exists);
        // A disabled get-code button shows the screen has handled the answer.
        TestServer.await(() -> !a.findViewById(R.id.plGetPhoneCodeButton).isEnabled());
        // Unregistered so that later PhoneCodeEvents are delivered without delay.
        EventBus.getDefault().unregister(held);
        return a;
    }

    /**
     * Subscriber that blocks PhoneCodeEvent delivery on the posting thread until release is
     * counted down.
     */
    public static class HeldCode {
        final CountDownLatch release = new CountDownLatch(1);

        /**
         * Priority 100 runs this before default-priority subscribers, so they receive the event
         * only after the wait ends.
         */
        @Subscribe(priority = 100)
        public void on(PhoneCodeEvent e) throws InterruptedException {
            // The 20-second limit keeps a missed release from blocking the posting thread
            // indefinitely; the await result is ignored.
            release.await(20, TimeUnit.SECONDS);
        }
    }

    @Test
    public void smsCodeLoginEntersTheEnterprise() {
        LoginByPhoneActivity a = openAndAgree();
        ((EditText) a.findViewById(R.id.plPhoneCodeEditText)).setText(TestLogin.smsCode(phone));
        a.findViewById(R.id.plPhoneLoginButton).performClick();
        Intent[] next = new Intent[1];
        // Waits for the next started intent, then checks that it targets the main screen.
        TestServer.await(() -> (next[0] = TestServer.nextStarted()) != null);
        assertEquals(NewMainActivity.class.getName(), next[0].getComponent().getClassName());
        // After login the user is stored locally under the phone as user name, and the phone is
        // recorded as the last login.
        assertNotNull(SysUserDaoManager.getInstance().getUserByUserName(phone));
        assertEquals(phone, LoginService.getLastLoginRecordState().getUserName());
    }

    @Test
    public void wrongSmsCodeIsShownOnTheCodeField() {
        LoginByPhoneActivity a = openAndAgree();
        // Picks a code certain to differ from the real one: 000000, or 111111 when the real code
        // is 000000.
        String wrong = "000000".equals(TestLogin.smsCode(phone)) ? "111111" : "000000";
        EditText code = a.findViewById(R.id.plPhoneCodeEditText);
        code.setText(wrong);
        a.findViewById(R.id.plPhoneLoginButton).performClick();
        TestServer.await(() -> code.getError() != null);
        assertEquals("验证码错误", code.getError().toString());
        // The field is also cleared along with the error.
        assertEquals("", code.getText().toString());
    }
}
