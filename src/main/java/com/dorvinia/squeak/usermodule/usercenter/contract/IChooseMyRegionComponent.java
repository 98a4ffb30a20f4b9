/*
 * MVP contract for picking the user's region from a top-level list. The presenter's
 * getParentRegionList loads the regions, and the view shows loading, the list or a failure. The
 * chosen Region is handed out through the view's ICallback.
 */
package com.dorvinia.squeak.usermodule.usercenter.contract;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.base.mvp.IBaseView;
import com.dorvinia.zhiya.protocol.ZYCommonModelPtlbuf;

import java.util.List;

public interface IChooseMyRegionComponent {

    interface IView extends IBaseView {

        void renderRegion(List<ZYCommonModelPtlbuf.Region> data);

        void renderLoading();

        void renderLoadFail();

        interface ICallback {

            void onSelectArea(ZYCommonModelPtlbuf.Region selectedRegion);
        }


    }

    interface IPresenter extends IBasePresenter {

        void getParentRegionList();

    }

    interface IModel extends IBaseModel {

        interface ICallback {

        }
    }
}
