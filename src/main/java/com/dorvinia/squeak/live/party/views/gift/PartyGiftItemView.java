package com.dorvinia.squeak.live.party.views.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorvinia.squeak.live.party.listener.OnPartyGiftItemClickListener;
import com.dorvinia.squeak.live.party.models.bean.partyGift.PartyGiftProduct;

/**
 * One gift in the gift panel's grid (written from GiftAdapter): the gift's cover, name and price;
 * the selected gift is marked by a light background. A tap hands the gift to the listener.
 */
public class PartyGiftItemView extends LinearLayout {

    private final ImageView mCover;
    private final TextView mName;
    private final TextView mPrice;
    private PartyGiftProduct mProduct;
    private OnPartyGiftItemClickListener<PartyGiftProduct> mListener;

    public PartyGiftItemView(Context context) {
        this(context, null);
    }

    public PartyGiftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        mCover = new ImageView(context);
        addView(mCover, new LayoutParams(size, size));
        mName = new TextView(context);
        mName.setTextColor(0xFFFFFFFF);
        addView(mName);
        mPrice = new TextView(context);
        mPrice.setTextColor(0x99FFFFFF);
        addView(mPrice);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && mProduct != null) {
                    mListener.onClickItem(mProduct);
                }
            }
        });
    }

    public void setGiftProduct(PartyGiftProduct product) {
        mProduct = product;
        if (product == null) {
            return;
        }
        product.itemView = this;
        mName.setText(product.getName());
        mPrice.setText(String.valueOf(product.getPrice()));
        setBackgroundColor(product.isSelected() ? 0x33FFFFFF : 0x00000000);
        if (product.getCover() != null && !product.getCover().isEmpty()) {
            Glide.with(getContext()).load(product.getCover()).into(mCover);
        } else {
            mCover.setImageDrawable(null);
        }
    }

    @SuppressWarnings("unchecked")
    public void setClickItemListener(OnPartyGiftItemClickListener listener) {
        mListener = listener;
    }
}
