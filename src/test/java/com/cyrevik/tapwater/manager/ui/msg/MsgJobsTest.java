/*
 * Drives the messages tab of NewMainActivity under Robolectric against the test server. Each test
 * puts message rows into the server's store and has the app pull them, through MyAppData.syncMsg
 * or a Huawei push. It then waits with TestServer.await until MsgMessageDaoManager reports the
 * expected unread counts, and only after that builds the activity and switches the bottom
 * navigation to nav_msg. The tab fills its views after setup returns, so view checks sit inside
 * await loops or follow a main-looper idle. The zone test changes the JVM default zone and
 * fastjson's default zone together and restores both in a finally block.
 */
package com.cyrevik.tapwater.manager.ui.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.AppTest;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.TestLogin;
import com.cyrevik.tapwater.manager.TestServer;
import com.cyrevik.tapwater.manager.db.manager.MsgMessageDaoManager;
import com.cyrevik.tapwater.manager.ui.newmain.NewMainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/** The messages tab and reading a message (the WeChat-user messages' list screen). */
@RunWith(RobolectricTestRunner.class)
public class MsgJobsTest extends AppTest {

    /**
     * Saves an unread (messageStatus 0), undeleted message of type 4 on the server. Its content is
     * a JSON object serialized to a string, and both times come from Store.now(). The save holds
     * the store's monitor, so it does not interleave with other code that locks the same store
     * object.
     */
    private static void gzhMessage(Long enterpriseId, String householdName) {
        JSONObject content = new JSONObject();
        content.put("householdName", householdName);
        content.put("bindStatus", 1);
        content.put("wxName", "微信用户");
        JSONObject msg = new JSONObject();
        msg.put("enterpriseId", enterpriseId);
        msg.put("messageType", 4);
        msg.put("messageStatus", 0);
        msg.put("delStatus", 0);
        msg.put("content", content.toJSONString());
        msg.put("createTime", Store.now());
        msg.put("updateTime", Store.now());
        synchronized (TestServer.start().store) {
            TestServer.start().store.save(Store.MSG_MESSAGE, msg);
        }
    }

    /**
     * Synced unread messages show on the nav_msg tab with their count per type (the reading progress in its own row);
     * a row opens its screen; the to-do tab hides them.
     */
    @Test
    public void messagesTabCountsPerTypeAndOpensTheList() {
        TestLogin login = TestLogin.newEnterpriseUser();
        gzhMessage(login.enterpriseId, "张三");
        gzhMessage(login.enterpriseId, "李四");
        // A type 1 progress message for a cycle of 4 meters with 1 read, wrapped under "current".
        // Unlike gzhMessage, this row is saved with no delete status and no times.
        JSONObject cycle = new JSONObject().fluentPut("cycleDisplayName", "2026年10月").fluentPut("meterTotalAmount", 4).fluentPut("meterTotalAmount4Read", 1);
        TestServer.start().store.save(Store.MSG_MESSAGE, new JSONObject().fluentPut("enterpriseId", login.enterpriseId).fluentPut("messageType", 1)
                .fluentPut("messageStatus", 0).fluentPut("content", new JSONObject().fluentPut("current", cycle).toJSONString()));
        MyAppData.getInstance().syncMsg(login.enterpriseId);
        // Both types must be in the local table before the activity opens: 2 unread rows of type 4
        // and 1 of type 1.
        TestServer.await(() -> MsgMessageDaoManager.getInstance().countNoReadItem(login.enterpriseId, 4) == 2
                && MsgMessageDaoManager.getInstance().countNoReadItem(login.enterpriseId, 1) == 1);

        Activity main = Robolectric.buildActivity(NewMainActivity.class, login.mainIntent()).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_msg);
        // The per-type count is filled after setup returns, so the test polls until the type 4 row
        // shows 2.
        TestServer.await(() -> {
            TextView count = main.findViewById(R.id.msgMessageCountText4Gzh);
            return count != null && "2".equals(count.getText().toString());
        });
        // The tab badge sums both types: 2 + 1 = 3. No type 2 message exists, so the payment row
        // stays gone.
        assertEquals("3", ((TextView) main.findViewById(R.id.msgTabMessageCountTextView)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.msgMessageLayout4Pay).getVisibility());
        // Runs the pending layout so the progress row has a measured height. A height above 0
        // shows the row takes up space of its own.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.findViewById(R.id.msgMessageLayout4CycleRecordProgress).getHeight() > 0);

        // The click's started intent is read back from Robolectric's record of started activities.
        // Switching to the to-do title afterwards must hide the type 4 row.
        main.findViewById(R.id.msgMessageLayout4Gzh).performClick();
        assertEquals(MsgMessageGzhActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.msgTabTodoTitleTextView).performClick();
        assertFalse(main.findViewById(R.id.msgMessageLayout4Gzh).isShown());
    }

    /** The tab dates a message sent now (UTC wall-clock createTime) with the phone's date, not the UTC one. */
    @Test
    public void messagesTabDatesTheLastMessageInThePhonesZone() {
        // Both defaults are saved so the finally block can put them back for the tests that
        // follow.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone json = com.alibaba.fastjson.JSON.defaultTimeZone;
        // a zone 12 hours away on the side where today's date differs from the UTC date
        boolean afternoonUtc = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"))
                .get(java.util.Calendar.HOUR_OF_DAY) >= 12;
        // Etc/GMT-12 is UTC+12 and Etc/GMT+12 is UTC−12, because the Etc names invert the sign. At
        // 15:00 UTC on day D, UTC+12 reads 03:00 on D+1. At 09:00 UTC, UTC−12 reads 21:00 on D−1.
        // Either way the phone's date differs from the UTC date.
        java.util.TimeZone phone = java.util.TimeZone.getTimeZone(afternoonUtc ? "Etc/GMT-12" : "Etc/GMT+12");
        java.util.TimeZone.setDefault(phone);
        // fastjson's own default zone is set as well, so dates parsed from JSON follow the phone's
        // zone.
        com.alibaba.fastjson.JSON.defaultTimeZone = phone;
        try {
            TestLogin login = TestLogin.newEnterpriseUser();
            gzhMessage(login.enterpriseId, "张三");
            MyAppData.getInstance().syncMsg(login.enterpriseId);
            TestServer.await(() -> MsgMessageDaoManager.getInstance().countNoReadItem(login.enterpriseId, 4) == 1);
            Activity main = Robolectric.buildActivity(NewMainActivity.class, login.mainIntent()).setup().get();
            ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_msg);
            TestServer.await(() -> main.findViewById(R.id.msgMessageLayout4Gzh).getVisibility() == View.VISIBLE);
            // SimpleDateFormat formats in the default zone, which is now the phone's, so the
            // expected text is the phone's today.
            assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()),
                    ((TextView) main.findViewById(R.id.msgMessageLastMessageTime4Gzh)).getText().toString());
        } finally {
            java.util.TimeZone.setDefault(zone);
            com.alibaba.fastjson.JSON.defaultTimeZone = json;
        }
    }

    /** An enterpriseTodoMsg push through the HMS service syncs the new message into the open tab. */
    @Test
    public void todoPushSyncsMessages() {
        TestLogin login = TestLogin.newEnterpriseUser();
        Activity main = Robolectric.buildActivity(NewMainActivity.class, login.mainIntent()).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_msg);
        // Lets the tab's first loads settle, so the message saved next can reach the phone only
        // through the push.
        TestServer.awaitQuiet();
        gzhMessage(login.enterpriseId, "王五");
        com.cyrevik.tapwater.manager.service.msg.HuaweiMsgService hms =
                Robolectric.buildService(com.cyrevik.tapwater.manager.service.msg.HuaweiMsgService.class).create().get();
        JSONObject push = new JSONObject();
        push.put("group", "enterpriseTodoMsg");
        // The enterprise id travels as a string in the push payload.
        push.put("enterpriseId", String.valueOf(login.enterpriseId));
        hms.onMessageReceived(new com.huawei.hms.push.RemoteMessage(push.toJSONString()));
        TestServer.await(() -> MsgMessageDaoManager.getInstance().countNoReadItem(login.enterpriseId, 4) == 1);
        // The local row may land before the tab redraws, so each poll idles the main looper until
        // the count reads 1.
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return "1".equals(((TextView) main.findViewById(R.id.msgMessageCountText4Gzh)).getText().toString());
        });
    }
}
