/*
 * Syncs pages of household additional fees into the local database within the
 * EnterpriseDataSyncCallback flow for the "HOUSEHOLD_ADDITIONAL_FEE" type. success converts each
 * element of a page to a HouseholdAdditionalFee and saves or updates it. next asks
 * EnterpriseService for the following batch with this same callback, so every page comes back to
 * this instance. failed and finish do nothing here.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.db.manager.HouseholdAdditionalFeeDaoManager;
import com.cyrevik.tapwater.manager.db.model.HouseholdAdditionalFee;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import java.util.Date;

public class HouseholdAdditionalFeeSyncCallback extends EnterpriseDataSyncCallback {

	private static final String TAG = "tw_" + HouseholdAdditionalFeeSyncCallback.class.getSimpleName();

	private MyLogger logger = MyLogger.getInstance();

	public HouseholdAdditionalFeeSyncCallback(Long enterpriseId, String transactionId, BusinessChecker businessChecker) {
		super(enterpriseId, "HOUSEHOLD_ADDITIONAL_FEE", businessChecker);
		// Set through the inherited setter because the superclass constructor does not take a
		// transaction id.
		setTransactionId(transactionId);
	}

	@Override
	public void success(JSONArray dataList) {
		HouseholdAdditionalFeeDaoManager additionalFeeDao = HouseholdAdditionalFeeDaoManager.getInstance();
		// dataList must not be null; an empty page saves nothing.
		for (int i = 0; i < dataList.size(); i++) {
			HouseholdAdditionalFee additionalFee = JSONObject.toJavaObject(dataList.getJSONObject(i),
					HouseholdAdditionalFee.class);
			// saveOrUpdate lets a fee that is already stored be overwritten rather than duplicated
			// when pages are synced again.
			additionalFeeDao.saveOrUpdate(additionalFee);
		}
	}

	@Override
	public void failed(ResponseStatus status, Long enterpriseId) {
	}

	@Override
	public void finish(ResponseStatus status, Long enterpriseId) {
	}

	@Override
	public void next(Long enterpriseId, Date lastSyncRequestTime, int lastPageNum, int lastPageSize) {
		// Passes this callback again, so the next page's reply returns to success here with the
		// same transaction id.
		EnterpriseService.syncHouseholdAdditionalFee(enterpriseId, lastSyncRequestTime, this);
	}
}
