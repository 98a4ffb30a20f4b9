/*
 * Shows a preview of the image whose Uri arrives as the intent data, and returns a local copy of
 * it to the caller. onCreate sets the layout and stores the Uri, and initView runs from
 * onResumeFragments. initView copies the Uri into a file on an IO coroutine, decodes that file
 * down to the screen size and shows it on the main thread. The send button returns the copied
 * file's absolute path under KEY_FILE_PATH with RESULT_OK, and the back button returns
 * RESULT_CANCELED.
 */
package com.dorvinia.lizhifm.plugin.imagepicker.view

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import com.dorvinia.lizhifm.plugin.imagepicker.BaseActivity
import com.dorvinia.lizhifm.plugin.imagepicker.R
import com.dorvinia.lizhifm.plugin.imagepicker.utils.GalleryTools
import com.dorvinia.lizhifm.plugin.imagepicker.utils.ScreenUtils
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.lizhifm.sdk.platformtools.Ln
import java.io.File
import kotlinx.android.synthetic.main.image_picker_gallery_preview.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatGalleryPreviewActivity : BaseActivity() {
    var uri: Uri? = null
    /**
     * Set from the IO coroutine once the copy finishes and read by the send click handler on the
     * main thread.
     */
    var file: File? = null

    companion object {
        /**
         * Extra key under which the copied file's absolute path is returned in the result intent.
         */
        val KEY_FILE_PATH: String = "KEY_FILE_PATH"
    }

    private fun initData() {
        uri = intent.data
    }

    private fun initView() {
        // With no Uri in the intent, nothing loads and neither button gets a click listener.
        uri?.let {
            try {
                GlobalScope.launch(context = Dispatchers.IO) {
                    Ln.d("ChatGalleryPreviewActivity copy start")
                    file = GalleryTools.PhotoTools.genNewFileFromUri(ApplicationContext.getContext(), uri)
                    Ln.d("ChatGalleryPreviewActivity copy end")
                    file?.let {
                        Ln.d(("ChatGalleryPreviewActivity decodeFile start"))
                        val decodeFile = decodeSampledBitmapFromFile(
                            it.absolutePath,
                            ScreenUtils.getScreenWidth(this@ChatGalleryPreviewActivity),
                            ScreenUtils.getScreenHeight(this@ChatGalleryPreviewActivity)
                        )
                        Ln.d(("ChatGalleryPreviewActivity decodeFile end"))
                        // Views may only be touched on the main thread, so the decoded bitmap is
                        // handed back there.
                        withContext(Dispatchers.Main) {
                            findViewById<ImageView>(R.id.ivPreview).setImageBitmap(
                                decodeFile
                            )
                        }
                    }
                }

            } catch (e: Exception) {
            }
            clSend.setOnClickListener {
                // Until the copy has finished, file is null and tapping send does nothing.
                file?.let { file ->
                    setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra(KEY_FILE_PATH, file.absolutePath)
                    })
                    finish()
                }
            }
            icBack.setOnClickListener {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    /**
     * Raises the divisor one step at a time until both dimensions fit. For example, a 4000x3000
     * image with a 1080x1920 target gives 4, because 4000/4 is 1000 and 3000/4 is 750.
     */
    fun calculateInSampleSize(
        options: BitmapFactory.Options,
        reqWidth: Int,
        reqHeight: Int
    ): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        while (width / inSampleSize > reqWidth) {
            inSampleSize++
        }
        while (height / inSampleSize > reqHeight) {
            inSampleSize++
        }
        return inSampleSize
    }

    /**
     * Two passes: the first reads only the image bounds, and the second decodes the pixels with
     * the computed sample size. Returns null if decoding fails.
     */
    @Synchronized
    fun decodeSampledBitmapFromFile(
        path: String,
        reqWidth: Int,
        reqHeight: Int
    ): Bitmap? {
        var bitmap: Bitmap? = null
        val options = BitmapFactory.Options()
        try {
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(path, options)
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
            options.inJustDecodeBounds = false
            bitmap = BitmapFactory.decodeFile(path, options)
        } catch (e: Exception) {
        }
        return bitmap
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.image_picker_gallery_preview)
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Runs on every resume, so the copy, the decode and the listener setup all repeat each
        // time the screen comes back.
        initView()
    }
}
