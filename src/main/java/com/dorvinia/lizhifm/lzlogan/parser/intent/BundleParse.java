package com.dorvinia.lizhifm.lzlogan.parser.intent;

import android.os.Bundle;

import com.dorvinia.lizhifm.lzlogan.parser.IParser;

/**
 * Prints a Bundle as "Bundle{key=value, ...}".
 */
public class BundleParse implements IParser<Bundle> {

    @Override
    public String parseString(Bundle bundle) {
        StringBuilder builder = new StringBuilder("Bundle{");
        boolean first = true;
        for (String key : bundle.keySet()) {
            if (!first) {
                builder.append(", ");
            }
            first = false;
            builder.append(key).append('=').append(bundle.get(key));
        }
        return builder.append('}').toString();
    }
}
