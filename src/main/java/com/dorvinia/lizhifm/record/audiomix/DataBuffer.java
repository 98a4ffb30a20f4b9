/*
 * Buffers 16-bit samples between a producer that calls write and a consumer that polls read.
 * Samples are kept in an in-memory short array, and whatever does not fit goes to a cache file
 * through native file calls. A HandlerThread does all file work in posting order: it appends at
 * mWriteOffset and reloads from mReadOffset into the array tail. read hands out one
 * QueueHeadBuffer chunk from index 0, moves the remaining data to the front, and asks the worker
 * to refill when fewer than 20 chunks remain. The array positions change only under the lock on
 * this.
 */
package com.dorvinia.lizhifm.record.audiomix;

import android.app.ActivityManager;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

/**
 * 此类封装一个数据缓冲区，将待编码的数据缓存在mEncodeArray中，内存缓冲区满时转存到缓存文件，读取时再从文件加载回内存
 */
public class DataBuffer implements Handler.Callback {

    /**
     * Message codes for handleMessage: one appends a chunk to the cache file, the other refills
     * the array from it.
     */
    private static final int                MSG_WRITE_DATA                      = 0x01;
    private static final int                MSG_READ_DATA                       = 0x02;

    /**
     * Smallest array length in shorts; the large allocation is 32 times this, 262144 shorts.
     */
    private static final int                MIN_ENCODE_ARRAY_SIZE               = 8192;

    private short[]                         mEncodeArray;                                                   // 需要编码的数据缓存区
    private ByteBuffer                      mByteBuffer;
    private int                             mStartPosition;                                                 // 队列的头部指针
    private int                             mEndPosition;                                                   // 队列的尾部指针
    private boolean                         mIsStoped;
    private QueueHeadBuffer                 mQueueHeadBuffer;

    private File                            mCacheFile;
    /**
     * Stays -1 until the native open succeeds; both worker paths open it lazily and try again on
     * the next message while it is negative.
     */
    private int                             mFileDescripter                     = -1;
    /**
     * Bytes per sample; used only to turn the byte budget in getMaxSize into an element count.
     */
    private int                             mTypeSize;
    private int                             mReadOffset;                                                    // 已读取的文件偏移量（已经从文件中加载到内存中的数据的尾部位置）
    private int                             mWriteOffset;                                                   // 已写入的文件偏移量（此位置以前的数据表明为从内存转移到了文件，可以从内存中删除了）

    private Handler                         mHandler;
    private HandlerThread                   mHandlerThread;

    public DataBuffer(int typeSize) {

        mTypeSize = typeSize;
        try {
            // Example: a 256m heap with 100 MB private dirty and typeSize 2 gives (268435456 -
            // 104857600) / 4 / 2 = 20447232, which is above 8192, so 262144 shorts are requested.
            if (getMaxSize() > MIN_ENCODE_ARRAY_SIZE) {
                mEncodeArray = new short[MIN_ENCODE_ARRAY_SIZE * 32];
            } else {
                mEncodeArray = new short[MIN_ENCODE_ARRAY_SIZE];
            }

        } catch (OutOfMemoryError e) {
            Ln.e(e);
            try {
                mEncodeArray = new short[MIN_ENCODE_ARRAY_SIZE];
            } catch (OutOfMemoryError p) {
                Ln.e(e);
            }
        }

        if (mEncodeArray == null) {
            throw new IllegalStateException("mEncodeArray is null!");
        }

        // The worker thread starts here and runs until quit; every message posted by write and
        // read is handled on it.
        mHandlerThread = new HandlerThread("record_write_thread");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper(), this);

    }

    /**
     * File offsets passed here come from mWriteOffset and mReadOffset, which advance by counts of
     * shorts.
     */
    public native boolean nativeWriteFile(int fileDescripter, int fileOffset, short[] data, int dataOffset, int length);

    public native boolean nativeReadFile(int fileDescripter, int offset, short[] dst, int dstOffset, int readSize);

    public native int nativeOpenFile(String fileName);

    public native void nativeClose(int fileDescripter);

    private int getMaxSize() {
        BlockTracer2.begin(9140);
        int maxHeapSize = getMaxHeapSize();

        int allocSize = getProcessDirtySize(Process.myPid());

        //最多只取可用内存的1/4
        int bufferSize = (maxHeapSize - allocSize) / 4 / mTypeSize;

        BlockTracer2.end(9140);
        return bufferSize;
    }

    private int getProcessDirtySize(int pid) {
        BlockTracer2.begin(9146);
        int totalMemorySize = 0;
        ActivityManager activityManager = (ActivityManager) ApplicationContext.getContext().getSystemService(ApplicationContext.getContext().ACTIVITY_SERVICE);
        // One pid is queried, so there is one entry; private dirty comes in KB and is scaled to
        // bytes, and stays 0 when no info is returned.
        Debug.MemoryInfo[] memoryInfos = activityManager.getProcessMemoryInfo(new int[]{pid});
        Debug.MemoryInfo memoryInfo = memoryInfos[0];
        if (memoryInfo != null) {
            //单位是kb
            int activityTotalMemorySize = memoryInfo.getTotalPrivateDirty();
            totalMemorySize = activityTotalMemorySize * 1024;
        }
        BlockTracer2.end(9146);
        return totalMemorySize;
    }

    /**
     * 获取最大堆大小
     */
    public int getMaxHeapSize() {
        BlockTracer2.begin(9142);
        int mMemMaxSpace = 0;
        try {
            // SystemProperties is reached by reflection; any failure along the way is logged and
            // the method returns 0.
            Class cl = Class.forName("android.os.SystemProperties");
            Method m = cl.getDeclaredMethod("get", new Class[]{String.class});
            Object result = m.invoke(cl, new Object[]{"dalvik.vm.heapsize"});
            String heapSize = (String) result;
            // Keeps the digits before the first 'm', e.g. "256m" gives 256 and then 268435456
            // bytes; a value with no 'm' makes substring throw, which ends in the catch with 0.
            int p = heapSize.indexOf("m");
            heapSize = heapSize.substring(0, p);
            int memSpace = Integer.parseInt(heapSize);
            mMemMaxSpace = memSpace * 1024 * 1024;
        } catch (Exception e) {
            Ln.e(e);
        }
        BlockTracer2.end(9142);
        return mMemMaxSpace;
    }

    /**
     * 获取缓冲区剩余空间的标志位
     * @param data  待编码的数据
     */
    public boolean getBufAvailableFlag(short[] data) {
        // While the file holds data not yet reloaded, new samples must go to the file to keep
        // their order, so the array counts as full.
        if (mReadOffset < mWriteOffset) {
            return false;
        }

        // Same test that write uses to keep data in memory.
        if ((mEndPosition - mStartPosition + data.length) <= mEncodeArray.length) {
            return true;
        } else {
            return false;
        }
    }

    public int getFileDescripter() {
        return mFileDescripter;
    }

    /**
     * 将数据写入到内存，内存不足时写入缓存文件
     */
    public synchronized void write(short[] data) {
        BlockTracer2.begin(9138);
        // Everything goes to the file while it holds data not yet reloaded, so samples come out in
        // the order they were written.
        if (mReadOffset < mWriteOffset) {
            writeToFile(data, 0, data.length);
        } else if ((mEndPosition - mStartPosition + data.length) > mEncodeArray.length) {
            // mStartPosition is 0 outside read's lock. Example: length 8192, end 8000, 500 new
            // shorts: 192 fill the tail, end becomes 8192, and 308 from index 192 go to the file.
            int startIndex = mEncodeArray.length - mEndPosition;
            System.arraycopy(data, 0, mEncodeArray, mEndPosition, mEncodeArray.length - mEndPosition);
            mEndPosition = mEncodeArray.length;
            writeToFile(data, startIndex, data.length - startIndex);
        } else {
            System.arraycopy(data, 0, mEncodeArray, mEndPosition, data.length);
            mEndPosition = mEndPosition + data.length;
        }
        BlockTracer2.end(9138);
    }

    //pls note that mEndPosition must use after mStartPosition. use this order must be ok as program order
    public QueueHeadBuffer read() {
        BlockTracer2.begin(9136);
        // One shared result object; each call overwrites it, so a chunk must be used before the
        // next read.
        if (mQueueHeadBuffer == null) {
            mQueueHeadBuffer = new QueueHeadBuffer();
        }

        // Checked without the lock: empty means nothing in the array and nothing left in the file;
        // the 1 ms sleep keeps a polling caller from spinning.
        if (mEndPosition == mStartPosition && mReadOffset == mWriteOffset) {
            mQueueHeadBuffer.validateLength = 0;
            if (mIsStoped) {
                // Null data tells the caller the buffer is stopped and drained.
                mQueueHeadBuffer.encodeData = null; // 停止后返回空数据
            }
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            BlockTracer2.end(9136);
            return mQueueHeadBuffer;
        }

        synchronized (this) {
            if ((mEndPosition - mStartPosition) > 0) {
                // Takes at most one chunk. Example: end 5000 with 2048-short chunks copies 2048,
                // moves the other 2952 to index 0, and end becomes 2952.
                mQueueHeadBuffer.validateLength =
                        ((mEndPosition - mStartPosition) > mQueueHeadBuffer.encodeData.length) ? mQueueHeadBuffer.encodeData.length
                                : mEndPosition - mStartPosition;
                System.arraycopy(mEncodeArray, mStartPosition, mQueueHeadBuffer.encodeData, 0, mQueueHeadBuffer.validateLength);
                mStartPosition = mQueueHeadBuffer.validateLength;
                System.arraycopy(mEncodeArray, mStartPosition, mEncodeArray, 0, mEndPosition - mStartPosition);
            }

            // The head is always put back at 0, which write relies on when it uses mEndPosition
            // alone.
            mStartPosition = 0;
            mEndPosition =
                    (mEndPosition - mQueueHeadBuffer.validateLength >= 0) ? mEndPosition - mQueueHeadBuffer.validateLength
                            : 0;

            // 内存中剩余数据不足时，从缓存文件加载
            if (mQueueHeadBuffer.validateLength != 0 && mEndPosition / mQueueHeadBuffer.validateLength < 20) {
                Message msg = mHandler.obtainMessage(MSG_READ_DATA);
                mHandler.sendMessage(msg);
            }
        }

        BlockTracer2.end(9136);
        return mQueueHeadBuffer;
    }

    /**
     * true marks the buffer stopped, so read returns null data once empty.
     */
    public void setRunningState(boolean state) {
        mIsStoped = state;
    }

    /**
     * Ends the file worker thread once the encoder is done with this buffer; messages still queued
     * are dropped.
     */
    public void quit() {
        mHandlerThread.quit();
    }

    private void writeToFile(short[] data, int offset, int length) {
        BlockTracer2.begin(9149);
        // Only the array reference is queued; the worker reads its contents later, so the caller
        // must not change it meanwhile.
        Message msg = mHandler.obtainMessage(MSG_WRITE_DATA, offset, length, data);
        mHandler.sendMessage(msg);
        BlockTracer2.end(9149);
    }

    /**
     * 在工作线程中执行真正写入操作
     * @param data
     * @param offset
     * @param length
     */
    private void writeToFileInternal(short[] data, int offset, int length) {
        BlockTracer2.begin(9151);
        // Created once per buffer; any existing file at the path is deleted first, and an
        // IOException is only logged.
        if (mCacheFile == null) {
            try {
                File file = new File(ApplicationContext.getContext().getFilesDir() + "recording_cache.dat");
                mCacheFile = file;
                if (mCacheFile.exists()) {
                    mCacheFile.delete();
                }
                mCacheFile.createNewFile();
            } catch (IOException e) {
                Ln.e(e);
            }
        }

        // If the open fails, this chunk is dropped and mWriteOffset does not move.
        if (mFileDescripter < 0) {
            if (mCacheFile != null) {
                mFileDescripter = nativeOpenFile(mCacheFile.getAbsolutePath());
                if (mFileDescripter < 0) {
                    BlockTracer2.end(9151);
                    return;
                }
            }
        }

        if (!nativeWriteFile(mFileDescripter, mWriteOffset, data, offset, length)) {
            BlockTracer2.end(9151);
            return;
        }

        // Moving mWriteOffset past mReadOffset makes write send later data to the file and
        // getBufAvailableFlag return false.
        mWriteOffset += length;
        BlockTracer2.end(9151);
    }

    /**
     * 将缓存数据从文件加载到内存中
     */
    private synchronized void readFromFile() {
        BlockTracer2.begin(9153);
        if (mCacheFile == null) {
            BlockTracer2.end(9153);
            return;
        }

        // Equal offsets mean everything written has been reloaded; reads are capped by the
        // difference, so mReadOffset never passes mWriteOffset.
        if (mReadOffset == mWriteOffset) {
            BlockTracer2.end(9153);
            return;
        }

        if (mFileDescripter < 0) {
            mFileDescripter = nativeOpenFile(mCacheFile.getAbsolutePath());
            if (mFileDescripter < 0) {
                BlockTracer2.end(9153);
               return;
            }
        }

        // Reads no more than is pending or than fits after mEndPosition. Example: 10000 pending,
        // length 262144, end 2952 reads all 10000, and the offsets become equal.
        int readSize = Math.min(mWriteOffset - mReadOffset, mEncodeArray.length - mEndPosition);
        nativeReadFile(mFileDescripter, mReadOffset, mEncodeArray, mEndPosition, readSize);
        mReadOffset += readSize;
        mEndPosition += readSize;
        BlockTracer2.end(9153);
        return;
    }

    @Override
    public boolean handleMessage(Message msg) {
        BlockTracer2.begin(9155);
        switch (msg.what) {
            case MSG_WRITE_DATA:
                writeToFileInternal((short[]) msg.obj, msg.arg1, msg.arg2);
                break;
            case MSG_READ_DATA:
                readFromFile();
                break;

            default:
                break;
        }
        BlockTracer2.end(9155);
        // Returning false also lets the Handler's own handleMessage run, which does nothing for a
        // plain Handler.
        return false;
    }
}
