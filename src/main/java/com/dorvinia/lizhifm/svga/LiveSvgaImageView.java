package com.dorvinia.lizhifm.svga;

import android.content.Context;
import android.util.AttributeSet;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * The gift effect view of the live room: an SVGAImageView whose play length can be fixed by the caller.
 * setGivenDuration(ms) makes each following play last that long; 0 plays the file at its own length.
 */
public class LiveSvgaImageView extends SVGAImageView {
    private int givenDuration;

    public LiveSvgaImageView(Context context) {
        super(context);
    }

    public LiveSvgaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveSvgaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGivenDuration(int givenDuration) {
        this.givenDuration = givenDuration;
    }

    @Override
    protected long playDuration(long fileDuration) {
        return givenDuration > 0 ? givenDuration : fileDuration;
    }
}
