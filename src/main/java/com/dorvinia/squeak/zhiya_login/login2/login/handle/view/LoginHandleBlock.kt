/*
 * Runs the WeChat and QQ login step of the login screen. Clicks and EventBus events ask the host
 * activity to start authorization. The public callbacks (onAuthorize* for WeChat,
 * onComplete/onCancel/onError for QQ) log the outcome, and on success build a BindPlatform and
 * pass it to LoginHandleViewModel.sendLoginScene. The view model's LiveData then drives the block:
 * it toggles the progress dialog, starts a GeeTest challenge whose success goes back through
 * geeTestSuccess, and emits a jump whose platform code picks the next screen. The block registers
 * with EventBus when built, so onDestroy must run to unregister it and release the GeeTest
 * presenter.
 */
package com.dorvinia.squeak.zhiya_login.login2.login.handle.view

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.com.projectx.archDemo.base.BaseBlock
import com.zentezo.component.tekiapm.cobra.click.CobraListeners
import com.tencent.tauth.UiError
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils
import com.dorvinia.lizhifm.sdk.platformtools.Ln
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils
import com.dorvinia.squeak.base.base.models.bean.scenedata.BindPlatform
import com.dorvinia.squeak.base.base.models.bean.scenedata.Update
import com.dorvinia.squeak.base.base.utils.ToastUtils2
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil
import com.dorvinia.squeak.common.base.route.Navigator
import com.dorvinia.squeak.common.base.route.login.PhoneVerifyRoute
import com.dorvinia.squeak.common.base.manager.youth.YouthModeManager
import com.dorvinia.squeak.common.base.router.provider.host.IHostModuleService
import com.dorvinia.squeak.common.base.utils.AnalyticsEvents
import com.dorvinia.squeak.common.base.utils.AppPreferences
import com.dorvinia.squeak.common.base.utils.TrackEventLogger
import com.dorvinia.squeak.common.base.view.CustomEditText
import com.dorvinia.squeak.common.base.views.shape.PolygonShapeTextView
import com.dorvinia.squeak.zhiya_login.R
import com.dorvinia.squeak.zhiya_login.base.BindPlatformUtils
import com.dorvinia.squeak.zhiya_login.contract.IGeeTestComponent
import com.dorvinia.squeak.zhiya_login.login2.login.handle.viewmodel.LoginHandleViewModel
import com.dorvinia.squeak.zhiya_login.login2.login.main.view.FillDataActivity
import com.dorvinia.squeak.zhiya_login.presenter.GeeTestPresenter
import com.dorvinia.squeak.zhiya_login.views.activitys.BaseAuthorizeActivity
import com.dorvinia.squeak.zhiya_login.events.login.QQLoginEvent
import com.dorvinia.squeak.zhiya_login.events.login.WeChatLoginEvent
import kotlinx.android.extensions.LayoutContainer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * mProvider decides per click whether a protocol dialog takes over, in which case the click stops
 * there; containerView must hold the login buttons and the etTest field.
 */
class LoginHandleBlock(var activity: BaseAuthorizeActivity, override val containerView: View?, private var mProvider: IProvider) : BaseBlock(activity), LayoutContainer, IGeeTestComponent.IPresenter.ICallback, View.OnClickListener {

    companion object {

        private const val QQ_APP_ID = "YOUR_QQ_APP_ID"
        /**
         * These codes are matched against jump.getPlatform(); ACTION_REGISTER (3) and
         * ACTION_SET_USER_INFO (5) both open FillDataActivity and differ only in the toInterest
         * flag.
         */
        const val ACTION_MAIN_TAB = 1
        const val ACTION_PHONE_VERIFY = 2
        const val ACTION_RECORD_VOICE = 4
        const val ACTION_REGISTER = 3
        const val ACTION_SET_USER_INFO = 5

    }

    /**
     * Assigned by initViewModel during init, before any click or callback can reach it.
     */
    private lateinit var mLoginHandleViewModel: LoginHandleViewModel

    private var mGeeTestPresenter: IGeeTestComponent.IPresenter

    /**
     * Order matters: listeners and LiveData observers are attached first, then the presenter gets
     * this block as its callback so onGeeTestSuccess arrives here. The isRegistered check avoids
     * the exception EventBus throws when the same subscriber registers twice.
     */
    init {
        initView()
        initViewModel()
        mGeeTestPresenter = GeeTestPresenter(activity)
        mGeeTestPresenter.setCallback(this)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun initViewModel() {
        mLoginHandleViewModel = ViewModelProvider(activity).get(LoginHandleViewModel::class.java)
        // true shows the activity's progress dialog and false dismisses it, so the view model
        // alone decides when loading is visible.
        mLoginHandleViewModel.showProgressDialog.observe(activity, Observer {
            if (it) {
                activity.showProgressDialog()
            } else {
                activity.dismissProgressDialog()
            }
        })
        // update notices are ignored on this screen
        mLoginHandleViewModel.showUpdateDialog.observe(activity, Observer<Update> { })
        // The progress dialog is dismissed before the challenge starts, so it is not left showing
        // over it; the value emitted here is handed unchanged to the presenter.
        mLoginHandleViewModel.showBehaveTest.observe(activity, Observer {

            activity.dismissProgressDialog()
            mGeeTestPresenter.startCustomFlow(it)
        })

        // Example: a jump with platform 3 opens FillDataActivity with toInterest false, and
        // platform 5 opens it with true. A code with no branch is ignored and the screen stays as
        // it is.
        mLoginHandleViewModel.jump.observe(activity, Observer {
            when (it.getPlatform()) {
                ACTION_MAIN_TAB -> {
                    startMainTabActivity()
                }
                ACTION_PHONE_VERIFY -> {
                    startPhoneVerifyActivity(it.getType(), it.getFlag(), it.getUserId())
                }
                ACTION_RECORD_VOICE -> {
                    startRecordVoiceActivity()
                }
                ACTION_SET_USER_INFO -> {
                    startSetUserInfoActivity(it.getType(), it.getFlag(), it.getUserId(), true)
                }
                ACTION_REGISTER -> {
                    startSetUserInfoActivity(it.getType(), it.getFlag(), it.getUserId())
                }
            }
        })
    }

    /**
     * Handles a successful WeChat authorization. A null bindPlatform gets through the safe calls
     * above the report, then throws at the !! before any login is sent.
     */
    fun onAuthorizeSucceeded(bindPlatform: BindPlatform?) {
        AnalyticsEvents.logEvent("EVENT_ACCOUNT_LOGIN_AUTHORIZED_RESULT", "status", 1, "registerType", "wechat")
        ToastUtils2.showToastOnMain(activity.getString(R.string.login_auth_success))
        // In debug builds the typed test text is appended to each identifier, e.g. unionId "u1"
        // with text "a" becomes "u1a", so one account can act as several users.
        if (ApplicationUtils.IS_DEBUG) {
            val etTest: CustomEditText = containerView!!.findViewById(R.id.etTest)
            val test = etTest.text.toString()
            if (!TextUtils.isNullOrEmpty(test)) {
                bindPlatform?.unionId = bindPlatform?.unionId + test
                bindPlatform?.token = bindPlatform?.token + test
                bindPlatform?.openId = bindPlatform?.openId + test
            }
        }
        // Commas in the nickname become full-width commas, e.g. "a,b" becomes "a，b"; an empty
        // nickname is left as it is.
        bindPlatform?.nickname?.let {
            if (!TextUtils.isNullOrEmpty(it)) {
                bindPlatform.nickname = it.replace(",".toRegex(), "，")
            }
        }
        reportLoginResult(bindPlatform!!, "wechat")
        // Code 2 marks WeChat, the same code used by startAuthorize(2) and BindPlatform(2); the
        // GeeTest flag lets the view model decide whether a challenge may be shown.
        mLoginHandleViewModel.sendLoginScene(bindPlatform.unionId, bindPlatform.token, 2,bindPlatform,mGeeTestPresenter.isEnableGeeTest())
    }


    /**
     * Register results use "2" for WeChat and "3" for QQ, matching the platform codes passed to
     * startAuthorize.
     */
    fun onAuthorizeCanceled(id: Int) {
        AnalyticsEvents.logEvent("EVENT_ACCOUNT_LOGIN_AUTHORIZED_RESULT", "status", 0, "registerType", "wechat", "errorType", "用户取消授权")
        TrackEventLogger.logRegisterResult(null, "2", false, "用户取消授权")
        ToastUtils2.showToastOnMain(activity.getString(R.string.auth_cancel))
    }

    fun onAuthorizeFailed(id: Int, error: String?) {
        AnalyticsEvents.logEvent("EVENT_ACCOUNT_LOGIN_AUTHORIZED_RESULT", "status", 0, "registerType", "wechat", "errorType", error)
        TrackEventLogger.logRegisterResult(null, "2", false, error ?: "unknown error")
        ToastUtils2.showToastOnMain(activity.getString(R.string.login_auth_fail))
    }

    /**
     * Handles a successful QQ authorization; o must be a JSONObject or the cast throws. A missing
     * openid becomes "", and a missing access_token or expires_in only logs the JSONException, so
     * the token stays "" if it was not read first.
     */
    fun onComplete(o: Any?) {
        AnalyticsEvents.logEvent("EVENT_ACCOUNT_LOGIN_AUTHORIZED_RESULT", "status", 1, "registerType", "QQ")
        Ln.e("qq auth complete")
        val qqObject = o as JSONObject
        var openId: String? = null
        var accessToken: String = ""
        var expireTimeStr: String = ""
        openId = qqObject.optString("openid")
        Logz.i("qq auth complete object = $qqObject")
        Logz.i("open id = $openId")
        try {
            accessToken = qqObject.getString("access_token")
            expireTimeStr = qqObject.getString("expires_in")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val platform = BindPlatform(3)
        platform.openId = openId
        platform.token = accessToken
        // Unlike the WeChat path, the debug unionId becomes the test text alone, while token and
        // openId get it appended.
        if (ApplicationUtils.IS_DEBUG) {
            val etTest: CustomEditText = containerView!!.findViewById(R.id.etTest)
            val test = etTest.text.toString()
            if (!TextUtils.isNullOrEmpty(test)) {
                platform.unionId = "" + test
                platform.token = accessToken + test
                platform.openId = openId + test
            }
        }
        platform.nickname = qqObject.optString("nickname")
        platform.portrait = qqObject.optString("headImg")
        //验证和创建QQ用户
        mLoginHandleViewModel.sendLoginScene(platform.openId, platform.token, 3, platform, mGeeTestPresenter.isEnableGeeTest())
        reportLoginResult(platform, "QQ")
    }

    /**
     * Turns profile completeness into 0/1 flags; a gender of 0 counts as missing, as does an empty
     * portrait or nickname.
     */
    private fun reportLoginResult(bindPlatform: BindPlatform, registerType: String) {
        AnalyticsEvents.logEvent(
                "EVENT_ACCOUNT_LOGIN_AUTHORIZED_INFORMATION_RESULT",
                "isGender", if (bindPlatform.gender == 0) 0 else 1,
                "isAvatar", if (TextUtils.isEmpty(bindPlatform.portrait)) 0 else 1,
                "isNickname", if (TextUtils.isEmpty(bindPlatform.nickname)) 0 else 1,
                "registerType", registerType
        )
    }


    fun onCancel() {
        AnalyticsEvents.logEvent("EVENT_ACCOUNT_LOGIN_AUTHORIZED_RESULT", "status", 0, "registerType", "QQ", "errorType", "用户取消授权")
        TrackEventLogger.logRegisterResult(null, "3", false, "用户取消授权")
        ToastUtils2.showToastOnMain(activity.getString(R.string.auth_cancel))
    }

    fun onError(uiError: UiError?) {
        AnalyticsEvents.logEvent("EVENT_ACCOUNT_LOGIN_AUTHORIZED_RESULT", "status", 0, "registerType", "QQ", "errorType", uiError?.errorMessage)
        TrackEventLogger.logRegisterResult(null, "3", false, uiError?.errorMessage ?: "unknown")
        ToastUtils2.showToastOnMain(activity.getString(R.string.login_auth_fail))
    }

    /**
     * When the test field has text, a debug build logs in straight away through
     * debugWechatUserLogin without authorizing; a release build with text does nothing. Since
     * initView hides the field, the normal path is the real authorization with code 2.
     */
    private fun wechatClick(view: View) {
        if (mProvider.isShowProtocolDialog(view, "wechat")) {
            return
        }
        val etTest: CustomEditText = containerView!!.findViewById(R.id.etTest)
        val test: String = etTest.text.toString()
        if (!TextUtils.isNullOrEmpty(test)) {
            var bindPlatform = BindPlatform(2)
            // test login with the typed text, debug builds only
            if (ApplicationUtils.IS_DEBUG) {
                bindPlatform = BindPlatformUtils.debugWechatUserLogin(bindPlatform, test)
                mLoginHandleViewModel.sendLoginScene(bindPlatform.unionId, bindPlatform.token, 2, bindPlatform,mGeeTestPresenter.isEnableGeeTest())
            }

        } else {
            TrackEventLogger.logElementEvent(view, "注册方式", "注登首页", "log_register", null, null, "2", null)
            activity.startAuthorize(2)
        }
    }

    /**
     * Same protocol check as WeChat, but with no test shortcut, so every click that gets past the
     * check starts authorization with code 3.
     */
    private fun qqClick(view: View) {
        if (mProvider.isShowProtocolDialog(view, "QQ")) {
            return
        }
        TrackEventLogger.logElementEvent(view, "注册方式", "注登首页", "log_register", null, null, "3", null)
        activity.startAuthorize(3)
    }

    /**
     * A null view or any id other than the two login buttons is ignored.
     */
    override fun onClick(v: View?) {

        if (v != null) {
            when (v.id) {
                R.id.rl_wechat_login -> {
                    wechatClick(v)
                }
                R.id.rl_qq_login -> {
                    qqClick(v)
                }
            }
        }

    }


    private fun initView() {
        containerView?.findViewById<PolygonShapeTextView>(R.id.rl_wechat_login)?.let { CobraListeners.setClickListener(it, this) }
        containerView?.findViewById<PolygonShapeTextView>(R.id.rl_qq_login)?.let { CobraListeners.setClickListener(it, this) }
        val hostModuleService: IHostModuleService = ModuleServiceUtil.HostService.module
        // the test input stays hidden in both cases
        if (hostModuleService.getBuildConfigDebug()) {
            // Unlike the safe calls above, this !! throws if containerView is null.
            val etTest: CustomEditText = containerView!!.findViewById(R.id.etTest)
            etTest.visibility = View.GONE
        } else {
            val etTest: CustomEditText = containerView!!.findViewById(R.id.etTest)
            etTest.visibility = View.GONE
        }
    }


    /**
     * Sets the profile red-dot preference and requests the teen setting only when youth mode is
     * supported, then opens home and finishes the login activity so back does not return to it.
     */
    private fun startMainTabActivity() {
        AppPreferences.setShowSettingPerfectInfoRedDot(true)

        if (YouthModeManager.getInstance().isYouthModeSupported()) {
            YouthModeManager.getInstance().requestTeenSettingIfNeeded()
        }
        Navigator.openHome(activity)
        activity.finish()
    }

    /**
     * The login activity is not finished here, so it stays beneath the verification screen.
     */
    private fun startPhoneVerifyActivity(type: Int, flag: Int, id: Long) {
        PhoneVerifyRoute(activity,type,flag,id,true).open()
        activity.dismissProgressDialog()
    }

    /**
     * The login activity is finished after FillDataActivity opens; toInterest defaults to false,
     * and the jump handler sets it only for ACTION_SET_USER_INFO.
     */
    private fun startSetUserInfoActivity(type: Int, flag: Int, id: Long, toInterest: Boolean = false) {
        FillDataActivity.start(activity, type, id, toInterest)
        activity.dismissProgressDialog()
        activity.finish()
    }

    /**
     * The activity is not finished here, so the login screen stays beneath the bottle page.
     */
    private fun startRecordVoiceActivity() {
        Navigator.openBottle(activity, true, "register")
        activity.dismissProgressDialog()

    }

    /**
     * The GeeTest presenter is released here, and the EventBus registration made in init is
     * undone in this method.
     */
    override fun onDestroy() {
        super.onDestroy()
        mGeeTestPresenter.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    interface IProvider {
        fun isShowProtocolDialog(view: View, registerType: String): Boolean
    }

    /**
     * Delivered on the main thread; unlike a click, it skips the protocol dialog check and the
     * debug test shortcut.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventWechatLogin(event: WeChatLoginEvent) {
        AnalyticsEvents.logEvent("EVENT_ACCOUNT_REGISTER_CLICK", "registerType", "wechat")
        activity.startAuthorize(2)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventQQLogin(event: QQLoginEvent) {
        AnalyticsEvents.logEvent("EVENT_ACCOUNT_REGISTER_CLICK", "registerType", "qq")
        activity.startAuthorize(3)
    }

    /**
     * Hands the passed challenge back to the view model, which started it through showBehaveTest.
     */
    override fun onGeeTestSuccess() {
        mLoginHandleViewModel.geeTestSuccess()
    }

}
