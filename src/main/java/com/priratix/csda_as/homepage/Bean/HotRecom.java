package com.priratix.csda_as.homepage.Bean;

/**
 * An entry of the hot list or of a search: a course, a picked video or a match video (objType
 * "COURSE", "CHOICE_VEDIO", "MATCH_VEIDIO"), with the number of people who watched it as text.
 */
public class HotRecom {
    private String objId;
    private String objType;
    private String name;
    private String thumbnail;
    private String personCount;

    public String getObjId() {
        return objId;
    }

    public String getObjType() {
        return objType;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getPersonCount() {
        return personCount;
    }

    public void setPersonCount(String personCount) {
        this.personCount = personCount;
    }
}
