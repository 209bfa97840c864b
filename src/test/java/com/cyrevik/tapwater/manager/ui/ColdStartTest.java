/*
 * Drives AppStartActivity under Robolectric with a login already stored, and checks which screen
 * it starts next by reading the intents the app starts through TestServer. Each test first creates
 * a user with TestLogin, then builds the start activity, then waits in awaitNext for the next
 * started intent and asserts its target class and extras. The push test hands the first intent to
 * TestServer.follow so that screen runs before the replayed task is awaited. The expired-token
 * test seeds a second site, removes the member from the first and backdates the stored token
 * before starting.
 */
package com.cyrevik.tapwater.manager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.AppTest;
import com.cyrevik.tapwater.manager.MyAppService;
import com.cyrevik.tapwater.manager.TestLogin;
import com.cyrevik.tapwater.manager.TestServer;
import com.cyrevik.tapwater.manager.ui.bill.HouseholdCycleBillActivity;
import com.cyrevik.tapwater.manager.ui.newmain.NewMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/** Cold start with a stored login: AppStartActivity -> EnterpriseEntryRouter -> NewMainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ColdStartTest extends AppTest {

    /**
     * Waits until TestServer reports a started intent and returns it. The one-element array
     * carries the value out of the lambda, which may only capture effectively final locals. The
     * condition calls nextStarted on every pass, so an intent taken here is consumed.
     */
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
        // The main screen is keyed on the user's enterprise. 0 is the default getLongExtra returns
        // when the extra is absent, so a missing id fails this check.
        assertEquals(login.enterpriseId.longValue(), next.getLongExtra("enterpriseId", 0));
        assertEquals(login.phone, next.getStringExtra("userName"));
    }

    @Test
    public void unreachableServerEntersTheLastEnterpriseOffline() {
        TestLogin login = TestLogin.newEnterpriseUser();
        // The same stored login is routed inside TestServer.withoutServer, and the start must
        // still land on the stored enterprise.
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
        // Push extras are all strings here: the enterprise id goes as its decimal text and the
        // household id as "77".
        push.putExtra("enterpriseId", String.valueOf(login.enterpriseId));
        push.putExtra("householdId", "77");
        push.putExtra("cycleDate", "2026-11-01");
        Robolectric.buildActivity(AppStartActivity.class, push).setup();
        // Following the first started intent runs that screen; only after that does the task built
        // from the push extras come as a second start.
        TestServer.follow(awaitNext());
        Intent replay = awaitNext();
        assertEquals(HouseholdCycleBillActivity.class.getName(), replay.getComponent().getClassName());
        // The replayed screen reads the household extra as a long, so "77" sent as text must
        // arrive as 77L.
        assertEquals(77L, replay.getLongExtra("householdId", 0));
        assertNotNull(replay.getStringExtra("cycleDate"));
    }

    /** A push whose bill id came empty still starts the app (the id is read as 0, not a crash in onCreate). */
    @Test
    public void pushWithAnEmptyIdStillStartsTheApp() {
        TestLogin login = TestLogin.newEnterpriseUser();
        Intent push = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AppStartActivity.class);
        push.putExtra("group", "cycleBillPay");
        push.putExtra("enterpriseId", String.valueOf(login.enterpriseId));
        push.putExtra("householdCycleBillId", "");
        Robolectric.buildActivity(AppStartActivity.class, push).setup();
        // Only the target class is checked: the empty id must not keep the route from reaching the
        // main screen.
        assertEquals(NewMainActivity.class.getName(), awaitNext().getComponent().getClassName());
    }

    /**
     * A stored login whose token ran out while the app was closed: the route renews it and enters the site the member
     * still has, not the one it was removed from (its 401 used to end in the offline fallback to the local site).
     */
    @Test
    public void expiredTokenIsRenewedAndTheRouteFollowsTheServer() {
        TestLogin owner = TestLogin.newEnterpriseUser();
        String ownerToken = MyAppService.getInstance().getToken();
        String phone = TestLogin.newPhone();
        // Creates a second site under the owner's token. Its name is built from the phone number's
        // tail from index 7 on.
        Long other = TestLogin.call("POST", "/mobile/enterprise/top", new JSONObject().fluentPut("enterpriseName",
                "分站" + phone.substring(7)), ownerToken).getJSONObject("data").getLong("enterpriseId");
        // The new phone is added as a member of both the owner's site and the second site.
        for (Long site : new Long[]{owner.enterpriseId, other}) {
            TestLogin.call("POST", "/mobile/enterprise/manager/reader/add", new JSONObject().fluentPut("enterpriseId", site)
                    .fluentPut("phonenumber", phone).fluentPut("nickName", "周九"), ownerToken);
        }
        // A phone code is requested for the new number before TestLogin.login signs in as it.
        TestLogin.call("POST", "/mobile/phonecode", new JSONObject().fluentPut("phone", phone).fluentPut("scene", "3"), null);
        TestLogin member = TestLogin.login(phone, owner.enterpriseName);
        // The member is then removed from the owner's site, leaving the second site as the only
        // one it still belongs to.
        TestLogin.call("POST", "/mobile/enterprise/manager/reader/delete", new JSONObject()
                .fluentPut("enterpriseId", owner.enterpriseId).fluentPut("userId", member.userId), ownerToken);
        String token = MyAppService.getInstance().getToken();
        // Finds the member's token row in the stub server's store and saves it back with expiresAt
        // one millisecond in the past, so the stored login starts with an expired token.
        Store store = TestServer.start().store;
        store.save(Store.TOKEN, store.first(Store.TOKEN, r -> token.equals(r.getString("token")))
                .fluentPut("expiresAt", System.currentTimeMillis() - 1));

        Robolectric.buildActivity(AppStartActivity.class).setup();
        Intent next = awaitNext();
        assertEquals(NewMainActivity.class.getName(), next.getComponent().getClassName());
        // The route must land on the second site, the only one the member still has.
        assertEquals(other.longValue(), next.getLongExtra("enterpriseId", 0));
    }
}
