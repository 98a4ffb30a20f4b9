package com.dorvinia.lizhifm.utilities;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The recording engine's tunable parameters (written from AudioMixClient, AudioController,
 * AudioFifoFilter, SystemRecord and LiveBroadcastMixerModule): the voice volume with and without
 * a headset, ear monitoring, and the voice-beautify reverb and equaliser values. The engine's
 * JSON parameter string sets them; a key that is missing keeps its value.
 */
public class LizhiEngineParameter {

    public static float voice_non_headset_volume = 1.0f;
    public static float voice_headset_volume = 1.0f;
    public static boolean ear_monitor = false;
    public static float[] voice_beautify_filter_reverb = new float[0];
    public static float[] voice_beautify_filter_eq_gain = new float[0];

    public static void initParameters(String parameters) {
        JSONObject json = parse(parameters);
        if (json == null) {
            return;
        }
        voice_non_headset_volume = (float) json.optDouble("voice_non_headset_volume", voice_non_headset_volume);
        voice_headset_volume = (float) json.optDouble("voice_headset_volume", voice_headset_volume);
        ear_monitor = json.optBoolean("ear_monitor", ear_monitor);
        setVoiceBeautifyFilterParameters(json);
    }

    public static void setVoiceBeautifyFilterParameters(String parameters) {
        JSONObject json = parse(parameters);
        if (json != null) {
            setVoiceBeautifyFilterParameters(json);
        }
    }

    private static void setVoiceBeautifyFilterParameters(JSONObject json) {
        voice_beautify_filter_reverb = floats(json.optJSONArray("voice_beautify_filter_reverb"), voice_beautify_filter_reverb);
        voice_beautify_filter_eq_gain = floats(json.optJSONArray("voice_beautify_filter_eq_gain"), voice_beautify_filter_eq_gain);
    }

    private static JSONObject parse(String parameters) {
        if (parameters == null || parameters.length() == 0) {
            return null;
        }
        try {
            return new JSONObject(parameters);
        } catch (Exception e) {
            Ln.e(e);
            return null;
        }
    }

    private static float[] floats(JSONArray array, float[] fallback) {
        if (array == null) {
            return fallback;
        }
        float[] values = new float[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) array.optDouble(i, 0);
        }
        return values;
    }
}
