package com.dorvinia.squeak.live.party.utils;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.base.base.views.activities.BaseActivity;
import com.dorvinia.squeak.common.base.bean.WalletPayUrl;
import com.dorvinia.squeak.common.base.route.ServiceLocator;
import com.dorvinia.squeak.common.base.router.provider.zy_wallet.IZYWalletService;
import com.dorvinia.squeak.live.R;

/**
 * The "not enough coins" prompt of the party gift panel: asks whether to recharge, and on yes opens
 * the wallet's recharge page (the same page the H5 gotoRecharge opens).
 */
public class RechargeDialogUtil {

    public static void showRechargeDialog(final BaseActivity activity, long productId) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Ln.d("RechargeDialogUtil showRechargeDialog productId = %s", productId);
        activity.showPosiNaviDialog("",
                activity.getString(R.string.party_gift_balance_lack),
                activity.getString(R.string.dialog_cancel),
                activity.getString(R.string.party_gift_go_recharge),
                new Runnable() {
                    @Override
                    public void run() {
                        IZYWalletService walletService = ServiceLocator.WalletServiceHolder.walletService;
                        if (walletService != null && !activity.isFinishing()) {
                            walletService.startPayPage(activity, WalletPayUrl.INSTANCE.getWalletRechargeUrl(), null);
                        }
                    }
                }, true);
    }
}
