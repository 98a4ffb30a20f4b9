package com.dorvinia.squeak.base.ninepatch;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.drawable.NinePatchDrawable;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * Collects stretch bounds as start/end pairs in pixels, then encodes them into a chunk for a
 * NinePatch built over the bitmap.
 */
public class NinePatchBuilder {
    Resources resources;
    Bitmap bitmap;
    int width, height;
    private ArrayList<Integer> xStretches = new ArrayList<Integer>();
    private ArrayList<Integer> yStretches = new ArrayList<Integer>();

    /**
     * Creates a new NinePatchBuilder for building a NinePatchDrawables.
     *
     * @param resources The resources, can be gotten by calling context.getResources()
     * @param bitmap    The bitmap used for the NinePatchDrawable
     */
    public NinePatchBuilder(Resources resources, Bitmap bitmap) {
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        this.bitmap = bitmap;
        this.resources = resources;
    }

    /**
     * Leaves bitmap and resources null, so buildChunk still works but toNinePatch and toDrawable
     * return null.
     */
    public NinePatchBuilder(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Defines the content region bound based on the center X axis of the NinePatchBuilder.
     * <p>This causes areas to the left and right of the center to be repeated.</p>
     *
     * @param pos The percentage of the width of the padding.
     */
    public NinePatchBuilder centerXRatio(float pos) {
        BlockTracer2.enter(46302);
        // Example: width 200 and pos 0.5 give padding 100, so startX is 50 and the stretch runs
        // from 50 to 150.
        int padding = (int) (pos * width);
        // Integer division rounds down, so with an odd leftover the extra pixel goes to the right
        // side.
        int startX = (width - padding) / 2;

        xStretches.add(startX);
        xStretches.add(startX + padding);
        BlockTracer2.exit(46302);
        return this;
    }

    /**
     * Defines the content region bound based on the center X axis of the NinePatchBuilder.
     * <p>This causes areas to the left and right of the center to be repeated.</p>
     *
     * @param padding The absolute amount of padding pixels.
     */
    public NinePatchBuilder centerXFixed(int padding) {
        BlockTracer2.enter(46301);
        // A padding wider than width makes startX negative; no bounds check is made.
        int startX = (width - padding) / 2;
        xStretches.add(startX);
        xStretches.add(startX + padding);
        BlockTracer2.exit(46301);
        return this;
    }

    /**
     * Defines the content region bound to stretch from X dimension in the NinePatchBuilder.
     * <p>This causes the area from start to start + size to be repeated.</p>
     *
     * @param start The percentage at which the stretch should start.
     * @param size  The percentage of NinePatch width the stretch size will be.
     */
    public NinePatchBuilder stretchXRatio(float start, float size) {
        BlockTracer2.enter(46298);
        // Casting truncates toward zero: start 0.33 with width 100 gives 33.
        int xStart = (int) (start * width);
        xStretches.add(xStart);
        // Start and size are truncated separately, so the end can be one pixel short of (start +
        // size) * width.
        xStretches.add(xStart + (int) (size * width));
        BlockTracer2.exit(46298);
        return this;
    }

    /**
     * Defines the content region bound to stretch from X dimension in the NinePatchBuilder.
     * <p>This causes the area from start to start + size to be repeated.</p>
     *
     * @param start The absolute X position where the stretch should start.
     * @param size  The amount of pixels the stretch should consist of.
     */
    public NinePatchBuilder stretchXFixed(int start, int size) {
        BlockTracer2.enter(46295);
        xStretches.add(start);
        xStretches.add(start + size);
        BlockTracer2.exit(46295);
        return this;
    }

    /**
     * Defines the content region bound to stretch from X dimension in the NinePatchBuilder.
     * <p>This causes the area from start to end to be repeated.</p>
     *
     * @param start The percentage of width where the stretch should start at.
     *              <p>For a val of 25%, a start at 100px, and a width of 1000px, this would become the region from 100px to 250px</p>
     * @param end   The percentage of width where the stretch should end at.
     */
    public NinePatchBuilder stretchXBounds(float start, float end) {
        BlockTracer2.enter(46299);
        // Example: start 0.25, end 0.5 and width 1000 give the pair 250 to 500.
        xStretches.add((int) (start * width));
        xStretches.add((int) (end * width));
        BlockTracer2.exit(46299);
        return this;
    }

    /**
     * Defines the content region bound to stretch from X dimension in the NinePatchBuilder.
     * <p>This causes the area from start to end to be repeated.</p>
     *
     * @param start The Absolute pixel position where the stretch should start at.
     * @param end   The Absolute pixel position where the stretch should end at.
     */
    public NinePatchBuilder stretchXPixels(int start, int end) {
        BlockTracer2.enter(46297);
        // Values are stored as given; callers must keep start no greater than end and both within
        // the width.
        xStretches.add(start);
        xStretches.add(end);
        BlockTracer2.exit(46297);
        return this;
    }

    /**
     * Defines the content region bound based on the center Y axis of the NinePatchBuilder.
     * <p>This causes areas above and below of the center to be repeated.</p>
     *
     * @param pos The percentage of the height of the padding.
     */
    public NinePatchBuilder centerYRatio(float pos) {
        BlockTracer2.enter(46311);
        int padding = (int) (pos * height);
        // Same centering as centerXRatio: height 80 and pos 0.25 give 20 pixels of padding,
        // spanning 30 to 50.
        int startY = (height - padding) / 2;
        yStretches.add(startY);
        yStretches.add(startY + padding);
        BlockTracer2.exit(46311);
        return this;
    }

    /**
     * Defines the content region bound based on the center Y axis of the NinePatchBuilder.
     * <p>This causes areas above and below of the center to be repeated.</p>
     *
     * @param padding The absolute amount of padding pixels.
     */
    public NinePatchBuilder centerYFixed(int padding) {
        BlockTracer2.enter(46309);
        int startY = (height - padding) / 2;
        yStretches.add(startY);
        yStretches.add(startY + padding);
        BlockTracer2.exit(46309);
        return this;
    }

    /**
     * Defines the content region bound to stretch from Y dimension in the NinePatchBuilder.
     * <p>This causes the area from start to start + size to be repeated.</p>
     *
     * @param start The percentage at which the stretch should start.
     * @param size  The percentage of NinePatch height the stretch size will be.
     */
    public NinePatchBuilder stretchYRatio(float start, float size) {
        BlockTracer2.enter(46305);
        int yStart = (int) (start * height);
        yStretches.add(yStart);
        yStretches.add(yStart + (int) (size * height));
        BlockTracer2.exit(46305);
        return this;
    }

    /**
     * Defines the content region bound to stretch from Y dimension in the NinePatchBuilder.
     * <p>This causes the area from start to start + size to be repeated.</p>
     *
     * @param start The absolute Y position where the stretch should start.
     * @param size  The amount of pixels the stretch should consist of.
     */
    public NinePatchBuilder stretchYFixed(int start, int size) {
        BlockTracer2.enter(46303);
        yStretches.add(start);
        yStretches.add(start + size);
        BlockTracer2.exit(46303);
        return this;
    }

    /**
     * Defines the content region bound to stretch from Y dimension in the NinePatchBuilder.
     * <p>This causes the area from start to end to be repeated.</p>
     *
     * @param start The percentage of height where the stretch should start at.
     *              <p>For a val of 25%, a start at 100px, and a height of 1000px, this would become the region from 100px to 250px</p>
     * @param end   The percentage of height where the stretch should end at.
     */
    public NinePatchBuilder stretchYBounds(float start, float end) {
        BlockTracer2.enter(46307);
        yStretches.add((int) (start * height));
        yStretches.add((int) (end * height));
        BlockTracer2.exit(46307);
        return this;
    }

    /**
     * Defines the content region bound to stretch from Y dimension in the NinePatchBuilder.
     * <p>This causes the area from start to end to be repeated.</p>
     *
     * @param start The Absolute pixel position where the stretch should start at.
     * @param end   The Absolute pixel position where the stretch should end at.
     */
    public NinePatchBuilder stretchYPixels(int start, int end) {
        BlockTracer2.enter(46304);
        yStretches.add(start);
        yStretches.add(end);
        BlockTracer2.exit(46304);
        return this;
    }

    /**
     * Generates the NinePatch chunk and builds the NinePatchDrawable.
     *
     * @return Returns the generated NinePatchDrawable, returns null if the Bitmap is null due to not using the <code>NinePatchBuilder(Resources resources, Bitmap bitmap)</code> constructor.
     */
    public NinePatchDrawable toDrawable() {
        BlockTracer2.enter(46314);
        NinePatch np = toNinePatch();
        if (np != null) {
            NinePatchDrawable drawable = new NinePatchDrawable(resources, np);
            BlockTracer2.exit(46314);
            return drawable;
        }
        BlockTracer2.exit(46314);
        return null;
    }

    /**
     * Generates the NinePatch chunk for this instance of the NinePatchBuilder.
     *
     * @return The byte array for the NinePatch chunk.
     */
    public byte[] buildChunk() {
        // Can be called repeatedly; each call adds to the stretch lists, which are never cleared.
        BlockTracer2.enter(46312);

        // With no X stretch defined, the whole width stretches; this default stays in the list for
        // later calls.
        if (xStretches.size() == 0) {
            xStretches.add(0);
            xStretches.add(width);
        }
        if (yStretches.size() == 0) {
            yStretches.add(0);
            yStretches.add(height);
        }

        // 8 header ints, the stretch bounds and 9 trailing ints
        ByteBuffer buffer = ByteBuffer.allocate((8 + xStretches.size() + yStretches.size() + 9) * 4).order(ByteOrder.nativeOrder());

        // The first four bytes hold a flag byte, the two bound counts and the rectangle count,
        // filling the first header int.
        buffer.put((byte) 0x01);
        // Counts are written as single bytes, so more than 127 entries wrap into a wrong value.
        buffer.put((byte) xStretches.size()); //x-stretches
        buffer.put((byte) yStretches.size()); // y-stretches
        buffer.put((byte) 0x09); // amount of rectangles
        // Seven zero ints follow, which with the first four bytes make the 8 header ints.
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        // X bounds must come before Y bounds, matching the counts written in the header.
        for (int x : xStretches) buffer.putInt(x); // x-stretches.

        for (int y : yStretches) buffer.putInt(y); // y-stretches

        // One int for each of the nine rectangles, matching the 0x09 count in the header.
        for (int i = 0; i < 9; i++) buffer.putInt(0x00000001); // nine patch rectangles.
        // Returns the whole backing array, including any unwritten space.
        byte[] chunk = buffer.array();
        BlockTracer2.exit(46312);
        return chunk;
    }

    public NinePatch toNinePatch() {
        BlockTracer2.enter(46313);
        // The chunk is built even when bitmap is null, so the stretch lists still change.
        byte[] chunk = buildChunk();
        if (bitmap != null) {
            NinePatch patch = new NinePatch(bitmap, chunk, null);
            BlockTracer2.exit(46313);
            return patch;
        }
        BlockTracer2.exit(46313);
        return null;
    }
}
