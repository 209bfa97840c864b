package com.cyrevik.tapwater.manager.ui.read.event;

/**
 * 实时抄表流水更新界面上的布局显示
 */
public class MeterCycleReadRecordUpdateDisplayEvent {
}
