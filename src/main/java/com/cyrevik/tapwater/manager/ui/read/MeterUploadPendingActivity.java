/*
 * Lists the offline meter photos and meter read records still waiting to upload for one
 * enterprise, offers a one-tap retry of all of them, and summarizes the current upload round.
 * loadPending reads both lists and the display-name caches on a background executor, then swaps
 * them in and renders on the main thread. Progress reaches the page in two ways: the
 * ProgressListener passed with the retry sets the round counters, and MeterUploadProgressTracker
 * callbacks are throttled into one render per interval. The round fields and the triggering flag
 * are the shared state that updateSummary and updateButtonState read, and sync-finish events
 * trigger a reload.
 */
package com.cyrevik.tapwater.manager.ui.read;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterReadFirstCommitTimeStore;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseDataSyncFinishEvent;
import com.cyrevik.tapwater.manager.ui.ExecutorUtils;
import com.cyrevik.tapwater.manager.ui.read.adapter.MeterUploadPendingAdapter;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoOfflineHelper;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoRetryTask;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterUploadProgressTracker;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待上传内容：展示本地照片缓存 + 待提交的抄表记录。
 * 提供「一键全部重试」，并实时汇总本轮上传进度。
 */
public class MeterUploadPendingActivity extends AppCompatActivity implements MeterUploadProgressTracker.Listener {

    private static final String TAG = "tw_" + MeterUploadPendingActivity.class.getSimpleName();
    /**
     * Throttle window: after the first progress change, at most one applyTrackerStates plus
     * updateSummary runs per 200 ms.
     */
    private static final long PROGRESS_RENDER_INTERVAL_MS = 200L;

    /**
     * Set once in onCreate and never zero afterwards, because onCreate finishes the activity when
     * no enterprise id is available.
     */
    private Long enterpriseId;

    private TextView pendingSummaryText;
    private ProgressBar pendingSummaryBar;
    private MaterialButton pendingUploadButton;
    private TextView pendingPhotoTitle;
    private TextView pendingEmptyText;
    private RecyclerView pendingUploadList;

    private MeterUploadPendingAdapter pendingAdapter;

    private List<MeterReadPhotoOfflineHelper.OfflineCache> photoCaches = new ArrayList<>();
    private List<MeterCycleReadRecord> recordList = new ArrayList<>();
    /**
     * True from the button press until onFinish; it blocks a second trigger and keeps the button
     * showing the photo-busy text.
     */
    private boolean triggering = false;
    /**
     * Round counters drive the summary text and bar; roundTotal starts from the listed photo count
     * and may be replaced by onStart or raised by applyTrackerStates.
     */
    private int roundTotal = 0;
    private int roundRemaining = 0;
    private int roundSuccess = 0;
    private int roundFail = 0;
    private boolean roundFinished = false;
    /**
     * The three name caches are changed only inside runOnUiThread blocks and are cleared and
     * refilled in place, so the same map instances are always the ones handed to the adapter.
     */
    private final Map<Long, String> recordNameCache = new HashMap<>();
    private final Map<Long, String> meterNameCache = new HashMap<>();
    private final Map<String, String> firstCommitTimeCache = new HashMap<>();
    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    /**
     * Only read and written on the main thread; true while a delayed render is queued, so further
     * progress changes do not queue another.
     */
    private boolean progressRenderScheduled = false;
    private final Runnable progressRenderRunnable = new Runnable() {
        @Override
        public void run() {
            // Cleared first so that a progress change arriving after this point can queue the next
            // render.
            progressRenderScheduled = false;
            if (!canRender()) return;
            applyTrackerStates();
            updateSummary();
        }
    };
    /** 标记最近一次待上传数据是否加载失败（与真正的空列表区分）。 */
    private boolean loadFailed = false;

    /**
     * Every posted or delayed callback checks this, because background loads and handler posts can
     * complete after the activity has finished.
     */
    private boolean canRender() {
        return !isFinishing() && !isDestroyed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_upload_pending);

        Long defaultEnterpriseId = MyApplication.getEnterpriseIdOrNull();
        // The extra wins; without it the application's enterprise id is used, and a null
        // application id becomes 0, which ends the activity below.
        enterpriseId = getIntent().getLongExtra("enterpriseId",
                defaultEnterpriseId == null ? 0 : defaultEnterpriseId);
        if (enterpriseId == null || enterpriseId == 0) {
            // Returning here leaves every view field null and skips EventBus registration, which
            // is why onStart null-checks the button and onDestroy checks isRegistered.
            finish();
            return;
        }

        MaterialToolbar toolbar = findViewById(R.id.pendingToolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        pendingSummaryText = findViewById(R.id.pendingSummaryText);
        pendingSummaryBar = findViewById(R.id.pendingSummaryBar);
        pendingUploadButton = findViewById(R.id.pendingUploadButton);
        pendingPhotoTitle = findViewById(R.id.pendingPhotoTitle);
        pendingEmptyText = findViewById(R.id.pendingEmptyText);
        pendingUploadList = findViewById(R.id.pendingUploadList);

        pendingAdapter = new MeterUploadPendingAdapter();
        pendingUploadList.setLayoutManager(new LinearLayoutManager(this));
        pendingUploadList.setAdapter(pendingAdapter);

        pendingUploadButton.setOnClickListener(v -> triggerUpload());

        // Unregistered only in onDestroy, so a sync-finish event still reloads the lists while the
        // activity is stopped.
        EventBus.getDefault().register(this);
        loadPending();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tracker callbacks are tied to start and stop, so tracker-driven rendering happens only
        // while the page is started.
        MeterUploadProgressTracker.register(this);
        // 进入页面时按当前状态刷新按钮
        if (pendingUploadButton != null) {
            updateButtonState();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        MeterUploadProgressTracker.unregister(this);
        // Besides removing the queued render, the flag must be reset; otherwise it would stay true
        // with nothing queued and onProgressChanged would never schedule again after a restart.
        progressHandler.removeCallbacks(progressRenderRunnable);
        progressRenderScheduled = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressHandler.removeCallbacks(progressRenderRunnable);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        MeterUploadProgressTracker.unregister(this);
    }

    @Override
    public void onProgressChanged() {
        // Hops to the main looper before touching the flag, so the flag is only used on one
        // thread; for example, ten changes within 200 ms produce a single render.
        progressHandler.post(() -> {
            if (!canRender()) return;
            if (progressRenderScheduled) return;
            progressRenderScheduled = true;
            progressHandler.postDelayed(progressRenderRunnable, PROGRESS_RENDER_INTERVAL_MS);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncFinish(EnterpriseDataSyncFinishEvent event) {
        // Ignores syncs of other enterprises; enterpriseId cannot be null here since registration
        // happens only after the id check.
        if (event == null || !enterpriseId.equals(event.getEnterpriseId())) return;
        // 同步结束后重新加载列表并刷新按钮与摘要
        loadPending();
        if (pendingUploadButton != null) {
            // This refresh uses the lists already loaded but shows at once that the sync is no
            // longer in flight; the reload started above renders again when it completes.
            pendingUploadButton.post(() -> {
                if (!canRender()) return;
                updateButtonState();
                updateSummary();
            });
        }
    }

    private boolean isRecordSyncInFlight() {
        return MyAppData.isGlobalSyncInFlight(enterpriseId);
    }

    private void triggerUpload() {
        // Also refuses while a retry task started elsewhere is running for this enterprise, not
        // just one started from this page.
        if (triggering || MeterReadPhotoRetryTask.isRunning(enterpriseId)) {
            ToastUtils.showCenter(this, "正在上传中，请稍候", 0);
            return;
        }
        triggering = true;
        // Provisional total taken from the photos currently listed; onStart overwrites it with the
        // task's own count.
        roundTotal = photoCaches.size();
        roundRemaining = roundTotal;
        roundSuccess = 0;
        roundFail = 0;
        roundFinished = false;
        updateButtonState();
        updateSummary();

        // The listener's callbacks, not this method, move the round forward and end it.
        MyApplication.getInstance().triggerOfflinePhotoThenSync(enterpriseId, "pending-page", progressListener);
    }

    private void updateButtonState() {
        if (!canRender()) return;
        if (pendingUploadButton == null) return;
        boolean photosBusy = triggering || MeterReadPhotoRetryTask.isRunning(enterpriseId);
        // 照片上传中或抄表记录提交中时禁用按钮，并显示对应文案
        boolean syncBusy = !photosBusy && isRecordSyncInFlight()
                && recordList != null && !recordList.isEmpty();
        boolean busy = photosBusy || syncBusy;
        pendingUploadButton.setEnabled(!busy);
        pendingUploadButton.setText(
                photosBusy ? "正在上传中..." : syncBusy ? "正在提交中..." : "一键全部重试");
    }

    private void loadPending() {
        ExecutorUtils.exec(() -> {
            try {
                List<MeterReadPhotoOfflineHelper.OfflineCache> photos = MeterReadPhotoOfflineHelper.listCachesNeedUpload(enterpriseId);
                List<MeterCycleReadRecord> records = MeterCycleReadRecordDaoManager.getInstance()
                        .queryCycleReadRecord4WaitCommit(enterpriseId);
                // The cache updates posted inside preloadNameCaches are queued on the main thread
                // before the render block posted below, so the render sees the filled caches.
                preloadNameCaches(photos, records);
                runOnUiThread(() -> {
                    if (!canRender()) return;
                    photoCaches = photos;
                    recordList = records;
                    loadFailed = false;
                    // Drops tracker states of photos that are no longer listed, so stale entries
                    // do not count in later progress.
                    pruneTrackerStates();
                    renderPending();
                    updateButtonState();
                });
            } catch (Exception e) {
                // On failure the previous lists stay in place and only the failure view is shown.
                MyLogger.getInstance().e(TAG + " loadPending failed", e);
                runOnUiThread(() -> {
                    if (!canRender()) return;
                    loadFailed = true;
                    renderLoadFailed();
                    updateButtonState();
                });
            }
        });
    }

    /** 在后台线程预先补齐“记录名 / 表名称 / 首次提交时间”等可读名称。 */
    private void preloadNameCaches(List<MeterReadPhotoOfflineHelper.OfflineCache> photos,
                                   List<MeterCycleReadRecord> records) {
        try {
            // Loaded on this thread and copied into the cache on the main thread, keeping every
            // cache change on one thread.
            Map<String, String> firstCommitTimes = MeterReadFirstCommitTimeStore.loadMap(enterpriseId);
            runOnUiThread(() -> {
                firstCommitTimeCache.clear();
                if (firstCommitTimes != null) {
                    firstCommitTimeCache.putAll(firstCommitTimes);
                }
            });
            List<Long> recordIds = new ArrayList<>();
            if (photos != null) {
                for (MeterReadPhotoOfflineHelper.OfflineCache cache : photos) {
                    if (cache != null && cache.recordId != null) recordIds.add(cache.recordId);
                }
            }
            // With no photo record ids there are no record names to build, so only meter names for
            // the pending records are prepared.
            if (recordIds.isEmpty()) {
                // 没有照片时，仅基于待提交记录的 meterId 预填表名称
                List<Long> meterIds = new ArrayList<>();
                if (records != null) {
                    for (MeterCycleReadRecord r : records) {
                        if (r != null && r.getMeterId() != null) meterIds.add(r.getMeterId());
                    }
                }
                Map<Long, String> names = buildMeterNames(meterIds);
                runOnUiThread(() -> {
                    meterNameCache.clear();
                    meterNameCache.putAll(names);
                });
                return;
            }
            // Photo caches carry only record ids, so the records are fetched to learn which meter
            // each photo belongs to.
            List<MeterCycleReadRecord> recordsById = MeterCycleReadRecordDaoManager.getInstance()
                    .getListByIds(recordIds);
            List<Long> meterIds = new ArrayList<>();
            Map<Long, Long> recordToMeter = new HashMap<>();
            if (recordsById != null) {
                for (MeterCycleReadRecord r : recordsById) {
                    // Keyed by meter record id; a meter name replaces a photo's placeholder below
                    // only when this key matches that photo's record id.
                    if (r == null || r.getMeterRecordId() == null) continue;
                    recordToMeter.put(r.getMeterRecordId(), r.getMeterId());
                    if (r.getMeterId() != null) meterIds.add(r.getMeterId());
                }
            }
            // 待提交记录的 meterId 也加入预填集合
            if (records != null) {
                for (MeterCycleReadRecord r : records) {
                    if (r != null && r.getMeterId() != null) meterIds.add(r.getMeterId());
                }
            }
            Map<Long, String> meterNames = buildMeterNames(meterIds);
            // 替换缓存：先清空再批量写入
            Map<Long, String> recordNames = new HashMap<>();
            // Every photo record gets a placeholder first and is overwritten where a meter name
            // was found; for example, record 42 on meter 7 named A becomes A, while record 43 not
            // found stays "记录 43".
            for (Long id : recordIds) recordNames.put(id, "记录 " + id);
            for (Map.Entry<Long, Long> e : recordToMeter.entrySet()) {
                String name = meterNames.get(e.getValue());
                if (name != null) recordNames.put(e.getKey(), name);
            }
            runOnUiThread(() -> {
                meterNameCache.clear();
                meterNameCache.putAll(meterNames);
                recordNameCache.clear();
                recordNameCache.putAll(recordNames);
            });
        } catch (Exception e) {
            // Errors are only logged; the caches keep their earlier contents and the list still
            // renders.
            MyLogger.getInstance().e(TAG + " preloadNameCaches failed", e);
        }
    }

    /** 按 meterId 查询表名称，缺省时依次退回表编码与「表 id」占位文案。 */
    private Map<Long, String> buildMeterNames(List<Long> meterIds) {
        Map<Long, String> result = new HashMap<>();
        if (meterIds == null || meterIds.isEmpty()) return result;
        // Removes duplicate ids while keeping first-seen order, so each meter is queried once.
        List<Long> unique = new ArrayList<>(new LinkedHashSet<>(meterIds));
        try {
            List<Meter> meters = MeterDaoManager.getInstance().queryListByIds(unique);
            if (meters != null) {
                for (Meter m : meters) {
                    if (m == null || m.getMeterId() == null) continue;
                    String name = m.getMeterName();
                    // A blank name falls back to the meter code, and a null code to the id
                    // placeholder; an empty but non-null code is kept as is.
                    if (name == null || name.trim().isEmpty()) name = m.getMeterCode();
                    if (name == null) name = "表 " + m.getMeterId();
                    result.put(m.getMeterId(), name);
                }
            }
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " buildMeterNames failed", e);
        }
        // 查不到的 meterId 使用占位文案
        for (Long id : unique) {
            if (!result.containsKey(id)) result.put(id, "表 " + id);
        }
        return result;
    }

    private void pruneTrackerStates() {
        Set<Long> activeRecordIds = new HashSet<>();
        for (MeterReadPhotoOfflineHelper.OfflineCache cache : photoCaches) {
            if (cache != null && cache.recordId != null) activeRecordIds.add(cache.recordId);
        }
        MeterUploadProgressTracker.retainPhotos(activeRecordIds);
    }

    private void renderLoadFailed() {
        pendingSummaryText.setText("加载失败");
        pendingSummaryBar.setProgress(0);
        pendingEmptyText.setText("待上传列表加载失败，点击重试");
        pendingEmptyText.setVisibility(View.VISIBLE);
        // One-shot retry: the listener removes itself before reloading, so repeated taps during a
        // load do not start more loads.
        pendingEmptyText.setOnClickListener(v -> {
            pendingEmptyText.setOnClickListener(null);
            loadPending();
        });
        pendingPhotoTitle.setVisibility(View.GONE);
        pendingAdapter.submit(null, null, null, null, null);
    }

    private void updateSummary() {
        if (loadFailed) {
            // 待上传列表加载失败时不覆盖摘要，避免遮掩失败提示
            return;
        }
        // UploadRoundSummary derives total, remaining, success, fail, percent and the finished
        // flag from the round fields.
        UploadRoundSummary summary = UploadRoundSummary.compute(
                roundTotal, roundRemaining, roundSuccess, roundFail, roundFinished);

        if (summary.finished) {
            // Cases are checked in order: nothing to upload, all failed, partly failed, then fully
            // succeeded with the bar at 100.
            if (summary.total <= 0) {
                pendingSummaryText.setText(hasPendingRecords() ? recordCountText() : "本轮没有需要上传的照片");
                pendingSummaryBar.setProgress(0);
                return;
            }
            if (summary.success <= 0) {
                pendingSummaryText.setText(
                        "本轮上传未成功（共 " + summary.total + " 项）"
                                + recordSuffix()
                );
                pendingSummaryBar.setProgress(0);
                return;
            }
            if (summary.fail > 0) {
                pendingSummaryText.setText(
                        "本轮完成 " + summary.success + " 项，失败 " + summary.fail + " 项"
                                + recordSuffix()
                );
                pendingSummaryBar.setProgress(summary.percent);
                return;
            }
            pendingSummaryText.setText("本轮上传完成，共 " + summary.success + " 项" + recordSuffix());
            pendingSummaryBar.setProgress(100);
            return;
        }

        // Unfinished round: a known total shows remaining out of total; otherwise the text comes
        // from the tracker, then from records, then from the photo count.
        if (summary.total > 0) {
            pendingSummaryText.setText(
                    "剩余 " + summary.remaining + " 项 / 本轮共 " + summary.total + " 项"
                            + recordSuffix()
            );
        } else {
            // Covers uploads in flight that this page did not start, so no round total is known.
            int inflightPhotos = MeterUploadProgressTracker.countInFlightPhotos();
            if (inflightPhotos > 0) {
                pendingSummaryText.setText("正在上传 " + inflightPhotos + " 张…" + recordSuffix());
                pendingSummaryBar.setProgress(0);
                return;
            }
            if (hasPendingRecords()) {
                pendingSummaryText.setText(recordCountText());
                pendingSummaryBar.setProgress(0);
                return;
            }
            pendingSummaryText.setText("剩余 " + photoCaches.size() + " 张照片待上传");
        }
        // Reached for the remaining-of-total text and for the plain photo-count text.
        pendingSummaryBar.setProgress(summary.percent);
    }

    private boolean hasPendingRecords() {
        return recordList != null && !recordList.isEmpty();
    }

    private String recordCountText() {
        // Callers check hasPendingRecords first, so recordList is never null when this runs.
        return recordList.size() + " 条抄表记录" + (isRecordSyncInFlight() ? "正在提交…" : "待提交");
    }

    private String recordSuffix() {
        // Adds the record text only when records are listed, otherwise nothing.
        return hasPendingRecords() ? "，另有 " + recordCountText() : "";
    }

    /**
     * Refreshes each photo row from the tracker and recounts round progress: entries with a
     * tracker state are counted as in flight, and those with status 0 or 1 as still remaining. The
     * total grows only for an unfinished round this page did not start, for example tracker states
     * for five photos while roundTotal is 0 make it 5. During an unfinished round remaining never
     * goes up: with roundRemaining 3 a count of 4 is ignored, while a count of 2 is taken.
     */
    private void applyTrackerStates() {
        int inFlightPhotoCount = 0;
        int inFlightRemainingPhotoCount = 0;
        for (Map.Entry<Long, Integer> entry : pendingAdapter.photoStatusSnapshot().entrySet()) {
            // A null result from the adapter means this row was not updated, so it is not counted.
            if (pendingAdapter.updatePhotoStatus(entry.getKey()) == null) continue;
            MeterUploadProgressTracker.ItemState state = MeterUploadProgressTracker.getPhotoState(entry.getKey());
            if (state == null) continue;
            inFlightPhotoCount++;
            if (state.status != 0 && state.status != 1) {
                continue;
            }
            inFlightRemainingPhotoCount++;
        }
        if (!roundFinished && !triggering && inFlightPhotoCount > roundTotal) {
            roundTotal = inFlightPhotoCount;
        }
        if (!roundFinished && roundRemaining >= 0 && inFlightRemainingPhotoCount > roundRemaining) {
            return;
        }
        roundRemaining = inFlightRemainingPhotoCount;
    }

    private void renderPending() {
        pendingEmptyText.setOnClickListener(null);
        // Photos and records count together; only when both lists are empty is the empty message
        // shown.
        int total = photoCaches.size() + recordList.size();
        if (total == 0) {
            pendingEmptyText.setText("当前没有待上传内容");
            pendingEmptyText.setVisibility(View.VISIBLE);
            pendingPhotoTitle.setVisibility(View.GONE);
            // Submitted in the empty case too, so rows from the previous load are replaced.
            pendingAdapter.submit(photoCaches, recordList, recordNameCache, meterNameCache, firstCommitTimeCache);
        } else {
            pendingEmptyText.setVisibility(View.GONE);
            pendingPhotoTitle.setVisibility(View.VISIBLE);
            pendingPhotoTitle.setText("待上传内容（" + photoCaches.size() + " 张照片 / " + recordList.size() + " 条记录）");
            pendingAdapter.submit(photoCaches, recordList, recordNameCache, meterNameCache, firstCommitTimeCache);
        }
        updateSummary();
    }

    /**
     * Round callbacks set the counters on the calling thread and move all view work onto the main
     * thread.
     */
    private final MeterReadPhotoRetryTask.ProgressListener progressListener =
            new MeterReadPhotoRetryTask.ProgressListener() {
                @Override
                public void onStart(int totalCount) {
                    triggering = true;
                    // The task's own count replaces the estimate taken from the listed photos.
                    roundTotal = totalCount;
                    roundRemaining = totalCount;
                    roundFinished = false;
                    runOnUiThread(() -> {
                        updateButtonState();
                        updateSummary();
                    });
                }

                @Override
                public void onItem(Long recordId, int status, int httpCode) {
                    // Only forwarded to the shared tracker; applyTrackerStates reads these
                    // per-photo states later, and this page's counters are not changed here.
                    MeterUploadProgressTracker.putPhoto(recordId, status, httpCode, null);
                }

                @Override
                public void onFinish(int successCount, int failCount) {
                    // Final counts set the round to finished; for example success 3 and fail 1
                    // later render as three done and one failed.
                    triggering = false;
                    roundFinished = true;
                    roundSuccess = successCount;
                    roundFail = failCount;
                    roundRemaining = 0;
                    runOnUiThread(() -> {
                        updateButtonState();
                        // The reload replaces the lists with what is still pending, and its render
                        // shows the finished-round summary.
                        loadPending();
                    });
                }
            };
}
