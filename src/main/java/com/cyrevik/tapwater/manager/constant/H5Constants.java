/*
 * Event name strings for exchanges with the H5 pages: space add, edit, operation finished, sync
 * and selection, plus meter added, deleted and viewed.
 */
package com.cyrevik.tapwater.manager.constant;

public class H5Constants {

    public static final String EVENT_SPACE_ADD = "SPACE_ADD";
    public static final String EVENT_SPACE_EDIT = "SPACE_EDIT";
    public static final String EVENT_SPACE_OPERATE_FINISH = "SPACE_OPERATE_FINISH";
    public static final String EVENT_SPACE_SYNC = "SPACE_SYNC";
    public static final String EVENT_SPACE_SELECTED = "SPACE_SELECTED";
    public static final String EVENT_METER_ADDED = "ADD_METER";
    public static final String EVENT_METER_DELETED = "DELETE_METER";
    public static final String EVENT_VIEW_METER = "VIEW_METER";

}
