/*
 * Stand-in for the app's backend, written for this project: the WebSocket at /wsc.
 * The client connects to ws://host/wsc?loginToken=<token>; an unknown or expired token is closed
 * with code 4401. The server pings every 30 s and sends JSON text frames:
 * {"type":"notify","data":{group, enterpriseId, ...}} to every connected member of an enterprise and
 * {"type":"userMessage","data":"<json text>"} to one user. Runs on a private loopback port behind
 * the server's front door (StubServer pipes upgrade requests here).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class WsHub {

    private final StubServer server;
    private final WebSocketServer ws;
    private final CountDownLatch started = new CountDownLatch(1);

    WsHub(StubServer server) {
        this.server = server;
        ws = new WebSocketServer(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                URI uri = URI.create(handshake.getResourceDescriptor());
                String token = null;
                String q = uri.getRawQuery();
                for (String pair : q == null ? new String[0] : q.split("&")) {
                    if (pair.startsWith("loginToken=")) {
                        token = URLDecoder.decode(pair.substring(11), StandardCharsets.UTF_8);
                    }
                }
                JSONObject user;
                synchronized (server.store) {
                    user = "/wsc".equals(uri.getPath()) ? AuthRoutes.userForToken(server.store, token) : null;
                }
                if (user == null) {
                    conn.close(4401, "unauthorized");
                } else {
                    conn.setAttachment(user.getLong("userId"));
                }
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
                // nothing kept per connection besides the attachment
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                // the app sends nothing on the socket
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
                if (conn == null) {
                    StubServer.log("websocket server error: " + ex);
                }
            }

            @Override
            public void onStart() {
                started.countDown();
            }
        };
        ws.setReuseAddr(true);
        ws.setConnectionLostTimeout(30);
        ws.start();
        try {
            if (!started.await(10, TimeUnit.SECONDS)) {
                throw new IllegalStateException("websocket server did not start");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    int localPort() {
        return ws.getPort();
    }

    void stop() {
        try {
            ws.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Business notification to every connected member of the enterprise:
     * {"type":"notify","data":payload}; payload gets enterpriseId when it lacks one.
     * Example: notifyEnterprise(eid, new JSONObject().fluentPut("group", "cycleBillPay")).
     */
    public void notifyEnterprise(long enterpriseId, JSONObject payload) {
        if (payload.get("enterpriseId") == null) {
            payload.put("enterpriseId", enterpriseId);
        }
        JSONObject frame = new JSONObject(new LinkedHashMap<>());
        frame.put("type", "notify");
        frame.put("data", payload);
        List<Long> users;
        synchronized (server.store) {
            users = EnterpriseRoutes.memberUserIds(server.store, enterpriseId);
        }
        sendTo(users, frame.toJSONString());
    }

    /** Chat progress to one user: {"type":"userMessage","data":"<data as JSON text>"}. */
    public void userMessage(long userId, JSONObject data) {
        JSONObject frame = new JSONObject(new LinkedHashMap<>());
        frame.put("type", "userMessage");
        frame.put("data", data.toJSONString());
        sendTo(List.of(userId), frame.toJSONString());
    }

    private void sendTo(List<Long> userIds, String text) {
        for (WebSocket conn : ws.getConnections()) {
            Object uid = conn.getAttachment();
            if (uid != null && userIds.contains(uid) && conn.isOpen()) {
                conn.send(text);
            }
        }
    }
}
