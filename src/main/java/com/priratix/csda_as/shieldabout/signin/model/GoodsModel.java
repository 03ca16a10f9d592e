package com.priratix.csda_as.shieldabout.signin.model;

import java.util.List;

/**
 * A page of points prizes (to exchange or to draw): picture, name and points each costs.
 */
public class GoodsModel {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String id;
        private String titlePic;
        private String prizeName;
        private String usePoints;

        public String getId() {
            return id;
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
    }
}
