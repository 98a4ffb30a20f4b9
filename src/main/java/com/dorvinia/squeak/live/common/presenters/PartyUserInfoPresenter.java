/*
 * Fetches user profiles for a list of ids through a PartyUserInfoModel, converts the protocol
 * users into User beans and stores them in the shared PartyUserInfoManager cache, then either
 * refreshes the view or hands the list to a caller's callback. Each request method gives the model
 * its own anonymous ICallback, so the presenter's own onResponseUserinfos runs only if this
 * presenter is passed to a model as the callback. Failed requests never reach the view or the
 * callback. The model is created in the constructor and exposed through getModel.
 */
package com.dorvinia.squeak.live.common.presenters;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.mvp.BasePresenter;
import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.live.common.base.utils.BaseCallback;
import com.dorvinia.squeak.live.common.component.IPartyUserInfoComponent;
import com.dorvinia.squeak.live.common.manager.PartyUserInfoManager;
import com.dorvinia.squeak.live.common.models.PartyUserInfoModel;
import com.dorvinia.squeak.live.party.models.bean.User;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYUserBusinessPtlbuf;

import java.util.ArrayList;
import java.util.List;

public class PartyUserInfoPresenter extends BasePresenter implements IPartyUserInfoComponent.IPresenter, IPartyUserInfoComponent.IModel.ICallback{

    private IPartyUserInfoComponent.IView mView;
    /**
     * Created once in the constructor; both request methods do nothing if it is null.
     */
    private IPartyUserInfoComponent.IModel mModel;

    public PartyUserInfoPresenter(IPartyUserInfoComponent.IView iView) {
        this.mView = iView;
        mModel = new PartyUserInfoModel();
    }

    @Override
    public void requestPartyUserInfo(List<Long> mOnlineChatPartyUserIds) {
        if(mModel != null){
            // Caching and the view refresh happen only when rcode is 0 and at least one user came
            // back; any other reply is dropped without touching the view.
            mModel.requestLiveUserInfo(mOnlineChatPartyUserIds, new IPartyUserInfoComponent.IModel.ICallback() {
                @Override
                public void onResponseUserinfos(ZYUserBusinessPtlbuf.ResponseUserInfos responseUserInfos) {
                    int rcode = responseUserInfos.getRcode();
                    if (rcode == 0 && responseUserInfos.getUsersCount() > 0) {
                        List<ZYComuserModelPtlbuf.user> mUserInfos = responseUserInfos.getUsersList();
                        List<User> liveUsers = new ArrayList<>();
                        for (int i = 0; i < mUserInfos.size(); i++) {
                            // Each protocol user becomes one User, so liveUsers keeps the reply's
                            // order and size.
                            liveUsers.add(User.transformProtocol(mUserInfos.get(i)));
                        }
                        if (liveUsers.size() > 0) {
                            PartyUserInfoManager.getInstance().addOrUpdateLiveUsers(liveUsers);
                        }
                        if(mView != null){
                            mView.onUpdateUserData();
                        }
                    }
                }

                @Override
                public void onResponseUserinfosFail() {

                }
            });
        }
    }

    /**
     * Same flow as the one-argument overload, but the converted list goes to callback instead of
     * the view. A null reply, a non-zero rcode, an empty user list or a failure leaves the
     * callback uncalled; a failure is only logged.
     */
    @Override
    public void requestPartyUserInfo(List<Long> mOnlineChatPartyUserIds, BaseCallback<List<User>> callback) {
        if(mModel != null){
            mModel.requestLiveUserInfo(mOnlineChatPartyUserIds, new IPartyUserInfoComponent.IModel.ICallback() {
                @Override
                public void onResponseUserinfos(ZYUserBusinessPtlbuf.ResponseUserInfos responseUserInfos) {
                    if(responseUserInfos != null){
                        int rcode = responseUserInfos.getRcode();
                        if (rcode == 0 && responseUserInfos.getUsersCount() > 0) {
                            List<ZYComuserModelPtlbuf.user> mUserInfos = responseUserInfos.getUsersList();
                            List<User> liveUsers = new ArrayList<>();
                            for (int i = 0; i < mUserInfos.size(); i++) {
                                liveUsers.add(User.transformProtocol(mUserInfos.get(i)));
                            }
                            if (liveUsers.size() > 0) {
                                PartyUserInfoManager.getInstance().addOrUpdateLiveUsers(liveUsers);
                            }
                            if (callback != null){
                                callback.onResponse(liveUsers);
                            }
                        }
                    }
                }

                @Override
                public void onResponseUserinfosFail() {
                    Ln.i("onResponseUserinfosFail");
                }
            });
        }
    }

    /**
     * Reached only when this presenter itself is registered with a model as the callback; it
     * ignores the reply's contents and just asks the view to redraw.
     */
    @Override
    public void onResponseUserinfos(ZYUserBusinessPtlbuf.ResponseUserInfos responseUserInfos) {
        if(mView != null){
            mView.onUpdateUserData();
        }
    }

    @Override
    public void onResponseUserinfosFail() {

    }

    /**
     * Returns the PartyUserInfoModel built in the constructor.
     */
    @Override
    public IBaseModel getModel() {
        return mModel;
    }
}
