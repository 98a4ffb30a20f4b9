/*
 * Non-final holder of one platform type code, which is -1 until setPlatformType assigns another.
 */
package com.zentezo.component.share.lzsharebase.bean;

public class PlatformBean {

    private int platformType = -1;

    public final int getPlatformType() {
        return platformType;
    }

    public final void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

}
