package com.dorvinia.squeak.usermodule.router;

import androidx.fragment.app.Fragment;

import com.dorvinia.lizhifm.network.rxscene.SceneHelper;
import com.dorvinia.squeak.common.base.router.provider.user.IUserModuleService;
import com.dorvinia.squeak.usermodule.base.network.UserSceneWrapper;
import com.dorvinia.squeak.usermodule.usercenter.views.fragments.UserCenterFragment;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

public class UserModuleServiceImp implements IUserModuleService {

    @Override
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseUserInfo> sendITUserInfoScene(long targetUserId, String targetUserIdEncrypt) {
        return UserSceneWrapper.getInstance().sendITUserInfoScene(targetUserId, targetUserIdEncrypt);
    }

    @Override
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseReportUser> sendITReportUserScene(long targetUserId, String reportReason, String reportPicture) {
        return UserSceneWrapper.getInstance().sendITReportUserScene(targetUserId, reportReason, reportPicture);
    }

    @Override
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseUserVoiceCard> sendITUserVoiceCardScene(long user_id) {
        return UserSceneWrapper.getInstance().sendITUserVoiceCardScene(user_id);
    }

    @Override
    public Fragment getUserCenterFragment() {
        // The fragment instance comes from UserCenterFragment's own factory, not a new instance
        // here.
        return UserCenterFragment.getUserCenterFragment();
    }

    @Override
    public SubscriberInfoIndex getEventBusIndex() {
        // Returns no EventBus subscriber index for this module.
        return null;
    }
}
