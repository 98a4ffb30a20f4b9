package com.dorvinia.squeak.zhiya_login.login2.login.main.view.filldataviewpager.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.dorvinia.squeak.zhiya_login.R
import com.dorvinia.squeak.zhiya_login.bean.fillsetp.FillGenderStep
import com.dorvinia.squeak.zhiya_login.login2.login.main.view.FillDataViewModel

/**
 * The gender page of the new-profile flow: boy or girl, the picked one selected.
 */
class FillGenderProvider(val viewModel: FillDataViewModel) :
        ItemViewBinder<FillGenderStep, FillGenderProvider.MyViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MyViewHolder {
        return MyViewHolder(inflater.inflate(R.layout.login_view_fill_gender, parent, false))
    }

    override fun onBindViewHolder(holder: MyViewHolder, item: FillGenderStep) {
        holder.boyView.isSelected = item.gender == 1
        holder.girlView.isSelected = item.gender == 2
        holder.boyView.setOnClickListener {
            viewModel.updateGender(1)
            adapter.notifyItemChanged(holder.adapterPosition)
        }
        holder.girlView.setOnClickListener {
            viewModel.updateGender(2)
            adapter.notifyItemChanged(holder.adapterPosition)
        }
    }

    class MyViewHolder(mItemView: View) : RecyclerView.ViewHolder(mItemView) {
        internal val boyView = mItemView.findViewById<TextView>(R.id.tv_fill_gender_boy)!!
        internal val girlView = mItemView.findViewById<TextView>(R.id.tv_fill_gender_girl)!!
    }
}
