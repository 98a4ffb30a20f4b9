/*
 * An input filter that caps edited text at maxLength characters. It cuts insertions that would go
 * past the limit and reports the overflow through an optional callback.
 */
package com.dorvinia.squeak.common.base.utils;

import android.text.InputFilter;
import android.text.Spanned;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.lzlogan.Logz;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

public class LengthFilter implements InputFilter{

    private final int maxLength;
    private final Callback callback;

    public LengthFilter(int maxLength, Callback callback) {
        this.maxLength = maxLength;
        this.callback = callback;
    }

    public int getMaxLength(){
        return this.maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        BlockTracer2.enter(70065);
        Ln.d("输入：" + source);
        // keep is how many new characters still fit once the replaced span is taken out. With
        // maxLength 10, an 8-character field and no selection, typing abcd gives keep 2, so ab is
        // kept and the callback fires.
        int keep = maxLength - (dest.length() - (dend - dstart));
        // When nothing fits, the whole insertion is rejected by returning an empty string, while a
        // null return accepts the input unchanged.
        if (keep <= 0) {
            Logz.d("超过限制啦");
            if (callback != null) {
                callback.onInputExceed();
            }
            BlockTracer2.exit(70065);
            return "";
        } else if (keep >= end - start) {
            BlockTracer2.exit(70065);
            return null;// keep original
        } else {
            // The count becomes an end index within source, because the insertion starts at start
            // rather than at zero.
            keep += start;
            if (source.length() > keep){
                Logz.d("超过限制啦2");
                if (callback != null) {
                    callback.onInputExceed();
                }
            }

            CharSequence sub = source.subSequence(start, keep);
            BlockTracer2.exit(70065);
            return sub;
        }
    }

    public interface Callback{
        void onInputExceed();
    }
}
