/*
 * Holds the filters for one enterprise's household cycle bill list: enterprise, cycle date, search
 * text, an unpaid-only flag and the manager households to exclude. It publishes LiveData for the
 * page list, date switches, single-bill updates, charge statistics and the enterprise cycle bill.
 * Each loader runs DAO queries synchronously with whatever filters were set before it and
 * publishes with postValue, so it can run on a worker thread. Paging is cursor-based: the last
 * bill of each page is remembered, and its create time and id are passed to the next query. The
 * instance is registered on the default EventBus from construction until onCleared.
 */
package com.cyrevik.tapwater.manager.ui.bill;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.db.event.HouseholdCycleBillUpdateEvent;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager;
import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill;
import com.cyrevik.tapwater.manager.ui.PageListVo;
import com.cyrevik.tapwater.manager.ui.newmain.vo.ChargeStatVo;
import com.cyrevik.tapwater.manager.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HouseholdCycleBillListViewModel extends AndroidViewModel {

    private static final String TAG = "tw_" + HouseholdCycleBillListViewModel.class.getSimpleName();

    private static final MyLogger logger = MyLogger.getInstance();

    private Long enterpriseId;

    private Date cycleDate;

    private String searchText;

    private Boolean onlyShowNoCharge;

    /**
     * Manager-household ids filled by setEnterpriseId and passed to the count, list and statistics
     * queries so those households never appear.
     */
    private List<Long> excludeHouseholdIds = new ArrayList<>();

    private MutableLiveData<EnterpriseCycleBill> chargeDateState = new MutableLiveData<>();

    private MutableLiveData<PageListVo<HouseholdCycleBill>> pageListState =
            new MutableLiveData<>();
    /**
     * Paging cursor holding the last bill of the most recently loaded non-empty page; null makes
     * the next query start from the beginning.
     */
    private HouseholdCycleBill lastHouseholdCycleBill = null;

    private MutableLiveData<HouseholdCycleBill> householdCycleBillUpdateState =
            new MutableLiveData<>();

    private MutableLiveData<ChargeStatVo> enterpriseChargeStatState = new MutableLiveData<>();

    private MutableLiveData<EnterpriseCycleBill> enterpriseCycleBillMutableLiveData =
            new MutableLiveData<>();

    public HouseholdCycleBillListViewModel(@NonNull Application application) {
        super(application);
        // Registration is what lets onHouseHoldCycleBillUpdateEvent receive events; onCleared
        // undoes it so the bus stops delivering to a discarded model.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Ids are appended without clearing the list, so each call adds this enterprise's manager
     * households to whatever ids are already present.
     */
    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
        //排除管家户
        List<Household> managerHouseholdList =
                HouseholdDaoManager.getInstance().getManagerHouseholdList(enterpriseId);
        if (CollectionUtils.isNotEmpty(managerHouseholdList)) {
            for (Household h : managerHouseholdList) {
                excludeHouseholdIds.add(h.getHouseholdId());
            }
        }
    }

    public void setCycleDate(Date cycleDate) {
        this.cycleDate = cycleDate;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public void setOnlyShowNoCharge(Boolean onlyShowNoCharge) {
        this.onlyShowNoCharge = onlyShowNoCharge;
    }

    public Boolean getOnlyShowNoCharge() {
        return onlyShowNoCharge;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public Date getCycleDate() {
        return cycleDate;
    }

    //****************************************************************************************************************
    //region 1. 切换抄表日期

    public MutableLiveData<EnterpriseCycleBill> getChargeDateState() {
        return chargeDateState;
    }

    public void switchChargeDate(EnterpriseCycleBill enterpriseCycleBill) {
        // The bill's cycle date must be non-null. Choosing the date already shown posts nothing;
        // if no date is set yet, equals is false and the switch is posted.
        if (enterpriseCycleBill.getCycleDate().equals(this.cycleDate)) {
            return;
        }
        this.chargeDateState.postValue(enterpriseCycleBill);
    }
    //endregion

    //****************************************************************************************************************
    //region 2. 获取数据
    public MutableLiveData<PageListVo<HouseholdCycleBill>> getPageListState() {
        return pageListState;
    }

    public void setChargeFragmentData(int start, int pSize) {

        // A start of 0 marks the first page, so the cursor is dropped. Example: start 0 with pSize
        // 20 leaves the cursor on row 20, and start 20 then queries after that row's create time
        // and id.
        if (start == 0) {
            this.lastHouseholdCycleBill = null;
        }

        PageListVo<HouseholdCycleBill> pageListVo = new PageListVo<>();

        {
            //获取总数
            Long count =
                    HouseholdCycleBillDaoManager.getInstance().countHouseholdCycleBillList(this.enterpriseId,
                            this.cycleDate, this.searchText, this.onlyShowNoCharge,
                            this.excludeHouseholdIds);
            // A null count becomes a total of 0; a larger Long is narrowed by intValue.
            pageListVo.setTotal(count == null ? 0 : count.intValue());
        }
        {
            //获取数据
            List<HouseholdCycleBill> householdCycleBillList =
                    HouseholdCycleBillDaoManager.getInstance().queryHouseholdCycleBillListByCursor(
                            this.enterpriseId, this.cycleDate, this.searchText,
                            this.onlyShowNoCharge, start, pSize, this.excludeHouseholdIds, null,
                            this.lastHouseholdCycleBill == null ? null :
                                    this.lastHouseholdCycleBill.getCreateTime(),
                            this.lastHouseholdCycleBill == null ? null :
                                    this.lastHouseholdCycleBill.getHouseholdCycleBillId(), null);
            // An empty page leaves the cursor unchanged, so calling again with the same start
            // repeats the same query.
            if (CollectionUtils.isNotEmpty(householdCycleBillList)) {
                this.lastHouseholdCycleBill =
                        householdCycleBillList.get(householdCycleBillList.size() - 1);
            }
            pageListVo.setList(householdCycleBillList);
        }

        // postValue lets this run on a worker thread; the list may be null or empty when nothing
        // matched.
        this.pageListState.postValue(pageListVo);
        Log.i(TAG, "setChargeFragmentData: finish");
    }
    //endregion


    //****************************************************************************************************************
    //region 3. 账单更新

    public MutableLiveData<HouseholdCycleBill> getHouseholdCycleBillUpdateState() {
        return householdCycleBillUpdateState;
    }

    /**
     * Delivered on the main thread one by one: postValue from the poster's thread keeps only the
     * last of a sync's burst.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHouseHoldCycleBillUpdateEvent(HouseholdCycleBillUpdateEvent event) {
        Date cycleDate = event.getCycleBill().getCycleDate();
        // Until a cycle date is set, every update event is dropped.
        if (this.cycleDate == null) {
            return;
        }
        if (!this.cycleDate.equals(cycleDate)) {
            return;
        }

        //推送对应日期
        this.householdCycleBillUpdateState.setValue(event.getCycleBill());
    }
    //endregion

    //****************************************************************************************************************
    //region 4. 统计
    public MutableLiveData<ChargeStatVo> getEnterpriseChargeStatState() {
        return enterpriseChargeStatState;
    }

    /**
     * Statistics use only the enterprise, cycle date and excluded ids; search text and the
     * unpaid-only flag do not affect them.
     */
    public void statEnterpriseCharge() {
        ChargeStatVo statVo = HouseholdCycleBillDaoManager.getInstance().statEnterpriseCharge(this.enterpriseId
                , this.cycleDate, excludeHouseholdIds);
        this.enterpriseChargeStatState.postValue(statVo);
    }
    //endregion

    //****************************************************************************************************************
    //region 5. 加载企业抄表记录

    public MutableLiveData<EnterpriseCycleBill> getEnterpriseCycleBillMutableLiveData() {
        return enterpriseCycleBillMutableLiveData;
    }

    public void loadEnterpriseCycleBill() {
        // The enterprise bill is looked up by the cycle date formatted through DateUtils, not by
        // the Date object; the result may be null and is posted as is.
        EnterpriseCycleBill bill = EnterpriseCycleBillDaoManager.getInstance().get(enterpriseId,
                DateUtils.formatDateByYyyyMmDd(this.cycleDate));
        enterpriseCycleBillMutableLiveData.postValue(bill);
    }
    //endregion
}
