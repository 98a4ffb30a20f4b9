/*
 * Binds one liked-user entry to a list row: cover image, name, gender icon, age badge and a like
 * icon whose look depends on the relation type given at construction. The user's gender picks both
 * the icon text and the badge gradient, and the like icon's visibility, text, colour and
 * clickability depend on relationType and on the entry's mutual-like flag. Clicks on the send
 * icon, the cover image and the row layout are registered on every bind.
 */
package com.dorvinia.squeak.usermodule.fans.model.item;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvinia.lizhifm.library.LZImageLoader;
import com.dorvinia.lizhifm.sdk.platformtools.ResUtil;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.squeak.common.base.manager.image.ImageOptionsModel;
import com.dorvinia.squeak.common.base.utils.PictureUtil;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.squeak.usermodule.R;
import com.dorvinia.squeak.usermodule.base.models.bean.LikeUser;

public class LikeUserItemModel extends BaseItemModel<LikeUser> {
    /**
     * Fixed per row model; the value 1 selects the display-only like icon branch in setData.
     */
    private final int relationType;

    public LikeUserItemModel(ViewGroup parent, int viewType, int relationType) {
        super(parent, viewType);
        this.relationType = relationType;
    }

    @Override
    protected int setItemLayoutRes() {
        return R.layout.item_like_users;
    }

    @Override
    public void setData(LikeUser likeUser) {
        // The nested user is dereferenced without a null check, so each LikeUser passed in must
        // carry a user.
        User user = likeUser.user;
        String cardImage = user.cardImage;
        LZImageLoader.getInstance().displayImage(PictureUtil.getImageThumbUrl(cardImage, 600, 600),
                (ImageView) getView(R.id.iv_card_img), ImageOptionsModel.SUserConverOptions);
        setText(R.id.tv_user_name, user.nickname);
        setGone(R.id.iftv_gender, user.gender != 0);
        // Only gender 1 gets the boy icon; any other value, 0 included, gets the girl icon.
        setText(R.id.iftv_gender, ResUtil.getString(user.gender == 1 ?
                R.string.ic_user_sex_boy : R.string.ic_user_sex_girl));
        setText(R.id.tv_age, user.age + "");
        setBackgroundRes(R.id.ll_age, user.gender == 1 ?
                R.drawable.user_shape_gradient_color_76d6ff_0096ff : R.drawable.user_shape_gradient_ff7eb3_ff758c);
        addOnClickListener(R.id.iftv_send);
        addOnClickListener(R.id.iv_card_img);
        addOnClickListener(R.id.rl_like_users_layout);
        // With relation type 1 the like icon is only shown for mutual likes and gets no click
        // listener; otherwise it always shows and is clickable, switching text and colour between
        // mutual and one-way.
        if (relationType == 1) {
            setTextColor(R.id.iftv_like, ResUtil.getColor(R.color.color_000000_20));
            setVisible(R.id.iftv_like, likeUser.isEachLike);
        } else {
            setVisible(R.id.iftv_like, true);
            setText(R.id.iftv_like, ResUtil.getString(likeUser.isEachLike ? R.string.ic_love_each_other : R.string.ic_love_star));
            setTextColor(R.id.iftv_like, ResUtil.getColor(likeUser.isEachLike ? R.color.color_000000_20 : R.color.color_ff758c));
            addOnClickListener(R.id.iftv_like);
        }
    }
}
