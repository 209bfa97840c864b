/*
 * Runs the form that creates one household, with optional water, electricity and gas meter cards,
 * a space and a bound water device. Text changes, card toggles, scans and selections call
 * setFormValue, which reads the visible cards and pushes every value into HouseholdAddViewModel;
 * the model's validation result comes back through an observer that marks field errors and enables
 * saving. Saving asks for confirmation and calls submit; the stored new id and the submit result
 * then choose between resetting the form and opening the details screen. Scanned codes and the
 * chosen space live in view tags, so they are saved and restored by hand.
 */
package com.cyrevik.tapwater.manager.ui.household;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.android.material.card.MaterialCardView;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.manager.SpaceDaoManager;
import com.cyrevik.tapwater.manager.db.manager.SpaceLeaseDaoManager;
import com.cyrevik.tapwater.manager.db.model.Device;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.db.model.Space;
import com.cyrevik.tapwater.manager.db.model.SpaceLease;
import com.cyrevik.tapwater.manager.kt.ui.ChatActivity;
import com.cyrevik.tapwater.manager.session.EntryPoint;
import com.cyrevik.tapwater.manager.session.PermissionGuard;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.FormSubmitResultVo;
import com.cyrevik.tapwater.manager.ui.FormValidateVo;
import com.cyrevik.tapwater.manager.ui.device.DeviceBarcodeScanActivity;
import com.cyrevik.tapwater.manager.ui.device.DeviceSearchActivity;
import com.cyrevik.tapwater.manager.ui.read.helper.OcrDecimalHelper;
import com.cyrevik.tapwater.manager.ui.utils.ConfirmDialogUtil;
import com.cyrevik.tapwater.manager.ui.utils.SecureIdConverter;
import com.cyrevik.tapwater.manager.ui.utils.SpaceMeterDisplayUtils;
import com.cyrevik.tapwater.manager.ui.utils.TipDialogUtils;
import com.cyrevik.tapwater.manager.ui.vo.BindQrcodeVo;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.NumberUtils;
import com.cyrevik.tapwater.manager.util.SoftKeyboardUtil;
import com.cyrevik.tapwater.manager.util.SpaceUtil;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 新增档案页面.
 */
public class HouseholdAddActivity extends AppCompatActivity {

    /**
     * Log tag for the warning written by setSpaceMeters and the error logged when a scan result
     * cannot be handled in onActivityResult.
     */
    private static final String TAG = "tw_" + HouseholdAddActivity.class.getSimpleName();

    private ImageButton quitHousehoAddButton;
    /**
     * Starts disabled in initUi. formValidateStateObserver enables it only for a successful
     * validation result, and a failed submit result turns it back on. The confirmation dialog
     * disables it again just before submit.
     */
    private Button saveNewHouseholdButton;
    /**
     * 拍照建档按钮.
     */
    private Button toTakePhotoButton;
    /**
     * Obtained through ViewModelProviders with BaseViewModelFactory, so it is scoped to this
     * activity and outlives a configuration change. It holds the form values, the validation and
     * submit results, the new id, the parent meters, the suggested number and the selected space,
     * all observed here.
     */
    private HouseholdAddViewModel householdAddViewModel;
    /**
     * 企业ID.
     */
    private Long enterpriseId;
    /**
     * 当前创建档案id.
     */
    private Long newHouseholdId;

    /**
     * 企业是否启用了空间管理功能.
     */
    private boolean enableSpaceManage = false;
    /**
     * 标记当前空间已有表计.
     */
    private boolean spaceHasInit = false;
    /**
     * True only while the select-space observer is being registered at the end of initUi.
     * selectSpaceObserver reads it so a value that LiveData hands over during observeForever is
     * not treated as a new pick.
     */
    private boolean registeringSelectSpaceObserver = false;

    /**
     * Scrolled back to the top by reinit so the number field is in view again for the next
     * household.
     */
    private ScrollView householdAddScrollView;

    /**
     * Receives the number suggested by the model through householdMaxNumberObserver. Errors named
     * householdNumber are shown here, and reinit gives it focus and the soft keyboard again after
     * a save.
     */
    private EditText householdNumberEditText;
    /**
     * Its current text is quoted in the save confirmation message and is cleared by reinit. Errors
     * named householdName are shown here.
     */
    private EditText householdNameEditText;
    private EditText householdAddressText;
    private EditText householdPhoneText;
    /**
     * Errors named balances are shown here, and such an error first expands the collapsed extra
     * household rows.
     */
    private EditText householdBalancesText;
    /**
     * 档案title空间分配.
     */
    private TableRow spaceTitleRow4HouseholdAdd;
    /**
     * Opens space selection only while space management is enabled; otherwise the click does
     * nothing.
     */
    private TextView spaceSelectTextButton4HouseholdAdd;
    /**
     * 档案空间.
     */
    private TableRow spaceDescRow4HouseholdAdd;
    /**
     * Shows the formatted name of the chosen space and holds the Space object itself as its tag.
     * setFormValue and onSaveInstanceState read the id from the tag, not from the text, so the
     * text is display only.
     */
    private EditText spaceDescEditText4HouseholdAdd;
    /**
     * Shown by setSpaceMeters only for a space that already has meters; in that case the three
     * meter cards and the meter on/off controls are hidden instead.
     */
    private MaterialCardView spaceDetail4AddCardView;
    private TextView spaceDetail4AddHouseholdTextView;
    /**
     * Holds the per-type on/off links. Hidden when parentMeterMap has fewer than two keys, and
     * whenever the chosen space already has meters.
     */
    private ConstraintLayout meterConfigLayout4HouseholdAdd;
    /**
     * 表计档案绑定机制 key:1.水表 2.电表 3.气表.
     */
    private Map<Integer, Long> parentMeterMap = new HashMap<>();

    /**
     * Each meter type has an open and a close link; meterTypeTextLinkOnClickListener swaps their
     * visibility as the card is turned on or off.
     */
    private TextView openWaterMeter4AddLinkText;
    private TextView closeWaterMeter4AddLinkText;

    /**
     * Water rows fall into groups: 1 to 5, 44 and 55 follow whether a water parent meter exists; 6
     * to 9, 61, 71, 14 and 141 follow the show-more link; 15, 151, 16 and 161 follow the prepay
     * check box; 11, 111, 12, 121, 13 and 131 follow device binding.
     */
    private TableRow waterTableRow1;
    private TableRow waterTableRow2;
    private TableRow waterTableRow3;
    private TableRow waterTableRow4;
    private TableRow waterTableRow5;
    private TableRow waterTableRow44;
    private TableRow waterTableRow55;
    private TableRow waterTableRow6;
    private TableRow waterTableRow7;
    private TableRow waterTableRow61;
    private TableRow waterTableRow71;
    private TableRow waterTableRow8;
    private TableRow waterTableRow9;
    private TableRow waterTableRow11;
    private TableRow waterTableRow111;
    private TableRow waterTableRow12;
    private TableRow waterTableRow121;
    private TableRow waterTableRow13;
    private TableRow waterTableRow131;
    private TableRow waterTableRow14;
    private TableRow waterTableRow141;
    private TableRow waterTableRow15;
    private TableRow waterTableRow151;
    private TableRow waterTableRow16;
    private TableRow waterTableRow161;
    /**
     * 抄表码绑定输入框.
     */
    private EditText meterBindQrcodeEditText1;
    private EditText meterBindQrcodeEditText2;
    private EditText meterBindQrcodeEditText3;
    /**
     * Whichever scan button is tapped has its id stored in scanBindQrcodeTextButtonId, so the scan
     * result can be routed to the matching code field.
     */
    private TextView meterBindQrcodeScanTextButton1;
    private TextView meterBindQrcodeScanTextButton2;
    private TextView meterBindQrcodeScanTextButton3;
    /**
     * 清空按钮.
     */
    private ImageButton meterBindQrcodeClearButton1;
    private ImageButton meterBindQrcodeClearButton2;
    private ImageButton meterBindQrcodeClearButton3;

    /**
     * Water card fields. setFormValue reads them only while waterDetail4AddCardView is visible;
     * for a hidden card every one of these values goes out as null.
     */
    private EditText waterReadIndexTextView1;
    private EditText meterLocationText1;
    private EditText meterValueText1;
    private EditText meterLossRatioText1;
    private EditText meterPrepareAmountText1;
    private EditText cycleMonthValueText1;
    private EditText meterPrepareMoneyText1;
    /**
     * Checking it reveals the water prepay rows 15, 151, 16 and 161; unchecking hides them and
     * empties the prepay amount and money fields.
     */
    private CheckBox meterCharge4PrepareCheckBox1;
    // 隐藏部分内容
    private TextView showMoreWater4AddLinkText;
    /**
     * setMeterVisiable reads the show link's visibility to decide whether the extra water rows
     * stay collapsed; moreLinkClickListener swaps the show and hide links in each of its branches.
     */
    private TextView hideMoreWater4AddLinkText;

    /**
     * Electricity counterparts of the water open and close links, handled by the same shared
     * listener.
     */
    private TextView openElectricityMeter4AddLinkText;
    private TextView closeElectricityMeter4AddLinkText;

    /**
     * Electricity rows follow the same grouping as the water rows, without the device rows.
     */
    private TableRow electricityTableRow1;
    private TableRow electricityTableRow2;
    private TableRow electricityTableRow3;
    private TableRow electricityTableRow4;
    private TableRow electricityTableRow5;
    private TableRow electricityTableRow6;
    private TableRow electricityTableRow7;
    private TableRow electricityTableRow8;
    private TableRow electricityTableRow9;
    private TableRow electricityTableRow44;
    private TableRow electricityTableRow55;
    private TableRow electricityTableRow61;
    private TableRow electricityTableRow71;
    private TableRow electricityTableRow14;
    private TableRow electricityTableRow141;
    private TableRow electricityTableRow15;
    private TableRow electricityTableRow151;
    private TableRow electricityTableRow16;
    private TableRow electricityTableRow161;

    private EditText meterLocationText2;
    private EditText meterValueText2;
    private EditText meterLossRatioText2;
    private EditText meterPrepareAmountText2;
    /**
     * Cleared, with the location and loss ratio, when the extra electricity rows are collapsed.
     */
    private EditText electricityReadIndexTextView1;
    private EditText cycleMonthValueText2;
    private EditText meterPrepareMoneyText2;
    private CheckBox meterCharge4PrepareCheckBox2;
    /**
     * One OCR decimal-places spinner per meter card. initOcrDecimalSpinner fills each from
     * R.array.ocrDecimalEntries, and ocrDecimalPlacesOfCard turns the selected position into the
     * value sent with the form.
     */
    private Spinner waterOcrDecimalSpinner4HouseholdAdd;
    private Spinner electricityOcrDecimalSpinner4HouseholdAdd;
    private Spinner gasOcrDecimalSpinner4HouseholdAdd;
    private TextView showMoreElectricity4AddLinkText;
    private TextView hideMoreEctricity4AddLinkText;

    /**
     * Gas counterparts of the water open and close links.
     */
    private TextView openGasMeter4AddLinkText;
    private TextView closeGasMeter4AddLinkText;

    /**
     * Gas rows follow the same grouping as the electricity rows.
     */
    private TableRow gasTableRow1;
    private TableRow gasTableRow4;
    private TableRow gasTableRow44;
    private TableRow gasTableRow5;
    private TableRow gasTableRow55;
    private TableRow gasTableRow6;
    private TableRow gasTableRow61;
    private TableRow gasTableRow7;
    private TableRow gasTableRow71;
    private TableRow gasTableRow8;
    private TableRow gasTableRow9;
    private TableRow gasTableRow2;
    private TableRow gasTableRow3;
    private TableRow gasTableRow14;
    private TableRow gasTableRow141;
    private TableRow gasTableRow15;
    private TableRow gasTableRow151;
    private TableRow gasTableRow16;
    private TableRow gasTableRow161;


    /**
     * Gas card fields, read by setFormValue only while gasDetail4AddCardView is visible.
     */
    private EditText meterLocationText3;
    private EditText gasReadIndexTextView1;
    private EditText meterValueText3;
    private EditText meterLossRatioText3;
    private EditText meterPrepareAmountText3;
    private EditText cycleMonthValueText3;
    private EditText meterPrepareMoneyText3;
    private CheckBox meterCharge4PrepareCheckBox3;
    // 隐藏部分内容
    private TextView showMoreGas4AddLinkText;
    /**
     * As with the other cards, the show link's visibility tells setMeterVisiable whether the extra
     * gas rows are collapsed.
     */
    private TextView hideMoreGas4AddLinkText;

    /**
     * 隐藏部分内容.
     */
    private TextView showMoreHouseholdInfo4AddLinkText;
    /**
     * 收起部分内容.
     */
    private TextView hideMoreHouseholdInfo4AddLinkText;
    /**
     * Eight extra household rows that setMoreRow shows or hides as one group. When a balances or
     * area error arrives, the validation observer looks at row 2 alone to decide whether the group
     * needs expanding.
     */
    private TableRow moreHouseholdInfoTableRow1;
    private TableRow moreHouseholdInfoTableRow2;
    private TableRow moreHouseholdInfoTableRow3;
    private TableRow moreHouseholdInfoTableRow4;
    private TableRow moreHouseholdInfoTableRow5;
    private TableRow moreHouseholdInfoTableRow6;
    private TableRow moreHouseholdInfoTableRow7;
    private TableRow moreHouseholdInfoTableRow8;
    /**
     * Errors for this field arrive under the name reservedFieldNumber1 and expand the extra
     * household rows before being shown.
     */
    private EditText householdAreaText;

    /**
     * Filled by showWaterDeviceInfo from the Device chosen in device search. cleanWaterDeviceInfo
     * hides their rows but leaves these texts as they were.
     */
    private TextView deviceModelName4HouseholdAddTextView;
    private TextView deviceSn4HouseholdAddTextView;
    private TextView deviceImei4HouseholdAddTextView;

    /**
     * The bind and clean links are swapped as a device is bound or dropped; both act on the water
     * card only.
     */
    private TextView bindDevice4AddLinkText;
    private TextView cleanBindDevice4AddLinkText;


    /**
     * Order matters here: the scan target is restored first, enterpriseId and enableSpaceManage
     * are set before initUi reads them to show or hide the space rows, and the view model exists
     * before initUi registers its observers. init(enterpriseId) runs last, after every observer is
     * in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_household_add);
        // On recreation, the id of the scan button in use comes back, so a scan result that
        // arrives after the activity was rebuilt still lands in the field that started the scan.
        if (savedInstanceState != null) {
            scanBindQrcodeTextButtonId = savedInstanceState.getInt("scanBindQrcodeTextButtonId", 0);
        }
        // A launching intent without this extra yields 0.
        enterpriseId = getIntent().getLongExtra("enterpriseId", 0L);
        // Space management counts as on only when the stored status equals 1; any other value
        // leaves the space rows hidden and the space id out of the form.
        enableSpaceManage = EnterpriseConfigDaoManager.getInstance()
                .getSpaceManageStatus(enterpriseId) == 1;

        // Because the model is scoped to this activity, a configuration change returns the same
        // instance with its LiveData values intact, which is why registering the select-space
        // observer is guarded.
        householdAddViewModel = ViewModelProviders.of(this, new BaseViewModelFactory((MyApplication) getApplication()))
                .get(HouseholdAddViewModel.class);

        //根据layout init相关对象
        initUi();

        //数据初始化
        householdAddViewModel.init(enterpriseId);


    }

    /** OCR 小数位数下拉框是否由用户主动选过（防程序化选择触发校验）。 */
    private boolean ocrDecimalUserSelected = false;

    /**
     * 解析某张 OCR 卡片(水/电/气)的小数点位数。
     *
     * @param meterCard 该计量卡片（取 VISIBLE 状态）
     * @param spinner   与该卡片对应的小数位数下拉框
     * @return 小数点位数
     */
    private Integer ocrDecimalPlacesOfCard(View meterCard, Spinner spinner) {
        // A null card counts as hidden and a null spinner as position 0. For example a hidden gas
        // card whose spinner sits at position 2 passes false and 2, and OcrDecimalHelper decides
        // the resulting places.
        return OcrDecimalHelper.placesForCard(
                meterCard != null && meterCard.getVisibility() == View.VISIBLE,
                spinner != null ? spinner.getSelectedItemPosition() : 0);
    }

    /**
     * 初始化 OCR 小数点位数下拉框。
     * 默认选中第一项。仅用户主动选择才触发校验刷新,避免程序化复位误报。
     * 用户在键盘弹出状态下点选时先收起键盘。
     */
    private void initOcrDecimalSpinner(Spinner spinner) {
        // A spinner that findViewById did not find is skipped, and nothing is wired for it.
        if (spinner == null) {
            return;
        }
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.ocrDecimalEntries, R.layout.spinner_item);
        spinner.setAdapter(adapter);
        // The flag is shared by all three spinners. Clearing it after selecting position 0 means
        // the selection callback a spinner delivers for this initial position does not call
        // setFormValue.
        spinner.setSelection(0);
        ocrDecimalUserSelected = false;

        spinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        // Only after a touch has set the flag does a selection refresh the form
                        // values, so the model receives the newly chosen decimal places and
                        // validates them.
                        if (ocrDecimalUserSelected) {
                            setFormValue();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        // 不处理
                    }
                });
        // A touch-down is the only event that sets the flag. Returning false leaves the touch to
        // the spinner, so its dropdown still opens.
        spinner.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                ocrDecimalUserSelected = true;
                SoftKeyboardUtil.hideSoftKeyboard(v, true);
            }
            return false;
        });
    }

    /** 复位全部小数点位数下拉框(选中第一项)。 */
    private void resetOcrDecimalSpinners() {
        // Called from reinit so the next household starts at the first option on all three cards.
        resetOcrDecimalSpinner(waterOcrDecimalSpinner4HouseholdAdd);
        resetOcrDecimalSpinner(electricityOcrDecimalSpinner4HouseholdAdd);
        resetOcrDecimalSpinner(gasOcrDecimalSpinner4HouseholdAdd);
    }

    private void resetOcrDecimalSpinner(Spinner spinner) {
        if (spinner == null) {
            return;
        }
        // 复位非用户触发；仅在选项变化时才重新选择。
        ocrDecimalUserSelected = false;
        // Only a spinner away from position 0 is moved back. For example position 2 becomes 0, and
        // with the flag cleared just above, the resulting selection callback skips setFormValue.
        if (spinner.getSelectedItemPosition() != 0) {
            spinner.setSelection(0);
        }
    }

    /**
     * Binds every view, attaches the shared text watcher, focus listener and click listeners, and
     * registers six view model observers with observeForever; onDestroy removes the same six.
     */
    public void initUi() {
        householdAddScrollView = findViewById(R.id.householdAddScrollView);

        //档户编号
        householdNumberEditText = findViewById(R.id.householdNumberEditText);
        householdNumberEditText.setShowSoftInputOnFocus(true);
        // Every field sharing editTextWatcher resends the whole form on each change, so each
        // keystroke gives the model a fresh full set of values to validate.
        householdNumberEditText.addTextChangedListener(editTextWatcher);
        // The shared focus listener moves the cursor to the end of any non-empty field that gains
        // focus.
        householdNumberEditText.setOnFocusChangeListener(onFocusChangeListener);

        //户名
        householdNameEditText = findViewById(R.id.householdNameEditText);
        householdNameEditText.addTextChangedListener(editTextWatcher);
        householdNameEditText.setOnFocusChangeListener(onFocusChangeListener);

        //联系电话
        householdPhoneText = findViewById(R.id.householdPhoneText);
        householdPhoneText.addTextChangedListener(editTextWatcher);
        householdPhoneText.setOnFocusChangeListener(onFocusChangeListener);

        //地址
        householdAddressText = findViewById(R.id.householdAddressText);
        householdAddressText.addTextChangedListener(editTextWatcher);
        householdAddressText.setOnFocusChangeListener(onFocusChangeListener);

        //期初欠费
        householdBalancesText = findViewById(R.id.householdBalancesText);
        householdBalancesText.addTextChangedListener(editTextWatcher);
        householdBalancesText.setOnFocusChangeListener(onFocusChangeListener);

        spaceTitleRow4HouseholdAdd = findViewById(R.id.spaceTitleRow4HouseholdAdd);
        spaceSelectTextButton4HouseholdAdd = findViewById(R.id.spaceSelectTextButton4HouseholdAdd);
        spaceSelectTextButton4HouseholdAdd.setOnClickListener(spaceSelectTextClickListener);
        spaceDescRow4HouseholdAdd = findViewById(R.id.spaceDescRow4HouseholdAdd);
        spaceDescEditText4HouseholdAdd = findViewById(R.id.spaceDescEditText4HouseholdAdd);
        // The space rows are in the layout either way; enableSpaceManage only decides whether they
        // are shown.
        if (enableSpaceManage) {
            spaceTitleRow4HouseholdAdd.setVisibility(View.VISIBLE);
            spaceDescRow4HouseholdAdd.setVisibility(View.VISIBLE);
        } else {
            spaceTitleRow4HouseholdAdd.setVisibility(View.GONE);
            spaceDescRow4HouseholdAdd.setVisibility(View.GONE);
        }
        spaceDetail4AddCardView = findViewById(R.id.spaceDetail4AddCardView);
        // The space detail card starts hidden and is shown only by setSpaceMeters for a space that
        // already has meters.
        spaceDetail4AddCardView.setVisibility(View.GONE);
        spaceDetail4AddHouseholdTextView = findViewById(R.id.spaceDetail4AddHouseholdTextView);


        //开启/关闭 抄表类型
        openWaterMeter4AddLinkText = findViewById(R.id.openWater4AddHouseholdLinkText);
        // All six open and close links share one listener, which dispatches on the clicked view's
        // id.
        openWaterMeter4AddLinkText.setOnClickListener(meterTypeTextLinkOnClickListener);
        closeWaterMeter4AddLinkText = findViewById(R.id.closeWater4AddHouseholdLinkText);
        closeWaterMeter4AddLinkText.setOnClickListener(meterTypeTextLinkOnClickListener);

        openElectricityMeter4AddLinkText = findViewById(R.id.openElectricityAddHouseholdLinkText);
        openElectricityMeter4AddLinkText.setOnClickListener(meterTypeTextLinkOnClickListener);
        closeElectricityMeter4AddLinkText = findViewById(R.id.closeElectricityAddHouseholdLinkText);
        closeElectricityMeter4AddLinkText.setOnClickListener(meterTypeTextLinkOnClickListener);

        openGasMeter4AddLinkText = findViewById(R.id.openGasAddHouseholdLinkText);
        openGasMeter4AddLinkText.setOnClickListener(meterTypeTextLinkOnClickListener);
        closeGasMeter4AddLinkText = findViewById(R.id.closeGasAddHouseholdLinkText);
        closeGasMeter4AddLinkText.setOnClickListener(meterTypeTextLinkOnClickListener);


        //抄表类型card
        waterDetail4AddCardView = findViewById(R.id.waterDetail4AddCardView);
        electricityDetail4AddCardView = findViewById(R.id.electricityDetail4AddCardView);
        gasDetail4AddCardView = findViewById(R.id.gasDetail4AddCardView);
        meterConfigLayout4HouseholdAdd = findViewById(R.id.meterConfigLayout4HouseholdAdd);
        waterOcrDecimalSpinner4HouseholdAdd = findViewById(R.id.waterOcrDecimalSpinner4HouseholdAdd);
        electricityOcrDecimalSpinner4HouseholdAdd = findViewById(R.id.electricityOcrDecimalSpinner4HouseholdAdd);
        gasOcrDecimalSpinner4HouseholdAdd = findViewById(R.id.gasOcrDecimalSpinner4HouseholdAdd);
        // Each spinner gets its own listeners, but they all write the one shared
        // ocrDecimalUserSelected flag.
        initOcrDecimalSpinner(waterOcrDecimalSpinner4HouseholdAdd);
        initOcrDecimalSpinner(electricityOcrDecimalSpinner4HouseholdAdd);
        initOcrDecimalSpinner(gasOcrDecimalSpinner4HouseholdAdd);
        //1.水表相关配置
        waterTableRow1 = findViewById(R.id.waterTableRow1);
        waterTableRow2 = findViewById(R.id.waterTableRow2);
        waterTableRow3 = findViewById(R.id.waterTableRow3);
        waterTableRow4 = findViewById(R.id.waterTableRow4);
        waterTableRow5 = findViewById(R.id.waterTableRow5);
        waterTableRow44 = findViewById(R.id.waterTableRow44);
        waterTableRow55 = findViewById(R.id.waterTableRow55);
        waterTableRow6 = findViewById(R.id.waterTableRow6);
        waterTableRow7 = findViewById(R.id.waterTableRow7);
        waterTableRow61 = findViewById(R.id.waterTableRow61);
        waterTableRow71 = findViewById(R.id.waterTableRow71);
        waterTableRow8 = findViewById(R.id.waterTableRow8);
        waterTableRow9 = findViewById(R.id.waterTableRow9);

        waterTableRow14 = findViewById(R.id.waterTableRow14);
        waterTableRow141 = findViewById(R.id.waterTableRow141);
        waterTableRow15 = findViewById(R.id.waterTableRow15);
        waterTableRow151 = findViewById(R.id.waterTableRow151);
        waterTableRow16 = findViewById(R.id.waterTableRow16);
        waterTableRow161 = findViewById(R.id.waterTableRow161);

        // Receives the reading of a bound water device and is emptied when that device is dropped.
        meterValueText1 = findViewById(R.id.meterValueText1);
        meterValueText1.addTextChangedListener(editTextWatcher);
        meterValueText1.setOnFocusChangeListener(onFocusChangeListener);

        meterBindQrcodeScanTextButton1 = findViewById(R.id.meterBindQrcodeScanTextButton1);
        meterBindQrcodeScanTextButton1.setOnClickListener(meterBindQrcodeScanTextButtonOnClickListener);
        meterBindQrcodeClearButton1 = findViewById(R.id.meterBindQrcodeClearButton1);
        meterBindQrcodeClearButton1.setOnClickListener(meterBindQrcodeClearButtonOnClickListener);
        // The clear button is shown only while a scanned code is held in the field's tag.
        meterBindQrcodeClearButton1.setVisibility(View.GONE);

        meterBindQrcodeEditText1 = findViewById(R.id.meterBindQrcodeEditText1);
        // The code field has the text watcher but no focus listener. Its value reaches the model
        // from the tag, not from the text.
        meterBindQrcodeEditText1.addTextChangedListener(editTextWatcher);

        cycleMonthValueText1 = findViewById(R.id.cycleMonthValueText1);
        // Prefilled with DateUtils.getLastDate(). No text watcher is attached, so editing the date
        // alone does not resend the form; its value is picked up by the next setFormValue call. A
        // bound device's update time replaces it.
        cycleMonthValueText1.setText(DateUtils.getLastDate());
        cycleMonthValueText1.setOnFocusChangeListener(onFocusChangeListener);

        meterLocationText1 = findViewById(R.id.meterLocationText1);
        meterLocationText1.addTextChangedListener(editTextWatcher);
        meterLocationText1.setOnFocusChangeListener(onFocusChangeListener);
        waterReadIndexTextView1 = findViewById(R.id.waterReadIndexTextView1);
        waterReadIndexTextView1.addTextChangedListener(editTextWatcher);
        waterReadIndexTextView1.setOnFocusChangeListener(onFocusChangeListener);
        meterLossRatioText1 = findViewById(R.id.meterLossRatioText1);
        meterLossRatioText1.addTextChangedListener(editTextWatcher);
        meterLossRatioText1.setOnFocusChangeListener(onFocusChangeListener);

        meterCharge4PrepareCheckBox1 = findViewById(R.id.meterCharge4PrepareCheckBox1);
        // All three prepay check boxes share one listener that dispatches on the view id.
        meterCharge4PrepareCheckBox1.setOnCheckedChangeListener(meterChargeTypeCheckedChangeListener);

        meterPrepareAmountText1 = findViewById(R.id.meterPrepareAmountText1);
        meterPrepareAmountText1.addTextChangedListener(editTextWatcher);
        meterPrepareAmountText1.setOnFocusChangeListener(onFocusChangeListener);

        meterPrepareMoneyText1 = findViewById(R.id.meterPrepareMoneyText1);
        meterPrepareMoneyText1.addTextChangedListener(editTextWatcher);
        meterPrepareMoneyText1.setOnFocusChangeListener(onFocusChangeListener);

        showMoreWater4AddLinkText = findViewById(R.id.showMoreWater4AddHouseholdLinkText);
        // Show and hide links for all three cards share moreLinkClickListener.
        showMoreWater4AddLinkText.setOnClickListener(moreLinkClickListener);
        hideMoreWater4AddLinkText = findViewById(R.id.hideMoreWater4AddHouseholdLinkText);
        hideMoreWater4AddLinkText.setOnClickListener(moreLinkClickListener);


        //2.电表相关配置
        electricityTableRow1 = findViewById(R.id.electricityTableRow1);
        electricityTableRow2 = findViewById(R.id.electricityTableRow2);
        electricityTableRow3 = findViewById(R.id.electricityTableRow3);
        electricityTableRow4 = findViewById(R.id.electricityTableRow4);
        electricityTableRow5 = findViewById(R.id.electricityTableRow5);
        electricityTableRow44 = findViewById(R.id.electricityTableRow44);
        electricityTableRow55 = findViewById(R.id.electricityTableRow55);
        electricityTableRow6 = findViewById(R.id.electricityTableRow6);
        electricityTableRow7 = findViewById(R.id.electricityTableRow7);
        electricityTableRow61 = findViewById(R.id.electricityTableRow61);
        electricityTableRow71 = findViewById(R.id.electricityTableRow71);
        electricityTableRow8 = findViewById(R.id.electricityTableRow8);
        electricityTableRow9 = findViewById(R.id.electricityTableRow9);
        electricityTableRow14 = findViewById(R.id.electricityTableRow14);
        electricityTableRow141 = findViewById(R.id.electricityTableRow141);
        electricityTableRow15 = findViewById(R.id.electricityTableRow15);
        electricityTableRow151 = findViewById(R.id.electricityTableRow151);
        electricityTableRow16 = findViewById(R.id.electricityTableRow16);
        electricityTableRow161 = findViewById(R.id.electricityTableRow161);
        meterValueText2 = findViewById(R.id.meterValueText2);
        meterValueText2.addTextChangedListener(editTextWatcher);
        meterValueText2.setOnFocusChangeListener(onFocusChangeListener);

        meterBindQrcodeScanTextButton2 = findViewById(R.id.meterBindQrcodeScanTextButton2);
        meterBindQrcodeScanTextButton2.setOnClickListener(meterBindQrcodeScanTextButtonOnClickListener);
        meterBindQrcodeClearButton2 = findViewById(R.id.meterBindQrcodeClearButton2);
        meterBindQrcodeClearButton2.setOnClickListener(meterBindQrcodeClearButtonOnClickListener);
        meterBindQrcodeClearButton2.setVisibility(View.GONE);
        meterBindQrcodeEditText2 = findViewById(R.id.meterBindQrcodeEditText2);
        meterBindQrcodeEditText2.addTextChangedListener(editTextWatcher);

        cycleMonthValueText2 = findViewById(R.id.cycleMonthValueText2);
        // Like the water date, this field has no text watcher.
        cycleMonthValueText2.setText(DateUtils.getLastDate());
        cycleMonthValueText2.setOnFocusChangeListener(onFocusChangeListener);
        meterLocationText2 = findViewById(R.id.meterLocationText2);
        meterLocationText2.addTextChangedListener(editTextWatcher);
        meterLocationText2.setOnFocusChangeListener(onFocusChangeListener);
        electricityReadIndexTextView1 = findViewById(R.id.electricityReadIndexTextView1);
        electricityReadIndexTextView1.addTextChangedListener(editTextWatcher);
        electricityReadIndexTextView1.setOnFocusChangeListener(onFocusChangeListener);
        meterLossRatioText2 = findViewById(R.id.meterLossRatioText2);
        meterLossRatioText2.addTextChangedListener(editTextWatcher);
        meterLossRatioText2.setOnFocusChangeListener(onFocusChangeListener);

        meterCharge4PrepareCheckBox2 = findViewById(R.id.meterCharge4PrepareCheckBox2);
        meterCharge4PrepareCheckBox2.setOnCheckedChangeListener(meterChargeTypeCheckedChangeListener);

        meterPrepareAmountText2 = findViewById(R.id.meterPrepareAmountText2);
        meterPrepareAmountText2.addTextChangedListener(editTextWatcher);
        meterPrepareAmountText2.setOnFocusChangeListener(onFocusChangeListener);

        meterPrepareMoneyText2 = findViewById(R.id.meterPrepareMoneyText2);
        meterPrepareMoneyText2.addTextChangedListener(editTextWatcher);
        meterPrepareMoneyText2.setOnFocusChangeListener(onFocusChangeListener);

        showMoreElectricity4AddLinkText = findViewById(R.id.showMoreElectricity4AddHouseholdLinkText);
        showMoreElectricity4AddLinkText.setOnClickListener(moreLinkClickListener);
        hideMoreEctricity4AddLinkText = findViewById(R.id.hideMoreElectricity4AddHouseholdLinkText);
        hideMoreEctricity4AddLinkText.setOnClickListener(moreLinkClickListener);


        //3.气表相关配置
        gasTableRow1 = findViewById(R.id.gasTableRow1);
        gasTableRow2 = findViewById(R.id.gasTableRow2);
        gasTableRow3 = findViewById(R.id.gasTableRow3);
        gasTableRow4 = findViewById(R.id.gasTableRow4);
        gasTableRow5 = findViewById(R.id.gasTableRow5);
        gasTableRow44 = findViewById(R.id.gasTableRow44);
        gasTableRow55 = findViewById(R.id.gasTableRow55);
        gasTableRow6 = findViewById(R.id.gasTableRow6);
        gasTableRow7 = findViewById(R.id.gasTableRow7);
        gasTableRow61 = findViewById(R.id.gasTableRow61);
        gasTableRow71 = findViewById(R.id.gasTableRow71);
        gasTableRow8 = findViewById(R.id.gasTableRow8);
        gasTableRow9 = findViewById(R.id.gasTableRow9);
        gasTableRow14 = findViewById(R.id.gasTableRow14);
        gasTableRow141 = findViewById(R.id.gasTableRow141);
        gasTableRow15 = findViewById(R.id.gasTableRow15);
        gasTableRow151 = findViewById(R.id.gasTableRow151);
        gasTableRow16 = findViewById(R.id.gasTableRow16);
        gasTableRow161 = findViewById(R.id.gasTableRow161);

        meterValueText3 = findViewById(R.id.meterValueText3);
        meterValueText3.addTextChangedListener(editTextWatcher);
        meterValueText3.setOnFocusChangeListener(onFocusChangeListener);

        cycleMonthValueText3 = findViewById(R.id.cycleMonthValueText3);
        // Like the other dates, this field has no text watcher.
        cycleMonthValueText3.setText(DateUtils.getLastDate());
        cycleMonthValueText3.setOnFocusChangeListener(onFocusChangeListener);

        meterBindQrcodeScanTextButton3 = findViewById(R.id.meterBindQrcodeScanTextButton3);
        meterBindQrcodeScanTextButton3.setOnClickListener(meterBindQrcodeScanTextButtonOnClickListener);
        meterBindQrcodeClearButton3 = findViewById(R.id.meterBindQrcodeClearButton3);
        meterBindQrcodeClearButton3.setOnClickListener(meterBindQrcodeClearButtonOnClickListener);
        meterBindQrcodeClearButton3.setVisibility(View.GONE);
        meterBindQrcodeEditText3 = findViewById(R.id.meterBindQrcodeEditText3);
        meterBindQrcodeEditText3.addTextChangedListener(editTextWatcher);

        meterLocationText3 = findViewById(R.id.meterLocationText3);
        meterLocationText3.addTextChangedListener(editTextWatcher);
        meterLocationText3.setOnFocusChangeListener(onFocusChangeListener);
        gasReadIndexTextView1 = findViewById(R.id.gasReadIndexTextView1);
        gasReadIndexTextView1.addTextChangedListener(editTextWatcher);
        gasReadIndexTextView1.setOnFocusChangeListener(onFocusChangeListener);
        meterLossRatioText3 = findViewById(R.id.meterLossRatioText3);
        meterLossRatioText3.addTextChangedListener(editTextWatcher);
        meterLossRatioText3.setOnFocusChangeListener(onFocusChangeListener);

        meterCharge4PrepareCheckBox3 = findViewById(R.id.meterCharge4PrepareCheckBox3);
        meterCharge4PrepareCheckBox3.setOnCheckedChangeListener(meterChargeTypeCheckedChangeListener);

        meterPrepareAmountText3 = findViewById(R.id.meterPrepareAmountText3);
        meterPrepareAmountText3.addTextChangedListener(editTextWatcher);
        meterPrepareAmountText3.setOnFocusChangeListener(onFocusChangeListener);

        meterPrepareMoneyText3 = findViewById(R.id.meterPrepareMoneyText3);
        meterPrepareMoneyText3.addTextChangedListener(editTextWatcher);
        meterPrepareMoneyText3.setOnFocusChangeListener(onFocusChangeListener);

        showMoreGas4AddLinkText = findViewById(R.id.showMoreGas4AddHouseholdLinkText);
        showMoreGas4AddLinkText.setOnClickListener(moreLinkClickListener);
        hideMoreGas4AddLinkText = findViewById(R.id.hideMoreGas4AddHouseholdLinkText);
        hideMoreGas4AddLinkText.setOnClickListener(moreLinkClickListener);

        showMoreHouseholdInfo4AddLinkText = findViewById(R.id.showMoreHouseholdInfo4AddHouseholdLinkText);
        // Expanding or collapsing the extra household rows only changes visibility; collapsing
        // clears no values, unlike the meter cards' hide links.
        showMoreHouseholdInfo4AddLinkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMoreRow(true);
            }
        });
        hideMoreHouseholdInfo4AddLinkText = findViewById(R.id.hideMoreHouseholdInfo4AddHouseholdLinkText);
        hideMoreHouseholdInfo4AddLinkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMoreRow(false);
            }
        });
        // Both device links act on the water card only: search asks for water devices, and clean
        // drops the water device.
        bindDevice4AddLinkText = findViewById(R.id.bindDevice4AddHouseholdLinkText);
        bindDevice4AddLinkText.setOnClickListener(toSearchDeviceListener);
        cleanBindDevice4AddLinkText = findViewById(R.id.cleanBindDevice4AddHouseholdLinkText);
        cleanBindDevice4AddLinkText.setOnClickListener(cleanWaterDeviceListener);

        moreHouseholdInfoTableRow1 = findViewById(R.id.moreHouseholdInfoTableRow1);
        moreHouseholdInfoTableRow2 = findViewById(R.id.moreHouseholdInfoTableRow2);
        moreHouseholdInfoTableRow3 = findViewById(R.id.moreHouseholdInfoTableRow3);
        moreHouseholdInfoTableRow4 = findViewById(R.id.moreHouseholdInfoTableRow4);
        moreHouseholdInfoTableRow5 = findViewById(R.id.moreHouseholdInfoTableRow5);
        moreHouseholdInfoTableRow6 = findViewById(R.id.moreHouseholdInfoTableRow6);
        moreHouseholdInfoTableRow7 = findViewById(R.id.moreHouseholdInfoTableRow7);
        moreHouseholdInfoTableRow8 = findViewById(R.id.moreHouseholdInfoTableRow8);


        householdAreaText = findViewById(R.id.householdAreaText);

        // The area field has the text watcher but no focus listener.
        householdAreaText.addTextChangedListener(editTextWatcher);

        deviceModelName4HouseholdAddTextView = findViewById(R.id.deviceModelName4HouseholdAddTextView);
        deviceSn4HouseholdAddTextView = findViewById(R.id.deviceSn4HouseholdAddTextView);
        deviceImei4HouseholdAddTextView = findViewById(R.id.deviceImei4HouseholdAddTextView);

        // These water device rows are switched together by showWaterDeviceInfo and
        // cleanWaterDeviceInfo.
        waterTableRow13 = findViewById(R.id.waterTableRow13);
        waterTableRow131 = findViewById(R.id.waterTableRow131);
        waterTableRow11 = findViewById(R.id.waterTableRow11);
        waterTableRow111 = findViewById(R.id.waterTableRow111);
        waterTableRow12 = findViewById(R.id.waterTableRow12);
        waterTableRow121 = findViewById(R.id.waterTableRow121);

        saveNewHouseholdButton = findViewById(R.id.saveNewHouseholdButton);
        // Disabled until a validation result reports success.
        saveNewHouseholdButton.setEnabled(false);
        saveNewHouseholdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When PermissionGuard.require returns false the click stops here, before any
                // dialog is shown.
                if (!PermissionGuard.require(HouseholdAddActivity.this, EntryPoint.D3)) {
                    return;
                }
                DialogUtil.showAlert(HouseholdAddActivity.this
                        , "操作确认"
                        , "是否确定创建档案“" + householdNameEditText.getText().toString() + "”?"
                        , "确定"
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The button is disabled before submit so another tap cannot start
                                // a second submission. A failed result turns it back on; after a
                                // success it waits for the next successful validation.
                                saveNewHouseholdButton.setEnabled(false);
                                // submit works from the values the model already holds from the
                                // latest setFormValue call; nothing is read from the views here.
                                householdAddViewModel.submit();
                                ToastUtils.showCenter(HouseholdAddActivity.this
                                        , "正在创建,请稍等...", Toast.LENGTH_SHORT);
                            }
                        }
                        , "取消"
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

            }
        });

        // observeForever ignores the activity lifecycle, so these observers also fire while the
        // screen is stopped, and each one must be removed in onDestroy to release this activity.
        householdAddViewModel.getFormValidateState().observeForever(formValidateStateObserver);
        householdAddViewModel.getFormSubmitResultState().observeForever(formSubmitResultStateObserver);
        householdAddViewModel.getHouseholdMaxNumnberState().observeForever(householdMaxNumberObserver);
        quitHousehoAddButton = findViewById(R.id.quitHouseholdAddButton);
        quitHousehoAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Hands over to ChatActivity with the same enterpriseId and closes this form, dropping
        // anything typed so far.
        toTakePhotoButton = findViewById(R.id.toTakePhotoButton);
        toTakePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //前往拍照建档页面
                Intent intent = new Intent(HouseholdAddActivity.this, ChatActivity.class);
                intent.putExtra("enterpriseId", enterpriseId);
                intent.putExtra("showModel", "showModel");
                startActivity(intent);
                finish();
            }
        });

        // The new id arrives separately from the submit result; formSubmitResultStateObserver
        // treats a success with no id stored yet like a failure.
        householdAddViewModel.getNewHouseholdIdState().observeForever(newHouseholdIdObserver);
        // The parent meter list decides which meter cards start visible, through parentMeterMap
        // and setMeterVisiable.
        householdAddViewModel.getParentMeterListState().observeForever(parentMeterListObserver);
        // A view model kept across a recreation hands its last space straight back; the restored
        // form takes that space from its saved state and does not ask about its lease again.
        registeringSelectSpaceObserver = true;
        householdAddViewModel.getSelectSpaceState().observeForever(selectSpaceObserver);
        // Cleared right after registration, so every later delivery counts as a fresh pick.
        registeringSelectSpaceObserver = false;
    }


    /**
     * The show and hide links swap, and the eight rows follow the hide link. For example
     * setMoreRow(true) hides the show link and reveals the hide link and all eight rows.
     */
    private void setMoreRow(boolean isOpen) {
        if (isOpen) {
            showMoreHouseholdInfo4AddLinkText.setVisibility(View.GONE);
            hideMoreHouseholdInfo4AddLinkText.setVisibility(View.VISIBLE);

            moreHouseholdInfoTableRow1.setVisibility(View.VISIBLE);
            moreHouseholdInfoTableRow2.setVisibility(View.VISIBLE);
            moreHouseholdInfoTableRow3.setVisibility(View.VISIBLE);
            moreHouseholdInfoTableRow4.setVisibility(View.VISIBLE);
            moreHouseholdInfoTableRow5.setVisibility(View.VISIBLE);
            moreHouseholdInfoTableRow6.setVisibility(View.VISIBLE);
            moreHouseholdInfoTableRow7.setVisibility(View.VISIBLE);
            moreHouseholdInfoTableRow8.setVisibility(View.VISIBLE);

        } else {
            showMoreHouseholdInfo4AddLinkText.setVisibility(View.VISIBLE);
            hideMoreHouseholdInfo4AddLinkText.setVisibility(View.GONE);

            moreHouseholdInfoTableRow1.setVisibility(View.GONE);
            moreHouseholdInfoTableRow2.setVisibility(View.GONE);
            moreHouseholdInfoTableRow3.setVisibility(View.GONE);
            moreHouseholdInfoTableRow4.setVisibility(View.GONE);
            moreHouseholdInfoTableRow5.setVisibility(View.GONE);
            moreHouseholdInfoTableRow6.setVisibility(View.GONE);
            moreHouseholdInfoTableRow7.setVisibility(View.GONE);
            moreHouseholdInfoTableRow8.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds card visibility from parentMeterMap keys 1, 2 and 3 for water, electricity and gas.
     * A type without a parent meter loses its card and both of its links, so it cannot be turned
     * on.
     */
    private void setMeterVisiable() {
        if (parentMeterMap.containsKey(1)) {
            waterDetail4AddCardView.setVisibility(View.VISIBLE);

            waterTableRow1.setVisibility(View.VISIBLE);
            waterTableRow2.setVisibility(View.VISIBLE);
            waterTableRow3.setVisibility(View.VISIBLE);
            waterTableRow4.setVisibility(View.VISIBLE);
            waterTableRow5.setVisibility(View.VISIBLE);
            waterTableRow44.setVisibility(View.VISIBLE);
            waterTableRow55.setVisibility(View.VISIBLE);

            // With a parent meter the card starts open, so only the close link is offered.
            openWaterMeter4AddLinkText.setVisibility(View.GONE);
            closeWaterMeter4AddLinkText.setVisibility(View.VISIBLE);


        } else {
            waterDetail4AddCardView.setVisibility(View.GONE);

            waterTableRow1.setVisibility(View.GONE);
            waterTableRow2.setVisibility(View.GONE);
            waterTableRow3.setVisibility(View.GONE);
            waterTableRow4.setVisibility(View.GONE);
            waterTableRow5.setVisibility(View.GONE);
            waterTableRow44.setVisibility(View.GONE);
            waterTableRow55.setVisibility(View.GONE);

            openWaterMeter4AddLinkText.setVisibility(View.GONE);
            closeWaterMeter4AddLinkText.setVisibility(View.GONE);
        }
        // While a card's show-more link is visible, its extra and prepay rows are forced hidden to
        // match the collapsed state, whether or not the card itself is shown.
        if (showMoreWater4AddLinkText.getVisibility() == View.VISIBLE) {
            waterTableRow6.setVisibility(View.GONE);
            waterTableRow7.setVisibility(View.GONE);
            waterTableRow61.setVisibility(View.GONE);
            waterTableRow71.setVisibility(View.GONE);
            waterTableRow8.setVisibility(View.GONE);
            waterTableRow9.setVisibility(View.GONE);

            waterTableRow14.setVisibility(View.GONE);
            waterTableRow141.setVisibility(View.GONE);
            waterTableRow15.setVisibility(View.GONE);
            waterTableRow151.setVisibility(View.GONE);
            waterTableRow16.setVisibility(View.GONE);
            waterTableRow161.setVisibility(View.GONE);
        }

        // Electricity repeats the water logic under key 2.
        if (parentMeterMap.containsKey(2)) {
            electricityDetail4AddCardView.setVisibility(View.VISIBLE);

            electricityTableRow1.setVisibility(View.VISIBLE);
            electricityTableRow2.setVisibility(View.VISIBLE);
            electricityTableRow3.setVisibility(View.VISIBLE);
            electricityTableRow4.setVisibility(View.VISIBLE);
            electricityTableRow5.setVisibility(View.VISIBLE);
            electricityTableRow44.setVisibility(View.VISIBLE);
            electricityTableRow55.setVisibility(View.VISIBLE);

            openElectricityMeter4AddLinkText.setVisibility(View.GONE);
            closeElectricityMeter4AddLinkText.setVisibility(View.VISIBLE);

        } else {
            electricityDetail4AddCardView.setVisibility(View.GONE);

            electricityTableRow1.setVisibility(View.GONE);
            electricityTableRow2.setVisibility(View.GONE);
            electricityTableRow3.setVisibility(View.GONE);
            electricityTableRow4.setVisibility(View.GONE);
            electricityTableRow5.setVisibility(View.GONE);
            electricityTableRow44.setVisibility(View.GONE);
            electricityTableRow55.setVisibility(View.GONE);

            openElectricityMeter4AddLinkText.setVisibility(View.GONE);
            closeElectricityMeter4AddLinkText.setVisibility(View.GONE);
        }
        if (showMoreElectricity4AddLinkText.getVisibility() == View.VISIBLE) {
            electricityTableRow6.setVisibility(View.GONE);
            electricityTableRow7.setVisibility(View.GONE);
            electricityTableRow61.setVisibility(View.GONE);
            electricityTableRow71.setVisibility(View.GONE);
            electricityTableRow8.setVisibility(View.GONE);
            electricityTableRow9.setVisibility(View.GONE);

            electricityTableRow14.setVisibility(View.GONE);
            electricityTableRow141.setVisibility(View.GONE);
            electricityTableRow15.setVisibility(View.GONE);
            electricityTableRow151.setVisibility(View.GONE);
            electricityTableRow16.setVisibility(View.GONE);
            electricityTableRow161.setVisibility(View.GONE);
        }

        // Gas repeats the water logic under key 3.
        if (parentMeterMap.containsKey(3)) {
            gasDetail4AddCardView.setVisibility(View.VISIBLE);

            gasTableRow1.setVisibility(View.VISIBLE);
            gasTableRow2.setVisibility(View.VISIBLE);
            gasTableRow3.setVisibility(View.VISIBLE);
            gasTableRow4.setVisibility(View.VISIBLE);
            gasTableRow5.setVisibility(View.VISIBLE);
            gasTableRow44.setVisibility(View.VISIBLE);
            gasTableRow55.setVisibility(View.VISIBLE);

            closeGasMeter4AddLinkText.setVisibility(View.VISIBLE);
            openGasMeter4AddLinkText.setVisibility(View.GONE);

        } else {
            gasDetail4AddCardView.setVisibility(View.GONE);

            gasTableRow1.setVisibility(View.GONE);
            gasTableRow2.setVisibility(View.GONE);
            gasTableRow3.setVisibility(View.GONE);
            gasTableRow4.setVisibility(View.GONE);
            gasTableRow5.setVisibility(View.GONE);
            gasTableRow44.setVisibility(View.GONE);
            gasTableRow55.setVisibility(View.GONE);

            openGasMeter4AddLinkText.setVisibility(View.GONE);
            closeGasMeter4AddLinkText.setVisibility(View.GONE);
        }
        if (showMoreGas4AddLinkText.getVisibility() == View.VISIBLE) {
            gasTableRow6.setVisibility(View.GONE);
            gasTableRow7.setVisibility(View.GONE);
            gasTableRow61.setVisibility(View.GONE);
            gasTableRow71.setVisibility(View.GONE);
            gasTableRow8.setVisibility(View.GONE);
            gasTableRow9.setVisibility(View.GONE);

            gasTableRow14.setVisibility(View.GONE);
            gasTableRow141.setVisibility(View.GONE);
            gasTableRow15.setVisibility(View.GONE);
            gasTableRow151.setVisibility(View.GONE);
            gasTableRow16.setVisibility(View.GONE);
            gasTableRow161.setVisibility(View.GONE);
        }

    }


    /**
     * On gaining focus a non-empty field puts the cursor after its last character; for example
     * text 123 places it at index 3. An empty field is left alone.
     */
    private EditText.OnFocusChangeListener onFocusChangeListener = new EditText.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                EditText text = ((EditText) v);
                String value = text.getText().toString();
                if (StringUtils.isNotEmpty(value)) {
                    text.setSelection(value.length());
                }
            }
        }
    };


    /**
     * Collects the whole form and hands it to the view model in one call; within this class it is
     * the only place that passes view values into the model. The model's validation result arrives
     * later at formValidateStateObserver.
     */
    private void setFormValue() {
        //档户编号
        String householdNumber = householdNumberEditText.getText().toString();
        //户名
        String householdName = householdNameEditText.getText().toString();

        //抄表日期 表码 位置 读数序列号 读数误差
        String cycleMonth1 = null;
        String meterValue1 = null;
        String meterLocation1 = null;
        String readIndex1 = null;
        String meterLossRatio1 = null;
        Integer isCharge1 = null;
        String meterPrepareAmount1 = null;
        String meterPrepareMoney1 = null;
        String meterBindQrcode1 = null;
        // A hidden card leaves every one of its values null, while a visible card sends empty
        // strings for blank fields and 0 or 1 for the prepay flag.
        if (waterDetail4AddCardView.getVisibility() == View.VISIBLE) {
            cycleMonth1 = cycleMonthValueText1.getText().toString();
            meterValue1 = meterValueText1.getText().toString();
            meterLocation1 = meterLocationText1.getText().toString();
            readIndex1 = waterReadIndexTextView1.getText().toString();
            meterLossRatio1 = meterLossRatioText1.getText().toString();
            isCharge1 = 0;
            if (meterCharge4PrepareCheckBox1.isChecked()) {
                isCharge1 = 1;
            }
            meterPrepareAmount1 = meterPrepareAmountText1.getText().toString();
            meterPrepareMoney1 = meterPrepareMoneyText1.getText().toString();
            // The bound code comes from the field's tag: no tag sends an empty string, a tag whose
            // isBindQrcode is 1 sends its content, and any other flag value sends its contentMd5.
            // The field text is display only.
            BindQrcodeVo bindVo = meterBindQrcodeEditText1.getTag() == null ? null : (BindQrcodeVo) meterBindQrcodeEditText1.getTag();
            meterBindQrcode1 = bindVo == null ? "" : bindVo.getIsBindQrcode() == 1 ? bindVo.getContent() : bindVo.getContentMd5();
        }
        String cycleMonth2 = null;
        String meterValue2 = null;
        String meterLocation2 = null;
        String readIndex2 = null;
        String meterLossRatio2 = null;
        Integer isCharge2 = null;
        String meterPrepareAmount2 = null;
        String meterPrepareMoney2 = null;
        String meterBindQrcode2 = null;
        // Electricity uses the same card check and tag rule as water.
        if (electricityDetail4AddCardView.getVisibility() == View.VISIBLE) {
            cycleMonth2 = cycleMonthValueText2.getText().toString();
            meterValue2 = meterValueText2.getText().toString();
            meterLocation2 = meterLocationText2.getText().toString();
            readIndex2 = electricityReadIndexTextView1.getText().toString();
            meterLossRatio2 = meterLossRatioText2.getText().toString();
            isCharge2 = 0;
            if (meterCharge4PrepareCheckBox2.isChecked()) {
                isCharge2 = 1;
            }
            meterPrepareAmount2 = meterPrepareAmountText2.getText().toString();
            meterPrepareMoney2 = meterPrepareMoneyText2.getText().toString();
            BindQrcodeVo bindVo = meterBindQrcodeEditText2.getTag() == null ? null : (BindQrcodeVo) meterBindQrcodeEditText2.getTag();
            meterBindQrcode2 = bindVo == null ? "" : bindVo.getIsBindQrcode() == 1 ? bindVo.getContent() : bindVo.getContentMd5();
        }

        String cycleMonth3 = null;
        String meterValue3 = null;
        String meterLocation3 = null;
        String readIndex3 = null;
        String meterLossRatio3 = null;
        Integer isCharge3 = null;
        String meterPrepareAmount3 = null;
        String meterPrepareMoney3 = null;
        String meterBindQrcode3 = null;
        // Gas uses the same card check and tag rule as water.
        if (gasDetail4AddCardView.getVisibility() == View.VISIBLE) {
            cycleMonth3 = cycleMonthValueText3.getText().toString();
            meterValue3 = meterValueText3.getText().toString();
            meterLocation3 = meterLocationText3.getText().toString();
            readIndex3 = gasReadIndexTextView1.getText().toString();
            meterLossRatio3 = meterLossRatioText3.getText().toString();
            isCharge3 = 0;
            if (meterCharge4PrepareCheckBox3.isChecked()) {
                isCharge3 = 1;
            }
            meterPrepareAmount3 = meterPrepareAmountText3.getText().toString();
            meterPrepareMoney3 = meterPrepareMoneyText3.getText().toString();
            BindQrcodeVo bindVo = meterBindQrcodeEditText3.getTag() == null ? null : (BindQrcodeVo) meterBindQrcodeEditText3.getTag();
            meterBindQrcode3 = bindVo == null ? "" : bindVo.getIsBindQrcode() == 1 ? bindVo.getContent() : bindVo.getContentMd5();
        }

        //联系电话
        String householdPhone = householdPhoneText.getText().toString();
        //地址
        String householdAddress = householdAddressText.getText().toString();
        //期初欠费
        String householdBalances = householdBalancesText.getText().toString();
        //用水面积
        String householdArea = householdAreaText.getText().toString();
        // With space management on, the chosen Space's id goes out as a string; for example id 42
        // becomes 42 as text. With it off or nothing chosen the value stays null.
        String spaceDescId = null;
        if (enableSpaceManage) {
            Object tag = spaceDescEditText4HouseholdAdd.getTag();
            if (tag != null) {
                spaceDescId = "" + ((Space) tag).getId();
            }
        }
        // Each card's OCR decimal places are passed along. For a hidden card, OcrDecimalHelper is
        // told the card is not visible. The bound device belongs to the water card, so a hidden
        // water card sends none.
        householdAddViewModel.setFormValue(householdName
                , householdNumber
                , householdBalances
                , householdPhone
                , householdAddress
                , householdArea
                , waterDetail4AddCardView.getVisibility() == View.VISIBLE ? waterDeviceId : null
                , cycleMonth1
                , meterValue1
                , cycleMonth2
                , meterValue2
                , cycleMonth3
                , meterValue3
                , meterLocation1
                , readIndex1
                , meterLossRatio1
                , meterLocation2
                , readIndex2
                , meterLossRatio2
                , meterLocation3
                , readIndex3
                , meterLossRatio3
                , isCharge1
                , meterPrepareAmount1
                , meterPrepareMoney1
                , isCharge2
                , meterPrepareAmount2
                , meterPrepareMoney2
                , isCharge3
                , meterPrepareAmount3
                , meterPrepareMoney3
                , meterBindQrcode1
                , meterBindQrcode2
                , meterBindQrcode3
                , enableSpaceManage
                , spaceDescId
                , spaceHasInit, ocrDecimalPlacesOfCard(waterDetail4AddCardView, waterOcrDecimalSpinner4HouseholdAdd), ocrDecimalPlacesOfCard(electricityDetail4AddCardView, electricityOcrDecimalSpinner4HouseholdAdd), ocrDecimalPlacesOfCard(gasDetail4AddCardView, gasOcrDecimalSpinner4HouseholdAdd));
    }

    /**
     * 输入框input监听.
     */
    private TextWatcher editTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Runs after each change, including setText calls from reinit, the hide links, device
        // binding and the suggested number, so each of those also resends the form.
        @Override
        public void afterTextChanged(Editable s) {
            setFormValue();
        }
    };
    /**
     * Each field's error is set when the result names it and cleared otherwise, so one result
     * shows at most one field error and wipes any earlier one. getErrorFieldName is dereferenced
     * in every check, so each result needs a non-null field name, even on success.
     */
    private Observer<FormValidateVo> formValidateStateObserver = new Observer<FormValidateVo>() {
        @Override
        public void onChanged(FormValidateVo result) {
            if (result.getErrorFieldName().equals("householdNumber")) {
                householdNumberEditText.setError(result.getErrorMsg());
            } else {
                householdNumberEditText.setError(null);
            }

            if (result.getErrorFieldName().equals("householdName")) {
                householdNameEditText.setError(result.getErrorMsg());
            } else {
                householdNameEditText.setError(null);
            }

            if (result.getErrorFieldName().equals("balances")) {
                // An error for balances or area first expands the extra rows when row 2 is not
                // visible, so the field is on screen when its error appears.
                if (moreHouseholdInfoTableRow2.getVisibility() != View.VISIBLE) {
                    setMoreRow(true);
                }
                householdBalancesText.setError(result.getErrorMsg());
            } else {
                householdBalancesText.setError(null);
            }

            if (result.getErrorFieldName().equals("reservedFieldNumber1")) {
                if (moreHouseholdInfoTableRow2.getVisibility() != View.VISIBLE) {
                    setMoreRow(true);
                }
                householdAreaText.setError(result.getErrorMsg());
            } else {
                householdAreaText.setError(null);
            }

            // The space field's error is updated only while space management is on, as its row is
            // hidden otherwise.
            if (enableSpaceManage) {
                if (result.getErrorFieldName().equals("leaseSpaceId")) {
                    spaceDescEditText4HouseholdAdd.setError(result.getErrorMsg());
                } else {
                    spaceDescEditText4HouseholdAdd.setError(null);
                }
            }

            if (result.getErrorFieldName().equals("cycleMonth1")) {
                cycleMonthValueText1.setError(result.getErrorMsg());
            } else {
                cycleMonthValueText1.setError(null);
            }

            if (result.getErrorFieldName().equals("meterValue1")) {
                meterValueText1.setError(result.getErrorMsg());
            } else {
                meterValueText1.setError(null);
            }

            if (result.getErrorFieldName().equals("cycleMonth2")) {
                cycleMonthValueText2.setError(result.getErrorMsg());
            } else {
                cycleMonthValueText2.setError(null);
            }

            if (result.getErrorFieldName().equals("meterValue2")) {
                meterValueText2.setError(result.getErrorMsg());
            } else {
                meterValueText2.setError(null);
            }

            if (result.getErrorFieldName().equals("cycleMonth3")) {
                cycleMonthValueText3.setError(result.getErrorMsg());
            } else {
                cycleMonthValueText3.setError(null);
            }

            if (result.getErrorFieldName().equals("meterValue3")) {
                meterValueText3.setError(result.getErrorMsg());
            } else {
                meterValueText3.setError(null);
            }

            if (result.getErrorFieldName().equals("householdPhone")) {
                householdPhoneText.setError(result.getErrorMsg());
            } else {
                householdPhoneText.setError(null);
            }

            // Save is enabled exactly when the latest result is a success.
            if (result.isSuccess()) {
                saveNewHouseholdButton.setEnabled(true);
            } else {
                saveNewHouseholdButton.setEnabled(false);
            }
        }
    };

    private Observer<FormSubmitResultVo> formSubmitResultStateObserver = new Observer<FormSubmitResultVo>() {
        @Override
        public void onChanged(FormSubmitResultVo result) {
            // Success needs both a successful result and a stored new id. Otherwise the button
            // comes back on and the model's error message is shown in a long toast.
            if (result.isSuccess() && newHouseholdId != null) {
                ToastUtils.showCenter(HouseholdAddActivity.this
                        , "档案创建成功", Toast.LENGTH_SHORT);

                //询问：是否继续添加档案，否则跳转至档案详情页面
                DialogUtil.showAlert(HouseholdAddActivity.this
                        , "系统提示"
                        , "档案创建成功，是否继续添加档案?"
                        , "是，继续添加"
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                //继续创建新档案.
                                reinit();
                            }
                        }
                        , "否，查看档案"
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                //跳转至档案详情
                                Intent intent = new Intent(HouseholdAddActivity.this
                                        , HouseholdDetailsActivity.class);
                                intent.putExtra("householdId", newHouseholdId);
                                intent.putExtra("enterpriseId", enterpriseId);
                                startActivity(intent);
                                finish();
                            }
                        });

            } else {
                saveNewHouseholdButton.setEnabled(true);
                ToastUtils.showCenter(HouseholdAddActivity.this
                        , "档案创建失败：" + result.getErrorMsg(), Toast.LENGTH_LONG);
            }
        }
    };

    private Observer<Long> newHouseholdIdObserver = new Observer<Long>() {
        @Override
        public void onChanged(Long newId) {
            // Keeps the id of the household just created for the submit result check and the
            // details intent.
            newHouseholdId = newId;
        }
    };

    private Observer<List<Meter>> parentMeterListObserver = new Observer<List<Meter>>() {
        @Override
        public void onChanged(List<Meter> parentMeterList) {
            // A null or empty list leaves parentMeterMap and all card visibility unchanged.
            if (CollectionUtils.isEmpty(parentMeterList)) {
                return;
            }
            for (Meter meter : parentMeterList) {
                // The key is the numeric meter type, for example type 2 maps to key 2; a
                // non-numeric type is stored under a null key. Entries are only added here, and a
                // later meter of the same type replaces the earlier id.
                parentMeterMap.put(StringUtils.isNumeric(meter.getMeterType()) ? Integer.valueOf(meter.getMeterType()) : null, meter.getMeterId());
            }
            // With fewer than two meter types the on/off controls are hidden: water alone gives
            // size 1 and a hidden layout, while water and gas give size 2 and a shown one.
            if (parentMeterMap.size() < 2) {
                meterConfigLayout4HouseholdAdd.setVisibility(View.GONE);
            } else {
                meterConfigLayout4HouseholdAdd.setVisibility(View.VISIBLE);
            }
            setMeterVisiable();
        }
    };


    /**
     * Prepares the form for the next household after a successful save: clears household fields,
     * the chosen space, the visible cards' readings and codes and the bound device, then runs
     * init(enterpriseId) again and refocuses the number field.
     */
    private void reinit() {
        householdNameEditText.setText("");
        // This reset also clears the shared user-selection flag, so later selection callbacks skip
        // setFormValue until a spinner is touched again.
        resetOcrDecimalSpinners();
        if (enableSpaceManage) {
            spaceDescEditText4HouseholdAdd.setText("");
            spaceDescEditText4HouseholdAdd.setTag(null);
            // With the tag and flag cleared, the next setFormValue sends no space id and reports
            // the space as having no meters.
            if (spaceHasInit) {
                spaceHasInit = false;
            }
            spaceDetail4AddCardView.setVisibility(View.GONE);
        }

        // A card's fields are cleared only when its first row is visible; row 1 is set only by
        // setMeterVisiable, from whether that type has a parent meter.
        if (waterTableRow1.getVisibility() == View.VISIBLE) {
            meterValueText1.setText("");
            meterLocationText1.setText("");
            waterReadIndexTextView1.setText("");
            meterBindQrcodeEditText1.setText("");
            meterBindQrcodeEditText1.setTag(null);
            meterBindQrcodeClearButton1.setVisibility(View.GONE);
        }
        if (electricityTableRow1.getVisibility() == View.VISIBLE) {
            meterValueText2.setText("");
            meterLocationText2.setText("");
            electricityReadIndexTextView1.setText("");
            meterBindQrcodeEditText2.setText("");
            meterBindQrcodeEditText2.setTag(null);
            meterBindQrcodeClearButton2.setVisibility(View.GONE);
        }


        if (gasTableRow1.getVisibility() == View.VISIBLE) {
            meterValueText3.setText("");
            meterLocationText3.setText("");
            gasReadIndexTextView1.setText("");
            meterBindQrcodeEditText3.setText("");
            meterBindQrcodeEditText3.setTag(null);
            meterBindQrcodeClearButton3.setVisibility(View.GONE);
        }

        householdPhoneText.setText("");
        householdAddressText.setText("");
        householdBalancesText.setText("");
        householdAreaText.setText("");

        // The bound device is dropped only when a water parent meter exists.
        if (parentMeterMap.containsKey(1)) {
            cleanWaterDeviceInfo();
        }

        //重新初始化表单数据
        householdAddViewModel.init(enterpriseId);

        // Scrolls back to the top so the number field is in view when it takes focus.
        householdAddScrollView.scrollTo(0, 0);

        // Focus and the soft keyboard are requested half a second later through the main-thread
        // handler, after this method and the resets it set off have returned.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                householdNumberEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(householdNumberEditText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 500);
    }

    /**
     * Writes the number the model suggests into the number field; the resulting text change goes
     * through editTextWatcher and resends the form.
     */
    private Observer<String> householdMaxNumberObserver = new Observer<String>() {

        @Override
        public void onChanged(String householdMaxNumber) {
            householdNumberEditText.setText(householdMaxNumber);

        }
    };


    /**
     * Turning a card on or off only changes its visibility and resends the form, since
     * setFormValue reads values from visible cards only. Typed values stay in the hidden fields
     * and are sent again when the card is reopened. Closing a card also resets its decimal
     * spinner.
     */
    private View.OnClickListener meterTypeTextLinkOnClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    if (id == R.id.openWater4AddHouseholdLinkText) {
                        waterDetail4AddCardView.setVisibility(View.VISIBLE);
                        openWaterMeter4AddLinkText.setVisibility(View.GONE);
                        closeWaterMeter4AddLinkText.setVisibility(View.VISIBLE);
                        setFormValue();
                    } else if (id == R.id.closeWater4AddHouseholdLinkText) {
                        waterDetail4AddCardView.setVisibility(View.GONE);
                        openWaterMeter4AddLinkText.setVisibility(View.VISIBLE);
                        closeWaterMeter4AddLinkText.setVisibility(View.GONE);
                        resetOcrDecimalSpinner(waterOcrDecimalSpinner4HouseholdAdd);
                        setFormValue();
                    } else if (id == R.id.openElectricityAddHouseholdLinkText) {
                        electricityDetail4AddCardView.setVisibility(View.VISIBLE);
                        openElectricityMeter4AddLinkText.setVisibility(View.GONE);
                        closeElectricityMeter4AddLinkText.setVisibility(View.VISIBLE);
                        setFormValue();
                    } else if (id == R.id.closeElectricityAddHouseholdLinkText) {
                        electricityDetail4AddCardView.setVisibility(View.GONE);
                        openElectricityMeter4AddLinkText.setVisibility(View.VISIBLE);
                        closeElectricityMeter4AddLinkText.setVisibility(View.GONE);
                        resetOcrDecimalSpinner(electricityOcrDecimalSpinner4HouseholdAdd);
                        setFormValue();
                    } else if (id == R.id.openGasAddHouseholdLinkText) {
                        gasDetail4AddCardView.setVisibility(View.VISIBLE);
                        openGasMeter4AddLinkText.setVisibility(View.GONE);
                        closeGasMeter4AddLinkText.setVisibility(View.VISIBLE);
                        setFormValue();
                    } else if (id == R.id.closeGasAddHouseholdLinkText) {
                        gasDetail4AddCardView.setVisibility(View.GONE);
                        openGasMeter4AddLinkText.setVisibility(View.VISIBLE);
                        closeGasMeter4AddLinkText.setVisibility(View.GONE);
                        resetOcrDecimalSpinner(gasOcrDecimalSpinner4HouseholdAdd);
                        setFormValue();
                    }
                }
            };

    /**
     * Created during construction on the main thread, so the runnable reinit posts runs on the
     * main thread.
     */
    private Handler handler = new Handler();

    /**
     * Showing extra rows reveals 6 to 9, 61, 71, 14 and 141 but not the prepay rows, which follow
     * the check box. Showing does not resend the form; hiding does, through the text watcher and
     * check box listener that its clears fire.
     */
    private View.OnClickListener moreLinkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.showMoreWater4AddHouseholdLinkText) {
                waterTableRow6.setVisibility(View.VISIBLE);
                waterTableRow7.setVisibility(View.VISIBLE);
                waterTableRow61.setVisibility(View.VISIBLE);
                waterTableRow71.setVisibility(View.VISIBLE);
                waterTableRow8.setVisibility(View.VISIBLE);
                waterTableRow9.setVisibility(View.VISIBLE);
                waterTableRow14.setVisibility(View.VISIBLE);
                waterTableRow141.setVisibility(View.VISIBLE);
                showMoreWater4AddLinkText.setVisibility(View.GONE);
                hideMoreWater4AddLinkText.setVisibility(View.VISIBLE);
            } else if (id == R.id.hideMoreWater4AddHouseholdLinkText) {
                waterTableRow6.setVisibility(View.GONE);
                waterTableRow7.setVisibility(View.GONE);
                waterTableRow61.setVisibility(View.GONE);
                waterTableRow71.setVisibility(View.GONE);
                waterTableRow8.setVisibility(View.GONE);
                waterTableRow9.setVisibility(View.GONE);
                // Clearing these texts fires editTextWatcher, so the emptied values reach the
                // model.
                meterLocationText1.setText("");
                waterReadIndexTextView1.setText("");
                meterLossRatioText1.setText("");
                waterTableRow14.setVisibility(View.GONE);
                waterTableRow141.setVisibility(View.GONE);
                waterTableRow15.setVisibility(View.GONE);
                waterTableRow151.setVisibility(View.GONE);
                waterTableRow16.setVisibility(View.GONE);
                waterTableRow161.setVisibility(View.GONE);

                // If the box was checked, unchecking fires meterChargeTypeCheckedChangeListener,
                // which hides the prepay rows and empties both prepay fields a second time.
                meterCharge4PrepareCheckBox1.setChecked(false);
                meterPrepareAmountText1.setText("");
                meterPrepareMoneyText1.setText("");
                showMoreWater4AddLinkText.setVisibility(View.VISIBLE);
                hideMoreWater4AddLinkText.setVisibility(View.GONE);
            } else if (id == R.id.showMoreElectricity4AddHouseholdLinkText) {
                electricityTableRow6.setVisibility(View.VISIBLE);
                electricityTableRow7.setVisibility(View.VISIBLE);
                electricityTableRow61.setVisibility(View.VISIBLE);
                electricityTableRow71.setVisibility(View.VISIBLE);
                electricityTableRow8.setVisibility(View.VISIBLE);
                electricityTableRow9.setVisibility(View.VISIBLE);

                electricityTableRow14.setVisibility(View.VISIBLE);
                electricityTableRow141.setVisibility(View.VISIBLE);
                showMoreElectricity4AddLinkText.setVisibility(View.GONE);
                hideMoreEctricity4AddLinkText.setVisibility(View.VISIBLE);
            } else if (id == R.id.hideMoreElectricity4AddHouseholdLinkText) {
                electricityTableRow6.setVisibility(View.GONE);
                electricityTableRow7.setVisibility(View.GONE);
                electricityTableRow61.setVisibility(View.GONE);
                electricityTableRow71.setVisibility(View.GONE);
                electricityTableRow8.setVisibility(View.GONE);
                electricityTableRow9.setVisibility(View.GONE);
                meterLocationText2.setText("");
                electricityReadIndexTextView1.setText("");
                meterLossRatioText2.setText("");
                electricityTableRow14.setVisibility(View.GONE);
                electricityTableRow141.setVisibility(View.GONE);
                electricityTableRow15.setVisibility(View.GONE);
                electricityTableRow151.setVisibility(View.GONE);
                electricityTableRow16.setVisibility(View.GONE);
                electricityTableRow161.setVisibility(View.GONE);

                meterCharge4PrepareCheckBox2.setChecked(false);
                meterPrepareAmountText2.setText("");
                meterPrepareMoneyText2.setText("");
                showMoreElectricity4AddLinkText.setVisibility(View.VISIBLE);
                hideMoreEctricity4AddLinkText.setVisibility(View.GONE);
            } else if (id == R.id.showMoreGas4AddHouseholdLinkText) {
                gasTableRow6.setVisibility(View.VISIBLE);
                gasTableRow7.setVisibility(View.VISIBLE);
                gasTableRow61.setVisibility(View.VISIBLE);
                gasTableRow71.setVisibility(View.VISIBLE);
                gasTableRow8.setVisibility(View.VISIBLE);
                gasTableRow9.setVisibility(View.VISIBLE);
                gasTableRow14.setVisibility(View.VISIBLE);
                gasTableRow141.setVisibility(View.VISIBLE);
                showMoreGas4AddLinkText.setVisibility(View.GONE);
                hideMoreGas4AddLinkText.setVisibility(View.VISIBLE);
            } else if (id == R.id.hideMoreGas4AddHouseholdLinkText) {
                gasTableRow6.setVisibility(View.GONE);
                gasTableRow7.setVisibility(View.GONE);
                gasTableRow61.setVisibility(View.GONE);
                gasTableRow71.setVisibility(View.GONE);
                gasTableRow8.setVisibility(View.GONE);
                gasTableRow9.setVisibility(View.GONE);
                meterLocationText3.setText("");
                gasReadIndexTextView1.setText("");
                meterLossRatioText3.setText("");
                gasTableRow14.setVisibility(View.GONE);
                gasTableRow141.setVisibility(View.GONE);
                gasTableRow15.setVisibility(View.GONE);
                gasTableRow151.setVisibility(View.GONE);
                gasTableRow16.setVisibility(View.GONE);
                gasTableRow161.setVisibility(View.GONE);

                meterCharge4PrepareCheckBox3.setChecked(false);
                meterPrepareAmountText3.setText("");
                meterPrepareMoneyText3.setText("");
                showMoreGas4AddLinkText.setVisibility(View.VISIBLE);
                hideMoreGas4AddLinkText.setVisibility(View.GONE);
            }
        }
    };

    /**
     * matched stays false for any other button, and then the form is not resent.
     */
    private CompoundButton.OnCheckedChangeListener meterChargeTypeCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            boolean matched = false;
            if (buttonView.getId() == R.id.meterCharge4PrepareCheckBox1) {
                if (isChecked) {
                    waterTableRow15.setVisibility(View.VISIBLE);
                    waterTableRow151.setVisibility(View.VISIBLE);
                    waterTableRow16.setVisibility(View.VISIBLE);
                    waterTableRow161.setVisibility(View.VISIBLE);
                } else {
                    waterTableRow15.setVisibility(View.GONE);
                    waterTableRow151.setVisibility(View.GONE);
                    waterTableRow16.setVisibility(View.GONE);
                    waterTableRow161.setVisibility(View.GONE);
                    // Unchecking also empties both prepay fields, so the next setFormValue sends
                    // empty values for them.
                    meterPrepareAmountText1.setText("");
                    meterPrepareMoneyText1.setText("");
                }
                matched = true;
            } else if (buttonView.getId() == R.id.meterCharge4PrepareCheckBox2) {
                if (isChecked) {
                    electricityTableRow15.setVisibility(View.VISIBLE);
                    electricityTableRow151.setVisibility(View.VISIBLE);
                    electricityTableRow16.setVisibility(View.VISIBLE);
                    electricityTableRow161.setVisibility(View.VISIBLE);
                } else {
                    electricityTableRow15.setVisibility(View.GONE);
                    electricityTableRow151.setVisibility(View.GONE);
                    electricityTableRow16.setVisibility(View.GONE);
                    electricityTableRow161.setVisibility(View.GONE);
                    meterPrepareAmountText2.setText("");
                    meterPrepareMoneyText2.setText("");
                }
                matched = true;
            } else if (buttonView.getId() == R.id.meterCharge4PrepareCheckBox3) {
                if (isChecked) {
                    gasTableRow15.setVisibility(View.VISIBLE);
                    gasTableRow151.setVisibility(View.VISIBLE);
                    gasTableRow16.setVisibility(View.VISIBLE);
                    gasTableRow161.setVisibility(View.VISIBLE);
                } else {
                    gasTableRow15.setVisibility(View.GONE);
                    gasTableRow151.setVisibility(View.GONE);
                    gasTableRow16.setVisibility(View.GONE);
                    gasTableRow161.setVisibility(View.GONE);
                    meterPrepareAmountText3.setText("");
                    meterPrepareMoneyText3.setText("");
                }
                matched = true;
            }

            if (matched) {
                setFormValue();
            }
        }
    };

    //搜索绑定设备, 前往设备搜索页面
    private View.OnClickListener toSearchDeviceListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Starts device search for water devices only; the result arrives in onActivityResult
            // under Constants.request_code_devicesearch.
            Intent intent = new Intent(HouseholdAddActivity.this, DeviceSearchActivity.class);
            intent.putExtra("meterType", MeterConstant.meter_type_water);
            intent.putExtra("enterpriseId", enterpriseId);
            startActivityForResult(intent, Constants.request_code_devicesearch);
        }
    };


    //放弃绑定设备
    private View.OnClickListener cleanWaterDeviceListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Drops the bound water device and resets the water date and reading.
            cleanWaterDeviceInfo();
        }
    };


    //绑定设备id
    private Long waterDeviceId = null;

    /**
     * Handles two results: a device search, where only a device of type 1 is shown on the water
     * card, and a bind-code scan under request code 10, whose result is a JSON array text of which
     * only the first entry is used.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.request_code_devicesearch) {
            // A null device from DeviceSearchActivity.getDevice means nothing was picked, and
            // nothing changes.
            Device device = DeviceSearchActivity.getDevice(data);
            if (device == null) {
                return;
            }
            if (device.getDeviceType().intValue() == 1) {
                showWaterDeviceInfo(device);
            }
        } else if (requestCode == 10) {
            // No data counts as a cancelled scan, and so does an empty result string.
            if (data == null) {
                ToastUtils.showCenter(HouseholdAddActivity.this, "取消扫码", Toast.LENGTH_SHORT);
                return;
            }
            Bundle bundle = data.getExtras();
            String s = bundle.getString("barcodeScanResult");
            if (StringUtils.isEmpty(s)) {
                ToastUtils.showCenter(HouseholdAddActivity.this, "取消扫码", Toast.LENGTH_SHORT);
            } else {
                try {
                    // For example a result of ["A1","B2"] uses A1 and ignores the rest; an empty
                    // array or empty first entry does nothing.
                    JSONArray barcodeJsonArray = JSONArray.parseArray(s);
                    if (barcodeJsonArray.size() > 0) {
                        String barcodeContent = barcodeJsonArray.getString(0);
                        if (StringUtils.isNotEmpty(barcodeContent)) {
                            // The scanned text goes through SecureIdConverter before the meter
                            // lookup. When a meter already holds the code, confirming still places
                            // the code in the field; otherwise it is placed directly.
                            Meter meter = MeterDaoManager.getInstance().queryMeterByBindQrCode(enterpriseId
                                    , SecureIdConverter.getBindQrcodeId(enterpriseId, barcodeContent));
                            if (meter != null) {
                                TipDialogUtils.showConfirmDialog(this
                                        , "当前抄表码已经绑定仪表，是否确认替换？", new ConfirmDialogUtil.ConfirmOnClickListener() {
                                            @Override
                                            public void onClick(ConfirmDialogUtil confirmDialogUtil, View v) {
                                                setBindQrcodeEditText(barcodeContent);
                                                confirmDialogUtil.setConfirmResult(true);
                                            }
                                        });
                            } else {
                                setBindQrcodeEditText(barcodeContent);
                            }

                        }
                    }
                } catch (Exception e) {
                    // Any parse or lookup failure is only logged, and the fields stay unchanged.
                    Log.e(TAG, "onActivityResult: ", e);
                }
            }
        }
    }

    /**
     * 展示设备信息.
     *
     * @param device 仪表设备
     */
    private void showWaterDeviceInfo(Device device) {
        deviceModelName4HouseholdAddTextView.setText(device.getDeviceModelDisplayName());
        deviceSn4HouseholdAddTextView.setText(device.getSn());
        deviceImei4HouseholdAddTextView.setText(device.getImei());
        // The device's update time and value overwrite the water card's date and reading only when
        // present; otherwise the current entries stay.
        if (device.getValueUpdateTime() != null) {
            cycleMonthValueText1.setText(DateUtils.formatDateByYyyyMmDd(
                    device.getValueUpdateTime()));
        }
        if (device.getValue() != null) {
            meterValueText1.setText(NumberUtils.formatValue(device.getValue()));
        }

        // The id is kept for setFormValue, which sends it only while the water card is visible.
        waterDeviceId = device.getDeviceId();

        waterTableRow13.setVisibility(View.VISIBLE);
        waterTableRow131.setVisibility(View.VISIBLE);
        waterTableRow12.setVisibility(View.VISIBLE);
        waterTableRow121.setVisibility(View.VISIBLE);
        waterTableRow11.setVisibility(View.VISIBLE);
        waterTableRow111.setVisibility(View.VISIBLE);
        bindDevice4AddLinkText.setVisibility(View.GONE);
        cleanBindDevice4AddLinkText.setVisibility(View.VISIBLE);
        //刷新表单值
        setFormValue();
    }

    /**
     * The date and id change before the reading is emptied, so the setFormValue fired by the
     * reading's watcher already sends the default date and no device.
     */
    private void cleanWaterDeviceInfo() {
        waterDeviceId = null;
        cycleMonthValueText1.setText(DateUtils.getLastDate());
        meterValueText1.setText("");

        waterTableRow13.setVisibility(View.GONE);
        waterTableRow131.setVisibility(View.GONE);
        waterTableRow12.setVisibility(View.GONE);
        waterTableRow121.setVisibility(View.GONE);
        waterTableRow11.setVisibility(View.GONE);
        waterTableRow111.setVisibility(View.GONE);
        bindDevice4AddLinkText.setVisibility(View.VISIBLE);
        cleanBindDevice4AddLinkText.setVisibility(View.GONE);
    }


    /**
     * Remembers which of the three scan buttons was tapped; request code 10 matches the scan
     * branch in onActivityResult.
     */
    private View.OnClickListener meterBindQrcodeScanTextButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            scanBindQrcodeTextButtonId = v.getId();
            Intent intent = new Intent(HouseholdAddActivity.this, DeviceBarcodeScanActivity.class);
            intent.putExtra("barcodeSearchTitle", getString(R.string.bind_qrcode_scan_tip));
            startActivityForResult(intent, 10);
        }
    };

    /**
     * Starts at 0. It is saved across recreation and compared with the three scan buttons' ids in
     * setBindQrcodeEditText.
     */
    private int scanBindQrcodeTextButtonId = 0;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("scanBindQrcodeTextButtonId", scanBindQrcodeTextButtonId);
        // A scanned code lives in its field's tag, which the field's saved text does not bring back.
        EditText[] fields = {meterBindQrcodeEditText1, meterBindQrcodeEditText2, meterBindQrcodeEditText3};
        for (int i = 0; i < fields.length; i++) {
            // The key index is 0-based; for example only the second field holding a code writes
            // key bindQrcode1.
            if (fields[i].getTag() != null) {
                // The tag is stored as fastjson text and parsed back into BindQrcodeVo on restore.
                outState.putString("bindQrcode" + i, JSON.toJSONString(fields[i].getTag()));
            }
        }
        // The chosen space lives in its field's tag too.
        if (spaceDescEditText4HouseholdAdd.getTag() != null) {
            // Only the id is saved; onRestoreInstanceState reloads the Space through
            // SpaceDaoManager.
            outState.putLong("spaceId", ((Space) spaceDescEditText4HouseholdAdd.getTag()).getId());
        }
    }

    /**
     * Runs after onCreate, so the views and observers already exist. Restored tags get their clear
     * buttons back, and the final setFormValue sends the restored codes and space to the model.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        EditText[] fields = {meterBindQrcodeEditText1, meterBindQrcodeEditText2, meterBindQrcodeEditText3};
        ImageButton[] clearButtons = {meterBindQrcodeClearButton1, meterBindQrcodeClearButton2, meterBindQrcodeClearButton3};
        for (int i = 0; i < fields.length; i++) {
            String bindQrcode = savedInstanceState.getString("bindQrcode" + i);
            if (bindQrcode != null) {
                fields[i].setTag(JSON.parseObject(bindQrcode, BindQrcodeVo.class));
                clearButtons[i].setVisibility(View.VISIBLE);
            }
        }
        long spaceId = savedInstanceState.getLong("spaceId", 0L);
        // An id of 0 means no space was saved, matching the default passed to getLong.
        if (spaceId != 0L) {
            spaceDescEditText4HouseholdAdd.setTag(SpaceDaoManager.getInstance().getSpaceById(spaceId));
            // setSpaceMeters repeats the meter lookup, so a space with meters hides the meter
            // cards again as before recreation.
            setSpaceMeters(spaceId);
        }
        setFormValue();
    }

    /**
     * Refuses a code whose display text already appears in one of the other two fields. For
     * example scanning into field 2 a code already shown in field 1 shows the toast and stores
     * nothing, while rescanning field 2 with its own code is allowed.
     */
    private void setBindQrcodeEditText(String barcodeContent) {
        BindQrcodeVo bindQrcodeVo = SecureIdConverter.getBindQrcodeId(enterpriseId, barcodeContent);
        String bindQrcodeDisplay = bindQrcodeVo.getContentDisplay();
        if (scanBindQrcodeTextButtonId != R.id.meterBindQrcodeScanTextButton1
                && meterBindQrcodeEditText1 != null
                && bindQrcodeDisplay.equals(meterBindQrcodeEditText1.getText().toString())) {
            Toast.makeText(HouseholdAddActivity.this, "一个抄表码只能绑定一个仪表", Toast.LENGTH_SHORT).show();
            return;
        }
        if (scanBindQrcodeTextButtonId != R.id.meterBindQrcodeScanTextButton2
                && meterBindQrcodeEditText2 != null
                && bindQrcodeDisplay.equals(meterBindQrcodeEditText2.getText().toString())) {
            Toast.makeText(HouseholdAddActivity.this, "一个抄表码只能绑定一个仪表", Toast.LENGTH_SHORT).show();
            return;
        }
        if (scanBindQrcodeTextButtonId != R.id.meterBindQrcodeScanTextButton3
                && meterBindQrcodeEditText3 != null
                && bindQrcodeDisplay.equals(meterBindQrcodeEditText3.getText().toString())) {
            Toast.makeText(HouseholdAddActivity.this, "一个抄表码只能绑定一个仪表", Toast.LENGTH_SHORT).show();
            return;
        }

        // The code goes to the field whose scan button was tapped, with the BindQrcodeVo kept as
        // the tag that setFormValue reads. An id matching none of the buttons, such as 0, stores
        // nothing but still resends the form.
        if (scanBindQrcodeTextButtonId == R.id.meterBindQrcodeScanTextButton1) {
            meterBindQrcodeEditText1.setText(bindQrcodeDisplay);
            meterBindQrcodeEditText1.setTag(bindQrcodeVo);
            meterBindQrcodeClearButton1.setVisibility(View.VISIBLE);
        } else if (scanBindQrcodeTextButtonId == R.id.meterBindQrcodeScanTextButton2) {
            meterBindQrcodeEditText2.setText(bindQrcodeDisplay);
            meterBindQrcodeEditText2.setTag(bindQrcodeVo);
            meterBindQrcodeClearButton2.setVisibility(View.VISIBLE);
        } else if (scanBindQrcodeTextButtonId == R.id.meterBindQrcodeScanTextButton3) {
            meterBindQrcodeEditText3.setText(bindQrcodeDisplay);
            meterBindQrcodeEditText3.setTag(bindQrcodeVo);
            meterBindQrcodeClearButton3.setVisibility(View.VISIBLE);
        }

        //刷新表单值
        setFormValue();
    }

    /**
     * Clearing drops both text and tag and hides the button, so setFormValue sends an empty code
     * for that card.
     */
    private View.OnClickListener meterBindQrcodeClearButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.meterBindQrcodeClearButton1) {
                meterBindQrcodeEditText1.setText("");
                meterBindQrcodeEditText1.setTag(null);
                meterBindQrcodeClearButton1.setVisibility(View.GONE);
                //刷新表单值
                setFormValue();
            } else if (id == R.id.meterBindQrcodeClearButton2) {
                meterBindQrcodeEditText2.setText("");
                meterBindQrcodeEditText2.setTag(null);
                meterBindQrcodeClearButton2.setVisibility(View.GONE);
                //刷新表单值
                setFormValue();
            } else if (id == R.id.meterBindQrcodeClearButton3) {
                meterBindQrcodeEditText3.setText("");
                meterBindQrcodeEditText3.setTag(null);
                meterBindQrcodeClearButton3.setVisibility(View.GONE);
                //刷新表单值
                setFormValue();
            }
        }
    };

    //----start 空间选择管理----

    private void setSpaceMeters(Long spaceId) {
        // Builds the summary from the space, its first ACTIVE lease and that lease's household,
        // then loads the meters already attached to the space.
        Space space = SpaceDaoManager.getInstance().getSpaceById(spaceId);
        // An unknown id only logs a warning and leaves the form as it was.
        if (space == null) {
            Log.w(TAG, "setSpaceMeters,not find space , spaceId:" + spaceId);
            return;
        }
        List<SpaceLease> spaceLeaseList = SpaceLeaseDaoManager.getInstance().getSpaceLeaseListBySpaceId(spaceId);
        SpaceLease lease = null;
        // The first lease with status ACTIVE is used; with none, the summary carries no household
        // name.
        for (SpaceLease spaceLease : spaceLeaseList) {
            if (spaceLease.getStatus().equals("ACTIVE")) {
                lease = spaceLease;
                break;
            }
        }
        Household household = null;
        if (lease != null) {
            household = HouseholdDaoManager.getInstance().getHousehold(lease.getHouseholdId());
        }

        SpaceMeterDisplayUtils.SpaceDisplayInfo spaceDisplayInfo = new SpaceMeterDisplayUtils.SpaceDisplayInfo(space.getName(), space.getCode(), household != null ? household.getHouseholdName() : null);

        List<Meter> meterList = MeterDaoManager.getInstance().queryListBySpaceId(spaceId);

        // spaceHasInit records whether the space already has meters and is sent to the model by
        // setFormValue.
        if (CollectionUtils.isEmpty(meterList)) {
            spaceHasInit = false;
        } else {
            spaceHasInit = true;
        }

        // A space without meters restores the meter configuration from parentMeterMap, undoing any
        // hiding left by an earlier space that had meters.
        if (!spaceHasInit) {
            spaceDetail4AddCardView.setVisibility(View.GONE);
            if (parentMeterMap.size() < 2) {
                meterConfigLayout4HouseholdAdd.setVisibility(View.GONE);
            } else {
                meterConfigLayout4HouseholdAdd.setVisibility(View.VISIBLE);
            }
            setMeterVisiable();
            return;
        }

        List<SpaceMeterDisplayUtils.MeterDisplayInfo> meterDisplayInfoList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(meterList)) {
            for (Meter meter : meterList) {
                // A non-numeric meter type is passed to getMeterTypeDisplay as null.
                SpaceMeterDisplayUtils.MeterDisplayInfo meterDisplayInfo = new SpaceMeterDisplayUtils.MeterDisplayInfo(
                        MeterConstant.getMeterTypeDisplay(StringUtils.isNumeric(meter.getMeterType()) ? Integer.valueOf(meter.getMeterType()) : null)
                        , meter.getMeterCode()
                        , meter.getMeterName()
                        , NumberUtils.formatValue(meter.getMeterValue())
                        , meter.getMeterValueUpdateTime()
                );
                meterDisplayInfoList.add(meterDisplayInfo);
            }
        }
        String spaceMeterInfo = SpaceMeterDisplayUtils.generateDisplayHtml(spaceDisplayInfo, meterDisplayInfoList);
        // The Html.fromHtml form with a mode flag exists from API 24; older versions use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spaceDetail4AddHouseholdTextView.setText(Html.fromHtml(spaceMeterInfo, Html.FROM_HTML_MODE_LEGACY));
        } else {
            spaceDetail4AddHouseholdTextView.setText(Html.fromHtml(spaceMeterInfo));
        }
        spaceDetail4AddCardView.setVisibility(View.VISIBLE);
        // A space that already has meters hides all three meter cards and their controls, so
        // setFormValue sends no meter values for the new household.
        waterDetail4AddCardView.setVisibility(View.GONE);
        gasDetail4AddCardView.setVisibility(View.GONE);
        electricityDetail4AddCardView.setVisibility(View.GONE);
        meterConfigLayout4HouseholdAdd.setVisibility(View.GONE);
    }

    /**
     * A card's visibility counts as its meter type being on for setFormValue,
     * ocrDecimalPlacesOfCard and the bound device id.
     */
    private MaterialCardView waterDetail4AddCardView;
    private MaterialCardView electricityDetail4AddCardView;
    private MaterialCardView gasDetail4AddCardView;

    private View.OnClickListener spaceSelectTextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens space management with the mode text user-select, only while space management
            // is on.
            if (enableSpaceManage) {
                ActivityUtils.toSpaceManageActivity(HouseholdAddActivity.this,
                        "user-select");
            }
        }
    };

    /**
     * With an active lease whose household exists, a confirmation naming that household appears
     * before the space is selected; a lease whose household is missing, or no lease at all,
     * selects straight away. Only the first active lease is checked.
     */
    private Observer<Space> selectSpaceObserver = new Observer<Space>() {
        @Override
        public void onChanged(Space space) {
            // A null space is ignored, and so is the one handed back while registering.
            if (space != null && !registeringSelectSpaceObserver) {
                Long spaceId = space.getId();
                List<SpaceLease> spaceLeaseList = SpaceLeaseDaoManager.getInstance().getActiveSpaceLeaseListBySpaceId(spaceId);

                if (CollectionUtils.isNotEmpty(spaceLeaseList)) {
                    Long leaseHoldId = spaceLeaseList.get(0).getHouseholdId();
                    Household household = HouseholdDaoManager.getInstance().getHousehold(leaseHoldId);
                    if (household != null) {
                        TipDialogUtils.showConfirmDialog(HouseholdAddActivity.this
                                , "当前空间：" + space.getName() + ",已经租赁给用户" + household.getHouseholdName() + "，是否切换到新用户？"
                                , new ConfirmDialogUtil.ConfirmOnClickListener() {
                                    @Override
                                    public void onClick(ConfirmDialogUtil confirmDialogUtil, View v) {
                                        selectSpace(space);
                                        confirmDialogUtil.setConfirmResult(true);
                                    }
                                });
                    } else {
                        selectSpace(space);
                    }
                } else {
                    //没有其他租赁信息
                    selectSpace(space);
                }
            }
        }
    };

    /**
     * setText fires the watcher while the old tag is still set, so the final setFormValue is the
     * call that sends the new space id and the spaceHasInit value that setSpaceMeters just worked
     * out.
     */
    private void selectSpace(Space space) {
        spaceDescEditText4HouseholdAdd.setText(SpaceUtil.formatSpaceName(space));
        spaceDescEditText4HouseholdAdd.setTag(space);
        setSpaceMeters(space.getId());
        setFormValue();
    }

    /**
     * Removes all six observers registered with observeForever in initUi; without this the view
     * model would keep calling into this destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        householdAddViewModel.getFormValidateState().removeObserver(formValidateStateObserver);
        householdAddViewModel.getFormSubmitResultState().removeObserver(formSubmitResultStateObserver);
        householdAddViewModel.getNewHouseholdIdState().removeObserver(newHouseholdIdObserver);
        householdAddViewModel.getParentMeterListState().removeObserver(parentMeterListObserver);
        householdAddViewModel.getHouseholdMaxNumnberState().removeObserver(householdMaxNumberObserver);
        householdAddViewModel.getSelectSpaceState().removeObserver(selectSpaceObserver);
    }
}
