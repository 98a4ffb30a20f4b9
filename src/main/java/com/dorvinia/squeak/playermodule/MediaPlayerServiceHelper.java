/*
 * Fronts the player service for the app: it binds and starts MediaPlayerService, and once
 * connected wraps the returned IDispatcher binder in an LZDispatcher that player commands are
 * forwarded to. Until a dispatcher exists, each command is recorded in a map keyed by method name
 * and replayed in onServiceConnected, while getters return fixed defaults. fail() drops the
 * dispatcher and rebinds while the bound flag is set, so commands queue again until the next
 * connection. The constructor posts the bind to the main handler, so getInstance() returns before
 * any connection exists.
 */
package com.dorvinia.squeak.playermodule;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ConnectivityUtils;
import com.dorvinia.lizhifm.sdk.platformtools.LizhiFMExternalPath;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Util;
import com.dorvinia.squeak.common.base.IDispatcher;
import com.dorvinia.squeak.common.base.bean.PlayingData;
import com.dorvinia.squeak.common.base.utils.PlayerFileNameUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MediaPlayerServiceHelper implements RemoteFail,
        MediaPlayerDispatcher, IMediaPlayerService {
    /**
     * Non-null only between a successful onServiceConnected and the next fail(); each command
     * checks it to choose between forwarding and queuing.
     */
    private LZDispatcher dispatcher;
    /**
     * Set once binding has been requested and cleared by doUnbindService; fail() only rebinds
     * while it is true.
     */
    private boolean isBind;

    // Calls made before the service is connected, replayed once it connects
    private final LinkedHashMap<String, ArrayList<Object>> list = new LinkedHashMap<String, ArrayList<Object>>();
    private boolean isShowNerworkAlert = false;

    /**
     * Android delivers these callbacks on the main thread, and the same instance is passed to
     * bindService and unbindService so the two calls match.
     */
    public ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            Ln.d("Connected to mediaplayer service");
            IDispatcher dispatcher = IDispatcher.Stub.asInterface(service);
            try {
                // Registering the controller first and then firing the service's current tag,
                // state and position lets listeners catch up with playback that began before this
                // connection.
                dispatcher.registerPlayerStateResponse(PlayerStateController.getInstance());
                PlayerStateController.getInstance().fireStateChange(dispatcher.getTag(),
                        dispatcher.getState(), dispatcher.getCurrentPosition(), false);
            } catch (RemoteException e) {
                Ln.e(e);
                // Returning here leaves the queued calls in place, so they are replayed on a later
                // successful connection.
                fail();
                return;
            }
            // Assigned only after the remote calls above succeed, so the commands replayed below
            // see a dispatcher and go straight to the service instead of being queued again.
            MediaPlayerServiceHelper.this.dispatcher = new LZDispatcher(dispatcher,
                    MediaPlayerServiceHelper.this);

            // Because the map is keyed by method name, only the last arguments of each kind
            // survive, and a LinkedHashMap keeps the position of the first insertion:
            // seekTo(1000), playTrack(...), seekTo(5000) replay as seekTo(5000) and then
            // playTrack(...).
            for (Map.Entry<String, ArrayList<Object>> en : list.entrySet()) {
                String key = en.getKey();
                ArrayList<Object> value = en.getValue();
                if (key.equals("playTrack")) {
                    // The casts undo the autoboxing done when playTrack queued its six values, in
                    // the same order.
                    playTrack((String) value.get(0), (String) value.get(1),
                            (Integer) value.get(2),
                            (Integer) value.get(3),
                            (Boolean) value.get(4),
                            (PlayingData) value.get(5));
                } else if (en.getKey().equals("playOrPause")) {
                    playOrPause();
                } else if (en.getKey().equals("enable")) {
                    enable((Boolean) value.get(0));
                } else if (en.getKey().equals("seekTo")) {
                    seekTo((Integer) value.get(0));
                } else if (en.getKey().equals("setVolume")) {
                    setVolume((Float) value.get(0));
                } else if (en.getKey().equals("stop")) {
                    stop((Boolean) value.get(0));
                } else if (en.getKey().equals("clearPlayerCache")) {
                    clearPlayerCache();
                } else if (en.getKey().equals("setSpeed")) {
                    setSpeed((Float) value.get(0));
                }
            }
            // Cleared after the loop rather than entry by entry, since removing from the map
            // during entrySet iteration would throw ConcurrentModificationException.
            list.clear();
        }

        public void onServiceDisconnected(ComponentName name) {
            Ln.d("Disconnected to mediaplayer service");
            // A lost service is handled like a failed call: commands queue until the rebind
            // reconnects.
            fail();
        }
    };

    /**
     * Volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile MediaPlayerServiceHelper singleton = null;

    public static MediaPlayerServiceHelper getInstance() {
        if (singleton == null) {
            synchronized (MediaPlayerServiceHelper.class) {
                if (singleton == null) {
                    singleton = new MediaPlayerServiceHelper();
                }
            }
        }
        return singleton;
    }

    /**
     * Because doUnbindService clears isBind, a later fail() will not bind again.
     */
    public void stopService() {
        doUnbindService();
    }

    /**
     * The bind is posted to the main handler, so it runs after this constructor returns, even when
     * getInstance is first called on the main thread.
     */
    private MediaPlayerServiceHelper() {
        ApplicationUtils.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                doBindService();
            }
        });
    }

    private void doBindService() {
        try {
            // Guards against binding twice; the flag is set only after bindServiceImpl returns.
            if (!isBind) {
                bindServiceImpl(ApplicationContext.getContext());
                isBind = true;
            }
        } catch (Exception e) {
            Ln.e(e, "context doBindService exception");
        }
    }

    /**
     * Binding through the application context ties the connection to the app rather than to the
     * caller's context.
     */
    public synchronized void bindServiceImpl(Context context) {
        Ln.d("doBindService");
        try {
            Intent intent = new Intent(context, MediaPlayerService.class);
            // Pinning the package makes the intent resolve only inside this app.
            intent.setPackage(ApplicationContext.getPackageName());
            context.getApplicationContext().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
            // Starting as well as binding keeps the service alive as a started service when its
            // bindings go away, which is why doUnbindService also calls stopService.
            context.getApplicationContext().startService(intent);
        } catch (Exception e) {
            Ln.e(e, "bind fail!");
        }
    }

    private void doUnbindService() {
        try {
            if (isBind) {
                // Cleared before unbinding so a fail() that runs afterwards does not bind again.
                isBind = false;
                Ln.d("doUnBindService");
                ApplicationContext.getContext().unbindService(mConnection);
                ApplicationContext.getContext().stopService(new Intent(ApplicationContext.getContext(),
                        MediaPlayerService.class));
            }
        } catch (Exception e) {
            Ln.e(e, "context.unbindService exception");
        }
    }

    @Override
    public void fail() {
        // With no dispatcher, later commands are queued and getters return their defaults.
        dispatcher = null;
        if (isBind) {
            bindServiceImpl(ApplicationContext.getContext());
        }
    }

    @Override
    public void playTrack(final String url, String tag, int position, int duration, boolean autoPlay, PlayingData data) {
        Ln.d("MediaPlayerServiceHelper playTrack url = %s, autoPlay = %s  tag = %s", url, autoPlay, tag);
        // A null tag becomes empty, so neither the queued nor the forwarded value is null.
        if (tag == null) {
            tag = "";
        }
        if (dispatcher != null) {
            if (autoPlay && (checkRecordingOrLiving())) {
                autoPlay = false;
            } else if (!autoPlay || !((url != null && url.startsWith("file://"))
                    || getOnlineCachedFile(url).exists())) {
                if (autoPlay) {
                    if (ConnectivityUtils.isConnect(ApplicationContext.getContext())) {
                        autoPlay = checkConnection();
                    }
                }
            }
            // Forwards the possibly adjusted autoPlay; the queued branch stores the caller's
            // original value, which is evaluated here again on replay.
            dispatcher.playTrack(url, tag, position, duration, autoPlay, data);
        } else {
            // Replaces any earlier queued playTrack, so only the most recent track is played after
            // connecting.
            ArrayList<Object> al = new ArrayList<Object>();
            al.add(url);
            al.add(tag);
            al.add(position);
            al.add(duration);
            al.add(autoPlay);
            al.add(data);
            list.put("playTrack", al);
        }
    }

    @Override
    public void playOrPause() {
        if (dispatcher != null) {
            boolean isPlaying = false;
            try {
                if (!isPlaying && checkRecordingOrLiving()) {
                    return;
                }
                // Online, the toggle goes through only when checkConnection() agrees; offline, it
                // goes straight to the service.
                if (!isPlaying && ConnectivityUtils.isConnect(ApplicationContext.getContext())) {
                    if (checkConnection()) {
                        dispatcher.playOrPause();
                    } else if (isShowNerworkAlert) {
                        return;
                    }
                } else {
                    dispatcher.playOrPause();
                }
            } catch (Exception e) {
                // A failure in the checks still falls back to one direct toggle, re-checking the
                // dispatcher since fail() may have cleared it.
                Ln.e(e);
                if (dispatcher != null) {
                    dispatcher.playOrPause();
                }
            }
        } else {
            // Queued with an empty argument list; several pending toggles collapse into a single
            // one.
            list.put("playOrPause", new ArrayList<Object>());
        }
    }

    @Override
    public void enable(boolean enable) {
        if (dispatcher != null) {
            dispatcher.enable(enable);
        } else {
            ArrayList<Object> al = new ArrayList<Object>();
            al.add(enable);
            list.put("enable", al);
        }
    }

    @Override
    public int getState() {
        Ln.e("luoying dispatcher = %s, mediaPlayerGetState = %s", dispatcher,
                dispatcher != null ? dispatcher.getState() : -1);
        // -1 signals that no service is connected.
        return dispatcher != null ? dispatcher.getState() : -1;
    }

    @Override
    public void seekTo(int msec) {
        if (dispatcher != null) {
            dispatcher.seekTo(msec);
        } else {
            ArrayList<Object> al = new ArrayList<Object>();
            al.add(msec);
            list.put("seekTo", al);
        }
    }

    @Override
    public void setVolume(float volume) {
        if (dispatcher != null) {
            dispatcher.setVolume(volume);
        } else {
            ArrayList<Object> al = new ArrayList<Object>();
            al.add(volume);
            list.put("setVolume", al);
        }
    }

    @Override
    public int getDuration() {
        // Duration, position and buffer getters report 0 while disconnected, unlike getState's -1.
        return dispatcher != null ? dispatcher.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return dispatcher != null ? dispatcher.getCurrentPosition() : 0;
    }

    @Override
    public String getTag() {
        return dispatcher != null ? dispatcher.getTag() : null;
    }

    @Override
    public int getLastEvent() {
        return dispatcher != null ? dispatcher.getCurrentPosition() : -1;
    }

    @Override
    public void stop(boolean isExit) {
        // Any exception, including one from the dispatcher, is logged and swallowed, so stop never
        // throws to its caller.
        try {
            if (dispatcher != null) {
                if (isExit) {
                    int pos = dispatcher.getCurrentPosition();
                    if (pos > 0) {
                        String tag = dispatcher.getTag();
                        String voiceId = "";
                        if (!TextUtils.isEmpty(tag)) {
                            String[] ids = tag.split(",");
                            if (ids != null && ids.length > 1) {
                                voiceId = ids[1];
                            }
                        }
                    }
                }
                dispatcher.stop(isExit);
            } else {
                // A queued stop keeps only the latest isExit value.
                ArrayList<Object> objs = new ArrayList<>();
                objs.add(isExit);
                list.put("stop", objs);
            }
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    @Override
    public void clearPlayerCache() {
        if (dispatcher != null) {
            dispatcher.clearPlayerCache();
        } else {
            ArrayList<Object> objs = new ArrayList<>();
            list.put("clearPlayerCache", objs);
        }
    }

    /**
     * Re-checks connectivity through ConnectivityUtils and returns true exactly when it reports a
     * connection.
     */
    private boolean checkConnection() {
        if (ConnectivityUtils.isConnect(ApplicationContext.getContext())) {
            return true;
        }
        return false;
    }

    private boolean checkRecordingOrLiving() {
        return false;
    }

    @Override
    public float getBufferPercent() {
        return dispatcher != null ? dispatcher.getBufferPercent() : 0;
    }

    /**
     * Builds the cache path for an online url: the internal cache directory plus a slash by
     * default, replaced by the external cache root when external storage is writable, then
     * onlineTmp/, the name PlayerFileNameUtil derives from the url, and the .cached suffix;
     * playTrack only checks whether it exists.
     */
    private static File getOnlineCachedFile(String url) {
        String cachePath = "";
        cachePath = ApplicationContext.getContext().getCacheDir().getAbsolutePath() + "/";
        if (Util.canWriteExternal()) {
            cachePath = LizhiFMExternalPath.LIZHIFM_CACHE;
        }
        return new File(cachePath + "onlineTmp/" + PlayerFileNameUtil.getFileNameByUrl(url) + ".cached");
    }

    @Override
    public String getUrl() {
        return dispatcher != null ? dispatcher.getUrl() : null;
    }

    @Override
    public void setSpeed(float speed) {
        if (dispatcher != null) {
            dispatcher.setSpeed(speed);
        } else {
            ArrayList<Object> objs = new ArrayList<>();
            objs.add(speed);
            list.put("setSpeed", objs);
        }
    }

    @Override
    public boolean hasBufferToPlay() {
        // false while disconnected, so callers treat the player as having no buffered data.
        return dispatcher != null ? dispatcher.hasBufferToPlay() : false;
    }
}
