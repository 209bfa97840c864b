/*
 * Stand-in for the app's backend, written for this project: the sync lists (api.md section 5).
 * One helper, serve(...), answers every synced table from the stored rows: rows of one enterprise
 * with timeKey >= updateTime (inclusive; absent = everything), soft-deleted rows included, ordered
 * by id, paged by pageNum/pageSize ({total, rows}, no data key) or whole ({data: [...]}).
 * The twenty sync endpoints below all go through it.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class SyncRoutes {

    private SyncRoutes() {
    }

    static void register(StubServer s) {
        Router r = s.router;
        // paged, enterprise id in the path (section 5.7: household/bill, meter/bill, history/bill, meter/cmd too)
        paged(r, "GET", "/mobile/enterprise/household/list/{enterpriseId}", Store.HOUSEHOLD);
        paged(r, "GET", "/mobile/enterprise/meter/list/{enterpriseId}", Store.METER);
        // the free devices of the pool are every enterprise's stock (as in the device search) until one binds them
        r.add("GET", "/mobile/enterprise/device/list/{enterpriseId}", c -> {
            MeterRoutes.seedDevices(c);
            serve(c, Store.DEVICE, c.lng("enterpriseId"), true, null);
        });
        paged(r, "GET", "/mobile/enterprise/meter/cmd/{enterpriseId}", Store.DEVICE_CMD);
        paged(r, "GET", "/mobile/enterprise/household/bill/{enterpriseId}", Store.HOUSEHOLD_CYCLE_BILL);
        paged(r, "GET", "/mobile/enterprise/meter/bill/{enterpriseId}", Store.METER_CYCLE_BILL);
        paged(r, "GET", "/mobile/enterprise/history/bill/list/{enterpriseId}", Store.HOUSEHOLD_HISTORY_BILL);
        paged(r, "GET", "/mobile/msg/message/list/{enterpriseId}", Store.MSG_MESSAGE);
        paged(r, "GET", "/mobile/msg/td/list/{enterpriseId}", Store.MSG_TODO);
        // paged, enterprise id in the query (initlist: paging in the query, id and updateTime in the body)
        paged(r, "GET", "/mobile/enterprise/payorder/list", Store.PAY_ORDER);
        paged(r, "GET", "/mobile/enterprise/household/balances/list", Store.HOUSEHOLD_BALANCES_RECORD);
        paged(r, "GET", "/mobile/enterprise/metertype/list", Store.ENTERPRISE_METER_TYPE);
        paged(r, "GET", "/mobile/enterprise/household/bill/additionalFee/sync", Store.HOUSEHOLD_ADDITIONAL_FEE);
        paged(r, "POST", "/mobile/enterprise/meter/cycle/record/initlist", Store.METER_CYCLE_READ_RECORD);
        // paged, current enterprise
        r.add("GET", "/mobile/space/list", c -> serve(c, Store.SPACE, c.enterpriseId(), true, null));
        r.add("GET", "/mobile/space/lease/list", c -> serve(c, Store.SPACE_LEASE, c.enterpriseId(), true, null));
        // not paged: data = [...]
        r.add("GET", "/mobile/enterprise/bill/list", c -> serve(c, Store.ENTERPRISE_CYCLE_BILL, c.lng("enterpriseId"), false, null));
        r.add("GET", "/mobile/enterprise/meter/price/list", c -> serve(c, Store.ENTERPRISE_METER_PRICE, c.lng("enterpriseId"), false, null));
        r.add("GET", "/mobile/enterprise/meter/cycle/date/list", c -> serve(c, Store.METER_CYCLE_DATE, c.lng("enterpriseId"), false, null));
        // the clean check (section 5.6): every cycle bill of the enterprise, deleted ones too, no time filter
        r.add("GET", "/mobile/enterprise/bill/clist", c -> {
            Long eid = c.lng("id");
            c.member(eid);
            c.ok(c.store.ofEnterprise(Store.ENTERPRISE_CYCLE_BILL, eid));
        });
    }

    private static void paged(Router r, String method, String path, Store.Table t) {
        r.add(method, path, c -> serve(c, t, c.lng("enterpriseId"), true, null));
    }

    /**
     * Answers a sync list of table t for the enterprise (the caller must be a member): rows with
     * t.timeKey >= the request's updateTime, plus the extra filter when given; paged answers
     * {total, rows} for pageNum/pageSize (defaults 1/1000), unpaged answers {data}.
     */
    public static void serve(Ctx c, Store.Table t, Long enterpriseId, boolean paged, Predicate<JSONObject> extra) {
        c.member(enterpriseId);
        String since = Store.time(c.str("updateTime"));
        List<JSONObject> rows = c.store.find(t, row -> {
            String at = since == null || t.timeKey == null ? null : Store.time(row.get(t.timeKey));
            boolean own = enterpriseId.equals(row.getLong("enterpriseId")) || t == Store.DEVICE && row.get("enterpriseId") == null;
            return own && (at == null || at.compareTo(since) >= 0)
                    && (extra == null || extra.test(row));
        });
        if (!paged) {
            c.ok(rows);
            return;
        }
        int pageNum = Math.max(1, c.integer("pageNum") == null ? 1 : c.integer("pageNum"));
        int pageSize = Math.max(1, c.integer("pageSize") == null ? 1000 : c.integer("pageSize"));
        int from = (int) Math.min((long) (pageNum - 1) * pageSize, rows.size());
        c.page(new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize))), rows.size());
    }
}
