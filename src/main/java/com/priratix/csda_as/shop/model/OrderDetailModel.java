/*
 * One order read through getters only. The top level carries the id, status, order time, the three
 * amounts and the express number; the express company, receipt address and goods lines are nested
 * beans. Each goods line pairs a quantity with the goods' own id, name, price, thumbnail and
 * status.
 */
package com.priratix.csda_as.shop.model;

import java.io.Serializable;
import java.util.List;

/**
 * One shopping order in full: status, time, amounts, express, receipt address and goods lines.
 */
public class OrderDetailModel {
    private String id;
    private String status;
    private String orderTime;
    /**
     * The amounts are doubles, so sums can carry binary rounding (0.1 + 0.2 gives
     * 0.30000000000000004) and should be formatted before they are shown.
     */
    private double totalAmount;
    private double itemAmount;
    private double carriage;
    private String expressNo;
    /**
     * Holds only the express company's name; the express number is the separate expressNo field.
     */
    private ExpressInfoBean expressInfo;
    private ReceiptAddressBean receiptAddress;
    private List<ShoppingOrderItemBean> shoppingOrderItem;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getItemAmount() {
        return itemAmount;
    }

    public double getCarriage() {
        return carriage;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public ExpressInfoBean getExpressInfo() {
        return expressInfo;
    }

    public ReceiptAddressBean getReceiptAddress() {
        return receiptAddress;
    }

    public List<ShoppingOrderItemBean> getShoppingOrderItem() {
        return shoppingOrderItem;
    }

    public static class ExpressInfoBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * Only this address bean is Serializable, so it can be passed in an Intent or Bundle, while
     * the order itself cannot.
     */
    public static class ReceiptAddressBean implements Serializable {
        private String address;
        private String receiptName;
        private String phoneMain;

        public String getAddress() {
            return address;
        }

        public String getReceiptName() {
            return receiptName;
        }

        public String getPhoneMain() {
            return phoneMain;
        }
    }

    public static class ShoppingOrderItemBean {
        private String id;
        private int account;
        private CommodityInfoBean commodityInfo;

        public String getId() {
            return id;
        }

        public int getAccount() {
            return account;
        }

        public CommodityInfoBean getCommodityInfo() {
            return commodityInfo;
        }

        public static class CommodityInfoBean {
            private String id;
            private String name;
            /**
             * The price arrives as a String, unlike the order's double amounts, so it must be
             * parsed before any sum.
             */
            private String prise;
            private String thumbnail;
            /**
             * The goods' own status, separate from the order's status.
             */
            private String status;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPrise() {
                return prise;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
