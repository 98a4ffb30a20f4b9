/*
 * Shows one language by name in a list row, with a check mark when it matches the currently
 * selected language. setLanguage stores the selected code, and setData, called with the row's own
 * code as a String, updates the name and the check mark and registers the row for clicks.
 */
package com.dorvinia.squeak.views.language;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.squeak.R;
import com.dorvinia.squeak.base.base.views.widget.IconFontTextView;

public class LanguageItemModel extends BaseItemModel<Object> {
    /**
     * Code of the currently chosen language, compared against each row's code; while it is null,
     * no row is checked.
     */
    private String language;
    public LanguageItemModel(ViewGroup parent, int layoutRes) {
        super(parent, layoutRes);
    }

    public String getLanguage() {
        return language;
    }

    public void updateLanguage(final String languageCode) {
        BlockTracer2.enter(1471);
        TextView tvLanguageName = getView(R.id.tvLanguageName);
        IconFontTextView ivCheckLanguage = getView(R.id.iftCheckLanguage);

        // Only en, ar, in and ja have names here; any other code leaves the text as it was.
        switch (languageCode) {
            case "en":
                tvLanguageName.setText("English");
                break;
            case "ar":
                tvLanguageName.setText("العربية");
                break;
            case "in":
                tvLanguageName.setText("Bahasa Indonesia");
                break;
            case "ja":
                tvLanguageName.setText("日本語");
                break;
        }

        // languageCode must be non-null, because the switch above throws on null.
        if (languageCode.equals(language)) {
            ivCheckLanguage.setVisibility(View.VISIBLE);
        } else {
            ivCheckLanguage.setVisibility(View.GONE);
        }

        // Registers the row container for clicks on every bind.
        addOnClickListener(R.id.ll_change_language);
        BlockTracer2.exit(1471);
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    protected int setItemLayoutRes() {
        return R.layout.item_language_list;
    }

    @Override
    public void setData(Object data) {
        BlockTracer2.enter(1482);
        // data must be a String language code; any other type throws ClassCastException.
        updateLanguage((String) data);
        BlockTracer2.exit(1482);
    }
}
