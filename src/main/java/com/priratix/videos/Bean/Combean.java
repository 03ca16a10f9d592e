/*
 * Groups one course's data: its CourseInfoVo, the isJoin flag and its list of VedioInfo, all held
 * as plain fields with getters and setters.
 */
package com.priratix.videos.Bean;

import java.util.ArrayList;

public class Combean {

    private  CourseInfoVo courseInfoVo;
    private boolean isJoin; //标识是都加入学习圈
    private ArrayList<VedioInfo> vedioInfoVo;

    public Combean(CourseInfoVo courseInfoVo, boolean isJoin, ArrayList<VedioInfo> vedioInfoVo) {
        this.courseInfoVo = courseInfoVo;
        this.isJoin = isJoin;
        this.vedioInfoVo = vedioInfoVo;
    }

    /**
     * The empty constructor leaves both references null and isJoin false until the setters run.
     */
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
