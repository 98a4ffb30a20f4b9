package com.dorvinia.squeak.live.party.views.gift;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The blurred background behind the gift panel (written from PartyBlurBezier, which hands it the
 * blurred bitmap): an image view that shows the bitmap it is given, filling its bounds.
 */
public class PartyBezierImageView extends ImageView {

    public PartyBezierImageView(Context context) {
        super(context);
    }

    public PartyBezierImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PartyBezierImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBitmap(Bitmap bitmap) {
        setScaleType(ScaleType.CENTER_CROP);
        setImageBitmap(bitmap);
    }
}
