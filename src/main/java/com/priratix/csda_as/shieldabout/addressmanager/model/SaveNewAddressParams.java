/*
 * Carries the fields sent when a delivery address is saved, each as a plain String with its own
 * getter and setter. Nothing here checks, trims or fills in a value, so any field the caller never
 * sets stays null.
 */
package com.priratix.csda_as.shieldabout.addressmanager.model;

public class SaveNewAddressParams {
    private String id;              //收货地址ID（修改时需要传该参数）
    private String receiptName;     //收货人姓名
    private String citysId;         //收货地址行政区ID
    private String address;         //收货人地址
    private String phoneMain;       //主要联系电话
    private String phoneSecond;     //次要联系电话
    /**
     * Kept as text rather than a boolean, and the setter accepts any string, so holding to the 1
     * or 0 convention is left to the caller.
     */
    private String ifDefault;       //如果是默认地址则为1，其他为0

    public String getId() {
        return id;
    }

    /**
     * Whether an id is set is what separates editing an existing address from adding a new one,
     * going by the field's note.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getReceiptName() {
        return receiptName;
    }

    public void setReceiptName(String receiptName) {
        this.receiptName = receiptName;
    }

    public String getCitysId() {
        return citysId;
    }

    public void setCitysId(String citysId) {
        this.citysId = citysId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhoneMain() {
        return phoneMain;
    }

    public void setPhoneMain(String phoneMain) {
        this.phoneMain = phoneMain;
    }

    public String getPhoneSecond() {
        return phoneSecond;
    }

    public void setPhoneSecond(String phoneSecond) {
        this.phoneSecond = phoneSecond;
    }

    public String getIfDefault() {
        return ifDefault;
    }

    public void setIfDefault(String ifDefault) {
        this.ifDefault = ifDefault;
    }
}
