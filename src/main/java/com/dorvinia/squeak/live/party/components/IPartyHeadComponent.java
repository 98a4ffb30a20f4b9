/*
 * Sets out the contract for the party-room header, which shows the owner, a follow button, the
 * introduce entry and the gift entry. The model keeps the current owner and the PartyBaseInfo,
 * each with a getter and an update call. The presenter's introduce and owner-info actions take no
 * arguments, so they must rely on that stored state. Following passes the fragment lifecycle from
 * the presenter down to requestFollowUser, and the result comes back through the callback. The
 * model also reacts on the main thread to base-info, relation and like events.
 */
package com.dorvinia.squeak.live.party.components;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dorvinia.lizhifm.sdk.platformtools.model.ILifecycleListener;
import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.base.mvp.IBaseView;
import com.dorvinia.squeak.live.party.event.ChangeRelationEvent;
import com.dorvinia.squeak.live.party.event.LikeUserEvent;
import com.dorvinia.squeak.live.party.event.PartyBaseInfoEvent;
import com.dorvinia.squeak.live.party.models.bean.PartyBaseInfo;
import com.dorvinia.squeak.live.party.models.bean.User;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public interface IPartyHeadComponent extends IBaseView {

    interface IView extends IBaseView {

        void renderFollowFail();

        void renderFollowSuccess();

        void updateFollowButton(boolean isFollowed);

        void showGiftPopup();

        void updateOwner(User currentOwner);

        /**
         * Gets both the owner and the base info, which are the values the model keeps through
         * getOwnerInfo and getIntroduce.
         */
        void showPartyIntroduce(User ownerInfo, PartyBaseInfo partyIntroduce);

        void showOwnerUserInfoDialog(User ownerInfo);

        void onShowGiftPopup(User ownerInfo);
    }

    interface IPresenter extends IBasePresenter {
        void updateIntroduce(PartyBaseInfo introduce);

        void showGiftPopup();

        /**
         * The lifecycle has the same type that the model's requestFollowUser takes, so it can be
         * passed down unchanged.
         */
        void followUser(ILifecycleListener<FragmentEvent> lifecycle);

        void showOwnerUserInfo();

        void showPartyIntroduce();
    }

    interface IModel extends IBaseModel {

        User getOwnerInfo();

        void updateOwner(User currentOwnerInfo);

        PartyBaseInfo getIntroduce();

        void updateIntroduce(PartyBaseInfo partyBaseInfo);

        void requestFollowUser(ILifecycleListener<FragmentEvent> lifecycle);

        /**
         * MAIN thread mode delivers on the main thread. The annotation is repeated on the
         * implementing model, because Java does not pass it on from this interface.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        void onEventPartyBaseInfoChanged(final PartyBaseInfoEvent event);

        @Subscribe(threadMode = ThreadMode.MAIN)
        void onEventChangeRelation(ChangeRelationEvent event);

        @Subscribe(threadMode = ThreadMode.MAIN)
        void onEventLikeUserSuccess(LikeUserEvent event);

        /**
         * Queries the relation with the owner; its results come back as onUpdateFollowStatus and
         * onChangeUserLiveStatus.
         */
        void requestUserRelations();

        interface ICallback {

            /** The follow request has ended (called before onFollowUserSuccess or onFollowUserFail). */
            void onFollowUserComplete();

            void onFollowUserSuccess();

            void onFollowUserFail();

            /**
             * A change of owner, which a presenter can pass to the view's updateOwner.
             */
            void onOwnerChanged(User ownerInfo);

            /**
             * The follow state from a relation query or event, which is what the view's
             * updateFollowButton(boolean) takes.
             */
            void onUpdateFollowStatus(boolean isFollow);

            /** The party the owner is live in now (from the relation query). */
            void onChangeUserLiveStatus(long partyId);
        }
    }
}
