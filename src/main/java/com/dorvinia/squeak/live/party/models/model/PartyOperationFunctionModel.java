/*
 * Sends three kinds of request for one party (comment ban or unban, admin grant or removal, and
 * guest management) and relays the outcomes. Each operate method checks and sets its own busy
 * flag, builds a fresh SceneObserver that it stores in a field, and subscribes on the Android main
 * thread. The observer shows any server prompt, and on rcode 0 it notifies the callback and posts
 * a matching event on the default EventBus. Each busy flag is cleared on success, failure or
 * completion. The instance registers itself with EventBus when constructed so it can react to role
 * events, and onDestroy must be called to unregister it.
 */
package com.dorvinia.squeak.live.party.models.model;

import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.squeak.common.base.utils.PromptUtil;
import com.dorvinia.squeak.live.party.components.IPartyOperationFunctionComponent;
import com.dorvinia.squeak.live.party.event.MyRoleEvent;
import com.dorvinia.squeak.live.party.event.PartyManageGuestEvent;
import com.dorvinia.squeak.live.party.event.PartyOperateAdminEvent;
import com.dorvinia.squeak.live.party.event.PartyOperateCommentBanEvent;
import com.dorvinia.squeak.live.party.models.PartySceneWrapper;
import com.dorvinia.squeak.live.party.models.bean.User;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 厅内用户操作
 */
public class PartyOperationFunctionModel implements IPartyOperationFunctionComponent.IModel {

    /**
     * Party id sent with every request; it is set once in the constructor and never changed.
     */
    private long mPartyId;

    /**
     * Receives success and toast callbacks. Each use is null-checked, so a null callback only
     * suppresses UI notices while the events are still posted.
     */
    private IPartyOperationFunctionComponent.IModel.ICallback mICallback;

    /**
     * Holds the latest observer for each request type; each create method overwrites its field
     * while building the observer passed to subscribe.
     */
    private SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponseOperationPartyCommentBan>> operationPartyCommentBanObserver;
    private SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponseOperationPartyAdmin>> operationPartyAdminObserver;
    private SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponseManageGuest>> manageGuestObserver;

    /**
     * Per-operation busy flags. While one is true, the matching operate call returns without
     * sending anything, so a double tap yields a single request.
     */
    private boolean isRequestingCommentBan = false; // 是否正在请求禁止评论
    private boolean isRequestingAdmin = false; // 是否正在请求设置管理员
    private boolean isRequestingGuest = false; // 是否正在请求添加、踢出嘉宾


    /**
     * The guard matters because EventBus rejects registering the same subscriber twice; without
     * registration onEventMyRole would never be called.
     */
    public PartyOperationFunctionModel(IPartyOperationFunctionComponent.IModel.ICallback callback, long partyId) {
        mICallback = callback;
        mPartyId = partyId;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * Must run before the model is dropped, otherwise the default EventBus keeps a reference to it
     * and keeps delivering MyRoleEvent.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void setLifeCycleDestroy(boolean isDestroy) {

    }

    /**
     * user must be non-null because its id is read at once. operatePosition is not sent to the
     * server; it is only echoed back through the callback and event. A call made while a ban
     * request is pending is dropped with no notice.
     */
    @Override
    public void operateCommentBan(final User user, final boolean isBan, final int operatePosition) {
        if (!isRequestingCommentBan) {
            isRequestingCommentBan = true;
            // Subscribing and observing on the main thread means the observer callbacks, and so
            // the flag resets, run on the UI thread.
            PartySceneWrapper.getInstance().sendITRequestOperationPartyCommentBan(mPartyId, user.getUserId(), isBan).asObservable()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            if (operationPartyCommentBanObserver != null) {
                                operationPartyCommentBanObserver.unSubscribe();
                            }
                        }
                    })
                    .subscribe(createOperationPartyCommentBan(user, isBan, operatePosition));
        }
    }

    /**
     * Captures the arguments so the response handler reports the exact user, ban direction and
     * position that were requested.
     */
    private Observer<? super SceneResult<ZYPartyBusinessPtlbuf.ResponseOperationPartyCommentBan>> createOperationPartyCommentBan(final User user, final boolean isBan, final int operatePosition) {
        return operationPartyCommentBanObserver = new SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponseOperationPartyCommentBan>>() {
            @Override
            public void onSucceed(SceneResult<ZYPartyBusinessPtlbuf.ResponseOperationPartyCommentBan> scene) {
                if (scene != null && scene.getResp() != null) {
                    handleSucceed(scene.getResp());
                }
                // Cleared even when the scene or its response is null, so a malformed reply does
                // not block later ban requests.
                isRequestingCommentBan = false;
            }

            private void handleSucceed(ZYPartyBusinessPtlbuf.ResponseOperationPartyCommentBan resp) {
                // The prompt is shown whatever the rcode, so a server explanation reaches the user
                // even when the operation did not succeed.
                if (resp.hasPrompt()) {
                    PromptUtil.getInstance().parsePrompt(resp.getPrompt());
                }
                if (resp.hasRcode()) {
                    switch (resp.getRcode()) {
                        // Only rcode 0 counts as success. For example, rcode 1 shows only the
                        // prompt, if there is one, and triggers no callback or event.
                        case 0:
                            if (mICallback != null) {
                                mICallback.onOperateCommentBanSuccess(user, isBan, operatePosition);
                            }
                            // Posted after the callback so other subscribers on the default bus
                            // can update their own views.
                            EventBus.getDefault().post(new PartyOperateCommentBanEvent(user, isBan, operatePosition));
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                super.onFailed(e);
                isRequestingCommentBan = false;
                if (mICallback != null) {
                    // Only error codes 1 and 2 produce a toast; any other code shows nothing here.
                    if (e.errCode == 1) {
                        mICallback.onShowToast("业务错误");
                    } else if (e.errCode == 2) {
                        mICallback.onShowToast("权限不足");
                    }
                }
            }

            // Clears the flag on the completion path too; resetting a flag that is already false
            // has no effect.
            @Override
            public void onComplete(QuasaFenSceneBase sceneBase) {
                super.onComplete(sceneBase);
                isRequestingCommentBan = false;
            }
        };
    }

    /**
     * Follows the same single-request pattern as the comment ban, with isSetAdmin choosing grant
     * or removal. No position is carried through.
     */
    @Override
    public void operateAdmin(final User user, final boolean isSetAdmin) {
        if (!isRequestingAdmin) {
            isRequestingAdmin = true;
            PartySceneWrapper.getInstance().sendITRequestOperationPartyAdmin(mPartyId, user.getUserId(), isSetAdmin).asObservable()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            if (operationPartyAdminObserver != null) {
                                operationPartyAdminObserver.unSubscribe();
                            }
                        }
                    })
                    .subscribe(createOperationPartyAdmin(user, isSetAdmin));
        }
    }

    private Observer<? super SceneResult<ZYPartyBusinessPtlbuf.ResponseOperationPartyAdmin>> createOperationPartyAdmin(final User user, final boolean isSetAdmin) {
        return operationPartyAdminObserver = new SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponseOperationPartyAdmin>>() {
            @Override
            public void onSucceed(SceneResult<ZYPartyBusinessPtlbuf.ResponseOperationPartyAdmin> scene) {
                if (scene != null && scene.getResp() != null) {
                    handleSucceed(scene.getResp());
                }
                isRequestingAdmin = false;
            }

            private void handleSucceed(ZYPartyBusinessPtlbuf.ResponseOperationPartyAdmin resp) {
                if (resp.hasPrompt()) {
                    PromptUtil.getInstance().parsePrompt(resp.getPrompt());
                }
                if (resp.hasRcode()) {
                    switch (resp.getRcode()) {
                        // rcode 0 both notifies the callback and posts PartyOperateAdminEvent;
                        // other codes are ignored once the prompt has been shown.
                        case 0:
                            if (mICallback != null) {
                                mICallback.onOperateAdmin(user, isSetAdmin);
                            }
                            EventBus.getDefault().post(new PartyOperateAdminEvent(user, isSetAdmin));
                            break;
                        default:

                            break;
                    }
                }
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                super.onFailed(e);
                isRequestingAdmin = false;
                if (mICallback != null) {
                    if (e.errCode == 1) {
                        mICallback.onShowToast("业务错误");
                    } else if (e.errCode == 2) {
                        mICallback.onShowToast("权限不足");
                    }
                }
            }

            @Override
            public void onComplete(QuasaFenSceneBase sceneBase) {
                super.onComplete(sceneBase);
                isRequestingAdmin = false;
            }
        };
    }

    /**
     * operateType goes to the server unchanged and comes back unchanged in the callback and event.
     * The request takes it before the user id, unlike the other two requests.
     */
    @Override
    public void operateGuest(final User user, final int operateType) {
        if (!isRequestingGuest) {
            isRequestingGuest = true;
            PartySceneWrapper.getInstance().sendITRequestManageGuest(mPartyId, operateType, user.getUserId()).asObservable()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            if (manageGuestObserver != null) {
                                manageGuestObserver.unSubscribe();
                            }
                        }
                    })
                    .subscribe(createManageGuest(user, operateType));
        }
    }


    private Observer<? super SceneResult<ZYPartyBusinessPtlbuf.ResponseManageGuest>> createManageGuest(final User user, final int operateType) {
        return manageGuestObserver = new SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponseManageGuest>>() {
            @Override
            public void onSucceed(SceneResult<ZYPartyBusinessPtlbuf.ResponseManageGuest> scene) {
                if (scene != null && scene.getResp() != null) {
                    handleSucceed(scene.getResp());
                }
                isRequestingGuest = false;
            }

            private void handleSucceed(ZYPartyBusinessPtlbuf.ResponseManageGuest resp) {
                if (resp.hasPrompt()) {
                    PromptUtil.getInstance().parsePrompt(resp.getPrompt());
                }
                if (resp.hasRcode()) {
                    switch (resp.getRcode()) {
                        case 0:
                            if (mICallback != null) {
                                mICallback.onOperateGuestSuccess(user, operateType);
                            }
                            EventBus.getDefault().post(new PartyManageGuestEvent(user, operateType));
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                // Unlike the ban and admin observers, a failure here shows no toast; only the busy
                // flag is reset.
                super.onFailed(e);
                isRequestingGuest = false;
            }

            @Override
            public void onComplete(QuasaFenSceneBase sceneBase) {
                super.onComplete(sceneBase);
                isRequestingGuest = false;
            }
        };
    }

    /**
     * EventBus delivers this on the main thread. A non-empty role list asks the callback to handle
     * its dialog; a null event, a null list or an empty list is ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMyRole(MyRoleEvent myRoleEvent) {
        if (myRoleEvent != null && myRoleEvent.rolesListList != null && myRoleEvent.rolesListList.size() > 0) {
            if (mICallback != null) {
                mICallback.onHandleDialog();
            }
        }
    }

}
