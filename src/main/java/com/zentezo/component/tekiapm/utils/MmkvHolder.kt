/*
 * Lazily creates and caches one MMKV store named tekiapm, reused on every later call.
 */
package com.zentezo.component.tekiapm.utils

import android.content.Context
import com.tencent.mmkv.MMKV
import com.dorvinia.lizhifm.sdk.platformtools.utils.MmkvSharedPreferences

object MmkvHolder {
    private var mmkv: MMKV? = null
    /**
     * The context matters only on the first call; afterwards the cached store is returned.
     */
    fun getMmkv(context: Context): MMKV = mmkv ?: MmkvSharedPreferences.getSharedPreferences(context, "tekiapm", Context.MODE_PRIVATE).also {
        mmkv = it
    }
}
