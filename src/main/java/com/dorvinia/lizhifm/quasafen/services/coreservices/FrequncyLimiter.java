/*
 * pass() allows at most three more passes within seven minutes of the previous pass.
 */
package com.dorvinia.lizhifm.quasafen.services.coreservices;

import android.os.SystemClock;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.lizhifm.sdk.platformtools.Util;

public class FrequncyLimiter {
	private static final int RETRY = 3;
	private static final long INTERVAL = 7*60*1000;
	private int mRetries;
	private long mLast;
	
	public FrequncyLimiter() {
		mRetries = RETRY;
		mLast = 0;
	}
	
	/**
	 * mLast moves only on a pass. Example: after a pass at minute 0, minutes 1–3 pass (retries
	 * reach 0), minute 4 fails, minute 10 passes.
	 */
	public boolean pass() {
		long interval = Util.intervalByBoot(mLast);
		if (interval < INTERVAL) {
			Ln.i("frequency limited, last=%d, cur=%d, retries=%d",
					mLast, SystemClock.elapsedRealtime(), mRetries);
			if (mRetries <= 0) {
				return false;
			}
			mRetries--;
		} else {
			mRetries = RETRY;
		}
		mLast =  Util.curTimeFromBoot();
		return true;
	}
}
