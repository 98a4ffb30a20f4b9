/*
 * Process-wide singleton, created when its holder class is first loaded, that starts an
 * animation-effect-package request. Each sendAnimEffectPaksScene call builds a fresh
 * AnimEffectPaksPresenter and replaces the one held before.
 */
package com.dorvinia.squeak.live.gift.manager;

import com.dorvinia.squeak.live.gift.presenters.AnimEffectPaksPresenter;

public class GiftManager {

    private AnimEffectPaksPresenter mAnimEffectPaksPresenter;

    private static class LiveRequestAnimEffectPaksHolder{
        private static GiftManager instance = new GiftManager();
    }

    public static GiftManager getInstance(){
        return LiveRequestAnimEffectPaksHolder.instance;
    }


    public void sendAnimEffectPaksScene() {
        mAnimEffectPaksPresenter = new AnimEffectPaksPresenter();
        mAnimEffectPaksPresenter.sendAnimEffectPaksScene();
    }

}
