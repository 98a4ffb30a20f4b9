/*
 * Callback interface with one method that receives an int tab position.
 */
package com.dorvinia.squeak.common.base.listener;

public interface ITabShowListener {

    void changedTabPosition(int position);
}
