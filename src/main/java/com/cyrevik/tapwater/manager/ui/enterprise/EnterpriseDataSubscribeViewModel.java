/*
 * Loads a company's cycle bills and its "dataSubscribeConfig" value, parses the value into an
 * EnterpriseDataSubscribeConfigVo and publishes it through LiveData. It stays registered on the
 * default EventBus from construction until onCleared; update results and data subscribe results
 * are reposted unchanged to their own LiveData, and a config event for the same company reloads
 * everything. updateConfig and sendEmail build their values and hand them to MyAppData instead of
 * writing storage here.
 */
package com.cyrevik.tapwater.manager.ui.enterprise;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.model.EnterpriseConfig;
import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseDataSubscribeEvent;
import com.cyrevik.tapwater.manager.service.event.EnterpriseConfigEvent;
import com.cyrevik.tapwater.manager.service.event.EnterpriseConfigUpdateEvent;
import com.cyrevik.tapwater.manager.ui.enterprise.vo.EnterpriseDataSubscribeConfigVo;
import com.cyrevik.tapwater.manager.util.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 数据订阅ViewModel，驱动配置/事件总线更新LiveData，下发自动发送与发邮件指令给MyAppData。
 */
public class EnterpriseDataSubscribeViewModel extends AndroidViewModel {
    private static final String TAG = "tw_EnterpriseDataSubscribeViewModel";

    /**
     * Set by init; while still null, onEnterpriseConfigEvent accepts events for any company.
     */
    private Long enterpriseId;
    private Long configId;
    private MutableLiveData<EnterpriseDataSubscribeConfigVo> configVoMutableLiveData = new MutableLiveData<>();
    /**
     * init replaces this reference, so a caller holding the earlier list keeps the old bills.
     */
    private List<EnterpriseCycleBill> enterpriseCycleBills = new ArrayList<>();

    public MutableLiveData<EnterpriseDataSubscribeConfigVo> getConfigState() {
        return this.configVoMutableLiveData;
    }

    public List<EnterpriseCycleBill> getEnterpriseCycleBills() {
        return this.enterpriseCycleBills;
    }

    public EnterpriseDataSubscribeViewModel(@NonNull Application application) {
        super(application);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.getDefault().unregister(this);
    }

    public void init(Long enterpriseId) {
        this.enterpriseId = enterpriseId;

        // 获取全量的月账期
        this.enterpriseCycleBills = EnterpriseCycleBillDaoManager.getInstance().queryBillAllList(this.enterpriseId);

        // 获取配置，格式为"自动发送类型,邮箱1,邮箱2..."，默认类型为1
        EnterpriseDataSubscribeConfigVo vo = new EnterpriseDataSubscribeConfigVo();
        vo.setAutoSendType(EnterpriseDataSubscribeConfigVo.autoSendType_read_complete);

        String value = EnterpriseConfigDaoManager.getInstance().getEnterpriseConfigValue(this.enterpriseId, "dataSubscribeConfig");
        if (StringUtils.isNotEmpty(value)) {
            String[] items = value.split(",");
            if (items.length > 0) {
                vo.setAutoSendType(Integer.parseInt(items[0]));
            }
            if (items.length > 1) {
                List<String> emails = new ArrayList<>();
                for (int i = 1; i < items.length; i++) {
                    if (StringUtils.isNotEmpty(items[i])) {
                        emails.add(items[i].trim());
                    }
                }
                vo.setEmails(emails);
            }
        }

        // postValue lets init run off the main thread, as it does when called from an event
        // subscriber.
        this.configVoMutableLiveData.postValue(vo);
    }

    public void updateConfig(Long enterpriseId, Integer autoSendType, String emails) {
        StringBuilder sb = new StringBuilder();
        sb.append(autoSendType);
        if (!emails.startsWith(",")) {
            sb.append(",");
        }
        sb.append(emails);

        String value = sb.toString();

        List<EnterpriseConfig> enterpriseConfigs = EnterpriseConfigDaoManager.getInstance().queryEnterpriseConfig(enterpriseId, "dataSubscribeConfig");

        // The first matching record's id is reused, so the record sent carries the existing id
        // when one exists and null otherwise.
        Long configId = null;
        if (CollectionUtils.isNotEmpty(enterpriseConfigs)) {
            configId = enterpriseConfigs.get(0).getEnterpriseConfigId();
        }
        EnterpriseConfig enterpriseConfig = new EnterpriseConfig();
        enterpriseConfig.setEnterpriseConfigId(configId);
        enterpriseConfig.setEnterpriseId(enterpriseId);
        enterpriseConfig.setEnterpriseConfigName("dataSubscribeConfig");
        enterpriseConfig.setEnterpriseConfigValue(value);

        MyAppData.getInstance().updateEnterpriseConfig(enterpriseId, Arrays.asList(enterpriseConfig));
    }

    private MutableLiveData<EnterpriseConfigUpdateEvent> updateEventState = new MutableLiveData<>();

    public MutableLiveData<EnterpriseConfigUpdateEvent> getUpdateEventState() {
        return this.updateEventState;
    }

    @Subscribe
    public void onEnterpriseConfigUpdateEvent(EnterpriseConfigUpdateEvent event) {
        this.updateEventState.postValue(event);
    }

    @Subscribe
    public void onEnterpriseConfigEvent(EnterpriseConfigEvent event) {
        // Reloads with the event's company id, so before init has run the view model adopts
        // whichever company the event names.
        if (this.enterpriseId != null && !this.enterpriseId.equals(event.getEnterpriseId())) {
            return;
        }
        // 重新加载一下信息
        this.init(event.getEnterpriseId());
    }

    /**
     * The date becomes a code string via DateUtils before MyAppData receives it; the outcome
     * arrives later through onEnterpriseDataSubscribeEvent.
     */
    public void sendEmail(Long enterpriseId, Date date) {
        String dateCode = DateUtils.formatDateByYyyyMmDd(date);

        MyAppData.getInstance().dataSubscribe(enterpriseId, dateCode);
    }

    private MutableLiveData<EnterpriseDataSubscribeEvent> dataSubscribeEventState = new MutableLiveData<>();

    public MutableLiveData<EnterpriseDataSubscribeEvent> getDataSubscribeEventState() {
        return this.dataSubscribeEventState;
    }

    @Subscribe
    public void onEnterpriseDataSubscribeEvent(EnterpriseDataSubscribeEvent event) {
        this.dataSubscribeEventState.postValue(event);
    }
}
