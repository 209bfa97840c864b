/*
 * Loads one enterprise's configuration rows through the DAO manager singleton, indexes them by
 * config name and publishes the map through a LiveData that the settings screen observes.
 * updateConfig looks up the row it changes in that published map, so initConfig must have run for
 * the same enterprise first. It then writes the row back through the DAO and stores it in the map
 * in place.
 */
package com.cyrevik.tapwater.manager.ui.setting;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.model.EnterpriseConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaterManagerSettingViewModel extends AndroidViewModel {

    private static final String TAG = "tw_WaterManagerSettingViewModel";

    private static final boolean isDebug = false;

    private EnterpriseConfigDaoManager enterpriseConfigDaoManager
            = EnterpriseConfigDaoManager.getInstance();

    private static final String default_config_json_name = "default_enterprise_config.json";

    /**
     * Replaced as a whole only by setConfigStroe. updateConfig edits the current map in place
     * without setValue, so observers hear only of full loads.
     */
    private MutableLiveData<Map<String, EnterpriseConfig>> enterpriseConfigState
            = new MutableLiveData<>();

    public WaterManagerSettingViewModel(Application application) {
        super(application);
    }

    public void initConfig(Long enterpriseId) {
        // 首先查询表中的数据
        List<EnterpriseConfig> enterpriseConfigList
                = enterpriseConfigDaoManager.queryEnterpriseConfig(enterpriseId);
        setConfigStroe(enterpriseConfigList);
    }

    public void restoreDefault(Long enterpriseId) {
        enterpriseConfigDaoManager.clear(enterpriseId);
        Log.i(TAG, "restoreDefault: success");
    }

    /**
     * Keyed by config name; when two rows share a name, the later one in the list wins.
     * LiveData.setValue must be called on the main thread.
     */
    private void setConfigStroe(List<EnterpriseConfig> enterpriseConfigList) {
        Map<String, EnterpriseConfig> enterpriseConfigMap = new HashMap<>();
        int size = enterpriseConfigList.size();
        for (int i = 0; i < size; i ++) {
            EnterpriseConfig enterpriseConfig = enterpriseConfigList.get(i);
            Log.d("tw_", "setConfigStroe: " + i + "," + enterpriseConfig);
            enterpriseConfigMap.put(enterpriseConfig.getEnterpriseConfigName(), enterpriseConfig);
        }
        enterpriseConfigState.setValue(enterpriseConfigMap);
    }

    public MutableLiveData<Map<String, EnterpriseConfig>> getEnterpriseConfigState() {
        return enterpriseConfigState;
    }

    /**
     * The meterReadProcessTip switch delivers a Boolean, stored as "1" for true and "0" for false.
     * Any other key must arrive as a String, or the cast throws ClassCastException.
     */
    public void updateConfig(String configName, Object configValue) {
        String configValueStr;
        if ("meterReadProcessTip".equals(configName)) {
            if ((Boolean) configValue) {
                configValueStr = "1";
            } else {
                configValueStr = "0";
            }
        } else {
            configValueStr = (String) configValue;
        }
        EnterpriseConfig enterpriseConfig
                = enterpriseConfigState.getValue().get(configName);
        enterpriseConfig.setEnterpriseConfigValue(configValueStr);
        enterpriseConfigDaoManager.updateConfigValue(enterpriseConfig);
        enterpriseConfigState.getValue().put(configName, enterpriseConfig);
        Log.i(TAG, "updateConfig: success,configName=" + configName + ",configValue=" + configValueStr);
    }

}
