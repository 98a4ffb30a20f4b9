/*
 * Gives web page URLs built from ShareUrls' base URL, choosing the path prefix by device mode. It
 * also fetches the user's wallet from the server, saves it through MyWalletDao and posts a
 * RangeEvent carrying its coin and goldBean values. The instance is a singleton created lazily
 * through a holder class.
 */
package com.dorvinia.squeak.common.base.manager.wallet;

import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.squeak.base.base.models.Wallet;
import com.dorvinia.squeak.base.base.utils.DeviceStatus;
import com.dorvinia.squeak.base.url.ShareUrls;
import com.dorvinia.squeak.common.base.event.RangeEvent;
import com.dorvinia.squeak.common.base.network.NetworkScenes;
import com.dorvinia.squeak.common.base.utils.database.dao.wallet.MyWalletDao;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

import org.greenrobot.eventbus.EventBus;

public class WalletManager {

    private WalletManager() {

    }

    /**
     * The JVM creates the instance on the first getInstance call, during holder class
     * initialization, which needs no explicit locking.
     */
    private static class InstanceHolder {
        public static WalletManager instance = new WalletManager();
    }

    public static WalletManager getInstance() {
        return InstanceHolder.instance;
    }

    public String getBeanMallUrl() {
        // Mode 0 yields base + "/app-ts/beanMall.html"; any other mode yields base +
        // "/app_ts_common/beanMall.html".
        if (DeviceStatus.INSTANCE.getMode() == 0) {
            return ShareUrls.helper.getBaseUrl() + "/app-ts/beanMall.html";
        } else {
            return ShareUrls.helper.getBaseUrl() + "/app_ts_common/beanMall.html";
        }
    }

    public String getMoreBeansUrl() {
        // The same mode split as getBeanMallUrl: mode 0 uses the "/app-ts/" prefix, any other mode
        // uses "/app_ts_common/".
        if (DeviceStatus.INSTANCE.getMode() == 0) {
            return ShareUrls.helper.getBaseUrl() + "/app-ts/moreBeans.html";
        } else {
            return ShareUrls.helper.getBaseUrl() + "/app_ts_common/moreBeans.html";
        }
    }

    /**
     * 获取我的钱包信息，保存后发送钱包更新事件
     */
    public void syncWallet() {
        NetworkScenes.getInstance().requestMyWallet().asObservable().subscribe(new SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponseMyWallet>>() {
            @Override
            public void onSucceed(SceneResult<ZYPartyBusinessPtlbuf.ResponseMyWallet> taskck) {
                // A null result or missing response is ignored: nothing is saved and no event is
                // posted.
                if (taskck == null || taskck.getResp() == null) {
                    return;
                }
                ZYPartyBusinessPtlbuf.ResponseMyWallet responseMyWallet = taskck.getResp();
                // Only rcode 0 saves and posts; each Wallet here is a separate object built from
                // the same response wallet.
                if (responseMyWallet.getRcode() == 0) {
                    MyWalletDao.getInstance().saveWallet(new Wallet(responseMyWallet.getWallet()));
                    EventBus.getDefault().post(new RangeEvent(new Wallet(responseMyWallet.getWallet()).coin,new Wallet(responseMyWallet.getWallet()).goldBean));
                }
            }

            @Override
            public void onFailed(BaseSceneWrapper.SceneException error) {
                // Failure handling is left entirely to SceneObserver; no local wallet state
                // changes.
                super.onFailed(error);
            }

            @Override
            public void onComplete(QuasaFenSceneBase sceneBase) {
                super.onComplete(sceneBase);
            }
        });
    }


}
