/*
 * Row for party comments of a type this list cannot render. Whatever the bean holds, it sets one
 * fixed notice asking the user to upgrade, and the bean is never read.
 */
package com.dorvinia.squeak.live.party.item;

import android.view.ViewGroup;

import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.squeak.live.R;
import com.dorvinia.squeak.live.party.models.bean.partyComments.PartyCommentBean;

public class PartyCommentsUnknowItem extends BaseItemModel<PartyCommentBean> {

    public PartyCommentsUnknowItem(ViewGroup parent, int viewType) {
        super(parent, viewType);
    }

    @Override
    protected int setItemLayoutRes() {
        return R.layout.party_comments_unknow_item;
    }

    @Override
    public void setData(PartyCommentBean partyCommentBean) {
        setText(R.id.tvText, "该版本暂不支持该消息类型，请升级。");
    }
}
