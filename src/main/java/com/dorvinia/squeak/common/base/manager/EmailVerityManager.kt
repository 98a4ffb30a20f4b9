/*
 * Keeps the signed-in user's email binding status in a process-wide singleton and uses it to gate
 * features until the email is verified. refreshEmailStatus fetches the status asynchronously and
 * caches it in mCurrentEmail, and isEmailRegister starts that fetch the first time it finds the
 * cache empty. The dialog helpers ask isEmailVerity and, when the user taps to verify, goToVerity
 * sends a code and opens the verification screen. cleanEmailInfo should run on logout so the next
 * account starts with an empty cache, and veritySuccess updates the cache after verification.
 */
package com.dorvinia.squeak.common.base.manager

import com.dorvinia.lizhifm.sdk.platformtools.Ln
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.base.base.utils.ToastUtils2 as ToastUtils
import com.dorvinia.squeak.base.base.views.activities.BaseActivity
import com.dorvinia.squeak.base.base.views.fragments.BaseFragment
import com.dorvinia.squeak.common.R
import com.dorvinia.squeak.common.base.network.UserBusinessApi
import com.dorvinia.squeak.common.base.network.commonRequestInScope
import com.dorvinia.squeak.common.base.route.Navigator
import com.dorvinia.squeak.common.config.ConfigCenterProvider
import java.lang.ref.WeakReference

object EmailVerityManager {

    /**
     * Server status codes: only status 1 (registered but not verified) makes isEmailVerity return
     * false.
     */
    private const val STATUS_EMAIL_REGISTER_HAD_VERIFY = 2//注册且验证
    private const val STATUS_EMAIL_REGISTER_NO_VERIFY = 1//注册未验证
    private const val STATUS_NO_EMAIL_REGISTER = 0//没注册

    const val SOURCE_EMAIL_ACCOUNT = "account"

    const val SOURCE_EMAIL_CONTACT = "contact"

    const val SOURCE_EMAIL_FRIENDS_PAGE = "friendspage"

    const val SOURCE_EMAIL_ROOM = "room"

    const val SOURCE_EMAIL_ROOM_CARD = "roomCard"

    const val SOURCE_EMAIL_REAL_TIME_VOICE_MATCH = "realTimeVoiceMatch"

    const val SOURCE_EMAIL_CHAT_ROOM = "chatRoom"

    const val SOURCE_EMAIL_ME = "Me"

    const val SOURCE_EMAIL_MOMENT = "moment"

    const val SOURCE_EMAIL_ME_LIKED = "meLiked"

    const val SOURCE_EMAIL_EXIT = "exit"

    /**
     * Null means the status has not been loaded yet; it is set only when refreshEmailStatus gets
     * rcode 0.
     */
    private var mCurrentEmail: CurrentEmail? = null
    /**
     * Allows at most one status fetch to be started; it is reset on success, on error and on a
     * launch exception.
     */
    private var isRequesting = false

    /**
     * 退出登陆刷新本地数据
     */
    fun cleanEmailInfo(){
        isRequesting = false
        mCurrentEmail = null
    }

    /**
     * 跳转到验证邮箱页面
     */
    private fun goToVerity(fragment: BaseFragment?, source: String) {
        // A null fragment does nothing; otherwise the code request is sent before navigating,
        // using the fragment's hosting activity.
        fragment?.let { base ->
            //发送验证码
            requestSendVerity()
            //跳转到过去验证码页面
            Navigator.openEmailCodeVerify(base.baseActivity, getEmailAccount(), 1, source)
        }

    }

    /**
     * 查询用户是否绑定了邮箱
     */
    private fun isEmailRegister():Boolean{
        //如果配置关了邮箱，返回false
        if (!ConfigCenterProvider.configCenter.isSupportEmailRegister()){
            // With the feature switched off, nothing counts as registered, so isEmailVerity
            // returns true.
            return false
        }
        //如果当前邮箱为null,说明还没初始化
        if (mCurrentEmail == null){
            //刷新绑定邮箱的状态
            refreshEmailStatus()
            // The fetch is asynchronous, so this call still reports not registered. For example,
            // the first isEmailVerity call after login returns true even for an unverified user,
            // and only later calls see the cached status.
            return false
        } else if (mCurrentEmail?.status == STATUS_NO_EMAIL_REGISTER){
            return false
        }
        // Any non-zero status (1 or 2) counts as registered.
        return true
    }

    /**
     * 请求发送邮箱验证码
     */
    private fun requestSendVerity(){
        // Nothing happens on error; the toast is shown only when rcode is 0. The code type 1 is
        // the same literal later passed to Navigator.
        commonRequestInScope(
                onStart = {},
                request = {
                    UserBusinessApi.sendEmailVerificationCode(getEmailAccount(), 1)
                },
                onSuccess = {
                    Ln.d("EmailLoginManager goToVerity code = ${it.rcode}")
                    if (it.rcode == 0){
                        ToastUtils.showToastOnMain(ResUtil.getString(R.string.验证码已发送))
                    }
                },
                onError = {}

        )
    }

    /**
     * 获取用户当前邮箱
     */
   fun getEmailAccount(): String{
       // Returns an empty string when the feature is off, the cache is not loaded yet (this also
       // starts a fetch) or the status is 0.
       if (!isEmailRegister()) return ""
       mCurrentEmail?.let {
           return it.emailAccount ?: ""
       } ?:return ""
   }




    /**
     * 跳转到验证邮箱页面
     */
    fun goToVerity(activity: BaseActivity?, source: String){
        // Public activity overload with the same order: send the code, then open the verification
        // page.
        activity?.let {base ->
            //发送验证码
            requestSendVerity()
            //跳转到过去验证码页面
            Navigator.openEmailCodeVerify(base, getEmailAccount(), 1, source)
        }
    }
    /**
     * 判断用户是否已经验证邮箱
     * @return true: 已经验证过了 false 还没验证
     */
    fun isEmailVerity(): Boolean {
        //没开邮箱或没绑定邮箱
        if (!isEmailRegister()){
            // Defaults to verified, so features are not blocked while email is unsupported or the
            // status is still unknown.
            return true
        }
        //注册了邮箱但没验证时返回false
        return !((mCurrentEmail?.status ?: STATUS_NO_EMAIL_REGISTER) == STATUS_EMAIL_REGISTER_NO_VERIFY)
    }
    /**
     * 当activity用户没验证邮箱的时候弹出弹窗并返回true
     */
    fun isShowVerityDialogInActivity(refActivity: WeakReference<BaseActivity>?, source: String): Boolean{
        // The dialog is only considered when the cached status is 1.
        if (!isEmailVerity()){
            try {
                // If the weak reference has already been cleared, no dialog is shown but the
                // method still returns true.
                refActivity?.get()?.apply {
                    showPosiNaviDialog(ResUtil.getString(R.string.您需要验证您的邮箱后才可使用该功能),
                            "",
                            ResUtil.getString(R.string.稍后),
                            ResUtil.getString(R.string.验证邮箱),
                            Runnable {
                                // The confirm button runs goToVerity with this activity, which
                                // sends the code and opens the verification page.
                                goToVerity(this,source)
                            })
                }
                // True tells the caller to stop the gated action; false means verified, or that
                // showing the dialog threw an exception.
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }
    /**
     * 当fragment用户没验证邮箱的时候弹出弹窗并返回true
     */
    fun isShowVerityDialogInFragment(refFragment: WeakReference<BaseFragment>?, source: String): Boolean{
        if (!isEmailVerity()){
            try {
                refFragment?.get()?.apply {
                    // Fragment version; the callback resolves to the private fragment overload of
                    // goToVerity.
                    showActionDialog(ResUtil.getString(R.string.您需要验证您的邮箱后才可使用该功能),
                            "",
                            ResUtil.getString(R.string.稍后),
                            ResUtil.getString(R.string.验证邮箱),
                            Runnable {
                                goToVerity(this,source)
                            })
                }
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }



    /**
     * 刷新用户绑定邮箱状态
     */
    fun refreshEmailStatus() {
        // No request is made when the feature is off, so the cache stays null.
        if (!ConfigCenterProvider.configCenter.isSupportEmailRegister()){
            return
        }
        if (isRequesting)return
        try {
            Ln.d("EmailLoginManager refreshEmailStatus start")
            isRequesting = true
            commonRequestInScope(
                    request = {
                        UserBusinessApi.fetchEmailAccountStatus()
                    },
                    onSuccess = {
                        Ln.d("EmailLoginManager refreshEmailStatus code = ${it.rcode}")
                        isRequesting = false
                        if (it.rcode == 0) {
                            Ln.d("EmailLoginManager refreshEmailStatus status = ${it.status} , email = ${it.email}")
                            // Only a zero rcode replaces the cache; otherwise the old value is
                            // kept, or the cache stays null so a later check starts another fetch.
                            mCurrentEmail = CurrentEmail(it.status, it.email)
                        }
                    },
                    onError = {
                        isRequesting = false
                    }
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // Clears the flag after a synchronous failure to start the request, so later calls can
            // try again.
            isRequesting = false
        }
    }

    /**
     * 验证成功处理
     */
    fun veritySuccess(){
        // Changing the status in place makes isEmailVerity return true at once, before the refresh
        // response arrives.
        if (mCurrentEmail?.status == STATUS_EMAIL_REGISTER_NO_VERIFY){
            mCurrentEmail?.status = STATUS_EMAIL_REGISTER_HAD_VERIFY
        }
        refreshEmailStatus()
        ToastUtils.showToastOnMain(ResUtil.getString(R.string.验证成功))
    }
    /**
     * Its fields are mutable so veritySuccess can change status without replacing the object.
     */
    class CurrentEmail constructor(var status: Int, var emailAccount: String)
}
