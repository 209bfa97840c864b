package com.cyrevik.tapwater.manager.constant;

/**
 * app里给activity用的request code, 业务订单作用域以外的
 */
public class ActivityRequestCodeConstants {

    /**
     * 文件选择器结果
     */
    public static final int FILE_CHOOSER_RESULT_CODE = 1100001;

    /**
     * 新增仪表
     */
    public static final int REQUEST_CODE_ADD_METER = 1100002;

    /**
     * 删除仪表
     */
    public static final int REQUEST_CODE_DELETE_METER = 1100003;

    /**
     * 新增空间
     */
    public static final int REQUEST_CODE_ADD_SPACE = 1100004;

    /**
     * 编辑空间
     */
    public static final int REQUEST_CODE_EDIT_SPACE = 1100005;

}
