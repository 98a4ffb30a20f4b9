/*
 * Keeps per-type record files for each process and reads them back as one JSON array. Files live
 * under RDS/<process> in the external files directory when it is writable, otherwise in internal
 * storage. Each operation reaches its file through getFile, which first creates the directories
 * and an empty file. saveData appends a record followed by a comma, and getPersistenceData turns
 * that comma-terminated text into a JSONArray. The two remove methods delete the whole file,
 * either unconditionally or only when it exceeds a size limit.
 */
package com.dorvinia.lizhifm.rds.Persistence;

import android.content.Context;

import com.dorvinia.lizhifm.rds.RDSAgent;
import com.dorvinia.lizhifm.rds.util.RDSPreferences;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.Util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.json.JSONArray;

public class RDSPersistence {

	private static String getFilesDirName() {
		String processName = RDSAgent.processName;
		// A null or empty process name falls back to a fixed placeholder, so every process still
		// gets a directory.
		if (processName == null || processName.length() == 0) {
			processName = "pnerr";
		}
		// Dots and colons become underscores, so a process name "com.app:push" maps to
		// "RDS/com_app_push".
		processName = processName.replace(".", "_");
		processName = processName.replace(":", "_");
		return "RDS" + "/" + processName;
	}

	private static String getFilesDir(Context context) {
		String filesDirName = getFilesDirName();
		String desPath;
		if (Util.canWriteExternal() && context.getExternalFilesDir(null) != null) {
			desPath = context.getExternalFilesDir(null) + "/" + filesDirName;
		} else {
			desPath = context.getFilesDir() + "/" + filesDirName;
		}
		File desPathFile = new File(desPath);
		if (!desPathFile.exists()) {
			desPathFile.mkdirs();
		}
		return desPath;
	}

	private static File getFile(Context context,String type) {
		File ret = null;
		try {
			String desPath = getFilesDir(context);
			ret = new File(desPath + "/" + type);
			// Reads and removals also create an empty file as a side effect; any exception makes
			// this return null.
			if (!ret.exists()) {
				ret.createNewFile();
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = null;
		}
		return ret;
	}
	public static void saveData(Context context, String type, String data) {
		String processName = ApplicationContext.getCurProcessName();
		Ln.d("RDStat save processName=%s, type=%s, content=%s", processName, type, data);
		DataOutputStream output = null;
		try {
			File file = getFile(context,type);
			// Without a file the record is silently dropped.
			if (file == null) {
				return;
			}
			// The trailing comma is the separator getPersistenceData relies on: saving {"a":1}
			// then {"b":2} leaves {"a":1},{"b":2}, in the file.
			data = data + ",";
			// The file is opened in append mode, so earlier records are kept.
			output = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file, true)));
			output.write(data.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	public static JSONArray getPersistenceData(Context context,String type) {
		DataInputStream input = null;
		JSONArray ret = null;
		try {
			File file = getFile(context,type);
			long filesize = file.length();
			// An oversized file is deleted and null returned, so its records are discarded rather
			// than read.
			if (filesize > RDSPreferences.maxLogFileSize) {
				Ln.e("RDStat RDSEventData File larger than maxLogFileSize:%s ,remove file",
						RDSPreferences.maxLogFileSize);
				removePersistenceData(context,type);
				return null;
			}
			input = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
			byte[] b = new byte[(int) filesize];
			input.readFully(b);
			// An empty file gives null, not an empty array.
			if (b.length == 0) {
				return null;
			}
			String content = new String(b, "UTF-8");
			// records are stored comma-terminated: drop the last comma and wrap them as a JSON array
			StringBuilder jsonStr = new StringBuilder(content);
			jsonStr.deleteCharAt(content.length() - 1);
			jsonStr.insert(0, "[");
			jsonStr.append("]");
			// Continuing the example, this parses [{"a":1},{"b":2}]; a parse failure is caught and
			// leaves the result null.
			ret = new JSONArray(jsonStr.toString());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return ret;
	}

	public static void removePersistenceData(Context context,String type) {
		try {
			File file = getFile(context,type);
			if (file != null && file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
			Ln.e(e);
		}
	}
	
	public static void removePersistenceDataIFOverMaxSize(Context context,String type,long maxLogFileSize){
		// A zero or negative limit turns the size check off.
		if (maxLogFileSize <= 0) {
			return;
		}
		try {
			File file = getFile(context,type);
			if (file != null && file.exists()) {
				long fileLen = file.length();
				if (fileLen > maxLogFileSize) {
					// The whole file is deleted, not trimmed, so every record of that type is
					// lost.
					file.delete();
					Ln.d("RDStat removePersistenceDataIFOverMaxSize, type=%s, %d(len)>%d(maxsize)",type, fileLen, maxLogFileSize);
				}
			}
		} catch (Exception e) {
			Ln.e(e);
		}
	}

}
