package com.dorvinia.squeak.base.utils;

import android.content.Context;
import android.net.Uri;

import com.google.protobuf.ByteString;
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

/**
 * Simple utility class for operations on streams and files, mainly for
 * {@link InputStream}, {@link OutputStream}, {@link File}, and their Reader and Writer
 * counterparts.
 */
public class IOUtils {

    /**
     * Default buffer size for all methods with buffer.
     */
    private static final int DEFAULT_BUFFER_SIZE = 1024;


    /*** GENERAL CLOSING */

    /**
     * Closes an {@link Closeable}, catching and logging any {@link Exception} that occurs, without
     * re-throwing it.
     *
     * @param closeable the resource to be closed. It can be <code>null</code>, in which case, nothing
     *                  is done.
     */
    public static void closeQuietly(Closeable closeable) {

        if (closeable != null) {
            try {
                closeable.close();

            } catch (Exception e) {

                Ln.e(e, "Error closing %s", closeable.getClass().getSimpleName());
            }
        }
    }


    /*** IO COPYING */

    /**
     * Copies data from an {@link InputStream} to an {@link OutputStream} using a buffer of default
     * buffer size.
     *
     * @param inputStream  the {@link InputStream} from which to read the data.
     * @param outputStream the {@link OutputStream} into which to write the data.
     * @return the number of bytes copied.
     * @throws IOException          if an error occurs
     * @throws NullPointerException if one of the streams is <code>null</code>
     */
    public static long copy(InputStream inputStream,
                            OutputStream outputStream) throws IOException {

        // Returns the byte count copied; an OutOfMemoryError below is reported as an IOException
        // rather than as a partial count.
        long bytesCount = 0;
        try {
            byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
            int bytesRead;
            while (true) {
                bytesRead = inputStream.read(buffer);
                // Treats a zero-byte read as end of input as well as -1, so a stream that returns
                // 0 without being at its end stops the copy early.
                if (bytesRead <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, bytesRead);
                bytesCount += bytesRead;
            }

            Ln.d("Done copying %d bytes", bytesCount);
            return bytesCount;
        } catch (OutOfMemoryError e) {
            // Runs only on OutOfMemoryError; reset() throws IOException when the stream has no
            // mark, and that exception replaces the error for the caller.
            inputStream.reset();
            outputStream.flush();
            throw new IOException(e);
        }
    }


    public static File getTempFile() throws IOException {
        String path = FileModel.getInstance().getTempPath();
        return File.createTempFile("tmp", null, new File(path));
    }

    /**
     * Copies data from a content {@link Uri} into a new temporary file in the app's temp path.
     *
     * @param context the Context to use to get access to the {@link Context#getContentResolver()},
     *                subsequently used for opening the {@link InputStream}.
     * @param uri     the {@link Uri} from which to query the data.
     * @return the {@link File} pointing to the newly created file.
     * @throws IOException if an error occurs
     */
    public static File copyToTempFilesDir(Context context,
                                          Uri uri) throws IOException {

        // The temp file is created before the copy starts, so when the copy fails an empty tmp
        // file stays behind in the temp path.
        return copyToFilesDir(context, uri, File.createTempFile("tmp", null,
                new File(FileModel.getInstance().getTempPath())));
    }

    /**
     * Copies data from a content {@link Uri} into a specific {@link File}.
     *
     * @param context    the Context to use to get access to the {@link Context#getContentResolver()},
     *                   subsequently used for opening the {@link InputStream}.
     * @param uri        the {@link Uri} from which to query the data.
     * @param targetFile the {@link File} in which to copy the data into.
     * @return the target file.
     * @throws IOException if an error occurs
     */
    public static File copyToFilesDir(Context context, Uri uri, File targetFile) throws IOException {

        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // The inner catch turns any failure, including a null stream from the resolver or a
            // missing target directory, into one IOException naming the URI; the finally still
            // closes both streams.
            try {
                inputStream = context.getContentResolver().openInputStream(uri);
                fileOutputStream = new FileOutputStream(targetFile);
                copy(inputStream, fileOutputStream);

            } catch (Exception e) {
                throw new IOException("Reading original file failed. URI = " + uri);
            }
        } finally {
            closeQuietly(inputStream);
            closeQuietly(fileOutputStream);
        }

        return targetFile;
    }

    /**
     * Copies data from a {@link File} into another {@link File}.
     *
     * @param originalFile the {@link File} from which to read the data.
     * @param targetFile   the {@link File} into which to write the data.
     * @return the target file.
     * @throws IOException if an error occurs
     */
    public static File copyToFile(File originalFile, File targetFile) throws IOException {

        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            try {
                inputStream = new FileInputStream(originalFile);
                // createNewFile only runs when the target is missing; a null target falls through
                // to FileOutputStream, which fails, and that failure is reported as the generic
                // IOException.
                if (targetFile != null && !targetFile.exists()) {
                    targetFile.createNewFile();
                }
                fileOutputStream = new FileOutputStream(targetFile);
                copy(inputStream, fileOutputStream);

            } catch (Exception e) {
                throw new IOException("Reading original file failed");
            }
        } finally {
            closeQuietly(inputStream);
            closeQuietly(fileOutputStream);
        }

        return targetFile;
    }

    /**
     * Copies data from an {@link InputStream} into a byte array.
     *
     * @param inputStream the {@link InputStream} from which to read the data.
     * @return the byte array with the entire set of bytes from the {@link InputStream}.
     * @throws IOException if an error occurs
     */
    public static byte[] toByteArray(InputStream inputStream) throws IOException {

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        copy(inputStream, outputStream);
        return outputStream.toByteArray();
    }

    public static String toString(InputStream is) throws IOException {
        // Uses the platform default charset; every line, the last included, gets a trailing "\n",
        // so "a\nb" comes back as "a\nb\n".
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
        String line;
        StringBuilder stringBuilder = new StringBuilder();

        try {
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line).append("\n");
            }
        } catch (IOException e) {
            Ln.e(e);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return stringBuilder.toString();
    }

    public static byte[] getObjectRaw(Object object) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ObjectOutputStream oo = null;
        try {

            oo = new ObjectOutputStream(bo);
            oo.writeObject(object);

            // The ObjectOutputStream is not flushed or closed before this, so the bytes come from
            // whatever it has already pushed into bo.
            return bo.toByteArray();
        } catch (IOException e) {

            Ln.e(e, " object :%s serialize error :", object);
            return null;
        }
    }

    public static boolean saveObjectToFile(String path, Object record) {
        boolean isOK = false;
        ObjectOutputStream objectOutputStream = null;
        try {

            // Any failure, including a missing parent directory or a value that cannot be
            // serialized, only leaves isOK false; the cause is not logged.
            objectOutputStream = new ObjectOutputStream(new FileOutputStream(path));
            objectOutputStream.writeObject(record);
            isOK = true;
        } catch (Exception e) {
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                }
            }

        }

        return isOK;
    }

    public static boolean saveBytesToFile(byte[] bytes, File file) {

        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            try {
                inputStream = new ByteArrayInputStream(bytes);
                fileOutputStream = new FileOutputStream(file);
                copy(inputStream, fileOutputStream);
            } catch (Exception e) {
                Ln.e(e, "save Bytes To File  error = %s", e);
                // Returning here still runs the finally block, so both streams are closed on the
                // failure path too.
                return false;
            }

        } finally {
            closeQuietly(inputStream);
            closeQuietly(fileOutputStream);
        }

        return true;
    }

    public static Object getObject(byte[] bytes) {
        Object value = null;
        try {
            ByteArrayInputStream fi = new ByteArrayInputStream(bytes);
            // The ObjectInputStream is never closed; over a byte array this holds no file handle.
            // Null or malformed bytes are logged and give a null result.
            ObjectInputStream oi = new ObjectInputStream(fi);

            value = oi.readObject();
        } catch (Exception e) {
            Ln.e(e, "object unserialize error");
        }

        return value;
    }

    public static Object restoreFileToObject(String path) {

        Object value = null;
        ObjectInputStream oi = null;

        try {
            // A missing file, a corrupt file or an unknown class all give null, indistinguishable
            // from a stored null object.
            oi = new ObjectInputStream(new FileInputStream(path));
            value = oi.readObject();
        } catch (Exception e) {

        } finally {
            if (oi != null) {
                try {
                    oi.close();
                } catch (IOException e) {
                }
            }
        }
        return value;
    }

    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            // listFiles() returns null when the directory cannot be listed, and the for loop then
            // throws a NullPointerException.
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        // Children are deleted before their parent because a directory can only be removed once it
        // is empty; a failed delete is ignored.
        fileOrDirectory.delete();
    }

    public static String getMd5FromFile(String filePath) throws NoSuchAlgorithmException, FileNotFoundException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        // The stream is opened outside the try, so a missing file surfaces as
        // FileNotFoundException and not as the RuntimeException below.
        InputStream is = new FileInputStream(filePath);
        byte[] buffer = new byte[8192];
        int read = 0;
        try {
            while ((read = is.read(buffer)) > 0) {
                md.update(buffer, 0, read);
            }
            byte[] md5sum = md.digest();
            // Signum 1 keeps the digest positive; toString(16) drops leading zero nibbles, so the
            // loop pads back to 32 hex chars (a digest starting 0x0a... becomes "a..." and then
            // "0a...").
            BigInteger bigInt = new BigInteger(1, md5sum);
            String output = bigInt.toString(16);
            while (output.length() < 32) {
                output = "0" + output;
            }
            return output;
        } catch (IOException e) {
            throw new RuntimeException("Unable to process file for MD5", e);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                throw new RuntimeException("Unable to close input stream for MD5 calculation", e);
            }
        }
    }

    /**
     * Reads up to readbytes bytes starting at readpos.
     *
     * @return the bytes read, shortened if fewer were available, or null if none were read
     */
    public static byte[] getBytesFromInputStream(RandomAccessFile inputStream, int readpos, int readbytes)
            throws IOException {
        int len = 0;
        byte[] buf = new byte[readbytes];
        inputStream.seek(readpos);
        int readTotalLen = 0;
        int needReadLen = readbytes;
        // A read error is logged and ends reading.
        while (readTotalLen < readbytes) {

            try {
                len = inputStream.read(buf, readTotalLen, needReadLen);
                if (len == -1) {
                    break;
                }
                readTotalLen += len;
                // Shrinks the request as partial reads arrive: with readbytes 100 and a first read
                // of 60, the next read asks for 40 at offset 60.
                needReadLen = readbytes - readTotalLen;
            } catch (IOException e) {
                Ln.e(e);
                break;
            }

        }
        byte[] bytes = buf;
        // A null result means nothing was read, for example when readpos is at or beyond the end
        // of the file.
        if (readTotalLen == 0) {
            bytes = null;
        } else if (readTotalLen < buf.length) {
            bytes = Arrays.copyOf(buf, readTotalLen);
        }

        return bytes;
    }


    public static byte[] toByteArray(String filename) {
        FileChannel fc = null;
        try {
            // The RandomAccessFile is reached only through its channel; closing the channel in
            // finally also closes the file.
            fc = new RandomAccessFile(filename, "r").getChannel();
            MappedByteBuffer byteBuffer = fc.map(FileChannel.MapMode.READ_ONLY, 0,
                    fc.size()).load();
            System.out.println(byteBuffer.isLoaded());
            // The cast to int limits the array to files under 2 GiB, and map() itself rejects
            // regions of Integer.MAX_VALUE bytes or more.
            byte[] result = new byte[(int) fc.size()];
            if (byteBuffer.remaining() > 0) {
                byteBuffer.get(result, 0, byteBuffer.remaining());
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fc != null) {
                try {
                    fc.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return null;

    }

    public static ByteString toByteString(String file) {
        ByteString byteString = null;
        // A null or empty path, or any read failure in toByteArray, gives a null ByteString and no
        // exception.
        if (!TextUtils.isNullOrEmpty(file)) {
            byte[] data = toByteArray(file);
            if (null != data) {
                byteString = ByteString.copyFrom(data);
            }
        }

        return byteString;
    }
}
