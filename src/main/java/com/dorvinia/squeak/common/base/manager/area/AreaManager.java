/*
 * Supplies the list of phone area entries and tracks the one the user picked. getAreaList parses a
 * JSON asset chosen by the current language into protocol Area objects and caches the result.
 * getSelectedArea falls back to getDefaultArea, which maps the language to a number and searches
 * that cached list for it. The setters accept only non-null selections and non-empty lists, so bad
 * input keeps the previous state.
 */
package com.dorvinia.squeak.common.base.manager.area;

import android.content.res.AssetManager;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.squeak.base.base.utils.LocaleUtils;
import com.dorvinia.zhiya.protocol.ZYCommonModelPtlbuf.Area;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaManager {

    private List<Area> areaList;

    private Area selectedArea;

    private AreaManager() {

    }

    private static class InstanceHolder {

        public static AreaManager instance = new AreaManager();
    }

    public static AreaManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 根据不同语言选择默认区号
     */
    private Area getDefaultArea() {
        BlockTracer2.begin(46200);
        // The language picks a number that is compared with each area's code as a string, e.g.
        // "ja" gives 81, which matches only an entry whose code is exactly "81"; every other
        // language uses 1.
        int country;
        String language = LocaleUtils.getCurrentLanguage();
        switch (language) {
            case "in":
                country = 62;
                break;
            case "ar":
                country = 20;
                break;
            case "ja":
                country = 81;
                break;
            default:
                country = 1;
                break;
        }
        // When no code matches, the first entry is returned, so the list must hold at least one
        // entry; getSelectedArea checks this before calling.
        List<Area> areaList = getAreaList();
        for (Area area : areaList) {
            if (area.getCode().equals(String.valueOf(country))) {
                BlockTracer2.end(46200);
                return area;
            }
        }
        // 默认返回第一个数据
        Area area = getAreaList().get(0);
        BlockTracer2.end(46200);
        return area;
    }

    /**
     * Reads the whole asset as text, joining lines with no separator since readLine drops line
     * breaks; on an IOException it returns whatever was read so far, possibly nothing.
     */
    private String readAssetFile(String path) {
        BlockTracer2.begin(46203);
        StringBuilder buf = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assetManager = ApplicationContext.getContext().getAssets();
            bf = new BufferedReader(new InputStreamReader(assetManager.open(path)));
            String line;
            while ((line = bf.readLine()) != null) {
                buf.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        String result = buf.toString();
        BlockTracer2.end(46203);
        return result;
    }

    public List<Area> getAreaList() {
        BlockTracer2.begin(46201);
        // A non-empty cache is returned as is; an empty cache counts as not loaded, so the asset
        // is read again on the next call.
        if (areaList != null && !areaList.isEmpty()) {
            BlockTracer2.end(46201);
            return areaList;
        }
        List<Area> areas = new ArrayList<>();
        String json;
        // Arabic has its own asset; every other language reads the English one.
        if (LocaleUtils.getCurrentLanguage().equals("ar")) {
            json = readAssetFile("area/area_arabic.json");
        } else {
            json = readAssetFile("area/area_english.json");
        }
        if (!TextUtils.isNullOrEmpty(json)) {
            // Each element needs areaId, code and title; a JSONException stops parsing at that
            // element and keeps the entries built before it.
            try {
                JSONArray areaArray = new JSONArray(json);
                for (int i = 0; i < areaArray.length(); i++) {
                    JSONObject jsonObject = areaArray.getJSONObject(i);
                    Area.Builder areaBuilder = Area.newBuilder();
                    areaBuilder.setAreaId(jsonObject.getLong("areaId"));
                    areaBuilder.setCode(jsonObject.getString("code"));
                    areaBuilder.setTitle(jsonObject.getString("title"));
                    areas.add(areaBuilder.build());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The result is cached even when empty, and the empty check at the top then forces a
        // reload next time.
        this.areaList = areas;
        BlockTracer2.end(46201);
        return areas;
    }

    public Area getSelectedArea() {
        BlockTracer2.begin(46199);
        if (selectedArea != null) {
            BlockTracer2.end(46199);
            return selectedArea;
        }
        // 当选择区号为空的时候，使用默认的区号
        if (getAreaList() != null && !getAreaList().isEmpty()) {
            selectedArea = getDefaultArea();
            BlockTracer2.end(46199);
            return selectedArea;
        }
        BlockTracer2.end(46199);
        return null;
    }

    public void setSelectedArea(Area selectedArea) {
        // Null is ignored, so once an area is chosen it can be replaced but not cleared.
        if (selectedArea != null) {
          this.selectedArea = selectedArea;
        }
    }

    public void setAreaList(List<Area> areaList) {
        BlockTracer2.begin(46202);
        if (areaList != null && !areaList.isEmpty()) {
            this.areaList = areaList;
        }
        BlockTracer2.end(46202);
    }
}
