/*
 * Product model copied from a protobuf product, with helpers that read optional values from the
 * JSON text in exTags. copyFrom copies every protobuf field without presence checks, so unset
 * fields take the protobuf getters' defaults, and it takes propId from the caller. The tag,
 * selected and prop-count helpers each parse exTags, or a string passed in, anew on every call. On
 * null or malformed JSON they return a default after Ln.e instead of throwing. isEquivalent
 * decides equality from id, expiry, price and description.
 */
package com.dorvinia.lizhifm.pay.order.modle;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.TextUtils;
import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 表示一个商品
 */
public class Product {
    public long id;
    public String name;
    public long propId;
    public String descrition;
    public String cover;
    public int fee;            // 交易费用（单位分）
    public int price;        // 实际销售价格（单位分）
    public int expired;

    //服务器传递过来的 产品里面的rawData 暂不对 rawData 做解析
    public String rawData;
    //服务器传递过来的 产品里面的exTags
    public String exTags;
    //1表示有活动
    public int type = 0;
    //花钻说明标题
    public String descritionForPrice;
    //UI使用的图片url
    public String imgUrl;

    public static Product copyFrom(long propId, ZYPartyModelPtlbuf.product pbProduct) {
        Product product = new Product();
        product.id = pbProduct.getId();
        product.propId = propId;
        product.name = pbProduct.getName();
        product.descrition = pbProduct.getDescrition();
        product.cover = pbProduct.getCover();
        product.fee = pbProduct.getFee();
        product.price = pbProduct.getPrice();
        product.expired = pbProduct.getExpired();
        product.exTags = pbProduct.getExTags();
        product.rawData = pbProduct.getRawData();
        product.descritionForPrice = pbProduct.getDescritionForPrice();
        return product;
    }

    /**
     * 获得花币的数量
     */
    public static int getLizhiCount(String ex_tags) {
        int lizhiCount = 0;
        if (null != ex_tags) {
            try {
                JSONObject json = new JSONObject(ex_tags);
                if (json.has("props")) {
                    JSONArray props = json.getJSONArray("props");
                    if (null != props && 0 < props.length()) {
                        JSONObject prop = props.getJSONObject(0);
                        if (null != prop && prop.has("count")) {
                            lizhiCount = prop.getInt("count");
                        }
                    }
                }
            } catch (JSONException e) {
                Ln.e(e);
            }
        }
        return lizhiCount;
    }

    /**
     * 获取商品的具体信息
     */
    public String getProductInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format(
                "name = %s id = %s description = %s expired = %s fee = %s price = %s ",
                name, id, descrition, expired, fee, price
        ));
        return sb.toString();
    }

    /**
     * Same as isSelected() but on a string passed in rather than this product's exTags. A value
     * getBoolean cannot read, or malformed JSON, gives false.
     */
    public boolean isSelected(String ex_tags) {
        boolean selected = false;
        if (null != ex_tags) {
            try {
                JSONObject json = new JSONObject(ex_tags);
                if (json.has("selected")) {
                    selected = json.getBoolean("selected");
                }
            } catch (JSONException e) {
                Ln.e(e);
            }
        }
        return selected;
    }

    public boolean isSelected() {
        boolean selected = false;
        if (null != exTags) {
            try {
                JSONObject json = new JSONObject(exTags);
                if (json.has("selected")) {
                    selected = json.getBoolean("selected");
                }
            } catch (JSONException e) {
                Ln.e(e);
            }
        }
        return selected;
    }

    /**
     * Caches cover into imgUrl on the first call. If cover is null, it caches "" instead, and
     * later calls keep returning "" even if cover is set afterwards.
     */
    public String getProductImgUrl(){
        if (imgUrl == null) {
            if (cover != null) {
                imgUrl = cover;
            }
            if (imgUrl == null) {
                imgUrl = "";
            }
        }
        return imgUrl;
    }

    /**
     * 获取 tag 如果没有 "" 空串
     */
    public String getTag(String ex_tags) {
        String tag = "";
        if (null != ex_tags) {
            try {
                JSONObject json = new JSONObject(ex_tags);
                if (json.has("tag")) {
                    tag = json.getString("tag");
                }
            } catch (JSONException e) {
                Ln.e(e);
            }
        }
        return tag;
    }

    /**
     * 获取 tag 如果没有 "" 空串
     */
    public String getTag() {
        return getTag(exTags);
    }

    /**
     * 获得花币的数量
     */
    public int getPropCount() {
        int lizhiCount = 0;
        if (null != exTags) {
            try {
                JSONObject json = new JSONObject(exTags);
                if (json.has("props")) {
                    JSONArray props = json.getJSONArray("props");
                    if (null != props && 0 < props.length()) {
                        JSONObject prop = props.getJSONObject(0);
                        if (null != prop && prop.has("count")) {
                            lizhiCount = prop.getInt("count");
                        }
                    }
                }
            } catch (JSONException e) {
                Ln.e(e);
            }
        }
        return lizhiCount;
    }

    /**
     * Needs a non-empty descrition on this product, so two products with equal id, expired and
     * price but both with empty descritions are not equivalent. fee, name and cover are not
     * compared. The Ln.d call runs before the null check and handles a null rhs.
     */
    public boolean isEquivalent(Product rhs) {
        Ln.d("yks this = %s /n ; , product = %s  ", getProductInfo(), rhs != null ? rhs.getProductInfo() : null);

        return rhs != null
                && this.id == rhs.id
                && this.expired == rhs.expired
                && this.price == rhs.price
                && !TextUtils.isNullOrEmpty(this.descrition)
                && this.descrition.equals(rhs.descrition);
    }
}
