package com.dorvinia.squeak.im.im.view.widgets.animators;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The conversation list's item animator (written from ConversationListFragment): new rows slide
 * in from the left while they fade in; the other changes animate as the default animator does.
 */
public class SlideInLeftAnimator extends DefaultItemAnimator {

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        boolean result = super.animateAdd(holder);
        holder.itemView.setTranslationX(-holder.itemView.getRootView().getWidth());
        holder.itemView.animate().translationX(0).setDuration(getAddDuration()).start();
        return result;
    }
}
