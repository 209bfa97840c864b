/*
 * Stores one node of a tree as a greenDAO row. id is the primary key, and parentId refers to
 * another Space's id, so a node's children are the rows whose parentId equals its id. Each node
 * also carries its enterprise, a text node type, code, name, area, description, status, remark,
 * two Date timestamps and a delete flag. No tree logic lives here; walking or validating the tree
 * is left to callers.
 */
package com.cyrevik.tapwater.manager.db.model;

import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A node of the enterprise's space tree (market, building, floor, room, stall ...).
 */
@Entity
public class Space {

    /**
     * Primary key without autoincrement, so the caller's id is kept and child rows can refer to
     * it.
     */
    @Id
    private Long id;
    /**
     * Nothing here stops a cycle, or a parentId that points at a missing row. A null parentId is
     * simply null, and this class does not decide how roots are marked.
     */
    private Long parentId;
    private Long enterpriseId;
    /**
     * nodeType is free text rather than an enum, so any string is accepted.
     */
    private String nodeType;
    private String code;
    private String name;
    /**
     * area is a boxed Double and may be null; unboxing a null into a double throws
     * NullPointerException.
     */
    private Double area;
    private String locationDesc;
    /**
     * status is a String here, whereas delStatus below is an Integer.
     */
    private String status;
    private String remark;
    private Date createTime;
    private Date updateTime;
    private Integer delStatus;

    public Space() {
    }

    /**
     * Arguments follow field order; the 13 values map one to one onto the fields.
     */
    public Space(Long id, Long parentId, Long enterpriseId, String nodeType, String code, String name, Double area, String locationDesc, String status, String remark, Date createTime, Date updateTime, Integer delStatus) {
        this.id = id;
        this.parentId = parentId;
        this.enterpriseId = enterpriseId;
        this.nodeType = nodeType;
        this.code = code;
        this.name = name;
        this.area = area;
        this.locationDesc = locationDesc;
        this.status = status;
        this.remark = remark;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.delStatus = delStatus;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getArea() {
        return area;
    }

    public void setArea(Double area) {
        this.area = area;
    }

    public String getLocationDesc() {
        return locationDesc;
    }

    public void setLocationDesc(String locationDesc) {
        this.locationDesc = locationDesc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getDelStatus() {
        return delStatus;
    }

    public void setDelStatus(Integer delStatus) {
        this.delStatus = delStatus;
    }
}
