/*
 * Result of looking up the WxUserVo records tied to a household. It carries the household id and
 * the list that was found alongside the inherited success and error fields.
 */
package com.cyrevik.tapwater.manager.service.business.event;

import com.cyrevik.tapwater.manager.service.vo.WxUserVo;

import java.util.List;

public class HouseholdWxUserGetEvent extends BaseBusinessEvent {
    private Long householdId;
    private List<WxUserVo> wxUserList;

    /**
     * The list is stored as passed, without a copy or a null check, so a failed lookup may carry
     * null instead of an empty list.
     */
    public HouseholdWxUserGetEvent(boolean success,Long householdId,List<WxUserVo> wxUserList) {
        super(success);
        this.householdId=householdId;
        this.wxUserList=wxUserList;
    }

    public List<WxUserVo> getWxUserList() {
        return wxUserList;
    }

    public void setWxUserList(List<WxUserVo> wxUserList) {
        this.wxUserList = wxUserList;
    }

    public Long getHouseholdId() {
        return householdId;
    }

    public void setHouseholdId(Long householdId) {
        this.householdId = householdId;
    }
}
