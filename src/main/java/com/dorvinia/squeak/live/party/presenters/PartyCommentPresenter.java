/*
 * Connects a party comment list to a PartyCommentModel built with the view's lifecycle context.
 * Two groups of control calls go one-to-one to the model: the comment polling group and the
 * comment handler group, each with reset, resume, stop and destroy steps. The model asks back
 * through onCanAddComment and onGetShowPartyListSize. It pushes comments in through the add,
 * pre-send, send-success and send-fail callbacks. Callbacks that reach the view skip it when iView
 * is null, while the control calls use iModel directly.
 */
package com.dorvinia.squeak.live.party.presenters;

import android.content.Context;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.live.party.components.IPartyCommentComponent;
import com.dorvinia.squeak.live.party.models.bean.partyComments.PartyCommentBean;
import com.dorvinia.squeak.live.party.models.model.PartyCommentModel;

import java.util.List;

public class PartyCommentPresenter implements IPartyCommentComponent.IPresenter, IPartyCommentComponent.IModel.ICallback {

    private IPartyCommentComponent.IView iView;
    private IPartyCommentComponent.IModel iModel;

    public PartyCommentPresenter(IPartyCommentComponent.IView iView) {
        this.iView = iView;
        // The view must be non-null here, because its lifecycle context is read while building the
        // model; the model also gets this presenter as its callback.
        iModel = new PartyCommentModel(this, iView.getLifecycleContext());
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void onStartLogic() {

    }

    @Override
    public void onStopLogic() {

    }

    /**
     * The polling calls from here to onDestroyCommentsPolling only forward to the model and never
     * touch the view.
     */
    @Override
    public void startRequestCommentsPolling() {
        iModel.startRequestCommentsPolling();
    }

    @Override
    public void stopRequestCommentsPolling() {
        iModel.stopRequestCommentsPolling();
    }

    @Override
    public void resetCommentsPolling() {
        iModel.resetCommentsPolling();
    }

    @Override
    public void onResumeCommentsPolling() {
        iModel.onResumeCommentsPolling();
    }

    @Override
    public void onStopCommentsPolling() {
        iModel.onStopCommentsPolling();
    }

    @Override
    public void onDestroyCommentsPolling() {
        iModel.onDestroyCommentsPolling();
    }

    /**
     * The comment handler calls, like the polling calls, go straight to the model without touching
     * the view.
     */
    @Override
    public void resetHandlerComment() {
        iModel.resetHandlerComment();
    }

    @Override
    public void onResumeHandlerComment() {
        iModel.onResumeHandlerComment();
    }

    @Override
    public void onStopHandlerComment() {
        iModel.onStopHandlerComment();
    }

    @Override
    public void onDestroyHandlerComment() {
        iModel.onDestroyHandlerComment();
    }

    @Override
    public boolean onCanAddComment() {
        // Lets the model ask whether a comment may be added; with no view held the answer is
        // false.
        return null != iView && iView.canAddComment();
    }

    @Override
    public void onToastTip(String desc) {
        if (null != iView) {
            iView.onToastTip(desc);
        }
    }

    @Override
    public int onGetShowPartyListSize() {
        // Reports the view's list size, or 0 when no view is held; a model asking after the view
        // is gone therefore sees an empty list.
        return null != iView ? iView.getShowPartyListSize() : 0;
    }

    @Override
    public void onResponseCommentsPollingFail() {

    }

    @Override
    public void onAddItemAndAutoRemoveAtFull(PartyCommentBean partyCommentBean) {
        if (null != iView) {
            iView.onAddItemAndAutoRemoveAtFull(partyCommentBean);
        }
    }

    @Override
    public void onAddItemAndAutoRemoveAtFull(List<PartyCommentBean> PartyCommentBeans) {
        if (null != iView) {
            iView.onAddItemAndAutoRemoveAtFull(PartyCommentBeans);
        }
    }

    @Override
    public void onPreHandleSendLocalNormalText(PartyCommentBean partyCommentBean) {
        // The pre-handle, success and fail callbacks each hand the same bean, unchanged, to the
        // view method of the same name, so the view can update that entry.
        if (null != iView) {
            iView.onPreHandleSendLocalNormalText(partyCommentBean);
        }
    }

    @Override
    public void onHandleSendSuccess(PartyCommentBean partyCommentBean) {
        if (null != iView) {
            iView.onHandleSendSuccess(partyCommentBean);
        }
    }

    @Override
    public void onHandleSendFail(PartyCommentBean partyCommentBean) {
        if (null != iView) {
            iView.onHandleSendFail(partyCommentBean);
        }
    }

    @Override
    public IBaseModel getModel() {
        // The model is exposed through the base interface.
        return iModel;
    }

    @Override
    public void onDestroy() {

    }

}
