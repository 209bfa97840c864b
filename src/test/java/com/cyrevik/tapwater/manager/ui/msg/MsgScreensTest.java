/*
 * Exercises the message lists, to-do lists, push handling and monitoring screens under Robolectric
 * against the test server. Data is made on the server either by saving rows straight into its
 * store or by HTTP calls through TestLogin.call with the login's token. The helpers cycle, commit,
 * billTodo and photoReportTodo build households, meters, readings, bills and to-dos this way.
 * MyAppData sync calls then copy the data into the phone's DAO tables. Those syncs finish on other
 * threads, so each test waits with TestServer.await for the tables it needs before opening an
 * activity and checking views, toasts, dialogs and server rows.
 */
package com.cyrevik.tapwater.manager.ui.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.AppTest;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.TestLogin;
import com.cyrevik.tapwater.manager.TestServer;
import com.cyrevik.tapwater.manager.data.MeterMonitorDataService;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MsgMessageDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MsgTodoDaoManager;
import com.cyrevik.tapwater.manager.service.msg.HuaweiMsgService;
import com.cyrevik.tapwater.manager.service.msg.event.HouseholdWxUserNotifyEvent;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.bill.HouseholdCycleBillActivity;
import com.cyrevik.tapwater.manager.ui.bill.HouseholdCycleBillListActivity;
import com.cyrevik.tapwater.manager.ui.household.HouseholdWxUserActivity;
import com.cyrevik.tapwater.manager.ui.monitor.MonitorAddActivity;
import com.cyrevik.tapwater.manager.ui.monitor.MonitorDailyReportMainActivity;
import com.cyrevik.tapwater.manager.ui.monitor.MonitorDailyReportMainViewModel;
import com.cyrevik.tapwater.manager.ui.monitor.MonitorDetailMainActivity;
import com.cyrevik.tapwater.manager.ui.monitor.MonitorDetailMainViewModel;
import com.cyrevik.tapwater.manager.ui.monitor.MonitorEditActivity;
import com.cyrevik.tapwater.manager.ui.monitor.MonitorMainActivity;
import com.cyrevik.tapwater.manager.ui.newmain.NewMainActivity;
import com.cyrevik.tapwater.manager.ui.utils.SafeWebView;
import com.cyrevik.tapwater.manager.util.NumberUtils;
import com.cyrevik.tapwater.manager.ws.WsClientUtils;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.huawei.hms.push.RemoteMessage;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.java_websocket.server.WebSocketServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.WsHub;

/**
 * The message and to-do screens, the pushes and the monitoring screens, on
 * data the stand-in makes from readings, payments and devices.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgScreensTest extends AppTest {
    /**
     * The one cycle the helpers set up. cycle() and the tests find read records by this exact
     * cycleMonth string, so it must match what the init route stores.
     */
    private static final String CYCLE = "2026-10-01";

    private static Store store() {
        // Every helper reaches the server store through TestServer.start(). Rows are therefore
        // told apart by enterpriseId or id filters rather than by table contents alone.
        return TestServer.start().store;
    }

    /** A new administrator with the roles the server gives for the login. */
    private static TestLogin login() {
        return TestLogin.newEnterpriseUserWithRoles();
    }

    /** One household per name, each with a water meter at 100 (price of the setup), and the cycle's read records. */
    private static List<JSONObject> cycle(TestLogin login, String... names) {
        return cycle(login, 1, names);
    }

    /** As cycle, for a cycle of the given months. */
    private static List<JSONObject> cycle(TestLogin login, int months, String... names) {
        // Needs a meter price row for the enterprise. Without one, price is null and the price
        // change call below throws. Each name gets a household, a meter at 100 made through the
        // meter add route, and that price.
        JSONObject price = store().first(Store.ENTERPRISE_METER_PRICE, p -> p.getLongValue("enterpriseId") == login.enterpriseId);
        List<Long> meters = new ArrayList<>();
        for (String name : names) {
            // householdNumber counts up from 100 by the number of meters made so far. The first
            // name gets "100" and the second "101". The balance starts at "0".
            JSONObject h = new JSONObject().fluentPut("enterpriseId", login.enterpriseId).fluentPut("householdName", name)
                    .fluentPut("householdNumber", String.valueOf(100 + meters.size())).fluentPut("householdType", "1")
                    .fluentPut("householdStatus", 1).fluentPut("balances", "0");
            // save answers the stored row, whose generated householdId is used for the meter.
            long hid = store().save(Store.HOUSEHOLD, h).getLong("householdId");
            // The meter code takes the last six decimal digits of System.nanoTime(), so successive
            // calls get different codes in practice. The meter starts at 100 in the month before
            // CYCLE, with initMeterCycleRecordConfim false.
            JSONObject form = new JSONObject().fluentPut("householdId", hid).fluentPut("meterType", 1).fluentPut("meterCategory", 1)
                    .fluentPut("meterCode", "S" + System.nanoTime() % 1000000).fluentPut("meterName", name + "水表")
                    .fluentPut("meterValue", 100).fluentPut("cycleMonth", "2026-09-01 00:00:00").fluentPut("initMeterCycleRecordConfim", false);
            // The meter is made through the server's add route rather than saved directly, so the
            // server applies its own rules to it; the route answers the new meterId.
            long meterId = TestLogin.call("POST", "/mobile/enterprise/meter/add", form, token()).getLong("meterId");
            TestLogin.call("POST", "/mobile/enterprise/meter/price/change",
                    new JSONObject().fluentPut("meterId", meterId).fluentPut("meterPriceId", price.get("meterPriceId")), token());
            meters.add(meterId);
        }
        // The init runs once, after the loop, so every meter made above already exists when the
        // cycle is set up. months sets durationMonths; a 3 stretches the cycle over three months.
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/init", new JSONObject().fluentPut("enterpriseId", login.enterpriseId)
                .fluentPut("cycleDate", CYCLE).fluentPut("durationMonths", months).fluentPut("cycleDisplayDate", "2026-10")
                .fluentPut("cycleDisplayName", "2026年10月"), token());
        List<JSONObject> out = new ArrayList<>();
        // Records come back in the order of names, so index 0 is the first name's. A meter with no
        // record for CYCLE yields null in the list.
        for (long meterId : meters) {
            out.add(store().first(Store.METER_CYCLE_READ_RECORD, r -> r.getLongValue("meterId") == meterId && CYCLE.equals(r.getString("cycleMonth"))));
        }
        return out;
    }

    /** Commits a reading as the reading screens do. */
    private static void commit(JSONObject rec, double value) {
        // The commit body is an array of one {meterCycleRecordId, meterValue} pair. Several tests
        // commit the same record twice to correct its value.
        JSONArray body = new JSONArray().fluentAdd(new JSONObject().fluentPut("meterCycleRecordId", rec.get("meterCycleRecordId"))
                .fluentPut("meterValue", value));
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/commit", body, token());
    }

    private static String send(String method, String path, HttpRequest.BodyPublisher body, boolean json) {
        try {
            // A path that already starts with http, such as an upload URL the server returned, is
            // used as given. Any other path is appended to the tapwater.server system property.
            HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(path.startsWith("http") ? path : System.getProperty("tapwater.server") + path));
            // Only JSON calls carry the content type and the login's bearer token. The photo
            // upload PUT goes out without them.
            if (json) {
                b.header("Content-Type", "application/json").header("Authorization", "Bearer " + token());
            }
            // Returns the body whatever the status code. Any exception on the way, interruption
            // included, is rethrown as IllegalStateException.
            return HttpClient.newHttpClient().send(b.method(method, body).build(), HttpResponse.BodyHandlers.ofString()).body();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A small real PNG, as a camera photo stands in. */
    private static byte[] png() {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            // An 8x8 RGB image with all-zero pixels, encoded as PNG by ImageIO, gives real image
            // bytes to upload.
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject todo(int type, Object sourceId) {
        // Finds the first server to-do of the type whose sourceId matches, or null. sourceId must
        // be a Number, such as the Long from getLong; anything else fails the cast.
        return store().first(Store.MSG_TODO, t -> t.getIntValue("todoType") == type && t.getLongValue("sourceId") == ((Number) sourceId).longValue());
    }

    private static void syncAll(TestLogin login) {
        // Starts the full enterprise sync with null as its second argument. It completes on other
        // threads, so each caller awaits the tables it needs.
        MyAppData.getInstance().syncEnterpriseAllData(login.enterpriseId, null);
    }

    private static <T extends Activity> T open(Class<T> type) {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // lists start loading before this returns.
        return Robolectric.buildActivity(type, new Intent(MyApplication.getInstance(), type)).setup().get();
    }

    /** Waits until the view (a list row's, once laid out) exists and is shown. */
    private static <V extends View> V view(Activity a, int id) {
        // findViewById answers the first match in the view tree. For a list, that is the first
        // laid-out row's view.
        TestServer.await(() -> a.findViewById(id) != null && a.findViewById(id).isShown());
        return a.findViewById(id);
    }

    /** Presses the positive button of the alert the app showed last. */
    private static void confirm() {
        // The first idle lets the dialog's pending show finish before it is read. The second lets
        // the click's posted work run before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Copies the enterprise's one local message of the type into older ones until it has n. */
    private static void messages(long enterpriseId, int type, int n) {
        // Needs at least one local message of the type, since get(0) throws otherwise. Copies get
        // ids 9_000_000 + type × 1000 + i, so type 2 with n = 35 makes 9_002_001 to 9_002_034.
        // Each copy is i minutes older than the original and keeps its status and content, so n
        // counts the original too.
        com.cyrevik.tapwater.manager.db.model.MsgMessage m = MsgMessageDaoManager.getInstance().queryList(enterpriseId, type, 1, 30).get(0);
        for (int i = 1; i < n; i++) {
            com.cyrevik.tapwater.manager.db.model.MsgMessage c = new com.cyrevik.tapwater.manager.db.model.MsgMessage();
            c.setMessageId(9_000_000L + type * 1000 + i);
            c.setEnterpriseId(enterpriseId);
            c.setMessageType(type);
            c.setMessageStatus(m.getMessageStatus());
            c.setContent(m.getContent());
            c.setDelStatus(0);
            c.setCreateTime(new java.util.Date(m.getCreateTime().getTime() - i * 60_000L));
            c.setUpdateTime(c.getCreateTime());
            MsgMessageDaoManager.getInstance().insertMessage(c);
        }
    }

    /** Copies the enterprise's one open local to-do of the type into older ones until it has n. */
    private static void todos(long enterpriseId, int type, int n) {
        // Same scheme for open to-dos, with ids 8_000_000 + type × 1000 + i. Type 3 with n = 45
        // gives 8_003_001 to 8_003_044. Each copy is one minute older per step, and all share the
        // original's sourceId, so every copy points at the same reading or bill.
        com.cyrevik.tapwater.manager.db.model.MsgTodo t = MsgTodoDaoManager.getInstance().queryList(enterpriseId, type, 0, 1, 30).get(0);
        for (int i = 1; i < n; i++) {
            com.cyrevik.tapwater.manager.db.model.MsgTodo c = new com.cyrevik.tapwater.manager.db.model.MsgTodo();
            c.setTodoId(8_000_000L + type * 1000 + i);
            c.setEnterpriseId(enterpriseId);
            c.setReceiveUserIds(t.getReceiveUserIds());
            c.setTodoType(type);
            c.setSourceId(t.getSourceId());
            c.setTodoStatus(0);
            c.setTitle(t.getTitle());
            c.setContent(t.getContent());
            c.setDelStatus(0);
            c.setCreateTime(new java.util.Date(t.getCreateTime().getTime() - i * 60_000L));
            c.setUpdateTime(c.getCreateTime());
            MsgTodoDaoManager.getInstance().insert(c);
        }
    }

    /** The rows a message list shows after asking for its next pages as scrolling to its end does. */
    private static int rowsAfterScrolling(Activity a, int listId) throws Exception {
        // getDeclaredMethod looks only at the activity's own class, so loadData must be declared
        // there. Three calls with idles between ask for up to three more pages. The exact counts
        // callers assert (35, 44, 45) require calls past the end to add no rows.
        java.lang.reflect.Method load = a.getClass().getDeclaredMethod("loadData");
        load.setAccessible(true);
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            load.invoke(a);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Counts the adapter's items, not the laid-out children, so rows off screen count too.
        return ((RecyclerView) a.findViewById(listId)).getAdapter().getItemCount();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the screen, then recreates it as a turned phone does: the list still shows its rows once. */
    private static void assertRowsAfterRecreation(Class<? extends Activity> type, int listId, int rows) {
        org.robolectric.android.controller.ActivityController<? extends Activity> c =
                Robolectric.buildActivity(type, new Intent(MyApplication.getInstance(), type)).setup();
        // The first load must show exactly rows before the recreation, or the later check would
        // prove nothing.
        TestServer.await(() -> ((RecyclerView) c.get().findViewById(listId)).getAdapter().getItemCount() == rows);
        // recreate() destroys and rebuilds the activity as a configuration change does. Half a
        // second of looper time lets the new instance finish loading before its rows are counted.
        // A list that loaded again on top of the rows it kept would count more than rows.
        c.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(type.getSimpleName(), rows, ((RecyclerView) c.get().findViewById(listId)).getAdapter().getItemCount());
    }

    /** The reading, bill and photo-report to-do lists, recreated by a turned phone, list each to-do once. */
    @Test
    public void todoListsRecreatedListEachTodoOnce() {
        TestLogin login = login();
        // Two readings give two reading to-dos (type 1) and two bill to-dos (type 2).
        List<JSONObject> recs = cycle(login, "张三", "李四");
        commit(recs.get(0), 110);
        commit(recs.get(1), 120);
        JSONObject report = new JSONObject().fluentPut("householdId", recs.get(0).get("householdId")).fluentPut("enterpriseId", login.enterpriseId)
                .fluentPut("meterId", recs.get(0).get("meterId")).fluentPut("meterType", 1).fluentPut("cycleDisplayName", "2026年10月")
                .fluentPut("householdName", "张三").fluentPut("householdNumber", "100").fluentPut("meterName", "张三水表")
                .fluentPut("meterCode", "S1").fluentPut("photoFileIds", new JSONArray()).fluentPut("reportUserName", "张三").fluentPut("reportTime", Store.now());
        // The photo-report to-do (type 3) is written straight into the server's to-do table, with
        // its report as JSON text and an empty photo list.
        store().save(Store.MSG_TODO, new JSONObject().fluentPut("enterpriseId", login.enterpriseId).fluentPut("todoType", 3)
                .fluentPut("sourceId", recs.get(0).get("meterCycleRecordId")).fluentPut("todoStatus", 0).fluentPut("title", "拍照上报")
                .fluentPut("content", report.toJSONString()));
        syncAll(login);
        TestServer.await(() -> MsgTodoDaoManager.getInstance().countList(login.enterpriseId, 1, 0) == 2
                && MsgTodoDaoManager.getInstance().countList(login.enterpriseId, 2, 0) == 2
                && MsgTodoDaoManager.getInstance().countList(login.enterpriseId, 3, 0) == 1);
        // Lets the rest of the sync settle, so no late write changes a list between its load and
        // its recreation.
        TestServer.awaitQuiet();
        assertRowsAfterRecreation(MsgTodoCycleRecordConfirmActivity.class, R.id.msgTodoCycleRecordConfirmRecordList, 2);
        assertRowsAfterRecreation(MsgTodoCycleBillConfirmActivity.class, R.id.msgTodoCycleBillConfirmRecordList, 2);
        assertRowsAfterRecreation(MsgTodoPhotoReportConfirmActivity.class, R.id.msgTodoPhotoReportConfirmRecordList, 1);
    }

    /** The progress, payment, recharge and 公众号 message lists, recreated by a turned phone, list each message once. */
    @Test
    public void messageListsRecreatedListEachMessageOnce() {
        TestLogin login = login();
        // Each message type comes from its own action: the recharge makes type 3, the reading type
        // 1, the bill payment type 2, and the saved binding type 4.
        long hid = store().save(Store.HOUSEHOLD, new JSONObject().fluentPut("enterpriseId", login.enterpriseId).fluentPut("householdName", "王五")
                .fluentPut("householdNumber", "208").fluentPut("householdType", "1").fluentPut("householdStatus", 1).fluentPut("balances", "10")).getLong("householdId");
        TestLogin.call("POST", "/mobile/enterprise/household/balanceRecharge",
                new JSONObject().fluentPut("householdId", hid).fluentPut("amount", "50").fluentPut("payWay", 1), token());
        JSONObject rec = cycle(login, "张三").get(0);
        commit(rec, 110);
        // The payment pays the bill's full costTotal through the server's pay route.
        JSONObject bill = store().first(Store.HOUSEHOLD_CYCLE_BILL, b -> b.getLongValue("householdId") == rec.getLongValue("householdId"));
        TestLogin.call("POST", "/mobile/enterprise/household/bill/pay", new JSONObject().fluentPut("householdCycleBillId", bill.get("householdCycleBillId"))
                .fluentPut("payWay", 1).fluentPut("paySettlementType", 1).fluentPut("payAmount", bill.get("costTotal")), token());
        gzhMessage(login, hid);
        syncAll(login);
        // Both syncAll and syncMsg run. The await then needs exactly one message of each of the
        // four types.
        MyAppData.getInstance().syncMsg(login.enterpriseId);
        TestServer.await(() -> MsgMessageDaoManager.getInstance().countTotal(login.enterpriseId, 1) == 1
                && MsgMessageDaoManager.getInstance().countTotal(login.enterpriseId, 2) == 1
                && MsgMessageDaoManager.getInstance().countTotal(login.enterpriseId, 3) == 1
                && MsgMessageDaoManager.getInstance().countTotal(login.enterpriseId, 4) == 1);
        // awaitQuiet keeps any sync still running from changing a list during the recreation
        // checks.
        TestServer.awaitQuiet();
        assertRowsAfterRecreation(MsgMessageCycleRecordActivity.class, R.id.msg_message_cycle_record_record_list, 1);
        assertRowsAfterRecreation(MsgMessagePayActivity.class, R.id.msg_message_pay_record_list, 1);
        assertRowsAfterRecreation(MsgMessageMoneyActivity.class, R.id.msg_message_money_record_list, 1);
        assertRowsAfterRecreation(MsgMessageGzhActivity.class, R.id.msg_message_gzh_record_list, 1);
    }

    /** A reading leaves the cycle's progress message; its task opens the unread readings, and the tip closes. */
    @Test
    public void readingProgressOpensTheTaskAndClosesTheTip() throws Exception {
        TestLogin login = login();
        List<JSONObject> recs = cycle(login, "张三", "李四");
        commit(recs.get(0), 110);
        // The server's progress message is read now, so its id and its
        // current.enterpriseCycleBillId can be used after the sync.
        JSONObject msg = store().first(Store.MSG_MESSAGE, m -> m.getLongValue("enterpriseId") == login.enterpriseId && m.getIntValue("messageType") == 1);
        syncAll(login);
        // The local enterprise cycle bill named in the message must be present too before the
        // screen opens.
        TestServer.await(() -> MsgMessageDaoManager.getInstance().countTotal(login.enterpriseId, 1) == 1
                && EnterpriseCycleBillDaoManager.getInstance().getById(
                JSONObject.parseObject(msg.getString("content")).getJSONObject("current").getLong("enterpriseCycleBillId")) != null);
        // 35 progress messages: the list's last, partial page loads too
        messages(login.enterpriseId, 1, 35);
        MsgMessageCycleRecordActivity a = open(MsgMessageCycleRecordActivity.class);
        // 30 rows on the first page, then the 5 left. A dropped or duplicated last page changes
        // the count.
        assertEquals(35, rowsAfterScrolling(a, R.id.msg_message_cycle_record_record_list));
        // The progress block's view button opens the unread readings. Two meters with one read
        // give a total of 2 and a wait of 1.
        view(a, R.id.msgMessageCycleRecordProgressBlockViewWaitButton).performClick();
        assertEquals("2", text(a, R.id.msgMessageCycleRecordProgressBlockTotalTextView));
        assertEquals("1", text(a, R.id.msgMessageCycleRecordProgressBlockWaitTextView));
        // The started task carries the cycle date and its display name as extras.
        Intent task = TestServer.nextStarted();
        assertEquals(CYCLE, task.getStringExtra("nowMeterCycleReadDate"));
        assertEquals("2026年10月", task.getStringExtra("nowMeterCycleDisplayName"));
        // A second reading committed on the server updates the same message: its read count goes
        // from 1 to 2.
        commit(recs.get(1), 120);
        assertEquals(2, JSONObject.parseObject(store().get(Store.MSG_MESSAGE, msg.getLong("messageId")).getString("content"))
                .getJSONObject("current").getIntValue("meterTotalAmount4Read"));

        // Closing asks for confirmation first. Only after it does the server mark the message
        // deleted (delStatus 1) and the toast appear.
        a.findViewById(R.id.msgMessageCycleRecordProgressBlockViewCloseButton).performClick();
        confirm();
        TestServer.await(() -> "本次抄表进度提醒已关闭!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, store().get(Store.MSG_MESSAGE, msg.getLong("messageId")).getIntValue("delStatus"));
        // a later reading of the cycle does not bring the closed tip back
        commit(recs.get(1), 120);
        assertEquals(1, store().get(Store.MSG_MESSAGE, msg.getLong("messageId")).getIntValue("delStatus"));
    }

    /** A reading reset on the phone is unread again in the cycle's progress message (read 2 of 2 before). */
    @Test
    public void resetReadingIsUnreadAgainInTheProgressMessage() throws Exception {
        TestLogin login = login();
        List<JSONObject> recs = cycle(login, "张三", "李四");
        commit(recs.get(0), 110);
        commit(recs.get(1), 120);
        Long reset = recs.get(1).getLong("meterCycleRecordId");
        syncAll(login);
        // The reset needs the local record, so the await includes it. awaitQuiet then keeps the
        // sync's remaining writes from landing after the reset.
        TestServer.await(() -> MsgMessageDaoManager.getInstance().countTotal(login.enterpriseId, 1) == 1
                && MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(reset) != null);
        TestServer.awaitQuiet();
        // The second reading is reset on the phone through MyAppData, not on the server.
        MyAppData.getInstance().resetMeterCycleData(login.enterpriseId, reset);
        // The reset is complete locally once the record's meterValue is null. The screen then
        // counts 1 finished and 1 waiting of the 2 meters.
        TestServer.await(() -> MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(reset).getMeterValue() == null);
        TestServer.awaitQuiet();
        MsgMessageCycleRecordActivity a = open(MsgMessageCycleRecordActivity.class);
        view(a, R.id.msgMessageCycleRecordProgressBlockTotalTextView);
        assertEquals("1", text(a, R.id.msgMessageCycleRecordProgressBlockFinishTextView));
        assertEquals("1", text(a, R.id.msgMessageCycleRecordProgressBlockWaitTextView));
    }

    /** A reading added for a household after the task started (补录) counts in the cycle's progress message. */
    @Test
    public void addedReadingCountsInTheProgressMessage() throws Exception {
        TestLogin login = login();
        commit(cycle(login, "张三").get(0), 110);
        // The second household and its meter are added after the cycle was set up, so no read
        // record exists for them until addHouseholdCycleRecord asks for one for CYCLE.
        long hid = store().save(Store.HOUSEHOLD, new JSONObject().fluentPut("enterpriseId", login.enterpriseId).fluentPut("householdName", "李四")
                .fluentPut("householdNumber", "200").fluentPut("householdType", "1").fluentPut("householdStatus", 1).fluentPut("balances", "0")).getLong("householdId");
        TestLogin.call("POST", "/mobile/enterprise/meter/add", new JSONObject().fluentPut("householdId", hid).fluentPut("meterType", 1).fluentPut("meterCategory", 1)
                .fluentPut("meterName", "李四水表").fluentPut("meterValue", 100).fluentPut("cycleMonth", "2026-09-01 00:00:00"), token());
        MyAppData.getInstance().addHouseholdCycleRecord(login.enterpriseId, hid, com.cyrevik.tapwater.manager.util.DateUtils.getDateByYyyyMmDd(CYCLE));
        // The new record is checked on the server before the messages sync, so the progress
        // message already counts it: 2 meters, 1 waiting.
        TestServer.await(() -> store().first(Store.METER_CYCLE_READ_RECORD, r -> r.getLongValue("householdId") == hid && CYCLE.equals(r.getString("cycleMonth"))) != null);
        TestServer.awaitQuiet();
        MyAppData.getInstance().syncMsg(login.enterpriseId);
        TestServer.await(() -> MsgMessageDaoManager.getInstance().countTotal(login.enterpriseId, 1) == 1);
        TestServer.awaitQuiet();
        MsgMessageCycleRecordActivity a = open(MsgMessageCycleRecordActivity.class);
        view(a, R.id.msgMessageCycleRecordProgressBlockTotalTextView);
        assertEquals("2", text(a, R.id.msgMessageCycleRecordProgressBlockTotalTextView));
        assertEquals("1", text(a, R.id.msgMessageCycleRecordProgressBlockWaitTextView));
    }

    /** A deleted meter's unread reading leaves the cycle's progress message too (1 of 2 read before: now 1 of 1). */
    @Test
    public void deletedMeterLeavesTheProgressMessage() throws Exception {
        TestLogin login = login();
        List<JSONObject> recs = cycle(login, "张三", "李四");
        commit(recs.get(0), 110);
        // meterDel runs through the app with a null last argument. The server's meter row turning
        // to delStatus 1 shows the deletion reached it.
        MyAppData.getInstance().meterDel(login.enterpriseId, recs.get(1).getLong("householdId"), recs.get(1).getLong("meterId"), null);
        TestServer.await(() -> store().get(Store.METER, recs.get(1).get("meterId")).getIntValue("delStatus") == 1);
        TestServer.awaitQuiet();
        MyAppData.getInstance().syncMsg(login.enterpriseId);
        // The messages are synced after the deletion, so the local progress message holds the
        // server's recount.
        TestServer.await(() -> MsgMessageDaoManager.getInstance().countTotal(login.enterpriseId, 1) == 1);
        TestServer.awaitQuiet();
        MsgMessageCycleRecordActivity a = open(MsgMessageCycleRecordActivity.class);
        view(a, R.id.msgMessageCycleRecordProgressBlockTotalTextView);
        // Of 2 meters with 1 read, the deleted unread one drops out: the total becomes 1.
        assertEquals("1", text(a, R.id.msgMessageCycleRecordProgressBlockTotalTextView));
    }

    /** A payment leaves a message that opens the bill and the list of the cycle's unpaid bills. */
    @Test
    public void paymentMessageOpensTheBillAndTheUnpaidList() throws Exception {
        TestLogin login = login();
        List<JSONObject> recs = cycle(login, "张三", "李四");
        commit(recs.get(0), 110);
        commit(recs.get(1), 120);
        // Only 张三's bill is paid, in full, so 李四's stays unpaid; that bill is the one counted in
        // the tip below.
        JSONObject bill = store().first(Store.HOUSEHOLD_CYCLE_BILL, b -> b.getLongValue("householdId") == recs.get(0).getLongValue("householdId"));
        TestLogin.call("POST", "/mobile/enterprise/household/bill/pay", new JSONObject().fluentPut("householdCycleBillId", bill.get("householdCycleBillId"))
                .fluentPut("payWay", 1).fluentPut("paySettlementType", 1).fluentPut("payAmount", bill.get("costTotal")), token());
        syncAll(login);
        // The await needs the payment message and the paid bill both in the local tables.
        TestServer.await(() -> MsgMessageDaoManager.getInstance().countTotal(login.enterpriseId, 2) == 1
                && HouseholdCycleBillDaoManager.getInstance().getById(bill.getLong("householdCycleBillId")) != null);
        // 35 payment messages: the list's last, partial page loads too
        messages(login.enterpriseId, 2, 35);
        MsgMessagePayActivity a = open(MsgMessagePayActivity.class);
        // 30 rows, then the 5 left, as in the progress list.
        assertEquals(35, rowsAfterScrolling(a, R.id.msg_message_pay_record_list));
        view(a, R.id.msgMessagePayBlockDetailsButton).performClick();
        // The tip counts the cycle's unpaid bills: 2 bills, 1 paid, 1 left.
        assertEquals("2026年10月账单，还有：1户未缴费", text(a, R.id.msgMessagePayBlockTipTitleTextView));
        assertEquals(HouseholdCycleBillActivity.class.getName(), TestServer.nextStarted().getComponent().getClassName());
        // The unpaid-bills button starts the bill list with householdChargeModel 2.
        a.findViewById(R.id.msgMessagePayBlockViewPayWaitButton).performClick();
        Intent list = TestServer.nextStarted();
        assertEquals(HouseholdCycleBillListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(2, list.getIntExtra("householdChargeModel", 0));
    }

    /** The payment message shows the bill's pay time (UTC on the server, api.md 1.6) in the phone's zone, as the bill page does. */
    @Test
    public void paymentMessageShowsThePayTimeInThePhonesZone() {
        // Etc/GMT-8 is UTC+8, so a pay time stored as 02:00:00 shows as 10:00:00 on the same day.
        // The server string must be in yyyy-MM-dd HH:mm:ss, or the parse throws.
        onPhoneAt("Etc/GMT-8", () -> {
            TestLogin login = login();
            JSONObject rec = cycle(login, "张三").get(0);
            commit(rec, 110);
            JSONObject bill = store().first(Store.HOUSEHOLD_CYCLE_BILL, b -> b.getLongValue("householdId") == rec.getLongValue("householdId"));
            TestLogin.call("POST", "/mobile/enterprise/household/bill/pay", new JSONObject().fluentPut("householdCycleBillId", bill.get("householdCycleBillId"))
                    .fluentPut("payWay", 1).fluentPut("paySettlementType", 1).fluentPut("payAmount", bill.get("costTotal")), token());
            MyAppData.getInstance().syncMsg(login.enterpriseId);
            TestServer.await(() -> MsgMessageDaoManager.getInstance().countTotal(login.enterpriseId, 2) == 1);
            DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            // The pay time is read from the server's bill after the payment, as the server stored
            // it.
            String paidUtc = store().get(Store.HOUSEHOLD_CYCLE_BILL, bill.getLong("householdCycleBillId")).getString("payTime");
            MsgMessagePayActivity a = open(MsgMessagePayActivity.class);
            view(a, R.id.msgMessagePayBlockPayTimeTextView);
            assertEquals(LocalDateTime.parse(paidUtc, f).plusHours(8).format(f), text(a, R.id.msgMessagePayBlockPayTimeTextView));
        });
    }

    /** Signs in and recharges 50 to 王五 (208, balance 10) on the stand-in; answers the login once its message is on the phone. */
    private static TestLogin rechargedWangWu() {
        TestLogin login = login();
        // The household starts at a balance of 10, so the recharge of 50 leaves 60. The screen's
        // texts are checked by prefix, so whatever follows the digits does not matter.
        long hid = store().save(Store.HOUSEHOLD, new JSONObject().fluentPut("enterpriseId", login.enterpriseId).fluentPut("householdName", "王五")
                .fluentPut("householdNumber", "208").fluentPut("householdType", "1").fluentPut("householdStatus", 1).fluentPut("balances", "10")).getLong("householdId");
        TestLogin.call("POST", "/mobile/enterprise/household/balanceRecharge",
                new JSONObject().fluentPut("householdId", hid).fluentPut("amount", "50").fluentPut("payWay", 1), token());
        // Returns only once the type 3 message is local, so callers can open the screen at once.
        MyAppData.getInstance().syncMsg(login.enterpriseId);
        TestServer.await(() -> MsgMessageDaoManager.getInstance().countTotal(login.enterpriseId, 3) == 1);
        return login;
    }

    /** A balance recharge leaves a message that the balance screen shows. */
    @Test
    public void rechargeMessageShowsTheNewBalance() {
        TestLogin login = rechargedWangWu();
        MsgMessageMoneyActivity a = open(MsgMessageMoneyActivity.class);
        view(a, R.id.msgMessageMoneyBlockHouseholdTextView);
        assertEquals("王五(208)", text(a, R.id.msgMessageMoneyBlockHouseholdTextView));
        assertTrue(text(a, R.id.msgMessageMoneyBlockBalanceTextView).startsWith("60"));
        assertTrue(text(a, R.id.msgMessageMoneyBlockAmountTextView).startsWith("50"));
    }

    /** The recharge message shows the recharge time (UTC on the server, api.md 1.6) in the phone's zone, as the balance records do. */
    @Test
    public void rechargeMessageShowsTheRechargeTimeInThePhonesZone() {
        onPhoneAt("Etc/GMT-8", () -> {
            TestLogin login = rechargedWangWu();
            DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            // The recharge time is taken from the message's own content on the server, then
            // shifted by the 8 hours of UTC+8.
            String rechargedUtc = JSONObject.parseObject(store().first(Store.MSG_MESSAGE, m -> m.getLongValue("enterpriseId") == login.enterpriseId
                    && m.getIntValue("messageType") == 3).getString("content")).getString("rechargeTime");
            MsgMessageMoneyActivity a = open(MsgMessageMoneyActivity.class);
            view(a, R.id.msgMessageMoneyBlockTimeTextView);
            assertEquals(LocalDateTime.parse(rechargedUtc, f).plusHours(8).format(f), text(a, R.id.msgMessageMoneyBlockTimeTextView));
        });
    }

    /** A WeChat user's binding of the household, as the stand-in records it (the binding happens outside the app). */
    private static void gzhMessage(TestLogin login, long hid) {
        // The content always names 赵六 (309) whatever hid is given. The row has no times and
        // reaches the phone at its next message sync.
        JSONObject content = new JSONObject().fluentPut("householdId", hid).fluentPut("householdName", "赵六").fluentPut("householdNumber", "309")
                .fluentPut("bindStatus", 1).fluentPut("wxName", "微信用户").fluentPut("operateTime", Store.now());
        store().save(Store.MSG_MESSAGE, new JSONObject().fluentPut("enterpriseId", login.enterpriseId).fluentPut("messageType", 4)
                .fluentPut("messageStatus", 0).fluentPut("content", content.toJSONString()));
    }

    /**
     * A WeChat user's unbinding (the stand-in's route, as HouseholdWxUserActivity calls it) reaches the app by the
     * enterpriseTodoMsg push on the WebSocket; its message opens the household's WeChat users.
     */
    @Test
    public void bindingMessageOpensTheHouseholdWechatUsers() throws Exception {
        TestLogin login = login();
        // The binding rows go straight into the wxUser and householdWxUser tables of the store;
        // each Table names its id field.
        long hid = store().save(Store.HOUSEHOLD, new JSONObject().fluentPut("enterpriseId", login.enterpriseId).fluentPut("householdName", "赵六")
                .fluentPut("householdNumber", "309").fluentPut("householdType", "1").fluentPut("householdStatus", 1)).getLong("householdId");
        // a WeChat user bound in WeChat (the stand-in's tables)
        long uid = store().save(new Store.Table("wxUser", "wxUserId"), new JSONObject().fluentPut("openId", "o" + hid).fluentPut("wxNickName", "微信用户")).getLong("wxUserId");
        store().save(new Store.Table("householdWxUser", "id"), new JSONObject().fluentPut("enterpriseId", login.enterpriseId)
                .fluentPut("householdId", hid).fluentPut("wxUserId", uid));
        // The app's WebSocket service is started with the login's token. The hub's private ws
        // field is read by reflection to see its connections.
        WsClientUtils.startService(MyApplication.getInstance(), token());
        java.lang.reflect.Field f = WsHub.class.getDeclaredField("ws");
        f.setAccessible(true);
        WebSocketServer ws = (WebSocketServer) f.get(TestServer.start().ws);
        // A connection whose attachment is the login's userId shows the socket is registered, so
        // the unbind's push has somewhere to go.
        TestServer.await(() -> ws.getConnections().stream().anyMatch(c -> login.userId.equals(c.getAttachment())));
        // The server's unbind route sends the push. The test calls no sync; the message reaches
        // the phone through the socket alone.
        TestLogin.call("POST", "/mobile/enterprise/household/wxuser/unbind", new JSONObject().fluentPut("householdId", hid).fluentPut("wxUserId", uid), token());
        TestServer.await(() -> MsgMessageDaoManager.getInstance().countTotal(login.enterpriseId, 4) == 1);
        MsgMessageGzhActivity a = open(MsgMessageGzhActivity.class);
        view(a, R.id.msgMessageGzhBlockDetailsButton).performClick();
        Intent users = TestServer.nextStarted();
        assertEquals(HouseholdWxUserActivity.class.getName(), users.getComponent().getClassName());
        // The details button starts HouseholdWxUserActivity with the household's id as the
        // householdId extra.
        assertEquals(hid, users.getLongExtra("householdId", 0));
    }

    /** Rule: the message switches. Turned off on the messages tab they are stored, the list shows nothing and the stand-in makes no progress message. */
    @Test
    public void switchesOffEmptyTheListAndStopProgressMessages() {
        TestLogin login = login();
        // The tab opens with one synced type 4 message, so its row is there to hide.
        Activity main = msgTabWithAGzhMessage(login);
        Dialog settings = msgSwitches(main);
        ((CompoundButton) settings.findViewById(R.id.switchGzhInfo)).setChecked(false);
        ((CompoundButton) settings.findViewById(R.id.switchProcessTip)).setChecked(false);
        // The await checks the GzhInfo switch in the phone's config table and the ProcessTip
        // switch in the server's config table.
        TestServer.await(() -> "0".equals(EnterpriseConfigDaoManager.getInstance().getEnterpriseConfigValue(login.enterpriseId, "messageStatus4GzhInfo"))
                && store().first(Store.ENTERPRISE_CONFIG, c -> c.getLongValue("enterpriseId") == login.enterpriseId
                && "messageStatus4ProcessTip".equals(c.getString("enterpriseConfigName")) && "0".equals(c.getString("enterpriseConfigValue"))) != null);
        settings.findViewById(R.id.closeButton4MsgSwitchSettingsDialog).performClick();
        // With GzhInfo off, the screen shows its empty layout even though a type 4 message is
        // stored locally.
        MsgMessageGzhActivity a = open(MsgMessageGzhActivity.class);
        view(a, R.id.msgMessageCycleRecordProgressNoDataLayout);
        // A reading committed afterwards makes no type 1 message on the server, because ProcessTip
        // is off there.
        commit(cycle(login, "张三").get(0), 110);
        assertEquals(null, store().first(Store.MSG_MESSAGE, m -> m.getLongValue("enterpriseId") == login.enterpriseId && m.getIntValue("messageType") == 1));
    }

    /** The main screen on its messages tab, with one 公众号 message synced. */
    private static Activity msgTabWithAGzhMessage(TestLogin login) {
        // Household id 1 is only written into the message content; nothing here reads it back.
        gzhMessage(login, 1L);
        MyAppData.getInstance().syncMsg(login.enterpriseId);
        TestServer.await(() -> MsgMessageDaoManager.getInstance().countTotal(login.enterpriseId, 4) == 1);
        Activity main = Robolectric.buildActivity(NewMainActivity.class, login.mainIntent()).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_msg);
        shadowOf(Looper.getMainLooper()).idle();
        // One idle after selecting nav_msg lets the tab draw its rows before the caller looks at
        // them.
        return main;
    }

    /** Opens the messages tab's switch dialog from its toolbar. */
    private static Dialog msgSwitches(Activity main) {
        ((MaterialToolbar) main.findViewById(R.id.msgFragmentTitle)).getMenu().performIdentifierAction(R.id.action_msg_settings, 0);
        // The toolbar's settings item has been fired as a tap would, so the dialog it opened is
        // the latest one Robolectric has recorded.
        return ShadowDialog.getLatestDialog();
    }

    /** A message switch turned off with the dialog closed at once: the tab drops the row (it kept it until the next resume). */
    @Test
    public void messageSwitchOffThenClosedAtOnceDropsTheRow() {
        TestLogin login = login();
        Activity main = msgTabWithAGzhMessage(login);
        // The row view is kept across the dialog so the same instance is checked after closing.
        View gzhRow = main.findViewById(R.id.msgMessageLayout4Gzh);
        assertEquals(View.VISIBLE, gzhRow.getVisibility());
        Dialog settings = msgSwitches(main);
        ((CompoundButton) settings.findViewById(R.id.switchGzhInfo)).setChecked(false);
        settings.findViewById(R.id.closeButton4MsgSwitchSettingsDialog).performClick();
        // The tab acts on the closed dialog through the main looper, so the looper is idled before
        // the row is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, gzhRow.getVisibility());
    }

    /** A message switch turned off while no server answers: the server keeps it on, and so do the table and the tab (they showed it off until the next full sync). */
    @Test
    public void messageSwitchOffWithoutServerStaysOn() {
        TestLogin login = login();
        Activity main = msgTabWithAGzhMessage(login);
        Dialog settings = msgSwitches(main);
        // The switch flips and its request fails inside withoutServer. awaitQuiet there lets the
        // failed call finish before the server is back.
        TestServer.withoutServer(() -> {
            ((CompoundButton) settings.findViewById(R.id.switchGzhInfo)).setChecked(false);
            TestServer.awaitQuiet();
        });
        settings.findViewById(R.id.closeButton4MsgSwitchSettingsDialog).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row stays visible after closing, and the local value is anything but "0".
        assertEquals(View.VISIBLE, main.findViewById(R.id.msgMessageLayout4Gzh).getVisibility());
        assertFalse("0".equals(EnterpriseConfigDaoManager.getInstance().getEnterpriseConfigValue(login.enterpriseId, "messageStatus4GzhInfo")));
    }

    /** Confirm a committed reading from its to-do; the button is locked while it runs, so it is not sent twice. */
    @Test
    public void confirmReadingTodoOnce() {
        TestLogin login = login();
        JSONObject rec = cycle(login, "张三").get(0);
        commit(rec, 112.5);
        Long rid = rec.getLong("meterCycleRecordId");
        assertEquals(0, todo(1, rid).getIntValue("todoStatus"));
        syncAll(login);
        // the confirmation reads the reading's meter, which the sync stores in a runner of its own
        TestServer.await(() -> MsgTodoDaoManager.getInstance().countList(login.enterpriseId, 1, 0) == 1
                && MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(rid) != null
                && MeterDaoManager.getInstance().queryMeterById(rec.getLong("meterId")) != null);
        MsgTodoCycleRecordConfirmActivity a = open(MsgTodoCycleRecordConfirmActivity.class);
        Button button = view(a, R.id.msgTodoCycleRecordConfirmBlockConfirmButton);
        // One reading waits, so the wait count reads 1.
        assertEquals("1", text(a, R.id.msgTodoCycleRecordConfirmWaitSizeTextView));
        button.performClick();
        confirm();
        // These checks run before the server's answer is handled, while the button is locked and
        // relabelled.
        assertFalse(button.isEnabled());
        assertEquals("正在确认中...", button.getText().toString());
        // The empty-list text shows once the only to-do is confirmed; the success toast comes with
        // it.
        TestServer.await(() -> "太棒了，所有待办都已处理！".equals(text(a, R.id.msgTodoCycleRecordConfirmNoTodoTextView)));
        assertEquals("确认成功", ShadowToast.getTextOfLatestToast());
        // Confirmation sets the server record's status to 1 and closes its to-do.
        assertEquals(1, store().get(Store.METER_CYCLE_READ_RECORD, rid).getIntValue("status"));
        assertEquals(1, todo(1, rid).getIntValue("todoStatus"));
        // committing the confirmed reading again opens no new to-do
        commit(rec, 113);
        // find lists every server to-do of type 1 for the record, so a second to-do would make the
        // count 2.
        assertEquals(1, store().find(Store.MSG_TODO, t -> t.getIntValue("todoType") == 1 && t.getLongValue("sourceId") == rid).size());
    }

    /** A monitor point (made without an initial record) read in a task: its reading is listed in 抄表记录待确认 (the list loaded nothing). */
    @Test
    public void readingTodoListsAMeterReadWithoutAPreviousRecord() {
        TestLogin login = login();
        // A monitor point made through the monitor create route has no earlier cycle record. The
        // init below gives its meter its first record, for CYCLE.
        long meterId = monitor(login, "泵房表");
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/init", new JSONObject().fluentPut("enterpriseId", login.enterpriseId)
                .fluentPut("cycleDate", CYCLE).fluentPut("durationMonths", 1).fluentPut("cycleDisplayDate", "2026-10")
                .fluentPut("cycleDisplayName", "2026年10月"), token());
        JSONObject rec = store().first(Store.METER_CYCLE_READ_RECORD, r -> r.getLongValue("meterId") == meterId);
        commit(rec, 110.5);
        syncAll(login);
        TestServer.await(() -> MsgTodoDaoManager.getInstance().countList(login.enterpriseId, 1, 0) == 1
                && MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(rec.getLong("meterCycleRecordId")) != null);
        MsgTodoCycleRecordConfirmActivity a = open(MsgTodoCycleRecordConfirmActivity.class);
        RecyclerView list = a.findViewById(R.id.msgTodoCycleRecordConfirmRecordList);
        // Waiting on the adapter catches a list that loaded nothing for this meter.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("确认", ((Button) view(a, R.id.msgTodoCycleRecordConfirmBlockConfirmButton)).getText().toString());
    }

    /** A reading a member committed waits in 待办 with a button that offers its confirmation (确认), not one that says it is done (已确认). */
    @Test
    public void readingTodoButtonOffersTheConfirmation() {
        TestLogin login = login();
        JSONObject rec = cycle(login, "张三").get(0);
        commit(rec, 112.5);
        syncAll(login);
        TestServer.await(() -> MsgTodoDaoManager.getInstance().countList(login.enterpriseId, 1, 0) == 1
                && MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(rec.getLong("meterCycleRecordId")) != null);
        MsgTodoCycleRecordConfirmActivity a = open(MsgTodoCycleRecordConfirmActivity.class);
        // The confirm button of a waiting reading reads 确认 once the row is shown.
        assertEquals("确认", ((Button) view(a, R.id.msgTodoCycleRecordConfirmBlockConfirmButton)).getText().toString());
    }

    /** 修改本次读数 opens the reading, which is changed there; back on the to-do list, the row shows the new reading. */
    @Test
    public void readingTodoShowsTheReadingChangedThroughItsLink() {
        TestLogin login = login();
        JSONObject rec = cycle(login, "张三").get(0);
        commit(rec, 112.5);
        Long rid = rec.getLong("meterCycleRecordId");
        syncAll(login);
        TestServer.await(() -> MsgTodoDaoManager.getInstance().countList(login.enterpriseId, 1, 0) == 1
                && MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(rid) != null);
        // A controller is kept so the screen can be paused, stopped and later restarted, as
        // leaving for the reading and coming back does.
        org.robolectric.android.controller.ActivityController<MsgTodoCycleRecordConfirmActivity> c = Robolectric.buildActivity(
                MsgTodoCycleRecordConfirmActivity.class, new Intent(MyApplication.getInstance(), MsgTodoCycleRecordConfirmActivity.class)).setup();
        Activity a = c.get();
        // The committed 112.5 prints as "112.5"; after the change the row must read "120", with no
        // decimals.
        assertEquals("112.5", ((TextView) view(a, R.id.msgTodoCycleRecordConfirmBlockReadValueTextView)).getText().toString());
        view(a, R.id.msgTodoCycleRecordConfirmBlockReadValueUpdateLink).performClick();
        // While the screen is stopped, the reading is changed on the server and synced until the
        // local meterValue is 120.0.
        c.pause().stop();
        commit(rec, 120);
        syncAll(login);
        TestServer.await(() -> Double.valueOf(120).equals(MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(rid).getMeterValue()));
        // Restart and resume return to the list. The row must refresh from the local table, polled
        // with idles until it shows 120.
        c.restart().resume();
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return "120".equals(text(a, R.id.msgTodoCycleRecordConfirmBlockReadValueTextView));
        });
    }

    /** A prepaid reading waiting with its remainder only hides its reading; the row that reuses its block shows its own reading again. */
    @Test
    public void readingTodoRowAfterAPrepaidRemainderOnlyShowsItsReading() {
        TestLogin login = login();
        List<JSONObject> recs = cycle(login, "张三", "李四");
        // 李四's reading of 110 is the value tracked while scrolling below.
        commit(recs.get(1), 110);
        commit(recs.get(0), 112);
        // 张三's prepaid meter waits with its remainder only
        JSONObject prepaid = store().get(Store.METER_CYCLE_READ_RECORD, recs.get(0).get("meterCycleRecordId"));
        prepaid.remove("meterValue");
        prepaid.remove("amount");
        store().save(Store.METER_CYCLE_READ_RECORD, prepaid.fluentPut("chargeType", 1).fluentPut("prepareAmount", 50));
        syncAll(login);
        Long rid = recs.get(1).getLong("meterCycleRecordId");
        // The await also needs the phone's copy of the prepaid record to have chargeType 1, so the
        // list binds it as prepaid.
        TestServer.await(() -> MsgTodoDaoManager.getInstance().countList(login.enterpriseId, 1, 0) == 2
                && MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(rid) != null
                && MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(prepaid.getLong("meterCycleRecordId")).getChargeType() == 1);
        // eight more to-dos of 李四's reading below it
        com.cyrevik.tapwater.manager.db.model.MsgTodo t = MsgTodoDaoManager.getInstance().queryList(login.enterpriseId, 1, 0, 1, 30).stream()
                .filter(o -> rid.equals(o.getSourceId())).findFirst().get();
        // The same MsgTodo object is reused. Each pass sets a new id (8_100_001 to 8_100_008) and
        // steps its time back one more minute before inserting, so 李四's reading has nine rows and
        // the list ten.
        for (int i = 1; i <= 8; i++) {
            t.setTodoId(8_100_000L + i);
            t.setCreateTime(new java.util.Date(t.getCreateTime().getTime() - 60_000L));
            MsgTodoDaoManager.getInstance().insert(t);
        }
        MsgTodoCycleRecordConfirmActivity a = open(MsgTodoCycleRecordConfirmActivity.class);
        RecyclerView list = view(a, R.id.msgTodoCycleRecordConfirmRecordList);
        // Forty upward scroll steps of 150 pixels run past every row while holders are recycled.
        // Each visible row showing 110 must keep that text visible, and the list must end at its
        // top.
        for (int step = 0; step < 40; step++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView value = list.getChildAt(i).findViewById(R.id.msgTodoCycleRecordConfirmBlockReadValueTextView);
                if ("110".contentEquals(value.getText())) {
                    assertEquals(View.VISIBLE, value.getVisibility());
                }
            }
            // the list runs from the bottom up
            list.scrollBy(0, -150);
        }
        assertFalse(list.canScrollVertically(-1));
    }

    /** A prepaid meter read last cycle waits with its remainder only this cycle: the to-do list shows its row. */
    @Test
    public void readingTodoOfAPrepaidRemainderAfterAReadCycleIsListed() {
        TestLogin login = login();
        JSONObject first = cycle(login, "张三").get(0);
        commit(first, 110);
        // A second cycle for the next month gives the same meter another record. It is committed
        // at 118 and then turned into a prepaid remainder.
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/init", new JSONObject().fluentPut("enterpriseId", login.enterpriseId)
                .fluentPut("cycleDate", "2026-11-01").fluentPut("durationMonths", 1).fluentPut("cycleDisplayDate", "2026-11")
                .fluentPut("cycleDisplayName", "2026年11月"), token());
        JSONObject rec = store().first(Store.METER_CYCLE_READ_RECORD, r -> r.getLongValue("meterId") == first.getLongValue("meterId")
                && "2026-11-01".equals(r.getString("cycleMonth")));
        commit(rec, 118);
        JSONObject prepaid = store().get(Store.METER_CYCLE_READ_RECORD, rec.get("meterCycleRecordId"));
        prepaid.remove("meterValue");
        prepaid.remove("amount");
        store().save(Store.METER_CYCLE_READ_RECORD, prepaid.fluentPut("chargeType", 1).fluentPut("prepareAmount", 50));
        syncAll(login);
        Long rid = rec.getLong("meterCycleRecordId");
        // Two open reading to-dos: the first cycle's and the second's.
        TestServer.await(() -> MsgTodoDaoManager.getInstance().countList(login.enterpriseId, 1, 0) == 2
                && MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(first.getLong("meterCycleRecordId")) != null
                && MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(rid) != null
                && MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(rid).getChargeType() == 1);
        MsgTodoCycleRecordConfirmActivity a = open(MsgTodoCycleRecordConfirmActivity.class);
        RecyclerView list = a.findViewById(R.id.msgTodoCycleRecordConfirmRecordList);
        // getChildCount of 2 checks both rows were laid out, not only counted by the adapter.
        TestServer.await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
    }

    /** The next page of a to-do list is told to it as rows inserted after the 30 listed, never as changed rows. */
    private static void assertNextPageIsInserted(Class<? extends Activity> type, int listId) throws Exception {
        Activity a = open(type);
        RecyclerView list = view(a, listId);
        // The first page must hold exactly 30 rows before observing, so only the next page's
        // notifications are recorded.
        TestServer.await(() -> list.getAdapter().getItemCount() == 30);
        List<String> told = new ArrayList<>();
        // Records each range the adapter announces. 45 rows are 30 + 15, so the second page must
        // come as one insertion of 15 rows at position 30, and no range may be reported as
        // changed.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                told.add("inserted " + positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                told.add("changed " + positionStart + "+" + itemCount);
            }
        });
        assertEquals(45, rowsAfterScrolling(a, listId));
        assertTrue(type.getSimpleName() + " was told " + told, told.contains("inserted 30+15") && told.stream().noneMatch(t -> t.startsWith("changed")));
    }

    /** The reading, bill and photo-report to-do lists on two pages: each second page comes in as inserted rows. */
    @Test
    public void todoListsTakeTheirNextPageAsInsertedRows() throws Exception {
        TestLogin login = login();
        JSONObject rec = cycle(login, "张三").get(0);
        commit(rec, 110);
        // The photo-report to-do (type 3) is saved directly on the server with its report JSON,
        // for the committed record.
        store().save(Store.MSG_TODO, new JSONObject().fluentPut("enterpriseId", login.enterpriseId).fluentPut("todoType", 3)
                .fluentPut("sourceId", rec.get("meterCycleRecordId")).fluentPut("todoStatus", 0).fluentPut("title", "拍照上报")
                .fluentPut("content", new JSONObject().fluentPut("householdId", rec.get("householdId")).fluentPut("enterpriseId", login.enterpriseId)
                        .fluentPut("meterId", rec.get("meterId")).fluentPut("meterType", 1).fluentPut("cycleDisplayName", "2026年10月")
                        .fluentPut("householdName", "张三").fluentPut("householdNumber", "100").fluentPut("meterName", "张三水表")
                        .fluentPut("meterCode", "S1").fluentPut("photoFileIds", new JSONArray()).fluentPut("reportUserName", "张三")
                        .fluentPut("reportTime", Store.now()).toJSONString()));
        syncAll(login);
        // The meter is awaited too, since the reading list reads the reading's meter.
        TestServer.await(() -> MsgTodoDaoManager.getInstance().countList(login.enterpriseId, 1, 0) == 1
                && MsgTodoDaoManager.getInstance().countList(login.enterpriseId, 2, 0) == 1
                && MsgTodoDaoManager.getInstance().countList(login.enterpriseId, 3, 0) == 1
                && MeterDaoManager.getInstance().queryMeterById(rec.getLong("meterId")) != null);
        TestServer.awaitQuiet();
        // Every to-do type is padded locally to 45, so each list has a full first page of 30 and
        // 15 rows more.
        for (int type = 1; type <= 3; type++) {
            todos(login.enterpriseId, type, 45);
        }
        assertNextPageIsInserted(MsgTodoCycleRecordConfirmActivity.class, R.id.msgTodoCycleRecordConfirmRecordList);
        assertNextPageIsInserted(MsgTodoCycleBillConfirmActivity.class, R.id.msgTodoCycleBillConfirmRecordList);
        assertNextPageIsInserted(MsgTodoPhotoReportConfirmActivity.class, R.id.msgTodoPhotoReportConfirmRecordList);
    }

    /** On two pages of to-dos: after one is confirmed, scrolling to the end again lists each open to-do once. */
    @Test
    public void confirmedReadingTodoThenScrollingListsEachOpenTodoOnce() throws Exception {
        TestLogin login = login();
        JSONObject rec = cycle(login, "张三").get(0);
        commit(rec, 113);
        syncAll(login);
        TestServer.await(() -> MsgTodoDaoManager.getInstance().countList(login.enterpriseId, 1, 0) == 1
                && MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(rec.getLong("meterCycleRecordId")) != null
                && MeterDaoManager.getInstance().queryMeterById(rec.getLong("meterId")) != null);
        // 45 open to-dos: two pages of 30
        todos(login.enterpriseId, 1, 45);
        MsgTodoCycleRecordConfirmActivity a = open(MsgTodoCycleRecordConfirmActivity.class);
        assertEquals(45, rowsAfterScrolling(a, R.id.msgTodoCycleRecordConfirmRecordList));
        // The first row's button confirms one of the 45. All of them share one reading as
        // sourceId, yet only one to-do closes: 44 remain, locally and in the list paged again.
        view(a, R.id.msgTodoCycleRecordConfirmBlockConfirmButton).performClick();
        confirm();
        TestServer.await(() -> "确认成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(44, MsgTodoDaoManager.getInstance().countList(login.enterpriseId, 1, 0));
        assertEquals(44, rowsAfterScrolling(a, R.id.msgTodoCycleRecordConfirmRecordList));
    }

    /** Confirm a cycle bill from its to-do, then send it to the household's WeChat users, or share it (no WeChat app here). */
    @Test
    public void confirmBillTodoThenNotify() {
        TestLogin login = login();
        List<JSONObject> recs = cycle(login, "张三", "李四");
        JSONObject rec = recs.get(0);
        // 张三's household gets wxUserStatus 1, so after confirming its bill the app offers to send
        // it to WeChat users.
        JSONObject h = store().get(Store.HOUSEHOLD, rec.get("householdId"));
        h.put("wxUserStatus", 1);
        store().save(Store.HOUSEHOLD, h);
        commit(rec, 110);
        JSONObject bill = store().first(Store.HOUSEHOLD_CYCLE_BILL, b -> b.getLongValue("householdId") == h.getLongValue("householdId"));
        Long bid = bill.getLong("householdCycleBillId");
        // The commit alone opens a bill to-do (type 2) on the server.
        assertNotNull(todo(2, bid));
        syncAll(login);
        // the confirmation reads the bill's household, which the sync stores in a runner of its own
        TestServer.await(() -> MsgTodoDaoManager.getInstance().countList(login.enterpriseId, 2, 0) == 1
                && HouseholdCycleBillDaoManager.getInstance().getById(bid) != null
                && HouseholdDaoManager.getInstance().getHousehold(h.getLong("householdId")) != null);
        MsgTodoCycleBillConfirmActivity a = open(MsgTodoCycleBillConfirmActivity.class);
        // The first confirm answers the confirmation prompt. The await then needs both the
        // server's bill status 1 and a new alert, the send offer, which the second confirm
        // accepts, ending at notifyStatus 9.
        view(a, R.id.msgTodoCycleBillConfirmBlockConfirmButton).performClick();
        confirm();
        TestServer.await(() -> store().get(Store.HOUSEHOLD_CYCLE_BILL, bid).getIntValue("status") == 1
                && ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing());
        assertEquals(1, todo(2, bid).getIntValue("todoStatus"));
        confirm();
        TestServer.await(() -> store().get(Store.HOUSEHOLD_CYCLE_BILL, bid).getIntValue("notifyStatus") == 9);
        TestServer.await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));

        // a household without WeChat users (wxUserStatus 0, as the household screens make it) is offered the share
        JSONObject h2 = store().get(Store.HOUSEHOLD, recs.get(1).get("householdId"));
        // 李四's household gets wxUserStatus 0 before its reading, so its bill is offered for
        // sharing instead. The await needs the phone's copy of the household to show 0 first.
        store().save(Store.HOUSEHOLD, h2.fluentPut("wxUserStatus", 0));
        commit(recs.get(1), 120);
        Long bid2 = store().first(Store.HOUSEHOLD_CYCLE_BILL, b -> b.getLongValue("householdId") == h2.getLongValue("householdId")).getLong("householdCycleBillId");
        syncAll(login);
        // The first bill's to-do is closed by now, so the count of open bill to-dos is 1 again:
        // the new one.
        TestServer.await(() -> MsgTodoDaoManager.getInstance().getByHouseholdCycleBillId(bid2) != null
                && MsgTodoDaoManager.getInstance().countList(login.enterpriseId, 2, 0) == 1
                && HouseholdDaoManager.getInstance().getHousehold(h2.getLong("householdId")) != null
                && Integer.valueOf(0).equals(HouseholdDaoManager.getInstance().getHousehold(h2.getLong("householdId")).getWxUserStatus()));
        MsgTodoCycleBillConfirmActivity b = open(MsgTodoCycleBillConfirmActivity.class);
        view(b, R.id.msgTodoCycleBillConfirmBlockConfirmButton).performClick();
        confirm();
        TestServer.await(() -> store().get(Store.HOUSEHOLD_CYCLE_BILL, bid2).getIntValue("status") == 1
                && ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing());
        confirm();
        // Robolectric's package manager has no WeChat app, so sharing ends in this toast.
        assertEquals("没有找到微信APP", ShadowToast.getTextOfLatestToast());
    }

    /** A bill confirmation from 待办 that reaches no server gives the button back with its own words, not 已确认 (the bill is not confirmed). */
    @Test
    public void billTodoConfirmationThatFailsOffersItAgain() {
        TestLogin login = login();
        JSONObject rec = cycle(login, "张三").get(0);
        Long bid = billTodo(login, rec, 110);
        MsgTodoCycleBillConfirmActivity a = open(MsgTodoCycleBillConfirmActivity.class);
        Button button = view(a, R.id.msgTodoCycleBillConfirmBlockConfirmButton);
        // Inside withoutServer the confirmation fails. The button comes back enabled with the
        // failure toast, and afterwards its label is the original one.
        TestServer.withoutServer(() -> {
            button.performClick();
            confirm();
            TestServer.await(() -> button.isEnabled() && "操作失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        });
        assertEquals("数据无误，确认账单", button.getText().toString());
        // The server never saw the confirmation, so the bill's status stays 0.
        assertEquals(0, store().get(Store.HOUSEHOLD_CYCLE_BILL, bid).getIntValue("status"));
    }

    /** The reading committed at the value: its household's bill waits in the bill to-do list, synced to the phone with the reading and the household; returns the bill id. */
    private static Long billTodo(TestLogin login, JSONObject rec, double value) {
        commit(rec, value);
        Long bid = store().first(Store.HOUSEHOLD_CYCLE_BILL, b -> b.getLongValue("householdId") == rec.getLongValue("householdId"))
                .getLong("householdCycleBillId");
        syncAll(login);
        // Waits until the to-do, the bill, the reading and the household are all local; the bill
        // rows read all of them.
        TestServer.await(() -> MsgTodoDaoManager.getInstance().countList(login.enterpriseId, 2, 0) == 1
                && HouseholdCycleBillDaoManager.getInstance().getById(bid) != null
                && MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(rec.getLong("meterCycleRecordId")) != null
                && HouseholdDaoManager.getInstance().getHousehold(rec.getLong("householdId")) != null);
        return bid;
    }

    /** A monitor point (made without an initial record) read in a task: its bill is listed in 账单待确认 with its meter's row (the list loaded nothing). */
    @Test
    public void billTodoListsAMeterReadWithoutAPreviousRecord() {
        TestLogin login = login();
        // Monitor meters are made without earlier records. Its bill row must still show the
        // meter's name followed by an opening bracket.
        long meterId = monitor(login, "泵房表");
        TestLogin.call("POST", "/mobile/enterprise/meter/cycle/record/init", new JSONObject().fluentPut("enterpriseId", login.enterpriseId)
                .fluentPut("cycleDate", CYCLE).fluentPut("durationMonths", 1).fluentPut("cycleDisplayDate", "2026-10")
                .fluentPut("cycleDisplayName", "2026年10月"), token());
        billTodo(login, store().first(Store.METER_CYCLE_READ_RECORD, r -> r.getLongValue("meterId") == meterId), 110.5);
        MsgTodoCycleBillConfirmActivity a = open(MsgTodoCycleBillConfirmActivity.class);
        RecyclerView list = a.findViewById(R.id.msgTodoCycleBillConfirmRecordList);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertTrue(((TextView) view(a, R.id.msgTodoCycleBillConfirmMeterTypeTextView)).getText().toString().startsWith("泵房表("));
    }

    /**
     * One bill confirmed and sent from the to-do list, then a reminder for the next bill sent from the bill page its 去缴费 opened:
     * that bill's to-do stays listed (the bill still waits for its confirmation), as the server keeps it open.
     */
    @Test
    public void reminderSentFromTheBillPageKeepsTheBillTodoListed() {
        TestLogin login = login();
        List<JSONObject> recs = cycle(login, "张三", "李四");
        List<Long> bids = new ArrayList<>();
        for (JSONObject rec : recs) {
            // Both households have WeChat users, so each confirmation leads to the send offer.
            store().save(Store.HOUSEHOLD, store().get(Store.HOUSEHOLD, rec.get("householdId")).fluentPut("wxUserStatus", 1));
            commit(rec, 110);
            bids.add(store().first(Store.HOUSEHOLD_CYCLE_BILL, b -> b.getLongValue("householdId") == rec.getLongValue("householdId"))
                    .getLong("householdCycleBillId"));
        }
        syncAll(login);
        TestServer.await(() -> MsgTodoDaoManager.getInstance().countList(login.enterpriseId, 2, 0) == 2
                && bids.stream().allMatch(id -> HouseholdCycleBillDaoManager.getInstance().getById(id) != null)
                && recs.stream().allMatch(r -> HouseholdDaoManager.getInstance().getHousehold(r.getLong("householdId")) != null));
        MsgTodoCycleBillConfirmActivity a = open(MsgTodoCycleBillConfirmActivity.class);
        RecyclerView list = a.findViewById(R.id.msgTodoCycleBillConfirmRecordList);
        // the first row is the newer to-do (either, when both were made in one second); the bill left to remind is the other
        View first = view(a, R.id.msgTodoCycleBillConfirmBlockConfirmButton);
        // The first row's button carries its bill id as a tag. indexOf gives 0 or 1, and 1 − index
        // picks the other bill, so a tag of bids[0] leaves bids[1]. A tag not in bids gives index
        // −1 and position 2, which throws.
        Long bid = bids.get(1 - bids.indexOf(first.getTag()));
        // Confirm, then accept the send offer. The confirmed bill leaves the list, which keeps one
        // row.
        first.performClick();
        confirm();
        TestServer.await(() -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing());
        confirm();
        TestServer.await(() -> list.getAdapter().getItemCount() == 1);
        // 去缴费 on the remaining row opens the bill page. Its send button sends a reminder, and the
        // await needs notifyStatus 9 and the button enabled again.
        view(a, R.id.msgTodoCycleBillConfirmBlockPayButton).performClick();
        Activity bill = TestServer.follow(TestServer.nextStarted());
        View send = view(bill, R.id.toSendButton);
        send.performClick();
        TestServer.await(() -> store().get(Store.HOUSEHOLD_CYCLE_BILL, bid).getIntValue("notifyStatus") == 9 && send.isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        // The reminder leaves the bill unconfirmed (status 0), so the list keeps its row and its
        // wait count of 1.
        assertEquals(0, store().get(Store.HOUSEHOLD_CYCLE_BILL, bid).getIntValue("status"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("1", text(a, R.id.msgTodoCycleBillConfirmWaitSizeTextView));
    }

    /** Minimum usage of 1.1 a month (else 10 元 a month) over 3 months: the bill to-do of 3.3 used, billed by usage, has no "below the minimum" note. */
    @Test
    public void billTodoOfUsageEqualToAMinimumOfSeveralMonthsHasNoBelowMinimumNote() {
        TestLogin login = login();
        JSONObject type = store().first(Store.ENTERPRISE_METER_TYPE, t -> t.getLongValue("enterpriseId") == login.enterpriseId && t.getIntValue("meterType") == 1);
        // minAmountModel 4 with minAmount 1.1 and minCost 10 over a 3-month cycle makes the
        // minimum 3 × 1.1 = 3.3. The reading 103.3 from 100 uses exactly 3.3.
        store().save(Store.ENTERPRISE_METER_TYPE, type.fluentPut("extraConfig", "{\"readConfig\":{\"minAmountModel\":4,\"minAmount\":1.1,\"minCost\":10}}"));
        JSONObject rec = cycle(login, 3, "张三").get(0);
        billTodo(login, rec, 103.3);
        MsgTodoCycleBillConfirmActivity a = open(MsgTodoCycleBillConfirmActivity.class);
        // At the setup price of 3.5 a unit, the price the apportioned test below also shows, 3.3 ×
        // 3.5 = 11.55.
        assertEquals("11.55元", String.valueOf(((TextView) view(a, R.id.msgTodoCycleBillConfirmMeterCostTotalTextView)).getText()));
        TextView note = a.findViewById(R.id.msgTodoCycleBillConfirmMeterUseAmountDescTextView);
        // The note's text goes into the failure message, so a shown note says what it claimed.
        assertFalse(String.valueOf(note.getText()), note.isShown());
    }

    /** A bill adjusted 5.00 down (减免) shows its adjustment in its row of the bill to-do list. */
    @Test
    public void billTodoShowsTheBillsAdjustment() {
        TestLogin login = login();
        JSONObject rec = cycle(login, "张三").get(0);
        commit(rec, 110);
        JSONObject bill = store().first(Store.HOUSEHOLD_CYCLE_BILL, b -> b.getLongValue("householdId") == rec.getLongValue("householdId"));
        // adjustmentType 2 lowers the bill by 5, with the current costTotal sent alongside.
        TestLogin.call("POST", "/mobile/enterprise/household/bill/adjustment/apply", new JSONObject()
                .fluentPut("householdCycleBillId", bill.get("householdCycleBillId")).fluentPut("adjustmentType", 2)
                .fluentPut("adjustmentAmount", 5).fluentPut("reason", "减免").fluentPut("currentCostTotal", bill.get("costTotal")), token());
        // costTotal after the adjustment is read from the server. The await needs the phone's bill
        // to carry the same value, so the synced bill is the adjusted one.
        String costTotal = store().get(Store.HOUSEHOLD_CYCLE_BILL, bill.get("householdCycleBillId")).getString("costTotal");
        syncAll(login);
        TestServer.await(() -> MsgTodoDaoManager.getInstance().countList(login.enterpriseId, 2, 0) == 1
                && costTotal.equals(HouseholdCycleBillDaoManager.getInstance().getById(bill.getLong("householdCycleBillId")).getCostTotal()));
        MsgTodoCycleBillConfirmActivity a = open(MsgTodoCycleBillConfirmActivity.class);
        view(a, R.id.msgTodoCycleBillConfirmBlockConfirmButton);
        // Type 2 shows as 调减, with the amount 5 and the reason in brackets.
        assertEquals("调账: 调减 ¥5（减免）", text(a, R.id.msgTodoCycleBillConfirmBlockAdjustmentSummary));
        assertTrue(a.findViewById(R.id.msgTodoCycleBillConfirmBlockAdjustmentSummary).isShown());
    }

    /** Apportioned price 0.15 (model 6) on 4.5 used: the bill to-do adds 0.68 (均摊) to the bill's 16.43 (15.75 + 0.675). */
    @Test
    public void billTodoAddsTheApportionedFeeTheBillCharges() {
        TestLogin login = login();
        JSONObject type = store().first(Store.ENTERPRISE_METER_TYPE, t -> t.getLongValue("enterpriseId") == login.enterpriseId && t.getIntValue("meterType") == 1);
        // Model 6 adds averagePrice for each unit used. 104.5 − 100 = 4.5 units; 4.5 × 3.5 = 15.75
        // and 4.5 × 0.15 = 0.675, shown rounded as 0.68. 15.75 + 0.675 = 16.425, shown as 16.43.
        store().save(Store.ENTERPRISE_METER_TYPE, type.fluentPut("extraConfig", "{\"readConfig\":{\"minAmountModel\":6,\"minAmount\":0,\"minCost\":0,\"averagePrice\":0.15}}"));
        JSONObject rec = cycle(login, "张三").get(0);
        billTodo(login, rec, 104.5);
        MsgTodoCycleBillConfirmActivity a = open(MsgTodoCycleBillConfirmActivity.class);
        assertEquals("16.43元 = 4.5吨 x 3.5元/吨 + 0.68元(均摊)", String.valueOf(((TextView) view(a, R.id.msgTodoCycleBillConfirmMeterCostTotalTextView)).getText()));
    }

    /** A bill to-do of a meter billed by usage titles its meter's usage 用量: (as the bill page does), not the layout's placeholder. */
    @Test
    public void billTodoTitlesAMeteredMetersUsage() {
        TestLogin login = login();
        JSONObject rec = cycle(login, "张三").get(0);
        billTodo(login, rec, 110);
        MsgTodoCycleBillConfirmActivity a = open(MsgTodoCycleBillConfirmActivity.class);
        view(a, R.id.msgTodoCycleBillConfirmMeterUseAmountTextView);
        // The title is read after the usage value is shown, so the row is bound by then.
        assertEquals("用量:", text(a, R.id.msgTodoCycleBillConfirmMeterUseAmountTitleTextView));
    }

    /** A bill deleted from its page (更多 → 删除账单) no longer waits in the bill to-do list nor counts there. */
    @Test
    public void deletedBillLeavesTheBillTodoList() {
        TestLogin login = login();
        JSONObject rec = cycle(login, "张三").get(0);
        Long bid = billTodo(login, rec, 110);
        // The bill page is started through ActivityUtils and followed to reach the running
        // activity. 更多 opens a list dialog whose entries are matched by text.
        ActivityUtils.toHouseholdCycleBillActivity(MyApplication.getInstance(), bid);
        Activity billScreen = TestServer.follow(TestServer.nextStarted());
        billScreen.findViewById(R.id.moreActionsButton).performClick();
        android.widget.ListView items = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Each entry is compared with 删除账单, and the match is clicked through performItemClick with
        // its view, as a tap would.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if ("删除账单".equals(items.getAdapter().getItem(i).toString())) {
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
            }
        }
        // After the item click the confirmation dialog is the latest one. Its positive button
        // deletes, and the page finishing shows the deletion came back.
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> { shadowOf(Looper.getMainLooper()).idle(); return billScreen.isFinishing(); });
        syncAll(login);
        TestServer.await(() -> HouseholdCycleBillDaoManager.getInstance().getById(bid).getDelStatus() == 1);
        TestServer.awaitQuiet();
        // No open bill to-do remains locally once the deleted bill has synced.
        assertEquals(0, MsgTodoDaoManager.getInstance().countList(login.enterpriseId, 2, 0));
        MsgTodoCycleBillConfirmActivity a = open(MsgTodoCycleBillConfirmActivity.class);
        RecyclerView list = a.findViewById(R.id.msgTodoCycleBillConfirmRecordList);
        // The list waits for either its empty layout or some row, then asserts no row. Waiting for
        // a count of 0 alone would pass before loading.
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return a.findViewById(R.id.msgTodoCycleBillConfirmNoTodoLayout).isShown() || list.getAdapter().getItemCount() > 0;
        });
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** A bill paid in cash from its page no longer waits in the bill to-do list. */
    @Test
    public void paidBillLeavesTheBillTodoList() {
        TestLogin login = login();
        JSONObject rec = cycle(login, "张三").get(0);
        Long bid = billTodo(login, rec, 110);
        ActivityUtils.toHouseholdCycleBillActivity(MyApplication.getInstance(), bid);
        Activity billScreen = TestServer.follow(TestServer.nextStarted());
        TestServer.await(() -> billScreen.findViewById(R.id.payButton).isShown());
        ((EditText) billScreen.findViewById(R.id.payAmountValueEditText)).setText("1000");
        // An amount of 1000 is typed as the payment. Confirming sends it, and the server marks the
        // bill payStatus 1.
        billScreen.findViewById(R.id.payButton).performClick();
        confirm();
        TestServer.await(() -> store().get(Store.HOUSEHOLD_CYCLE_BILL, bid).getIntValue("payStatus") == 1);
        syncAll(login);
        TestServer.await(() -> HouseholdCycleBillDaoManager.getInstance().getById(bid).getPayStatus() == 1);
        TestServer.awaitQuiet();
        MsgTodoCycleBillConfirmActivity a = open(MsgTodoCycleBillConfirmActivity.class);
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            // As in the deleted-bill test: wait for the empty layout or any row, then require
            // none.
            return a.findViewById(R.id.msgTodoCycleBillConfirmNoTodoLayout).isShown()
                    || ((RecyclerView) a.findViewById(R.id.msgTodoCycleBillConfirmRecordList)).getAdapter().getItemCount() > 0;
        });
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.msgTodoCycleBillConfirmRecordList)).getAdapter().getItemCount());
    }

    /** A customer's photo report; its photo is shown, an empty reading is refused, the reading is saved. */
    @Test
    public void confirmPhotoReportWithItsPhoto() {
        TestLogin login = login();
        Long rid = photoReportTodo(login);
        MsgTodoPhotoReportConfirmActivity a = open(MsgTodoPhotoReportConfirmActivity.class);
        // The confirm button opens the report dialog. Saving with an empty reading is refused with
        // a toast.
        view(a, R.id.msgTodoPhotoReportConfirmBlockConfirmButton).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.photoReportDialogSaveButton).performClick();
        assertEquals("请输入仪表读数", ShadowToast.getTextOfLatestToast());
        // the photo is fetched through its download URL and shown in the pager (its tap opens FullScreenImageDialog,
        // whose file decoding Robolectric's image decoder cannot run)
        TestServer.await(() -> d.findViewById(R.id.photoReportImage) != null && d.findViewById(R.id.photoReportImage).isShown());
        // Once the photo has loaded, the no-image text stays gone.
        assertEquals(View.GONE, d.findViewById(R.id.photoReportDialogNoImageTextView).getVisibility());

        ((EditText) d.findViewById(R.id.photoReportDialogMeterValueEditText)).setText("123");
        d.findViewById(R.id.photoReportDialogSaveButton).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The local to-do closes at the save itself, before the server's reading is awaited.
        assertEquals(0, MsgTodoDaoManager.getInstance().countList(login.enterpriseId, 3, 0));
        TestServer.await(() -> store().get(Store.METER_CYCLE_READ_RECORD, rid).getDoubleValue("meterValue") == 123);
        // On the server the saved reading carries recordType 3, and its type 3 to-do is closed.
        assertEquals(3, store().get(Store.METER_CYCLE_READ_RECORD, rid).getIntValue("recordType"));
        assertEquals(1, todo(3, rid).getIntValue("todoStatus"));
    }

    /** A photo report of two photos, one of which never finished its upload: the other photo is still shown. */
    @Test
    public void photoReportShowsItsPhotoWhenAnotherOneIsMissing() {
        TestLogin login = login();
        // An upload URL is requested for q.jpg, but nothing is sent to it, so its fileId names a
        // photo that was never uploaded.
        JSONObject lost = TestLogin.call("GET", "/mobile/file-record/photo/upload-url?fileName=q.jpg", null, token()).getJSONObject("data");
        photoReportTodo(login, String.valueOf(lost.getLong("fileId")));
        // The dialog must still show the uploaded photo, which comes first in the report's list.
        view(open(MsgTodoPhotoReportConfirmActivity.class), R.id.msgTodoPhotoReportConfirmBlockConfirmButton).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        TestServer.await(() -> d.findViewById(R.id.photoReportImage) != null && d.findViewById(R.id.photoReportImage).isShown());
    }

    /** A customer's photo report of a reading (the H5 page is outside the app) waiting in 消息 → 待办; returns the record id. */
    private static Long photoReportTodo(TestLogin login, String... otherPhotoIds) {
        JSONObject rec = cycle(login, "张三").get(0);
        // The upload URL call answers a fileId and an uploadUrl. The PNG is sent there with PUT,
        // without the bearer token.
        JSONObject up = TestLogin.call("GET", "/mobile/file-record/photo/upload-url?fileName=p.jpg", null, token()).getJSONObject("data");
        send("PUT", up.getString("uploadUrl"), HttpRequest.BodyPublishers.ofByteArray(png()), false);
        // photoFileIds holds the uploaded id first, as a string, then any extra ids given.
        JSONObject content = new JSONObject().fluentPut("householdId", rec.get("householdId")).fluentPut("enterpriseId", login.enterpriseId)
                .fluentPut("meterId", rec.get("meterId")).fluentPut("meterType", 1).fluentPut("cycleDisplayName", "2026年10月")
                .fluentPut("householdName", "张三").fluentPut("householdNumber", "100").fluentPut("meterName", "张三水表")
                .fluentPut("meterCode", "S1").fluentPut("photoFileIds", new JSONArray().fluentAdd(String.valueOf(up.getLong("fileId"))).fluentAddAll(java.util.Arrays.asList(otherPhotoIds)))
                .fluentPut("reportUserName", "张三").fluentPut("reportTime", Store.now());
        Long rid = rec.getLong("meterCycleRecordId");
        store().save(Store.MSG_TODO, new JSONObject().fluentPut("enterpriseId", login.enterpriseId).fluentPut("todoType", 3)
                .fluentPut("sourceId", rid).fluentPut("todoStatus", 0).fluentPut("title", "拍照上报").fluentPut("content", content.toJSONString()));
        syncAll(login);
        // The await needs both the type 3 to-do and its reading record locally before the report
        // is opened.
        TestServer.await(() -> MsgTodoDaoManager.getInstance().countList(login.enterpriseId, 3, 0) == 1
                && MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(rid) != null);
        return rid;
    }

    /** An unread reading deleted while a customer's photo report of it waits takes the report's to-do out of 待办, and its restore brings it back. */
    @Test
    public void deletedReadingTakesItsPhotoReportTodo() {
        TestLogin login = login();
        Long rid = photoReportTodo(login);
        // Deleting the unread reading through the app hides the report's to-do, and restoring it
        // brings the to-do back. awaitQuiet after each step lets the to-do sync finish before
        // counting.
        MyAppData.getInstance().delMeterCycleData(login.enterpriseId, rid);
        TestServer.await(() -> MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(rid).getDelStatus() == 1);
        TestServer.awaitQuiet();
        assertEquals(0, MsgTodoDaoManager.getInstance().countList(login.enterpriseId, 3, 0));
        MyAppData.getInstance().cancelDelMeterCycleData(login.enterpriseId, rid);
        TestServer.await(() -> MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(rid).getDelStatus() == 0);
        TestServer.awaitQuiet();
        assertEquals(1, MsgTodoDaoManager.getInstance().countList(login.enterpriseId, 3, 0));
    }

    /** A photo report confirmed on a phone at UTC+8 reaches the stand-in with the reading time the app keeps for it (UTC wall clock, api.md 1.6), not 8 hours off. */
    @Test
    public void confirmedPhotoReportReachesTheStandInWithItsReadingTime() {
        onPhoneAt("Etc/GMT-8", () -> {
            TestLogin login = login();
            Long rid = photoReportTodo(login);
            // The dialog's save stores the reading locally with a commit time. The app's own
            // formatter then renders that time as the string to compare with the server's.
            view(open(MsgTodoPhotoReportConfirmActivity.class), R.id.msgTodoPhotoReportConfirmBlockConfirmButton).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            ((EditText) d.findViewById(R.id.photoReportDialogMeterValueEditText)).setText("123");
            d.findViewById(R.id.photoReportDialogSaveButton).performClick();
            // the time the app keeps for the reading, as its screens read it back
            String kept = com.cyrevik.tapwater.manager.util.DateUtils.formatDateByYyyyMmDdhhmmss(
                    MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(rid).getCommitTime());
            // The server's string must equal the local commit time as the app formats it, not one
            // shifted by the 8 hours of UTC+8.
            TestServer.await(() -> store().get(Store.METER_CYCLE_READ_RECORD, rid).get("commitTime") != null);
            assertEquals(kept, store().get(Store.METER_CYCLE_READ_RECORD, rid).getString("commitTime"));
        });
    }

    /** Receives the binding events the push handler posts. */
    public static class WxEvents {
        final List<Long> householdIds = new ArrayList<>();

        @Subscribe
        public void on(HouseholdWxUserNotifyEvent e) {
            householdIds.add(e.getHouseholdId());
        }
    }

    private static void push(JSONObject payload) {
        // Each push builds a new service instance and hands it a RemoteMessage made from the JSON
        // string.
        Robolectric.buildService(HuaweiMsgService.class).create().get().onMessageReceived(new RemoteMessage(payload.toJSONString()));
    }

    /** Each push group through the HMS service, the device token, and a push of another enterprise dropped. */
    @Test
    public void pushGroupsAndDeviceToken() {
        TestLogin login = login();
        String eid = String.valueOf(login.enterpriseId);
        long hid = store().save(Store.HOUSEHOLD, new JSONObject().fluentPut("enterpriseId", login.enterpriseId).fluentPut("householdName", "孙七")
                .fluentPut("householdNumber", "401").fluentPut("householdType", "1").fluentPut("householdStatus", 1)).getLong("householdId");
        // householdImport with an early startTime pulls the household saved on the server into the
        // phone.
        push(new JSONObject().fluentPut("group", "householdImport").fluentPut("enterpriseId", eid).fluentPut("startTime", "2020-01-01 00:00:00"));
        TestServer.await(() -> HouseholdDaoManager.getInstance().getHousehold(hid) != null);

        JSONObject h = store().get(Store.HOUSEHOLD, hid);
        h.put("wxUserStatus", 1);
        store().save(Store.HOUSEHOLD, h);
        // The listener is unregistered right after the push returns, so the event must be posted
        // while onMessageReceived runs.
        WxEvents listener = new WxEvents();
        EventBus.getDefault().register(listener);
        push(new JSONObject().fluentPut("group", "householdWxBind").fluentPut("enterpriseId", eid).fluentPut("householdId", String.valueOf(hid)));
        EventBus.getDefault().unregister(listener);
        assertEquals(List.of(hid), listener.householdIds);
        // wxUserStatus, set to 1 on the server before the push, then reaches the phone's household
        // table.
        TestServer.await(() -> HouseholdDaoManager.getInstance().getHousehold(hid).getWxUserStatus() != null && HouseholdDaoManager.getInstance().getHousehold(hid).getWxUserStatus() == 1);

        JSONObject sample = new JSONObject().fluentPut("meterId", 987654321L).fluentPut("enterpriseId", login.enterpriseId)
                .fluentPut("meterValue", 42.5).fluentPut("recordLocalTime", Store.now());
        // The monitor data is read back at once from MeterMonitorDataService by meter id
        // 987654321, so the push stores it during the call.
        push(new JSONObject().fluentPut("group", "meterMonitorDataMsg_onTime").fluentPut("enterpriseId", eid).fluentPut("monitorData", sample));
        assertEquals(42.5, MeterMonitorDataService.getMonitorData(987654321L).getMeterValue(), 0.001);

        h.put("householdName", "孙七七");
        store().save(Store.HOUSEHOLD, h);
        // A refreshAllData push for enterprise id + 1 comes first, then the login's own. The
        // rename made on the server then shows up locally.
        push(new JSONObject().fluentPut("group", "refreshAllData").fluentPut("enterpriseId", String.valueOf(login.enterpriseId + 1)));
        push(new JSONObject().fluentPut("group", "refreshAllData").fluentPut("enterpriseId", eid));
        TestServer.await(() -> "孙七七".equals(HouseholdDaoManager.getInstance().getHousehold(hid).getHouseholdName()));

        // A new push token, built from the login's phone, must reach the server's login device
        // table.
        Robolectric.buildService(HuaweiMsgService.class).create().get().onNewToken("push-" + login.phone, null);
        TestServer.await(() -> store().first(Store.LOGIN_DEVICE, o -> ("push-" + login.phone).equals(o.getString("deviceToken"))) != null);
    }

    // ------------------------------------------------------------------ monitoring

    /** A new monitoring device in the stand-in's pool, as the device search lists it (any type). */
    private static JSONObject freeDevice() {
        // The serial number takes System.nanoTime(), so each call makes a new device. The search
        // by serial answers the device as the screens receive it, deviceId included.
        String sn = "NM" + System.nanoTime();
        store().save(Store.DEVICE, new JSONObject().fluentPut("sn", sn).fluentPut("deviceModelName", "NB-M25")
                .fluentPut("deviceModelDisplayName", "NB-IoT flow monitor DN25").fluentPut("deviceType", 1).fluentPut("value", 100.5));
        return TestLogin.call("GET", "/mobile/enterprise/device/slist?meterType=0&deviceInfo=" + sn, null, token())
                .getJSONArray("data").getJSONObject(0);
    }

    /** A monitor node made on the stand-in and synced, for the screens that act on one. */
    private static long monitor(TestLogin login, String name) {
        JSONObject dev = freeDevice();
        // The create route takes the deviceId as a string and answers the new meterId under data.
        long id = TestLogin.call("POST", "/mobile/monitor/meter/create", new JSONObject().fluentPut("deviceId", String.valueOf(dev.getLong("deviceId")))
                .fluentPut("meterName", name).fluentPut("installAddress", "泵房"), token()).getJSONObject("data").getLong("meterId");
        MyAppData.getInstance().syncEnterpriseMeterData(login.enterpriseId);
        // The meter sync must put the node in the phone's meter table before the caller opens a
        // screen on it.
        TestServer.await(() -> MeterDaoManager.getInstance().queryMeterById(id) != null);
        // the rest of that sync (devices, commands, ...) ends before the test acts, as it would before a user does
        TestServer.awaitQuiet();
        return id;
    }

    /** Two monitor nodes: each row's latest data (its data/last answer and the monitor pushes) reaches its row. */
    @Test
    public void monitorListShowsEveryRowsLatestData() throws Exception {
        TestLogin login = login();
        monitor(login, "甲泵房");
        monitor(login, "乙泵房");
        // The WebSocket client is started and given half a second to connect before the list
        // opens, so monitor pushes can reach the rows.
        WsClientUtils.startService(MyApplication.getInstance(), token());
        Thread.sleep(500);
        ActivityUtils.toMonitorMainActivity(MyApplication.getInstance(), login.enterpriseId);
        MonitorMainActivity main = (MonitorMainActivity) TestServer.follow(TestServer.nextStarted());
        RecyclerView list = main.findViewById(R.id.monitorRecyclerView);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        // Polls for up to 6 seconds. Each pass builds name=value; for every laid-out row and stops
        // once no row still shows the -- placeholder.
        long end = System.currentTimeMillis() + 6000;
        String shown = "";
        while (System.currentTimeMillis() < end) {
            TestServer.await(() -> true);
            Thread.sleep(20);
            shown = "";
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                shown += ((TextView) row.findViewById(R.id.monitorMeterNameTextView)).getText() + "="
                        + ((TextView) row.findViewById(R.id.monitorMeterAmount4NowTextView)).getText() + ";";
            }
            if (!shown.contains("=--")) {
                break;
            }
        }
        assertFalse("a row kept its placeholder: " + shown, shown.contains("=--"));
    }

    /**
     * As a new enterprise (registered, nothing made for it by the test): MeFragment's entry opens the
     * empty list; add a node (a missing device is refused), it is listed with its latest data; last month's amounts.
     */
    @Test
    public void addMonitorNodeThenLatestDataAndDailyAmounts() {
        TestLogin login = login();
        ActivityUtils.toMonitorMainActivity(MyApplication.getInstance(), login.enterpriseId);
        MonitorMainActivity main = (MonitorMainActivity) TestServer.follow(TestServer.nextStarted());
        // A new enterprise has no monitor nodes, so the empty layout appears.
        TestServer.await(() -> view(main, R.id.noMonitorLayout).getVisibility() == View.VISIBLE);
        view(main, R.id.newMonitorButton).performClick();
        MonitorAddActivity add = (MonitorAddActivity) TestServer.follow(TestServer.nextStarted());
        ((EditText) add.findViewById(R.id.meterNameEditText4MonitorAdd)).setText("一号泵房");
        // Saving with a name but no device is refused with 请添加采集器.
        add.findViewById(R.id.saveNewMonitorButton).performClick();
        assertEquals("请添加采集器", ShadowToast.getTextOfLatestToast());

        JSONObject dev = freeDevice();
        add.findViewById(R.id.bindDevice4MonitorAddLinkText).performClick();
        // The device search was started for a result. Its answer is fed back with the device JSON
        // as the device extra.
        Intent search = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("device", dev.toJSONString()));
        assertEquals(dev.getString("sn"), text(add, R.id.deviceSn4MonitorAddTextView));
        ((EditText) add.findViewById(R.id.MonitorAddressText)).setText("东区");
        add.findViewById(R.id.saveNewMonitorButton).performClick();
        confirm();
        TestServer.await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // The saved node is found on the server by its device and delStatus 0. Its name,
        // meterCategory 4 and enterprise are checked.
        JSONObject m = store().first(Store.METER, o -> o.getLongValue("deviceId") == dev.getLongValue("deviceId") && o.getIntValue("delStatus") == 0);
        assertEquals("一号泵房", m.getString("meterName"));
        assertEquals(4, m.getIntValue("meterCategory"));
        assertEquals(login.enterpriseId, m.getLong("enterpriseId"));

        TestServer.await(() -> main.findViewById(R.id.monitorMeterNameTextView) != null
                && "一号泵房".equals(text(main, R.id.monitorMeterNameTextView)));
        // The device's value of 100.5, formatted by NumberUtils as the list formats it, must
        // become the row's current amount.
        String value = NumberUtils.formatValue(dev.getDouble("value"));
        TestServer.await(() -> value.equals(text(main, R.id.monitorMeterAmount4NowTextView)));
        assertEquals("东区", text(main, R.id.monitorMeterAddressTextView));

        main.findViewById(R.id.monitorDailyReportLinkText).performClick();
        Dialog history = ShadowDialog.getLatestDialog();
        TestServer.await(() -> history.findViewById(R.id.monitorMainDayAmountHistoryRecyclerView).getVisibility() == View.VISIBLE);
        RecyclerView days = history.findViewById(R.id.monitorMainDayAmountHistoryRecyclerView);
        // The day-history dialog must list at least 29 days.
        assertTrue(days.getAdapter().getItemCount() >= 29);
    }

    /** The list's 今日用量 is today's amount of the day history: from the last sample before today, not today's first. */
    @Test
    public void monitorListTodayAmountMatchesTheDayHistory() {
        TestLogin login = login();
        long id = monitor(login, "八号泵房");
        LocalDateTime today = LocalDate.now(ZoneOffset.UTC).atStartOfDay();
        // 90 late yesterday, 95 first today, 100.5 now (the device): today used 10.5
        for (Object[] s : new Object[][]{{today.minusHours(1), 90}, {today, 95}}) {
            // Samples at 23:00 UTC yesterday (90) and at today's UTC midnight (95), with the
            // device now at 100.5. Counting from the last sample before today gives 100.5 − 90 =
            // 10.5; starting at today's first sample would give 5.5.
            store().save(new Store.Table("meterMonitorData", "id"), new JSONObject().fluentPut("meterId", id).fluentPut("enterpriseId", login.enterpriseId)
                    .fluentPut("meterValue", s[1]).fluentPut("recordLocalTime", ((LocalDateTime) s[0]).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
        }
        ActivityUtils.toMonitorMainActivity(MyApplication.getInstance(), login.enterpriseId);
        MonitorMainActivity main = (MonitorMainActivity) TestServer.follow(TestServer.nextStarted());
        TestServer.await(() -> main.findViewById(R.id.monitorMeterAmount4TodayTextView) != null
                && !"--".equals(text(main, R.id.monitorMeterAmount4NowTextView)));
        assertEquals(NumberUtils.formatValue(10.5), text(main, R.id.monitorMeterAmount4TodayTextView));
    }

    /** A node's device replaced by one that reads less (100.5, then 12.5): the list's 今日用量 counts no usage for the change. */
    @Test
    public void monitorListTodayAmountAfterItsDeviceIsReplaced() {
        TestLogin login = login();
        long id = monitor(login, "十一号泵房");
        JSONObject m = store().get(Store.METER, id);
        // the old device's sample, two minutes old
        TestLogin.call("GET", "/mobile/monitor/data/last?mid=" + id, null, token());
        // The data/last call leaves a sample of the old device in the server table. It is
        // backdated two minutes so the new device's reading comes later.
        JSONObject old = store().first(new Store.Table("meterMonitorData", "id"), o -> o.getLongValue("meterId") == id);
        store().save(new Store.Table("meterMonitorData", "id"), old.fluentPut("recordLocalTime", LocalDateTime.now(ZoneOffset.UTC).minusMinutes(2)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
        JSONObject dev = freeDevice();
        // The new device reads 12.5, below the old 100.5. monitorChangeDevice moves the node to it
        // through the app.
        store().save(Store.DEVICE, store().get(Store.DEVICE, dev.getLong("deviceId")).fluentPut("value", 12.5));
        MyAppData.getInstance().monitorChangeDevice(login.enterpriseId, m.getLong("householdId"), id, m.getLong("deviceId"), dev.getLong("deviceId"));
        TestServer.await(() -> dev.getLong("deviceId").equals(store().get(Store.METER, id).getLong("deviceId")));
        TestServer.awaitQuiet();
        ActivityUtils.toMonitorMainActivity(MyApplication.getInstance(), login.enterpriseId);
        MonitorMainActivity main = (MonitorMainActivity) TestServer.follow(TestServer.nextStarted());
        TestServer.await(() -> main.findViewById(R.id.monitorMeterAmount4TodayTextView) != null
                && NumberUtils.formatValue(12.5).equals(text(main, R.id.monitorMeterAmount4NowTextView)));
        // The drop from 100.5 to 12.5 comes from the change alone, so today's amount is 0.
        assertEquals(NumberUtils.formatValue(0.0), text(main, R.id.monitorMeterAmount4TodayTextView));
    }

    /** Rename a node (an empty name is refused), then delete it. */
    @Test
    public void editThenDeleteMonitorNode() {
        TestLogin login = login();
        long id = monitor(login, "二号泵房");
        ActivityUtils.toMonitorEditDetailActivity(MyApplication.getInstance(), id);
        MonitorEditActivity a = (MonitorEditActivity) TestServer.follow(TestServer.nextStarted());
        EditText name = a.findViewById(R.id.meterNameEditText4MonitorEdit);
        // The edit screen fills the name after it opens, so the test waits for it before clearing
        // it.
        TestServer.await(() -> "二号泵房".equals(name.getText().toString()));
        name.setText("");
        a.findViewById(R.id.updateMonitorButton).performClick();
        assertEquals("请输入节点名称", ShadowToast.getTextOfLatestToast());
        name.setText("三号泵房");
        a.findViewById(R.id.updateMonitorButton).performClick();
        // Renaming and deleting both ask for confirmation first, and the server's meter row is
        // checked after each.
        confirm();
        TestServer.await(() -> "三号泵房".equals(store().get(Store.METER, id).getString("meterName")));
        TestServer.await(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));

        a.findViewById(R.id.deleteMonitorButton).performClick();
        confirm();
        TestServer.await(() -> store().get(Store.METER, id).getIntValue("delStatus") == 1);
        TestServer.await(() -> "删除成功,即将返回列表".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Change a node's device through the device search; the node's own device picked again is refused. */
    @Test
    public void changeMonitorNodeDevice() {
        TestLogin login = login();
        long id = monitor(login, "六号泵房");
        // The old device id is kept to check later that the change released it.
        Long oldDevice = store().get(Store.METER, id).getLong("deviceId");
        // as a user's, the change lands in a later second than the node's synced copy: the stand-in stamps whole seconds
        // and the app's meter sync keeps a copy whose updateTime is unchanged (MeterSyncCallback.shouldRefreshMeter)
        TestServer.await(() -> Store.now().compareTo(store().get(Store.METER, id).getString("updateTime")) > 0);
        JSONObject dev = freeDevice();
        ActivityUtils.toMonitorEditDetailActivity(MyApplication.getInstance(), id);
        MonitorEditActivity a = (MonitorEditActivity) TestServer.follow(TestServer.nextStarted());
        TestServer.await(() -> "六号泵房".equals(text(a, R.id.meterNameEditText4MonitorEdit)));
        a.findViewById(R.id.bindDevice4MonitorEditLinkText).performClick();
        // The search result comes back with the new device. A dialog then shows its serial number
        // before the change is saved and confirmed.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("device", dev.toJSONString()));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(dev.getString("sn"), ((TextView) d.findViewById(R.id.deviceSn4MonitorChangeDeviceTextView)).getText().toString());
        d.findViewById(R.id.saveMonitorChangeDeviceButton).performClick();
        confirm();
        TestServer.await(() -> dev.getString("sn").equals(text(a, R.id.deviceSn4MonitorEditTextView)));
        assertFalse(d.isShowing());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        JSONObject m = store().get(Store.METER, id);
        assertEquals(dev.getLong("deviceId"), m.getLong("deviceId"));
        // After the change, the node's meterValue equals the new device's value, the old device
        // has no meterId, and the new one points at the node.
        assertEquals(dev.getDoubleValue("value"), m.getDoubleValue("meterValue"), 0.001);
        assertEquals(null, store().get(Store.DEVICE, oldDevice).get("meterId"));
        assertEquals(id, store().get(Store.DEVICE, dev.get("deviceId")).getLongValue("meterId"));

        a.findViewById(R.id.bindDevice4MonitorEditLinkText).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("device", dev.toJSONString()));
        // Picking the node's current device again is refused with a toast.
        assertEquals("当前节点已经绑定了该采集器，无需更换", ShadowToast.getTextOfLatestToast());
    }

    /** The detail charts load the samples of the chosen time range. */
    @Test
    public void detailChartsFollowTheTimeRange() {
        TestLogin login = login();
        long id = monitor(login, "四号泵房");
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
        // Two samples, 150 and 20 minutes ago, at 100 − minutes / 10: 85 and 98.
        for (int minutes : new int[]{150, 20}) {
            store().save(new Store.Table("meterMonitorData", "id"), new JSONObject().fluentPut("meterId", id).fluentPut("enterpriseId", login.enterpriseId)
                    .fluentPut("meterValue", 100 - minutes / 10.0).fluentPut("recordLocalTime", now.minusMinutes(minutes).format(f)));
        }
        ActivityUtils.toMonitorDetailActivity(MyApplication.getInstance(), id);
        MonitorDetailMainActivity a = (MonitorDetailMainActivity) TestServer.follow(TestServer.nextStarted());
        // ViewModelProviders.of(a) answers the view model the activity already holds, so its
        // LiveData is the one the screen fills.
        MonitorDetailMainViewModel vm = ViewModelProviders.of(a, new BaseViewModelFactory(MyApplication.getInstance())).get(MonitorDetailMainViewModel.class);
        assertEquals("四号泵房", text(a, R.id.monitorDetailsMainName4hdTextView));
        // "1小时": the sample of 20 minutes ago and the device's current one
        TestServer.await(() -> vm.getMeterMonitorDataListState().getValue() != null && vm.getMeterMonitorDataListState().getValue().size() == 2);
        // Robolectric's spinner reports a selection twice (at setSelection and again at layout), so each range is
        // asked for twice; the second "1小时" answer must be in before another range is chosen
        TestServer.awaitQuiet();
        ((android.widget.Spinner) a.findViewById(R.id.monitorTimeSpinner)).setSelection(2);
        // Spinner position 2 must reach back at least 150 minutes: its list adds the older sample,
        // 3 in all.
        TestServer.await(() -> vm.getMeterMonitorDataListState().getValue().size() == 3);
    }

    /** A sample whose amount is under one unit still reaches the duration chart (its 120 s read as 2 minutes). */
    @Test
    public void detailDurationChartKeepsAnAmountUnderOneUnit() {
        TestLogin login = login();
        long id = monitor(login, "七号泵房");
        // One sample 20 minutes ago with meterAmount 0.5 over durationSeconds 120. The amount is
        // under one unit, yet its duration must reach the chart as 120 / 60 = 2 minutes.
        store().save(new Store.Table("meterMonitorData", "id"), new JSONObject().fluentPut("meterId", id).fluentPut("enterpriseId", login.enterpriseId)
                .fluentPut("meterValue", 100.5).fluentPut("meterAmount", 0.5).fluentPut("durationSeconds", 120)
                .fluentPut("recordLocalTime", LocalDateTime.now(ZoneOffset.UTC).minusMinutes(20).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
        ActivityUtils.toMonitorDetailActivity(MyApplication.getInstance(), id);
        MonitorDetailMainActivity a = (MonitorDetailMainActivity) TestServer.follow(TestServer.nextStarted());
        MonitorDetailMainViewModel vm = ViewModelProviders.of(a, new BaseViewModelFactory(MyApplication.getInstance())).get(MonitorDetailMainViewModel.class);
        TestServer.await(() -> vm.getMeterMonitorDataListState().getValue() != null && vm.getMeterMonitorDataListState().getValue().size() == 2);
        TestServer.awaitQuiet();
        // Chart data reaches the page as evaluated JavaScript. Robolectric's WebView shadow
        // records the last script, polled with idles until the duration chart's call appears.
        android.webkit.WebView web = ((SafeWebView) a.findViewById(R.id.monitorDetailsWebView)).getWebView();
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            String js = shadowOf(web).getLastEvaluatedJavascript();
            return js != null && js.startsWith("setMonitorEveryUnitUseTimeChartData(");
        });
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.endsWith(",[\"2\"]);"));
    }

    /** The daily report's retry: a report that failed to load (the server did not know the monitor then) is created and shown. */
    @Test
    public void dailyReportRetryCreatesTheReportAndShowsIt() {
        TestLogin login = login();
        long id = monitor(login, "六号泵房");
        // The meter is taken out of the server store so the report's first load fails, and it is
        // put back before the retry.
        JSONObject meter = store().remove(Store.METER, id);
        ActivityUtils.toMonitorDailyReportActivity(MyApplication.getInstance(), login.enterpriseId, id, LocalDate.now(ZoneOffset.UTC).toString());
        MonitorDailyReportMainActivity a = (MonitorDailyReportMainActivity) TestServer.follow(TestServer.nextStarted());
        android.webkit.WebView web = ((SafeWebView) a.findViewById(R.id.monitorDailyReportWebView)).getWebView();
        // Robolectric loads no page, so onPageFinished is called by hand to start the report's
        // load as the page's end would.
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/monitor/monitor_daily_report.html");
        View retry = a.findViewById(R.id.refreshMonitorDailyReportMainButton);
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return retry.getVisibility() == View.VISIBLE;
        });
        store().save(Store.METER, meter);
        retry.performClick();
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return retry.getVisibility() == View.GONE;
        });
    }

    /** The daily report of a day is viewed with that day's amount and charts (the server builds it). */
    @Test
    public void dailyReportViewed() {
        TestLogin login = login();
        long id = monitor(login, "五号泵房");
        // samples 10 s apart within this minute (so within one hour and one day): 5 units took 2 seconds each
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC).withSecond(30);
        String day = now.toLocalDate().toString();
        // With the second fixed at 30, the samples at 20 and 10 seconds earlier fall in one
        // minute. The values are 100 − 20 / 2 = 90 and 100 − 10 / 2 = 95: 5 units in 10 seconds,
        // so 2 seconds a unit and a sum of 5 over the hour list.
        for (int seconds : new int[]{20, 10}) {
            store().save(new Store.Table("meterMonitorData", "id"), new JSONObject().fluentPut("meterId", id).fluentPut("enterpriseId", login.enterpriseId)
                    .fluentPut("meterValue", 100 - seconds / 2).fluentPut("recordLocalTime", now.minusSeconds(seconds)
                            .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
        }
        ActivityUtils.toMonitorDailyReportActivity(MyApplication.getInstance(), login.enterpriseId, id, day);
        MonitorDailyReportMainActivity a = (MonitorDailyReportMainActivity) TestServer.follow(TestServer.nextStarted());
        android.webkit.WebView web = ((SafeWebView) a.findViewById(R.id.monitorDailyReportWebView)).getWebView();
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/monitor/monitor_daily_report.html");
        MonitorDailyReportMainViewModel vm = ViewModelProviders.of(a, new BaseViewModelFactory(MyApplication.getInstance()))
                .get(MonitorDailyReportMainViewModel.class);
        TestServer.await(() -> vm.getMeterRecordDailyReportState().getValue() != null);
        // One day's entry comes back, and the retry button stays hidden because the load
        // succeeded.
        assertEquals(1, vm.getMeterRecordDailyReportState().getValue().getDailyReportVo().getMeterRecordDailyList().size());
        assertEquals(View.GONE, a.findViewById(R.id.refreshMonitorDailyReportMainButton).getVisibility());
        JSONObject charts = vm.getMeterRecordDailyReportState().getValue().getDailyReportVo().getMeterRecordDailyList().get(0).getDailyData();
        assertEquals(2, charts.getJSONArray("everyUnitUseTimeList").getJSONObject(0).getDoubleValue("useTime4OneUnit"), 0.0001);
        assertEquals(5, charts.getJSONArray("hourAmountList").stream().mapToInt(h -> ((JSONObject) h).getIntValue("amount")).sum());
    }

    /** The daily report's time-per-unit chart shows minutes: one unit used over half an hour is drawn as 30, not 1. */
    @Test
    public void dailyReportShowsTheMinutesOneUnitTook() {
        TestLogin login = login();
        long id = monitor(login, "七号泵房");
        LocalDateTime at = LocalDate.now(ZoneOffset.UTC).minusDays(1).atTime(10, 0);
        // Two samples yesterday, at 10:00 and 10:30, with values 100 + minutes / 30: 100 and 101,
        // one unit in 30 minutes.
        for (int minutes : new int[]{0, 30}) {
            store().save(new Store.Table("meterMonitorData", "id"), new JSONObject().fluentPut("meterId", id).fluentPut("enterpriseId", login.enterpriseId)
                    .fluentPut("meterValue", 100 + minutes / 30).fluentPut("recordLocalTime", at.plusMinutes(minutes)
                            .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
        }
        ActivityUtils.toMonitorDailyReportActivity(MyApplication.getInstance(), login.enterpriseId, id, at.toLocalDate().toString());
        MonitorDailyReportMainActivity a = (MonitorDailyReportMainActivity) TestServer.follow(TestServer.nextStarted());
        android.webkit.WebView web = ((SafeWebView) a.findViewById(R.id.monitorDailyReportWebView)).getWebView();
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/monitor/monitor_daily_report.html");
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            String js = shadowOf(web).getLastEvaluatedJavascript();
            return js != null && js.startsWith("setMonitorDailyOneWeekEveryUnitHourChartData(");
        });
        // The chart call must end with the hour label 10:30 and the value 30, minutes per unit.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript(), shadowOf(web).getLastEvaluatedJavascript().endsWith(",[\"10:30\"],[[\"30\"]]);"));
    }

    /** The daily report's 日累计用水量 chart gets the day's running total: 100, 105, 107 read as 0, 5, 7 (not 0, 5, 2). */
    @Test
    public void dailyReportAddUpChartGetsTheRunningTotal() {
        TestLogin login = login();
        long id = monitor(login, "八号泵房");
        LocalDateTime at = LocalDate.now(ZoneOffset.UTC).minusDays(1).atTime(10, 0);
        // Three samples 30 minutes apart yesterday, from 10:00. The running total from the first
        // is 0, then 105 − 100 = 5, then 107 − 100 = 7.
        int[] values = {100, 105, 107};
        for (int i = 0; i < values.length; i++) {
            store().save(new Store.Table("meterMonitorData", "id"), new JSONObject().fluentPut("meterId", id).fluentPut("enterpriseId", login.enterpriseId)
                    .fluentPut("meterValue", values[i]).fluentPut("recordLocalTime", at.plusMinutes(30 * i)
                            .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
        }
        ActivityUtils.toMonitorDailyReportActivity(MyApplication.getInstance(), login.enterpriseId, id, at.toLocalDate().toString());
        MonitorDailyReportMainActivity a = (MonitorDailyReportMainActivity) TestServer.follow(TestServer.nextStarted());
        android.webkit.WebView web = ((SafeWebView) a.findViewById(R.id.monitorDailyReportWebView)).getWebView();
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/monitor/monitor_daily_report.html");
        MonitorDailyReportMainViewModel vm = ViewModelProviders.of(a, new BaseViewModelFactory(MyApplication.getInstance()))
                .get(MonitorDailyReportMainViewModel.class);
        TestServer.await(() -> vm.getMeterRecordDailyReportState().getValue() != null);
        JSONArray addUp = vm.getMeterRecordDailyReportState().getValue().getDailyReportVo().getMeterRecordDailyList().get(0)
                .getDailyData().getJSONArray("incrementAmountList");
        // stripTrailingZeros and toPlainString drop the scale, so 5.00 compares as 5.
        assertEquals("[0, 5, 7]", addUp.stream().map(o -> ((JSONObject) o).getBigDecimal("amount").stripTrailingZeros().toPlainString())
                .collect(java.util.stream.Collectors.toList()).toString());
    }

    /** The daily report's week charts also draw the day before, which has samples but was never opened (3 units, then 7). */
    @Test
    public void dailyReportWeekHasTheDaysNotOpenedBefore() {
        TestLogin login = login();
        long id = monitor(login, "九号泵房");
        LocalDate day = LocalDate.now(ZoneOffset.UTC).minusDays(1);
        int[] values = {100, 103, 103, 110};
        // i / 2 is 0, 0, 1, 1, so the first two samples fall on the day before day and the last
        // two on day; 30 × (i % 2) puts each pair at 10:00 and 10:30. The day before uses 3 units
        // in 30 minutes, 10 a unit; day uses 7, 30 / 7 shown as 4.
        for (int i = 0; i < values.length; i++) {
            store().save(new Store.Table("meterMonitorData", "id"), new JSONObject().fluentPut("meterId", id).fluentPut("enterpriseId", login.enterpriseId)
                    .fluentPut("meterValue", values[i]).fluentPut("recordLocalTime", day.minusDays(1 - i / 2).atTime(10, 30 * (i % 2))
                            .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
        }
        ActivityUtils.toMonitorDailyReportActivity(MyApplication.getInstance(), login.enterpriseId, id, day.toString());
        MonitorDailyReportMainActivity a = (MonitorDailyReportMainActivity) TestServer.follow(TestServer.nextStarted());
        android.webkit.WebView web = ((SafeWebView) a.findViewById(R.id.monitorDailyReportWebView)).getWebView();
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/monitor/monitor_daily_report.html");
        TestServer.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            String js = shadowOf(web).getLastEvaluatedJavascript();
            return js != null && js.startsWith("setMonitorDailyOneWeekEveryUnitHourChartData(");
        });
        StringBuilder labels = new StringBuilder();
        // Each label reads as month 月 and day 日, with year % 2000 and 年 in front when the year is
        // not the current one.
        for (LocalDate d : new LocalDate[]{day.minusDays(1), day}) {
            labels.append(labels.length() == 0 ? "[" : ",").append('"').append(d.getYear() == LocalDate.now().getYear() ? "" : d.getYear() % 2000 + "年")
                    .append(d.getMonthValue()).append("月").append(d.getDayOfMonth()).append("日\"");
        }
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("setMonitorDailyOneWeekEveryUnitHourChartData(" + labels + "],"));
        assertTrue(js, js.endsWith(",[\"10:30\"],[[\"10\"],[\"4\"]]);"));
    }

    /** A day's report opened while the day ran (its morning only) shows the whole day when opened again after it. */
    @Test
    public void dailyReportOpenedWhileItsDayRanShowsTheWholeDayLater() {
        TestLogin login = login();
        long id = monitor(login, "十号泵房");
        LocalDateTime at = LocalDate.now(ZoneOffset.UTC).minusDays(1).atTime(10, 0);
        Store.Table samples = new Store.Table("meterMonitorData", "id");
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // Values 100 + minutes / 6 give 100 at 10:00 and 105 at 10:30. The later sample at 20:00
        // reads 120, so the reopened day counts 120 − 100 = 20.
        for (int minutes : new int[]{0, 30}) {
            store().save(samples, new JSONObject().fluentPut("meterId", id).fluentPut("enterpriseId", login.enterpriseId)
                    .fluentPut("meterValue", 100 + minutes / 6).fluentPut("recordLocalTime", at.plusMinutes(minutes).format(f)));
        }
        // opened at 10:30: the morning's 5 units
        assertEquals(5, dailyAmountOpened(login, id, at.toLocalDate()), 0.0001);
        // the evening's sample comes after
        store().save(samples, new JSONObject().fluentPut("meterId", id).fluentPut("enterpriseId", login.enterpriseId)
                .fluentPut("meterValue", 120).fluentPut("recordLocalTime", at.plusHours(10).format(f)));
        assertEquals(20, dailyAmountOpened(login, id, at.toLocalDate()), 0.0001);
    }

    /** Opens the day's report screen and answers the day's amount it got. */
    private static double dailyAmountOpened(TestLogin login, long id, LocalDate day) {
        // Each call opens a fresh report screen and starts its load by hand, so the day's amount
        // reflects the samples present at that moment.
        ActivityUtils.toMonitorDailyReportActivity(MyApplication.getInstance(), login.enterpriseId, id, day.toString());
        MonitorDailyReportMainActivity a = (MonitorDailyReportMainActivity) TestServer.follow(TestServer.nextStarted());
        android.webkit.WebView web = ((SafeWebView) a.findViewById(R.id.monitorDailyReportWebView)).getWebView();
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/monitor/monitor_daily_report.html");
        MonitorDailyReportMainViewModel vm = ViewModelProviders.of(a, new BaseViewModelFactory(MyApplication.getInstance()))
                .get(MonitorDailyReportMainViewModel.class);
        TestServer.await(() -> vm.getMeterRecordDailyReportState().getValue() != null);
        return vm.getMeterRecordDailyReportState().getValue().getDailyReportVo().getMeterRecordDailyList().get(0).getDailyAmount();
    }

    /**
     * A reading reset through the app no longer waits in the to-do list to be confirmed (its reset syncs the to-dos);
     * deleted and restored from the recycle bin, it comes back unread: still no to-do asks to confirm it.
     */
    @Test
    public void resetReadingLeavesTheTodoList() {
        TestLogin login = login();
        JSONObject rec = cycle(login, "张三").get(0);
        commit(rec, 112.5);
        Long rid = rec.getLong("meterCycleRecordId");
        syncAll(login);
        TestServer.await(() -> MsgTodoDaoManager.getInstance().countList(login.enterpriseId, 1, 0) == 1
                && MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(rid) != null);
        // Resetting the committed reading removes its open to-do. Deleting and restoring the
        // record then brings the reading back unread, still with no to-do.
        MyAppData.getInstance().resetMeterCycleData(login.enterpriseId, rid);
        TestServer.await(() -> MsgTodoDaoManager.getInstance().countList(login.enterpriseId, 1, 0) == 0);
        MyAppData.getInstance().delMeterCycleData(login.enterpriseId, rid);
        TestServer.await(() -> MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(rid).getDelStatus() == 1);
        MyAppData.getInstance().cancelDelMeterCycleData(login.enterpriseId, rid);
        TestServer.await(() -> MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(rid).getDelStatus() == 0);
        TestServer.awaitQuiet();
        assertEquals(0, MsgTodoDaoManager.getInstance().countList(login.enterpriseId, 1, 0));
    }

    /** A confirmed bill that a deleted reading changes waits for confirmation again, under its to-do again. */
    @Test
    public void billChangedByADeletedReadingWaitsUnderItsTodoAgain() {
        TestLogin login = login();
        List<JSONObject> recs = cycle(login, "张三", "李四");
        long hid = recs.get(0).getLongValue("householdId");
        // 李四's meter and reading move to 张三: one bill of two meters
        JSONObject r2 = store().get(Store.METER_CYCLE_READ_RECORD, recs.get(1).get("meterCycleRecordId"));
        store().save(Store.METER_CYCLE_READ_RECORD, r2.fluentPut("householdId", hid));
        store().save(Store.METER, store().get(Store.METER, r2.get("meterId")).fluentPut("householdId", hid));
        commit(recs.get(0), 110);
        commit(r2, 120);
        Long bid = store().first(Store.HOUSEHOLD_CYCLE_BILL, b -> b.getLongValue("householdId") == hid).getLong("householdCycleBillId");
        // The bill is confirmed on the server, then synced. With status 1 locally, no open bill
        // to-do is left.
        TestLogin.call("POST", "/mobile/enterprise/household/bill/confirm", new JSONObject().fluentPut("householdCycleBillId", bid), token());
        syncAll(login);
        TestServer.await(() -> HouseholdCycleBillDaoManager.getInstance().getById(bid) != null
                && HouseholdCycleBillDaoManager.getInstance().getById(bid).getStatus() == 1);
        TestServer.awaitQuiet();
        assertEquals(0, MsgTodoDaoManager.getInstance().countList(login.enterpriseId, 2, 0));
        // Deleting 李四's reading through the app changes the shared bill, which drops back to
        // status 0 and gets its to-do back.
        MyAppData.getInstance().delMeterCycleData(login.enterpriseId, r2.getLong("meterCycleRecordId"));
        TestServer.await(() -> HouseholdCycleBillDaoManager.getInstance().getById(bid).getStatus() == 0);
        TestServer.awaitQuiet();
        assertEquals(1, MsgTodoDaoManager.getInstance().countList(login.enterpriseId, 2, 0));
    }

    /** A deleted confirmed bill that a deleted reading changes stays out of 待办 (its to-do waits for the bill's restore). */
    @Test
    public void deletedBillChangedByADeletedReadingStaysOutOfTodos() {
        TestLogin login = login();
        JSONObject rec = cycle(login, "张三").get(0);
        long hid = rec.getLongValue("householdId");
        commit(rec, 110);
        Long bid = store().first(Store.HOUSEHOLD_CYCLE_BILL, b -> b.getLongValue("householdId") == hid).getLong("householdCycleBillId");
        TestLogin.call("POST", "/mobile/enterprise/household/bill/confirm", new JSONObject().fluentPut("householdCycleBillId", bid), token());
        // The bill is confirmed and then deleted through EnterpriseService before the reading's
        // deletion changes it.
        com.cyrevik.tapwater.manager.service.EnterpriseService.deleteHouseholdCycleBill(login.enterpriseId, hid, bid);
        TestServer.await(() -> store().get(Store.HOUSEHOLD_CYCLE_BILL, bid).getIntValue("delStatus") == 1);
        MyAppData.getInstance().delMeterCycleData(login.enterpriseId, rec.getLong("meterCycleRecordId"));
        TestServer.await(() -> HouseholdCycleBillDaoManager.getInstance().getById(bid) != null
                && HouseholdCycleBillDaoManager.getInstance().getById(bid).getStatus() == 0);
        TestServer.awaitQuiet();
        // Status 0 reopens nothing while the bill stays deleted.
        assertEquals(0, MsgTodoDaoManager.getInstance().countList(login.enterpriseId, 2, 0));
    }

    /** A deleted bill whose reading is committed again (corrected) gets no new to-do in 待办. */
    @Test
    public void deletedBillOfACorrectedReadingStaysOutOfTodos() {
        TestLogin login = login();
        JSONObject rec = cycle(login, "张三").get(0);
        long hid = rec.getLongValue("householdId");
        commit(rec, 110);
        Long bid = store().first(Store.HOUSEHOLD_CYCLE_BILL, b -> b.getLongValue("householdId") == hid).getLong("householdCycleBillId");
        com.cyrevik.tapwater.manager.service.EnterpriseService.deleteHouseholdCycleBill(login.enterpriseId, hid, bid);
        TestServer.await(() -> store().get(Store.HOUSEHOLD_CYCLE_BILL, bid).getIntValue("delStatus") == 1);
        // The reading is committed again after the bill's deletion. The bill's new cost on the
        // server must be synced before the to-do count is checked.
        commit(rec, 120);
        String cost = store().get(Store.HOUSEHOLD_CYCLE_BILL, bid).getString("costTotal");
        syncAll(login);
        TestServer.await(() -> HouseholdCycleBillDaoManager.getInstance().getById(bid) != null
                && cost.equals(HouseholdCycleBillDaoManager.getInstance().getById(bid).getCostTotal()));
        TestServer.awaitQuiet();
        assertEquals(0, MsgTodoDaoManager.getInstance().countList(login.enterpriseId, 2, 0));
    }

    /** A reading uploaded after another phone deleted its meter gets no to-do in 待办 (抄表记录待确认). */
    @Test
    public void readingOfADeletedMeterStaysOutOfTodos() {
        TestLogin login = login();
        JSONObject rec = cycle(login, "张三").get(0);
        // The meter is deleted on the server before the reading is committed, so the reading is
        // uploaded for a meter already gone.
        TestLogin.call("POST", "/mobile/enterprise/meter/del", new JSONObject().fluentPut("meterId", rec.get("meterId")), token());
        commit(rec, 110);
        syncAll(login);
        // A local record with a commit time shows the uploaded reading reached the phone before
        // the count.
        TestServer.await(() -> MeterCycleReadRecordDaoManager.getInstance().getCycleReadRecord(rec.getLong("meterCycleRecordId")) != null
                && MeterCycleReadRecordDaoManager.getInstance().getCycleReadRecord(rec.getLong("meterCycleRecordId")).getCommitTime() != null);
        TestServer.awaitQuiet();
        assertEquals(0, MsgTodoDaoManager.getInstance().countList(login.enterpriseId, 1, 0));
    }

    /** A payment from the bill to-do's 去支付 that reaches no server leaves the to-do open. */
    @Test
    public void failedPaymentFromABillTodoLeavesItOpen() {
        TestLogin login = login();
        JSONObject rec = cycle(login, "张三").get(0);
        Long bid = billTodo(login, rec, 110);
        // TestServer::withoutServer fits Consumer<Runnable>, so the payment's click and
        // confirmation run while no server answers.
        payFromBillTodoList(TestServer::withoutServer);
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("已支付"));
        assertEquals(0, MsgTodoDaoManager.getInstance().getByHouseholdCycleBillId(bid).getTodoStatus().intValue());
    }

    /** A confirmed bill that a corrected reading changes waits under its to-do again, and paying it from the list closes it. */
    @Test
    public void billTodoOpenedAgainByACorrectedReadingIsClosedByPayingIt() {
        TestLogin login = login();
        JSONObject rec = cycle(login, "张三").get(0);
        commit(rec, 110);
        Long bid = store().first(Store.HOUSEHOLD_CYCLE_BILL, b -> b.getLongValue("householdId") == rec.getLongValue("householdId"))
                .getLong("householdCycleBillId");
        TestLogin.call("POST", "/mobile/enterprise/household/bill/confirm", new JSONObject().fluentPut("householdCycleBillId", bid), token());
        // Committing 130 after the confirmation changes the bill and reopens its to-do.
        commit(rec, 130);
        syncAll(login);
        TestServer.await(() -> MsgTodoDaoManager.getInstance().countList(login.enterpriseId, 2, 0) == 1
                && HouseholdCycleBillDaoManager.getInstance().getById(bid) != null
                && HouseholdDaoManager.getInstance().getHousehold(rec.getLong("householdId")) != null);
        payFromBillTodoList(pay -> {
            // The steps run with the server up. Waiting for the success toast keeps the return to
            // the list until the payment has succeeded.
            pay.run();
            TestServer.await(() -> "支付成功，正在同步数据".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        });
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("已支付"));
        assertEquals(1, MsgTodoDaoManager.getInstance().getByHouseholdCycleBillId(bid).getTodoStatus().intValue());
    }

    /** Pays the listed bill to-do's bill through 去支付 (the payment's steps run inside around) and returns to the list. */
    private static void payFromBillTodoList(java.util.function.Consumer<Runnable> around) {
        // A controller keeps the list alive, so it can be stopped while the bill page runs and
        // restarted afterwards as a return to it.
        org.robolectric.android.controller.ActivityController<MsgTodoCycleBillConfirmActivity> c = org.robolectric.Robolectric.buildActivity(
                MsgTodoCycleBillConfirmActivity.class, new Intent(MyApplication.getInstance(), MsgTodoCycleBillConfirmActivity.class)).setup();
        view(c.get(), R.id.msgTodoCycleBillConfirmBlockPayButton).performClick();
        c.pause().stop();
        Activity billScreen = TestServer.follow(TestServer.nextStarted());
        TestServer.await(() -> billScreen.findViewById(R.id.payButton).isShown());
        ((EditText) billScreen.findViewById(R.id.payAmountValueEditText)).setText("1000");
        around.accept(() -> {
            // The pay click and its confirmation run inside around, which decides whether the
            // server answers them. awaitQuiet lets the request end before the final idle.
            billScreen.findViewById(R.id.payButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestServer.awaitQuiet();
            shadowOf(Looper.getMainLooper()).idle();
        });
        // Finishing the bill page and restarting the list make the return. Half a second of looper
        // time lets the list reload before the caller reads the toast and the to-do.
        billScreen.finish();
        c.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }
}
