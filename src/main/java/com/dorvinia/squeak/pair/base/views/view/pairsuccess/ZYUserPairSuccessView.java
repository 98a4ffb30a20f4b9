/*
 * A full-screen "pair success" overlay that shows the matched user's portrait beside the current
 * user's card image, along with the matched user's tags and voice-clip controls. Construction
 * inflates the layout, starts the entrance animation and registers the view as a player state
 * listener. The caller then fills in the matched user with setPairUser, and later calls
 * playOrStopAnimation(false, listener) to run the exit animation before removing the view. The
 * three buttons become clickable only when the entrance animation reaches its last step. Clicks
 * are forwarded to an OnPairSuccessViewListener, and player callbacks reset the voice icon
 * whenever playback stops. removeListener must be called to undo the registration made in the
 * constructor.
 */
package com.dorvinia.squeak.pair.base.views.view.pairsuccess;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import app.analytics.UmsAgent;
import com.dorvinia.lizhifm.library.LZImageLoader;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.base.base.utils.ButtonUtils;
import com.dorvinia.squeak.base.base.utils.ViewUtils;
import com.dorvinia.squeak.common.base.bean.PlayingData;
import com.dorvinia.squeak.common.base.listener.PlayerStateResponse;
import com.dorvinia.squeak.common.base.manager.image.ImageOptionsModel;
import com.dorvinia.squeak.common.base.manager.soundpool.SoundManager;
import com.dorvinia.squeak.common.base.router.ModuleServiceUtil;
import com.dorvinia.squeak.common.base.utils.PictureUtil;
import com.dorvinia.squeak.common.base.utils.ZYVoicePlayer;
import com.dorvinia.squeak.common.base.utils.database.dao.user.UserDao;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.squeak.pair.R;
import com.dorvinia.squeak.pair.base.views.view.FlowAnimView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 配对成功
 */
public class ZYUserPairSuccessView extends RelativeLayout implements View.OnClickListener, PlayerStateResponse {

    /**
     * View references bound in initPairSuccessView; each is driven by both the entrance and exit
     * animations.
     */
    RelativeLayout rlToLookLook;
    TextView tvContinueFindFriend;
    RelativeLayout rlPlayVoice;
    ImageView ivVoiceAnim;
    TextView tvUnderTitle;
    TextView tvMainTitle;
    ImageView ivLeftImg;
    ImageView ivRightImg;
    View vBackground;
    FlowAnimView flowView;
    ImageView ivStarTop;
    ImageView ivStarMiddle;
    ImageView ivStarBottom;
    TextView tvAboutTa;

    private Context mContext;
    /**
     * Receives the two navigation clicks; when it is null, those clicks do nothing except play the
     * click sound.
     */
    private OnPairSuccessViewListener pairSuccessViewListener;
    public void setPairSuccessViewListener(OnPairSuccessViewListener listener) {
        this.pairSuccessViewListener = listener;
    }

    /**
     * Matched-user data stored by setPairUser and read later by click handlers; before that call,
     * userId is 0 and the strings are null.
     */
    private long userId;
    private String name;
    private String portrait;
    private String voiceUrl;

    public ZYUserPairSuccessView(Context context) {
        this(context, null);
    }

    public ZYUserPairSuccessView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the layout, listeners, entrance animation and player
     * registration are always set up once per instance.
     */
    public ZYUserPairSuccessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initPairSuccessView();
    }

    /**
     * 初始化view
     */
    private void initPairSuccessView() {
        // Inflates into this RelativeLayout itself, so every findViewById below searches the
        // freshly added children.
        inflate(getContext(), R.layout.view_pair_success, this);
        ivLeftImg = findViewById(R.id.iv_left_img);
        ivRightImg = findViewById(R.id.iv_right_img);
        tvUnderTitle = findViewById(R.id.under_title);
        tvMainTitle = findViewById(R.id.tv_main_title);
        rlToLookLook = findViewById(R.id.to_look_look);
        tvContinueFindFriend = findViewById(R.id.tv_continue_find_friend);
        vBackground = findViewById(R.id.v_background);
        rlPlayVoice = findViewById(R.id.rl_play_voice);
        ivVoiceAnim = findViewById(R.id.iv_voice_anim);
        flowView = findViewById(R.id.flow_view);
        ivStarTop = findViewById(R.id.iv_star_top);
        ivStarMiddle = findViewById(R.id.iv_star_middle);
        ivStarBottom = findViewById(R.id.iv_star_bottom);
        tvAboutTa = findViewById(R.id.tv_about_ta);

        //缺省图
        ivVoiceAnim.setBackgroundResource(R.drawable.ic_pink_play_voice_3);

        rlToLookLook.setOnClickListener(this);
        tvContinueFindFriend.setOnClickListener(this);
        rlPlayVoice.setOnClickListener(this);
        // Buttons stay disabled during the entrance animation and are re-enabled by the listener
        // on continueFindFriendAnim2 in playAnimation, about 2100 ms in (1750 delay plus 350
        // duration).
        rlToLookLook.setClickable(false);
        tvContinueFindFriend.setClickable(false);
        rlPlayVoice.setClickable(false);
        // The entrance animation starts at construction time, before setPairUser has supplied any
        // data, so text and images can still be loading while it runs.
        playOrStopAnimation(true, null);

        // Registers this view for fireStateChange and fireEventChange callbacks; it stays
        // registered until removeListener is called.
        ModuleServiceUtil.PlayerService.playerStateController.addResponse(this);
    }

    /**
     * 给View赋值
     */
    public void setPairUser(long userId, String name, String portrait, String desc, String voiceUrl) {
        // Kept in fields so onClick can pass them to the listener and play the voice clip later.
        this.userId = userId;
        this.name = name;
        this.portrait = portrait;
        this.voiceUrl = voiceUrl;

        // desc is a "|"-separated tag string; null yields no tags. For "a||b|", split gives
        // ["a","","b"] (trailing empties are dropped) and the filter below keeps ["a","b"].
        String[] splitTags = new String[0];
        if (desc != null) {
            splitTags = desc.split("\\|");
        }
        List<String> tagList = new ArrayList<>();
        for (String t : splitTags) {
            if (!TextUtils.isNullOrEmpty(t)) {
                tagList.add(t);
            }
        }
        String[] tags = tagList.toArray(new String[tagList.size()]);
        // Hands the cleaned tag array to the flow view; an empty desc gives it an empty array.
        flowView.setData(tags, 500);
        // The name is concatenated directly, so a null name appears as the text "null".
        tvUnderTitle.setText(name + mContext.getString(R.string.pair_success_main_title_end));
        // The left image shows the matched user's portrait, and the right image shows the current
        // user's own card image; both are requested as 600x600 thumbnails.
        LZImageLoader.getInstance().displayImage(PictureUtil.getImageThumbUrl(portrait, 600, 600), ivLeftImg, ImageOptionsModel.myUserConverOptions);
        User mineUser = UserDao.getInstance().getMineUserInfo();
        LZImageLoader.getInstance().displayImage(PictureUtil.getImageThumbUrl(mineUser.cardImage, 600, 600), ivRightImg, ImageOptionsModel.myUserConverOptions);
    }

    /**
     * Shared entry point for both animations; it measures the display and picks the entrance or
     * exit sequence. Only the exit path reports completion through the listener.
     */
    public void playOrStopAnimation(final boolean isPlay, final OnAnimationFinishListener listener) {
        // Fallback size used when the window manager has no default display.
        int screenWidth = 600;
        int screenHeight = 800;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm.getDefaultDisplay() != null) {
            wm.getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
        // 80 dp converted to pixels. backgroundScale is this height ratio doubled plus one; for
        // example, with a height of 2000 px and a targetWidth of 200 px, it is 2000 / 200 * 2 + 1
        // = 21. Float division applies because targetWidth is a float.
        float targetWidth = ViewUtils.dipToPx(80);
        float backgroundScale = screenHeight / targetWidth * 2 + 1;

        // Entrance passes targetWidth as the third argument, while exit passes the computed
        // backgroundScale.
        if (isPlay) {
            playAnimation(screenWidth, screenHeight, targetWidth);
        } else {
            stopAnimation(screenWidth, screenHeight, backgroundScale, listener);
        }
    }

    /**
     * 播放动画
     */
    private void playAnimation(int screenWidth, int screenHeight, float backgroundScale) {
        // Sets the starting state before the set runs: avatars are pushed off-screen, and the
        // buttons, the "about" text and the stars are invisible. Without this, they would flash at
        // full state during their start delays.
        ivLeftImg.setTranslationX(-screenWidth);
        ivRightImg.setTranslationX(screenWidth);
        rlToLookLook.setAlpha(0);
        tvContinueFindFriend.setAlpha(0);
        tvAboutTa.setAlpha(0);
        rlPlayVoice.setAlpha(0);
        ivStarTop.setAlpha(0);
        ivStarMiddle.setAlpha(0);
        ivStarBottom.setAlpha(0);

        // All animators play together from time 0 and are staggered only by start delays. The two
        // titles pop from 0 to 1.4x and settle at 1x within 500 ms while the background grows from
        // 0.
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator tvMainTitleAnim1 = ObjectAnimator.ofFloat(tvMainTitle, "scaleX", 0, 1.4f, 1).setDuration(500);
        ObjectAnimator tvMainTitleAnim2 = ObjectAnimator.ofFloat(tvMainTitle, "scaleY", 0, 1.4f, 1).setDuration(500);
        ObjectAnimator tvUnderTitleAnim1 = ObjectAnimator.ofFloat(tvUnderTitle, "scaleX", 0, 1.4f, 1).setDuration(500);
        ObjectAnimator tvUnderTitleAnim2 = ObjectAnimator.ofFloat(tvUnderTitle, "scaleY", 0, 1.4f, 1).setDuration(500);
        ObjectAnimator backgroundAnim1 = ObjectAnimator.ofFloat(vBackground, "scaleX", 0, backgroundScale).setDuration(500);
        ObjectAnimator backgroundAnim2 = ObjectAnimator.ofFloat(vBackground, "scaleY", 0, backgroundScale).setDuration(500);

        // The avatar slides wait 500 ms (the delay set below), so they start once the title pop
        // finishes and then decelerate over 400 ms.
        ObjectAnimator leftImgAnim = ObjectAnimator.ofFloat(ivLeftImg, "translationX", screenWidth, 0).setDuration(400);
        ObjectAnimator rightImgAnim = ObjectAnimator.ofFloat(ivRightImg, "translationX", -screenWidth, 0).setDuration(400);
        ObjectAnimator toLookLookAnim1 = ObjectAnimator.ofFloat(rlToLookLook, "alpha", 0, 1).setDuration(50);
        // The texts rise by a twentysecond of the screen height using integer division; for
        // example, 2200 / 22 = 100 px, which they slide up from while fading in.
        ObjectAnimator toLookLookAnim2 = ObjectAnimator.ofFloat(rlToLookLook, "translationY", screenHeight / 22, 0).setDuration(250);
        ObjectAnimator continueFindFriendAnim1 = ObjectAnimator.ofFloat(tvContinueFindFriend, "alpha", 0, 1).setDuration(50);
        ObjectAnimator continueFindFriendAnim2 = ObjectAnimator.ofFloat(tvContinueFindFriend, "translationY", screenHeight / 22, 0).setDuration(350);

        ObjectAnimator aboutTaAnim1 = ObjectAnimator.ofFloat(tvAboutTa, "alpha", 0, 1).setDuration(50);
        ObjectAnimator aboutTaAnim2 = ObjectAnimator.ofFloat(tvAboutTa, "translationY", screenHeight / 22, 0).setDuration(250);

        ObjectAnimator voiceAnim = ObjectAnimator.ofFloat(rlPlayVoice, "alpha", 0, 1).setDuration(300);

        ObjectAnimator starAnimTop1 = ObjectAnimator.ofFloat(ivStarTop, "alpha", 0, 1).setDuration(200);
        ObjectAnimator starAnimMiddle1 = ObjectAnimator.ofFloat(ivStarMiddle, "alpha", 0, 1).setDuration(200);
        ObjectAnimator starAnimBottom1 = ObjectAnimator.ofFloat(ivStarBottom, "alpha", 0, 1).setDuration(200);
        // The stars pulse between 1x and 0.68x forever. Their periods (1050, 1000 and 950 ms) and
        // start delays differ, so the three stars drift out of step rather than beating together.
        ObjectAnimator starAnimTop2 = ObjectAnimator.ofFloat(ivStarTop, "scaleX", 1, 0.68f, 1).setDuration(1050);
        starAnimTop2.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator starAnimTop3 = ObjectAnimator.ofFloat(ivStarTop, "scaleY", 1, 0.68f, 1).setDuration(1050);
        starAnimTop3.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator starAnimMiddle2 = ObjectAnimator.ofFloat(ivStarMiddle, "scaleX", 1, 0.68f, 1).setDuration(1000);
        starAnimMiddle2.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator starAnimMiddle3 = ObjectAnimator.ofFloat(ivStarMiddle, "scaleY", 1, 0.68f, 1).setDuration(1000);
        starAnimMiddle3.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator starAnimBottom2 = ObjectAnimator.ofFloat(ivStarBottom, "scaleX", 1, 0.68f, 1).setDuration(950);
        starAnimBottom2.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator starAnimBottom3 = ObjectAnimator.ofFloat(ivStarBottom, "scaleY", 1, 0.68f, 1).setDuration(950);
        starAnimBottom3.setRepeatCount(ValueAnimator.INFINITE);

        // Timeline: titles and background run from 0 to 500 ms, avatars from 500 ms, the "about"
        // text at 900 ms, the voice button and stars at 1210 ms, the look button at 1600 ms and
        // the continue button at 1750 ms.
        leftImgAnim.setStartDelay(500);
        leftImgAnim.setInterpolator(new DecelerateInterpolator());
        rightImgAnim.setStartDelay(500);
        rightImgAnim.setInterpolator(new DecelerateInterpolator());
        aboutTaAnim1.setStartDelay(900);
        aboutTaAnim2.setStartDelay(900);
        toLookLookAnim1.setStartDelay(1600);
        toLookLookAnim2.setStartDelay(1600);
        continueFindFriendAnim1.setStartDelay(1750);
        continueFindFriendAnim2.setStartDelay(1750);
        voiceAnim.setStartDelay(1210);
        starAnimTop1.setStartDelay(1210);
        starAnimMiddle1.setStartDelay(1210);
        starAnimBottom1.setStartDelay(1210);
        starAnimTop2.setStartDelay(1410);
        starAnimTop3.setStartDelay(1410);
        starAnimMiddle2.setStartDelay(1450);
        starAnimMiddle3.setStartDelay(1450);
        starAnimBottom2.setStartDelay(1510);
        starAnimBottom3.setStartDelay(1510);

        // Because the star pulses repeat forever, this set never reaches its own end; completion
        // is tracked through a single child animator instead.
        animSet.play(tvMainTitleAnim1).with(tvMainTitleAnim2).with(tvUnderTitleAnim1).with(tvUnderTitleAnim2)
                .with(leftImgAnim).with(rightImgAnim).with(toLookLookAnim1).with(toLookLookAnim2)
                .with(continueFindFriendAnim1).with(continueFindFriendAnim2)
                .with(backgroundAnim1).with(backgroundAnim2)
                .with(aboutTaAnim1).with(aboutTaAnim2).with(voiceAnim)
                .with(starAnimTop1).with(starAnimMiddle1).with(starAnimBottom1)
                .with(starAnimTop2).with(starAnimTop3)
                .with(starAnimMiddle2).with(starAnimMiddle3)
                .with(starAnimBottom2).with(starAnimBottom3);

        // continueFindFriendAnim2 ends last among the finite animators, at 2100 ms, so the buttons
        // become clickable only once every element is in place.
        continueFindFriendAnim2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rlToLookLook.setClickable(true);
                tvContinueFindFriend.setClickable(true);
                rlPlayVoice.setClickable(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        animSet.start();
    }


    /**
     * 停止动画
     */
    private void stopAnimation(int screenWidth, int screenHeight, float backgroundScale, final OnAnimationFinishListener listener) {
        // Every exit animator runs for 500 ms from time 0, shrinking each element to scale 0 and
        // sliding the avatars back off opposite sides. The flow view is included here even though
        // the entrance sequence does not animate it.
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator tvMainTitleAnim1 = ObjectAnimator.ofFloat(tvMainTitle, "scaleX", 1, 0).setDuration(500);
        ObjectAnimator tvMainTitleAnim2 = ObjectAnimator.ofFloat(tvMainTitle, "scaleY", 1, 0).setDuration(500);
        ObjectAnimator tvUnderTitleAnim1 = ObjectAnimator.ofFloat(tvUnderTitle, "scaleX", 1, 0).setDuration(500);
        ObjectAnimator tvUnderTitleAnim2 = ObjectAnimator.ofFloat(tvUnderTitle, "scaleY", 1, 0).setDuration(500);
        ObjectAnimator backgroundAnim1 = ObjectAnimator.ofFloat(vBackground, "scaleX", backgroundScale, 0).setDuration(500);
        ObjectAnimator backgroundAnim2 = ObjectAnimator.ofFloat(vBackground, "scaleY", backgroundScale, 0).setDuration(500);

        // The avatars move outward: the left image goes to -screenWidth and the right image to
        // +screenWidth.
        ObjectAnimator leftImgAnim = ObjectAnimator.ofFloat(ivLeftImg, "translationX", 0, -screenWidth).setDuration(500);
        ObjectAnimator rightImgAnim = ObjectAnimator.ofFloat(ivRightImg, "translationX", 0, screenWidth).setDuration(500);

        ObjectAnimator toLookLookAnim1 = ObjectAnimator.ofFloat(rlToLookLook, "scaleX", 1, 0).setDuration(500);
        ObjectAnimator toLookLookAnim2 = ObjectAnimator.ofFloat(rlToLookLook, "scaleY", 1, 0).setDuration(500);

        ObjectAnimator continueFindFriendAnim1 = ObjectAnimator.ofFloat(tvContinueFindFriend, "scaleX", 1, 0).setDuration(500);
        ObjectAnimator continueFindFriendAnim2 = ObjectAnimator.ofFloat(tvContinueFindFriend, "scaleY", 1, 0).setDuration(500);

        ObjectAnimator starAnimTop1 = ObjectAnimator.ofFloat(ivStarTop, "scaleX", 1, 0).setDuration(500);
        ObjectAnimator starAnimTop2 = ObjectAnimator.ofFloat(ivStarTop, "scaleY", 1, 0).setDuration(500);
        ObjectAnimator starAnimMiddle1 = ObjectAnimator.ofFloat(ivStarMiddle, "scaleX", 1, 0).setDuration(500);
        ObjectAnimator starAnimMiddle2 = ObjectAnimator.ofFloat(ivStarMiddle, "scaleY", 1, 0).setDuration(500);
        ObjectAnimator starAnimBottom1 = ObjectAnimator.ofFloat(ivStarBottom, "scaleX", 1, 0).setDuration(500);
        ObjectAnimator starAnimBottom2 = ObjectAnimator.ofFloat(ivStarBottom, "scaleY", 1, 0).setDuration(500);
        ObjectAnimator voiceAnim1 = ObjectAnimator.ofFloat(rlPlayVoice, "scaleX", 1, 0).setDuration(500);
        ObjectAnimator voiceAnim2 = ObjectAnimator.ofFloat(rlPlayVoice, "scaleY", 1, 0).setDuration(500);
        ObjectAnimator aboutTaAnim1 = ObjectAnimator.ofFloat(tvAboutTa, "scaleX", 1, 0).setDuration(500);
        ObjectAnimator aboutTaAnim2 = ObjectAnimator.ofFloat(tvAboutTa, "scaleY", 1, 0).setDuration(500);
        ObjectAnimator flowViewAnim1 = ObjectAnimator.ofFloat(flowView, "scaleX", 1, 0).setDuration(500);
        ObjectAnimator flowViewAnim2 = ObjectAnimator.ofFloat(flowView, "scaleY", 1, 0).setDuration(500);

        animSet.play(tvMainTitleAnim1).with(tvMainTitleAnim2).with(tvUnderTitleAnim1).with(tvUnderTitleAnim2)
                .with(leftImgAnim).with(rightImgAnim)
                .with(toLookLookAnim1).with(toLookLookAnim2)
                .with(continueFindFriendAnim1).with(continueFindFriendAnim2)
                .with(backgroundAnim1).with(backgroundAnim2).with(flowViewAnim1).with(flowViewAnim2)
                .with(starAnimTop1).with(starAnimTop2).with(starAnimMiddle1).with(starAnimMiddle2)
                .with(starAnimBottom1).with(starAnimBottom2)
                .with(voiceAnim1).with(voiceAnim2).with(aboutTaAnim1).with(aboutTaAnim2);

        // The finish callback is tied to one 500 ms animator, which also marks the end of the
        // whole exit set. It fires only on onAnimationEnd; a cancel does not notify the listener.
        continueFindFriendAnim2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationFinish();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        animSet.start();
    }

    /**
     * Each branch ignores a repeat within 500 ms. On such a repeat it returns early, which also
     * skips the click sound at the end.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.to_look_look) {
            if (ButtonUtils.isFastDoubleClick(-1, 500)) {
                return;
            }
            if (pairSuccessViewListener != null) {
                // The analytics event is sent only when a listener exists, with the current user's
                // gender attached.
                cobub("EVENT_ZHIYA_ALLLIKE_NOWMES", true);
                pairSuccessViewListener.onClickToLookLook(userId, name, portrait);
            }
        } else if (v.getId() == R.id.tv_continue_find_friend) {
            if (ButtonUtils.isFastDoubleClick(-1, 500)) {
                return;
            }
            if (pairSuccessViewListener != null) {
                pairSuccessViewListener.onClickContinuePair();
            }
        } else if (v.getId() == R.id.rl_play_voice) {
            if (ButtonUtils.isFastDoubleClick(-1, 500)) {
                return;
            }
            // Toggles playback. If the shared player is already playing anything, it is stopped
            // and the static icon is restored. Otherwise the stored voiceUrl is played and the
            // frame animation starts.
            if (ModuleServiceUtil.PlayerService.player.isPlaying()) {
                ModuleServiceUtil.PlayerService.player.stop(true);
                if (ivVoiceAnim.getBackground() instanceof AnimationDrawable) {
                    AnimationDrawable drawable = (AnimationDrawable) ivVoiceAnim.getBackground();
                    drawable.stop();
                }
                ivVoiceAnim.setBackgroundResource(R.drawable.ic_pink_play_voice_3);
            } else {
                // The background is swapped to the animated drawable before being cast, so the
                // cast relies on that resource being an AnimationDrawable.
                ZYVoicePlayer.getInstance().playUrl(voiceUrl, true);
                ivVoiceAnim.setBackgroundResource(R.drawable.imv_voice_anim_bg_pink);
                AnimationDrawable drawable = (AnimationDrawable) ivVoiceAnim.getBackground();
                drawable.start();
            }
        }

        // Reached by every click that is not a fast repeat, including ids that match no branch.
        SoundManager.getInstance(mContext).playClick();
    }

    /**
     * Returns the voice control to its idle state: stops the shared player if it is playing, halts
     * any running frame animation and restores the static icon. It is called from the player
     * callbacks below.
     */
    public void voiceResume() {
        if (ModuleServiceUtil.PlayerService.player.isPlaying()) {
            ModuleServiceUtil.PlayerService.player.stop(true);
        }
        if (ivVoiceAnim.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable drawable = (AnimationDrawable) ivVoiceAnim.getBackground();
            drawable.stop();
        }
        ivVoiceAnim.setBackgroundResource(R.drawable.ic_pink_play_voice_3);
    }

    /**
     * Undoes the registration made in initPairSuccessView; without it, the player controller keeps
     * a reference to this view.
     */
    public void removeListener() {
        ModuleServiceUtil.PlayerService.playerStateController.removeResponse(this);
    }

    @Override
    public void fireStateChange(String tag, int state, long time, boolean preNext) {
        // Only state 4 resets the voice control; every other state, including 3, is ignored.
        if (3 != state) {
            if (4 == state) {
                voiceResume();
            }
        }
    }

    @Override
    public void fireEventChange(String tag, int event) {
        // Event 0 resets the voice control as well, in the same way as state 4 above.
        if (event == 0) {
            voiceResume();
        }
    }

    /**
     * Errors, buffering and playing-changed callbacks are required by PlayerStateResponse but need
     * no handling here.
     */
    @Override
    public void fireOnError(String tag, int error) {

    }

    @Override
    public void fireOnBufferingUpdate(String tag, float percent) {

    }

    @Override
    public void fireOnPlayingChanged(PlayingData data, boolean isPlay) {

    }

    /**
     * Implemented by the host. onClickToLookLook receives the stored matched-user fields, and
     * onClickContinuePair takes no arguments.
     */
    public interface OnPairSuccessViewListener {
        void onClickToLookLook(long userId, String name, String portrait);

        void onClickContinuePair();
    }

    /**
     * Notified once when the exit animation's tracked animator ends.
     */
    public interface OnAnimationFinishListener {
        void onAnimationFinish();
    }

    /**
     * Reports an analytics event through UmsAgent. When sex is true, it attaches a JSON body with
     * a "SEX" field derived from the current user's gender; otherwise it sends the bare event id.
     */
    public void cobub(String eventId, boolean sex) {
        if (sex) {
            try {
                int gender = UserDao.getInstance().getMineUserInfo().gender;
                // A gender of 1 maps to "1", and any other value maps to "0", so the body is
                // {"SEX":"1"} or {"SEX":"0"}. Any exception, such as a failed user lookup, is
                // logged and the event is not sent.
                int uaType = 1 == gender ? 1 : 0;
                JSONObject object = new JSONObject();
                object.put("SEX", String.valueOf("" + uaType));
                UmsAgent.onEvent(getContext(), eventId, object.toString());
            } catch (Exception e) {
                Ln.e(e);
            }
        } else {
            UmsAgent.onEvent(getContext(), eventId);
        }
    }
}
