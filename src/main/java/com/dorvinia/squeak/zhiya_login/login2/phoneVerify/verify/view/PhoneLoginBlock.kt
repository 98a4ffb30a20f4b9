package com.dorvinia.squeak.zhiya_login.login2.phoneVerify.verify.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.com.projectx.archDemo.base.BaseBlock
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.base.base.livedatabus.LiveDataBus
import com.dorvinia.squeak.base.base.models.bean.scenedata.BindPlatform
import com.dorvinia.squeak.base.base.utils.ToastUtils2
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.common.base.event.LoginSuccessEvent
import com.dorvinia.squeak.common.base.route.Navigator
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper
import com.dorvinia.squeak.zhiya_login.R
import com.dorvinia.squeak.zhiya_login.contract.IGeeTestComponent
import com.dorvinia.squeak.zhiya_login.login2.login.main.view.FillDataActivity
import com.dorvinia.squeak.zhiya_login.login2.phoneVerify.manager.SmsCodeCountDownManager
import com.dorvinia.squeak.zhiya_login.login2.phoneVerify.verify.viewmodel.PhoneLoginViewModel
import com.dorvinia.squeak.zhiya_login.presenter.GeeTestPresenter
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf.ResponsePhoneLogin
import kotlinx.android.extensions.LayoutContainer
import org.greenrobot.eventbus.EventBus

/**
 * 手机号登录/绑定: phone number and SMS code (by text or by voice call), then the next step, which
 * logs in with the phone (phone sign-in) or binds the phone to the account (a bind, or another
 * sign-in way that needs a phone). Its views are inflated into the page's content container.
 */
class PhoneLoginBlock(
    var activity: BaseActivity,
    override val containerView: View?,
    private val mProvider: IProvider
) : BaseBlock(activity), LayoutContainer, IGeeTestComponent.IPresenter.ICallback {

    companion object {
        const val SMS_WAY_TEXT = 1
        const val SMS_WAY_VOICE = 2
        const val VERIFY_LOGIN = 1
        const val VERIFY_BIND = 2
        private const val PHONE_LENGTH = 11
        private const val FLAG_NEED_INFO = 0x08
    }

    interface IProvider {
        fun getBindPlatform(): Int

        fun isFromBindPhoneDialog(): Boolean
    }

    private val mViewModel: PhoneLoginViewModel = ViewModelProvider(activity).get(PhoneLoginViewModel::class.java)
    private val mGeeTestPresenter: IGeeTestComponent.IPresenter = GeeTestPresenter(activity)
    private lateinit var etPhone: EditText
    private lateinit var etSmsCode: EditText
    private lateinit var tvGetSmsCode: TextView
    private lateinit var tvGetVoiceCode: TextView
    private var mSmsWayType = SMS_WAY_TEXT

    init {
        initView()
        initViewModel()
        mGeeTestPresenter.setCallback(this)
    }

    private fun initView() {
        val root = LayoutInflater.from(activity).inflate(R.layout.login_block_phone_login, containerView as ViewGroup?, true)
        etPhone = root.findViewById(R.id.et_phone_num)
        etSmsCode = root.findViewById(R.id.et_sms_code)
        tvGetSmsCode = root.findViewById(R.id.tv_get_sms_code)
        tvGetVoiceCode = root.findViewById(R.id.tv_get_voice_code)
        tvGetSmsCode.setOnClickListener { requestSmsCode(SMS_WAY_TEXT) }
        tvGetVoiceCode.setOnClickListener { requestSmsCode(SMS_WAY_VOICE) }
        root.findViewById<View>(R.id.tv_phone_next_step).setOnClickListener { nextStep() }
    }

    private fun initViewModel() {
        mViewModel.mGetSmsCodeResult.observe(activity, Observer {
            if (!it.isLoading && it.isSuccess) {
                if (it.smsWayType == SMS_WAY_VOICE) {
                    SmsCodeCountDownManager.startVoiceSmsCountDownTimer()
                } else {
                    SmsCodeCountDownManager.startTextSmsCountDownTimer()
                }
            }
        })
        SmsCodeCountDownManager.mTextCountDownTimeData.observe(activity, Observer {
            showCountDown(tvGetSmsCode, it, R.string.login_get_sms_code)
        })
        SmsCodeCountDownManager.mVoiceCountDownTimeData.observe(activity, Observer {
            showCountDown(tvGetVoiceCode, it, R.string.login_get_voice_code)
        })
        mViewModel.mShowBehaveTest.observe(activity, Observer {
            mGeeTestPresenter.startCustomFlow(it)
        })
        mViewModel.mVerifyPhoneSmsResult.observe(activity, Observer {
            if (it.isLoading) {
                activity.showProgressDialog()
                return@Observer
            }
            activity.dismissProgressDialog()
            val response = it.response
            if (it.isSuccess && response != null && response.rcode == 0) {
                saveSession(response)
                LiveDataBus.get().with("login").postValue(response.userId)
                EventBus.getDefault().post(LoginSuccessEvent())
                if (response.flag and FLAG_NEED_INFO == FLAG_NEED_INFO) {
                    FillDataActivity.start(activity, BindPlatform.PLATFORM_ID_ZY_PHONE, response.userId)
                } else {
                    Navigator.openHome(activity)
                }
                activity.finish()
            } else {
                ToastUtils2.showToastOnMain(ResUtil.getString(R.string.login_phone_login_fail))
            }
        })
        mViewModel.mBindPhoneResult.observe(activity, Observer {
            if (it.isLoading) {
                activity.showProgressDialog()
                return@Observer
            }
            activity.dismissProgressDialog()
            when {
                it.isSuccess -> {
                    ToastUtils2.showToastOnMain(ResUtil.getString(R.string.login_bind_phone_success))
                    activity.finish()
                }
                it.isHadBind -> ToastUtils2.showToastOnMain(ResUtil.getString(R.string.login_phone_had_bind))
                else -> ToastUtils2.showToastOnMain(ResUtil.getString(R.string.login_bind_phone_fail))
            }
        })
    }

    /**
     * The signed-in account becomes the session: its user id, session key (3) and flag (12), and
     * the device's last user (4), as the one-click login keeps them.
     */
    private fun saveSession(response: ResponsePhoneLogin) {
        ZySessionDbHelper.init(response.userId)
        val session = ZySessionDbHelper.getSession()
        if (response.hasSessionKey()) {
            session.setValue(3, response.sessionKey)
        }
        if (response.hasFlag()) {
            session.setValue(12, response.flag)
        }
        if (response.hasUserId()) {
            ZySessionDbHelper.getDevicesSession().setValue(4, response.userId)
            if (session.sessionUid != response.userId) {
                session.sessionUid = response.userId
            }
        }
    }

    private fun showCountDown(view: TextView, seconds: Int?, textRes: Int) {
        if (seconds != null && seconds > 0) {
            view.isEnabled = false
            view.text = "${seconds}s"
        } else {
            view.isEnabled = true
            view.text = ResUtil.getString(textRes)
        }
    }

    private fun phoneNumber(): String? {
        val phone = etPhone.text.toString().trim()
        if (phone.length != PHONE_LENGTH) {
            ToastUtils2.showToastOnMain(ResUtil.getString(R.string.login_phone_num_invalid))
            return null
        }
        return phone
    }

    private fun requestSmsCode(smsWayType: Int) {
        val phone = phoneNumber() ?: return
        mSmsWayType = smsWayType
        mViewModel.clickSmsCodeButton(phone, mProvider.getBindPlatform(), smsWayType)
    }

    private fun nextStep() {
        val phone = phoneNumber() ?: return
        val code = etSmsCode.text.toString().trim()
        if (code.isEmpty()) {
            ToastUtils2.showToastOnMain(ResUtil.getString(R.string.login_sms_code_empty))
            return
        }
        val isPhoneLogin = mProvider.getBindPlatform() == BindPlatform.PLATFORM_ID_ZY_PHONE && !mProvider.isFromBindPhoneDialog()
        mViewModel.sendVerifyPhoneSms(phone, code, if (isPhoneLogin) VERIFY_LOGIN else VERIFY_BIND)
    }

    /** The behaviour check passed: ask for the code again. */
    override fun onGeeTestSuccess() {
        val phone = phoneNumber() ?: return
        mViewModel.geeTestSuccess(phone, mProvider.getBindPlatform(), mSmsWayType)
    }

    override fun onDestroy() {
        super.onDestroy()
        mGeeTestPresenter.onDestroy()
    }
}
