/*
 * Records uncaught exceptions: it logs the throwable with the thread's name and id, then writes
 * the current time in milliseconds to a crash stamp file under external storage. The handler is a
 * lazily created singleton from getInstance, and it does nothing further after writing the stamp.
 */
package com.dorvinia.lizhifm.sdk.platformtools;

import android.os.Environment;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class MyCrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Resolved once, when the class is initialised, so the path does not follow later changes to
     * storage.
     */
    private static final String BASE_PATH = Environment.getExternalStorageDirectory().getPath();
    public static final String CRASH_STAMP_FILE_PATH = BASE_PATH + LizhiFMExternalPath.ROOT_APP_PATH + "/Caches/logan/crash.txt";

    private static MyCrashHandler mInstance = null;

    private void exportExceptionTimeStampToSDCard() {
        BlockTracer2.enter(11879);
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            BlockTracer2.exit(11879);
            return;
        }
        File file;
        PrintWriter writer;
        try {
            file = new File(CRASH_STAMP_FILE_PATH);
            // createNewFile throws IOException when the parent folders do not exist. That failure,
            // like any other, is only printed, and the stamp is skipped.
            if (!file.exists()) {
                file.createNewFile();
            }
            // FileWriter without append truncates the file, so it holds only the latest crash
            // time.
            writer = new PrintWriter(new BufferedWriter(new FileWriter(file)));
            writer.println(String.valueOf(System.currentTimeMillis()));
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        BlockTracer2.exit(11879);
    }

    public static MyCrashHandler getInstance() {
        BlockTracer2.enter(11877);
        // Double-checked creation: the lock is taken only while no instance exists, and the second
        // check stops two racing threads from each building one.
        if (mInstance == null) {
            synchronized (MyCrashHandler.class) {
                if (mInstance == null) {
                    mInstance = new MyCrashHandler();
                }
            }
        }
        MyCrashHandler myCrashHandler = mInstance;
        BlockTracer2.exit(11877);
        return myCrashHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        BlockTracer2.enter(11878);
        Ln.e(throwable, "thread.name %s, thread.id %s, uncaughtException.", thread.getName(), thread.getId());
        exportExceptionTimeStampToSDCard();
        BlockTracer2.exit(11878);
    }
}
