package com.priratix.csda_as.shieldabout.danceshield.model;

/**
 * A points prize of the shield mall: to exchange (EXCHANGE) or to draw (LUCK_DRAW).
 */
public class Goods_Model {
    private String id;
    private String titlePic;
    private String prizeName;
    private String usePoints;
    private String prizeType;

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

    public String getPrizeType() {
        return prizeType;
    }
}
