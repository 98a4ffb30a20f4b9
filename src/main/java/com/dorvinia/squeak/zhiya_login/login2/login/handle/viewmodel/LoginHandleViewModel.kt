/*
 * Runs a login for an account bound to a platform and turns the outcome into LiveData events that
 * the UI observes. sendLoginScene stores the credentials and the platform in fields and sends the
 * login request. Its observer writes the response into the session store, then handleLoginSucceed
 * branches on rcode. An rcode of 1 with a key leads to register, which builds a Secret and sends
 * the registration request; a successful registration also ends in handleLoginFlag.
 * handleLoginFlag either posts a Jump at once or starts sendCheckRiskLevel, whose result shows the
 * behaviour test URL or calls geeTestSuccess, which reads the user id and flag saved earlier.
 */
package com.dorvinia.squeak.zhiya_login.login2.login.handle.viewmodel

import com.dorvinia.lizhifm.network.scene.serverpackets.ITServerPacket
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper.SceneException
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult
import com.dorvinia.lizhifm.sdk.platformtools.Const
import com.dorvinia.lizhifm.sdk.platformtools.Ln
import com.dorvinia.lizhifm.sdk.platformtools.MobileUtils
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils
import com.dorvinia.lizhifm.sdk.platformtools.executor.ThreadExecutor
import com.dorvinia.lizhifm.secret.LizhiSecret
import com.dorvinia.squeak.base.base.models.bean.scenedata.BindPlatform
import com.dorvinia.squeak.base.base.models.bean.scenedata.Update
import com.dorvinia.squeak.base.base.models.sp.SharedPreferencesCommonUtils
import com.dorvinia.squeak.base.base.utils.ToastUtils2
import com.dorvinia.squeak.common.base.event.LoginEvent
import com.dorvinia.squeak.common.base.manager.match.MatchTabManager
import com.dorvinia.squeak.common.base.manager.match.NavTabPageManager as NavTabManager
import com.dorvinia.squeak.common.base.network.NetworkScenes
import com.dorvinia.squeak.common.base.utils.AppPreferences
import com.dorvinia.squeak.common.base.utils.EventReporter
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.utils.TrackEventLogger
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper
import com.dorvinia.squeak.zhiya_login.R
import com.dorvinia.squeak.zhiya_login.api.UserScene
import com.dorvinia.squeak.zhiya_login.network.response.RegisterPacket
import com.dorvinia.squeak.zhiya_login.base.BindPlatformUtils as BindPlatformUtil
import com.dorvinia.squeak.zhiya_login.session.LoginSession
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf.ResponseCheckPhoneRiskLevel
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf.ResponseLogin
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf.ResponseRegister
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Fields hold the state of one login attempt. Registration and geeTestSuccess read those fields,
 * so they depend on an earlier sendLoginScene and handleLoginFlag.
 */
class LoginHandleViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Set only by sendLoginScene. sendITRegisterScene and Secret read it later, so a registration
     * always reuses the account and password of the last login call.
     */
    private var mAccount: String? = null
    private var mPassword: String? = null
    /**
     * Guards against parallel logins. onComplete, onError, onFailed, onSucceed and doOnDispose all
     * clear it, so any way the request ends frees the guard.
     */
    private var isRequestingLogin: Boolean = false // 是否正在请求登录
    private var mPlatform = 0
    private var mBindPlatform: BindPlatform? = null
    /**
     * Saved by handleLoginFlag so that geeTestSuccess, which runs after the risk check, can
     * rebuild the same jump. Both stay 0 until handleLoginFlag accepts a non-zero user id.
     */
    private var mUserId: Long = 0
    private var mFlag = 0
    private var mIsEnableGeeTest = false
    /**
     * Observer of the current login request. It is assigned before subscribe is called, and the
     * non-null assertion at subscribe relies on that order.
     */
    private var mLoginScene: SceneObserver<SceneResult<ResponseLogin>>? = null
    private var mCheckPhoneRiskLevelScene: SceneObserver<SceneResult<ResponseCheckPhoneRiskLevel>>? =
        null

    @JvmField var showProgressDialog: MutableLiveData<Boolean> = MutableLiveData()
    @JvmField var showUpdateDialog: MutableLiveData<Update> = MutableLiveData()
    @JvmField var showBehaveTest: MutableLiveData<String> = MutableLiveData()
    @JvmField var jump: MutableLiveData<Jump> = MutableLiveData()

    /**
     * Replaces the jump LiveData object itself. Observers must attach to the new instance, because
     * later posts go only to it.
     */
    fun setJump(jump: MutableLiveData<Jump>) {
        this.jump = jump
    }

    fun setShowBehaveTest(showBehaveTest: MutableLiveData<String>) {
        this.showBehaveTest = showBehaveTest
    }

    fun setShowProgressDialog(showProgressDialog: MutableLiveData<Boolean>) {
        this.showProgressDialog = showProgressDialog
    }

    fun setShowUpdateDialog(showUpdateDialog: MutableLiveData<Update>) {
        this.showUpdateDialog = showUpdateDialog
    }

    /**
     * Returns whichever instance is current, so a caller must fetch it again after any setter
     * call.
     */
    fun getJump(): MutableLiveData<Jump> {
        return jump
    }

    fun getShowBehaveTest(): MutableLiveData<String> {
        return showBehaveTest
    }

    fun getShowProgressDialog(): MutableLiveData<Boolean> {
        return showProgressDialog
    }

    fun getShowUpdateDialog(): MutableLiveData<Update> {
        return showUpdateDialog
    }

    /**
     * 发送注册请求
     */
    private fun sendITRegisterScene(extraText: String?, secretText: String?) {
        // Sends the registration using mAccount, mPassword, mPlatform and mBindPlatform from the
        // last login. Callbacks run on the main thread, and a request without an answer errors
        // after 30 seconds.
        Ln.d("sendITRegisterScene extraText=%s", extraText)
        UserScene.getInstance()
            .register(mAccount, mPassword, mPlatform, mBindPlatform, extraText, secretText)
            .asObservable()
            .timeout(30, TimeUnit.SECONDS)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object :
                SceneObserver<SceneResult<ResponseRegister>>() {
                // Hides the progress dialog and reports the failed registration with
                // "errMsg-errCode" and result "0".
                override fun onFailed(e: SceneException) {
                    Ln.d("sendITRegisterScene onFailed")
                    super.onFailed(e)
                    showProgressDialog.postValue(false)
                    val loginTypeName: String =
                        BindPlatformUtil.getPlatformName(mPlatform)
                    EventReporter.reportAccountLoginResult(
                        "register",
                        loginTypeName,
                        e.errMsg + "-" + e.errCode,
                        "0"
                    )
                }

                override fun onSucceed(result: SceneResult<ResponseRegister>?) {
                    Ln.d(
                        "sendITRegisterScene onSucceed result=%s",
                        result
                    )
                    // A null result or body returns early, with no report and no change to the
                    // progress dialog.
                    if (result == null || result.resp == null) {
                        return
                    }
                    val resp = result.resp
                    Ln.d(
                        "sendITRegisterScene onSucceed rcode=%s",
                        resp.rcode
                    )
                    // rcode 0 means registration succeeded. The key is stored if present, but the
                    // success report and the jump need a user id. Flag 5 is 0b0101, so bit 0x08 is
                    // clear and handleLoginFlag takes its first branch.
                    if (resp.rcode == 0) {
                        // 注册成功
                        showProgressDialog.postValue(false)
                        if (resp.hasKey()) {
                            ZySessionDbHelper.getSession()
                                .setValue(11, resp.key)
                        }
                        if (resp.hasUserId()) {
                            val loginTypeName: String =
                                BindPlatformUtil.getPlatformName(mPlatform)
                            EventReporter.reportAccountLoginResult(
                                "register",
                                loginTypeName,
                                "",
                                "1"
                            )
                            // 账号注册
                            handleLoginFlag(resp.userId, 5)
                        }
                    } else if (resp.rcode == 1) {
                        // 需要升级
                        showProgressDialog.postValue(false)
                        // rcode 1 posts the update dialog and reports result "0" only when the
                        // response carries update data; otherwise only the progress dialog is
                        // hidden.
                        if (resp.hasUpdate()) {
                            val update = Update(resp.update)
                            showUpdateDialog.postValue(update)
                            val loginTypeName: String =
                                BindPlatformUtil.getPlatformName(
                                    mPlatform
                                )
                            EventReporter.reportAccountLoginResult(
                                "register",
                                loginTypeName,
                                "",
                                "0"
                            )
                        }
                    } else {
                        // 其他错误提示
                        showProgressDialog.postValue(false)
                        // Any other rcode is shown raw in the toast, so rcode 7 displays
                        // "register7" and is reported as "register:7".
                        ToastUtils2.showToastOnMain("register" + resp.rcode)
                        val loginTypeName: String =
                            BindPlatformUtil.getPlatformName(mPlatform)
                        EventReporter.reportAccountLoginResult(
                            "register",
                            loginTypeName,
                            "register:" + resp.rcode,
                            "0"
                        )
                    }
                }

                // Reads the raw packet from the finished scene. A prompt is shown only when that
                // packet is a RegisterPacket whose response has one.
                override fun onComplete(scene: QuasaFenSceneBase<*>?) {
                    super.onComplete(scene)
                    val responseData = scene?.reqResp?.getResponse()
                    if (responseData is RegisterPacket) {
                        val response: ResponseRegister? =
                            responseData.pbResp as ResponseRegister?
                        if (response != null && response.hasPrompt()) {
                            PromptUtil.getInstance().showPromptWithAppContext(response.prompt)
                        }
                    }
                }
            })
    }

    /**
     * 设置ID
     */
    private fun setUserId(userId: Long) {
        // Writes the session uid only when it differs from the one already stored.
        if (ZySessionDbHelper.getSession().getSessionUid() != userId) {
            ZySessionDbHelper.getSession().sessionUid = userId
        }
    }

    /**
     * 处理登陆后的跳转
     *
     * @param userId
     * @param flag
     */
    private fun handleLoginFlag(userId: Long, flag: Int) {
        // Routes the UI after a login or a registration, based on bit 0x08 of flag and on
        // mIsEnableGeeTest.
        Ln.d("handleLoginFlag flag=%s userId=%s", flag, userId)
        // A zero user id stops here. Nothing is posted, and mUserId and mFlag keep their old
        // values.
        if (userId == 0L) {
            Ln.e("handleLoginFlag userId = 0")
            return
        }

        // Saved before any branch, because sendCheckRiskLevel may end in geeTestSuccess, which
        // reads these fields.
        this.mUserId = userId
        this.mFlag = flag
        setUserId(userId)
        // Only bit 0x08 decides the branch. Flag 5 (0b0101) comes here; flag 9 (0b1001) goes to
        // the else branch.
        if (flag and 0x08 != 0x08) {
            TrackEventLogger.logRegisterResult(
                false,
                BindPlatformUtil.getNewPlatformName(mPlatform),
                true
            )
            if (mIsEnableGeeTest) {
                // Session value 12 is set to 0 before the check; geeTestSuccess writes mFlag back
                // into it if the check passes.
                ZySessionDbHelper.getSession().setValue(12, 0)
                sendCheckRiskLevel()
            } else {
                jump.postValue(Jump(1, mPlatform, flag, userId))
            }
        } else {
            // The in-step login record is set before the check or the Jump(3) posting.
            SharedPreferencesCommonUtils.setInStepLoginRecord(true)

            if (flag and 0x08 == 0x08) {
                if (mIsEnableGeeTest) {
                    ZySessionDbHelper.getSession().setValue(12, 0)
                    sendCheckRiskLevel()
                } else {
                    jump.postValue(Jump(3, mPlatform, flag, userId))
                }
            } else {
                jump.postValue(Jump(1, mPlatform, flag, userId))
            }
        }
    }

    /**
     * 登录成功处理
     *
     * @param pbResp
     */
    private fun handleLoginSucceed(pbResp: ResponseLogin) {
        // Turns a login response into UI actions by rcode. It is called for every non-null
        // response, not only for rcode 0.
        Ln.d("BaseAuthorizeActivity handleLoginSucceed rcode = %d ", pbResp.rcode)
        // Without an rcode no branch runs, but LoginEvent is still posted below.
        if (pbResp.hasRcode()) {
            when (pbResp.rcode) {
                0 -> {
                    // 登录成功
                    if (pbResp.hasUserId() && pbResp.hasFlag()) {
                        val loginTypeName: String = BindPlatformUtil
                            .getPlatformName(mPlatform)
                        EventReporter.reportAccountLoginResult("login", loginTypeName, "", "1")
                        // Any app config is applied to both tab managers before handleLoginFlag
                        // posts a jump.
                        if (pbResp.hasAppConfig()) {
                            Logz.d("handleLoginSucceed 授权登录 %s", pbResp.appConfig)
                            MatchTabManager.applyAfConfig(pbResp.appConfig)
                            NavTabManager.applyRemoteConfig(pbResp.appConfig)
                        }
                        handleLoginFlag(pbResp.userId, pbResp.flag)
                    }
                }
                // 升级
                2 -> {
                    // 升级提示
                    showProgressDialog.postValue(false)
                    if (pbResp.hasUpdate()) {
                        val update = Update(pbResp.update)
                        showUpdateDialog.postValue(update)
                    }
                }
                1 -> {
                    // 注册
                    if (pbResp.hasKey()) {
                        // rcode 1 with a key: fills LoginSession from mUserId and from the bind
                        // platform's nickname and portrait, using empty strings when mBindPlatform
                        // is null, then starts registration.
                        LoginSession.loginTime = mUserId
                        LoginSession.token = (
                            mBindPlatform?.nickname ?: ""
                        )
                        LoginSession.sessionKey = (
                            mBindPlatform?.portrait ?: ""
                        )
                        register(pbResp.key)
                    }
                }
                else -> showProgressDialog.postValue(false)
            }
        }
        // Posted after every call, whatever the rcode, including responses with no rcode.
        EventBus.getDefault().post(LoginEvent())
    }

    /**
     * Builds the Secret and sends the request on the IO executor. sendITRegisterScene still
     * delivers its callbacks on the main thread through observeOn.
     */
    private fun register(key: String) {
        Ln.d("register")
        ThreadExecutor.IO.execute {
            val platform = mBindPlatform
            // When mBindPlatform is null, nothing is sent and the progress dialog stays as it is.
            if (platform != null) {
                val buildSecret: Secret = Secret(platform, key).buildSecret()
                sendITRegisterScene(buildSecret.extraText, buildSecret.secretText)
            }
        }
    }

    /**
     * The stored int "isEnableBehaveCheck" defaults to 1, so the check runs unless another value
     * was saved; otherwise geeTestSuccess runs at once.
     */
    private fun sendCheckRiskLevel() {
        if (AppPreferences.getIntPref("isEnableBehaveCheck", 1) == 1) {
            Ln.d("sendCheckRiskLevel request")
            mCheckPhoneRiskLevelScene =
                object : SceneObserver<SceneResult<ResponseCheckPhoneRiskLevel>>() {
                    // Only a toast is shown on failure. No jump is posted, so the flow stops here.
                    override fun onFailed(e: SceneException) {
                        super.onFailed(e)
                        Ln.d("sendCheckRiskLevel onFailed $e")
                        ToastUtils2.showToastOnMain(ResUtil.getString(R.string.common_no_net_hint))
                    }

                    override fun onSucceed(result: SceneResult<ResponseCheckPhoneRiskLevel>?) {
                        if (result == null || result.resp == null) {
                            return
                        }
                        val resp = result.resp
                        // Only rcode 0 is handled. Flag 1 calls geeTestSuccess; any other flag, 0
                        // included, posts checkDomain to showBehaveTest.
                        if (resp.rcode == 0) {
                            Ln.d(
                                "sendCheckRiskLevel onSucceed getFlag = %s ,url = %s " + result.resp
                                    .flag + result.resp.checkDomain
                            )
                            if (result.resp?.flag == 0)
                            // 弹出行为检测
                                showBehaveTest.postValue(result.resp?.checkDomain)
                            else if (result.resp?.flag == 1) {
                                geeTestSuccess()
                            } else showBehaveTest.postValue(result.resp?.checkDomain)
                        }
                    }
                }
            // Asks for the risk level with the bind platform's openId, or null if there is none,
            // and the value 3. The request times out after 20 seconds.
            val observable = NetworkScenes.getInstance()
            .checkPhoneRiskLevel(mBindPlatform?.openId, 3)
                .asObservable()
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(Consumer { mCheckPhoneRiskLevelScene?.unSubscribe() })
            observable.subscribe(mCheckPhoneRiskLevelScene!!)
        } else {
            geeTestSuccess()
        }
    }

    /**
     * 登录请求
     *
     * @param account
     * @param password
     * @param platform
     * @param bindPlatform
     * @param isEnableGeeTest 是否开启极验证
     */
    fun sendLoginScene(
        account: String, password: String, platform: Int, bindPlatform: BindPlatform,
        isEnableGeeTest: Boolean
    ) {
        // Calls made while a request is still pending are dropped without notice.
        if (isRequestingLogin) return
        isRequestingLogin = true
        Ln.d("sendLoginScene account=%s", account)
        // These fields outlive the request; registration and Secret read them later.
        this.mAccount = account
        this.mPassword = password
        this.mPlatform = platform
        this.mBindPlatform = bindPlatform
        this.mIsEnableGeeTest = isEnableGeeTest

        // The progress dialog is shown before sending. The failure paths and the upgrade and other
        // rcode paths post false; a successful login leaves it to the next screen.
        showProgressDialog.postValue(true)
        mLoginScene = object : SceneObserver<SceneResult<ResponseLogin>>() {
            // Clears the guard and shows a prompt when the raw packet holds a ResponseLogin that
            // has one.
            override fun onComplete(scene: QuasaFenSceneBase<*>?) {
                isRequestingLogin = false
                if (scene != null) {
                    val loginResponse = (scene.reqResp?.response as? ITServerPacket<*>)?.pbResp as? ResponseLogin
                    if (loginResponse != null && loginResponse.hasPrompt()) {
                        PromptUtil.getInstance().showPromptWithAppContext(loginResponse.prompt)
                    }
                }
            }

            // A transport error shows the no-network toast and logs the message, or "unknown" when
            // it is null.
            override fun onError(e: Throwable) {
                super.onError(e)
                isRequestingLogin = false
                showProgressDialog.postValue(false)
                ToastUtils2.showToastOnMain(ResUtil.getString(R.string.common_no_net_hint))
                TrackEventLogger.logRegisterResult(
                    null, BindPlatformUtil.getNewPlatformName(mPlatform), false, e.message
                        ?: "unknown"
                )
            }

            // Both reports carry errType and errCode joined by a space; errType 1 with errCode 5
            // gives "1 5".
            override fun onFailed(e: SceneException) {
                isRequestingLogin = false
                Ln.d(
                    "BaseAuthorizeActivity loginScene onFailed errType=%s,errCode=%s",
                    e.errType,
                    e.errCode
                )
                super.onFailed(e)
                showProgressDialog.postValue(false)
                ToastUtils2.showToastOnMain(ResUtil.getString(R.string.common_no_net_hint))
                EventReporter.reportAccountLoginResult(
                    "login",
                    BindPlatformUtil
                        .getPlatformName(mPlatform),
                    e.errType.toString() + " " + e.errCode,
                    "0"
                )
                TrackEventLogger.logRegisterResult(
                    null, BindPlatformUtil.getNewPlatformName(mPlatform), false,
                    e.errType.toString() + " " + e.errCode
                )
            }

            override fun onSucceed(responseLoginSceneResult: SceneResult<ResponseLogin>) {
                Ln.d("BaseAuthorizeActivity loginScene onSucceed")
                // Only rcode 0 writes to the session. init is called with the user id before
                // getSession, and the same session object takes every write below.
                if (responseLoginSceneResult.resp != null && responseLoginSceneResult.resp.rcode == 0) {
                    val resp = responseLoginSceneResult.resp
                    if (resp != null) {
                        ZySessionDbHelper.init(resp.userId)
                        val session = ZySessionDbHelper.getSession()
                        // An exception thrown while writing account, password, platform or the
                        // bind JSON skips the rest of this block, but the session key, flag and
                        // key below are still written.
                        try {
                            session.setValue(2, account)
                            session.setValue(1, password)
                            session.setValue(7, platform)
                            val json = JSONObject()
                            bindPlatform.writeToUserDataJson(json)
                            session.setValue(8, json.toString())
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                        if (resp.hasSessionKey()) {
                            session.setValue(3, resp.sessionKey)
                        }
                        if (resp.hasFlag()) {
                            Ln.d("onResponse flag=%s", resp.flag)
                            session.setValue(12, resp.flag)
                        }
                        if (resp.hasKey()) {
                            session.setValue(11, resp.key)
                        }
                        // The user id also goes to the devices session, separate from the per-user
                        // session.
                        if (resp.hasUserId()) {
                            val devicesSession = ZySessionDbHelper.getDevicesSession()
                            devicesSession.setValue(4, resp.userId)
                        }
                    }
                }

                // The guard is cleared here as well as in onComplete. A null body only hides the
                // progress dialog.
                isRequestingLogin = false
                if (responseLoginSceneResult.resp == null) {
                    showProgressDialog.postValue(false)
                    return
                }
                // Runs for every successful transport result with a body, whatever the rcode. The
                // rcode is interpreted in handleLoginSucceed.
                handleLoginSucceed(responseLoginSceneResult.resp)
            }
        }
        // Subscribes and observes on the main thread. doOnDispose clears the guard, so disposing
        // the subscription allows a new login.
        val observable = UserScene.getInstance()
            .login(account, password, platform, bindPlatform)
            .asObservable()
            .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnSubscribe(Consumer {
                mLoginScene?.unSubscribe()
            })
            .doOnDispose { isRequestingLogin = false }
        observable.subscribe(mLoginScene!!)
    }

    /**
     * Finishes the flow after the risk check, or when the check is turned off. It uses mUserId and
     * mFlag from handleLoginFlag and writes mFlag back to session value 12, which handleLoginFlag
     * had set to 0.
     */
    fun geeTestSuccess(){
        setUserId(mUserId)
        ZySessionDbHelper.getSession().setValue(12, mFlag)
        // With bit 0x08 clear, Jump(1) carries platform, flag and user id as 0; with it set,
        // Jump(3) carries the saved values.
        if (mFlag and 0x08 != 0x08) {
            jump.postValue(Jump(1))
        } else {
            SharedPreferencesCommonUtils.setInStepLoginRecord(true)
            if (mFlag and 0x08 == 0x08) {
                jump.postValue(Jump(3, mPlatform, mFlag, mUserId))
            }
        }

    }

    /**
     * 生成注册请求所需的附加信息和加密信息
     */
    private inner class Secret(
        private val bindPlatform: BindPlatform,
        private val secretKey: String
    ) {
        /**
         * Comma-joined "deviceId,model,pid". It stays empty until buildSecret reaches this line.
         */
        var extraText = ""
            private set
        var secretText = ""
            private set

        /**
         * Encrypts nine comma-joined fields with secretKey, in this order: model, nickname, id,
         * account, gender, device id, channel id, pid, password. As an inner class it reads
         * mAccount and mPassword from the view model.
         */
        fun buildSecret(): Secret {
            try {
                val did =
                    MobileUtils.getDeviceId()
                val model =
                    MobileUtils.getPhoneModel()
                val pid = LizhiSecret.getEncryptPid()
                extraText = "$did,$model,$pid"
                secretText =
                    LizhiSecret.encryptString(
                        secretKey,
                        TextUtils.getValibText(model) + "," + TextUtils.getValibText(bindPlatform.nickname) + "," + bindPlatform.id + "," +
                                TextUtils.getValibText(mAccount) + "," + TextUtils.getValibText("" + bindPlatform.gender) + "," +
                                TextUtils.getValibText(did) + "," + TextUtils.getValibText(Const.channelID) + ","
                                + pid + "," +
                                TextUtils.getValibText(mPassword)
                    )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            // Returns itself so register can read both texts straight from the call.
            return this
        }
    }

    /**
     * Carries the routing result posted through jump. type says where to go; the other fields are
     * set only by the four-argument constructor or the setters.
     */
    class Jump(
        private var type: Int,
        private var platform: Int,
        private var flag: Int,
        private var userId: Long
    ) {
        /**
         * Zeroes platform, flag and user id; geeTestSuccess uses it for Jump(1).
         */
        constructor(type: Int) : this(type, 0, 0, 0L)

        fun getType(): Int {
            return type
        }
        fun getFlag(): Int {
            return flag
        }
        fun getUserId(): Long {
            return userId
        }
        fun getPlatform(): Int {
            return platform
        }

        fun setType(type: Int) {
            this.type = type
        }

        fun setPlatform(platform: Int) {
            this.platform = platform
        }

        fun setFlag(flag:Int) {
            this.flag = flag
        }

        fun setUserId(userId:Long) {
            this.userId = userId
        }
    }
}
