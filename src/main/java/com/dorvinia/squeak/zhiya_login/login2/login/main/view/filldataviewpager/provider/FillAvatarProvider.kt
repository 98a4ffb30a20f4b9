/*
 * Shows one FillAvatarStep as a page of a multitype list: a circular, bordered avatar and a
 * nickname that can be edited. onCreateViewHolder builds a FillAvatarItemView and looks up its
 * three child views once. onBindViewHolder then loads the image, picks real or placeholder
 * nickname text and color, and attaches click handlers. Avatar taps go to the onSelectPhoto
 * callback. A changed nickname from the input dialog is written into the step and sent to the view
 * model.
 */
package com.dorvinia.squeak.zhiya_login.login2.login.main.view.filldataviewpager.provider

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import ui.density.DensityUtils
import com.drakeet.multitype.ItemViewBinder
import com.dorvinia.lizhifm.library.LZImageLoader
import com.dorvinia.squeak.common.base.utils.glide.GlideOptions
import com.dorvinia.squeak.common.base.utils.kt.extention.getResColor
import com.dorvinia.squeak.common.base.utils.kt.extention.getResString
import com.dorvinia.squeak.common.base.utils.logE
import com.dorvinia.squeak.common.base.view.dialog.ZYInputMsgDialog
import com.dorvinia.squeak.zhiya_login.R
import com.dorvinia.squeak.zhiya_login.bean.fillsetp.FillAvatarStep
import com.dorvinia.squeak.zhiya_login.login2.login.main.view.FillDataViewModel
import com.dorvinia.squeak.zhiya_login.login2.login.main.view.filldataviewpager.itemview.FillAvatarItemView

class FillAvatarProvider(val viewModel: FillDataViewModel,
                         val lifecycleOwner: LifecycleOwner,
                         val onSelectPhoto: () -> Unit) :
        ItemViewBinder<FillAvatarStep, FillAvatarProvider.MyViewHolder>() {


    /// 操作
    private val onClickAction: () -> Unit = {
        onSelectPhoto()
    }


    /// 编辑昵称
    private fun toEditNickName(view: TextView, step: FillAvatarStep) {
        // If the nickname equals the placeholder that bindAvatarItem shows for an empty name, the
        // dialog opens empty instead of prefilled with that text.
        val text = if (step.nickname == "输入您的昵称") "" else step.nickname
        ZYInputMsgDialog.newInstance(view.context,
                text,
                getResString(R.string.login_fill_data_nickname_title),
                getResString(R.string.login_fill_data_nickname_hint),
                30)
                .apply {
                    setOnConfirmListener {
                        dismiss()
                        // Confirming unchanged text only closes the dialog. A new name updates the
                        // TextView, mutates the bound step in place, and then hands that same step
                        // to the view model.
                        if (step.nickname != it) {
                            view.text = it
                            step.nickname = it
                            // Real text uses white_90, replacing the dimmer white_30 used for the
                            // placeholder.
                            view.setTextColor(getResColor(R.color.white_90))
                            viewModel.updateFillAvatarStep(step)
                        }
                    }
                    // Supplies the message the dialog uses when the user confirms an empty
                    // nickname.
                    setEmptyContentFilterListener(object : ZYInputMsgDialog.EmptyContentFilterListener{
                        override fun emptyLimitToast(): String {
                            return "昵称不允许为空"
                        }
                    })
                    show()
                }
    }


    override fun onBindViewHolder(holder: MyViewHolder, item: FillAvatarStep) {
        bindAvatarItem(holder, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MyViewHolder {
        return createItemViewHolder(inflater, parent)
    }



    /// 绑定首页元素
    private fun bindAvatarItem(holder: MyViewHolder, step: FillAvatarStep) {
        ///头像
        LZImageLoader.getInstance().displayImage(step.avatar, holder.avatarImageView,
                GlideOptions.circleAvatarOptions(holder.itemView.context,
                        false, borderColor = Color.parseColor("#050505"), borderWidth = DensityUtils.dpIntToPx(5).toFloat()))

        // Listeners are reassigned on every bind, so a recycled holder drops the handler of its
        // previous step.
        holder.avatarImageView.setOnClickListener {
            onClickAction.invoke()
            it.logE("点击照片","完善资料-首页")
        }

        //昵称
        if (step.nickname.isNotEmpty()) {
            holder.nicknameEditText.text = step.nickname
            holder.nicknameEditText.setTextColor(getResColor(R.color.white_90))
        } else {
            holder.nicknameEditText.text = "输入您的昵称"
            holder.nicknameEditText.setTextColor(getResColor(R.color.white_30))
        }
        holder.nicknameEditText.setOnClickListener {
            it.logE("点击昵称/修改昵称","完善资料-首页")
            // The closure captures the step from this bind, so edits go to the item currently
            // shown.
            toEditNickName(holder.nicknameEditText, step)
        }
        holder.iconEditText.setOnClickListener {
            // The edit icon forwards to the nickname's click handler, so both taps log and open
            // the dialog the same way.
            holder.nicknameEditText.performClick()
        }
    }

    private fun createItemViewHolder(inflater: LayoutInflater, parent: ViewGroup): MyViewHolder {
        // MATCH_PARENT in both directions makes each page fill its parent.
        val itemView = FillAvatarItemView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        return MyViewHolder(itemView)
    }

    /**
     * The child views are found by id once per holder, not on every bind.
     */
    class MyViewHolder(mItemView: View) : RecyclerView.ViewHolder(mItemView) {
        internal val avatarImageView = mItemView.findViewById<ImageView>(R.id.iv_avatar)
        internal val nicknameEditText = mItemView.findViewById<TextView>(R.id.et_nickname)
        internal val iconEditText = mItemView.findViewById<TextView>(R.id.tv_edit)
    }
}
