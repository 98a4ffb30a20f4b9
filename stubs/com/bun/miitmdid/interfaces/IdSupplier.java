// Stand-in for the MSA OAID SDK (com.bun.miitmdid, a vendor AAR that no registry serves): the
// identifiers a device's OAID service gives, as OaidSdkListener reads them.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    String getOAID();

    String getVAID();

    String getAAID();
}
