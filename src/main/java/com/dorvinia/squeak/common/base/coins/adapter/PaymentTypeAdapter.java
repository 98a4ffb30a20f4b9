/*
 * Backs a list of payment methods, drawing each method's name and highlighting the selected one.
 * The method list and the selection arrive together through updatePaymentList, while
 * setSelectPaymentMethod changes only the selection; both redraw through notifyDataSetChanged.
 * Rows are recycled through a holder kept in the view tag. The selected row is found by comparing
 * the method type rather than the object.
 */
package com.dorvinia.squeak.common.base.coins.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;
import com.dorvinia.squeak.common.R;
import com.dorvinia.zhiya.protocol.ZYPaymentModelPtlbuf;

import java.util.List;

public class PaymentTypeAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private ZYPaymentModelPtlbuf.paymentMethod mSelectedPayment;
    /**
     * Null until updatePaymentList is called; getCount reports 0 in that state.
     */
    private List<ZYPaymentModelPtlbuf.paymentMethod> mPaymentMethods;

    public PaymentTypeAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mPaymentMethods == null ? 0 : mPaymentMethods.size();
    }

    @Override
    public Object getItem(int position) {
        return mPaymentMethods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        PaymentMethodHolder paymentHolder;
        // A fresh row view stores its holder as a tag, and recycled views reuse it, so child
        // lookups happen once per view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_payment_type, null);
            paymentHolder = new PaymentMethodHolder(convertView);
            convertView.setTag(paymentHolder);
        } else {
            paymentHolder = (PaymentMethodHolder) convertView.getTag();
        }
        ZYPaymentModelPtlbuf.paymentMethod paymentMethod = mPaymentMethods.get(position);
        paymentHolder.tvPaymentName.setText(paymentMethod.getName());
        // With no selection the background is left unset, so a row keeps whatever background it
        // already has.
        if (mSelectedPayment != null) {
            // Only the type is compared, so any two methods sharing a type value are both drawn as
            // selected.
            if (mSelectedPayment.getType() == paymentMethod.getType()) {
                paymentHolder.lyPaymentBg.setBackgroundResource(R.drawable.bg_coin_selected);
            } else {
                paymentHolder.lyPaymentBg.setBackgroundResource(R.drawable.bg_coin_normal);
            }
        }
        return convertView;
    }

    public void updatePaymentList(List<ZYPaymentModelPtlbuf.paymentMethod> methods, ZYPaymentModelPtlbuf.paymentMethod paymentMethod) {
        // Both fields are replaced before the single redraw, so rows never see the new list with
        // the old selection.
        mSelectedPayment = paymentMethod;
        mPaymentMethods = methods;
        notifyDataSetChanged();
    }

    public ZYPaymentModelPtlbuf.paymentMethod getSelectPaymentMethod() {
        return mSelectedPayment;
    }

    public void setSelectPaymentMethod(ZYPaymentModelPtlbuf.paymentMethod paymentMethod) {
        mSelectedPayment = paymentMethod;
        notifyDataSetChanged();
    }

    /**
     * Holds the row's child views found once when the row view is created.
     */
    private class PaymentMethodHolder {
        public LinearLayout lyPaymentBg;
        public IconFontTextView iftvPayment;
        public TextView tvPaymentName;

        public PaymentMethodHolder(View view) {
            lyPaymentBg = (LinearLayout) view.findViewById(R.id.lyPaymentBg);
            iftvPayment = (IconFontTextView) view.findViewById(R.id.iftvPayment);
            tvPaymentName = (TextView) view.findViewById(R.id.tvPaymentName);
        }
    }

}
