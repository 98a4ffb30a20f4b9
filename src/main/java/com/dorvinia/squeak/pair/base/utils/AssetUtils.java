/*
 * Copies the pair-guide sound files bundled under the "soundpair" asset folder into FileModel's
 * pair guide path, working on the IO executor, and then notifies the listener. The file names come
 * from the string array R.array.asset_sound_pair_name, which is used both for the asset names and
 * for the destination names. Files that already exist at the destination are skipped. An IO
 * failure on one file is logged, and the loop moves on to the next file.
 */
package com.dorvinia.squeak.pair.base.utils;

import android.content.res.AssetManager;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TriggerExecutor;
import com.dorvinia.lizhifm.sdk.platformtools.thread.ExecuteThread;
import com.dorvinia.lizhifm.sdk.platformtools.thread.ThreadUtil;
import com.dorvinia.squeak.base.base.models.FileModel;
import com.dorvinia.squeak.pair.R;
import com.dorvinia.squeak.pair.base.listeners.OnPairGuideInitListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetUtils {

    public static void initSoundMix(final OnPairGuideInitListener initListener) {
        ThreadUtil.executor(new TriggerExecutor() {
            @Override
            public boolean execute() {
                String[] guideAssetName = ApplicationContext.getContext().getResources().getStringArray(R.array.asset_sound_pair_name);
                String[] guideName = ApplicationContext.getContext().getResources().getStringArray(R.array.asset_sound_pair_name);
                copyAssets(guideAssetName, guideName, FileModel.getInstance().getPairGuidePath());
                // Runs on the background thread once the loop ends, even if some copies failed. A
                // listener that touches the UI has to switch threads itself.
                if (initListener != null) {
                    initListener.onPairGuideInitSuccess();
                }
                return false;
            }
        }, ExecuteThread.io());
    }

    /**
     * Copy asset files to the destination folder
     *
     * @param assetFileNames asset files list
     * @param dirFileNames dest files list
     * @param destFolder destination folder
     */
    private static void copyAssets(String[] assetFileNames, String[] dirFileNames, String destFolder) {

        AssetManager assetManager = ApplicationContext.getContext().getAssets();
        String[] files = null;
        try {
            // The listing only serves as a null check. If listing fails, files stays null and
            // nothing is copied, and the entries are never compared with the requested names.
            files = assetManager.list("soundpair");
        } catch (IOException e) {
            Ln.d("Failed to get asset file list.", e);
        }
        if (files != null) {
            // Stops at the shorter array: with 3 asset names and 2 destination names, only the
            // first 2 files are copied.
            for (int i = 0; i < assetFileNames.length && i < dirFileNames.length; i++) {
                try {
                    File dirfile = new File(destFolder, dirFileNames[i]);
                    // An existing file of that name is kept as it is, so repeated calls copy only
                    // the files that are missing.
                    if(!dirfile.exists()) {
                        InputStream in = assetManager.open("soundpair/" + assetFileNames[i]);
                        OutputStream out = new FileOutputStream(dirfile);
                        copyFile(in, out);
                    } else {
                        Ln.d(" soundfile has exeist = %s" ,  dirfile.getAbsoluteFile());
                    }
                } catch(IOException e) {
                    Ln.d(" Failed to copy asset file: ", e);
                }
            }
        }
    }

    /**
     * Reads in 1024-byte chunks until read returns -1 at end of stream, then closes both streams.
     * The caller passes ownership of both streams to this method.
     */
    private static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        in.close();
        out.flush();
        out.close();
    }
}
