/*
 * Gives subscribers the devices found for one enterprise along with the response status. Nothing
 * is derived here; all three values are stored as the poster passes them.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.db.model.Device;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

import java.util.List;

/**
 * 设备搜索结果事件：失败时设备列表为 null
 */
public class DeviceSearchEvent extends BaseEvent {
    private Long enterpriseId;
    private List<Device> devices;

    /**
     * The list is kept as given, not copied.
     */
    public DeviceSearchEvent(ResponseStatus responseStatus, Long enterpriseId, List<Device> devices) {
        super(responseStatus);
        this.enterpriseId = enterpriseId;
        this.devices = devices;
    }

    public Long getEnterpriseId() {
        return enterpriseId;
    }

    public List<Device> getDevices() {
        return devices;
    }
}
