/*
 * Shows one meter (monitoring node) for editing, and lets the user change its name and location,
 * bind it to a different device, or delete it. onCreate reads the meter id from the launching
 * intent, wires the views, subscribes to four LiveData streams of MonitorEditViewModel and then
 * asks the view model to load the meter. The meter and device observers fill the form and cache
 * the loaded values, which the text watcher compares against to enable the update button. Update,
 * rebind and delete each ask for confirmation, call the view model and disable their button, then
 * wait for an operate event. dealMeterEvent routes that event by command string to reload, show a
 * toast or close the screen.
 */
package com.cyrevik.tapwater.manager.ui.monitor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.db.model.Device;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.service.business.event.MeterOperateFinishEvent;
import com.cyrevik.tapwater.manager.service.event.MeterOperateEvent;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.device.DeviceSearchActivity;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 编辑监控节点Activity
 */
public class MonitorEditActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "tw_MonitorEditActivity";

    private MonitorEditViewModel monitorEditViewModel;

    private ConstraintLayout addMonitorTopLayout;
    private ImageButton quitMonitorEditButton;
    private TextView meterName4AddTextView;
    private TableLayout monitorEditDetailTableLayout;
    private TableRow meterInfo4MonitorEditTableRow1;
    private TextView bindDevice4MonitorEditLinkText;
    private TextView deviceSn4MonitorEditTextView;
    private TableRow meterInfo4MonitorEditTableRow131;
    private TableRow meterInfo4MonitorEditTableRow13;
    private TextView deviceName4MonitorEditTextView;
    private TableRow meterInfo4MonitorEditTableRow12;
    private TableRow meterInfo4MonitorEditTableRow121;
    private TableRow meterInfo4MonitorEditTableRow11;
    private TextView deviceModelName4MonitorEditTextView;
    private TableRow meterInfo4MonitorEditTableRow111;
    private TableRow meterInfo4MonitorEditTableRow14;
    private TextView deviceType4MonitorEditTextView;
    private TableRow meterInfo4MonitorEditTableRow141;
    private EditText meterCodeEditText4MonitorEdit;
    private EditText meterNameEditText4MonitorEdit;
    private EditText monitorEditAddressText;
    private Button updateMonitorButton;
    private Button deleteMonitorButton;

    /**
     * These ids are null until meterObserver receives the first meter. They are then passed into
     * every view-model request and the device search.
     */
    private Long enterpriseId;
    private Long meterId;
    private Long deviceId;
    private Long householdId;


    /**
     * Baseline for updateEditButtonStatus; it is overwritten on each meter emission, including the
     * reload after every operation.
     */
    private String oldMeterCode; //编辑前编号
    private String oldMeterName; //编辑前名称
    private String oldMeterLocation; //编辑前位置,前端显示的地址

    /**
     * Created while the activity is constructed on the main thread, so the delayed finish after a
     * delete runs on the main looper.
     */
    private Handler mHandler = new Handler();

    /**
     * One watcher is shared by all three editable fields, so any edit re-evaluates the update
     * button. setText also fires it.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateEditButtonStatus();
        }
    };

    /**
     * Runs for the first load and again for every reload that initData triggers after an
     * operation.
     */
    private Observer<Meter> meterObserver = new Observer<Meter>() {
        @Override
        public void onChanged(Meter meter) {
            enterpriseId = meter.getEnterpriseId();
            deviceId = meter.getDeviceId();
            householdId = meter.getHouseholdId();

            // The baseline must be stored before the setText calls below, because each setText
            // fires the text watcher, which compares against these fields.
            oldMeterCode = meter.getMeterCode();
            oldMeterName = meter.getMeterName();
            oldMeterLocation = meter.getLocation();

            meterCodeEditText4MonitorEdit.setText(meter.getMeterCode());
            meterNameEditText4MonitorEdit.setText(meter.getMeterName());
            monitorEditAddressText.setText(meter.getLocation());

            // Forces the button off after the watcher callbacks from setText, so a freshly loaded
            // form cannot be submitted unchanged.
            updateMonitorButton.setEnabled(false);
        }
    };

    /**
     * A null device leaves whatever device details were shown before unchanged.
     */
    private Observer<Device> deviceObserver = new Observer<Device>() {
        @Override
        public void onChanged(Device device) {
            if (device != null) {
                deviceSn4MonitorEditTextView.setText(device.getSn());
                deviceName4MonitorEditTextView.setText(device.getDeviceModelDisplayName());
                deviceModelName4MonitorEditTextView.setText(device.getDeviceModelName());
                deviceType4MonitorEditTextView.setText(MeterConstant.getMeterTypeDisplay(device.getDeviceType()));
            }
        }
    };

    /**
     * Both event types carry the same three fields and end in dealMeterEvent, so handling does not
     * depend on which stream delivered the result.
     */
    private Observer<MeterOperateFinishEvent> meterOperateFinishEventObserver = new Observer<MeterOperateFinishEvent>() {
        @Override
        public void onChanged(MeterOperateFinishEvent event) {
            dealMeterEvent(event.getCmd(), event.isSuccess(), event.getErrorMsg());
        }
    };

    private Observer<MeterOperateEvent> meterOperateEventObserver = new Observer<MeterOperateEvent>() {
        @Override
        public void onChanged(MeterOperateEvent event) {
            dealMeterEvent(event.getCmd(), event.isSuccess(), event.getErrorMsg());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_edit);

        // The factory is given the application instance; the view model is scoped to this
        // activity.
        monitorEditViewModel = ViewModelProviders.of(this, new BaseViewModelFactory((MyApplication) getApplication()))
                .get(MonitorEditViewModel.class);

        Intent intent = getIntent();
        // Falls back to 0 when the extra is absent, and that value is passed to initData as is.
        meterId = intent.getLongExtra("meterId", 0);
        initViews();

        // Observers are attached before the load is requested. They use observeForever, so they
        // keep receiving while the activity is stopped.
        registerObserver();
        monitorEditViewModel.initData(meterId);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // observeForever is not tied to the lifecycle. Without this removal, the view model's
        // LiveData would keep calling these observers after the activity is gone.
        unregisterObserver();
    }

    /**
     * Many rows and labels are only stored. Click handling goes to the quit button, bind link,
     * update and delete buttons, and the watcher is attached to the code, name and address fields.
     */
    private void initViews() {
        addMonitorTopLayout = (ConstraintLayout) findViewById(R.id.addMonitorTopLayout);
        quitMonitorEditButton = (ImageButton) findViewById(R.id.quitMonitorEditButton);
        quitMonitorEditButton.setOnClickListener(this);
        meterName4AddTextView = (TextView) findViewById(R.id.meterName4AddTextView);
        monitorEditDetailTableLayout = (TableLayout) findViewById(R.id.monitorEditDetailTableLayout);
        meterInfo4MonitorEditTableRow1 = (TableRow) findViewById(R.id.meterInfo4MonitorEditTableRow1);
        bindDevice4MonitorEditLinkText = (TextView) findViewById(R.id.bindDevice4MonitorEditLinkText);
        bindDevice4MonitorEditLinkText.setOnClickListener(this);
        deviceSn4MonitorEditTextView = (TextView) findViewById(R.id.deviceSn4MonitorEditTextView);
        meterInfo4MonitorEditTableRow131 = (TableRow) findViewById(R.id.meterInfo4MonitorEditTableRow131);
        meterInfo4MonitorEditTableRow13 = (TableRow) findViewById(R.id.meterInfo4MonitorEditTableRow13);
        deviceName4MonitorEditTextView = (TextView) findViewById(R.id.deviceName4MonitorEditTextView);
        meterInfo4MonitorEditTableRow12 = (TableRow) findViewById(R.id.meterInfo4MonitorEditTableRow12);
        meterInfo4MonitorEditTableRow121 = (TableRow) findViewById(R.id.meterInfo4MonitorEditTableRow121);
        meterInfo4MonitorEditTableRow11 = (TableRow) findViewById(R.id.meterInfo4MonitorEditTableRow11);
        deviceModelName4MonitorEditTextView = (TextView) findViewById(R.id.deviceModelName4MonitorEditTextView);
        meterInfo4MonitorEditTableRow111 = (TableRow) findViewById(R.id.meterInfo4MonitorEditTableRow111);
        meterInfo4MonitorEditTableRow14 = (TableRow) findViewById(R.id.meterInfo4MonitorEditTableRow14);
        deviceType4MonitorEditTextView = (TextView) findViewById(R.id.deviceType4MonitorEditTextView);
        meterInfo4MonitorEditTableRow141 = (TableRow) findViewById(R.id.meterInfo4MonitorEditTableRow141);
        meterCodeEditText4MonitorEdit = (EditText) findViewById(R.id.meterCodeEditText4MonitorEdit);
        meterCodeEditText4MonitorEdit.addTextChangedListener(textWatcher);
        meterNameEditText4MonitorEdit = (EditText) findViewById(R.id.meterNameEditText4MonitorEdit);
        meterNameEditText4MonitorEdit.addTextChangedListener(textWatcher);
        monitorEditAddressText = (EditText) findViewById(R.id.monitorEditAddressText);
        monitorEditAddressText.addTextChangedListener(textWatcher);
        updateMonitorButton = (Button) findViewById(R.id.updateMonitorButton);
        updateMonitorButton.setOnClickListener(this);
        deleteMonitorButton = (Button) findViewById(R.id.deleteMonitorButton);
        deleteMonitorButton.setOnClickListener(this);
    }

    /**
     * 更新按钮状态
     */
    private void updateEditButtonStatus() {
        String meterCode = meterCodeEditText4MonitorEdit.getText().toString();
        String meterName = meterNameEditText4MonitorEdit.getText().toString();
        String location = monitorEditAddressText.getText().toString();

        // Example: loaded name "A", user types "AB" gives a mismatch and the button is enabled;
        // deleting back to "A" disables it again. If a baseline is still null, equals is false and
        // the button stays enabled.
        if (meterCode.equals(oldMeterCode) && meterName.equals(oldMeterName) && location.equals(oldMeterLocation)) {
            updateMonitorButton.setEnabled(false);
        } else {
            updateMonitorButton.setEnabled(true);
        }
    }

    private void registerObserver() {
        monitorEditViewModel.getDeviceState().observeForever(deviceObserver);
        monitorEditViewModel.getMeterState().observeForever(meterObserver);
        monitorEditViewModel.getMeterOperateState().observeForever(meterOperateEventObserver);
        monitorEditViewModel.getMeterOperateFinishState().observeForever(meterOperateFinishEventObserver);
    }

    private void unregisterObserver() {
        monitorEditViewModel.getDeviceState().removeObserver(deviceObserver);
        monitorEditViewModel.getMeterState().removeObserver(meterObserver);
        monitorEditViewModel.getMeterOperateState().removeObserver(meterOperateEventObserver);
        monitorEditViewModel.getMeterOperateFinishState().removeObserver(meterOperateFinishEventObserver);
    }

    /**
     * All four clickable views share this listener and are told apart by view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.quitMonitorEditButton) {
            finish();
        }
        else if (id == R.id.updateMonitorButton) {
            updateMeterInfo();

        }
        else if (id == R.id.bindDevice4MonitorEditLinkText) {
            Intent intent = new Intent(this, DeviceSearchActivity.class);
            intent.putExtra("enterpriseId", enterpriseId);
            intent.putExtra("meterType", 0);
            // The chosen device comes back through onActivityResult under the same request code.
            startActivityForResult(intent, Constants.request_code_devicesearch);
        }
        else if (id == R.id.deleteMonitorButton) {
            deleteMonitor();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, not resultCode. A rebind dialog opens only when a
        // non-null device is extracted from the result.
        if (requestCode == Constants.request_code_devicesearch) {
            Device device = DeviceSearchActivity.getDevice(data);
            if (device != null) {
                changeDevice(device);
            }
        }
    }

    /**
     * Handles the commands "del", "changeDevice" and "update". Any other command string is
     * ignored.
     */
    private void dealMeterEvent(String cmd, boolean isSuccess, String errorMsg) {
        if ("del".equals(cmd)) {
            if (isSuccess) {
                ToastUtils.showCenter(this, "删除成功,即将返回列表", Toast.LENGTH_SHORT);
                // The 2000 ms delay lets the success toast be seen before the screen closes.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000);
            }
            else {
                // On failure the delete button is restored and the meter reloaded, so the form
                // reflects the current stored state.
                deleteMonitorButton.setEnabled(true);
                deleteMonitorButton.setText("删除监控节点");
                ToastUtils.showCenter(this, "操作失败，请稍后重试", Toast.LENGTH_SHORT);
                monitorEditViewModel.initData(meterId);
            }
        }
        else if ("changeDevice".equals(cmd)) {
            // Clears the in-progress flag first, so the dialog's back key and close button work
            // again whatever the outcome.
            isChangeDevice = false;
            if (isSuccess) {
                ToastUtils.showCenter(this, "绑定成功", Toast.LENGTH_SHORT);
                if (changeDeviceDialog != null) {
                    // Dismissing runs the dialog's dismiss listener, which also nulls
                    // changeDeviceDialog and clears the flag.
                    changeDeviceDialog.dismiss();
                }
                monitorEditViewModel.initData(meterId);
            }
            else {
                ToastUtils.showCenter(this, "绑定失败，请稍后再试", Toast.LENGTH_SHORT);
                if (changeDeviceDialog != null) {
                    // The dialog stays open on failure so the user can retry with the same device.
                    saveMonitorChangeDeviceButton.setEnabled(true);
                    saveMonitorChangeDeviceButton.setText("绑定采集器");
                }
            }
            // Reload runs on both outcomes, so the device section shows whatever binding is now
            // stored.
            monitorEditViewModel.initData(meterId);
        }
        else if ("update".equals(cmd)) {
            // Only the label is restored here. The enabled state is set again by meterObserver
            // when the reload arrives, which disables it until the next edit.
            updateMonitorButton.setText("更新节点信息");
            if (isSuccess) {
                ToastUtils.showCenter(this, "更新成功", Toast.LENGTH_SHORT);
            }
            else {
                ToastUtils.showCenter(this, "更新失败，请稍后再试", Toast.LENGTH_SHORT);
            }
            monitorEditViewModel.initData(meterId);
        }
    }

    private void updateMeterInfo() {
        // Validation runs before the confirmation dialog, so an empty name never reaches the
        // dialog.
        if (!validateForm()) {
            return;
        }

        //编辑更新
        DialogUtil.showAlert(this, "操作确认", "确认要更新监控节点信息？",
                "确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String meterName = meterNameEditText4MonitorEdit.getText().toString();
                        String location = monitorEditAddressText.getText().toString();
                        // Only name and location are sent, with the cached enterprise and meter
                        // ids; the code field's text is not part of this request.
                        monitorEditViewModel.editMonitor(enterpriseId, meterId, meterName, location);
                        // The button stays disabled and relabelled until the "update" event
                        // restores it.
                        updateMonitorButton.setEnabled(false);
                        updateMonitorButton.setText("正在更新数据，请稍后...");
                    }
                },
                "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

    }

    private boolean validateForm() {
        String meterName = meterNameEditText4MonitorEdit.getText().toString();
        // Only the name is required. isEmpty does not trim, so a name of a single space passes.
        if (StringUtils.isEmpty(meterName)) {
            ToastUtils.showCenter(this, "请输入节点名称", Toast.LENGTH_SHORT);
            meterNameEditText4MonitorEdit.setError("请输入节点名称");
            return false;
        }

        // Clears any error icon left by an earlier failed attempt.
        meterNameEditText4MonitorEdit.setError(null);

        return true;
    }

    //------更换采集器---------------------------------------------------------------------------------
    private AlertDialog changeDeviceDialog;
    /**
     * Looked up again from each new dialog that changeDevice builds.
     */
    private TextView deviceSn4MonitorChangeDeviceTextView;
    private TextView deviceName4MonitorChangeDeviceTextView;
    private TextView deviceModelName4MonitorChangeDeviceTextView;
    private TextView deviceType4MonitorChangeDeviceTextView;
    private Button saveMonitorChangeDeviceButton;
    private Button closeMonitorChangeDeviceButton;
    /**
     * The device picked in the search screen; read when the user confirms the rebind.
     */
    private Device toBindDevice = null;
    /**
     * True from the confirmed rebind request until its result event or the dialog's dismissal.
     * While true, the back key and the close button cannot close the dialog.
     */
    private boolean isChangeDevice = false; //是否正在更换采集器

    /**
     * 绑定新的采集器
     */
    private void changeDevice(final Device device) {
        if (device == null) {
            return;
        }
        // With no current binding (deviceId null) any device is accepted. Example: current id 7
        // and chosen id 7 gives a toast and no dialog.
        if (deviceId != null) {
            if (device.getDeviceId().longValue() == deviceId.longValue()) {
                ToastUtils.showCenter(this, "当前节点已经绑定了该采集器，无需更换", Toast.LENGTH_SHORT);
                return;
            }
        }

        // Starts each new dialog as not busy.
        isChangeDevice = false;
        toBindDevice = device;

        // A new dialog is built on every call and replaces the field; the dismiss listener nulls
        // the field again.
        changeDeviceDialog = DialogUtil.showMonitorChangeDeviceAlert(this);
        changeDeviceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isChangeDevice = false;
                changeDeviceDialog = null;
            }
        });
        changeDeviceDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //按下android回退按钮
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (isChangeDevice) {
                        ToastUtils.showCenter(MonitorEditActivity.this, "当前节点正在更换采集器，无法关闭", Toast.LENGTH_SHORT);
                        return true;
                    }
                    else {
                        dialog.dismiss();
                        return true;
                    }
                }
                // Every other key, including the back key's ACTION_UP, goes on to the dialog's
                // normal handling.
                return false;//默认返回 false
            }
        });

        // Fills the dialog with the chosen device, using the same four fields and formatter as
        // deviceObserver.
        deviceSn4MonitorChangeDeviceTextView = changeDeviceDialog.findViewById(R.id.deviceSn4MonitorChangeDeviceTextView);
        deviceSn4MonitorChangeDeviceTextView.setText(device.getSn());

        deviceName4MonitorChangeDeviceTextView = changeDeviceDialog.findViewById(R.id.deviceName4MonitorChangeDeviceTextView);
        deviceName4MonitorChangeDeviceTextView.setText(device.getDeviceModelDisplayName());

        deviceModelName4MonitorChangeDeviceTextView = changeDeviceDialog.findViewById(R.id.deviceModelName4MonitorChangeDeviceTextView);
        deviceModelName4MonitorChangeDeviceTextView.setText(device.getDeviceModelName());

        deviceType4MonitorChangeDeviceTextView = changeDeviceDialog.findViewById(R.id.deviceType4MonitorChangeDeviceTextView);
        deviceType4MonitorChangeDeviceTextView.setText(MeterConstant.getMeterTypeDisplay(device.getDeviceType()));


        saveMonitorChangeDeviceButton = (Button)changeDeviceDialog.findViewById(R.id.saveMonitorChangeDeviceButton);
        saveMonitorChangeDeviceButton.setOnClickListener(saveChangeBindListener);

        closeMonitorChangeDeviceButton = (Button)changeDeviceDialog.findViewById(R.id.closeMonitorChangeDeviceButton);
        closeMonitorChangeDeviceButton.setOnClickListener(closeMonitorChangeDeviceListener);

    }

    /**
     * 关闭绑定采集器对话框监听
     */
    private View.OnClickListener closeMonitorChangeDeviceListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no dialog open the click does nothing. While a rebind is in progress it only
            // shows a toast.
            if (changeDeviceDialog != null) {
                if (isChangeDevice) {
                    ToastUtils.showCenter(MonitorEditActivity.this, "当前节点正在更换采集器，无法关闭", Toast.LENGTH_SHORT);
                    return;
                }
                changeDeviceDialog.dismiss();
            }
        }
    };

    /**
     * 保存换绑数据
     */
    private View.OnClickListener saveChangeBindListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogUtil.showAlert(MonitorEditActivity.this, "操作确认", "确认要更换采集器？",
                    "确认",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The request uses the new device's enterprise id, the cached
                            // household and meter ids, the current deviceId as the old binding and
                            // the chosen device's id.
                            if (toBindDevice != null) {

                                monitorEditViewModel.changeDeviceMonitor(toBindDevice.getEnterpriseId(), householdId,
                                        meterId, deviceId, toBindDevice.getDeviceId());
                                saveMonitorChangeDeviceButton.setEnabled(false);
                                saveMonitorChangeDeviceButton.setText("正在更换采集器，请稍后...");
                                // The flag is set only after the request is issued, so cancelling
                                // the confirmation leaves the dialog closable.
                                isChangeDevice = true;
                            }
                        }
                    },
                    "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
        }
    };
    //---------------------------------------------------------------------------------------------------

    /**
     * 删除节点
     */
    private void deleteMonitor() {
        //删除对话框
        DialogUtil.showAlert(this, "操作确认", "是否确认删除当前监控节点?",
                "删除",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the ids cached by meterObserver, including the current deviceId.
                        // The outcome arrives as a "del" event in dealMeterEvent.
                        monitorEditViewModel.deleteMonitor(enterpriseId, householdId, meterId, deviceId);
                        // Disabling the button prevents a second delete request while the first is
                        // pending; a failure re-enables it.
                        deleteMonitorButton.setEnabled(false);
                        deleteMonitorButton.setText("正在删除，请稍后...");
                    }
                },
                "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }
}
