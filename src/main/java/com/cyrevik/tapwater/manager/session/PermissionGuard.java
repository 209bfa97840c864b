/*
 * Wraps AppPermission for UI call sites, and both require overloads funnel into check. A denial
 * logs the tag, the required role labels and the current role keys. It also shows a centred toast
 * when a Context is given.
 */
package com.cyrevik.tapwater.manager.session;

import android.content.Context;
import android.widget.Toast;

import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 权限门面：业务入口/点击调用 {@code PermissionGuard.require(...)}，返回 true 才往下跑。
 *
 * <p>未授权时记录日志，并在有 Context 时 Toast 提示缺少的角色。
 */
public final class PermissionGuard {

    private static final String TAG = "PermissionGuard";

    private PermissionGuard() {
    }

    /**
     * 按入口点（EntryPoint）判定并给文案。
     *
     * @return true=放行；false=拒绝
     */
    public static boolean require(Context ctx, EntryPoint ep) {
        // A null entry point is allowed, not denied.
        if (ep == null) return true;
        // The tag reads, for example, B2(收款) in the denial log.
        return check(ctx, ep.caps, ep.name() + "(" + ep.desc + ")");
    }

    /**
     * 仅按能力判定并给文案（无入口点时用）。
     *
     * @return true=放行；false=拒绝
     */
    public static boolean require(Context ctx, Capability... caps) {
        return check(ctx, caps, null);
    }

    private static boolean check(Context ctx, Capability[] caps, String tag) {
        // Allowed calls return before any text is built or logged.
        if (AppPermission.allow(caps)) return true;
        String needed = requiredRolesText(caps);
        MyLogger.getInstance().e("PermissionGuard denied"
                + (tag == null ? "" : " [" + tag + "]")
                + ", need=" + needed + ", currentRoleKeys="
                + EnterpriseSession.getInstance().getCurrentRoleKeys());
        // Without a context, the denial is still logged and still returns false, but the user sees
        // nothing.
        if (ctx != null) {
            ToastUtils.showCenter(ctx,
                    ctx.getString(R.string.permission_missing_role, needed), Toast.LENGTH_SHORT);
        }
        return false;
    }

    /** 把若干能力 → 去重后的角色中文名（“抄表员”、“管理员” 等），用于 Toast 文案。 */
    static String requiredRolesText(Capability... caps) {
        // LinkedHashSet keeps first-seen order and drops repeats. For example, B2 yields 收费员, A13
        // yields 抄表员、档案管理员, and null or empty caps yield an empty string.
        Set<String> labels = new LinkedHashSet<>();
        if (caps != null) {
            for (Capability c : caps) {
                if (c == null || c.roles == null) continue;
                for (Role r : c.roles) {
                    if (r != null) labels.add(r.label);
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        for (String l : labels) {
            if (sb.length() > 0) sb.append("、");
            sb.append(l);
        }
        return sb.toString();
    }
}
