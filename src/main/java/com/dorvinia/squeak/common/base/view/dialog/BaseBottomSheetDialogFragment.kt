package com.dorvinia.squeak.common.base.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.greenrobot.eventbus.EventBus

/**
 * Base of the app's bottom sheet dialogs: the subclass names its layout, then sets up its views
 * in initView and its listeners in initListener, both given the inflated root view.
 */
abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    abstract fun getLayoutResId(): Int

    open fun initView(rootView: View?) {
    }

    open fun initListener(rootView: View?) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutResId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initListener(view)
    }

    /**
     * Shows the dialog over the activity, tagged with its class name.
     */
    fun show(activity: FragmentActivity) {
        show(activity.supportFragmentManager, javaClass.simpleName)
    }

    /**
     * Hands an action picked in the dialog (a voice room's RoomStatus from the user card's
     * operations) to whoever subscribes to its type, through the EventBus.
     */
    fun dispatchAction(action: Any) {
        EventBus.getDefault().post(action)
    }
}
