package com.priratix.csda_as.shieldabout.goodsrecord.model;

import java.util.List;

/**
 * The tasks the user has completed today (queryTodayTaskPointsList); only their number is shown.
 */
public class QueryTaskModel {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /** One completed task. */
    public static class ResultBean {
    }
}
