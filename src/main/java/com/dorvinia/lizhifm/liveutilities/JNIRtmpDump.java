/*
 * Receives an RTMP stream through native calls on a handle allocated in the constructor. rtmpInit
 * opens a URI, rtmpRead returns byte arrays, and rtmpRelease frees the native state. Native code
 * reports back through rtmpDumpCallBack and synchronInfoCallBack, which pass errors, pauses and
 * sync data to the listener set by setRTMPTheadListener. The URI saved by rtmpInit is appended to
 * error text, while isAlive is only stored and returned here.
 */
package com.dorvinia.lizhifm.liveutilities;

import android.util.Log;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.liveplayer.RTMPPlayer;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.LoadLibrary;

public class JNIRtmpDump {
    /**
     * Native receiver handle; a value of 0 is treated as an allocation failure and is only logged.
     */
    private long handle;
    private boolean isAlive = false;
    private RTMPPlayer.OnRTMPTheadListener mRTMPTheadListener;
    /**
     * Set by rtmpInit and appended to the error text in rtmpDumpCallBack; it is null before the
     * first rtmpInit.
     */
    private String mRtmpUri;

    static {
        LoadLibrary.load("apm-rtmpdump");
    }

    private native long rtmpReceiveAlloc();

    private native int rtmpReceiveInit(long handle, String uri, int bufferMs);

    private native byte[] rtmpReceiveRead(long handle);

    private native void rtmpReceiveRelease(long handle);

    public JNIRtmpDump() {
        handle = rtmpReceiveAlloc();
        if (handle == 0) {
            Ln.e("JNIRtmpDump error!");
        }
    }

    public boolean isAlive() {
        return isAlive;
    }

    /**
     * ID 1001 carries a message buffer reported through onError. ID 1000 means the link dropped
     * while reading after init succeeded, and it is reported as onPause(202). Any other ID is only
     * logged, and with no listener nothing is reported.
     */
    public void rtmpDumpCallBack(int errorID, byte buf[]) {
        BlockTracer2.before(6840);
        String strLog = "";
        Log.e("rtmpDumpCallBack", "rtmpDumpCallBack CallBack errorID = " + errorID);
        switch (errorID) {
            case 1001: {
                if (buf != null && buf.length >= 0) {
                    // Decodes the bytes with the platform default charset.
                    strLog = new String(buf);
                    // Keeps the text up to the first NUL; a buffer with no NUL is kept whole.
                    int nulIndex = strLog.indexOf("" + '\0');
                    if (nulIndex >= 0) {
                        strLog = strLog.subSequence(0, nulIndex).toString();
                    }
                    if (null != mRTMPTheadListener) {
                        mRTMPTheadListener.onError(strLog + mRtmpUri);
                        Ln.e("RtmpPlayThread rtmpInit suc failed! mRtmpUri = " + mRtmpUri);
                        Ln.e("RtmpPlayThread rtmpInit suc failed! strLog = " + strLog);
                    }
                }
            }
            break;
            case 1000: //有些时候，rtmpinit是成功的（RtmpSockBuf数据是非0），但读数据时却断开了
            {
                if (1000 == errorID) {
                    if (null != mRTMPTheadListener) {
                        mRTMPTheadListener.onPause(202);
                        Ln.e("RtmpPlayThread rtmpInit suc, but read data failed!");
                    }
                }
            }
            break;
        }
        BlockTracer2.after(6840);
    }

    public void synchronInfoCallBack(byte buf[], int len) {
        BlockTracer2.before(6841);
        if (null != mRTMPTheadListener) {
            mRTMPTheadListener.onGetSynchronData(buf, len);
        }
        BlockTracer2.after(6841);
    }

    public int rtmpInit(String uri, int bufferMs) {
        BlockTracer2.before(6842);
        // Stored before the native call so that error text from rtmpDumpCallBack can include the
        // URI.
        mRtmpUri = uri;
        int ret = rtmpReceiveInit(handle, uri, bufferMs);
        BlockTracer2.after(6842);
        return ret;
    }

    public byte[] rtmpRead() {
        BlockTracer2.before(6843);
        byte[] tmp = rtmpReceiveRead(handle);
        BlockTracer2.after(6843);
        return tmp;
    }

    public void rtmpRelease() {
        BlockTracer2.before(6844);
        rtmpReceiveRelease(handle);
        BlockTracer2.after(6844);
    }

    public void setAlive(boolean isAlive) {
        this.isAlive = isAlive;
    }

    public void setRTMPTheadListener(RTMPPlayer.OnRTMPTheadListener listener) {
        this.mRTMPTheadListener = listener;
    }
}
