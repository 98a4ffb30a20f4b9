/*
 * Declares the MVP contract for the main flow of a party room: base info, main-data and gift-data
 * polling, leaving, and the dialogs and panels along the way. The presenter is set up with
 * initWithPartyId and asks the model for base info and main-data polls. The model answers through
 * ICallback with protocol-buffer responses or no-argument fail calls. Other party components also
 * receive this view as IPartyProcessComponent.IView when they are initialised.
 */
package com.dorvinia.squeak.live.party.components;

import android.content.Context;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dorvinia.lizhifm.sdk.platformtools.model.ILifecycleListener;
import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.live.party.models.bean.PartyBaseInfo;
import com.dorvinia.squeak.live.party.models.bean.User;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

public interface IPartyProcessComponent {
	interface IView extends ILifecycleListener<FragmentEvent> {
		void showLoading();

		Context getActivityContext();

		void hideLoading();

		void onCurrentPartyRoomMode(int partyRoomMode);

		void onPartyStatus(int status);

		void onPullStreamUrl(long srcId, String streamUrl);

		void showPartyIntroduce(User partyOwnerUserInfo, PartyBaseInfo partyBaseInfo);

		void shouldClosePartyRoom(boolean shouldClose);

		void onCloseParty();

		void showWaitingPanel(long partyId);

		/**
		 * Of the two showGiftPopup overloads, this one carries a sender, a receiver id and a
		 * recently used gift id. The no-argument one below carries none of them.
		 */
		void showGiftPopup(User sendUser, int receiverUserId, int recentlyUseGiftId);

		void startRelatedPolling();

		void showOnSeatPanel(long partyId);

		void showCopyCommentDialog(CharSequence copyContent);

		void showExitDialog(boolean isOnSeat, boolean isHost);

		void showUserInfoDialog(User clickUser);

		void showProgressDialog();

		void hideProgressDialog();

		int getUserFirstRole();

		void showNetError();

		void showOperateSureDialog(String operateId, Runnable positiveRunnable);

		void showOperatePanel();

		void showGiftPopup();

		void showToast(String toast);
	}

	interface IPresenter extends IBasePresenter {
		void initWithPartyId(long partyId);

		void requestLeaveParty(long partyId);

		void requestPartyMainDataPolling();

		void startRequestGiftDataPolling();

		void stopRequestGiftDataPolling();

		void startRequestPartyMainDataPolling();

		void stopRequestPartyMainDataPolling();

		void showCloseRoomDialog();

		void showGiftPanel();

		void showGuestOperationPanel();

		boolean loginUserIsRoomOwner();

		boolean loginUserIsManager();
	}

	interface IModel extends IBaseModel {
		void requestPartyBaseInfo(long partyId);

		void requestPartyMainDataPolling(long partyId, String partyName);

		void requestLeaveParty(long partyId);

		interface ICallback {
			/**
			 * getBindLifeView hands the model the view, an ILifecycleListener of fragment events.
			 * The owner's user id then arrives as a separate argument next to the base-info
			 * response.
			 */
			IView getBindLifeView();

			void onResponsePartyBaseInfo(long partyOwnerUserId, ZYPartyBusinessPtlbuf.ResponsePartyBaseInfo responsePartyBaseInfo);

			void onResponsePartyBaseInfoFail();

			void onResponsePartyMainDataPolling(long partyId, ZYPartyBusinessPtlbuf.ResponsePartyMainDataPolling responsePartyMainDataPolling);

			void onResponsePartyMainDataPollingFail();
		}
	}

}
