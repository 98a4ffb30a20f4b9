/*
 * Declares an empty, final utility class that has no members.
 */
package com.dorvinia.squeak.base.base.views.dialogs;

public final class DialogUtils {
}
