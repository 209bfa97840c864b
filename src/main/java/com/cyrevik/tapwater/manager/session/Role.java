package com.cyrevik.tapwater.manager.session;

/**
 * 本地角色：映射服务端角色 key。
 */
public enum Role {
    READER("siteReader", "抄表员"),
    CASHIER("siteTollman", "收费员"),
    ARCHIVIST("siteArchivist", "档案管理员"),
    ADMIN("siteAdmin", "管理员"),
    ;

    /** 服务端角色 key，与 {@link EnterpriseRole#getRoleKey()} 对应。 */
    public final String key;
    /** 中文角色名，用于 Toast 文案等。 */
    public final String label;

    Role(String key, String label) {
        this.key = key;
        this.label = label;
    }
}
