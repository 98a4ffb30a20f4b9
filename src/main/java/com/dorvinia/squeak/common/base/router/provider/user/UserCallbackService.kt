package com.dorvinia.squeak.common.base.router.provider.user

import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.base.base.views.dialogs.DatePickerDialogs
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The user callback service: its date dialog is the app's DatePickerDialogs.
 */
object UserCallbackService : IUserCallbackService {

    override fun showDateDialog(
        activity: BaseActivity,
        title: String?,
        positiveText: String,
        startYear: String?,
        maxDate: Long?,
        cancelable: Boolean,
        onDismiss: Runnable?,
        callback: (String?) -> Unit
    ) {
        DatePickerDialogs.Builder(activity).show {
            withTitle(title)
            withPositiveButton(positiveText) { millis ->
                callback(SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date(millis)))
            }
            withCancelable(cancelable)
            this.maxDate = maxDate
            dismissRunnable = onDismiss
            startYear?.toIntOrNull()?.let { year ->
                withDate(Calendar.getInstance().apply { set(year, Calendar.JANUARY, 1) }.time)
            }
        }
    }
}
