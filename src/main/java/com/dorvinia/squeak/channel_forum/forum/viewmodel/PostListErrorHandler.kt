/*
 * Logs a load failure's stack trace and sets errorLive on the loader's view model.
 */
package com.dorvinia.squeak.channel_forum.forum.viewmodel

class PostListErrorHandler(private val loader: PostListLoader) {
    fun handle(e: Throwable) {
        e.printStackTrace()
        loader.viewModel.errorLive.postValue(true)
    }
}
