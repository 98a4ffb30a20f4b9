/*
 * Implements IUserModuleService by forwarding request calls to two UserSceneWrapper singletons,
 * one from the base.network package and one from the constants package, and returning their
 * SceneHelper results unchanged. It also keeps the like-me count and the new-register flag as
 * plain in-memory fields. For a given activity, it drives the popup of the ActivityMgr tied to
 * that activity on show, resume and stop.
 */
package com.dorvinia.squeak.usermodule.router;

import androidx.fragment.app.Fragment;

import com.dorvinia.lizhifm.network.rxscene.SceneHelper;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.common.base.router.provider.user.IUserModuleService;
import com.dorvinia.squeak.usermodule.base.network.UserSceneWrapper;
import com.dorvinia.squeak.usermodule.usercenter.manager.ActivityMgr;
import com.dorvinia.squeak.usermodule.usercenter.views.fragments.UserCenterFragment;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;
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

    public Fragment getUserCenterFragment() {
        return UserCenterFragment.getUserCenterFragment();
    }

    /**
     * Returns null, so this module hands over no EventBus subscriber index.
     */
    public SubscriberInfoIndex getEventBusIndex() {
        return null;
    }
    /**
     * How many users like the current user, as the last like-count reply gave it.
     */
    private int likeMeCount;

    /**
     * Set when a newly registered user enters the app for the first time, cleared at the next login.
     */
    private boolean newRegisterFirstEntry;

    @Override
    public int getLikeMeCount() {
        return likeMeCount;
    }

    @Override
    public void setLikeMeCount(int likeMeCount) {
        this.likeMeCount = likeMeCount;
    }

    @Override
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseReportUser> sendITReportUserScene(long targetId, String targetUserMd5, String reportType, String reason) {
        // The report request names the user by id only, so the md5 is not sent.
        return sendITReportUserScene(targetId, reportType, reason);
    }

    @Override
    public void showActivityDialog(BaseActivity activity) {
        // The manager is looked up from the given activity, and its dismissed state is reset
        // before showPopup on every call.
        ActivityMgr activityMgr = ActivityMgr.getInstance(activity);
        activityMgr.resetDismissed();
        activityMgr.showPopup();
    }

    /**
     * Resuming does exactly what an explicit show does, so the dismissed state is reset and the
     * popup shown again each time the activity resumes.
     */
    @Override
    public void onResumeActivityDialog(BaseActivity activity) {
        showActivityDialog(activity);
    }

    @Override
    public void onStopActivityDialog(BaseActivity activity) {
        // Only dismisses the popup. The dismissed state is reset at the next show or resume.
        ActivityMgr.getInstance(activity).dismissPopup();
    }

    @Override
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseGetUserVoiceBottleEnjoyClicks> sendRequestGetUserVoiceBottleEnjoyClicks() {
        // Fully qualified because the imported UserSceneWrapper name refers to the base.network
        // class, while this call goes to the constants one.
        return com.dorvinia.squeak.usermodule.constants.UserSceneWrapper.getInstance().getUserVoiceBottleEnjoyClicks();
    }

    @Override
    public SceneHelper<ZYUserBusinessPtlbuf.ResponseUploadUserPortrait> sendITRequestUploadUserPortraitScene(int portraitType) {
        return UserSceneWrapper.getInstance().sendITRequestUploadUserPortraitScene(portraitType);
    }

    @Override
    public SceneHelper<ZYCommonBusinessPtlbuf.ResponseGetABTestingVersion> requestABTest(int version) {
        // The requested version is passed to the constants wrapper unchanged.
        return com.dorvinia.squeak.usermodule.constants.UserSceneWrapper.getInstance().getABTestingVersion(version);
    }

    @Override
    public void setNewRegisterFirstEntry(boolean newRegisterFirstEntry) {
        this.newRegisterFirstEntry = newRegisterFirstEntry;
    }
}
