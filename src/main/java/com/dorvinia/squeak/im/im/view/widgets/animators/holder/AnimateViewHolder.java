/*
 * Four callbacks through which a view holder supplies its own add and remove animations, each
 * split into a preparation step and an animation step reporting through the given
 * ViewPropertyAnimatorListener.
 */
package com.dorvinia.squeak.im.im.view.widgets.animators.holder;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

public interface AnimateViewHolder {
  void preAnimateRemoveImpl(RecyclerView.ViewHolder holder);

  void animateRemoveImpl(RecyclerView.ViewHolder holder,
      ViewPropertyAnimatorListener listener);

  void preAnimateAddImpl(RecyclerView.ViewHolder holder);

  void animateAddImpl(RecyclerView.ViewHolder holder,
      ViewPropertyAnimatorListener listener);
}
