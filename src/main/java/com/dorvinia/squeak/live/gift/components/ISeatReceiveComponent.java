/*
 * Contract between a presenter that queues seat gift effects and a view that plays them. The
 * presenter takes effect lists, hands out the next effect and drives a delay timer, and the view
 * reports whether it is visible and starts each animation.
 */
package com.dorvinia.squeak.live.gift.components;

import com.dorvinia.squeak.live.gift.models.bean.PartyGiftEffect;

import java.util.List;

public interface ISeatReceiveComponent {


    interface IPresenter{

        //获取下一个效果
        PartyGiftEffect getNextEffect();

        //清楚缓存数据
        void clearDatas();

        //动画播放延时器方法
        void startTimer();

        void stopTimer();

        void showNextGiftEffect();

        void startUserSendAnim();

        void addEffectList(List<PartyGiftEffect> partyGiftEffects);

    }

    interface IView {

        //判断当前是否可见
        boolean isVisable();

        //开启 播放动画
        void startAnim(PartyGiftEffect partyGiftEffect);

    }

}
