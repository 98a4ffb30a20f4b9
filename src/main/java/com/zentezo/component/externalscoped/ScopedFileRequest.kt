/*
 * Extension functions on FileTarget that hand each file operation to the IFile returned by
 * FileAccessFactory.getIFile(), with the receiver as the target or source.
 */
package com.zentezo.component.externalscoped

import android.content.Context

/**
 * 创建文件
 */
fun FileTarget.createNewFile(context: Context): OperationResult {
    return FileAccessFactory.getIFile().newCreateFile(context, this)
}

/**
 * 删除文件
 */
fun FileTarget.delete(context: Context): OperationResult {
    // The trailing lambda is empty, so anything delivered to it is ignored and the caller gets
    // only the returned OperationResult.
    return FileAccessFactory.getIFile().delete(context, this) {
    }
}

/**
 * 文件复制
 */
fun FileTarget.copy(context: Context, dest: FileTarget): OperationResult {
    return FileAccessFactory.getIFile().copyFile(context, this, dest)
}

/**
 * 文件重命名
 */
fun FileTarget.renameTo(context: Context, dest: FileTarget): OperationResult {
    return FileAccessFactory.getIFile().renameTo(context, this, dest)

}

/**
 * 文件查询
 */
fun FileTarget.query(context: Context): FileQueryResult {
    return FileAccessFactory.getIFile().queryFile(context, this)
}

/**
 * 目录查询
 */
fun FileTarget.queryFolder(context: Context): FolderQueryResult {
    return FileAccessFactory.getIFile().queryFolder(context, this)
}
