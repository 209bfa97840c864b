/*
 * Lets the user edit an existing meter. onCreate reads the meter id and an optional OCR decimal
 * count from the intent, decides whether space binding is shown, builds the view model, then calls
 * init(meterId); the loaded meter arrives through getOldMeterState and fills the form. After that,
 * every text change, OCR spinner change or space pick sends the complete form to the view model
 * through setFormValue. The view model's validation result enables or disables save and marks one
 * faulty field. Its submit result either closes the screen with the chosen OCR position or shows
 * an error. EventBus commands about the same meter reload it through init.
 */
package com.cyrevik.tapwater.manager.ui.meter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.EnterpriseConfigConstant;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.SpaceDaoManager;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.db.model.Space;
import com.cyrevik.tapwater.manager.service.business.event.MeterOperateFinishEvent;
import com.cyrevik.tapwater.manager.service.event.MeterOperateEvent;
import com.cyrevik.tapwater.manager.service.vo.MeterFormVo;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.FormSubmitResultVo;
import com.cyrevik.tapwater.manager.ui.FormValidateVo;
import com.cyrevik.tapwater.manager.ui.read.helper.OcrDecimalHelper;
import com.cyrevik.tapwater.manager.ui.utils.MeterDialogUtils;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.NumberUtils;
import com.cyrevik.tapwater.manager.util.SoftKeyboardUtil;
import com.cyrevik.tapwater.manager.util.SpaceUtil;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeterEditActivity extends AppCompatActivity {

    private static final String TAG = "tw_MeterEditActivity";

    /**
     * Created in onCreate only after the enterprise check passes, so it stays null when onCreate
     * redirects to login; onDestroy relies on that null to skip observer removal.
     */
    private MeterEditViewModel meterEditViewModel;
    // meterID
    private Long meterId;

    private EditText meterCodeEditText4Edit;
    private EditText meterNameEditText4Edit;
    private EditText meterValueText4Edit;
    private TextView modifyMeterValueButton;
    private EditText meterAddressText4Edit;
    private EditText meterReadIndexText4Edit;
    private EditText cycleMonthValueText4MeterEdit;
    private EditText lossRatioText4Edit;
    private Spinner ocrDecimalSpinner4MeterEdit;
    private Spinner meterTypeSpinner;
    private Spinner meterParentSpinner;
    private Button saveMeterButton4Edit;
    private ImageButton quitMeterEditButton;

    // 水费类型
    private TableRow meterChargeTypeRow1;
    private TableRow meterChargeTypeRow11;
    private CheckBox meterChargeTypeCheckBox4MeterEdit;

    // 购水量
    private TableRow meterPrepareAmountTableRow1MeterEdit;
    private TableRow meterPrepareAmountTableRow11MeterEdit;
    private TextView meterType4PrepareAmountTitle4MeterEdit;
    private EditText meterPrepareAmountEditText4MeterEdit;

    // 预存水费
    private TableRow meterPrepareMoneyTableRow1MeterEdit;
    private TableRow meterPrepareMoneyTableRow11MeterEdit;
    private TextView meterType4PrepareMoneyTitle4MeterEdit;
    private EditText meterPrepareMoneyEditText4MeterEdit;

    private TableRow spaceTitleRow4MeterEdit;
    private TextView spaceSelectTextButton4MeterEdit;
    private TableRow spaceDescRow4MeterEdit;
    private EditText spaceDescEditText4MeterEdit;

    /**
     * These observers are registered with observeForever, which is not tied to the activity
     * lifecycle, so they are kept in fields and removed one by one in onDestroy. A null field
     * means that observer was never created.
     */
    private Observer<List<Integer>> meterTypeListObserver;
    private Observer<List<Meter>> parentMeterListObserver;
    private Observer<FormValidateVo> formValidateObserver;
    private Observer<FormSubmitResultVo> formSubmitResultObserver;
    private Observer<MeterFormVo> oldMeterObserver;

    /**
     * Set once in onCreate before initUi. It decides whether the space rows are shown, whether the
     * space picker opens, and whether setMeterForm sends a bound space id.
     */
    private boolean enableSpaceManage = false;
    /**
     * Stays null until the loaded meter arrives; the space picker refuses to open while it is
     * null.
     */
    private Long householdId;
    /**
     * Taken from the intent extra, or null when the extra is absent or negative. When set, it
     * takes precedence over the loaded meter's value each time the meter is loaded or reloaded.
     */
    private Integer currentOcrDecimalPlaces;
    /**
     * The decimal count the spinner was first placed on after a load: the intent value if present,
     * otherwise the loaded meter's own value, which may be null.
     */
    private Integer originalOcrDecimalPlaces;
    /**
     * False until oldMeterObserver has placed the spinner on the loaded value, so selection
     * callbacks from setup (for example the setSelection(0) in initUi) are ignored.
     */
    private boolean ocrDecimalInitialized;
    /**
     * True only after the user picks a position different from the last recorded one; it is passed
     * to OcrDecimalHelper.submittedValue together with the position.
     */
    private boolean ocrDecimalTouched;
    /**
     * Spinner position last recorded, first set to the display index after a load, so a later
     * callback reporting that same position does not count as a user change.
     */
    private int ocrDecimalLastSelected;

    /**
     * Shared by every editable field. Any text change sends the whole form again, so no field's
     * text may change before initUi has looked up every view that setMeterForm reads.
     */
    private TextWatcher editTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            setMeterForm();
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_meter_edit);

        // 获取水表id参数
        meterId = getIntent().getLongExtra("meterId", 0);
        // The default -1 marks the extra as absent and maps it to null. For example, an extra of 2
        // keeps 2, while a missing extra leaves null so the loaded meter's value is used.
        int extraOcrDecimal = getIntent().getIntExtra("ikymd5_ocr_decimal_places_current", -1);
        currentOcrDecimalPlaces = extraOcrDecimal >= 0 ? extraOcrDecimal : null;

        Long enterpriseId = MyApplication.getEnterpriseIdOrNull();
        // Without an enterprise id the activity goes to login and returns before the view model,
        // EventBus registration and the UI are set up.
        if (enterpriseId == null) {
            ActivityUtils.redirectToLogin(this);
            return;
        }
        EnterpriseConfigDaoManager enterpriseConfigDaoManager = EnterpriseConfigDaoManager.getInstance();
        Integer spaceManageStatus = enterpriseConfigDaoManager.getSpaceManageStatus(enterpriseId);
        // Space management counts as on only when a status is stored and it equals the "open"
        // constant; a missing status counts as off.
        enableSpaceManage = spaceManageStatus != null && spaceManageStatus == EnterpriseConfigConstant.config_value_spaceManageStatus_open;

        meterEditViewModel = ViewModelProviders.of(this, new BaseViewModelFactory((MyApplication) this.getApplication())).get(MeterEditViewModel.class);
        // Registered before init so that reload events are received from the start; unregistered
        // in onDestroy.
        EventBus.getDefault().register(this);

        this.initUi();
        // Called after initUi so that every observer is attached before the load can publish the
        // meter, the type list and the parent list.
        meterEditViewModel.init(meterId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs before the null check, so it also runs when onCreate returned early.
        EventBus.getDefault().unregister(this);

        if (meterEditViewModel == null) {
            return;
        }
        // The space observer is tied to this activity's lifecycle, so removeObservers(this) is
        // enough for it; the observeForever ones below need explicit removal.
        meterEditViewModel.getSelectSpaceState().removeObservers(this);
        if (meterTypeListObserver != null) {
            meterEditViewModel.getMeterTypeListState().removeObserver(meterTypeListObserver);
        }
        if (parentMeterListObserver != null) {
            meterEditViewModel.getParentMeterListState().removeObserver(parentMeterListObserver);
        }
        if (formValidateObserver != null) {
            meterEditViewModel.getFormValidateState().removeObserver(formValidateObserver);
        }
        if (formSubmitResultObserver != null) {
            meterEditViewModel.getFormSubmitResultState().removeObserver(formSubmitResultObserver);
        }
        if (oldMeterObserver != null) {
            meterEditViewModel.getOldMeterState().removeObserver(oldMeterObserver);
        }
    }

    /**
     * 初始化界面
     */
    public void initUi() {
        meterCodeEditText4Edit = (EditText) findViewById(R.id.meterCodeEditText4Edit);
        // The watcher is attached as each field is found; it only fires on text changes, and the
        // first programmatic text change comes after all views are found.
        meterCodeEditText4Edit.addTextChangedListener(editTextWatcher);

        meterNameEditText4Edit = (EditText) findViewById(R.id.meterNameEditText4Edit);
        meterNameEditText4Edit.addTextChangedListener(editTextWatcher);

        meterValueText4Edit = (EditText) findViewById(R.id.meterValueText4Edit);
        meterValueText4Edit.addTextChangedListener(editTextWatcher);

        // 修改表底数按钮
        modifyMeterValueButton = (TextView) findViewById(R.id.modifyMeterValueButton);
        // Opens a dialog for changing the base reading of this meter id; the button is shown only
        // when the loaded meter reports an initialized cycle.
        modifyMeterValueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MeterDialogUtils.showMeterValueUpdateDialog(MeterEditActivity.this, meterId);
            }
        });

        cycleMonthValueText4MeterEdit = (EditText) findViewById(R.id.cycleMonthValueText4MeterEdit);
        // The default date is set before the watcher is attached, so it does not call setMeterForm
        // while later fields are still null; that date reaches the view model with the first later
        // push.
        cycleMonthValueText4MeterEdit.setText(DateUtils.getLastDate());
        cycleMonthValueText4MeterEdit.addTextChangedListener(editTextWatcher);

        // 水费类型
        meterChargeTypeRow1 = (TableRow) findViewById(R.id.meterChargeTypeRow1);
        meterChargeTypeRow11 = (TableRow) findViewById(R.id.meterChargeTypeRow11);
        meterChargeTypeCheckBox4MeterEdit = (CheckBox) findViewById(R.id.meterChargeTypeCheckBox4MeterEdit);

        // 购水量
        meterPrepareAmountTableRow1MeterEdit = (TableRow) findViewById(R.id.meterPrepareAmountTableRow1MeterEdit);
        meterPrepareAmountTableRow11MeterEdit = (TableRow) findViewById(R.id.meterPrepareAmountTableRow11MeterEdit);
        meterType4PrepareAmountTitle4MeterEdit = (TextView) findViewById(R.id.meterType4PrepareAmountTitle4MeterEdit);
        meterPrepareAmountEditText4MeterEdit = (EditText) findViewById(R.id.meterPrepareAmountEditText4MeterEdit);
        meterPrepareAmountEditText4MeterEdit.addTextChangedListener(editTextWatcher);

        // 预存水费
        meterPrepareMoneyTableRow1MeterEdit = (TableRow) findViewById(R.id.meterPrepareMoneyTableRow1MeterEdit);
        meterPrepareMoneyTableRow11MeterEdit = (TableRow) findViewById(R.id.meterPrepareMoneyTableRow11MeterEdit);
        meterType4PrepareMoneyTitle4MeterEdit = (TextView) findViewById(R.id.meterType4PrepareMoneyTitle4MeterEdit);
        meterPrepareMoneyEditText4MeterEdit = (EditText) findViewById(R.id.meterPrepareMoneyEditText4MeterEdit);
        meterPrepareMoneyEditText4MeterEdit.addTextChangedListener(editTextWatcher);

        meterAddressText4Edit = (EditText) findViewById(R.id.meterAddressText4Edit);
        meterAddressText4Edit.addTextChangedListener(editTextWatcher);

        // 设置读数
        meterReadIndexText4Edit = (EditText) findViewById(R.id.meterReadIndexText4Edit);
        meterReadIndexText4Edit.addTextChangedListener(editTextWatcher);

        lossRatioText4Edit = (EditText) findViewById(R.id.lossRatioText4Edit);
        lossRatioText4Edit.addTextChangedListener(editTextWatcher);

        // 识别小数
        ocrDecimalSpinner4MeterEdit = (Spinner) findViewById(R.id.ocrDecimalSpinner4MeterEdit);
        ArrayAdapter<CharSequence> ocrAdapter = ArrayAdapter.createFromResource(this,
                R.array.ocrDecimalEntries, R.layout.spinner_item);
        ocrDecimalSpinner4MeterEdit.setAdapter(ocrAdapter);
        // This runs while ocrDecimalInitialized is still false, so the callback it may cause is
        // ignored.
        ocrDecimalSpinner4MeterEdit.setSelection(0);
        ocrDecimalSpinner4MeterEdit.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!ocrDecimalInitialized) {
                    return;
                }
                // Compares with the last recorded position so that the callback from the load's
                // own setSelection, which may arrive after ocrDecimalInitialized is set true, does
                // not set the touched flag.
                if (position != ocrDecimalLastSelected) {
                    ocrDecimalTouched = true;
                    ocrDecimalLastSelected = position;
                }
                // Runs for every callback after initialization, even when the position is
                // unchanged, so the current OCR value is always sent again.
                setMeterForm();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Returning false leaves the touch to the spinner so its dropdown still opens; hiding the
        // keyboard on ACTION_DOWN alone does it once per tap.
        ocrDecimalSpinner4MeterEdit.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                SoftKeyboardUtil.hideSoftKeyboard(v, true);
            }
            return false;
        });

        // 水表类型
        meterTypeSpinner = findViewById(R.id.meterTypeSpinner4Edit);
        // Both the type and parent spinners stay disabled; they show the values loaded by the view
        // model but cannot be changed by tapping.
        meterTypeSpinner.setEnabled(false);
        this.meterTypeListObserver = new Observer<List<Integer>>() {
            @Override
            public void onChanged(List<Integer> meterTypeList) {
                // An empty or null list leaves the spinner and the prepay labels unchanged; this
                // also protects the get(0) calls below.
                if (CollectionUtils.isEmpty(meterTypeList)) {
                    return;
                }
                List<String> typeList = new ArrayList<>();
                for (Integer type : meterTypeList) {
                    typeList.add(MeterConstant.getMeterTypeDisplay(type));
                }
                initMeterTypeSpinnerForDropdown(typeList);
                // 预付费各行按仪表类型命名，同新增表单
                meterType4PrepareAmountTitle4MeterEdit.setText(typeList.get(0));
                meterType4PrepareMoneyTitle4MeterEdit.setText(typeList.get(0));
                meterPrepareAmountEditText4MeterEdit.setHint("请输入" + typeList.get(0) + "余量");
                meterPrepareMoneyEditText4MeterEdit.setHint("请输入" + typeList.get(0) + "余额");
                meterChargeTypeCheckBox4MeterEdit.setText("预付费" + typeList.get(0));
            }
        };
        meterEditViewModel.getMeterTypeListState().observeForever(meterTypeListObserver);

        // 上级水表
        meterParentSpinner = findViewById(R.id.meterParentSpinner4Edit);
        meterParentSpinner.setEnabled(false);
        this.parentMeterListObserver = new Observer<List<Meter>>() {
            @Override
            public void onChanged(List<Meter> parentMeterList) {
                if (CollectionUtils.isEmpty(parentMeterList)) {
                    return;
                }
                List<String> itemList = new ArrayList<>();
                // 选中本表的上级水表
                MeterFormVo oldMeter = meterEditViewModel.getOldMeterState().getValue();
                int selected = 0;
                for (Meter meter : parentMeterList) {
                    if (oldMeter != null && meter.getMeterId().equals(oldMeter.getParentId())) {
                        // The index is taken before the name is added, so it is the position of
                        // the matching entry. For example, with parents [A, B, C] and the parentId
                        // equal to B's id, selected becomes 1; with no match it stays 0.
                        selected = itemList.size();
                    }
                    itemList.add(meter.getMeterName());
                }
                initSpinnerForDropdown(itemList, selected);
            }
        };
        meterEditViewModel.getParentMeterListState().observeForever(parentMeterListObserver);

        saveMeterButton4Edit = (Button) findViewById(R.id.saveMeterButton4Edit);
        // Saving is off until a successful validation result arrives.
        saveMeterButton4Edit.setEnabled(false);
        saveMeterButton4Edit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Submitting happens only after confirming a dialog that quotes the current name;
                // "取消" closes the dialog and does nothing else.
                DialogUtil.showAlert(MeterEditActivity.this, "系统提示", "是否确定修改仪表" + "\u201c" + meterNameEditText4Edit.getText().toString() + "\u201d" + "?", "确定", (DialogInterface dialog, int which) -> {meterEditViewModel.submit();}, "取消", (DialogInterface dialog1, int which1) -> {});
            }
        });

        this.formValidateObserver = new Observer<FormValidateVo>() {
            @Override
            public void onChanged(FormValidateVo vo) {
                // On success every field error shown here is cleared and save is enabled; on
                // failure save is disabled and only the field named by getErrorFieldName gets the
                // message. An unknown field name only disables save.
                if (vo.isSuccess()) {
                    if (meterCodeEditText4Edit != null) {
                        meterCodeEditText4Edit.setError(null);
                    }
                    if (meterNameEditText4Edit != null) {
                        meterNameEditText4Edit.setError(null);
                    }
                    if (cycleMonthValueText4MeterEdit != null) {
                        cycleMonthValueText4MeterEdit.setError(null);
                    }
                    if (meterValueText4Edit != null) {
                        meterValueText4Edit.setError(null);
                    }
                    if (saveMeterButton4Edit != null) {
                        saveMeterButton4Edit.setEnabled(true);
                    }
                    if (spaceDescEditText4MeterEdit != null) {
                        spaceDescEditText4MeterEdit.setError(null);
                    }
                } else {
                    if (saveMeterButton4Edit != null) {
                        saveMeterButton4Edit.setEnabled(false);
                    }
                    if ("meterCode".equals(vo.getErrorFieldName())) {
                        if (meterCodeEditText4Edit != null) {
                            meterCodeEditText4Edit.setError(vo.getErrorMsg());
                        }
                    } else if ("meterName".equals(vo.getErrorFieldName())) {
                        if (meterNameEditText4Edit != null) {
                            meterNameEditText4Edit.setError(vo.getErrorMsg());
                        }
                    } else if ("cycleMonth".equals(vo.getErrorFieldName())) {
                        if (cycleMonthValueText4MeterEdit != null) {
                            cycleMonthValueText4MeterEdit.setError(vo.getErrorMsg());
                        }
                    } else if ("meterValue".equals(vo.getErrorFieldName())) {
                        if (meterValueText4Edit != null) {
                            meterValueText4Edit.setError(vo.getErrorMsg());
                        }
                    } else if ("bindSpaceId".equals(vo.getErrorFieldName())) {
                        if (spaceDescEditText4MeterEdit != null) {
                            spaceDescEditText4MeterEdit.setError(vo.getErrorMsg());
                        }
                    }
                }
            }
        };
        this.formSubmitResultObserver = new Observer<FormSubmitResultVo>() {
            @Override
            public void onChanged(FormSubmitResultVo vo) {
                if (vo.isSuccess()) {
                    Toast.makeText(MeterEditActivity.this, "仪表修改成功", Toast.LENGTH_SHORT).show();

                    Intent data = new Intent();
                    // The spinner position is returned as the decimal count. That works because
                    // the load places the spinner at index equal to the count, clamped to 0..6;
                    // for example, 3 decimals is position 3.
                    int selectedIndex = ocrDecimalSpinner4MeterEdit != null
                            ? ocrDecimalSpinner4MeterEdit.getSelectedItemPosition() : 0;
                    data.putExtra("ikymd5_ocr_decimal_places", selectedIndex);
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    Toast.makeText(MeterEditActivity.this, "仪表修改失败：" + vo.getErrorMsg(), Toast.LENGTH_LONG).show();
                }

            }
        };
        meterEditViewModel.getFormSubmitResultState().observeForever(formSubmitResultObserver);

        // 退出按钮
        quitMeterEditButton = (ImageButton) findViewById(R.id.quitMeterEditButton);
        quitMeterEditButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MeterEditActivity.this.finish();
            }
        });

        // 区域
        spaceTitleRow4MeterEdit = (TableRow) findViewById(R.id.spaceTitleRow4MeterEdit);
        spaceSelectTextButton4MeterEdit = (TextView) findViewById(R.id.spaceSelectTextButton4MeterEdit);
        spaceDescRow4MeterEdit = (TableRow) findViewById(R.id.spaceDescRow4MeterEdit);
        spaceDescEditText4MeterEdit = (EditText) findViewById(R.id.spaceDescEditText4MeterEdit);
        // Registered only after the space description field is found, because a failure result for
        // bindSpaceId writes to that field.
        meterEditViewModel.getFormValidateState().observeForever(this.formValidateObserver);
        spaceSelectTextButton4MeterEdit.setOnClickListener(this.spaceSelectTextClickListener);
        // The space rows are shown or hidden once here; enableSpaceManage is not changed after
        // onCreate.
        if (enableSpaceManage) {
            spaceTitleRow4MeterEdit.setVisibility(View.VISIBLE);
            spaceDescRow4MeterEdit.setVisibility(View.VISIBLE);
        } else {
            spaceTitleRow4MeterEdit.setVisibility(View.GONE);
            spaceDescRow4MeterEdit.setVisibility(View.GONE);
        }

        this.oldMeterObserver = new Observer<MeterFormVo>() {
            @Override
            public void onChanged(MeterFormVo vo) {
                // Stored first so the space picker can open as soon as the meter is shown. Each
                // setText below fires the watcher and sends a partial form; the final setMeterForm
                // call sends the complete one.
                householdId = vo.getHouseholdId();
                meterCodeEditText4Edit.setText(vo.getMeterCode());
                meterNameEditText4Edit.setText(vo.getMeterName());
                // A meter whose loaded name equals this literal gets its name field locked; other
                // names keep it editable, as the layout defines it.
                if ("总表".equals(vo.getMeterName())) {
                    meterNameEditText4Edit.setEnabled(false);
                }
                cycleMonthValueText4MeterEdit.setText(vo.getCycleMonth() == null ? "" : DateUtils.formatDateByYyyyMmDd(vo.getCycleMonth()));
                meterValueText4Edit.setText(vo.getMeterValue() != null ? vo.getMeterValue().stripTrailingZeros().toPlainString() : "");
                meterAddressText4Edit.setText(vo.getLocation());
                // A null read index is shown as "--", and that text is what setMeterForm later
                // sends in the read-index slot.
                meterReadIndexText4Edit.setText(vo.getReadIndex() == null ? "--" : vo.getReadIndex());
                lossRatioText4Edit.setText(vo.getLossRatio());

                // An intent value wins even on a reload caused by an event, so an unsaved spinner
                // change is reset to that value.
                originalOcrDecimalPlaces = currentOcrDecimalPlaces != null
                        ? currentOcrDecimalPlaces
                        : vo.getOcrDecimalPlaces();
                // The stored count is clamped to the spinner range 0..6: 9 shows position 6, -2
                // shows 0, and null shows 0.
                int displayIndex = originalOcrDecimalPlaces == null
                        ? 0
                        : Math.max(0, Math.min(originalOcrDecimalPlaces, 6));
                // The flag is lowered around setSelection so a callback delivered at once is
                // ignored. touched is then cleared and the position recorded, so a callback
                // delivered later is also not taken as a user choice.
                ocrDecimalInitialized = false;
                ocrDecimalSpinner4MeterEdit.setSelection(displayIndex);
                ocrDecimalInitialized = true;
                ocrDecimalTouched = false;
                ocrDecimalLastSelected = displayIndex;

                // 初始化完成确认
                if (vo.isInitMeterCycleRecordConfim()) {
                    // 如果已确认初始化周期，表底数和读数期不可编辑，修改表底数按钮显示
                    meterValueText4Edit.setEnabled(false);
                    // With the cycle confirmed, base value and cycle month are locked and the
                    // separate modify button is offered; otherwise they are editable and the
                    // button is hidden.
                    cycleMonthValueText4MeterEdit.setEnabled(false);
                    modifyMeterValueButton.setVisibility(View.VISIBLE);
                } else {
                    meterValueText4Edit.setEnabled(true);
                    cycleMonthValueText4MeterEdit.setEnabled(true);
                    modifyMeterValueButton.setVisibility(View.GONE);
                }

                meterPrepareAmountEditText4MeterEdit.setText(vo.getMeterPrepareAmount());
                meterPrepareMoneyEditText4MeterEdit.setText(vo.getMeterPrepareMoney());

                // 确定是否显示相关信息
                Integer chargeType = vo.getChargeType();
                // Only a stored charge type equal to the prepay constant counts as prepay; null or
                // any other value hides the prepay rows.
                boolean showChargeType = chargeType != null && chargeType == MeterConstant.chargeType_prepay;

                // For prepay this also checks and locks the check box, which makes setMeterForm
                // send prepay amounts; in the other branch the check box keeps whatever state it
                // had.
                updateChargeTypeView(showChargeType);

                // 水表绑定区域
                if (enableSpaceManage) {
                    String bindSpaceId = vo.getBindSpaceId();
                    if (StringUtils.isNotBlank(bindSpaceId)) {
                        // The stored id is parsed as a decimal long. If no space with that id
                        // exists locally, the description and tag stay as they were.
                        Long spaceId = Long.parseLong(bindSpaceId);
                        SpaceDaoManager spaceDaoManager = SpaceDaoManager.getInstance();
                        Space space = spaceDaoManager.getSpaceById(spaceId);
                        if (space != null) {
                            spaceDescEditText4MeterEdit.setText(SpaceUtil.formatSpaceName(space));
                            // The Space object stored as the tag is how setMeterForm and
                            // selectSpaceObserver later learn the current bound space.
                            spaceDescEditText4MeterEdit.setTag(space);
                        }
                    }
                }

                // Sends the complete form once more, now including the OCR value, the touched flag
                // and the space tag set above.
                setMeterForm();
            }
        };
        // This is the only place the form is filled from stored data; each init call that
        // republishes the meter runs this observer again.
        meterEditViewModel.getOldMeterState().observeForever(oldMeterObserver);
        // Tied to the activity lifecycle, so space picks are delivered only while the activity is
        // active and are removed with it.
        meterEditViewModel.getSelectSpaceState().observe(this, this.selectSpaceObserver);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeterOperateEvent(MeterOperateEvent event) {
        if (event == null) {
            return;
        }
        // Only a successful updateValue reloads the meter, which refreshes the base value and the
        // locked state of its fields.
        if ("updateValue".equals(event.getCmd())) {
            if (event.isSuccess()) {
                // 如果修改成功，重新获取水表信息
                meterEditViewModel.init(meterId);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeterOperateFinishEvent(MeterOperateFinishEvent event) {
        // The null check on the command is needed because a switch on a null String throws
        // NullPointerException.
        if (event == null || event.getCmd() == null) {
            return;
        }
        // change, binddevice and changeUndo each reload the same meter id on success; failures and
        // any other command are ignored.
        switch (event.getCmd()) {
            case "change":
            case "binddevice":
            case "changeUndo":
                if (event.isSuccess()) {
                    // 如果操作成功，重新获取水表信息
                    meterEditViewModel.init(meterId);
                }
                break;
            default:
                break;
        }
    }

    // 设置水表表单
    private void setMeterForm() {
        // Reads all field values at once, so it must run only after initUi has found every view
        // used here.
        String meterCode = meterCodeEditText4Edit.getText().toString();
        String meterName = meterNameEditText4Edit.getText().toString();
        String meterValue = meterValueText4Edit.getText().toString();
        String address = meterAddressText4Edit.getText().toString();
        // The read-index field's text is sent in the slot after the address.
        String comment = meterReadIndexText4Edit.getText().toString();
        String cycleMonth = cycleMonthValueText4MeterEdit.getText().toString();
        String lossRatio = lossRatioText4Edit.getText().toString();
        // The charge type comes from the check box state, not from the loaded meter. When it is
        // postpay, both prepay values are sent as null even if text remains in those fields.
        Integer chargeType = meterChargeTypeCheckBox4MeterEdit.isChecked() ? MeterConstant.chargeType_prepay : MeterConstant.chargeType_postpay;
        String meterPrepareAmount = null;
        String meterPrepareMoney = null;
        if (chargeType == MeterConstant.chargeType_prepay) {
            meterPrepareAmount = meterPrepareAmountEditText4MeterEdit.getText().toString();
            meterPrepareMoney = meterPrepareMoneyEditText4MeterEdit.getText().toString();
        }
        String bindSpaceId = null;
        // With space management off, bindSpaceId is always null, whatever tag the description
        // field holds.
        if (enableSpaceManage) {
            // 仅在开启水表区域管理时，传递水表区域id
            Object tag = spaceDescEditText4MeterEdit.getTag();
            if (tag != null) {
                Space space = (Space) tag;
                // The id is sent as a string; for example, a space with id 42 gives "42".
                bindSpaceId = space.getId() + "";
            }
        }
        // Sends the spinner position together with the touched flag, leaving it to
        // OcrDecimalHelper to decide the value actually submitted.
        Integer ocrDecimalPlaces = OcrDecimalHelper.submittedValue(
                ocrDecimalSpinner4MeterEdit.getSelectedItemPosition(),
                ocrDecimalTouched);

        // The complete form goes over in one call; the eighth argument is always null here.
        meterEditViewModel.setFormValue(
                meterCode,
                meterName,
                cycleMonth,
                meterValue,
                address,
                comment,
                lossRatio,
                null,
                meterPrepareAmount,
                meterPrepareMoney,
                enableSpaceManage,
                bindSpaceId,
                ocrDecimalPlaces
        );
    }

    // 初始化下拉框
    private void initMeterTypeSpinnerForDropdown(List<String> values) {
        String[] spinnerTitle2Values = values.toArray(new String[values.size()]);
        ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<String>(this, R.layout.spinner_item, spinnerTitle2Values);
        meterTypeSpinner.setPrompt("请选择仪表类型");
        meterTypeSpinner.setAdapter(arrayAdapter2);
        // The view model's type index is reset to 0 along with the spinner. The listener is
        // attached after the reset, so a selection callback it gets later may also set the type
        // and the parent list for position 0.
        meterTypeSpinner.setSelection(0);
        meterEditViewModel.setMeterType(0);
        meterTypeSpinner.setOnItemSelectedListener(meterTypeSelectedListener);
    }

    private void initSpinnerForDropdown(List<String> values, int selected) {
        String[] spinnerTitle2Values = values.toArray(new String[values.size()]);
        ArrayAdapter<String> arrayAdapter2 = new ArrayAdapter<String>(this, R.layout.spinner_item, spinnerTitle2Values);
        meterParentSpinner.setPrompt("请选择上级水表");
        meterParentSpinner.setAdapter(arrayAdapter2);
        // The selection is applied before the listener is attached, so the preselected parent
        // comes only from the index computed in parentMeterListObserver.
        meterParentSpinner.setSelection(selected);
        meterParentSpinner.setOnItemSelectedListener(meterParentSelectedListener);
    }

    /**
     * 更新收费方式
     */
    private void updateChargeTypeView(boolean showChargeType) {
        // Each row in the "show" branch is hidden again in the "hide" branch, so calling this
        // repeatedly with either value leaves a consistent layout.
        if (showChargeType) {
            // 更新水费类型
            meterChargeTypeRow1.setVisibility(View.VISIBLE);
            meterChargeTypeRow11.setVisibility(View.VISIBLE);
            meterChargeTypeCheckBox4MeterEdit.setChecked(true);
            // A prepay meter shows the check box checked and locked, so the charge type sent by
            // setMeterForm cannot be switched back to postpay from here.
            meterChargeTypeCheckBox4MeterEdit.setEnabled(false);

            meterPrepareAmountTableRow1MeterEdit.setVisibility(View.VISIBLE);
            meterPrepareAmountTableRow11MeterEdit.setVisibility(View.VISIBLE);
            meterPrepareMoneyTableRow1MeterEdit.setVisibility(View.VISIBLE);
            meterPrepareMoneyTableRow11MeterEdit.setVisibility(View.VISIBLE);
        } else {
            // 更新水费类型
            meterChargeTypeRow1.setVisibility(View.GONE);
            meterChargeTypeRow11.setVisibility(View.GONE);

            meterPrepareAmountTableRow1MeterEdit.setVisibility(View.GONE);
            meterPrepareAmountTableRow11MeterEdit.setVisibility(View.GONE);
            meterPrepareMoneyTableRow1MeterEdit.setVisibility(View.GONE);
            meterPrepareMoneyTableRow11MeterEdit.setVisibility(View.GONE);
        }
    }

    /*
     * 仪表类型选中事件监听器
     */
    private AdapterView.OnItemSelectedListener meterTypeSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
            // Records the chosen position, then narrows the parent list using whatever
            // getMeterType returns for that position. The new list reaches
            // parentMeterListObserver, which rebuilds the parent spinner.
            meterEditViewModel.setMeterType(i);
            // 当仪表类型改变时，更新上级水表可选范围
            meterEditViewModel.setParentList(meterEditViewModel.getMeterType(i));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /*
     * 上级水表选中事件监听器
     */
    private AdapterView.OnItemSelectedListener meterParentSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    private View.OnClickListener spaceSelectTextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Does nothing when space management is off, even though the button keeps its
            // listener.
            if (enableSpaceManage) {
                // householdId is null until the meter has loaded, so an early tap shows a toast
                // instead of opening the picker.
                if (householdId == null) {
                    Log.e(TAG, "onClick: householdId is null");
                    ToastUtils.showCenter(MeterEditActivity.this, "参数错误，请稍后再试", Toast.LENGTH_SHORT);
                } else {
                    // Opens space management in the "meter-select" mode for this household; the
                    // chosen space comes back through getSelectSpaceState.
                    ActivityUtils.toSpaceManageActivity(MeterEditActivity.this, "meter-select", householdId);
                }
            }
        }
    };

    private Observer<Space> selectSpaceObserver = new Observer<Space>() {
        @Override
        public void onChanged(Space space) {
            // A null space leaves the form untouched. Otherwise the previous tag is read before it
            // is replaced, because the code and name rules below compare against the old space.
            if (space != null) {
                Object spaceTag = spaceDescEditText4MeterEdit.getTag();
                Space oldSpace = null;
                if (spaceTag != null) {
                    oldSpace = (Space) spaceTag;
                }
                spaceDescEditText4MeterEdit.setText(SpaceUtil.formatSpaceName(space));
                // The tag is updated before the code and name are rewritten, so the setMeterForm
                // calls those rewrites trigger already send the new space id.
                spaceDescEditText4MeterEdit.setTag(space);

                // 识别码：为空 或 等于原区域的编码时，替换为新区域的编码
                if (meterCodeEditText4Edit.getText().toString().isEmpty()
                        || (oldSpace != null && oldSpace.getCode() != null && oldSpace.getCode().equals(meterCodeEditText4Edit.getText().toString()))) {
                    // The code is replaced only when it is empty or still equals the old space's
                    // code. For example, with old code "A1" in the field and new code "B2", the
                    // field becomes "B2"; a typed "X9" is kept. The name follows the same rule.
                    meterCodeEditText4Edit.setText(space.getCode());
                }
                // 仪表名称：为空 或 等于原区域的名称时，替换为新区域的名称
                if (meterNameEditText4Edit.getText().toString().isEmpty()
                        || (oldSpace != null && oldSpace.getName() != null && oldSpace.getName().equals(meterNameEditText4Edit.getText().toString()))) {
                    meterNameEditText4Edit.setText(space.getName());
                }
            }
        }
    };

}
