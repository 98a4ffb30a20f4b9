/*
 * Moves a downloaded bundle from the download directory into the data directory that bundles load
 * from, then sets its storage tag to 0. A bundle unpacked as a folder is moved whole; otherwise a
 * single .js file is moved into the package's target folder. Callers choose the current thread or
 * one of three schedulers, and the scheduled form returns before the move runs.
 */
package com.dorvinia.lizhifm.weexsdk.bundleManager;

import android.util.Log;

import com.dorvinia.lizhifm.weexsdk.bean.WeexBundle;
import com.dorvinia.lizhifm.weexsdk.db.StorageFactory;
import com.dorvinia.lizhifm.weexsdk.util.WeexBundleFileUtil;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class WeexBundleMoveTask {

    public static final int IO_THREAD = 1;
    public static final int NEW_THREAD = 2;
    public static final int MAIN_THREAD = 3;

    /**
     * 在当前线程执行
     *
     * @param weexBundle
     * @return
     */
    public static boolean moveWeexBundle(WeexBundle weexBundle) {
        dowork(weexBundle);
        return true;
    }

    /**
     * thread must be one of the three constants; any other value leaves the scheduler null, and
     * observeOn then throws.
     */
    public static boolean moveWeexBundle(WeexBundle weexBundle, int thread) {
        Scheduler scheduler = null;
        switch (thread) {
            case IO_THREAD:
                scheduler = Schedulers.io();
                break;
            case NEW_THREAD:
                scheduler = Schedulers.newThread();
                break;
            case MAIN_THREAD:
                scheduler = AndroidSchedulers.mainThread();
                break;
        }
        Observable.just(weexBundle).observeOn(scheduler).subscribe(new Consumer<WeexBundle>() {
            @Override
            public void accept(WeexBundle weexBundle) throws Exception {
                dowork(weexBundle);
            }
        });
        // Returns true before the move has run, so the result does not show whether the move
        // succeeded.
        return true;
    }

    private static void dowork(WeexBundle weexBundle) {
        // Any null path (an empty name, or a path that resolves outside its root) stops the move
        // before any file is touched.
        if (WeexBundlePath.getFolderPath(weexBundle.packageName) == null
                || WeexBundlePath.getJsPath(weexBundle.packageName) == null
                || WeexBundlePath.getTargetPath(weexBundle.packageName) == null
                || WeexBundlePath.getJsTargetPath(weexBundle.packageName) == null) {
            Log.e("weex", "moveWeexBundle failed:invalid package name");
            return;
        }
        //目标为文件夹
        File srcFolder = new File(WeexBundlePath.getFolderPath(weexBundle.packageName));
        //目标为.js文件
        File srcFile = new File(WeexBundlePath.getJsPath(weexBundle.packageName));
        // A folder takes precedence over a lone .js file when both exist.
        if (srcFolder.exists()) {
            WeexBundleFileUtil.moveFolder(WeexBundlePath.getFolderPath(weexBundle.packageName),
                    WeexBundlePath.getTargetPath(weexBundle.packageName));
        } else if(srcFile.exists()){
            WeexBundleFileUtil.moveFile(WeexBundlePath.getJsPath(weexBundle.packageName),
                    WeexBundlePath.getJsTargetPath(weexBundle.packageName));
        } else {
            Log.e("weex", "moveWeexBundle failed:not such file");
            return;
        }
        // Reached only after a move; both failure branches return before the tag is updated.
        StorageFactory.getWeexBundleStorage().updateBundleTag(weexBundle.packageName, 0);
        Log.e("weex", "moveWeexBundle success");
    }
}
