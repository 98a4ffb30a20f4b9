package com.dorvinia.squeak.base.base.views.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorvinia.squeak.base.base.models.ActivityResult

/**
 * Page-scoped view model carrying the page's activity results to its dialogs and parts.
 */
class BaseActivityResultViewModel : ViewModel() {
    val activityResultLiveData = MutableLiveData<ActivityResult>()

    fun getResultLiveData(): MutableLiveData<ActivityResult> = activityResultLiveData
}
