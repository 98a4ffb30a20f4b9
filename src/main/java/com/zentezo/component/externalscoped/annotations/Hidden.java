/*
 * Marker annotation for parameters, methods and fields, kept only in source and discarded by the
 * compiler.
 */
package com.zentezo.component.externalscoped.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
public @interface Hidden {
}
