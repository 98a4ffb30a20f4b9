package com.dorvinia.squeak.live.party.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The party room's comment input (written from PartyBottomInputComponent and
 * fragment_party_room): an EditText that tells its callback when text is pasted into it.
 */
public class PasteEditText extends EditText {

    public interface OnPasteCallback {
        void onPaste();
    }

    private OnPasteCallback mOnPasteCallback;

    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPasteCallback(OnPasteCallback callback) {
        mOnPasteCallback = callback;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean handled = super.onTextContextMenuItem(id);
        if (id == android.R.id.paste && mOnPasteCallback != null) {
            mOnPasteCallback.onPaste();
        }
        return handled;
    }
}
