/*
 * Android file helpers: detecting a symbolic link, telling whether a file decodes as a common
 * image type, reading a media file's duration, and turning a content, file or document Uri into a
 * filesystem path. getFilePath picks a branch by scheme and by document authority through the
 * small predicate methods. The downloads and media branches read the _data column through
 * getDataColumn. When that lookup finds no row or fails, getDataColumn falls back to
 * getExternalFilePath, as the plain content branch always does. That fallback builds a path under
 * the app's external files directory from the Uri's last segment and does not look up the real
 * file.
 */
package com.sina.weibo.sdk.utils;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import java.io.File;

public final class FileUtils2 {
    public static boolean isSymlink(File file) {
        try {
            File p;
            BlockTracer2.enter(32315);
            if (file.getParent() == null) {
                p = file;
            } else {
                // Only the parent is made canonical, so links higher up the path resolve the same
                // way on both sides of the comparison and only the final name can make them
                // differ.
                File canonDir = file.getParentFile().getCanonicalFile();
                p = new File(canonDir, file.getName());
            }
            boolean symlink = !p.getCanonicalFile().equals(p.getAbsoluteFile());
            BlockTracer2.exit(32315);
            return symlink;
        } catch (Throwable t) {
            // IOException from getCanonicalFile reaches the caller unchanged, though the method
            // declares no checked exception.
            throw sneakyThrow(t);
        }
    }

    public static String getMimeType(File file) {
        BlockTracer2.enter(32307);
        String mimeType = "*/*";
        try {
            String filePath = file.getAbsolutePath();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile reads only the header and fills outMimeType
            // without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            if (options.outMimeType.contains("jpg") || options.outMimeType.contains("gif") || options.outMimeType.contains("png") || options.outMimeType.contains("jpeg")) {
                mimeType = "image/*";
            } else {
                mimeType = null;
            }
        } catch (Exception e) {
        }
        BlockTracer2.exit(32307);
        return mimeType;
    }

    public static long getDuration(String filePath) {
        BlockTracer2.enter(32306);
        // Returns 0 for an empty path, a missing file or absent metadata. Otherwise the metadata
        // text is parsed as a long.
        if (TextUtils.isEmpty(filePath)) {
            BlockTracer2.exit(32306);
            return 0;
        }
        File f = new File(filePath);
        if (f.exists()) {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            mmr.setDataSource(filePath);
            String durationText = mmr.extractMetadata(9);
            long duration = durationText == null ? 0 : Long.parseLong(durationText);
            BlockTracer2.exit(32306);
            return duration;
        }
        BlockTracer2.exit(32306);
        return 0;
    }

    @TargetApi(19)
    public static String getFilePath(Context context, Uri uri) {
        String documentId = null;
        BlockTracer2.enter(32308);
        // Document Uris are only recognised on API 19 and later. Older devices and non-document
        // Uris go through the scheme checks instead.
        boolean isKitKat = Build.VERSION.SDK_INT >= 19;
        if (!isKitKat || !DocumentsContract.isDocumentUri(context, uri)) {
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                if (isGooglePhotosUri(uri)) {
                    // For this authority the last path segment is returned unchanged, without any
                    // query.
                    String lastPathSegment = uri.getLastPathSegment();
                    BlockTracer2.exit(32308);
                    return lastPathSegment;
                }
                // Other content Uris are not queried here. They map straight to a path under the
                // external files directory.
                String filePath = getExternalFilePath(context, uri);
                BlockTracer2.exit(32308);
                return filePath;
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                String path = uri.getPath();
                BlockTracer2.exit(32308);
                return path;
            } else {
                BlockTracer2.exit(32308);
                return null;
            }
        } else if (isExternalStorageDocument(uri)) {
            // The document id has the form volume:relative-path. Only the primary volume is
            // mapped, so "primary:DCIM/a.jpg" becomes the external storage root plus
            // "/DCIM/a.jpg". Any other volume gives null.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("primary".equalsIgnoreCase(split[0])) {
                String externalPath = Environment.getExternalStorageDirectory() + "/" + split[1];
                BlockTracer2.exit(32308);
                return externalPath;
            }
            BlockTracer2.exit(32308);
            return null;
        } else if (isDownloadsDocument(uri)) {
            documentId = DocumentsContract.getDocumentId(uri);
            long downloadId;
            try {
                downloadId = Long.valueOf(documentId).longValue();
            } catch (NumberFormatException e) {
                // A download id that is not purely numeric cannot be mapped and gives null.
                BlockTracer2.exit(32308);
                return null;
            }
            // The numeric id is appended as the last segment of the public downloads Uri, and that
            // row's _data column is returned.
            String downloadPath = getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), downloadId), null, null);
            BlockTracer2.exit(32308);
            return downloadPath;
        } else if (isMediaDocument(uri)) {
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            String type = split[0];
            Uri contentUri = null;
            if ("image".equals(type)) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(type)) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(type)) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                // Any other type (such as "document") has no table to query and gives null.
                BlockTracer2.exit(32308);
                return null;
            }
            // The part of the id after the colon becomes the _id selection argument in the chosen
            // MediaStore table.
            String mediaPath = getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            BlockTracer2.exit(32308);
            return mediaPath;
        } else {
            BlockTracer2.exit(32308);
            return null;
        }
    }

    /**
     * Each of these predicates compares the whole authority string. A Uri with no authority gives
     * false.
     */
    private static boolean isExternalStorageDocument(Uri uri) {
        BlockTracer2.enter(32309);
        boolean equals = "com.android.externalstorage.documents".equals(uri.getAuthority());
        BlockTracer2.exit(32309);
        return equals;
    }

    private static boolean isDownloadsDocument(Uri uri) {
        BlockTracer2.enter(32310);
        boolean equals = "com.android.providers.downloads.documents".equals(uri.getAuthority());
        BlockTracer2.exit(32310);
        return equals;
    }

    private static boolean isMediaDocument(Uri uri) {
        BlockTracer2.enter(32311);
        boolean equals = "com.android.providers.media.documents".equals(uri.getAuthority());
        BlockTracer2.exit(32311);
        return equals;
    }

    private static boolean isGooglePhotosUri(Uri uri) {
        BlockTracer2.enter(32312);
        boolean equals = "com.google.android.apps.photos.content".equals(uri.getAuthority());
        BlockTracer2.exit(32312);
        return equals;
    }

    public static String getExternalFilePath(Context context, Uri uri) {
        BlockTracer2.enter(32314);
        String tempFileName = uri.toString();
        // Keeps everything from the last '/' on, slash included, so a Uri ending in "/media/17"
        // yields "/17". File then joins that under getExternalFilesDir(null).
        String fileName = tempFileName.substring(tempFileName.lastIndexOf("/"));
        String path = new File(context.getExternalFilesDir(null), fileName).getAbsolutePath();
        BlockTracer2.exit(32314);
        return path;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        BlockTracer2.enter(32313);
        Cursor cursor = null;
        String[] projection = {"_data"};
        try {
            // Only the _data column is requested, and the value comes from the first row.
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String string = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    if (cursor != null) {
                        cursor.close();
                    }
                    BlockTracer2.exit(32313);
                    return string;
                }
            }
            // A null cursor or an empty result closes any cursor and falls back to the external
            // files path for the same Uri.
            if (cursor != null) {
                cursor.close();
            }
            String path = getExternalFilePath(context, uri);
            BlockTracer2.exit(32313);
            return path;
        } catch (Exception e) {
            // Any Exception during the query takes the same fallback after closing the cursor.
            if (cursor != null) {
                cursor.close();
            }
            String path = getExternalFilePath(context, uri);
            BlockTracer2.exit(32313);
            return path;
        } catch (Throwable th) {
            // Throwables that are not Exceptions are rethrown after the cursor is closed.
            if (cursor != null) {
                cursor.close();
            }
            BlockTracer2.exit(32313);
            throw th;
        }
    }

    // Rethrows checked exceptions (such as IOException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
