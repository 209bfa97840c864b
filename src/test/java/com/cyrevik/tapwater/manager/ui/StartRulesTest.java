/*
 * Checks the decisions and guards the app's start depends on. The two deciders,
 * EnterpriseCurrentCheckDecider and UserAuditRedirectDecider, are called directly with inputs
 * built in the test. The login guard, token renewal and schema upgrade run through real
 * activities, the MyAppService singleton and an in-memory SQLite database. Server-facing tests
 * edit TestServer's store or the app's shared preferences to force each case, such as a deleted
 * token row or a backdated token timestamp, and then wait for the app to react.
 */
package com.cyrevik.tapwater.manager.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.AppTest;
import com.cyrevik.tapwater.manager.MyAppService;
import com.cyrevik.tapwater.manager.TestLogin;
import com.cyrevik.tapwater.manager.TestServer;
import com.cyrevik.tapwater.manager.db.MeterCycleReadRecordDao;
import com.cyrevik.tapwater.manager.db.model.Enterprise;
import com.cyrevik.tapwater.manager.db.support.MySQLiteOpenHelper;
import com.cyrevik.tapwater.manager.db.model.SysUser;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.session.EnterpriseBrief;
import com.cyrevik.tapwater.manager.ui.enterprise.EnterpriseCurrentCheckDecider;
import com.cyrevik.tapwater.manager.ui.enterprise.EnterpriseCurrentCheckDecider.EntryDecision;
import com.cyrevik.tapwater.manager.ui.login.LoginByPhoneActivity;
import com.cyrevik.tapwater.manager.ui.newmain.NewMainActivity;
import com.cyrevik.tapwater.manager.ui.newmain.helper.UserAuditRedirectDecider;
import com.cyrevik.tapwater.manager.ui.user.UserInitActivity;
import com.cyrevik.tapwater.manager.ui.user.UserPasswordActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Store;

/** The rules the start jobs rest on: entry decision, audit redirect, login guard, token refresh after a 401, the schema upgrade. */
@RunWith(RobolectricTestRunner.class)
public class StartRulesTest extends AppTest {

    /**
     * Builds an EnterpriseBrief through the same fromJson path a server answer takes, with only an
     * id, a name of "E" plus the id, and a status. For example, brief(2, 0) gives id 2, name E2
     * and status 0.
     */
    private static EnterpriseBrief brief(long id, int status) {
        JSONObject o = new JSONObject();
        o.put("enterpriseId", id);
        o.put("enterpriseName", "E" + id);
        o.put("status", status);
        return EnterpriseBrief.fromJson(o);
    }

    @Test
    public void entryDecisionHasFourOutcomes() {
        // The only enterprise has status 0, so the answer is NO_ENTERPRISE even though its id
        // matches the current id 1.
        assertEquals(EntryDecision.NO_ENTERPRISE, EnterpriseCurrentCheckDecider.decideForEntry(true,
                Collections.singletonList(brief(1, 0)), 1L));
        // Both enterprises have status 1 and the current id 2 is one of them, giving
        // ENTER_ALIGNED.
        assertEquals(EntryDecision.ENTER_ALIGNED, EnterpriseCurrentCheckDecider.decideForEntry(true,
                Arrays.asList(brief(1, 1), brief(2, 1)), 2L));
        // Only enterprise 1 has status 1, and the current id 2 points at the status-0 one, giving
        // ENTER_SINGLE.
        assertEquals(EntryDecision.ENTER_SINGLE, EnterpriseCurrentCheckDecider.decideForEntry(true,
                Arrays.asList(brief(1, 1), brief(2, 0)), 2L));
        // Two status-1 enterprises with a current id 3 that matches neither give AMBIGUOUS.
        assertEquals(EntryDecision.AMBIGUOUS, EnterpriseCurrentCheckDecider.decideForEntry(true,
                Arrays.asList(brief(1, 1), brief(2, 1)), 3L));
        // For ENTER_SINGLE the target is enterprise 1, the one with status 1, not the current id
        // 2.
        assertEquals(1L, EnterpriseCurrentCheckDecider.targetForEntry(EntryDecision.ENTER_SINGLE,
                Arrays.asList(brief(1, 1), brief(2, 0)), 2L).getEnterpriseId().longValue());
    }

    @Test
    public void onlyAnAdminWithAuditStatusZeroIsSentToSetup() {
        Enterprise e = new Enterprise();
        e.setAdminId(5L);
        SysUser u = new SysUser();
        u.setAuditStatus(0);
        assertEquals(UserAuditRedirectDecider.Decision.REDIRECT, UserAuditRedirectDecider.decide(e, u));
        u.setAuditStatus(1);
        assertEquals(UserAuditRedirectDecider.Decision.SKIP_AUDITED, UserAuditRedirectDecider.decide(e, u));
        u.setAuditStatus(null);
        assertEquals(UserAuditRedirectDecider.Decision.SKIP_AUDITED, UserAuditRedirectDecider.decide(e, u));
        // The user here still has a null audit status, yet the result is SKIP_ADMIN_ID_MISSING
        // rather than SKIP_AUDITED, so the missing admin id is checked before the user's status.
        assertEquals(UserAuditRedirectDecider.Decision.SKIP_ADMIN_ID_MISSING, UserAuditRedirectDecider.decide(new Enterprise(), u));
    }

    @Test
    public void screensOffTheWhiteListNeedALoginUser() {
        TestServer.start();
        // No user has logged in during this test; UserPasswordActivity still opens without
        // starting any other screen.
        Robolectric.buildActivity(UserPasswordActivity.class).setup();
        assertNull(TestServer.nextStarted());
        // UserInitActivity finishes itself during setup and starts the phone login screen in its
        // place.
        assertTrue(Robolectric.buildActivity(UserInitActivity.class).setup().get().isFinishing());
        Intent next = TestServer.nextStarted();
        assertEquals(LoginByPhoneActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aRequestAnsweredWith401GetsANewTokenSilently() {
        TestLogin login = TestLogin.newEnterpriseUser();
        // Opening the main screen with the login's intent makes the app obtain a token, which the
        // await below waits for.
        Robolectric.buildActivity(NewMainActivity.class, login.mainIntent()).setup();
        TestServer.await(() -> MyAppService.getInstance().getToken() != null && !MyAppService.getInstance().getToken().isEmpty());
        String old = MyAppService.getInstance().getToken();
        Store store = TestServer.start().store;
        // Deleting every server token row that holds the old token makes the next request with it
        // be refused.
        for (JSONObject t : store.find(Store.TOKEN, r -> old.equals(r.getString("token")))) {
            store.remove(Store.TOKEN, t.get("tokenId"));
        }
        // Any authenticated request will do; this one is sent with the now-unknown token.
        EnterpriseService.getEnterpriseCurrent(UUID.randomUUID().toString());
        TestServer.await(() -> {
            String now = MyAppService.getInstance().getToken();
            return now != null && !now.isEmpty() && !now.equals(old);
        });
        String renewed = MyAppService.getInstance().getToken();
        assertNotEquals(old, renewed);
        // Calling the server directly with the renewed token and getting code 200 shows the server
        // issued it, not just that the app's value changed.
        assertEquals(200, TestLogin.callRaw("GET", "/mobile/enterprise/current", null, renewed).getIntValue("code"));
    }

    /** A stored token 20 of its 30 minutes old is still valid when the app starts again. */
    @Test
    public void aStoredTokenPastHalfItsLifeIsStillValidAfterARestart() {
        TestLogin.newEnterpriseUser();
        // Backdates the token's update time by 20 × 60,000 ms = 1,200,000 ms; commit() writes
        // synchronously, so the new instance reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("sys_user_preference", android.content.Context.MODE_PRIVATE)
                .edit().putLong("tokenUpdateMills", System.currentTimeMillis() - 20 * 60_000L).commit();
        // Clearing the singleton makes getInstance build a fresh one, as a restarted process
        // would.
        MyAppService.instance = null;
        assertFalse(MyAppService.getInstance().isTimeout4Token());
    }

    /** An upgrade that rebuilds the tables keeps the unsent readings, also when the new schema adds a NOT NULL column. */
    @Test
    public void schemaUpgradeKeepsRowsOfATableThatGainsANotNullColumn() {
        // SQLiteDatabase.create(null) opens an in-memory database, wrapped here so greenDAO's
        // table code can use it.
        Database db = new StandardDatabase(SQLiteDatabase.create(null));
        MeterCycleReadRecordDao.createTable(db, false);
        String sql;
        // Reads back the CREATE statement greenDAO generated, so the old schema is derived from
        // the current one instead of written out by hand.
        try (Cursor c = db.rawQuery("SELECT sql FROM sqlite_master WHERE name='METER_CYCLE_READ_RECORD'", null)) {
            c.moveToFirst();
            sql = c.getString(0);
        }
        db.execSQL("DROP TABLE METER_CYCLE_READ_RECORD");
        // The regex removes a comma, any whitespace, the quoted SYNC_STATUS name and the rest of
        // its definition up to the next comma or closing parenthesis, leaving the table without
        // that column.
        db.execSQL(sql.replaceAll(",\\s*\"SYNC_STATUS\"[^,)]*", ""));
        // Builds an INSERT that puts 7 in _id and 70 in every other column; row 0 of table_info is
        // skipped as the _id column. Columns _id, A and B would give (_id,"A","B") VALUES
        // (7,70,70).
        StringBuilder cols = new StringBuilder("_id");
        StringBuilder values = new StringBuilder("7");
        try (Cursor c = db.rawQuery("PRAGMA table_info(METER_CYCLE_READ_RECORD)", null)) {
            while (c.moveToNext()) {
                if (c.getPosition() > 0) {
                    cols.append(",\"").append(c.getString(c.getColumnIndexOrThrow("name"))).append('"');
                    values.append(",70");
                }
            }
        }
        db.execSQL("INSERT INTO METER_CYCLE_READ_RECORD (" + cols + ") VALUES (" + values + ")");
        // Runs the helper's upgrade from 204 to 206 on this database, not on the helper's own
        // file.
        MySQLiteOpenHelper.getInstance(RuntimeEnvironment.getApplication(), "tapWater.db").onUpgrade(db, 204, 206);
        try (Cursor c = db.rawQuery("SELECT METER_ID, SYNC_STATUS FROM METER_CYCLE_READ_RECORD", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(70, c.getLong(0));
            // The row survives with METER_ID 70, and the new SYNC_STATUS column holds 0 even
            // though the old row never had it.
            assertEquals(0, c.getInt(1));
        }
    }
}
