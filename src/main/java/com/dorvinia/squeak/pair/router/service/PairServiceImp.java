/*
 * Exposes the pair module through IPairService: it creates new pair fragments, lets a pair
 * fragment decide on back presses, starts the sound-mix guide setup with a listener that only logs
 * success, and supplies no EventBus subscriber index.
 */
package com.dorvinia.squeak.pair.router.service;

import androidx.fragment.app.Fragment;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.router.provider.pair.IPairService;
import com.dorvinia.squeak.pair.base.listeners.OnPairGuideInitListener;
import com.dorvinia.squeak.pair.base.utils.AssetUtils;
import com.dorvinia.squeak.pair.base.views.fragments.PairFragment;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

public class PairServiceImp implements IPairService {

    @Override
    public Fragment getPairFragment() {
        return new PairFragment();
    }

    @Override
    public boolean shouldHandleBackPress(Fragment fragment) {
        // Null or any fragment that is not a PairFragment yields false.
        if (fragment != null && fragment instanceof PairFragment) {
            return ((PairFragment) fragment).shouldHandleBackPress();
        }
        return false;
    }

    @Override
    public void initPairGuide() {
        AssetUtils.initSoundMix(new OnPairGuideInitListener(){
            @Override
            public void onPairGuideInitSuccess() {
                Ln.d("onPairGuideInitSuccess");
            }
        });
    }


    @Override
    public SubscriberInfoIndex getEventBusIndex() {
        return null;
    }
}
