/*
 * Records the channel's incoming audio to an AAC file on a dedicated thread. Callers push 16-bit
 * PCM into a cycle buffer through setVoiceChannelDate, while run() takes 2048-short blocks from
 * it, encodes each block and appends the bytes to the file opened by setChannelPath. Saving
 * advances only while music is on, a file is open and more than one block is buffered; otherwise
 * the loop sleeps 2 ms. Flags set from other threads steer the loop: setChannelSave(false) closes
 * the current file and reports completion, and release() ends the thread.
 */
package com.dorvinia.lizhifm.socialcontact;

import com.dorvinia.lizhifm.livebroadcast.LiveBroadcastCycleBuffer;
import com.dorvinia.lizhifm.record.audiomixerclient.modules.AudioDataMath;
import com.dorvinia.lizhifm.record.recordutilities.JNIAACEncode;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * 把当前频道中的数据保存到文件
 */
public class SocialContactChannelSaveThread extends Thread {
    private String recordPath;
    /**
     * Recomputed from the file size after every encoded block, so it reflects the file most
     * recently written; it is static and so shared by all instances.
     */
    static public long fileDuration;
    private RandomAccessFile mOut = null;
    private LiveBroadcastCycleBuffer mVoiceBuffer;

    private JNIAACEncode aacEncode = null;
    private int sampleRate = 44100;
    private int channel = 2;
    private int brate = 128000;
    private int bitsPerByte = 8;
    private int FRAMELEN = 1024 * 2;
    /**
     * Native encoder handle created at the start of run() and destroyed in its finally block; it
     * is valid only while the thread runs.
     */
    private long encodeHandle;
    private int aacFrameLen = 0;
    /**
     * Holds one entry per encoded chunk written to a file and is never cleared, so it spans every
     * file this thread has written.
     */
    private List<FrameBits> mAACFrameList = new ArrayList<>();

    private boolean isFinished = false;
    private boolean isMusicOn = false;
    private boolean isChannelSaveOn = true;
    private boolean isHeadsetOn = true;

    private SocialContactVoiceListener mRecordListener;

    /**
     * 保存录音过程中的回调
     */
    public interface SocialContactChannelSaveListener {
        void onChannelFileLostError();

        void onChannelSaveFinished();
    }

    public class FrameBits {
        int frameLen = 0;
    }


    public double getRecordDuration() {
        // Converts the frame count to milliseconds, assuming 1024 samples per channel per frame:
        // 431 frames * 1024 / 44.1 gives about 10008 ms.
        return (mAACFrameList.size() * 1.0) * 1024 / (sampleRate / 1000.0);
    }

    public SocialContactChannelSaveThread() {
        // Sits between the producer calling setVoiceChannelDate and this thread's reads.
        mVoiceBuffer = new LiveBroadcastCycleBuffer(200 * 1024);
        Ln.d("SocialContactChannelSave", "SocialContactChannelSave !");
    }

    public void release() {
        // The flag is checked only at the end of a loop pass, so the thread stops within one
        // iteration; run() clears it on start, so a call takes effect only once the loop is
        // running.
        isFinished = true;
    }

    @Override
    public void run() {
        Ln.d("SocialContactChannelSave is running ");

        int[] mAACFrameLen = new int[1];
        aacEncode = new JNIAACEncode();
        // The encoder reports its frame size through the one-element array.
        encodeHandle = aacEncode.init(channel, sampleRate, brate, mAACFrameLen);
        aacFrameLen = mAACFrameLen[0];
        isFinished = false;

        long startTime = System.currentTimeMillis();
        try {
            final short[] music = new short[FRAMELEN * 1];
            // Both buffers are reused on every pass; pcmData is silenced before each mix, so no
            // earlier audio carries over.
            final short[] pcmData = new short[FRAMELEN * 1];

            while (true) {
                if (mOut == null || mVoiceBuffer == null) {
                    Thread.sleep(2);
                } else {
                    if (!isChannelSaveOn) {
                        // Trims any bytes past the last write before closing, so the file ends
                        // exactly at the encoded data.
                        if (mOut.length() > mOut.getFilePointer()) {
                            mOut.setLength(mOut.getFilePointer());
                        }
                        mOut.close();
                        mOut = null;
                        if (mRecordListener != null) {
                            Ln.d("SocialContactChannelSave onChannelSaveFinished ! ");
                            mRecordListener.onSongSaveFinish();
                        }
                        // Resetting the flag means the stop is handled once; the next
                        // setChannelPath opens a file and saving resumes without another
                        // setChannelSave(true).
                        isChannelSaveOn = true;
                    }
                    // More than one full block must be buffered. While music is off, buffered
                    // audio is left unread and the loop idles.
                    if (mVoiceBuffer.getUnreadLen() > FRAMELEN && isMusicOn) {
                        AudioDataMath.makeMute(pcmData);
                        mVoiceBuffer.read(music, FRAMELEN);
                        // Mixing at gain 1 into silence copies the channel block into pcmData.
                        AudioDataMath.mixRecordData(pcmData, music, 1f, FRAMELEN);
                        if (aacEncode != null) {
                            byte[] encodeBytes = aacEncode.encode(encodeHandle, pcmData, FRAMELEN);
                            // An empty result means the encoder produced no output for this block,
                            // so nothing is written or counted.
                            if (encodeBytes.length != 0) {
                                // write frame bytes to file
                                if (mOut != null) {
                                    mOut.write(encodeBytes, 0, encodeBytes.length);
                                    FrameBits frame = new FrameBits();
                                    frame.frameLen = encodeBytes.length;
                                    mAACFrameList.add(frame);
                                }
                            }

                        }
                        //write error
                        try {
                            if (mOut != null) {
                                // Estimates seconds from file size at the constant bit rate: 160000
                                // bytes * 8 / 128000 = 10 s.
                                fileDuration = (long) (mOut.length() * 1.0 * bitsPerByte / brate);
                            }
                        } catch (Exception e) {
                            Ln.e(e, "write error");
                            mRecordListener.onSongSaveError();
                            return;
                        }
                    } else {
                        Thread.sleep(2);
                    }
                }

                if (isFinished) {
                    return;
                }
            }
        } catch (Exception e) {
            // Any I/O or interrupt failure inside the loop ends the thread and is reported as a
            // save error.
            e.printStackTrace();
            long time = System.currentTimeMillis() - startTime;
            Ln.d("SocialContactChannelSave thread Exception time = " + time);
            Ln.d("SocialContactChannelSave thread write error");
            if (mRecordListener != null) {
                mRecordListener.onSongSaveError();
            }
        } finally {
            // The native encoder handle is freed and an open save file closed on every exit path,
            // including exceptions and the early return.
            aacEncode.destroy(encodeHandle);
            try {
                if (mOut != null) {
                    mOut.close();
                    mOut = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Ln.d("SocialContactChannelSave finished finally ");
        }
    }


    public void setChannelListener(SocialContactVoiceListener listener) {
        Ln.d("SocialContactChannelSave setRecordListener listener = " + listener);
        mRecordListener = listener;
    }

    public void setChannelPath(String savePath) {
        Ln.d("SocialContactChannelSave setRecordPath savePath = " + savePath);
        // Setting the same path again while its file is open keeps it; otherwise (a new path, or
        // the same path after a stop closed it) any existing file is deleted and started empty.
        if (null != savePath && savePath.equals(recordPath) && mOut != null) {
            return;
        }
        recordPath = savePath;
        try {
            File newFile = new File(recordPath);
            if (newFile.exists()) {
                Ln.d("SocialContactChannelSave createNewFile res = " + newFile.delete());
            }
            mOut = new RandomAccessFile(recordPath, "rw");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The run loop acts on false only while a file is open, and it then sets the flag back to true
     * itself.
     */
    public void setChannelSave(boolean isOn) {
        Ln.d("SocialContactChannelSave setChannelSave isOn = " + isOn);
        isChannelSaveOn = isOn;
    }

    public void setHeadsetOn(boolean isOn) {
        isHeadsetOn = isOn;
    }

    public void setMusicOn(boolean isOn) {
        Ln.d("SocialContactChannelSave setMusicOn isOn = " + isOn);
        isMusicOn = isOn;
    }

    /**
     * 接收到频道中的数据
     *
     * @param data
     * @param size
     */
    public void setVoiceChannelDate(short[] data, int size) {
        // This is the producer side of the buffer; the data waits there until run() reads it in
        // 2048-short blocks.
        if (mVoiceBuffer != null) {
            mVoiceBuffer.write(data, size);
        }
    }


}
