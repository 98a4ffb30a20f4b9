/*
 * Coordinates background uploads through a lazily built singleton that wraps one
 * MultipleUploadPlatformEngine. The engine's waiting queue holds pending BaseUpload items, and the
 * static mBaseUpload from AbsUploadEngine is the upload in progress. Items enter through add,
 * addUpload or addFirst, optionally after a storage write or a non-WIFI confirmation dialog, and
 * items accepted into the queue are followed by a call to run. run fetches the next item and
 * starts it. Replies for network op 320 come back through end, which reports failures and calls
 * run again to move on. A network change to state 5 reloads the stored uploads of the last user.
 */
package com.dorvinia.lizhifm.uploadlibrary;

import static com.dorvinia.lizhifm.uploadlibrary.model.AbsUploadEngine.mBaseUpload;

import android.content.Context;
import android.os.RemoteException;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dorvinia.lizhifm.quasafen.services.coreservices.IOnNetworkChange;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.network.LZNetCore;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneEnd;
import com.dorvinia.lizhifm.sdk.platformtools.ActivityUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationUtils;
import com.dorvinia.lizhifm.sdk.platformtools.ConnectivityUtils;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.db.SqliteDB;
import com.dorvinia.lizhifm.sdk.platformtools.db.util.RxDB;
import com.dorvinia.lizhifm.uploadlibrary.db.AbsUploadStorage;
import com.dorvinia.lizhifm.uploadlibrary.db.UploadStorage;
import com.dorvinia.lizhifm.uploadlibrary.listener.OnNotificationUploadListener;
import com.dorvinia.lizhifm.uploadlibrary.listener.OnUploadStatusListener;
import com.dorvinia.lizhifm.uploadlibrary.listener.UploadAsyncRdsEvent;
import com.dorvinia.lizhifm.uploadlibrary.model.MultipleUploadPlatformEngine;
import com.dorvinia.lizhifm.uploadlibrary.model.datamodel.BaseUpload;
import com.dorvinia.lizhifm.uploadlibrary.network.scene.clientpackets.ITLauRequestAsyncUpload;
import com.dorvinia.lizhifm.uploadlibrary.network.scene.serverpackets.ITLauResponseAsyncUpload;
import com.dorvinia.lizhifm.uploadlibrary.utils.MsgUtil;
import com.dorvinia.lizhifm.uploadlibrary.utils.UploadRds;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @description异步上传管理类
 */
public class LzUploadManager extends IOnNetworkChange.Stub implements QuasaFenSceneEnd {
    /**
     * Created lazily by getUploadStorage over the shared SqliteDB instance and reused by every
     * later call.
     */
    private static volatile UploadStorage uploadStorage;
    /**
     * Receives pending, start, pause, cancel, failure and completion callbacks; every call site
     * checks it for null, so uploads still proceed when init was never called.
     */
    public static OnUploadStatusListener uploadStatusListener;

    private static MultipleUploadPlatformEngine uploadEngine;

    private static OnNotificationUploadListener onNotificationUploadListener;

    private static volatile Context context;
    /**
     * Guards run so this instance is added as the op 320 end listener only once, however often run
     * is called.
     */
    private boolean hasAddEndListener;
    /**
     * Title, message and button labels for the confirmation dialog built in showNetworkedDialog,
     * read from resources when the instance is created.
     */
    private String title = ApplicationContext.getContext().getString(R.string.upload_alert_title);
    private String message = ApplicationContext.getContext().getString(R.string.upload_alert_msg);
    private String btnOkText = ApplicationContext.getContext().getString(R.string.confirm);
    private String btnCancelText = ApplicationContext.getContext().getString(R.string.cancel);
    /**
     * Last non-zero user id given to reloadUploads; fireState reuses it and getSessionUid exposes
     * it, and it stays 0 until the first reload.
     */
    private static long userId;

    private volatile static LzUploadManager mUploadManager;

    private LzUploadManager() {
    }


    /**
     * Double-checked locking on the class: the static engine, context and the EventBus
     * registration of UploadRds are set up only by the call that creates the instance.
     */
    public static LzUploadManager getInstance() {
        if (mUploadManager == null) {
            synchronized (LzUploadManager.class) {
                if (mUploadManager == null) {
                    context = ApplicationContext.getContext();
                    uploadEngine = new MultipleUploadPlatformEngine();
                    if (!EventBus.getDefault().isRegistered(UploadRds.getInstance())) {
                        EventBus.getDefault().register(UploadRds.getInstance());
                    }
                    mUploadManager = new LzUploadManager();
                    // The network alert (type 5) queues the upload once the user confirms it.
                    ActivityUtils.setOnAlertDialogResult(5, (confirmed, extras) -> {
                        // The dialog extras are the map built in showNetworkedDialog; passing
                        // false for both checks stops the upload from being asked about again or
                        // written to storage a second time.
                        if (confirmed && extras.get("upload") instanceof BaseUpload) {
                            mUploadManager.add((BaseUpload) extras.get("upload"), false,
                                    Boolean.TRUE.equals(extras.get("reset")), false);
                        }
                    });
                }
            }
        }
        return mUploadManager;
    }

    /**
     * Must be called before uploads start if status callbacks are wanted; a later call replaces
     * the earlier listener.
     */
    public static void init(@NonNull OnUploadStatusListener statusListener) {
        uploadStatusListener = statusListener;
    }

    public static AbsUploadStorage.UploadStorageBuildTable initUploadStorageBuildTable() {
        return new AbsUploadStorage.UploadStorageBuildTable();
    }

    public static void setOnNotificationUploadListener(OnNotificationUploadListener onNotificationUploadListener) {
        LzUploadManager.onNotificationUploadListener = onNotificationUploadListener;
    }

    public static OnNotificationUploadListener getOnNotificationUploadListener() {
        return onNotificationUploadListener;
    }

    /**
     * 把上传对象增加到数据库，并执行队列中的下一个任务
     */
    public synchronized void add(BaseUpload baseUpload, boolean isCheckNetwork, boolean isReset) {
        // This overload always passes true as the last argument, so the upload is stored in the
        // database before it is queued.
        add(baseUpload, isCheckNetwork, isReset, true);
    }

    /**
     * 插队上传
     */
    public synchronized void addFirst(BaseUpload baseUpload, boolean isCancelAll) {
        // A null upload, or one the engine already reports through getNeedUpload, leaves the queue
        // untouched.
        if (baseUpload == null) {
            return;
        }

        BaseUpload exist = uploadEngine.getNeedUpload(baseUpload);
        if (exist != null) {
            return;
        }

        Logz.tag("AsyncUpload").i("LzUploadManager addFirst, uploadId=%d", baseUpload.uploadId);
        // With isCancelAll the engine drops all queued uploads first, so the new item ends up as
        // the only one waiting.
        if (isCancelAll) {
            uploadEngine.removeAll();
        }

        // Status 1 is set and saved through replaceUpload before queueing, so the stored row
        // matches the item put at the head of the queue.
        baseUpload.uploadStatus = 1;
        baseUpload.replaceUpload();
        getUploadWaitingQueue().addFirst(baseUpload);
        // run only starts this item if no upload is in status 2; otherwise it stays at the head
        // until run is called again.
        run();
        if (null != onNotificationUploadListener) {
            onNotificationUploadListener.removeFailedUpload(baseUpload);
        }
    }

    /**
     * 把上传对象增加到队列中等待上传，适用于主动进行的上传操作，会回调onPending()方法，会先检查任务是否存在队列里面。
     *
     * @param baseUpload
     */
    public synchronized void addUpload(BaseUpload baseUpload) {
        Logz.tag("AsyncUpload").i((Object) ("LzUploadManager add upload = " + baseUpload));
        // Listeners are notified and run is called only when the engine accepts the item; when
        // enqueue returns false nothing else happens.
        if (uploadEngine.enqueue(baseUpload)) {
            if (uploadStatusListener != null) {
                uploadStatusListener.onPending(baseUpload);
            }
            if (null != onNotificationUploadListener) {
                onNotificationUploadListener.removeFailedUpload(baseUpload);
            }
            run();
        }
    }

    /**
     * 按需把上传对象增加到数据库，再加入上传队列，适用于从数据库里获取一组BaseUpload塞进队列里
     */
    public synchronized void add(BaseUpload baseUpload,
                                 boolean isCheckNetwork,
                                 boolean isReset,
                                 boolean isCheckRunNext) {

        // Only the log is skipped for null; the rest of the method still runs with the null value.
        if (baseUpload != null) {
            Logz.tag("AsyncUpload").i("LzUploadManager add  checkNetwork=%s,reset=%s,upload=%s,isAddStorage=%b",
                    isCheckNetwork, isReset, baseUpload.toString(), isCheckRunNext);
        }

        // When isCheckRunNext is true the upload is saved and then re-read by the returned id, so
        // the queued object carries the stored fields rather than the caller's copy.
        if (isCheckRunNext) {
            long id = getUploadStorage().addUpload(baseUpload);
            baseUpload = getUploadStorage().getUploadById(id);
        }

        // Example: isCheckNetwork true on a mobile connection shows the confirmation dialog, and
        // the item is queued only when the user confirms; isCheckNetwork false, or a WIFI
        // connection, queues it at once.
        if (isCheckNetwork && !ConnectivityUtils.isWIFI(ApplicationContext.getContext())) {
            checkConnectivity(baseUpload, isReset);
        } else {
            addUpload(baseUpload);
        }

    }

    /**
     * 停止当前上传并刷新通知
     */
    public synchronized void stop() {
        Logz.tag("AsyncUpload").i((Object) "LzUploadManager stop");
        // Acts on the engine's current upload, not on a caller-chosen item, and then refreshes the
        // notification.
        uploadEngine.stop(mBaseUpload);

        if (null != onNotificationUploadListener) {
            onNotificationUploadListener.refresh();
        }
    }

    /**
     * 暂停上传
     *
     * @param baseUpload
     */
    public synchronized void pause(BaseUpload baseUpload) {
        if (baseUpload != null) {
            Logz.tag("AsyncUpload").i("LzUploadManager pause, uploadid=%d", baseUpload.uploadId);
        }

        // Only the upload now in progress can be paused; a queued item with a different uploadId
        // is ignored without a log of the mismatch.
        if (mBaseUpload != null && baseUpload != null && mBaseUpload.uploadId == baseUpload.uploadId) {
            uploadEngine.pause(mBaseUpload);
            if (uploadStatusListener != null) {
                uploadStatusListener.onPause(mBaseUpload);
            }
            if (null != onNotificationUploadListener) {
                onNotificationUploadListener.removeUploading();
            }
        }

    }

    /**
     * 取消上传
     *
     * @param baseUpload data
     */
    public synchronized void cancel(BaseUpload baseUpload, boolean bDeleteData) {
        if (baseUpload == null) {
            Ln.d("chqUpload LzUploadManager cancel null data");
            return;
        }
        Logz.tag("AsyncUpload").i((Object) ("LzUploadManager cancel upload = " + baseUpload));
        // When the ids match, the engine's own mBaseUpload instance is cancelled instead of the
        // caller's copy, so the running object's state is the one changed.
        if (mBaseUpload != null && baseUpload != null && mBaseUpload.uploadId == baseUpload.uploadId) {
            uploadEngine.cancel(mBaseUpload, bDeleteData);
            Logz.tag("AsyncUpload").i((Object) "LzUploadManager cancel uploadEngine.mBaseUpload");
        } else {
            uploadEngine.cancel(baseUpload, bDeleteData);
        }

        if (null != onNotificationUploadListener) {
            onNotificationUploadListener.refresh();
        }

        if (uploadStatusListener != null) {
            uploadStatusListener.onCancel(baseUpload, bDeleteData);
        }

    }

    /**
     * 网络检查：有网络时延迟弹出网络提示对话框，否则提示网络错误
     *
     * @param baseUpload
     */
    private void checkConnectivity(BaseUpload baseUpload, boolean isReset) {
        // The 500 ms delay on the main handler posts the dialog activity after the current work
        // returns; with no connection at all, only a toast is shown and the upload is not queued.
        if (ConnectivityUtils.isConnect(ApplicationContext.getContext())) {
            ApplicationUtils.mMainHandler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            showNetworkedDialog(baseUpload, isReset);
                        }
                    },
                    500);
        } else {
            Toast.makeText(getContext(),
                    getContext().getString(R.string.upload_network_error),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示网络提示对话框
     */
    private void showNetworkedDialog(BaseUpload baseUpload, boolean isReset) {
        // The keys "upload" and "reset" must match those read back by the type 5 result handler
        // set in getInstance.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("upload", baseUpload);
        hashMap.put("reset", isReset);
        ApplicationContext.getContext().startActivity(ActivityUtils.intentForShowAlertDialogActivity(
                ApplicationContext.getContext(),
                5,
                hashMap,
                title,
                message,
                btnOkText,
                btnCancelText));
    }

    public BaseUpload getCurBaseUpload() {
        return mBaseUpload;
    }

    public UploadStorage getUploadStorage() {
        if (uploadStorage == null) {
            uploadStorage = new UploadStorage(SqliteDB.getInstance());
        }
        return uploadStorage;
    }

    // get the context
    public Context getContext() {
        if (context == null) {
            context = ApplicationContext.getContext();
        }
        return context;
    }

    /**
     * The engine that holds the waiting queue; modules register their own engine per upload type
     * on it (addUploadEngine).
     */
    public MultipleUploadPlatformEngine getUploadEngine() {
        return uploadEngine;
    }

    /**
     * Returns the engine's live list, not a copy, so callers such as addFirst change the real
     * queue.
     */
    public LinkedList<BaseUpload> getUploadWaitingQueue() {
        return uploadEngine.getUploadWaitingQueue();
    }

    /**
     * 重新加载数据库中的上传任务，网络状态变化时也会调用
     */
    public synchronized void reloadUploads(long userId) {
        // A user id of 0 ends the call before anything is stopped or reloaded.
        if (0 == userId) {
            return;
        } else {
            this.userId = userId;
        }
        Logz.tag("AsyncUpload").i((Object) "LzUploadManager reloadUploads");
        // The current upload is stopped before the reload so that it can be queued again from
        // storage without running twice.
        stop();
        RxDB.getDBData(new RxDB.RxGetDBDataListener<List<BaseUpload>>() {
            @Override
            public List<BaseUpload> getData() {
                // Returning null here ends the reload without queueing anything, so stored uploads
                // are resumed only on WIFI.
                if (!ConnectivityUtils.isWIFI(ApplicationContext.getContext())) {
                    Ln.d("LzUploadManager reloadUploads return");
                    return null;
                }
                // initPauseStatus runs on storage before the user's rows are read, so the rows
                // read next reflect it.
                getUploadStorage().initPauseStatus();
                List<BaseUpload> list = getUploadStorage().getUploads(userId);
                if (list.isEmpty()) {
                    Ln.d("LzUploadManager list empty!");
                    return null;
                }
                // Ascending priority, then ascending createTime; for example (priority 1, time
                // 200), (1, 100), (0, 300) sort to (0, 300), (1, 100), (1, 200).
                Collections.sort(list, new Comparator<BaseUpload>() {
                    @Override
                    public int compare(BaseUpload lhs, BaseUpload rhs) {
                        if (lhs.priority < rhs.priority) {
                            return -1;
                        } else if (lhs.priority == rhs.priority) {
                            if (lhs.createTime < rhs.createTime) {
                                return -1;
                            } else if (lhs.createTime > rhs.createTime) {
                                return 1;
                            }
                            return 0;
                        }
                        return 1;
                    }
                });
                for (BaseUpload upload : list) {
                    Ln.d("LzUploadManager sort list=%s", upload.toString());
                }
                return list;
            }

            @Override
            public void onSucceed(List<BaseUpload> result) {
                if (result != null) {
                    for (BaseUpload upload : result) {
                        // Each item is queued in sorted order through addUpload, so enqueue
                        // decides whether it is accepted and each accepted item triggers run.
                        add(upload, false, false, false);//加到队列里的不应该要再存数据库
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });


    }

    /**
     * 从所有上传列表中删除上传的项
     *
     * @param baseUpload
     */
    public synchronized void remove(BaseUpload baseUpload) {
        Logz.tag("AsyncUpload").i((Object) "LzUploadManager remove");
        // Only the engine's lists are changed here; no listener or notification callback is made.
        uploadEngine.removeUpload(baseUpload);
    }


    public static long getSessionUid() {
        return userId;
    }

    /**
     * 取出上传队列中的下一个，并进行上传，无论是成功还是失败，都需要调用该方法来继续处理下一个上传任务
     */
    public synchronized void run() {
        try {
            // The listener is registered on the first run rather than at construction, so end sees
            // replies only after an upload has been started here.
            if (!hasAddEndListener) {
                hasAddEndListener = true;
                LZNetCore.getNetSceneQueue().addNetSceneEndListener(320, this);
            }
            Logz.tag("AsyncUpload").i("LzUploadManager run threadId=%s", Thread.currentThread().getName());

            // While the current upload has status 2, run does nothing, so repeated calls cannot
            // start a second upload.
            if (mBaseUpload != null && mBaseUpload.uploadStatus == 2) {
                Logz.tag("AsyncUpload").e("LzUploadManager run return! id=%s", mBaseUpload.localId);
                return;
            }
            // run reads the engine's static mBaseUpload after this call, so the item the engine
            // fetches becomes the one started below.
            uploadEngine.fetchNextUpload();
            // A null current upload means nothing is left to fetch, and the finish notification is
            // shown with the remaining queue.
            if (mBaseUpload == null) {
                Logz.tag("AsyncUpload").e((Object) "LzUploadManager run return mBaseUpload null!");
                if (onNotificationUploadListener != null) {
                    onNotificationUploadListener.showFinishNotification(getUploadWaitingQueue());
                }
                return;
            }
            Logz.tag("AsyncUpload").i((Object) ("LzUploadManager run fetchNextUpload upload = " + uploadEngine));
            if (onNotificationUploadListener != null) {
                onNotificationUploadListener.refreshUploadingNotification(getUploadWaitingQueue(), mBaseUpload,
                        true, 0);
            }
            // If anything above throws, the catch below reports code -98, fails and completes the
            // current upload, and deletes it, but does not call run again.
            startUpload();
        } catch (Exception e) {
            Logz.tag("AsyncUpload").e(e);
            if (getCurBaseUpload() != null) {
                EventBus.getDefault().post(new UploadAsyncRdsEvent(getCurBaseUpload().uploadId, -98, e.getMessage()));

                if (uploadStatusListener != null && mBaseUpload != null) {
                    uploadStatusListener.onFailed(mBaseUpload, false, e.getMessage());
                    uploadStatusListener.onComplete(mBaseUpload);
                }
                if (mBaseUpload != null) {
                    mBaseUpload.deleteUpload();
                }
            }
        }

    }

    /**
     * 启动上传：状态为4或类型为1的任务不处理；uploadId为0时重置上传，否则开始上传
     */
    private void startUpload() {
        // Status 4 and type 1 uploads are left as they are and nothing further is started by this
        // call.
        if (mBaseUpload == null) {
            return;
        }
        if (mBaseUpload.uploadStatus == 4
                || mBaseUpload.type == 1) {
            return;
        }
        Logz.tag("AsyncUpload").i("LzUploadManager startUpload mBaseUpload=%s", mBaseUpload);
        // An uploadId of 0 leads to resetUpload(true) instead of an engine upload, and onStart is
        // not called on that path.
        if (mBaseUpload.uploadId != 0) {
            if (uploadStatusListener != null) {
                uploadStatusListener.onStart(mBaseUpload);
            }
            uploadEngine.upload(mBaseUpload);

        } else {
            mBaseUpload.resetUpload(true);
        }
    }

    @Override
    public void end(int errType, int errCode, String errMsg, QuasaFenSceneBase scene) {
        Logz.tag("AsyncUpload").i("LzUploadManager end errType=%s,errCode=%s,errMsg=%s,scene=%s，mAsyncUploadScene=%s,mCancelAsyncUploadScene=%s,ThreadId=%s",
                errType, errCode, errMsg, scene, scene, scene, Thread.currentThread().getName());
        // A null scene is ignored after logging, and run is not called, so the queue does not
        // advance for it.
        if (scene == null) {
            return;
        }
        if(errCode==-1)
        {
            Ln.d("LzUploadManager end errType=%s,errCode=%s,errMsg=%s,scene=%s，mAsyncUploadScene=%s,mCancelAsyncUploadScene=%s,ThreadId=%s",
                    errType, errCode, errMsg, scene, scene, scene, Thread.currentThread().getName());
        }
        // Failure branch: any errType other than 0 or 4, or any errCode of 246 or more. For
        // example, errType 0 with errCode 246 fails, while errType 4 with errCode 0 takes the else
        // branch.
        if (scene.getOp() == 320) {

            // 请求失败：上报事件，结束并删除当前任务
            if ((errType != 0 && errType != 4) || errCode >= 246) {
                // The cast of the request to ITLauRequestAsyncUpload is wrapped so that a request
                // of another type only skips the event and does not stop the failure handling.
                try {
                    ITLauRequestAsyncUpload scenes
                            = (ITLauRequestAsyncUpload) scene.reqResp.getRequest();
                    EventBus.getDefault().post(new UploadAsyncRdsEvent(scenes.uploadId, errType,
                            errCode, -1, -1, 0, errMsg, scenes.size));
                } catch (Exception e) {

                }

                // The current upload, not the request's upload id, gets the failure and completion
                // callbacks and is then deleted.
                if (uploadStatusListener != null) {
                    if (mBaseUpload != null) {
                        uploadStatusListener.onFailed(mBaseUpload, true, MsgUtil.getErrorMsg(errType, errCode, errMsg));
                        uploadStatusListener.onComplete(mBaseUpload);
                    }
                }
                if (mBaseUpload != null) {
                    mBaseUpload.deleteUpload();
                }
            } else {
                // On a success code the reply is read, but the queue advances only through the run
                // call below.
                ITLauResponseAsyncUpload returnScene =
                        (ITLauResponseAsyncUpload) scene.reqResp.getResponse();
                returnScene.pbResp.getRcode();
            }
            // Called for both success and failure, so each op 320 reply moves the queue on to the
            // next upload.
            run();
        }
    }

    @Override
    public void fireState(int state) throws RemoteException {
        Logz.tag("AsyncUpload").i("LzUploadManager fireState state=%s,isWifi=%s", state,
                ConnectivityUtils.isWIFI(ApplicationContext.getContext()));
        // Only state 5 triggers a reload, using the user id saved by the last reloadUploads call;
        // while it is still 0, reloadUploads returns at once.
        if (state == 5) {
            reloadUploads(userId);
        }
    }

}
