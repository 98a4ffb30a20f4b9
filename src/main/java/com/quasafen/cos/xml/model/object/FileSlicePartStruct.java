/*
 * Plain holder for one file slice's start time, size and offset.
 */
package com.quasafen.cos.xml.model.object;

public class FileSlicePartStruct {
    public long startTime;
    public long sliceSize;
    public long offset;
}
