/*
 * Runs the network requests behind a party operation dialog for one party. It first looks up an
 * operated user's role and comment-ban status, then handles comment bans, admin rights, and guest,
 * host and seat actions. Each public request method checks its own busy flag, sends a request
 * through the PartySceneWrapper singleton, and subscribes a freshly built SceneObserver that it
 * also keeps in a field. That observer passes any server prompt to PromptUtil, reports success to
 * the callback only when the return code is 0, and clears the busy flag from its success, failure
 * or completion handler. The instance registers with the default EventBus when constructed and
 * stays registered until onDestroy; in between it closes a guest-area dialog when seat updates no
 * longer show the operated user.
 */
package com.dorvinia.squeak.live.party.models.model;

import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.squeak.common.base.utils.PromptUtil;
import com.dorvinia.squeak.live.party.components.IPartyOperationDialogComponent;
import com.dorvinia.squeak.live.party.event.PartyGuestOperationSuccessEvent;
import com.dorvinia.squeak.live.party.event.PartySeatInfoEvent;
import com.dorvinia.squeak.live.party.helpers.SeatInfoHelper;
import com.dorvinia.squeak.live.party.models.PartySceneWrapper;
import com.dorvinia.squeak.live.party.models.bean.SeatInfo;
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
 * Model side of the dialog component: every outcome leaves through the ICallback given to the
 * constructor, and the same instance also listens for seat events on the EventBus.
 */
public class PartyOperationDialogModel implements IPartyOperationDialogComponent.IModel {

    /**
     * Receives dialogs, toasts, loading state and success notices; most uses are wrapped in a null
     * check, so with a null callback those results are dropped.
     */
    private ICallback mICallback;
    /**
     * Party the model acts on; it is sent with every request and carried in each success event
     * this class posts.
     */
    private long mPartyId;

    /**
     * Busy flags, one per operation kind. A call made while its own flag is set returns without
     * sending anything, but different kinds can run at the same time. Each flag is set before the
     * request goes out and cleared by whichever of onSucceed, onFailed or onComplete runs.
     */
    private boolean isRequestingOperatedUserStatus = false;
    private boolean isRequestingCommentBan = false;
    private boolean isRequestingAdmin = false;
    private boolean isRequestingGuest = false;
    private boolean isRequestingHost = false;
    private boolean isRequestingSeat = false;

    /**
     * Latest observer for each request kind, assigned inside the matching create method so that a
     * later request of the same kind can call unSubscribe on it.
     */
    private SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponseGetUserStatus>> getUserStatusObserver;
    private SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponseOperationPartyCommentBan>> operationPartyCommentBanObserver;
    private SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponseOperationPartyAdmin>> operationPartyAdminObserver;
    private SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponseManageGuest>> manageGuestObserver;
    private SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponseManageHost>> hostGuestObserver;
    private SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponseManageSeat>> seatGuestObserver;

    /**
     * Registers this instance so onEventPartySeatInfo starts receiving seat events; the
     * isRegistered check keeps EventBus from being asked to register the same subscriber twice.
     */
    public PartyOperationDialogModel(ICallback ICallback, long partyId) {
        this.mICallback = ICallback;
        this.mPartyId = partyId;

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Call when the dialog component is torn down; until then the default EventBus keeps a
     * reference to this model and keeps feeding it seat events.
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
     * Fetches the operated user's status before a dialog opens. operateArea, seatStatus and
     * seatPosition are not sent to the server; the observer captures them and hands them back to
     * the callback together with the role and forbidden-comment flag from the response.
     */
    @Override
    public void requestOperatedUserStatus(final User user, final int operateArea, final int seatStatus, final int seatPosition) {
        // A second call while a lookup is outstanding is ignored rather than queued, so only the
        // first requested user's dialog can open.
        if (!isRequestingOperatedUserStatus) {
            isRequestingOperatedUserStatus = true;
            // Subscribing and observing on the Android main thread means the observer's handlers,
            // and with them the flag resets and callback calls, run on the main thread.
            PartySceneWrapper.getInstance()
                    .sendITRequestGetUserStatus(mPartyId, user.getUserId())
                    .asObservable()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            if (getUserStatusObserver != null) {
                                getUserStatusObserver.unSubscribe();
                                if (mICallback != null) {
                                    mICallback.onShowLoading();
                                }
                            }
                        }
                    })
                    .subscribe(createGetUserStatus(user, operateArea, seatStatus, seatPosition));
        }
    }

    /**
     * Builds the status observer and stores it in getUserStatusObserver in one expression, so the
     * field is already assigned by the time subscribe is called with it.
     */
    private Observer<? super SceneResult<ZYPartyBusinessPtlbuf.ResponseGetUserStatus>> createGetUserStatus(final User user, final int operateArea, final int seatStatus, final int seatPosition) {
        return getUserStatusObserver = new SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponseGetUserStatus>>() {
            @Override
            public void onSucceed(SceneResult<ZYPartyBusinessPtlbuf.ResponseGetUserStatus> scene) {
                // A null scene or response skips all handling, but the busy flag is still cleared
                // and the loading state hidden.
                if (scene != null && scene.getResp() != null) {
                    handleSucceed(scene.getResp());
                }
                isRequestingOperatedUserStatus = false;
                mICallback.onHideLoading();
            }

            private void handleSucceed(ZYPartyBusinessPtlbuf.ResponseGetUserStatus resp) {
                // Server prompts go to PromptUtil regardless of the return code, so a non-zero
                // rcode can still show a message to the user.
                if (resp.hasPrompt()) {
                    PromptUtil.getInstance().parsePrompt(resp.getPrompt());
                }
                if (resp.hasRcode()) {
                    // Only rcode 0 leads to a dialog; any other code, or a response without an
                    // rcode, does nothing beyond the prompt.
                    switch (resp.getRcode()) {
                        case 0:
                            if (mICallback != null) {
                                // 2: guest area, 3: comment area
                                if (operateArea == 2) {
                                    // Example: operateArea 2 with seatStatus and seatPosition from
                                    // the tapped seat opens the guest-area dialog with those two
                                    // values plus the server role and forbidden-comment flag; an
                                    // area other than 2 or 3 opens nothing.
                                    mICallback.onShowGuestAreaDialog(user, seatStatus, seatPosition, resp.getRole(), resp.getForbiddenComment());
                                } else if (operateArea == 3) {
                                    mICallback.onShowCommentAreaDialog(user, resp.getRole(), resp.getForbiddenComment());
                                }
                            }
                            break;

                        default:

                            break;
                    }
                }
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                super.onFailed(e);
                isRequestingOperatedUserStatus = false;
                if (mICallback != null) {
                    // Only errCode 1 shows a toast, with a fixed text; every other failure code
                    // just hides the loading state.
                    if (e.errCode == 1) {
                        mICallback.onShowToast("查询失败");
                    }
                    mICallback.onHideLoading();
                }
            }

            @Override
            public void onComplete(QuasaFenSceneBase quasaFenSceneBase) {
                super.onComplete(quasaFenSceneBase);
                // Clearing here as well releases the busy flag whichever terminal handler runs
                // last.
                isRequestingOperatedUserStatus = false;
            }
        };
    }

    /**
     * Bans or unbans comments for the user depending on isBan; one flag guards both directions, so
     * a ban and an unban can never be in flight together.
     */
    @Override
    public void operateCommentBan(final User user, final  boolean isBan) {
        if (!isRequestingCommentBan) {
            isRequestingCommentBan = true;
            PartySceneWrapper.getInstance()
                    .sendITRequestOperationPartyCommentBan(mPartyId, user.getUserId(), isBan)
                    .asObservable()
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
                    .subscribe(createOperationPartyCommentBan(user, isBan));
        }
    }

    /**
     * user and isBan are captured so the success callback reports exactly what was requested; no
     * field of the response is passed to it.
     */
    private Observer<? super SceneResult<ZYPartyBusinessPtlbuf.ResponseOperationPartyCommentBan>> createOperationPartyCommentBan(final User user, final boolean isBan) {
        return operationPartyCommentBanObserver = new SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponseOperationPartyCommentBan>>() {
            @Override
            public void onSucceed(SceneResult<ZYPartyBusinessPtlbuf.ResponseOperationPartyCommentBan> scene) {
                if (scene != null && scene.getResp() != null) {
                    handleSucceed(scene.getResp());
                }
                isRequestingCommentBan = false;
            }

            private void handleSucceed(ZYPartyBusinessPtlbuf.ResponseOperationPartyCommentBan resp) {
                if (resp.hasPrompt()) {
                    PromptUtil.getInstance().parsePrompt(resp.getPrompt());
                }
                if (resp.hasRcode()) {
                    switch (resp.getRcode()) {
                        case 0:
                            if (mICallback != null) {
                                mICallback.onOperateCommentBanSuccess(user, isBan);
                            }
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
                    // errCode 1 and errCode 2 map to two different fixed toasts; any other code
                    // fails without a message, only clearing the flag.
                    if (e.errCode == 1) {
                        mICallback.onShowToast("业务错误");
                    } else if (e.errCode == 2) {
                        mICallback.onShowToast("权限不足");
                    }
                }
            }

            @Override
            public void onComplete(QuasaFenSceneBase quasaFenSceneBase) {
                super.onComplete(quasaFenSceneBase);
                isRequestingCommentBan = false;
            }
        };
    }

    /**
     * Grants or revokes admin rights for the user depending on isSetAdmin; the flow mirrors
     * operateCommentBan, including the same two failure toasts.
     */
    @Override
    public void operateAdmin(final User user, final boolean isSetAdmin) {
        if (!isRequestingAdmin) {
            isRequestingAdmin = true;
            PartySceneWrapper.getInstance()
                    .sendITRequestOperationPartyAdmin(mPartyId, user.getUserId(), isSetAdmin)
                    .asObservable()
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

    /**
     * Captures user and isSetAdmin for onOperateAdminSuccess, so the callback learns the direction
     * of the change from the request, not the reply.
     */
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
                        case 0:
                            if (mICallback != null) {
                                mICallback.onOperateAdminSuccess(user, isSetAdmin);
                            }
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
            public void onComplete(QuasaFenSceneBase quasaFenSceneBase) {
                super.onComplete(quasaFenSceneBase);
                isRequestingAdmin = false;
            }
        };
    }

    /**
     * Runs a guest action whose kind is carried entirely by operateType, which is passed unchecked
     * into the request and back out to onOperateGuestSuccess.
     */
    @Override
    public void operateGuest(final User user, final int operateType) {
        if (!isRequestingGuest) {
            isRequestingGuest = true;
            PartySceneWrapper.getInstance()
                    .sendITRequestManageGuest(mPartyId, operateType, user.getUserId())
                    .asObservable()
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
                            // Posting to the default EventBus lets other subscribers for this
                            // party react to the change; the second constructor argument is 0 in
                            // every post made by this class.
                            EventBus.getDefault().post(new PartyGuestOperationSuccessEvent(mPartyId, 0));
                            break;

                        default:
                            break;
                    }
                }
            }

            // Unlike the ban and admin paths, guest failures show no toast and parse no prompt;
            // the caller only notices that no success callback arrived.
            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                super.onFailed(e);
                isRequestingGuest = false;
            }

            @Override
            public void onComplete(QuasaFenSceneBase quasaFenSceneBase) {
                super.onComplete(quasaFenSceneBase);
                isRequestingGuest = false;
            }
        };
    }

    /**
     * Host counterpart of operateGuest, with its own busy flag and observer; a second host call
     * during a pending one is ignored even if the user differs.
     */
    @Override
    public void operateHost(final User user, final int operateType) {
        if (!isRequestingHost) {
            isRequestingHost = true;
            PartySceneWrapper.getInstance()
                    .sendITRequestManageHost(mPartyId, operateType, user.getUserId())
                    .asObservable()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            if (hostGuestObserver != null) {
                                hostGuestObserver.unSubscribe();
                            }
                        }
                    })
                    .subscribe(createManageHost(user, operateType));
        }
    }

    private Observer<? super SceneResult<ZYPartyBusinessPtlbuf.ResponseManageHost>> createManageHost(final User user, final int operateType) {
        // Stored in hostGuestObserver, which plays the role for host requests that
        // manageGuestObserver plays for guest requests.
        return hostGuestObserver = new SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponseManageHost>>() {
            @Override
            public void onSucceed(SceneResult<ZYPartyBusinessPtlbuf.ResponseManageHost> scene) {
                if (scene != null && scene.getResp() != null) {
                    handleSucceed(scene.getResp());
                }
                isRequestingHost = false;
            }

            private void handleSucceed(ZYPartyBusinessPtlbuf.ResponseManageHost resp) {
                if (resp.hasPrompt()) {
                    PromptUtil.getInstance().parsePrompt(resp.getPrompt());
                }
                if (resp.hasRcode()) {
                    switch (resp.getRcode()) {
                        case 0:
                            if (mICallback != null) {
                                mICallback.onOperateHostSuccess(user, operateType);
                            }
                            // Host success posts the same event type and arguments as guest
                            // success, so subscribers cannot tell the two apart from the event.
                            EventBus.getDefault().post(new PartyGuestOperationSuccessEvent(mPartyId, 0));
                            break;

                        default:
                            break;
                    }
                }
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                super.onFailed(e);
                isRequestingHost = false;
            }

            @Override
            public void onComplete(QuasaFenSceneBase quasaFenSceneBase) {
                super.onComplete(quasaFenSceneBase);
                isRequestingHost = false;
            }
        };
    }

    /**
     * Acts on a seat rather than a user, so the request carries seatPosition where the other
     * operations carry a user id.
     */
    @Override
    public void operateSeat(final int operateType, final int seatPosition) {
        if (!isRequestingSeat) {
            isRequestingSeat = true;
            PartySceneWrapper.getInstance()
                    .sendITRequestManageSeat(mPartyId, operateType, seatPosition)
                    .asObservable()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            if (seatGuestObserver != null) {
                                seatGuestObserver.unSubscribe();
                            }
                        }
                    })
                    .subscribe(createManageSeat(seatPosition, operateType));
        }
    }

    /**
     * Takes seatPosition first, the reverse of operateSeat, while onOperateSeatSuccess receives
     * operateType first; swapping these when editing any of the three signatures would mix up the
     * values silently, as both are ints.
     */
    private Observer<? super SceneResult<ZYPartyBusinessPtlbuf.ResponseManageSeat>> createManageSeat(final int seatPosition, final int operateType) {
        return seatGuestObserver = new SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponseManageSeat>>() {
            @Override
            public void onSucceed(SceneResult<ZYPartyBusinessPtlbuf.ResponseManageSeat> scene) {
                if (scene != null && scene.getResp() != null) {
                    handleSucceed(scene.getResp());
                }
                // As in the other observers, the flag is cleared after handling even when the
                // scene or response is null.
                isRequestingSeat = false;
            }

            private void handleSucceed(ZYPartyBusinessPtlbuf.ResponseManageSeat resp) {
                if (resp.hasPrompt()) {
                    PromptUtil.getInstance().parsePrompt(resp.getPrompt());
                }
                if (resp.hasRcode()) {
                    switch (resp.getRcode()) {
                        case 0:
                            if (mICallback != null) {
                                mICallback.onOperateSeatSuccess(operateType, seatPosition);
                            }
                            // Seat changes post the same event as guest and host changes, with the
                            // same party id and 0.
                            EventBus.getDefault().post(new PartyGuestOperationSuccessEvent(mPartyId, 0));
                            break;

                        default:
                            break;
                    }
                }
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                super.onFailed(e);
                isRequestingSeat = false;
            }

            @Override
            public void onComplete(QuasaFenSceneBase quasaFenSceneBase) {
                super.onComplete(quasaFenSceneBase);
                isRequestingSeat = false;
            }
        };

    }

    /**
     * MAIN thread mode delivers seat events on the Android main thread, the same thread the
     * request observers report on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventPartySeatInfo(PartySeatInfoEvent seatInfoEvent) {
        // Events without seat data are ignored, leaving any open dialog as it is.
        if (seatInfoEvent != null && seatInfoEvent.data != null) {
            if (mICallback != null) {
                // close the guest area dialog once the operated user has left the seats
                if (mICallback.isDialogShow() && mICallback.getCurrentOperatedUser() != null && mICallback.getCurrentOperateArea() == 2) {
                    // Reached only while a dialog is showing, has an operated user, and was opened
                    // for area 2; comment-area dialogs stay open whatever the seat data says.
                    SeatInfo seatInfo = seatInfoEvent.data;
                    User currentOperatedUser = mICallback.getCurrentOperatedUser();
                    // Example: if SeatInfoHelper reports that the operated user's id is not on any
                    // seat in the new data, onCloseDialog runs; otherwise the dialog stays open.
                    if (!SeatInfoHelper.isUserOnSeat(currentOperatedUser.getUserId(), seatInfo)) {
                        mICallback.onCloseDialog();
                    }
                }
            }
        }
    }


}
