/*
 * Saves the recording state held in a RecordEdit to text files so it can be restored after a
 * crash, and reads it back. start launches a writer thread that waits on mLock. Each
 * writeCrashStatusObj call copies fields into the shared mRecordEdit and wakes that thread, which
 * writes the object to <path>_1.cfg and <path>_2.cfg in turn. The static helpers inspect or delete
 * that pair of files. readMaxCrashStatusObj reloads the longer one through readObj, which also
 * turns a serialized snapshot stored at the bare path into the text form.
 */
package com.dorvinia.lizhifm.record.audiomix;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.PrintWriter;

public class RecordEditFile implements Runnable {

    /**
     * Suffix added by writeObj and by the text branch of readObj; the _1 and _2 paths passed
     * between methods leave it off.
     */
    public static final String AFX=".cfg";
    
    /**
     * Guards isPause and is the monitor the writer thread waits on.
     */
    private Object mLock = new Object();
    
    /**
     * True while no write is pending; writeCrashStatusObj and stop clear it, and the writer sets
     * it again before each write.
     */
    private boolean isPause;
    private boolean isQuit;
    private boolean isRunning;
    /**
     * Base path given to start; the writer adds _1 or _2, and writeObj then adds AFX.
     */
    private String mCrashFilePath;
    /**
     * The one object shared with the writer thread: writeCrashStatusObj overwrites its fields in
     * place, and run writes whatever it holds at that moment.
     */
    private RecordEdit mRecordEdit;
    /**
     * Flips between 0 and 1 after each write to choose the next target file.
     */
    private int mWriteIndex = 0;

    /**
     * 检查是否存在2个崩溃状态备份文件
     */
    public static boolean hasMaxCrashStatusFile(String orgPath) {
        File mCrashFile = new File(orgPath+"_1"+AFX);
        File mCrashFile2 = new File(orgPath+"_2"+AFX);
        // True only when both backup files exist; a single file counts as false.
        if(mCrashFile.exists() && mCrashFile2.exists()){
            return true;
        }
        return false;
    }

    /**
     * 获取录音崩溃状态最大的备份文件路径
     */
    public static String getMaxCrashStatusPath(String orgPath) {
        File mCrashFile = new File(orgPath+"_1"+AFX);
        File mCrashFile2 = new File(orgPath+"_2"+AFX);
        if(mCrashFile.exists() && mCrashFile2.exists()){
            // The longer file wins and a tie goes to _1; the returned path has no AFX, so it can
            // be passed to readObj.
            if(mCrashFile.length()>=mCrashFile2.length()){
                return orgPath+"_1";
            }else{
                return orgPath+"_2";
            }
        }
        return null;
    }
    
    /**
     * 删除录音崩溃状态备份文件
     */
    public static void deleteCrashStatusFiles(String orgPath) {
        File mCrashFile = new File(orgPath+"_1"+AFX);
        File mCrashFile2 = new File(orgPath+"_2"+AFX);
        // Each file is removed only if present, so a call with no backups on disk does nothing.
        if(mCrashFile.exists()){
            mCrashFile.delete();
        }
        if(mCrashFile2.exists()){
            mCrashFile2.delete();
        }
    }
    
    /**
     * Makes the same choice as getMaxCrashStatusPath and then loads that file; returns null unless
     * both backups exist, or when readObj finds nothing.
     */
    public RecordEdit readMaxCrashStatusObj(String orgPath){
        File mCrashFile = new File(orgPath+"_1"+AFX);
        File mCrashFile2 = new File(orgPath+"_2"+AFX);
        if(mCrashFile.exists() && mCrashFile2.exists()){
            if(mCrashFile.length()>=mCrashFile2.length()){
                return readObj(orgPath+"_1");
            }else{
                return readObj(orgPath+"_2");
            }
        }
        return null;
    }
    

    /**
     * Returns null when neither the bare path nor path+AFX exists, when reading fails, or when the
     * first line of the text file is empty.
     */
    public RecordEdit readObj(String orgPath){
        RecordEdit d = null;
        
        Ln.e("recordtest path=%s", orgPath);
        File file=new File(orgPath);
        if(file.exists()){
            // serialized snapshot: read it, delete it and rewrite it in text form
            FileInputStream fis=null;
            ObjectInputStream ois = null;
            try {
                Ln.e("recordtest file  exist delete f 000 =%s", file.getName());
                fis = new FileInputStream(file);
                ois = new ObjectInputStream(fis);
                // The object read must implement RecordEditSnapshot; a ClassCastException is not
                // among the caught exceptions and leaves this method.
                d = ((RecordEditSnapshot) ois.readObject()).generateRecordEditObj();
                // Deletion comes only after a successful read, so a file that fails to deserialize
                // stays in place.
                file.delete();
            } catch (FileNotFoundException e) {
                Ln.e(e);
            } catch (IOException e) {
                Ln.e(e);
            } catch (ClassNotFoundException e) {
                Ln.e(e);
            } finally {
                try {
                    if (ois != null){
                        ois.close();
                    }
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                    
                    Ln.e(e);
                }
            }
            if(d != null){
                // The rewrite goes to orgPath+AFX, so the next call takes the text branch.
                writeObj(orgPath, d);
            }
        }else{
            file = new File(orgPath+AFX);
            if(file.exists()){
                Ln.e("recordtest file  exist delete f 111 =%s", file.getName());
                BufferedReader mBufferedReader = null;
                FileInputStream fis=null;
                try {
                    fis = new FileInputStream(file);
                    mBufferedReader = new BufferedReader(new InputStreamReader(fis));
                    // Only the first line is parsed, which matches the single println in writeObj.
                    String strs=mBufferedReader.readLine(); 
                    Ln.e("recordtest file  exist strs=%s", strs);
                    if(strs!=null && strs.length()>0){
                        d = new RecordEdit();
                        d.fromString(strs);
                    }
                } catch (FileNotFoundException e) {
                    Ln.e(e);
                } catch (IOException e) {
                    Ln.e(e);
                } finally {
                    try {
                        if (mBufferedReader != null){
                            mBufferedReader.close();
                        }
                        if (fis != null) {
                            fis.close();
                        }
                    } catch (IOException e) {
                        
                        Ln.e(e);
                    }
                }
            }else{
                Ln.e("recordtest file not exist");
            }
        }
        return d;
    }
    
    @Override
    public void run() {
        // The flags reset on each run; isPause starts true so the first write waits for a request.
        isRunning = true;
        isQuit = false;
        isPause = true;
        mWriteIndex = 0;
        String tmpPath = mCrashFilePath+"_1";
        while (!isQuit) {
            // isPause is checked and cleared under the lock, so a request made before this thread
            // waits, or while it writes, is not lost.
            synchronized (mLock) {
                try {
                    while (isPause) {
                        mLock.wait();
                    }
                } catch (InterruptedException e) {
                    // After an interrupt the code still falls through and performs a write.
                    e.printStackTrace();
                }
                isPause = true;
            }
            // The write runs outside the lock, so writeCrashStatusObj can queue the next request
            // while it is in progress.
            writeObj(tmpPath, mRecordEdit);
            mWriteIndex += 1;
            // The targets go _1, _2, _1 and so on. Index 0 writes _1 and becomes 1, which selects
            // _2; after that write it becomes 2 and resets to 0, which selects _1. From the second
            // write on, the file not being rewritten holds the previous full snapshot.
            if(mWriteIndex>1){
                mWriteIndex = 0;
            }
            if(mWriteIndex==0){
                tmpPath = mCrashFilePath+"_1";
            }else{
                tmpPath = mCrashFilePath+"_2";
            }
        }
        isQuit = true;
        isRunning = false;
    }

    public void start(String orgPath){
        // Does nothing once isQuit is true, whether stop or the end of a previous run set it, so a
        // stopped instance does not start again.
        if(!isQuit){
            this.mCrashFilePath = orgPath;
            mRecordEdit = new RecordEdit();
            Thread thread=new Thread(this);
            thread.start();
        }
    }
    
    public void stop(){
        // Clearing isPause wakes the writer, which makes one final write of mRecordEdit before it
        // sees isQuit and leaves the loop.
        isQuit = true;
        synchronized (mLock) {
            isPause = false;
            mLock.notify();
        }
    }
    
    /**
     * start must have run first, because mRecordEdit is created there.
     */
    public void writeCrashStatusObj(RecordEdit d){
        mRecordEdit.audioEgineHandle = d.audioEgineHandle;
        mRecordEdit.micOn = d.micOn;
        mRecordEdit.currentVolume = d.currentVolume;
        mRecordEdit.lastVolume = d.lastVolume;
        mRecordEdit.music1On = d.music1On;
        mRecordEdit.music2On = d.music2On;
        mRecordEdit.FIFOCount = d.FIFOCount;
        mRecordEdit.tansNum = d.tansNum;
        mRecordEdit.musicPath = d.musicPath;
        mRecordEdit.mAudioType = d.mAudioType;
        mRecordEdit.musicPath1 = d.musicPath1;
        mRecordEdit.mAudioType1 = d.mAudioType1;
        mRecordEdit.readSampNum = d.readSampNum;
        mRecordEdit.totalSampNum = d.totalSampNum;
        mRecordEdit.Song1Pos1 = d.Song1Pos1;
        mRecordEdit.Song2Pos1 = d.Song2Pos1;
        mRecordEdit.musicListTAG = d.musicListTAG;
        mRecordEdit.musicBoxTAG = d.musicBoxTAG;
        
        // Several calls made before the writer wakes collapse into one write of the latest values.
        synchronized (mLock) {
            isPause = false;
            mLock.notify();
        }
    }

    /**
     * Returns without writing on a null object or an empty path; otherwise it replaces orgPath+AFX
     * with d.toString() plus a line break and only logs failures.
     */
    public void writeObj(String orgPath, RecordEdit d){
        if(d == null){
            return;
        }
        if(orgPath==null || orgPath.length()<=0){
            return;
        }
        File file = new File(orgPath+AFX);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                Ln.e(e);
            }
        }
        PrintWriter mPrintWriter = null;
        try {
            // A PrintWriter opened on a File truncates it, so the old content is gone from this
            // point.
            mPrintWriter = new PrintWriter(file);
            mPrintWriter.println(d.toString());
        } catch (FileNotFoundException e) {
            Ln.e(e);
        } finally {
            if (mPrintWriter != null) {
                mPrintWriter.close();
            }
        }
    }
    
}
