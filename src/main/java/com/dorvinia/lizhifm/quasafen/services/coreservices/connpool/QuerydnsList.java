/*
 * An exception that only carries an address array, which getHCList returns as given.
 */
package com.dorvinia.lizhifm.quasafen.services.coreservices.connpool;

public final class QuerydnsList extends Exception {

    private InAddress[] mAddr;
    
    public QuerydnsList(InAddress[] addr) {
        mAddr = addr;
    }

    public final InAddress[] getHCList() {
        return mAddr;
    }

}
