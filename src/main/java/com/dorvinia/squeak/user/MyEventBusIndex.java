/*
 * Precomputed EventBus subscriber index: a static map from each subscriber class to the names,
 * event types and thread modes of its handler methods, so EventBus can look them up instead of
 * scanning the classes. The static block fills the map once, at class load, through putIndex.
 * getSubscriberInfo is the only read path. Every entry here delivers its event on ThreadMode.MAIN.
 */
package com.dorvinia.squeak.user;

import com.dorvinia.squeak.common.base.event.RefreshFriendListEvent;
import com.dorvinia.squeak.common.base.event.SmsTimerEvent;
import com.dorvinia.squeak.common.base.event.VoicePlayerStateChangedEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class; written only during static initialization and read-only
     * afterwards.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true flag tells EventBus to also check superclasses of this class for subscriber
        // methods.
        putIndex(new SimpleSubscriberInfo(com.dorvinia.squeak.usermodule.usercenter.presenter.UserCenterPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventVoicePlayerStateChanged", VoicePlayerStateChangedEvent.class, ThreadMode.MAIN),
        }));

        // Interfaces are indexed as well, each listing the same voice-player handler as the
        // presenter above.
        putIndex(new SimpleSubscriberInfo(com.dorvinia.squeak.usermodule.usercenter.component.IUserCenterComponent.IPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventVoicePlayerStateChanged", VoicePlayerStateChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.dorvinia.squeak.usermodule.usercenter.component.IFriendCenterComponent.IPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventVoicePlayerStateChanged", VoicePlayerStateChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.dorvinia.squeak.usermodule.usercenter.presenter.FriendCenterPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventVoicePlayerStateChanged", VoicePlayerStateChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.dorvinia.squeak.usermodule.fans.views.fragment.MyFriendFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventRefreshFriendList", RefreshFriendListEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.dorvinia.squeak.usermodule.login.views.fragments.BindPhoneFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventSmsTimer", SmsTimerEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * A second put for the same class would replace the first entry; each class appears once here.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns null for any class missing from the map, which tells EventBus this index has no
        // entry for it.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
