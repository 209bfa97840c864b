/*
 * Defines the space node types and statuses with their Chinese labels, and the containment rules
 * that say which node type may sit under which. One static initializer fills every table at class
 * load: two label maps, a map from each type to the types it may hold, and the lists of
 * root-capable and unit types. After that the public methods only read these tables.
 * isChildAllowed goes through getAllowedChildTypes, so an unknown parent type yields an empty list
 * and a rejection. Label lookups fall back to the raw key, with a separate path for Android
 * releases older than API 24.
 */
package com.cyrevik.tapwater.manager.constant;

import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 空间节点类型常量定义
 *
 * <p>用于水务系统各种空间节点的类型、状态和层级关系的统一定义</p>
 */
public class SpaceNodeTypeConstant {

    // ==================== 节点类型常量 ====================
    /**
     * 市场
     */
    public static final String TYPE_MARKET = "MARKET";

    /**
     * 楼栋
     */
    public static final String TYPE_BUILDING = "BUILDING";

    /**
     * 楼层
     */
    public static final String TYPE_FLOOR = "FLOOR";

    /**
     * 区域
     */
    public static final String TYPE_AREA = "AREA";

    /**
     * 分区
     */
    public static final String TYPE_ZONE = "ZONE";

    /**
     * 档口
     */
    public static final String TYPE_STALL = "STALL";

    /**
     * 商铺
     */
    public static final String TYPE_SHOP = "SHOP";

    /**
     * 仓库
     */
    public static final String TYPE_WAREHOUSE = "WAREHOUSE";

    /**
     * 办公室
     */
    public static final String TYPE_OFFICE = "OFFICE";

    /**
     * 房间
     */
    public static final String TYPE_ROOM = "ROOM";

    // ==================== 节点状态常量 ====================
    /**
     * 正常
     */
    public static final String STATUS_ACTIVE = "ACTIVE";

    /**
     * 停用
     */
    public static final String STATUS_INACTIVE = "INACTIVE";

    // ==================== 类型显示名称映射 ====================
    private static final Map<String, String> typeDisplayMap = new HashMap<>();

    // ==================== 状态显示名称映射 ====================
    private static final Map<String, String> statusDisplayMap = new HashMap<>();

    // ==================== 允许的子节点映射 ====================
    private static final Map<String, List<String>> allowedChildrenMap;

    // ==================== 可以作为根节点的类型列表 ====================
    private static final List<String> rootTypes;

    // ==================== 单元级类型列表 ====================
    private static final List<String> unitTypes;

    // ==================== 静态初始化 ====================
    static {
        // 初始化状态映射
        statusDisplayMap.put(STATUS_ACTIVE, "正常");
        statusDisplayMap.put(STATUS_INACTIVE, "停用");

        // 初始化类型显示名称映射
        typeDisplayMap.put(TYPE_MARKET, "市场");
        // Every type constant gets a label here; a type missing from this map would show its raw
        // code in getDisplayName.
        typeDisplayMap.put(TYPE_BUILDING, "楼栋");
        typeDisplayMap.put(TYPE_FLOOR, "楼层");
        typeDisplayMap.put(TYPE_AREA, "区域");
        typeDisplayMap.put(TYPE_ZONE, "分区");
        typeDisplayMap.put(TYPE_STALL, "档口");
        typeDisplayMap.put(TYPE_SHOP, "商铺");
        typeDisplayMap.put(TYPE_WAREHOUSE, "仓库");
        typeDisplayMap.put(TYPE_OFFICE, "办公室");
        typeDisplayMap.put(TYPE_ROOM, "房间");

        // 初始化允许的子节点映射
        allowedChildrenMap = new HashMap<>();

        // 单元级类型定义
        List<String> unitChildTypes = Arrays.asList(
                TYPE_STALL, TYPE_SHOP, TYPE_WAREHOUSE, TYPE_OFFICE, TYPE_ROOM
        );

        // MARKET 可以包含：BUILDING, AREA, ZONE，以及所有单元级类型
        List<String> marketChildren = new ArrayList<>();
        // Each level may hold only the levels below it in the chain MARKET, BUILDING, FLOOR, AREA,
        // ZONE, plus all unit types, so middle levels can be skipped: a MARKET may hold a STALL
        // directly, but a FLOOR may not hold a BUILDING.
        marketChildren.add(TYPE_BUILDING);
        marketChildren.add(TYPE_AREA);
        marketChildren.add(TYPE_ZONE);
        // addAll copies the elements of the shared unit list, so each parent owns a separate,
        // growable list.
        marketChildren.addAll(unitChildTypes);
        allowedChildrenMap.put(TYPE_MARKET, marketChildren);

        // BUILDING 可以包含：FLOOR, AREA, ZONE，以及所有单元级类型
        List<String> buildingChildren = new ArrayList<>();
        buildingChildren.add(TYPE_FLOOR);
        buildingChildren.add(TYPE_AREA);
        buildingChildren.add(TYPE_ZONE);
        buildingChildren.addAll(unitChildTypes);
        allowedChildrenMap.put(TYPE_BUILDING, buildingChildren);

        // FLOOR 可以包含：AREA, ZONE，以及所有单元级类型
        List<String> floorChildren = new ArrayList<>();
        floorChildren.add(TYPE_AREA);
        floorChildren.add(TYPE_ZONE);
        floorChildren.addAll(unitChildTypes);
        allowedChildrenMap.put(TYPE_FLOOR, floorChildren);

        // AREA 可以包含：ZONE，以及所有单元级类型
        List<String> areaChildren = new ArrayList<>();
        areaChildren.add(TYPE_ZONE);
        areaChildren.addAll(unitChildTypes);
        allowedChildrenMap.put(TYPE_AREA, areaChildren);

        // ZONE 可以包含：所有单元级类型
        allowedChildrenMap.put(TYPE_ZONE, new ArrayList<>(unitChildTypes));

        // 单元级类型不包含子节点
        allowedChildrenMap.put(TYPE_STALL, new ArrayList<String>());
        // Unit types map to empty lists, which rejects every child just as an unmapped type would.
        allowedChildrenMap.put(TYPE_SHOP, new ArrayList<String>());
        allowedChildrenMap.put(TYPE_WAREHOUSE, new ArrayList<String>());
        allowedChildrenMap.put(TYPE_OFFICE, new ArrayList<String>());
        allowedChildrenMap.put(TYPE_ROOM, new ArrayList<String>());

        // 可以作为根节点的类型：MARKET, BUILDING, 以及单元级类型
        rootTypes = Arrays.asList(
                TYPE_MARKET, TYPE_BUILDING, TYPE_STALL,
                TYPE_SHOP, TYPE_WAREHOUSE, TYPE_OFFICE, TYPE_ROOM
        );

        // 单元级类型列表
        unitTypes = Arrays.asList(TYPE_STALL, TYPE_SHOP, TYPE_WAREHOUSE, TYPE_OFFICE, TYPE_ROOM);
    }

    // ==================== 公共方法 ====================

    /**
     * 获取指定父节点类型允许的子节点类型列表
     *
     * @param parentType 父节点类型
     * @return 允许的子节点类型列表
     */
    public static List<String> getAllowedChildTypes(String parentType) {
        // For a known type this returns the list stored in the rule table itself, so a caller that
        // modifies it changes the rules for all later calls; an unknown or null type gets a fresh
        // empty list.
        List<String> children = allowedChildrenMap.get(parentType);
        return children != null ? children : new ArrayList<String>();
    }

    /**
     * 判断某个类型是否可以作为根节点
     *
     * @param type 节点类型
     * @return true 可以作为根节点，false 不可以
     */
    public static boolean canBeRoot(String type) {
        // Only MARKET, BUILDING and the unit types qualify; FLOOR, AREA and ZONE must always have
        // a parent, and null or unknown types give false.
        return rootTypes.contains(type);
    }

    /**
     * 判断某个类型是否可以是指定父节点类型的子节点
     *
     * @param parentType 父节点类型
     * @param childType  子节点类型
     * @return true 允许，false 不允许
     */
    public static boolean isChildAllowed(String parentType, String childType) {
        List<String> allowedChildren = getAllowedChildTypes(parentType);
        // For example, parent FLOOR with child AREA gives true, parent FLOOR with child BUILDING
        // gives false, and any child of a STALL gives false.
        return allowedChildren.contains(childType);
    }

    /**
     * 获取所有支持的根节点类型
     *
     * @return 根节点类型列表
     */
    public static List<String> getRootTypes() {
        // The list comes from Arrays.asList, so add or remove on it throws
        // UnsupportedOperationException, while set would change the root rules in place.
        return rootTypes;
    }

    /**
     * 判断是否是单元级类型（不能再添加子节点的末端节点）
     *
     * @param type 节点类型
     * @return true 是单元级类型，false 不是
     */
    public static boolean isUnitType(String type) {
        // The unit types are exactly the types whose child list is empty, so these two tables must
        // be changed together.
        return unitTypes.contains(type);
    }

    /**
     * 获取类型的显示名称
     *
     * @param type 节点类型
     * @return 显示名称，如果未找到则返回原类型
     */
    public static String getDisplayName(String type) {
        // Map.getOrDefault exists only from API 24 (Android N), so older releases take the
        // containsKey branch, which gives the same result because no null labels are stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return typeDisplayMap.getOrDefault(type, type);
        } else {
            if (typeDisplayMap.containsKey(type)) {
                return typeDisplayMap.get(type);
            } else {
                return type;
            }
        }
    }

    /**
     * 获取状态的显示名称
     *
     * @param status 状态
     * @return 显示名称，如果未找到则返回原状态
     */
    public static String getStatusDisplayName(String status) {
        // Same fallback as getDisplayName: an unmapped status such as "DELETED" comes back as
        // "DELETED".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return statusDisplayMap.getOrDefault(status, status);
        } else {
            if (statusDisplayMap.containsKey(status)) {
                return statusDisplayMap.get(status);
            } else {
                return status;
            }
        }
    }

}
