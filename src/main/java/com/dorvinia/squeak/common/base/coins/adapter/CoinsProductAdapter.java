/*
 * Backs a list of coin products for purchase, drawing each row's name and highlighting the
 * selected product. The product list and the selection are held by reference and replaced together
 * by updateProductList or separately by the selection setters, each of which redraws through
 * notifyDataSetChanged. getView reuses recycled row views through a holder kept in the view's tag
 * and compares product ids to choose each row's background.
 */
package com.dorvinia.squeak.common.base.coins.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvinia.squeak.common.R;
import com.dorvinia.zhiya.protocol.ZYPaymentModelPtlbuf;

import java.util.List;

public class CoinsProductAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * May be null; getView then sets no row background.
     */
    private ZYPaymentModelPtlbuf.coinProduct mSelectedProduct;
    private Context mContext;
    private List<ZYPaymentModelPtlbuf.coinProduct> mProducts;

    public CoinsProductAdapter(Context context, List<ZYPaymentModelPtlbuf.coinProduct> list) {
        mContext = context;
        mProducts = list;
        mInflater = LayoutInflater.from(mContext);
    }

    public void updateProductList(List<ZYPaymentModelPtlbuf.coinProduct> list, ZYPaymentModelPtlbuf.coinProduct product) {
        mProducts = list;
        mSelectedProduct = product;
        notifyDataSetChanged();
    }

    /**
     * Has the same effect as setSelectProduct: it replaces the selection and redraws every row.
     */
    public void updateSelection(ZYPaymentModelPtlbuf.coinProduct product) {
        mSelectedProduct = product;
        notifyDataSetChanged();
    }

    public ZYPaymentModelPtlbuf.coinProduct getSelectProduct() {
        return mSelectedProduct;
    }

    public void setSelectProduct(ZYPaymentModelPtlbuf.coinProduct product) {
        mSelectedProduct = product;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before products arrive.
        return mProducts == null ? 0 : mProducts.size();

    }

    @Override
    public Object getItem(int position) {
        return mProducts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        CoinsProductHolder productHolder;
        // A new row view gets a holder stored as its tag, and a recycled view hands that holder
        // back, so the view lookups run once per row view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_coin_product, null);
            productHolder = new CoinsProductHolder(convertView);
            convertView.setTag(productHolder);
        } else {
            productHolder = (CoinsProductHolder) convertView.getTag();
        }
        ZYPaymentModelPtlbuf.coinProduct product = mProducts.get(position);
        productHolder.tvCoinCount.setText(product.getProduct().getName());
        // Selection is matched by product id, not object identity, so an equal-id product from a
        // newer list still shows as selected.
        if (mSelectedProduct != null) {
            if (mSelectedProduct.getProduct().getId() == product.getProduct().getId()) {
                // Only these two branches set the background; with no selection a row keeps
                // whatever background it already has.
                productHolder.lyCoinBg.setBackgroundResource(R.drawable.bg_coin_selected);
            } else {
                productHolder.lyCoinBg.setBackgroundResource(R.drawable.bg_coin_normal);
            }
        }
        return convertView;
    }

    /**
     * Caches a row's child views so getView skips findViewById on each bind.
     */
    private class CoinsProductHolder {
        public LinearLayout lyCoinBg;
        public ImageView ivCoin;
        public TextView tvCoinCount;

        public CoinsProductHolder(View view) {
            lyCoinBg = (LinearLayout) view.findViewById(R.id.lyCoinBg);
            ivCoin = (ImageView) view.findViewById(R.id.ivCoin);
            tvCoinCount = (TextView) view.findViewById(R.id.tvCoinCount);
        }
    }
}
