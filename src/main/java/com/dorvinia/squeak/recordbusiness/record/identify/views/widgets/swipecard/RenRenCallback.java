package com.dorvinia.squeak.recordbusiness.record.identify.views.widgets.swipecard;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvinia.zhiya.protocol.ZYSouncardModelPtlbuf;

import java.util.List;

/**
 * The swipe of the record-template card stack (written from SelectRecordCardLayout): the top card
 * can be swiped away in any direction; it goes back under the stack, so the templates cycle, and
 * the listener hears the template that is now on top.
 */
public class RenRenCallback extends ItemTouchHelper.SimpleCallback {

    public interface OnSwipedListener {
        void onSwiped(ZYSouncardModelPtlbuf.recordTemplate template);
    }

    protected RecyclerView mRv;
    protected RecyclerView.Adapter mAdapter;
    protected List<ZYSouncardModelPtlbuf.recordTemplate> mDatas;
    private OnSwipedListener mOnSwipedListener;

    public RenRenCallback(RecyclerView rv, RecyclerView.Adapter adapter,
                          List<ZYSouncardModelPtlbuf.recordTemplate> datas) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN);
        mRv = rv;
        mAdapter = adapter;
        mDatas = datas;
    }

    public void setOnSwipedListener(OnSwipedListener listener) {
        mOnSwipedListener = listener;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (mDatas == null || mDatas.isEmpty()) {
            return;
        }
        ZYSouncardModelPtlbuf.recordTemplate swiped = mDatas.remove(mDatas.size() - 1);
        mDatas.add(0, swiped);
        mAdapter.notifyDataSetChanged();
        if (mOnSwipedListener != null) {
            mOnSwipedListener.onSwiped(mDatas.get(mDatas.size() - 1));
        }
    }
}
