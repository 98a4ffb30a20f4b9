package com.dorvinia.squeak.app.base.presenter.component;

import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.base.mvp.IBaseView;
import com.dorvinia.squeak.common.base.event.PointEvent;

/**
 * The home's tab content: the presenter selects a tab on a PointEvent, the view shows it.
 */
public interface IContentComponent {

    interface IView extends IBaseView {
        void onSelectTab(int tabIndex);
    }

    interface IPresenter extends IBasePresenter {
        void selectTab(PointEvent event);

        void requestMatchModuleActivityEntrance();
    }
}
