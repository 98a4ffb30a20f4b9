/*
 * Tracks whether given users are live in a party, using a status cache, a set of users found with
 * no party, and a queue of user IDs waiting to be looked up. Lookups answer from the cache or
 * return null after queuing the ID. Queued IDs are drained on the io scheduler in delayed batches
 * of at most 50, and only one drain runs at a time. The join methods read the cached status, log
 * analytics, check clicks, network and a global flag, then open the party room.
 */
package com.dorvinia.squeak.common.base.manager.friendtag;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.squeak.base.base.utils.FastClickUtil;
import com.dorvinia.squeak.base.base.utils.ToastUtils2;
import com.dorvinia.squeak.base.base.views.dialogs.CommonDialog;
import com.dorvinia.squeak.common.R;
import com.dorvinia.squeak.common.base.manager.FlagHolder;
import com.dorvinia.squeak.common.base.route.Navigator;
import com.dorvinia.squeak.common.base.route.ServiceLocator;
import com.dorvinia.squeak.common.base.utils.AnalyticsEvents;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf;
import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf.UserPartyLiveStatus;
import com.dorvinia.zhiya.protocol.ZYSouncardModelPtlbuf;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class CurrentPartyByUserManager {

    /**
     * Entrance codes passed by callers. getEntrancesName maps 4 and 6 to "followers", 2 to
     * "matches", 3 to "chatroom" and 5 to "friendhome", and gives an empty string for 0, 1 or any
     * other value.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_UNKNOWN = 1;
    public static final int TYPE_MATCHES = 2;
    public static final int TYPE_MATCHES_ALT = 2;
    public static final int TYPE_CHATROOM = 3;
    public static final int TYPE_FOLLOWERS = 4;
    public static final int TYPE_FOLLOWERS_ALT = 6;
    public static final int TYPE_FRIENDHOME = 5;

    /**
     * Created eagerly, so getInstance only builds a new instance if this field has been set to
     * null.
     */
    private static volatile CurrentPartyByUserManager INSTANCE = new CurrentPartyByUserManager();
    /**
     * Party status by user ID, read by the lookup and join methods and emptied by clear and
     * removeUser.
     */
    private ConcurrentHashMap<Long, ZYPartyModelPtlbuf.UserPartyLiveStatus> partyStatusCache = new ConcurrentHashMap<>(200);
    /**
     * Used as a set: the value is always 0L. Holds IDs queued for the next batch.
     */
    private ConcurrentHashMap<Long, Long> pendingUserIds = new ConcurrentHashMap<>(50); // 待请求的用户ID
    /**
     * IDs taken in the most recent batch. It is cleared at the start of every batch, so an ID is
     * kept out of the queue only until the next batch begins.
     */
    private ConcurrentHashMap<Long, Long> requestedUserIds = new ConcurrentHashMap<>(50); // 已请求的用户ID

    // 请求成功过但没有派对的用户ID
    private ConcurrentHashMap<Long, Long> emptyUserIds = new ConcurrentHashMap<>(200);
    /**
     * Upper limit on how many pending IDs one batch moves into requestedUserIds.
     */
    private static final int MAX_CONSUME_BATCH_SIZE = 50;
    /**
     * Non-null while a delayed batch is subscribed and not yet run. Callers check it so they start
     * no second drain.
     */
    private Disposable requestDisposable = null;

    /**
     * Dialog state: pendingRoomId is read by the confirm button when clicked, and entranceType is
     * whatever the last lookup call passed.
     */
    private Dialog roomChangeDialog;
    private ZYSouncardModelPtlbuf.voiceCard currentVoiceCard;
    private long pendingRoomId;
    private int entranceType;

    /**
     * Double-checked locking on the volatile field; normally it just returns the eagerly created
     * instance.
     */
    public static CurrentPartyByUserManager getInstance() {
        if (INSTANCE == null) {
            synchronized (CurrentPartyByUserManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CurrentPartyByUserManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Logs an exposure event tagged with the entrance name. Unknown types log an empty name.
     */
    public static void reportEntranceExposure(long userId, int entranceType) {
        AnalyticsEvents.logEvent2Pairs("EVENT_PARTY_ENTRANCES_LIVE_EXPOSURE", "entrancesName",
                getEntrancesName(entranceType), "toUserId", userId);
    }

    /**
     * The confirm action reads pendingRoomId at click time, so a later call before the click
     * changes the room it opens. Cancel does nothing. The context must be an Activity for the cast
     * on confirm.
     */
    private void showChangeRoomDialog(Context context, long partyId, String title) {
        // 点击跳转另一个房间
        pendingRoomId = partyId;
        roomChangeDialog = CommonDialog.showDialogWithButtons(context,
                ResUtil.getString(R.string.sure_to_change_to_another_room), "",
                ResUtil.getString(R.string.dialog_Cancel), new Runnable() {
                    @Override
                    public void run() {
                    }
                }, ResUtil.getString(R.string.dialog_Sure), new Runnable() {
                    @Override
                    public void run() {
                        Navigator.openClubRoom((Activity) context, pendingRoomId, title);
                    }
                }, true);
        // Avoids calling show again on a dialog the helper already displays.
        if (!roomChangeDialog.isShowing()) {
            roomChangeDialog.show();
        }
    }

    /**
     * Resets known statuses and known-empty users but leaves the pending and requested queues as
     * they are.
     */
    public void clear() {
        partyStatusCache.clear();
        // 清空存入内存缓存的值
        emptyUserIds.clear();
    }

    /**
     * 从缓存中移除该用户的数据
     */
    public void removeUser(long userId) {
        // Non-positive IDs are ignored.
        if (userId <= 0) {
            return;
        }
        if (partyStatusCache.containsKey(userId)) {
            partyStatusCache.remove(userId);
        }
        if (emptyUserIds.containsKey(userId)) {
            emptyUserIds.remove(userId);
        }
    }

    /**
     * Cache-only read: never queues the user, unlike getCurrentPartyByUserId.
     */
    public UserPartyLiveStatus getCurrentPartyByCache(long userId) {
        UserPartyLiveStatus status = partyStatusCache.get(userId);
        if (status != null) {
            Ln.d("CurrentPartyByUserManager getCurrentPartyByCache 从缓存中获取");
            return status;
        }
        return null;
    }

    public UserPartyLiveStatus getCurrentParty(long userId, int entranceType) {
        return getCurrentPartyByUserId(userId, false, entranceType);
    }

    /**
     * 通过用户ID 异步获取状态
     */
    public UserPartyLiveStatus getCurrentPartyByUserId(long userId, boolean forceRefresh, int entranceType) {
        Ln.d("CurrentPartyByUserManager getCurrentPartyByUserId 开始");
        if (userId <= 0) {
            Ln.d("CurrentPartyByUserManager getCurrentPartyByUserId 用户id异常");
            return null;
        }
        // Without forceRefresh, a cached status is returned directly, and a user already known to
        // have no party returns null without being queued. forceRefresh skips both checks and
        // always queues.
        if (!forceRefresh) {
            UserPartyLiveStatus status = partyStatusCache.get(userId);
            if (status != null) {
                Ln.d("CurrentPartyByUserManager getCurrentPartyByUserId 从缓存中获取");
                return status;
            } else {
                // 请求成功过但没有派对的用户
                if (emptyUserIds.containsKey(userId)) {
                    Ln.d("CurrentPartyByUserManager getCurrentPartyByUserId 请求成功过对派对id=0");
                    return null;
                }
            }
        }
        // Overwritten by every call, so only the latest caller's entrance type is kept.
        this.entranceType = entranceType;
        // 如果是已经请求过的ID，则不重复加入队列
        if (!requestedUserIds.containsKey(userId)) {
            // 否则，加入待请求列表
            pendingUserIds.put(userId, 0L);
        }
        // If a batch is already scheduled, the new ID waits in pendingUserIds. That batch
        // reschedules itself while anything is still pending.
        if (requestDisposable == null) {
            // 如果没有请求
            scheduleBatchRequest();
        } else {
            Ln.d("CurrentPartyByUserManager getCurrentPartyByUserId 正在请求中...");
        }
        // The queued path always returns null. Callers see a status only on a later call, once the
        // cache holds it.
        return null;
    }

    /**
     * 延迟请求用户派对状态的任务
     */
    @SuppressLint("CheckResult")
    private void scheduleBatchRequest() {
        Ln.d("CurrentPartyByUserManager delayConsumeQueue");
        // The 100 ms delay lets several calls made in quick succession fall into one batch.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .delay(100L, TimeUnit.MILLISECONDS) // 添加延迟
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        Ln.d("CurrentPartyByUserManager delayConsumeQueue 标记正在请求中");
                        requestDisposable = disposable;
                    }
                })
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer o) throws Exception {
                        Ln.d("CurrentPartyByUserManager delayConsumeQueue 消费数据");
                        // 清空已请求的用户id
                        requestedUserIds.clear();
                        // 从待请求列表中批量取出用户ID
                        List<Long> userIdsToRequest = new ArrayList<>(pendingUserIds.keySet());
                        // Takes at most 50 IDs, in the map's iteration order, which is not
                        // insertion order. Example: with 120 pending, 50 move to requestedUserIds
                        // and 70 remain. The next run clears requestedUserIds, takes 50 more, then
                        // a last run takes 20.
                        int ceil = Math.min(MAX_CONSUME_BATCH_SIZE, userIdsToRequest.size());
                        // 取前50个
                        for (int i = 0; i < ceil; i++) {
                            Long l = userIdsToRequest.get(i);
                            // 加入已请求的id中
                            requestedUserIds.put(l, 0L);
                            pendingUserIds.remove(l);
                        }
                        Ln.d("CurrentPartyByUserManager delayConsumeQueue request size" + new ArrayList<>(requestedUserIds.keySet()).size());
                        // Must be reset before rescheduling. The new chain stores its own
                        // disposable in doOnSubscribe, and clearing afterwards would erase it and
                        // let a caller start a second drain.
                        requestDisposable = null;
                        if (!pendingUserIds.isEmpty()) {
                            scheduleBatchRequest();
                        }
                    }
                });
    }

    /**
     * 通过用户ID列表 异步获取状态
     */
    public void getCurrentPartyByUserIds(List<Long> userIds, int entranceType) {
        // No cache or known-empty check here, so cached users are still queued. Only non-positive
        // IDs are skipped.
        Ln.d("CurrentPartyByUserManager getCurrentPartyByUserIds 开始");
        for (Long userId : userIds) {
            if (userId <= 0) {
                continue;
            }
            if (!requestedUserIds.containsKey(userId)) {
                pendingUserIds.put(userId, 0L);
            }
        }
        this.entranceType = entranceType;
        if (this.requestDisposable == null) {
            scheduleBatchRequest();
        } else {
            Ln.d("CurrentPartyByUserManager getCurrentPartyByUserIds 正在请求中...");
        }
    }

    /**
     * Reads the user from the card stored by joinPartyFromVoiceCard. Check hasVoiceCard first,
     * since currentVoiceCard starts out null.
     */
    public ZYComuserModelPtlbuf.user getVoiceCardUser() {
        return currentVoiceCard.getUser();
    }

    public boolean hasVoiceCard() {
        return currentVoiceCard != null && currentVoiceCard.getUser() != null;
    }

    public static String getEntrancesName(int type) {
        String entrancesName = "";
        switch (type) {
            case TYPE_FOLLOWERS:
            case TYPE_FOLLOWERS_ALT:
                entrancesName = "followers";
                break;
            case TYPE_MATCHES:
                entrancesName = "matches";
                break;
            case TYPE_CHATROOM:
                entrancesName = "chatroom";
                break;
            case TYPE_FRIENDHOME:
                entrancesName = "friendhome";
                break;
        }
        return entrancesName;
    }

    /**
     * Acts only when the cache already holds a status with a non-zero party ID; otherwise it
     * silently does nothing. Only 0 is rejected, and negative IDs fall through to the cache
     * lookup.
     */
    public void joinPartyByUserId(Context context, long userId, int entranceType) {
        if (userId == 0) {
            return;
        }
        UserPartyLiveStatus status = getCurrentPartyByCache(userId);
        if (status != null && status.getPartyId() != 0) {
            // 防抖
            if (FastClickUtil.checkFastDoubleClick(-1, 600L)) {
                return;
            }
            if (!ServiceLocator.hostModuleService.isNetworkConnected()) {
                ToastUtils2.showToastOnMain(ResUtil.getString(R.string.common_no_net_hint));
                return;
            }
            String entrancesName = getEntrancesName(entranceType);
            // The logged toUserId comes from the cached status, and "status" is 1 when the status
            // code is 2, otherwise 0.
            AnalyticsEvents.logEvent3Pairs("EVENT_PARTY_ENTRANCES_LIVE_CLICK", "entrancesName",
                    entrancesName, "toUserId", status.getUserId(), "status", status.getStatus() == 2 ? 1 : 0);
            // 提示需要先退出当前房间
            if (FlagHolder.INSTANCE.isEnabled()) {
                ToastUtils2.showToastOnMain(ResUtil.getString(R.string.quit_the_room_first));
                return;
            }
            // isInOtherRoom as shown always returns false, so the flow goes on to open the room.
            // The context is cast to Activity.
            if (isInOtherRoom(context, status.getPartyId(), entrancesName)) {
                return;
            }
            Navigator.openClubRoom((Activity) context, status.getPartyId(), entrancesName);
        }
    }

    /**
     * Stores the card before joining so getVoiceCardUser can read it afterwards. The voiceCard and
     * its user must be non-null.
     */
    public void joinPartyFromVoiceCard(Context context, ZYSouncardModelPtlbuf.voiceCard voiceCard, int entranceType) {
        currentVoiceCard = voiceCard;
        joinPartyByUserId(context, voiceCard.getUser().getUserId(), entranceType);
    }

    /**
     * Returns false for every input. The context, partyId and title are not read.
     */
    public boolean isInOtherRoom(Context context, long partyId, String title) {
        return false;
    }
}
