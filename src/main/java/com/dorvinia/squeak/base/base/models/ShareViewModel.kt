package com.dorvinia.squeak.base.base.models

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Page-scoped view model that the share flows observe for the page's activity results.
 */
class ShareViewModel : ViewModel() {
    val onActivityResultCallLiveData = MutableLiveData<ActivityResult>()
}
