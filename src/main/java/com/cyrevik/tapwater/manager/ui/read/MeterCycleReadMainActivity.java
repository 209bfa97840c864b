/*
 * Shows one enterprise's meter-reading records for a billing cycle as a paged list, filtered by
 * meter type, search text and a display scope, and lets the user switch the cycle, the sort and
 * the scope. Data comes through the view model's LiveData. A total count starts the first page
 * request, and each page result raises loadSize, the offset of the next request, until it reaches
 * total. Scrolling to the bottom asks for the next page. initOrReloadData clears the list and
 * counters, while loadMoreState and reloadPending keep one page request in flight and drop a page
 * that belongs to an old query. Each new intent is compared with the current entry to choose a
 * light update, an in-place reload or a full restart, and a static instance lets other classes
 * post UI work and spoken tips to the live screen.
 */
package com.cyrevik.tapwater.manager.ui.read;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.constant.EnterpriseConfigConstant;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.service.business.MeterChangeRecalcManager;
import com.cyrevik.tapwater.manager.service.business.event.MeterChangeRecalcSuccessEvent;
import com.cyrevik.tapwater.manager.service.tts.TtsService;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.MyOnClickListener;
import com.cyrevik.tapwater.manager.ui.PageListVo;
import com.cyrevik.tapwater.manager.ui.device.DeviceBarcodeScanActivity;
import com.cyrevik.tapwater.manager.ui.meter.MeterReadOrderActivity;
import com.cyrevik.tapwater.manager.ui.read.adapter.MeterCycleReadAdapter;
import com.cyrevik.tapwater.manager.ui.read.adapter.MeterCycleReadClickListener;
import com.cyrevik.tapwater.manager.ui.read.adapter.MeterTypeAdapter;
import com.cyrevik.tapwater.manager.ui.read.event.MeterCycleReadRecordUpdateDisplayEvent;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadEntry;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadEntryIntentFactory;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadEntryRouter;
import com.cyrevik.tapwater.manager.ui.read.helper.PhotoArchiveDialogUtil;
import com.cyrevik.tapwater.manager.ui.read.utils.MeterCycleReadUtil;
import com.cyrevik.tapwater.manager.ui.read.vo.MeterCycleReadRecordCountVo;
import com.cyrevik.tapwater.manager.ui.search.SearchActivity;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.LocationUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeterCycleReadMainActivity extends AppCompatActivity implements MeterCycleReadOperateDialogCloseListener {

    /**
     * Prefix used in log lines and as the caller tag passed to ActivityUtils.isActivityAlive.
     */
    private static final String TAG = "tw_" + MeterCycleReadMainActivity.class.getSimpleName();
    private static final MyLogger logger = MyLogger.getInstance();

    /**
     * Request codes for startActivityForResult. onActivityResult tells the returning screens apart
     * by these values, so each must differ from the other codes it checks, including
     * Constants.request_code_search and the photo and edit-meter codes.
     */
    private static final int REQUEST_CODE_DELETED_RECORDS = 2004;
    private static final int REQUEST_CODE_READ_ORDER = 2005;
    private static final int REQUEST_CODE_SEARCH_SCAN = 2003;

    /**
     * The most recently created instance, set in onCreate and cleared in onDestroy only if it
     * still points at that activity. Static helpers such as updateUi and playVideoTip reach the
     * screen through it and do nothing when it is not alive.
     */
    public static MeterCycleReadMainActivity instance;

    /**
     * Obtained in onCreate through BaseViewModelFactory. It holds the list configuration
     * (enterprise, cycle, meter type, search text, scope, sort) and exposes the LiveData this
     * activity observes.
     */
    private MeterCycleReadMainViewModel meterCycleReadMainViewModel;
    // 表具类型列表的适配器
    private MeterTypeAdapter meterTypeAdapter;
    private RecyclerView meterTypeRecyclerView;
    private EditText meterSearchEditText;

    /**
     * 当前抄表周期名称
     */
    private TextView meterDateText;

    private TextView nowMonthNoDataTextView;

    private TextView userDataStatusTipTextView;
    private LinearLayoutManager userDataRecyclerLayoutManager;
    private NestedScrollView userDataNestedScrollView;
    // 用户列表显示控件
    private RecyclerView userDataListRecyclerView;
    // 用户列表点击操作数据适配器
    private MeterCycleReadAdapter meterCycleRecordListDataAdapter;

    private ImageButton back2MainFromCycleReadMainImgButton;
    private ImageButton showMeterReadConfigButton;
    private ImageButton locationRequestImgButton;

    private ImageButton meterSearchCloseButton;
    private ImageButton meterSearchButton;

    /**
     * Passed to MeterCycleReadAdapter when the adapter is constructed, so a later change takes
     * effect only once a new adapter is made, as in reloadForEntry.
     */
    private boolean fromBillDetail = false;
    /**
     * Set by restartWith once the screen is being replaced; from then on onNewIntent drops any
     * further intent for this instance.
     */
    private boolean restarting;
    /** 当前页对应的导航参数实体，onNewIntent 时用来判等以决定是否重建页面 */
    private MeterReadEntry currentEntry;

    // 抄表周期显示时间切换
    private MeterCycleReadDateSwitchClickListener meterCycleReadDateSwitchClickListener;

    /**
     * Enterprise of the current entry. It is sent to SearchActivity and used as the key for the
     * recalculation data version read in onCreate and onResume.
     */
    private Long defaultEnterpriseId;

    /**
     * Created while the activity is constructed on the main thread, so everything posted here,
     * including work from updateUi, runs on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * The delayed auto-click on the first row after a one-result search, kept so that a newer
     * search or an entry change can cancel it before it fires.
     */
    private Runnable pendingAutoClickRunnable = null;

    /**
     * 切换抄表周期后延迟重新加载数据
     */
    private Observer<EnterpriseCycleBill> switchCycleReadDateObserver = new Observer<EnterpriseCycleBill>() {
        @Override
        public void onChanged(EnterpriseCycleBill enterpriseCycleBill) {
            // The title follows the cycle just picked, while the list reload is deferred by 300 ms
            // through the handler.
            meterDateText.setText(enterpriseCycleBill.getCycleDisplayName());
            // A pending auto-click would target a row of the old cycle's list, so it is cancelled
            // first.
            clearPendingSearchAutoClick();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initOrReloadData();
                }
            }, 300);
        }
    };

    private Observer<Integer> switchToMeterTypeObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer meterType) {
            // The adapter is null until initUi runs; the list reload still happens so that the new
            // type is queried.
            if (meterTypeAdapter != null) {
                meterTypeAdapter.setSelect(meterType);
            }
            initOrReloadData();
        }
    };

    private View.OnClickListener cleanSearchButtonOnClickListener = new MyOnClickListener() {
        @Override
        public void click(View v) {
            // Both the box and the view model's search text are emptied before reloading;
            // otherwise the old text would still filter the query.
            meterSearchEditText.setText("");
            meterCycleReadMainViewModel.setSearchText("");
            initOrReloadData();
        }
    };


    private View.OnClickListener searchButtonOnClickListener = new MyOnClickListener() {
        @Override
        public void click(View v) {
            // Opens SearchActivity for this enterprise; the pick comes back in onActivityResult
            // under Constants.request_code_search.
            Intent intent = new Intent(MeterCycleReadMainActivity.this, SearchActivity.class);
            intent.putExtra("enterpriseId", defaultEnterpriseId);
            intent.putExtra("searchActivitySearchMeter", true);
            intent.putExtra("searchActivityScanModel", 1);

            startActivityForResult(intent, Constants.request_code_search);
        }
    };

    private TextWatcher meterSearchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear button appears only while the box holds text; an empty box hides it.
            if (StringUtils.isEmpty(s.toString())) {
                meterSearchCloseButton.setVisibility(View.GONE);
            } else {
                meterSearchCloseButton.setVisibility(View.VISIBLE);
            }
        }
    };

    private Observer<MeterCycleReadRecordCountVo> notDataMeterSizeObserver = new Observer<MeterCycleReadRecordCountVo>() {
        @Override
        public void onChanged(MeterCycleReadRecordCountVo countState) {
            // Compares the long values rather than the boxed objects, and equal counts, including
            // zero of zero, show 已完成. For example, total 50, complete 20 and wait 30 give "已抄:20
            // 未抄:30" in the warning colour.
            if (countState.getTotal().longValue() == countState.getComplete().longValue()) {
                nowMonthNoDataTextView.setText("已完成");
                nowMonthNoDataTextView.setTextColor(getColor(R.color.status_success));
            } else {
                nowMonthNoDataTextView.setText("已抄:" + countState.getComplete() + " 未抄:" + countState.getWait());
                nowMonthNoDataTextView.setTextColor(getColor(R.color.status_warning));
            }
        }
    };

    /**
     * Set by meterCycleRecordUpdateObserver and consumed once in onResume, which posts a
     * MeterCycleReadRecordUpdateDisplayEvent and clears the flag.
     */
    private boolean updateMeterCycleRecord = false;
    /** 上次刷新时自动析表版本号，用于 onResume 判断是否需要重载列表 */
    private long lastRecalcDataVersion = 0;
    private Observer<Integer> meterCycleRecordUpdateObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer value) {
            // Only the value 1 marks a pending update; null or any other value leaves the flag as
            // it is.
            if (value != null && value == 1) {
                updateMeterCycleRecord = true;
            }
        }
    };

    /**
     * Posts work from anywhere onto the live instance's main-thread handler. When no instance is
     * alive the runnable is dropped, not queued.
     */
    public static void updateUi(Runnable r) {
        MeterCycleReadMainActivity activity = instance;
        if (!ActivityUtils.isActivityAlive(activity, TAG + "[updateUi]")) {
            return;
        }
        activity.handler.post(r);
    }

    /**
     * Same as updateUi, but delayed by delayTime milliseconds; a runnable dropped here is never
     * run later.
     */
    public static void updateUi(Runnable r, long delayTime) {
        MeterCycleReadMainActivity activity = instance;
        if (!ActivityUtils.isActivityAlive(activity, TAG + "[updateUi(delay)]")) {
            return;
        }
        activity.handler.postDelayed(r, delayTime);
    }

    /**
     * Reacts to the row operation dialog closing, and does nothing unless ok is true. "canceldel"
     * reloads the whole list, "del" removes one row in place and "rest" refreshes one row; any
     * other action is ignored.
     */
    @Override
    public void onMeterCycleReadOperateDialogClose(Long recordId, String action, boolean ok) {
        if (ok) {
            if ("canceldel".equals(action)) {
                initOrReloadData();
            } else if ("del".equals(action)) {
                delCycleRecord(recordId);
            } else if ("rest".equals(action)) {
                // Only that row and the counts are refreshed; the list is not reloaded. The cleared
                // row, kept in place, leaves the 已抄 and 无照片 scopes' queries or comes back into 未抄's.
                int scope = meterCycleReadMainViewModel.getShowDataModel();
                // Null when the row is not in the loaded list, and then the offset is left alone.
                Integer position = meterCycleRecordListDataAdapter.getItemPosition(recordId);
                if (position != null) {
                    // Both scope checks must run before reset, because the adapter still holds the
                    // row as it was while the stored record is already cleared. For example, if
                    // the listed row matched the scope (1) and the stored record no longer does
                    // (0), loadSize goes from 30 to 29 and the next page starts at offset 29.
                    loadSize += (MeterCycleReadUtil.inScope(MeterCycleReadRecordDaoManager.getInstance().getCycleReadRecord(recordId), scope) ? 1 : 0)
                            - (MeterCycleReadUtil.inScope(meterCycleRecordListDataAdapter.getMeterCycleReadData(position), scope) ? 1 : 0);
                }
                // Updates the row in place, then asks the view model to recount the read and
                // unread records for the banner.
                meterCycleRecordListDataAdapter.reset(recordId);
                meterCycleReadMainViewModel.setMeterCycleReadRecordCountState();
            }
        }
    }

    /** A listed row left (-1) or came back into (+1) the scope's query: the next page starts that much earlier or later. */
    public void rowScopeChanged(int change) {
        loadSize += change;
    }

    public void delCycleRecord(Long recordId) {
        // loadSize is the offset of the next page, so it drops with each removed row to keep the
        // next fetch from skipping one; a row that already left the query (rowScopeChanged) was taken
        // off then. When the last loaded row goes, the list reloads from offset 0.
        if (MeterCycleReadUtil.inScope(MeterCycleReadRecordDaoManager.getInstance().getCycleReadRecord(recordId),
                meterCycleReadMainViewModel.getShowDataModel())) {
            // For example, with 30 rows loaded in scope, deleting one leaves loadSize at 29, so
            // the next request at offset 29 gets the row that moved up.
            loadSize--;
        }
        meterCycleRecordListDataAdapter.rmCycleRecord(recordId);
        meterCycleReadMainViewModel.setMeterCycleReadRecordCountState();
        // loadSize reaches 0 only when every loaded in-scope row has gone; the reload then fetches
        // whatever still matches, from the start.
        if (loadSize == 0) {
            initOrReloadData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before anything else so that static callers find this screen as soon as it exists.
        instance = this;
        setContentView(R.layout.activity_meter_cycle_read_main);

        // The intent is parsed once into a MeterReadEntry, and currentEntry is what onNewIntent
        // compares later intents with.
        MeterReadEntry entry = MeterReadEntryIntentFactory.parse(getIntent());
        currentEntry = entry;
        defaultEnterpriseId = entry.getEnterpriseId();
        fromBillDetail = entry.isFromBillDetail();

        // Used by videoTipUseLocalFile and videoTipByOnline, and closed in onDestroy.
        ttsService = new TtsService(this);

        meterCycleReadMainViewModel =
                ViewModelProviders.of(this,
                        new BaseViewModelFactory((MyApplication) getApplication()))
                        .get(MeterCycleReadMainViewModel.class);

        // Must come before initUi, which reads the title, meter type and type list from the
        // configuration written here.
        applyEntryConfig(entry);

        initUi();
        // Observers are added after initUi because their callbacks touch the views and adapters
        // created there.
        registerObserver();

        // Stays registered for the whole life of the activity, so recalculation events arrive even
        // while it is in the background; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);

        // Captures the current version so that the first onResume, right after creation, does not
        // reload a list that is already loading.
        lastRecalcDataVersion = MeterChangeRecalcManager.getInstance().getDataVersion(defaultEnterpriseId);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 自动析表成功后刷新：版本号变化时重载用户列表
        long nowVersion = MeterChangeRecalcManager.getInstance().getDataVersion(defaultEnterpriseId);
        // A recalculation that finished while this screen was away changes the version; the list
        // is then reloaded once and the new version remembered.
        if (nowVersion != lastRecalcDataVersion) {
            lastRecalcDataVersion = nowVersion;
            initOrReloadData();
        }

        // Asks for the total again every time the screen resumes, and cycleRecordListTotalObserver
        // decides whether that total calls for a load.
        meterCycleReadMainViewModel.loadCycleReadRecordListTotalState();
        // An update reported while the screen was paused is announced now, once, and the flag is
        // reset.
        if (updateMeterCycleRecord) {
            EventBus.getDefault().post(new MeterCycleReadRecordUpdateDisplayEvent());
            updateMeterCycleRecord = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Runs only when the screen is really leaving; a destroy that is not finishing leaves the
        // pending reopen state in place.
        if (isFinishing()) {
            PhotoArchiveDialogUtil.clearPendingReopenState();
        }

        // Releases the shared click listener and the operation dialog held for this screen before
        // it unregisters from the bus.
        MeterCycleReadClickListener.release();
        MeterCycleReadOperateDialog.getInstance().release(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();

        // restartWith starts a new instance before this one is destroyed, and that instance's
        // onCreate has already replaced instance, so it must not be cleared then.
        if (instance == this) {
            instance = null;
        }

        // Observers added with observeForever stay attached until removed; without this step the
        // view model would keep calling into a destroyed activity.
        unregisterObserver();

        ttsService.close();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any open record dialog belongs to the old entry, so it is closed whatever the intent
        // leads to.
        MeterCycleReadClickListener.closeDialog();

        // 1. 解析新 intent
        MeterReadEntry next = MeterReadEntryIntentFactory.parse(intent);

        // 2. Activity 处于不可用状态就直接丢弃
        if (isFinishing() || isDestroyed() || restarting) {
            // A finishing, destroyed or restarting instance cannot use the intent, so it is logged
            // with both entries and ignored.
            MyLogger.getInstance().e(TAG + " onNewIntent dropped,finishing=" + isFinishing()
                    + ",destroyed=" + isDestroyed() + ",restarting=" + restarting
                    + ",current=" + currentEntry + ",next=" + next);
            return;
        }

        // 3. 更新 getIntent() 返回值
        setIntent(intent);

        // 4. current 为空时直接 apply 当作初始化
        if (currentEntry == null) {
            // With no entry to compare against, the new one is applied as if it were the first.
            applyEntry(next);
            return;
        }

        // 5. 企业不同：重启页面
        if (!MeterReadEntryRouter.sameEnterprise(currentEntry, next)) {
            // A different enterprise replaces the whole screen rather than reusing the view model.
            restartWith(intent);
            return;
        }

        // 6. 企业相同但上下文变化（周期 or 要素集合 or 来源）：原地 reload
        if (!MeterReadEntryRouter.sameCycle(currentEntry, next)
                || !MeterReadEntryRouter.sameMeterTypeSet(currentEntry, next)
                || currentEntry.isFromBillDetail() != next.isFromBillDetail()) {
            // If the cycle, the meter type set or the bill-detail source changed within the same
            // enterprise, the screen stays but its adapters and counters are rebuilt.
            reloadForEntry(next);
            return;
        }

        // 7. 只有 searchText / meterType 等运行时差异：轻 apply
        applyEntry(next);
    }

    /**
     * 把 {@link MeterReadEntry} 的字段写入 ViewModel 配置，不置 currentEntry。
     * UI 控件的创建前置 + onNewIntent 场景下调用。
     */
    private void applyEntryConfig(MeterReadEntry e) {
        // Writes the enterprise, cycle, meter type, type list, search text and scope into the view
        // model in one call, with defaults for an unset type and scope.
        meterCycleReadMainViewModel.setMeterCycleReadConfigVo(
                e.getEnterpriseId(),
                e.getCycleReadDate(),
                e.getCycleDisplayName(),
                resolveMeterType(e),
                e.getMeterTypeList(),
                e.getSearchText(),
                resolveShowModel(e)
        );
    }

    private int resolveMeterType(MeterReadEntry e) {
        // -1 marks an entry with no meter type and maps to type 1; any other value, such as 3,
        // passes through.
        return e.getMeterType() == -1
                ? 1 : e.getMeterType();
    }

    private int resolveShowModel(MeterReadEntry e) {
        // -1 marks an entry with no scope and maps to 0, the same code getScopeShowModel returns
        // for the all-records button.
        return e.getShowModel() == -1
                ? 0 : e.getShowModel();
    }

    /**
     * 轻量更新：企业/周期/表类型集合没变，只是 meterType / searchText 等
     * 运行期字段不同，直接改字段 + 刷 UI，不销毁 ViewModel。
     */
    private void applyEntry(MeterReadEntry next) {
        applyEntryConfig(next);
        // currentEntry changes only after the configuration is written, so later intents are
        // compared with what is shown.
        currentEntry = next;

        // A cycle switched on this screen left the title on that cycle.
        if (meterDateText != null) {
            meterDateText.setText(next.displayNameOrFallback());
        }
        // Here the existing type adapter is only told the new selection; reloadForEntry builds a
        // new adapter instead.
        if (meterTypeAdapter != null) {
            meterTypeAdapter.setSelect(resolveMeterType(next));
        }
        syncSearchBox(next.getSearchText());
        // The search box is synced before the reload so that its text matches the query's search
        // text.
        initOrReloadData();
    }

    /**
     * 多字段变化但企业仍然一致：走同步 reload 而不是 restart Activity。
     */
    private void reloadForEntry(MeterReadEntry next) {
        clearPendingSearchAutoClick();

        // Worked out before currentEntry is overwritten below; after that the comparison would
        // always be equal.
        boolean billChanged = currentEntry != null
                && currentEntry.isFromBillDetail() != next.isFromBillDetail();

        applyEntryConfig(next);
        currentEntry = next;

        // These fields are read by search, by the recalculation version checks and by new list
        // adapters, so they follow the entry too.
        defaultEnterpriseId = next.getEnterpriseId();
        fromBillDetail = next.isFromBillDetail();

        if (meterDateText != null) {
            meterDateText.setText(next.displayNameOrFallback());
        }
        if (meterTypeAdapter != null) {
            // Rebinding highlights the type the adapter was made with, so the new type needs a new
            // adapter.
            meterTypeAdapter = new MeterTypeAdapter(meterCycleReadMainViewModel, resolveMeterType(next));
            meterTypeRecyclerView.setAdapter(meterTypeAdapter);
            // The new adapter gets the entry's meter type list, which may differ from the list
            // shown before.
            meterTypeAdapter.updateList(next.getMeterTypeList());
        }
        syncSearchBox(next.getSearchText());

        // The list adapter is rebuilt only when the bill-detail source flipped, because that flag
        // is fixed when the adapter is constructed. Otherwise cleanList in initOrReloadData
        // empties the existing adapter.
        if (billChanged && userDataListRecyclerView != null) {
            meterCycleRecordListDataAdapter = new MeterCycleReadAdapter(
                    meterCycleReadMainViewModel, MeterCycleReadMainActivity.this, fromBillDetail);
            userDataListRecyclerView.setAdapter(meterCycleRecordListDataAdapter);
        }

        initOrReloadData();
    }

    /**
     * 取消搜索命中后的"延迟自动点击"Runnable，并重置相关的搜索结果缓存，
     * 避免跨 entry 后旧结果在 pageListObserver 里被误用。
     */
    private void clearPendingSearchAutoClick() {
        // Cleared so that the next page result is not treated as a fresh search and does not
        // auto-click a row.
        lastSearchResult = null;
        if (pendingAutoClickRunnable != null) {
            handler.removeCallbacks(pendingAutoClickRunnable);
            pendingAutoClickRunnable = null;
        }
    }

    /**
     * 把外部 searchText 同步到搜索输入框 UI（ViewModel 的 searchText 是配置的一部分，
     * 这里只管显示侧）。两侧值一致时跳过，避免光标抖动。
     */
    private void syncSearchBox(String searchText) {
        if (meterSearchEditText == null) return;
        // Empty or null search text shows as an empty box; otherwise
        // SearchActivity.getSearchDisplay gives the visible form of the stored text.
        String display = StringUtils.isEmpty(searchText)
                ? "" : SearchActivity.getSearchDisplay(searchText);
        if (!display.equals(meterSearchEditText.getText().toString())) {
            meterSearchEditText.setText(display);
            // Puts the cursor at the end of the new text.
            meterSearchEditText.setSelection(display.length());
        }
    }

    private void restartWith(Intent intent) {
        MyLogger.getInstance().i(TAG + " onNewIntent: restart for new entry,current=" + currentEntry);
        // 先取消待执行的自动点击，再 finish + startActivity 重启页面
        clearPendingSearchAutoClick();
        // Raised before finish so that onNewIntent drops anything arriving while this instance
        // winds down.
        restarting = true;
        finish();
        // The new intent launches a fresh instance, whose onCreate parses the intent from scratch.
        startActivity(intent);
        // Turns off the transition animation so the restart looks like an in-place switch.
        overridePendingTransition(0, 0);
    }

    private void initUi() {
        meterDateText = findViewById(R.id.meterDateText);
        // The title comes from the configuration written by applyEntryConfig in onCreate.
        meterDateText.setText(meterCycleReadMainViewModel.getMeterCycleReadConfigVo().getCycleDisplayName());

        meterTypeRecyclerView = findViewById(R.id.meterTypeRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Meter types are shown as a horizontal strip.
        meterTypeRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter takes the selected type at construction, which is why reloadForEntry makes a
        // new adapter when the entry changes.
        meterTypeAdapter =
                new MeterTypeAdapter(meterCycleReadMainViewModel,
                        meterCycleReadMainViewModel.getMeterCycleReadConfigVo().getMeterType());

        meterTypeRecyclerView.setAdapter(meterTypeAdapter);

        // 可以由外部指定需要表类型
        meterTypeAdapter.updateList(meterCycleReadMainViewModel.getMeterCycleReadConfigVo().getMeterTypeList());

        meterSearchCloseButton = findViewById(R.id.meterSearchCloseButton);
        meterSearchCloseButton.setOnClickListener(cleanSearchButtonOnClickListener);

        meterSearchButton = findViewById(R.id.meterSearchButton);
        meterSearchButton.setOnClickListener(searchButtonOnClickListener);

        // A long press opens the barcode scanner; its result comes back under
        // REQUEST_CODE_SEARCH_SCAN and is not acted on.
        meterSearchButton.setOnLongClickListener(v -> {
            Intent intent = new Intent(this, DeviceBarcodeScanActivity.class);
            intent.putExtra("barcodeSearchTitle", "扫描抄表码");
            startActivityForResult(intent, REQUEST_CODE_SEARCH_SCAN);
            return true;
        });

        meterSearchEditText = findViewById(R.id.meterSearchEditText);
        meterSearchEditText.addTextChangedListener(meterSearchTextWatcher);
        meterSearchEditText.setOnClickListener(meterSearchEditTextOnClickListener);
        meterSearchEditText.setOnFocusChangeListener(meterSearchEditTextOnFocusListener);
        // The soft keyboard is not shown on focus. Focus and click both open SearchActivity
        // instead, so the box only displays the chosen search.
        meterSearchEditText.setShowSoftInputOnFocus(false);

        userDataStatusTipTextView = findViewById(R.id.userDataStatusTextView);
        userDataNestedScrollView = findViewById(R.id.userDataNestedScrollView);
        userDataListRecyclerView = findViewById(R.id.userDataRecyclerView);

        // The list sits inside a NestedScrollView, and paging is driven by that scroll view, not
        // by the RecyclerView itself.
        userDataListRecyclerView.setNestedScrollingEnabled(true);
        userDataRecyclerLayoutManager = new LinearLayoutManager(this);
        userDataRecyclerLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        userDataListRecyclerView.setLayoutManager(userDataRecyclerLayoutManager);

        // fromBillDetail is fixed for this adapter when it is constructed.
        meterCycleRecordListDataAdapter = new MeterCycleReadAdapter(meterCycleReadMainViewModel, MeterCycleReadMainActivity.this, fromBillDetail);
        userDataListRecyclerView.setAdapter(meterCycleRecordListDataAdapter);

        // 滚动到底部时加载更多数据
        userDataNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The maximum scroll offset is the content height minus the viewport height. For
                // example, 2400 px of content in a 1600 px viewport gives 800, so reaching scrollY
                // 800 means the bottom is visible.
                int childHeight = v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight();
                // Only an exact match triggers a load, and loadData ignores the call when all rows
                // are loaded or a page is already being fetched.
                if (scrollY == childHeight) {
                    loadData();
                }
            }
        });

        back2MainFromCycleReadMainImgButton = findViewById(R.id.back2MainFromCycleReadMainImgButton);
        back2MainFromCycleReadMainImgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                (MeterCycleReadMainActivity.this).finish();
            }
        });

        showMeterReadConfigButton = findViewById(R.id.showMeterReadConfigButton);
        showMeterReadConfigButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettingsDialog();
            }
        });

        // 周期切换
        meterCycleReadDateSwitchClickListener = new MeterCycleReadDateSwitchClickListener(meterCycleReadMainViewModel,
                meterCycleReadMainViewModel.getMeterCycleReadConfigVo().getCycleReadDate(),
                meterCycleReadMainViewModel.getMeterCycleReadConfigVo().getEnterpriseId());

        locationRequestImgButton = findViewById(R.id.locationRequestImgButton);
        locationRequestImgButton.setOnClickListener(new MyOnClickListener() {
            @Override
            public void click(View v) {
            }
        });
        // 定位按钮不显示
        locationRequestImgButton.setVisibility(View.GONE);

        nowMonthNoDataTextView = findViewById(R.id.nowMonthNoDataTextView);

        // This observer is tied to the activity lifecycle, unlike the observeForever observers in
        // registerObserver, which must be removed by hand.
        meterCycleReadMainViewModel.getMeterCycleReadRecordCountState().observe(this, notDataMeterSizeObserver);
    }

    private void registerObserver() {
        // Registered first, so that on a view model kept across a recreation the stored total
        // arrives at once and its observer sends the first page request.
        meterCycleReadMainViewModel.getCycleReadRecordTotalState().observeForever(cycleRecordListTotalObserver);
        meterCycleReadMainViewModel.getSwitchToCycleReadDateState().observeForever(switchCycleReadDateObserver);
        meterCycleReadMainViewModel.getSwitchToMeterTypeState().observeForever(switchToMeterTypeObserver);
        meterCycleReadMainViewModel.getMeterCycleRecordUpdateState().observeForever(meterCycleRecordUpdateObserver);
        // A view model kept across a recreation hands its last page straight back; the total
        // observer above has already asked for the list again from its first page.
        registeringPageListObserver = true;
        meterCycleReadMainViewModel.getPageListState().observeForever(pageListObserver);
        // Lowered right after registering, so only that synchronous replay is skipped and later
        // pages are handled.
        registeringPageListObserver = false;
    }

    private void unregisterObserver() {
        meterCycleReadMainViewModel.getCycleReadRecordTotalState().removeObserver(cycleRecordListTotalObserver);
        meterCycleReadMainViewModel.getSwitchToCycleReadDateState().removeObserver(switchCycleReadDateObserver);
        meterCycleReadMainViewModel.getSwitchToMeterTypeState().removeObserver(switchToMeterTypeObserver);
        meterCycleReadMainViewModel.getMeterCycleRecordUpdateState().removeObserver(meterCycleRecordUpdateObserver);
        meterCycleReadMainViewModel.getPageListState().removeObserver(pageListObserver);
    }

    public String formatCycleReadDate(String cycleReadDate) {
        // For example, a date in March 2024 formats as 2024年3月; the month is not zero-padded.
        Date date = DateUtils.getDateByYyyyMmDd(cycleReadDate);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月");
        return sdf.format(date);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each branch that matches returns, so a result is handled by at most one branch.
        if (requestCode == REQUEST_CODE_DELETED_RECORDS && resultCode == Activity.RESULT_OK) {
            // 已删除抄表记录页返回成功，刷新当前页
            initOrReloadData();
            // the restored records are counted again, as their delete took them off (delCycleRecord)
            meterCycleReadMainViewModel.setMeterCycleReadRecordCountState();
            return;
        }

        if (requestCode == REQUEST_CODE_READ_ORDER && resultCode == Activity.RESULT_OK) {
            // The order was edited and saved on another screen, so the view model rereads the sort
            // type before the list is reloaded with it.
            meterCycleReadMainViewModel.reloadSortTypeFromLocal();
            initOrReloadData();
            return;
        }

        if (requestCode == REQUEST_CODE_SEARCH_SCAN && resultCode == Activity.RESULT_OK && data != null) {
            // 扫码搜索结果在此不做处理
            return;
        }

        if (requestCode == PhotoArchiveDialogUtil.REQUEST_CODE_EDIT_METER) {
            // The click listener that started the edit handles its result; if that listener is
            // gone, the result is logged and dropped.
            MeterCycleReadClickListener listener = MeterCycleReadClickListener.getInstance();
            if (listener != null) {
                listener.handleEditMeterResult(this, data);
            } else {
                logger.e(TAG + " edit meter result lost: clickListener is null, hasData=" + (data != null));
            }
            return;
        }

        if (requestCode == MeterCycleReadClickListener.REQUEST_CODE_PHOTO_CAPTURE) {
            MeterCycleReadClickListener listener = MeterCycleReadClickListener.getInstance();
            if (listener != null) {
                // Photo results are handed over with their request and result codes; without a
                // listener they are dropped silently.
                listener.handleActivityResult(this, requestCode, resultCode, data);
            }
            return;
        }

        if (requestCode == Constants.request_code_search && data != null) {
            // Kept until the first page of the new query arrives, where it drives the one-row
            // auto-click and is then cleared.
            lastSearchResult = data.getExtras().getString("selecttext", "");
            String lastSearchResultDisplay = SearchActivity.getSearchDisplay(lastSearchResult);

            // The box is rewritten only when its text differs, as in syncSearchBox.
            if (!lastSearchResultDisplay.equals(meterSearchEditText.getText().toString())) {
                meterSearchEditText.setText(lastSearchResultDisplay);
                meterSearchEditText.setSelection(lastSearchResultDisplay.length());
            }

            // Stored before any reload so that the query uses the new search text.
            meterCycleReadMainViewModel.setSearchText(lastSearchResult);

            // 搜索结果在不同的表类型时就可以切换过去，否则就根据当前表类型搜索
            Integer meterType = SearchActivity.getMeterType(lastSearchResult);
            Integer nowMeterType = meterCycleReadMainViewModel.getMeterCycleReadConfigVo().getMeterType();
            List<Integer> meterTypeList = meterCycleReadMainViewModel.getMeterCycleReadConfigVo().getMeterTypeList();
            // For example, if the result is for meter type 2 while type 1 is shown and the list is
            // [1, 2], switchMeterType runs and switchToMeterTypeObserver reloads the list. A null
            // type, the same type or a type not in the list reloads under the current type.
            if (meterType != null && !meterType.equals(nowMeterType) && meterTypeList != null
                    && meterTypeList.contains(meterType)) {
                // 跳转到指定表具类型
                meterCycleReadMainViewModel.switchMeterType(meterType);
            } else {
                initOrReloadData();
            }
        }
    }

    // ================================================================
    //  抄表设置对话框（合并：切换抄表条件 + 重新排序 + 已删除抄表记录）
    // ================================================================

    private int getScopeRadioId(int showModel) {
        // Maps a scope code to its radio button; any code not matched here selects the all-records
        // button.
        if (showModel == EnterpriseConfigConstant.meterCycleReadList_showmodel_nodata) return R.id.scopeNoDataRadioButton;
        if (showModel == EnterpriseConfigConstant.meterCycleReadList_showmodel_nophoto) return R.id.scopeNoPhotoRadioButton;
        if (showModel == EnterpriseConfigConstant.meterCycleReadList_showmodel_hasdata) return R.id.scopeHasDataRadioButton;
        return R.id.scopeAllRadioButton;
    }

    private int getScopeShowModel(int checkedId) {
        // Maps back to the literal codes 1, 4, 2 and 0; any other id, including the all-records
        // button, gives 0.
        if (checkedId == R.id.scopeNoDataRadioButton) return 1;
        if (checkedId == R.id.scopeNoPhotoRadioButton) return 4;
        if (checkedId == R.id.scopeHasDataRadioButton) return 2;
        return 0;
    }

    private void showSettingsDialog() {
        if (!ActivityUtils.isActivityAliveQuiet(this)) return;

        final View dialogView = getLayoutInflater()
                .inflate(R.layout.activity_meter_cycle_read_main_settings, null);

        // 周期切换
        View cycleSwitchRow = dialogView.findViewById(R.id.cycleSwitchRow);
        TextView currentCycleNameTextView = dialogView.findViewById(R.id.currentCycleNameTextView);

        // 重新排序
        RadioGroup sortTypeRadioGroup = dialogView.findViewById(R.id.sortTypeRadioGroup);
        RadioButton defaultSortRadioButton = dialogView.findViewById(R.id.defaultSortRadioButton);
        RadioButton readIndexSortRadioButton = dialogView.findViewById(R.id.readIndexSortRadioButton);

        // 读表顺序设置
        View readOrderRow = dialogView.findViewById(R.id.readOrderRow);

        // 已删除抄表记录
        View deletedRecordsButton = dialogView.findViewById(R.id.deletedRecordsButton);

        // 填充当前周期名称
        currentCycleNameTextView.setText(
                meterCycleReadMainViewModel.getMeterCycleReadConfigVo().getCycleDisplayName());

        // 设置当前排序状态
        int currentSortType = meterCycleReadMainViewModel.getSortType();
        // Only sort type 3 checks the read-order button; every other stored type shows as the
        // default.
        if (currentSortType == 3) {
            readIndexSortRadioButton.setChecked(true);
        } else {
            defaultSortRadioButton.setChecked(true);
        }

        // One-element arrays let the anonymous listeners update the choice, and nothing reaches
        // the view model until 确定 is pressed.
        final int[] selectedSortType = {currentSortType};
        sortTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.readIndexSortRadioButton) {
                    selectedSortType[0] = 3;
                } else {
                    // Picking the default stores 0. If the stored type is neither 0 nor 3 and the
                    // group is never touched, selectedSortType keeps that type and no reload
                    // happens.
                    selectedSortType[0] = 0;
                }
            }
        });

        // 抄表信息显示范围（四选一）
        final int[] selectedShowModel = {meterCycleReadMainViewModel.getShowDataModel()};
        RadioGroup viewScopeRadioGroup = dialogView.findViewById(R.id.viewScopeRadioGroup);
        // Preselects the button for the current scope before the listener is attached.
        viewScopeRadioGroup.check(getScopeRadioId(selectedShowModel[0]));
        viewScopeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                selectedShowModel[0] = getScopeShowModel(checkedId);
            }
        });

        final AlertDialog dialog = new MaterialAlertDialogBuilder(this)
                .setTitle("抄表设置")
                .setView(dialogView)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 应用排序
                        boolean needReload = false;
                        // Sort and scope are compared with the current values and only changes are
                        // applied; a single reload follows if either one changed.
                        if (selectedSortType[0] != meterCycleReadMainViewModel.getSortType()) {
                            meterCycleReadMainViewModel.setSortType(selectedSortType[0]);
                            needReload = true;
                        }
                        // 应用显示范围
                        if (selectedShowModel[0] != meterCycleReadMainViewModel.getShowDataModel().intValue()) {
                            meterCycleReadMainViewModel.setShowDataModel(selectedShowModel[0]);
                            needReload = true;
                        }
                        // 重载数据
                        if (needReload) {
                            initOrReloadData();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();

        // 周期切换 -> 先关当前设置弹窗，再打开周期选择弹窗（避免对话框叠加）
        cycleSwitchRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings dialog is dismissed before the cycle chooser opens, so the two are
                // never on screen together.
                dialog.dismiss();
                // The cycle chooser reports its choice through the view model, where
                // switchCycleReadDateObserver changes the title and reloads the list.
                meterCycleReadDateSwitchClickListener.click(dialogView);
            }
        });

        // 读表顺序设置 -> 点击后跳转到排序编辑页面
        readOrderRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent orderIntent = new Intent(MeterCycleReadMainActivity.this,
                        MeterReadOrderActivity.class);
                orderIntent.putExtra("enterpriseId",
                        meterCycleReadMainViewModel.getMeterCycleReadConfigVo().getEnterpriseId());
                orderIntent.putExtra("meterType",
                        meterCycleReadMainViewModel.getMeterCycleReadConfigVo().getMeterType());
                // On RESULT_OK, onActivityResult rereads the sort type and reloads the list.
                startActivityForResult(orderIntent, REQUEST_CODE_READ_ORDER);
            }
        });

        // 已删除抄表记录
        deletedRecordsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Carries the current enterprise, cycle date, meter type and cycle name so that
                // the deleted-records screen works in the same context; on RESULT_OK the list and
                // the counts are refreshed.
                Intent toCycleReadDeleteRecordIntent = new Intent(MeterCycleReadMainActivity.this, MeterCycleReadDeletedActivity.class);
                toCycleReadDeleteRecordIntent.putExtra("enterpriseId",
                        meterCycleReadMainViewModel.getMeterCycleReadConfigVo().getEnterpriseId());
                toCycleReadDeleteRecordIntent.putExtra("nowMeterCycleReadDate",
                        meterCycleReadMainViewModel.getMeterCycleReadConfigVo().getCycleReadDate());
                toCycleReadDeleteRecordIntent.putExtra("meterType",
                        meterCycleReadMainViewModel.getMeterCycleReadConfigVo().getMeterType());
                toCycleReadDeleteRecordIntent.putExtra("nowMeterCycleDisplayName",
                        meterCycleReadMainViewModel.getMeterCycleReadConfigVo().getCycleDisplayName());
                startActivityForResult(toCycleReadDeleteRecordIntent, REQUEST_CODE_DELETED_RECORDS);
            }
        });

        dialog.show();
    }

    // ================================================================
    //  用户数据加载
    // ================================================================

    private String lastSearchResult = null;

    /**
     * loadMore_doing while a page request is outstanding; only pageListObserver or a failed
     * request sets it back.
     */
    private volatile int loadMoreState = 0;
    private static final int loadMore_no = 0;
    private static final int loadMore_doing = 1;

    /**
     * Number of rows requested per page.
     */
    private int pageSize = 30;
    /**
     * Offset of the next page: the rows loaded so far, adjusted when rows leave or enter the scope
     * or are deleted.
     */
    private volatile int loadSize = 0;
    /**
     * Total rows for the current query; -1 means the total is not known yet, as after
     * initOrReloadData.
     */
    private volatile int total = -1;

    private void loadData() {
        // Stops once all rows are loaded, for example total 45 and loadSize 45. While total is
        // unknown (-1), a request always goes out unless one is already in flight.
        if (total != -1 && total == loadSize) {
            return;
        } else {
            if (loadMoreState == loadMore_doing) {
                return;
            }
        }

        // Marked as in flight before asking, so a second scroll event or a total change cannot
        // send a duplicate request.
        loadMoreState = loadMore_doing;
        try {
            userDataStatusTipTextView.setText("正在加载数据...");
            // For example, with 30 rows loaded the request is offset 30, count 30, and the result
            // arrives through pageListObserver.
            meterCycleReadMainViewModel.loadCycleReadRecordList(loadSize, pageSize);
        } catch (Exception e) {
            Log.e(TAG, "loadMoreData: failed", e);
            // If the request throws, the state is reset so that a later scroll can try again.
            loadMoreState = loadMore_no;
        }
    }

    private void loadMoreData() {
        meterCycleReadMainViewModel.loadCycleReadRecordListTotalState();
    }

    // ================================================================
    //  自动析表完成后刷新抄表列表
    // ================================================================

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeterChangeRecalcSuccessEvent(MeterChangeRecalcSuccessEvent event) {
        // 自动析表完成后刷新当前列表
        initOrReloadData();
    }

    private void initOrReloadData() {
        // 数据重置
        meterCycleRecordListDataAdapter.cleanList();
        // The counters are reset together with the list; a total of -1 lets the next total update
        // or page request pass loadData's guard.
        loadSize = 0;
        total = -1;
        // A page still in flight belongs to the previous query; it is dropped on arrival and the
        // first page is requested then.
        if (loadMoreState == loadMore_doing) {
            // The request is not sent now; pageListObserver discards the late page and then sends
            // the first-page request.
            reloadPending = true;
            return;
        }
        // 加载数据
        loadData();
    }

    private Observer<Integer> cycleRecordListTotalObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer totalSize) {
            // A null total counts as zero rows.
            if (totalSize == null) {
                totalSize = 0;
            }

            // A changed total is acted on only when nothing is loaded, the total is unknown or
            // every row was loaded. In the middle of paging, the next page brings the new total
            // instead.
            if (totalSize != total) {
                // 总数发生变化了，需要重新加载
                if (loadSize == total || loadSize == 0 || total == -1) { // 已全部加载,或者还是空状态
                    // For example, after a reset total is -1, so an update of 45 sets total to 45
                    // and requests the first 30 rows.
                    total = totalSize;
                    loadData();
                }
            }

        }
    };

    /**
     * True only while registerObserver attaches pageListObserver, when any value delivered is a
     * stored one.
     */
    private boolean registeringPageListObserver = false;
    /** Set when the list was reset while a page request was in flight. */
    private boolean reloadPending = false;

    private Observer<PageListVo<MeterCycleReadRecord>> pageListObserver = new Observer<PageListVo<MeterCycleReadRecord>>() {
        @Override
        public void onChanged(PageListVo<MeterCycleReadRecord> pageListVo) {
            // Skips the replayed value described in registerObserver and leaves loadMoreState
            // untouched.
            if (registeringPageListObserver) {
                return;
            }
            // Any page that arrives ends the outstanding request.
            loadMoreState = loadMore_no;
            // The page answers a query that initOrReloadData has already replaced, so it is
            // dropped and the first page of the current query is requested.
            if (reloadPending) {
                reloadPending = false;
                loadData();
                return;
            }

            // The page's own total is taken as current, so a count change seen in the middle of
            // paging is applied here.
            total = pageListVo.getTotal();
            if (total == 0) {
                loadSize = 0;
            } else {
                // For example, with a total of 45, pages of 30 and then 15 take loadSize to 30
                // (more to load) and then to 45 (no more data).
                loadSize += (pageListVo.getList() == null ? 0 : pageListVo.getList().size());
            }

            // With no rows the list is hidden and the no-data tip is shown; the empty page is not
            // passed to the adapter.
            if (total == 0) {
                userDataStatusTipTextView.setText(getString(R.string.page_list_nodata));
                userDataListRecyclerView.setVisibility(View.GONE);
            } else {
                if (loadSize >= total) {
                    userDataStatusTipTextView.setText(getString(R.string.page_list_nomoredata));
                } else {
                    userDataStatusTipTextView.setText(getString(R.string.page_list_loadmoredata));
                }
                userDataListRecyclerView.setVisibility(View.VISIBLE);
                meterCycleRecordListDataAdapter.addList(pageListVo.getList());
            }

            // Auto-click applies only when this page held exactly one row and the page came from a
            // search that named a meter.
            boolean singleData = false;
            if (pageListVo.getList() != null) {
                singleData = (pageListVo.getList().size() == 1);
            }


            if (singleData
                    && StringUtils.isNotEmpty(lastSearchResult)
                    && StringUtils.isNotEmpty(SearchActivity.getMeterId(lastSearchResult))) {
                // 手工搜索定位到用户信息
                Long meterId = Long.valueOf(SearchActivity.getMeterId(lastSearchResult));

                // 取消上一次待执行的 Runnable，防止重复点击
                if (pendingAutoClickRunnable != null) {
                    // A newer single-row result replaces any click that is still waiting.
                    handler.removeCallbacks(pendingAutoClickRunnable);
                }
                pendingAutoClickRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // The handler already runs on the main thread, so runOnUiThread runs the
                        // click at once.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                meterCycleRecordListDataAdapter.click(0);
                                pendingAutoClickRunnable = null;
                            }
                        });
                    }
                };
                // The 600 ms delay runs from when the page is added to the adapter, and
                // clearPendingSearchAutoClick can still cancel it.
                handler.postDelayed(pendingAutoClickRunnable, 600);
            }

            // The search result is used up by the first page that follows it, so later pages never
            // auto-click.
            if (lastSearchResult != null) {
                lastSearchResult = null;
            }
        }
    };


    // === 发出声音的按键功能 ===

    TtsService ttsService;

    /**
     * Static entry point for spoken tips; it is ignored when no live instance exists.
     */
    public static void playVideoTip(String noVideoText) {
        MeterCycleReadMainActivity activity = instance;
        if (!ActivityUtils.isActivityAlive(activity, TAG + "[playVideoTip]")) {
            return;
        }
        activity.videoTipUseLocalFile(noVideoText);
    }

    public void videoTipUseLocalFile(String keyCodeNumber) {
        try {
            // Playback failures are logged and swallowed, so a tip never breaks the caller.
            ttsService.localPlay(keyCodeNumber);
        } catch (Exception e) {
            logger.e("[][videoTipUseLocalFile][failed," + e.getMessage() + "]");
            e.printStackTrace();
        }
    }


    /**
     * Spells out a reading for online speech: each digit is followed by a space, "." becomes 点 and
     * other characters stay unchanged. For example, "12.5" becomes "1 2 点5 ".
     */
    void videoTipByOnline(String keyCodeNumber) {
        StringBuilder videoTipText = new StringBuilder();

        char[] c = keyCodeNumber.toCharArray();
        for (int i = 0; i < c.length; i++) {

            char iChar = c[i];

            if (Character.isDigit(iChar)) {
                // 是数字
                videoTipText.append(iChar).append(" ");
            } else if (iChar == '.') {
                videoTipText.append("点");
            } else {
                videoTipText.append(iChar);
            }
        }

        try {
            // Errors from the speech service are logged and not rethrown.
            ttsService.convertToPlay(videoTipText.toString());
        } catch (Exception e) {
            logger.e("[][videoTipByOnline][failed," + e.getMessage() + "]");
            e.printStackTrace();
        }
    }

    private View.OnFocusChangeListener meterSearchEditTextOnFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus opens SearchActivity and losing focus does nothing. Unlike the search
            // button, this path sends no scan model extra.
            if (hasFocus) {
                Intent intent = new Intent(MeterCycleReadMainActivity.this, SearchActivity.class);
                intent.putExtra("enterpriseId",
                        meterCycleReadMainViewModel.getMeterCycleReadConfigVo().getEnterpriseId());
                intent.putExtra("searchActivitySearchMeter", true);
                startActivityForResult(intent, Constants.request_code_search);
            }
        }
    };

    /**
     * Handles taps while the box already has focus, when the focus listener does not fire again.
     */
    private MyOnClickListener meterSearchEditTextOnClickListener = new MyOnClickListener() {
        @Override
        public void click(View v) {
            Intent intent = new Intent(MeterCycleReadMainActivity.this, SearchActivity.class);
            intent.putExtra("enterpriseId", meterCycleReadMainViewModel.getMeterCycleReadConfigVo().getEnterpriseId());
            intent.putExtra("searchActivitySearchMeter", true);
            startActivityForResult(intent, Constants.request_code_search);
        }
    };

    public void openGPS(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 3000);
    }

    private void requestLocation() {
        if (!LocationUtils.isOPen(this)) {
            DialogUtil.showAlert(this, "系统提示", "当前设备定位服务已经关闭，无法自动刷新，是否确定开启定位功能", "去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openGPS(MeterCycleReadMainActivity.this);
                        }
                    },
                    "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
        } else {
            meterCycleReadMainViewModel.requestLocation(0L);
        }
    }

    private void setLocationStatus() {
        if (!LocationUtils.isOPen(this)) {// 定位服务没有开启
            // 设置失败图片
            locationRequestImgButton.setImageResource(R.drawable.btn_location_fail);
        } else {
            // 设置成功图片
            locationRequestImgButton.setImageResource(R.drawable.btn_location_ok);
        }
    }
}
