/*
 * Cold-starts AppStartActivity against the test server with no stored user and checks that the
 * first screen it starts is LoginByPhoneActivity.
 */
package com.cyrevik.tapwater.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cyrevik.tapwater.manager.ui.AppStartActivity;
import com.cyrevik.tapwater.manager.ui.login.LoginByPhoneActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTest {
    @Test
    public void coldStartWithoutStoredUserOpensPhoneLogin() {
        TestServer.start();
        Robolectric.buildActivity(AppStartActivity.class).setup();
        // This advances the main looper clock by 1600 ms of test time, so work posted with a delay
        // within that time runs before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = TestServer.nextStarted();
        assertEquals(LoginByPhoneActivity.class.getName(), next.getComponent().getClassName());
    }
}
