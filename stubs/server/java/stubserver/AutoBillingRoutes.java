/*
 * Stand-in for the app's backend, written for this project (not the maker's server): auto-billing
 * runs (api.md 3.9, 10.7). A run confirms the bills in scope, settles from the household balance
 * the bills it covers (zero bills without money), notifies the rest that have bound WeChat users,
 * and writes one detail row per action. It runs on its own thread, one bill at a time, so its
 * progress can be followed and cancelled.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AutoBillingRoutes {
    public static final Store.Table TASK = new Store.Table("autoBillingTask", "taskId");
    static final Store.Table DETAIL = new Store.Table("autoBillingDetail", "detailId");
    static final String[] CATEGORIES = {"unconfirmed", "paid", "settleable", "unpaid", "notifiable", "cannotProcess"};

    private AutoBillingRoutes() {
    }

    static void register(StubServer s) {
        Router r = s.router;
        String p = "/mobile/auto-billing/";
        // a run's thread ends with the server: a task still running from before this start was cut off
        for (JSONObject task : s.store.find(TASK, t -> t.getIntValue("taskStatus") == 1)) {
            task.put("remark", "服务重启，任务中断");
            finish(s.store, task, 9);
        }
        r.add("GET", p + "preview-bills", c -> {
            String category = c.str("category") == null ? "total" : c.str("category");
            List<JSONObject> rows = new ArrayList<>();
            List<JSONObject> bills = scope(c);
            Map<Long, BigDecimal> balances = balances(c.store, bills);
            for (JSONObject bill : bills) {
                JSONObject h = c.store.get(Store.HOUSEHOLD, bill.get("householdId"));
                BigDecimal balance = balances.get(bill.getLong("householdCycleBillId"));
                if ("total".equals(category) || is(bill, h, balance, category)) {
                    rows.add(previewVo(c.store, bill, h, balance));
                }
            }
            c.ok(page(c, rows));
        });
        r.add("POST", p + "preview", c -> c.ok(preview(c, scope(c))));
        r.add("POST", p + "execute", c -> {
            Long eid = c.enterpriseId();
            if (c.store.first(TASK, t -> eid.equals(t.getLong("enterpriseId")) && t.getIntValue("taskStatus") <= 1) != null) {
                throw new Ctx.Fail(500, "已有自动账务处理任务在执行");
            }
            List<JSONObject> bills = scope(c);
            JSONObject task = new JSONObject(new LinkedHashMap<>());
            task.put("enterpriseId", eid);
            task.put("taskType", 1);
            task.put("taskStatus", 1);
            task.put("billScope", c.integer("billScope") == null ? 0 : c.integer("billScope"));
            task.put("cycleDate", c.str("cycleDate"));
            task.put("processDate", Store.now().substring(0, 10));
            task.putAll(preview(c, bills));
            for (String k : new String[]{"actualSettledCount", "actualSettledFailedCount", "actualNotifiedCount", "actualNotifiedFailedCount"}) {
                task.put(k, 0);
            }
            task.put("startTime", Store.now());
            JSONObject e = c.store.get(Store.ENTERPRISE, eid);
            task.put("enterpriseName", e == null ? null : e.getString("enterpriseName"));
            c.store.save(TASK, task);
            List<Long> ids = new ArrayList<>();
            bills.forEach(b -> ids.add(b.getLong("householdCycleBillId")));
            Thread t = new Thread(() -> run(c.server, task.getLong("taskId"), ids), "auto-billing-" + task.getLong("taskId"));
            t.setDaemon(true);
            t.start();
            c.ok(String.valueOf(task.getLong("taskId")));
        });
        r.add("GET", p + "status", c -> c.ok(task(c, c.lng("taskId"))));
        r.add("GET", p + "statistics", c -> {
            Long eid = c.enterpriseId();
            List<JSONObject> tasks = c.store.ofEnterprise(TASK, eid);
            JSONObject d = new JSONObject(new LinkedHashMap<>());
            int[] statuses = {0, 1, 2, 3, 9};
            String[] names = {"pendingCount", "runningCount", "completedCount", "cancelledCount", "failedCount"};
            for (int i = 0; i < statuses.length; i++) {
                int status = statuses[i];
                d.put(names[i], tasks.stream().filter(t -> t.getIntValue("taskStatus") == status).count());
            }
            c.ok(d);
        });
        r.add("GET", p + "check-today", c -> {
            Long eid = c.enterpriseId();
            String today = Store.now().substring(0, 10);
            JSONObject last = c.store.ofEnterprise(TASK, eid).stream().filter(t -> today.equals(t.getString("processDate")))
                    .max(Comparator.comparing(t -> t.getLong("taskId"))).orElse(null);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("triggered", last != null);
            m.put("taskId", last == null ? null : String.valueOf(last.getLong("taskId")));
            m.put("taskStatus", last == null ? -1 : last.getIntValue("taskStatus"));
            c.okTop(m);
        });
        r.add("GET", p + "list", c -> {
            List<JSONObject> tasks = c.store.ofEnterprise(TASK, c.enterpriseId());
            tasks.sort(Comparator.comparing((JSONObject t) -> t.getLong("taskId")).reversed());
            c.ok(page(c, tasks));
        });
        r.add("POST", p + "cancel", c -> {
            JSONObject task = task(c, c.lng("taskId"));
            if (task.getIntValue("taskStatus") > 1) throw new Ctx.Fail(500, "任务已结束，无法取消");
            finish(c.store, task, 3);
            c.ok(true);
        });
        r.add("GET", p + "detail", c -> {
            JSONObject task = task(c, c.lng("taskId"));
            List<JSONObject> details = c.store.find(DETAIL, d -> task.getLong("taskId").equals(d.getLong("taskId")));
            JSONObject d = page(c, details);
            d.put("task", task);
            d.put("details", d.remove("rows"));
            c.ok(d);
        });
    }

    private static JSONObject task(Ctx c, Long id) {
        JSONObject task = c.store.get(TASK, id);
        if (task == null || !task.getLong("enterpriseId").equals(c.enterpriseId())) throw new Ctx.Fail(614, "任务不存在");
        return task;
    }

    private static JSONObject page(Ctx c, List<JSONObject> rows) {
        int num = Math.max(1, c.integer("pageNum") == null ? 1 : c.integer("pageNum"));
        int size = Math.max(1, c.integer("pageSize") == null ? 20 : c.integer("pageSize"));
        int from = Math.min((num - 1) * size, rows.size());
        JSONObject d = new JSONObject(new LinkedHashMap<>());
        d.put("rows", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))));
        d.put("total", rows.size());
        return d;
    }

    /** The live bills in scope: billScope 0 every bill of the enterprise, 1 the bills of cycleDate. */
    private static List<JSONObject> scope(Ctx c) {
        Long eid = c.enterpriseId();
        int billScope = c.integer("billScope") == null ? 0 : c.integer("billScope");
        String cycle = BillRoutes.day(c.str("cycleDate"));
        if (billScope == 1 && cycle.isEmpty()) throw new Ctx.Fail(500, "请选择周期");
        return c.store.find(Store.HOUSEHOLD_CYCLE_BILL, b -> eid.equals(b.getLong("enterpriseId")) && b.getIntValue("delStatus") == 0
                && (billScope == 0 || cycle.equals(BillRoutes.day(b.get("cycleDate")))));
    }

    /** Unpaid, and the balance the run meets at the bill (null: no household) covers it. */
    private static boolean settleable(JSONObject bill, BigDecimal balance) {
        return bill.getIntValue("payStatus") != 1 && balance != null
                && balance.compareTo(BillRoutes.dec(bill.get("costTotal"))) >= 0;
    }

    /**
     * The balance the run meets at each bill in scope, taking them in order as it does: the household's, less what it
     * settles from it for the household's bills before (a balance covering one of two bills settles one).
     */
    private static Map<Long, BigDecimal> balances(Store st, List<JSONObject> bills) {
        Map<Long, BigDecimal> left = new HashMap<>();
        Map<Long, BigDecimal> met = new HashMap<>();
        for (JSONObject bill : bills) {
            JSONObject h = st.get(Store.HOUSEHOLD, bill.get("householdId"));
            if (h == null) continue;
            BigDecimal balance = left.getOrDefault(h.getLong("householdId"), BillRoutes.dec(h.get("balances")));
            met.put(bill.getLong("householdCycleBillId"), balance);
            left.put(h.getLong("householdId"), settleable(bill, balance) ? balance.subtract(BillRoutes.dec(bill.get("costTotal"))) : balance);
        }
        return met;
    }

    private static boolean is(JSONObject bill, JSONObject h, BigDecimal balance, String category) {
        boolean paid = bill.getIntValue("payStatus") == 1;
        boolean settle = settleable(bill, balance);
        boolean notify = !paid && !settle && h != null && h.getIntValue("wxUserStatus") == 1;
        switch (category) {
            case "unconfirmed": return bill.getIntValue("status") == 0;
            case "paid": return paid;
            case "settleable": return settle;
            case "unpaid": return !paid && !settle;
            case "notifiable": return notify;
            case "cannotProcess": return !paid && !settle && !notify;
            default: return false;
        }
    }

    private static JSONObject preview(Ctx c, List<JSONObject> bills) {
        JSONObject d = new JSONObject(new LinkedHashMap<>());
        d.put("previewTotalBills", bills.size());
        String[] keys = {"previewUnconfirmedBills", "previewPaidBills", "previewSettleableBills", "previewUnpaidBills",
                "previewNotifiableCount", "previewCannotProcess"};
        Map<Long, BigDecimal> balances = balances(c.store, bills);
        for (int i = 0; i < keys.length; i++) {
            String cat = CATEGORIES[i];
            d.put(keys[i], bills.stream().filter(b -> is(b, c.store.get(Store.HOUSEHOLD, b.get("householdId")),
                    balances.get(b.getLong("householdCycleBillId")), cat)).count());
        }
        return d;
    }

    private static JSONObject previewVo(Store st, JSONObject bill, JSONObject h, BigDecimal balance) {
        JSONObject v = new JSONObject(new LinkedHashMap<>());
        v.put("householdCycleBillId", String.valueOf(bill.getLong("householdCycleBillId")));
        v.put("householdId", String.valueOf(bill.getLong("householdId")));
        v.put("householdName", h == null ? null : h.getString("householdName"));
        v.put("householdNumber", h == null ? null : h.getString("householdNumber"));
        v.put("cycleDisplayName", bill.getString("cycleDisplayName"));
        v.put("costTotal", BillRoutes.money(BillRoutes.dec(bill.get("costTotal"))));
        v.put("realCostTotal", bill.getString("realCostTotal"));
        v.put("payStatus", bill.getIntValue("payStatus"));
        v.put("balance", balance == null ? null : BillRoutes.money(balance)); // the balance the run meets at the bill
        v.put("notifiable", is(bill, h, balance, "notifiable") ? 1 : 0);
        // a paid bill shows what its payment took from the balance
        JSONObject order = bill.get("payOrderId") == null ? null : st.get(Store.PAY_ORDER, bill.get("payOrderId"));
        v.put("useBalanceAmount", bill.getIntValue("payStatus") == 1
                ? (order == null ? "0.00" : BillRoutes.money(BillRoutes.dec(order.get("useBalanceAmount"))))
                : settleable(bill, balance) ? v.get("costTotal") : "0.00");
        return v;
    }

    private static void finish(Store st, JSONObject task, int status) {
        task.put("taskStatus", status);
        task.put("endTime", Store.now());
        st.save(TASK, task);
    }

    /** The run: one bill per step under the store lock; stops when the task is cancelled. */
    private static void run(StubServer server, long taskId, List<Long> billIds) {
        Store st = server.store;
        try {
            for (Long id : billIds) {
                Thread.sleep(150);
                synchronized (st) {
                    JSONObject task = st.get(TASK, taskId);
                    if (task.getIntValue("taskStatus") != 1) return;
                    step(server, task, id);
                    st.save(TASK, task);
                    st.flush();
                }
            }
            synchronized (st) {
                JSONObject task = st.get(TASK, taskId);
                if (task.getIntValue("taskStatus") == 1) finish(st, task, 2);
                st.flush();
            }
        } catch (Exception e) {
            synchronized (st) {
                JSONObject task = st.get(TASK, taskId);
                task.put("remark", String.valueOf(e.getMessage()));
                finish(st, task, 9);
                st.flush();
            }
        }
    }

    private static void step(StubServer server, JSONObject task, Long billId) {
        Store st = server.store;
        JSONObject bill = st.get(Store.HOUSEHOLD_CYCLE_BILL, billId);
        if (bill == null || bill.getIntValue("delStatus") == 1 || bill.getIntValue("payStatus") == 1) return;
        JSONObject h = st.get(Store.HOUSEHOLD, bill.get("householdId"));
        if (bill.getIntValue("status") == 0) {
            bill.put("status", 1);
            st.save(Store.HOUSEHOLD_CYCLE_BILL, bill);
            MessageRoutes.done(st, null, null, 2, billId); // confirmed as by #97
        }
        if (settleable(bill, h == null ? null : BillRoutes.dec(h.get("balances")))) {
            BigDecimal due = BillRoutes.dec(bill.get("costTotal"));
            JSONObject order = new JSONObject(new LinkedHashMap<>());
            order.put("enterpriseId", bill.getLong("enterpriseId"));
            order.put("householdId", bill.getLong("householdId"));
            order.put("householdCycleBillId", billId);
            order.put("payWay", 0);
            order.put("paySettlementType", 0);
            order.put("cycleBillCostTotal", BillRoutes.money(due));
            order.put("useBalanceAmount", BillRoutes.money(due));
            order.put("payAmount", "0.00");
            order.put("backAmount", "0.00");
            order.put("balanceAmount", "0.00");
            order.put("remark", "自动账务处理");
            order.put("status", 1);
            st.save(Store.PAY_ORDER, order);
            BillRoutes.settle(server, order);
            JSONObject extra = new JSONObject(new LinkedHashMap<>());
            extra.put("billType", due.signum() == 0 ? "zero" : "balance");
            extra.put("deductedAmount", BillRoutes.money(due));
            extra.put("remainingBalance", BillRoutes.money(BillRoutes.dec(st.get(Store.HOUSEHOLD, bill.get("householdId")).get("balances"))));
            detail(st, task, bill, h, 1, 1, "结算成功", extra.toJSONString());
            task.put("actualSettledCount", task.getIntValue("actualSettledCount") + 1);
        } else if (h != null && h.getIntValue("wxUserStatus") == 1) {
            BillRoutes.notifyBill(st, bill);
            detail(st, task, bill, h, 2, 1, "通知已发送", null);
            task.put("actualNotifiedCount", task.getIntValue("actualNotifiedCount") + 1);
        }
    }

    private static void detail(Store st, JSONObject task, JSONObject bill, JSONObject h, int type, int status, String msg, String extra) {
        JSONObject d = new JSONObject(new LinkedHashMap<>());
        d.put("taskId", String.valueOf(task.getLong("taskId")));
        d.put("enterpriseId", String.valueOf(task.getLong("enterpriseId")));
        d.put("householdId", String.valueOf(bill.getLong("householdId")));
        d.put("householdName", h == null ? null : h.getString("householdName"));
        d.put("householdCycleBillId", String.valueOf(bill.getLong("householdCycleBillId")));
        d.put("cycleDisplayName", bill.getString("cycleDisplayName"));
        d.put("processType", type);
        d.put("processStatus", status);
        d.put("processMessage", msg);
        d.put("extraConfig", extra);
        st.save(DETAIL, d);
    }
}
