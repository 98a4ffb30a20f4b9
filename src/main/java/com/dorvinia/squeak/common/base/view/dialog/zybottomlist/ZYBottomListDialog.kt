package com.dorvinia.squeak.common.base.view.dialog.zybottomlist

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.BottomCancelItem
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.BottomDialogItem
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.ZYBottomDoubleLineInfo
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.ZYBottomHeadInfo
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.bean.ZYBottomSingleLineInfo
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.provider.BottomDialogCancelProvider
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.provider.BottomDialogDoubleLineProvider
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.provider.BottomDialogHeadProvider
import com.dorvinia.squeak.common.base.view.dialog.zybottomlist.provider.BottomDialogSingleLineProvider

/**
 * The app's bottom choice list: a head row, one- and two-line rows and a cancel row, shown at the
 * bottom of the screen. A click reports the row's position in the list given to newInstance
 * (the head row counts); the dialog stays open until the caller dismisses it.
 */
open class ZYBottomListDialog : DialogFragment() {

    interface IOnItemClickListener {
        fun onItemClick(position: Int, view: View)
    }

    protected var items: List<BottomDialogItem> = emptyList()
    private var itemClick: ((Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        itemClick = listener
    }

    fun show(activity: FragmentActivity?) {
        val manager = activity?.supportFragmentManager ?: return
        if (manager.isStateSaved || isAdded) return
        show(manager, TAG)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val listener = object : IOnItemClickListener {
            override fun onItemClick(position: Int, view: View) {
                itemClick?.invoke(position)
            }
        }
        val adapter = MultiTypeAdapter()
        adapter.register(ZYBottomHeadInfo::class.java, BottomDialogHeadProvider())
        adapter.register(ZYBottomSingleLineInfo::class.java, BottomDialogSingleLineProvider(listener))
        adapter.register(ZYBottomDoubleLineInfo::class.java, BottomDialogDoubleLineProvider(listener))
        adapter.register(BottomCancelItem::class.java, BottomDialogCancelProvider(listener))
        adapter.items = items
        val recyclerView = RecyclerView(inflater.context)
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        recyclerView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        recyclerView.adapter = adapter
        return recyclerView
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    companion object {
        private const val TAG = "ZYBottomListDialog"

        @JvmStatic
        fun newInstance(items: List<BottomDialogItem>): ZYBottomListDialog {
            val dialog = ZYBottomListDialog()
            dialog.items = items
            return dialog
        }
    }
}
