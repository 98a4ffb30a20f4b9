package com.dorvinia.squeak.live.party.views.PartyComments;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The party room's comment area (liveChatLayout in fragment_party_room): the container of the
 * comment list and its new-message tips. PartyCommentComponent only looks it up.
 */
public class PartyCommentsLayout extends FrameLayout {

    public PartyCommentsLayout(Context context) {
        super(context);
    }

    public PartyCommentsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PartyCommentsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
