/*
 * Pairs one OaidInfo with one DeviceIds; the constructor serves as the zip combiner in
 * OaidManager, and the has methods report whether each half is non-null.
 */
package com.dorvinia.lizhi.oaid;

public class OaidResult {
    private OaidInfo oaidInfo;
    private DeviceIds deviceIds;

    public OaidResult(OaidInfo oaidInfo, DeviceIds deviceIds) {
        this.oaidInfo = oaidInfo;
        this.deviceIds = deviceIds;
    }

    public DeviceIds getDeviceIds() {
        return deviceIds;
    }

    public OaidInfo getOaidInfo() {
        return oaidInfo;
    }

    public boolean hasDeviceIds() {
        return deviceIds != null;
    }

    public boolean hasOaidInfo() {
        return oaidInfo != null;
    }

    void setDeviceIds(DeviceIds deviceIds) {
        this.deviceIds = deviceIds;
    }

    void setOaidInfo(OaidInfo oaidInfo) {
        this.oaidInfo = oaidInfo;
    }
}
