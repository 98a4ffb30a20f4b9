/*
 * Mutable holder for a region choice: an area code, a parent region name and a selected region
 * name, all starting null and set one at a time, so any mix of set and null values can occur.
 */
package com.dorvinia.squeak.usermodule.entity;

import org.jetbrains.annotations.Nullable;

public final class RegionSelection {
    @Nullable
    private String areaCode; // 地区码
    @Nullable
    private String parentRegion; // 父地区name
    @Nullable
    private String regionName; // 当前所选地区name

    public RegionSelection() {
    }

    @Nullable
    public final String getParentRegion() {
        return parentRegion;
    }

    @Nullable
    public final String getRegionName() {
        return regionName;
    }

    @Nullable
    public final String getAreaCode() {
        return areaCode;
    }

    /**
     * Resets all three fields to null, returning the object to its freshly built state.
     */
    public final void clear() {
        regionName = null;
        areaCode = null;
        parentRegion = null;
    }

    public final void setParentRegion(@Nullable String parentRegion) {
        this.parentRegion = parentRegion;
    }

    public final void setRegionName(@Nullable String regionName) {
        this.regionName = regionName;
    }

    public final void setAreaCode(@Nullable String areaCode) {
        this.areaCode = areaCode;
    }
}
