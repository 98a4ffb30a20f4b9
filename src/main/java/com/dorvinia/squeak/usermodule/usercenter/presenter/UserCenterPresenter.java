/*
 * Loads a user's profile page data (user info, like and fan counts, voice card, listen count) with
 * four independent requests. It plays the voice card through the shared ZYVoicePlayer. Each send
 * method unsubscribes the previous observer of its kind, subscribes a new one bound to the
 * fragment's DESTROY event, and renders only when rcode is 0. The user and voice URL from
 * successful responses are cached for showPhotoDialog and playOrPause. The presenter registers
 * with EventBus in the constructor and must get onDestroy to unregister, so player state events
 * can update the play button.
 */
package com.dorvinia.squeak.usermodule.usercenter.presenter;

import android.content.Context;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.common.base.event.VoicePlayerStateChangedEvent;
import com.dorvinia.squeak.common.base.utils.ZYVoicePlayer;
import com.dorvinia.squeak.usermodule.base.network.UserSceneWrapper;
import com.dorvinia.squeak.usermodule.usercenter.component.IUserCenterComponent;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户中心逻辑处理
 */
public class UserCenterPresenter implements IUserCenterComponent.IPresenter {

    /**
     * Each observer field holds the latest request's observer so the next call of the same kind
     * can unsubscribe it.
     */
    private IUserCenterComponent.IView                                       iView;
    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfo>> userInfoObserver;
    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseLikeUserCount>> likeUserCountObserver;
    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUserVoiceCard>> userVoiceCardObserver;
    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseListenMyVoice>> listenMyVoiceObserver;

    /**
     * Voice URL from the last successful voice-card response; stays null until then.
     */
    private String                       mPlayUrl;
    /**
     * User from the last successful user-info response, used by showPhotoDialog.
     */
    private ZYComuserModelPtlbuf.user    mUser;

    public UserCenterPresenter(IUserCenterComponent.IView iView) {
        this.iView = iView;
        //注册eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Does nothing until a user-info request has succeeded and set mUser.
     */
    @Override
    public void showPhotoDialog() {
        if (mUser != null && iView != null){
            iView.showPhotoDialog(mUser);
        }
    }

    @Override
    public void sendUserInfoScene(long userId) {
        // Saved before createUserInfoObs replaces the field, since subscribe's argument is
        // evaluated before doOnSubscribe runs. This lets the older request be dropped.
        final SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfo>> previousUserInfoObserver = userInfoObserver;
        UserSceneWrapper.getInstance().sendITUserInfoScene(userId, "").bindFragmentLife(iView, FragmentEvent.DESTROY)
                .asObservable().subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override public void accept(Disposable disposable) throws Exception {
                        if (previousUserInfoObserver != null) {
                            previousUserInfoObserver.unSubscribe();
                        }
                    }
                }).subscribe(createUserInfoObs());
    }

    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfo>> createUserInfoObs() {
        userInfoObserver = new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfo>>() {
            @Override public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfo> response) {
                Ln.d("createUserInfoObs onSucceed");
                // A non-zero rcode or a missing response leaves mUser and the view unchanged. No
                // onFailed override is given, so errors go to SceneObserver's default handling
                // only.
                if (response != null && response.getResp() != null && response.getResp().getRcode() == 0) {
                    mUser = response.getResp().getUser();
                    iView.renderUserInfoView(response.getResp().getUser());
                }
            }
        };
        return userInfoObserver;
    }

    /**
     * Same cancel-previous pattern as sendUserInfoScene, applied to the like and fan counts.
     */
    @Override
    public void sendLikeUserCountScene(long userId) {
        final SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseLikeUserCount>> previousLikeUserCountObserver = likeUserCountObserver;
        UserSceneWrapper.getInstance().sendITLikeUserCountScene(userId)
                .bindFragmentLife(iView, FragmentEvent.DESTROY)
                .asObservable().subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override public void accept(Disposable disposable) throws Exception {
                        if (previousLikeUserCountObserver != null) {
                            previousLikeUserCountObserver.unSubscribe();
                        }
                    }
                }).subscribe(createLikeUserCountObs());
    }

    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseLikeUserCount>> createLikeUserCountObs() {
        likeUserCountObserver = new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseLikeUserCount>>() {
            @Override public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseLikeUserCount> response) {
                Ln.d("createLikeUserCountObs onSucceed");
                if (response != null && response.getResp() != null && response.getResp().getRcode() == 0) {
                    // Passes both counts from one response, so like and fan counts always render
                    // together.
                    iView.renderLikeUserCountView(response.getResp().getLikeCount(),response.getResp().getFanCount());
                }
            }
        };
        return likeUserCountObserver;
    }

    /**
     * Fetches the voice card. Its URL becomes the source for playOrPause.
     */
    @Override
    public void sendUserVoiceCardScene(long userId) {
        final SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUserVoiceCard>> previousVoiceCardObserver = userVoiceCardObserver;
        UserSceneWrapper.getInstance().sendITUserVoiceCardScene(userId)
                .bindFragmentLife(iView, FragmentEvent.DESTROY)
                .asObservable().subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override public void accept(Disposable disposable) throws Exception {
                        if (previousVoiceCardObserver != null) {
                            previousVoiceCardObserver.unSubscribe();
                        }
                    }
                }).subscribe(createUserVoiceCardObs());
    }

    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUserVoiceCard>> createUserVoiceCardObs() {
        userVoiceCardObserver = new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUserVoiceCard>>() {
            @Override public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseUserVoiceCard> response) {
                Ln.d("createUserVoiceCardObs onSucceed");
                if (response != null && response.getResp() != null && response.getResp().getRcode() == 0) {
                    // mPlayUrl is set before rendering, so the play control works as soon as the
                    // card is shown.
                    mPlayUrl = response.getResp().getCard().getVoiceUrl();
                    iView.renderVoiceCardView(response.getResp().getCard());
                }
            }
        };
        return userVoiceCardObserver;
    }

    /**
     * Same cancel-previous pattern for the listen count.
     */
    @Override
    public void sendListenMyVoiceScene(long userId) {
        final SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseListenMyVoice>> previousListenMyVoiceObserver = listenMyVoiceObserver;
        UserSceneWrapper.getInstance().sendITRequestListenMyVoiceScene(userId)
                .bindFragmentLife(iView, FragmentEvent.DESTROY)
                .asObservable().subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override public void accept(Disposable disposable) throws Exception {
                        if (previousListenMyVoiceObserver != null) {
                            previousListenMyVoiceObserver.unSubscribe();
                        }
                    }
                }).subscribe(createListenMyVoiceObs());
    }

    /**
     * Does nothing when no voice URL has been loaded.
     */
    @Override
    public void playOrPause() {
        if (!TextUtils.isNullOrEmpty(mPlayUrl)) {
            // isPlaying checks the shared player, not this URL. If another clip is playing, this
            // call stops it instead of starting the card.
            if (ZYVoicePlayer.getInstance().isPlaying()) {
                ZYVoicePlayer.getInstance().stopPlay();
                iView.stopPlayVoice();
            } else {
                ZYVoicePlayer.getInstance().playUrl(mPlayUrl,false);
                iView.startPlayVoice();
            }
        }
    }

    /**
     * Called by EventBus on the main thread after registration in the constructor. Only statuses 3
     * and 4 change the view.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventVoicePlayerStateChanged(VoicePlayerStateChangedEvent event){
        switch (event.getStatus()) {
            case 3:
                // Status 3 with both URLs non-empty starts the play state only when the URLs
                // match. Different URLs leave the view as is. If either URL is empty, the play
                // state is stopped. Example: event URL "a" with mPlayUrl null gives stopPlayVoice.
                if (!TextUtils.isNullOrEmpty(event.getUrl()) && !TextUtils.isNullOrEmpty(mPlayUrl)) {
                    if (event.getUrl().contentEquals(mPlayUrl)){
                        iView.startPlayVoice();
                    }
                } else {
                    iView.stopPlayVoice();
                }
                break;
            // Status 4 always stops the play state, whichever URL the event carries.
            case 4:
                iView.stopPlayVoice();
                break;
            default:
                break;
        }
    }

    /**
     * Renders the listen count on rcode 0. onFailed only defers to the default handling, so a
     * failure renders nothing.
     */
    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseListenMyVoice>> createListenMyVoiceObs() {
        listenMyVoiceObserver = new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseListenMyVoice>>() {
            @Override public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseListenMyVoice> response) {
                Ln.d("createUserVoiceCardObs onSucceed");
                if (response != null && response.getResp() != null && response.getResp().getRcode() == 0) {
                    iView.renderListenMyVoiceView(response.getResp().getListenCount());
                }
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                super.onFailed(e);
            }
        };
        return listenMyVoiceObserver;
    }

    @Override public IBaseModel getModel() {
        return null;
    }

    @Override public void init(Context context) {

    }

    @Override public void onStartLogic() {

    }

    @Override public void onStopLogic() {

    }

    /**
     * Must be called when the view is destroyed. EventBus keeps a reference to registered
     * subscribers until they are unregistered.
     */
    @Override public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
