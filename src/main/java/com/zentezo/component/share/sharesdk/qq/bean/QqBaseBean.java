/*
 * Marks a PlatformBean with platform type 0 and adds no fields of its own.
 */
package com.zentezo.component.share.sharesdk.qq.bean;

import com.zentezo.component.share.lzsharebase.bean.PlatformBean;

public final class QqBaseBean extends PlatformBean {
    public QqBaseBean() {
        setPlatformType(0);
    }
}
