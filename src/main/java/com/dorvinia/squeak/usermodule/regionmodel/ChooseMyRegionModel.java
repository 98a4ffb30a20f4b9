/*
 * Model for the user's region picker that only keeps the callback given at construction; its
 * destroy and lifecycle hooks do nothing.
 */
package com.dorvinia.squeak.usermodule.regionmodel;

import com.dorvinia.squeak.usermodule.usercenter.contract.IChooseMyRegionComponent;

/**
 *     我的:选择地区的Model
 */
public class ChooseMyRegionModel implements IChooseMyRegionComponent.IModel {

    private ICallback callback = null;


    public ChooseMyRegionModel(ICallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setLifeCycleDestroy(boolean isDestroy) {

    }
}
