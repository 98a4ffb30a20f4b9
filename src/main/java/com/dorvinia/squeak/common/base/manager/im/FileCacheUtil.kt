/*
 * Measures, formats and deletes files and directory trees for cache handling. Size queries go
 * through getPathSize, which either walks a directory recursively or reads a single file, and
 * returns bytes. getPathSizeFormatted then scales that count to a chosen unit, while
 * formatFileSize picks the unit itself and returns text. Deletion is recursive: deleteDirectory
 * calls deleteFile for files and itself for subdirectories, and deletePath chooses between the
 * two.
 */
package com.dorvinia.squeak.common.base.manager.im

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.lizhifm.lzlogan.Logz
import java.io.File
import java.io.FileInputStream
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object FileCacheUtil {

    /**
     * Unit codes read by getPathSizeFormatted and convertSize; any other value makes the result
     * 0.0.
     */
    const val UNIT_B = 1 //字节

    const val UNIT_KB = 2 //千字节

    const val UNIT_MB = 3 //兆

    const val UNIT_GB = 4 //吉

    /**
     * 递归删除目录下的所有文件及子目录下所有文件, 主要用于缓存清理
     *
     * @param filePath      要删除的目录的文件路径
     * @param deleteSelf    是否删除自身
     * @return 目录删除成功返回true, 否则返回false
     */
    fun deleteDirectory(filePath: String, deleteSelf: Boolean = true): Boolean {
        BlockTracer2.enter(76235)
        // Children are removed depth first, and the loop stops at the first failed delete, which
        // leaves the rest of the tree in place. Subdirectories are always recursed with deleteSelf
        // left true, so only the top directory can survive. Example: with deleteSelf false,
        // cache/a.txt and all of cache/sub/ are removed, but the empty cache/ stays.
        val newFilePath = if (!filePath.endsWith(File.separator)) {
            //如果filePath不以文件分隔符结尾，自动添加文件分隔符
            filePath + File.separator
        } else filePath

        val file = File(newFilePath)
        // A missing path or a plain file gives false and deletes nothing; deletePath sends single
        // files to deleteFile instead.
        if (!file.exists() || !file.isDirectory) {
            BlockTracer2.exit(76235)
            return false
        }

        var flag = true
        val files = file.listFiles()
        for (i in files.indices) {
            flag = when {
                files[i].isFile -> {
                    deleteFile(files[i].absolutePath)
                }
                else -> deleteDirectory(files[i].absolutePath)
            }

            if (!flag) break

        }

        if (!flag) {
            BlockTracer2.exit(76235)
            return false
        }

        // With deleteSelf, the result is whatever File.delete returns for the now empty directory.
        if (deleteSelf) {
            val deleteFlag = file.delete()
            BlockTracer2.exit(76235)
            return deleteFlag
        }

        BlockTracer2.exit(76235)
        return true
    }


    /**
     * Returns false, deleting nothing, when the path is missing or is a directory; otherwise it
     * returns the result of File.delete.
     */
    fun deleteFile(filePath: String): Boolean {
        BlockTracer2.enter(76234)
        val file = File(filePath)
        //判断文件是否是文件并且存在，如果存在删除
        val flag = if (file.isFile && file.exists()) {
            file.delete()
        } else false

        BlockTracer2.exit(76234)
        return flag
    }


    /**
     * Picks the largest unit the size reaches, in binary steps of 1024, and prints two decimals in
     * the default locale. Examples: 500 gives "500.00B", 1536 gives 1.5 and so "1.50KB", and
     * 3145728 gives "3.00M". Zero is handled apart and yields "0KB".
     */
    fun formatFileSize(size: Long): String? {
        BlockTracer2.enter(76241)
        val df = DecimalFormat("#.00")

        if (size == 0L) {
            BlockTracer2.exit(76241)
            return "0KB"
        }
        val formattedString = when {
            size < 1024 -> df.format(size.toDouble()).toString() + "B"
            size < 1024 * 1024 -> df.format(size.toDouble() / 1024).toString() + "KB"
            size < 1024 * 1024 * 1024 -> df.format(size.toDouble() / (1024 * 1024)).toString() + "M"
            else -> df.format(size.toDouble() / (1024 * 1024 * 1024)).toString() + "G"
        }
        BlockTracer2.exit(76241)
        return formattedString
    }

    /**
     * 获取文件夹大小 或 文件大小。文件以 字节(B) 返回
     */
    fun getPathSize(filePath: String): Long {
        // An exception while walking leaves the total at 0, because pathSize is assigned only
        // after the walk returns; the exception is logged, not thrown.
        BlockTracer2.enter(76238)
        var pathSize: Long = 0
        val file = File(filePath)
        try {
            // A path that does not exist gives 0 here and no file is created.
            if (file.isDirectory) {
                //如果是文件夹递归获取下面每个文件的大小
                pathSize = getDirectorySize(file)
            } else if (file.exists()) {
                //如果是文件就直接返回文件大小
                pathSize = readFileSize(file)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logz.e("FileCacheManager", "获取文件大小失败!")
        }

        BlockTracer2.exit(76238)
        return pathSize
    }


    /**
     * 获取文件夹大小 或 文件大小。文件以指定大小的单位返回
     */
    fun getPathSizeFormatted(filePath: String, unit: Int): Double? {
        BlockTracer2.enter(76237)
        // A missing path gives 0 here and no file is created, as in getPathSize.
        val size = convertSize(getPathSize(filePath), unit)
        BlockTracer2.exit(76237)
        return size

    }


    /**
     * For a directory, the directory itself is removed too, because deleteDirectory runs with its
     * default deleteSelf of true.
     */
    fun deletePath(filePath: String) {
        BlockTracer2.enter(76233)
        val file = File(filePath)
        when {
            //如果filePath是文件路径，则删除文件，如果是文件夹路径，则删除文件夹路径及其所有文件
            file.isDirectory -> deleteDirectory(filePath)
            else -> deleteFile(filePath)
        }
        Logz.e("FileCacheManager", "删除文件成功!")
        BlockTracer2.exit(76233)
    }

    /**
     * long 数据转换为可读的数字
     *
     * @param unit 指定的单位
     */
    private fun convertSize(size: Long, unit: Int): Double {
        BlockTracer2.enter(76242)
        val df = DecimalFormat("#.00", DecimalFormatSymbols(Locale.US))
        val rtn = when (unit) {
            UNIT_B -> {
                df.format(size.toDouble()).toDouble()
            }
            UNIT_KB -> {
                df.format(size.toDouble() / 1024).toDouble()
            }
            UNIT_MB -> {
                df.format(size.toDouble() / (1024 * 1024)).toDouble()
            }
            UNIT_GB -> {
                df.format(size.toDouble() / (1024 * 1024 * 1024)).toDouble()
            }
            else -> {
                0.0
            }
        }
        BlockTracer2.exit(76242)
        return rtn
    }


    /**
     * A missing file is created empty and counted as 0.
     */
    private fun readFileSize(file: File): Long {
        BlockTracer2.enter(76239)
        val size = if (file.exists()) {
            FileInputStream(file).use { it.available().toLong() }
        } else {
            file.createNewFile()
            Logz.e("获取文件大小", "文件不存在!")
            0L
        }
        BlockTracer2.exit(76239)
        return size
    }

    /**
     * 获取指定文件夹内所有文件大小的和
     *
     * @param file file
     * @return size
     * @throws Exception
     */
    private fun getDirectorySize(file: File): Long {
        BlockTracer2.enter(76240)
        var size: Long = 0

        // Descends into every subdirectory and adds only file sizes, so an empty tree gives 0.
        file.listFiles().forEach {
            size += if (it.isDirectory) {
                getDirectorySize(it)
            } else {
                readFileSize(it)
            }
        }
        BlockTracer2.exit(76240)
        return size
    }

}
