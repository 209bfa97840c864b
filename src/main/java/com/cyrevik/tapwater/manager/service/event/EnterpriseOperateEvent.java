/*
 * Pairs an enterprise ID with a command string and the response status.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

/**
 * 事件：企业操作
 */
public class EnterpriseOperateEvent extends BaseEvent {
	/**
	 * Known command values; the constructor accepts any cmd string without checking it against
	 * these.
	 */
	public static final String cmd_cleanclose = "clean_close";
	public static final String cmd_cleandata = "clean_data";

	private Long enterpriseId;
	private String cmd;

	public EnterpriseOperateEvent(ResponseStatus responseStatus
			, Long enterpriseId, String cmd) {
		super(responseStatus);
		this.enterpriseId = enterpriseId;
		this.cmd = cmd;
	}

	public Long getEnterpriseId() {
		return enterpriseId;
	}

	public String getCmd() {
		return cmd;
	}
}
