/*
 * Shows meter-reading progress for one enterprise and read cycle taken from the Intent: overall
 * read, unread and photo counts, per-reader bars and to-do lines, with an optional meter-type
 * filter. loadProgress queries statistics on a background executor and renders them on the UI
 * thread, and a sequence counter throws away stale results. The refresh action starts a full
 * enterprise sync and a photo retry, then waits for this enterprise's sync-finish event or a
 * timeout. Whichever comes first runs onSyncSettled, which clears the wait, re-enables the menu
 * item, hides the sync bar after a minimum visible time and reloads the statistics.
 */
package com.cyrevik.tapwater.manager.ui.read;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.constant.SyncTableConstant;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseDataSyncFinishEvent;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseDataSyncProgressEvent;
import com.cyrevik.tapwater.manager.ui.ExecutorUtils;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoRetryTask;
import com.cyrevik.tapwater.manager.ui.utils.MeterDataExportEntry;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 抄表进度页：统计卡 + 表类型 Chip + 段内抄表人进度 + 待办。
 */
public class MeterCycleProgressActivity extends AppCompatActivity {

    private static final String TAG = "tw_MeterCycleProgressActivity";
    /**
     * hideSyncBarWithMinDuration delays hiding by whatever remains of this value. For example, a
     * sync that settles 200 ms after the bar appears hides it 400 ms later.
     */
    private static final long SYNC_BAR_MIN_SHOW_MS = 600L;
    /** 防抖：进度页在该时长内多次触发同步，仅弹一次「已同步」提示 */
    private static final long REFRESH_TIP_THROTTLE_MS = 60_000L;
    /** 等待同步超时：业务 stall 超时 + 90s 缓冲 */
    private static final long SYNC_WAIT_TIMEOUT_MS =
        BusinessChecker.getStallTimeoutMs() + 90_000L;

    /**
     * onCreate stores 0 here when the Intent has no enterpriseId extra, and onRefreshClicked
     * refuses both null and 0.
     */
    private Long enterpriseId;
    private String cycleReadDate;
    private String cycleDisplayName;
    private ArrayList<Integer> meterTypeList = new ArrayList<>();
    /**
     * addChip reads this to decide which chip is highlighted, and loadProgress captures it as the
     * query's type filter.
     */
    private Integer selectedMeterType = null; // null 表示全部

    private MaterialToolbar progressToolbar;
    private MenuItem refreshMenuItem;
    private final MeterDataExportEntry meterDataExport = new MeterDataExportEntry(this);
    private TextView progressSubtitle;
    private TextView progressCompletionText;
    private TextView progressReadTotalText;
    private TextView progressUnreadText;
    private TextView progressReadLabel;
    private TextView progressUnreadLabel;
    private ProgressBar progressMainBar;
    private ProgressBar progressSyncBar;     // 同步进行条
    private TextView statTotalValue;
    private TextView statReadValue;
    private TextView statUnreadValue;
    private TextView statPhotoRateValue;
    private LinearLayout meterTypeChipContainer;
    private LinearLayout readerContainer;
    private LinearLayout todoContainer;

    /** 读取请求序列，防乱序 */
    private volatile int progressRequestSeq = 0;

    /** 是否正在等待一次「同步完成」事件（主动触发的快速同步） */
    private boolean waitingSyncFinish = false;

    /** 上一次给出「已同步」提示的时刻，用于防抖 */
    private long lastRefreshTipAtMs = 0L;

    /** 同步条最短显示时间控制（避免一闪而过） */
    private final Handler syncBarHandler = new Handler(Looper.getMainLooper());
    /**
     * Time the sync bar was last made visible. It stays 0 until the first refresh.
     */
    private long syncBarShownAtMs = 0L;
    /**
     * This runnable is removed before each new show and in onDestroy, so a pending hide cannot
     * hide a bar that a later refresh has shown.
     */
    private final Runnable hideSyncBarRunnable = new Runnable() {
        @Override
        public void run() {
            progressSyncBar.setVisibility(View.GONE);
        }
    };

    /** 等待同步超时兜底 */
    private final Handler syncTimeoutHandler = new Handler(Looper.getMainLooper());
    private final Runnable syncTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // If the finish event has already settled this wait, the flag is false and the timeout
            // does nothing.
            if (!waitingSyncFinish) {
                return;
            }
            MyLogger.getInstance().i(TAG + " 等待同步完成超时，按当前本地数据刷新 enterpriseId=" + enterpriseId);
            onSyncSettled();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_cycle_progress);

        Intent intent = getIntent();
        // When the extras are missing, enterpriseId is 0 and the cycle strings are null, and the
        // title below falls back to the plain label.
        enterpriseId = intent.getLongExtra("enterpriseId", 0L);
        cycleReadDate = intent.getStringExtra("nowMeterCycleReadDate");
        cycleDisplayName = intent.getStringExtra("nowMeterCycleDisplayName");
        // A null list keeps the empty default, which makes buildMeterTypeChips hide the chip row.
        ArrayList<Integer> types = intent.getIntegerArrayListExtra("meterTypeList");
        if (types != null) {
            this.meterTypeList = types;
        }

        // The export entry is given this activity's lifecycle: onCreate here, onHostResumed in
        // onResume and onDestroy in onDestroy.
        meterDataExport.onCreate();

        progressToolbar = findViewById(R.id.progressToolbar);
        progressToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        progressToolbar.setTitle(StringUtils.isNotEmpty(cycleDisplayName)
            ? cycleDisplayName + "抄表进展" : "抄表进展");

        progressToolbar.inflateMenu(R.menu.meter_cycle_progress_menu);
        refreshMenuItem = progressToolbar.getMenu().findItem(R.id.action_progress_refresh);
        progressToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_progress_refresh) {
                    onRefreshClicked();
                    return true;
                }
                if (item.getItemId() == R.id.action_progress_download) {
                    meterDataExport.show(
                        MeterCycleProgressActivity.this.enterpriseId,
                        MeterCycleProgressActivity.this.cycleReadDate);
                    return true;
                }
                return false;
            }
        });

        // Both subscribers return at once while waitingSyncFinish is false, so events that arrive
        // before a refresh starts change nothing on screen.
        EventBus.getDefault().register(this);

        progressSubtitle = findViewById(R.id.progressSubtitle);
        progressCompletionText = findViewById(R.id.progressCompletionText);
        progressReadTotalText = findViewById(R.id.progressReadTotalText);
        progressUnreadText = findViewById(R.id.progressUnreadText);
        progressReadLabel = findViewById(R.id.progressReadLabel);
        progressUnreadLabel = findViewById(R.id.progressUnreadLabel);
        progressMainBar = findViewById(R.id.progressMainBar);
        progressSyncBar = findViewById(R.id.progressSyncBar);

        statTotalValue = findViewById(R.id.statTotalValue);
        statReadValue = findViewById(R.id.statReadValue);
        statUnreadValue = findViewById(R.id.statUnreadValue);
        statPhotoRateValue = findViewById(R.id.statPhotoRateValue);

        meterTypeChipContainer = findViewById(R.id.meterTypeChipContainer);
        readerContainer = findViewById(R.id.readerContainer);
        todoContainer = findViewById(R.id.todoContainer);

        progressSubtitle.setText("抄表进度报告 · 统计时间 " + nowDisplay());

        // The first load runs with selectedMeterType null, meaning all types, which matches the
        // highlighted «全部» chip.
        buildMeterTypeChips();
        loadProgress();
    }

    /**
     * 刷新按钮点击：先重试拍照数据，再触发企业数据同步。
     * 同步为异步执行，等 EnterpriseDataSyncFinishEvent 回来（或超时）后再重载统计。
     */
    private void onRefreshClicked() {
        // A second tap while a wait is pending is ignored. setRefreshing also disables the menu
        // item for that period.
        if (waitingSyncFinish) {
            return;
        }
        // Zero is the value onCreate stores when the Intent carries no enterpriseId.
        if (enterpriseId == null || enterpriseId == 0) {
            ToastUtils.showCenter(this, "未获取到企业信息，无法刷新", Toast.LENGTH_SHORT);
            return;
        }
        // 全局互斥：已有同步在进行时不重复发起
        if (MyAppData.isGlobalSyncInFlight(enterpriseId)) {
            ToastUtils.showCenter(this, "正在同步中，请稍候", Toast.LENGTH_SHORT);
            return;
        }
        setRefreshing(true);

        // 显示同步进行条
        syncBarHandler.removeCallbacks(hideSyncBarRunnable);
        // The start time is recorded so hideSyncBarWithMinDuration can work out how long the bar
        // has been visible.
        syncBarShownAtMs = System.currentTimeMillis();
        progressSyncBar.setVisibility(View.VISIBLE);

        // The flag is set and the timeout armed before the sync is started, so a finish event for
        // this enterprise is accepted whenever it arrives. Any earlier pending timeout is removed
        // first, so only one is outstanding.
        waitingSyncFinish = true;
        syncTimeoutHandler.removeCallbacks(syncTimeoutRunnable);
        syncTimeoutHandler.postDelayed(syncTimeoutRunnable, SYNC_WAIT_TIMEOUT_MS);

        MyLogger.getInstance().i(TAG + " 进展页刷新：触发快速同步 enterpriseId=" + enterpriseId);

        // 同步企业全部数据
        MyAppData.getInstance().syncEnterpriseAllData(enterpriseId, null);

        // 重试拍照数据: what it uploads is committed by a diff sync when it ends. Started after the
        // full sync, so a round that ends at once cannot take the sync lock from it.
        MeterReadPhotoRetryTask.run(enterpriseId, () -> MyAppData.getInstance().syncEnterpriseDiffData(enterpriseId));
    }

    /** 同步完成后统一收尾：恢复刷新按钮、收起进度条、按当前本地数据重载统计 */
    private void onSyncSettled() {
        // Clearing the flag first makes a later finish event or timeout for the same refresh
        // return early, so each refresh settles only once.
        waitingSyncFinish = false;
        syncTimeoutHandler.removeCallbacks(syncTimeoutRunnable);
        // If the activity is going away, only the wait state is reset: no views are touched and
        // nothing is reloaded.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        setRefreshing(false);
        hideSyncBarWithMinDuration();
        progressSubtitle.setText("抄表进度报告 · 统计时间 " + nowDisplay());
        // 「已同步」提示按时间节流，统计则每次都重载
        long nowMs = System.currentTimeMillis();
        // lastRefreshTipAtMs starts at 0, so the first settle always shows the toast. A second
        // settle 30 s later shows none but still reloads the statistics.
        if (nowMs - lastRefreshTipAtMs > REFRESH_TIP_THROTTLE_MS) {
            lastRefreshTipAtMs = nowMs;
            ToastUtils.showCenter(this, "已同步完成，统计已刷新", Toast.LENGTH_SHORT);
        }
        loadProgress();
    }

    /** 刷新期间禁用刷新菜单项 */
    private void setRefreshing(boolean refreshing) {
        // The field is null only if the inflated menu has no refresh item, and then there is
        // nothing to toggle.
        if (refreshMenuItem == null) {
            return;
        }
        refreshMenuItem.setEnabled(!refreshing);
    }

    /** 业务同步完成回调：若本页正在等待刷新，则停止加载并按最新数据重置 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterpriseDataSyncFinish(EnterpriseDataSyncFinishEvent event) {
        // Events for other enterprises are ignored, and so is any event that arrives while this
        // page has no refresh pending.
        if (!waitingSyncFinish || event == null || enterpriseId == null
            || !enterpriseId.equals(event.getEnterpriseId())) {
            return;
        }
        MyLogger.getInstance().i(TAG + " 进展页刷新：收到同步完成事件，重载统计 triggerType="
            + event.getTriggerType());
        onSyncSettled();
    }

    private void hideSyncBarWithMinDuration() {
        syncBarHandler.removeCallbacks(hideSyncBarRunnable);
        // The elapsed time is measured from syncBarShownAtMs. Once the minimum time has already
        // passed, remain is zero or negative and the bar is hidden immediately.
        long elapsed = System.currentTimeMillis() - syncBarShownAtMs;
        long remain = SYNC_BAR_MIN_SHOW_MS - elapsed;
        if (remain > 0) {
            syncBarHandler.postDelayed(hideSyncBarRunnable, remain);
        } else {
            progressSyncBar.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterpriseDataSyncProgress(EnterpriseDataSyncProgressEvent event) {
        // The same filter as the finish handler applies, so only progress for this page's own
        // pending refresh changes the subtitle.
        if (!waitingSyncFinish || event == null || enterpriseId == null
            || !enterpriseId.equals(event.getEnterpriseId())) {
            return;
        }
        // 进度页只提示「当前正在同步哪张表」，拿表名当副标题
        progressSubtitle.setText("正在同步：" + SyncTableConstant.getDisplayName(event.getTableName()) + "…");
    }

    /** 通知导出入口宿主页已恢复 */
    @Override
    protected void onResume() {
        super.onResume();
        meterDataExport.onHostResumed();
    }

    @Override
    protected void onDestroy() {
        // Pending callbacks are removed, so neither the timeout nor the delayed hide runs after
        // the activity is destroyed.
        syncTimeoutHandler.removeCallbacks(syncTimeoutRunnable);
        syncBarHandler.removeCallbacks(hideSyncBarRunnable);
        progressSyncBar.setVisibility(View.GONE);
        waitingSyncFinish = false;
        // isRegistered guards the unregister call, so it is made only when this activity is
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        meterDataExport.onDestroy();
        super.onDestroy();
    }

    /** 异步加载统计（主线程只负责渲染，绝不阻塞主线程） */
    private void loadProgress() {
        // The inputs are copied on the main thread before the handoff, so changing the chip during
        // the query does not change this request's parameters.
        final Long eid = enterpriseId;
        final String cycle = cycleReadDate;
        final Integer mType = selectedMeterType;
        // Every call takes a new number. A later call bumps the counter, and then the worker skips
        // the query or the UI step drops the result. For example, tapping two chips quickly
        // renders only the second chip's statistics.
        final int requestSeq = ++progressRequestSeq;

        ExecutorUtils.exec(new Runnable() {
            @Override
            public void run() {
                try {
                    // 已有更新的请求，跳过本次查询
                    if (requestSeq != progressRequestSeq) {
                        return;
                    }
                    MeterCycleReadRecordDaoManager.CycleReadProgressResult result =
                        MeterCycleReadRecordDaoManager.getInstance()
                            .loadCycleReadProgress(eid, cycle, mType);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The result can arrive after the activity has started finishing, and
                            // in that case the views are left alone.
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            // 丢弃过期请求
                            if (requestSeq != progressRequestSeq) {
                                return;
                            }
                            renderProgress(result.overall, result.readers);
                        }
                    });
                } catch (Exception e) {
                    MyLogger.getInstance().e(TAG + " loadProgress failed", e);
                }
            }
        });
    }

    private void renderProgress(MeterCycleReadRecordDaoManager.CycleReadProgressVo overall,
                                List<MeterCycleReadRecordDaoManager.ReaderProgressVo> readers) {
        // A null overall result renders as all zeros.
        long total = overall == null ? 0 : overall.total;
        long readCount = overall == null ? 0 : overall.read;
        long photoCount = overall == null ? 0 : overall.photo;
        long unread = total - readCount;
        // unphoto is the number of meters that have been read but have no photo, and it feeds the
        // second to-do line.
        long unphoto = readCount - photoCount;
        // Both ratios round to the nearest whole number; for example, 2 read of 3 gives 66.67,
        // which shows as 67%. A zero denominator gives 0 instead of dividing by zero, and the
        // photo rate is taken over read meters, not all meters.
        int percent = total > 0 ? (int) Math.round(readCount * 100.0 / total) : 0;
        int photoRate = readCount > 0 ? (int) Math.round(photoCount * 100.0 / readCount) : 0;

        // 进度块
        progressCompletionText.setText(percent + "%");
        progressMainBar.setProgress(percent);
        progressReadTotalText.setText("已抄 " + readCount + " / 应抄 " + total + " 表");
        progressUnreadText.setText("剩余 " + unread + " 表未抄");
        progressReadLabel.setText("已抄 " + readCount);
        progressUnreadLabel.setText("未抄 " + unread);

        // 统计卡
        statTotalValue.setText(String.valueOf(total));
        statReadValue.setText(String.valueOf(readCount));
        statUnreadValue.setText(String.valueOf(unread));
        statPhotoRateValue.setText(photoRate + "%");

        // 抄表人进度
        renderReaders(readers);
        // 待办
        renderTodos(unread, unphoto);
    }

    private void renderReaders(List<MeterCycleReadRecordDaoManager.ReaderProgressVo> readers) {
        // The container is cleared on every render, so repeated loads replace the rows instead of
        // adding more.
        readerContainer.removeAllViews();
        if (readers == null || readers.isEmpty()) {
            readerContainer.addView(buildTipView("暂无已抄记录"));
            return;
        }
        // The first reader's count is the scale for every bar, and Math.max keeps the divisor at
        // least 1 when that count is 0. For example, if the first reader has 40, a reader with 10
        // gets a bar of 25.
        long max = Math.max(1L, readers.get(0).read);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (MeterCycleReadRecordDaoManager.ReaderProgressVo reader : readers) {
            View row = inflater.inflate(R.layout.item_meter_cycle_progress_reader,
                readerContainer, false);
            TextView name = row.findViewById(R.id.readerNameTextView);
            TextView value = row.findViewById(R.id.readerValueTextView);
            ProgressBar bar = row.findViewById(R.id.readerProgressBar);

            name.setText(reader.reader);
            value.setText(String.valueOf(reader.read));
            int p = (int) Math.round(reader.read * 100.0 / max);
            bar.setProgress(p);

            readerContainer.addView(row);
        }
    }

    private void renderTodos(long unread, long unphoto) {
        // Work items are rebuilt from scratch on each render, in a fixed order: unread first, then
        // missing photos.
        todoContainer.removeAllViews();
        boolean hasTodo = false;
        if (unread > 0) {
            todoContainer.addView(buildTodoView(unread + " 表未抄，请尽快安排",
                R.color.warning));
            hasTodo = true;
        }
        if (unphoto > 0) {
            todoContainer.addView(buildTodoView(unphoto + " 表已抄未拍照，请补拍",
                R.color.primary_color));
            hasTodo = true;
        }
        // The «全部已完成» line appears only when there are no unread meters and no read meters without
        // a photo.
        if (!hasTodo) {
            todoContainer.addView(buildTipView("全部已完成"));
        }
    }

    private TextView buildTodoView(String text, int colorRes) {
        TextView tv = new TextView(this);
        tv.setText("● " + text);
        tv.setTextColor(ContextCompat.getColor(this, colorRes));
        tv.setTextSize(13);
        tv.setPadding(0, dp(5), 0, dp(5));
        return tv;
    }

    private TextView buildTipView(String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextColor(ContextCompat.getColor(this, R.color.text_secondary));
        tv.setTextSize(12);
        return tv;
    }

    private void buildMeterTypeChips() {
        meterTypeChipContainer.removeAllViews();
        // The filter row is hidden when there is no type or only one, so selectedMeterType stays
        // null and every query covers all types.
        if (meterTypeList == null || meterTypeList.size() <= 1) {
            // 只有单一表类型时不展示筛选，减少干扰
            meterTypeChipContainer.setVisibility(View.GONE);
            return;
        }
        meterTypeChipContainer.setVisibility(View.VISIBLE);

        // 「全部」
        addChip("全部", null);
        // Chips follow the order of the Intent's list, after the «全部» chip, which carries a null
        // type.
        for (Integer type : meterTypeList) {
            addChip(MeterConstant.getMeterTypeDisplay(type), type);
        }
    }

    private void addChip(String label, final Integer type) {
        TextView chip = new TextView(this);
        chip.setText(label);
        chip.setTextSize(12);
        chip.setPadding(dp(14), dp(6), dp(14), dp(6));
        // A chip is highlighted when both values are null, meaning the «全部» chip with no filter,
        // or when the two types are equal.
        boolean selected = (selectedMeterType == null && type == null)
                || (selectedMeterType != null && selectedMeterType.equals(type));
        chip.setBackgroundResource(selected ? R.drawable.bg_progress_chip_on : R.drawable.bg_progress_chip_off);
        chip.setTextColor(ContextCompat.getColor(this, selected ? R.color.textOnDark : R.color.text_secondary));

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = dp(8);
        chip.setLayoutParams(lp);

        chip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap stores the type, rebuilds every chip to move the highlight and reloads the
                // statistics with the new filter.
                selectedMeterType = type;
                buildMeterTypeChips();
                loadProgress();
            }
        });
        meterTypeChipContainer.addView(chip);
    }

    /**
     * Converts dp to pixels with rounding; for example, 14 dp at density 2.75 is 38.5, which
     * rounds to 39 px.
     */
    private int dp(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    private String nowDisplay() {
        // If formatting fails, an empty string is returned, so the subtitle simply shows no
        // timestamp.
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                    .format(new Date());
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " nowDisplay failed", e);
            return "";
        }
    }
}
