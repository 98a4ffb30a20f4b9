/*
 * Factory lambda that returns a new MutableLiveData holding a nullable list of top-post beans on
 * each call.
 */
package com.dorvinia.squeak.channel_forum.forum.viewmodel

import androidx.lifecycle.MutableLiveData

import com.dorvinia.squeak.channel_forum.forum.bean.ForumTopPostBean

val TopPostListLiveDataProvider = { MutableLiveData<List<ForumTopPostBean>?>() }
