/*
 * Builds a share payload for a voice card and passes it to a third-party platform's share call.
 * The constructor creates the model and hands it this presenter as its callback, and the lifecycle
 * hooks do nothing. shareLink resolves the platform from its id and loads the signed-in user from
 * the local database. It then builds a link carrying the card owner's user id and fills a string
 * map whose content and share type depend on the platform id. Any exception thrown while building
 * or sending the share is logged, and the share is dropped.
 */
package com.dorvinia.squeak.common.base.presenter;

import android.app.Activity;
import android.content.Context;

import com.dorvinia.lizhifm.quasafen.HostConfig;
import com.dorvinia.lizhifm.quasafen.util.ITHostConfigUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.share.IThirdPlatformManager;
import com.dorvinia.lizhifm.share.ThirdPlatform;
import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.common.base.contract.ICommonShareComponent;
import com.dorvinia.squeak.common.base.model.CommonShareModelImpl;
import com.dorvinia.squeak.common.base.share.ThirdPlatformManagerFactory;
import com.dorvinia.squeak.common.base.utils.database.dao.user.UserDao;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.zhiya.protocol.ZYSouncardModelPtlbuf;

import java.net.URLEncoder;
import java.util.HashMap;

public class CommonSharePresenterImpl implements ICommonShareComponent.IPresenter, ICommonShareComponent.IModel.ICallback {

    private ICommonShareComponent.IView mView = null;
    private ICommonShareComponent.IModel mModel = null;

    public CommonSharePresenterImpl(ICommonShareComponent.IView view) {
        mView = view;
        // The model receives this presenter as its ICallback, so the model reports results back
        // through this object.
        mModel = new CommonShareModelImpl(this);
    }

    @Override
    public void shareLink(Activity activity, int platformId, ZYSouncardModelPtlbuf.voiceCard voiceCard,
                          IThirdPlatformManager.OnShareCallback onSharedListener) {
        IThirdPlatformManager manager = ThirdPlatformManagerFactory.createThirdPlatformManager();
        ThirdPlatform plat = manager.getPlatform(platformId);
        // An unknown platform id ends the call quietly: nothing is shared and nothing is reported.
        if (plat == null) {
            return;
        }
        try {
            // The signed-in uid is used to look up the local user record. That record can be null,
            // and the null case is handled below.
            long uid = ZySessionDbHelper.getSession().getSessionUid();
            User user = UserDao.getInstance().getUserByUid(uid);
            String url = "https://share.example/wechat/share?id=" + voiceCard.getUser().getUserId();
            // The alternate host is chosen only when both conditions hold: a debug build and the
            // testing host config.
            if (ApplicationUtils.IS_DEBUG && ITHostConfigUtils.CONFIG == HostConfig.TESTING) {
                url = "https://share-pre.example/wechat/share?id=" + voiceCard.getUser().getUserId();
            }
            HashMap<String, String> dataHashMap = new HashMap<>();
            dataHashMap.put("keysharetype", "keyshareurl");
            if (user != null) {
                // For every platform except id 1, the sharer's nickname is appended URL-encoded as
                // UTF-8. For example, a nickname of "a b" becomes "&name=a+b".
                if (platformId != 1) {
                    String shareName = URLEncoder.encode(user.getNickname(), "UTF-8");
                    url = url + "&name=" + shareName;
                }
                // The title uses the signed-in sharer's nickname when the local user exists.
                // Otherwise it falls back to the card owner's nickname.
                dataHashMap.put("title", user.getNickname() + "分享的声音瓶");
            } else {
                dataHashMap.put("title", voiceCard.getUser().getNickname() + "的声音瓶");
            }
            dataHashMap.put("titleUrl", voiceCard.getTrackUrl());
            dataHashMap.put("comment", "用声音，认识有趣的人");
            dataHashMap.put("text", "用声音，认识有趣的人 ");

            // Platform 1 gets no imageUrl entry. Every other platform gets the fixed image.
            if (platformId == 1) {
                dataHashMap.put("text", "用声音，认识有趣的人 ");
            } else {
                dataHashMap.put("imageUrl", "https://static.example/images/share_voice.jpg");
            }

            dataHashMap.put("url", url);
            dataHashMap.put("radioIntro", "用声音，认识有趣的人");
            dataHashMap.put("site", "吱呀");
            dataHashMap.put("siteUrl", "www.app.example");
            dataHashMap.put("id", String.valueOf(voiceCard.getUser().getUserId()));

            // Every platform except id 22 receives an audio share, using the card's track URL for
            // both music entries. The music title and author start empty and are overwritten only
            // when the local user exists. Platform 22 receives a web share of the link built
            // above.
            if (platformId != 22) {
                dataHashMap.put("SHARE_TYPE", "audio");
                dataHashMap.put("musicUrl", voiceCard.getTrackUrl());
                dataHashMap.put("musicUrlHigh", voiceCard.getTrackUrl());
                dataHashMap.put("musicTitle", "");
                dataHashMap.put("musicAuthor", "");
                if (user != null) {
                    dataHashMap.put("musicTitle", user.getNickname() + "分享的声音瓶");
                    dataHashMap.put("musicAuthor", user.getNickname() + "分享的声音瓶");
                }
            } else {
                dataHashMap.put("SHARE_TYPE", "web");
            }
            plat.share(activity, dataHashMap);
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    /**
     * The lifecycle hooks are empty, so nothing needs to be set up or released around shareLink.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void onStartLogic() {

    }

    @Override
    public void onStopLogic() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public IBaseModel getModel() {
        return mModel;
    }
}
