/*
 * Holds one enterprise's meter list as LiveData for the list screen. init loads it synchronously
 * through MeterService and stores it with setValue, so it must be called on the main thread.
 */
package com.cyrevik.tapwater.manager.ui.meter;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.ui.MeterService;

import java.util.List;

public class MeterListMainViewModel extends AndroidViewModel {

    private MutableLiveData<List<Meter>> meterListState = new MutableLiveData<>();

    public MeterListMainViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<Meter>> getMeterListState() {
        return meterListState;
    }

    /**
     * Each call reloads and replaces the list, and observers receive the new one.
     */
    public void init(Long enterPriseId){
        List<Meter> meterList = MeterService.getMeterList(enterPriseId);
        meterListState.setValue(meterList);
    }
}
