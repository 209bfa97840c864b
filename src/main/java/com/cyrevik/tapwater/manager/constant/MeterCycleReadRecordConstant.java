/*
 * Holds the review, amount-type and record-type codes for cycle meter readings. It also parses
 * autocomplete suggestions, each stored as a JSON object joined to display text by
 * search_result_split. parseMeterIdFromSearchSuggestion is the meterId case of the general field
 * parser.
 */
package com.cyrevik.tapwater.manager.constant;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyLogger;

public class MeterCycleReadRecordConstant {

    private static final String TAG = "tw_MeterCycleReadRecordConstant";

    public static final int status_default = 0;// 默认审核状态：无审核或NA
    public static final int status_ok = 1;// 审核通过

    public static final int amount_type_real = 0;//抄表金额类型：真实
    public static final int amount_type_min = 1;//抄表金额类型：最低

    public static final int record_type_normal = 0;//抄表记录类型：正常
    public static final int record_type_change = 1;//抄表记录类型：换表
    public static final int record_type_init = 2;//抄表记录类型：手动初始化用量

    public static final int record_type_photoReport = 3;//抄表记录类型：拍照报底

    public static final String search_result_split = "-^-^-";// 联想搜索结果拼接分割标志

    /**
     * 从联想搜索结果字符串中解析特定字段
     * @param key_value 要解析的字符串，格式为"json-^-^-显示文本"
     * @param field 要解析的字段名
     * @return 解析出的字段值，如果解析失败则返回空字符串
     */
    public static String parseFieldFromSearchSuggestion(String key_value, String field) {
        // Returns an empty string for a null argument, a missing separator, an absent or null
        // field, or JSON that fastjson cannot parse; only the parse failure is logged. For
        // example, {"meterId":"12"}-^-^-Room 3 with field meterId gives 12.
        String rs = "";
        if (key_value != null && field != null) {
            int concatIndex = key_value.indexOf(search_result_split);
            if (concatIndex == -1) {
                return "";
            }

            // Only the text before the first separator is parsed as JSON, so the display text may
            // itself contain the separator.
            String jsonStr = key_value.substring(0, concatIndex);
            try {
                JSONObject jsonObj = JSONObject.parseObject(jsonStr);
                if (jsonObj != null && jsonObj.containsKey(field)) {
                    String fieldValue = jsonObj.getString(field);
                    rs = fieldValue != null ? fieldValue : "";
                }
            } catch (Exception e) {
                MyLogger logger = MyLogger.getInstance();
                if (logger != null) {
                    logger.e(TAG + " parseFieldFromSearchSuggestion failed, field=" + field, e);
                }
            }
        }
        return rs;
    }

    /**
     * 从联想搜索结果中解析表id（meterId 字段）
     */
    public static String parseMeterIdFromSearchSuggestion(String key_value){
        return parseFieldFromSearchSuggestion(key_value, "meterId");
    }
}
