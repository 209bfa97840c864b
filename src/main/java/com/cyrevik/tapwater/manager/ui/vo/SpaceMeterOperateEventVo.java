/*
 * Carries one meter operation from the space page as two nullable ids, each filled through its
 * setter; which id is present depends on the operation.
 */
package com.cyrevik.tapwater.manager.ui.vo;

/**
 * 空间页面发来的表具操作消息（删除表、查看表、在空间下新增表），由 fastjson 通过 setter 填充
 */
public class SpaceMeterOperateEventVo {

    //表具id：删除表、查看表时携带
    private Long meterId;

    //空间id：新增表时携带
    private Long spaceId;

    public Long getMeterId() {
        return meterId;
    }

    public void setMeterId(Long meterId) {
        this.meterId = meterId;
    }

    public Long getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(Long spaceId) {
        this.spaceId = spaceId;
    }
}
