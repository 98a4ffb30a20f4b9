/*
 * Contract for the voice identification result screen; its view, bound to activity lifecycle
 * events, exposes only triggerJs, which takes an event name and a data string.
 */
package com.dorvinia.squeak.recordbusiness.record.identify.component;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorvinia.lizhifm.sdk.platformtools.model.ILifecycleListener;

public interface IVoiceIdentifyResultComponent {
    interface IView extends ILifecycleListener<ActivityEvent> {

        //关语音闭上传声音和关闭页面
        void triggerJs(String eventName, String data);
    }

    interface IPresenter extends IBasePresenter {

    }
}
