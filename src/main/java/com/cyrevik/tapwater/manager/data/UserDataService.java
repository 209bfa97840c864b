/*
 * Persists login state in the private sys_user_preference SharedPreferences file. The last login
 * user name and the JSON-serialized login user are encrypted through AESUtils with a fixed key
 * literal; the token, its timeout and the time it was last written are stored as plain values.
 * Writers use apply, so readers in the same process see changes immediately. readLoginUser
 * separates "no stored user" from "stored but unreadable", while getLoginUser folds both into
 * null. Every method reaches preferences through MyApplication.getInstance(), so the application
 * instance must exist first.
 */
package com.cyrevik.tapwater.manager.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.db.model.SysUser;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.util.AESUtils;

import org.apache.commons.lang3.StringUtils;

public class UserDataService {
	private static final String sysUserPreferenceKey = "sys_user_preference";
	private static final String lastLoginUserNameKey = "lastLoginUserName";
	private static final String tokenKey = "token";
    private static final String tokenUpdateMillsKey = "tokenUpdateMills";
	private static final String tokenTimeoutMillisKey = "tokenTimeoutMillis";

	/**
	 * 最后一次登录的用户名
	 */
	public static String getLastLoginUserName(){
		SharedPreferences pref = MyApplication.getInstance().getSharedPreferences(sysUserPreferenceKey, Context.MODE_PRIVATE);
		String stringData = pref.getString(lastLoginUserNameKey,"");
		// An absent or empty value returns null without attempting decryption.
		if(StringUtils.isEmpty(stringData)) {
			return null;
		}else{
			return AESUtils.decrypt(stringData,"YOUR_AES_KEY_16B");
		}
	}

	public static void saveLastLoginUserName(String userName){
		SharedPreferences pref = MyApplication.getInstance().getSharedPreferences(sysUserPreferenceKey, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// Stored encrypted, so getLastLoginUserName must decrypt with the same key literal.
		editor.putString(lastLoginUserNameKey,AESUtils.encrypt(userName,"YOUR_AES_KEY_16B"));
		editor.apply();
	}

	public static String getToken(){
		SharedPreferences pref = MyApplication.getInstance().getSharedPreferences(sysUserPreferenceKey, Context.MODE_PRIVATE);
		// Returns the empty string, not null, when no token has been saved.
		return pref.getString(tokenKey,"");
	}

    public static Long getTokenTimeoutMillis(){
        SharedPreferences pref = MyApplication.getInstance().getSharedPreferences(sysUserPreferenceKey, Context.MODE_PRIVATE);
        // 0 means no timeout has been saved.
        return pref.getLong(tokenTimeoutMillisKey,0L);
    }

    public static Long getTokenUpdateMills(){
        SharedPreferences pref = MyApplication.getInstance().getSharedPreferences(sysUserPreferenceKey, Context.MODE_PRIVATE);
        // Epoch milliseconds of the last token write, or 0 if none.
        return pref.getLong(tokenUpdateMillsKey,0L);
    }

    public static void saveToken(String token, Long tokenTimeoutMillis){
		SharedPreferences pref = MyApplication.getInstance().getSharedPreferences(sysUserPreferenceKey, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// A null token leaves both the stored token and its update time untouched; for example
		// saveToken(null, 3600000L) changes only the timeout.
		if(token != null) {
            editor.putString(tokenKey, token);
            editor.putLong(tokenUpdateMillsKey, System.currentTimeMillis());
        }

        if(tokenTimeoutMillis != null) {
            editor.putLong(tokenTimeoutMillisKey, tokenTimeoutMillis);
        }
		editor.apply();
	}

	public static void clearToken(){
		SharedPreferences pref = MyApplication.getInstance().getSharedPreferences(sysUserPreferenceKey, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// All three token keys are removed in one edit, so they disappear together.
		editor.remove(tokenKey);
		editor.remove(tokenTimeoutMillisKey);
		editor.remove(tokenUpdateMillsKey);
		editor.apply();
	}

    private static final String loginUserKey = "login_user";

    public static void saveLoginUser(SysUser loginUser){
        // A null user clears the stored entry instead of writing anything.
        if (loginUser == null){
            clearLoginUser();
        } else{
            SharedPreferences pref =  MyApplication.getInstance().getSharedPreferences(sysUserPreferenceKey, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            // Serialized to JSON first and then encrypted, the reverse of the decrypt-then-parse
            // order in readLoginUser.
            editor.putString(
                    loginUserKey,
                    AESUtils.encrypt(JSONObject.toJSONString(loginUser),"YOUR_AES_KEY_16B"));
            editor.apply();
        }
    }

    public static SysUser getLoginUser(){
        // Null both when nobody is logged in and when the stored value is unreadable; use
        // readLoginUser to tell these cases apart.
        return readLoginUser().user;
    }

    public static LoginUserReadResult readLoginUser() {
        SharedPreferences pref =  MyApplication.getInstance().getSharedPreferences(sysUserPreferenceKey, Context.MODE_PRIVATE);
        String stringData = pref.getString(loginUserKey, null);
        // A missing or empty entry means not logged in, which is not treated as a read failure.
        if (stringData == null || StringUtils.isEmpty(stringData)) {
            return LoginUserReadResult.notLoggedIn();
        }
        try {
            JSONObject jsonObject = JSONObject.parseObject(AESUtils.decrypt(stringData, "YOUR_AES_KEY_16B"));
            // A null parse result skips conversion and is reported below as an empty payload.
            SysUser user = jsonObject == null ? null : JSONObject.toJavaObject(jsonObject, SysUser.class);
            if (user == null) {
                // Only the ciphertext length goes into the log, never its content.
                logReadLoginUserFailure("decrypted payload is empty, encryptedLength=" + stringData.length(), null);
                return LoginUserReadResult.readFailed();
            }
            return LoginUserReadResult.of(user);
        } catch (Exception e) {
            // 任何 login_user 读取异常都按"读取失败"处理
            logReadLoginUserFailure("decrypt/parse failed, encryptedLength=" + stringData.length(), e);
            return LoginUserReadResult.readFailed();
        }
    }

    /**
     * Three states: of(user) is logged in, notLoggedIn is (null, false), readFailed is (null,
     * true); isLoggedIn is false for both of the last two, so check readFailed to distinguish
     * them.
     */
    public static final class LoginUserReadResult {
        public final SysUser user;
        public final boolean readFailed;

        private LoginUserReadResult(SysUser user, boolean readFailed) {
            this.user = user;
            this.readFailed = readFailed;
        }

        static LoginUserReadResult of(SysUser user) {
            return new LoginUserReadResult(user, false);
        }

        static LoginUserReadResult notLoggedIn() {
            return new LoginUserReadResult(null, false);
        }

        static LoginUserReadResult readFailed() {
            return new LoginUserReadResult(null, true);
        }

        public boolean isLoggedIn() {
            return user != null;
        }
    }

    /**
     * Logcat always receives the message; MyLogger is skipped when getInstance returns null.
     */
    private static void logReadLoginUserFailure(String reason, Throwable throwable) {
        Log.e(ActivityUtils.TAG, "getLoginUser: " + reason, throwable);
        MyLogger logger = MyLogger.getInstance();
        if (logger != null) {
            logger.e(ActivityUtils.TAG + " getLoginUser: " + reason, throwable);
        }
    }

    public static void clearLoginUser(){
        SharedPreferences pref =  MyApplication.getInstance().getSharedPreferences(sysUserPreferenceKey, Context.MODE_PRIVATE);
        // Only the login user entry is removed; the token and the last login name stay.
        pref.edit().remove(loginUserKey).apply();
    }
}
