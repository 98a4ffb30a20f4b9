package com.dorvinia.squeak.zhiya_login.login2.login.main.view.filldataviewpager.provider

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.dorvinia.squeak.zhiya_login.R
import com.dorvinia.squeak.zhiya_login.bean.fillsetp.FillBirthdayStep
import com.dorvinia.squeak.zhiya_login.login2.login.main.view.FillDataViewModel
import java.util.Calendar
import java.util.Locale

/**
 * The birthday page of the new-profile flow: a date picker up to today; each change is the
 * birthday (yyyyMMdd, as the profile edit sends it and AgeUtils reads it). It starts at 2000-01-01 until a birthday is picked.
 */
class FillBirthdayProvider(val viewModel: FillDataViewModel) :
        ItemViewBinder<FillBirthdayStep, FillBirthdayProvider.MyViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MyViewHolder {
        return MyViewHolder(inflater.inflate(R.layout.login_view_fill_birthday, parent, false))
    }

    override fun onBindViewHolder(holder: MyViewHolder, item: FillBirthdayStep) {
        var year = 2000
        var month = 0
        var day = 1
        val picked = item.birthday
        if (picked.length == 8) {
            year = picked.substring(0, 4).toIntOrNull() ?: year
            month = (picked.substring(4, 6).toIntOrNull() ?: 1) - 1
            day = picked.substring(6).toIntOrNull() ?: day
        }
        holder.datePicker.maxDate = Calendar.getInstance().timeInMillis
        holder.datePicker.init(year, month, day) { _, y, m, d ->
            viewModel.updateBirthday(String.format(Locale.US, "%04d%02d%02d", y, m + 1, d))
        }
    }

    class MyViewHolder(mItemView: View) : RecyclerView.ViewHolder(mItemView) {
        internal val datePicker = mItemView.findViewById<DatePicker>(R.id.dp_fill_birthday)!!
    }
}
