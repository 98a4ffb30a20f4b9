/*
 * Extends the uCrop cropping screen with a custom bottom bar holding cancel and confirm buttons,
 * and hides the action bar. The bar is inflated into the crop photo box after the parent has built
 * its views. Cancel behaves like back, and confirm runs the library's crop-and-save. When the
 * caller passed the fill-data referer, confirm logs a tracking event first.
 */
package com.dorvinia.squeak.common.base.utils.photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.yalantis.ucrop.UCropActivity
import com.dorvinia.squeak.common.R
import com.dorvinia.squeak.common.base.utils.TrackEventLogger

/**
 * Description UCrop稍做改动的类
 */
class MyUCropActivity : UCropActivity() {

    companion object {
        const val REFERER_FILL_DATA: Int = 0
        const val REFERER_OTHER: Int = 1

        /**
         * 跳转来源
         */
        const val KEY_REFERER: String = "from_referer"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come first, because the view lookups below need the parent's layout to exist.
        super.onCreate(savedInstanceState)
        val container = findViewById<RelativeLayout>(R.id.ucrop_photobox)
        // A missing extra defaults to REFERER_OTHER, so only callers that explicitly pass
        // REFERER_FILL_DATA (0) trigger the tracking event.
        val referer = intent.getIntExtra(KEY_REFERER, REFERER_OTHER)
        val ctrlView: View = LayoutInflater.from(this).inflate(R.layout.layout_my_ucrop_bottom, container, false)
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.addRule(RelativeLayout.BELOW, R.id.toolbar)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        container.addView(ctrlView, layoutParams)
        com.zentezo.component.tekiapm.cobra.click.CobraListeners.setClickListener(ctrlView.findViewById(R.id.tv_cancel), View.OnClickListener {
            onBackPressed()
        })
        com.zentezo.component.tekiapm.cobra.click.CobraListeners.setClickListener(ctrlView.findViewById(R.id.tv_confirm), View.OnClickListener {
            if (referer == REFERER_FILL_DATA) {
                TrackEventLogger.logElementEvent(ctrlView, "点击确定", "完善资料-相片剪裁", "log_register")
            }
            cropAndSaveImage()
        })
        if (supportActionBar != null) {
            supportActionBar!!.hide()
        }
    }

}
