/* Stand-in for GCanvas (com.taobao.gcanvas), which no registry serves (its native canvas can't run here): only the members this app calls. */
package com.taobao.gcanvas;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** The native canvas entry points; here they keep the device pixel ratio per canvas ref and draw nothing. */
public class GCanvasJNI {
    private static final Map<String, Double> sPixelRatios = new HashMap<>();

    public static void registerWXCallNativeFunc(Context context) { }

    public static synchronized void setWrapperDevicePixelRatio(String canvasId, double ratio) {
        sPixelRatios.put(canvasId, ratio);
    }
}
