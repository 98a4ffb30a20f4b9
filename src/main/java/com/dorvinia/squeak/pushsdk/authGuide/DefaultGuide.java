/*
 * Fallback guide: init empties the shared auth_check_methods, so the popup shows no rows, and both
 * open methods do nothing.
 */
package com.dorvinia.squeak.pushsdk.authGuide;

import java.util.ArrayList;

/**
 *在无法识别机型的时候，默认为
 */

public class DefaultGuide extends Guide {
    @Override
    public void openAuthSetting() {
    }

    @Override
    public void init() {
        auth_check_methods = new ArrayList<>();
    }

    public void openLocationSetting(){

    }

}
