/*
 * Declares a runtime-retained annotation for fields that holds an alternative name for the field
 * as a string.
 */
package com.zentezo.component.externalscoped.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 设置字段名称的别名。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldAlias {
    String value();
}
