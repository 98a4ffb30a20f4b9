/*
 * Copies a SharedPreferences file into an MMKV store that has the same ID. importOnce guards the
 * copy with AppPreferences.migrateSpData, so later calls do nothing while that flag stays true.
 */
package com.dorvinia.squeak.base.base.utils

import android.content.Context
import com.tencent.mmkv.MMKV
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.squeak.base.preferences.AppPreferences

object MmkvPreferencesMigrator {
    fun importSharedPreferences(spName: String?, mode: Int) {
        if (spName.isNullOrEmpty()) {
            return
        }
        // the app's own preferences and mode 0 are opened in multi-process mode
        var finalMode = MMKV.MULTI_PROCESS_MODE
        // Only the MMKV mode is changed here; the SharedPreferences file is still read with the
        // caller's original mode, and any nonzero mode is passed through to MMKV.
        val spMode =
            if (ApplicationContext.getPreferencesName() == spName) Context.MODE_PRIVATE else mode
        if (spMode != 0) {
            finalMode = spMode
        }
        val mmkv = MMKV.mmkvWithID(spName, finalMode)
        synchronized(MMKV::class.java) {
            // Without a context, the import and log are skipped, but the MMKV instance has already
            // been opened.
            if (ApplicationContext.getContext() != null) {
                mmkv.importFromSharedPreferences(
                    ApplicationContext.getContext().getSharedPreferences(spName, mode)
                )
                Logz.i("MMKV", "import from SharedPreferences, mmkv size = " + mmkv.count())
            }
        }
    }

    fun importOnce(spName: String?, mode: Int) {
        if (!AppPreferences.migrateSpData) {
            importSharedPreferences(spName, mode)
            // The flag is set even when the import returned early for an empty name or a missing
            // context.
            AppPreferences.migrateSpData = true
        }
    }
}
