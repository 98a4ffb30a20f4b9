/*
 * Keeps a user's party display switches (avatar box, entry animation, personality) in step with
 * the server and mirrors them in per-user preferences. Each request method first posts a started
 * event to its LiveData, then posts a success or failure event when the call ends, so screens only
 * observe and never receive a return value. Updates keep a handle to their in-flight call and drop
 * it when a newer update starts. Avatar box results are also pushed into AvatarBoxManager.
 */
package com.dorvinia.squeak.common.base.viewmodel.settings.party

import androidx.lifecycle.MutableLiveData
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult
import com.dorvinia.lizhifm.sdk.platformtools.Ln
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.squeak.base.base.utils.ToastUtils2
import com.dorvinia.squeak.common.R
import com.dorvinia.squeak.common.base.event.GetPartySwitchEvent
import com.dorvinia.squeak.common.base.event.PersonalitySwitchEvent
import com.dorvinia.squeak.common.base.event.UpdatePartySwitchEvent
import com.dorvinia.squeak.common.base.manager.avatarbox.AvatarBoxManager
import com.dorvinia.squeak.common.base.network.NetworkScenes
import com.dorvinia.squeak.common.base.network.UserBusinessApi
import com.dorvinia.squeak.common.base.network.commonRequestInScope
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil
import com.dorvinia.squeak.common.base.utils.AppPreferences
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.Job
import java.util.concurrent.TimeUnit

object PartySwitchManager {
    /**
     * Each key is stored with the session uid appended, so uid 123 reads
     * "KEY_ALLOW_PERSONALITY123"; the stored strings must stay as written or existing saved values
     * stop being found.
     */
    const val KEY_ALLOW_PATRY_ENTRY_ANIM = "KEY_ALLOW_PATRY_ENTRY_ANIM"
    const val KEY_ALLOW_PATRY_AVATAR_BOX = "KEY_ALLOW_AVATAR_BOX"
    const val KEY_ALLOW_PERSONALITY = "KEY_ALLOW_PERSONALITY"

    /**
     * These codes are sent to the server as wearType and come back in events as previousState, so
     * observers can tell which switch an event belongs to.
     */
    const val AVATAR_BOX = 3  // 形象框
    const val ENTRY_ANIM = 2  // 入场特效
    const val PERSONALITY = 4 // 个性装扮开关

    // event state: 0 = request started, 1 = succeeded, 2 = failed
    var getPartyAvatarBoxSwicth = MutableLiveData<GetPartySwitchEvent>()
    /**
     * postValue hands values to the main thread, so an observer may see only the latest of several
     * events posted in quick succession, for example a started event followed at once by a
     * failure.
     */
    var getPartyEntryAnimSwicth = MutableLiveData<GetPartySwitchEvent>()
    var updatePartySettingsSwicth = MutableLiveData<UpdatePartySwitchEvent>()
    var personalitySettingsSwicth = MutableLiveData<PersonalitySwitchEvent>()

    /**
     * Holds the running personality update so the next update can cancel it before starting.
     */
    private var personalityJob: Job? = null
    /**
     * Holds the observer of the running party update; it is replaced only after the network check
     * passes.
     */
    private var updatePartySetting: SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponseUpdatePartySetting>>? = null

    /**
     * Reads the personality switch for the current session and reports it on
     * personalitySettingsSwicth; a nonzero rcode is handled like a network error.
     */
    fun requestPersonalitySettingsWithType() {
        personalitySettingsSwicth.postValue(PersonalitySwitchEvent().apply { state = 0 })
        // The prompt is shown before rcode is checked, so a server message appears even when the
        // request fails.
        commonRequestInScope(request = { UserBusinessApi.fetchSupervisionSetting(ZySessionDbHelper.getSession().sessionUid) }, onError = {
            personalitySettingsSwicth.postValue(PersonalitySwitchEvent().apply { state = 2; previousState = PERSONALITY })
        }, onSuccess = { responseSupervision ->
            if (responseSupervision.hasPrompt()) PromptUtil.getInstance().showPromptWithAppContext(responseSupervision.prompt)
            if (responseSupervision.rcode == 0) {
                personalitySettingsSwicth.postValue(PersonalitySwitchEvent().apply {
                    state = 1; previousState = PERSONALITY
                    selected = responseSupervision.settingInfo.personalitySwitch
                })
            } else {
                personalitySettingsSwicth.postValue(PersonalitySwitchEvent().apply { state = 2; previousState = PERSONALITY })
            }
        })
    }

    /**
     * Failure events set selected to the opposite of toggle, which gives observers the value the
     * switch held before this request.
     */
    fun requestUpdatePersonalitySettings(toggle: Boolean) {
        personalitySettingsSwicth.postValue(PersonalitySwitchEvent().apply { state = 0 })
        // With no network, no request is made and the failure is posted right away, so
        // personalityJob is left untouched.
        if (!ModuleServiceUtil.HostService.module.isNetworkConnected()) {
            ToastUtils2.showToastOnMain(ResUtil.getString(R.string.common_no_net_hint))
            personalitySettingsSwicth.postValue(PersonalitySwitchEvent().apply { state = 2; previousState = PERSONALITY; selected = !toggle })
            return
        }
        // Cancelling the earlier job keeps a slower, older response from posting after this one.
        personalityJob?.cancel()
        personalityJob = commonRequestInScope(request = { UserBusinessApi.updateSupervisionSetting(toggle) }, onError = {
            personalitySettingsSwicth.postValue(PersonalitySwitchEvent().apply { state = 2; previousState = PERSONALITY; selected = !toggle })
        }, onSuccess = { responseSupervision ->
            if (responseSupervision.hasPrompt()) PromptUtil.getInstance().showPromptWithAppContext(responseSupervision.prompt)
            if (responseSupervision.rcode == 0) {
                personalitySettingsSwicth.postValue(PersonalitySwitchEvent().apply {
                    state = 1; previousState = PERSONALITY;selected = toggle
                })
            } else {
                personalitySettingsSwicth.postValue(PersonalitySwitchEvent().apply { state = 2; previousState = PERSONALITY;selected = !toggle })
            }
        })
    }


    /**
     * Picks the LiveData by wearType, fetches that switch and posts the outcome. Only AVATAR_BOX
     * and ENTRY_ANIM map to a LiveData.
     */
    fun requestGetPartySettingWithType(wearType: Int) {
        var liveData: MutableLiveData<GetPartySwitchEvent>? = null
        when (wearType) {
            AVATAR_BOX -> {
                liveData = getPartyAvatarBoxSwicth
            }
            ENTRY_ANIM -> {
                liveData = getPartyEntryAnimSwicth
            }
        }
        // The session is read when the call starts, so a request belongs to whoever was logged in
        // at that moment.
        liveData?.postValue(GetPartySwitchEvent().apply { state = 0 })
        val session = ZySessionDbHelper.getSession()
        // The timeout makes a stalled call end with an error after 20 seconds, and observeOn
        // delivers the callbacks on the main thread.
        NetworkScenes.getInstance().getPartySettingWithType(session.sessionUid, wearType)
            .asObservable()
            .timeout(20, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponseGetPartySettingWithType>>() {

                override fun onSucceed(result: SceneResult<ZYPartyBusinessPtlbuf.ResponseGetPartySettingWithType>?) {
                    // A null result, a missing response or any nonzero rcode all post the same
                    // failure event.
                    if (result == null || result.resp?.rcode != 0) {
                        liveData?.postValue(GetPartySwitchEvent().apply { state = 2;previousState = wearType })
                        return
                    }
                    liveData?.let {
                        val data = GetPartySwitchEvent().apply {
                            state = 1
                            previousState = wearType
                            // The server sends an integer value; 1 or any other nonzero value maps
                            // to true and 0 maps to false.
                            selected = result.resp.value != 0
                        }
                        // Only the avatar box is mirrored into AvatarBoxManager. Because selected
                        // was just assigned, the non-null assertion holds.
                        if (wearType == AVATAR_BOX) {
                            AvatarBoxManager.setEnabled(data.selected!!)
                        }
                        it.postValue(data)
                    }!!
                }

                // Timeouts and scene errors end up here and post a failure tagged with the
                // wearType.
                override fun onFailed(e: BaseSceneWrapper.SceneException?) {
                    super.onFailed(e)
                    Ln.d("dev onFail weartype $wearType")
                    liveData?.postValue(GetPartySwitchEvent().apply { state = 2;previousState = wearType })
                }
            })
    }

    /**
     * Sends a new value for one party switch and reports it on updatePartySettingsSwicth, which is
     * shared by both party switch types; previousState tells them apart.
     */
    fun requestUpdatePartySettings(wearType: Int, toggle: Boolean) {
        updatePartySettingsSwicth?.postValue(UpdatePartySwitchEvent().apply { state = 0 })
        val subscriber = object : SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponseUpdatePartySetting>>() {

            override fun onSucceed(result: SceneResult<ZYPartyBusinessPtlbuf.ResponseUpdatePartySetting>?) {
                if (result == null || result.resp?.rcode != 0) {
                    updatePartySettingsSwicth?.postValue(UpdatePartySwitchEvent().apply { state = 2;previousState = wearType;selected = !toggle })
                    return
                }

                updatePartySettingsSwicth?.postValue(UpdatePartySwitchEvent().apply { state = 1;previousState = wearType;selected = toggle })
                // AvatarBoxManager is changed only after the server has confirmed, so a failed
                // update leaves it as it was.
                if (wearType == AVATAR_BOX) {
                    AvatarBoxManager.setEnabled(toggle)
                }
            }

            override fun onFailed(e: BaseSceneWrapper.SceneException?) {
                super.onFailed(e)
                updatePartySettingsSwicth?.postValue(UpdatePartySwitchEvent().apply { state = 2;previousState = wearType;selected = !toggle })
            }
        }

        // This runs before the network check, so the earlier observer is unsubscribed even when
        // this call returns early for lack of network.
        updatePartySetting?.unSubscribe()
        if (!ModuleServiceUtil.HostService.module.isNetworkConnected()) {
            ToastUtils2.showToastOnMain(ResUtil.getString(R.string.common_no_net_hint))
            updatePartySettingsSwicth?.postValue(UpdatePartySwitchEvent().apply { state = 2;previousState = wearType;selected = !toggle })
            return
        }

        // The new observer is stored before subscribing, so a following call can still reach it
        // while this request is in flight.
        updatePartySetting = subscriber

        NetworkScenes.getInstance().updatePartySetting(wearType, toggle)
            .asObservable()
            .timeout(20, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(updatePartySetting!!)
    }

    /**
     * These setters only write the local preference and make no server call; keeping it in step
     * with the server is up to the caller.
     */
    fun updateAllowPatryEntryAnim(allowPartyEntryAnim: Boolean) {
        AppPreferences.setPrefBoolean("$KEY_ALLOW_PATRY_ENTRY_ANIM${ZySessionDbHelper.getSession().sessionUid}", allowPartyEntryAnim)
    }

    fun updateAllowPatryAvatarBox(allowPartyAvatarBox: Boolean) {
        AppPreferences.setPrefBoolean("$KEY_ALLOW_PATRY_AVATAR_BOX${ZySessionDbHelper.getSession().sessionUid}", allowPartyAvatarBox)
    }

    fun updateAllowPersonality(allow: Boolean) {
        AppPreferences.setPrefBoolean("$KEY_ALLOW_PERSONALITY${ZySessionDbHelper.getSession().sessionUid}", allow)
    }

    /**
     * When nothing has been stored for this uid, the getters return true, so a new user starts
     * with every switch allowed.
     */
    fun getAllowPatryEntryAnim(): Boolean {
        return AppPreferences.getPrefBoolean("$KEY_ALLOW_PATRY_ENTRY_ANIM${ZySessionDbHelper.getSession().sessionUid}", true)
    }

    fun getAllowPatryAvatar(): Boolean {
        return AppPreferences.getPrefBoolean("$KEY_ALLOW_PATRY_AVATAR_BOX${ZySessionDbHelper.getSession().sessionUid}", true)
    }

    fun getAllowPersonality(): Boolean {
        return AppPreferences.getPrefBoolean("$KEY_ALLOW_PERSONALITY${ZySessionDbHelper.getSession().sessionUid}", true)
    }

    /**
     * These wrappers start the requests, and the results arrive only through the LiveData fields
     * above.
     */
    fun updatePersonalitySwitch(toggle: Boolean) {
        requestUpdatePersonalitySettings(toggle)
    }

    fun getPersonalitySwitch() {
        requestPersonalitySettingsWithType()
    }

    /**
     * The toggle is sent unchanged, so a failure event for it carries selected = !toggle.
     */
    fun updateAvatarBoxSwitch(toggle: Boolean) {
        requestUpdatePartySettings(AVATAR_BOX, toggle)
    }

    fun updateEntryAnimSwitch(toggle: Boolean) {
        requestUpdatePartySettings(ENTRY_ANIM, toggle)
    }

    fun getAvatarBoxSwitch() {
        requestGetPartySettingWithType(AVATAR_BOX)
    }

    fun getEntryAnimSwitch() {
        requestGetPartySettingWithType(ENTRY_ANIM)
    }

    // The settings page's names for the LiveData above (the same objects), for the switches kept
    // in the preferences, and for the reads that start a switch's load from the server.
    val avatarBoxLiveData: MutableLiveData<GetPartySwitchEvent> get() = getPartyAvatarBoxSwicth
    val entryAnimLiveData: MutableLiveData<GetPartySwitchEvent> get() = getPartyEntryAnimSwicth
    val updatePartySwitchLiveData: MutableLiveData<UpdatePartySwitchEvent> get() = updatePartySettingsSwicth
    val personalityLiveData: MutableLiveData<PersonalitySwitchEvent> get() = personalitySettingsSwicth

    val allowPatryEntryAnim: Boolean @JvmName("allowPatryEntryAnim") get() = getAllowPatryEntryAnim()
    val allowPatryAvatar: Boolean @JvmName("allowPatryAvatar") get() = getAllowPatryAvatar()
    val allowPersonality: Boolean @JvmName("allowPersonality") get() = getAllowPersonality()

    /**
     * Reading either property starts a network request and yields Unit; the fetched value arrives
     * only through the matching LiveData.
     */
    val entryAnimSwitch: Unit @JvmName("entryAnimSwitch") get() = getEntryAnimSwitch()
    val avatarBoxSwitch: Unit @JvmName("avatarBoxSwitch") get() = getAvatarBoxSwitch()
}
