/*
 * Controls a live audio player that runs in a separate bound service and is reached through the
 * ILivePlayer binder interface. A call made while no proxy exists is recorded in
 * mMethodsInvokeMap, a bind is started, and invokeRemotePlayMethod replays the call once
 * onServiceConnected has wrapped the binder. Once bound, playStream, stop, destroy and release are
 * posted as Task objects to one HandlerThread, each with a 5000 ms timeout that fires on
 * mTimeOutHandler. Player events come back through fireEvent, which restarts the stream after an
 * interruption and passes decoded speaker data or errors to the OnSpeakListener of the current
 * party id. Call-state and headset listeners, plus retry counters and reconnect flags kept for
 * callers, are also held here.
 */
package com.dorvinia.squeak.live.liveplayer;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.dorvinia.lizhifm.liveplayer.ILivePlayer;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ConnectivityUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.TriggerExecutor;
import com.dorvinia.lizhifm.sdk.platformtools.thread.ExecuteThread;
import com.dorvinia.lizhifm.sdk.platformtools.thread.ThreadUtil;
import com.dorvinia.squeak.base.base.listeners.EventHandler;
import com.dorvinia.squeak.common.base.network.cdn.CdnDNSListener;
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil;
import com.dorvinia.squeak.common.base.router.provider.live.ILiveEngineService;
import com.dorvinia.squeak.live.common.base.listeners.HeadsetPlugReceiver;
import com.dorvinia.squeak.live.common.base.listeners.TeleListener;
import com.dorvinia.squeak.live.liveplayer.services.LivePlayerService;
import com.dorvinia.squeak.live.party.manager.LivePartyJoinCallManager;
import com.dorvinia.squeak.live.party.models.bean.PartySpeakerInfo;
import com.dorvinia.squeak.live.party.utils.LiveFunModeUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveEngine implements EventHandler, ILiveEngineService {
    /**
     * Remote player proxy. It is null until onServiceConnected runs, and is set back to null on
     * disconnect or after a RemoteException in playStream or pause, so the next call queues itself
     * and rebinds.
     */
    private ILivePlayer mLivePlayer;
    /**
     * Single background thread on which posted Tasks run one after another, so a remote call that
     * blocks holds up every later task.
     */
    private HandlerThread mTaskThread;
    private Handler mTaskHandler;
    /**
     * Bound to the looper of the thread that constructs the engine. Timeout runnables and the
     * delayed playStream retry run there, not on the task thread, so they can fire while a task is
     * still blocked.
     */
    private Handler mTimeOutHandler;
    /**
     * True from the start of bindService until the connection callback or a bind failure, so
     * repeated initLivePlayer calls do not bind twice.
     */
    private boolean mIsBinding;
    private boolean mDisableReconnect = false;
    private boolean isCanBePlayLive = true;
    private HeadsetPlugReceiver mHeadsetPlugReceiver;
    /**
     * Holds at most one pending call: remotePlayerControl clears it before adding, so the newest
     * queued call replaces any earlier one.
     */
    private ArrayList<Map.Entry<String, ArrayList<Object>>> mMethodsInvokeMap =
            new ArrayList<>();
    private TeleListener mTeleListener;
    /**
     * Speaker and error callbacks keyed by party id; fireEvent only looks up the id that
     * LivePlayerHelper currently reports.
     */
    private Map<Long, OnSpeakListener> mOnSpeakListeners = new HashMap<>();

    public LiveEngine() {
        initLivePlayer();
        mTaskThread = new HandlerThread("LivePlayer TimeOut");
        mTaskThread.start();
        mTaskHandler = new Handler(mTaskThread.getLooper());
        // new Handler() needs a looper on the current thread; one is prepared if the constructing
        // thread has none, and mTimeOutHandler then posts to it.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        mTimeOutHandler = new Handler();
        // Registers with the shared event dispatcher so player events reach fireEvent.
        LivePlayerEventHandle.getInstance().addEventHandler(this);
        mTeleListener = new TeleListener();
    }

    /**
     * Either starts a bind or, when a proxy already exists, replays the queued call at once. The
     * service is both started and bound, so it keeps running after an unbind.
     */
    private void initLivePlayer() {
        Ln.e("LivePlayerService LivePlayerHelper initLivePlayer mIsBinding = %s", mIsBinding);

        final Context context = ApplicationContext.getContext();
        if (null == mLivePlayer) {
            try {
                if (!mIsBinding) {
                    mIsBinding = true;
                    Intent intent = new Intent(context, LivePlayerService.class);
                    intent.setPackage(context.getPackageName());
                    context.startService(intent);
                    context.bindService(intent, new ServiceConnection() {
                        @Override
                        public void onServiceConnected(ComponentName name, final IBinder service) {
                            // init is handed to the io executor, so setEventHandler and the
                            // replayed call run off the thread that delivered the connection.
                            ThreadUtil.executor(new TriggerExecutor() {
                                @Override
                                public boolean execute() {
                                    init(service);
                                    return false;
                                }
                            }, ExecuteThread.io());
                        }

                        @Override
                        public void onServiceDisconnected(ComponentName name) {
                            // Clearing both fields lets the next call start a fresh bind.
                            mIsBinding = false;
                            Ln.e("LivePlayerService LivePlayerService disconnected!");
                            mLivePlayer = null;
                        }

                        private void init(IBinder service) {
                            mIsBinding = false;
                            Ln.e("LivePlayerService LivePlayerService connected!");
                            mLivePlayer = ILivePlayer.Stub.asInterface(service);
                            try {
                                mLivePlayer.setEventHandler(LivePlayerEventHandle.getInstance());
                            } catch (Exception e) {
                                Ln.e(e);
                            }
                            // Replays the queued playStream, which now sees a non-null proxy and
                            // posts a Task.
                            invokeRemotePlayMethod();
                        }
                    }, Context.BIND_AUTO_CREATE);
                }
            } catch (Exception e) {
                // A failed start or bind clears the flag so a later call can try again.
                Ln.e(e);
                mIsBinding = false;
            }
        } else {
            invokeRemotePlayMethod();
        }
    }

    /**
     * Stores methodName and its arguments as the single pending call, then binds or replays.
     * Example: playStream(7, url) while unbound stores ("playStream", [7, url]); after connecting,
     * invokeRemotePlayMethod reads index 0 as the long id and index 1 as the url.
     */
    private void remotePlayerControl(String methodName, Object... args) {
        Ln.d("LivePlayerService LivePlayerHelper.remotePlayerControl methodName = %s", methodName);
        ArrayList<Object> objectList = new ArrayList<>();
        for (Object object : args) {
            objectList.add(object);
        }
        mMethodsInvokeMap.clear();
        mMethodsInvokeMap.add(new AbstractMap.SimpleEntry<String, ArrayList<Object>>(methodName
                , objectList));
        initLivePlayer();
    }

    /**
     * 播放语音电台或语音直播
     *
     * @param liveId 语音电台或语音直播liveId
     * @param mUrl
     */
    @Override
    public void playStream(long liveId, String mUrl) {
        // The phone and headset listeners are requested on every play; addListener registers them
        // only once until removeListener runs.
        addListener();
        Ln.d("LivePlayerService playStream liveId=%s,url=%s,mLivePlayer=%s", liveId, mUrl, mLivePlayer);
        if (null == mLivePlayer) {
            remotePlayerControl("playStream", liveId, mUrl);
        } else {
            final long finalLiveId = liveId;
            final String finalMUrl = mUrl;
            // Runs on the task thread with a 5000 ms timeout. If the remote call has not returned
            // by then, the timeout calls destroyLivePlayerService and, 500 ms later on the timeout
            // handler's thread, queues the same playStream again.
            mTaskHandler.post(new Task(mTimeOutHandler, new Runnable() {
                @Override
                public void run() {
                    destroyLivePlayerService();
                    mTimeOutHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            remotePlayerControl("playStream", finalLiveId, finalMUrl);
                        }
                    }, 500);
                }
            }, 5000) {
                @Override
                public void processTask() {
                    try {
                        Ln.d("LivePlayerService LivePlayerHelper mLivePlayer=%s", mLivePlayer);
                        // Checked again because a disconnect can null the proxy between posting
                        // and running.
                        if (null != mLivePlayer) {
                            Ln.d("LivePlayerService LivePlayerHelper liveId=%s,url=%s", finalLiveId, finalMUrl);
                            mLivePlayer.playStream(finalLiveId, finalMUrl, ModuleServiceUtil.HostService.LzAppMgr.isActivated());
                        }
                    } catch (RemoteException e) {
                        // A dead binder drops the proxy and queues the same call, so it is resent
                        // after rebinding.
                        Ln.e(e);
                        mLivePlayer = null;
                        remotePlayerControl("playStream", finalLiveId, finalMUrl);
                    }
                }
            });
        }
    }

    @Override
    public void pause() {
        if (null == mLivePlayer) {
            remotePlayerControl("pause");
        } else {
            try {
                mLivePlayer.pause();
            } catch (RemoteException e) {
                Ln.e(e);
                mLivePlayer = null;
                remotePlayerControl("pause");
            }
        }
    }

    /**
     * While true, canPlayLiveStream returns false, so playLiveStream and the restart in fireEvent
     * do nothing until resumePlay clears it.
     */
    private boolean isCallPause = false;

    /**
     * Pauses by tearing the player down rather than by calling pause.
     */
    public void pausePlay() {
        isCallPause = true;
        destroyLivePlayer(true);
    }

    /**
     * playLiveStream then restarts only if the player is not already playing the current url.
     */
    public void resumePlay() {
        isCallPause = false;
        playLiveStream();
    }

    @Override
    public void stop() {
        Ln.d("LivePlayerService LivePlayerHelper stop");

        if (null != mLivePlayer) {
            mTaskHandler.post(new Task(mTimeOutHandler, new Runnable() {
                @Override
                public void run() {
                    destroyLivePlayerService();
                }
            }, 5000) {
                @Override
                public void processTask() {
                    try {
                        if (null != mLivePlayer) {
                            mLivePlayer.stop();
                        }
                    } catch (RemoteException e) {
                        Ln.e(e);
                    }
                }
            });
        }
    }

    @Override
    public void destroyLivePlayer(boolean reset) {
        Ln.d("hoopa test livePlayerDestroy reset=%s", reset);
        destroy();
        release();
        removeListener();
    }

    @Override
    public void destroyLivePlayerService() {

    }

    @Override
    public void destroy() {
        Ln.d("LivePlayerService LivePlayerHelper destroy");
        if (null != mLivePlayer) {
            mTaskHandler.post(new Task(mTimeOutHandler, new Runnable() {
                @Override
                public void run() {
                    destroyLivePlayerService();
                }
            }, 5000) {
                @Override
                public void processTask() {
                    try {
                        if (null != mLivePlayer) {
                            mLivePlayer.destroy();
                        }
                    } catch (RemoteException e) {
                    }
                }
            });
        }
    }

    @Override
    public void release() {
        Ln.d("LivePlayerService LivePlayerHelper release");
        if (null != mLivePlayer) {
            mTaskHandler.post(new Task(mTimeOutHandler, new Runnable() {
                @Override
                public void run() {
                    destroyLivePlayerService();
                }
            }, 5000) {
                @Override
                public void processTask() {
                    try {
                        if (null != mLivePlayer) {
                            mLivePlayer.release();
                        }
                    } catch (RemoteException e) {
                    }
                }
            });
        }
    }

    @Override
    public boolean isPlay() {
        int state = getState();
        if (state == 4 ||
                state == 3) {
            return false;
        }
        return true;
    }

    @Override
    public int getState() {
        if (null != mLivePlayer) {
            try {
                return mLivePlayer.getState();
            } catch (RemoteException e) {
            }
        }
        return 4;
    }

    /**
     * Returns an empty string when unbound or on failure, which playLiveStream treats as nothing
     * playing.
     */
    public String getUrl() {
        if (null != mLivePlayer) {
            try {
                return mLivePlayer.getUrl();
            } catch (RemoteException e) {
            }
        }
        return "";
    }

    /**
     * Returns 0 when unbound or when the remote call fails.
     */
    public long getLiveId() {
        if (null != mLivePlayer) {
            try {
                return mLivePlayer.getLiveId();
            } catch (RemoteException e) {
            }
        }
        return 0;
    }

    /**
     * Only playStream entries are acted on; the casts expect the long id at index 0 and the url at
     * index 1, as remotePlayerControl stores them.
     */
    private void invokeRemotePlayMethod() {
        for (Map.Entry<String, ArrayList<Object>> entry : mMethodsInvokeMap) {
            if (entry.getKey().equals("playStream")) {
                playStream((long) entry.getValue().get(0), (String) entry.getValue().get(1));
            }
        }
    }

    /**
     * Ignored while unbound; remote failures are swallowed.
     */
    public void setNetWorkState(boolean state) {
        if (null != mLivePlayer) {
            try {
                mLivePlayer.setNetWorkState(state);
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * Returns null when unbound or when the remote call fails.
     */
    public Bundle getReportData() {
        try {
            if (null != mLivePlayer) {
                return mLivePlayer.getReportData();
            }
        } catch (RemoteException e) {
            Ln.e(e);
        }
        return null;
    }

    public void clearReportData() {
        try {
            if (null != mLivePlayer) {
                mLivePlayer.clearReportData();
            }
        } catch (RemoteException e) {
            Ln.e(e);
        }
    }

    @Override
    public void fireEvent(int event, long liveId, String url, Bundle args) {
        try {
            Ln.d("LiveStudioFragment fireEvent eventId=%s,liveId=%s,url=%s,params=%s", event, liveId, url, args);

            if (LivePlayerHelper.getInstance().getPartyId() != liveId) {
                return;
            }

            switch (event) {
                case 1:
                // Events 1 and 2 share one path. With args present, what and extra default to 0
                // and are only logged; on a connected network the player is torn down and
                // restarted for the current party if canPlayLiveStream allows.
                case 2: {
                    Ln.d("live interrupt params=%s,url=%s", args, url);
                    if (args != null) {
                        int errWhat = 0;
                        int extra = 0;

                        if (args.containsKey("what")) {
                            errWhat = args.getInt("what");
                        }
                        if (args.containsKey("extra")) {
                            extra = args.getInt("extra");
                        }

                        Ln.d("LiveStudioFragment fireEvent what=%s,extra=%s", errWhat, extra);
                        if (ConnectivityUtils.isConnect(ApplicationContext.getContext())) {
                            // destroyLivePlayer posts destroy and release to the task thread;
                            // playStream is posted to the same thread after them, so it runs
                            // once the old player is gone.
                            LivePlayerHelper.getInstance().getLiveEngine().destroyLivePlayer(true);
                            if (canPlayLiveStream()) {
                                LivePlayerHelper.getInstance().getLiveEngine().playStream(LivePlayerHelper
                                        .getInstance().getPartyId(), LivePlayerHelper.getInstance().getUrl());
                            }
                        }
                        // onError is sent whenever args were present, even if no restart happened,
                        // for example while offline.
                        if (mOnSpeakListeners != null && mOnSpeakListeners.containsKey(LivePlayerHelper.getInstance().getPartyId())) {
                            mOnSpeakListeners.get(LivePlayerHelper.getInstance().getPartyId()).onError();
                        }
                    }
                }
                break;
                case 3: {
                    if (args != null) {
                        if (args.containsKey("audioFocus")) {
                            int audioFocus = args.getInt("audioFocus");
                            if (audioFocus == -1) {
                            }
                        }

                        if (args.containsKey("state")) {
                            int state = args.getInt("state");
                            Ln.d("LiveStudio state=" + state);

                        }
                    }
                }
                break;
                // Event 4 carries speaker data as bytes, decoded by
                // LiveFunModeUtils.decodeZYSpeaker; a null decode result is not forwarded.
                case 4: {
                    if (args != null) {
                        byte[] data = null;
                        if (args.containsKey("data")) {
                            data = args.getByteArray("data");
                        }
                        Ln.d("data.size=======%s", data.length);
                        List<PartySpeakerInfo> speakerList = LiveFunModeUtils
                                .decodeZYSpeaker(data, 2);
                        if (speakerList != null && mOnSpeakListeners != null && mOnSpeakListeners.containsKey(LivePlayerHelper.getInstance().getPartyId())) {
                            mOnSpeakListeners.get(LivePlayerHelper.getInstance().getPartyId()).speak(speakerList);
                        }
                    }
                }
                break;
            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    /**
     * Per-party callbacks: speak receives the decoded speakers from event 4, and onError follows
     * events 1 and 2.
     */
    public interface OnSpeakListener {

        void speak(List<PartySpeakerInfo> listeners);

        void onError();
    }

    /**
     * The first listener for a party id stays; a later add for the same id is ignored rather than
     * replacing it, and a null listener is not stored. Call removeOnSpeakListener first to swap
     * listeners.
     */
    public void addOnSpeakListener(Long partyId, OnSpeakListener onSpeakListener) {
        if (mOnSpeakListeners != null && onSpeakListener != null) {
            if (!mOnSpeakListeners.containsKey(partyId)) {
                mOnSpeakListeners.put(partyId, onSpeakListener);
            }
        }
    }

    public void removeOnSpeakListener(Long partyId) {
        if (mOnSpeakListeners != null && mOnSpeakListeners.containsKey(partyId)) {
            mOnSpeakListeners.remove(partyId);
        }
    }

    public void removeAllOnSpeakListener() {
        if (mOnSpeakListeners != null) {
            mOnSpeakListeners.clear();
        }
    }


    /**
     * Limits restarts to one per second. Because reconnectTime starts at 0 the first call always
     * passes; with calls at t, t+600 ms and t+1200 ms, the first and third run playLiveStream and
     * the second is skipped.
     */
    public void checkAndPlayUrl() {

        Ln.d("LiveStudioFragment:method:checkAndPlayUrl");
        if ((System.currentTimeMillis() - reconnectTime) > 1000) {
            reconnectTime = System.currentTimeMillis();
            LivePlayerHelper.getInstance().getLiveEngine().playLiveStream();
        }
    }

    private long reconnectTime = 0;

    /**
     * 播放直播流
     */
    public void playLiveStream() {
        // Does nothing while canPlayLiveStream is false. States 1 and 2 count as playing, and the
        // stream is restarted unless it is playing and oldUrl is non-empty and equal to
        // LivePlayerHelper's url. Example: state 2 with the same url is left alone, while state 2
        // with another url, or state 4 from an unbound engine, calls playStream.
        Ln.d("method:playLiveStream");
        if (canPlayLiveStream()) {
            Ln.d("LiveStudioFragment playUrl url=%s", LivePlayerHelper.getInstance().getUrl());
            String oldUrl = LivePlayerHelper.getInstance().getLiveEngine().getUrl();
            Ln.d("LiveStudioFragment playLiveStream oldUrl=%s", oldUrl);
            int playerState = LivePlayerHelper.getInstance().getLiveEngine().getState();
            boolean wasPlaying = false;
            if (playerState == 1 || playerState == 2) {
                wasPlaying = true;
            }
            Ln.d("hoopa test LiveStudioFragment playLiveStream wasPlaying=%s,playerState=%s", wasPlaying, playerState);
            //如果之前播放的url跟要播放的url不一致需要替换
            if (!wasPlaying || TextUtils.isNullOrEmpty(oldUrl)
                    || (!TextUtils.isNullOrEmpty(oldUrl) && !oldUrl
                    .equals(LivePlayerHelper.getInstance().getUrl()))) {
                LivePlayerHelper.getInstance().getLiveEngine().playStream(LivePlayerHelper
                                .getInstance().getPartyId(),
                        LivePlayerHelper.getInstance().getUrl());
            }
        }
    }

    /**
     * Play is blocked while in a party call channel, after pausePlay, or during a phone call.
     */
    private boolean canPlayLiveStream() {
        return !LivePartyJoinCallManager.getInstance().isInChannel() && !isCallPause && !isCalling();
    }

    /**
     * 是否在通话中
     */
    private boolean isCalling() {
        // Both ringing and off-hook count as calling; only CALL_STATE_IDLE returns false.
        TelephonyManager tm = (TelephonyManager) ApplicationContext.getContext().getSystemService(Service.TELEPHONY_SERVICE);
        int callState = tm.getCallState();
        if (callState == TelephonyManager.CALL_STATE_IDLE) {
            return false;
        }
        return true;
    }

    /**
     * This counter and the ones below are only stored here for callers; reset() zeroes them.
     */
    private int mRetryCount;
    /**
     * Returned by getResetRetryCountRun, always as the same instance, so a caller can post it with
     * a delay to clear the count and can also remove it from that handler again.
     */
    private Runnable mResetRetryCountRun = new Runnable() {
        @Override
        public void run() {
            mRetryCount = 0;
            Ln.d("LiveStudioFragment reset mRetryCount = 0");
        }
    };

    public int getRetryCount() {
        return mRetryCount;
    }

    public void setRetryCount(int retryCount) {
        this.mRetryCount = retryCount;
    }

    public Runnable getResetRetryCountRun() {
        return mResetRetryCountRun;
    }

    private int mCdnRetryCount;

    public int getCdnRetryCount() {
        return mCdnRetryCount;
    }

    public void setCdnRetryCount(int cdnRetryCount) {
        this.mCdnRetryCount = cdnRetryCount;
    }

    private boolean mPlayerConnecting;

    public boolean isPlayerConnecting() {
        return mPlayerConnecting;
    }

    public boolean getmDisableReconnect() {
        return mDisableReconnect;
    }

    public void setPlayerConnecting(boolean mPlayerConnecting) {
        this.mPlayerConnecting = mPlayerConnecting;
    }

    public void setDisableReconnect(boolean disableReconnect) {
        this.mDisableReconnect = disableReconnect;
    }

    private boolean mPlayerLostConnect;


    public boolean isPlayerLostConnect() {
        return mPlayerLostConnect;
    }

    public void setPlayerLostConnect(boolean mPlayerLostConnect) {
        this.mPlayerLostConnect = mPlayerLostConnect;
    }

    public boolean isCanBePlayLive() {
        return isCanBePlayLive;
    }

    public void setCanBePlayLive(boolean canBePlayLive) {
        isCanBePlayLive = canBePlayLive;
    }

    public CdnDNSListener getCdnDNSListener() {
        return mCdnDNSListener;
    }

    public void setCdnDNSListener(CdnDNSListener mCdnDNSListener) {
        this.mCdnDNSListener = mCdnDNSListener;
    }

    private CdnDNSListener mCdnDNSListener;

    /**
     * Runnable that arms a timeout before its work and disarms it after. run() posts the timeout
     * to mHandler, runs processTask synchronously, then removes the timeout, so it fires only if
     * processTask takes longer than mTimeOut. Example with 5000 ms: a 200 ms task removes it
     * unfired, while a task blocked for 6 s lets it fire at 5 s.
     */
    private static abstract class Task implements Runnable {
        private long mTimeOut;
        private Runnable mTimeOutRun;
        private Handler mHandler;

        public Task(Handler handler, final Runnable timeOutRun, long timeOut) {
            this.mHandler = handler;
            // Wraps timeOutRun to log first; keeping the wrapper in a field lets run() remove
            // exactly this callback.
            mTimeOutRun = new Runnable() {
                @Override
                public void run() {
                    Ln.e("LivePlayerService LivePlayerHelper %s %s time out alread", this, mTimeOut);
                    timeOutRun.run();
                }
            };
            this.mTimeOut = timeOut;
        }

        @Override
        public void run() {
            // Posted before processTask so the timer counts from the start of the work. mHandler
            // runs on a different thread from the task thread, so the timeout can fire while
            // processTask blocks.
            mHandler.postDelayed(mTimeOutRun, mTimeOut);
            Ln.d("LivePlayerService LivePlayerHelper %s post timeout runnable delay %s", this, mTimeOut);
            processTask();
            Ln.d("LivePlayerService LivePlayerHelper %s process task finish", this);
            if (null != mHandler && null != mTimeOutRun) {
                mHandler.removeCallbacks(mTimeOutRun);
            }
        }

        public abstract void processTask();
    }

    /**
     * mHeadsetPlugReceiver serves as the registered marker: the phone listener and the headset
     * receiver are registered together only when it is null. updateWiredHeadset is called before
     * the receiver is registered.
     */
    private void addListener() {
        if (mHeadsetPlugReceiver == null) {
            TelephonyManager telManager = (TelephonyManager) ApplicationContext.getContext()
                    .getSystemService(Service.TELEPHONY_SERVICE);
            telManager.listen(mTeleListener, PhoneStateListener.LISTEN_CALL_STATE);

            IntentFilter headsetFilter = new IntentFilter(AudioManager.ACTION_HEADSET_PLUG);
            mHeadsetPlugReceiver = new HeadsetPlugReceiver();
            mHeadsetPlugReceiver.updateWiredHeadset();
            ApplicationContext.getContext().registerReceiver(mHeadsetPlugReceiver, headsetFilter);
        }
    }

    /**
     * Always unregisters the phone listener, and unregisters and clears the receiver only if one
     * exists, so addListener will register again; exceptions are printed and swallowed.
     */
    public void removeListener() {
        try {
            TelephonyManager tm = (TelephonyManager) ApplicationContext.getContext().getSystemService(Service.TELEPHONY_SERVICE);
            tm.listen(mTeleListener, PhoneStateListener.LISTEN_NONE);
            if (mHeadsetPlugReceiver != null) {
                ApplicationContext.getContext().unregisterReceiver(mHeadsetPlugReceiver);
                mHeadsetPlugReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the counters and flags to their field defaults: counts to zero, flags to false, and
     * isCanBePlayLive to true. It leaves the bound player, the queued call and the listeners
     * untouched.
     */
    public void reset() {
        mRetryCount = 0;
        mCdnRetryCount = 0;
        mPlayerLostConnect = false;
        mPlayerConnecting = false;
        mDisableReconnect = false;
        isCanBePlayLive = true;
    }

}
