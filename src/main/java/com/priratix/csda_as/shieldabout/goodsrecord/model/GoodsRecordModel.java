/*
 * A page of record entries read through getters only. Each entry carries the prize id, picture and
 * name, the points used, when it was created, a status text, and the logistics number and company
 * for delivery.
 */
package com.priratix.csda_as.shieldabout.goodsrecord.model;

import java.util.List;

/**
 * A page of the user's prize records (draws or exchanges): the prize, points used, date and delivery.
 */
public class GoodsRecordModel {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String prizeId;
        private String titlePic;
        private String prizeName;
        /**
         * Points used arrive as a String, so they must be parsed before any sum.
         */
        private String usePoints;
        /**
         * The created time is a long, the only numeric field of an entry.
         */
        private long createDate;
        private String statusValue;
        private String logisticsNo;
        private String logisticsCompany;

        public String getPrizeId() {
            return prizeId;
        }

        public String getTitlePic() {
            return titlePic;
        }

        public String getPrizeName() {
            return prizeName;
        }

        public String getUsePoints() {
            return usePoints;
        }

        public long getCreateDate() {
            return createDate;
        }

        public String getStatusValue() {
            return statusValue;
        }

        public String getLogisticsNo() {
            return logisticsNo;
        }

        public String getLogisticsCompany() {
            return logisticsCompany;
        }
    }
}
