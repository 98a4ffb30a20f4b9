/*
 * Turns image files into upright bitmaps and files that fit a requested size, and moves image data
 * between paths. compressImage2 is the main path. It copies the source to a cache path with
 * copyFile3 and decodes that copy through decodeSampledBitmapFromFile2, which subsamples via
 * calculateInSampleSize, scales to fit the box and applies EXIF rotation. It then writes the
 * result in the given format and quality and deletes the copy. On Android 10 and above, copyFile3
 * reads sources outside the app's own directories through a MediaStore URI that queryImageUri
 * finds or creates; otherwise it copies the file directly. base64ToFile2 separately writes decoded
 * base64 into the app's image cache, and these methods share the static AppUtils.context.
 */
package com.zentezo.im5.sdk.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;
import android.util.Base64;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.mlog.Logs;
import com.zentezo.im5.sdk.core.IdGenerator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

public class ImageUtils2 {

    private static final String TAG = "IM5.IM5ImageUtils";

    // 计算压缩比例
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             float reqWidth, float reqHeight)
    {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // The sample size doubles while half the image, divided by it, still reaches both
        // requested sizes, so the decode is never smaller than asked. Example: 4000x3000 with a
        // request of 1000x750 gives halves 2000x1500; sizes 1 and 2 pass, and at 4 the check 375
        // >= 750 fails, so 4 is returned and the decode is 1000x750. An image already within the
        // request keeps 1.
        if (height > reqHeight || width > reqWidth) {

            // height / 2 is integer division done before the float conversion, so an odd size
            // loses its half pixel, e.g. 3001 gives 1500.
            final float halfHeight = height / 2;
            final float halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and
            // keeps both
            // height and width larger than the requested height and width.
            inSampleSize = 1;
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    // 将bitmap按照控件大小，显示在控件中，优点是显示出整个bitmap。会出现白边情况，在显示时需要特别处理
    public static Bitmap decodeSampledBitmapFromFile2(String imageFilePath,
                                                    float reqWidth, float reqHeight)
    {
        try {
            BlockTracer2.enter(31240);
            Logs.d(TAG, "decodeSampledBitmapFromFile() imageFilePath="
                    + imageFilePath + ", reqWidth=" + reqWidth + ", reqHeight=" + reqHeight);
            // First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // This decode fills only outWidth and outHeight without allocating pixels, so the
            // target size can be planned from the real dimensions.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageFilePath, options);

            float quWidth = reqWidth;
            float quHeight = reqHeight;
            final float originalHeight = options.outHeight;
            final float originalWidth = options.outWidth;
            float originalRatio = originalWidth / originalHeight;
            float reqRatio = reqWidth / reqHeight;
            // The image is fitted inside the requested box with its aspect ratio kept: the tighter
            // side is pinned to the request and the other is scaled. Example: 4000x3000 (ratio
            // 1.33) into 1000x1000 (ratio 1) pins the width and gives 1000x750. Equal ratios keep
            // the requested size, and an image already inside the box keeps its own size, so
            // nothing is enlarged.
            if (originalHeight > reqHeight || originalWidth > reqWidth) {
                // 保持原始宽高比，缩放到目标宽高范围内
                if (originalRatio < reqRatio) {
                    quHeight = reqHeight;
                    quWidth = quHeight / originalHeight * originalWidth;
                } else if (originalRatio > reqRatio) {
                    quWidth = reqWidth;
                    quHeight = quWidth / originalWidth * originalHeight;
                }
            } else {
                quHeight = originalHeight;
                quWidth = originalWidth;
            }

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, quWidth,
                    quHeight);

            //内存资源太紧张，安卓会自动收回一部分正在使用的资源来满足新任务所需的内存空间，为避免崩溃这两句必须要。
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            // A 16 KB scratch buffer the decoder uses while reading the file.
            options.inTempStorage = new byte[16 * 1024];

            // Decode bitmap with inSampleSize set
            Bitmap srcBitmap = BitmapFactory.decodeFile(imageFilePath, options);

            // Rounding up makes the canvas at least as large as the fractional target, e.g. 749.6
            // becomes 750.
            int dstBitWidth = (int) Math.ceil(quWidth);
            int dstBitHeight = (int) Math.ceil(quHeight);

            Bitmap compressedBmp = Bitmap.createBitmap(dstBitWidth, dstBitHeight,
                    Bitmap.Config.ARGB_8888);
            // After the full decode, outWidth and outHeight hold the subsampled size, so these
            // factors scale that bitmap the rest of the way; in the example above the decode is
            // already 1000x750 and both factors are 1.
            float scale_x = quWidth / options.outWidth;
            float scale_y = quHeight / options.outHeight;

            float corX = quWidth / 2;
            float corY = quHeight / 2;

            Matrix matrix = new Matrix();
            // Scaling about the canvas centre, with the source drawn centred on that same point,
            // makes the result fill the canvas; a 1000x750 source at scale 1 has its centre at
            // (500, 375) and is drawn at (0, 0).
            matrix.setScale(scale_x, scale_y, corX, corY);

            Canvas canvas = new Canvas(compressedBmp);
            canvas.setMatrix(matrix);
            canvas.drawBitmap(srcBitmap, corX - srcBitmap.getWidth() / 2, corY
                    - srcBitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
            // The decoded source is freed as soon as it has been drawn, and only compressedBmp is
            // kept for rotation.
            srcBitmap.recycle();

            // 矫正图片
            Matrix rotateMatrix = new Matrix();
            ExifInterface exif = new ExifInterface(imageFilePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    0);
            // EXIF orientations 6, 3 and 8 turn the image by 90, 180 and 270 degrees; any other
            // value, including the default 0 when the tag is absent, leaves it as drawn.
            if (orientation == 6)
                rotateMatrix.postRotate(90);
            else if (orientation == 3)
                rotateMatrix.postRotate(180);
            else if (orientation == 8)
                rotateMatrix.postRotate(270);

            // Makes a rotated copy; a 90 or 270 degree turn swaps the sides, e.g. 1000x750 becomes
            // 750x1000.
            Bitmap bmp = Bitmap.createBitmap(compressedBmp, 0, 0,
                    compressedBmp.getWidth(), compressedBmp.getHeight(), rotateMatrix, true);

            return bmp;

        }catch (Exception e) {
            // Any failure while decoding, drawing or reading EXIF, such as a file that cannot be
            // decoded, ends here and gives null.
            Logs.e(TAG, "decodeSampledBitmapFromFile():" + e.getMessage());
            return null;
        } finally {
            BlockTracer2.exit(31240);
        }
    }

    // 根据路径获得图片并压缩，返回压缩后的文件
    public static File compressImage2(String imageFilePath, float reqWidth,
                                      float reqHeight, Bitmap.CompressFormat format, int quality, String cachePath, String destPath)
            throws IOException
    {
        try {
            BlockTracer2.enter(31239);
            Logs.d(TAG, "compressImage() imageFilePath=" + imageFilePath
                    + ",cachePath=" + cachePath + ",destPath=" + destPath);

            // When the destination equals the source, the source file is returned untouched, with
            // no copy, decode or compression.
            if (!TextUtils.isEmpty(destPath)
                    && TextUtils.equals(imageFilePath, destPath)) {
                return new File(imageFilePath);
            }

            // 先复制一份图片到缓存路径
            copyFile3(imageFilePath, cachePath);

            // A missing cache copy is only logged; the decode below reads cachePath regardless, so
            // imageFilePath itself is never decoded here.
            if (!TextUtils.isEmpty(cachePath)) {
                File cacheFile = new File(cachePath);
                if (!cacheFile.exists()) {
                    Logs.e(TAG, "compressImage copyFile cacheFile not exists, path=" + cachePath);
                }
            }

            File destFile = new File(destPath);
            File parentFile = destFile.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            // Decoding the copy rather than imageFilePath lets a source that is reachable only
            // through MediaStore work once copyFile3 has fetched it.
            Bitmap finalBitmap = ImageUtils2.decodeSampledBitmapFromFile2(cachePath,
                    reqWidth, reqHeight);
            if (finalBitmap != null) {
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(destPath);
                    // The cache copy is deleted only after compress returns; if writing throws,
                    // the copy stays on disk and destPath is cleared so that null is returned.
                    finalBitmap.compress(format, quality, fos);
                    // 删除缓存图片
                    deleteFileIfExists(cachePath);
                } catch (Exception e) {
                    Logs.e(TAG, "compressImage(): "+e.getMessage());
                    destPath = null;
                } finally {
                    if (fos != null) {
                        // An IOException from flush or close is not caught here and leaves through
                        // the method's throws clause.
                        fos.flush();
                        fos.close();
                    }
                }
            } else {
                // A null bitmap from the decode means no file is written and null is returned.
                destPath = null;
            }

            if (!TextUtils.isEmpty(destPath)) {
                return new File(destPath);
            }
            return null;
        }finally {
            BlockTracer2.exit(31239);
        }

    }

    public static String base64ToFile2(String base64Code, String fileName)
    {
        try {
            BlockTracer2.enter(31246);
            String filePath = null;

            // Empty input returns null before anything is decoded or written.
            if (TextUtils.isEmpty(base64Code)) {
                return null;
            }

            // Without a name, the file is named after an id from IdGenerator.nextId() with a .jpeg
            // suffix.
            if (TextUtils.isEmpty(fileName)) {
                fileName = IdGenerator.nextId() + ".jpeg";
            }

            try {
                byte[] buffer = Base64.decode(base64Code, 2);

                // 图片缓存目录
                String cacheDirPath = AppUtils.context.getFilesDir()
                        + File.separator + "im5/imgCache/";

                // The cache directory sits under the app's internal files directory and is created
                // on first use.
                File cacheDir = new File(cacheDirPath);
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }

                filePath = cacheDirPath + fileName;
                File targetFile = new File(filePath);
                // An existing file with that name is kept as it is and its path returned without
                // writing, so reusing a name returns whatever was saved under it earlier.
                if (!targetFile.exists()) {
                    Logs.i(TAG, "base64ToFile() save file");
                    FileOutputStream out = new FileOutputStream(filePath);
                    out.write(buffer);
                    out.flush();
                    out.close();
                } else {
                    Logs.i(TAG, "base64ToFile() file is exists");
                }

                Logs.d(TAG, "base64ToFile() filePath=" + filePath);
                return filePath;

            } catch (Exception e) {
                // Any failure, including malformed base64 or a write error, yields null.
                Logs.e(TAG, "base64ToFile():" + e.getMessage());
                return null;
            }
        }finally {
            BlockTracer2.exit(31246);
        }
    }

    /**
     * Empty paths and files that do not exist are ignored.
     */
    private static void deleteFileIfExists(String filePathName) {
        try {
            BlockTracer2.enter(31241);
            if (TextUtils.isEmpty(filePathName)) {
                return;
            }
            // 删除缓存文件
            File cachefile = new File(filePathName);
            if (cachefile.exists()) {
                cachefile.delete();
            }
        }finally {
            BlockTracer2.exit(31241);
        }
    }

    public static String copyFile3(String source, String thumbPath)
    {
        try {
            BlockTracer2.enter(31242);
            // 目标路径为空时不做处理
            if (TextUtils.isEmpty(thumbPath)) {
                return null;
            }

            File thumbFile = new File(thumbPath);

            // Any existing target is deleted and an empty file created first, so a copy that fails
            // before writing leaves an empty target behind; a failure to create it is only logged.
            if (thumbFile.exists()) {
                thumbFile.delete();
            }
            try {
                thumbFile.createNewFile();
                Logs.d(TAG, "create thumbPath");
            } catch (IOException ex) {
                Logs.e(TAG, "copyFile(): "+ex.getMessage());
            }

            //更改文件获取方式，适配android10及以上的版本
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !isPrivatePath2(AppUtils.context, source)) {
                // Sources outside the app's own directories are read through a content URI instead
                // of opened by path.
                copyFileAPI292(source, thumbPath);
                return thumbPath;
            }

            FileInputStream inFile = null;
            FileOutputStream outFile = null;
            FileChannel destin = null;
            FileChannel source1 = null;
            try {
                inFile = new FileInputStream(source);
                source1 = inFile.getChannel();
                outFile = new FileOutputStream(thumbFile);
                destin = outFile.getChannel();
                source1.transferTo(0, source1.size(), destin);
            } catch (FileNotFoundException e) {
                Logs.e(TAG, "copyFile(): "+e.getMessage());
            } catch (IOException e) {
                Logs.e(TAG, "copyFile(): "+e.getMessage());
            }
            try {

                // The channels are closed outside the copy's try block, so they are closed after a
                // failed copy as well.
                if (source1 != null) {
                    source1.close();
                }
                if (destin != null) {
                    destin.close();
                }
            } catch (IOException e) {
                Logs.e(TAG, "copyFile():"+ e.getMessage());
            }

            // thumbPath is returned whether or not the copy succeeded; only an empty thumbPath
            // gives null.
            return thumbPath;
        }finally {
            BlockTracer2.exit(31242);
        }
    }

    /**
     * @param path    源文件的路径
     * @return true表示是私有目录，否则不是。
     */
    private static boolean isPrivatePath2(Context context, String path) {
        try {
            BlockTracer2.enter(31244);
            boolean isPrivatePath = false;

            // An empty path or a null context counts as not private, which sends copyFile3 down
            // the content URI route on Android 10 and above.
            if (TextUtils.isEmpty(path) || context == null) {
                return false;
            }

            // A plain string prefix test against the internal files and cache directories and the
            // external app-specific files and cache directories; the first match gives true.
            if (path.startsWith(context.getFilesDir().getAbsolutePath())) {

                isPrivatePath = true;
                Logs.d(TAG, "isPrivatePath() is private path. path=" + path);
            } else if (path.startsWith(context.getCacheDir().getAbsolutePath())) {

                isPrivatePath = true;
                Logs.d(TAG, "isPrivatePath() is private path. path=" + path);
            } else if (path.startsWith(context.getExternalFilesDir(null).getAbsolutePath())) {

                isPrivatePath = true;
                Logs.d(TAG, "isPrivatePath() is private path. path=" + path);
            } else if (path.startsWith(context.getExternalCacheDir().getAbsolutePath())) {

                isPrivatePath = true;
                Logs.d(TAG, "isPrivatePath() is private path. path=" + path);
            }

            return isPrivatePath;
        }finally {
            BlockTracer2.exit(31244);
        }
    }

    private static void copyFileAPI292(String source, String thumbPath){
        try {
            BlockTracer2.enter(31243);
            try {
                Uri sourceUri = queryImageUri(AppUtils.context, source);

                // With no URI, nothing is written and the empty target file that copyFile3 created
                // is left as it is.
                if(sourceUri == null){
                    Logs.e(TAG, "copyFileAPI29(): uri is null");
                    return;
                }else {
                    Logs.d(TAG, "copyFileAPI29() uri.getPath():"+sourceUri.getPath());
                }

                InputStream is = AppUtils.context.getContentResolver().openInputStream(sourceUri);
                FileOutputStream fos = new FileOutputStream(new File(thumbPath));
                // Copies in 2048-byte chunks until read returns -1 at the end of the stream.
                byte[] buf = new byte[2048];
                int len = 0;
                while (-1 != (len = is.read(buf))) {
                    fos.write(buf, 0, len);
                }
                is.close();
                fos.flush();
                fos.close();
            }catch (FileNotFoundException e){
                Logs.e(TAG, "copyFileAPI29(): "+e.getMessage());
            }
            catch (IOException ex){
                Logs.e(TAG, "copyFileAPI29(): "+ex.getMessage());
            }
        }finally {
            BlockTracer2.exit(31243);
        }
    }

    private static Uri queryImageUri(Context context, String path) {
        try {
            BlockTracer2.enter(31248);
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // Looks for the image row whose DATA column equals the path exactly, searching
            // external storage first.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[] {Media._ID},
                    Media.DATA + "=? ",//筛选条件
                    new String[] {path},//筛选条件具体值
                    null);
            if(cursor != null && cursor.moveToFirst()){
                // The URI is the collection URI with the row id appended as a path segment, e.g.
                // id 42 gives the collection URI followed by /42.
                Uri externalImageUri = Uri.withAppendedPath(uri, "" + cursor.getInt(cursor.getColumnIndex(Media._ID)));
                cursor.close();
                return externalImageUri;
            }else{
                // With no external match, the internal images collection is searched the same way.
                Uri internalUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
                Cursor internalCursor = context.getContentResolver().query(internalUri,//内部存储查询
                        new String[] {Media._ID},
                        Media.DATA + "=? ",//筛选条件
                        new String[] {path},//筛选条件具体值
                        null);
                if(internalCursor != null && internalCursor.moveToFirst()){
                    Uri internalImageUri = Uri.withAppendedPath(internalUri, "" + internalCursor.getInt(internalCursor.getColumnIndex(Media._ID)));
                    internalCursor.close();
                    return internalImageUri;
                }
                else {
                    // If neither collection has the path but the file exists, a new external row
                    // is inserted with DATA set to the path and its URI returned; a missing file
                    // gives null.
                    File imageFile = new File(path);
                    if (imageFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(Media.DATA, path);
                        return context.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
                    }else{
                        return null;
                    }
                }
            }
        }finally {
            BlockTracer2.exit(31248);
        }
    }
}
