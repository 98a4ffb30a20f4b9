/*
 * Hosts one SelfVoiceIdentifyFragment in the fragment container and passes it the "identify_again"
 * flag taken from the launching intent. onCreate reads that flag before it creates the fragment,
 * because the flag is an argument to the fragment factory. The fragment can be released from two
 * places: the back path releases it and clears the field, and onDestroy releases it only when the
 * field is still set, so it is never released twice.
 */
package com.dorvinia.squeak.recordbusiness.record.identify.views.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.luojilab.router.facade.annotation.RouteNode;
import com.dorvinia.lizhifm.sdk.platformtools.IntentBuilder;
import com.dorvinia.squeak.common.base.views.activities.BaseBgGradientActivity;
import com.dorvinia.squeak.recordbusiness.R;
import com.dorvinia.squeak.recordbusiness.record.identify.views.fragments.SelfVoiceIdentifyFragment;

@RouteNode(path = "/SelfVoiceIdentifyActivity")
public class SelfVoiceIdentifyActivity extends BaseBgGradientActivity {

    private Fragment mSelfVoiceIdentifyFragment;

    private FragmentManager fragmentManager;
    /**
     * Set from the "identify_again" extra in resloveIntentBundleExtra; it stays false when the
     * intent or the extra is absent.
     */
    private boolean identifyAgain = false;

    /**
     * The extra key must match the literal that resloveIntentBundleExtra reads back.
     */
    public static Intent intentFor(Context context, boolean identifyAgain) {
        IntentBuilder intentBuilder = new IntentBuilder(context, SelfVoiceIdentifyActivity.class);
        intentBuilder.withExtra("identify_again", identifyAgain);
        return intentBuilder.build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initDataAndFragments, since the new fragment is built from
        // identifyAgain.
        resloveIntentBundleExtra();
        setContentView(R.layout.activity_record_self_voice_identify);
        initDataAndFragments();
    }

    private void initDataAndFragments() {
        fragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the fragment manager already holds the old fragment in
        // the container, so that instance is reused.
        Fragment restored = fragmentManager != null ? fragmentManager.findFragmentById(R.id.fragment_container) : null;
        mSelfVoiceIdentifyFragment = restored != null ? restored : SelfVoiceIdentifyFragment.getInstance(identifyAgain);
        // Adds the fragment only when none was restored, so a recreated activity does not get a
        // second copy.
        if (fragmentManager != null && restored == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.fragment_container, mSelfVoiceIdentifyFragment)
                    .show(mSelfVoiceIdentifyFragment)
                    .commitAllowingStateLoss();
        }
    }

    protected void resloveIntentBundleExtra() {
        if (getIntent() != null) {
            identifyAgain = getIntent().getBooleanExtra("identify_again", false);
        }
    }


    @Override
    public void onBackPressed() {
        // 只有在欢迎页时才允许返回
        if (((SelfVoiceIdentifyFragment) mSelfVoiceIdentifyFragment).isShowWelcome()) {
            ((SelfVoiceIdentifyFragment) mSelfVoiceIdentifyFragment).fragmentRelease();
            // Cleared here so that onDestroy skips its own fragmentRelease call.
            mSelfVoiceIdentifyFragment = null;
            super.onBackPressed();

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A non-null field means the back path never released the fragment.
        if (mSelfVoiceIdentifyFragment != null) {
            ((SelfVoiceIdentifyFragment) mSelfVoiceIdentifyFragment).fragmentRelease();
            mSelfVoiceIdentifyFragment = null;
        }
    }
}
