/*
 * Drives the edit-profile screen: it sends profile, voice-card, user-info and portrait requests
 * through UserSceneWrapper on Rx chains that deliver on the main thread, then reports the results
 * to the view. Successful profile and user-info responses are written into the cached User from
 * UserManager, saved with updateUser and posted on the "sync_user_info" LiveDataBus channel before
 * the view is redrawn. Changing the portrait takes two steps. First, sendUploadUserPortraitScene
 * obtains an upload id, key, token and timeout, which reach the view through
 * getUploadUserPortraitIdSuccess. Then dueWithUserPortraitUpload takes those values and queues the
 * file with LzUploadManager. Upload progress comes back as EventBus UploadStateEvents matched
 * against the stored photoUpload; the presenter registers on the bus in the constructor and
 * unregisters in onDestroy.
 */
package com.dorvinia.squeak.usermodule.presenter;

import android.text.TextUtils;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.executor.ThreadExecutor;
import com.dorvinia.lizhifm.uploadlibrary.LzUploadManager;
import com.dorvinia.lizhifm.uploadlibrary.model.datamodel.BaseUpload;
import com.dorvinia.squeak.base.base.livedatabus.LiveDataBus;
import com.dorvinia.squeak.base.guild.UploadRdsReporter;
import com.dorvinia.squeak.common.base.manager.UploadChannelType;
import com.dorvinia.squeak.common.base.manager.UploadState;
import com.dorvinia.squeak.common.base.manager.UploadStateEvent;
import com.dorvinia.squeak.common.base.manager.UploadStateManager;
import com.dorvinia.squeak.common.base.manager.profile.UserManager;
import com.dorvinia.squeak.common.base.utils.PromptUtil;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.common.base.manager.upload.PhotoUpload;
import com.dorvinia.squeak.usermodule.constants.UserSceneWrapper;
import com.dorvinia.squeak.usermodule.usercenter.component.IEditMyInfoComponent;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑信息
 */
public class EditMyInfoPresenter implements IEditMyInfoComponent.IPresenter {
    IEditMyInfoComponent.IView view;
    /**
     * The upload queued by the last successful startPortraitUpload. onUploadStateEvent acts only
     * on events for it, and it is null before any upload and after onDestroy.
     */
    private PhotoUpload photoUpload;

    private boolean destroyed = false;

    /**
     * Latest observer for each request type, kept so that doOnSubscribe and the progress dialog's
     * cancel action can call unSubscribe on it.
     */
    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseChangeUserInfo>> changeInfoObserver;
    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUploadUserPortrait>> portraitUploadObserver;
    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfo>> userInfoObserver;
    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUserVoiceCard>> voiceCardObserver;

    public EditMyInfoPresenter(IEditMyInfoComponent.IView view) {
        this.view = view;
        // The presenter stays registered with the default EventBus until onDestroy unregisters it,
        // so onDestroy must be called for every presenter created or the bus keeps this presenter
        // and its view reachable.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        // Clearing the upload makes onUploadStateEvent drop any state event still arriving for it
        // and makes getPhotoUpload return null.
        photoUpload = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void requestVoiceIdentify(long uid) {
        // The 20-second timeout turns a missing response into an error on the stream, and results
        // are delivered on the main thread, where the view is touched.
        UserSceneWrapper.getInstance().getUserVoiceCard(uid, true)
                .asObservable()
                .timeout(20, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (voiceCardObserver != null) {
                            voiceCardObserver.unSubscribe();
                        }
                    }
                })
                .subscribe(voiceCardObserver = new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUserVoiceCard>>() {

                    @Override
                    public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseUserVoiceCard> sceneResult) {
                        if (sceneResult != null && sceneResult.getResp() != null) {
                            Logz.d("sendITUserVoiceCardScene onSucceed");
                            // A null result or a nonzero rcode leaves the view untouched; only
                            // onFailed reports a missing card, by passing null.
                            if (sceneResult.getResp().getRcode() == 0) {
                                if (null != view) {
                                    view.onShowVoiceIdentify(sceneResult.getResp().getCard());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(BaseSceneWrapper.SceneException exception) {
                        super.onFailed(exception);
                        Logz.d("sendITUserVoiceCardScene onFailed");

                        if (null != view) {
                            view.onShowVoiceIdentify(null);
                        }
                    }
                });
    }

    /**
     * @param signature 用户签名
     */
    @Override
    public void sendChangeUserInfoScene(int gender, String name, String signature, String iconId,
                                        String coverId, String birthday, String city, String country, String hometown, int cropVersion) {

        // The observer is assigned to the field before the chain is built, so the cancel action
        // given to the progress dialog unsubscribes this request.
        changeInfoObserver = new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseChangeUserInfo>>() {

            @Override
            public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseChangeUserInfo> sceneResult) {
                // Only a response with rcode 0 counts as success; a change the server refused
                // leaves the cached user as it was.
                if (null == sceneResult || null == sceneResult.getResp() || sceneResult.getResp().getRcode() != 0) {
                    return;
                }

                // 存储名字与城市
                User mineUserInfo = UserManager.instance.getMineUserInfo();
                // With no cached user, nothing is saved and the view is not redrawn. Name,
                // signature, city, country, hometown and cropVersion are copied as given even when
                // empty, but an empty or null iconId or coverId keeps the old value. Gender and
                // birthday are sent to the server but not copied here.
                if (mineUserInfo != null) {
                    mineUserInfo.setNickname(name);
                    mineUserInfo.setSignature(signature);
                    mineUserInfo.cropVersion = cropVersion;
                    mineUserInfo.setCity(city);
                    mineUserInfo.country = country;
                    mineUserInfo.setHometown(hometown);
                    if (!TextUtils.isEmpty(iconId)) {
                        mineUserInfo.setIconId(iconId);
                    }
                    if (!TextUtils.isEmpty(coverId)) {
                        mineUserInfo.setCoverId(coverId);
                    }
                    // The user is persisted first, and then the same object is posted on
                    // "sync_user_info" so observers of that channel see the saved values.
                    UserManager.instance.updateUser(mineUserInfo);
                    LiveDataBus.get().with("sync_user_info").postValue(mineUserInfo);
                    if (null != view) {
                        view.renderUserName(name);
                        view.renderUserSignature(signature);
                        view.renderUserCity(city);
                        view.renderUserHomeTown(hometown);
                    }
                }
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException exception) {
                super.onFailed(exception);
                Logz.i("onFailed");
                if (null != view) {
                    view.netFail(exception);
                }
            }
        };
        // The request is bound to the view's DESTROY activity event, and its callbacks run on the
        // main thread.
        UserSceneWrapper.getInstance().changeUserInfoExtended(gender, name, signature, iconId, coverId, birthday, city,
                country, hometown, cropVersion, 0)
                .bindActivityLife(view, ActivityEvent.DESTROY)
                .asObservable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The dialog receives a runnable that unsubscribes changeInfoObserver,
                        // which gives it a way to abandon the request.
                        view.showProgressDialog(new Runnable() {
                            @Override
                            public void run() {
                                if (changeInfoObserver != null) {
                                    changeInfoObserver.unSubscribe();
                                }
                            }
                        });
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doOnTerminate runs on completion or error but not on disposal, so
                        // cancelling through the dialog's action never reaches this dismiss call.
                        view.dismissProgressDialog();
                    }
                })
                .subscribe(changeInfoObserver);
    }

    /**
     * 发送上传头像请求
     */
    @Override
    public void sendUploadUserPortraitScene(int type) {
        // Asks the server for upload credentials; the 30-second timeout turns a missing response
        // into a stream error. A response goes to handlePortraitUploadResponse, and a failure
        // dismisses the dialog and passes the exception to getUploadUserPortraitIdFail.
        UserSceneWrapper.getInstance().uploadUserPortrait(type)
                .bindActivityLife(view, ActivityEvent.DESTROY)
                .asObservable()
                .timeout(30, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (portraitUploadObserver != null) {
                            portraitUploadObserver.unSubscribe();
                        }
                        // No cancel action is given to this dialog. It is dismissed on failure or
                        // on a nonzero rcode, but on the path that yields an upload id it stays
                        // open here; only an upload-failure event in onUploadStateEvent dismisses
                        // it.
                        view.showProgressDialog(null);
                    }
                })
                .subscribe(createPortraitUploadObserver());
    }

    @Override
    public void sendUserInfoScene(long jockeyId) {
        // Fetches the profile with a 30-second timeout; createUserInfoObserver copies only the
        // card image and country from the response.
        UserSceneWrapper.getInstance().getUserInfo(jockeyId, "")
                .bindActivityLife(view, ActivityEvent.DESTROY)
                .asObservable()
                .timeout(30, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (userInfoObserver != null) {
                            userInfoObserver.unSubscribe();
                        }
                    }
                })
                .subscribe(createUserInfoObserver());
    }

    /**
     * 开始上传逻辑
     */
    private void startPortraitUpload(long uploadId, String uploadPath, UploadChannelType uploadChannelType, String key, String token, long timeout) {
        // A path with no file returns quietly: nothing is queued, photoUpload keeps its previous
        // value and the view gets no callback.
        File file = new File(uploadPath);
        if (!file.exists()) {
            return;
        }

        PhotoUpload photoUpload = new PhotoUpload();
        // jockey is filled from the session only when one exists; otherwise it keeps its
        // PhotoUpload default.
        if (ZySessionDbHelper.getSession().hasSession()) {
            photoUpload.jockey = ZySessionDbHelper.getSession().getSessionUid();
        }
        photoUpload.uploadId = uploadId;
        // lastModified is in milliseconds, so dividing by 1000 gives seconds; for example, 5,000
        // ms becomes 5.
        photoUpload.createTime = (int) (file.lastModified() / 1000);
        photoUpload.size = (int) (file.length());
        photoUpload.key = key;
        photoUpload.token = token;
        photoUpload.uploadPath = uploadPath;
        // timeout is treated as seconds and turned into an absolute deadline in milliseconds: 60
        // becomes the current time plus 60,000.
        photoUpload.timeout = timeout * 1000 + System.currentTimeMillis();
        photoUpload.type = 0;
        // LIZHI maps to 1, and every other channel type maps to 2.
        photoUpload.platform = uploadChannelType == UploadChannelType.LIZHI ? 1 : 2;

        Logz.d("Upload>>>>>>>  %s", photoUpload);

        UploadRdsReporter.getInstance().reportUploadApply(
                EditMyInfoPresenter.class.getSimpleName(),
                photoUpload,
                0,
                0,
                "申请修改头像upload成功");
        // Stored before queueing, so an UploadStateEvent for this upload can be matched as soon as
        // it arrives.
        this.photoUpload = photoUpload;

        UploadStateManager.init();                          //上传状态管理初始化
        LzUploadManager.getInstance().add(photoUpload, false, false, false);    //进行上传
    }

    @Override
    public PhotoUpload getPhotoUpload() {
        return this.photoUpload;
    }

    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUploadUserPortrait>> createPortraitUploadObserver() {
        // Stores the new observer in portraitUploadObserver and returns it for subscribe.
        portraitUploadObserver = new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUploadUserPortrait>>() {

            @Override
            public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseUploadUserPortrait> sceneResult) {
                handlePortraitUploadResponse(sceneResult.getResp());
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException exception) {
                super.onFailed(exception);
                // The dialog is closed before the failure is reported, and the view receives the
                // transport exception itself.
                view.dismissProgressDialog();
                view.getUploadUserPortraitIdFail(exception);
            }
        };
        return portraitUploadObserver;
    }

    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfo>> createUserInfoObserver() {
        userInfoObserver = new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfo>>() {

            @Override
            public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfo> sceneResult) {
                Ln.d("createUserInfoObs onSucceed");
                // A null result or response returns before dismissProgressDialog, so the dialog is
                // left as it is; the same happens when no cached user exists.
                if (null == sceneResult || null == sceneResult.getResp()) {
                    return;
                }
                User mineUserInfo = UserManager.instance.getMineUserInfo();
                if (null == mineUserInfo) {
                    return;
                }
                // Only cardImage and country are taken from the server's user; every other cached
                // field keeps its value.
                mineUserInfo.cardImage = sceneResult.getResp().getUser().getCardImage();
                mineUserInfo.country = sceneResult.getResp().getUser().getCountry();
                UserManager.instance.updateUser(mineUserInfo);
                LiveDataBus.get().with("sync_user_info").postValue(mineUserInfo);
                // The portrait is redrawn from the cardImage just saved.
                view.renderUserPortrait(mineUserInfo.cardImage);
                view.dismissProgressDialog();
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException exception) {
                super.onFailed(exception);
                view.dismissProgressDialog();
            }
        };
        return userInfoObserver;
    }


    /**
     * 处理上传头像请求的返回
     */
    private void handlePortraitUploadResponse(ZYUserBusinessPtlbuf.ResponseUploadUserPortrait response) {
        // A response with no rcode is ignored entirely: no prompt, no view callback, and the
        // progress dialog stays up.
        if (response.hasRcode()) {
            // Any prompt is shown whether the request succeeded or not.
            if (response.hasPrompt()) {
                PromptUtil.getInstance().showPromptWithAppContext(response.getPrompt());
            }
            if (response.getRcode() != 0) {
                // A nonzero rcode reaches the view with a null exception, unlike onFailed, which
                // passes the transport exception. The report carries no upload, only the rcode.
                view.getUploadUserPortraitIdFail(null);
                view.dismissProgressDialog();
                UploadRdsReporter.getInstance().reportUploadApply(
                        EditMyInfoPresenter.class.getSimpleName(),
                        null,
                        0,
                        response.getRcode(),
                        "修改头像upload请求失败");
            } else {
                // With rcode 0 but no upload id, nothing is sent to the view and the dialog stays
                // open.
                if (response.hasUploadId()) {
                    view.getUploadUserPortraitIdSuccess(response.getUploadId(),
                            UploadChannelType.convert(response.getChannelType()),
                            response.getKey(),
                            response.getToken(),
                            response.getTimeout());
                }
            }
        }
    }

    /**
     * Starts the file upload with the values that were handed to getUploadUserPortraitIdSuccess,
     * forwarding them unchanged.
     */
    @Override
    public void dueWithUserPortraitUpload(long uploadId,
                                          String uploadPath,
                                          UploadChannelType uploadChannelType,
                                          String key,
                                          String token,
                                          long timeout) {
        startPortraitUpload(uploadId, uploadPath, uploadChannelType, key, token, timeout);
    }

    /**
     * Called on the main thread for every UploadStateEvent posted to the default bus, including
     * events for other uploads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadStateEvent(UploadStateEvent event) {
        BaseUpload eventUpload = event.getUpload();
        // Events without an upload, events arriving when no upload is pending and events for a
        // different upload are all dropped; states other than failure and success are ignored.
        if (eventUpload != null && photoUpload != null) {
            if (!event.isSameUpload(photoUpload)) {
                return;
            }
            final UploadState state = event.getUploadState();
            if (state == UploadState.ONFAILED) {
                Ln.e("onFailed");
                // Failure is posted to the main executor, where it both notifies the view and
                // closes the progress dialog.
                ThreadExecutor.MAIN.execute(() -> {
                    if (null != view) {
                        view.uploadUserPortraitFail();
                        view.dismissProgressDialog();
                    }
                });
            } else if (state == UploadState.ONSUCCESS) {
                Ln.e("onSuccess");
                // Success is posted to the main handler and, unlike failure, does not dismiss the
                // dialog here.
                ApplicationUtils.mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != view) {
                            // eventUpload is the event's upload, which isSameUpload matched against
                            // the current one, so its id and path belong to this portrait.
                            view.uploadUserPortraitSuccess(eventUpload.uploadId, eventUpload.uploadPath);
                        }
                    }
                });
            }
        }
    }

}
