/*
 * Tells the user when the app needed for a payment platform is missing. WEIXIN gets a short toast.
 * ALIPAY gets a dialog whose install button opens a download page and whose cancel button closes
 * it. Any other platform gets no feedback at all.
 */
package com.zentezo.component.cashier.delegate

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.zentezo.component.cashier.R
import com.zentezo.component.cashier.interfaces.AppNotFoundAction
import com.zentezo.component.cashier.utils.CashierLogger
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class DefaultAppNotFoundAction : AppNotFoundAction {

    override fun onAppNotFound(context: Context, platform: CashierPlatform) {
        BlockTracer2.enter(46164)
        CashierLogger.debug("onAppNotFound")
        when(platform){
            CashierPlatform.WEIXIN -> {
                BlockTracer2.enter(46042)
                Toast.makeText(context, context.getString(R.string.cashier_not_found_wechat_app), Toast.LENGTH_SHORT).show()
                BlockTracer2.exit(46042)
            }
            CashierPlatform.ALIPAY -> {
                BlockTracer2.enter(46130)
                // Showing a dialog needs a context that can host a window, so the toast-only
                // WEIXIN path is less strict about the context it receives.
                AlertDialog.Builder(context)
                    .setMessage(context.getString(R.string.cashier_not_found_alipay_app))
                    .setPositiveButton(context.getString(R.string.cashier_button_install_now)) { dialog, which ->
                        BlockTracer2.enter(46075)
                        val uri = Uri.parse("https://d.alipay.com")
                        try {
                            // The URI goes to whatever app handles ACTION_VIEW for it, usually a
                            // browser.
                            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                        } catch (e: Exception) {
                            // If no activity can open the link, the error is logged and the
                            // not-found message comes back as a toast instead.
                            CashierLogger.error(e)
                            Toast.makeText(context, context.getString(R.string.cashier_not_found_alipay_app), Toast.LENGTH_SHORT).show()
                        }
                        BlockTracer2.exit(46075)
                        // The click is reported to Sensors Data analytics after the trace exit, on
                        // both the success and failure paths.
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                    }
                    .setNegativeButton(context.getString(R.string.cashier_button_cancel), null)
                    .show()
                BlockTracer2.exit(46130)
            }
            else -> {

            }
        }
        BlockTracer2.exit(46164)
    }

}
