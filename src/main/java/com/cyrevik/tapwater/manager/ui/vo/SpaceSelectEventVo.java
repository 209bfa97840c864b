/*
 * Carries a space selection as a mode string, an array of space IDs and a count, read and set
 * through plain accessors. Nothing here ties the count to the array length or checks the mode
 * value.
 */
package com.cyrevik.tapwater.manager.ui.vo;

/**
 * 空间选择事件的VO对象
 * 空间模式：单个空间、多个空间
 * 空间id：单个空间时，是其id；多个空间时，就是多个id组成的数组
 * 空间数量：空间总数量：单个空间时为1，多个空间时，就是其本身的长度
 */
public class SpaceSelectEventVo {

    //空间模式：单个空间、多个空间
    private String mode;

    //空间id，单个空间时，是其id；多个空间时，就是多个id组成的数组
    public Long[] spaceIds;

    //空间数量：空间总数量：单个空间时为1，多个空间时，就是其本身的长度
    private Integer spaceCount;


    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public Long[] getSpaceIds() {
        return spaceIds;
    }

    /**
     * Stores the caller's array itself, so later changes to that array show through getSpaceIds.
     */
    public void setSpaceIds(Long[] spaceIds) {
        this.spaceIds = spaceIds;
    }

    public Integer getSpaceCount() {
        return spaceCount;
    }

    public void setSpaceCount(Integer spaceCount) {
        this.spaceCount = spaceCount;
    }
}
