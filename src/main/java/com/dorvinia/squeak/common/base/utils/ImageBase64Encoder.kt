/*
 * Reads an image file and returns its bytes as a Base64 string by streaming the file through an
 * Android Base64 encoder into an in-memory buffer.
 */
package com.dorvinia.squeak.common.base.utils

import android.util.Base64
import android.util.Base64OutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException

/**
 * 图片转base64
 */
object ImageBase64Encoder {

  /**
   * 将图片文件转化为base64格式的字符串
   */
  @Throws(IOException::class)
  fun encodeFileToBase64(imageFile: File): String {
    return FileInputStream(imageFile).use { inputStream ->
      ByteArrayOutputStream().use { byteArrayOutputStream ->
        Base64OutputStream(byteArrayOutputStream, Base64.DEFAULT).use { base64OutputStream ->
          inputStream.copyTo(base64OutputStream)
          // Closing here flushes the final partial group and padding into the buffer before it is
          // read.
          base64OutputStream.close()
          byteArrayOutputStream.toString()
        }
      }
    }
  }
}
