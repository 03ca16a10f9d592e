/*
 * A page of recommended goods, each with an id, name, price and thumbnail, read through getters
 * only.
 */
package com.priratix.csda_as.shop.model;

import java.util.List;

/**
 * A page of recommended goods.
 */
public class RecomGoodModel {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String id;
        private String name;
        /**
         * The price is a String here, while the trolley bean holds it as a double.
         */
        private String prise;
        private String thumbnail;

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
    }
}
