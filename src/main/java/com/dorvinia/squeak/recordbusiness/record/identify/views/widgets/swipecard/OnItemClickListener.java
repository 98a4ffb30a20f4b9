/*
 * Callback contract for a click or long-click on an item, given its parent, view, typed model and
 * position.
 */
package com.dorvinia.squeak.recordbusiness.record.identify.views.widgets.swipecard;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {

  void onItemClick(
      ViewGroup parent, View view, T model, int position);

  boolean onItemLongClick(
      ViewGroup parent, View view, T model, int position);
}
