package com.zentezo.im5.netcore.sdt;

/**
 * Stand-in for the IM5 network core's signal detection (native engine, not available here).
 * Written from IM5ServiceStub and IM5ServiceNative: it keeps the callback; no detection runs.
 */
public class SdtLogic {

    public interface ICallBack {
        void reportSignalDetectResults(String resultsJson);
    }

    private static ICallBack callBack;

    public static void setCallBack(ICallBack cb) {
        callBack = cb;
    }
}
