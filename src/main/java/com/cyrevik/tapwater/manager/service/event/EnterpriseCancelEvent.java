/*
 * Result of cancelling an enterprise, set once through the constructor: the cancelled enterprise's
 * ID, the enterprise now current, an unpaid bill count and a balance total, plus a uuid string and
 * the response status given to BaseEvent.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.session.EnterpriseBrief;

/**
 * 事件：企业注销
 */
public class EnterpriseCancelEvent extends BaseEvent {
	final private String uuid;
	final private Long cancelledEnterpriseId;
	final private EnterpriseBrief currentEnterprise;
	final private Integer unpaidBillCount;
	/**
	 * The balance total is kept as a String, not a number, exactly as the caller supplies it.
	 */
	final private String balanceTotal;

	public EnterpriseCancelEvent(String uuid, ResponseStatus responseStatus
			, Long cancelledEnterpriseId, EnterpriseBrief currentEnterprise
			, Integer unpaidBillCount, String balanceTotal) {
		super(responseStatus);
		this.uuid = uuid;
		this.cancelledEnterpriseId = cancelledEnterpriseId;
		this.currentEnterprise = currentEnterprise;
		this.unpaidBillCount = unpaidBillCount;
		this.balanceTotal = balanceTotal;
	}

	public String getUuid() {
		return uuid;
	}

	public Long getCancelledEnterpriseId() {
		return cancelledEnterpriseId;
	}

	public EnterpriseBrief getCurrentEnterprise() {
		return currentEnterprise;
	}

	public Integer getUnpaidBillCount() {
		return unpaidBillCount;
	}

	public String getBalanceTotal() {
		return balanceTotal;
	}
}
