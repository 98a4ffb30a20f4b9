/*
 * Streams a remote audio file by downloading byte ranges into a local temp file through the
 * ConnectionEngine task manager, while a media player plays from that same file. The anonymous
 * SplitCallbackListener built in the constructor receives download callbacks and updates
 * totalSize, the buffered positions, the finished flag and errors, but only for the task whose id
 * matches taskid. The run loop on this thread wakes every 100–500 ms under lock. It pauses
 * playback into state 5 when too few bytes are buffered ahead of the play position, and calls
 * initPlayer once enough have arrived. Time positions map linearly to byte offsets through
 * duration, totalSize and headerSize. seekTo cancels the current task and starts a new ranged
 * request, holding requestLock so the run loop's buffer check never sees a half-moved range.
 */
package com.dorvinia.squeak.playermodule;

import android.content.Context;
import android.os.Bundle;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ConnectivityUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.utils.audio.AudioDetector;
import com.dorvinia.squeak.playermodule.conn.ConnectionEngine;
import com.dorvinia.squeak.playermodule.conn.ConnectionListener;
import com.dorvinia.squeak.playermodule.conn.RequestMsg;
import com.dorvinia.squeak.playermodule.conn.SplitCallbackListener;
import com.dorvinia.squeak.playermodule.conn.SplitTask;
import com.dorvinia.squeak.playermodule.util.OnlineTempFileUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class OnlinePlayer extends BasePlayer implements ConnectionListener, SplitTask.NeedCheckNetworkInterface {
    /**
     * Milliseconds subtracted from a seek target before it is mapped to the byte offset where the
     * new download range begins; a seek to 5000 starts the range at the offset of 4000, and any
     * seek to 1000 or less starts at byte 0.
     */
    private static final int DEFAULT_SEEK_BRING_FROWARD_TIME = 1000;//seekTo向前偏移1s
    /**
     * Added to mDefaultCanPlaySize each time initPlayer reports too little data, so the fallback
     * threshold grows from 64 KiB to 128 KiB, then 192 KiB, and so on.
     */
    private static final int DEFAULT_CAN_PLAY_SIZE_INCREMENT = 1024 * 64;//缓冲不够时，默认互递增的尺寸

    /**
     * Byte threshold that getCanPlayedSize falls back to while duration is unknown or the computed
     * size is zero or less.
     */
    private int mDefaultCanPlaySize = 1024 * 64;
    /**
     * Span of play time, in the same unit as duration and curTimePos, that must be buffered ahead
     * of the play position; onCompletionLogic raises it by 2000 after each early completion.
     */
    private int canPlayTime = (int) 2e3;

    /**
     * Last known play time, refreshed by getCurPos; mapped through calculateTimePosToSizePos to
     * find the byte offset being played.
     */
    private long curTimePos = 0;
    private long duration;
    /**
     * startBufferPos is the byte offset the next request starts from, curBufferedPos the offset
     * the current task has reached, and endBufferedPos the end of its range.
     */
    private long startBufferPos;
    private long curBufferedPos;
    private long endBufferedPos;
    public String url;
    /**
     * -1 means no download task; callbacks whose task id differs from this value are ignored.
     */
    private int taskid = -1;
    private File tempFile;
    private RandomAccessFile bufferFile;//临时文件
    private int progress = 0;
    /**
     * Bytes before the audio payload (the mdat offset for MP4 or the ID3 tag size), added to every
     * mapped byte position.
     */
    private long headerSize;
    /**
     * File size reported by notifyTotalSize, or the temp file length if initPlayer runs before any
     * report.
     */
    private long totalSize;
    /**
     * reponseTime returns the gap between these two timestamps.
     */
    private long startTaskTime;
    private long startReplayTime;
    int replayCount;//只在第一次replay时记录startReplayTime
    public final boolean mIsWifi;
    /**
     * isPreload is fixed by the constructor, while isPreloadPlayer is cleared by
     * setPlayablePlayer; while the latter is set, events are suppressed, the run loop idles in
     * states 0 and 6, and the download pauses early.
     */
    private boolean isPreload = false;
    private boolean isPreloadPlayer = false;
    private RequestMsg reTryRequest;//重试的http请求
    private boolean isBufferedFinished;//是否缓冲完毕
    private int hasBufferCount;//在播放的时候 由于缓冲不足,而暂停的次数;
    private int serverSize;//需要下的文件大小

    /**
     * Both locks are static, so every OnlinePlayer instance shares them.
     */
    private static final Object lock = new Object();//播放时的缓冲锁
    private static final Object requestLock = new Object();//seekTo 与缓冲检查之间的锁

    /**
     * True once mediaPlayer has been given the temp file and prepared; onCompletionLogic clears it
     * to force a fresh prepare on a longer file.
     */
    private boolean inited = false;
    /**
     * Loop condition for run; sendRequest adds a task only while it is true, and release clears it
     * inside the same splitListener monitor.
     */
    private boolean isRunning;// whether I'm working
    private String orignalUrl;

    /**
     * Latest retry count, taken from the "retry" bundle entry or from notifyRetryCount; exposed
     * through retry().
     */
    private int retry;

    /**
     * Most recent request built by sendRequest; continueTask and the -2 error case reuse it.
     */
    RequestMsg request;



    /**
     * Passing prepareMedia as true makes this a preload player that sends no events and pauses its
     * download early until setPlayablePlayer is called.
     */
    public OnlinePlayer(Context context, String tag, String url, int seekTo, EventListener eventListener, int rate,
                        boolean isWIFI, boolean prepareMedia, int serverSize) {
        super(context, tag, url, seekTo, rate, eventListener);
        this.url = url;
        this.orignalUrl = url;
        this.hasBufferCount = 0;
        this.replayCount = 0;
        this.serverSize = serverSize;
        this.splitListener =  new SplitCallbackListener() {

            // Buffered fraction last sent through event 14; a new event fires only when the
            // fraction has grown by more than 0.01.
            private float lastBufferPrecent = 0;

            @Override
            public void notifyConnectStep(SplitTask task, int step) {
                // Acts only when fewer bytes than DEFAULT_CAN_PLAY_TIME of audio are downloaded
                // since the range start and the state is neither 2 nor 1; with a threshold of
                // 40000, a range start of 100000 and curBufferedPos at 120000, 20000 is below
                // 40000, so it acts.
                if (curBufferedPos >= startBufferPos && (curBufferedPos - startBufferPos) < getCanPlayedSize(DEFAULT_CAN_PLAY_TIME)) {
                    if ((curState() != 2) && (curState() != 1)) {
                        // Records the current time as the pending seek so that playback resumes
                        // there once initPlayer runs again.
                        if (OnlinePlayer.this.seekTo != curTimePos && curTimePos != 0) {
                            OnlinePlayer.this.seekTo = (int) curTimePos;
                        }
                        switch (step) {
                            // Connect step 1 pauses the player and enters buffering state 5.
                            case 1:
                                if (mediaPlayer.isPlaying()) {
                                    mediaPlayer.pause();
                                }
                                setState(5);
                                break;
                        }
                    }
                }
            }

            @Override
            public void notifyFinish(SplitTask task, int type, int subType, Bundle info) {
                // Only type 0 marks the download complete, yet events 13 and 14 (with fraction
                // 1.0) fire for every type.
                isBufferedFinished = (type == 0);
                Ln.e("[notifyFinish] isBufferedFinished = %s", isBufferedFinished);
                if (info != null) {
                    retry = info.getInt("retry");
                }
                fireEvent(13, 0, null);
                fireEvent(14, 0, 1.0f);
            }

            @Override
            public boolean notifyTotalSize(SplitTask task, long total) {
                Ln.e("notifyTotalSize: total = %s", total);
                // On a size change the temp file is resized to the reported total, so its length
                // matches the full stream.
                if (totalSize != total) {
                    totalSize = total;
                    try{
                        if (bufferFile != null && bufferFile.length() != total) {
                            bufferFile.setLength(total);
                        }
                    }catch(IOException ex){
                        Ln.e(ex);
                    }
                }
                // The return value is always false.
                return false;
            }

            @Override
            public boolean notifyBufferPos(SplitTask task, Bundle info, long bufferredPos, long endPos) {
                Ln.e("notifyBufferPos: startBufferPos = %s, bufferredPos = %s, endPos = %s, taskid = %s, task.getId = %s",
                        startBufferPos, bufferredPos, endPos, taskid, task.taskId());
                boolean result = false;
                // Callbacks from a cancelled or different task return false without changing any
                // state.
                if (taskid < 0 || taskid != task.taskId()) {
                    return result;
                }
                result = true;
                if (task.isRunning()) {
                    // A position and end of -1 each are treated as the whole file being buffered.
                    if (-1 == bufferredPos && -1 == endPos) {
                        curBufferedPos = totalSize;
                        endBufferedPos = totalSize;
                    } else {
                        curBufferedPos = bufferredPos;
                        endBufferedPos = endPos;
                    }
                }
                // With totalSize 1000000, a last fraction of 0.30 and curBufferedPos 312000, the
                // difference is 0.012, which exceeds 0.01, so event 14 fires with 0.312.
                if (totalSize > 0 && curBufferedPos * 1.0f / (float)totalSize - lastBufferPrecent > 0.01f) {
                    lastBufferPrecent = curBufferedPos * 1.0f /(float) totalSize;
                    fireEvent(14, 0, lastBufferPrecent);
                }

                // A finished range chains the next request: it starts at the range end, or at 0
                // when the range reached the end of the file; for example, a range ending at
                // 500000 of 2000000 starts the next task at 500000.
                if (curBufferedPos == endBufferedPos) { // 下载到指定范围或者当前一个range完整下载完

                    Ln.e("range: curBufferedPos = %s, endBufferedPos = %s", curBufferedPos, endBufferedPos);
                    if (endBufferedPos == totalSize) {
                        startBufferPos = 0;
                    } else {
                        startBufferPos = endBufferedPos;
                    }
                    sendRequest();
                }
                // A preload player stops downloading once past a tenth of endPos off Wi-Fi, or
                // past a quarter on Wi-Fi; for example, with endPos 2000000 off Wi-Fi it pauses
                // after 200000 bytes, and setPlayablePlayer resumes it.
                if (isPreloadPlayer && endPos > 0) {
                    if (!ConnectivityUtils.isWIFI(ApplicationContext.getContext())) {
                        if (bufferredPos > (endPos / 10)) {
                            pauseTask();
                        }
                    } else if (bufferredPos > (endPos / 4)) {
                        pauseTask();
                    }
                }
                return result;
            }

            @Override
            public boolean receiveData(SplitTask task, Bundle info, byte[] data) {
                // Accepts every chunk without using its bytes and returns true.
                return true;
            }

            @Override
            public void notifyError(SplitTask task, int type, int subtype, Bundle info) {
                Ln.e("[OnLinePlayer notifyError] isBufferedFinished = %s, errType = %s, errCode = %s, taskId = %s, this.taskid = %s，" +
                        " curState = %s", isBufferedFinished, type, subtype, task.taskId(), taskid, curState());
                // Errors are ignored when no bundle is given or the download has already finished.
                if (info == null || isBufferedFinished) {
                    return;
                }
                int curTaskid = task.taskId();
                retry = info.getInt("retry");
                if (curTaskid == taskid) {
                    // Each error type maps to a setError category and code; -5 is ignored, and -2
                    // also keeps the request so that connectionChange can restart it on Wi-Fi.
                    switch (type) {
                        case -6:
                            Ln.e("[OnLinePlayer notifyError] (%s) ERR_DISK", type);
                            setError(1, -100);
                            break;
                        case -8:
                            Ln.e("[OnLinePlayer notifyError] (%s) ERR_INIT_TASK", type);
                            setError(6, -100);
                            break;

                        default:
                            Ln.e("[OnLinePlayer notifyError] (%s) ERR_REQUEST or ERRSERVER", type);
                            // Type 0, subtype 0 or a subtype in [200, 300), such as 206, is not
                            // reported.
                            if (0 == type || 0 == subtype || (subtype >= 200 && subtype < 300)) {
                                //不做任何事
                            } else {
                                setError(2, subtype);
                            }
                            break;

                        case -1:
                            Ln.e("[OnLinePlayer notifyError] (%s) ERR_TIMEOUT", type);
                            setError(2, 2);
                            break;

                        case -5:
                            Ln.e("[OnLinePlayer notifyError] (%s) ERR_CANCEL", type); // ignore
                            break;

                        case -7:
                            Ln.e("[OnLinePlayer notifyError] (%s) ERR_REDIRECT", type);
                            setError(5, 3);
                            break;

                        case -2:
                            Ln.e("[OnLinePlayer notifyError] (%s) ERR_IO", type);
                            setError(2, subtype);
                            reTryRequest = request;
                            break;
                    }
                    // After any error from the current task, playback stops if no more than
                    // canPlaySize bytes lie ahead of the play position and no seek is pending. It
                    // fires event 2 with errType, sets state 2 and clears isRunning, which ends
                    // the run loop.
                    long canPlaySize = getCanPlayedSize(canPlayTime);
                    long curPlayPos = calculateTimePosToSizePos(curTimePos) + headerSize;
                    if ((curBufferedPos - curPlayPos) <= canPlaySize) {
                        if ((OnlinePlayer.this.seekTo == curTimePos || curTimePos == 0)) {
                            fireEvent(2, errType, OnlinePlayer.this.tag);
                            setState(2);
                            isRunning = false;
                        }
                    }
                }
            }

            @Override
            public void notifyRetryCount(SplitTask task, int retryCount) {
                // Only the current task's retry count is kept.
                if (taskid == task.getId()) {
                    retry = retryCount;
                }
            }

        };


        this.mIsWifi = isWIFI;
        isRunning = true;
        replayCount = 0;
        this.isPreload = prepareMedia;
        if (isPreload) isPreloadPlayer = true;
    }

    /**
     * Builds a normal, non-preload player.
     */
    public OnlinePlayer(Context context, String tag, String url, int seekTo, EventListener eventListener, int rate,
                        boolean isWIFI, int serverSize) {
        this(context, tag, url, seekTo, eventListener, rate, isWIFI, false, serverSize);
    }

    /**
     * 2000 time units, used for the connect-step threshold, the end-of-track test in
     * onCompletionLogic and each canPlayTime increase.
     */
    private static final int DEFAULT_CAN_PLAY_TIME = (int) 2e3;



    /**
     * 暂停下载
     */
    private void pauseTask() {
        // No-op while no task exists.
        if (taskid != -1) ConnectionEngine.getInstance().getTaskManager().pauseTask(taskid);
    }

    /**
     * 恢复下载
     */
    private void resumeTask() {
        if (taskid != -1) ConnectionEngine.getInstance().getTaskManager().resumeTask(taskid);
    }

    /**数据足够多：
     * 1.开始mediaplayer.init .准备播放
     * 2. 当播放中如果数据不够 返回1让数据更多
     *
     * @return 0：可以播放 1：数据不够 -1：失败 -2：磁盘空间不足 */
    private int initPlayer() {
        // Opens the temp file lazily, prepares mediaPlayer from it once, then handles a pending
        // seek or checks that enough bytes lie past the header.
        int ret = 0;
        if (mediaPlayer == null) {
            ret = -1;
        }
        else if (mediaPlayer.isPlaying()) {
            inited = true;
            isInit = true;
            if (curState() != 0) {
                setState(0);
            }
            return 0;
        } else {
            try {
                // A failure to open is only logged; bufferFile then stays null and the method
                // returns -1.
                if (bufferFile == null) {
                    bufferFile = new RandomAccessFile(tempFile, "rw");
                }
            } catch (Exception e) {
                Ln.e(e, "OnLinePlayer FILE NOT FOUND");
            }
            try {
                if (bufferFile == null) {
                    ret = -1;
                } else {
                    // Preparing happens only once until inited is cleared; a nonzero result from
                    // readHeaderSize skips preparing and is returned as is.
                    if (!inited) {
                        mediaPlayer.reset();
                        ret = readHeaderSize();
                        bufferFile.seek(0);
                        if (ret == 0) {

                            Ln.e("initPlayer totalSize = %s, fileLength = %s, curBufferedPos = %s, headerSize = %s",
                                    totalSize, bufferFile.length(), curBufferedPos, headerSize);
                            // An unknown total takes the file length; otherwise the file is sized
                            // to exactly totalSize.
                            if (totalSize <= 0) {
                                totalSize = bufferFile.length();
                            } else {
                                bufferFile.setLength(totalSize);
                            }

                            // Unless the download has finished, some bytes past the header must
                            // exist before the player is prepared.
                            if (curBufferedPos <= headerSize && !isBufferedFinished) {
                                ret = 1;
                            } else {
                                try {
                                    mediaPlayer.setDataSource(tempFile.getAbsolutePath(), totalSize);
                                    mediaPlayer.prepare();
                                    mediaPlayer.setSpeed(mSpeed);
                                } catch (IOException e) {
                                    Ln.e(e);
                                    OnlineTempFileUtils.deleteTempFiles(url);
                                    fireEvent(2, 5, tag);
                                    throw e;
                                }
                                // A known duration enables the time-to-byte mapping used
                                // everywhere else.
                                duration = mediaPlayer.getDuration();
                                inited = true;
                            }
                        }
                    }
                    if (inited) {

                        Ln.e("initPlayer seekTo = %s, curTimePos = %s", seekTo, curTimePos);
                        isInit = true;
                        // A pending seek to a new time goes through seekTo(int), which restarts
                        // the download at the new range, and returns 1; a seek equal to curTimePos
                        // just positions the player and clears the pending value.
                        if (seekTo > 0) {

                            if (seekTo != curTimePos) {

                                seekTo(seekTo);
                                ret = 1;
                            } else {
                                mediaPlayer.seekTo(seekTo);
                                seekTo = 0;
                            }
                        } else {
                            // With no seek pending, canPlaySize bytes must lie past the header;
                            // with 4000000 payload bytes over a duration of 200000, canPlaySize is
                            // 40000, so a buffer 30000 bytes past the header returns 1.
                            long canPlaySize = getCanPlayedSize(canPlayTime);

                            Ln.e("canPlaySize = %s, curBufferedPos = %s", canPlaySize, curBufferedPos);
                            if (!isBufferedFinished) {
                                if ((curBufferedPos - headerSize) < canPlaySize) {
                                    ret = 1;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Ln.e(e,"OnLinePlayer initPlayer");
                final String message = e.getMessage();
                // A "No space left on device" message gives -2, which run reports as event 2 with
                // code 1.
                if (message != null && message.contains("No space left on device")) {
                    ret = -2;
                } else {
                    ret = -1;
                }
            }
        }

        Ln.e("initPlayer return flag = %s", ret);
        return ret;
    }

    /** * 读头信息 *
     * @return -1 ：文件读取失败 *  0 ：读取成功 *  1 ：还未下载到文件头
     */

    private int readHeaderSize() {
        // At least 10 bytes must be buffered before sniffing the header, unless the download has
        // finished; until then it returns 1.
        int ret = -1;
        if (bufferFile == null) {
            ret = -1;
        }
        else if (!isBufferedFinished && curBufferedPos < 10) {
            ret = 1;
        }
        else {
            // A header size that is already known is reused without reading the file again.
            if (headerSize > 0) {
                return 0;
            }
            boolean isAac = true;
            try {
                byte[] buffer = new byte[10];
                bufferFile.seek(0);
                if (bufferFile.read(buffer) <= 0) {
                    ret = -2;
                }
                // For MP4, bytes 4–7 name the ftyp box and bytes 0–3 give its big-endian size; the
                // code then steps from box to box, reading each 8-byte header while the next
                // header lies within the downloaded bytes, or at any position once the download
                // has finished.
                if (buffer[4] == 'f' && buffer[5] == 't' && buffer[6] == 'y' && buffer[7] == 'p') {
                    ret = 1;
                    long atomSize = (buffer[0] & 0xff) << 24 | ((buffer[1] & 0xff) << 16) | ((buffer[2] & 0xff) << 8)
                            | (buffer[3] & 0xff);
                    bufferFile.seek(8);
                    // 逐个跳过atom，直到找到mdat
                    while (isBufferedFinished || ((bufferFile.getFilePointer() - 8 + atomSize) <= curBufferedPos)) {
                        // Pointer minus 8 is the current box start, so adding atomSize reaches the
                        // next box; with ftyp size 32 the next header is read at 32, and with a
                        // following box of size 5000 at 32, the next is at 5032.
                        bufferFile.seek(bufferFile.getFilePointer() - 8 + atomSize);
                        bufferFile.read(buffer, 0, 8);
                        atomSize = (buffer[0] & 0xff) << 24 | ((buffer[1] & 0xff) << 16) | ((buffer[2] & 0xff) << 8)
                                | (buffer[3] & 0xff);
                        Ln.e("buffer = %s(%s), header = %s, filePointer = %s, curBufferedPos = %s",
                                new String(buffer, 0, 8), getHexString(buffer, 0, 8), atomSize, bufferFile.getFilePointer(), curBufferedPos);
                        if (buffer[4] == 'm' && buffer[5] == 'd' && buffer[6] == 'a' && buffer[7] == 't') {
                            ret = 0;
                            // headerSize becomes the mdat box start; if mdat is not reached yet,
                            // ret stays 1 and the next call scans again.
                            headerSize = bufferFile.getFilePointer() - 8;
                            break;
                        }
                    }
                } else if(buffer[0]=='I' && buffer[1]=='D' && buffer[2]=='3'){
                    // Combines bytes 6–9 of an ID3v2 header as 7-bit groups into the tag size.
                    headerSize = (buffer[6] << 21) + (buffer[7] << 14) + (buffer[8] << 7) + buffer[9];
                    ret = 0;
                }
                 else if (AudioDetector.isMp3Header(buffer, 10)) {
                    ret = 0;
                } else if(isAac) {
                    ret = 0;
                }
            } catch (Exception e) {
                ret = -1;
                Ln.e(e);
            }
            Ln.e("[readHeaderSize] initPlayer headSize = %s", headerSize);
        }
        return ret;
    }

    /**
     * Formats bytes as a bracketed, comma-separated list of unpadded lowercase hex for log output;
     * 0x0A appears as "a".
     */
    private String  getHexString(byte[] buf, int startPos, int lenth) {
        StringBuilder builder = new StringBuilder("[");

        for(int i = startPos; i < lenth; i++) {
            int p = buf[i] & 0xff;
            String hex = Integer.toHexString(p);
            builder.append(hex+",");
        }
        builder.append("]");
        return builder.toString();
    }


    /**
     * Closes the random-access handle and, only after a finished download, deletes the cached file
     * for url if it exists; tempFile is always cleared, and outer exceptions are swallowed.
     */
    private void handleTmpFile() {
        try {
            if (bufferFile != null) {
                bufferFile.close();
                bufferFile = null;
            }
            if (tempFile != null && isBufferedFinished) {
                String tempFileUrl = OnlineTempFileUtils.getOnlineCachedFile(url);
                if (tempFileUrl != null) {
                    File cachedFile = new File(tempFileUrl);
                    try {
                        if (cachedFile.exists()) {
                            cachedFile.delete();
                        }
                    } catch (Exception e) {
                        Ln.e(e,"OnLinePlayer");
                    }
                }
            }
        } catch (Exception e) {
        }
        tempFile = null;
    }

    /**
     * Re-adds the stored request as a new task that starts at the byte offset mapped from the
     * player's current position (without headerSize), and clears reTryRequest; any exception,
     * including from a released player, is only logged.
     */
    private void continueTask() {
        try {
            Ln.e("network available again,continue the buffer task failed");
            if (bufferFile != null) {
                try {
                    bufferFile.setLength(this.totalSize());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                request.setUrl(url);
                taskid = ConnectionEngine
                        .getInstance()
                        .getTaskManager()
                        .addCommnTask(
                                request,
                                3,
                                calculateTimePosToSizePos(mediaPlayer.getCurrentPosition()),
                                getTempFilePath(),
                                splitListener, this);

                reTryRequest = null;
            }
        } catch (Exception e) {
            Ln.e(e,"OnLinePlayer");
        }
    }

    /**
     * Linear mapping that excludes headerSize, which callers add; with totalSize 4100000,
     * headerSize 100000, duration 200000 and time 50000, the result is 4000000 × 50000 / 200000 =
     * 1000000. It returns 0 until duration is known and totalSize exceeds headerSize.
     */
    private long calculateTimePosToSizePos(long time) {
        long pos = 0;
        if (duration > 0 && totalSize > headerSize) {
            pos = (totalSize - headerSize) * time / duration;
        }
        return pos;
    }

    /**
     * A reading of 0 is ignored unless forceSet is true, and a failed reading keeps the previous
     * value.
     */
    private void getCurPos(boolean forceSet) {
        synchronized (this) {
            try {
                long curTimePosInterval = getCurrentPosition();
                if (forceSet || curTimePosInterval != 0) {
                    curTimePos = curTimePosInterval;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Holds requestLock so the run loop does not evaluate the buffer while the range is being
     * moved. The old task is cancelled once the seek is taken, so its callbacks no longer match
     * taskid. It returns 0 without seeking, and leaves the download running, when the time is
     * negative, the size is unknown, or the state is not playing, pausing, paused, buffering or
     * starting.
     */
    protected long seekTo(int time) {
        synchronized (requestLock) {
            Ln.e("seekTo_to_setRange.... seekTo function cancelTask");
            // Computed before the validity checks and used only for logging.
            long seekToSizePos = calculateTimePosToSizePos(time) + headerSize;

            Ln.e("seekToSizePos = %s, seekToPos = %s", seekToSizePos, time);

            if (time < 0 || totalSize <= 0)
                return 0;
            int state = curState();

            Ln.e("state = %s", state);

            if (!(state == 0 || state == 6
                    || state == 1 || state == 5 || state == 4)) {
                return 0;
            }
            cancelTask();
            // Pending target, which initPlayer and the completion logic compare with curTimePos.
            seekTo = time;
            // Once the whole file is local, the player seeks directly and a buffering state
            // returns to 0.
            if (isBufferedFinished) {
                mediaPlayer.seekTo(time);
                getCurPos(true);
                isInit = true;
                if (curState() == 5) {
                    setState(0);
                }
            } else {
                // Otherwise the player is paused, the target recorded and isInit cleared, so the
                // run loop re-evaluates it through initPlayer.
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                    curTimePos = time;
                    isInit = false;
                } catch (Exception e) {
                    isRunning = false;
                    release();
                    Ln.e(e, "OnLinePlayer");
                }
                // A paused player keeps state 1, while every other accepted state becomes
                // buffering state 5.
                if (state != 1) {
                    setState(5);
                }
            }
            long tmpPos = startBufferPos;
            // With the example mapping, a seek to 30000 starts the range at the offset for 29000,
            // which is 580000 + headerSize.
            startBufferPos = (time - DEFAULT_SEEK_BRING_FROWARD_TIME) > 0 ? calculateTimePosToSizePos(time - DEFAULT_SEEK_BRING_FROWARD_TIME)
                    + headerSize : 0;
            // Bytes already downloaded still count when the new start falls between the old start
            // and curBufferedPos; otherwise the buffered position restarts at the new range start.
            if((startBufferPos < tmpPos || startBufferPos > curBufferedPos)) {
                curBufferedPos = startBufferPos;
            }

            Ln.e("seekTo_to_setRange.... seekTo function set curBufferedPos = %s", curBufferedPos);

            Ln.e("seekToSizePos = %s, seekToPos = %s, startBufferPos = %s", seekToSizePos, time, startBufferPos);

            // An unknown size leaves the range end open at almost Long.MAX_VALUE.
            endBufferedPos = totalSize > 0 ? totalSize : Long.MAX_VALUE - 1;
            // While paused, no request is sent; replay or prepareAndReplay starts one later.
            if (state != 1)
                sendRequest();
            return time;
        }

    }

    private String getTempFilePath() {
        final String tempFileUrl = OnlineTempFileUtils.getOnlineTempFile(url);
        Ln.e("tempFile = %s", tempFileUrl);
        return tempFileUrl;
    }

    /**
     * Builds a fresh GET request for url and adds a task from startBufferPos into the temp file
     * with splitListener; the new id replaces taskid, so callbacks from earlier tasks are ignored.
     * It does not cancel an earlier task itself.
     */
    private void sendRequest() {
        if(needCheckNetwork() && ConnectivityUtils.isConnect(ApplicationContext.getContext()) && !ConnectivityUtils.isWIFI(ApplicationContext.getContext())){
            // When the network check applies on a connected non-Wi-Fi link, no task is added; the
            // player is paused only if it is starting or buffering with no buffer to play.
            if(curState() == 4 || curState() == 5){
                if(!hasBufferToPlay()){
                    pause();
                    showNetworkAlertDialog();
                }
            }
        }else{
           orignalUrl = url;
            request = new RequestMsg(orignalUrl, tag, rate, serverSize);
            request.setMethod("GET");
            Ln.e("range sendRequest request.url = %s, startBufferPos = %s", request.getUrl(), startBufferPos);
            // Shares the splitListener monitor with release, so no task can be added after release
            // has cleared isRunning.
            synchronized (splitListener) {
                if (isRunning) {
                    taskid = ConnectionEngine
                            .getInstance()
                            .getTaskManager()
                            .addCommnTask(request, 3, startBufferPos, getTempFilePath(), splitListener, this);

                }
            }

            Ln.e("%s start the taskid = %s tag = %s", (isPreload==true? "Preload":"Play"), taskid, tag);

        }
    }


    /**
     * Removes the task and resets taskid to -1, so any late callbacks fail the id check.
     */
    private void cancelTask() {
        if (taskid != -1) {
            Ln.e("%s remove the taskid = %s tag = %s", (isPreload==true? "Preload":"Play"), taskid, tag);

            ConnectionEngine.getInstance().getTaskManager().removeTask(taskid);
            taskid = -1;
        }
    }

    /**
     * Created in the constructor; it also serves as the monitor between sendRequest and release.
     */
    private SplitCallbackListener splitListener;

    /**
     * Returns true when the download is finished, when the play position has reached the end of
     * the current range, or when more than canPlayedSize bytes lie ahead; with curTimePos 50000
     * mapping to 1100000 and curBufferedPos 1150000, the 50000 bytes ahead exceed 40000, so it
     * returns true.
     */
    public boolean hasBufferToPlay() {
        boolean hasBufferToPlay;
        if (isBufferedFinished)
            return true;

        long curPausePos = calculateTimePosToSizePos(curTimePos) + headerSize; // 当前播放的位置
        long bufferedSize = curBufferedPos - curPausePos;
        long canPlayedSize = getCanPlayedSize(canPlayTime);

        Ln.e("curPausePos = %s, bufferedSize = %s, canPlayedSize = %s, endBufferedPos = %s", curPausePos, bufferedSize, canPlayedSize, endBufferedPos);

        if(0 < endBufferedPos && endBufferedPos <= curPausePos){
            hasBufferToPlay = true;
        }else if (bufferedSize > canPlayedSize) {
            hasBufferToPlay = true;
        }else{
            hasBufferToPlay = false;
        }
        return hasBufferToPlay;
    }

    @Override
    protected long curBufferedPos() {
        // Reports the full size once the download has finished.
        return isBufferedFinished ? totalSize : curBufferedPos;
    }

    protected void fireEvent(int eventType, int eventCode, final Object eventMessage) {
        if (isPreloadPlayer) {// 如果是预处理的不进行广播任何消息
            return;
        } else {
            super.fireEvent(eventType, eventCode, eventMessage);
        }
    }

    /**
     * Restarts the download only after an I/O error has stored reTryRequest, and only on Wi-Fi.
     */
    public void connectionChange(Context context) {
        if (reTryRequest != null && ConnectivityUtils.isWIFI(ApplicationContext.getContext())) {
            continueTask();
        }
    }

    /**
     * A completion within DEFAULT_CAN_PLAY_TIME of duration counts as the real end (duration
     * 200000 and curTimePos 198500 gives 200500, at or past the end) and fires event 1. Any other
     * completion is treated as running out of data: it records the pending seek, raises
     * canPlayTime by 2000 and pauses into state 5.
     */
    protected void onCompletionLogic(ILizhiMediaPlayer mediaplayer) {
        Ln.e("OnLinePlayer onCompletionLogic");
        synchronized (lock) {
            if (duration > 0 && (curTimePos + DEFAULT_CAN_PLAY_TIME) >= duration) {
                curTimePos = duration;
                this.fireEvent(1, 0, null);
            } else {
                seekTo = (int) curTimePos;
                canPlayTime += DEFAULT_CAN_PLAY_TIME;
                boolean doplay = hasBufferToPlay();
                Ln.d("OnLinePlayer first piece on completion involked doplay = %s, canPlayTime = %s, taskId = %s", doplay, canPlayTime, taskid);
                mediaplayer.pause();
                setState(5);
                // With enough buffer, closing the file and clearing inited lets the run loop
                // prepare the player again from the longer file; without it, a download starts if
                // none is running.
                if (doplay) {
                    inited = false;
                    if (bufferFile != null) {
                        try {
                            bufferFile.close();
                        } catch (IOException e) {
                        }
                        bufferFile = null;
                    }
                } else if(taskid==-1 || !ConnectionEngine.getInstance().getTaskManager().isRunningTask(taskid)){
                    sendRequest();

                }
            }
        }
    }

    /**
     * Always returns false, and handleError forwards to it with 404.
     */
    public boolean onError404(int type, int subType) {
        return false;
    }

    /**
     * Active means state 0, 4 or 5.
     */
    protected boolean isActive() {
        int curState = curState();
        return (curState == 0 || curState == 4 || curState == 5);
    }

    protected long totalSize() {
        return totalSize;
    }

    public boolean handleError(int errorcode) {
        return onError404(errorcode, 404);
    }

    protected long curInteralTimePos() {
        return curTimePos;
    }

    protected long duration() {
        return duration;
    }

    /**
     * Enters state 4 and creates the temp file and its directory; a new file also gets
     * OnlineTempFileUtils.initFakeRange. It then starts the download and this thread. It returns
     * false if file creation fails (event 2 with code 6) or if start throws.
     */
    protected boolean begin() {
        boolean ret = false;
        isBufferedFinished = false;
        setState(4);
        tempFile = new File(getTempFilePath());
        File tempFileDir = tempFile.getParentFile();
        if (!tempFileDir.exists()) {
            tempFileDir.mkdirs();
        }
        try {
            if (tempFile != null && !tempFile.exists()) {
                tempFile.createNewFile();
                OnlineTempFileUtils.initFakeRange(url);
            }
        } catch (IOException e) {
            Ln.e(e,"OnLinePlayer");
            fireEvent(2, 6, tag);
            return ret;
        }
        startTaskTime = System.currentTimeMillis();
        sendRequest();// 发请求开始下载

        try {
            if (!this.isAlive()) {
                this.start();
            }
            ret = true;
        } catch (IllegalThreadStateException ise) {
            Ln.e(ise,"OnLinePlayer");
        }
        return ret;
    }

    /**
     * Moves to state 1 and pauses the player only if it is initialized; off Wi-Fi the download is
     * cancelled too. Without a player the state becomes 2.
     */
    protected void pause() {
        if (mediaPlayer != null) {
            setState(1);
            if (isInit) {
                mediaPlayer.pause();
            }
            if(!ConnectivityUtils.isWIFI(context))
                cancelTask();
        } else {
            setState(2);
        }
    }

    protected void pausing() {
        if (mediaPlayer != null) {
            setState(6);
        }
    }

    /**
     * Called by run after initPlayer returns 0; it starts playback through tryStart when enough is
     * buffered, otherwise it ensures a download is running. The first call also records
     * startReplayTime for reponseTime.
     */
    protected void replay() {
        if (mediaPlayer != null && isInit) {
            if (!isPreloadPlayer) {
                boolean doplay = hasBufferToPlay();
                if (doplay) {
                    tryStart(doplay);
                }else if(taskid==-1 || !ConnectionEngine.getInstance().getTaskManager().isRunningTask(taskid)){
                    sendRequest();
                }
                if (replayCount == 0) {
                    startReplayTime = System.currentTimeMillis();
                    replayCount++;
                }
            }
        }
    }
    protected void replaying() {
        if (mediaPlayer != null) {
            setState(0);
        }
    }
    /**
     * An uninitialized player enters state 5 and either reports event 2 with code 2 when offline
     * or ensures a download; an initialized player starts at once if buffered, otherwise it
     * buffers and ensures a download.
     */
    protected void prepareAndReplay() {
        if (mediaPlayer != null) {
            if(!isInit){
                setState(5);
                if (!ConnectivityUtils.isConnect(ApplicationContext.getContext())) {
                    fireEvent(2, 2, tag);
                } else {
                    if(taskid==-1 || !ConnectionEngine.getInstance().getTaskManager().isRunningTask(taskid))
                        sendRequest();
                }
            }else{
                boolean doplay = hasBufferToPlay();
                if (doplay) {
                    mediaPlayer.start();
                    setState(0);
                } else {
                    setState(5);
                    if(taskid==-1 || !ConnectionEngine.getInstance().getTaskManager().isRunningTask(taskid))
                        sendRequest();
                }
            }
        }
    }
    /**
     * Ordering matters: isRunning is cleared and the task cancelled under the splitListener
     * monitor first, the player is stopped only if prepared, then the file is closed, the
     * positions reset and the temp file handled.
     */
    protected void release() {
        super.release();
        synchronized (splitListener) {
            isRunning = false;
            cancelTask();
        }
        setState(2);
        if (mediaPlayer != null) {
            synchronized (this) {
                try {
                    if(inited)
                        mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                } catch (Exception e) {
                    Ln.e(e,"OnLinePlayer");
                }
            }
        }
        if (bufferFile != null) {
            try {
                bufferFile.close();
            } catch (IOException e) {
                Ln.e(e,"OnLinePlayer");
            }
            bufferFile = null;
        }
        duration = 0;
        seekTo = 0;
        curBufferedPos = 0;
        endBufferedPos = 0;
        handleTmpFile();
        context = null;
    }

    protected int getProgress() {
        return progress;
    }

    @Override
    public long curPos() {
        return curTimePos;
    }

    /**
     * Time from begin or setPlayablePlayer to the first replay, or 0 if no replay has happened
     * since.
     */
    public long reponseTime() {
        return (startReplayTime > startTaskTime ? startReplayTime - startTaskTime : 0);
    }

    @Override
    public int hasBufferCount() {
        return hasBufferCount;
    }

    @Override
    public boolean isBufferedFinish() {
        return isBufferedFinished;
    }

    @Override
    public int retry() {
        return retry;
    }

    /**
     * Holds lock for the whole loop; each wait releases it, which lets onCompletionLogic run
     * between passes.
     */
    public void run() {
        synchronized (lock) {
            boolean doplay;
            while (isRunning) {
                switch (curState()) {
                    // In states 0 and 6 a preload player only idles. Otherwise, if the download is
                    // unfinished and a range exists, having no more than canPlaySize bytes ahead
                    // pauses into state 5, counts a stall, stores the position as seekTo and
                    // ensures a download is running.
                    case 0:
                    case 6:
                        if (isPreloadPlayer) {
                            try {
                                lock.wait(500);
                            } catch (InterruptedException e) {
                            }
                            continue;
                        }
                        progress = 100;
                        getCurPos(false);
                        if (!isBufferedFinished && endBufferedPos > 0) {
                            long canPlaySize = getCanPlayedSize(canPlayTime);
                            long curPlayPos = calculateTimePosToSizePos(curTimePos) + headerSize;

                            if ((curBufferedPos - curPlayPos) <= canPlaySize) {
                                // A play position beyond the current range end does not cause a
                                // pause.
                                if (endBufferedPos > curPlayPos) {
                                    try {
                                        hasBufferCount++;
                                        mediaPlayer.pause();
                                    }catch(Exception ex) {
                                        isRunning = false;
                                        release();
                                        Ln.e(ex,"OnLinePlayer");
                                    }

                                    setState(5);
                                    seekTo = (int) curTimePos;
                                    Ln.e("playing to pause: seekTo = %s",  seekTo);
                                    if(taskid==-1 || !ConnectionEngine.getInstance().getTaskManager().isRunningTask(taskid))
                                        sendRequest();

                                }

                            }
                        }
                        try {
                            lock.wait(100);
                        } catch (InterruptedException e) {
                        }
                        continue;
                    // State 1 still refreshes doplay, but initPlayer is skipped because the state
                    // is 1.
                    case 1:
                        break;
                    case 4:
                    case 5:
                        // While starting or buffering, isInit stays false until initPlayer or
                        // seekTo sets it.
                        isInit = false;
                        break;
                    // Any other state, such as 2, just waits 500 ms.
                    default:
                        try {
                            lock.wait(500);
                        } catch (InterruptedException e) {
                        }
                        continue;
                }
                // Taking requestLock keeps hasBufferToPlay from reading positions while seekTo is
                // moving the range.
                synchronized (requestLock) {
                    doplay = hasBufferToPlay();
                }
                Ln.d("OnLinePlayer case init,buffering,puased... doplay = %s, canPlayTime = %s",  doplay, canPlayTime);
                if (isBufferedFinished) {
                    progress = 100;
                }
                // A result of 0 replays, 1 grows the fallback size and keeps buffering, -2 reports
                // a full disk (code 1), and any other failure reports code 3; both failures delete
                // the temp files and set state 2.
                if (curState() != 1 && doplay) {
                    progress = 100;
                    int result = initPlayer();
                    Ln.d("initPlayer result =%s", result);
                    if (result == 0) {
                        replay();
                    } else if (result == 1) {
                        mDefaultCanPlaySize += DEFAULT_CAN_PLAY_SIZE_INCREMENT;
                        setState(5);
                    } else if (result == -2) {
                        setState(2);
                        OnlineTempFileUtils.deleteTempFiles(url);
                        fireEvent(2, 1, tag);
                    } else {
                        setState(2);
                        OnlineTempFileUtils.deleteTempFiles(url);
                        fireEvent(2, 3, tag);
                    }
                }
                try {
                    lock.wait(100);
                } catch (InterruptedException e) {
                }
            }
        }
    }

    /**
     * Converts a span of play time to bytes as span × (totalSize − headerSize) / duration; 2000 ×
     * 4000000 / 200000 gives 40000, and a canPlayTime of 4000 gives 80000. It falls back to
     * mDefaultCanPlaySize when duration is unknown or the result is zero or less.
     */
    private long getCanPlayedSize(int seconds) {
        long result = 0;
        if (duration > 0) {
            result = seconds * (totalSize - headerSize) / duration;
        }
        if (result <= 0) {
            result = mDefaultCanPlaySize;
        }
        return result;
    }

    /**
     * Turns a preload player into a normal one: events are enabled, a finished download fires
     * event 13 at once, otherwise the paused task resumes, and startTaskTime restarts.
     */
    public void setPlayablePlayer() {
        isPreloadPlayer = false;
        if (isBufferedFinished) {
            fireEvent(13, 0, null);
        } else {
            resumeTask();
        }
        startTaskTime = System.currentTimeMillis();
    }


    public boolean isPreload() {
        return isPreload;
    }

    @Override
    public boolean needCheckNetwork() {
        boolean ret = false;
        Ln.e("tester needCheckNetwork need = %s", ret);
        return ret;
    }
    private void showNetworkAlertDialog(){

    }

}
