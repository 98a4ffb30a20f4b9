/*
 * Runs as a worker thread that pulls PCM blocks from a DataBuffer, encodes them with the native
 * AAC encoder and appends the frames to a RandomAccessFile at the path given to setResource, which
 * must be called before start. Each written frame's byte length is pushed onto mAACFrameList,
 * which lets aacFileCut remove whole frames from the tail and lets getEncodeTime report a
 * duration. Other threads steer it through flags. aacCut requests a tail cut, stopAACEncode ends
 * the loop once the buffer returns no data, and cancelAACEncode ends it after the current pass.
 * The static fileDuration is refreshed after every pass for other classes to read.
 */
package com.dorvinia.lizhifm.record.audiomix;

import android.util.Log;

import com.dorvinia.lizhifm.record.audiomixerclient.AudioRecordListener;
import com.dorvinia.lizhifm.record.recordutilities.JNIAACEncode;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class AACEncodeThread extends Thread {
    private JNIAACEncode aacEncode = null;
    private long encodeHandle;
    private int channel = 2;
    private int sampleRate = 44100;
    private int brate = 128000;
    private int bitsPerByte = 8;
    private volatile boolean setToStopped = false;
    private volatile boolean cancelEncode = false;
    private long recordFileOldLen = 0;
    private String recordPath;
    private AudioRecordListener mRecordListener;
    private boolean isFinished = false;
    private  RandomAccessFile mOut = null;
    private int aacFrameLen = 0;
    private DataBuffer mDataBuffer;
    private long frameSeekPos = 0;
    /**
     * mCutTime and mIsCut are static, so a cut requested through aacCut applies to whichever
     * instance is running, and it is cleared once that instance performs it.
     */
    private static long mCutTime = 0;
    private static boolean mIsCut = false;
    /**
     * Output length converted to milliseconds at the fixed bit rate; AudioRecordThread reads it to
     * judge how far a recording has got.
     */
    public static long fileDuration = 0;
    public static String mRecordingPath;

    /**
     * Only records the request; run() performs it with aacFileCut on the next pass where the
     * buffer returns a zero validateLength, then resets both fields.
     */
    public static void aacCut(long cutTime) {

        mCutTime = cutTime;
        mIsCut = true;

    }

    /**
     * Byte length of one written AAC frame, kept in write order so the tail can be unwound frame
     * by frame.
     */
    public class FrameBits {
        int frameLen = 0;
    }

    //aac frame chace
    private List<FrameBits> mAACFrameList = new ArrayList<FrameBits>();

    /**
     * Removes about cutTime milliseconds from the end of the file and truncates it there.
     * bitsPreTime is bytes per millisecond: 128000 / 1000 / 8 = 16. If the file is longer than 16
     * * cutTime bytes, the frame count is cutTime * 44.1 / 1024 rounded, minus 2, capped at the
     * list size; e.g. 1000 ms gives round(43.07) = 43, so 41 frames are popped. Otherwise the
     * whole file is discarded. Returns false for a negative time or a null file, and true
     * otherwise, including after an IOException.
     */
    private boolean aacFileCut(RandomAccessFile file, long cutTime) {
        if (cutTime < 0)
            return false;
        if (cutTime == 0) {
            return true;
        }

        try {
            if (file != null && file.getFilePointer() >= 0) {
                if (file != null && file.getFilePointer() != 0) {
                    boolean isHead = false;
                    byte[] isHeadFrame = new byte[4];
                    long bitsPreTime = (long) ((double) brate * 1.0 / 1000 / bitsPerByte);//every millisecond

                    long needDelBitsLen = bitsPreTime * cutTime;
                    if (file.length() > needDelBitsLen) {

                        frameSeekPos = 0;
                        long frameNum = Math.round((double) cutTime * 44.1 / 1024.0);

                        frameNum = frameNum - 2;
                        Log.e("getRecTime", "getRecTime cutTimeByMillisecond  getFilePointer frameNum = " + frameNum);
                        Log.e("getRecTime", "getRecTime cutTimeByMillisecond  getFilePointer mAACFrameList.size() = " + mAACFrameList.size());
                        if (frameNum >= mAACFrameList.size()) {
                            frameNum = mAACFrameList.size();
                        }

                        AACEncodeAIThread.aacFrameListCut(frameNum);
                        for (int i = 0; i < frameNum; i++) {
                            FrameBits frameBits = mAACFrameList.get(mAACFrameList.size() - 1);
                            frameSeekPos = frameSeekPos + frameBits.frameLen;
                            mAACFrameList.remove(mAACFrameList.size() - 1);
                        }
                        // frameSeekPos holds the summed length of the popped frames here;
                        // subtracting it from the write position gives the start of the first
                        // removed frame.
                        frameSeekPos = file.getFilePointer() - frameSeekPos;
                        file.seek(frameSeekPos);
                        int seekIndex = 0;
                        // Scans forward up to 2048 bytes for the next header pattern; if none is
                        // found, the pointer stays 2049 bytes past frameSeekPos and the file is
                        // truncated there, or at its end if that comes first.
                        while (true) {
                            file.read(isHeadFrame, 0, 4);
                            isHead = isHeader(isHeadFrame);
                            if (isHead) {
                                file.seek(frameSeekPos + seekIndex);
                                break;
                            } else {
                                seekIndex++;
                                if (seekIndex <= 2048) {
                                    file.seek(frameSeekPos + seekIndex);
                                } else {
                                    break;
                                }
                            }
                        }
                    } else {
                        // When the cut is at least as long as the file, everything goes: the
                        // pointer returns to 0, the frame list is cleared, and setLength below
                        // empties the file.
                        file.seek(0);
                        mAACFrameList.clear();
                    }
                    if (file.getFilePointer() > file.length()) {
                        file.seek(file.length());
                    }
                    file.setLength(file.getFilePointer());
                    return true;
                }
                return true;
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * 判断是否是aac 帧头
     */
    private boolean isHeader(byte[] buffer) {
        // Compares the first four bytes with a fixed pattern, so the buffer must hold at least
        // four bytes.
        if (buffer[0] == (byte) 0xFF && buffer[1] == (byte) 0xF1 && buffer[2] == (byte) 0x50 && buffer[3] == (byte) 0x80) {
            return true;
        }
        return false;
    }

    public void setRecordListener(AudioRecordListener recordListener) {
        mRecordListener = recordListener;
    }

    public void setResource(DataBuffer dataBuffer, String rePath) {

        mDataBuffer = dataBuffer;
        recordPath = rePath;
        mRecordingPath = rePath;
    }

    /**
     * 编码任务停止
     */
    public void stopAACEncode() {
        setToStopped = true;
    }

    public void cancelAACEncode() {
        cancelEncode = true;
    }

    /**
     * Ends the DataBuffer's work and closes its native file descriptor when a positive one is
     * held; run() calls this from its finally block.
     */
    public void AACEncoderDestroy() {
        mDataBuffer.quit();
        int fileDescripter = mDataBuffer.getFileDescripter();
        if (fileDescripter > 0) {
            mDataBuffer.nativeClose(fileDescripter);
        }
    }

    /**
     * Milliseconds of written audio, counting 1024 samples per frame at 44.1 samples per
     * millisecond; e.g. 431 frames give 431 * 1024 / 44.1 ≈ 10008 ms. It shrinks when a cut pops
     * frames.
     */
    public double getEncodeTime() {
        return 1.0 * mAACFrameList.size() * 1024 / 44.1;
    }

    /**
     * Returns 0 while the file is not open, because the exception from a null mOut is caught here.
     */
    public long getCurrentFilePointer() {
        long filePointerPos = 0;
        try {
            filePointerPos = mOut.getFilePointer();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return filePointerPos;
    }

    @Override
    public void run() {
        Ln.d("AACEncodeThread", "AACEncodeThread is running");
        aacEncode = new JNIAACEncode();
        int[] tempAACFrame = new int[1];
        // init reports the encoder's frame length through the one-element array, which is then
        // copied to aacFrameLen.
        encodeHandle = aacEncode.init(channel, sampleRate, brate, tempAACFrame);
        aacFrameLen = tempAACFrame[0];
        isFinished = false;
        long startCreate = System.currentTimeMillis();

        try {
            File file = new File(recordPath);
            if (!file.exists()) {
                boolean result = file.createNewFile();
                Ln.d("aac encode thread createNewFile res = " + result);
            }
            mOut = new RandomAccessFile(recordPath, "rw");
            // Writing resumes at the old end of file, so an existing recording is extended rather
            // than overwritten; recordFileOldLen is kept so a cancel can restore it.
            recordFileOldLen = file.length();
            mOut.seek(recordFileOldLen);
            int frameCacheCounter = 10;
            boolean cutFlag = false;
            int cutFrameCounter = 0;
            boolean isHeaderFrame = false;
            if (recordFileOldLen > 0) {
                isHeaderFrame = true;
                frameCacheCounter = 0;
            }
            while (true) {
                QueueHeadBuffer qhb = mDataBuffer.read();
                mDataBuffer.setRunningState(setToStopped);
                // A null block ends the loop only after stopAACEncode; before that the pass just
                // goes round again.
                if (qhb.encodeData == null && setToStopped == true) {
                    Ln.d("AACEncodeThread", "enqueue break");
                    break;
                }
                if (qhb.encodeData != null && qhb.validateLength != 0) {
                    byte[] rets = aacEncode.encode(encodeHandle, qhb.encodeData, qhb.validateLength);

                    if (rets.length != 0) {
                        // After a cut, encoded frames are discarded unwritten: cutFrameCounter
                        // counts 1, 2, 3 and resets on the third, so three frames are dropped
                        // before writing resumes.
                        if (cutFlag) {
                            cutFrameCounter += 1;
                            if (cutFrameCounter > 2) {
                                cutFlag = false;
                                cutFrameCounter = 0;
                            }
                        } else {
                            // when appending to an existing file, the first two frames are not written
                            frameCacheCounter += 1;
                            if (frameCacheCounter > 2 || !isHeaderFrame) {
                                mOut.write(rets, 0, rets.length);
                                FrameBits frameBits = new FrameBits();
                                frameBits.frameLen = rets.length;
                                mAACFrameList.add(frameBits);
                                isHeaderFrame = false;
                            }
                        }
                    }
                }

                // A requested cut waits for a pass with zero valid samples; setting cutFlag
                // afterwards makes the next three encoded frames be dropped.
                if (mIsCut && qhb.validateLength == 0) {
                    aacFileCut(mOut, mCutTime);
                    mCutTime = 0;
                    mIsCut = false;
                    cutFlag = true;
                }

                try {
                    // File size in milliseconds at 128 kbit/s, e.g. 160000 bytes * 8 / 128000 *
                    // 1000 = 10000 ms. A failure here is reported as a lost file and stops
                    // encoding.
                    fileDuration = (long) (1.0 * mOut.length() * bitsPerByte / brate * 1000);
                } catch (Exception e) {
                    Ln.e(e, "write error");
                    mRecordListener.onRecordFileLostError();
                    break;
                }

                if (cancelEncode) {
                    break;
                }
            }

            // truncate and close the output file, then release the encoder
            if (cancelEncode && recordFileOldLen > 0) {
                // A canceled append restores the file to the length it had before this run.
                mOut.setLength(recordFileOldLen);
            }

            // Drops any bytes past the write position, such as data left beyond a cut.
            if (mOut.length() > mOut.getFilePointer()) {
                mOut.setLength(mOut.getFilePointer());
            }
            mOut.close();
            mOut = null;
            aacEncode.destroy(encodeHandle);
            Ln.d("encodeThread over", "AACencode over");
        } catch (Exception e) {
            e.printStackTrace();
            long endExeTime = System.currentTimeMillis();
            Ln.d("aac encode thread Exception time = " + (endExeTime - startCreate));
            Ln.d("aac encode thread write error");
        } finally {
            // Runs on every path, so the buffer's file thread ends, the native descriptor is
            // closed and the listener notified even after an exception.
            AACEncoderDestroy();
            if (mRecordListener != null) {
                Ln.d("AACEncodeThread finish encode, isCancel is %b", cancelEncode);
                mRecordListener.onEncodeFinished();
            }
        }
    }

}
