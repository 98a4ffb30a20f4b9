package com.zentezo.component.push.lzpushbase.util

import android.content.Context
import java.io.IOException
import java.util.Properties

internal object AssetConfigReader {
    fun readMetaValue(context: Context?, metaKey: String?): String {
        val properties = Properties()
        try {
            // A null context gives a null stream; Properties.load then throws
            // NullPointerException, which the IOException handler does not catch.
            val assetsProp = context?.assets?.open("quick_in_config.properties")
            properties.load(assetsProp)
            assetsProp?.close()
        } catch (e: IOException) {
            LzPushLog.errorThrowable(e)
        }
        // Returns an empty string when the key or file is missing, matching the non-null String
        // return type.
        return properties.getProperty(metaKey) ?: ""
    }
}
