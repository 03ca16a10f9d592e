package com.priratix.csda_as.shop.model;

/**
 * The charge order of a shopping order to pay: its number and amount.
 */
public class PayOrderModel {
    private String id;
    private String amount;

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }
}
