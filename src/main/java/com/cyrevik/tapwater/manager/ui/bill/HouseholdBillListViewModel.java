/*
 * Loads one household's charge totals and its cycle bills in pages of PAGE_SIZE from the local DAO
 * and publishes both through LiveData for the bill list screen. loadData resets paging and fetches
 * the totals plus the first page. loadMore appends the next page while hasMore is set, and each
 * page sets hasMore by whether it came back full. A successful cycle-bill sync reported on the
 * EventBus also calls loadData, so the view model stays registered for its whole lifetime.
 */
package com.cyrevik.tapwater.manager.ui.bill;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.db.manager.HouseholdCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseDataSyncFinishEvent;
import com.cyrevik.tapwater.manager.ui.newmain.vo.ChargeStatVo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 账单列表 ViewModel
 */
public class HouseholdBillListViewModel extends AndroidViewModel {

    private static final String TAG = "tw_HouseholdBillListViewModel";
    private static final int PAGE_SIZE = 20;

    private Long enterpriseId;
    private Long householdId;
    private Boolean onlyShowNoCharge;

    // 统计数据
    private MutableLiveData<ChargeStatVo> statLiveData = new MutableLiveData<>();

    // 账单列表数据
    private MutableLiveData<List<HouseholdCycleBill>> billListLiveData = new MutableLiveData<>();

    // 是否正在加载
    private MutableLiveData<Boolean> isLoadingLiveData = new MutableLiveData<>();

    // 当前偏移量
    private int currentOffset = 0;

    // 是否还有更多数据
    private boolean hasMore = true;

    public HouseholdBillListViewModel(@NonNull Application application) {
        super(application);
        // Registered here and unregistered in onCleared, so the handler survives activity
        // recreation and stops once the view model is discarded.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.getDefault().unregister(this);
    }

    /** A bill deleted on its page opened here: that page closes before its bill sync is back, so the list reloads then. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterpriseDataSyncFinishEvent(EnterpriseDataSyncFinishEvent event) {
        // Only a successful sync triggered by the cycle-bill type reloads. The null check comes
        // first, so events without a trigger type are ignored.
        if (event.isSuccess() && event.getTriggerType() != null && event.getTriggerType() == EnterpriseDataSyncFinishEvent.TRIGGERTYPE_HOUSEHOLDCYCLEBILL) {
            loadData();
        }
    }

    /**
     * 初始化参数
     */
    public void init(Long enterpriseId, Long householdId, Boolean onlyShowNoCharge) {
        this.enterpriseId = enterpriseId;
        this.householdId = householdId;
        this.onlyShowNoCharge = onlyShowNoCharge;
    }

    public Boolean getOnlyShowNoCharge() {
        return onlyShowNoCharge;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public Long getHouseholdId() {
        return householdId;
    }

    public MutableLiveData<ChargeStatVo> getStatLiveData() {
        return statLiveData;
    }

    public MutableLiveData<List<HouseholdCycleBill>> getBillListLiveData() {
        return billListLiveData;
    }

    public MutableLiveData<Boolean> getIsLoadingLiveData() {
        return isLoadingLiveData;
    }

    /**
     * 重新加载统计数据和账单列表
     */
    public void loadData() {
        // Paging restarts at offset 0, and hasMore is reset so that a filter change made after the
        // last page can load again.
        currentOffset = 0;
        hasMore = true;

        // 加载统计数据
        loadStats();

        // 加载账单列表
        loadBills();
    }

    /**
     * 加载统计数据
     */
    private void loadStats() {
        // Totals depend on householdId alone, so they stay the same whichever filter is active. A
        // null result becomes an empty ChargeStatVo so the observer still receives a value.
        ChargeStatVo statVo = HouseholdCycleBillDaoManager.getInstance().statHouseholdCharge(householdId);
        if (statVo == null) {
            statVo = new ChargeStatVo();
        }
        // postValue hands the value to the main thread later, so observers see it only after the
        // current call returns, even on the main thread.
        statLiveData.postValue(statVo);
    }

    /**
     * 加载账单列表（第一页）
     */
    private void loadBills() {
        isLoadingLiveData.postValue(true);

        try {
            List<HouseholdCycleBill> list = HouseholdCycleBillDaoManager.getInstance()
                    .queryByHouseholdId(householdId, onlyShowNoCharge, currentOffset, PAGE_SIZE);

            if (CollectionUtils.isEmpty(list)) {
                list = new ArrayList<>();
            }

            // A full page means more rows may follow. 20 rows gives true, and the next loadMore
            // may return none and set it to false; 7 rows gives false.
            hasMore = list.size() >= PAGE_SIZE;
            billListLiveData.postValue(list);
        } catch (Exception e) {
            Log.e(TAG, "loadBills: failed", e);
            // A failed first page shows as an empty list, with paging stopped.
            hasMore = false;
            billListLiveData.postValue(new ArrayList<>());
        } finally {
            isLoadingLiveData.postValue(false);
        }
    }

    /**
     * 加载更多（下一页）
     */
    public void loadMore() {
        if (!hasMore) {
            return;
        }

        isLoadingLiveData.postValue(true);

        try {
            // The offset advances before the query and is rolled back on failure, so a retry asks
            // for the same page. hasMore keeps its earlier value in that case.
            currentOffset += PAGE_SIZE;
            List<HouseholdCycleBill> list = HouseholdCycleBillDaoManager.getInstance()
                    .queryByHouseholdId(householdId, onlyShowNoCharge, currentOffset, PAGE_SIZE);

            if (CollectionUtils.isEmpty(list)) {
                list = new ArrayList<>();
            }

            hasMore = list.size() >= PAGE_SIZE;

            // 追加到现有列表
            List<HouseholdCycleBill> currentList = billListLiveData.getValue();
            if (currentList == null) {
                currentList = new ArrayList<>();
            }
            // The page is posted as a new list instead of being appended in place, so the LiveData
            // receives a distinct instance. A missing current value counts as empty.
            List<HouseholdCycleBill> newList = new ArrayList<>(currentList);
            newList.addAll(list);
            billListLiveData.postValue(newList);
        } catch (Exception e) {
            Log.e(TAG, "loadMore: failed", e);
            currentOffset -= PAGE_SIZE;
        } finally {
            isLoadingLiveData.postValue(false);
        }
    }

    /**
     * 是否还有更多数据
     */
    public boolean hasMore() {
        return hasMore;
    }
}
