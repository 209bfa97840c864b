/*
 * Base for events that carry an enterprise ID and a transaction ID beside the response status
 * handed to BaseEvent; both are set only in the constructor and have no setters.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

/**
 * 事件基类：携带企业ID与事务ID
 */
public class BaseEnterpriseEvent extends BaseEvent {
	private Long enterpriseId;
	private String transactionId;

	public BaseEnterpriseEvent(ResponseStatus responseStatus
			, Long enterpriseId, String transactionId) {
		super(responseStatus);
		this.enterpriseId = enterpriseId;
		this.transactionId = transactionId;
	}

	public Long getEnterpriseId() {
		return enterpriseId;
	}

	public String getTransactionId() {
		return transactionId;
	}
}
