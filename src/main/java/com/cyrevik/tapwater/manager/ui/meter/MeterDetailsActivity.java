/*
 * Shows one meter's details and runs the actions on it: edit, delete, enable or disable, price
 * choice, QR and space binding, device commands for valve, base reading and upload period, and
 * meter change with its recalculation. MeterDetailsViewModel loads a MeterDetailsVo and cycle
 * records into LiveData, and observers added in initData render them through setMeterInfo and the
 * record adapter. Actions such as delete, price change and device commands call a view model
 * method whose finish event returns on another LiveData. Recalculation progress arrives as
 * EventBus events filtered by meterId.
 */
package com.cyrevik.tapwater.manager.ui.meter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseMeterPriceDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.manager.SpaceDaoManager;
import com.cyrevik.tapwater.manager.db.model.Device;
import com.cyrevik.tapwater.manager.db.model.EnterpriseMeterPrice;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.db.model.Space;
import com.cyrevik.tapwater.manager.service.business.MeterChangeRecalcManager;
import com.cyrevik.tapwater.manager.service.business.event.DeviceCmdOperateFinishEvent;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseMeterPriceUpdateFinishEvent;
import com.cyrevik.tapwater.manager.service.business.event.MeterChangeRecalcFailedEvent;
import com.cyrevik.tapwater.manager.service.business.event.MeterChangeRecalcSkippedEvent;
import com.cyrevik.tapwater.manager.service.business.event.MeterChangeRecalcStartedEvent;
import com.cyrevik.tapwater.manager.service.business.event.MeterChangeRecalcSuccessEvent;
import com.cyrevik.tapwater.manager.service.business.event.MeterOperateFinishEvent;
import com.cyrevik.tapwater.manager.service.event.MeterListResyncEvent;
import com.cyrevik.tapwater.manager.session.EntryPoint;
import com.cyrevik.tapwater.manager.session.PermissionGuard;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.OperateStatus;
import com.cyrevik.tapwater.manager.ui.meter.adapter.MeterDetailCycleRecordAdapter;
import com.cyrevik.tapwater.manager.ui.meter.adapter.MeterPriceSelectListBlockAdapter;
import com.cyrevik.tapwater.manager.ui.meter.dialog.MeterChangeDialog;
import com.cyrevik.tapwater.manager.ui.meter.helper.MeterChangeAffectedRecordResolver;
import com.cyrevik.tapwater.manager.ui.meter.helper.MeterChangeProgressDialog;
import com.cyrevik.tapwater.manager.ui.meter.helper.MeterCycleTaskNameResolver;
import com.cyrevik.tapwater.manager.ui.meter.vo.MeterDetailsVo;
import com.cyrevik.tapwater.manager.ui.newsetting.MeterPriceAddActivity;
import com.cyrevik.tapwater.manager.ui.utils.ConfirmDialogUtil;
import com.cyrevik.tapwater.manager.ui.utils.MeterChangeUndoHelper;
import com.cyrevik.tapwater.manager.ui.utils.MeterDialogUtils;
import com.cyrevik.tapwater.manager.ui.utils.MeterIndexUpdateHelper;
import com.cyrevik.tapwater.manager.ui.utils.TipDialogUtils;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.NumberUtils;
import com.cyrevik.tapwater.manager.util.SpaceUtil;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeterDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "tw_MeterDetailsActivity";

    /**
     * Static handle to the most recently created or resumed details page, through which the public
     * methods below can be reached. onDestroy clears it only while it still refers to the page
     * being destroyed, so a newer page keeps its entry.
     */
    private static MeterDetailsActivity instance;

    /**
     * Returns null before any page has been created and after the registered page is destroyed, so
     * callers must check before use.
     */
    public static MeterDetailsActivity getInstance() {
        return instance;
    }

    private MeterDetailsViewModel meterDetailsViewModel;

    private TextView meterName4MDTextView;

    private TextView meterNameTextView;

    private TextView meterCodeTextView;

    /**
     * Parsed from the loaded meter's type string in setMeterInfo. It stays null when that string
     * is not numeric; the price dialog title and the display texts then get no recognised type.
     */
    private Integer meterType;

    private MeterPriceSelectListBlockAdapter meterPriceSelectListBlockAdapter;

    /**
     * The price picker currently open. Every close path in changeMeterPriceListener dismisses it
     * and sets this back to null.
     */
    private AlertDialog meterPriceSelectAlertDialog;

    private MaterialCardView device4MeterDetailCardView;

    private MaterialCardView operate4MeterDetailCardView;

    private TextView deviceSn4MeterDetailTextView;

    private TextView deviceImei4MeterDetailTextView;

    private RecyclerView meterPriceSelectOperateRecyclerView;

    private TextView meterPriceSelectOperateTitleTextView;

    private ImageButton meterPriceSelectOperateCloseImageButton;

    private Button saveMeterPriceButton4MeterSelect;

    private Button addNewMeterPriceButton4MeterSelect;

    /**
     * The last base-reading dialog opened. Each click on the edit button replaces it, and the
     * device command observer checks it to restore the save button.
     */
    private AlertDialog editMeterValueDialog = null;

    private Button saveMaterValue4EditMdeterValueButton = null;

    private AlertDialog editUploadProidDialog;

    private Button saveMaterValue4EditUploadProidButton;

    /**
     * Taken from the launching intent and replaced by onNewIntent. It is the key for every view
     * model call and every EventBus filter in this page.
     */
    private Long meterId;

    /**
     * Filled from each loaded meter in setMeterInfo, not from the session. onCreate checks the
     * session value only in a local variable, so this field is null until the first meter arrives.
     */
    private Long enterpriseId;

    /**
     * Price preselected in the price picker. It is the meter's own price id or, when the meter has
     * none, the enterprise default for its type and use type.
     */
    private Long meterPriceId;

    private MeterChangeProgressDialog changeProgressDialog;

    private LinearLayout changeRecalcStatusBar;

    private ProgressBar changeRecalcProgress;

    private TextView changeRecalcStatusText;

    private Button changeRecalcRetryButton;

    /**
     * Operate string from the latest recalculation-started event for this meter. The success
     * handler clears it; otherwise refreshRecalcStatusBar reads it first and falls back to the
     * manager's active operate when it is null.
     */
    private String activeRecalcOperate;

    private MaterialTextView meterChangeDeviceButton;

    private Button meterValveButton;

    private boolean deviceValveClose = false; // 当前是否为关阀门 false:未关阀 true:已关阀

    /**
     * Toggles the valve. deviceValveClose, set in setMeterInfo from the device's valve status,
     * decides whether the prompt asks to open or to close and which view model call follows.
     * Cancel does nothing.
     */
    private View.OnClickListener meterValveOpenListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (deviceValveClose) {
                DialogUtil.showAlert(MeterDetailsActivity.this, "操作提示", "是否确定开启阀门？", "确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Runs only after confirmation. The finish event with cmd "valve"
                                // comes back to deviceCmdOperateFinishEventObserver, which only
                                // shows a toast; the button text changes only after a later
                                // reload.
                                meterDetailsViewModel.valveOpen(enterpriseId, meterId);
                            }
                        }, "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
            } else {
                // 提示用户确认是否关闭阀门
                DialogUtil.showAlert(MeterDetailsActivity.this, "操作提示", "是否确定关闭阀门？", "确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                meterDetailsViewModel.valveClose(enterpriseId, meterId);
                            }
                        }, "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
            }

        }
    };

    private View.OnClickListener meterValveCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    private Button meterEditMeterValueButton; // 修改表底数按钮

    /**
     * Builds a fresh base-reading dialog on every click and wires its close and save buttons. The
     * dialog and its save button are kept in fields so deviceCmdOperateFinishEventObserver can
     * restore them when the command finishes.
     */
    private View.OnClickListener meterEditValueListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            editMeterValueDialog = DialogUtil.showMeterEditValueAlert(MeterDetailsActivity.this);

            ImageButton close2MeterDetailsEditMeterValueImgButton = editMeterValueDialog.findViewById(R.id.close2MeterDetailsEditMeterValueImgButton);
            close2MeterDetailsEditMeterValueImgButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editMeterValueDialog.dismiss();
                }
            });
            EditText meterValue4EditMeterValueEditText = (EditText) editMeterValueDialog.findViewById(R.id.meterValue4EditMeterValueEditText);

            saveMaterValue4EditMdeterValueButton = editMeterValueDialog.findViewById(R.id.saveMaterValue4EditMdeterValueButton);
            saveMaterValue4EditMdeterValueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String meterValueStr = meterValue4EditMeterValueEditText.getText().toString();
                    // Blank input keeps the dialog open with focus on the field, and nothing is
                    // sent.
                    if (StringUtils.isEmpty(meterValueStr)) {
                        ToastUtils.showCenter(MeterDetailsActivity.this, "请输入仪表底数", Toast.LENGTH_SHORT);
                        meterValue4EditMeterValueEditText.requestFocus();
                        return;
                    }
                    Double meterValue = null;
                    // Double.valueOf accepts forms such as "12.5" or "1e3". Anything it rejects
                    // shows the numbers-only hint and returns focus to the field.
                    try {
                        meterValue = Double.valueOf(meterValueStr);
                    } catch (Exception e) {
                        ToastUtils.showCenter(MeterDetailsActivity.this, "仪表底数只能输入数字", Toast.LENGTH_SHORT);
                        meterValue4EditMeterValueEditText.requestFocus();
                        return;
                    }
                    // Disabling the button and making the dialog non-cancelable keeps it open and
                    // blocks a second save until the finish observer re-enables it. Nothing else
                    // resets this state, so the observer must receive an "editMeterValue" event.
                    saveMaterValue4EditMdeterValueButton.setEnabled(false);
                    saveMaterValue4EditMdeterValueButton.setText("正在保存,请稍后...");
                    editMeterValueDialog.setCancelable(false);
                    meterDetailsViewModel.editMeterValue(enterpriseId, meterId, meterValue);
                }
            });

        }
    };

    private Button meterEditUploadPeriodButton; // 修改上报周期按钮

    /**
     * Builds the upload-period dialog on every click. The three mode radio buttons share
     * uploadProidCheckedListener, and the day and hour rows are stored in fields because that
     * listener toggles them.
     */
    private View.OnClickListener meterEditUploadProidListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            editUploadProidDialog = DialogUtil.showMeterEditUploadProidAlert(MeterDetailsActivity.this);

            ImageButton close2MeterDetailsEditUploadProidImgButton = editUploadProidDialog.findViewById(R.id.close2MeterDetailsEditUploadProidImgButton);
            close2MeterDetailsEditUploadProidImgButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editUploadProidDialog.dismiss();
                }
            });

            RadioButton uploadProidModel1Button = editUploadProidDialog.findViewById(R.id.uploadProidModel1Button);
            uploadProidModel1Button.setOnCheckedChangeListener(uploadProidCheckedListener);
            RadioButton uploadProidModel2Button = editUploadProidDialog.findViewById(R.id.uploadProidModel2Button);
            uploadProidModel2Button.setOnCheckedChangeListener(uploadProidCheckedListener);
            RadioButton uploadProidModel3Button = editUploadProidDialog.findViewById(R.id.uploadProidModel3Button);
            uploadProidModel3Button.setOnCheckedChangeListener(uploadProidCheckedListener);

            EditText day4EditUploadProidEditText = (EditText) editUploadProidDialog.findViewById(R.id.day4EditUploadProidEditText);
            EditText hour4EditUploadProidEditText = (EditText) editUploadProidDialog.findViewById(R.id.hour4EditUploadProidEditText);

            // These fields are reassigned with each new dialog, so the shared checked listener
            // always works on the rows of the dialog now showing.
            day4EditUploadProidTableRow1 = (TableRow) editUploadProidDialog.findViewById(R.id.day4EditUploadProidTableRow1);
            day4EditUploadProidTableRow2 = (TableRow) editUploadProidDialog.findViewById(R.id.day4EditUploadProidTableRow2);
            hour4EditUploadProidTableRow1 = (TableRow) editUploadProidDialog.findViewById(R.id.hour4EditUploadProidTableRow1);
            hour4EditUploadProidTableRow2 = (TableRow) editUploadProidDialog.findViewById(R.id.hour4EditUploadProidTableRow2);

            saveMaterValue4EditUploadProidButton = editUploadProidDialog.findViewById(R.id.saveMaterValue4EditUploadProidButton);
            saveMaterValue4EditUploadProidButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int dataSendMode = 0; //下发模式: 1-定间隔上报, 2-定天定点上报, 3-读表指令
                    // The mode decides which inputs are required: mode 1 needs hours, mode 2 needs
                    // days and hours, mode 3 needs neither. When no radio button is checked, the
                    // save stops with a hint.
                    if (uploadProidModel1Button.isChecked()) {
                        dataSendMode = 1;
                    } else if (uploadProidModel2Button.isChecked()) {
                        dataSendMode = 2;
                    }else if(uploadProidModel3Button.isChecked()){
                        dataSendMode = 3;
                    }  else {
                        ToastUtils.showCenter(MeterDetailsActivity.this, "请选择上报模式", Toast.LENGTH_SHORT);
                        return;
                    }

                    // Days stay 0 unless the mode is 2. In the other modes the field's text is
                    // read but never parsed.
                    int edp = 0; // 间隔天数
                    String edpStr = day4EditUploadProidEditText.getText().toString();
                    if (2 == dataSendMode) {
                        if (StringUtils.isEmpty(edpStr)) {
                            ToastUtils.showCenter(MeterDetailsActivity.this, "请输入间隔天数", Toast.LENGTH_SHORT);
                            day4EditUploadProidEditText.requestFocus();
                            return;
                        }
                        try {
                            // Integer.valueOf rejects decimals and text such as "2.5". Such input
                            // ends here with a hint and focus on the day field.
                            edp = Integer.valueOf(edpStr);
                        } catch (Exception e) {
                            ToastUtils.showCenter(MeterDetailsActivity.this, "间隔天数只能输入正整数", Toast.LENGTH_SHORT);
                            day4EditUploadProidEditText.requestFocus();
                            return;
                        }
                    }

                    // Hours stay 0 for mode 3. For example, mode 1 with hours "6" sends (1, 0, 6),
                    // mode 2 with days "3" and hours "8" sends (2, 3, 8), and mode 3 sends (3, 0,
                    // 0).
                    int sph = 0; // 间隔小时
                    String sphhhStr = hour4EditUploadProidEditText.getText().toString();
                    if (2 == dataSendMode || 1 == dataSendMode) {
                        if (StringUtils.isEmpty(sphhhStr)) {
                            ToastUtils.showCenter(MeterDetailsActivity.this, "请输入间隔小时", Toast.LENGTH_SHORT);
                            hour4EditUploadProidEditText.requestFocus();
                            return;
                        }
                        try {
                            sph = Integer.valueOf(sphhhStr);
                        } catch (Exception e) {
                            ToastUtils.showCenter(MeterDetailsActivity.this, "间隔小时只能输入正整数", Toast.LENGTH_SHORT);
                            hour4EditUploadProidEditText.requestFocus();
                            return;
                        }
                    }
                    // This is the same lock as in the base-reading dialog. The finish observer
                    // restores the text, enables the button and makes the dialog cancelable again
                    // when "editUploadPeriod" finishes.
                    saveMaterValue4EditUploadProidButton.setText("正在保存,请稍后...");
                    saveMaterValue4EditUploadProidButton.setEnabled(false);
                    editUploadProidDialog.setCancelable(false);
                    meterDetailsViewModel.editUploadPeriod(enterpriseId, meterId, dataSendMode, edp, sph);
                }
            });


        }
    };

    private TableRow day4EditUploadProidTableRow1;

    private TableRow day4EditUploadProidTableRow2;

    private TableRow hour4EditUploadProidTableRow1;

    private TableRow hour4EditUploadProidTableRow2;

    /**
     * Reacts only when a button becomes checked while the dialog is showing, so the unchecked
     * callback of the previous mode is ignored. Mode 1 shows only the hour rows, mode 2 shows the
     * day and hour rows, and mode 3 hides all four.
     */
    private CompoundButton.OnCheckedChangeListener uploadProidCheckedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (b && null != editUploadProidDialog && editUploadProidDialog.isShowing()) {
                if (compoundButton.getId() == R.id.uploadProidModel1Button) {
                    // 定间隔上报
                    day4EditUploadProidTableRow1.setVisibility(View.GONE);
                    day4EditUploadProidTableRow2.setVisibility(View.GONE);
                    hour4EditUploadProidTableRow1.setVisibility(View.VISIBLE);
                    hour4EditUploadProidTableRow2.setVisibility(View.VISIBLE);
                } else if (compoundButton.getId() == R.id.uploadProidModel2Button) {
                    // 定天定点上报
                    day4EditUploadProidTableRow1.setVisibility(View.VISIBLE);
                    day4EditUploadProidTableRow2.setVisibility(View.VISIBLE);
                    hour4EditUploadProidTableRow1.setVisibility(View.VISIBLE);
                    hour4EditUploadProidTableRow2.setVisibility(View.VISIBLE);
                } else if(compoundButton.getId() == R.id.uploadProidModel3Button){
                    // 读表指令
                    day4EditUploadProidTableRow1.setVisibility(View.GONE);
                    day4EditUploadProidTableRow2.setVisibility(View.GONE);
                    hour4EditUploadProidTableRow1.setVisibility(View.GONE);
                    hour4EditUploadProidTableRow2.setVisibility(View.GONE);
                }
            }

        }
    };

    /**
     * Routes finish events by their cmd string. For the two dialog commands it restores the save
     * button and cancelability only if the dialog is still showing. On success it also dismisses
     * the dialog; on failure the dialog stays open with the user's input. For all three known
     * commands a toast reports the result even if the dialog was already closed.
     */
    private Observer<DeviceCmdOperateFinishEvent> deviceCmdOperateFinishEventObserver = new Observer<DeviceCmdOperateFinishEvent>() {
        @Override
        public void onChanged(DeviceCmdOperateFinishEvent deviceCmdOperateFinishEvent) {
            String cmd = deviceCmdOperateFinishEvent.getCmd();
            if ("editMeterValue".equals(cmd)) {
                if (null != editMeterValueDialog && editMeterValueDialog.isShowing()) {
                    //编辑仪表底数事件
                    saveMaterValue4EditMdeterValueButton.setEnabled(true);
                    saveMaterValue4EditMdeterValueButton.setText("保存"); //恢复按钮状态
                    editMeterValueDialog.setCancelable(true);
                    if (deviceCmdOperateFinishEvent.isSuccess()) {
                        editMeterValueDialog.dismiss();
                    }
                }
                if (deviceCmdOperateFinishEvent.isSuccess()) {
                    ToastUtils.showCenter(MeterDetailsActivity.this, "表底值已下发", Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.showCenter(MeterDetailsActivity.this, "表底值已下发失败，请重试", Toast.LENGTH_SHORT);
                }
            } else if ("editUploadPeriod".equals(cmd)) {
                if (null != editUploadProidDialog && editUploadProidDialog.isShowing()) {
                    saveMaterValue4EditUploadProidButton.setText("保存"); //恢复按钮状态
                    saveMaterValue4EditUploadProidButton.setEnabled(true);
                    editUploadProidDialog.setCancelable(true);
                    if (deviceCmdOperateFinishEvent.isSuccess()) {
                        editUploadProidDialog.dismiss();
                    }
                }
                if (deviceCmdOperateFinishEvent.isSuccess()) {
                    ToastUtils.showCenter(MeterDetailsActivity.this, "上报周期已下发", Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.showCenter(MeterDetailsActivity.this, "上报周期下发操作失败，请重试", Toast.LENGTH_SHORT);
                }
            } else if ("valve".equals(cmd)) {
                if (deviceCmdOperateFinishEvent.isSuccess()) {
                    ToastUtils.showCenter(MeterDetailsActivity.this, "阀控指令已下发", Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.showCenter(MeterDetailsActivity.this, "阀控指令操作失败，请重试", Toast.LENGTH_SHORT);
                }
            }
        }
    };

    private TextView meterPriceTextView4MeterDetail;

    private TextView meterPriceTypeTextView4MeterDetail;

    /**
     * Opens the price picker for this meter's type. The list comes from the local price table,
     * filtered by the enterpriseId and meterType that setMeterInfo set, and meterPriceId
     * preselects the current price. Saving with no selection only closes the picker; otherwise a
     * confirmation names the new price before changeMeterPrice is called.
     */
    private View.OnClickListener changeMeterPriceListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            meterPriceSelectAlertDialog = DialogUtil.showMeterPriceSelectAlert(MeterDetailsActivity.this);
            meterPriceSelectOperateTitleTextView = meterPriceSelectAlertDialog.findViewById(R.id.meterPriceSelectOperateTitleTextView);
            // The null check comes first, so the Integer is never unboxed on null. An unknown or
            // missing type leaves the title from the layout.
            if (meterType != null && meterType == MeterConstant.meter_type_water) { // 水表
                meterPriceSelectOperateTitleTextView.setText("配置水表价格");
            } else if (meterType != null && meterType == MeterConstant.meter_type_electricity) { // 电表
                meterPriceSelectOperateTitleTextView.setText("配置电表价格");
            } else if (meterType != null && meterType == MeterConstant.meter_type_gas) { // 燃气表
                meterPriceSelectOperateTitleTextView.setText("配置燃气表价格");
            }
            meterPriceSelectOperateCloseImageButton = meterPriceSelectAlertDialog.findViewById(R.id.meterPriceSelectOperateCloseImageButton);
            meterPriceSelectOperateCloseImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    meterPriceSelectAlertDialog.dismiss();
                    meterPriceSelectAlertDialog = null;
                }
            });
            meterPriceSelectOperateRecyclerView = meterPriceSelectAlertDialog.findViewById(R.id.meterPriceSelectOperateRecyclerView);
            meterPriceSelectOperateRecyclerView.setNestedScrollingEnabled(true);
            LinearLayoutManager manager = new LinearLayoutManager(meterPriceSelectAlertDialog.getContext());
            meterPriceSelectOperateRecyclerView.setLayoutManager(manager);
            meterPriceSelectListBlockAdapter = new MeterPriceSelectListBlockAdapter();
            meterPriceSelectOperateRecyclerView.setAdapter(meterPriceSelectListBlockAdapter);

            EnterpriseMeterPriceDaoManager enterpriseMeterPriceDaoManager = EnterpriseMeterPriceDaoManager.getInstance();
            // The list is queried each time the picker opens, so prices added through
            // MeterPriceAddActivity appear the next time the picker is opened.
            List<EnterpriseMeterPrice> enterpriseMeterPriceList = enterpriseMeterPriceDaoManager.getMeterPriceListByMeterType(enterpriseId, meterType);
            meterPriceSelectListBlockAdapter.update(meterPriceId, enterpriseMeterPriceList);

            saveMeterPriceButton4MeterSelect = meterPriceSelectAlertDialog.findViewById(R.id.saveMeterPriceButton4MeterSelect);
            saveMeterPriceButton4MeterSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EnterpriseMeterPrice selectMeterPrice = meterPriceSelectListBlockAdapter.getSelectMeterPrice();
                    // No selection is treated as nothing to change, and no request is sent.
                    if (null == selectMeterPrice) {
                        meterPriceSelectAlertDialog.dismiss();
                        meterPriceSelectAlertDialog = null;
                        return;
                    }
                    final String meterPriceDisplay = MeterConstant.getMeterPriceDisplay(selectMeterPrice);
                    DialogUtil.showAlert(MeterDetailsActivity.this, "确认提示", "是否确定将" + MeterConstant.getMeterTypeDisplay(meterType) + "价格修改为:" + meterPriceDisplay + "?", "确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The picker closes right after the request is made instead of waiting
                            // for its result.
                            meterDetailsViewModel.changeMeterPrice(enterpriseId, meterId, selectMeterPrice.getMeterPriceId());
                            ToastUtils.showCenter(MeterDetailsActivity.this, "正在保存修改，请稍后...", Toast.LENGTH_SHORT);
                            meterPriceSelectAlertDialog.dismiss();
                            meterPriceSelectAlertDialog = null;
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });


                }
            });

            addNewMeterPriceButton4MeterSelect = meterPriceSelectAlertDialog.findViewById(R.id.addNewMeterPriceButton4MeterSelect);
            addNewMeterPriceButton4MeterSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes enterpriseId, meterType and meterId to the add screen and closes the
                    // picker. Reopening the picker later reloads the list from the table.
                    Intent intent = new Intent(MeterDetailsActivity.this, MeterPriceAddActivity.class);
                    intent.putExtra("enterpriseId", enterpriseId);
                    intent.putExtra("meterType", meterType);
                    intent.putExtra("meterId", meterId);
                    startActivity(intent);
                    meterPriceSelectAlertDialog.dismiss();
                    meterPriceSelectAlertDialog = null;
                }
            });
        }
    };

    /**
     * On failure the toast appends the event's error text. Nothing on screen is reloaded here.
     */
    private Observer<EnterpriseMeterPriceUpdateFinishEvent> meterPriceUpdateFinishEventObserver = new Observer<EnterpriseMeterPriceUpdateFinishEvent>() {
        @Override
        public void onChanged(EnterpriseMeterPriceUpdateFinishEvent enterpriseMeterPriceUpdateFinishEvent) {
            // 仪表价格配置更新事件
            if (enterpriseMeterPriceUpdateFinishEvent.isSuccess()) {
                ToastUtils.showCenter(MeterDetailsActivity.this, "操作成功", Toast.LENGTH_SHORT);
            } else {
                ToastUtils.showCenter(MeterDetailsActivity.this, "操作失败:" + enterpriseMeterPriceUpdateFinishEvent.getErrorMsg(), Toast.LENGTH_SHORT);
            }
        }
    };

    private MaterialTextView bindQrcodeTextView4MeterDetail;

    private MaterialButton bindQrcodeButton4MeterDetail;

    /**
     * Main-thread handler for the delayed finish after a delete and the delayed progress dismissal
     * after a meter change.
     */
    private Handler handler = new Handler();

    private TextView meterUpdateTimeTextView;

    private ImageButton back2MeterDetailsButton;

    private TextView meterLocationTextView;

    private TextView meterCreateTimeTextView;

    private TextView meterReadIndexTextView;

    private TextView meterOcrDecimalTextView;

    private MaterialButton updateMeterReadIndexButton;

    /**
     * Created lazily for the first loaded meter that is not in the root category, then given each
     * later meter through updateMeter. It receives readIndexUpdate finish events and
     * MeterListResyncEvent.
     */
    private MeterIndexUpdateHelper.IndexSaveController indexSaveController;

    private LinearLayout meterPrepareAmountRow4MeterDetails;

    private MaterialTextView meterPrepareAmountTextView4MeterDetails;

    private LinearLayout meterPrepareMoneyRow4MeterDetails;

    private MaterialTextView meterPrepareMoneyTextView4MeterDetails;

    /**
     * Set through updateToMeterCycleRecordStatus. onResume then reloads the meter once and clears
     * the flag.
     */
    private boolean toMeterCycleRecord = false;

    private MaterialTextView toMeterDetailsEditButton;

    private MaterialButton meterInitCycleRecordEditButton;

    private MaterialTextView meterStatusNormalTextView;

    private MaterialTextView meterStatusStopTextView;

    private TextView meterInitCycleRecordValueTextView;

    private TextView meterInitCycleRecordUpdateTimeTextView;

    private ImageButton delete4MeterDetailsButton;

    /**
     * Read once in onCreate: the space row is used only when the enterprise's space management
     * status equals 1. It controls both the row's visibility and whether setMeterInfo fills it.
     */
    private boolean enableBindSpace = false;
    private LinearLayout bindSpaceTableRow4MeterDetail;
    private TextView bindSpaceTextView4MeterDetail;

    private MaterialTextView meterCycleRecordAllButton;

    private RecyclerView meterDetailsCycleRecordRecyclerView;

    private MeterDetailCycleRecordAdapter cycleRecordAdapter;

    private TextView deviceModelName4MeterDetailTextView;

    private TextView deviceBindTimeMeterDetailTextView;

    /**
     * Dispatches meter-level finish events by cmd. A successful delete shows a toast and finishes
     * the page after 1500 ms. Read index updates go to indexSaveController and reload on success.
     * Enable or disable reloads on success. Every other cmd is handled as a meter change.
     */
    private Observer<MeterOperateFinishEvent> meterOperateFinishEventObserver = new Observer<MeterOperateFinishEvent>() {
        @Override
        public void onChanged(MeterOperateFinishEvent meterOperateFinishEvent) {
            String cmd = meterOperateFinishEvent.getCmd();
            if ("del".equals(cmd)) {
                if (meterOperateFinishEvent.isSuccess()) {
                    ToastUtils.showCenter(MeterDetailsActivity.this, "删除成功,即将返回", Toast.LENGTH_SHORT);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MeterDetailsActivity.this.finish();
                        }
                    }, 1500);
                } else {
                    ToastUtils.showCenter(MeterDetailsActivity.this, "操作失败:" + meterOperateFinishEvent.getErrorMsg(), Toast.LENGTH_SHORT);
                }
            } else if ("readIndexUpdate".equals(cmd)) {
                if (indexSaveController != null) {
                    indexSaveController.onFinishEvent(meterOperateFinishEvent);
                }
                if (meterOperateFinishEvent.isSuccess()) {
                    // Reloads so the read index shown matches what was saved.
                    meterDetailsViewModel.init(meterId);
                }
            } else if (MeterConstant.operate_stop.equals(cmd)) {
                if (meterOperateFinishEvent.isSuccess()) {
                    meterDetailsViewModel.init(meterId);
                    ToastUtils.showCenter(MeterDetailsActivity.this, "操作成功", Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.showCenter(MeterDetailsActivity.this, "操作失败:" + meterOperateFinishEvent.getErrorMsg(), Toast.LENGTH_SHORT);
                }
            } else {
                // Every other command is treated as a meter change, and "changeUndo" marks the
                // undo variant.
                boolean undoOperate = "changeUndo".equals(cmd);
                // While the change dialog for this meter is open, this branch shows no toast and
                // leaves the progress dialog alone; a success still reloads the meter.
                boolean changeDialogShowing = MeterChangeDialog.isShowing(getSupportFragmentManager(), meterId);
                if (meterOperateFinishEvent.isSuccess()) {
                    meterDetailsViewModel.init(meterId);
                    // When a recalculation is already active, its own success event shows the
                    // final toast later, so the plain change toast is skipped here.
                    if (!changeDialogShowing && !MeterChangeRecalcManager.getInstance().isRecalcActive(meterId)) {
                        ToastUtils.showCenter(MeterDetailsActivity.this, getString(undoOperate
                                ? R.string.meter_change_undo_success
                                : R.string.meter_change_success), Toast.LENGTH_SHORT);
                        // After 500 ms the progress dialog is closed only if no recalculation is
                        // active and no retry is pending. A recalculation that starts right after
                        // the change therefore keeps the dialog showing its progress.
                        handler.postDelayed(() -> {
                            if (!MeterChangeRecalcManager.getInstance().isRecalcActive(meterId)
                                    && !MeterChangeRecalcManager.getInstance().hasRetry(meterId)) {
                                dismissProgressDialog();
                            }
                        }, 500);
                    }
                } else if (!changeDialogShowing) {
                    // When the event carries no text, the message mapped from its error status
                    // code is used instead.
                    String error = meterOperateFinishEvent.getErrorMsg();
                    if (StringUtils.isEmpty(error) && meterOperateFinishEvent.getErrorStatus() != null) {
                        error = OperateStatus.getErrorMsg(meterOperateFinishEvent.getErrorStatus().getCode());
                    }
                    ToastUtils.showCenter(MeterDetailsActivity.this, getString(R.string.operation_failed_with_msg, error), Toast.LENGTH_SHORT);
                    dismissProgressDialog();
                }
            }
        }
    };

    /**
     * Reads meterId, which is 0 when the intent has none, and registers with EventBus before
     * checking for an active enterprise. Without an enterprise the page redirects to login and
     * skips the views, the observers and the first load. Otherwise initView must run before
     * initData, because the observers write into the views it looks up. init(meterId) then starts
     * the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the enterprise check, so a page that redirects to login is still the static
        // instance until it is destroyed.
        instance = this;
        setContentView(R.layout.activity_meter_details);
        EventBus.getDefault().register(this);
        meterId = getIntent().getLongExtra("meterId", 0L);
        meterDetailsViewModel = ViewModelProviders.of(this, new BaseViewModelFactory(
                (MyApplication) getApplication())).get(MeterDetailsViewModel.class);
        // This local shadows the field. The field itself is filled later from the loaded meter.
        Long enterpriseId = MyApplication.getEnterpriseIdOrNull();
        if (enterpriseId == null) {
            ActivityUtils.redirectToLogin(this);
            return;
        }
        enableBindSpace = EnterpriseConfigDaoManager.getInstance().getSpaceManageStatus(enterpriseId) == 1;
        initView();
        initData();
        meterDetailsViewModel.init(meterId);
    }

    /**
     * Reuses this page for another meter when it is launched again. The default passed to
     * getLongExtra is the current id, so an intent without the extra keeps the current meter and
     * triggers no reload. For example, with meter 12 showing, an intent carrying 15 reloads for
     * 15.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent == null) {
            return;
        }
        long incomingMeterId = intent.getLongExtra("meterId", meterId == null ? 0L : meterId);
        if (meterId == null || incomingMeterId != meterId) {
            meterId = incomingMeterId;
            meterDetailsViewModel.init(meterId);
        }
    }

    /**
     * Re-reads the recalculation state from MeterChangeRecalcManager each time the page returns to
     * the front, and performs the reload that updateToMeterCycleRecordStatus requested.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A second details page closed in front of this one cleared the shared instance.
        instance = this;
        refreshRecalcStatusBar();
        if (toMeterCycleRecord) {
            meterDetailsViewModel.init(meterId);
            toMeterCycleRecord = false;
        }
    }

    /**
     * Undoes what onCreate and initData set up: it removes the forever observers, closes the
     * progress dialog, clears the static handle only if it still points here, and unregisters from
     * EventBus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregister();
        dismissProgressDialog();
        if (instance == this) {
            instance = null;
        }
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        // observeForever delivers updates even while the activity is stopped. All observers
        // registered below are removed again in unregister from onDestroy.
        meterDetailsViewModel.getMeterDetailsState().observeForever(meterDetailsObserver = new Observer<MeterDetailsVo>() {
            @Override
            public void onChanged(MeterDetailsVo meterDetailsVo) {
                // One MeterDetailsVo drives both the meter card and the device card. A null meter
                // inside it resets the meter card to placeholders.
                setMeterInfo(meterDetailsVo.getMeter(),meterDetailsVo.getDevice());
                setMeterInitCycleRecord(meterDetailsVo.getMeter(), meterDetailsVo.getInitCycleRecordType(), meterDetailsVo.getInitCycleReadRecord());
            }
        });

        // Each observer field is assigned inline, so unregister can later pass the identical
        // instance to removeObserver.
        meterDetailsViewModel.getCycleReadRecordState().observeForever(cycleReadRecordObserver = new Observer<List<MeterCycleReadRecord>>() {
            @Override
            public void onChanged(List<MeterCycleReadRecord> meterCycleReadRecordList) {
                cycleRecordAdapter.update(meterCycleReadRecordList);
            }
        });

        meterDetailsViewModel.getErrorState().observeForever(errorObserver = new Observer<String>() {
            @Override
            public void onChanged(String errorMsg) {
                ToastUtils.showCenter(MeterDetailsActivity.this, errorMsg, Toast.LENGTH_LONG);
            }
        });


        // These three observers are fields created with the activity, so registering them here and
        // removing them in unregister uses the same instances.
        meterDetailsViewModel.getDeviceCmdOperateFinishEventState().observeForever(deviceCmdOperateFinishEventObserver);
        meterDetailsViewModel.getMeterPriceUpdateEventState().observeForever(meterPriceUpdateFinishEventObserver);
        meterDetailsViewModel.getMeterOperateFinishEventState().observeForever(meterOperateFinishEventObserver);

    }

    private Observer<MeterDetailsVo> meterDetailsObserver;

    private Observer<List<MeterCycleReadRecord>> cycleReadRecordObserver;

    private Observer<String> errorObserver;

    /**
     * Removes the six observers that initData added. removeObserver matches by instance, which is
     * why each observer is held in a field.
     */
    public void unregister() {
        meterDetailsViewModel.getMeterDetailsState().removeObserver(meterDetailsObserver);
        meterDetailsViewModel.getCycleReadRecordState().removeObserver(cycleReadRecordObserver);
        meterDetailsViewModel.getErrorState().removeObserver(errorObserver);
        meterDetailsViewModel.getDeviceCmdOperateFinishEventState().removeObserver(deviceCmdOperateFinishEventObserver);
        meterDetailsViewModel.getMeterPriceUpdateEventState().removeObserver(meterPriceUpdateFinishEventObserver);
        meterDetailsViewModel.getMeterOperateFinishEventState().removeObserver(meterOperateFinishEventObserver);
    }

    /**
     * Looks up the views and wires their clicks. Paired buttons for change, status and edit point
     * at this activity's onClick, which dispatches by view id. The price, valve, base-reading and
     * upload-period buttons get their own listeners.
     */
    private void initView() {
        meterName4MDTextView = findViewById(R.id.meterName4MDTextView);
        back2MeterDetailsButton = findViewById(R.id.back2MeterDetailsButton);
        back2MeterDetailsButton.setOnClickListener(this);
        meterNameTextView = findViewById(R.id.meterNameTextView4MeterFragment);
        meterCodeTextView = findViewById(R.id.meterCodeTextView);
        meterStatusNormalTextView = findViewById(R.id.meterStatusNormalTextView);
        meterStatusStopTextView = findViewById(R.id.meterStatusStopTextView);
        meterInitCycleRecordValueTextView = findViewById(R.id.meterInitCycleRecordValueTextView);
        meterInitCycleRecordUpdateTimeTextView = findViewById(R.id.meterInitCycleRecordUpdateTimeTextView);
        meterInitCycleRecordEditButton = findViewById(R.id.meter_change_value_manager);
        meterInitCycleRecordEditButton.setOnClickListener(this);
        meterReadIndexTextView = findViewById(R.id.meterReadIndexTextView4MeterFragment);
        meterOcrDecimalTextView = findViewById(R.id.meterOcrDecimalTextView4MeterDetail);
        updateMeterReadIndexButton = findViewById(R.id.update_meter_read_index_button);
        // This button does nothing until a loaded non-root meter creates indexSaveController.
        updateMeterReadIndexButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (indexSaveController != null) {
                    indexSaveController.toUpdateIndex();
                }
            }
        });
        meterLocationTextView = findViewById(R.id.meterLocationTextView);
        meterCreateTimeTextView = findViewById(R.id.meterCreateTimeTextView);
        meterUpdateTimeTextView = findViewById(R.id.meterUpdateTimeTextView);
        meterDetailsChangeButton = findViewById(R.id.meterDetailsChangeButton);
        meterDetailsChangeButton.setOnClickListener(this);
        meterChangeDeviceButton = findViewById(R.id.meter_change_device_button);
        meterChangeDeviceButton.setOnClickListener(this);
        meterDetailsStopButton = findViewById(R.id.meterDetailsStopButton);
        meterDetailsStopButton.setOnClickListener(this);
        meterStatusChangeButton = findViewById(R.id.meter_status_manager);
        meterStatusChangeButton.setOnClickListener(this);

        meterDetailsEditButton = findViewById(R.id.meterDetailsEditButton);
        meterDetailsEditButton.setOnClickListener(this);

        meterDetailsCycleRecordRecyclerView = findViewById(R.id.meterDetailsCycleRecordRecyclerView);
        meterDetailsCycleRecordRecyclerView.setNestedScrollingEnabled(true);
        // Horizontal strip of recent cycle records, filled by cycleReadRecordObserver.
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        meterDetailsCycleRecordRecyclerView.setLayoutManager(manager);
        cycleRecordAdapter = new MeterDetailCycleRecordAdapter();
        meterDetailsCycleRecordRecyclerView.setAdapter(cycleRecordAdapter);

        meterChangePriceManagerButton = findViewById(R.id.meter_change_price_manager);
        meterChangePriceManagerButton.setOnClickListener(changeMeterPriceListener);
        meterPriceTextView4MeterDetail = findViewById(R.id.meterPriceTextView4MeterDetail);
        meterPriceTypeTextView4MeterDetail = findViewById(R.id.meterPriceTypeTextView4MeterDetail);
        bindQrcodeTextView4MeterDetail = findViewById(R.id.bindQrcodeTextView4MeterDetail);
        bindQrcodeButton4MeterDetail = findViewById(R.id.bindQrcodeButton4MeterDetail);
        bindQrcodeButton4MeterDetail.setOnClickListener(this);


        device4MeterDetailCardView = findViewById(R.id.device4MeterDetailCardView);
        deviceSn4MeterDetailTextView = findViewById(R.id.deviceSn4MeterDetailTextView);
        deviceImei4MeterDetailTextView = findViewById(R.id.deviceImei4MeterDetailTextView);
        deviceModelName4MeterDetailTextView = findViewById(R.id.deviceModelName4MeterDetailTextView);
        deviceBindTimeMeterDetailTextView = findViewById(R.id.deviceBindTimeMeterDetailTextView);

        operate4MeterDetailCardView = findViewById(R.id.operate4MeterDetailCardView);
        meterValveButton = findViewById(R.id.meterValveButton);
        meterValveButton.setOnClickListener(meterValveOpenListener);

        meterEditMeterValueButton = findViewById(R.id.meterEditMeterValueButton);
        meterEditMeterValueButton.setOnClickListener(meterEditValueListener);

        meterEditUploadPeriodButton = findViewById(R.id.meterEditUploadPeriodButton);
        meterEditUploadPeriodButton.setOnClickListener(meterEditUploadProidListener);


        meterPrepareAmountRow4MeterDetails = findViewById(R.id.meterPrepareAmountRow4MeterDetails);
        meterPrepareAmountTextView4MeterDetails = findViewById(R.id.meterPrepareAmountTextView4MeterDetails);
        meterPrepareMoneyRow4MeterDetails = findViewById(R.id.meterPrepareMoneyRow4MeterDetails);
        meterPrepareMoneyTextView4MeterDetails = findViewById(R.id.meterPrepareMoneyTextView4MeterDetails);

        toMeterDetailsEditButton = findViewById(R.id.to_meter_details_edit_button);
        toMeterDetailsEditButton.setOnClickListener(this);
        meterCycleRecordAllButton = findViewById(R.id.meter_cycle_record_all_button);
        meterCycleRecordAllButton.setOnClickListener(this);

        delete4MeterDetailsButton = findViewById(R.id.delete4MeterDetailsButton);
        delete4MeterDetailsButton.setOnClickListener(this);

        bindSpaceTableRow4MeterDetail = findViewById(R.id.bindSpaceTableRow4MeterDetail);
        bindSpaceTextView4MeterDetail = findViewById(R.id.bindSpaceTextView4MeterDetail);

        // The space row's visibility is fixed for the page's lifetime, because enableBindSpace is
        // read only once in onCreate.
        if (enableBindSpace) {
            bindSpaceTableRow4MeterDetail.setVisibility(View.VISIBLE);
        } else {
            bindSpaceTableRow4MeterDetail.setVisibility(View.GONE);
        }


    }

    private MaterialButton meterChangePriceManagerButton;
    private Button meterStatusChangeButton;
    private Button meterDetailsChangeButton;
    private Button meterDetailsEditButton;

    /**
     * Renders a loaded meter and its device. A null meter resets the meter card to placeholders,
     * but the device part still runs. For a real meter it also refreshes enterpriseId, meterType
     * and meterPriceId, which the dialogs read later. The device part decides from JSON model
     * parameters which control buttons exist.
     */
    private void setMeterInfo(Meter meter, Device device) {
        if (null == meter) {
        	meterNameTextView.setText("--");
        	meterCodeTextView.setText("--");
            meterName4MDTextView.setText("仪表详情");
            meterCreateTimeTextView.setText("--");
            meterUpdateTimeTextView.setText("--");
            meterLocationTextView.setText("--");
            meterReadIndexTextView.setText("--");
            meterOcrDecimalTextView.setText("--");
            meterPriceTextView4MeterDetail.setText("--");
            meterPriceTypeTextView4MeterDetail.setText("");
            meterPrepareAmountRow4MeterDetails.setVisibility(View.GONE);
            meterPrepareMoneyRow4MeterDetails.setVisibility(View.GONE);
            meterInitCycleRecordValueTextView.setText("--");
            meterInitCycleRecordUpdateTimeTextView.setVisibility(View.GONE);
            bindQrcodeTextView4MeterDetail.setText("未绑定");
            bindQrcodeButton4MeterDetail.setText("绑定");
        } else {
            enterpriseId = meter.getEnterpriseId();
            // For example, "2" becomes 2, while null, empty or non-digit strings leave meterType
            // null.
            meterType = StringUtils.isNumeric(meter.getMeterType()) ? Integer.valueOf(meter.getMeterType()) : null;
            // Root-category meters hide the read index button and get no indexSaveController here.
            if (MeterConstant.category_root.equals(meter.getMeterCategory())) {
                updateMeterReadIndexButton.setVisibility(View.GONE);
            } else {
                updateMeterReadIndexButton.setVisibility(View.VISIBLE);
                // Created once so the helper's state survives reloads. The Runnable passed in
                // finishes this page when the helper runs it.
                if (indexSaveController == null) {
                    indexSaveController = new MeterIndexUpdateHelper.IndexSaveController(MeterDetailsActivity.this, meter, updateMeterReadIndexButton, "修改", null, new Runnable() {
                        @Override
                        public void run() {
                            MeterDetailsActivity.this.finish();
                        }
                    });
                } else {
                    indexSaveController.updateMeter(meter);
                }
            }
        	meterNameTextView.setText(meter.getMeterName());
        	meterCodeTextView.setText(meter.getMeterCode());
            meterName4MDTextView.setText(MeterConstant.getMeterTypeDisplay(meterType) + "详情");

            // A null status leaves both status labels as they were from the previous render.
            if (meter.getMeterStatus() != null && meter.getMeterStatus() == MeterConstant.status_normal) {
                meterStatusNormalTextView.setVisibility(View.VISIBLE);
                meterStatusNormalTextView.setText(MeterConstant.getDisplayStatus(meter.getMeterStatus()));
                meterStatusStopTextView.setVisibility(View.GONE);
            } else if (meter.getMeterStatus() != null) {
                meterStatusNormalTextView.setVisibility(View.GONE);
                meterStatusStopTextView.setVisibility(View.VISIBLE);
                meterStatusStopTextView.setText(MeterConstant.getDisplayStatus(meter.getMeterStatus()));
            }

            meterCreateTimeTextView.setText(meter.getInstallTime() == null ? "--" : DateUtils.formatDateByYyyyMmDd(meter.getInstallTime()));
            meterUpdateTimeTextView.setText(meter.getUpdateTime() == null ? "--" : DateUtils.formatDateByYyyyMmDdhhmmss(meter.getUpdateTime()));

            // A missing base value is shown as 0 rather than as a placeholder.
            meterInitCycleRecordValueTextView.setText(meter.getMeterValue() == null ? "0" : NumberUtils.formatValue(meter.getMeterValue()));

            String meterInitCycleUpdateTimeStr = "";
            if (meter.getMeterValueUpdateTime() != null) {
                // The value update time is formatted as UTC and then shortened before the suffix
                // is appended. With no update time the label is blanked.
                String lastUpdateTimeStr = DateUtils.formatUtcDateByYyyyMmDdhhmmss(meter.getMeterValueUpdateTime());
                meterInitCycleUpdateTimeStr = DateUtils.formatDateByShortTime(lastUpdateTimeStr) + "更新";
            }
            meterInitCycleRecordUpdateTimeTextView.setText(meterInitCycleUpdateTimeStr);

            Integer meterStatus = meter.getMeterStatus();
            // The stop button text also serves as the action name, because stop() puts it into the
            // confirmation prompt. A normal meter shows the disable label, a stopped meter the
            // enable label, and any other status hides both buttons.
            if (meterStatus != null && meterStatus == MeterConstant.status_normal) {
                meterDetailsStopButton.setEnabled(true);
                meterDetailsStopButton.setVisibility(View.VISIBLE);
                meterDetailsStopButton.setText("停用");
                meterStatusChangeButton.setVisibility(View.VISIBLE);
                meterStatusChangeButton.setText("停用");
            } else if (meterStatus != null && meterStatus == MeterConstant.status_stop) {
                meterDetailsStopButton.setEnabled(true);
                meterDetailsStopButton.setVisibility(View.VISIBLE);
                meterDetailsStopButton.setText("启用");
                meterStatusChangeButton.setVisibility(View.VISIBLE);
                meterStatusChangeButton.setText("启用");
            } else {
                meterDetailsStopButton.setEnabled(false);
                meterDetailsStopButton.setVisibility(View.GONE);
                meterStatusChangeButton.setVisibility(View.GONE);

            }
            meterLocationTextView.setText(meter.getLocation());
            meterReadIndexTextView.setText(meter.getReadIndex() == null ? "--" : String.valueOf(meter.getReadIndex()));
            // reservedFieldInt1 is read as the OCR decimal digit count and shown capped at 6. For
            // example, 8 displays as 6, and 0, negative or null show the unset text.
            Integer ocrDecimalDigits = meter.getReservedFieldInt1();
            if (ocrDecimalDigits != null && ocrDecimalDigits > 0) {
                meterOcrDecimalTextView.setText(getString(R.string.ocr_decimal_value, Math.min(ocrDecimalDigits, 6)));
            } else {
                meterOcrDecimalTextView.setText(R.string.meter_detail_ocr_decimal_unset);
            }

            String chargeTypeDisplay = MeterConstant.getChargeTypeDisplay(meter.getChargeType());
            EnterpriseMeterPrice meterPrice = null;

            EnterpriseMeterPriceDaoManager enterpriseMeterPriceDaoManager = EnterpriseMeterPriceDaoManager.getInstance();
            Long _meterPriceId = meter.getMeterPriceId();

            // A meter without its own price id falls back to the enterprise default for its type
            // and parsed use type. meterPriceId is updated only when such a default is found.
            if (_meterPriceId == null) {
                meterPrice = enterpriseMeterPriceDaoManager.getDefaultMeterPrice(enterpriseId, meterType, StringUtils.isNumeric(meter.getUseType()) ? Integer.valueOf(meter.getUseType()) : null);
                if (meterPrice != null) {
                    this.meterPriceId = meterPrice.getMeterPriceId();
                }
            } else {
                this.meterPriceId = _meterPriceId;
                meterPrice = enterpriseMeterPriceDaoManager.getMeterPrice(_meterPriceId);
            }

            String meterPriceDisplay = MeterConstant.getMeterPriceDisplay(meterPrice);
            meterPriceTextView4MeterDetail.setText(meterPriceDisplay);
            meterPriceTypeTextView4MeterDetail.setText(chargeTypeDisplay);

            if (meter.getMeterStatus() != null && meter.getMeterStatus() == MeterConstant.status_scrap) {
                operate4MeterDetailCardView.setVisibility(View.GONE);
            }

            meterPrepareAmountTextView4MeterDetails.setText(meter.getMeterPrepareAmount() == null ? "--" : NumberUtils.formatValue(meter.getMeterPrepareAmount()) + MeterConstant.getMeterUnitDisplay(meterType));
            meterPrepareMoneyTextView4MeterDetails.setText(meter.getMeterPrepareMoney() == null ? "--" : NumberUtils.formatValue(meter.getMeterPrepareMoney()) + "元");

            // The prepaid amount and money rows are shown only for the prepaid charge type,
            // although their text is set in every case.
            if (meter.getChargeType() != null && meter.getChargeType() == MeterConstant.chargeType_prepay) {
                meterPrepareAmountRow4MeterDetails.setVisibility(View.VISIBLE);
                meterPrepareMoneyRow4MeterDetails.setVisibility(View.VISIBLE);
            } else {
                meterPrepareAmountRow4MeterDetails.setVisibility(View.GONE);
                meterPrepareMoneyRow4MeterDetails.setVisibility(View.GONE);
            }
            // The meter is kept as the QR button's tag so onClick can check the binding without
            // another lookup. Before the first load the tag is null and clicks are ignored.
            bindQrcodeButton4MeterDetail.setTag(meter);
            if (StringUtils.isEmpty(meter.getBindQrcode())) {
                bindQrcodeTextView4MeterDetail.setText("未绑定");
                bindQrcodeButton4MeterDetail.setText("绑定");
            } else {
                bindQrcodeTextView4MeterDetail.setText("已绑定");
                bindQrcodeButton4MeterDetail.setText("重新\n绑定");
            }

            // The space id is kept as a string in reservedFieldStr1. An empty value and a space
            // missing from the local table both show the unbound text.
            if (enableBindSpace) {
                String spaceIdStr = meter.getReservedFieldStr1();
                if (StringUtils.isEmpty(spaceIdStr)) {
                    bindSpaceTextView4MeterDetail.setText("未绑定");
                } else {
                    Long spaceId = Long.valueOf(spaceIdStr);
                    Space space = SpaceDaoManager.getInstance().getSpaceById(spaceId);
                    if (null != space) {
                        bindSpaceTextView4MeterDetail.setText(SpaceUtil.formatSpaceName(space));
                    } else {
                        bindSpaceTextView4MeterDetail.setText("未绑定");
                    }
                }
            }


        }

        // Runs whether or not the meter is null. Without a device, the device card and all three
        // command buttons are hidden.
        if (null != device) {
            device4MeterDetailCardView.setVisibility(View.VISIBLE);
            deviceSn4MeterDetailTextView.setText(device.getSn());
            deviceImei4MeterDetailTextView.setText(device.getImei());
            deviceModelName4MeterDetailTextView.setText(device.getDeviceModelDisplayName());
            deviceBindTimeMeterDetailTextView.setText(DateUtils.formatDateByYyyyMmDdhhmmss(device.getBindTime()));

            // 解析控制模块参数看是否有阀控
            JSONObject modelParams = null;
            if (StringUtils.isNotEmpty(device.getDeviceModelParams())) {
                modelParams = JSONObject.parseObject(device.getDeviceModelParams());
            }
            boolean hasControlConfig = false;
            boolean valveControl = false;
            // For example, {"control":{"valve":1}} shows all three buttons with a valve toggle,
            // and {"control":{"valve":0}} shows the base-reading and period buttons but hides the
            // valve. {"control":{}}, or no control key, hides all three.
            if (null != modelParams) {
                JSONObject controlConfig = modelParams.getJSONObject("control");
                if (controlConfig != null && !controlConfig.isEmpty()) {
                    hasControlConfig = true;
                    Integer control = controlConfig.getInteger("valve");
                    valveControl = control != null && control == 1;
                }
            }

            if (hasControlConfig) {
                meterValveButton.setVisibility(View.VISIBLE);
                meterEditUploadPeriodButton.setVisibility(View.VISIBLE);
                meterEditMeterValueButton.setVisibility(View.VISIBLE);

                Integer valveStatus = device.getValveStatus();
                if (valveControl) {
                    // A valve status of 1 is taken as closed, so the button offers to open. Any
                    // other value, null included, offers to close.
                    if (valveStatus != null && valveStatus == 1) {
                        meterValveButton.setText("打开阀门");
                        deviceValveClose = true; // 当前是关闭阀门
                    } else {
                        meterValveButton.setText("关闭阀门");
                        deviceValveClose = false; // 当前是打开阀门
                    }
                } else {
                    meterValveButton.setVisibility(View.GONE);
                    meterValveButton.setText("关闭阀门");
                    deviceValveClose = false; // 当前是打开阀门
                }
            } else {
                meterValveButton.setVisibility(View.GONE);
                meterEditUploadPeriodButton.setVisibility(View.GONE);
                meterEditMeterValueButton.setVisibility(View.GONE);
            }
        } else {
            device4MeterDetailCardView.setVisibility(View.GONE);
            meterValveButton.setVisibility(View.GONE);
            meterEditUploadPeriodButton.setVisibility(View.GONE);
            meterEditMeterValueButton.setVisibility(View.GONE);
        }

    }

    /**
     * Writes the meter's base value into the same label again, showing 0 when the value is absent
     * and a placeholder when no meter is loaded.
     */
    private void setMeterInitCycleRecord(Meter meter, Integer initCycleRecordType, MeterCycleReadRecord record) {
        if (meter == null) {
            meterInitCycleRecordValueTextView.setText("--");
            return;
        }
        meterInitCycleRecordValueTextView.setText(meter.getMeterValue() == null ? "0" : NumberUtils.formatValue(meter.getMeterValue()));
    }

    /**
     * Single dispatcher for every view registered with this activity in initView; pairs of ids
     * share one action.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back2MeterDetailsButton) {
            finish();
        } else if (id == R.id.meter_change_value_manager) {
            updateInitRecord();
        } else if (id == R.id.meterDetailsChangeButton || id == R.id.meter_change_device_button) {
            change();
        } else if (id == R.id.meterDetailsStopButton || id == R.id.meter_status_manager) {
            stop();
        } else if (id == R.id.meterDetailsEditButton || id == R.id.to_meter_details_edit_button) {
            toEdit();
        } else if (id == R.id.meter_cycle_record_all_button) {
            ActivityUtils.toMeterCycleReadHistoryActivity(this, meterId);
        } else if (id == R.id.delete4MeterDetailsButton) {
            toDel();
        } else if (id == R.id.bindQrcodeButton4MeterDetail) {
            Object tag = view.getTag();
            if (tag == null) {
                return;
            }
            Meter meter = (Meter) tag;
            // An unbound meter goes straight to the binding screen. A bound meter asks for
            // confirmation before rebinding.
            if (StringUtils.isEmpty(meter.getBindQrcode())) {
                ActivityUtils.toBindQrcodeActivity(this, enterpriseId, meterId);
            } else {
                TipDialogUtils.showConfirmDialog(this, "绑定确认", "该仪表已绑定，是否重新绑定？", "重新绑定", "取消", new ConfirmDialogUtil.ConfirmOnClickListener() {
                    @Override
                    public void onClick(ConfirmDialogUtil confirmDialogUtil, View view) {
                        confirmDialogUtil.setConfirmResult(true);
                        ActivityUtils.toBindQrcodeActivity(MeterDetailsActivity.this, enterpriseId, meterId);
                    }
                });
            }

        }
    }

    /**
     * Stops when PermissionGuard.require(this, EntryPoint.E7) returns false. After confirmation
     * delMeter runs, and meterOperateFinishEventObserver handles the "del" result by finishing the
     * page on success.
     */
    private void toDel() {
        if (!PermissionGuard.require(this, EntryPoint.E7)) {
            return;
        }
        DialogUtil.showAlert(this, "操作确认", "是否确认删除当前仪表?", "删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ToastUtils.showCenter(MeterDetailsActivity.this, "正在删除，请稍后...", Toast.LENGTH_SHORT);
                meterDetailsViewModel.delMeter(meterId);
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    private void toEdit() {
        Intent intent = new Intent(MeterDetailsActivity.this, MeterEditActivity.class);
        intent.putExtra("meterId", meterId);
        startActivity(intent);
    }

    private void updateInitRecord() {
        MeterDialogUtils.showMeterValueUpdateDialog(this, meterId);
    }

    /**
     * Lazily creates one MeterChangeProgressDialog, reused for undo and recalculation progress.
     * dismissProgressDialog closes it but keeps the instance for the next use.
     */
    private MeterChangeProgressDialog progressDialog() {
        if (changeProgressDialog == null) {
            changeProgressDialog = new MeterChangeProgressDialog();
        }
        return changeProgressDialog;
    }

    private void dismissProgressDialog() {
        if (changeProgressDialog != null) {
            changeProgressDialog.dismiss();
        }
    }

    /**
     * Looks up the recalculation bar views once, using the bar field as the done flag. If the
     * layout has no bar, the lookup repeats on each call and refreshRecalcStatusBar returns early.
     */
    private void ensureRecalcViews() {
        if (changeRecalcStatusBar != null) {
            return;
        }
        changeRecalcStatusBar = findViewById(R.id.changeRecalcStatusBar);
        changeRecalcProgress = findViewById(R.id.changeRecalcProgress);
        changeRecalcStatusText = findViewById(R.id.changeRecalcStatusText);
        changeRecalcRetryButton = findViewById(R.id.changeRecalcRetryButton);
        if (changeRecalcRetryButton != null) {
            // Retry shows the spinner at once. The next started, failed or success event redraws
            // the bar from the manager's state.
            changeRecalcRetryButton.setOnClickListener(view -> {
                changeRecalcProgress.setVisibility(View.VISIBLE);
                changeRecalcRetryButton.setVisibility(View.GONE);
                MeterChangeRecalcManager.getInstance().retryByMeter(meterId);
            });
        }
    }

    /**
     * Rebuilds the bar from MeterChangeRecalcManager. An active run shows a spinner and its phase
     * text; a pending retry shows the retry button and failure text; otherwise the bar is hidden.
     * The undo wording comes from activeRecalcOperate, or from the manager when that field is
     * null.
     */
    private void refreshRecalcStatusBar() {
        ensureRecalcViews();
        if (changeRecalcStatusBar == null) {
            return;
        }
        String activeOperate = activeRecalcOperate;
        if (activeOperate == null) {
            activeOperate = MeterChangeRecalcManager.getInstance().getActiveOperate(meterId);
        }
        boolean undoOperate = isUndoOperate(activeOperate);
        boolean active = MeterChangeRecalcManager.getInstance().isRecalcActive(meterId);
        boolean retry = MeterChangeRecalcManager.getInstance().hasRetry(meterId);
        // The affected cycle is named from the active target while a run is active, and from the
        // retry target otherwise.
        String targetText = affectedCycleNameText(active
                ? MeterChangeRecalcManager.getInstance().getActiveTargetRecordId(meterId)
                : MeterChangeRecalcManager.getInstance().getRetryTargetRecordId(meterId));
        if (active) {
            changeRecalcStatusBar.setVisibility(View.VISIBLE);
            changeRecalcProgress.setVisibility(View.VISIBLE);
            changeRecalcRetryButton.setVisibility(View.GONE);
            changeRecalcStatusText.setText(getString(undoOperate
                    ? R.string.meter_change_status_phase2_undo
                    : R.string.meter_change_status_phase2, targetText));
        } else if (retry) {
            changeRecalcStatusBar.setVisibility(View.VISIBLE);
            changeRecalcProgress.setVisibility(View.GONE);
            changeRecalcRetryButton.setVisibility(View.VISIBLE);
            changeRecalcStatusText.setText(getString(undoOperate
                    ? R.string.meter_change_status_failed_undo
                    : R.string.meter_change_status_failed, targetText));
        } else {
            changeRecalcStatusBar.setVisibility(View.GONE);
        }
    }

    /**
     * Only the exact string "changeUndo" counts as an undo; null gives false.
     */
    private boolean isUndoOperate(String operate) {
        return "changeUndo".equals(operate);
    }

    /**
     * Forwards list resync events to the read index helper. Before a helper exists, the events are
     * dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeterListResyncEvent(MeterListResyncEvent event) {
        if (indexSaveController != null) {
            indexSaveController.onMeterListResyncEvent(event);
        }
    }

    /**
     * Each recalculation handler ignores events for other meters or without a meter id. Storing
     * the operate keeps the undo wording on the bar, and the progress text is updated only while
     * the change dialog is not open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeterChangeRecalcStartedEvent(MeterChangeRecalcStartedEvent event) {
        if (event == null || event.getMeterId() == null || !event.getMeterId().equals(meterId)) {
            return;
        }
        activeRecalcOperate = event.getOperate();
        boolean undoOperate = isUndoOperate(event.getOperate());
        if (!MeterChangeDialog.isShowing(getSupportFragmentManager(), meterId)) {
            progressDialog().update(getString(undoOperate
                    ? R.string.meter_change_progress_recalc_undo
                    : R.string.meter_change_progress_recalc, affectedCycleNameText(event.getTargetRecordId())));
        }
        refreshRecalcStatusBar();
    }

    /**
     * Closes progress and shows the toast only when the change dialog is not open. It then clears
     * the stored operate, redraws the bar and reloads the meter so the recalculated values appear.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeterChangeRecalcSuccessEvent(MeterChangeRecalcSuccessEvent event) {
        if (event == null || event.getMeterId() == null || !event.getMeterId().equals(meterId)) {
            return;
        }
        boolean changeDialogShowing = MeterChangeDialog.isShowing(getSupportFragmentManager(), meterId);
        if (!changeDialogShowing) {
            dismissProgressDialog();
        }
        boolean undoOperate = isUndoOperate(event.getOperate());
        activeRecalcOperate = null;
        if (!changeDialogShowing) {
            ToastUtils.showCenter(this, getString(undoOperate
                    ? R.string.meter_change_recalc_success_undo
                    : R.string.meter_change_recalc_success,
                    affectedCycleNameText(event.getTargetRecordId())), Toast.LENGTH_SHORT);
        }
        refreshRecalcStatusBar();
        meterDetailsViewModel.init(meterId);
    }

    /**
     * Leaves activeRecalcOperate set, so the retry bar drawn next keeps the undo or change wording
     * of the failed run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeterChangeRecalcFailedEvent(MeterChangeRecalcFailedEvent event) {
        if (event == null || event.getMeterId() == null || !event.getMeterId().equals(meterId)) {
            return;
        }
        if (!MeterChangeDialog.isShowing(getSupportFragmentManager(), meterId)) {
            dismissProgressDialog();
        }
        refreshRecalcStatusBar();
    }

    /**
     * Closes progress outside the change dialog and redraws the bar; no toast or reload follows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeterChangeRecalcSkippedEvent(MeterChangeRecalcSkippedEvent event) {
        if (event == null || event.getMeterId() == null || !event.getMeterId().equals(meterId)) {
            return;
        }
        if (!MeterChangeDialog.isShowing(getSupportFragmentManager(), meterId)) {
            dismissProgressDialog();
        }
        refreshRecalcStatusBar();
    }

    private String cycleNameText(MeterCycleReadRecord record) {
        return MeterCycleTaskNameResolver.displayText(this, record);
    }

    /**
     * Maps a target record id to the display name of the first committed record the change
     * affects. A null id passes null to the resolver, and an empty or null result passes null to
     * MeterCycleTaskNameResolver.
     */
    private String affectedCycleNameText(Long targetRecordId) {
        MeterCycleReadRecord target = targetRecordId == null
                ? null
                : MeterCycleReadRecordDaoManager.getInstance().getCycleReadRecord(targetRecordId);
        List<MeterCycleReadRecord> affectedRecords = MeterChangeAffectedRecordResolver.affectedCommittedRecords(target);
        MeterCycleReadRecord display = affectedRecords == null || affectedRecords.isEmpty() ? null : affectedRecords.get(0);
        return cycleNameText(display);
    }

    /**
     * Opens MeterChangeDialog for this meter. While it is open, the finish and recalculation
     * handlers here skip their toasts and leave the progress dialog alone.
     */
    private void change() {
        MeterChangeDialog.show(this, meterId, 1);
    }

    /**
     * Reads enterpriseId and meterId from the current details state rather than from the fields,
     * so it needs a loaded meter.
     */
    private void toMeterProofreadActivity() {
        Intent intent = new Intent(MeterDetailsActivity.this, MeterProofreadActivity.class);
        Long enterpriseId = meterDetailsViewModel.getMeterDetailsState().getValue().getMeter().getEnterpriseId();
        Long meterId = meterDetailsViewModel.getMeterDetailsState().getValue().getMeter().getMeterId();
        intent.putExtra("enterpriseId", enterpriseId);
        intent.putExtra("meterId", meterId);
        startActivity(intent);
    }

    private Button meterDetailsStopButton;

    /**
     * The prompt embeds the current stop button text and the meter type display. Confirming calls
     * the view model's stop with no arguments, so it acts on the meter the view model has loaded.
     */
    private void stop() {
        DialogUtil.showAlert(this, "确认提示", "是否确定" + meterDetailsStopButton.getText() + MeterConstant.getMeterTypeDisplay(meterType) + "？", "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                meterDetailsViewModel.stop();
            }
        }, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
    }

    /**
     * Shows a record's details. The callback given to that dialog starts an undo behind the
     * progress dialog, which the change finish and recalculation handlers later close.
     */
    public void showMeterCycleRecordDetails(Long cycleReadRecordId) {
        MeterDialogUtils.showMeterCycleRecordDetails(this, cycleReadRecordId, () -> {
            progressDialog().show(this, getString(R.string.meter_change_progress_undo));
            meterDetailsViewModel.undoMeterChange(cycleReadRecordId);
        });
    }

    /**
     * A null id does nothing, and a record missing from the local table shows a toast. Otherwise
     * MeterChangeUndoHelper receives the record and the same undo callback as
     * showMeterCycleRecordDetails.
     */
    public void requestUndoMeterChange(Long cycleReadRecordId) {
        if (cycleReadRecordId == null) {
            return;
        }
        MeterCycleReadRecord record = MeterCycleReadRecordDaoManager.getInstance().getCycleReadRecord(cycleReadRecordId);
        if (record == null) {
            ToastUtils.showCenter(this, getString(R.string.meter_record_not_exist), Toast.LENGTH_SHORT);
            return;
        }
        MeterChangeUndoHelper.requestUndo(this, record, () -> {
            progressDialog().show(this, getString(R.string.meter_change_progress_undo));
            meterDetailsViewModel.undoMeterChange(cycleReadRecordId);
        });
    }

    /**
     * Marks that the next onResume must reload the meter. It is public so it can be called through
     * getInstance.
     */
    public void updateToMeterCycleRecordStatus() {
        toMeterCycleRecord = true;
    }
}
