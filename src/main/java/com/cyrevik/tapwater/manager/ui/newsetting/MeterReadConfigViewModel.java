/*
 * Loads and saves the meter-reading settings of one enterprise meter type. setData reads the
 * stored meter type through the DAO, converts it to a MeterReadConfigVo and posts it.
 * updateMeterType packs edited values into a JSON feature string and hands it to MyAppData. The
 * view model stays subscribed on the default EventBus for its whole life and forwards each
 * meter-type update event to updateEventState for the screen to observe.
 */
package com.cyrevik.tapwater.manager.ui.newsetting;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseMeterTypeDaoManager;
import com.cyrevik.tapwater.manager.service.event.EnterpriseMeterTypeUpdateEvent;
import com.cyrevik.tapwater.manager.ui.newsetting.vo.MeterReadConfigVo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeterReadConfigViewModel extends AndroidViewModel {
    private static final String TAG = "tw_MeterReadConfigViewModel";

    private MutableLiveData<MeterReadConfigVo> meterReadConfigState = new MutableLiveData<>();

    public MeterReadConfigViewModel(Application application) {
        super(application);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.getDefault().unregister(this);
    }

    protected MutableLiveData<MeterReadConfigVo> getMeterReadConfigState() {
        return meterReadConfigState;
    }

    protected void setData(Long enterpriseId, Integer meterType) {
        MeterReadConfigVo meterReadConfigVo = MeterReadConfigVo.getMeterReadConfigVo(EnterpriseMeterTypeDaoManager.getInstance().getMeterType(enterpriseId, meterType));
        meterReadConfigState.postValue(meterReadConfigVo);
    }

    public void updateMeterType(Long enterpriseId, Integer meterType, Integer minAmountModel, Double minAmount, Double minCost, Double averagePrice) {
        MeterReadConfigVo meterReadConfigVo = new MeterReadConfigVo();
        meterReadConfigVo.setMinAmountModel(minAmountModel);
        meterReadConfigVo.setMinAmount(minAmount);
        meterReadConfigVo.setMinCost(minCost);
        // A null, zero or negative average price is not set, so the value object keeps its default
        // for that field. For example, 0.0 is dropped while 2.5 is stored.
        if (averagePrice != null && averagePrice > 0) {
            meterReadConfigVo.setAveragePrice(averagePrice);
        }

        // The settings go under the key readConfig; minAmount is passed both inside that JSON and
        // as its own argument.
        JSONObject feature = new JSONObject();
        feature.put("readConfig", meterReadConfigVo);
        MyAppData.getInstance().updateEnterpriseMeterType(enterpriseId, meterType, minAmount, feature.toJSONString());
    }

    private MutableLiveData<EnterpriseMeterTypeUpdateEvent> updateEventState = new MutableLiveData<>();

    public MutableLiveData<EnterpriseMeterTypeUpdateEvent> getUpdateEventState() {
        return updateEventState;
    }

    /**
     * Every EnterpriseMeterTypeUpdateEvent is forwarded unfiltered, whichever enterprise or meter
     * type it concerns. postValue lets the delivery thread be any thread.
     */
    @Subscribe
    public void onEnterpriseMeterTypeUpdateEvent(EnterpriseMeterTypeUpdateEvent event) {
        updateEventState.postValue(event);
    }
}
