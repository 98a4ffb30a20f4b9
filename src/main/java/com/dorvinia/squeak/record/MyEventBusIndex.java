package com.dorvinia.squeak.record;

import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * The record module's EventBus index, handed to EventBus through RecordModuleServiceImp.getEventBusIndex(). It
 * lists no classes: for every subscriber of this module it answers null, and EventBus then finds the @Subscribe
 * methods by reflection, as it does for a class no index knows.
 */
public class MyEventBusIndex implements SubscriberInfoIndex {

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        return null;
    }
}
