package com.zentezo.component.cashier.delegate

import android.content.Context

/**
 * Keeps the md5 of the offline resource archive that was last unpacked.
 */
class CashierSharedPreferences(context: Context) {

    private val sp = context.getSharedPreferences("cashier_sp", Context.MODE_PRIVATE)

    fun getFileMd5(): String = sp.getString(KEY_FILE_MD5, "") ?: ""

    fun setFileMd5(md5: String) {
        sp.edit().putString(KEY_FILE_MD5, md5).apply()
    }

    companion object {
        private const val KEY_FILE_MD5 = "file_md5"
    }
}
