/*
 * A greenDAO entity that holds one configuration row: a key, up to three string values, a
 * description and the time of the last change. Every field is a boxed or reference type, so any of
 * them may be null, and a generated DAO maps each field to a column.
 */
package com.cyrevik.tapwater.manager.db.model;

import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Local key/value configuration item. Rows of one key may repeat (for example "apply_permission",
 * one row per enterprise id in value and account in secondValue).
 */
@Entity
public class AppConfigItem {

    /**
     * With autoincrement, a null id is given a fresh number on insert, and numbers from deleted
     * rows are not handed out again.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Nothing here makes key unique, so a lookup by key can return several rows and must also
     * filter on value or secondValue to pick one.
     */
    private String key;
    private String value;
    private String secondValue;
    private String thirdValue;
    private String desc;
    private Date lastUpdateTime;

    /**
     * Leaves every field null, including id, so inserting the object lets the database choose its
     * id.
     */
    public AppConfigItem() {
    }

    /**
     * Sets all seven fields in one call. The arguments are positional and five of them are
     * Strings, so swapping two of those still compiles.
     */
    public AppConfigItem(Long id, String key, String value, String secondValue, String thirdValue, String desc, Date lastUpdateTime) {
        this.id = id;
        this.key = key;
        this.value = value;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.desc = desc;
        this.lastUpdateTime = lastUpdateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getSecondValue() {
        return secondValue;
    }

    public void setSecondValue(String secondValue) {
        this.secondValue = secondValue;
    }

    public String getThirdValue() {
        return thirdValue;
    }

    public void setThirdValue(String thirdValue) {
        this.thirdValue = thirdValue;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns the stored Date object itself, so changing it also changes this item.
     */
    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
