/*
 * Routes audio to or away from a Bluetooth headset by reading a BluetoothReceiver's state and
 * switching the system AudioManager mode. The constructor creates and starts the receiver, and
 * release stops it. updateAudioDeviceState refreshes the device when the headset appears,
 * disappears or SCO is disconnecting, then decides whether to start or stop Bluetooth audio. The
 * isBluetooth flag, changed only under mLock, records whether Bluetooth routing is active, so
 * repeated calls in the same state switch nothing. Each switch that succeeds is reported to the
 * AudioMixClient, if one was given.
 */
package com.dorvinia.lizhifm.utilities;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.record.audiomixerclient.AudioMixClient;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;

public class BluetoothManager {

    private static final String TAG ="BluetoothManager";
    /**
     * True while audio is routed through Bluetooth SCO; read and written only inside the mLock
     * block.
     */
    private boolean isBluetooth = false;
    /**
     * Zero-length array used only as the monitor for the synchronized block.
     */
    private byte[] mLock = new byte[0];
    private AudioMixClient mMixClient;

    /**
     * Tracks the bluetooth headset and SCO connection state.
     */
    private BluetoothReceiver bluetoothReceiver;

    public BluetoothManager(AudioMixClient client) {// 蓝牙
        bluetoothReceiver = BluetoothReceiver.create(ApplicationContext.getContext(), this);
        bluetoothReceiver.start();
        mMixClient = client;
    }

    public void release() {
        BlockTracer2.enter(18345);
        if (bluetoothReceiver != null) {
           bluetoothReceiver.stop();
        }
        BlockTracer2.exit(18345);
    }

    public void updateAudioDeviceState() {
        BlockTracer2.enter(18347);
        if (bluetoothReceiver.getState() == BluetoothReceiver.State.HEADSET_AVAILABLE
                || bluetoothReceiver.getState() == BluetoothReceiver.State.HEADSET_UNAVAILABLE
                || bluetoothReceiver.getState() == BluetoothReceiver.State.SCO_DISCONNECTING) {
            bluetoothReceiver.updateDevice();
        }

        // The state is read again after updateDevice, so a change made there decides start
        // (HEADSET_AVAILABLE only) or stop (HEADSET_UNAVAILABLE only).
        boolean needBluetoothAudioStart = bluetoothReceiver.getState() == BluetoothReceiver.State.HEADSET_AVAILABLE ? true : false;

        Log.e(TAG,"updateAudioDeviceState bluetoothReceiver.getState() = "+bluetoothReceiver.getState());
        if (bluetoothReceiver.getState() == BluetoothReceiver.State.SCO_CONNECTED
                || bluetoothReceiver.getState() == BluetoothReceiver.State.SCO_CONNECTING) {
        }
        boolean needBluetoothAudioStop = bluetoothReceiver.getState() == BluetoothReceiver.State.HEADSET_UNAVAILABLE ? true : false;
        Log.e(TAG,"updateAudioDeviceState needBluetoothAudioStart = "+ needBluetoothAudioStart);
        Log.e(TAG,"updateAudioDeviceState needBluetoothAudioStop = "+ needBluetoothAudioStop);

        AudioManager mAudioManager = (AudioManager) ApplicationContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        try {
            synchronized (mLock){
                // Stop acts only if Bluetooth was active, and it returns early so the start branch
                // cannot run in the same call.
                if (needBluetoothAudioStop && isBluetooth){//先处理拔线

                    Log.e(TAG,"BluetoothManager needBluetoothAudioStop ");

                    isBluetooth = false;
                    mAudioManager.setMode(AudioManager.MODE_NORMAL);
                    if (mMixClient != null) {
                        mMixClient.notifyAudioDeviceChanged(isBluetooth);
                    }
                    return;
                }

                // Example: state HEADSET_AVAILABLE with isBluetooth false starts SCO; a second
                // call in that state finds isBluetooth true and changes nothing.
                if (needBluetoothAudioStart && !needBluetoothAudioStop && !isBluetooth){

                    isBluetooth = true;
                    // The mode switches to communication before SCO starts; if startScoAudio
                    // fails, isBluetooth and the mode are reset and the client is not notified.
                    mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    Log.e(TAG,"BluetoothManager needBluetoothAudioStart ");

                    if (!bluetoothReceiver.startScoAudio()){
                        Log.e(TAG,"BluetoothManager failed !");
                        isBluetooth = false;
                        mAudioManager.setMode(AudioManager.MODE_NORMAL);
                        return;
                    }
                    Log.e(TAG,"BluetoothManager success !");
                    if (mMixClient != null){
                        mMixClient.notifyAudioDeviceChanged(isBluetooth);
                    }
                }
            }
        } finally {
            // Runs on every exit path, including both early returns inside the lock.
            BlockTracer2.exit(18347);
        }
    }
}
