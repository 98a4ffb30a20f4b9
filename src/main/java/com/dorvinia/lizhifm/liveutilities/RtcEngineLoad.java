/*
 * Keeps a static registry of RTC engines keyed by type constants. initEngines loads engine classes
 * by name through reflection and stores one instance per type. getEngine then looks up by type and
 * returns null for any type that was never registered or whose class failed to load. Failures are
 * logged and swallowed, so a missing module just leaves its key absent.
 */
package com.dorvinia.lizhifm.liveutilities;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.audio.BaseThirdRTC;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.util.HashMap;
import java.util.Map;

public class RtcEngineLoad {

    public static int TYPE_AGORA = 1;

    public static int TYPE_DORIME = 2;

    public static int TYPE_TRTC = 3;

    public static int TYPE_ZEGO = 4;


    /**
     * Filled by initEngines; calling it again replaces the existing entries with new instances.
     */
    private static Map<Integer, BaseThirdRTC> sEngineMap = new HashMap<>();

    private static void addAgora() {
        BlockTracer2.before(7216);
        // Class.forName throws when the module is not packaged, newInstance needs an accessible
        // no-arg constructor, and the cast fails if the class is not a BaseThirdRTC. All of these
        // are caught below.
        try {
            Class agoraClass = Class.forName("com.dorvinia.lizhifm.rtcagora.AgoraRTCEngine");
            BaseThirdRTC AgoraRTCEngine = (BaseThirdRTC) agoraClass.newInstance();
            sEngineMap.put(TYPE_AGORA, AgoraRTCEngine);
        } catch (Exception e) {
            Ln.d("RtcEngineLoad e = " + e);
            e.printStackTrace();
        }
        BlockTracer2.after(7216);
    }

    private static void addDorime() {
        BlockTracer2.before(7222);
        try {
            Class dorimeClass = Class.forName("com.dorvinia.lizhifm.rtcdorime.DorimeRTCEngine");
            BaseThirdRTC DorimeRTCEngine = (BaseThirdRTC) dorimeClass.newInstance();
            sEngineMap.put(TYPE_DORIME, DorimeRTCEngine);
        } catch (Exception e) {
            Ln.d("RtcEngineLoad e = " + e);
            e.printStackTrace();
        }
        BlockTracer2.after(7222);
    }

    private static void addTrtc() {
        BlockTracer2.before(7227);
        try {
            Class trtcClass = Class.forName("com.dorvinia.lizhifm.rtctrtc.TrtcRTCEngine");
            BaseThirdRTC TrtcRTCEngine = (BaseThirdRTC) trtcClass.newInstance();
            sEngineMap.put(TYPE_TRTC, TrtcRTCEngine);
        } catch (Exception e) {
            Ln.d("RtcEngineLoad e = " + e);
            e.printStackTrace();
        }
        BlockTracer2.after(7227);
    }

    private static void addZego() {
        BlockTracer2.before(7231);
        try {
            Class zegoClass = Class.forName("com.dorvinia.lizhifm.rtczego.engine.ZegoEngine");
            BaseThirdRTC ZegoEngine = (BaseThirdRTC) zegoClass.newInstance();
            sEngineMap.put(TYPE_ZEGO, ZegoEngine);
        } catch (Exception e) {
            Ln.d("RtcEngineLoad e = " + e);
            e.printStackTrace();
        }
        BlockTracer2.after(7231);
    }

    /**
     * Returns null for any type not loaded by initEngines.
     */
    public static BaseThirdRTC getEngine(int type) {
        BlockTracer2.before(7233);
        BaseThirdRTC rtcEngine = sEngineMap.get(type);
        BlockTracer2.after(7233);
        return rtcEngine;
    }

    /**
     * Loads each engine in turn, and one failing does not stop the next, since each add method
     * catches its own exceptions.
     */
    public static void initEngines() {
        BlockTracer2.before(7212);
        addAgora();
        addDorime();
        addZego();
        BlockTracer2.after(7212);
    }


}
