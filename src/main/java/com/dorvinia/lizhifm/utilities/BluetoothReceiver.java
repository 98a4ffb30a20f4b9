package com.dorvinia.lizhifm.utilities;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;

/**
 * The Bluetooth headset watcher of the recording engine (written from BluetoothManager): tracks
 * whether a headset is connected and the state of its SCO (voice) link, starts SCO when asked,
 * and tells the manager when either changes, so it can move the audio to or from the headset.
 */
public class BluetoothReceiver extends BroadcastReceiver {

    public enum State {
        HEADSET_UNAVAILABLE, HEADSET_AVAILABLE, SCO_CONNECTING, SCO_CONNECTED, SCO_DISCONNECTING
    }

    private final Context mContext;
    private final BluetoothManager mManager;
    private final AudioManager mAudioManager;
    private volatile State mState = State.HEADSET_UNAVAILABLE;
    private boolean mRegistered;

    private BluetoothReceiver(Context context, BluetoothManager manager) {
        mContext = context;
        mManager = manager;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static BluetoothReceiver create(Context context, BluetoothManager manager) {
        return new BluetoothReceiver(context, manager);
    }

    public void start() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        mContext.registerReceiver(this, filter);
        mRegistered = true;
        updateDevice();
    }

    public void stop() {
        if (mRegistered) {
            mContext.unregisterReceiver(this);
            mRegistered = false;
        }
        if (mState == State.SCO_CONNECTED || mState == State.SCO_CONNECTING) {
            mState = State.SCO_DISCONNECTING;
            mAudioManager.setBluetoothScoOn(false);
            mAudioManager.stopBluetoothSco();
        }
        updateDevice();
    }

    public State getState() {
        return mState;
    }

    /**
     * Reads whether a headset is connected now.
     */
    public void updateDevice() {
        mState = isHeadsetConnected() ? State.HEADSET_AVAILABLE : State.HEADSET_UNAVAILABLE;
    }

    /**
     * Starts the SCO link to the headset; false if no headset is available.
     */
    public boolean startScoAudio() {
        if (mState != State.HEADSET_AVAILABLE) {
            return false;
        }
        mState = State.SCO_CONNECTING;
        mAudioManager.startBluetoothSco();
        mAudioManager.setBluetoothScoOn(true);
        return true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(action)) {
            int scoState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_ERROR);
            if (scoState == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                mState = State.SCO_CONNECTED;
            } else if (scoState == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
                updateDevice();
            }
        } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
            updateDevice();
        }
        Ln.d("BluetoothReceiver %s state=%s", action, mState);
        mManager.updateAudioDeviceState();
    }

    private boolean isHeadsetConnected() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter != null && adapter.isEnabled()
                    && adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
        } catch (Exception e) {
            return false;
        }
    }
}
