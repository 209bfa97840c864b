/*
 * Keeps the user's enterprise list and the current enterprise view in memory, mirrored to a
 * private SharedPreferences file so the view can be restored after a restart. The current
 * enterprise ID itself comes from MyApplication. getCurrentBrief reconciles that ID with the
 * cached view and the list, and the role-key and admin checks all read through it. Until init
 * supplies a context, writes stay in memory only. Reads take volatile snapshots without locking.
 */
package com.cyrevik.tapwater.manager.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.db.model.SysUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 多租户「当前企业 / 角色视角」会话仓库。
 *
 * <p>职责：
 * <ul>
 *   <li>持有 {@link EnterpriseBrief} 列表；</li>
 *   <li>持有「当前企业」简要视图（角色/管理员标记）；</li>
 *   <li>当前企业 ID 取自 {@link MyApplication#getEnterpriseIdOrNull()}，
 *       当前企业视图按同一企业 ID 从列表中回填。</li>
 * </ul>
 *
 * <p>持久化策略：
 * <ul>
 *   <li>{@code last_my_list_json}     ：最近一次更新的企业列表；</li>
 *   <li>{@code last_current_brief_json}：当前企业视图；</li>
 *   <li>{@code last_enterprise_id}    ：当前企业视图的企业 ID。</li>
 * </ul>
 *
 * <p><b>线程模型</b>：内部使用 {@code volatile} 引用快照，读路径无锁。
 */
public class EnterpriseSession {

    /**
     * clearSession wipes this whole file, so only session data belongs in it.
     */
    private static final String SP_NAME = "enterprise_session";
    private static final String KEY_MY_LIST_JSON = "last_my_list_json";
    private static final String KEY_CURRENT_BRIEF_JSON = "last_current_brief_json";
    /**
     * Written together with the brief JSON by commitBrief.
     */
    private static final String KEY_LAST_ENTERPRISE_ID = "last_enterprise_id";

    /** 单例，采用 volatile + DCL 处理 */
    private static volatile EnterpriseSession instance;

    /**
     * Double-checked locking: the volatile field makes the fully constructed instance visible to
     * threads that skip the synchronized block.
     */
    public static EnterpriseSession getInstance() {
        if (instance == null) {
            synchronized (EnterpriseSession.class) {
                if (instance == null) {
                    instance = new EnterpriseSession();
                }
            }
        }
        return instance;
    }

    private Context appContext;
    private SharedPreferences sp;

    /** 最近一次更新的企业列表 */
    private volatile List<EnterpriseBrief> myList;

    /** 当前企业视图 */
    private volatile EnterpriseBrief currentBrief;

    private EnterpriseSession() {
    }

    /**
     * 初始化：保存 ApplicationContext 并打开会话用的 SharedPreferences。
     */
    public void init(Context context) {
        // Keeps the application context rather than the caller's, so no Activity is retained by
        // the singleton.
        this.appContext = context.getApplicationContext();
        this.sp = appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null before init. Every caller checks for that and skips persistence, keeping the
     * change in memory only.
     */
    private SharedPreferences sp() {
        if (sp == null && appContext != null) {
            sp = appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sp;
    }

    // ---------------------------------------------------------------
    //  当前企业 ID
    // ---------------------------------------------------------------

    /** 当前生效的企业 ID（{@link MyApplication#getEnterpriseIdOrNull()} 的只读包装）。 */
    public Long currentEnterpriseIdOrNull() {
        return MyApplication.getEnterpriseIdOrNull();
    }

    /**
     * 业务接口用的企业 ID：优先 {@link #currentEnterpriseIdOrNull()}，
     * 其次登录用户的 {@link SysUser#getEnterpriseId()}。
     */
    public Long businessEnterpriseIdOrNull() {
        // Falls back to the login user's enterprise only when MyApplication has no current ID.
        // Returns null when neither source has one.
        Long id = currentEnterpriseIdOrNull();
        if (id != null) {
            return id;
        }
        com.cyrevik.tapwater.manager.MyApplication app = com.cyrevik.tapwater.manager.MyApplication.getInstance();
        if (app != null) {
            com.cyrevik.tapwater.manager.db.model.SysUser u = app.getLoginUser();
            if (u != null && u.getEnterpriseId() != null) {
                return u.getEnterpriseId();
            }
        }
        return null;
    }

    /** 当前生效的企业名称（便于上层提示文案）。 */
    public String currentEnterpriseNameOrNull() {
        return MyApplication.getEnterpriseNameOrNull();
    }

    // ---------------------------------------------------------------
    //  企业清单
    // ---------------------------------------------------------------

    /** @return 当前内存中的企业清单（只读副本），需刷新请调用 {@link #updateMyList(List)} */
    public List<EnterpriseBrief> getMyList() {
        // Reads the volatile field once, so a concurrent updateMyList cannot swap the list between
        // the null check and the copy. Callers get a fresh mutable copy.
        List<EnterpriseBrief> data = myList;
        return data == null ? new ArrayList<EnterpriseBrief>() : new ArrayList<EnterpriseBrief>(data);
    }

    /**
     * 全量更新「我的企业列表」并落盘到 SharedPreferences。
     *
     * @param enterprises 当前用户可见的企业列表；null 视为空列表
     */
    public void updateMyList(List<EnterpriseBrief> enterprises) {
        List<EnterpriseBrief> source = enterprises == null
                ? Collections.<EnterpriseBrief>emptyList()
                : enterprises;
        // Copies the input so later changes to the caller's list do not affect the session. A null
        // input is stored and persisted as an empty list.
        myList = new ArrayList<EnterpriseBrief>(source);
        SharedPreferences pref = sp();
        if (pref != null) {
            pref.edit().putString(KEY_MY_LIST_JSON, JSON.toJSONString(myList)).apply();
        }
    }

    // ---------------------------------------------------------------
    //  当前企业
    // ---------------------------------------------------------------

    /**
     * 当前企业视图；内存未就绪时会尝试从 SP 回填一次，
     * 再按当前企业 ID 与缓存视图 / 企业列表对齐。
     */
    public EnterpriseBrief getCurrentBrief() {
        // When memory is empty, one SharedPreferences read restores the last committed view before
        // reconciliation.
        EnterpriseBrief cached = currentBrief;
        if (cached == null) {
            cached = loadBriefFromPrefs();
            if (cached != null) {
                currentBrief = cached;
            }
        }
        // cached is passed both as the cached view and as the single fallback. Trace: with no
        // current ID it returns cached unchanged. With current ID 5, a cached view for 3 and a
        // list entry for 5, the list entry wins. If nothing matches 5, it returns null.
        EnterpriseBrief resolved = resolveCurrentBrief(currentEnterpriseIdOrNull(), cached, myList, cached);
        // Only a different non-null result replaces the in-memory view. This write is not
        // persisted, and a null result leaves the old view in place.
        if (resolved != null && resolved != cached) {
            currentBrief = resolved;
        }
        return resolved;
    }

    private EnterpriseBrief loadBriefFromPrefs() {
        SharedPreferences pref = sp();
        if (pref == null) return null;
        String json = pref.getString(KEY_CURRENT_BRIEF_JSON, null);
        if (json == null || json.isEmpty()) return null;
        try {
            return EnterpriseBrief.fromJson(JSON.parseObject(json));
        } catch (Exception ignore) {
            // Unparseable JSON is removed so the same failure does not repeat on every read.
            pref.edit().remove(KEY_CURRENT_BRIEF_JSON).apply();
            return null;
        }
    }

    /**
     * Resolution order: with no ID, cached, or else sourceSingle. With an ID: cached if it
     * matches, then the first matching list entry, then sourceSingle if it matches, otherwise
     * null. The list search gets a null fallback so that sourceSingle is only tried last.
     */
    static EnterpriseBrief resolveCurrentBrief(Long currentEnterpriseId,
                                               EnterpriseBrief cached,
                                               List<EnterpriseBrief> sourceList,
                                               EnterpriseBrief sourceSingle) {
        if (currentEnterpriseId == null) {
            return cached == null ? sourceSingle : cached;
        }
        if (sameEnterprise(cached, currentEnterpriseId)) {
            return cached;
        }
        EnterpriseBrief fromList = findBriefForEnterprise(sourceList, null, currentEnterpriseId);
        if (fromList != null) {
            return fromList;
        }
        return sameEnterprise(sourceSingle, currentEnterpriseId) ? sourceSingle : null;
    }

    /**
     * Compares long values, because == on two Long objects compares references.
     */
    private static boolean sameEnterprise(EnterpriseBrief brief, Long enterpriseId) {
        return brief != null
                && brief.getEnterpriseId() != null
                && enterpriseId != null
                && brief.getEnterpriseId().longValue() == enterpriseId.longValue();
    }

    /**
     * 单独刷新「当前企业视图」并落盘（不改变 {@link MyApplication} 中的企业 ID）。
     */
    public void applyCurrentBrief(EnterpriseBrief brief) {
        // Unlike applyAlignedCurrent, this does not check the current ID. While a different
        // current ID is set, getCurrentBrief will not return a view stored this way.
        commitBrief(brief);
    }

    /**
     * 仅当「当前企业 ID」仍等于 {@code expectedEnterpriseId}、且 {@code brief} 也与之一致时，
     * 才写入 {@code last_current_brief_json}，避免异步回包覆盖已切换企业后的视图。
     *
     * @return 已落盘为 true；未落盘为 false
     */
    public boolean applyAlignedCurrent(Long expectedEnterpriseId, EnterpriseBrief brief) {
        if (expectedEnterpriseId == null || brief == null || brief.getEnterpriseId() == null) {
            return false;
        }
        Long current = currentEnterpriseIdOrNull();
        // Dropping the write when the current ID has moved on stops a late response from
        // overwriting the view of the enterprise the user switched to.
        if (current == null || current.longValue() != expectedEnterpriseId.longValue()) {
            return false;
        }
        if (brief.getEnterpriseId().longValue() != expectedEnterpriseId.longValue()) {
            return false;
        }
        commitBrief(brief);
        return true;
    }

    private void commitBrief(EnterpriseBrief brief) {
        // Briefs that are null or have no ID are ignored, because the ID is required for the
        // putLong below.
        if (brief == null || brief.getEnterpriseId() == null) return;
        currentBrief = brief;
        SharedPreferences pref = sp();
        if (pref != null) {
            // Both keys go through one editor so they are applied together; apply writes
            // asynchronously.
            pref.edit()
                    .putString(KEY_CURRENT_BRIEF_JSON, JSON.toJSONString(brief))
                    .putLong(KEY_LAST_ENTERPRISE_ID, brief.getEnterpriseId())
                    .apply();
        }
    }

    /** 当前企业是否管理员（{@code isAdmin=true} 的视图）。 */
    public boolean isAdminOfCurrent() {
        EnterpriseBrief b = getCurrentBrief();
        // Boolean.TRUE.equals treats a null flag as false.
        return b != null && Boolean.TRUE.equals(b.getIsAdmin());
    }

    /**
     * 按企业 id 查找对应的 {@link EnterpriseBrief}：
     * <ul>
     *   <li>优先在 {@code list} 中精确匹配；</li>
     *   <li>其次回退到 id 一致的 {@code fallback}。</li>
     * </ul>
     *
     * @param list         企业列表
     * @param fallback     兜底简表
     * @param enterpriseId 目标企业 id
     * @return 列表中精确匹配的条目；未命中且 fallback 的 id 一致时返回 fallback；否则返回 null
     */
    static EnterpriseBrief findBriefForEnterprise(List<EnterpriseBrief> list,
                                                  EnterpriseBrief fallback,
                                                  Long enterpriseId) {
        // Returns the first matching list entry. A null enterpriseId returns null even when
        // fallback also has no ID.
        if (enterpriseId == null) return null;
        if (list != null) {
            for (EnterpriseBrief item : list) {
                if (item == null || item.getEnterpriseId() == null) continue;
                if (enterpriseId.longValue() == item.getEnterpriseId().longValue()) {
                    return item;
                }
            }
        }
        if (fallback != null && fallback.getEnterpriseId() != null
                && enterpriseId.longValue() == fallback.getEnterpriseId().longValue()) {
            return fallback;
        }
        return null;
    }

    /**
     * 按给定 {@code enterpriseId} 查找企业视图：优先企业列表，其次当前企业视图。
     */
    public EnterpriseBrief getBriefOrNull(Long enterpriseId) {
        // The fallback is the reconciled current view, so this may trigger a restore from
        // SharedPreferences.
        return findBriefForEnterprise(myList, getCurrentBrief(), enterpriseId);
    }

    /**
     * 当前视角下用户的所有角色 key（如 {@code siteReader} / {@code siteTollman} 等）。
     * 取自 {@link EnterpriseBrief#getRoles()} 中每个 {@link EnterpriseRole} 的 {@code roleKey}。
     * 当前视图为空 / 无角色时返回空列表（避免返回 null）。
     *
     * <p>供 {@link com.cyrevik.tapwater.manager.session.AppPermission} 等本地权限判定使用。
     */
    public List<String> getCurrentRoleKeys() {
        EnterpriseBrief b = getCurrentBrief();
        // The empty result is an immutable list, while the non-empty result is a mutable
        // ArrayList.
        if (b == null || b.getRoles() == null || b.getRoles().isEmpty()) {
            return Collections.emptyList();
        }
        List<String> out = new ArrayList<>(b.getRoles().size());
        for (EnterpriseRole r : b.getRoles()) {
            // Null and empty keys are dropped, and duplicate keys are kept.
            if (r != null && r.getRoleKey() != null && !r.getRoleKey().isEmpty()) {
                out.add(r.getRoleKey());
            }
        }
        return out;
    }

    /** 当前视角是否拥有指定 {@code roleKey} 的角色。答案取决于当前生效的企业视图，而非「任一视角」。 */
    private boolean hasRoleKeyOfCurrent(String roleKey) {
        // Matching is exact and case-sensitive.
        if (roleKey == null || roleKey.isEmpty()) return false;
        EnterpriseBrief b = getCurrentBrief();
        List<EnterpriseRole> roles = b == null ? null : b.getRoles();
        if (roles == null) return false;
        for (EnterpriseRole r : roles) {
            if (roleKey.equals(r.getRoleKey())) return true;
        }
        return false;
    }

    /**
     * 当前视角是否「站点管理员」（isAdmin 为 true 或 roleKey 含 siteAdmin）。
     *
     * <p>当 {@link #currentBrief} 尚未就绪时，回退到 {@link MyApplication#getLoginUser()} 判定：
     * <ul>
     *   <li>无登录用户 → 放行；</li>
     *   <li>{@code sysUser.roles} 含 siteAdmin → 放行；</li>
     *   <li>{@code sysUser.roles} 有其他值 → 拦截；</li>
     *   <li>{@code sysUser.roles = null / "" / "[]"} → 放行。</li>
     * </ul>
     */
    public boolean isAdminOrSiteAdminOfCurrent() {
        // 直接看 isAdmin 标志
        if (isAdminOfCurrent()) return true;
        // 角色 key 命中 siteAdmin
        if (hasRoleKeyOfCurrent("siteAdmin")) return true;
        // 当前视角未就绪时回退到 sysUser.roles 兜底
        if (currentBrief == null) {
            // This reads the field rather than calling getCurrentBrief. Because isAdminOfCurrent
            // has already tried to restore from SharedPreferences, the fallback applies only when
            // neither memory nor storage held a view. In that case, a missing login user passes.
            MyApplication app = MyApplication.getInstance();
            SysUser u = app == null ? null : app.getLoginUser();
            if (u == null) return true;
            String r = u.getRoles();
            // Uses a substring test, so any roles string containing siteAdmin passes.
            if (r != null && r.contains("siteAdmin")) return true;
            // sysUser.roles 为 null/空 → 放行；有值但不是 siteAdmin → 拦
            return r == null || r.isEmpty() || "[]".equals(r);
        }
        // Once a view exists, only its isAdmin flag or a siteAdmin role key grants admin status.
        return false;
    }

    /**
     * 清理单例内存态与 SP 中的会话缓存。
     *
     * <p>注意：此方法<b>不会</b>清除 {@link MyApplication} 中的登录用户与企业 ID 等状态。
     */
    public void clearSession() {
        // Memory is cleared first, then the entire SharedPreferences file, including the list and
        // the last enterprise ID.
        myList = null;
        currentBrief = null;
        SharedPreferences pf = sp();
        if (pf != null) {
            pf.edit().clear().apply();
        }
    }
}
