/*
 * Exposes the address list, and each entry's id, receiver name, main phone and address, through
 * getters only; nothing in the class sets them.
 */
package com.priratix.csda_as.shieldabout.addressmanager.model;

import java.io.Serializable;
import java.util.List;

/**
 * The user's receipt addresses (queryAddressList): name, phone and address of each.
 */
public class ReceiverAddressModel {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Serializable, so a single entry can travel whole in an Intent or Bundle.
     */
    public static class ResultBean implements Serializable {
        private String id;
        private String receiptName;
        private String phoneMain;
        private String address;

        public String getId() {
            return id;
        }

        public String getReceiptName() {
            return receiptName;
        }

        public String getPhoneMain() {
            return phoneMain;
        }

        public String getAddress() {
            return address;
        }
    }
}
