/*
 * Shows a paged list of IM notifications in a bottom dialog and reports screen views, clicks and
 * item exposures to analytics. NotificationViewModel owns loading: the fragment observes its
 * LiveData streams and appends each page to a local list that backs a MultiTypeAdapter. The
 * adapter picks a row provider by the runtime class of each notification. Scrolling to the last
 * row asks the view model for the next page. Once a page lands, the visible rows are reported as
 * exposed.
 */
package com.dorvinia.squeak.im.notification.view

import android.graphics.Rect
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.zentezo.component.tekiapm.cobra.click.CobraListeners
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackAppViewScreenUrl
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.dorvinia.squeak.base.tracking.AnalyticsTracker
import com.dorvinia.squeak.base.tracking.PageTitle
import com.dorvinia.squeak.base.tracking.TrackScreenInfoFiller
import com.dorvinia.squeak.base.base.utils.ViewUtils as ScreenUtils
import com.dorvinia.squeak.base.base.utils.ToastCompat
import com.dorvinia.squeak.base.base.views.dialogs.BottomDialogFragment
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView
import com.dorvinia.squeak.common.base.view.zyloading.LoadingStates
import com.dorvinia.squeak.common.base.view.zyloading.ZYLoadingLayout
import com.dorvinia.squeak.im.R
import com.dorvinia.squeak.im.notification.trackItemExposure
import com.dorvinia.squeak.im.notification.item.NotificationItem as NotificationData
import com.dorvinia.squeak.im.notification.json.BasicNotification
import com.dorvinia.squeak.im.notification.json.IconActionNotification
import com.dorvinia.squeak.im.notification.json.StatusNotification
import com.dorvinia.squeak.im.notification.json.TripleActionNotification
import com.dorvinia.squeak.im.notification.json.ViewActionNotification
import com.dorvinia.squeak.im.notification.view.adapter.AuditNotificationProvider
import com.dorvinia.squeak.im.notification.view.adapter.ClubNotificationProvider
import com.dorvinia.squeak.im.notification.view.adapter.FansNotificationProvider
import com.dorvinia.squeak.im.notification.view.adapter.InviteNotificationProvider
import com.dorvinia.squeak.im.notification.view.adapter.OperationNotificationProvider
import com.dorvinia.squeak.im.notification.viewmodel.NotificationViewModel
import org.json.JSONException
import org.json.JSONObject

/**
 * Bottom dialog whose height comes either from showBelow or from a two-thirds-of-screen default,
 * with the same screen URL supplied by both the annotation and getScreenUrl.
 */
@SensorsDataAutoTrackAppViewScreenUrl(url = "im/messagePage")
@PageTitle(title = "消息列表", pageType = "im")
@Deprecated("废弃  可删除")
class NotificationFragment : BottomDialogFragment(), ScreenAutoTracker {

    companion object {
        const val TAG = "NotificationFragment"
    }

    /**
     * Scoped to this fragment and passed to every row provider, so row actions run through the
     * same view model whose LiveData this fragment observes.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(NotificationViewModel::class.java) }
    /**
     * The adapter reads this list directly, so it has to be appended first and then notified, as
     * the observer does.
     */
    private val notificationDataList by lazy { ArrayList<NotificationData>() }
    /**
     * Assigned in onViewCreated before the scroll listener and observers that read it are
     * registered.
     */
    private lateinit var adapter: MultiTypeAdapter
    override fun setContentView(): Int {
        return R.layout.fragment_notification
    }

    /**
     * Stays null unless showBelow sets it, in which case getHeight falls back to the default.
     */
    private var height: Int? = null

    /**
     * Integer division happens first, so 2400 px gives 2400 / 3 * 2 = 1600, and 2401 px also gives
     * 1600.
     */
    override fun getHeight(): Int {
        return height ?: resources.displayMetrics.heightPixels / 3 * 2
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        return TrackScreenInfoFiller.getTrackProperties(this)
    }

    /**
     * Uses the real display height, which includes system bars, minus 186 dp. For example, 2400 px
     * at density 3 gives 2400 - 558 = 1842 px. The height has to be set before show so that
     * getHeight sees it.
     */
    fun showBelow(activity: FragmentActivity, tag: String?) {
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getRealMetrics(metrics)
        height = metrics.heightPixels - (186 * metrics.density).toInt()
        show(activity, tag)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reports the screen view before any content is set up.
        AnalyticsTracker.trackViewScreen2(this)
        // Each notification class maps to exactly one provider. An item whose class is not
        // registered here has no provider to render it.
        adapter = MultiTypeAdapter(notificationDataList)
        adapter.register(StatusNotification::class.java, InviteNotificationProvider(viewModel, activity))
        adapter.register(ViewActionNotification::class.java, FansNotificationProvider(viewModel, activity))
        adapter.register(IconActionNotification::class.java, OperationNotificationProvider(viewModel, activity))
        adapter.register(TripleActionNotification::class.java, ClubNotificationProvider(viewModel, activity))
        adapter.register(BasicNotification::class.java, AuditNotificationProvider(viewModel, activity))
        requireView().findViewById<RecyclerView>(R.id.notification_list).layoutManager = LinearLayoutManager(context)
        // Only the last adapter position gets a bottom inset the height of the navigation bar, so
        // the final row can scroll clear of it. For example, with 5 items only position 4 is
        // padded.
        requireView().findViewById<RecyclerView>(R.id.notification_list).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position: Int = parent.getChildAdapterPosition(view)
                if (position == (parent.adapter?.itemCount ?: 0) - 1) {
                    outRect.bottom = ScreenUtils.getNavigationBarHeight(context)
                } else {
                    outRect.bottom = 0

                }
            }
        })
        requireView().findViewById<RecyclerView>(R.id.notification_list).adapter = adapter

        // Acts only when scrolling settles. It first requests another page if the last row is
        // visible, then reports every visible row as exposed.
        requireView().findViewById<RecyclerView>(R.id.notification_list).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val manager = requireView().findViewById<RecyclerView>(R.id.notification_list).layoutManager as LinearLayoutManager
                    // For example, with 20 items and row 19 visible, the next page is requested.
                    // This check also fires on repeated idle states while row 19 stays visible.
                    if (manager.findLastVisibleItemPosition() == adapter.itemCount - 1) {
                        viewModel.requestNotifications()
                    }
                    if (adapter.itemCount == 0) {
                        return
                    }
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val firstVisiblePosition: Int = layoutManager.findFirstVisibleItemPosition()
                    val lastVisiblePosition: Int = layoutManager.findLastVisibleItemPosition()
                    for (i in firstVisiblePosition..lastVisiblePosition) {
                        trackItemExposure(
                            i,
                            false,
                            adapter.items[i] as NotificationData
                        )
                    }
                }
            }
        })
        // Closing allows state loss, so it works even after the activity has saved its state. The
        // click is then recorded for auto-tracking.
        CobraListeners.setOnClickListener(
            requireView().findViewById<IconFontTextView>(R.id.btn_close),
            object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View?) {
                    dismissAllowingStateLoss()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })

        viewModel.notificationLiveData.observe(viewLifecycleOwner, Observer {
            // A null or empty page adds nothing. The empty state with grey text shows only when
            // nothing has loaded yet, so an empty later page leaves the list as it is.
            if (it.isNullOrEmpty()) {
                val loadingLayout = requireView().findViewById<ZYLoadingLayout>(R.id.zy_loading)
                if (adapter.items.isEmpty()) {
                    loadingLayout.showEmpty()
                    loadingLayout.updateEmpty(LoadingStates.EmptyStateConfig(
                        text = "当前没有消息~",
                        textColor = 0xFF919191.toInt()
                    ))
                }
                return@Observer
            }
            notificationDataList.addAll(it)

            // Notify only the appended range, which starts at the old item count. Because the
            // backing list is already extended here, adapter.itemCount already includes the new
            // rows, so the page size is subtracted to get the first new row.
            adapter.notifyItemRangeInserted(adapter.itemCount - it.size, it.size)
            // Posting waits until the new rows have been laid out, so that the visible positions
            // include them. The fragment may be detached or its view destroyed by then, which is
            // why both are checked again.
            requireView().findViewById<ViewGroup>(R.id.notification_list)?.post {
                if (!this.isDetached && this.view?.findViewById<RecyclerView>(
                        R.id.notification_list
                    ) != null
                ) {
                    this.view?.findViewById<RecyclerView>(R.id.notification_list)
                        ?.let { recyclerView ->
                            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                            val firstVisiblePosition: Int =
                                layoutManager.findFirstVisibleItemPosition()
                            val lastVisiblePosition: Int =
                                layoutManager.findLastVisibleItemPosition()
                            // findFirstVisibleItemPosition returns -1 when nothing is laid out,
                            // in which case nothing is reported.
                            if (firstVisiblePosition < 0) return@let
                            for (i in firstVisiblePosition..lastVisiblePosition) {
                                trackItemExposure(
                                    i,
                                    false,
                                    adapter.items[i] as NotificationData
                                )
                            }
                        }
                }
            }
        })

        // Carries the position of a row whose data changed, and only that row is rebound.
        viewModel.itemUpdateLiveData.observe(viewLifecycleOwner, Observer {
            adapter.notifyItemChanged(it)
        })

        // Shows each error message from the view model as a short toast.
        viewModel.errorMsgLiveData.observe(viewLifecycleOwner, Observer {
            ToastCompat.showToast(context, it, Toast.LENGTH_SHORT)
        })

        // Lets the view model close the dialog, for example after a row action.
        viewModel.closeLiveData.observe(viewLifecycleOwner, Observer {
            dismissAllowingStateLoss()
        })

        // Runs after every observer is registered, so the first page is delivered to them.
        viewModel.requestNotifications()
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Must match the URL in the class annotation so that both tracking paths report the same page.
     */
    override fun getScreenUrl(): String {
        return "im/messagePage"
    }

}
