package com.dorvinia.squeak.live.gift.models.bean;

/**
 * The combo ("repeat") part of a gift effect (written from PartyGiftEffect and
 * SeatReceiveGiftPresenter): type (start or continue of a combo), base and step of the counter,
 * the count shown by this effect and the running sum of the combo.
 */
public class PartyGiftRepeatEffect {

    private int type;
    private int base;
    private int count;
    private int step;
    private int sum;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBase() {
        return base;
    }

    public void setBase(int base) {
        this.base = base;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }
}
