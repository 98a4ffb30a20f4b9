/*
 * Marks a shared post as a ChatInnerLinkBean and passes every argument straight through, with
 * isDirty defaulting to true.
 */
package com.dorvinia.squeak.message.chat.bean

import android.annotation.SuppressLint

@SuppressLint("ParcelCreator")
class ChatSharePostBean(isLoading: Boolean, url: String, chatInnerResultBean: ChatInnerResultBean?, isDirty: Boolean = true) : ChatInnerLinkBean(isLoading, url, chatInnerResultBean, isDirty)
