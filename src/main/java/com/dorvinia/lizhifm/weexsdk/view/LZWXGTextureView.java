package com.dorvinia.lizhifm.weexsdk.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.dorvinia.lizhifm.weexsdk.component.LZWXGCanvasComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * The host view of the Weex canvas component: a TextureView that passes its surface callbacks to
 * every added listener and tells the component, once the surface is there, to send "GCanvasReady".
 */
public class LZWXGTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    private final LZWXGCanvasComponent mComponent;
    private final List<SurfaceTextureListener> mListeners = new ArrayList<>();

    public LZWXGTextureView(Context context, LZWXGCanvasComponent component) {
        super(context);
        mComponent = component;
        setOpaque(false);
        setSurfaceTextureListener(this);
    }

    public void addSurfaceTextureListener(SurfaceTextureListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * Takes a CSS colour: "#rrggbb", "#aarrggbb", a colour name, or "rgba(r,g,b,a)" / "rgb(r,g,b)".
     * An unreadable colour leaves the background as it is.
     */
    public void setBackgroundColor(String color) {
        if (color == null) {
            return;
        }
        String c = color.trim();
        try {
            if (c.startsWith("rgb")) {
                String[] parts = c.substring(c.indexOf('(') + 1, c.indexOf(')')).split(",");
                int r = Integer.parseInt(parts[0].trim());
                int g = Integer.parseInt(parts[1].trim());
                int b = Integer.parseInt(parts[2].trim());
                int a = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * 255) : 255;
                setBackgroundColor(Color.argb(a, r, g, b));
            } else {
                setBackgroundColor(Color.parseColor(c));
            }
        } catch (RuntimeException ignored) {
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        for (SurfaceTextureListener l : new ArrayList<>(mListeners)) {
            l.onSurfaceTextureAvailable(surface, width, height);
        }
        if (mComponent != null) {
            mComponent.sendEvent();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        for (SurfaceTextureListener l : new ArrayList<>(mListeners)) {
            l.onSurfaceTextureSizeChanged(surface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        boolean release = true;
        for (SurfaceTextureListener l : new ArrayList<>(mListeners)) {
            release &= l.onSurfaceTextureDestroyed(surface);
        }
        return release;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        for (SurfaceTextureListener l : new ArrayList<>(mListeners)) {
            l.onSurfaceTextureUpdated(surface);
        }
    }
}
