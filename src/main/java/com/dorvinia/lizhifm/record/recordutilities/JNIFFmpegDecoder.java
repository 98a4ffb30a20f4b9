/*
 * Wraps a native FFmpeg decoder handle. For streamed sources, it turns what it reads into 44100 Hz
 * interleaved stereo. initdecoder opens and initializes the decoder, reports a failed step through
 * the listener, caches rate, channel count and stream flag, and builds a resampler toward 44100
 * Hz. readFFSamples resamples with those cached values, so they describe the decoder from the last
 * initdecoder call. The getters, skipSamples and readFFSamples return 0 for a zero handle.
 * decoderDestroy frees the decoder and the resampler together.
 */
package com.dorvinia.lizhifm.record.recordutilities;

import android.os.Parcel;
import android.os.Parcelable;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.record.audiomix.MobileInfo;
import com.dorvinia.lizhifm.record.audiomixerclient.AudioRecordListener;

public class JNIFFmpegDecoder {

    /**
     * Parcels as its mValue, and createFromParcel maps the int back by ordinal. This works only
     * because each mValue equals its ordinal (MP3 0, MP4 1, unknown 2). An int outside 0 to 2
     * throws ArrayIndexOutOfBoundsException.
     */
    public static enum AudioType implements Parcelable {
        MP3(0), MP4(1), unknown(2);

        private int mValue;

        AudioType(int value) {
            mValue = value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel arg0, int arg1) {
            BlockTracer2.enter(14728);
            arg0.writeInt(this.mValue);
            BlockTracer2.exit(14728);
        }

        public static final Parcelable.Creator<AudioType> CREATOR = new Parcelable.Creator<AudioType>() {

            @Override
            public AudioType createFromParcel(Parcel source) {
                BlockTracer2.enter(14576);
                AudioType mode = AudioType.values()[source.readInt()];
                BlockTracer2.exit(14576);
                return mode;
            }

            @Override
            public AudioType[] newArray(int size) {
                BlockTracer2.enter(14577);
                AudioType[] tmp = new AudioType[size];
                BlockTracer2.exit(14577);
                return tmp;
            }

        };
    }

    /**
     * initdecoder builds this to convert from the source rate to 44100 Hz, passing 4096 as the
     * output-sample limit, and decoderDestroy frees it.
     */
    private JNIResample mJNIResample = null;

    //解码自用
    private int sampleRate = 0;
    private int channels = 0;
    /**
     * Filled in by initdecoder together with sampleRate and channels, and read by readFFSamples
     * instead of querying the handle it receives. When false, reads go straight to readSamples
     * without resampling.
     */
    private boolean isStream = false;

    private AudioType mAudioType;

    static int count = 0;
    private AudioRecordListener mListener;

    /**
     * filePath为音乐文件输入路径，type为音频格式
     * @param filePath 音频文件的路径
     * @param type  这里一概视之为MP4进行解析，但是保留标识符
     * @return 解码句柄，失败时为0
     */
    public long initdecoder(String filePath, int size,AudioType type,int seek_second) {
        BlockTracer2.enter(14762);
        mAudioType = type;
        mAudioType = AudioType.MP4;
        long pointer = 0;
        try {
            pointer = openFFDecode(filePath, filePath.length(),seek_second);
            if (pointer == 0) {
                if (mListener != null) {
                    mListener.onOpenMediaError();
                }
                BlockTracer2.exit(14762);
                return 0;
            }
            if (!initFFDecode(pointer)) {
                if (mListener != null) {
                    mListener.onInitMediaError();
                }
                BlockTracer2.exit(14762);
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        sampleRate = getSampleRate(pointer);
        channels = getChannels(pointer);
        isStream = isStreamDecoder(pointer);

        // The worker count is the maximum CPU frequency times the core count, so 1800Mhz on 8
        // cores gives 14400. The unit suffix is stripped first so that Integer.parseInt sees only
        // digits.
        String maxCpuFreq = MobileInfo.getMaxCpuFreq();
        maxCpuFreq = maxCpuFreq.replace("Mhz", "");
        int freq = Integer.parseInt(maxCpuFreq);
        int numWorkers = freq * MobileInfo.getNumCores();
        mJNIResample = new JNIResample();
        mJNIResample.resampleInit(sampleRate,44100,4096,numWorkers);

        BlockTracer2.exit(14762);
        return pointer;
    }

    //用最后一个有效样本填充src到reslen之间的部分
    public short[] makeSameSamples(short[] samples, int src, int reslen) {
        // src must be at least 1, because index src-1 is read, and callers only pass a positive
        // resLen. With src 3000 and reslen 4096, slots 3000 to 4095 all take the value at 2999.
        for(int i = src; i< reslen; i++){
            samples[i] = samples[src-1];
        }
        return samples;
    }

    /**
     * 解码读取结构体下的内容
     * @param handle
     * @param data
     * @param len
     * @return
     */
    public int readFFSamples(long handle, short[] data, int len) {
        BlockTracer2.enter(14766);
        if (handle == 0) {
            BlockTracer2.exit(14766);
            return 0;
        }
        if (!isStream) {// 非流形式
            int outLen = readSamples(handle, data, len);
            BlockTracer2.exit(14766);
            return outLen;
        } else if (channels == 1) {
            //单声道1的原始数据量取出
            int ssl = (int) (sampleRate * 1.0 / 44100 * len);
            short[] tmp = new short[ssl / 2];
            short[] dst = new short[len / 2];//重分配一个重采样输出的空间

            int outLen = readSamples(handle, tmp, tmp.length);//返回有效的数值输出

            if (outLen == 0) {
                BlockTracer2.exit(14766);
                return 0;
            }

            int resLen = mJNIResample.doResample(tmp, dst, outLen, dst.length);

            if(resLen > 0 && resLen<dst.length){
                dst = makeSameSamples(dst, resLen, dst.length);
            }

            // Each mono sample fills both the left and right slots, covering exactly len entries.
            // The method reports len because any shortfall was padded above.
            for (int i = 0; i < dst.length; ++i) {
                data[i * 2] = dst[i];
                data[i * 2 + 1] = dst[i];
            }
            BlockTracer2.exit(14766);
            return len;
        }else{
            //双声道数据前置重采样
            int ssl = (int) (sampleRate * 1.0 / 44100 * len);
            short[] tmp = new short[ssl];

            int outLen = readSamples(handle, tmp, tmp.length);

            if (outLen == 0) {
                BlockTracer2.exit(14766);
                return 0;
            }

            int resLen = mJNIResample.doResample(tmp, data, outLen, len);

            if (resLen > 0 && resLen < len) {
                makeSameSamples(data, resLen, len);
            }
            BlockTracer2.exit(14766);
            return len;
        }

    }

    public long skipSamples(long handle, long time) {// time单位为样本值
        BlockTracer2.enter(14768);
        if (handle == 0) {
            BlockTracer2.exit(14768);
            return 0;
        }
        //样本数按采样率与声道数换算成毫秒
        long lRet = seekFFDecode(handle, (long) (time * 1.0 * 1000.0 / getFFSampleRate(handle) / getNumChannels(handle)));
        BlockTracer2.exit(14768);
        return lRet;
    }

    public long skipTime(long handle, long time) {
        BlockTracer2.enter(14770);
        // Passes time to the native seek unchanged and, unlike skipSamples, does not check for a
        // zero handle.
        long lRet = seekFFDecode(handle, time);
        BlockTracer2.exit(14770);
        return lRet;
    }

    public long getLength(long handle) {
        BlockTracer2.enter(14765);
        if(handle == 0) {
            BlockTracer2.exit(14765);
            return 0;
        }
        long duration = getDuration(handle);
        BlockTracer2.exit(14765);
        return duration;
    }

    public int getNumChannels(long handle) {
        BlockTracer2.enter(14764);
        if(handle == 0) {
            BlockTracer2.exit(14764);
            return 0;
        }
        int numChannels = getChannels(handle);
        BlockTracer2.exit(14764);
        return numChannels;
    }

    public int getFFSampleRate(long handle) {
        BlockTracer2.enter(14763);
        if(handle == 0) {
            BlockTracer2.exit(14763);
            return 0;
        }
        int rate = getSampleRate(handle);
        BlockTracer2.exit(14763);
        return rate;
    }

    public long getPosition(long handle) {
        BlockTracer2.enter(14767);
        if(handle == 0) {
            BlockTracer2.exit(14767);
            return 0;
        }
        long current = getCurrentPos(handle);
        long maxlength = getLength(handle);
        // Clamps the native position to the range 0 to the duration. With a duration of 5000, a
        // position of 6000 returns 5000 and -1 returns 0.
        if(current >= 0) {
            if(current > maxlength) current = maxlength;
        }
        else {
            current = 0;
        }
        BlockTracer2.exit(14767);
        return current;
    }

    public void setListener(AudioRecordListener listener){
        mListener = listener;
    }

    public void decoderDestroy(long handle) {
        BlockTracer2.enter(14771);
        if(handle == 0) {
            BlockTracer2.exit(14771);
            return ;
        }
        releaseFFDecode(handle);
        // Frees the resampler along with this handle's decoder and nulls it; initdecoder builds a
        // new one.
        if(null != mJNIResample){
            mJNIResample.resampleDestroy();
            mJNIResample = null;
        }
        BlockTracer2.exit(14771);
    }

    private native long openFFDecode(String name, int size, int seek_second);
    private native boolean initFFDecode(long ptr);
    private native boolean isStreamDecoder(long ptr);
    private native int getChannels(long ptr);
    private native int getSampleRate(long ptr);// 获取采样率,调用readFFSample来确定到底读取多少数据
    private native long getDuration(long ptr);
    private native long getCurrentPos(long ptr);
    private native long seekFFDecode(long ptr, long time);// 进度跳转
    private native int readSamples(long ptr, short[] buf, int len);
    private native void releaseFFDecode(long ptr);
}
