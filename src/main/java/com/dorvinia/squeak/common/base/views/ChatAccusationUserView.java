package com.dorvinia.squeak.common.base.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvinia.squeak.common.R;

/**
 * The report dialog of the chat, friend-center and party pages: lists the report reasons of a
 * string array (accusation_item_array unless the page gives its own) and a cancel entry. Picking a
 * reason closes the dialog and tells the listener the reason's position and text (no detail text).
 */
public class ChatAccusationUserView extends Dialog {

    public interface OnAccusationItemSelect {
        void onAccusationSelected(int position, String item, String detail);
    }

    private OnAccusationItemSelect mOnAccusationItemSelect;

    public ChatAccusationUserView(Context context, int themeResId) {
        this(context, themeResId, R.array.accusation_item_array);
    }

    public ChatAccusationUserView(Context context, int themeResId, int itemArrayRes) {
        super(context, themeResId);
        setCanceledOnTouchOutside(true);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        String[] items = context.getResources().getStringArray(itemArrayRes);
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            final String item = items[i];
            layout.addView(createItem(context, item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mOnAccusationItemSelect != null) {
                        mOnAccusationItemSelect.onAccusationSelected(position, item, "");
                    }
                }
            }));
        }
        layout.addView(createItem(context, context.getString(android.R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        setContentView(layout, new ViewGroup.LayoutParams(
                context.getResources().getDisplayMetrics().widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnAccusationItemSelect(OnAccusationItemSelect onAccusationItemSelect) {
        mOnAccusationItemSelect = onAccusationItemSelect;
    }

    private static TextView createItem(Context context, String text, View.OnClickListener listener) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextColor(Color.BLACK);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        item.setGravity(Gravity.CENTER);
        item.setMinHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics()));
        item.setOnClickListener(listener);
        return item;
    }
}
