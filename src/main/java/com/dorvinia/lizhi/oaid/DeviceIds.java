/*
 * Mutable holder for one device's identifier strings, filled in by OaidFetcher.collectInfo and
 * then emitted as a stream item; its setters are package-private, so code outside this package can
 * only read it.
 */
package com.dorvinia.lizhi.oaid;

public class DeviceIds {
    /**
     * Set last, to the telephony identifier or to the marker "NOPERMISSION" or "UNKNOWN"; null
     * until then.
     */
    private String deviceId;
    private String contextId;
    private String idOne;
    private String idThree;
    private String idTwo;

    public String getContextId() {
        return contextId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getIdThree() {
        return idThree;
    }

    public String getIdOne() {
        return idOne;
    }

    public String getIdTwo() {
        return idTwo;
    }

    void setContextId(String contextId) {
        this.contextId = contextId;
    }

    void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    void setIdThree(String idThree) {
        this.idThree = idThree;
    }

    void setIdOne(String idOne) {
        this.idOne = idOne;
    }

    void setIdTwo(String idTwo) {
        this.idTwo = idTwo;
    }
}
