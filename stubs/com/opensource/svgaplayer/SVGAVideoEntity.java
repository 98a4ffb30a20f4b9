// Small working replacement for SVGAPlayer (not served): what SVGAParser read from a file, the view box size,
// the frame rate and count, and the images the file holds.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

public class SVGAVideoEntity {
    private final VideoSize videoSize;
    private final int fps;
    private final int frames;
    private final Map<String, Bitmap> images = new LinkedHashMap<>();

    public SVGAVideoEntity(double width, double height, int fps, int frames) {
        this.videoSize = new VideoSize(width, height);
        this.fps = fps > 0 ? fps : 20;
        this.frames = Math.max(frames, 1);
    }

    public VideoSize getVideoSize() { return videoSize; }

    public int getFPS() { return fps; }

    public int getFrames() { return frames; }

    public Map<String, Bitmap> getImages() { return images; }

    public static class VideoSize {
        private final double width;
        private final double height;

        VideoSize(double width, double height) {
            this.width = width;
            this.height = height;
        }

        public double getWidth() { return width; }

        public double getHeight() { return height; }
    }
}
