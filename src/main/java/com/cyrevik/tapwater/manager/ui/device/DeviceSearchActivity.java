/*
 * Looks up a device by serial number, either typed or scanned, and hands the first match back to
 * the calling screen. A tap on the search button disables it and asks the view model to search,
 * using the enterprise id and meter type from the launching intent. The activity observes the view
 * model's state for its whole life. Each result either finishes the activity with the device as
 * JSON in the result intent, or re-enables the button and shows a hint. Scanning first goes
 * through the camera permission flow and then opens the barcode screen, whose result fills the
 * field and starts the search again.
 */
package com.cyrevik.tapwater.manager.ui.device;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.model.Device;
import com.cyrevik.tapwater.manager.service.event.DeviceSearchEvent;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.OperateStatus;
import com.cyrevik.tapwater.manager.ui.dialog.PermissionTipDialog;
import com.cyrevik.tapwater.manager.util.PermissionApplyUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

import pub.devrel.easypermissions.EasyPermissions;

public class DeviceSearchActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    private static final String TAG = "tw_" + DeviceSearchActivity.class.getSimpleName();
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 10002;
    /**
     * Extra key under which searchSuccess writes the device JSON and getDevice reads it back, so
     * both sides must share this value.
     */
    private static String deviceExtraKey = "device";
    private PermissionTipDialog permissionTipDialog;
    private TextView deviceSearchTextView;
    private ImageButton quitDeviceSearchButton;
    private EditText sn4DeviceSearchEditText;
    private TextView scanDeviceSnLinkText;
    private Button searchDeviceButton;
    private ImageView scanDeviceSnImageView;
    private TextView sn4DeviceSearchHintText;
    private DeviceSearchViewModel deviceSearchViewModel;
    /**
     * Read from the launching intent in onCreate, where a missing extra becomes 0 for both this
     * and meterType.
     */
    private Long enterpriseId;
    private Integer meterType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_search);
        // Must be assigned before registerObserver, which dereferences it right away.
        deviceSearchViewModel = ViewModelProviders.of(this, new BaseViewModelFactory((MyApplication) getApplication()))
                .get(DeviceSearchViewModel.class);
        enterpriseId = this.getIntent().getLongExtra("enterpriseId", 0);
        meterType = this.getIntent().getIntExtra("meterType", 0);
        initView();
        registerObserver();
        // Created at the end of onCreate, but clicks cannot arrive before onCreate returns, so the
        // dialog exists by the time checkAndRequestTakePhotoPermissions shows it.
        permissionTipDialog = PermissionTipDialog.getInstance(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // observeForever is not tied to the lifecycle, so without this removal the view model's
        // LiveData would keep calling into this finished activity.
        unregisterObserver();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        deviceSearchTextView = findViewById(R.id.deviceSearchTextView);
        quitDeviceSearchButton = findViewById(R.id.quitDeviceSearchButton);
        quitDeviceSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sn4DeviceSearchEditText = findViewById(R.id.sn4DeviceSearchEditText);
        scanDeviceSnLinkText = findViewById(R.id.scanDeviceSnLinkText);
        scanDeviceSnLinkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAndRequestTakePhotoPermissions();
            }
        });
        searchDeviceButton = findViewById(R.id.searchDevice4DeviceSearchButton);
        searchDeviceButton.setOnClickListener(searchDeviceListener);
        scanDeviceSnImageView = findViewById(R.id.scanDeviceSnImageView);
        scanDeviceSnImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAndRequestTakePhotoPermissions();
            }
        });
        sn4DeviceSearchHintText = findViewById(R.id.sn4DeviceSearchHintText);
        sn4DeviceSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit clears the hint, including the setText done after a scan, so an old
                // error message never stays beside new input.
                setSearchResult("");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: " + requestCode + "," + resultCode + "," + data);
        // A scan screen that returns no intent leaves the field as it was and shows no toast.
        if (data == null) {
            return;
        }
        // The scan result is parsed as a JSON array, and its first element becomes the serial, for
        // example ["A1"] gives A1.
        String result = data.getExtras().getString("barcodeScanResult");
        if (StringUtils.isEmpty(result)) {
            ToastUtils.showCenter(this, "取消扫码", Toast.LENGTH_SHORT);
        } else {
            String sn = JSONArray.parseArray(result).get(0).toString();
            sn4DeviceSearchEditText.setText(sn);
            // Runs searchDeviceListener directly, so a scanned serial goes through the same empty
            // check and button locking as a manual tap.
            searchDeviceButton.callOnClick();
        }
    }

    private void registerObserver() {
        // Because this observer is not lifecycle-aware, a result that arrives while the activity
        // is paused is still handled and can finish it.
        deviceSearchViewModel.getDeviceSearchState().observeForever(deviceSearchObserver);
    }

    private void unregisterObserver() {
        deviceSearchViewModel.getDeviceSearchState().removeObserver(deviceSearchObserver);
    }

    /**
     * Empty input shows a toast and a hint and leaves the button enabled. Otherwise the button
     * stays disabled until deviceSearchObserver receives an event, which blocks repeated searches
     * while one is pending.
     */
    private View.OnClickListener searchDeviceListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String sn = sn4DeviceSearchEditText.getText().toString();
            if (StringUtils.isEmpty(sn)) {
                ToastUtils.showCenter(DeviceSearchActivity.this, "请输入设备编号", Toast.LENGTH_SHORT);
                setSearchResult("请输入设备编号");
                return;
            }
            setSearchResult("");
            //发起搜索设备
            searchDeviceButton.setEnabled(false);
            searchDeviceButton.setText("正在查找设备,请稍等...");
            deviceSearchViewModel.searchDevice(enterpriseId, meterType, sn);
        }
    };
    /**
     * A successful search with at least one device returns only the first and skips re-enabling
     * the button, since the activity is finishing. A successful search with an empty list and a
     * failed search both fall through to restore the button.
     */
    private Observer<DeviceSearchEvent> deviceSearchObserver = new Observer<DeviceSearchEvent>() {
        @Override
        public void onChanged(DeviceSearchEvent deviceSearchEvent) {
            if (deviceSearchEvent.getStatus().isSuccess()) {
                List<Device> devices = deviceSearchEvent.getDevices();
                if (!CollectionUtils.isEmpty(devices)) {
                    Device device = devices.get(0);
                    searchSuccess(device);
                    setSearchResult("");
                    return;
                } else {
                    ToastUtils.showCenter(DeviceSearchActivity.this, "没有找到设备，请确认SN是否正确 " +
                            "或者联系客服进行处理", Toast.LENGTH_SHORT);
                    setSearchResult("没有找到设备，请确认SN是否正确 或者联系客服进行处理");
                }
            } else {
                // The failure text for both the hint and the toast comes from OperateStatus, keyed
                // by the status code.
                int errorCode = deviceSearchEvent.getStatus().getCode();
                setSearchResult(OperateStatus.getErrorMsg(errorCode));
                ToastUtils.showCenter(DeviceSearchActivity.this, OperateStatus.getErrorMsg(errorCode), Toast.LENGTH_SHORT);
            }
            searchDeviceButton.setEnabled(true);
            searchDeviceButton.setText("查找设备");
        }
    };

    /**
     * The device is sent as a fastjson string rather than as an object extra, and getDevice parses
     * it back on the caller's side.
     */
    private void searchSuccess(Device device) {
        Intent data = new Intent();
        data.putExtra(deviceExtraKey, JSONObject.toJSONString(device));
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * Static, so the caller can use it inside its own onActivityResult. It returns null when the
     * intent, its extras or the stored string is missing or empty, and otherwise parses the JSON
     * into a Device.
     */
    public static Device getDevice(Intent data) {
        if (data == null || data.getExtras() == null) {
            return null;
        }
        String deviceStr = data.getExtras().getString(deviceExtraKey, "");

        if (StringUtils.isEmpty(deviceStr)) {
            return null;
        }
        return JSONObject.parseObject(deviceStr, Device.class);
    }

    /**
     * True from the moment a system permission request is sent until its callback re-enters
     * checkAndRequestTakePhotoPermissions. It makes a denied request fall into the toast branch
     * instead of prompting again in a loop.
     */
    private boolean isApplyCameraPermission;

    /**
     * onPermissionsGranted calls this again once the camera permission for this request code is
     * granted.
     */
    private void checkAndRequestTakePhotoPermissions() {
        // Trace of a first tap with no permission and no earlier request: the flag is set, the tip
        // is shown and the request is sent. If granted, the callback re-enters, finds the
        // permission, clears the flag and opens the scanner. If denied, the callback re-enters,
        // sees the flag, clears it and shows the toast.
        if (!PermissionApplyUtils.hasCameraPermission(this)) {
            if (!isApplyCameraPermission && !PermissionApplyUtils.hasApplyCameraPermission()) {
                isApplyCameraPermission = true;
                permissionTipDialog.show("相机权限\n用于扫描识别设备编号条码");
                PermissionApplyUtils.requestPermission(this, CAMERA_PERMISSION_REQUEST_CODE, Manifest.permission.CAMERA);
            } else {
                isApplyCameraPermission = false;
                ToastUtils.showCenter(this, "扫描设备编码功能，需要开启相机权限。", Toast.LENGTH_SHORT);
            }

            return;
        }
        isApplyCameraPermission = false;
        Intent intent = new Intent(this, DeviceBarcodeScanActivity.class);
        // onActivityResult does not check this request code 10.
        startActivityForResult(intent, 10);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions inspects the grant results and calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        for (int i = 0; i < perms.size(); i++) {
            Log.i(TAG, "[][onPermissionsGranted][" + perms.get(i) + "]");
        }
        PermissionApplyUtils.handlePermissionGranted(perms);

        // The tip is hidden before re-entering the check, so it does not stay over the scanner or
        // the toast.
        permissionTipDialog.hidden();
        if (CAMERA_PERMISSION_REQUEST_CODE == requestCode) {
            checkAndRequestTakePhotoPermissions();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        for (int i = 0; i < perms.size(); i++) {
            Log.i(TAG, "[][onPermissionsDenied][" + perms.get(i) + "]");
        }
        // Only permanently denied permissions are passed to handlePermissionDenied, while an
        // ordinary denial records nothing there.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            PermissionApplyUtils.handlePermissionDenied(perms);
        }

        permissionTipDialog.hidden();
        if (CAMERA_PERMISSION_REQUEST_CODE == requestCode) {
            checkAndRequestTakePhotoPermissions();
        }
    }

    private void setSearchResult(String hint) {
        // An empty string clears the hint line below the input.
        sn4DeviceSearchHintText.setText(hint);
    }
}
