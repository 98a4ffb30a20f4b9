/*
 * Binds a ChatPageBottomInputPanelBlock as the receiver of a one-argument callable, so a
 * MentionObject passed to invoke reaches that block's onAtTargetClick. The name, owner and
 * signature describe that target to Kotlin reflection.
 */
package com.dorvinia.squeak.message.chat.view.block

import fm.zhiya.guild.protocol.bean.MentionObject
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer

internal class AtTargetClickHandler(block: ChatPageBottomInputPanelBlock) :
    FunctionReference(1, block), Function1<MentionObject, Any?> {
    /**
     * The cast holds for instances made here, because the receiver is the block given to the
     * constructor.
     */
    override fun invoke(target: MentionObject) {
        (receiver as ChatPageBottomInputPanelBlock).onAtTargetClick(target)
    }

    override val name: String get() = "onAtTargetClick"

    override fun getOwner(): KDeclarationContainer = ChatPageBottomInputPanelBlock::class

    override fun getSignature(): String = "onAtTargetClick(Lfm/zhiya/guild/protocol/bean/MentionObject;)V"
}
