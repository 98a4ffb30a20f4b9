/*
 * Draws a square bitmap with centred text over either a solid colour or a polygon mask image, and
 * can save it as a PNG file. The setters write into fields and into the shared paints and return
 * the builder, so calls can be chained. createBitmap reads that state, draws the background or
 * shape, then builds a StaticLayout through makeTextLayout and draws it centred. save draws on the
 * calling thread, then compresses, writes the file on an IO coroutine and posts the file path to
 * the returned LiveData.
 */
package com.dorvinia.squeak.common.base.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.os.Environment
import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.TextUtils
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorvinia.squeak.base.base.utils.TypefaceCache
import com.dorvinia.squeak.common.R
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 根据文字，生成图片
 * 支持指定
 * 宽/高，px
 * 字体大小，px
 * 字体颜色
 * 多边形形状
 *
 */
class ZYGuildImageBuilder(private val mContext: Context) {
    
    /**
     * Both are pixels; createBitmap uses only the smaller of the two as the side of the square
     * output.
     */
    private var mWidth = 0f
    private var mHeight = 0f
    
    private var mBackgroundColor: Int = 0
    
    private var mPaddingLeft = 0f
    private var mPaddingRight = 0f
    
    /**
     * Passed to StaticLayout as pixels; setLineSpacing does not scale it by density.
     */
    private var mLineSpacingExtra = 0f    //额外的行间距
    private var mLineSpacingMultiplier = 1f    //行间距的乘系数
    
    private var isIncludeFontPadding = false
    
    @ColorInt
    private var mBorderColor = 0
    
    private var isShowPolygon = false
    
    private var mText: CharSequence = ""
    
    private var mTextSize: Float = 14f
    
    @ColorInt
    private var mTextColor = Color.WHITE
    
    /**
     * Int.MAX_VALUE means no line limit; only the StaticLayout.Builder branch of makeTextLayout
     * applies it.
     */
    private var mMaxLine: Int = Int.MAX_VALUE
    
    private var mEllipsize: TextUtils.TruncateAt? = TextUtils.TruncateAt.END
    
    /**
     * Decoded once per builder and scaled to the output square each time it is drawn.
     */
    private var mShapeBmp: Bitmap =
        BitmapFactory.decodeResource(mContext.resources, R.drawable.common_polygon_shape_mask)
    
    private var mShapeBorderBmp: Bitmap =
        BitmapFactory.decodeResource(mContext.resources, R.drawable.common_polygon_shape_border)
    
    private val mTextPaint: TextPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        isDither = true
    }
    
    private val mFillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        isDither = true
        isFilterBitmap = true
    }
    
    /**
     * Copied from mFillPaint before any setter runs, so it starts with no colour filter, and later
     * changes to mFillPaint do not reach it.
     */
    private val mStrokePaint: Paint = Paint(mFillPaint)
    
    /**
     * Scales by display density; for example, 20f at density 3.0 gives 60 px.
     */
    private fun Float.toPx() = this * mContext.resources.displayMetrics.density
    
    /**
     * 是否对要渲染的文字增加 fakaBold 加粗处理
     */
    fun isFakeBoldText(bold: Boolean): ZYGuildImageBuilder {
        mTextPaint.isFakeBoldText = bold
        return this
    }
    
    fun setWidth(width: Float): ZYGuildImageBuilder {
        // setWidth takes density-independent units, while setWidthPx stores the value unchanged.
        mWidth = width.toPx()
        return this
    }
    
    fun setWidthPx(width: Float): ZYGuildImageBuilder {
        mWidth = width
        return this
    }
    
    fun setHeight(height: Float): ZYGuildImageBuilder {
        mHeight = height.toPx()
        return this
    }
    
    fun setHeightPx(height: Float): ZYGuildImageBuilder {
        mHeight = height
        return this
    }
    
    fun setBackgroundColor(@ColorInt backgroundColor: Int): ZYGuildImageBuilder {
        mBackgroundColor = backgroundColor
        // mFillPaint is the paint behind drawRect and the mask, so a later showPolygon replaces
        // this colour with white.
        mFillPaint.color = mBackgroundColor
        return this
    }
    
    fun setText(text: CharSequence): ZYGuildImageBuilder {
        mText = text
        return this
    }
    
    fun setTextSize(textSize: Float): ZYGuildImageBuilder {
        // For example, 14 at density 2.0 gives a 28 px text size.
        mTextSize = textSize.toPx()
        mTextPaint.textSize = mTextSize
        return this
    }
    
    fun setTextColor(@ColorInt textColor: Int): ZYGuildImageBuilder {
        mTextColor = textColor
        mTextPaint.color = textColor
        return this
    }
    
    fun setPaddingLeft(paddingLeft: Float): ZYGuildImageBuilder {
        mPaddingLeft = paddingLeft.toPx()
        return this
    }
    
    fun setPaddingRight(paddingRight: Float): ZYGuildImageBuilder {
        mPaddingRight = paddingRight.toPx()
        return this
    }
    
    fun setMaxLine(line: Int): ZYGuildImageBuilder {
        mMaxLine = line
        return this
    }
    
    fun setLineSpacing(
        lineSpacingExtra: Float,
        @FloatRange(from = 0.0) lineSpacingMultiplier: Float
    ): ZYGuildImageBuilder {
        mLineSpacingExtra = lineSpacingExtra
        mLineSpacingMultiplier = lineSpacingMultiplier
        return this
    }
    
    fun setIncludePad(includePad: Boolean): ZYGuildImageBuilder {
        isIncludeFontPadding = includePad
        return this
    }
    
    fun setEllipsize(ellipsize: TextUtils.TruncateAt?): ZYGuildImageBuilder {
        mEllipsize = ellipsize
        return this
    }
    
    /**
     * The default argument is an asset path handed to TypefaceCache.
     */
    fun applyIconFont(fontFile: String = "iconfont/zhiya_2.ttf"): ZYGuildImageBuilder {
        mTextPaint.typeface = TypefaceCache.loadTypeface(fontFile)
        return this
    }
    
    /**
     * 激活显示多边形图标
     * @param shapeColor 多边形颜色
     * @param borderColor 描边颜色
     */
    fun showPolygon(
        @ColorInt shapeColor: Int,
        @ColorInt borderColor: Int = 0
    ): ZYGuildImageBuilder {
        // The filter uses shapeColor as source and each mask pixel as destination; SRC_OUT keeps
        // shapeColor scaled by one minus the mask pixel's alpha.
        mFillPaint.color = Color.WHITE
        mFillPaint.colorFilter = PorterDuffColorFilter(shapeColor, PorterDuff.Mode.SRC_OUT)
        // A value of 0 makes createBitmap skip the border bitmap.
        mBorderColor = borderColor
        isShowPolygon = true
        return this
    }
    
    private fun makeTextLayout(): Layout {
        // Text wraps within the width minus both paddings; for example, 100 px with paddings of 10
        // and 10 gives an 80 px layout.
        val textWidth: Float = (mWidth - mPaddingLeft - mPaddingRight)
        return if (Build.VERSION.SDK_INT >= 23) {
            StaticLayout.Builder.obtain(
                this.mText, 0, mText.length, this.mTextPaint, textWidth.toInt()
            ).setLineSpacing(this.mLineSpacingExtra, this.mLineSpacingMultiplier)
                .setIncludePad(this.isIncludeFontPadding).setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                .setMaxLines(this.mMaxLine).setEllipsize(this.mEllipsize)
                .build()
        } else {
            // This constructor takes the multiplier before the extra, and it has no parameters for
            // mMaxLine or mEllipsize.
            StaticLayout(
                this.mText,
                0,
                this.mText.length,
                this.mTextPaint,
                textWidth.toInt(),
                Layout.Alignment.ALIGN_CENTER,
                this.mLineSpacingMultiplier,
                this.mLineSpacingExtra,
                this.isIncludeFontPadding
            )
        }
    }
    
    fun createBitmap(): Bitmap {
        // For example, a width of 120 and a height of 90 give a 90 by 90 bitmap.
        val width = minOf(mWidth, mHeight)
        val height = width
        val bmp =
            Bitmap.createBitmap((width).toInt(), (width).toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        if (isShowPolygon) {
            // The source rectangle covers the whole mask, so it is stretched to fill the square.
            val src = Rect(0, 0, mShapeBmp.width, mShapeBmp.height)
            var dst = RectF(0f, 0f, width, height)
            canvas.drawBitmap(mShapeBmp, src, dst, mFillPaint)
            if (mBorderColor != 0) {
                // SRC_IN replaces the border bitmap's colour with mBorderColor and keeps its
                // alpha.
                mStrokePaint.colorFilter =
                    PorterDuffColorFilter(
                        mBorderColor, PorterDuff.Mode.SRC_IN
                    )
                canvas.drawBitmap(mShapeBorderBmp, src, dst, mStrokePaint)
            }
        } else {
            // Without a polygon, the whole square is filled with the background colour.
            canvas.drawRect(RectF(0f, 0f, width, height), mFillPaint)
        }
        if (mText.isNotEmpty()) {
            val layout = makeTextLayout()
            // layout.width equals the padded text width, so, for example, a side of 100 with
            // paddings of 10 and 20 gives a 70 px layout shifted 15 px right; a 40 px high layout
            // is shifted down by (100 - 40) / 2 = 30.
            val dy = (height - layout.height) / 2f
            canvas.translate((width - layout.width) / 2f, dy)
            layout.draw(canvas)
        }
        return bmp
    }
    
    /**
     * Returns null for a null frame or a limit of zero or less. The limit is in kilobytes, and the
     * loop re-encodes with quality lowered by 5 while the output exceeds limit * 1024 bytes, so
     * there are at most 20 retries before quality reaches 0.
     */
    private fun compressBitmap(frame: Bitmap?, limit: Int = 200): ByteArray? {
        if (frame == null || limit <= 0) {
            return null
        }
        val baos = ByteArrayOutputStream()
        var quality = 100
        frame.compress(Bitmap.CompressFormat.PNG, 100, baos)
        while (baos.toByteArray().size > limit * 1024 && quality > 0) {
            baos.reset()
            quality -= 5
            frame.compress(Bitmap.CompressFormat.PNG, quality, baos)
        }
        val result = baos.toByteArray()
        try {
            baos.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return result
    }
    
    /**
     * Uses the app's external files directory when external is requested and storage is mounted,
     * and internal storage otherwise. A missing directory is created, and a null context gives
     * null.
     */
    private fun getFilesDir(context: Context?, dir: String, external: Boolean = true): File? {
        if (context != null) {
            val file: File
            file = if (external && Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                File(context.getExternalFilesDir(null), dir)
            } else {
                File(context.filesDir, dir)
            }
            if (!file.exists()) {
                file.mkdirs()
            }
            return file
        }
        return null
    }
    
    fun save(): LiveData<String> {
        val liveData = MutableLiveData<String>()
        // Drawn before the coroutine starts, so the image reflects the builder's state at the
        // moment save is called.
        val bitmap = createBitmap()
        GlobalScope.launch(Dispatchers.IO) {
            val bytes = compressBitmap(frame = bitmap, limit = 200)
            // Names the file by the current millisecond under the guildImage directory.
            val outFile = File(
                getFilesDir(this@ZYGuildImageBuilder.mContext, "guildImage", true),
                "${System.currentTimeMillis()}.png"
            )
            FileOutputStream(outFile).use { it.write(bytes) }
            // postValue is used because this runs on an IO thread; observers receive the absolute
            // path once the bytes are written.
            liveData.postValue(outFile.absolutePath)
        }
        return liveData
    }
    
    companion object {
        /**
         * Same as calling the constructor directly; it gives callers a factory to start a chain
         * from.
         */
        fun create(context: Context): ZYGuildImageBuilder {
            return ZYGuildImageBuilder(context)
        }
    }
}
