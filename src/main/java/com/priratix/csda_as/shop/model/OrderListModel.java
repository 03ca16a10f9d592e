/*
 * A page of orders, each a trimmed form of the detail bean: status and status text, express number
 * and company, the address line alone, and goods lines with a quantity plus name, price, thumbnail
 * and status. All fields are read through getters only. The nested beans are separate classes from
 * those of OrderDetailModel, so one cannot be used in place of the other.
 */
package com.priratix.csda_as.shop.model;

import java.util.List;

/**
 * A page of my orders: each with its status, express, receipt address and goods lines.
 */
public class OrderListModel {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String id;
        private String status;
        /**
         * Both status and statusValue arrive here, while the detail bean has only status.
         */
        private String statusValue;
        private String expressNo;
        private ExpressInfoBean expressInfo;
        private ReceiptAddressBean receiptAddress;
        private List<ShoppingOrderItemBean> shoppingOrderItem;

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusValue() {
            return statusValue;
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
         * Only the address line is kept; the receiver's name and phone exist only in the detail
         * bean, which, unlike this one, is Serializable.
         */
        public static class ReceiptAddressBean {
            private String address;

            public String getAddress() {
                return address;
            }
        }

        public static class ShoppingOrderItemBean {
            private int account;
            private CommodityInfoBean commodityInfo;

            public int getAccount() {
                return account;
            }

            public CommodityInfoBean getCommodityInfo() {
                return commodityInfo;
            }

            public static class CommodityInfoBean {
                private String status;
                private String name;
                /**
                 * The price is text, as in the detail bean.
                 */
                private String prise;
                private String thumbnail;

                public String getStatus() {
                    return status;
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
            }
        }
    }
}
