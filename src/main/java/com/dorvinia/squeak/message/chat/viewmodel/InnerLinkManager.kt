package com.dorvinia.squeak.message.chat.viewmodel

/**
 * The link-parse state of a chat page (IMNetViewModel.getInnerLinkManager()): the message links
 * whose batch parse request failed, so that the page can show them as plain links.
 */
class InnerLinkManager {

    private val failedUrls = LinkedHashSet<String>()

    /** A batch parse request failed: every url it carried is marked failed. */
    fun onParseFailed(urlList: List<String>) {
        failedUrls.addAll(urlList)
    }

    fun isParseFailed(url: String): Boolean = failedUrls.contains(url)
}
