/*
 * Turns the reader-list reply into an EnterpriseReaderEvent tagged "listdata" and posts it on the
 * default EventBus after a 1.5 second delay. On success it parses three optional arrays: "data" as
 * readers, "adminList" as admins and "roles" as the role dictionary. Each list stays null when its
 * key is absent or its array is empty. Only the role list gets a fallback, the built-in roles from
 * defaultRoleDict. A failed status posts no event at all.
 */
package com.cyrevik.tapwater.manager.service.callback;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.business.checker.BusinessChecker;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseReaderEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.session.EnterpriseRole;
import com.cyrevik.tapwater.manager.ui.ExecutorUtils;
import com.cyrevik.tapwater.manager.ui.enterprise.vo.EnterpriseMemberVo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EnterpriseReaderListCallback extends ResponseCallback {

    private static final String TAG = "tw_EnterpriseReaderListCallback";

    private Long enterpriseId;
    private BusinessChecker checker;

    public EnterpriseReaderListCallback(BusinessChecker checker, Long enterpriseId) {
        this.checker = checker;
        this.enterpriseId = enterpriseId;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject myJson) {
        try {
            if (status.isSuccess()) {
                // Left null, not empty, when "data" is missing or empty, and the event then
                // carries null as its reader list.
                List<EnterpriseMemberVo> members = null;

                JSONArray array = null;
                if (myJson != null && myJson.containsKey("data")) {
                    array = myJson.getJSONArray("data");
                    if (array != null && array.size() > 0) {
                        // The array is written back to JSON text and reparsed by fastjson so that
                        // each element becomes an EnterpriseMemberVo.
                        members = JSONObject.parseArray(array.toJSONString(), EnterpriseMemberVo.class);
                    }
                }

                List<EnterpriseMemberVo> adminMembers = null;
                JSONArray adminList = null;
                if (myJson != null && myJson.containsKey("adminList")) {
                    adminList = myJson.getJSONArray("adminList");
                    if (adminList != null && adminList.size() > 0) {
                        adminMembers = JSONObject.parseArray(adminList.toJSONString(), EnterpriseMemberVo.class);
                    }
                }

                List<EnterpriseRole> roles = null;
                JSONArray rolesList = null;
                if (myJson != null && myJson.containsKey("roles")) {
                    rolesList = myJson.getJSONArray("roles");
                    if (rolesList != null && rolesList.size() > 0) {
                        roles = JSONObject.parseArray(rolesList.toJSONString(), EnterpriseRole.class);
                    }
                }

                // An absent or empty "roles" array falls back to the built-in dictionary, so
                // unlike the two member lists the role dictionary is not left null.
                if (roles == null) {
                    roles = defaultRoleDict();
                }

                final EnterpriseReaderEvent event = new EnterpriseReaderEvent(true,
                        enterpriseId, "listdata");

                event.setReaderList(members);
                event.setAdminList(adminMembers);
                event.setRoleDict(roles);

                // Posting is deferred by 1500 ms through ExecutorUtils.scheduled. The event is
                // final so the anonymous Runnable can capture it.
                ExecutorUtils.scheduled(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(event);
                    }
                }, 1500L);
            }
        } catch (Exception e) {
            // Any parse or scheduling error is only logged, and no event is posted in that case.
            Log.e(TAG, "dealWithResponseWithFinishStatus: ", e);
        }

        // True is returned for every outcome, including a failure status and a caught exception.
        return true;
    }

    @Override
    protected String getTableName() {
        return "ENTERPRISE_readerList";
    }

    /**
     * Built-in role dictionary with ids 4, 7 and 8 and their Chinese names and keys. A new list is
     * built on each call, so a caller may change it without affecting other callers.
     */
    public static List<EnterpriseRole> defaultRoleDict() {
        List<EnterpriseRole> result = new ArrayList<>();
        result.add(buildRole("4", "抄表员", "siteReader"));
        result.add(buildRole("7", "收费员", "siteTollman"));
        result.add(buildRole("8", "档案管理员", "siteArchivist"));
        return result;
    }

    /**
     * roleId arrives as a string and is converted with Long.valueOf, which throws
     * NumberFormatException for non-numeric text.
     */
    private static EnterpriseRole buildRole(String roleId, String roleName, String roleKey) {
        EnterpriseRole role = new EnterpriseRole();
        role.setRoleId(Long.valueOf(roleId));
        role.setRoleName(roleName);
        role.setRoleKey(roleKey);
        return role;
    }

    @Override
    protected BusinessChecker getChecker() {
        return this.checker;
    }
}
