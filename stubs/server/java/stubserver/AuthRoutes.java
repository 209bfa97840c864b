/*
 * Stand-in for the app's backend, written for this project: sign-in and the token.
 * Captcha (a PNG of its code), SMS codes (made and checked for real, never sent: they are logged
 * and written to DATA/sms/<phone>.txt, captchas to DATA/captcha/<uuid>.txt and latest.txt),
 * login by account and by phone, enterprise registration, password reset, the silent re-login
 * (/mobile/token, AES/GCM content) and the token refresh (/mobile/flushtoken).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class AuthRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long CAPTCHA_TTL_MS = 5 * 60_000L;
    private static final long SMS_TTL_MS = 10 * 60_000L;
    private static final int SMS_DAILY_MAX = 20;

    /** uuid -> {code, expiresAt} (captchas); phone -> {code, expiresAt, sentAt, day, count} (SMS). Memory only. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object[]> codes(Ctx c, String kind) {
        return (Map<String, Object[]>) c.server.memory.computeIfAbsent(kind, k -> new HashMap<String, Object[]>());
    }

    private AuthRoutes() {
    }

    static void register(StubServer s) {
        Router r = s.router;
        r.open("GET", "/captchaImage", AuthRoutes::captcha);
        r.open("POST", "/mobile/phonecode", AuthRoutes::phoneCode);
        r.open("POST", "/mobile/login", AuthRoutes::login);
        r.open("POST", "/mobile/loginbyphone", AuthRoutes::loginByPhone);
        r.open("POST", "/mobile/registerv2", AuthRoutes::registerEnterprise);
        r.open("POST", "/mobile/password", AuthRoutes::resetPassword);
        r.open("POST", "/mobile/token", AuthRoutes::reissue);
        r.add("GET", "/mobile/flushtoken", AuthRoutes::flush);
        r.add("GET", "/mobile/enterprise/user/close", AuthRoutes::closeUser);
    }

    /** Account deletion: the user is marked deleted (delFlag 2) and its tokens are dropped, so it can't log in again. */
    private static void closeUser(Ctx c) {
        JSONObject u = c.user();
        u.put("delFlag", "2");
        c.store.save(Store.USER, u);
        for (JSONObject t : c.store.find(Store.TOKEN, r -> u.getLong("userId").equals(r.getLong("userId")))) {
            c.store.remove(Store.TOKEN, t.get("tokenId"));
        }
        c.ok(true);
    }

    // ------------------------------------------------------------------ token check (every token route)

    /** Sets c.user/c.token from "Authorization: Bearer <token>" (or a bare token), else HTTP 401 {code:401}. */
    static void authenticate(Ctx c) {
        String h = c.header("Authorization");
        String token = h == null ? null : h.trim().replaceFirst("(?i)^Bearer\\s+", "");
        JSONObject user = userForToken(c.store, token);
        if (user == null) {
            throw new Ctx.Fail(401, "登录已过期，请重新登录");
        }
        c.user = user;
        c.token = token;
    }

    /** The active user that owns this unexpired token, or null. Also used by the WebSocket. */
    static JSONObject userForToken(Store store, String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        JSONObject t = store.first(Store.TOKEN, r -> token.equals(r.getString("token")));
        if (t == null || t.getLongValue("expiresAt") < System.currentTimeMillis()) {
            return null;
        }
        JSONObject u = store.get(Store.USER, t.get("userId"));
        return active(u) ? u : null;
    }

    private static boolean active(JSONObject u) {
        return u != null && "0".equals(u.getString("status")) && !"2".equals(u.getString("delFlag"));
    }

    private static long ttl(Ctx c) {
        return c.server.config.getLongValue("tokenTimeoutMillis");
    }

    /** Issues a token for the user on this device, records the device, fixes the current enterprise. */
    private static void issue(Ctx c, JSONObject user, String deviceId, String brandName, String model) {
        long now = System.currentTimeMillis();
        Long userId = user.getLong("userId");
        for (JSONObject old : c.store.find(Store.TOKEN, r -> r.getLongValue("expiresAt") < now - 86_400_000L)) {
            c.store.remove(Store.TOKEN, old.get("tokenId"));
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        JSONObject t = new JSONObject();
        t.put("token", token);
        t.put("userId", userId);
        t.put("deviceId", deviceId);
        t.put("expiresAt", now + ttl(c));
        c.store.save(Store.TOKEN, t);
        JSONObject dev = c.store.first(Store.LOGIN_DEVICE,
                r -> userId.equals(r.getLong("userId")) && String.valueOf(deviceId).equals(r.getString("deviceId")));
        if (dev == null) {
            dev = new JSONObject();
            dev.put("userId", userId);
            dev.put("deviceId", String.valueOf(deviceId));
        }
        if (brandName != null) {
            dev.put("brandName", brandName);
        }
        if (model != null) {
            dev.put("model", model);
        }
        dev.put("lastToken", token);
        dev.put("lastLoginTime", Store.now());
        c.store.save(Store.LOGIN_DEVICE, dev);
        // the server-side current enterprise: kept when still a membership, else the first one
        Long current = user.getLong("enterpriseId");
        if (current == null || EnterpriseRoutes.member(c.store, userId, current) == null) {
            JSONObject first = c.store.first(Store.MEMBER, m -> userId.equals(m.getLong("userId"))
                    && EnterpriseRoutes.usable(c.store.get(Store.ENTERPRISE, m.get("enterpriseId"))));
            user.put("enterpriseId", first == null ? null : first.getLong("enterpriseId"));
        }
        user.put("loginDate", Store.now());
        c.store.save(Store.USER, user);
        Map<String, Object> top = new LinkedHashMap<>();
        top.put("token", token);
        top.put("tokenTimeoutMillis", ttl(c));
        c.okTop(top);
    }

    /** A copy of the user row without the server-only fields. */
    static JSONObject publicUser(JSONObject u) {
        JSONObject o = new JSONObject(new LinkedHashMap<>(u));
        o.remove("password");
        o.remove("salt");
        return o;
    }

    static JSONObject userByPhone(Store store, String phone) {
        return store.first(Store.USER, u -> phone.equals(u.getString("phonenumber")) && !"2".equals(u.getString("delFlag")));
    }

    /** Creates a user; auditStatus 0 means "registered an enterprise, first-run setup not done". */
    static JSONObject createUser(Store store, String phone, String nickName, int auditStatus) {
        JSONObject u = new JSONObject();
        u.put("userName", phone);
        u.put("nickName", nickName == null ? phone : nickName);
        u.put("phonenumber", phone);
        u.put("status", "0");
        u.put("delFlag", "0");
        u.put("auditStatus", auditStatus);
        return store.save(Store.USER, u);
    }

    // ------------------------------------------------------------------ captcha

    private static void captcha(Ctx c) throws IOException {
        String code = String.format("%04d", RANDOM.nextInt(10000));
        String uuid = UUID.randomUUID().toString().replace("-", "");
        long now = System.currentTimeMillis();
        codes(c, "captcha").entrySet().removeIf(e -> (long) e.getValue()[1] < now);
        codes(c, "captcha").put(uuid, new Object[]{code, now + CAPTCHA_TTL_MS});
        File dir = new File(c.server.dataDir, "captcha");
        dir.mkdirs();
        writeWhole(new File(dir, uuid + ".txt"), code);
        writeWhole(new File(dir, "latest.txt"), uuid + " " + code);
        StubServer.log("captcha " + uuid + " = " + code);
        Map<String, Object> top = new LinkedHashMap<>();
        top.put("captchaEnabled", true);
        top.put("uuid", uuid);
        top.put("img", Base64.getEncoder().encodeToString(captchaPng(code)));
        c.okTop(top);
    }

    /** 5x7 digit glyphs, one row per string, drawn without fonts so any headless JVM can do it. */
    private static final String[] DIGITS = {
            "01110100011001110101110011000101110", "00100011000010000100001000010001110",
            "01110100010000100010001000100011111", "11111000100010000010000011000101110",
            "00010001100101010010111110001000010", "11111100001111000001000011000101110",
            "00110010001000011110100011000101110", "11111000010001000100010000100001000",
            "01110100011000101110100011000101110", "01110100011000101111000010001001100"};

    private static byte[] captchaPng(String code) throws IOException {
        int w = 120, h = 40, cell = 4;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                img.setRGB(x, y, RANDOM.nextInt(8) == 0 ? 0xC8C8C8 : 0xF4F4F4);
            }
        }
        for (int i = 0; i < code.length(); i++) {
            String g = DIGITS[code.charAt(i) - '0'];
            int ox = 10 + i * 27 + RANDOM.nextInt(4), oy = 4 + RANDOM.nextInt(6);
            int color = 0x202060 + RANDOM.nextInt(0x60) * 0x10000;
            for (int k = 0; k < 35; k++) {
                if (g.charAt(k) == '1') {
                    for (int dx = 0; dx < cell; dx++) {
                        for (int dy = 0; dy < cell; dy++) {
                            img.setRGB(ox + (k % 5) * cell + dx, oy + (k / 5) * cell + dy, color);
                        }
                    }
                }
            }
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bo);
        return bo.toByteArray();
    }

    // ------------------------------------------------------------------ SMS codes

    private static void phoneCode(Ctx c) throws IOException {
        String phone = c.need("phone");
        if (!phone.matches("\\d{5,20}")) {
            throw new Ctx.Fail(1001, "手机号格式错误");
        }
        String scene = c.str("scene");
        JSONObject user = userByPhone(c.store, phone);
        if (scene == null && user != null) {
            throw new Ctx.Fail(500, user.getIntValue("auditStatus") == 0 ? "user_phone_apply" : "user_phone_exist");
        }
        if ("1".equals(scene) && user == null) {
            throw new Ctx.Fail(500, "unregister");
        }
        issueSmsCode(c, phone, scene);
        JSONObject data = new JSONObject(new LinkedHashMap<>());
        data.put("phone", phone);
        data.put("exist", user != null);
        c.ok(data);
    }

    /** Issues a new SMS code for the phone (resend interval and daily limit apply); also used by other route files. */
    public static void issueSmsCode(Ctx c, String phone, String scene) throws IOException {
        long now = System.currentTimeMillis();
        String today = LocalDate.now().toString();
        Object[] last = codes(c, "sms").get(phone);
        if (last != null && now - (long) last[2] < c.server.config.getLongValue("smsResendSeconds") * 1000L) {
            throw new Ctx.Fail(500, "phonecode_get_frequent");
        }
        int count = last != null && today.equals(last[3]) ? (int) last[4] : 0;
        if (count >= SMS_DAILY_MAX) {
            throw new Ctx.Fail(500, "phonecode_send_times_outmax");
        }
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        codes(c, "sms").put(phone, new Object[]{code, now + SMS_TTL_MS, now, today, count + 1});
        File dir = new File(c.server.dataDir, "sms");
        dir.mkdirs();
        writeWhole(new File(dir, phone + ".txt"), code);
        StubServer.log("SMS code for " + phone + " (scene " + scene + ") = " + code + " (not sent; see " + dir + ")");
    }

    /** Writes the text to a side file and moves it in, so a reader never sees the file half written. */
    private static void writeWhole(File f, String text) throws IOException {
        File tmp = new File(f.getPath() + ".tmp");
        Files.write(tmp.toPath(), text.getBytes(StandardCharsets.UTF_8));
        Files.move(tmp.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }

    /**
     * Checks the SMS code last issued to this phone; otherwise throws the message key
     * phonecode_empty / phonecode_error / phonecode_expire. For every route that takes an SMS code.
     * A code stays valid until it expires or a new one is issued, so a repeated request succeeds again.
     */
    public static void checkSmsCode(Ctx c, String phone, String code) {
        if (code == null || code.isBlank()) {
            throw new Ctx.Fail(500, "phonecode_empty");
        }
        Object[] sent = phone == null ? null : codes(c, "sms").get(phone);
        if (sent == null || sent[0] == null || !sent[0].equals(code.trim())) {
            throw new Ctx.Fail(500, "phonecode_error");
        }
        if ((long) sent[1] < System.currentTimeMillis()) {
            throw new Ctx.Fail(500, "phonecode_expire");
        }
    }

    // ------------------------------------------------------------------ login, registration, password

    private static void login(Ctx c) {
        String uuid = c.str("uuid");
        String code = c.str("code");
        Object[] cap = uuid == null ? null : codes(c, "captcha").remove(uuid);
        if (uuid != null) {
            new File(new File(c.server.dataDir, "captcha"), uuid + ".txt").delete();
        }
        if (code == null) {
            throw new Ctx.Fail(500, "phonecode_empty");
        }
        if (cap == null || (long) cap[1] < System.currentTimeMillis()) {
            throw new Ctx.Fail(500, "phonecode_expire");
        }
        if (!code.equalsIgnoreCase((String) cap[0])) {
            throw new Ctx.Fail(500, "phonecode_error");
        }
        String name = c.need("username");
        JSONObject u = c.store.first(Store.USER, r -> !"2".equals(r.getString("delFlag"))
                && (name.equals(r.getString("userName")) || name.equals(r.getString("phonenumber"))));
        if (u == null) {
            throw new Ctx.Fail(500, "user_not_exist");
        }
        String password = c.str("password");
        if (u.getString("password") == null || password == null || !u.getString("password").equals(hash(u.getString("salt"), password))) {
            throw new Ctx.Fail(500, "用户不存在/密码错误");
        }
        if (!active(u)) {
            throw new Ctx.Fail(500, "用户已停用");
        }
        issue(c, u, c.str("deviceId"), c.str("brandName"), c.str("model"));
    }

    private static void loginByPhone(Ctx c) {
        String phone = c.need("phonenumber");
        JSONObject u = userByPhone(c.store, phone);
        if (u == null && !Integer.valueOf(1).equals(c.integer("registerStatus"))) {
            throw new Ctx.Fail(500, "unregister");
        }
        checkSmsCode(c, phone, c.str("phonecode"));
        if (u == null) {
            // registered by phone: no enterprise yet; the app leads the user to create or join one
            u = createUser(c.store, phone, null, 1);
        }
        if (!active(u)) {
            throw new Ctx.Fail(500, "用户已停用");
        }
        issue(c, u, c.str("deviceId"), c.str("brandName"), c.str("model"));
    }

    /**
     * Enterprise registration: a new user (auditStatus 0 until the first-run setup), a new
     * top-level enterprise with the user as its administrator, and a token (usable at once).
     */
    private static void registerEnterprise(Ctx c) {
        String phone = c.need("phone");
        String name = c.str("enterpriseName");
        String contacts = c.str("contacts");
        if (name == null || contacts == null) {
            throw new Ctx.Fail(1001, "参数错误");
        }
        JSONObject existing = userByPhone(c.store, phone);
        if (existing != null && existing.getIntValue("auditStatus") == 0 && c.store.first(Store.ENTERPRISE,
                e -> name.equals(e.getString("enterpriseName")) && existing.getLong("userId").equals(e.getLong("adminId"))) != null) {
            // the same registration again (a retry after a lost answer): answered like the first one
            checkSmsCode(c, phone, c.str("code"));
            issue(c, existing, c.str("deviceId"), c.str("brandName"), c.str("model"));
            return;
        }
        if (existing != null) {
            throw new Ctx.Fail(500, existing.getIntValue("auditStatus") == 0 ? "user_phone_apply" : "user_phone_exist");
        }
        JSONObject sameName = c.store.first(Store.ENTERPRISE, e -> e.getIntValue("status") != -1
                && e.get("parentId") == null && name.equals(e.getString("enterpriseName")));
        JSONObject owner = sameName == null ? null : c.store.get(Store.USER, sameName.get("adminId"));
        if (owner != null && owner.getIntValue("auditStatus") == 0) {
            // another registration of this enterprise is still waiting for its first-run setup
            throw new Ctx.Fail(500, "register_auditing");
        }
        if (EnterpriseRoutes.nameTaken(c.store, null, name)) {
            throw new Ctx.Fail(500, "register_enterprise_exist");
        }
        checkSmsCode(c, phone, c.str("code"));
        JSONObject u = createUser(c.store, phone, contacts, 0);
        JSONObject e = EnterpriseRoutes.createEnterprise(c.store, u, name, null, null);
        e.put("enterpriseContacts", contacts);
        e.put("phone", phone);
        e.put("remark", c.str("remark"));
        c.store.save(Store.ENTERPRISE, e);
        u.put("enterpriseId", e.getLong("enterpriseId"));
        StubServer.log("registered enterprise " + e.getLong("enterpriseId") + " '" + name + "' for " + phone);
        issue(c, u, c.str("deviceId"), c.str("brandName"), c.str("model"));
    }

    private static void resetPassword(Ctx c) {
        String phone = c.need("phone");
        JSONObject u = userByPhone(c.store, phone);
        if (u == null) {
            throw new Ctx.Fail(500, "user_not_exist");
        }
        String password = c.str("password");
        if (password == null || password.length() < 6 || password.length() > 18) {
            throw new Ctx.Fail(1001, "密码长度为6-18个字符");
        }
        checkSmsCode(c, phone, c.str("code"));
        String salt = UUID.randomUUID().toString();
        u.put("salt", salt);
        u.put("password", hash(salt, password));
        c.store.save(Store.USER, u);
        c.ok();
    }

    private static String hash(String salt, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ silent re-login and refresh

    /**
     * /mobile/token: content = AES(JSON {userId, username, phonenumber, deviceId, brandName, model,
     * token?}). Accepted when the user is active, the device has logged in as that user before, and
     * a given token is one issued to that user and device (expired or not).
     */
    private static void reissue(Ctx c) {
        JSONObject p;
        try {
            p = JSON.parseObject(aesDecrypt(c.need("content"), c.server.config.getString("tokenAesKey")));
        } catch (RuntimeException e) {
            throw new Ctx.Fail(500, "登录信息无效，请重新登录");
        }
        JSONObject u = c.store.get(Store.USER, p.get("userId"));
        if (u == null || "2".equals(u.getString("delFlag"))) {
            throw new Ctx.Fail(500, "user_not_exist");
        }
        if (!active(u)) {
            throw new Ctx.Fail(500, "用户已停用");
        }
        Long userId = u.getLong("userId");
        String deviceId = String.valueOf(p.getString("deviceId"));
        JSONObject dev = c.store.first(Store.LOGIN_DEVICE,
                r -> userId.equals(r.getLong("userId")) && deviceId.equals(r.getString("deviceId")));
        String token = p.getString("token");
        boolean tokenOk = token == null || (dev != null && token.equals(dev.getString("lastToken")))
                || c.store.first(Store.TOKEN, r -> token.equals(r.getString("token"))
                && userId.equals(r.getLong("userId")) && deviceId.equals(r.getString("deviceId"))) != null;
        if (dev == null || !tokenOk) {
            throw new Ctx.Fail(500, "登录信息已失效，请重新登录");
        }
        issue(c, u, deviceId, p.getString("brandName"), p.getString("model"));
    }

    /** Extends the same token (sliding expiry). */
    private static void flush(Ctx c) {
        JSONObject t = c.store.first(Store.TOKEN, r -> c.token().equals(r.getString("token")));
        t.put("expiresAt", System.currentTimeMillis() + ttl(c));
        c.store.save(Store.TOKEN, t);
        JSONObject data = new JSONObject(new LinkedHashMap<>());
        data.put("token", c.token());
        data.put("tokenTimeoutMillis", ttl(c));
        c.ok(data);
    }

    /**
     * AES/GCM/NoPadding, key = SHA-256(UTF-8 key string), input Base64(iv[12] || ciphertext || tag),
     * UTF-8 plaintext (the agreement in RULES.md).
     */
    public static String aesDecrypt(String base64, String keyString) {
        try {
            byte[] all = Base64.getDecoder().decode(base64.trim());
            byte[] key = MessageDigest.getInstance("SHA-256").digest(keyString.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, Arrays.copyOf(all, 12)));
            return new String(cipher.doFinal(all, 12, all.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot decrypt", e);
        }
    }
}
