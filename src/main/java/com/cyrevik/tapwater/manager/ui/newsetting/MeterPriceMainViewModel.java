/*
 * Holds the price list for one enterprise and meter type, and reloads it from the local DAO when a
 * price update finishes. It registers on the default EventBus when constructed and unregisters in
 * onCleared, so the subscriber method lives as long as the view model. init must run before
 * setData, whose query uses the stored id and type. Results and events are published with
 * postValue, so they can be set from whatever thread EventBus delivers on.
 */
package com.cyrevik.tapwater.manager.ui.newsetting;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseMeterPriceDaoManager;
import com.cyrevik.tapwater.manager.db.model.EnterpriseMeterPrice;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseMeterPriceUpdateFinishEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeterPriceMainViewModel extends AndroidViewModel {

    private Long enterpriseId;
    private Integer meterType;
    private MutableLiveData<List<EnterpriseMeterPrice>> priceListState = new MutableLiveData<>();
    private MutableLiveData<EnterpriseMeterPrice> delMeterPriceState = new MutableLiveData<>();

    public MeterPriceMainViewModel(Application application) {
        super(application);
        EventBus.getDefault().register(this);
    }

    public void init(Long enterpriseId, Integer meterType) {
        this.enterpriseId = enterpriseId;
        this.meterType = meterType;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.getDefault().unregister(this);
    }

    public MutableLiveData<List<EnterpriseMeterPrice>> getPriceListState() {
        return priceListState;
    }

    public void setData() {
        List<EnterpriseMeterPrice> enterpriseMeterPrices = EnterpriseMeterPriceDaoManager.getInstance().getMeterPrice(enterpriseId, meterType, Integer.valueOf(1));
        priceListState.postValue(enterpriseMeterPrices);
    }

    public MutableLiveData<EnterpriseMeterPrice> getDelMeterPriceState() {
        return delMeterPriceState;
    }

    /**
     * Lets a caller ask the activity to confirm a delete; the activity's observer does the
     * permission check and shows the dialog.
     */
    public void requestDelPrice(EnterpriseMeterPrice meterPrice) {
        delMeterPriceState.postValue(meterPrice);
    }

    public void delPrice(Long enterpriseId, Long meterPriceId) {
        MyAppData.getInstance().delEnterpriseMeterPrice(enterpriseId, meterPriceId);
    }

    private MutableLiveData<EnterpriseMeterPriceUpdateFinishEvent> priceUpdateEventState = new MutableLiveData<>();

    public MutableLiveData<EnterpriseMeterPriceUpdateFinishEvent> getPriceUpdateEventState() {
        return priceUpdateEventState;
    }

    /**
     * With EventBus's default thread mode this runs on the posting thread, hence postValue. A
     * successful update reloads the list before the event is republished. A failed one is only
     * republished, so the activity can show its error.
     */
    @Subscribe
    public void onEnterpriseMeterPriceUpdateFinishEvent(EnterpriseMeterPriceUpdateFinishEvent event) {
        if (event.isSuccess()) {
            setData();
        }
        priceUpdateEventState.postValue(event);
    }
}
