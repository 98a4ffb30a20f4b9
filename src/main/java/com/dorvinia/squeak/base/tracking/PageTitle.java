/*
 * Runtime-visible class annotation that gives a page title and an optional page type, both empty
 * by default and inherited by subclasses.
 */
package com.dorvinia.squeak.base.tracking;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PageTitle {

  /**
   * 页面标识符，非必填
   */
  String pageType() default "";

  String title() default "";
}
