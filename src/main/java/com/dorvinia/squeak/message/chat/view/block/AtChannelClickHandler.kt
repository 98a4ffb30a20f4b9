/*
 * Binds a ChatPageBottomInputPanelBlock as the receiver of a one-argument callable, so a
 * ChannelItem passed to invoke reaches that block's onAtChannelClick. The name, owner and
 * signature describe that target to Kotlin reflection.
 */
package com.dorvinia.squeak.message.chat.view.block

import fm.zhiya.guild.protocol.bean.ChannelItem
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer

internal class AtChannelClickHandler(block: ChatPageBottomInputPanelBlock) :
    FunctionReference(1, block), Function1<ChannelItem, Any?> {
    /**
     * The cast holds for instances made here, because the receiver is the block given to the
     * constructor.
     */
    override fun invoke(channel: ChannelItem) {
        (receiver as ChatPageBottomInputPanelBlock).onAtChannelClick(channel)
    }

    override val name: String get() = "onAtChannelClick"

    override fun getOwner(): KDeclarationContainer = ChatPageBottomInputPanelBlock::class

    override fun getSignature(): String = "onAtChannelClick(Lfm/zhiya/guild/protocol/bean/ChannelItem;)V"
}
