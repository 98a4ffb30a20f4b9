/*
 * Writes the downloaded bytes of one request into a temporary file and records which byte range of
 * it is filled, so a later download of the same URL can resume. initSplit asks OnlineTempFileUtils
 * for the range to fetch from seekPos, creates the file if needed, reports the chosen positions to
 * the listener and seeks the file to startPos. After that, feedData writes chunks, setTotalSize
 * sizes the file, and closeSplit saves the range and closes it. bufferFile is null before
 * initSplit, after a failure and after closeSplit, and while it is null the writing and reading
 * methods do nothing.
 */
package com.dorvinia.squeak.playermodule.conn;

import android.content.Context;
import android.webkit.URLUtil;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.playermodule.util.OnlineTempFileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class CommonSplitTask extends SplitTask {
    private RandomAccessFile bufferFile;
    private final String tempPath;
    /**
     * The requested start offset; initSplit overwrites it with startPos once the file is open, and
     * closeSplit saves it as the start of the range.
     */
    private long seekPos;

    protected CommonSplitTask(Context context, RequestMsg requestMsg, long seekPos,
                              String filePath, SplitCallbackListener splitCallbackListener, NeedCheckNetworkInterface needCheckNetworkInterface) {
        super(context, requestMsg, splitCallbackListener, needCheckNetworkInterface);
        this.bufferFile = null;
        this.tempPath = filePath;
        this.seekPos = seekPos;
    }

    @Override
    protected boolean feedData(byte[] bytes, int offset, int length) throws IOException {
        if (bufferFile != null && bytes != null) {
            boolean isWriteSuccess = false;
            // On a full disk with more than one temp file, the oldest temp file is deleted and the
            // same chunk is written again; any other IOException, or a full disk with at most one
            // temp file, goes to the caller.
            while (!isWriteSuccess) {
                try {
                    bufferFile.write(bytes, offset, length);
                    isWriteSuccess = true;
                } catch (IOException e) {
                    String errorMessage = e.getMessage();
                    if (errorMessage != null && (errorMessage.contains("No space left on device"))) {
                        if (OnlineTempFileUtils.getTempFilesCount() > 1) {
                            Ln.e("the cached storage is full, delete a tmp file.");
                            OnlineTempFileUtils.deleteOldestTempFile(this.url);
                        } else {
                            throw e;
                        }
                    } else {
                        throw e;
                    }
                }
            }
        }
        return true;
    }

    @Override
    protected boolean initSplit() {
        boolean result = true;
        try {
            OnlineTempFileUtils.Range range = OnlineTempFileUtils.getRange(this.url, this.seekPos);
            Ln.e("[initSplit] range = %s", range);
            // With no range, a request from offset 0 is reported as finished with size 0, and a
            // later offset as buffer position -1, -1; in both cases false is returned before any
            // file is opened.
            if (range == null) {
                if (this.listener != null) {
                    synchronized (this.listener) {
                        if (this.listener != null) {
                            if (this.seekPos == 0) {
                                this.listener.notifyFinish(this, 0, getErrCode(), this.bundle);
                            } else {
                                this.listener.notifyBufferPos(this, this.bundle, -1, -1);
                            }
                        }
                    }
                }
                return false;
            } else {
                if (this.bufferFile == null) {
                    // Keeps tempPath up to and including its last '/', so the directory exists
                    // before the file is created.
                    File tmpDir = new File(this.tempPath.substring(0, tempPath.lastIndexOf('/') + 1));
                    if (!tmpDir.exists()) {
                        tmpDir.mkdirs();
                    }
                    Ln.d("CommonSplitTask prepareDownload");
                    File tmpFile = new File(tempPath);

                    // Only a newly created file gets a placeholder range from initFakeRange, which
                    // is then looked up again; if createNewFile returns false, bufferFile stays
                    // null and false is returned.
                    if (!tmpFile.exists()) {
                        result = tmpFile.createNewFile();
                        OnlineTempFileUtils.initFakeRange(url);
                        range = OnlineTempFileUtils.getRange(this.url, this.seekPos);
                    }
                    if (result) {
                        bufferFile = new RandomAccessFile(tmpFile, "rw");
                    } else {
                        this.bufferFile = null;
                    }
                }
                Ln.e("initSplit: range = %s, bufferFile = %s", range, bufferFile);
                if (range != null) {
                    // A start below 10 is rounded down to 0; for example, a range starting at 7 is
                    // fetched from 0.
                    this.startPos = range.start < 10 ? 0L : range.start;
                    // an end of Long.MAX_VALUE - 1 marks an open-ended range
                    this.endPos = range.end == 9223372036854775806L ? -1 : range.end;
                    if (this.listener != null) {
                        synchronized (this.listener) {
                            if (this.listener != null) {
                                this.listener.notifyBufferPos(this, this.bundle, this.startPos, this.endPos);
                            }
                        }
                    }
                }
                if (bufferFile != null) {
                    this.bufferFile.seek(this.startPos);
                    this.seekPos = startPos;
                }
            }
        } catch (FileNotFoundException e) {
            Ln.e(e, "CommonSplitTask");
            this.bufferFile = null;
            result = false;
        } catch (IOException e) {
            Ln.e(e, "CommonSplitTask");
            this.bufferFile = null;
            result = false;
        } catch (Exception e) {
            Ln.e(e, "CommonSplitTask");
            this.bufferFile = null;
            result = false;
        }
        return result;
    }

    @Override
    protected boolean setTotalSize(long totalSize) {
        if (this.bufferFile != null) {
            try {
                this.bufferFile.setLength(totalSize);
            } catch (IOException e) {
                Ln.e(e);
            }
        }
        return true;
    }

    @Override
    protected boolean closeSplit() {
        boolean isOk = false;
        if (this.bufferFile != null) {
            // The range runs from seekPos to the smaller of startPos and endPos. For example,
            // seekPos 0, startPos 5000 and endPos 4000 save 0 to 4000. The file is closed even if
            // saving fails, and the result comes only from setRange.
            isOk = OnlineTempFileUtils.setRange(this.url,
                    new OnlineTempFileUtils.Range(seekPos, this.startPos > this.endPos ? this.endPos : this.startPos));
            try {
                this.bufferFile.close();
            } catch (IOException e) {
                Ln.e(e, "CommonSplitTask");
            }
            this.bufferFile = null;
        }
        return isOk;
    }

    @Override
    protected boolean deleteSplit() {
        // Builds the .prop and .tmp names from the URL's guessed file name in the shared temp
        // directory, not from tempPath, and returns false in every case.
        final String fileName = URLUtil.guessFileName(this.url, null, null);
        File propsFile = new File(OnlineTempFileUtils.getOnlineTempDir() + fileName + ".prop");
        File tmpFile = new File(OnlineTempFileUtils.getOnlineTempDir() + fileName + ".tmp");
        if (propsFile.exists()) {
            propsFile.delete();
        }
        if (tmpFile.exists()) {
            tmpFile.delete();
        }
        return false;
    }

    @Override
    protected byte[] getFirstSplitHeader() {
        if (this.bufferFile != null) {
            try {
                // Restores the file pointer after reading the 10 bytes so feedData's write
                // position is unchanged; if the file is shorter, the rest of the array stays zero.
                long oldPos = this.bufferFile.getFilePointer();
                this.bufferFile.seek(0);
                byte[] r = new byte[10];
                this.bufferFile.read(r);
                this.bufferFile.seek(oldPos);
                return r;
            } catch (IOException e) {
                Ln.e(e);
            }
        }
        return null;
    }
}
