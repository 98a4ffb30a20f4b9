/*
 * Builds the set of share platforms and the small views used to show them.
 * loadThirdPlatformsFromMember parses the platform config XML from the app's assets. It turns each
 * enabled platform element into a ThirdPlatform through the given IMemberToThirdPlatform, and
 * loadThirdPlatforms does the same with DefaultMemberToThirdPlatform. The other helpers ask the
 * manager for a fixed set of platform ids, find a numbered item slot in a content view by resource
 * name, or inflate one icon-over-label item.
 */
package com.dorvinia.lizhifm.share.util;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvinia.lizhifm.config.ShareConfig;
import com.dorvinia.lizhifm.share.DefaultMemberToThirdPlatform;
import com.dorvinia.lizhifm.share.IMemberToThirdPlatform;
import com.dorvinia.lizhifm.share.R;
import com.dorvinia.lizhifm.share.ShareThirdPlatformManagerFactory;
import com.dorvinia.lizhifm.share.ThirdPlatform;
import com.dorvinia.lizhifm.share.platform.BaseThirdPlatform;
import com.dorvinia.lizhifm.util.ContextGetter;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ShareUtils {

    /**
     * 平台
     */
    public static ThirdPlatform[] loadThirdPlatforms() {
        return loadThirdPlatformsFromMember(new DefaultMemberToThirdPlatform());
    }


    /**
     * 加载qq微信平台
     */
    public static ThirdPlatform[] loadQQWechatPlatforms() {
        // The four ids are handed to the manager as varargs, and the result is whatever the
        // manager returns for them.
        return ShareThirdPlatformManagerFactory.
                getThirdPlatformManager().
                getPlatforms(22,
                        23,
                        24,
                        6);
    }

    /**
     * 获取分享mark layout
     */
    public static LinearLayout getShareItemLayout(View contentView, int index) {
        // The id is resolved by name, so index 2 looks for share_popwindow_item2. getIdentifier
        // returns 0 when no such id exists.
        int id = ContextGetter.applicationContext().getResources().
                getIdentifier("share_popwindow_item" + index, "id",
                        ContextGetter.applicationContext().getPackageName());
        return (LinearLayout) contentView.findViewById(id);
    }

    /**
     * 获取分享的view
     */
    public static View getShareItemView(int iconResId, int id, String showText) {
        // Inflated with no parent, so the root's layout params from the XML are not applied until
        // the caller adds the view to a container.
        TextView textView = (TextView) LayoutInflater.from(ContextGetter
                .applicationContext()).inflate(
                R.layout.view_sharelib_popwindow_item, null);
        // The icon is set as the top compound drawable, so it sits above the label text.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
        textView.setText(showText);
        textView.setId(id);
        return textView;
    }

    /**
     * 加载分享平台
     * <p>
     * 解析assets中的平台配置 {@link com.dorvinia.lizhifm.share.IMemberToThirdPlatform}
     */
    public static ThirdPlatform[] loadThirdPlatformsFromMember(IMemberToThirdPlatform toThirdPlatform) {
        try {
            List<ThirdPlatform> plats = new ArrayList<>();
            ThirdPlatform e;
            BaseThirdPlatform.BaseMember member;
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // 使用本app的assets资源打开平台配置
            Document doc = builder.parse(ContextGetter.applicationContext().getAssets().open(ShareConfig.ASSETS_NAME));
            // getElementsByTagName matches platform elements at any depth, in document order, so
            // the returned array keeps the file's order.
            NodeList list = doc.getElementsByTagName("platform");
            Node n;
            for (int i = 0; i < list.getLength(); i++) {
                n = list.item(i);
                if (n instanceof Element) {
                    member = new BaseThirdPlatform.BaseMember((Element) n);
                    // Disabled entries are skipped before the mapper is called. The mapper can
                    // also drop an entry by returning null.
                    if (member.enable) {
                        e = toThirdPlatform.newPlatform(member);
                        if (e != null) {
                            plats.add(e);
                        }
                    }
                }
            }
            // An empty result is returned as null rather than as an empty array, the same as a
            // failure caught below, so callers have to check for null.
            if (plats.size() > 0) {
                return plats.toArray(new ThirdPlatform[plats.size()]);
            }
        } catch (Exception e) {
            // Any exception, such as a missing asset or malformed XML, is only printed, and the
            // method then returns null.
            e.printStackTrace();
        }
        return null;
    }
}
