/*
 * Receives the result of one add-friend request and logs success or failure with the friend id it
 * was created for. A failure goes to the base SceneObserver handling before it is logged.
 */
package com.dorvinia.squeak.common.base.manager.friendlist

import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult
import com.dorvinia.lizhifm.sdk.platformtools.Ln
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf

class AddFriendObserver(private val friendId: Long) :
    SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseAddFriend>>() {

    override fun onSucceed(res: SceneResult<ZYUserBusinessPtlbuf.ResponseAddFriend>?) {
        Ln.d("AddFriend 成功 $friendId")
    }

    override fun onFailed(e: BaseSceneWrapper.SceneException?) {
        super.onFailed(e)
        Ln.d("AddFriend 失败 $friendId")
    }

}
