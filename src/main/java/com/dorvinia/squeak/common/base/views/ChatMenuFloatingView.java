package com.dorvinia.squeak.common.base.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The "more" menu of the chat and friend-center pages: a floating dialog listing the entries the
 * page added, grouped by MenuItemGroup (groups in their declared order, a divider between groups,
 * entries of a group in the order added). Tapping an entry closes the menu and runs its listener.
 */
public class ChatMenuFloatingView extends Dialog {

    public enum MenuItemGroup {
        Tip, User, Love, Black, Accusation
    }

    public interface IOptionClickListener {
        void doOptionClick();
    }

    private final Map<MenuItemGroup, LinkedHashMap<String, IOptionClickListener>> mGroups = new LinkedHashMap<>();
    private final LinearLayout mMenuLayout;

    public ChatMenuFloatingView(Context context, int themeResId) {
        super(context, themeResId);
        for (MenuItemGroup group : MenuItemGroup.values()) {
            mGroups.put(group, new LinkedHashMap<String, IOptionClickListener>());
        }
        mMenuLayout = new LinearLayout(context);
        mMenuLayout.setOrientation(LinearLayout.VERTICAL);
        mMenuLayout.setBackgroundColor(Color.WHITE);
        setContentView(mMenuLayout);
        setCanceledOnTouchOutside(true);
    }

    /** Adds the entry, or replaces the listener of an entry with the same text in the group. */
    public void addCustomMenuItem(String text, IOptionClickListener listener, MenuItemGroup group) {
        mGroups.get(group).put(text, listener);
        rebuildMenu();
    }

    public void removeCustomMenuItem(String text, MenuItemGroup group) {
        if (mGroups.get(group).remove(text) != null) {
            rebuildMenu();
        }
    }

    public boolean getIsFloatWinShowing() {
        return isShowing();
    }

    public void showMenuView() {
        if (!isShowing()) {
            show();
        }
    }

    public void dismissMenuView() {
        if (isShowing()) {
            dismiss();
        }
    }

    /** Closes the menu and forgets its entries (the page is going away). */
    public void releaseMenuView() {
        dismissMenuView();
        for (Map<String, IOptionClickListener> items : mGroups.values()) {
            items.clear();
        }
        mMenuLayout.removeAllViews();
    }

    private void rebuildMenu() {
        mMenuLayout.removeAllViews();
        Context context = getContext();
        int padH = dp(context, 20);
        int height = dp(context, 48);
        boolean first = true;
        for (LinkedHashMap<String, IOptionClickListener> items : mGroups.values()) {
            if (items.isEmpty()) {
                continue;
            }
            if (!first) {
                View divider = new View(context);
                divider.setBackgroundDrawable(new ColorDrawable(0x1F000000));
                mMenuLayout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 1)));
            }
            first = false;
            List<Map.Entry<String, IOptionClickListener>> entries = new ArrayList<>(items.entrySet());
            for (final Map.Entry<String, IOptionClickListener> entry : entries) {
                TextView item = new TextView(context);
                item.setText(entry.getKey());
                item.setTextColor(Color.BLACK);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                item.setGravity(Gravity.CENTER_VERTICAL);
                item.setPadding(padH, 0, padH, 0);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissMenuView();
                        if (entry.getValue() != null) {
                            entry.getValue().doOptionClick();
                        }
                    }
                });
                mMenuLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
        }
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
