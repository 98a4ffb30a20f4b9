/*
 * Binds a system notice in the party comment list: the text view is hidden, then shown with the
 * content only when the content is non-empty.
 */
package com.dorvinia.squeak.live.party.item;

import android.view.ViewGroup;

import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.squeak.live.R;
import com.dorvinia.squeak.live.party.models.bean.partyComments.PartyCommentBean;

public class PartyCommentsSystemItem extends BaseItemModel<PartyCommentBean> {

    public PartyCommentsSystemItem(ViewGroup parent, int viewType) {
        super(parent, viewType);
    }

    @Override
    protected int setItemLayoutRes() {
        return R.layout.party_comments_system_item;
    }

    @Override
    public void setData(PartyCommentBean partyCommentBean) {
        // Hiding first clears text a reused row may still show.
        setGone(R.id.tvSystemText, false);
        if (!TextUtils.isNullOrEmpty(partyCommentBean.content)) {
            setText(R.id.tvSystemText, partyCommentBean.content);
            setGone(R.id.tvSystemText, true);
        }
    }
}
