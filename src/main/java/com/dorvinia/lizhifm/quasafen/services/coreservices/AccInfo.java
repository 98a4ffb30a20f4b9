/*
 * Holds an account's session string, user id and cookie bytes in public fields, with setters,
 * getters and a reset that empties them.
 */
package com.dorvinia.lizhifm.quasafen.services.coreservices;

import android.os.RemoteException;

import com.dorvinia.lizhifm.base.services.coreservices.IAccInfo;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

public class AccInfo extends IAccInfo.Stub implements LZAccInfo {
    public String mSession;
    public long mUserId;
    public byte[] mCookie;

    @Override
    public void setSession(String session) {
        mSession = session;
        // Logs only whether a session is present, not the session text.
        Ln.d("mSession is set: %s", hasSession());
    }

    @Override
    public void setUid(long userId) {
        mUserId = userId;
    }

    @Override
    public void setCookie(byte[] cookie) throws RemoteException {
        mCookie = cookie;
    }

    @Override
    public String getSession() {
        return mSession;
    }

    public boolean hasSession(){
        // Both null and an empty string count as no session.
        return mSession != null && mSession.length() > 0 ? true : false;
    }

    @Override
    public long getUid() {
        return mUserId;
    }

    @Override
    public void reset() {
        // Resets to empty values rather than null, so hasSession then returns false.
        mSession = ""; mUserId = 0; mCookie = new byte[0];
    }
}
