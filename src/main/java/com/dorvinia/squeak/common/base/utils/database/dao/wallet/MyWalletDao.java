/*
 * Stores wallet balances as MyWallet rows through the shared ZyLiteOrmHelper, looked up by user
 * id, behind one lazily created instance. saveWallet wraps a Wallet model in a MyWallet before
 * saving. The getters look up a row by id and return one balance field, using the session uid for
 * the current user's coin and gold beans. A missing database or session, or any exception, yields
 * 0.
 */
package com.dorvinia.squeak.common.base.utils.database.dao.wallet;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.base.models.Wallet;
import com.dorvinia.squeak.common.base.utils.database.ZyLiteOrmHelper;
import com.dorvinia.squeak.common.base.utils.database.db.MyWallet;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;

public class MyWalletDao implements IMyWalletHandle {

    private ZyLiteOrmHelper mSqlDb;

    private MyWalletDao() {
        mSqlDb = ZyLiteOrmHelper.getInstance();
    }

    public static MyWalletDao getInstance() {
        return MyWalletDaoInstance.INSTANCE;
    }

    /**
     * Holder idiom: the JVM creates the instance once, on the first getInstance call.
     */
    private static class MyWalletDaoInstance {
        public static final MyWalletDao INSTANCE = new MyWalletDao();
    }

    @Override
    public void saveWallet(Wallet wallet) {
        if (mSqlDb == null) {
            return;
        }
        try {
            mSqlDb.save(new MyWallet(wallet));
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    @Override
    public int getWalletByUserId(long userId) {
        if (mSqlDb == null) {
            return 0;
        }
        try {
            // Uses the passed userId as the lookup key and returns the coin balance; any
            // exception, including one raised while reading the result, is logged and 0 is
            // returned.
            MyWallet myWallet = mSqlDb.query(userId, MyWallet.class);
            return myWallet.coin;
        } catch (Exception e) {
            Ln.e(e);
        }
        return 0;
    }

    @Override
    public int getMyCoin() {
        if (mSqlDb == null) {
            return 0;
        }
        // Without a session there is no uid to look up, so 0 is returned, the same value as a
        // wallet holding no coins.
        if (!ZySessionDbHelper.getSession().hasSession()) {
            return 0;
        }
        try {
            MyWallet myWallet = mSqlDb.query(ZySessionDbHelper.getSession().getSessionUid(), MyWallet.class);
            if (myWallet != null) {
                return myWallet.coin;
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        return 0;
    }

    @Override
    public int getMyGoldBean() {
        if (mSqlDb == null) {
            return 0;
        }
        if (!ZySessionDbHelper.getSession().hasSession()) {
            return 0;
        }
        try {
            MyWallet myWallet = mSqlDb.query(ZySessionDbHelper.getSession().getSessionUid(), MyWallet.class);
            if (myWallet != null) {
                return myWallet.goldBean;
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        return 0;
    }
}
