/*
 * Drives ChatActivity and ChatImagePreviewActivity under Robolectric as a user would: a test
 * builds the chat from an Intent carrying the enterprise id, types and clicks on its views, then
 * polls with TestServer.await until three views agree: the server's Store rows, the local
 * SysUserMessage rows read through SysUserMessageDaoManager, and the ChatViewModel's live message
 * list. openChat records its controller in the static `opened`, and later pause, destroy or
 * recreate calls act on whichever chat openChat built last. systemRow writes local system messages
 * before the chat opens, so its first load lists them. shown, tapPlay and layoutList bind or lay
 * out list rows by hand to read what a row displays or to click its buttons.
 */
package com.cyrevik.tapwater.manager.kt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.AppTest;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.TestLogin;
import com.cyrevik.tapwater.manager.TestServer;
import com.cyrevik.tapwater.manager.constant.SysUserMessageConstant;
import com.cyrevik.tapwater.manager.db.manager.SysUserMessageDaoManager;
import com.cyrevik.tapwater.manager.db.model.SysUserMessage;
import com.cyrevik.tapwater.manager.kt.model.ChatMessage;
import com.cyrevik.tapwater.manager.kt.viewmodel.ChatViewModel;

import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubserver.Store;

/** Chat jobs: the chat screen as MeFragment's camera-household entry opens it. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest extends AppTest {
    /**
     * Handle on the server's message table keyed by "userMessageId"; tests find a sent message in
     * it by content, by userId or by msgType (2 for images, 4 for voice in these tests).
     */
    private static final Store.Table USER_MESSAGE = new Store.Table("sysUserMessage", "userMessageId");

    /** The chat screen openChat opened last. */
    private static ActivityController<ChatActivity> opened;

    /**
     * Opens the chat through setup(), which runs create, start and resume, and overwrites `opened`
     * with the new controller, so a test that reopens the chat loses its handle on the earlier
     * one.
     */
    private static ChatActivity openChat(TestLogin login) {
        Intent intent = new Intent(MyApplication.getInstance(), ChatActivity.class);
        intent.putExtra("enterpriseId", login.enterpriseId);
        intent.putExtra("showModel", "showModel");
        opened = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        return opened.get();
    }

    /**
     * Counts this user's local rows whose content is the reply key; send compares the count before
     * and after a click, for example 1 before, so its wait ends only once the count reaches 2.
     */
    private static long replies(Long userId) {
        return SysUserMessageDaoManager.getInstance().getSysUserMessageByUserId(userId).stream()
                .filter(m -> "failed_not_found_information".equals(m.getContent())).count();
    }

    /** Sends a text as typed and waits until the stand-in's AI reply to it is stored and the text is listed. */
    private static void send(ChatActivity chat, Long userId, String text) {
        // Taken before the click so that a reply stored by an earlier send cannot satisfy this
        // send's wait.
        long before = replies(userId);
        ((EditText) chat.findViewById(R.id.etMessage4ChatMain)).setText(text);
        chat.findViewById(R.id.btnSend4ChatMain).performClick();
        // Both conditions must hold together: the new reply row in the database and the typed text
        // in the view model's list; either one alone ends nothing.
        TestServer.await(() -> replies(userId) == before + 1
                && chat.getChatViewModel().getMessages().getValue().stream().anyMatch(m -> m.getContent().equals(text)));
    }

    /** The text the chat list's row shows for the message id once its content is the given one. */
    private static String shown(ChatActivity chat, long id, String content) {
        // Waits until the adapter's current list holds the id with that content, since the content
        // can change after the row first appears; the key "failed_not_found_information" is bound
        // as a display sentence, as the reply test checks.
        ChatMessageAdapter adapter = chat.getChatMessageAdapter();
        TestServer.await(() -> adapter.getCurrentList().stream().anyMatch(m -> m.getId() == id && m.getContent().equals(content)));
        int pos = 0;
        // The scan has no upper bound; it relies on the await above having seen the id in the
        // list.
        while (adapter.getCurrentList().get(pos).getId() != id) {
            pos++;
        }
        // Creates and binds a holder for that position's view type directly, so the text comes
        // from the adapter's binding rather than from a laid-out list.
        RecyclerView.ViewHolder row = adapter.createViewHolder(chat.findViewById(R.id.rvMessages4ChatMain), adapter.getItemViewType(pos));
        adapter.bindViewHolder(row, pos);
        return ((TextView) row.itemView.findViewById(R.id.tvMessage4ChatMainMessage)).getText().toString();
    }

    /**
     * Returns the first local row of the user whose content equals the given text exactly, or null
     * when none does; rows with null content never match.
     */
    private static SysUserMessage local(Long userId, String content) {
        List<SysUserMessage> rows = SysUserMessageDaoManager.getInstance().getSysUserMessageByUserId(userId);
        for (SysUserMessage m : rows) {
            if (content.equals(m.getContent())) {
                return m;
            }
        }
        return null;
    }

    /**
     * Send a text; the stand-in stores it and its AI reply walks to "nothing recognised" over the WebSocket, shown live
     * as its state text. Reopened (a full first page), three more texts shift the pages: paging to the end lists none twice.
     */
    /** The full-screen chat image is still shown after Home and back. */
    @Test
    public void imagePreviewKeepsItsImageAfterHomeAndBack() throws Exception {
        // Writes an 8x8 RGB PNG to the cache dir and opens the preview on that absolute path as
        // "image_url".
        TestLogin.newEnterpriseUser();
        java.io.File f = new java.io.File(MyApplication.getInstance().getCacheDir(), "preview.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", f);
        android.content.Intent open = new android.content.Intent(MyApplication.getInstance(), ChatImagePreviewActivity.class)
                .putExtra("image_url", f.getAbsolutePath());
        org.robolectric.android.controller.ActivityController<ChatImagePreviewActivity> c =
                org.robolectric.Robolectric.buildActivity(ChatImagePreviewActivity.class, open).setup();
        android.widget.ImageView photo = c.get().findViewById(R.id.photoView);
        // The drawable is set asynchronously, so the test waits for it before the lifecycle round
        // trip.
        TestServer.await(() -> photo.getDrawable() != null);
        // pause, stop, restart, resume is the sequence an activity goes through when the user
        // presses Home and then returns.
        c.pause().stop().restart().resume();
        // Runs whatever the lifecycle calls posted to the main looper, so the check below sees
        // their effect.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        org.junit.Assert.assertNotNull(photo.getDrawable());
    }

    /**
     * Sends one text, checks that its server row, local row and reply agree, then reopens the
     * chat, adds three texts and pages history to its end, checking that no message id is listed
     * twice.
     */
    @Test
    public void sendTextAndFollowReplyOverWebSocket() {
        TestLogin login = TestLogin.newEnterpriseUser();
        ChatActivity chat = openChat(login);
        // Appends the login's phone from index 5 on, so the content differs for each new user; an
        // 11-digit phone gives its last 6 digits. The store lookup below finds this user's message
        // by that content.
        String text = "新建档案 户号" + login.phone.substring(5);
        ((EditText) chat.findViewById(R.id.etMessage4ChatMain)).setText(text);
        chat.findViewById(R.id.btnSend4ChatMain).performClick();

        // The reply arriving locally means the message went to the server and the reply came back,
        // so the store can be checked without a further wait.
        TestServer.await(() -> local(login.userId, "failed_not_found_information") != null);
        Store store = TestServer.start().store;
        JSONObject sent = store.first(USER_MESSAGE, o -> text.equals(o.getString("content")));
        assertNotNull(sent);
        assertEquals(login.userId, sent.getLong("userId"));
        SysUserMessage mine = local(login.userId, text);
        // The local row carries the id the server assigned, so the send wrote the server's
        // userMessageId back into the database.
        assertEquals(sent.getLong("userMessageId"), mine.getUserMessageId());
        // The user's message counts as replied; the reply row hangs under it.
        assertEquals(Integer.valueOf(9), mine.getMsgStatus());
        SysUserMessage reply = local(login.userId, "failed_not_found_information");
        assertEquals(sent.getLong("userMessageId"), reply.getParentUserMessageId());
        // The stored reply key is shown as its sentence, read from a row bound at the reply's
        // position.
        assertEquals("没有找到仪表档案，请发送有效的档案信息", shown(chat, reply.getId(), "failed_not_found_information"));
        assertEquals(text, store.get(USER_MESSAGE, sent.getLong("userMessageId")).getString("content"));
        // At least the sent text and its reply are listed.
        assertTrue(chat.getChatMessageAdapter().getItemCount() >= 2);

        // Destroying the first chat makes the next one load its messages from storage and the
        // server instead of reusing the first chat's view model.
        opened.pause().stop().destroy();
        ChatActivity again = openChat(login);
        ChatViewModel vm = again.getChatViewModel();
        // Waits for the reopened list to reach 5 messages with history loading finished, so the
        // sends below start from a settled list.
        TestServer.await(() -> vm.getMessages().getValue().size() == 5 && !Boolean.TRUE.equals(vm.isLoadingHistory().getValue()));
        // Each send waits for its own reply, so six new rows (three texts, three replies) are
        // stored after the first load and shift what older pages return.
        for (int i = 1; i <= 3; i++) {
            send(again, login.userId, "第" + i + "条");
        }
        // At most three page loads; the loop stops early once hasMoreHistory is FALSE, while a
        // null value counts as more to load. Each load is waited out before the next.
        for (int page = 0; page < 3 && !Boolean.FALSE.equals(vm.getHasMoreHistory().getValue()); page++) {
            vm.loadMessageByPage();
            TestServer.await(() -> !Boolean.TRUE.equals(vm.isLoadingHistory().getValue()));
        }
        // After at most three loads the history must be exhausted.
        assertEquals(Boolean.FALSE, vm.getHasMoreHistory().getValue());
        List<Long> ids = vm.getMessages().getValue().stream().map(ChatMessage::getId).collect(Collectors.toList());
        // The list holds no id twice: for ids [7, 8, 7] the list size is 3 and the set size is 2,
        // so the assertion fails.
        assertEquals(ids.size(), new HashSet<>(ids).size());
    }

    /** On a phone 8 hours east of UTC the chat's opening messages (read back from the database) show the phone's time. */
    @Test
    public void openingMessagesShowThePhonesTime() throws Exception {
        // POSIX zone names invert the sign, so "Etc/GMT-8" is UTC+8.
        onPhoneAt("Etc/GMT-8", () -> {
            java.text.SimpleDateFormat local = new java.text.SimpleDateFormat("HH:mm");
            // The bound is taken before the chat opens and a second one is taken after the row
            // binds; zero-padded HH:mm strings compare in time order as text.
            String before = local.format(new java.util.Date());
            ChatActivity chat = openChat(TestLogin.newEnterpriseUser());
            ChatMessageAdapter adapter = chat.getChatMessageAdapter();
            // Waits for four rows before binding the first one and reading its time text.
            TestServer.await(() -> adapter.getItemCount() == 4);
            RecyclerView.ViewHolder row = adapter.createViewHolder(chat.findViewById(R.id.rvMessages4ChatMain), adapter.getItemViewType(0));
            adapter.bindViewHolder(row, 0);
            String shown = ((TextView) row.itemView.findViewById(R.id.tvTime4ChatMainMessage)).getText().toString();
            String after = local.format(new java.util.Date());
            assertTrue(shown + " not between " + before + " and " + after, shown.compareTo(before) >= 0 && shown.compareTo(after) <= 0);
        });
    }

    /** Switch the service mode: the header follows; an empty text is refused and nothing is stored. */
    @Test
    public void switchServiceModeAndRefuseEmptyText() {
        TestLogin login = TestLogin.newEnterpriseUser();
        ChatActivity chat = openChat(login);
        // The first click switches the header to the service title, in both the view model's
        // header and the activity title; the second click switches it back.
        chat.findViewById(R.id.btnSwitchToService4ChatMain).performClick();
        assertEquals("人工客服", chat.getChatViewModel().getHeaderTitle().getValue());
        assertEquals("人工客服", chat.getTitle().toString());
        chat.findViewById(R.id.btnSwitchToService4ChatMain).performClick();
        assertEquals("AI助手", chat.getTitle().toString());

        // With the message field empty, send shows a toast and the local row count stays the same.
        int before = SysUserMessageDaoManager.getInstance().getSysUserMessageByUserId(login.userId).size();
        chat.findViewById(R.id.btnSend4ChatMain).performClick();
        assertEquals("请输入消息内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(before, SysUserMessageDaoManager.getInstance().getSysUserMessageByUserId(login.userId).size());
    }

    /** Send an image picked from the gallery; its first upload never starts (file gone) and times out, the retry uploads and sends it; the camera asks for its permission. */
    @Test
    public void sendImageFailedUploadThenRetry() throws Exception {
        TestLogin login = TestLogin.newEnterpriseUser();
        ChatActivity chat = openChat(login);
        // The bytes are not a real JPEG; they differ for each login, so the server file can be
        // matched to this send byte for byte.
        byte[] jpeg = ("JPEG-" + login.phone).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        java.io.File picked = new java.io.File(chat.getCacheDir(), "picked.jpg");
        java.nio.file.Files.write(picked.toPath(), jpeg);
        chat.findViewById(R.id.btnImage4ChatMain).performClick();
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(chat);
        // The image button starts an activity for result; the test answers it with a file Uri as a
        // gallery would.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
        SysUserMessage row = local(login.userId, "图片消息");
        assertNotNull(row);
        // The message row stores the path of the app's own copy; deleting that copy leaves the
        // upload nothing to read.
        java.io.File copy = new java.io.File(row.getAppStorePath());
        assertTrue(copy.delete());
        // With the file gone the upload never starts; the send-timeout check (15 s with the socket up) fails it.
        long end = System.currentTimeMillis() + 25_000;
        // Polls against real time for up to 25 s, idling the main looper every 50 ms so the app's
        // scheduled timeout check can run and mark the message failed.
        while (!failed(chat, row.getId()) && System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(failed(chat, row.getId()));

        // Restores the copy with the same bytes so the retry can upload it.
        java.nio.file.Files.write(copy.toPath(), jpeg);
        ChatMessage failed = null;
        // The assertion above proved that a message with this id is listed, so the loop sets
        // `failed`; the last match wins.
        for (ChatMessage m : chat.getChatViewModel().getMessages().getValue()) {
            if (m.getId() == row.getId()) {
                failed = m;
            }
        }
        chat.getChatViewModel().retryUpload(failed);
        Store store = TestServer.start().store;
        // Waits for a server image row (msgType 2) of this user, which only the retry can create.
        TestServer.await(() -> store.first(USER_MESSAGE, o -> login.userId.equals(o.getLong("userId"))
                && o.getIntValue("msgType") == 2) != null);
        JSONObject sent = store.first(USER_MESSAGE, o -> login.userId.equals(o.getLong("userId")) && o.getIntValue("msgType") == 2);
        Long fileId = sent.getLong("fileRecordId");
        assertNotNull(fileId);
        // The uploaded file on the server holds exactly the bytes that were picked.
        org.junit.Assert.assertArrayEquals(jpeg, stubserver.FileRoutes.readFile(TestServer.start(), fileId));
        TestServer.await(() -> !failed(chat, row.getId()));
        // The retry also writes the server's file record id into the local row.
        assertEquals(fileId, SysUserMessageDaoManager.getInstance().getSysUserMessage(row.getId()).getFileRecordId());

        // the camera asks for CAMERA before it starts the capture
        chat.findViewById(R.id.btnCamera4ChatMain).performClick();
        // Without the permission granted, the camera button asks for CAMERA first.
        assertEquals(android.Manifest.permission.CAMERA, shadow.getLastRequestedPermission().requestedPermissions[0]);
    }

    /** The phone is turned while the chat's camera is open: the photo taken still becomes an image message. */
    @Test
    public void photoTakenWhileTheChatIsRecreatedIsSent() throws Exception {
        TestLogin login = TestLogin.newEnterpriseUser();
        // CAMERA is granted up front so the button starts the capture directly.
        org.robolectric.Shadows.shadowOf(MyApplication.getInstance()).grantPermissions(android.Manifest.permission.CAMERA);
        ChatActivity chat = openChat(login);
        chat.findViewById(R.id.btnCamera4ChatMain).performClick();
        Intent camera = org.robolectric.Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
        // Reads the private cameraFile by reflection: the capture is expected to write its photo
        // to that file.
        java.lang.reflect.Field field = ChatActivity.class.getDeclaredField("cameraFile");
        field.setAccessible(true);
        java.io.File shot = (java.io.File) field.get(chat);
        // Recreate destroys this instance and builds a new one; the result goes to the new
        // instance through opened.get().
        opened.recreate();
        java.nio.file.Files.write(shot.toPath(), ("JPEG-" + login.phone).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // The result Intent is empty because the capture writes to the file instead of returning
        // data.
        org.robolectric.Shadows.shadowOf(opened.get()).receiveResult(camera, android.app.Activity.RESULT_OK, new Intent());
        TestServer.await(() -> local(login.userId, "图片消息") != null);
    }

    /**
     * Tells whether the listed message with this id has its upload marked failed; an id missing
     * from the list counts as not failed.
     */
    private static boolean failed(ChatActivity chat, long id) {
        for (ChatMessage m : chat.getChatViewModel().getMessages().getValue()) {
            if (m.getId() == id) {
                return m.isUploadFailed();
            }
        }
        return false;
    }

    /** Record a voice message (PCM on the audio shadow, turned into WAV) and send it; played, paused and tapped again, it resumes. */
    @Test
    public void recordAndSendVoice() throws Exception {
        TestLogin login = TestLogin.newEnterpriseUser();
        // RECORD_AUDIO is granted so the first click starts recording without a permission prompt.
        org.robolectric.Shadows.shadowOf(MyApplication.getInstance()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        ChatActivity chat = openChat(login);
        chat.findViewById(R.id.btnVoice4ChatMain).performClick();
        // A 1.5 s real-time pause between start and stop gives the recording a duration of at
        // least one second, as asserted below.
        Thread.sleep(1500);
        chat.findViewById(R.id.btnVoice4ChatMain).performClick();
        Store store = TestServer.start().store;
        TestServer.await(() -> store.first(USER_MESSAGE, o -> login.userId.equals(o.getLong("userId"))
                && o.getIntValue("msgType") == 4) != null);
        JSONObject sent = store.first(USER_MESSAGE, o -> login.userId.equals(o.getLong("userId")) && o.getIntValue("msgType") == 4);
        byte[] wav = stubserver.FileRoutes.readFile(TestServer.start(), sent.getLong("fileRecordId"));
        // A WAV file begins with the ASCII bytes "RIFF", so this shows the recorded PCM was
        // wrapped as WAV before upload.
        assertEquals("RIFF", new String(wav, 0, 4, java.nio.charset.StandardCharsets.US_ASCII));
        SysUserMessage mine = local(login.userId, "语音消息");
        assertTrue(mine.getFileDuration() >= 1);
        assertTrue(mine.getAppStorePath().endsWith(".wav"));

        // played for 2 s and paused, the next tap resumes it where it stopped
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(mine.getAppStorePath()),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(10_000, 0));
        RecyclerView list = chat.findViewById(R.id.rvMessages4ChatMain);
        tapPlay(list);
        // Advancing the looper clock by 2 s moves the shadow player's position about 2000 ms on
        // before the pausing tap.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        tapPlay(list);
        java.lang.reflect.Field field = ChatActivity.class.getDeclaredField("audioPlayer");
        field.setAccessible(true);
        // Reads the private audioPlayer by reflection to check its playing state and position.
        com.cyrevik.tapwater.manager.kt.util.AudioPlayer player = (com.cyrevik.tapwater.manager.kt.util.AudioPlayer) field.get(chat);
        assertFalse(player.isPlaying());
        tapPlay(list);
        assertTrue(player.isPlaying());
        // The third tap resumes from the paused position rather than from 0, so the position is at
        // least 2000 ms.
        assertTrue("resumed at " + player.getCurrentPosition(), player.getCurrentPosition() >= 2000);
    }

    /** Two replies with recognised profiles: confirming a profile of the first leaves the second reply's count as it was. */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void confirmingOneReplysProfileLeavesTheNextReplyUnconfirmed() {
        // Profiles go in each reply's remark as a JSON array of two households; both replies carry
        // the same array.
        TestLogin login = TestLogin.newEnterpriseUser();
        String profiles = "[{\"householdName\":\"张三\",\"householdNumber\":\"801\"},"
                + "{\"householdName\":\"李四\",\"householdNumber\":\"802\"}]";
        // a text row first, then two replies whose recognised profiles are still to be confirmed
        systemRow(login.userId, SysUserMessageConstant.MSG_TYPE_TEXT, "functionDescription", null);
        systemRow(login.userId, SysUserMessageConstant.MSG_TYPE_TASK_INIT_DATA, "success", profiles);
        systemRow(login.userId, SysUserMessageConstant.MSG_TYPE_TASK_INIT_DATA, "success", profiles);
        ChatActivity chat = openChat(login);
        RecyclerView list = chat.findViewById(R.id.rvMessages4ChatMain);
        // Position 2 having a holder means all three seeded rows are bound; the tall-screen config
        // gives room for them on screen.
        TestServer.await(() -> list.findViewHolderForAdapterPosition(2) != null);

        // Clicks confirm on position 1, the first of the two replies.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnConfirm4ChatMainMessage).performClick();
        // Runs the pending fragment transaction so the confirm dialog exists before its button is
        // clicked.
        chat.getSupportFragmentManager().executePendingTransactions();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_upc).performClick();
        // Idling lets the confirmation's posted work finish before the second reply's row is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        TextView second = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvFileCount4ChatMainMessage);
        assertEquals("识别到 2 个档案，确认 0 个档案", second.getText().toString());
    }

    /** A recognised profile with water, electricity and gas meters: the confirm dialog shows each meter's rows. */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void confirmDialogShowsTheElectricityAndGasMeters() {
        TestLogin login = TestLogin.newEnterpriseUser();
        // One profile with water, electricity and gas values; the electricity meter also has a
        // location and charge type 1, which the dialog is expected to show as "预付费".
        systemRow(login.userId, SysUserMessageConstant.MSG_TYPE_TASK_INIT_DATA, "success", "[{\"householdName\":\"张三\","
                + "\"householdNumber\":\"801\",\"meterValue1\":12,\"meterValue2\":88,\"meterLocation2\":\"楼道\",\"meterChargeType2\":1,\"meterValue3\":7.5}]");
        ChatActivity chat = openChat(login);
        RecyclerView list = chat.findViewById(R.id.rvMessages4ChatMain);
        TestServer.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnConfirm4ChatMainMessage).performClick();
        chat.getSupportFragmentManager().executePendingTransactions();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("12", ((TextView) d.findViewById(R.id.tv_water_meter_value)).getText().toString());
        assertEquals("88", ((TextView) d.findViewById(R.id.tv_electricity_meter_value)).getText().toString());
        assertEquals("楼道", ((TextView) d.findViewById(R.id.tv_electricity_location)).getText().toString());
        assertEquals("7.5", ((TextView) d.findViewById(R.id.tv_gas_meter_value)).getText().toString());
        assertEquals("预付费", ((TextView) d.findViewById(R.id.tv_electricity_charge_type)).getText().toString());
    }

    /**
     * Adds a local-only system message for the user: sender type system, status success, fromUid
     * 1, sent now; the remark carries any profile JSON. The server does not receive it.
     */
    private static void systemRow(Long userId, Integer msgType, String content, String remark) {
        SysUserMessage m = new SysUserMessage();
        m.setUserId(userId);
        m.setFromUid(1L);
        m.setSenderType(SysUserMessageConstant.SENDER_TYPE_SYSTEM);
        m.setMsgType(msgType);
        m.setMsgStatus(SysUserMessageConstant.MSG_STATUS_SUCCESS);
        m.setContent(content);
        m.setRemark(remark);
        m.setSendTime(new java.util.Date());
        SysUserMessageDaoManager.getInstance().add(m);
    }

    /** Taps the play button of the chat list's voice row (laid out first, as shown). */
    private static void tapPlay(RecyclerView list) {
        // Lays the list out first so the voice row's button exists as a child; findViewById
        // returns the first play button found in the list.
        layoutList(list);
        list.findViewById(R.id.btnPlay4ChatMainMessage).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Measures exactly 1080 by 1920 px and lays out at that size, so the RecyclerView creates its
     * visible rows.
     */
    private static void layoutList(RecyclerView list) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
