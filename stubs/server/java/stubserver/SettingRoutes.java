/*
 * Stand-in for the app's backend, written for this project (not the maker's server): the settings paths.
 * Price plans (#37, #38; the list is a sync list in SyncRoutes), meter-type reading rules (#41), additional fee
 * items (#113-#116) and the lists of their specified and excluded households (#117, #120; tables shared with
 * HouseholdRoutes, which serves their save/del and the household view).
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.LinkedHashMap;

final class SettingRoutes {

    static final Store.Table FEE_ITEM = new Store.Table("additionalFeeItem", "id");
    static final Store.Table FEE_SCOPE = new Store.Table("additionalFeeHousehold", "id");
    static final Store.Table FEE_EXCLUDE = new Store.Table("additionalFeeExclude", "id");

    private SettingRoutes() {
    }

    static void register(StubServer s) {
        Router r = s.router;
        r.add("POST", "/mobile/enterprise/meter/price/update", SettingRoutes::priceUpdate);
        r.add("POST", "/mobile/enterprise/meter/price/del", SettingRoutes::priceDel);
        r.add("POST", "/mobile/enterprise/metertype/update", SettingRoutes::meterTypeUpdate);
        r.add("GET", "/mobile/enterprise/additionalFee/list", c -> {
            Long eid = c.lng("enterpriseId");
            c.member(eid);
            c.ok(c.store.find(FEE_ITEM, f -> eid.equals(f.getLong("enterpriseId"))));
        });
        r.add("POST", "/mobile/enterprise/additionalFee/save", SettingRoutes::feeSave);
        r.add("POST", "/mobile/enterprise/additionalFee/del", c -> {
            JSONObject f = fee(c, c.lng("id"));
            Long id = f.getLong("id");
            for (Store.Table t : new Store.Table[]{FEE_SCOPE, FEE_EXCLUDE}) {
                for (JSONObject x : c.store.find(t, x -> id.equals(x.getLong("feeItemId")))) {
                    c.store.remove(t, x.get("id"));
                }
            }
            c.store.remove(FEE_ITEM, id);
            BillRoutes.recomputeUnpaid(c.store, f.getLong("enterpriseId"));
            c.ok();
        });
        r.add("POST", "/mobile/enterprise/additionalFee/status", c -> {
            JSONObject f = fee(c, c.lng("id"));
            Integer st = c.integer("status");
            if (st == null || st < 0 || st > 2) {
                throw new Ctx.Fail(1001, "参数错误: status");
            }
            f.put("status", st);
            f.put("dataVersion", f.getIntValue("dataVersion") + 1);
            c.store.save(FEE_ITEM, f);
            BillRoutes.recomputeUnpaid(c.store, f.getLong("enterpriseId"));
            c.ok();
        });
        // save/del of the specified and excluded households are served by HouseholdRoutes (same tables)
        for (Object[] k : new Object[][]{{"exclude", FEE_EXCLUDE}, {"household", FEE_SCOPE}}) {
            Store.Table t = (Store.Table) k[1];
            r.add("GET", "/mobile/enterprise/additionalFee/" + k[0] + "/list", c -> {
                Long feeId = fee(c, c.lng("feeItemId")).getLong("id");
                c.ok(c.store.find(t, x -> feeId.equals(x.getLong("feeItemId"))));
            });
        }
    }

    // ------------------------------------------------------------------ price plans and meter types

    private static void priceUpdate(Ctx c) {
        Long eid = c.lng("enterpriseId");
        c.member(eid);
        BigDecimal price = Store.toDecimal(c.str("unitPrice"));
        if (price == null || price.signum() < 0) {
            throw new Ctx.Fail(1001, "价格格式错误");
        }
        Integer meterType = c.integer("meterType");
        if (meterType == null || meterType < 1 || meterType > 3) {
            throw new Ctx.Fail(1001, "参数错误: meterType");
        }
        Long id = c.lng("meterPriceId");
        JSONObject p;
        if (id == null || id == 0) {
            p = new JSONObject(new LinkedHashMap<>());
            p.put("enterpriseId", eid);
            p.put("meterType", meterType);
            p.put("meterCategory", 1);
            boolean first = c.store.first(Store.ENTERPRISE_METER_PRICE, x -> eid.equals(x.getLong("enterpriseId"))
                    && x.getIntValue("meterType") == meterType && x.getIntValue("delStatus") == 0) == null;
            p.put("defaultStatus", first ? 1 : 0);
            p.put("stepStatus", 0);
        } else {
            p = c.store.get(Store.ENTERPRISE_METER_PRICE, id);
            if (p == null || !eid.equals(p.getLong("enterpriseId")) || p.getIntValue("delStatus") == 1) {
                throw new Ctx.Fail(614, "价格不存在");
            }
        }
        Integer useType = c.integer("meterUseType");
        p.put("meterUseType", useType == null ? 1 : useType);
        p.put("priceType", c.integer("priceType") == null ? 0 : c.integer("priceType"));
        p.put("unitPrice", price.stripTrailingZeros().toPlainString());
        p.put("remark", c.str("remark"));
        c.store.save(Store.ENTERPRISE_METER_PRICE, p);
        Long meterId = c.lng("meterId");
        if (meterId != null && meterId != 0) {
            JSONObject meter = c.store.get(Store.METER, meterId);
            if (meter == null || !eid.equals(meter.getLong("enterpriseId"))) {
                throw new Ctx.Fail(614, "表具不存在");
            }
            MeterRoutes.setPrice(c.store, meter, p.getLong("meterPriceId"));
        }
        c.ok();
    }

    private static void priceDel(Ctx c) {
        JSONObject p = c.store.get(Store.ENTERPRISE_METER_PRICE, c.lng("meterPriceId"));
        if (p == null || p.getIntValue("delStatus") == 1) {
            throw new Ctx.Fail(614, "价格不存在");
        }
        Long id = p.getLong("meterPriceId");
        c.member(p.getLong("enterpriseId"));
        // a meter without a plan of its own uses its type's default plan (its details show it, its bills take it)
        if (c.store.first(Store.METER, m -> (id.equals(m.getLong("meterPriceId")) || m.get("meterPriceId") == null
                && p.getIntValue("defaultStatus") == 1 && p.getLong("enterpriseId").equals(m.getLong("enterpriseId"))
                && String.valueOf(p.getInteger("meterType")).equals(m.getString("meterType"))) && m.getIntValue("delStatus") == 0) != null) {
            throw new Ctx.Fail(1001, "该价格正在被表具使用，不能删除");
        }
        c.store.softDelete(Store.ENTERPRISE_METER_PRICE, id);
        c.ok();
    }

    private static void meterTypeUpdate(Ctx c) {
        Long eid = c.lng("enterpriseId");
        c.member(eid);
        Integer type = c.integer("meterType");
        if (type == null || type < 1 || type > 3) {
            throw new Ctx.Fail(1001, "参数错误: meterType");
        }
        JSONObject t = c.store.first(Store.ENTERPRISE_METER_TYPE, x -> eid.equals(x.getLong("enterpriseId")) && x.getIntValue("meterType") == type);
        if (t == null) {
            t = new JSONObject(new LinkedHashMap<>());
            t.put("enterpriseId", eid);
            t.put("meterType", type);
            t.put("status", 1);
        }
        BigDecimal min = Store.toDecimal(c.str("monthMinAmount"));
        t.put("monthMinAmount", min == null ? 0.0 : min.doubleValue());
        t.put("extraConfig", c.str("extraConfig"));
        c.store.save(Store.ENTERPRISE_METER_TYPE, t);
        c.ok();
    }

    // ------------------------------------------------------------------ additional fees

    private static JSONObject fee(Ctx c, Long id) {
        JSONObject f = id == null ? null : c.store.get(FEE_ITEM, id);
        if (f == null) {
            throw new Ctx.Fail(614, "费用项不存在");
        }
        c.member(f.getLong("enterpriseId"));
        return f;
    }

    private static void feeSave(Ctx c) {
        Long eid = c.lng("enterpriseId");
        c.member(eid);
        String name = c.need("name").trim();
        Integer chargeType = c.integer("chargeType");
        Integer scopeType = c.integer("scopeType");
        Integer discountType = c.integer("discountType") == null ? 0 : c.integer("discountType");
        BigDecimal price = Store.toDecimal(c.str("price"));
        BigDecimal discount = Store.toDecimal(c.str("discountValue"));
        if (chargeType == null || chargeType < 1 || chargeType > 4 || scopeType == null || scopeType < 0 || scopeType > 1
                || discountType < 0 || discountType > 3) {
            throw new Ctx.Fail(1001, "参数错误");
        }
        if (price == null || price.signum() < 0) {
            throw new Ctx.Fail(1001, "单价格式错误");
        }
        if (discountType != 0 && (discount == null || discount.signum() < 0
                || (discountType == 1 && discount.compareTo(BigDecimal.ONE) > 0))) {
            throw new Ctx.Fail(1001, "优惠值格式错误");
        }
        Long id = c.lng("id");
        JSONObject f = id == null || id == 0 ? null : fee(c, id);
        if (c.store.first(FEE_ITEM, x -> eid.equals(x.getLong("enterpriseId")) && name.equals(x.getString("name"))
                && (f == null || !f.getLong("id").equals(x.getLong("id")))) != null) {
            throw new Ctx.Fail(11015, "费用名称已存在");
        }
        JSONObject row = f;
        if (row == null) {
            row = new JSONObject(new LinkedHashMap<>());
            row.put("enterpriseId", eid);
            row.put("dataVersion", 0);
        } else {
            Integer v = c.integer("dataVersion");
            if (v != null && v != row.getIntValue("dataVersion")) {
                throw new Ctx.Fail(601, "数据已被修改，请刷新后重试");
            }
            if (row.getIntValue("scopeType") != scopeType) {
                throw new Ctx.Fail(11017, "费用项创建后不能修改适用范围");
            }
            row.put("dataVersion", row.getIntValue("dataVersion") + 1);
        }
        row.put("name", name);
        row.put("description", c.str("description"));
        row.put("status", c.integer("status") == null ? 1 : c.integer("status"));
        row.put("chargeType", chargeType);
        row.put("scopeType", scopeType);
        row.put("price", price.doubleValue());
        row.put("discountType", discountType);
        row.put("discountValue", discount == null ? null : discount.doubleValue());
        c.store.save(FEE_ITEM, row);
        BillRoutes.recomputeUnpaid(c.store, eid);
        c.ok(row);
    }
}
