/*
 * Declares the MVP contract for the guest-side panel for waiting for a seat. A user joins or
 * leaves the waiting list, sees who else waits and confirms a cancel. The presenter starts and
 * stops waiting-list polling. The model offers join, cancel and isWaitingSeat for the presenter's
 * joinOrLeavePartySeat and sureCancelWaiting, and reports the list, seat state and failures
 * through ICallback. The model also reacts to seat, waiting-list, room-info and guest-operation
 * events.
 */
package com.dorvinia.squeak.live.party.components;

import androidx.fragment.app.FragmentActivity;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.base.mvp.IBaseView;
import com.dorvinia.squeak.live.party.event.PartyBaseInfoEvent;
import com.dorvinia.squeak.live.party.event.PartyGuestOperationSuccessEvent;
import com.dorvinia.squeak.live.party.event.PartySeatInfoEvent;
import com.dorvinia.squeak.live.party.event.PartyWaitingUsersEvent;
import com.dorvinia.squeak.live.party.models.bean.User;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public interface IPartyWaitingComponent {
	interface IView extends IBaseView {
		void initPanelWithPartyId(FragmentActivity fragmentManager, IPartyProcessComponent.IView partyProcessView, long partyId);

		void showSureToCancelDialog();

		void renderPanelStatus(boolean isOnSeat, boolean isMuted, boolean isLocked);

		void showPanel(long partyId);

		void refreshWaitingUsers(List<User> waitingUsers);

		void onClickWaitingUserItem(int position);
	}

	interface IPresenter extends IBasePresenter {
		void showPanel(long partyId);

		void startRequestWaitingUsersPolling();

		void sureCancelWaiting();

		void joinOrLeavePartySeat();

		void stopRequestWaitingUsersPolling();

	}

	interface IModel extends IBaseModel {
		void updateWithPartyId(long partyId);

		void startRequestWaitingUsersPolling();

		void requestWaitingUsersPolling(boolean isFirstLoad);

		void requestCancelWaitingSeat();

		void requestJoinPartySeat();

		/**
		 * Unlike the void request methods, this returns its answer directly to the caller.
		 */
		boolean isWaitingSeat();

		void stopRequestWaitingUsersPolling();

		@Subscribe
		void onEventPartySeatInfo(PartySeatInfoEvent partySeatInfoEvent);

		@Subscribe
		void onEventWaitingUsers(PartyWaitingUsersEvent partyWaitingUsersEvent);

		@Subscribe
		void onEventPartyBaseInfoChanged(PartyBaseInfoEvent partyBaseInfoEvent);

		@Subscribe
		void onEventPartyGuestOperationSuccess(PartyGuestOperationSuccessEvent partyGuestOperationSuccessEvent);

		interface ICallback {
			void onResponseWaitingUsersPolling(List<User> waitingUsers);

			/**
			 * The three flags are waiting, on seat and seat locked, in that order. Their names and
			 * order differ from the flags of IView.renderPanelStatus.
			 */
			void onGetSeatState(boolean isWaitingSeat, boolean isOnSeatSelf, boolean isSeatLock);

			/** A seat operation failed; operation names it (leaving the seat, or the seat). */
			void onFail(String operation);

		}
	}

}
