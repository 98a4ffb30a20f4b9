/*
 * Implements file operations for an app's folder on external storage. It creates, copies, renames,
 * deletes, queries single files and lists folders described by ScopedTarget objects. Each
 * target-based operation first checks the WRITE_EXTERNAL_STORAGE permission, and the result
 * decides which base directory buildBasePath returns: the shared storage root with permission, or
 * the app-specific external files directory without it. The public methods fill an OperationResult
 * (or query subclass) with a permission flag, success and error code instead of throwing. The
 * queries also look in the app-specific directory when the permission is granted. Every method
 * brackets its work with matching BlockTracer2 enter/exit calls on each return path.
 */
package com.zentezo.component.externalscoped.file;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zentezo.component.externalscoped.FileInfo;
import com.zentezo.component.externalscoped.FileQueryResult;
import com.zentezo.component.externalscoped.FileTarget;
import com.zentezo.component.externalscoped.FolderQueryResult;
import com.zentezo.component.externalscoped.FolderTarget;
import com.zentezo.component.externalscoped.IFile;
import com.zentezo.component.externalscoped.OperationResult;
import com.zentezo.component.externalscoped.ScopedTarget;
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import kotlin.io.FilesKt;

/**
 * Every target-based method checks, in this order, for a non-empty package name (error 4) and then
 * for the required target subtype (error 5), before touching the file system.
 */
public class ScopedFileManager implements IFile {

    @NonNull
    @Override
    public <T extends ScopedTarget> OperationResult copyFile(Context context, T target, T newTarget) {
        BlockTracer2.methodEnter(34832);
        OperationResult operationResult = new OperationResult();

        boolean writeAccess = hasWritePermission(context);
        // Copy, create, rename and delete report 0 or 1 here, while the two query methods report 2
        // or 1.
        operationResult.setPermission(writeAccess ? 0 : 1);

        String packageName = target.getPackageName();
        if (packageName == null || packageName.isEmpty()) {
            operationResult.setErrorCode(4);
            operationResult.setSuccess(false);
            BlockTracer2.methodExit(34832);
            return operationResult;
        }

        if (!(target instanceof FileTarget) || !(newTarget instanceof FileTarget)) {
            operationResult.setErrorCode(5);
            operationResult.setSuccess(false);
            BlockTracer2.methodExit(34832);
            return operationResult;
        }

        // The base path already ends with a separator, so plain string concatenation yields
        // base/name; a missing source makes copyTo throw, which is caught below as error 10.
        File file = new File(buildBasePath(context, writeAccess, target) + ((FileTarget) target).getFileName());
        String newFileName = ((FileTarget) newTarget).getFileName();
        if (newFileName == null) {
            // A null destination name falls back to the current time in milliseconds, giving a
            // fresh name on every call.
            newFileName = String.valueOf(System.currentTimeMillis());
        }
        File newFile = new File(buildBasePath(context, writeAccess, newTarget), newFileName);
        try {
            // Overwrite is true, so an existing destination file is replaced; 4096 is the copy
            // buffer size.
            File copiedFile = FilesKt.copyTo(file, newFile, true, 4096);

            operationResult.setSuccess(copiedFile.exists());
            operationResult.setUri(Uri.fromFile(copiedFile));
        } catch (Exception e) {
            operationResult.setErrorCode(10);
            operationResult.setSuccess(false);
        }
        BlockTracer2.methodExit(34832);
        return operationResult;
    }

    @NonNull
    @Override
    public <T extends ScopedTarget> FileQueryResult queryFile(Context context, T target) {
        BlockTracer2.methodEnter(34834);
        FileQueryResult operationResult = new FileQueryResult();

        boolean writeAccess = hasWritePermission(context);
        // Queries report 2 when write access is granted, unlike the 0 that copy, create, rename
        // and delete report.
        operationResult.setPermission(writeAccess ? 2 : 1);

        String packageName = target.getPackageName();
        if (packageName == null || packageName.isEmpty()) {
            operationResult.setErrorCode(4);
            operationResult.setSuccess(false);
            BlockTracer2.methodExit(34834);
            return operationResult;
        }

        if (!(target instanceof FileTarget)) {
            operationResult.setErrorCode(5);
            operationResult.setSuccess(false);
            BlockTracer2.methodExit(34834);
            return operationResult;
        }

        try {
            String fileName = ((FileTarget) target).getFileName();
            if (fileName == null) {
                // A null name is reported as error 12, the same code used when the file cannot be
                // found.
                operationResult.setErrorCode(12);
                BlockTracer2.methodExit(34834);
                return operationResult;
            }

            // With permission the first path looks like <storage root>/com.a/docs/a.txt; without
            // it, <app external files dir>/com.a/docs/a.txt.
            File file = new File(buildBasePath(context, writeAccess, target), fileName);

            if (file.exists()) {
                operationResult.setSuccess(true);
                operationResult.setFileInfo(new FileInfo(
                    file.getName(),
                    file.getParentFile().getName(),
                    file.getParent(),
                    Uri.fromFile(file),
                    file.length()
                ));
            } else {
                // 兜底方案。
                if (writeAccess) {
                    // Files written earlier without the permission live under the app-specific
                    // directory, so with permission granted the same relative name is also tried
                    // there, e.g. <app external files dir>/com.a/docs/a.txt after <storage
                    // root>/com.a/docs/a.txt was missing.
                    File fallbackFile = new File(buildBasePath(context, false, target), fileName);
                    if (fallbackFile.exists()) {
                        operationResult.setSuccess(true);
                        operationResult.setFileInfo(new FileInfo(
                            fallbackFile.getName(),
                            fallbackFile.getParentFile().getName(),
                            fallbackFile.getParent(),
                            Uri.fromFile(fallbackFile),
                            fallbackFile.length()
                        ));
                    } else {
                        operationResult.setErrorCode(12);
                    }
                } else {
                    operationResult.setErrorCode(12);
                }
            }
        } catch (Exception e) {
            operationResult.setErrorCode(10);
            operationResult.setSuccess(false);
        }
        BlockTracer2.methodExit(34834);
        return operationResult;
    }

    @NonNull
    @Override
    public <T extends ScopedTarget> FolderQueryResult queryFolder(Context context, T target) {
        BlockTracer2.methodEnter(34836);
        FolderQueryResult operationResult = new FolderQueryResult();

        boolean writeAccess = hasWritePermission(context);
        operationResult.setPermission(writeAccess ? 2 : 1);

        String packageName = target.getPackageName();
        if (packageName == null || packageName.isEmpty()) {
            operationResult.setErrorCode(4);
            operationResult.setSuccess(false);
            BlockTracer2.methodExit(34836);
            return operationResult;
        }

        if (!(target instanceof FolderTarget)) {
            operationResult.setErrorCode(5);
            operationResult.setSuccess(false);
            BlockTracer2.methodExit(34836);
            return operationResult;
        }

        try {
            ArrayList<FileInfo> fileInfo = new ArrayList<>();

            // listFilesRecursive returns null when the path is not a directory, which lets a
            // missing folder be told apart from an empty one.
            ArrayList<FileInfo> originFiles = listFilesRecursive(
                new File(buildBasePath(context, writeAccess, target)),
                ((FolderTarget) target).isRecursive()
            );

            // Stays null without the permission, because then the first listing already covers the
            // app-specific directory.
            ArrayList<FileInfo> expandFiles = null;
            if (writeAccess) {
                expandFiles = listFilesRecursive(
                    new File(buildBasePath(context, false, target)),
                    ((FolderTarget) target).isRecursive()
                );
            }

            // Error 12 only when neither directory exists; an existing but empty folder still
            // succeeds with an empty list.
            if (originFiles == null && expandFiles == null) {
                operationResult.setSuccess(false);
                operationResult.setErrorCode(12);
                BlockTracer2.methodExit(34836);
                return operationResult;
            }
            // The merged list holds the permission-chosen directory's entries first, then those
            // from the app-specific directory.
            if (originFiles != null) {
                // original file
                fileInfo.addAll(originFiles);
            }
            if (expandFiles != null) {
                // extends file.
                fileInfo.addAll(expandFiles);
            }

            operationResult.setSuccess(true);
            operationResult.setFiles(fileInfo);
        } catch (Exception e) {
            operationResult.setErrorCode(10);
            operationResult.setSuccess(false);
        }
        BlockTracer2.methodExit(34836);
        return operationResult;
    }

    @NotNull
    @Override
    public <T extends ScopedTarget> OperationResult delete(Context context, T target, @Nullable Callback callback) {
        BlockTracer2.methodEnter(34829);
        OperationResult operationResult = new OperationResult();

        boolean writeAccess = hasWritePermission(context);
        operationResult.setPermission(writeAccess ? 0 : 1);

        String packageName = target.getPackageName();
        if (packageName == null || packageName.isEmpty()) {
            operationResult.setErrorCode(4);
            operationResult.setSuccess(false);
            BlockTracer2.methodExit(34829);
            return operationResult;
        }

        // The callback is called here and at the end of the method; the empty-package return and
        // the null-name return inside the try hand back the result without calling it.
        if (!(target instanceof FileTarget)) {
            operationResult.setErrorCode(5);
            operationResult.setSuccess(false);
            if (callback != null) {
                callback.onFinish(operationResult);
            }
            BlockTracer2.methodExit(34829);
            return operationResult;
        }

        try {
            String fileName = ((FileTarget) target).getFileName();
            if (fileName == null) {
                operationResult.setErrorCode(12);
                BlockTracer2.methodExit(34829);
                return operationResult;
            }

            File file = new File(buildBasePath(context, writeAccess, target), fileName);
            // File.delete returns false rather than throwing when the file is missing or cannot be
            // removed, so success simply mirrors that flag.
            operationResult.setSuccess(file.delete());
            // Rescanning the removed path lets the media index update its entry for it; the scan
            // runs asynchronously with no completion listener.
            MediaScannerConnection.scanFile(context, new String[]{
                file.getAbsolutePath()
            }, new String[]{((FileTarget) target).mimeType}, null);
        } catch (Exception e) {
            operationResult.setErrorCode(10);
            operationResult.setSuccess(false);
        }

        if (callback != null) {
            callback.onFinish(operationResult);
        }
        BlockTracer2.methodExit(34829);
        return operationResult;
    }

    @NotNull
    @Override
    public <T extends ScopedTarget> OperationResult newCreateFile(Context context, T target) {
        BlockTracer2.methodEnter(34825);
        OperationResult operationResult = new OperationResult();

        boolean writeAccess = hasWritePermission(context);
        operationResult.setPermission(writeAccess ? 0 : 1);

        String packageName = target.getPackageName();
        if (packageName == null || packageName.isEmpty()) {
            operationResult.setErrorCode(4);
            operationResult.setSuccess(false);
            BlockTracer2.methodExit(34825);
            return operationResult;
        }

        if (!(target instanceof FileTarget)) {
            operationResult.setErrorCode(5);
            operationResult.setSuccess(false);
            BlockTracer2.methodExit(34825);
            return operationResult;
        }

        try {
            String fileName = ((FileTarget) target).getFileName();
            if (fileName == null) {
                fileName = String.valueOf(System.currentTimeMillis());
            }

            File file = new File(buildBasePath(context, writeAccess, target), fileName);
            // Creates any missing package and folder directories first, since createNewFile fails
            // when the parent does not exist.
            file.getParentFile().mkdirs();
            // createNewFile returns false when the file already exists, so success is false in
            // that case even though the URI is still set.
            operationResult.setSuccess(file.createNewFile());
            operationResult.setUri(Uri.fromFile(file));
            MediaScannerConnection.scanFile(context, new String[]{
                file.getAbsolutePath()
            }, new String[]{((FileTarget) target).mimeType}, null);
        } catch (IOException e) {
            e.printStackTrace();
            operationResult.setErrorCode(10);
            operationResult.setSuccess(false);
        }
        BlockTracer2.methodExit(34825);
        return operationResult;
    }

    @NonNull
    @Override
    public <T extends ScopedTarget> OperationResult copyFile(Context context, Uri sourceUri, T target) {
        BlockTracer2.methodEnter(34833);
        OperationResult operationResult = new OperationResult();
        boolean writeAccess = hasWritePermission(context);
        operationResult.setPermission(writeAccess ? 0 : 1);

        String packageName = target.getPackageName();
        if (packageName == null || packageName.isEmpty()) {
            operationResult.setErrorCode(4);
            operationResult.setSuccess(false);
            BlockTracer2.methodExit(34833);
            return operationResult;
        }

        // Unlike the other methods, this path sets only error 5 and does not set success to false
        // explicitly.
        if (!(target instanceof FileTarget)) {
            operationResult.setErrorCode(5);
            BlockTracer2.methodExit(34833);
            return operationResult;
        }

        FileOutputStream outputStream = null;
        // The input stream is closed by try-with-resources, while the output stream is closed
        // separately in the finally block because it is opened later inside the try.
        try (InputStream inputStream = context.getContentResolver().openInputStream(sourceUri)) {
            String fileName = ((FileTarget) target).getFileName();
            if (fileName == null) {
                fileName = String.valueOf(System.currentTimeMillis());
            }
            File file = new File(buildBasePath(context, writeAccess, target), fileName);
            // Any existing file is deleted and recreated, so the copy always starts from an empty
            // file.
            file.delete();
            file.getParentFile().mkdirs();
            file.createNewFile();

            outputStream = new FileOutputStream(file, false);
            byte[] buffer = new byte[4096];
            int len;
            // A null stream from the resolver leaves the freshly created file empty, and the call
            // still reports success.
            if (inputStream != null) {
                // read returns -1 at end of stream, which ends the loop; each pass writes only the
                // len bytes actually read, e.g. 4096, 4096, then 1808 for a 10000-byte source.
                while ((len = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, len);
                }
            }
            operationResult.setUri(Uri.fromFile(file));
            operationResult.setSuccess(true);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while opening, creating or copying is reported as error 7 rather than
            // the 10 used elsewhere.
            operationResult.setErrorCode(7);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        BlockTracer2.methodExit(34833);
        return operationResult;
    }

    @Override
    public OperationResult delete(Context context, @NotNull Uri fileUri, Callback callback) {
        BlockTracer2.methodEnter(34830);
        OperationResult operationResult = new OperationResult();

        boolean writeAccess = hasWritePermission(context);
        operationResult.setPermission(writeAccess ? 0 : 1);
        try {
            if (ContentResolver.SCHEME_FILE.equals(fileUri.getScheme())) {
                File file = new File(fileUri.getPath());
                if (file.canWrite()) {
                    operationResult.setSuccess(file.delete());
                } else {
                    operationResult.setErrorCode(2);
                }
            } else if (DocumentsContract.isDocumentUri(context, fileUri)) {
                operationResult.setSuccess(DocumentsContract.deleteDocument(
                    context.getContentResolver(), fileUri));
            } else {
                // For any other content URI, success requires exactly one deleted row; zero rows
                // or more than one both count as failure.
                operationResult.setSuccess(context.getContentResolver().delete(fileUri, null, null) == 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            operationResult.setErrorCode(10);
        }

        if (callback != null) {
            callback.onFinish(operationResult);
        }
        BlockTracer2.methodExit(34830);
        return operationResult;
    }

    @NotNull
    @Override
    public <T extends ScopedTarget> OperationResult renameTo(Context context, T target, T newTarget) {
        BlockTracer2.methodEnter(34831);
        OperationResult operationResult = new OperationResult();

        boolean writeAccess = hasWritePermission(context);
        operationResult.setPermission(writeAccess ? 0 : 1);

        String packageName = target.getPackageName();
        if (packageName == null || packageName.isEmpty()) {
            operationResult.setErrorCode(4);
            operationResult.setSuccess(false);
            BlockTracer2.methodExit(34831);
            return operationResult;
        }

        if (!(target instanceof FileTarget) || !(newTarget instanceof FileTarget)) {
            operationResult.setErrorCode(5);
            operationResult.setSuccess(false);
            BlockTracer2.methodExit(34831);
            return operationResult;
        }

        // The source path is built the same way as in copyFile, by concatenating the
        // separator-terminated base with the name.
        File file = new File(buildBasePath(context, writeAccess, target) + ((FileTarget) target).getFileName());
        String newFileName = ((FileTarget) newTarget).getFileName();
        if (newFileName == null) {
            newFileName = String.valueOf(System.currentTimeMillis());
        }
        File newFile = new File(buildBasePath(context, writeAccess, newTarget), newFileName);
        try {
            // File.renameTo reports failure by returning false; the URI below is set to the new
            // location whether or not the rename succeeded.
            operationResult.setSuccess(file.renameTo(newFile));
            operationResult.setUri(Uri.fromFile(newFile));
            // Both paths are scanned, so the media index can drop the old entry and pick up the
            // new one, each with its own target's MIME type.
            MediaScannerConnection.scanFile(context, new String[]{
                file.getAbsolutePath(), newFile.getAbsolutePath()
            }, new String[]{((FileTarget) target).mimeType, ((FileTarget) newTarget).mimeType}, null);
        } catch (Exception e) {
            operationResult.setErrorCode(10);
            operationResult.setSuccess(false);
        }
        BlockTracer2.methodExit(34831);
        return operationResult;
    }

    /**
     * The granted state is read on every operation rather than cached, so a permission change
     * takes effect on the next call.
     */
    private static boolean hasWritePermission(Context context) {
        BlockTracer2.methodEnter(34835);
        boolean granted = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        BlockTracer2.methodExit(34835);
        return granted;
    }

    @NotNull
    private static <T extends ScopedTarget> String buildBasePath(Context context, boolean hasPermission, T target) {
        BlockTracer2.methodEnter(34827);
        String path = hasPermission
            ? Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + target.getPackageName() + File.separator + target.getFolderName() + File.separator
            : context.getExternalFilesDir(null).getAbsolutePath() + File.separator +
                target.getPackageName() + File.separator + target.getFolderName() + File.separator;
        BlockTracer2.methodExit(34827);
        return path;
    }

    /**
     * 获取指定路径下的文件
     *
     * @param rootFile  目录
     * @param recursive 是否递归读取子目录
     */
    private ArrayList<FileInfo> listFilesRecursive(File rootFile, boolean recursive) {
        BlockTracer2.methodEnter(34837);
        // null signals "no such directory" to queryFolder, which treats it differently from an
        // empty list.
        if (!rootFile.isDirectory()) {
            BlockTracer2.methodExit(34837);
            return null;
        }

        ArrayList<FileInfo> fileList = new ArrayList<>();
        File[] files = rootFile.listFiles();
        // listFiles returns null on an I/O error even for an existing directory; that case yields
        // an empty list instead of null.
        if (files == null) {
            BlockTracer2.methodExit(34837);
            return fileList;
        }
        for (File file : files) {
            if (file.isFile()) {
                fileList.add(new FileInfo(
                    file.getName(),
                    file.getParentFile().getName(),
                    file.getParent(),
                    Uri.fromFile(file),
                    file.length()
                ));
            } else if (file.isDirectory() && recursive) {
                // Recursion always passes true, so once enabled it descends through every level; a
                // null result from a subdirectory is skipped.
                ArrayList<FileInfo> subFiles = listFilesRecursive(file, true);
                if (subFiles != null) {
                    fileList.addAll(subFiles);
                }
            }
        }
        BlockTracer2.methodExit(34837);
        return fileList;
    }
}
