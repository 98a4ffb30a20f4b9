package com.dorvinia.lizhifm.lzlogan.upload.task.base

/**
 * One file of the upload table: its name and its path (a file path or a content/file uri).
 */
data class UploadItem(val name: String, val path: String)
