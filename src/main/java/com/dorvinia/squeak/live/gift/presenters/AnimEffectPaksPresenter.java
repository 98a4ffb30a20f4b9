/*
 * Builds its model in the constructor, passing itself as the model's callback, and forwards the
 * animation effect pack scene request to that model. The response callback and the lifecycle hooks
 * have empty bodies, so answers the model sends back are not acted on here.
 */
package com.dorvinia.squeak.live.gift.presenters;

import android.content.Context;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.live.common.database.bean.AnimEffectPak;
import com.dorvinia.squeak.live.gift.components.IAnimEffectPaksComponent;
import com.dorvinia.squeak.live.gift.models.model.AnimEffectPaksModel;

import java.util.List;

public class AnimEffectPaksPresenter implements IAnimEffectPaksComponent.IPresenter, IAnimEffectPaksComponent.IModel.ICallback {

    private IAnimEffectPaksComponent.IModel mModel;

    public AnimEffectPaksPresenter() {
        // Passing this presenter as the callback is what routes the model's answers into
        // onResponseAnimEffectPaks.
        mModel = new AnimEffectPaksModel(this);
    }

    @Override
    public void sendAnimEffectPaksScene() {
        if (null != mModel) {
            mModel.sendAnimEffectPaksScene();
        }
    }

    @Override
    public IBaseModel getModel() {
        return null;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStopLogic() {

    }

    @Override
    public void init(Context mContext) {

    }

    @Override
    public void onStartLogic() {

    }

    @Override
    public void onResponseAnimEffectPaks(List<AnimEffectPak> animEffectPaks, List<Long> effectPakIds) {

    }

}
