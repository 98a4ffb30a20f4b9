/*
 * Binds a PartyCommentBean to a row from party_comments_user_handle_item, showing only its content
 * in tvText, or nothing when that text is null or empty.
 */
package com.dorvinia.squeak.live.party.item.comment;

import android.view.ViewGroup;

import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.squeak.live.R;
import com.dorvinia.squeak.live.party.models.bean.partyComments.PartyCommentBean;

public class PartyCommentsUserHandleItem extends BaseItemModel<PartyCommentBean> {

    public PartyCommentsUserHandleItem(ViewGroup parent,int viewType) {
        super(parent,viewType);
    }

    @Override
    protected int setItemLayoutRes() {
        return R.layout.party_comments_user_handle_item;
    }

    @Override
    public void setData(PartyCommentBean partyCommentBean) {
        // Hidden first so a reused row drops earlier text; setGone with true below brings it back
        // only for non-empty content on a non-null bean.
        setGone(R.id.tvText, false);
                if(!TextUtils.isNullOrEmpty(partyCommentBean.content)) {
                    setText(R.id.tvText, partyCommentBean.content);
                    setGone(R.id.tvText,true);
                }
    }



}
