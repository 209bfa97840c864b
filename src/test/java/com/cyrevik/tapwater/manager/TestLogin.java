package com.cyrevik.tapwater.manager;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseDaoManager;
import com.cyrevik.tapwater.manager.db.model.SysUser;
import com.cyrevik.tapwater.manager.session.EnterpriseBrief;
import com.cyrevik.tapwater.manager.session.EnterpriseSession;
import com.cyrevik.tapwater.manager.ui.LoginService;
import com.cyrevik.tapwater.manager.ui.login.LoginByPhoneViewModel;
import com.cyrevik.tapwater.manager.ui.newmain.NewMainActivity;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared test fixture: a new enterprise account made on the backend stand-in (SMS code, /mobile/registerv2, first-run
 * setup with a water price) and logged in through the app's own phone login (LoginByPhoneViewModel:
 * /mobile/loginbyphone, /mobile/enterprise/info), then stored as the app stores a login (last-login record, login
 * user, current enterprise). Afterwards a screen can be started directly, e.g. with {@link #mainIntent()}.
 * Call TestServer.start() first (newEnterpriseUser does it).
 */
public final class TestLogin {
    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.nanoTime() % 1_000_000));

    public final String phone;
    public final Long userId;
    public final Long enterpriseId;
    public final String enterpriseName;
    public final SysUser user;

    private TestLogin(String phone, SysUser user, String enterpriseName) {
        this.phone = phone;
        this.user = user;
        this.userId = user.getUserId();
        this.enterpriseId = user.getEnterpriseId();
        this.enterpriseName = enterpriseName;
    }

    /** A new, set-up enterprise (charging, water meters, price 3.5) with its administrator logged in. */
    public static TestLogin newEnterpriseUser() {
        return newEnterpriseUser(true);
    }


    /**
     * As {@link #newEnterpriseUser()}, with the current enterprise's roles taken from the stand-in
     * (/mobile/enterprise/current) as the app keeps them after its entry sync.
     */
    public static TestLogin newEnterpriseUserWithRoles() {
        TestLogin login = newEnterpriseUser();
        JSONObject current = call("GET", "/mobile/enterprise/current", null,
                MyAppService.getInstance().getToken()).getJSONObject("data");
        EnterpriseSession.getInstance().applyCurrentBrief(EnterpriseBrief.fromJson(current));
        return login;
    }

    /** As {@link #newEnterpriseUser()}; with setupDone false the first-run setup is left undone (auditStatus 0). */
    public static TestLogin newEnterpriseUser(boolean setupDone) {
        String phone = registerOnServer(setupDone);
        return login(phone, "测试水厂" + phone.substring(7));
    }

    /**
     * Only the server side of {@link #newEnterpriseUser(boolean)}: registers enterprise "测试水厂NNNN" (NNNN = the
     * phone's last 4 digits) for a new phone and returns the phone; the app stays logged out.
     */
    public static String registerOnServer(boolean setupDone) {
        TestServer.start();
        String phone = newPhone();
        JSONObject body = new JSONObject();
        body.put("phone", phone);
        call("POST", "/mobile/phonecode", body, null);
        body.put("code", smsCode(phone));
        body.put("enterpriseName", "测试水厂" + phone.substring(7));
        body.put("contacts", "张三");
        String token = call("POST", "/mobile/registerv2", body, null).getString("token");
        if (setupDone) {
            JSONObject setup = new JSONObject();
            setup.put("chargeType", 1);
            setup.put("readCycle", 1);
            setup.put("meterTypes", "1");
            setup.put("waterPrice", 3.5);
            call("POST", "/mobile/enterprise/setup", setup, token);
        }
        return phone;
    }

    /** Logs an existing phone user in through the app's phone login (the last SMS code sent to it is reused). */
    public static TestLogin login(String phone, String enterpriseName) {
        LoginByPhoneViewModel vm = new LoginByPhoneViewModel(MyApplication.getInstance());
        vm.login(phone, smsCode(phone), null);
        TestServer.await(() -> vm.getLoginUserState().getValue() != null || vm.getOperateState().getValue() != null);
        if (vm.getLoginUserState().getValue() == null) {
            throw new AssertionError("login failed: " + vm.getOperateState().getValue().getError());
        }
        SysUser user = vm.getLoginUserState().getValue().getUser();
        LoginService.setLastLoginRecordState(user.getUserId(), user.getUserName(), user.getPhonenumber());
        MyApplication.setEnterprise(EnterpriseDaoManager.getInstance().queryEnterprise(user.getEnterpriseId()));
        JSONObject brief = new JSONObject();
        brief.put("enterpriseId", user.getEnterpriseId());
        brief.put("enterpriseName", enterpriseName);
        EnterpriseSession.getInstance().applyCurrentBrief(EnterpriseBrief.fromJson(brief));
        TestServer.awaitQuiet();
        return new TestLogin(phone, user, enterpriseName);
    }

    /** The intent the app opens the main screen with after this login. */
    public Intent mainIntent() {
        Intent intent = new Intent(MyApplication.getInstance(), NewMainActivity.class);
        intent.putExtra("enterpriseId", enterpriseId);
        intent.putExtra("userName", user.getUserName());
        return intent;
    }

    /** A fresh valid mobile number (11 digits, 139 prefix). */
    public static String newPhone() {
        return "139" + String.format("%08d", SEQ.incrementAndGet() % 100_000_000);
    }

    /** The last SMS code the stand-in issued for this phone (it writes DATA/sms/PHONE.txt instead of sending). */
    public static String smsCode(String phone) {
        try {
            return new String(Files.readAllBytes(new File(TestServer.dataDir(), "sms/" + phone + ".txt").toPath()),
                    StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            throw new IllegalStateException("no SMS code for " + phone, e);
        }
    }

    /**
     * A direct call to the stand-in (path without /prod-api), for test set-up and checks; the body is a JSON
     * object or array. Returns the whole envelope; fails unless code is 200.
     */
    public static JSONObject call(String method, String path, JSON body, String token) {
        JSONObject r = callRaw(method, path, body, token);
        if (r.getIntValue("code") != 200) {
            throw new AssertionError(path + " -> " + r);
        }
        return r;
    }

    /** As {@link #call} without the success check. */
    public static JSONObject callRaw(String method, String path, JSON body, String token) {
        try {
            HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(System.getProperty("tapwater.server")
                    + BuildConfig.API_NAME + path)).header("Content-Type", "application/json");
            if (token != null) {
                b.header("Authorization", "Bearer " + token);
            }
            b.method(method, body == null ? HttpRequest.BodyPublishers.noBody()
                    : HttpRequest.BodyPublishers.ofString(body.toJSONString()));
            HttpResponse<String> resp = HttpClient.newHttpClient().send(b.build(), HttpResponse.BodyHandlers.ofString());
            return JSON.parseObject(resp.body());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
