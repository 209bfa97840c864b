/*
 * Keeps the household list for one enterprise as LiveData, together with the search text and
 * only-normal flag set by the screen. init, setSearch and setOnlyShowNormal each store their input
 * and then post a new empty list. A successful household sync for the same enterprise runs init
 * again. Events are received from construction until onCleared.
 */
package com.cyrevik.tapwater.manager.ui.household;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.service.event.HouseholdSyncEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HouseholdMainViewModel extends AndroidViewModel {
	private static final String TAG = "tw_HouseholdMainViewModel";

	private MutableLiveData<List<Household>> householdLiveData = new MutableLiveData<>();
	private String searchValue;
	private boolean onlyShowNormal;
	private Long enterpriseId;

	public HouseholdMainViewModel(@NonNull Application application) {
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
		List<Household> households = new ArrayList<>();
		// postValue lets these methods run off the main thread. If several values are posted
		// before delivery, observers receive only the last one.
		householdLiveData.postValue(households);
	}

	public LiveData<List<Household>> getHouseholdLiveData() {
		return householdLiveData;
	}

	public void setSearch(String toString) {
		this.searchValue = toString;
		List<Household> households = new ArrayList<>();
		householdLiveData.postValue(households);
	}

	public void setOnlyShowNormal(boolean onlyShowNormal) {
		this.onlyShowNormal = onlyShowNormal;
		List<Household> households = new ArrayList<>();
		householdLiveData.postValue(households);
	}

	@Subscribe
	public void onHouseholdSyncEvent(HouseholdSyncEvent householdSyncEvent){
		if(householdSyncEvent.getStatus().isSuccess()
			&& enterpriseId.equals(householdSyncEvent.getEnterpriseId())){
			init(enterpriseId);
		}
	}
}
