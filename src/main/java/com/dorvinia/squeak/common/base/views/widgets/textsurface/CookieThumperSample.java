/*
 * Plays one fixed text animation on a TextSurface. A single white line at size 28, drawn with a
 * Roboto Black typeface loaded from the app's assets and centered on the surface, is repeatedly
 * revealed and hidden with side-cut shape reveals. The whole script runs as one Sequential, and
 * the caller's listener is handed to TextSurface.play along with it.
 */
package com.dorvinia.squeak.common.base.views.widgets.textsurface;

import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.dorvinia.squeak.common.base.views.widgets.textsurface.animations.Delay;
import com.dorvinia.squeak.common.base.views.widgets.textsurface.animations.Parallel;
import com.dorvinia.squeak.common.base.views.widgets.textsurface.animations.Sequential;
import com.dorvinia.squeak.common.base.views.widgets.textsurface.animations.ShapeReveal;
import com.dorvinia.squeak.common.base.views.widgets.textsurface.animations.SideCut;
import com.dorvinia.squeak.common.base.views.widgets.textsurface.contants.Align;
import com.dorvinia.squeak.common.base.views.widgets.textsurface.interfaces.IEndListener;

public class CookieThumperSample {
    public static void play(TextSurface textSurface, AssetManager assetManager, IEndListener listener){
        // The typeface is loaded again from assets on each call, so the font file must be present
        // at this asset path.
        Typeface robotoBlack = Typeface.createFromAsset(assetManager, "fonts/Roboto-Black.ttf");
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTypeface(robotoBlack);

        // The color 0xffffffff is opaque white in ARGB; the one Text object is reused by every
        // step of the script below.
        Text textDaai = TextBuilder
                .create("听起来你好像...")
                .setPaint(paint)
                .setSize(28f)
                .setAlpha(0)
                .setColor(0xffffffff)
                .setPosition(Align.SURFACE_CENTER)
                .build();

        // Parallel children run together and Sequential children run one after another, so each
        // hide-and-reshow pair lasts as long as its longer branch: 600 ms of hiding against a 300
        // ms delay plus a 600 ms show, which is 900 ms. The whole script is therefore 750 + 900 +
        // 500 + 750 + 900 = 3800 ms.
        textSurface.play(
            new Sequential(
                ShapeReveal.create(textDaai, 750, SideCut.show(1), false),
                new Parallel(
                    ShapeReveal.create(textDaai, 600, SideCut.hide(1), false),
                    new Sequential(
                        Delay.duration(300),
                        ShapeReveal.create(textDaai, 600, SideCut.show(1), false)
                    )
                ),
                Delay.duration(500),
                ShapeReveal.create(textDaai, 750, SideCut.show(1), false),
                new Parallel(
                    ShapeReveal.create(textDaai, 600, SideCut.hide(1), false),
                    new Sequential(
                        Delay.duration(300),
                        ShapeReveal.create(textDaai, 600, SideCut.show(1), false)
                    )
                )
            ),
            listener
        );
    }
}
