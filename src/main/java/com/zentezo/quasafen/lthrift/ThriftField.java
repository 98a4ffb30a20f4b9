/*
 * Field annotation with a short field id, required and optional flags defaulting to false, and a
 * typedef name. With SOURCE retention it is absent from compiled classes.
 */
package com.zentezo.quasafen.lthrift;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段描述：字段编号、是否必填/可选及typedef名
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
public @interface ThriftField {
  short fieldId();

  boolean isRequired() default false;

  boolean isOptional() default false;

  String typedefName() default "";
}
