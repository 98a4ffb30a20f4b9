/*
 * Shows transaction records in a RecyclerView, with an optional header view, footer view and
 * empty-state view placed around the record rows. getItemCount adds one slot for each extra view
 * that applies, and getItemViewType maps a position to one of four type codes. onCreateViewHolder
 * wraps the matching extra view or inflates a record row. onBindViewHolder fills only record rows,
 * shifting the position past the header so it indexes the data list. The extra views come from
 * callers and are used directly as item views.
 */
package com.dorvinia.squeak.common.base.coins.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvinia.squeak.common.R;
import com.dorvinia.squeak.common.base.utils.TimeAndDateUtils;
import com.dorvinia.zhiya.protocol.ZYPaymentModelPtlbuf;

import java.util.ArrayList;
import java.util.List;

public class BuyRecordAdapter extends RecyclerView.Adapter<BuyRecordAdapter.ViewHolder> implements View.OnClickListener {

    private Context mContext;
    private View mHeaderView;
    private View mFooterView;
    private View mEmptyView;
    /**
     * Type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder; the four
     * values must stay distinct for their branches to tell rows apart.
     */
    private int ITEM_TYPE_NORMAL = 0;
    private int ITEM_TYPE_HEADER = 1;
    private int ITEM_TYPE_FOOTER = 2;
    private int ITEM_TYPE_EMPTY = 3;
    /**
     * Starts as an empty list so getItemCount and getItemViewType can call size() before setDatas
     * is ever used.
     */
    private List<ZYPaymentModelPtlbuf.transactionRecord> mDatas = new ArrayList<>();

    public BuyRecordAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the caller's list reference, not a copy, and redraws every row.
     */
    public void setDatas(List<ZYPaymentModelPtlbuf.transactionRecord> list) {
        mDatas = list;
        notifyDataSetChanged();
    }

    public List<ZYPaymentModelPtlbuf.transactionRecord> getDatas(){
        return mDatas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        if (viewType == ITEM_TYPE_HEADER) {
            holder = new ViewHolder(mHeaderView);
        } else if (viewType == ITEM_TYPE_EMPTY) {
            holder = new ViewHolder(mEmptyView);
        } else if (viewType == ITEM_TYPE_FOOTER) {
            holder = new ViewHolder(mFooterView);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_buy_record, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in this order, so the header wins at position 0, then the footer at the
        // last position, and the empty view fills any remaining slot; with all three extra views
        // and no records, positions 0, 1, 2 are header, empty, footer.
        if (mHeaderView != null && position == 0) {
            return ITEM_TYPE_HEADER;
        } else if (mFooterView != null && position == (getItemCount() - 1)) {
            return ITEM_TYPE_FOOTER;
        } else if (null != mEmptyView && mDatas.size() == 0) {
            return ITEM_TYPE_EMPTY;
        } else {
            return ITEM_TYPE_NORMAL;

        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Header, footer and empty rows wrap caller-supplied views, so there is nothing to fill in
        // for them.
        int itemViewType = getItemViewType(position);
        if (itemViewType == ITEM_TYPE_HEADER || itemViewType == ITEM_TYPE_FOOTER || itemViewType == ITEM_TYPE_EMPTY) {
            return;
        }
        int dataPos = getRealItemPosition(position);
        ZYPaymentModelPtlbuf.transactionRecord record = mDatas.get(dataPos);
        holder.tvRecord.setText(record.getContent());
        // Multiplying by 1000L makes the product a long before it is passed to the formatter.
        String strTime = TimeAndDateUtils.conversationTime(record.getTime() * 1000L);
        holder.tvTime.setText(strTime);
        // Type 1 shows the amount with a plus sign and the first colour; any other type gets a
        // minus sign and the second colour, so an amount of 50 reads +50 or -50.
        if (record.getType() == 1) {
            holder.tvCount.setText("+" + String.valueOf(record.getAmount()));
            holder.tvCount.setTextColor(ContextCompat.getColor(holder.tvCount.getContext(), R.color.color_76d6ff));
        } else {
            holder.tvCount.setText("-" + String.valueOf(record.getAmount()));
            holder.tvCount.setTextColor(ContextCompat.getColor(holder.tvCount.getContext(),R.color.color_ff9300));
        }

    }

    /**
     * Turns an adapter position into an index into mDatas by skipping the header slot; with a
     * header, adapter position 3 is record 2.
     */
    public int getRealItemPosition(int position) {
        return mHeaderView != null ? position - 1 : position;
    }

    @Override
    public int getItemCount() {
        // Example: 3 records with header and footer give 5; no records with empty view, header and
        // footer give 3, since the empty slot counts only while the list is empty.
        int itemCount = mDatas.size();
        if (null != mEmptyView && itemCount == 0) {
            itemCount++;
        }
        if (mHeaderView != null) {
            itemCount++;
        }
        if (mFooterView != null) {
            itemCount++;
        }
        return itemCount;
    }

    /**
     * Gives callers the same offset that getRealItemPosition subtracts.
     */
    public int getHeaderLayoutCount() {
        return mHeaderView == null ? 0 : 1;
    }

    /**
     * 添加头部View
     */
    public void addHeaderView(View header) {
        mHeaderView = header;
        // The header occupies position 0, so every other row moves down by one.
        notifyItemInserted(0);
    }

    /**
     * 添加底部View
     */
    public void addFooterView(View footer) {
        mFooterView = footer;
        // mFooterView is already set here, so getItemCount includes the footer and the last index
        // is the new footer slot.
        notifyItemInserted(getItemCount() - 1);
    }


    public void setEmptyView(View emptyView) {
        this.mEmptyView = emptyView;
        this.notifyDataSetChanged();
    }

    /**
     * Used for every row type; the three lookups are only read for record rows, because
     * onBindViewHolder returns before touching them for header, footer and empty rows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvRecord;
        TextView tvTime;
        TextView tvCount;

        ViewHolder(View view) {
            super(view);
            tvRecord = (TextView) view.findViewById(R.id.tvRecord);
            tvTime = (TextView) view.findViewById(R.id.tvTime);
            tvCount = (TextView) view.findViewById(R.id.tvCount);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        v.getId();
    }
}
