/*
 * Creates, copies and saves image files, and gives storage and format helpers for an image picker.
 * Camera and crop targets are empty temp files under the app cache directory; copyToCacheFile
 * copies into the ImageUtils.IMAGEPICKER_FILE directory. copyToPhotoFile first inserts a
 * MediaStore record and streams the bytes to it, and falls back to a plain file under PHOTO_PATH
 * when the insert gives no Uri. Failures mostly end in a logged stack trace and a null return
 * rather than an exception.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.dorvinia.lizhifm.plugin.imagepicker.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileUtils {
    public static final String CAMERA_PATH = "/DCIM/Camera";     // 相机存放照片目录
    /**
     * Worked out once, when the class loads, from the external storage root, so later storage
     * changes are not seen; it is public and not final.
     */
    public static String PHOTO_PATH = Environment.getExternalStorageDirectory().getPath()
            + CAMERA_PATH;
    /**
     * Starts and ends with a slash because createMediaFile appends it straight onto the cache
     * directory's absolute path.
     */
    public static final String CROP_PATH = "/zhiya/CropImage/";       // 裁剪图片存放目录
    public static final String APP_NAME = "zhiya";
    public static final String POSTFIX = ".jpg";
    public static final long MB = 1024 * 1024;

    public static File createCameraFile(Context context) {
        return createMediaFile(context, CAMERA_PATH);
    }

    public static File createCropFile(Context context) {
        return createMediaFile(context, CROP_PATH);
    }

    /**
     * Both callers build the folder inside getCacheDir(), so the files stay app-private despite
     * the camera path name; returns null if the folder can't be made or the temp file can't be
     * created.
     */
    private static File createMediaFile(Context context, String childPath) {
        File tempFile = context.getCacheDir();
        String path = tempFile.getAbsolutePath() + childPath;
        File folder = new File(path);
        if (!folder.exists()) {
            if (!folder.mkdirs()) {
                return null;
            }
        }
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        String fileName = APP_NAME + "_" + time;
        try {
            // createTempFile puts generated characters between the prefix and ".jpg", so two calls
            // within the same second still get distinct names.
            return File.createTempFile(fileName, POSTFIX, folder.getAbsoluteFile());
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 文件复制
     *
     * @param srcFileName 源文件名
     * @param dstFileName 目的文件名
     */

    public static void copyFile(String srcFileName, String dstFileName) {
        InputStream in = null;
        OutputStream out = null;
        try {
            // A missing source does nothing and reports nothing; the destination is only opened
            // once the source is known to exist.
            if (new File(srcFileName).exists()) {
                in = new FileInputStream(srcFileName); // 读入原文件
                out = new FileOutputStream(dstFileName);
                byte[] buffer = new byte[1024];

                int i = 0;

                while ((i = in.read(buffer)) != -1) {
                    out.write(buffer, 0, i);
                }

                in.close();
            }
        } catch (Exception e) {
            Log.e("lizhi", ApplicationUtil.getContext().getString(R.string.copy_error));

            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Nullable
    public static File copyToCacheFile(String dstFilePrefix, File srcFile) {

        File dstFileDir = new File(ImageUtils.IMAGEPICKER_FILE);
        if (!dstFileDir.exists()) {
            if (!dstFileDir.mkdirs()) {
                return null;
            }
        }
        // Keeps the last path segment with its leading slash, so "a/b/c.jpg" gives "/c.jpg", which
        // File(parent, child) resolves inside the target directory; a prefix with no slash makes
        // substring(-1) throw outside the try.
        String fileName = dstFilePrefix.substring(dstFilePrefix.lastIndexOf("/"));
        File dstFile = new File(ImageUtils.IMAGEPICKER_FILE, fileName);
        // An existing file of the same name is reused, and the FileOutputStream below truncates it
        // before writing.
        if (!dstFile.exists()) {
            try {
                dstFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            if (srcFile.exists()) {
                in = new FileInputStream(srcFile); // 读入原文件
                out = new FileOutputStream(dstFile);
                byte[] buffer = new byte[1444];
                int i = 0;
                int sum = 0;
                while ((i = in.read(buffer)) != -1) {
                    sum += i;
                    System.out.println(sum);
                    out.write(buffer, 0, i);
                }
                in.close();
                // Returning inside the try still runs the finally block, so both streams are
                // closed before the caller gets the file.
                return dstFile;
            }
        } catch (Exception e) {
            Log.e("lizhi", ApplicationUtil.getContext().getString(R.string.copy_error));
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    @Nullable
    public static Uri copyToPhotoFile(Context context, File srcFile) {
        if (!srcFile.exists()) {
            return null;
        }
        // The extension comes from decoding the source's header, so a file that can't be decoded
        // gets the format_unknown string as its extension.
        String fileName = System.currentTimeMillis() + "." + FileUtils.getImageFormat(srcFile.getPath());
        InputStream in = null;
        OutputStream out = null;
        Uri uri = null;
        try {

            uri = createImageUri(context, fileName);
            if (srcFile.exists()) {
                in = new FileInputStream(srcFile); // 读入原文件
                // A null Uri means the MediaStore insert gave nothing back, so the bytes go to a
                // file under PHOTO_PATH and a file Uri is returned instead.
                if (uri != null) {
                    out = context.getContentResolver().openOutputStream(uri);
                } else {
                    // 直接写入本地
                    File dstFile = genCompatOutputStream(srcFile);
                    out = new FileOutputStream(dstFile);
                    uri = Uri.fromFile(dstFile);
                }
                byte[] buffer = new byte[1444];
                int i = 0;
                int sum = 0;
                while ((i = in.read(buffer)) != -1) {
                    sum += i;
                    System.out.println(sum);
                    out.write(buffer, 0, i);
                }
                return uri;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * 在系统图库中插入一条图片记录并返回其Uri
     */
    private static Uri createImageUri(Context context, String fileName) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.ImageColumns.TITLE, System.currentTimeMillis() + "_Image.png");
        if (fileName.endsWith(".gif")) {
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE,
                    "image/gif");
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_PICTURES + "/");
        } else {
            values.put(MediaStore.Images.ImageColumns.DATA, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName).getPath());
        }

        Uri uri = context.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                values);

        return uri;
    }

    /**
     * Makes a fresh, empty, timestamp-named file in PHOTO_PATH and returns it, or null if the
     * folder or file can't be created; it returns a File, not a stream.
     */
    private static File genCompatOutputStream(File srcFile) throws FileNotFoundException {
        File folder = new File(PHOTO_PATH);
        if (!folder.exists()) {
            if (!folder.mkdirs()) {
                return null;
            }
        }
        String fileName = System.currentTimeMillis() + "." + FileUtils.getImageFormat(srcFile.getPath());
        File dstFile = new File(folder, fileName);
        if (!dstFile.exists()) {
            try {
                if (!dstFile.createNewFile()) {
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return dstFile;
    }


    /**
     * 检查是否存在SD卡
     */
    public static boolean checkSDCard() {
        if (hasSDCard()) {
            long availableSDCardStore = getAvailableSDCardStore();
            // getAvailableSDCardStore returns whole megabytes, so this refuses storage with under
            // 60 MB free; the message is shown through a Toast, which needs a thread with a
            // Looper.
            if (availableSDCardStore < 60) {
                String tips = ApplicationUtil.getContext().getResources().getString(R.string.tips_for_sdcard_title);
                Toast.makeText(ApplicationUtil.getContext(), tips, Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        } else {
            String tips = ApplicationUtil.getContext().getResources().getString(R.string.tips_no_sdcard);
            Toast.makeText(ApplicationUtil.getContext(), tips, Toast.LENGTH_SHORT).show();
        }

        return false;
    }

    /**
     * @descption 获取文件格式
     * @param path
     * @return
     */
    public static String getDataFormat(String path)
    {
        String fileFormat = "png";
        // The match is anchored at the end and is case-sensitive, so "b.jpeg" gives "jpg", "b.JPG"
        // matches nothing and falls back to "png", and a name merely ending in "png" with no dot
        // also matches.
        final String p = "(jpeg|gif|jpg|png)$";
        // 建立匹配模式
        Pattern r = Pattern.compile(p);
        Matcher m = r.matcher(path);
        if (m.find()) {
            fileFormat = m.group(1);
            if(fileFormat.equals("jpeg"))
            {
                fileFormat = "jpg";
            }
        }

        return fileFormat;
    }

    public static String getImageFormat(String pathName) {
        String fileFormat;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reading only the bounds parses the header to fill outMimeType without allocating pixel
        // memory.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        fileFormat = options.outMimeType;
        if (TextUtils.isEmpty(fileFormat)) {
            fileFormat = ApplicationUtil.getContext().getString(R.string.format_unknown);
        } else {
            // Drops the six characters of "image/", so "image/jpeg" becomes "jpeg" and is then
            // shortened to "jpg".
            fileFormat = fileFormat.substring(6, fileFormat.length());
            if(fileFormat.equals("jpeg"))
            {
                fileFormat = "jpg";
            }
        }
        return fileFormat;
    }


    /**
     * 判定是否存在SDCard
     *
     * @return 存在则返回true
     */
    public static boolean hasSDCard() {

        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取可用的存储空间，返回值是MB
     *
     * @return 可是用存储空间
     */
    public static long getAvailableSDCardStore() {
        if (hasSDCard()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            // Both values are held in long before multiplying, so large volumes don't overflow;
            // for example 262144 blocks of 4096 bytes is 1073741824 bytes, which is 1024 MB.
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return (availableBlocks * blockSize) / 1024 / 1024;
        }

        // Reports 0 when storage isn't mounted, which checkSDCard would read as too little space,
        // though it checks hasSDCard first.
        return 0;
    }

    /**
     * 将之前的Bitmap以JPEG的形式存储
     *
     * @param bitmap 位图
     */
    public static File saveImage(String fileName, Bitmap bitmap) {
        // The result of mkdirs is ignored; if the folder is still missing, the FileOutputStream
        // below throws and the method returns null.
        File appDir = new File(PHOTO_PATH);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // The extension follows the format found in fileName, while compress always writes JPEG
        // bytes at full quality.
        String extendName = FileUtils.getDataFormat(fileName);
        String photo = System.currentTimeMillis() + "." + extendName;
        File file = new File(appDir, photo);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return file;
    }

    /**
     * Picks the largest unit that is at least 1, and keeps one decimal only while the value is at
     * most 100: 1536 gives "1.5 KB" and 153600 gives "150 KB". Values below 1024, negatives
     * included, print as whole bytes, and String.format uses the default locale's decimal mark.
     */
    public static String convertFileSize(long size) {
        if (size >= 1024 * 1024 * 1024) { // size >= 1GB
            float result = (float) size / (1024 * 1024 * 1024); // size/1024/1024/1024
            return String.format("%.1f GB", result);
        } else if (size >= 1024 * 1024) {
            float result = (float) size / (1024 * 1024); // size/1024/1024
            return result > 100 ? String.format("%.0f MB", result)
                    : String.format("%.1f MB", result);
        } else if (size >= 1024) { // size >= 1KB
            float result = (float) size / 1024; // size/1024
            return result > 100.0f ? String.format("%.0f KB", result)
                    : String.format("%.1f KB", result);
        } else { // less than 1KB
            return String.format("%d B", size);
        }
    }
}
