package com.dorvinia.squeak.base.badge;

import android.content.Context;
import android.net.Uri;

import com.google.protobuf.ByteString;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.base.base.models.FileModel;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class FileUtils2 {

    private static final int BUFFER_SIZE = 1024;

    /**
     * Closes the closeable and logs a potential exception at the error level.
     *
     * 关闭可关闭的资源，出错时以error级别记录日志。
     *
     * @param closeable the closeable resource to close. 关闭可关闭的资源。
     */
    public static void closeQuietly(Closeable closeable) {
        BlockTracer2.enter(2444);
        if (closeable == null) {
            BlockTracer2.exit(2444);
            return;
        }

        try {
            closeable.close();
        } catch (Exception e) {
            Ln.e(e, "Error closing %s", closeable.getClass().getSimpleName());
        }
        BlockTracer2.exit(2444);
    }
    /**
     * Copies the content of {@link InputStream} to {@link OutputStream}.
     *
     * 将{@link InputStream}的内容复制到{@link OutputStream}。
     *
     * @param input  the input stream to copy from. 从输入流进行复制。
     * @param output the output stream to copy to. 复制到的输出流。
     * @return the number of bytes copied 复制的字节数
     * @throws IOException if an I/O error occurs. 如果发生I/O错误。
     */
    public static long copyStream(InputStream input, OutputStream output) throws IOException {
        BlockTracer2.enter(2446);
        long size = 0;
        // An OutOfMemoryError during the copy resets the input, flushes the output and is then
        // reported to the caller as an IOException.
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            // Stops on a read of zero as well as on end of stream (-1), so a stream that returns 0
            // before its end ends the copy early.
            while ((read = input.read(buffer)) > 0) {
                output.write(buffer, 0, read);
                size += read;
            }
            Ln.d("Done copying %d bytes", size);
        } catch (OutOfMemoryError e) {
            // Out of memory: reset the input and flush what has been written so far
            input.reset();
            output.flush();
            BlockTracer2.exit(2446);
            throw new IOException(e);
        }
        BlockTracer2.exit(2446);
        return size;
    }

    /**
     * Copies {@code from} to {@code to}.
     *
     * @param from source file 源文件
     * @param to   destination file 目标文件
     * @return the destination file being written
     * @throws IOException if an I/O error occurs.
     */
    public static File copyFile(File from, File to) throws IOException {
        BlockTracer2.enter(2464);
        InputStream input = null;
        OutputStream output = null;
        try {
            input = new FileInputStream(from);
            // A null destination is not rejected here; the FileOutputStream below then throws and
            // the caller sees the generic IOException.
            if (to != null) {
                if (!to.exists()) {
                    to.createNewFile();
                }
            }
            output = new FileOutputStream(to);
            copyStream(input, output);
        } catch (Exception e) {
            BlockTracer2.exit(2464);
            throw new IOException("Reading original file failed" );
        } finally {
            closeQuietly(input);
            closeQuietly(output);
            // On the error path exit(2464) runs twice, once before the throw and once here,
            // because finally always runs.
            BlockTracer2.exit(2464);
        }
        return to;
    }
    /**
     * Copies the data represented by {@code uri} to file.
     *
     * 复制{@link Uri}表示的数据到文件。
     *
     * @param uri the URI providing the data to copy. 提供要复制的数据的URI
     * @param to  destination file 目标文件
     * @return the destination file being written
     * @throws IOException if an I/O error occurs.
     */
    public static File copyUriToFile(Context context, Uri uri, File to) throws IOException {
        BlockTracer2.enter(2458);
        InputStream input = null;
        OutputStream output = null;
        try {
            // openInputStream may return null for some providers; copyStream would then throw,
            // which surfaces as the IOException below.
            input = context.getContentResolver().openInputStream(uri);
            output = new FileOutputStream(to);
            copyStream(input, output);
        } catch (Exception e) {
            BlockTracer2.exit(2458);
            throw new IOException("Reading original file failed. URI = " + uri);
        } finally {
            closeQuietly(input);
            closeQuietly(output);
            BlockTracer2.exit(2458);
        }
        return to;
    }

    /**
     * 复制{@link Uri}表示的数据到临时文件。
     *
     * @param context {@link Context}
     * @param uri     数据{@link Uri}.
     * @return 包含数据的临时文件
     * @throws IOException 如果发生I/O错误。
     */
    public static File copyUriToTempFile(Context context, Uri uri) throws IOException {
        BlockTracer2.enter(2454);
        // The temp directory comes from FileModel; createTempFile throws IOException if that
        // directory does not exist.
        File tempFile = File.createTempFile("tmp", null, new File(FileModel.getInstance().getTempPath()));
        File file = copyUriToFile(context, uri, tempFile);
        BlockTracer2.exit(2454);
        return file;
    }

    /**
     * 创建一个临时文件。
     *
     * @return File temporary file newly-created 新建的临时文件
     * @throws IOException if an I/O error occurs.
     */
    public static File createTempFile() throws IOException {
        BlockTracer2.enter(2452);
        File file = File.createTempFile("tmp", null, new File(FileModel.getInstance().getTempPath()));
        BlockTracer2.exit(2452);
        return file;
    }

    /**
     * Deletes children before the directory itself, since File.delete fails on a non-empty
     * directory. Delete failures are ignored.
     */
    public static void deleteRecursively(File dir) {
        BlockTracer2.enter(2489);
        if (dir.isDirectory()) {
            // listFiles returns null when the directory cannot be read, which makes this loop
            // throw a NullPointerException.
            for (File file : dir.listFiles()) {
                deleteRecursively(file);
            }
        }
        dir.delete();
        BlockTracer2.exit(2489);
    }
    /**
     * Reads up to {@code count} bytes starting at {@code position}. A read error is logged and stops
     * reading; the bytes read so far are returned.
     *
     * 从指定的{@code position}开始读取最多{@code count}个字节；读取出错时记录日志并停止，返回已读取的字节。
     *
     * @return the bytes read, or null if none were read
     */
    public static byte[] readBytesAt(RandomAccessFile randomAccessFile, int position, int count) throws IOException {
        BlockTracer2.enter(2502);
        byte[] result = new byte[count];
        randomAccessFile.seek(position);
        int offset = 0;
        int countLess = count;
        int read;

        // A single read may return fewer bytes than asked, so the loop keeps reading until count
        // bytes are gathered or end of file is hit.
        while (offset < count) {
            try {
                read = randomAccessFile.read(result, offset, countLess);
                if (read == -1) {
                    break;
                }

                offset += read;
                countLess -= read;

            } catch (IOException e) {
                Ln.e(e);
                break;
            }
        }

        // Nothing read, e.g. position at or past end of file or count 0, returns null rather than
        // an empty array.
        if (offset == 0) {
            BlockTracer2.exit(2502);
            return null;
        }

        // A short read is trimmed, e.g. count 100 with 40 bytes left returns a 40-byte array.
        if (offset < count) {
            byte[] tmp = Arrays.copyOf(result, offset); // result is never null
            BlockTracer2.exit(2502);
            return tmp;
        }
        BlockTracer2.exit(2502);
        return result;
    }
    /**
     * 报文摘要一个文件
     *
     * @param param 文件路径
     * @return 文件的MD5校验
     */
    public static String fileMd5(String param) throws NoSuchAlgorithmException, FileNotFoundException {
        BlockTracer2.enter(2493);
        MessageDigest digest = MessageDigest.getInstance("MD5");
        InputStream is = new FileInputStream(param);
        byte[] buffer = new byte[8192];
        int read;
        try {
            // As in copyStream, a read of zero ends the loop.
            while ((read = is.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            byte[] md5sum = digest.digest();
            // Signum 1 keeps the digest positive, so a leading 0x8x byte does not yield a minus
            // sign.
            BigInteger bigInt = new BigInteger(1, md5sum);
            String output = bigInt.toString(16);
            // Fill to 32 chars
            output = String.format("%32s", output).replace(' ', '0');
            return output;
        } catch (IOException ioe) {
            RuntimeException rte = new RuntimeException("Unable to process file for MD5", ioe);
            BlockTracer2.exit(2493);
            throw rte;
        } finally {
            try {
                // A close failure replaces any result already being returned or thrown with its
                // own RuntimeException.
                is.close();
            } catch (IOException ioe) {
                RuntimeException rte =
                        new RuntimeException("Unable to close input stream for MD5 calculation", ioe);
                BlockTracer2.exit(2493);
                throw rte;
            }
            BlockTracer2.exit(2493);
        }
    }

    /**
     * 给定的byte[] 转对象
     */
    public static Object deserialize(byte[] bytes) {
        BlockTracer2.enter(2479);
        try {
            // Any failure, including a null array or an unknown class, is logged and turned into a
            // null return, which cannot be told apart from a serialized null.
            ObjectInputStream input = new ObjectInputStream(new ByteArrayInputStream(bytes));
            Object object = input.readObject();
            BlockTracer2.exit(2479);
            return object;
        } catch (Exception e) {
            Ln.e(e, "object unserialize error");
        }
        BlockTracer2.exit(2479);
        return null;
    }

    /**
     * 将给定对象转为byte[]
     */
    public static byte[] serialize(Object data) {
        BlockTracer2.enter(2471);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // The ObjectOutputStream is never closed or flushed here; toByteArray below reads
            // whatever bos holds at that point.
            ObjectOutputStream out = new ObjectOutputStream(bos);
            out.writeObject(data);
        } catch (IOException e) {
            Ln.e(e, " object :%s serialize error :", data);
            BlockTracer2.exit(2471);
            return null;
        }

        byte[] bytes = bos.toByteArray();
        BlockTracer2.exit(2471);
        return bytes;
    }
    /**
     * 从文件中反序列化对象。
     *
     * @param fileName 文件路径
     * @return 反序列化的对象，如果错误，则为空。
     */
    public static Object readObjectFromFile(String fileName) {
        BlockTracer2.enter(2484);
        ObjectInputStream input = null;
        try {
            input = new ObjectInputStream(new FileInputStream(fileName));
            return input.readObject();
        } catch (Exception e) {
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
            BlockTracer2.exit(2484);
        }
        return null;
    }

    /**
     * 将字节数组保存到文件中
     *
     * @param bytes 字节数组
     * @param to    文件
     * @return 保存成功
     */
    public static boolean saveBytesToFile(byte[] bytes, File to) {
        BlockTracer2.enter(2475);
        InputStream input = null;
        OutputStream output = null;
        try {
            input = new ByteArrayInputStream(bytes);
            output = new FileOutputStream(to);
            // The return value of copyStream is ignored; an OutOfMemoryError during the copy
            // reaches the catch below as an IOException, so a truncated copy reports failure.
            FileUtils2.copyStream(input, output);
            return true;
        } catch (Exception e) {
            Ln.e(e, "save Bytes To File  error = %s", e);
        } finally {
            closeQuietly(input);
            closeQuietly(output);
            BlockTracer2.exit(2475);
        }
        return false;
    }

    /**
     * 序列化对象将其复制到文件中。
     *
     * @param object 目标
     * @param file   文件
     * @return 如果写入错误，则为false。
     */
    public static boolean writeObjectToFile(String file, Object object) {
        BlockTracer2.enter(2472);
        ObjectOutputStream output = null;
        try {
            // The stream is closed in finally, which flushes buffered object data; returning true
            // before that close means a failed flush on close is not reported.
            output = new ObjectOutputStream(new FileOutputStream(file));
            output.writeObject(object);
            return true;
        } catch (Exception e) {
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }
            BlockTracer2.exit(2472);
        }
        return false;
    }

    /**
     * 从输入流中读取所有字节保存到{@code byte[]}。
     *
     * @param in 输入流
     * @return 从流中读取的字节
     */
    public static byte[] readAllBytes(InputStream in) throws IOException {
        BlockTracer2.enter(2468);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        copyStream(in, bos);
        byte[] bytes = bos.toByteArray();
        BlockTracer2.exit(2468);
        return bytes;
    }

    /**
     * 文件转byte[]
     *
     * @param path 文件路径
     * @return byte[]，读取失败时为null
     */
    public static byte[] readFileBytes(String path) {
        BlockTracer2.enter(2505);
        byte[] bytes = null;
        FileChannel fileChannel = null;
        try {

            fileChannel = new RandomAccessFile(path, "r").getChannel();
            // Maps the whole file; the cast below limits usable size to Integer.MAX_VALUE bytes.
            MappedByteBuffer byteBuffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, fileChannel.size()).load();
            System.out.println(byteBuffer.isLoaded());
            // An empty file yields a zero-length array, not null; null means an IOException
            // occurred.
            bytes = new byte[(int) fileChannel.size()];
            if (byteBuffer.remaining() > 0) {
                byteBuffer.get(bytes, 0, byteBuffer.remaining());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileChannel != null) {
                    fileChannel.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            BlockTracer2.exit(2505);
        }
        return bytes;
    }

    /**
     * 文件转ByteString
     *
     * @param path 文件路径
     * @return ByteString , 当文件转换失败时，return null
     */
    public static ByteString fileToByteString(String path) {
        BlockTracer2.enter(2515);
        byte[] bytes = null;
        ByteString byteString = null;
        // Null or empty paths return null without touching the file system.
        if (!TextUtils.isNullOrEmpty(path)) {
            bytes = readFileBytes(path);
            if (bytes != null) {
                byteString = ByteString.copyFrom(bytes);
            }
        }
        BlockTracer2.exit(2515);
        return byteString;
    }

    /**
     * 输入流转String
     *
     * @param input InputStream
     * @return String
     * @throws IOException IOException
     */
    public static String readText(InputStream input) throws IOException {
        BlockTracer2.enter(2470);
        // Uses the platform default charset. Every line, including the last, gets a trailing "\n",
        // and original line endings are normalised.
        BufferedReader br = new BufferedReader(new InputStreamReader(input));
        String line;
        StringBuilder builder = new StringBuilder();
        try {
            while ((line = br.readLine()) != null) {
                builder.append(line).append("\n");
            }
        } catch (IOException e) {
            // A read error is logged and the text read so far is returned, so the throws clause
            // never fires from the read loop.
            Ln.e(e);
        } finally {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        BlockTracer2.exit(2470);
        return builder.toString();
    }
}
