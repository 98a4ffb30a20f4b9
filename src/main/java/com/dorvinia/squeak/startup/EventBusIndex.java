/*
 * Gives EventBus a prebuilt subscriber index: a static map from each subscriber class to its
 * handler methods, event types and thread modes. The map is filled once during class
 * initialization and only read afterwards. EventBus asks getSubscriberInfo for each class it
 * registers, so the method names here must match methods declared on those classes.
 */
package com.dorvinia.squeak.startup;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.squeak.app.base.presenter.component.IContentComponent;
import com.dorvinia.squeak.common.base.event.EmptyEvent2;
import com.dorvinia.squeak.common.base.event.SyncEvent;
import com.dorvinia.squeak.common.base.event.TypedEvent2;
import com.dorvinia.squeak.common.base.event.RangeEvent;
import com.dorvinia.squeak.common.base.event.TextEvent;
import com.dorvinia.squeak.common.base.event.PointEvent;
import com.dorvinia.squeak.common.base.utils.database.db.YouthMode;
import com.dorvinia.squeak.common.base.event2.CountEvent;
import com.dorvinia.squeak.common.base.event2.CounterEvent;
import com.dorvinia.squeak.common.base.event2.StringPreference;
import com.dorvinia.squeak.setting.usersetting.UserSettingViewModel;
import com.dorvinia.squeak.tab.presenter.TabPresenter;
import com.dorvinia.squeak.views.block.AppHomeTabBlock;
import com.dorvinia.squeak.views.block.ZYAppNavHomeDataDelegate;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by subscriber class; written only by putIndex inside the static block.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true argument asks the library to also check superclasses of the subscriber. These
        // two methods pass priority 0 and sticky true, so each also receives the latest sticky
        // event of its type when it registers.
        putIndex(new SimpleSubscriberInfo(ZYAppNavHomeDataDelegate.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNotificationJumpEvent", TextEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventShareCodeAction", StringPreference.class, ThreadMode.MAIN, 0, true),
        }));

        // Three-argument entries take the library defaults of priority 0 and not sticky. The index
        // is per class, so this class and IContentComponent.IPresenter each get their own
        // selectTab entry for PointEvent.
        putIndex(new SimpleSubscriberInfo(TabPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("selectTab", PointEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(IContentComponent.IPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("selectTab", PointEvent.class, ThreadMode.MAIN),
        }));

        // All four handlers here run on the main thread, each for a different event type.
        putIndex(new SimpleSubscriberInfo(AppHomeTabBlock.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReturnHomeChangeHomeTabEvent", TypedEvent2.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMsgUnRead", CountEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventFriendAddUnRead", CounterEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateMsgUnreadCountEvent", EmptyEvent2.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(UserSettingViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventYouthMode", YouthMode.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateSyncServerInfoEvent", SyncEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMyWallet", RangeEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * A second entry for the same class would replace the first, since HashMap.put keeps one value
     * per key.
     */
    private static void putIndex(SubscriberInfo info) {
        BlockTracer2.enter(440);
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
        BlockTracer2.exit(440);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        BlockTracer2.enter(443);
        // A class not in the map gets null, and EventBus then uses its own method lookup for that
        // class.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            BlockTracer2.exit(443);
            return info;
        } else {
            BlockTracer2.exit(443);
            return null;
        }
    }
}
