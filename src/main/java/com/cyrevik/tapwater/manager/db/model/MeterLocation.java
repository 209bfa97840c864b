/*
 * Records one position captured for a meter in the greenDAO database, as longitude and latitude
 * strings plus a readable address. The database assigns id on insert, and isSync marks whether the
 * row still has to be sent.
 */
package com.cyrevik.tapwater.manager.db.model;

import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A meter location taken on the device; isSync 0 until it has been posted to the server.
 */
@Entity
public class MeterLocation {

    /**
     * Database-assigned key. A null id on insert gets a new value, and AUTOINCREMENT keeps ids of
     * deleted rows from returning.
     */
    @Id(autoincrement = true)
    private Long id;
    private Long meterId;
    /**
     * Coordinates are Strings, so no numeric range is checked here; callers convert them before
     * doing any arithmetic.
     */
    private String longitude;
    private String latitude;
    private String address;
    /**
     * createId and createTime record who and when, the time as a Date.
     */
    private Long createId;
    private Date createTime;
    /**
     * isSync is a boxed Integer, so null, 0 and other values are all distinct. A query that looks
     * for unsent rows by testing for 0 skips rows left null.
     */
    private Integer isSync;

    public MeterLocation() {
    }

    public MeterLocation(Long id, Long meterId, String longitude, String latitude, String address, Long createId, Date createTime, Integer isSync) {
        this.id = id;
        this.meterId = meterId;
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
        this.createId = createId;
        this.createTime = createTime;
        this.isSync = isSync;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMeterId() {
        return meterId;
    }

    public void setMeterId(Long meterId) {
        this.meterId = meterId;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Long getCreateId() {
        return createId;
    }

    public void setCreateId(Long createId) {
        this.createId = createId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getIsSync() {
        return isSync;
    }

    public void setIsSync(Integer isSync) {
        this.isSync = isSync;
    }
}
