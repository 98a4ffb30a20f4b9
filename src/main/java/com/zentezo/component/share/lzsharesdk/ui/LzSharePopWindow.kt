/*
 * Shows a bottom-anchored dialog that lists share targets in a grid and reports the tapped one to
 * a listener. Construction turns the platform map into sorted share items, sizes the window from
 * the item count, inflates the layout and binds the grid adapter, in that order because sizing
 * reads the items. Calling show stores the listener and, when the activity is a LifecycleOwner,
 * registers an observer whose ON_DESTROY handler runs destroy. Destroy clears the items,
 * unregisters the observer and dismisses, after which show refuses to open.
 */
package com.zentezo.component.share.lzsharesdk.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.GridView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.zentezo.component.share.lzsharebase.interfaces.IPlatform
import com.zentezo.component.share.lzsharebase.utils.ShareLogger
import com.zentezo.component.share.lzsharesdk.R
import com.zentezo.component.share.lzsharesdk.ui.adapter.ShareOptionAdapter
import com.zentezo.component.share.lzsharesdk.ui.interfaces.OnShareItemClickListener
import com.zentezo.component.share.lzsharesdk.ui.item.ShareItemStyle as LzShareItem
import java.util.ArrayList
import java.util.Comparator
import java.util.HashMap

@Suppress("SENSELESS_COMPARISON")
class LzSharePopWindow(
    activity: Activity, map: HashMap<String, IPlatform>?, themeResId: Int = R.style.lz_share_BottomDialogTheme
) : Dialog(activity!!, themeResId) {

    /**
     * Set only by show and read when a grid cell is tapped.
     */
    private var shareItemClickListener: OnShareItemClickListener? = null
    /**
     * Filled once by initData and cleared by destroy, which makes later show calls return false.
     */
    private var shareItems: MutableList<LzShareItem> = ArrayList()
    private var rootView: ViewGroup? = null
    /**
     * Kept so destroy can remove the same instance that was added.
     */
    private var lifecycleObserver: LifecycleObserver? = null

    companion object {
        private const val TAG = "LzShareDialog"
    }

    init {
        // Must run before configWindow, which derives the window height from shareItems.size.
        initData(map)
        configWindow(activity)
        // Inflated with the application context and no parent. A null result leaves the dialog
        // without content and the grid unbound.
        rootView = LayoutInflater.from(activity.applicationContext).inflate(R.layout.lz_share_layout_pop, null) as ViewGroup?
        rootView?.let {
            setContentView(it)
        }
        setGridViewAdapter(activity, shareItems)
    }

    /**
     * 监听当前上下文页面生命周期,destroy的时候【例如activity onDestroy】,需要调用destroy函数
     */
    private fun addLifecycleObserver(context: Context?) {
        // Other activities get no observer, so destroy must then be called by hand.
        if (context is LifecycleOwner) {
            // Each instance keeps its own observer, added once per dialog.
            if (lifecycleObserver == null) {
                ShareLogger.debugFormat(
                    TAG, "context is FragmentActivity addLifecycleObserver"
                )
                val activity = context
                lifecycleObserver = object : LifecycleObserver {
                        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                        fun onDestroy() {
                            ShareLogger.debugFormat(
                                TAG, "activity onDestroy clean share data"
                            )
                            // Passes the owning activity so destroy can remove this observer from
                            // its lifecycle.
                            destroy(context)
                        }
                    }
                activity.lifecycle.addObserver(lifecycleObserver!!)
            }
        }
    }

    private fun configWindow(context: Context?) {
        context?.let {
            val windowManager = it.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            // Full display width in pixels, so the dialog spans the screen.
            val windowWidth = display.width
            val window = window
            window?.let { w ->
                w.decorView.setPadding(0, 0, 0, 0)
                val attributes = w.attributes
                attributes.width = windowWidth
                // Rounds up to full rows of five. For example, 7 items give 7/5=1 plus 1 for the
                // remainder, so 2 rows.
                val rows = shareItems.size / 5 + if (shareItems.size % 5 != 0) 1 else 0
                // Each row counts as 150 dip, plus 24 dip extra. For example, 2 rows give 324 dip,
                // which at density 2.0 is 648 px.
                attributes.height = dipToPx(it.applicationContext, (rows * 150 + 24).toFloat())
                w.attributes = attributes
                w.setGravity(Gravity.BOTTOM)
            }
        }
    }
    private fun dipToPx(context: Context, dip: Float): Int {
        val px = dip * context.resources.displayMetrics.density
        return roundUp(px)
    }
    private fun roundUp(value: Float): Int {
        // Adds 0.5 and truncates, which rounds positive values to the nearest integer: 648.4
        // becomes 648 and 648.5 becomes 649.
        return (value + 0.5f).toInt()
    }

    private fun initData(platformMap: HashMap<String, IPlatform>?) {
        platformMap?.run {
            for (entry in entries) {
                entry.value.run {
                    // Entries of platform type 9 are left out of the grid.
                    if (platformType != 9) {
                        shareItems.add(LzShareItem(platformType))
                    }
                }
            }
        }
        // Type 10 is appended whatever the map holds, so after construction the list has at least
        // one item, even for a null map.
        shareItems.add(LzShareItem(10))
        if (shareItems.size > 1) {
            // Orders items by their order field. The sort is stable, so ties keep insertion order,
            // which follows the HashMap's iteration.
            shareItems.sortWith(ShareItemComparator())
        }
    }

    class ShareItemComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            // Casts both arguments, so it only works on lists of LzShareItem.
            return compareValues((o1 as LzShareItem).order, (o2 as LzShareItem).order)
        }
    }

    private fun setGridViewAdapter(activity: Activity, shareItemList: List<LzShareItem>) {
        val gridView = rootView?.let {
            it.findViewById(R.id.share_gridview) as GridView?
        }
        gridView?.run {
            setBackgroundColor(Color.TRANSPARENT)
            stretchMode = GridView.STRETCH_COLUMN_WIDTH
            cacheColorHint = Color.TRANSPARENT
            selector = ColorDrawable(Color.TRANSPARENT)
            adapter = ShareOptionAdapter(activity, shareItemList)
            onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
                dismiss()
                shareItemClickListener?.run {
                    // Passes the adapter's item id, narrowed to Int, rather than the grid
                    // position.
                    OnShareItemClick(
                        activity, id.toInt()
                    )
                }
            }
        }
    }

    fun destroy(owner: LifecycleOwner?) {
        // Any exception during cleanup is logged, not rethrown.
        try {
            shareItems.clear()
            val observer = lifecycleObserver
            // With no prior show or no owner, only the clearing and dismissing happen.
            if (observer != null && owner != null) {
                val lifecycle = owner.lifecycle
                if (lifecycle != null) {
                    lifecycle.removeObserver(observer)
                }
            }
            if (isShowing) {
                dismiss()
            }
        } catch (e: Exception) {
            ShareLogger.errorThrowable(TAG, e)
        }
    }

    fun show(activity: Activity?, listener: OnShareItemClickListener?): Boolean {
        // True after destroy, since construction always adds one item.
        return if (shareItems.isEmpty()) {
            ShareLogger.errorFormat(TAG, "shareItemList == null")
            false
        } else if (shareItems.size <= 0) {
            ShareLogger.errorFormat(TAG, "shareItemList.size <= 0")
            false
        } else {
            shareItemClickListener = listener
            addLifecycleObserver(activity)
            // Calls Dialog's own show. This overload takes extra arguments, so it does not
            // override it.
            super.show()
            true
        }
    }

}
