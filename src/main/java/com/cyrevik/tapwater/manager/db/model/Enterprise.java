/*
 * Holds one enterprise row for the greenDAO local database. @Entity has greenDAO map the class to
 * a table, and @Id makes enterpriseId its primary key. The class carries no logic: callers fill it
 * through the constructor or setters and read it back through getters. Every field is a boxed
 * type, so any column may be null. Location appears as paired name and id fields for six levels:
 * province, city, county, country, town and village.
 */
package com.cyrevik.tapwater.manager.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * An enterprise (water utility or property) the user belongs to.
 */
@Entity
public class Enterprise {

    /**
     * Primary key without autoincrement, so the table holds at most one row per enterpriseId. A
     * caller that needs a particular id must set it before the row is inserted.
     */
    @Id
    private Long enterpriseId;
    /**
     * Holds a household id by value only; this class does not check that such a household exists.
     */
    private Long householdId;
    private String enterpriseKey;
    private String enterpriseType;
    /**
     * status and cleanStatus are plain Integers with no range check. A null here is distinct from
     * 0, and auto-unboxing a null one into an int throws NullPointerException.
     */
    private Integer status;
    private Integer cleanStatus;
    private String enterpriseName;
    private Long adminId;
    private String phone;
    private String enterpriseAddress;
    private String enterpriseContacts;
    /**
     * From here down, each region level is stored twice, as a display name and a numeric id.
     * Nothing in the class checks that a name matches its id, so the setters for a pair should be
     * called together.
     */
    private String provinceName;
    private Long provinceId;
    private String cityName;
    private Long cityId;
    private String countyName;
    private Long countyId;
    private String countryName;
    private Long countryId;
    private String townName;
    private Long townId;
    private String villageName;
    private Long villageId;

    /**
     * No-argument constructor for building the object field by field through setters; every field
     * starts as null.
     */
    public Enterprise() {
    }

    /**
     * Assigns all 23 fields in the order they are declared. When a column is added or moved,
     * change this parameter list and the field list together so that positional callers keep
     * lining up.
     */
    public Enterprise(Long enterpriseId, Long householdId, String enterpriseKey, String enterpriseType, Integer status, Integer cleanStatus, String enterpriseName, Long adminId, String phone, String enterpriseAddress, String enterpriseContacts, String provinceName, Long provinceId, String cityName, Long cityId, String countyName, Long countyId, String countryName, Long countryId, String townName, Long townId, String villageName, Long villageId) {
        this.enterpriseId = enterpriseId;
        this.householdId = householdId;
        this.enterpriseKey = enterpriseKey;
        this.enterpriseType = enterpriseType;
        this.status = status;
        this.cleanStatus = cleanStatus;
        this.enterpriseName = enterpriseName;
        this.adminId = adminId;
        this.phone = phone;
        this.enterpriseAddress = enterpriseAddress;
        this.enterpriseContacts = enterpriseContacts;
        this.provinceName = provinceName;
        this.provinceId = provinceId;
        this.cityName = cityName;
        this.cityId = cityId;
        this.countyName = countyName;
        this.countyId = countyId;
        this.countryName = countryName;
        this.countryId = countryId;
        this.townName = townName;
        this.townId = townId;
        this.villageName = villageName;
        this.villageId = villageId;
    }

    /**
     * Getters return the stored reference as is, null included. Setters overwrite it without
     * validation, so the entity holds exactly what was last set.
     */
    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public Long getHouseholdId() {
        return householdId;
    }

    public void setHouseholdId(Long householdId) {
        this.householdId = householdId;
    }

    public String getEnterpriseKey() {
        return enterpriseKey;
    }

    public void setEnterpriseKey(String enterpriseKey) {
        this.enterpriseKey = enterpriseKey;
    }

    public String getEnterpriseType() {
        return enterpriseType;
    }

    public void setEnterpriseType(String enterpriseType) {
        this.enterpriseType = enterpriseType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getCleanStatus() {
        return cleanStatus;
    }

    public void setCleanStatus(Integer cleanStatus) {
        this.cleanStatus = cleanStatus;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public Long getAdminId() {
        return adminId;
    }

    public void setAdminId(Long adminId) {
        this.adminId = adminId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEnterpriseAddress() {
        return enterpriseAddress;
    }

    public void setEnterpriseAddress(String enterpriseAddress) {
        this.enterpriseAddress = enterpriseAddress;
    }

    public String getEnterpriseContacts() {
        return enterpriseContacts;
    }

    public void setEnterpriseContacts(String enterpriseContacts) {
        this.enterpriseContacts = enterpriseContacts;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public Long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Long provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Long getCityId() {
        return cityId;
    }

    public void setCityId(Long cityId) {
        this.cityId = cityId;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public Long getCountyId() {
        return countyId;
    }

    public void setCountyId(Long countyId) {
        this.countyId = countyId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public Long getCountryId() {
        return countryId;
    }

    public void setCountryId(Long countryId) {
        this.countryId = countryId;
    }

    public String getTownName() {
        return townName;
    }

    public void setTownName(String townName) {
        this.townName = townName;
    }

    public Long getTownId() {
        return townId;
    }

    public void setTownId(Long townId) {
        this.townId = townId;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public Long getVillageId() {
        return villageId;
    }

    public void setVillageId(Long villageId) {
        this.villageId = villageId;
    }
}
