/*
 * Static helpers for Android file work: they copy assets out of the package into the cache
 * directory, the files directory or any path, copy and delete files and directory trees, read
 * files or assets into bytes or text, write bytes or strings when external storage is mounted, and
 * derive names, extensions and collision-free paths from path strings. Every public method
 * brackets its work with BlockTracer2.enter and BlockTracer2.exit using one fixed numeric id, and
 * each return path, early ones included, calls exit with that same id, often from a finally block.
 * Copies run through copyAndCount, copyStream or inline read loops. getUniqueFilePath composes
 * getBaseName, getFileName and getDotExtension, and deleteFromMediaStore depends on getMediaUri.
 * No mutable state is shared between calls, so the methods can be called in any order.
 */
package com.zentezo.component.basetool.file;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class FileUtils2 {
    private static final String TAG = "a";

    /**
     * A 4096-byte chunk size used only by copyAndCount; copyStream declares its own 16 KB local
     * that shadows this constant.
     */
    private static final int BUFFER_SIZE = 0x1000;

    /**
     * Reads until read returns -1, writes each chunk and returns the running total; neither stream
     * is flushed or closed, so the caller owns both. For example, a 10,000-byte input is read as
     * 4096, 4096 and 1808 bytes, and 10000 is returned.
     */
    public static long copyAndCount(InputStream inputStream, OutputStream outputStream) throws IOException {
        BlockTracer2.enter(34630);
        byte[] buffer = new byte[BUFFER_SIZE];
        long total = 0;
        while (true) {
            int got = inputStream.read(buffer);
            if (got == -1) break;
            outputStream.write(buffer, 0, got);
            total += got;
        }
        BlockTracer2.exit(34630);
        return total;
    }

    /**
     * 将一个资产文件 {@code filename} 拷贝到应用的缓存目录下，并返回完整路径，失败时返回空串
     */
    public static String copyAssetToCache(Context context, String filename) {
        BlockTracer2.enter(34618);
        InputStream input = null;
        FileOutputStream output = null;
        try {
            input = context.getAssets().open(filename);
            // The whole asset is buffered in memory before the cache file is touched, so a read
            // failure leaves no new file behind.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            copyAndCount(input, bos);
            byte[] data = bos.toByteArray();
            // The asset name is appended unchanged, and no directory is created; a name with a
            // subfolder only works if that folder already exists in the cache directory, otherwise
            // createNewFile throws and the method returns the empty string.
            String path = context.getCacheDir() + java.io.File.separator + filename;
            java.io.File file = new File(path);
            // The boolean result is ignored; if the file already exists, the FileOutputStream
            // below truncates it and overwrites it.
            file.createNewFile();
            output = new FileOutputStream(file);
            output.write(data);
            // The path is returned from inside try, so the finally block closes both streams and
            // calls exit before the caller receives it.
            return path;
        } catch (IOException e) {
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
            BlockTracer2.exit(34618);
        }
        // Reached only after an IOException has been swallowed; the empty string is the failure
        // signal callers must check for.
        return "";
    }

    //将assets拷贝到/data/data/包名/files目录
    // 注意：assets下的文件夹无法拷贝
    public static String copyAssetToFiles(Context context, String filename) {
        BlockTracer2.enter(34615);
        InputStream input = null;
        FileOutputStream output = null;
        try {
            input = context.getAssets().open(filename);
            // Unlike copyAssetToCache, this streams the asset in 1 KB chunks straight to disk, so
            // memory use does not grow with asset size.
            String path = context.getFilesDir() + java.io.File.separator + filename;
            java.io.File file = new File(path);
            file.createNewFile();
            output = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len = -1;
            while (true) {
                len = input.read(buffer);
                if (len == -1) break;
                output.write(buffer, 0, len);
            }
            return path;
        } catch (IOException e) {
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
            BlockTracer2.exit(34615);
        }
        return "";
    }

    //将assets拷贝到指定目录，未指定时拷贝到/data/data/包名/files目录
    // 注意：assets下的文件夹无法拷贝
    public static String copyAssetToDir(Context context, String filename, String filepath) {
        BlockTracer2.enter(34617);
        InputStream input = null;
        FileOutputStream output = null;
        try {
            input = context.getAssets().open(filename);
            // An empty or null filepath falls back to the app files directory; either way the
            // asset name is appended after a separator.
            String path = (TextUtils.isEmpty(filepath) ? context.getFilesDir() : filepath) + File.separator + filename;
            File file = new File(path);
            if (!file.exists()) {
                // mkdir creates only the immediate parent; if a deeper level is missing,
                // createNewFile throws and the empty string is returned.
                file.getParentFile().mkdir();
            }
            file.createNewFile();
            output = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len = -1;
            while (true) {
                len = input.read(buffer);
                if (len == -1) break;
                output.write(buffer, 0, len);
            }
            return path;
        } catch (IOException e) {
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
            BlockTracer2.exit(34617);
        }
        return "";
    }

    public static boolean copyAssetFile(Context context, String filename, String outPath) {
        BlockTracer2.enter(34612);
        // Rejects missing inputs before the asset manager is touched, returning false with exit
        // already called.
        if (context == null || TextUtils.isEmpty(filename) || TextUtils.isEmpty(outPath)) {
            BlockTracer2.exit(34612);
            return false;
        }

        AssetManager assetManager = context.getAssets();

        InputStream in = null;
        OutputStream out = null;

        try {
            in = assetManager.open(filename);
            File outFile = new File(outPath);
            // Only one missing directory level is created for the output file.
            outFile.getParentFile().mkdir();
            outFile.createNewFile();
            out = new FileOutputStream(outFile);
            // On success both streams are closed here, the input first and then the output after a
            // flush, and the references are cleared; any IOException along the way turns into
            // false.
            copyStream(in, out);
            in.close();
            in = null;
            out.flush();
            out.close();
            out = null;
        }
        catch (IOException e) {
            BlockTracer2.exit(34612);
            return false;
        }
        BlockTracer2.exit(34612);
        return true;
    }

    public static boolean copyFile(File source, File dist) {
        BlockTracer2.enter(34631);
        // A null or missing source returns false without creating or truncating dist.
        if (source != null && source.exists()) {
            FileInputStream fis = null;
            FileOutputStream fos = null;
            FileChannel inChannel = null;
            FileChannel outChannel = null;
            try {
                fis = new FileInputStream(source);
                fos = new FileOutputStream(dist);
                inChannel = fis.getChannel();
                outChannel = fos.getChannel();
                // Transfers the whole source from position 0 through the channels; success means
                // the transferred count equals source.length(), so a partial transfer returns
                // false.
                long count = inChannel.transferTo(0, inChannel.size(), outChannel);
                long size =source.length();
                return count == size;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                    if (inChannel != null) {
                        inChannel.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                    if (outChannel != null) {
                        outChannel.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The finally exit covers both returns inside try; the exit below runs only when
                // the source was absent.
                BlockTracer2.exit(34631);
            }
        }
        BlockTracer2.exit(34631);
        return false;
    }

    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        BlockTracer2.enter(34613);
        // A 16 KB local buffer; like copyAndCount, this leaves both streams open for the caller.
        final int BUFFER_SIZE = 16 * 1024;
        byte[] buffer = new byte[BUFFER_SIZE];
        int read = -1;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        BlockTracer2.exit(34613);
    }

    public static boolean deleteFile(File f) {
        BlockTracer2.enter(34627);
        // A plain file is deleted directly, and its delete result is returned.
        if (f.isFile()) {
            boolean deleted = f.delete();
            BlockTracer2.exit(34627);
            return deleted;
        } else if (f.isDirectory()) {
            // Children are removed depth-first because File.delete cannot remove a non-empty
            // directory; a child that fails leaves the directory non-empty, so the final delete
            // and the return value become false. A null listing skips straight to the directory
            // delete.
            File[] files = f.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            boolean deleted = f.delete();
            BlockTracer2.exit(34627);
            return deleted;
        }
        // Returns false for a path that is neither a file nor a directory, such as one that does
        // not exist.
        BlockTracer2.exit(34627);
        return false;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static boolean deleteFromMediaStore(Context context, String fileName, int mediaType) {
        BlockTracer2.enter(34628);
        boolean ret = false;
        // getMediaUri also inserts a row when none matches, so the update and delete below always
        // have a concrete row to act on.
        Uri uri = getMediaUri(context, fileName);
        if (uri == null) {
            BlockTracer2.exit(34628);
            return false;
        }
        try {
            ContentResolver contentResolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            // The row's MEDIA_TYPE is set to the caller's value before the row is deleted.
            values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, mediaType);
            contentResolver.update(uri, values, null, null);
            int count = contentResolver.delete(uri, null, null);
            // True only when at least one row was removed; any Throwable from the resolver leaves
            // the result false.
            ret = count > 0;
        } catch (Throwable t) {
        }
        BlockTracer2.exit(34628);
        return ret;
    }

    public static String readAssetAsString(Context context, String filename) {
        BlockTracer2.enter(34611);
        StringBuffer sbMain = new StringBuffer("");
        InputStream stream = null;
        InputStreamReader reader = null;
        BufferedReader bufferedReader = null;
        try {
            stream = context.getAssets().open(filename);
            // Decodes the asset as UTF-8 and re-joins lines with a newline after each one, so a
            // trailing newline always appears and CRLF becomes LF: "a\r\nb" yields "a\nb\n". A
            // missing asset yields "", and a mid-read failure yields what was read so far.
            reader = new InputStreamReader(stream, "UTF-8");
            bufferedReader = new BufferedReader(reader);
            String line = "";

            while ((line = bufferedReader.readLine()) != null) {
                sbMain.append(line);
                sbMain.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                    bufferedReader = null;
                }
                if (reader != null) {
                    reader.close();
                    reader = null;
                }
                if (stream != null) {
                    stream.close();
                    stream = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            BlockTracer2.exit(34611);
        }
        return sbMain.toString();
    }

    public static String getFileExtension(String filePath) {
        BlockTracer2.enter(34604);
        if (!TextUtils.isEmpty(filePath)) {
            // Requiring index > 0 treats a leading dot as part of the name: ".gitignore" gives "",
            // "archive.tar.gz" gives "gz", and "name." gives "".
            int index = filePath.lastIndexOf(".");
            if (index > 0 && index < filePath.length()) {
                String extension = filePath.substring(index + 1);
                BlockTracer2.exit(34604);
                return extension;
            } else {
                BlockTracer2.exit(34604);
                return "";
            }
        } else {
            BlockTracer2.exit(34604);
            return "";
        }
    }

    public static String getFileName(String filePath) {
        BlockTracer2.enter(34602);
        if (TextUtils.isEmpty(filePath)) {
            BlockTracer2.exit(34602);
            return "";
        }

        // lastIndexOf returns -1 when there is no separator, and adding 1 makes the start 0, so
        // the whole string is returned: "/a/b.txt" gives "b.txt", "b.txt" gives itself, and "/a/"
        // gives "".
        int index = filePath.lastIndexOf(File.separator) + 1;
        if (index >= 0 && index <= filePath.length()) {
            String filename = filePath.substring(index);
            BlockTracer2.exit(34602);
            return filename;
        } else {
            BlockTracer2.exit(34602);
            return filePath;
        }
    }

    public static String stripExtension(String fileName) {
        BlockTracer2.enter(34603);
        if (!TextUtils.isEmpty(fileName)) {
            // With no dot the result is "", not the original name; "a.b.c" gives "a.b", and ".rc"
            // gives "".
            int pos = fileName.lastIndexOf('.');
            if (pos < 0) {
                BlockTracer2.exit(34603);
                return "";
            }
            String withoutExtension = fileName.substring(0, pos);
            BlockTracer2.exit(34603);
            return withoutExtension;
        } else {
            BlockTracer2.exit(34603);
            return "";
        }
    }

    public static String getBaseName(String filePath) {
        BlockTracer2.enter(34605);
        if (!TextUtils.isEmpty(filePath)) {
            // Splits on a literal "/"; the extension dot counts only when it lies after the last
            // slash, so "/x.y/file" gives "file", "/d/a.tar.gz" gives "a.tar", and "/d/.rc" gives
            // "".
            int filenameIndex = filePath.lastIndexOf("/") + 1;
            int extensionIndex = filePath.lastIndexOf(".");
            int end = (filenameIndex < extensionIndex ? extensionIndex : filePath.length());
            String baseName = filePath.substring(filenameIndex, end);
            BlockTracer2.exit(34605);
            return baseName;
        }
        BlockTracer2.exit(34605);
        return "";
    }

    public static String getDotExtension(String filePath) {
        BlockTracer2.enter(34607);
        if (TextUtils.isEmpty(filePath)) {
            BlockTracer2.exit(34607);
            return "";
        }
        // The returned extension keeps its dot: "a.txt" gives ".txt", ".rc" gives ".rc", and a
        // string without a dot gives "".
        int extensionIndex = filePath.lastIndexOf(".");
        if (extensionIndex < 0 || extensionIndex > filePath.length()) {
            BlockTracer2.exit(34607);
            return "";
        }
        String dotExtension = filePath.substring(extensionIndex);
        BlockTracer2.exit(34607);
        return dotExtension;
    }

    // 查询文件在媒体库中的Uri，不存在时插入一条记录
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static Uri getMediaUri(Context context, String path) {
        BlockTracer2.enter(34629);
        try {
            ContentResolver resolver = context.getContentResolver();
            if (resolver == null) {
                return null;
            }

            final String DATA = MediaStore.Files.FileColumns.DATA;
            final String _ID = MediaStore.Files.FileColumns._ID;
            // Searches the "external" Files table for rows whose DATA column equals the path,
            // ordered by _ID so the lowest id comes first.
            Uri uri = MediaStore.Files.getContentUri("external");
            Cursor cursor = resolver.query(uri, new String[]{_ID, DATA}, DATA + " = ? ", new String[]{path}, _ID);
            if (cursor != null) {
                try {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        // The first row's DATA is checked against the path once more, and a
                        // mismatch yields null instead of a URI.
                        if (!cursor.getString(cursor.getColumnIndex(DATA)).equals(path)) {
                            return null;
                        }
                        long id = cursor.getLong(cursor.getColumnIndex(_ID));
                        // Builds the content URI for that row's id, replacing the table URI.
                        uri = MediaStore.Files.getContentUri("external", id);
                    } else {
                        ContentValues values = new ContentValues();
                        values.put(DATA, path);
                        // When no row matches, a row holding only DATA is inserted, and the URI
                        // that insert returns, possibly null, becomes the result.
                        uri = resolver.insert(MediaStore.Files.getContentUri("external"), values);
                    }
                } catch (Throwable t) {
                    return null;
                } finally {
                    // The cursor is closed on every path, including the early null returns inside
                    // this block.
                    cursor.close();
                }
                return uri;
            }
            return null;
        } catch (Throwable throwable) {
            return null;
        }
        finally {
            // Exit runs for every return above, including the null resolver case.
            BlockTracer2.exit(34629);
        }
    }

    public static String getExternalStoragePath() {
        BlockTracer2.enter(34601);
        String path = null;
        // Returns null unless the storage state is exactly MEDIA_MOUNTED; read-only media also
        // count as absent.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            path = Environment.getExternalStorageDirectory().toString();
        }
        BlockTracer2.exit(34601);
        return path;
    }

    public static String getUniqueFilePath(String filePath) {
        BlockTracer2.enter(34606);
        if (TextUtils.isEmpty(filePath)) {
            BlockTracer2.exit(34606);
            return filePath;
        }
        File file = new File(filePath);
        // An empty path, or one that does not exist yet, is returned unchanged.
        if (!file.exists()) {
            BlockTracer2.exit(34606);
            return filePath;
        }
        String filePathWithoutNum = file.getParent() + File.separator;
        String baseName = getBaseName(filePath);
        // The extension comes from the file name alone, so dots in directory names are not used.
        String ext = getDotExtension(getFileName(filePath));
        // Removes every "(digits)" group from the base name, so numbering restarts from the bare
        // name; "report(2)" becomes "report".
        String baseNameWithoutNum = baseName.replaceAll("\\(\\d*\\)", "");
        // The bare name without any number is tried first.
        filePath = filePathWithoutNum + baseNameWithoutNum + (ext == null ? "" : ext);
        file = new File(filePath);
        int i = 0;
        // Then "(0)", "(1)" and so on are appended until a path is free. For "/d/report(2).pdf",
        // if "/d/report.pdf" exists and "/d/report(0).pdf" does not, the result is
        // "/d/report(0).pdf". The file is not created here.
        while (file.exists()) {
            String nameIndex = "(" + i + ")";
            filePath = filePathWithoutNum + baseNameWithoutNum + nameIndex + ext;
            file = new File(filePath);
            i++;
        }
        BlockTracer2.exit(34606);
        return filePath;
    }

    public static boolean fileExists(String filePath) {
        BlockTracer2.enter(34600);
        if (TextUtils.isEmpty(filePath)) {
            BlockTracer2.exit(34600);
            return false;
        }
        File file = new File(filePath);
        BlockTracer2.exit(34600);
        return file.exists();
    }


    public static byte[] readFileBytes(File file) {
        BlockTracer2.enter(34624);
        BufferedInputStream f = null;
        ByteArrayOutputStream bos = null;
        try {
            f = new BufferedInputStream(new FileInputStream(file));
            bos = new ByteArrayOutputStream();
            // Reads in 1 KB chunks into a growing in-memory buffer, so the whole file must fit in
            // memory.
            byte[] buf = new byte[1024 * 1];
            int len = -1;
            while (true) {
                len = f.read(buf);
                if (len == -1) break;
                bos.write(buf, 0, len);
            }
            return bos.toByteArray();
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (f != null) {
                try {
                    f.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            BlockTracer2.exit(34624);
        }
        // Any Throwable, including a missing file, ends here with an empty array, which looks the
        // same as an empty file.
        return "".getBytes();
    }

    public static byte[] readAllBytes(File file) throws IOException {
        BlockTracer2.enter(34625);
        // Fails early with the absolute path as the message, before any stream is opened.
        if (!file.exists()) {
            FileNotFoundException notFound = new FileNotFoundException(file.getAbsolutePath());
            BlockTracer2.exit(34625);
            throw notFound;
        }
        FileInputStream fis = null;
        FileChannel channel = null;
        try {
            fis = new FileInputStream(file);
            channel = fis.getChannel();
            // The buffer is sized to the file length measured once at open time, and the loop
            // keeps reading until read returns 0 (buffer full) or -1 (end of file); the backing
            // array of exactly that size is returned.
            ByteBuffer byteBuffer = ByteBuffer.allocate((int) channel.size());
            while ((channel.read(byteBuffer)) > 0) {
                // 读满缓冲区为止
            }
            return byteBuffer.array();
        } catch (IOException e) {
            e.printStackTrace();
            // Logged, then rethrown so the caller still sees the failure; the finally block closes
            // the channel and the stream separately so one close failure does not skip the other.
            throw e;
        } finally {
            try {
                if (channel != null) {
                    channel.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            BlockTracer2.exit(34625);
        }
    }

    public static void copyAssetsRecursive(Context context, String fromAssetPath, String toPath) {
        BlockTracer2.enter(34610);
        try {
            AssetManager assetManager = context.getAssets();
            // AssetManager.list returns an empty array for a plain file, so that case is opened
            // and copied as a file, and a non-empty listing is treated as a folder.
            String[] files = assetManager.list(fromAssetPath);
            if (files.length <= 0) {
                InputStream in = context.getAssets().open(fromAssetPath);
                File f = new File(toPath);
                // The parent directory is not created here; the folder branch creates it with
                // mkdirs before recursing into its entries.
                FileOutputStream out = new FileOutputStream(f);
                byte[] buffer = new byte[1024];
                int len = -1;
                while (true) {
                    len = in.read(buffer);
                    if (len == -1) break;
                    out.write(buffer, 0, len);
                }
                out.flush();
                in.close();
                out.close();
            } else {
                File f = new File(toPath);
                f.mkdirs();
                for (String file : files) {
                    // Asset paths and destination paths are joined with "/"; each recursive call
                    // catches its own exceptions, so one failed entry does not stop its siblings.
                    copyAssetsRecursive(context, fromAssetPath + "/" + file, toPath + "/" + file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        BlockTracer2.exit(34610);
    }

    // 通过反射获取已挂载的存储卷路径，获取不到时返回外部存储目录
    public static ArrayList<String> getStorageVolumePaths(Context context) {
        BlockTracer2.enter(34609);
        StorageManager sm = (StorageManager) context.getApplicationContext().getSystemService(Context.STORAGE_SERVICE);
        Method getVolumeListMethod = null;
        Method getVolumeStateMethod = null;
        ArrayList<String> volumes = new ArrayList<String>();
        // Below HONEYCOMB_MR1, reflection is skipped and only the fallback at the end supplies a
        // path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
        } else {
            try {
                // Non-public StorageManager methods are looked up reflectively; if either lookup
                // fails, the volume loop is skipped.
                getVolumeListMethod = StorageManager.class.getDeclaredMethod("getVolumeList");
                getVolumeStateMethod = StorageManager.class.getDeclaredMethod("getVolumeState", String.class);
                getVolumeListMethod.setAccessible(true);
                getVolumeStateMethod.setAccessible(true);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }

            if (getVolumeListMethod != null && getVolumeStateMethod != null) {
                Object[] list = null;
                try {
                    list = (Object[]) getVolumeListMethod.invoke(sm);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                if (list != null) {
                    String path = null;
                    String state = null;
                    for (int i = 0; i < list.length; i++) {
                        try {
                            Method getPathMethod = list[i].getClass().getDeclaredMethod("getPath");
                            getPathMethod.setAccessible(true);
                            path = (String) getPathMethod.invoke(list[i]);
                            try {
                                state = (String) getVolumeStateMethod.invoke(sm, path);
                            } catch (Exception e) {
                                // 忽略，保留上一次的状态
                            }
                        } catch (Exception e) {
                            // 忽略，保留上一次的路径和状态
                        }
                        // A volume is added only when both a path and the MEDIA_MOUNTED state were
                        // obtained, and it is stored as an absolute path.
                        if (path != null && state != null && state.equals(Environment.MEDIA_MOUNTED)) {
                            File f = new File(path);
                            String tmp = f.getAbsolutePath();
                            volumes.add(tmp);
                        }
                    }
                }
            }
        }

        // If no volume qualified, the primary external storage directory is returned alone, so the
        // list is never empty.
        if (volumes.size() <= 0) {
            volumes.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        BlockTracer2.exit(34609);
        return volumes;
    }

    public static void writeLines(String filename, ArrayList<String> values, boolean isAppend) {
        BlockTracer2.enter(34623);
        // Null or empty inputs return without touching the file system.
        if (TextUtils.isEmpty(filename) || values == null || values.size() <= 0) {
            BlockTracer2.exit(34623);
            return;
        }
        FileOutputStream out = null;
        try {
            String state = Environment.getExternalStorageState();
            // Writing happens only while external storage is mounted, whatever directory the
            // filename points at; otherwise the method returns without writing or reporting
            // anything.
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File file_path = new File(filename);
                if (!file_path.exists()) {
                    file_path.getAbsoluteFile().getParentFile().mkdirs();
                    file_path.createNewFile();
                }
                // isAppend true adds to the end of the file, and false truncates it first.
                out = new FileOutputStream(file_path, isAppend);
                for (String txt : values) {
                    // Each string is encoded with the platform default charset and written with no
                    // separator, so callers must include their own line breaks.
                    out.write(txt.getBytes());
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        BlockTracer2.exit(34623);
    }


    public static boolean writeBytes(File filename, byte[] bytes, boolean isAppend) {
        BlockTracer2.enter(34620);
        // A null array returns false, while an empty array still creates or truncates the file.
        if (bytes == null) {
            BlockTracer2.exit(34620);
            return false;
        }
        FileOutputStream out = null;
        try {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                if (!filename.exists()) {
                    filename.getAbsoluteFile().getParentFile().mkdirs();
                    boolean ret = filename.createNewFile();
                    // Missing parents are created first; if createNewFile still reports false, the
                    // method gives up without writing.
                    if (!ret) {
                        return false;
                    }
                }
                out = new FileOutputStream(filename, isAppend);
                out.write(bytes);
            } else {
                // Returns false when external storage is not mounted, whatever path was given.
                return false;
            }
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            BlockTracer2.exit(34620);
        }
        // True after the write completes; a failure while closing is only logged and does not
        // change this result.
        return true;
    }

}
