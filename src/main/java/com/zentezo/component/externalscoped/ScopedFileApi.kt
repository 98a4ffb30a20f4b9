package com.zentezo.component.externalscoped

import android.content.Context
import android.net.Uri
import kotlin.jvm.JvmStatic

/**
 * Every entry point stores the application Context of the Context it was given before
 * delegating, so packageName() reflects the most recent call's Context.
 */
object ScopedFileApi {

    /**
     * Stays null until the first API call; the last caller's application Context replaces any
     * earlier one.
     */
    private var context: Context? = null
        set(value) {
            field = value?.applicationContext ?: value
        }

    /**
     * Returns null if no API method has been called yet.
     */
    fun packageName(): String? = context?.packageName

    /**
     * 创建文件
     *
     * @param context Context
     * @param fileRequest FileTarget
     * @return OperationResult
     */
    @JvmStatic
    fun createFile(context: Context, fileRequest: FileTarget): OperationResult {
        // Stored before delegating so packageName() is usable even if the file operation fails.
        this.context = context
        return FileAccessFactory.getIFile().newCreateFile(context, fileRequest)
    }

    /**
     * 创建文件
     *
     * @param context Context
     * @param relativePath String 相对路径
     * @param fileName String fileName
     * @return  OperationResult
     */
    @JvmStatic
    fun createFileByPath(
        context: Context,
        relativePath: String,
        fileName: String
    ): OperationResult {
        this.context = context
        // Same as createFile, with the FileTarget built from relativePath and fileName.
        return FileAccessFactory.getIFile().newCreateFile(context, FileTarget(relativePath, fileName))
    }

    /**
     * 删除文件
     *
     * @param context Context
     * @param fileRequest FileTarget
     * @param callback Function1<[@kotlin.ParameterName] OperationResult, Unit>
     */
    @JvmStatic
    fun deleteFile(
        context: Context,
        fileRequest: FileTarget,
        callback: (OperationResult) -> Unit
    ) {
        this.context = context
        // Deletion reports through the callback rather than a return value; the lambda is wrapped
        // to fit IFile.Callback.
        FileAccessFactory.getIFile().delete(context, fileRequest, FunctionCallback(callback))
    }

    /**
     * 删除文件
     *
     * @param context Context
     * @param relativePath String 相对路径
     * @param fileName String fileName
     * @param callback Function1<[@kotlin.ParameterName] OperationResult, Unit>
     */
    @JvmStatic
    fun deleteFileByPath(
        context: Context,
        relativePath: String,
        fileName: String,
        callback: (OperationResult) -> Unit
    ) {
        this.context = context
        // Path-based form of deleteFile; the result also arrives only through the callback.
        FileAccessFactory.getIFile()
            .delete(context, FileTarget(relativePath, fileName), FunctionCallback(callback))
    }

    /**
     * 删除文件
     *
     * @param context Context
     * @param uri Uri
     * @param callback Function1<[@kotlin.ParameterName] OperationResult, Unit>
     */
    @JvmStatic
    fun deleteFromUri(
        context: Context,
        uri: Uri, callback: (OperationResult) -> Unit
    ) {
        this.context = context
        // Deletes by Uri rather than by path, with the result also delivered through the callback.
        FileAccessFactory.getIFile().delete(context, uri, FunctionCallback(callback))
    }

    /**
     * 文件复制
     *
     * @param context Context
     * @param src FileTarget
     * @param dest FileTarget
     * @return OperationResult
     */
    @JvmStatic
    fun copyFile(context: Context, src: FileTarget, dest: FileTarget): OperationResult {
        this.context = context
        return FileAccessFactory.getIFile().copyFile(context, src, dest)
    }

    /**
     * 文件复制
     *
     * @param context Context
     * @param src Uri
     * @param dest FileTarget
     * @return OperationResult
     */
    @JvmStatic
    fun copyFromUri(context: Context, src: Uri, dest: FileTarget): OperationResult {
        this.context = context
        // Source is a Uri, so content outside a FileTarget path can be copied into dest.
        return FileAccessFactory.getIFile().copyFile(context, src, dest)
    }

    /**
     * 重命名
     *
     * @param context Context
     * @param src FileTarget
     * @param dest FileTarget
     * @return OperationResult
     */
    @JvmStatic
    fun renameFile(context: Context, src: FileTarget, dest: FileTarget): OperationResult {
        this.context = context
        return FileAccessFactory.getIFile().renameTo(context, src, dest)
    }

    /**
     * 文件查询
     *
     * @param context Context
     * @param fileRequest FileTarget
     * @return FileQueryResult
     */
    @JvmStatic
    fun queryFile(context: Context, fileRequest: FileTarget): FileQueryResult {
        this.context = context
        return FileAccessFactory.getIFile().queryFile(context, fileRequest)
    }

    /**
     * 文件查询
     *
     * @param context Context
     * @param relativePath String 相对路径
     * @param fileName String fileName
     * @return FileQueryResult
     */
    @JvmStatic
    fun queryFileByPath(
        context: Context,
        relativePath: String,
        fileName: String
    ): FileQueryResult {
        this.context = context
        // Path-based form of queryFile.
        return FileAccessFactory.getIFile().queryFile(context, FileTarget(relativePath, fileName))
    }

    /**
     * 文件夹查询
     *
     * @param context Context
     * @param folderRequest FolderTarget
     * @return FolderQueryResult
     */
    @JvmStatic
    fun queryFolder(context: Context, folderRequest: FolderTarget): FolderQueryResult {
        this.context = context
        return FileAccessFactory.getIFile().queryFolder(context, folderRequest)
    }

    /**
     * 文件夹查询
     *
     * @param context Context
     * @param relativePath String 相对路径
     * @param type String type
     * @return FolderQueryResult
     */
    @JvmStatic
    fun queryFolderByPath(
        context: Context,
        relativePath: String,
        type: String
    ): FolderQueryResult {
        this.context = context
        // type is passed as given; queryFolder decides how it filters results.
        return FileAccessFactory.getIFile().queryFolder(context, FolderTarget(relativePath, type))
    }

    /**
     * 文件夹查询
     *
     * @param context Context
     * @param relativePath String 相对路径
     * @param type String type
     * @param recursive Boolean 是否递归查询
     * @return FolderQueryResult
     */
    @JvmStatic
    fun queryFolderRecursive(
        context: Context,
        relativePath: String,
        type: String,
        recursive: Boolean
    ): FolderQueryResult {
        this.context = context

        // Built first so the recursive flag can be set before the query runs; queryFolderByPath
        // never sets it.
        val folderRequest = FolderTarget(relativePath, type)
        // Must come before queryFolder, which reads the target's settings when it runs.
        folderRequest.setRecursive(recursive)

        return FileAccessFactory.getIFile().queryFolder(context, folderRequest)
    }
}
