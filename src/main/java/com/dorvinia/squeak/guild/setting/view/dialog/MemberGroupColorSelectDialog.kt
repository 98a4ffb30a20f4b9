/*
 * Bottom selection dialog that lists the member group colors from MemberGroupColorMap and marks
 * the color passed to newInstance as checked. newInstance stores that color in the arguments
 * bundle, and initView reads it back and builds the shared colorList. getListAdapter binds
 * colorList to a MultiTypeAdapter. Tapping an item passes its position and bean to the listener
 * set through setOnItemClickListener, then dismisses the dialog.
 */
package com.dorvinia.squeak.guild.setting.view.dialog

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.dorvinia.squeak.common.base.bean.MemberGroupColorMap
import com.dorvinia.squeak.common.base.utils.kt.extention.resString
import com.dorvinia.squeak.common.base.view.dialog.BaseBottomSelectDialog
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.setting.bean.MemberGroupColorBean
import com.dorvinia.squeak.guild.setting.view.adapterItem.MemberGroupColorDelegate

/**
 * 文件名：MemberGroupColorSelectDialog
 * 描述：设置成员组的颜色选择对话框
 */
class MemberGroupColorSelectDialog : BaseBottomSelectDialog() {
  private var onItemClick: ((Int, MemberGroupColorBean) -> Unit)? = null
  private val colorList = mutableListOf<MemberGroupColorBean>()
  /**
   * Color string from the arguments; null, or a value not in the map, leaves every item unchecked.
   */
  private var lastSelectColor: String? = null

  companion object {
    private const val SELECT_COLOR_KEY = "SELECT_COLOR"
    fun newInstance(color: String?): MemberGroupColorSelectDialog {
      val dialog = MemberGroupColorSelectDialog()
      val bundle = Bundle()
      bundle.putString(SELECT_COLOR_KEY, color)
      dialog.arguments = bundle
      return dialog
    }
  }

  private fun buildColorList() {
    val size = MemberGroupColorMap.colorStrList.size
    for (i in 0 until size) {
      val colorStr = MemberGroupColorMap.colorStrList[i]
      // colorTextList is read with the same index as colorStrList, so it must be at least as long.
      val colorTxt = MemberGroupColorMap.colorTextList[i]
      val beanColor = MemberGroupColorBean(
          colorStr,
          colorTxt,
          false)
      colorList.add(beanColor)
    }

    // Checks only the first item whose color equals lastSelectColor.
    for (beanColor in colorList) {
      if (beanColor.color == lastSelectColor) {
        beanColor.check = true
        break
      }
    }
  }

  override fun initView(view: View?) {
    super.initView(view)
    setTitleAndSubtitle(resString(R.string.guild_member_group_color_title), resString(R.string.guild_member_group_color_subtitle))

    arguments?.let {
      lastSelectColor = it.getString(SELECT_COLOR_KEY)
    }

    buildColorList()
  }

  override fun getListAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
    return MultiTypeAdapter(colorList).apply {
      register(
          MemberGroupColorBean::class.java,
          MemberGroupColorDelegate {
            // it is the tapped position, so it indexes colorList directly.
            onItemClick?.invoke(it, colorList[it])
            dismiss()
          })
    }
  }

  fun setOnItemClickListener(click: (Int, MemberGroupColorBean) -> Unit) {
    onItemClick = click
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
