/*
 * Describes the state of a loading indicator, fixed once built since there are no setters. Each
 * constructor sets both isShow and isSuccess, so those two are never null.
 */
package com.cyrevik.tapwater.manager.ui.newmain.vo;

public class LoadingStateVo {
    private Boolean isShow;

    private Boolean isSuccess;

    private String error;

    private String tip;

    /**
     * No error and no tip; marked successful whether it is shown or hidden.
     */
    public LoadingStateVo(boolean isShow) {
        this.isShow = isShow;
        this.isSuccess = true;
    }

    /**
     * Shown, successful and carrying a tip text; error stays null.
     */
    public LoadingStateVo(String tip) {
        this.isShow = true;
        this.isSuccess = this.isShow;
        this.tip = tip;
    }

    /**
     * Always unsuccessful, with the given error text; tip stays null.
     */
    public LoadingStateVo(boolean isShow, String error) {
        this.isShow = isShow;
        this.isSuccess = false;
        this.error = error;
    }

    public Boolean getShow() {
        return isShow;
    }

    public Boolean getSuccess() {
        return isSuccess;
    }

    public String getError() {
        return error;
    }

    public String getTip() {
        return tip;
    }

    @Override
    public String toString() {
        return "LoadingStateVo{" +
                "isShow=" + isShow +
                ", isSuccess=" + isSuccess +
                ", tip='" + tip + '\'' +
                ", error='" + error + '\'' +
                '}';
    }
}
