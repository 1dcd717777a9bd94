package com.bun.miitmdid.supplier;

/**
 * Stand-in for the MSA/MIIT OAID SDK's IdSupplier, not the real SDK: the type the listener receives.
 */
public interface IdSupplier {

    String getOAID();

    void shutDown();
}
