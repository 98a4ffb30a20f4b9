package com.dorvinia.squeak.club.room.viewmodel

import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf

/**
 * Hears the like-relations reply for the user card (ClubUserInfoCardViewModel.requestUsersRelations asks
 * about one user): onResult gets the first relation's flag, kept to the bits its check flag marks valid
 * (as the private chat reads it). A failed request, a non-zero rcode or an empty list calls nothing.
 */
class UsersRelationsObserver(private val onResult: (relationFlag: Long) -> Unit) :
    SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseLikeUsersRelations>>() {

    override fun onSucceed(result: SceneResult<ZYUserBusinessPtlbuf.ResponseLikeUsersRelations>?) {
        val resp = result?.resp ?: return
        if (resp.rcode == 0 && resp.usersRelationsCount > 0) {
            val relation = resp.getUsersRelations(0)
            onResult(relation.relationFlag and relation.checkFlag)
        }
    }
}
