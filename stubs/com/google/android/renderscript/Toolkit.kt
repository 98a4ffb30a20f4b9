// Stand-in for the RenderScript Intrinsics Replacement Toolkit's Toolkit (not served; GitHub source
// only): blur is a plain box blur (horizontal then vertical pass of the given radius, 1 to 25) on a
// copy of the bitmap, written from the callers (BlurTransformation, SelfBlurTransformation).
package com.google.android.renderscript

import android.graphics.Bitmap

object Toolkit {

    fun blur(inputBitmap: Bitmap, radius: Int = 5): Bitmap {
        val r = radius.coerceIn(1, 25)
        val w = inputBitmap.width
        val h = inputBitmap.height
        val src = IntArray(w * h)
        inputBitmap.getPixels(src, 0, w, 0, 0, w, h)
        val tmp = IntArray(w * h)
        pass(src, tmp, w, h, r, true)
        pass(tmp, src, w, h, r, false)
        val out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        out.setPixels(src, 0, w, 0, 0, w, h)
        return out
    }

    private fun pass(input: IntArray, output: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) h else w
        val len = if (horizontal) w else h
        for (line in 0 until lines) {
            for (i in 0 until len) {
                var a = 0; var rr = 0; var g = 0; var b = 0; var n = 0
                for (k in maxOf(0, i - r)..minOf(len - 1, i + r)) {
                    val p = input[if (horizontal) line * w + k else k * w + line]
                    a += p ushr 24; rr += (p shr 16) and 0xff; g += (p shr 8) and 0xff; b += p and 0xff; n++
                }
                output[if (horizontal) line * w + i else i * w + line] =
                    ((a / n) shl 24) or ((rr / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
    }
}
