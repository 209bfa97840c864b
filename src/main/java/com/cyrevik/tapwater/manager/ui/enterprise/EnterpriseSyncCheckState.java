/*
 * Collects the two startup replies, one for the current enterprise and one for my-list, so that a
 * decision is made only once. Each on* method records its reply only the first time and only
 * before a decision. isReadyForDecision turns true once both replies are in, and decision passes
 * the collected values to EnterpriseCurrentCheckDecider. After markDecided, later replies and the
 * readiness check return false.
 */
package com.cyrevik.tapwater.manager.ui.enterprise;

import com.cyrevik.tapwater.manager.session.EnterpriseBrief;

import java.util.List;

/**
 * 启动期企业一致性校验的状态收集：current 与 my-list 两个回包各收一次，都到齐且尚未判定时才可判定。
 */
final class EnterpriseSyncCheckState {

    private final Long localEnterpriseId;

    private boolean currentReceived;
    private boolean currentOk;
    private boolean currentHasData;
    private Long currentEnterpriseId;

    private boolean myListReceived;
    private boolean myListOk;
    private List<EnterpriseBrief> myList;

    private boolean decided;

    EnterpriseSyncCheckState(Long localEnterpriseId) {
        this.localEnterpriseId = localEnterpriseId;
    }

    Long getLocalEnterpriseId() {
        return localEnterpriseId;
    }

    /** 记录 current 回包；已判定或重复回包返回 false（调用方忽略）。 */
    boolean onCurrent(boolean ok, boolean hasData, Long enterpriseId) {
        if (decided || currentReceived) {
            return false;
        }
        currentReceived = true;
        currentOk = ok;
        // hasData is kept only when ok is true, and the id only when both hold, so a failed reply
        // never carries an enterprise id into the decision.
        currentHasData = ok && hasData;
        currentEnterpriseId = currentHasData ? enterpriseId : null;
        return true;
    }

    /** 记录 my-list 回包；已判定或重复回包返回 false。 */
    boolean onMyList(boolean ok, List<EnterpriseBrief> list) {
        if (decided || myListReceived) {
            return false;
        }
        myListReceived = true;
        myListOk = ok;
        myList = ok ? list : null;
        return true;
    }

    List<EnterpriseBrief> getMyList() {
        return myList;
    }

    boolean isReadyForDecision() {
        return !decided && currentReceived && myListReceived;
    }

    /**
     * 服务端有当前企业时不处理；服务端没有（或 current 失败）时只有 my-list 成功才按企业列表判定。
     */
    EnterpriseCurrentCheckDecider.Decision decision() {
        // Example: a current reply that succeeded with data gives byList false, whatever my-list
        // returned; a failed current reply plus a successful my-list gives byList true.
        boolean byList = myListOk && !currentHasData;
        return EnterpriseCurrentCheckDecider.decide(true, currentOk, currentEnterpriseId,
                localEnterpriseId, byList, myList);
    }

    void markDecided() {
        decided = true;
    }

    boolean isDecided() {
        return decided;
    }

    boolean isCurrentOk() {
        return currentOk;
    }

    boolean isCurrentHasData() {
        return currentHasData;
    }
}
