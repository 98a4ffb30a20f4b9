/*
 * Puts the live-link status sounds on storage and locates them. Asset names and target file names
 * come from two string-array resources and are paired by index. Each pair is copied from the
 * assets folder "soundslivelink" into FilePathUtils.getSoundLiveLinkPath(). isFilesExist checks
 * that every target file is present, and the two getters return a tone's full path only when that
 * file exists, otherwise null.
 */
package com.dorvinia.lizhifm.liveplayer;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.dorvinia.lizhifm.ndklib.R;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.utilities.FilePathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SoundLiveLinkUtils {

	public SoundLiveLinkUtils() {

	}

	/**
	 * Copies the assets files to the target files in the sound live link
	 * directory.
	 * 
	 * @param inFiles
	 *            The file names in asset
	 * @param cachedFiles
	 *            The target file names in sdcard
	 * @return The status whether the copy is successful
	 */
	private boolean copyAssets(Context ctx, String[] inFiles,
			String[] cachedFiles) {
		AssetManager assetManager = ctx.getAssets();
		String[] files = null;

		try {
			// The listing only tests whether the asset folder can be read; its contents are not
			// used.
			files = assetManager.list("soundslivelink");
		} catch (IOException e) {
			Ln.d("soundslivelink Failed to get asset file list.", e);
		}

		if (files != null) {
			// Pairs names by index and stops at the shorter array. A failed copy is logged and
			// skipped, and the method still returns true.
			for (int i = 0; i < inFiles.length && i < cachedFiles.length; i++) {
				try {
					File f = new File(FilePathUtils.getSoundLiveLinkPath(),
							cachedFiles[i]);
					// An existing target is deleted first, so each copy rewrites the whole file.
					if (f.exists()) {
						f.delete();
					}
					InputStream in = assetManager.open("soundslivelink/"
							+ inFiles[i]);
					OutputStream out = new FileOutputStream(f);

					copyFile(in, out);
				} catch (IOException e) {
					Ln.d("soundslivelink Failed to copy asset file: ", e);
				}
			}
			return true;
		} else {
			Ln.d("soundslivelink in assert files does not exist");
			return false;
		}
	}

	private void copyFile(InputStream in, OutputStream out) throws IOException {
		// Copies in 1 KB chunks until read returns -1, then closes both streams.
		byte[] buffer = new byte[1024];

		int read = 0;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
		in.close();
		out.flush();
		out.close();
	}

	public boolean copySounds(Context ctx) {
		Ln.d("soundslivelink files copying");

		Resources res = ctx.getResources();

		String[] inFiles = res.getStringArray(R.array.asset_sounds_live_link);
		String[] cachedFiles = res
				.getStringArray(R.array.sdcard_sounds_live_link);

		// Either missing array stops the copy and reports failure.
		if ((inFiles == null) || (cachedFiles == null)) {
			return false;
		}

		boolean ret = copyAssets(ctx, inFiles, cachedFiles);

		if (!ret) {
			return false;
		}
		Ln.d("soundslivelink files copy done");
		return true;
	}
	
	public String getConnectingFilePath() {
		// The name is appended directly to the directory string, unlike the File(parent, child)
		// form used elsewhere. The returned directory must therefore end with a separator for this
		// path to resolve.
		String audioPath = FilePathUtils.getSoundLiveLinkPath() + "通话连接中.mp3";
    	if (new File(audioPath).exists()) {
    		return audioPath;
    	} else {
    		Ln.d("soundslivelink getConnectingFilePath file does not exist");
    		return null;
    	}
	}
	
	public String getDisconnectFilePath() {
		String audioPath = FilePathUtils.getSoundLiveLinkPath() + "通话断开.mp3";
    	if (new File(audioPath).exists()) {
    		return audioPath;
    	} else {
    		Ln.d("soundslivelink getDsconnectFilePath file does not exist");
    		return null;
    	}
	}

	/**
	 * Returns false if the directory or any listed target file is missing. If the directory exists
	 * and the resource array is empty, it returns true.
	 */
	public boolean isFilesExist(Context ctx) {
		File f = new File(FilePathUtils.getSoundLiveLinkPath());
		if (!f.exists()) {
			return false;
		} else {
			Resources res = ctx.getResources();
			String[] cachedFiles = res
					.getStringArray(R.array.sdcard_sounds_live_link);
			for (int i = 0; i < cachedFiles.length; i++) {
				f = new File(FilePathUtils.getSoundLiveLinkPath(),
						cachedFiles[i]);
				if (!f.exists()) {
					return false;
				}
			}
			return true;
		}

	}
}
