/*
 * Runs a bottom-sheet form for reporting another user: the reporter picks one of six preset
 * reasons or types a free-text reason, may attach a video of at most 60 seconds, and confirms.
 * onCreateDialog inflates the layout and then calls initData, initDialogView, initContentView,
 * initListener and initViewModel, in that order. The video picker is launched on the host
 * activity, and its result comes back through an activity-scoped BaseActivityResultViewModel whose
 * LiveData this dialog observes. mAccusationType is the shared selection state that the reason
 * views, the text watcher and report() all read and write. Callers should open the sheet through
 * showReportUserDialog, because that is the only place mContext and the target user id are set.
 */
package com.dorvinia.squeak.common.base.views.report

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hw.videoprocessor.VideoUtil
import com.zentezo.component.tekiapm.cobra.click.CobraListeners
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.base.base.listeners.KeyboardChangeListener
import com.dorvinia.squeak.base.base.utils.FastClickUtil
import com.dorvinia.squeak.base.base.utils.ToastUtils2
import com.dorvinia.squeak.base.base.views.viewmodel.BaseActivityResultViewModel
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView
import com.dorvinia.squeak.common.R
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil
import com.dorvinia.squeak.common.base.utils.AnalyticsEvents
import com.dorvinia.squeak.common.base.utils.PermissionUtil
import com.dorvinia.squeak.common.base.utils.photo.PhotoHelper

/**
 * Keeps every piece of form state in fields rather than fragment arguments, so none of it survives
 * recreation; onActivityCreated dismisses the sheet in that case.
 */
class ReportUserDialog : BottomSheetDialogFragment() {

    /**
     * Filled in onCreateDialog from the sheet's parent view; onStart and the drag callback use it
     * to keep the sheet expanded.
     */
    private var mBehavior: BottomSheetBehavior<View>? = null
    /**
     * True from onStart until onDismiss, and read through isShow.
     */
    private var mIsShow = false
    private var mSelectedVideoUri: Uri? = null
    private var tvAccusation1: TextView? = null
    private var tvAccusation2: TextView? = null
    private var tvAccusation3: TextView? = null
    private var tvAccusation4: TextView? = null
    private var tvAccusation5: TextView? = null
    private var tvAccusation6: TextView? = null
    private var etReason: EditText? = null
    private var tvSelectVideo: TextView? = null
    private var iftDeleteVideo: IconFontTextView? = null
    private var tvUploadVideo: TextView? = null
    private var tvSure: TextView? = null
    private var mResultViewModel: BaseActivityResultViewModel? = null
    private var mKeyboardChangeListener: KeyboardChangeListener? = null
    private var mIsKeyboardShow = false
    private var mReportUserListener: ReportUserListener? = null
    /**
     * Stays -1 until showReportUserDialog supplies the id that is sent to ReportManager and
     * analytics.
     */
    private var mTargetUserId: Long = -1
    /**
     * Holds -1 when nothing is chosen, 0 to 5 for a preset reason (the index into
     * mAccusationViewList and accusation_item_array), and 6 once non-blank text has been typed.
     */
    private var mAccusationType = -1
    /**
     * Holds the accepted video length in milliseconds, computed as whole seconds times 1000, and
     * -1 when no video is attached.
     */
    private var mSelectedVideoDuring = -1
    /**
     * Its order matches the indices passed to selectReasonView, so position 0 is tvAccusation1.
     */
    private val mAccusationViewList: ArrayList<TextView?> = ArrayList()
    /**
     * Is the activity given to showReportUserDialog; the keyboard listener, the media extractor
     * and hideSoftInput depend on it.
     */
    private var mContext: Context? = null

    companion object {
        /**
         * Is compared against the listener's sourceType; coububSource maps it to "realtime_user".
         */
        const val SOURCE_TYPE_REALTIME_USER = 1

        const val SOURCE_TYPE_REALTIME_ROOM_USER = 2

        /**
         * Suppresses the report analytics event in both branches of report().
         */
        const val SOURCE_TYPE_SKIP_REPORT = 3

        fun newInstance(): ReportUserDialog {
            return ReportUserDialog()
        }
    }

    /**
     * A saved state means the fragment was recreated without its context, target id or listener,
     * so the sheet closes instead of showing an empty form.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (null != savedInstanceState) {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val view = View.inflate(context, R.layout.dialog_report, null)
        dialog.setContentView(view)
        val parent = view.parent as View
        mBehavior = BottomSheetBehavior.from(parent)
        mBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

            // Any drag snaps the sheet back to expanded, so the user cannot swipe it down or
            // collapse it.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    mBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

        })
        // initContentView has to run before initListener, because the listeners attach to the
        // views it looks up; initData resets the selection and video state first.
        initData()
        initDialogView(dialog)
        initContentView(view)
        initListener(view)
        initViewModel()
        return dialog
    }

    fun setKeyBoardShow(isKeyboardShow: Boolean) {
        mIsKeyboardShow = isKeyboardShow
    }

    fun setReportListener(reportListener: ReportUserListener?) {
        mReportUserListener = reportListener
    }

    /**
     * Sets the context and target before show, because onCreateDialog runs later and reads
     * mContext. The isAdded check stops a second add, and any exception from show is swallowed, so
     * the sheet may not appear without any error.
     */
    fun showReportUserDialog(activity: FragmentActivity, targetUserId: Long) {
        mContext = activity
        mTargetUserId = targetUserId
        if (!isAdded) {
            try {
                show(activity.supportFragmentManager, "ReportUserDialog")
            } catch (ignore: Exception) {
            }
        }
    }

    private fun initData() {
        mIsKeyboardShow = false
        mAccusationType = -1
        mSelectedVideoUri = null
        mSelectedVideoDuring = -1
    }

    private fun initDialogView(dialog: BottomSheetDialog) {
        // Makes the sheet container transparent so that only the inflated layout's own background
        // is visible.
        val design_bottom_sheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
        if (design_bottom_sheet != null)
            design_bottom_sheet!!.setBackgroundColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.transparent
                )
            )
        val coordinator = dialog.findViewById<CoordinatorLayout>(R.id.coordinator)
        if (null != coordinator) {
            // A tap outside the sheet runs this listener, which hides the keyboard only while it
            // is reported as shown.
            val touchOutSide = coordinator.findViewById<View>(R.id.touch_outside)
            if (null != touchOutSide) {
                CobraListeners.setClickListener(touchOutSide,
                    View.OnClickListener { if (mIsKeyboardShow) hideSoftInput() })
            }
        }
        // mContext is cast to Activity here, so it is null when the sheet was shown without
        // showReportUserDialog.
        mKeyboardChangeListener = KeyboardChangeListener(mContext as Activity?)
        mKeyboardChangeListener?.setKeyBoardListener(object : KeyboardChangeListener.OnSoftKeyBoardChangeListener {
            override fun onKeyBoardShow(keyboardHeight: Int) {
                mIsKeyboardShow = true
            }

            override fun onKeyBoardHide(oldKeyboardHeight: Int) {
                mIsKeyboardShow = false
            }
        })
    }

    private fun initContentView(contentView: View) {
        tvAccusation1 = contentView.findViewById(R.id.tvAccusation1)
        tvAccusation2 = contentView.findViewById(R.id.tvAccusation2)
        tvAccusation3 = contentView.findViewById(R.id.tvAccusation3)
        tvAccusation4 = contentView.findViewById(R.id.tvAccusation4)
        tvAccusation5 = contentView.findViewById(R.id.tvAccusation5)
        tvAccusation6 = contentView.findViewById(R.id.tvAccusation6)
        etReason = contentView.findViewById(R.id.etReason)
        tvSelectVideo = contentView.findViewById(R.id.tvSelectVideo)
        iftDeleteVideo = contentView.findViewById(R.id.iftDeleteVideo)
        tvUploadVideo = contentView.findViewById(R.id.tvUploadVideo)
        tvSure = contentView.findViewById(R.id.tvSure)
        // Clearing first keeps the list at exactly six entries, in index order, even when views
        // are looked up again.
        mAccusationViewList.clear()
        mAccusationViewList.add(tvAccusation1)
        mAccusationViewList.add(tvAccusation2)
        mAccusationViewList.add(tvAccusation3)
        mAccusationViewList.add(tvAccusation4)
        mAccusationViewList.add(tvAccusation5)
        mAccusationViewList.add(tvAccusation6)
    }

    private fun initListener(contentView: View) {
        val clRoot = contentView.findViewById<ConstraintLayout>(R.id.clRoot)
        // A tap anywhere on the form background closes the keyboard.
        CobraListeners.setClickListener(clRoot) { hideSoftInput() }
        val iftClose = contentView.findViewById<IconFontTextView>(R.id.iftClose)
        CobraListeners.setClickListener(iftClose) { dismiss() }
        if (null != tvAccusation1) CobraListeners.setClickListener(
            tvAccusation1,
        ) { selectReasonView(0) }
        if (null != tvAccusation2) CobraListeners.setClickListener(
            tvAccusation2,
        ) { selectReasonView(1) }
        if (null != tvAccusation3) CobraListeners.setClickListener(
            tvAccusation3,
        ) { selectReasonView(2) }
        if (null != tvAccusation4) CobraListeners.setClickListener(
            tvAccusation4,
        ) { selectReasonView(3) }
        if (null != tvAccusation5) CobraListeners.setClickListener(
            tvAccusation5,
        ) { selectReasonView(4) }
        if (null != tvAccusation6) CobraListeners.setClickListener(
            tvAccusation6,
        ) {
            selectReasonView(5)
        }
        if (null != etReason) {
            // Every edit re-runs refreshInputContent, which switches between free-text mode and
            // preset mode.
            etReason?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    refreshInputContent()
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }
        if (null != tvSelectVideo) CobraListeners.setClickListener(
            tvSelectVideo,
        ) { selectVideo() }
        if (null != iftDeleteVideo) CobraListeners.setClickListener(
            iftDeleteVideo,
        ) { resetVideo() }
        if (null != tvUploadVideo) CobraListeners.setClickListener(
            tvUploadVideo,
        ) { selectVideo() }
        // dismiss runs even when report() returns early because of a fast double tap or no
        // network.
        if (null != tvSure) CobraListeners.setClickListener(
            tvSure,
            View.OnClickListener { report(); dismiss() })
    }

    private fun initViewModel() {
        val activity = activity as FragmentActivity
        mResultViewModel = ViewModelProvider(activity).get(
            BaseActivityResultViewModel::class.java
        )
        // Is bound to this dialog's lifecycle, while the LiveData belongs to the activity;
        // onDismiss clears its value so a later observer does not receive a stale result.
        mResultViewModel?.getResultLiveData()?.observe(
            this@ReportUserDialog,
            Observer { result ->
                if (result != null) {
                    if (result.resultCode == Activity.RESULT_OK) {
                        // Only request code 5004 is handled; any other code, or a result that is
                        // not RESULT_OK, leaves the form unchanged.
                        if (result.requestCode == 5004) {
                            try {
                                if (result.data != null) {
                                    val uri = result.data?.data
                                    if (uri != null) {
                                        val extractor = MediaExtractor()
                                        extractor.setDataSource(mContext!!, uri, null);
                                        val trackIndex: Int = VideoUtil.selectTrack(extractor, false);
                                        val mediaFormat = extractor.getTrackFormat(trackIndex)
                                        // KEY_DURATION is given in microseconds; when the key is
                                        // missing the duration falls back to -1, which becomes 0
                                        // seconds below.
                                        val aLong = if (mediaFormat.containsKey(MediaFormat.KEY_DURATION)) {
                                            mediaFormat.getLong(MediaFormat.KEY_DURATION)
                                        } else {
                                            -1L
                                        }
                                        // Truncates to whole seconds: 75,500,000 µs gives 75 and
                                        // is rejected, while 60,900,000 µs gives 60 and is
                                        // accepted.
                                        val duration = (aLong / 1000f / 1000f).toLong()
                                        extractor.release()
                                        // An overlong clip reopens the picker straight away and
                                        // shows a toast; the previously accepted video, if any,
                                        // stays attached.
                                        if (duration > 60) {
                                            selectVideo()
                                            ToastUtils2.showToastOnMain(ResUtil.getString(R.string.视频最大不能超过60s哦请裁剪后上传))
                                            return@Observer
                                        }
                                        var path: String = PhotoHelper.getPathFromUri(mContext, uri) ?: ""
                                        // Keeps only the file name, so "/a/b/clip.mp4" gives pos 6
                                        // and "clip.mp4"; with no slash pos is 0 and the path
                                        // stays whole, and a null path becomes "".
                                        val pos = path.lastIndexOf('/') + 1
                                        if (pos > 0) {
                                            path = path.substring(pos)
                                        }
                                        mSelectedVideoUri = uri
                                        //到ms
                                        mSelectedVideoDuring = (duration * 1000).toInt()
                                        refreshVideoView(path)
                                    }
                                }
                            } catch (e: Exception) {
                                // Any failure while reading the clip, such as an unreadable source
                                // or no usable track, shows a toast and detaches any video.
                                e.printStackTrace()
                                ToastUtils2.showToastOnMain(ResUtil.getString(R.string.仅支持最长60s视频))
                                resetVideo()
                            }
                        }
                    }
                }
            })
    }

    override fun onStart() {
        super.onStart()
        if (mBehavior != null) {
            // Forces the sheet open in full each time it starts, and only then marks it as shown.
            mBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            mIsShow = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mKeyboardChangeListener != null) {
            mKeyboardChangeListener!!.destroy()
        }
    }

    /**
     * Clearing the shared result here keeps a later sheet on the same activity from processing
     * this pick again.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mIsShow = false
        if (mResultViewModel != null && mResultViewModel!!.getResultLiveData() != null) {
            mResultViewModel!!.getResultLiveData().value = null
        }
    }

    val isShow: Boolean
        get() = mIsShow

    /**
     * Restores all six preset views to the unselected look and sets their enabled state. It does
     * nothing while mAccusationType is 6, so the presets stay disabled on every keystroke until
     * the text is cleared.
     */
    private fun resetReasonView(isEnable: Boolean) {
        if (mAccusationType == 6) {
            return
        }
        for (index in mAccusationViewList.indices) {
            val tvAccusation = mAccusationViewList[index]
            tvAccusation?.setTextColor(Color.parseColor("#CC000000"))
            tvAccusation?.setBackgroundResource(R.drawable.selector_bg_report_reason_btn)
            tvAccusation?.isEnabled = isEnable
        }
    }

    /**
     * Clears every preset, closes the keyboard, enables the confirm button and then highlights the
     * tapped preset and records its index.
     */
    private fun selectReasonView(index: Int) {
        resetReasonView(true)
        hideSoftInput()
        tvSure?.isEnabled = true
        if (index < mAccusationViewList.size) {
            mAccusationType = index
            val tvAccusation = mAccusationViewList[index]
            tvAccusation?.setTextColor(Color.parseColor("#ffffffff"))
            tvAccusation?.setBackgroundResource(R.drawable.selector_bg_report_reason_select_btn)
        }
    }

    private fun selectVideo() {
        // When the permission call returns false, the picker is not opened, and the user has to
        // tap again after granting access.
        if (!PermissionUtil.requestSinglePermission(activity, 1001, PermissionUtil.PermissionEnum.WRITE_EXTERNAL_STORAGE)) {
            return
        }
        PhotoHelper.pickVideo(activity)
    }

    private fun resetVideo() {
        mSelectedVideoUri = null
        mSelectedVideoDuring = -1
        refreshVideoView(null);
    }

    /**
     * A non-null name shows the file name and the delete icon and hides the select button; null
     * reverses all three.
     */
    private fun refreshVideoView(pathName: String?) {
        if (pathName != null) {
            with(tvUploadVideo) {
                this?.visibility = View.VISIBLE
                this?.text = pathName
            }
            iftDeleteVideo?.visibility = View.VISIBLE
            tvSelectVideo?.visibility = View.GONE
        } else {
            with(tvUploadVideo) {
                this?.visibility = View.GONE
            }
            iftDeleteVideo?.visibility = View.GONE
            tvSelectVideo?.visibility = View.VISIBLE
        }
    }

    /**
     * Non-blank text disables the presets before marking type 6. Whitespace-only text counts as
     * empty: it clears any preset choice and disables the confirm button.
     */
    private fun refreshInputContent() {
        if (null != etReason) {
            val content = etReason?.text.toString()
            if (content.trim().isNotEmpty()) {
                resetReasonView(false)
                mAccusationType = 6
                tvSure?.isEnabled = true
            } else {
                mAccusationType = -1
                resetReasonView(true)
                tvSure?.isEnabled = false
            }
        }
    }

    /**
     * Non-blank typed text takes priority: it is sent with the "other" reason string. Otherwise
     * the preset string at mAccusationType is sent with the "no details" text. The attached video,
     * its length, extra data and sourceType go with either branch.
     */
    private fun report() {
        // A second tap within 500 ms is ignored.
        if (FastClickUtil.checkFastDoubleClick(-1, 500L)) return
        if (!ModuleServiceUtil.HostService.module.isNetworkConnected) {
            ToastUtils2.showToastOnMain(ResUtil.getString(R.string.common_no_net_hint))
            return
        }
        // The listener is notified before the report is built, in both branches.
        mReportUserListener?.clickReport();
        val reportContent = etReason?.text.toString()
        if (reportContent.trim().isNotEmpty()) {
            ReportManager.report(
                mSelectedVideoUri,
                mSelectedVideoDuring,
                mTargetUserId,
                ResUtil.getString(R.string.common_chat_accusation_user_view_other),
                etReason?.text.toString().trim(),
                mReportUserListener?.reportExtra,
                mReportUserListener?.sourceType ?: 0
            )
            // The analytics event is logged when there is no listener or when the source is not
            // the skip type.
            if (mReportUserListener == null || mReportUserListener?.sourceType != SOURCE_TYPE_SKIP_REPORT) {
                AnalyticsEvents.logEvent4Pairs(
                    "EVENT_PUBLIC_REPORT_RESULT",
                    "toUserId", mTargetUserId,
                    "content", etReason?.text.toString().trim(),
                    "source", coububSource,
                    "isData", if (mSelectedVideoUri != null) 1 else 0
                );
            }
        } else {
            // Uses mAccusationType as an index into the string array, so this branch expects a
            // preset to have been chosen.
            ReportManager.report(
                mSelectedVideoUri,
                mSelectedVideoDuring,
                mTargetUserId,
                context?.resources?.getStringArray(R.array.accusation_item_array)?.get(mAccusationType) ?: "",
                ResUtil.getString(R.string.common_chat_accusation_user_view_no_details),
                mReportUserListener?.reportExtra,
                mReportUserListener?.sourceType ?: 0
            )
            if (mReportUserListener == null || mReportUserListener?.sourceType != SOURCE_TYPE_SKIP_REPORT) {
                AnalyticsEvents.logEvent4Pairs(
                    "EVENT_PUBLIC_REPORT_RESULT",
                    "toUserId", mTargetUserId,
                    "content", context?.resources?.getStringArray(R.array.accusation_item_array)?.get(mAccusationType),
                    "source", coububSource,
                    "isData", if (mSelectedVideoUri != null) 1 else 0
                )
            }
        }
    }

    /**
     * Maps the listener's sourceType to an analytics label; a missing listener or any other type
     * gives "".
     */
    private val coububSource: String
        private get() {
            var coububSource = ""
            if (mReportUserListener != null) {
                if (mReportUserListener?.sourceType == SOURCE_TYPE_REALTIME_USER) {
                    coububSource = "realtime_user"
                } else if (mReportUserListener?.sourceType == SOURCE_TYPE_REALTIME_ROOM_USER) {
                    coububSource = "realtime_room_user"
                }
            }
            return coububSource
        }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Supplies the report's extra data and source type, and is told when the confirm button is
     * pressed.
     */
    interface ReportUserListener {
        fun clickReport();
        val reportExtra: String
        val sourceType: Int
    }

    /**
     * Does nothing unless mContext and etReason are both set; otherwise it hides the keyboard
     * using the text field's window token.
     */
    private fun hideSoftInput() {
        if (null != mContext) {
            val imm = mContext?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            if (null != etReason && null != imm) {
                imm.hideSoftInputFromWindow(etReason?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }
}
