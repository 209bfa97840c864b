/*
 * A mutable holder for received money split by channel in cents. Callers fill the totals and the
 * diff, and balanced holds when the diff is zero. addChannel routes an amount to a channel field
 * through FinanceChannel.channelFor.
 */
package com.cyrevik.tapwater.manager.domain.finance;

/**
 * 实收构成（按渠道拆分的实收金额，单位 cents）。
 */
public final class ReceivedComposition {

    public long totalCents;

    public long transferCents;
    public long cashCents;
    public long wechatCents;
    /** 微信收款码（pay_way=4）。 */
    public long wxqrCents;
    public long sqbCents;
    /** 其他渠道合计（含非渠道行的 payWay）。 */
    public long otherCents;
    public long balanceCents;
    public long initCents;
    public long unsplitCents;
    public int unsplitCount;

    public long expectedB2Cents;
    /** 差额（cents）；0 表示平衡。 */
    public long diffCents;

    /** 差额为 0 时成立。 */
    public boolean balanced() { return diffCents == 0; }

    /**
     * Because channelFor folds payWay 0 and 5 into OTHER, those amounts land in otherCents, not in
     * balanceCents or initCents.
     */
    private void addChannel(int payWay, long cents) {
        switch (FinanceChannel.channelFor(payWay)) {
            case CASH:      cashCents   += cents; break;
            case WECHAT:    wechatCents += cents; break;
            case WXQR:      wxqrCents   += cents; break;
            case SQB:       sqbCents    += cents; break;
            default:        otherCents  += cents;
        }
    }
}
