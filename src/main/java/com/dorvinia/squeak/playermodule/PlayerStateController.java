/*
 * Receives player callbacks from the service as an IPlayerStateResponse binder stub and relays
 * each one to the locally registered PlayerStateResponse listeners; MediaPlayerServiceHelper
 * registers the singleton with the service on each connection. Every callback is re-posted to the
 * main handler, so listeners and the cached results run on the main thread whatever thread
 * delivered the call. State changes and playing-data changes are also stored in reusable result
 * objects that callers read later through the getters. States 1, 2 and 4, and every error, cancel
 * the progress subscription.
 */
package com.dorvinia.squeak.playermodule;

import android.content.Context;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.common.base.IPlayerStateResponse;
import com.dorvinia.squeak.common.base.bean.PlayingData;
import com.dorvinia.squeak.common.base.listener.PlayerStateResponse;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscription;

public class PlayerStateController extends IPlayerStateResponse.Stub implements PlayerStateResponse {
    /**
     * Listeners in registration order; they are iterated on the main thread.
     */
    private List<PlayerStateResponse> responses = new ArrayList<>();
    private static PlayerStateController mInstance;
    private static final long PERIOD = 1000;

    private Subscription subscription;

    private PlayerStateController() {
    }

    /**
     * Lazily creates the single instance under a class lock.
     */
    public static PlayerStateController getInstance() {
        if (mInstance == null) {
            synchronized (PlayerStateController.class) {
                if (mInstance == null) {
                    mInstance = new PlayerStateController();
                }
            }
        }
        return mInstance;
    }

    /**
     * A listener already present by equals is not added again, so it receives each callback once.
     */
    public void addResponse(PlayerStateResponse resp) {
        if (!responses.contains(resp)) {
            responses.add(resp);
        }
    }

    private FireStateChangeResult mFireStateChangeResult;

    /**
     * Returns null until the first state change has run on the main thread; afterwards the same
     * object is updated in place.
     */
    public FireStateChangeResult getFireStateChangeResult() {
        return mFireStateChangeResult;
    }

    private FireOnPlayingProgramChangedResult mFireOnPlayingProgramChangedResult;

    /**
     * null until the first playing change has run; the same object is overwritten afterwards.
     */
    public FireOnPlayingProgramChangedResult getFireOnPlayingProgramChangedResult() {
        return mFireOnPlayingProgramChangedResult;
    }

    /**
     * Reads the second comma-separated field of the tag as a long: "7,12345" gives 12345, while a
     * null, empty or single-field tag gives 0. A non-numeric second field makes Long.parseLong
     * throw NumberFormatException.
     */
    public long getVoiceId(String tag) {
        String voiceId = "";
        if (!TextUtils.isEmpty(tag)) {
            String[] ids = tag.split(",");
            if (ids != null && ids.length > 1) {
                voiceId = ids[1];
            }
        }
        return TextUtils.isNullOrEmpty(voiceId) ? 0 : Long.parseLong(voiceId);
    }

    public void removeResponse(PlayerStateResponse resp) {
        // Removing an unregistered listener leaves the list unchanged.
        responses.remove(resp);
    }

    @Override
    public void fireStateChange(final String tag, final int state, final long curPos, final boolean isExit) {
        Ln.e("[PlayerController] before tag1 = %s, state = %s, curPos = %s, isExit = %s", tag, state, curPos, isExit);
        if (!"-1000".equals(tag) || (tag != null && tag.length() > 0)) {
            // The runnable captures the final parameters, so the work runs later on the main
            // thread in the order the calls were posted.
            ApplicationUtils.mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Ln.e("[PlayerController] after tag = %s, state = %s, curPos = %s, isExit = %s", tag, state, curPos, isExit);
                    String voiceId = "";
                    if (!TextUtils.isEmpty(tag)) {
                        String[] ids = tag.split(",");
                        if (ids != null && ids.length > 1) {
                            voiceId = ids[0];
                            voiceId = ids[1];
                        }
                    }
                    // States 1 and 2 cancel progress updates; 4 also cancels and then falls
                    // through to default, which does nothing more.
                    switch (state) {
                        case 1:
                            stopUpdateCurrPosition();
                            break;
                        case 2:
                            stopUpdateCurrPosition();
                            break;
                        case 4:
                            stopUpdateCurrPosition();
                        default:
                            break;
                    }
                    // Listeners are notified before the cached result is updated, so a listener
                    // calling getFireStateChangeResult still sees the previous state.
                    if (responses != null && responses.size() > 0) {
                        for (PlayerStateResponse response : responses) {
                            if (response != null) {
                                response.fireStateChange(tag, state, curPos, isExit);
                            }
                        }
                    }
                    // Created once and reused; later calls overwrite its four fields.
                    if (mFireStateChangeResult == null) {
                        mFireStateChangeResult = new FireStateChangeResult();
                    }
                    mFireStateChangeResult.tag = tag;
                    mFireStateChangeResult.state = state;
                    mFireStateChangeResult.curPos = curPos;
                    mFireStateChangeResult.isExit = isExit;
                }
            });
        }
    }

    @Override
    public void fireEventChange(final String tag, final int event) {
        ApplicationUtils.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                String voiceId = "";
                if (!TextUtils.isEmpty(tag)) {
                    String[] ids = tag.split(",");
                    if (ids != null && ids.length > 1) {
                        voiceId = ids[0];
                        voiceId = ids[1];
                    }
                }
                // Event 0 is only logged as playback completion; every event is forwarded
                // unchanged.
                switch (event) {
                    case 0:
                        Ln.e("[PlayerController] fireEventChage: player_event_complete");
                        break;
                }
                if (responses != null && responses.size() > 0) {
                    for (PlayerStateResponse response : responses) {
                        if (response != null) {
                            response.fireEventChange(tag, event);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void fireOnError(final String tag, final int error) {
        // Cancelled on the calling thread before posting, unlike fireStateChange, which cancels
        // inside the posted runnable.
        stopUpdateCurrPosition();
        ApplicationUtils.mMainHandler.post(new Runnable() {
            @Override
            public void run() {

                Context context = ApplicationContext.getContext();
                String msg = "";
                switch (error) {
                    case 2:
                    case 5:
                        msg = context.getString(R.string.cdn_connect_err);
                        break;
                    case 1:
                        msg = context.getString(R.string.fmradio_player_err_disk);
                        break;
                    case 6:
                        msg = context.getString(R.string.fmradio_player_err_disk_create_file_faile);
                        break;
                    case 3:
                        msg = context.getString(R.string.fmradio_player_err_media);
                        break;
                }
                if (!TextUtils.isEmpty(msg)) {
                }
                if (responses != null && responses.size() > 0) {
                    for (PlayerStateResponse response : responses) {
                        if (response != null) {
                            response.fireOnError(tag, error);
                        }
                    }
                }

            }
        });

    }

    @Override
    public void fireOnBufferingUpdate(final String tag, final float percent) {
        // Buffering percentages are forwarded as they arrive, without caching.
        ApplicationUtils.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (responses != null && responses.size() > 0) {
                    for (PlayerStateResponse response : responses) {
                        if (response != null) {
                            response.fireOnBufferingUpdate(tag, percent);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void fireOnPlayingChanged(final PlayingData data, final boolean showNotification) {
        ApplicationUtils.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (responses != null && responses.size() > 0) {
                    for (PlayerStateResponse response : responses) {
                        if (response != null) {
                            Ln.d("Player4_1Widget fireOnPlayingProgramChanged data=%s", data);
                            response.fireOnPlayingChanged(data, showNotification);
                        }
                    }
                }
                // As with state changes, listeners run before the cached data is replaced.
                if (mFireOnPlayingProgramChangedResult == null) {
                    mFireOnPlayingProgramChangedResult = new FireOnPlayingProgramChangedResult();
                }
                mFireOnPlayingProgramChangedResult.mData = data;
                mFireOnPlayingProgramChangedResult.showNotification = showNotification;
            }
        });
    }

    private void stopUpdateCurrPosition() {
        // A null subscription makes this a no-op; cancel asks the subscription to stop emitting
        // progress updates.
        if (subscription != null) {
            subscription.cancel();
        }
    }

    /**
     * Inner class, so each instance belongs to the controller; its public fields hold the latest
     * state-change arguments.
     */
    public class FireStateChangeResult {
        public String tag;
        public int state;
        public long curPos;
        public boolean isExit;
    }

    /**
     * Holds the last PlayingData and notification flag passed to fireOnPlayingChanged.
     */
    public class FireOnPlayingProgramChangedResult {
        public PlayingData mData;
        public boolean showNotification;
    }
}
