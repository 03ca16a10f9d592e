/*
 * Groups one course's details, a joined flag and that course's videos in a single holder, filled
 * by the full constructor or by the setters after the empty one.
 */
package com.priratix.csda_as.videos.Bean;

import java.util.ArrayList;

public class Combean {
    private CourseInfoVo courseInfoVo;
    private boolean isJoin;
    private ArrayList<VedioInfo> vedioInfoVo;

    /**
     * Keeps the given video list itself, so later changes to that list show through
     * getVedioInfoVo.
     */
    public Combean(CourseInfoVo courseInfoVo, boolean isJoin,ArrayList<VedioInfo> vedioInfoVo ) {
        this.courseInfoVo = courseInfoVo;
        this.isJoin = isJoin;
        this.vedioInfoVo=vedioInfoVo;
    }

    public Combean() {
    }

    public CourseInfoVo getCourseInfoVo() {
        return courseInfoVo;
    }

    public void setCourseInfoVo(CourseInfoVo courseInfoVo) {
        this.courseInfoVo = courseInfoVo;
    }

    public boolean isJoin() {
        return isJoin;
    }

    public void setJoin(boolean join) {
        isJoin = join;
    }

    public ArrayList<VedioInfo> getVedioInfoVo() {
        return vedioInfoVo;
    }

    public void setVedioInfoVo(ArrayList<VedioInfo> vedioInfoVo) {
        this.vedioInfoVo = vedioInfoVo;
    }
}
