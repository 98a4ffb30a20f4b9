/*
 * Factory lambda that returns a new MutableLiveData of String on every call.
 */
package com.dorvinia.squeak.channel_forum.forum.viewmodel

import androidx.lifecycle.MutableLiveData

val TopPostLiveDataProvider = { MutableLiveData<String>() }
