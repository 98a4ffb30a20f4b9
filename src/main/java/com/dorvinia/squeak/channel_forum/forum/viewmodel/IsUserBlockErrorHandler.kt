/*
 * Failure callback for the block-check request that ignores the exception, even a null one, and
 * shows the generic request-failure toast.
 */
package com.dorvinia.squeak.channel_forum.forum.viewmodel

import com.dorvinia.squeak.channel_forum.R
import com.dorvinia.squeak.common.base.utils.kt.extention.getString
import com.dorvinia.squeak.common.base.utils.kt.extention.showToast

object IsUserBlockErrorHandler : (Exception?) -> Unit {

    override fun invoke(it: Exception?) {
        showToast(getString(R.string.common_request_fail))
    }
}
