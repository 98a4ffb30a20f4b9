/*
 * Stores one MD5 string for the cashier file under the key "cashier_file_md5" in the MMKV store
 * that MmkvSharedPreferences provides.
 */
package com.zentezo.component.cashier.delegate

import android.content.Context
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.tencent.mmkv.MMKV
import com.dorvinia.lizhifm.sdk.platformtools.utils.MmkvSharedPreferences

class Md5Store(context: Context) {

    private val store: MMKV = MmkvSharedPreferences.getSharedPreferences(context)

    fun getFileMd5(): String {
        BlockTracer2.enter(45861)
        // Returns "" when no value was ever saved, so callers never see null.
        val md5 = store.getString("cashier_file_md5", "") ?: ""
        BlockTracer2.exit(45861)
        return md5
    }

    fun setFileMd5(value: String) {
        BlockTracer2.enter(45863)
        with(store.edit()) {
            putString("cashier_file_md5", value)
            // apply() returns no result, so this method has no success value to report.
            apply()
        }
        BlockTracer2.exit(45863)
    }
}
