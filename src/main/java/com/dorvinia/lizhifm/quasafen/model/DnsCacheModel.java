/*
 * Serializable holder for a resolved address array, left null until a caller assigns it.
 */
package com.dorvinia.lizhifm.quasafen.model;

import java.io.Serializable;
import java.net.InetAddress;

public class DnsCacheModel implements Serializable {
    public InetAddress[] inAddresses;

    public DnsCacheModel() {

    }
}
