/*
 * Assigns each bindable property name a fixed integer id, starting with _all at zero.
 */
package com.dorvinia.lizhifm.plugin.imagepicker;

public class BR {
  public static final int _all = 0;

  public static final int isMax = 1;

  public static final int isSelect = 2;

  public static final int item = 3;

  public static final int mode = 4;

  public static final int selectPosition = 5;

  public static final int viewModel = 6;
}
