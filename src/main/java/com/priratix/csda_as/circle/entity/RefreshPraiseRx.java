package com.priratix.csda_as.circle.entity;

/**
 * RxBus event: the praise state of post id changed to ifPraise ("0"/"1") with praiseCount praises.
 */
public class RefreshPraiseRx {
    private final String id;
    private final String ifPraise;
    private final int praiseCount;

    public RefreshPraiseRx(String id, String ifPraise, int praiseCount) {
        this.id = id;
        this.ifPraise = ifPraise;
        this.praiseCount = praiseCount;
    }

    public String getId() {
        return id;
    }

    public String getIfPraise() {
        return ifPraise;
    }

    public int getPraiseCount() {
        return praiseCount;
    }
}
