/*
 * Runtime-visible annotation on message content classes, giving their numeric type and a flag that
 * defaults to NONE; COUNTANDPERSIST's 3 equals PERSIST | COUNT.
 */
package com.zentezo.im5.sdk.message.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface MessageTag {
    int NONE = 0;
    int PERSIST = 1;
    int COUNT = 2;
    int COUNTANDPERSIST = 3;
    int NOUPDATECONV = 4;

    int type();

    int flag() default NONE;
}
