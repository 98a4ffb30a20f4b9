/*
 * Drives the profile-editing screen. It sends a change-user-info request and copies accepted
 * changes into the local User row. A portrait change takes three steps:
 * sendUploadUserPortraitScene asks the server for an upload id and hands it to the view;
 * dueWithUserPortraitUpload queues the image file with LzUploadManager; the upload listener
 * registered in the constructor reports the outcome. sendUserInfoScene refetches the user so the
 * new card image can be stored and shown. Each request is bound to the view's activity DESTROY
 * event, delivers on the main thread, and keeps its observer in a field so it can be unsubscribed.
 */
package com.dorvinia.squeak.usermodule.usercenter.presenter;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.sdk.platformtools.TriggerExecutor;
import com.dorvinia.lizhifm.sdk.platformtools.thread.ExecuteThread;
import com.dorvinia.lizhifm.sdk.platformtools.thread.ThreadUtil;
import com.dorvinia.lizhifm.uploadlibrary.LzUploadManager;
import com.dorvinia.lizhifm.uploadlibrary.listener.OnUploadStatusListener;
import com.dorvinia.lizhifm.uploadlibrary.model.datamodel.BaseUpload;
import com.dorvinia.squeak.base.base.livedatabus.LiveDataBus;
import com.dorvinia.squeak.common.base.manager.upload.LZUploadEngine;
import com.dorvinia.squeak.common.base.utils.PromptUtil;
import com.dorvinia.squeak.common.base.utils.database.dao.user.UserDao;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.squeak.common.base.manager.upload.PhotoUpload;
import com.dorvinia.squeak.usermodule.base.network.UserSceneWrapper;
import com.dorvinia.squeak.usermodule.base.network.reqresp.ITReqRespChangeUserInfo;
import com.dorvinia.squeak.usermodule.base.network.serverpackets.ITResponseChangeUserInfo;
import com.dorvinia.squeak.usermodule.usercenter.component.IMyInfoComponent;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * 我的信息逻辑处理
 */
public class MyInfoPresenter implements IMyInfoComponent.IPresenter {

    /**
     * View that every callback reports to. It is set once in the constructor and never cleared.
     */
    IMyInfoComponent.IView iView;

    /**
     * Each observer field holds the observer of the latest request of its kind. Only that latest
     * one can be reached later to unsubscribe it.
     */
    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseChangeUserInfo>>        changeUserInfoObserver;
    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUploadUserPortrait>> uploadUserPortraitObserver;
    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfo>>           userInfoObserver;

    /**
     * Calls initUpload, so each new presenter calls LzUploadManager.init again with a fresh
     * listener bound to this instance's view.
     */
    public MyInfoPresenter(IMyInfoComponent.IView iView) {
        this.iView = iView;
        initUpload();
    }

    /**
     * Sets up the upload manager before any portrait upload is queued. addUserPortraitUpload
     * relies on this having run in the constructor.
     */
    private void initUpload() {
        LzUploadManager.init(new OnUploadStatusListener() {
            @Override
            public void onStart(BaseUpload baseUpload) {
                Ln.e("onStart");
            }

            @Override
            public void onPause(BaseUpload baseUpload) {
                Ln.e("onPause");
            }

            // The upload library may call back off the main thread, so the view call is posted to
            // the main thread rather than made directly.
            @Override
            public void onSuccess(final BaseUpload baseUpload) {
                Ln.e("onSuccess");
                updateUserPortraitUploadState(baseUpload, 8);
                ThreadUtil.executor(new TriggerExecutor() {
                    @Override
                    public boolean execute() {
                        iView.uploadUserPortraitSuccess(baseUpload.uploadId, baseUpload.uploadPath);
                        return false;
                    }
                }, ExecuteThread.mainThread());
            }

            @Override
            public void onProgress(BaseUpload baseUpload, float progress, float totalSize) {
                Ln.e("onProgress");
            }

            @Override
            public void onFailed(BaseUpload baseUpload, boolean resume, String errorMsg) {
                Ln.e("onFailed");
                updateUserPortraitUploadState(baseUpload, 16);
                // On failure the view is told and the progress dialog opened by
                // sendUploadUserPortraitScene is closed. This is one of the places where that
                // dialog is dismissed.
                ThreadUtil.executor(new TriggerExecutor() {
                    @Override
                    public boolean execute() {
                        iView.uploadUserPortraitFail();
                        iView.dismissProgressDialog();
                        return false;
                    }
                }, ExecuteThread.mainThread());
            }

            @Override
            public void onRetry(BaseUpload baseUpload, int currentTimes, boolean resume) {
                Ln.e("onRetry");
            }

            @Override
            public void onCancel(BaseUpload baseUpload, boolean resume) {
                Ln.e("onCancel");

            }

            @Override
            public void onComplete(BaseUpload baseUpload) {
                Ln.e("onComplete");
            }

            @Override
            public void onCheck(BaseUpload baseUpload) {
                Ln.e("onCheck");

            }

            @Override
            public void onPending(BaseUpload baseUpload) {
                Ln.e("onPending");

            }

            // Supplies the current session uid to the upload manager, read fresh from the session
            // on each call.
            @Override
            public long getSessionUid() {
                return ZySessionDbHelper.getSession().getSessionUid();
            }


            private void updateUserPortraitUploadState(BaseUpload baseUpload, int state) {
            }
        });
        //添加自己的engine，type自己设定
        LZUploadEngine lzUploadEngine = new LZUploadEngine();
        // The same engine instance is registered under keys 0 and 1. addUserPortraitUpload sets
        // type 0, which selects the engine at key 0.
        LzUploadManager.getInstance().getUploadEngine().addUploadEngine(0, lzUploadEngine);
        LzUploadManager.getInstance().getUploadEngine().addUploadEngine(1, lzUploadEngine);
    }

    /**
     * gender is sent to the server but not written to the local User. Only nickname, birthday,
     * province and city are mirrored locally.
     */
    @Override
    public void sendChangeUserInfoScene(int gender, final String nickname, final String birthday, final String province, final String city) {
        // A new observer replaces the field before subscribe, so the cancel Runnable below always
        // targets this request's observer.
        changeUserInfoObserver = new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseChangeUserInfo>>() {
            @Override
            public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseChangeUserInfo> result) {
                ZYUserBusinessPtlbuf.ResponseChangeUserInfo pbResp = result.getResp();
                // Local data changes only when the response exists and rcode is 0. Any other rcode
                // leaves the User row and view unchanged; onComplete still shows any server
                // prompt.
                if (pbResp != null && pbResp.getRcode() == 0){
                    User user = UserDao.getInstance().getUserByUid(ZySessionDbHelper.getSession().getSessionUid());
                    if (user != null){
                        // An empty nickname or birthday keeps the stored value, while province and
                        // city are always overwritten. Example: nickname "" and city "" leave the
                        // old nickname but store "" as the city.
                        if (!TextUtils.isNullOrEmpty(nickname)){
                            user.nickname = nickname;
                        }
                        if (!TextUtils.isNullOrEmpty(birthday)){
                            user.birthday = birthday;
                        }
                        user.province = province;
                        user.city = city;
                        UserDao.getInstance().updateUser(user);
                        // Posts the updated User on the "sync_user_info" channel so other
                        // observers of that channel see the change. This happens before the view
                        // is notified.
                        LiveDataBus.get().with("sync_user_info").postValue(user);
                        iView.onChangeUserInfoSucceed();
                    }
                }
            }

            @Override
            public void onComplete(QuasaFenSceneBase scene) {
                // Reads the prompt from the scene itself, so this cast requires the scene to be an
                // ITReqRespChangeUserInfo carrying an ITResponseChangeUserInfo.
                ZYUserBusinessPtlbuf.ResponseChangeUserInfo pbResp = ((ITResponseChangeUserInfo)((ITReqRespChangeUserInfo)scene.getReqResp()).getResponse()).pbResp;
                if (pbResp != null)
                    PromptUtil.getInstance().parsePrompt(pbResp.getPrompt());
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                super.onFailed(e);
                iView.netFail(e);
            }
        };
        // The progress dialog is shown on subscribe, and its cancel action unsubscribes the
        // observer. doOnTerminate dismisses the dialog on both success and error.
        UserSceneWrapper.getInstance().sendITChangeUserInfoScene(gender,nickname,birthday,
                province,city)
                .bindActivityLife(iView, ActivityEvent.DESTROY)
                .asObservable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        iView.showProgressDialog(new Runnable() {
                            @Override
                            public void run() {
                                if (changeUserInfoObserver != null) {
                                    changeUserInfoObserver.unSubscribe();
                                }
                            }
                        });
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doOnTerminate only covers completion and error. If the cancel action
                        // unsubscribes instead, the dialog's own cancel handling has to close it.
                        iView.dismissProgressDialog();
                    }
                })
                .subscribe(changeUserInfoObserver);
    }


    @Override
    public void sendUploadUserPortraitScene(int size) {

        // Only asks for an upload id here; no file is sent. The dialog opened on subscribe stays
        // open past a successful id response and is closed later by the upload or user-info
        // callbacks.
        UserSceneWrapper.getInstance().sendITRequestUploadUserPortraitScene(size)
                .bindActivityLife(iView, ActivityEvent.DESTROY)
                .asObservable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (uploadUserPortraitObserver != null) {
                            uploadUserPortraitObserver.unSubscribe();
                        }
                        iView.showProgressDialog(null);
                    }
                })
                .subscribe(createUploadUserPortraitObs());
    }

    /**
     * Creates the portrait-id observer and stores it in uploadUserPortraitObserver before
     * returning it to subscribe.
     */
    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUploadUserPortrait>>
    createUploadUserPortraitObs() {
        uploadUserPortraitObserver = new SceneObserver<SceneResult<ZYUserBusinessPtlbuf
                .ResponseUploadUserPortrait>>() {
            @Override
            public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseUploadUserPortrait>
                                          responseUploadUserPortraitSceneResult) {
                handleUploadUserPortraitSucceed(responseUploadUserPortraitSceneResult.getResp());
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                super.onFailed(e);
                iView.dismissProgressDialog();
                iView.getUploadUserPortraitIdFail(e);
            }
        };

        return uploadUserPortraitObserver;
    }

    /**
     * Branches on the server rcode. rcode 0 passes the upload id to the view, but only if the
     * response carries one. Any other rcode closes the dialog and reports failure with a null
     * exception. If no rcode is present, nothing happens and the dialog stays open.
     */
    private void handleUploadUserPortraitSucceed(ZYUserBusinessPtlbuf.ResponseUploadUserPortrait
                                                         responseUploadUserPortrait) {

        if (responseUploadUserPortrait.hasRcode()) {
            switch (responseUploadUserPortrait.getRcode()) {
                case 0:
                    if (responseUploadUserPortrait.hasUploadId()) {
                        iView.getUploadUserPortraitIdSuccess(responseUploadUserPortrait.getUploadId());
                    }
                    break;
                default:
                    iView.dismissProgressDialog();
                    iView.getUploadUserPortraitIdFail(null);
            }
        }
    }

    /**
     * Entry point for the second step, called with the id returned by
     * getUploadUserPortraitIdSuccess.
     */
    @Override
    public void dueWithUserPortraitUpload(long uploadId, String userPortraitPath) {
        addUserPortraitUpload(uploadId, userPortraitPath);
    }

    private void addUserPortraitUpload(long uploadId, String userPortraitPath) {

        File file = new File(userPortraitPath);
        // If the path does not exist, nothing is queued and no callback fires, so the view gets
        // neither success nor failure.
        if (file.exists()) {
            //构造任务类，代表一次上传任务
            PhotoUpload photoUpload = new PhotoUpload();
            // Without a session, jockey keeps its default value.
            if (ZySessionDbHelper.getSession().hasSession()) {
                photoUpload.jockey = ZySessionDbHelper.getSession().getSessionUid();
            }
            photoUpload.uploadId = uploadId;
            // lastModified is in milliseconds, so createTime is whole seconds; for example, 5,999
            // ms becomes 5.
            photoUpload.createTime = (int) (file.lastModified() / 1000);
            photoUpload.size = (int) file.length();
            // 七天后过期
            photoUpload.timeout = System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 7;
            photoUpload.uploadPath = userPortraitPath;
            // type 0 selects the engine registered at key 0 in initUpload. The task is then handed
            // to the upload queue, whose listener reports through onSuccess or onFailed.
            photoUpload.type = 0;

            photoUpload.platform = 1L;
            //加入上传队列

            LzUploadManager.getInstance().add(photoUpload, false, false);
        }
    }

    /**
     * Refetches the user to pick up the new card image after a portrait upload.
     */
    @Override
    public void sendUserInfoScene(long userId) {
        // Captures the previous observer first, because createUserInfoObs runs as subscribe's
        // argument and replaces the field before doOnSubscribe executes.
        final SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfo>> previousUserInfoObserver = userInfoObserver;
        UserSceneWrapper.getInstance().sendITUserInfoScene(userId, "")
                .bindActivityLife(iView, ActivityEvent.DESTROY)
                .asObservable()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (previousUserInfoObserver != null) {
                            previousUserInfoObserver.unSubscribe();
                        }
                    }
                })
                .subscribe(createUserInfoObs());
    }

    private SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfo>> createUserInfoObs() {
        userInfoObserver = new SceneObserver<SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfo>>() {
            @Override
            public void onSucceed(SceneResult<ZYUserBusinessPtlbuf.ResponseUserInfo> response) {
                Ln.d("createUserInfoObs onSucceed");
                // rcode is not checked here. Any non-null response updates the card image.
                if (response != null && response.getResp() != null) {
                    User user = UserDao.getInstance().getUserByUid(ZySessionDbHelper.getSession().getSessionUid());
                    if (user != null) {
                        // Only cardImage is copied from the server user. Other local fields stay
                        // as they are.
                        user.cardImage = response.getResp().getUser().getCardImage();
                        UserDao.getInstance().updateUser(user);
                        LiveDataBus.get().with("sync_user_info").postValue(user);
                        iView.renderUserPortrait(user.cardImage);
                        // The dialog is dismissed only when the local User exists. A missing row
                        // leaves it open.
                        iView.dismissProgressDialog();
                    }
                }
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                // A failed refetch still closes the progress dialog left open by the upload flow.
                super.onFailed(e);
                iView.dismissProgressDialog();
            }
        };
        return userInfoObserver;
    }

}
