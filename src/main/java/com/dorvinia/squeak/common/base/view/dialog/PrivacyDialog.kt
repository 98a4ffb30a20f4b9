/*
 * Presents a centred, fixed-size dialog with a title, a terms text whose two agreement titles
 * become tappable links, and ok/cancel buttons. Construction sets the content view, sizes the
 * window, wires the buttons, then builds the spans. Each button notifies the optional listener
 * before dismissing, and each link opens a web page through a browser intent started from the
 * host's top activity.
 */
package com.dorvinia.squeak.common.base.view.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.base.base.utils.FastClickUtil
import com.dorvinia.squeak.common.R
import com.dorvinia.squeak.common.base.ClickableLinkMovement
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil
import com.dorvinia.squeak.common.base.utils.kt.extention.onClick
import com.dorvinia.squeak.common.base.utils.kt.extention.visible
import ui.density.DensityUtils
import kotlinx.android.synthetic.main.dialog_privacy.*

class PrivacyDialog(context: Context, val title: String?) : Dialog(context, R.style.WebDialogNoTitle) {
    // Optional callback; when it is null the buttons still dismiss the dialog without notifying
    // anyone.
    var listener: OnClickListener? = null

    init {
        // Must run first, because initView and initProtocol reach views of this layout, which
        // exist only after it is set.
        setContentView(R.layout.dialog_privacy)
        // Values are dp, 280 by 420 dp, converted to pixels in setWindowWH.
        setWindowWH(280, 420)
        initView()
        initProtocol()
    }

    private fun initProtocol() {
        val agreementText = ResUtil.getString(R.string.service_and_privacy_agreement)
        val spanneStr = SpannableString(agreementText)

        try {
            // indexOf returns -1 when the title is absent, so end is then just the title length
            // and the start check below skips both spans.
            var start = agreementText.indexOf("《用户服务协议》", 0, false)
            var end = start + "《用户服务协议》".length

            //用户服务协议
            if (start >= 0) {
                // Both spans cover the same range, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text
                // inserted at either edge outside the link.
                spanneStr.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Returns early when FastClickUtil reports a fast double click, so a rapid
                        // repeat tap does not launch another browser intent.
                        if (FastClickUtil.isFastDoubleClick()) {
                            return
                        }
                        showPrivacyByBrowser("https://www.app.example/h5-agreement/userServiceAgreement.html")
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // Drops ClickableSpan's default underline, so the colour span alone marks
                        // the link.
                        ds.isUnderlineText = false
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spanneStr.setSpan(ForegroundColorSpan(Color.parseColor("#4B94FF")),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            start = agreementText.indexOf("《隐私政策》", 0, false)
            end = start + "《隐私政策》".length
            //隐私协议
            if (start >= 0) {
                spanneStr.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        if (FastClickUtil.isFastDoubleClick()) {
                            return
                        }
                        showPrivacyByBrowser("https://www.app.example/h5-agreement/privacyAgreement.html")
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spanneStr.setSpan(ForegroundColorSpan(Color.parseColor("#4B94FF")),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            privacy_terms_text.setText(spanneStr, TextView.BufferType.SPANNABLE)
            // A movement method lets the TextView pass taps to the ClickableSpans, and the
            // transparent highlight stops the pressed range from being tinted.
            privacy_terms_text.movementMethod = ClickableLinkMovement.getInstance()
            privacy_terms_text.highlightColor = ResUtil.getColor(android.R.color.transparent)
        } catch (e: Exception) {

        }
    }

    private fun initView() {
        header_title.text = title
        dialog_cancel.onClick {
            listener?.cancel(it)
            dismiss()
        }
        dialog_ok.onClick {
            listener?.ok(it)
            dismiss()
        }
    }

    private fun setWindowWH(width: Int, height: Int) {
        val window = window
        window?.setGravity(Gravity.CENTER)
        val params = window?.attributes
        params?.width = DensityUtils.dpIntToPx(width)
        params?.height = DensityUtils.dpIntToPx(height)
        window?.attributes = params
    }

    fun setOkText(text: String) {
        dialog_ok.text = text
    }

    fun setCancelText(text: String) {
        dialog_cancel.text = text
    }

    fun setButtonVisible() {
        btn_layout.visible()
    }

    // Replaces the spanned text with plain text, which drops the link spans set by initProtocol.
    fun setPrivacyTermsText(text: String) {
        privacy_terms_text.text = text
    }

    fun showPrivacyByBrowser(url: String) {
        try {
            val uri: Uri = Uri.parse(url)
            val intent: Intent = Intent(Intent.ACTION_VIEW)
            intent.data = uri
            // The browsable category limits matching to activities that accept links, and starting
            // from the host's top activity gives startActivity an Activity context.
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            ModuleServiceUtil.HostService.module.getTopActivity().startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
