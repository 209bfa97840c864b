/*
 * Maps integer payWay codes to a label and a flag that says whether the code has its own channel
 * row. Unknown codes fall to OTHER through of, and to OTHER again in channelFor when the channel
 * is not a row. known tells real codes apart from that fallback. Comma-separated payWay lists are
 * built for use as IN literals.
 */
package com.cyrevik.tapwater.manager.domain.finance;

/**
 * 收款渠道统一语义。
 */
public enum FinanceChannel {

    BALANCE(0, "余额", false),
    CASH(1, "现金", true),
    WECHAT(2, "微信", true),
    WXQR(4, "微信收款码", true),
    INIT(5, "户初始化", false),
    SQB(6, "收钱吧", true),
    /**
     * -2 is a sentinel outside real codes; known rejects every negative value.
     */
    OTHER(-2, "其他", true);

    /** 非收入类支付方式 {@code 0=余额 + 5=户初始化} 的 IN 字面量。 */
    public static final String NON_INCOME_PAY_WAYS = "0,5";

    /** 渠道行（顺序=现金/微信/微信收款码/收钱吧/其他）。 */
    public static final FinanceChannel[] CHANNEL_ROWS = {
            CASH, WECHAT, WXQR, SQB, OTHER};

    public final int payWay;
    public final String label;
    public final boolean channelRow;

    FinanceChannel(int payWay, String label, boolean channelRow) {
        this.payWay = payWay; this.label = label; this.channelRow = channelRow;
    }

    /** 除 OTHER 外全部已知 payWay 的逗号列表（{@code "0,1,2,4,5,6"}），不在其中的都算作"其他"。 */
    public static final String OTHER_EXCLUDED_PAY_WAYS = buildOtherExcludedPayWays();

    /** 是否「真实收入」渠道：排除 {@code BALANCE / INIT}。 */
    public static boolean isIncomeChannel(int payWay) {
        return payWay != BALANCE.payWay && payWay != INIT.payWay;
    }

    /**
     * Runs after the constants exist and walks them in declaration order, skipping OTHER and
     * negative codes, which gives "0,1,2,4,5,6".
     */
    private static String buildOtherExcludedPayWays() {
        StringBuilder sb = new StringBuilder();
        for (FinanceChannel c : values()) {
            if (c == OTHER || c.payWay < 0) continue;
            if (sb.length() > 0) sb.append(',');
            sb.append(c.payWay);
        }
        return sb.toString();
    }

    public static FinanceChannel of(int payWay) {
        for (FinanceChannel c : values()) if (c.payWay == payWay) return c;
        // An unlisted code such as 3 maps to OTHER.
        return OTHER;
    }

    /** 是否为枚举内的已知渠道值（区别于 {@link #of} 把所有未知值归 OTHER）。 */
    public static boolean known(int payWay) {
        if (payWay < 0) return false;
        for (FinanceChannel c : values()) if (c.payWay == payWay) return true;
        return false;
    }

    /** 非渠道行（BALANCE/INIT）及未知值折到 OTHER 行。 */
    public static FinanceChannel channelFor(int payWay) {
        FinanceChannel c = of(payWay);
        // BALANCE (0) and INIT (5) are not channel rows, so they also fold to OTHER, as do unknown
        // codes.
        return c.channelRow ? c : OTHER;
    }

    /** 取 UI 显示名。 */
    public static String name(int payWay) { return of(payWay).label; }
}
