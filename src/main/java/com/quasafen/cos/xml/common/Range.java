/*
 * Holds a byte range with an inclusive end and renders it as an HTTP Range header value.
 */
package com.quasafen.cos.xml.common;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class Range {
    private long start;
    private long end;// 闭区间

    public Range(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public Range(long start) {
        this(start, -1);
    }

    public long getEnd() {
        return end;
    }

    public long getStart() {
        return start;
    }

    /**
     * 以字符串的形式返回Range<p>
     *
     * @return String 字符串形式的Range
     */
    public String getRange() {
        BlockTracer2.enter(17581);
        // An end of -1 leaves the upper bound empty: Range(0, 99) gives "bytes=0-99", and
        // Range(100) gives "bytes=100-".
        String range = String.format("bytes=%s-%s", start, end == -1 ? "" : String.valueOf(end));
        BlockTracer2.exit(17581);
        return range;
    }
}
