/*
 * Backs a household list tab by keeping the enterprise id and search text, building paged
 * household lists with each household's meters grouped by household id, and publishing the results
 * through LiveData. It listens on the default EventBus from construction until onCleared.
 * Household and meter update events become a single-household LiveData. Successful "updateIndex"
 * finish events for the same enterprise raise a reload flag, which the view clears with
 * consumeHouseholdIndexReload. The loaders query the DAOs on the calling thread and read the
 * enterprise id and search text, so those setters must run first.
 */
package com.cyrevik.tapwater.manager.ui.newmain;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.db.event.HouseholdUpdateEvent;
import com.cyrevik.tapwater.manager.db.event.MeterUpdateEvent;
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.service.business.event.HouseholdOperateFinishEvent;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.PageListVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HouseholdFragmentViewModel extends AndroidViewModel {

    private static final String TAG = "tw_HouseholdFragmentViewModel";

    // == application ==
    private MyApplication myApplication;

    // == enterprise ==
    private Long vmEnterpriseId;
    /**
     * Passed to every DAO query as given. A null id also makes onHouseholdOperateFinishEvent
     * accept finish events from any enterprise.
     */
    public void setVmEnterpriseId(Long vmEnterpriseId) {
        this.vmEnterpriseId = vmEnterpriseId;
    }

    // == householdList ==
    private String householdListSearch;
    /**
     * Each value holds one page: the filtered total, the households on that page, and their meters
     * keyed by household id.
     */
    private MutableLiveData<PageListVo<Household>> householdFragmentListState = new MutableLiveData<>();
    private MutableLiveData<Integer> householdFragmentListTotalState = new MutableLiveData<>();

    // == isAddHousehold ==
    private boolean isAddHousehold = false;
    /**
     * Mirrors the isAddHousehold field for observers, while isAddHousehold() gives a synchronous
     * read of the cached field, which stays false until setIsAddHousehold runs.
     */
    private MutableLiveData<Boolean> isAddHouseholdState = new MutableLiveData<>();

    // == householdUpdate ==
    private MutableLiveData<Household> householdUpdateState = new MutableLiveData<>();

    // == householdIndexReload ==
    private MutableLiveData<Boolean> householdIndexReloadState = new MutableLiveData<>();

    public HouseholdFragmentViewModel(@NonNull Application application) {
        super(application);
        this.myApplication = (MyApplication) application;
        // Subscribers may be called on whichever thread posts the event, so every handler below
        // but the household and meter updates (main thread) use postValue rather than setValue.
        EventBus.getDefault().register(this);
        Log.i(TAG, "HouseholdFragmentViewModel: new viewModel:" + this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.getDefault().unregister(this);
    }

    public void setHouseholdListSearch(String householdListSearch) {
        this.householdListSearch = householdListSearch;
    }

    public String getHouseholdListSearch() {
        return householdListSearch;
    }

    public MutableLiveData<PageListVo<Household>> getHouseholdFragmentListState() {
        return householdFragmentListState;
    }

    /**
     * The total and the page come from two separate DAO calls with the same enterprise, search and
     * flag, so the total is not limited to offset and limit. A null count is reported as 0.
     */
    public void setHouseholdFragmentListData(int offset, int limit) {
        PageListVo<Household> vo = new PageListVo<>();

        // total
        Long total = HouseholdDaoManager.getInstance().countHouseholdList(vmEnterpriseId, householdListSearch, false);
        vo.setTotal(total == null ? 0 : total.intValue());
        // list
        List<Household> list = HouseholdDaoManager.getInstance().queryHouseholdPageList(vmEnterpriseId, householdListSearch, false, offset, limit);
        vo.setList(list);

        // map
        int size = list == null ? 0 : list.size();
        // Stays null when the page is empty or no meters are found for it, so consumers receive a
        // null map rather than an empty one.
        HashMap<Long, List<Meter>> householdMeterListMap = null;
        if (size > 0) {
            List<Long> householdIds = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                householdIds.add(list.get(i).getHouseholdId());
            }
            // Fetches meters for the whole page in one query instead of one query per household.
            List<Meter> meterList = MeterDaoManager.getInstance().queryListByHouseholdIds(householdIds);
            if (CollectionUtils.isNotEmpty(meterList)) {
                householdMeterListMap = new HashMap<>();
                for (Meter meter : meterList) {
                    Long hId = meter.getHouseholdId();
                    // Groups meters by household, for example meters A(h1), B(h2) and C(h1) give
                    // {h1:[A,C], h2:[B]}, and list order follows the order of the query result.
                    if (householdMeterListMap.containsKey(hId)) {
                        List<Meter> tmpList = householdMeterListMap.get(hId);
                        tmpList.add(meter);
                        householdMeterListMap.put(hId, tmpList);
                    } else {
                        List<Meter> tmpList = new ArrayList<>();
                        tmpList.add(meter);
                        householdMeterListMap.put(hId, tmpList);
                    }
                }
            }
        }
        vo.setHouseholdMeterListMap(householdMeterListMap);
        // postValue lets this run on a worker thread. If two pages are posted before the main
        // thread runs, observers see only the later one.
        householdFragmentListState.postValue(vo);
    }

    public MutableLiveData<Integer> getHouseholdFragmentListTotalState() {
        return householdFragmentListTotalState;
    }

    /**
     * Repeats the count from setHouseholdFragmentListData without loading a page, and posts only
     * the total.
     */
    public void loadHouseholdListTotal() {
        Long total = HouseholdDaoManager.getInstance().countHouseholdList(vmEnterpriseId, householdListSearch, false);
        householdFragmentListTotalState.postValue(total == null ? 0 : total.intValue());
    }

    public MutableLiveData<Boolean> getIsAddHouseholdState() {
        return isAddHouseholdState;
    }

    public boolean isAddHousehold() {
        return isAddHousehold;
    }

    /**
     * Re-evaluates the flag through ActivityUtils for the current enterprise and always posts,
     * even when the value has not changed.
     */
    public void setIsAddHousehold() {
        isAddHousehold = ActivityUtils.isAddHousehold(vmEnterpriseId);
        isAddHouseholdState.postValue(isAddHousehold);
    }

    public MutableLiveData<Household> getHouseholdUpdateState() {
        return householdUpdateState;
    }

    // Delivered on the main thread one by one: postValue keeps only the last of a sync's burst, so the
    // tab missed the other households' changes (a deletion among them).
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHouseholdUpdateEvent(HouseholdUpdateEvent householdUpdateEvent){
        householdUpdateState.setValue(householdUpdateEvent.getHousehold());
    }

    public MutableLiveData<Boolean> getHouseholdIndexReloadState() {
        return householdIndexReloadState;
    }

    /**
     * Resets the flag after the view has handled a reload, because LiveData replays its last value
     * to new observers and would otherwise trigger the reload again.
     */
    public void consumeHouseholdIndexReload() {
        householdIndexReloadState.postValue(false);
    }

    /**
     * With the default thread mode this runs on the posting thread, which is why it uses
     * postValue.
     */
    @Subscribe
    public void onHouseholdOperateFinishEvent(HouseholdOperateFinishEvent householdOperateFinishEvent) {
        if (!"updateIndex".equals(householdOperateFinishEvent.getCmd())) {
            return;
        }
        if (!householdOperateFinishEvent.isSuccess()) {
            return;
        }
        // Only the cmd "updateIndex" with success passes the earlier checks. A non-null enterprise
        // id must then equal the event's id, so an event whose id is null is dropped.
        if (vmEnterpriseId != null && !vmEnterpriseId.equals(householdOperateFinishEvent.getEnterpriseId())) {
            return;
        }
        householdIndexReloadState.postValue(true);
    }

    // On the main thread, like the household update, so no household of a sync's burst is lost.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeterUpdateEvent(MeterUpdateEvent meterUpdateEvent) {
        // Meters not linked to a household are ignored. Otherwise the household is re-read so the
        // observer gets its stored row, and nothing is emitted if that row no longer exists.
        Long householdId = meterUpdateEvent.getMeter().getHouseholdId();
        if (householdId == null) {
            return;
        }
        Household household = HouseholdDaoManager.getInstance().getHousehold(householdId);
        if (household != null) {
            householdUpdateState.setValue(household);
        }

    }

}
