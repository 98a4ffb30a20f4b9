/*
 * Declares the MVP contract for the party's seat area: the host seat, the guest seats and the
 * speaking waves drawn over them. The presenter receives the party id and drives seat-info
 * polling. The model can refresh the party token and poll seat info with a token and the last
 * version, reporting each outcome through ICallback. The presenter handles seat gift effects,
 * guest-operation successes and seat user-info events on the Android main thread.
 */
package com.dorvinia.squeak.live.party.components;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dorvinia.lizhifm.sdk.platformtools.model.ILifecycleListener;
import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.base.mvp.IBaseView;
import com.dorvinia.squeak.live.gift.models.bean.SeatLiveGiftEffectsEvent;
import com.dorvinia.squeak.live.party.event.PartyGuestOperationSuccessEvent;
import com.dorvinia.squeak.live.party.event.PartyListUserInfosEvent;
import com.dorvinia.squeak.live.party.event.PartySeatInfoEvent;
import com.dorvinia.squeak.live.party.models.bean.PartySeat;
import com.dorvinia.squeak.live.party.models.bean.PartySpeakerInfo;
import com.dorvinia.squeak.live.party.views.SeatViewContainer;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public interface IPartySeatsComponent {
	interface IView extends IBaseView {
		void init(long partyId);

		/**
		 * isInit marks whether this list is the first render or a later update, and onHostSeat
		 * takes the same flag.
		 */
		void onSeats(List<PartySeat> seats, boolean isInit);

		void onHostSeat(PartySeat hostSeat, boolean isInit);

		void renderSpeakWave(List<PartySpeakerInfo> speakers);

		void cleanSpeakWave();

		void setSeatViewContainerClickListener(SeatViewContainer.OnSeatViewContainerClickListener mOnSeatViewContainerClickListener);

		void setPartyRoomMode(int partyRoomMode);

		boolean isOnMic();

		PartySeatInfoEvent getPartySeatInfoEvent();

		boolean isHostess();

		/**
		 * getNetContext yields the kind of ILifecycleListener that IModel.requestSeatInfoPolling
		 * takes as its first argument.
		 */
		ILifecycleListener<FragmentEvent> getNetContext();
	}

	interface IPresenter extends IBasePresenter {
		void setPartyId(long partyId);

		void requestSeatInfoPolling();

		void startRequestSeatInfoPolling();

		void stopRequestSeatInfoPolling();

		void renderSpeakWave(List<PartySpeakerInfo> speakers);

		void cleanSpeakWave();

		PartySeatInfoEvent getPartySeatInfoEvent();

		boolean isHostess();

		boolean isOnMic();

		/**
		 * ThreadMode.MAIN makes EventBus call these handlers on the Android main thread, so they
		 * can update views without switching threads.
		 */
		@Subscribe(threadMode = ThreadMode.MAIN)
		void onSeatGiftEffectsEvent(SeatLiveGiftEffectsEvent seatLiveGiftEffectsEvent);

		@Subscribe(threadMode = ThreadMode.MAIN)
		void onEventPartyGuestOperationSuccess(PartyGuestOperationSuccessEvent partyGuestOperationSuccessEvent);

		@Subscribe(threadMode = ThreadMode.MAIN)
		void onEventPartySeatUserInfos(PartyListUserInfosEvent partyListUserInfosEvent);
	}

	interface IModel extends IBaseModel {
		void requestUpdateToken(long partyId);

		/**
		 * lastVersion goes with each poll. The raw ILifecycleListener type accepts any listener,
		 * not only the view's FragmentEvent one.
		 */
		void requestSeatInfoPolling(ILifecycleListener lifecycleListener, long partyId, String partyToken, long lastVersion, boolean isFirstLoad);

		interface ICallback {
			void onUpdateTokenSuccess();

			void onUpdateTokenFail();

			void onResponseSeatInfoPollingFail();

			void onResponseSeatInfoPolling(ZYPartyBusinessPtlbuf.ResponseSeatInfoPolling responseSeatInfoPolling);
		}
	}

}
