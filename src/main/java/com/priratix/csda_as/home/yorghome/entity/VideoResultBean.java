/*
 * Mutable holder for one video search result, with a getter and a setter per field and only the
 * default constructor, so instances are filled through setters or by reflection. Unset fields stay
 * at the Java defaults: null for the objects, 0 for personCount and modifyDate.
 */
package com.priratix.csda_as.home.yorghome.entity;

public class VideoResultBean {

    private String objType;
    private String objId;
    private String name;
    private String dancyType;
    /**
     * Typed as Object, so callers must check its runtime type before using it.
     */
    private Object dancyLevel;
    private String thumbnail;
    private int personCount;
    /**
     * Stored as a raw long; nothing here fixes its unit.
     */
    private long modifyDate;

    public String getObjType() {
        return objType;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDancyType() {
        return dancyType;
    }

    public void setDancyType(String dancyType) {
        this.dancyType = dancyType;
    }

    public Object getDancyLevel() {
        return dancyLevel;
    }

    public void setDancyLevel(Object dancyLevel) {
        this.dancyLevel = dancyLevel;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    public long getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(long modifyDate) {
        this.modifyDate = modifyDate;
    }
}
