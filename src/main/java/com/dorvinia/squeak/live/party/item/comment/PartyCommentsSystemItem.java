/*
 * Binds a PartyCommentBean to a row from party_comments_system_item, putting its content into
 * tvSystemText and leaving that view hidden when there is no content.
 */
package com.dorvinia.squeak.live.party.item.comment;

import android.view.ViewGroup;

import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.squeak.live.R;
import com.dorvinia.squeak.live.party.models.bean.partyComments.PartyCommentBean;

public class PartyCommentsSystemItem extends BaseItemModel<PartyCommentBean> {


    public PartyCommentsSystemItem(ViewGroup parent,int viewType) {
        super(parent,viewType);
    }

    @Override
    protected int setItemLayoutRes() {
        return R.layout.party_comments_system_item;
    }

    @Override
    public void setData(PartyCommentBean partyCommentBean) {
        // Reset to hidden on every bind because rows are reused; only non-empty content shows it
        // again. The bean must be non-null.
        setGone(R.id.tvSystemText,false);
                if(!TextUtils.isNullOrEmpty(partyCommentBean.content)) {
                    setText(R.id.tvSystemText,partyCommentBean.content);
                    setGone(R.id.tvSystemText,true);
                }
    }



}
