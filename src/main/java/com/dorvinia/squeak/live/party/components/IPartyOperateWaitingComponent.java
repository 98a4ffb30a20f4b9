/*
 * Declares the MVP contract for the host-side list of users waiting for a seat. The presenter
 * starts and stops polling through the model. The model polls and also reacts to waiting-user,
 * room-info, guest-management and guest-operation-success events. Each new list reaches the view
 * through ICallback.onResponseWaitingUsersPolling and then IView.refreshList.
 */
package com.dorvinia.squeak.live.party.components;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dorvinia.lizhifm.sdk.platformtools.model.ILifecycleListener;
import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.live.party.event.PartyBaseInfoEvent;
import com.dorvinia.squeak.live.party.event.PartyGuestOperationSuccessEvent;
import com.dorvinia.squeak.live.party.event.PartyManageGuestEvent;
import com.dorvinia.squeak.live.party.event.PartyWaitingUsersEvent;
import com.dorvinia.squeak.live.party.models.bean.User;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public interface IPartyOperateWaitingComponent {
	interface IView extends ILifecycleListener<FragmentEvent> {
		void refreshList(List<User> list);
	}

	interface IPresenter extends IBasePresenter {
		void startRequestWaitingUsersPolling();

		void stopRequestWaitingUsersPolling();
	}

	interface IModel extends IBaseModel {
		void startRequestWaitingUsersPolling();

		/**
		 * The presenter has no counterpart to this method, so only code holding the model reaches
		 * it. isFirstLoad sets the opening request apart from later ones.
		 */
		void requestWaitingUsersPolling(boolean isFirstLoad);

		void stopRequestWaitingUsersPolling();

		@Subscribe
		void onEventWaitingUsers(PartyWaitingUsersEvent partyWaitingUsersEvent);

		@Subscribe
		void onEventPartyBaseInfoChanged(PartyBaseInfoEvent partyBaseInfoEvent);

		@Subscribe
		void onEventManageGuest(PartyManageGuestEvent partyManageGuestEvent);

		@Subscribe
		void onEventPartyGuestOperationSuccess(PartyGuestOperationSuccessEvent partyGuestOperationSuccessEvent);

		interface ICallback {
			void onResponseWaitingUsersPolling(List<User> list);
		}
	}

}
