/*
 * Uploads a cropped user portrait in two stages: it first asks the user service for an upload id
 * and token, then hands a PhotoUpload built from the file to LzUploadManager.
 * requestUploadPortrait starts the flow, and the scene response goes through
 * UploadPortraitObserver to handleUploadPortraitResponse and then startUpload. Upload state events
 * come back over EventBus to onUploadStateEvent, which matches them against currentUpload. Results
 * reach callers through the LiveData from createUploadLiveData: the finished upload on success,
 * null on any failure. That LiveData should be created before a request starts, or the results are
 * dropped.
 */
package com.dorvinia.squeak.common.base.manager.upload

import androidx.lifecycle.MutableLiveData

import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult
import com.dorvinia.lizhifm.sdk.platformtools.Ln
import com.dorvinia.lizhifm.uploadlibrary.LzUploadManager
import com.dorvinia.lizhifm.uploadlibrary.model.datamodel.BaseUpload
import com.dorvinia.squeak.base.guild.UploadRdsReporter
import com.dorvinia.squeak.common.base.manager.UploadChannelType
import com.dorvinia.squeak.common.base.manager.UploadState
import com.dorvinia.squeak.common.base.manager.UploadStateEvent
import com.dorvinia.squeak.common.base.manager.UploadStateManager
import com.dorvinia.squeak.common.base.manager.UploadTokenInfo
import com.dorvinia.squeak.common.base.route.ServiceLocator
import com.dorvinia.squeak.common.base.utils.AnalyticsEvents
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf

import java.io.File
import java.util.concurrent.TimeUnit

import io.reactivex.android.schedulers.AndroidSchedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object UserPortraitUploadManager{
    /**
     * Holds the observer of the latest upload-id request so the next request can unsubscribe it.
     */
    private var portraitObserver: SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUploadUserPortrait>>? = null
    /**
     * Set to true when the upload-id request fails, when its rcode is non-zero, or when the upload
     * itself fails; set to false only when an upload succeeds.
     */
    var uploadFailed = false
    /**
     * The file from the latest request; the upload only starts if this is still non-null when the
     * upload id arrives, so calling reset in between cancels it.
     */
    var tempFile: File? = null
        private set
    private var requesting = false
    /**
     * The upload whose state events are accepted; null means every UploadStateEvent is ignored.
     */
    private var currentUpload: com.dorvinia.lizhifm.uploadlibrary.model.datamodel.BaseUpload? = null
    /**
     * Receives null on failure or the finished upload on success; stays null until
     * createUploadLiveData is called.
     */
    private var uploadLiveData: MutableLiveData<com.dorvinia.lizhifm.uploadlibrary.model.datamodel.BaseUpload>? = null

    /**
     * Registration runs when the object is first accessed, so onUploadStateEvent only gets events
     * posted after that.
     */
    init {
        EventBus.getDefault().register(this)
    }

    /**
     * 排队操作
     */
    private fun queueUpload(
        uploadId: Long,
        uploadPath: String,
        tokenInfo: com.dorvinia.squeak.common.base.manager.UploadTokenInfo,
        function: ((BaseUpload) -> Unit)? = null
    ) {
        startUpload(uploadId, uploadPath, tokenInfo, function)
    }

    /**
     * 开始上传
     */
    private fun startUpload(
        uploadId: Long,
        uploadPath: String,
        tokenInfo: com.dorvinia.squeak.common.base.manager.UploadTokenInfo,
        function: ((BaseUpload) -> Unit)? = null
    ) {
        val file = File(uploadPath)
        if (!file.exists()) {
            return
        }
        // createTime is in whole seconds and size is the byte length as an Int.
        val upload = PhotoUpload()
        if (ZySessionDbHelper.getSession().hasSession()) {
            upload.jockey = ZySessionDbHelper.getSession().sessionUid
        }
        upload.uploadId = uploadId
        upload.createTime = (file.lastModified() / 1000).toInt()
        upload.size = file.length().toInt()
        upload.timeout = 60 * 1000L
        upload.uploadPath = uploadPath
        upload.type = 0
        upload.key = tokenInfo.key
        upload.token = tokenInfo.token
        // Replaces the 60-second value set above with an absolute deadline in epoch milliseconds;
        // for example, an expiry of 300 seconds gives now + 300000.
        upload.timeout = tokenInfo.expiry * 1000 + System.currentTimeMillis()
        // Encodes the channel as 1 for LIZHI and 2 for anything else; onUploadStateEvent maps 1
        // back to LIZHI and everything else to QINIU.
        upload.platform = (if (tokenInfo.channelType == UploadChannelType.LIZHI) 1 else 2).toLong()

        Logz.d("Upload>>>>>>>  %s", upload)
        // Set before the upload is added, so state events for it are already matched when
        // LzUploadManager reports them.
        currentUpload = upload
        // The callback gets the fully configured upload before it is handed to LzUploadManager.
        function?.invoke(upload)
        UploadRdsReporter.getInstance().reportUploadApply(
            UserPortraitUploadManager::class.java.simpleName,
            upload,
            0,
            0,
            "注册用户信息头像申请uploadId成功"
        )
        UploadStateManager.init()
        LzUploadManager.getInstance().add(upload, false, false, false)
    }

    /**
     * 生成上传用户头像scene的处理observer
     */
    private fun createPortraitObserver(function: ((BaseUpload) -> Unit)? = null): SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUploadUserPortrait>> {
        val observer = UploadPortraitObserver(function)
        // The previous request's observer is unsubscribed, so at most one response is handled.
        portraitObserver?.unSubscribe()
        portraitObserver = observer
        return observer
    }

    /**
     * 统一处理发送上传用户头像scene后收到回执的responseUploadUserPortrait对象
     */
    private fun handleUploadPortraitResponse(
        portrait: ZYUserBusinessPtlbuf.ResponseUploadUserPortrait,
        function: ((BaseUpload) -> Unit)? = null
    ) {
        // The prompt is shown whether the rcode means success or failure.
        portrait.prompt?.let {
            PromptUtil.getInstance().showPromptWithAppContext(portrait.prompt);
        }
        // If the response has no rcode, or has rcode 0 but no uploadId, nothing happens and the
        // LiveData gets no value.
        if (portrait.hasRcode()) {
            if (portrait.rcode != 0) {
                Logz.d("getUploadUserPortraitIdFailed");
                uploadLiveData?.postValue(null)
                AnalyticsEvents.logEvent3Pairs(
                    "EVENT_ACCOUNT_USERINFO_UPLOADAVATAR_FAILURE_RESULT",
                    "result", 0,
                    "errorType", 1,
                    "source", "register"
                )

                uploadFailed = true
                UploadRdsReporter.getInstance().reportUploadApply(UserPortraitUploadManager::class.java.simpleName, null,
                    0, portrait.rcode, "注册用户信息头像申请upload失败");
            } else if (portrait.hasUploadId()) {
                Logz.d("getUploadUserPortraitIdSuccess");
                //开始上传
                tempFile?.let {
                    val tokenInfo =  UploadTokenInfo(
                        UploadChannelType.fromChannelType(portrait.channelType),
                        portrait.key,
                        portrait.token,
                        portrait.timeout
                    )
                    queueUpload(portrait.uploadId, it.path, tokenInfo,function)
                }
            }
        }
    }

    /**
     * 标记处于上传请求
     */
    private fun markRequesting() {
        // Only sets the flag; in this object, reset is the only place that clears it.
        if (requesting) return
        requesting = true
    }

    /**
     * 重置状态
     */
    fun reset() {
        // Does not clear currentUpload or unsubscribe the pending observer, so a response that is
        // still in flight is handled, but it finds tempFile null and starts no upload.
        requesting = false
        tempFile = null
    }

    /**
     * Routes the scene result to the object's handlers, passing the caller's callback through to
     * startUpload.
     */
    class UploadPortraitObserver(private val function: ((BaseUpload) -> Unit)?) : SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUploadUserPortrait>>() {
        override fun onSucceed(result: SceneResult<ZYUserBusinessPtlbuf.ResponseUploadUserPortrait>) {
            handleUploadPortraitResponse(result.resp, function)
        }

        /**
         * Covers scene errors, including the 30-second timeout set in requestUploadPortrait if the
         * scene layer reports it here; it logs errorType 3, where an rcode failure logs 1 and an
         * upload failure logs 2.
         */
        override fun onFailed(e: BaseSceneWrapper.SceneException) {
            super.onFailed(e)
            Logz.d("createUploadUserPortraitObs failed")
            AnalyticsEvents.logEvent3Pairs(
                "EVENT_ACCOUNT_USERINFO_UPLOADAVATAR_FAILURE_RESULT",
                "result", 0,
                "errorType", 3,
                "source", "register"
            )
            uploadFailed = true
            uploadLiveData?.postValue(null)
            UploadRdsReporter.getInstance().reportUploadApply(UserPortraitUploadManager::class.java.simpleName, null,
                0, e.errCode, "注册用户信息头像申请upload失败 " + e.message);
        }
    }

    /**
     * 创建LiveData来监听上传状态
     */
    fun createUploadLiveData(): MutableLiveData<com.dorvinia.lizhifm.uploadlibrary.model.datamodel.BaseUpload>? {
        // Each call replaces the LiveData, so a LiveData returned earlier stops receiving results.
        uploadLiveData = MutableLiveData()
        return uploadLiveData
    }

    /**
     * Delivered on the main thread, the same thread the scene response is observed on, so the
     * shared fields are not changed from two threads by this object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadStateEvent(uploadStateEvent: UploadStateEvent) {
        val upload = uploadStateEvent.getUpload()
        currentUpload?.let {
            //判断upload是否为当前进行的upload
            if (upload == null || !uploadStateEvent.isSameUpload(it)) {
                return
            }
            //解析channelType
            val channelType = (if (upload.platform == 1L) {
                UploadChannelType.LIZHI
            } else {
                UploadChannelType.QINIU
            }).channelType

            // States other than success and failure, such as progress, are ignored.
            when (uploadStateEvent.getUploadState()) {
                UploadState.ONSUCCESS -> {
                    Ln.e("onSuccess");
                    uploadFailed = false;
                    Logz.d("UserCardImageUploadManager onSuccess")
                    AnalyticsEvents.logEvent4Pairs(
                        "EVENT_ACCOUNT_USERINFO_UPLOADAVATAR_FAILURE_RESULT",
                        "result", 1,
                        "errorType", "",
                        "source", "register",
                        "channelType", channelType
                    )
                    // Keeps the event's upload as current, so later events for the same upload
                    // still match.
                    currentUpload = upload
                    uploadLiveData?.postValue(upload)
                }
                UploadState.ONFAILED -> {
                    Ln.e("onFailed");
                    uploadFailed = true;
                    Logz.e("UserCardImageUploadManager onFailed")
                    val content = uploadStateEvent.uploadStateContent as UploadStateEvent.OnFailed
                    AnalyticsEvents.logEvent4Pairs(
                        "EVENT_ACCOUNT_USERINFO_UPLOADAVATAR_FAILURE_RESULT",
                        "result", 0,
                        "errorType", 2,
                        "source", "register",
                        "channelType", channelType
                    )
                    // Clearing it makes any later event for this upload be ignored.
                    currentUpload = null
                    uploadLiveData?.postValue(null)
                }
                else -> {
                }
            }
        }
    }


    /**
     * 请求上传用户头像
     */
    fun requestUploadPortrait(sessionId: Int, cropImageFile: File,
        function: ((BaseUpload) -> Unit)? = null) {
        // The file is only read later, in startUpload, so changing or deleting it before the
        // upload id arrives changes or cancels what is uploaded.
        tempFile = cropImageFile
        if (!requesting) markRequesting()
        // Drops events from any earlier upload until startUpload sets the new one.
        currentUpload = null
        // The request is subscribed and observed on the main thread, and createPortraitObserver
        // cancels the previous observer, so only the latest request's response is handled.
        ServiceLocator.userModuleService
            .sendITRequestUploadUserPortraitScene(sessionId)
            .asObservable()
            .timeout(30, TimeUnit.SECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(createPortraitObserver(function))
    }
}
