/*
 * Binds a gift comment in the party comment list: it hides the text view, then shows it with the
 * comment content only when that content is non-empty.
 */
package com.dorvinia.squeak.live.party.item;

import android.view.ViewGroup;

import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.squeak.live.R;
import com.dorvinia.squeak.live.party.models.bean.partyComments.PartyCommentBean;

public class PartyCommentsGiftItem extends BaseItemModel<PartyCommentBean> {

    public PartyCommentsGiftItem(ViewGroup parent, int viewType) {
        super(parent, viewType);
    }

    @Override
    protected int setItemLayoutRes() {
        return R.layout.party_comments_gift_item;
    }

    @Override
    public void setData(PartyCommentBean partyCommentBean) {
        // Hiding first clears text a reused row may still show.
        setGone(R.id.tvText, false);
        if (!TextUtils.isNullOrEmpty(partyCommentBean.content)) {
            setText(R.id.tvText, partyCommentBean.content);
            setGone(R.id.tvText, true);
        }
    }
}
