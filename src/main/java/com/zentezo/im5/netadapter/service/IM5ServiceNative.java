/*
 * Runs the network core in a separate service. onCreate builds the binder stub, starts loading the
 * im5xlog and im5stn native libraries through ReLinker and, on API 24 and up, registers a
 * connectivity receiver. Once im5stn loads, init sets the stub as callback on AppLogic, StnLogic
 * and SdtLogic on the main thread, starts Mars and opens Xlog file logging. onBind returns the
 * stub, and onDestroy tears everything down and ends the process.
 */
package com.zentezo.im5.netadapter.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.zentezo.im5.netcore.Mars;
import com.zentezo.im5.netcore.app.AppLogic;
import com.zentezo.im5.netcore.sdt.SdtLogic;
import com.zentezo.im5.netcore.stn.StnLogic;
import com.zentezo.im5.netcore.xlog.Xlog;
import com.getkeepsafe.relinker.ReLinker;

import java.io.File;

@SuppressLint("LogUsage")
public class IM5ServiceNative extends Service {
    private static final String TAG = "im5.IM5ServiceNative";

    private IM5ServiceStub stub;
    /**
     * Stays true unless onBind supplies an alarm_disable extra; setIsDisable passes whatever value
     * it holds when init's runnable runs.
     */
    private Boolean isDisable = true;   //是否禁用 alarm
    private String appKey;

    /**
     * 联网监听广播，监听系统网络状态
     */
    private StnLogic.ConnectionReceiver receiver;

    /**
     * Results arrive through the listeners. Only a successful im5stn load triggers init, and a
     * failed im5xlog load is logged without stopping it.
     */
    public void loadMarsLibrary() {
        Log.i(TAG, "loadMarsLibrary()");
        try {
            // xlog so库
            ReLinker.loadLibrary(getApplicationContext(), "im5xlog", new ReLinker.LoadListener() {
                @Override
                public void success() {
                    Log.i(TAG, "im5Xlog library is load success");
                }

                @Override
                public void failure(Throwable t) {
                    Log.e(TAG, "im5Xlog library load fail: " + t.getMessage());
                }
            });

            // stn so库，加载成功后初始化
            ReLinker.loadLibrary(getApplicationContext(), "im5stn", new ReLinker.LoadListener() {
                @Override
                public void success() {
                    Log.i(TAG, "im5stn library is load success");
                    init();
                }

                @Override
                public void failure(Throwable t) {
                    Log.e(TAG, "im5stn library load fail: " + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "loadMarsLibrary() Exception: " + e.getMessage());
        }
    }

    private String mLogPath;
    /**
     * The load callback can arrive off the main thread, so the work is posted to the main looper.
     * Callbacks are registered before Mars.init, and loadLibraryResult(true) is reported last.
     */
    private void init(){
        // 在主线程初始化 mars
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "init() start mars");
                AppLogic.setCallBack(stub);
                StnLogic.setCallBack(stub);
                SdtLogic.setCallBack(stub);
                setIsDisable();
                Mars.init(getApplicationContext(), new Handler(Looper.getMainLooper()));
                Mars.onCreate();
                setLogPath();

                if (stub != null) {
                    stub.loadLibraryResult(true);
                }
            }
        });
    }

    /**
     * 检查是否有写外部存储权限
     *
     * @return 如果有则返回true，否则为false
     */
    private boolean checkPermission() {
        // Returns false below API 23 even when the manifest declares the permission.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Uses the app-specific external files directory first. If that is null, it uses the shared
     * external storage root when write permission is held, and internal files storage otherwise.
     */
    private String getLogDir(){
        File fileDir = getExternalFilesDir(null);
        if (fileDir != null) {
            return fileDir.getAbsolutePath();
        }

        if (checkPermission()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        return getFilesDir().getAbsolutePath();
    }

    private String getCacheLogDir(){
        return getFilesDir().getAbsolutePath();
    }

    private void setLogPath(){
        String logDir = getLogDir();
        String cacheDir = getCacheLogDir();
        // For a logDir of /sdcard/app, logs go to /sdcard/app/im5/log/netcore/, while the cache
        // always sits under internal files storage.
        String xlogPath = logDir + "/im5/log/netcore/";
        String xlogCachePath = cacheDir + "/im5/log/netcore/cache/";
        // 创建log存放路径
        File logDirFile = new File(xlogPath);
        if (!logDirFile.exists()) {
            // mkdirs also creates missing parents such as im5/log, and its boolean result is
            // ignored.
            logDirFile.mkdirs();
        }

        File logCacheDirFile = new File(xlogCachePath);
        if (!logCacheDirFile.exists()) {
            logCacheDirFile.mkdirs();
        }
        Log.i(TAG, "xlog path = "+xlogPath+", cacheDir="+xlogCachePath);

        // Debuggable builds pass 0 and turn console output on. Other builds pass 1 with console
        // output off. Both use the same paths and the im5sdk_impush name.
        int modeDebug;
        if (isDebug()) {
            modeDebug = 0;
            Xlog.appenderOpen(modeDebug, 0, xlogCachePath, xlogPath, "im5sdk_impush", 0, "");
            Xlog.setConsoleLogOpen(true);
            Log.i(TAG, "is debug, open console log ");
        } else {
            modeDebug = 1;
            Xlog.appenderOpen(modeDebug, 0, xlogCachePath, xlogPath, "im5sdk_impush", 0, "");
            Xlog.setConsoleLogOpen(false);
        }

        com.zentezo.im5.netcore.xlog.Log.setLogImp(new Xlog());
    }

    private boolean isDebug(){
        // Tests the FLAG_DEBUGGABLE bit in the application's flags.
        return (getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private void registerReceiver(){
        // Below API 24 nothing is registered and receiver stays null, which lets
        // unRegisterReceiver skip unregistering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            receiver = new StnLogic.ConnectionReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            registerReceiver(receiver, filter);
        }
    }

    private void unRegisterReceiver() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private void setIsDisable() {
        try {
            if (stub != null) {
                stub.setAlarmDisable(isDisable);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only a non-null intent updates the fields, and a missing alarm_disable extra yields
        // true.
        if (intent != null) {
            appKey = intent.getStringExtra("appKey");
            isDisable = intent.getBooleanExtra("alarm_disable",true);
        }
        Log.i(TAG, "onBind() appKey = "+appKey+", isDisable="+isDisable);
        return stub;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "IM5ServiceNative onCreated()");
        // The stub must exist before loadMarsLibrary, because init hands it to the three logic
        // classes.
        stub = new IM5ServiceStub(this, null);
        loadMarsLibrary();
        registerReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "IM5ServiceNative onStartCommand()");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "mars service native destroying");
        unRegisterReceiver();
        // A RemoteException here is only logged, so the rest of shutdown still runs.
        if (stub != null) {
            try {
                stub.onDestroy();
            } catch (RemoteException e) {
                Log.e(TAG, "onDestroy() RemoteException:" + e.getMessage());
            }
        }

        if (stub != null) {
            // Sends false after teardown, the counterpart of the true sent at the end of init.
            stub.loadLibraryResult(false);
        }

        super.onDestroy();
        // Ends the whole process, so static state and loaded native libraries do not carry over to
        // a later instance.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
