/*
 * Fulfils the loading component's model contract with no behavior: the callback is not stored and
 * the lifecycle hooks do nothing.
 */
package com.dorvinia.squeak.live.party.models.model;

import com.dorvinia.squeak.live.party.components.IPartyLoadingComponent;

public class PartyLoadingModel implements IPartyLoadingComponent.IModel {

    public PartyLoadingModel(ICallback callback) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setLifeCycleDestroy(boolean isDestroy) {

    }
}
