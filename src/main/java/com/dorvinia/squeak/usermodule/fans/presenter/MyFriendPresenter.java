/*
 * Loads the friend list page by page and passes converted User rows to the view. A fresh load
 * clears the server cursor, each response stores the next cursor and the end flag, and
 * handleMyFriendList then delivers the users. isLoading drops overlapping requests and is cleared
 * when the stream terminates on success or error. The request is bound to the fragment view's
 * lifecycle via iView.
 */
package com.dorvinia.squeak.usermodule.fans.presenter;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dorvinia.squeak.common.base.bean.FreshType;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.squeak.usermodule.base.network.UserSceneWrapper;
import com.dorvinia.squeak.usermodule.fans.component.IMyFriendComponent;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

public class MyFriendPresenter implements IMyFriendComponent.IPresenter {
    final IMyFriendComponent.IView iView;
    String performanceId = "";
    boolean isLastPage;
    private boolean isLoading;

    public MyFriendPresenter(IMyFriendComponent.IView iView) {
        this.iView = iView;
    }

    @Override
    public void sendMyFriendListScene(@FreshType int freshType) {
        if (isLoading) {
            return;
        }
        // freshType 1 means a reload from the first page, so the stored cursor is cleared before
        // being sent.
        if (freshType == 1) {
            performanceId = "";
        }
        isLoading = true;
        UserSceneWrapper.getInstance().sendITRequestMyFriendList(performanceId, freshType).bindFragmentLife(iView, FragmentEvent.DESTROY_VIEW).asObservable()
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        isLoading = false;
                    }
                }).map(com.dorvinia.lizhifm.network.rxscene.model.SceneResult::getResp).subscribe(new Observer<ZYUserBusinessPtlbuf.ResponseMyFriendList>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(ZYUserBusinessPtlbuf.ResponseMyFriendList s2c) {
                // Updated before handleMyFriendList because that method reads isLastPage.
                isLastPage = s2c.getEnd();
                performanceId = s2c.getPerformanceId();
                handleMyFriendList(s2c, freshType);
            }

            @Override
            public void onError(Throwable throwable) {
                iView.requestMyFriendListFailed(freshType);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 处理好友列表数据
     */
    final void handleMyFriendList(ZYUserBusinessPtlbuf.ResponseMyFriendList resp, int freshType) {
        // Unlike the liked-users handler, a null or empty user list still reaches the view as an
        // empty list, so the view is told about every response.
        List<ZYComuserModelPtlbuf.user> usersList = resp.getUsersList();
        List<User> likeUsers = new ArrayList<>();
        if (usersList != null && usersList.size() > 0) {
            for (ZYComuserModelPtlbuf.user user : usersList) {
                User zyUser = new User(user);
                likeUsers.add(zyUser);
            }
        }
        iView.setMyFriendListData(likeUsers, freshType, isLastPage);
    }
}
