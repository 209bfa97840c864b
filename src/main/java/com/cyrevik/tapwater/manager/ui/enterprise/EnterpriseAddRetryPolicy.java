package com.cyrevik.tapwater.manager.ui.enterprise;

/**
 * 子企业在 sub_add 超时/网络异常/无事件后，对反复提交时「企业名称已存在 (17004)」的解释策略。
 * <p>
 * 风险：若误把「真·同名已存在」当成本次成功，会误导运营；仅在无结果提交之后的重试场景使用。
 */
public final class EnterpriseAddRetryPolicy {
    /** 企业名称已存在 */
    public static final int CODE_NAME_EXISTS = 17004;

    /**
     * Static helper; it has no instances.
     */
    private EnterpriseAddRetryPolicy() {
    }

    /**
     * @param code                   服务端错误码
     * @param lastSubmitOutcomeUnknown 上一次提交是否处于「未知」态（网络异常或由无事件重置导致）
     * @return true 表示可不报失败，直接当作「子企业已创建成功」处理
     */
    public static boolean treatAsCreated(int code, boolean lastSubmitOutcomeUnknown) {
        // Both conditions are needed: a 17004 after a known outcome stays a real duplicate-name
        // error.
        return CODE_NAME_EXISTS == code && lastSubmitOutcomeUnknown;
    }
}
