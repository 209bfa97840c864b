/*
 * Stand-in for the app's backend, written for this project (not the maker's server).
 * One process, one loopback port: the REST API under /prod-api and /prod-api-gzip (same handlers),
 * the WebSocket at /wsc, and the token-free file URLs at /files/{fileId}. Data lives in memory
 * and is saved to the data folder (DATA/db/*.json), so a restart keeps it.
 *
 * Start:  StubServer s = StubServer.start(0, dataDir); ... s.port(); ... s.stop();
 *         java stubserver.StubServer --port 18080 --data DIR
 *
 * Adding a route file (for example HouseholdRoutes.java in this package):
 *   1. give it   static void register(StubServer s) { s.router.add("POST", "/mobile/...", c -> { ... }); }
 *      (s.router.add = token required, s.router.open = no token; "{id}" segments are path variables;
 *      paths are written without /prod-api);
 *   2. add one line  HouseholdRoutes::register  to ROUTE_FILES below.
 * In a handler, Ctx c gives: c.store (Store: get/find/first/save/softDelete/remove, tables as
 * Store.HOUSEHOLD ...), c.user()/c.userId(), c.enterpriseId() (current enterprise),
 * c.member(eid) (membership check), c.str/lng/integer/body()/array() (request), c.ok(data)/
 * c.okTop(map)/c.page(rows,total)/throw new Ctx.Fail(code,msg[,data]) (envelope),
 * SyncRoutes.serve(...) (incremental sync lists), c.server.ws.notifyEnterprise(eid, payload) /
 * c.server.ws.userMessage(userId, data) (WebSocket), FileRoutes.saveFile/readFile/downloadUrl
 * (file records), AuthRoutes.checkSmsCode(c, phone, code) (SMS codes).
 * Handlers run one at a time (under the store lock); the store is flushed after each request.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.zip.GZIPOutputStream;

public final class StubServer {

    /** The route files. One line per file; each registers its paths on s.router. */
    private static final List<Consumer<StubServer>> ROUTE_FILES = List.of(
            AuthRoutes::register,
            EnterpriseRoutes::register,
            SyncRoutes::register,
            FileRoutes::register,
            HouseholdRoutes::register,
            MeterRoutes::register,
            ReadingRoutes::register,
            BillRoutes::register,
            AutoBillingRoutes::register,
            MerchantRoutes::register,
            MessageRoutes::register,
            SettingRoutes::register,
            ChatRoutes::register,
            OldverRoutes::register
    );

    public final Store store;
    public final Router router = new Router();
    public final WsHub ws;
    /** Server configuration (DATA/config.json): AES key strings, token lifetime, quota, URL secret. */
    public final JSONObject config;
    public final File dataDir;
    /** Transient per-server state for route files (codes, running tasks); not saved. Use under the store lock. */
    public final Map<String, Object> memory = new java.util.HashMap<>();

    private final ServerSocket front;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });
    private volatile boolean running = true;

    private StubServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir.getAbsoluteFile();
        this.dataDir.mkdirs();
        this.config = loadConfig(new File(this.dataDir, "config.json"));
        this.store = new Store(this.dataDir);
        for (Consumer<StubServer> routeFile : ROUTE_FILES) {
            routeFile.accept(this);
        }
        InetAddress lo = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(lo, 0), 64);
        http.createContext("/", this::dispatch);
        http.setExecutor(pool);
        http.start();
        ws = new WsHub(this);
        front = new ServerSocket(port, 128, lo);
        Thread t = new Thread(this::acceptLoop, "stub-server-front");
        t.setDaemon(true);
        t.start();
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port) with its data in dataDir. */
    public static StubServer start(int port, File dataDir) {
        try {
            return new StubServer(port, dataDir);
        } catch (IOException e) {
            throw new IllegalStateException("stub server failed to start", e);
        }
    }

    public int port() {
        return front.getLocalPort();
    }

    public void stop() {
        running = false;
        try {
            front.close();
        } catch (IOException ignored) {
            // already closed
        }
        ws.stop();
        http.stop(0);
        synchronized (store) {
            store.flush();
        }
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = 18080;
        String data = "stub-data";
        for (int i = 0; i + 1 < args.length; i += 2) {
            if ("--port".equals(args[i])) {
                port = Integer.parseInt(args[i + 1]);
            } else if ("--data".equals(args[i])) {
                data = args[i + 1];
            }
        }
        StubServer s = start(port, new File(data));
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        log("listening on http://127.0.0.1:" + s.port() + " (API /prod-api, WebSocket /wsc), data in " + s.dataDir);
    }

    static void log(String text) {
        System.out.println("[stub-server] " + text);
    }

    private static JSONObject loadConfig(File f) throws IOException {
        JSONObject c = new JSONObject(new java.util.LinkedHashMap<>());
        c.put("tokenAesKey", "AES_KEY_PLACEHOLDER");
        c.put("logAesKey", "LOG_AES_KEY_PLACEHOLDER");
        c.put("ufeatureAesKey", "YOUR_16_CHAR_KEY");
        c.put("tokenTimeoutMillis", 1800000L);
        c.put("topEnterpriseQuota", 5);
        c.put("urlTtlSeconds", 900);
        c.put("smsResendSeconds", 60);
        c.put("urlSecret", UUID.randomUUID().toString());
        if (f.exists()) {
            c.putAll(JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
        }
        Files.write(f.toPath(), JSON.toJSONString(c, SerializerFeature.PrettyFormat).getBytes(StandardCharsets.UTF_8));
        return c;
    }

    // ------------------------------------------------------------------ HTTP dispatch

    private void dispatch(HttpExchange ex) throws IOException {
        Ctx c = null;
        try {
            String full = ex.getRequestURI().getPath();
            boolean gz = full.startsWith("/prod-api-gzip/");
            String path = gz ? full.substring("/prod-api-gzip".length())
                    : full.startsWith("/prod-api/") ? full.substring("/prod-api".length()) : full;
            byte[] raw = ex.getRequestBody().readAllBytes();
            Router.Match m = router.match(ex.getRequestMethod(), path);
            c = new Ctx(this, ex, path, m == null ? Map.of() : m.vars, raw, gz);
            if (m == null) {
                c.fail(404, "接口不存在: " + ex.getRequestMethod() + " " + path, null);
            } else {
                synchronized (store) {
                    try {
                        if (!m.route.open) {
                            AuthRoutes.authenticate(c);
                        }
                        m.route.handler.handle(c);
                        if (!c.answered()) {
                            c.ok();
                        }
                    } catch (Ctx.Fail f) {
                        c.headers.clear();
                        c.fail(f.code, f.getMessage(), f.data);
                    } finally {
                        store.flush();
                    }
                }
            }
        } catch (Exception e) {
            log("error on " + ex.getRequestURI() + ": " + e);
            e.printStackTrace();
            if (c == null) {
                ex.sendResponseHeaders(500, -1);
                ex.close();
                return;
            }
            c.headers.clear();
            c.fail(500, "服务器内部错误: " + e, null);
        }
        write(c);
    }

    private void write(Ctx c) throws IOException {
        HttpExchange ex = c.ex;
        byte[] body = c.out;
        // every answer closes its connection, so the front door sees one request per connection
        ex.getResponseHeaders().set("Connection", "close");
        if (c.contentType != null) {
            ex.getResponseHeaders().set("Content-Type", c.contentType);
        }
        for (Map.Entry<String, String> h : c.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        String accept = c.header("Accept-Encoding");
        if (c.gzipPrefix && body.length > 0 && accept != null && accept.toLowerCase(Locale.ROOT).contains("gzip")) {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(bo)) {
                gz.write(body);
            }
            body = bo.toByteArray();
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        if ("HEAD".equals(c.method)) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(c.status, -1);
        } else {
            ex.sendResponseHeaders(c.status, body.length == 0 ? -1 : body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }

    // ------------------------------------------------------------------ front door
    // One public port for HTTP and the WebSocket: each connection's first request head is read;
    // an "Upgrade: websocket" request is piped to the WebSocket server, anything else to the
    // HTTP server (both listen on private loopback ports).

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = front.accept();
                pool.execute(() -> pipe(s));
            } catch (IOException e) {
                if (running) {
                    log("accept failed: " + e);
                }
            }
        }
    }

    private void pipe(Socket client) {
        try (Socket cl = client) {
            InputStream in = cl.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (head.size() < 65536 && !new String(head.toByteArray(), StandardCharsets.ISO_8859_1).contains("\r\n\r\n")) {
                int n = in.read(buf);
                if (n < 0) {
                    return;
                }
                head.write(buf, 0, n);
            }
            String text = new String(head.toByteArray(), StandardCharsets.ISO_8859_1).toLowerCase(Locale.ROOT);
            boolean upgrade = text.contains("\nupgrade:") && text.contains("websocket");
            try (Socket back = new Socket(InetAddress.getLoopbackAddress(),
                    upgrade ? ws.localPort() : http.getAddress().getPort())) {
                back.setTcpNoDelay(true);
                cl.setTcpNoDelay(true);
                OutputStream bo = back.getOutputStream();
                bo.write(head.toByteArray());
                bo.flush();
                pool.execute(() -> {
                    try {
                        in.transferTo(bo);
                        back.shutdownOutput();
                    } catch (IOException ignored) {
                        // the other direction closes both sockets
                    }
                });
                back.getInputStream().transferTo(cl.getOutputStream());
            }
        } catch (IOException ignored) {
            // client or backend went away
        }
    }
}
