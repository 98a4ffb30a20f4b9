/*
 * Treats a scene result as unusable when the result itself or its response is null.
 */
package com.dorvinia.squeak.common.base.utils;

import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;

public class SceneResultUtils {

    public static boolean isInvalid(SceneResult result) {
        if(result == null || result.getResp() == null) {
            return true;
        }
        return false;
    }

}
