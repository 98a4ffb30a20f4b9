/*
 * Loads pages of liked users for one relation type and sends single like requests, reporting
 * results to the view. Paging uses a server cursor: a fresh load clears performanceId, each
 * response stores the next cursor and the end flag, then handleLikeUsers builds LikeUser rows and
 * hands them to the view. isLoading drops calls made while a page request is still running and is
 * cleared when the stream terminates. Both requests are bound to the fragment view's lifecycle via
 * iView.
 */
package com.dorvinia.squeak.usermodule.fans.presenter;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.bean.FreshType;
import com.dorvinia.squeak.common.base.bean.RelationType;
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.squeak.usermodule.base.models.bean.LikeUser;
import com.dorvinia.squeak.usermodule.base.network.UserSceneWrapper;
import com.dorvinia.squeak.usermodule.fans.component.ILikeUsersComponent;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYSoundpairBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

public class LikeUsersPresenter implements ILikeUsersComponent.IPresenter {
    final ILikeUsersComponent.IView iView;
    /**
     * Paging cursor returned by the server; empty means start from the first page.
     */
    String performanceId = "";
    boolean isLastPage;
    private boolean isLoading;

    public LikeUsersPresenter(ILikeUsersComponent.IView iView) {
        this.iView = iView;
    }

    @Override
    public void sendLikeUsersScene(@RelationType int relationType, @FreshType int freshType) {
        // Dropped calls get no callback, so a second load request while one is running is ignored
        // rather than queued.
        if (isLoading) {
            return;
        }
        // freshType 1 restarts paging, so the cursor is cleared before it is sent.
        if (freshType == 1) {
            performanceId = "";
        }
        isLoading = true;
        UserSceneWrapper.getInstance().sendITLikeUsersScene(relationType, performanceId, freshType).bindFragmentLife(iView, FragmentEvent.DESTROY_VIEW).asObservable()
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        isLoading = false;
                    }
                }).map(com.dorvinia.lizhifm.network.rxscene.model.SceneResult::getResp).subscribe(new Observer<ZYUserBusinessPtlbuf.ResponseLikeUsers>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(ZYUserBusinessPtlbuf.ResponseLikeUsers s2c) {
                // Stored before handleLikeUsers runs, because that method passes isLastPage to the
                // view.
                isLastPage = s2c.getEnd();
                performanceId = s2c.getPerformanceId();
                handleLikeUsers(s2c, freshType);
            }

            @Override
            public void onError(Throwable throwable) {
                iView.requestLikeUsersFailed(freshType);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void sendLikeScene(long userId) {
        // Success only logs and passes the returned pair id to the view; errors reach the empty
        // onError and the view hears nothing.
        ModuleServiceUtil.PairService.scene.sendITLikeScene(userId, 0)
                .bindFragmentLife(iView, FragmentEvent.DESTROY_VIEW).asObservable()
                .map(com.dorvinia.lizhifm.network.rxscene.model.SceneResult::getResp).subscribe(new Observer<ZYSoundpairBusinessPtlbuf.ResponseLike>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(ZYSoundpairBusinessPtlbuf.ResponseLike o) {
                        Ln.d("userID -> %s  isLiked -> %s", userId, o.getIsLiked());
                        iView.likeSucceed(o.getPairId());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 处理添加关注数据
     */
    final void handleLikeUsers(ZYUserBusinessPtlbuf.ResponseLikeUsers resp, int freshType) {
        // Converts each protobuf user to a LikeUser and marks it mutual when its id appears in the
        // response's mutual-like id list. A null user list returns without calling the view.
        // Example: users A and B with mutual ids [B] give A isEachLike false and B true. The id
        // scan is linear per user and stops at the first match.
        List<ZYComuserModelPtlbuf.user> usersList = resp.getUsersList();
        List<Long> eachLikeUserIds = resp.getEachLikeUserIdsList();
        if (usersList == null) {
            return;
        }
        List<LikeUser> likeUsers = new ArrayList<>();
        for (ZYComuserModelPtlbuf.user user : usersList) {
            User zyUser = new User(user);
            LikeUser likeUser = new LikeUser();
            likeUser.user = zyUser;
            likeUsers.add(likeUser);
            if (eachLikeUserIds != null) {
                for (long eachLikeUserId : eachLikeUserIds) {
                    if (eachLikeUserId == user.getUserId()) {
                        likeUser.isEachLike = true;
                        break;
                    }
                }
            }
        }
        iView.setLikeUsersData(likeUsers, freshType, isLastPage);
    }

}
