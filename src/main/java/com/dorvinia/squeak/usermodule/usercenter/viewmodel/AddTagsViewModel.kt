/*
 * Drives a tag-picking screen: it holds the tags the user has chosen, a pool of recommended tags
 * not yet chosen, and flags the UI observes for loading, the Done button and save completion.
 * refreshMyTags fills the chosen list from the cached user or from the server. refreshRecommend
 * fetches recommendations once, drops those already chosen, then pages through the rest 16 at a
 * time. selectTag and deleteTag move tags between the chosen list and the recommendation lists.
 * doneAddTags joins the chosen tags with commas, logs them, saves them and updates the cached
 * user; each request observer is kept in a field, cancelled before being replaced, and cancelled
 * in onCleared.
 */
package com.dorvinia.squeak.usermodule.usercenter.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils
import com.dorvinia.squeak.base.base.utils.ToastUtils2 as ToastUtils
import com.dorvinia.squeak.common.base.manager.profile.UserManager
import com.dorvinia.squeak.common.base.utils.CollectionUtils
import com.dorvinia.squeak.common.base.utils.SyncServerConfig
import com.dorvinia.squeak.common.base.utils.AnalyticsEvents
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper
import com.dorvinia.squeak.usermodule.R
import com.dorvinia.squeak.usermodule.constants.UserSceneWrapper
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.ResponseGetCommendTags
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.ResponseSaveUserTags
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf.ResponseUserInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class AddTagsViewModel(application: Application) : AndroidViewModel(application) {

    //标签刷新的计数，每刷新一次，计数就会+1
    var currentIndex = 0
    //推荐标签分页的组数
    var modGroup = 0
    // 为true时表示登录流程中用户自己添加标签
    var mIsLoginAddTag = false
    /**
     * Defaults to 3; init replaces it with the server-configured limit only when that limit is
     * positive, so zero or negative config keeps 3.
     */
    var maxTagsCount = 3

    //已选择的标签
    var myTags = MutableLiveData<ArrayList<String>>()
    //isNew为true时选中的标签
    var newTags = arrayListOf<String>()
    //待选中的標籤
    var unselectedRecommendTags = arrayListOf<String>()
    //当前推荐的标签
    var currentRecommendTags = MutableLiveData<ArrayList<String>>()
    //完成是否可以点击
    var enableDone = MutableLiveData<Boolean>()
    //标签保存完成
    var finishSaveTag = MutableLiveData<Boolean>()
    //正在加载
    var loading = MutableLiveData<Boolean>()

    /**
     * Holds the in-flight request observers so a newer request or onCleared can unsubscribe them.
     */
    private var refreshRecommendScene: SceneObserver<SceneResult<ResponseGetCommendTags>>? = null
    var refreshUserInfoScene: SceneObserver<SceneResult<ResponseUserInfo>>? = null
    var saveUserTagsScene: SceneObserver<SceneResult<ResponseSaveUserTags>>? = null

    init {
        maxTagsCount = SyncServerConfig.getInstance().syncServerInfo.userTagsLimitCount.takeIf { it > 0 }
                ?: maxTagsCount
        // Seeds real lists so the value?. mutations in selectTag and deleteTag act on a list
        // instead of silently skipping.
        myTags.value = arrayListOf()
        currentRecommendTags.value = arrayListOf()
        finishSaveTag.value = false
    }

    /**
     * 刷新推荐标签，已有待选标签时直接换一组，否则请求推荐标签
     */
    fun refreshRecommend() {
        // Only an empty pool triggers the network; otherwise the cached pool is paged locally.
        if (!CollectionUtils.isEmpty(unselectedRecommendTags)) {
            changeRecommendInternal()
        } else {
            loading.postValue(true)
            // Cancels any earlier request so two responses cannot both overwrite the pool.
            refreshRecommendScene?.unSubscribe()
            refreshRecommendScene = object : SceneObserver<SceneResult<ResponseGetCommendTags>>() {
                override fun onFailed(e: BaseSceneWrapper.SceneException?) {
                    super.onFailed(e)
                    loading.postValue(false)
                    ToastUtils.showNoNetHint()
                }

                override fun onSucceed(result: SceneResult<ResponseGetCommendTags>?) {
                    loading.postValue(false)
                    result?.takeIf {
                        it.resp?.rcode == 0
                    }?.run {
                        val tagsList = resp.tagItemsList
                        val tags = ArrayList<String>(tagsList)
                        // Removes already chosen tags so they never show up as recommendations.
                        myTags.value?.forEach {
                            tags.remove(it)
                        }
                        unselectedRecommendTags = tags
                        changeRecommendInternal()
                    }
                }
            }
            // The request errors out if no response arrives within 20 seconds.
            UserSceneWrapper.getInstance().getCommendTags().asObservable()
            .timeout(20, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(refreshRecommendScene!!)
        }
    }


    private fun changeRecommendInternal() {
        if (!CollectionUtils.isEmpty(unselectedRecommendTags)) {
            // Example: 40 pooled tags give 40 / 16 + 1 = 3 groups; with currentIndex 5, 5 % 3 = 2
            // selects indices 32 to 48, clipped by safeSubList to 32 to 40, so 8 tags.
            modGroup = unselectedRecommendTags.size / PAGE_SIZE + 1
            val resultTags = safeSubList(unselectedRecommendTags, (currentIndex % modGroup) * PAGE_SIZE, ((currentIndex % modGroup) + 1) * PAGE_SIZE)
            // Copies the subList view so later removals from the shown page do not write through
            // to unselectedRecommendTags.
            currentRecommendTags.postValue(ArrayList(resultTags))
            // Advancing after each page makes the next call show the next group, wrapping through
            // the modulo.
            currentIndex += 1
        }
    }

    fun setIsLoginAddTag(isLogin: Boolean) {
        mIsLoginAddTag = isLogin
    }

    /**
     * 点击了一个标签，如果已达到最大数量，则进行反馈
     */
    fun selectTag(tag: String?, isNew: Boolean = false) {
        tag?.run {
            val size = myTags.value?.size ?: 0
            // Because run is inline, these returns leave selectTag entirely, so enableDone is not
            // posted when the limit is hit or the tag is a duplicate.
            if (size >= maxTagsCount) {
                ToastUtils.showToastOnMain(ResUtil.getString(R.string.add_tag_failed_hint, maxTagsCount.toString()))
                return
            }
            if (myTags.value?.contains(tag) == true) {
                ToastUtils.showToastOnMain(ResUtil.getString(R.string.add_tag_already_added))
                return
            }
            if (isNew) {
                newTags.add(tag)
            }
            // The list is mutated in place and the same reference is posted again so observers are
            // notified.
            myTags.value?.add(this)
            currentRecommendTags.value?.remove(this)
            unselectedRecommendTags.remove(this)
            myTags.postValue(myTags.value)
            currentRecommendTags.postValue(currentRecommendTags.value)
        }
        enableDone.postValue(true)
    }


    /**
     * 删除已选标签
     */
    fun deleteTag(tag: String?) {
        tag?.run {
            myTags.value?.remove(this)
            // A removed tag goes back onto the current page and into the pool so it can be chosen
            // again.
            currentRecommendTags.value?.add(this)
            unselectedRecommendTags.add(this)
            myTags.postValue(myTags.value)
            currentRecommendTags.postValue(currentRecommendTags.value)
            // Done stays enabled only while at least one tag remains chosen.
            enableDone.postValue(!CollectionUtils.isEmpty(myTags.value))
        }
    }

    /**
     * 点击完成后，调用我们的保存接口
     */
    fun doneAddTags() {
        val size = myTags.value?.size ?: 0
        // Uses > rather than >=, so a list exactly at the limit may be saved.
        if (size > maxTagsCount) {
            ToastUtils.showToastOnMain(ResUtil.getString(R.string.add_tag_failed_hint, maxTagsCount.toString()))
            return
        }
        // Joins with commas, for example [a, b, c] becomes "a,b,c"; an empty list leaves "".
        var tags = ""
        myTags.value?.run {
            size.takeIf {
                it > 0
            }?.let {
                for (i in 0 until it) {
                    tags += if (i < it - 1) {
                        this[i] + ","
                    } else {
                        this[i]
                    }
                }
            }
        }

        // Becomes 1 when some self-added tag contains a chosen tag as a substring; return@forEach
        // only ends that iteration, and the flag stays 1.
        var isNew = 0
        newTags.forEach {
            if (myTags.value!!.any { tag -> it.contains(tag) }) {
                isNew = 1;
                return@forEach
            }
        }

        AnalyticsEvents.logEvent2Pairs("EVENT_MY_USERINFO_TAG_EDIT_RESULT", "tag", tags ,"isNew",isNew)
        // In the login flow, choosing nothing just finishes without a save request.
        if(mIsLoginAddTag && TextUtils.isNullOrEmpty(tags)) {
            finishSaveTag.postValue(true)
            return
        }

        saveUserTagsScene?.unSubscribe()
        saveUserTagsScene = object : SceneObserver<SceneResult<ResponseSaveUserTags>>() {
            override fun onFailed(e: BaseSceneWrapper.SceneException?) {
                super.onFailed(e)
                loading.postValue(false)
                // In the login flow a failed save still finishes so login can continue; elsewhere
                // the screen stays open.
                if(mIsLoginAddTag) {
                    finishSaveTag.postValue(true)
                }
                ToastUtils.showNoNetHint()
            }

            override fun onSucceed(result: SceneResult<ResponseSaveUserTags>?) {
                loading.postValue(false)
                // A non-zero rcode turns loading off but never posts finishSaveTag.
                result?.takeIf {
                    it.resp?.rcode == 0
                }?.run {
                    val mineUserInfo = UserManager.instance.mineUserInfo
                    mineUserInfo?.run {
                        // The local joined string takes precedence over the receiver's property,
                        // so the cached user gets the comma string and is persisted.
                        this.tags = tags
                        UserManager.instance.saveUser(this)
                    }
                    finishSaveTag.postValue(true)
                }
            }
        }
        loading.postValue(true)
        UserSceneWrapper.getInstance().saveUserTags(tags).asObservable()
        .timeout(20, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(saveUserTagsScene!!)
    }

    /**
     * 本地有用户信息时直接使用其标签
     * 否则调用getUserInfo，该接口会返回tags
     */
    fun refreshMyTags() {
        val session = ZySessionDbHelper.getSession()
        // The session uid is used only when no cached user exists.
        val accountUid = session.sessionUid
        val mineUserInfo = UserManager.instance.mineUserInfo
        mineUserInfo?.run {
            if (!TextUtils.isNullOrEmpty(this.tags)) {
                // Splitting on commas reverses the join done in doneAddTags.
                val tagsList = this.tags.split(",")
                myTags.postValue(ArrayList(tagsList))
                enableDone.postValue(true)
            } else {
                // A cached user without tags disables Done and makes no request.
                enableDone.postValue(false)
            }
        } ?: run {
            // With no cached user, Done stays disabled until the server returns tags.
            enableDone.postValue(false)
            refreshUserInfoScene?.unSubscribe()
            refreshUserInfoScene = object : SceneObserver<SceneResult<ResponseUserInfo>>() {
                override fun onFailed(e: BaseSceneWrapper.SceneException?) {
                    super.onFailed(e)
                }

                override fun onSucceed(result: SceneResult<ResponseUserInfo>?) {
                    result?.takeIf {
                        it.resp?.rcode == 0
                    }?.run {
                        val user = this.resp.user
                        // Empty server tags leave myTags and enableDone unchanged.
                        if (!TextUtils.isNullOrEmpty(user.tags)) {
                            val tagsList = user.tags.split(",")
                            myTags.postValue(ArrayList(tagsList))
                            enableDone.postValue(true)
                        }
                    }
                }
            }
            UserSceneWrapper.getInstance().getUserInfo(accountUid, "").asObservable()
            .timeout(20, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(refreshUserInfoScene!!)
        }
    }

    /**
     * 判断标签是否已经达到最大数量，已经达到最大数量吐司反馈
     */
    fun isMaxTag(): Boolean? {
        // Same limit check as selectTag but without changing any list; it never returns null.
        val size = myTags.value?.size ?: 0
        if (size >= maxTagsCount) {
            ToastUtils.showToastOnMain(ResUtil.getString(R.string.add_tag_failed_hint, maxTagsCount.toString()))
            return true
        }
        return false
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels all three requests so no callback posts after the ViewModel is cleared.
        refreshRecommendScene?.unSubscribe()
        refreshUserInfoScene?.unSubscribe()
        saveUserTagsScene?.unSubscribe()
    }

    fun <T> safeSubList(list: List<T>, fromIndex: Int, toIndex: Int): List<T> {
        // Returns empty when the start is past the list, the end is not positive or the range is
        // empty; otherwise it clamps both ends and returns a view backed by list.
        if (list.size <= fromIndex || toIndex <= 0 || fromIndex >= toIndex) {
            return emptyList()
        }
        val start = fromIndex.coerceAtLeast(0)
        val end = toIndex.coerceAtMost(list.size)
        return list.subList(start, end)
    }

    companion object {
        /**
         * Number of recommended tags shown per page.
         */
        const val PAGE_SIZE = 16
    }
}
