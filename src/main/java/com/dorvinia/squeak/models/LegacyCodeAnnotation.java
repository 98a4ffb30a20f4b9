/*
 * Annotation type with no elements, carrying one int constant, LEGACY_CODE.
 */
package com.dorvinia.squeak.models;

public @interface LegacyCodeAnnotation {
  int LEGACY_CODE = 20999;
}
