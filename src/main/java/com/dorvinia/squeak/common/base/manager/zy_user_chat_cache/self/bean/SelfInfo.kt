package com.dorvinia.squeak.common.base.manager.zy_user_chat_cache.self.bean

/**
 * The logged-in user as chats show them: id, portrait and nickname (SelfInfoCache compares two by toString).
 */
data class SelfInfo(val userId: String, var portraitUrl: String, var nickname: String)
