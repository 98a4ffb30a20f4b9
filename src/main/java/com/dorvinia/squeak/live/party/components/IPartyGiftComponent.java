/*
 * Sets out the contract for the party gift popup: loading gift groups, sending a gift and tracking
 * the wallet balance. Gift groups can come from a local source or from the network, and each
 * source has its own shown and empty calls, plus a network error call. Every callback method has a
 * view method of the same name and parameters, so the presenter can pass results straight through.
 * The view also opens, closes and reports the state of the popup itself, and the model listens on
 * EventBus for wallet and party base-info changes.
 */
package com.dorvinia.squeak.live.party.components;

import com.dorvinia.squeak.base.base.models.Wallet;
import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.base.mvp.IBaseView;
import com.dorvinia.squeak.common.base.event.MyWalletEvent;
import com.dorvinia.squeak.live.party.event.PartyBaseInfoEvent;
import com.dorvinia.squeak.live.party.models.bean.User;
import com.dorvinia.squeak.live.party.models.bean.partyGift.PartyGiftGroup;
import com.dorvinia.squeak.live.party.models.bean.partyGift.PartyGiftProduct;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public interface IPartyGiftComponent {

    interface IView extends IBaseView {

        void onShowLocalGift(List<PartyGiftGroup> giftGroups);

        void onShowLocalNoGift();

        void onShowNetError();

        void onUpdateWallet(Wallet wallet);

        /**
         * Gets the wallet with the balance that was too low, so the view can show how much is
         * available.
         */
        void onBalanceLack(Wallet wallet);

        void onShowNetGift(List<PartyGiftGroup> giftGroups);

        void onShowNetNoGift();

        void onGiveGiftSuccess();

        void onGiveGiftFailed(String message);

        boolean isShowGiftPopup();

        /**
         * Opens the popup for the given owner, together with guard type and guard time values that
         * are passed as they are.
         */
        void showGiftPopup(User ownerInfo, int guardType, int guardTimestamp);

        void dismissGiftPopup();
    }

    interface IPresenter extends IBasePresenter {

        void requestGiftGroup(int status);

        /**
         * Same parameters as the model's requestSendGift, so the presenter can forward the call
         * unchanged; guardEndTime is an int, like guardTimestamp in showGiftPopup.
         */
        void requestSendGift(PartyGiftProduct giftProduct, long liveId, int guardEndTime);
    }

    interface IModel extends IBaseModel {
        void requestGiftGroup(int status);

        void requestSendGift(PartyGiftProduct giftProduct, long liveId, int guardEndTime);

        @Subscribe
        void onEventPartyBaseInfoChanged(final PartyBaseInfoEvent event);

        @Subscribe
        void onEventMyWallet(final MyWalletEvent event);

        interface ICallback {

            void onShowLocalGift(List<PartyGiftGroup> giftGroups);

            void onShowNetError();

            void onUpdateWallet(Wallet wallet);

            void onBalanceLack(Wallet wallet);

            void onShowNetGift(List<PartyGiftGroup> giftGroups);

            void onShowLocalNoGift();

            void onShowNetNoGift();

            void onGiveGiftSuccess();

            void onGiveGiftFailed(String message);
        }
    }
}
