/*
 * Keeps a friend list that is fetched page by page from the user scene service, along with a set
 * of selected friends and a queue of friends to share with, all in one singleton. First-page and
 * load-more requests use performanceId and freshType as a paging cursor. Each successful response
 * appends its users to the cached list and reports that page to the listener. Sharing the
 * selection moves the selected users into the queue and out of the friend list. It then starts a
 * drain that hands queued users to the share service in batches of at most five, 200 ms apart, on
 * the io scheduler.
 */
package com.dorvinia.squeak.common.base.manager.friendlist

import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult
import com.dorvinia.squeak.common.base.event.ResumeEvent
import com.dorvinia.squeak.common.base.manager.friendlist.shareservice.ShareFriendListService
import com.dorvinia.squeak.common.base.route.ServiceLocator
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf.user
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * 好友列表管理类
 */
object FriendListManager {

    /**
     * Wraps a user for the share queue; as a data class its equality follows the wrapped user's
     * equality.
     */
    data class ShareData(val user: user)

    /**
     * Accumulates users across pages: cleared only by a first-page request, appended on every
     * successful response, shrunk by remove.
     */
    private val mFriendList = ArrayList<user>()

    private val mSelectedFriendList = ArrayList<user>()

    /**
     * A copy-on-write list because it is appended on the caller's thread in shareSelectedFriend
     * and drained on an io thread.
     */
    private val mShareFriendList = CopyOnWriteArrayList<ShareData>()

    private const val REQUEST_QUEUE_MAX_SIZE = 5

    private var mQueryDisposable: Disposable? = null

    /**
     * The performanceId from the last successful response is sent back on the next request; a
     * first-page request resets it to empty.
     */
    var performanceId = ""
    var freshType = 1         //刷新类型 1. 首刷 2. 加载更多
    var mIsLastPage: Boolean = false

    private var mShareService: ShareFriendListService? = null

    interface IGetFriendListListener {
        // failType 1：业务逻辑失败 2：网络超时、断网等情况
        fun onGetFriendListSuccess(userList: List<user>, isLastTag: Boolean)
        fun onGetFriendListFailed(failType: Int)
    }

    /**
     * Resets paging to the first page; mIsLastPage and the selection are left unchanged.
     */
    private fun clearCache() {
        performanceId = ""
        freshType = 1
        mFriendList.clear()
    }

    private fun requestMyFriendList(listener: IGetFriendListListener?) {
        // A response slower than 20 seconds ends the stream with a timeout error instead of a
        // result.
        ServiceLocator.UserServiceHolder.userSceneService.sendITRequestMyFriendList(performanceId, freshType, 1)
                .asObservable()
                .timeout(20L, TimeUnit.SECONDS)
                .subscribe(MyFriendListObserver(listener))
    }

    fun getFriendList(listener: IGetFriendListListener?) {
        // Hands over the cached list itself, so later pages and removals show through the
        // reference the listener keeps.
        listener?.onGetFriendListSuccess(mFriendList, mIsLastPage)
    }

    fun requestFriendListAtFirst(listener: IGetFriendListListener?) {
        clearCache()
        requestMyFriendList(listener)
    }

    fun requestFriendListAtMore(listener: IGetFriendListListener?) {
        // freshType stays 2 until the next clearCache, so repeated load-more calls each send the
        // latest performanceId.
        freshType = 2
        requestMyFriendList(listener)
    }

    fun remove(user: user) {
        try {
            mFriendList.remove(user)
        } catch (e: Exception) {}
    }

    fun select(user: user) {
        try {
            mSelectedFriendList.add(user)
        } catch (e: Exception) {}
    }

    fun unSelect(user: user) {
        try {
            mSelectedFriendList.remove(user)
        } catch (e: Exception) {}
    }

    fun selectCount(): Int {
        return mSelectedFriendList.size
    }

    fun friendCount(): Int {
        return mFriendList.size
    }

    fun clearSelectedFriend() {
        mSelectedFriendList.clear()
    }

    fun setShareService(shareFriendList: ShareFriendListService?) {
        mShareService = shareFriendList
    }

    private fun delayConsumeQueue() {
        Observable.just(1)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .delay(200L, TimeUnit.MILLISECONDS)
                .doOnSubscribe(DisposableConsumer)
                .subscribe(ShareQueueConsumer)
    }

    /**
     * 当前没有进行中的队列消费时，触发队列消费
     */
    fun requestShareQueue() {
        // mQueryDisposable is set in doOnSubscribe and cleared only when the queue is found empty,
        // so a call during a drain does not start a second chain.
        if (mQueryDisposable == null) {
            //发起新的请求队列
            delayConsumeQueue()
        }
    }

    fun toShare(user: user) {
        mShareService?.toShare(user)
    }

    fun shareSelectedFriend() {
        // The share service gets the live selection list, which is not cleared here.
        mShareService?.toShareListClick(selectCount(), mSelectedFriendList)
        mSelectedFriendList.forEach {
            mShareFriendList.add(ShareData(it))
            FriendListManager.remove(it)
        }
        EventBus.getDefault().post(ResumeEvent())
        FriendListManager.requestShareQueue()
    }

    /**
     * RxJava Disposable 消费者
     */
    private object DisposableConsumer : Consumer<Disposable> {
        override fun accept(t: Disposable) {
            storeQueryDisposable(t)
        }

        private fun storeQueryDisposable(disposable: Disposable) {
            mQueryDisposable = disposable
        }
    }

    private object ShareQueueConsumer : Consumer<Int> {
        override fun accept(t: Int) {
            drainShareQueue(t)
        }

        // 队列消费：每次最多分享 REQUEST_QUEUE_MAX_SIZE 个，剩余的延迟后继续
        private fun drainShareQueue(junk: Int) {
            // With 12 users queued, the first run shares 5 and schedules another run; the second
            // run shares 5 more, and the third shares the last 2 and clears mQueryDisposable.
            if (mShareFriendList.isEmpty()) {
                mQueryDisposable = null
                return
            }
            var drainMore = true
            var count = 0
            do {
                count++
                val shareData = mShareFriendList[0]
                toShare(shareData.user)
                mShareFriendList.removeAt(0)
                drainMore = mShareFriendList.size != 0 && count != REQUEST_QUEUE_MAX_SIZE
            } while (drainMore)
            if (mShareFriendList.size == 0) {
                mQueryDisposable = null
            } else {
                // Subscribing again passes through DisposableConsumer, so mQueryDisposable stays
                // non-null between batches.
                delayConsumeQueue()
            }
        }
    }

    /**
     * 获取好友列表观察者
     */
    private class MyFriendListObserver(private val listener: IGetFriendListListener?) :
        SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseMyFriendList>>() {
        override fun onFailed(e: BaseSceneWrapper.SceneException) {
            super.onFailed(e)
            // Every scene failure is reported as failType 2.
            listener?.onGetFriendListFailed(2)
        }

        override fun onSucceed(result: SceneResult<ZYUserBusinessPtlbuf.ResponseMyFriendList>?) {
            result?.resp?.let {
                // Only rcode 0 counts as success; any other code reports failType 1 and leaves the
                // cache and cursor untouched, while a null result or resp calls neither listener
                // method.
                if (it.rcode == 0) {
                    FriendListManager.performanceId = it.performanceId
                    FriendListManager.mFriendList.addAll(it.usersList)
                    FriendListManager.mIsLastPage = it.isLastPage
                    listener?.onGetFriendListSuccess(it.usersList, it.isLastPage)
                } else {
                    listener?.onGetFriendListFailed(1)
                }
            }
        }
    }
}
