/*
 * Declares native entry points that install or remove a ReceiveCallBack and send a string; the
 * static block loads their library when the class first initializes.
 */
package com.dorvinia.lizhifm.liveutilities;

public class AgoraPacketProcessing {
    public static native void registerPacketProcessing(ReceiveCallBack callBack);
    public static native void unregisterPacketProcessing();

    public static native void sendExtroInfo(String sendBuffer);

    public interface ReceiveCallBack {
        void receiveBuffer(String receiveStr);
    }

    static {
        System.loadLibrary("apm-rtmpdump");
    }
}
