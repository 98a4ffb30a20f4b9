/*
 * Declares the contract for showing a voice card by user id: the presenter is asked for the card
 * of a user, and the view either renders the returned card or reports no network.
 */
package com.dorvinia.squeak.pair.base.presenter.component;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorvinia.lizhifm.sdk.platformtools.model.ILifecycleListener;
import com.dorvinia.zhiya.protocol.ZYSouncardModelPtlbuf;

public interface IMyVoiceBottleComponent {
    interface IView extends ILifecycleListener<ActivityEvent> {
        void noNetwork();
        void renderVoiceCardView(ZYSouncardModelPtlbuf.userVoiceCard sUserVoiceCard);
    }

    interface IPresenter {
        void sendUserVoiceCardScene(long userId);
    }
}
