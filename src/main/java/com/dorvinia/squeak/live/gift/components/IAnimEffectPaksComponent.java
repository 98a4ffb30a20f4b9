/*
 * MVP contract for fetching animation effect packages: the presenter and the model both expose
 * sendAnimEffectPaksScene, and the model's ICallback delivers the resulting package list together
 * with a list of promoted effect ids.
 */
package com.dorvinia.squeak.live.gift.components;

import com.dorvinia.squeak.base.mvp.IBaseModel;
import com.dorvinia.squeak.base.mvp.IBasePresenter;
import com.dorvinia.squeak.live.common.database.bean.AnimEffectPak;

import java.util.List;

public interface IAnimEffectPaksComponent {



    interface  IModel extends IBaseModel{

        void sendAnimEffectPaksScene();


        interface ICallback{

            /**
             * 请求AnimEffectPaks成功接口
             * @param promotedEffects
             */
             void onResponseAnimEffectPaks( List<AnimEffectPak> animEffectPaks, List<Long> promotedEffects);

        }
    }

    interface IPresenter extends IBasePresenter {

        void sendAnimEffectPaksScene();
    }

}
