/*
 * Shared base for enterprise settings screens. onCreate inflates the subclass layout, requires a
 * stored enterprise id, calls initViews and then loadConfigToUI, and binds saveButton to
 * saveConfig. Saving passes a permission check, gathers rows from collectConfigItems and hands
 * them to MyAppData in one call. The protected helpers read and build rows scoped to the current
 * enterpriseId.
 */
package com.cyrevik.tapwater.manager.ui.newsetting;

import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.model.EnterpriseConfig;
import com.cyrevik.tapwater.manager.session.EntryPoint;
import com.cyrevik.tapwater.manager.session.PermissionGuard;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.util.List;

/**
 * 企业配置界面基类。
 *
 * 设计：每个具体 Activity 只需实现 {@link #getLayoutResId}、{@link #initViews}、
 * {@link #loadConfigToUI} 与 {@link #collectConfigItems}；公共 enterpriseId 校验、
 * 保存按钮绑定、存取辅助等由基类统一处理。
 */
public abstract class BaseEnterpriseConfigActivity extends AppCompatActivity {

    protected Long enterpriseId;
    protected Button saveButton;

    protected abstract int getLayoutResId();

    protected abstract void initViews();

    protected abstract void loadConfigToUI();

    /** 把当前界面控件值映射到 List<EnterpriseConfig>，由基类统一写库。 */
    protected abstract List<EnterpriseConfig> collectConfigItems();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());

        Long id = MyApplication.getEnterpriseIdOrNull();
        // Without an enterprise id the user is sent to phone login and the rest of setup is
        // skipped, so initViews, loadConfigToUI and the save binding never run.
        if (id == null) {
            ActivityUtils.redirectToLoginByPhone(this);
            return;
        }
        this.enterpriseId = id;

        // initViews must assign saveButton, because the listener below dereferences it;
        // loadConfigToUI runs afterwards so that the views exist before values are written into
        // them.
        initViews();
        loadConfigToUI();

        saveButton.setOnClickListener(v -> saveConfig());
    }

    protected void saveConfig() {
        // When PermissionGuard.require returns false, the save stops before any rows are collected
        // or written.
        if (!PermissionGuard.require(this, EntryPoint.F7)) {
            return;
        }
        List<EnterpriseConfig> configs = collectConfigItems();
        MyAppData.getInstance().updateEnterpriseConfig(enterpriseId, configs);
        ToastUtils.showCenter(this,"保存成功",Toast.LENGTH_SHORT);
    }

    // ========== 工具方法供子类使用 ==========

    /** 读取配置值，不存在时返回默认值 */
    protected String getConfigValue(String key, String defaultValue) {
        String value = EnterpriseConfigDaoManager.getInstance().getEnterpriseConfigValue(enterpriseId, key);
        // Only null falls back to the default; an empty stored string is returned as it is.
        return value != null ? value : defaultValue;
    }

    /** 构建 EnterpriseConfig 对象：查找库里是否已有同名配置，存在则复用其主键 */
    protected EnterpriseConfig buildConfig(String name, String value) {
        List<EnterpriseConfig> existing = EnterpriseConfigDaoManager.getInstance().queryEnterpriseConfig(enterpriseId, name);
        Long pk = null;
        // When matching rows exist, the first one's primary key is reused so the saved row lines
        // up with it; otherwise the key stays null.
        if (existing != null && !existing.isEmpty()) {
            pk = existing.get(0).getEnterpriseConfigId();
        }
        EnterpriseConfig cfg = new EnterpriseConfig();
        cfg.setEnterpriseConfigId(pk);
        cfg.setEnterpriseId(enterpriseId);
        cfg.setEnterpriseConfigName(name);
        cfg.setEnterpriseConfigValue(value);
        return cfg;
    }

    /** Switch → 配置值字符串。 */
    protected String switchToConfigValue(SwitchCompat switchCompat, String onValue, String offValue) {
        return switchCompat.isChecked() ? onValue : offValue;
    }

    /** Log 前缀（"tw_" + 子类简名）。 */
    protected String getLogTag() {
        // A subclass named NetworkConfigActivity, for example, yields tw_NetworkConfigActivity.
        return "tw_" + getClass().getSimpleName();
    }
}
