/*
 * Loads, page by page, the users banned from commenting in one party, and passes unban results on
 * to the view. firstRefresh registers on EventBus, resets the cursor and the in-flight guard, and
 * asks for the first page. Each later requestPartyForbiddenWordList call sends the cursor taken
 * from the last successful response, so it fetches the following page. isRequesting lets only one
 * request run at a time and is cleared on success, failure and completion. Unban events arrive
 * through the bus and are forwarded as the list position to drop.
 */
package com.dorvinia.squeak.live.party.models.model;

import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.base.mvp.BaseModel;
import com.dorvinia.squeak.live.party.components.IPartyOperateForbiddenWordComponent;
import com.dorvinia.squeak.live.party.event.PartyOperateCommentBanEvent;
import com.dorvinia.squeak.live.party.models.PartySceneWrapper;
import com.dorvinia.squeak.live.party.models.bean.PartyOperateGeneralUserBean;
import com.dorvinia.squeak.live.party.models.bean.User;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PartyOperateForbiddenWordModel extends BaseModel implements IPartyOperateForbiddenWordComponent.IModel {

    private ICallback mICallback;
    private long mPartyId;
    /**
     * Paging cursor: empty asks for the first page; replaced by the performanceId of each rcode-0
     * response.
     */
    private String mPerformanceId = "";
    /**
     * True while a request is in flight; calls made meanwhile are dropped, not queued.
     */
    private boolean isRequesting = false;
    /**
     * Fixed when the request is sent, from whether a cursor was present, so the response is tagged
     * as append or replace.
     */
    private boolean mIsLoadMore;
    private SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyCommentBanList>> commentBanListObserver;

    public PartyOperateForbiddenWordModel(ICallback callback, long partyId) {
        this.mICallback = callback;
        this.mPartyId = partyId;
    }

    @Override
    public void firstRefresh() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Clearing the guard here lets a refresh go out even if an earlier request has not
        // finished.
        mPerformanceId = "";
        isRequesting = false;
        requestPartyForbiddenWordList();
    }

    @Override
    public void requestPartyForbiddenWordList() {
        if (!isRequesting) {
            // Example: after firstRefresh the cursor is empty, so this is false; once a response
            // returns cursor "p1", the next call sends "p1" with this true.
            mIsLoadMore = !TextUtils.isNullOrEmpty(mPerformanceId);
            isRequesting = true;
            // Taken before createPartyCommentBanList replaces the field, so doOnSubscribe
            // unsubscribes the earlier request's observer rather than the new one.
            final SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyCommentBanList>> previousObserver = commentBanListObserver;
            PartySceneWrapper.getInstance().sendITRequestPartyCommentBanList(mPartyId, mPerformanceId).asObservable()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) throws Exception {
                    if (previousObserver != null) {
                        previousObserver.unSubscribe();
                    }
                }
            }).subscribe(createPartyCommentBanList());
        }
    }

    private Observer<? super SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyCommentBanList>> createPartyCommentBanList() {
        commentBanListObserver = new SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyCommentBanList>>() {
            @Override
            public void onSucceed(SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyCommentBanList> scene) {
                if (scene != null && scene.getResp() != null) {
                    handleSucceed(scene.getResp());
                }
                // Cleared even when the scene or its response is null, so one empty answer cannot
                // block later pages.
                isRequesting = false;
            }

            private void handleSucceed(ZYPartyBusinessPtlbuf.ResponsePartyCommentBanList resp) {
                if (resp.hasRcode()) {
                    switch (resp.getRcode()) {
                        case 0:
                            try {
                                // The cursor is stored before the callback so a load-more started
                                // from the callback already uses it; a null cursor keeps the
                                // previous one.
                                if (resp.getPerformanceId() != null) {
                                    mPerformanceId = resp.getPerformanceId();
                                }
                                PartyOperateGeneralUserBean operateGeneralUserBean = PartyOperateGeneralUserBean.covertFromProtocol(resp);
                                List<User> userBeans = operateGeneralUserBean.getUsers();
                                if (mICallback != null) {
                                    // lastPage and count come straight from the response; only
                                    // rcode 0 reaches here, other codes leave the list untouched.
                                    mICallback.onResponseForbiddenWordList(userBeans, mIsLoadMore, resp.getLastPage(), resp.getCount());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                super.onFailed(e);
                isRequesting = false;
            }

            @Override
            public void onComplete(QuasaFenSceneBase sceneBase) {
                super.onComplete(sceneBase);
                isRequesting = false;
            }
        };
        return commentBanListObserver;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventOperateCommentBanEvent(PartyOperateCommentBanEvent operateCommentBanEvent) {
        if (operateCommentBanEvent != null) {
            if (!operateCommentBanEvent.isBan && operateCommentBanEvent.operatePosition != -1) {
                if (mICallback != null) {
                    mICallback.onCancelBanSuccess(operateCommentBanEvent.operatePosition);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
