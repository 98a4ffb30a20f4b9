package com.dorvinia.squeak.common.base.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import org.greenrobot.eventbus.EventBus

/**
 * Base of the app's view models: a loading flag the page shows a loading view for, and an
 * EventBus registration for the view models that ask for one (needEventBus), undone in onCleared.
 */
open class BaseViewModel : ViewModel() {

    /**
     * True while a request the page waits for is running.
     */
    val loading = MutableLiveData<Boolean>()

    val loadingLiveData: MutableLiveData<Boolean>
        get() = loading

    fun loadingLiveData(): MutableLiveData<Boolean> = loading

    /**
     * The same flag under the names the guild and user pages read it by.
     */
    val loadingData: MutableLiveData<Boolean>
        get() = loading

    val loadingStatus: MutableLiveData<Boolean>
        get() = loading

    // Under a JVM name of its own: ChatMemberViewModel keeps a loadingState of its own.
    @JvmName("loadingStateOf")
    fun getLoadingState(): MutableLiveData<Boolean> = loading

    init {
        if (needEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Return true to receive EventBus events while the view model lives.
     */
    open fun needEventBus(): Boolean = false

    override fun onCleared() {
        super.onCleared()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
