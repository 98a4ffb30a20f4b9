package com.dorvinia.squeak.live.party.views.PartyComments;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dorvinia.squeak.live.R;

/**
 * The "N new messages" tip shown over the party comment list while the user reads older comments;
 * PartyCommentComponent sets the count of comments below the visible ones (0 clears the text, the
 * component hides the tip's container then).
 */
public class PartyCommentsNewMessageTipsView extends TextView {

    private int mUnreadCount;

    public PartyCommentsNewMessageTipsView(Context context) {
        super(context);
    }

    public PartyCommentsNewMessageTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PartyCommentsNewMessageTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUnreadCount(int unreadCount) {
        mUnreadCount = Math.max(0, unreadCount);
        setText(mUnreadCount > 0 ? getContext().getString(R.string.message_chat_unread_tip, mUnreadCount) : "");
    }

    public int getUnreadCount() {
        return mUnreadCount;
    }
}
