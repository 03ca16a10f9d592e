/*
 * Carries four strings, set once by the constructor. The fields have no getters or setters, so
 * after construction they are reachable only through reflection, such as Gson's field-based
 * serialization.
 */
package com.priratix.csda_as.shop.model;

public class ModifyAddressModel {

    /**
     * id  收货地址Id
     * recepitName  收货人
     * recepitAddr  收货地址
     * recepitPhone  收货人手机号
     */

    public ModifyAddressModel(String id, String recepitName, String recepitAddr, String recepitPhone) {
        this.id = id;
        this.recepitName = recepitName;
        this.recepitAddr = recepitAddr;
        this.recepitPhone = recepitPhone;
    }

    private String id;
    private String recepitName;
    private String recepitAddr;
    private String recepitPhone;
}
