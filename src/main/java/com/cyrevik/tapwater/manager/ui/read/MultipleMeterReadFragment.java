/*
 * Shows one meter type's cycle-read records as a paged list inside the multiple-meter read screen,
 * with a summary count line, a search field that opens the search screen, and shortcuts for
 * sign-in by scanning a meter's code and for taking a meter photo. Paging state lives in this
 * fragment: loadSize is the offset of the next page, total is -1 until a page or total arrives,
 * and loadMoreState keeps to one request at a time. The fragment view model answers each request
 * through LiveData observers, which add rows to the adapter, update the tip text and request
 * further pages. Results from the scanner, camera, meter editor and search screen come back
 * through onActivityResult. The record IDs those results need are kept in fields and saved with
 * the instance state, so they survive a recreated screen.
 */
package com.cyrevik.tapwater.manager.ui.read;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.constant.EnterpriseConfigConstant;
import com.cyrevik.tapwater.manager.constant.MeterCycleReadRecordConstant;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.db.model.SysUser;
import com.cyrevik.tapwater.manager.service.business.MeterChangeRecalcManager;
import com.cyrevik.tapwater.manager.service.business.event.MeterChangeRecalcSuccessEvent;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.MyOnClickListener;
import com.cyrevik.tapwater.manager.ui.PageListVo;
import com.cyrevik.tapwater.manager.ui.device.DeviceBarcodeScanActivity;
import com.cyrevik.tapwater.manager.ui.meter.MeterEditActivity;
import com.cyrevik.tapwater.manager.ui.read.adapter.MeterCycleReadClickListener;
import com.cyrevik.tapwater.manager.ui.read.adapter.MultipleMeterCycleReadFragmentAdapter;
import com.cyrevik.tapwater.manager.ui.read.event.MeterCycleReadRecordUpdateDisplayEvent;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoHelper;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadSignInHelper;
import com.cyrevik.tapwater.manager.ui.read.helper.PhotoArchiveDialogUtil;
import com.cyrevik.tapwater.manager.ui.read.helper.SignInDialogUtil;
import com.cyrevik.tapwater.manager.ui.read.utils.MeterCycleReadUtil;
import com.cyrevik.tapwater.manager.ui.read.vo.MeterCycleReadRecordCountVo;
import com.cyrevik.tapwater.manager.ui.read.vo.SignInInfoVO;
import com.cyrevik.tapwater.manager.ui.search.SearchActivity;
import com.cyrevik.tapwater.manager.ui.utils.SecureIdConverter;
import com.cyrevik.tapwater.manager.ui.vo.BindQrcodeVo;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.NumberUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 单个水表类型的抄表tab页面 (类型tab内部显示内容)
 *
 */
public class MultipleMeterReadFragment extends Fragment implements MultipleMeterCycleReadFragmentAdapter.SignInPhotoActionListener, PhotoArchiveDialogUtil.OnEditMeterRequested {
    private static final String TAG = "tw_" + MultipleMeterReadFragment.class.getSimpleName();

    /**
     * 当前tab的表类型，用于切换表类型tab
     */
    private Integer meterType;

    /**
     * Built in onCreate by FragmentViewModelFactory and used unguarded by most methods from
     * onViewCreated on, so those methods rely on onCreate having run first.
     */
    private MultipleMeterReadFragmentViewModel fragmentViewModel;
    /**
     * Bound to the thread that creates the fragment; the delayed clearing of the search field
     * posts through it.
     */
    private Handler handler = new Handler();

    /**
     * 一些控件
     */
    private TextView statDataTextViewFast;
    private TextView meterDateTextFast;
    private EditText meterSearchEditTextFast;
    private ImageButton meterSearchButtonFast;
    private ImageButton meterSearchCloseButtonFast;
    private ImageView meterScanButtonFast;
    private RecyclerView userDataRecyclerViewFast;
    private LinearLayoutManager userDataRecyclerLayoutManagerFast;
    private TextView userDataTipTextView4Fast;

    private MultipleMeterCycleReadFragmentAdapter meterCycleRecordListDataAdapterFast;

    /**
     * The clear runs 300 ms after the click. It empties the field and also resets this tab's
     * search text in the activity view model, so the next reload of this tab fetches without a
     * filter.
     */
    private View.OnClickListener cleanSearchButtonOnClickListener = new MyOnClickListener() {

        @Override
        public void click(View view) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    meterSearchEditTextFast.setText("");
                    fragmentViewModel.getActivityViewModel().setSearchText(meterType, "");
                }
            }, 300);
        }

    };

    /**
     * Only toggles the clear button: it is hidden for an empty field and shown otherwise. The
     * search itself never starts from typing here.
     */
    private TextWatcher meterSearchTextWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            if (StringUtils.isEmpty(s.toString())) {
                meterSearchCloseButtonFast.setVisibility(View.GONE);
            } else {
                meterSearchCloseButtonFast.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * Builds the summary line from the count VO. Each count that is null is printed as 0. The show
     * model picks which counts appear: deleted only, total with unread, total with read, or read
     * with unread by default.
     */
    private Observer<MeterCycleReadRecordCountVo> statDataObserver = new Observer<MeterCycleReadRecordCountVo>() {
        @Override
        public void onChanged(MeterCycleReadRecordCountVo data) {
            int showModel = fragmentViewModel.getShowModel();
            if (showModel == EnterpriseConfigConstant.meterCycleReadList_showmodel_deldata) {
                statDataTextViewFast.setText("已删除:" + (data.getDel() == null ? 0: data.getDel()));
            } else if (showModel == EnterpriseConfigConstant.meterCycleReadList_showmodel_nodata) {
                statDataTextViewFast.setText("总数:" + (data.getTotal() == null ? 0: data.getTotal()) + " 未抄:" + (data.getWait() == null ? 0: data.getWait()));
            } else if (showModel == EnterpriseConfigConstant.meterCycleReadList_showmodel_hasdata) {
                statDataTextViewFast.setText("总数:" + (data.getTotal() == null ? 0: data.getTotal()) + " 已抄:" + (data.getComplete() == null ? 0: data.getComplete()));
            } else {
                // The done label needs a positive total equal to the complete count. Example:
                // total 20, complete 20 gives the done label. Total 0 and complete 0 falls to the
                // read/unread line showing 0 and 0.
                if (data.getTotal() != null && data.getTotal() > 0 && data.getComplete() != null && data.getComplete().intValue() == data.getTotal().intValue()) {
                    statDataTextViewFast.setText("已完成");
                } else {
                    statDataTextViewFast.setText("已抄:" + (data.getComplete() == null ? 0: data.getComplete()) + " 未抄:" + (data.getWait() == null ? 0: data.getWait()));
                }
            }
        }

    };

    /**
     * Set by the observer below when the view model signals 1, and read and cleared in onResume.
     * The display event is therefore posted once, on the next resume, however many signals came in
     * between.
     */
    private boolean updateMeterCycleRecord = false;
    private Observer<Integer> meterCycleRecordUpdateObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer data) {
            if (data != null && data == 1) {
                updateMeterCycleRecord = true;
            }
        }

    };

    /**
     * The type goes into the arguments rather than a field, so a fragment recreated by the system
     * gets it back in onCreate.
     */
    public static MultipleMeterReadFragment newInstance(Integer meterType) {
        MultipleMeterReadFragment fragment = new MultipleMeterReadFragment();

        Bundle args = new Bundle();
        args.putInt("meterType", meterType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // meterType stays null when the arguments lack the key, and updateList then skips every
        // call.
        if (args != null && args.containsKey("meterType")) {
            meterType = args.getInt("meterType");
        }
        // A camera result can come back to a screen recreated while it was open.
        if (savedInstanceState != null) {
            pendingPhotoRecordId = (Long) savedInstanceState.getSerializable("pendingPhotoRecordId");
            pendingSignInRecordId = (Long) savedInstanceState.getSerializable("pendingSignInRecordId");
        }

        // The cast requires the host to be MultipleMeterReadActivity; any other host throws here.
        MultipleMeterReadActivityViewModel activityViewModel = ((MultipleMeterReadActivity) requireActivity()).getActivityViewModel();
        FragmentViewModelFactory factory = new FragmentViewModelFactory(meterType, activityViewModel);
        // The factory runs only when no ViewModel exists yet for this fragment, so a retained
        // ViewModel keeps the meterType it was first created with. The activity's view model is
        // new with every activity, so a retained ViewModel is handed the current one.
        this.fragmentViewModel = new ViewModelProvider(this, factory).get(MultipleMeterReadFragmentViewModel.class);
        this.fragmentViewModel.setActivityViewModel(activityViewModel);
        Log.i(TAG, "onCreate: " + "setup fragmentViewModel" + this.fragmentViewModel);

        // Registration here is paired with the unregister call in onDestroy. The version read next
        // is the baseline that onResume compares against, so only a recalculation finished after
        // creation triggers a reload.
        EventBus.getDefault().register(this);
        // 监听补抄计算成功，重新刷新页面数据
        lastRecalcDataVersion =  MeterChangeRecalcManager.getInstance().getDataVersion(fragmentViewModel == null ? null:fragmentViewModel.getEnterpriseId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_multiple_meter_read, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initUi(view);

        // A search set before this view existed, for example by another tab switching here, is
        // shown at once.
        String searchText = fragmentViewModel.getActivityViewModel().getSearchText();
        if (StringUtils.isNotEmpty(searchText)) {
            meterSearchEditTextFast.setText(searchText);
        }
        // A view made again (the pager dropped this tab's page) has a new, empty list, and the
        // observers kept from the old view hand it nothing: the next total loads it from the start.
        loadSize = 0;
        total = -1;
        registerObserver();
    }

    @Override
    public void onResume() {
        super.onResume();

        // 判断是否重新计算抄表记录页面数据（补抄计算）
        Long enterpriseId = fragmentViewModel == null ? null: fragmentViewModel.getEnterpriseId();
        // A hidden tab ignores the recalc success event. This comparison lets it catch up: a
        // changed version means the data was recalculated, so the whole list is rebuilt.
        long dataVersion = MeterChangeRecalcManager.getInstance().getDataVersion(enterpriseId);
        if (dataVersion != lastRecalcDataVersion) {
            lastRecalcDataVersion = dataVersion;
            // 标记需要重新刷新页面数据了
            updateWhenResume = true;
        }

        if (updateWhenResume) {
            updateWhenResume = false;
            initOrReloadData();
        } else {
            // Without a pending reload, only the total and count states are refreshed. A changed
            // total then reaches cycleRecordListTotalObserver, which can fetch the missing rows.
            if (fragmentViewModel != null) {
                fragmentViewModel.loadCycleReadRecordListTotalState();
                fragmentViewModel.setMeterCycleReadRecordCountState();
            }
        }

        // The update event is posted after the reload decision, so subscribers see the list state
        // chosen above.
        if (updateMeterCycleRecord) {
            EventBus.getDefault().post(new MeterCycleReadRecordUpdateDisplayEvent());
            updateMeterCycleRecord = false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putSerializable is used so that a null ID survives the bundle; a primitive long could
        // not carry "nothing pending".
        outState.putSerializable("pendingPhotoRecordId", pendingPhotoRecordId);
        outState.putSerializable("pendingSignInRecordId", pendingSignInRecordId);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Observers were added with observeForever, which has no lifecycle owner, so they must be
        // removed by hand, and the view model is the same one they were added to.
        unregisterObserver();

        EventBus.getDefault().unregister(this);
    }

    private void initUi(View view) {
        userDataTipTextView4Fast = view.findViewById(R.id.userDataTipTextView4MultipleMeterReadFragment);
        meterDateTextFast = view.findViewById(R.id.meterDateText4MultipleMeterReadFragment);
        // The cycle name comes from the activity view model, shared by all type tabs.
        meterDateTextFast.setText(fragmentViewModel.getActivityViewModel().getCycleDisplayName());
        meterSearchCloseButtonFast = view.findViewById(R.id.meterSearchCloseButton4MultipleMeterReadFragment);
        meterSearchCloseButtonFast.setOnClickListener(cleanSearchButtonOnClickListener);
        meterSearchButtonFast = view.findViewById(R.id.meterSearchButton4MultipleMeterReadFragment);
        meterSearchButtonFast.setOnClickListener(meterSearchEditTextFastOnClickListener);
        // 搜索框不获取焦点、不弹出软键盘，点击后跳转到搜索页面
        meterSearchEditTextFast = view.findViewById(R.id.meterSearchEditText4MultipleMeterReadFragment);
        meterSearchEditTextFast.addTextChangedListener(meterSearchTextWatcher);
        meterSearchEditTextFast.setOnClickListener(meterSearchEditTextFastOnClickListener);
        // With focus and the soft keyboard disabled, a tap on the field only fires the click
        // listener, which opens SearchActivity; the field displays the chosen search text and
        // cannot be edited in place.
        meterSearchEditTextFast.setFocusable(false);
        meterSearchEditTextFast.setFocusableInTouchMode(false);
        meterSearchEditTextFast.setShowSoftInputOnFocus(false);
        userDataRecyclerViewFast = view.findViewById(R.id.userDataRecyclerView4MultipleMeterReadFragment);
        userDataRecyclerLayoutManagerFast = new LinearLayoutManager(view.getContext());
        userDataRecyclerLayoutManagerFast.setOrientation(LinearLayoutManager.VERTICAL);
        userDataRecyclerViewFast.setLayoutManager(userDataRecyclerLayoutManagerFast);
        // The adapter shares this fragment's view model and reports sign-in and photo taps back
        // through the listener set next.
        meterCycleRecordListDataAdapterFast = new MultipleMeterCycleReadFragmentAdapter(fragmentViewModel, getContext());
        meterCycleRecordListDataAdapterFast.setSignInPhotoListener(this);
        meterCycleRecordListDataAdapterFast.setOnLoadMoreListener(new MultipleMeterCycleReadFragmentAdapter.OnLoadMoreListener() {
            @Override
            public boolean onLoadMore() {
                // Loads while the total is unknown or not yet reached. Example: total 45 with 30
                // loaded starts a load and returns true; 45 of 45 returns false.
                if (total == -1 || total != loadSize) {
                    loadData();
                    return true;
                }
                return false;
            }
        });
        userDataRecyclerViewFast.setAdapter(meterCycleRecordListDataAdapterFast);
        // 数据加载前默认隐藏recyclerView
        userDataRecyclerViewFast.setVisibility(View.GONE);

        /**
         * dy正数往上滑动（加载更多），dy负数往下滚动
         */
        userDataRecyclerViewFast.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolling of the content (dy > 0) is checked.
                // canScrollVertically(1) returning false means the last row is in view, and only
                // then is a page requested; loadData drops the call if one is already running.
                if (dy > 0) {
                    /**
                     * recyclerView.canScrollVertically(1) 为 false 表示已滑动到底部
                     */
                    boolean isBottom = recyclerView.canScrollVertically(1);
                    if (!isBottom) {
                        loadData();
                    }
                }

            }
        });

        statDataTextViewFast = view.findViewById(R.id.statDataTextView4MultipleMeterReadFragment);
    }

    private void registerObserver() {
        // Each observer here is removed again in unregisterObserver. Re-adding an observer that is
        // already registered forever is ignored by LiveData, so a recreated view does not double
        // the callbacks.
        fragmentViewModel.getMeterCycleRecordUpdateState().observeForever(meterCycleRecordUpdateObserver);
        // A view model kept across a recreation hands its last page straight back; the total
        // observer below asks for the list again from its first page.
        registeringPageListObserver = true;
        fragmentViewModel.getPageListState().observeForever(pageListObserver);
        registeringPageListObserver = false;
        // Added after the page list observer. A total delivered straight away while total is -1
        // calls loadData, which starts the list from offset 0.
        fragmentViewModel.getCycleReadRecordTotalState().observeForever(cycleRecordListTotalObserver);
        fragmentViewModel.getMeterCycleReadRecordCountState().observeForever(statDataObserver);
    }

    /**
     * The same four observer instances as in registerObserver; any new observer must be added to
     * both methods.
     */
    private void unregisterObserver() {
        fragmentViewModel.getMeterCycleRecordUpdateState().removeObserver(meterCycleRecordUpdateObserver);
        fragmentViewModel.getPageListState().removeObserver(pageListObserver);
        fragmentViewModel.getCycleReadRecordTotalState().removeObserver(cycleRecordListTotalObserver);
        fragmentViewModel.getMeterCycleReadRecordCountState().removeObserver(statDataObserver);
    }

    // =======================================================================================
    // OnEditMeterRequested 回调 — 拍照界面触发的编辑水表跳转
    // =======================================================================================

    /** 保存用户点击编辑时传入的 reopen 回调 */
    private PhotoArchiveDialogUtil.ReopenCallback pendingReopen;

    /** OCR 小数位数写回 key */
    private static final String OCR_DECIMAL_PLACES_KEY = "ikymd5_ocr_decimal_places";
    /** OCR 当前小数位数传入 key */
    private static final String OCR_DECIMAL_PLACES_CURRENT_KEY = "ikymd5_ocr_decimal_places_current";
    /** 编辑水表请求码 */
    private static final int REQUEST_CODE_EDIT_METER = 2007;

    @Override
    public void onEditMeterRequested(Long meterId, Integer currentDecimalPlaces, PhotoArchiveDialogUtil.ReopenCallback reopen) {
        // Without an added fragment there is no context to start the editor, and without an ID
        // there is no meter to edit; the reopen callback is then dropped as well.
        if (meterId == null || !isAdded()) {
            MyLogger.getInstance().e(TAG + " onEditMeterRequested skipped, meterId=" + meterId + ", added=" + isAdded());
            return;
        }
        // Kept until onActivityResult or onDestroyView. Only the latest request's callback is
        // held.
        pendingReopen = reopen;

        Intent intent = new Intent(requireContext(), MeterEditActivity.class);
        intent.putExtra("meterId", meterId);
        // The current decimal places go to the editor only when known; onActivityResult reads the
        // edited value back under the other key.
        if (currentDecimalPlaces != null) {
            intent.putExtra(OCR_DECIMAL_PLACES_CURRENT_KEY, (int) currentDecimalPlaces);
        }
        // The result arrives with REQUEST_CODE_EDIT_METER in onActivityResult, which reopens the
        // photo archive dialog.
        startActivityForResult(intent, REQUEST_CODE_EDIT_METER);
    }

    @Override
    public void onDestroyView() {
        // The callback does not outlive the view. A result arriving after this falls back to the
        // ReopenState held by PhotoArchiveDialogUtil.
        pendingReopen = null;
        // Activity finishing 时清理残留状态
        if (getActivity() != null && getActivity().isFinishing()) {
            PhotoArchiveDialogUtil.clearPendingReopenState();
        }
        super.onDestroyView();
    }

    /**
     * 基于暂存的 ReopenState 重新打开拍照归档弹窗
     */
    private void reopenFromState(PhotoArchiveDialogUtil.ReopenState state, Integer decimalPlacesOverride) {
        // The dialog is built around the record, so a state without one cannot be shown.
        if (!isAdded() || state.readRecord == null) {
            MyLogger.getInstance().e(TAG + " reopenFromState skipped, added=" + isAdded() + ", record=" + (state.readRecord != null));
            return;
        }

        JSONObject commitInfoJson = null;
        // A parse failure is only logged: the dialog then opens with null commit info, just as
        // when no JSON was stored.
        if (!TextUtils.isEmpty(state.commitInfoJson)) {
            try {
                commitInfoJson = JSONObject.parseObject(state.commitInfoJson);
            } catch (Exception e) {
                MyLogger.getInstance().e(TAG + " reopenFromState parse commitInfo failed", e);
            }
        }

        // A value returned by the meter editor wins over the stored OCR value. Example: stored 2,
        // editor returns 3, dialog uses 3; editor returns nothing, dialog uses 2.
        final Integer finalCommitInfoDecimal = (decimalPlacesOverride != null) ? decimalPlacesOverride : state.ocrDecimalPlaces;

        PhotoArchiveDialogUtil.showPhotoArchiveDialog(
                getContext(),
                state.localPhotoPath,
                commitInfoJson,
                state.readRecord,
                state.prefillValue,
                state.isExpired,
                (record, value, uploadPhotoPath, callback) -> {
                    // The dialog hands the value over as text; it is parsed to a double, and the
                    // operator name is stamped on the record before the adapter's save listener
                    // stores it with the photo.
                    double meterValue = Double.parseDouble(value);
                    record.setCommitBy(getOperatorName());
                    meterCycleRecordListDataAdapterFast.getFastSaveClickListener().saveWithPhotoValue(getContext(), record, meterValue, callback);
                },
                () -> {
                    // The retake path sets the pending ID first, because startFastPhotoCapture and
                    // the camera result both look the record up through it.
                    pendingPhotoRecordId = state.readRecord.getMeterRecordId();
                    startFastPhotoCapture();
                },
                state.readOnly,
                this,
                finalCommitInfoDecimal,
                state.fileRecordId
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handled for every result code, so cancelling the editor also brings the dialog back.
        if (requestCode == REQUEST_CODE_EDIT_METER) {
            // 编辑完成（保存或取消），总是尝试 reopen 拍照归档弹窗
            PhotoArchiveDialogUtil.ReopenCallback cb = pendingReopen;
            pendingReopen = null;

            // Stays null unless the editor returned a non-negative value; the -1 default marks a
            // missing value. Example: extra 0 gives 0, while a missing extra gives null and the
            // stored value is kept.
            Integer currentDecimalPlaces = null;
            if (data != null) {
                if (data.hasExtra(OCR_DECIMAL_PLACES_KEY)) {
                    int val = data.getIntExtra(OCR_DECIMAL_PLACES_KEY, -1);
                    if (val >= 0) {
                        currentDecimalPlaces = val;
                    }
                }
            }

            // 先尝试 reopen callback，没有则用 ReopenState 静态字段恢复
            PhotoArchiveDialogUtil.ReopenState state = PhotoArchiveDialogUtil.consumePendingReopenState();
            // The static state was consumed above even when the callback is used, so a stale state
            // cannot reopen a dialog on a later result.
            if (cb != null) {
                cb.reopen(currentDecimalPlaces);
            } else if (state != null) {
                // 回调已丢失，用暂存状态恢复拍照弹窗
                reopenFromState(state, currentDecimalPlaces);
            } else {
                MyLogger.getInstance().e(TAG + " lost reopen state, meterRecordId=" + pendingPhotoRecordId + ", hasData=" + (data != null));
            }
        } else if (requestCode == MeterCycleReadClickListener.REQUEST_CODE_SIGN_IN_SCAN && resultCode == Activity.RESULT_OK && data != null) {
            // 扫码签到结果处理
            String result = data.getStringExtra("barcodeScanResult");
            // Both values must be present; otherwise nothing is checked and the pending ID is
            // still cleared below.
            if (result != null && pendingSignInRecordId != null) {
                try {
                    // The scan result is a JSON array whose first element is the scanned content.
                    // An empty or malformed array throws and is logged by the catch.
                    JSONArray jsonArray = JSONArray.parseArray(result);
                    String scanContent = jsonArray.getString(0);

                    MeterCycleReadRecord listed = meterCycleRecordListDataAdapterFast.getMeterCycleReadData(pendingSignInRecordId);
                    // A list recreated while the scanner was open has not bound its rows yet.
                    MeterCycleReadRecord record = listed != null ? listed
                            : MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(pendingSignInRecordId);
                    if (record != null) {
                        // 获取当前抄表记录绑定的抄表码
                        Meter meter = record.getMeter();
                        // Sign-in needs a code already bound to the meter; a record without a
                        // meter counts as unbound.
                        String bindQrcode = meter == null ? null : meter.getBindQrcode();
                        if (StringUtils.isEmpty(bindQrcode)) {
                            ToastUtils.showCenter(getContext(), "该仪表尚未绑定抄表码，无法签到", Toast.LENGTH_SHORT);
                        } else {
                            // The scanned content is converted per enterprise, and either its
                            // content digest or its raw content may equal the bound code.
                            BindQrcodeVo bindQrcodeVo = SecureIdConverter.getBindQrcodeId(record.getEnterpriseId(), scanContent);
                            if (!bindQrcode.equals(bindQrcodeVo.getContentMd5())
                                    && !bindQrcode.equals(bindQrcodeVo.getContent())) {
                                ToastUtils.showCenter(getContext(), "抄表码不匹配，签到失败", Toast.LENGTH_SHORT);
                            } else {
                                fastDoSignIn(record, bindQrcodeVo.getContentDisplay());
                                // A row read from the database is not in the adapter, so it is
                                // stored and the whole list reloaded to show the sign-in.
                                if (listed == null) {
                                    // The stored row carries the sign-in into the list read again.
                                    MeterCycleReadRecordDaoManager.getInstance().updateCycleReadRecordFromServer(record);
                                    initOrReloadData();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    MyLogger.getInstance().e(TAG + " onActivityResult signIn: parse failed", e);
                }
            }
            // Cleared on every OK result, matched or not, so one scan answers only one request.
            pendingSignInRecordId = null;
        } else if (requestCode == MeterCycleReadClickListener.REQUEST_CODE_PHOTO_CAPTURE && resultCode == Activity.RESULT_OK && data != null) {
            String photoPath = data.getStringExtra("photoPath");
            // The same lookup as for sign-in: the adapter row first, then the database row.
            if (photoPath != null && pendingPhotoRecordId != null) {
                MeterCycleReadRecord listed = meterCycleRecordListDataAdapterFast.getMeterCycleReadData(pendingPhotoRecordId);
                // A list recreated while the camera was open has not bound its rows yet.
                MeterCycleReadRecord record = listed != null ? listed
                        : MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(pendingPhotoRecordId);
                // A record whose status is status_ok gets no dialog; a null status counts as
                // editable.
                if (record != null && (record.getStatus() == null || record.getStatus() != MeterCycleReadRecordConstant.status_ok)) {
                    String prefill = null;
                    // An existing reading is prefilled in the formatted form of
                    // NumberUtils.formatValueAutoPoint.
                    if (MeterCycleReadUtil.hasReadData(record)) {
                        prefill = NumberUtils.formatValueAutoPoint(record.getMeterValue());
                    }
                    // A fresh photo has no commit info yet, so null is passed, and both flags are
                    // false: not expired and not read-only.
                    PhotoArchiveDialogUtil.showPhotoArchiveDialog(
                            getContext(), photoPath, null, record, prefill,
                            false,
                            (r, value, uploadPhotoPath, callback) -> {
                                double meterValue = Double.parseDouble(value);
                                r.setCommitBy(getOperatorName());
                                meterCycleRecordListDataAdapterFast.getFastSaveClickListener().saveWithPhotoValue(getContext(), r, meterValue, callback);
                            },
                            () -> {
                                pendingPhotoRecordId = record.getMeterRecordId();
                                startFastPhotoCapture();
                            },
                            false,
                            this);
                }
            }
            // Cleared after the dialog is shown; the retake action sets it again before reopening
            // the camera.
            pendingPhotoRecordId = null;
        } else if (requestCode == Constants.request_code_search && data != null) {
            // selecttext is empty when the search screen returned no selection; the tab switch
            // below is then skipped.
            String selectText = data.getExtras().getString("selecttext", "");
            // A scanned meter of another type is signed in on its own tab.
            MultipleMeterReadFragment signInTab = this;
            if (StringUtils.isNotEmpty(selectText)) {
                Integer selectMeterType = SearchActivity.getMeterType(selectText);
                Integer currentMeterType = meterType;

                // 判断是否跳转到新水表类型tab
                MultipleMeterReadActivity activity = (MultipleMeterReadActivity) getActivity();
                // A switch happens only for a different, non-null type that the activity has a tab
                // for; otherwise the search stays on this tab. Example: this tab type 1, selection
                // type 2 with a tab, switch; type 2 without a tab, stay.
                boolean needSwitchType = (selectMeterType != null && !selectMeterType.equals(meterType)
                        && activity != null && activity.hasMeterTypeTab(selectMeterType));

                // The search text is stored under the tab that will show it, so that tab's reload
                // picks it up.
                Integer targetMeterType = needSwitchType ? selectMeterType : currentMeterType;
                fragmentViewModel.getActivityViewModel().setSearchText(targetMeterType, selectText);

                // The sign-in target follows the switch; getMeterFragment may return null, and
                // auto sign-in is then skipped.
                if (needSwitchType) {
                    activity.switchToSearchMeterType(selectMeterType);
                    signInTab = activity.getMeterFragment(selectMeterType);
                }
            }
            String scannedQrcode = data.getExtras().getString("scannedQrcodeJson");
            // The auto sign-in runs on the chosen tab, whose list is searched for the scanned
            // meter.
            if (!StringUtils.isEmpty(scannedQrcode) && signInTab != null) {
                signInTab.tryAutoSignInFromSearch(scannedQrcode);
            }
        }
    }

    /**
     * 搜索框和扫码搜索按钮点击：跳转到搜索页面
     */
    private MyOnClickListener meterSearchEditTextFastOnClickListener = new MyOnClickListener() {
        @Override
        public void click(View view) {
            FragmentActivity activity = getActivity();
            // The click is ignored when the activity is gone, since the intent needs it as
            // context.
            if (!ActivityUtils.isActivityAlive(activity, TAG + "[search click]")) {
                return;
            }

            // Both branches open SearchActivity for meters of this enterprise; the scan button
            // also passes searchActivityScanModel 1. Results come back under request_code_search.
            if (view.getId() == R.id.meterSearchButton4MultipleMeterReadFragment) {
                // 扫码捷径 搜索
                Intent searchIntent = new Intent(activity, SearchActivity.class);
                searchIntent.putExtra("enterpriseId", fragmentViewModel.getEnterpriseId());
                searchIntent.putExtra("searchActivitySearchMeter", true);
                searchIntent.putExtra("searchActivityScanModel", 1);
                startActivityForResult(searchIntent, Constants.request_code_search);
            } else {
                Intent searchIntent = new Intent(activity, SearchActivity.class);
                searchIntent.putExtra("enterpriseId", fragmentViewModel.getEnterpriseId());
                searchIntent.putExtra("searchActivitySearchMeter", true);
                startActivityForResult(searchIntent, Constants.request_code_search);
            }
        }

    };

    /**
     * 列表滚动显示
     */
    private static final int loadMore_no = 0;
    /**
     * loadMoreState holds one of these two values; loadData sets loadMore_doing before each
     * request, and the page observer or a failure sets it back.
     */
    private static final int loadMore_doing = 1;

    private volatile int loadMoreState = loadMore_no;

    /**
     * Rows asked for per request; loadSize is the offset sent with it.
     */
    private volatile int pageSize = 30;
    /**
     * 已加载数据量
     */
    private volatile int loadSize = 0;
    /**
     * 总数据量
     */
    private volatile int total = -1;

    /**
     * 标记onResume回调是否需要重新加载最新数据
     */
    private boolean updateWhenResume = false;

    // 补抄计算数据版本，变化时重新刷新页面数据
    private long lastRecalcDataVersion = 0L;

    /**
     * 记录等待签到的抄表记录ID
     */
    private Long pendingSignInRecordId;

    /**
     * 记录等待拍照的抄表记录ID
     */
    private Long pendingPhotoRecordId;

    /**
     * True only while registerObserver adds the page observer, so the page that LiveData hands
     * over straight away is dropped.
     */
    private boolean registeringPageListObserver = false;

    /**
     * 列表重新加载时仍在请求中的旧页面，到达后丢弃
     */
    private boolean discardPendingPage = false;

    /**
     * 抄表记录拉取数据listener
     */
    private Observer<PageListVo<MeterCycleReadRecord>> pageListObserver = new Observer<PageListVo<MeterCycleReadRecord>>() {

        @Override
        public void onChanged(PageListVo<MeterCycleReadRecord> data) {
            // The total observer reloads the list from offset 0 instead, so this page would
            // duplicate rows.
            if (registeringPageListObserver) {
                return;
            }
            // Set by initOrReloadData while a request was in flight. The late page belongs to the
            // old list, so it is dropped and loading restarts from the reset offset.
            if (discardPendingPage) {
                discardPendingPage = false;
                loadMoreState = loadMore_no;
                loadData();
                return;
            }
            // The request is done whatever the page holds, so the next scroll may load again.
            loadMoreState = loadMore_no;
            total = data.getTotal();
            // A zero total resets the offset, the list is hidden and the no-data tip shown. A null
            // list counts as zero rows.
            if (total == 0) {
                loadSize = 0;
            } else {
                loadSize += (data.getList() == null ? 0 : data.getList().size());
            }

            if (total == 0) {
                userDataTipTextView4Fast.setText(getString(R.string.page_list_nodata));

                // 隐藏Recyclerview
                userDataRecyclerViewFast.setVisibility(View.GONE);
            } else {

                // Example: total 45, first page of 30 gives loadSize 30 and the load-more tip; a
                // second page of 15 gives 45 and the no-more tip.
                if (loadSize >= total) {
                    userDataTipTextView4Fast.setText(getString(R.string.page_list_nomoredata));
                } else {
                    userDataTipTextView4Fast.setText(getString(R.string.page_list_loadmoredata));
                }

                // 显示Recyclerview
                userDataRecyclerViewFast.setVisibility(View.VISIBLE);

                // Rows are appended; clearing happens only in initOrReloadData.
                meterCycleRecordListDataAdapterFast.addList(data.getList());

                meterCycleRecordListDataAdapterFast.onPageLoaded();
            }
        }

    };

    private Observer<Integer> cycleRecordListTotalObserver = new Observer<Integer>() {

        @Override
        public void onChanged(Integer totalDataRecord) {
            // 列表过程中总数发生变化，则跟着刷新
            int newTotal = (totalDataRecord == null ? 0 : totalDataRecord);
            // A changed total reloads only when the list is empty, fully loaded or still without a
            // total. Example: total 50 with all 50 loaded and a new total 52 fetches from offset
            // 50; total 50 with 30 loaded ignores the change and the next scroll uses the old
            // total.
            if (newTotal != total) {
                if (loadSize == total || loadSize == 0 || total == -1) {
                    total = newTotal;

                    // 重新刷新数据
                    loadData();
                }
            }
        }
    };

    private void loadData() {
        // Nothing to fetch once a known total is reached, which also covers a known total of 0.
        if (total != -1 && total == loadSize) {
            return;
        }

        // At most one request runs at a time. Calls made while busy are dropped, not queued; the
        // page observer asks again only for a discarded page.
        if (loadMoreState == loadMore_doing) {
            return;
        }

        // 标记正在加载数据
        loadMoreState = loadMore_doing;
        // The tip text changes before the request. On failure the state is set back to idle, so a
        // later scroll can retry.
        try {
            userDataTipTextView4Fast.setText("正在加载数据...");
            fragmentViewModel.loadCycleReadRecordList(loadSize, pageSize);
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " loadMoreData: failed", e);
            // loadSize is left unchanged, so a retry asks for the same offset.
            loadMoreState = loadMore_no;
        }
    }

    /**
     * 切换抄表类型tab时被调用
     */
    public void updateList(Integer displayMeterType) {
        // Example: a type 2 tab receiving 2 reloads now; receiving 3 it sets the flag, and
        // onResume reloads it later.
        if (displayMeterType != null && meterType != null) {
            if (displayMeterType.intValue() == meterType.intValue()) {
                initOrReloadData();
            } else {
                updateWhenResume = true;
            }
        } else {
            Log.w(TAG, "updateList: displayMeterType or meterType is null, skip");
        }
    }

    /**
     * 监听补抄计算成功，重新刷新页面数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeterChangeRecalcSuccessEvent(MeterChangeRecalcSuccessEvent event) {
        // 只有可见状态才去响应重新加载抄表数据
        if (isAdded() && isVisible()) {
            // Only a visible tab reloads at once; others pick up the change through the data
            // version check in onResume.
            initOrReloadData();
        }
    }

    private void initOrReloadData() {
        if (fragmentViewModel == null) {
            Log.w(TAG, "initOrReloadData: fragmentViewModel is null, skip loading data");
            return;
        }

        // 高级搜索文本显示其展示内容
        String searchText = fragmentViewModel.getActivityViewModel().getSearchText();
        // Search text containing the "-^-^-" marker is shown through
        // SearchActivity.getSearchDisplay; other text is shown as it is.
        if (StringUtils.isNotEmpty(searchText) && searchText.indexOf("-^-^-") != -1) {
            meterSearchEditTextFast.setText(SearchActivity.getSearchDisplay(searchText));
        } else {
            meterSearchEditTextFast.setText(searchText);
        }

        if (StringUtils.isEmpty(searchText)) {
            meterSearchCloseButtonFast.setVisibility(View.GONE);
        } else {
            meterSearchCloseButtonFast.setVisibility(View.VISIBLE);
        }

        // Clearing rows and counters together keeps the offset equal to the rows shown. If a
        // request is still running, loadData below returns at once and the page observer restarts
        // the load when the stale page arrives.
        meterCycleRecordListDataAdapterFast.cleanList();
        loadSize = 0;
        total = -1;
        discardPendingPage = (loadMoreState == loadMore_doing);
        loadData();

        // 设置数量信息
        fragmentViewModel.setMeterCycleReadRecordCountState();
    }

    /**
     * Failed operations change nothing here. Undoing a delete reloads the whole list, while delete
     * and reset adjust the shown list in place.
     */
    public void processCycleRecordOperate(Long meterRecordId, String action, boolean isSuccess) {
        if (isSuccess) {
            if ("canceldel".equals(action)) {
                // 重新全部加载数据
                initOrReloadData();
            } else if ("del".equals(action)) {
                delCycleRecord(meterRecordId);
            } else if ("rest".equals(action)) {
                // The cleared row, kept in place, leaves the 已抄 and 无照片 scopes' queries.
                int scope = fragmentViewModel.getShowModel();
                // The adapter row holds the state before the reset and the database row the state
                // after it. Only a row that leaves the current scope moves the offset back by one.
                if (MeterCycleReadUtil.inScope(meterCycleRecordListDataAdapterFast.getMeterCycleReadData(meterRecordId), scope)
                        && !MeterCycleReadUtil.inScope(MeterCycleReadRecordDaoManager.getInstance().getCycleReadRecord(meterRecordId), scope)) {
                    rowScopeChanged(-1);
                }
                meterCycleRecordListDataAdapterFast.reset(meterRecordId);
                // 设置数量信息
                fragmentViewModel.setMeterCycleReadRecordCountState();
            }
        }
    }

    /**
     * A listed row left (-1) or came back into (+1) the scope's query: the next page starts that
     * much earlier or later, and a known total follows.
     */
    public void rowScopeChanged(int change) {
        // Example: 30 loaded and total 45, one row leaving gives offset 29 and total 44. An
        // unknown total of -1 stays unknown, and a known total never drops below 0.
        loadSize += change;
        if (total >= 0) {
            total = Math.max(0, total + change);
        }
    }

    /**
     * Called both from processCycleRecordOperate and directly by other code, which is why it is
     * public.
     */
    public void delCycleRecord(Long meterRecordId) {
        // 防御编程
        if (meterCycleRecordListDataAdapterFast == null) {
            return;
        }

        // Keeps the next page offset aligned with the rows still shown; total is not changed here.
        // Example: 30 loaded, one deleted, the next request starts at offset 29. When the count
        // reaches 0 the whole list is reloaded. A row that already left the query (a reading saved
        // in 未抄, rowScopeChanged) was taken off the offset then.
        if (MeterCycleReadUtil.inScope(MeterCycleReadRecordDaoManager.getInstance().getCycleReadRecord(meterRecordId), fragmentViewModel.getShowModel())) {
            loadSize--;
        }
        // Removal from the adapter and the count refresh run whether or not the offset was moved.
        meterCycleRecordListDataAdapterFast.rmCycleRecord(meterRecordId);

        // 设置数量信息
        fragmentViewModel.setMeterCycleReadRecordCountState();

        // 如果列表为空，则重新初始化数据
        if (loadSize == 0) {
            initOrReloadData();
        }
    }

    // =======================================================================================
    // SignInPhotoActionListener 回调实现
    // =======================================================================================

    /**
     * 快捷签到：扫描仪表上的抄表码进行签到
     */
    @Override
    public void onSignInClick(Long meterRecordId) {
        // Only rows loaded into the adapter can be signed in through this shortcut; an unknown ID
        // is ignored.
        MeterCycleReadRecord record = meterCycleRecordListDataAdapterFast.getMeterCycleReadData(meterRecordId);
        if (record == null) {
            return;
        }

        // A record in status_ok is read-only: its sign-in can be viewed but not renewed.
        boolean disabled = (record.getStatus() != null && record.getStatus() == MeterCycleReadRecordConstant.status_ok);
        SignInInfoVO signInInfo = MeterReadSignInHelper.readSignInInfo(record);

        // 已有签到信息 → 弹窗显示签到详情
        if (signInInfo != null) {
            // 读取企业配置，判断是否每次都强制提示签到
            String signInMode = EnterpriseConfigDaoManager.getInstance()
                    .getEnterpriseConfigValue(record.getEnterpriseId(), "meterReadSignInMode");
            // The every mode applies only when the config value is "every" and the helper returns
            // status 2, with the same expiry setting as the save check.
            String expire = EnterpriseConfigDaoManager.getInstance()
                    .getEnterpriseConfigValue(record.getEnterpriseId(), "meterReadSignInExpireMinutes");
            // 30 minutes is used when the config is empty, and otherwise is the fallback handed to
            // parseIntSafe.
            int expireMinutes = StringUtils.isNotEmpty(expire) ? NumberUtils.parseIntSafe(expire, 30) : 30;
            boolean signInEveryMode = "every".equals(signInMode) && MeterReadSignInHelper.getStatus(record, expireMinutes) == MeterReadSignInHelper.STATUS_EXPIRED;
            
            // 签到动作：启动扫码（仅可编辑时）
            Runnable signInAction = disabled ? null : () -> {
                pendingSignInRecordId = meterRecordId;
                Intent scanIntent = new Intent(getActivity(), DeviceBarcodeScanActivity.class);
                scanIntent.putExtra("barcodeSearchTitle",
                        "请扫描仪表上的抄表码进行签到");
                startActivityForResult(scanIntent, MeterCycleReadClickListener.REQUEST_CODE_SIGN_IN_SCAN);
            };
            SignInDialogUtil.showSignInDetail(getContext(), signInInfo, signInEveryMode, expireMinutes, signInAction);
            return;
        }

        // 不可编辑且未签到 → 不处理
        if (disabled) {
            return;
        }

        // Set before the scanner starts, because onActivityResult looks the record up by this ID.
        pendingSignInRecordId = meterRecordId;

        // 未签到 → 直接启动扫码签到
        Intent intent = new Intent(getActivity(), DeviceBarcodeScanActivity.class);
        intent.putExtra("barcodeSearchTitle",
                "请扫描仪表上的抄表码进行签到");
        startActivityForResult(intent, MeterCycleReadClickListener.REQUEST_CODE_SIGN_IN_SCAN);
    }

    /**
     * 快捷拍照：已拍照时显示照片归档窗，否则打开摄像头
     */
    @Override
    public void onPhotoClick(Long meterRecordId) {
        // A row missing from the adapter still gets the camera; the watermark then lacks meter
        // name, code and type, since startFastPhotoCapture finds no record either.
        MeterCycleReadRecord record = meterCycleRecordListDataAdapterFast.getMeterCycleReadData(meterRecordId);
        if (record == null) {
            // record 未加载，直接打开摄像头
            pendingPhotoRecordId = meterRecordId;
            startFastPhotoCapture();
            return;
        }

        boolean disabled = (record.getStatus() != null && record.getStatus() == MeterCycleReadRecordConstant.status_ok);
        String expire = EnterpriseConfigDaoManager.getInstance()
                .getEnterpriseConfigValue(record.getEnterpriseId(), "meterReadSignInExpireMinutes");
        // Statuses 1 and 2 from MeterReadPhotoHelper lead to the archive dialog, provided commit
        // info can be read; any other status, or no commit info, falls through to the no-photo
        // path.
        int status = MeterReadPhotoHelper.getStatus(record, StringUtils.isNotEmpty(expire) ? NumberUtils.parseIntSafe(expire, 30) : 30);
        if (status == 1 || status == 2) {
            JSONObject commitInfo = MeterReadPhotoHelper.readCommitInfo(record);
            if (commitInfo != null) {
                String displayValue = null;
                if (MeterCycleReadUtil.hasReadData(record)) {
                    displayValue = NumberUtils.formatValueAutoPoint(record.getMeterValue());
                }

                // 读取企业配置，判断是否每次都要求拍照
                String photoRequiredMode = EnterpriseConfigDaoManager.getInstance()
                        .getEnterpriseConfigValue(record.getEnterpriseId(), "meterReadPhotoMode");
                // The every-photo flag needs both the "every" config value and status 2.
                boolean photoEveryMode = "every".equals(photoRequiredMode) && status == 2;
                
                // A read-only record shows the archive without save or retake actions.
                if (disabled) {
                    // 不可编辑时只读显示归档页面
                    PhotoArchiveDialogUtil.showPhotoArchiveDialog(
                            getContext(), null, commitInfo, record, displayValue, photoEveryMode,
                            null, null, true);
                } else {
                    PhotoArchiveDialogUtil.showPhotoArchiveDialog(
                            getContext(), null, commitInfo, record, displayValue, photoEveryMode,
                            (r, value, photoPath, callback) -> {
                                double meterValue = Double.parseDouble(value);
                                r.setCommitBy(getOperatorName());
                                meterCycleRecordListDataAdapterFast.getFastSaveClickListener().saveWithPhotoValue(getContext(), r, meterValue, callback);
                            },
                            () -> {
                                // 重新拍照
                                pendingPhotoRecordId = meterRecordId;
                                startFastPhotoCapture();
                            },
                            false,
                            this);
                }
                return;
            }
        }

        // 无拍照记录
        if (disabled) {
            // 不可编辑：不弹窗，不启动摄像头
            return;
        }

        // Set before startFastPhotoCapture, which reads it to fill the watermark.
        pendingPhotoRecordId = meterRecordId;

        // 未拍照 → 直接打开摄像头
        startFastPhotoCapture();
    }

    /**
     * 启动快捷拍照摄像头
     */
    private void startFastPhotoCapture() {
        // The camera gets the current time and operator name as watermark text; the photo path
        // comes back under REQUEST_CODE_PHOTO_CAPTURE.
        Intent intent = new Intent(getActivity(), MeterReadCameraActivity.class);
        intent.putExtra("watermarkTime",
                DateUtils.getNowTime());
        intent.putExtra("watermarkOperator",
                getOperatorName());

        // 设置水表名称、编号、类型水印
        MeterCycleReadRecord record = meterCycleRecordListDataAdapterFast.getMeterCycleReadData(pendingPhotoRecordId);
        // Name and code need both a record and its meter, while the type needs only the record.
        if (record != null && record.getMeter() != null) {
            intent.putExtra("watermarkMeterName",
                    record.getMeter().getMeterName());
            intent.putExtra("watermarkMeterCode",
                    record.getMeter().getMeterCode());
        }
        if (record != null) {
            intent.putExtra("watermarkMeterType",
                    record.getMeterType());
        }

        startActivityForResult(intent, MeterCycleReadClickListener.REQUEST_CODE_PHOTO_CAPTURE);
    }

    /**
     * 快捷签到：扫码成功后直接执行签到
     * @param record 抄表记录
     * @param contentDisplay 显示码（编号）
     */
    private void fastDoSignIn(MeterCycleReadRecord record, String contentDisplay) {
        // The sign-in info carries the scanned code's display form and the operator name;
        // writeSignInInfo puts it on the record.
        String operator = getOperatorName();
        SignInInfoVO signInInfo =
                MeterReadSignInHelper.createSignInInfo(contentDisplay, operator);
        MeterReadSignInHelper.writeSignInInfo(record, signInInfo);
        // 刷新列表以显示签到状态
        meterCycleRecordListDataAdapterFast.notifyDataSetChanged();
    }

    /**
     * 获取当前操作人名字
     */
    private String getOperatorName() {
        // Falls back from nickname to user name to an empty string, so callers never get null.
        SysUser user = MyApplication.getInstance().getLoginUser();
        if (user == null) {
            return "";
        }
        String name = user.getNickName();
        if (StringUtils.isNotEmpty(name)) {
            return name;
        }
        return user.getUserName() != null ? user.getUserName() : "";
    }

    /**
     * 从搜索扫码结果自动触发签到
     * 条件：企业 meterReadSignInEnabled=1 + 可编辑 + 未签到 + 抄表码匹配当前列表中的仪表
     */
    private void tryAutoSignInFromSearch(String scannedQrcodeJson) {
        // Runs on the tab chosen in onActivityResult, which may be another type tab than the one
        // that opened the search.
        Long enterpriseId = fragmentViewModel.getEnterpriseId();

        // 条件1: 企业启用了快捷签到功能
        String signInEnabled = EnterpriseConfigDaoManager.getInstance()
                .getEnterpriseConfigValue(enterpriseId, "meterReadSignInEnabled");
        // Only a config value parsing to 1 enables this; a missing or unparsable value counts as
        // 0.
        if (1 != NumberUtils.parseIntSafe(signInEnabled, 0)) {
            return;
        }

        try {
            // 解析扫码结果，获取抄表码
            JSONArray jsonArray = JSONArray.parseArray(scannedQrcodeJson);
            String scanContent = jsonArray.getString(0);
            // The meter is found in the local database by its bound code for this enterprise, not
            // by searching the list.
            BindQrcodeVo qrcodeVo = SecureIdConverter.getBindQrcodeId(enterpriseId, scanContent);

            // 通过抄表码在本地数据库找到对应的仪表
            Meter meter = MeterDaoManager.getInstance().queryMeterByBindQrCode(enterpriseId, qrcodeVo);
            if (meter == null) {
                return;
            }
            Long meterId = meter.getMeterId();
            String contentDisplay = qrcodeVo.getContentDisplay();

            // 延迟执行，在列表中查找对应仪表
            new Handler().postDelayed(() -> {
                for (int i = 0; i < meterCycleRecordListDataAdapterFast.getItemCount(); i++) {
                    MeterCycleReadRecord record = meterCycleRecordListDataAdapterFast.getItem(i);
                    // Only the first row for the meter is checked, and the loop ends there whether
                    // or not it signs in.
                    if (record != null && record.getMeter() != null
                            && meterId.equals(record.getMeter().getMeterId())) {
                        // 找到了，检查是否已签到且可编辑
                        boolean cantEdit = (record.getStatus() != null && record.getStatus() == MeterCycleReadRecordConstant.status_ok);
                        // An existing sign-in is never overwritten here, and a read-only record is
                        // left alone.
                        if (!cantEdit && !MeterReadSignInHelper.hasSignInRecord(record)) {
                            fastDoSignIn(record, contentDisplay);
                        }
                        return;
                    }
                }
            }, 300);

        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " tryAutoSignInFromSearch: failed", e);
        }
    }

    /**
     * Passes meterType and the activity view model into the view model's constructor, which has no
     * default constructor that ViewModelProvider could use.
     */
    private static class FragmentViewModelFactory implements ViewModelProvider.Factory {
        private final Integer meterType;
        private final MultipleMeterReadActivityViewModel activityViewModel;

        public FragmentViewModelFactory(Integer meterType, MultipleMeterReadActivityViewModel activityViewModel) {
            this.meterType = meterType;
            this.activityViewModel = activityViewModel;
        }

        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Only MultipleMeterReadFragmentViewModel, or a supertype it is assignable to, can be
            // built; any other class throws.
            if (!modelClass.isAssignableFrom(MultipleMeterReadFragmentViewModel.class)) {
                throw new IllegalArgumentException("Unknown ViewModel class");
            }
            return (T) new MultipleMeterReadFragmentViewModel(meterType, activityViewModel);
        }
    }

}
