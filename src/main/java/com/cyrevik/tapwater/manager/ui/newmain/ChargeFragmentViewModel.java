/*
 * Backs the charge tab: it keeps the current filters (enterprise, cycle date, search text,
 * unpaid-only flag), runs the bill and cycle queries synchronously on the calling thread and
 * publishes each result through its own LiveData. Cycle choice is tracked by three fields that
 * work together: cycleDate, allCycleSelected and cycleManuallySelected. setChargeListDateState
 * uses them to decide which cycle the list should show. Paging uses a cursor built from the last
 * bill of the previous page. EventBus events from data sync and bill updates push refresh signals
 * or single bills to the observers.
 */
package com.cyrevik.tapwater.manager.ui.newmain;

import android.app.Application;
import android.util.Log;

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
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseDataSyncFinishEvent;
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

public class ChargeFragmentViewModel extends AndroidViewModel {

    private static final MyLogger logger = MyLogger.getInstance();

    private static final String TAG = "tw_" + ChargeFragmentViewModel.class.getSimpleName();
    private Long enterpriseId;
    /**
     * A null value is what switchToAllCycle leaves behind, and the bill-update handler then
     * accepts bills of any date.
     */
    private Date cycleDate;
    /**
     * Set by manual switches and by the all-cycle choice, and cleared only on the fallback path of
     * setChargeListDateState. While it is true, that method no longer jumps to the first cycle in
     * the list.
     */
    private boolean cycleManuallySelected = false;
    private boolean allCycleSelected = false;

    private String searchText;
    private Boolean onlyShowNoCharge;

    private MutableLiveData<EnterpriseCycleBill> switchChargeDateState = new MutableLiveData<>();
    private MutableLiveData<Boolean> switchAllCycleState = new MutableLiveData<>();
    private MutableLiveData<PageListVo<HouseholdCycleBill>> pageListState = new MutableLiveData<>();
    /**
     * Paging cursor. It holds the last bill of the most recently loaded page, and its create time
     * and id are passed to the next page query.
     */
    private HouseholdCycleBill lastHouseholdCycleBill;
    private MutableLiveData<Boolean> updateCycleDateSwitch = new MutableLiveData<>();
    private MutableLiveData<HouseholdCycleBill> householdCycleBillUpdateState = new MutableLiveData<>();
    private MutableLiveData<ChargeStatVo> enterpriseChargeStatState = new MutableLiveData<>();
    private MutableLiveData<Boolean> updateCacheDateState = new MutableLiveData<>();
    private MutableLiveData<EnterpriseCycleBill> chargeListDateState = new MutableLiveData<>();
    private MutableLiveData<Integer> chargeListTotalState = new MutableLiveData<>();

    /**
     * 不展示的住户id
     */
    private List<Long> excludeHouseholdIds = new ArrayList<>();

    public ChargeFragmentViewModel(Application application) {
        super(application);
        // Registration lasts until onCleared. Handlers other than the bill update use the default
        // POSTING mode and run on the posting thread, which is why they publish with postValue.
        EventBus.getDefault().register(this);
        Log.i(TAG, "ChargeFragmentViewModel: new viewModel:" + this);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Call this before loading pages or stats, because the excluded household ids collected here
     * are passed to the count, page and stat queries. The lookup runs synchronously on the
     * caller's thread.
     */
    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;

        // 初始化不展示的住户列表
        List<Household> managerHouseholdList = HouseholdDaoManager.getInstance().getManagerHouseholdList(enterpriseId);
        if (CollectionUtils.isNotEmpty(managerHouseholdList)) {
            excludeHouseholdIds.clear();
            for (Household household : managerHouseholdList) {
                excludeHouseholdIds.add(household.getHouseholdId());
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

    // 切换周期
    public MutableLiveData<EnterpriseCycleBill> getSwitchChargeDateState() {
        return switchChargeDateState;
    }

    /**
     * Clears the all-cycle choice even when it returns early. It never sets cycleDate itself; that
     * changes only through setCycleDate, so an observer of switchChargeDateState must apply the
     * new date.
     */
    public void switchChargeDate(EnterpriseCycleBill enterpriseCycleBill) {
        allCycleSelected = false;
        Date bussDate = enterpriseCycleBill.getCycleDate();
        // If the requested cycle is already the current one, no post happens, so observers are not
        // asked to reload the same date.
        if (this.cycleDate != null && this.cycleDate.equals(bussDate)) {
            return;
        }
        switchChargeDateState.postValue(enterpriseCycleBill);
    }

    // 手动切换周期
    public void switchChargeDateManually(EnterpriseCycleBill enterpriseCycleBill) {
        cycleManuallySelected = true;
        switchChargeDate(enterpriseCycleBill);
    }

    public MutableLiveData<Boolean> getSwitchAllCycleState() {
        return switchAllCycleState;
    }

    // 切换周期到全部
    public void switchToAllCycle() {
        // Repeated calls post nothing, because the flag stays set until switchChargeDate clears
        // it.
        if (allCycleSelected) {
            return;
        }
        allCycleSelected = true;
        cycleManuallySelected = true;
        cycleDate = null;
        switchAllCycleState.postValue(true);
    }

    public MutableLiveData<PageListVo<HouseholdCycleBill>> getPageListState() {
        return pageListState;
    }

    /**
     * Loads one page with the current filters. The total is counted again on every call. For
     * example, a call with offset 0 and limit 20 clears the cursor and loads the first rows, and
     * the 20th bill becomes the cursor. The next call with offset 20 passes that bill's create
     * time and id. An empty page leaves the cursor unchanged.
     */
    public void setChargeFragmentData(int offset, int limit) {
        // Offset 0 means a fresh list, so any cursor left from an earlier filter must not carry
        // over into the new query.
        if (offset == 0) {
            lastHouseholdCycleBill = null;
        }
        PageListVo<HouseholdCycleBill> vo = new PageListVo<>();
        Long total = HouseholdCycleBillDaoManager.getInstance()
                .countHouseholdCycleBillList(enterpriseId, cycleDate, searchText, onlyShowNoCharge, excludeHouseholdIds);
        vo.setTotal(total == null ? 0 : total.intValue());
        List<HouseholdCycleBill> list = HouseholdCycleBillDaoManager.getInstance().queryHouseholdCycleBillListByCursor(
                enterpriseId,
                cycleDate,
                searchText,
                onlyShowNoCharge,
                offset,
                limit,
                excludeHouseholdIds,
                null,
                lastHouseholdCycleBill == null ? null : lastHouseholdCycleBill.getCreateTime(),
                lastHouseholdCycleBill == null ? null : lastHouseholdCycleBill.getHouseholdCycleBillId(),
                null
        );
        vo.setList(list);
        if (CollectionUtils.isNotEmpty(list)) {
            lastHouseholdCycleBill = list.get(list.size() - 1);
        }
        pageListState.postValue(vo);
    }

    public MutableLiveData<Boolean> getUpdateCycleDateSwitch() {
        return updateCycleDateSwitch;
    }

    @Subscribe
    public void onEnterpriseDataSyncFinishEvent(EnterpriseDataSyncFinishEvent event) {
        // Only a successful sync with one of these four trigger types raises the refresh signal;
        // every other sync finish is ignored.
        if (event.isSuccess() && (event.getTriggerType().intValue() == 12
                || event.getTriggerType().intValue() == 31
                || event.getTriggerType().intValue() == 10
                || event.getTriggerType().intValue() == 11
        )) {
            updateCycleDateSwitch.postValue(true);
        }
    }

    public MutableLiveData<HouseholdCycleBill> getHouseholdCycleBillUpdateState() {
        return householdCycleBillUpdateState;
    }

    // Delivered on the main thread one by one: postValue keeps only the last of a sync's burst, so the
    // tab missed the other bills' changes (a deletion among them).
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHouseHoldCycleBillUpdateEvent(HouseholdCycleBillUpdateEvent event) {
        // Drops bills of a different enterprise. The check applies only when both ids are known;
        // if either one is null, the bill passes through.
        if (enterpriseId != null && event.getCycleBill().getEnterpriseId() != null && !enterpriseId.equals(event.getCycleBill().getEnterpriseId())) {
            return;
        }
        Date billDate = event.getCycleBill().getCycleDate();
        // 其他日期的数据不展示
        if (this.cycleDate != null && !billDate.equals(this.cycleDate)) {
            return;
        }
        // setValue is allowed here only because this handler runs on the main thread.
        this.householdCycleBillUpdateState.setValue(event.getCycleBill());
    }

    public MutableLiveData<ChargeStatVo> getEnterpriseChargeStatState() {
        return enterpriseChargeStatState;
    }

    /**
     * Uses the same enterprise, cycle date and exclusion list as the page queries, so the stats
     * match the rows listed.
     */
    public void statEnterpriseCharge() {
        ChargeStatVo vo = HouseholdCycleBillDaoManager.getInstance().statEnterpriseCharge(this.enterpriseId, this.cycleDate, excludeHouseholdIds);
        enterpriseChargeStatState.postValue(vo);
    }

    public MutableLiveData<Boolean> getUpdateCacheDateState() {
        return updateCacheDateState;
    }

    public MutableLiveData<EnterpriseCycleBill> getChargeListDataState() {
        return chargeListDateState;
    }

    /**
     * Chooses the cycle to show. All-cycle mode re-posts that choice. Otherwise, if cycleDate
     * matches a stored enterprise bill, that bill is posted, unless no manual choice was made and
     * the first cycle in the list is later than cycleDate; then switchChargeDate posts that cycle
     * to switchChargeDateState instead. In every other case the manual flag is reset and the
     * list's first cycle is posted, or null when the list is empty.
     */
    public void setChargeListDateState() {
        // 如果选中的是全部，则切换到全部
        if (allCycleSelected) {
            this.switchAllCycleState.postValue(true);
            return;
        }

        // cycleDate 不为空时，按cycleDate 查询
        if (cycleDate != null) {
            EnterpriseCycleBill enterpriseCycleBill = EnterpriseCycleBillDaoManager.getInstance().get(this.enterpriseId, DateUtils.formatDateByYyyyMmDd(this.cycleDate));
            if (enterpriseCycleBill != null) {
                List<EnterpriseCycleBill> enterpriseCycleBillList = EnterpriseCycleBillDaoManager.getInstance().queryBillAllList(this.enterpriseId);
                if (CollectionUtils.isNotEmpty(enterpriseCycleBillList)) {
                    EnterpriseCycleBill minCycleBill = enterpriseCycleBillList.get(0);
                    if (cycleManuallySelected == false && minCycleBill != null && minCycleBill.getCycleDate().after(this.cycleDate)) {
                        // 未手动选择且列表首个周期晚于当前周期时，切换到该周期
                        switchChargeDate(minCycleBill);
                        return;
                    }
                }
                this.chargeListDateState.postValue(enterpriseCycleBill);
                return;
            }
        }

        // This point is reached when cycleDate is null or has no stored bill, so the choice falls
        // back to the default and the manual flag is reset.
        this.cycleManuallySelected = false;
        List<EnterpriseCycleBill> enterpriseCycleBillList = EnterpriseCycleBillDaoManager.getInstance().queryBillAllList(this.enterpriseId);
        if (CollectionUtils.isEmpty(enterpriseCycleBillList)) {
            this.chargeListDateState.postValue(null);
            return;
        }
        EnterpriseCycleBill billDate = enterpriseCycleBillList.get(0);
        this.chargeListDateState.postValue(billDate);
    }

    public MutableLiveData<Integer> getChargeListTotalState() {
        return chargeListTotalState;
    }

    /**
     * Runs the same count as the page query without loading any rows, so the total can be
     * refreshed on its own.
     */
    public void loadChargeListTotal() {
        Long total = HouseholdCycleBillDaoManager.getInstance()
                .countHouseholdCycleBillList(enterpriseId, cycleDate, searchText, onlyShowNoCharge, excludeHouseholdIds);
        chargeListTotalState.postValue(total == null ? 0 : total.intValue());
    }


}
