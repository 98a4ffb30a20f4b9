/*
 * Declares view, model and presenter contracts for an HTTP DNS request, with the view receiving a
 * boolean result through onUpdateData.
 */
package com.dorvinia.squeak.live.common.component;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.base.mvp.IBasePresenter;

public interface LiveHttpDnsComponent {
    interface IView{
        void onUpdateData(boolean result);
    }

    interface IModel extends IBaseModel{
        void requestLiveHttpDns();
    }

    interface IPresenter extends  IBasePresenter{
        void requestLiveHttpDns(boolean requestNet);
    }
}
