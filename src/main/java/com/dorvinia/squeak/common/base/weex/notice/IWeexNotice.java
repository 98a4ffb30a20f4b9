/*
 * Contract for a key/value notice channel: register with a Context, post pairs, and attach a
 * listener that receives them.
 */
package com.dorvinia.squeak.common.base.weex.notice;

import android.content.Context;

public interface IWeexNotice {

    void register(Context context);

    void unRegister(Context context);

    void post(String key, Object value);

    void addObserver(IWeexNoticeListener listener);

    void removeObserver(String key);
}
