package com.dorvinia.squeak.channel_forum.forum.view.block

import androidx.recyclerview.widget.RecyclerView
import com.dorvinia.squeak.channel_forum.forum.bean.ForumEmptyPostBean
import com.dorvinia.squeak.channel_forum.forum.bean.ForumPostBean
import kotlin.jvm.internal.Ref

/**
 * The list side of one post-state update of ForumPostBlock (updatePostState): the block's entities
 * and adapter, which the ForumPostBlockOnEventPostState1_* steps change and notify on the main
 * thread.
 */
internal class ForumPostBlockOnEventPostState1(val block: ForumPostBlock) {

    val adapter: RecyclerView.Adapter<*>
        get() = block.adapter

    val postList: MutableList<Any>
        get() = ForumPostBlock.getEntities(block)

    /**
     * Keeps the empty placeholder only while the list holds no post: drops it once a post is
     * there, puts it back when the last post went.
     */
    fun updateEmptyState() {
        val hasPost = postList.any { it is ForumPostBean }
        val emptyIndex = postList.indexOfFirst { it is ForumEmptyPostBean }
        if (hasPost && emptyIndex != -1) {
            postList.removeAt(emptyIndex)
            adapter.notifyItemRemoved(emptyIndex)
        } else if (!hasPost && emptyIndex == -1) {
            postList.add(ForumEmptyPostBean())
            adapter.notifyItemInserted(postList.lastIndex)
        }
    }
}

/** The post at index was deleted: remove its row. */
internal suspend fun removePostItem(block: ForumPostBlock, index: Int) =
    ForumPostBlockOnEventPostState1_3(ForumPostBlockOnEventPostState1(block), Ref.IntRef().apply { element = index }).invokeSuspend()

/** A new post was put in the entities at position: show its row. */
internal suspend fun insertPostItem(block: ForumPostBlock, position: Int) =
    ForumPostBlockOnEventPostState1_5(ForumPostBlockOnEventPostState1(block), position).invokeSuspend()

/** A post being sent moved up to index: redraw the rows from there. */
internal suspend fun movePostItem(block: ForumPostBlock, index: Int) =
    ForumPostBlockOnEventPostState1_6(ForumPostBlockOnEventPostState1(block), Ref.IntRef().apply { element = index }).invokeSuspend()

/** The post at index was replaced by its new state: redraw its row. */
internal suspend fun replacePostItem(block: ForumPostBlock, index: Int) =
    ForumPostBlockOnEventPostState1_8(ForumPostBlockOnEventPostState1(block), Ref.IntRef().apply { element = index }).invokeSuspend()

/**
 * After an update: the empty placeholder follows the posts, and a list that was empty before
 * gets the no-more footer under its first post.
 */
internal suspend fun finishPostUpdate(block: ForumPostBlock, wasEmpty: Boolean) =
    ForumPostBlockOnEventPostState1_11(ForumPostBlockOnEventPostState1(block), Ref.BooleanRef().apply { element = wasEmpty }).invokeSuspend()
