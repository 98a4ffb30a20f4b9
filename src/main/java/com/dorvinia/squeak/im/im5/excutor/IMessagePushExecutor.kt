package com.dorvinia.squeak.im.im5.excutor

/**
 * What receives the pushed IM messages that passed a PushFilterChain's filters (written from
 * PushFilterChain and MessagePushDispatcher): new messages, edited messages, and messages still
 * loading, each as one batch.
 */
interface IMessagePushExecutor<T> {

    fun executeMessagePush(messages: List<T>)

    fun executeEditMessagePush(messages: List<T>)

    fun executeLoadingMessagePush(messages: List<T>)
}
