package com.dorvinia.squeak.zhiya_login.login2.login.main.view.filldataviewpager.provider.interest

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.dorvinia.lizhifm.library.LZImageLoader
import com.dorvinia.squeak.zhiya_login.R
import com.dorvinia.squeak.zhiya_login.login2.login.main.view.FillDataViewModel

/**
 * One interest tag of the interest page: its picture and name, selected when picked; a click
 * toggles it. The item is sized by scale, as the page squeezes its rows to fit.
 */
class DefaultInterestProvider(
        val viewModel: FillDataViewModel,
        val recyclerView: RecyclerView,
        val scale: Float
) : ItemViewBinder<InterestTag, DefaultInterestProvider.MyViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MyViewHolder {
        val view = inflater.inflate(R.layout.login_item_interest_tag, parent, false)
        view.layoutParams?.let {
            if (it.width > 0) {
                it.width = (it.width * scale).toInt()
            }
            if (it.height > 0) {
                it.height = (it.height * scale).toInt()
            }
        }
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, item: InterestTag) {
        holder.nameView.text = item.tagName
        holder.itemView.isSelected = item.isSelected
        if (item.tagImage.isNotEmpty()) {
            LZImageLoader.getInstance().displayImage(item.tagImage, holder.imageView)
        }
        holder.itemView.setOnClickListener {
            viewModel.onInterestTagClick(item)
        }
    }

    class MyViewHolder(mItemView: View) : RecyclerView.ViewHolder(mItemView) {
        internal val imageView = mItemView.findViewById<ImageView>(R.id.iv_interest_tag)!!
        internal val nameView = mItemView.findViewById<TextView>(R.id.tv_interest_tag)!!
    }
}
