/*
 * Carries one organization's profile: name, level, address, slogan, counts, thumbnail, and lists
 * of pictures, videos, star coaches and star students. Every field is set and read through plain
 * accessors with no checks, so any field stays null until its setter is called. The object is
 * Serializable, but serializing it only succeeds if each element type held in its lists is
 * Serializable too; PictureInfo and UserVedio are.
 */
package com.priratix.csda_as.zone.Bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ResultModel_Org implements Serializable {

    /**
     * Counts, the founding date and the area are kept as text, so callers must parse them before
     * doing arithmetic, and an empty or non-numeric value would make Integer.parseInt throw.
     */
    private String coachCount; //机构教练人数
    private String foundedDate; //机构入驻时间
    private String id; //机构用户ID
    private String mainProject; //机构主营项目
    private String operatingArea; //机构营业面积
    /**
     * Images attached to the organization, each a PictureInfo with an address and a type code and
     * text.
     */
    private ArrayList<PictureInfo> orgAttachs; //机构相关图片
    private String orgName; //机构名字
    private String orgLevel; //机构等级
    private String owerAssociation; //机构对应的简称
    private String postalAddr;//机构地址
    private String slogan; //机构口号
    private String studentCount; //机构学生人数
    private String thumbnail; // 机构缩略图
    private ArrayList<UserVedio> orgVedios; //机构相关视频
    /**
     * Setters in this class keep the list reference passed in, so later changes to that list show
     * through the matching getter.
     */
    private ArrayList<StartCoach> starCoachs;//当前机构明星教练

    /**
     * The starStudents field these accessors use is declared just below them; Java lets methods
     * use a field declared later in the class body.
     */
    public ArrayList<Startstudents> getStarStudents() {
        return starStudents;
    }

    public void setStarStudents(ArrayList<Startstudents> starStudents) {
        this.starStudents = starStudents;
    }

    private ArrayList<Startstudents> starStudents; //机构学生



    public ArrayList<StartCoach> getStarCoachs() {
        return starCoachs;
    }

    public void setStarCoachs(ArrayList<StartCoach> starCoachs) {
        this.starCoachs = starCoachs;
    }
    public String getOrgLevel() {
        return orgLevel;
    }

    public void setOrgLevel(String orgLevel) {
        this.orgLevel = orgLevel;
    }

    public ArrayList<UserVedio> getOrgVedios() {
        return orgVedios;
    }

    public void setOrgVedios(ArrayList<UserVedio> orgVedios) {
        this.orgVedios = orgVedios;
    }


    public String getCoachCount() {
        return coachCount;
    }

    public void setCoachCount(String coachCount) {
        this.coachCount = coachCount;
    }


    public String getFoundedDate() {
        return foundedDate;
    }

    public void setFoundedDate(String foundedDate) {
        this.foundedDate = foundedDate;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getMainProject() {
        return mainProject;
    }

    public void setMainProject(String mainProject) {
        this.mainProject = mainProject;
    }


    public String getOperatingArea() {
        return operatingArea;
    }

    public void setOperatingArea(String operatingArea) {
        this.operatingArea = operatingArea;
    }


    public ArrayList<PictureInfo> getOrgAttachs() {
        return orgAttachs;
    }

    public void setOrgAttachs(ArrayList<PictureInfo> orgAttachs) {
        this.orgAttachs = orgAttachs;
    }


    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }


    public String getOwerAssociation() {
        return owerAssociation;
    }

    public void setOwerAssociation(String owerAssociation) {
        this.owerAssociation = owerAssociation;
    }


    public String getPostalAddr() {
        return postalAddr;
    }

    public void setPostalAddr(String postalAddr) {
        this.postalAddr = postalAddr;
    }


    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }


    public String getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(String studentCount) {
        this.studentCount = studentCount;
    }




    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
