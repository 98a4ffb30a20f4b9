package com.dorvinia.lizhifm.plugin.imagepicker.imageloader.progress;

/**
 * Receives progress while an image stream is read.
 */
public interface InputStreamReadCallback {

    /**
     * @param currentSize current downloaded size
     * @param totalSize   total size
     */
    void onRead(final int currentSize, final long totalSize);
}
