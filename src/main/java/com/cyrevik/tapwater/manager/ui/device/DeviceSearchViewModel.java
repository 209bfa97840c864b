/*
 * Carries device search results from the event bus into LiveData for the search screen.
 * searchDevice hands the request to the app-wide MyAppData instance, and the answer arrives later
 * as a DeviceSearchEvent on the default EventBus. The subscriber then posts it into
 * deviceSearchState for observers. The view model registers with the bus when it is built and
 * unregisters in onCleared.
 */
package com.cyrevik.tapwater.manager.ui.device;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.service.event.DeviceSearchEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DeviceSearchViewModel extends AndroidViewModel {
    private static final String TAG = "tw_" + DeviceSearchViewModel.class.getSimpleName();

    private MutableLiveData<DeviceSearchEvent> deviceSearchState;

    public DeviceSearchViewModel(@NonNull Application application) {
        super(application);
        deviceSearchState = new MutableLiveData<>();
        // Registering in the constructor means the subscriber is already listening before any
        // searchDevice call can produce a result.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.getDefault().unregister(this);
    }

    public void searchDevice(Long enterpriseId, Integer meterType, String sn) {
        MyAppData.getInstance().searchDevice(enterpriseId, meterType, sn);
    }

    public MutableLiveData<DeviceSearchEvent> getDeviceSearchState() {
        return deviceSearchState;
    }

    @Subscribe
    public void onDeviceSearchEvent(DeviceSearchEvent deviceSearchEvent) {
        // postValue hands the event to the main thread, so this works whatever thread EventBus
        // delivers on. Several posts before the main thread runs are merged, and only the last one
        // is delivered.
        deviceSearchState.postValue(deviceSearchEvent);
    }
}
