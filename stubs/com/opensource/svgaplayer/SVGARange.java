// Small working replacement for SVGAPlayer (not served): a run of frames, from location, length frames long.
package com.opensource.svgaplayer;

public class SVGARange {
    private final int location;
    private final int length;

    public SVGARange(int location, int length) {
        this.location = location;
        this.length = length;
    }

    public int getLocation() { return location; }

    public int getLength() { return length; }
}
