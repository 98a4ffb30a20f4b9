/*
 * Integer result codes declared as constants on an annotation type, so they can be referenced as
 * compile-time constants without creating an instance.
 */
package com.dorvinia.squeak.zhiya_login.api;

public @interface ResultCodes {
    int CODE_21265 = 21265;
    int CODE_21248 = 21248;
    /**
     * Alias of CODE_21248 with the same value 21248, so a switch over these codes cannot use both
     * as separate case labels.
     */
    int CODE_21248_ALT = CODE_21248;
    int CODE_21249 = 21249;
    int CODE_21250 = 21250;
    int CODE_21251 = 21251;
    int CODE_21252 = 21252;
    int CODE_21253 = 21253;
    int CODE_21254 = 21254;
    int CODE_21255 = 21255;
    int CODE_21256 = 21256;
    int CODE_21257 = 21257;
}
