/*
 * Wraps a remote IAccInfo so that session and uid calls never throw RemoteException. Each call is
 * skipped when the wrapped object is null, and the exception is logged when a remote call fails.
 */
package com.dorvinia.lizhifm.quasafen.network;

import android.os.RemoteException;

import com.dorvinia.lizhifm.base.services.coreservices.IAccInfo;
import com.dorvinia.lizhifm.quasafen.services.coreservices.LZAccInfo;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

public class RAccInfo implements LZAccInfo {

    private IAccInfo mIAccInfo;

    public RAccInfo(IAccInfo iAccInfo) {
        this.mIAccInfo = iAccInfo;
    }

    @Override
    public void setSession(String session) {
        try {
            if (null != mIAccInfo) {
                mIAccInfo.setSession(session);
            }
        } catch (RemoteException e) {
            Ln.e(e);
        }
    }

    @Override
    public void setUid(long uid) {
        try {
            if (null != mIAccInfo) {
                mIAccInfo.setUid(uid);
            }
        } catch (RemoteException e) {
            Ln.e(e);
        }
    }

    /**
     * Returns 0 both when no remote object is held and when the call fails, so 0 cannot be told
     * apart from a real uid of 0.
     */
    @Override
    public long getUid() {
        try {
            if (null != mIAccInfo) {
                return mIAccInfo.getUid();
            }
        } catch (RemoteException e) {
            Ln.e(e);
        }
        return 0;
    }

    @Override
    public void reset() {
        try {
            if (null != mIAccInfo) {
                mIAccInfo.reset();
            }
        } catch (RemoteException e) {
            Ln.e(e);
        }
    }

    @Override
    public String getSession() {
        // Null here means there is no remote object, the call failed, or the remote side returned
        // a null session.
        String session = null;
        try {
            if (null != mIAccInfo) {
                session = mIAccInfo.getSession();
            }
        } catch (RemoteException e) {
            Ln.e(e);
        }
        return session;
    }
}
