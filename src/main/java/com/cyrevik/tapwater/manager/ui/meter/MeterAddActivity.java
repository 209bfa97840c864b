/*
 * Collects the fields of a new meter for one household and hands them to MeterAddViewModel, which
 * validates and saves them. Every edit, checkbox change, device bind, code scan or space pick ends
 * in setFormValue, which reads all widgets again and passes the whole form to the view model in
 * one call. The view model answers through LiveData: a validation result that marks field errors
 * and enables the save button, a submit result that closes the screen, plus the lists of meter
 * types and parent meters, the household, the chosen type and the chosen space. Selection state is
 * shared between handlers through bindDeviceId, selectMeterType and the tags of the code and space
 * fields, which hold the picked BindQrcodeVo and Space objects. The view model must exist before
 * initUi attaches observers to it, and init runs only after every observer is attached.
 */
package com.cyrevik.tapwater.manager.ui.meter;

import android.app.Activity;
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.model.Device;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.db.model.Space;
import com.cyrevik.tapwater.manager.kt.ui.ChatActivity;
import com.cyrevik.tapwater.manager.session.EntryPoint;
import com.cyrevik.tapwater.manager.session.PermissionGuard;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.FormSubmitResultVo;
import com.cyrevik.tapwater.manager.ui.FormValidateVo;
import com.cyrevik.tapwater.manager.ui.device.DeviceBarcodeScanActivity;
import com.cyrevik.tapwater.manager.ui.device.DeviceSearchActivity;
import com.cyrevik.tapwater.manager.ui.utils.ConfirmDialogUtil;
import com.cyrevik.tapwater.manager.ui.utils.SecureIdConverter;
import com.cyrevik.tapwater.manager.ui.utils.TipDialogUtils;
import com.cyrevik.tapwater.manager.ui.vo.BindQrcodeVo;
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

/**
 * Started with the extras enterpriseId, householdId, spaceId and meterCategory; a caller that
 * passes spaceId and has space management on gets RESULT_OK with that space id back after a
 * successful add.
 */
public class MeterAddActivity extends AppCompatActivity {
    private static final String TAG = "tw_MeterAddActivity";
    /**
     * Set from the intent with a default of 0, so after onCreate this holds 0 rather than null
     * when the caller passed nothing.
     */
    private Long enterpriseId;
    private Long householdId;
    private Integer meterCategory;
    /**
     * A value above 0 means the screen was opened for one space: the space picker is hidden and
     * the id is returned to the caller on success.
     */
    private Long defaultSpaceId;

    private MeterAddViewModel meterAddViewModel;

    private EditText cycleMonthValueText4MeterAdd;
    private EditText meterCodeEditText4Add;
    private EditText meterNameEditText;
    private EditText meterValueText;
    private EditText meterAddressText;
    private EditText meterReadIndexText;
    private EditText lossRatioExitText4MeterAdd;
    private Spinner ocrDecimalSpinner4MeterAdd;
    private EditText meterPrepareAmountEditText;
    private EditText meterPrepareMoneyEditText;
    private EditText meterBindQrCodeEditText;

    private TableRow spaceDescRow4MeterAdd;
    private TableRow spaceTitleRow4MeterAdd;
    private EditText spaceDescEditText4MeterAdd;
    private TextView spaceSelectTextButton4MeterAdd;

    private TableRow meterInfo4MeterAddTableRow1;
    private TableRow meterInfo4MeterAddTableRow11;
    private TableRow meterInfo4MeterAddTableRow111;
    private TableRow meterInfo4MeterAddTableRow12;
    private TableRow meterInfo4MeterAddTableRow121;
    private TableRow meterInfo4MeterAddTableRow13;
    private TableRow meterInfo4MeterAddTableRow131;
    private TableRow meterPrepareAmountTableRow1;
    private TableRow meterPrepareAmountTableRow11;
    private TableRow meterPrepareMoneyTableRow1;
    private TableRow meterPrepareMoneyTableRow11;
    private TextView deviceImei4MeterAddTextView;
    private TextView deviceSn4MeterAddTextView;
    private TextView deviceModelName4MeterAddTextView;
    private CheckBox meterChargeTypeCheckBox;
    private TextView meterType4PrepareAmountTitle;
    private TextView meterType4PrepareMoneyTitle;
    private TextView bindDevice4MeterAddLinkText;
    private TextView meterBindQrCodeScanButton;
    private ImageButton meterBindQrCodeClearButton4MeterAdd;
    private TextView cleanBindDevice4MeterAddLinkText;

    private Button saveNewMeterButton;

    private Spinner meterTypeSpinner;
    private Spinner meterParentSpinner;

    private String globalHouseholdName;
    private Button toChatButton4MeterAddButton;
    private ImageButton quitMeterAddButton;
    private String householdType;
    private boolean enableSpaceManage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_add);
        // getLongExtra falls back to 0 for a missing extra, so a missing enterprise or household
        // id reaches the view model as 0.
        enterpriseId = getIntent().getLongExtra("enterpriseId", 0);
        householdId = getIntent().getLongExtra("householdId", 0);
        defaultSpaceId = getIntent().getLongExtra("spaceId", 0);
        // Integer.valueOf("1") makes the default category 1 when the caller sends none.
        meterCategory = getIntent().getIntExtra("meterCategory", Integer.valueOf("1"));

        meterAddViewModel = ViewModelProviders.of(this,
                new BaseViewModelFactory((MyApplication) getApplication())).get(MeterAddViewModel.class);
        // Space management counts as on only when the stored status is exactly 1; any other value,
        // including another non-zero one, leaves it off.
        enableSpaceManage = (EnterpriseConfigDaoManager.getInstance().getSpaceManageStatus(enterpriseId) == 1);
        initUi();

        // Runs after initUi, so every observer, including the forever ones, is already in place
        // when the view model starts loading data.
        meterAddViewModel.init(enterpriseId, householdId, meterCategory, defaultSpaceId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The four observers added with observeForever are not tied to this activity's lifecycle,
        // so they must be removed here by hand; the ones added with observe(this, ...) detach
        // themselves.
        meterAddViewModel.getFormValidateState().removeObserver(formValidateObserver);
        meterAddViewModel.getFormSubmitResultState().removeObserver(formSubmitObserver);
        meterAddViewModel.getSelectSpaceState().removeObserver(selectSpaceObserver);
        meterAddViewModel.getMeterTypeState().removeObserver(meterTypeStateObserver);
    }

    public void initUi() {
        toChatButton4MeterAddButton = findViewById(R.id.toChatButton4MeterAddButton);
        // Leaves the form for the chat screen with the same three ids and finishes this activity,
        // so anything typed so far is dropped.
        toChatButton4MeterAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MeterAddActivity.this, ChatActivity.class);
                intent.putExtra("enterpriseId", enterpriseId);
                intent.putExtra("householdId", householdId);
                intent.putExtra("meterCategory", meterCategory);
                MeterAddActivity.this.startActivity(intent);
                MeterAddActivity.this.finish();
            }
        });

        meterCodeEditText4Add = findViewById(R.id.meterCodeEditText4Add);
        // All text fields share one watcher, so a change in any of them sends the complete form to
        // the view model again.
        meterCodeEditText4Add.addTextChangedListener(editTextWatcher);
        meterNameEditText = findViewById(R.id.meterNameEditText);
        meterNameEditText.addTextChangedListener(editTextWatcher);
        meterValueText = findViewById(R.id.meterValueText);
        meterValueText.addTextChangedListener(editTextWatcher);

        meterBindQrCodeEditText = findViewById(R.id.meterBindQrCodeEditText4MeterAdd);
        meterBindQrCodeEditText.addTextChangedListener(editTextWatcher);

        meterBindQrCodeScanButton = findViewById(R.id.meterBindQrCodeScanTextButton4MeterAdd);
        meterBindQrCodeScanButton.setOnClickListener(toScanQrCodeClickListener);
        meterBindQrCodeClearButton4MeterAdd = findViewById(R.id.meterBindQrCodeClearButton4MeterAdd);
        meterBindQrCodeClearButton4MeterAdd.setOnClickListener(clearQrCodeClickListener);
        // Hidden until a code has been scanned or restored; it is shown again only together with a
        // tag on the code field.
        meterBindQrCodeClearButton4MeterAdd.setVisibility(View.GONE);

        cycleMonthValueText4MeterAdd = findViewById(R.id.cycleMonthValueText4MeterAdd);
        // 默认用例表日期作为上月读数抄表日期
        cycleMonthValueText4MeterAdd.setText(DateUtils.getLastDate());
        // The watcher must be added after the setText above: setFormValue reads meterAddressText
        // and other fields that are looked up only further down, so a watcher firing here would
        // dereference fields that are still null.
        cycleMonthValueText4MeterAdd.addTextChangedListener(editTextWatcher);

        meterAddressText = findViewById(R.id.meterAddressText);
        meterAddressText.addTextChangedListener(editTextWatcher);
        meterReadIndexText = findViewById(R.id.meterReadIndexText);
        meterReadIndexText.addTextChangedListener(editTextWatcher);
        lossRatioExitText4MeterAdd = findViewById(R.id.lossRatioExitText4MeterAdd);
        lossRatioExitText4MeterAdd.addTextChangedListener(editTextWatcher);

        ocrDecimalSpinner4MeterAdd = findViewById(R.id.ocrDecimalSpinner4MeterAdd);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.ocrDecimalEntries, R.layout.spinner_item);
        ocrDecimalSpinner4MeterAdd.setAdapter(adapter);
        // The default selection is set before the listener, and the listener is also guarded by
        // ocrDecimalUserSelected, so selections made by layout rather than by the user do not push
        // the form.
        ocrDecimalSpinner4MeterAdd.setSelection(0);
        ocrDecimalSpinner4MeterAdd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 需要区分是用户主动触发的
                if (ocrDecimalUserSelected) {
                    setFormValue();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Marks the spinner as touched by the user and closes the keyboard; returning false lets
        // the spinner still handle the touch and open its list.
        ocrDecimalSpinner4MeterAdd.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                ocrDecimalUserSelected = true;
                SoftKeyboardUtil.hideSoftKeyboard(view, true);
            }
            return false;
        });

        meterInfo4MeterAddTableRow1 = findViewById(R.id.meterInfo4MeterAddTableRow1);
        meterInfo4MeterAddTableRow11 = findViewById(R.id.meterInfo4MeterAddTableRow11);
        meterInfo4MeterAddTableRow111 = findViewById(R.id.meterInfo4MeterAddTableRow111);
        meterInfo4MeterAddTableRow12 = findViewById(R.id.meterInfo4MeterAddTableRow12);
        meterInfo4MeterAddTableRow121 = findViewById(R.id.meterInfo4MeterAddTableRow121);
        meterInfo4MeterAddTableRow13 = findViewById(R.id.meterInfo4MeterAddTableRow13);
        meterInfo4MeterAddTableRow131 = findViewById(R.id.meterInfo4MeterAddTableRow131);
        deviceImei4MeterAddTextView = findViewById(R.id.deviceImei4MeterAddTextView);
        deviceSn4MeterAddTextView = findViewById(R.id.deviceSn4MeterAddTextView);
        deviceModelName4MeterAddTextView = findViewById(R.id.deviceModelName4MeterAddTextView);

        meterChargeTypeCheckBox = findViewById(R.id.meterChargeTypeCheckBox);
        meterPrepareAmountTableRow1 = findViewById(R.id.meterPrepareAmountTableRow1);
        meterPrepareAmountTableRow11 = findViewById(R.id.meterPrepareAmountTableRow11);
        meterType4PrepareAmountTitle = findViewById(R.id.meterType4PrepareAmountTitle);
        meterPrepareAmountEditText = findViewById(R.id.meterPrepareAmountEditText);
        meterPrepareAmountEditText.addTextChangedListener(editTextWatcher);

        meterPrepareMoneyTableRow1 = findViewById(R.id.meterPrepareMoneyTableRow1);
        meterPrepareMoneyTableRow11 = findViewById(R.id.meterPrepareMoneyTableRow11);
        meterType4PrepareMoneyTitle = findViewById(R.id.meterType4PrepareMoneyTitle);
        meterPrepareMoneyEditText = findViewById(R.id.meterPrepareMoneyEditText);
        meterPrepareMoneyEditText.addTextChangedListener(editTextWatcher);

        meterChargeTypeCheckBox.setOnCheckedChangeListener(meterChargeTypeChangeListener);

        bindDevice4MeterAddLinkText = findViewById(R.id.bindDevice4MeterAddLinkText);
        bindDevice4MeterAddLinkText.setOnClickListener(toSearchDeviceListener);
        cleanBindDevice4MeterAddLinkText = findViewById(R.id.cleanBindDevice4MeterAddLinkText);
        cleanBindDevice4MeterAddLinkText.setOnClickListener(cleanBindDeviceInfoListener);

        meterTypeSpinner = findViewById(R.id.meterTypeSpinner);
        // Each integer type is turned into its display text, and the spinner entries keep the
        // order of the list, so spinner position i means the i-th type in the view model; an empty
        // list leaves the spinner as it was.
        meterAddViewModel.getMeterTypeListState().observe(this, new Observer<List<Integer>>() {
            @Override
            public void onChanged(List<Integer> meterTypeList) {
                if (CollectionUtils.isEmpty(meterTypeList)) {
                    return;
                }
                List<String> meterTypeStringList = new ArrayList<>();
                for (Integer meterType : meterTypeList) {
                    meterTypeStringList.add(MeterConstant.getMeterTypeDisplay(meterType));
                }
                initMeterTypeSpinnerForDropdown(meterTypeStringList);
            }
        });

        meterParentSpinner = findViewById(R.id.meterParentSpinner);
        meterAddViewModel.getParentMeterListState().observe(this, new Observer<List<Meter>>() {
            @Override
            public void onChanged(List<Meter> meterList) {
                // An empty list (a type without parent meters) empties the parent spinner.
                if (CollectionUtils.isEmpty(meterList)) {
                    meterParentSpinner.setAdapter(null);
                    return;
                }
                List<String> meterNameList = new ArrayList<>();
                for (Meter m : meterList) {
                    meterNameList.add(m.getMeterName());
                }
                // Builds a new adapter each time and resets the parent choice to the first meter.
                initSpinnerForDropdown(meterNameList);
            }
        });

        // For any household whose type is not "2": outside space management the meter code is
        // prefilled with the household number, and the household name is stored as the base for
        // automatic meter names; a null household or type "2" changes nothing.
        meterAddViewModel.getHouseholdMutableLiveData().observe(this, new Observer<Household>() {
            @Override
            public void onChanged(Household household) {
                if (household != null) {
                    householdType = household.getHouseholdType();
                    if (!"2".equalsIgnoreCase(householdType)) {
                        if (!enableSpaceManage) {
                            meterCodeEditText4Add.setText(household.getHouseholdNumber());
                        }
                        globalHouseholdName = household.getHouseholdName();
                        // 默认将用例表名称赋值给水表名称
                        setMeterName();
                    }
                }
            }
        });

        saveNewMeterButton = findViewById(R.id.saveNewMeterButton);
        // Stays disabled until formValidateObserver receives a successful validation.
        saveNewMeterButton.setEnabled(false);
        saveNewMeterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the permission check for entry point E3 fails, nothing is submitted and no
                // dialog opens.
                if (!PermissionGuard.require(MeterAddActivity.this, EntryPoint.E3)) {
                    return;
                }
                // The confirmation quotes the current meter name; only the confirm button calls
                // submit, and the cancel handler does nothing, so cancelling leaves the form
                // untouched.
                DialogUtil.showAlert(MeterAddActivity.this, "操作确认",
                        "是否确定新增仪表“" + meterNameEditText.getText().toString() + "”?", "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                meterAddViewModel.submit();
                            }
                        }, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }
                );
            }
        });

        quitMeterAddButton = findViewById(R.id.quitMeterAddButton);
        quitMeterAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MeterAddActivity.this.finish();
            }
        });

        // Each chosen meter type is delivered to meterTypeStateObserver, which switches the device
        // rows and the prepay labels.
        meterAddViewModel.getMeterTypeState().observeForever(meterTypeStateObserver);

        spaceTitleRow4MeterAdd = findViewById(R.id.spaceTitleRow4MeterAdd);
        spaceDescRow4MeterAdd = findViewById(R.id.spaceDescRow4MeterAdd);
        spaceSelectTextButton4MeterAdd = findViewById(R.id.spaceSelectTextButton4MeterAdd);
        spaceSelectTextButton4MeterAdd.setOnClickListener(spaceSelectTextClickListener);
        // When a space id came with the intent, the picker button is hidden and the space comes
        // only from what init received.
        if (defaultSpaceId != null && defaultSpaceId > 0) {
            spaceSelectTextButton4MeterAdd.setVisibility(View.GONE);
        } else {
            spaceSelectTextButton4MeterAdd.setVisibility(View.VISIBLE);
        }

        spaceDescEditText4MeterAdd = findViewById(R.id.spaceDescEditText4MeterAdd);
        // The space title and description rows appear only in space management mode; otherwise no
        // space is sent with the form.
        if (enableSpaceManage) {
            spaceTitleRow4MeterAdd.setVisibility(View.VISIBLE);
            spaceDescRow4MeterAdd.setVisibility(View.VISIBLE);
        } else {
            spaceTitleRow4MeterAdd.setVisibility(View.GONE);
            spaceDescRow4MeterAdd.setVisibility(View.GONE);
        }

        // Registered last, after every view field has been looked up, because these observers
        // write to those views and LiveData calls a new observer at once if a value is already
        // set.
        meterAddViewModel.getFormValidateState().observeForever(formValidateObserver);
        meterAddViewModel.getFormSubmitResultState().observeForever(formSubmitObserver);
        meterAddViewModel.getSelectSpaceState().observeForever(selectSpaceObserver);
    }

    /**
     * Automatic naming runs only outside space management and for household types other than "2";
     * in space mode selectSpaceObserver names the meter instead. It is called when the household
     * arrives and whenever the type changes, because the count of existing meters depends on the
     * type.
     */
    private void setMeterName() {
        if (!"2".equalsIgnoreCase(householdType) && !enableSpaceManage) {
            // 查询同一个用例表下该类型已经绑定的水表
            List<Meter> meterList = MeterDaoManager.getInstance().queryMeterListByHousehold(householdId, meterAddViewModel.getMeterType());
            if (CollectionUtils.isEmpty(meterList)) {
                String meterName = meterNameEditText.getText().toString();
                // 默认将用例表名称赋值给水表名称
                if (globalHouseholdName != null && (StringUtils.isEmpty(meterName) || meterName.startsWith(globalHouseholdName))) {
                    meterNameEditText.setText(globalHouseholdName);
                }
            } else {
                // 自动设置仪表名称，在名称后追加序号
                int size = meterList.size();
                String meterName = meterNameEditText.getText().toString();
                if (globalHouseholdName != null && (StringUtils.isEmpty(meterName) || meterName.startsWith(globalHouseholdName))) {
                    // With household name "Block A" and two meters of this type already, the field
                    // becomes "Block A3"; since "Block A3" still starts with "Block A", choosing
                    // another type numbers it again.
                    meterNameEditText.setText(globalHouseholdName + (size + 1));
                }
            }
        }
    }

    /**
     * On success it shows a short toast and closes the screen; on failure it shows the view
     * model's error message and keeps the form open so the user can correct it.
     */
    private Observer<FormSubmitResultVo> formSubmitObserver = new Observer<FormSubmitResultVo>() {
        @Override
        public void onChanged(@Nullable FormSubmitResultVo formSubmitResultVo) {
            if (formSubmitResultVo == null) {
                return;
            }
            if (formSubmitResultVo.isSuccess()) {
                ToastUtils.showCenter(MeterAddActivity.this, "仪表添加成功", Toast.LENGTH_SHORT);
                // Only a caller that opened the screen for a space in space mode gets RESULT_OK
                // with spaceId and the event "ADD_METER"; any other caller gets no result set
                // before finish.
                if (enableSpaceManage && defaultSpaceId > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("spaceId", defaultSpaceId.longValue());
                    intent.putExtra("event", "ADD_METER");
                    setResult(Activity.RESULT_OK, intent);
                    MeterAddActivity.this.finish();
                } else {
                    MeterAddActivity.this.finish();
                }
            } else {
                ToastUtils.showCenter(MeterAddActivity.this, "仪表添加失败：" + formSubmitResultVo.getErrorMsg(), Toast.LENGTH_LONG);
            }
        }
    };

    /**
     * 自定义TextWatcher，通过它监听输入数据的改变。
     */
    private TextWatcher editTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the final text matters here; the two other callbacks are left empty on purpose.
            setFormValue();
        }
    };

    /**
     * The result names at most one failing field. That field gets the message and the other four
     * have their errors cleared, so at most one field shows an error at a time; a field name
     * outside the five checked clears all of them.
     */
    private Observer<FormValidateVo> formValidateObserver = new Observer<FormValidateVo>() {
        @Override
        public void onChanged(@Nullable FormValidateVo formValidateResultVo) {
            if (formValidateResultVo == null) {
                return;
            }
            if (spaceDescEditText4MeterAdd != null) {
                if (formValidateResultVo.getErrorFieldName().equals("bindSpaceId")) {
                    spaceDescEditText4MeterAdd.setError(formValidateResultVo.getErrorMsg());
                } else {
                    spaceDescEditText4MeterAdd.setError(null);
                }
            }
            if (meterCodeEditText4Add != null) {
                if (formValidateResultVo.getErrorFieldName().equals("meterCode")) {
                    meterCodeEditText4Add.setError(formValidateResultVo.getErrorMsg());
                } else {
                    meterCodeEditText4Add.setError(null);
                }
            }
            if (meterNameEditText != null) {
                if (formValidateResultVo.getErrorFieldName().equals("meterName")) {
                    meterNameEditText.setError(formValidateResultVo.getErrorMsg());
                } else {
                    meterNameEditText.setError(null);
                }
            }
            if (cycleMonthValueText4MeterAdd != null) {
                if (formValidateResultVo.getErrorFieldName().equals("cycleMonth")) {
                    cycleMonthValueText4MeterAdd.setError(formValidateResultVo.getErrorMsg());
                } else {
                    cycleMonthValueText4MeterAdd.setError(null);
                }
            }
            if (meterValueText != null) {
                if (formValidateResultVo.getErrorFieldName().equals("meterValue")) {
                    meterValueText.setError(formValidateResultVo.getErrorMsg());
                } else {
                    meterValueText.setError(null);
                }
            }
            // The save button simply follows the latest validation result: enabled on success,
            // disabled otherwise.
            if (saveNewMeterButton != null) {
                if (formValidateResultVo.isSuccess()) {
                    saveNewMeterButton.setEnabled(true);
                } else {
                    saveNewMeterButton.setEnabled(false);
                }
            }
        }
    };

    /**
     * pos is an index into the view model's type list. setMeterType must come first because
     * setMeterName reads getMeterType() from the view model, and the parent list is reloaded for
     * the new type before the name is recalculated.
     */
    private AdapterView.OnItemSelectedListener meterTypeSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {
            meterAddViewModel.setMeterType(pos);

            meterAddViewModel.setParentList(meterAddViewModel.getMeterType(pos));
            setMeterName();
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };

    /**
     * Passes only the position; the view model maps it to a meter from the list it published to
     * the parent spinner.
     */
    private AdapterView.OnItemSelectedListener meterParentSelectedListener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {
            meterAddViewModel.setParentMeter(pos);
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };

    /**
     * Id of the device picked in device search, or null when none is bound; it reaches the view
     * model only through setFormValue.
     */
    private Long bindDeviceId = null;
    /**
     * Last type received from meterTypeStateObserver; device search is sent this type so it lists
     * devices that fit the meter.
     */
    private Integer selectMeterType = null;
    private Observer<Integer> meterTypeStateObserver = new Observer<Integer>() {
        @Override
        public void onChanged(@Nullable Integer meterType) {
            selectMeterType = meterType;
            // The value is unboxed, so this observer must never receive null. Only type 1 offers
            // the bind-device link. All other types hide the device rows and drop any bound
            // device, also from the view model's form.
            if(meterType == MeterConstant.meter_type_water) {
                meterInfo4MeterAddTableRow1.setVisibility(View.VISIBLE);
                meterInfo4MeterAddTableRow11.setVisibility(View.GONE);
                meterInfo4MeterAddTableRow111.setVisibility(View.GONE);
                meterInfo4MeterAddTableRow12.setVisibility(View.GONE);
                meterInfo4MeterAddTableRow121.setVisibility(View.GONE);
                meterInfo4MeterAddTableRow13.setVisibility(View.GONE);
                meterInfo4MeterAddTableRow131.setVisibility(View.GONE);
                deviceImei4MeterAddTextView.setText("");
                deviceSn4MeterAddTextView.setText("");
                deviceModelName4MeterAddTextView.setText("");

                bindDevice4MeterAddLinkText.setVisibility(View.VISIBLE);
                cleanBindDevice4MeterAddLinkText.setVisibility(View.GONE);
            } else {
                meterInfo4MeterAddTableRow1.setVisibility(View.GONE);
                meterInfo4MeterAddTableRow11.setVisibility(View.GONE);
                meterInfo4MeterAddTableRow111.setVisibility(View.GONE);
                meterInfo4MeterAddTableRow12.setVisibility(View.GONE);
                meterInfo4MeterAddTableRow121.setVisibility(View.GONE);
                meterInfo4MeterAddTableRow13.setVisibility(View.GONE);
                meterInfo4MeterAddTableRow131.setVisibility(View.GONE);
                deviceImei4MeterAddTextView.setText("");
                deviceSn4MeterAddTextView.setText("");
                deviceModelName4MeterAddTextView.setText("");

                bindDeviceId = null;
                setFormValue();
            }

            // Every label and hint uses the type's display text, so the prepay rows and the
            // checkbox always name the type that is currently chosen.
            meterType4PrepareAmountTitle.setText(MeterConstant.getMeterTypeDisplay(selectMeterType));
            meterType4PrepareMoneyTitle.setText(MeterConstant.getMeterTypeDisplay(selectMeterType));
            // The hint is "请输入" followed by the type's display text and "余量"; the money hint below
            // uses "余额" instead.
            meterPrepareAmountEditText.setHint("请输入" + MeterConstant.getMeterTypeDisplay(selectMeterType)  + "余量");
            meterPrepareMoneyEditText.setHint("请输入" + MeterConstant.getMeterTypeDisplay(selectMeterType)  + "余额");
            meterChargeTypeCheckBox.setText("预付费" + MeterConstant.getMeterTypeDisplay(selectMeterType));
        }
    };

    /**
     * Opens device search for this enterprise and the chosen type; the picked device comes back in
     * onActivityResult under request_code_devicesearch.
     */
    private View.OnClickListener toSearchDeviceListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(MeterAddActivity.this, DeviceSearchActivity.class);
            intent.putExtra("enterpriseId", enterpriseId);
            intent.putExtra("meterType", selectMeterType);
            startActivityForResult(intent, Constants.request_code_devicesearch);
        }
    };

    /**
     * Undoes a device bind. Row 1 with the bind link stays visible while the detail rows are
     * hidden, and the date and value the device had written into the form are reset.
     */
    private View.OnClickListener cleanBindDeviceInfoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            meterInfo4MeterAddTableRow11.setVisibility(View.GONE);
            meterInfo4MeterAddTableRow111.setVisibility(View.GONE);
            meterInfo4MeterAddTableRow12.setVisibility(View.GONE);
            meterInfo4MeterAddTableRow121.setVisibility(View.GONE);
            meterInfo4MeterAddTableRow13.setVisibility(View.GONE);
            meterInfo4MeterAddTableRow131.setVisibility(View.GONE);
            deviceImei4MeterAddTextView.setText("");
            deviceSn4MeterAddTextView.setText("");
            deviceModelName4MeterAddTextView.setText("");

            // 清除物联设备抄表日期后重置为默认抄表日期
            cycleMonthValueText4MeterAdd.setText(DateUtils.getLastDate());
            // 清除物联设备最新表值
            meterValueText.setText(null);
            bindDeviceId = null;
            // Called after bindDeviceId is cleared so that the view model drops the device id as
            // well.
            setFormValue();

            bindDevice4MeterAddLinkText.setVisibility(View.VISIBLE);
            cleanBindDevice4MeterAddLinkText.setVisibility(View.GONE);
        }
    };

    /**
     * Checked means prepay: the amount and money rows are shown. Unchecked hides them and empties
     * both fields so that old prepay values are not sent; setFormValue then passes the new charge
     * type on.
     */
    private CompoundButton.OnCheckedChangeListener meterChargeTypeChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                meterPrepareAmountTableRow1.setVisibility(View.VISIBLE);
                meterPrepareAmountTableRow11.setVisibility(View.VISIBLE);
                meterPrepareMoneyTableRow1.setVisibility(View.VISIBLE);
                meterPrepareMoneyTableRow11.setVisibility(View.VISIBLE);
            } else {
                meterPrepareAmountTableRow1.setVisibility(View.GONE);
                meterPrepareAmountTableRow11.setVisibility(View.GONE);
                meterPrepareMoneyTableRow1.setVisibility(View.GONE);
                meterPrepareMoneyTableRow11.setVisibility(View.GONE);
                meterPrepareAmountEditText.setText("");
                meterPrepareMoneyEditText.setText("");
            }
            setFormValue();
        }
    };

    /**
     * Reads the current state of every widget and sends it to the view model in one call, so the
     * view model always validates a complete form rather than single fields.
     */
    private void setFormValue() {
        String meterCode = this.meterCodeEditText4Add.getText().toString();
        String meterName = this.meterNameEditText.getText().toString();
        String meterValue = this.meterValueText.getText().toString();
        String meterAddress = this.meterAddressText.getText().toString();
        String meterReadIndex = this.meterReadIndexText.getText().toString();
        String cycleMonthValue = this.cycleMonthValueText4MeterAdd.getText().toString();
        String lossRatioExit = this.lossRatioExitText4MeterAdd.getText().toString();

        Integer chargeType = meterChargeTypeCheckBox.isChecked() ? MeterConstant.chargeType_prepay : MeterConstant.chargeType_postpay;
        String prepareAmount = null;
        String prepareMoney = null;
        // For postpay both prepay values are sent as null, not as empty strings, even if the
        // fields still hold text.
        if(chargeType == MeterConstant.chargeType_prepay) {
            prepareAmount = meterPrepareAmountEditText.getText().toString();
            prepareMoney = meterPrepareMoneyEditText.getText().toString();
        }

        // The scanned code travels as a BindQrcodeVo in the field's tag, while the field's text is
        // only its display form.
        Object meterBindQrCodeObj = meterBindQrCodeEditText.getTag();
        BindQrcodeVo meterBindQrCode = meterBindQrCodeObj == null ? null : (BindQrcodeVo) meterBindQrCodeObj;
        String bindSpaceId = null;
        // A space id is sent only in space mode and only after a space was picked; the id is
        // turned into text, so id 42 is sent as "42".
        if (enableSpaceManage) {
            Object spaceDescObj = spaceDescEditText4MeterAdd.getTag();
            if (spaceDescObj != null) {
                Space space = (Space) spaceDescObj;
                bindSpaceId = space.getId() + "";
            }
        }

        // OCR 小数位数，取下拉框选中的位置
        Integer ocrDecimal = ocrDecimalSpinner4MeterAdd == null ? 0 : ocrDecimalSpinner4MeterAdd.getSelectedItemPosition();
        meterAddViewModel.setFormValue(meterCode, meterName, bindDeviceId, cycleMonthValue,
                meterValue, meterAddress, meterReadIndex, lossRatioExit,
                chargeType, prepareAmount, prepareMoney, meterBindQrCode,
                enableSpaceManage, bindSpaceId, ocrDecimal);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A scanned code lives in the field's tag, which the field's saved text does not bring back.
        if (meterBindQrCodeEditText.getTag() != null) {
            // fastjson turns the tag object into a JSON string, because a Bundle cannot hold the
            // BindQrcodeVo itself.
            outState.putString("bindQrcode", JSON.toJSONString(meterBindQrCodeEditText.getTag()));
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String bindQrcode = savedInstanceState.getString("bindQrcode");
        if (bindQrcode != null) {
            // Parses the code back into a BindQrcodeVo and puts it on the tag again; the clear
            // button is shown and the form is sent again so that the view model has the code once
            // more.
            meterBindQrCodeEditText.setTag(JSON.parseObject(bindQrcode, BindQrcodeVo.class));
            meterBindQrCodeClearButton4MeterAdd.setVisibility(View.VISIBLE);
            setFormValue();
        }
    }

    /**
     * The first type is both selected on screen and set in the view model directly, so the two
     * agree even before the user touches the spinner; the listener is attached only after that.
     */
    private void initMeterTypeSpinnerForDropdown(List<String> meterTypeEntryStringList) {
        ArrayAdapter<String> meterTypeAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, meterTypeEntryStringList.toArray(new String[meterTypeEntryStringList.size()]));
        meterTypeSpinner.setPrompt("请选择仪表类型");
        meterTypeSpinner.setAdapter(meterTypeAdapter);
        meterTypeSpinner.setSelection(0);
        meterAddViewModel.setMeterType(0);
        meterTypeSpinner.setOnItemSelectedListener(meterTypeSelectedListener);
    }

    /**
     * As for the types: the first parent is selected and set in the view model, then the listener
     * is attached.
     */
    private void initSpinnerForDropdown(List<String> meterNameList) {
        ArrayAdapter<String> parentMeterAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, meterNameList.toArray(new String[meterNameList.size()]));
        meterParentSpinner.setPrompt("请选择上级水表");
        meterParentSpinner.setAdapter(parentMeterAdapter);
        meterParentSpinner.setSelection(0);
        meterAddViewModel.setParentMeter(0);
        meterParentSpinner.setOnItemSelectedListener(meterParentSelectedListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles the device picked in device search; a missing result or a device whose type is
        // not 1 is ignored and changes nothing.
        if (requestCode == Constants.request_code_devicesearch) {
            Device device = DeviceSearchActivity.getDevice(data);
            if (device == null || device.getDeviceType() != 1) {
                return;
            }

            // Shows the IMEI, serial number and model rows and fills them from the picked device.
            meterInfo4MeterAddTableRow11.setVisibility(View.VISIBLE);
            meterInfo4MeterAddTableRow111.setVisibility(View.VISIBLE);
            meterInfo4MeterAddTableRow12.setVisibility(View.VISIBLE);
            meterInfo4MeterAddTableRow121.setVisibility(View.VISIBLE);
            meterInfo4MeterAddTableRow13.setVisibility(View.VISIBLE);
            meterInfo4MeterAddTableRow131.setVisibility(View.VISIBLE);
            deviceImei4MeterAddTextView.setText(device.getImei());
            deviceSn4MeterAddTextView.setText(device.getSn());
            deviceModelName4MeterAddTextView.setText(device.getDeviceModelDisplayName());

            // 如果有表抄表日期，则更新为设备时间
            if(device.getValueUpdateTime() != null) {
                // The date and the value of the form are replaced only when the device reports
                // them; otherwise the values already in the form stay.
                cycleMonthValueText4MeterAdd.setText(DateUtils.formatDateByYyyyMmDd(device.getValueUpdateTime()));
            }
            // 如果有表值，则更新水表的表值
            if(device.getValue() != null) {
                meterValueText.setText(NumberUtils.formatValue(device.getValue()));
            }

            // Stored before setFormValue below so that the device id is part of the form it sends.
            bindDeviceId = device.getDeviceId();

            // Swaps the bind link for the clear link, so only one of the two is visible at a time.
            bindDevice4MeterAddLinkText.setVisibility(View.GONE);
            cleanBindDevice4MeterAddLinkText.setVisibility(View.VISIBLE);

            // 综合更新表单数据
            setFormValue();
        } else if (requestCode == 10) {
            if (data == null) {
                ToastUtils.showCenter(this, "取消扫码", Toast.LENGTH_SHORT);
                return;
            }
            String barcodeScanResult = data.getExtras().getString("barcodeScanResult");
            if (StringUtils.isEmpty(barcodeScanResult)) {
                ToastUtils.showCenter(this, "取消扫码", Toast.LENGTH_SHORT);
                return;
            } else {
                try {
                    // The scan result is read as a JSON array and only its first element is used;
                    // an array whose first element is empty changes nothing, and any parsing or
                    // lookup error is only logged, so the field keeps its old code.
                    JSONArray barcodeContentJsonArray = JSONArray.parseArray(barcodeScanResult);
                    if (barcodeContentJsonArray.size() > 0) {
                        String barcodeBindContent = barcodeContentJsonArray.getString(0);
                        if (StringUtils.isNotEmpty(barcodeBindContent)) {
                            // 校验扫码结果是否已经绑定，已绑定则弹出确认框
                            BindQrcodeVo bindQrcodeVo = SecureIdConverter.getBindQrcodeId(enterpriseId, barcodeBindContent);
                            Meter existMeter = MeterDaoManager.getInstance().queryMeterByBindQrCode(enterpriseId, bindQrcodeVo);
                            // A code already bound to another meter is applied only if the user
                            // confirms the replacement; without confirmation the field keeps its
                            // old code.
                            if (existMeter != null) {
                                TipDialogUtils.showConfirmDialog(this, "当前抄表码已经绑定，是否确认替换？", new ConfirmDialogUtil.ConfirmOnClickListener() {
                                    @Override
                                    public void onClick(ConfirmDialogUtil confirmDialogUtil, View v) {
                                        // setText fires the watcher while the tag still holds the
                                        // old code, so the explicit setFormValue after setTag is
                                        // what sends the new code.
                                        meterBindQrCodeEditText.setText(bindQrcodeVo.getContentDisplay());
                                        meterBindQrCodeEditText.setTag(bindQrcodeVo);
                                        setFormValue();
                                        // 选中可以清理，取消不清理
                                        meterBindQrCodeClearButton4MeterAdd.setVisibility(View.VISIBLE);
                                        confirmDialogUtil.setConfirmResult(true);
                                    }
                                });
                            } else {
                                // An unbound code is applied at once, in the same order: text,
                                // then tag, then setFormValue.
                                meterBindQrCodeEditText.setText(bindQrcodeVo.getContentDisplay());
                                meterBindQrCodeEditText.setTag(bindQrcodeVo);
                                setFormValue();
                                // 选中可以清理，取消不清理
                                meterBindQrCodeClearButton4MeterAdd.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onActivityResult: ", e);
                }
            }
        }
    }

    /**
     * Starts the scan screen with the hint text from resources; the result comes back in
     * onActivityResult under request code 10.
     */
    private View.OnClickListener toScanQrCodeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intentBarCode = new Intent(MeterAddActivity.this, DeviceBarcodeScanActivity.class);
            intentBarCode.putExtra("barcodeSearchTitle", getString(R.string.bind_qrcode_scan_tip));
            // 传递给扫描页面
            startActivityForResult(intentBarCode, 10);
        }
    };

    private View.OnClickListener clearQrCodeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clearing the text fires the watcher while the old tag is still set, so setFormValue
            // is called again once the tag has been removed.
            meterBindQrCodeEditText.setText("");
            meterBindQrCodeEditText.setTag(null);
            setFormValue();
            // 选中可以清理，取消不清理
            meterBindQrCodeClearButton4MeterAdd.setVisibility(View.GONE);
        }
    };

    /**
     * Turns true on the first touch of the decimal spinner and is never set back, so from then on
     * every selection of that spinner sends the form.
     */
    private boolean ocrDecimalUserSelected;

    private View.OnClickListener spaceSelectTextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Does nothing outside space management; with a household id it opens the space screen
            // in "meter-select" mode, and the chosen space arrives through selectSpaceObserver.
            if (enableSpaceManage) {
                if (householdId == null) {
                    Log.e(TAG, "onClick: householdId is null");
                    ToastUtils.showCenter(MeterAddActivity.this, "参数错误，请稍后再试", Toast.LENGTH_SHORT);
                } else {
                    ActivityUtils.toSpaceManageActivity(MeterAddActivity.this, "meter-select", householdId);
                }
            }
        }
    };

    /**
     * Keeps the chosen Space in the description field's tag, which setFormValue reads for the
     * space id.
     */
    private Observer<Space> selectSpaceObserver = new Observer<Space>() {
        @Override
        public void onChanged(@Nullable Space space) {
            if (space != null) {
                Object spaceDescObj = spaceDescEditText4MeterAdd.getTag();
                Space lastSpace = null;
                if (spaceDescObj != null) {
                    lastSpace = (Space) spaceDescObj;
                }
                String newSpaceDesc = SpaceUtil.formatSpaceName(space);
                spaceDescEditText4MeterAdd.setText(newSpaceDesc);
                spaceDescEditText4MeterAdd.setTag(space);
                // space 分配仪表后默认规则
                if (meterCodeEditText4Add.getText().toString().isEmpty() ||
                        (lastSpace != null && lastSpace.getCode() != null &&
                                lastSpace.getCode().equals(meterCodeEditText4Add.getText().toString()))) {
                    meterCodeEditText4Add.setText(space.getCode());
                }
                // The name follows the same rule, using the previous space's name instead of its
                // code.
                if (meterNameEditText.getText().toString().isEmpty() ||
                        (lastSpace != null && lastSpace.getName() != null &&
                                lastSpace.getName().equals(meterNameEditText.getText().toString()))) {
                    meterNameEditText.setText(space.getName());
                }
            }
        }
    };
}
