/*
 * Stores one value per file as text and reads it back, parsed into the type of the caller's
 * default. getValue and setValue both require a file that already exists and is not a directory,
 * so the file must be created before the first setValue. On any check or I/O failure, getValue
 * returns the default and setValue only logs. BlockTracer2.exit runs in an outer finally, so it
 * pairs with enter on every return.
 */
package com.zentezo.component.push.lzpushbase.db

import com.zentezo.component.push.lzpushbase.util.LzPushLog
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileWriter
import java.io.InputStreamReader
import java.io.PrintWriter

/**
 * Stores single values as text in an existing file and reads them back,
 * converted to the type of the given default value.
 */
object FileValueHelper {

    const val TAG = "FileBHelper"

    /**
     * Lines are joined without separators, so the newline that setValue appends is dropped. A file
     * holding "42" plus a newline reads as "42", which returns 42 when defValue is 0. A parse
     * failure such as "abc" for an Int is caught and yields defValue.
     */
    fun <T> getValue(file: File?, defValue: T): T {
        try {
            BlockTracer2.enter(29929)
            if (file == null) {
                LzPushLog.warnFormatted(TAG, "getValue error file is NULL")
                return defValue
            }

            if (file.isDirectory || !file.exists() || !file.isFile) {
                LzPushLog.warnFormatted(
                    TAG,
                    "getValue error file is isDirectory or not exists or not is File file:$file"
                )
                return defValue
            }
            try {
                val strBuf = StringBuilder()
                BufferedReader(InputStreamReader(FileInputStream(file), "UTF-8")).use {
                    var line: String?
                    do {
                        line = it.readLine()
                        line?.let {
                            strBuf.append(line)
                        }
                    } while (line != null)
                    val content = strBuf.toString()
                    // The branch follows the runtime type of defValue. A null default, or another
                    // type such as Double, matches nothing and returns defValue unchanged. Boolean
                    // parsing gives true only for "true" in any letter case.
                    when (defValue) {
                        is Int -> {
                            return content.toInt() as T
                        }
                        is Long -> {
                            return content.toLong() as T
                        }
                        is String -> {
                            return content as T
                        }
                        is Float -> {
                            return content.toFloat() as T
                        }
                        is Boolean -> {
                            return content.toBoolean() as T
                        }
                    }
                    return defValue
                }
            } catch (e: Exception) {
                LzPushLog.warnThrowableTagged(TAG, e)
                return defValue
            }
        } finally {
            BlockTracer2.exit(29929)
        }
    }

    fun <T> setValue(file: File?, value: T) {
        try {
            BlockTracer2.enter(29930)
            if (file == null) {
                LzPushLog.warnFormatted(TAG, "setValue error file is NULL")
                return
            }

            if (file.isDirectory || !file.exists() || !file.isFile) {
                LzPushLog.warnFormatted(
                    TAG,
                    "setValue error file is isDirectory or not exists or not is File file:$file"
                )
                return
            }
            var writer: PrintWriter? = null
            try {
                // With append set to false, the file is truncated, so each call replaces the
                // previous value. Autoflush pushes the println out immediately, and the writer is
                // closed in finally even when writing throws.
                writer = PrintWriter(FileWriter(file, false), true)
                writer.println(value)
            } catch (e: Exception) {
                LzPushLog.errorThrowableTagged(TAG, e)
            } finally {
                writer?.close()
            }
        } finally {
            BlockTracer2.exit(29930)
        }
    }
}
