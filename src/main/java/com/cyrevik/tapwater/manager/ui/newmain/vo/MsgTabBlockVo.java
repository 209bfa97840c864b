/*
 * Holds one message tab block: a tip total and a map of MsgTabItemVo values keyed by Integer.
 */
package com.cyrevik.tapwater.manager.ui.newmain.vo;

import java.util.Map;

public class MsgTabBlockVo {
    /**
     * Set on its own; nothing here derives it from the entries in itemMap.
     */
    private int tipTotal;

    private Map<Integer, MsgTabItemVo> itemMap;

    public int getTipTotal() {
        return tipTotal;
    }

    public void setTipTotal(int tipTotal) {
        this.tipTotal = tipTotal;
    }

    public Map<Integer, MsgTabItemVo> getItemMap() {
        return itemMap;
    }

    public void setItemMap(Map<Integer, MsgTabItemVo> itemMap) {
        this.itemMap = itemMap;
    }

    @Override
    public String toString() {
        return "MsgTabBlockVo{" +
                "tipTotal=" + tipTotal +
                ", itemMap=" + itemMap +
                '}';
    }
}
