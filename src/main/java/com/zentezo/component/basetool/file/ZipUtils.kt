package com.zentezo.component.basetool.file

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipException
import java.util.zip.ZipFile

/**
 * Unpacks zip archives (the cashier's offline resources).
 */
object ZipUtils {

    /**
     * Writes every entry of [zipFile] under [destDir], creating the folders; throws on a bad archive.
     */
    @JvmStatic
    fun unzip(zipFile: File, destDir: String) {
        ZipFile(zipFile).use { zip ->
            val base = File(destDir).canonicalPath
            for (entry in zip.entries()) {
                val out = File(destDir, entry.name)
                val target = out.canonicalPath
                if (target != base && !target.startsWith(base + File.separator)) {
                    throw ZipException("Entry outside target directory: ${entry.name}")
                }
                if (entry.isDirectory) {
                    out.mkdirs()
                    continue
                }
                out.parentFile?.mkdirs()
                zip.getInputStream(entry).use { input ->
                    FileOutputStream(out).use { output -> input.copyTo(output) }
                }
            }
        }
    }
}
