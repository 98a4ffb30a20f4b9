/*
 * Starts camera, gallery, video and system-crop screens for a result, and turns the Uris they
 * return into file paths. Camera and crop launches first get an output Uri, from createImageUri or
 * from a direct MediaStore insert. That Uri is kept in a public static field for the caller to
 * read back when the result arrives. As a result, each field tracks only one pending launch at a
 * time. The request-code constants tell the results apart, and getPathFromUri maps the returned
 * Uri to a path where it can.
 */
package com.dorvinia.squeak.common.base.utils.photo;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.squeak.base.base.utils.ToastUtils2;
import com.dorvinia.squeak.common.R;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PhotoHelper {

    /**
     * 打开相机的请求码
     */
    public static final int REQUEST_CAMERA = 0x1389;
    /**
     * 打开相册的请求码
     */
    public static final int REQUEST_GALLERY = 0x138A;
    /**
     * 裁切图片的请求码
     */
    public static final int REQUEST_CROP = 0x138B;

    /**
     * Request code used by pickVideo; it continues the run of consecutive values used by the three
     * codes above.
     */
    public static final int REQUEST_VIDEO = 0x138C;

    /**
     * 保存照片的Uri
     */
    public static Uri photoOutputUri;
    /**
     * Output target passed to the system crop in cropImage; each call overwrites it.
     */
    public static Uri cropOutputUri;
    /**
     * Output target for openCamera; a second launch before the first result arrives replaces the
     * first Uri.
     */
    public static Uri cameraOutputUri;

    /**
     * 工程目录：${Sd卡}/Android/data/${package}/
     * @return 目录的绝对路径
     */
    private static String getAppExternalDir(Activity activity) {
        BlockTracer2.enter(75775);
        // Joins the external storage root, Android/data/ and the package name, ending with a
        // separator; it only builds a string and creates no directory.
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "Android/data/" + activity.getPackageName() + File.separator;
        BlockTracer2.exit(75775);
        return dir;
    }

    public static void openCamera(Activity activity) {
        BlockTracer2.enter(75773);
        // When the storage permission is missing, createImageUri only requests it and makes no
        // MediaStore entry, yet the camera is still launched with the Uri it returned.
        cameraOutputUri = createImageUri(activity);

        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        it.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri);
        activity.startActivityForResult(it, REQUEST_CAMERA);
        BlockTracer2.exit(75773);
    }

    public static void openCameraWithOutput(Activity activity) {
        BlockTracer2.enter(75774);
        // Below API 24 a file: Uri is used, pointing to a JPEG at the external storage root named
        // by the current milliseconds; from API 24 on, a MediaStore content Uri is inserted with
        // no column values instead.
        if (Build.VERSION.SDK_INT < 24) {
            String fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + String.valueOf(System.currentTimeMillis()) + ".jpg";
            File photoFile = new File(fileName);
            if (!photoFile.getParentFile().exists()) {
                photoFile.getParentFile().mkdirs();
            }
            photoOutputUri = Uri.fromFile(photoFile);
        } else {
            ContentValues values = new ContentValues(1);
            photoOutputUri = activity.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        it.putExtra(MediaStore.EXTRA_OUTPUT, photoOutputUri);
        activity.startActivityForResult(it, REQUEST_CAMERA);
        BlockTracer2.exit(75774);
    }

    /*** 选择系统图片 */
    public static void pickImageFromGallery(Activity activity) {
        BlockTracer2.enter(75776);
        pickImage(activity, REQUEST_GALLERY);
        BlockTracer2.exit(75776);
    }

    public static void pickImage(Activity activity, int code) {
        BlockTracer2.enter(75777);
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        // ACTION_PICK is tried first and ACTION_GET_CONTENT second; if neither resolves, the
        // method returns without launching anything or telling the caller.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                BlockTracer2.exit(75777);
                return;
            }
        }
        activity.startActivityForResult(intent, code);
        BlockTracer2.exit(75777);
    }

    public static void pickVideo(Activity activity) {
        BlockTracer2.enter(75778);
        Intent intent = new Intent();
        intent.setType("video/*");
        // Uses ACTION_GET_CONTENT directly, and the result arrives under REQUEST_VIDEO.
        intent.setAction(Intent.ACTION_GET_CONTENT);

        activity.startActivityForResult(intent, REQUEST_VIDEO);
        BlockTracer2.exit(75778);
    }


    /**
     * 从Uri中解析文件路径：<br/>
     * 支持DocumentsProvider、content和file类型的 {@link Uri}，无法解析时返回null
     */
    @TargetApi(19)
    public static String getPathFromUri(Context context, Uri contentUri) {
        BlockTracer2.enter(75781);
        if (context == null || contentUri == null) {
            BlockTracer2.exit(75781);
            return null;
        }
        // Storage-access-framework document Uris are handled by provider; a document Uri that no
        // branch maps, such as one on a non-primary volume, falls through to the final null.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, contentUri)) {
            // ExternalStorageProvider
            if (PhotoUtils.isExternalStorageDocument(contentUri)) {
                // 通过分隔符取到id:type:id/... (Id)
                final String docId = DocumentsContract.getDocumentId(contentUri);
                // Ids have the form volume:relative/path. For "primary:DCIM/a.jpg", split[0] is
                // "primary" and the result is the external storage root plus "/DCIM/a.jpg". An id
                // of just "primary" has no split[1] and throws ArrayIndexOutOfBoundsException.
                final String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    String path = Environment.getExternalStorageDirectory() + "/" + split[1];
                    BlockTracer2.exit(75781);
                    return path;
                }
            } else if (PhotoUtils.isDownloadsDocument(contentUri)) {
                // Download提供商
                final String id = DocumentsContract.getDocumentId(contentUri);
                // A download id that is not purely numeric cannot be mapped and gives null.
                final long downloadId;
                try {
                    downloadId = Long.valueOf(id);
                } catch (NumberFormatException e) {
                    BlockTracer2.exit(75781);
                    return null;
                }
                final Uri downloadUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), downloadId);

                String path = PhotoUtils.getDataColumn(context, downloadUri, null, null);
                BlockTracer2.exit(75781);
                return path;
            } else if (PhotoUtils.isMediaDocument(contentUri)) {
                // Media提供商
                final String docId = DocumentsContract.getDocumentId(contentUri);
                // For "image:123" the external Images table is queried with _id=? bound to "123";
                // a type other than image, video or audio leaves uri null when it is passed on.
                final String[] split = docId.split(":");
                final String type = split[0];
                Uri uri = null;
                if ("image".equals(type)) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                final String selection = "_id=?";
                final String[] selectionArgs = {split[1]};
                String path = PhotoUtils.getDataColumn(context, uri, selection, selectionArgs);
                BlockTracer2.exit(75781);
                return path;
            }
        } else if ("content".equalsIgnoreCase(contentUri.getScheme())) {
            // Return the remote address
            if (PhotoUtils.isGooglePhotosUri(contentUri)) {
                // For these Uris the last path segment is returned instead of a local file path.
                String lastPathSegment = contentUri.getLastPathSegment();
                BlockTracer2.exit(75781);
                return lastPathSegment;
            }
            // Other content Uris are resolved by reading their data column.
            String path = PhotoUtils.getDataColumn(context, contentUri, null, null);
            BlockTracer2.exit(75781);
            return path;
        } else if ("file".equalsIgnoreCase(contentUri.getScheme())) {
            // File Uris already carry the path, so it is returned unchanged.
            String path = contentUri.getPath();
            BlockTracer2.exit(75781);
            return path;
        }
        BlockTracer2.exit(75781);
        return null;
    }

    /**
     * 在MediaStore中创建一个以当前时间<code>yyyyMMdd_HHmmss</code>为名称的图片条目，
     * 没有存储权限时先申请权限并返回空Uri
     * @param c
     *            上下文
     * @return Uri
     */
    public static Uri createImageUri(Context c) {
        BlockTracer2.enter(75780);
        Uri mImageUri = null;
        // The permission is only requested, not awaited, so this call makes no MediaStore entry
        // and the user must grant access before trying again. c must be an Activity here, or the
        // cast throws ClassCastException.
        if (ContextCompat.checkSelfPermission(c, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) c, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
            mImageUri = Uri.parse("");
            ToastUtils2.showToastOnMain(ResUtil.getString(R.string.user_photo_util_get_write_sdcard_permission_first));
        } else {
            String status = Environment.getExternalStorageState();
            // The display name is the current time down to the second. DATE_TAKEN holds the same
            // instant in milliseconds, so the two agree.
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
            long nowTime = System.currentTimeMillis();
            String time = sDateFormat.format(new Date(nowTime));
            ContentValues values = new ContentValues(3);
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, time);
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, nowTime);
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            // With external storage mounted the entry goes into the external images table,
            // otherwise into the internal one.
            if (status.equals(Environment.MEDIA_MOUNTED)) {
                mImageUri = c.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                mImageUri = c.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
            }
        }
        // mImageUri is null if insert returned null, and is then logged and returned as null.
        Log.i("", "生成的照片输出路径：" + mImageUri);
        BlockTracer2.exit(75780);
        return mImageUri;
    }

    public static void cropImage(Activity activity, Uri uri) {
        BlockTracer2.enter(75779);
        // As with openCamera, a real output entry depends on the storage permission already being
        // granted.
        cropOutputUri = createImageUri(activity);
        // The system crop action is asked for a 1:1 frame and a 300x300 output. It writes to
        // cropOutputUri and also returns the bitmap in the result data.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);// 输出图片大小
        intent.putExtra("outputY", 300);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, REQUEST_CROP);
        BlockTracer2.exit(75779);
    }

    /**
     * Connects and decodes on the calling thread, so it must not run on the main thread, where
     * Android throws NetworkOnMainThreadException.
     */
    public static Bitmap getBitmapFromUrl(String url) {
        BlockTracer2.enter(75782);
        Bitmap bitmap = null;
        try {
            URL u = new URL(url);
            URLConnection connection = u.openConnection();
            connection.connect();
            bitmap = BitmapFactory.decodeStream(connection.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
        }
        BlockTracer2.exit(75782);
        return bitmap;
    }
}
