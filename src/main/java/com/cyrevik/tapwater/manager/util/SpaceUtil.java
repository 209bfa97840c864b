/*
 * Turns space node types and status codes into display text, colors, icon names and CSS classes,
 * and formats Space objects into label strings for lists, dropdowns and paths. The lookup methods
 * read three static maps that are filled once in the static initializer. Each lookup method falls
 * back in its own way when a type is null or unknown. The format methods build on getNodeTypeText.
 * formatSpaceList applies either a SpaceFormatter given by the caller or formatSpaceName to each
 * element.
 */
package com.cyrevik.tapwater.manager.util;

import com.cyrevik.tapwater.manager.db.model.Space;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 空间工具类
 * 提供空间数据的格式化和处理方法
 */
public class SpaceUtil {

    /**
     * All three maps share the same ten keys (the types of SpaceNodeTypeConstant); add a new node
     * type to each of them.
     */
    private static final Map<String, String> NODE_TYPE_TEXT_MAP = new HashMap<>();
    /**
     * Hex color for each node type. Several types share a color, for example AREA and ZONE.
     */
    private static final Map<String, String> NODE_TYPE_COLOR_MAP = new HashMap<>();
    /**
     * Icon name for each node type. MARKET and STALL share "shop", and WAREHOUSE and ROOM share
     * "home-o".
     */
    private static final Map<String, String> NODE_TYPE_ICON_MAP = new HashMap<>();

    static {
        // The maps are private and filled only here, during class initialization, so the getters
        // only read them.
        NODE_TYPE_TEXT_MAP.put("MARKET", "市场");
        NODE_TYPE_TEXT_MAP.put("BUILDING", "楼栋");
        NODE_TYPE_TEXT_MAP.put("FLOOR", "楼层");
        NODE_TYPE_TEXT_MAP.put("AREA", "区域");
        NODE_TYPE_TEXT_MAP.put("ZONE", "分区");
        NODE_TYPE_TEXT_MAP.put("SHOP", "商铺");
        NODE_TYPE_TEXT_MAP.put("STALL", "档口");
        NODE_TYPE_TEXT_MAP.put("WAREHOUSE", "仓库");
        NODE_TYPE_TEXT_MAP.put("OFFICE", "办公室");
        NODE_TYPE_TEXT_MAP.put("ROOM", "房间");

        NODE_TYPE_COLOR_MAP.put("MARKET", "#667eea");
        NODE_TYPE_COLOR_MAP.put("BUILDING", "#764ba2");
        NODE_TYPE_COLOR_MAP.put("FLOOR", "#f093fb");
        NODE_TYPE_COLOR_MAP.put("AREA", "#4facfe");
        NODE_TYPE_COLOR_MAP.put("ZONE", "#4facfe");
        NODE_TYPE_COLOR_MAP.put("SHOP", "#52c41a");
        NODE_TYPE_COLOR_MAP.put("STALL", "#52c41a");
        NODE_TYPE_COLOR_MAP.put("WAREHOUSE", "#fa8c16");
        NODE_TYPE_COLOR_MAP.put("OFFICE", "#722ed1");
        NODE_TYPE_COLOR_MAP.put("ROOM", "#722ed1");

        NODE_TYPE_ICON_MAP.put("MARKET", "shop");
        NODE_TYPE_ICON_MAP.put("BUILDING", "building-o");
        NODE_TYPE_ICON_MAP.put("FLOOR", "wap-nav");
        NODE_TYPE_ICON_MAP.put("AREA", "apps-o");
        NODE_TYPE_ICON_MAP.put("ZONE", "apps-o");
        NODE_TYPE_ICON_MAP.put("SHOP", "shop-o");
        NODE_TYPE_ICON_MAP.put("STALL", "shop");
        NODE_TYPE_ICON_MAP.put("WAREHOUSE", "home-o");
        NODE_TYPE_ICON_MAP.put("OFFICE", "desktop-o");
        NODE_TYPE_ICON_MAP.put("ROOM", "home-o");
    }

    /**
     * 私有构造函数，防止实例化
     */
    private SpaceUtil() {
    }

    /**
     * 获取节点类型的显示文本
     *
     * @param nodeType 节点类型
     * @return 显示文本
     */
    public static String getNodeTypeText(String nodeType) {
        if (nodeType == null) {
            return "";
        }

        Map<String, String> map = NODE_TYPE_TEXT_MAP;
        // An unknown type falls through as the raw code, so "KIOSK" is shown as "KIOSK" rather
        // than blank.
        return map.containsKey(nodeType) ? map.get(nodeType) : nodeType;
    }

    /**
     * 获取节点类型的颜色
     *
     * @param nodeType 节点类型
     * @return 颜色代码
     */
    public static String getNodeTypeColor(String nodeType) {
        if (nodeType == null) {
            // Null types and unknown types get the same default color.
            return "#4874CE";
        }

        Map<String, String> map = NODE_TYPE_COLOR_MAP;
        return map.containsKey(nodeType) ? map.get(nodeType) : "#4874CE";
    }

    /**
     * 获取节点类型的图标名称
     *
     * @param nodeType 节点类型
     * @return 图标名称
     */
    public static String getNodeTypeIcon(String nodeType) {
        if (nodeType == null) {
            // A null type gets the "description" icon. An unknown type returns its own code as the
            // icon name, unlike getNodeTypeColor, which uses a default.
            return "description";
        }

        Map<String, String> map = NODE_TYPE_ICON_MAP;
        return map.containsKey(nodeType) ? map.get(nodeType) : nodeType;
    }

    /**
     * 格式化空间名称
     * 包含类型、名称、编码
     *
     * @param space 空间对象
     * @return 格式化后的字符串
     */
    public static String formatSpaceName(Space space) {
        if (space == null) {
            return "";
        }

        String typeText = getNodeTypeText(space.getNodeType());
        // A null name or code prints as "null". For example, a SHOP named "101" with code "S101"
        // gives "[商铺]101(S101)".
        return String.format("[%s]%s(%s)", typeText, space.getName(), space.getCode());
    }

    /**
     * 格式化空间名称（简化版）
     * 包含类型和名称
     *
     * @param space 空间对象
     * @return 格式化后的字符串
     */
    public static String formatSpaceNameSimple(Space space) {
        if (space == null) {
            return "";
        }

        String typeText = getNodeTypeText(space.getNodeType());
        return String.format("[%s]%s", typeText, space.getName());
    }

    /**
     * 格式化空间名称（带状态）
     *
     * @param space 空间对象
     * @param status 状态文本
     * @return 格式化后的字符串
     */
    public static String formatSpaceNameWithStatus(Space space, String status) {
        if (space == null) {
            return "";
        }

        String name = formatSpaceName(space);
        // Appends the status exactly as given, for example "[商铺]101(S101) - 空置". A null status
        // prints "null".
        return String.format("%s - %s", name, status);
    }

    /**
     * 格式化空间路径
     * 将空间路径转换为字符串
     *
     * @param spaces 空间路径列表
     * @return 路径字符串，如 "市场A / A区 / 101铺位"
     */
    public static String formatSpacePath(List<Space> spaces) {
        if (spaces == null || spaces.isEmpty()) {
            return "";
        }

        StringBuilder path = new StringBuilder();
        for (int i = 0; i < spaces.size(); i++) {
            if (i > 0) {
                path.append(" / ");
            }
            // Names are joined with " / " and there is no trailing separator, so two spaces give
            // "楼栋1 / 3层".
            path.append(spaces.get(i).getName());
        }
        return path.toString();
    }

    /**
     * 格式化空间完整信息
     * 包含名称、编码、类型、面积、位置
     *
     * @param space 空间对象
     * @return 格式化后的字符串
     */
    public static String formatSpaceFullInfo(Space space) {
        if (space == null) {
            return "";
        }

        List<String> parts = new ArrayList<>();
        parts.add(formatSpaceName(space));

        // Area and location are optional, and each part that is present is joined with " - ". For
        // example: "[商铺]101(S101) - 面积: 30.5㎡ - 位置: 东侧".
        if (space.getArea() != null) {
            parts.add(String.format("面积: %s㎡", space.getArea().toString()));
        }

        // An empty location is treated like null and left out.
        if (space.getLocationDesc() != null && !space.getLocationDesc().isEmpty()) {
            parts.add(String.format("位置: %s", space.getLocationDesc()));
        }

        return String.join(" - ", parts);
    }

    /**
     * 格式化空间列表项
     * 用于列表显示
     *
     * @param space 空间对象
     * @return 格式化后的字符串
     */
    public static String formatSpaceListItem(Space space) {
        if (space == null) {
            return "";
        }

        // Uses the same fields as formatSpaceName but adds spaces after the bracket and before the
        // code: "[商铺] 101 (S101)".
        return String.format("[%s] %s (%s)",
                getNodeTypeText(space.getNodeType()),
                space.getName(),
                space.getCode());
    }

    /**
     * 格式化空间选项
     * 用于下拉选择
     *
     * @param space 空间对象
     * @return 格式化后的字符串
     */
    public static String formatSpaceOption(Space space) {
        if (space == null) {
            return "";
        }

        String typeText = getNodeTypeText(space.getNodeType());
        // Puts the name first and the type last, for example "101 (S101) - [商铺]".
        return String.format("%s (%s) - [%s]",
                space.getName(),
                space.getCode(),
                typeText);
    }

    /**
     * 格式化空间列表为显示字符串
     *
     * @param spaces 空间列表
     * @return 格式化后的字符串列表
     */
    public static List<String> formatSpaceList(List<Space> spaces) {
        // Passing null selects formatSpaceName for every element.
        return formatSpaceList(spaces, null);
    }

    /**
     * 格式化空间列表为显示字符串
     *
     * @param spaces 空间列表
     * @param formatter 格式化函数
     * @return 格式化后的字符串列表
     */
    public static List<String> formatSpaceList(List<Space> spaces, SpaceFormatter formatter) {
        if (spaces == null || spaces.isEmpty()) {
            // Returns a new empty list rather than null, so callers can iterate without a null
            // check.
            return new ArrayList<>();
        }

        List<String> result = new ArrayList<>();
        for (Space space : spaces) {
            if (formatter != null) {
                // A custom formatter receives null elements as they are, while the default
                // formatSpaceName turns them into "".
                result.add(formatter.format(space));
            } else {
                result.add(formatSpaceName(space));
            }
        }
        return result;
    }

    /**
     * 空间格式化函数接口
     */
    @FunctionalInterface
    public interface SpaceFormatter {
        /**
         * Maps one Space to its display string. It can be supplied as a lambda or as a method
         * reference such as SpaceUtil::formatSpaceOption.
         */
        String format(Space space);
    }

    /**
     * 判断节点是否为容器类型
     *
     * @param nodeType 节点类型
     * @return 是否为容器类型
     */
    public static boolean isContainerNode(String nodeType) {
        if (nodeType == null) {
            return false;
        }
        // MARKET, BUILDING, FLOOR, AREA and ZONE count as containers. ROOM matches neither this
        // method nor isUnitNode.
        return nodeType.equals("MARKET") ||
                nodeType.equals("BUILDING") ||
                nodeType.equals("FLOOR") ||
                nodeType.equals("AREA") ||
                nodeType.equals("ZONE");
    }

    /**
     * 判断节点是否为单元类型
     *
     * @param nodeType 节点类型
     * @return 是否为单元类型
     */
    public static boolean isUnitNode(String nodeType) {
        if (nodeType == null) {
            return false;
        }
        // Comparisons are case-sensitive, so "shop" returns false.
        return nodeType.equals("SHOP") ||
                nodeType.equals("STALL") ||
                nodeType.equals("WAREHOUSE") ||
                nodeType.equals("OFFICE");
    }

    /**
     * 获取状态的显示文本
     *
     * @param status 状态代码
     * @return 显示文本
     */
    public static String getStatusText(String status) {
        if (status == null) {
            return "";
        }

        switch (status) {
            case "VACANT":
                return "空置";
            case "OCCUPIED":
                return "占用";
            case "ACTIVE":
                return "活跃";
            case "INACTIVE":
                return "停用";
            case "CLOSED":
                return "关闭";
            case "RENOVATING":
                return "装修中";
            case "ARCHIVED":
                return "归档";
            default:
                // Unknown codes are shown unchanged, as with node types.
                return status;
        }
    }

    /**
     * 获取状态的显示颜色（CSS类名）
     *
     * @param status 状态代码
     * @return CSS类名
     */
    public static String getStatusClass(String status) {
        if (status == null) {
            return "";
        }

        switch (status) {
            case "ACTIVE":
            case "OCCUPIED":
                // Statuses fall into four classes: ACTIVE and OCCUPIED, INACTIVE and VACANT,
                // CLOSED, and RENOVATING and ARCHIVED.
                return "active";
            case "INACTIVE":
            case "VACANT":
                return "inactive";
            case "CLOSED":
                return "closed";
            case "RENOVATING":
            case "ARCHIVED":
                return "renovating";
            default:
                // Unknown codes get no class, unlike getStatusText, which echoes the code back.
                return "";
        }
    }
}
