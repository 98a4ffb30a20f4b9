/*
 * Holds two integer balances, coin and goldBean; the protobuf constructor copies each one only
 * when the message marks it as set, so an unset balance stays 0.
 */
package com.dorvinia.squeak.base.base.models;

import com.dorvinia.zhiya.protocol.ZYBasicModelPtlbuf;

public class Wallet {

    public int coin;  //金币
    public int goldBean;// 金豆

    public Wallet() {
    }

    public Wallet(int coin) {
        this.coin = coin;
    }

    public Wallet(int coin, int goldBean) {
        this.coin = coin;
        this.goldBean = goldBean;
    }

    public Wallet (ZYBasicModelPtlbuf.wallet wallet) {
        if (wallet.hasCoin()) {
            this.coin = wallet.getCoin();
        }
        if (wallet.hasGoldBeans()) {
            this.goldBean = wallet.getGoldBeans();
        }
    }
}
