/*
 * Builds the app's storage paths once, at class load, from two string resources, the external
 * storage root and the internal files and cache directories. Accessors choose between external and
 * internal cache and create native-crash folders on demand. Class initialization calls
 * ApplicationContext.getContext() and dereferences the result, so a context must be available
 * before any member of this class is first touched.
 */
package com.dorvinia.lizhifm.sdk.platformtools;

import android.os.Environment;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.io.File;

public class LizhiFMExternalPath {
	
	// sdcard下的根目录
	public static final String ROOT_PATH = ApplicationContext.getContext().getString(R.string.root_path);
	// app目录
	public static final String APP_PATH = ApplicationContext.getContext().getString(R.string.app_path);
	// 根目录下的app路径
	public static final String ROOT_APP_PATH = String.format("/%s/%s", ROOT_PATH, APP_PATH);
	// 内部文件目录
	public static final String CORE_PATH = ApplicationContext.getContext().getFilesDir().getAbsolutePath()
			+ String.format("/%s/", APP_PATH);

	public static final String EXTERNAL_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
	
	public static final String LIZHIFM_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ ROOT_APP_PATH + "/";
	
	public static final String LIZHIFM_CACHE = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ ROOT_APP_PATH + "/Caches/";
	
	public static final String LIZHIFM_FILE = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ ROOT_APP_PATH + "/Files/";
	
	public static final String LIZHIFM_BACK_UP = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ ROOT_APP_PATH + "/Backups/";

    public static final String LIZHIFM_LIVE_WEB_ANIM_RES_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath()
            + ROOT_APP_PATH + "/AnimRes/";
    public static final String LIZHIFM_LIVE_WEB_ANIM_RES_ZIP = LIZHIFM_LIVE_WEB_ANIM_RES_ROOT + "ZIP/";
    public static final String LIZHIFM_LIVE_WEB_ANIM_RES_UNZIP = LIZHIFM_LIVE_WEB_ANIM_RES_ROOT + "UNZIP/";

    /**
     * These three values are indexes into NATIVE_CARSH_TYPE_NAME, so they must stay in step with
     * that array's order.
     */
    public static final int NATIVE_CARSH_TYPE_PLAYER = 0;
    public static final int NATIVE_CARSH_TYPE_RECORD = 1;
    public static final int NATIVE_CARSH_TYPE_LIVE_PLAYER = 2;
    private static final String[] NATIVE_CARSH_TYPE_NAME = {"player", "record", "liveplayer"};

	private LizhiFMExternalPath() {
	}

	/**
	 * Both branches end in "/", so callers can append a file or folder name directly.
	 */
	public static String getCachePath() {
		BlockTracer2.enter(10509);
		if (Util.canWriteExternal()) {
			String cachePath = LIZHIFM_CACHE;
			BlockTracer2.exit(10509);
			return cachePath;
		} else {
			String cachePath = ApplicationContext.getContext().getCacheDir().getAbsolutePath() + "/";
			BlockTracer2.exit(10509);
			return cachePath;
		}
	}
	
	public static String getMainDatabasePath() {
		BlockTracer2.enter(10508);
		
		// For app_path "y" this yields filesDir + "/y/y.db"; no directory is created here.
		String mainDatabaseName = CORE_PATH + APP_PATH + ".db";
		
		BlockTracer2.exit(10508);
		return mainDatabaseName;
	}
	
	/**
	 * nativeCrashType must be 0, 1 or 2, because it indexes the three-name array directly; for
	 * subPath "s" and type 2 the result is the cache path plus "native_crash/s/liveplayer/". The
	 * path is returned even when mkdirs fails.
	 */
	public static String getNativeCachePath(String subPath,int nativeCrashType) {
        BlockTracer2.enter(10510);
        String cachePath = getCachePath() + "native_crash/"+subPath+"/"+NATIVE_CARSH_TYPE_NAME[nativeCrashType]+ "/";
        File cacehPathFile = new File(cachePath);
        if (!cacehPathFile.exists()) {
            cacehPathFile.mkdirs();
        }
        BlockTracer2.exit(10510);
        return cachePath;
    }

    /**
     * Creates the shared parent of both getNativeCachePath variants if it is absent and returns it
     * with a trailing slash.
     */
    public static String getNativeCacheRootPath() {
        BlockTracer2.enter(10512);
        String cachePath = getCachePath() + "native_crash/";
        File cacehPathFile = new File(cachePath);
        if (!cacehPathFile.exists()) {
            cacehPathFile.mkdirs();
        }
        BlockTracer2.exit(10512);
        return cachePath;
    }

    public static String getNativeCachePath(String subPath) {
        BlockTracer2.enter(10511);
        String cachePath = getCachePath() + "native_crash/"+subPath+ "/";
        File cacehPathFile = new File(cachePath);
        if (!cacehPathFile.exists()) {
            cacehPathFile.mkdirs();
        }
        BlockTracer2.exit(10511);
        return cachePath;
    }
}
