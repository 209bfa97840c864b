/*
 * Checks that an export session still ends when progress replies stop after its time budget ran
 * out and the user chose to keep waiting. The manager is built with createForTest from a
 * hand-answered API, a scheduler on the main looper, SystemClock's uptime as clock, a file step
 * that returns null and a temp folder. Robolectric's main looper is advanced with idleFor, so
 * virtual time drives every timeout.
 */
package com.cyrevik.tapwater.manager.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.AppTest;
import com.cyrevik.tapwater.manager.service.callback.MeterDataExportListener;
import com.cyrevik.tapwater.manager.service.vo.MeterDataExportProgressVo;
import com.cyrevik.tapwater.manager.service.vo.MeterDataExportTriggerVo;

import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The export session's time rules, on the main looper's clock with an export API that the test answers. */
@RunWith(RobolectricTestRunner.class)
public class MeterDataExportRulesTest extends AppTest {

    /** Answers every trigger with a task and, while answering, every progress poll with "still generating". */
    static class Api implements MeterDataExportManager.ExportApi {
        /**
         * Set to false partway through a test so that later polls get no reply at all and the
         * listener is never called.
         */
        boolean answering = true;

        @Override
        public void trigger(String cycleDate, MeterDataExportListener l) {
            // Answers at once and on the caller's thread, always with task t1.
            l.onTriggered(MeterDataExportTriggerVo.fromJson(new JSONObject().fluentPut("taskId", "t1").fluentPut("status", 0)));
        }

        @Override
        public void progress(String taskId, MeterDataExportListener l) {
            if (answering) {
                // A status 0, phase 0 reply keeps the session polling, which is what lets the
                // 15-minute budget run out.
                l.onProgress(MeterDataExportProgressVo.fromJson(new JSONObject().fluentPut("taskId", "t1").fluentPut("status", 0).fluentPut("phase", 0)));
            }
        }

        @Override
        public void downloadUrl(String taskId, MeterDataExportListener l) {
        }
    }

    /**
     * Keeps only whether the budget ran out and the final outcome with its message; phase,
     * download and retry events are ignored.
     */
    static class Result implements MeterDataExportManager.Callback {
        boolean exhausted;
        MeterDataExportManager.Terminal terminal;
        String message;

        @Override public void onPhase(MeterDataExportManager.Phase phase, String text) { }
        @Override public void onDownloadProgress(long done, long total) { }
        @Override public void onNetworkRetrying(int attempt, int max) { }
        @Override public void onBudgetExhausted() { exhausted = true; }
        @Override public void onFinished(MeterDataExportManager.Terminal t, String m) { terminal = t; message = m; }
    }

    @Test
    public void aLostReplyAfterContinueWaitingStillEndsTheExport() throws Exception {
        Api api = new Api();
        Result result = new Result();
        MeterDataExportManager manager = MeterDataExportManager.createForTest(RuntimeEnvironment.getApplication(), api,
                new MeterDataExportManager.MainScheduler(), () -> false, SystemClock::uptimeMillis,
                (url, file, size, listener) -> null, Files.createTempDirectory("export").toFile());
        // Work the session schedules sits on the main looper and runs only as the test idles it.
        MeterDataExportManager.Session session = manager.start(1L, "2026-11-01", MeterDataExportManager.Action.SHARE, result, null);
        // the 15-minute window runs out and the user chooses to go on waiting
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        // onBudgetExhausted must have fired within 16 minutes of virtual time.
        assertTrue(result.exhausted);
        session.continueWaiting();
        // One more second lets polling resume while replies still arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // then the replies stop: the watchdog ends the export instead of leaving it waiting
        api.answering = false;
        // Three minutes with no replies must be enough for the watchdog to end the session as
        // FAILED with the network message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals(MeterDataExportManager.Terminal.FAILED, result.terminal);
        assertEquals("网络响应异常，请重试", result.message);
    }
}
