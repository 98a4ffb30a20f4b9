/*
 * Wraps one protobuf Region as a list row whose view type is always TYPE_REGION, so an adapter
 * renders every region with the same layout.
 */
package com.dorvinia.squeak.usermodule.usercenter.bean;

import com.dorvinia.lizhifm.ui.recyclerview.adapter.entity.MultiItemEntity;
import com.dorvinia.zhiya.protocol.ZYCommonModelPtlbuf;

public class RegionItem implements MultiItemEntity {

    public static final int TYPE_REGION = 0;

    /**
     * Fixed at TYPE_REGION whatever region holds; swapping the region with setRegion leaves the
     * type unchanged.
     */
    @Override
    public int getItemType() {
        return TYPE_REGION;
    }

    private ZYCommonModelPtlbuf.Region region;


    public RegionItem(ZYCommonModelPtlbuf.Region region) {
        this.region = region;
    }


    public ZYCommonModelPtlbuf.Region getRegion() {
        return region;
    }

    public void setRegion(ZYCommonModelPtlbuf.Region region) {
        this.region = region;
    }

}
