/*
 * Fills a chat-list session trigger request with a header from RequestHeaderFactory and the scene
 * value given at construction; UserBusinessApi.fetchChatListSessionMsg passes it to lazySetParam.
 */
package com.dorvinia.squeak.common.base.network

import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf
import io.reactivex.functions.Consumer

/**
 * 发送前填充会话列表消息触发请求。
 */
internal class ChatListSessionFiller(
    private val scene: Int
) :
    Consumer<ZYUserBusinessPtlbuf.RequestTriggerChatListSessionMsg.Builder> {

    override fun accept(requestBuilder: ZYUserBusinessPtlbuf.RequestTriggerChatListSessionMsg.Builder) {
        requestBuilder.setHead(RequestHeaderFactory.buildHead())
        requestBuilder.setScene(scene)
    }
}
