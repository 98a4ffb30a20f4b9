/*
 * Builds the paths used for cashier files without creating anything on disk. Everything goes in a
 * named folder under the external cache when it exists and is writable, otherwise under the
 * internal cache. The recharge folder, its temp sibling and single files all sit inside that
 * folder.
 */
package com.zentezo.component.cashier.utils

import android.content.Context
import java.io.File

object CashierDirs {
    const val DEFAULT_DIR_NAME = "cashier"
    const val RESOURCE_FILE_NAME = "resource.zip"
    const val RECHARGE_DIR_NAME = "rechargeV2"
    const val RECHARGE_TEMP_DIR_NAME = "rechargeV2_temp"

    /**
     * The cache choice is made again on every call, so the root can switch between external and
     * internal cache if writability changes.
     */
    internal fun getCashierDir(context: Context, dirName: String = DEFAULT_DIR_NAME): File {
        return File(
            context
                .let { ctx ->
                    val dir = ctx.getExternalCacheDir()
                    // 注意：不是所有手机盘符都有权限
                    if (dir != null && dir.canWrite()) dir else ctx.getCacheDir()
                },
            dirName
        )
    }

    fun getRechargeDir(context: Context, dirName: String = DEFAULT_DIR_NAME): File {
        return File(getCashierDir(context, dirName), RECHARGE_DIR_NAME)
    }

    fun getRechargeTempDir(context: Context, dirName: String = DEFAULT_DIR_NAME): File {
        return File(getCashierDir(context, dirName), RECHARGE_TEMP_DIR_NAME)
    }

    fun getFile(
        context: Context,
        dirName: String = DEFAULT_DIR_NAME,
        fileName: String = RESOURCE_FILE_NAME
    ): File {
        return File(getCashierDir(context, dirName), fileName)
    }
}
