// Stand-in for the MSA device-id SDK (vendor library, not served): the device-id holder type.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    boolean isSupported();

    String getOaid();

    void shutDown();
}
