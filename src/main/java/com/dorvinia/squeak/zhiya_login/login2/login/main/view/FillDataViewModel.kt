package com.dorvinia.squeak.zhiya_login.login2.login.main.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorvinia.lizhifm.lzlogan.Logz
import com.dorvinia.squeak.common.base.manager.upload.UserPortraitUploadManager
import com.dorvinia.squeak.zhiya_login.bean.FillDataStep
import com.dorvinia.squeak.zhiya_login.bean.fillsetp.FillAvatarStep
import com.dorvinia.squeak.zhiya_login.bean.fillsetp.FillBirthdayStep
import com.dorvinia.squeak.zhiya_login.bean.fillsetp.FillGenderStep
import com.dorvinia.squeak.zhiya_login.bean.fillsetp.FillInterestTagStep
import com.dorvinia.squeak.zhiya_login.login2.login.main.view.filldataviewpager.FillDataRepository
import com.dorvinia.squeak.zhiya_login.login2.login.main.view.filldataviewpager.provider.interest.InterestTag
import com.dorvinia.squeak.zhiya_login.login2.login.main.view.filldataviewpager.repository.FillDataRealRepository
import java.io.File

/**
 * State of the new-profile flow (FillDataActivity): avatar and nickname, birthday, gender, then
 * interest tags. nextStep sends what the page asks for and moves on; after the last page the flow
 * finishes.
 */
class FillDataViewModel : ViewModel() {

    data class LoadingState(val isLoading: Boolean, val isSuccess: Boolean? = null)

    /**
     * What the user filled so far; gender 1 boy, 2 girl, 0 not picked.
     */
    data class FillUserInfo(
        var nickname: String = "",
        var avatar: String = "",
        var birthday: String = "",
        var gender: Int = 0,
        var isCustomAvatar: Boolean = false
    )

    private val repository: FillDataRepository = FillDataRealRepository()

    private val avatarStep = FillAvatarStep()
    private val birthdayStep = FillBirthdayStep()
    private val genderStep = FillGenderStep()
    private val interestTagStep = FillInterestTagStep()

    /**
     * The pages in the pager's order (FillDataActivity maps the steps to 0..3).
     */
    val stepList: List<Any> = listOf(avatarStep, birthdayStep, genderStep, interestTagStep)

    val fillUserInfo = FillUserInfo()

    /**
     * Why the current page can't go on yet, or null when it is complete.
     */
    val curStepCompletedLiveData = MutableLiveData<String?>()
    val curStepLiveData = MutableLiveData(FillDataStep.FILL_AVATAR)
    val avatarUpdateLiveData = MutableLiveData<Boolean>()
    val loadingStateLiveData = MutableLiveData<LoadingState>()
    val firstEntryLiveData = MutableLiveData<Boolean>()
    val finishLiveData = MutableLiveData<Boolean>()
    val toastLiveData = MutableLiveData<String?>()

    private val interestTags = MutableLiveData<List<InterestTag>>()

    private var userId = 0L
    private var bindPlatform = 1

    val selectedTagNames: List<String>
        get() = interestTags.value?.filter { it.isSelected }?.map { it.tagName } ?: emptyList()

    fun getInterestTags(): LiveData<List<InterestTag>> = interestTags

    /**
     * Prefills the avatar page from the account (a third-party sign-in brings name and portrait)
     * and loads the interest tags.
     */
    fun initData(userId: Long, bindPlatform: Int) {
        this.userId = userId
        this.bindPlatform = bindPlatform
        curStepLiveData.value = FillDataStep.FILL_AVATAR
        checkCurStep()
        repository.requestUserInfo(userId) { user ->
            if (user.hasNickname() && fillUserInfo.nickname.isEmpty()) {
                fillUserInfo.nickname = user.nickname
                avatarStep.nickname = user.nickname
            }
            if (user.hasPortrait() && fillUserInfo.avatar.isEmpty()) {
                fillUserInfo.avatar = user.portrait
                avatarStep.avatar = user.portrait
            }
            avatarUpdateLiveData.postValue(true)
            curStepCompletedLiveData.postValue(stepError(curStepLiveData.value))
        }
        repository.requestInterestTagList { list, rcode ->
            Logz.tag("FillData").i("interest tags rcode = $rcode size = ${list.size}")
            interestTags.postValue(list)
        }
    }

    fun updateFillAvatarStep(step: FillAvatarStep) {
        fillUserInfo.nickname = step.nickname
        checkCurStep()
    }

    fun updateBirthday(birthday: String) {
        birthdayStep.birthday = birthday
        fillUserInfo.birthday = birthday
        checkCurStep()
    }

    fun updateGender(gender: Int) {
        genderStep.gender = gender
        fillUserInfo.gender = gender
        checkCurStep()
    }

    fun onInterestTagClick(tag: InterestTag) {
        tag.isSelected = !tag.isSelected
        interestTags.value = interestTags.value
        checkCurStep()
    }

    /**
     * Shows the cropped picture at once and uploads it as the new portrait.
     */
    fun uploadAvatar(file: File) {
        avatarStep.avatar = file.absolutePath
        fillUserInfo.avatar = file.absolutePath
        fillUserInfo.isCustomAvatar = true
        avatarUpdateLiveData.value = true
        UserPortraitUploadManager.requestUploadPortrait(file.length().toInt(), file)
        checkCurStep()
    }

    fun nextStep() {
        when (curStepLiveData.value) {
            FillDataStep.FILL_AVATAR -> {
                loadingStateLiveData.value = LoadingState(true)
                repository.requestChangeUserInfo(fillUserInfo.nickname, bindPlatform, bindPlatform, fillUserInfo.isCustomAvatar,
                    onSuccess = {
                        loadingStateLiveData.postValue(LoadingState(false, true))
                        if (it.hasPrompt() && it.prompt.hasMsg()) {
                            toastLiveData.postValue(it.prompt.msg)
                        }
                        if (it.rcode == 0) {
                            moveTo(FillDataStep.FILL_BIRTHDAY)
                        }
                    },
                    onFailed = {
                        loadingStateLiveData.postValue(LoadingState(false, false))
                    })
            }
            FillDataStep.FILL_BIRTHDAY -> moveTo(FillDataStep.FILL_GENDER)
            FillDataStep.FILL_GENDER -> moveTo(FillDataStep.FILL_INTEREST_TAG)
            FillDataStep.FILL_INTEREST_TAG -> {
                loadingStateLiveData.value = LoadingState(true)
                repository.requestReportInterest(selectedTagNames,
                    onSuccess = {
                        loadingStateLiveData.postValue(LoadingState(false, true))
                        finishFill()
                    },
                    onFailed = {
                        loadingStateLiveData.postValue(LoadingState(false, false))
                    })
            }
            else -> finishFill()
        }
    }

    private fun moveTo(step: FillDataStep) {
        curStepLiveData.postValue(step)
        curStepCompletedLiveData.postValue(stepError(step))
    }

    private fun finishFill() {
        curStepLiveData.postValue(FillDataStep.FILL_NOTHING)
        firstEntryLiveData.postValue(true)
        finishLiveData.postValue(true)
    }

    private fun checkCurStep() {
        curStepCompletedLiveData.value = stepError(curStepLiveData.value)
    }

    private fun stepError(step: FillDataStep?): String? = when (step) {
        FillDataStep.FILL_AVATAR -> if (fillUserInfo.nickname.isEmpty()) "请输入昵称" else null
        FillDataStep.FILL_BIRTHDAY -> if (fillUserInfo.birthday.isEmpty()) "请选择生日" else null
        FillDataStep.FILL_GENDER -> if (fillUserInfo.gender == 0) "请选择性别" else null
        FillDataStep.FILL_INTEREST_TAG -> if (selectedTagNames.isEmpty()) "请选择兴趣" else null
        else -> null
    }
}
