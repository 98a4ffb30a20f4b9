/*
 * Loads stored conversations from the local database, marks each one as blocked or not, and hands
 * the list to the view. A separate request fetches the server block list into a field, bound to
 * the fragment's view lifecycle. Deleting a conversation goes straight to the DAO.
 */
package com.dorvinia.squeak.im.im.presenter;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.db.util.RxDB;
import com.dorvinia.squeak.common.base.manager.user.BlackListManager;
import com.dorvinia.squeak.im.base.database.dao.conversation.ConversationDao;
import com.dorvinia.squeak.im.base.database.db.ZYConversation;
import com.dorvinia.squeak.im.im.component.IConversationListComponent;
import com.dorvinia.squeak.im.network.IMSceneWrapper;
import com.dorvinia.zhiya.protocol.ZYIMBusinessPtlbuf;
import com.dorvinia.zhiya.protocol.ZYIMModelPtlbuf;

import java.util.List;

public class ConversationListPresenter implements IConversationListComponent.IPresenter {

    String performanceId = "";
    /**
     * Stays null until a block-list request succeeds with rcode 0; each success replaces it.
     */
    List<ZYIMModelPtlbuf.blacklistUser> usersList;
    private long mLastFreshTime = 0;
    final IConversationListComponent.IView iView;

    public ConversationListPresenter(IConversationListComponent.IView iView) {
        this.iView = iView;
    }

    @Override
    public void sendITRequestGetBlackListScene() {
        // The subscription ends when the fragment's view is destroyed, so a late response is not
        // delivered to a dead view.
        IMSceneWrapper.getInstance()
                .sendITRequestGetBlackListScene(performanceId)
                .bindFragmentLife(iView, FragmentEvent.DESTROY_VIEW)
                .asObservable().subscribe(new SceneObserver<SceneResult<ZYIMBusinessPtlbuf.ResponseGetBlacklist>>() {
            @Override
            public void onSucceed(SceneResult<ZYIMBusinessPtlbuf.ResponseGetBlacklist> response) {
                if (response != null) {
                    if (response.getResp() != null) {
                        ZYIMBusinessPtlbuf.ResponseGetBlacklist data = response.getResp();
                        // A response without an rcode, or with any code other than 0, leaves
                        // usersList as it was.
                        if (data.hasRcode()) {
                            switch (data.getRcode()) {
                                case 0:
                                    usersList = data.getBlacklistUsersList();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void loadConversationListData() {
        // getData runs the DAO query and onSucceed receives its result; iView is passed to RxDB
        // along with the listener.
        RxDB.getDBData(new RxDB.RxGetDBDataListener<List<ZYConversation>>() {
            @Override
            public List<ZYConversation> getData() {
                return ConversationDao.getInstance().getConversationsList(2, 1, 3);
            }

            @Override
            public void onSucceed(List<ZYConversation> data) {
                // isBlack comes from BlackListManager for each conversation id, not from
                // usersList.
                for (int i = 0; i < data.size(); i++) {
                    ZYConversation zyConversation = data.get(i);
                    zyConversation.isBlack = BlackListManager.getInstance().isBlackListUser(zyConversation.id);
                }
                // The view receives the same list the loop just marked.
                iView.setConversationListData(data);
            }

            @Override
            public void onFail() {

            }
        }, iView);
    }

    @Override
    public void top(long id) {

    }

    @Override
    public void delete(long id) {
        // Only the stored row is removed; the view is not reloaded here.
        ConversationDao.getInstance().delete(id);
    }

}
