/*
 * Value that CoursePresenterImpl.loadCourseDetail builds and then serialises with Gson for the
 * view: one week, with its year, its week of the year and each day's lessons. Outer code can only
 * read it. WeekVoBean holds one day's yyyy-MM-dd date and its lessons. DetailVoBean has no
 * constructor or setters, so only Gson fills it, from the reply's detailVo entries; a key missing
 * from the reply leaves its field null.
 */
package com.priratix.csda_as.home.yorghome.entity;

import java.util.List;

/**
 * A week of the user's schedule: its year and week of the year, and each day with its lessons.
 */
public class CourseDetailBean {
    private int currYear;
    private int weekOfYear;
    /**
     * When loadCourseDetail builds it, this holds seven days in Monday-to-Sunday order, and a day
     * without lessons has an empty list, not null.
     */
    private List<WeekVoBean> weekVo;

    public CourseDetailBean(int currYear, int weekOfYear, List<WeekVoBean> weekVo) {
        this.currYear = currYear;
        this.weekOfYear = weekOfYear;
        this.weekVo = weekVo;
    }

    public int getCurrYear() {
        return currYear;
    }

    public int getWeekOfYear() {
        return weekOfYear;
    }

    public List<WeekVoBean> getWeekVo() {
        return weekVo;
    }

    public static class WeekVoBean {
        private String itemDate;
        private List<DetailVoBean> detailVo;

        public WeekVoBean(String itemDate, List<DetailVoBean> detailVo) {
            this.itemDate = itemDate;
            this.detailVo = detailVo;
        }

        public String getItemDate() {
            return itemDate;
        }

        public List<DetailVoBean> getDetailVo() {
            return detailVo;
        }

        public static class DetailVoBean {
            private String id;
            private String clazzName;
            private String startTime;
            private String endTime;
            private String itemStatus;

            public String getId() {
                return id;
            }

            public String getClazzName() {
                return clazzName;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getItemStatus() {
                return itemStatus;
            }
        }
    }
}
