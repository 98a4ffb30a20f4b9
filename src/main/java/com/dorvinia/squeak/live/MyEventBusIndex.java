/*
 * Builds a fixed lookup table that tells the EventBus library which handler methods each party,
 * seat and gift class exposes, so registering a subscriber does not need a reflective scan of that
 * class. The static block creates one SimpleSubscriberInfo per subscriber class, listing handler
 * method names, event types and thread modes, and stores each through putIndex. getSubscriberInfo
 * later answers EventBus lookups by exact class. The map is filled once during class
 * initialisation and only read afterwards, so every entry exists before the first lookup can run.
 */
package com.dorvinia.squeak.live;

import com.dorvinia.squeak.common.base.event.MyWalletEvent;
import com.dorvinia.squeak.common.base.event.VoicePlayerStateChangedEvent;
import com.dorvinia.squeak.live.gift.models.bean.BigLiveGiftEffectsEvent;
import com.dorvinia.squeak.live.gift.models.bean.LiveLocalGiftEffectEvent;
import com.dorvinia.squeak.live.gift.models.bean.SeatLiveGiftEffectsEvent;
import com.dorvinia.squeak.live.gift.models.bean.TokenWillExpireEvent;
import com.dorvinia.squeak.live.gift.presenters.LiveAnimEffectPresenter;
import com.dorvinia.squeak.live.gift.views.SeatReceiveGiftLayout;
import com.dorvinia.squeak.live.party.components.IPartyBottomInputComponent;
import com.dorvinia.squeak.live.party.components.IPartyCommentComponent;
import com.dorvinia.squeak.live.party.components.IPartyGiftComponent;
import com.dorvinia.squeak.live.party.components.IPartyHeadComponent;
import com.dorvinia.squeak.live.party.components.IPartyOnSeatOperationComponent;
import com.dorvinia.squeak.live.party.components.IPartyOperateForbiddenWordComponent;
import com.dorvinia.squeak.live.party.components.IPartyOperateManagerComponent;
import com.dorvinia.squeak.live.party.components.IPartyOperateWaitingComponent;
import com.dorvinia.squeak.live.party.components.IPartyOperationDialogComponent;
import com.dorvinia.squeak.live.party.components.IPartyOperationFunctionComponent;
import com.dorvinia.squeak.live.party.components.IPartySeatsComponent;
import com.dorvinia.squeak.live.party.components.IPartyUserInfoComponent;
import com.dorvinia.squeak.live.party.components.IPartyWaitingComponent;
import com.dorvinia.squeak.live.party.event.ChangeRelationEvent;
import com.dorvinia.squeak.live.party.event.EndCallingEvent;
import com.dorvinia.squeak.live.party.event.LikeUserEvent;
import com.dorvinia.squeak.live.party.event.MyRoleEvent;
import com.dorvinia.squeak.live.party.event.PartyAdminListEvent;
import com.dorvinia.squeak.live.party.event.PartyBaseInfoEvent;
import com.dorvinia.squeak.live.party.event.PartyGiftSelectedEvent;
import com.dorvinia.squeak.live.party.event.PartyGuestOperationSuccessEvent;
import com.dorvinia.squeak.live.party.event.PartyListUserInfosEvent;
import com.dorvinia.squeak.live.party.event.PartyManageGuestEvent;
import com.dorvinia.squeak.live.party.event.PartyOperateAdminEvent;
import com.dorvinia.squeak.live.party.event.PartyOperateCommentBanEvent;
import com.dorvinia.squeak.live.party.event.PartySeatInfoEvent;
import com.dorvinia.squeak.live.party.event.PartySendCommentEvent;
import com.dorvinia.squeak.live.party.event.PartyWaitingUsersEvent;
import com.dorvinia.squeak.live.party.models.model.PartyBottomInputModel;
import com.dorvinia.squeak.live.party.models.model.PartyCommentModel;
import com.dorvinia.squeak.live.party.models.model.PartyGiftModel;
import com.dorvinia.squeak.live.party.models.model.PartyHeadModel;
import com.dorvinia.squeak.live.party.models.model.PartyOnSeatOperationModel;
import com.dorvinia.squeak.live.party.models.model.PartyOperateForbiddenWordModel;
import com.dorvinia.squeak.live.party.models.model.PartyOperateManagerModel;
import com.dorvinia.squeak.live.party.models.model.PartyOperateWaitingModel;
import com.dorvinia.squeak.live.party.models.model.PartyOperationDialogModel;
import com.dorvinia.squeak.live.party.models.model.PartyOperationFunctionModel;
import com.dorvinia.squeak.live.party.models.model.PartyUserInfoModel;
import com.dorvinia.squeak.live.party.models.model.PartyWaitingModel;
import com.dorvinia.squeak.live.party.presenters.PartySeatsPresenter;
import com.dorvinia.squeak.live.party.views.gift.PartyGiftPopup;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * EventBus consults this object when a subscriber registers, provided the index was added to the
 * bus builder. A null answer makes the library fall back to finding that class's handlers by
 * reflection.
 */
public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class. It is written only inside the static initialiser, which
     * the JVM finishes before any other thread can see the class, so later concurrent reads need
     * no locking.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Must be assigned before the first putIndex call below, because putIndex writes straight
        // into this map.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true argument lets EventBus keep looking for handlers in this class's superclasses.
        // Each method name must match a method declared on the class with the listed event type as
        // its parameter, because the library resolves the names when the class registers, and a
        // rename that is not copied here breaks that registration.
        putIndex(new SimpleSubscriberInfo(PartyOnSeatOperationModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventPartyBaseInfoChanged", PartyBaseInfoEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventPartySeatInfo", PartySeatInfoEvent.class, ThreadMode.MAIN),
        }));

        // The entries for IModel interfaces list the same handlers as their concrete models but
        // mostly omit ThreadMode. The two-argument SubscriberMethodInfo constructor defaults to
        // ThreadMode.POSTING, priority 0 and non-sticky, so these handlers would run on whatever
        // thread posts the event.
        putIndex(new SimpleSubscriberInfo(IPartyOperateForbiddenWordComponent.IModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventOperateCommentBanEvent", PartyOperateCommentBanEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(PartyOperationDialogModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventPartySeatInfo", PartySeatInfoEvent.class, ThreadMode.MAIN),
        }));

        // Four handlers are listed here, one for each event type. A PartyBaseInfoEvent posted once
        // is delivered to every registered instance of every class below that lists a method for
        // it, not just to this one.
        putIndex(new SimpleSubscriberInfo(IPartyOperateWaitingComponent.IModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventPartyBaseInfoChanged", PartyBaseInfoEvent.class),
                new SubscriberMethodInfo("onEventPartyGuestOperationSuccess", PartyGuestOperationSuccessEvent.class),
                new SubscriberMethodInfo("onEventWaitingUsers", PartyWaitingUsersEvent.class),
                new SubscriberMethodInfo("onEventManageGuest", PartyManageGuestEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(PartyOperationFunctionModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMyRole", MyRoleEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PartyOperateForbiddenWordModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventOperateCommentBanEvent", PartyOperateCommentBanEvent.class, ThreadMode.MAIN),
        }));

        // MAIN means a LiveLocalGiftEffectEvent posted from a background thread is queued to the
        // Android main thread before this handler runs. If it is posted from the main thread, the
        // handler is called directly, with no queueing.
        putIndex(new SimpleSubscriberInfo(SeatReceiveGiftLayout.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLiveLocalGiftEffectEvent", LiveLocalGiftEffectEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PartyCommentModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventPartyBaseInfoChanged", PartyBaseInfoEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventPartySendComment", PartySendCommentEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMyRole", MyRoleEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(IPartyHeadComponent.IModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventLikeUserSuccess", LikeUserEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventChangeRelation", ChangeRelationEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventPartyBaseInfoChanged", PartyBaseInfoEvent.class, ThreadMode.MAIN),
        }));

        // This entry carries five handlers, while the IPresenter entry for the same component
        // carries only the first three. Example: registering a PartySeatsPresenter instance gives
        // subscriptions for all five event types, including TokenWillExpireEvent and
        // EndCallingEvent, and all of them are delivered on the main thread.
        putIndex(new SimpleSubscriberInfo(PartySeatsPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventPartyGuestOperationSuccess", PartyGuestOperationSuccessEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventPartySeatUserInfos", PartyListUserInfosEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onSeatGiftEffectsEvent", SeatLiveGiftEffectsEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onTokenWillExpireEvent", TokenWillExpireEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEndCallingEvent", EndCallingEvent.class, ThreadMode.MAIN),
        }));

        // No thread mode is given, so onEventMyRole on this interface runs as POSTING. The
        // concrete PartyOperationFunctionModel entry above uses MAIN for the same event instead.
        putIndex(new SimpleSubscriberInfo(IPartyOperationFunctionComponent.IModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMyRole", MyRoleEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(PartyUserInfoModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventPartyGuestOperationSuccess", PartyGuestOperationSuccessEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventPartySeatInfo", PartySeatInfoEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventWaitingUsers", PartyWaitingUsersEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventVoicePlayerStateChanged", VoicePlayerStateChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PartyBottomInputModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventPartyGuestOperationSuccess", PartyGuestOperationSuccessEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventPartySeatInfo", PartySeatInfoEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventWaitingUsers", PartyWaitingUsersEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventPartyBaseInfoChanged", PartyBaseInfoEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMyRole", MyRoleEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PartyWaitingModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventPartyBaseInfoChanged", PartyBaseInfoEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventPartyGuestOperationSuccess", PartyGuestOperationSuccessEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventPartySeatInfo", PartySeatInfoEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventWaitingUsers", PartyWaitingUsersEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(PartyHeadModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventLikeUserSuccess", LikeUserEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventChangeRelation", ChangeRelationEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventPartyBaseInfoChanged", PartyBaseInfoEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(IPartyOnSeatOperationComponent.IModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventPartyBaseInfoChanged", PartyBaseInfoEvent.class),
                new SubscriberMethodInfo("onEventPartySeatInfo", PartySeatInfoEvent.class),
        }));

        // MyWalletEvent comes from the common base event package rather than the party events.
        // This model therefore reacts to wallet changes posted anywhere in the app, not only
        // within a party.
        putIndex(new SimpleSubscriberInfo(IPartyGiftComponent.IModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventPartyBaseInfoChanged", PartyBaseInfoEvent.class),
                new SubscriberMethodInfo("onEventMyWallet", MyWalletEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(PartyOperateManagerModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAdminList", PartyAdminListEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventOperateAdmin", PartyOperateAdminEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(IPartyOperateManagerComponent.IModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventAdminList", PartyAdminListEvent.class),
                new SubscriberMethodInfo("onEventOperateAdmin", PartyOperateAdminEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(IPartyOperationDialogComponent.IModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventPartySeatInfo", PartySeatInfoEvent.class),
        }));

        // The single handler here receives PartyGiftSelectedEvent on the main thread. Its method
        // name must match the one declared on the popup, or registration of the popup breaks.
        putIndex(new SimpleSubscriberInfo(PartyGiftPopup.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPartyGiftSelectedEvent", PartyGiftSelectedEvent.class, ThreadMode.MAIN),
        }));

        // Unlike most interface entries, this one and the IPartyUserInfoComponent entry specify
        // MAIN on every handler. In the IPartyBottomInputComponent entry, only the first three
        // handlers do.
        putIndex(new SimpleSubscriberInfo(IPartySeatsComponent.IPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventPartyGuestOperationSuccess", PartyGuestOperationSuccessEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventPartySeatUserInfos", PartyListUserInfosEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onSeatGiftEffectsEvent", SeatLiveGiftEffectsEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(IPartyUserInfoComponent.IModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventPartyGuestOperationSuccess", PartyGuestOperationSuccessEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventPartySeatInfo", PartySeatInfoEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventWaitingUsers", PartyWaitingUsersEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventVoicePlayerStateChanged", VoicePlayerStateChangedEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(IPartyBottomInputComponent.IModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventPartyGuestOperationSuccess", PartyGuestOperationSuccessEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventPartySeatInfo", PartySeatInfoEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventWaitingUsers", PartyWaitingUsersEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventPartyBaseInfoChanged", PartyBaseInfoEvent.class),
                new SubscriberMethodInfo("onEventMyRole", MyRoleEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(PartyOperateWaitingModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventPartyBaseInfoChanged", PartyBaseInfoEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventPartyGuestOperationSuccess", PartyGuestOperationSuccessEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventWaitingUsers", PartyWaitingUsersEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventManageGuest", PartyManageGuestEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(IPartyWaitingComponent.IModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventPartyBaseInfoChanged", PartyBaseInfoEvent.class),
                new SubscriberMethodInfo("onEventPartyGuestOperationSuccess", PartyGuestOperationSuccessEvent.class),
                new SubscriberMethodInfo("onEventPartySeatInfo", PartySeatInfoEvent.class),
                new SubscriberMethodInfo("onEventWaitingUsers", PartyWaitingUsersEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(PartyGiftModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventPartyBaseInfoChanged", PartyBaseInfoEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onEventMyWallet", MyWalletEvent.class, ThreadMode.MAIN),
        }));

        // The five-argument constructor sets ThreadMode.POSTING, priority 2 and sticky false.
        // EventBus orders subscriptions to one event type by descending priority, so among
        // handlers for LiveLocalGiftEffectEvent this one is ahead of SeatReceiveGiftLayout's
        // priority-0 handler. Because it uses POSTING, it runs synchronously on the posting
        // thread. Example: a post from a worker thread calls this handler on that worker thread
        // first, then queues SeatReceiveGiftLayout's MAIN handler for the main thread.
        putIndex(new SimpleSubscriberInfo(LiveAnimEffectPresenter.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLiveLocalGiftEffectEvent", LiveLocalGiftEffectEvent.class, ThreadMode.POSTING, 2, false),
                new SubscriberMethodInfo("onBigLiveGiftEffectsEvent", BigLiveGiftEffectsEvent.class, ThreadMode.MAIN),
        }));

        // This is the last entry in the table. Adding a new subscriber means adding another
        // putIndex call inside this block, because nothing else populates the map.
        putIndex(new SimpleSubscriberInfo(IPartyCommentComponent.IModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventPartyBaseInfoChanged", PartyBaseInfoEvent.class),
                new SubscriberMethodInfo("onEventPartySendComment", PartySendCommentEvent.class),
                new SubscriberMethodInfo("onEventMyRole", MyRoleEvent.class),
        }));

    }

    /**
     * Keys the entry by the class stored inside the info itself, so the registered key and the
     * described class cannot disagree.
     */
    private static void putIndex(SubscriberInfo info) {
        // HashMap.put replaces any earlier value, so if the same subscriber class were indexed
        // twice, only the later entry's method list would remain.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Lookup is by exact class with no walk up the type hierarchy. A subclass of an indexed class
     * that has no entry of its own gets null, and EventBus then resolves that subclass
     * reflectively.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // HashMap.get returns null for a class that was never indexed, including a null key, which
        // HashMap accepts.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // Both branches return the lookup result as is, so a caller receives either the stored
        // SubscriberInfo or null.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
