/*
 * MVP contract for picking an area. getRegionList loads areas, and the view renders the current
 * Area together with an earlier area list and shows loading or failure. The chosen Area is
 * reported through the view's ICallback.
 */
package com.dorvinia.squeak.usermodule.usercenter.contract;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.base.mvp.IBaseView;
import com.dorvinia.zhiya.protocol.ZYCommonModelPtlbuf;

import java.util.List;

public interface IChooseRegionComponent {

    interface IView extends IBaseView {

        void renderArea(ZYCommonModelPtlbuf.Area data, List<ZYCommonModelPtlbuf.Area> oldAreaList);

        void renderLoading();

        void renderLoadFail();

        interface ICallback {

            void onSelectArea(ZYCommonModelPtlbuf.Area selectedRegion);
        }


    }

    interface IPresenter extends IBasePresenter {

        void getRegionList();
    }

    interface IModel extends IBaseModel {

        interface ICallback {

        }
    }
}
