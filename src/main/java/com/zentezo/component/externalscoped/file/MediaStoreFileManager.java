/*
 * Maps a target's top-level shared-storage directory to a MediaStore collection URI, then creates,
 * looks up, lists, copies, renames and deletes entries through the ContentResolver. Lookups match
 * a RELATIVE_PATH of the form "directory/folder/" plus a title or display name. newCreateFile
 * reuses the row that queryFile finds, or inserts values read by reflection from @FieldAlias
 * fields. copyFile on a target resolves the source with queryFile and hands its Uri to
 * copyFile(Uri), which creates the destination and streams the bytes, and renameTo is a copy
 * followed by a delete of the source. Outcomes are reported through result objects that carry
 * integer error codes, and deleting by Uri may ask a fragment to get the user's consent before
 * reporting through the callback.
 */
package com.zentezo.component.externalscoped.file;

import android.Manifest;
import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zentezo.component.externalscoped.ExternalScopedFragment;
import com.zentezo.component.externalscoped.FileInfo;
import com.zentezo.component.externalscoped.IFile;
import com.zentezo.component.externalscoped.FileTarget;
import com.zentezo.component.externalscoped.FileQueryResult;
import com.zentezo.component.externalscoped.FolderQueryResult;
import com.zentezo.component.externalscoped.FolderTarget;
import com.zentezo.component.externalscoped.OperationResult;
import com.zentezo.component.externalscoped.BaseResult;
import com.zentezo.component.externalscoped.ScopedTarget;
import com.zentezo.component.externalscoped.annotations.FieldAlias;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * 对外部的共享存储 [outside shared Store] 作用域使用{@link android.provider.MediaStore}对资源进行操作，
 * 该操作仅对 {@link android.os.Build.VERSION_CODES#Q Q} 及以上有效。
 * </p>
 * <p>
 *     对于资源的判断条件，取决于{@link ScopedTarget#getDirectory() 主目录}
 *     是否可以直接通过{@link MediaStore MediaStore}对应的表字段返回，即{@link #uriMap}中
 *     的值：
 *     <ul>
 *         <li>图片：{@link MediaStore.Images.Media#EXTERNAL_CONTENT_URI}</li>
 *         <li>视频：{@link MediaStore.Video.Media#EXTERNAL_CONTENT_URI}</li>
 *         <li>音频：{@link MediaStore.Audio.Media#EXTERNAL_CONTENT_URI}</li>
 *         <li>文件：{@link MediaStore.Files#getContentUri(String)} external</li>
 *         <li>下载：{@link MediaStore.Downloads#EXTERNAL_CONTENT_URI}</li>
 *     </ul>
 * </p>
 *
 */
@RequiresApi(api = Build.VERSION_CODES.Q)
public class MediaStoreFileManager implements IFile {

    /**
     * True only when READ_EXTERNAL_STORAGE is granted to the app behind the given context.
     */
    private static boolean hasReadPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Lazily created single instance, which owns the one directory-to-collection table used by
     * every operation.
     */
    private static MediaStoreFileManager instance;

    public static MediaStoreFileManager getInstance() {
        // The outer check skips locking once the instance exists, and the inner check stops a
        // second construction when two threads pass the outer check together.
        if (instance == null) {
            synchronized (MediaStoreFileManager.class) {
                if (instance == null) {
                    instance = new MediaStoreFileManager();
                }
            }
        }
        return instance;
    }

    /**
     * Keys are Environment directory names such as "Pictures". A directory missing from this map
     * makes queryFile and queryFolder return error 6, and makes newCreateFile insert nothing.
     */
    HashMap<String, Uri> uriMap = new HashMap<>();

    private MediaStoreFileManager() {
        uriMap.put(Environment.DIRECTORY_MUSIC, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        uriMap.put(Environment.DIRECTORY_MOVIES, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        uriMap.put(Environment.DIRECTORY_PICTURES, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The Documents directory has no dedicated collection, so it uses the general files table
        // of the external volume.
        uriMap.put(Environment.DIRECTORY_DOCUMENTS, MediaStore.Files.getContentUri("external"));
        uriMap.put(Environment.DIRECTORY_DOWNLOADS, MediaStore.Downloads.EXTERNAL_CONTENT_URI);
    }

    /**
     * 根据{@link ScopedTarget join对象}生成最终的文件夹名。
     */
    private static <T extends ScopedTarget> String buildRelativePath(Context context, T scope) {
        // For example, directory "Pictures" and folder "Album" give "Pictures/Album/". The
        // trailing slash must match the stored RELATIVE_PATH text for the "=" comparisons in
        // queryFile and queryFolder.
        return (scope.getDirectory()) + "/" + (scope.getFolderName()) + "/";
    }

    private <T extends ScopedTarget> ContentValues buildContentValues(Context context, T scoped) {
        ContentValues contentValues = new ContentValues();
        // getDeclaredFields sees only fields declared on the runtime class itself, so annotated
        // fields inherited from a superclass are not written.
        Field[] fields = scoped.getClass().getDeclaredFields();
        for (Field field : fields) {
            FieldAlias annotation = field.getAnnotation(FieldAlias.class);
            if (annotation != null) {
                String column = annotation.value();
                try {
                    // Needed to read private fields. A field whose value is not a String throws
                    // ClassCastException here, which is caught and printed, and only that field is
                    // skipped.
                    field.setAccessible(true);
                    String value = (String) field.get(scoped);
                    // An empty column name or an empty or null value leaves that column out
                    // instead of writing a blank.
                    if (!TextUtils.isEmpty(column) && !TextUtils.isEmpty(value)) {
                        contentValues.put(column, value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // relative_path = 目录名/子目录名/
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, buildRelativePath(context, scoped));

        return contentValues;
    }

    @NotNull
    @Override
    public <T extends ScopedTarget> OperationResult newCreateFile(@NotNull Context context, @NotNull T scoped) {
        // Because an existing match is reused, calling this again for a name already present
        // returns that row's Uri and inserts no duplicate. A target that is not a FileTarget fails
        // the lookup and goes on to insert.
        OperationResult result = new OperationResult();
        BaseResult<FileInfo> queryResult = queryFile(context,scoped);
        Uri uri = null;
        if (queryResult.isSuccess() && queryResult.getData() != null) { // Exists
            uri = queryResult.getData().getUri();
        } else {
            Uri parent = uriMap.get(scoped.getDirectory());

            ContentValues values = buildContentValues(context, scoped);

            try {
                if (parent != null) {
                    // If the directory is unmapped, parent is null and uri stays null. If the
                    // provider returns null from insert, the result is the same.
                    uri = context.getContentResolver().insert(parent, values);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Error 1 marks an insert that threw. Success below still depends only on whether
                // a Uri was obtained.
                result.setErrorCode(1);
            }
        }
        result.setSuccess(uri != null);
        result.setData(uri);
        return result;

    }

    /**
     * {@link #newCreateFile(Context, ScopedTarget)}
     */
    @NonNull
    @Override
    public <T extends ScopedTarget> FileQueryResult queryFile(@NotNull Context context, T scoped) {
        // Error codes: 4 for an empty directory, 5 for a target that is not a FileTarget, 6 for an
        // unmapped directory, 8 for no matching row, 9 for a null cursor, 1 for an exception. The
        // code 6 path returns without setting success.
        FileQueryResult result = new FileQueryResult();

        String destDirectoryName = scoped.getDirectory();
        if (destDirectoryName == null || destDirectoryName.isEmpty()) {
            result.setErrorCode(4);
            result.setSuccess(false);
            return result;
        }

        if ((scoped instanceof FileTarget) == false) {
            result.setErrorCode(5); // scoped is not FileTarget
            result.setSuccess(false);
            return result;
        }

        Uri parent = uriMap.get(destDirectoryName);
        if (parent == null) {
            result.setErrorCode(6);
            return result;
        }

        try (Cursor cursor = context.getContentResolver().query(
                parent,
                null,
                MediaStore.MediaColumns.RELATIVE_PATH + "=? and (" + MediaStore.MediaColumns.TITLE + "=? or " + MediaStore.MediaColumns.DISPLAY_NAME + "=?)",
                new String[]{buildRelativePath(context, scoped), ((FileTarget) scoped).getFileName(), ((FileTarget) scoped).getFileName()},
                null)) {
            if (cursor != null) {
                // No sort order is given, so when several rows match, the first one in provider
                // order wins.
                if (!cursor.moveToFirst()) { // Empty
                    result.setErrorCode(8);
                    result.setSuccess(false);
                } else { // Found File
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
                    String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.RELATIVE_PATH));
                    String bucketDisplayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME));
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));

                    // The item Uri is the collection Uri with the row _ID appended, e.g. id 42
                    // gives ".../42".
                    Uri uri = ContentUris.withAppendedId(parent, id);
                    FileInfo info = new FileInfo(displayName, bucketDisplayName, path, uri, size);
                    result.setData(info);
                    result.setSuccess(true);
                }
                cursor.close();
            } else {
                // null
                result.setErrorCode(9);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.setErrorCode(1);
        }

        return result;
    }

    @NonNull
    @Override
    public <T extends ScopedTarget> FolderQueryResult queryFolder(@NotNull Context context, @NotNull T scoped) {
        // Uses the same error codes as queryFile except 8. An empty folder is not an error: it
        // yields an empty list with success true.
        FolderQueryResult result = new FolderQueryResult();
        if (scoped instanceof FolderTarget) {
            FolderTarget folderTarget = (FolderTarget) scoped;
            String targetDir = folderTarget.getDirectory();
            if (targetDir == null || targetDir.isEmpty()) {
                result.setErrorCode(4);
                result.setSuccess(false);
                return result;
            } else {
                Uri parent = uriMap.get(targetDir);
                if (parent == null) {
                    result.setErrorCode(6);
                    return result;
                }

                // 是否递归搜索子目录
                boolean funI = folderTarget.isRecursive();

                // Recursive mode appends "%" for LIKE, so "Pictures/Album/%" also matches nested
                // paths such as "Pictures/Album/x/". Non-recursive mode needs the exact path.
                try (Cursor cursor = context.getContentResolver().query(
                        parent, null,
                        funI ? MediaStore.MediaColumns.RELATIVE_PATH + " LIKE ?" : MediaStore.MediaColumns.RELATIVE_PATH + "=?",
                        new String[]{buildRelativePath(context, scoped) + (funI ? "%" : "")},
                        null)) {
                    if (cursor != null) {
                        List<FileInfo> items = new ArrayList<>();
                        // The list is attached before the loop, so if a read throws partway, the
                        // result keeps the rows read so far along with error 1.
                        result.setData(items);
                        while (cursor.moveToNext()) {
                            long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
                            String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
                            String bucketDisplayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME));
                            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.RELATIVE_PATH));
                            long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));

                            Uri uri = ContentUris.withAppendedId(parent, id);
                            FileInfo info = new FileInfo(displayName, bucketDisplayName, path, uri, size);
                            items.add(info);
                        }
                        result.setSuccess(true);
                    } else {
                        // null
                        result.setErrorCode(9);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result.setErrorCode(1);
                }
            }
        } else {
            result.setErrorCode(5); // scoped is not FolderTarget
            return result;
        }

        return result;
    }

    @NotNull
    @Override
    public <T extends ScopedTarget> OperationResult renameTo(@NotNull Context context, @NotNull T src, @NotNull T dest) {
        // A rename is a copy to dest followed by deleting src. Success needs both steps. If the
        // delete fails, the copy stays at destUri, which is still returned as data.
        OperationResult result = new OperationResult();
        BaseResult<Uri> copyFileResult = copyFile(context, src, dest);
        if (copyFileResult.isSuccess()) {
            Uri destUri = copyFileResult.getData();
            if (destUri == null)
                result.setSuccess(false);
            else {
                result.setData(destUri);
                // A null callback means that if deletion needs user consent (code 3), the later
                // outcome is not reported to the caller. Success here is only the immediate
                // result.
                result.setSuccess(delete(context, src, null).isSuccess());
            }
        } else {
            result.setSuccess(false);
        }

        return result;
    }

    @NonNull
    @Override
    public <T extends ScopedTarget> OperationResult copyFile(@NotNull Context context, T src, @NotNull T dest) {
        // Validates the source target, then finds its Uri. The destination is validated and
        // created by the Uri overload.
        OperationResult result = new OperationResult();
        String targetDirectoryType = src.getDirectory();

        if (targetDirectoryType == null || targetDirectoryType.isEmpty()) {
            result.setErrorCode(4);
            result.setSuccess(false);
            return result;
        }

        if ((src instanceof FileTarget) == false) {
            result.setErrorCode(5); // scoped is not FileTarget
            result.setSuccess(false);
            return result;
        }

        // 查询文件
        BaseResult<FileInfo> destResult = queryFile(context, src);
        if (!destResult.isSuccess()) {
            // The lookup's error code, such as 8 when the source is not found, is passed on
            // unchanged.
            result.setErrorCode(destResult.getErrorCode());
            result.setSuccess(false);
            return result;
        }
        // A null Uri is passed through, and the Uri overload reports it as error 6.
        return copyFile(context, destResult.getData() != null ? destResult.getData().getUri() : null, dest);
    }

    @NotNull
    @Override
    public <T extends ScopedTarget> OperationResult delete(@NotNull Context context, @NotNull T scoped, @Nullable Callback callback) {
        // Resolves the target to a Uri first. Only a found row goes on to the Uri-based delete,
        // which then reports through the callback itself.
        BaseResult<FileInfo> queryResult = queryFile(context, scoped);
        OperationResult result = new OperationResult();
        if (queryResult.isSuccess() && queryResult.getData() != null) {
            return delete(context, queryResult.getData().getUri(), callback);
        }
        // Error 12 means the target could not be resolved. The callback still runs, so callers
        // always get a notification on this path.
        result.setErrorCode(12);
        result.setSuccess(false);
        if (callback != null) {
            callback.onFinish(result);
        }
        return result;
    }

    @Override
    public OperationResult delete(Context context, @NotNull Uri uri, Callback callback) {
        OperationResult result = new OperationResult();
        try {
            // Branches by kind of Uri. A file: Uri is removed with java.io.File and needs write
            // access (error 2 otherwise). A document Uri goes through DocumentsContract. Any other
            // Uri must delete exactly one provider row to count as success.
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                File file = new File(uri.getPath());
                if (file.canWrite()) {
                    boolean delete = file.delete();
                    result.setSuccess(delete);
                } else {
                    result.setErrorCode(2);
                }
            } else if (DocumentsContract.isDocumentUri(context, uri)) {
                boolean delete = DocumentsContract.deleteDocument(context.getContentResolver(), uri);
                result.setSuccess(delete);
            } else {
                int delete = context.getContentResolver().delete(uri, null, null);
                result.setSuccess(delete == 1);
            }
        } catch (Exception e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Only an activity can host the consent fragment. Any other exception, or a
                // context that is not an activity, becomes error 10.
                if (context instanceof FragmentActivity && e instanceof RecoverableSecurityException) {
                    // Needs the user's consent
                    result.setErrorCode(3);
                    FragmentManager supportFragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                    RecoverableSecurityException securityException = (RecoverableSecurityException) e;
                    // The fragment receives the Uri and the intent sender from the exception. Its
                    // DeleteCallback later sets success on the same result object and notifies
                    // again.
                    fragmentTransaction.add(ExternalScopedFragment.newInstance(uri, securityException.getUserAction().getActionIntent().getIntentSender(),
                            new ExternalScopedFragment.DeleteCallback() {
                                @Override
                                public void onDelete(boolean success, Fragment fragment) {
                                    if (callback != null) {
                                        result.setSuccess(success);
                                        callback.onFinish(result);
                                    }
                                }
                            }), "ExternalScopedFragment");
                    // Commits synchronously and tolerates saved state, so the fragment is added
                    // before this method returns.
                    fragmentTransaction.commitNowAllowingStateLoss();
                } else {
                    result.setErrorCode(10);
                }
            }
        }

        // Runs on every path, including the consent path. There the callback first gets code 3
        // with success unset, then gets a second call once the user decides.
        if (callback != null) {
            callback.onFinish(result);
        }
        return result;
    }

    @NonNull
    @Override
    public <T extends ScopedTarget> OperationResult copyFile(Context context, Uri src, T dest) {
        // Error codes: 4 and 5 as in queryFile, those from newCreateFile, 6 for a null source or
        // destination Uri, 12 for a descriptor that failed to open, 7 for an exception during
        // copying.
        OperationResult result = new OperationResult();

        String targetDirectoryType = dest.getDirectory();
        if (targetDirectoryType == null || targetDirectoryType.isEmpty()) {
            result.setErrorCode(4);
            result.setSuccess(false);
            return result;
        }

        if ((dest instanceof FileTarget) == false) {
            result.setErrorCode(5); // scoped is not FileTarget
            result.setSuccess(false);
            return result;
        }
        // If a destination with the same name already exists, it is reused rather than duplicated,
        // so its contents get overwritten.
        BaseResult<Uri> newFileResult = newCreateFile(context, dest);
        if (!newFileResult.isSuccess()) { // Failed to create file
            result.setErrorCode(newFileResult.getErrorCode());
            result.setSuccess(false);
            return result;
        }

        // copy

        Uri destUri = newFileResult.getData();
        if (src == null || destUri == null) {
            result.setErrorCode(6);
            result.setSuccess(false);
            return result;
        }

        ParcelFileDescriptor srcDescriptor = null;
        ParcelFileDescriptor destDescriptor = null;
        try {
            srcDescriptor = context.getContentResolver().openFileDescriptor(src, "r");
            // "wt" truncates on open, so a shorter source leaves no trailing bytes from the old
            // destination content.
            destDescriptor = context.getContentResolver().openFileDescriptor(destUri, "wt");

            if (srcDescriptor == null || destDescriptor == null) {
                result.setErrorCode(12);
                result.setSuccess(false);
                return result;
            }

            // Returns the number of bytes copied. An empty source gives 0, which counts as failure
            // below even though the destination row exists.
            long copySize = FileUtils.copy(srcDescriptor.getFileDescriptor(), destDescriptor.getFileDescriptor());

            result.setSuccess(copySize > 0);
            result.setData(destUri);
        } catch (Exception e) {
            result.setErrorCode(7);
            result.setSuccess(false);
        } finally {

            // Each descriptor is closed in its own try, so a failure closing one still lets the
            // other close.
            if (srcDescriptor != null) {
                try {
                    srcDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (destDescriptor != null) {
                try {
                    destDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

}
