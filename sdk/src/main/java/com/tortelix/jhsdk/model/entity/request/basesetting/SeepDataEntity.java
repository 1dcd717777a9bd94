/*
 * Names one union, by id, that takes part in seeping.
 */
package com.tortelix.jhsdk.model.entity.request.basesetting;

public class SeepDataEntity {
    private int union_id;

    public int getUnion_id() {
        return union_id;
    }
}
