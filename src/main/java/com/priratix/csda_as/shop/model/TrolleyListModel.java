/*
 * A page of trolley lines. Each line's quantity and ticked flag have setters and can be changed in
 * place, while its id and goods info stay as read.
 */
package com.priratix.csda_as.shop.model;

import java.util.List;

/**
 * A page of the shopping trolley: each line with its goods and amount, and whether it is ticked.
 */
public class TrolleyListModel {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String id;
        private int account;
        /**
         * Stored on the line itself; it is false unless the response or setSelector sets it.
         */
        private boolean selector;
        private CommodityInfoBean commodityInfo;

        public String getId() {
            return id;
        }

        public int getAccount() {
            return account;
        }

        public void setAccount(int account) {
            this.account = account;
        }

        public boolean isSelector() {
            return selector;
        }

        public void setSelector(boolean selector) {
            this.selector = selector;
        }

        public CommodityInfoBean getCommodityInfo() {
            return commodityInfo;
        }

        public static class CommodityInfoBean {
            private String name;
            /**
             * The price is a double, so a line total such as 3 × 19.9 gives 59.699999999999996 and
             * needs rounding before it is shown.
             */
            private double prise;
            private String thumbnail;

            public String getName() {
                return name;
            }

            public double getPrise() {
                return prise;
            }

            public String getThumbnail() {
                return thumbnail;
            }
        }
    }
}
