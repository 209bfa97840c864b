/*
 * Holds one WeChat user's id, nickname, avatar address and binding time as plain fields, with no
 * logic beyond getters and setters.
 */
package com.cyrevik.tapwater.manager.service.vo;

import java.util.Date;

/**
 * A WeChat user bound to a household, read from JSON through its setters.
 */
public class WxUserVo {

    /**
     * A Long, so it is null when the id was absent.
     */
    private Long wxUserId;

    private String wxNickName;

    private String wxAvatarUrl;

    /**
     * 绑定时间
     */
    private Date createTime;

    public Long getWxUserId() {
        return wxUserId;
    }

    public void setWxUserId(Long wxUserId) {
        this.wxUserId = wxUserId;
    }

    public String getWxNickName() {
        return wxNickName;
    }

    public void setWxNickName(String wxNickName) {
        this.wxNickName = wxNickName;
    }

    public String getWxAvatarUrl() {
        return wxAvatarUrl;
    }

    public void setWxAvatarUrl(String wxAvatarUrl) {
        this.wxAvatarUrl = wxAvatarUrl;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * The Date is stored by reference, so later changes to the passed object show through the
     * getter.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
