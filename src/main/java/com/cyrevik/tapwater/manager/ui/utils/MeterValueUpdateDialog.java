/*
 * Runs a dialog that corrects a meter's value, picking one of two submit paths from the meter's
 * stored cycle read records. With no valid cycle read, saving records an initial value through
 * MyAppData.updateMeterValue. When the newest cycle read has a commit time, saving submits a
 * current-cycle meter change through MyAppData.meterChange. In every other case saving is hidden
 * and only a route to MeterChangeDialog remains. Construction registers on the default EventBus,
 * watches the host lifecycle, binds views and fills them in setDialog; results return as
 * MeterOperateEvent or HouseholdStatusEvent on the main thread, and the isUpdateMeterValue and
 * isChangeSubmit flags keep the dialog open until a result clears them.
 */
package com.cyrevik.tapwater.manager.ui.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.apkfuns.logutils.LogUtils;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.MeterCycleReadRecordConstant;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.service.event.HouseholdStatusEvent;
import com.cyrevik.tapwater.manager.service.event.MeterOperateEvent;
import com.cyrevik.tapwater.manager.ui.OperateStatus;
import com.cyrevik.tapwater.manager.ui.meter.dialog.MeterChangeDialog;
import com.cyrevik.tapwater.manager.ui.meter.helper.MeterChangeAffectedRecordResolver;
import com.cyrevik.tapwater.manager.ui.meter.helper.MeterCycleTaskNameResolver;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.NumberUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The AlertDialog passed in must already hold its content view, because findViewById runs on it
 * during construction and the save, close and change buttons are dereferenced without null checks.
 */
public class MeterValueUpdateDialog {

    /**
     * Used only by the debug log in the text watcher.
     */
    private static final String TAG = "tw_MeterValueUpdateDialog";

    /**
     * Lets unregisterEventBus be reached from both the dismiss listener and the lifecycle observer
     * while unregistering only once.
     */
    private boolean eventBusRegistered = false;
    private Context context;
    private AlertDialog alertDialog;
    private Button saveMeterUpdateValueButton, closeMeterUpdateValueButton,
            toMeterChangeButton4MeterUpdate, goMeterChangePrimaryButton4MeterUpdate;
    /**
     * Key of the meter whose value is edited; setDialog and the confirm handlers re-read the meter
     * by it.
     */
    private Long meterId;
    /**
     * Filled by setDialog from the stored meter; it stays null if the meter is not found.
     */
    private Long enterpriseId;
    private EditText meterUpdateValueEditText4Details;
    /**
     * Formatted current meter value; the save button is enabled only while the trimmed input
     * differs from it.
     */
    private String oldMeterValue = "";
    /**
     * True from confirming an initial value until the "updateValue" MeterOperateEvent arrives;
     * while true the dialog refuses to close.
     */
    private boolean isUpdateMeterValue = false;
    /**
     * Set when the meter has no valid cycle read, which sends saveNewMeterValue down the
     * initial-value path.
     */
    private boolean onlyInitRecord = false;
    /**
     * This flag and latestReadRecord are set only when the newest cycle record has a commit time;
     * the change path requires both.
     */
    private boolean currentCycleRead = false;
    /**
     * True when that newest record's status equals status_ok; it adds the "confirmed" wording to
     * the tip and the confirm message.
     */
    private boolean currentCycleConfirmed = false;
    private MeterCycleReadRecord latestReadRecord = null;
    /**
     * True from confirming a change until a "change" HouseholdStatusEvent arrives; it also filters
     * out events meant for other screens.
     */
    private boolean isChangeSubmit = false;
    /**
     * Value shown in the success toast, kept because the result arrives later as an event.
     */
    private String changeNewValueTip = "";
    private boolean hideChangeEntry;
    /**
     * Runs from the dismiss listener, after the EventBus and lifecycle cleanup.
     */
    private Runnable onDismiss;
    /**
     * Kept so unwatchHostLifecycle can remove the same observer instance.
     */
    private LifecycleEventObserver lifecycleDestroyObserver;

    /**
     * Shows the change entry and passes no dismiss callback.
     */
    public MeterValueUpdateDialog(Context context, AlertDialog alertDialog, Long meterId) {
        this(context, alertDialog, meterId, false, null);
    }

    /**
     * @param hideChangeEntry true 时隐藏「去提交换表」入口（从表计变更弹框打开时使用）
     * @param onDismiss 弹框关闭回调（可空）
     */
    public MeterValueUpdateDialog(Context context, AlertDialog alertDialog, Long meterId,
                                  boolean hideChangeEntry, Runnable onDismiss) {
        this.context = context;
        this.alertDialog = alertDialog;
        this.meterId = meterId;
        this.hideChangeEntry = hideChangeEntry;
        this.onDismiss = onDismiss;

        // Registration comes before watchHostLifecycle, which may undo it right away if the host
        // is already destroyed.
        EventBus.getDefault().register(this);
        eventBusRegistered = true;

        // Every way of closing (buttons, Back, the lifecycle observer) ends in dismiss, so cleanup
        // sits in this one listener; it replaces any dismiss listener set earlier on the same
        // AlertDialog.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                unregisterEventBus(); // 关弹框时注销订阅
                unwatchHostLifecycle();
                if (onDismiss != null) {
                    onDismiss.run();
                }
            }
        });

        // The observer is added before views are bound; onCreate still runs even when the host was
        // already destroyed.
        watchHostLifecycle();
        onCreate();
    }

    /**
     * Same as the main constructor with no dismiss callback.
     */
    public MeterValueUpdateDialog(Context context, AlertDialog alertDialog, Long meterId, boolean hideChangeEntry) {
        this(context, alertDialog, meterId, hideChangeEntry, null);
    }

    /**
     * 观察宿主的 Lifecycle 事件，ON_DESTROY 时注销 EventBus 并关闭弹框。
     */
    private void watchHostLifecycle() {
        // Contexts that are not LifecycleOwners get no observer, so their cleanup relies only on
        // the dismiss listener.
        if (!(context instanceof LifecycleOwner)) return;
        LifecycleOwner owner = (LifecycleOwner) context;
        // An observer added to a lifecycle that is already destroyed would never receive
        // ON_DESTROY, so the subscription is dropped here instead.
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            MyLogger.getInstance().i("[][MeterValueUpdateDialog][watchHostLifecycle: host already DESTROYED, unregister EventBus directly]");
            unregisterEventBus();
            return;
        }
        // Unregistering first means the dismiss listener finds the flag cleared and only removes
        // this observer and runs onDismiss.
        lifecycleDestroyObserver = (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                unregisterEventBus();
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        };
        owner.getLifecycle().addObserver(lifecycleDestroyObserver);
    }

    private void unregisterEventBus() {
        // Makes the call idempotent, since both the observer and the dismiss listener reach it.
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
            eventBusRegistered = false;
        }
    }

    private void unwatchHostLifecycle() {
        if (context instanceof LifecycleOwner && lifecycleDestroyObserver != null) {
            ((LifecycleOwner) context).getLifecycle().removeObserver(lifecycleDestroyObserver);
            // Clearing the field turns any later call into a no-op.
            lifecycleDestroyObserver = null;
        }
    }

    /**
     * initViews must run first, because setDialog reads the view fields it assigns.
     */
    private void onCreate() {
        initViews(alertDialog);
        setDialog();
    }

    /**
     * 初始化界面布局和使用到的控件
     */
    private void initViews(AlertDialog alertDialog) {
        //修改表管值EditText
        this.meterUpdateValueEditText4Details = (EditText) alertDialog.findViewById(R.id.meterUpdateValueEditText4Details);
        //修改表管值标题
        this.meterUpdateValueTitle4Add = (TextView) alertDialog.findViewById(R.id.meterUpdateValueTitle4Add);
        //提示文本
        this.onlyInitRecordTipText4MeterUpdate = (TextView) alertDialog.findViewById(R.id.onlyInitRecordTipText4MeterUpdate);
        //保存按钮
        this.saveMeterUpdateValueButton = (Button) alertDialog.findViewById(R.id.saveMeterUpdateValueButton);
        // Starts disabled; only the text watcher enables it, once the input differs from the
        // current value.
        this.saveMeterUpdateValueButton.setEnabled(false);
        // Shares clickListener, which dispatches on the view id.
        saveMeterUpdateValueButton.setOnClickListener(clickListener);
        //关闭按钮
        this.closeMeterUpdateValueButton = (Button) alertDialog.findViewById(R.id.closeMeterUpdateValueButton);
        closeMeterUpdateValueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeUpdateMeterValueDialog();
            }
        });
        // The top close button is optional in the layout, hence the null check.
        View closeMeterUpdateTopButton = alertDialog.findViewById(R.id.closeMeterUpdateValueTopButton);
        if (closeMeterUpdateTopButton != null) {
            closeMeterUpdateTopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeUpdateMeterValueDialog();
                }
            });
        }
        //当前表值
        this.currentMeterValueTextView4Update = (TextView) alertDialog.findViewById(R.id.currentMeterValueTextView4Update);
        //去变更跳转按钮
        toMeterChangeButton4MeterUpdate = (Button) alertDialog.findViewById(R.id.toMeterChangeButton4MeterUpdate);
        // Both change buttons lead to the same handler; setDialog decides which one is visible.
        toMeterChangeButton4MeterUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMeterChange();
            }
        });
        //无抄表时的主按钮；从表计变更弹框进入时隐藏
        goMeterChangePrimaryButton4MeterUpdate = (Button) alertDialog.findViewById(R.id.goMeterChangePrimaryButton4MeterUpdate);
        goMeterChangePrimaryButton4MeterUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMeterChange();
            }
        });
        // Hidden here for a dialog opened from the change flow; setDialog checks hideChangeEntry
        // again before showing either button.
        if (hideChangeEntry) {
            toMeterChangeButton4MeterUpdate.setVisibility(View.GONE);
            goMeterChangePrimaryButton4MeterUpdate.setVisibility(View.GONE);
        }
    }

    /**
     * Assigned in initViews; setDialog null-checks each one before use.
     */
    private TextView meterUpdateValueTitle4Add;
    private TextView onlyInitRecordTipText4MeterUpdate;
    private TextView currentMeterValueTextView4Update;

    private void openMeterChange() {
        // Closing does nothing while a submit is pending, so in that case the change dialog opens
        // on top of this one.
        closeUpdateMeterValueDialog();
        if (!(context instanceof FragmentActivity)) {
            MyLogger.getInstance().e("[MeterValueUpdateDialog] openMeterChange: host is not FragmentActivity");
            return;
        }
        FragmentActivity activity = (FragmentActivity) context;
        // Posted to the decor view so the change dialog opens in a later main-thread message,
        // after this click and the dismissal have been handled.
        activity.getWindow().getDecorView().post(() ->
                MeterChangeDialog.show(activity, meterId, 2));
    }

    private boolean isBillingEnabled() {
        // Selects the billing or read-only wording of the tips and confirm messages.
        return MeterChangeAffectedRecordResolver.isBillingEnabled(enterpriseId);
    }

    /** A reading that carries a meter replacement (its old meter's end and the new meter's start). */
    private static boolean replaced(MeterCycleReadRecord record) {
        // recordType is null-checked before the unboxed comparison, and both the end and new
        // values must be present for the record to count as a replacement.
        return record.getRecordType() != null && record.getRecordType() == MeterCycleReadRecordConstant.record_type_change
                && record.getMeterEndValue() != null && record.getNewMeterValue() != null;
    }

    private String cycleNameText(MeterCycleReadRecord record) {
        // Single place that builds the cycle label used in tips and confirm messages.
        return MeterCycleTaskNameResolver.displayText(context, record);
    }

    /**
     * 设置界面
     */
    public void setDialog() {
        // If the meter is gone, the views stay as initViews left them: save disabled, input empty
        // and no text watcher or key listener.
        Meter meter = MeterDaoManager.getInstance().queryMeterById(meterId);
        if (meter == null) {
            return;
        }
        this.enterpriseId = meter.getEnterpriseId();
        if (currentMeterValueTextView4Update != null) {
            currentMeterValueTextView4Update.setText(NumberUtils.formatValue(meter.getMeterValue()));
        }

        // Three layouts follow: no valid cycle read (initial value), a committed latest read
        // (change), or records with no committed latest read (change dialog only).
        boolean hasCycleRead = MeterCycleReadRecordDaoManager.getInstance().hasValidCycleReadRecord(meterId);
        if (!hasCycleRead) {
            // Initial-value mode: the save button is shown and both change buttons are hidden,
            // even when hideChangeEntry is false.
            onlyInitRecord = true;
            if (meterUpdateValueTitle4Add != null) {
                meterUpdateValueTitle4Add.setText(R.string.meter_value_update_init_title);
            }
            if (onlyInitRecordTipText4MeterUpdate != null) {
                onlyInitRecordTipText4MeterUpdate.setText(R.string.meter_value_update_only_init_tip);
                onlyInitRecordTipText4MeterUpdate.setVisibility(View.VISIBLE);
            }
            if (saveMeterUpdateValueButton != null) {
                saveMeterUpdateValueButton.setVisibility(View.VISIBLE);
            }
            if (goMeterChangePrimaryButton4MeterUpdate != null) {
                goMeterChangePrimaryButton4MeterUpdate.setVisibility(View.GONE);
            }
            if (toMeterChangeButton4MeterUpdate != null) {
                toMeterChangeButton4MeterUpdate.setVisibility(View.GONE);
            }
        } else {
            // Only element 0 of the returned list is used, as the latest read.
            List<MeterCycleReadRecord> recentReads = MeterCycleReadRecordDaoManager.getInstance()
                    .queryLatestTwoCycleRecords(meterId);
            MeterCycleReadRecord latestRead = recentReads != null && !recentReads.isEmpty()
                    ? recentReads.get(0) : null;
            // A latest read without a commit time falls to the last branch, the same as an empty
            // or null list.
            if (latestRead != null && latestRead.getCommitTime() != null) {
                currentCycleRead = true;
                latestReadRecord = latestRead;
                // The unboxed comparison is guarded against a null status.
                currentCycleConfirmed = latestRead.getStatus() != null
                        && latestRead.getStatus() == MeterCycleReadRecordConstant.status_ok;
                String cycleName = cycleNameText(latestRead);
                // The first line of the tip depends on billing; a second line follows below.
                StringBuilder changeTip = new StringBuilder(context.getString(
                        isBillingEnabled() ? R.string.meter_value_update_change_tip
                                : R.string.meter_value_update_change_tip_readonly, cycleName));
                // A confirmed read gets guide text only; an unconfirmed one also offers the change
                // button unless entry is hidden.
                if (currentCycleConfirmed) {
                    changeTip.append("\n").append(context.getString(
                            R.string.meter_value_update_confirmed_guide, cycleName));
                } else {
                    changeTip.append("\n").append(context.getString(
                            R.string.meter_value_update_to_change_tip, cycleName));
                    if (!hideChangeEntry && toMeterChangeButton4MeterUpdate != null) {
                        toMeterChangeButton4MeterUpdate.setVisibility(View.VISIBLE);
                    }
                }
                if (currentMeterValueTextView4Update != null) {
                    // After a replacement the meter stands at the new meter's start value; a reading of its
                    // remainder alone (prepaid, list mode) has none, and the meter keeps its own.
                    currentMeterValueTextView4Update.setText(NumberUtils.formatValue(replaced(latestRead)
                            ? latestRead.getNewMeterValue() : latestRead.getMeterValue() != null
                            ? latestRead.getMeterValue() : meter.getMeterValue()));
                }
                if (saveMeterUpdateValueButton != null) {
                    saveMeterUpdateValueButton.setVisibility(View.VISIBLE);
                }
                if (goMeterChangePrimaryButton4MeterUpdate != null) {
                    goMeterChangePrimaryButton4MeterUpdate.setVisibility(View.GONE);
                }
                if (meterUpdateValueTitle4Add != null) {
                    meterUpdateValueTitle4Add.setText(R.string.meter_value_update_new_title);
                }
                if (onlyInitRecordTipText4MeterUpdate != null) {
                    onlyInitRecordTipText4MeterUpdate.setText(changeTip.toString());
                    onlyInitRecordTipText4MeterUpdate.setVisibility(View.VISIBLE);
                }
            } else {
                // Committed-read records exist, but the newest has no commit time, or the list is
                // empty.
                if (onlyInitRecordTipText4MeterUpdate != null) {
                    onlyInitRecordTipText4MeterUpdate.setText(hideChangeEntry
                            ? R.string.meter_value_update_no_read_tip_from_change
                            : R.string.meter_value_update_no_read_tip);
                    onlyInitRecordTipText4MeterUpdate.setVisibility(View.VISIBLE);
                }
                if (meterUpdateValueTitle4Add != null) {
                    meterUpdateValueTitle4Add.setText(R.string.meter_value_update_init_title);
                }
                // Editing and saving are turned off, so the change dialog is the only way forward.
                meterUpdateValueEditText4Details.setEnabled(false);
                saveMeterUpdateValueButton.setEnabled(false);
                saveMeterUpdateValueButton.setVisibility(View.GONE);
                if (!hideChangeEntry && goMeterChangePrimaryButton4MeterUpdate != null) {
                    goMeterChangePrimaryButton4MeterUpdate.setVisibility(View.VISIBLE);
                }
                if (toMeterChangeButton4MeterUpdate != null) {
                    toMeterChangeButton4MeterUpdate.setVisibility(View.GONE);
                }
            }
        }
        // The edit box gets formatValueAutoPoint while the display used formatValue, and the
        // comparison in the watcher is against this string.
        oldMeterValue = NumberUtils.formatValueAutoPoint(meter.getMeterValue());
        meterUpdateValueEditText4Details.setText(oldMeterValue);
        // The listener is added after setText, so filling in the current value does not enable the
        // save button.
        meterUpdateValueEditText4Details.addTextChangedListener(meterValueEditTextWatcher);
        // Back goes through closeUpdateMeterValueDialog, so it does nothing while a submit is
        // pending and the result event still reaches this instance.
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming Back stops the dialog's default cancel while a submit is pending.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    closeUpdateMeterValueDialog();
                    return true;
                }
                return false;
            }
        });
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the id, so the same listener serves any button it is attached to.
            int id = v.getId();
            if (id == R.id.saveMeterUpdateValueButton) {
                saveNewMeterValue();
            } else if (id == R.id.closeMeterUpdateValueButton) {
                closeUpdateMeterValueDialog();
            }
        }
    };

    /**
     * meterValueEditText输入改变触发事件
     */
    private TextWatcher meterValueEditTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s1) {
            if (null != saveMeterUpdateValueButton) {
                // Example: with old "12.5", input " 12.5 " trims to an equal string and stays
                // disabled, while "13" enables saving.
                if (!s1.toString().trim().equals(oldMeterValue) && !StringUtils.isEmpty(s1.toString())) {
                    saveMeterUpdateValueButton.setEnabled(true);
                } else {
                    saveMeterUpdateValueButton.setEnabled(false);
                }
            } else {
                Log.d(TAG, "afterTextChanged: saveMaterValue4EditMdeterValueButton is null,s=" + s1.toString());
            }
        }
    };

    /**
     * 保存修改后表计值
     */
    public void saveNewMeterValue() {
        // Trimmed so surrounding spaces do not fail parsing or reach the submit.
        String newMeterValue = meterUpdateValueEditText4Details.getText().toString().trim();
        try {
            // This is validation only: the parsed number is discarded and the trimmed string is
            // what gets submitted.
            Double.valueOf(Double.parseDouble(newMeterValue));
        } catch (Exception e) {
            // Invalid input shows an inline error and submits nothing.
            LogUtils.e("", e);
            meterUpdateValueEditText4Details.setError(context.getString(R.string.meter_value_update_input_error));
            return;
        }

        // Copied into a local for the anonymous confirm listeners.
        String confirmMeterValue = newMeterValue;
        // Initial-value path: nothing is sent until the user confirms in a second alert.
        if (onlyInitRecord) {
            DialogUtil.showAlert(context,
                    context.getString(R.string.tip),
                    context.getString(R.string.meter_value_update_init_confirm),
                    context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The result comes back as a MeterOperateEvent with cmd "updateValue",
                            // handled in onEvent.
                            MyAppData.getInstance().updateMeterValue(enterpriseId, meterId, new BigDecimal(confirmMeterValue));
                            // From here on, Back and the close buttons do nothing until onEvent
                            // clears the flag; the save button stays disabled and shows the saving
                            // text.
                            isUpdateMeterValue = true;
                            alertDialog.setCancelable(false);
                            saveMeterUpdateValueButton.setEnabled(false);
                            saveMeterUpdateValueButton.setText(context.getString(R.string.meter_value_update_saving));
                        }
                    }, context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            return;
        }

        // Guard for the case setDialog did not pick the change path, for example when it returned
        // early.
        if (!currentCycleRead || latestReadRecord == null) {
            ToastUtils.showCenter(context, context.getString(R.string.meter_value_update_no_read_tip), Toast.LENGTH_SHORT);
            return;
        }

        // The old value comes from the latest read record, not the meter, and a missing value is
        // sent as "0". A replaced reading keeps its old meter's end value.
        String oldValue = replaced(latestReadRecord) ? String.valueOf(latestReadRecord.getMeterEndValue())
                : latestReadRecord.getMeterValue() != null
                ? String.valueOf(latestReadRecord.getMeterValue()) : "0";
        final String oldValueRef = oldValue;
        String changeAckCycleName = cycleNameText(latestReadRecord);
        // The message carries the new value and the cycle label.
        String confirmMessage = context.getString(
                isBillingEnabled() ? R.string.meter_value_update_change_confirm
                        : R.string.meter_value_update_change_confirm_readonly,
                confirmMeterValue, changeAckCycleName);
        if (currentCycleConfirmed) {
            // Confirmed cycles get an extra line warning about the confirmed read.
            confirmMessage += "\n" + context.getString(
                    isBillingEnabled() ? R.string.meter_value_update_confirmed_suffix
                            : R.string.meter_value_update_confirmed_suffix_readonly,
                    changeAckCycleName);
        }

        DialogUtil.showAlert(context,
                context.getString(R.string.tip),
                confirmMessage,
                context.getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The household id is read when the user confirms; it is null if the meter
                        // is no longer stored.
                        Meter m = MeterDaoManager.getInstance().queryMeterById(meterId);
                        Long hid = m != null ? m.getHouseholdId() : null;
                        // 有最新抄表：走本周期换表，带上本期抄表记录 id
                        MyAppData.getInstance().meterChange(enterpriseId, hid, meterId,
                                oldValueRef, confirmMeterValue, "current", latestReadRecord.getMeterRecordId());
                        // The result comes back as a HouseholdStatusEvent with command "change";
                        // until then the dialog stays open and locked.
                        isChangeSubmit = true;
                        changeNewValueTip = confirmMeterValue;
                        alertDialog.setCancelable(false);
                        saveMeterUpdateValueButton.setEnabled(false);
                        saveMeterUpdateValueButton.setText(context.getString(R.string.meter_value_update_saving));
                    }
                }, context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }

    /**
     * 关闭修改表计值对话框
     */
    private void closeUpdateMeterValueDialog() {
        // Refuses while either submit is pending, which keeps this instance subscribed until its
        // result event arrives.
        if (!isUpdateMeterValue && !isChangeSubmit) {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
                // Nulled after dismiss, so later handlers skip work that needs the dialog; dismiss
                // also triggers the cleanup listener.
                alertDialog = null;
            }
        }
    }

    /**
     * 初始化表值结果事件；换表结果由 HouseholdStatusEvent change 处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MeterOperateEvent event) {
        // Other commands on the same event type are ignored.
        if ("updateValue".equals(event.getCmd())) {
            // Cleared before closeUpdateMeterValueDialog, which would otherwise refuse to close.
            isUpdateMeterValue = false;
            if (event.isSuccess()) {
                // Resets the button before the dialog closes.
                if (alertDialog != null && alertDialog.isShowing()) {
                    saveMeterUpdateValueButton.setEnabled(true);
                    saveMeterUpdateValueButton.setText("保存");
                }
                ToastUtils.showCenter(context, context.getString(R.string.meter_value_update_init_success), Toast.LENGTH_SHORT);
                closeUpdateMeterValueDialog();
            } else {
                // On failure the dialog becomes cancelable again and stays open so the user can
                // retry.
                alertDialog.setCancelable(true);
                saveMeterUpdateValueButton.setEnabled(true);
                saveMeterUpdateValueButton.setText("保存");
                ToastUtils.showCenter(context, context.getString(R.string.operation_failed_with_msg, event.getErrorMsg()), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * 当期抄表换表提交结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHouseholdStatusEvent(HouseholdStatusEvent event) {
        // Skips change results that this instance did not submit.
        if (!isChangeSubmit) {
            return;
        }
        if (event == null || !"change".equals(event.getOperationCmd())) {
            return;
        }
        // Cleared first so the close on success goes through.
        isChangeSubmit = false;
        if (event.getStatus() != null && event.getStatus().isSuccess()) {
            // Resets the button only while the dialog is still shown, then closes it.
            if (alertDialog != null && alertDialog.isShowing()) {
                saveMeterUpdateValueButton.setEnabled(true);
                saveMeterUpdateValueButton.setText("保存");
            }
            ToastUtils.showCenter(context, context.getString(R.string.meter_value_update_change_success, changeNewValueTip), Toast.LENGTH_SHORT);
            closeUpdateMeterValueDialog();
        } else {
            if (alertDialog != null) {
                // Unlocks the dialog and the button for another attempt.
                alertDialog.setCancelable(true);
            }
            saveMeterUpdateValueButton.setEnabled(true);
            saveMeterUpdateValueButton.setText("保存");
            String errorMsg = null;
            // Maps the status code to a message, with the generic retry text when no code or
            // message is found.
            if (event.getStatus() != null && event.getStatus().getCode() != null) {
                errorMsg = OperateStatus.getErrorMsg(event.getStatus().getCode());
            }
            if (StringUtils.isEmpty(errorMsg)) {
                errorMsg = context.getString(R.string.common_retry);
            }
            ToastUtils.showCenter(context, context.getString(R.string.operation_failed_with_msg, errorMsg), Toast.LENGTH_SHORT);
        }
    }

}
