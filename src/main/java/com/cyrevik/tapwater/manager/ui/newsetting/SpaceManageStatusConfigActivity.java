/*
 * Lets the user turn the enterprise's space-management setting on or off and save it. The stored
 * value is loaded through the view model's setData and arrives in spaceManageStatusObserver. That
 * observer sets both currentStatus (what the radio group shows) and dbStatus (what is stored).
 * Radio changes move only currentStatus, and updateUi enables saving only while the two differ.
 * Saving checks permission, asks for confirmation and calls the view model's update; the result
 * arrives in enterpriseConfigUpdateEventObserver, which shows a toast and reloads the stored value
 * a second later so that dbStatus catches up.
 */
package com.cyrevik.tapwater.manager.ui.newsetting;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.service.event.EnterpriseConfigUpdateEvent;
import com.cyrevik.tapwater.manager.session.EntryPoint;
import com.cyrevik.tapwater.manager.session.PermissionGuard;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.utils.ConfirmDialogUtil;
import com.cyrevik.tapwater.manager.ui.utils.TipDialogUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;

/**
 * 空间管理状态配置界面
 */
public class SpaceManageStatusConfigActivity extends AppCompatActivity {
    private static final String TAG = "SpaceManageConfig";
    private static final String PREFS_NAME = "space_manage_config";
    private static final String KEY_SPACE_MANAGE_STATUS = "space_manage_status";

    // UI组件
    private ImageButton backButton;
    private TextView titleTextView;
    private RadioGroup radioGroup;
    private RadioButton radioButton1; // 开启 - value=1
    private RadioButton radioButton2; // 关闭 - value=0
    private TextView descTextView;
    private TextView saveTipTextView;
    private Button saveButton;
    private Button cancelButton;

    private SpaceManageStatusConfigViewModel viewModel;

    // 当前配置状态
    private boolean currentStatus = true;
    /**
     * Value last read from storage; only spaceManageStatusObserver writes it, and updateUi
     * compares it with currentStatus to decide whether anything is left to save. currentStatus
     * starts true, so until the stored value arrives the description shows the enabled-state text.
     */
    private boolean dbStatus = false;

    private Observer<Boolean> spaceManageStatusObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean status) {
            // The LiveData holds no value until setData posts one, so a null is skipped and the
            // defaults are kept. Setting both fields to the same value marks the loaded state as
            // saved, which leaves the save button disabled.
            if (status != null) {
                currentStatus = status;
                dbStatus = status;
                updateConfig();
            }
        }
    };

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the activity, the main thread, and the delayed reload below runs there.
     */
    Handler handler = new Handler();
    private Observer<EnterpriseConfigUpdateEvent> enterpriseConfigUpdateEventObserver = new Observer<EnterpriseConfigUpdateEvent>() {
        @Override
        public void onChanged(EnterpriseConfigUpdateEvent event) {
            // Runs for every event the view model forwards, whatever the result. Either way the
            // stored value is reloaded one second later. After a success, dbStatus then equals the
            // saved choice and the button returns to its saved state. After a failure,
            // currentStatus is reset to the stored value, so the unsaved choice is dropped.
            if (event.isSuccess()) {
                ToastUtils.showCenter(SpaceManageStatusConfigActivity.this, "保存成功", Toast.LENGTH_SHORT);
            } else {
                ToastUtils.showCenter(SpaceManageStatusConfigActivity.this, "保存失败,请稍后重试",
                        Toast.LENGTH_SHORT);
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The enterprise id is read again when the runnable runs. If it is missing,
                    // only a toast is shown and dbStatus keeps its old value.
                    Long currentEnterpriseId = MyApplication.getEnterpriseIdOrNull();
                    if (null != currentEnterpriseId) {
                        viewModel.setData(currentEnterpriseId);
                    } else {
                        Toast.makeText(SpaceManageStatusConfigActivity.this, "企业信息未加载", Toast.LENGTH_SHORT).show();
                    }
                }
            }, 1000);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is obtained before loadConfig and setupListeners because both of them
        // call it.
        viewModel = ViewModelProviders.of(this, new BaseViewModelFactory(
                        (MyApplication) (getApplication())))
                .get(SpaceManageStatusConfigViewModel.class);
        setContentView(R.layout.activity_space_manage_status_config);
        initViews();
        // loadConfig runs before setupListeners attaches the observers, and nothing is lost:
        // setData uses postValue, and LiveData hands its latest value to an observer once that
        // observer becomes active.
        loadConfig();
        setupListeners();
        // Shows the text for the default currentStatus (on) until the stored value arrives.
        updateDescription();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These observers were added with this activity as owner, so LiveData would also drop them
        // at destroy; here they are detached by hand as well.
        viewModel.getSpaceManageStatusState().removeObserver(spaceManageStatusObserver);
        viewModel.getUpdateEventState().removeObserver(enterpriseConfigUpdateEventObserver);
    }

    private void initViews() {
        backButton = findViewById(R.id.back4SpaceManageStatusConfigButton);
        titleTextView = findViewById(R.id.appSetting4SpaceManageStatusConfigTextView);
        radioGroup = findViewById(R.id.spaceManageStatusRadioGroup);
        radioButton1 = findViewById(R.id.spaceManageStatusRadioButton1);
        radioButton2 = findViewById(R.id.spaceManageStatusRadioButton2);
        descTextView = findViewById(R.id.modelDescTextView);
        saveTipTextView = findViewById(R.id.saveTipTextView4SpaceManageStatsConfig);
        saveButton = findViewById(R.id.saveSpaceManageStatusConfigButton);
        cancelButton = findViewById(R.id.cancelSpaceManageStatusConfigButton);
        // 更新RadioButton文本为中文
        radioButton1.setText("开启");
        radioButton2.setText("关闭");
    }

    /**
     * Without an enterprise id nothing is read, so the observer never fires and only a toast is
     * shown.
     */
    private void loadConfig() {
        Long currentEnterpriseId = MyApplication.getEnterpriseIdOrNull();
        if (null != currentEnterpriseId) {
            viewModel.setData(currentEnterpriseId);
        } else {
            Toast.makeText(this, "企业信息未加载", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checking a button fires the radio group's listener only when the checked button actually
     * changes, and that listener sets currentStatus to the value it already holds. updateUi is
     * called here too, so the save button and description are refreshed even when the right button
     * was already checked.
     */
    private void updateConfig() {
        // 根据当前状态选中对应的RadioButton
        if (currentStatus) {
            radioButton1.setChecked(true);
        } else {
            radioButton2.setChecked(true);
        }
        updateUi();
    }

    private void updateUi() {
        // 更新保存配置按钮状态
        if (currentStatus != dbStatus) {
            saveTipTextView.setVisibility(View.VISIBLE);
            saveButton.setText("保存配置");
            saveButton.setEnabled(true);
        } else {
            saveTipTextView.setVisibility(View.GONE);
            saveButton.setText("已保存");
            saveButton.setEnabled(false);
        }
        // 更新描述信息
        updateDescription();
    }

    private void setupListeners() {
        // 返回按钮
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // RadioButton选择监听
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id, such as -1 when the group is cleared, leaves currentStatus
                // unchanged, but updateUi still runs.
                if (checkedId == R.id.spaceManageStatusRadioButton1) {
                    // 开启
                    currentStatus = true;
                } else if (checkedId == R.id.spaceManageStatusRadioButton2) {
                    // 关闭
                    currentStatus = false;
                }
                updateUi();
            }
        });

        // 保存按钮
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveConfig();
            }
        });

        // 取消Button
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回上一层
                finish();
            }
        });
        // Both observers are tied to this activity's lifecycle, so values are delivered only while
        // the activity is at least started.
        viewModel.getSpaceManageStatusState().observe(this, spaceManageStatusObserver);
        viewModel.getUpdateEventState().observe(this, enterpriseConfigUpdateEventObserver);

    }

    /**
     * The text follows currentStatus rather than the stored value, so it previews the pending
     * choice before it is saved.
     */
    private void updateDescription() {
        String description;
        if (currentStatus) {
            // 开启状态 - 显示详细功能介绍
            description =
                    "开启空间管理功能\n" + "\n" + "• 支持空间分层管理（市场/楼栋/楼层/商铺）\n"
                            + "• 实时追踪空间状态（空置/占用/装修中）\n" + "• 租户信息与仪表数据自动关联\n" + "• 支持批量操作与快捷选择模式";
        } else {
            // 关闭状态 - 显示关闭说明
            description = "关闭空间管理功能\n" + "\n" + "• 关闭后将隐藏空间管理入口\n" + "• 已配置的空间数据不会丢失\n" + "• 可随时重新开启恢复使用";
        }

        descTextView.setText(description);
    }

    private void saveConfig() {
        // Returns with no dialog and no write when PermissionGuard.require returns false for
        // EntryPoint.F7.
        if (!PermissionGuard.require(this, EntryPoint.F7)) {
            return;
        }
        // 显示确认对话框
        String message = currentStatus ? "确认开启空间管理功能吗？" : "确认关闭空间管理功能吗？";
        TipDialogUtils.showConfirmDialog(this, message, new ConfirmDialogUtil.ConfirmOnClickListener() {
            @Override
            public void onClick(ConfirmDialogUtil tipsDialogUtil, View v) {
                // currentStatus is read when the user confirms, not when the dialog opens. Nothing
                // is written here directly: the view model's update reports its result through the
                // update-event observer.
                Long currentEnterpriseId = MyApplication.getEnterpriseIdOrNull();
                if (null != currentEnterpriseId) {
                    viewModel.update(currentEnterpriseId, currentStatus);
                } else {
                    Toast.makeText(SpaceManageStatusConfigActivity.this, "企业信息未加载", Toast.LENGTH_SHORT).show();
                }
                tipsDialogUtil.setConfirmResult(true);

            }
        });
    }


}
