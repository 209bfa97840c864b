/*
 * Shows one enterprise's current meter reading cycle, its cycle history and a count of items still
 * waiting for upload, and lets the user start, delete, share or export a cycle. Screen data comes
 * from four LiveData streams of an activity-scoped NewMainViewModel, plus an EventBus sync event
 * that is received only between onStart and onStop. The four streams are registered with
 * observeForever in onCreateView and removed in onDestroy. Starting a cycle runs through two
 * dialogs: a config dialog that cycleBillNewObserver fills, then a confirm dialog whose
 * five-second countdown calls startEnterpriseCycleDate. The enterprise id must arrive through
 * newInstance arguments, because onCreate throws when no arguments were set.
 */
package com.cyrevik.tapwater.manager.ui.newmain;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.EnterpriseConfigConstant;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.model.EnterpriseConfig;
import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;
import com.cyrevik.tapwater.manager.db.model.MeterCycleDate;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseDataSyncFinishEvent;
import com.cyrevik.tapwater.manager.service.event.EnterpriseCycleDateStartEvent;
import com.cyrevik.tapwater.manager.session.EntryPoint;
import com.cyrevik.tapwater.manager.session.PermissionGuard;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.ExecutorUtils;
import com.cyrevik.tapwater.manager.ui.MyOnClickListener;
import com.cyrevik.tapwater.manager.ui.cycledate.EnterpriseCycleBillMainActivity;
import com.cyrevik.tapwater.manager.ui.newmain.adapter.MeterCycleHistoryRecyclerAdapter;
import com.cyrevik.tapwater.manager.ui.newmain.adapter.MeterCycleReadingRecyclerAdapter;
import com.cyrevik.tapwater.manager.ui.newmain.vo.EnterpriseCycleBillNewVo;
import com.cyrevik.tapwater.manager.ui.newmain.vo.MeterCycleReadingInfo;
import com.cyrevik.tapwater.manager.ui.newsetting.AppSettingActivity;
import com.cyrevik.tapwater.manager.ui.newsetting.vo.MeterReadConfigVo;
import com.cyrevik.tapwater.manager.ui.read.MeterCycleProgressActivity;
import com.cyrevik.tapwater.manager.ui.read.MeterUploadPendingActivity;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoOfflineHelper;
import com.cyrevik.tapwater.manager.ui.utils.EnterpriseCycleBillShareDialogUtil;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.EnterpriseCycleBillUtils;
import com.cyrevik.tapwater.manager.util.NumberUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 抄表状态
public class MeterReadingFragment extends Fragment {
    /**
     * Log tag for Log calls; refreshPendingUploadTip also puts it in front of the message it sends
     * to MyLogger.
     */
    private static final String TAG = "tw_" + MeterReadingFragment.class.getSimpleName();

    /**
     * Read from the arguments in onCreate. Bundle.getLong returns 0 when the key is missing from a
     * bundle that exists, and refreshPendingUploadTip treats 0 the same as no enterprise.
     */
    private Long enterpriseId;

    /**
     * Obtained with the activity as owner, so the host activity and its other fragments share this
     * instance. Every LiveData observed here therefore belongs to an object that can outlive this
     * fragment's view.
     */
    private NewMainViewModel newMainViewModel;

    private MaterialToolbar meterReadingToolbar;

    /**
     * Shown instead of meterCycleReadingLayout when the latest state has no cycle date;
     * dataObserver always sets the two to opposite visibilities.
     */
    private ConstraintLayout noMeterCycleRecordLayout;
    private MaterialButton newMeterCycleDateButton;
    private ConstraintLayout meterCycleReadingLayout;
    private TextView meterCycleDateTextView;
    private TextView meterCycleReadingStatusTextView;
    private TextView noHistoryTipText;
    private RecyclerView meterCycleReadingHistoryRecyclerView;
    /**
     * A new instance is made each time the view is built. dataObserver hands it the history list,
     * or null when the history is empty.
     */
    private MeterCycleHistoryRecyclerAdapter historyRecyclerAdapter;
    private RecyclerView meterCycleReadingRecyclerView;
    /**
     * Made lazily by the first dataObserver emission, once the supported meter types are known. It
     * is kept on the fragment, so a rebuilt view reattaches the same adapter.
     */
    private MeterCycleReadingRecyclerAdapter meterCycleReadingRecyclerAdapter;
    private ImageButton progressDetailImageButton;
    private LinearLayout pendingUploadTipLayout;
    private TextView pendingUploadTipText;
    /**
     * Card offering a new task when the current cycle's date falls in a different month than
     * today, or on a different day while daily reading is open.
     */
    private View startNewMeterCycleCard;
    private TextView startNewMeterCycleText;
    private MaterialButton startNewMeterCycleDateButton;
    private ImageButton delCurrentMeterCycleReadingButton;
    /**
     * The share and download buttons carry the current cycle bill id in their view tag. A null tag
     * means there is no current cycle, and their listeners then ignore the tap.
     */
    private ImageButton shareCurrentMeterCycleReadingButton;
    private ImageButton downloadCurrentMeterCycleReadingButton;
    private LinearLayout moreMeterCycleBillHistoryLayout;
    /**
     * Written by dataObserver on each emission and read by cycleBillNewObserver, which uses it to
     * choose the suggested task name for the dialog field and the start button label.
     */
    private int cycleBillDisplayNameType = 0; // 2：季 3：日 其他：月
    // 当前周期信息，供“进度详情”页面使用
    private MeterCycleReadingInfo currentMeterCycleReadingInfo;
    /**
     * Main render path for the cycle state. Each emission stores the info for the progress page,
     * closes a config dialog that is still showing, builds or updates the reading adapter and
     * recomputes cycleBillDisplayNameType. It then switches between the empty layout and the cycle
     * layout and refreshes the history list. When the cycle lies outside today's period, it also
     * asks the view model for a fresh new-cycle state, which lets cycleBillNewObserver relabel the
     * start button.
     */
    private Observer<MeterCycleReadingInfo> dataObserver = new Observer<MeterCycleReadingInfo>() {
        @Override
        public void onChanged(MeterCycleReadingInfo meterCycleReadingInfo) {
            currentMeterCycleReadingInfo = meterCycleReadingInfo;
            // Only a cleanStatus of exactly 1 shows the delete button; a null cleanStatus or any
            // other value hides it.
            if (meterCycleReadingInfo.getCleanStatus() != null && 1 == meterCycleReadingInfo.getCleanStatus()) {
                delCurrentMeterCycleReadingButton.setVisibility(View.VISIBLE);
            } else {
                delCurrentMeterCycleReadingButton.setVisibility(View.GONE);
            }

            // 关闭配置弹框
            Date nowMeterCycleReadDate = meterCycleReadingInfo.getCycleDate();
            // Each new state closes a config dialog that is still showing. The field keeps the
            // dismissed dialog rather than becoming null, so later checks see isShowing() as
            // false.
            if (null != cycleConfigmDialog && cycleConfigmDialog.isShowing()) {
                cycleConfigmDialog.dismiss();
            }

            // The adapter is built on the first emission only, using that emission's meter types.
            // Later emissions pass their new meter type list to the same adapter instance.
            if (meterCycleReadingRecyclerAdapter == null && meterCycleReadingInfo != null) {
                initMeterCycleReadingRecyclerAdapter(meterCycleReadingInfo.getSupportMeterTypeList());
            } else if (meterCycleReadingRecyclerAdapter != null) {
                meterCycleReadingRecyclerAdapter.setSupportMeterTypeList(meterCycleReadingInfo.getSupportMeterTypeList());
            }

            // The config value is stored as a string and parsed with Integer.valueOf. Only the
            // first returned row is read, and with no rows the status stays 0. A value that is not
            // a whole number throws NumberFormatException out of this callback.
            List<EnterpriseConfig> enterpriseConfigs = EnterpriseConfigDaoManager.getInstance().queryEnterpriseConfig(enterpriseId, "dailyMeterReadingStatus");
            int dailyMeterReadingStatus = 0;
            if (CollectionUtils.isNotEmpty(enterpriseConfigs)) {
                dailyMeterReadingStatus = Integer.valueOf(enterpriseConfigs.get(0).getEnterpriseConfigValue());
            }

            // Daily reading always sets type 3, whatever the cycle is called. Otherwise
            // EnterpriseCycleBillUtils derives the type from the current cycle's display name.
            if (dailyMeterReadingStatus == EnterpriseConfigConstant.dailyMeterReading_open) {
                cycleBillDisplayNameType = 3;
            } else {
                cycleBillDisplayNameType = EnterpriseCycleBillUtils.getCycleDisplayNameType(meterCycleReadingInfo.getCycleDisplayName());
            }

            // No cycle date means no task exists yet. The empty layout is shown, the start-new
            // card is hidden, and the share and download tags are cleared so those taps do
            // nothing. Clearing nowCycleDate also makes the delete listener return early and makes
            // meterCycleDateObserver stop reloading.
            if (null == nowMeterCycleReadDate) {
                nowCycleDate = null;
                nowCycleDisplayDate = null;
                noMeterCycleRecordLayout.setVisibility(View.VISIBLE);
                meterCycleReadingLayout.setVisibility(View.GONE);
                startNewMeterCycleCard.setVisibility(View.GONE);
                shareCurrentMeterCycleReadingButton.setTag(null);
                downloadCurrentMeterCycleReadingButton.setTag(null);
            } else {
                // These two fields are what the delete confirmation shows and submits, and
                // nowCycleDate is also what meterCycleDateObserver compares against.
                nowCycleDate = meterCycleReadingInfo.getCycleDate();
                nowCycleDisplayDate = meterCycleReadingInfo.getCycleDisplayDate();
                meterCycleReadingStatusTextView.setText(meterCycleReadingInfo.getCycleDisplayName());
                // The bill id travels on the button tags, so the share and download listeners read
                // it at tap time without another field to keep in sync.
                shareCurrentMeterCycleReadingButton.setTag(meterCycleReadingInfo.getEnterpriseCycleBillId());
                downloadCurrentMeterCycleReadingButton.setTag(meterCycleReadingInfo.getEnterpriseCycleBillId());

                noMeterCycleRecordLayout.setVisibility(View.GONE);
                meterCycleReadingLayout.setVisibility(View.VISIBLE);
                // The adapter is non-null here, because the block above built it during this same
                // emission if it was missing.
                meterCycleReadingRecyclerAdapter.setCycleDates(meterCycleReadingInfo.getMeterCycleReadingDateList());
                // 当期抄表日期与今天不在同一周期时，显示开始新任务卡片
                Date nowDate = new Date(System.currentTimeMillis());

                // Calendar.MONTH is zero-based, hence the +1. Since both months are only compared
                // with each other, the shift does not change any decision.
                Calendar instance = Calendar.getInstance();
                instance.setTime(nowMeterCycleReadDate);
                int nowMeterCycleReadYear = instance.get(Calendar.YEAR);
                int nowMeterCycleReadMonth = instance.get(Calendar.MONTH) + 1;
                int nowMeterCycleReadDay = instance.get(Calendar.DAY_OF_MONTH);

                instance.setTime(nowDate);
                int nowDateYear = instance.get(Calendar.YEAR);
                int nowDateMonth = instance.get(Calendar.MONTH) + 1;
                int nowDateDay = instance.get(Calendar.DAY_OF_MONTH);

                // Worked case: a cycle dated day 1 and today being day 15 of the same month and
                // year hide the card in monthly mode. With daily reading open, 1 differs from 15
                // and the card shows. The year is compared as well, so the same month in a later
                // year still counts as a different period.
                if (nowDateYear != nowMeterCycleReadYear || nowDateMonth != nowMeterCycleReadMonth || (dailyMeterReadingStatus == EnterpriseConfigConstant.dailyMeterReading_open && nowDateDay != nowMeterCycleReadDay)) {
                    startNewMeterCycleCard.setVisibility(View.VISIBLE);
                    // Triggers a new-cycle state for this enterprise. When no config dialog is
                    // open, cycleBillNewObserver puts the suggested name on
                    // startNewMeterCycleDateButton.
                    newMainViewModel.setNewCycleBillState(enterpriseId);
                } else {
                    startNewMeterCycleCard.setVisibility(View.GONE);
                }
            }

            // A null or empty history list shows the no-history tip, hides the list and passes
            // null to the adapter.
            List<EnterpriseCycleBill> meterCycleReadingHistoryList = meterCycleReadingInfo.getMeterCycleReadingHistoryList();
            if (CollectionUtils.isNotEmpty(meterCycleReadingHistoryList)) {
                noHistoryTipText.setVisibility(View.GONE);
                meterCycleReadingHistoryRecyclerView.setVisibility(View.VISIBLE);
                historyRecyclerAdapter.setEnterpriseCycleBills(meterCycleReadingHistoryList);
            } else {
                noHistoryTipText.setVisibility(View.VISIBLE);
                meterCycleReadingHistoryRecyclerView.setVisibility(View.GONE);
                historyRecyclerAdapter.setEnterpriseCycleBills(null);
            }
        }
    };

    /**
     * The id is stored in the arguments so it survives fragment recreation. putLong takes a
     * primitive long, so a null enterpriseId throws NullPointerException when it is unboxed.
     */
    public static MeterReadingFragment newInstance(Long enterpriseId) {
        MeterReadingFragment fragment = new MeterReadingFragment();

        Bundle bundle = new Bundle();
        bundle.putLong("enterpriseId", enterpriseId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creation fails at once when no arguments were set, so later methods can read
        // enterpriseId without re-checking the bundle.
        if (null == getArguments()) {
            throw new RuntimeException("enterprise id is null");
        }

        enterpriseId = getArguments().getLong("enterpriseId");
        Log.d(TAG, "onCreate: enterpriseId=" + enterpriseId);
        Application application = requireActivity().getApplication();
        // Because the activity is the owner, the factory is only used the first time. Any later
        // request scoped to the same activity gets the existing NewMainViewModel back.
        NewMainViewModelFactory newMainViewModelFactory = new NewMainViewModelFactory(application);
        newMainViewModel = new ViewModelProvider(requireActivity(), newMainViewModelFactory).get(NewMainViewModel.class);
    }

    @Override
    public void onDestroyView() {
        // Closing and nulling the config dialog here makes cycleBillNewObserver and
        // showMeterMonthMinConfig skip the dialog's inner views once the fragment's view is gone.
        if (null != cycleConfigmDialog && cycleConfigmDialog.isShowing()) {
            cycleConfigmDialog.dismiss();
        }
        cycleConfigmDialog = null;
        // A confirm countdown still running stops with the view, so nothing is submitted from a
        // screen that is gone, and its dialog is closed with it.
        if (null != confirmCountDownTimer) {
            confirmCountDownTimer.cancel();
        }
        if (null != confirmDialog4NewCycle && confirmDialog4NewCycle.isShowing()) {
            confirmDialog4NewCycle.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        // Same config-dialog cleanup as in onDestroyView. After onDestroyView has run, the field
        // is already null and this block does nothing.
        if (null != cycleConfigmDialog && cycleConfigmDialog.isShowing()) {
            cycleConfigmDialog.dismiss();
        }
        cycleConfigmDialog = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound first, and only then are the observers attached and the data requested.
        // Observers can fire as soon as they are attached, and their callbacks write into the view
        // fields bound here.
        View rootView = inflater.inflate(R.layout.new_main_meter_reading_fragment, container, false);

        meterReadingToolbar = rootView.findViewById(R.id.meterReadingToolbar);
        meterReadingToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() { // 点击抄表状态菜单
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int itemId = menuItem.getItemId();
                // Refresh only asks the view model to sync the enterprise and returns true to
                // consume the tap. The screen changes only when the resulting LiveData emissions
                // reach the observers.
                if (itemId == R.id.action_refresh) {
                    newMainViewModel.syncEnterpriseData(enterpriseId);
                    return true;
                }

                return false;
            }
        });

        noMeterCycleRecordLayout = rootView.findViewById(R.id.noMeterCycleRecordLayout);
        newMeterCycleDateButton = rootView.findViewById(R.id.newMeterCycleDateButton);
        // Both this button and the card's button use startNowCycleDateListener, so either entry
        // point runs the same permission and archive checks and builds the same dialog.
        newMeterCycleDateButton.setOnClickListener(startNowCycleDateListener); // 开始现在抄表周期

        meterCycleReadingLayout = rootView.findViewById(R.id.meterCycleReadingLayout);

        meterCycleDateTextView = rootView.findViewById(R.id.meterCycleDateTextView);
        meterCycleReadingStatusTextView = rootView.findViewById(R.id.meterCycleReadingStatusTextView);

        noHistoryTipText = rootView.findViewById(R.id.noHistoryTipText); // 暂无抄表记录
        meterCycleReadingHistoryRecyclerView = rootView.findViewById(R.id.meterCycleReadingHistoryRecyclerView); // 抄表历史记录
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rootView.getContext());
        meterCycleReadingHistoryRecyclerView.setLayoutManager(linearLayoutManager);
        // The history adapter is made anew for each view and stays empty until the dataObserver
        // emission caused by the request further down.
        historyRecyclerAdapter = new MeterCycleHistoryRecyclerAdapter(enterpriseId);
        meterCycleReadingHistoryRecyclerView.setAdapter(historyRecyclerAdapter);


        // On the very first build the reading adapter is still null, so this list shows nothing
        // until dataObserver creates the adapter through initMeterCycleReadingRecyclerAdapter.
        meterCycleReadingRecyclerView = rootView.findViewById(R.id.meterCycleReadingRecyclerView);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(rootView.getContext());
        meterCycleReadingRecyclerView.setLayoutManager(linearLayoutManager2);
        // A view built again on the same fragment takes the adapter made for the earlier view.
        meterCycleReadingRecyclerView.setAdapter(meterCycleReadingRecyclerAdapter);

        progressDetailImageButton = rootView.findViewById(R.id.progressDetailImageButton);
        progressDetailImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // openCycleProgressDetail ignores the tap until a cycle with a date is known.
                openCycleProgressDetail();
            }
        });

        pendingUploadTipLayout = rootView.findViewById(R.id.pendingUploadTipLayout);
        pendingUploadTipText = rootView.findViewById(R.id.pendingUploadTipText);
        // Tapping the pending-upload tip opens the page listing what still needs uploading for
        // this enterprise.
        pendingUploadTipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPendingUpload();
            }
        });

        startNewMeterCycleCard = rootView.findViewById(R.id.startNewMeterCycleCard);
        startNewMeterCycleText = rootView.findViewById(R.id.startNewMeterCycleText);
        startNewMeterCycleDateButton = rootView.findViewById(R.id.startNewMeterCycleDateButton);
        // Stays hidden until dataObserver finds the current cycle outside today's period.
        startNewMeterCycleCard.setVisibility(View.GONE); // 默认隐藏
        startNewMeterCycleDateButton.setOnClickListener(startNowCycleDateListener); // 开始现在抄表周期

        delCurrentMeterCycleReadingButton = rootView.findViewById(R.id.delCurrentMeterCycleReadingButton);
        delCurrentMeterCycleReadingButton.setOnClickListener(delCurrentmeterCycleReadingClickListener); // 删除抄表记录

        shareCurrentMeterCycleReadingButton = rootView.findViewById(R.id.shareCurrentMeterCycleReadingButton);
        shareCurrentMeterCycleReadingButton.setOnClickListener(shareCurrentMeterCycleReadingClickListener);

        downloadCurrentMeterCycleReadingButton = rootView.findViewById(R.id.downloadCurrentMeterCycleReadingButton);
        downloadCurrentMeterCycleReadingButton.setOnClickListener(downloadCurrentMeterCycleReadingClickListener);

        moreMeterCycleBillHistoryLayout = rootView.findViewById(R.id.moreMeterCycleBillHistoryLayout);
        moreMeterCycleBillHistoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The history activity receives the enterprise id as a Long extra under the key
                // enterpriseId.
                Intent intent = new Intent(getActivity(), EnterpriseCycleBillMainActivity.class);
                intent.putExtra("enterpriseId", enterpriseId);
                startActivity(intent);
            }
        });

        // observeForever ignores lifecycle, so this callback keeps firing while the fragment has
        // no view, until onDestroy removes it. If the LiveData already holds a value, dataObserver
        // runs immediately with it.
        newMainViewModel.getMeterCycleReadingInfoState().observeForever(dataObserver);

        // Requests a fresh cycle state for this enterprise. onStart makes the same request again,
        // so the state is reloaded every time the fragment becomes visible.
        newMainViewModel.setMeterReadingFragmentData(enterpriseId);

        // 抄表配置 弹框
        newMainViewModel.getNewCycleBillState().observeForever(cycleBillNewObserver);
        // Results of startEnterpriseCycleDate arrive here; a missing-price failure leads to a
        // delayed prompt.
        newMainViewModel.getEnterpriseCycleDateStartState().observeForever(enterpriseCycleDateStartObserver);

        // Cycle-date change notices trigger a reload only when they match the cycle currently on
        // screen.
        newMainViewModel.getMeterCycleDateDataState().observeForever(meterCycleDateObserver);

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Observers are detached only when the fragment is destroyed. Between onDestroyView and
        // this point their callbacks still run and write into the fields that hold the last view.
        super.onDestroy();
        newMainViewModel.getMeterCycleReadingInfoState().removeObserver(dataObserver);
        newMainViewModel.getNewCycleBillState().removeObserver(cycleBillNewObserver);
        newMainViewModel.getEnterpriseCycleDateStartState().removeObserver(enterpriseCycleDateStartObserver);
        newMainViewModel.getMeterCycleDateDataState().removeObserver(meterCycleDateObserver);
        // A delayed price prompt still queued would otherwise run with no activity.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 打开“当期抄表进度详情”页面
     */
    private void openCycleProgressDetail() {
        // Taps before any state arrives, or while no cycle exists, do nothing, because the target
        // page needs the cycle date.
        if (null == currentMeterCycleReadingInfo || null == currentMeterCycleReadingInfo.getCycleDate()) {
            return;
        }

        Intent intent = new Intent(getActivity(), MeterCycleProgressActivity.class);
        intent.putExtra("enterpriseId", enterpriseId);
        // The date goes over as the string from DateUtils.formatDateByYyyyMmDd, the same form the
        // delete flow sends to cleanData.
        intent.putExtra("nowMeterCycleReadDate", DateUtils.formatDateByYyyyMmDd(currentMeterCycleReadingInfo.getCycleDate()));
        intent.putExtra("nowMeterCycleDisplayName", currentMeterCycleReadingInfo.getCycleDisplayName());
        // putIntegerArrayListExtra needs an ArrayList, which is the declared type of the supported
        // meter type list passed around in this class.
        intent.putIntegerArrayListExtra("meterTypeList", currentMeterCycleReadingInfo.getSupportMeterTypeList());
        startActivity(intent);
    }

    /**
     * 打开“待上传事项”页
     */
    private void openPendingUpload() {
        // enterpriseId is read in onCreate and is never null afterwards, because it is boxed from
        // a primitive. This guard therefore only matters for calls made before onCreate.
        if (null == enterpriseId) {
            return;
        }
        Intent intent = new Intent(getActivity(), MeterUploadPendingActivity.class);
        intent.putExtra("enterpriseId", enterpriseId);
        startActivity(intent);
    }

    /**
     * 刷新“待上传事项”提示：显示待上传的照片数与抄表记录数
     */
    private void refreshPendingUploadTip() {
        // A 0 id is what getLong returns for a missing key, so it is treated as no enterprise. A
        // null layout means the view has not been bound yet, so there is nothing to update.
        if (null == enterpriseId || 0L == enterpriseId) {
            return;
        }
        if (null == pendingUploadTipLayout) {
            return;
        }
        // The photo and record counts are taken inside the Runnable handed to ExecutorUtils.exec.
        // Views are only touched inside the runOnUiThread block below.
        ExecutorUtils.exec(new Runnable() {
            @Override
            public void run() {
                try {
                    // Counts are list sizes: photo caches that still need uploading and cycle read
                    // records waiting to be committed for this enterprise.
                    int photoCount = MeterReadPhotoOfflineHelper.listCachesNeedUpload(enterpriseId).size();
                    int recordCount = MeterCycleReadRecordDaoManager.getInstance()
                            .queryCycleReadRecord4WaitCommit(enterpriseId).size();
                    // getActivity() returns null once the fragment is detached; in that case the
                    // counts are dropped and no view is touched.
                    Activity activity = getActivity();
                    if (null == activity) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null == pendingUploadTipLayout) {
                                return;
                            }
                            // Example: 2 photos and 0 records make a total of 2 and the text "2
                            // 张照片待上传". 3 and 4 use the combined sentence, and 0 and 0 hide the
                            // tip.
                            int total = photoCount + recordCount;
                            if (total == 0) {
                                pendingUploadTipLayout.setVisibility(View.GONE);
                            } else {
                                pendingUploadTipLayout.setVisibility(View.VISIBLE);
                                if (photoCount > 0 && recordCount > 0) {
                                    pendingUploadTipText.setText(photoCount + " 张照片、" + recordCount + " 条抄表记录待上传");
                                } else if (photoCount > 0) {
                                    pendingUploadTipText.setText(photoCount + " 张照片待上传");
                                } else {
                                    pendingUploadTipText.setText(recordCount + " 条抄表记录待上传");
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any exception while counting or posting is logged, and the tip keeps
                    // whatever it showed before.
                    MyLogger.getInstance().e(TAG + " refreshPendingUploadTip failed", e);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice, hence the isRegistered check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Each start reloads the cycle state and the pending counts, so the screen is current
        // again after the activities opened from it are closed.
        newMainViewModel.setMeterReadingFragmentData(enterpriseId);
        refreshPendingUploadTip();
    }

    @Override
    public void onStop() {
        super.onStop();
        // While stopped, sync-finish events are not received; the refreshPendingUploadTip call in
        // onStart covers what was missed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 企业档案数据同步完成，刷新“待上传事项”提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterpriseDataSyncFinish(EnterpriseDataSyncFinishEvent event) {
        // Events for other enterprises are ignored. equals on the boxed id never matches a null
        // event id, so such events are skipped too.
        if (null == event || null == enterpriseId) {
            return;
        }
        if (!enterpriseId.equals(event.getEnterpriseId())) {
            return;
        }
        refreshPendingUploadTip();
    }

    /**
     * Called from the first dataObserver emission only. The adapter then lives with the fragment,
     * and onCreateView reattaches it to each rebuilt list.
     */
    private void initMeterCycleReadingRecyclerAdapter(ArrayList<Integer> supportMeterTypeList) {
        meterCycleReadingRecyclerAdapter = new MeterCycleReadingRecyclerAdapter(enterpriseId, supportMeterTypeList);
        meterCycleReadingRecyclerView.setAdapter(meterCycleReadingRecyclerAdapter);
    }

    // 新抄表任务配置
    private Observer<EnterpriseCycleBillNewVo> cycleBillNewObserver = new Observer<EnterpriseCycleBillNewVo>() {
        @Override
        public void onChanged(EnterpriseCycleBillNewVo enterpriseCycleBillNewVo) {
            // The three name views must all be bound; the alternative-month view is checked
            // separately below because it is optional here.
            if (null != cycleConfigmDialog && cycleConfigmDialog.isShowing()
                    && null != cycleDate4NewCycleDialog && null != newCycleDisplayByQuater4NewCycleDialog && null != newCycleDisplayByMonth4NewCycleDialog) {
                cycleDate4NewCycleDialog.setText(enterpriseCycleBillNewVo.getCycleDateDisplay());
                newCycleDisplayByQuater4NewCycleDialog.setText(enterpriseCycleBillNewVo.getCycleDisplayName4Quarter());
                newCycleDisplayByMonth4NewCycleDialog.setText(enterpriseCycleBillNewVo.getCycleDisplayName4Month());
                if (null != newCycleDisplayByAlternativeMonth4NewCycleDialog) {
                    newCycleDisplayByAlternativeMonth4NewCycleDialog.setText(enterpriseCycleBillNewVo.getCycleDisplayName4AlternativeMonth());
                }
                // Setting the duration text fires its TextWatcher, which refreshes every preview
                // hint with the new month count.
                durationMonthsEdit4AddMeterReading.setText(String.valueOf(enterpriseCycleBillNewVo.getDurationMonths()));
                if (null != newCycleDisplayNameEditText) {
                    // Any type other than 2 or 3, including the initial 0, takes the month name.
                    if (cycleBillDisplayNameType == 2) { // 季
                        newCycleDisplayNameEditText.setText(enterpriseCycleBillNewVo.getCycleDisplayName4Quarter());
                    } else if (cycleBillDisplayNameType == 3) { // 日
                        newCycleDisplayNameEditText.setText(enterpriseCycleBillNewVo.getCycleDisplayName4Day());
                    } else { // 月
                        newCycleDisplayNameEditText.setText(enterpriseCycleBillNewVo.getCycleDisplayName4Month());
                    }
                }
            } else {
                // Outside the dialog, the quarter type gets a fixed label, while the day and month
                // types put the suggested name inside the label.
                if (cycleBillDisplayNameType == 2) { // 季
                    startNewMeterCycleDateButton.setText("开始抄表");
                } else if (cycleBillDisplayNameType == 3) { // 日
                    startNewMeterCycleDateButton.setText("开始 “" + enterpriseCycleBillNewVo.getCycleDisplayName4Day() + "” 抄表");
                } else { // 月
                    startNewMeterCycleDateButton.setText("开始 “" + enterpriseCycleBillNewVo.getCycleDisplayName4Month() + "” 抄表");
                }
            }

            // Stored so that a config dialog opened after this emission can be filled at once in
            // startNowCycleDateListener. A null map leaves the current rows unchanged.
            meterTypeMonthMinConfig = enterpriseCycleBillNewVo.getMeterTypeMonthMinConfig();
            if (null != meterTypeMonthMinConfig) {
                // showMeterMonthMinConfig returns immediately when no dialog exists, so this loop
                // changes only an open dialog.
                for (Map.Entry<Integer, MeterReadConfigVo> entry : meterTypeMonthMinConfig.entrySet()) {
                    Integer meterType = entry.getKey();
                    MeterReadConfigVo meterReadConfigVo = entry.getValue();
                    showMeterMonthMinConfig(meterType, meterReadConfigVo);
                }
            }
        }
    };

    /**
     * Latest month-minimum config keyed by meter type 1, 2 or 3. It is null until the first
     * new-cycle state arrives.
     */
    private Map<Integer, MeterReadConfigVo> meterTypeMonthMinConfig = null;

    /**
     * Sets an error on its field unless the text parses as a BigDecimal greater than zero. It only
     * displays errors; the confirm button parses every visible field again and is what actually
     * blocks submission.
     */
    private static class MonthMinTextWatcher implements TextWatcher {
        private EditText editText;

        MonthMinTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                BigDecimal minAmount = new BigDecimal(editable.toString());
                // BigDecimal.compareTo returns -1, 0 or 1, so != 1 rejects both zero and
                // negatives. Text that is not a number, such as "abc", throws in the constructor
                // and gets the same error below.
                if (minAmount.compareTo(BigDecimal.ZERO) != 1) {
                    editText.setError("请输入大于0的数字");
                } else {
                    editText.setError(null);
                }
            } catch (Exception ignore) {
                editText.setError("请输入大于0的数字");
                Log.e(TAG, "afterTextChanged: error", ignore);
            }
        }
    }

    /**
     * Cycle date of the last existing task, used only for the range label in setNewTaskCycleDate.
     */
    private Date initLastCycelDate = null;
    /**
     * Date the picker opens on and its lower bound. It is set only in daily mode, from the last
     * task.
     */
    private Date initNewTaskCycleDate = null;
    /**
     * Display form of initNewTaskCycleDate. startNowCycleDateListener has a local variable with
     * the same name, so it writes this field through MeterReadingFragment.this.
     */
    private String initNewTaskCycleDisplayDate = null;
    /**
     * Cycle date that the countdown finally submits. It is reset to today's default each time a
     * dialog opens and replaced by any date picked in showDatePicker.
     */
    private Date nowNewTaskCycleDate = null;
    /**
     * Display text submitted with the date and shown at the top of the confirm dialog.
     */
    private String nowNewTaskCycleDisplayDate = null;

    /**
     * The open config dialog, or null. Several callbacks check it before writing into the dialog's
     * views, and the back key, the countdown finish and view destruction set it to null.
     */
    private Dialog cycleConfigmDialog;
    // The latest confirm dialog and its countdown, stopped when the view is destroyed.
    private AlertDialog confirmDialog4NewCycle;
    private CountDownTimer confirmCountDownTimer;
    /**
     * Views inside the current config dialog, looked up again each time startNowCycleDateListener
     * builds a dialog.
     */
    private TextView cycleDate4NewCycleDialog;
    private TextView newCycleDisplayByQuater4NewCycleDialog;
    private TextView newCycleDisplayByMonth4NewCycleDialog;
    private TextView newCycleDisplayByAlternativeMonth4NewCycleDialog;
    private ImageButton newCycleDateSelectImageButton;
    private MaterialButton confirm4NewCycleDialog;
    private MaterialButton close4NewCycleDialog;
    /**
     * Holds the month count; its watcher refreshes all preview hints, and the confirm handler
     * parses it into durationMonths.
     */
    private EditText durationMonthsEdit4AddMeterReading;
    private TableRow durationMonthsTableRow1;
    private TableRow durationMonthsTableRow2;
    private EditText newCycleDisplayNameEditText;  // 任务名称

    /**
     * Each meter type has an amount pair and a cost pair of rows, and Row1 and Row2 always get the
     * same visibility. Row2's visibility alone decides at confirm time whether a field is
     * validated and submitted.
     */
    private TableRow meterWaterMonthMinRow1;
    private TableRow meterWaterMonthMinRow2;
    private TextView meterWaterMonthMinTitleView;
    private EditText meterWaterMonthMinEditText;

    private TableRow meterWaterMonthMinCostRow1;
    private TableRow meterWaterMonthMinCostRow2;
    private TextView meterWaterMonthMinCostTitleView;
    private EditText meterWaterMonthMinCostEditText;

    private TableRow meterElectricityMonthMinRow1;
    private TableRow meterElectricityMonthMinRow2;
    private TextView meterElectricityMonthMinTitleView;
    private EditText meterElectricityMonthMinEditText;

    private TableRow meterElectricityMonthMinCostRow1;
    private TableRow meterElectricityMonthMinCostRow2;
    private TextView meterElectricityMonthMinCostTitleView;
    private EditText meterElectricityMonthMinCostEditText;

    private TableRow meterGasMonthMinRow1;
    private TableRow meterGasMonthMinRow2;
    private TextView meterGasMonthMinTitleView;
    private EditText meterGasMonthMinEditText;

    private TableRow meterGasMonthMinCostRow1;
    private TableRow meterGasMonthMinCostRow2;
    private TextView meterGasMonthMinCostTitleView;
    private EditText meterGasMonthMinCostEditText;

    // 实时计算提示 TextView
    private TextView meterWaterMonthMinTotalHintView;
    private TextView meterWaterMonthMinCostTotalHintView;
    private TextView meterElectricityMonthMinTotalHintView;
    private TextView meterElectricityMonthMinCostTotalHintView;
    private TextView meterGasMonthMinTotalHintView;
    private TextView meterGasMonthMinCostTotalHintView;

    /** 所有月度用量/费用EditText的监听器集合，供抄表月数变化时统一刷新 */
    private final List<MonthMinPreviewTextWatcher> previewWatchers = new ArrayList<>();
    /**
     * Opens the config dialog for a new task. After the permission and archive checks it computes
     * the default cycle date, looks up the dialog's views and attaches their watchers. It then
     * asks the view model for the new-cycle state that cycleBillNewObserver writes into the
     * dialog. Confirm only validates the visible meter fields into a map and passes it to
     * showConfirmDialog; nothing is submitted from this dialog.
     */
    private View.OnClickListener startNowCycleDateListener = new MyOnClickListener() {
        @Override
        public void click(View view) {
            // 操作权限检查：发起新抄表任务
            if (!PermissionGuard.require(getContext(), EntryPoint.A1)) {
                // A false result from the guard ends the tap without opening any dialog.
                return;
            }
            // 前置校验：是否有档案
            if (!ActivityUtils.isAddHousehold(enterpriseId)) {
                DialogUtil.showAlert(getActivity(), "系统提示", "系统缺少档案信息，无法创建任务", "去添加档案", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        ActivityUtils.toDefaultAddActivity(view.getContext(), enterpriseId);
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // 无需任何处理
                    }
                });
                return;
            }

            // Read again here rather than reused from dataObserver, which keeps only the derived
            // cycleBillDisplayNameType.
            List<EnterpriseConfig> enterpriseConfigs = EnterpriseConfigDaoManager.getInstance().queryEnterpriseConfig(enterpriseId, "dailyMeterReadingStatus");
            int dailyMeterReadingStatus = 0;
            if (CollectionUtils.isNotEmpty(enterpriseConfigs)) {
                dailyMeterReadingStatus = Integer.valueOf(enterpriseConfigs.get(0).getEnterpriseConfigValue());
            }

            Date nowTime = new Date(System.currentTimeMillis());
            // The default cycle date comes from DateUtils.getCycleReadDate4Day applied to now. Its
            // display uses the month form, or the year-month-day form when daily reading is open.
            Date cycleReadDate4Day = DateUtils.getCycleReadDate4Day(nowTime);
            String initNewTaskCycleDisplayDate = DateUtils.getMonthCycleReadDateDisplay(cycleReadDate4Day);
            String initNewTaskCycleDisplayDate2 = DateUtils.formatByYmdWithNyr(cycleReadDate4Day);
            // init decides whether the date-picker button is offered. It stays false unless daily
            // mode finds a last task whose derived start date differs from today's default.
            boolean init = false;

            nowNewTaskCycleDate = cycleReadDate4Day;
            nowNewTaskCycleDisplayDate = initNewTaskCycleDisplayDate;
            if (dailyMeterReadingStatus == EnterpriseConfigConstant.dailyMeterReading_open) {
                nowNewTaskCycleDisplayDate = initNewTaskCycleDisplayDate2;
            }

            // 上次抄表时间
            if (dailyMeterReadingStatus == EnterpriseConfigConstant.dailyMeterReading_open) {
                // In daily mode, the picker's start date comes from the last task's cycle date
                // through DateUtils.getLastDay4Cycle and is parsed back with getDateByNyr. With no
                // previous task, init stays false and the picker is not offered.
                EnterpriseCycleBill lastTask = EnterpriseCycleBillDaoManager.getInstance().getLast(enterpriseId);
                if (null != lastTask) {
                    initLastCycelDate = lastTask.getCycleDate();
                    MeterReadingFragment.this.initNewTaskCycleDisplayDate = DateUtils.getLastDay4Cycle(lastTask.getCycleDate());
                    initNewTaskCycleDate = DateUtils.getDateByNyr(MeterReadingFragment.this.initNewTaskCycleDisplayDate);
                    // Example: when the derived start date equals today's default date, there is
                    // no range to choose from and the picker button stays hidden.
                    init = !initNewTaskCycleDate.equals(nowNewTaskCycleDate);
                }
            }

            cycleConfigmDialog = DialogUtil.showNewCycleTaskAlert(getContext());
            if (cycleConfigmDialog.getWindow() != null) {
                // A transparent window background makes only the inflated layout draw.
                cycleConfigmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            // Back dismisses the dialog and nulls the field. Returning false still lets the dialog
            // run its own back handling. The close button, by contrast, dismisses without nulling.
            cycleConfigmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (null != cycleConfigmDialog && cycleConfigmDialog.isShowing()) {
                            cycleConfigmDialog.dismiss();
                        }
                        cycleConfigmDialog = null;
                    }

                    return false;
                }
            });

            // Each view below is looked up inside the dialog, so the dialog layout must contain
            // every one of these ids.
            cycleDate4NewCycleDialog = cycleConfigmDialog.findViewById(R.id.cycleDate4NewCycleDialog); // 账期
            newCycleDisplayByQuater4NewCycleDialog = cycleConfigmDialog.findViewById(R.id.newCycleDisplayByQuater4NewCycleDialog);
            newCycleDisplayByMonth4NewCycleDialog = cycleConfigmDialog.findViewById(R.id.newCycleDisplayByMonth4NewCycleDialog);
            newCycleDisplayByAlternativeMonth4NewCycleDialog = cycleConfigmDialog.findViewById(R.id.newCycleDisplayByAlternativeMonth4NewCycleDialog);
            newCycleDateSelectImageButton = cycleConfigmDialog.findViewById(R.id.newCycleDateSelectImageButton);
            durationMonthsEdit4AddMeterReading = cycleConfigmDialog.findViewById(R.id.durationMonthsEdit4AddMeterReading);
            durationMonthsTableRow1 = cycleConfigmDialog.findViewById(R.id.durationMonthsTableRow1);
            durationMonthsTableRow2 = cycleConfigmDialog.findViewById(R.id.durationMonthsTableRow2);

            // A business type of 1 hides the duration rows. showConfirmDialog copies this choice
            // by checking durationMonthsTableRow1's visibility.
            int businessType = EnterpriseConfigDaoManager.getInstance().getBusinessType(enterpriseId);
            if (businessType == 1) {
                durationMonthsTableRow1.setVisibility(View.GONE);
                durationMonthsTableRow2.setVisibility(View.GONE);
            } else {
                durationMonthsTableRow1.setVisibility(View.VISIBLE);
                durationMonthsTableRow2.setVisibility(View.VISIBLE);
            }

            newCycleDisplayNameEditText = cycleConfigmDialog.findViewById(R.id.newCycleDisplayNameEditText); // 任务名称

            if (dailyMeterReadingStatus == EnterpriseConfigConstant.dailyMeterReading_open) { // 每日抄表。隐藏其他的任务名称名称显示选项
                newCycleDisplayByQuater4NewCycleDialog.setVisibility(View.GONE);
                newCycleDisplayByMonth4NewCycleDialog.setVisibility(View.GONE);
                newCycleDisplayByAlternativeMonth4NewCycleDialog.setVisibility(View.GONE);
            } else {
                newCycleDisplayByQuater4NewCycleDialog.setVisibility(View.VISIBLE);
                newCycleDisplayByMonth4NewCycleDialog.setVisibility(View.VISIBLE);
                newCycleDisplayByAlternativeMonth4NewCycleDialog.setVisibility(View.VISIBLE);
            }

            confirm4NewCycleDialog = cycleConfigmDialog.findViewById(R.id.confirm4NewCycleDialog); // 确认并提交
            close4NewCycleDialog = cycleConfigmDialog.findViewById(R.id.close4NewCycleDialog); // 关闭弹框

            meterWaterMonthMinRow1 = cycleConfigmDialog.findViewById(R.id.meterWaterMonthMinRow1); // 水表月度最小用量模式行
            meterWaterMonthMinRow2 = cycleConfigmDialog.findViewById(R.id.meterWaterMonthMinRow2); // 水表月度最小用量行
            meterWaterMonthMinTitleView = cycleConfigmDialog.findViewById(R.id.meterWaterMonthMinTitleView); // 水表月度最小用量标题

            meterWaterMonthMinEditText = cycleConfigmDialog.findViewById(R.id.meterWaterMonthMinEditText); // 水表月度最小用量
            // Each meter field gets two watchers: this one sets the error text, and the preview
            // watcher bound below writes the total hint.
            meterWaterMonthMinEditText.addTextChangedListener(new MonthMinTextWatcher(meterWaterMonthMinEditText));

            meterWaterMonthMinCostRow1 = cycleConfigmDialog.findViewById(R.id.meterWaterMonthMinCostRow1); // 水表月度最小费用模式行
            meterWaterMonthMinCostRow2 = cycleConfigmDialog.findViewById(R.id.meterWaterMonthMinCostRow2); // 水表月度最小费用行
            meterWaterMonthMinCostTitleView = cycleConfigmDialog.findViewById(R.id.meterWaterMonthMinCostTitleView); // 水表月度最小费用标题

            meterWaterMonthMinCostEditText = cycleConfigmDialog.findViewById(R.id.meterWaterMonthMinCostEditText); // 水表月度最小费用
            meterWaterMonthMinCostEditText.addTextChangedListener(new MonthMinTextWatcher(meterWaterMonthMinCostEditText));

            meterElectricityMonthMinRow1 = cycleConfigmDialog.findViewById(R.id.meterElectricityMonthMinRow1); // 电表月度最小用量模式行
            meterElectricityMonthMinRow2 = cycleConfigmDialog.findViewById(R.id.meterElectricityMonthMinRow2); // 电表月度最小用量行
            meterElectricityMonthMinTitleView = cycleConfigmDialog.findViewById(R.id.meterElectricityMonthMinTitleView); // 电表月度最小用量标题

            meterElectricityMonthMinEditText = cycleConfigmDialog.findViewById(R.id.meterElectricityMonthMinEditText); // 电表月度最小用量
            meterElectricityMonthMinEditText.addTextChangedListener(new MonthMinTextWatcher(meterElectricityMonthMinEditText));

            meterElectricityMonthMinCostRow1 = cycleConfigmDialog.findViewById(R.id.meterElectricityMonthMinCostRow1); // 电表月度最小费用模式行
            meterElectricityMonthMinCostRow2 = cycleConfigmDialog.findViewById(R.id.meterElectricityMonthMinCostRow2); // 电表月度最小费用行
            meterElectricityMonthMinCostTitleView = cycleConfigmDialog.findViewById(R.id.meterElectricityMonthMinCostTitleView); // 电表月度最小费用标题

            meterElectricityMonthMinCostEditText = cycleConfigmDialog.findViewById(R.id.meterElectricityMonthMinCostEditText); // 电表月度最小费用
            meterElectricityMonthMinCostEditText.addTextChangedListener(new MonthMinTextWatcher(meterElectricityMonthMinCostEditText));

            meterGasMonthMinRow1 = cycleConfigmDialog.findViewById(R.id.meterGasMonthMinRow1); // 燃气表月度最小用量模式行
            meterGasMonthMinRow2 = cycleConfigmDialog.findViewById(R.id.meterGasMonthMinRow2); // 燃气表月度最小用量行
            meterGasMonthMinTitleView = cycleConfigmDialog.findViewById(R.id.meterGasMonthMinTitleView); // 燃气表月度最小用量标题

            meterGasMonthMinEditText = cycleConfigmDialog.findViewById(R.id.meterGasMonthMinEditText); // 燃气表月度最小用量
            meterGasMonthMinEditText.addTextChangedListener(new MonthMinTextWatcher(meterGasMonthMinEditText));

            meterGasMonthMinCostRow1 = cycleConfigmDialog.findViewById(R.id.meterGasMonthMinCostRow1); // 燃气表月度最小费用模式行
            meterGasMonthMinCostRow2 = cycleConfigmDialog.findViewById(R.id.meterGasMonthMinCostRow2); // 燃气表月度最小费用行
            meterGasMonthMinCostTitleView = cycleConfigmDialog.findViewById(R.id.meterGasMonthMinCostTitleView); // 燃气表月度最小费用标题

            meterGasMonthMinCostEditText = cycleConfigmDialog.findViewById(R.id.meterGasMonthMinCostEditText); // 燃气表月度最小费用
            meterGasMonthMinCostEditText.addTextChangedListener(new MonthMinTextWatcher(meterGasMonthMinCostEditText));

            // 绑定实时提示 TextView 并注册监听器
            previewWatchers.clear();
            // The unit string passed to bindPreviewWatcher is appended to the hint; the cost
            // fields use 元.
            meterWaterMonthMinTotalHintView = cycleConfigmDialog.findViewById(R.id.meterWaterMonthMinTotalHintView);
            bindPreviewWatcher(meterWaterMonthMinEditText, meterWaterMonthMinTotalHintView, "吨");
            meterWaterMonthMinCostTotalHintView = cycleConfigmDialog.findViewById(R.id.meterWaterMonthMinCostTotalHintView);
            bindPreviewWatcher(meterWaterMonthMinCostEditText, meterWaterMonthMinCostTotalHintView, "元");

            meterElectricityMonthMinTotalHintView = cycleConfigmDialog.findViewById(R.id.meterElectricityMonthMinTotalHintView);
            bindPreviewWatcher(meterElectricityMonthMinEditText, meterElectricityMonthMinTotalHintView, "度");
            meterElectricityMonthMinCostTotalHintView = cycleConfigmDialog.findViewById(R.id.meterElectricityMonthMinCostTotalHintView);
            bindPreviewWatcher(meterElectricityMonthMinCostEditText, meterElectricityMonthMinCostTotalHintView, "元");

            meterGasMonthMinTotalHintView = cycleConfigmDialog.findViewById(R.id.meterGasMonthMinTotalHintView);
            bindPreviewWatcher(meterGasMonthMinEditText, meterGasMonthMinTotalHintView, "立方");
            meterGasMonthMinCostTotalHintView = cycleConfigmDialog.findViewById(R.id.meterGasMonthMinCostTotalHintView);
            bindPreviewWatcher(meterGasMonthMinCostEditText, meterGasMonthMinCostTotalHintView, "元");

            // 抄表月数变化时，统一刷新所有预览提示
            durationMonthsEdit4AddMeterReading.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each watcher reads the month count itself, so this loop only has to ask each
                    // one to refresh.
                    for (MonthMinPreviewTextWatcher watcher : previewWatchers) {
                        watcher.refreshPreview();
                    }
                }
            });

            // Asks for the suggested names now that the dialog's views are bound;
            // cycleBillNewObserver fills them whenever that state is emitted.
            newMainViewModel.setNewCycleBillState(enterpriseId);

            // 显示月度用量配置
            if (null != meterTypeMonthMinConfig) {
                for (Map.Entry<Integer, MeterReadConfigVo> entry : meterTypeMonthMinConfig.entrySet()) {
                    Integer meterType = entry.getKey();
                    MeterReadConfigVo meterReadConfigVo = entry.getValue();
                    showMeterMonthMinConfig(meterType, meterReadConfigVo);
                }
            }

            // The picker opens on initNewTaskCycleDate and is bounded by that date and the end of
            // today.
            if (init) {
                newCycleDateSelectImageButton.setVisibility(View.VISIBLE);
                newCycleDateSelectImageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDatePicker(initNewTaskCycleDate);
                    }
                });
            } else {
                newCycleDateSelectImageButton.setVisibility(View.GONE);
            }

            // Clears the empty-name error as soon as the field holds any text.
            newCycleDisplayNameEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!StringUtils.isEmpty(s.toString())) {
                        newCycleDisplayNameEditText.setError(null);
                    }
                }
            });
            // Each suggestion view copies its own current text into the task name field when
            // tapped.
            newCycleDisplayByQuater4NewCycleDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    newCycleDisplayNameEditText.setText(newCycleDisplayByQuater4NewCycleDialog.getText());
                }
            });
            newCycleDisplayByMonth4NewCycleDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    newCycleDisplayNameEditText.setText(newCycleDisplayByMonth4NewCycleDialog.getText());
                }
            });
            newCycleDisplayByAlternativeMonth4NewCycleDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    newCycleDisplayNameEditText.setText(newCycleDisplayByAlternativeMonth4NewCycleDialog.getText());
                }
            });
            // Validation stops at the first bad field and focuses it. A meter type enters the map
            // only when one of its Row2 rows is visible, under key 1 for water, 2 for electricity
            // and 3 for gas.
            confirm4NewCycleDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String newCycleDisplayName = newCycleDisplayNameEditText.getText().toString();
                    if (StringUtils.isEmpty(newCycleDisplayName)) {
                        newCycleDisplayNameEditText.setError("任务名称不能为空");
                        newCycleDisplayNameEditText.requestFocus();
                        return;
                    }

                    Map<Integer, MeterReadConfigVo> confirmMeterTypeMonthMinConfig = new HashMap<>();
                    if (meterWaterMonthMinRow2.getVisibility() == View.VISIBLE || meterWaterMonthMinCostRow2.getVisibility() == View.VISIBLE) {
                        // Starts from MeterReadConfigVo's default object; only the fields of
                        // visible rows are overwritten.
                        MeterReadConfigVo waterMeterReadConfigVo = MeterReadConfigVo.getDefaultMeterReadConfigVo();
                        if (meterWaterMonthMinRow2.getVisibility() == View.VISIBLE) {
                            String meterWaterMonthMinText = meterWaterMonthMinEditText.getText().toString();
                            try {
                                BigDecimal minAmount = new BigDecimal(meterWaterMonthMinText);
                                // Example: "0" compares as 0, not 1, so it is rejected, while
                                // "0.5" passes.
                                if (minAmount.compareTo(BigDecimal.ZERO) != 1) {
                                    meterWaterMonthMinEditText.setError("请输入大于0的数字");
                                    meterWaterMonthMinEditText.requestFocus();
                                    return;
                                }

                                meterWaterMonthMinEditText.setError(null);
                                waterMeterReadConfigVo.setMinAmount(minAmount.doubleValue());
                                // The mode comes from the field's tag, which
                                // showMeterMonthMinConfig sets. A null tag leaves the default
                                // object's mode in place.
                                Object tag = meterWaterMonthMinEditText.getTag();
                                if (null != tag) {
                                    waterMeterReadConfigVo.setMinAmountModel((Integer) tag);
                                }
                            } catch (Exception ignore) {
                                meterWaterMonthMinEditText.setError("请输入大于0的数字");
                                meterWaterMonthMinEditText.requestFocus();
                                return;
                            }
                        }

                        if (meterWaterMonthMinCostRow2.getVisibility() == View.VISIBLE) {
                            String meterWaterMonthMinCostText = meterWaterMonthMinCostEditText.getText().toString();
                            try {
                                BigDecimal minCost = new BigDecimal(meterWaterMonthMinCostText);
                                if (minCost.compareTo(BigDecimal.ZERO) != 1) {
                                    meterWaterMonthMinCostEditText.setError("请输入大于0的数字");
                                    meterWaterMonthMinCostEditText.requestFocus();
                                    return;
                                }

                                meterWaterMonthMinCostEditText.setError(null);
                                waterMeterReadConfigVo.setMinCost(minCost.doubleValue());
                                Object tag = meterWaterMonthMinCostEditText.getTag();
                                if (null != tag) {
                                    // The cost field's tag overwrites the mode taken from the
                                    // amount field. In every mode where both rows are visible,
                                    // showMeterMonthMinConfig gives both fields the same mode tag.
                                    waterMeterReadConfigVo.setMinAmountModel((Integer) tag);
                                }
                            } catch (Exception ignore) {
                                meterWaterMonthMinCostEditText.setError("请输入大于0的数字");
                                meterWaterMonthMinCostEditText.requestFocus();
                                return;
                            }
                        }

                        // Give-amount and two-part modes store the amount negated, so a typed 5 is
                        // saved as -5. showMeterMonthMinConfig applies abs() when loading, so the
                        // field always shows it as positive.
                        if (Objects.nonNull(waterMeterReadConfigVo.getMinAmountModel()) && (waterMeterReadConfigVo.getMinAmountModel() == MeterReadConfigVo.minamount_model_giveAmount || waterMeterReadConfigVo.getMinAmountModel() == MeterReadConfigVo.minamount_model_twoPartTariff)) {
                            if (null != waterMeterReadConfigVo.getMinAmount()) {
                                waterMeterReadConfigVo.setMinAmount(new BigDecimal(0).doubleValue() - waterMeterReadConfigVo.getMinAmount());
                            }
                        }

                        // In the apportion mode the cost field holds a unit price. It moves to
                        // averagePrice and minCost becomes 0, the reverse of how
                        // showMeterMonthMinConfig loads averagePrice into that field.
                        if (Objects.nonNull(waterMeterReadConfigVo.getMinAmountModel()) && waterMeterReadConfigVo.getMinAmountModel() == MeterReadConfigVo.minamount_model_apportionUsage) {
                            waterMeterReadConfigVo.setAveragePrice(waterMeterReadConfigVo.getMinCost());
                            waterMeterReadConfigVo.setMinCost(BigDecimal.ZERO.doubleValue());
                        }

                        confirmMeterTypeMonthMinConfig.put(1, waterMeterReadConfigVo);
                    }

                    // Electricity follows the same steps as water under key 2. Setting the mode
                    // before the amount here gives the same result as the water order.
                    if (meterElectricityMonthMinRow2.getVisibility() == View.VISIBLE || meterElectricityMonthMinCostRow2.getVisibility() == View.VISIBLE) {
                        MeterReadConfigVo electricityMeterReadConfigVo = MeterReadConfigVo.getDefaultMeterReadConfigVo();
                        if (meterElectricityMonthMinRow2.getVisibility() == View.VISIBLE) {
                            String meterElectricityMonthMinText = meterElectricityMonthMinEditText.getText().toString();
                            try {
                                BigDecimal minAmount = new BigDecimal(meterElectricityMonthMinText);
                                if (minAmount.compareTo(BigDecimal.ZERO) != 1) {
                                    meterElectricityMonthMinEditText.setError("请输入大于0的数字");
                                    meterElectricityMonthMinEditText.requestFocus();
                                    return;
                                }

                                meterElectricityMonthMinEditText.setError(null);

                                Object tag = meterElectricityMonthMinEditText.getTag();
                                if (null != tag) {
                                    electricityMeterReadConfigVo.setMinAmountModel((Integer) tag);
                                }
                                electricityMeterReadConfigVo.setMinAmount(minAmount.doubleValue());
                            } catch (Exception ignore) {
                                meterElectricityMonthMinEditText.setError("请输入大于0的数字");
                                meterElectricityMonthMinEditText.requestFocus();
                                return;
                            }
                        }

                        if (meterElectricityMonthMinCostRow2.getVisibility() == View.VISIBLE) {
                            String meterElectricityMonthMinCostText = meterElectricityMonthMinCostEditText.getText().toString();
                            try {
                                BigDecimal minCost = new BigDecimal(meterElectricityMonthMinCostText);
                                if (minCost.compareTo(BigDecimal.ZERO) != 1) {
                                    meterElectricityMonthMinCostEditText.setError("请输入大于0的数字");
                                    meterElectricityMonthMinCostEditText.requestFocus();
                                    return;
                                }

                                meterElectricityMonthMinCostEditText.setError(null);
                                Object tag = meterElectricityMonthMinCostEditText.getTag();
                                if (null != tag) {
                                    electricityMeterReadConfigVo.setMinAmountModel((Integer) tag);
                                }
                                electricityMeterReadConfigVo.setMinCost(minCost.doubleValue());
                            } catch (Exception ignore) {
                                meterElectricityMonthMinCostEditText.setError("请输入大于0的数字");
                                meterElectricityMonthMinCostEditText.requestFocus();
                                return;
                            }
                        }

                        if (Objects.nonNull(electricityMeterReadConfigVo.getMinAmountModel()) && (electricityMeterReadConfigVo.getMinAmountModel() == MeterReadConfigVo.minamount_model_giveAmount || electricityMeterReadConfigVo.getMinAmountModel() == MeterReadConfigVo.minamount_model_twoPartTariff)) {
                            if (null != electricityMeterReadConfigVo.getMinAmount()) {
                                electricityMeterReadConfigVo.setMinAmount(new BigDecimal(0).doubleValue() - electricityMeterReadConfigVo.getMinAmount());
                            }
                        }

                        if (Objects.nonNull(electricityMeterReadConfigVo.getMinAmountModel()) && electricityMeterReadConfigVo.getMinAmountModel() == MeterReadConfigVo.minamount_model_apportionUsage) {
                            electricityMeterReadConfigVo.setAveragePrice(electricityMeterReadConfigVo.getMinCost());
                            electricityMeterReadConfigVo.setMinCost(BigDecimal.ZERO.doubleValue());
                        }

                        confirmMeterTypeMonthMinConfig.put(2, electricityMeterReadConfigVo);
                    }

                    // Gas follows the same steps under key 3.
                    if (meterGasMonthMinRow2.getVisibility() == View.VISIBLE || meterGasMonthMinCostRow2.getVisibility() == View.VISIBLE) {
                        MeterReadConfigVo gasMeterReadConfigVo = MeterReadConfigVo.getDefaultMeterReadConfigVo();
                        if (meterGasMonthMinRow2.getVisibility() == View.VISIBLE) {
                            String meterGasMonthMinText = meterGasMonthMinEditText.getText().toString();
                            try {
                                BigDecimal minAmount = new BigDecimal(meterGasMonthMinText);
                                if (minAmount.compareTo(BigDecimal.ZERO) != 1) {
                                    meterGasMonthMinEditText.setError("请输入大于0的数字");
                                    meterGasMonthMinEditText.requestFocus();
                                    return;
                                }

                                meterGasMonthMinEditText.setError(null);
                                gasMeterReadConfigVo.setMinAmount(minAmount.doubleValue());
                                Object tag = meterGasMonthMinEditText.getTag();
                                if (null != tag) {
                                    gasMeterReadConfigVo.setMinAmountModel((Integer) tag);
                                }
                            } catch (Exception ignore) {
                                meterGasMonthMinEditText.setError("请输入大于0的数字");
                                meterGasMonthMinEditText.requestFocus();
                                return;
                            }
                        }

                        if (meterGasMonthMinCostRow2.getVisibility() == View.VISIBLE) {
                            String meterGasMonthMinCostText = meterGasMonthMinCostEditText.getText().toString();
                            try {
                                BigDecimal minCost = new BigDecimal(meterGasMonthMinCostText);
                                if (minCost.compareTo(BigDecimal.ZERO) != 1) {
                                    meterGasMonthMinCostEditText.setError("请输入大于0的数字");
                                    meterGasMonthMinCostEditText.requestFocus();
                                    return;
                                }

                                meterGasMonthMinCostEditText.setError(null);
                                gasMeterReadConfigVo.setMinCost(minCost.doubleValue());
                                Object tag = meterGasMonthMinCostEditText.getTag();
                                if (null != tag) {
                                    gasMeterReadConfigVo.setMinAmountModel((Integer) tag);
                                }
                            } catch (Exception ignore) {
                                meterGasMonthMinCostEditText.setError("请输入大于0的数字");
                                meterGasMonthMinCostEditText.requestFocus();
                                return;
                            }
                        }

                        if (Objects.nonNull(gasMeterReadConfigVo.getMinAmountModel()) && (gasMeterReadConfigVo.getMinAmountModel() == MeterReadConfigVo.minamount_model_giveAmount || gasMeterReadConfigVo.getMinAmountModel() == MeterReadConfigVo.minamount_model_twoPartTariff)) {
                            if (null != gasMeterReadConfigVo.getMinAmount()) {
                                gasMeterReadConfigVo.setMinAmount(new BigDecimal(0).doubleValue() - gasMeterReadConfigVo.getMinAmount());
                            }
                        }

                        if (Objects.nonNull(gasMeterReadConfigVo.getMinAmountModel()) && gasMeterReadConfigVo.getMinAmountModel() == MeterReadConfigVo.minamount_model_apportionUsage) {
                            gasMeterReadConfigVo.setAveragePrice(gasMeterReadConfigVo.getMinCost());
                            gasMeterReadConfigVo.setMinCost(BigDecimal.ZERO.doubleValue());
                        }

                        confirmMeterTypeMonthMinConfig.put(3, gasMeterReadConfigVo);
                    }

                    // A blank or non-numeric month count becomes 0. It is then submitted as 0, and
                    // populateConfirmMeterConfig omits every total row, since totals need a count
                    // above 0.
                    Integer tempDurationMonths = 0;
                    String durationMonthsText = durationMonthsEdit4AddMeterReading.getText().toString();
                    if (StringUtils.isNotEmpty(durationMonthsText)) {
                        try {
                            tempDurationMonths = Integer.valueOf(durationMonthsText);
                        } catch (Exception ignore) {
                        }
                    }

                    // Never null here. populateConfirmMeterConfig takes an int, so the value is
                    // unboxed when passed there.
                    final Integer durationMonths = tempDurationMonths;
                    showConfirmDialog(newCycleDisplayName, durationMonths, confirmMeterTypeMonthMinConfig);
                }
            });

            close4NewCycleDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses only; the field still holds the closed dialog, whose isShowing()
                    // is then false.
                    if (null != cycleConfigmDialog && cycleConfigmDialog.isShowing()) {
                        cycleConfigmDialog.dismiss();
                    }
                }
            });
        }
    };
    /**
     * Bound to the looper of the thread that constructs the fragment. onDestroy empties its queue.
     */
    private Handler handler = new Handler(); // 用于延迟提示

    /**
     * Reacts to the result of startEnterpriseCycleDate. After a 3000 ms delay, a failure whose
     * message equals the price-not-configured key offers to open AppSettingActivity. Success and
     * every other failure show nothing here.
     */
    public Observer<EnterpriseCycleDateStartEvent> enterpriseCycleDateStartObserver = new Observer<EnterpriseCycleDateStartEvent>() {
        @Override
        public void onChanged(EnterpriseCycleDateStartEvent enterpriseCycleDateStartEvent) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The status is read inside the delayed runnable, three seconds after the
                    // event arrived.
                    if (!enterpriseCycleDateStartEvent.getStatus().isSuccess()) {
                        if ("enterprise_pricenotconfig_configError".equals(enterpriseCycleDateStartEvent.getStatus().getMsg())) { // 请配置企业价格
                            DialogUtil.showAlert(getActivity(), "系统提示", "请先配置价格信息", "去配置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Settings open with the enterprise id and a showModel extra
                                    // whose value is the same string as its key.
                                    Intent intent = new Intent(getActivity(), AppSettingActivity.class);
                                    intent.putExtra("enterpriseId", enterpriseId);
                                    intent.putExtra("showModel", "showModel");
                                    getActivity().startActivity(intent);
                                }
                            }, "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // 无需任何处理
                                }
                            });
                        }
                    }
                }
            }, 3000);
        }
    };

    /**
     * Opens a date picker bounded by the given date and the end of today. The chosen day, at
     * 00:00:00, goes to setNewTaskCycleDate.
     */
    private void showDatePicker(final Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is also what DatePickerDialog expects, so no +1 is
        // applied here.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // 可选范围：从给定日期到今天结束
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.set(year, month, day);
        final long minDate = minCalendar.getTimeInMillis();

        Calendar maxCalendar = Calendar.getInstance();
        // The upper bound is today at 23:59:59, so today can be picked but no later day.
        maxCalendar.set(Calendar.HOUR_OF_DAY, 23);
        maxCalendar.set(Calendar.MINUTE, 59);
        maxCalendar.set(Calendar.SECOND, 59);
        final long maxDate = maxCalendar.getTimeInMillis();

        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar selectedCalendar = Calendar.getInstance();
                // The month from the picker is zero-based and goes straight into Calendar.set
                // without conversion.
                selectedCalendar.set(year, month, dayOfMonth);
                selectedCalendar.set(Calendar.HOUR_OF_DAY, 0);
                selectedCalendar.set(Calendar.MINUTE, 0);
                selectedCalendar.set(Calendar.SECOND, 0);

                // Convert the selected date to a Date object
                Date selectedDate = selectedCalendar.getTime();
                setNewTaskCycleDate(selectedDate);
            }
        }, year, month, day) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                // Bounds are applied in onCreate of this subclass, once the picker exists;
                // getDatePicker() is checked before it is used.
                super.onCreate(savedInstanceState);

                // Set the minimum and maximum date
                DatePicker datePicker = this.getDatePicker();
                if (null != datePicker) {
                    datePicker.setMinDate(minDate);
                    datePicker.setMaxDate(maxDate);
                }
            }
        };

        datePickerDialog.show();
    }

    /**
     * Replaces the submitted date and its display text, then writes that text into the task name
     * field, overwriting any name typed earlier. The range label runs from the last task's date to
     * the picked one.
     */
    private void setNewTaskCycleDate(Date date) {
        nowNewTaskCycleDate = date;
        nowNewTaskCycleDisplayDate = DateUtils.formatByYmdWithNyr(nowNewTaskCycleDate);
        newCycleDisplayNameEditText.setText(nowNewTaskCycleDisplayDate);
        cycleDate4NewCycleDialog.setText(DateUtils.formatDateByMmDd(initLastCycelDate) + " - " + DateUtils.formatDateByMmDd(nowNewTaskCycleDate));
    }

    /**
     * The confirm dialog cannot be cancelled by back or outside touch. It closes only through its
     * buttons, when the countdown finishes, or with the fragment's view.
     */
    private void showConfirmDialog(String cycleDisplayName, Integer durationMonths, Map<Integer, MeterReadConfigVo> meterTypeMonthMinConfig) {
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        View confirmView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_new_cycle_task_confirm, null);

        AlertDialog confirmDialog = new AlertDialog.Builder(getContext())
                .setView(confirmView)
                .setCancelable(false)
                .create();

        if (confirmDialog.getWindow() != null) {
            confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // 填充周期日期
        ((TextView) confirmView.findViewById(R.id.confirmCycleDateView)).setText(nowNewTaskCycleDisplayDate);

        // 抄表月数行
        View confirmDurationMonthsRow = confirmView.findViewById(R.id.confirmDurationMonthsRow);
        TextView confirmDurationMonthsView = confirmView.findViewById(R.id.confirmDurationMonthsView);
        // The month row copies the config dialog: it shows only when durationMonthsTableRow1 was
        // visible there.
        if (durationMonthsTableRow1.getVisibility() == View.VISIBLE) {
            confirmDurationMonthsRow.setVisibility(View.VISIBLE);
            confirmDurationMonthsView.setText(durationMonths + " 个月");
        } else {
            confirmDurationMonthsRow.setVisibility(View.GONE);
        }

        // 任务名称
        ((TextView) confirmView.findViewById(R.id.confirmTaskNameView)).setText(cycleDisplayName);

        // One flag collects all three meter types with |=, so the divider shows if any of them has
        // a visible row.
        boolean hasWaterConfig = false;
        // 水表配置
        MeterReadConfigVo waterConfig = meterTypeMonthMinConfig.get(1);
        // Displayed numbers come from the fields' current text, not from the map, so negated
        // give-amounts still show as positive. The map's config supplies only the mode for labels.
        hasWaterConfig = populateConfirmMeterConfig(confirmView,
                meterWaterMonthMinRow2, meterWaterMonthMinCostRow2, waterConfig,
                R.id.confirmWaterTitleText, R.id.confirmWaterTitleText,
                R.id.confirmWaterAmountRow, R.id.confirmWaterAmountLabel, R.id.confirmWaterAmountView,
                R.id.confirmWaterAmountTotalRow, R.id.confirmWaterAmountTotalLabel, R.id.confirmWaterAmountTotalView,
                R.id.confirmWaterCostRow, R.id.confirmWaterCostLabel, R.id.confirmWaterCostView,
                R.id.confirmWaterCostTotalRow, R.id.confirmWaterCostTotalLabel, R.id.confirmWaterCostTotalView,
                R.id.confirmWaterDescView, R.id.confirmWaterDescView,
                meterWaterMonthMinEditText, meterWaterMonthMinCostEditText,
                durationMonths, "吨", "元", "水表");

        // 电表配置
        MeterReadConfigVo elecConfig = meterTypeMonthMinConfig.get(2);
        hasWaterConfig |= populateConfirmMeterConfig(confirmView,
                meterElectricityMonthMinRow2, meterElectricityMonthMinCostRow2, elecConfig,
                R.id.confirmElectricityTitleText, R.id.confirmElectricityTitleText,
                R.id.confirmElectricityAmountRow, R.id.confirmElectricityAmountLabel, R.id.confirmElectricityAmountView,
                R.id.confirmElectricityAmountTotalRow, R.id.confirmElectricityAmountTotalLabel, R.id.confirmElectricityAmountTotalView,
                R.id.confirmElectricityCostRow, R.id.confirmElectricityCostLabel, R.id.confirmElectricityCostView,
                R.id.confirmElectricityCostTotalRow, R.id.confirmElectricityCostTotalLabel, R.id.confirmElectricityCostTotalView,
                R.id.confirmElectricityDescView, R.id.confirmElectricityDescView,
                meterElectricityMonthMinEditText, meterElectricityMonthMinCostEditText,
                durationMonths, "度", "元", "电表");

        // 燃气表配置
        MeterReadConfigVo gasConfig = meterTypeMonthMinConfig.get(3);
        hasWaterConfig |= populateConfirmMeterConfig(confirmView,
                meterGasMonthMinRow2, meterGasMonthMinCostRow2, gasConfig,
                R.id.confirmGasTitleText, R.id.confirmGasTitleText,
                R.id.confirmGasAmountRow, R.id.confirmGasAmountLabel, R.id.confirmGasAmountView,
                R.id.confirmGasAmountTotalRow, R.id.confirmGasAmountTotalLabel, R.id.confirmGasAmountTotalView,
                R.id.confirmGasCostRow, R.id.confirmGasCostLabel, R.id.confirmGasCostView,
                R.id.confirmGasCostTotalRow, R.id.confirmGasCostTotalLabel, R.id.confirmGasCostTotalView,
                R.id.confirmGasDescView, R.id.confirmGasDescView,
                meterGasMonthMinEditText, meterGasMonthMinCostEditText,
                durationMonths, "立方", "元", "燃气表");

        // 分隔线：仅在有表配置时显示
        confirmView.findViewById(R.id.confirmDividerRow).setVisibility(hasWaterConfig ? View.VISIBLE : View.GONE);

        // 确认提交按钮 + 倒计时
        final MaterialButton submitButton = confirmView.findViewById(R.id.confirmSubmitButton);
        // 5000 ms with 1000 ms ticks: the label counts down by the second from 5s, and onFinish
        // submits.
        final CountDownTimer countDownTimer = new CountDownTimer(5 * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                submitButton.setText("确认提交(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                // Submission happens only here, after both dialogs are closed and
                // cycleConfigmDialog is nulled. A later new-cycle state therefore no longer writes
                // into the closed dialog.
                submitButton.setText("确认提交");
                confirmDialog.dismiss();

                if (null != cycleConfigmDialog && cycleConfigmDialog.isShowing()) {
                    cycleConfigmDialog.dismiss();
                }
                cycleConfigmDialog = null;

                newMainViewModel.showLoading(true);
                // The date and display are read from the fragment fields when the timer finishes.
                // Name, months and map are the values captured when this confirm dialog was built.
                newMainViewModel.startEnterpriseCycleDate(nowNewTaskCycleDate, nowNewTaskCycleDisplayDate, cycleDisplayName, durationMonths, meterTypeMonthMinConfig);
            }
        };

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 操作权限检查：提交并开始新抄表任务。禁用按钮以防连点
                if (!PermissionGuard.require(getContext(), EntryPoint.A2)) {
                    return;
                }
                // Disabling before starting keeps a second tap from restarting the timer. The
                // button is never re-enabled; backing out and confirming again builds a new
                // dialog.
                submitButton.setEnabled(false);
                countDownTimer.start();
            }
        });

        View.OnClickListener closeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling during the countdown stops the submission, and the config dialog
                // stays open for further edits.
                countDownTimer.cancel();
                confirmDialog.dismiss();
            }
        };

        confirmView.findViewById(R.id.backToEditButton).setOnClickListener(closeClickListener);
        confirmView.findViewById(R.id.closeConfirmDialog).setOnClickListener(closeClickListener);

        // Only the latest dialog and timer are kept for onDestroyView; each new confirm dialog
        // replaces both references.
        confirmDialog4NewCycle = confirmDialog;
        confirmCountDownTimer = countDownTimer;
        confirmDialog.show();
    }

    /** 填充单个表类的确认信息，返回是否有配置 */
    private boolean populateConfirmMeterConfig(View confirmView,
                                               TableRow rowMinAmount, TableRow rowMinCost,
                                               MeterReadConfigVo config,
                                               int titleContainerId, int titleContainerId2,
                                               int amountRowId, int amountLabelId, int amountViewId,
                                               int amountTotalRowId, int amountTotalLabelId, int amountTotalViewId,
                                               int costRowId, int costLabelId, int costViewId,
                                               int costTotalRowId, int costTotalLabelId, int costTotalViewId,
                                               int descRowViewId, int descViewId,
                                               EditText msxMinAmountEditText, EditText msxMinCostEditText,
                                               int durationMonths, String meterUnit, String currencyUnit,
                                               String meterTypeName) {
        // Visibility of the config dialog's Row2 rows decides which confirm rows appear, the same
        // test the confirm handler used when it built the map.
        boolean hasAmountRow = rowMinAmount.getVisibility() == View.VISIBLE;
        boolean hasCostRow = rowMinCost.getVisibility() == View.VISIBLE;
        if (!hasAmountRow && !hasCostRow) {
            return false;
        }

        // With no config or no mode, the value 1 is used for choosing labels and descriptions.
        int minAmountModel = (config != null && config.getMinAmountModel() != null) ? config.getMinAmountModel() : 1;

        // 标题
        confirmView.findViewById(titleContainerId).setVisibility(View.VISIBLE);
        ((TextView) confirmView.findViewById(titleContainerId2)).setText(meterTypeName + " — " + getModeName(minAmountModel));

        // 用量行
        if (hasAmountRow) {
            String monthlyAmountText = msxMinAmountEditText.getText().toString();
            confirmView.findViewById(amountRowId).setVisibility(View.VISIBLE);
            ((TextView) confirmView.findViewById(amountLabelId)).setText(getAmountLabel(minAmountModel));
            ((TextView) confirmView.findViewById(amountViewId)).setText(monthlyAmountText + " " + meterUnit + "/月");

            // 总用量
            if (StringUtils.isNotEmpty(monthlyAmountText) && durationMonths > 0) {
                try {
                    BigDecimal monthlyAmount = new BigDecimal(monthlyAmountText);
                    if (monthlyAmount.compareTo(BigDecimal.ZERO) > 0) {
                        BigDecimal totalAmount = monthlyAmount.multiply(new BigDecimal(durationMonths));
                        confirmView.findViewById(amountTotalRowId).setVisibility(View.VISIBLE);
                        ((TextView) confirmView.findViewById(amountTotalLabelId)).setText(getAmountTotalLabel(minAmountModel));
                        ((TextView) confirmView.findViewById(amountTotalViewId)).setText(
                                totalAmount.stripTrailingZeros().toPlainString() + " " + meterUnit
                                + "（" + durationMonths + "个月 × " + monthlyAmountText + " " + meterUnit + "/月）");
                    } else {
                        confirmView.findViewById(amountTotalRowId).setVisibility(View.GONE);
                    }
                } catch (Exception ignore) {
                    confirmView.findViewById(amountTotalRowId).setVisibility(View.GONE);
                }
            }
        }

        // 费用行
        if (hasCostRow) {
            String monthlyCostText = msxMinCostEditText.getText().toString();
            confirmView.findViewById(costRowId).setVisibility(View.VISIBLE);
            ((TextView) confirmView.findViewById(costLabelId)).setText(getCostLabel(minAmountModel));

            // The apportion mode shows the cost as a unit price per meter unit and never shows a
            // total.
            if (minAmountModel == MeterReadConfigVo.minamount_model_apportionUsage) {
                // 均摊价格模式
                ((TextView) confirmView.findViewById(costViewId)).setText(monthlyCostText + " " + currencyUnit + "/" + meterUnit);
                confirmView.findViewById(costTotalRowId).setVisibility(View.GONE);
            } else {
                ((TextView) confirmView.findViewById(costViewId)).setText(monthlyCostText + " " + currencyUnit + "/月");
                // 总费用
                if (StringUtils.isNotEmpty(monthlyCostText) && durationMonths > 0) {
                    try {
                        BigDecimal monthlyCost = new BigDecimal(monthlyCostText);
                        if (monthlyCost.compareTo(BigDecimal.ZERO) > 0) {
                            BigDecimal totalCost = monthlyCost.multiply(new BigDecimal(durationMonths));
                            confirmView.findViewById(costTotalRowId).setVisibility(View.VISIBLE);
                            ((TextView) confirmView.findViewById(costTotalLabelId)).setText(getCostTotalLabel(minAmountModel));
                            ((TextView) confirmView.findViewById(costTotalViewId)).setText(
                                    totalCost.stripTrailingZeros().toPlainString() + " " + currencyUnit
                                    + "（" + durationMonths + "个月 × " + monthlyCostText + " " + currencyUnit + "/月）");
                        } else {
                            confirmView.findViewById(costTotalRowId).setVisibility(View.GONE);
                        }
                    } catch (Exception ignore) {
                        confirmView.findViewById(costTotalRowId).setVisibility(View.GONE);
                    }
                } else {
                    confirmView.findViewById(costTotalRowId).setVisibility(View.GONE);
                }
            }
        }

        // 计费说明
        confirmView.findViewById(descRowViewId).setVisibility(View.VISIBLE);
        ((TextView) confirmView.findViewById(descViewId)).setText(getModeDesc(minAmountModel));

        return true;
    }

    /** 实时预览提示 TextWatcher：当月用量/费用变化时显示计算结果 */
    private class MonthMinPreviewTextWatcher implements TextWatcher {
        /**
         * Non-static inner class, so it can read the fragment's durationMonthsEdit4AddMeterReading
         * on every refresh.
         */
        private final EditText watchedEditText;
        private final TextView hintView;
        private final String unit; // 单位：吨、度、立方、元

        MonthMinPreviewTextWatcher(EditText editText, TextView hintView, String unit) {
            this.watchedEditText = editText;
            this.hintView = hintView;
            this.unit = unit;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable s) {
            refreshPreview();
        }

        /** 抄表月数变化时可手动调用，触发刷新 */
        void refreshPreview() {
            String monthlyText = watchedEditText.getText().toString();
            // Empty, non-positive or non-numeric text hides the hint.
            if (StringUtils.isEmpty(monthlyText)) {
                hintView.setVisibility(View.GONE);
                return;
            }

            try {
                BigDecimal monthlyValue = new BigDecimal(monthlyText);
                if (monthlyValue.compareTo(BigDecimal.ZERO) <= 0) {
                    hintView.setVisibility(View.GONE);
                    return;
                }

                Object tag = watchedEditText.getTag();
                // A tag of 6 shows the value as a price with no month multiplication. The cast
                // assumes an Integer tag, which is the only kind showMeterMonthMinConfig sets.
                if (null != tag && (Integer) tag == 6) {
                    // 均摊价格模式：简单提示单位
                    hintView.setText("均摊价格: " + monthlyValue.stripTrailingZeros().toPlainString() + unit);
                    hintView.setVisibility(View.VISIBLE);
                    return;
                }

                // 取抄表月数，默认为 1
                int durationMonths = 1;
                String durationText = durationMonthsEdit4AddMeterReading.getText().toString();
                if (StringUtils.isNotEmpty(durationText)) {
                    try {
                        durationMonths = Integer.parseInt(durationText);
                    } catch (Exception ignore) {}
                }
                if (durationMonths <= 0) {
                    durationMonths = 1;
                }

                BigDecimal total = monthlyValue.multiply(new BigDecimal(durationMonths));
                hintView.setText("x" + durationMonths + "个月=" + total.stripTrailingZeros().toPlainString() + unit);
                hintView.setVisibility(View.VISIBLE);

            } catch (Exception ignore) {
                hintView.setVisibility(View.GONE);
            }
        }
    }

    /** 绑定一个月度用量/费用 EditText 的实时预览提示 */
    private void bindPreviewWatcher(EditText editText, TextView hintView, String unit) {
        // Adding the watcher to previewWatchers lets the duration watcher refresh this hint when
        // only the month count changes.
        MonthMinPreviewTextWatcher watcher = new MonthMinPreviewTextWatcher(editText, hintView, unit);
        editText.addTextChangedListener(watcher);
        previewWatchers.add(watcher);
    }

    /** 按表类型（1：水表 2：电表 3：燃气表）和计费模式显示月度用量/费用配置 */
    private void showMeterMonthMinConfig(Integer meterType, MeterReadConfigVo meterReadConfigVo) {
        // Returns when no dialog exists, so observers can call it at any time without checking.
        if (null == cycleConfigmDialog) {
            return;
        }

        // The mode is unboxed to int, so every config passed here must carry a mode.
        int minAmountModel = meterReadConfigVo.getMinAmountModel();
        // BigDecimal.valueOf takes the double's decimal form, so 2.675 is shown as 2.68 (HALF_UP),
        // as the settings show it, not its binary value 2.67499...
        BigDecimal minAmount = BigDecimal.valueOf(meterReadConfigVo.getMinAmount().doubleValue());
        BigDecimal minCost = BigDecimal.valueOf(meterReadConfigVo.getMinCost().doubleValue());
        // Meter types other than 1, 2 or 3 change nothing.
        int type = meterType;
        if (type == 1) {
            if (minAmountModel == MeterReadConfigVo.minamount_model_lowAmount) {
                meterWaterMonthMinRow1.setVisibility(View.VISIBLE);
                meterWaterMonthMinRow2.setVisibility(View.VISIBLE);
                meterWaterMonthMinCostRow1.setVisibility(View.GONE);
                meterWaterMonthMinCostRow2.setVisibility(View.GONE);
                meterWaterMonthMinCostEditText.setText("0");
                meterWaterMonthMinCostEditText.setTag(null);
                meterWaterMonthMinEditText.setHint("请输入水表月度最小用量");
                meterWaterMonthMinEditText.setText(NumberUtils.formatValue(minAmount));
                meterWaterMonthMinEditText.setTag(Integer.valueOf(minAmountModel));
                meterWaterMonthMinTitleView.setText("水表月度最小用量（单位：吨）");
            } else if (minAmountModel == MeterReadConfigVo.minamount_model_giveAmount) {
                meterWaterMonthMinRow1.setVisibility(View.VISIBLE);
                meterWaterMonthMinRow2.setVisibility(View.VISIBLE);
                meterWaterMonthMinCostRow1.setVisibility(View.GONE);
                meterWaterMonthMinCostRow2.setVisibility(View.GONE);
                meterWaterMonthMinCostEditText.setText("0");
                meterWaterMonthMinCostEditText.setTag(null);
                meterWaterMonthMinEditText.setHint("请输入水表月度补偿用量");
                // Stored give-amounts are negative after confirm, so abs() shows them as positive
                // again.
                meterWaterMonthMinEditText.setText(NumberUtils.formatValue(minAmount.abs()));
                meterWaterMonthMinEditText.setTag(Integer.valueOf(minAmountModel));
                meterWaterMonthMinTitleView.setText("水表月度补偿用量（单位：吨）");
            } else if (minAmountModel == MeterReadConfigVo.minamount_model_lowAmountWithMinCost) {
                meterWaterMonthMinRow1.setVisibility(View.VISIBLE);
                meterWaterMonthMinRow2.setVisibility(View.VISIBLE);
                meterWaterMonthMinCostRow1.setVisibility(View.VISIBLE);
                meterWaterMonthMinCostRow2.setVisibility(View.VISIBLE);
                meterWaterMonthMinEditText.setHint("请输入水表月度最低用量");
                meterWaterMonthMinEditText.setText(NumberUtils.formatValue(minAmount));
                meterWaterMonthMinEditText.setTag(Integer.valueOf(minAmountModel));
                meterWaterMonthMinTitleView.setText("水表月度最低用量（单位：吨）");
                meterWaterMonthMinCostEditText.setHint("请输入水表月度最低费用");
                meterWaterMonthMinCostEditText.setText(NumberUtils.formatValue(minCost));
                meterWaterMonthMinCostEditText.setTag(Integer.valueOf(minAmountModel));
                meterWaterMonthMinCostTitleView.setText("水表月度最低费用（单位：元）");
            } else if (minAmountModel == MeterReadConfigVo.minamount_model_fixedManagementFee) {
                meterWaterMonthMinRow1.setVisibility(View.GONE);
                meterWaterMonthMinRow2.setVisibility(View.GONE);
                meterWaterMonthMinCostRow1.setVisibility(View.VISIBLE);
                meterWaterMonthMinCostRow2.setVisibility(View.VISIBLE);
                meterWaterMonthMinEditText.setText("0");
                meterWaterMonthMinEditText.setTag(null);
                meterWaterMonthMinCostEditText.setHint("请输入水表月度管理费用");
                meterWaterMonthMinCostEditText.setText(NumberUtils.formatValue(minCost));
                meterWaterMonthMinCostEditText.setTag(Integer.valueOf(minAmountModel));
                meterWaterMonthMinCostTitleView.setText("水表月度管理费用（单位：元）");
            } else if (minAmountModel == MeterReadConfigVo.minamount_model_apportionUsage) {
                meterWaterMonthMinRow1.setVisibility(View.GONE);
                meterWaterMonthMinRow2.setVisibility(View.GONE);
                meterWaterMonthMinEditText.setText("0");
                meterWaterMonthMinEditText.setTag(null);
                meterWaterMonthMinCostRow1.setVisibility(View.VISIBLE);
                meterWaterMonthMinCostRow2.setVisibility(View.VISIBLE);
                meterWaterMonthMinCostEditText.setHint("请输入水表均摊价格");
                meterWaterMonthMinCostEditText.setTag(Integer.valueOf(minAmountModel));
                // Mode 6 loads averagePrice unrounded into the cost field (the task keeps 3.125), or
                // 0.0 when it is null. The mode tag is set before the text, so the preview watcher
                // sees mode 6 on this text change.
                meterWaterMonthMinCostEditText.setText(NumberUtils.formatValueAutoPoint(Double.valueOf(meterReadConfigVo.getAveragePrice() != null
                        ? meterReadConfigVo.getAveragePrice().doubleValue() : 0.0)));
                meterWaterMonthMinCostTitleView.setText("水表均摊价格（单位：元/吨）");
            } else if (minAmountModel == MeterReadConfigVo.minamount_model_twoPartTariff) {
                meterWaterMonthMinRow1.setVisibility(View.VISIBLE);
                meterWaterMonthMinRow2.setVisibility(View.VISIBLE);
                meterWaterMonthMinCostRow1.setVisibility(View.VISIBLE);
                meterWaterMonthMinCostRow2.setVisibility(View.VISIBLE);
                meterWaterMonthMinEditText.setHint("请输入水表每月赠送用量");
                // Two-part mode shows the gift amount as positive too, through Math.abs on its
                // double value.
                meterWaterMonthMinEditText.setText(NumberUtils.formatValue(Double.valueOf(Math.abs(minAmount.doubleValue()))));
                meterWaterMonthMinEditText.setTag(Integer.valueOf(minAmountModel));
                meterWaterMonthMinTitleView.setText("水表每月赠送用量（单位：吨）");
                meterWaterMonthMinCostEditText.setHint("请输入水表每月管理费");
                meterWaterMonthMinCostEditText.setText(NumberUtils.formatValue(minCost));
                meterWaterMonthMinCostEditText.setTag(Integer.valueOf(minAmountModel));
                meterWaterMonthMinCostTitleView.setText("水表每月管理费（单位：元）");
            } else {
                // Any mode not listed above hides all four water rows and resets both fields.
                meterWaterMonthMinRow1.setVisibility(View.GONE);
                meterWaterMonthMinRow2.setVisibility(View.GONE);
                meterWaterMonthMinCostRow1.setVisibility(View.GONE);
                meterWaterMonthMinCostRow2.setVisibility(View.GONE);
                meterWaterMonthMinEditText.setText("0");
                meterWaterMonthMinEditText.setTag(null);
                meterWaterMonthMinCostEditText.setText("0");
                meterWaterMonthMinCostEditText.setTag(null);
            }
        } else if (type == 2) {
            if (minAmountModel == MeterReadConfigVo.minamount_model_lowAmount) {
                meterElectricityMonthMinRow1.setVisibility(View.VISIBLE);
                meterElectricityMonthMinRow2.setVisibility(View.VISIBLE);
                meterElectricityMonthMinCostRow1.setVisibility(View.GONE);
                meterElectricityMonthMinCostRow2.setVisibility(View.GONE);
                meterElectricityMonthMinCostEditText.setText("0");
                meterElectricityMonthMinCostEditText.setTag(null);
                meterElectricityMonthMinEditText.setHint("请输入电表月度最小用量");
                meterElectricityMonthMinEditText.setText(NumberUtils.formatValue(minAmount));
                meterElectricityMonthMinEditText.setTag(Integer.valueOf(minAmountModel));
                meterElectricityMonthMinTitleView.setText("电表月度最小用量（单位：度）");
            } else if (minAmountModel == MeterReadConfigVo.minamount_model_giveAmount) {
                meterElectricityMonthMinRow1.setVisibility(View.VISIBLE);
                meterElectricityMonthMinRow2.setVisibility(View.VISIBLE);
                meterElectricityMonthMinCostRow1.setVisibility(View.GONE);
                meterElectricityMonthMinCostRow2.setVisibility(View.GONE);
                meterElectricityMonthMinCostEditText.setText("0");
                meterElectricityMonthMinCostEditText.setTag(null);
                meterElectricityMonthMinEditText.setHint("请输入电表月度补偿用量");
                meterElectricityMonthMinEditText.setText(NumberUtils.formatValue(minAmount.abs()));
                meterElectricityMonthMinEditText.setTag(Integer.valueOf(minAmountModel));
                meterElectricityMonthMinTitleView.setText("电表月度补偿用量（单位：度）");
            } else if (minAmountModel == MeterReadConfigVo.minamount_model_lowAmountWithMinCost) {
                meterElectricityMonthMinRow1.setVisibility(View.VISIBLE);
                meterElectricityMonthMinRow2.setVisibility(View.VISIBLE);
                meterElectricityMonthMinCostRow1.setVisibility(View.VISIBLE);
                meterElectricityMonthMinCostRow2.setVisibility(View.VISIBLE);
                meterElectricityMonthMinEditText.setHint("请输入电表月度最低用量");
                meterElectricityMonthMinEditText.setText(NumberUtils.formatValue(minAmount));
                meterElectricityMonthMinEditText.setTag(Integer.valueOf(minAmountModel));
                meterElectricityMonthMinTitleView.setText("电表月度最低用量（单位：度）");
                meterElectricityMonthMinCostEditText.setHint("请输入电表月度最低费用");
                meterElectricityMonthMinCostEditText.setText(NumberUtils.formatValue(minCost));
                meterElectricityMonthMinCostEditText.setTag(Integer.valueOf(minAmountModel));
                meterElectricityMonthMinCostTitleView.setText("电表月度最低费用（单位：元）");
            } else if (minAmountModel == MeterReadConfigVo.minamount_model_fixedManagementFee) {
                meterElectricityMonthMinRow1.setVisibility(View.GONE);
                meterElectricityMonthMinRow2.setVisibility(View.GONE);
                meterElectricityMonthMinCostRow1.setVisibility(View.VISIBLE);
                meterElectricityMonthMinCostRow2.setVisibility(View.VISIBLE);
                meterElectricityMonthMinEditText.setText("0");
                meterElectricityMonthMinEditText.setTag(null);
                meterElectricityMonthMinCostEditText.setHint("请输入电表月度管理费用");
                meterElectricityMonthMinCostEditText.setText(NumberUtils.formatValue(minCost));
                meterElectricityMonthMinCostEditText.setTag(Integer.valueOf(minAmountModel));
                meterElectricityMonthMinCostTitleView.setText("电表月度管理费用（单位：元）");
            } else if (minAmountModel == MeterReadConfigVo.minamount_model_apportionUsage) {
                meterElectricityMonthMinRow1.setVisibility(View.GONE);
                meterElectricityMonthMinRow2.setVisibility(View.GONE);
                meterElectricityMonthMinEditText.setText("0");
                meterElectricityMonthMinEditText.setTag(null);
                meterElectricityMonthMinCostRow1.setVisibility(View.VISIBLE);
                meterElectricityMonthMinCostRow2.setVisibility(View.VISIBLE);
                meterElectricityMonthMinCostEditText.setHint("请输入电表均摊价格");
                meterElectricityMonthMinCostEditText.setTag(Integer.valueOf(minAmountModel));
                meterElectricityMonthMinCostEditText.setText(NumberUtils.formatValueAutoPoint(Double.valueOf(meterReadConfigVo.getAveragePrice() != null
                        ? meterReadConfigVo.getAveragePrice().doubleValue() : 0.0)));
                meterElectricityMonthMinCostTitleView.setText("电表均摊价格（单位：元/度）");
            } else if (minAmountModel == MeterReadConfigVo.minamount_model_twoPartTariff) {
                meterElectricityMonthMinRow1.setVisibility(View.VISIBLE);
                meterElectricityMonthMinRow2.setVisibility(View.VISIBLE);
                meterElectricityMonthMinCostRow1.setVisibility(View.VISIBLE);
                meterElectricityMonthMinCostRow2.setVisibility(View.VISIBLE);
                meterElectricityMonthMinEditText.setHint("请输入电表每月赠送用量");
                meterElectricityMonthMinEditText.setText(NumberUtils.formatValue(Double.valueOf(Math.abs(minAmount.doubleValue()))));
                meterElectricityMonthMinEditText.setTag(Integer.valueOf(minAmountModel));
                meterElectricityMonthMinTitleView.setText("电表每月赠送用量（单位：度）");
                meterElectricityMonthMinCostEditText.setHint("请输入电表每月管理费");
                meterElectricityMonthMinCostEditText.setText(NumberUtils.formatValue(minCost));
                meterElectricityMonthMinCostEditText.setTag(Integer.valueOf(minAmountModel));
                meterElectricityMonthMinCostTitleView.setText("电表每月管理费（单位：元）");
            } else {
                meterElectricityMonthMinRow1.setVisibility(View.GONE);
                meterElectricityMonthMinRow2.setVisibility(View.GONE);
                meterElectricityMonthMinCostRow1.setVisibility(View.GONE);
                meterElectricityMonthMinCostRow2.setVisibility(View.GONE);
                meterElectricityMonthMinEditText.setText("0");
                meterElectricityMonthMinEditText.setTag(null);
                meterElectricityMonthMinCostEditText.setText("0");
                meterElectricityMonthMinCostEditText.setTag(null);
            }
        } else if (type == 3) {
            if (minAmountModel == MeterReadConfigVo.minamount_model_lowAmount) {
                meterGasMonthMinRow1.setVisibility(View.VISIBLE);
                meterGasMonthMinRow2.setVisibility(View.VISIBLE);
                meterGasMonthMinCostRow1.setVisibility(View.GONE);
                meterGasMonthMinCostRow2.setVisibility(View.GONE);
                meterGasMonthMinCostEditText.setText("0");
                meterGasMonthMinCostEditText.setTag(null);
                meterGasMonthMinEditText.setHint("请输入燃气表月度最小用量");
                meterGasMonthMinEditText.setText(NumberUtils.formatValue(minAmount));
                meterGasMonthMinEditText.setTag(Integer.valueOf(minAmountModel));
                meterGasMonthMinTitleView.setText("燃气表月度最小用量（单位：立方米）");
            } else if (minAmountModel == MeterReadConfigVo.minamount_model_giveAmount) {
                meterGasMonthMinRow1.setVisibility(View.VISIBLE);
                meterGasMonthMinRow2.setVisibility(View.VISIBLE);
                meterGasMonthMinCostRow1.setVisibility(View.GONE);
                meterGasMonthMinCostRow2.setVisibility(View.GONE);
                meterGasMonthMinCostEditText.setText("0");
                meterGasMonthMinCostEditText.setTag(null);
                meterGasMonthMinEditText.setHint("请输入燃气表月度补偿用量");
                meterGasMonthMinEditText.setText(NumberUtils.formatValue(minAmount.abs()));
                meterGasMonthMinEditText.setTag(Integer.valueOf(minAmountModel));
                meterGasMonthMinTitleView.setText("燃气表月度补偿用量（单位：立方米）");
            } else if (minAmountModel == MeterReadConfigVo.minamount_model_lowAmountWithMinCost) {
                meterGasMonthMinRow1.setVisibility(View.VISIBLE);
                meterGasMonthMinRow2.setVisibility(View.VISIBLE);
                meterGasMonthMinCostRow1.setVisibility(View.VISIBLE);
                meterGasMonthMinCostRow2.setVisibility(View.VISIBLE);
                meterGasMonthMinEditText.setHint("请输入燃气表月度最低用量");
                meterGasMonthMinEditText.setText(NumberUtils.formatValue(minAmount));
                meterGasMonthMinEditText.setTag(Integer.valueOf(minAmountModel));
                meterGasMonthMinTitleView.setText("燃气表月度最低用量（单位：立方米）");
                meterGasMonthMinCostEditText.setHint("请输入燃气表月度最低费用");
                meterGasMonthMinCostEditText.setText(NumberUtils.formatValue(minCost));
                meterGasMonthMinCostEditText.setTag(Integer.valueOf(minAmountModel));
                meterGasMonthMinCostTitleView.setText("燃气表月度最低费用（单位：元）");
            } else if (minAmountModel == MeterReadConfigVo.minamount_model_fixedManagementFee) {
                meterGasMonthMinRow1.setVisibility(View.GONE);
                meterGasMonthMinRow2.setVisibility(View.GONE);
                meterGasMonthMinCostRow1.setVisibility(View.VISIBLE);
                meterGasMonthMinCostRow2.setVisibility(View.VISIBLE);
                meterGasMonthMinEditText.setText("0");
                meterGasMonthMinEditText.setTag(null);
                meterGasMonthMinCostEditText.setHint("请输入燃气表月度管理费用");
                meterGasMonthMinCostEditText.setText(NumberUtils.formatValue(minCost));
                meterGasMonthMinCostEditText.setTag(Integer.valueOf(minAmountModel));
                meterGasMonthMinCostTitleView.setText("燃气表月度管理费用（单位：元）");
            } else if (minAmountModel == MeterReadConfigVo.minamount_model_apportionUsage) {
                meterGasMonthMinRow1.setVisibility(View.GONE);
                meterGasMonthMinRow2.setVisibility(View.GONE);
                meterGasMonthMinEditText.setText("0");
                meterGasMonthMinEditText.setTag(null);
                meterGasMonthMinCostRow1.setVisibility(View.VISIBLE);
                meterGasMonthMinCostRow2.setVisibility(View.VISIBLE);
                meterGasMonthMinCostEditText.setHint("请输入燃气表均摊价格");
                meterGasMonthMinCostEditText.setTag(Integer.valueOf(minAmountModel));
                meterGasMonthMinCostEditText.setText(NumberUtils.formatValueAutoPoint(Double.valueOf(meterReadConfigVo.getAveragePrice() != null
                        ? meterReadConfigVo.getAveragePrice().doubleValue() : 0.0)));
                meterGasMonthMinCostTitleView.setText("燃气表均摊价格（单位：元/立方）");
            } else if (minAmountModel == MeterReadConfigVo.minamount_model_twoPartTariff) {
                meterGasMonthMinRow1.setVisibility(View.VISIBLE);
                meterGasMonthMinRow2.setVisibility(View.VISIBLE);
                meterGasMonthMinCostRow1.setVisibility(View.VISIBLE);
                meterGasMonthMinCostRow2.setVisibility(View.VISIBLE);
                meterGasMonthMinEditText.setHint("请输入燃气表每月赠送用量");
                meterGasMonthMinEditText.setText(NumberUtils.formatValue(Double.valueOf(Math.abs(minAmount.doubleValue()))));
                meterGasMonthMinEditText.setTag(Integer.valueOf(minAmountModel));
                meterGasMonthMinTitleView.setText("燃气表每月赠送用量（单位：立方）");
                meterGasMonthMinCostEditText.setHint("请输入燃气表每月管理费");
                meterGasMonthMinCostEditText.setText(NumberUtils.formatValue(minCost));
                meterGasMonthMinCostEditText.setTag(Integer.valueOf(minAmountModel));
                meterGasMonthMinCostTitleView.setText("燃气表每月管理费（单位：元）");
            } else {
                meterGasMonthMinRow1.setVisibility(View.GONE);
                meterGasMonthMinRow2.setVisibility(View.GONE);
                meterGasMonthMinCostRow1.setVisibility(View.GONE);
                meterGasMonthMinCostRow2.setVisibility(View.GONE);
                meterGasMonthMinEditText.setText("0");
                meterGasMonthMinEditText.setTag(null);
                meterGasMonthMinCostEditText.setText("0");
                meterGasMonthMinCostEditText.setTag(null);
            }
        }
    }

    /**
     * Title shown in the confirm dialog; modes not listed get the actual-usage title.
     */
    private static String getModeName(int minAmountModel) {
        switch (minAmountModel) {
            case MeterReadConfigVo.minamount_model_lowAmount: return "每月最低用量模式"; // 每月最低用量模式
            case MeterReadConfigVo.minamount_model_giveAmount: return "每月赠送用量模式"; // 每月赠送用量模式
            case MeterReadConfigVo.minamount_model_lowAmountWithMinCost: return "每月最低费用模式"; // 每月最低费用模式
            case MeterReadConfigVo.minamount_model_fixedManagementFee: return "每月固定管理费模式"; // 每月固定管理费模式
            case MeterReadConfigVo.minamount_model_apportionUsage: return "按用量分摊计费模式"; // 按用量分摊计费模式
            case MeterReadConfigVo.minamount_model_twoPartTariff: return "两部计费模式"; // 两部计费模式
            default: return "按实际用量计费"; // 按实际用量计费
        }
    }

    /**
     * Modes not listed return an empty description, which populateConfirmMeterConfig still shows
     * as an empty row.
     */
    private static String getModeDesc(int minAmountModel) {
        switch (minAmountModel) {
            case MeterReadConfigVo.minamount_model_lowAmount: return "计费说明：用量不足最低值时按最低值计费"; // 用量不足最低值时按最低值计费
            case MeterReadConfigVo.minamount_model_giveAmount: return "计费说明：每月赠送固定用量，超出部分才计费"; // 每月赠送固定用量，超出部分才计费
            case MeterReadConfigVo.minamount_model_lowAmountWithMinCost: return "计费说明：用量低于门限时按最低费用计费"; // 用量低于门限时按最低费用计费
            case MeterReadConfigVo.minamount_model_fixedManagementFee: return "计费说明：在用量的基础上附加管理费"; // 在用量的基础上附加管理费
            case MeterReadConfigVo.minamount_model_apportionUsage: return "计费说明：在标准单价基础上，按用量附加均摊费用"; // 在标准单价基础上，按用量附加均摊费用
            case MeterReadConfigVo.minamount_model_twoPartTariff: return "计费说明：超出赠送量部分按量计费，另收固定管理费"; // 超出赠送量部分按量计费，另收固定管理费
            default: return "";
        }
    }

    /**
     * Give-amount and two-part share the same label; modes without an amount row fall to the
     * default.
     */
    private static String getAmountLabel(int minAmountModel) {
        switch (minAmountModel) {
            case MeterReadConfigVo.minamount_model_lowAmount: return "月最低用量"; // 月最低用量
            case MeterReadConfigVo.minamount_model_giveAmount: return "月赠送用量"; // 月赠送用量
            case MeterReadConfigVo.minamount_model_lowAmountWithMinCost: return "月最低用量门限"; // 月最低用量门限
            case MeterReadConfigVo.minamount_model_twoPartTariff: return "月赠送用量"; // 月赠送用量
            default: return "月用量";
        }
    }

    private static String getAmountTotalLabel(int minAmountModel) {
        switch (minAmountModel) {
            case MeterReadConfigVo.minamount_model_lowAmount: return "总最低用量"; // 总最低用量
            case MeterReadConfigVo.minamount_model_giveAmount: return "总赠送用量"; // 总赠送用量
            case MeterReadConfigVo.minamount_model_lowAmountWithMinCost: return "总门限用量"; // 总门限用量
            case MeterReadConfigVo.minamount_model_twoPartTariff: return "总赠送用量"; // 总赠送用量
            default: return "总用量";
        }
    }

    private static String getCostLabel(int minAmountModel) {
        switch (minAmountModel) {
            case MeterReadConfigVo.minamount_model_lowAmountWithMinCost: return "月最低费用"; // 月最低费用
            case MeterReadConfigVo.minamount_model_fixedManagementFee: return "月管理费"; // 月管理费
            case MeterReadConfigVo.minamount_model_apportionUsage: return "均摊价格"; // 均摊价格
            case MeterReadConfigVo.minamount_model_twoPartTariff: return "月管理费"; // 月管理费
            default: return "月费用";
        }
    }

    /**
     * Fixed-fee and two-part share the total label through the case fall-through.
     */
    private static String getCostTotalLabel(int minAmountModel) {
        switch (minAmountModel) {
            case MeterReadConfigVo.minamount_model_lowAmountWithMinCost: return "总最低费用"; // 总最低费用
            case MeterReadConfigVo.minamount_model_fixedManagementFee:
            case MeterReadConfigVo.minamount_model_twoPartTariff: return "总管理费"; // 总管理费
            default: return "总费用";
        }
    }

    /**
     * Deletion needs the permission guard, a current cycle and two confirmations. cleanData then
     * receives the cycle date in the same string form sent to the progress page.
     */
    private View.OnClickListener delCurrentmeterCycleReadingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // 操作权限检查：删除抄表任务
            if (!PermissionGuard.require(getContext(), EntryPoint.A3)) {
                return;
            }
            // Both values are set together by dataObserver and cleared together when no cycle
            // exists.
            if (nowCycleDate == null || StringUtils.isEmpty(nowCycleDisplayDate)) {
                return; // ignore
            }

            DialogUtil.showAlert(getContext(), "确认提示", "是否确认删除：" + nowCycleDisplayDate + "抄表任务? 确认后，系统会删除当期抄表记录以及账单记录，请谨慎操作!", "确认删除", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DialogUtil.showAlert(getContext(), "二次确认", "确认删除:" + nowCycleDisplayDate + "抄表任务? 请谨慎操作!", "确认删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the request is made here; the toast appears immediately,
                            // without waiting for the deletion to finish.
                            newMainViewModel.cleanData(enterpriseId, DateUtils.formatDateByYyyyMmDd(nowCycleDate), nowCycleDisplayDate);
                            ToastUtils.showCenter(getContext(), "正在删除，请稍后...", Toast.LENGTH_LONG);
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // ignore
                        }
                    });
                }
            }, "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // ignore
                }
            });
        }
    };

    /**
     * Reads the bill id from the button's tag, which dataObserver sets. A null tag means no
     * current cycle, and the tap is ignored.
     */
    private View.OnClickListener shareCurrentMeterCycleReadingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Long enterpriseCycleBillId = null;
            if (null != view.getTag()) {
                enterpriseCycleBillId = (Long) view.getTag();
            }

            if (null == enterpriseCycleBillId) {
                return;
            }

            EnterpriseCycleBillShareDialogUtil enterpriseCycleBillShareDialogUtil = new EnterpriseCycleBillShareDialogUtil(getActivity(), enterpriseCycleBillId);
            enterpriseCycleBillShareDialogUtil.show();
        }
    };

    /**
     * Export is offered only when the host is NewMainActivity; in any other activity the tap does
     * nothing.
     */
    private View.OnClickListener downloadCurrentMeterCycleReadingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Long enterpriseCycleBillId = null;
            if (null != view.getTag()) {
                enterpriseCycleBillId = (Long) view.getTag();
            }

            if (null == enterpriseCycleBillId) {
                return;
            }

            // 由 NewMainActivity 的导出入口处理
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity instanceof NewMainActivity) {
                ((NewMainActivity) fragmentActivity).getMeterDataExportEntry().show(enterpriseCycleBillId);
            }
        }
    };

    /**
     * Current cycle's date and display text, set by dataObserver and read by the delete flow and
     * meterCycleDateObserver.
     */
    private Date nowCycleDate;
    private String nowCycleDisplayDate;

    // 执行刷新操作
    private Observer<MeterCycleDate> meterCycleDateObserver = new Observer<MeterCycleDate>() {
        @Override
        public void onChanged(MeterCycleDate meterCycleDate) {
            Date newCycleDate = meterCycleDate.getCycleDate();
            if (nowCycleDate != null && nowCycleDate.compareTo(newCycleDate) == 0) {
                newMainViewModel.setMeterReadingFragmentData(enterpriseId);
            }
        }
    };
}
