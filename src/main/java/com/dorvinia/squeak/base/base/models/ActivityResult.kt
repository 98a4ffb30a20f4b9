package com.dorvinia.squeak.base.base.models

import android.content.Intent

/**
 * One onActivityResult call of a page, as BaseActivity posts it to its view models.
 */
data class ActivityResult(val requestCode: Int, val resultCode: Int, val data: Intent?)
