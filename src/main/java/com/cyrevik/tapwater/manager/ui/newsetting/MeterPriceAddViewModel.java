/*
 * Backs MeterPriceAddActivity by loading an existing price record into priceState and passing
 * saves to MyAppData. It then relays the save outcome, received from EventBus, into
 * meterPriceUpdateFinishEventState. It registers on the default EventBus when constructed and
 * unregisters in onCleared, so it receives finish events for its whole life.
 */
package com.cyrevik.tapwater.manager.ui.newsetting;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseMeterPriceDaoManager;
import com.cyrevik.tapwater.manager.db.model.EnterpriseMeterPrice;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseMeterPriceUpdateFinishEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeterPriceAddViewModel extends AndroidViewModel {
    public MeterPriceAddViewModel(Application application) {
        super(application);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.getDefault().unregister(this);
    }

    private MutableLiveData<EnterpriseMeterPrice> priceState = new MutableLiveData<>();

    public MutableLiveData<EnterpriseMeterPrice> getPriceState() {
        return priceState;
    }

    public void setPriceData(Long meterPriceId) {
        // The lookup runs synchronously on the caller's thread; postValue then delivers the
        // result, possibly null, on the main thread.
        EnterpriseMeterPrice enterpriseMeterPrice = EnterpriseMeterPriceDaoManager.getInstance().getMeterPrice(meterPriceId);
        priceState.postValue(enterpriseMeterPrice);
    }

    public void saveData(Long meterPriceId, Long enterpriseId, Integer meterType, Integer priceType, String unitPriceValue, String remark, Long meterId) {
        // The village id is fixed at 1 for every save.
        Integer villageId = Integer.valueOf("1");
        // No result is returned here; the activity learns the outcome only from the finish event
        // relayed below.
        MyAppData.getInstance().updateEnterpriseMeterPrice(enterpriseId,
                meterPriceId,
                meterType,
                villageId, unitPriceValue, priceType, remark, meterId);
    }

    private MutableLiveData<EnterpriseMeterPriceUpdateFinishEvent> meterPriceUpdateFinishEventState = new MutableLiveData<>();

    public MutableLiveData<EnterpriseMeterPriceUpdateFinishEvent> getMeterPriceUpdateFinishEventState() {
        return meterPriceUpdateFinishEventState;
    }

    /**
     * With EventBus's default posting mode this runs on the poster's thread, hence postValue.
     * Every such event is forwarded without checking which price it belongs to.
     */
    @Subscribe
    public void onEnterpriseMeterPriceUpdateFinishEvent(EnterpriseMeterPriceUpdateFinishEvent event) {
        meterPriceUpdateFinishEventState.postValue(event);
    }
}
