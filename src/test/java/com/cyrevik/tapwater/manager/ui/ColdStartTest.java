package com.cyrevik.tapwater.manager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.cyrevik.tapwater.manager.AppTest;
import com.cyrevik.tapwater.manager.TestLogin;
import com.cyrevik.tapwater.manager.TestServer;
import com.cyrevik.tapwater.manager.ui.bill.HouseholdCycleBillActivity;
import com.cyrevik.tapwater.manager.ui.newmain.NewMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Cold start with a stored login: AppStartActivity -> EnterpriseEntryRouter -> NewMainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ColdStartTest extends AppTest {

    static Intent awaitNext() {
        Intent[] next = new Intent[1];
        TestServer.await(() -> (next[0] = TestServer.nextStarted()) != null);
        return next[0];
    }

    @Test
    public void storedUserWithOneEnterpriseEntersItsMainScreen() {
        TestLogin login = TestLogin.newEnterpriseUser();
        Robolectric.buildActivity(AppStartActivity.class).setup();
        Intent next = awaitNext();
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(login.enterpriseId.longValue(), next.getLongExtra("enterpriseId", 0));
        assertEquals(login.phone, next.getStringExtra("userName"));
    }

    @Test
    public void unreachableServerEntersTheLastEnterpriseOffline() {
        TestLogin login = TestLogin.newEnterpriseUser();
        TestServer.withoutServer(() -> {
            Robolectric.buildActivity(AppStartActivity.class).setup();
            Intent next = awaitNext();
            assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(login.enterpriseId.longValue(), next.getLongExtra("enterpriseId", 0));
        });
    }

    @Test
    public void pushExtrasBecomeATaskReplayedAfterTheSync() {
        TestLogin login = TestLogin.newEnterpriseUser();
        Intent push = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AppStartActivity.class);
        push.putExtra("group", "cycleBillPay");
        push.putExtra("enterpriseId", String.valueOf(login.enterpriseId));
        push.putExtra("householdId", "77");
        push.putExtra("cycleDate", "2026-11-01");
        Robolectric.buildActivity(AppStartActivity.class, push).setup();
        TestServer.follow(awaitNext());
        Intent replay = awaitNext();
        assertEquals(HouseholdCycleBillActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals(77L, replay.getLongExtra("householdId", 0));
        assertNotNull(replay.getStringExtra("cycleDate"));
    }
}
