package com.dorvinia.squeak.common.base.router.provider.user

import com.dorvinia.squeak.base.base.views.activities.BaseActivity

/**
 * Dialogs that the user screens open to get a value back (Router.getUserCallbackService()).
 */
interface IUserCallbackService {

    /**
     * A date picker titled title, whose confirm button (positiveText) hands the picked date to
     * callback as "yyyyMMdd". It opens in the year startYear ("1990"; the current date when it is
     * not a year), picks no later than maxDate (millis, null: no limit), closes on back or outside
     * touches only when cancelable, and runs onDismiss when it closes.
     */
    fun showDateDialog(
        activity: BaseActivity,
        title: String?,
        positiveText: String,
        startYear: String?,
        maxDate: Long?,
        cancelable: Boolean,
        onDismiss: Runnable?,
        callback: (String?) -> Unit
    )
}
