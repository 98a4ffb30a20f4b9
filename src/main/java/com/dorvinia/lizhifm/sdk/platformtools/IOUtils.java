/*
 * Collects static helpers for streams, files and Java serialization, plus a storage-permission
 * check. Most stream work funnels through copy, which moves bytes in 1024-byte chunks;
 * toByteArray, toString, saveBytesToFile and the copyTo* methods build on it. Each method calls
 * BlockTracer2.enter on entry and BlockTracer2.exit with the same number on every return or throw
 * path, so any new exit path needs a matching exit call. Failures are handled per method: some
 * return null or false, some log through Ln, and the copyTo* methods rethrow as IOException.
 */
package com.dorvinia.lizhifm.sdk.platformtools;

import android.content.Context;
import android.net.Uri;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.permission.LzPermission;
import com.dorvinia.lizhifm.permission.runtime.Permission;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class IOUtils {

    /**
     * Chunk size for copy; a 2500-byte stream is read as 1024 + 1024 + 452.
     */
    private static final int DEFAULT_BUFFER_SIZE = 1024;

    /**
     * 安静地关闭，不抛出异常
     */
    public static void closeQuietly(Closeable closeable) {
        BlockTracer2.enter(9059);
        // A null argument is a no-op, so callers can pass streams that were never opened.
        if (null == closeable) {
            BlockTracer2.exit(9059);
            return;
        }

        try {
            closeable.close();
        } catch (Exception e) {
            Ln.e(e, "Error closing %s", closeable.getClass().getSimpleName());
        }
        BlockTracer2.exit(9059);
    }


    /**
     * 序列化对象
     */
    public static byte[] getObjectRaw(Object o) {
        BlockTracer2.enter(9067);
        // The in-memory buffer means the whole serialized form is held in memory; on any
        // IOException the result is null rather than a partial array.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(o);
        } catch (IOException e) {
            Ln.e(e, " object :%s serialize error :", o);
            BlockTracer2.exit(9067);
            return null;
        }
        // Read only after writeObject has returned, so the array holds the complete serialized
        // form.
        byte[] result = bos.toByteArray();
        BlockTracer2.exit(9067);
        return result;
    }

    /**
     * 反序列化对象
     */
    public static Object getObject(byte[] raw) {
        BlockTracer2.enter(9071);
        Object object;
        try {
            // Any failure, including a null or malformed array or an unknown class, is logged and
            // turns into a null result, so null cannot tell a stored null apart from an error.
            ByteArrayInputStream bais = new ByteArrayInputStream(raw);
            ObjectInputStream ois = new ObjectInputStream(bais);
            object = ois.readObject();
        } catch (Exception e) {
            Ln.e(e, "object unserialize error");
            BlockTracer2.exit(9071);
            return null;
        }
        BlockTracer2.exit(9071);
        return object;
    }

    /**
     * 保存序列化对象到文件
     */
    public static boolean saveObjectToFile(String file, Object object) {
        BlockTracer2.enter(9068);
        ObjectOutputStream oos = null;
        try {
            // FileOutputStream replaces any existing content at this path; the return inside try
            // still runs the finally block, so the stream is closed and the trace exited.
            oos = new ObjectOutputStream(new FileOutputStream(file));
            oos.writeObject(object);
            return true;
        } catch (Exception e) {
            // Failures return false without logging, unlike saveBytesToFile.
            return false;
        } finally {
            if (null != oos) {
                try {
                    oos.close();
                } catch (IOException e) {}
            }
            BlockTracer2.exit(9068);
        }
    }

    /**
     * 保存字节数组到文件
     */
    public static boolean saveBytesToFile(byte[] bytes, File file) {
        BlockTracer2.enter(9069);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new ByteArrayInputStream(bytes);
            // Opens, and truncates, the target file; if this throws, in is still closed in finally
            // and the method falls through to return false.
            out = new FileOutputStream(file);
            IOUtils.copy(in, out);
            return true;
        } catch (Exception e) {
            Ln.e(e, "save Bytes To File  error = %s", e);
        } finally {
            // closeQuietly tolerates the null out left when opening the file failed.
            closeQuietly(in);
            closeQuietly(out);
            BlockTracer2.exit(9069);
        }
        return false;
    }

    /**
     * 转换为字节数组
     */
    public static byte[] toByteArray(InputStream in) throws IOException {
        BlockTracer2.enter(9065);
        // Reads until copy stops and returns everything gathered; the caller keeps ownership of in
        // and must close it.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        IOUtils.copy(in, out);
        byte[] byteArray = out.toByteArray();
        BlockTracer2.exit(9065);
        return byteArray;
    }

    /**
     * 转换为字符串
     */
    public static String toString(InputStream in) throws IOException {
        BlockTracer2.enter(9066);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        IOUtils.copy(in, out);
        // Bytes are decoded as UTF-8 regardless of the platform default charset.
        String string = out.toString("UTF-8");
        BlockTracer2.exit(9066);
        return string;
    }

    /**
     * 将输入流内容拷贝到输出流
     */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        // Neither stream is closed or flushed here; callers own both. The count is a long so
        // streams over 2 GB are counted correctly.
        BlockTracer2.enter(9060);
        long count = 0;
        int n = 0;
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        // Loops while read returns a positive count; -1 at end of stream ends the copy, as does a
        // zero-length read.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
            count += n;
        }
        Ln.d("Done copying %d bytes", count);
        BlockTracer2.exit(9060);
        return count;
    }

    /**
     * 获取临时文件
     */
    public static File getTempFile() throws IOException {
        BlockTracer2.enter(9061);
        // Creates an empty file in FileTools.getTempPath() named with the "tmp" prefix; a null
        // suffix makes File.createTempFile use ".tmp".
        File result = File.createTempFile("tmp", null, new File(FileTools.getTempPath()));
        BlockTracer2.exit(9061);
        return result;
    }

    /**
     * 复制文件到临时目录
     */
    public static File copyToTempFilesDir(Context context, Uri uri) throws IOException {
        BlockTracer2.enter(9062);
        // A fresh temp file is created first and then filled from the content URI, so each call
        // yields a distinct file.
        File result = File.createTempFile("tmp", null, new File(FileTools.getTempPath()));
        result = copyToFilesDir(context, uri, result);
        BlockTracer2.exit(9062);
        return result;
    }

    /**
     * 复制文件到指定目录
     */
    public static File copyToFilesDir(Context context, Uri uri, File result) throws IOException {
        BlockTracer2.enter(9063);
        InputStream is = null;
        OutputStream os = null;

        try {
            is = context.getContentResolver().openInputStream(uri);
            // The target is opened only after the URI stream opened, so a bad URI leaves result
            // untouched.
            os = new FileOutputStream(result);
            IOUtils.copy(is, os);
            return result;
        } catch (Exception e) {
            // Every failure, including a null stream from the resolver, becomes an IOException
            // naming the URI; the original cause is not attached.
            throw new IOException("Reading original file failed. URI = " + uri);
        } finally {
            closeQuietly(is);
            closeQuietly(os);
            BlockTracer2.exit(9063);
        }
    }

    /**
     * 复制文件
     */
    public static File copyToFile(File source, File dist) throws IOException {
        BlockTracer2.enter(9064);
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(source);
            OutputStream result = null;
            // A missing destination is created first; both branches then open a FileOutputStream,
            // which overwrites any existing content.
            if (dist != null && !dist.exists()) {
                dist.createNewFile();
                result = outputStream = new FileOutputStream(dist);
            } else {
                result = outputStream = new FileOutputStream(dist);
            }
            IOUtils.copy(inputStream, result);
            return dist;
        } catch (Exception e) {
            // The original exception is dropped and replaced with a generic IOException.
            throw new IOException("Reading original file failed");
        } finally {
            closeQuietly(inputStream);
            closeQuietly(outputStream);
            BlockTracer2.exit(9064);
        }
    }

    /**
     * 删除文件或目录
     */
    public static void deleteRecursive(File fileOrDirectory) {
        BlockTracer2.enter(9076);
        // Children are deleted before their parent, depth first, because File.delete only removes
        // empty directories; delete results are not checked.
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
        BlockTracer2.exit(9076);
    }

    /**
     * 计算文件的MD5是
     */
    public static String getMd5FromFile(final String path)
            throws NoSuchAlgorithmException, FileNotFoundException {
        BlockTracer2.enter(9078);
        // MD5 support is required of every Java platform, so the NoSuchAlgorithmException case is
        // declared but not expected.
        MessageDigest md = MessageDigest.getInstance("MD5");
        InputStream is = new FileInputStream(path);
        byte[] buffer = new byte[8192];
        int read;
        try {
            while ((read = is.read(buffer)) > 0) {
                md.update(buffer, 0, read);
            }
            byte md5[] = md.digest();
            // Signum 1 treats the 16 digest bytes as a non-negative number so toString(16) gives
            // plain hex without a minus sign.
            BigInteger bi = new BigInteger(1, md5);
            String result = bi.toString(16);
            // BigInteger drops leading zeros: a digest starting with byte 0x0F prints 31 hex
            // digits and gets one "0" prepended to reach 32.
            while (result.length() < 32) {
                result = "0" + result;
            }
            return result;
        } catch (IOException e) {
            throw new RuntimeException("Unable to process file for MD5", e);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                throw new RuntimeException("Unable to close input stream for MD5 calculation", e);
            }
            BlockTracer2.exit(9078);
        }

    }

    /**
     * 获取文件中的字节数组
     */
    public static byte[] getBytesFromInputStream(RandomAccessFile is, int offset, int capacity)
            throws IOException {
        BlockTracer2.enter(9081);
        // Allocates the full capacity up front; capacity must be non-negative, and a read may
        // return fewer bytes.
        byte[] buffer = new byte[capacity];

        int totalRead = 0;
        int leftToRead = capacity; // amount of bytes still to read
        int lastRead = 0;

        // Reading starts at offset from the file start, not from the current file pointer.
        is.seek(offset);
        while (totalRead < capacity) {
            try {
                lastRead = is.read(buffer, totalRead, leftToRead);
            } catch (IOException e) {
                // a failed read is logged and ends reading
                Ln.e(e);
                break;
            }
            // Partial reads accumulate; e.g. capacity 100 with 40 bytes left after offset gives
            // totalRead 40, then -1 ends the loop and a 40-byte copy is returned.
            if (lastRead != -1) {
                totalRead = totalRead + lastRead;
                leftToRead = leftToRead - lastRead;
            } else {
                break;
            }
        }

        // if totalRead == 0, means no data read at the first time, the return null
        if (totalRead == 0) {
            BlockTracer2.exit(9081);
            return null;
        }
        // if totalRead < capacity, means there are not enough data, the return a clone buffer which
        // the real size is totalRead
        else if (totalRead < capacity) {
            byte[] clone = Arrays.copyOf(buffer, totalRead);
            BlockTracer2.exit(9081);
            return clone;
        } else {
            BlockTracer2.exit(9081);
            return buffer;
        }
    }

    /**
     * 还原文件中的序列化对象
     */
    public static Object restoreFileToObject(String file) {
        BlockTracer2.enter(9073);
        ObjectInputStream ois = null;
        try {
            // Mirror of saveObjectToFile: any failure, including a missing file or unknown class,
            // returns null without logging.
            ois = new ObjectInputStream(new FileInputStream(file));
            return ois.readObject();
        } catch (Exception e) {
            return null;
        } finally {
            if (null != ois) {
                try {
                    ois.close();
                } catch (IOException e) {}
            }
            BlockTracer2.exit(9073);
        }
    }

    /**
     * Checks the STORAGE permission group against the application-wide context from
     * ApplicationContext.
     */
    private static boolean checkStoragePermission() {
        BlockTracer2.enter(9083);
        boolean hasPermissions =
                LzPermission.hasPermissions(ApplicationContext.getContext(), Permission.Group.STORAGE);
        BlockTracer2.exit(9083);
        return hasPermissions;
    }
}
