/*
 * Declares user-module operations. It holds a like count through a get and set pair and builds
 * user-protocol requests returned as SceneHelper. It also drives an activity dialog through hooks
 * meant to follow the activity lifecycle: show, then resume, then stop. Finally it records whether
 * a newly registered user is entering for the first time.
 */
package com.dorvinia.squeak.common.base.router.provider.user;

import com.dorvinia.lizhifm.network.rxscene.SceneHelper;
import com.dorvinia.squeak.base.base.router.provider.IBaseService;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.zhiya.protocol.ZYCommonBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import org.jetbrains.annotations.NotNull;

public interface IUserModuleService extends IBaseService {

    /**
     * @return user收到多少人喜欢
     */
    int getLikeMeCount();

    /**
     * Stores the count later returned by getLikeMeCount.
     */
    void setLikeMeCount(int likeMeCount);

    /**
     * This overload identifies the reported user by id alone.
     */
    SceneHelper<ZYUserBusinessPtlbuf.ResponseReportUser> sendITReportUserScene(long targetId, String reportType, String reason);

    /**
     * Same report as the previous overload, with the target's MD5 added alongside the id.
     */
    SceneHelper<ZYUserBusinessPtlbuf.ResponseReportUser> sendITReportUserScene(long targetId, String targetUserMd5, String reportType, String reason);

    /**
     * @param activity 检测弹窗
     */
    void showActivityDialog(BaseActivity activity);

    /**
     * @param activity 检测弹窗
     */
    void onResumeActivityDialog(BaseActivity activity);

    /**
     * @param activity 检测弹窗
     */
    void onStopActivityDialog(BaseActivity activity);

    /**
     * 请求当前用户循环广播信息
     */
    SceneHelper<ZYUserBusinessPtlbuf.ResponseGetUserVoiceBottleEnjoyClicks> sendRequestGetUserVoiceBottleEnjoyClicks();

    /**
     * 获取用户信息
     * @param userId 用户id
     */
    SceneHelper<ZYUserBusinessPtlbuf.ResponseUserInfo> sendITUserInfoScene(long userId, String userMD5);

    /**
     * 获取用户个人形象数据
     * @param userId 用户id
     */
    SceneHelper<ZYUserBusinessPtlbuf.ResponseUserVoiceCard> sendITUserVoiceCardScene(long userId);


    /**
     * The returned SceneHelper is declared non-null, so callers need no null check.
     */
    @NotNull
    SceneHelper<ZYUserBusinessPtlbuf.ResponseUploadUserPortrait> sendITRequestUploadUserPortraitScene(int portraitType);

    /**
     * Unlike the other requests here, this returns a common-protocol response, with the version
     * passed as an int.
     */
    SceneHelper<ZYCommonBusinessPtlbuf.ResponseGetABTestingVersion> requestABTest(int version);


    /**
     * 是否是新用户第一次进入
     */
    void setNewRegisterFirstEntry(boolean newRegisterFirstEntry);
}
