/*
 * Carries a person's profile as a mutable holder: plain text attributes, lists of PerPictureInfo
 * attachments and PerUserVedio videos, and two static nested holders, OrgsBean and
 * CompentncysBean, kept in the orgs and compentncys lists. No method computes, validates or
 * converts anything. Each getter returns the stored reference and each setter replaces it, so
 * every field stays null until set and list contents are shared with whoever supplied or read
 * them. Numeric-looking values such as height, age and fansCount are Strings, so callers parse
 * them themselves.
 */
package com.priratix.csda_as.member.personhome.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable without a declared serialVersionUID, so the JVM derives one from the
 * class shape; adding, removing or retyping a field changes it, and a stream written before the
 * change fails to read after it.
 */
public class PerResultModel_Person implements Serializable {

    /**
     * Kept as text like every scalar here, so an empty string and null are distinct values that
     * callers must both handle.
     */
    private String id;
    private String realName;
    private String nickName;
    private String sex;
    /**
     * birthdayDay and age are independent fields; nothing here derives age from the birthday, so a
     * caller setting only one leaves the other stale or null.
     */
    private String birthdayDay;
    private String danceYear;
    /**
     * cityName and cityPathName are stored separately and never kept in step by this class.
     */
    private String cityName;
    private String cityPathName;
    /**
     * This top-level orgName is separate from the orgName inside each OrgsBean in orgs; changing
     * one never changes the other.
     */
    private String orgName;
    /**
     * height, weight and measurements are Strings with no unit or format enforced here; for
     * example Integer.parseInt(getHeight()) throws NumberFormatException both for null and for
     * text like "170cm".
     */
    private String height;
    private String weight;
    private String measurements;
    private String strongPoint;
    private String authenHoner;
    private String personalSign;
    /**
     * userCompetency and userCompetencyText are two unlinked fields; setting one does not update
     * the other.
     */
    private String userCompetency;
    private String userCompetencyText;
    private String icon;
    private String mainPhoto;
    private String idCard;
    private String age;
    /**
     * fansCount and fouceCount are text, so comparing them as strings orders "9" after "10"; parse
     * them first when sorting or adding.
     */
    private String fansCount;
    private String fouceCount;
    /**
     * Declared as a concrete ArrayList, unlike orgs and compentncys, so setUserAtths and
     * setUserVedio accept only an ArrayList; a List from Arrays.asList or List.of must be copied
     * into new ArrayList<>(...) first.
     */
    private ArrayList<PerPictureInfo> userAtths;
    private ArrayList<PerUserVedio> userVedio;
    /**
     * The wildcard lets any element type be stored, but readers get elements only as Object and
     * cannot add anything but null through this reference; serialization succeeds only if the
     * runtime list and its elements are themselves serializable.
     */
    private List<?> masters;
    /**
     * Each list starts null rather than empty, so loops over getOrgs or getCompentncys need a null
     * check first.
     */
    private List<OrgsBean> orgs;
    private List<CompentncysBean> compentncys;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthdayDay() {
        return birthdayDay;
    }

    public void setBirthdayDay(String birthdayDay) {
        this.birthdayDay = birthdayDay;
    }

    public String getDanceYear() {
        return danceYear;
    }

    public void setDanceYear(String danceYear) {
        this.danceYear = danceYear;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityPathName() {
        return cityPathName;
    }

    public void setCityPathName(String cityPathName) {
        this.cityPathName = cityPathName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getMeasurements() {
        return measurements;
    }

    public void setMeasurements(String measurements) {
        this.measurements = measurements;
    }

    public String getStrongPoint() {
        return strongPoint;
    }

    public void setStrongPoint(String strongPoint) {
        this.strongPoint = strongPoint;
    }

    public String getAuthenHoner() {
        return authenHoner;
    }

    public void setAuthenHoner(String authenHoner) {
        this.authenHoner = authenHoner;
    }

    public String getPersonalSign() {
        return personalSign;
    }

    public void setPersonalSign(String personalSign) {
        this.personalSign = personalSign;
    }

    public String getUserCompetency() {
        return userCompetency;
    }

    public void setUserCompetency(String userCompetency) {
        this.userCompetency = userCompetency;
    }

    public String getUserCompetencyText() {
        return userCompetencyText;
    }

    public void setUserCompetencyText(String userCompetencyText) {
        this.userCompetencyText = userCompetencyText;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getMainPhoto() {
        return mainPhoto;
    }

    public void setMainPhoto(String mainPhoto) {
        this.mainPhoto = mainPhoto;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getFouceCount() {
        return fouceCount;
    }

    public void setFouceCount(String fouceCount) {
        this.fouceCount = fouceCount;
    }

    /**
     * Returns the stored list itself, not a copy: adding or removing entries through the result
     * changes this object's attachments.
     */
    public ArrayList<PerPictureInfo> getUserAtths() {
        return userAtths;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list show
     * up here; passing null clears the field.
     */
    public void setUserAtths(ArrayList<PerPictureInfo> userAtths) {
        this.userAtths = userAtths;
    }

    public ArrayList<PerUserVedio> getUserVedio() {
        return userVedio;
    }

    public void setUserVedio(ArrayList<PerUserVedio> userVedio) {
        this.userVedio = userVedio;
    }

    public List<?> getMasters() {
        return masters;
    }

    public void setMasters(List<?> masters) {
        this.masters = masters;
    }

    public List<OrgsBean> getOrgs() {
        return orgs;
    }

    public void setOrgs(List<OrgsBean> orgs) {
        this.orgs = orgs;
    }

    public List<CompentncysBean> getCompentncys() {
        return compentncys;
    }

    public void setCompentncys(List<CompentncysBean> compentncys) {
        this.compentncys = compentncys;
    }

    /**
     * Static nested, so instances hold no reference to an enclosing PerResultModel_Person and can
     * be created or serialized alone; it is the element type of the orgs list.
     */
    public static class OrgsBean implements Serializable {

        private String id;
        private String orgName;
        private String orgNo;
        private String shopTel;
        private String postalAddr;
        private String foundedDate;
        private String mainProject;
        private String orgLevel;
        private String orgArea;
        /**
         * orgManager, competencyLevel and competencyDueTime are typed Object and accept any value.
         * A caller must check the runtime type before casting, since (String) getOrgManager()
         * throws ClassCastException if an Integer was stored. Serializing this bean throws
         * NotSerializableException when any of them holds a non-serializable object.
         */
        private Object orgManager;
        private String orgIntro;
        private Object competencyLevel;
        private Object competencyDueTime;
        private String thumbnail;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getOrgNo() {
            return orgNo;
        }

        public void setOrgNo(String orgNo) {
            this.orgNo = orgNo;
        }

        public String getShopTel() {
            return shopTel;
        }

        public void setShopTel(String shopTel) {
            this.shopTel = shopTel;
        }

        public String getPostalAddr() {
            return postalAddr;
        }

        public void setPostalAddr(String postalAddr) {
            this.postalAddr = postalAddr;
        }

        public String getFoundedDate() {
            return foundedDate;
        }

        public void setFoundedDate(String foundedDate) {
            this.foundedDate = foundedDate;
        }

        public String getMainProject() {
            return mainProject;
        }

        public void setMainProject(String mainProject) {
            this.mainProject = mainProject;
        }

        public String getOrgLevel() {
            return orgLevel;
        }

        public void setOrgLevel(String orgLevel) {
            this.orgLevel = orgLevel;
        }

        public String getOrgArea() {
            return orgArea;
        }

        public void setOrgArea(String orgArea) {
            this.orgArea = orgArea;
        }

        public Object getOrgManager() {
            return orgManager;
        }

        public void setOrgManager(Object orgManager) {
            this.orgManager = orgManager;
        }

        public String getOrgIntro() {
            return orgIntro;
        }

        public void setOrgIntro(String orgIntro) {
            this.orgIntro = orgIntro;
        }

        public Object getCompetencyLevel() {
            return competencyLevel;
        }

        public void setCompetencyLevel(Object competencyLevel) {
            this.competencyLevel = competencyLevel;
        }

        public Object getCompetencyDueTime() {
            return competencyDueTime;
        }

        public void setCompetencyDueTime(Object competencyDueTime) {
            this.competencyDueTime = competencyDueTime;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }
    }

    /**
     * Static nested element type of the compentncys list, with the same no-logic getter and setter
     * pattern as OrgsBean.
     */
    public static class CompentncysBean implements Serializable {

        /**
         * Unlike OrgsBean.id and the outer id, this id is typed Object, so "5".equals(getId()) is
         * false when an Integer 5 was stored; compare after a type check or conversion.
         */
        private Object id;
        private String competencyType;
        private String cardNo;
        private String cardTime;
        /**
         * danceType/danceTypeText and dancyLevel/dancyLevelText are unlinked pairs; the level text
         * is Object while the type text is String, so only the latter can be read without a cast.
         */
        private String danceType;
        private String danceTypeText;
        private String dancyLevel;
        private Object dancyLevelText;
        private Object dueTime;
        /**
         * userName, realName and idCard here are Object, unlike the String realName and idCard of
         * the outer class, so copying between them needs a cast or conversion.
         */
        private Object userName;
        private Object realName;
        private Object idCard;
        private Object competencyTypeText;

        public Object getId() {
            return id;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public String getCompetencyType() {
            return competencyType;
        }

        public void setCompetencyType(String competencyType) {
            this.competencyType = competencyType;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getCardTime() {
            return cardTime;
        }

        public void setCardTime(String cardTime) {
            this.cardTime = cardTime;
        }

        public String getDanceType() {
            return danceType;
        }

        public void setDanceType(String danceType) {
            this.danceType = danceType;
        }

        public String getDancyLevel() {
            return dancyLevel;
        }

        public void setDancyLevel(String dancyLevel) {
            this.dancyLevel = dancyLevel;
        }

        public Object getDueTime() {
            return dueTime;
        }

        public void setDueTime(Object dueTime) {
            this.dueTime = dueTime;
        }

        public Object getUserName() {
            return userName;
        }

        public void setUserName(Object userName) {
            this.userName = userName;
        }

        public Object getRealName() {
            return realName;
        }

        public void setRealName(Object realName) {
            this.realName = realName;
        }

        public Object getIdCard() {
            return idCard;
        }

        public void setIdCard(Object idCard) {
            this.idCard = idCard;
        }

        public Object getCompetencyTypeText() {
            return competencyTypeText;
        }

        public void setCompetencyTypeText(Object competencyTypeText) {
            this.competencyTypeText = competencyTypeText;
        }

        public String getDanceTypeText() {
            return danceTypeText;
        }

        public void setDanceTypeText(String danceTypeText) {
            this.danceTypeText = danceTypeText;
        }

        public Object getDancyLevelText() {
            return dancyLevelText;
        }

        public void setDancyLevelText(Object dancyLevelText) {
            this.dancyLevelText = dancyLevelText;
        }
    }
}
