/*
 * Gson fills the total and the detail list by field name, with no constructor or setters involved.
 * Each PointsDetailBean entry carries its own points, comments, date and typeLevel.
 */
package com.priratix.csda_as.member.bean;

import java.util.List;

/** The points log of HTTP_GET_POINTS_LOG (Gson). */
public class RecordsInfo {
    private int totalPoints;
    /**
     * Left null, not empty, when the reply has no pointsDetail key, so callers must check for null
     * before iterating.
     */
    private List<PointsDetailBean> pointsDetail;

    public int getTotalPoints() {
        return totalPoints;
    }

    public List<PointsDetailBean> getPointsDetail() {
        return pointsDetail;
    }

    public static class PointsDetailBean {
        private int points;
        private String comments;
        private String pointsDate;
        /** "OBTAIN" or "PAY". */
        private String typeLevel;

        public int getPoints() {
            return points;
        }

        public String getComments() {
            return comments;
        }

        public String getPointsDate() {
            return pointsDate;
        }

        public String getTypeLevel() {
            return typeLevel;
        }
    }
}
