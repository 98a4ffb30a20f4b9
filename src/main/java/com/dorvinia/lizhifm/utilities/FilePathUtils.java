/*
 * Holds one shared base directory, chosen by initFilePath, and returns subdirectory paths under
 * it, creating each folder on demand.
 */
package com.dorvinia.lizhifm.utilities;

import android.content.Context;

import com.dorvinia.lizhifm.sdk.platformtools.LizhiFMExternalPath;
import com.dorvinia.lizhifm.sdk.platformtools.Util;

import java.io.File;

public class FilePathUtils {
	/**
	 * This is the default until initFilePath runs, and every getter reads it at call time, so
	 * calling initFilePath first changes all later paths.
	 */
	public static String filePath = "/mnt/sdcard/183/";
	
	// Uses external storage when writable, otherwise the app's internal files directory
	public static void initFilePath(Context context){
	    if(Util.canWriteExternal()){
	    	filePath = LizhiFMExternalPath.LIZHIFM_FILE;
	    } else {
	    	filePath = context.getFilesDir().getAbsolutePath() + "/";
	    }
	}
	
	/**
	 * Returns the File even when mkdirs fails or throws, so callers must not assume the directory
	 * exists.
	 */
	public static File createDir(String path) {
		File dirPath = new File(path);
		try {
			if (!dirPath.exists())
				dirPath.mkdirs();
		} catch (Exception e) {
		}
		return dirPath;
	}

	public static String getSourcePath() {
		createDir(filePath + "source/");
		return filePath + "source/";
	}
	public static String getSoundMixPath() {
		createDir(filePath + "sounds/");
		return filePath + "sounds/";
	}
	public static String getLiveSoundMixPath() {
		createDir(filePath + "livesounds/");
		return filePath + "livesounds/";
	}

    public static String getSoundLiveLinkPath() {
        createDir(filePath + "soundsliveLink/");
        return filePath + "soundsliveLink/";
    }
}
