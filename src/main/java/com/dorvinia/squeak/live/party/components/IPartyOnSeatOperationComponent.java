/*
 * Declares the MVP contract for the panel a user sees while on a party seat. The view renders
 * seat, mute and lock flags. The presenter turns leave, forced-leave and mic actions into model
 * requests. The model hears seat and room changes over EventBus and reports seat state through its
 * ICallback.
 */
package com.dorvinia.squeak.live.party.components;

import androidx.fragment.app.FragmentActivity;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.base.mvp.IBaseView;
import com.dorvinia.squeak.live.party.event.PartyBaseInfoEvent;
import com.dorvinia.squeak.live.party.event.PartySeatInfoEvent;

import org.greenrobot.eventbus.Subscribe;

public interface IPartyOnSeatOperationComponent {
	interface IView extends IBaseView {
		void initPanelWithPartyId(FragmentActivity fragmentManager, long partyId);

		void showSureToLeaveDialog();

		void renderPanelStatus(boolean isOnSeat, boolean isMuted, boolean isLocked);

		void showPanel(long partyId);
	}

	interface IPresenter extends IBasePresenter {
		void showPanel(long partyId);

		void forceLeave();

		void operateMicState();

		void sureLeave();
	}

	interface IModel extends IBaseModel {
		void updateWithPartyId(long partyId);

		void requestForceLeave();

		void requestMuteOrUnMute();

		@Subscribe
		void onEventPartySeatInfo(PartySeatInfoEvent partySeatInfoEvent);

		@Subscribe
		void onEventPartyBaseInfoChanged(PartyBaseInfoEvent partyBaseInfoEvent);

		interface ICallback {
			/**
			 * The three flags come in the same order and meaning as IView.renderPanelStatus takes
			 * them: on seat, muted, locked.
			 */
			void onGetSeatState(boolean isOnSeat, boolean isMuted, boolean isLocked);
		}
	}

}
