/*
 * Binds a PartyCommentBean to a row inflated from party_comments_gift_item, showing the bean's
 * content text in tvText and leaving that view hidden when the content is null or empty.
 */
package com.dorvinia.squeak.live.party.item.comment;

import android.view.ViewGroup;

import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.squeak.live.R;
import com.dorvinia.squeak.live.party.models.bean.partyComments.PartyCommentBean;

public class PartyCommentsGiftItem extends BaseItemModel<PartyCommentBean> {


    public PartyCommentsGiftItem(ViewGroup parent,int viewType) {
        super(parent,viewType);
    }

    @Override
    protected int setItemLayoutRes() {
        return R.layout.party_comments_gift_item;
    }

    @Override
    public void setData(PartyCommentBean partyCommentBean) {
        // Hidden first so a reused row never keeps an earlier bean's text; only non-empty content
        // shows it again. The bean itself must be non-null here.
        setGone(R.id.tvText,false);
                if(!TextUtils.isNullOrEmpty(partyCommentBean.content)) {
                    setText(R.id.tvText,partyCommentBean.content);
                    setGone(R.id.tvText,true);
                }
    }



}
