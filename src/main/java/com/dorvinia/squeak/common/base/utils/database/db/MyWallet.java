/*
 * ORM entity for the MyWallet table, storing a coin and gold bean balance keyed by user id. The
 * Wallet constructor uses the session uid as the key; with a null wallet or no session it returns
 * early and leaves id, coin and goldBean at 0.
 */
package com.dorvinia.squeak.common.base.utils.database.db;

import com.dorvinia.squeak.base.base.models.Wallet;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Column;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.PrimaryKey;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.annotation.Table;
import com.dorvinia.squeak.common.base.utils.database.lib.liteorm.enums.AssignType;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;

@Table("MyWallet")
public class MyWallet {
    public final static String ID = "id";
    public final static String COIN = "coin";
    public final static String GOLD_BEAN = "gold_bean";
    /**
     * BY_MYSELF means the code supplies the key; here it is the user's uid, which gives one row
     * per user.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column(ID)
    public long id;
    @Column(COIN)
    public int coin;
    @Column(GOLD_BEAN)
    public int goldBean;

    public MyWallet() {
    }

    public MyWallet(Wallet wallet) {
        if (wallet == null) {
            return;
        }
        if (!ZySessionDbHelper.getSession().hasSession()) {
            return;
        }
        id = ZySessionDbHelper.getSession().getSessionUid();
        this.coin = wallet.coin;
        this.goldBean = wallet.goldBean;
    }
}
