/*
 * Merges combo gift effects for seat display and hands them one at a time to the view.
 * addEffectList removes incoming items that are not newer than a pending item of the same
 * transactionId, then appends the rest. sortEffects then regroups the whole pending list by
 * transactionId and keeps, for each group, the effect with the largest sum above the value
 * PartyGiftEffectManager's getMaxViewSum returns. That effect's count is set to the difference.
 * The view gets startAnim for the head when it is not visible; later effects are pulled through
 * showNextGiftEffect. clearDatas passes the pending sums to the manager before dropping them.
 */
package com.dorvinia.squeak.live.gift.presenters;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.live.gift.components.ISeatReceiveComponent;
import com.dorvinia.squeak.live.gift.manager.PartyGiftEffectManager;
import com.dorvinia.squeak.live.gift.models.bean.PartyGiftEffect;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 礼物界面的presenter
 */
public class SeatReceiveGiftPresenter implements ISeatReceiveComponent.IPresenter {

    private static final String TAG = "FunModeReceiveGiftPresenter";
    //礼物开始连击的type
    public static final int LIVE_GIFTREPEAT_TYPE_START = 1;
    //礼物连击中的type
    public static final int LIVE_GIFTREPEAT_TYPE_CLICKING = 2;
    //礼物连击结束的type
    public static final int LIVE_GIFTREPEAT_TYPE_END = 3;

    /**
     * Pending queue whose head is played next. After sortEffects it holds at most one effect per
     * transactionId.
     */
    private List<PartyGiftEffect> mDatas = new ArrayList<>();
    /**
     * Scratch map used only inside sortEffects, which clears it before returning.
     */
    private HashMap<Long, List<PartyGiftEffect>> mapDatas = new HashMap<>();

    /**
     * Must be set before effects are added, because sortEffects and showNextGiftEffect call it
     * without a null check.
     */
    private ISeatReceiveComponent.IView iView;

    public SeatReceiveGiftPresenter() {
    }

    public SeatReceiveGiftPresenter(ISeatReceiveComponent.IView iView) {
        this.iView = iView;
    }

    public ISeatReceiveComponent.IView getiView() {
        return iView;
    }

    public void setiView(ISeatReceiveComponent.IView iView) {
        this.iView = iView;
    }

    @Override
    public void startTimer() {

    }

    @Override
    public void stopTimer() {

    }

    @Override
    public void addEffectList(List<PartyGiftEffect> effects) {
        if (effects == null || effects.size() == 0) {
            return;
        }
        //去掉已有的同一连击中较旧的礼物
        for (int i = 0; i < mDatas.size(); i++) {
            PartyGiftEffect liveGiftEffect = mDatas.get(i);
            for (int j = 0; j < effects.size(); j++) {
                PartyGiftEffect effect = effects.get(j);
                if (effect.getTransactionId() == liveGiftEffect.getTransactionId() && effect.getTimestamp() <= liveGiftEffect.getTimestamp()) {
                    effects.remove(effect);
                    j--;
                }
            }
        }

        if (effects == null || effects.size() == 0) {
            return;
        }

        mDatas.addAll(effects);
        // The caller's list comes back empty once its items have been copied into mDatas.
        effects.clear();

        sortEffects();
    }

    private void interrupt() {

    }

    @Override
    public void startUserSendAnim() {
    }

    @Override
    public void clearDatas() {
        stopTimer();
        // Sums go to the manager before the list is cleared, so later effects of those
        // transactions are filtered against them.
        changeEffectToShowed();

        mDatas.clear();
    }

    @Override
    public void showNextGiftEffect() {
        if (mDatas.size() > 0) {
            // The head is removed even when it has no repeat info; such an effect is dropped
            // without being shown.
            PartyGiftEffect liveGiftEffect = mDatas.remove(0);
            if (liveGiftEffect != null && liveGiftEffect.getLiveGiftRepeatEffect() != null) {
                iView.startAnim(liveGiftEffect);
            }

        }
    }

    @Override
    public PartyGiftEffect getNextEffect() {
        return mDatas.size() > 0 ? mDatas.get(0) : null;
    }

    /**
     * 礼物显示换状态
     */
    private void changeEffectToShowed() {
        // Each pending effect that has repeat info passes its transactionId and sum to
        // addMaxViewSum.
        for (PartyGiftEffect giftEffect : mDatas) {
            if (giftEffect.getLiveGiftRepeatEffect() != null) {
                PartyGiftEffectManager.newInstance().addMaxViewSum(giftEffect.getTransactionId(),
                        giftEffect.getLiveGiftRepeatEffect().getSum());
            }
        }

    }

    /**
     * 将原始数据按transactionId放入Map中，
     * 每组只保留一条待显示的礼物
     */
    private void sortEffects() {
        for (int i = 0; i < mDatas.size(); i++) {
            long transId = mDatas.get(i).getTransactionId();
            List<PartyGiftEffect> subEffects;
            if (mapDatas.containsKey(transId)) {
                subEffects = mapDatas.get(transId);
            } else {
                subEffects = new ArrayList<>();
                mapDatas.put(transId, subEffects);
            }
            // Effects without repeat info, or whose sum is not above getMaxViewSum(transId), never
            // enter their group. Example: with a value of 5, sums 3, 6 and 8 give the group [6,
            // 8].
            if (mDatas.get(i).getLiveGiftRepeatEffect() != null) {//点击数目大于当前正在显示的点击数
                if (mDatas.get(i).getLiveGiftRepeatEffect().getSum() > PartyGiftEffectManager.newInstance().getMaxViewSum(transId)) {
                    subEffects.add(mDatas.get(i));
                }
            }
        }

        // The pending list is rebuilt from the groups in HashMap iteration order, not in arrival
        // order.
        mDatas.clear();

        //取出最大数据
        for (Map.Entry<Long, List<PartyGiftEffect>> entry : mapDatas.entrySet()) {
            List<PartyGiftEffect> subs = entry.getValue();
            if (subs.size() == 0) {
                continue;
            }

            removeDuplicate(subs);

            // The group keeps arrival order, so the effect with the largest sum is picked here.
            PartyGiftEffect maxEffect = subs.get(0);//取sum最大的一条
            for (PartyGiftEffect sub : subs) {
                if (sub.getLiveGiftRepeatEffect().getSum() > maxEffect.getLiveGiftRepeatEffect().getSum()) {
                    maxEffect = sub;
                }
            }

            // Only a group whose top sum passes isMaxViewSum yields an effect; otherwise the whole
            // group is discarded.
            if (PartyGiftEffectManager.newInstance().isMaxViewSum(maxEffect.getTransactionId(), maxEffect.getLiveGiftRepeatEffect().getSum())) {//过来的点击数目大于最大点击数
                for (int i = 0; i < subs.size(); i++) {
                    PartyGiftEffect subGiftEffect = subs.get(i);
                    // If any member is a start item or already carries a merged start, the kept
                    // effect is flagged, so the start marker survives the merge.
                    if (subGiftEffect.getLiveGiftRepeatEffect().getType() == LIVE_GIFTREPEAT_TYPE_START || subGiftEffect.isHadMergedStartType()) {//组中的礼物包含一条start时要做标记
                        maxEffect.setHadMergedStartType(true);
                    }
                }
                int lastSum = PartyGiftEffectManager.newInstance().getMaxViewSum(maxEffect.getTransactionId());
                Ln.e("maxEffect.getLiveGiftRepeatEffect().getSum()-lastSum====" + (maxEffect.getLiveGiftRepeatEffect().getSum() - lastSum));
                // Example: getMaxViewSum returns 5 and the kept sum is 8, so the count is set to
                // 3.
                maxEffect.getLiveGiftRepeatEffect().setCount(maxEffect.getLiveGiftRepeatEffect().getSum() - lastSum);
                mDatas.add(maxEffect);
            }
        }
        mapDatas.clear();
        Ln.e("排序后===" + mDatas.toString());
        // Playback starts automatically only while the view is not visible. Otherwise the queue
        // waits for showNextGiftEffect.
        if (mDatas.size() != 0 && !iView.isVisable()) {
            showNextGiftEffect();
        }
    }

    //去掉重复的，比如12344
    public void removeDuplicate(List<PartyGiftEffect> list) {
        // The first occurrence of each sum is kept. j scans from the end, so a removal never
        // shifts indices that are still to be checked. Example: sums 1, 2, 3, 4, 4 become 1, 2, 3,
        // 4.
        for (int i = 0; i < list.size() - 1; i++) {
            PartyGiftEffect liveGiftEffect = list.get(i);
            for (int j = list.size() - 1; j > i; j--) {
                PartyGiftEffect compareLiveGiftEffect = list.get(j);
                if (compareLiveGiftEffect.getLiveGiftRepeatEffect().getSum() == liveGiftEffect.getLiveGiftRepeatEffect().getSum()) {
                    list.remove(j);
                }
            }
        }
    }

    /**
     * Orders higher weights first and compares the two doubles directly, returning 0 when they are
     * equal.
     */
    public class ComparatorUtil implements Comparator<PartyGiftEffect> {

        @Override
        public int compare(PartyGiftEffect o1, PartyGiftEffect o2) {
            double weight1 = o1.getWeight();
            double weight2 = o2.getWeight();
            return weight1 > weight2 ? -1 : (weight1 < weight2 ? 1 : 0);
        }

    }
}
