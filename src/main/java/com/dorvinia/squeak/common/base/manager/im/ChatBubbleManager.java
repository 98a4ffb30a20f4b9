/*
 * Decides whether a chat bubble should show for a user from wear-item records stored locally, and
 * refreshes those records from the server. refreshScene requests the user's wear item, converts
 * and saves the response through WearItemInfoDao, and posts a CloseEvent when the user is the
 * logged-in session user. isShowBubble and isShowMyBubble only read what those saves left in the
 * database, so their answer changes only after a refresh succeeds. The observer field is shared by
 * all refresh calls.
 */
package com.dorvinia.squeak.common.base.manager.im;

import android.os.Build;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.event.CloseEvent;
import com.dorvinia.squeak.common.base.network.NetworkScenes;
import com.dorvinia.squeak.common.base.utils.PromptUtil;
import com.dorvinia.squeak.common.base.utils.database.dao.wearItem.WearItemInfoDao;
import com.dorvinia.squeak.common.base.utils.database.db.WearItemInfo;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf.ResponseGetMyWearItem;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class ChatBubbleManager {

    private static class InstanceHolder {

        public static ChatBubbleManager instance = new ChatBubbleManager();
    }

    public static ChatBubbleManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Assigned the observer of the most recent refreshScene call; the doOnSubscribe step calls
     * unSubscribe on whatever it holds at that moment.
     */
    private SceneObserver<SceneResult<ResponseGetMyWearItem>> sceneObserver;

    private ChatBubbleManager() {

    }

    /**
     * 根据本地保存的佩戴信息判断该用户是否佩戴有气泡
     */
    public boolean isShowBubble(long userId) {
        BlockTracer2.begin(62442);
        Ln.d("ChatBubbleManager isShowBubble userId = %s", userId);
        // Ids of zero or below have no record to check, so false is returned without touching the
        // database.
        if (userId <= 0) {
            BlockTracer2.end(62442);
            return false;
        }
        // A true value here means the bubble is hidden: below API level N the method returns false
        // whatever is stored.
        boolean versionNeedShow = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
        if (versionNeedShow) {
            BlockTracer2.end(62442);
            return false;
        }
        // Looks up this user's record of item type 2; it counts only when marked worn and its
        // goods item id is 3, so any other worn item still gives false.
        WearItemInfo wearItemInfo = WearItemInfoDao.getInstance().getWearItemInfoByUserId(userId, 2);
        if (wearItemInfo != null) {
            if (wearItemInfo.isWear() && wearItemInfo.getGoodsItemId() == 3) {
                Ln.d("ChatBubbleManager isShowBubble hadWear");
                BlockTracer2.end(62442);
                return true;
            }
        }
        BlockTracer2.end(62442);
        return false;
    }

    /**
     * 判断本人的气泡是否佩戴
     */
    public boolean isShowMyBubble() {
        BlockTracer2.begin(62443);
        Ln.d("ChatBubbleManager isShowMyBubble");
        boolean versionNeedShow = Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
        if (versionNeedShow) {
            BlockTracer2.end(62443);
            return false;
        }
        // Same check as isShowBubble, but on the current user's own record, so no id is needed.
        WearItemInfo wearItemInfo = WearItemInfoDao.getInstance().getMYWearItemInfo(2);
        if (wearItemInfo != null) {
            if (wearItemInfo.isWear() && wearItemInfo.getGoodsItemId() == 3) {
                Ln.d("ChatBubbleManager isShowMyBubble hadWear");
                BlockTracer2.end(62443);
                return true;
            }
        }
        BlockTracer2.end(62443);
        return false;
    }

    /**
     * 刷新
     */
    public void refreshCurrentScene() {
        BlockTracer2.begin(62441);
        // Without a session there is no user id to refresh, so no request is made.
        if (ZySessionDbHelper.getSession() == null) {
            BlockTracer2.end(62441);
            return;
        }
        refreshScene(ZySessionDbHelper.getSession().getSessionUid());
        BlockTracer2.end(62441);
    }

    public void refreshScene(long userId) {
        BlockTracer2.begin(62440);
        Ln.d("ChatBubbleManager refreshScene userId = %s", userId);
        // Non-positive ids are skipped before any request is built.
        if (userId <= 0) {
            BlockTracer2.end(62440);
            return;
        }
        // Subscription and delivery both happen on the main thread, and a response slower than 30
        // seconds ends the stream with a timeout error instead of reaching onSucceed.
        NetworkScenes.getInstance().getMyWearItem(userId, 2)
                .asObservable()
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .timeout(30, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        BlockTracer2.begin(65041);
                        if (sceneObserver != null) {
                            sceneObserver.unSubscribe();
                        }
                        BlockTracer2.end(65041);
                    }
                })
                .subscribe(sceneObserver = new SceneObserver<SceneResult<ResponseGetMyWearItem>>() {
                    @Override
                    public void onFailed(BaseSceneWrapper.SceneException e) {
                        BlockTracer2.begin(70393);
                        super.onFailed(e);
                        Ln.d("ChatBubbleManager refreshScene onFailed e = %s", e.errMsg);
                        BlockTracer2.end(70393);
                    }

                    @Override
                    public void onSucceed(SceneResult<ResponseGetMyWearItem> result) {
                        BlockTracer2.begin(70392);
                        // A null result or response is ignored, leaving the stored record as it
                        // was.
                        if (result == null || result.getResp() == null) {
                            BlockTracer2.end(70392);
                            return;
                        } else {
                            ResponseGetMyWearItem response = result.getResp();
                            // A prompt sent by the server is shown whatever the result code is.
                            if (response.hasPrompt()) {
                                PromptUtil.getInstance().showPromptWithAppContext(response.getPrompt());
                            }

                            Ln.d("ChatBubbleManager refreshScene onSucceed reCode = %s", response.getRcode());
                            // Code 0 saves the returned item with the flag true and code 1 saves
                            // it with false; any other code leaves the database unchanged.
                            if (response.getRcode() == 0) {
                                WearItemInfo wearItemInfo = WearItemInfo.covertFromProtocol(userId, 2, response.getWearItem(), true);
                                WearItemInfoDao.getInstance().saveWearItemInfo(wearItemInfo);
                            } else if (response.getRcode() == 1) {
                                WearItemInfo wearItemInfo = WearItemInfo.covertFromProtocol(userId, 2, response.getWearItem(), false);
                                WearItemInfoDao.getInstance().saveWearItemInfo(wearItemInfo);
                            }
                            // The session is read when the response arrives, so the event depends
                            // on who is logged in then, not when the request started.
                            if (ZySessionDbHelper.getSession() != null && userId == ZySessionDbHelper.getSession().getSessionUid()) {
                                EventBus.getDefault().post(new CloseEvent());
                            }
                        }
                        BlockTracer2.end(70392);
                    }
                });
        BlockTracer2.end(62440);
    }
}
