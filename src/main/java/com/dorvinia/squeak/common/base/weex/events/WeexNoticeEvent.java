/*
 * Carries one public, mutable key and an arbitrary value together as a Serializable notice object.
 */
package com.dorvinia.squeak.common.base.weex.events;

import java.io.Serializable;

/**
 * 统一通知Bean
 */
public class WeexNoticeEvent implements Serializable {
    public String key;
    public Object value;

    public WeexNoticeEvent(String key, Object value) {
        this.key = key;
        this.value = value;
    }

}
