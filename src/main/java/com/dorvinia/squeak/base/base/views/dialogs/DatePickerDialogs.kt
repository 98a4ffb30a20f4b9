/*
 * Builds a centered Dialog with a DatePicker, a title, a message and two buttons, configured
 * through chained with* calls or the show block. build copies titles, texts, dates and cancelable
 * into the views at that moment. dateCallback, cancelRunnable and dismissRunnable are read from
 * the Builder only when a click or dismissal happens, so later changes to them still take effect.
 * Both buttons run their action first and then dismiss, which fires dismissRunnable. The result is
 * wrapped in a DialogWrapper with the activity.
 */
package com.dorvinia.squeak.base.base.views.dialogs

import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.zentezo.component.tekiapm.cobra.click.CobraListeners
import com.zentezo.component.tekiapm.tracer.block.BlockTracer2
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils
import com.dorvinia.squeak.base.R
import com.dorvinia.squeak.base.base.utils.DimensionUtils
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import java.util.Calendar
import java.util.Date

/**
 * 通用Dialog构造器
 * Dialog样式入如下：
 * -----------------------
 * |     Title         |
 * | Message           |
 * |    Cancel   Done  |
 * |                   |
 * -----------------------
 */
class DatePickerDialogs {

    /**
     * The activity resolves string resources and is the context of every Dialog that build
     * creates.
     */
    class Builder(private val activity: BaseActivity) {

        var title: String? = null
        var message: String? = null

        var positiveText: String? = null
        var negativeText: String? = null

        var cancelable: Boolean = false
        var cancelRunnable: Runnable? = null
        var dismissRunnable: Runnable? = null

        /**
         * Epoch milliseconds passed to DatePicker.maxDate; null leaves the picker's own limit.
         */
        var maxDate: Long? = null
        /**
         * Initial selection for the picker; null skips the init call entirely.
         */
        var date: Date? = null

        /**
         * Receives the picked day as epoch milliseconds when the positive button is clicked.
         */
        var dateCallback: ((Long) -> Unit)? = null

        fun withTitleRes(@StringRes resId: Int): Builder {
            BlockTracer2.enter(37494)
            title = activity.getString(resId)
            BlockTracer2.exit(37494)
            return this
        }

        /**
         * withTitle and withTitleText store the value the same way.
         */
        fun withTitle(title: String?): Builder {
            this.title = title
            return this
        }

        fun withTitleText(text: String?): Builder {
            title = text
            return this
        }

        fun withMessageRes(@StringRes resId: Int): Builder {
            BlockTracer2.enter(37495)
            message = activity.getString(resId)
            BlockTracer2.exit(37495)
            return this
        }

        /**
         * build会在对象的初始化块（init）之后调用，因此可以在初始化块中对Builder进行配置。
         */
        fun show(initBlock: Builder.() -> Unit) {
            BlockTracer2.enter(37506)
            initBlock()
            // Each call builds a new Dialog from the fields as they stand, so a reused Builder
            // keeps earlier settings unless the block overwrites them.
            build().show()
            BlockTracer2.exit(37506)
        }

        fun withMessage(message: String): Builder {
            BlockTracer2.enter(37497)
            this.message = message
            BlockTracer2.exit(37497)
            return this
        }

        /**
         * Omitting the callback clears any earlier one; the button then only dismisses.
         */
        fun withPositiveButton(btnText: String, dateCallback: ((Long) -> Unit)? = null): Builder {
            BlockTracer2.enter(37498)
            positiveText = btnText
            this.dateCallback = dateCallback
            BlockTracer2.exit(37498)
            return this
        }

        /**
         * Omitting the runnable clears any earlier one, leaving the button to only dismiss.
         */
        fun withNegativeButton(btnText: String, runnable: Runnable? = null): Builder {
            BlockTracer2.enter(37501)
            negativeText = btnText
            this.cancelRunnable = runnable
            BlockTracer2.exit(37501)
            return this
        }

        fun withCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable
            return this
        }

        fun withDismissRunnable(dismissRunnable: Runnable): Builder {
            BlockTracer2.enter(37504)
            this.dismissRunnable = dismissRunnable
            BlockTracer2.exit(37504)
            return this
        }

        fun withDate(date: Date?): Builder {
            this.date = date
            return this
        }

        fun withMaxDate(date: Long): Builder {
            BlockTracer2.enter(37505)
            this.maxDate = date
            BlockTracer2.exit(37505)
            return this
        }

        fun build(): DialogWrapper {
            BlockTracer2.enter(37507)
            val dialog = Dialog(activity, R.style.BaseCommonMdDialog)
            dialog.setContentView(R.layout.dialog_base_date_picker_common)
            val datePicker = dialog.findViewById<DatePicker>(R.id.date_picker)
            maxDate?.let {
                datePicker.maxDate = it
            }
            date?.let {
                // Calendar.MONTH and DatePicker both count months from zero, so March passes 2 to
                // both with no adjustment.
                val calendar = Calendar.getInstance()
                calendar.time = it
                // A null listener means no change events; the picked value is read from the picker
                // only on click.
                datePicker.init(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH),
                    null
                )
            }

            if (!TextUtils.isNullOrEmpty(title)) {
                dialog.findViewById<View>(R.id.dialog_title).visibility = View.VISIBLE
                (dialog.findViewById<View>(R.id.dialog_title) as TextView).text = title
            } else {
                // 没有标题时，说文本向上顶
                dialog.findViewById<View>(R.id.dialog_title).visibility = View.GONE
                // With no title, the message is pushed down by a 28dp top margin and enlarged to
                // 16sp to fill the space.
                val msg = dialog.findViewById<TextView>(R.id.dialog_message)
                val llParams = msg.layoutParams as LinearLayout.LayoutParams
                llParams.topMargin = DimensionUtils.dpToPxInt(28f)
                msg.layoutParams = llParams
                msg.textSize = 16f
            }

            if (TextUtils.isEmpty(message)) {
                dialog.findViewById<View>(R.id.dialog_message).visibility = View.GONE
            } else {
                dialog.findViewById<View>(R.id.dialog_message).visibility = View.VISIBLE
                (dialog.findViewById<TextView>(R.id.dialog_message)).text = message
            }
            // When positiveText is empty, the layout's own button text stays.
            if (!TextUtils.isNullOrEmpty(positiveText)) {
                (dialog.findViewById<TextView>(R.id.dialog_ok)).text = positiveText
            }

            dialog.findViewById<View>(R.id.dialog_ok).setBackgroundResource(R.drawable.bg_common_dialog_confirm_btn)
            dialog.findViewById<View>(R.id.dialog_cancel).setBackgroundResource(R.drawable.bg_common_dialog_cancel_btn)

            // The click is wrapped by CobraListeners.setClickListener and then reported to SensorsDataAutoTrackHelper after
            // the dismiss.
            CobraListeners.setClickListener(dialog.findViewById<View>(R.id.dialog_ok), object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(view: View) {
                    BlockTracer2.enter(50009)
                    dateCallback?.let { callback ->
                        val calendar = Calendar.getInstance()
                        // Only year, month and day are replaced, so the time of day from
                        // getInstance remains; picking a day at 14:30 yields that day at 14:30
                        // local time.
                        calendar.set(
                            datePicker.year,
                            datePicker.month,
                            datePicker.dayOfMonth
                        )
                        callback(calendar.timeInMillis)
                    }
                    // Dismissing after the callback means dismissRunnable runs after the callback
                    // has received the date.
                    dialog.dismiss()
                    BlockTracer2.exit(50009)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            })
            if (!TextUtils.isNullOrEmpty(negativeText)) {
                (dialog.findViewById<TextView>(R.id.dialog_cancel)).text = negativeText
            }
            CobraListeners.setClickListener(dialog.findViewById<View>(R.id.dialog_cancel), object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(view: View) {
                    BlockTracer2.enter(51304)
                    // cancelRunnable runs before dismiss, so it always precedes dismissRunnable.
                    cancelRunnable?.run()
                    dialog.dismiss()
                    BlockTracer2.exit(51304)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            })
            // With the default false, back press and outside touches do nothing, and only the two
            // buttons close the dialog.
            dialog.setCanceledOnTouchOutside(cancelable)
            dialog.setCancelable(cancelable)
            // Runs on every dismissal path: either button, or back press and outside touch when
            // cancelable.
            dialog.setOnDismissListener {
                BlockTracer2.enter(42604)
                dismissRunnable?.run()
                BlockTracer2.exit(42604)
            }
            setupWindow(dialog)

            // apply lets the exit trace run while still returning the wrapper.
            return DialogWrapper(activity, dialog).apply {
                BlockTracer2.exit(37507)
            }
        }

        /**
         * Centers the window and sets its width from dialog_layout_width, whose pixel value is
         * truncated by toInt.
         */
        private fun setupWindow(dialog: Dialog) {
            BlockTracer2.enter(37508)
            dialog.window!!.apply {
                val params = attributes
                setGravity(Gravity.CENTER)
                params.width = dialog.context.resources.getDimension(R.dimen.dialog_layout_width).toInt()
                // Reassigning attributes is what pushes the changed width to the window; editing
                // params alone would not apply it.
                attributes = params
            }
            BlockTracer2.exit(37508)
        }

    }

}
