/*
 * Hides the remote compositing interface behind plain methods that print and swallow remote
 * errors. setHostActivityEngine must be called before an instance is built, because the
 * constructor looks up the binder once. If that lookup yields nothing, every later call on that
 * instance does nothing.
 */
package com.dorvinia.lizhifm.middleware.ffmpeg;

import android.os.IBinder;
import android.os.RemoteException;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.middleware.IHostActivityEngine;
import com.dorvinia.lizhifm.middleware.ffmpeg.listener.LPLZVideoKitCallback;
import com.dorvinia.lizhifm.middleware.ffmpeg.model.PLZFrameParam;

public class LZVideoKit {
    /**
     * The field is static, so one engine serves all instances. Instances built earlier keep
     * whatever interface they already resolved.
     */
    private static IHostActivityEngine engine;
    private IFfmpegAidlInterface ffmpegAidlInterface;

    public LZVideoKit() {
        getInterface();
    }

    /**
     * ffmpegAidlInterface stays null when there is no engine, the engine returns no binder, or the
     * lookup throws. In that last case the exception is printed, not rethrown.
     */
    private void getInterface() {
        BlockTracer2.enter(14689);
        if (engine != null) {
            try {
                IBinder binder = engine.getListenerBinder("com.dorvinia.lizhifm.lzffmpeg", "lzffmpeg");
                if (binder != null) {
                    ffmpegAidlInterface = IFfmpegAidlInterface.Stub.asInterface(binder);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        BlockTracer2.exit(14689);
    }

    public static void setHostActivityEngine(IHostActivityEngine engine) {
        LZVideoKit.engine = engine;
    }

    /**
     * Does nothing without an interface. A RemoteException is printed, and the caller is not told.
     */
    public void videokitCancelComposite() {
        BlockTracer2.enter(14692);
        if (ffmpegAidlInterface != null) {
            try {
                ffmpegAidlInterface.cancelComposite();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        BlockTracer2.exit(14692);
    }

    /**
     * Same handling as cancel. A missing interface or a RemoteException leaves the caller with no
     * return value or exception to detect the failure.
     */
    public void videokitGenerateMP4(int pixcelFormat, int width, int height, PLZFrameParam[] params, String p_outPath, String p_audioPath, String p_mp3EncodedPath, int videoFramerateInt, final LPLZVideoKitCallback callback) {
        BlockTracer2.enter(14691);
        if (ffmpegAidlInterface != null) {
            try {
                ffmpegAidlInterface.generateMP4(pixcelFormat,
                        width,
                        height,
                        params,
                        p_outPath,
                        p_audioPath,
                        p_mp3EncodedPath,
                        videoFramerateInt,
                        callback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        BlockTracer2.exit(14691);
    }

}
