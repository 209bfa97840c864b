/*
 * Handles every interaction with the rows of a fast meter-reading list: clicks, long clicks, the
 * Enter key, focus changes and typing in the reading field. One instance serves many rows. Most
 * callbacks first rebind it to a row: the record id is read from the view's tag, and the adapter
 * supplies that row's holder, current record and previous-cycle record. Binding un-highlights the
 * row bound before, highlights the new one, and moves this object onto the new input as its text
 * watcher and key listener. saveData checks the typed reading against the previous reading,
 * computes usage and billed amount under the configured minimum-charge model, and hands the record
 * back to the adapter. afterTextChanged marks the save button unsaved whenever the text differs
 * from the last saved value.
 */
package com.cyrevik.tapwater.manager.ui.read.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.constant.EnterpriseConfigConstant;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.constant.MeterCycleReadRecordConstant;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.ExecutorUtils;
import com.cyrevik.tapwater.manager.ui.newsetting.vo.MeterReadConfigVo;
import com.cyrevik.tapwater.manager.ui.read.MeterCycleReadMainFastActivity;
import com.cyrevik.tapwater.manager.ui.read.MeterCycleReadMainViewModel;
import com.cyrevik.tapwater.manager.ui.read.MeterCycleReadOperateDialog;
import com.cyrevik.tapwater.manager.ui.read.utils.MeterCycleReadUtil;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.NumberUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * The fields describe only the row bound last; onKey and afterTextChanged do not rebind and rely
 * on the binding made when this was attached to the input.
 */
public class MeterCycleReadFastSaveClickListener implements View.OnClickListener, View.OnKeyListener, TextWatcher, View.OnLongClickListener, View.OnFocusChangeListener {
    private static final String TAG = "tw_" + MeterCycleReadFastSaveClickListener.class.getSimpleName();
    //来自Activity的数据
    private Long selectRecordRecordId = -1L;
    /**
     * Supplies getUseMinAmount, which decides whether the minimum-charge branches of saveData
     * apply.
     */
    private MeterCycleReadMainViewModel meterCycleReadMainViewModel;
    /**
     * Source of row holders and records by id, and the receiver of saved records through update
     * and rmUpdate.
     */
    private MeterCycleReadFastAdapter meterCycleReadFastAdapter;

    //声音配置
    private boolean isEnableAudioTips = true;
    /**
     * Read once in the constructor (default true); gates every error sound played by saveData.
     */
    private boolean isEnableErrorAudioTips = true;
    /**
     * Root of the row bound last; a rebind resets its background before replacing it, so only one
     * row looks selected.
     */
    private View rootView;
    //当前操作BLOCK
    private TextView nowRealAmountTextView4Fast1;   //实收水量
    private TextView userNumberTextView;
    /**
     * Holder of the bound row, used for the show/hide toggles of the previous-reading row in
     * onClick.
     */
    private MeterCycleReadFastAdapter.ViewHolder clickViewHolder = null;
    /**
     * Save button of the bound row; its text colour shows whether the input holds an unsaved
     * value.
     */
    private Button saveMaterValueButton;
    private TextView amountTextView;
    /**
     * Input of the bound row; its tag stores the TextWatcher last attached, so a later bind can
     * remove it.
     */
    private EditText readInput;
    /**
     * Baseline text: the formatted stored reading at bind time, or the trimmed text of the last
     * successful save.
     */
    private String initValue = "";//初始化值
    //点击引用数据
    private MeterCycleReadRecord readRecord;
    /**
     * Previous-cycle record looked up through prevRecordId; when it or its meter value is null,
     * saveData stores the reading without computing amounts.
     */
    private MeterCycleReadRecord lastReadRecord;

    //点击状态
    private double monthMinAmount = 0;
    /**
     * The record's minAmount rounded, or 0 when absent; reloaded on each save.
     */
    private double minAmount = 0;
    /**
     * Months the reading covers; multiplies the monthly deduction in the two-part tariff branch.
     */
    private int durationMonths = 0;
    /**
     * Set by the dialog's force button so that the re-run save accepts a reading below the
     * previous one; cleared once the check passes.
     */
    private boolean forceSave = false;
    /**
     * True while the button shows the unsaved colour, so typing recolours it only once; a
     * successful save clears it.
     */
    private boolean saveButtonToUnSaveState = false;

    public MeterCycleReadFastSaveClickListener(MeterCycleReadMainViewModel meterCycleReadMainViewModel, MeterCycleReadFastAdapter meterCycleReadFastAdapter) {
        this.meterCycleReadMainViewModel = meterCycleReadMainViewModel;
        this.meterCycleReadFastAdapter = meterCycleReadFastAdapter;
        //加载声音配置
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance());
        // Both audio switches come from the default shared preferences and are not re-read after
        // construction.
        isEnableAudioTips = sharedPreferences.getBoolean("readRecordAudioTipConfig", true);
        isEnableErrorAudioTips = sharedPreferences.getBoolean("readRecordErrorAudioTipConfig", true);
    }

    /**
     * 初始化数据
     *
     * @param selectRecordRecordId 要获得的数据的ID
     */
    private void initMeterCycleReadFastSaveClickListener(Long selectRecordRecordId, MeterCycleReadRecord readRecord, MeterCycleReadRecord lastReadRecord, EditText readInput, TextView amountTextView, Button saveMaterValueButton, String initValue) {
        // Stores the row's record, previous record, input, amount view, save button and baseline
        // for later callbacks.
        this.selectRecordRecordId = selectRecordRecordId;
        this.readRecord = readRecord;
        this.lastReadRecord = lastReadRecord;
        this.readInput = readInput;
        this.readInput.setOnKeyListener(this);
        //移除旧的文本监听
        if (this.readInput.getTag() != null && this.readInput.getTag() instanceof TextWatcher) {
            // The tag holds the watcher this method added last time; removing it first keeps the
            // input from collecting one extra watcher on every rebind of the same row.
            this.readInput.removeTextChangedListener((TextWatcher) this.readInput.getTag());
        }
        this.readInput.addTextChangedListener(this);
        // Records this watcher so the next bind can detach it.
        this.readInput.setTag(this);
        this.readInput.setSingleLine(true);
        //初始化值
        this.initValue = initValue;
        this.saveMaterValueButton = saveMaterValueButton;
        this.amountTextView = amountTextView;
    }

    /**
     * 初始化数据
     *
     * @param selectRecordRecordId 要获得的数据的ID
     */
    private void initMeterCycleReadFastSaveClickListener(Long selectRecordRecordId) {
        // Defaults to focusing the input; only onFocusChange passes false.
        initMeterCycleReadFastSaveClickListener(selectRecordRecordId, true);
    }


    /**
     * 初始化数据
     *
     * @param selectRecordRecordId 要获得的数据的ID
     */
    private synchronized void initMeterCycleReadFastSaveClickListener(Long selectRecordRecordId, boolean isNeedFoucsEdit) {
        //初始化基础数据
        MeterCycleReadFastAdapter.ViewHolder blockHolder = meterCycleReadFastAdapter.getBlockHolder(selectRecordRecordId);
        // The holder is looked up by record id and kept for the toggle cases in onClick.
        this.clickViewHolder = blockHolder;
        EditText inputMeterValueEditText = blockHolder.inputMeterValueEditText;
        // If the input can take focus but lacks it, the call only requests focus and returns,
        // binding nothing.
        if (isNeedFoucsEdit && inputMeterValueEditText.isEnabled()) {
            if (!inputMeterValueEditText.isFocused()) {
                inputMeterValueEditText.requestFocus();
                return;
            }
        }
        //RootView
        if (rootView != null) {
            // rootView, readRecord and userNumberTextView still belong to the previously bound row
            // here, so this restores that row's normal background and, if it is not deleted, its
            // black user number.
            rootView.setBackground(rootView.getResources().getDrawable(R.drawable.readrecord_fast_bg));
            if (this.readRecord!=null && this.readRecord.getDelStatus().intValue() == Constants.del_no) {
                this.userNumberTextView.setTextColor(rootView.getResources().getColor(R.color.black));
            }
        }

        // Data comes from the adapter, not from the holder; the previous record is found through
        // this record's prevRecordId.
        MeterCycleReadRecord meterCycleReadRecord = meterCycleReadFastAdapter.getMeterCycleReadData(selectRecordRecordId);
        MeterCycleReadRecord lastMeterCycleReadRecord = meterCycleReadFastAdapter.getLastMeterCycleReadData(meterCycleReadRecord.getPrevRecordId());
        TextView nowAmountTextView4Fast = clickViewHolder.nowAmountTextView4Fast;
        Button saveMaterValueButton = clickViewHolder.saveMaterValueButton;
        // A null stored reading gives an empty baseline, so any typed digit flags the button as
        // unsaved.
        String initValue = meterCycleReadRecord.getMeterValue() == null ? "" : NumberUtils.formatValue(meterCycleReadRecord.getMeterValue());
        this.nowRealAmountTextView4Fast1 = clickViewHolder.nowRealAmountTextView4Fast1;
        this.userNumberTextView = clickViewHolder.userNumberTextView;
        this.rootView = blockHolder.rootView;
        // Highlights the new row and, for rows not deleted, colours the user number.
        this.rootView.setBackground(rootView.getResources().getDrawable(R.drawable.readrecord_fast_bgselect));
        if (meterCycleReadRecord.getDelStatus().intValue() == Constants.del_no) {
            userNumberTextView.setTextColor(rootView.getResources().getColor(R.color.appMain2));
        }
        initMeterCycleReadFastSaveClickListener(selectRecordRecordId, meterCycleReadRecord, lastMeterCycleReadRecord, inputMeterValueEditText, nowAmountTextView4Fast, saveMaterValueButton, initValue);
    }

    @Override
    public void onClick(View v) {
        // The lock is on the class, so clicks are serialised across all instances; each clickable
        // view's tag holds the Long record id.
        synchronized (MeterCycleReadFastSaveClickListener.class) {
            Long selectRecordRecordId = (Long) v.getTag();
            this.initMeterCycleReadFastSaveClickListener(selectRecordRecordId);
            switch (v.getId()) {
                //保存读数
                case R.id.saveMaterValueButton:
                case R.id.saveMaterValueButton1:
                    // Saves with isToast true, so a reading below the previous one opens the
                    // force-save dialog.
                    saveData(v.getContext());
                    break;
                case R.id.toReadRecordHistory4FastReadImageButton:
                case R.id.toReadRecordHistory4FastReadImageButton1:
                    // The operate dialog needs the static activity instance; the case returns
                    // quietly when that activity is not alive.
                    MeterCycleReadMainFastActivity activity = MeterCycleReadMainFastActivity.instance;
                    if (!ActivityUtils.isActivityAlive(activity, TAG + "[to history]")) return;
                    MeterCycleReadOperateDialog.getInstance().showOperateDialog(activity, v.getContext(), readRecord);
                    break;
                case R.id.showLastReadRecordTextView4Fast1:
                    //打开
                    clickViewHolder.lastReadRecordTableRow.setVisibility(View.VISIBLE);
                    clickViewHolder.showLastReadRecordTextView4Fast1.setVisibility(View.GONE);
                    clickViewHolder.hidenLastReadRecordTextView4Fast1.setVisibility(View.VISIBLE);
                    break;
                case R.id.hidenLastReadRecordTextView4Fast1:
                    //关闭
                    clickViewHolder.lastReadRecordTableRow.setVisibility(View.GONE);
                    clickViewHolder.showLastReadRecordTextView4Fast1.setVisibility(View.VISIBLE);
                    clickViewHolder.hidenLastReadRecordTextView4Fast1.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * 当前记录尚无提交时间时，设置为当前时间
     */
    public void setLocalCommmitTime(Long meterRecordId) {
        // Acts only when the bound record matches the given id; an existing commit time is kept.
        // meterRecordId is unboxed, so it must not be null.
        if (this.readRecord != null && this.readRecord.getMeterRecordId().longValue() == meterRecordId.longValue()) {
            if (this.readRecord.getCommitTime() == null) {
                this.readRecord.setCommitTime(DateUtils.getNowUtcTime());
            }
        }
    }


    /**
     * 保存数据
     */
    private boolean saveData(Context context) {
        // Entry point for the save buttons: errors thrown while saving are logged and reported as
        // false.
        try {
            return saveData(context, true);
        } catch (Exception e) {
            Log.d(TAG, "saveData: failed", e);
        }
        return false;
    }

    /**
     * 保存数据
     */
    private boolean saveData(Context context, boolean isToast) {
        //已经审核，不能修改
        if (readRecord.getStatus() == MeterCycleReadRecordConstant.status_ok) return true;
        //拿到最低消费
        monthMinAmount = readRecord.getMonthMinAmount();
        // Reached only for records not yet approved; an approved record makes this method return
        // true without any change.
        durationMonths = readRecord.getDurationMonths();
        minAmount = readRecord.getMinAmount() != null ? NumberUtils.roundDouble(readRecord.getMinAmount()) : 0;
        String value = null;
        String readInputValue = readInput.getText().toString();
        // Empty text and the placeholders "null" and "--" all count as no reading.
        if (readInputValue.length() == 0 || "null".equals(readInputValue.toString()) || "--".equals(readInputValue.toString())) {
            value = null;
        } else {
            value = readInputValue.toString();
        }
        // With no reading: toast, optional error sound, false, and the record is left unchanged.
        if (value == null || StringUtils.isEmpty(value.trim())) {
            ToastUtils.showCenter(context, "请输入读数", Toast.LENGTH_SHORT);
            if (isEnableErrorAudioTips)
                MeterCycleReadMainFastActivity.playVideoTip(Constants.video_cmd_error);
            return false;
        }
        value = value.trim();
        double meterValueDouble = 0.0;
        try {
            // afterTextChanged keeps digits and dots, so text like "1.2.3" can still reach here
            // and fail to parse.
            meterValueDouble = Double.parseDouble(value);
        } catch (Exception e) {
            ToastUtils.showCenter(context, "请输入数字", Toast.LENGTH_SHORT);
            if (isEnableErrorAudioTips)
                MeterCycleReadMainFastActivity.playVideoTip(Constants.video_cmd_error);
            return false;
        }
        //存在上次读数时才计算
        if (lastReadRecord != null && lastReadRecord.getMeterValue() != null) {
            //拿到上次显度
            double lastValue = lastReadRecord.getMeterValue();
            // If the previous record has a new meter value, that replaces its meter value as the
            // baseline.
            if (lastReadRecord.getNewMeterValue() != null) {
                lastValue = lastReadRecord.getNewMeterValue();
            }
            //上次读数比这次大
            if (meterValueDouble < lastValue && !forceSave) {
                if (isEnableErrorAudioTips)
                    MeterCycleReadMainFastActivity.playVideoTip(Constants.video_cmd_error);
                readInput.setTextColor(context.getColor(R.color.colorError));
                if (isToast) {
                    DialogUtil.showAlert(context, "确认提示", "当前输入读数:" + NumberUtils.formatValue(meterValueDouble) + " 小于上次读数:" + NumberUtils.formatValue(lastValue) + ",是否强制保存?", "强制保存", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            forceSave = true;
                            saveData(context);
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                }
                return false;
            } else {
                // Clearing here limits a forced save to a single attempt.
                forceSave = false;
                readInput.setTextColor(context.getColor(R.color.text_primary));
            }
            //修改详单的计算字段
            double meterDifferenceValue = meterValueDouble - lastValue;
            meterDifferenceValue += (lastReadRecord.getNewMeterValue() == null ? 0 : (lastReadRecord.getMeterEndValue() - lastReadRecord.getMeterValue()));
            meterDifferenceValue = meterDifferenceValue < 0 ? 0 : meterDifferenceValue;
            readRecord.setRealAmount(NumberUtils.roundDouble(meterDifferenceValue));
            //计算流量
            double lossRate = readRecord.getMeterLoss() == null ? 1.0 : readRecord.getMeterLoss();
            double sourceAmount = NumberUtils.roundDouble(readRecord.getRealAmount() * lossRate);
            //拿一下读表的配置
            MeterReadConfigVo meterReadConfigVo = MeterCycleReadUtil.getMeterReadConfigVo(this.monthMinAmount, readRecord.getExtraConfig());
            // Model value 1 is used when the config or its model field is missing.
            int minAmountModel = 1;
            if (meterReadConfigVo != null && meterReadConfigVo.getMinAmountModel() != null) {
                minAmountModel = meterReadConfigVo.getMinAmountModel();
            }
            //开启无量计费
            if (MeterReadConfigVo.minamount_model_apportionUsage == minAmountModel) {
                // Apportioned usage bills the loss-adjusted amount as real, ignoring minimums.
                readRecord.setAmount(sourceAmount);
                readRecord.setAmountType(MeterCycleReadRecordConstant.amount_type_real);
            } else if (MeterReadConfigVo.minamount_model_twoPartTariff == minAmountModel) {
                //计算剩余月数消费
                double minAmount = 0.0;
                // This local shadows the field and holds the negated config value. Example: config
                // −5, 2 months, source 33 gives 33 − 10 = 23, type real; source 8 gives −2,
                // floored to 0, type min.
                if (meterReadConfigVo.getMinAmount() != null) {
                    minAmount = -meterReadConfigVo.getMinAmount();
                }
                //剩余月份
                double realAmount = sourceAmount - (minAmount * durationMonths);
                if (realAmount > 0) {
                    realAmount = NumberUtils.roundDouble(realAmount);
                } else {
                    realAmount = 0;
                }
                //计算消费的字段设置
                readRecord.setAmount(realAmount);
                readRecord.setAmountType(realAmount > 0 ? MeterCycleReadRecordConstant.amount_type_real : MeterCycleReadRecordConstant.amount_type_min);
            } else if (durationMonths > 0 && monthMinAmount > 0) {
                //检测是否开启最低消费
                if (meterCycleReadMainViewModel.getUseMinAmount()) {
                    //是否达到最低消费
                    if (sourceAmount < minAmount) {
                        // A positive monthly minimum with minimums enabled bills the larger value:
                        // minAmount 10 with source 8 bills 10 as min, with source 33 bills 33 as
                        // real.
                        readRecord.setAmount(minAmount);
                        readRecord.setAmountType(MeterCycleReadRecordConstant.amount_type_min);
                    } else {
                        readRecord.setAmount(sourceAmount);
                        readRecord.setAmountType(MeterCycleReadRecordConstant.amount_type_real);
                    }
                } else {
                    readRecord.setAmount(sourceAmount);
                    readRecord.setAmountType(MeterCycleReadRecordConstant.amount_type_real);
                }
            } else if (durationMonths > 0 && monthMinAmount < 0) {
                if (meterCycleReadMainViewModel.getUseMinAmount()) {
                    // A negative monthly minimum adds the record's minAmount to the usage with a
                    // floor of 0, and tags the result min whatever its size; e.g. 33 + (−10) = 23.
                    sourceAmount = sourceAmount + minAmount > 0 ? NumberUtils.roundDouble(sourceAmount + minAmount) : 0;
                    readRecord.setAmount(sourceAmount);
                    readRecord.setAmountType(MeterCycleReadRecordConstant.amount_type_min);
                } else {
                    readRecord.setAmount(sourceAmount);
                    readRecord.setAmountType(MeterCycleReadRecordConstant.amount_type_real);
                }
            } else {
                // No minimum-charge rule applies, so the loss-adjusted usage is billed as real.
                readRecord.setAmount(sourceAmount);
                readRecord.setAmountType(MeterCycleReadRecordConstant.amount_type_real);
            }
            if (lossRate != 1) {
                // The real-amount label is refreshed only when a loss rate changes the figure.
                nowRealAmountTextView4Fast1.setText(NumberUtils.formatValue(readRecord.getRealAmount()) + MeterConstant.getMeterUnitDisplay(readRecord.getMeterType()));
            }
            amountTextView.setText(NumberUtils.formatValue(readRecord.getAmount()) + MeterConstant.getMeterUnitDisplay(readRecord.getMeterType()));
            // The reading is stored only after all checks pass, and the sync status is reset to 0
            // before the adapter update.
            readRecord.setMeterValue(meterValueDouble);
            readRecord.setSyncStatus(0);
            meterCycleReadFastAdapter.update(readRecord);
            saveButtonToUnSaveState = false;
            // The saved text becomes the new baseline, so retyping the same value leaves the
            // button in its saved colour.
            initValue = value;
            this.saveMaterValueButton.setTextColor(MyApplication.getInstance().getColor(R.color.read_button_saved));
            if (this.isEnableAudioTips)
                MeterCycleReadMainFastActivity.playVideoTip(Constants.video_cmd_save_yes);

            //显示模式为1时,延迟移除已保存的数据
            if (meterCycleReadFastAdapter.getCycleReadMainViewModel().getShowDataModel() == EnterpriseConfigConstant.meterCycleReadList_showmodel_nodata) {
                // In the no-data display mode the saved row is removed after 600 ms. The id is
                // captured now because readRecord may be rebound to another row before the task
                // runs, and the activity is checked both before posting and on the UI thread.
                Long saveRecordId = readRecord.getMeterRecordId();
                ExecutorUtils.scheduled(new Runnable() {
                    @Override
                    public void run() {
                        MeterCycleReadMainFastActivity activity = MeterCycleReadMainFastActivity.instance;
                        if (!ActivityUtils.isActivityAlive(activity, TAG + "[600ms delayed update]")) return;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!ActivityUtils.isActivityAlive(MeterCycleReadMainFastActivity.instance, TAG + "[600ms delayed update(ui)]"))
                                    return;
                                meterCycleReadFastAdapter.rmUpdate(saveRecordId);
                            }
                        });
                    }
                }, 600);
            }
        } else {
            //无上次读数时只保存读数
            readRecord.setMeterValue(meterValueDouble);
            readRecord.setSyncStatus(0);
            meterCycleReadFastAdapter.update(readRecord);
            saveButtonToUnSaveState = false;
            initValue = value;
            this.saveMaterValueButton.setTextColor(MyApplication.getInstance().getColor(R.color.read_button_saved));
            if (this.isEnableAudioTips)
                MeterCycleReadMainFastActivity.playVideoTip(Constants.video_cmd_save_yes);
        }
        return true;
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter saves on key down only, so one press saves once, and with isToast false no dialog
        // appears. Returning false leaves the event unconsumed.
        switch (keyCode) {
            //按回车保存数据
            case KeyEvent.KEYCODE_ENTER:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    try {
                        saveData(v.getContext(), false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Approved records skip both filtering and unsaved marking.
        if (readRecord.getStatus() == MeterCycleReadRecordConstant.status_ok) {
            return;
        }
        int length = s.length();
        if (length == 0) {
            return;
        }
        // Deletes the first character that is neither a digit nor a dot and stops. The deletion
        // re-runs this callback, which removes the next one: "a1b" becomes "1b", then "1".
        for (int i = 0; i < length; i++) {
            char ch = s.charAt(i);
            if (!Character.isDigit(ch)) {
                if (ch != '.') {
                    s.delete(i, i + 1);
                    break;
                }
            }
        }
        // Compares against the baseline; e.g. baseline "12" and text "123" turn the button to the
        // unsaved colour once, until the next save.
        if (!saveButtonToUnSaveState) {
            String value = s.toString();
            if (!initValue.equals(value)) {
                //按钮变成变颜色
                saveMaterValueButton.setTextColor(saveMaterValueButton.getContext().getColor(R.color.link_enalbe));
                saveButtonToUnSaveState = true;
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Needs a live activity, then rebinds from the tag and opens the operate dialog; returning
        // false reports the long click as not consumed.
        MeterCycleReadMainFastActivity activity = MeterCycleReadMainFastActivity.instance;
        if (!ActivityUtils.isActivityAlive(activity, TAG + "[long click]"))
            return false;
        initMeterCycleReadFastSaveClickListener((Long) v.getTag());
        MeterCycleReadOperateDialog.getInstance().showOperateDialog(activity, v.getContext(), readRecord);
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Uses a separate tag key for the record id and passes false, so the bind does not
            // request focus again.
            initMeterCycleReadFastSaveClickListener((Long) v.getTag(R.id.meter_cycle_fast_read_recordId), false);
            // 移动光标到末尾
            String s = readInput.getText().toString();
            // Places the cursor after the existing reading so typing appends to it.
            if (StringUtils.isNotEmpty(s)) {
                readInput.setSelection(s.length());  // 移动光标到末尾
            }
        } else {
            //触发最近一次的点击数据滚回去
            if (readRecord.getStatus() == MeterCycleReadRecordConstant.status_ok) {
                // On losing focus, an approved record's input is reset to its stored reading, or
                // to empty when it has no read data, discarding any edit.
                String text = MeterCycleReadUtil.hasReadData(readRecord) ? NumberUtils.formatValue(readRecord.getMeterValue()) : "";
                readInput.setText(text);
            }
            try {
                // Detaches this watcher and key listener from the input; the input's tag still
                // points at this object, so the next bind removes it once more without effect.
                readInput.removeTextChangedListener(this);
                readInput.setOnKeyListener(null);
            } catch (Exception e) {
                Log.d(TAG, "onFocusChange: failed", e);
            }
        }
    }

}
