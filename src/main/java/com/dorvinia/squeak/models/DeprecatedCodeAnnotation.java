/*
 * Deprecated annotation type with no elements, holding six int constants 22064 to 22069.
 */
package com.dorvinia.squeak.models;

@Deprecated
public @interface DeprecatedCodeAnnotation {

  int VALUE_22064 = 22064;
  int VALUE_22065 = 22065;
  int VALUE_22066 = 22066;
  int VALUE_22067 = 22067;
  int VALUE_22068 = 22068;
  int VALUE_22069 = 22069;
}
