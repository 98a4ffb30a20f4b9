/*
 * A worker thread that reads 16-bit PCM samples from a ring buffer filled by writeData, encodes
 * them to AAC through JNIAACEncode and appends the frames to a file, keeping each frame's byte
 * length in a list. Setters for the path, bitrate, length limit and record on/off, plus the stop
 * and cancel flags, are all read by the loop in run. That loop also switches files and applies cut
 * requests posted through the static aacFrameListCut. When the loop ends, the file is trimmed and
 * closed and the listener gets onEncodeFinished.
 */
package com.dorvinia.lizhifm.record.audiomix;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.livebroadcast.LiveBroadcastCycleBuffer;
import com.dorvinia.lizhifm.record.audiomixerclient.AudioRecordListener;
import com.dorvinia.lizhifm.record.recordutilities.JNIAACEncode;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class AACEncodeAIThread extends Thread {
    /**
     * File length in milliseconds, recomputed as bytes × 8 / bitrate × 1000 after each encode call
     * that is not a skipped frame. For example, 16000 bytes at 128000 bps gives 1000 ms. The field
     * is static, so every instance shares it.
     */
    public static long fileDuration;
    /**
     * The pending cut request from aacFrameListCut: the number of trailing frames to remove, plus
     * a flag that the run loop clears once it has handled the cut. Both fields are static.
     */
    private static long frameListCuttedNum;
    private static boolean isFrameListCutted;
    private long encodeHandle;
    private boolean isFilePathChanged;
    private boolean isRecordOpen;
    private JNIAACEncode aacEncode = null;
    private int channel = 1;
    private int sampleRate = 44100;
    private int brate = 128000;
    private int bitsPerByte = 8;
    /**
     * Each encode call takes FRAMELEN / 2 = 1024 short samples, which is 2048 bytes of PCM.
     */
    private int FRAMELEN = 2048;
    /**
     * Set from other threads. It ends the loop and keeps what was written so far.
     */
    private volatile boolean setToStopped = false;
    /**
     * Also ends the loop, and additionally truncates an existing file back to the length it had
     * when it was opened.
     */
    private volatile boolean cancelEncode = false;
    private long recordFileOldLen = 0;
    private RandomAccessFile mOut = null;
    private long frameSeekPos = 0;
    /**
     * One entry per frame written since the current file was opened. Its size drives getEncodeTime
     * and its lengths drive cuts.
     */
    private List<FrameBits> mAACFrameList = new ArrayList<>();
    private String mRecordPath = "mnt/sdcard/183/pureVoice.aac";
    /**
     * Default limit in seconds, so mMaxLengthByMills starts at 7,200,000 ms.
     */
    private int MAXLENGTH = 7200;
    private int mMaxLengthByMills = this.MAXLENGTH * 1000;
    /**
     * Ring buffer between the producer calling writeData and the run loop.
     */
    private LiveBroadcastCycleBuffer mCycleBuffer = new LiveBroadcastCycleBuffer(204800);
    private AudioRecordListener mRecordListener;

    /**
     * Asks the run loop to drop the last count frames. It takes effect on the loop's next pass, on
     * the encoding thread.
     */
    public static void aacFrameListCut(long count) {
        frameListCuttedNum = count;
        isFrameListCutted = true;
    }

    // Matches the header bytes that start each encoded AAC frame
    private boolean isHeader(byte[] header) {
        return header[0] == -1 && header[1] == -15 && header[2] == 80 && header[3] == -128;
    }

    /**
     * Same effect as stopAACEncode. run's finally block also calls it, so the stop flag stays set
     * after the thread ends.
     */
    public void AACEncoderDestroy() {
        this.setToStopped = true;
    }

    public void cancelAACEncode() {
        this.cancelEncode = true;
    }

    /**
     * Clamps count to the number of listed frames, then sums and removes the last count lengths
     * and seeks back that many bytes from the current position. For example, with frames of 300
     * and 310 bytes, the pointer at 10000 and count 2, it seeks to 9390. It returns true for valid
     * arguments even when an I/O exception was caught, and false for a null file, count ≤ 0 or a
     * null list.
     */
    public boolean cutAACFrameFileByListNum(RandomAccessFile randomAccessFile, long count) {
        BlockTracer2.enter(7637);
        if (randomAccessFile != null && count > 0 && this.mAACFrameList != null) {
            try {
                if (count > this.mAACFrameList.size()) {
                    count = this.mAACFrameList.size();
                }
                this.frameSeekPos = 0;
                for (int i = 0; i < count; i++) {
                    this.frameSeekPos += this.mAACFrameList.get(this.mAACFrameList.size() - 1).frameLen;
                    this.mAACFrameList.remove(this.mAACFrameList.size() - 1);
                }
                this.frameSeekPos = randomAccessFile.getFilePointer() - this.frameSeekPos;
                randomAccessFile.seek(this.frameSeekPos);
                byte[] header = new byte[4];
                int offset = 0;
                // Search forward for the next frame header and truncate the file there
                while (true) {
                    // On a header match, the pointer goes back to that header and the file is cut
                    // there, so it ends just before the first header found at or after the seek
                    // position. Once offset reaches 2048 with no match, the file is cut at the
                    // pointer left by the last read.
                    randomAccessFile.read(header, 0, 4);
                    if (isHeader(header)) {
                        randomAccessFile.seek(this.frameSeekPos + offset);
                    } else if (offset < 2048) {
                        offset++;
                        randomAccessFile.seek(this.frameSeekPos + offset);
                        continue;
                    }
                    randomAccessFile.setLength(randomAccessFile.getFilePointer());
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            BlockTracer2.exit(7637);
            return true;
        }
        BlockTracer2.exit(7637);
        return false;
    }

    /**
     * Returns 0 when mOut is null or closed, because the exception is caught.
     */
    public long getCurrentFilePointer() {
        BlockTracer2.enter(7639);
        try {
            long filePointer = this.mOut.getFilePointer();
            BlockTracer2.exit(7639);
            return filePointer;
        } catch (Exception e) {
            e.printStackTrace();
            BlockTracer2.exit(7639);
            return 0L;
        }
    }

    /**
     * Milliseconds of audio in the frame list, assuming 1024 samples per frame at 44.1 kHz. For
     * example, 100 frames gives 100 × 1024 / 44.1 ≈ 2322 ms.
     */
    public double getEncodeTime() {
        BlockTracer2.enter(7638);
        double size = ((this.mAACFrameList.size() * 1.0d) * 1024.0d) / 44.1d;
        BlockTracer2.exit(7638);
        return size;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        BlockTracer2.enter(7636);
        Ln.e("AACEncodeAIThread is running");
        this.aacEncode = new JNIAACEncode();
        int[] frameLenOut = new int[1];
        // init reports the encoder's frame length through the one-element array; here it is only
        // logged.
        this.encodeHandle = this.aacEncode.init(this.channel, this.sampleRate, this.brate, frameLenOut);
        Ln.e("AACEncodeAIThread is running aacFrameLen = " + frameLenOut[0]);
        short[] pcmBuffer = new short[this.FRAMELEN / 2];
        long currentTimeMillis = System.currentTimeMillis();
        try {
            File file = new File(this.mRecordPath);
            if (!file.exists()) {
                Ln.d("AACEncodeAIThread createNewFile res = " + file.createNewFile());
            }
            this.mOut = new RandomAccessFile(this.mRecordPath, "rw");
            // Writing resumes at the end of any existing file, so new frames are appended to it.
            this.recordFileOldLen = file.length();
            this.mOut.seek(this.recordFileOldLen);
            // Integer division happens before × 1000, so the estimate is whole seconds. For
            // example, 200000 bytes at 128000 bps gives 1600000 / 128000 = 12, so 12000 ms.
            int recordFileOldTime = (int) (this.recordFileOldLen * 8L / this.brate * 1000L);
            Ln.e("AACEncodeAIThread is running recordFileOldTime = " + recordFileOldTime);
            // When appending to an existing file, the first encoded frames are dropped
            int appendFrameCount = 10;
            // For an existing file, the count starts at 0, so the skip test (count < 2 while
            // appending) drops the first two frames. For a new file, appending stays false and no
            // frame is dropped.
            boolean appending = false;
            if (this.recordFileOldLen > 0) {
                appendFrameCount = 0;
                appending = true;
            }
            // After a cut, the next encoded frames are dropped as well
            boolean skipAfterCut = false;
            // The counter runs 0 → 1 → 2 and resets on the third call, so three encoded frames are
            // dropped after each cut.
            int skippedAfterCut = 0;
            while (true) {
                // The loop also exits on cancel, checked at the bottom, and when reading the file
                // length fails.
                if (this.mCycleBuffer == null || this.setToStopped) {
                    Ln.d("AACEncodeAIThread run break");
                    break;
                }
                // Reopens at the new path, appending to it, and clears the frame list so that the
                // length limit and later cuts count only frames of the new file. recordFileOldLen
                // is updated too, so a cancel restores the new file.
                if (this.isFilePathChanged) {
                    this.mOut.close();
                    this.mOut = new RandomAccessFile(this.mRecordPath, "rw");
                    file = new File(this.mRecordPath);
                    this.recordFileOldLen = file.length();
                    this.mOut.seek(this.recordFileOldLen);
                    this.mAACFrameList.clear();
                    recordFileOldTime = (int) (this.recordFileOldLen * 8L / this.brate * 1000L);
                    if (this.recordFileOldLen > 0) {
                        appendFrameCount = 0;
                        appending = true;
                    }
                    this.isFilePathChanged = false;
                }
                // The cut runs on this thread, between frame writes, so truncation never
                // interleaves with a write.
                if (isFrameListCutted) {
                    Ln.e("AACEncodeAIThread is running isFrameListCutted = " + isFrameListCutted);
                    if (cutAACFrameFileByListNum(this.mOut, frameListCuttedNum)) {
                        skipAfterCut = true;
                    }
                    isFrameListCutted = false;
                }
                // Polls every 2 ms while recording is off or fewer than 1024 samples are unread.
                if (!this.isRecordOpen || (this.mCycleBuffer != null && this.mCycleBuffer.getUnreadLen() < this.FRAMELEN / 2)) {
                    Thread.sleep(2L);
                } else {
                    this.mCycleBuffer.read(pcmBuffer, this.FRAMELEN / 2);
                    byte[] encode = this.aacEncode.encode(this.encodeHandle, pcmBuffer, this.FRAMELEN / 2);
                    boolean updateDuration = true;
                    // An empty result writes nothing, but the duration is still refreshed.
                    if (encode.length != 0) {
                        if (skipAfterCut) {
                            if (skippedAfterCut >= 2) {
                                skipAfterCut = false;
                                skippedAfterCut = 0;
                            } else {
                                skippedAfterCut++;
                            }
                            updateDuration = false;
                        } else {
                            boolean skipFrame = appendFrameCount < 2 && appending;
                            appendFrameCount++;
                            if (skipFrame) {
                                updateDuration = false;
                            } else {
                                // Frames past the length limit are encoded but neither written nor
                                // listed, although appending is still cleared. With a 60 s limit,
                                // writing stops once listed time plus old time reaches 60000 ms.
                                if (getEncodeTime() + recordFileOldTime < this.mMaxLengthByMills) {
                                    this.mOut.write(encode, 0, encode.length);
                                    FrameBits frameBits = new FrameBits();
                                    frameBits.frameLen = encode.length;
                                    this.mAACFrameList.add(frameBits);
                                }
                                appending = false;
                            }
                        }
                    }
                    if (updateDuration) {
                        try {
                            fileDuration = (long) ((((this.mOut.length() * 1.0d) * 8.0d) / this.brate) * 1000.0d);
                        } catch (Exception e) {
                            Ln.e(e, "write error", new Object[0]);
                            // A failure reading the file length notifies the listener that the
                            // file was lost and ends the loop.
                            this.mRecordListener.onRecordFileLostError();
                            break;
                        }
                    }
                }
                if (this.cancelEncode) {
                    break;
                }
            }
            // A cancel restores an existing file to its length when it was opened or when the path
            // last changed. A new file, with old length 0, is kept as written.
            if (this.cancelEncode && this.recordFileOldLen > 0) {
                this.mOut.setLength(this.recordFileOldLen);
            }
            // Removes any bytes past the write position, so the file ends at the last written
            // frame.
            if (this.mOut.length() > this.mOut.getFilePointer()) {
                this.mOut.setLength(this.mOut.getFilePointer());
            }
            this.mOut.close();
            this.mOut = null;
            this.aacEncode.destroy(this.encodeHandle);
            Ln.d("AACEncodeAIThread", "AACencode over");
        } catch (Exception e) {
            e.printStackTrace();
            Ln.d("AACEncodeAIThread Exception time = " + (System.currentTimeMillis() - currentTimeMillis));
        } finally {
            // Runs after a normal end, a cancel or an exception: marks the thread stopped and
            // tells the listener, if one is set.
            AACEncoderDestroy();
            if (this.mRecordListener != null) {
                Ln.d("AACEncodeAIThread finish encode, isCancel is %b", this.cancelEncode);
                this.mRecordListener.onEncodeFinished();
            }
            BlockTracer2.exit(7636);
        }
    }

    /**
     * A negative value restores the 7200 s default. Zero is accepted and stops every write,
     * because no time total is below 0.
     */
    public void setRecordAIMaxLength(int lengthByS) {
        BlockTracer2.enter(7632);
        Ln.d("AACEncodeAIThread setRecordAIMaxLength lengthByS = " + lengthByS);
        if (lengthByS < 0) {
            this.mMaxLengthByMills = this.MAXLENGTH * 1000;
        } else {
            this.mMaxLengthByMills = lengthByS * 1000;
        }
        BlockTracer2.exit(7632);
    }

    /**
     * Only a change of state has an effect. Switching on calls start() to begin run; switching off
     * leaves the loop polling without ending it.
     */
    public void setRecordAIOn(boolean isOpen) {
        BlockTracer2.enter(7631);
        Ln.d("AACEncodeAIThread setRecordAIOn isOpen = " + isOpen);
        if (isOpen == this.isRecordOpen) {
            BlockTracer2.exit(7631);
            return;
        }
        this.isRecordOpen = isOpen;
        if (this.isRecordOpen) {
            start();
        }
        BlockTracer2.exit(7631);
    }

    /**
     * Out-of-range values fall back to defaults: a channel outside 1–2 becomes 1, and a bitrate
     * outside 32000–320000 becomes 128000. The encoder reads them only when run initialises it,
     * but the duration maths reads brate on every pass.
     */
    public void setRecordAIParameter(int channel, int brate) {
        BlockTracer2.enter(7633);
        Ln.d("AACEncodeAIThread setRecordAIBitrate bitrate = " + brate);
        if (channel > 2 || channel < 1) {
            this.channel = 1;
        } else {
            this.channel = channel;
        }
        if (brate > 320000 || brate < 32000) {
            this.brate = 128000;
        } else {
            this.brate = brate;
        }
        BlockTracer2.exit(7633);
    }

    /**
     * savePath must be non-null. If run is already going, the loop switches files on its next
     * pass.
     */
    public void setRecordAIPath(String savePath) {
        BlockTracer2.enter(7635);
        Ln.d("AACEncodeAIThread setResource savePath = " + savePath);
        if (savePath.equals(this.mRecordPath)) {
            BlockTracer2.exit(7635);
            return;
        }
        this.mRecordPath = savePath;
        this.isFilePathChanged = true;
        BlockTracer2.exit(7635);
    }

    public void setRecordListener(AudioRecordListener audioRecordListener) {
        this.mRecordListener = audioRecordListener;
    }

    public void stopAACEncode() {
        this.setToStopped = true;
    }

    /**
     * Producer side: samples go into the ring buffer that run drains 1024 at a time.
     */
    public void writeData(short[] samples, int length) {
        BlockTracer2.enter(7634);
        if (this.mCycleBuffer != null) {
            this.mCycleBuffer.write(samples, length);
        }
        BlockTracer2.exit(7634);
    }

    /**
     * Byte length of one written frame; a cut sums these lengths to find where to truncate.
     */
    public class FrameBits {
        int frameLen = 0;
    }
}
