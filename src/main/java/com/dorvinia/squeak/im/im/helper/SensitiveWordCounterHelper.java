/*
 * Records, per user id, whether a sensitive-word hint has been shown, in an in-memory map owned by
 * a lazily created singleton. setSensitiveHintShow marks a user with count 1 and
 * isSensitiveHintShown checks for a count of at least 1. No method removes entries, so a mark
 * lasts as long as the instance.
 */
package com.dorvinia.squeak.im.im.helper;

import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;

import java.util.HashMap;

public class SensitiveWordCounterHelper {

    /**
     * Holder idiom: the JVM creates INSTANCE the first time getInstance reads this class.
     */
    private static class SensitiveWordCounterHelperInstance {
        private static final SensitiveWordCounterHelper INSTANCE = new SensitiveWordCounterHelper();
    }

    private HashMap<String, Integer> mSensitiveHintShowCounter;

    public static SensitiveWordCounterHelper getInstance() {
        return SensitiveWordCounterHelperInstance.INSTANCE;
    }

    public SensitiveWordCounterHelper() {
        mSensitiveHintShowCounter = new HashMap<String, Integer>();
    }

    public boolean isSensitiveHintShown(String sUserId) {
        boolean result = false;
        // Null or empty ids always report not shown, even if setSensitiveHintShow stored a null
        // key.
        if (!TextUtils.isNullOrEmpty(sUserId)) {
            Integer count = mSensitiveHintShowCounter.get(sUserId);
            if (null != count && count >= 1) {
                result = true;
            }
        }
        return result;
    }

    public void setSensitiveHintShow(String userId) {
        mSensitiveHintShowCounter.put(userId, 1);
    }
}
