/*
 * Factory lambda that returns a new MutableLiveData of Boolean on every call.
 */
package com.dorvinia.squeak.channel_forum.forum.viewmodel

import androidx.lifecycle.MutableLiveData

val ReportPostLiveDataProvider = { MutableLiveData<Boolean>() }
