/*
 * Plays a gift's SVGA animation from local files with a text tip naming sender, receiver and gift
 * plus a running count. loadAnim checks the effect, takes the parsed animation from a path-keyed
 * cache or parses the file, then takes a layout config from a cache or reads its JSON file on an
 * io thread. The config and the animation's aspect ratio size and place the animation and, for
 * gifts not sent locally, the tip; named image slots are filled as bitmaps load. The playback
 * callback raises the shown count by step and replays until it reaches the effect's count, then
 * hides and tells the presenter.
 */
package com.dorvinia.squeak.live.gift.views;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.collection.ArraySet;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dorvinia.lizhifm.library.LZImageLoader;
import com.dorvinia.lizhifm.library.glide.listener.ImageLoadingListener;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.svga.LiveSvgaImageView;
import com.opensource.svgaplayer.SVGADrawable;
import com.dorvinia.squeak.base.base.utils.ViewUtils;
import com.dorvinia.squeak.live.R;
import com.dorvinia.lizhifm.plugin.imagepicker.utils.ScreenUtils;
import com.dorvinia.squeak.live.common.manager.PartyUserInfoManager;
import com.dorvinia.squeak.live.gift.manager.PartyGiftEffectManager;
import com.dorvinia.squeak.live.gift.manager.SvgaPlayManager;
import com.dorvinia.squeak.live.gift.models.bean.LiveBigGiftComponent;
import com.dorvinia.squeak.live.gift.models.bean.PartyGiftEffect;
import com.dorvinia.squeak.live.party.models.bean.User;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared state: mLiveWebAnimEffect is the running effect, mSVGAVideoEntity the entity currently in
 * the image view, and currentShowNumber the count shown in the tip; the playback callback reads
 * all three, so a new loadAnim replaces what that callback continues with.
 */
public class LiveSvgaLayout extends ConstraintLayout implements LiveBigGiftComponent.IView {

    /**
     * Text tip positioned through the constraint set; set to GONE for text position 5 and made
     * visible again by rendLocalSendGiftTips or by startTextAnimation for nonzero transaction ids.
     */
    LiveSvgaGiftTipLayout mLayoutTips;
    LiveSvgaImageView mSvgaImageView;
    /**
     * Second SVGA view; in this class it is only looked up and stopped in closeView.
     */
    SVGAImageView mSVGAMount;
    private SVGAParser svgaParser;
    private int mScreenHeight;
    private int mScreenWidth;
    /**
     * Milliseconds passed to setGivenDuration for locally sent gifts and for a double hit; the
     * repeat plays in onFinished use DOUBLECLICKED_ANIM_DURATION, and the last one uses 0.
     */
    private static final int ANIM_DURATION = 3000;
    private static final int DOUBLECLICKED_ANIM_DURATION = 1000;
    /**
     * True while an effect is on screen; set directly by startTextAnimation, cleared through
     * setShowState, and checked before the first playback start, in isAppendAnimEffect and in
     * triggerDoubleHit.
     */
    private boolean mShowState;
    /**
     * Margin in dp used between the tip and the animation or the top edge for text positions 0, 1,
     * 2 and the default case.
     */
    private int maginDp = 20;
    /**
     * Created fresh in loadAnim for each effect; rendViewWiftConfig and rendLocalSendGiftTips both
     * write to it and apply it, so neither may run before loadAnim.
     */
    private ConstraintSet mConstraintSet;
    private SVGAVideoEntity mSVGAVideoEntity;
    private SVGADynamicEntity mDynamicItem;
    private SVGADrawable mSVGADrawable;
    /**
     * Width divided by height of the current animation's video size, recomputed in
     * rendViewAfterReadConfig for every effect.
     */
    private double mScale = 1;
    private PartyGiftEffect mLiveWebAnimEffect;
    private LiveBigGiftComponent.IPresenter mPresenter;
    /**
     * Number shown after the x in the tip; starts from the repeat effect's base or from the stored
     * view sum plus step, and grows by step on each finish or double hit.
     */
    private int currentShowNumber;
    private SvgaPlayManager.ConfigBuild mConfigBuild;


    public boolean isShowState() {
        return mShowState;
    }

    /**
     * Only hides: passing true records the state but leaves visibility alone, because
     * startTextAnimation makes the layout visible itself.
     */
    public void setShowState(boolean showState) {
        this.mShowState = showState;
        Ln.e("LiveSvgaLayout = setVisibility " + mShowState);
        if (!mShowState) {
            setVisibility(GONE);
        }
    }

    public LiveBigGiftComponent.IPresenter getPresenter() {
        return mPresenter;
    }

    public void setPresenter(LiveBigGiftComponent.IPresenter presenter) {
        this.mPresenter = presenter;
    }


    public LiveSvgaLayout(Context context) {
        this(context, null);
    }

    public LiveSvgaLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveSvgaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The layout starts hidden, and the screen size is read once here and reused for the sizing of
     * every effect.
     */
    private void initView(Context context) {
        inflate(context, R.layout.layout_live_svga_content, this);
        mSvgaImageView = findViewById(R.id.svgaImageView);
        mSVGAMount = findViewById(R.id.svga_mount);
        mLayoutTips = findViewById(R.id.gift_Tips);
        svgaParser = new SVGAParser(context);
        mScreenWidth = ViewUtils.getDisplayWidth(getContext());
        mScreenHeight = ViewUtils.getDisplayHeight(getContext());
        // Without this callback nothing would advance the count, replay, or close the view after a
        // playback ends.
        mSvgaImageView.setCallback(mSvgaCallback);
        setBackgroundColor(getResources().getColor(R.color.color_80000000));
        setShowState(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Lays out the animation view from the config and a width/height ratio: it always spans left
     * to right, contentMode 1 pins it to the top, 2 to the bottom, 3 centres it at full screen
     * height with width screenHeight*scale, and any other value centres it vertically at full
     * width. For a 750x1334 video scale is about 0.5622; on a 1080x1920 screen height is
     * 1080/0.5622 truncated to 1920 and width 1920*0.5622 truncated to 1079.
     */
    public void rendViewWiftConfig(GiftLayoutConfig config, double scale) {
        if (config == null) return;
        int height = (int) (mScreenWidth / scale);
        int width = (int) (mScreenHeight * scale);
        mConstraintSet.connect(mSvgaImageView.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        mConstraintSet.connect(mSvgaImageView.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        switch (config.contentMode) {
            case 1://居上显示
                mConstraintSet.connect(mSvgaImageView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                mConstraintSet.constrainHeight(mSvgaImageView.getId(), height);
                mConstraintSet.constrainWidth(mSvgaImageView.getId(), mScreenWidth);
                break;
            case 2://居下显示
                mConstraintSet.connect(mSvgaImageView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                mConstraintSet.constrainHeight(mSvgaImageView.getId(), height);
                mConstraintSet.constrainWidth(mSvgaImageView.getId(), mScreenWidth);
                break;
            case 3://居中显示
                mConstraintSet.connect(mSvgaImageView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                mConstraintSet.connect(mSvgaImageView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                mConstraintSet.constrainHeight(mSvgaImageView.getId(), mScreenHeight);
                mConstraintSet.constrainWidth(mSvgaImageView.getId(), width);
                break;
            default:
                mConstraintSet.connect(mSvgaImageView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                mConstraintSet.connect(mSvgaImageView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                mConstraintSet.constrainHeight(mSvgaImageView.getId(), height);
                mConstraintSet.constrainWidth(mSvgaImageView.getId(), mScreenWidth);
                break;

        }
        // Only gifts not sent locally get the tip placed from textPosition: 0 and 1 attach it to
        // the animation's bottom and top edges, 2 and 3 to the screen's top and bottom, 4 centres
        // it, 5 hides it, and other values put it below the animation.
        if (mLiveWebAnimEffect != null && !mLiveWebAnimEffect.isLocalSend()) {
            switch (config.textPosition) {
                case 0:
                    mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                    mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                    mConstraintSet.constrainHeight(mLayoutTips.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
                    mConstraintSet.constrainWidth(mLayoutTips.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
                    mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.BOTTOM, mSvgaImageView.getId(), ConstraintSet.BOTTOM, ScreenUtils.dip2px(getContext(), maginDp));
                    break;
                case 1:
                    mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                    mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                    mConstraintSet.constrainHeight(mLayoutTips.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
                    mConstraintSet.constrainWidth(mLayoutTips.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
                    mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.BOTTOM, mSvgaImageView.getId(), ConstraintSet.TOP, ScreenUtils.dip2px(getContext(), maginDp));
                    break;
                case 2:
                    mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                    mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                    mConstraintSet.constrainHeight(mLayoutTips.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
                    mConstraintSet.constrainWidth(mLayoutTips.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
                    mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, ScreenUtils.dip2px(getContext(), maginDp));
                    break;
                case 3:
                    mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                    mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                    mConstraintSet.constrainHeight(mLayoutTips.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
                    mConstraintSet.constrainWidth(mLayoutTips.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Same fixed 180 dp offset that rendLocalSendGiftTips uses for local gifts.
                    mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, ScreenUtils.dip2px(getContext(), 180));
                    break;
                case 4:
                    mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                    mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                    mConstraintSet.constrainHeight(mLayoutTips.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
                    mConstraintSet.constrainWidth(mLayoutTips.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
                    mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                    mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                    break;
                case 5:
                    mLayoutTips.setVisibility(GONE);
                    break;
                default://下
                    mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                    mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                    mConstraintSet.constrainHeight(mLayoutTips.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
                    mConstraintSet.constrainWidth(mLayoutTips.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
                    mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.TOP, mSvgaImageView.getId(), ConstraintSet.BOTTOM, ScreenUtils.dip2px(getContext(), maginDp));
            }
        }
        // For local gifts the tip constraints written earlier by rendLocalSendGiftTips sit in this
        // same set and are applied again here, which is why the tip switch can skip them.
        mConstraintSet.applyTo(this);
    }

    /**
     * Entry point for each effect. An effect without a local file path, or whose resource type is
     * not 3, is rejected by hiding and asking the presenter to close. A locally sent gift gets the
     * 3000 ms duration, its tip and its count right away, before the file is parsed; other gifts
     * show text only after the config is known.
     */
    @Override
    public void loadAnim(PartyGiftEffect liveWebAnimEffect) {
        if (liveWebAnimEffect == null || TextUtils.isNullOrEmpty(liveWebAnimEffect.getLocalEffectUrl())) {
            setShowState(false);
            mPresenter.closeSvgaView();
            Ln.d("LiveSvgaLayout mPresenter.closeSvgaView() causeby liveWebAnimEffect == null or liveWebAnimEffect.url is empty");
            return;
        }
        // 3 marks an SVGA resource
        if (liveWebAnimEffect.getGiftResourceType() != 3) {
            setShowState(false);
            mPresenter.closeSvgaView();
            Ln.d("LiveSvgaLayout mPresenter.closeSvgaView() causeby liveWebAnimEffect.giftResourceType isnt svga");
            return;
        }
        mLiveWebAnimEffect = liveWebAnimEffect;
        mConstraintSet = new ConstraintSet();
        if (liveWebAnimEffect.isLocalSend()) {
            mSvgaImageView.setGivenDuration(ANIM_DURATION);
            rendLocalSendGiftTips();
            startTextAnimation(liveWebAnimEffect);
            Ln.d("LiveSvgaLayout start local Text animation");
        }
        // Cleared so that onFinished and triggerDoubleHit do not replay the previous effect's
        // animation before rendViewAfterReadConfig sets the new one.
        mSVGAVideoEntity = null;
        // Parsed entities are cached by local file path, so a repeated gift skips parsing and goes
        // straight to parseConfig on the calling thread.
        if (mCacheSvgaEntityMap.get(mLiveWebAnimEffect.getLocalEffectUrl()) != null) {
            parseConfig(mCacheSvgaEntityMap.get(mLiveWebAnimEffect.getLocalEffectUrl()), liveWebAnimEffect);
        } else {
            Ln.d("LiveSvgaLayout parseSvga");
            parseSvga(new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    // If closeView cleared the effect while parsing, the parsed result is dropped
                    // and not cached.
                    if (mLiveWebAnimEffect != null) {
                        // The key is taken from the effect this parse was started for.
                        mCacheSvgaEntityMap.put(liveWebAnimEffect.getLocalEffectUrl(), svgaVideoEntity);
                        parseConfig(svgaVideoEntity, liveWebAnimEffect);
                        Ln.d("LiveSvgaLayout parseSvga onComplete");
                    }
                }

                @Override
                public void onError() {
                    setShowState(false);
                    mPresenter.closeSvgaView();
                    Ln.d("LiveSvgaLayout mPresenter.closeSvgaView() causeby parseSvga onError()");
                }
            });
        }
    }

    /**
     * Gets the layout config for the effect's config path: a cached one is used at once, otherwise
     * the JSON file is read on an io thread and the result delivered on the main thread. A missing
     * file yields a default with contentMode 0 and textPosition 0 that is not cached, so the path
     * is checked again next time; a read or JSON error goes to onError instead.
     */
    private void parseConfig(final SVGAVideoEntity svgaVideoEntity, final PartyGiftEffect liveWebAnimEffect) {
        Ln.d("LiveSvgaLayout start parseConfig");
        if (mGiftLayoutConfigMap.get(liveWebAnimEffect.getSvgaConfigUrl()) != null) {
            Ln.d("LiveSvgaLayout  parseConfig is cache");
            startTextAnimAndSvgaAnim(mGiftLayoutConfigMap.get(liveWebAnimEffect.getSvgaConfigUrl()), svgaVideoEntity, liveWebAnimEffect);
        } else {
            Observable
                    .just(liveWebAnimEffect.getSvgaConfigUrl())
                    .subscribeOn(Schedulers.io())
                    .map(new Function<String, GiftLayoutConfig>() {
                        @Override
                        public GiftLayoutConfig apply(String configUrl) throws Exception {
                            GiftLayoutConfig jsonObject = readConfigFile(configUrl);
                            if (jsonObject != null) {
                                Ln.d("LiveSvgaLayout  readConfigFile not null");
                                mGiftLayoutConfigMap.put(liveWebAnimEffect.getSvgaConfigUrl(), jsonObject);
                            } else {
                                Ln.d("LiveSvgaLayout  readConfigFile null");
                                jsonObject = new GiftLayoutConfig();
                                jsonObject.contentMode = 0;
                                jsonObject.textPosition = 0;
                            }
                            return jsonObject;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GiftLayoutConfig>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(GiftLayoutConfig giftLayoutConfig) {
                            startTextAnimAndSvgaAnim(giftLayoutConfig, svgaVideoEntity, liveWebAnimEffect);
                            Ln.d("LiveSvgaLayout parseConfig onNext");
                        }

                        @Override
                        public void onError(Throwable e) {
                            Ln.e(e);
                            Ln.d("LiveSvgaLayout parseConfig onError");
                            GiftLayoutConfig config = new GiftLayoutConfig();
                            config.contentMode = 0;
                            config.textPosition = 0;
                            rendViewAfterReadConfig(svgaVideoEntity, config);
                            if (!liveWebAnimEffect.isLocalSend()) {
                                startTextAnimation(liveWebAnimEffect);
                                mSvgaImageView.setGivenDuration(0);
                            }
                            if (mSVGAVideoEntity != null && mShowState) {
                                mSvgaImageView.startAnimation();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }

    /**
     * Applies the config and the entity to the views, then, for gifts not sent locally, sets
     * duration 0 and starts the text; local gifts already got their duration and text in loadAnim.
     */
    private void startTextAnimAndSvgaAnim(GiftLayoutConfig giftLayoutConfig, SVGAVideoEntity svgaVideoEntity, PartyGiftEffect liveWebAnimEffect) {
        rendViewAfterReadConfig(svgaVideoEntity, giftLayoutConfig);
        if (!liveWebAnimEffect.isLocalSend()) {
            Ln.d("LiveSvgaLayout startTextAnimAndSvgaAnim not localSend");
            mSvgaImageView.setGivenDuration(0);
            startTextAnimation(liveWebAnimEffect);
        }
        // rendViewAfterReadConfig has just set mSVGAVideoEntity, so playback starts as soon as the
        // drawable is in place, unless startTextAnimation closed the effect.
        if (mSVGAVideoEntity != null && mShowState) {
            mSvgaImageView.startAnimation();
        }
    }

    /**
     * Centres the tip horizontally 180 dp above the bottom and applies the set immediately, so the
     * tip appears before the animation has been parsed.
     */
    private void rendLocalSendGiftTips() {
        mLayoutTips.setVisibility(VISIBLE);
        mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
        mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
        mConstraintSet.connect(mLayoutTips.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, ScreenUtils.dip2px(getContext(), 180));
        mConstraintSet.constrainHeight(mLayoutTips.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
        mConstraintSet.constrainWidth(mLayoutTips.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
        mConstraintSet.applyTo(this);
    }

    /**
     * Opens the effect's local file and hands the stream, with the package id as a string key, to
     * the parser; the completion later receives the entity or an error. Does nothing when there is
     * no current effect.
     */
    private void parseSvga(SVGAParser.ParseCompletion parseCompletion) {
        if (mLiveWebAnimEffect != null) {
            File file = new File(mLiveWebAnimEffect.getLocalEffectUrl());
            // If the file is absent, the completion's onError runs so the presenter is told to
            // close.
            if (file.exists() && file.isFile()) {
                try {
                    InputStream targetStream = new FileInputStream(file);
                    svgaParser.parse(targetStream, String.valueOf(mLiveWebAnimEffect.getPackageId()), parseCompletion);
                } catch (FileNotFoundException e) {
                    Ln.e(e);
                    setShowState(false);
                    mPresenter.closeSvgaView();
                }
            } else {
                parseCompletion.onError();
            }
        }
    }

    /**
     * Counts are tracked per transaction in PartyGiftEffectManager. If isMaxViewSum returns false
     * the effect is dropped by hiding and closing. Otherwise the layout shows and the first number
     * is the stored view sum plus step, or the base when the stored sum is 0; the count is then
     * stored as the new view sum. With base 1, step 1, count 5 and nothing stored, the tip shows
     * x1 and 5 is stored.
     */
    private void startTextAnimation(PartyGiftEffect liveWebAnimEffect) {
        if (!PartyGiftEffectManager.newInstance().isMaxViewSum(liveWebAnimEffect.getTransactionId(), liveWebAnimEffect.getLiveGiftRepeatEffect().getCount())) {
            setShowState(false);
            mPresenter.closeSvgaView();
            Ln.d("LiveSvgaLayout startTextAnimation setShowState(false) LiveGiftManager.getInstance().isShowedMaxSum");
        } else {
            mShowState = true;
            setVisibility(VISIBLE);
            Ln.d("LiveSvgaLayout startTextAnimation setVisibility(VISIBLE)");
            if (liveWebAnimEffect.getTransactionId() != 0 && mLayoutTips.getVisibility() == GONE) {
                mLayoutTips.setVisibility(VISIBLE);
            }
            if (PartyGiftEffectManager.newInstance().getMaxViewSum(liveWebAnimEffect.getTransactionId()) != 0) {
                currentShowNumber = PartyGiftEffectManager.newInstance().getMaxViewSum(liveWebAnimEffect.getTransactionId()) + liveWebAnimEffect.getLiveGiftRepeatEffect().getStep();
            } else {
                currentShowNumber = liveWebAnimEffect.getLiveGiftRepeatEffect().getBase();
            }
            mLayoutTips.setGiftTip(liveWebAnimEffect.getLiveGiftEffectResource().getSenderName(), liveWebAnimEffect.getLiveGiftEffectResource().getReceiverName(), liveWebAnimEffect.getLiveGiftEffectResource().getGiftName(), "x" + currentShowNumber);
            PartyGiftEffectManager.newInstance().addMaxViewSum(liveWebAnimEffect.getTransactionId(), liveWebAnimEffect.getLiveGiftRepeatEffect().getCount());
        }
    }

    /**
     * Playback listener; only onFinished acts, driving the repeat count and the close.
     */
    private SVGACallback mSvgaCallback = new SVGACallback() {
        @Override
        public void onPause() {

        }

        // While the shown number is below the count it adds step and replays at 1000 ms while
        // still below, then plays once more with duration 0 showing the final number; when the
        // number is not below the count the layout hides and the presenter closes. With base 1,
        // step 1, count 5 the tip goes x1, x2, x3, x4, x5 and the finish after x5 closes. A count
        // raised by isAppendAnimEffect keeps this loop going.
        @Override
        public void onFinished() {
            Ln.e("LiveSvgaLayout onFinished======= " + currentShowNumber);
            if (mLiveWebAnimEffect != null && mLiveWebAnimEffect.getLiveGiftRepeatEffect() != null && currentShowNumber < mLiveWebAnimEffect.getLiveGiftRepeatEffect().getCount()) {
                Ln.e("LiveSvgaLayout ======= mLiveWebAnimEffect.propCount" + mLiveWebAnimEffect.getLiveGiftRepeatEffect().getCount());
                currentShowNumber = currentShowNumber + mLiveWebAnimEffect.getLiveGiftRepeatEffect().getStep();
                Ln.e("LiveSvgaLayout ======= 2 " + currentShowNumber);
                // With base 1, step 3 and count 5 the number goes 1, 4, then 7, so the last tip
                // can show more than the count.
                if (currentShowNumber < mLiveWebAnimEffect.getLiveGiftRepeatEffect().getCount()) {
                    mLayoutTips.setGiftTip(mLiveWebAnimEffect.getLiveGiftEffectResource().getSenderName(), mLiveWebAnimEffect.getLiveGiftEffectResource().getReceiverName(), mLiveWebAnimEffect.getLiveGiftEffectResource().getGiftName(), "x" + currentShowNumber);
                    if (mSVGAVideoEntity != null) {
                        mSvgaImageView.setGivenDuration(DOUBLECLICKED_ANIM_DURATION);

                        mSvgaImageView.startAnimation();
                    }
                } else {
                    mLayoutTips.setGiftTip(mLiveWebAnimEffect.getLiveGiftEffectResource().getSenderName(), mLiveWebAnimEffect.getLiveGiftEffectResource().getReceiverName(), mLiveWebAnimEffect.getLiveGiftEffectResource().getGiftName(), "x" + currentShowNumber);
                    if (mSVGAVideoEntity != null) {
                        mSvgaImageView.setGivenDuration(0);
                        mSvgaImageView.startAnimation();
                    }
                }
            } else {
                Ln.e("LiveSvgaLayout ======= mPresenter");
                if (mPresenter != null) {
                    setShowState(false);
                    Ln.e("LiveSvgaLayout ======= closeSvgaView");
                    mPresenter.closeSvgaView();
                }
            }
        }

        @Override
        public void onRepeat() {

        }

        @Override
        public void onStep(int frame, double percentage) {

        }
    };

    /**
     * Parsed entities keyed by local effect path and configs keyed by config path; nothing in this
     * class removes entries.
     */
    private Map<String, SVGAVideoEntity> mCacheSvgaEntityMap = new HashMap<>();
    private Map<String, GiftLayoutConfig> mGiftLayoutConfigMap = new HashMap<>();

    @Nullable
    private GiftLayoutConfig readConfigFile(String configUrl) throws IOException, JSONException {
        File file = new File(configUrl);
        if (file.exists() && file.isFile()) {
            InputStream targetStream = null;
            try {
                targetStream = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            InputStreamReader inputStreamReader = new InputStreamReader(targetStream, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            bufferedReader.close();
            inputStreamReader.close();
            JSONObject jsonObject = new JSONObject(stringBuilder.toString());
            return GiftLayoutConfig.fromJsonObject(jsonObject);
        }
        return null;
    }

    /**
     * Computes mScale from the video size, lays out the views, then builds a fresh dynamic entity
     * and drawable and sets a single loop. A 1080x1920 video gives scale 0.5625. mSVGAVideoEntity
     * is set here, so the start checks in the callers see the new entity.
     */
    private void rendViewAfterReadConfig(SVGAVideoEntity svgaVideoEntity, GiftLayoutConfig config) {
        double wight = svgaVideoEntity.getVideoSize().getWidth();
        double heght = svgaVideoEntity.getVideoSize().getHeight();
        mScale = wight / heght;
        rendViewWiftConfig(config, mScale);
        mSVGAVideoEntity = svgaVideoEntity;
        mDynamicItem = new SVGADynamicEntity();
        // mDynamicItem has to exist before this call, which captures it for the image loads, and
        // before the drawable, which wraps the same object.
        analyticalDynamicSvga(config);
        mSVGADrawable = new SVGADrawable(svgaVideoEntity, mDynamicItem);
        mSvgaImageView.setImageDrawable(mSVGADrawable);
        mSvgaImageView.setLoops(1);
    }

    /**
     * Fills the animation's image slots with bitmaps loaded by URL. Keys come from the config and
     * from the effect's key-image map: sender, receiver and gift take the sender cover, the
     * receiver's portrait from PartyUserInfoManager and the gift image, and any other key takes
     * its URL from the map. urlAndKey maps each requested URL back to its slot so the load
     * callback knows where the bitmap goes.
     */
    private void analyticalDynamicSvga(GiftLayoutConfig config) {
        if (mLiveWebAnimEffect != null) {
            if (mLiveWebAnimEffect.getSvgaKeyImages() != null && !mLiveWebAnimEffect.getSvgaKeyImages().isEmpty()) {
                if (config.imageKeys == null) {
                    config.imageKeys = new ArraySet<>();
                }
                // Adds the keys to the config object itself, which may be the instance held in
                // mGiftLayoutConfigMap, so they stay in it for later effects with the same config
                // path.
                config.imageKeys.addAll(mLiveWebAnimEffect.getSvgaKeyImages().keySet());
            }
            if (config.imageKeys != null) {
                final Map<String, String> urlAndKey = new HashMap<>();
                final SVGADynamicEntity dynamicItem = mDynamicItem;
                for (String key : config.imageKeys) {
                    String imageUrl = null;
                    if (key.equals("sender")) {
                        imageUrl = mLiveWebAnimEffect.getLiveGiftEffectResource().getSenderCover();
                        urlAndKey.put(imageUrl, "sender");
                    } else if (key.equals("receiver")) {
                        User liveUser = PartyUserInfoManager.getInstance().getLiveUser(mLiveWebAnimEffect.getReceiverId());
                        if (liveUser != null) {
                            imageUrl = liveUser.getPortrait();
                        }
                        // A receiver not found leaves imageUrl null: a null entry goes into the
                        // map and no load starts.
                        urlAndKey.put(imageUrl, "receiver");
                    } else if (key.equals("gift")) {
                        imageUrl = mLiveWebAnimEffect.getLiveGiftEffectResource().getImage();
                        urlAndKey.put(imageUrl, "gift");
                    } else if (mLiveWebAnimEffect.getSvgaKeyImages() != null && !mLiveWebAnimEffect.getSvgaKeyImages().isEmpty()) {
                        imageUrl = mLiveWebAnimEffect.getSvgaKeyImages().get(key);
                        urlAndKey.put(imageUrl, key);
                    }
                    if (imageUrl != null) {
                        // When the config gives a size, the resized URL is requested and mapped to
                        // the same slot; if two keys share one URL, the key put last wins.
                        String resizeUrl = resetImageUrlWithConfig(imageUrl, config);
                        String requestUrl;
                        if (resizeUrl == null) {
                            requestUrl = imageUrl;
                        } else {
                            requestUrl = resizeUrl;
                            urlAndKey.put(requestUrl, urlAndKey.get(imageUrl));
                        }
                        LZImageLoader.getInstance().loadImage(requestUrl, new ImageLoadingListener() {
                            @Override
                            public void onResourceReady(String url, View view, Bitmap bitmap) {
                                Ln.e(url);
                                if (!TextUtils.isNullOrEmpty(urlAndKey.get(url))) {
                                    // Images arriving after the drawable is built still apply,
                                    // because the drawable holds this same dynamic entity; each
                                    // load keeps its own effect's entity even after a later effect
                                    // replaces mDynamicItem.
                                    dynamicItem.setDynamicImage(bitmap, urlAndKey.get(url));
                                }
                            }

                            @Override
                            public void onException(String url, View view, Exception e) {

                            }

                        });
                    }
                }
            }
        }
    }

    /**
     * Rewrites a size suffix to the config's square size, so a_200x200.jpg with imageSize 120
     * becomes a_120x120.jpg. Returns null when imageSize is 0 or the config is null, and the
     * unchanged string when nothing matches; replaceAll changes every match in the URL.
     */
    private String resetImageUrlWithConfig(String imageUrl, GiftLayoutConfig config) {
        String result = null;
        if (config != null) {
            try {
                String pattern = "_[\\d]*x+[\\d]*\\.";
                if (config.imageSize != 0) {
                    result = imageUrl.replaceAll(pattern, "_" + config.imageSize + "x" + config.imageSize + ".");
                }
            } catch (Exception e) {
                Ln.e(e);
            }
        }
        return result;
    }


    @Override
    public boolean isAppendAnimEffect(PartyGiftEffect effect) {
        boolean result = false;
        if (mShowState && mLiveWebAnimEffect != null && effect.getLiveGiftRepeatEffect() != null && mLiveWebAnimEffect.getTransactionId() == effect.getTransactionId()) {
            Ln.e("isAppendAnimEffect==effect.propStep====" + effect.getLiveGiftRepeatEffect().getStep());
            Ln.e("isAppendAnimEffect==effect.propCount====" + effect.getLiveGiftRepeatEffect().getCount());
            mLiveWebAnimEffect.getLiveGiftRepeatEffect().setStep(effect.getLiveGiftRepeatEffect().getStep());
            mLiveWebAnimEffect.getLiveGiftRepeatEffect().setCount(effect.getLiveGiftRepeatEffect().getCount());
            result = true;
        }
        return result;
    }

    @Override
    public void triggerDoubleHit() {
        Ln.e("triggerDoubleHit====");
        if (mLiveWebAnimEffect != null && mShowState && mLiveWebAnimEffect.getCurrCount() < mLiveWebAnimEffect.getLiveGiftRepeatEffect().getCount()) {
            mLiveWebAnimEffect.setCurrCount(mLiveWebAnimEffect.getLiveGiftRepeatEffect().getCount());
            currentShowNumber = currentShowNumber + mLiveWebAnimEffect.getLiveGiftRepeatEffect().getStep();
            mLayoutTips.setGiftTip(mLiveWebAnimEffect.getLiveGiftEffectResource().getSenderName(), mLiveWebAnimEffect.getLiveGiftEffectResource().getReceiverName(), mLiveWebAnimEffect.getLiveGiftEffectResource().getGiftName(), "x" + currentShowNumber);
            if (mSVGAVideoEntity != null) {
                mSvgaImageView.setGivenDuration(ANIM_DURATION);
                mSvgaImageView.startAnimation();
            }
        }
    }

    @Override
    public void closeView(boolean isAnimationEnd) {
        mLiveWebAnimEffect = null;
        if (null != mSvgaImageView) {
            mSvgaImageView.stopAnimation(true);
        }
        if (null != mSVGAMount) {
            mSVGAMount.stopAnimation(true);
        }
    }
}
