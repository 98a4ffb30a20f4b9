/*
 * Collects one slice from each registered audio source, shapes it according to source ID and
 * record mode, then mixes the slices and hands the result to an AAC encoding thread through a
 * two-frame DataBuffer. Sources register into at most three slots. receiveData copies each slice
 * into its slot and marks it prepared. Only when every registered slot is prepared does it mix,
 * count frames, notify the listener and clear the flags. Source 1 is the microphone; other IDs may
 * be delayed through AudioDelay. getClipDuration and setClipTime turn frame and encoded-byte
 * counts into millisecond cut positions.
 */
package com.dorvinia.lizhifm.record.audiomixerclient.modules;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.record.audiomix.AACEncodeThread;
import com.dorvinia.lizhifm.record.audiomix.DataBuffer;
import com.dorvinia.lizhifm.record.audiomixerclient.AudioController;
import com.dorvinia.lizhifm.record.audiomixerclient.AudioRecordListener;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

public class RecorderReceiver implements AudioController.ReceiverAction {
    private final int SOURCEMAX = 3;//定义总共的属性源
    private AudioController mAudioController = null;
    private AudioController.ReceiverMode receiverMode = AudioController.ReceiverMode.VoiceSaveMode;//receiver的状态
    private AACEncodeThread mAacEncodeThread;
    private String mSavePath;//保存路径
    private DataBuffer mDataBuffer;
    private int mSpeakerDelaySlices;
    private int mHeadsetDelaySlices;
    /**
     * Counts mixed slices while input capture is on in speaker mode. While it is at or below
     * mBuildInTransiteTargetSlices, the microphone is muted and the other sources play. It stops
     * growing at target+1.
     */
    public int mBuildInTransiteSlices=0;//内置线路的预热slice数量
    public int mBuildInInputTransiteSlices=0;//内置麦克风预热次数
    private int mBuildInTransiteTargetSlices;//预热内置线路的目标slice数量
    private int mBuildInInputTransiteTargetSlices;//预热内置麦克风的目标slice数量
    public double mOldRercordTime = 0;
    public long mDifference = 0;//剪辑时间和编码时间的差值，剪辑之前必须重置为0.
    private long mRecordTimeDiff;
    private long mWaveFrameNum;

    public long mTotalFrameNum=0;
    /**
     * Starts at 8192, so the first mixed slice already reaches the threshold in receiveData and
     * fires onSaveRecordState.
     */
    public long mTempframeNum = 8192;
    /**
     * Number of complete rounds to drop. Each dropped round clears the prepared flags without
     * mixing, writing or counting frames.
     */
    public int mClipSkipCount = 0;
    private SourceStruct[] mSourceStruct = new SourceStruct[SOURCEMAX];
    private short[] mTempBuffer=null;//临时的录音buffer
    private short[] mMixBuffer=null;//混音的buffer
    public AudioDelay mAudioDelay=null;//延时处理的模块
    private int mCuttedCount;

    public RecorderReceiver(AudioController audioController, String savePath, int speakerDelay, int headsetDelay) {
        this.mAudioController=audioController;
        this.mSavePath=savePath;
        this.mDataBuffer=new DataBuffer(2);//缓存两帧

        // Every incoming slice must satisfy size*CHANNELCOUNT <= SLICENUM*CHANNELCOUNT, or the
        // copies in receiveData throw.
        mTempBuffer=new short[audioController.SLICENUM*audioController.CHANNELCOUNT];
        mMixBuffer=new short[audioController.SLICENUM*audioController.CHANNELCOUNT];
        mSpeakerDelaySlices = speakerDelay;
        mHeadsetDelaySlices = headsetDelay;
        // The initial delay follows the record mode at construction, but receiveData still passes
        // the delay slices to use on every call.
        mAudioDelay = new AudioDelay(audioController,mAudioController.mRecordMode == AudioController.RecordMode.HEADSETMODE?headsetDelay:speakerDelay);
        // For example, if SAMPLERATE/SLICENUM were 43, the target is 45, and the microphone stays
        // muted for 46 mixed slices (counter values 0 to 45).
        mBuildInTransiteTargetSlices =(int)(audioController.SAMPLERATE/audioController.SLICENUM)+2;//预热所需的slice数量
        mBuildInInputTransiteTargetSlices = 8;
        mAacEncodeThread=new AACEncodeThread();
        mAacEncodeThread.setRecordListener(mAudioController.mAudioRecordListener);
        mAacEncodeThread.setResource(mDataBuffer,mSavePath);
        // The encoder thread runs from construction onward, so release must be called to stop or
        // cancel it.
        mAacEncodeThread.start();
        Ln.i("RecordEngine start aacEncodeThread");
    }

//根据音源的ID寻找对应的音源结构体
    private SourceStruct sourceWithID(int sourceID){
        for (int i=0;i<SOURCEMAX;i++){
            if (mSourceStruct[i]!=null&&mSourceStruct[i].mSourceId==sourceID){
                return mSourceStruct[i];
            }
        }
        return null;
    }
    //判断所有音源是否都有保存的数据
    private boolean allSourcePrepared(){
        for (int i=0;i<SOURCEMAX;i++){
            // Empty slots are skipped, so the check passes once every registered source has
            // delivered. receiveData only reaches it after marking a real source.
            if (mSourceStruct[i]!=null&&!mSourceStruct[i].mDataIsPrepared) return false;
        }
        return true;
    }
    //重置所有的音源的状态
    private void resetSourceState(){
        for (int i=0;i<SOURCEMAX;i++){
            if (mSourceStruct[i]!=null) mSourceStruct[i].mDataIsPrepared=false;
        }
    }
    //将所有音源的内容混音
    private void mixAllSource(){
        BlockTracer2.start(14257);
        //先将mixBuffer清零处理
        makeMute(mMixBuffer);
        for (int i=0;i<SOURCEMAX;i++){
            if (mSourceStruct[i]!=null)
                mixRecordData(mMixBuffer,mSourceStruct[i].mBuffer,mSourceStruct[i].mSourceCoef,mSourceStruct[i].mFrameNum*mAudioController.CHANNELCOUNT);
        }

        BlockTracer2.end(14257);
    }
    //将混音的数据写入到文件中处理(可做编码处理)
    private void writeRecordData(int size,short[] buffer){
        BlockTracer2.start(14259);
        // The size argument is not used: the whole mMixBuffer is written, even when the slice was
        // shorter.
        mDataBuffer.write(buffer);
        BlockTracer2.end(14259);
    }
    //对音频buffer(size)进行静音处理
    private void makeMute(short[] buffer){
        if (buffer!=null&&buffer.length>0){
            for (int i = 0; i < buffer.length; i++) {
                buffer[i]=0;
            }
        }
    }
    //清楚延时处理模块的缓存
    public void cleanAudioDelay(){
        BlockTracer2.start(14254);
        if (mAudioDelay!=null) mAudioDelay.cleanAudioDelay(mTempBuffer.length);
        BlockTracer2.end(14254);
    }
    //对接收的数据进行分流
    @Override
    public void receiveData(int size, short[] buffer, int sourceID) {
        BlockTracer2.start(14255);
            SourceStruct source = sourceWithID(sourceID);
            if (source == null) {
                BlockTracer2.end(14255);
                return;//无法根据ID找到对应的SourceStruct
            }
            source.mFrameNum = size;//保存录音源返回的帧数

            int length = size * mAudioController.CHANNELCOUNT;
            // A USB microphone is handled like headset mode: no warm-up or fade, the microphone is
            // copied as is, and other sources get the headset delay.
            if (mAudioController.mRecordMode == AudioController.RecordMode.HEADSETMODE || mAudioController.getUsbMicStatus()){
                if (sourceID == 1){
                    //耳机模式不需要进行延时处理，直接写入缓存
                    System.arraycopy(buffer, 0, source.mBuffer, 0, length);
                } else {
                    //耳机伴奏模式下需要对伴奏进行延时处理
                    mAudioDelay.audioDelayProcess(mHeadsetDelaySlices,buffer,mTempBuffer);
                    System.arraycopy(mTempBuffer, 0, source.mBuffer, 0, length);
                }
            } else {
                if (mAudioController.mReceiveInput){//开启回采功能
                    if (sourceID == 1) {//麦克风数据
                        // With input capture on, the microphone goes through three phases. It is
                        // silent while the warm-up counter is at or below its target, then fades
                        // in over 8 slices, then passes unchanged.
                        if (mBuildInTransiteSlices <= mBuildInTransiteTargetSlices){
                            makeMute(mTempBuffer);
                            System.arraycopy(mTempBuffer, 0, source.mBuffer, 0, length);
                        } else if (mBuildInInputTransiteSlices < mBuildInInputTransiteTargetSlices) {
                            audioDataFadeIn(size, buffer,mTempBuffer);
                            System.arraycopy(mTempBuffer, 0, source.mBuffer, 0, length);
                            mBuildInInputTransiteSlices++;
                        } else {
                            System.arraycopy(buffer, 0, source.mBuffer, 0, length);
                        }
                    } else {
                        // The delay runs on every call to keep its history filled. The delayed
                        // audio is kept only during warm-up and is muted afterwards.
                        mAudioDelay.audioDelayProcess(mSpeakerDelaySlices, buffer, mTempBuffer);
                        if (mBuildInTransiteSlices <= mBuildInTransiteTargetSlices) {
                            System.arraycopy(mTempBuffer, 0, source.mBuffer, 0, length);
                        } else {
                            makeMute(mTempBuffer);
                            System.arraycopy(mTempBuffer, 0, source.mBuffer, 0, length);

                        }
                    }
                } else { //未开启回采功能
                    if (sourceID == 1) {//麦克风数据
                        System.arraycopy(buffer, 0, source.mBuffer, 0, length);
                    } else {
                        //延时处理
                        mAudioDelay.audioDelayProcess(mSpeakerDelaySlices, buffer, mTempBuffer);
                        System.arraycopy(mTempBuffer, 0, source.mBuffer, 0, length);
                    }
                }
            }

        //所有源都准备好了数据就写入一次录音数据
        source.mDataIsPrepared=true;
        if (allSourcePrepared()) {
            //跳过指定数量的帧
            if (mClipSkipCount > 0) {
                mClipSkipCount--;
                resetSourceState();
                BlockTracer2.end(14255);
                return;
            }
            mixAllSource();
            if (mAudioController.mRecordMode == AudioController.RecordMode.SPEAKERMODE){
                // The warm-up counter only advances in speaker mode with capture on. Without
                // capture, both counters reset to 0, so turning capture on again restarts the
                // warm-up and fade. Headset mode leaves them untouched.
                if (mAudioController.mReceiveInput){
                    if (mBuildInTransiteSlices <= mBuildInTransiteTargetSlices){
                        mBuildInTransiteSlices++;
                    }
                } else {
                    mBuildInInputTransiteSlices=0;
                    mBuildInTransiteSlices=0;
                }
            }
            mTotalFrameNum = mTotalFrameNum + size;
            mTempframeNum = mTempframeNum + size;
            // The remainder is kept. For example, 8000 + 1024 = 9024 fires the callback and leaves
            // 832.
            if (mTempframeNum>=8192){
                mTempframeNum = mTempframeNum - 8192;
                if (mAudioController.mAudioRecordListener != null){
                    mAudioController.mAudioRecordListener.onSaveRecordState();
                }
            }
            writeRecordData(size,mMixBuffer);

            mWaveFrameNum = mWaveFrameNum + size;
            // The volume is reported at most once per mixed slice, after each 4096 accumulated
            // frames, keeping the remainder the same way.
            if (mWaveFrameNum >= 4096) {
                mWaveFrameNum = mWaveFrameNum - 4096;
                notifyRenderWave(size,mMixBuffer);
            }
            resetSourceState();
        }

        BlockTracer2.end(14255);
    }

    private void notifyRenderWave(int size, short[] buffer) {
        BlockTracer2.start(14260);
        float wave = 0;
        for (int i = 0; i < size * mAudioController.CHANNELCOUNT; i++) {
            wave += Math.abs((float) buffer[i]);
        }
        // The mean absolute sample across all channels is scaled into 0..1. A mean of 16384 gives
        // about 0.5. The cap only matters when every sample is -32768.
        float waveActual = wave / ((float) size * mAudioController.CHANNELCOUNT);
        float waveDraw = waveActual > 32767.0f ? 32767.0f : waveActual;
        float waveToNotify = (float)((1.0f * waveDraw)/32767.0f);
        AudioRecordListener listener = mAudioController.mAudioRecordListener;
        if (listener != null) {
            listener.onAddVolumeData(waveToNotify);
        }

        BlockTracer2.end(14260);
    }

    //混合两段语音数据
    private void mixRecordData(short[] outBuffer,short[] inBuffer,float coef,int length){
        for (int i=0;i<length;i++){
            int audioData = 0;
            // A coefficient below 1 scales the input; 1 or above adds it unscaled. For example,
            // 30000 + 10000*0.9 = 39000, which is clamped to 32767.
            if (coef<1){
                audioData = (int)(outBuffer[i] + inBuffer[i] * coef);
            } else {
                audioData = (int)(outBuffer[i] + inBuffer[i]);
            }
            if (audioData > 32767) audioData = 32767;
            if (audioData < -32768) audioData = -32768;
            outBuffer[i] = (short)audioData;
        }
    }

    /**
     *对麦克风数据做渐入处理
     */
    private void audioDataFadeIn(int frameNum, short[] inputBuffer,short[] outBuffer) {
        for (int i =  0; i< frameNum; i++) {
            // The coefficient rises linearly over 8 slices. At slice 0, frame 0 it is 0; at slice
            // 7, last frame it is (8N-1)/(8N). Each frame writes two interleaved samples.
            float fadeInCoeffient =  (float)((mBuildInInputTransiteSlices*frameNum + i)) / (mBuildInInputTransiteTargetSlices*frameNum);
            outBuffer[2*i] = (short)(inputBuffer[2*i] * fadeInCoeffient);
            outBuffer[2*i+1] = (short)(inputBuffer[2*i+1] * fadeInCoeffient);
        }
    }

    @Override
    public void setupWithAudioController(int sourceID) {
        BlockTracer2.start(14253);
        Ln.i("RecordEngine setupWithAudioController whth sourceID %d", sourceID);
        // Duplicate IDs are ignored. When all three slots are full, a new source is not added, and
        // its later receiveData calls return at once.
        if (sourceWithID(sourceID) == null) {
            int bufferLength = mAudioController.SLICENUM * mAudioController.CHANNELCOUNT;
            SourceStruct audioSource = new SourceStruct(sourceID, bufferLength);
            for (int i = 0; i < SOURCEMAX; i++) {
                if (mSourceStruct[i] == null) {
                    mSourceStruct[i] = audioSource;//寻找最近的空位放入音源
                    break;
                }
            }
        }
        BlockTracer2.end(14253);
    }

    @Override
    public void tearDown(int sourceID) {
        for (int i=0;i<SOURCEMAX;i++){
            if (mSourceStruct[i]!=null&&mSourceStruct[i].mSourceId==sourceID){
                // Removing a source that had not yet delivered can let the next delivery from
                // another source complete the round.
                mSourceStruct[i]=null;
                break;
            }
        }
    }

    public void release(boolean cancel) {
        BlockTracer2.start(14265);
        if (cancel){
            // The cancel flag picks which encoder shutdown runs: cancelAACEncode or stopAACEncode.
            mAacEncodeThread.cancelAACEncode();
        } else {
            mAacEncodeThread.stopAACEncode();
        }
        BlockTracer2.end(14265);
    }

    @Override
    public AudioController.ReceiverMode getReceiverMode() {
        return receiverMode;
    }

    //音源结构体
    private class SourceStruct{
        public short[] mBuffer=null;//音源数据保存点
        public float mSourceCoef=1.0f;//音源系数
        public int mSourceId;//输入源ID
        public boolean mDataIsPrepared;//当前的buffer是否已经被填充
        public int mFrameNum;

        public SourceStruct(int sourceId,int size){
            mSourceId=sourceId;
            mBuffer=new short[size];
            //音源2使用较低的混音系数
            if (sourceId==2){
                // Only source ID 2 is mixed at 0.9. All others are added at full level.
                mSourceCoef=0.9f;
            }
        }
    }

    public long setClipTime(long clipTime) {
        BlockTracer2.start(14263);
        Ln.i("RecordEngine set clip time %d",clipTime);
        float clipTimeFloat = clipTime;
        // This reads mOldRercordTime and mDifference as last set by getClipDuration. Example:
        // clipTime 1000 gives time 5383.3 and remainder 383.3. Since round(383.3) = 383 is below
        // 500, validFirstSlices = 383*8192/44100 = 71. A remainder of 500 or more gives a negative
        // value.
        float time = 44100.0f * clipTimeFloat / 8192.0f;
        float remainder =  time % 1000;//判断第一个帧可截取的有效性
        int validFirstSlices = Math.round(remainder)<500?(Math.round(remainder)*8192/44100):(Math.round(remainder - 1000.0f)*8192/44100);
        // Continuing the example with mTempframeNum and mDifference both 0, the cut point is 1000
        // - 71 = 929.
        long clipTimeInMS = (long)(clipTimeFloat * 1.0 - validFirstSlices + mTempframeNum * 1.0 * 1000.0 / 44100.0 - mDifference);
        AACEncodeThread.aacCut(clipTimeInMS);
        long estimateDuration = (long) (mOldRercordTime -clipTimeInMS);
        BlockTracer2.end(14263);
        return estimateDuration;
    }

    public long getClipDuration(long lastClipTime) {
        BlockTracer2.start(14262);
        mDifference = 0;
        // The encoder's file pointer times 8/128 is used as milliseconds. For example, 160000
        // gives 10000.
        mOldRercordTime = mAacEncodeThread.getCurrentFilePointer() * 1.0 * 8.0 / 128.0;//计算编码的时间
        long totalEncodeRecordTime = (long)(mTotalFrameNum * 1.0 / mAudioController.SAMPLERATE * 1000.0);//计算接收帧数对应的时间
        if (mCuttedCount ++ == 0) {//第一次截取
            mRecordTimeDiff = totalEncodeRecordTime-(long)mOldRercordTime;
        } else if (((double) totalEncodeRecordTime - mOldRercordTime) > mRecordTimeDiff || ((double) totalEncodeRecordTime - mOldRercordTime) < mRecordTimeDiff) {
            mDifference = totalEncodeRecordTime - (long)mOldRercordTime - mRecordTimeDiff;    //丢帧
        }
        // The frames counted since the last save-state callback, converted with 44100, are
        // subtracted from the encoded time.
        long estimateDuration = (long) mOldRercordTime - lastClipTime - (long)(mTempframeNum * 1.0 * 1000.0 / 44100.0);
        BlockTracer2.end(14262);
        return estimateDuration;
    }
}
