package com.dorvinia.lizhifm.rds.upload.model

/**
 * The answer of the RDS upload endpoints; ret 0 (stored) and 3 (already had it) both mean done.
 */
data class UploadResponse(val ret: Int, val errmsg: String?)
