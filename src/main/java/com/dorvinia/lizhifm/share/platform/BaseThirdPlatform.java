/*
 * Holds what every third-party sharing platform has in common: static configuration in BaseMember,
 * parsed from XML element attributes, and per-user authorization data in a JSON object. Subclasses
 * fill that object through putUserData and implement loadPlatformData and shareImpl. importData
 * and putBindPlatform replace or update the JSON and then call loadPlatformData so a subclass can
 * refresh from it. The key "weibo" serves as both the user id and the bound flag, while "token",
 * "expiresIn" and "expiresTime" decide isValid. share checks client availability before handing
 * off to shareImpl.
 */
package com.dorvinia.lizhifm.share.platform;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.dorvinia.lizhifm.share.R;
import com.dorvinia.lizhifm.share.ShareBindPlatform;
import com.dorvinia.lizhifm.share.ThirdPlatform;
import com.dorvinia.lizhifm.share.util.ShareUtils;
import com.dorvinia.lizhifm.util.ContextGetter;
import com.dorvinia.lizhifm.util.ShareToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;

public abstract class BaseThirdPlatform implements ThirdPlatform {

    /**
     * May be null; in that case getId returns 0 and getName returns null.
     */
    protected BaseMember mBaseMember;
    protected OnSharingListener mOnSharingListener;
    protected OnSharedListener mOnSharedListener;
    /**
     * String-keyed authorization data, such as token, expiresIn, expiresTime, weibo and nickname.
     * The constructor, removeAccount and importData each assign a fresh object, so none of them
     * leaves it null.
     */
    protected JSONObject mUserData;

    public BaseThirdPlatform(BaseMember baseMember) {
        this.mBaseMember = baseMember;
        this.mUserData = new JSONObject();
    }

    /**
     * 获取平台ID
     * @return
     */
    @Override
    public int getId() {
        return (mBaseMember != null) ? mBaseMember.id : 0;
    }

    /**
     * 获取平台名称
     * @return
     */
    @Override
    public String getName() {
        return (mBaseMember != null) ? mBaseMember.name : null;
    }

    /**
     * 获取授权用户UID
     * @return
     */
    @Override
    public String getUserId() {
        // The user id is stored under "weibo", the same key isBinded checks.
        return getUserData("weibo", null);
    }

    /**
     * 获取授权用户名称
     * @return
     */
    @Override
    public String getUsername() {
        return getUserData("nickname", null);
    }

    /**
     * 获取授权用户token
     * @return
     */
    @Override
    public String getToken() {
        return getUserData("token", null);
    }

    /**
     * 获取授权用户头像
     * @return
     */
    @Override
    public String getUserIcon() {
        return getUserData("icon", null);
    }

    /**
     * 获取授权用户性别
     * @return
     */
    @Override
    public Boolean getUserGender() {
        String gender = getUserData( "gender", null);
        // Only the exact string "0" maps to TRUE. A missing key (null here) or any other value
        // gives FALSE.
        if ("0".equals(gender)) {
          return Boolean.TRUE;
        } else {
          return Boolean.FALSE;
        }
    }

    /**
     * 退出平台授权，清除授权数据
     * @param baseActivity
     * @param declareState
     */
    @Override
    public void removeAccount(Activity baseActivity, boolean declareState, boolean dialog) {
        // Only the local data is dropped; the activity and both flags are not used. isBinded
        // becomes false afterwards.
        mUserData = new JSONObject();
    }

    /**
     * 是否可以直接分享，分享平台的授权是否有效
     * @return
     */
    @Override
    public boolean isValid() {
        boolean isValid = true;
        String token = getToken();
        // A null or empty token is never valid, whatever the expiry fields say.
        if (token == null || token.length() <= 0) {
            isValid = false;
        } else if (getExpiresIn() != 0 && getExpiresTime() <= System.currentTimeMillis()) {
            isValid = false;
        }
        return isValid;
    }

    /**
     * 是否可以登录
     * @return
     */
    @Override
    public boolean canLogin() {
        return false;
    }

    /**
     * 是否支持刷新 ACCESS TOKEN
     * @return
     */
    @Override
    public boolean canRefreshToken() {
        return false;
    }

    /**
     * 刷新token
     * @return
     */
    @Override
    public boolean refreshToken(Context context) {
        return false;
    }

    /**
     * 导出方法，其中UserData以Json字符串导出
     * @return
     */
    @Override
    public String exportData() {
        // Data is exported only while bound, so an unbound platform yields null rather than its
        // partial data.
        return isBinded() ? mUserData.toString() : null;
    }

    /**
     * 导入方法，并调用loadPlatformData加载平台初始化数据
     * @param jsonString
     */
    @Override
    public void importData(String jsonString) {
        try {
            // Parses first and then lets the subclass reload. On a parse error the data is reset
            // to empty and loadPlatformData is not called.
            mUserData = new JSONObject(jsonString);
            loadPlatformData();
        } catch (JSONException e) {
            mUserData = new JSONObject();
        }
    }

    /**
     * 留给子类，用于加载平台初始化数据
     */
    protected abstract void loadPlatformData();

    /**
     * 设置分享监听事件
     * @param onSharingListener
     */
    @Override
    public void setOnSharingListener(OnSharingListener onSharingListener) {
        this.mOnSharingListener = onSharingListener;
    }

    /**
     * 设置分享监听事件
     * @param onSharedListener
     */
    @Override
    public void setOnSharedListener(OnSharedListener onSharedListener) {
        this.mOnSharedListener = onSharedListener;
    }

    /**
     * 获取分享监听事件
     * @return
     */
    @Override
    public OnSharedListener getOnSharedListener() {
        return mOnSharedListener;
    }

    /**
     * 设置分享activity界面title字段
     * @param title
     */
    @Override
    public void setShareActivityTitle(String title) {
    }

    /**
     * 获取本地保存的授权的过期时间点
     * @return
     */
    protected long getExpiresTime() {
        // expiresTime is stored as epoch milliseconds and expiresIn as seconds, hence the
        // multiplication by 1000. A stored value that is not a decimal long makes Long.parseLong
        // throw NumberFormatException, and this method does not catch it.
        long baseTime = Long.parseLong(getUserData("expiresTime", "0"));
        return baseTime + Long.parseLong(getUserData("expiresIn", "0")) * 1000;
    }

    /**
     * 获取本地保存的授权的过期时间长度
     * @return
     */
    protected long getExpiresIn() {
        return Long.parseLong(getUserData("expiresIn", "0"));
    }

    protected void putUserData(String key, Object value) {
        try {
            // A JSONException (for example a null key or a non-finite number) is swallowed, so a
            // rejected put leaves the data unchanged without any signal.
            mUserData.put(key, value);
        } catch (JSONException e) {
        }
    }

    protected String getUserData(String key, String defaultStr) {
        String value = defaultStr;
        try {
            // A missing key, or a JSONException while reading, returns defaultStr unchanged.
            if (mUserData.has(key)) {
                value = mUserData.getString(key);
            }
        } catch (JSONException e) {
        }
        return value;
    }

    /**
     * 是否已经授权
     * @return
     */
    @Override
    public boolean isBinded() {
        // Bound only means a "weibo" entry exists; it says nothing about whether the token is
        // still valid.
        return mUserData.has("weibo");
    }

    /**
     * 获得授权数据
     * @return
     */
    @Override
    public ShareBindPlatform getBindPlatform() {
        ShareBindPlatform bindPlatform = new ShareBindPlatform(getId());
        // The snapshot is built from the current JSON at call time.
        bindPlatform.readFromUserDataJson(mUserData);
        return bindPlatform;
    }

    /**
     * 更新授权数据，并调用loadPlatformData加载平台初始化数据
     * @param bindPlatform
     */
    @Override
    public void putBindPlatform(ShareBindPlatform bindPlatform) {
        // Writes into the live JSON before the subclass reload, so loadPlatformData sees the new
        // values.
        bindPlatform.writeToUserDataJson(mUserData);
        loadPlatformData();
    }


    /**
     * 留给子类完成分享方法
     * @param baseActivity
     * @param texts
     */
    protected abstract void shareImpl(Activity baseActivity, HashMap<String, String> texts);


    /**
     * 通过此方法唤起第三方分享
     * @param baseActivity
     * @param texts
     */
    @Override
    public void share(Activity baseActivity, HashMap<String, String> texts) {
        // Platforms that don't share through a client go straight to shareImpl.
        if (isUseClientToShare()) {
            // By default isCanUseWebToShare is !isUseClientToShare, so in this branch it is false
            // unless a subclass overrides it. Sharing then stops with a toast whenever the client
            // is missing or unsupported. A subclass that allows web fallback skips this check.
            if((!isCanUseWebToShare())
                    && ((!isClientInstalled()) || (!isClientSupported()))) {
                ShareToastUtils.toastMsg(baseActivity,
                        baseActivity.getString(R.string.client_not_installed_or_supported,
                                getClientName()));
                return;
            }
        }
        shareImpl(baseActivity, texts);
    }

    /**
     * 获取分享按钮view
     * @return
     */
    @Override
    public View getShareItemView() {
        Resources mResources = ContextGetter.applicationContext().getResources();
        // Resource names come from the lowercased platform name. A name "Sample" resolves drawable
        // "sample_selector" and id "btn_sample" in the share package; getIdentifier returns 0 when
        // no such resource exists.
        int drawableId = mResources.getIdentifier(getName().toLowerCase() + "_selector", "drawable", "com.dorvinia.lizhifm.share");
        int viewId = mResources.getIdentifier("btn_" + getName().toLowerCase(), "id", "com.dorvinia.lizhifm.share");
        return ShareUtils.getShareItemView(drawableId, viewId, getShowText());
    }


    /**
     * 获取平台appId
     * @return
     */
    @Override
    public String getAppId() {
        return mBaseMember.appId;
    }

    protected boolean isCanUseWebToShare() {
        // By default, web sharing is allowed exactly when client sharing is not.
        return !isUseClientToShare();
    }

    public static class BaseMember {
        public int id;
        public String name;
        public String appId;
        public String appKey;
        public String secret;
        public String redirectUrl;
        public boolean shortLinkConversationEnable;
        public boolean enable;
        public String className;

        /**
         * Each attribute is copied only when present, so missing ones keep the Java defaults 0,
         * null and false. parseInt throws NumberFormatException on a non-numeric id. parseBoolean
         * yields true only for "true", ignoring case.
         */
        public BaseMember(Element element) {
            if (element.hasAttribute("id")) {
                this.id = Integer.parseInt(element.getAttribute("id"));
            }
            if (element.hasAttribute("name")) {
                this.name = element.getAttribute("name");
            }
            if (element.hasAttribute("appId")) {
                this.appId = element.getAttribute("appId");
            }
            if (element.hasAttribute("appKey")) {
                this.appKey = element.getAttribute("appKey");
            }
            if (element.hasAttribute("secret")) {
                this.secret = element.getAttribute("secret");
            }
            if (element.hasAttribute("redirectUrl")) {
                this.redirectUrl = element.getAttribute("redirectUrl");
            }
            if (element.hasAttribute("shortLinkConversationEnable")) {
                this.shortLinkConversationEnable = Boolean.parseBoolean(element.getAttribute("shortLinkConversationEnable"));
            }
            if (element.hasAttribute("enable")) {
                this.enable = Boolean.parseBoolean(element.getAttribute("enable"));
            }
            if (element.hasAttribute("className")) {
                this.className = element.getAttribute("className");
            }
        }
    }

}
