/*
 * Binds one plain recommended-party card: setData reads the portrait and user name from the bean's
 * recommend card, loads the portrait through the shared image loader and sets the name text, with
 * no animation and no empty state.
 */
package com.dorvinia.squeak.im.im.viewmodel;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvinia.lizhifm.library.LZImageLoader;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.squeak.common.base.manager.image.ImageOptionsModel;
import com.dorvinia.squeak.common.base.utils.PictureUtil;
import com.dorvinia.squeak.im.R;
import com.dorvinia.squeak.im.im.bean.PartyRecommendMediaCardBean;

public class PartyRecommendMediaCardViewModel extends BaseItemModel<PartyRecommendMediaCardBean> {


    public PartyRecommendMediaCardViewModel(ViewGroup parent, int viewType) {
        super(parent, viewType);
    }

    @Override
    protected int setItemLayoutRes() {
        return R.layout.item_view_normal_partying;
    }

    @Override
    public void setData(PartyRecommendMediaCardBean mediaCardBean) {
        ImageView ivPortrait = getView(R.id.ivPortrait);
        TextView tvUserName = getView(R.id.tvUserName);

        // Both the bean and its recommend card must be non-null here, since there is no
        // placeholder branch as in the shining item.
        LZImageLoader.getInstance().displayImage(
                PictureUtil.getImageThumbUrl(mediaCardBean.getRecommendMediaCard().getPortrait(), 200, 200),
                ivPortrait,
                ImageOptionsModel.myUserConverOptions);
        tvUserName.setText(mediaCardBean.getRecommendMediaCard().getUserName());
    }
}
