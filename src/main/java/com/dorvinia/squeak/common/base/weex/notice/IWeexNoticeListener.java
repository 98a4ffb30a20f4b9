/*
 * Callback that receives each key and value delivered by an IWeexNotice.
 */
package com.dorvinia.squeak.common.base.weex.notice;

public interface IWeexNoticeListener {
    void notify(String key, Object value);
}
