/*
 * Stores one local setting row in the greenDAO database, addressed by enterpriseId, configType and
 * configKey, with the value held as text. The row's own id is assigned by the database on insert.
 */
package com.cyrevik.tapwater.manager.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Local key/value configuration, one row per enterprise, type and key.
 */
@Entity
public class LocalConfig {

    /**
     * With autoincrement = true, the database assigns id when it is null on insert, and SQLite's
     * AUTOINCREMENT stops ids of deleted rows from being reused. The enterprise, type and key
     * triple is not a unique constraint, so only callers keep it free of duplicates.
     */
    @Id(autoincrement = true)
    private Long id;
    private Long enterpriseId;
    private String configType;
    private String configKey;
    /**
     * Every value is kept as a String, so callers parse any numbers or flags themselves.
     */
    private String configValue;
    /**
     * Both timestamps are text rather than Date, so their format is whatever the caller writes.
     */
    private String createTime;
    private String updateTime;

    public LocalConfig() {
    }

    /**
     * Arguments follow field order; pass a null id to let the database assign one on insert.
     */
    public LocalConfig(Long id, Long enterpriseId, String configType, String configKey, String configValue, String createTime, String updateTime) {
        this.id = id;
        this.enterpriseId = enterpriseId;
        this.configType = configType;
        this.configKey = configKey;
        this.configValue = configValue;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getConfigType() {
        return configType;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }

    public String getConfigKey() {
        return configKey;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
