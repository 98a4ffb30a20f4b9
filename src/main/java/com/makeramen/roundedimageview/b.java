package com.makeramen.roundedimageview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source-retained only: these int values carry no annotation data at runtime.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface b {
    int h = 0;
    int i = 1;
    int j = 2;
    int k = 3;
}
