/*
 * Holds an immutable width and height pair. The rotation constructor swaps the two sides when the
 * rotation is not a multiple of 180, scale and divide return new truncated instances, and toString
 * prints width, then "x", then height.
 */
package com.dorvinia.squeak.common.base.utils;

public class SizeInfo {

    private static final String SEPARATOR = "x";
    /**
     * Only the builder's initial capacity; longer text simply grows it.
     */
    private static final int SEPARATOR_CAPACITY = 9;

    private final int width;
    private final int height;


    public SizeInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * For example, 1920 by 1080 at rotation 90 or 270 becomes 1080 by 1920, while 0, 180 and -180
     * keep the order.
     */
    public SizeInfo(int width, int height, int rotation) {
        if (rotation % 180 == 0) {
            this.width = width;
            this.height = height;
        } else {
            this.width = height;
            this.height = width;
        }
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }


    /**
     * The cast truncates toward zero: a width of 101 scaled by 0.5 becomes 50.
     */
    public SizeInfo scale(float factor) {
        return new SizeInfo((int) (width * factor), (int) (height * factor));
    }

    /**
     * Integer division truncates, and a div of zero throws ArithmeticException.
     */
    public SizeInfo divide(int div) {
        return new SizeInfo(width / div, height / div);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(SEPARATOR_CAPACITY)
                .append(width)
                .append(SEPARATOR)
                .append(height);
        return sb.toString();
    }
}
