/*
 * Relays player state changes from EventBus to the view's web page as JSON status messages.
 * initial registers this presenter on the default EventBus and release unregisters it. Each is
 * guarded by isRegistered, so repeated calls do nothing extra. While registered, status 3 and 4
 * events become a playUrlStatus call carrying the player's current url and a numeric play status.
 */
package com.dorvinia.squeak.recordbusiness.record.identify.presenter;

import com.google.gson.Gson;
import com.dorvinia.squeak.common.base.event.VoicePlayerStateChangedEvent;
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil;
import com.dorvinia.squeak.recordbusiness.record.identify.component.IVoiceIdentifyResultComponent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceIdentifyResultPresenter implements IVoiceIdentifyResultComponent.IPresenter {
    private final IVoiceIdentifyResultComponent.IView iView;
    /**
     * These numbers are what the page receives as playStatus for each PlayState.
     */
    private static final int STATE_PREPARE = -1;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_STOPING = 2;
    private static final int STATE_COMPLETE = 3;
    private static final String JS_EVENT_UPDATE_STATUS = "playUrlStatus";
    private boolean fixFirstCallback = false;

    public VoiceIdentifyResultPresenter(IVoiceIdentifyResultComponent.IView iView) {
        this.iView = iView;
    }

    @Override
    public void initial() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void release() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread; statuses other than 3 and 4 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventVoicePlayerStateChangedEvent(VoicePlayerStateChangedEvent event) {
        switch (event.getStatus()) {
            case 3: {
                callBackToWebPlayState(PlayState.PLAYING);
                break;
            }
            case 4: {
                callBackToWebPlayState(PlayState.STOPING);
                break;
            }
        }
    }

    private void callBackToWebPlayState(PlayState playState) {
        // The url is read from the player at the moment of handling, not taken from the event
        // itself.
        final String currentUrl = ModuleServiceUtil.PlayerService.player.getUrl();
        HashMap<String, Object> callback_json = new HashMap<>();
        callback_json.put("url", currentUrl);
        switch (playState) {
            case PREPARE: {
                callback_json.put("playStatus", STATE_PREPARE);
                break;
            }
            case PLAYING: {
                callback_json.put("playStatus", STATE_PLAYING);
                break;
            }
            case STOPING: {
                callback_json.put("playStatus", STATE_STOPING);
                break;
            }
            case COMPLETE: {
                callback_json.put("playStatus", STATE_COMPLETE);
                break;
            }
        }
        // For example, a status 3 event sends playUrlStatus with JSON holding url set to the
        // current player url and playStatus 1.
        iView.triggerJs(JS_EVENT_UPDATE_STATUS, new Gson().toJson(callback_json));
    }

    private enum PlayState {
        PREPARE,
        PLAYING,
        STOPING,
        COMPLETE
    }
}
