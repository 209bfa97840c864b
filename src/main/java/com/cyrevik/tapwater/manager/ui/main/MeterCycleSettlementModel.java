package com.cyrevik.tapwater.manager.ui.main;

/**
 * 主页结算卡片的状态（MainViewModel 只持有其 LiveData，尚无字段被读取）
 */
public class MeterCycleSettlementModel {
}
