/*
 * Plain data holder for one entry of a message list: an entry kind, an optional id, a pending-tip
 * count, and the text and time of the latest content, each read and written through its getter and
 * setter with no checks.
 */
package com.cyrevik.tapwater.manager.ui.newmain.vo;

public class MsgTabItemVo {
    //  消息模块消息列表 Item Vo

    private int type;
    /**
     * Boxed, so it stays null until set, unlike the int fields, which start at 0.
     */
    private Long itemId;
    private int tipNumber;
    private String lastContent;
    private String lastContentTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTipNumber() {
        return tipNumber;
    }

    public void setTipNumber(int tipNumber) {
        this.tipNumber = tipNumber;
    }

    public String getLastContent() {
        return lastContent;
    }

    public void setLastContent(String lastContent) {
        this.lastContent = lastContent;
    }

    public String getLastContentTime() {
        return lastContentTime;
    }

    public void setLastContentTime(String lastContentTime) {
        this.lastContentTime = lastContentTime;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    @Override
    public String toString() {
        return "MsgTabItemVo{" +
                "type=" + type +
                ", itemId=" + itemId +
                ", tipNumber=" + tipNumber +
                ", lastContent='" + lastContent + '\'' +
                ", lastContentTime='" + lastContentTime + '\'' +
                '}';
    }
}
