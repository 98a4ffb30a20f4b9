/*
 * Loads SVGA animations from a network URL or a local name and delivers them at one of two levels.
 * Every overload leads into the Context-based method, which runs SVGAParser and wraps each parsed
 * video entity in an SVGADrawable. The ImageView overload sets that drawable on the view before
 * calling its listener, and the autoPlay overloads supply a listener that starts the animation.
 */
package com.dorvinia.squeak.live.common.base.utils;

import android.content.Context;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.net.MalformedURLException;
import java.net.URL;

import org.jetbrains.annotations.NotNull;

public class SVGAUtil {

    /**
     * With autoPlay false no listener is passed, so the drawable is still set on the view but not
     * started. When it does start, the view is set to clear itself after the animation stops.
     */
    public static void loadSvgaAnimation(final SVGAImageView imageView, final String url, final boolean autoPlay){
        loadSvgaAnimation(imageView, url, autoPlay ? new OnSvgaAnimationLoadListener() {
            @Override
            public void onLoadSuccess(SVGAImageView imageView, SVGAVideoEntity videoItem) {
                imageView.startAnimation();
                imageView.setClearsAfterStop(true);
            }

            @Override
            public void onLoadFailed(SVGAImageView imageView) {

            }
        } : null);
    }

    /**
     * Same as the three-argument form, except that the clear-after-stop flag comes from the
     * caller.
     */
    public static void loadSvgaAnimation(final SVGAImageView imageView, final String url, final boolean autoPlay, final boolean clearsAfterStop){
        loadSvgaAnimation(imageView, url, autoPlay ? new OnSvgaAnimationLoadListener() {
            @Override
            public void onLoadSuccess(SVGAImageView imageView, SVGAVideoEntity videoItem) {
                imageView.startAnimation();
                imageView.setClearsAfterStop(clearsAfterStop);
            }

            @Override
            public void onLoadFailed(SVGAImageView imageView) {

            }
        } : null);
    }

    public static void loadSvgaAnimation(final SVGAImageView imageView, String url, final OnSvgaAnimationLoadListener loadListener) {
        // Parses with the view's own context and sets the drawable before calling the listener, so
        // the listener finds it already in place.
        loadSvgaAnimation(imageView.getContext(), url, new OnSvgaDrawableLoadListener() {
            @Override
            public void onLoadSuccess(SVGADrawable drawable, SVGAVideoEntity videoItem) {
                imageView.setImageDrawable(drawable);
                if (loadListener != null){
                    loadListener.onLoadSuccess(imageView, videoItem);
                }
            }

            @Override
            public void onLoadFailed() {
                if (loadListener != null){
                    loadListener.onLoadFailed(imageView);
                }
            }
        });
    }

    /**
     * Results arrive only through the parser's completion callbacks; a null listener is allowed
     * and just skips them.
     */
    public static void loadSvgaAnimation(Context context, String url, final OnSvgaDrawableLoadListener loadListener) {
        SVGAParser parser = new SVGAParser(context);
        SVGAParser.ParseCompletion completion = new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                Ln.i("SVGAUtil loadSvgaAnimation onComplete....");
                SVGADrawable drawable = new SVGADrawable(videoItem);
                if (loadListener != null){
                    loadListener.onLoadSuccess(drawable, videoItem);
                }
            }

            @Override
            public void onError() {
                Ln.e("SVGAUtil loadSvgaAnimation onError....");
                if (loadListener != null){
                    loadListener.onLoadFailed();
                }
            }
        };
        // A null URL returns without any callback, so listeners are never told of the failure.
        if (url != null){
            // The "http" test also matches "https", so the second check never changes the result.
            // Matching strings are parsed as network URLs, and all others go to the parser's
            // string overload.
            if (url.startsWith("http") || url.startsWith("https")){
                try {
                    parser.parse(new URL(url), completion);
                } catch (MalformedURLException e) {
                    Ln.e(e);
                }
            } else {
                parser.parse(url, completion);
            }
        }
    }

    public interface OnSvgaAnimationLoadListener{
        void onLoadSuccess(SVGAImageView imageView, SVGAVideoEntity videoItem);
        void onLoadFailed(SVGAImageView imageView);
    }

    /**
     * Drawable-level result from the Context overload; the caller decides where the drawable goes.
     */
    public interface OnSvgaDrawableLoadListener{
        void onLoadSuccess(SVGADrawable drawable, SVGAVideoEntity videoItem);
        void onLoadFailed();
    }

}
