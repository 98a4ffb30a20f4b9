/*
 * Renders an Android Bundle as a brace-wrapped string of key=value pairs, recursing into nested
 * Bundles.
 */
package com.zentezo.im5.netadapter.utils.print;

import android.os.Bundle;

public class BundleFormat {

    public static String toString(Bundle bundle) {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof Bundle) {
                // A nested Bundle is written as its own braces, without its key.
                builder.append(toString((Bundle) value));
            } else {
                builder.append(key).append("=").append(value).append("; ");
            }
        }
        builder.append("}");
        return builder.toString();
    }

}
