/*
 * Screen for creating a monitoring node for the enterprise whose id arrives in the intent. The
 * user binds a collector picked in DeviceSearchActivity, enters a name and address, and confirms.
 * The request then goes through MonitorAddViewModel. The outcome comes back through a LiveData
 * observer that is registered with observeForever in onCreate and removed in onDestroy. On success
 * the screen closes after a delay, and on failure the save button is enabled again.
 */
package com.cyrevik.tapwater.manager.ui.monitor;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.cyrevik.tapwater.manager.service.business.event.MonitorMeterAddEvent;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.OperateStatus;
import com.cyrevik.tapwater.manager.ui.device.DeviceSearchActivity;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 新增监控节点页
 * 需传入入参：enterpriseId
 */
public class MonitorAddActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "tw_" + MonitorAddActivity.class.getSimpleName();

    /**数据初始化**/
    private Handler mHandler = new Handler();
    //当前企业ID
    private Long enterpriseId;

    /**页面View**/
    //页面整体布局
    private ConstraintLayout addMonitorTopLayout;
    //退出按钮
    private ImageButton quitMonitorAddButton;
    //抬头区域---监控节点名称
    private TextView meterName4AddTextView;
    //监控节点详细布局
    private TableLayout MonitorAddDetailTableLayout;
    //绑定采集器Linktext
    private TableRow meterInfo4MonitorAddTableRow1;
    /**
     * Opens the device search screen when tapped.
     */
    private TextView bindDevice4MonitorAddLinkText;
    //清除绑定采集器Linktext
    private TextView cleanBindDevice4MonitorAddLinkText;
    //采集器区域--采集器SN
    private TableRow meterInfo4MonitorAddTableRow15;//容器行
    /**
     * Shows the SN of the bound device.
     */
    private TextView deviceSn4MonitorAddTextView;//采集器SN
    //采集器区域--采集器名称
    private TableRow meterInfo4MonitorAddTableRow131;
    /**
     * Each device field has two rows, and setDeviceInfo shows or hides both of them together.
     */
    private TableRow meterInfo4MonitorAddTableRow13;
    private TextView deviceName4MonitorAddTextView;//采集器名称
    //采集器区域--型号
    private TableRow meterInfo4MonitorAddTableRow12;
    private TableRow meterInfo4MonitorAddTableRow121;
    private TextView deviceModelName4MonitorAddTextView;//型号
    //采集器区域--产品类型
    private TableRow meterInfo4MonitorAddTableRow11;
    private TableRow meterInfo4MonitorAddTableRow111;
    private TextView deviceType4MonitorAddTextView;//产品类型
    //采集器区域--关联表具
    private TableRow meterInfo4MonitorAddTableRow14;
    private TableRow meterInfo4MonitorAddTableRow141;
    /**
     * Linked meter code field. It sits in rows 14 and 141, which setDeviceInfo toggles.
     */
    private EditText meterCodeEditText4MonitorAdd;//关联表具ET
    //节点区域--监控节点名称
    private EditText meterNameEditText4MonitorAdd;
    //节点区域--安装地址
    private EditText MonitorAddressText;
    //保存按钮
    private Button saveNewMonitorButton;

    //对应的ViewModel
    private MonitorAddViewModel monitorAddViewModel;

    //属性传递
    private Long deviceId;//获取的DeviceId

    /**
     * The ViewModel must exist before registerObserver runs. enterpriseId falls back to 0 when the
     * extra is absent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor_add);

        //初始化ViewModel
        monitorAddViewModel = ViewModelProviders.of(this,
                new BaseViewModelFactory((MyApplication) getApplication()))
                .get(MonitorAddViewModel.class);
        //数据初始化
        enterpriseId = getIntent().getLongExtra("enterpriseId",0);
        //页面初始化
        initViews();
        //注册观察者
        registerObserver();
    }

    /**
     * observeForever is not tied to the lifecycle, so the observer must be removed here, or it
     * would keep receiving events and hold on to this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //移除观察者
        unregisterObserver();
    }

    /**
     * The view lookups must come after setContentView. The closing setDeviceInfo(false) needs the
     * rows to be already found.
     */
    private void initViews() {
        addMonitorTopLayout = findViewById(R.id.addMonitorTopLayout);
        quitMonitorAddButton = findViewById(R.id.quitMonitorAddButton);
        quitMonitorAddButton.setOnClickListener(this);
        meterName4AddTextView = findViewById(R.id.meterName4AddTextView);
        MonitorAddDetailTableLayout = findViewById(R.id.MonitorAddDetailTableLayout);
        meterInfo4MonitorAddTableRow1 = findViewById(R.id.meterInfo4MonitorAddTableRow1);
        cleanBindDevice4MonitorAddLinkText = findViewById(R.id.cleanBindDevice4MonitorAddLinkText);
        bindDevice4MonitorAddLinkText = findViewById(R.id.bindDevice4MonitorAddLinkText);
        bindDevice4MonitorAddLinkText.setOnClickListener(this);
        meterInfo4MonitorAddTableRow15 = findViewById(R.id.meterInfo4MonitorAddTableRow15);
        deviceSn4MonitorAddTextView = findViewById(R.id.deviceSn4MonitorAddTextView);
        meterInfo4MonitorAddTableRow131 = findViewById(R.id.meterInfo4MonitorAddTableRow131);
        meterInfo4MonitorAddTableRow13 = findViewById(R.id.meterInfo4MonitorAddTableRow13);
        deviceName4MonitorAddTextView = findViewById(R.id.deviceName4MonitorAddTextView);
        meterInfo4MonitorAddTableRow12 = findViewById(R.id.meterInfo4MonitorAddTableRow12);
        meterInfo4MonitorAddTableRow121 = findViewById(R.id.meterInfo4MonitorAddTableRow121);
        meterInfo4MonitorAddTableRow11 = findViewById(R.id.meterInfo4MonitorAddTableRow11);
        deviceModelName4MonitorAddTextView = findViewById(R.id.deviceModelName4MonitorAddTextView);
        meterInfo4MonitorAddTableRow111 = findViewById(R.id.meterInfo4MonitorAddTableRow111);
        meterInfo4MonitorAddTableRow14 = findViewById(R.id.meterInfo4MonitorAddTableRow14);
        deviceType4MonitorAddTextView = findViewById(R.id.deviceType4MonitorAddTextView);
        meterInfo4MonitorAddTableRow141 = findViewById(R.id.meterInfo4MonitorAddTableRow141);
        meterCodeEditText4MonitorAdd = findViewById(R.id.meterCodeEditText4MonitorAdd);
        meterNameEditText4MonitorAdd = findViewById(R.id.meterNameEditText4MonitorAdd);
        MonitorAddressText = findViewById(R.id.MonitorAddressText);
        saveNewMonitorButton = findViewById(R.id.saveNewMonitorButton);
        saveNewMonitorButton.setOnClickListener(this);
        //预先设置界面状态--未绑定设备状态
        setDeviceInfo(false);
    }

    /**注册事件观察者**/
    private void registerObserver() {
        // If the ViewModel already holds an event when this runs, for example after the activity
        // is recreated, LiveData hands that event to the observer right away.
        monitorAddViewModel.getAddEventState().observeForever(addEventObserver);
    }

    /**移除事件观察者**/
    private void unregisterObserver() {
        monitorAddViewModel.getAddEventState().removeObserver(addEventObserver);
    }

    //设置设备信息是否展示
    private void setDeviceInfo(boolean visibility) {
        if (visibility) {
            meterInfo4MonitorAddTableRow15.setVisibility(View.GONE);
            meterInfo4MonitorAddTableRow13.setVisibility(View.VISIBLE);
            meterInfo4MonitorAddTableRow131.setVisibility(View.VISIBLE);
            meterInfo4MonitorAddTableRow11.setVisibility(View.VISIBLE);
            meterInfo4MonitorAddTableRow111.setVisibility(View.VISIBLE);
            meterInfo4MonitorAddTableRow12.setVisibility(View.VISIBLE);
            meterInfo4MonitorAddTableRow121.setVisibility(View.VISIBLE);
            meterInfo4MonitorAddTableRow14.setVisibility(View.VISIBLE);
            meterInfo4MonitorAddTableRow141.setVisibility(View.VISIBLE);
        } else {
            meterInfo4MonitorAddTableRow15.setVisibility(View.VISIBLE);
            meterInfo4MonitorAddTableRow13.setVisibility(View.GONE);
            meterInfo4MonitorAddTableRow131.setVisibility(View.GONE);
            meterInfo4MonitorAddTableRow11.setVisibility(View.GONE);
            meterInfo4MonitorAddTableRow111.setVisibility(View.GONE);
            meterInfo4MonitorAddTableRow12.setVisibility(View.GONE);
            meterInfo4MonitorAddTableRow121.setVisibility(View.GONE);
            meterInfo4MonitorAddTableRow14.setVisibility(View.GONE);
            meterInfo4MonitorAddTableRow141.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles clicks by view id for the quit button, the save button and the bind link.
        int id = v.getId();
        if (id == R.id.quitMonitorAddButton) {
            finish();
        } else if (id == R.id.saveNewMonitorButton) {
            addMonitor();
        } else if (id == R.id.bindDevice4MonitorAddLinkText) {
            //跳转至采集器搜索列表页
            Intent intent = new Intent(MonitorAddActivity.this, DeviceSearchActivity.class);
            // The result comes back in onActivityResult, matched by
            // Constants.request_code_devicesearch.
            intent.putExtra("enterpriseId", enterpriseId);
            intent.putExtra("meterType", 0);
            startActivityForResult(intent, Constants.request_code_devicesearch);
        }
    }

    /**
     * Nothing is sent until the form passes validation and the user confirms in the dialog.
     */
    private void addMonitor() {
        if (!validateForm()) return ;

        DialogUtil.showAlert(MonitorAddActivity.this,"操作确认","确认要添加监控节点？",
                "确认",new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String meterName = meterNameEditText4MonitorAdd.getText().toString();
                String address = MonitorAddressText.getText().toString();
                // The button is disabled after the call to block repeat submits. Only a failure
                // event enables it again.
                monitorAddViewModel.addMonitor(enterpriseId, deviceId, meterName, address);
                //置灰不允许重复提交
                saveNewMonitorButton.setEnabled(false);
                saveNewMonitorButton.setText("正在保存数据，请稍后...");
            }
        },"取消",new DialogInterface.OnClickListener() {

            // Cancel does nothing, so the form and the button stay as they were.
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    /**
     * Stops at the first failed check and shows a toast. StringUtils.isEmpty does not trim, so a
     * name made only of spaces passes.
     */
    private boolean validateForm() {
        boolean result = true;
        //1.校验设备是否已绑定
        if (deviceId == null) {
            ToastUtils.showCenter(MonitorAddActivity.this,"请添加采集器",Toast.LENGTH_SHORT);
            return false;
        }
        //2.校验节点名称是否输入
        if (StringUtils.isEmpty(meterNameEditText4MonitorAdd.getText().toString())) {
            ToastUtils.showCenter(MonitorAddActivity.this,"请输入节点名称",Toast.LENGTH_SHORT);
            meterNameEditText4MonitorAdd.setError("请输入节点名称");
            return false;
        } else {
            // Clears an error left on the field by an earlier failed attempt.
            meterNameEditText4MonitorAdd.setError(null);
        }
        return result;
    }

    /**
     * Receives the add result posted by the ViewModel. A null event is ignored.
     */
    private Observer<MonitorMeterAddEvent> addEventObserver = new Observer<MonitorMeterAddEvent>() {
        @Override
        public void onChanged(MonitorMeterAddEvent addEvent) {

            if (addEvent != null) {
                if (addEvent.isSuccess()) {
                    ToastUtils.showCenter(MonitorAddActivity.this, "添加成功", Toast.LENGTH_SHORT);
                    saveNewMonitorButton.setText("保存成功,即将返回");
                    // Closes the screen after 3000 ms. The button stays disabled in the meantime,
                    // so the request cannot be submitted again.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 3000);
                }else {
                    //解除按钮不允许状态
                    saveNewMonitorButton.setEnabled(true);
                    saveNewMonitorButton.setText("创建监控节点");
                    //失败
                    Integer errorCode = addEvent.getErrorStatus().getCode();
                    String errorMsg = OperateStatus.getErrorMsg(errorCode);
                    ToastUtils.showCenter(MonitorAddActivity.this, "操作失败:" + errorMsg, Toast.LENGTH_SHORT);
                }
            }
        }
    };

    /**
     * resultCode is not checked. The form changes only when DeviceSearchActivity.getDevice returns
     * a non-null device.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.request_code_devicesearch) {
            Device device = DeviceSearchActivity.getDevice(data);
            if (device != null) {
                //获取deviceId
                deviceId = device.getDeviceId();
                deviceSn4MonitorAddTextView.setText(device.getSn());
                deviceName4MonitorAddTextView.setText(device.getDeviceModelDisplayName());
                deviceModelName4MonitorAddTextView.setText(device.getDeviceModelName());
                deviceType4MonitorAddTextView.setText(MeterConstant.getMeterTypeDisplay(device.getDeviceType()));
                //设备信息部分展示
                setDeviceInfo(true);
            }
        }
    }
}
