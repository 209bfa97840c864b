/*
 * Shows the meter-replacement dialog. It loads one meter and its latest cycle read record, along
 * with the previous record that record points to. It chooses whether the change lands on the
 * current or the previous cycle, collects the old and new readings (the new one can come from a
 * scanned device), and passes the submission to MeterChangeViewModel. onCreate resolves the meter
 * and the view model. bindScene picks one of four layouts from the current record's state and
 * wires every listener. observeViewModel turns the submitting, progress and result LiveData into
 * cancelability, a progress dialog and a final toast before the dialog closes. changeCycleType,
 * selectedTargetRecordId and the device fields are the shared selection read at submit time,
 * written to the saved-state Bundle and rebuilt by restoreFormState. The restoringState flag mutes
 * the radio listener while checks are set in code.
 */
package com.cyrevik.tapwater.manager.ui.meter.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.constant.MeterCycleReadRecordConstant;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.model.Device;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.service.business.MeterChangeRecalcManager;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.device.DeviceSearchActivity;
import com.cyrevik.tapwater.manager.ui.meter.helper.MeterChangeAffectedRecordResolver;
import com.cyrevik.tapwater.manager.ui.meter.helper.MeterChangeProgressDialog;
import com.cyrevik.tapwater.manager.ui.meter.helper.MeterCycleTaskNameResolver;
import com.cyrevik.tapwater.manager.ui.meter.helper.MeterImpactCardRenderer;
import com.cyrevik.tapwater.manager.ui.meter.helper.MeterReadingValidator;
import com.cyrevik.tapwater.manager.ui.utils.MeterDialogUtils;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.NumberUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * A DialogFragment whose whole form is decided once per view in bindScene; after that, only radio
 * switches, text edits, device scans and view-model events change it.
 */
public class MeterChangeDialogFragment extends DialogFragment {

    /**
     * Also used as the prefix of the log line written when the meter row is missing.
     */
    static final String TAG = "MeterChangeDialogFragment";
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_METER_ID = "meterId";
    private static final String ARG_SOURCE = "source";

    /**
     * ============================ Bundle keys(持久化)====================================
     */
    private static final String KEY_CYCLE_TYPE = "key_cycle_type";
    /**
     * Record and device ids are stored as longs with -1 meaning "none", because a Bundle long
     * cannot hold null; restoreFormState turns any non-positive value back into null.
     */
    private static final String KEY_TARGET_RECORD_ID = "key_target_record_id";
    private static final String KEY_DEVICE_ID = "key_device_id";
    private static final String KEY_DEVICE_SN = "key_device_sn";
    private static final String KEY_DEVICE_IMEI = "key_device_imei";
    private static final String KEY_DEVICE_MODEL = "key_device_model";
    private static final String KEY_OLD_TEXT = "key_old_text";
    private static final String KEY_NEW_TEXT = "key_new_text";

    /**
     * Stays null when onCreate returns early, so onViewCreated and onStart check it together with
     * invalid before touching it.
     */
    private MeterChangeViewModel viewModel;
    /**
     * Created lazily by renderProgress and set back to null by dismissProgressDialog, so at most
     * one progress dialog exists per fragment at a time.
     */
    private MeterChangeProgressDialog changeProgressDialog;

    /**
     * ======================== 表的静态 meta ==============================
     */
    private Long meterId;
    /**
     * Copied once from the Meter row in onCreate. enterpriseId and householdId are passed
     * unchanged to viewModel.submit, and enterpriseId also goes to the device search and to the
     * billing check.
     */
    private Long enterpriseId;
    private Long householdId;
    /**
     * Nullable, so a meter without a type never matches the water-type check that shows the
     * scan-device row.
     */
    private Integer meterType;
    private String meterName;
    /**
     * Raw entry source from the arguments, 0 when there are none; only the value 2 changes
     * behaviour, through fromChange.
     */
    private int source;

    /**
     * 表 id 非法或表不存在——弹窗直接关闭.
     */
    private boolean invalid;

    /**
     * 进入源为 2 时为 true，此时不展示"改为更新表值"链接.
     */
    private boolean fromChange;

    /**
     * ============================ UI 引用 ==========================================
     */
    private EditText oldMeterValueEditText;
    /**
     * Both reading fields are filled from record defaults, restored from the snapshot, or
     * overwritten by a scanned device. Each change re-runs form validation through the
     * TextWatchers added in bindScene.
     */
    private EditText newMeterValueEditText;
    private Button saveNewMaterDetailsButton;
    private RadioGroup radioGroup;
    /**
     * currentRadio and previousRadio are shown only in the read-but-unconfirmed layout; the other
     * layouts set the selection directly without the radios.
     */
    private RadioButton currentRadio, previousRadio;
    private TextView descText;
    private TableRow impactRow;
    private TextView impactText, existingInfoText;
    private TableRow existingInfoRow;
    /**
     * 前往补抄页跳转链路
     */
    private Button goMeterCycleReadLink;
    /**
     * 扫设备(智能表数据选择).
     */
    private TableRow meterSn4ChangeTableRow;
    /**
     * The SN, IMEI and model rows and the clear row are shown or hidden together by
     * renderDeviceRows, driven by changeDeviceId.
     */
    private TextView meterSn4ChangeTextView;
    private TableRow meterImei4ChangeTableRow;
    private TextView meterImei4ChangeTextView;
    private TableRow meterModel4ChangeTableRow;
    private TextView meterModel4ChangeTextView;
    private TableRow cleanDevice4ChangeTableRow;
    private TableRow scanDevice4ChangeTableRow;
    private Button scanDevice4ChangeMaterButton;
    private Button cleanDevice4ChangeMaterButton;

    /**
     * ================ 当前选中档位状态(状态持久化关键字段)===========================
     */
    private String changeCycleType;
    /**
     * 换表落点的抄表记录 ID，随档位选择变化.
     */
    private Long selectedTargetRecordId;
    /**
     * Null means no device is chosen. It is passed as-is to submit, and renderDeviceRows hides the
     * device rows when it is null.
     */
    private Long changeDeviceId;
    private String deviceSn;
    private String deviceImei;
    private String deviceModel;
    /**
     * currentRecord is the first entry returned by queryLatestTwoCycleRecords. previousRecord is
     * looked up through currentRecord's prevRecordId, not taken from the second list entry.
     */
    private MeterCycleReadRecord currentRecord;
    private MeterCycleReadRecord previousRecord;

    /**
     * ================ 目标记录读数缓存 =======================
     */
    private BigDecimal cachedTargetReading;
    /**
     * getTargetReading fills these three fields. The loaded flag separates "looked up and found
     * nothing" (null reading cached) from "not yet looked up".
     */
    private Long cachedTargetReadingId;
    private boolean cachedTargetReadingLoaded;

    /**
     * Built in bindScene, so it is still null if restoreFormState runs without a bound form; that
     * is why callers check for null first.
     */
    private Runnable refreshFormStateRunnable;

    /**
     * While true, the RadioGroup listener returns at once, so checks set in code do not re-run
     * applyCycleSelection or its block toasts.
     */
    private boolean restoringState;

    /**
     * Fragment newInstance.
     *
     * @param meterId    被换的表 id(必填)。
     * @param sourceType 进入源(2=换表入口)。
     */
    static MeterChangeDialogFragment newInstance(Long meterId, int sourceType) {
        // Only the id and the source go into the arguments; everything else is reloaded from the
        // database in onCreate, so the fragment can be recreated from its arguments alone.
        MeterChangeDialogFragment dialogFragment = new MeterChangeDialogFragment();
        Bundle bundle = new Bundle();
        // A null id is stored as -1, which onCreate rejects as invalid.
        bundle.putLong(ARG_METER_ID, meterId == null ? -1L : meterId);
        bundle.putInt(ARG_SOURCE, sourceType);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must be called before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.Theme_MyApp_PanelDialog);


        Bundle args = getArguments();
        // getLong returns a primitive that is boxed here, so meterId is null only when there is no
        // arguments Bundle; a missing key gives -1.
        meterId = args == null ? null : args.getLong(ARG_METER_ID, -1L);
        source = args == null ? 0 : args.getInt(ARG_SOURCE, 0);

        // Both null and non-positive ids close the dialog. dismissAllowingStateLoss is used
        // because this can run while state is being restored, and the invalid flag keeps the later
        // lifecycle methods from using the unset view model.
        if (meterId == null || meterId <= 0) {
            invalid = true;
            dismissAllowingStateLoss();
            return;
        }

        // fromChange only hides the "switch to value update" link in bindScene.
        fromChange = source == 2;

        // The meter is read synchronously. A missing row is logged and handled the same way as a
        // bad id.
        Meter meter = MeterDaoManager.getInstance().queryMeterById(meterId);
        if (meter == null) {
            MyLogger.getInstance().e(TAG + ": meter missing,meterId=" + meterId);
            invalid = true;
            dismissAllowingStateLoss();
            return;
        }
        enterpriseId = meter.getEnterpriseId();
        householdId = meter.getHouseholdId();
        meterType = meter.getMeterType() == null ? null : Integer.valueOf(meter.getMeterType());
        meterName = meter.getMeterName();

        MyApplication myApp = (MyApplication) requireActivity().getApplication();
        // The view model is scoped to this fragment, so the same instance survives a configuration
        // change. init receives the already validated meter id.
        viewModel = new ViewModelProvider(this, new BaseViewModelFactory(myApp))
                .get(MeterChangeViewModel.class);
        viewModel.init(meterId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_meter_details_change, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An invalid fragment can still reach onViewCreated before the dismissal takes effect, so
        // it closes again instead of binding a form with no meter.
        if (invalid || viewModel == null) {
            dismissAllowingStateLoss();
            return;
        }
        // The form is built first so the view references exist; the observers are attached
        // afterwards and LiveData delivers to them only once the view lifecycle is started.
        bindScene(view);
        observeViewModel();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (invalid || viewModel == null) {
            dismissAllowingStateLoss();
            return;
        }
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window != null) {
            // 宽度取屏宽的 92%，高度随内容
            int widthPx = (int) (requireContext().getResources().getDisplayMetrics().widthPixels * 0.92F);
            window.setLayout(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
        // Touching outside only dismisses while the dialog is cancelable. Cancelability is tied to
        // the submitting flag here and again in the submitting observer, so a running submit
        // cannot be closed this way.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(!Boolean.TRUE.equals(viewModel.getSubmitting().getValue()));
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // The flag is raised around super because the RadioGroup restores its own checked state
        // there, which would otherwise fire the listener with block checks and refill the reading
        // fields.
        restoringState = true;
        super.onViewStateRestored(savedInstanceState);
        restoringState = false;
        // This runs after the views restored their own state, so the selection and texts written
        // by restoreFormState take precedence.
        if (savedInstanceState != null) {
            restoreFormState(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cycle type is saved as "current", "previous" or null, together with the target
        // record and the whole device selection.
        outState.putString(KEY_CYCLE_TYPE, changeCycleType);
        outState.putLong(KEY_TARGET_RECORD_ID,
                selectedTargetRecordId == null ? -1L : selectedTargetRecordId);
        outState.putLong(KEY_DEVICE_ID,
                changeDeviceId == null ? -1L : changeDeviceId);
        outState.putString(KEY_DEVICE_SN, deviceSn);
        outState.putString(KEY_DEVICE_IMEI, deviceImei);
        outState.putString(KEY_DEVICE_MODEL, deviceModel);
        // The null checks cover a fragment whose view was never bound, for example one that was
        // dismissed as invalid.
        if (oldMeterValueEditText != null) {
            outState.putString(KEY_OLD_TEXT, oldMeterValueEditText.getText().toString());
        }
        if (newMeterValueEditText != null) {
            outState.putString(KEY_NEW_TEXT, newMeterValueEditText.getText().toString());
        }
    }

    @Override
    public void onDestroyView() {
        // The progress dialog is closed while the view still exists, so it does not outlive this
        // dialog; any later progress event creates a new one.
        dismissProgressDialog();
        super.onDestroyView();
    }

    // ----------------------------------------------------------------
    // VM 观察
    // ----------------------------------------------------------------

    private void observeViewModel() {
        // While submitting, both the fragment's and the dialog's cancelability are turned off, so
        // back and outside touches are ignored. When the flag clears, the progress dialog is
        // closed even if no result has arrived.
        viewModel.getSubmitting().observe(getViewLifecycleOwner(), submitting -> {
            boolean submittingNow = Boolean.TRUE.equals(submitting);
            setCancelable(!submittingNow);
            if (getDialog() != null) {
                getDialog().setCancelable(!submittingNow);
            }
            if (!submittingNow) {
                dismissProgressDialog();
            }
        });

        // Progress and result are rendered separately; a result also closes the progress dialog
        // and ends the fragment.
        viewModel.getProgress().observe(getViewLifecycleOwner(), this::renderProgress);

        viewModel.getResult().observe(getViewLifecycleOwner(), this::renderResult);
    }

    /**
     * 进度文案渲染。
     * <p>{@code progress.operate} 为 null 时展示换表中文案，否则展示重算中文案（含受影响周期名）。
     * progress 为 null 时关闭进度对话框。
     */
    private void renderProgress(MeterChangeViewModel.Progress progress) {
        // A null progress value is treated as "nothing running" and closes any open progress
        // dialog.
        if (progress == null) {
            dismissProgressDialog();
            return;
        }
        String message;
        // A null operate means the change itself is still running. Otherwise the recalculation
        // phase is shown, with the name of the first affected cycle resolved from targetRecordId.
        if (progress.operate == null) {
            message = getString(R.string.meter_change_progress_change);
        } else {
            message = getString(R.string.meter_change_progress_recalc,
                    affectedCycleNameText(progress.targetRecordId));
        }
        // The existing dialog is reused: it is shown on first use and only its message is updated
        // after that, so a progress update never opens a second dialog.
        if (changeProgressDialog == null) {
            changeProgressDialog = new MeterChangeProgressDialog();
        }
        if (!changeProgressDialog.isShowing()) {
            changeProgressDialog.show(requireContext(), message);
        } else {
            changeProgressDialog.update(message);
        }
    }

    /**
     * 终态结果渲染。
     * <ul>
     *   <li>{@code OPERATE_SUCCESS}：提示换表成功</li>
     *   <li>{@code OPERATE_FAILURE} / {@code RECALC_FAILURE}：提示操作失败 + 错误信息</li>
     *   <li>{@code RECALC_SUCCESS}：提示重算完成（含受影响周期名）</li>
     * </ul>
     * <p>提示后关闭弹窗；有 View 时 post 到下一帧执行。
     */
    private void renderResult(MeterChangeViewModel.Result result) {
        // The result is cleared at once so the same terminal result is not shown again when a new
        // view lifecycle re-observes the LiveData.
        if (result == null) return;
        dismissProgressDialog();
        viewModel.clearResult();

        // Every result kind ends by closing this dialog; only the toast text differs. The isAdded
        // check skips both if the fragment was detached before the action ran.
        Runnable action = () -> {
            // Fragment 已脱离时不再处理
            if (!isAdded()) return;
            switch (result.kind) {
                case OPERATE_SUCCESS:
                    ToastUtils.showCenter(requireContext(),
                            getString(R.string.meter_change_success), Toast.LENGTH_SHORT);
                    break;
                case OPERATE_FAILURE:
                case RECALC_FAILURE:
                    // defaultString turns a null error message into an empty string, so the format
                    // argument is never the text "null".
                    ToastUtils.showCenter(requireContext(),
                            getString(R.string.operation_failed_with_msg,
                                    StringUtils.defaultString(result.errorMsg)),
                            Toast.LENGTH_SHORT);
                    break;
                case RECALC_SUCCESS:
                    ToastUtils.showCenter(requireContext(),
                            getString(R.string.meter_change_recalc_success,
                                    affectedCycleNameText(result.targetRecordId)),
                            Toast.LENGTH_SHORT);
                    break;
            }
            dismissAllowingStateLoss();
        };

        View root = getView();
        // With a view, the toast and the dismissal run on the next frame of the view's message
        // queue. Without one they run at once, and the isAdded guard still applies.
        if (root != null) {
            root.post(action);
        } else {
            action.run();
        }
    }

    /**
     * 关闭进度对话框(若当前存在)。
     */
    private void dismissProgressDialog() {
        // This can be called repeatedly, since the field is set to null after the first dismissal.
        if (changeProgressDialog != null) {
            changeProgressDialog.dismiss();
            changeProgressDialog = null;
        }
    }

    // ----------------------------------------------------------------
    // 状态恢复到 UI
    // ----------------------------------------------------------------

    /**
     * 从 savedInstanceState 恢复「表单状态」到 UI：档位选择、设备选择行与读数输入框。
     * <p>在 onViewStateRestored 中调用，此时 layout 已 inflate。
     *
     * @param savedInstanceState 系统转交的快照.
     */
    private void restoreFormState(@NonNull Bundle savedInstanceState) {
        // Without a bound view there are no widgets to restore into, so even the saved selection
        // fields are left untouched.
        View root = getView();
        if (root == null) {
            return;
        }
        changeCycleType = savedInstanceState.getString(KEY_CYCLE_TYPE);
        long tRecordId = savedInstanceState.getLong(KEY_TARGET_RECORD_ID, -1L);
        // Any non-positive saved id, including the -1 written for null, becomes null again.
        selectedTargetRecordId = tRecordId > 0 ? tRecordId : null;
        long dId = savedInstanceState.getLong(KEY_DEVICE_ID, -1L);
        changeDeviceId = dId > 0 ? dId : null;
        deviceSn = savedInstanceState.getString(KEY_DEVICE_SN);
        deviceImei = savedInstanceState.getString(KEY_DEVICE_IMEI);
        deviceModel = savedInstanceState.getString(KEY_DEVICE_MODEL);
        View changeCycleTypeRadioRow = root.findViewById(R.id.changeCycleTypeRadioRow);
        // The radio row is visible only in the read-but-unconfirmed layout. In the other layouts
        // hasBillCycle is false, so the selection set by bindScene stays and only the reading
        // texts and device rows are restored.
        boolean hasBillCycle = changeCycleTypeRadioRow != null
                && changeCycleTypeRadioRow.getVisibility() == View.VISIBLE;
        boolean handledPrevious = false;
        // 快照中为「之前」且该选项可选时恢复为「之前」，否则回到「当前」
        if ("previous".equals(changeCycleType) && hasBillCycle && previousRadio != null
                && previousRadio.isEnabled()) {
            // With restoringState raised, the radio check does not trigger the listener. The call
            // that follows passes fillIfEmpty and checkBlocks as false, so the readings come from
            // the snapshot and no block toast appears.
            restoringState = true;
            previousRadio.setChecked(true);
            restoringState = false;
            applyCycleSelection(true, false, false);
            handledPrevious = true;
        }
        // This falls back to "current" whenever "previous" was not re-applied, including when the
        // previous option is now disabled because a bill was paid after the snapshot was taken.
        if (hasBillCycle && !handledPrevious && currentRecord != null) {
            restoringState = true;
            if (currentRadio != null) {
                currentRadio.setChecked(true);
            }
            restoringState = false;
            applyCycleSelection(false, false, false);
            if (currentRecord != null) {
                // The current record's defaults are written here; whether the saved texts replace
                // them is decided next.
                fillChangeReadDefaults(currentRecord, oldMeterValueEditText, newMeterValueEditText);
            }
        }

        // The saved texts are skipped only when the snapshot held "previous" in the radio layout
        // but the form fell back to "current". The typed readings belonged to the previous cycle,
        // so the current defaults filled above are kept instead. In every other case the saved
        // texts overwrite the fields.
        boolean restore = !("previous".equals(changeCycleType) && hasBillCycle && !handledPrevious);
        if (restore) {
            if (oldMeterValueEditText != null) {
                oldMeterValueEditText.setText(StringUtils.defaultString(
                        savedInstanceState.getString(KEY_OLD_TEXT)));
            }
            if (newMeterValueEditText != null) {
                newMeterValueEditText.setText(StringUtils.defaultString(
                        savedInstanceState.getString(KEY_NEW_TEXT)));
            }
        }
        // Device rows are redrawn from the restored fields. The runnable then re-validates the
        // restored readings and updates the save button and the error row.
        renderDeviceRows();
        if (refreshFormStateRunnable != null) {
            refreshFormStateRunnable.run();
        }
    }

    /**
     * Visibility follows changeDeviceId only; a device with a null SN, IMEI or model still shows
     * its row, with empty text.
     */
    private void renderDeviceRows() {
        if (changeDeviceId == null) {
            if (meterSn4ChangeTableRow != null) {
                meterSn4ChangeTableRow.setVisibility(View.GONE);
                meterImei4ChangeTableRow.setVisibility(View.GONE);
                meterModel4ChangeTableRow.setVisibility(View.GONE);
                cleanDevice4ChangeTableRow.setVisibility(View.GONE);
            }
            return;
        }
        meterSn4ChangeTableRow.setVisibility(View.VISIBLE);
        meterSn4ChangeTextView.setText(StringUtils.defaultString(deviceSn));
        meterImei4ChangeTableRow.setVisibility(View.VISIBLE);
        meterImei4ChangeTextView.setText(StringUtils.defaultString(deviceImei));
        meterModel4ChangeTableRow.setVisibility(View.VISIBLE);
        meterModel4ChangeTextView.setText(StringUtils.defaultString(deviceModel));
        cleanDevice4ChangeTableRow.setVisibility(View.VISIBLE);
    }

    /**
     * Clears all four device fields together, so a later save or submit never carries a stale SN
     * or model with no id.
     */
    private void clearDeviceSelection() {
        changeDeviceId = null;
        deviceSn = null;
        deviceImei = null;
        deviceModel = null;
        if (meterSn4ChangeTableRow != null) {
            renderDeviceRows();
        }
    }

    // ----------------------------------------------------------------
    // 视觉形态:输入时把弹窗移到屏幕顶部
    // ----------------------------------------------------------------

    /**
     * 弹窗视觉形态切换。
     * <p>输入态：gravity=TOP, y=12dp, height=屏高的 58%，避免软键盘遮挡输入框；
     * 非输入态：居中, 高度 {@code wrap_content}。宽度均为屏宽的 92%。
     *
     * @param editing true:进入输入态;false:退回居中形态。
     */
    private void setImeMode(boolean editing) {
        // Nothing happens when the dialog or its window is not available yet.
        Dialog d = getDialog();
        Window w = d == null ? null : d.getWindow();
        if (w == null) {
            return;
        }
        DisplayMetrics metrics = requireContext().getResources().getDisplayMetrics();
        int width = (int) (metrics.widthPixels * 0.92F);
        WindowManager.LayoutParams wlp = w.getAttributes();
        // For example, with a density of 3 and a screen 2400 px high, the editing window sits 36
        // px from the top and is 1392 px tall. Leaving editing mode puts y back to 0 and the
        // height back to wrap_content.
        if (editing) {
            w.setGravity(Gravity.TOP);
            wlp.y = (int) (12 * metrics.density);
            wlp.width = width;
            wlp.height = (int) (metrics.heightPixels * 0.58F);
        } else {
            w.setGravity(Gravity.CENTER);
            wlp.y = 0;
            wlp.width = width;
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // The attributes object is changed in place, and setAttributes applies it to the window.
        w.setAttributes(wlp);
    }

    // ----------------------------------------------------------------
    // UI 搭建
    // ----------------------------------------------------------------

    private void bindScene(View root) {
        // Runs once per view from onViewCreated: it gathers the view references, picks the layout
        // from the latest cycle records and attaches all listeners. The restore path depends on
        // the fields set here.
        ImageButton closeButton = root.findViewById(R.id.close2MeterDetailsChangeImgButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView titleText = root.findViewById(R.id.meterDetailsChangeTextView);
        titleText.setText(R.string.meter_change_title);
        // 表名只读展示
        EditText meterNameEditText = root.findViewById(R.id.meterDetailsNameEditText);
        // The meter name is shown but disabled; the text colour is set explicitly for the disabled
        // field.
        meterNameEditText.setText(meterName == null ? "" : meterName);
        meterNameEditText.setEnabled(false);
        meterNameEditText.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary));
        // 旧表读数输入框
        oldMeterValueEditText = root.findViewById(R.id.oldMeterValueEditText);
        // 新表读数输入框，默认 "0"
        newMeterValueEditText = root.findViewById(R.id.newMeterValueEditText);
        // This "0" is only the starting value; fillChangeReadDefaults overwrites it in every
        // layout that shows the form.
        newMeterValueEditText.setText("0");
        saveNewMaterDetailsButton = root.findViewById(R.id.saveNewMaterDetailsButton);
        // 取消按钮：关闭弹窗
        Button cancelMeterChangeButton = root.findViewById(R.id.cancelMeterChangeButton);
        cancelMeterChangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 档位提示/选择/描述及既有换表信息
        TableRow changeCycleTypePromptRow = root.findViewById(R.id.changeCycleTypePromptRow);
        TableRow changeCycleTypeRadioRow = root.findViewById(R.id.changeCycleTypeRadioRow);
        TableRow changeCycleTypeDescRow = root.findViewById(R.id.changeCycleTypeDescRow);
        existingInfoRow = root.findViewById(R.id.existingChangeInfoRow);
        TextView changeCycleTypePromptText = root.findViewById(R.id.changeCycleTypePromptText);
        descText = root.findViewById(R.id.changeCycleTypeDescText);
        existingInfoText = root.findViewById(R.id.existingChangeInfoText);
        radioGroup = root.findViewById(R.id.changeCycleTypeRadioGroup);
        currentRadio = root.findViewById(R.id.changeCycleTypeCurrentRadio);
        previousRadio = root.findViewById(R.id.changeCycleTypePreviousRadio);
        // 影响卡
        impactRow = root.findViewById(R.id.changeImpactRow);
        impactText = root.findViewById(R.id.changeImpactText);
        // 旧表/新表读数行
        TableRow oldMeterValueLabelRow = root.findViewById(R.id.oldMeterValueLabelRow);
        TableRow oldMeterValueRow = root.findViewById(R.id.oldMeterValueRow);
        TableRow newMeterValueLabelRow = root.findViewById(R.id.newMeterValueLabelRow);
        TableRow newMeterValueRow = root.findViewById(R.id.newMeterValueRow);

        // 隐藏换表表单（无法换表时为 true）
        final boolean[] hideChangeForm = {false};
        // 无抄表记录：展示"更新表值"按钮
        final boolean[] noCycleRecord = {false};
        // 当前周期未抄表：展示"前往抄表"链接
        final boolean[] noReadNotBilling = {false};

        // 更新表值按钮/改为更新表值链接/前往抄表链接
        Button updateMeterValue4ChangeButton = root.findViewById(R.id.updateMeterValue4ChangeButton);
        // The one-element boolean arrays above are set inside the layout branches and read later
        // by listeners and runnables, which can only capture effectively final locals.
        Button changeToValueUpdateLink = root.findViewById(R.id.changeToValueUpdateLink);
        goMeterCycleReadLink = root.findViewById(R.id.goMeterCycleReadLink);

        // 扫描设备换入相关行
        meterSn4ChangeTableRow = root.findViewById(R.id.meterSn4ChangeTableRow);
        meterSn4ChangeTextView = root.findViewById(R.id.meterSn4ChangeTextView);

        meterImei4ChangeTableRow = root.findViewById(R.id.meterImei4ChangeTableRow);
        meterImei4ChangeTextView = root.findViewById(R.id.meterImei4ChangeTextView);

        meterModel4ChangeTableRow = root.findViewById(R.id.meterModel4ChangeTableRow);
        meterModel4ChangeTextView = root.findViewById(R.id.meterModel4ChangeTextView);

        cleanDevice4ChangeTableRow = root.findViewById(R.id.cleanDevice4ChangeTableRow);
        scanDevice4ChangeTableRow = root.findViewById(R.id.scanDevice4ChangeTableRow);
        scanDevice4ChangeMaterButton = root.findViewById(R.id.scanDevice4ChangeMaterButton);
        cleanDevice4ChangeMaterButton = root.findViewById(R.id.cleanDevice4ChangeMaterButton);

        // 两档：当前周期 + 上一周期
        List<MeterCycleReadRecord> activeCycleRecords = MeterCycleReadRecordDaoManager.getInstance()
                .queryLatestTwoCycleRecords(meterId);
        // 每次打开重置，实际取值以下方 UI 初始化为准
        selectedTargetRecordId = null;
        changeCycleType = null;
        // A null or empty query result leaves currentRecord null, which selects the no-record
        // layout below.
        currentRecord = activeCycleRecords == null || activeCycleRecords.isEmpty()
                ? null : activeCycleRecords.get(0);
        // The previous record is dropped when its prevRecordId is missing, the row is missing, or
        // it is marked del_yes.
        previousRecord = resolvePreviousRecord(currentRecord);
        // An init record counts as no readable previous cycle, so a change can never land on it.
        boolean hasReadablePreviousCycle = previousRecord != null
                && (previousRecord.getIsInitRecord() == null
                || previousRecord.getIsInitRecord() != 1);

        // 链接跳转表值修改
        Runnable openUpdateMeterValue4ChangeDialog = new Runnable() {
            @Override
            public void run() {
                // The activity is captured before dismissing, so the value-update dialog opens on
                // the same activity after this fragment is removed.
                FragmentActivity fragmentActivity = requireActivity();
                dismiss();
                MeterDialogUtils.showMeterValueUpdateDialog(fragmentActivity,
                        meterId, true);
            }
        };

        // 按当前抄表记录状态决定展示形态
        if (currentRecord == null) {
            // No cycle record exists at all. The dialog becomes a value-update prompt: the title
            // changes, both reading rows are hidden and disabled, save is hidden, and the update
            // button is the only action.
            changeCycleTypePromptRow.setVisibility(View.VISIBLE);
            changeCycleTypeRadioRow.setVisibility(View.GONE);
            changeCycleTypeDescRow.setVisibility(View.GONE);
            existingInfoRow.setVisibility(View.GONE);
            titleText.setText(R.string.meter_value_update);
            changeCycleTypePromptText.setText(R.string.meter_change_no_record_tip);
            hideChangeForm[0] = true;
            noCycleRecord[0] = true;
            updateMeterValue4ChangeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUpdateMeterValue4ChangeDialog.run();
                }
            });
            saveNewMaterDetailsButton.setVisibility(View.GONE);
            oldMeterValueEditText.setEnabled(false);
            newMeterValueEditText.setEnabled(false);
            oldMeterValueLabelRow.setVisibility(View.GONE);
            oldMeterValueRow.setVisibility(View.GONE);
            newMeterValueLabelRow.setVisibility(View.GONE);
            newMeterValueRow.setVisibility(View.GONE);
        } else if (currentRecord.getCommitTime() == null) {
            // With no readable previous cycle either, the form is hidden and noReadNotBilling is
            // set, so the go-to-read link is shown. The update button's visibility is decided
            // further below from noCycleRecord.
            if (!hasReadablePreviousCycle) {
                changeCycleTypePromptRow.setVisibility(View.VISIBLE);
                changeCycleTypeRadioRow.setVisibility(View.GONE);
                changeCycleTypeDescRow.setVisibility(View.GONE);
                existingInfoRow.setVisibility(View.GONE);
                titleText.setText(R.string.meter_value_update);
                changeCycleTypePromptText.setText(R.string.meter_change_no_read_tip);
                hideChangeForm[0] = true;
                noReadNotBilling[0] = true;
                updateMeterValue4ChangeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openUpdateMeterValue4ChangeDialog.run();
                    }
                });
                saveNewMaterDetailsButton.setVisibility(View.GONE);
                oldMeterValueEditText.setEnabled(false);
                newMeterValueEditText.setEnabled(false);
                oldMeterValueLabelRow.setVisibility(View.GONE);
                oldMeterValueRow.setVisibility(View.GONE);
                newMeterValueLabelRow.setVisibility(View.GONE);
                newMeterValueRow.setVisibility(View.GONE);
            } else {
                // A readable previous cycle exists, so the change is placed on it automatically;
                // the radios stay hidden because there is nothing to choose.
                changeCycleTypePromptRow.setVisibility(View.VISIBLE);
                changeCycleTypeRadioRow.setVisibility(View.GONE);
                changeCycleTypeDescRow.setVisibility(View.VISIBLE);
                existingInfoRow.setVisibility(View.GONE);
                changeCycleTypePromptText.setText(getString(R.string.meter_change_auto_previous_tip,
                        cycleNameText(currentRecord)));
                // The previous cycle's display month is used when present, otherwise a generic
                // "previous cycle" label.
                String previousCycleDisplay = previousRecord.getCycleDisplayMonth() != null
                        ? previousRecord.getCycleDisplayMonth() : getString(R.string.meter_change_previous_cycle);
                descText.setText(getString(R.string.meter_change_will_record_on, previousCycleDisplay));
                changeCycleTypeDescRow.setVisibility(View.GONE);
                // Impact card for this layout: the change belongs to the previous cycle, no
                // recalculation happens because the current cycle is unread, and the new meter
                // starts in the current cycle.
                setImpactCard(impactRow, impactText,
                        cycleNameText(previousRecord),
                        getString(R.string.meter_change_impact_none_not_read,
                                cycleNameText(currentRecord)),
                        cycleNameText(currentRecord));
                selectedTargetRecordId = previousRecord.getMeterRecordId();
                changeCycleType = "previous";
                fillChangeReadDefaults(previousRecord, oldMeterValueEditText, newMeterValueEditText);
                // An existing change record on the target cycle will be overwritten, so the
                // overwrite tip is shown.
                if (previousRecord.getRecordType() != null && previousRecord.getRecordType() == MeterCycleReadRecordConstant.record_type_change) {
                    existingInfoRow.setVisibility(View.VISIBLE);
                    existingInfoText.setText(R.string.meter_change_overwrite_tip);
                }
                saveNewMaterDetailsButton.setEnabled(true);
            }
        } else if (currentRecord.getStatus() != null && currentRecord.getStatus() == MeterCycleReadRecordConstant.status_ok) {
            changeCycleTypePromptRow.setVisibility(View.VISIBLE);
            changeCycleTypeRadioRow.setVisibility(View.GONE);
            changeCycleTypeDescRow.setVisibility(View.GONE);
            existingInfoRow.setVisibility(View.GONE);
            changeCycleTypePromptText.setText(R.string.meter_change_confirmed_prompt);

            setImpactCard(impactRow, impactText,
                    cycleNameText(currentRecord),
                    impactNoneLabel(currentRecord),
                    getString(R.string.meter_change_next_cycle));

            selectedTargetRecordId = currentRecord.getMeterRecordId();
            changeCycleType = "current";
            fillChangeReadDefaults(currentRecord, oldMeterValueEditText, newMeterValueEditText);
            saveNewMaterDetailsButton.setEnabled(true);
        } else {
            // The current cycle is read but not status_ok. Both targets are offered as radios
            // labelled with the commit date of the current cycle, formatted as a Chinese date.
            final String currentCycleDisplay = currentRecord.getCommitTime() != null
                    ? formatChineseDate(DateUtils.formatUtcDateByYyyyMmDd(currentRecord.getCommitTime())) : "--";
            changeCycleTypePromptRow.setVisibility(View.VISIBLE);
            changeCycleTypeRadioRow.setVisibility(View.VISIBLE);
            changeCycleTypeDescRow.setVisibility(View.VISIBLE);
            existingInfoRow.setVisibility(View.GONE);
            changeCycleTypePromptText.setText(getString(R.string.meter_change_unconfirmed_prompt,
                    cycleNameText(currentRecord)));
            currentRadio.setText(getString(R.string.meter_change_after_date_option, currentCycleDisplay));

            // Previous is selectable only if it is a read cycle (not the init record) and its affected cycles hold neither a paid
            // bill nor a bill in an unknown state; each block gets its own disabled label.
            boolean paidNext = previousRecord != null
                    && MeterChangeAffectedRecordResolver.hasPaidAffectedCycle(previousRecord);
            boolean billUnknown = previousRecord != null
                    && MeterChangeAffectedRecordResolver.hasAffectedBillUnknown(previousRecord);
            // Previous is selectable only when it is readable and neither block applies. The
            // branches below build the disabled label, checking the paid block before the
            // unknown-bill block.
            boolean canSelectPrevious = hasReadablePreviousCycle && !paidNext && !billUnknown;

            if (canSelectPrevious) {
                previousRadio.setText(getString(R.string.meter_change_before_date_option, currentCycleDisplay));
                previousRadio.setEnabled(true);
            } else if (paidNext) {
                // The block reason is appended in full-width parentheses after the disabled label
                // and coloured with the warning colour.
                previousRadio.setText(
                        getString(R.string.meter_change_before_date_option_disabled, currentCycleDisplay)
                                + "（"
                                + getString(R.string.meter_change_block_paid_next,
                                cycleNameText(currentRecord))
                                + "）");
                previousRadio.setTextColor(ContextCompat.getColor(requireContext(), R.color.warning));
                previousRadio.setEnabled(false);
            } else if (billUnknown) {
                previousRadio.setText(
                        getString(R.string.meter_change_before_date_option_disabled, currentCycleDisplay)
                                + "（"
                                + getString(R.string.meter_change_block_bill_unknown)
                                + "）");
                previousRadio.setTextColor(ContextCompat.getColor(requireContext(), R.color.warning));
                previousRadio.setEnabled(false);
            } else {
                previousRadio.setText(getString(R.string.meter_change_before_date_option_disabled, currentCycleDisplay));
                previousRadio.setEnabled(false);
            }

            // The check is set before the listener is attached below, so this initial selection
            // does not go through applyCycleSelection; the fields are set directly on the next
            // lines.
            currentRadio.setChecked(true);
            selectedTargetRecordId = currentRecord.getMeterRecordId();
            changeCycleType = "current";
            fillChangeReadDefaults(currentRecord, oldMeterValueEditText, newMeterValueEditText);

            changeCycleTypeDescRow.setVisibility(View.GONE);
            setImpactCard(impactRow, impactText,
                    cycleNameText(currentRecord),
                    impactNoneLabel(currentRecord),
                    getString(R.string.meter_change_next_cycle));

            // Picking previous re-runs the block checks, refills both readings and updates the
            // description and impact card. A blocked choice shows a toast and re-checks current,
            // which fires this listener again with the current branch.
            radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                if (restoringState) {
                    return;
                }
                if (checkedId == R.id.changeCycleTypePreviousRadio && previousRecord != null) {
                    applyCycleSelection(true, true, true);
                } else {
                    applyCycleSelection(false, true, true);
                }
            });
            saveNewMaterDetailsButton.setEnabled(true);
        }

        // meterType 为 1 且表单未隐藏时展示扫描设备行
        if (meterType != null && meterType == MeterConstant.meter_type_water && !hideChangeForm[0]) {
            scanDevice4ChangeTableRow.setVisibility(View.VISIBLE);
        }

        // 更新表值按钮/前往抄表链接/改为更新表值链接的可见性
        updateMeterValue4ChangeButton.setVisibility(hideChangeForm[0] && noCycleRecord[0] ? View.VISIBLE : View.GONE);
        goMeterCycleReadLink.setVisibility(noReadNotBilling[0] ? View.VISIBLE : View.GONE);
        changeToValueUpdateLink.setVisibility(fromChange || hideChangeForm[0] ? View.GONE : View.VISIBLE);
        changeToValueUpdateLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUpdateMeterValue4ChangeDialog.run();
            }
        });
        goMeterCycleReadLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The jump needs a current record with an id; otherwise the click does nothing and
                // the dialog stays open.
                if (currentRecord != null && currentRecord.getMeterRecordId() != null) {
                    ActivityUtils.toMeterCycleReadActivity4MeterCycleRecordRecord(requireContext(),
                            currentRecord.getMeterRecordId());
                    dismiss();
                }
            }
        });

        // Focus moves the window to the top only while the form is shown; losing focus moves it
        // back to the centre.
        View.OnFocusChangeListener imeFocus = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hideChangeForm[0]) {
                    return;
                }
                setImeMode(hasFocus);
            }
        };

        // 输入框获焦时调整弹窗位置
        oldMeterValueEditText.setOnFocusChangeListener(imeFocus);
        newMeterValueEditText.setOnFocusChangeListener(imeFocus);

        // 表单实时校验：输入变化时刷新保存按钮与错误提示
        TableRow changeFormErrorRow = root.findViewById(R.id.changeFormErrorRow);
        TextView changeFormErrorText = root.findViewById(R.id.changeFormErrorText);
        NestedScrollView meterDetailsChangeScrollView = root.findViewById(R.id.meterDetailsChangeScrollView);
        // hideChangeForm is passed as the skip flag, so in the hidden layouts validation is
        // skipped and no error row ever appears.
        refreshFormStateRunnable = new Runnable() {
            @Override
            public void run() {
                refreshChangeFormState(oldMeterValueEditText, newMeterValueEditText, saveNewMaterDetailsButton,
                        changeFormErrorRow, changeFormErrorText, meterDetailsChangeScrollView,
                        hideChangeForm[0]);
            }
        };
        // Both watchers fire on every change, including programmatic setText calls from defaults,
        // restore and device scans, so the save button always reflects the current text.
        oldMeterValueEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshFormStateRunnable.run();
            }
        });
        newMeterValueEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshFormStateRunnable.run();
            }
        });
        // The watchers were added after the defaults were filled, so one explicit run is needed to
        // validate the initial readings. With no records, save is simply disabled.
        if (activeCycleRecords == null || activeCycleRecords.isEmpty()) {
            saveNewMaterDetailsButton.setEnabled(false);
        } else {
            refreshFormStateRunnable.run();
        }

        // 提交：校验后弹确认框，确认后交给 VM
        saveNewMaterDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Normalization is checked first. A null result for either reading is reported as
                // invalid, with the old reading taking priority over the new one.
                String oldNormalized = MeterReadingValidator.normalize(
                        oldMeterValueEditText.getText().toString());
                String newNormalized = MeterReadingValidator.normalize(
                        newMeterValueEditText.getText().toString());
                if (oldNormalized == null || newNormalized == null) {
                    ToastUtils.showCenter(requireContext(),
                            getString(oldNormalized == null
                                    ? R.string.meter_change_error_old_invalid
                                    : R.string.meter_change_error_new_invalid), Toast.LENGTH_SHORT);
                    return;
                }
                // The old reading is checked again after normalization against the target record's
                // reading; the new reading gets no further check here.
                String oldValueError = getOldMeterValueError(oldNormalized);
                if (oldValueError != null) {
                    ToastUtils.showCenter(requireContext(), oldValueError, Toast.LENGTH_SHORT);
                    return;
                }

                // The target record is re-read at click time, so the confirmation text and the
                // overwrite detection use the current database row rather than values cached when
                // the dialog opened.
                final MeterCycleReadRecord affectedRecord = selectedTargetRecordId != null
                        ? MeterCycleReadRecordDaoManager.getInstance()
                        .getCycleReadRecord(selectedTargetRecordId)
                        : null;
                final String affectStartedText = cycleNameText(affectedRecord);
                final boolean targetIsOverwrite = affectedRecord != null
                        && affectedRecord.getRecordType() != null
                        && affectedRecord.getRecordType() == MeterCycleReadRecordConstant.record_type_change;
                // The paid and unknown-bill blocks are checked again at submit time, because bills
                // may have changed after the previous option was chosen.
                if ("previous".equals(changeCycleType) && affectedRecord != null) {
                    if (MeterChangeAffectedRecordResolver.hasPaidAffectedCycle(affectedRecord)) {
                        ToastUtils.showCenter(requireContext(),
                                getString(R.string.meter_change_block_paid_next,
                                        cycleNameText(currentRecord)),
                                Toast.LENGTH_SHORT);
                        return;
                    }
                    if (MeterChangeAffectedRecordResolver.hasAffectedBillUnknown(affectedRecord)) {
                        ToastUtils.showCenter(requireContext(),
                                getString(R.string.meter_change_block_bill_unknown),
                                Toast.LENGTH_SHORT);
                        return;
                    }
                }
                String message;
                // For previous there are two confirmation texts, one for overwriting an existing
                // change and one for a fresh change, the latter split by billing; current has a
                // single confirmation text.
                if ("previous".equals(changeCycleType)) {
                    if (targetIsOverwrite) {
                        message = getString(R.string.meter_change_overwrite_confirm,
                                affectStartedText, cycleNameText(currentRecord));
                    } else {
                        message = getString(isBillingEnabled()
                                        ? R.string.meter_change_previous_confirm
                                        : R.string.meter_change_previous_confirm_readonly,
                                affectStartedText, cycleNameText(currentRecord));
                    }
                } else {
                    message = getString(R.string.meter_change_current_confirm, affectStartedText);
                }
                DialogUtil.showAlert(requireContext(),
                        getString(R.string.confirm_tip),
                        message,
                        getString(R.string.confirm),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Inside the confirmation, the submit is refused while the view
                                // model is submitting or while MeterChangeRecalcManager reports an
                                // active recalculation or a pending retry for this meter. This
                                // blocks a second change on the same meter.
                                if (Boolean.TRUE.equals(viewModel.getSubmitting().getValue())
                                        || MeterChangeRecalcManager.getInstance()
                                        .isRecalcActive(meterId)
                                        || MeterChangeRecalcManager.getInstance().hasRetry(meterId)) {
                                    ToastUtils.showCenter(requireContext(),
                                            getString(R.string.meter_change_submitting),
                                            Toast.LENGTH_SHORT);
                                    return;
                                }

                                // The normalized strings, not the raw field texts, are submitted
                                // together with the cycle type and target record selected at this
                                // moment.
                                viewModel.submit(enterpriseId, householdId, meterId,
                                        changeDeviceId, oldNormalized, newNormalized, changeCycleType,
                                        selectedTargetRecordId);
                            }
                        },
                        getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
            }
        });

        scanDevice4ChangeMaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search is limited to this meter's enterprise and to the water meter type;
                // the chosen device comes back in onActivityResult under the same request code.
                Intent intent = new Intent(requireContext(), DeviceSearchActivity.class);
                intent.putExtra("enterpriseId", enterpriseId);
                intent.putExtra("meterType", MeterConstant.meter_type_water);
                startActivityForResult(intent, Constants.request_code_devicesearch);
            }
        });

        cleanDevice4ChangeMaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the device also empties the new reading, which makes the validation
                // show the "new reading required" error until a value is typed.
                clearDeviceSelection();
                newMeterValueEditText.setText("");
            }
        });
    }

    /**
     * The old reading comes from the record's meter value, or stays empty, which then fails the
     * required check. The new reading comes from the record's new meter value, or "0".
     */
    private void fillChangeReadDefaults(MeterCycleReadRecord refRecord,
                                        EditText oldView, EditText newView) {
        if (refRecord == null) {
            return;
        }
        oldView.setText(refRecord.getMeterValue() != null ? NumberUtils.formatValueAutoPoint(refRecord.getMeterValue()) : "");
        newView.setText(refRecord.getNewMeterValue() != null ? NumberUtils.formatValueAutoPoint(refRecord.getNewMeterValue()) : "0");
    }

    /**
     * Returns the record behind prevRecordId, or null when there is no id, no row, or the row is
     * marked del_yes.
     */
    private MeterCycleReadRecord resolvePreviousRecord(MeterCycleReadRecord currentRecord) {
        if (currentRecord == null || currentRecord.getPrevRecordId() == null) {
            return null;
        }
        MeterCycleReadRecord previous = MeterCycleReadRecordDaoManager.getInstance()
                .getCycleReadRecord(currentRecord.getPrevRecordId());
        if (previous == null) {
            return null;
        }
        return previous.getDelStatus() == null || previous.getDelStatus() != Constants.del_yes
                ? previous : null;
    }

    /**
     * 切换上一档/当前档。
     * <p><b>语义</b>: 用户在 RadioGroup 上切换目标档次时，调用本方法刷新底部描述、
     * 影响说明和读数输入框的预填值。
     */
    private void applyCycleSelection(boolean applyPrevious, boolean fillIfEmpty, boolean checkBlocks) {
        // applyPrevious chooses the branch. fillIfEmpty, when true, overwrites both readings with
        // the record's defaults whatever they already contain. checkBlocks runs the paid and
        // unknown-bill checks before switching. A missing record for the chosen branch leaves the
        // state unchanged.
        if (applyPrevious) {
            if (previousRecord == null) {
                return;
            }
            if (checkBlocks) {
                if (MeterChangeAffectedRecordResolver.hasPaidAffectedCycle(previousRecord)) {
                    ToastUtils.showCenter(requireContext(),
                            getString(R.string.meter_change_block_paid_next,
                                    cycleNameText(currentRecord)),
                            Toast.LENGTH_SHORT);
                    // Re-checking current fires the RadioGroup listener, because restoringState is
                    // false here; that call moves the selection, readings and impact card back to
                    // the current cycle.
                    currentRadio.setChecked(true);
                    return;
                }
                if (MeterChangeAffectedRecordResolver.hasAffectedBillUnknown(previousRecord)) {
                    ToastUtils.showCenter(requireContext(),
                            getString(R.string.meter_change_block_bill_unknown),
                            Toast.LENGTH_SHORT);
                    currentRadio.setChecked(true);
                    return;
                }
            }

            // The target id changes here, so the next getTargetReading call reloads its cache for
            // the new record.
            selectedTargetRecordId = previousRecord.getMeterRecordId();
            changeCycleType = "previous";
            if (fillIfEmpty) {
                fillChangeReadDefaults(previousRecord, oldMeterValueEditText, newMeterValueEditText);
            }
            descText.setText(getString(
                            isBillingEnabled()
                                    ? R.string.meter_change_previous_desc
                                    : R.string.meter_change_previous_desc_readonly,
                            cycleNameText(previousRecord),
                            cycleNameText(currentRecord)));
            // For previous, the impact card shows the change in the previous cycle, a usage (and,
            // with billing, bill) recalculation for the current cycle, and the new meter starting
            // in the current cycle.
            setImpactCard(impactRow, impactText,
                    cycleNameText(previousRecord),
                    recalcUsageLabel(currentRecord),
                    cycleNameText(currentRecord));
            // The existing-info row is hidden first, so switching between targets never leaves a
            // stale overwrite tip; it is shown again only for a change record.
            existingInfoRow.setVisibility(View.GONE);
            if (previousRecord.getRecordType() != null && previousRecord.getRecordType() == MeterCycleReadRecordConstant.record_type_change) {
                existingInfoRow.setVisibility(View.VISIBLE);
                existingInfoText.setText(R.string.meter_change_overwrite_tip);
            }
        } else {
            if (currentRecord == null) {
                return;
            }
            selectedTargetRecordId = currentRecord.getMeterRecordId();
            changeCycleType = "current";
            if (fillIfEmpty) {
                fillChangeReadDefaults(currentRecord, oldMeterValueEditText, newMeterValueEditText);
            }
            descText.setText(getString(R.string.meter_change_current_desc, cycleNameText(currentRecord)));
            setImpactCard(impactRow, impactText,
                    cycleNameText(currentRecord),
                    impactNoneLabel(currentRecord),
                    getString(R.string.meter_change_next_cycle));
            // The current target never shows the overwrite tip.
            existingInfoRow.setVisibility(View.GONE);
        }
    }

    /**
     * 表单实时校验：决定保存按钮是否可点 + 错误提示是否可见。
     * <p>表单隐藏时不校验；出现错误时滚动到错误行。
     */
    private void refreshChangeFormState(EditText oldView, EditText newView, Button button,
                                        TableRow errorRow, TextView errorText,
                                        NestedScrollView scrollView, boolean restoredFinished) {
        // When the last flag is true, no check runs and msg stays null, so the button is enabled
        // and the error row is hidden.
        if (errorRow == null || errorText == null) {
            return;
        }
        String msg = null;
        if (!restoredFinished) {
            String oldRaw = oldView.getText().toString().trim();
            String newRaw = newView.getText().toString().trim();
            // Checks run in a fixed order: old required, old value, new required, new value. Only
            // the first error found is shown.
            if (StringUtils.isEmpty(oldRaw)) {
                msg = getString(R.string.meter_change_error_old_required);
            } else {
                msg = getOldMeterValueError(oldRaw);
            }
            if (msg == null) {
                if (StringUtils.isEmpty(newRaw)) {
                    msg = getString(R.string.meter_change_error_new_required);
                } else {
                    msg = getNewMeterValueError(newRaw);
                }
            }
        }
        boolean valid = msg == null;
        button.setEnabled(valid);
        errorRow.setVisibility(valid ? View.GONE : View.VISIBLE);
        errorText.setVisibility(valid ? View.GONE : View.VISIBLE);
        errorText.setText(valid ? "" : msg);
        if (!valid && scrollView != null) {
            // The scroll is posted so it runs after the error row has become visible and been laid
            // out; Math.max keeps the target at 0 or above.
            errorRow.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.smoothScrollTo(0, Math.max(0, errorRow.getTop()));
                }
            });
        }
    }

    private String getOldMeterValueError(String oldRaw) {
        // The target reading goes to the validator. For LESS_THAN_TARGET the message shows that
        // reading, or 0 when no reading is cached.
        MeterReadingValidator.OldValueError error = MeterReadingValidator.validateOld(
                oldRaw, getTargetReading());
        switch (error) {
            case REQUIRED:
                return getString(R.string.meter_change_error_old_required);
            case INVALID:
                return getString(R.string.meter_change_error_old_invalid);
            case NEGATIVE:
                return getString(R.string.meter_change_error_old_negative);
            case LESS_THAN_TARGET:{
                BigDecimal targetReading = getTargetReading();
                return getString(R.string.meter_change_old_value_error,
                        NumberUtils.formatValue(Double.valueOf(
                                targetReading == null ? 0.0 : targetReading.doubleValue())));
            }
            default:
                return null;
        }
    }

    private String getNewMeterValueError(String newRaw) {
        MeterReadingValidator.NewValueError error = MeterReadingValidator.validateNew(newRaw);
        switch (error) {
            case REQUIRED:
                return getString(R.string.meter_change_error_new_required);
            case INVALID:
                return getString(R.string.meter_change_error_new_invalid);
            case NEGATIVE:
                return getString(R.string.meter_change_error_new_negative);
            default:
                return null;
        }
    }

    /**
     * 当前目标记录的原表读数（用于旧表读数的基本校验）。
     * <p><b>缓存</b>：绑定的记录不变前直接命中缓存，避免每次 Radio 切换/输入都回表读库。
     */
    private BigDecimal getTargetReading() {
        // For example, the first call for record 42 queries the database and caches its reading.
        // Later calls for 42 return the cache without a query, and selecting record 41 reloads. A
        // missing record or a null value is cached as null and is not queried again for that id.
        Long reqId = selectedTargetRecordId;
        if (reqId == null) {
            return null;
        }
        if (cachedTargetReadingId != null && cachedTargetReadingId.equals(reqId)
                && cachedTargetReadingLoaded) {
            return cachedTargetReading;
        }
        Long key = reqId;
        cachedTargetReadingId = key;
        cachedTargetReadingLoaded = true;
        cachedTargetReading = null;
        MeterCycleReadRecord record = MeterCycleReadRecordDaoManager.getInstance()
                .getCycleReadRecord(reqId);
        if (record != null && record.getMeterValue() != null) {
            // The reading is converted through its double value into a BigDecimal.
            cachedTargetReading = BigDecimal.valueOf(record.getMeterValue().doubleValue());
        }
        return cachedTargetReading;
    }

    /**
     * 拼接影响卡单行（带颜色）。
     */
    private void appendImpactLine(SpannableStringBuilder text, String line, int colorResId) {
        MeterImpactCardRenderer.appendLine(requireContext(), text, line, colorResId);
    }

    /**
     * 企业是否启用计费，决定文案展示"用量与账单"还是"仅用量"。
     */
    private boolean isBillingEnabled() {
        return MeterChangeAffectedRecordResolver.isBillingEnabled(enterpriseId);
    }

    /**
     * 抄表记录所属周期的展示名。
     */
    private String cycleNameText(MeterCycleReadRecord record) {
        return MeterCycleTaskNameResolver.displayText(requireContext(), record);
    }

    /**
     * 解析一个重算落点 recordId 的首个受影响周期名称。
     * <p>Result/Progress 中只带 targetRecordId，需要再查一次库得到周期名。
     */
    private String affectedCycleNameText(Long targetRecordId) {
        // A null id sends a null record to the resolver. Only the first affected committed record
        // is named; an empty list passes null to cycleNameText.
        List<MeterCycleReadRecord> affected = MeterChangeAffectedRecordResolver.affectedCommittedRecords(
                targetRecordId == null ? null
                        : MeterCycleReadRecordDaoManager.getInstance()
                        .getCycleReadRecord(targetRecordId));
        MeterCycleReadRecord first = (affected == null || affected.isEmpty()) ? null : affected.get(0);
        return cycleNameText(first);
    }

    /**
     * 重算影响文案：周期名 + "用量与账单"/"仅用量"。
     */
    private String recalcUsageLabel(MeterCycleReadRecord affectRecord) {
        // The cycle name and the usage label are joined with one space, and billing chooses
        // between "usage and bill" and "usage only".
        return cycleNameText(affectRecord) + " "
                + getString(isBillingEnabled()
                ? R.string.meter_change_usage_and_bill
                : R.string.meter_change_usage_only);
    }

    /**
     * "无重算影响"文案，按是否计费区分。
     */
    private String impactNoneLabel(MeterCycleReadRecord affectRecord) {
        return getString(isBillingEnabled()
                ? R.string.meter_change_impact_none
                : R.string.meter_change_impact_none_readonly, cycleNameText(affectRecord));
    }

    /**
     * "yyyy-MM-dd" 格式化为"yyyy年M月d日"；无法解析时原样返回。
     */
    private String formatChineseDate(String yyyyMmDd) {
        // Empty text and "--" are returned unchanged. A month or day part such as "03" becomes 3
        // through parseInt, and parts after the third are ignored.
        if (StringUtils.isEmpty(yyyyMmDd) || "--".equals(yyyyMmDd)) {
            return yyyyMmDd;
        }
        String[] parts = yyyyMmDd.split("-");
        if (parts.length < 3) {
            return yyyyMmDd;
        }
        // A non-numeric month or day throws NumberFormatException, which is logged before the
        // input is returned unchanged.
        try {
            return parts[0] + "年" + Integer.parseInt(parts[1]) + "月"
                    + Integer.parseInt(parts[2]) + "日";
        } catch (Exception e) {
            MyLogger.getInstance().e("formatChineseDate failed, yyyyMmDd=" + yyyyMmDd, e);
            return yyyyMmDd;
        }
    }

    /**
     * 设置影响卡"换表周期/重算范围/新表周期"三行文案。
     *
     * @param row        影响卡 TableRow;控件不存在时直接返回。
     * @param text       影响卡内容 TextView。
     * @param cycleFrom  换表所在周期展示名.
     * @param cycleToSub 重算范围描述。
     * @param cycleTo    新表生效周期展示名。
     */
    private void setImpactCard(TableRow row, TextView text, String cycleFrom,
                               String cycleToSub, String cycleTo) {
        // The card is always three coloured lines in a fixed order: change cycle in the primary
        // colour, recalculation in the warning colour, new meter in the success colour. A fresh
        // builder each time replaces the previous text.
        if (row == null || text == null) {
            return;
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        appendImpactLine(stringBuilder, getString(R.string.meter_change_impact_change, cycleFrom),
                R.color.primary_color);
        appendImpactLine(stringBuilder, getString(R.string.meter_change_impact_recalc, cycleToSub),
                R.color.warning);
        appendImpactLine(stringBuilder, getString(R.string.meter_change_impact_newmeter, cycleTo),
                R.color.success);
        text.setText(stringBuilder);
        row.setVisibility(View.VISIBLE);
    }

    /**
     * {@linkplain DeviceSearchActivity} 结果回写 UI。
     * <p>记录选中设备的 ID/SN/IMEI/型号，展示设备行，并以设备读数填充新表读数。
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the device-search request code is handled; resultCode is not checked, and a null
        // device from getDevice leaves the selection unchanged.
        if (requestCode == Constants.request_code_devicesearch) {
            Device device = DeviceSearchActivity.getDevice(data);
            if (device != null) {
                changeDeviceId = device.getDeviceId();
                deviceSn = device.getSn();
                deviceImei = device.getImei();
                deviceModel = device.getDeviceModelDisplayName();
                renderDeviceRows();
                // The new reading is replaced with the device's value. That triggers the
                // TextWatcher and therefore validation.
                newMeterValueEditText.setText(NumberUtils.formatValue(device.getValue()));
            }
        }
    }
}
