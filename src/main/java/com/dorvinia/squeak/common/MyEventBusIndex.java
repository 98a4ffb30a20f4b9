/*
 * Supplies greenrobot EventBus with precomputed subscriber metadata, so these classes can be
 * registered without scanning their methods by reflection. A static block builds a map from each
 * subscriber class to its handler list once, when the class loads. getSubscriberInfo answers
 * EventBus lookups from that map.
 */
package com.dorvinia.squeak.common;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class. Only putIndex writes to it, and putIndex is called only
     * from the static block, so the map is not changed after class loading.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        putIndex(new SimpleSubscriberInfo(com.dorvinia.squeak.common.base.weex.notice.WeexNotice.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleEvent", com.dorvinia.squeak.common.base.weex.events.WeexNoticeEvent.class),
        }));

        // The true flag asks EventBus to also check superclass entries. A handler listed without a
        // ThreadMode gets EventBus's default POSTING mode, so handleURIStateEvent runs on
        // whichever thread posts the event, while the other three run on the main thread.
        putIndex(new SimpleSubscriberInfo(com.dorvinia.squeak.common.base.weex.base.AbsZYWeexFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleDownloadStateEvent", com.dorvinia.lizhifm.weexsdk.base.events.BundleDownloadStateEvent.class,ThreadMode.MAIN),
            new SubscriberMethodInfo("handleURIStateEvent", com.dorvinia.lizhifm.weexsdk.base.events.WeexURIStateEvent.class),
            new SubscriberMethodInfo("handleURIInfoEvent", com.dorvinia.lizhifm.weexsdk.base.events.WeexURIInfoEvent.class,ThreadMode.MAIN),
            new SubscriberMethodInfo("handleWeexSDKEvent", com.dorvinia.lizhifm.weexsdk.base.events.WeexSDKInitEvent.class,ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.dorvinia.squeak.common.base.weex.base.AbsZYWeexActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("handleDownloadStateEvent", com.dorvinia.lizhifm.weexsdk.base.events.BundleDownloadStateEvent.class,ThreadMode.MAIN),
            new SubscriberMethodInfo("handleURIStateEvent", com.dorvinia.lizhifm.weexsdk.base.events.WeexURIStateEvent.class),
            new SubscriberMethodInfo("handleURIInfoEvent", com.dorvinia.lizhifm.weexsdk.base.events.WeexURIInfoEvent.class,ThreadMode.MAIN),
            new SubscriberMethodInfo("handleWeexSDKEvent", com.dorvinia.lizhifm.weexsdk.base.events.WeexSDKInitEvent.class,ThreadMode.MAIN),
        }));

    }

    /**
     * Putting a second entry for the same class replaces the earlier one.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns null for any class not listed here, which lets EventBus fall back to its
        // reflection-based lookup for that class.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        return info != null ? info : null;
    }
}
