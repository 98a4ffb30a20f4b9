/*
 * Supplies the consecutive integers from minValue to maxValue inclusive to a wheel picker. It maps
 * a position to a value by adding minValue, and a value back to a position by subtracting it.
 */
package com.dorvinia.lizhifm.ui.pickerview.adapter;

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;

public class NumericWheelAdapter implements WheelAdapter {
    private int minValue;
    private int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public Object getItem(int index) {
        BlockTracer2.enter(13064);
        // An out-of-range index returns 0 rather than throwing.
        if (index < 0 || index >= getItemsCount()) {
            Integer fallbackItem = Integer.valueOf(0);
            BlockTracer2.exit(13064);
            return fallbackItem;
        }
        Integer item = Integer.valueOf(this.minValue + index);
        BlockTracer2.exit(13064);
        return item;
    }

    @Override
    public int getItemsCount() {
        // With min 1 and max 12 this gives 12 items, where index 0 yields 1 and index 11 yields
        // 12.
        return (this.maxValue - this.minValue) + 1;
    }

    @Override
    public int indexOf(Object o) {
        BlockTracer2.enter(13066);
        try {
            // There is no range check here: with minValue 1, indexOf(20) returns 19, and a null or
            // non-Integer argument is caught and yields -1.
            int intValue = ((Integer) o).intValue() - this.minValue;
            BlockTracer2.exit(13066);
            return intValue;
        } catch (Exception e) {
            BlockTracer2.exit(13066);
            return -1;
        }
    }
}
