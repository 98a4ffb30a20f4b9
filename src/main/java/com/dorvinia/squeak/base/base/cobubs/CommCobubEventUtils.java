package com.dorvinia.squeak.base.base.cobubs;

/**
 * Has no members.
 */
public class CommCobubEventUtils {
}
