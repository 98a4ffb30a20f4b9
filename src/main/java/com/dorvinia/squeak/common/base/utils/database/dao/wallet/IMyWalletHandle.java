/*
 * Contract for saving a wallet and reading coin and gold bean balances.
 */
package com.dorvinia.squeak.common.base.utils.database.dao.wallet;

import com.dorvinia.squeak.base.base.models.Wallet;

public interface IMyWalletHandle {
    void saveWallet(Wallet wallet);

    int getWalletByUserId(long userId);

    int getMyCoin();

    int getMyGoldBean();
}
