/*
 * Holds one sync bookkeeping entry, keyed by a local id: a table name, an enterprise id, a
 * transaction id and the time of the last sync. It is not Parcelable. It only stores values
 * through its constructors and setters and returns them through its getters.
 */
package com.cyrevik.tapwater.manager.db.model;

import java.util.Date;

public class SysDataSyncRecord {
    private Long localId; //主键,本地记录ID
    private String tableName;//表名
    private Long enterpriseId;//客户(租户ID)
    private String transactionId; //key->Model.transactionId
    private Date syncTime;//数据上次同步事件

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public SysDataSyncRecord() {}

    /**
     * Assigns each argument as given, nulls included.
     */
    public SysDataSyncRecord(Long localId, String tableName, Long enterpriseId, String transactionId, Date syncTime) {
        this.localId = localId;
        this.tableName = tableName;
        this.enterpriseId = enterpriseId;
        this.transactionId = transactionId;
        this.syncTime = syncTime;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    /**
     * Prints localId, tableName, enterpriseId and syncTime, with nulls shown as null.
     */
    @Override
    public String toString() {
        return "SysDataSyncRecord{" +
                "localId=" + localId +
                ", tableName='" + tableName + '\'' +
                ", enterpriseId=" + enterpriseId +
                ", syncTime=" + syncTime +
                '}';
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public Date getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(Date syncTime) {
        this.syncTime = syncTime;
    }

    public Long getLocalId() {
        return localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
