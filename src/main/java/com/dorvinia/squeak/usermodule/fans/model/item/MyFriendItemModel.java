/*
 * Binds a friend entry to a list row with a 200x200 cover thumbnail, nickname, gender icon,
 * optional age and a gender-coloured badge. The cover image and the row layout are registered as
 * clickable.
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

public class MyFriendItemModel extends BaseItemModel<User> {

    public MyFriendItemModel(ViewGroup parent, int viewType) {
        super(parent, viewType);
    }

    @Override
    protected int setItemLayoutRes() {
        return R.layout.item_my_friend;
    }

    @Override
    public void setData(User user) {
        String cardImage = user.cardImage;
        LZImageLoader.getInstance().displayImage(PictureUtil.getImageThumbUrl(cardImage, 200, 200),
                (ImageView) getView(R.id.iv_card_img), ImageOptionsModel.SUserConverOptions);
        setText(R.id.tv_user_name, user.nickname);
        setGone(R.id.iftv_gender, user.gender != 0);
        // Gender 1 maps to the boy icon and any other value to the girl icon; the same test picks
        // the badge background below.
        setText(R.id.iftv_gender, ResUtil.getString(user.gender == 1 ?
                R.string.ic_user_sex_boy : R.string.ic_user_sex_girl));
        // An age of 0 switches the age view's visibility the other way and leaves its text as it
        // was.
        if (user.age != 0) {
            setGone(R.id.tv_age, true);
            setText(R.id.tv_age, user.age + "");
        } else {
            setGone(R.id.tv_age, false);
        }
        setBackgroundRes(R.id.ll_age, user.gender == 1 ?
                R.drawable.shape_bg_tag_friend_list_boy : R.drawable.shape_bg_tag_friend_list_girl);
        addOnClickListener(R.id.iv_card_img);
        addOnClickListener(R.id.rl_like_users_layout);
    }
}
