/*
 * Binds one transaction record to a row of the shared record layout, filling the description, the
 * formatted time and a signed amount with grouped digits.
 */
package com.dorvinia.squeak.common.base.coins.adapter;

import androidx.core.content.ContextCompat;
import android.view.ViewGroup;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.ui.recyclerview.adapter.model.BaseItemModel;
import com.dorvinia.squeak.common.R;
import com.dorvinia.squeak.common.base.coins.model.bean.TransationRecordBean;
import com.dorvinia.squeak.common.base.utils.TimeAndDateUtils;

import java.text.DecimalFormat;

public class TransationRecordModel extends BaseItemModel<TransationRecordBean>{

    public TransationRecordModel(ViewGroup parent, int viewType) {
        super(parent, viewType);
    }
    @Override
    protected int setItemLayoutRes() {
        return R.layout.item_buy_record;
    }

    @Override
    public void setData(TransationRecordBean data) {
        // Any exception while binding is logged; fields set before it stay filled and the rest are
        // skipped.
        try {
            setText(R.id.tvRecord,data.getRecord().getContent());
            String strTime = TimeAndDateUtils.formatTime4(data.getRecord().getTime() * 1000L);
            setText(R.id.tvTime,strTime);
            // Groups digits in threes, so 1234567 becomes 1,234,567 and 500 stays 500.
            DecimalFormat formater = new DecimalFormat(",###");
            // The amount is turned into text and parsed back as an Integer; a value that does not
            // parse as an int throws and falls to the catch below.
            String showValueString = formater.format(Integer.valueOf(String.valueOf(data.getRecord().getAmount())));
            // Type 1 gets a plus sign and the first colour; any other type gets a minus sign and
            // the second, so 1500 shows as +1,500 or -1,500.
            if (data.getRecord().getType() == 1){
                setText(R.id.tvCount,"+" + showValueString);
                setTextColor(R.id.tvCount, ContextCompat.getColor(getContext(),R.color.color_76d6ff));
            }else {
                setText(R.id.tvCount,"-" + showValueString);
                setTextColor(R.id.tvCount, ContextCompat.getColor(getContext(),R.color.color_ff9300));
            }
        }catch (Exception e){
            Ln.e(e);
        }
    }
}
