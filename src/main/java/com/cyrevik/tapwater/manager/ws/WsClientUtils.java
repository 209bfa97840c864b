/*
 * Keeps one WebSocket to the notice server open for the current login token and routes each text
 * message by its type. The shared static state is guarded by the class lock: running, token,
 * webSocket, reconnectTask, failures and currentUserId. The public methods, onLost, isCurrent,
 * onOpen and the scheduled reconnect task take that lock before touching it. onLost, onOpen and
 * onMessage compare their socket with webSocket, so events from a socket that disconnect already
 * replaced are ignored. After a loss, onLost schedules one reconnect on the single scheduler
 * thread. That task connects only if the client is still running and no socket was opened
 * meanwhile.
 */
package com.cyrevik.tapwater.manager.ws;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.service.msg.UserBusinessNotifyService;
import com.cyrevik.tapwater.manager.util.HttpClientUtils;
import com.cyrevik.tapwater.manager.ws.vo.SysUserMessageWsNotifyVo;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.greenrobot.eventbus.EventBus;

/**
 * WebSocket client for server notices: connects to getWsServerUrl()?loginToken=&lt;token&gt; and, while
 * started, reconnects after a failure or close with back-off 1 s, 2 s, 4 s ... up to 60 s. A close
 * with code 4401 (token refused) stops it until the next startService.
 * {"type":"notify","data":{...}} goes to UserBusinessNotifyService; {"type":"userMessage","data":"..."}
 * is posted on EventBus as SysUserMessageWsNotifyVo.
 */
public class WsClientUtils {

    private static final String TAG = "tw_WsClientUtils";
    public static final int CLOSE_TOKEN_REFUSED = 4401;
    private static final long MAX_BACKOFF_MS = 60_000L;

    /**
     * pingInterval makes OkHttp ping every 30 s and fail the socket when no pong returns. That
     * failure reaches onFailure and the reconnect path.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .pingInterval(30, TimeUnit.SECONDS)
            .build();
    /**
     * A daemon thread does not keep the process alive for a pending reconnect, and a single thread
     * runs reconnect tasks one at a time.
     */
    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, TAG);
        t.setDaemon(true);
        return t;
    });

    private static boolean running;
    private static String token;
    private static Long currentUserId;
    private static WebSocket webSocket;
    private static ScheduledFuture<?> reconnectTask;
    private static int failures;

    private WsClientUtils() {
    }

    /** Starts the client; a call with the token already in use while running does nothing. */
    public static synchronized void startService(Context context, String loginToken) {
        if (loginToken == null || loginToken.trim().isEmpty()) {
            return;
        }
        // With the same token while running, the open socket and its back-off count are kept. A
        // new token, or a client that was stopped, goes on to a fresh connection.
        if (running && loginToken.equals(token)) {
            return;
        }
        // disconnect clears webSocket before closing the old socket. The old socket's close
        // callbacks then fail the identity check in onLost and schedule nothing.
        disconnect();
        running = true;
        token = loginToken;
        failures = 0;
        connect();
    }

    public static synchronized void stopService(Context context) {
        running = false;
        // Clearing the user makes isCurrentUser false for every id until setCurrentUserId is
        // called again.
        currentUserId = null;
        disconnect();
    }

    public static synchronized boolean isServiceRunning() {
        return running;
    }

    public static synchronized boolean isCurrentUser(Long userId) {
        return userId != null && userId.equals(currentUserId);
    }

    public static synchronized void setCurrentUserId(Long userId) {
        currentUserId = userId;
    }

    private static void disconnect() {
        if (reconnectTask != null) {
            // cancel(false) does not interrupt a task that has already started. That task waits
            // for the class lock held here, and afterwards it finds either running false or a new
            // webSocket, so it does not connect.
            reconnectTask.cancel(false);
            reconnectTask = null;
        }
        if (webSocket != null) {
            WebSocket old = webSocket;
            webSocket = null;
            old.close(1000, null);
        }
    }

    private static void connect() {
        // HttpUrl.get accepts only http and https URLs. The leading "ws" is therefore rewritten,
        // so ws becomes http and wss becomes https; OkHttp still opens a WebSocket on the result.
        // Callers hold the class lock, because webSocket is assigned here.
        HttpUrl url = HttpUrl.get(HttpClientUtils.getWsServerUrl().replaceFirst("^ws", "http"))
                .newBuilder().addQueryParameter("loginToken", token).build();
        webSocket = client.newWebSocket(new Request.Builder().url(url).build(), new Listener());
    }

    /** Called on a failure or close of the current socket. */
    private static synchronized void onLost(WebSocket ws, int code) {
        // Callbacks from a replaced or disconnected socket stop here, so one socket cannot
        // schedule two reconnects or clear a newer socket.
        if (ws != webSocket) {
            return;
        }
        webSocket = null;
        // A refused token stops the client even though running was true. A later startService then
        // connects again, even with the same token, because running is now false.
        if (code == CLOSE_TOKEN_REFUSED) {
            Log.e(TAG, "token refused, websocket stopped");
            running = false;
            return;
        }
        if (!running) {
            return;
        }
        // The shift is capped at 6 so it cannot overflow. failures 0, 1, 2 … 5 give delays of 1 s,
        // 2 s, 4 s … 32 s, and 6 or more gives 64 s, which is capped to 60 s.
        long delay = Math.min(MAX_BACKOFF_MS, 1000L << Math.min(failures, 6));
        failures++;
        // The future is kept so that disconnect can cancel a reconnect that has not run yet.
        reconnectTask = scheduler.schedule(() -> {
            synchronized (WsClientUtils.class) {
                reconnectTask = null;
                if (running && webSocket == null) {
                    connect();
                }
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * This is locked because listener callbacks arrive on OkHttp threads while webSocket changes
     * under the class lock.
     */
    private static synchronized boolean isCurrent(WebSocket ws) {
        return ws == webSocket;
    }

    private static void dispatch(String text) {
        // Malformed text makes fastjson throw. onMessage catches that and logs the raw text.
        JSONObject msg = JSON.parseObject(text);
        if (msg == null) {
            return;
        }
        String type = msg.getString("type");
        Object data = msg.get("data");
        if ("notify".equals(type)) {
            // The notify payload may arrive as a nested object or as a JSON string, and both
            // become a JSONObject. Any other data type is dropped.
            JSONObject payload = data instanceof JSONObject ? (JSONObject) data
                    : data instanceof String ? JSON.parseObject((String) data) : null;
            if (payload != null) {
                UserBusinessNotifyService.instance.handleMsg(payload);
            }
        } else if ("userMessage".equals(type) && data != null) {
            // Subscribers always receive text: a string payload as it is, anything else
            // re-serialised as JSON.
            EventBus.getDefault().post(new SysUserMessageWsNotifyVo(
                    data instanceof String ? (String) data : JSON.toJSONString(data)));
        }
    }

    private static class Listener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket ws, Response response) {
            synchronized (WsClientUtils.class) {
                if (ws == webSocket) {
                    // failures is reset only when a socket actually opens, so the delay keeps
                    // growing across attempts that fail before opening.
                    failures = 0;
                }
            }
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            if (!isCurrent(ws)) {
                return;
            }
            try {
                dispatch(text);
            } catch (Exception e) {
                Log.e(TAG, "websocket message failed: " + text, e);
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            // Answering the server's close with 1000 completes the close handshake. If onClosed
            // later fires for the same socket, onLost ignores it because webSocket was already
            // cleared.
            ws.close(1000, null);
            onLost(ws, code);
        }

        @Override
        public void onClosed(WebSocket ws, int code, String reason) {
            onLost(ws, code);
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            Log.e(TAG, "websocket failure", t);
            // An HTTP 401 on the upgrade response is treated like close code 4401 and stops the
            // client. Any other failure passes -1 and leads to a reconnect.
            onLost(ws, response != null && response.code() == 401 ? CLOSE_TOKEN_REFUSED : -1);
        }
    }
}
