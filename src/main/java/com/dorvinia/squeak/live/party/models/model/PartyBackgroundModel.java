/*
 * Fulfils the background component's model contract with no behavior: the callback is not stored
 * and the lifecycle hooks do nothing.
 */
package com.dorvinia.squeak.live.party.models.model;

import com.dorvinia.squeak.live.party.components.IPartyBackgroundComponent;

public class PartyBackgroundModel implements IPartyBackgroundComponent.IModel {

    public PartyBackgroundModel(ICallback callback) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setLifeCycleDestroy(boolean isDestroy) {

    }
}
