/*
 * Result of one OAID lookup: support and limit flags, three identifier strings and a status
 * message. The defaults are false and empty strings, so an instance the SDK never filled, as on
 * error paths or older systems, has no null fields.
 */
package com.dorvinia.lizhi.oaid;

/**
 * MSA 提供的匿名设备标识符信息
 *
 * 获取oaid 根据硬件环境
 */
public final class OaidInfo {

    /** 是否支持 */
    private boolean supported = false;
    /** 是否被限制使用 */
    private boolean limited = false;
    /** oaid */

    private String oaid = "";
    /** vaid */

    private String vaid = "";
    /** aaid */

    private String aaid = "";
    /** 获取过程的状态信息 */

    private String message = "";

    public String getAaid() {
        return aaid;
    }

    public String getMessage() {
        return message;
    }

    public String getOaid() {
        return oaid;
    }

    public String getVaid() {
        return vaid;
    }

    public boolean isLimited() {
        return limited;
    }

    public boolean isSupported() {
        return supported;
    }

    void setAaid(String aaid) {
        this.aaid = aaid;
    }

    void setMessage(String message) {
        this.message = message;
    }

    /**
     * Unlike the other setters this one is public, so code outside the package can change the
     * limited flag.
     */
    public void setLimited(boolean limited) {
        this.limited = limited;
    }

    void setOaid(String oaid) {
        this.oaid = oaid;
    }

    void setSupported(boolean supported) {
        this.supported = supported;
    }

    void setVaid(String vaid) {
        this.vaid = vaid;
    }
}
