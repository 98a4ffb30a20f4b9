/*
 * Caches JSON log entries in files under an app directory and uploads them to the host's
 * /v1/uploadlog endpoint. Two file formats share the directory. Files named by type hold
 * comma-appended entries, which saveToFile writes, getDataByType reads and syncLocalFile batches
 * into one post keyed by file name. Files whose names contain "mobclick_agent_cached-" hold
 * length-prefixed records, and syncLocalFileByPath uploads each of these on its own. A file is
 * deleted only after its post reports success, or when it grows past the size cap.
 */
package com.wbtech.ums.common;

import android.content.Context;
import android.os.Handler;

import com.wbtech.ums.objects.MyMessage;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.Util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiskFileAgent {
	/**
	 * Size cap of 10 * 1024 * 1024 = 10485760 bytes; a file above it is deleted unread instead of
	 * uploaded.
	 */
	private static long CACHED_FILE_MAX = 10 * 1024 * 1024;

	/**
	 * Returns "" for a null context; otherwise uses the external files dir when writable and
	 * available, else internal storage, creating the directory if needed.
	 */
	private static String getCobubCachedDir(Context context) {
		String cobubCachedDir = "";
		if (context == null) {
			return cobubCachedDir;
		}

		if (Util.canWriteExternal() && context.getExternalFilesDir(null) != null) {
			cobubCachedDir = context.getExternalFilesDir(null) +
					"/mobclick_agent_cached_dir";
		} else {
			cobubCachedDir = context.getFilesDir() + "/mobclick_agent_cached_dir";
		}
		File dir = new File(cobubCachedDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return cobubCachedDir;
	}

	/**
	 * Returns null if creation throws, so callers must check before using the result.
	 */
	private static File getFile(Context context, String file) {
		File efile = null;
		try {
			efile = new File(getCobubCachedDir(context) + "/" + file);
			if (!efile.exists()) {
				efile.createNewFile();
			}
		} catch (java.lang.Exception e) {
			Ln.e(e);
			efile = null;
		}
		return efile;
	}

	public static void saveToFile(Context context, final String type, String jstring) {
		DataOutputStream out = null;
		try {
			byte[] valueBytes = null;
			File file = getFile(context, type);
			if (null == file)
				return;
			if (!file.exists()) {
				Ln.d("mobclick_agent_cached not exist,create it is %s", file.getAbsolutePath());
				file.createNewFile();
			}

			// entries are appended comma-separated; getDataByType wraps them into a JSON array
			valueBytes = (jstring + ",").getBytes("UTF-8");
			// Opening in append mode keeps earlier entries; each call adds one entry.
			out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file, true)));
			out.write(valueBytes);
			out.flush();
		} catch (Exception e) {
			Ln.e(e);
		} finally {
			if (null != out) {
				try {
					out.close();
				} catch (IOException e) {
					Ln.e(e);
				}
			}
		}
	}

	/**
	 * Returns null for an empty file, an oversized file or any failure. A null file from getFile
	 * throws on length(), which is caught.
	 */
	public static JSONArray getDataByType(Context context, String type) {
		JSONArray arry = null;
		DataInputStream dis = null;
		try {
			File file = getFile(context, type);
			long len = file.length();

			if (len > CACHED_FILE_MAX) {
				Ln.e("getDataByType File larger than maxLogFileSize:%s ,remove file", len);
				file.delete();
				return arry;
			}
			dis = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));

			// The cast to int is safe here because len was already checked against the 10 MiB cap.
			byte[] data = new byte[(int) len];
			dis.readFully(data);

			if (data.length == 0) {
				return arry;
			}
			// drop the trailing comma and wrap the entries in brackets
			String json = new String(data, "UTF-8");
			StringBuilder sb = new StringBuilder(json);
			// Example: bytes {"a":1},{"b":2}, become [{"a":1},{"b":2}].
			sb.deleteCharAt(json.length() - 1);
			sb.insert(0, "[");
			sb.append("]");
			arry = new JSONArray(sb.toString());
		} catch (Exception e) {
			Ln.e(e);
			return arry;
		} finally {
			if (null != dis) {
				try {
					dis.close();
				} catch (Exception e) {
					Ln.e(e);
				}
			}
		}
		return arry;
	}

	public static void syncLocalFile(final Context context) {
		Ln.d("UmsAgents syncLocalFile ");
		long curtime = System.currentTimeMillis();
		File file = null;
		String dir = getCobubCachedDir(context);

		file = new File(dir);
		if (!file.exists() || !file.isDirectory()) {
			return;
		}
		File[] filelist = file.listFiles();
		if (null == filelist || filelist.length <= 0) {
			return;
		}
		JSONObject obj = new JSONObject();
		for (int i = 0, len = filelist.length; i < len; i++) {
			JSONArray entity = null;
			try {
				String type = filelist[i].getName();

				if (type.contains("mobclick_agent_cached-")) {
					Ln.d("UmsAgents  syncLocalFileByPath = %s ", type);
					// Length-prefixed files are posted separately, so they are not added to obj.
					syncLocalFileByPath(context, filelist[i]);
				} else {
					// If this returns null, toString throws and is caught, so that type is left
					// out of the batch for this pass.
					entity = getDataByType(context, type);
					Ln.d("UmsAgents  type = %s , data = %s", type, entity.toString());
					obj.put(type, entity);
				}
			} catch (Exception e) {
				Ln.e(e);
				Ln.d("UmsAgents Exception %s", e.getMessage());
			}
		}

		if (obj.length() > 0) {
			MyMessage msg = NetworkUitlity.post(Persistent.getHost(context) + "/v1/uploadlog", obj.toString());
			if (msg.isFlag()) {
				long successtime = System.currentTimeMillis();
				Ln.d("yks UmsAgents uoload success   successTime = %s  costTime = %s", successtime, successtime - curtime);
				// The batched cache files are cleared only after a successful post, including
				// files that failed to parse; length-prefixed files are left to syncLocalFileByPath.
				for (File f : filelist) {
					if (f.getName().contains("mobclick_agent_cached-")) {
						continue;
					}
					if (f.isDirectory())
						deleteDir(f);
					else
						f.delete();
				}
			}
		}
	}

	/**
	 * Recursively deletes the files in the tree; the directories themselves are left in place.
	 */
	public static void deleteDir(File file) {
		File[] files = file.listFiles();
		for (File f : files) {
			if (f.isDirectory())
				deleteDir(f);
			else
				f.delete();
		}
	}

	/**
	 * Writes run later on the handler's looper thread, one at a time in post order, so the caller
	 * never blocks on disk I/O.
	 */
	public static void saveInfoToFile(Handler handler, final String type, final String jstring, final Context context) {
		try {
			if (handler == null || jstring == null) {
				Ln.e("handler--null");
				return;
			}
			handler.post(new Runnable() {
				@Override
				public void run() {
					saveToFile(context, type, jstring);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void syncLocalFileByPath(final Context context, final File file) {
		// Returning before reading anything keeps the file for a later attempt when there is no
		// network.
		if (!Util.isNetworkAvailable(context))
			return;
		if (null == file)
			return;
		DataInputStream dis = null;
		try {
			if (!file.exists()) return;
			long len = file.length();
			if (len <= 0L) return;

			if (len > CACHED_FILE_MAX) {
				Ln.e("getDataByType File larger than maxLogFileSize:%s ,remove file %s", CACHED_FILE_MAX, file.getAbsolutePath());
				file.delete();
				return;
			}
			long curtime = System.currentTimeMillis();
			Ln.d("yks UmsAgents syncLocalFileByPath path = %s  time = %s  length = %s  ", file.getAbsolutePath(), curtime, len);
			JSONObject obj = new JSONObject();
			dis = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));

			// records are stored as an int length followed by that many UTF-8 bytes
			int index = 0;
			// index counts bytes consumed. Example: a 10-byte record advances it by 4 + 10 = 14,
			// and the loop ends when it reaches the file length.
			while (index < len) {
				byte[] data = new byte[dis.readInt()];
				index += 4;
				dis.readFully(data);
				index += data.length;
				String json = new String(data, "UTF-8");
				// A leading byte-order mark would make the JSON parse fail, so it is stripped.
				if (json.startsWith("\uFEFF")) {
					json = json.substring(1);
				}
				JSONObject g = new JSONObject(json);

				String type = g.getString("type");
				// Records are grouped by their "type". The "value" string is parsed as its own
				// object, so two "event" records become {"event":[{...},{...}]}.
				if (obj.has(type)) {
					obj.getJSONArray(type).put(new JSONObject(g.getString("value")));
				} else {
					obj.put(type, new JSONArray().put(new JSONObject(g.getString("value"))));
				}
			}

			MyMessage msg = NetworkUitlity.post(Persistent.getHost(context) + "/v1/uploadlog", obj.toString());
			// The file is removed only on success; after a failed post or a parse error it stays
			// for the next sync.
			if (msg.isFlag()) {
				long successtime = System.currentTimeMillis();
				Ln.d("yks UmsAgents syncLocalFileByPath success path = %s  successTime = %s  costTime = %s", file.getAbsolutePath(), successtime, successtime - curtime);
				file.delete();
			}
		} catch (Exception e) {
			Ln.e(e);
		} finally {
			if (null != dis) {
				try {
					dis.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
