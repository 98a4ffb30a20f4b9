/*
 * Hosts the profile-filling steps (avatar, birthday, gender, interest tags) in a ViewPager2 that
 * cannot be swiped, with one provider registered for each step class in the view model's stepList.
 * The view model drives the screen through LiveData: the current step picks the page, a per-step
 * error message gates the next button, and loading, toast, avatar-update and finish events update
 * the UI. On the avatar page the shared image picker opens, the chosen image is sent to cropping,
 * and the crop result comes back through onActivityResult to be uploaded. On finish it sets a bit
 * in a session value, opens home and closes itself.
 */
package com.dorvinia.squeak.zhiya_login.login2.login.main.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.luojilab.router.facade.annotation.RouteNode
import com.drakeet.multitype.MultiTypeAdapter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackAppViewScreenUrl
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.yalantis.ucrop.UCrop
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.base.base.listeners.KeyboardChangeListener
import com.dorvinia.squeak.base.base.utils.StatusBarUtil
import com.dorvinia.squeak.base.base.utils.ToastUtils
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.base.tracking.PageTitle
import com.dorvinia.squeak.common.base.bean.imagepicker.ImagePickerMedia
import com.dorvinia.squeak.common.base.imagepicker.helper.CommonImagePickerHelper
import com.dorvinia.squeak.common.base.imagepicker.listener.ZYImagePickerSelectListener
import com.dorvinia.squeak.common.base.route.Navigator
import com.dorvinia.squeak.common.base.utils.TrackEventLogger
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper
import com.dorvinia.squeak.common.base.utils.kt.extention.getResString
import com.dorvinia.squeak.common.base.utils.kt.extention.toast
import com.dorvinia.squeak.common.base.view.zyloading.ZYLoadingLayout
import com.dorvinia.squeak.common.base.views.shape.PolygonButtonShapeTextView
import com.dorvinia.squeak.zhiya_login.R
import com.dorvinia.squeak.zhiya_login.base.photo.CropLauncher
import com.dorvinia.squeak.zhiya_login.base.photo.PhotoUtils
import com.dorvinia.squeak.zhiya_login.bean.FillDataStep
import com.dorvinia.squeak.zhiya_login.bean.fillsetp.FillAvatarStep
import com.dorvinia.squeak.zhiya_login.bean.fillsetp.FillBirthdayStep
import com.dorvinia.squeak.zhiya_login.bean.fillsetp.FillGenderStep
import com.dorvinia.squeak.zhiya_login.bean.fillsetp.FillInterestTagStep
import com.dorvinia.squeak.zhiya_login.login2.login.main.view.filldataviewpager.provider.FillAvatarProvider
import com.dorvinia.squeak.zhiya_login.login2.login.main.view.filldataviewpager.provider.FillBirthdayProvider
import com.dorvinia.squeak.zhiya_login.login2.login.main.view.filldataviewpager.provider.FillGenderProvider
import com.dorvinia.squeak.zhiya_login.login2.login.main.view.filldataviewpager.provider.FillInterestTagProvider
import org.json.JSONObject
import java.io.File
import ui.density.dp

@PageTitle(pageType = "log_register", title = "完善资料")
@RouteNode(path = "/FillDataActivity")
@SensorsDataAutoTrackAppViewScreenUrl(url = "login/fillData")
@SensorsDataIgnoreTrackAppViewScreen
class FillDataActivity : BaseActivity() {
    companion object {
        const val KEY_BIND_PLATFORM = "KEY_BIND_PLATFORM"
        const val KEY_TO_INTEREST = "KEY_TO_INTEREST"
        const val KEY_USER_ID = "KEY_USER_ID"
        /**
         * Always writes all three extras, so parseIntent's fallback values only apply when the
         * activity is started some other way.
         */
        fun start(context: Context, bindPlatform: Int, userId: Long, needGotoInterest: Boolean = false) {
            val intent = Intent(context, FillDataActivity::class.java)
            intent.putExtra(KEY_BIND_PLATFORM, bindPlatform)
            intent.putExtra(KEY_USER_ID, userId)
            intent.putExtra(KEY_TO_INTEREST, needGotoInterest)
            context.startActivity(intent)
        }
    }

    /**
     * LazyThreadSafetyMode.NONE skips synchronization, so the first read must happen on a single
     * thread; here every read is in lifecycle or UI callbacks.
     */
    private val fillDataViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val viewModel = ViewModelProvider(this).get(FillDataViewModel::class.java)
        viewModel
    }
    /**
     * Page index chosen by the curStepLiveData observer; it stays unchanged when the step is
     * FILL_NOTHING.
     */
    private var showIndex = 0
    /**
     * Holds the current step's error message; while it is null or empty, a tap on next advances,
     * and otherwise the tap shows it as a toast.
     */
    private var errorMsg: String? = null
    private var mKeyboardChangeListener: KeyboardChangeListener? = null
    private fun initListener() {
        // The key this.hashCode() must match the key passed to openSinglePicker and
        // unregistSelectListener, or the selection callback is not delivered or not removed.
        CommonImagePickerHelper.registSelectListner(this.hashCode(), object : ZYImagePickerSelectListener {
            override fun onImageSelected(selectPaths: MutableList<ImagePickerMedia>) {
                val uri = Uri.fromFile(File(selectPaths[0].originPath ?: ""))
                // onActivityResult picks up the crop result when its request code is
                // UCrop.REQUEST_CROP.
                CropLauncher.startCropWithReferer(this@FillDataActivity, uri, 0)
                TrackEventLogger.logWebPageEvent("login/fillData", "完善资料-相片剪裁", "log_register")
            }
        })
        val viewPager = findViewById<ViewPager2>(R.id.vp_fill_content)
        // Every class that can appear in stepList needs its own register call below so the adapter
        // can bind it.
        val multiTypeAdapter = MultiTypeAdapter(fillDataViewModel.stepList)
        multiTypeAdapter.register(FillAvatarStep::class.java,
                FillAvatarProvider(fillDataViewModel, this@FillDataActivity) {
                    this@FillDataActivity.hideSoftKeyboard()
                    CommonImagePickerHelper.openSinglePicker(this@FillDataActivity, this@FillDataActivity.hashCode())
                    TrackEventLogger.logWebPageEvent("login/fillData", "完善资料-相片选择", "log_register")
                })
        multiTypeAdapter.register(FillGenderStep::class.java, FillGenderProvider(fillDataViewModel))
        multiTypeAdapter.register(FillBirthdayStep::class.java, FillBirthdayProvider(fillDataViewModel))
        multiTypeAdapter.register(FillInterestTagStep::class.java, FillInterestTagProvider(fillDataViewModel, this@FillDataActivity))
        viewPager.adapter = multiTypeAdapter
        // With swiping off, pages change only when the curStepLiveData observer sets currentItem.
        viewPager.isUserInputEnabled = false
        findViewById<PolygonButtonShapeTextView>(R.id.tv_fill_next).setOnClickListener {
            if (errorMsg.isNullOrEmpty()) {
                // This runs before nextStep so that the event reads the step being left rather
                // than the next one.
                postNextStepEvent(it)
                fillDataViewModel.nextStep()
                hideSoftKeyboard()
            } else {
                ToastUtils.showShortToast(this@FillDataActivity, errorMsg)
            }
        }
        mKeyboardChangeListener = KeyboardChangeListener(this)
        mKeyboardChangeListener?.setKeyBoardListener(object : KeyboardChangeListener.OnSoftKeyBoardChangeListener {
            override fun onKeyBoardShow(height: Int) {
                val nextButton = findViewById<PolygonButtonShapeTextView>(R.id.tv_fill_next)
                // Example: if the button top is 1500 px and the keyboard is 800 px, buttonTop is
                // 700, and the button is lifted only when 700 exceeds the subtitle bottom plus
                // 220dp.
                val buttonTop = nextButton.top - height
                // Lift the button only when there is enough room above the keyboard
                if (buttonTop > findViewById<TextView>(R.id.tv_fill_subtitle).bottom + 220.dp) {
                    (nextButton.layoutParams as? ConstraintLayout.LayoutParams)?.let { it.bottomMargin += height }
                    // Assigning the same params back makes the view apply the changed margin.
                    nextButton.layoutParams = nextButton.layoutParams
                }
            }

            override fun onKeyBoardHide(height: Int) {
                val nextButton = findViewById<PolygonButtonShapeTextView>(R.id.tv_fill_next)
                (nextButton.layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin = 28.dp
                nextButton.layoutParams = nextButton.layoutParams
            }
        })
    }

    private fun fitStatusBar() {
        val tvTitle = findViewById<TextView>(R.id.tv_fill_title)
        (findViewById<TextView>(R.id.tv_fill_title).layoutParams as ConstraintLayout.LayoutParams).topMargin += StatusBarUtil.getStatusBarHeight(this)
        tvTitle.layoutParams = tvTitle.layoutParams
    }

    private fun initObserve() {
        // Sets an enabled state before curStepCompletedLiveData emits its first value.
        findViewById<PolygonButtonShapeTextView>(R.id.tv_fill_next).updateEnableState(true)
        // A null value means the step has no error: errorMsg is cleared and the button is drawn
        // enabled. A non-null value is kept as the message the next button toasts instead of
        // advancing.
        fillDataViewModel.curStepCompletedLiveData.observe(this, {
            Logz.i("fill data activity isCurStepCompleted = $it")
            val tvNext = findViewById<PolygonButtonShapeTextView>(R.id.tv_fill_next)
            if (it == null) {
                errorMsg = null
                tvNext.updateEnableState(false)
            } else {
                errorMsg = it
                tvNext.updateEnableState(true)
            }
        })

        fillDataViewModel.curStepLiveData.observe(this, {
            // The step-to-page mapping (avatar 0, birthday 1, gender 2, interest tag 3) must match
            // the order of stepList, since the index is used directly as the pager position.
            showIndex = when (it) {
                FillDataStep.FILL_AVATAR -> {
                    TrackEventLogger.logWebPageEvent("login/fillData", "完善资料-首页", "log_register")
                    0
                }
                FillDataStep.FILL_BIRTHDAY -> {
                    TrackEventLogger.logWebPageEvent("login/fillData", "完善资料-生日选择", "log_register")
                    1
                }
                FillDataStep.FILL_GENDER -> {
                    TrackEventLogger.logWebPageEvent("login/fillData", "完善资料-性别选择", "log_register")
                    2
                }
                FillDataStep.FILL_INTEREST_TAG -> {
                    TrackEventLogger.logWebPageEvent("login/fillData", "完善资料-兴趣选择", "log_register")
                    3
                }
                FillDataStep.FILL_NOTHING -> {
                    // Returns from the lambda only, so the pager keeps its current page.
                    return@observe
                }
                else -> {
                    0
                }
            }
            findViewById<ViewPager2>(R.id.vp_fill_content).currentItem = showIndex
        })

        fillDataViewModel.avatarUpdateLiveData.observe(this, {
            Logz.i("onAvatarUpdateEvent notifyDataSetChanged")
            // Rebinds every page so the avatar page shows the uploaded image.
            findViewById<ViewPager2>(R.id.vp_fill_content).adapter?.notifyDataSetChanged()
        })

        fillDataViewModel.loadingStateLiveData.observe(this, {
            if (it.isLoading) {
                findViewById<ZYLoadingLayout>(R.id.loading).showLoading()
            } else {
                findViewById<ZYLoadingLayout>(R.id.loading).hideLoading()
                // A toast appears only after loading has ended and isSuccess is false.
                if (it.isSuccess == false) {
                    ToastUtils.showShortToast(this@FillDataActivity, ResUtil.getString(R.string.common_no_net_hint))
                }
            }
        })
        // The shared observer ignores the emitted value and reacts only to the fact that something
        // was emitted.
        fillDataViewModel.firstEntryLiveData.observe(this, FirstEntryObserver.instance)

        fillDataViewModel.finishLiveData.observe(this) {
            onFinishProcess()
        }
        fillDataViewModel.toastLiveData.observe(this) {
            if (it != null) {
                ToastUtils.showShortToast(this@FillDataActivity, it)
            }
        }
    }

    private fun onCropResultSuccess(data: Intent?) {
        data?.also {
            // Turns the crop output Uri into a file path and passes that file to the view model
            // for upload.
            val cropPath = UCrop.getOutput(it)
            val file = File(PhotoUtils.getPathFromUri(this, cropPath))
            fillDataViewModel.uploadAvatar(file)
        }
    }

    private fun onFinishProcess() {
        // Any exception while reading or writing the session is logged, and home still opens.
        try {
            val session = ZySessionDbHelper.getSession()
            val property = session.getValue(16) as Int?
            if (property == null || property and 1 != 1) {
                // Sets the lowest bit and keeps the others, and writes only when that bit is
                // missing: for example, 4 becomes 5, null becomes 1, and 5 is left alone. A stored
                // value that is not an Int fails the cast and is caught below.
                session.setValue(16, (property ?: 0) or 1)
            }
        } catch (e: Exception) {
            Logz.w(e)
        }
        Navigator.openHome(this)
        finish()
    }

    private fun parseIntent(intent: Intent) {
        // If an extra is missing, the user id falls back to 0 and the bind platform falls back to
        // 1.
        fillDataViewModel.initData(intent.getLongExtra(KEY_USER_ID, 0L), intent.getIntExtra(KEY_BIND_PLATFORM, 1))
    }

    private fun postNextStepEvent(view: View) {
        var sensorEventName = ""
        var sensorEventValue: String? = null
        var sensorEventTags: String? = null
        var sensorEventProperties: String? = null
        // Chooses the event from the current step. For any other step sensorEventValue stays null
        // and no event is logged.
        when (fillDataViewModel.curStepLiveData.value) {
            FillDataStep.FILL_AVATAR -> {
                sensorEventName = "完善资料-首页"
                sensorEventValue = "点击下一步"
            }
            FillDataStep.FILL_BIRTHDAY -> {
                sensorEventName = "完善资料-生日选择"
                sensorEventValue = "选择生日点击下一步"
            }
            FillDataStep.FILL_GENDER -> {
                sensorEventName = "完善资料-性别选择"
                sensorEventValue = "选择性别点击最后一步"
                // Gender 1 is tagged male and 2 female; any other value sends no tag.
                sensorEventTags = if (fillDataViewModel.fillUserInfo.gender == 1) "male" else if (fillDataViewModel.fillUserInfo.gender == 2) "female" else null
            }
            FillDataStep.FILL_INTEREST_TAG -> {
                sensorEventName = "完善资料-兴趣选择"
                sensorEventValue = "点击选好了"
                val itemJosn = JSONObject()
                // Sends the selected tag names as {"name": selectedTagNames}.
                itemJosn.put("name", fillDataViewModel.selectedTagNames)
                sensorEventProperties = itemJosn.toString()
            }
            else -> {}
        }
        if (sensorEventValue != null) {
            TrackEventLogger.logElementEvent(
                    view,
                    sensorEventValue,
                    sensorEventName,
                    elementBusinessType = sensorEventTags,
                    elementBusinessContent = sensorEventProperties
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // A crop is uploaded only when the request code is UCrop.REQUEST_CROP, the result is
            // OK and data is present; an OK result from any other request is passed only to super.
            resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP -> {
                data?.also {
                    Logz.tag("selectPhoto").i("onActivityResult, onCropResultSuccess")
                    onCropResultSuccess(it)
                }
            }
            // This branch matches RESULT_ERROR for any request code and shows the user a generic
            // message, plus a debug toast carrying the error's own message.
            resultCode == UCrop.RESULT_ERROR -> {
                data ?: throw NullPointerException()
                val cropError = UCrop.getError(data)
                toast(getResString(R.string.common_no_support_image_tips))
                ToastUtils.showDebugToast(this, cropError?.message)
                Logz.tag("selectPhoto").e(cropError)
            }
        }
        // super runs for every result, whether or not it was handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before parseIntent and the init calls, because they all use
        // findViewById or the view model.
        setContentView(R.layout.login_activity_fill_data)
        // The view model is given the user id and platform before initListener builds the adapter
        // from stepList and before the observers attach.
        parseIntent(intent)
        initListener()
        initObserve()
        fitStatusBar()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener registered in initListener, using the same hashCode key.
        CommonImagePickerHelper.unregistSelectListener(this.hashCode())
    }
}
