/*
 * Stand-in for the app's backend, written for this project: the route table.
 * Paths are written without the /prod-api or /prod-api-gzip prefix (both prefixes reach the same
 * handler); a segment "{name}" is a path variable, read with Ctx.str("name") / Ctx.lng("name").
 */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Router {

    /** A route handler. It answers through the Ctx (ok/page/okTop/send) or by throwing Ctx.Fail. */
    public interface Handler {
        void handle(Ctx c) throws Exception;
    }

    static final class Route {
        final String method;
        final String[] segs;
        final boolean open;
        final Handler handler;
        final int literals;

        Route(String method, String path, boolean open, Handler handler) {
            this.method = method;
            this.segs = split(path);
            this.open = open;
            this.handler = handler;
            int n = 0;
            for (String s : segs) {
                if (!s.startsWith("{")) {
                    n++;
                }
            }
            this.literals = n;
        }
    }

    static final class Match {
        final Route route;
        final Map<String, String> vars;

        Match(Route route, Map<String, String> vars) {
            this.route = route;
            this.vars = vars;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    /** A route that needs a valid token (HTTP 401 {code:401} otherwise). method: GET, POST, PUT, DELETE or "*". */
    public void add(String method, String path, Handler h) {
        routes.add(new Route(method, path, false, h));
    }

    /** A route that needs no token (login-type calls, captcha, upload/download URLs). */
    public void open(String method, String path, Handler h) {
        routes.add(new Route(method, path, true, h));
    }

    /** The matching route with the most literal segments, or null. */
    Match match(String method, String path) {
        String[] segs = split(path);
        Match best = null;
        for (Route r : routes) {
            if (r.segs.length != segs.length || !(r.method.equals("*") || r.method.equals(method)
                    || (method.equals("HEAD") && r.method.equals("GET")))) {
                continue;
            }
            Map<String, String> vars = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < segs.length && ok; i++) {
                String p = r.segs[i];
                if (p.startsWith("{")) {
                    vars.put(p.substring(1, p.length() - 1), segs[i]);
                } else {
                    ok = p.equals(segs[i]);
                }
            }
            if (ok && (best == null || r.literals > best.route.literals)) {
                best = new Match(r, vars);
            }
        }
        return best;
    }

    private static String[] split(String path) {
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.isEmpty() ? new String[0] : p.split("/");
    }
}
