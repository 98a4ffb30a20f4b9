package com.dorvinia.lizhifm.library.glide.loader;

/** Sizes the image loader's fetch threads to the device: one a processor core. */
public class SpeedUtil {

    private static final SpeedUtil INSTANCE = new SpeedUtil();

    public static SpeedUtil getInstance() {
        return INSTANCE;
    }

    /** The number of processor cores, at least 1. */
    public int getCores() {
        return Math.max(1, Runtime.getRuntime().availableProcessors());
    }
}
