/*
 * Stores the signed-in user's profile and enterprises from a user-info reply and announces the
 * result with a UserInfoEvent keyed by uuid. dealWithResponseWithFinishStatus parses the "user"
 * object, copies the "roles" and "permissions" strings onto it, and builds Enterprise rows,
 * flattening each nested region object to its name. success writes the user and enterprises to the
 * local database, while failed only posts the event. The event's login status is 0 for a user not
 * yet stored locally and 1 for one already stored.
 */
package com.cyrevik.tapwater.manager.service.callback;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.data.UserDataService;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseDaoManager;
import com.cyrevik.tapwater.manager.db.manager.SysUserDaoManager;
import com.cyrevik.tapwater.manager.db.model.Enterprise;
import com.cyrevik.tapwater.manager.db.model.SysUser;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.event.UserInfoEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EnterpriseUserInfoGetCallback extends ResponseCallback {
    private static final String TAG = "tw_EnterpriseUserInfoGetCallback";


    private String uuid = null;

    public EnterpriseUserInfoGetCallback(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public boolean dealWithResponseWithFinishStatus(ResponseStatus status, JSONObject myJson) {

        if (status.isSuccess()) {
            // Read as plain strings; if the value is an array, fastjson returns its JSON text,
            // which is stored on the user as is.
            String roles = myJson.getString("roles");
            String permissions = myJson.getString("permissions");

            // A success reply must contain a "user" object, because myJson and userJson are used
            // here without null checks.
            JSONObject userJson = myJson.getJSONObject("user");
            SysUser user = JSONObject.toJavaObject(userJson, SysUser.class);
            user.setRoles(roles);
            user.setPermissions(permissions);

            List<Enterprise> enterprises = new ArrayList<>();
            JSONArray array = myJson.getJSONArray("enterprises");

            // A missing "enterprises" array gives size 0, so the user is still saved, with no
            // enterprises.
            int size = array == null ? 0 : array.size();
            for (int i = 0; i < size; i++) {
                JSONObject json = array.getJSONObject(i);
                Enterprise enterprise = JSONObject.toJavaObject(json, Enterprise.class);
                // Each region level is optional. For example, {"city":{"cityName":"X"}} with no
                // "province" key gives cityName X and a null provinceName.
                String provinceName = json.getJSONObject("province") != null ? json.getJSONObject("province").getString("provinceName") : null;
                String cityName = json.getJSONObject("city") != null ? json.getJSONObject("city").getString("cityName") : null;
                String countyName = json.getJSONObject("county") != null ? json.getJSONObject("county").getString("countyName") : null;
                String townName = json.getJSONObject("town") != null ? json.getJSONObject("town").getString("townName") : null;
                String villageName = json.getJSONObject("village") != null ? json.getJSONObject("village").getString("villageName") : null;

                enterprise.setProvinceName(provinceName);
                enterprise.setCityName(cityName);
                enterprise.setCountyName(countyName);
                enterprise.setTownName(townName);
                enterprise.setVillageName(villageName);


                enterprises.add(enterprise);
            }
            success(status, user, enterprises);
        } else {
            failed(status);
        }
        return true;
    }

    public void success(ResponseStatus status, SysUser user, List<Enterprise> enterprises) {
        // The userId from the reply decides between inserting a new user and updating the stored
        // one.
        SysUser localUser = SysUserDaoManager.getInstance().getUser(user.getUserId());
        //保存成功登录的用户名（成功后才记）
        try {
            UserDataService.saveLastLoginUserName(user.getUserName());
        } catch (Exception e) {
            // Only logged; the user and enterprise writes below still happen.
            Log.e(TAG, "saveLastLoginUserName failed: ", e );
        }
        // New user: the parsed object is saved as it is, and the event gets login status 0 through
        // its setter.
        if (localUser == null) {
            SysUserDaoManager.getInstance().saveOrUpdateUser(user);

            for (Enterprise enterprise : enterprises) {
                // insertEnterprise is called for every parsed enterprise in both branches. How it
                // treats an id already stored is left to EnterpriseDaoManager.
                EnterpriseDaoManager.getInstance().insertEnterprise(enterprise);
            }

            UserInfoEvent event = new UserInfoEvent(uuid, status);
            event.setLoginStatus(0);
            event.setUserId(user.getUserId());
            EventBus.getDefault().post(event);

        } else {
            // Existing user: only these nine fields are copied onto the stored row, so any other
            // fields it holds locally are kept.
            localUser.setUserName(user.getUserName());
            localUser.setNickName(user.getNickName());
            localUser.setPhonenumber(user.getPhonenumber());
            localUser.setDelFlag(user.getDelFlag());
            localUser.setStatus(user.getStatus());
            localUser.setRoles(user.getRoles());
            localUser.setPermissions(user.getPermissions());
            localUser.setAuditStatus(user.getAuditStatus());
            localUser.setEnterpriseId(user.getEnterpriseId());

            SysUserDaoManager.getInstance().saveOrUpdateUser(localUser);

            for (Enterprise enterprise : enterprises) {
                EnterpriseDaoManager.getInstance().insertEnterprise(enterprise);
            }

            // Login status 1 marks a user already known locally. The uuid, status and userId go in
            // through the constructor rather than setters.
            EventBus.getDefault().post(new UserInfoEvent(uuid, status, Integer.valueOf(1), user.getUserId()));
        }
    }

    public void failed(ResponseStatus status) {
        // Posts an event with only uuid and status, with no login status or userId set here, then
        // logs the server's message.
        EventBus.getDefault().post(new UserInfoEvent(uuid, status));
        Log.e(TAG, "failed: get userInifo failed," + status.getMsg());
    }
}
