/*
 * Fetches the user's wallet from the network and then stores it and broadcasts its coin balance.
 * One shared instance sends the request and, on a successful reply, writes the wallet to the local
 * database before posting an event for subscribers.
 */
package com.dorvinia.squeak.common.base.wallet;

import com.dorvinia.lizhifm.network.basecore.QuasaFenSceneBase;
import com.dorvinia.lizhifm.network.rxscene.BaseSceneWrapper;
import com.dorvinia.lizhifm.network.rxscene.model.SceneObserver;
import com.dorvinia.lizhifm.network.rxscene.model.SceneResult;
import com.dorvinia.squeak.base.base.models.Wallet;
import com.dorvinia.squeak.common.base.event.MyWalletEvent;
import com.dorvinia.squeak.common.base.network.CommonSceneWrapper;
import com.dorvinia.squeak.common.base.utils.database.dao.wallet.MyWalletDao;
import com.dorvinia.zhiya.protocol.ZYPartyBusinessPtlbuf;

import org.greenrobot.eventbus.EventBus;

/**
 *  我的钱包 管理工具类
 */
public class MyWalletManager {

	/**
	 * The holder class is loaded on the first getInstance call, so the single instance is built
	 * lazily and the class-initialisation rules of the JVM keep it to one.
	 */
	private static class SingletonHolder {
		public static MyWalletManager instance = new MyWalletManager();
	}

	private MyWalletManager() {
	}

	public static MyWalletManager getInstance() {
		return SingletonHolder.instance;
	}

	/**
	 * 获取钱包
	 */
	public void sendWalletEvent() {
		// The request is asynchronous, so this method returns at once and the save and event
		// happen later in the observer.
		CommonSceneWrapper.getInstance().sendITRequestMyWallet().asObservable().subscribe(new SceneObserver<SceneResult<ZYPartyBusinessPtlbuf.ResponseMyWallet>>() {
			@Override
			public void onSucceed(SceneResult<ZYPartyBusinessPtlbuf.ResponseMyWallet> result) {
				if (result != null && result.getResp() != null) {
					ZYPartyBusinessPtlbuf.ResponseMyWallet responseMyWallet = result.getResp();
					// Only a reply code of 0 counts as success; any other code, or a null result
					// or body, leaves the stored wallet and listeners untouched.
					if (responseMyWallet.getRcode() == 0) {
						MyWalletDao.getInstance().saveWallet(new Wallet(responseMyWallet.getWallet()));
						// The event carries only the coin field, read from a fresh Wallet built
						// from the same reply.
						EventBus.getDefault().post(new MyWalletEvent(new Wallet(responseMyWallet.getWallet()).coin));
					}
				}
			}

			@Override
			public void onFailed(BaseSceneWrapper.SceneException e) {
				super.onFailed(e);
			}

			@Override
			public void onComplete(QuasaFenSceneBase sceneBase) {
				super.onComplete(sceneBase);
			}
		});
	}
}
