/*
 * Builds file paths for cached images and writes Base64-decoded bytes to them. The directory is
 * resolved on first use and kept in a static field. It is the app's internal cache dir, or the
 * external LizhiFM cache path when external storage is writable, and it stays fixed afterwards.
 */
package com.dorvinia.lizhifm.share;

import android.text.TextUtils;
import android.util.Base64;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.LizhiFMExternalPath;
import com.dorvinia.lizhifm.sdk.platformtools.Util;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CachePath {
	private static String cachePath;
	
	private static String getCachePath() {
		if(TextUtils.isEmpty(cachePath)) {
			cachePath = ApplicationContext.getContext().getCacheDir().getAbsolutePath() + '/';
			if(Util.canWriteExternal()) {
				cachePath = LizhiFMExternalPath.LIZHIFM_CACHE;
			}
		}
		return cachePath;
	}
	
	public static String getImgCachePath() {
		// Names files by millisecond time, so two calls in the same millisecond get the same path
		// and the later write replaces the earlier one.
		return getCachePath() + System.currentTimeMillis() + ".jpg";
	}

	/**
	 * Returns the path in every case, even when opening or writing failed, so callers cannot tell
	 * a failed save from a good one.
	 */
	public static String saveRawDataPath(String rawdata) {
		byte[] data = Base64.decode(rawdata,Base64.DEFAULT);
		FileOutputStream fos = null;
		String path = getImgCachePath();
		try {
			fos = new FileOutputStream(path);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return path;
		}
		try {
			fos.write(data);
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return path;
	}

}
