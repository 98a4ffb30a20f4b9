/*
 * Presenter that subscribes itself to the default EventBus in its constructor and unsubscribes in
 * onDestroy. While subscribed, it turns posted PointEvents into tab selection on the view.
 */
package com.dorvinia.squeak.tab.presenter;

import android.content.Context;

import com.dorvinia.squeak.app.base.presenter.component.IContentComponent;
import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.common.base.event.PointEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 菜单类
 */
public class TabPresenter implements IContentComponent.IPresenter {

    private Context context;
    private IContentComponent.IView view;

    public TabPresenter(IContentComponent.IView iView, Context context) {
        this.context = context;
        this.view = iView;

        // The isRegistered check avoids the exception EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void onStartLogic() {

    }

    @Override
    public void onStopLogic() {

    }

    /**
     * Must be called, or the default bus keeps a reference to this presenter and its view.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public IBaseModel getModel() {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void selectTab(PointEvent event) {
        // Delivered on the main thread, so the view call happens there. The event's y value is the
        // tab index; negative values such as -1 are ignored and no tab changes.
        int tabIndex = event.y;
        if(tabIndex >= 0){
            view.onSelectTab(tabIndex);
        }
    }

    @Override
    public void requestMatchModuleActivityEntrance() {

    }
}
