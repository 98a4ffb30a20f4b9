/*
 * Renders one User as a numbered row from layout_operate_waiting_item: avatar, nickname, rank,
 * gender icon and age badge. The rank uses the adapter's layout position and header count, so the
 * row must already belong to an adapter.
 */
package com.dorvinia.squeak.live.party.item.operate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvinia.lizhifm.library.LZImageLoader;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.common.base.manager.image.ImageOptionsModel;
import com.dorvinia.squeak.common.base.utils.PictureUtil;
import com.dorvinia.squeak.live.R;
import com.dorvinia.squeak.live.party.models.bean.User;

public class PartyOperateWaitingItem extends BaseItemModel<User> {

    public PartyOperateWaitingItem(ViewGroup parent, int viewType) {
        super(parent, viewType);
    }

    @Override
    protected int setItemLayoutRes() {
        return R.layout.layout_operate_waiting_item;
    }

    @Override
    public void setData(User user) {
        ImageView ivPortrait = getView(R.id.ivPortrait);
        // A circular 200x200 thumbnail when a card image exists, else the default cover, so no
        // earlier user's picture survives reuse.
        if (!TextUtils.isNullOrEmpty(user.getCardImage())) {
            LZImageLoader.getInstance().displayImage(PictureUtil.getImageThumbUrl(user.getCardImage(), 200, 200), ivPortrait, ImageOptionsModel.mCircleImageOptions);
        } else {
            ivPortrait.setImageResource(R.mipmap.app_default_user_cover);
        }
        setText(R.id.tvUserName,user.getNickname());
        // Rows before the headers end stay at 0; otherwise header count is subtracted: one header
        // and layout position 1 give 0, shown as "1".
        int position = 0;
        if (getViewHolder().getLayoutPosition() >= getViewHolder().getAdapter().getHeaderLayoutCount()) {
            position = getViewHolder().getLayoutPosition() - getViewHolder().getAdapter().getHeaderLayoutCount();
        }
        setText(R.id.tvNumber, String.valueOf(position + 1));
        IconFontTextView iftGender = getView(R.id.iftvGender);
        // Gender 0 hides the icon, 1 shows the boy glyph, other values the girl glyph.
        iftGender.setVisibility(user.getGender() != 0 ? View.VISIBLE : View.GONE);
        iftGender.setText(ResUtil.getString(user.getGender() == 1 ? R.string.ic_user_sex_boy : R.string.ic_user_sex_girl));

        TextView tvAge = getView(R.id.tvAge);
        // Age 0 or less hides tvAge though its text is still set; the llAge background follows
        // gender 1 versus all other values.
        tvAge.setVisibility(user.getAge() > 0 ? View.VISIBLE : View.GONE);
        tvAge.setText(user.getAge() + "");
        setBackgroundRes(R.id.llAge,user.getGender() == 1 ? R.drawable.bg_sex_boy : R.drawable.bg_sex_gril);

        // The adapter receives child clicks from the avatar, the content area and tvSure.
        addOnClickListener(R.id.ivPortrait);
        addOnClickListener(R.id.llContent);
        addOnClickListener(R.id.tvSure);
    }

}
