/*
 * Decides, without side effects, how the current enterprise should be settled before a target page
 * opens, from sign-in state, local and account ids and the enterprise list. Both decide and
 * decideForEntry first filter the list through validEnterprises, then match the local id with
 * findValid and branch on how many valid entries remain. targetForEntry turns an EntryDecision
 * back into the enterprise to use, so it must receive the same list and local id that produced
 * that decision.
 */
package com.cyrevik.tapwater.manager.ui.enterprise;

import com.cyrevik.tapwater.manager.session.EnterpriseBrief;

import java.util.ArrayList;
import java.util.List;

/**
 * 进入目标页前“当前企业确定”与引导判定的纯函数内核。
 * <p>
 * 把登录状态、本地状态与有效企业集合（myEnterprises）的组合规整为可决策的 {@link Decision}，
 * 调用方只按结果分流。本类不碰网络/Activity/ViewModel。
 * </p>
 */
public final class EnterpriseCurrentCheckDecider {

    /** 企业状态：1=合法有效，其余视为不可用。 */
    private static final int ENTERPRISE_STATUS_VALID = 1;

    /**
     * Only static methods are offered, so instances are blocked.
     */
    private EnterpriseCurrentCheckDecider() {
    }

    /** 进入目标页前校验的决策结果。 */
    public enum Decision {
        /** 当前已确定或无需处理，不拦截。 */
        NONE,
        /** 有登录态但无任一合法企业，引导去管理/选择企业。 */
        PROMPT_NO_ENTERPRISE,
        /** 本地当前企业在合法企业集合内，按本地当前企业对齐。 */
        ALIGN_LOCAL,
        /** 本地当前企业不在合法集合内且仅 1 家合法企业，提示切换到该企业。 */
        PROMPT_SWITCH_SINGLE,
        /** 本地当前企业不在合法集合内且合法企业 ≥2，让用户明确选择。 */
        PROMPT_SELECT
    }

    /**
     * 无副作用：根据当前状态给出处理决策。
     *
     * @param signedIn             已登录
     * @param currentChecked       当前企业是否已校验
     * @param accountCurrent       账号维度当前企业 id（null 表示尚未确定）
     * @param localCurrentId       本地当前企业 id（可为 null）
     * @param serverConfirmsNoCurrent 是否需要按企业列表重新确定当前企业
     * @param enterprises          myEnterprises（可能为空/null）
     */
    public static Decision decide(boolean signedIn, boolean currentChecked, Long accountCurrent,
                                  Long localCurrentId, boolean serverConfirmsNoCurrent,
                                  List<EnterpriseBrief> enterprises) {
        // An already checked account-level current enterprise wins, even when the server flag is
        // set.
        if (signedIn && currentChecked && accountCurrent != null) {
            return Decision.NONE;
        }
        // Not signed in, or no server request to re-determine, both fall through to NONE.
        if (signedIn && serverConfirmsNoCurrent) {
            List<EnterpriseBrief> valid = validEnterprises(enterprises);
            if (valid.isEmpty()) {
                return Decision.PROMPT_NO_ENTERPRISE;
            }
            // Example: local 7 with valid ids {3,7} gives ALIGN_LOCAL; local null skips straight
            // to the count check.
            if (localCurrentId != null && findValid(valid, localCurrentId) != null) {
                return Decision.ALIGN_LOCAL;
            }
            // Valid ids {3} with local 7 gives PROMPT_SWITCH_SINGLE; {3,5} gives PROMPT_SELECT.
            if (valid.size() == 1) {
                return Decision.PROMPT_SWITCH_SINGLE;
            }
            return Decision.PROMPT_SELECT;
        }
        return Decision.NONE;
    }

    /** 进入目标页门禁的决策。 */
    public enum EntryDecision {
        /** 未登录，不在此门禁处理。 */
        UNDECIDED,
        /** 无任一合法企业，引导管理/选择。 */
        NO_ENTERPRISE,
        /** 当前企业已与合法集合一致，可直接进入目标页。 */
        ENTER_ALIGNED,
        /** 本地当前企业未对齐且仅 1 家合法企业，可进入该唯一企业。 */
        ENTER_SINGLE,
        /** 合法企业 ≥2 且本地未对齐，等用户明确选择。 */
        AMBIGUOUS
    }

    /**
     * 进入目标页前的门禁决策：给出“是否自动进入”，供调用方决定直接进入或等待用户显式选择。
     *
     * @param signedIn     已登录
     * @param enterprises  myEnterprises（可能为空）
     * @param localCurrentId 本地当前企业 id
     */
    public static EntryDecision decideForEntry(boolean signedIn,
                                               List<EnterpriseBrief> enterprises,
                                               Long localCurrentId) {
        if (!signedIn) {
            return EntryDecision.UNDECIDED;
        }
        // Unlike decide, no checked flag or server flag is consulted here: every signed-in call is
        // re-evaluated from the list.
        List<EnterpriseBrief> valid = validEnterprises(enterprises);
        if (valid.isEmpty()) {
            return EntryDecision.NO_ENTERPRISE;
        }
        if (localCurrentId != null && findValid(valid, localCurrentId) != null) {
            return EntryDecision.ENTER_ALIGNED;
        }
        // Reached with local null or not among the valid ids.
        return valid.size() == 1 ? EntryDecision.ENTER_SINGLE : EntryDecision.AMBIGUOUS;
    }

    /**
     * 进入目标页时应使用的当前企业。
     * <ul>
     *   <li>{@code ENTER_ALIGNED} → 返回本地当前企业 id 对应的合法企业。</li>
     *   <li>{@code ENTER_SINGLE} → 返回唯一合法企业。</li>
     *   <li>{@code AMBIGUOUS}/其它 → null。</li>
     * </ul>
     * 无副作用、与 {@link #decideForEntry} 配套。
     */
    public static EnterpriseBrief targetForEntry(EntryDecision entry,
                                                 List<EnterpriseBrief> enterprises,
                                                 Long localCurrentId) {
        if (entry == null) {
            return null;
        }
        switch (entry) {
            case ENTER_ALIGNED:
                // Filters again; returns null if the list or id changed since decideForEntry.
                return findValid(validEnterprises(enterprises), localCurrentId);
            case ENTER_SINGLE:
                // onlyValid filters the raw list itself and yields null unless exactly one valid
                // entry remains.
                return onlyValid(enterprises);
            case UNDECIDED:
            case NO_ENTERPRISE:
            case AMBIGUOUS:
            default:
                return null;
        }
    }

    /** 有 {@code enterpriseId} 且状态合法(=1 或 null) 的企业视为可用。 */
    public static List<EnterpriseBrief> validEnterprises(List<EnterpriseBrief> enterprises) {
        List<EnterpriseBrief> out = new ArrayList<>();
        if (enterprises == null || enterprises.isEmpty()) {
            return out;
        }
        for (EnterpriseBrief b : enterprises) {
            // Entries without an id are dropped because findValid matches on id only.
            if (b == null || b.getEnterpriseId() == null) {
                continue;
            }
            Integer status = b.getStatus();
            // A missing status counts as valid; any other value, such as 0 or 2, excludes the
            // entry.
            if (status == null || status == ENTERPRISE_STATUS_VALID) {
                out.add(b);
            }
        }
        return out;
    }

    public static EnterpriseBrief findValid(List<EnterpriseBrief> valid, Long enterpriseId) {
        if (valid == null || enterpriseId == null) {
            return null;
        }
        for (EnterpriseBrief b : valid) {
            // Comparing longValue avoids Long reference equality, which would fail for equal ids
            // outside the boxed cache.
            if (b != null && b.getEnterpriseId() != null
                    && b.getEnterpriseId().longValue() == enterpriseId.longValue()) {
                return b;
            }
        }
        return null;
    }

    public static EnterpriseBrief onlyValid(List<EnterpriseBrief> valid) {
        // Duplicate valid entries count separately, so two entries with the same id give null.
        List<EnterpriseBrief> list = validEnterprises(valid);
        return list.size() == 1 ? list.get(0) : null;
    }
}
