/*
 * Handles the tag set after a friend is added: on success it logs and reloads tag info for the
 * observer's user id, and on failure it only logs.
 */
package com.dorvinia.squeak.usermodule.friendrelation;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.manager.friendtag.FriendTagManager;
import com.dorvinia.squeak.usermodule.friendrelation.FriendRelationPresenter.RequestAddFriendObserver;

class FriendTagSetListener implements FriendTagManager.ISetTagListener {

    /**
     * Supplies the id of the user the add-friend flow tagged.
     */
    final RequestAddFriendObserver observer;

    FriendTagSetListener(RequestAddFriendObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onSetTagSuccess() {
        Ln.d("加标签成功");
        FriendTagManager.getInstance().getTagInfoById(observer.userId, true);
    }

    @Override
    public void onSetTagFailed() {
        Ln.d("失败");
    }
}
