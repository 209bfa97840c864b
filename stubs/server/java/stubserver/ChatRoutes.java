/*
 * Stand-in for the app's backend, written for this project (not the maker's server): the paths of one area.
 * Chat (user messages with the AI reply stand-in), recognised households, the user's own profile and
 * notices. The AI reply is a plain stand-in: every message gets a system reply that walks through
 * "received" and ends in "failed_not_found_information" (nothing recognised), pushed to the sender
 * over the WebSocket as userMessage frames {userMessageId, content, meterSize}.
 * Notices are rows of the appNotice table {noticeKey, content}, first loaded from the seed file
 * stubs/server/seed/notices.json (or DATA/seed/notices.json); the content is served Base64-encoded.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.UUID;

final class ChatRoutes {
    static final Store.Table USER_MESSAGE = new Store.Table("sysUserMessage", "userMessageId");
    static final Store.Table NOTICE = new Store.Table("appNotice", "noticeId");
    /** SysUserMessageConstant values the app uses. */
    static final int SENDER_USER = 1, SENDER_SYSTEM = 2, TYPE_TASK_INIT_DATA = 11;
    static final int STATUS_PENDING = 1, STATUS_SUCCESS = 2, STATUS_FAIL = 3;
    static final String REPLY_FINAL = "failed_not_found_information";
    /** Delay between the send answer and each progress frame, so the app has stored its ids first. */
    static final long STEP_MS = 400;

    private ChatRoutes() {
    }

    static void register(StubServer s) {
        Router r = s.router;
        r.add("POST", "/mobile/user-message/send", ChatRoutes::send);
        r.add("POST", "/mobile/user-message/update", c -> {
            JSONObject reply = own(c, c.lng("sysUserMessageId"));
            if (reply == null) {
                throw new Ctx.Fail(500, "消息不存在");
            }
            reply.put("appLocalId", c.lng("id"));
            if (c.str("appStorePath") != null) {
                reply.put("appStorePath", c.str("appStorePath"));
            }
            reply.put("updateTime", Store.now());
            c.store.save(USER_MESSAGE, reply);
            c.ok(true);
        });
        r.add("GET", "/mobile/user-message/message/{userMessageId}", c -> c.ok(own(c, c.lng("userMessageId"))));
        r.add("GET", "/mobile/file-record/{userMessageId}/recognize/text", c -> {
            JSONObject m = own(c, c.lng("userMessageId"));
            if (m == null) {
                throw new Ctx.Fail(500, "消息不存在");
            }
            String remark = m.getString("remark");
            c.ok(remark == null || remark.isEmpty() ? new JSONArray() : JSONArray.parseArray(remark));
        });
        r.add("POST", "/mobile/user/profile", c -> {
            String nick = c.str("nickName");
            if (nick == null || nick.trim().isEmpty()) {
                throw new Ctx.Fail(500, "昵称不能为空");
            }
            if (nick.trim().length() > 30) {
                throw new Ctx.Fail(500, "昵称不能超过30个字符");
            }
            JSONObject u = c.user();
            u.put("nickName", nick.trim());
            u.put("updateTime", Store.now());
            c.store.save(Store.USER, u);
            EnterpriseRoutes.contactRenamed(c.store, u);
            c.ok(new JSONObject(new LinkedHashMap<>()).fluentPut("userId", u.getLong("userId"))
                    .fluentPut("nickName", u.getString("nickName")));
        });
        r.open("GET", "/space", c -> c.send(200, "text/html; charset=utf-8", SPACE_PAGE.getBytes(StandardCharsets.UTF_8)));
        r.add("GET", "/mobile/app/notice/content", c -> {
            String key = c.str("key");
            seedNotices(c);
            JSONObject n = c.store.first(NOTICE, o -> Objects.equals(key, o.getString("noticeKey")));
            if (n == null) {
                throw new Ctx.Fail(500, "公告不存在");
            }
            c.ok(Base64.getEncoder().encodeToString(n.getString("content").getBytes(StandardCharsets.UTF_8)));
        });
    }

    /** Loads the seed notices once (new keys only) into the notice table. */
    static void seedNotices(Ctx c) {
        if (c.server.memory.put("notice.seeded", Boolean.TRUE) != null) {
            return;
        }
        JSONArray arr = MeterRoutes.seed(c, "notices.json");
        for (int i = 0; i < arr.size(); i++) {
            JSONObject n = arr.getJSONObject(i);
            String key = n.getString("noticeKey");
            if (c.store.first(NOTICE, o -> Objects.equals(key, o.getString("noticeKey"))) == null) {
                c.store.save(NOTICE, n);
            }
        }
    }

    /**
     * The H5 space page (api.md 9.1): lists the enterprise's spaces as a tree with the handed-over token
     * and talks to the app through the JS bridge `android` (postMessage with SPACE_ADD / SPACE_EDIT /
     * SPACE_SELECTED / SPACE_SYNC / ADD_METER / VIEW_METER / DELETE_METER).
     */
    static final String SPACE_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>空间管理</title></head><body>"
            + "<div id=\"bar\"><button id=\"add\">新增空间</button><button id=\"ok\">确定</button></div><ul id=\"tree\"></ul>"
            + "<script>\n"
            + "var q=new URLSearchParams(location.search),mode=q.get('mode'),picked={};\n"
            + "function token(){return window.android?android.getToken():(localStorage.appToken||'');}\n"
            + "function post(o){if(window.android){android.postMessage(JSON.stringify(o));}}\n"
            + "function get(p,f){fetch('/prod-api'+p+(p.indexOf('?')<0?'?':'&')+'pageNum=1&pageSize=1000',{headers:{Authorization:'Bearer '+token()}})"
            + ".then(function(r){return r.json();}).then(function(j){f((j.data&&j.data.rows)||j.rows||[]);});}\n"
            + "function load(){get('/mobile/space/list',function(rows){if(!rows.length){draw(rows,[]);return;}"
            + "get('/mobile/enterprise/meter/list/'+rows[0].enterpriseId,function(meters){draw(rows,meters);});});}\n"
            + "function btn(li,text,o){var b=document.createElement('button');b.textContent=text;"
            + "b.onclick=function(e){e.stopPropagation();post(o);};li.appendChild(b);}\n"
            + "function draw(rows,meters){var t=document.getElementById('tree');t.innerHTML='';rows.filter(function(s){return !s.delStatus;})"
            + ".forEach(function(s){var li=document.createElement('li');li.textContent=s.name+' ('+s.code+')';"
            + "li.onclick=function(){if(mode){picked[s.id]=!picked[s.id];li.style.fontWeight=picked[s.id]?'bold':'';}"
            + "else{post({type:'SPACE_EDIT',spaceId:s.id});}};"
            + "btn(li,'+',{type:'SPACE_ADD',parentId:s.id});btn(li,'加表',{type:'ADD_METER',spaceId:s.id});"
            + "var ul=document.createElement('ul');meters.filter(function(m){return !m.delStatus&&String(m.reservedFieldStr1)===String(s.id);})"
            + ".forEach(function(m){var ml=document.createElement('li');ml.textContent=m.meterName+' '+(m.meterCode||'');"
            + "btn(ml,'查看',{type:'VIEW_METER',meterId:m.meterId});btn(ml,'删除',{type:'DELETE_METER',meterId:m.meterId});ul.appendChild(ml);});"
            + "li.appendChild(ul);t.appendChild(li);});}\n"
            + "document.getElementById('add').onclick=function(){post({type:'SPACE_ADD',parentId:0});};\n"
            + "document.getElementById('ok').onclick=function(){var ids=Object.keys(picked).filter(function(k){return picked[k];});"
            + "if(mode){post({type:'SPACE_SELECTED',data:{mode:mode,spaceIds:ids.map(Number),spaceCount:ids.length}});}"
            + "else{post({type:'SPACE_SYNC'});} if(window.android){android.closeWebView();}};\n"
            + "window.addEventListener('SPACE_OPERATE_FINISH',function(){post({type:'SPACE_SYNC'});load();});\n"
            + "window.addEventListener('DELETE_METER',load);\n"
            + "window.addEventListener('ADD_METER',load);\n"
            + "window.addEventListener('appTokenReady',load);load();\n"
            + "</script></body></html>";

    /** The caller's own message (sender or receiver), or null. */
    private static JSONObject own(Ctx c, Long id) {
        JSONObject m = id == null ? null : c.store.get(USER_MESSAGE, id);
        return m != null && c.userId().equals(m.getLong("userId")) ? m : null;
    }

    private static void send(Ctx c) {
        Long uid = c.userId();
        Long localId = c.lng("id");
        String sendTime = Store.time(c.body().get("sendTime"));
        Integer msgType = c.integer("msgType");
        String content = c.str("content");
        if (msgType == null || content == null) {
            throw new Ctx.Fail(500, "消息内容不能为空");
        }
        // A resend of the same local message (same local id and send time) answers with its reply.
        JSONObject before = localId == null ? null : c.store.first(USER_MESSAGE, o -> uid.equals(o.getLong("userId"))
                && o.getIntValue("senderType") == SENDER_USER && localId.equals(o.getLong("appLocalId"))
                && Objects.equals(sendTime, o.getString("sendTime")));
        JSONObject out = new JSONObject(new LinkedHashMap<>());
        if (before != null) {
            JSONObject reply = c.store.first(USER_MESSAGE, o -> before.getLong("userMessageId").equals(o.getLong("parentUserMessageId")));
            out.put("userMessageId", String.valueOf(before.getLong("userMessageId")));
            out.put("msgId", before.getString("msgId"));
            if (reply != null) {
                out.put("replayMessageId", String.valueOf(reply.getLong("userMessageId")));
                out.put("replayContent", reply.getString("content"));
            }
            c.ok(out);
            return;
        }
        Long fileRecordId = c.lng("fileRecordId");
        if (fileRecordId != null && c.store.get(Store.FILE_RECORD, fileRecordId) == null) {
            throw new Ctx.Fail(500, "文件不存在");
        }
        JSONObject m = new JSONObject(new LinkedHashMap<>());
        m.put("userId", uid);
        m.put("fromUid", uid);
        m.put("appLocalId", localId);
        m.put("senderType", SENDER_USER);
        m.put("msgType", msgType);
        m.put("content", content);
        m.put("fileRecordId", fileRecordId);
        m.put("appStorePath", c.str("appStorePath"));
        m.put("msgStatus", STATUS_SUCCESS);
        m.put("msgId", UUID.randomUUID().toString().replace("-", ""));
        m.put("isAutoReply", 0);
        m.put("sendTime", sendTime == null ? Store.now() : sendTime);
        m.put("createTime", Store.now());
        c.store.save(USER_MESSAGE, m);

        JSONObject reply = new JSONObject(new LinkedHashMap<>());
        reply.put("userId", uid);
        reply.put("fromUid", 0L);
        reply.put("parentUserMessageId", m.getLong("userMessageId"));
        reply.put("senderType", SENDER_SYSTEM);
        reply.put("msgType", TYPE_TASK_INIT_DATA);
        reply.put("content", "received");
        reply.put("msgStatus", STATUS_PENDING);
        reply.put("msgId", UUID.randomUUID().toString().replace("-", ""));
        reply.put("isAutoReply", 1);
        reply.put("sendTime", Store.now());
        reply.put("createTime", Store.now());
        c.store.save(USER_MESSAGE, reply);
        progress(c.server, uid, reply.getLong("userMessageId"));

        out.put("userMessageId", String.valueOf(m.getLong("userMessageId")));
        out.put("msgId", m.getString("msgId"));
        c.ok(out);
    }

    /** The AI stand-in: "received", then the final "nothing recognised" state, one frame each. */
    private static void progress(StubServer server, long userId, long replyId) {
        Thread t = new Thread(() -> {
            try {
                Thread.sleep(STEP_MS);
                frame(server, userId, replyId, "received");
                Thread.sleep(STEP_MS);
                synchronized (server.store) {
                    JSONObject reply = server.store.get(USER_MESSAGE, replyId);
                    if (reply == null) {
                        return;
                    }
                    reply.put("content", REPLY_FINAL);
                    reply.put("msgStatus", STATUS_FAIL);
                    reply.put("updateTime", Store.now());
                    server.store.save(USER_MESSAGE, reply);
                    server.store.flush();
                }
                frame(server, userId, replyId, REPLY_FINAL);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }, "ai-reply-" + replyId);
        t.setDaemon(true);
        t.start();
    }

    private static void frame(StubServer server, long userId, long replyId, String content) {
        JSONObject data = new JSONObject(new LinkedHashMap<>());
        data.put("userMessageId", replyId);
        data.put("content", content);
        data.put("meterSize", 0);
        server.ws.userMessage(userId, data);
    }
}
