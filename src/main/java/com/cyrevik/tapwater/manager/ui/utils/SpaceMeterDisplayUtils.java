/*
 * Builds one HTML string describing a space and its meters: generateDisplayHtml wraps a header and
 * one card per meter in a fixed-width container div, and generateSimpleHtml builds a space record
 * with only a name before calling it. The header and each card are built in their own
 * StringBuilder and appended in list order, so card order follows the list passed in. Text from
 * the holders goes through escapeHtml before insertion, so markup characters in names, codes,
 * types, readings and the formatted time are shown as text. The two nested classes are immutable
 * holders read only through their getters.
 */
package com.cyrevik.tapwater.manager.ui.utils;

import android.text.TextUtils;

import com.cyrevik.tapwater.manager.util.DateUtils;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 空间仪表数据展示
 */
public class SpaceMeterDisplayUtils {

    // 样式常量 - 卡片容器样式
    private static final String STYLE_CARD = "background:#ffffff; border:1px solid #eef2f6; border-radius:20px; padding:16px; margin-bottom:16px;";

    // 样式常量 - 仪表名称
    private static final String STYLE_NAME = "font-size:16px; font-weight:600; color:#102a43;";

    // 样式常量 - 仪表类型标签（药丸样式）
    private static final String STYLE_TYPE = " color:#1e3c72; font-size:13px; font-weight:500; padding:4px 12px; border-radius:40px;";

    // 样式常量 - 仪表读数与编号
    private static final String STYLE_READING_CELL = "vertical-align:middle; text-align:right;";
    private static final String STYLE_READING_LABEL = "font-size:12px; color:#6d7a8d; margin-bottom:2px; display:block;";
    private static final String STYLE_READING_VALUE = "font-size:20px; font-weight:bold; color:#1f4a5c; background:#e1f0f5; padding:4px 16px; border-radius:40px; display:inline-block;";
    private static final String STYLE_READING_UNIT = "font-size:13px; font-weight:normal; color:#4f6b7a;";
    private static final String STYLE_READING_NA = "font-size:20px; color:#8a9aa8; background:#f1f3f5; padding:4px 16px; border-radius:40px; display:inline-block;";
    private static final String STYLE_READING_UNIT_NA = "font-size:13px; color:#8a9aa8;";
    private static final String STYLE_CODE_CELL = "vertical-align:middle;";
    private static final String STYLE_CODE_LABEL = "font-size:12px; color:#6d7a8d; margin-bottom:2px; display:block;";
    private static final String STYLE_CODE_VALUE = "font-family:monospace; font-size:15px; color:#1a2b3e; background:#ffffff; padding:3px 8px; border-radius:12px; border:1px dashed #b7c4d3; display:inline-block;";

    // 样式常量 - 详情表格
    private static final String STYLE_DETAILS_TABLE = "background:#fafbfd; padding:12px 14px; border-radius:16px; width:100%; border-collapse:collapse;";

    /**
     * 生成空间仪表展示的HTML
     * @param spaceInfo 空间基础信息
     * @param meters 仪表列表信息
     * @return 完整的HTML字符串
     */
    public static String generateDisplayHtml(SpaceDisplayInfo spaceInfo, List<MeterDisplayInfo> meters) {
        // meters must be non-null, because its size is read for the header before the loop; an
        // empty list gives a header reporting 0 meters and no cards.
        StringBuilder html = new StringBuilder();
        html.append("<div style=\"padding:16px; background-color:#ffffff; font-family:Roboto, sans-serif; max-width:480px; width:100%;\">");
        // The count is the list size, so duplicate meter entries are counted and rendered as
        // separate cards.
        html.append(generateSpaceHeader(spaceInfo, meters.size()));
        for (MeterDisplayInfo meter : meters) {
            html.append(generateMeterCard(meter));
        }
        html.append("</div>");
        return html.toString();
    }

    /**
     * 生成空间头部信息
     */
    private static String generateSpaceHeader(SpaceDisplayInfo spaceInfo, int meterCount) {
        StringBuilder html = new StringBuilder();
        html.append("<div style=\"margin-bottom:20px; padding-bottom:12px; border-bottom:1px solid #e9ecf0;\">");
        // spaceInfo must be non-null; a null or empty name renders only the icon, because
        // escapeHtml returns an empty string for it.
        html.append("<div style=\"font-size:20px; font-weight:bold; color:#1e3c72; margin-bottom:6px;\">🏢 ").append(escapeHtml(spaceInfo.getName()));

        // The bracketed code appears only when the code is non-empty; TextUtils.isEmpty treats a
        // code of only spaces as present, unlike the StringUtils.isNotBlank checks in the meter
        // card.
        if (!TextUtils.isEmpty(spaceInfo.getCode())) {
            html.append(" <span style=\"font-size:14px; font-weight:normal; color:#1e3c72; margin-left:8px;\">[")
                    .append(escapeHtml(spaceInfo.getCode()))
                    .append("]</span>");
        }
        // Closes the title line so the chip row below starts on its own line.
        html.append("</div>");

        html.append("<div style=\"font-size:14px; color:#5f6b7a; display:flex; flex-wrap:wrap; gap:8px; align-items:center;\">");
        // meterCount comes from generateDisplayHtml, e.g. a list of 3 meters renders
        // 空间已初始化，共有3个仪表.
        html.append("<span style=\"background-color:#edf2f9; padding:4px 12px; border-radius:30px;\">空间已初始化，共有").append(meterCount).append("个仪表</span>");

        // The binding chip is added only when the binding is non-empty.
        if (!TextUtils.isEmpty(spaceInfo.getBinding())) {
            html.append("<span style=\"background-color:#e3f2fd; color:#1976d2; padding:4px 12px; border-radius:30px;\">绑定: ")
                    .append(escapeHtml(spaceInfo.getBinding()))
                    .append("</span>");
        }

        // Closes the chip row first and then the header container opened at the top of this
        // method.
        html.append("</div></div>");
        return html.toString();
    }

    /**
     * 生成单个仪表卡片
     * 卡片内部结构（从上到下）：
     * 1. 圆角标签：显示仪表类型图标 + 类型名称
     * 2. 仪表名称，有编号时在括号中显示编号
     * 3. 最近读数，有读数时间时在括号中显示时间
     */
    private static String generateMeterCard(MeterDisplayInfo meter) {
        // meter must be non-null; each getter below is called on it directly.
        StringBuilder html = new StringBuilder();

        // 卡片主容器
        html.append("<div style=\"" + STYLE_CARD + "\">");

        // ========== 标签区域：圆角标签，显示仪表类型图标 + 类型名称 ==========
        html.append("<div style=\"\">")
                .append("<span style=\"" + STYLE_TYPE + "\">")
                .append(getTypeIcon(meter.getType())).append(" ").append(escapeHtml(meter.getType()))
                .append("&nbsp;&nbsp;</span></div>");

        // ========== 主数据区 ==========
        // 仪表名称与读数
        StringBuilder nameAndReading = new StringBuilder();
        nameAndReading.append("<div style=\"font-size:14px; color:#5f6b7a;height:16px;line-height:16px;\">");
        nameAndReading.append("<span style=\"font-size:14px; color:#5f6b7a;\">");
        nameAndReading.append("名称：").append(escapeHtml(meter.getName()));
        // The code is added in full-width parentheses only when it has non-whitespace characters,
        // e.g. name A1 with code W-01 gives 名称：A1（W-01）, while a code of spaces gives 名称：A1.
        if(StringUtils.isNotBlank(meter.getCode())) {
            nameAndReading.append("（").append(escapeHtml(meter.getCode())).append("）");
        }
        nameAndReading.append("</span>");
        nameAndReading.append("<br/><br/><span style=\"font-size:14px; color:#5f6b7a;\">");
        nameAndReading.append("读数：");
        // A null, empty or whitespace-only reading is shown as --.
        if(StringUtils.isNotBlank(meter.getLastReading())) {
            nameAndReading.append( escapeHtml(meter.getLastReading()));
        }else{
            nameAndReading.append( "--");
        }
        // The time is shown only alongside a real reading, so a time without a reading is dropped;
        // DateUtils.getTime4Locale does the formatting and its result is escaped like other text.
        if(StringUtils.isNotBlank(meter.getLastReading()) && meter.getReadingTime()!=null) {
            nameAndReading.append("（").append(escapeHtml(DateUtils.getTime4Locale(meter.getReadingTime()))).append("）");
        }
        nameAndReading.append("</span>");
        nameAndReading.append("</div>");

        // The card now holds the type pill followed by the name and reading block.
        html.append(nameAndReading.toString());

        // Closes the card container opened with STYLE_CARD.
        html.append("</div>");
        return html.toString();
    }

    /**
     * 根据类型返回对应的emoji图标
     */
    private static String getTypeIcon(String type) {
        // A null or empty type gets the default chart icon.
        if (TextUtils.isEmpty(type)) return "📊";

        // Lowercasing lets the English keywords match in any case and leaves Chinese characters as
        // they are. Tests run in order and the first match wins, e.g. 水温度 contains 水, so it gets
        // the water drop before 温度 is tested.
        String lowerType = type.toLowerCase();
        if (lowerType.contains("电") || lowerType.contains("electric")) return "⚡";
        if (lowerType.contains("水") || lowerType.contains("water")) return "💧";
        if (lowerType.contains("气") || lowerType.contains("gas")) return "🔥";
        if (lowerType.contains("温度") || lowerType.contains("temp")) return "🌡️";
        if (lowerType.contains("压力") || lowerType.contains("pressure")) return "📈";
        if (lowerType.contains("流量") || lowerType.contains("flow")) return "💨";
        // Any type matching none of the keywords falls back to the same chart icon as an empty
        // type.
        return "📊";
    }

    /**
     * HTML转义，防止注入
     */
    private static String escapeHtml(String text) {
        // Null and empty input give an empty string, so callers can pass getter results directly.
        // Each character is replaced once, so existing entities are escaped again: "a&lt;b"
        // becomes "a&amp;lt;b".
        if (TextUtils.isEmpty(text)) return "";
        // Escapes the five characters that matter in HTML text and quoted attributes, one
        // character at a time, e.g. Tom's <b> becomes Tom&#39;s &lt;b&gt;.
        StringBuilder result = new StringBuilder();
        for (char c : text.toCharArray()) {
            switch (c) {
                case '<': result.append("&lt;"); break;
                case '>': result.append("&gt;"); break;
                case '&': result.append("&amp;"); break;
                case '"': result.append("&quot;"); break;
                case '\'': result.append("&#39;"); break;
                default: result.append(c);
            }
        }
        return result.toString();
    }

    /**
     * 简化版：直接传入空间名称和仪表列表，自动构建基本信息
     */
    public static String generateSimpleHtml(String spaceName, List<MeterDisplayInfo> meters) {
        // Code and binding are null, so the header shows only the name and meter count, with no
        // bracketed code and no binding chip.
        SpaceDisplayInfo info = new SpaceDisplayInfo(spaceName, null, null);
        return generateDisplayHtml(info, meters);
    }

    /**
     * 空间基础信息
     */
    public static class SpaceDisplayInfo {
        /**
         * Set once in the constructor and never changed; any of them may be null, since the header
         * checks code and binding for emptiness and escapeHtml turns a null name into an empty
         * string.
         */
        private String name;
        private String code;
        private String binding;

        public SpaceDisplayInfo(String name, String code, String binding) {
            this.name = name;
            this.code = code;
            this.binding = binding;
        }

        public String getName() { return name; }
        public String getCode() { return code; }
        public String getBinding() { return binding; }
    }

    /**
     * 仪表信息
     * 注意：lastReading 可以为 null 或空字符串，此时读数显示为 "--"
     */
    public static class MeterDisplayInfo {
        /**
         * type feeds both the icon and the pill text; lastReading and readingTime together decide
         * the reading line.
         */
        private String type;
        private String code;
        private String name;
        private String lastReading;
        private Date readingTime;

        public MeterDisplayInfo(String type, String code, String name, String lastReading,Date readingTime) {
            this.type = type;
            this.code = code;
            this.name = name;
            this.lastReading = lastReading;
            this.readingTime = readingTime;
        }

        public String getType() { return type; }
        public String getCode() { return code; }
        public String getName() { return name; }
        public String getLastReading() { return lastReading; }
        public Date getReadingTime() { return readingTime; }
    }
}
