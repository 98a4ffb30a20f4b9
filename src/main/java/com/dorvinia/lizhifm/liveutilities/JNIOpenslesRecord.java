/*
 * Binds a native OpenSL ES recorder. openRecord returns the handle that releaseRecord, setMonitor
 * and playdata take. Recorded frames come back through recordDataCallback, which forwards them to
 * the registered listener. The listener is held in a static field, so setting it through any
 * instance replaces it for every instance.
 */
package com.dorvinia.lizhifm.liveutilities;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.LoadLibrary;

public class JNIOpenslesRecord extends Thread {

    public native long openRecord(int record_frame, int sampleRate);

    public native void releaseRecord(long handle);

    public native void setMonitor(long handle, boolean openMonitor);

    public native void playdata(long handle, short datas[], int len);

    static {
        LoadLibrary.load("apm-rtmpdump");
    }

    public interface OpenslesRecordListener {
        /**
         * 录制数据回调
         *
         * @param recordData 录制的数据
         * @param len        数据长度
         */
        public void onRecordData(short[] recordData, int len);
    }

    /**
     * Static, so it is shared by all instances; while it is null, recordDataCallback drops
     * incoming data.
     */
    private static OpenslesRecordListener mListner = null;

    /**
     * Receives recorded samples and passes them on only when a listener is set.
     */
    public void recordDataCallback(short[] recordData, int len) {
        BlockTracer2.before(6813);
        if (null != mListner) {
            mListner.onRecordData(recordData, len);
        }
        BlockTracer2.after(6813);
    }

    /**
     * 设置录制回调
     *
     * @param listener OpenslesRecordListener 回调
     */
    public void setOpenslesRecordListener(OpenslesRecordListener listener) {
        BlockTracer2.before(6809);
        Ln.d("JNIOpenslesRecord setOpenslesRecordListener listener = " + listener);
        // Writes the static field through this, so the last caller wins across all instances.
        this.mListner = listener;
        BlockTracer2.after(6809);
    }

}
