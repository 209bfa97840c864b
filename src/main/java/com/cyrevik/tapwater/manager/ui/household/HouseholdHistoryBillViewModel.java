/*
 * Loads one household's history bill and household record into a single value object for the
 * screen, and reports the result of paying that bill in two stages. payHistoryBill only sends the
 * request to the shared MyAppData. The pay event then either posts a failure status or starts a
 * history-bill sync for the household's enterprise. The finish event of that sync posts success or
 * sync failure. The view model receives these events from the default EventBus from construction
 * until onCleared.
 */
package com.cyrevik.tapwater.manager.ui.household;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdHistoryBillDaoManager;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.db.model.HouseholdHistoryBill;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseDataSyncFinishEvent;
import com.cyrevik.tapwater.manager.service.event.HouseholdCycleBillPayEvent;
import com.cyrevik.tapwater.manager.ui.OperateStatusVo;
import com.cyrevik.tapwater.manager.ui.household.vo.HouseholdHistoryBillModelVo;

import java.math.BigDecimal;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HouseholdHistoryBillViewModel extends AndroidViewModel {

    private static final String TAG = "tw_HouseholdHistoryBillViewModel";
    /**
     * Holds the bill and household posted by init. The pay-event handler reads the household's
     * enterprise id from here, so init's value must already be delivered before a successful pay
     * event arrives.
     */
    private MutableLiveData<HouseholdHistoryBillModelVo> historyBillState = new MutableLiveData<>();
	private MutableLiveData<OperateStatusVo> operateStatusState = new MutableLiveData<>();
	private MyAppData myAppData = MyAppData.getInstance();
	/**
	 * Set by init and used as the household for every payment request.
	 */
	private Long householdId;

	public HouseholdHistoryBillViewModel(@NonNull Application application) {
		super(application);
		// Paired with the unregister in onCleared, so the bus stops delivering events once the
		// owner of this view model is gone.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onCleared() {
		super.onCleared();
		EventBus.getDefault().unregister(this);
	}

	public void init(Long householdId) {
		this.householdId = householdId;
		// Both lookups run on the calling thread. postValue hands the combined result to observers
		// on the main thread, so init may be called from a background thread.
		HouseholdHistoryBill householdHistoryBill = HouseholdHistoryBillDaoManager.getInstance().getHouseholdHistoryBill(householdId);
		Household household = HouseholdDaoManager.getInstance().getHousehold(householdId);
		HouseholdHistoryBillModelVo vo = new HouseholdHistoryBillModelVo();
		vo.setHistoryBill(householdHistoryBill);
		vo.setHousehold(household);
		this.historyBillState.postValue(vo);
	}

	public MutableLiveData<HouseholdHistoryBillModelVo> getHistoryBillState() {
		return historyBillState;
	}

	public MutableLiveData<OperateStatusVo> getOperateStatusState() {
		return this.operateStatusState;
	}

	/**
	 * Codes posted inside OperateStatusVo: the pay call failed, the follow-up sync failed, or both
	 * steps succeeded.
	 */
	public static final int operate_pay_failed = -1, operate_sync_failed = -2, operate_pay_success = 1;

	public void payHistoryBill(BigDecimal payMoney, String remark) {
		// Only issues the request, stamped with the current clock time. The outcome arrives later
		// as a HouseholdCycleBillPayEvent.
		myAppData.payHistoryBill(this.householdId, payMoney, remark, new Date(System.currentTimeMillis()));
	}

	@Subscribe
	public void onHouseholdCycleBillPayEvent(HouseholdCycleBillPayEvent householdCycleBillPayEvent){
		if(householdCycleBillPayEvent.getStatus().isSuccess()){
			// A successful payment is not reported yet. Success is posted only when the sync
			// started here finishes.
			myAppData.syncHistoryBill(historyBillState.getValue().getHousehold().getEnterpriseId());
		} else {
			// Carries the pay status message so the screen can show why the payment failed.
			this.operateStatusState.postValue(new OperateStatusVo(operate_pay_failed, householdCycleBillPayEvent.getStatus().getMsg()));
		}
	}

	@Subscribe
	public void onEnterpriseDataSyncFinishEvent(EnterpriseDataSyncFinishEvent enterpriseDataSyncFinishEvent) {
		// Only the history-bill sync that follows this screen's payment (trigger 22) is its outcome.
		if (!Integer.valueOf(EnterpriseDataSyncFinishEvent.TRIGGERTYPE_HOUSEHOLDHISTORYBILL).equals(enterpriseDataSyncFinishEvent.getTriggerType())) {
			return;
		}
		if (enterpriseDataSyncFinishEvent.isSuccess()) {
			this.operateStatusState.postValue(new OperateStatusVo(operate_pay_success));
		} else {
			this.operateStatusState.postValue(new OperateStatusVo(operate_sync_failed));
		}
	}
}
