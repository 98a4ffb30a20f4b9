/*
 * Sets out the contract for the party-room comment list: polling for new comments, sending local
 * text and showing the results. A comment sent by the user moves from sendLocalNormalText, which
 * takes raw text, to sendServerNormalText, which takes a PartyCommentBean. The callback reports
 * the stages before sending, on success and on failure, using view methods of the same name.
 * Lifecycle calls for stopping, resuming, resetting and destroying the comment handler and the
 * polling appear with the same names in the view, presenter and model, so each call can be passed
 * down through the layers. The model also listens on EventBus for send-comment, role and base-info
 * events.
 */
package com.dorvinia.squeak.live.party.components;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dorvinia.lizhifm.sdk.platformtools.model.ILifecycleListener;
import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.base.mvp.IBaseView;
import com.dorvinia.squeak.live.party.event.MyRoleEvent;
import com.dorvinia.squeak.live.party.event.PartyBaseInfoEvent;
import com.dorvinia.squeak.live.party.event.PartySendCommentEvent;
import com.dorvinia.squeak.live.party.models.bean.partyComments.PartyCommentBean;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public interface IPartyCommentComponent {

    interface IView extends IBaseView {
        /**
         * The single-item and list overloads both add to the shown list and remove older items
         * once it is full. The callback has the same pair, so a polled batch and a single sent
         * comment can each be forwarded without conversion.
         */
        void onAddItemAndAutoRemoveAtFull(PartyCommentBean commentBean);

        void onAddItemAndAutoRemoveAtFull(List<PartyCommentBean> commentBeanList);

        void startCommentsPolling();

        void stopCommentsPolling();

        void onDestroyCommentsPolling();

        void onPreHandleSendLocalNormalText(PartyCommentBean tempCommentBean);

        void onHandleSendSuccess(PartyCommentBean tempCommentBean);

        void onHandleSendFail(PartyCommentBean tempCommentBean);

        /**
         * Asked by the model through the callback's onCanAddComment before it adds a comment;
         * false tells the model the list cannot take one.
         */
        boolean canAddComment();

        /**
         * Size of the list currently shown, read by the model through onGetShowPartyListSize.
         */
        int getShowPartyListSize();

        void resetHandlerComment();

        void onDestroyHandlerComment();

        void onStopHandlerComment();

        void onResumeHandlerComment();

        void resetCommentsPolling();

        void setListAtBottom();

        void onToastTip(String msg);

        /**
         * Gives the fragment lifecycle, so that requests can be tied to the screen's life.
         */
        ILifecycleListener<FragmentEvent> getLifecycleContext();

        /**
         * Takes a listener type nested in PartyCommentComponent, so this contract depends on that
         * class.
         */
        void setonCommentItemListener(PartyCommentComponent.OnCommentItemListener onCommentItemListener);

        void onResumeCommentsPolling();

        void onStopCommentsPolling();
    }

    interface IPresenter extends IBasePresenter {
        void startRequestCommentsPolling();

        void stopRequestCommentsPolling();

        void onDestroyCommentsPolling();

        void onStopHandlerComment();

        void onResumeHandlerComment();

        void resetHandlerComment();

        void onDestroyHandlerComment();

        void resetCommentsPolling();

        void onStopCommentsPolling();

        void onResumeCommentsPolling();
    }

    interface IModel extends IBaseModel {
        void setUnReadCount(int unReadCount);

        void startRequestCommentsPolling();

        void requestCommentsPolling();

        void stopRequestCommentsPolling();

        /**
         * Starts a send from raw text. The callback's onPreHandleSendLocalNormalText then gives
         * the view a temporary bean to show before the server answers.
         */
        void sendLocalNormalText(String text);

        void onDestroyCommentsPolling();

        void onStopHandlerComment();

        void onResumeHandlerComment();

        void resetHandlerComment();

        void onDestroyHandlerComment();

        /**
         * Takes the temporary bean made for the local send, so the later success or failure
         * callback can refer to the same item the view already shows.
         */
        void sendServerNormalText(PartyCommentBean tempCommentBean);

        /**
         * Records the local id of a comment the user sent, which can later be used to recognise
         * that comment when it comes back in a polled batch.
         */
        void addLocalSendId(long localSendId);

        void resetCommentsPolling();

        void onStopCommentsPolling();

        void onResumeCommentsPolling();

        @Subscribe
        void onEventPartySendComment(PartySendCommentEvent event);

        @Subscribe
        void onEventMyRole(MyRoleEvent event);

        @Subscribe
        void onEventPartyBaseInfoChanged(PartyBaseInfoEvent event);

        interface ICallback {

            void onAddItemAndAutoRemoveAtFull(PartyCommentBean commentBean);

            void onAddItemAndAutoRemoveAtFull(List<PartyCommentBean> commentBeanList);

            /**
             * Only polling failure is reported here, and the view has no method of the same name,
             * so the presenter decides how to react.
             */
            void onResponseCommentsPollingFail();

            void onPreHandleSendLocalNormalText(PartyCommentBean tempCommentBean);

            void onHandleSendFail(PartyCommentBean tempCommentBean);

            void onHandleSendSuccess(PartyCommentBean tempCommentBean);

            boolean onCanAddComment();

            void onToastTip(String msg);

            int onGetShowPartyListSize();
        }
    }
}
