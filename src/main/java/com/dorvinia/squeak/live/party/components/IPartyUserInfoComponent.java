/*
 * Declares the MVP contract for the user-info dialog opened from a party. The presenter asks the
 * model for a user's profile, the relation to that user, a friend request and voice playback. The
 * model reports each result through ICallback to the matching view method. Its EventBus handlers
 * run on the Android main thread and cover voice-player state, seat info, waiting users and
 * guest-operation success.
 */
package com.dorvinia.squeak.live.party.components;

import androidx.fragment.app.FragmentActivity;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.base.mvp.IBaseView;
import com.dorvinia.squeak.common.base.event.VoicePlayerStateChangedEvent;
import com.dorvinia.squeak.live.party.event.PartyGuestOperationSuccessEvent;
import com.dorvinia.squeak.live.party.event.PartySeatInfoEvent;
import com.dorvinia.squeak.live.party.event.PartyWaitingUsersEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public interface IPartyUserInfoComponent {
	interface IView extends IBaseView {
		/**
		 * Takes the party id and current user id along with the process component's view, which
		 * ties this dialog to IPartyProcessComponent.
		 */
		void showUserInfoDialog(FragmentActivity activity, IPartyProcessComponent.IView partyProcessView, long partyId, long currentUserId);

		/**
		 * All six profile fields, birthday and tags included, arrive as strings in the same order
		 * as ICallback.onShowUserInfo passes them.
		 */
		void onShowUserInfo(String userName, String userIcon, String userSignature, String targetUserCity, String userBirthday,
		                    String userTags);

		void onShowRelations(boolean userRelations);

		void onAddFriendSuccess();

		void onPlayVoiceHandleFail(String url);

		void onShowToast(String toast);

		void onStartPlayVoice();

		void onStopPlayVoice();
	}

	interface IPresenter extends IBasePresenter {
		void requestUserInfo(long clickUserId);

		void requestUsersRelations(long userId);

		void requestAddFriend(long userId);

		void playVoiceHandle();

	}

	interface IModel extends IBaseModel {
		void requestUserInfo(long clickUserId);

		void requestUsersRelations(long userId);

		void requestAddFriend(long userId);

		/**
		 * playVoiceHandle takes no argument, and its failure callback onPlayVoiceHandleFail hands
		 * back a voice url.
		 */
		void playVoiceHandle();

		@Subscribe(threadMode = ThreadMode.MAIN)
		void onEventVoicePlayerStateChanged(VoicePlayerStateChangedEvent voicePlayerStateChangedEvent);

		@Subscribe(threadMode = ThreadMode.MAIN)
		void onEventPartySeatInfo(PartySeatInfoEvent partySeatInfoEvent);

		@Subscribe(threadMode = ThreadMode.MAIN)
		void onEventWaitingUsers(PartyWaitingUsersEvent partyWaitingUsersEvent);

		@Subscribe(threadMode = ThreadMode.MAIN)
		void onEventPartyGuestOperationSuccess(PartyGuestOperationSuccessEvent partyGuestOperationSuccessEvent);

		interface ICallback {
			void onShowUserInfo(String userName, String userIcon, String userSignature, String userCity, String userBirthday,
			                    String userTags);

			void onShowRelations(boolean userRelations);

			void onAddFriendSuccess();

			void onPlayVoiceHandleFail(String voiceUrl);

			void onShowToast(String toast);

			void onStartPlayVoice();

			void onStopPlayVoice();
		}
	}

}
