/*
 * Merges two results that arrive independently into one entry decision. Each arrival method
 * accepts only its channel's first result and reports acceptance through its return value; when
 * both have arrived, isReadyForDecision turns true, decision() runs the decider on the stored list
 * result, and the caller calls markDecided to close the round.
 */
package com.cyrevik.tapwater.manager.ui.enterprise;

import com.cyrevik.tapwater.manager.session.EnterpriseBrief;

import java.util.List;

/**
 * 入口阶段「当前企业为空 / 我的企业列表」双通道裁决状态，无 Android 依赖，可单测。
 *
 * <p>每通道只接受首次到达的结果，之后再收到该通道结果则为 no-op；{@link #decided} 置位后本判定域结束。
 * 裁决结果由 {@link EnterpriseCurrentCheckDecider#decideForEntry(boolean, List, Long)} 给出。
 */
public final class EnterpriseEntryDecisionState {
    /** 入口查询时本地的当前企业 id */
    private final Long localEnterpriseId;

    private boolean currentEmptyDone;
    private boolean myListDone;
    private boolean myListOk;
    private List<EnterpriseBrief> myList;
    /** 是否已做出最终判定 */
    private boolean decided;

    public EnterpriseEntryDecisionState(Long localEnterpriseId) {
        this.localEnterpriseId = localEnterpriseId;
    }

    /** "当前企业为空"到达；重复到达返回 false 并丢弃。 */
    public boolean onCurrentEmpty() {
        if (currentEmptyDone) return false;
        currentEmptyDone = true;
        return true;
    }

    /** "我的企业列表"到达；重复到达返回 false 并丢弃。 */
    public boolean onMyList(boolean ok, List<EnterpriseBrief> list) {
        if (myListDone) return false;
        myListDone = true;
        // Stored exactly as given, including a null list or a failed flag; both go to the decider
        // unchanged.
        myListOk = ok;
        myList = list;
        return true;
    }

    /** 两通道都已到达且未决定时为 true。 */
    public boolean isReadyForDecision() {
        // Stays true until markDecided is called, so the caller must mark the decision to stop
        // acting on it again.
        return currentEmptyDone && myListDone && !decided;
    }

    /** 对缓存的列表结果跑裁决。 */
    public EnterpriseCurrentCheckDecider.EntryDecision decision() {
        // Does not check readiness; called before the list arrives it passes false and null to the
        // decider.
        return EnterpriseCurrentCheckDecider.decideForEntry(myListOk, myList, localEnterpriseId);
    }

    /** 标记已做出最终判定。 */
    public void markDecided() {
        this.decided = true;
    }

    /**
     * 重置两通道的到达状态以便重试；{@link #decided} 置位后为 no-op 返回 false。
     */
    public boolean resetForRetry() {
        // After a reset, a late result from the earlier round is accepted as a fresh arrival.
        if (decided) return false;
        currentEmptyDone = false;
        myListDone = false;
        myListOk = false;
        myList = null;
        return true;
    }

    public boolean isDecided() {
        return decided;
    }

    public boolean isCurrentEmptyDone() {
        return currentEmptyDone;
    }

    public boolean isMyListDone() {
        return myListDone;
    }

    public boolean isMyListOk() {
        return myListOk;
    }

    public List<EnterpriseBrief> getMyList() {
        return myList;
    }

    public Long getLocalEnterpriseId() {
        return localEnterpriseId;
    }
}
