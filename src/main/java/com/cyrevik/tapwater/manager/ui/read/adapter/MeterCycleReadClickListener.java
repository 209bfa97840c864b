/*
 * Runs the dialog for entering one row's meter reading. click loads the row's record from the
 * adapter, refreshes its reading and sync fields from the database, resolves price and
 * minimum-charge settings, and binds a custom keypad. Each edit reruns the usage and cost estimate
 * in the text watcher and marks the record unsaved. The save button hands the record to the
 * adapter and queues it for a list refresh on dismiss. Photo capture and meter editing open other
 * activities, and a reopen state rebuilds the dialog if the page was recreated meanwhile. The
 * dialog, refresh queue and latest listener are static.
 */
package com.cyrevik.tapwater.manager.ui.read.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.google.android.material.button.MaterialButton;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.constant.MeterCycleReadRecordConstant;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseMeterPriceDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.model.EnterpriseMeterPrice;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill;
import com.cyrevik.tapwater.manager.db.model.MeterCycleBill;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.session.EntryPoint;
import com.cyrevik.tapwater.manager.session.PermissionGuard;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.MyOnClickListener;
import com.cyrevik.tapwater.manager.ui.bill.HouseholdCycleBillActivity;
import com.cyrevik.tapwater.manager.ui.bill.utils.MeterBillDisplayUtil;
import com.cyrevik.tapwater.manager.ui.meter.MeterEditActivity;
import com.cyrevik.tapwater.manager.ui.newsetting.vo.MeterReadConfigVo;
import com.cyrevik.tapwater.manager.ui.read.MeterCycleReadMainActivity;
import com.cyrevik.tapwater.manager.ui.read.MeterCycleReadOperateDialog;
import com.cyrevik.tapwater.manager.ui.read.MeterReadCameraActivity;
import com.cyrevik.tapwater.manager.ui.read.billing.MeterCycleReadRecalcCalculator;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadPhotoHelper;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadSaveCheckUtil;
import com.cyrevik.tapwater.manager.ui.read.helper.PhotoArchiveDialogUtil;
import com.cyrevik.tapwater.manager.ui.read.utils.MeterCycleReadUtil;
import com.cyrevik.tapwater.manager.ui.utils.MeterHouseholdDisplayUtil;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.FlashlightUtils;
import com.cyrevik.tapwater.manager.util.MeterLossUtil;
import com.cyrevik.tapwater.manager.util.NumberUtils;
import com.cyrevik.tapwater.manager.util.SoftKeyboardUtil;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Implements the photo archive dialog's edit-meter hook, so that dialog can send the user to the
 * meter edit screen and be reopened with the result through handleEditMeterResult.
 */
public class MeterCycleReadClickListener extends MyOnClickListener
        implements PhotoArchiveDialogUtil.OnEditMeterRequested {
    private static final String TAG = "tw_MeterCycleReadClickListener";
    /**
     * Shared by every instance because it is static; clearDialogData turns the light off whenever
     * the dialog is dismissed, so it never stays on after the dialog closes.
     */
    private static FlashlightUtils flashlightUtils = new FlashlightUtils();
    private Context context;
    /**
     * Adapter position of the record shown in the dialog; click sets it from the tapped row, and
     * the next and previous buttons step it by one within 0 to getItemCount() - 1.
     */
    private int idx;
    
    /**
     * The adapter's record for idx, edited in place: the text watcher writes the reading, real
     * amount, amount and amount type into it, and refreshRecordFromDb copies database fields onto
     * it.
     */
    private MeterCycleReadRecord readRecord;
    /**
     * The previous cycle's record, found through readRecord's prevRecordId; its reading is the
     * baseline for usage, and when it is null no usage or cost is computed.
     */
    private MeterCycleReadRecord lastReadRecord;
    
    /**
     * Filled lazily by getHousehold and emptied only by release, so household names stay as first
     * loaded while the listener lives.
     */
    private final Map<Long, Household> householdCache = new HashMap<>();
    /**
     * Static queue of records saved while the dialog is open; flushAndClearUpdateReadRecordSet
     * passes a copy to the adapter on dismiss and then empties it, and release also empties it.
     */
    private static Set<MeterCycleReadRecord> updateReadRecordSet = new HashSet<>();
  
    /**
     * Both audio flags are read once in the constructor from default shared preferences, each
     * defaulting to true when the key is missing.
     */
    private boolean isEnableAudioTips = false;
    private boolean isEnableErrorAudioTips = false;
    /**
     * When true the pay button is greyed and stays disabled, because the enable checks in
     * updateViewDisplay and the text watcher both require it to be false.
     */
    private boolean fromBillDetail = false;
    TextView consolumeTextView = null;
    TextView userNumberTextView = null;
    TextView lastMonthMeterDataView = null;
    TextView nowMonthUseDataView = null;
    TextView nowUseDataUnitTextView = null;
    EditText nowMonthMeterDataEditText = null;
    ImageButton closeInputDialogButton = null;
    Button closeKeyboardButton = null;
    Button toHouseholdPayButton = null;
    MaterialButton lastMeterImageButton = null;
    MaterialButton nextMeterImageButton = null;
    Button saveMeterDataImageButton = null;
    MaterialButton flashlightButton = null;
    ImageButton toMeterProofreadButton = null;
    /**
     * Usage after the loss ratio, rounded; null while there is no reading, and shown by
     * appendLossInfo only when both it and a base amount are known.
     */
    private Double currentChargeUsage = null;
    private TextView meterChangeInfoTextView4Input = null;
    

    /**
     * Static, so at most one reading dialog exists across instances; click returns at once while
     * it is showing, and onDismiss and closeDialog set it back to null.
     */
    private static AlertDialog recordDialog = null;
    private MeterCycleReadAdapter meterCycleReadAdapter;
    
    /**
     * 本次抄表日期标题
     */
    TextView userNowMonthDataTitleTextView;
    /**
     * 上次抄表日期标题
     */
    TextView userLastMonthDataTitleTextView;
    /**
     * 抄表周期月份
     */
    TextView readCycleDate4InputTipTextView;

    TextView payCostTextView;
    TextView payTitleTextView;
    
    /**
     * Usage before the loss ratio as last computed here; appendLossInfo prefers it to the record's
     * stored realAmount, so the text follows what is on screen.
     */
    private Double displayRealAmount = null;
    private AlertDialog infoDialog = null;

    private EnterpriseMeterPrice meterPrice = null;
    
    /**
     * 保存单签表的保存状态
     *  0: 未保存
     *  1：已保存
     */
    private volatile int saveStatus = 1;
    /**
     * 抄表的记录状态
     *  0:未提交、缴费
     *  1:已缴费、提交
     */
    private int recordStatus = 0;
    /**
     * Time of the last accepted keypad tap; a tap within KEYBOARD_DEBOUNCE_MS of it is dropped,
     * e.g. taps at 1000 ms and 1100 ms keep only the first, since 100 < 120.
     */
    private long lastKeyboardClickTime = 0;

    /**
     * Time of the last accepted save click; a click within SAVE_COOLDOWN_MS of it is ignored,
     * which also applies to the programmatic clicks from the Enter key, the force-save dialog and
     * the photo dialog.
     */
    private long lastSaveClickTime = 0;

    private static final long KEYBOARD_DEBOUNCE_MS = 120;
    private static final long SAVE_COOLDOWN_MS = 600;
    /**
     * The most recently constructed listener, set in the constructor and cleared by release; other
     * screens reach the open dialog through getInstance.
     */
    private static MeterCycleReadClickListener instance = null;

    private View minAmountView;
    private TextView minAmountText;
    /**
     * Per-month minimum usage; refreshBillingParams loads it from the record and may replace it
     * from config, and a nonzero value selects the minimum-usage branch of applyBillingDecision.
     */
    private Double monthMinAmount = 0.0;
    private int durationMonths = 0;
    /**
     * Minimum usage for the whole duration, which applyBillingDecision compares with usage; gift
     * modes keep it negative, so adding it to usage subtracts the gift.
     */
    private Double minAmount = 0.0;
    /**
     * Minimum-charge mode, compared with the MeterReadConfigVo model constants;
     * refreshBillingParams falls back to 1 when config gives none.
     */
    private int minAmountModel = 1;
    private double minCost = 0.0;
    private double averagePrice = 0.0;
    /**
     * Set by the force-save confirmation so the next save click skips the reading-below-baseline
     * and negative-amount checks; the save path clears it as soon as those checks pass.
     */
    private boolean forceSave = false;
    private Long enterpriseId = null;
    /**
     * Set only when the dialog's context is an Activity; startActivityForResult for the camera and
     * the meter edit screen goes through it, so without it neither screen opens.
     */
    private Activity hostActivity;
    /**
     * Request codes the host activity must route back into handleActivityResult and
     * handleEditMeterResult.
     */
    public static final int REQUEST_CODE_SIGN_IN_SCAN = 2001;
    public static final int REQUEST_CODE_PHOTO_CAPTURE = 2002;

    private ImageButton photoCaptureButton;

    private MaterialButton buttonDel;
    private View keyboardLockOverlay;
    private View unlockKeyboardButton;
    /**
     * The four photo settings come from enterprise config in refreshPhotoConfig each time a dialog
     * opens, with fallbacks when values are missing.
     */
    private boolean photoEnabled;
    private String photoMode;
    private boolean requirePhoto;
    private int photoExpireMinutes;

    /**
     * Launches MeterEditActivity for the given meter, keeping the callback so the photo archive
     * dialog can be reopened once the edit returns; with no meter id or no host activity it only
     * logs and nothing opens.
     */
    @Override
    public void onEditMeterRequested(Long meterId, Integer beforeDecimalPlaces,
                                     PhotoArchiveDialogUtil.ReopenCallback callback) {
        if (meterId == null || hostActivity == null) {
            MyLogger.getInstance().e(TAG + " onEditMeterRequested skipped, meterId=" + meterId
                    + ", hostActivity=" + hostActivity);
            return;
        }
        // Stored before launching so handleEditMeterResult finds it; if the page and listener are
        // rebuilt meanwhile, the field is empty and the static reopen state is used instead.
        pendingReopen = callback;
        Intent intent = new Intent(hostActivity, MeterEditActivity.class);
        intent.putExtra("meterId", meterId);
        // The extra is added only when the caller knows the current decimal places, so the edit
        // screen can tell it was not given.
        if (beforeDecimalPlaces != null) {
            intent.putExtra("ikymd5_ocr_decimal_places_current", beforeDecimalPlaces.intValue());
        }
        hostActivity.startActivityForResult(intent, PhotoArchiveDialogUtil.REQUEST_CODE_EDIT_METER);
    }

    /**
     * 仪表编辑页返回后：优先回调原弹窗，否则在页面重建后恢复抄表弹窗并重新打开照片存档弹窗。
     */
    public void handleEditMeterResult(Activity activity, Intent data) {
        if (activity != null) {
            context = activity;
            hostActivity = activity;
        }
        // The callback is taken and cleared in one step so a later result cannot reopen the same
        // dialog twice.
        PhotoArchiveDialogUtil.ReopenCallback callback = pendingReopen;
        pendingReopen = null;
        Integer decimalPlaces = null;
        // A missing extra or a negative value, including the -1 fallback, leaves decimalPlaces
        // null, meaning no new value came back.
        if (data != null && data.hasExtra("ikymd5_ocr_decimal_places")) {
            int value = data.getIntExtra("ikymd5_ocr_decimal_places", -1);
            if (value >= 0) {
                decimalPlaces = value;
            }
        }
        // The static state is consumed on every result, even when the callback path is used, so a
        // stale state cannot be picked up by a later result.
        PhotoArchiveDialogUtil.ReopenState state = PhotoArchiveDialogUtil.consumePendingReopenState();
        // The in-place callback wins; otherwise restoration is posted to the decor view so it runs
        // on the UI thread after the current work, when the rebuilt page has had a chance to lay
        // out.
        if (callback != null) {
            callback.reopen(decimalPlaces);
        } else if (state != null) {
            // A copy that is never reassigned, because the lambda below needs an effectively final
            // variable and decimalPlaces is assigned twice.
            Integer places = decimalPlaces;
            activity.getWindow().getDecorView().post(() -> restoreAndReopen(activity, state, places, 0));
        } else {
            MyLogger.getInstance().e(TAG + " handleEditMeterResult lost reopen state, meterRecordId="
                    + (readRecord != null ? readRecord.getMeterRecordId() : null)
                    + ", hasData=" + (data != null)
                    + ", ocrDecimalPlaces=" + decimalPlaces);
        }
    }

    /**
     * Makes this listener point at the state's record with live dialog controls, reusing existing
     * controls or reopening the reading dialog through click; returns false when the activity,
     * state or record id is missing, or the record is not in the adapter.
     */
    private boolean restoreHostBindings(Activity activity, PhotoArchiveDialogUtil.ReopenState state) {
        if (activity == null || state == null || state.readRecord == null
                || state.readRecord.getMeterRecordId() == null) {
            MyLogger.getInstance().e(TAG + " restoreHostBindings skipped, host/state/record invalid");
            return false;
        }
        context = activity;
        hostActivity = activity;
        readRecord = state.readRecord;
        // Controls from an earlier click still exist, so the dialog is taken as already open for
        // this record.
        if (nowMonthMeterDataEditText != null && saveMeterDataImageButton != null) {
            return true;
        }
        if (meterCycleReadAdapter == null) {
            MyLogger.getInstance().e(TAG + " restoreHostBindings skipped, adapter=null");
            return false;
        }
        // The row is found again by record id because the adapter may have been rebuilt with the
        // recreated page.
        Integer position = meterCycleReadAdapter.indexOfRecordId(state.readRecord.getMeterRecordId());
        if (position == null || position < 0 || position >= meterCycleReadAdapter.getItemCount()) {
            MyLogger.getInstance().e(TAG + " restoreHostBindings skipped, position=" + position
                    + ", count=" + meterCycleReadAdapter.getItemCount());
            return false;
        }
        // A showing dialog without bound controls would make click return early, so it is closed
        // first to let the rebuild go through.
        if (recordDialog != null && recordDialog.isShowing()) {
            if (nowMonthMeterDataEditText != null && saveMeterDataImageButton != null) {
                return true;
            }
            closeDialog();
        }
        // 用携带记录id的临时视图重新打开抄表弹窗
        View anchor = new View(activity);
        anchor.setTag(state.readRecord.getMeterRecordId());
        click(anchor);
        SoftKeyboardUtil.hideSoftKeyboard(activity.getCurrentFocus(), true);
        // Success is judged by whether click actually bound the input field and save button and
        // left a record in place.
        boolean restored = nowMonthMeterDataEditText != null && saveMeterDataImageButton != null
                && readRecord != null;
        if (!restored) {
            MyLogger.getInstance().e(TAG + " restoreHostBindings failed, recordId="
                    + state.readRecord.getMeterRecordId());
        }
        return restored;
    }

    /**
     * Tries restoreHostBindings and, on success, reopens the photo archive dialog; on failure it
     * retries with attempt + 1 after 120 ms, so attempts 0 to 5 give six tries over about 600 ms
     * before a toast asks the user to reopen the row.
     */
    private void restoreAndReopen(Activity activity, PhotoArchiveDialogUtil.ReopenState state,
                                  Integer decimalPlaces, int attempt) {
        // A page that is finishing or destroyed cannot host the dialog, so no retry is scheduled.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (restoreHostBindings(activity, state)) {
            reopenFromState(state, decimalPlaces);
            return;
        }
        // 页面可能尚未重建完成，延迟重试
        if (attempt < 5) {
            activity.getWindow().getDecorView()
                    .postDelayed(() -> restoreAndReopen(activity, state, decimalPlaces, attempt + 1), 120L);
            return;
        }
        MyLogger.getInstance().e(TAG + " restoreHostBindings failed after recreate, recordId="
                + (state.readRecord == null ? null : state.readRecord.getMeterRecordId()));
        ToastUtils.showCenter(activity, "页面已重建，请重新点开该行", Toast.LENGTH_SHORT);
    }

    /**
     * Reopens the photo archive dialog from saved state: photo path, commit info, prefill, expiry,
     * read-only flag and file record id, with its save routed to doSaveFromPhotoDialog, retake to
     * startPhotoCapture and meter edit back to this listener.
     */
    private void reopenFromState(PhotoArchiveDialogUtil.ReopenState state, Integer decimalPlaces) {
        if (state.readRecord == null || context == null) {
            MyLogger.getInstance().e(TAG + " reopenFromState missing readRecord/context, record="
                    + (state.readRecord != null) + ", context=" + context);
            return;
        }
        // Prefers the live readRecord, which restoreHostBindings has just bound to the adapter's
        // object, over the copy kept in the state.
        MeterCycleReadRecord currentRecord = readRecord == null ? state.readRecord : readRecord;
        if (currentRecord == null) {
            MyLogger.getInstance().e(TAG + " reopenFromState currentRecord=null");
            return;
        }
        JSONObject commitInfo = null;
        // Commit info that fails to parse is logged and treated as absent, so the dialog still
        // reopens.
        if (!TextUtils.isEmpty(state.commitInfoJson)) {
            try {
                commitInfo = JSONObject.parseObject(state.commitInfoJson);
            } catch (Exception e) {
                MyLogger.getInstance().e(TAG + " reopenFromState parse commitInfo failed", e);
                commitInfo = null;
            }
        }
        // Decimal places returned by the meter edit screen override those saved in the state.
        Integer places = decimalPlaces == null ? state.ocrDecimalPlaces : decimalPlaces;
        PhotoArchiveDialogUtil.showPhotoArchiveDialog(context, state.localPhotoPath, commitInfo, currentRecord,
                state.prefillValue, state.isExpired,
                (record, value, expireOption, callback) -> doSaveFromPhotoDialog(record, value, callback),
                this::startPhotoCapture,
                state.readOnly,
                this,
                places,
                state.fileRecordId);
    }

    /**
     * Callback from onEditMeterRequested, waiting for the edit screen's result; cleared when
     * consumed or by release.
     */
    private PhotoArchiveDialogUtil.ReopenCallback pendingReopen;

    /**
     * True only while a save started from the photo dialog runs, so that save skips the photo
     * check; click, the text watcher and a finished save all set it back to false.
     */
    private boolean skipPhotoCheck = false;

    /**
     * Set to true only after update() returns in the save path; doSaveFromPhotoDialog clears it
     * first and reads it after the synchronous click, so an early return or an exception reports
     * failure.
     */
    private boolean lastSaveSucceeded = false;

    private ImageButton meterHistoryRecord4InputDialogButton;
    
    /**
     * Same as the two-argument constructor with fromBillDetail false.
     */
    public MeterCycleReadClickListener(MeterCycleReadAdapter meterCycleReadAdapter) {
        this(meterCycleReadAdapter, false);
    }

    /**
     * Registers itself as the static instance, replacing any earlier listener, and reads the audio
     * tip flags once; later preference changes do not reach this listener.
     */
    public MeterCycleReadClickListener(MeterCycleReadAdapter meterCycleReadAdapter,
                                        boolean fromBillDetail) {
        this.meterCycleReadAdapter = meterCycleReadAdapter;
        this.fromBillDetail = fromBillDetail;
        // 保存单例引用
        instance = this;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance());
        isEnableAudioTips = sharedPreferences.getBoolean("readRecordAudioTipConfig", true);
        isEnableErrorAudioTips = sharedPreferences.getBoolean("readRecordErrorAudioTipConfig", true);
    }

    /** 按当前抄表记录加载本抄表月账单中的单价配置 */
    private void setMeterPrice(Long meterCycleRecordId) {
        meterPrice = billPrice(readRecord);
    }

    /** True when the record is billed by its usage with no minimum: a prepaid meter, or a monthly plan. */
    public static boolean billsPlainUsage(MeterCycleReadRecord readRecord) {
        if (readRecord.getChargeType() != null && readRecord.getChargeType() == MeterConstant.chargeType_prepay) {
            return true;
        }
        EnterpriseMeterPrice meterPrice = billPrice(readRecord);
        return meterPrice != null && Integer.valueOf(1).equals(meterPrice.getPriceType());
    }

    /** The price the record's bill takes (the reading dialog's, and the list and photo-report estimates'). */
    public static EnterpriseMeterPrice billPrice(MeterCycleReadRecord readRecord) {
        Long meterCycleRecordId = readRecord.getMeterRecordId();
        EnterpriseMeterPrice meterPrice;
        // A cycle bill for this record id takes precedence over any configured price.
        MeterCycleBill meterCycleBill = MeterCycleBillDaoManager.getInstance().queryMeterCycleBill(
                meterCycleRecordId);
        if (meterCycleBill != null) {
            // A new EnterpriseMeterPrice is filled from the bill's stored price and step fields,
            // so the estimate follows the bill's values rather than the current price table.
            meterPrice = new EnterpriseMeterPrice();
            meterPrice.setMeterPriceId(meterCycleBill.getMeterPriceId());
            meterPrice.setUnitPrice(meterCycleBill.getUnitPrice());
            meterPrice.setPriceType(meterCycleBill.getPriceType());
            meterPrice.setStepOneAmount(meterCycleBill.getStepOneAmount());
            meterPrice.setStepOnePrice(meterCycleBill.getStepOnePrice());
            meterPrice.setStepTwoAmount(meterCycleBill.getStepTwoAmount());
            meterPrice.setStepTwoPrice(meterCycleBill.getStepTwoPrice());
            meterPrice.setStepThreeAmount(meterCycleBill.getStepThreeAmount());
            meterPrice.setStepThreePrice(meterCycleBill.getStepThreePrice());
        } else {
            // no bill yet (the cycle's first reading): the price its bill takes, the record's plan or, as the
            // meter's details show it, the default of the meter's type and use type
            String useType = readRecord.getMeter().getUseType();
            // Use type is passed only when it is all digits, e.g. "2" becomes 2, while an empty or
            // non-numeric value passes null.
            meterPrice = readRecord.getMeterPriceId() != null
                    ? EnterpriseMeterPriceDaoManager.getInstance().getMeterPrice(readRecord.getMeterPriceId())
                    : EnterpriseMeterPriceDaoManager.getInstance().getDefaultMeterPrice(readRecord.getEnterpriseId(),
                    readRecord.getMeterType(), StringUtils.isNumeric(useType) ? Integer.valueOf(useType) : null);
            // A missing price is only logged; computeCostTotal4Double then returns 0, so costs
            // show as zero rather than failing.
            if (meterPrice == null) {
                LogUtils.i("[][][not config meter unit price,meterCycleRecordId:" + meterCycleRecordId + "]");
            }
        }
        return meterPrice;
    }

    /**
     * 从当前抄表记录及其扩展配置刷新最低消费/计费参数。
     */
    private void refreshBillingParams() {
        monthMinAmount = readRecord.getMonthMinAmount();
        Integer durationMonthsInteger = readRecord.getDurationMonths();
        // A null duration counts as 0 months, so every per-month multiplication below and in
        // applyBillingDecision gives 0.
        durationMonths = durationMonthsInteger == null ? 0 : durationMonthsInteger;
        minAmount = readRecord.getMinAmount();

        MeterReadConfigVo meterReadConfigVo = MeterCycleReadUtil.getMeterReadConfigVo(
                monthMinAmount == null ? 0 : monthMinAmount, readRecord.getExtraConfig());
        if (meterReadConfigVo != null) {
            minAmountModel = meterReadConfigVo.getMinAmountModel() == null ? 1
                    : meterReadConfigVo.getMinAmountModel();
            minCost = meterReadConfigVo.getMinCost() == null ? 0 : meterReadConfigVo.getMinCost();
            averagePrice = meterReadConfigVo.getAveragePrice() == null ? 0
                    : meterReadConfigVo.getAveragePrice();
        } else {
            minAmountModel = 1;
            minCost = 0;
            averagePrice = 0;
        }

        // 模式4：门槛用量按月乘以月数
        if (minAmountModel == MeterReadConfigVo.minamount_model_lowAmountWithMinCost && meterReadConfigVo != null && meterReadConfigVo.getMinAmount() != null) {
            monthMinAmount = meterReadConfigVo.getMinAmount();
            minAmount = monthMinAmount * durationMonths;
        }
        // 模式7：直接使用配置中的每月赠送量
        if (minAmountModel == MeterReadConfigVo.minamount_model_twoPartTariff && meterReadConfigVo != null && meterReadConfigVo.getMinAmount() != null) {
            minAmount = meterReadConfigVo.getMinAmount();
        }
        // minAmount can stay null when the record has none and no mode override applies, so only a
        // present value is rounded.
        if (minAmount != null) {
            minAmount = NumberUtils.roundDouble(minAmount);
        }
    }
    
    /**
     * Opens the reading dialog for the row whose view tag holds the record id: loads and refreshes
     * the record, resolves the previous record, price and billing settings, builds the dialog,
     * binds every control, then fills it through updateViewDisplay(true).
     */
    @Override
    public void click(View view) {
        // A second tap while a dialog is open is ignored, keeping the single static dialog and its
        // bindings intact.
        if (recordDialog != null && recordDialog.isShowing()) {
            return;
        }
        context = view.getContext();
        Long meterRecordId = (Long) view.getTag();
        // When getItemPosition has no entry, indexOfRecordId searches the current items; an
        // unknown id, or a position outside 0 to getItemCount() - 1, stops here.
        Integer position = meterCycleReadAdapter.getItemPosition(meterRecordId);
        if (position == null) {
            position = meterCycleReadAdapter.indexOfRecordId(meterRecordId);
        }
        if (position == null || position < 0 || position >= meterCycleReadAdapter.getItemCount()) {
            MyLogger.getInstance().e(TAG + " click skipped, invalid position=" + position
                    + ", recordId=" + meterRecordId);
            return;
        }
        idx = position;
        readRecord = meterCycleReadAdapter.getMeterCycleReadData(idx);
        // Each newly opened row starts with the photo check in force.
        skipPhotoCheck = false;
        // Database values are copied in before lastReadRecord and pricing are worked out, so the
        // dialog starts from the stored reading.
        refreshRecordFromDb();
        lastReadRecord = meterCycleReadAdapter.getLastMeterCycleReadData(readRecord.getPrevRecordId());
        Integer meterType = readRecord.getMeterType();
        enterpriseId = readRecord.getEnterpriseId();
        setMeterPrice(readRecord.getMeterRecordId());
        refreshBillingParams();
        Activity activity = context instanceof Activity ? (Activity) context : null;
        hostActivity = activity;
        // The confirm and cancel handlers passed here do nothing; the dialog's actions come from
        // the custom views bound below.
        recordDialog = DialogUtil.showReadMeterAlert(view.getContext(),
        "请输入当月水表行至",
        "test",
        null,
        null,
        "确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                },
        "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                },
                new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                    }
                },
                false,
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                },
                 new DialogInterface.OnDismissListener() {
                     @Override
                     public void onDismiss(DialogInterface dialog) {
                         // clearDialogData sets recordDialog to null; if the field already refers
                         // to a different dialog than the one closing, that reference is put back
                         // so it is not lost.
                         AlertDialog current = recordDialog;
                         clearDialogData();
                         if (current != dialog) {
                             recordDialog = current;
                         }
                     }
                 });

        // All digit, point and delete keys share one listener, which tells them apart by view id.
        recordDialog.findViewById(R.id.button_1).setOnClickListener(keyboardClickListener);
        recordDialog.findViewById(R.id.button_2).setOnClickListener(keyboardClickListener);
        recordDialog.findViewById(R.id.button_3).setOnClickListener(keyboardClickListener);
        recordDialog.findViewById(R.id.button_4).setOnClickListener(keyboardClickListener);
        recordDialog.findViewById(R.id.button_5).setOnClickListener(keyboardClickListener);
        recordDialog.findViewById(R.id.button_6).setOnClickListener(keyboardClickListener);
        recordDialog.findViewById(R.id.button_7).setOnClickListener(keyboardClickListener);
        recordDialog.findViewById(R.id.button_8).setOnClickListener(keyboardClickListener);
        recordDialog.findViewById(R.id.button_9).setOnClickListener(keyboardClickListener);
        recordDialog.findViewById(R.id.button_0).setOnClickListener(keyboardClickListener);
        recordDialog.findViewById(R.id.button_point).setOnClickListener(keyboardClickListener);
        buttonDel = recordDialog.findViewById(R.id.button_del);
        buttonDel.setOnClickListener(keyboardClickListener);
        minAmountView = recordDialog.findViewById(R.id.minAmountView);
        minAmountText = recordDialog.findViewById(R.id.minAmountText);
        // Tapping the explanation line shows its full text in a separate dialog; an open one is
        // dismissed first, so at most one is visible.
        minAmountText.setOnClickListener(v -> {
            CharSequence content = minAmountText.getText();
            if (content != null && content.length() > 0) {
                if (infoDialog != null && infoDialog.isShowing()) {
                    infoDialog.dismiss();
                }
                infoDialog = new AlertDialog.Builder(context)
                        .setMessage(content)
                        .setPositiveButton("关闭", (dialog, which) -> infoDialog = null)
                        .setOnDismissListener(dialog -> infoDialog = null)
                        .show();
            }
        });
        // With a monthly plan the explanation row is hidden at open; applyBillingDecision makes it
        // visible again once a cost is computed.
        boolean isMonthlyPackage = meterPrice != null
                && meterPrice.getPriceType() == MeterConstant.meter_price_type_monthpay;
        if (isMonthlyPackage) {
            minAmountView.setVisibility(View.GONE);
        } else {
            setMinAmountInfo("");
        }

        readCycleDate4InputTipTextView = recordDialog.findViewById(R.id.readCycleDate4InputTipTextView);
        userLastMonthDataTitleTextView = recordDialog.findViewById(R.id.lastReadTitleTextView);
        userNowMonthDataTitleTextView = recordDialog.findViewById(R.id.inputNowDataTextView);
        consolumeTextView = recordDialog.findViewById(R.id.iud_userNameTextView);
        userNumberTextView = recordDialog.findViewById(R.id.iud_userNumberTextView);
        lastMonthMeterDataView = recordDialog.findViewById(R.id.lastReadDataTextView);
        nowMonthUseDataView = recordDialog.findViewById(R.id.nowUseDataTextView);
        nowUseDataUnitTextView = recordDialog.findViewById(R.id.nowUseDataUnitTextView);
        // meterType is unboxed here, so the record's meter type must not be null.
        nowUseDataUnitTextView.setText(MeterConstant.getMeterUnitDisplay(meterType.intValue()));
        meterChangeInfoTextView4Input = recordDialog.findViewById(R.id.meterChangeInfoTextView4Input);
        nowMonthMeterDataEditText = recordDialog.findViewById(R.id.nowDataEditText);
        meterHistoryRecord4InputDialogButton = recordDialog.findViewById(R.id.meterHistoryRecord4InputDialogButton);
        // The hint and the history button's icon follow the meter type; any other type keeps the
        // layout's defaults.
        if (readRecord.getMeterType() == MeterConstant.meter_type_water) {
            meterHistoryRecord4InputDialogButton.setImageDrawable(context.getDrawable(R.drawable.ic_water_01));
            nowMonthMeterDataEditText.setHint("请输入水表读数");
        } else if (readRecord.getMeterType() == MeterConstant.meter_type_electricity) {
            meterHistoryRecord4InputDialogButton.setImageDrawable(context.getDrawable(R.drawable.ic_electirc_01));
            nowMonthMeterDataEditText.setHint("请输入电表读数");
        } else if (readRecord.getMeterType() == MeterConstant.meter_type_gas) {
            meterHistoryRecord4InputDialogButton.setImageDrawable(context.getDrawable(R.drawable.ic_gas_01));
            nowMonthMeterDataEditText.setHint("请输入燃气表读数");
        }

        meterHistoryRecord4InputDialogButton.setOnClickListener(showMoreOperateButtonOnClickListener);
        // Photo views are bound before config is read, and config before visibility, because
        // updatePhotoVisibility reads the photoEnabled flag that refreshPhotoConfig sets.
        initPhotoViews();
        refreshPhotoConfig();
        updatePhotoVisibility();

        // 禁用系统软键盘，使用自定义键盘
        nowMonthMeterDataEditText.setShowSoftInputOnFocus(false);
        nowMonthMeterDataEditText.setOnKeyListener(nowMeterValueKeyListener);
        nowMonthMeterDataEditText.addTextChangedListener(nowMeterValueTextWatcher);
        closeInputDialogButton = recordDialog.findViewById(R.id.closeInputDialogButton);
        // Both close buttons dismiss the dialog, which runs the onDismiss cleanup: flashlight off
        // and queued saves flushed to the list.
        closeInputDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordDialog.dismiss();
            }
        });
        closeKeyboardButton = recordDialog.findViewById(R.id.closeKeyboardButton);
        closeKeyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recordDialog.dismiss();
            }
        });
        
        payCostTextView = recordDialog.findViewById(R.id.payCostTextView);
        payTitleTextView = recordDialog.findViewById(R.id.payTitleTextView);

        EnterpriseMeterPrice meterPriceCurrent = meterPrice;
        if (meterPriceCurrent != null && meterPriceCurrent.getPriceType() == MeterConstant.meter_price_type_monthpay) {
            payTitleTextView.setText("包月  " + readRecord.getDurationMonths() + "个月  费用");
        } else {
            payTitleTextView.setText("费用");
        }

        toHouseholdPayButton = recordDialog.findViewById(R.id.toHouseholdPayButton);
        toHouseholdPayButton.setOnClickListener(toHouseholdCycleBillClickListener);

        lastMeterImageButton = recordDialog.findViewById(R.id.upConsumerButton);
        nextMeterImageButton = recordDialog.findViewById(R.id.nextConsumerButton);
        lastMeterImageButton.setOnClickListener(lastMeterOnClickListener);
        nextMeterImageButton.setOnClickListener(nextMeterOnClickListener);
        saveMeterDataImageButton = recordDialog.findViewById(R.id.saveMeterDataButton);
        saveMeterDataImageButton.setOnClickListener(saveDataButtonOnClickListener);

        flashlightButton = recordDialog.findViewById(R.id.flashlightButton);
        flashlightButton.setOnClickListener(flashlightMeterOnClickListener);

        // The touch listener consumes touches and only moves the caret, and focus plus a click put
        // the field in its editing state at open.
        nowMonthMeterDataEditText.setOnTouchListener(nowMeterEditTextOnTouchListener);
        nowMonthMeterDataEditText.requestFocus();
        nowMonthMeterDataEditText.callOnClick();

        // The overlay covers the keypad after a save and for committed records; the unlock button
        // only hides it, leaving the record status checks in input and del in force.
        keyboardLockOverlay = recordDialog.findViewById(R.id.keyboardLockOverlay);
        unlockKeyboardButton = recordDialog.findViewById(R.id.unlockKeyboardButton);
        unlockKeyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardLockOverlay.setVisibility(View.GONE);
            }
        });

        // A long press on delete clears the whole reading, and returning true stops the following
        // click from also deleting one character.
        buttonDel.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                nowMonthMeterDataEditText.setText("");
                // 长按触发强反馈
                v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                return true; // 消费事件，避免同时触发单击
            }
        });

        // Photo status is shown before the display refresh so the camera icon is correct when the
        // dialog appears.
        recordDialog.setOnKeyListener(dialogOnKeyListener);
        refreshPhotoStatus();
        updateViewDisplay(true);
    }
    
    /**
     * Back dismisses the dialog; returning false still lets default key handling run, and a second
     * dismiss has no further effect.
     */
    private DialogInterface.OnKeyListener dialogOnKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
            }
            return false;
        }
    };
    
    private void updateViewDisplay() {
        updateViewDisplay(false);
    }

    /**
     * Rebuilds every dialog field from readRecord and lastReadRecord: headers, names, dates,
     * usage, cost, save state, the reading text and lock state. Cost is recomputed with writeBack
     * false, so a refresh never changes the stored amount or amount type.
     */
    private void updateViewDisplay(boolean isTakeFocus) {
        if (fromBillDetail) {
            if (toHouseholdPayButton != null) {
                toHouseholdPayButton.setTextColor(context.getColor(R.color.text_disabled));
            }
        }
        // Reset to saved first; the branch below lowers it to 0 when the record is not synced.
        saveStatus = 1;

        EnterpriseMeterPrice meterPriceCurrent = meterPrice;
        if (meterPriceCurrent != null && meterPriceCurrent.getPriceType() == MeterConstant.meter_price_type_monthpay) {
            payTitleTextView.setText("包月  " + readRecord.getDurationMonths() + "个月  费用");
        } else {
            payTitleTextView.setText("费用");
        }

        readCycleDate4InputTipTextView.setText(readRecord.getCycleDisplayMonth());

        // The household passes through the business-type filter before its name and number are
        // merged with the meter's.
        Household household = MeterHouseholdDisplayUtil.displayableHousehold(
                meterCycleReadAdapter.getBusinessType(), getHousehold(readRecord.getHouseholdId()));
        consolumeTextView.setText(
                MeterHouseholdDisplayUtil.mergeName(household == null ? null : household.getHouseholdName(),
                        readRecord.getMeter().getMeterName()));
        userNumberTextView.setText(
                "编号：" + MeterHouseholdDisplayUtil.mergeCode(household == null ? null : household.getHouseholdNumber(),
                        readRecord.getMeter().getMeterCode() != null ? readRecord.getMeter().getMeterCode() : ""));

        // 设置当前输入表的月份
        if (readRecord.getCommitTime() == null) {
            userNowMonthDataTitleTextView.setText(getDisplayMonth(DateUtils.getNowTime(), null));
        } else {
            userNowMonthDataTitleTextView.setText(getDisplayMonth(
                    DateUtils.formatUtcDateByYyyyMmDd(readRecord.getCommitTime()), null));
        }

        // 设置上一次抄表的数据和月份
        if (lastReadRecord != null) {
            lastMonthMeterDataView.setText(
                    MeterBillDisplayUtil.formatValueOrDash(
                            MeterBillDisplayUtil.readPageLastReading(lastReadRecord))
                            + MeterBillDisplayUtil.readPageLastReadingMark(context, lastReadRecord));
            // The previous record's reading time is used when present, otherwise its cycle month;
            // passing this cycle's month lets getDisplayMonth add the year only when the years
            // differ.
            userLastMonthDataTitleTextView.setText(getDisplayMonth(
                    StringUtils.isEmpty(lastReadRecord.getRecordTime()) ? lastReadRecord.getCycleMonth()
                            : DateUtils.formatUtcDateByYyyyMmDd(DateUtils.getDateByYyyyMmDdHhmmss(lastReadRecord.getRecordTime())),
                    readRecord.getCycleMonth()));
        } else {
            lastMonthMeterDataView.setText("--");
            userLastMonthDataTitleTextView.setText("--");
        }

        // 设置本月用量、费用、保存状态
        if (lastReadRecord == null
                || readRecord.getMeterValue() == null
                || readRecord.getMeterValue() == 0 && readRecord.getCommitTime() == null) {
            nowMonthUseDataView.setText("--");
            payCostTextView.setText("--");
            nowMonthMeterDataEditText.setError("请输入读数");
            saveMeterDataImageButton.setEnabled(true);
            saveMeterDataImageButton.setText("保存");
            toHouseholdPayButton.setEnabled(false);
            currentChargeUsage = null;
            displayRealAmount = null;
            minAmountView.setVisibility(View.VISIBLE);
            updateMinAmountViewForNoData();
        } else if (lastReadRecord != null && readRecord != null) {
            // The usage as billed: a previous record read by its remainder alone has no reading and
            // counts as 0 (the old meter's start of a replacement too), and a negative one is 0.
            double realCurrentAmount = MeterCycleReadRecalcCalculator.computeRealUseAmount(readRecord, lastReadRecord);
            Double realCurrentAmountValue = NumberUtils.roundDouble(realCurrentAmount);
            displayRealAmount = realCurrentAmountValue;
            double chargeUsage = NumberUtils.roundDouble(
                    MeterLossUtil.afterLoss(realCurrentAmountValue, readRecord.getMeterLoss()));
            currentChargeUsage = chargeUsage;
            nowMonthUseDataView.setTextColor(context.getColor(R.color.read_useData));
            nowMonthUseDataView.setText(NumberUtils.formatValue(chargeUsage));
            double totalCost = computeCostTotal4Double(meterPrice, chargeUsage, readRecord.getDurationMonths());
            boolean isPrePay = readRecord.getChargeType() != null
                    && readRecord.getChargeType() == MeterConstant.chargeType_prepay;
            // writeBack is false here, so displaying a record leaves its stored amount and amount
            // type as loaded.
            totalCost = applyBillingDecision(totalCost, chargeUsage, false);
            payCostTextView.setText(NumberUtils.formatValueWithOnePoint(totalCost));

            // 2 is the value updateViewDisplay(Long) sets once a save is confirmed; anything else
            // shows the save-needed error and marks the record unsaved.
            if (readRecord.getSyncStatus() == 2) {
                nowMonthMeterDataEditText.setError(null);
                saveStatus = 1;
            } else {
                nowMonthMeterDataEditText.setError("请保存读数");
                saveStatus = 0;
            }
            saveMeterDataImageButton.setEnabled(true);
            saveMeterDataImageButton.setText("保存");

            toHouseholdPayButton.setEnabled(!isPrePay && !fromBillDetail);
        }

        refreshMeterChangeInfoRow();

        // Setting the text fires the text watcher, which returns early because the text equals the
        // stored reading, so loading a record does not mark it unsaved.
        String meterValueText = MeterCycleReadUtil.hasReadData(readRecord) ? NumberUtils.formatValue(readRecord.getMeterValue()) : "";
        nowMonthMeterDataEditText.setTextColor(context.getColor(R.color.text_primary));
        nowMonthMeterDataEditText.setText(meterValueText);
        if (StringUtils.isNotEmpty(meterValueText)) {
            nowMonthMeterDataEditText.setSelection(meterValueText.length());
        } 

        Long meterRecordId = readRecord.getMeterRecordId();
        MeterCycleReadRecordDaoManager meterCycleReadRecordDaoManager = MeterCycleReadRecordDaoManager.getInstance();
        // Status is read from the database rather than the adapter's copy, so a bill paid
        // elsewhere locks the dialog; without a database row the lock state is left as it was.
        MeterCycleReadRecord updateData = meterCycleReadRecordDaoManager.queryCycleReadRecord(meterRecordId);
        if(updateData == null) return;

        recordStatus = updateData.getStatus();
        // 已完成
        if (recordStatus == 1) {
            nowMonthMeterDataEditText.setEnabled(false);
            saveMeterDataImageButton.setEnabled(false);
            saveMeterDataImageButton.setText("完成");
            toHouseholdPayButton.setText("帐单");
        } else {
            nowMonthMeterDataEditText.setEnabled(true);
            saveMeterDataImageButton.setEnabled(true);
            saveMeterDataImageButton.setText("保存");
            toHouseholdPayButton.setText("交费");
                nowMonthMeterDataEditText.requestFocus();
                // 手动调用点击事件
                nowMonthMeterDataEditText.callOnClick();
        }
        // A committed record starts with the keypad covered, whatever its status.
        if (keyboardLockOverlay != null) {
            if (readRecord.getCommitTime() != null) {
                keyboardLockOverlay.setVisibility(View.VISIBLE);
            } else {
                keyboardLockOverlay.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * A null id returns null, and households not found are not cached, so they are queried again
     * on each call.
     */
    private Household getHousehold(Long id) {
        if (id == null) {
            return null;
        }

        Household household = householdCache.get(id);
        if (household == null) {
            household = HouseholdDaoManager.getInstance().getHousehold(id);
            if (household != null) {
                householdCache.put(id, household);
            }
        }
        return household;
    }

    /**
     * Only the reading, amount, commit and sync fields and the loss ratio (the meter's edit form
     * changes it while the list is open) are taken from the database. All other fields keep the
     * adapter's values.
     */
    private void refreshRecordFromDb() {
        if (readRecord == null || readRecord.getMeterRecordId() == null) {
            return;
        }
        MeterCycleReadRecord fresh = MeterCycleReadRecordDaoManager.getInstance()
                .queryCycleReadRecord(readRecord.getMeterRecordId());
        if (fresh == null) {
            return;
        }
        // Values are copied onto the adapter's own object, so the list row and the dialog see the
        // same reading.
        readRecord.setMeterValue(fresh.getMeterValue());
        readRecord.setAmount(fresh.getAmount());
        readRecord.setAmountType(fresh.getAmountType());
        readRecord.setRealAmount(fresh.getRealAmount());
        readRecord.setCommitTime(fresh.getCommitTime());
        readRecord.setSyncStatus(fresh.getSyncStatus());
        readRecord.setMeterLoss(fresh.getMeterLoss());
    }

    /** 设置最低消费说明，并附加倍率信息。 */
    private void setMinAmountInfo(String info) {
        minAmountText.setText(appendLossInfo(info));
    }

    /**
     * The ratio comes from MeterLossUtil; appendLossInfo treats exactly 1.0 as no ratio.
     */
    private double resolveLossRatio() {
        return MeterLossUtil.loss(readRecord.getMeterLoss());
    }

    /**
     * Shown only when the previous record carries a meter change, with text built from it; the row
     * stays hidden when the dialog lacks it.
     */
    private void refreshMeterChangeInfoRow() {
        if (meterChangeInfoTextView4Input == null) {
            return;
        }
        if (!MeterBillDisplayUtil.needChangeTagOnReadPage(lastReadRecord)) {
            meterChangeInfoTextView4Input.setVisibility(View.GONE);
            return;
        }
        meterChangeInfoTextView4Input.setText(
                MeterBillDisplayUtil.buildReadPageChangeTagText(context, lastReadRecord));
        meterChangeInfoTextView4Input.setVisibility(View.VISIBLE);
    }

    /**
     * Appends the ratio and, when both amounts are known, the usage arithmetic; e.g. ratio 2, base
     * 10 and charged usage 20 add the ratio 2 and "20 = 10 × 2" with units.
     */
    private String appendLossInfo(String info) {
        double loss = resolveLossRatio();
        if (loss == 1.0) {
            return info;
        }
        String unit = MeterConstant.getMeterUnitDisplay(readRecord.getMeterType());
        StringBuilder sb = new StringBuilder(info == null ? "" : info);
        sb.append("；倍率:").append(NumberUtils.formatValue(loss));
        // The live value from the last computation is preferred, falling back to the stored real
        // amount.
        Double base = displayRealAmount == null ? readRecord.getRealAmount() : displayRealAmount;
        Double cost = currentChargeUsage;
        if (cost != null && base != null) {
            sb.append("，计费用量 ").append(NumberUtils.formatValue(cost)).append(unit)
                    .append("(= 表底差 ").append(NumberUtils.formatValue(base)).append(unit)
                    .append(" × ").append(NumberUtils.formatValue(loss)).append(")");
        }
        return sb.toString();
    }

    /**
     * Fills the explanation line when there is no reading to bill: prepay first, then monthly
     * plans, then one text per minimum-charge mode with the configured figures and unit price.
     */
    private void updateMinAmountViewForNoData() {
        String unit = MeterConstant.getMeterUnitDisplay(readRecord.getMeterType());
        boolean isPrePay = readRecord.getChargeType() != null
                && readRecord.getChargeType() == MeterConstant.chargeType_prepay;
        boolean isMonthlyPackage = meterPrice != null
                && meterPrice.getPriceType() == MeterConstant.meter_price_type_monthpay;
        String durationText = durationMonths + "个月";

        if (isPrePay) {
            setMinAmountInfo("预付费仪表，不参与计费");
            return;
        }

        // A monthly plan's unit price is shown per month, and any other per meter unit; a missing
        // price reads as not configured.
        String unitPriceText = (meterPrice != null && meterPrice.getUnitPrice() != null)
                ? (NumberUtils.formatValue(meterPrice.getUnitPrice()) + "元/" + (isMonthlyPackage ? "月" : unit))
                : "未配置";
        if (isMonthlyPackage) {
            setMinAmountInfo("包月计费，" + durationText + "，单价:" + unitPriceText);
            return;
        }

        switch (minAmountModel) {
            case MeterReadConfigVo.minamount_model_lowAmount:
                setMinAmountInfo("最低:" + NumberUtils.formatValue(monthMinAmount) + unit
                        + "/月，" + durationText + "，单价:" + unitPriceText);
                break;
            // Gift amounts are kept negative, so they are negated for display, e.g. a stored -3
            // shows as a gift of 3.
            case MeterReadConfigVo.minamount_model_giveAmount:
                setMinAmountInfo("赠送:" + NumberUtils.formatValue(-monthMinAmount) + unit
                        + "/月，" + durationText + "，单价:" + unitPriceText);
                break;
            case MeterReadConfigVo.minamount_model_lowAmountWithMinCost:
                setMinAmountInfo("最低费用:" + NumberUtils.formatValue(minCost) + "元/月，"
                        + durationText + "，单价:" + unitPriceText);
                break;
            case MeterReadConfigVo.minamount_model_fixedManagementFee:
                setMinAmountInfo("管理费:" + NumberUtils.formatValue(minCost) + "元/月，"
                        + durationText + "，单价:" + unitPriceText);
                break;
            case MeterReadConfigVo.minamount_model_apportionUsage:
                setMinAmountInfo("分摊计费，均摊价:" + NumberUtils.formatValue(averagePrice) + "元/" + unit
                        + "，" + durationText + "，单价:" + unitPriceText);
                break;
            case MeterReadConfigVo.minamount_model_twoPartTariff:
                setMinAmountInfo("两部计费，赠送:" + NumberUtils.formatValue(-minAmount) + unit
                        + "/月，管理费:" + NumberUtils.formatValue(minCost) + "元/月，"
                        + durationText + "，单价:" + unitPriceText);
                break;
            case MeterReadConfigVo.minamount_model_disable:
            default:
                setMinAmountInfo("按量计费，" + durationText + "，单价:" + unitPriceText);
                break;
        }
    }

    /**
     * Moves the caret to the touched character; getOffsetForPosition may return any value, so it
     * is clamped to 0 to the text length.
     */
    private void moveMeterEditTextCursor(float x, float y) {
        if (nowMonthMeterDataEditText == null || !nowMonthMeterDataEditText.isEnabled()) {
            return;
        }
        Editable editable = nowMonthMeterDataEditText.getText();
        if (editable == null) {
            return;
        }
        if (!nowMonthMeterDataEditText.isFocused()) {
            nowMonthMeterDataEditText.requestFocus();
        }
        int offset = nowMonthMeterDataEditText.getOffsetForPosition(x, y);
        int safeOffset = Math.max(0, Math.min(offset, editable.length()));
        nowMonthMeterDataEditText.setSelection(safeOffset);
    }
    
    /**
     * Runs from onDismiss: turns the flashlight off if it is on, pushes queued saves to the list,
     * and releases the static dialog reference.
     */
    private void clearDialogData() {
        if(!flashlightUtils.isOff()) {
            flashlightUtils.lightsOff();
        }
        flushAndClearUpdateReadRecordSet();
        recordDialog = null;
    }

    /**
     * The adapter gets a copy because the set is cleared right after the call.
     */
    private void flushAndClearUpdateReadRecordSet() {
        if (CollectionUtils.isEmpty(updateReadRecordSet)) {
            return;
        }
        if (meterCycleReadAdapter != null) {
            meterCycleReadAdapter.updateView(new HashSet<>(updateReadRecordSet));
        }
        updateReadRecordSet.clear();
    }

    /**
     * Stamps the committer's nickname, or an empty string without a logged-in user, then hands the
     * record and its position to the adapter.
     */
    private void update() {
        readRecord.setCommitBy(MyApplication.getInstance().getLoginUser() == null ? "" : MyApplication.getInstance().getLoginUser().getNickName());
        meterCycleReadAdapter.update(readRecord, idx);
    }
    
    /**
     * Expects a "yyyy-MM-dd" date, optionally followed by a space and a time, which is dropped.
     * Month and day are parsed as integers, so "03" and "05" give "3月5日"; when cycleMonth's year
     * differs, the last two digits of the year and 年 are prepended.
     */
    private String getDisplayMonth(String dateStr, String cycleMonth) {
       // Empty input and the literal text "null" show as a dash instead of failing to parse.
       if (StringUtils.isEmpty(dateStr) || "null".equalsIgnoreCase(dateStr)) {
           return "--";
       }
       
        if(dateStr.indexOf(" ") != -1) {
            dateStr = dateStr.split(" ")[0];
        }
        
        String[] array = dateStr.split("-");
        Integer year = Integer.valueOf(array[0]);
        Integer month = Integer.valueOf(array[1]);
        Integer day = Integer.valueOf(array[2]);
        
        if (StringUtils.isEmpty(cycleMonth)) {
            return month + "月" + day + "日";
        }
        
        Integer lastYear = Integer.valueOf(cycleMonth.split("-")[0]);
        
        if (year.intValue() == lastYear.intValue()) {
            return month + "月" + day + "日";
        }
        return array[0].substring(2, 4) + "年" + month + "月" + day + "日";
    }

    /**
     * Gives the shown record a commit time of now only when it is the given record and has none
     * yet; an existing commit time is kept.
     */
    public void updateCommitTime(Long meterRecordId) {
        if(readRecord != null && readRecord.getMeterRecordId().longValue() == meterRecordId.longValue() && readRecord.getCommitTime() == null) {
            readRecord.setCommitTime(DateUtils.getNowUtcTime());
        }
    }

    /**
     * Refreshes the open dialog after the given record has been saved: ignored unless the dialog
     * is showing that record. A missing commit time is taken from the database, or set to now, and
     * syncStatus becomes 2, so the refresh shows it as saved.
     */
    public void updateViewDisplay(Long meterRecordId) {

        if (recordDialog == null || !recordDialog.isShowing()) return;

        if (meterRecordId == null) {
            return;
        }

        if (readRecord == null || readRecord.getMeterRecordId() == null) {
            return;
        }

        if (readRecord.getMeterRecordId().longValue() != meterRecordId.longValue()) {
            return;
        }
        if (readRecord.getCommitTime() == null) {
            MeterCycleReadRecordDaoManager meterCycleReadRecordDaoManager = MeterCycleReadRecordDaoManager.getInstance();
            MeterCycleReadRecord updateData = meterCycleReadRecordDaoManager.getCycleReadRecord(meterRecordId);
             if(updateData == null) return;

            if (updateData.getCommitTime() == null) {
                readRecord.setCommitTime(DateUtils.getNowUtcTime());
            } else {
                readRecord.setCommitTime(updateData.getCommitTime());
            }
        }
        readRecord.setSyncStatus(2);
        updateViewDisplay();
    }

    /**
     * 先查库拿到最新status，再复用updateViewDisplay刷新完整UI。
     */
    public void updateViewDisplay4Bill(MeterCycleReadRecord billRecord) {

        if (recordDialog == null || !recordDialog.isShowing()) return;

        if (billRecord == null) {
            return;
        }

        Long meterRecordId = billRecord.getMeterRecordId();
        if (meterRecordId == null) {
            return;
        }

        MeterCycleReadRecordDaoManager dao = MeterCycleReadRecordDaoManager.getInstance();
        MeterCycleReadRecord freshRecord = dao.getCycleReadRecord(meterRecordId);
        if (freshRecord == null) {
            return;
        }

        // 将查库拿到的状态同步到传入的记录
        billRecord.setStatus(freshRecord.getStatus());

        updateViewDisplay();
    }

    /**
     * Null before any listener is built and after release.
     */
    public static MeterCycleReadClickListener getInstance() {
        return instance;
    }

    private long lastTipMillis4NotModify = 0;

    /**
     * Throttles the confirmed-record toast to once every 10 seconds, however many keys are
     * pressed.
     */
    private void notModifyTip() {
        //没有修改状态
        if (System.currentTimeMillis() - lastTipMillis4NotModify > 10000) {
            ToastUtils.showCenter(context, "数据已确认，无法修改", Toast.LENGTH_SHORT);
            lastTipMillis4NotModify = System.currentTimeMillis();
        }
    }

    private long lastNotInputTipMills = 0;

    /**
     * Replaces the current selection with the key's text, or inserts at the caret, but only if the
     * result passes isValidMeterValueInput. A missing selection counts as the end of the text and
     * a reversed one is swapped, e.g. "12.5" plus "." gives "12.5.", which is rejected.
     */
    private void input(String value) {
        // 0 未提交
        if (recordStatus != 0) {
            notModifyTip();
            return;
        }
        Editable editable = nowMonthMeterDataEditText.getText();
        if (editable == null) {
            return;
        }
        int selectionStart = nowMonthMeterDataEditText.getSelectionStart();
        int selectionEnd = nowMonthMeterDataEditText.getSelectionEnd();
        if (selectionStart < 0 || selectionEnd < 0) {
            selectionStart = editable.length();
            selectionEnd = selectionStart;
        }
        if (selectionStart > selectionEnd) {
            int temp = selectionStart;
            selectionStart = selectionEnd;
            selectionEnd = temp;
        }
        selectionStart = Math.max(0, Math.min(selectionStart, editable.length()));
        selectionEnd = Math.max(0, Math.min(selectionEnd, editable.length()));
        String currentText = editable.toString();
        String nextText = currentText.substring(0, selectionStart) + value
                + currentText.substring(selectionEnd);
        if (!isValidMeterValueInput(nextText)) {
            return;
        }
        editable.replace(selectionStart, selectionEnd, value);
        nowMonthMeterDataEditText.setSelection(selectionStart + value.length());
    }

    /**
     * Accepts empty text, or digits with at most one dot and at least one digit: ".5" and "5."
     * pass, while "." alone fails, so a first key of "." is refused.
     */
    private boolean isValidMeterValueInput(String value) {
        if (StringUtils.isEmpty(value)) {
            return true;
        }
        boolean hasDigit = false;
        int dotCount = 0;
        for (int i = 0; i < value.length(); i++) {
            char current = value.charAt(i);
            if (current == '.') {
                dotCount++;
                if (dotCount > 1) {
                    return false;
                }
                continue;
            }
            if (current < '0' || current > '9') {
                return false;
            }
            hasDigit = true;
        }
        return hasDigit;
    }

    /**
     * Deletes the selected range, or the character before the caret when nothing is selected; at
     * position 0 with no selection nothing changes.
     */
    private void del() {
        // 0 未提交
        if (recordStatus != 0) {
            notModifyTip();
            return;
        }
        Editable editable = nowMonthMeterDataEditText.getText();
        if (editable == null || editable.length() == 0) {
            return;
        }
        int selectionStart = nowMonthMeterDataEditText.getSelectionStart();
        int selectionEnd = nowMonthMeterDataEditText.getSelectionEnd();
        if (selectionStart < 0 || selectionEnd < 0) {
            selectionStart = editable.length();
            selectionEnd = selectionStart;
        }
        if (selectionStart > selectionEnd) {
            int temp = selectionStart;
            selectionStart = selectionEnd;
            selectionEnd = temp;
        }
        selectionStart = Math.max(0, Math.min(selectionStart, editable.length()));
        selectionEnd = Math.max(0, Math.min(selectionEnd, editable.length()));
        if (selectionStart == selectionEnd) {
            if (selectionStart == 0) {
                return;
            }
            selectionStart -= 1;
        }
        editable.delete(selectionStart, selectionEnd);
        nowMonthMeterDataEditText.setSelection(selectionStart);
    }

    /**
     * At the last row it shows a toast and disables itself; otherwise it re-enables the previous
     * button and reloads the next record the same way click does, but reuses the open dialog
     * instead of rebuilding it.
     */
    private View.OnClickListener nextMeterOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Compared with getItemCount() - 1, so an adapter that shrank while the dialog was
            // open stops here rather than reading past its end.
            if (idx >= meterCycleReadAdapter.getItemCount() - 1) {
                ToastUtils.showTop(recordDialog.getContext(), "当前为最后一个", Toast.LENGTH_SHORT);
                nextMeterImageButton.setEnabled(false);
                return;
            }
            if (!lastMeterImageButton.isEnabled()) {
                lastMeterImageButton.setEnabled(true);
            }

            ++idx;
            readRecord = meterCycleReadAdapter.getMeterCycleReadData(idx);
            refreshRecordFromDb();
            lastReadRecord = meterCycleReadAdapter.getLastMeterCycleReadData(readRecord.getPrevRecordId());
            setMeterPrice(readRecord.getMeterRecordId());
            refreshBillingParams();
            updateViewDisplay();
            refreshPhotoStatus();

            if (isEnableAudioTips) {
                MeterCycleReadMainActivity.playVideoTip(Constants.video_cmd_household_next);
            }
        }
    };

    /**
     * Mirror of the next button: at index 0 it disables itself, otherwise it re-enables next and
     * loads the preceding record into the open dialog.
     */
    private View.OnClickListener lastMeterOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (idx <= 0) {
                ToastUtils.showTop(recordDialog.getContext(), "当前为第一个", Toast.LENGTH_SHORT);
                lastMeterImageButton.setEnabled(false);
                return;
            }
            if (!nextMeterImageButton.isEnabled()) {
                nextMeterImageButton.setEnabled(true);
            }

            --idx;
            readRecord = meterCycleReadAdapter.getMeterCycleReadData(idx);
            refreshRecordFromDb();
            lastReadRecord = meterCycleReadAdapter.getLastMeterCycleReadData(readRecord.getPrevRecordId());
            setMeterPrice(readRecord.getMeterRecordId());
            refreshBillingParams();
            updateViewDisplay();
            refreshPhotoStatus();

            if (isEnableAudioTips) {
                MeterCycleReadMainActivity.playVideoTip(Constants.video_cmd_household_up);
            }

        }
    };
   
    /**
     * Checks in order: permission for the entry point, the 600 ms cooldown, non-empty text (tip
     * throttled to once per 10 s), the photo check, then the reading against the previous one.
     * Only then is the record queued, passed to the adapter and the keypad locked.
     */
    private View.OnClickListener saveDataButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!PermissionGuard.require(v.getContext(), EntryPoint.A5)) {
                return;
            }
            long now = System.currentTimeMillis();
            if (now - lastSaveClickTime < SAVE_COOLDOWN_MS) {
                return;
            }
            lastSaveClickTime = now;

            if (StringUtils.isEmpty(nowMonthMeterDataEditText.getText())) 
            {
                if(System.currentTimeMillis() - lastNotInputTipMills > 10000) {
                    ToastUtils.showTop(v.getContext(), "请输入读数", Toast.LENGTH_SHORT);
                    lastNotInputTipMills = System.currentTimeMillis();
                }
                if (isEnableErrorAudioTips) {
                    MeterCycleReadMainActivity.playVideoTip(Constants.video_cmd_error);
                }
                return;
            }
            // 保存前检查抄表照片
            if (!checkPhotoBeforeSave()) {
                return;
            }
            // 抄表数据小于上一次抄表数据,默认为异常
            Double lastMonthMeterData = MeterBillDisplayUtil.readPageLastReading(lastReadRecord);

            // The value checked is the one the text watcher last wrote into the record, not text
            // parsed here.
            Double nowUsage = readRecord.getMeterValue();

            // By precedence this is (below baseline and not forced) or (negative amount and not
            // forced); either opens the force-save confirmation instead of saving.
            if (lastMonthMeterData != null && nowUsage < lastMonthMeterData
                    && !forceSave
                    || (readRecord.getAmount() != null && readRecord.getAmount() < 0)
                    && !forceSave) 
            {
                ToastUtils.showTop(v.getContext(), "保存失败，请确认仪表用量数据", Toast.LENGTH_LONG);
                if (isEnableErrorAudioTips) {
                    MeterCycleReadMainActivity.playVideoTip(Constants.video_cmd_error);
                }
                DialogUtil.showAlert(context,"确认提示",
                        "当前输入读数:" + NumberUtils.formatValue(readRecord.getMeterValue()) + " 小于上次读数:" + NumberUtils.formatValue(lastMonthMeterData) + ",是否强制保存?",
                        "强制保存",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The confirmation sets forceSave and clicks save again; that
                                // click passes the cooldown only if 600 ms have passed since the
                                // first one.
                                forceSave = true;
                                saveMeterDataImageButton.callOnClick();
                            }
                        },
                        "取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whicht) {
                            }
                        });
                return;
            }

            // Cleared once the checks pass, so the next save is checked again.
            forceSave = false;

            try 
            {
                if(readRecord.getLocationStatus() != null) 
                {
                    int status = readRecord.getLocationStatus();
                } 

                // Queued before the adapter update so the list is refreshed with it when the
                // dialog closes.
                updateReadRecordSet.add(readRecord);

                update();
                lastSaveSucceeded = true;
                resetPhotoAfterSave();

                skipPhotoCheck = false;

                ToastUtils.showTop(recordDialog.getContext(), "保存成功", Toast.LENGTH_SHORT);
                nowMonthMeterDataEditText.setError(null);
                saveStatus = 1;
                if (keyboardLockOverlay != null) {
                    keyboardLockOverlay.setVisibility(View.VISIBLE);
                }
                if (isEnableAudioTips) {
                    MeterCycleReadMainActivity.playVideoTip(Constants.video_cmd_save_yes);
                } 
                LogUtils.i("[][save value][MeterId:" + readRecord.getMeterId() + ",Value" + readRecord.getMeterValue() + "]");
            } catch (Exception ex) {
                LogUtils.e(ex);
            }
        }
    };

    private View.OnClickListener flashlightMeterOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view) {
            // The button tint follows the light's state: orange when on, the primary colour when
            // off.
            if (flashlightUtils.isOff()) {
                flashlightUtils.lightsOn(view.getContext());
                flashlightButton.setIconTintResource(R.color.orange);
                if (isEnableAudioTips) {
                    MeterCycleReadMainActivity.playVideoTip(Constants.video_cmd_light_opend);
                }
            } else {
                flashlightUtils.lightsOff();
                flashlightButton.setIconTintResource(R.color.primary_color);
                if (isEnableAudioTips) {
                    MeterCycleReadMainActivity.playVideoTip(Constants.video_cmd_light_closed);
                }
            }
        }
    };
    
    /**
     * Opens the household's bill for this cycle; the record must exist in the database with a
     * commit time, and a bill must be found by household id and the cycle month parsed as a date.
     */
    private View.OnClickListener toHouseholdCycleBillClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MeterCycleReadRecordDaoManager meterCycleReadRecordDaoManager = MeterCycleReadRecordDaoManager.getInstance();
            MeterCycleReadRecord meterCycleReadRecord = meterCycleReadRecordDaoManager.queryCycleReadRecord(readRecord.getMeterRecordId());
            if(meterCycleReadRecord == null || meterCycleReadRecord.getCommitTime() == null) {
                ToastUtils.showTop(v.getContext(), "数据未提交，请提交数据。", Toast.LENGTH_LONG);
                return;
            }
            Long householdId = readRecord.getHouseholdId();
            String cycleDate = readRecord.getCycleMonth();
            
            HouseholdCycleBill householdCycleBill = HouseholdCycleBillDaoManager.getInstance().getHouseholdCycleBill(
                    householdId , DateUtils.getDateByYyyyMmDd(cycleDate));
            if (householdCycleBill == null) {
                householdCycleBill = HouseholdCycleBillDaoManager.getInstance().getHouseholdCycleBill(
                        householdId , DateUtils.getDateByYyyyMmDd(cycleDate));
            }
            
            if (householdCycleBill == null) {
                ToastUtils.showTop(v.getContext(), "无账单信息", Toast.LENGTH_LONG);
                return;
            }
            Intent intent = new Intent(v.getContext(), HouseholdCycleBillActivity.class);
            intent.putExtra("enterpriseId", enterpriseId);
            intent.putExtra("householdId", householdId);
            intent.putExtra("cycleDate", cycleDate);
            intent.putExtra("fromMeterRead", true);
            v.getContext().startActivity(intent);
        }
    };

    /**
     * Recomputes usage and cost whenever the reading text changes, whether from the keypad, a
     * long-press clear, updateViewDisplay or the photo dialog, and writes the reading, real
     * amount, amount and amount type into readRecord.
     */
    private TextWatcher nowMeterValueTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Empty text and the placeholders "null" and "--" are all treated as no reading.
            String nowEditText = s.length() == 0 || "null".equals(s.toString()) || "--".equals(s.toString())
                    ? null : s.toString();
            if(nowEditText == null)
            {
                nowMonthMeterDataEditText.setError("请输入读数");
            }
            else
            {
                nowMonthMeterDataEditText.setError(null);
            }
           //本月度数用量
           if(nowEditText == null && (readRecord.getMeterValue() == null || readRecord.getMeterValue() == 0))
           {
               return;
           }
           // Returns when the text only reflects the stored value. updateViewDisplay sets the text
           // after loading a record, and this check keeps that from marking the record unsaved. A
           // record without a reading shows "", so a typed 0 is not taken for its missing value.
           if(nowEditText != null && MeterCycleReadUtil.hasReadData(readRecord)
                   && nowEditText.equals(NumberUtils.formatValue(readRecord.getMeterValue())))
           {
               return;
           }
           // The field was cleared on a record that has a reading: usage and cost are reset, and
           // saving and paying are disabled until a value is typed.
           if (nowEditText == null || nowEditText.isEmpty()) 
           {
               nowMonthUseDataView.setText("--");
               payCostTextView.setText("--");
               nowMonthMeterDataEditText.setError("请输入读数");
               saveMeterDataImageButton.setEnabled(false);
               toHouseholdPayButton.setEnabled(false);
               currentChargeUsage = null;
               updateMinAmountViewForNoData();
               refreshMeterChangeInfoRow();
           }
           else if (lastReadRecord == null)
           {
               readRecord.setMeterValue(Double.parseDouble(nowEditText));
               readRecord.setSyncStatus(0);
               saveStatus = 0;
           }
           else {
               // After a meter change the previous record's new-meter value is the baseline. The
               // old meter's consumption is added back. Example: new meter started at 5, old meter
               // used 8, current 20 → 20 − 5 + 8 = 23. A previous record read by its remainder
               // alone (list mode) has no reading and counts as 0, as MeterCycleReadRecalcCalculator
               // takes it.
               double lastEffectiveReading = MeterBillDisplayUtil.isMeterChangeRecord(lastReadRecord)
                       ? lastReadRecord.getNewMeterValue() : lastReadRecord.getMeterValue() == null ? 0d : lastReadRecord.getMeterValue();
               double meterValue = Double.parseDouble(nowEditText);
               // A reading below the baseline is only coloured as an error here; the save button's
               // check is what blocks it.
               if (meterValue < lastEffectiveReading) {
                   nowMonthMeterDataEditText.setTextColor(context.getColor(R.color.colorError));
                   nowMonthUseDataView.setTextColor(context.getColor(R.color.colorError));
               }
               else
               {
                   nowMonthMeterDataEditText.setTextColor(context.getColor(R.color.text_primary));
                   nowMonthUseDataView.setTextColor(context.getColor(R.color.read_useData));
               }

               // The usage as billed, by the billing's calculator: the old meter's share of a
               // replacement whose start is missing (a reading of the remainder alone) counts from 0.
               // A reading below the baseline is shown in the error colour above and counted as
               // zero usage. The save check rejects it later unless forced.
               readRecord.setMeterValue(meterValue);
               double realCurrentAmount = MeterCycleReadRecalcCalculator.computeRealUseAmount(readRecord, lastReadRecord);
               Double realCurrentAmountValue = NumberUtils.roundDouble(realCurrentAmount);
               displayRealAmount = realCurrentAmountValue;
               readRecord.setRealAmount(realCurrentAmountValue.doubleValue());
               double chargeUsage = NumberUtils.roundDouble(
                       MeterLossUtil.afterLoss(realCurrentAmountValue, readRecord.getMeterLoss()));
               currentChargeUsage = chargeUsage;
               nowMonthUseDataView.setText(NumberUtils.formatValue(chargeUsage));
               double totalCost = computeCostTotal4Double(meterPrice, chargeUsage, readRecord.getDurationMonths());
               boolean isPrePay = readRecord.getChargeType() != null
                       && readRecord.getChargeType() == MeterConstant.chargeType_prepay;
               // writeBack is true here, so the chargeable usage and its type are stored in
               // readRecord.amount and amountType.
               totalCost = applyBillingDecision(totalCost, chargeUsage, true);
               payCostTextView.setText(NumberUtils.formatValueWithOnePoint(totalCost));

               // syncStatus 0 and saveStatus 0 mark the record unsaved until the save path or
               // updateViewDisplay(Long) resets them.
               readRecord.setSyncStatus(0);
               skipPhotoCheck = false;
               nowMonthMeterDataEditText.setError("请保存读数");
               saveStatus = 0;
               saveMeterDataImageButton.setEnabled(true);
               toHouseholdPayButton.setEnabled(!isPrePay && !fromBillDetail);
               refreshMeterChangeInfoRow();
           }
        }
    };

    /**
     * Enter reaches the field as a KeyEvent, since the system keyboard is disabled for it.
     */
    private View.OnKeyListener nowMeterValueKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // 未保存状态（saveStatus==0）下按下回车键时触发保存
            if (saveStatus == 0 && keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                // 模拟点击保存按钮（复用原有保存逻辑）
                if (saveMeterDataImageButton.isEnabled()) {
                    saveMeterDataImageButton.callOnClick();
                }
                return false; // 不拦截，事件继续向下传递
            }
            return false;
        }
    };

    /**
     * Only ACTION_DOWN moves the caret; returning true consumes every touch, so the field's own
     * touch handling never runs.
     */
    private View.OnTouchListener nowMeterEditTextOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                moveMeterEditTextCursor(event.getX(), event.getY());
            }
            return true; //return true是拦截器自己实现该事件，不会往下传递监听
        }
    };
    
    /**
     * The operations dialog is shown only while the reading main activity is still alive.
     */
    private View.OnClickListener showMoreOperateButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 宿主页面已销毁时不弹出
            MeterCycleReadMainActivity live = MeterCycleReadMainActivity.instance;
            if (!ActivityUtils.isActivityAlive(live, TAG + "[show more operate]")) {
                return;
            }
            MeterCycleReadOperateDialog.getInstance().showOperateDialog(live, context, readRecord);
        }
    };

    /**
     * Dismissing fires onDismiss, which also clears the field; the explicit null covers a dialog
     * that was no longer showing.
     */
    public static void closeDialog() {
        if (recordDialog != null) {
            if(recordDialog.isShowing()) {
                recordDialog.dismiss();
            }
            recordDialog = null;
        }
    }

    // 键盘点击监听器
    private MyOnClickListener keyboardClickListener = new MyOnClickListener() {
        @Override
        public void click(View view) {
            // === 1. 防抖处理 ===
            long now = System.currentTimeMillis();
            if (now - lastKeyboardClickTime < KEYBOARD_DEBOUNCE_MS) {
                return;  // 忽略此次高频点击，防止抖动
            }
            lastKeyboardClickTime = now;

            // HapticFeedbackConstants.KEYBOARD_TAP: 键盘点击反馈
            // HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING: 忽略系统级全局禁用设置
            view.performHapticFeedback(
                    HapticFeedbackConstants.KEYBOARD_TAP,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
            );

            // === 2. 输入逻辑 ===
            if (view.getId() == R.id.button_1) {
                input(("1"));
            } else if (view.getId() == R.id.button_2) {
                input(("2"));
            } else if (view.getId() == R.id.button_3) {
                input(("3"));
            } else if (view.getId() == R.id.button_4) {
                input(("4"));
            } else if (view.getId() == R.id.button_5) {
                input(("5"));
            } else if (view.getId() == R.id.button_6) {
                input(("6"));
            } else if (view.getId() == R.id.button_7) {
                input(("7"));
            } else if (view.getId() == R.id.button_8) {
                input(("8"));
            } else if (view.getId() == R.id.button_9) {
                input(("9"));
            } else if (view.getId() == R.id.button_0) {
                input(("0"));
            } else if (view.getId() == R.id.button_point) {
                input(("."));
            } else if (view.getId() == R.id.button_del) {
                del();
            }
        }
    };

    /**
     * Returns the live record object, not a copy, so changes by the caller show in the dialog.
     */
    public MeterCycleReadRecord getReadRecord() {
        return readRecord;
    }

    /**
     * 按单价计算费用并格式化为一位小数。
     */
    private String computeCostTotal(EnterpriseMeterPrice unitPrice, Double usage, Integer durationMonths) {
        return NumberUtils.formatValueWithOnePoint(
                computeCostTotal4Double(unitPrice, usage, durationMonths));
    }

    /**
     * A monthly plan costs duration times unit price, e.g. 3 months at 20 gives 60, and any other
     * price costs usage times unit price, e.g. 12.5 at 3 gives 37.5. A missing price, unit price,
     * duration or usage gives 0.
     */
    private double computeCostTotal4Double(EnterpriseMeterPrice price, Double usage, Integer duration) {
        if (price == null || price.getUnitPrice() == null) {
            return 0;
        }
        if (price.getPriceType() == MeterConstant.meter_price_type_monthpay) {
            if (duration == null) {
                return 0;
            }
            return BigDecimal.valueOf(duration).multiply(new BigDecimal(price.getUnitPrice())).doubleValue();
        }
        if (usage == null) {
            return 0;
        }
        return BigDecimal.valueOf(usage).multiply(new BigDecimal(price.getUnitPrice())).doubleValue();
    }

    /**
     * 抄表页计费决策：按最低消费模式计算最终费用并刷新说明文本。
     * writeBack 为 true 时，将计费用量和用量类型写回 readRecord.amount + amountType。
     *
     * @return 最终费用
     */
    private double applyBillingDecision(double baseCost, double actualUsage, boolean writeBack) {
        // Works on the rounded usage; the branches are tried in order: prepay, monthly plan,
        // management fee, apportioned usage, two-part tariff, nonzero monthly minimum, then plain
        // usage.
        double displayedUsage = NumberUtils.roundDouble(actualUsage);
        double finalCost;
        int displayAmount;

        boolean isMonthlyPackage = meterPrice != null
                && meterPrice.getPriceType() == MeterConstant.meter_price_type_monthpay;
        // Made visible on every call because click hides the row at open for monthly plans.
        minAmountView.setVisibility(View.VISIBLE);
        boolean isPrePay = readRecord.getChargeType() != null
                && readRecord.getChargeType() == MeterConstant.chargeType_prepay;

        if (isPrePay) {
            finalCost = 0;
            displayAmount = 0;
            setMinAmountInfo("预付费仪表，不参与计费");
        } else if (isMonthlyPackage) {
            finalCost = baseCost;
            displayAmount = 0;
            setMinAmountInfo("包月计费，" + durationMonths + "个月，"
                    + durationMonths + "月×" + NumberUtils.formatValue(meterPrice.getUnitPrice()) + "元/月");
        } else if (minAmountModel == MeterReadConfigVo.minamount_model_fixedManagementFee) {
            // The fee is per month on top of the usage cost, e.g. 10 per month over 3 months plus
            // 37.5 gives 67.5.
            finalCost = BigDecimal.valueOf(minCost).multiply(BigDecimal.valueOf(durationMonths)).add(BigDecimal.valueOf(baseCost)).doubleValue();
            displayAmount = 0;
            setMinAmountInfo("管理费:" + NumberUtils.formatValue(minCost) + "元/月，"
                    + durationMonths + "个月，附加" + NumberUtils.formatValue(minCost * durationMonths)
                    + "元，单价:"
                    + ((meterPrice != null && meterPrice.getUnitPrice() != null)
                    ? NumberUtils.formatValue(meterPrice.getUnitPrice()) + "元/"
                    + MeterConstant.getMeterUnitDisplay(readRecord.getMeterType().intValue())
                    : "未配置"));
        } else if (minAmountModel == MeterReadConfigVo.minamount_model_apportionUsage) {
            // The apportioned charge is average price times usage, added to the base cost, e.g.
            // 0.5 × 12 = 6 added.
            double socialCharge = BigDecimal.valueOf(averagePrice).multiply(BigDecimal.valueOf(displayedUsage)).doubleValue();
            finalCost = BigDecimal.valueOf(baseCost).add(BigDecimal.valueOf(socialCharge)).doubleValue();
            displayAmount = 0;
            String unit = MeterConstant.getMeterUnitDisplay(readRecord.getMeterType());
            String unitPriceDisplay = (meterPrice != null && meterPrice.getUnitPrice() != null)
                    ? NumberUtils.formatValue(meterPrice.getUnitPrice()) + "元/" + unit
                    : "未配置";
            setMinAmountInfo("分摊计费，" + durationMonths + "个月，均摊价:"
                    + NumberUtils.formatValue(averagePrice) + "元/" + unit
                    + "，附加" + NumberUtils.formatValue(socialCharge)
                    + "元，单价:" + unitPriceDisplay);
        } else if (minAmountModel == MeterReadConfigVo.minamount_model_twoPartTariff) {
            // 两部计费：赠送区间内计费用量归零、金额=管理费，超过赠送区间才按实际用量计费
            double giftedTotal = -(minAmount == null ? 0.0 : minAmount) * durationMonths;
            double chargeUsage = displayedUsage - giftedTotal > 0
                    ? NumberUtils.roundDouble(displayedUsage - giftedTotal) : 0;
            // Amount type is 1 only when a gift is configured; the management fee applies even
            // when the usage cost is zero.
            displayAmount = (minAmount == null ? 0.0 : minAmount) < 0 ? 1 : 0;
            double costPart = chargeUsage > 0
                    ? computeCostTotal4Double(meterPrice, chargeUsage, readRecord.getDurationMonths())
                    : 0;
            finalCost = BigDecimal.valueOf(minCost).multiply(BigDecimal.valueOf(durationMonths)).add(BigDecimal.valueOf(costPart)).doubleValue();
            String unit = MeterConstant.getMeterUnitDisplay(readRecord.getMeterType());
            String unitPriceDisplay = (meterPrice != null && meterPrice.getUnitPrice() != null)
                    ? NumberUtils.formatValue(meterPrice.getUnitPrice()) + "元/" + unit
                    : "未配置";
            if (chargeUsage > 0) {
                setMinAmountInfo(NumberUtils.formatValue(displayedUsage) + unit
                        + "-赠送" + NumberUtils.formatValue(giftedTotal) + unit
                        + "=" + NumberUtils.formatValue(chargeUsage) + unit
                        + "，管理费" + NumberUtils.formatValue(minCost * durationMonths)
                        + "元(单价:" + unitPriceDisplay + ")");
            } else {
                setMinAmountInfo(NumberUtils.formatValue(displayedUsage) + unit
                        + "-赠送" + NumberUtils.formatValue(giftedTotal) + unit
                        + "≤0，仅收管理费"
                        + NumberUtils.formatValue(minCost * durationMonths) + "元("
                        + NumberUtils.formatValue(minCost) + "元×" + durationMonths + "月)");
            }
            // The chargeable usage, not the reading difference, is what writeBack stores.
            displayedUsage = chargeUsage;
        } else if (monthMinAmount != null && monthMinAmount != 0) {
            String unit = MeterConstant.getMeterUnitDisplay(readRecord.getMeterType());
            String unitPriceDisplay = (meterPrice != null && meterPrice.getUnitPrice() != null)
                    ? NumberUtils.formatValue(meterPrice.getUnitPrice()) + "元/" + unit
                    : "未配置";
            String durationText = durationMonths + "个月";
            switch (minAmountModel) {
                case MeterReadConfigVo.minamount_model_lowAmount:
                    // Usage under the minimum is billed as the minimum, e.g. minimum 10 and usage
                    // 6 charge 10 units with amount type 1.
                    if (displayedUsage < minAmount) {
                        displayAmount = 1;
                        finalCost = computeCostTotal4Double(meterPrice, minAmount, readRecord.getDurationMonths());
                        setMinAmountInfo(NumberUtils.formatValue(displayedUsage) + unit
                                + " < " + NumberUtils.formatValue(minAmount) + unit
                                + "(最低)，" + durationText + "，按"
                                + NumberUtils.formatValue(minAmount) + unit
                                + "计费，单价:" + unitPriceDisplay);
                        displayedUsage = minAmount;
                    } else {
                        displayAmount = 0;
                        finalCost = baseCost;
                        setMinAmountInfo(NumberUtils.formatValue(displayedUsage) + unit
                                + " ≥ " + NumberUtils.formatValue(minAmount) + unit
                                + "(最低)，" + durationText + "，按实际计费，单价:" + unitPriceDisplay);
                    }
                    break;
                case MeterReadConfigVo.minamount_model_giveAmount:
                    // The gift is negative, so this subtracts it, e.g. -5 plus 12 charges 7, while
                    // -5 plus 3 gives -2, which charges nothing.
                    double effectiveAmount = minAmount + displayedUsage;
                    double chargedUsage = effectiveAmount > 0 ? NumberUtils.roundDouble(effectiveAmount) : 0;
                    displayAmount = 1;
                    if (chargedUsage > 0) {
                        finalCost = computeCostTotal4Double(meterPrice, chargedUsage, readRecord.getDurationMonths());
                        setMinAmountInfo(NumberUtils.formatValue(displayedUsage) + unit
                                + "-赠送" + NumberUtils.formatValue(-minAmount) + unit
                                + "=" + NumberUtils.formatValue(chargedUsage) + unit
                                + "，" + durationText + "，按"
                                + NumberUtils.formatValue(chargedUsage) + unit
                                + "计费，单价:" + unitPriceDisplay);
                    } else {
                        finalCost = 0;
                        setMinAmountInfo(NumberUtils.formatValue(displayedUsage) + unit
                                + "-赠送" + NumberUtils.formatValue(-minAmount) + unit
                                + "≤0，" + durationText + "，不收费");
                    }
                    displayedUsage = chargedUsage;
                    break;
                case MeterReadConfigVo.minamount_model_lowAmountWithMinCost:
                    // Below the threshold the cost is a flat minCost per month regardless of
                    // usage, and from the threshold up the plain usage cost applies.
                    if (displayedUsage < minAmount) {
                        displayAmount = 0;
                        finalCost = minCost * durationMonths;
                        setMinAmountInfo(NumberUtils.formatValue(displayedUsage) + unit
                                + " < " + NumberUtils.formatValue(minAmount) + unit
                                + "(门槛)，" + durationText + "，固定"
                                + NumberUtils.formatValue(minCost * durationMonths) + "元("
                                + NumberUtils.formatValue(minCost) + "元×" + durationMonths + "月)"
                                + "，单价:" + unitPriceDisplay);
                    } else {
                        displayAmount = 0;
                        finalCost = baseCost;
                        setMinAmountInfo(NumberUtils.formatValue(displayedUsage) + unit
                                + " ≥ " + NumberUtils.formatValue(minAmount) + unit
                                + "(门槛)，" + durationText + "，按实际计费，单价:" + unitPriceDisplay);
                    }
                    break;
                default:
                    displayAmount = 0;
                    finalCost = baseCost;
                    setMinAmountInfo("按量计费，" + durationText + "，单价:" + unitPriceDisplay);
                    break;
            }
        } else {
            displayAmount = 0;
            finalCost = baseCost;
            String unitPriceDisplay = (meterPrice != null && meterPrice.getUnitPrice() != null)
                    ? NumberUtils.formatValue(meterPrice.getUnitPrice()) + "元/"
                    + MeterConstant.getMeterUnitDisplay(readRecord.getMeterType().intValue())
                    : "未配置";
            setMinAmountInfo("按量计费，" + durationMonths + "个月，单价:" + unitPriceDisplay);
        }

        // Only the text watcher passes true; display refreshes leave the record's amount
        // untouched.
        if (writeBack) {
            readRecord.setAmount(displayedUsage);
            readRecord.setAmountType(displayAmount);
        }
        return finalCost;
    }

    /**
     * Reads the photo settings for the record's enterprise; parseIntSafe is given 1 as the enabled
     * fallback, 0 for the required flag and 30 for expiry minutes, and mode falls back to "first"
     * when empty.
     */
    private void refreshPhotoConfig() {
        Long enterpriseId = readRecord.getEnterpriseId();
        EnterpriseConfigDaoManager cfgDao = EnterpriseConfigDaoManager.getInstance();
        String enabledVal = cfgDao.getEnterpriseConfigValue(enterpriseId, "meterReadPhotoEnabled");
        photoEnabled = NumberUtils.parseIntSafe(enabledVal, 1) == 1;
        String mode = cfgDao.getEnterpriseConfigValue(enterpriseId, "meterReadPhotoMode");
        photoMode = StringUtils.isNotEmpty(mode) ? mode : "first";
        String require = cfgDao.getEnterpriseConfigValue(enterpriseId, "meterReadRequirePhoto");
        requirePhoto = NumberUtils.parseIntSafe(require, 0) == 1;
        String expire = cfgDao.getEnterpriseConfigValue(enterpriseId, "meterReadSignInExpireMinutes");
        photoExpireMinutes = StringUtils.isNotEmpty(expire) ? NumberUtils.parseIntSafe(expire, 30) : 30;
    }

    private void initPhotoViews() {
        photoCaptureButton = recordDialog.findViewById(R.id.photoCaptureButton);
        photoCaptureButton.setOnClickListener(v -> handlePhotoClick());
    }

    /**
     * With photos disabled the camera button is hidden, and refreshPhotoStatus returns early.
     */
    private void updatePhotoVisibility() {
        if (!photoEnabled) {
            photoCaptureButton.setVisibility(View.GONE);
            return;
        }
        photoCaptureButton.setVisibility(View.VISIBLE);
    }

    /**
     * The icon shows whether a photo record already exists for the shown record.
     */
    private void refreshPhotoStatus() {
        if (!photoEnabled) return;
        boolean hasPhoto = MeterReadPhotoHelper.hasPhotoRecord(readRecord);
        photoCaptureButton.setImageResource(hasPhoto ? R.drawable.ic_photo_signed : R.drawable.ic_photo_unsigned);
        photoCaptureButton.clearColorFilter();
    }

    /**
     * Statuses 1 and 2 with readable commit info open the archive dialog, read-only for a record
     * whose status is status_ok and with 2 flagged as expired. Otherwise an editable record goes
     * straight to the camera.
     */
    private void handlePhotoClick() {
        boolean isReadOnly = readRecord.getStatus() != null && readRecord.getStatus() == MeterCycleReadRecordConstant.status_ok;
        int status = MeterReadPhotoHelper.getStatus(readRecord, photoExpireMinutes);
        if (status == 1 || status == 2) {
            JSONObject commitInfo = MeterReadPhotoHelper.readCommitInfo(readRecord);
            if (commitInfo != null) {
                String prefill = MeterCycleReadUtil.hasReadData(readRecord) ? NumberUtils.formatValueAutoPoint(readRecord.getMeterValue()) : null;
                boolean isExpired = (status == 2);
                if (isReadOnly) {
                    PhotoArchiveDialogUtil.showPhotoArchiveDialog(context, null, commitInfo, readRecord,
                            prefill, isExpired, null, null, true);
                } else {
                    PhotoArchiveDialogUtil.showPhotoArchiveDialog(context, null, commitInfo, readRecord,
                            prefill, isExpired,
                            (r, v, e, c) -> doSaveFromPhotoDialog(r, v, c),
                            this::startPhotoCapture,
                            false,
                            this);
                }
                return;
            }
        }
        if (isReadOnly) return;
        startPhotoCapture();
    }

    /**
     * Passes watermark details to the camera and saves a reopen state carrying the record, so a
     * page recreated meanwhile still knows which record the photo is for. Without a host activity
     * neither is done.
     */
    private void startPhotoCapture() {
        Intent intent = new Intent(context, MeterReadCameraActivity.class);
        intent.putExtra("watermarkTime", DateUtils.getNowTime());
        intent.putExtra("watermarkOperator", MyApplication.getInstance().getLoginUser().getNickName());
        if (readRecord.getMeter() != null) {
            intent.putExtra("watermarkMeterName", readRecord.getMeter().getMeterName());
            intent.putExtra("watermarkMeterCode", readRecord.getMeter().getMeterCode());
        }
        intent.putExtra("watermarkMeterType", readRecord.getMeterType());
        if (hostActivity != null) {
            // Kept so a page recreated while the camera is open knows the photographed record.
            PhotoArchiveDialogUtil.setPendingReopenState(new PhotoArchiveDialogUtil.ReopenState(
                    null, null, null, readRecord, null, false, false, null));
            hostActivity.startActivityForResult(intent, REQUEST_CODE_PHOTO_CAPTURE);
        }
    }

    /**
     * The pending state is consumed before the result code is checked, so a cancelled capture
     * leaves no stale state.
     */
    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PhotoArchiveDialogUtil.ReopenState state = PhotoArchiveDialogUtil.consumePendingReopenState();
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == REQUEST_CODE_PHOTO_CAPTURE) {
            String photoPath = data.getStringExtra("photoPath");
            // A null readRecord means this listener was built after recreation; the reading dialog
            // is rebuilt from the saved record and then the photo dialog is shown with the new
            // photo.
            if (readRecord == null && state != null && StringUtils.isNotEmpty(photoPath)) {
                // The page was recreated while the camera was open: its reading dialog is rebuilt
                // on the new page before the photo dialog opens.
                String prefill = MeterCycleReadUtil.hasReadData(state.readRecord) ? NumberUtils.formatValueAutoPoint(state.readRecord.getMeterValue()) : null;
                PhotoArchiveDialogUtil.ReopenState photoState = new PhotoArchiveDialogUtil.ReopenState(
                        photoPath, null, null, state.readRecord, prefill, false, false, null);
                activity.getWindow().getDecorView().post(() -> restoreAndReopen(activity, photoState, null, 0));
                return;
            }
            handlePhotoResult(photoPath);
        }
    }

    /**
     * Opens the archive dialog for a newly taken photo, prefilled with the current reading; an
     * empty path or a record with status status_ok does nothing.
     */
    private void handlePhotoResult(String photoPath) {
        if (StringUtils.isEmpty(photoPath)) return;

        boolean isReadOnly = readRecord.getStatus() != null && readRecord.getStatus() == MeterCycleReadRecordConstant.status_ok;
        if (isReadOnly) return;

        String prefill = MeterCycleReadUtil.hasReadData(readRecord) ? NumberUtils.formatValueAutoPoint(readRecord.getMeterValue()) : null;
        PhotoArchiveDialogUtil.showPhotoArchiveDialog(context, photoPath, null, readRecord, prefill,
                false,
                (record, value, expireOption, callback) -> doSaveFromPhotoDialog(record, value, callback),
                this::startPhotoCapture,
                false,
                this);
    }

    /**
     * 弹窗内保存入口：复用同一页面保存数据方法。
     */
    private void doSaveFromPhotoDialog(MeterCycleReadRecord record, String value,
            PhotoArchiveDialogUtil.ResultCallback callback) {
        if (nowMonthMeterDataEditText == null || saveMeterDataImageButton == null) {
            MyLogger.getInstance().e(TAG + " doSaveFromPhotoDialog controls missing, recordId="
                    + (record == null ? null : record.getMeterRecordId()));
            callback.onResult(false, "页面已重建，请重新打开仪表后再保存");
            return;
        }
        // 写入提交人
        record.setCommitBy(MyApplication.getInstance().getLoginUser().getNickName());
        // Skips the photo check for this save, since the photo dialog is the source of the value.
        skipPhotoCheck = true;
        // 将弹窗记录的extraConfig同步到当前readRecord
        if (readRecord != null && record != readRecord) {
            readRecord.setExtraConfig(record.getExtraConfig());
        }
        // 写入读数后复用保存按钮的保存逻辑
        nowMonthMeterDataEditText.setText(NumberUtils.formatValueAutoPoint(Double.parseDouble(value)));
        lastSaveSucceeded = false;
        // A disabled save button means no save runs, so the callback receives failure.
        if (saveMeterDataImageButton.isEnabled()) {
            saveMeterDataImageButton.callOnClick();
        }
        resetPhotoAfterSave();
        refreshPhotoStatus();
        callback.onResult(lastSaveSucceeded, lastSaveSucceeded ? null : "保存失败");
    }

    /**
     * Delegates to the shared check with the current record and skip flag; cancelling the check
     * does nothing further here.
     */
    private boolean checkPhotoBeforeSave() {
        return MeterReadSaveCheckUtil.checkPhotoBeforeSave(context, readRecord, skipPhotoCheck,
                new MeterReadSaveCheckUtil.ForceSaveCallback() {
                    @Override
                    public void onCancel() { }
                });
    }

    private void resetPhotoAfterSave() {
    }

    /**
     * 关闭弹窗并释放单例引用。
     */
    public static void release() {
        closeDialog();
        if (instance != null) {
            // 清除宿主页面与待恢复回调的引用
            instance.hostActivity = null;
            instance.pendingReopen = null;
            instance.householdCache.clear();
        }
        // 清空待刷新的记录
        updateReadRecordSet.clear();
        instance = null;
    }
}
