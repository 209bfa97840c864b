/*
 * Reports the result of a user profile operation, named by cmd, with the success flag from
 * BaseBusinessEvent. It can also carry the stored nickname.
 */
package com.cyrevik.tapwater.manager.service.business.event;

/**
 * 用户资料更新结果事件。cmd names the operation ("profileupdate"); nickName is the name the
 * server stored, when it returned one.
 */
public class UserProfileEvent extends BaseBusinessEvent {
    private String cmd;
    private String nickName;

    /**
     * nickName is not set here. It stays null unless setNickName is called after construction.
     */
    public UserProfileEvent(boolean success, String cmd) {
        super(success);
        this.cmd = cmd;
    }

    public String getCmd() {
        return cmd;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public String toString() {
        // Includes the base error message, which the enterprise-id events leave out of their
        // output.
        return "UserProfileEvent{" +
                "cmd='" + cmd + '\'' +
                ", nickName='" + nickName + '\'' +
                ", success=" + isSuccess() +
                ", errorMsg='" + getErrorMsg() + '\'' +
                '}';
    }
}
