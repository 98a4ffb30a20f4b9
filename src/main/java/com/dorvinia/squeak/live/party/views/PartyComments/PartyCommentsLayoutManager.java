package com.dorvinia.squeak.live.party.views.PartyComments;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical layout manager of the party comment list; PartyCommentComponent reads the last visible
 * position and whether a smooth scroll is running from it to decide on auto-scrolling.
 */
public class PartyCommentsLayoutManager extends LinearLayoutManager {

    public PartyCommentsLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }
}
