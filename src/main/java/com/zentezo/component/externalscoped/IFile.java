package com.zentezo.component.externalscoped;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * MediaStoreFileManager on Q and above, ScopedFileManager below, as FileUtils2.getFileOperations
 * chooses.
 */
public interface IFile {


  /**
   * @description 查询任务文件集合

   * @param context
   * @param target 任务对象
   */
  @NonNull
  <T extends ScopedTarget> FolderQueryResult queryFolder(Context context, T target);

  /**
   * @description 查询文件信息

   * @param context
   * @param target 文件对象
   */
  @NonNull
  <T extends ScopedTarget> FileQueryResult queryFile(Context context, T target);

  /**
   * @description 按Uri删除本地文件

   * @param context
   * @param uri 文件Uri
   */
  OperationResult delete(Context context, @NonNull Uri uri, Callback callback);

  /**
   * @description 删除本地文件

   * @param context
   * @param target 文件对象
   */
  @NonNull
  <T extends ScopedTarget> OperationResult delete(Context context, T target, Callback callback);

  /**
   * @description 文件磁盘重命名.

   * @param context 上下文对象.
   * @param fromTarget 原始位置文件.
   * @param toTarget 需要重命名位置的文件.
   */
  @NonNull
  <T extends ScopedTarget> OperationResult renameTo(Context context, T fromTarget, T toTarget);

  /**
   * @description 文件复制.
   *
   * @param context 上下文对象.
   * @param readUri 原始读取位置Uri.
   * @param writeFile 需要写入位置.
   */
  @NonNull
  <T extends ScopedTarget> OperationResult copyFile(Context context, Uri readUri, T writeFile);

  /**
   * @description 文件复制.
   *
   * @param context 上下文对象.
   * @param fromFile 原始读取位置文件.
   * @param toFile 需要写入位置文件.
   */
  @NonNull
  <T extends ScopedTarget> OperationResult copyFile(Context context, T fromFile, T toFile);

  /**
   * @description 新建一个本地文件

   * @param context
   * @param target 文件对象
   */
  @NonNull
  <T extends ScopedTarget> OperationResult newCreateFile(Context context, T target);

  /**
   * Receives delete results, which may come after delete returns.
   */
  interface Callback {

    /**
     * @description 外部文件删除回调
     *
     * @param result 是否成功 如果tiramisu存在异步操作.
     */
    void onFinish(OperationResult result);
  }

}
