/*
 * Callbacks for a service connection being made, which passes the service, and for it being lost.
 */
package com.zentezo.im5.netadapter.base;

import com.zentezo.im5.netadapter.remote.IM5Service;

public interface OnConnectionListener {

    void connetcted(IM5Service service);

    void disConnected();
}
