/*
 * Declares a routed service that reaches voice-identification screens through Fragment and Intent
 * factories. It also exposes an EventBus subscriber index and hooks for a welcome step and for
 * finishing analysis on a BaseActivity.
 */
package com.dorvinia.squeak.common.base.router.provider.record;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dorvinia.squeak.base.base.router.provider.IBaseService;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.common.base.utils.database.db.MyVoiceNews;

import java.util.List;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

public interface IModuleService extends IBaseService {

    /**
     * The returned SubscriberInfoIndex is EventBus's generated subscriber lookup, which can be
     * added to an EventBus builder.
     */
    SubscriberInfoIndex getEventBusIndex();

    /**
     * The boolean tells the implementation whether identification completed before the activity is
     * finished.
     */
    void finishAnalysis(BaseActivity activity, boolean finishIdentified);

    Fragment getVoiceIdentificationFragment(int bindPlatform);

    boolean isShowWelcome(Fragment fragment);

    void voiceIdentifyShowWelcome(Fragment fragment);

    /**
     * The isPkMode flag is passed through so the caller picks the screen's mode when building the
     * Intent.
     */
    Intent getVoiceIdentifyActivityIntent(Context context, boolean isPkMode);

    Intent getVoiceIdnetifyResultActivityIntent(Context context);
}
