/*
 * Parses enterprise summaries from fastjson objects through the static fromJson and fromJsonArray,
 * then exposes them read-only through getters. fromJsonArray builds on fromJson, which in turn
 * delegates each role to EnterpriseRole.fromJson, and entries that parse to null are dropped at
 * both levels.
 */
package com.cyrevik.tapwater.manager.session;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One enterprise as the user sees it (my-list, current, switch, add results): id, name, status
 * (1 or absent = usable), whether the user is its admin, and the user's roles in it.
 */
public class EnterpriseBrief {

    private Long enterpriseId;
    private String enterpriseName;
    private Integer status;
    private Boolean isAdmin;
    /**
     * Starts empty and is never reassigned, only appended to by fromJson, so getRoles never
     * returns null.
     */
    private List<EnterpriseRole> roles = new ArrayList<>();

    /**
     * Returns null for a null object. Otherwise it returns a brief whose name and admin flag are
     * null where those keys are missing.
     */
    public static EnterpriseBrief fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        EnterpriseBrief brief = new EnterpriseBrief();
        brief.enterpriseId = EnterpriseVoParser.toLong(json.get("enterpriseId"));
        brief.enterpriseName = json.getString("enterpriseName");
        brief.status = EnterpriseVoParser.toInteger(json.get("status"));
        brief.isAdmin = json.getBoolean("isAdmin");
        // A missing or null roles key leaves the list empty.
        JSONArray roleArray = json.getJSONArray("roles");
        if (roleArray != null) {
            for (int i = 0; i < roleArray.size(); i++) {
                // Role entries that EnterpriseRole.fromJson maps to null are skipped, so the role
                // list can be shorter than the array.
                EnterpriseRole role = EnterpriseRole.fromJson(roleArray.getJSONObject(i));
                if (role != null) {
                    brief.roles.add(role);
                }
            }
        }
        return brief;
    }

    /** Empty list for null; null items are skipped. */
    public static List<EnterpriseBrief> fromJsonArray(JSONArray array) {
        List<EnterpriseBrief> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                // A null entry becomes a null brief and is left out. For example, an array of
                // three with one null gives a list of two.
                EnterpriseBrief brief = fromJson(array.getJSONObject(i));
                if (brief != null) {
                    list.add(brief);
                }
            }
        }
        return list;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * A Boolean, so it is null when the key was absent. Callers must check it before unboxing.
     */
    public Boolean getIsAdmin() {
        return isAdmin;
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public List<EnterpriseRole> getRoles() {
        return roles;
    }
}
