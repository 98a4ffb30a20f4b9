package com.dorvinia.squeak.usermodule.router;

import com.dorvinia.lizhifm.network.rxscene.SceneHelper;
import com.dorvinia.squeak.common.base.router.provider.user.IUserSceneService;
import com.dorvinia.squeak.usermodule.base.network.UserSceneWrapper;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import java.util.List;

public class UserSceneServiceImp implements IUserSceneService {

    @Override
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseCancelLikeUser> sendITCancelLikeUserScene(long userId) {
        // Forwards to the wrapper's sendITRequest... method; the method names differ between the
        // interface and the wrapper.
        return UserSceneWrapper.getInstance().sendITRequestCancelLikeUserScene(userId);
    }

    @Override
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseLikeUsersRelations> sendITLikeUsersRelationsScene(List<Long> users_id) {
        // The id list is passed on as given; this class neither copies nor checks it for empty or
        // null.
        return UserSceneWrapper.getInstance().sendITRequestLikeUsersRelationsScene(users_id);
    }

    @Override
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseUsersOnLineStatus> sendITUsersOnLineStatusScene(List<Long> users_id) {
        return UserSceneWrapper.getInstance().sendITUsersOnLineStatusScene(users_id);
    }

    @Override
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseAddFriend> sendITAddFriendScene(long userId) {
        // Adding a friend maps to the wrapper's sendITRequestAddFriend method.
        return UserSceneWrapper.getInstance().sendITRequestAddFriend(userId);
    }
}
