/*
 * Result of leaving an enterprise: the ID left, how many enterprises remain, the enterprise now
 * current and a uuid string, all final and set once with the response status.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.session.EnterpriseBrief;

/**
 * 事件：退出水司
 */
public class EnterpriseQuitEvent extends BaseEvent {
	final private String uuid;
	final private Long quitEnterpriseId;
	/**
	 * This is a boxed Integer, so it can be null as well as zero, and callers that unbox it must
	 * allow for null.
	 */
	final private Integer remainingEnterpriseCount;
	final private EnterpriseBrief currentEnterprise;

	public EnterpriseQuitEvent(String uuid, ResponseStatus responseStatus
			, Long quitEnterpriseId, Integer remainingEnterpriseCount
			, EnterpriseBrief currentEnterprise) {
		super(responseStatus);
		this.uuid = uuid;
		this.quitEnterpriseId = quitEnterpriseId;
		this.remainingEnterpriseCount = remainingEnterpriseCount;
		this.currentEnterprise = currentEnterprise;
	}

	public String getUuid() {
		return uuid;
	}

	public Long getQuitEnterpriseId() {
		return quitEnterpriseId;
	}

	public Integer getRemainingEnterpriseCount() {
		return remainingEnterpriseCount;
	}

	public EnterpriseBrief getCurrentEnterprise() {
		return currentEnterprise;
	}
}
