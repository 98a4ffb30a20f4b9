package com.dorvinia.squeak.base.base.utils;

public class FeatureFlags {
	public static final boolean ENABLED = false;
}
