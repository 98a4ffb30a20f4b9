/*
 * Encodes bitmaps as JPEG byte arrays that fit a byte limit and, if asked, a width and height box;
 * it also saves bitmaps to files, decodes drawable resources and forwards image loader callbacks.
 * compressScaled first fits the bitmap into the box with scaleBitmap, which uses computeSampleSize
 * for a cheaper sampled decode. It then hands the result to compressToSizeLimit. That method
 * lowers JPEG quality step by step, and if the bytes are still too large it passes its last
 * encoded stream to scaleToSizeLimit, which shrinks the pixel size until the limit is met.
 */
package com.zentezo.component.share.lzsharebase.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import com.zentezo.component.share.lzsharebase.interfaces.ImageDownLoadListener
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.dorvinia.lizhifm.library.LZImageLoader
import com.dorvinia.lizhifm.library.glide.listener.ImageLoadingListener
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.math.roundToInt

@Suppress("DEPRECATION")
object ShareBitmapUtils {
    private const val TAG: String = "ShareBitmapUtils"

    /**
     * Encodes at quality 100; when recycle is true the bitmap is recycled right after encoding, so
     * the caller must not use it again.
     */
    private fun compressJpeg(bitmap: Bitmap, recycle: Boolean): ByteArray {
        BlockTracer2.enter(10345)
        val output = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
        if (recycle) {
            bitmap.recycle()
        }
        val bytes = output.toByteArray()
        try {
            output.close()
        } catch (e: Exception) {
            ShareLogger.errorThrowable(TAG, e)
        }
        BlockTracer2.exit(10345)
        return bytes
    }

    /**
     * Starts from the smaller of the rounded height and width ratios, then raises the sample size
     * until the sampled pixel count is at most twice maxWidth times maxHeight. Example: a
     * 2000x1000 source with a 500x250 target gives ratios 4 and 4, so the size is 4, and
     * 2,000,000/16 = 125,000 is within 250,000, so it stays 4.
     */
    private fun computeSampleSize(options: BitmapFactory.Options, maxWidth: Int, maxHeight: Int): Int {
        BlockTracer2.enter(10343)
        val srcHeight = options.outHeight
        val srcWidth = options.outWidth
        var sampleSize = 1

        if (srcHeight > maxHeight || srcWidth > maxWidth) {
            val heightRate = (srcHeight.toFloat() / maxHeight.toFloat()).roundToInt()
            val widthRate = (srcWidth.toFloat() / maxWidth.toFloat()).roundToInt()
            sampleSize = if (heightRate < widthRate) heightRate else widthRate
        }

        val totalPixels = srcWidth.toFloat() * srcHeight
        val scaleRate = (maxWidth * maxHeight).toFloat() * 2

        while (totalPixels / (sampleSize * sampleSize) > scaleRate) {
            sampleSize++
        }
        BlockTracer2.exit(10343)
        return sampleSize
    }

    /**
     * The stream holds the quality-15 JPEG left by compressToSizeLimit and is still readable after
     * close. It is decoded at half size and re-encoded at quality 15. Each pass then shrinks the
     * longest side by another 20 pixels, measured from the half-size image and keeping the aspect
     * ratio. Example: 1000x500 becomes 980x490, then 960x480.
     */
    private fun scaleToSizeLimit(stream: ByteArrayOutputStream, maxBytes: Int): ByteArray {
        BlockTracer2.enter(10346)
        var matrix = BitmapFactory.Options().apply { inSampleSize = 2 }
        var bitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.toByteArray().size, matrix)
        val width = bitmap.width
        val height = bitmap.height
        val perimeter = Math.max(width, height)
        // compressJpeg is used only when compressToQuality fails and returns null.
        var limitedSize: ByteArray = compressToQuality(bitmap, 15) ?: compressJpeg(bitmap, false)
        var sizeLimit = 0

        while (limitedSize.size > maxBytes) {
            sizeLimit += 20

            val rate = (perimeter - sizeLimit) * 1.0f / perimeter
            val finalWidth = (width * rate).toInt()
            val finalHeight = (height * rate).toInt()

            val targetBitmap = Bitmap.createScaledBitmap(
                bitmap,
                finalWidth,
                finalHeight,
                true
            )
            // The old bitmap is recycled only when both sides changed, since createScaledBitmap
            // can hand back the same instance when the size is unchanged.
            if (finalWidth != width && finalHeight != height) {
                bitmap.recycle()
            }
            bitmap = targetBitmap
            limitedSize = compressToQuality(bitmap, 15) ?: compressJpeg(bitmap, false)
        }
        BlockTracer2.exit(10346)
        return limitedSize
    }

    /**
     * Fits the image inside maxWidth x maxHeight while keeping its aspect ratio, and never
     * enlarges it. Example: a 2000x1000 image in a 500x500 box has srcRate 2, which is above
     * dstRate 1, so it becomes 500x250. Only the bounds are read first; then a sampled decode is
     * done and scaled to the exact target size.
     */
    private fun scaleBitmap(bitmap: Bitmap?, maxWidth: Float, maxHeight: Float): Bitmap {
        // 分别进行缩放
        BlockTracer2.enter(10342)
        var stream = ByteArrayOutputStream()
        bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        var bytes = stream.toByteArray()

        var options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
        var height = options.outHeight
        var width = options.outWidth

        var srcRate: Float = width.toFloat() / height.toFloat()
        var dstRate: Float = maxWidth / maxHeight
        if (height > maxHeight || width > maxWidth) {
            if (srcRate < dstRate) {
                height = maxHeight.toInt()
                width = ((maxHeight / options.outHeight.toFloat()) * options.outWidth.toFloat()).toInt()
            } else if (srcRate > dstRate) {
                width = maxWidth.toInt()
                height = ((maxWidth / options.outWidth.toFloat()) * options.outHeight.toFloat()).toInt()
            } else {
                width = maxWidth.toInt()
                height = maxHeight.toInt()
            }
        }

        options.inSampleSize = computeSampleSize(options, width, height)
        options.inJustDecodeBounds = false
        options.inPurgeable = true
        options.inInputShareable = true
        options.inTempStorage = ByteArray(16 * 1024)

        var scaledImg =
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
        scaledImg = Bitmap.createScaledBitmap(scaledImg, width, height, true)
        BlockTracer2.exit(10342)
        return scaledImg
    }

    /**
     * A null bitmap writes nothing, so an empty array comes back; null is returned only when
     * encoding throws.
     */
    fun compressToQuality(bitmap: Bitmap?, quality: Int = 100): ByteArray? {
        BlockTracer2.enter(10350)
        val stream = ByteArrayOutputStream()
        try {
            bitmap?.compress(Bitmap.CompressFormat.JPEG, quality, stream)
            return stream.toByteArray()
        } catch (e: Exception) {
            ShareLogger.errorThrowable(TAG, e)
            return null
        } finally {
            stream.close()
            BlockTracer2.exit(10350)
        }

    }

    /**
     * 加载图片
     */
    fun loadImage2(path: String?, listener: ImageDownLoadListener?) {
        BlockTracer2.enter(10349)
        LZImageLoader.getInstance().loadImage(path, ImageLoadListenerAdapter(listener))
        BlockTracer2.exit(10349)
    }

    /**
     * 加载图片
     */
    fun decodeResourceBitmap(context: Context?, rsId: Int): Bitmap? {
        BlockTracer2.enter(10348)
        val newOpts = BitmapFactory.Options()
        try {
            if (context == null) {
                ShareLogger.errorFormat(TAG, "context is null")
                return null
            }
            // The resource's own density becomes the target density and inScaled is off, so the
            // bitmap keeps its stored pixel size instead of being scaled to the screen.
            val value = TypedValue()
            context.resources.openRawResource(rsId, value)
            newOpts.inTargetDensity = value.density
            newOpts.inScaled = false
            var result = BitmapFactory.decodeResource(context.resources, rsId, newOpts)
            if (result != null) {
                return result
            }

            // When BitmapFactory cannot decode the resource, on API 21 and above the drawable is
            // drawn onto an ARGB_8888 bitmap of its intrinsic size.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val drawable = context.getDrawable(rsId)
                if (drawable != null) {
                    result = Bitmap.createBitmap(
                        drawable.intrinsicWidth,
                        drawable.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(result!!)
                    drawable.setBounds(0, 0, canvas.width, canvas.height)
                    drawable.draw(canvas)
                }
            }
            return result
        } catch (e: Exception) {
            ShareLogger.errorThrowable(TAG, e)
        } finally {
            BlockTracer2.exit(10348)
        }
        return null
    }

    /**
     * Quality drops by 5 from 100 while the output is over maxBytes, so at most 18 encodings are
     * tried, the last one at quality 15. If that is still too large, the work moves on to scaling.
     */
    fun compressToSizeLimit(bitmap: Bitmap, maxBytes: Int): ByteArray {
        BlockTracer2.enter(10344)
        val stream = ByteArrayOutputStream()
        var quality = 100
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
        while (stream.toByteArray().size > maxBytes && quality >= 20) {
            stream.reset()
            quality -= 5
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
        }

        var limitedSize: ByteArray = stream.toByteArray()
        try {
            stream.close()
        } catch (e: Exception) {
            ShareLogger.errorThrowable(TAG, e)
        }

        if (limitedSize.size > maxBytes) {

            // The stream is passed on instead of limitedSize; both hold the same last,
            // lowest-quality JPEG.
            limitedSize = scaleToSizeLimit(stream, maxBytes)
        }
        BlockTracer2.exit(10344)
        return limitedSize
    }

    fun compressScaled(bitmap: Bitmap?, maxBytes: Int, width: Int, height: Int): ByteArray {
        BlockTracer2.enter(10341)
        val scaleBitmap = scaleBitmap(bitmap, width.toFloat(), height.toFloat())
        val result = compressToSizeLimit(scaleBitmap, maxBytes)
        BlockTracer2.exit(10341)
        return result
    }

    /**
     * The format is JPEG only when the path ends exactly in ".jpg"; any other name, ".jpeg"
     * included, is written as PNG. Once both inputs pass their checks, the path is returned even
     * if writing failed, because write errors are only logged.
     */
    fun saveBitmap(bitmap: Bitmap?, outPutfile: String?): String? {
        BlockTracer2.enter(10347)
        if (TextUtils.isEmpty(outPutfile)) {
            ShareLogger.errorFormat(TAG, "saveBitmap error outPutFile=null")
            BlockTracer2.exit(10347)
            return null
        }
        if (bitmap == null) {
            ShareLogger.errorFormat(TAG, "saveBitmap error bitmap == null")
            BlockTracer2.exit(10347)
            return null
        }

        var stream: FileOutputStream? = null
        try {
            val file = File(outPutfile!!)
            stream = FileOutputStream(file)
            if (outPutfile?.endsWith(".jpg") == true) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            } else {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            }
        } catch (e: Exception) {
            ShareLogger.errorThrowable(TAG, e)
        } finally {
            stream?.flush()
            stream?.close()
            BlockTracer2.exit(10347)
        }
        return outPutfile
    }

    /**
     * Forwards loader callbacks to an ImageDownLoadListener, dropping the View; with a null
     * listener the callbacks do nothing.
     */
    class ImageLoadListenerAdapter(private val listener: ImageDownLoadListener?) : ImageLoadingListener {
        override fun onException(path: String?, view: View?, e: Exception?) {
            BlockTracer2.enter(10280)
            listener?.onException(path, e)
            BlockTracer2.exit(10280)
        }

        override fun onResourceReady(
            url: String?,
            view: View?,
            bitmap: Bitmap?,
        ) {
            BlockTracer2.enter(10281)
            listener?.onResourceReady(url, bitmap)
            BlockTracer2.exit(10281)
        }

    }
}
