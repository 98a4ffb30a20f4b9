package com.dorvinia.squeak.message.chat.bean.member

/**
 * Whether a page of the channel member list is being fetched.
 */
enum class ChatLoadingEnum {
    LOADING,
    COMPLETED
}
