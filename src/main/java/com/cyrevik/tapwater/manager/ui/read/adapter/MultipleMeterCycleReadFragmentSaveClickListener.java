/*
 * Handles inline meter-reading entry in the list one row at a time. On each click, long click,
 * focus gain or photo save, it rebinds its fields to the row whose record id the view carries in
 * its tag. Those fields then hold the row's record, the previous record and its views, and
 * saveData reads them to check the input, work out usage and billed amount under the loss and
 * minimum rules, and hand the record to the adapter. Enter and the keyboard's next action move
 * focus through the row's visible inputs, save at the last one and go on to the next record. A
 * text watcher marks the save button unsaved when an input differs from the text held since the
 * last bind or save.
 */
package com.cyrevik.tapwater.manager.ui.read.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.constant.EnterpriseConfigConstant;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.constant.MeterCycleReadRecordConstant;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.session.EntryPoint;
import com.cyrevik.tapwater.manager.session.PermissionGuard;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.ExecutorUtils;
import com.cyrevik.tapwater.manager.ui.newsetting.vo.MeterReadConfigVo;
import com.cyrevik.tapwater.manager.ui.read.MeterCycleReadOperateDialog;
import com.cyrevik.tapwater.manager.ui.read.MultipleMeterReadActivity;
import com.cyrevik.tapwater.manager.ui.read.MultipleMeterReadFragmentViewModel;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadSaveCheckUtil;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadSaveLogger;
import com.cyrevik.tapwater.manager.ui.read.helper.PhotoArchiveDialogUtil;
import com.cyrevik.tapwater.manager.ui.read.utils.MeterCycleReadUtil;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.MeterLossUtil;
import com.cyrevik.tapwater.manager.util.NumberUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MultipleMeterCycleReadFragmentSaveClickListener implements View.OnClickListener, View.OnKeyListener
        , TextWatcher, View.OnLongClickListener, View.OnFocusChangeListener, TextView.OnEditorActionListener {

    private static final String TAG = "tw_" + MultipleMeterCycleReadFragmentSaveClickListener.class.getSimpleName();

    /**
     * Consulted only when saveData builds its empty-input prompt, to learn which inputs count as
     * prepaid read fields.
     */
    private MultipleMeterReadFragmentViewModel meterCycleReadMainViewModel;
    /**
     * Owns the rows. It maps a record id to its holder, its record and its previous record,
     * receives saved records, and drives scrolling, load-more and cross-row focus.
     */
    private MultipleMeterCycleReadFragmentAdapter meterCycleReadFastAdapter;

    /**
     * The bound row's record, which saveData changes in place and passes to the adapter, and the
     * previous record that gives the baseline reading; the previous record may be null when the
     * adapter finds none.
     */
    private MeterCycleReadRecord readRecord, lastReadRecord;
    private Long selectRecordRecordId = -1L;

    private TextView nowRealAmountTextView4Fast1;  //本次核减
    private TextView userNumberTextView;  //用户号/表号
    private TextView meterReadIndexTextView;  //抄表序号

    /**
     * The bound row's three inputs. saveData and afterTextChanged use them without null checks, so
     * a row must be bound before either runs.
     */
    private EditText readInput, prepareAmountInput, prepareMoneyInput;
    private Button saveMaterValueButton;
    private TextView amountTextView;
    /**
     * The bound row's root view. It is kept so that the next bind can restore its normal
     * background and font before highlighting the new row.
     */
    private View rootView;

    /**
     * Set by onFocusChange before it rebinds. A rebind to a different row resets it to -1, so it
     * keeps a field id only while focus moves within the row already bound.
     */
    private int lastClickEditTextId = -1;
    /**
     * Holder of the bound row. goNext reads its visibility flags and inputs from it, and
     * afterTextChanged compares it with the adapter's current holder for the record.
     */
    private MultipleMeterCycleReadFragmentAdapter.ViewHolder clickViewHolder = null;

    /**
     * Texts shown at bind time, replaced by the saved texts after each successful save.
     * afterTextChanged compares input against them, and after a save any of them is null when its
     * field was empty.
     */
    private String initValue = "";
    private String inputPrepareAmountText = "";
    private String inputPrepareMoneyText = "";

    /**
     * Both are read once in the constructor, so preference changes made later do not reach an
     * existing instance.
     */
    private boolean isEnableAudioTips = true;
    private boolean isEnableErrorAudioTips = true;

    /**
     * Copied from the record at the start of each save and possibly overridden from extraConfig.
     * minAmount ends as the rounded minimum for the whole period.
     */
    private double monthMinAmount = 0.0D, minAmount = 0.0D;
    private int durationMonths = 0;

    /**
     * Set only by the force-save dialog's confirm button before it calls saveData again. It lets
     * one reading below the baseline through and is cleared once the baseline check passes.
     */
    private boolean forceSave = false;

    /**
     * 跳过签到检查（拍照读数回填保存时使用）
     */
    private boolean skipSignInCheck = false;

    /**
     * 跳过照片检查（拍照读数回填保存时使用）
     */
    private boolean skipPhotoCheck = false;

    /**
     * 拍照保存结果回调
     */
    private PhotoArchiveDialogUtil.ResultCallback photoSaveCallback;

    /**
     * Once true, afterTextChanged stops comparing until a bind or a successful save sets it back
     * to false.
     */
    private boolean saveButtonToUnSaveState = false;//用户输入等信息使保存按钮变为待保存状态

    /**
     * Both audio-tip flags default to true when the preference is missing.
     */
    public MultipleMeterCycleReadFragmentSaveClickListener(MultipleMeterReadFragmentViewModel meterCycleReadMainViewModel, MultipleMeterCycleReadFragmentAdapter meterCycleReadFastAdapter) {
        this.meterCycleReadMainViewModel = meterCycleReadMainViewModel;
        this.meterCycleReadFastAdapter = meterCycleReadFastAdapter;
        SharedPreferences pres = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance());
        this.isEnableAudioTips = pres.getBoolean("readRecordAudioTipConfig", true);
        this.isEnableErrorAudioTips = pres.getBoolean("readRecordErrorAudioTipConfig", true);
    }

    /**
     * Stores the bound row's record and views and attaches this object as key, text and
     * editor-action listener to all three inputs. Each input's plain tag holds the watcher
     * attached by the last bind, so that watcher is removed first and one edit never runs
     * afterTextChanged twice.
     */
    private void initMeterCycleReadFastSaveClickListener(Long selectRecordRecordId, MeterCycleReadRecord readRecord, MeterCycleReadRecord lastReadRecord, final EditText readInput, TextView amountTextView, final EditText prepareAmountInput, final EditText prepareMoneyInput, Button saveMaterValueButton, String initValue, String inputPrepareAmountText, String inputPrepareMoneyText) {
        // A new bind forgets the previously focused field, so until a field of this row is focused
        // the empty-input prompt lists every prepaid field.
        lastClickEditTextId = -1;

        this.selectRecordRecordId = selectRecordRecordId;
        this.readRecord = readRecord;
        this.lastReadRecord = lastReadRecord;
        this.readInput = readInput;
        this.readInput.setOnKeyListener(this);
        this.prepareAmountInput = prepareAmountInput;
        this.prepareAmountInput.setOnKeyListener(this);
        this.prepareMoneyInput = prepareMoneyInput;
        this.prepareMoneyInput.setOnKeyListener(this);


        //避免读数改变监听重复执行
        if (this.readInput.getTag() != null && this.readInput.getTag() instanceof TextWatcher) {
            this.readInput.removeTextChangedListener((TextWatcher) this.readInput.getTag());
        }
        if (this.prepareAmountInput.getTag() != null && this.prepareAmountInput.getTag() instanceof TextWatcher) {
            this.prepareAmountInput.removeTextChangedListener((TextWatcher) this.prepareAmountInput.getTag());
        }
        if (this.prepareMoneyInput.getTag() != null && this.prepareMoneyInput.getTag() instanceof TextWatcher) {
            this.prepareMoneyInput.removeTextChangedListener((TextWatcher) this.prepareMoneyInput.getTag());
        }


        // set before the watchers: setSingleLine re-sets the text and calls afterTextChanged
        this.initValue = initValue;
        this.inputPrepareAmountText = inputPrepareAmountText;
        this.inputPrepareMoneyText = inputPrepareMoneyText;
        this.saveMaterValueButton = saveMaterValueButton;
        this.amountTextView = amountTextView;

        // Tagging the input with this object lets the next bind of the same input view remove this
        // watcher.
        this.readInput.addTextChangedListener(this);
        this.readInput.setTag(this);
        // Single-line mode together with IME_ACTION_NEXT makes the keyboard's action key report
        // NEXT, which onEditorAction turns into goNext.
        this.readInput.setSingleLine(true);
        this.readInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        this.readInput.setOnEditorActionListener(this);

        this.prepareAmountInput.addTextChangedListener(this);
        this.prepareAmountInput.setTag(this);
        this.prepareAmountInput.setSingleLine(true);
        this.prepareAmountInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        this.prepareAmountInput.setOnEditorActionListener(this);

        this.prepareMoneyInput.addTextChangedListener(this);
        this.prepareMoneyInput.setTag(this);
        this.prepareMoneyInput.setSingleLine(true);
        this.prepareMoneyInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        this.prepareMoneyInput.setOnEditorActionListener(this);


        // 重置跳过标志
        this.skipSignInCheck = false;
        this.skipPhotoCheck = false;

    }

    /**
     * Binds and asks for focus, as clicks and long clicks do.
     */
    private void initMeterCycleReadFastSaveClickListener(Long recordRecordId) {
        initMeterCycleReadFastSaveClickListener(recordRecordId, true);
    }

    /**
     * Rebinding to the already bound record, still in the same row views, is a no-op. A non-null readInput is taken to mean
     * readRecord is also set. Listeners leave the old row's inputs before the new row's are looked
     * up.
     */
    private synchronized void initMeterCycleReadFastSaveClickListener(Long recordRecordId, boolean requestFocus) {
        // A matching record id alone is not enough: the holder's reading input must also be the
        // bound one. If the adapter now shows the record in another holder, the full rebind runs.
        if (this.readInput != null) {
            if (this.readRecord.getMeterRecordId().longValue() == recordRecordId.longValue()
                    && meterCycleReadFastAdapter.getBlockHolder(recordRecordId) != null
                    && meterCycleReadFastAdapter.getBlockHolder(recordRecordId).inputMeterValueEditText == this.readInput) {
                return;
            }
        }

        // Failures while detaching from the old row are only logged, so binding the new row still
        // goes ahead.
        try {
            if (this.readInput != null) {
                this.readInput.removeTextChangedListener(this);
                this.readInput.setOnKeyListener(null);
                this.readInput.setOnEditorActionListener(null);
            }
            if (this.prepareMoneyInput != null) {
                this.prepareMoneyInput.removeTextChangedListener(this);
                this.prepareMoneyInput.setOnClickListener(null);
                this.prepareMoneyInput.setOnKeyListener(null);
                this.prepareMoneyInput.setOnEditorActionListener(null);
            }
            if (this.prepareAmountInput != null) {
                this.prepareAmountInput.removeTextChangedListener(this);
                this.prepareAmountInput.setOnClickListener(null);
                this.prepareAmountInput.setOnKeyListener(null);
                this.prepareAmountInput.setOnEditorActionListener(null);
            }
        } catch (Exception e) {
            Log.d(TAG, "onFocusChange: failed", e);
        }
        // Without a holder the method returns. The fields still name the previous row, whose
        // inputs no longer carry this listener.
        MultipleMeterCycleReadFragmentAdapter.ViewHolder viewHolder = meterCycleReadFastAdapter.getBlockHolder(recordRecordId);
        if (viewHolder == null) {
            return;
        }
        this.clickViewHolder = viewHolder;

        EditText readInput = viewHolder.inputMeterValueEditText;

        // With requestFocus, the first visible, enabled and unfocused input is focused, in the
        // order reading, remaining amount, remaining money, and the method returns. The rest of
        // the bind then happens when onFocusChange binds again with requestFocus false.
        if (requestFocus && this.clickViewHolder.isMeterValueInputVisible() && readInput.isEnabled() && !readInput.isFocused()) {
            readInput.requestFocus();
            return;
        }

        EditText prepareAmountInput = viewHolder.inputMeterPrepareAmountEditText;
        if (requestFocus && this.clickViewHolder.isPrepareAmountInputVisible() && prepareAmountInput.isEnabled() && !prepareAmountInput.isFocused()) {
            prepareAmountInput.requestFocus();
            return;
        }

        EditText prepareMoneyInput = viewHolder.inputMeterPrepareMoneyEditText;
        if (requestFocus && this.clickViewHolder.isPrepareMoneyInputVisible() && prepareMoneyInput.isEnabled() && !prepareMoneyInput.isFocused()) {
            prepareMoneyInput.requestFocus();
            return;
        }

        // Restores the previous row's background. Its font is reset only if it is not deleted,
        // which matches the bold set below.
        if (this.rootView != null) {
            this.rootView.setBackground(this.rootView.getResources().getDrawable(R.drawable.readrecord_fast_bg));
            if (this.readRecord != null && this.readRecord.getDelStatus() == Constants.del_no) {
                this.userNumberTextView.setTypeface(null, Typeface.NORMAL);
                this.meterReadIndexTextView.setTypeface(null, Typeface.NORMAL);
            }
        }

        // A freshly bound row starts in the saved state for the button-colour logic.
        this.saveButtonToUnSaveState = false;

        // The record and its previous record are looked up in the adapter by id. A missing record
        // returns after the old row lost its highlight but before anything is rebound.
        MeterCycleReadRecord readRecord = meterCycleReadFastAdapter.getMeterCycleReadData(recordRecordId);
        if (readRecord == null) {
            return;
        }
        MeterCycleReadRecord lastReadRecord = meterCycleReadFastAdapter.getLastMeterCycleReadData(readRecord.getPrevRecordId());

        TextView nowAmountTextView4Fast = viewHolder.nowAmountTextView4Fast;
        MaterialButton saveMaterValueButton = viewHolder.saveMaterValueButton;

        // These are the exact strings afterTextChanged compares against. A value that is absent or
        // not to be shown gives an empty string; money uses formatValue, while reading and
        // remaining amount use formatValueAutoPoint.
        String initValue = "";
        if (MeterCycleReadUtil.hasReadData(readRecord)) {
            initValue = NumberUtils.formatValueAutoPoint(readRecord.getMeterValue());
        }
        String inputPrepareAmountText = "";
        if (MeterCycleReadUtil.shouldDisplayValue(readRecord.getPrepareAmount(), readRecord)) {
            inputPrepareAmountText = NumberUtils.formatValueAutoPoint(readRecord.getPrepareAmount());
        }
        String inputPrepareMoneyText = "";
        if (MeterCycleReadUtil.shouldDisplayValue(readRecord.getPrepareMoney(), readRecord)) {
            inputPrepareMoneyText = NumberUtils.formatValue(readRecord.getPrepareMoney());
        }

        //本次核减
        this.nowRealAmountTextView4Fast1 = viewHolder.nowRealAmountTextView4Fast1;
        //用户号/表号
        this.userNumberTextView = viewHolder.userNumberTextView;
        //抄表序号
        this.meterReadIndexTextView = viewHolder.meterReadIndexTextView;

        // Highlights the new row and bolds its user number and read index unless the record is
        // deleted.
        this.rootView = viewHolder.rootView;
        this.rootView.setBackground(this.rootView.getResources().getDrawable(R.drawable.readrecord_fast_bgselect));
        if (readRecord.getDelStatus() == Constants.del_no) {
            this.userNumberTextView.setTypeface(null, Typeface.BOLD);
            this.meterReadIndexTextView.setTypeface(null, Typeface.BOLD);
        }

        // Passes the looked-up views and texts to the overload that stores them and attaches the
        // listeners.
        initMeterCycleReadFastSaveClickListener(recordRecordId, readRecord, lastReadRecord, readInput, nowAmountTextView4Fast, prepareAmountInput, prepareMoneyInput, saveMaterValueButton, initValue, inputPrepareAmountText, inputPrepareMoneyText);

    }


    @Override
    public void onClick(View v) {
        // Locks on the class, so clicks on rows of every instance run one at a time.
        synchronized (MultipleMeterCycleReadFragmentSaveClickListener.class) {
            int vid = v.getId();
            // The view's plain tag must be the Long record id, or the cast throws.
            Long recordRecordId = (Long) v.getTag();
            this.initMeterCycleReadFastSaveClickListener(recordRecordId);

            if (vid == R.id.saveMaterValueButton1) {
                // The save result is ignored here; failures have already shown a toast or a
                // dialog.
                saveData(v.getContext());
            } else if (vid == R.id.toReadRecordHistory4FastReadImageButton1) {
                // The operate dialog needs the live activity; if it is gone the click ends without
                // a dialog.
                MultipleMeterReadActivity mainActivity = MultipleMeterReadActivity.instance;
                if (!ActivityUtils.isActivityAlive(mainActivity, TAG + "[to history]"))
                    return;
                MeterCycleReadOperateDialog.getInstance().showOperateDialog(mainActivity, v.getContext(), readRecord);
            } else if (vid == R.id.showLastReadRecordTextView4Fast1) {
                // Shows the previous-record row and swaps the show and hide toggles; the branch
                // below does the reverse.
                this.clickViewHolder.lastReadRecordTableRow.setVisibility(View.VISIBLE);
                this.clickViewHolder.showLastReadRecordTextView4Fast1.setVisibility(View.GONE);
                this.clickViewHolder.hidenLastReadRecordTextView4Fast1.setVisibility(View.VISIBLE);
            } else if (vid == R.id.hidenLastReadRecordTextView4Fast1) {
                this.clickViewHolder.lastReadRecordTableRow.setVisibility(View.GONE);
                this.clickViewHolder.showLastReadRecordTextView4Fast1.setVisibility(View.VISIBLE);
                this.clickViewHolder.hidenLastReadRecordTextView4Fast1.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Stamps the current UTC time only when the given id is the bound record and it has no commit
     * time yet. An existing commit time is kept and any other id is ignored.
     */
    public void setLocalCommmitTime(Long meterRecordId) {
        // 本地提交时设置提交时间
        if (this.readRecord != null && this.readRecord.getMeterRecordId().longValue() == meterRecordId.longValue()) {
            // 如果当前记录未设置提交时间，则设置本地提交时间
            if (this.readRecord.getCommitTime() == null) {
                this.readRecord.setCommitTime(DateUtils.getNowUtcTime());
            }
        }
    }

    /**
     * Any exception is logged and reported as false. The force-save dialog calls this overload
     * again after setting forceSave.
     */
    private boolean saveData(Context context) {
        try {
            return saveData(context, true);
        } catch (Exception e) {
            Log.d(TAG, "saveData: failed", e);
        }
        return false;
    }

    /**
     * Returns false when the save is blocked by sign-in, photo, empty or non-numeric input, a
     * missing previous record, or a reading below the baseline. The last case can open a dialog
     * that retries with forceSave. On success it returns true, updates the record and the row's
     * texts, plays the save tip and may schedule the row's removal.
     */
    private boolean saveData(Context context, boolean showYNDialog) {
        // A submitted record returns true with no change, so callers treat it as saved.
        if (this.readRecord.getStatus() == MeterCycleReadRecordConstant.status_ok) {
            //已提交禁止编辑
            return true;
        }
        // 前置数据校验逻辑
        if (!checkSignInBeforeSave(context)) return false;
        if (!checkPhotoBeforeSave(context)) return false;
        // The loss ratio is taken from the database: the meter's edit form changes it while the
        // list is open.
        MeterCycleReadRecord stored = MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(this.readRecord.getMeterRecordId());
        if (stored != null) {
            this.readRecord.setMeterLoss(stored.getMeterLoss());
        }
        // A null charge type is taken as 0.
        int chargeType = 0;
        if (this.readRecord.getChargeType() == null) {
            chargeType = 0;
        } else {
            chargeType = this.readRecord.getChargeType();
        }
        // These are copied from the record on every save, so an extraConfig override never carries
        // over to the next save.
        this.monthMinAmount = readRecord.getMonthMinAmount();
        this.durationMonths = readRecord.getDurationMonths();
        this.minAmount = readRecord.getMinAmount();

        // 解析 extraConfig 获取水价相关配置
        MeterReadConfigVo meterReadConfigVo = MeterCycleReadUtil.getMeterReadConfigVo(this.monthMinAmount, readRecord.getExtraConfig());
        int minAmountModel = 1; // 未配置时的默认模式
        if (meterReadConfigVo != null && meterReadConfigVo.getMinAmountModel() != null) {
            minAmountModel = meterReadConfigVo.getMinAmountModel();
        }

        // For lowAmountWithMinCost and twoPartTariff, a configured minAmount replaces the monthly
        // minimum, and the period minimum becomes that value times durationMonths. For example, 5
        // per month over 3 months gives minAmount 15. Without a configured minAmount the record's
        // values stay.
        if (meterReadConfigVo != null && meterReadConfigVo.getMinAmountModel() != null) {
            if (minAmountModel == MeterReadConfigVo.minamount_model_lowAmountWithMinCost) {
                // extraConfig 的 minAmount 替代原来的月最低值
                if (meterReadConfigVo.getMinAmount() != null) {
                    this.monthMinAmount = meterReadConfigVo.getMinAmount();
                    this.minAmount = this.monthMinAmount * this.durationMonths;
                }
            }
            if (minAmountModel == MeterReadConfigVo.minamount_model_twoPartTariff) {
                // extraConfig 的 minAmount 替代原来的月最低值
                if (meterReadConfigVo.getMinAmount() != null) {
                    this.monthMinAmount = meterReadConfigVo.getMinAmount();
                    this.minAmount = this.monthMinAmount * this.durationMonths;
                }
            }
        }

        // Rounded once here; the minimum rules below use this rounded value.
        this.minAmount = NumberUtils.roundDouble(this.minAmount);
        // Empty, "null" and "--" all count as no input. The reading is trimmed later only on the
        // non-prepaid path, while remaining amount and money are trimmed here.
        String readValue = readInput.getText().toString();
        if (readValue == null || readValue.length() == 0 || "null".equals(readValue.toString()) || "--".equals(readValue.toString())) {
            readValue = null;
        } else {
            readValue = readValue.toString();
        }

        String prepareAmountValue = prepareAmountInput.getText().toString();
        if (prepareAmountValue == null || prepareAmountValue.length() == 0 || "null".equals(prepareAmountValue) || "--".equals(prepareAmountValue)) {
            prepareAmountValue = null;
        } else {
            prepareAmountValue = prepareAmountValue.trim();
        }

        String prepareMoneyValue = prepareMoneyInput.getText().toString();
        if (prepareMoneyValue == null || prepareMoneyValue.length() == 0 || "null".equals(prepareMoneyValue) || "--".equals(prepareMoneyValue)) {
            prepareMoneyValue = null;
        } else {
            prepareMoneyValue = prepareMoneyValue.trim();
        }

        // Prepaid rows need at least one of reading, remaining amount or remaining money; other
        // rows need a reading.
        if (MeterConstant.chargeType_prepay == chargeType) {
            if ((readValue == null || StringUtils.isEmpty(readValue.trim())) &&
                    (prepareAmountValue == null || StringUtils.isEmpty(prepareAmountValue.trim())) &&
                    (prepareMoneyValue == null || StringUtils.isEmpty(prepareMoneyValue.trim()))) {

                // The prompt names the last focused field when it is known. Otherwise it lists
                // each field the view model marks as a prepaid read field and cuts the trailing
                // four-character separator. For example, reading and money give "读数 或者 余额".
                String inputTipLabel = "";
                if (this.lastClickEditTextId != -1) {
                    if (this.lastClickEditTextId == R.id.inputMeterValueEditText) {
                        inputTipLabel = "读数";
                    } else if (this.lastClickEditTextId == R.id.inputMeterPrepareAmountValueEditText) {
                        inputTipLabel = "余量";
                    } else if (this.lastClickEditTextId == R.id.inputMeterPrepareMoneyValueEditText) {
                        inputTipLabel = "余额";
                    } else {
                        MyLogger.getInstance().e(TAG + " saveData: lastClickEditTextId not support,lastClickEditTextId=" + this.lastClickEditTextId);
                    }
                } else {
                    //未输入，也未点过输入框
                    if (this.meterCycleReadMainViewModel.isPrepareMeterReadField("meterValue")) {
                        inputTipLabel += "读数 或者 ";
                    }
                    if (this.meterCycleReadMainViewModel.isPrepareMeterReadField("meterPrepareAmount")) {
                        inputTipLabel += "余量 或者 ";
                    }
                    if (this.meterCycleReadMainViewModel.isPrepareMeterReadField("meterPrepareMoney")) {
                        inputTipLabel += "余额 或者 ";
                    }
                    // With no configured field, all three fields are named.
                    if (StringUtils.isEmpty(inputTipLabel)) {
                        inputTipLabel += "读数 或者 余量 或者 余额";
                    } else {
                        inputTipLabel = inputTipLabel.substring(0, inputTipLabel.length() - 4);
                    }
                }

                ToastUtils.showCenter(context, "请输入" + inputTipLabel, Toast.LENGTH_SHORT);
                if (this.isEnableErrorAudioTips) {
                    MultipleMeterReadActivity.playVideoTip(Constants.video_cmd_error);
                }
                return false;
            }

        } else {
            if (readValue == null || StringUtils.isEmpty(readValue.trim())) {
                ToastUtils.showCenter(context, "请输入读数", Toast.LENGTH_SHORT);
                if (this.isEnableErrorAudioTips) {
                    MultipleMeterReadActivity.playVideoTip(Constants.video_cmd_error);
                }
                return false;
            }
            readValue = readValue.trim();
        }

        // Remaining amount and money are parsed here only to reject non-numbers; they are parsed
        // again when stored. An empty prepaid reading gives 0, but that value is not used because
        // the usage block needs a reading.
        double meterValue;
        try {
            if (chargeType == MeterConstant.chargeType_prepay) {
                if (StringUtils.isNotEmpty(readValue)) {
                    meterValue = Double.parseDouble(readValue);
                } else {
                    meterValue = 0d;
                }
                if (StringUtils.isNotEmpty(prepareAmountValue)) {
                    Double.parseDouble(prepareAmountValue);
                }
                if (StringUtils.isNotEmpty(prepareMoneyValue)) {
                    Double.parseDouble(prepareMoneyValue);
                }
            } else {
                meterValue = Double.parseDouble(readValue);
            }
        } catch (Exception e) {
            ToastUtils.showCenter(context, "请输入数字", Toast.LENGTH_SHORT);
            if (this.isEnableErrorAudioTips) {
                MultipleMeterReadActivity.playVideoTip(Constants.video_cmd_error);
            }
            return false;
        }

        // Prepaid path: usage is computed only when a reading was entered. Remaining amount and
        // money are stored or cleared separately.
        if (chargeType == MeterConstant.chargeType_prepay) {
            //预付费抄表
            if (null == lastReadRecord || (lastReadRecord.getMeterValue() == null
                    && lastReadRecord.getPrepareAmount() == null
                    && lastReadRecord.getPrepareMoney() == null)) {
                //查找历史抄表异常
                MyLogger.getInstance().e(TAG + " saveData: false,params error");
                return false;
            }

            if (StringUtils.isNotEmpty(readValue)) {
                // newMeterValue of the previous record, when present, replaces its meterValue as
                // the baseline for this reading. A previous record read by its remainder alone has
                // no reading and counts as 0, as MeterCycleReadRecalcCalculator takes it.
                double lastMeterValue = lastReadRecord.getMeterValue() == null ? 0d : lastReadRecord.getMeterValue();
                if (lastReadRecord.getNewMeterValue() != null) {
                    lastMeterValue = lastReadRecord.getNewMeterValue();
                }
                // A reading below the baseline turns the input red. With showYNDialog a dialog
                // offers a forced retry, and cancelling reports failure to a pending photo
                // callback; without the dialog the save just fails.
                if (meterValue < lastMeterValue && !this.forceSave) {
                    if (this.isEnableErrorAudioTips) {
                        MultipleMeterReadActivity.playVideoTip(Constants.video_cmd_error);
                    }
                    readInput.setTextColor(context.getColor(R.color.colorError));
                    if (showYNDialog) {
                        // The force-save choice sets forceSave and calls the wrapper overload, so
                        // the retry shows the dialog again only if the baseline check still fails.
                        DialogUtil.showAlert(
                                context,
                                "确认提示",
                                "当前输入读数:" + NumberUtils.formatValue(meterValue) + " 小于上次读数:" + NumberUtils.formatValue(lastMeterValue) + ",是否强制保存?",
                                "强制保存",
                                (dialog, which) -> {
                                    this.forceSave = true;
                                    saveData(context);
                                },
                                "取消",
                                (dialog, which) -> {
                                    if (photoSaveCallback != null) {
                                        this.photoSaveCallback.onResult(false, null);
                                        photoSaveCallback = null;
                                    }
                                }
                        );
                    }

                    return false;
                }
                // Reached when the reading is at or above the baseline, or forced. The one-time
                // force is used up here and the input's colour restored.
                this.forceSave = false;
                readInput.setTextColor(context.getColor(R.color.text_primary));

                // When the previous record has a new meter value, the stretch from its meterValue
                // to its meterEndValue is added. For example, meterValue 100, meterEndValue 130,
                // newMeterValue 0 and reading 20 give 20 − 0 + 30 = 50.
                double preStepMeterEndValue = (lastReadRecord.getNewMeterValue() == null ? 0.0 : lastReadRecord.getMeterEndValue() - lastReadRecord.getMeterValue());
                double amount = meterValue - lastMeterValue + preStepMeterEndValue;
                // Negative usage is clamped to 0 before rounding.
                double realAmount = NumberUtils.roundDouble(amount < 0 ? 0d : amount);
                this.readRecord.setRealAmount(realAmount);

                // Loss is applied to the rounded real amount, and the result is rounded again.
                double afterLossAmount = NumberUtils.roundDouble(MeterLossUtil.afterLoss(realAmount, this.readRecord.getMeterLoss()));
                // Model 4 never applies a minimum, even though minAmount was recomputed for it
                // above, nor does a prepaid meter or a monthly plan (as the reading dialog bills
                // them). Model 7 and every other model fall through to the minimum rules.
                if (minAmountModel == MeterReadConfigVo.minamount_model_lowAmountWithMinCost || MeterCycleReadClickListener.billsPlainUsage(this.readRecord)) {
                    this.readRecord.setAmount(afterLossAmount);
                    this.readRecord.setAmountType(MeterCycleReadRecordConstant.amount_type_real);
                } else {
                    // With a positive monthly minimum, the billed amount is at least minAmount;
                    // for example, 3 after loss against a minAmount of 10 bills 10 as a
                    // minimum-type amount. With a zero minimum or no months, the after-loss usage
                    // is billed as real.
                    if (this.durationMonths > 0 && monthMinAmount > 0d) {
                        if (afterLossAmount < this.minAmount) {
                            this.readRecord.setAmount(this.minAmount);
                            this.readRecord.setAmountType(MeterCycleReadRecordConstant.amount_type_min);
                        } else {
                            this.readRecord.setAmount(afterLossAmount);
                            this.readRecord.setAmountType(MeterCycleReadRecordConstant.amount_type_real);
                        }
                    } else if (this.durationMonths > 0 && monthMinAmount < 0d) {
                        // 月最低值为负：用量加上 minAmount，不低于 0
                        double minAmountSum = afterLossAmount + this.minAmount;
                        this.readRecord.setAmount(minAmountSum > 0 ? NumberUtils.roundDouble(minAmountSum) : 0d);
                        this.readRecord.setAmountType(MeterCycleReadRecordConstant.amount_type_min);
                    } else {
                        this.readRecord.setAmount(afterLossAmount);
                        this.readRecord.setAmountType(MeterCycleReadRecordConstant.amount_type_real);
                    }
                }

                // The real-usage text is refreshed only when the loss factor is not 1; with factor
                // 1 it keeps its earlier text.
                if (MeterLossUtil.loss(this.readRecord.getMeterLoss()) != 1d) {
                    nowRealAmountTextView4Fast1.setText(NumberUtils.formatValue(this.readRecord.getRealAmount()) + MeterConstant.getMeterUnitDisplay(readRecord.getMeterType()));
                }
                amountTextView.setText(NumberUtils.formatValue(this.readRecord.getAmount()) + MeterConstant.getMeterUnitDisplay(readRecord.getMeterType()));
                // The reading is stored only after the amounts have been computed from it and the
                // previous record.
                this.readRecord.setMeterValue(meterValue);
            } else {
                //读数为空时清除读数相关数据
                if (this.readRecord.getMeterValue() != null) {
                    this.readRecord.setMeterValue(null);
                    this.readRecord.setAmount(null);
                    this.readRecord.setRealAmount(null);
                }
            }
            // An empty remaining amount or remaining money clears the stored value.
            if (StringUtils.isNotEmpty(prepareAmountValue)) {
                Double prepareAmount = Double.valueOf(prepareAmountValue);
                this.readRecord.setPrepareAmount(prepareAmount);
            } else {
                if (this.readRecord.getPrepareAmount() != null) {
                    this.readRecord.setPrepareAmount(null);
                }
            }
            if (StringUtils.isNotEmpty(prepareMoneyValue)) {
                Double prepareMoney = Double.valueOf(prepareMoneyValue);
                this.readRecord.setPrepareMoney(prepareMoney);
            } else {
                if (this.readRecord.getPrepareMoney() != null) {
                    this.readRecord.setPrepareMoney(null);
                }
            }
        } else {
            //非预付费抄表
            if (null == lastReadRecord || (lastReadRecord.getMeterValue() == null
                    && lastReadRecord.getPrepareAmount() == null
                    && lastReadRecord.getPrepareMoney() == null)) {
                //查找历史抄表异常
                MyLogger.getInstance().e(TAG + " saveData: false,params error");
                return false;
            }

            // newMeterValue of the previous record, when present, replaces its meterValue as the
            // baseline. A previous record read by its remainder alone (the meter was prepaid then)
            // has no reading and counts as 0, as the reading dialog takes it.
            double lastMeterValue = lastReadRecord.getMeterValue() == null ? 0d : lastReadRecord.getMeterValue();
            if (lastReadRecord.getNewMeterValue() != null) {
                lastMeterValue = lastReadRecord.getNewMeterValue();
            }
            // Same baseline check and forced-retry dialog as the prepaid path, sharing the one
            // forceSave flag.
            if (meterValue < lastMeterValue && !this.forceSave) {
                if (this.isEnableErrorAudioTips) {
                    MultipleMeterReadActivity.playVideoTip(Constants.video_cmd_error);
                }
                readInput.setTextColor(context.getColor(R.color.colorError));
                if (showYNDialog) {
                    DialogUtil.showAlert(
                            context,
                            "确认提示",
                            "当前输入读数:" + NumberUtils.formatValue(meterValue) + " 小于上次读数:" + NumberUtils.formatValue(lastMeterValue) + ",是否强制保存?",
                            "强制保存",
                            (dialog, which) -> {
                                forceSave = true;
                                saveData(context);
                            },
                            "取消",
                            (dialog, which) -> {
                                if (photoSaveCallback != null) {
                                    this.photoSaveCallback.onResult(false, null);
                                    photoSaveCallback = null;
                                }
                            }
                    );
                }

                return false;
            }
            forceSave = false;
            readInput.setTextColor(context.getColor(R.color.text_primary));

            // Same usage formula as the prepaid path, including the stretch from the previous
            // record's meterEndValue.
            double preStepMeterEndValue = (lastReadRecord.getNewMeterValue() == null ? 0.0 : lastReadRecord.getMeterEndValue() - lastReadRecord.getMeterValue());
            double amount = meterValue - lastMeterValue + preStepMeterEndValue;
            double realAmount = NumberUtils.roundDouble(amount < 0 ? 0d : amount);
            this.readRecord.setRealAmount(realAmount);

            double afterLossAmount = NumberUtils.roundDouble(MeterLossUtil.afterLoss(realAmount, this.readRecord.getMeterLoss()));

            // Model 4 and a monthly plan (as the reading dialog bills it) bill the plain usage
            // after loss. The minimum rules below apply only to other models.
            if (minAmountModel == MeterReadConfigVo.minamount_model_lowAmountWithMinCost || MeterCycleReadClickListener.billsPlainUsage(this.readRecord)) {
                this.readRecord.setAmount(afterLossAmount);
                this.readRecord.setAmountType(MeterCycleReadRecordConstant.amount_type_real);
            } else {
                // Same minimum rules as the prepaid path: a positive monthly minimum acts as a
                // floor, a negative one is added and floored at 0, and otherwise usage is billed.
                if (this.durationMonths > 0 && monthMinAmount > 0d) {
                    if (afterLossAmount < this.minAmount) {
                        this.readRecord.setAmount(this.minAmount);
                        this.readRecord.setAmountType(MeterCycleReadRecordConstant.amount_type_min);
                    } else {
                        this.readRecord.setAmount(afterLossAmount);
                        this.readRecord.setAmountType(MeterCycleReadRecordConstant.amount_type_real);
                    }
                } else if (this.durationMonths > 0 && monthMinAmount < 0d) {
                    // 月最低值为负：用量加上 minAmount，不低于 0
                    double minAmountSum = afterLossAmount + this.minAmount;
                    this.readRecord.setAmount(minAmountSum > 0 ? NumberUtils.roundDouble(minAmountSum) : 0d);
                    this.readRecord.setAmountType(MeterCycleReadRecordConstant.amount_type_min);
                } else {
                    this.readRecord.setAmount(afterLossAmount);
                    this.readRecord.setAmountType(MeterCycleReadRecordConstant.amount_type_real);
                }
            }

            // As in the prepaid path, the real-usage text changes only when the loss factor is not
            // 1.
            if (MeterLossUtil.loss(this.readRecord.getMeterLoss()) != 1.0d) {
                nowRealAmountTextView4Fast1.setText(NumberUtils.formatValue(this.readRecord.getRealAmount()) + MeterConstant.getMeterUnitDisplay(readRecord.getMeterType()));
            }
            amountTextView.setText(NumberUtils.formatValue(this.readRecord.getAmount()) + MeterConstant.getMeterUnitDisplay(readRecord.getMeterType()));
            this.readRecord.setMeterValue(meterValue);
        }
        // Every successful save sets sync status 0 before the record goes to the adapter.
        this.readRecord.setSyncStatus(0);
        meterCycleReadFastAdapter.update(this.readRecord);
        // 保存成功后重置跳过标志
        this.skipSignInCheck = false;
        this.skipPhotoCheck = false;
        // 刷新界面上的签到和拍照状态图标
        if (this.clickViewHolder != null) {
            // The sign-in and photo icons are refreshed from the record just saved.
            meterCycleReadFastAdapter.refreshSignInPhotoStatus(this.clickViewHolder, this.readRecord);
        }

        // The saved texts become the new baseline for afterTextChanged, and the button shows the
        // saved colour.
        this.saveButtonToUnSaveState = false;
        this.initValue = readValue;
        this.inputPrepareAmountText = prepareAmountValue;
        this.inputPrepareMoneyText = prepareMoneyValue;
        saveMaterValueButton.setTextColor(MyApplication.getInstance().getColor(R.color.read_button_saved));
        if (this.isEnableAudioTips) {
            MultipleMeterReadActivity.playVideoTip(Constants.video_cmd_save_yes);
        }

        // 通知拍照保存回调
        if (photoSaveCallback != null) {
            photoSaveCallback.onResult(true, null);
            photoSaveCallback = null;
        }

        // In the no-data show model, the commit time is written straight to the database and the
        // row is removed through the activity 600 ms later. The id and meter type are captured
        // first, so the delayed task does not read fields that a later bind may change.
        if (meterCycleReadFastAdapter.getFragmentViewModel().getShowModel() == EnterpriseConfigConstant.meterCycleReadList_showmodel_nodata) {
            //提交时间
            this.readRecord.setCommitTime(DateUtils.getNowUtcTime());
            // 立即更新提交时间到数据库
            boolean updateTimeResult = MeterCycleReadRecordDaoManager.getInstance().updateCommitTime(this.readRecord.getId(), this.readRecord.getCommitTime().getTime());
            if (!updateTimeResult) {
                MyLogger.getInstance().e(TAG + " saveData: updateCommitTime failed, recordId=" + this.readRecord.getId() + ", meterRecordId=" + this.readRecord.getMeterRecordId());
            }
            MeterReadSaveLogger.logSave("MultipleMeterCycleReadFragmentSaveClickListener",this.readRecord,true);
            Long saveRecordId = this.readRecord.getMeterRecordId();
            Integer saveMeterType = this.readRecord.getMeterType();

            // The activity is checked on the scheduler thread and again on the UI thread, since it
            // may end in between.
            ExecutorUtils.scheduled(new Runnable() {
                @Override
                public void run() {
                    MultipleMeterReadActivity mainActivity = MultipleMeterReadActivity.instance;
                    if (!ActivityUtils.isActivityAlive(mainActivity, TAG + "[600ms delayed delete]"))
                        return;

                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 在异步执行期间再次检查 Activity 状态
                            MultipleMeterReadActivity mainActivity = MultipleMeterReadActivity.instance;
                            if (!ActivityUtils.isActivityAlive(mainActivity, TAG + "[600ms delayed delete(ui)]"))
                                return;

                            mainActivity.delMeterCycleRecord(saveMeterType, saveRecordId);
                        }
                    });
                }
            }, 600L);
        }

        return true;
    }


    /**
     * An Enter key-down runs goNext, whose result decides whether the event is consumed; an
     * exception gives false, so default handling runs.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            logNextFocus("onKey ENTER down, viewId=" + view.getId() + ",focused=" + view.isFocused());
            try {
                return goNext(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        // The ACTION_UP reaches the input goNext focused; consumed, so the single-line default
        // does not move the focus on once more.
        return keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP;
    }

    /**
     * Only IME_ACTION_NEXT moves on; any other action returns false and keeps the default
     * behaviour.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        logNextFocus("onEditorAction enter: actionId=" + actionId + ",viewId=" + v.getId() + ",focused=" + v.isFocused() + ",clickViewHolder=" + (clickViewHolder == null ? "null" : clickViewHolder.position) + ",readRecord=" + (readRecord == null ? "null" : readRecord.getMeterRecordId()));
        // 输入框 imeOptions 已设为 NEXT，虚拟键盘的下一项键触发 IME_ACTION_NEXT
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            try {
                return goNext(v);
            } catch (Exception e) {
                Log.d("NEXT-FOCUS", "onEditorAction: failed", e);
            }
            return false;
        }
        return false;
    }

    /**
     * Every return in this method is true, so Enter and Next are consumed even when focus does not
     * move.
     */
    private boolean goNext(View view) {
        // Without a bound row or a triggering view there is nothing to move through.
        if (view == null || clickViewHolder == null || readRecord == null) {
            logNextFocus("goNext early return: v=" + (view == null) + ",clickViewHolder=" + (clickViewHolder == null) + ",readRecord=" + (readRecord == null));
            return true;
        }
        logNextFocus("goNext enter: recordId=" + readRecord.getMeterRecordId() + ",holderPos=" + clickViewHolder.position + ",valueVisible=" + clickViewHolder.isMeterValueInputVisible() + ",amountVisible=" + clickViewHolder.isPrepareAmountInputVisible() + ",moneyVisible=" + clickViewHolder.isPrepareMoneyInputVisible() + ",valueFocused=" + clickViewHolder.inputMeterValueEditText.isFocused() + ",amountFocused=" + clickViewHolder.inputMeterPrepareAmountEditText.isFocused() + ",moneyFocused=" + clickViewHolder.inputMeterPrepareMoneyEditText.isFocused());
        // 1) 构建当前行可见输入框列表（顺序固定：读数 → 余量 → 余额）
        List<EditText> visibleInputs = new ArrayList<>();
        if (clickViewHolder.isMeterValueInputVisible())
            visibleInputs.add(clickViewHolder.inputMeterValueEditText);
        if (clickViewHolder.isPrepareAmountInputVisible())
            visibleInputs.add(clickViewHolder.inputMeterPrepareAmountEditText);
        if (clickViewHolder.isPrepareMoneyInputVisible())
            visibleInputs.add(clickViewHolder.inputMeterPrepareMoneyEditText);

        if (visibleInputs.isEmpty()) {
            logNextFocus("goNext visibleInputs empty");
            return true;
        }

        // 2) 根据当前焦点判断当前是第几个输入框；若无焦点则回退到触发 view 的位置
        int currentIndex = -1;
        for (int i = 0; i < visibleInputs.size(); i++) {
            if (visibleInputs.get(i).isFocused()) {
                currentIndex = i;
                break;
            }
        }
        // When no visible input reports focus, the triggering view's id is matched instead.
        if (currentIndex == -1) {
            int vid = view.getId();
            for (int i = 0; i < visibleInputs.size(); i++) {
                if (visibleInputs.get(i).getId() == vid) {
                    currentIndex = i;
                    break;
                }
            }
        }
        // The view is not one of the bound row's visible inputs, so nothing moves.
        if (currentIndex == -1) {
            logNextFocus("goNext currentIndex not found, vid=" + view.getId() + ",lastClickEditTextId=" + lastClickEditTextId);
            return true;
        }
        logNextFocus("goNext currentIndex=" + currentIndex + ",visibleCount=" + visibleInputs.size());

        // 3) 同行内还有下一个输入框 → 仅请求焦点
        if (currentIndex + 1 < visibleInputs.size()) {
            EditText next = visibleInputs.get(currentIndex + 1);
            boolean result = next.requestFocus();
            logNextFocus("goNext same-row jump: targetId=" + next.getId() + ",requestFocus=" + result + ",nowFocused=" + next.isFocused());
            return true;
        }

        // 4) 当前行最后一个 → 未提交时保存本行
        if (readRecord.getStatus() == null || readRecord.getStatus() != MeterCycleReadRecordConstant.status_ok) {
            boolean saveSuccess = saveData(view.getContext());
            logNextFocus("goNext cross-row save: recordId=" + readRecord.getMeterRecordId() + ",saveResult=" + saveSuccess);
            if (!saveSuccess) {
                // 保存失败时停留当前行
                return true;
            }
        }

        // 5) 找下一条记录（按当前列表顺序）
        Long currentRecordId = readRecord.getMeterRecordId();
        // The adapter gives the next record in the current list order, or null when it is not
        // loaded or there is none.
        Long nextId = meterCycleReadFastAdapter.getNextRecordId(currentRecordId);
        if (nextId == null) {
            // 6) 下一条未加载：请求 loadMore
            if (meterCycleReadFastAdapter.requestLoadMoreForNext(currentRecordId)) {
                logNextFocus("goNext next not loaded, trigger loadMore, current=" + currentRecordId);
                return true;
            }
            // 7) 全局最后：停留当前行 + toast「已是最后一个」
            ToastUtils.showCenter(view.getContext(), "已是最后一个", Toast.LENGTH_SHORT);
            // 关闭软键盘
            hideSoftKeyboard(view);
            logNextFocus("goNext no next record, show last toast");
            return true;
        }

        logNextFocus("goNext cross-row jump: nextRecordId=" + nextId + ",position=" + meterCycleReadFastAdapter.getRecordPosition(nextId));
        // 8) 跨行：由 adapter 定位下一行后，切换上下文并把焦点放到第一个可见输入框
        meterCycleReadFastAdapter.focusFirstVisibleInput(nextId, () -> {
            initMeterCycleReadFastSaveClickListener(nextId, false);
            MultipleMeterCycleReadFragmentAdapter.ViewHolder targetHolder = meterCycleReadFastAdapter.getBlockHolder(nextId);
            if (targetHolder == null) {
                logNextFocus("goNext next holder null, recordId=" + nextId);
                return;
            }
            EditText firstVisible = targetHolder.getFirstVisibleInput();
            if (firstVisible == null) {
                logNextFocus("goNext next row no visible input, recordId=" + nextId);
                return;
            }
            requestFocusSafely(firstVisible, nextId);
        });
        return true;
    }

    /**
     * EditText 请求焦点；若 adapter 为使其完全可见而发生了滚动，则延迟 50ms 再请求。
     */
    private void requestFocusSafely(EditText target, Long recordId) {
        if (target == null) {
            logNextFocus("requestFocusSafely target null, recordId=" + recordId);
            return;
        }
        // scrollToMakeFullyVisible returns true when it scrolled; the focus request is then posted
        // on the target 50 ms later.
        if (meterCycleReadFastAdapter.scrollToMakeFullyVisible(recordId, target)) {
            // 有滚动时延迟 50ms 再请求焦点
            target.postDelayed(() -> doFocus(target, recordId), 50L);
        } else {
            doFocus(target, recordId);
        }
    }

    /**
     * Requests focus, then starts the focus guard with its first check after 300 ms, provided the
     * adapter has an attached RecyclerView.
     */
    private void doFocus(EditText target, Long recordId) {
        boolean requestResult = target.requestFocus();
        logNextFocus("requestFocusSafely: recordId=" + recordId + ",viewId=" + target.getId() + ",requestFocus=" + requestResult + ",nowFocused=" + target.isFocused());
        RecyclerView rv = meterCycleReadFastAdapter.getAttachedRecyclerView();
        if (rv == null) return;
        scheduleFocusGuard(rv, recordId, 300L, 0);
    }

    /**
     * 当前是否为无数据显示模式（showModel == 1）。
     */
    private boolean isNodataMode() {
        try {
            // Any exception while reading the show model counts as not being in no-data mode.
            return meterCycleReadFastAdapter.getFragmentViewModel().getShowModel() == EnterpriseConfigConstant.meterCycleReadList_showmodel_nodata;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 焦点监视：延迟检查目标记录的第一个可见输入框是否拿到焦点，未拿到时重新请求，最多 3 次。
     */
    private void scheduleFocusGuard(RecyclerView rv, Long recordId, long delay, int attempt) {
        // Attempts count from 0, so at most three checks run. A check that re-requests focus
        // schedules no further check; only the no-data case with focus held and the detached-view
        // case try again.
        if (attempt >= 3) return;
        rv.postDelayed(() -> {
            // 检查前先确认 Activity 存活
            MultipleMeterReadActivity activity = MultipleMeterReadActivity.instance;
            boolean activityAlive = ActivityUtils.isActivityAliveQuiet(activity);
            View current = activityAlive ? activity.getCurrentFocus() : null;
            MultipleMeterCycleReadFragmentAdapter.ViewHolder targetHolder = meterCycleReadFastAdapter.getBlockHolder(recordId);
            EditText first = targetHolder != null ? targetHolder.getFirstVisibleInput() : null;
            logNextFocus("FOCUS-GUARD check: recordId=" + recordId + ",attempt=" + attempt + ",currentFocus=" + (current == null ? "null" : current.getClass().getSimpleName()) + ",holderNull=" + (targetHolder == null) + ",firstVisibleNull=" + (first == null) + ",attached=" + (first == null ? "-" : first.isAttachedToWindow()) + ",enabled=" + (first == null ? "-" : first.isEnabled()) + ",focused=" + (first == null ? "-" : first.isFocused()));
            // Nothing to guard if the row is gone, has no visible input, or its first input is
            // disabled.
            if (targetHolder == null || first == null || !first.isEnabled()) return;
            if (first.isFocused()) {
                // 无数据模式下焦点已在目标上时继续监视，其他模式停止
                if (isNodataMode()) {
                    scheduleFocusGuard(rv, recordId, 600L, attempt + 1);
                }
                return;
            }
            // 仅在无焦点或焦点在 RecyclerView 上时重新请求，不抢其他控件的焦点
            if (current != null && !(current instanceof RecyclerView)) return;
            // A detached input cannot take focus, so the row is scrolled into view and checked
            // again 100 ms later.
            if (first.isAttachedToWindow()) {
                logNextFocus("FOCUS-GUARD re-focus: recordId=" + recordId + ",attempt=" + attempt);
                first.requestFocus();
            } else {
                // 未 attach：滚动到可见后重试
                meterCycleReadFastAdapter.scrollToMakeFullyVisible(recordId, first);
                scheduleFocusGuard(rv, recordId, 100L, attempt + 1);
            }
        }, delay);
    }

    /**
     * 从外部触发：切换上下文到指定记录，并把焦点放到该记录第一个可见输入框。
     */
    public void initAndFocusRecord(Long recordId) {
        if (recordId == null) return;
        logNextFocus("initAndFocusRecord enter: recordId=" + recordId);
        // Binds without a focus request so the whole row is bound, then focuses its first visible
        // input through the scroll-aware path.
        initMeterCycleReadFastSaveClickListener(recordId, false);
        MultipleMeterCycleReadFragmentAdapter.ViewHolder holder = meterCycleReadFastAdapter.getBlockHolder(recordId);
        if (holder != null) {
            EditText target = holder.getFirstVisibleInput();
            if (target != null) {
                requestFocusSafely(target, recordId);
            } else {
                logNextFocus("initAndFocusRecord no visible input, recordId=" + recordId);
            }
        } else {
            logNextFocus("initAndFocusRecord holder null, recordId=" + recordId);
        }
    }

    /**
     * 已是最后一条记录时，收起软键盘。
     */
    private void hideSoftKeyboard(View view) {
        try {
            InputMethodManager imm = (InputMethodManager)
                    view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Flag 0 hides the keyboard without any extra hide conditions.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            Log.d("NEXT-FOCUS", "hideSoftKeyboard: failed", e);
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs for all three inputs of the bound row; text in a submitted record is left alone.
        if (this.readRecord.getStatus() == MeterCycleReadRecordConstant.status_ok) {
            //已提交
            return;
        }
        // the row was recycled for another record: the list's own setText is not an edit of this one
        if (meterCycleReadFastAdapter.getBlockHolder(this.readRecord.getMeterRecordId()) != this.clickViewHolder) {
            return;
        }

        // Empty text returns before any comparison, so clearing a field never marks the button
        // unsaved.
        int len = editable.length();
        if (len == 0)
            return;
        // 删除第一个非数字且非小数点的字符
        for (int i = 0; i < len; i++) {
            if (!Character.isDigit(editable.charAt(i)) && editable.charAt(i) != '.') {
                editable.delete(i, i + 1);
                break;
            }
        }

        // Any edit while the button shows saved clears the skip flags, so a value typed by hand
        // goes through the sign-in and photo checks again.
        if (!this.saveButtonToUnSaveState) {
            this.skipSignInCheck = false;
            this.skipPhotoCheck = false;
            //与一些参考值比较，确认保存按钮状态
            String readValue = editable.toString();

            // For prepaid rows, the focused input decides which stored text is compared. If none
            // of the three is focused, as can happen after setText from code, the button colour
            // stays.
            if (this.readRecord != null && this.readRecord.getChargeType() != null && this.readRecord.getChargeType() == MeterConstant.chargeType_prepay) {
                //判断用户到底输入的哪个值导致用户输入发生改变
                if (this.readInput.isFocused()) {
                    //你输入了读数
                    if (this.initValue == null && StringUtils.isNotEmpty(readValue)) {
                        saveMaterValueButton.setTextColor(MyApplication.getInstance().getColor(R.color.read_button_not_save));
                        this.saveButtonToUnSaveState = true;
                        return;
                    }
                    if (this.initValue != null && !readValue.equals(this.initValue)) {
                        saveMaterValueButton.setTextColor(MyApplication.getInstance().getColor(R.color.read_button_not_save));
                        this.saveButtonToUnSaveState = true;
                        return;
                    }
                }
                if (this.prepareAmountInput.isFocused()) {
                    //你输入了余量
                    if (this.inputPrepareAmountText == null && StringUtils.isNotEmpty(readValue)) {
                        saveMaterValueButton.setTextColor(MyApplication.getInstance().getColor(R.color.read_button_not_save));
                        this.saveButtonToUnSaveState = true;
                        return;
                    }
                    if (this.inputPrepareAmountText != null && !this.inputPrepareAmountText.equals(readValue)) {
                        saveMaterValueButton.setTextColor(MyApplication.getInstance().getColor(R.color.read_button_not_save));
                        this.saveButtonToUnSaveState = true;
                        return;
                    }
                }
                if (this.prepareMoneyInput.isFocused()) {
                    //你输入了余额
                    if (this.inputPrepareMoneyText == null && StringUtils.isNotEmpty(readValue)) {
                        saveMaterValueButton.setTextColor(MyApplication.getInstance().getColor(R.color.read_button_not_save));
                        this.saveButtonToUnSaveState = true;
                        return;
                    }
                    if (this.inputPrepareMoneyText != null && !this.inputPrepareMoneyText.equals(readValue)) {
                        saveMaterValueButton.setTextColor(MyApplication.getInstance().getColor(R.color.read_button_not_save));
                        this.saveButtonToUnSaveState = true;
                        return;
                    }
                }
            } else {
                //非预付费模式，只需要判断readValue与initValue
                if (!this.initValue.equals(readValue)) {
                    saveMaterValueButton.setTextColor(MyApplication.getInstance().getColor(R.color.read_button_not_save));
                    this.saveButtonToUnSaveState = true;
                }
            }
        }
    }

    /**
     * 拍照读数回填后保存
     */
    public boolean saveWithPhotoValue(Context context, MeterCycleReadRecord record, double value, PhotoArchiveDialogUtil.ResultCallback callback) {
        // PermissionGuard must allow entry point A7; a denial returns false without calling the
        // callback.
        if (!PermissionGuard.require(context, EntryPoint.A7)) return false;
        if (record == null || record.getMeterRecordId() == null) {
            return false;
        }
        // 初始化监听器和相关状态
        Long meterRecordId = record.getMeterRecordId();
        // Binds without a focus request. The check below confirms that the bind took hold, since
        // binding returns early when the row has no holder.
        this.initMeterCycleReadFastSaveClickListener(meterRecordId, false);
        MultipleMeterCycleReadFragmentAdapter.ViewHolder boundHolder = meterCycleReadFastAdapter.getBlockHolder(meterRecordId);
        if (boundHolder == null || boundHolder.inputMeterValueEditText != this.readInput
                || this.readRecord == null || !meterRecordId.equals(this.readRecord.getMeterRecordId())) {
            // The callback gets a failure with a message, and no save is attempted.
            callback.onResult(false, "页面已重建，请重新打开仪表后再保存");
            return false;
        }
        if (this.readRecord != null && this.readRecord.getMeterRecordId() != null && this.readRecord.getMeterRecordId().equals(meterRecordId)) {
            // Only a non-empty extraConfig from the passed record replaces the bound record's, so
            // the save's pricing config comes from the caller when it has one.
            if (StringUtils.isNotEmpty(record.getExtraConfig())) {
                this.readRecord.setExtraConfig(record.getExtraConfig());
            }
        }
        // 设置值
        readInput.setText(NumberUtils.formatValueAutoPoint(value));
        // 设置跳过标志
        this.skipPhotoCheck = true;
        this.skipSignInCheck = true;
        // 设置回调
        this.photoSaveCallback = callback;
        // 调用保存逻辑
        return saveData(context);
    }

    /**
     * 保存前的签到检测。
     * <p><b>依赖</b>：{@link #skipSignInCheck} 跳过标志的设置时点。
     * 外层执行 {@code initMeterCycleReadFastSaveClickListener(...)} 时会将其重置为 false。</p>
     * <p><b>协作结构</b>：逻辑在 helper {@link MeterReadSaveCheckUtil} 中，监听器只保留跳过标志与回调维护。</p>
     *
     * @param context 上下文。
     * @return true：可执行保存；false：阻止保存
     */
    private boolean checkSignInBeforeSave(Context context) {
        // The helper gets the skip flag; its cancel path reports failure to a pending photo
        // callback and clears it.
        return MeterReadSaveCheckUtil.checkSignInBeforeSave(
                context,
                this.readRecord,
                this.skipSignInCheck,
                new MeterReadSaveCheckUtil.ForceSaveCallback() {
                    @Override
                    public void onCancel() {
                        if (photoSaveCallback != null) {
                            photoSaveCallback.onResult(false, null);
                            photoSaveCallback = null;
                        }
                    }
                }
        );
    }

    /**
     * 保存前的拍照检测。
     * <p><b>依赖</b>：{@link #skipPhotoCheck} 跳过标志的设置时点。
     * 外层执行 {@code initMeterCycleReadFastSaveClickListener(...)} 时会将其重置为 false。</p>
     * <p><b>协作结构</b>：逻辑在 helper {@link MeterReadSaveCheckUtil} 中，监听器只保留跳过标志与回调维护。</p>
     *
     * @param context 上下文。
     * @return true：可执行保存；false：阻止保存
     */
    private boolean checkPhotoBeforeSave(Context context) {
        // Same structure as the sign-in check, using the photo skip flag.
        return MeterReadSaveCheckUtil.checkPhotoBeforeSave(
                context,
                this.readRecord,
                this.skipPhotoCheck,
                new MeterReadSaveCheckUtil.ForceSaveCallback() {
                    @Override
                    public void onCancel() {
                        if (photoSaveCallback != null) {
                            photoSaveCallback.onResult(false, null);
                            photoSaveCallback = null;
                        }
                    }
                }
        );
    }

    @Override
    public boolean onLongClick(View v) {
        // The live activity is checked before binding, so a click after the activity has gone
        // changes nothing.
        MultipleMeterReadActivity mainActivity = MultipleMeterReadActivity.instance;
        if (!ActivityUtils.isActivityAlive(mainActivity, TAG + "[long click]"))
            return false;

        Long recordRecordId = (Long) v.getTag();
        // Binds with a focus request, then opens the operate dialog for the record now bound;
        // returning false leaves the long click unconsumed.
        this.initMeterCycleReadFastSaveClickListener(recordRecordId);

        MeterCycleReadOperateDialog.getInstance().showOperateDialog(mainActivity, v.getContext(), this.readRecord);
        return false;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int vid = v.getId();
        Long recordRecordId = (Long) v.getTag(R.id.meter_cycle_fast_read_recordId);
        logNextFocus("onFocusChange: viewId=" + vid + ",hasFocus=" + hasFocus + ",recordId=" + recordRecordId + ",thisRecord=" + (readRecord == null ? "null" : readRecord.getMeterRecordId()) + ",thisFocused=" + (clickViewHolder != null ? clickViewHolder.inputMeterValueEditText.isFocused() : false));
        if (hasFocus) {
            lastClickEditTextId = vid;
            this.initMeterCycleReadFastSaveClickListener((Long) v.getTag(R.id.meter_cycle_fast_read_recordId), false);
            //此时v就是this.readInput/prepareAmountInput/prepareMoneyInput
            if (vid == R.id.inputMeterValueEditText) {
                //将游标移到末尾
                String readInputTemp = readInput.getText().toString();
                if (StringUtils.isNotEmpty(readInputTemp)) {
                    readInput.setSelection(readInputTemp.length());
                }
            } else if (vid == R.id.inputMeterPrepareAmountValueEditText) {
                //将游标移到末尾
                String prepareAmountInputTemp = prepareAmountInput.getText().toString();
                if (StringUtils.isNotEmpty(prepareAmountInputTemp)) {
                    prepareAmountInput.setSelection(prepareAmountInputTemp.length());
                }
            } else if (vid == R.id.inputMeterPrepareMoneyValueEditText) {
                //将游标移到末尾
                String prepareMoneyInputTemp = prepareMoneyInput.getText().toString();
                if (StringUtils.isNotEmpty(prepareMoneyInputTemp)) {
                    prepareMoneyInput.setSelection(prepareMoneyInputTemp.length());
                }
            }
        } else {
            // Losing focus gathers activity, keyboard and list state for logNextFocus. Any
            // Throwable is caught, so gathering it cannot break the focus change.
            try {
                // 失去焦点时的诊断信息
                MultipleMeterReadActivity instance = MultipleMeterReadActivity.instance;
                boolean activityAliveQuiet = ActivityUtils.isActivityAliveQuiet(instance);
                android.view.View currentFocus = null;
                boolean imeActive = false, imeAccepting = false;
                boolean windowFocused = false;
                if (activityAliveQuiet) {
                    currentFocus = instance.getCurrentFocus();
                    InputMethodManager imm = (InputMethodManager)
                            instance.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imeActive = imm != null && imm.isActive();
                    imeAccepting = imm != null && imm.isAcceptingText();
                    windowFocused = instance.hasWindowFocus();
                }
                RecyclerView rvD = meterCycleReadFastAdapter.getAttachedRecyclerView();
                int scrollState = rvD == null ? -1 : rvD.getScrollState();
                boolean computingLayout = rvD != null && rvD.isComputingLayout();
                logNextFocus("FOCUS-LOST-DIAG: viewId=" + vid
                        + ",recordId=" + recordRecordId
                        + ",imeActive=" + imeActive
                        + ",imeAcceptingText=" + imeAccepting
                        + ",windowFocused=" + windowFocused
                        + ",attached=" + v.isAttachedToWindow()
                        + ",parentNull=" + (v.getParent() == null)
                        + ",enabled=" + v.isEnabled()
                        + ",visible=" + (v.getVisibility() == View.VISIBLE)
                        + ",scrollState=" + scrollState
                        + ",computingLayout=" + computingLayout
                        + ",currentFocus=" + (currentFocus == null ? "null" : currentFocus.getClass().getSimpleName() + "@" + currentFocus.getId())
                );
            } catch (Throwable t) {
                logNextFocus("FOCUS-LOST-DIAG failed: " + t);
            }
            // For a submitted record, the field gets back the stored value with the same
            // formatting used at bind, so edits to it are dropped when focus leaves. The resulting
            // afterTextChanged returns at once because the record is submitted.
            if (this.readRecord.getStatus() == MeterCycleReadRecordConstant.status_ok) {
                //已提交，恢复原值
                if (vid == R.id.inputMeterValueEditText) {
                    String initValueTemp = "";
                    if (MeterCycleReadUtil.hasReadData(this.readRecord)) {
                        initValueTemp = NumberUtils.formatValueAutoPoint(this.readRecord.getMeterValue());
                    }
                    readInput.setText(initValueTemp);
                }
                if (vid == R.id.inputMeterPrepareAmountValueEditText) {
                    String initAmountTemp = "";
                    if (MeterCycleReadUtil.shouldDisplayValue(this.readRecord.getPrepareAmount(), this.readRecord)) {
                        initAmountTemp = NumberUtils.formatValueAutoPoint(this.readRecord.getPrepareAmount());
                    }
                    prepareAmountInput.setText(initAmountTemp);
                }
                if (vid == R.id.inputMeterPrepareMoneyValueEditText) {
                    String initMoneyTemp = "";
                    if (MeterCycleReadUtil.shouldDisplayValue(this.readRecord.getPrepareMoney(), this.readRecord)) {
                        initMoneyTemp = NumberUtils.formatValue(this.readRecord.getPrepareMoney());
                    }
                    prepareMoneyInput.setText(initMoneyTemp);
                }
            }
        }
    }


    private void logNextFocus(String msg) {
    }

}
