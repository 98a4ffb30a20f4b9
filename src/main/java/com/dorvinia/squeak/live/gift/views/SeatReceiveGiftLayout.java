/*
 * Shows a gift image and a count over one seat and pops both with a spring; it is fed from two
 * sources. While the view is attached, EventBus delivers LiveLocalGiftEffectEvent. Events for this
 * seat's receiveId play at once, and while the seat is busy they are queued in the presenter
 * instead. Queued PartyGiftEffect items arrive through startAnim, after which a one-second Rx
 * interval advances the shown count and replays the pop until the effect's sum is reached. It then
 * either shows the next effect of the same transaction or, after six idle ticks, hides the view
 * and asks the presenter for the next one. stopGiftAnim and startGiftAnim toggle the busy flag
 * that suspends all of this.
 */
package com.dorvinia.squeak.live.gift.views;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import androidx.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.base.utils.ViewUtils;
import com.dorvinia.squeak.live.R;
import com.dorvinia.squeak.live.common.base.utils.LiveImageLoader;
import com.dorvinia.squeak.live.gift.components.ISeatReceiveComponent;
import com.dorvinia.squeak.live.gift.models.bean.LiveLocalGiftEffectEvent;
import com.dorvinia.squeak.live.gift.models.bean.PartyGiftEffect;
import com.dorvinia.squeak.live.gift.presenters.SeatReceiveGiftPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SeatReceiveGiftLayout extends RelativeLayout implements ISeatReceiveComponent.IView {
    /**
     * Seat owner whose events are played; while it is 0 every local event is ignored.
     */
    private long receiveId;
    private long transactionId;
    private DisposableObserver mDisposableObserver;
    /**
     * Idle ticks counted after the current effect reached its sum; it is reset when a
     * same-transaction effect follows or when the dismissal is posted.
     */
    private int waitingSecond;
    /**
     * Static, so one handler is shared by every instance; dismissals are posted to it.
     */
    public static Handler handler = new Handler();
    /**
     * Transaction id of the last effect accepted by startAnim, used to tell a new transaction from
     * a continuation of the same one.
     */
    private long currentTranstion;
    DissmissCallBack dissmissCallBack = new DissmissCallBack();//隐藏并展示下一个礼物特效
    ImageView giftIv;
    TextView giftNumTv;
    LinearLayout giftNumll;
    private PartyGiftEffect mCurrentLiveGiftEffect;
    private static final String TAG = "FunModeReceiveGiftLayout";
    private ISeatReceiveComponent.IPresenter presenter;
    View rootView;
    private Spring viewAnimSpring;
    private SpringSystem springSystem = SpringSystem.create();
    /**
     * While true, the next polling pop also scales the gift image; it starts true and is cleared
     * once such a pop comes to rest.
     */
    private boolean isChangeEffect = true;
    /**
     * Set by stopGiftAnim and cleared by startGiftAnim; while true, local events are queued and
     * startAnim calls are dropped.
     */
    private boolean mFunSeatIsBusy = false;
    View mViewGiftBg;//增加图层

    public long getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(long receiveId) {
        this.receiveId = receiveId;
    }

    public long getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(long transactionId) {
        this.transactionId = transactionId;
    }


    public SeatReceiveGiftLayout(Context context) {
        super(context);
        initView(context);
    }

    public SeatReceiveGiftLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SeatReceiveGiftLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SeatReceiveGiftLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void initView(Context context) {
        inflate(context, R.layout.layout_receivegift, this);
        giftIv = findViewById(R.id.iv_gift);
        giftNumll = findViewById(R.id.ll_giftnum);
        giftNumTv = findViewById(R.id.tv_giftnum);
        rootView = findViewById(R.id.rl_receive_gift);
        mViewGiftBg = findViewById(R.id.iv_gift_bg);

        presenter = new SeatReceiveGiftPresenter(this);
        setVisibility(View.GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerEventBus();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unRegisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveLocalGiftEffectEvent(LiveLocalGiftEffectEvent event) {
        Ln.d("LiveHitLayout-onLiveLocalGiftEffectEvent() called with: - 娱乐模式");
        //娱乐模式下，座位不可用（正在展示自定义布局）情况缓存数据
        if (mFunSeatIsBusy && event != null && event.data != null) {//娱乐模式
            presenter.addEffectList(Collections.singletonList(event.data));//加入队列,
            return;
        }
        if (event.data.getReceiverId() != receiveId || receiveId == 0) {
            return;
        }
        // Types 1 and 2 halt polling and play the local gift at once; they differ only in that
        // type 1 also pops the image. Type 3 hides the view and resumes polling of queued effects,
        // and any other type does nothing.
        if (event.type == 1) {
            stopTimers();
            startLocalGiftAnim(event.data.getImageUrl(), event.giftSumCount, event.type);
        }
        else if (event.type == 2) {
            stopTimers();
            startLocalGiftAnim(event.data.getImageUrl(), event.giftSumCount, event.type);
        }
        else if (event.type == 3) {
            setVisibility(View.GONE);
            startTimers();
        }
    }

    /*停止娱乐动画
     * */
    public void stopGiftAnim() {
        stopTimers();
        setVisibility(GONE);
        mFunSeatIsBusy = true;
        Ln.d("emotion - stopGiftAnim");
    }

    /*娱乐模式下自定义布局消失，允许执行队列中的礼物动画
     * */
    public void startGiftAnim() {
        startTimers();
        mFunSeatIsBusy = false;
        Ln.d("emotion - startGiftAnim");
    }

    public void renderGiftEffects(List<PartyGiftEffect> effects) {
        if (effects != null && effects.size() > 0) {
            presenter.addEffectList(effects);
        }
    }

    /**
     * A fresh spring runs from rest at 0 to 1 with tension 100 and friction 4, so each call
     * re-pops from zero with an overshoot. repeatType only decides whether the image scales along
     * with the count; the number container always scales.
     */
    private void startLocalGiftAnim(String imgUrl, int giftCount, int repeatType) {
        Ln.d("emotion - startLocalGiftAnim");

        if (!isVisable()) {
            setVisibility(View.VISIBLE);
        }
        try {
            // A failure while loading the image is printed and does not stop the count text or the
            // animation.
            LiveImageLoader.with().load(imgUrl).centerCrop().dontAnimate().into(giftIv);
        } catch (Exception e) {
            e.printStackTrace();
        }

        giftNumTv.setText(String.valueOf(giftCount));

        viewAnimSpring = springSystem.createSpring();
        SpringConfig config = SpringConfig.fromOrigamiTensionAndFriction(100, 4);
        viewAnimSpring.setSpringConfig(config);
        viewAnimSpring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringActivate(Spring spring) {
                super.onSpringActivate(spring);
            }

            @Override
            public void onSpringUpdate(Spring spring) {
                float value = (float) spring.getCurrentValue();
                if (repeatType == 1) {
                    giftIv.setScaleX(value);
                    giftIv.setScaleY(value);
                }
                giftNumll.setScaleX(value);
                giftNumll.setScaleY(value);
            }

            @Override
            public void onSpringEndStateChange(Spring spring) {
                super.onSpringEndStateChange(spring);
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                super.onSpringAtRest(spring);
                viewAnimSpring.removeListener(this);
            }
        });
        viewAnimSpring.setEndValue(1);//给动画设置结束时要到达的值,也就是弹簧结束时的回弹位置
    }

    /**
     * Called once per timer tick while the count is below the sum, after setGiftNumber has
     * advanced it. The image uses the lizhi drawable as placeholder and error image, and any
     * exception inside the load is printed while the count still updates.
     */
    private void startPollintGifeAnim() {
        Ln.e("liveGiftEffect===" + mCurrentLiveGiftEffect.getCurrentShowNumber());
        Ln.d("emotion - startPollintGifeAnim");
        try {
            if (mCurrentLiveGiftEffect.getLiveGiftEffectResource() != null) {
                LiveImageLoader.with().load(mCurrentLiveGiftEffect.getLiveGiftEffectResource().getImage()).centerCrop().dontAnimate().
                        error(R.drawable.lizhi).placeholder(R.drawable.lizhi).into(giftIv);
            } else if (mCurrentLiveGiftEffect.getLiveGiftEffectResource().getImage() != null) {
                LiveImageLoader.with().load(mCurrentLiveGiftEffect.getLiveGiftEffectResource().getImage()).centerCrop().dontAnimate().
                        error(R.drawable.lizhi).placeholder(R.drawable.lizhi).into(giftIv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        giftNumTv.setText(mCurrentLiveGiftEffect.getCurrentShowNumber() + "");
        if (!isVisable()) {
            setVisibility(View.VISIBLE);
        }
        //配置切换礼物缩放动画
        viewAnimSpring = springSystem.createSpring();
        SpringConfig config = SpringConfig.fromOrigamiTensionAndFriction(100, 4);
        viewAnimSpring.setSpringConfig(config);
        viewAnimSpring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringActivate(Spring spring) {
                super.onSpringActivate(spring);
            }

            @Override
            public void onSpringUpdate(Spring spring) {
                float value = (float) spring.getCurrentValue();
                giftNumll.setScaleX(value);
                giftNumll.setScaleY(value);
                // Only the first pop after a transaction change scales the image; onSpringAtRest
                // clears isChangeEffect, so later ticks of the same transaction pop just the
                // count.
                if (isChangeEffect) {
                    giftIv.setScaleX(value);
                    giftIv.setScaleY(value);
                }
            }

            @Override
            public void onSpringEndStateChange(Spring spring) {
                super.onSpringEndStateChange(spring);
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                super.onSpringAtRest(spring);
                isChangeEffect = false;
                viewAnimSpring.removeListener(this);
            }
        });
        viewAnimSpring.setEndValue(1);//给动画设置结束时要到达的值,也就是弹簧结束时的回弹位置
    }


    /**
     * 修改图片的size
     */
    public void setImageSize(int width, int height) {
        // Both views' existing params are cast to RelativeLayout.LayoutParams, so the cast throws
        // ClassCastException unless they carry that type. setbgHeight later replaces these params
        // outright and discards the sizes set here.
        if (mViewGiftBg != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewGiftBg.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            mViewGiftBg.setLayoutParams(layoutParams);
        }

        if (giftIv != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) giftIv.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            giftIv.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void startAnim(PartyGiftEffect liveGiftEffect) {
        // An effect handed in while busy is not kept by this view, and mCurrentLiveGiftEffect
        // keeps its previous value.
        if (mFunSeatIsBusy) {//座位忙时不显示礼物特效
            return ;
        }
        Ln.d("emotion - startAnim");
        mCurrentLiveGiftEffect = liveGiftEffect;
        // A different transaction id re-enables the image pop for the next tick; further effects
        // of the same transaction leave it as it is.
        if (currentTranstion != mCurrentLiveGiftEffect.getTransactionId()) {
            isChangeEffect = true;
            currentTranstion = mCurrentLiveGiftEffect.getTransactionId();
        }
        // If a timer is already running, it is kept and simply reads the new
        // mCurrentLiveGiftEffect on its next tick.
        startTimers();
    }

    class DissmissCallBack implements Runnable {

        @Override
        public void run() {
            // Runs on the shared handler after six idle ticks: it hides the seat, then lets the
            // presenter show whatever effect it has next.
            setVisibility(GONE);
            presenter.showNextGiftEffect();
            Ln.d("emotion - showNextGiftEffect");
        }
    }

    @Override
    public boolean isVisable() {
        return getVisibility() == View.VISIBLE;
    }

    public void startTimers() {
        if (mCurrentLiveGiftEffect != null) {
            // A timer is only built when none is live, so repeated calls never stack intervals,
            // and nothing starts until an effect has been set.
            if (mDisposableObserver == null || mDisposableObserver.isDisposed()) {
                mDisposableObserver = new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        // Once the shown count reaches the sum, each tick looks at the presenter's
                        // next effect. A follow-up from the same transaction is shown straight
                        // away; otherwise the tick counts as idle. On the sixth idle tick, about
                        // six seconds, any pending dismissal is removed and one is posted, and
                        // this timer disposes itself so that startTimers can build a new one
                        // later.
                        if (mCurrentLiveGiftEffect.getCurrentShowNumber() >= mCurrentLiveGiftEffect.getLiveGiftRepeatEffect().getSum()) {
                            PartyGiftEffect liveNextEffect = presenter.getNextEffect();
                            if (liveNextEffect != null && liveNextEffect.getTransactionId() == mCurrentLiveGiftEffect.getTransactionId()) {
                                presenter.showNextGiftEffect();
                                waitingSecond = 0;
                            } else {//等待同一交易的下一个特效，等满6次则隐藏
                                waitingSecond++;
                                if (waitingSecond >= 6) {
                                    waitingSecond = 0;
                                    handler.removeCallbacks(dissmissCallBack);
                                    handler.post(dissmissCallBack);
                                    mDisposableObserver.dispose();
                                }
                            }
                        } else {
                            // Below the sum, each tick advances the count and replays the pop. A
                            // run from 8 to sum 10 with step 1 shows 8, 9 and 10 on three ticks
                            // and starts waiting on the fourth.
                            setGiftNumber(mCurrentLiveGiftEffect);//设置大礼物的个数
                            startPollintGifeAnim();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                };
                // The interval emits first after one second and then every second, observed on the
                // main thread, so onNext can touch views directly.
                Observable.interval(1000, TimeUnit.MILLISECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(mDisposableObserver);
            }
        }
    }

    /**
     * When nothing has been shown yet (currentShowNumber 0), the first number depends on the
     * repeat type. Type 1, and types 2 and 3 when isHadMergedStartType is true, start at base;
     * otherwise types 2 and 3 start one step past sum − count, so sum 10, count 3 and step 1 give
     * 7 + 1 = 8. Later ticks add step to the current number. A type outside 1–3 leaves the number
     * at 0, so every tick re-enters the first-number branch.
     */
    private void setGiftNumber(PartyGiftEffect liveGiftEffect) {
        if (liveGiftEffect.getCurrentShowNumber() == 0) {
            if (liveGiftEffect.getLiveGiftRepeatEffect().getType() == 1) {
                int startNumber = liveGiftEffect.getLiveGiftRepeatEffect().getBase();
                liveGiftEffect.setCurrentShowNumber(startNumber);
            }
            else if (liveGiftEffect.getLiveGiftRepeatEffect().getType() == 2) {
                if (liveGiftEffect.isHadMergedStartType()) {//合并 第一个数字
                    int startNumber = liveGiftEffect.getLiveGiftRepeatEffect().getBase();
                    liveGiftEffect.setCurrentShowNumber(startNumber);
                } else {//第一次显示时
                    int startNumber = liveGiftEffect.getLiveGiftRepeatEffect().getSum() - liveGiftEffect.getLiveGiftRepeatEffect().getCount();
                    liveGiftEffect.setCurrentShowNumber(startNumber + liveGiftEffect.getLiveGiftRepeatEffect().getStep());
                }

            } else if (liveGiftEffect.getLiveGiftRepeatEffect().getType() == 3) {
                if (liveGiftEffect.isHadMergedStartType()) {//合并 第一个数字
                    int startNumber = liveGiftEffect.getLiveGiftRepeatEffect().getBase();
                    liveGiftEffect.setCurrentShowNumber(startNumber);
                } else {//第一次显示时
                    int startNumber = liveGiftEffect.getLiveGiftRepeatEffect().getSum() - liveGiftEffect.getLiveGiftRepeatEffect().getCount();
                    liveGiftEffect.setCurrentShowNumber(startNumber + liveGiftEffect.getLiveGiftRepeatEffect().getStep());
                }
            }
        } else {
            mCurrentLiveGiftEffect.setCurrentShowNumber(mCurrentLiveGiftEffect.getCurrentShowNumber() + mCurrentLiveGiftEffect.getLiveGiftRepeatEffect().getStep());
        }

    }

    /**
     * 停止轮询
     */
    public void stopTimers() {
        // Repeat calls do nothing once the timer is disposed; the current effect and the presenter
        // are left untouched.
        if (mDisposableObserver != null) {
            if (!mDisposableObserver.isDisposed()) {
                mDisposableObserver.dispose();
            }
        }
    }

    /**
     * Full reset: hides the seat, stops polling and clears the presenter's data.
     */
    public void clearDatas() {
        setVisibility(View.GONE);
        stopTimers();
        presenter.clearDatas();
    }


    public void unRegisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void registerEventBus() {
        // EventBus throws if a subscriber that is already registered registers again, so
        // registration is checked first; attach and detach pair these two calls.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 设置背景和礼物图片的布局参数
     */
    public void setbgHeight(boolean isTeamWarMode, boolean isMyLive) {
        // Fresh 60dp params replace the existing ones for both views, which discards any layout
        // rules and any size set by setImageSize. In team-war mode when it is not the user's own
        // live, the background sits 4dp from the top and the image 0dp; otherwise they sit at 8dp
        // and 9dp.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewUtils.dipToPx(60), ViewUtils.dipToPx(60));
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewUtils.dipToPx(60), ViewUtils.dipToPx(60));
        if (isTeamWarMode && !isMyLive) {
            params.setMargins(0, ViewUtils.dipToPx(4), 0, 0);
            mViewGiftBg.setLayoutParams(params);
            params1.setMargins(0, 0, 0, 0);
            giftIv.setLayoutParams(params1);
        } else {
            params.setMargins(0, ViewUtils.dipToPx(8), 0, 0);
            mViewGiftBg.setLayoutParams(params);
            params1.setMargins(0, ViewUtils.dipToPx(9), 0, 0);
            giftIv.setLayoutParams(params1);
        }
    }
}
