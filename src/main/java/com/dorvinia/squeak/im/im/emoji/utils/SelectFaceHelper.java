package com.dorvinia.squeak.im.im.emoji.utils;

import android.content.Context;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

/**
 * The emoji keyboard of the input bar (written from its caller, which gives the context and the
 * keyboard frame and listens for choices): fills the frame with a grid of emoji, the last cell
 * deletes. A choice hands the emoji text to onFaceSelected; the delete cell calls onFaceDeleted.
 */
public class SelectFaceHelper {

    public interface OnFaceOprateListener {
        void onFaceSelected(SpannableString spanEmojiStr);

        void onFaceDeleted();
    }

    private static final int[] FACE_CODES = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A,
            0x1F60B, 0x1F60D, 0x1F60E, 0x1F618, 0x1F61C, 0x1F622, 0x1F62D, 0x1F631, 0x1F621,
            0x1F44D, 0x1F44F, 0x1F64F, 0x1F389, 0x2764, 0x1F339
    };
    private static final String DELETE_TEXT = "\u232B";

    private final Context mContext;
    private final View mToolView;
    private OnFaceOprateListener mListener;

    public SelectFaceHelper(Context context, View toolView) {
        mContext = context;
        mToolView = toolView;
        if (toolView instanceof ViewGroup) {
            ((ViewGroup) toolView).addView(createGrid(), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setFaceOpreateListener(OnFaceOprateListener listener) {
        mListener = listener;
    }

    private GridView createGrid() {
        GridView grid = new GridView(mContext);
        grid.setNumColumns(7);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return FACE_CODES.length + 1;
            }

            @Override
            public Object getItem(int position) {
                return position < FACE_CODES.length ? new String(Character.toChars(FACE_CODES[position])) : DELETE_TEXT;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(24);
                cell.setText((String) getItem(position));
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener == null) {
                            return;
                        }
                        if (position < FACE_CODES.length) {
                            mListener.onFaceSelected(new SpannableString((String) getItem(position)));
                        } else {
                            mListener.onFaceDeleted();
                        }
                    }
                });
                return cell;
            }
        });
        return grid;
    }
}
