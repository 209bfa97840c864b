package com.cyrevik.tapwater.manager.service.business.event;

/**
 * 住户相关提交完成事件。cmd tells which operation finished (1 = add household or default
 * household init, 3 = add a cycle record), and requestData is what that operation was given
 * (HouseholdAddVo, or the cycle Date for cmd 3). success is set by the checker when the chain
 * ends.
 */
public class HouseholdCommitFinishEvent extends BaseBusinessEvent {
    private Integer cmd;
    private Object requestData;

    public HouseholdCommitFinishEvent(Integer cmd, Object requestData) {
        super(false);
        this.cmd = cmd;
        this.requestData = requestData;
    }

    public Integer getCmd() {
        return cmd;
    }

    public Object getRequestData() {
        return requestData;
    }

    @Override
    public String toString() {
        return "HouseholdCommitFinishEvent{" +
                "cmd=" + cmd +
                ", requestData=" + requestData +
                ", success=" + isSuccess() +
                ", errorMsg='" + getErrorMsg() + '\'' +
                '}';
    }
}
