/*
 * Key for conversation lookups that treats the two ids as an unordered pair. equals matches when
 * both ids agree in the same or in swapped order and convType is equal. hashCode joins the ids in
 * an order fixed by their own hash codes, so swapped keys hash alike. For example, ("a","b",1) and
 * ("b","a",1) are equal and both hash the string "a@b@1".
 */
package com.zentezo.im5.sdk.conversation;

import android.text.TextUtils;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.zentezo.im5.mlog.Logs;

public class ConvKey {
    public String firstId;
    public String secondId;
    public int convType;

    public ConvKey(String firstId, String secondId, int convType) {
        this.firstId = firstId;
        this.secondId = secondId;
        this.convType = convType;
    }

    public static ConvKey of(String userId, String targetId, int convType) {
        BlockTracer2.enter(23565);
        ConvKey convKey = new ConvKey(userId, targetId, convType);
        BlockTracer2.exit(23565);
        return convKey;
    }

    @Override
    public boolean equals(Object obj) {
        BlockTracer2.enter(23567);
        if (obj == null) {
            BlockTracer2.exit(23567);
            return false;
        }
        if (obj instanceof ConvKey) {
            ConvKey tmp = (ConvKey) obj;
            // The first clause compares the ids in the same order and the second compares them
            // crossed; both also require convType to match.
            if ((firstId.equals(tmp.firstId) && secondId.equals(tmp.secondId) && convType == tmp.convType)
                    || (firstId.equals(tmp.secondId) && secondId.equals(tmp.firstId) && convType == tmp.convType)) {
                BlockTracer2.exit(23567);
                return true;
            }
        }
        BlockTracer2.exit(23567);
        return false;
    }

    @Override
    public int hashCode() {
        BlockTracer2.enter(23566);
        if (!TextUtils.isEmpty(firstId) && firstId.contains("@")) {
            firstId = firstId.replaceAll("@", "\\@");
        }

        if (!TextUtils.isEmpty(secondId) && secondId.contains("@")) {
            secondId = secondId.replaceAll("@", "\\@");
        }

        // The lower-hashing id goes first. "a" (97) and "b" (98) give "a@b@1" in either argument
        // order, and on a hash tie the given order is kept.
        String tmp = firstId.hashCode() <= secondId.hashCode() ? (firstId + "@" + secondId + "@" + convType)
                : (secondId + "@" + firstId + "@" + convType);
        Logs.d("IM5ConvExtra", "hashCode() tmp = " + tmp);
        int i = tmp.hashCode();
        BlockTracer2.exit(23566);
        return i;
    }
}
