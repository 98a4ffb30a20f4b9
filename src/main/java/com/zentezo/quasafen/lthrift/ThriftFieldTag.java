/*
 * Attribute-free tag annotation for fields, kept only in source and dropped from compiled classes,
 * so runtime reflection cannot see it.
 */
package com.zentezo.quasafen.lthrift;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
public @interface ThriftFieldTag {

}
