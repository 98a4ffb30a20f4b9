/*
 * Drives the phone-number SMS flow behind a login or bind screen and reports each stage through
 * LiveData. Requesting a code runs a chain of a risk check, then a phone-status query, then the
 * SMS send. Each step starts from the previous step's success callback on an io thread. The chain
 * may instead stop and post a domain to mShowBehaveTest, and after the page's behaviour check
 * geeTestSuccess resumes it at the status query. Submitting the code picks login, plain bind or
 * bind-and-login from smsWayType and mPhoneStatusFlag, the status stored by the query; every
 * request prefixes the number with "+86-" and times out after 30 seconds.
 */
package com.dorvinia.squeak.zhiya_login.login2.phoneVerify.verify.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult
import com.dorvinia.lizhifm.sdk.platformtools.Ln
import com.dorvinia.lizhifm.sdk.platformtools.MobileUtils
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.lizhifm.secret.LizhiSecret
import com.dorvinia.squeak.base.base.utils.ToastUtils
import com.dorvinia.squeak.common.base.network.NetworkScenes
import com.dorvinia.squeak.common.base.utils.AnalyticsEvents
import com.dorvinia.squeak.common.base.utils.EventReporter
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper
import com.dorvinia.squeak.zhiya_login.R
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf.ResponseBindAndPhoneLogin
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf.ResponseBindPhone
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf.ResponseCheckPhoneRiskLevel
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf.ResponsePhoneLogin
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf.ResponseQueryPhoneStatus
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf.ResponseSendSMSCode
import io.reactivex.schedulers.Schedulers
import java.security.SecureRandom
import java.util.concurrent.TimeUnit

class PhoneLoginViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * isLoading stays true while the code chain runs, isSuccess turns true only when the SMS send
     * returns rcode 0, and smsWayType echoes the caller's value so the page knows which way was
     * asked for.
     */
    data class GetSmsCodeResult(val isLoading: Boolean, val isSuccess: Boolean, val smsWayType: Int)
    /**
     * response is null while loading and on network failure; whenever a reply arrives isSuccess is
     * true and the reply's own rcode must be read.
     */
    data class VerifyPhoneSmsResult(val isLoading: Boolean, val isSuccess: Boolean, val response: ResponsePhoneLogin?)
    /**
     * isHadBind is true only when a bind reply carries rcode 3.
     */
    data class BindPhoneResult(val isLoading: Boolean, val isSuccess: Boolean, val isHadBind: Boolean)

    var mGetSmsCodeResult = MutableLiveData<GetSmsCodeResult>()
    var mVerifyPhoneSmsResult = MutableLiveData<VerifyPhoneSmsResult>()
    var mBindPhoneResult = MutableLiveData<BindPhoneResult>()
    /**
     * Receives checkDomain from the risk reply, posted both when the risk flag is 0 and when the
     * risk rcode is non-zero.
     */
    var mShowBehaveTest = MutableLiveData<String>()    // 行为验证

    /**
     * Written only by a successful status query; it starts at 0, so with no such query a non-1
     * smsWayType takes the plain bind path and sendPhoneLogin reports "register".
     */
    private var mPhoneStatusFlag: Int = 0

    /**
     * 获取短信验证码
     */
    fun clickSmsCodeButton(phoneNum: String, bindPlatform: Int, smsWayType: Int) {
        // While an earlier chain still shows isLoading true, further taps are dropped; each ending
        // of the chain posts isLoading false, which reopens this gate.
        val value = mGetSmsCodeResult.value
        if (value?.isLoading == true) {
            return
        }

        // setValue runs synchronously and must be called on the main thread, so the loading state
        // is visible to the next tap's check before any request starts.
        mGetSmsCodeResult.value = GetSmsCodeResult(true, false, smsWayType)

        checkRiskLevel(phoneNum, bindPlatform, smsWayType)
    }


    /**
     * Resumes after the page's behaviour check, skipping the risk check and going straight to the
     * status query, behind the same loading guard.
     */
    fun geeTestSuccess(phoneNumber: String, bindPlatform: Int, smsWayType: Int) {
        val value = mGetSmsCodeResult.value
        if (value?.isLoading == true) {
            return
        }
        mGetSmsCodeResult.value = GetSmsCodeResult(true, false, smsWayType)
        getQueryPhoneStatus(phoneNumber, bindPlatform,smsWayType)
    }

    /**
     * 发送请求，验证手机号和验证码
     */
    fun sendVerifyPhoneSms(phoneNum: String, smsCode: String, smsWayType: Int) {
        // smsWayType 1 always logs in; otherwise status flag 0 or 2 binds only, and any other
        // flag, e.g. 1, binds and logs in.
        if (smsWayType == 1) {
            sendPhoneLogin(phoneNum, smsCode)
        } else {
            if (mPhoneStatusFlag == 0 || mPhoneStatusFlag == 2) {
                sendNormalBindPhoneScene(phoneNum, smsCode)
            } else {
                sendBindAndPhoneLogin(phoneNum, smsCode, smsWayType)
            }
        }
    }

    /**
     * 发送请求，检查手机号的风险等级
     */
    private fun checkRiskLevel(phoneNumber: String, bindPlatform: Int, smsWayType: Int) {
        // bindPlatform 1 gives riskType 1 and any other value gives 2; registerType carries the
        // same number into the analytics events.
        val riskType = if (bindPlatform == 1) 1 else 2
        val registerType = riskType
        // Both subscribe and observe use the io scheduler, so the callbacks below run off the main
        // thread and must use postValue.
        NetworkScenes.getInstance().checkPhoneRiskLevel("+86-$phoneNumber", riskType)
            .asObservable()
            .timeout(30, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SceneObserver<SceneResult<ResponseCheckPhoneRiskLevel>>() {
                override fun onSucceed(result: SceneResult<ResponseCheckPhoneRiskLevel>?) {
                    // If result or its resp is null nothing is posted, and the loading state set
                    // by the caller stays as it was.
                    result?.resp?.let { response ->
                        if (response.rcode == 0) {
                            // Flag 0 ends the chain here, clears loading and hands checkDomain to
                            // the page; any other flag goes on to the status query.
                            if (response.flag == 0) { // 交给页面进行行为验证
                                mGetSmsCodeResult.postValue(GetSmsCodeResult(false, false, smsWayType))
                                mShowBehaveTest.postValue(response.checkDomain)
                            } else {  // 继续查询手机号的状态
                                getQueryPhoneStatus(phoneNumber, bindPlatform, smsWayType)
                            }
                            // Logged for both flag branches, with the flag itself as the content
                            // value.
                            AnalyticsEvents.logEvent4Pairs("EVENT_ACCOUNT_REGISTER_RISK_RESULT", "result", "1", "content", response.flag, "errorType", "", "registerType", registerType)
                        } else {
                            // A non-zero rcode also clears loading and posts checkDomain, the same
                            // outcome as flag 0, but logs the rcode as the error type.
                            mGetSmsCodeResult.postValue(GetSmsCodeResult(false, false, smsWayType))
                            mShowBehaveTest.postValue(response.checkDomain)
                            AnalyticsEvents.logEvent4Pairs("EVENT_ACCOUNT_REGISTER_RISK_RESULT", "result", "0", "content", "", "errorType", "${response.rcode}", "registerType", registerType)
                        }
                    }
                }

                // Network failure shows the no-network toast and clears loading without asking for
                // a behaviour check.
                override fun onFailed(e: BaseSceneWrapper.SceneException) {
                    super.onFailed(e)
                    ToastUtils.showShortToast(getApplication(), ResUtil.getString(R.string.common_no_net_hint))
                    mGetSmsCodeResult.postValue(GetSmsCodeResult(false, false, smsWayType))
                    AnalyticsEvents.logEvent4Pairs("EVENT_ACCOUNT_REGISTER_RISK_RESULT", "result", "0", "content", "", "errorType", "net error", "registerType", registerType)
                }
            })
    }

    /**
     * 发送请求，查询手机号的状态
     */
    private fun getQueryPhoneStatus(phoneNumber: String, bindPlatform: Int, smsWayType: Int) {
        // bindPlatform is passed to the server unchanged, unlike the risk check which maps it to 1
        // or 2.
        NetworkScenes.getInstance().queryPhoneStatus("+86-$phoneNumber", bindPlatform)
            .asObservable()
            .timeout(30, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SceneObserver<SceneResult<ResponseQueryPhoneStatus>>() {
                override fun onSucceed(result: SceneResult<ResponseQueryPhoneStatus>?) {
                    result?.resp?.let { response ->
                        if (response.hasPrompt()) {
                            PromptUtil.getInstance().showPromptWithAppContext(response.prompt)
                        }
                        if (response.rcode == 0) {
                            AnalyticsEvents.logEvent3Pairs("EVENT_ACCOUNT_REGISTER_PHONE_PROTOCOL_RESULT", "result", "1", "errorType", "", "phoneNumber", phoneNumber)
                            // Stored before branching so that sendVerifyPhoneSms and
                            // sendPhoneLogin's reporting later see the server's status.
                            mPhoneStatusFlag = response.flag
                            Log.d("BindPhone", "sendQueryPhoneStatus success")
                            // Flag 2 with a bindPlatform other than 1 shows a toast saying the
                            // number is already bound and ends the chain with no SMS; with
                            // bindPlatform 1 flag 2 still sends the code.
                            if (response.flag==2 && bindPlatform!=1){
                                ToastUtils.showShortToast(getApplication(), "手机号已经被绑定")
                                mGetSmsCodeResult.postValue(GetSmsCodeResult(false, false, smsWayType))
                            }else{
                                // The key from this reply is the secretKey that Secret uses to
                                // build the encrypted phone for the SMS request.
                                val key = response.key
                                requestSendSmsCode(phoneNumber, key, smsWayType)
                            }
                        } else {
                            mGetSmsCodeResult.postValue(GetSmsCodeResult(false, false, smsWayType))
                            AnalyticsEvents.logEvent3Pairs("EVENT_ACCOUNT_REGISTER_PHONE_PROTOCOL_RESULT", "result", "0", "errorType", "${response.rcode}", "phoneNumber", phoneNumber)
                        }
                    }
                }

                override fun onFailed(e: BaseSceneWrapper.SceneException) {
                    super.onFailed(e)
                    Ln.d("BindPhone", "sendQueryPhoneStatus failed")
                    ToastUtils.showShortToast(getApplication(), ResUtil.getString(R.string.common_no_net_hint))
                    mGetSmsCodeResult.postValue(GetSmsCodeResult(false, false, smsWayType))
                    AnalyticsEvents.logEvent3Pairs("EVENT_ACCOUNT_REGISTER_PHONE_PROTOCOL_RESULT", "result", "0", "errorType", "net error", "phoneNumber", phoneNumber)
                }
            })
    }

    /**
     * 发送请求，获取短信验证码
     */
    private fun requestSendSmsCode(phoneNumber: String, key: String, smsWayType: Int) {
        // Secret is built synchronously on the calling io thread before the request, and its
        // deviceInfo and encryptedPhone travel with it.
        val secret = Secret(phoneNumber, key).encrypt()
        NetworkScenes.getInstance().sendSmsCode("+86-$phoneNumber", secret.deviceInfo,
            secret.encryptedPhone, 1, smsWayType)
            .asObservable()
            .timeout(30, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SceneObserver<SceneResult<ResponseSendSMSCode>>() {
                override fun onSucceed(result: SceneResult<ResponseSendSMSCode>?) {
                    result?.resp?.let { response ->
                        if (response.hasPrompt()) {
                            PromptUtil.getInstance().showPromptWithAppContext(response.prompt)
                        }
                        if (response.rcode == 0) {
                            AnalyticsEvents.logEvent3Pairs("EVENT_ACCOUNT_REGISTER_CODE_PROTOCOL_RESULT", "result", "1", "errorType", "", "phoneNumber", phoneNumber)
                            // The only place a GetSmsCodeResult with isSuccess true is posted.
                            mGetSmsCodeResult.postValue(GetSmsCodeResult(false, true, smsWayType))
                        } else {
                            mGetSmsCodeResult.postValue(GetSmsCodeResult(false, false, smsWayType))
                            AnalyticsEvents.logEvent3Pairs("EVENT_ACCOUNT_REGISTER_CODE_PROTOCOL_RESULT", "result", "0", "errorType", "${response.rcode}", "phoneNumber", phoneNumber)
                        }
                    }
                }

                override fun onFailed(e: BaseSceneWrapper.SceneException) {
                    super.onFailed(e)
                    ToastUtils.showShortToast(getApplication(), ResUtil.getString(R.string.common_no_net_hint))
                    mGetSmsCodeResult.postValue(GetSmsCodeResult(false, false, smsWayType))
                    AnalyticsEvents.logEvent3Pairs("EVENT_ACCOUNT_REGISTER_CODE_PROTOCOL_RESULT", "result", "0", "errorType", "net error", "phoneNumber", phoneNumber)
                }
            })
    }

    /**
     * 绑定手机号到当前账号
     */
    private fun sendNormalBindPhoneScene(phoneNumber: String, smsCode: String) {
        // This guard reads mBindPhoneResult, which sendBindAndPhoneLogin also uses, so a bind of
        // either kind blocks the other while it is loading.
        val value = mBindPhoneResult.value
        if (value?.isLoading == true) {
            return
        }
        mBindPhoneResult.value = BindPhoneResult(true, false, false)
        NetworkScenes.getInstance().bindPhoneByCode("+86-$phoneNumber", smsCode)
            .asObservable()
            .timeout(30, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SceneObserver<SceneResult<ResponseBindPhone>>() {
                override fun onSucceed(sceneResult: SceneResult<ResponseBindPhone>?) {
                    sceneResult?.resp?.let { response ->
                        if (response.hasPrompt()) {
                            PromptUtil.getInstance().showPromptWithAppContext(response.prompt)
                        }
                        if (response.rcode == 0) {
                            // Session value 12 is read as an Int and its 0x1 bit set if clear; for
                            // example 4 becomes 5, while 5 is left unchanged.
                            val session = ZySessionDbHelper.getSession()
                            val integerValue = session.getValue(12) as Int
                            if ((integerValue and 0x1) == 0) {
                                session.setValue(12, integerValue or 0x1)
                            }
                            mBindPhoneResult.postValue(BindPhoneResult(false, true, false))
                            AnalyticsEvents.logEvent4Pairs("EVENT_PUBLIC_BINDING_PHONE_SUCCESS_RESULT","result",1,"entercode",smsCode,"phoneNumber",phoneNumber,"errorType","")
                        } else if (response.rcode == 3) {
                            AnalyticsEvents.logEvent4Pairs("EVENT_PUBLIC_BINDING_PHONE_SUCCESS_RESULT","result",0,"entercode",smsCode,"phoneNumber",phoneNumber,"errorType",response.rcode)
                            mBindPhoneResult.postValue(BindPhoneResult(false, false,true))
                        } else {
                            // Other non-zero codes post a plain failure and log no analytics
                            // event.
                            mBindPhoneResult.postValue(BindPhoneResult(false, false, false))
                        }
                    }
                }

                override fun onFailed(e: BaseSceneWrapper.SceneException) {
                    super.onFailed(e)
                    mBindPhoneResult.postValue(BindPhoneResult(false, false, false))
                    AnalyticsEvents.logEvent4Pairs("EVENT_PUBLIC_BINDING_PHONE_SUCCESS_RESULT","result",0,"entercode",smsCode,"phoneNumber",phoneNumber,"errorType",e.errCode)
                }
            })
    }

    /**
     * 用手机号进行的登录
     */
    private fun sendPhoneLogin(phoneNumber: String, smsCode: String) {
        // Guarded by its own LiveData, so a login request does not block a bind request or the
        // reverse.
        val value = mVerifyPhoneSmsResult.value
        if (value?.isLoading == true) {
            return
        }
        mVerifyPhoneSmsResult.value = VerifyPhoneSmsResult(true, false, null)
        NetworkScenes.getInstance().requestPhoneLoginByPhone("+86-$phoneNumber", smsCode, 1)
            .asObservable()
            .timeout(30, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SceneObserver<SceneResult<ResponsePhoneLogin>>() {
                override fun onSucceed(result: SceneResult<ResponsePhoneLogin>?) {
                    result?.resp?.let { response ->
                        if (response.hasPrompt()) {
                            PromptUtil.getInstance().showPromptWithAppContext(response.prompt)
                        }
                        // status is "1" only for rcode 0; the reply is still posted below whatever
                        // the rcode.
                        val status = if (response.rcode == 0) "1" else "0"
                        // The report category follows mPhoneStatusFlag: -1 gives "other", 0 gives
                        // "register", and any other value, e.g. 1, gives "login".
                        when (mPhoneStatusFlag) {
                            -1 -> EventReporter.reportAccountLoginResult("other", "phone", "", status)
                            0 -> EventReporter.reportAccountLoginResult("register", "phone", "", status)
                            else -> EventReporter.reportAccountLoginResult("login", "phone", "", status)
                        }
                        // isSuccess is true for any reply here, including a non-zero rcode, so the
                        // observer must check response.rcode.
                        mVerifyPhoneSmsResult.postValue(VerifyPhoneSmsResult(false, true, response))
                    }
                }

                // Network failure posts a null response, and the report reason joins errCode and
                // errMsg with a space.
                override fun onFailed(e: BaseSceneWrapper.SceneException) {
                    super.onFailed(e)
                    mVerifyPhoneSmsResult.postValue(VerifyPhoneSmsResult(false, false, null))
                    when (mPhoneStatusFlag) {
                        -1 -> EventReporter.reportAccountLoginResult("other", "phone", "${e.errCode} ${e.errMsg}", "0")
                        0 -> EventReporter.reportAccountLoginResult("register", "phone", "${e.errCode} ${e.errMsg}", "0")
                        else -> EventReporter.reportAccountLoginResult("login", "phone", "${e.errCode} ${e.errMsg}", "0")
                    }
                }
            })
    }

    /**
     * 绑定并进行手机号的登录
     */
    private fun sendBindAndPhoneLogin(phoneNumber: String, smsCode: String, smsWayType: Int) {
        // Shares the plain bind path's loading guard on mBindPhoneResult.
        val value = mBindPhoneResult.value
        if (value?.isLoading == true) {
            return
        }
        mBindPhoneResult.value = BindPhoneResult(true, false, false)
        // Unlike the plain bind, smsWayType is forwarded to the server.
        NetworkScenes.getInstance().bindAndPhoneLogin("+86-$phoneNumber", smsCode,smsWayType)
            .asObservable()
            .timeout(30, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : SceneObserver<SceneResult<ResponseBindAndPhoneLogin>>() {
                override fun onSucceed(result: SceneResult<ResponseBindAndPhoneLogin>?) {
                    result?.resp?.let { response ->
                        if (response.hasPrompt()) {
                            PromptUtil.getInstance().showPromptWithAppContext(response.prompt)
                        }
                        if (response.rcode == 0) {
                            // init with the returned userId comes before getSession so the writes
                            // below land in that user's session; sessionKey goes under key 3 and
                            // flag under key 12 only when the reply has them.
                            ZySessionDbHelper.init(response.userId)
                            val session = ZySessionDbHelper.getSession()
                            if (response.hasSessionKey()) {
                                session.setValue(3, response.sessionKey)
                            }
                            if (response.hasFlag()) {
                                session.setValue(12, response.flag)
                            }
                            if (response.hasUserId()) {
                                // userId is also written under key 4 of the devices session.
                                val idSession = ZySessionDbHelper.getDevicesSession()
                                idSession.setValue(4, response.userId)
                            }
                            mBindPhoneResult.postValue(BindPhoneResult(false, true, false))
                            AnalyticsEvents.logEvent4Pairs("EVENT_PUBLIC_BINDING_PHONE_SUCCESS_RESULT","result",1,"entercode",smsCode,"phoneNumber",phoneNumber,"errorType","")
                        } else {
                            AnalyticsEvents.logEvent4Pairs("EVENT_PUBLIC_BINDING_PHONE_SUCCESS_RESULT","result",0,"entercode",smsCode,"phoneNumber",phoneNumber,"errorType",response.rcode)
                            // isHadBind is true only for rcode 3, as in the plain bind, but here
                            // every non-zero rcode is logged.
                            mBindPhoneResult.postValue(BindPhoneResult(false, false, response.rcode == 3))
                        }
                    }
                }

                override fun onFailed(e: BaseSceneWrapper.SceneException) {
                    super.onFailed(e)
                    mBindPhoneResult.postValue(BindPhoneResult(false, false, false))
                    AnalyticsEvents.logEvent4Pairs("EVENT_PUBLIC_BINDING_PHONE_SUCCESS_RESULT","result",0,"entercode",smsCode,"phoneNumber",phoneNumber,"errorType",e.errCode)
                }
            })
    }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * 生成设备信息串与加密后的手机号
     */
    class Secret(private val phoneNumber: String, private val secretKey: String) {
        /**
         * The private setter leaves encrypt as the only writer of these fields.
         */
        var deviceInfo = ""
            private set
        var encryptedPhone = ""
            private set

        fun encrypt(): Secret {
            try {
                val deviceInfoBuilder = StringBuilder()
                val deviceId = MobileUtils.getDeviceId()
                val phoneModel = MobileUtils.getPhoneModel()
                val pid = LizhiSecret.getEncryptPid()
                // Fresh random letters are drawn on every call, so two encrypt calls for the same
                // phone give different results.
                val random = SecureRandom()
                val sbLetterA = StringBuilder()
                sbLetterA.append("A")
                // 0..8 is inclusive, giving nine iterations, so each string is its fixed first
                // letter plus nine random letters, ten characters in all.
                for (i in 0..8) {
                    sbLetterA.append(('A' + random.nextInt(25)))
                }
                val sbLetterB = StringBuilder()
                sbLetterB.append("B")
                for (i in 0..8) {
                    sbLetterB.append(('A' + random.nextInt(25)))
                }
                // deviceInfo is five comma-joined fields in the order deviceId, phoneModel, pid,
                // the A string, the B string.
                deviceInfoBuilder.append(deviceId)
                deviceInfoBuilder.append(",")
                deviceInfoBuilder.append(phoneModel)
                deviceInfoBuilder.append(",")
                deviceInfoBuilder.append(pid)
                deviceInfoBuilder.append(",")
                deviceInfoBuilder.append(sbLetterA)
                deviceInfoBuilder.append(",")
                deviceInfoBuilder.append(sbLetterB)
                // deviceInfo is assigned before encryptPhone runs, so if that call throws,
                // deviceInfo is filled while encryptedPhone keeps its earlier value.
                deviceInfo = deviceInfoBuilder.toString()
                // The same two random strings, deviceId and phoneModel that went into deviceInfo
                // are passed here, together with the key from the status query.
                val secretText = LizhiSecret.encryptPhone(secretKey, sbLetterA.toString(), sbLetterB.toString(),
                    phoneNumber, phoneModel, deviceId)
                encryptedPhone = secretText
                Ln.e("secretText=%s", secretText)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            return this
        }
    }
}
