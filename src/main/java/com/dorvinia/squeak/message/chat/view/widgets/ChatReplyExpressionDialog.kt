/*
 * Bottom-sheet dialog that shows a sender's name and message digest above an emoji list, and
 * passes the chosen emoji to a callback before closing. Both factories put the name and digest in
 * the arguments bundle, set the callback and show the dialog. initView then binds the views, and
 * updateContent fills them and attaches the emoji listener.
 */
package com.dorvinia.squeak.message.chat.view.widgets

import android.text.SpannableString
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView
import com.dorvinia.squeak.common.base.utils.emoji.EmojiHelper
import com.dorvinia.squeak.common.base.utils.emoji.ZYEmojiListView
import com.dorvinia.squeak.common.base.view.dialog.BaseBottomSheetDialogFragment
import com.dorvinia.squeak.im.message.util.MessageDisplayHelper
import com.dorvinia.squeak.message.R
import com.dorvinia.squeak.message.chat.bean.ChatBaseMessage

class ChatReplyExpressionDialog : BaseBottomSheetDialogFragment() {
  companion object {

    private const val KEY_NICKNAME = "key_nickName"
    private const val KEY_DIGEST = "key_digest"

    /**
     * A null msg or missing user info gives empty strings, which later hide the message line.
     */
    fun newInstanceFromMessage(
        activity: FragmentActivity,
        chatBaseMessage: ChatBaseMessage,
        emojiSelectedCallback: (userId: String, emoji: String) -> Unit
    ): ChatReplyExpressionDialog {
      val fragment = ChatReplyExpressionDialog().apply {
        arguments = bundleOf(
            KEY_NICKNAME to (chatBaseMessage.msg?.userInfo?.nickName ?: ""),
            KEY_DIGEST to (chatBaseMessage.msg?.let { MessageDisplayHelper.getDigestText(it) } ?: "")
        )
        this.emojiSelectedCallback = emojiSelectedCallback
      }
      fragment.show(activity)
      return fragment
    }

    fun newInstance(
        activity: FragmentActivity,
        nickname: String = "",
        digest: String = "",
        emojiSelectedCallback: (userId: String, emoji: String) -> Unit
    ): ChatReplyExpressionDialog {
      val fragment = ChatReplyExpressionDialog().apply {
        arguments = bundleOf(
            KEY_NICKNAME to nickname,
            KEY_DIGEST to digest
        )
        this.emojiSelectedCallback = emojiSelectedCallback
      }
      fragment.show(activity)
      return fragment
    }
  }

  /**
   * Kept only in this field, not in the arguments bundle; when it is null, a selection still
   * closes the dialog without reporting.
   */
  private var emojiSelectedCallback: ((userId: String, emoji: String) -> Unit)? = null

  /**
   * Read lazily from the arguments; missing arguments or a missing key fall back to an empty
   * string.
   */
  private val digest by lazy { arguments?.getString(KEY_DIGEST) ?: "" }
  private val nickname by lazy { arguments?.getString(KEY_NICKNAME) ?: "" }
  private lateinit var tvMsg: TextView
  private lateinit var ifDismiss: IconFontTextView
  private lateinit var emojiListView: ZYEmojiListView

  private fun updateContent() {
    // For nickname "Ann" and digest "hi" this gives Ann, a full-width colon, then hi.
    tvMsg.text = String.format("%s\uff1a%s", nickname, digest)
    // Hidden only when both parts are empty; if just one is empty, the colon still shows.
    if (nickname.isEmpty() && digest.isEmpty()) {
      tvMsg.visibility = View.GONE
    }
    emojiListView.mOnFaceOperateListener = onFaceOperateListener
  }

  override fun getLayoutResId(): Int {
    return R.layout.message_chat_reply_expression_dialog
  }

  override fun initListener(view: View?) {
    ifDismiss.setOnClickListener {
      dismiss()
    }
  }

  override fun initView(view: View?) {
    view?.let {
      // updateContent needs all three views assigned, so these lookups must run on a non-null view
      // first.
      tvMsg = it.findViewById(R.id.tvMsg)
      ifDismiss = it.findViewById(R.id.ifDismiss)
      emojiListView = it.findViewById(R.id.emoji_list_view)
    }
    updateContent()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  private val onFaceOperateListener = object : ZYEmojiListView.OnFaceOperateListener {

    override fun onFaceSelected(string: SpannableString?) {
      // The user id passed is always "0"; the face code is converted to emoji text, or empty when
      // nothing was selected.
      emojiSelectedCallback?.invoke("0", string?.let {
        EmojiHelper.codeToEmojiText(
            it.toString()
        )
      } ?: "")
      dismiss()
    }

    override fun onFaceDeleted() {
    }
  }


}
