package com.dorvinia.lizhifm.rds.upload.stat

import com.dorvinia.lizhifm.rds.upload.UploadTask

/**
 * Hears the steps of each archive upload (RdsUploadStat reports them as RDS events).
 */
interface UploadStat {
    fun onUploadStart(uploadTask: UploadTask)

    fun onUploadFail(uploadTask: UploadTask, errorType: Int, errorMsg: String)

    fun onUploadSuccess(uploadTask: UploadTask)
}
