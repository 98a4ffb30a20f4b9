/*
 * Keeps a duplicate-free list of SpectrumResponse listeners behind an IPlayerSpectrumCallback
 * binder stub, which is the type the service can call with spectrum data.
 */
package com.dorvinia.squeak.playermodule;

import com.dorvinia.squeak.common.base.IPlayerSpectrumCallback;
import com.dorvinia.squeak.common.base.listener.SpectrumResponse;

import java.util.ArrayList;
import java.util.List;

public class SpectrumStateController extends IPlayerSpectrumCallback.Stub implements SpectrumResponse {

    private List<SpectrumResponse> responses = new ArrayList<>();

    private SpectrumStateController() {
    }

    /**
     * Ignores a listener that is already registered.
     */
    public void addResponse(SpectrumResponse resp) {
        if (!responses.contains(resp)) {
            responses.add(resp);
        }
    }

    /**
     * Because add keeps entries unique, one remove call drops the only copy.
     */
    public void removeResponse(SpectrumResponse resp) {
        if (responses.contains(resp)) {
            responses.remove(resp);
        }
    }


    @Override
    public void onPlayerSpectrumCallback(float[] spectrum, int len) {
    }
}
