/*
 * A greenDAO entity for one remembered search text. It records the enterprise, the login type, how
 * many times the text was used, and when the row was first created and last touched. Every field
 * is boxed and may be null until set.
 */
package com.cyrevik.tapwater.manager.db.model;

import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A search text entered by the user, counted per enterprise and type ("1" not logged in, "2" logged in).
 */
@Entity
public class AppSearchHistory {

    /**
     * A null id gets a new, never-reused number from the database on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    private Long enterpriseId;
    /**
     * The type is a String, so it must be compared as "1" or "2", not as a number.
     */
    private String type;
    private String text;
    /**
     * Null on a new object, so code that increments the count must treat null as zero before
     * adding one.
     */
    private Integer useTimes;
    /**
     * The time the row was created, while updateTime changes each time the text is used again.
     * Nothing here keeps the two in order.
     */
    private Date createTime;
    private Date updateTime;

    public AppSearchHistory() {
    }

    /**
     * Sets all seven fields in one call. The arguments are positional, and three of them are Long
     * or Date pairs that can be swapped without a compile error.
     */
    public AppSearchHistory(Long id, Long enterpriseId, String type, String text, Integer useTimes, Date createTime, Date updateTime) {
        this.id = id;
        this.enterpriseId = enterpriseId;
        this.type = type;
        this.text = text;
        this.useTimes = useTimes;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Integer getUseTimes() {
        return useTimes;
    }

    public void setUseTimes(Integer useTimes) {
        this.useTimes = useTimes;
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
}
