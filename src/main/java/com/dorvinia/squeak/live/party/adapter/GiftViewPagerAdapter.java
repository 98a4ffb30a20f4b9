/*
 * Pager adapter that splits party gift groups into pages of at most maxSizePerPage products, each
 * page being a four-column RecyclerView backed by GiftAdapter. Callers supply the page count, the
 * map from group id to the global page positions that group covers, and the group list through
 * chained setters, and these must agree with each other. A position is resolved to its group by
 * searching that map. The page's slice of the group's gifts then follows from where the position
 * sits within the group's list. Built pages are cached by position for later lookup, and the
 * stored selected id decides which products are marked selected when a page is built.
 */
package com.dorvinia.squeak.live.party.adapter;

import android.content.Context;
import android.graphics.Rect;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorvinia.squeak.base.base.utils.ViewUtils;
import com.dorvinia.squeak.live.party.listener.OnPartyGiftItemClickListener;
import com.dorvinia.squeak.live.party.models.bean.partyGift.PartyGiftGroup;
import com.dorvinia.squeak.live.party.models.bean.partyGift.PartyGiftProduct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GiftViewPagerAdapter extends PagerAdapter {

    private OnPartyGiftItemClickListener giftParcelItemClickListener;
    /**
     * This must be set before pages are built. With 0, every slice becomes subList(0, 0), so each
     * page is empty.
     */
    private int maxSizePerPage;
    /**
     * getCount returns this value whenever groups exist. It is not derived from the groups, so it
     * has to match the positions stored in groupPositionMap.
     */
    private int globalPageSize = 0;
    /**
     * Order within each list matters: the index of a position in its group's list is that page's
     * number inside the group.
     */
    private Map<Long, List<Integer>> groupPositionMap = new HashMap<>(); //key:groupId value=List[positionIndex]
    /**
     * Filled as pages are instantiated. An entry is overwritten when its page is built again, and
     * entries are not removed in destroyItem.
     */
    private Map<Integer, List<PartyGiftProduct>> pageLiveGiftMap = new LinkedHashMap<>();
    /**
     * Read only while a page is built, so a new selection appears only on pages built after it is
     * set.
     */
    private Long selectId = 0L;

    private List<PartyGiftGroup> groupList = new ArrayList<>();

    private Context context;

    public GiftViewPagerAdapter(Context context) {
        this.context = context;
    }

    public GiftViewPagerAdapter setGiftItemClickListener(OnPartyGiftItemClickListener mOnClickItemListener) {
        this.giftParcelItemClickListener = mOnClickItemListener;
        return this;
    }


    public GiftViewPagerAdapter setMaxSizePerPage(int maxSizePerPage){
        this.maxSizePerPage = maxSizePerPage;
        return this;
    }


    public GiftViewPagerAdapter setGlobalPageSize(int globalPageSize) {
        this.globalPageSize = globalPageSize;
        return this;
    }

    public GiftViewPagerAdapter setGroupPositionMap(Map<Long, List<Integer>> groupPositionMap) {
        this.groupPositionMap = groupPositionMap;
        return this;
    }

    /**
     * 存储选中的productId，用于更新
     *
     * @param selectId
     */
    public void setSelectId(long selectId) {
        // Pages already instantiated keep their old isSelected flags until they are rebuilt.
        this.selectId = selectId;
    }

    public List<PartyGiftGroup> getGroupList() {
        return groupList;
    }


    public GiftViewPagerAdapter setGroupList(List<PartyGiftGroup> groupList) {
        this.groupList = groupList;
        return this;
    }

    /**
     * 校证上一页，下一页 是否跨group
     * @param lastPosition
     * @param currentPosition
     * @return
     */
    public boolean isSwitchTab(int lastPosition, int currentPosition) {
        PartyGiftGroup lastGroupItem= getGroudByPosition(lastPosition);
        PartyGiftGroup currentGroupItem= getGroudByPosition(currentPosition) ;
        // Returns false when either position maps to no group. Example: with group 1 on [0, 1] and
        // group 2 on [2], moving from 1 to 2 returns true, while moving from 0 to 1 returns false.
        if(lastGroupItem!= null && currentGroupItem != null && lastGroupItem.getGroupId() != currentGroupItem.getGroupId()){
            return true;
        }
        return false;
    }

    /**
     * 根据位置信息找到groupItem
     * @param position
     * @return PartyGiftGroup
     */
    public PartyGiftGroup getGroudByPosition(int position) {
        PartyGiftGroup result = null;
        if (groupPositionMap != null && groupPositionMap.size() > 0) {
            // groudId starts at 0, so a position found in no list resolves to a group whose id is
            // 0 if the list contains one, and to null otherwise.
            long groudId = 0;
            Set<Map.Entry<Long, List<Integer>>> entries = groupPositionMap.entrySet();
            for (Iterator<Map.Entry<Long, List<Integer>>> iterator = entries.iterator(); iterator.hasNext(); ) {
                Map.Entry<Long, List<Integer>> next = iterator.next();
                List<Integer> positionList = next.getValue();
                if (positionList.contains(position)) {
                    groudId = next.getKey();
                    break;
                }
            }
            for (Iterator<PartyGiftGroup> iterator = groupList.iterator(); iterator.hasNext(); ) {
                PartyGiftGroup liveGiftGroup = iterator.next();
                if (liveGiftGroup.getGroupId() == groudId) {
                    result = liveGiftGroup;
                    break;
                }
            }
        }
        return result;
    }


    @Override
    public int getCount() {
        // A null or empty group list yields no pages, whatever globalPageSize holds.
        return groupList == null || groupList.size() == 0 ? 0 : globalPageSize;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view.equals(o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // When no child can be built, nothing is added and null is returned as the page's key.
        View childView = (View) getViewPagerChild(position);
        if (childView != null) {
            container.addView(childView);
        }
        return childView;
    }

    /**取出group的所有位置
     * @param groupId
     * @return
     */
    public List<Integer> getPositionListByGroupId(long groupId) {
        List<Integer> result = null;
        if (groupPositionMap != null && groupPositionMap.size() > 0) {
            Set<Map.Entry<Long, List<Integer>>> entries = groupPositionMap.entrySet();
            for (Iterator<Map.Entry<Long, List<Integer>>> iterator = entries.iterator(); iterator.hasNext(); ) {
                Map.Entry<Long, List<Integer>> next = iterator.next();
                // The Long key is unboxed and compared by value with the long argument. A group
                // with no entry gives null.
                if (next.getKey() == groupId) {
                    result = next.getValue();
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns the whole position list of the group that contains this position, or null when no
     * group contains it.
     */
    public List<Integer> getPositionListByPosition(int position) {
        List<Integer> result = null;
        if (groupPositionMap != null && groupPositionMap.size() > 0) {
            Set<Map.Entry<Long, List<Integer>>> entries = groupPositionMap.entrySet();
            for (Iterator<Map.Entry<Long, List<Integer>>> iterator = entries.iterator(); iterator.hasNext(); ) {
                Map.Entry<Long, List<Integer>> next = iterator.next();
                List<Integer> value = next.getValue();
                if (value.contains(position)) {
                    result = value;
                    break;
                }
            }
        }
        return result;
    }

    @Nullable
    private Object getViewPagerChild(int position) {
        if(groupPositionMap == null || groupPositionMap.size() == 0 || groupList ==null || groupList.size() == 0){
            return null;
        }
        long groudId = 0;
        List<Integer> positionList = null;
        Set<Map.Entry<Long, List<Integer>>> entries = groupPositionMap.entrySet();
        for (Iterator<Map.Entry<Long, List<Integer>>> iterator = entries.iterator(); iterator.hasNext(); ) {
            Map.Entry<Long, List<Integer>> next = iterator.next();
            positionList = next.getValue();
            if (positionList.contains(position)) {
                groudId = next.getKey();
                break;
            }
        }
        PartyGiftGroup liveGiftGroup = null;
        for (Iterator<PartyGiftGroup> iterator = groupList.iterator(); iterator.hasNext(); ) {
            PartyGiftGroup temp = iterator.next();
            if (temp.getGroupId() == groudId) {
                liveGiftGroup = temp;
                break;
            }
        }
        if (liveGiftGroup == null || positionList == null) {
            return null;
        }
        List<PartyGiftProduct> gifts = liveGiftGroup.gifts;
        if(gifts ==null || gifts.size() == 0) {
            return null;
        }
        // Example: with maxSizePerPage 8 and a group of 20 gifts on positions [3, 4, 5], position
        // 5 has index 2. The slice is subList(16, 20), because the upper bound 24 is clamped to
        // the list size.
        int groupRelativePosition = positionList.indexOf(position);
        // subList returns a view over gifts, so the isSelected changes below are made on the
        // group's own product objects.
        List<PartyGiftProduct> liveGiftProducts = gifts.subList(groupRelativePosition * maxSizePerPage,
                maxSizePerPage * (groupRelativePosition + 1) > gifts.size() ? gifts.size() : maxSizePerPage * (groupRelativePosition + 1));
        if (pageLiveGiftMap == null) {
            pageLiveGiftMap = new LinkedHashMap<>();
        }
        // Cached under the global position so that getPageLiveGiftByPosition can return this
        // page's products later.
        pageLiveGiftMap.put(position, liveGiftProducts);

        // Every product on the page has its flag reset, so only products whose id equals selectId
        // end up selected.
        for (PartyGiftProduct item : liveGiftProducts) {
            if (item.getProductId() == selectId) {
                item.isSelected = true;
            } else {
                item.isSelected = false;
            }
        }

        GiftAdapter giftAdapter = new GiftAdapter(giftParcelItemClickListener);
        giftAdapter.setLiveGiftProduct(liveGiftProducts);
        RecyclerView view = new RecyclerView(context);
        // The four columns match the divisor 4 used in SpacesItemDecoration.
        GridLayoutManager mgr = new GridLayoutManager(context, 4);
        view.setLayoutManager(mgr);
        view.addItemDecoration(new SpacesItemDecoration(ViewUtils.dipToPx(context,8)));
        view.setAdapter(giftAdapter);
        giftAdapter.notifyDataSetChanged();
        return view;
    }


    /**
     * Returns null for a position whose page has not been built yet.
     */
    public List<PartyGiftProduct> getPageLiveGiftByPosition(int position) {
        List<PartyGiftProduct> result = null;
        if (pageLiveGiftMap != null && pageLiveGiftMap.size() > 0) {
            result = pageLiveGiftMap.get(position);
        }
        return result;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is removed; the cached product list for this position stays in
        // pageLiveGiftMap.
        container.removeView((View) object);
    }

    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {

            //每行4个，第一行以外的格子顶部设一个间距
            if (parent.getChildPosition(view) / 4 >= 1) {
                outRect.top = space;
            }
        }
    }
}
