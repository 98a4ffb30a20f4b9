/*
 * Creates the sans-serif-medium typeface on the first request and returns that same cached
 * instance on later calls.
 */
package com.dorvinia.squeak.base.base.utils;

import android.graphics.Typeface;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class TypefaceUtils {

    private static Typeface mediumTypeface;

    public static Typeface getMediumTypeface() {
        BlockTracer2.begin(55702);
        if (mediumTypeface == null){
            // If creation throws, the field stays null, null is returned, and the next call tries
            // again.
            try {
                mediumTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
            }catch (Exception e){
            }
        }
        Typeface typeface = mediumTypeface;
        BlockTracer2.end(55702);
        return typeface;
    }
}
