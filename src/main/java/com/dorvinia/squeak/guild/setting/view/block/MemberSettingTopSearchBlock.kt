/*
 * Provides a search and filter bar that forwards a group choice and name text to a listener
 * obtained from the provider. Tapping the filter layout opens IdentityGroupSelectDialog with the
 * last chosen group id and the guild id. The picked group's name is shown in the activity's label,
 * and its id is sent through onGroupFilter. Each text change is sent through onNameFilter, and the
 * clear icon is shown only while the field holds text.
 */
package com.dorvinia.squeak.guild.setting.view.block

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import cn.com.projectx.archDemo.base.BaseBlock
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.base.base.utils.FastClickUtil
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView
import com.dorvinia.squeak.common.base.utils.kt.extention.setVisible as visibleIf
import com.dorvinia.squeak.guild.R
import com.dorvinia.squeak.guild.setting.view.dialog.IdentityGroupSelectDialog
import kotlinx.android.extensions.LayoutContainer

/**
 * containerView must be non-null by construction time, because the listeners attached in init
 * dereference it with !!.
 */
class MemberSettingTopSearchBlock(var provider : IProvider, private val mActivity: BaseActivity, override val containerView: View?) : BaseBlock(mActivity), LayoutContainer {

    /**
     * Stays empty until a group is picked and keeps the group's real id even when "-1" is
     * reported; it is passed back to the dialog on each opening.
     */
    private var lastSelectGroupId = ""

    init {
        initView()
        initListener()
    }

    private fun initView() {

    }

    private fun initListener() {
        containerView!!.findViewById<LinearLayout>(R.id.layout_filter).setOnClickListener {
            // Clicks on this id that come within 1000 ms of the last one are ignored, so a double
            // tap opens only one dialog.
            if (FastClickUtil.checkFastDoubleClick(R.id.layout_filter, 1000)) return@setOnClickListener
            IdentityGroupSelectDialog.newInstance(lastSelectGroupId, provider.getGuildId()).apply {
                setOnItemClickListener { _, item ->
                    lastSelectGroupId = item.group.id
                    mActivity.findViewById<TextView>(R.id.tv_filter_group).setText(item.group.name)
                    // groups of type 1 are reported with the id "-1"
                    when(item.group.type){
                        1 ->{
                            provider.getSearchTextChangeListener().onGroupFilter("-1")
                        }
                        else ->{
                            provider.getSearchTextChangeListener().onGroupFilter(lastSelectGroupId)
                        }
                    }
                }
            }.show(mActivity)
        }
        containerView!!.findViewById<EditText>(R.id.livecode_search).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // A null Editable counts as length 0, so the icon is hidden.
                containerView!!.findViewById<IconFontTextView>(R.id.clear_icon).visibleIf(s?.length?:0>0)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                Logz.tag("MemberSettingTopSearch").i(s.toString())
                // Each change sends the full current text, including an empty string once the
                // field is cleared.
                provider.getSearchTextChangeListener().onNameFilter(s.toString())

            }

        })
        containerView!!.findViewById<EditText>(R.id.livecode_search)
                .setOnEditorActionListener { v, actionId, event ->

                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        mActivity.hideSoftKeyboard()
                    containerView!!.findViewById<EditText>(R.id.livecode_search).clearFocus()
                    }
                    // Returning true marks every editor action as handled, not just search.
                    true
                }

        containerView!!.findViewById<IconFontTextView>(R.id.clear_icon).setOnClickListener {
            // Setting empty text fires the TextWatcher, which hides the clear icon and calls
            // onNameFilter with "".
            containerView!!.findViewById<EditText>(R.id.livecode_search).setText("")
        }
    }
    /**
     * Supplies the guild id for the dialog and the listener that receives every filter change.
     */
    interface IProvider{
        fun getGuildId():String
        fun getSearchTextChangeListener():OnContentFilterListener
    }
    interface OnContentFilterListener{
        fun onGroupFilter(groupId : String)
        fun onNameFilter(content:String)
    }
}
