/*
 * Backs a meter list tab by combining the enterprise id, search text and an optional meter type
 * into paged meter queries, whose pages and totals go out through LiveData. It stays registered on
 * the default EventBus until onCleared. Successful "readIndexUpdate" finish events for the
 * enterprise raise a reload flag that consumeMeterIndexReload clears. Meter update events forward
 * the meter on the main thread and may switch the add-meter flag on. That flag is kept both as a
 * cached boolean and as LiveData.
 */
package com.cyrevik.tapwater.manager.ui.newmain;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.db.event.MeterUpdateEvent;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.service.business.event.MeterOperateFinishEvent;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.PageListVo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeterFragmentViewModel extends AndroidViewModel {

    private static final String TAG = "tw_MeterFragmentViewModel";

    // == application ==
    private MyApplication myApplication;

    // == enterprise ==
    private Long vmEnterpriseId;
    public void setVmEnterpriseId(Long vmEnterpriseId) {
        this.vmEnterpriseId = vmEnterpriseId;
    }

    // == meterList ==
    private String meterListSearch;
    /**
     * Passed unchanged to both the count and the page query, so the total and the page always
     * apply the same type filter.
     */
    private Integer currentMeterType;
    private MutableLiveData<PageListVo<Meter>> meterFragmentListState = new MutableLiveData<>();
    private MutableLiveData<Integer> meterFragmentListTotalState = new MutableLiveData<>();

    // == meterIndexReload ==
    private MutableLiveData<Boolean> meterIndexReloadState = new MutableLiveData<>();

    // == isAddMeter ==
    private boolean isAddMeter = false;
    private MutableLiveData<Boolean> isAddMeterState = new MutableLiveData<>();

    // == meterUpdate ==
    private MutableLiveData<Meter> meterUpdateState = new MutableLiveData<>();

    public MeterFragmentViewModel(@NonNull Application application) {
        super(application);
        this.myApplication = (MyApplication) application;
        EventBus.getDefault().register(this);
        Log.i(TAG, "HouseholdFragmentViewModel: new viewModel:" + this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.getDefault().unregister(this);
    }

    public void setMeterListSearch(String meterListSearch) {
        this.meterListSearch = meterListSearch;
    }

    public String getMeterListSearch() {
        return meterListSearch;
    }

    public Integer getCurrentMeterType() {
        return currentMeterType;
    }

    public void setCurrentMeterType(Integer currentMeterType) {
        this.currentMeterType = currentMeterType;
    }

    public MutableLiveData<PageListVo<Meter>> getMeterFragmentListState() {
        return meterFragmentListState;
    }

    /**
     * Works like the household loader: a separate count with the same filters, with a null count
     * reported as 0. It attaches no per-item map, only the total and the list.
     */
    public void setMeterFragmentListData(int offset, int limit) {
        PageListVo<Meter> vo = new PageListVo<>();

        // total
        Long total = MeterDaoManager.getInstance().countMeterList(vmEnterpriseId, meterListSearch, false, currentMeterType);
        vo.setTotal(total == null ? 0 : total.intValue());
        // list
        List<Meter> list = MeterDaoManager.getInstance().queryMeterPageList(vmEnterpriseId, meterListSearch, false, offset, limit, currentMeterType);
        vo.setList(list);
        meterFragmentListState.postValue(vo);
    }

    public MutableLiveData<Integer> getMeterFragmentListTotalState() {
        return meterFragmentListTotalState;
    }

    /**
     * Repeats the count from setMeterFragmentListData without loading a page, and posts only the
     * total.
     */
    public void loadMeterListTotal() {
        Long total = MeterDaoManager.getInstance().countMeterList(vmEnterpriseId, meterListSearch, false, currentMeterType);
        meterFragmentListTotalState.postValue(total == null ? 0 : total.intValue());
    }

    public MutableLiveData<Boolean> getMeterIndexReloadState() {
        return meterIndexReloadState;
    }

    public void consumeMeterIndexReload() {
        meterIndexReloadState.postValue(false);
    }

    /**
     * Runs on the posting thread, hence postValue. It accepts only a successful "readIndexUpdate"
     * event.
     */
    @Subscribe
    public void onMeterOperateFinishEvent(MeterOperateFinishEvent meterOperateFinishEvent) {
        if (!"readIndexUpdate".equals(meterOperateFinishEvent.getCmd())) {
            return;
        }
        if (!meterOperateFinishEvent.isSuccess()) {
            return;
        }
        // A null enterprise id accepts events from any enterprise; otherwise the ids must be
        // equal.
        if (vmEnterpriseId != null && !vmEnterpriseId.equals(meterOperateFinishEvent.getEnterpriseId())) {
            return;
        }
        meterIndexReloadState.postValue(true);
    }

    public MutableLiveData<Boolean> getIsAddMeterState() {
        return isAddMeterState;
    }

    /**
     * Re-checks ActivityUtils on every call but posts only when the result differs from the cached
     * field. For example, cached false and a check of true posts true and returns true, and a
     * second call returning true posts nothing.
     */
    public boolean isAddMeter() {
        boolean localIsAddMeter = ActivityUtils.isAddMeter(vmEnterpriseId);
        if (isAddMeter != localIsAddMeter) {
            isAddMeter = localIsAddMeter;
            isAddMeterState.postValue(isAddMeter);
        }
        return isAddMeter;
    }

    /**
     * Unlike isAddMeter(), this always posts, even when the value is unchanged.
     */
    public void setIsAddMeter() {
        isAddMeter = ActivityUtils.isAddMeter(vmEnterpriseId);
        isAddMeterState.postValue(isAddMeter);
    }

    public MutableLiveData<Meter> getMeterUpdateState() {
        return meterUpdateState;
    }

    // Delivered on the main thread one by one: postValue keeps only the last of a sync's burst, so the
    // tab missed the other meters' changes (a deletion among them).
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeterUpdateEvent(MeterUpdateEvent meterUpdateEvent) {
        // The meter is set before the add check. The add flag is only ever raised here, never
        // lowered.
        meterUpdateState.setValue(meterUpdateEvent.getMeter());
        // a meter that is not deleted may enable adding meters
        if (!isAddMeter) {
            // setIsAddMeter asks ActivityUtils again rather than setting true directly, so the
            // flag may stay false. Once it is true, later events skip the check entirely.
            if (meterUpdateEvent != null && meterUpdateEvent.getMeter() != null && meterUpdateEvent.getMeter().getDelStatus() != null && meterUpdateEvent.getMeter().getDelStatus() == Constants.del_no) {
                setIsAddMeter();
            }
        }
    }

}
