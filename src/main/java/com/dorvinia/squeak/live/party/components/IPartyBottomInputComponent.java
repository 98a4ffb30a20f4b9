/*
 * Sets out the contract for the party-room bottom input bar, where the user types comments and
 * sees seat buttons. The presenter's sendComment is matched by the model's sendComment, which
 * takes the comment text as a parameter. The model also listens on EventBus for role, base info,
 * seat, waiting-user and guest-operation events. Its callback uses the same method names as the
 * view for toasts and bottom rendering, and gives seat state as three booleans in the same order
 * that renderSeatButtonStatus takes them, so a presenter can pass each result straight on.
 */
package com.dorvinia.squeak.live.party.components;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.base.mvp.IBaseView;
import com.dorvinia.squeak.live.party.event.MyRoleEvent;
import com.dorvinia.squeak.live.party.event.PartyBaseInfoEvent;
import com.dorvinia.squeak.live.party.event.PartyGuestOperationSuccessEvent;
import com.dorvinia.squeak.live.party.event.PartySeatInfoEvent;
import com.dorvinia.squeak.live.party.event.PartyWaitingUsersEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public interface IPartyBottomInputComponent {

    interface IView extends IBaseView {

        void onToastTip(String msg);

        String getEditText();

        void setEditText(String data);

        void clearInputFiledFocus();

        void hideAllKeyboard();

        boolean isEditorFrameVisible();

        /**
         * The three flags come in the same order as the model callback's onGetSeatState: seated,
         * muted, locked.
         */
        void renderSeatButtonStatus(boolean isSeated, boolean hasBeenMute, boolean isLock);

        void onRenderBottomView();

        void onKeyBoardShow(int keyboardHeight);

        void onKeyBoardHide(int send);
    }

    interface IPresenter extends IBasePresenter {
        void sendComment();
    }

    interface IModel extends IBaseModel {
        void sendComment(final String commentText);

        @Subscribe(threadMode = ThreadMode.MAIN)
        void onEventPartyGuestOperationSuccess(PartyGuestOperationSuccessEvent event);

        @Subscribe(threadMode = ThreadMode.MAIN)
        void onEventWaitingUsers(PartyWaitingUsersEvent event);

        @Subscribe
        void onEventMyRole(MyRoleEvent event);

        @Subscribe
        void onEventPartyBaseInfoChanged(PartyBaseInfoEvent event);

        @Subscribe(threadMode = ThreadMode.MAIN)
        void onEventPartySeatInfo(PartySeatInfoEvent event);

        interface ICallback {
            void onToastTip(String msg);

            void onSendHandlePre();

            void onGetSeatState(boolean isSeated, boolean hasBeenMuted, boolean isLocked);

            void onRenderBottomView();
        }
    }

}
