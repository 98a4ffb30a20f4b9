/*
 * Keeps one line of text in a file: writeToFile creates any missing parent folders and writes the
 * value with a line break, and readFromFile returns only the first line. Both methods lock on this
 * object, so a read never overlaps a write, and errors are logged instead of thrown.
 */
package com.dorvinia.lizhifm.quasafen.util

import com.dorvinia.socket.network.util.ApplicationUtils
import com.dorvinia.socket.network.util.NetUtil
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.PrintWriter

object ITFileUtils {
    /**
     * This path is worked out once, when the object is first used; it is a var, so callers can
     * point it somewhere else.
     */
    var mQuasaFenProfileParent: String = ApplicationUtils.getContext().filesDir.toString() + "/quasafen"

    @Synchronized
    fun readFromFile(file: File): String {
            var br: BufferedReader? = null
            try {
                if (file.exists()) {
                    br = BufferedReader(FileReader(file))
                    // On an empty file readLine gives null, so the non-null return fails, the
                    // catch below logs it, and the method returns an empty string.
                    return br.readLine()
                }
            } catch (e: Exception) {
                NetUtil.warn(NetUtil.logger, "readFromFile,message is ${e.message}")
            } finally {
                if (br != null) {
                    try {
                        br.close()
                    } catch (e: IOException) {
                        NetUtil.warn(NetUtil.logger, "readFromFile,the message is ${e.message}")
                    }

                }
            }
            // A missing file or any read error ends here.
            return ""
    }

    @Synchronized
    fun writeToFile(file: File, cdn: String?) {
        var out: PrintWriter? = null
        try {
            if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
                // Nothing is logged when the parent folder can't be created.
                return
            }
            out = PrintWriter(file)
            // A null value is written as the text "null".
            out.println(cdn)
        } catch (e: Exception) {
            NetUtil.warn(NetUtil.logger, "writeToFile,the message is ${e.message}")
        } finally {
            out?.close()
        }
    }
}
