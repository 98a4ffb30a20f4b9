/*
 * Empty public class with no members beyond its implicit default constructor.
 */
package com.dorvinia.squeak.models;

public class ModelPlaceholder {
}
