/*
 * Turns the JSON text stored in a MsgTodo's content into typed fields for a photo-report
 * confirmation to-do. The static factory parses the content once, copies each known key into the
 * matching field and keeps the original MsgTodo alongside, so the view can reach both the raw
 * to-do and the decoded values. The rest of the class is plain getters and setters with no checks.
 */
package com.cyrevik.tapwater.manager.ui.msg.vo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.db.model.MsgTodo;

import java.util.Collections;
import java.util.List;

public class MsgTodoPhotoReportConfirmTodoVo {

    private MsgTodo msgTodo;
    private Long householdId;
    private Long enterpriseId;
    private String cycleDisplayName;
    private String householdName;
    private String householdNumber;
    private Long meterId;
    private String meterName;
    private String meterCode;
    private Integer meterType;
    private List<String> photoFileIds;
    private String reportUserName;
    private String reportTime;

    /**
     * Builds a view object from one to-do. The content must hold a JSON object; malformed text
     * makes fastjson's parse throw. A key that is missing yields null for that field, with
     * photoFileIds as the only exception. For example, content of {"householdId":7} gives
     * householdId 7 and null meterId, meterType and names.
     */
    public static MsgTodoPhotoReportConfirmTodoVo from(MsgTodo msgTodo) {
        JSONObject jsonObject = JSONObject.parseObject(msgTodo.getContent());
        MsgTodoPhotoReportConfirmTodoVo vo = new MsgTodoPhotoReportConfirmTodoVo();
        vo.setMsgTodo(msgTodo);
        vo.setHouseholdId(jsonObject.getLong("householdId"));
        vo.setEnterpriseId(jsonObject.getLong("enterpriseId"));
        vo.setMeterId(jsonObject.getLong("meterId"));
        // getInteger and getLong convert numeric JSON values, so a number written as a string in
        // the content is also accepted.
        vo.setMeterType(jsonObject.getInteger("meterType"));
        vo.setCycleDisplayName(jsonObject.getString("cycleDisplayName"));
        vo.setHouseholdName(jsonObject.getString("householdName"));
        vo.setHouseholdNumber(jsonObject.getString("householdNumber"));
        vo.setMeterName(jsonObject.getString("meterName"));
        vo.setMeterCode(jsonObject.getString("meterCode"));
        // An absent array becomes an empty list instead of null, so callers can loop over
        // photoFileIds without a null check. That empty list is immutable, so adding to it throws
        // UnsupportedOperationException. A present array is converted element by element to
        // String.
        JSONArray photoFileIdsJson = jsonObject.getJSONArray("photoFileIds");
        vo.setPhotoFileIds(photoFileIdsJson != null ? photoFileIdsJson.toJavaList(String.class) : Collections.emptyList());
        vo.setReportUserName(jsonObject.getString("reportUserName"));
        // Copied as text exactly as stored; no date parsing or formatting happens here.
        vo.setReportTime(jsonObject.getString("reportTime"));
        return vo;
    }

    public MsgTodo getMsgTodo() {
        return msgTodo;
    }

    public void setMsgTodo(MsgTodo msgTodo) {
        this.msgTodo = msgTodo;
    }

    public Long getHouseholdId() {
        return householdId;
    }

    public void setHouseholdId(Long householdId) {
        this.householdId = householdId;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getCycleDisplayName() {
        return cycleDisplayName;
    }

    public void setCycleDisplayName(String cycleDisplayName) {
        this.cycleDisplayName = cycleDisplayName;
    }

    public String getHouseholdName() {
        return householdName;
    }

    public void setHouseholdName(String householdName) {
        this.householdName = householdName;
    }

    public String getHouseholdNumber() {
        return householdNumber;
    }

    public void setHouseholdNumber(String householdNumber) {
        this.householdNumber = householdNumber;
    }

    public Long getMeterId() {
        return meterId;
    }

    public void setMeterId(Long meterId) {
        this.meterId = meterId;
    }

    public String getMeterName() {
        return meterName;
    }

    public void setMeterName(String meterName) {
        this.meterName = meterName;
    }

    public String getMeterCode() {
        return meterCode;
    }

    public void setMeterCode(String meterCode) {
        this.meterCode = meterCode;
    }

    public Integer getMeterType() {
        return meterType;
    }

    public void setMeterType(Integer meterType) {
        this.meterType = meterType;
    }

    public List<String> getPhotoFileIds() {
        return photoFileIds;
    }

    public void setPhotoFileIds(List<String> photoFileIds) {
        this.photoFileIds = photoFileIds;
    }

    public String getReportUserName() {
        return reportUserName;
    }

    public void setReportUserName(String reportUserName) {
        this.reportUserName = reportUserName;
    }

    public String getReportTime() {
        return reportTime;
    }

    public void setReportTime(String reportTime) {
        this.reportTime = reportTime;
    }

    @Override
    public String toString() {
        return "MsgTodoPhotoReportConfirmTodoVo{" +
                "msgTodo=" + msgTodo +
                ", householdId=" + householdId +
                ", enterpriseId=" + enterpriseId +
                ", cycleDisplayName='" + cycleDisplayName + '\'' +
                ", householdName='" + householdName + '\'' +
                ", householdNumber='" + householdNumber + '\'' +
                ", meterId=" + meterId +
                ", meterName='" + meterName + '\'' +
                ", meterCode='" + meterCode + '\'' +
                ", meterType=" + meterType +
                ", photoFileIds=" + photoFileIds +
                ", reportUserName='" + reportUserName + '\'' +
                ", reportTime='" + reportTime + '\'' +
                '}';
    }
}
