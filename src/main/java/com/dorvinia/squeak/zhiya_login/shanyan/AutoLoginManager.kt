/*
 * Drives one-key phone login and one-key phone binding through the OneKeyLoginManager SDK
 * singleton. The flow runs from SDK init and number prefetch, through the auth page, to the server
 * login or bind request. init and getPhoneInfo prepare the SDK. openLoginActivity or
 * openBindPhoneActivity then set the page theme, open the page and receive a token in a
 * OneKeyLoginListener. The token is parsed and sent by sendPhoneLogin or sendBindPhone, and server
 * results are written to the session store before home, the profile fill page, or a failure dialog
 * or toast follows. The privacy check, binding guards, bind source, loading dialog and last
 * resumed activity are shared state in this singleton; the actionListener callbacks read it, and
 * several callbacks and EventBus events reset it.
 */
package com.dorvinia.squeak.zhiya_login.shanyan

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener
import com.chuanglan.shanyan_sdk.listener.InitListener
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils
import com.dorvinia.lizhifm.sdk.platformtools.Ln
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils
import com.dorvinia.squeak.base.tracking.AnalyticsTracker
import com.dorvinia.squeak.base.base.livedatabus.LiveDataBus
import com.dorvinia.squeak.base.base.utils.ToastUtils2
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.base.base.views.dialogs.CommonDialog
import com.dorvinia.squeak.base.base.views.dialogs.CommonDialog2
import com.dorvinia.squeak.common.base.event.ActiveEvent
import com.dorvinia.squeak.common.base.event.BindCloseEvent
import com.dorvinia.squeak.common.base.event.LoginSuccessEvent
import com.dorvinia.squeak.common.base.manager.match.MatchTabManager
import com.dorvinia.squeak.common.base.manager.match.NavTabPageManager as NavTabManager
import com.dorvinia.squeak.common.base.manager.profile.BindPhoneManager
import com.dorvinia.squeak.common.base.network.NetworkScenes
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil
import com.dorvinia.squeak.common.base.route.Navigator
import com.dorvinia.squeak.common.base.utils.AnalyticsEvents
import com.dorvinia.squeak.common.base.utils.EventReporter
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.lizhifm.pay.order.widget.SafeDialog
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper
import com.dorvinia.squeak.common.base.view.dialog.ProgressLoadingDialog
import com.dorvinia.squeak.common.base.views.activities.DebugSettingActivity
import com.dorvinia.squeak.zhiya_login.R
import com.dorvinia.squeak.zhiya_login.events.login.QQLoginEvent
import com.dorvinia.squeak.zhiya_login.events.login.SwitchPhoneLoginEvent
import com.dorvinia.squeak.zhiya_login.events.login.WeChatLoginEvent
import com.dorvinia.squeak.zhiya_login.login2.login.main.view.FillDataActivity
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

object AutoLoginManager {

	const val TAG = "AutoLoginManager"

	/**
	 * Application id passed to the SDK in init.
	 */
	const val APP_ID = "YOUR_SHANYAN_APP_ID"
	/**
	 * Request code used by requestPermission; onRequestPermissionsResult only reacts to results
	 * that carry this code.
	 */
	const val READ_PHONE_STATE_CODE = 1024
	/**
	 * Shares the value 1022 with CODE_INIT_SUCCESS, but each is compared only in its own SDK
	 * callback (phone info versus init), so the two never meet.
	 */
	const val CODE_GET_PHONE_SUCCESS = 1022
	const val CODE_INIT_SUCCESS = 1022
	/**
	 * Also 1000 like CODE_AUTO_LOGIN_SUCCESS; this one is checked in OpenLoginAuthListener for the
	 * page opening, the other in OneKeyLoginListener for the token result.
	 */
	const val CODE_OPEN_AUTO_LOGIN_PAGE_SUCCESS = 1000
	/**
	 * Code delivered to OneKeyLoginListener when the user leaves the auth page.
	 */
	const val CODE_CLOSE_AUTO_LOGIN_PAGE = 1011

	const val CODE_AUTO_LOGIN_SUCCESS = 1000

	/**
	 * Action types from the SDK ActionListener handled in ShanyanActionListener: 3 is a tap on the
	 * one-key login button, 2 is a change of the privacy checkbox.
	 */
	const val CODE_CLICK_AUTO_LOGIN = 3

	const val CODE_CLICK_CHECKBOX = 2

	/**
	 * Set once a phone info prefetch succeeds and never cleared here, so later getPhoneInfo calls
	 * answer true at once; a failure leaves it false and the next call retries.
	 */
	var getPhoneInfoFlag = false

	/**
	 * Refreshed on every activity resume by the lifecycle callback and held weakly; once the
	 * activity is collected, showFailDialog shows nothing.
	 */
	var topActivity: WeakReference<Activity>? = null

	/**
	 * Loading dialog shown while the bind auth page opens; created only when none is held, and set
	 * back to null once the open result arrives.
	 */
	var mLoadindDialog: ProgressLoadingDialog? = null

	/**
	 * Gates the WeChat, QQ and phone switch actions in actionListener. openLoginActivity resets it
	 * to false and the checkbox action sets it; openBindPhoneActivity sets it to true without any
	 * checkbox change.
	 */
	var isPrivacyCheck: Boolean = false

	/**
	 * True from the start of an openBindPhoneActivity call until its open result arrives, so a
	 * second call made in that window returns at once.
	 */
	private var isBindinged = false
	/**
	 * True while a bind flow is in progress, and openBindPhoneActivity returns early while it is
	 * set. Every BindOneKeyListener result, the close dialog buttons, the bind close and login
	 * success events, and some branches of onClickSawpPhoneBind clear it.
	 */
	private var isBinding = false

	/**
	 * Source of the current bind request: openBindPhoneActivity stores it and onClickSawpPhoneBind
	 * passes it to the manual phone bind page. CloseNegativeAction calls moveToAudit only when it
	 * is 0.
	 */
	private var bindFrom: Int = 0

	/**
	 * Runs on first access to the object, so the lifecycle callback and EventBus subscription
	 * exist before any flow starts; topActivity only knows activities resumed after that.
	 */
	init {
		registerActivityLifecle()
		registerEventBus()
	}

	/**
	 * Delegates to the SDK's removeAllListener; exposed to Java as a static method.
	 */
	@JvmStatic
	fun clear() {
		OneKeyLoginManager.getInstance().removeAllListener()
	}

	private fun registerDataBus() {
		try {
			LiveDataBus.get().with("login_out", Boolean::class.java).observeForever(LogoutObserver)
		} catch (e: Exception) {
		}
	}

	private object LogoutObserver : Observer<Boolean> {

		override fun onChanged(value: Boolean) =
			onLogoutResult(value)

		private fun onLogoutResult(b: Boolean) {
			Ln.d("observeLogin logout result =%s", b)
		}
	}

	/**
	 * Guarded by isRegistered because EventBus rejects registering the same subscriber twice.
	 */
	private fun registerEventBus() {
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this)
		}
	}

	/**
	 * Posted to the main handler when the login request fails: hides the SDK loading indicator and
	 * shows the no network toast.
	 */
	private object NoNetworkRunnable : Runnable {

		override fun run() {
			OneKeyLoginManager.getInstance().setLoadingVisibility(false)
			ToastUtils2.showToastOnMain(ResUtil.getString(R.string.common_no_net_hint))
		}
	}

	// The bind request always uses platform 1, whatever bindType is passed.
	private fun sendBindPhone(token: String, bindType: Int) {
		// Sends the token with a 30 second timeout; because it subscribes and observes on IO,
		// onFailed and onSucceed run off the main thread.
		NetworkScenes.getInstance()
			.bindPhoneByType(token, 1)
			.asObservable()
			.timeout(30L, TimeUnit.SECONDS)
			.subscribeOn(Schedulers.io())
			.observeOn(Schedulers.io())
			.subscribe(object :
				SceneObserver<SceneResult<ZYCommonBusinessPtlbuf.ResponseBindPhone>>() {

				// Being off the main thread, this callback hides the loading through the main
				// handler and uses the main thread toast helper.
				override fun onFailed(e: BaseSceneWrapper.SceneException) {
					super.onFailed(e)
					ApplicationUtils.mMainHandler.post(DismissLoadingOnFailRunnable)
					ToastUtils2.showToastOnMain(
						ResUtil.getString(R.string.common_no_net_hint)
					)
				}

				// A null result or resp returns here without hiding the loading or touching the
				// session.
				override fun onSucceed(result: SceneResult<ZYCommonBusinessPtlbuf.ResponseBindPhone>?) {
					val pbResp = result?.resp ?: return

					if (pbResp.hasPrompt()) {
						PromptUtil.getInstance()
							.showPromptWithAppContext(pbResp.prompt)
					}

					// On rcode 0 the bind is recorded locally before the auth page closes. Bit 0x1
					// of session value 12 is set, the bind status is refreshed and
					// ActiveEvent(true) is posted. Example: a stored 4 gives 4 and 1 == 0, so 5 is
					// written; a stored 5 is left as it is.
					if (pbResp.rcode == 0) {
						val zySession = ZySessionDbHelper.getSession()
						var flag: Int = zySession.getValue(12) as Int
						if (flag and 0x00000001 == 0) {
							flag = flag or 0x00000001
							zySession.setValue(12, flag)
						}
						BindPhoneManager.refreshBindPhoneStatus()
						EventBus.getDefault().post(ActiveEvent(true))
						OneKeyLoginManager.getInstance().finishAuthActivity()
					} else {
						// A non-zero rcode only hides the loading; any server message was already
						// shown from the prompt above.
						ApplicationUtils.mMainHandler.post(DismissLoadingOnErrorRunnable)
					}
				}
			})
	}

	private fun sendPhoneLogin(token: String, activity: Activity) {
		// Sends the one-key token for login with a 30 second timeout. The reply is handled on an
		// IO thread, and onSucceed reports it before branching to handleLoginSucceed or the fail
		// dialog.
		NetworkScenes.getInstance()
			.requestPhoneLoginByType(
				1,
				token,
				1
			)
			.asObservable()
			.timeout(30L, TimeUnit.SECONDS)
			.subscribeOn(Schedulers.io())
			.observeOn(Schedulers.io())
			.subscribe(object :
				SceneObserver<SceneResult<ZYCommonBusinessPtlbuf.ResponsePhoneLogin>>() {

				// A failed request is reported as an 'other' result with the error code and
				// message, then NoNetworkRunnable shows the no network toast on the main thread.
				override fun onFailed(e: BaseSceneWrapper.SceneException) {
					super.onFailed(e)
					Ln.d("AutoLoginManager  AUTO_LOGIN Fail errMsg " + e.errMsg)

					EventReporter.reportAccountLoginResult("other",
						"one-click",
						e.errCode.toString() + " " + e.errMsg,
						"0")
					ApplicationUtils.mMainHandler.post(NoNetworkRunnable)
				}

				// Stores the session from a successful reply: remote config is applied first, then
				// the session for pbResp.userId is opened and the session key, flag and device
				// user id are written before navigation.
				private fun handleLoginSucceed(result: SceneResult<ZYCommonBusinessPtlbuf.ResponsePhoneLogin>?) {
					val pbResp = result?.resp ?: return

					if (pbResp.hasPrompt()) {
						PromptUtil.getInstance()
							.showPromptWithAppContext(pbResp.prompt)
					}

					if (pbResp.hasAppConfig()) {
						Logz.d("handleLoginSucceed pbResp.appConfig is 手机号自动登录 %s ", pbResp.appConfig);
						MatchTabManager.applyAfConfig(pbResp.appConfig)
						NavTabManager.applyRemoteConfig(pbResp.appConfig)
					}

					ZySessionDbHelper.init(pbResp.userId)
					val zySession = ZySessionDbHelper.getSession()
					if (pbResp.hasSessionKey()) {
						zySession.setValue(3, pbResp.sessionKey)
					}

					if (pbResp.hasFlag()) {
						Ln.d("onResponse flag=%s", pbResp.flag)
						zySession.setValue(12, pbResp.flag)
					}

					if (pbResp.hasUserId()) {
						ZySessionDbHelper.getDevicesSession().setValue(4, pbResp.userId)
					}

					// Navigation happens only when the reply carries both userId and flag;
					// otherwise the session is stored and the auth page stays open.
					if (pbResp.hasUserId() && pbResp.hasFlag()) {
						if (ZySessionDbHelper.getSession().sessionUid != pbResp.userId) {
							ZySessionDbHelper.getSession().sessionUid = pbResp.userId
						}
						// Bit 8 of the flag chooses the page. Example: flag 9 gives 9 and 8 == 8,
						// so FillDataActivity opens with type 6 and the current activity stays.
						// Flag 1 gives 0, so home opens and both the auth page and the activity
						// finish.
						if (pbResp.flag and 8 != 8) {
							Navigator.openHome(activity)
							OneKeyLoginManager.getInstance().finishAuthActivity();
							activity.finish()
						} else if (pbResp.flag and 8 == 8) {
							FillDataActivity.start(activity, 6, pbResp.userId) // 跳转到完善资料界面
							OneKeyLoginManager.getInstance().finishAuthActivity();
						} else {
							Navigator.openHome(activity)
							OneKeyLoginManager.getInstance().finishAuthActivity();
							activity.finish()
						}
					}
				}

				// Hides the SDK loading on the main thread, ignoring any SDK exception, then hands
				// the message to showFailDialog, which shows nothing for an empty message.
				private fun showLoginFailMessage(message: String?) {
					ApplicationUtils.mMainHandler.post {
						try {
							OneKeyLoginManager.getInstance().setLoadingVisibility(false)
						} catch (e: java.lang.Exception) {
						}
						showFailDialog(message)
					}
				}

				// Reports every server reply before acting on it. bizType 0 is reported as
				// register and any other value as login, with an empty code and '1' on success.
				// Example: rcode 5 reports code '5' and '0'.
				override fun onSucceed(result: SceneResult<ZYCommonBusinessPtlbuf.ResponsePhoneLogin>?) {
					val pbResp = result?.resp ?: return

					// The prompt text when a prompt with a non-empty message is present, else an
					// empty string.
					val message = if (pbResp.hasPrompt() && pbResp.prompt != null && !TextUtils.isNullOrEmpty(
							pbResp.prompt.msg
						)
					) {
						pbResp.prompt.msg
					} else {
						""
					}

					var code: String = ""
					var isSucess = 1
					if (pbResp.rcode != 0) {
						code = pbResp.rcode.toString()
						isSucess = 0
					}

					if (pbResp.bizType == 0) {
						EventReporter.reportAccountLoginResult("register",
							"one-click",
							code,
							isSucess.toString())
					}else{
						EventReporter.reportAccountLoginResult("login",
							"one-click",
							code,
							isSucess.toString())

					}


					// With a non-zero rcode and no prompt message, the loading is hidden and no
					// dialog appears.
					if (pbResp.rcode == 0) {
						handleLoginSucceed(result)
					} else {
						showLoginFailMessage(
							if (!TextUtils.isNullOrEmpty(
									message
								)
							) message else ""
						)
					}
				}
			})
	}

	/**
	 * Called at the start of openLoginActivity so checkbox and button taps on that page reach
	 * ShanyanActionListener.
	 */
	private fun setOneClickListener() {
		OneKeyLoginManager.getInstance().setActionListener(ShanyanActionListener)
	}

	private object ShanyanActionListener : com.chuanglan.shanyan_sdk.listener.ActionListener {

		override fun ActionListner(
			type: Int,
			code: Int,
			result: String?
		) {
			// A checkbox action with code 1 marks privacy accepted and any other code clears it;
			// action types other than 2 and 3 are ignored.
			when (type) {
				CODE_CLICK_CHECKBOX -> {
					isPrivacyCheck = code == 1;
				}
				CODE_CLICK_AUTO_LOGIN -> {
					Ln.d("AutoLoginManager CLICK_AUTO_LOGIN")
					AnalyticsEvents.logEvent1Pair("EVENT_ACCOUNT_REGISTER_CLICK", "registerType","one-click")
				}
			}
		}
	}



	/**
	 * Run by the OK button of the fail dialog to close the SDK auth page.
	 */
	private object DismissAuthPageRunnable : Runnable {

		override fun run() {
			OneKeyLoginManager.getInstance().finishAuthActivity()
		}
	}

	/**
	 * Posted to the main thread when the bind request fails; hides the SDK loading and swallows
	 * any SDK exception.
	 */
	private object DismissLoadingOnFailRunnable : Runnable {

		override fun run() {
			try {
				OneKeyLoginManager.getInstance().setLoadingVisibility(false)
			} catch (e: java.lang.Exception) {
			}
		}
	}

	/**
	 * Same work as DismissLoadingOnFailRunnable, posted when the bind reply has a non-zero rcode.
	 */
	private object DismissLoadingOnErrorRunnable : Runnable {

		override fun run() {
			try {
				OneKeyLoginManager.getInstance().setLoadingVisibility(false)
			} catch (e: java.lang.Exception) {
			}
		}
	}

	/**
	 * Posts to the main thread and shows an OK dialog on the last resumed activity; nothing
	 * appears when the text is null or empty or when topActivity is gone.
	 */
	private fun showFailDialog(promptText: String?) {
		ApplicationUtils.mMainHandler.post(Runnable {
			if (!TextUtils.isNullOrEmpty(promptText)) {
				var activity = topActivity?.get()
				if (activity != null) SafeDialog.showDialogSafely(
					activity,
					CommonDialog.showOkDialogCancelable(
						activity,
						"",
						promptText,
						"知道了",
						DismissAuthPageRunnable,
						false
					)
				)
			}
		})
	}

	/**
	 * 手机权限判断与申请
	 */
	private fun showPermissionTip(activity: Activity) {
		val dialog = AlertDialog.Builder(activity)
		dialog.setTitle("提示")
		dialog.setMessage("将会有一些权限需要被授予")
		dialog.setPositiveButton("确定") { dialog, which ->
			ActivityCompat.requestPermissions(
				activity,
				arrayOf(Manifest.permission.READ_PHONE_STATE),
				READ_PHONE_STATE_CODE
			)
		}
		//不可人为取消
		dialog.setCancelable(false)
		val alertDialog = dialog.create()
		val window = alertDialog.window ?: throw NullPointerException()
		window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
		//不能点击内外空白区域取消，只能点击确定
		alertDialog.setCanceledOnTouchOutside(false)
		dialog.show()
	}

	/**
	 * Asks for READ_PHONE_STATE with READ_PHONE_STATE_CODE. The system delivers the answer to the
	 * activity, so it reaches getPhoneInfo only when the activity forwards it to
	 * onRequestPermissionsResult.
	 */
	fun requestPermission(activity: Activity) {
		ActivityCompat.requestPermissions(
			activity,
			arrayOf(Manifest.permission.READ_PHONE_STATE),
			READ_PHONE_STATE_CODE
		)
	}

	/**
	 * True only when READ_PHONE_STATE is granted for this app.
	 */
	fun hasPermission(activity: Activity): Boolean {
		return ContextCompat.checkSelfPermission(
			activity,
			Manifest.permission.READ_PHONE_STATE
		) == PackageManager.PERMISSION_GRANTED
	}

	/**
	 * Reads the token field of the SDK result JSON. Malformed JSON or a missing token throws
	 * inside and yields an empty string, which callers treat as an auth failure. Example:
	 * {"token":"abc"} gives abc, and {} gives an empty string.
	 */
	private fun parseToken(result: String): String {
		try {
			val json = JSONObject(result)
			return json.getString("token")
		} catch (e: java.lang.Exception) {
			return ""
		}
	}

	/**
	 * Registers one lifecycle callback on the application whose only work is recording the resumed
	 * activity in topActivity; the object's init block calls it.
	 */
	fun registerActivityLifecle() {
		ApplicationContext.getApplication()
			.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
				override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

				}

				override fun onActivityStarted(activity: Activity) {
				}

				override fun onActivityResumed(activity: Activity?) {
					if (activity != null) {
						topActivity = WeakReference(activity)
					}
				}

				override fun onActivityPaused(activity: Activity) {}

				override fun onActivityStopped(activity: Activity) {}

				override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

				override fun onActivityDestroyed(activity: Activity) {}
			})
	}

	/**
	 * Only results carrying READ_PHONE_STATE_CODE lead to getPhoneInfo; results for other request
	 * codes are ignored.
	 */
	fun onRequestPermissionsResult(
		activity: Activity,
		requestCode: Int,
		permissions: Array<String>,
		grantResults: IntArray
	) {
		if (requestCode == READ_PHONE_STATE_CODE) {
			getPhoneInfo()
		}
	}

	/**
	 * Prefetches the number only when READ_PHONE_STATE is already granted; without it nothing
	 * happens and no permission is requested.
	 */
	fun tryGetPhoneInfo(activity: Activity) {
		Logz.d("AutoLoginManager tryGetPhoneInfo")
		if (hasPermission(activity)) {
			getPhoneInfo()
		}
	}

	/**
	 * Turns on SDK debug mode, then initializes with the application context and APP_ID. Code 1022
	 * counts as success, logs analytics result 1 and passes true; any other code logs the code and
	 * result and passes false.
	 */
	fun init(context: Context, initListener: ((Boolean) -> Unit)? =  null) {
		OneKeyLoginManager.getInstance().setDebug(true)
		OneKeyLoginManager.getInstance()
			.init(context.applicationContext, APP_ID, object : InitListener {
				override fun getInitStatus(code: Int, result: String) {
					if (code == CODE_INIT_SUCCESS) {
						AnalyticsEvents.logEvent1Pair("EVENT_ACCOUNT_OAUTH_INITIALIZE_RESULT", "result", 1)
						Logz.i("AutoLoginManager 初始化成功")
						initListener?.invoke(true)
					} else {
						AnalyticsEvents.logEvent1Pair("EVENT_ACCOUNT_OAUTH_INITIALIZE_RESULT", "result", 0)
						Logz.e("AutoLoginManager 初始化code=$code" + "result==$result")
						initListener?.invoke(false)
					}
				}
			})
	}

	/**
	 * Prefetches the phone number through the SDK. block gets true on code 1022 or when an earlier
	 * call already succeeded, and false otherwise.
	 */
	fun getPhoneInfo(block: ((Boolean) -> Unit)? =  null) {
		if (getPhoneInfoFlag) {
			block?.invoke(true)
			return
		}

		OneKeyLoginManager.getInstance().getPhoneInfo(object : GetPhoneInfoListener {

			override fun getPhoneInfoStatus(code: Int, result: String) {
				if (code == CODE_GET_PHONE_SUCCESS) {
					AnalyticsEvents.logEvent1Pair("EVENT_ACCOUNT_OAUTH_GETNUMBER_RESULT", "result", 1)

					getPhoneInfoFlag = true
					block?.invoke(true)
					Ln.d("AutoLoginManager getPhoneInfo 获取成功" + " code=$code" + "result==$result")
				} else {
					AnalyticsEvents.logEvent1Pair("EVENT_ACCOUNT_OAUTH_GETNUMBER_RESULT", "result", 0)

					Ln.d("AutoLoginManager getPhoneInfo code=$code" + "result==$result")
					block?.invoke(false)
				}
			}
		})

	}

	/**
	 * Opens the one-key login auth page. openResult tells whether the page opened, loginResult
	 * whether a token was obtained, and closePageAction runs when the user leaves the page; a
	 * valid token goes on to sendPhoneLogin.
	 */
	fun openLoginActivity(
		activity: Activity,
		openResult: ((Boolean) -> Unit)? = null,
		loginResult: ((Boolean) -> Unit)? = null,
 		closePageAction: (() -> Unit)? = null,
	) {
		// Privacy starts unaccepted on every open, so the actionListener buttons show the privacy
		// toast until the checkbox is ticked.
		isPrivacyCheck = false
		setOneClickListener()
		// Both theme slots get a layout built around actionListener, so taps on the page buttons
		// reach the callbacks at the end of this object.
		OneKeyLoginManager.getInstance()
			.setAuthThemeConfig(
				ShanYanDialogs.createAutoLoginDialog(activity, actionListener),
				ShanYanDialogs.createAutoLoginDialog(activity, actionListener)
			)

		OneKeyLoginManager.getInstance()
			.openLoginAuth(
				false,
				object : OpenLoginAuthListener {
					override fun getOpenLoginAuthStatus(code: Int, result: String) {
						// Code 1000 means the page is shown; this path logs exposure with source
						// login and tracks the screen.
						if (code == CODE_OPEN_AUTO_LOGIN_PAGE_SUCCESS) {
							AnalyticsEvents.logEvent1Pair("EVENT_ACCOUNT_OAUTH_EXPOSURE", "source", "login")

							Ln.d("AutoLoginManager openLoginActivity 打开自动页面")
							openResult?.invoke(true)

							val properties = JSONObject()
							properties.put("\$title", "一键登录")
							properties.put("page_type", "log_register")
							AnalyticsTracker.trackScreenUrl("login/auto", properties)
						} else {
							Ln.d("AutoLoginManager openLoginActivity 打不开自动页面, code=$code" + " , result=$result")
							openResult?.invoke(false)
						}
					}
				},
				object : OneKeyLoginListener {
					override fun getOneKeyLoginStatus(code: Int, result: String?) {
						when (code) {
							CODE_AUTO_LOGIN_SUCCESS -> {
								Ln.d("AutoLoginManager openLoginActivity 获取成功")
								// loginResult(true) is reported only after a non-empty token is
								// parsed; an empty token hides the loading and shows the fail
								// dialog instead.
								val token = parseToken(result!!)
								if (!TextUtils.isNullOrEmpty(token)) {
									loginResult?.invoke(true)
									AnalyticsEvents.logEvent3Pairs("EVENT_ACCOUNT_LOGIN_AUTHORIZED_RESULT","status",1, "registerType","one-click", "errorType", "")
									sendPhoneLogin(token, activity)
								} else {
									loginResult?.invoke(false)
									AnalyticsEvents.logEvent3Pairs("EVENT_ACCOUNT_LOGIN_AUTHORIZED_RESULT","status",0, "registerType","one-click", "errorType", "没有token")
									OneKeyLoginManager.getInstance().setLoadingVisibility(false)
									showFailDialog("一键登录授权失败,请使用其他登录方式")
								}
							}
							CODE_CLOSE_AUTO_LOGIN_PAGE -> {
								Ln.d("AutoLoginManager openLoginActivity 退出自动登录")
								closePageAction?.invoke()
							}
							else -> {
								// Any code other than 1000 or 1011 is an auth failure and hides
								// the loading. With no network only a toast appears;
								// loginResult(false) and the fail dialog happen only when the
								// network is connected.
								AnalyticsEvents.logEvent3Pairs("EVENT_ACCOUNT_LOGIN_AUTHORIZED_RESULT","status",0, "registerType","one-click", "errorType", "授权失败 code $code")
								Ln.d("AutoLoginManager openLoginActivity 获取成功  result $result")
								OneKeyLoginManager.getInstance().setLoadingVisibility(false)
								var service = ModuleServiceUtil.HostService.module
								if (!service.isNetworkConnected()) {
									ToastUtils2.showToastOnMain(
										ResUtil.getString(R.string.common_no_net_hint)
									)
								} else {
									loginResult?.invoke(false)
									showFailDialog("一键登录授权失败,请使用其他登录方式")
								}
							}
						}
					}
				}
			)
	}

	/**
	 * 绑定手机号逻辑
	 */
	private object BindOneKeyListener : OneKeyLoginListener {

		/**
		 * Token callback for the bind page. A non-empty token starts sendBindPhone and is reported
		 * as a success before the server replies; an empty token or a failure code hides the
		 * loading and shows a toast. Every code, including a page close, ends by clearing
		 * isBinding.
		 */
		override fun getOneKeyLoginStatus(code: Int, result: String?) {
			when (code) {
				CODE_AUTO_LOGIN_SUCCESS -> {
					Ln.d("AutoLoginManager  openBindPhoneActivity 获取成功")
					val token = parseToken(result!!)
					if (!TextUtils.isNullOrEmpty(token)) {
						AnalyticsEvents.logEvent3Pairs("EVENT_ACCOUNT_LOGIN_AUTHORIZED_RESULT","status",1, "registerType","one-click", "errorType", "")
						sendBindPhone(token, 2)
						EventReporter.reportResultBack("phone_bind", null, null, null,
								null, null, "success", "")
					} else {
						AnalyticsEvents.logEvent3Pairs("EVENT_ACCOUNT_LOGIN_AUTHORIZED_RESULT","status",0, "registerType","one-click", "errorType", "没有token")
						EventReporter.reportResultBack("phone_bind", null, null, null,
								null, null, "fail", "")
						OneKeyLoginManager.getInstance().setLoadingVisibility(false)
						ToastUtils2.showToastOnMain("一键绑定手机授权失败,请使用其他绑定方式")
					}
				}
				CODE_CLOSE_AUTO_LOGIN_PAGE -> {
					Ln.d("AutoLoginManager  openBindPhoneActivity 退出自动登录")
				}
				else -> {
					Ln.d("AutoLoginManager  openBindPhoneActivity 获取成功  result $result")
					OneKeyLoginManager.getInstance().setLoadingVisibility(false)

					var service = ModuleServiceUtil.HostService.module
					if (!service.isNetworkConnected()) {
						ToastUtils2.showToastOnMain(ResUtil.getString(R.string.common_no_net_hint))
					} else {
						ToastUtils2.showToastOnMain("一键绑定手机授权失败,请使用其他绑定方式")
					}
				}
			}
			Logz.tag(TAG).i("onResult isBinding set to false")
			isBinding = false
		}
	}


	/**
	 * Cancel button of the close dialog in actionListener.onClose. Example: a flow opened with
	 * bindFrom 0 calls moveToAudit on cancel, while one opened with any other value only clears
	 * isBinding.
	 */
	private object CloseNegativeAction : Runnable {
		override fun run() {
			Logz.tag(TAG).i("onClose setNegativeButton")
			if (bindFrom == 0) {
				ModuleServiceUtil.ChannelService.module.moveToAudit()
			}
			Logz.tag(TAG).i("onClose negative isBinding = false")
			isBinding = false
		}
	}

	/**
	 * Opens the one-key bind auth page after showing the loading dialog. It returns at once while
	 * isBinding marks a running flow or isBindinged marks one still waiting for its open result.
	 * Both guards are set before openLoginAuth, so calls arriving during the SDK call are
	 * rejected.
	 */
	fun openBindPhoneActivity(
		activity: Activity,
		bindFrom: Int = 0,
		openResult: ((Boolean) -> Unit)? = null,
	) {
		if (isBinding) {
			Logz.tag(TAG).i("onClose isBinding , return...")
			return
		} else if(isBindinged){
			return
		}

		if (mLoadindDialog == null) {
			mLoadindDialog = ProgressLoadingDialog(activity)
		}

		// Set to true so onClickSawpPhoneBind, also reached from the open failure path below, can
		// go ahead without a checkbox change.
		isPrivacyCheck = true
		SafeDialog.showDialogSafely(activity, mLoadindDialog)

		OneKeyLoginManager.getInstance()
			.setAuthThemeConfig(
				ShanYanDialogs.createBindPhoneDialog(
					activity,
					actionListener
				), ShanYanDialogs.createBindPhoneDialog(activity, actionListener)
			)

		// Stored before opening so onClickSawpPhoneBind and CloseNegativeAction see the source of
		// this request.
		this.bindFrom = bindFrom
		isBindinged = true
		isBinding = true
		Logz.tag(TAG).i("onClose isBinding set to true")

		OneKeyLoginManager.getInstance().openLoginAuth(false, object : OpenLoginAuthListener {
			override fun getOpenLoginAuthStatus(code: Int, result: String?) {
				// The open result ends the isBindinged window; isBinding stays set until the bind
				// flow itself ends.
				isBindinged = false
				if (mLoadindDialog != null) {
					// The loading dialog was built for this open request and is released here. It
					// is only dismissed while the activity given here is alive, which avoids a
					// window error on a destroyed activity.
					if (mLoadindDialog!!.isShowing && !activity.isDestroyed) {
						mLoadindDialog?.dismiss()
					}
					mLoadindDialog = null
				}

				if (code == CODE_OPEN_AUTO_LOGIN_PAGE_SUCCESS) {
					AnalyticsEvents.logEvent1Pair("EVENT_ACCOUNT_OAUTH_EXPOSURE", "source", "bind")

					Ln.d("AutoLoginManager  openBindPhoneActivity 打开自动页面")
					openResult?.invoke(true)
				} else {
					// If the page fails to open, the flow falls back to the manual phone bind page
					// through onClickSawpPhoneBind. Example: with a session uid of 0, that call
					// only clears isBinding and closes the auth page.
					OneKeyLoginManager.getInstance().setLoadingVisibility(false)
					Ln.d("AutoLoginManager openBindPhoneActivity 打不开自动页面, code=$code, result=$result")
					actionListener.onClickSawpPhoneBind(activity)
					openResult?.invoke(false)
				}
			}
		}, BindOneKeyListener)
	}

	/**
	 * A BindCloseEvent ends the bind flow so the next openBindPhoneActivity call is not blocked;
	 * it is delivered on the main thread.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onEventBindClose(event: BindCloseEvent) {
		isBinding = false
	}

	/**
	 * Handles LoginSuccessEvent despite its name: closes any open auth page and clears isBinding.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onEventWechatLogin(event: LoginSuccessEvent) {
		OneKeyLoginManager.getInstance().finishAuthActivity()
		isBinding = false
	}

	/**
	 * Receives taps from the page layouts built by ShanYanDialogs. The login shortcuts check
	 * isPrivacyCheck and show the privacy toast when it is false.
	 */
	var actionListener: ActionListener = object : ActionListener() {

		//点击微信登录
		override fun onClickWeiXin(context: Context) {
			if (isPrivacyCheck) {
				EventBus.getDefault().post(WeChatLoginEvent())
			} else {
				ToastUtils2.showToastOnMain(ResUtil.getString(R.string.common_onekey_login_privacy_tips))
			}
		}

		//点击QQ登录
		override fun onClickQQ(context: Context) {
			// Unlike the WeChat and phone switch paths, the QQ path also closes the auth page
			// right after posting its event.
			if (isPrivacyCheck) {
				EventBus.getDefault().post(QQLoginEvent())
				OneKeyLoginManager.getInstance().finishAuthActivity()
			} else {
				ToastUtils2.showToastOnMain(ResUtil.getString(R.string.common_onekey_login_privacy_tips))
			}
		}

		//点击切换手机登录
		override fun onClickSawpPhoneLogin(context: Context) {
			if (isPrivacyCheck) {
				EventBus.getDefault().post(SwitchPhoneLoginEvent())
			} else {
				ToastUtils2.showToastOnMain(ResUtil.getString(R.string.common_onekey_login_privacy_tips))
			}
		}

		//点击切换手机绑定
		override fun onClickSawpPhoneBind(context: Context) {
			// With privacy accepted and a session uid other than 0, opens manual phone bind with
			// type 2, that uid and bindFrom; with no such session it only clears isBinding. The
			// auth page closes in both cases, while the toast path leaves it open.
			if (isPrivacyCheck) {
				if (ZySessionDbHelper.getSession() != null && ZySessionDbHelper.getSession().sessionUid != 0L) {
					Navigator.openPhoneBind(
						context,
						2,
						ZySessionDbHelper.getSession().sessionUid,
						bindFrom
					)
				} else {
					isBinding = false
				}
				OneKeyLoginManager.getInstance().finishAuthActivity()
			} else {
				ToastUtils2.showToastOnMain(ResUtil.getString(R.string.common_onekey_login_privacy_tips))
				isBinding = false
			}
		}

		// Closes the auth page first, then asks whether to leave binding, but only for a
		// BaseActivity. Confirm clears isBinding and reopens the bind page with bindFrom 0, and
		// cancel runs CloseNegativeAction. For other contexts isBinding keeps its value.
		override fun onClose(context: Context) {
			OneKeyLoginManager.getInstance().finishAuthActivity()
			if (context is BaseActivity) {
				Logz.tag(TAG).i("onClose context is BaseActivity")
				CommonDialog2.Builder(context).setStyle2(1).setTitle(
					ResUtil.getString(
						R.string.common_dialog_title
					)
				)
					.setMessage(
						ResUtil.getString(R.string.user_cancel_bind_phone_tip)
					).setConfirmButton(
						ResUtil.getString(R.string.user_bind_phone_exit_confirm), Runnable {
							// Cleared before reopening, since openBindPhoneActivity returns early
							// while isBinding is true.
							isBinding = false
							openBindPhoneActivity(context, 0){}
							Logz.tag(TAG).i("onClose positive")
						}
					).setCancelButton(
						ResUtil.getString(R.string.user_bind_phone_exit_cancel),
						CloseNegativeAction
					).create().show()
			}
		}

		//调试页面
		override fun onDebugPage(context: Context) {
			// Opens the debug settings only when the host reports a debug build.
			val hostModuleService =
				ModuleServiceUtil.HostService.module
			if (hostModuleService.buildConfigDebug) {
				val intent = DebugSettingActivity.intentFor(context)
				// Starting an activity from a context that is not an Activity needs
				// FLAG_ACTIVITY_NEW_TASK.
				if (context !is Activity) {
					intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
				}
				context.startActivity(intent)
			}
		}
	}
}
