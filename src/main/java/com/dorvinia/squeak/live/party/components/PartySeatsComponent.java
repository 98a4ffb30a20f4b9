/*
 * Connects the party seat grid view to a PartySeatsPresenter that polls for seat information. The
 * constructor finds the SeatViewContainer in the given root view and creates the presenter. init
 * must store the party id before polling starts, because startPartySeatPolling hands mPartyId to
 * the presenter at every start. setPartyRoomMode starts polling for mode 1 and stops it for any
 * other mode. onHostSeat and onSeats forward seat data to the container. onLifeCycleDestroy stops
 * polling and resets PartyModeManager.
 */
package com.dorvinia.squeak.live.party.components;

import android.view.View;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dorvinia.lizhifm.sdk.platformtools.model.ILifecycleListener;
import com.dorvinia.squeak.base.mvp.BaseMvpComponent;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.live.R;
import com.dorvinia.squeak.live.party.event.PartySeatInfoEvent;
import com.dorvinia.squeak.live.party.manager.PartyModeManager;
import com.dorvinia.squeak.live.party.models.bean.PartySeat;
import com.dorvinia.squeak.live.party.models.bean.PartySpeakerInfo;
import com.dorvinia.squeak.live.party.presenters.PartySeatsPresenter;
import com.dorvinia.squeak.live.party.views.SeatViewContainer;

import java.util.List;

public class PartySeatsComponent extends BaseMvpComponent implements IPartySeatsComponent.IView {

    private IPartyProcessComponent.IView mRootComponent;
    private IPartySeatsComponent.IPresenter mPartySeatsPresenter;
    private SeatViewContainer mSeatViewContainer;
    private long mPartyId;

    /**
     * The container lookup may return null if rootView has no seatViewContainer id, so every
     * method that uses the container checks for null first.
     */
    public PartySeatsComponent(IPartyProcessComponent.IView rootComponent, View rootView) {
        mRootComponent = rootComponent;
        mSeatViewContainer = rootView.findViewById(R.id.seatViewContainer);
        mPartySeatsPresenter = new PartySeatsPresenter(this);
    }

    /**
     * This only stores the id. The id reaches the presenter on the next startPartySeatPolling, so
     * a changed id takes effect at the next start.
     */
    @Override
    public void init(long partyId) {
        mPartyId = partyId;
    }

    @Override
    public void setSeatViewContainerClickListener(SeatViewContainer.OnSeatViewContainerClickListener onSeatViewContainerClickListener) {
        if (mSeatViewContainer != null) {
            mSeatViewContainer.setOnSeatViewContainerClickListner(onSeatViewContainerClickListener);
        }
    }

    /**
     * Returns the root component as this view's network lifecycle context.
     */
    @Override
    public ILifecycleListener<FragmentEvent> getNetContext() {
        return mRootComponent;
    }

    @Override
    public void onHostSeat(PartySeat partySeat, boolean renderSpeak) {
        if (mSeatViewContainer != null) {
            mSeatViewContainer.onHostSeat(partySeat, renderSpeak);
        }
    }

    @Override
    public void onSeats(List<PartySeat> seatList, boolean renderSpeak) {
        if (mSeatViewContainer != null) {
            mSeatViewContainer.onSeats(seatList, renderSpeak);
        }
    }

    public void startPartySeatPolling() {
        if (mPartySeatsPresenter != null) {
            // The id is pushed to the presenter on every start. If init has not run, this sends 0.
            mPartySeatsPresenter.setPartyId(mPartyId);
            mPartySeatsPresenter.startRequestSeatInfoPolling();
        }
    }

    @Override
    public void setPartyRoomMode(int partyRoomMode) {
        // seat polling only runs in party mode (1)
        if (partyRoomMode == 1) {
            startPartySeatPolling();
        } else {
            stopPartySeatPolling();
        }
        // The container's mode is updated after polling has been started or stopped.
        if (mSeatViewContainer != null) {
            mSeatViewContainer.setPartyRoomMode(partyRoomMode);
        }
    }

    @Override
    public PartySeatInfoEvent getPartySeatInfoEvent() {
        return mPartySeatsPresenter.getPartySeatInfoEvent();
    }

    /**
     * The speaker list is passed straight to the presenter. Unlike the container calls, this has
     * no null check.
     */
    @Override
    public void renderSpeakWave(List<PartySpeakerInfo> speakers) {
        mPartySeatsPresenter.renderSpeakWave(speakers);
    }

    @Override
    public void cleanSpeakWave() {
        mPartySeatsPresenter.cleanSpeakWave();
    }

    @Override
    public boolean isOnMic() {
        return mPartySeatsPresenter.isOnMic();
    }

    @Override
    public boolean isHostess() {
        return mPartySeatsPresenter.isHostess();
    }

    public void stopPartySeatPolling() {
        if (mPartySeatsPresenter != null) {
            mPartySeatsPresenter.stopRequestSeatInfoPolling();
        }
    }

    @Override
    public void setPresenter(IBasePresenter presenter) {
    }

    @Override
    public IBasePresenter getPresenter() {
        return mPartySeatsPresenter;
    }

    /**
     * Polling stops before the shared PartyModeManager singleton is reset, after the base class
     * has handled its own part of the destroy.
     */
    @Override
    public void onLifeCycleDestroy() {
        super.onLifeCycleDestroy();
        stopPartySeatPolling();
        PartyModeManager.getInstance().resetValue();
    }

}
