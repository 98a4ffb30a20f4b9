/*
 * Implements the record module's IModuleService by handing out the voice-identification fragment
 * and activity intents and by forwarding calls to those screens. Fragment and activity arguments
 * are checked with instanceof before casting, so null or any other type is ignored and the method
 * falls back to its default. It also supplies the generated EventBus subscriber index for this
 * module.
 */
package com.dorvinia.squeak.recordbusiness.router.service;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;

import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.common.base.router.provider.record.IModuleService;
import com.dorvinia.squeak.record.MyEventBusIndex;
import com.dorvinia.squeak.recordbusiness.record.identify.views.activitys.SelfVoiceIdentifyActivity;
import com.dorvinia.squeak.recordbusiness.record.identify.views.activitys.VoiceIdnetifyResultActivity;
import com.dorvinia.squeak.recordbusiness.record.identify.views.fragments.SelfVoiceIdentifyFragment;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

public class RecordModuleServiceImp implements IModuleService {
    @Override
    public Fragment getVoiceIdentificationFragment(int bindPlatform) {
        // A new fragment is created on each call, and the bind platform is set before it is
        // returned.
        SelfVoiceIdentifyFragment voiceIdentifyFragment = new SelfVoiceIdentifyFragment();
        voiceIdentifyFragment.setBindPlatform(bindPlatform);
        return voiceIdentifyFragment;
    }

    @Override
    public boolean isShowWelcome(Fragment fragment) {
       // Defaults to true, so null or any fragment that is not a SelfVoiceIdentifyFragment reports
       // that the welcome should show.
       boolean isShowWelcome = true;
       if(null != fragment && fragment instanceof SelfVoiceIdentifyFragment) {
           SelfVoiceIdentifyFragment selfVoiceIdentifyFragment = (SelfVoiceIdentifyFragment) fragment;
           isShowWelcome = selfVoiceIdentifyFragment.isShowWelcome();
       }
       return isShowWelcome;
    }

    @Override
    public void voiceIdentifyShowWelcome(Fragment fragment) {
        if(null != fragment && fragment instanceof SelfVoiceIdentifyFragment) {
            SelfVoiceIdentifyFragment selfVoiceIdentifyFragment = (SelfVoiceIdentifyFragment) fragment;
            selfVoiceIdentifyFragment.setWelcomeVisibility(true);
        }
    }

    @Override
    public Intent getVoiceIdentifyActivityIntent(Context context, boolean isFromAccompany) {
        return SelfVoiceIdentifyActivity.intentFor(context,isFromAccompany);
    }

    @Override
    public void finishAnalysis(BaseActivity activity, boolean isCancel) {
        // Does nothing unless the activity is a VoiceIdnetifyResultActivity; the cancel flag is
        // passed through unchanged.
        if(activity instanceof VoiceIdnetifyResultActivity){
            VoiceIdnetifyResultActivity voiceIdentifyActivity = (VoiceIdnetifyResultActivity)activity;
            voiceIdentifyActivity.finishAnalysis(isCancel);
        }

    }

    @Override
    public Intent getVoiceIdnetifyResultActivityIntent(Context context) {
        return VoiceIdnetifyResultActivity.intentFor(context);
    }

    @Override
    public SubscriberInfoIndex getEventBusIndex() {
        // A new index instance is returned on every call; EventBus uses such an index to find
        // subscriber methods.
        return new MyEventBusIndex();
    }
}
