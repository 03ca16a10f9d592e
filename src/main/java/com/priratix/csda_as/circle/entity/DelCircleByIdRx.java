package com.priratix.csda_as.circle.entity;

/**
 * RxBus event: the post objId was deleted.
 */
public class DelCircleByIdRx {
    private final String objId;

    public DelCircleByIdRx(String objId) {
        this.objId = objId;
    }

    public String getObjId() {
        return objId;
    }
}
