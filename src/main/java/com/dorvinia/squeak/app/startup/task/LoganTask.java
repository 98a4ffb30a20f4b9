/*
 * Sets up file and debug logging through Logz for the current process. init records the context,
 * decides from the process name whether file logging is needed and whether this is the main
 * process, then runs a fixed sequence that fills the config fields, builds the Logz configuration
 * and plants the log trees. The instance fields carry state between these private steps, so they
 * must run in the order startLoganInitWithAppConfigParam gives.
 */
package com.dorvinia.squeak.app.startup.task;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.lzlogan.common.LogzConstant;
import com.dorvinia.lizhifm.lzlogan.tree.DebugTree;
import com.dorvinia.lizhifm.lzlogan.tree.FileSaveTree;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.app.PlayerProcessProfile;
import com.dorvinia.squeak.app.PushProcessProfile;
import com.dorvinia.squeak.app.WorkerProfile;

import java.io.File;

public class LoganTask {
    /**
     * All log, cache and zip paths sit under the external storage root read when the class loads.
     */
    private final static String BASE_PATH = Environment.getExternalStorageDirectory().getPath();
    private final static String LOGZ_SAVE_ROOT_PATH = BASE_PATH + "/Zhiya/Logan";
    private final static String LOGZ_CACHE_ROOT_PATH = BASE_PATH + "/Zhiya/Caches/logan";
    private final static String LOGZ_SDK_ZIP_ROOT_PATH = BASE_PATH + "/Zhiya/ZipDepot";
    private static final String TAG = "LoganTask";
    private static final String REL_MODE_LEVEL = "V";
    private static final String DEV_MODE_LEVEL = "V";
    private static final int DEV_MODE_ENABLE_SAVE = 1;  //ENABLE 生效
    private static final int DEV_MODE_ENABLE_UPLOAD = 1; //ENABLE 生效
    private static final int DEV_MODE_ENABLE_SDK_UPLOAD = 1; //ENABLE 生效
    private static final int DEV_MODE_DEPOT_CAPACITY = 1024;//DEPOT  文件仓库数目
    private static final int REL_MODE_DRPOT_CAPACITY = 10;
    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes.
     */
    private static final int DEFAULT_SDK_ZIP_MAX = 20 * 1024 * 1024;
    /**
     * Size in KB; lizhiLogzConfiging multiplies it by 1024, so 2048 becomes 2,097,152 bytes.
     */
    private static final int DEV_MODE_FILE_SIZE = 2048;//KB
    private static final int DEV_MODE_ENABLE_CRASH_UPLOAD = 1;
    private Context mContext;
    private String processName;
    private boolean isNeedLogan = false;
    private boolean isMainProcess = false;
    private String logLevel;
    private int isEnableSave;
    private int isEnableUpload;
    private int simpleLogFileSize;
    private int isEnableSdkUpload;
    private int isEnableCrashUpload;
    private int depotMaxFileSize;
    private boolean isDevelopMode = false;
    private boolean isDebugMode = false;

    public void init(Context context) {
        // A null context logs and returns before any field or Logz setting is touched.
        if (context == null) {
            Log.e(TAG, "LogzTask run context is null");
            return;
        }
        mContext = context;
        try {

            processName = ApplicationContext.getCurProcessName();
            // isDevelopMode starts false and nothing in this class sets it, so file logging
            // depends on the process name: the worker, push and player processes get it.
            if (isDevelopMode) {
                isNeedLogan = true;
            } else {
                if (TextUtils.equals(WorkerProfile.TAG, processName)
                        || TextUtils.equals(PushProcessProfile.TAG, processName)
                        || TextUtils.equals(PlayerProcessProfile.TAG, processName)) {
                    isNeedLogan = true;
                }
            }

            // Only the worker process counts as the main process.
            if (TextUtils.equals(WorkerProfile.TAG, processName)) {
                isMainProcess = true;
            }
            //初始化开启
            startLoganInitWithAppConfigParam();

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * modeInitDivision must run before lizhiLogzConfiging because the builder reads the fields it
     * fills; the file tree is planted after the configuration is built.
     */
    private void startLoganInitWithAppConfigParam() {//先使用默认配置
        setLnGlobalConfig();
        logzPlantDebugTree();
        modeInitDivision();
        lizhiLogzConfiging();
        logzPlantFileTree();
    }

    /**
     * 初始化日志配置参数
     */
    private void modeInitDivision() {
        isEnableSave = DEV_MODE_ENABLE_SAVE;
        isEnableUpload = DEV_MODE_ENABLE_UPLOAD;
        simpleLogFileSize = DEV_MODE_FILE_SIZE;
        isEnableSdkUpload = DEV_MODE_ENABLE_SDK_UPLOAD;
        isEnableCrashUpload = DEV_MODE_ENABLE_CRASH_UPLOAD;
    }

    private void setLnGlobalConfig() {
        //ToDo  调整Ln 的打印策略
    }

    private void lizhiLogzConfiging() {
        try {
            // Each process gets its own cache directory by appending the process name to the cache
            // root; an exception from build is logged here, and the file tree is still planted
            // afterwards.
            Logz.getLogConfiger()
                    .attchContext(mContext)
                    .extraConfigLevel(logLevel)
                    .extraConfigSave(isEnableSave)
                    .extraConfigUpload(isEnableUpload)
                    .extraConfigFileNum(depotMaxFileSize)
                    .extraConfigFileSize(simpleLogFileSize * 1024)
                    .extraConfigSDKUpload(isEnableSdkUpload)
                    .configIsNeedLogan(isNeedLogan)
                    .configIsMainProcess(isMainProcess)
                    .configSavePath(LOGZ_SAVE_ROOT_PATH)
                    .configCachePath(LOGZ_CACHE_ROOT_PATH + File.separator + processName)
                    .configEncryptKey16(LogzConstant.getDefaultEncryptKey())
                    .configEncryptIV16(LogzConstant.getDefaultEncryptIV())
                    .configSdkZipMax(DEFAULT_SDK_ZIP_MAX)
                    .configSdkZipRPath(LOGZ_SDK_ZIP_ROOT_PATH)
                    .build();  //初始化
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    private void logzPlantDebugTree() {
        if (isDevelopMode) {
            Logz.plant(new DebugTree());
            // The Ln flag is set together with planting, keeping Ln's record in step with the
            // trees actually planted.
            Ln.getConfig().setHasDebugTree(true);
        }
    }

    private void logzPlantFileTree() {
        // Only processes where isNeedLogan was set get a FileSaveTree.
        if (isNeedLogan) {
            Logz.plant(new FileSaveTree());
            Ln.getConfig().setHasFileTree(true);
        }
    }
}
