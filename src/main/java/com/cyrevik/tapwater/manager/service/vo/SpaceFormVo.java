package com.cyrevik.tapwater.manager.service.vo;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;

/**
 * Request body of adding or updating a space. It is sent as JSON through its getters; id is set
 * only for an update, and area stays null when the form left it blank (it is then sent as null, so
 * an update clears it).
 */
public class SpaceFormVo {

    private Long id;

    private Long parentId;

    private String nodeType;

    private String name;

    private String code;

    private String remark;

    @JSONField(serialzeFeatures = SerializerFeature.WriteMapNullValue)
    private Double area;

    private String locationDesc;

    private String status;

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

    public String getNodeType() {
        return nodeType;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    @Override
    public String toString() {
        return "SpaceFormVo{" +
                "id=" + id +
                ", parentId=" + parentId +
                ", nodeType='" + nodeType + '\'' +
                ", name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", area=" + area +
                ", status='" + status + '\'' +
                '}';
    }
}
