/*
 * Keeps one party's admin list fresh by polling. startRequestManagerPolling registers on EventBus,
 * requests once at once, then adds a repeat task to LiveRepeatedTaskManager whose run calls
 * requestPartyAdminList again. A successful response is posted as a PartyAdminListEvent and comes
 * back through onEventAdminList on the main thread, where it is passed to the callback.
 * isRequesting drops a poll while the previous one is still in flight. onDestroy removes the task
 * and unregisters.
 */
package com.dorvinia.squeak.live.party.models.model;

import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.squeak.base.mvp.BaseModel;
import com.dorvinia.squeak.live.party.components.IPartyOperateManagerComponent;
import com.dorvinia.squeak.live.party.event.PartyAdminListEvent;
import com.dorvinia.squeak.live.party.event.PartyOperateAdminEvent;
import com.dorvinia.squeak.live.party.manager.LiveRepeatedTaskManager;
import com.dorvinia.squeak.live.party.models.PartySceneWrapper;
import com.dorvinia.squeak.live.party.models.bean.PartyOperateGeneralUserBean;
import com.dorvinia.squeak.live.party.models.bean.User;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PartyOperateManagerModel extends BaseModel implements IPartyOperateManagerComponent.IModel {
    /**
     * Polling interval in LiveRepeatedTaskManager's units; given both to the task constructor and
     * to setInterval.
     */
    private static final int DEFAULT_REQUEST_LIVE_DATA_DURATION = 2;
    /**
     * Read only when the task is first created; changing it later does not affect an existing
     * task.
     */
    private long mRequestPollingInterval = DEFAULT_REQUEST_LIVE_DATA_DURATION;
    private ICallback mICallback;
    private long mPartyId;
    /**
     * Created on the first start and reused by later starts, so stop followed by start re-adds the
     * same task.
     */
    private LiveRepeatedTaskManager.RepeatTask mRequestPollingTask;
    private boolean isRequesting = false;
    private SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyAdminList>> adminListObserver;

    public PartyOperateManagerModel(ICallback callback, long partyId) {
        mICallback = callback;
        mPartyId = partyId;
    }

    @Override
    public void startRequestManagerPolling() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        requestPartyAdminList();
        if (mRequestPollingTask != null) {
            // Re-adds the task kept from an earlier start instead of building a new one.
            LiveRepeatedTaskManager.getInstance().addTask(mRequestPollingTask, true);
        } else {
            mRequestPollingTask = new pollingTask(this, mRequestPollingInterval);
            // Before adding the new task, every task in the manager for which canRemove is true is
            // removed, that is any pollingTask, including one added by another instance of this
            // model.
            LiveRepeatedTaskManager.getInstance().removeTask(new LiveRepeatedTaskManager.RemoveTask() {
                @Override
                public boolean canRemove(LiveRepeatedTaskManager.RepeatTask task) {
                    return task instanceof pollingTask;
                }
            });
            mRequestPollingTask.setInterval(DEFAULT_REQUEST_LIVE_DATA_DURATION);
            LiveRepeatedTaskManager.getInstance().addTask(mRequestPollingTask);
        }
    }

    @Override
    public void stopRequestManagersPolling() {
        // Nothing to remove if polling was never started; the task is kept so a later start can
        // re-add it.
        if (mRequestPollingTask != null) {
            LiveRepeatedTaskManager.getInstance().removeTask(mRequestPollingTask);
        }
    }

    @Override
    public void requestPartyAdminList() {
        // A poll that fires while a request is in flight is skipped, not queued.
        if (!isRequesting) {
            isRequesting = true;
            // Always asks from an empty cursor; the cursor in a response is not kept, so polling
            // requests do not reuse it.
            PartySceneWrapper.getInstance().sendITRequestPartyAdminList(mPartyId, "").asObservable()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) throws Exception {
                    if (adminListObserver != null) {
                        adminListObserver.unSubscribe();
                    }
                }
            }).subscribe(createPartyAdminList(mPartyId));
        }
    }

    private Observer<? super SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyAdminList>> createPartyAdminList(long partyId) {
        adminListObserver = new SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyAdminList>>() {
            @Override
            public void onSucceed(SceneResult<ZYPartyBusinessPtlbuf.ResponsePartyAdminList> scene) {
                if (scene != null && scene.getResp() != null) {
                    handleSucceed(scene.getResp());
                }
                // Cleared whether or not a response body came back, so polling continues after an
                // empty answer.
                isRequesting = false;
            }

            private void handleSucceed(ZYPartyBusinessPtlbuf.ResponsePartyAdminList resp) {
                if (resp.hasRcode()) {
                    switch (resp.getRcode()) {
                        case 0:
                            try {
                                PartyOperateGeneralUserBean operateGeneralUserBean = PartyOperateGeneralUserBean.covertFromProtocol(resp);
                                List<User> userBeans = operateGeneralUserBean.getUsers();
                                // The list goes out on the bus instead of straight to the
                                // callback; it reaches the callback through onEventAdminList and
                                // also reaches any other subscriber of this event.
                                EventBus.getDefault().post(new PartyAdminListEvent(userBeans));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException e) {
                super.onFailed(e);
                isRequesting = false;
            }

            @Override
            public void onComplete(QuasaFenSceneBase sceneBase) {
                super.onComplete(sceneBase);
                isRequesting = false;
            }
        };
        return adminListObserver;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventAdminList(PartyAdminListEvent adminListEvent) {
        // Events without data are ignored; the data is cast to List<User>, the type handleSucceed
        // posts.
        if (adminListEvent != null && adminListEvent.data != null) {
            if (mICallback != null) {
                mICallback.onResponseAdminList((List<User>) adminListEvent.data);
            }
        }
    }

    @Override
    public void onEventOperateAdmin(PartyOperateAdminEvent operateAdminEvent) {
        // Only an admin removal (isSetAdmin false) triggers an immediate refresh; an admin being
        // set waits for the next poll.
        if (operateAdminEvent != null && !operateAdminEvent.isSetAdmin) {
            requestPartyAdminList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The polling task is removed before unregistering, so no further request is started for
        // this model.
        stopRequestManagersPolling();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Static, so it holds no implicit reference to the enclosing model; the model is handed to the
     * base class, which passes it to run as the target on each tick.
     */
    private static class pollingTask extends LiveRepeatedTaskManager.WeakRepeatTask<IPartyOperateManagerComponent.IModel> {
        pollingTask(IPartyOperateManagerComponent.IModel model, long interval) {
            super(model, interval, false, true);
        }

        @Override
        public void run(IPartyOperateManagerComponent.IModel target) {
            // Goes through requestPartyAdminList, so the in-flight guard applies to polled
            // requests too.
            target.requestPartyAdminList();
        }
    }
}
