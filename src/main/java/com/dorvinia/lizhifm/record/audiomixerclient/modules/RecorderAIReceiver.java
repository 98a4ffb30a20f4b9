/*
 * Sends each slice handed to this receiver straight to an AAC encoding thread created in the
 * constructor, and forwards the on/off switch, output path, length limit and encoding parameters
 * to that thread. The receiver keeps no per-source state. setupWithAudioController and tearDown do
 * nothing, and receiveData ignores sourceID, so slices from different sources go to the encoder in
 * the order they arrive. release stops the encoder.
 */
package com.dorvinia.lizhifm.record.audiomixerclient.modules;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.record.audiomix.AACEncodeAIThread;
import com.dorvinia.lizhifm.record.audiomixerclient.AudioController;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

public class RecorderAIReceiver implements AudioController.ReceiverAction {
    /**
     * This mode tells AudioController what kind of receiver this is, and no method of this class
     * ever changes it.
     */
    private AudioController.ReceiverMode receiverMode = AudioController.ReceiverMode.VoiceAIMode;

    private AACEncodeAIThread mAacEncodeAIThread;

    public RecorderAIReceiver(){
        mAacEncodeAIThread = new AACEncodeAIThread();
    }

    @Override
    public AudioController.ReceiverMode getReceiverMode() {
        return receiverMode;
    }

    @Override
    public void setupWithAudioController(int sourceID) {

    }

    @Override
    public void tearDown(int sourceID) {

    }

    @Override
    public void receiveData(int size, short[] buffer, int sourceID) {
        BlockTracer2.start(13890);
        // The slice goes to the encoder with its frame count as received. Nothing here mixes,
        // delays or scales it.
        if (mAacEncodeAIThread != null) mAacEncodeAIThread.writeData(buffer,size);

        BlockTracer2.end(13890);
    }

    public void release() {
        BlockTracer2.start(13895);
        // The encoder is stopped, but the reference is kept. Later calls to receiveData or the
        // setters still reach the stopped thread.
        if (mAacEncodeAIThread != null) mAacEncodeAIThread.stopAACEncode();
        BlockTracer2.end(13895);
    }

    /*****************************************AAC数据（Voice）相关操作**********************************************/
    public void setRecordAIOn(boolean isOpen){
        BlockTracer2.start(13892);
        Ln.d("RecorderAIReceiver setRecordAIOn isOpen = " + isOpen);
        if (mAacEncodeAIThread != null) mAacEncodeAIThread.setRecordAIOn(isOpen);
        BlockTracer2.end(13892);
    }

    public void setRecordAIPath(String savePath){
        BlockTracer2.start(13891);
        Ln.d("RecorderAIReceiver setResource savePath = " + savePath);
        if (mAacEncodeAIThread != null) mAacEncodeAIThread.setRecordAIPath(savePath);
        BlockTracer2.end(13891);
    }

    public void setRecordAIMaxLength(int lengthByS) {
        BlockTracer2.start(13893);
        Ln.d("RecorderAIReceiver setRecordAIMaxLength lengthByS = " + lengthByS);
        if (mAacEncodeAIThread != null) mAacEncodeAIThread.setRecordAIMaxLength(lengthByS);
        BlockTracer2.end(13893);
    }

    public void setRecordAIParameter(int channels,int bitRate){
        BlockTracer2.start(13894);
        Ln.d("RecorderAIReceiver setRecordAIBitrate bitrate = " + bitRate);
        // Both channels and bitRate are forwarded, although only the bitrate appears in the log
        // line above.
        if (mAacEncodeAIThread != null) mAacEncodeAIThread.setRecordAIParameter(channels,bitRate);
        BlockTracer2.end(13894);
    }
}
