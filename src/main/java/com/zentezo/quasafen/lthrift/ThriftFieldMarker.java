/*
 * Attribute-free marker annotation for fields; SOURCE retention means only source-level tools see
 * it, not class files.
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
public @interface ThriftFieldMarker {

}
