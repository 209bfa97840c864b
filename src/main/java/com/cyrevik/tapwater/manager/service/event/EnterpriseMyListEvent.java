/*
 * Result of listing the caller's enterprises: a uuid string and a list of EnterpriseBrief entries
 * beside the response status.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.session.EnterpriseBrief;

import java.util.List;

/**
 * 事件：我的水司列表获取
 */
public class EnterpriseMyListEvent extends BaseEvent {
	private String uuid;
	private List<EnterpriseBrief> myList;

	public EnterpriseMyListEvent(String uuid, ResponseStatus responseStatus
			, List<EnterpriseBrief> myList) {
		super(responseStatus);
		this.uuid = uuid;
		this.myList = myList;
	}

	public String getUuid() {
		return uuid;
	}

	/**
	 * Returns the list reference stored by the constructor, not a copy.
	 */
	public List<EnterpriseBrief> getMyList() {
		return myList;
	}
}
