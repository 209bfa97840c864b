/*
 * Stand-in for the app's backend, written for this project: one request and its answer.
 * Reading: str/lng/integer look in the path variables, then the query, then the JSON (or form)
 * body; the text "null" counts as absent. Answering: ok(data), okTop(fields), page(rows, total),
 * send(...) for bytes, or throw new Ctx.Fail(code, msg[, data]). The envelope is
 * {code, msg, message, data, total, rows}; code 401 also sets HTTP 401 (404: unknown path).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Ctx {

    /** A business failure: answered as the envelope {code, msg, message[, data]}. */
    public static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int code;
        public final Object data;

        public Fail(int code, String msg) {
            this(code, msg, null);
        }

        public Fail(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    public static final String OK_MSG = "操作成功";

    public final StubServer server;
    public final Store store;
    public final String method;
    /** Path without the API prefix, e.g. "/mobile/login". */
    public final String path;
    final HttpExchange ex;
    final Map<String, String> vars;
    final Map<String, String> query = new LinkedHashMap<>();
    final byte[] raw;
    final boolean gzipPrefix;
    private Object parsed;
    private boolean parsedDone;
    JSONObject user;
    String token;

    // the pending answer, written by the frame after the store lock is released
    int status = 200;
    String contentType;
    byte[] out;
    final Map<String, String> headers = new LinkedHashMap<>();

    Ctx(StubServer server, HttpExchange ex, String path, Map<String, String> vars, byte[] raw, boolean gzipPrefix) {
        this.server = server;
        this.store = server.store;
        this.ex = ex;
        this.method = ex.getRequestMethod();
        this.path = path;
        this.vars = vars;
        this.raw = raw;
        this.gzipPrefix = gzipPrefix;
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            parseForm(q, query);
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    // ------------------------------------------------------------------ request

    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    public Map<String, String> query() {
        return query;
    }

    public byte[] raw() {
        return raw;
    }

    private Object parsed() {
        if (!parsedDone) {
            parsedDone = true;
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            String ct = String.valueOf(header("Content-Type"));
            if (text.startsWith("{") || text.startsWith("[")) {
                parsed = JSON.parse(text);
            } else if (ct.contains("x-www-form-urlencoded") && !text.isEmpty()) {
                Map<String, String> form = new LinkedHashMap<>();
                parseForm(text, form);
                parsed = new JSONObject(new LinkedHashMap<>(form));
            }
        }
        return parsed;
    }

    /** The body as a JSON object (JSON or form); empty when the body is absent or an array. */
    public JSONObject body() {
        Object p = parsed();
        return p instanceof JSONObject ? (JSONObject) p : new JSONObject();
    }

    /** The body as a JSON array; empty when it is not one. */
    public JSONArray array() {
        Object p = parsed();
        return p instanceof JSONArray ? (JSONArray) p : new JSONArray();
    }

    /** Path variable, query parameter or body field as text; "null" and blank give null. */
    public String str(String key) {
        Object v = vars.containsKey(key) ? vars.get(key) : query.containsKey(key) ? query.get(key) : body().get(key);
        if (v == null) {
            return null;
        }
        String s = v.toString().trim();
        return s.isEmpty() || "null".equals(s) ? null : s;
    }

    public Long lng(String key) {
        return Store.toLong(str(key));
    }

    public Integer integer(String key) {
        return Store.toInt(str(key));
    }

    /** Like str, but a missing value is answered with code 1001 (parameter error). */
    public String need(String key) {
        String v = str(key);
        if (v == null) {
            throw new Fail(1001, "参数错误: " + key);
        }
        return v;
    }

    /** "http://host:port" as the client addressed this server (for the upload/download URLs). */
    public String baseUrl() {
        String host = header("Host");
        return "http://" + (host == null ? "127.0.0.1:" + server.port() : host);
    }

    // ------------------------------------------------------------------ who is calling

    /** The caller's user row (token routes only). Its enterpriseId is the current enterprise. */
    public JSONObject user() {
        return user;
    }

    public Long userId() {
        return user == null ? null : user.getLong("userId");
    }

    public String token() {
        return token;
    }

    /** The caller's current enterprise; code 17001 when there is none or the membership is gone. */
    public Long enterpriseId() {
        Long eid = user == null ? null : user.getLong("enterpriseId");
        if (eid == null || EnterpriseRoutes.member(store, userId(), eid) == null) {
            throw new Fail(17001, "当前企业不存在或已变更");
        }
        return eid;
    }

    /** The caller's membership in the given enterprise; code 1001 when the caller is not a member. */
    public JSONObject member(Long enterpriseId) {
        JSONObject m = EnterpriseRoutes.member(store, userId(), enterpriseId);
        if (m == null) {
            throw new Fail(1001, "无权访问该企业数据");
        }
        return m;
    }

    // ------------------------------------------------------------------ answers

    public static JSONObject envelope(int code, String msg) {
        JSONObject o = new JSONObject(new LinkedHashMap<>());
        o.put("code", code);
        o.put("msg", msg);
        o.put("message", msg);
        return o;
    }

    /** Success without data (the "data" key is left out). */
    public void ok() {
        json(200, envelope(200, OK_MSG));
    }

    /** Success with data; a null data leaves the key out. */
    public void ok(Object data) {
        JSONObject o = envelope(200, OK_MSG);
        if (data != null) {
            o.put("data", data);
        }
        json(200, o);
    }

    /** Success with fields at the top level (login token, captcha, enterprise info ...). */
    public void okTop(Map<String, Object> fields) {
        JSONObject o = envelope(200, OK_MSG);
        o.putAll(fields);
        json(200, o);
    }

    /** A page of a paged list: {code, msg, message, total, rows} and no data key. */
    public void page(Collection<?> rows, long total) {
        JSONObject o = envelope(200, OK_MSG);
        o.put("total", total);
        o.put("rows", rows);
        json(200, o);
    }

    public void fail(int code, String msg, Object data) {
        JSONObject o = envelope(code, msg);
        if (data != null) {
            o.put("data", data);
        }
        json(code == 401 || code == 404 ? code : 200, o);
    }

    public void json(int httpStatus, JSONObject body) {
        send(httpStatus, "application/json;charset=utf-8", JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8));
    }

    /** Raw bytes (images, file downloads); set extra headers with header(name, value) first. */
    public void send(int httpStatus, String contentType, byte[] bytes) {
        this.status = httpStatus;
        this.contentType = contentType;
        this.out = bytes;
    }

    public void header(String name, String value) {
        headers.put(name, value);
    }

    boolean answered() {
        return out != null;
    }
}
