/*
 * RecyclerView adapter that shows one page of party gifts, with one PartyGiftItemView per product.
 * Every item view is given the same click listener that was passed to the constructor.
 */
package com.dorvinia.squeak.live.party.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorvinia.squeak.live.party.listener.OnPartyGiftItemClickListener;
import com.dorvinia.squeak.live.party.models.bean.partyGift.PartyGiftProduct;
import com.dorvinia.squeak.live.party.views.gift.PartyGiftItemView;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftViewHolder> {


    List<PartyGiftProduct> liveGiftProducts = new ArrayList<>();
    private OnPartyGiftItemClickListener mOnClickItemListener;


    public GiftAdapter(OnPartyGiftItemClickListener mOnClickItemListener) {
        this.mOnClickItemListener = mOnClickItemListener;
    }

    /**
     * The list is stored by reference and no notify call is made, so callers must refresh the
     * adapter themselves, as GiftViewPagerAdapter does right after setting it. A null list gives
     * zero items.
     */
    public void setLiveGiftProduct(List<PartyGiftProduct> liveGiftProducts) {
        this.liveGiftProducts = liveGiftProducts;
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftViewHolder(new PartyGiftItemView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, int position) {
        // This is not reached with a null list, because getItemCount then reports zero items.
        PartyGiftProduct lizhiBalanceProduct = liveGiftProducts.get(position);
        holder.mItemView.setGiftProduct(lizhiBalanceProduct);
        holder.mItemView.setClickItemListener(mOnClickItemListener);
    }

    @Override
    public int getItemCount() {
        return (liveGiftProducts != null) ? liveGiftProducts.size() : 0;
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {
        PartyGiftItemView mItemView;

        public GiftViewHolder(View view) {
            super(view);
            // The cast holds because onCreateViewHolder only builds holders around a
            // PartyGiftItemView.
            mItemView = (PartyGiftItemView) view;
        }
    }
}
