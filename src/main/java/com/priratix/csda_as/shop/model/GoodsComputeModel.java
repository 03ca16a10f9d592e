/*
 * Holds an amount and a boolean flag, both set by the constructor and changeable through setters.
 * It carries no behavior of its own.
 */
package com.priratix.csda_as.shop.model;

public class GoodsComputeModel {
    public GoodsComputeModel(double money, boolean add) {
        this.money = money;
        isAdd = add;
    }

    private double money;
    private boolean isAdd;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }
}
