/*
 * Holds the state of the screen for editing one's own profile: user info wrapped in
 * LoadUserInfoResult, the introduction text and an upload-success signal, each exposed as
 * read-only LiveData. On creation it posts the locally stored user at once, then replaces it with
 * the server copy or a failure result. Birthday, nickname and gender edits post an updated copy
 * and write the local user record only when the server answers rcode 0. Nickname and signature
 * changes are also gathered in editUserInfoEvent, which postEditUerInfoEvent sends on EventBus.
 * The instance subscribes to EventBus for avatar upload outcomes and unsubscribes in onCleared.
 */
package com.dorvinia.squeak.usermodule.usercenter.views.activities.editmyinfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.lizhifm.uploadlibrary.model.datamodel.BaseUpload
import com.dorvinia.squeak.common.base.manager.UploadState
import com.dorvinia.squeak.common.base.manager.UploadStateEvent
import com.dorvinia.squeak.common.base.manager.profile.UserManager
import com.dorvinia.squeak.common.base.manager.upload.UserPortraitUploadManager
import com.dorvinia.squeak.common.base.network.commonRequestInScope
import com.dorvinia.squeak.common.base.utils.PromptUtil
import com.dorvinia.squeak.common.base.utils.database.dao.user.UserDao
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper
import com.dorvinia.squeak.usermodule.constants.UserModuleRequests
import com.dorvinia.squeak.usermodule.entity.RegionSelection as EditUserInfoEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.text.SimpleDateFormat

class EditMyInfoViewModel : ViewModel() {

	/**
	 * Set by the portrait upload callback; onUploadStateEvent ignores any event that does not
	 * belong to this upload.
	 */
	var baseUpload: BaseUpload? = null
	private val repository = EditMyInfoRepository()
	private val editUserInfoEvent = EditUserInfoEvent()

	data class UserInfo(
		val nickname: String,
		val portrait: String,
		var birthday: String,
		var gender: Int
	)

	/**
	 * isSuccess is null when only local data is shown, true after a server fetch or a confirmed
	 * edit, and false when the server fetch failed, in which case userInfo is null.
	 */
	data class LoadUserInfoResult(
		val isLoading: Boolean,
		val userInfo: UserInfo?,
		//是否成功，需要考虑到两主动拉取和接口拉取，两种情况，分别有不同的 success 状态
		val isSuccess: Boolean?,
	)

	private val _userInfo = MutableLiveData<LoadUserInfoResult?>()
	val userInfo: LiveData<LoadUserInfoResult?>
		get() = _userInfo

	private val _introduction = MutableLiveData<String?>()
	val introduction: LiveData<String?>
		get() = _introduction

	private val _onUploadSuccessEvent = MutableLiveData<Any>()
	val onUploadSuccessEvent: LiveData<Any>
		get() = _onUploadSuccessEvent

	init {
		requestUserInfo()
		// Registration has a matching unregister in release, which onCleared calls.
		EventBus.getDefault().register(this)
	}

	/**
	 * Fetches the signature for the given id; errors are ignored, and the introduction is only
	 * posted on rcode 0.
	 */
	private fun getUserDesc(userID: Long) {
		commonRequestInScope(viewModelScope,
			request = {
				UserModuleRequests.fetchUserSignature(userID)
			},
			onError = {

			},
			onSuccess = { result ->
				if (result.hasPrompt()) {
					PromptUtil.getInstance().showPromptWithAppContext(result.prompt)
				}
				if (result.rcode == 0) {
					_introduction.postValue(result.signature.content)
				}
			}
		)
	}

	fun initIntroduction(introduction: String?) {
		_introduction.postValue(introduction)
	}

	// 发送更新用户信息事件
	fun postEditUerInfoEvent() {
		// Posts only when at least one field was set, then clears the fields so a later call does
		// not resend the same change.
		if (editUserInfoEvent.regionName != null
			|| editUserInfoEvent.areaCode != null
			|| editUserInfoEvent.parentRegion != null
		) {
			EventBus.getDefault().post(editUserInfoEvent)
			editUserInfoEvent.clear()
		}
	}

	fun release() {
		EventBus.getDefault().unregister(this)
	}

	fun requestChangeBirthday(birthday: Long) {
		// Formats epoch milliseconds in the default time zone as eight digits, for example 5
		// January 2000 becomes "20000105".
		val simpleDataFormat = SimpleDateFormat("yyyyMMdd")
		val birthdayStr = simpleDataFormat.format(birthday)
		val myself = UserManager.instance.getMineUserInfo()
		// Without a current user no request is sent.
		myself?.let {
			repository.requestChangeUserInfo(
				nickname = it.nickname,
				birthday = birthdayStr,
				onSuccess = { body ->
					val userInfo = _userInfo.value?.userInfo ?: return@requestChangeUserInfo
					if (body.hasPrompt()) {
						PromptUtil.getInstance().showPromptWithAppContext(body.prompt)
					}
					if (body.rcode == 0) {
						// Other fields are kept from the current LiveData value; if that value had
						// no user info, the callback has already returned, so neither the prompt
						// nor the local save happens.
						_userInfo.postValue(LoadUserInfoResult(isLoading = false, userInfo = userInfo.copy(birthday = birthdayStr), isSuccess = true))
						it.birthday = birthdayStr
						// Saving locally makes the next requestUserInfo read return the new
						// birthday before the server answers.
						UserDao.getInstance().updateUser(it)
					}
				},
				onFailed = {

				})
		}
	}

	fun requestChangeNickname(nickname: String) {
		repository.requestChangeUserInfo(
			nickname = nickname,
			onSuccess = { body ->
				val userInfo = _userInfo.value?.userInfo ?: return@requestChangeUserInfo
				if (body.hasPrompt()) {
					PromptUtil.getInstance().showPromptWithAppContext(body.prompt)
				}
				if (body.rcode == 0) {
					_userInfo.postValue(LoadUserInfoResult(isLoading = false, userInfo = userInfo.copy(nickname = nickname), isSuccess = true))

					val myself = UserManager.instance.getMineUserInfo()
					myself?.let {
						it.nickname = nickname
						UserDao.getInstance().updateUser(it)
						// Stored so the next postEditUerInfoEvent call broadcasts it.
						editUserInfoEvent.areaCode = nickname
					}
				}
			},
			onFailed = {

			})
	}

	fun requestSaveUserSignature(content: String) {
		repository.requestSaveUserSignature(
			content,
			onSuccess = { rCode, prompt ->
				prompt?.let {
					PromptUtil.getInstance().showPromptWithAppContext(it)
				}
				if (rCode == 0) {
					_introduction.postValue(content)
					// Like the nickname, kept for the next postEditUerInfoEvent broadcast.
					editUserInfoEvent.parentRegion = content
				}
			},
			onFailed = {
			})
	}

	fun requestUserInfo() {
		val userDao = UserDao.getInstance()
		val result = userDao.getMineUserInfo()
		result?.let {
			// A null local birthday becomes an empty string, and cardImage is used as the
			// portrait.
			val userInfoFromLocal = UserInfo(it.nickname, it.cardImage, it.birthday.orEmpty(), it.gender)
			getUserDesc(it.id)
			_userInfo.postValue(LoadUserInfoResult(isLoading = false, userInfo = userInfoFromLocal, isSuccess = null))
			val session = ZySessionDbHelper.getSession()
			repository.requestUserInfo(session.sessionUid, {
				// The portrait falls back from portrait to cardImage to an empty string.
				val userInfoFromRP = UserInfo(it.nickname, if (it.hasPortrait()) it.portrait else if (it.hasCardImage()) it.cardImage else "", it.birthday, it.gender)
				_userInfo.postValue(LoadUserInfoResult(isLoading = false, userInfo = userInfoFromRP, isSuccess = true))
			}, {
				// Once applied, the null userInfo makes later nickname, birthday, gender and
				// avatar edits return early until a fetch succeeds.
				_userInfo.postValue(LoadUserInfoResult(isLoading = false, userInfo = null, isSuccess = false))
			})
		}
	}

	override fun onCleared() {
		super.onCleared()
		release()
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onUploadStateEvent(event: UploadStateEvent) {
		Logz.tag("EditMyInfo").i("onUploadStateEvent")
		val upload = event.getUpload()
		val currentUpload = baseUpload
		// Events that arrive before any upload has started, or that carry no upload, are dropped.
		if (currentUpload != null && upload != null) {
			if (!event.isSameUpload(currentUpload)) {
				return
			}
			if (event.getUploadState() === UploadState.ONFAILED) {
				// Reloading replaces the local file path shown optimistically by
				// updateAvatarAndUpload with stored data.
				requestUserInfo()
			} else if (event.getUploadState() === UploadState.ONSUCCESS) {
				_onUploadSuccessEvent.postValue(Any())
			}
		}
	}

	fun updateAvatarAndUpload(file: File) {
		Logz.tag("selectPhoto").i("updateAvatarAndUpload ${file.absolutePath}")
		// Nothing is uploaded until user info has been loaded.
		val userInfo = _userInfo.value?.userInfo ?: return
		UserPortraitUploadManager.requestUploadPortrait(file.length().toInt(), file) {
			baseUpload = it
			// Shows the local file as the portrait straight away, before the upload outcome
			// arrives through onUploadStateEvent.
			_userInfo.postValue(LoadUserInfoResult(isLoading = false, userInfo = userInfo.copy(portrait = file.absolutePath), isSuccess = true))
		}
	}

	fun updateUserGender(gender: Int) {
		val myself = UserManager.instance.getMineUserInfo()
		myself?.let {
			// Prefers the nickname currently shown over the stored one.
			val nickName = userInfo.value?.userInfo?.nickname ?: it.nickname
			repository.requestUpdateUserGender(
				nickName,
				gender,
				onSuccess = { rCode, prompt ->
					val userInfo = _userInfo.value?.userInfo ?: return@requestUpdateUserGender
					prompt?.let {
						PromptUtil.getInstance().showPromptWithAppContext(prompt)
					}
					if (rCode == 0) {
						_userInfo.postValue(LoadUserInfoResult(isLoading = false, userInfo = userInfo.copy(gender = gender), isSuccess = true))
						it.gender = gender
						UserDao.getInstance().updateUser(it)
					}
				},
				onFailed = {

				})

		}
	}
}
