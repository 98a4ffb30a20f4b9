/*
 * Turns profile data into a completion percentage. It gives one point per filled user field, plus
 * one each for a signature with text, a voice bottle with a nonzero voiceId and, when the config
 * enables it, voice verification. Each of the four setters stores its input and at once calls
 * notifyScoreChanged, which recomputes the percent and posts events on the default EventBus. The
 * shared instance keeps these inputs between calls, so a score reflects whichever setters have run
 * so far, and unset inputs count as zero.
 */
package com.dorvinia.squeak.common.base.manager.profile;

import android.text.TextUtils;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.event.IndexEvent;
import com.dorvinia.squeak.common.base.event.LevelEvent;
import com.dorvinia.squeak.common.base.utils.database.db.MyVoiceBottle;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.squeak.common.config.ConfigCenterProvider;
import com.dorvinia.zhiya.protocol.ZYComuserModelPtlbuf;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProfileCompletionCalculator {
    private static final ProfileCompletionCalculator instance = new ProfileCompletionCalculator();
    /**
     * Last percent sent in an IndexEvent; it starts at 0, so a percent of 0 never triggers one.
     */
    private int lastScore;
    private User user;
    private ZYComuserModelPtlbuf.UserSignature userSignature;
    private List<MyVoiceBottle> voiceBottles;
    /**
     * Ready flags are set by their setters and never cleared here; voice verification has no flag
     * and does not gate the IndexEvent.
     */
    private boolean userReady;
    private boolean signatureReady;
    private boolean voiceBottlesReady;
    private boolean voiceVerified;

    private ProfileCompletionCalculator() {

    }

    /**
     * Adds one point per filled field: up to ten, or eleven when the config enables tags. A null
     * user scores 0. Strings count when non-null and non-empty, gender and height when nonzero.
     * Example: nickname, gender and city set gives 3.
     */
    private int computeUserInfoScore(User user) {
        int score = 0;
        Ln.d("计算用户信息");
        if (user != null) {
            if (!TextUtils.isEmpty(user.cardImage)) {
                score++;
                Ln.d("计算到用户信息头像 %d", score);
            }
            if (!TextUtils.isEmpty(user.nickname)) {
                score++;
                Ln.d("计算到用户信息昵称 %d", score);
            }
            if (user.gender != 0) {
                score++;
                Ln.d("计算到用户信息性别 %d", score);
            }
            if (!TextUtils.isEmpty(user.birthday)) {
                score++;
                Ln.d("计算到用户信息年龄 %d", score);
            }
            if (!TextUtils.isEmpty(user.school)) {
                score++;
                Ln.d("计算到用户信息学校 %d", score);
            }
            if (!TextUtils.isEmpty(user.job)) {
                score++;
                Ln.d("计算到用户信息职业 %d", score);
            }
            if (!TextUtils.isEmpty(user.company)) {
                score++;
                Ln.d("计算到用户信息公司 %d", score);
            }
            if (!TextUtils.isEmpty(user.city)) {
                score++;
                Ln.d("计算到用户信息城市 %d", score);
            }
            if (!TextUtils.isEmpty(user.country)) {
                score++;
                Ln.d("计算到用户信息国家 %d", score);
            }
            if (user.height != 0) {
                score++;
                Ln.d("计算到用户信息高度 %d", score);
            }
            if (ConfigCenterProvider.impl.isSupportTagsUserDataImprove() && !TextUtils.isEmpty(user.tags)) {
                score++;
            }
        }
        Ln.d("计算用户信息完毕，总分为 %d", score);
        return score;
    }

    private int computeSignatureScore() {
        boolean exists = userSignature != null && !TextUtils.isEmpty(userSignature.getContent());
        Ln.d("计算声音签名信息，总分为 %d", exists ? 1 : 0);
        // A signature object whose content is empty scores 0, the same as having no signature.
        return userSignature != null && !TextUtils.isEmpty(userSignature.getContent()) ? 1 : 0;
    }

    private int computeVoiceVerifiedScore() {
        return voiceVerified ? 1 : 0;
    }

    /**
     * Returns 1 at the first bottle with a nonzero voiceId, so extra bottles add nothing; a null
     * or empty list, or only zero ids, scores 0.
     */
    private int computeVoiceBottleScore() {
        if (voiceBottles != null) {
            for (MyVoiceBottle voiceBottle : voiceBottles) {
                if (voiceBottle.voiceId != 0) {
                    Ln.d("计算声音瓶子信息，总分为 %d", 1);
                    return 1;
                }
            }
        }
        Ln.d("计算声音瓶子信息，总分为 %d", 0);
        return 0;
    }

    public static ProfileCompletionCalculator getInstance() {
        return instance;
    }

    public int getCompletionPercent() {
        int score = 0;

        score += computeUserInfoScore(user);
        score += computeSignatureScore();
        score += computeVoiceBottleScore();
        // Verification counts only while the config enables voice identification; otherwise a
        // stored true is ignored.
        if (ConfigCenterProvider.impl.isSupportVoiceIdentify()) {
            score += computeVoiceVerifiedScore();
        }
        // Returning early on 0 means the configured maximum is not read when nothing is filled.
        if (score == 0) {
            return score;
        }
        int maxValue = ConfigCenterProvider.impl.getProfileInfoCompleteMaxValue();
        // Float division then truncation toward zero: 5 points of a maximum of 14 gives 35.71,
        // returned as 35. A score above the maximum yields more than 100.
        int percent = (int) (score * 1.0f / maxValue * 100);
        Ln.d("计算分数总和为 %d,占比 %d，最大值 %s", score, percent, maxValue);
        return percent;
    }

    /**
     * Same calculation as getCompletionPercent, but the user-field points come from the given
     * user, while signature, bottles and verification still come from stored state; nothing is
     * stored or posted.
     */
    public int computeCompletionPercent(User user) {
        int score = 0;

        score += computeUserInfoScore(user);
        score += computeSignatureScore();
        score += computeVoiceBottleScore();
        if (ConfigCenterProvider.impl.isSupportVoiceIdentify()) {
            score += computeVoiceVerifiedScore();
        }
        if (score == 0) {
            return score;
        }

        int percent = (int) (score * 1.0f / ConfigCenterProvider.impl.getProfileInfoCompleteMaxValue() * 100);
        Ln.d("计算分数总和为 %d,占比 %d", score, percent);
        return percent;
    }


    // The index event is only posted once user, signature and voice bottles have all been set
    public void notifyScoreChanged() {
        int score = getCompletionPercent();
        // Both must hold: the percent differs from the last IndexEvent and all three inputs have
        // arrived. A change before then leaves lastScore untouched, so it is still sent once all
        // three are ready.
        if (score != lastScore && voiceBottlesReady && signatureReady && userReady) {
            lastScore = score;
            EventBus.getDefault().post(new IndexEvent(lastScore));
        }
        // A LevelEvent goes out on every call, ready or not, even when the percent is unchanged.
        EventBus.getDefault().post(new LevelEvent(score));
    }

    /**
     * Each setter recomputes on the calling thread, so calling several in a row posts one
     * LevelEvent per call.
     */
    public void setVoiceVerified(boolean verified) {
        this.voiceVerified = verified;
        notifyScoreChanged();
    }

    public void setVoiceBottles(List<MyVoiceBottle> voiceBottles) {
        this.voiceBottles = voiceBottles;
        voiceBottlesReady = true;
        notifyScoreChanged();
    }

    public void setSignature(ZYComuserModelPtlbuf.UserSignature signature) {
        // A null signature still marks the signature as ready and scores 0.
        signatureReady = true;
        userSignature = signature;
        notifyScoreChanged();
    }

    public void setUser(User user) {
        this.user = user;
        userReady = true;
        notifyScoreChanged();
    }
}
