/*
 * Supplies the settings screen with an enterprise's default meter prices, as display strings keyed
 * per meter type, and answers whether a water meter price is set. initConfig stores the enterprise
 * id and must run before the other queries, since each of them reads prices for that id. The
 * LiveData map is rebuilt on that call and again whenever an EventBus event reports a successful
 * price update.
 */
package com.cyrevik.tapwater.manager.ui.newsetting;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseMeterPriceDaoManager;
import com.cyrevik.tapwater.manager.db.model.EnterpriseMeterPrice;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseMeterPriceUpdateFinishEvent;
import com.cyrevik.tapwater.manager.util.NumberUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AppSettingViewModel extends AndroidViewModel {

    /**
     * Observers receive a whole new map on each rebuild, not incremental changes.
     */
    private MutableLiveData<Map<String, String>> enterpriseConfigState = new MutableLiveData<>();
    private Long enterpriseId;
    private static final boolean isDebug = false;
    private MyAppData appData = MyAppData.getInstance();

    public AppSettingViewModel(Application application) {
        super(application);

        // Paired with the unregister in onCleared, so the subscription lasts exactly as long as
        // the view model.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        EventBus.getDefault().unregister(this);
    }

    public void initConfig(Long enterpriseId) {
        this.enterpriseId = enterpriseId;

        setData();
    }

    /**
     * Builds the map from use-type 1 prices. A record flagged as not default is skipped, but one
     * with no default flag is kept. Water, electricity and gas map to three fixed keys, and any
     * other meter type is dropped, as is a record with an empty price; a non-numeric price makes
     * Double.valueOf throw. postValue lets this run off the main thread, and an empty map is still
     * posted when nothing qualifies.
     */
    private void setData() {
        List<EnterpriseMeterPrice> list = EnterpriseMeterPriceDaoManager.getInstance().getMeterPriceListByUseType(this.enterpriseId, 1);
        Map<String, String> map = new HashMap<>();
        if (list != null && !list.isEmpty()) {
            for (EnterpriseMeterPrice item : list) {
                if (item.getDefaultStatus() != null && item.getDefaultStatus() == MeterConstant.meter_price_default_no) {
                    continue;
                }
                String str = null;
                if (item.getMeterType() == MeterConstant.meter_type_water) {
                    str = "enterpriseMeterPrice";
                } else if (item.getMeterType() == MeterConstant.meter_type_electricity) {
                    str = "enterpriseMeterPrice2";
                } else if (item.getMeterType() == MeterConstant.meter_type_gas) {
                    str = "enterpriseMeterPrice3";
                }
                if (str != null && !StringUtils.isEmpty(item.getUnitPrice())) {
                    // a monthly plan's price is per month (as the plan list shows it), not per unit used
                    String value = NumberUtils.formatValueWithOnePoint(Double.valueOf(item.getUnitPrice()));
                    map.put(str, item.getPriceType() != null && item.getPriceType() == MeterConstant.meter_price_type_monthpay ? value + "元/月" : value);
                }
            }
        }
        enterpriseConfigState.postValue(map);
    }

    public MutableLiveData<Map<String, String>> getEnterpriseConfigState() {
        return enterpriseConfigState;
    }

    //是否设置了水表的抄表单价
    public boolean isSetMeterPrice4WaterMeter() {
        EnterpriseMeterPrice enterpriseMeterPrice = EnterpriseMeterPriceDaoManager.getInstance().getDefaultMeterPrice(this.enterpriseId, 1, Integer.valueOf("1"));
        // BigDecimal.compareTo ignores scale, so "0", "0.0" and "0.00" all count as unset, while
        // "2.5" returns true.
        if (enterpriseMeterPrice == null) {
            return false;
        } else if (StringUtils.isEmpty(enterpriseMeterPrice.getUnitPrice()) || BigDecimal.ZERO.compareTo(new BigDecimal(enterpriseMeterPrice.getUnitPrice())) == 0) {
            return false;
        } else {
            return true;
        }
    }

    private MutableLiveData<Boolean> updateState = new MutableLiveData<>();

    public MutableLiveData<Boolean> getUpdateState() {
        return updateState;
    }

    public void updateConfig(String key, String value) {
    }

    public void restoreDefault(Long enterpriseId) {
    }

    @Subscribe
    public void onEnterpriseMeterPriceUpdateFinishEvent(EnterpriseMeterPriceUpdateFinishEvent event) {
        // A failed update leaves the last posted map untouched.
        if (event.isSuccess()) {
            setData();
        }
    }
}
